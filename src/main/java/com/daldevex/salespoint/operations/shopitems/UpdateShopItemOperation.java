/*
 * Updates one ShopItem under a pessimistic write lock: a subclass applies its field edits through
 * updateManagedShopItem, and the changes are then copied to the item's stock, sales and flow
 * records, with an optional price audit row. performBusiness runs the sequence. It saves the
 * price's before-values into priceAuditBefore before the subclass runs. Afterwards it compares the
 * view's old description and barcode with the managed item and calls the copying helpers only when
 * they differ, ignoring case. setUpdatingPrice(true) must be called before performBusiness for the
 * audit to be written, and the run ends with a flush and a reload of the view.
 */
package com.daldevex.salespoint.operations.shopitems;

import com.daldevex.data.operations.Global;
import com.daldevex.data.operations.data.AbstractWriteDataOperation;
import com.daldevex.salespoint.audit.incoming.ListAllNewStockForItemOperation;
import com.daldevex.salespoint.entities.NewStockPack;
import com.daldevex.salespoint.entities.SalesPack;
import com.daldevex.salespoint.entities.ShopItem;
import com.daldevex.salespoint.entities.ShopItemFlow;
import com.daldevex.salespoint.entities.ShopItemProcessing;
import com.daldevex.salespoint.entities.UnitPrice;
import com.daldevex.salespoint.entities.UnitPriceAudit;
import com.daldevex.salespoint.entities.UserKeys;

import ha.lang.L;

import java.util.Date;
import java.util.List;

import javax.persistence.EntityManager;
import javax.persistence.LockModeType;

public abstract class UpdateShopItemOperation extends AbstractWriteDataOperation {

    private final UserKeys user;
    private final ShopItemView iview;
    /**
     * Passed through L.say to become the comment text of the price audit row.
     */
    private String remarks;
    /**
     * False unless a caller sets it; performBusiness writes a UnitPriceAudit only when this is
     * true.
     */
    private boolean updatingPrice;
    /**
     * Before-values captured in performBusiness ahead of the subclass edits, or null when the item
     * has no price; updatePriceLog reads it once and clears it.
     */
    private UnitPriceAudit priceAuditBefore;

    /*
     * Uses the default remarks
     */
    public UpdateShopItemOperation(ShopItemView iview, UserKeys user) {
        this.user = user;
        this.iview = iview;
        this.remarks = "General updates on item";
    }

    /*
     * Constructor with custom remarks
     */
    public UpdateShopItemOperation(ShopItemView iview, UserKeys user, String remarks) {
        this.user = user;
        this.iview = iview;
        this.remarks = remarks;
    }

    /**
     * Hook where the subclass changes the item. mitem comes from em.find, so it is managed and its
     * changes are written at flush without a merge; price is the item's current UnitPrice and may
     * be null.
     */
    abstract public void updateManagedShopItem(ShopItem mitem, UnitPrice price);

    public void setUpdatingPrice(boolean updatingPrice) {
        this.updatingPrice = updatingPrice;
    }

    /**
     * Copies the current price sum, discount high and cost price into the "before" fields of a
     * new, unsaved audit row.
     */
    private UnitPriceAudit beforeValues(UnitPrice price) {
        UnitPriceAudit audit = new UnitPriceAudit();
        audit.setPriceBefore(price.getPriceSum());
        audit.setDiscountHighBefore(price.getDiscountRangeHigh());
        audit.setCostPriceBefore(price.getCostPrice());
        return audit;
    }

    /**
     * Writes the new barcode into both barcode fields and rebuilds the web track id. It then
     * rewrites the barcode and the current description on every new-stock pack, sales pack and
     * flow linked to the item id.
     */
    public void updateShopItemSKUNo(ShopItem mitem, String newbarcode, EntityManager em) throws Exception {
        Long itemId = mitem.getId();
        mitem.setBarCode(newbarcode);
        mitem.setManuBarCode(newbarcode);
        // The web track id is the store code followed by the barcode, so store code "S1" with
        // barcode "123" gives "S1123".
        mitem.setUniqueItemWebTrackId(mitem.getStoreCode() + "" + newbarcode);
        mitem.setLastUpdatedTime(new Date());
        em.merge(mitem);

        List<NewStockPack> packs = new ListItemNewStockEntriesOperation(itemId).performBusiness(em);
        for (NewStockPack newStockPack : packs) {
            newStockPack.setBarcode(newbarcode);
            newStockPack.setItemDescription(mitem.getItemDescription());
            em.merge(newStockPack);
        }

        List<SalesPack> sales = new ListSalesPackForShopItemOperation(itemId).performBusiness(em);
        for (SalesPack salesPack : sales) {
            salesPack.setBarcode(newbarcode);
            salesPack.setItemDescription(mitem.getItemDescription());
            em.merge(salesPack);
        }

        // Flows are selected through a join on the item id, and each one is fetched again with
        // em.find before it is edited.
        List<ShopItemFlow> flows = this.getQuery(em, "SELECT f FROM ShopItemFlow f JOIN f.item i WHERE i.id=:iid").setParameter("iid", itemId).getResultList();
        for (ShopItemFlow flow : flows) {
                ShopItemFlow ff = em.find(ShopItemFlow.class, flow.getId());
                ff.setItemDescription(mitem.getItemDescription());
                ff.setItembarcode(newbarcode);
                em.merge(ff);
        }

    }

    /**
     * Copies the item's current description and barcode onto its incoming-stock logs and sales
     * packs, and only the description onto its flows.
     */
    public void changeDescriptionsLogs(ShopItem mitem, EntityManager em) throws Exception {
        //Change description in Incoming Logs of NewStockPack
        List<NewStockPack> arrivalsLogs = new ListAllNewStockForItemOperation(mitem.getId()).performBusiness(em);
        for (NewStockPack arrivalsLog : arrivalsLogs) {
            arrivalsLog.setItemDescription(mitem.getItemDescription());
            arrivalsLog.setBarcode(mitem.getBarCode());
            em.merge(arrivalsLog);
        }

        List<SalesPack> spacks = new ListSalesPackForShopItemOperation(mitem.getId()).performBusiness(em);
        for (SalesPack spack : spacks) {
            spack.setItemDescription(mitem.getItemDescription());
            spack.setBarcode(mitem.getBarCode());
        }

        //Change description in ShopItemFlow
        List<ShopItemFlow> flows = this.getQuery(em, "SELECT f FROM ShopItemFlow f JOIN f.item i WHERE i.id=:iid").setParameter("iid", mitem.getId()).getResultList();
        for (ShopItemFlow flow : flows) {
            ShopItemFlow ff = em.find(ShopItemFlow.class, flow.getId());
            ff.setItemDescription(mitem.getItemDescription());
            em.merge(ff);
        }
    }

    public void updatePriceLog(UnitPrice newPrice, EntityManager em) {
        // Uses the saved snapshot when there is one; otherwise the before-values come from
        // newPrice itself, so the before and after fields are equal.
        UnitPriceAudit priceAudit = priceAuditBefore != null ? priceAuditBefore : beforeValues(newPrice);
        // Clearing the snapshot means a later call without a new snapshot cannot reuse old
        // before-values.
        priceAuditBefore = null;
        priceAudit.setChangeDate(new Date());
        priceAudit.setChangeTime(new Date());
        priceAudit.setChangedBy(user.getStaffId());
        priceAudit.setChangedByName(user.getFullname());
        priceAudit.setComment(L.say(remarks, new String[]{""}));
        priceAudit.setPriceAfter(newPrice.getPriceSum());
        Global.log(this, newPrice);
        priceAudit.setDiscountHighAfter(newPrice.getDiscountRangeHigh());
        priceAudit.setCostPriceAfter(newPrice.getCostPrice());
        // The audit is persisted first and then linked to its price; because it is managed by
        // then, the link is still written at flush.
        em.persist(priceAudit);
        priceAudit.setUnitPrice(newPrice);
    }

    public void performBusiness(EntityManager em) throws Exception {
        // A null or zero item id ends the operation without touching the database.
        if (iview.getItemId() == null || iview.getItemId().equals(0L)) {
            return;
        }
        ShopItem mitem = em.find(ShopItem.class, iview.getItemId());
        UnitPrice price = mitem.getPrice();
        UserKeys muser = em.find(UserKeys.class, user.getId());

        // Holds a write lock on the item row, so other writers of this item wait until the
        // transaction ends.
        em.lock(mitem, LockModeType.PESSIMISTIC_WRITE);
        mitem.setLastUpdatedTime(new Date());
        mitem.setLastModifiedBy(muser);
        // Taken before updateManagedShopItem runs, so the audit records the price as it was before
        // the subclass changed it.
        priceAuditBefore = price != null ? beforeValues(price) : null;
        updateManagedShopItem(mitem, price); // subclass applies its changes to the managed item

         // iview still holds the values from before the edit. The comparison ignores case, so
         // changing "Rice" to "RICE" is not copied to the logs.
         if (!iview.getItemDescription().equalsIgnoreCase(mitem.getItemDescription())) { //If caused change in item description
            changeDescriptionsLogs(mitem, em);
        }

        // The same check for the barcode. The new value is read from the item after the subclass
        // set it.
        if (!iview.getBarcode().equalsIgnoreCase(mitem.getBarCode())) {
            String newbarcode = mitem.getBarCode();

            updateShopItemSKUNo(mitem, newbarcode, em);

            ShopItemProcessing process = new ShopItemProcessing();
            process.setRemark("Change of SKU number to " + newbarcode);
            process.setUpdateDate(new Date());
            process.setUpdatedByName(muser.getFullname());
            process.setUpdateDateTime(new Date());
            // The processing record keeps the old barcode from the view, while its remark names
            // the new one.
            process.setBarcode(iview.getBarcode());
            em.persist(process);
            process.setItem(mitem);
            process.setUpdatedBy(muser);

        }

        // price is the same object the subclass edited, so the audit's after-values include those
        // edits.
        if (updatingPrice) { // price changed
            updatePriceLog(price, em);
        }
        // Flushed before the reload so that the view reads the values just written.
        em.flush();
        
        iview.loadFreshItemObject(em);

    }
}
