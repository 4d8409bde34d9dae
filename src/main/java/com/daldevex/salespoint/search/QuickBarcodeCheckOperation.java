/*
 * Looks up shop items whose barcode equals a given code exactly, limited to the given store or to
 * items with no store code. Code, store and correction flag are fixed at construction, and
 * setSearch does not change them. If nothing matches and correction is on, the lookup is tried
 * once more with the last character removed.
 */
package com.daldevex.salespoint.search;

import com.daldevex.data.operations.data.AbstractReadListOperation;
import com.daldevex.salespoint.operations.shopitems.ShopItemView;

import java.util.List;

import javax.persistence.EntityManager;

public class QuickBarcodeCheckOperation extends AbstractReadListOperation<ShopItemView> implements HABasicSearchIntelligence<ShopItemView> {

    public QuickBarcodeCheckOperation(String longbarcode, String storeid, boolean addbarcodeScannerErrorCorrection) {
        this.storeid = storeid;
        this.barcode = longbarcode;
        this.addbarcodeScannerErrorCorrection = addbarcodeScannerErrorCorrection;
    }

    private String barcode, storeid;
    private boolean addbarcodeScannerErrorCorrection;

    @Override
    public boolean matchIntelligence(String pattern) {
        // matches() needs the whole text to be digits: "0123" passes, while "12a" and an empty
        // string do not.
        String regex = "[0-9]+";
        return pattern.matches(regex);
    }

    @Override
    public void setSearch(String search) {
        //not in use here
    }

    public AbstractReadListOperation<ShopItemView> getResultView() {
        return this;
    }

    @Override
    public List<ShopItemView> performBusiness(EntityManager em) throws Exception {
        // Equality on barCode rather than LIKE, so only the full code matches.
        List<ShopItemView> ss = getQuery(em, "SELECT NEW com.daldevex.salespoint.operations.shopitems.ShopItemView(s,h.humanType,t.wearType,l.labelName,c.colorName,z.moreInfo,p) "
                + "FROM ShopItem s JOIN s.price p JOIN s.humanType h JOIN s.itemType t JOIN s.itemLabel l JOIN s.itemColor c JOIN s.itemSize z WHERE s.barCode=:code AND (s.storeCode=:stc OR s.storeCode IS NULL)").
                setParameter("code", barcode).setParameter("stc", storeid).getResultList();

        // The retry runs only when the first lookup is empty. For example, "50001234" is tried
        // again as "5000123".
        if (ss.isEmpty() && addbarcodeScannerErrorCorrection) {
            //Scanner error fix: retry without the last character
            String barcode2 = barcode.substring(0, barcode.length() - 1);

            ss = getQuery(em, "SELECT NEW com.daldevex.salespoint.operations.shopitems.ShopItemView(s,h.humanType,t.wearType,l.labelName,c.colorName,z.moreInfo,p) "
                    + "FROM ShopItem s JOIN s.price p JOIN s.humanType h JOIN s.itemType t JOIN s.itemLabel l JOIN s.itemColor c JOIN s.itemSize z WHERE s.barCode=:code AND (s.storeCode=:stc OR s.storeCode IS NULL)").
                    setParameter("code", barcode2).setParameter("stc", storeid).getResultList();
        }
        return ss;
    }
}
