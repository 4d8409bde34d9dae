/*
 * Rebuilds the ShopItemFlow history by walking day by day from the inception date to the date
 * returned by CommonDateUtils.nextNDays(12). For each day it fetches the ids of stock arrival
 * packs and of sales packs, and writes one flow row per pack. Arrivals become IN flows with a
 * positive cardinal, and sales become OUT flows with a negative one. Item, staff, type and remarks
 * are copied from the source pack. All lookups and inserts use the EntityManager passed in, so the
 * new rows belong to this operation's unit of work.
 */
package com.daldevex.salespoint.utils;

import com.daldevex.data.operations.OperationProgressMessageNotifier;
import com.daldevex.data.operations.data.AbstractWriteDataOperation;
import com.daldevex.data.utils.CommonDateUtils;
import com.daldevex.salespoint.audit.AuditMode;
import com.daldevex.salespoint.audit.AuditTypes;
import com.daldevex.salespoint.entities.NewStockPack;
import com.daldevex.salespoint.entities.SalesPack;
import com.daldevex.salespoint.entities.ShopItem;
import com.daldevex.salespoint.entities.ShopItemFlow;
import com.daldevex.salespoint.entities.UserKeys;
import com.daldevex.salespoint.operations.audit.ListNewStockPackBetweenDatesOperation;
import com.daldevex.salespoint.operations.audit.ListSalesPackBetweenDatesOperation;
import com.daldevex.salespoint.operations.store.LoadShopItemForNewStockPackOperation;

import java.util.Date;
import java.util.List;

import javax.persistence.EntityManager;

/**
 * <p>This operation builds stock flows from the beginning, creating a flow entry for every
 * stock arrival and sale from the inception date up to twelve days ahead</p>
 */
public class BuildStockFlowFromInceptionOperation extends AbstractWriteDataOperation {

    /**
     * Start of the rebuild range; each day from here onward has its arrivals and sales replayed
     * into flows.
     */
    private Date inceptionDate;

    public BuildStockFlowFromInceptionOperation(Date inceptionDate) {
        this.inceptionDate = inceptionDate;
    }

    @Override
    public void performBusiness(EntityManager em) throws Exception {
        OperationProgressMessageNotifier notifier = getNotifier();
        int j = 0;
        // j counts processed days, so the notifier reports day j out of allDats.size().
        List<Date> allDats = CommonDateUtils.getAllDaysInPeriod(inceptionDate, CommonDateUtils.nextNDays(12));
        System.out.println(inceptionDate);
        for (Date date : allDats) {
            if (notifier != null) {
                notifier.putMessage("" + date, allDats.size(), j++);
            }
            //get arrivals for this day
            List<Long> allArrivals = new ListNewStockPackBetweenDatesOperation.ListNewStockPackIdsBetweenDatesOperation(date, date).performBusiness(em);
            System.out.println("Arrivals: " + allArrivals.size());
            //Loop through arrivals
            for (Long npackId : allArrivals) {
                NewStockPack newStockPack = em.find(NewStockPack.class, npackId);
                System.out.println("Arrival Item: " + newStockPack + ", Working...");
                ShopItemFlow flow = new ShopItemFlow();
                flow.setFlowDate(newStockPack.getNewStockTime());
                flow.setQtyFlow(newStockPack.getQuantity().doubleValue());
                // For an arrival, qtyFlow and cardinal both hold the positive quantity; for
                // example, 10 units give 10.0 and 10.0.
                flow.setCardinal(newStockPack.getQuantity().doubleValue());

                // Persisted before the remaining setters run; since flow is then managed, the
                // later field changes are saved with it.
                em.persist(flow);
                // The item is looked up through the pack id by a separate operation on the same
                // em.
                ShopItem item = new LoadShopItemForNewStockPackOperation(newStockPack.getId()).performBusiness(em);
                flow.setItem(item);
                flow.setMode(AuditMode.IN);
                UserKeys ukey = newStockPack.getAddedBy();
                // An arrival without an adding user leaves staff and postedBy unset.
                if (ukey != null) {
                    flow.setStaff(ukey.getFullname());
                    flow.setPostedBy(ukey);
                }
                flow.setType(AuditTypes.valueOfStr(newStockPack.getType()));
                flow.setRemarks(newStockPack.getRemarks());
            }
            //GET ALL DEPARTURES for this day
            List<Long> departures = new ListSalesPackBetweenDatesOperation.ListSalesPackIdsBetweenDatesOperation(date, date).performBusiness(em);
            System.out.println("Departs: " + departures.size());
            //Loop through departures
            for (Long salesPackId : departures) {
                SalesPack salesPack = em.find(SalesPack.class, salesPackId);
                System.out.println("Depart Item: " + salesPack + ", Working...");
                ShopItemFlow flow = new ShopItemFlow();
                flow.setFlowDate(salesPack.getExitTime());
                flow.setQtyFlow(salesPack.getQuantity().doubleValue());
                // A sale stores the quantity unsigned in qtyFlow but negated in cardinal, so 3
                // sold gives 3.0 and -3.0 and cardinal carries the direction.
                flow.setCardinal(-salesPack.getQuantity());

                em.persist(flow);
                ShopItem item = salesPack.getItem();
                flow.setItem(item);
                flow.setMode(AuditMode.OUT);
                UserKeys ukey = salesPack.getApprovedBy();
                flow.setStaff(ukey.getFullname());
                flow.setPostedBy(ukey);
                flow.setType(AuditTypes.valueOfStr(salesPack.getType()));
                flow.setRemarks(salesPack.getRemarks());
            }
        }
    }
}
