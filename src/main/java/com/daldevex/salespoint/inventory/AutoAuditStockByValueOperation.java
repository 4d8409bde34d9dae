/*
 * Reconciles counted stock for a list of items against the quantity shown by the flow report,
 * using each item's ShopItemAudit for the given session. For each pending audit, it adds stock
 * received and subtracts stock sold since auditStart. It then does one of three things: posts a
 * new stock pack through AddNewStockPackOperation, reduces stock through
 * StockReductionDataOperation, or records no change. The audit is marked ADDED, DEDUCTED or NONE
 * to match. Running totals for shelf, store, excess, shortage and even quantities build up over
 * the run and can be read afterwards. All work shares the caller's EntityManager and is flushed
 * once at the end.
 */
package com.daldevex.salespoint.inventory;

import com.daldevex.data.operations.Global;
import com.daldevex.data.operations.data.AbstractWriteDataOperation;
import com.daldevex.salespoint.audit.AuditTypes;
import com.daldevex.salespoint.entities.NewStockPack;
import com.daldevex.salespoint.entities.ShopItem;
import com.daldevex.salespoint.entities.ShopItemAudit;
import com.daldevex.salespoint.entities.Supplier;
import com.daldevex.salespoint.entities.UserKeys;
import com.daldevex.salespoint.inventory.flows.StockFlowOperation;
import com.daldevex.salespoint.operations.shopitems.ShopItemView;
import com.daldevex.salespoint.operations.store.AddNewStockPackOperation;
import com.daldevex.salespoint.operations.store.ClearListPendingStockOperation;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.persistence.EntityManager;

public class AutoAuditStockByValueOperation extends AbstractWriteDataOperation {

    /**
     * Items are processed in this list's order. The single-item constructor wraps its view in a
     * new one-element list.
     */
    private List<ShopItemView> viewList;
    private UserKeys userKey;
    private String sessionId;
    /**
     * Start of the window in which additions and sales are counted. The window ends at the moment
     * each item is processed.
     */
    private Date auditStart;
    
    /**
     * These totals are filled by performBusiness and start at zero in both constructors. Running
     * the same instance again keeps adding to them.
     */
    private Double totalShelf;
    private Double totalStore;
    private Double totalShortage;
    private Double totalExcess;
    private Double totalEven;    
    
    public AutoAuditStockByValueOperation(ShopItemView view, UserKeys userKey, String sessionId, Date auditStart){
        this.viewList = new ArrayList<ShopItemView>();
        this.viewList.add(view);
        this.userKey = userKey;
        this.sessionId = sessionId;
        totalShelf = 0D;
        totalStore = 0D;
        totalExcess = 0D;
        totalShortage = 0D;
        totalEven = 0D;
        this.auditStart = auditStart;
    }
    
    public AutoAuditStockByValueOperation(List<ShopItemView> viewList, UserKeys userKey, String sessionId, Date auditStart) {
        this.viewList = viewList;
        this.userKey = userKey;
        this.sessionId = sessionId;
        totalShelf = 0D;
        totalStore = 0D;
        totalExcess = 0D;
        totalShortage = 0D;
        totalEven = 0D;     
        this.auditStart = auditStart;
    }
    public String getSessionId() {
        return sessionId;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public Double getTotalShelf() {
        return totalShelf;
    }

    public void setTotalShelf(Double totalShelf) {
        this.totalShelf = totalShelf;
    }

    public Double getTotalStore() {
        return totalStore;
    }

    public void setTotalStore(Double totalStore) {
        this.totalStore = totalStore;
    }

    public Double getTotalShortage() {
        return totalShortage;
    }

    public void setTotalShortage(Double totalShortage) {
        this.totalShortage = totalShortage;
    }

    public Double getTotalExcess() {
        return totalExcess;
    }

    public void setTotalExcess(Double totalExcess) {
        this.totalExcess = totalExcess;
    }

    public Double getTotalEven() {
        return totalEven;
    }

    public void setTotalEven(Double totalEven) {
        this.totalEven = totalEven;
    }
    
    
    @Override
    public void performBusiness(EntityManager em) throws Exception {
        // The approving user is reloaded so this EntityManager manages it before it is handed to
        // the stock operations.
        UserKeys userApproved = em.find(UserKeys.class, userKey.getId());
        int state = 0;
        for (ShopItemView view : viewList) {
            // state counts from 1 up to the list size, so progress messages show the position of
            // the current item.
            state++;
            ShopItemAudit audit = view.getCurrentAudit(sessionId, em);
            notifyProgress("Processing item: " + view.getItemDescription(), state, viewList.size());
            // This runs for every item, including those skipped just below.
            new ClearListPendingStockOperation(view).performBusiness(em);

            // Skip audits already handled or not yet saved
            if (audit.getAction() != null) {
                continue;
            } else if (audit.getId() == null) {
                continue;
            }
            // Let's do the audit
            UserKeys user1 = audit.getCountedBy();

            
            // Both flow counts cover auditStart up to now, so movements made after counting began
            // are folded in. For example, shelf 5 plus warehouse 10 plus added 3 minus sold 2
            // gives audited 16.
            Double added = new StockFlowOperation.CountAdditionsToStockOnDateForItemByParametersOperation(view.getItemId(), auditStart, new Date()).performBusiness(em);
            Double soldInbtw = new StockFlowOperation.CountSoldItemBtwDatesOperation(view.getItemId(), auditStart, new Date()).performBusiness(em);
            Double audited = audit.getShelfQty() + audit.getWarehouseQty() + added - soldInbtw;
            // Shelf and store totals only include audits that pass the skip checks.
            totalShelf += audit.getShelfQty();
            totalStore += audit.getWarehouseQty();
            Global.log(this, "Auditing: " + view.getItemDescription() + ", " + view.getBarcode() + ", " + audited);

            ShopItem item = em.find(ShopItem.class, view.getItemId());
            // present is the flow-report quantity. diff is present minus audited, so present 20
            // against audited 16 stores 4 and leads to the deduct branch.
            Double present = view.getVolumeBasedOnFlowReport(em);
            audit.setCorrected(audited);
            audit.setDiff(present - audited);
            // Neither present nor audited changes between the three tests, so exactly one branch
            // handles a given pair of numbers.
            if (audited > present) {
                notifyProgress("Increasing item " + item.getItemDescription(), state, viewList.size()
                );
                // The excess becomes the pack's posted quantity and quantity; audited 16 against
                // present 12 gives 4. The item's store volume is set to the full audited figure.
                Double addValue = audited - present;
                totalExcess += addValue;
                item.setVolumeInStore(audited);
                item.setLastUpdatedTime(new Date());

                NewStockPack newInventoryPack = new NewStockPack();

                // add attributes
                newInventoryPack.setArrivalDate(new Date());
                newInventoryPack.setAutoAdjustInvoice(Boolean.FALSE);
                newInventoryPack.setType(AuditTypes.UPDATE_STOCK);
                // The session id tags the batch when it is present; otherwise the item's own batch
                // number is used.
                if (sessionId != null && !sessionId.isEmpty()) {
                    newInventoryPack.setBatchUniqueTag(sessionId);
                } else {
                    newInventoryPack.setBatchUniqueTag(item.getBatchNo());
                }
                newInventoryPack.setPostedQuantity(addValue);
                newInventoryPack.setExpireDate(item.getExpireDate());
                newInventoryPack.setItemDescription(item.getItemDescription());
                newInventoryPack.setItemTag(item.getBarCode());
                newInventoryPack.setNewStockDate(new Date());
                newInventoryPack.setArrivalDate(item.getCreationTime());
                newInventoryPack.setNewStockTime(new Date());
                newInventoryPack.setCacheDesc(view.getItemDescription() + ", " + view.getBarcode());
                newInventoryPack.setRemarks("Updated Stock from audit");
                newInventoryPack.setStoreCode(item.getStoreCode());
                newInventoryPack.setQuantity(addValue);
                newInventoryPack.setUnitSellingPrice(item.getPrice().getPriceSum());
                newInventoryPack.setUnitPurchasedPrice(item.getPrice().getCostPrice());
                // The exact cost is built from the cost price's long value, so a cost of 12.75
                // becomes 12.
                newInventoryPack.setUnitPurchasedPriceExact(
                        BigDecimal.valueOf(item.getPrice().getCostPrice().longValue())
                );
                newInventoryPack.setPictureUrl("");
                newInventoryPack.setSupplierEmail(item.getSupplierEmail());
                Supplier supp = item.getSupplier();
                // The counting user, the approving user and the session id all go to the new-stock
                // operation together with the view and the pack built above.
                AddNewStockPackOperation addNewStock = new AddNewStockPackOperation(user1,
                        userApproved,
                        supp, newInventoryPack,
                        AuditTypes.UPDATE_STOCK,
                        view, newInventoryPack.getRemarks(), new Date(), sessionId);
                addNewStock.performBusiness(em);

                audit.setAuditEnd(new Date());
                audit.setAction("ADDED");
                em.merge(audit);
            }

            if (audited < present) {
                // We subtract
                notifyProgress("Deducting item " + item.getItemDescription(), state, viewList.size()
                );
                Double addValue = present - audited;
                totalShortage += addValue;
                Supplier supp = item.getSupplier();
                // The reduction receives the audit record, whose corrected value and diff were set
                // above. The shortage computed here only feeds totalShortage.
                StockReductionDataOperation reduceOperation = new StockReductionDataOperation(user1, audit, sessionId, userApproved, view, supp);
                reduceOperation.performBusiness(em);
                audit.setAuditEnd(new Date());
                audit.setAction("DEDUCTED");
                em.merge(audit);
            }

            if (present.equals(audited)) {
                // totalEven adds the audited quantity itself, because the difference is zero in
                // this branch.
                totalEven += audited;
                audit.setAuditEnd(new Date());
                audit.setAction("NONE");
                em.merge(audit);
                notifyProgress("Ignoring Item...", state, viewList.size());
            }

        }
        // One flush writes all merged audits, item changes and new packs, so database errors
        // surface before the operation returns.
        em.flush();
    }

}
