/*
 * Answers whether a scanned scale barcode refers to a known weighed item. The constructor gives
 * the long barcode, mode and scale parameters to a ScaleCodeInterpreter. performBusiness first
 * asks the interpreter whether the code is scale-related. Only then does it parse the code, take
 * the decoded item code and look up ShopItem ids with that barcode whose class type is SCALE or
 * RAW, optionally limited to one store.
 */
package com.daldevex.salespoint.search;

import com.daldevex.data.operations.data.AbstractReadDataOperation;
import com.daldevex.salespoint.utils.ScaleCodeInterpreter;

import java.util.List;

import javax.persistence.EntityManager;

public class QuickCheckScaleRelateOperation extends AbstractReadDataOperation<Boolean> {

    private String barcode;
    private final ScaleCodeInterpreter intepret;
    private String storeid;

    public QuickCheckScaleRelateOperation(String longbarcode, String storeid, int mode, com.daldevex.salespoint.utils.ScaleCodeInterpreter.ScaleParams sparam) {
        this.intepret = new ScaleCodeInterpreter(longbarcode, mode, sparam);
        this.storeid = storeid;
    }

    public Boolean performBusiness(EntityManager em) throws Exception {
        System.out.println("Working...." + storeid);

        // Parsing happens only after the interpreter recognises the code, so a non-scale barcode
        // never reaches the query and yields false without touching the database.
        if (intepret.isScaleRelated()) {
            intepret.parse();
            barcode = intepret.getRealCode();
            List<Long> ids;

            // A null store id drops the store filter, so matches from any store count.
            if (storeid == null) {
                System.out.println("Checking for " + barcode);
                ids = getQuery(em, "SELECT s.id FROM ShopItem s WHERE s.barCode=:code AND (s.classType=:clazz OR s.classType=:clazz2) ")
                        .setParameter("code", barcode).setParameter("clazz", "SCALE").setParameter("clazz2", "RAW").getResultList();
            } else {
                ids = getQuery(em, "SELECT s.id FROM ShopItem s WHERE s.barCode=:code AND (s.classType=:clazz OR s.classType=:clazz2) AND s.storeCode=:stc")
                        .setParameter("code", barcode).setParameter("clazz", "SCALE").setParameter("clazz2", "RAW").setParameter("stc", storeid).getResultList();
            }

            System.out.println("Found: " + ids);
            System.out.println("Interpreter...." + intepret);

            // True as soon as one matching id exists; several matches, for example across stores,
            // give the same answer.
            return !ids.isEmpty();
        } else {
            System.out.println("Not found...." + intepret);
            return false;
        }
    }
}
