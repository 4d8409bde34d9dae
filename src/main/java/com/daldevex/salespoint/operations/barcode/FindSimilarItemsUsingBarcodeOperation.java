/*
 * Finds items resembling the one with a given barcode. It loads the item views for that barcode
 * and joins the reference item's human type, color, type and label names into one search string.
 * It then hands that string to the compound name search, which runs on the same entity manager.
 */
package com.daldevex.salespoint.operations.barcode;

import com.daldevex.data.operations.data.AbstractReadListOperation;
import com.daldevex.salespoint.operations.shopitems.ShopItemView;
import com.daldevex.salespoint.search.ItemsCompoundNameQueryIntelligence;

import java.util.ArrayList;
import java.util.List;

import javax.persistence.EntityManager;

public class FindSimilarItemsUsingBarcodeOperation extends
        AbstractReadListOperation<ShopItemView> {

    private final String barCode;

    public FindSimilarItemsUsingBarcodeOperation(String barCode) {
        this.barCode = barCode;
    }

    @Override
    public List<ShopItemView> performBusiness(EntityManager em) throws Exception {
        StringBuilder queryBuffer = new StringBuilder();
        // The constructor expression builds a ShopItemView per row. Because every join is an inner
        // join, an item with no price, human type, type, label, color or size is never matched.
        queryBuffer.append("SELECT NEW com.daldevex.salespoint.operations.shopitems.");
        queryBuffer.append("ShopItemView(s,h.humanType,t.wearType,l.labelName,c.colorName,");
        queryBuffer.append("z.moreInfo,p) FROM ShopItem s JOIN s.price p JOIN s.humanType h");
        queryBuffer.append(" JOIN s.itemType t JOIN s.itemLabel l JOIN s.itemColor c");
        queryBuffer.append(" JOIN s.itemSize z WHERE s.barCode = :value");

        List<ShopItemView> items = getQuery(em, queryBuffer.toString())
                .setParameter("value", barCode).getResultList();

        // Only the first match serves as the reference. An unknown barcode gives an empty list,
        // and then no similar items are returned.
        if (items.isEmpty()) {
            return new ArrayList<ShopItemView>();
        }
        // When several items share the barcode, the first row returned is used. The query sets no
        // order, so which row comes first is not fixed here.
        ShopItemView iview = items.get(0);
        String colorCode = iview.getColorName();
        String humanType = iview.getHumanName();
        String itemname = iview.getTypeName();
        String label = iview.getLabelName();

        // The order is human type, color, item type, label. For example, "Men", "Blue", "Shirt"
        // and "Basic" give "Men Blue Shirt Basic".
        String combinedSearchKeys = humanType + " " + colorCode + " " + itemname + " " + label;

        //search using compound search query.
        ItemsCompoundNameQueryIntelligence icom = new ItemsCompoundNameQueryIntelligence(combinedSearchKeys);
        // Whatever the compound search returns is passed back unchanged.
        return icom.performBusiness(em);
    }
}
