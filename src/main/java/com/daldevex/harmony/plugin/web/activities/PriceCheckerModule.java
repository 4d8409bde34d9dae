/*
 * Answers a barcode price lookup with JSON. The "barcode" request parameter is passed to a
 * shop-item lookup, and each matching view is copied into a QItem. The items are wrapped in
 * QueryData inside a Results envelope, which Gson serialises with pretty printing. Any request is
 * accepted. When nothing matches, the reply carries success false and a remark naming the barcode,
 * and it has no data key because Gson leaves null fields out by default.
 */
package com.daldevex.harmony.plugin.web.activities;

import com.daldevex.data.operations.bridge.BridgeSettings;
import com.daldevex.harmony.plugin.web.resources.PlainModule;
import com.daldevex.salespoint.operations.barcode.LocateShopItemViewByBarCodeOperation;
import com.daldevex.salespoint.operations.shopitems.ShopItemView;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import ha.lang.L;

import java.util.ArrayList;
import java.util.List;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;

public class PriceCheckerModule extends PlainModule {
    /**
     * Gson serialises these private fields by reflection, so the field names here and in the two
     * classes below are the JSON keys clients read; renaming one changes the wire format.
     */
    public static final class Results {
        private Boolean success;
        private String remarks;
        private QueryData data;
    }

    public static final class QueryData {
        private List<QItem> storeItems;

    }
    public static final class QItem {
        private String itemTitle;
        private String itemCategory;
        private Double itemQty;
        private Double bulkQty;
        private Long itemUnitPrice;
        private Long itemBulkPrice;
        private String itemBarcode;
        private String pictureUrl;

    }

    @Override
    public boolean isAuthorized(HttpServletRequest request, BridgeSettings bridgeSettings) {
        return true;
    }

    @Override
    public String getModuleId() {
        return "checkprice";
    }

    @Override
    public String contentType() {
        return "text/json";
    }

    @Override
    public String executeModule(String moduleTemplate, ServletContext context, HttpServletRequest request, BridgeSettings bridgeSettings) {
        // A missing parameter gives null, which is handed to the lookup as is.
        String barcode = request.getParameter("barcode");
        LocateShopItemViewByBarCodeOperation find = new LocateShopItemViewByBarCodeOperation(barcode);
        List<ShopItemView> itemsFound = find.operate();
        Gson gson = new GsonBuilder().setPrettyPrinting().create();

        if(!itemsFound.isEmpty())
        {
            Results r=new Results();
            r.success=Boolean.TRUE;
            // The item count is passed as the argument for the #1 placeholder.
            r.remarks=L.say("#1 items found", itemsFound.size());
            List<QItem> sitems=new ArrayList<QItem>();
            for (ShopItemView shopItemView : itemsFound) {
                QItem qi=new QItem();
                // Each field is copied from the view getter used here as it stands: category from
                // the human name, item quantity from the volume, bulk quantity from the per-carton
                // quantity.
                qi.itemCategory=shopItemView.getHumanName();
                qi.itemBarcode=shopItemView.getBarcode();
                qi.bulkQty=shopItemView.getQtyPerCarton();
                qi.itemQty=shopItemView.getVolume();
                qi.itemUnitPrice=shopItemView.getUnitPrice();
                qi.itemBulkPrice=shopItemView.getUnitBulkPrice();
                qi.itemTitle=shopItemView.getItemDescription();
                // Concatenating with "" turns the batch code into text, so a null code becomes the
                // string "null" rather than a missing key.
                qi.pictureUrl=""+shopItemView.getUniqueBatchCode();
                sitems.add(qi);
            }
            QueryData qd=new QueryData();
            qd.storeItems=sitems;
            r.data=qd;
            return gson.toJson(r);
        }
        else
        {
            Results r=new Results();
            r.success=Boolean.FALSE;
            r.remarks= L.say("No item found with provided barcode #1", barcode);
            return gson.toJson(r);
        }

    }
}
