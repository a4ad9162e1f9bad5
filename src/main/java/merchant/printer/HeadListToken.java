/*
 * Gson type token that lets setHeadList parse its JSON argument into a List<FaceRequest>.
 */
package merchant.printer;

import com.google.gson.reflect.TypeToken;
import com.qk.merchant_plugin.face.FaceRequest;

import java.util.List;

class HeadListToken extends TypeToken<List<FaceRequest>> {
    final MerchantPlugin owner;

    HeadListToken(MerchantPlugin merchantPlugin) {
        this.owner = merchantPlugin;
    }
}
