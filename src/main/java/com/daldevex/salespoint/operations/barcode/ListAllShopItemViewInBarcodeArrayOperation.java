/*
 * Loads item views for every item whose barcode is in a given list. QueryINParamBuilder supplies
 * both the placeholder text for the IN clause and the binding of the list values, so the query
 * text and the parameters must come from the same builder.
 */
package com.daldevex.salespoint.operations.barcode;

import com.daldevex.data.operations.QueryINParamBuilder;
import com.daldevex.data.operations.data.AbstractReadListOperation;
import com.daldevex.salespoint.operations.shopitems.ShopItemView;

import java.util.List;

import javax.persistence.EntityManager;
import javax.persistence.Query;

public class ListAllShopItemViewInBarcodeArrayOperation extends AbstractReadListOperation<ShopItemView> {

    private final List<String> labelArrs;

    public ListAllShopItemViewInBarcodeArrayOperation(List<String> cat) {
        this.labelArrs = cat;
    }

    @Override
    public List<ShopItemView> performBusiness(EntityManager em) throws Exception {
        // The placeholder text is read from the builder before the query is created, because the
        // query string must contain it.
        QueryINParamBuilder builder = new QueryINParamBuilder(labelArrs);
        StringBuilder params = builder.getQueryKeysBuilder();

        // Inner joins leave out items missing any of the joined associations, even when their
        // barcode is in the list.
        Query q = getQuery(em,
                "SELECT NEW com.daldevex.salespoint.operations.shopitems.ShopItemView(s,h.humanType,t.wearType,"
                        + "l.labelName,c.colorName,z.moreInfo,p) FROM ShopItem s JOIN s.price p JOIN s.humanType h "
                        + "JOIN s.itemType t JOIN s.itemLabel l JOIN s.itemColor c JOIN s.itemSize z WHERE s.barCode IN "
                        + "( " + params.toString() + " )");
        builder.adjustQuery(q); //sets the parameters from the list.

        return q.getResultList();
    }
}
