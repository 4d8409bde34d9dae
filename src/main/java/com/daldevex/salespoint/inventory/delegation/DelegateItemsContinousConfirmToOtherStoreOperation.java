/*
 * Sends a batch of item views out of the local store to the store named by a connection, recording
 * each send as a delegation sales pack tied to one DelegateOps record. performBusiness loads the
 * three users and persists or reloads the delegation. It then calls sendOut for each view with a
 * positive invoice volume, and when the delegation uses composition it sends each component before
 * the parent. sendOut checks and reduces stock, builds and persists a priced SalesPack, then
 * passes it to the stock flow and branch accounts operations. If any view fails its stock check
 * the whole run asks for rollback; otherwise the connection is saved and the delegation totals and
 * flags are updated and flushed.
 */
package com.daldevex.salespoint.inventory.delegation;

import com.daldevex.data.operations.data.AbstractWriteDataOperation;
import com.daldevex.data.utils.CommonMathsUtil;
import com.daldevex.harmony.data.HarmonySettings;
import com.daldevex.salespoint.audit.AuditTypes;
import com.daldevex.salespoint.entities.DelegateOps;
import com.daldevex.salespoint.entities.NewStockPack;
import com.daldevex.salespoint.entities.SalesPack;
import com.daldevex.salespoint.entities.ShopConnection;
import com.daldevex.salespoint.entities.ShopItem;
import com.daldevex.salespoint.entities.UnitPrice;
import com.daldevex.salespoint.entities.UserKeys;
import com.daldevex.salespoint.inventory.flows.StockFlowOperation;
import com.daldevex.salespoint.operations.accounts.AccountsManager;
import com.daldevex.salespoint.operations.shopitems.ShopItemView;
import com.daldevex.salespoint.operations.store.CountPendingStockOperation;
import com.daldevex.salespoint.operations.store.ListNextPendingStockOperation;
import com.daldevex.salespoint.operations.store.ReleaseBufferStockOperation;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.persistence.EntityManager;

/**
 * Operation to delegate items to another Sales Point. The delegation is marked as sent successfully
 * once the items have been sent out.
 */
public class DelegateItemsContinousConfirmToOtherStoreOperation extends AbstractWriteDataOperation {

    private final ShopConnection connection;
    private final UserKeys staff;
    private final UserKeys transferTo;
    private final UserKeys authorizedBy;
    private final Date exitDate;
    /**
     * Not final because performBusiness swaps in the managed instance when the passed delegation
     * already has an id.
     */
    private DelegateOps delegateObj;
    private final String localStoreId;
    /**
     * Input views; each view's invoice volume is the quantity to send.
     */
    private List<ShopItemView> delegates;
    /**
     * Filled by sendOut with views whose strict stock check failed; one entry is enough to make
     * performBusiness request rollback.
     */
    private List<ShopItemView> productWithIssuesList;
    /**
     * Every view handed to sendOut with a positive quantity, components included, whether or not
     * its send succeeded; its size is what gets added to the delegation's item total.
     */
    private List<ShopItemView> productWithComposeList;

    
    /**
     * Single-user form: the one staff member acts as sender, receiver and approver.
     */
    public DelegateItemsContinousConfirmToOtherStoreOperation(ShopConnection connection,
            DelegateOps delegateObj,
            List<ShopItemView> delegates, UserKeys staff, Date exitDate,
            String localStoreId) {
        this.connection = connection;
        this.delegateObj = delegateObj;
        this.delegates = delegates;
        this.staff = staff;
        this.transferTo = staff;
        this.authorizedBy = staff;
        this.exitDate = exitDate;
        this.localStoreId = localStoreId;
        productWithIssuesList = new ArrayList<ShopItemView>();
        productWithComposeList = new ArrayList<ShopItemView>();
    }

    /**
     * Lets the adding, receiving and approving users differ.
     */
    public DelegateItemsContinousConfirmToOtherStoreOperation(ShopConnection connection,
             DelegateOps delegateObj,
            List<ShopItemView> delegates, UserKeys addedBy, UserKeys transferTo, UserKeys authorizedBy, Date exitDate,
            String localStoreId) {
        this.connection = connection;
        this.delegateObj = delegateObj;
        this.delegates = delegates;
        this.staff = addedBy;
        this.transferTo = transferTo;
        this.authorizedBy = authorizedBy;
        this.exitDate = exitDate;
        this.localStoreId = localStoreId;
        productWithIssuesList = new ArrayList<ShopItemView>();
        productWithComposeList = new ArrayList<ShopItemView>();
    }

    /**
     * Returns the processed list, components included, not the input list; it stays empty until
     * performBusiness has run.
     */
    public List<ShopItemView> getDelegates() {
        return productWithComposeList;
    }

    @Override
    public void performBusiness(EntityManager em) throws Exception {
        //LOAD THE STAFF, APPROVAL AND RECEIVER KEYS

        UserKeys keys = em.find(UserKeys.class, staff.getId());
        // Users are re-read by id so the delegation and packs link to managed instances; only
        // their ids are taken from the passed objects.
        UserKeys approvalkeys = em.find(UserKeys.class, authorizedBy.getId());
        UserKeys receiverkeys = em.find(UserKeys.class, transferTo.getId());
        // This is set on the passed object; if it already has an id it is replaced by the stored
        // copy below, so this value is not carried over, and the date is set again at the end.
        delegateObj.setDelegationDate(exitDate);

        // A new delegation is persisted first so every pack created in sendOut can reference a
        // managed delegation.
        if (delegateObj.getId() == null) {
            em.persist(delegateObj);
        } else {
            delegateObj = em.find(DelegateOps.class, delegateObj.getId());
        }

        delegateObj.setApprovedBy(approvalkeys);
        delegateObj.setTransferTo(receiverkeys);
        delegateObj.setSentDate(exitDate);
        delegateObj.setDelegationDate(new Date());

        // Sum of quantities whose send returned true, component quantities included.
        Double totalUnits = 0.0;
        for (ShopItemView view : delegates) {

            Double qtyReduced = view.getInvoiceVolume();
            // Zero or negative quantities are skipped: nothing is sent and the view is not counted
            // in the item total.
            if (qtyReduced > 0) {
                //IF COMPOSITION IS ENABLED, LOAD COMPOSED ITEMS AND SEND THEM OUT
                if (delegateObj.getUseCompose()) {
                    // Components come from the item's composition, excluding the item itself.
                    List<ShopItemView> composeitems = view.loadCompositionWithoutSelf(em);
                    //REDUCE THE OUTLET
                    System.out.println("Items: " + composeitems);
                    for (ShopItemView composeitem : composeitems) {
                        // Component quantity is the parent quantity times the component's
                        // processing volume; sending 3 of an item whose component has processing
                        // volume 2 sends 6 of that component.
                        Double qtyComposeRed = CommonMathsUtil.multiply(qtyReduced, composeitem.getProcessingVolume());
                        // The component view is updated to carry the quantity actually sent.
                        composeitem.setInvoiceVolume(qtyComposeRed);
                        System.out.println("Reducing.Y.." + composeitem.getItemDescription() + ", qty: " + qtyComposeRed);

                        // A failed send adds nothing to the units but the loop carries on, so
                        // every failing view is collected in one run.
                        Boolean done = sendOut(keys, approvalkeys, receiverkeys, qtyComposeRed, composeitem, em);
                        if (done) {
                            totalUnits += qtyComposeRed;
                        }
                    }
                    productWithComposeList.addAll(composeitems);
                    //HANDLE THE ITEM
                    System.out.println("Reducing.X.." + view.getItemDescription() + ", qty: " + qtyReduced);
                    // After its components, the parent item itself is also sent at its own
                    // quantity.
                    Boolean done = sendOut(keys, approvalkeys, receiverkeys, qtyReduced, view, em);
                    if (done) {
                        totalUnits += qtyReduced;
                    }
                    productWithComposeList.add(view);
                } else {
                    Boolean done = sendOut(keys, approvalkeys, receiverkeys, qtyReduced, view, em);
                    if (done) {
                        totalUnits += qtyReduced;
                    }
                    productWithComposeList.add(view);
                }

            }
        }

        // One failed check undoes the whole batch, including sends that succeeded, and leaves the
        // delegation totals and flags unset.
        if (!productWithIssuesList.isEmpty()) {
            setRollback(true);
        } else {

            // The connection is stored as new when it has no id and merged otherwise.
            if (connection.getId() != null) {
                em.merge(connection);
            } else {
                em.persist(connection);
            }

            // Totals are added to, not replaced, so running again on a saved delegation
            // accumulates. The item count includes components, while retail units include only
            // successful sends.
            delegateObj.setTotalItems(delegateObj.getTotalItems() + productWithComposeList.size());
            delegateObj.setTotalRetailsUnits(delegateObj.getTotalRetailsUnits() + totalUnits);
            // Acknowledged is reset to false on every successful run, also for a reloaded
            // delegation.
            delegateObj.setAcknowledged(Boolean.FALSE);
            delegateObj.setSentSuccess(Boolean.TRUE);
            delegateObj.setDelegationDate(exitDate);
            // The branch code is the same destination virtual store id written into each pack.
            String destinationStore = connection.getVirtualStoreId();
            delegateObj.setBranchCode(destinationStore);
            delegateObj.setConnection(connection);
            // Flushing here writes all packs and updates now, so persistence errors surface inside
            // this operation.
            em.flush();

        }



    }

    /**
     * Sends one quantity of one view. On a failed strict check it records the view as an issue and
     * returns false, before any pack or posting is made. Otherwise it persists one SalesPack,
     * creates its stock flow, posts to the branch accounts and returns true. Service views skip
     * the stock step entirely, so their pack gets no quantity set here.
     */
    private Boolean sendOut(UserKeys keys, UserKeys approvalkeys, UserKeys receiverkeys, Double qtyReduced, ShopItemView view, EntityManager em) throws Exception {

        // A fresh managed item is loaded so the volume change is written at flush.
        ShopItem realItemx = view.loadFreshItemObject(em);
        // The freight number serves as delegate id, batch code and accounts reference.
        String delegationId = delegateObj.getFreightNo();
        System.out.println("Attempting to reduce..." + realItemx.getItemDescription() + ", Qty: " + qtyReduced);
        // Pending stock is counted before any reduction is made.
        Double pending = new CountPendingStockOperation(view).performBusiness(em);
        String destinationStoreId = connection.getVirtualStoreId();
        HarmonySettings salesSettings = new HarmonySettings();
        SalesPack pack = new SalesPack();

        if (!view.isServices()) {
            // The strict setting is read again on every call, with Boolean.TRUE passed as the last
            // argument.
            boolean enablestrict = salesSettings.getBoolSettingsUnitByKey(em, "admin.policy.enable.strict.inventory", Boolean.TRUE);
            if (enablestrict) {
                // Under strict inventory, when nothing is pending, the flow-report count alone
                // must cover the quantity. With pending stock, count plus pending must cover it,
                // and the first pending pack is released. E.g. count 4, pending 5, quantity 3
                // leaves 1 in store. Anything else lists the view as an issue and returns false.
                Double currentCount = view.getVolumeBasedOnFlowReport(em);
                //RATHER REDUCE THE FLOW
                if (pending == 0 && currentCount >= qtyReduced) {
                    //REDUCE DIRECT
                    realItemx.setVolumeInStore(currentCount - qtyReduced);

                    pack.setQuantity(qtyReduced);
                } else if (pending > 0 && currentCount + pending >= qtyReduced) {
                    //REDUCE
                    realItemx.setVolumeInStore(currentCount - qtyReduced);
                    //ALSO, START TRANSFERING ANYTHING THAT IS PENDING
                    List<NewStockPack> npewlist = new ListNextPendingStockOperation(view).performBusiness(em);
                    // Only the first pending pack in the list is released, even when several are
                    // pending.
                    if (!npewlist.isEmpty()) {
                        NewStockPack nextp = npewlist.get(0);
                        new ReleaseBufferStockOperation(nextp, realItemx, keys).performBusiness(em);
                    }

                    pack.setQuantity(qtyReduced);
                } else {
                    productWithIssuesList.add(view);
                    return false;
                }
            } else {
                // Without strict mode the stored volume is reduced with no check, so 2 in store
                // minus 5 sent leaves -3.
                Double currentCount = realItemx.getVolumeInStore();
                realItemx.setVolumeInStore(currentCount - qtyReduced);

                pack.setQuantity(qtyReduced);
            }
        }


        // From here on, every non-failed path fills the same fields, service views included.
        pack.setExitTime(exitDate);
        pack.setExitDate(exitDate);
        pack.setBarcode(view.getBarcode());
        pack.setDelegateId(delegationId);
        pack.setDestStoreCode(destinationStoreId);
        pack.setStoreCode(localStoreId);
        pack.setBatchCode(delegationId);
        
        //GET PRICE AND THEN ADD THE MARKUP
        UnitPrice price = realItemx.getPrice();
        
        //WORKOUT THE EXTRA PRICE FOR EACH ITEM
        if(connection.getUseCostPriceSwap()){
            // The markup comes from the connection's transfer markup rate and the item's own price
            // sum, and is added to the view's destination unit price for every sale-side field;
            // both branches compute it the same way and differ only in cost.
            Long nUpdatedPrice = CommonMathsUtil.calculateXPercentageOfValueY(connection.getTransferMarkupRate(), price.getPriceSum());
           
            pack.setUnitItemDiscount(0L);
            pack.setUnitItemPrice(view.getUnitDestPrice() + nUpdatedPrice);                                //BUYING PRICE BECOMES RETAIL/SALE
            pack.setUnitItemBalanceExlVat(view.getUnitDestPrice() + nUpdatedPrice);                         //BUYING PRICE BECOMES RETAIL/SALE
            pack.setUnitShelfPrice(view.getUnitDestPrice() + nUpdatedPrice);                               //BUYING PRICE BECOMES RETAIL/SALE
            pack.setUnitItemBalanceSalePlusVat(view.getUnitDestPrice() + nUpdatedPrice);                   //BUYING PRICE BECOMES RETAIL/SALE
            // In swap mode the destination's cost is this store's price sum.
            pack.setUnitCostPrice(price.getPriceSum());                                                     //DESTINATION BUYING PRICE BECOMES CURRENT SELLING PRICE
            pack.setTransfersUnitPrice(view.getUnitDestPrice() + nUpdatedPrice);                            //BUYING PRICE BECOMES RETAIL/SALE
        }
        else{
            Long nUpdatedPrice = CommonMathsUtil.calculateXPercentageOfValueY(connection.getTransferMarkupRate(), price.getPriceSum());
           
            pack.setUnitItemDiscount(0L);
            pack.setUnitItemPrice(view.getUnitDestPrice() + nUpdatedPrice);                                   //ADD MARKUP TO MY COST PRICE
            pack.setUnitItemBalanceExlVat(view.getUnitDestPrice() + nUpdatedPrice);                        //ADD MARKUP TO MY COST PRICE
            pack.setUnitShelfPrice(view.getUnitDestPrice() + nUpdatedPrice);                       //ADD MARKUP TO MY COST PRICE
            pack.setUnitItemBalanceSalePlusVat(view.getUnitDestPrice() + nUpdatedPrice);                //ADD MARKUP TO MY COST PRICE
            // Outside swap mode the cost is zero when the connection asks for zero costs, else the
            // view's cost price.
            if(connection.getUseZeroCosts()){
                pack.setUnitCostPrice(0L);                 //DESTINATION BUYING PRICE IS ZERO
            }
            else{
                pack.setUnitCostPrice(view.getCostPrice());         //DESTINATION BUYING PRICE BECOMES MY COST PRICE
            }

            pack.setTransfersUnitPrice(view.getUnitDestPrice() + nUpdatedPrice);                    //ADD MARKUP TO MY COST PRICE
        }
        
     
        // VAT amounts are zeroed, while the taxable flag and percent come from the item price and
        // the VAT-included flag from the delegation.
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

        // The pack is persisted before its links are set; the links are set on the managed entity
        // and written at flush.
        em.persist(pack);

        pack.setItem(realItemx);
        pack.setTransfer(delegateObj);
        pack.setApprovedBy(approvalkeys);
        pack.setAssignedTo(keys);

        // The stock flow is built from the finished pack, so it must run after all pack fields and
        // links are set.
        new StockFlowOperation.CreateStockFlowFromSalesPackOperation(pack, keys).performBusiness(em);

        //UPDATE MY FINANCES
        new AccountsManager.PostInventoryToBranchAccounts(
                realItemx,
                "Inventory Moved " + connection.getShopShortName(),
                price,
                qtyReduced,
                keys, destinationStoreId, delegationId).performBusiness(em);
        
        // The view's audit fields are reset so the caller sees the item as concluded.
        view.setAuditedVolume(0d);
        view.setConcludedAudit(Boolean.TRUE);
        return true;
    }

    /**
     * Views that failed the strict stock check; read after performBusiness to report them.
     */
    public List<ShopItemView> getProductWithIssuesList() {
        return productWithIssuesList;
    }
}
