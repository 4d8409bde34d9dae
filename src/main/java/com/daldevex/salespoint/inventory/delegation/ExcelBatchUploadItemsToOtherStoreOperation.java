/*
 * Moves items from the local store into a connected shop's virtual store under one DelegateOps
 * record. performBusiness reloads the staff keys and the DelegateOps, then handles each
 * ShopItemView in turn. It locks the item, checks the quantity against flow-report plus pending
 * stock, lowers the store volume, may release buffer stock or plant a reorder notice, copies the
 * item into the virtual store, and records a SalesPack, a ShopItemTransfer, a stock flow and an
 * accounts posting. Items short of stock go into productWithIssuesList, read by callers after the
 * run. Moved item and unit totals are then added to the DelegateOps.
 */
package com.daldevex.salespoint.inventory.delegation;

import com.daldevex.data.operations.OperationProgressMessageNotifier;
import com.daldevex.data.operations.data.AbstractWriteDataOperation;
import com.daldevex.data.utils.CommonMathsUtil;
import com.daldevex.harmony.data.HarmonySettings;
import com.daldevex.salespoint.TransactionException;
import com.daldevex.salespoint.audit.AuditTypes;
import com.daldevex.salespoint.entities.DelegateOps;
import com.daldevex.salespoint.entities.NewStockPack;
import com.daldevex.salespoint.entities.SalesPack;
import com.daldevex.salespoint.entities.ShopConnection;
import com.daldevex.salespoint.entities.ShopItem;
import com.daldevex.salespoint.entities.ShopItemTransfer;
import com.daldevex.salespoint.entities.UnitPrice;
import com.daldevex.salespoint.entities.UserKeys;
import com.daldevex.salespoint.inventory.LocalStoreToVirtualStoreProvider;
import com.daldevex.salespoint.inventory.flows.StockFlowOperation;
import com.daldevex.salespoint.operations.accounts.AccountsManager;
import com.daldevex.salespoint.operations.inventory.SaveItemsIntoVirtualStoreOperation;
import com.daldevex.salespoint.operations.shopitems.ShopItemView;
import com.daldevex.salespoint.operations.store.CountPendingStockOperation;
import com.daldevex.salespoint.operations.store.ListNextPendingStockOperation;
import com.daldevex.salespoint.operations.store.ReleaseBufferStockOperation;

import ha.lang.L;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.persistence.EntityManager;
import javax.persistence.LockModeType;

public class ExcelBatchUploadItemsToOtherStoreOperation extends AbstractWriteDataOperation {

    /**
     * Supplies the destination virtual store id, shop names, markup rate and cost flags; it is
     * merged back at the end of performBusiness.
     */
    private final ShopConnection connection;
    private final UserKeys staff;
    private final UserKeys transferTo;
    private final UserKeys authorizedBy;
    private final Date exitDate;
    /**
     * Not final, because performBusiness replaces it with the managed instance when it already has
     * an id.
     */
    private DelegateOps delegateObj;
    private final String localStoreId;
    private List<ShopItemView> delegates;

    /**
     * Collects views set aside during the run, each with addedVolume set to the quantity asked
     * for.
     */
    private List<ShopItemView> productWithIssuesList;

    /**
     * Uses the one staff member as adder, receiver and authorizer alike.
     */
    public ExcelBatchUploadItemsToOtherStoreOperation(ShopConnection connection, DelegateOps delegateObj,
            List<InventoryEntry> entries, UserKeys staff, Date exitDate, String localStoreId) {
        this.connection = connection;
        this.delegateObj = delegateObj;
        this.delegates = delegates;
        this.staff = staff;
        this.transferTo = staff;
        this.authorizedBy=staff;
        this.exitDate = exitDate;
        this.localStoreId = localStoreId;

        productWithIssuesList = new ArrayList<>();

    }

    /**
     * Keeps the three roles separate; each is reloaded by id inside performBusiness.
     */
    public ExcelBatchUploadItemsToOtherStoreOperation(ShopConnection connection, DelegateOps delegateObj,
            List<ShopItemView> delegates, UserKeys addedBy, UserKeys transferTo, UserKeys authorizedBy,
            Date exitDate, String localStoreId) {
        this.connection = connection;
        this.delegateObj = delegateObj;
        this.delegates = delegates;
        this.staff = addedBy;
        this.transferTo = transferTo;
        this.authorizedBy = authorizedBy;
        this.exitDate = exitDate;
        this.localStoreId = localStoreId;

        productWithIssuesList = new ArrayList<>();

    }

    public List<ShopItemView> getDelegates() {
        return delegates;
    }

    @Override
    public void performBusiness(EntityManager em) throws Exception {
        String destinationStoreId = connection.getVirtualStoreId();
        new HarmonySettings();
        // The role keys passed in are reloaded through the EntityManager by id, so the relations
        // set below point at managed rows.
        UserKeys keys = em.find(UserKeys.class, staff.getId());
        UserKeys approvalkeys = em.find(UserKeys.class, authorizedBy.getId());
        UserKeys receiverkeys = em.find(UserKeys.class, transferTo.getId());
        // Set before a possible persist so that a new record is stored with a date; the field is
        // set again further down and at the end.
        delegateObj.setDelegationDate(exitDate);

        // A record without an id is new and gets persisted. Otherwise the field is swapped for the
        // managed copy, and later changes go to that copy rather than to the caller's object.
        if (delegateObj.getId() == null) {
            em.persist(delegateObj);
        } else {
            delegateObj = em.find(DelegateOps.class, delegateObj.getId());
        }
        delegateObj.setApprovedBy(approvalkeys);
        delegateObj.setAuthorizedBy(approvalkeys);
        delegateObj.setTransferTo(receiverkeys);
        delegateObj.setSentDate(exitDate);
        delegateObj.setDelegationDate(new Date());
        delegateObj.setVirtualStoreRequest(true);
        // The freight number serves as batch code and delegate id on every pack and as transfer id
        // on every transfer.
        String delegationId = delegateObj.getFreightNo();

        Double totalUnits = 0.0;
        int movedItems = 0;

        final OperationProgressMessageNotifier notifier = getNotifier();

        int current = 0;
        // Progress counts every view, so skipped and zero-quantity items still advance current.
        int totalwork = delegates.size();
        int start = 0;
        for (ShopItemView view : delegates) {
            current++;
            final ShopItem realItemx = view.loadFreshItemObject(em);
            // A pessimistic write lock holds the item row until the transaction ends, so
            // concurrent stock changes to it wait.
            em.lock(realItemx, LockModeType.PESSIMISTIC_WRITE);
            Double qtyReduced = view.getInvoiceVolume();
            if (notifier != null) {
                notifier.putMessage(L.say("Preparing and transferring...#1, Qty: #2", view.getItemDescription(), view.getInvoiceVolume()), totalwork, current);
            }
            // A negative quantity ends the run with a TransactionException; the notifier is first
            // shown at totalwork of totalwork.
            if (qtyReduced < 0.0) {
                if (notifier != null) {
                    notifier.putMessage(L.say("Error transferring...#1, Qty: #2", view.getItemDescription(), view.getInvoiceVolume()), totalwork, totalwork);
                }
                throw new TransactionException("Item quantity negative error");
            }
            // Zero quantities produce no pack, transfer or posting and add nothing to the totals.
            if (qtyReduced == 0.0) {
                continue;
            }
            // Pending stock from CountPendingStockOperation is added to the flow-report count when
            // deciding whether the quantity can be sent.
            Double pending = new CountPendingStockOperation(view).performBusiness(em);

            SalesPack pack = new SalesPack();
            // Service items skip the stock check, the volume change and the pack quantity, and go
            // straight to the transfer and postings.
            if (view.isServices() == false) {
                Double currentCount = view.getVolumeBasedOnFlowReport(em);
                // The stock left is the flow-report count minus the quantity moved; for example,
                // 10 in store with 4 moved leaves 6. When the count plus pending stock is below the
                // quantity, the item is skipped without a pack or a transfer and added to the
                // issues list.
                if ((currentCount + pending) >= qtyReduced) {
                    realItemx.setVolumeInStore(currentCount - qtyReduced);
                    pack.setQuantity(qtyReduced);
                    // Example: count 10, pending 0, quantity 4 takes the first branch and leaves
                    // 6. Count 3, pending 5, quantity 6 takes the second branch, sets 3 - 6 and
                    // releases the first pending pack. Count 10, pending 2, quantity 4 also takes
                    // the second branch, since pending is above zero.
                    if (pending == 0.0 && currentCount >= qtyReduced) {
                        realItemx.setVolumeInStore(currentCount - qtyReduced);
                    } else if (pending > 0.0 && ((currentCount + pending) >= qtyReduced)) {
                        realItemx.setVolumeInStore(currentCount - qtyReduced);
                        List<NewStockPack> npewlist = new ListNextPendingStockOperation(view).performBusiness(em);
                        if (npewlist.isEmpty() == false) {
                            NewStockPack nextp = npewlist.get(0);
                            new ReleaseBufferStockOperation(nextp, realItemx, keys).performBusiness(em);
                        }
                    } else {
                        view.setAddedVolume(qtyReduced);
                        productWithIssuesList.add(view);
                    }

                    // Items that report low stock after the reduction get a supply-order
                    // NewStockPack through reOrderFinishedItems1.
                    if (realItemx.isStockLow()) {
                        reOrderFinishedItems1(em, realItemx, keys);
                    }
                } else {
                    view.setAddedVolume(qtyReduced);
                    productWithIssuesList.add(view);
                    continue;
                }
            }
            NewStockPack lastSupply = view.getLastSuppliedInvoiceRecord();
            // The provider is built from the view's invoice volume, the same quantity checked
            // above, and SaveItemsIntoVirtualStoreOperation writes the item into the destination
            // store for this DelegateOps.
            LocalStoreToVirtualStoreProvider ltrafer = new LocalStoreToVirtualStoreProvider(view, view.getInvoiceVolume(), connection, em);
            SaveItemsIntoVirtualStoreOperation createitem = new SaveItemsIntoVirtualStoreOperation(ltrafer, connection,
                    staff, delegateObj, lastSupply, localStoreId);
            createitem.performAction(em);

            // Only items that get this far add to the units and count written to DelegateOps at
            // the end.
            totalUnits = totalUnits + qtyReduced;
            movedItems++;
            pack.setExitTime(exitDate);
            pack.setExitDate(exitDate);

            pack.setBarcode(view.getBarcode());
            pack.setBatchCode(delegationId);
            pack.setDelegateId(delegationId);
            pack.setDestStoreCode(destinationStoreId);
            pack.setStoreCode(localStoreId);

            final UnitPrice price = realItemx.getPrice();

            // Both branches set the same unit prices: the view's destination price plus a markup
            // from the connection's transfer rate applied to the item's price sum. They differ
            // only in the cost price, which is the price sum here.
            if (connection.getUseCostPriceSwap()) {
                Long nUpdatedPrice = CommonMathsUtil.calculateXPercentageOfValueY(connection.getTransferMarkupRate(), price.getPriceSum());
                pack.setUnitItemDiscount(0L);
                pack.setUnitItemPrice(view.getUnitDestPrice() + nUpdatedPrice);
                pack.setUnitItemBalanceExlVat(view.getUnitDestPrice() + nUpdatedPrice);
                pack.setUnitShelfPrice(view.getUnitDestPrice() + nUpdatedPrice);
                pack.setUnitItemBalanceSalePlusVat(view.getUnitDestPrice() + nUpdatedPrice);
                pack.setUnitCostPrice(price.getPriceSum());
                pack.setTransfersUnitPrice((view.getUnitDestPrice() + nUpdatedPrice));
            } else {

                Long nUpdatedPrice = CommonMathsUtil.calculateXPercentageOfValueY(connection.getTransferMarkupRate(), price.getPriceSum());
                pack.setUnitItemDiscount(0L);
                pack.setUnitItemPrice(view.getUnitDestPrice() + nUpdatedPrice);
                pack.setUnitItemBalanceExlVat(view.getUnitDestPrice() + nUpdatedPrice);
                pack.setUnitShelfPrice(view.getUnitDestPrice() + nUpdatedPrice);
                pack.setUnitItemBalanceSalePlusVat(view.getUnitDestPrice() + nUpdatedPrice);
                // With zero costs enabled the pack's cost is 0; otherwise it is the view's cost
                // price.
                if(connection.getUseZeroCosts()){
                    pack.setUnitCostPrice(0L);
                }else{
                pack.setUnitCostPrice(view.getCostPrice());
                }
                pack.setTransfersUnitPrice((view.getUnitDestPrice() + nUpdatedPrice));
            }

            // VAT amounts on the pack are zero, while the taxable flag and percentage are still
            // copied from the item price.
            pack.setUnitItemVatAmount(0L);
            pack.setUnitItemVatAmountExact(BigDecimal.ZERO);
            pack.setItemDescription(view.getItemDescription());
            pack.setTaxable(price.getTaxable());
            pack.setVatIncluded(delegateObj.getVatIncluded());
            pack.setVatPercent(price.getPercentTax());
            pack.setCacheDesc(null);
            pack.setCategoryTagId(realItemx.getCategoryTagId());
            pack.setParentbarCode(realItemx.getParentBarCode());
            pack.setAuditType(AuditTypes.DELEGATED);
            pack.setRemarks("Moved To " + connection.getShopName());
            // The pack is persisted first and its relations are set on the managed instance
            // afterwards; they are written at the flush.
            em.persist(pack);

            pack.setItem(realItemx);
            pack.setTransfer(delegateObj);
            pack.setApprovedBy(keys);
            pack.setAssignedTo(keys);

            final ShopItemTransfer transfer = new ShopItemTransfer();
            transfer.setTransferId(delegationId);
            transfer.setItembarcode(realItemx.getBarCode());
            transfer.setTransferDate(new Date());
            transfer.setTransferTime(new Date());
            transfer.setQtyTransfer(qtyReduced);
            transfer.setDestination(connection.getVirtualStoreId());

            transfer.setItemTitle(realItemx.getItemDescription());
            transfer.setSource(localStoreId);
            // The entry id joins freight number and item id; for example, freight F7 and item 42
            // give F7-42.
            transfer.setTransferEntryId(delegationId + "-" + realItemx.getId());
            em.persist(transfer);

            // Stock flow and branch accounts are posted per item with the same quantity and
            // delegation id.
            new StockFlowOperation.CreateStockFlowFromSalesPackOperation(pack, keys).performBusiness(em);

            new AccountsManager.PostInventoryToBranchAccounts(realItemx, "Inventory Moved " + connection.getShopShortName(), price, qtyReduced,
                    keys, destinationStoreId, delegationId).performBusiness(em);
            // The view's quantities are cleared and its audit marked concluded once the item is
            // fully recorded.
            view.setAuditedVolume(0.0);
            view.setInvoiceVolume(0.0);
            view.setConcludedAudit(true);

        }

        em.merge(connection);

        // Totals add to what the record already holds; for example, 5 items and 12 units before,
        // plus 3 items and 7 units now, give 8 and 19.
        delegateObj.setTotalItems(delegateObj.getTotalItems() + movedItems);
        delegateObj.setTotalRetailsUnits(delegateObj.getTotalRetailsUnits() + totalUnits);
        delegateObj.setAcknowledged(Boolean.TRUE);
        delegateObj.setSentSuccess(Boolean.TRUE);
        delegateObj.setVirtualStoreRequest(Boolean.TRUE);
        delegateObj.setDelegationDate(exitDate);
        delegateObj.setSentDate(new Date());
        String destinationStore = connection.getVirtualStoreId();
        delegateObj.setBranchCode(destinationStore);
        delegateObj.setConnection(connection);
        delegateObj.setAddedBy(keys);
        // Flushing here sends all writes to the database, so constraint errors surface inside this
        // operation.
        em.flush();
    }

    /**
     * Plants a supply-order NewStockPack for a non-service item: quantity taken from
     * volumeAtStock, all prices zero and marked unprocessed. Category, variant, size and brand are
     * read from the item's related objects, which must be non-null.
     */
    protected void reOrderFinishedItems1(EntityManager em, ShopItem item, UserKeys staff) throws Exception {
        System.out.println("Planting a reorder notice item..." + "for " + item.getItemDescription());
        if (item.isServices() == true) {
            return;
        }
        final NewStockPack reorderpack = new NewStockPack();
        reorderpack.setType(AuditTypes.STOCK_SUPPLY_ORDER);
        reorderpack.setQuantity(item.getVolumeAtStock());
        reorderpack.setProcessed(Boolean.FALSE);
        reorderpack.setItemDescription(item.getItemDescription());
        reorderpack.setItemTag(item.getBarCode());
        reorderpack.setBarcode(item.getBarCode());
        reorderpack.setNewStockDate(new Date());
        reorderpack.setNewStockTime(new Date());
        reorderpack.setItemTag(item.getBarCode());
        reorderpack.setBatchUniqueTag(item.getBatchNo());
        reorderpack.setUnitPurchasedPrice(0L);
        reorderpack.setUnitPurchasedPriceExact(BigDecimal.ZERO);
        reorderpack.setUnitCartonPrice(0L);
        reorderpack.setUnitSellingPrice(0L);
        reorderpack.setCartonQty(item.getQtyPerCarton());
        reorderpack.setCategory(item.getHumanType().getHumanType());
        reorderpack.setVariant(item.getItemColor().getColorName());
        reorderpack.setItemsize(item.getItemSize().getMoreInfo());
        reorderpack.setBrand(item.getItemLabel().getLabelName());
        reorderpack.setClassType(item.getClassType());
        reorderpack.setPostedQuantity(0.0);
        // Persisted before the staff and item links are set; those links go to the managed
        // instance.
        em.persist(reorderpack);
        reorderpack.setAddedBy(staff);
        reorderpack.setApprovedBy(staff);
        reorderpack.setItem(item);
    }

    /**
     * Filled only during performBusiness, so it is empty until the run.
     */
    public List<ShopItemView> getProductWithIssuesList() {
        return productWithIssuesList;
    }
}
