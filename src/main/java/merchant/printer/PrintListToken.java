/*
 * Gson type token that lets the print call parse JSON into a List<PrintItem>.
 */
package merchant.printer;

import com.google.gson.reflect.TypeToken;

import java.util.List;

class PrintListToken extends TypeToken<List<PrintItem>> {
    final MerchantPlugin owner;

    PrintListToken(MerchantPlugin merchantPlugin) {
        this.owner = merchantPlugin;
    }
}
