/*
 * Gson type token that lets initEngine parse its JSON argument into a List<FaceRequest>.
 */
package merchant.printer;

import com.google.gson.reflect.TypeToken;
import com.qk.merchant_plugin.face.FaceRequest;

import java.util.List;

class InitListToken extends TypeToken<List<FaceRequest>> {
    final MerchantPlugin owner;

    InitListToken(MerchantPlugin merchantPlugin) {
        this.owner = merchantPlugin;
    }
}
