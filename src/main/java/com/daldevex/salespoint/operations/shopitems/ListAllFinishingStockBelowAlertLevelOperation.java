/*
 * Lists non-service, non-pre-order items that are low on stock, have no pending new-stock pack and
 * are not classed STALE. The static getPerformanceStartDate derives a past date from two settings.
 * performBusiness computes and prints that date before running its query.
 */
package com.daldevex.salespoint.operations.shopitems;

import com.daldevex.data.operations.data.AbstractReadListOperation;
import com.daldevex.data.utils.CommonDateUtils;
import com.daldevex.harmony.data.HarmonySettings;
import com.daldevex.salespoint.audit.AuditTypes;

import java.util.Date;
import java.util.List;

import javax.persistence.EntityManager;

public class ListAllFinishingStockBelowAlertLevelOperation
	extends AbstractReadListOperation<ShopItemView> {


	private double alertLevel;

	public ListAllFinishingStockBelowAlertLevelOperation(double alertLevel) {
            this.alertLevel = alertLevel;

        }
	@Override
	public List<ShopItemView> performBusiness(EntityManager em)
	throws Exception {
            Date agePastDate = getPerformanceStartDate(em);
            System.out.println("Age pasts: "+agePastDate);
        // An item qualifies when volumeInStore is at most reOrderLevelRate/100 of volumeAtStock,
        // or is strictly below alertVolume; either test is enough. A null classType fails the !=
        // test and is dropped, while a null supportPreOrder is let through explicitly.
        List<ShopItemView> ff = this.getQuery(
			em, 
			"SELECT NEW com.daldevex.salespoint.operations.shopitems.ShopItemView(s,h.humanType,t.wearType,l.labelName,c.colorName,z.moreInfo,p) "+
			"FROM ShopItem s JOIN s.price p JOIN s.humanType h JOIN s.itemType t JOIN s.itemLabel l JOIN s.itemColor c JOIN s.itemSize z "+
			"WHERE (s.volumeInStore <= ((s.reOrderLevelRate  / 100) * s.volumeAtStock) OR s.volumeInStore < s.alertVolume)  AND "
                                        + "s.services=0 AND (s.supportPreOrder=0 OR s.supportPreOrder IS NULL) AND "
                                        + "s NOT IN (SELECT i FROM NewStockPack n JOIN n.item i WHERE n.type = :t)  AND s.classType != :ctype ")
							.setParameter("ctype","STALE")
                            .setParameter("t",AuditTypes.NEW_STOCK_PENDING.getAuditName())
							.getResultList();
                return ff;
	}


    /**
     * Reads a range unit and a range count from settings, passing "Months" and 1 along with the
     * keys. It then asks CommonDateUtils for the date that far back from now.
     */
    public static Date getPerformanceStartDate(EntityManager em) throws Exception{
        //Get settings
        HarmonySettings salesSettings = new HarmonySettings();
        String met = salesSettings.getSettingsUnitByKey(em, "accounting.analysis.store.range.metric", "Months");
        Integer val = salesSettings.getIntSettingsUnitByKey(em, "accounting.analysis.store.range.value", Integer.valueOf(1));

        return CommonDateUtils.getBackDateFromSomeDate(new Date(), met, val);
    }
	
	
}
