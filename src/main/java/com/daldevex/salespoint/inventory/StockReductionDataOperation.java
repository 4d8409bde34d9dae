/*
 * Applies a stock-count correction to one shop item and posts its accounting effects.
 * performBusiness locks the item, subtracts the audited shelf-plus-warehouse count from the
 * flow-report volume, and when that difference is zero or more records it as a cost-priced
 * SalesPack. It then lowers the item and size quantities, writes a stock flow, and hands the
 * difference to performSpecialOperations. That dispatcher picks the ledger postings for an audit
 * type, and every AccountsPostingOperation it builds carries stockoutDate, the entry officer and
 * stockOutBatchId from the constructor. A negative difference posts nothing and sets exitState to
 * "VOLUME_ERROR".
 */
package com.daldevex.salespoint.inventory;

import com.daldevex.data.madex.MadexParserUtils;
import com.daldevex.data.operations.Global;
import com.daldevex.data.operations.data.AbstractWriteDataOperation;
import com.daldevex.data.utils.CommonMathsUtil;
import com.daldevex.harmony.data.HarmonySettings;
import com.daldevex.salespoint.audit.AuditTypes;
import com.daldevex.salespoint.entities.ItemSize;
import com.daldevex.salespoint.entities.LabelPrintSchedule;
import com.daldevex.salespoint.entities.NewStockPack;
import com.daldevex.salespoint.entities.SalesPack;
import com.daldevex.salespoint.entities.ShopAccountType;
import com.daldevex.salespoint.entities.ShopItem;
import com.daldevex.salespoint.entities.ShopItemAudit;
import com.daldevex.salespoint.entities.Supplier;
import com.daldevex.salespoint.entities.UnitPrice;
import com.daldevex.salespoint.entities.UserKeys;
import com.daldevex.salespoint.inventory.flows.StockFlowOperation;
import com.daldevex.salespoint.operations.accounts.AccountsManager;
import com.daldevex.salespoint.operations.accounts.AccountsPostingOperation;
import com.daldevex.salespoint.operations.inventory.CompositionBuilderOperation;
import com.daldevex.salespoint.operations.shopitems.ShopItemView;
import com.daldevex.salespoint.operations.store.AddNewStockPackOperation;

import ha.lang.L;

import java.math.BigDecimal;
import java.util.Date;
import java.util.List;
import java.util.Map;

import javax.persistence.EntityManager;
import javax.persistence.LockModeType;

/**
 * A write operation that runs inside the caller's EntityManager. Its final fields are fixed in the
 * constructor and read by every posting method, so one instance represents one audit adjustment.
 */
public class StockReductionDataOperation extends AbstractWriteDataOperation {

    /**
     * Source of the shelf and warehouse counts, the session id used in pack remarks and delegate
     * id, and the audit start date.
     */
    private final ShopItemAudit audit;
    private final UserKeys entryOfficer;
    private final UserKeys approvalOfficer;
    /**
     * Passed as the last argument to each AccountsPostingOperation. It comes from the
     * constructor's delegateId parameter.
     */
    private final String stockOutBatchId;
    /**
     * Copied from the audit start at construction. It dates postings, rebuilt raw-material packs
     * and label schedules.
     */
    private final Date stockoutDate;
    /**
     * Identifies the item via getItemId and supplies the flow-report volume. performBusiness also
     * writes back to it: the added volume on a strict-policy failure and the lastAuditOk flag on a
     * negative difference.
     */
    private ShopItemView view;
    /**
     * May be null. RETURNSUPPLIER posts only when it is set, and performBusiness stores it as the
     * pack's suppliedBy.
     */
    private Supplier supplier = null;
    /**
     * Stays null on success and becomes "VOLUME_ERROR" when the audited count exceeds the recorded
     * volume.
     */
    private String exitState;

    public StockReductionDataOperation(UserKeys key, ShopItemAudit removalType,
                                       String delegateId, UserKeys approvalOfficer, ShopItemView vitem, Supplier supplier) {
        this.audit = removalType;
        this.entryOfficer = key;
        this.approvalOfficer = approvalOfficer;
        this.stockOutBatchId = delegateId;
        // Reading the audit start here means removalType must be non-null when the operation is
        // constructed.
        this.stockoutDate = removalType.getAuditStart();
        view = vitem;
        this.supplier = supplier;
    }

    /**
     * costPrice is a per-unit Long amount, and each posting helper multiplies it by itemQty. Most
     * branches pair an inventory credit from postAccounts with a debit to a type-specific account.
     * Types with no case post nothing.
     */
    public void performSpecialOperations(Double itemQty, Long costPrice, ShopItem item, AuditTypes atype, EntityManager em) throws Exception {
        switch (atype) {
            // Credits inventory, debits ADJUST_PAYABLES, then returns the raw materials the item
            // consumed. performBusiness always passes WRONG_INVENTORY, so this is the branch it
            // reaches.
            case WRONG_INVENTORY: {
                postAccounts(itemQty, costPrice, item, atype, em);
                postPayable(itemQty, costPrice, item, atype, em);
                revertRawMaterialsUsed(itemQty, item, em);
            }
            break;

            case STOLEN:
            case MISSING:
            // STOLEN and MISSING fall through to this case, so all three types debit the
            // wasted-goods account.
            case DAMAGED_GOODS: {
                postAccounts(itemQty, costPrice, item, atype, em);
                postWastedCostsExpenses(itemQty, costPrice, item, atype, em);
            }
            break;

            case GIFT_ITEMS: {
                postAccounts(itemQty, costPrice, item, atype, em);
                postNormalCostsExpenses(itemQty, costPrice, item, atype, em);
            }
            break;

            case DELEGATED: {
                postDelegates(itemQty, costPrice, item, atype, em);
            }
            break;

            case EXPIRED: {
                postAccounts(itemQty, costPrice, item, atype, em);
                postWastedCostsExpenses(itemQty, costPrice, item, atype, em);
                // Besides the postings, EXPIRED queues labels for the removed quantity.
                createLabelQueues(itemQty, item, atype, em);
            }
            break;

            case CONSUMED: {
                postAccounts(itemQty, costPrice, item, atype, em);
                postNormalCostsExpenses(itemQty, costPrice, item, atype, em);
            }
            break;

            case RETURNSUPPLIER: {
                // With a null supplier, a return posts nothing at all, not even the inventory
                // credit.
                if (supplier != null) {
                    postStockReturnAccount(itemQty, costPrice, item, atype, em);
                }
            }
            break;

            case RENTED_OUT: {
                postAccounts(itemQty, costPrice, item, atype, em);
                postRentedExpenses(itemQty, costPrice, item, atype, em);
            }
            break;

            case RAW_PROCESSING: {
                // getClassType must be non-null here. A STOCK item whose raw materials are managed
                // ON_STOCK gets the balanced inventory credit and debit from postRawMaterials
                // instead of a cost-of-goods expense.
                if (item.getClassType().equalsIgnoreCase("STOCK")) {
                    String rawManaType = item.getRawMaterialManType();
                    if ((rawManaType != null) && (rawManaType.equalsIgnoreCase("ON_STOCK"))) {
                        postRawMaterials(itemQty, costPrice, item, atype, em);
                        // Leaves the switch, so the postAccounts and postNormalCostsExpenses calls
                        // below run only for items that do not match this case.
                        break;
                    }
                }
                postAccounts(itemQty, costPrice, item, atype, em);
                postNormalCostsExpenses(itemQty, costPrice, item, atype, em);

            }
            break;

            default: {

            }
            break;
        }
    }

    public UserKeys getEntryKey() {
        return entryOfficer;
    }

    /**
     * The body posts nothing, so a DELEGATED reduction leaves the ledgers unchanged.
     */
    public void postDelegates(Double itemQty, Long costPrice, ShopItem item, AuditTypes atype, EntityManager em) throws Exception {
    }

    /**
     * Turns the parsed raw-material map into views. Each view's processing volume is then scaled
     * per unit of the finished item.
     */
    private List<ShopItemView> compose(EntityManager em, Map<String, String> rawMatMap) throws Exception {
        return new CompositionBuilderOperation(rawMatMap).compose(em);
    }


    /**
     * Acts only for auto-managed items whose raw materials are ON_STOCK and whose description tag
     * set parses to a non-empty map. Each component gets back revert_volume times its processing
     * volume as a new UNDO_RAW_MATERIAL stock pack; for example, reverting 4 units with a
     * processing volume of 0.5 adds 2.0 units of that component.
     */
    private void revertRawMaterialsUsed(Double revert_volume, ShopItem it, EntityManager em) throws Exception {
        if (!it.getAutoManageRawMaterials()) {
            return;
        }

        String rawManaType = it.getRawMaterialManType();
        if ((rawManaType != null) && (rawManaType.equalsIgnoreCase("ON_STOCK"))) {
            String rawMatDescSet = it.getDescriptionTagSet();
            if (rawMatDescSet == null) {
                return;
            }
            if (rawMatDescSet.isEmpty()) {
                return;
            }
            // The description tag set is the only source of the component list. A string that
            // parses to nothing ends the method without changes.
            Map<String, String> rawMatMap = MadexParserUtils.stringToHashTable(rawMatDescSet);
            if (rawMatMap.isEmpty()) {
                return;
            }
            List<ShopItemView> items = compose(em, rawMatMap);
            for (ShopItemView rawPcsItem : items) {
                Double tt = CommonMathsUtil.multiply(revert_volume, rawPcsItem.getProcessingVolume());
                // A zero product would create an empty stock pack, so that component is skipped.
                if (tt == 0.0D) {
                    continue;
                }

                // The fresh raw item supplies the expiry date, picture link and supplier email
                // copied into the returned pack.
                ShopItem rawit = rawPcsItem.loadFreshItemObject(em);

                AddNewStockPackOperation add1 = new AddNewStockPackOperation(this.getEntryKey(), approvalOfficer,
                        getRawComposeReturn(rawPcsItem, tt, rawit), AuditTypes.UNDO_RAW_MATERIAL, rawPcsItem,
                        "Reverted Raw Materials", stockoutDate, rawPcsItem.getBarcode());
                // Each component is added in the same EntityManager. An exception partway through
                // the loop propagates after the earlier components have already been added.
                add1.performBusiness(em);
            }
        }
    }

    /**
     * Builds a pack for a raw-material return, valued at the component view's cost, unit and
     * carton prices. It is dated stockoutDate for stock, arrival and time, and starts with
     * postedQuantity 0.
     */
    private NewStockPack getRawComposeReturn(ShopItemView view, Double qtyToAddOrReturn, ShopItem rawit) {
        NewStockPack newInventoryPack = new NewStockPack();
        newInventoryPack.setBatchUniqueTag(view.getUniqueBatchCode());
        newInventoryPack.setPostedQuantity(0D);
        newInventoryPack.setExpireDate(rawit.getExpireDate());
        newInventoryPack.setItemDescription(view.getItemDescription());
        newInventoryPack.setItemTag(view.getBarcode());
        newInventoryPack.setNewStockDate(stockoutDate);
        newInventoryPack.setArrivalDate(stockoutDate);
        newInventoryPack.setNewStockTime(stockoutDate);
        Double purchasedQty = qtyToAddOrReturn;
        boolean mustAudit = false;
        Global.log(this, "Requires Audit..." + mustAudit);
        // The pack is created already approved and marked as not requiring audit.
        newInventoryPack.setRequiresAudit(mustAudit);
        newInventoryPack.setApproved(Boolean.TRUE);
        newInventoryPack.setQuantity(purchasedQty);
        newInventoryPack.setComesInCarton(view.getComesInCarton());

        newInventoryPack.setUnitSellingPrice(view.getUnitPrice());
        newInventoryPack.setUnitPurchasedPrice(view.getCostPrice());
        // The exact cost is derived from the same Long cost price, so it carries no extra
        // precision.
        newInventoryPack.setUnitPurchasedPriceExact(BigDecimal.valueOf(view.getCostPrice()));
        newInventoryPack.setUnitCartonPrice(view.getUnitBulkPrice());
        newInventoryPack.setCategory(view.getHumanName());
        newInventoryPack.setVariant(view.getColorName());
        newInventoryPack.setItemsize(view.getSizeName());
        newInventoryPack.setBrand(view.getLabelName());
        newInventoryPack.setClassType(view.getClassType());

        newInventoryPack.setCartonQty(view.getQtyPerCarton());

        newInventoryPack.setType(AuditTypes.UNDO_RAW_MATERIAL);
        newInventoryPack.setPictureUrl(rawit.getPictureFileLink());
        newInventoryPack.setSupplierEmail(rawit.getSupplierEmail());

        return newInventoryPack;
    }


    /**
     * Credits and debits INVENTORY_ACCOUNT by the same amount with the same description, so that
     * account nets to zero. For example, a cost of 250 and a quantity of 4 post 1000 on each side.
     */
    public void postRawMaterials(Double itemQty, Long costPrice, ShopItem item, AuditTypes atype, EntityManager em) throws Exception {
        Long totalCost = CommonMathsUtil.multiply(costPrice, itemQty);
        String outEx = L.say("#1 units of #2 #3", itemQty, item.getItemDescription(), atype.getSimpleDisplayName());

        AccountsPostingOperation creditPosting = new AccountsPostingOperation(ShopAccountType.INVENTORY_ACCOUNT,
                totalCost, AccountsManager.AccountMode.CREDIT, outEx, ShopItem.class,
                item.getId(), String.valueOf(itemQty), stockoutDate, this.getEntryKey(), stockOutBatchId);

        creditPosting.performBusiness(em);

        AccountsPostingOperation debitPosting = new AccountsPostingOperation(ShopAccountType.INVENTORY_ACCOUNT,
                totalCost, AccountsManager.AccountMode.DEBIT, outEx, ShopItem.class,
                item.getId(), String.valueOf(itemQty), stockoutDate, this.getEntryKey(), stockOutBatchId);

        debitPosting.performBusiness(em);
    }

    /**
     * Debits ADJUST_PAYABLES with the cost total. In the WRONG_INVENTORY branch this pairs with
     * the inventory credit from postAccounts.
     */
    public void postPayable(Double itemQty, Long costPrice, ShopItem item, AuditTypes atype, EntityManager em) throws Exception {
        Supplier supp = item.getSupplier();
        Long totalCost = CommonMathsUtil.multiply(costPrice, itemQty);
        String outEx = L.say("#1 units of #2 #3.", itemQty, item.getItemDescription(), atype.getSimpleDisplayName());

        AccountsPostingOperation payablePosting = new AccountsPostingOperation(ShopAccountType.ADJUST_PAYABLES,
                totalCost, AccountsManager.AccountMode.DEBIT, outEx, ShopItem.class,
                item.getId(), String.valueOf(itemQty), stockoutDate, this.getEntryKey(), stockOutBatchId);

        payablePosting.performBusiness(em);
    }

    /**
     * The inventory-credit half shared by most audit types. Callers add the matching debit through
     * a separate helper, such as postWastedCostsExpenses or postNormalCostsExpenses.
     */
    public void postAccounts(Double itemQty, Long costPrice, ShopItem item, AuditTypes atype, EntityManager em) throws Exception {
        Long totalCost = CommonMathsUtil.multiply(costPrice, itemQty);
        String outEx = L.say("#1 units of #2 #3", itemQty, item.getItemDescription(), atype.getSimpleDisplayName());
        AccountsPostingOperation inventoryPosting = new AccountsPostingOperation(ShopAccountType.INVENTORY_ACCOUNT,
                totalCost, AccountsManager.AccountMode.CREDIT, outEx, ShopItem.class,
                item.getId(), String.valueOf(itemQty), stockoutDate, this.getEntryKey(), stockOutBatchId);

        inventoryPosting.performBusiness(em);
    }


    /**
     * Posts the unit cost price multiplied by quantity against the supplier record: credit
     * inventory and debit accounts payable. Needs a non-null supplier.
     */
    public void postStockReturnAccount(Double itemQty, Long costPrice, ShopItem item, AuditTypes atype, EntityManager em) throws Exception {
        // The entries are keyed to the Supplier class and the supplier's store account number, not
        // to the item id and quantity used by the other helpers.
        Long totalCost = CommonMathsUtil.multiply(costPrice, itemQty);
        AccountsPostingOperation updateAccountsInventory = new AccountsPostingOperation(ShopAccountType.INVENTORY_ACCOUNT,
                totalCost, AccountsManager.AccountMode.CREDIT, "Return of " + item.getItemDescription(), Supplier.class,
                supplier.getId(), supplier.getStoreAccountNo(), stockoutDate, this.getEntryKey(), stockOutBatchId);

        updateAccountsInventory.performBusiness(em);

        AccountsPostingOperation updateAccountsPayable = new AccountsPostingOperation(ShopAccountType.ACCOUNT_PAYABLE,
                totalCost, AccountsManager.AccountMode.DEBIT, "Return of " + item.getItemDescription(), Supplier.class,
                supplier.getId(), supplier.getStoreAccountNo(), stockoutDate, this.getEntryKey(), stockOutBatchId);

        updateAccountsPayable.performBusiness(em);
    }

    /**
     * Debits COST_OF_GOODS_ACCOUNT with the cost total, keyed to the item id and quantity like the
     * other expense helpers.
     */
    public void postCartonOpened(Double itemQty, Long costPrice, ShopItem item, AuditTypes atype, EntityManager em) throws Exception {
        String outEx = L.say("#1 units of Carton #2 Opened", itemQty, item.getItemDescription(), atype.getSimpleDisplayName());
        Long totalCost = CommonMathsUtil.multiply(costPrice, itemQty);

        AccountsPostingOperation expensePosting = new AccountsPostingOperation(ShopAccountType.COST_OF_GOODS_ACCOUNT,
                totalCost, AccountsManager.AccountMode.DEBIT, outEx, ShopItem.class,
                item.getId(), String.valueOf(itemQty), stockoutDate, this.getEntryKey(), stockOutBatchId);

        expensePosting.performBusiness(em);
    }

    /**
     * Debits the wasted-goods account. This pairs with the inventory credit for stolen, missing,
     * damaged and expired stock.
     */
    public void postWastedCostsExpenses(Double itemQty, Long costPrice, ShopItem item, AuditTypes atype, EntityManager em) throws Exception {
        String outEx = L.say("#1 units of #2 #3", itemQty, item.getItemDescription(), atype.getSimpleDisplayName());
        Long totalCost = CommonMathsUtil.multiply(costPrice, itemQty);

        AccountsPostingOperation expensePosting = new AccountsPostingOperation(ShopAccountType.COST_OF_GOODS_WASTED_ACCOUNT,
                totalCost, AccountsManager.AccountMode.DEBIT, outEx, ShopItem.class,
                item.getId(), String.valueOf(itemQty), stockoutDate, this.getEntryKey(), stockOutBatchId);

        expensePosting.performBusiness(em);
    }

    /**
     * Debits the normal cost-of-goods account for gifts, consumption and raw processing that does
     * not take the ON_STOCK path.
     */
    public void postNormalCostsExpenses(Double itemQty, Long costPrice, ShopItem item, AuditTypes atype, EntityManager em) throws Exception {
        String outEx = L.say("#1 units of #2 #3", itemQty, item.getItemDescription(), atype.getSimpleDisplayName());
        Long totalCost = CommonMathsUtil.multiply(costPrice, itemQty);

        AccountsPostingOperation expensePosting = new AccountsPostingOperation(ShopAccountType.COST_OF_GOODS_ACCOUNT,
                totalCost, AccountsManager.AccountMode.DEBIT, outEx, ShopItem.class,
                item.getId(), String.valueOf(itemQty), stockoutDate, this.getEntryKey(), stockOutBatchId);

        expensePosting.performBusiness(em);
    }

    /**
     * Debits the rented-goods account to pair with the RENTED_OUT inventory credit.
     */
    public void postRentedExpenses(Double itemQty, Long costPrice, ShopItem item, AuditTypes atype, EntityManager em) throws Exception {
        String outEx = L.say("#1 units of #2 #3", itemQty, item.getItemDescription(), atype.getSimpleDisplayName());
        Long totalCost = CommonMathsUtil.multiply(costPrice, itemQty);

        AccountsPostingOperation expensePosting = new AccountsPostingOperation(ShopAccountType.COST_OF_GOODS_RENTED_ACCOUNT,
                totalCost, AccountsManager.AccountMode.DEBIT, outEx, ShopItem.class,
                item.getId(), String.valueOf(itemQty), stockoutDate, this.getEntryKey(), stockOutBatchId);

        expensePosting.performBusiness(em);
    }

    /**
     * Persists an unprinted label schedule tagged with the audit type and the internal barcode.
     * intValue truncates the quantity, so 2.7 units queue 2 labels.
     */
    public void createLabelQueues(Double itemQty, ShopItem item, AuditTypes atype, EntityManager em) {
        LabelPrintSchedule printSchedule = new LabelPrintSchedule();
        printSchedule.setAtype(atype);
        printSchedule.setItemDescription(item.getItemDescription());
        printSchedule.setItemBarCode(item.getInternalBarcode());
        printSchedule.setPrinted(Boolean.FALSE);
        printSchedule.setQuantity(itemQty.intValue());
        printSchedule.setSetDate(stockoutDate);
        printSchedule.setComments(atype.getSimpleDisplayName());
        em.persist(printSchedule);
    }

    /**
     * Returns null unless the last performBusiness found a negative difference.
     */
    public String getExitState() {
        return exitState;
    }

    @Override
    public void performBusiness(EntityManager em) throws Exception {

        // Used only to read the strict-inventory policy further down.
        HarmonySettings salesSettings = new HarmonySettings();
        ShopItem item = em.find(ShopItem.class, view.getItemId());
        // The pessimistic write lock holds the item row until the transaction ends. This stops
        // another reduction from changing the volume between the read below and setVolumeInStore.
        em.lock(item, LockModeType.PESSIMISTIC_WRITE);

        // Both officers are reloaded by id, so the entities set on the item and pack are managed
        // by this EntityManager.
        UserKeys keys = em.find(UserKeys.class, getEntryKey().getId());

        UserKeys approvedBy = em.find(UserKeys.class, approvalOfficer.getId());
        item.setLastModifiedBy(keys); //update LastModifiedBy

        Double audited = audit.getShelfQty() + audit.getWarehouseQty();
        // Recorded stock according to the flow report. Together with the audited count, it gives
        // the difference: recorded 10 against shelf 3 plus warehouse 4 gives a reduction of 3.
        Double present = view.getVolumeBasedOnFlowReport(em);

        // difference between the recorded stock and the audited count
        Double qtyReduced = present - audited;

        // Fixed to WRONG_INVENTORY, so performSpecialOperations always takes that branch from
        // here.
        AuditTypes atype = AuditTypes.WRONG_INVENTORY;

        // A zero difference still passes this test, so it persists a zero-quantity pack and
        // zero-value postings.
        if (qtyReduced >= 0D) {
            Date exitDate = audit.getAuditStart();
            String remarks = "Audit adjustments for session " + audit.getSessionId();
            SalesPack pack = new SalesPack();
            pack.setQuantity(qtyReduced);

            pack.setExitTime(exitDate);
            pack.setExitDate(exitDate);
            pack.setBarcode(view.getItemTagCode());
            pack.setDelegateId(audit.getSessionId());
            UnitPrice price = item.getPrice();

            pack.setUnitItemDiscount(0L);

            // Price, balance and cost are all set to the item's cost price, with no discount or
            // VAT. The pack therefore values the removal at cost, not at the selling price.
            pack.setUnitItemPrice(price.getCostPrice());

            pack.setUnitItemBalanceExlVat(price.getCostPrice());
            pack.setUnitItemVatAmount(0L);
            pack.setUnitItemVatAmountExact(BigDecimal.ZERO);

            pack.setUnitItemBalanceSalePlusVat(price.getCostPrice());
            pack.setUnitCostPrice(price.getCostPrice());
            pack.setLastUpdatedTime(new Date());
            pack.setItemDescription(item.getItemDescription());
            pack.setTaxable(Boolean.FALSE);
            pack.setVatIncluded(Boolean.TRUE);
            pack.setVatPercent(0F);
            // This overrides the item tag code set earlier, so the stored barcode is the view's
            // barcode.
            pack.setBarcode(view.getBarcode());
            pack.setCacheDesc(item.getCacheDesc());
            pack.setCategoryTagId(item.getCategoryTagId());
            pack.setParentbarCode(item.getParentBarCode());
            pack.setAuditType(atype);
            pack.setPromotion(remarks);
            pack.setRemarks(remarks);
            pack.setBatchCode(item.getBatchNo());
            // The per-unit cost that performSpecialOperations multiplies by the reduced quantity.
            Long costPrice = pack.getUnitCostPrice();
            pack.setStoreCode(item.getStoreCode());

            // The pack is managed once persisted, so the associations set just after it are still
            // tracked and written by the EntityManager.
            em.persist(pack);
            pack.setItem(item);
            pack.setApprovedBy(approvedBy);
            pack.setAssignedTo(keys);
            pack.setSuppliedBy(supplier);
            {
                Double qtyToReduce = pack.getQuantity();
                // The volume is read again after the lock, so the check below compares against the
                // locked state.
                Double currentCount = view.getVolumeBasedOnFlowReport(em);
                // When the setting is absent, the default of TRUE makes strict checking apply.
                boolean enablestrict = salesSettings.getBoolSettingsUnitByKey(em, "admin.policy.enable.strict.inventory", Boolean.TRUE);
                if (enablestrict) {
                    // Under the strict policy, a reduction above the current count records the
                    // requested amount on the view and throws. This stops the operation before the
                    // volume, size and postings change.
                    if (!(currentCount >= qtyToReduce)) {
                        view.setAddedVolume(qtyToReduce);
                        throw new Exception("Quantity to deduct greater than available!");
                    }
                    item.setVolumeInStore(currentCount - qtyToReduce);
                } else {
                    // Without the strict policy, the same subtraction runs unchecked, so the
                    // stored volume can go negative.
                    item.setVolumeInStore(currentCount - qtyToReduce);
                }
            }
            item.setLastUpdatedTime(new Date());
            ItemSize size = item.getItemSize();
            // The size is loaded again by id and its present quantity is lowered by the same
            // amount as the item volume.
            size = em.find(ItemSize.class, size.getId());
            size.setPresentQty(size.getPresentQty() - pack.getQuantity());

            // Writes the stock-flow record from the pack, attributed to the approving officer.
            new StockFlowOperation.CreateStockFlowFromSalesPackOperation(pack, approvedBy).performBusiness(em);
            // The postings run last, after the quantity changes, using the pack's cost price and
            // the full difference.
            performSpecialOperations(qtyReduced, costPrice, item, atype, em);
        } else {

            // An audited count above the recorded stock, for example 8 against 5, gives -3. That
            // case changes no stock and throws nothing; it only flags the view, sets the exit
            // state and logs.
            view.setLastAuditOk(false);
            exitState = "VOLUME_ERROR";

            Global.logError(this, "Unable to post stock reduction: " + qtyReduced + " for " + view.getItemDescription());
        }
    }
}
