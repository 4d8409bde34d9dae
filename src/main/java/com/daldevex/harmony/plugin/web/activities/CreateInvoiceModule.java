/*
 * Renders the invoice page with a script holding every latest shop item, and any request may use
 * it. buildIndex writes JavaScript that fills a Madex store keyed by barcode, then defines
 * quicksearch and getItem over it. Each entry is a four-field Madex of description, barcode, unit
 * price and store id. getChildContent places that script in the template under dataScript. Text
 * fields pass through jsEscape so they stay inside single-quoted script strings.
 */
package com.daldevex.harmony.plugin.web.activities;

import com.daldevex.data.operations.bridge.BridgeSettings;
import com.daldevex.harmony.plugin.web.resources.StoreHarmonyHeadLessTemplatePage;
import com.daldevex.salespoint.operations.shopitems.ListShopItemsForInventoryOperation;
import com.daldevex.salespoint.operations.shopitems.ShopItemView;

import java.util.List;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;

public class CreateInvoiceModule extends StoreHarmonyHeadLessTemplatePage {

    @Override
    public boolean isAuthorized(HttpServletRequest request, BridgeSettings settings) {
        return true;
    }

    @Override
    public String getChildContent(String moduleTemplate, ServletContext context,
            HttpServletRequest request, BridgeSettings settings) {
        dumpRequest(request);
        return interfaceTemplateWithBeanMap(moduleTemplate, "dataScript", buildIndex(context, request, settings));

    }

    @Override
    public String getResourcePath() {
        return "/invoice";
    }

    public final String buildIndex(ServletContext context, HttpServletRequest request,
            BridgeSettings settings) {
         List<ShopItemView> siList = null;

            siList = new ListShopItemsForInventoryOperation.ListLatestShopItemForInventoryOperations().operate();
        // One more than the item count, so an empty list still gives 1 and the script holds only
        // the two functions.
        int size = siList.size() + 1;
        StringBuilder buf = new StringBuilder();
        String index = "var database = new Madex(" + size + ");";
        buf.append(index).append("\n");
        for (ShopItemView shopItem : siList) {
            String barcode = jsEscape(String.valueOf(shopItem.getBarcode()));
            // Fields go in under keys 1 to 4, and each entry is serialized before being stored
            // under its barcode.
            String item = "database.put('" + barcode + "', new Madex(4).put('1', '" + jsEscape(String.valueOf(shopItem.getItemDescription())) + "').put('2', '" + barcode + "').put('3', '" 
                    + shopItem.getUnitPrice()  + "').put('4', '" + shopItem.getStoreWithEmId() + "').serialize());";
            buf.append(item);
        }
        // displayFinds is called by name, so the page must define it.
        String aa = " function quicksearch(search){ var finds = database.find(search);displayFinds(finds);}";
        buf.append(aa);
        String bb = " function getItem(barcode){ var finds = database.get(barcode); return finds;}";
        buf.append(bb);
        return buf.toString();
    }

    private static String jsEscape(String s) {
        StringBuilder sb = new StringBuilder(s.length());
        for (char c : s.toCharArray()) {
            switch (c) {
                case '\\': sb.append("\\\\"); break;
                case '\'': sb.append("\\'"); break;
                case '"': sb.append("\\\""); break;
                case '\n': sb.append("\\n"); break;
                case '\r': sb.append("\\r"); break;
                default:
                    if (c < 0x20 || c == '<' || c == '>' || c == '&' || (int) c == 0x2028 || (int) c == 0x2029) {
                        sb.append(String.format("\\u%04x", (int) c));
                    } else {
                        sb.append(c);
                    }
            }
        }
        return sb.toString();
    }
}
