/*
 * Finds the shop items behind a scale barcode and, when autoMode is on, fills in how much was
 * weighed. The constructor and setSearch both parse the code with a ScaleCodeInterpreter straight
 * away and keep its decoded item code and price. performBusiness loads ShopItemView rows for that
 * code with class type SCALE or RAW, optionally for one store, then uses mode to decide where the
 * weight comes from. As a search intelligence it returns itself as the result view.
 */
package com.daldevex.salespoint.search;

import com.daldevex.data.operations.data.AbstractReadListOperation;
import com.daldevex.data.utils.CommonMathsUtil;
import com.daldevex.salespoint.operations.shopitems.ShopItemView;
import com.daldevex.salespoint.utils.ScaleCodeInterpreter;

import java.util.List;

import javax.persistence.EntityManager;

public class QuickScaleCheckOperation extends AbstractReadListOperation<ShopItemView> implements HABasicSearchIntelligence<ShopItemView> {

    private String barcode;
    private Long price;

    private boolean autoMode;
    private ScaleCodeInterpreter intepret;
    private String storeid;
    private int mode;
    private com.daldevex.salespoint.utils.ScaleCodeInterpreter.ScaleParams sparam;

    public QuickScaleCheckOperation(String longbarcode, boolean autoMode, String storeid, int mode, com.daldevex.salespoint.utils.ScaleCodeInterpreter.ScaleParams sparam) {
        this.autoMode = autoMode;
        this.sparam = sparam;
        this.intepret = new ScaleCodeInterpreter(longbarcode, mode, sparam);
        intepret.parse();
        barcode = intepret.getRealCode();

        this.price = intepret.getProductPrice();
        this.storeid = storeid;
        this.mode = mode;
    }

    /**
     * The pattern argument is ignored; the answer comes from the code last given to the
     * constructor or setSearch.
     */
    public boolean matchIntelligence(String pattern) {
        return intepret.isScaleRelated();
    }

    /**
     * Replaces the interpreter rather than reusing it, keeping the mode and scale parameters given
     * to the constructor.
     */
    public void setSearch(String search) {
        this.intepret = new ScaleCodeInterpreter(search, mode, sparam);
        intepret.parse();
        barcode = intepret.getRealCode();
        this.price = intepret.getProductPrice();
    }

    public AbstractReadListOperation<ShopItemView> getResultView() {
        return this;
    }

    public List<ShopItemView> performBusiness(EntityManager em) throws Exception {

        System.out.println("Real Code: " + barcode);
        System.out.println("Store ID: " + storeid);
        List<ShopItemView> ss;

        if (storeid == null) {
            ss = getQuery(em, "SELECT NEW com.daldevex.salespoint.operations.shopitems.ShopItemView(s,h.humanType,t.wearType,l.labelName,c.colorName,z.moreInfo,p) FROM ShopItem s JOIN s.price p JOIN s.humanType h JOIN s.itemType t JOIN s.itemLabel l JOIN s.itemColor c JOIN s.itemSize z WHERE s.barCode=:code AND (s.classType=:clazz OR s.classType=:clazz2) ")
                    .setParameter("code", barcode).setParameter("clazz", "SCALE").setParameter("clazz2", "RAW").getResultList();
        } else {
            ss = getQuery(em, "SELECT NEW com.daldevex.salespoint.operations.shopitems.ShopItemView(s,h.humanType,t.wearType,l.labelName,c.colorName,z.moreInfo,p) FROM ShopItem s JOIN s.price p JOIN s.humanType h JOIN s.itemType t JOIN s.itemLabel l JOIN s.itemColor c JOIN s.itemSize z WHERE s.barCode=:code AND (s.classType=:clazz OR s.classType=:clazz2) AND s.storeCode=:stc")
                    .setParameter("code", barcode).setParameter("clazz", "SCALE").setParameter("clazz2", "RAW").setParameter("stc", storeid).getResultList();

        }

        // Only modes 0 and 1 change the rows, and only with autoMode on; any other mode returns
        // them without setting an invoice volume here.
        switch (mode) {
            case 0:
                // Mode 0 reads the weight straight from the code, so every returned row gets the
                // same kilogram figure.
                if (autoMode) {
                    for (ShopItemView s : ss) {
                        Double kgsize = intepret.getScaleMeasureInKg();
                        s.setInvoiceVolume(kgsize);
                    }
                }
                break;
            case 1:
                if (autoMode) {
                    for (ShopItemView s : ss) {
                        // In mode 1 the weight is the code's price divided by the item's price per
                        // kilogram: 450 over 1500 gives 0.3 kg, with 3 passed to the divide helper
                        // as its last argument.
                        Long pricePerKg = s.getUnitPrice();
                        Long priceInScale = intepret.getProductPrice();
                        Double kgSize = CommonMathsUtil.divide(Double.valueOf(priceInScale),Double.valueOf(pricePerKg),3);
                        // The derived weight is written back into the interpreter, so after
                        // several rows it holds the value from the last one.
                        intepret.setScaleMeasure(kgSize);
                        s.setInvoiceVolume(kgSize);
                        
                    }
                }
                break;
        }

        return ss;
    }
}
