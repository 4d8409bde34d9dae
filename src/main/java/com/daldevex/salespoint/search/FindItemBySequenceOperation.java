/*
 * Looks up items by their sequenceCode: input such as "@1234" is matched, setSearch parses the
 * number after the "@", and performBusiness, which getResultView returns as this object, queries
 * ShopItemView rows with that code.
 */
package com.daldevex.salespoint.search;

import com.daldevex.data.operations.data.AbstractReadListOperation;
import com.daldevex.salespoint.operations.shopitems.ShopItemView;

import java.util.List;
import java.util.regex.Pattern;

import javax.persistence.EntityManager;

public class FindItemBySequenceOperation extends AbstractReadListOperation<ShopItemView>  implements HABasicSearchIntelligence {

    private static final Pattern SEQ = Pattern.compile("@[a-zA-Z_0-9]{1,}+");
    private Long seq;

    public FindItemBySequenceOperation(Long seq) {
        this.seq = seq;
    }

    public FindItemBySequenceOperation() {

    }

    @Override
    public List<ShopItemView> performBusiness(EntityManager em) throws Exception {

        return  getQuery(em, "SELECT NEW com.daldevex.salespoint.operations.shopitems.ShopItemView"
                + "(s,h.humanType,t.wearType,l.labelName,c.colorName,z.moreInfo,p)"
                + " FROM ShopItem s JOIN s.price p JOIN s.humanType h JOIN s.itemType t JOIN s.itemLabel l JOIN s.itemColor c JOIN s.itemSize z "
                + "WHERE s.sequenceCode = :value")
                .setParameter("value", seq).getResultList();
    }


    @Override
    public boolean matchIntelligence(String pattern) {
        return SEQ.matcher(pattern).find();
    }

    @Override
    public void setSearch(String search) {
        try {
            seq = Long.parseLong(search.replaceAll("@", ""));
        }
        catch(NumberFormatException ne)  {
            // Non-numeric text, e.g. "@abc", falls back to 0, and the query then looks for
            // sequence code 0.
            seq = new Long(0L);
        }
    }

    public AbstractReadListOperation getResultView() {
       return this;
    }


}
