/*
 * Writes off an item's whole counted stock and books the matching accounting entries.
 * performBusiness reads the quantity present from the view's flow report and records it as a
 * SalesPack priced at cost and tagged with the audit type. It then zeroes the item's store volume,
 * lowers the size's present quantity, creates a stock flow from the pack and calls
 * performSpecialOperations. That method picks the post* helpers by audit type, and each helper
 * books unit cost times quantity through an AccountsPostingOperation. Every posting and record in
 * one run shares the officer key, batch id and stockout date fixed in the constructor.
 */
package com.daldevex.salespoint.inventory;

import com.daldevex.data.operations.data.AbstractWriteDataOperation;
import com.daldevex.data.utils.CommonMathsUtil;
import com.daldevex.salespoint.audit.AuditTypes;
import com.daldevex.salespoint.entities.ItemSize;
import com.daldevex.salespoint.entities.LabelPrintSchedule;
import com.daldevex.salespoint.entities.SalesPack;
import com.daldevex.salespoint.entities.ShopAccountType;
import com.daldevex.salespoint.entities.ShopItem;
import com.daldevex.salespoint.entities.UnitPrice;
import com.daldevex.salespoint.entities.UserKeys;
import com.daldevex.salespoint.inventory.flows.StockFlowOperation;
import com.daldevex.salespoint.operations.accounts.AccountsManager;
import com.daldevex.salespoint.operations.accounts.AccountsPostingOperation;
import com.daldevex.salespoint.operations.inventory.CompositionBuilderOperation;
import com.daldevex.salespoint.operations.shopitems.ShopItemView;

import ha.lang.L;

import java.math.BigDecimal;
import java.util.Date;
import java.util.List;
import java.util.Map;

import javax.persistence.EntityManager;

public class StockResetDataOperation extends AbstractWriteDataOperation {

    private final AuditTypes audit;
    private final UserKeys entryOfficer;
    private final UserKeys approvalOfficer;
    /**
     * Holds the transaction id and is written as the pack's delegate id and as the batch reference
     * of every posting, so all rows from one reset can be matched together.
     */
    private final String stockOutBatchId;
    /**
     * Taken once at construction, so the pack dates, posting dates and label schedule date of a
     * run all carry the same instant, even if performBusiness runs much later.
     */
    private final Date stockoutDate;

    private ShopItemView view;

    private String transactionId;

    private String exitState;

    /**
     * The single key serves as both entry and approval officer, and the transaction id also
     * becomes the stock-out batch id.
     */
    public StockResetDataOperation(UserKeys key, AuditTypes removalType, ShopItemView vitem, String transactionId) {
        this.audit = removalType;
        this.entryOfficer = key;
        this.approvalOfficer = key;
        this.transactionId = transactionId;
        this.stockOutBatchId = transactionId;
        this.stockoutDate = new Date();
        this.view = vitem;
    }

    /**
     * This function is performed during stock removal business logic in order
     * to apply particular monetary entries to the accounts system. This is
     * actually a very logical way in which the accounting strategy should be
     * implemented. Because the different removal types entail different
     * finacial lines. See more in the AuditTypes enum.
     *
     * @param em
     * @throws Exception
     * @see
     * {@linkplain AuditTypes}
     */
    public void performSpecialOperations(final Double itemQty, Long costPrice, ShopItem item, AuditTypes atype, EntityManager em) throws Exception {
        // In case of wrong introduction of goods, we reverse the previous entries, in order to avoid false accounted amount
        switch (atype) {
            // Every listed case except DELEGATED first credits the inventory account with cost
            // times quantity, and the second call picks the debit side. An audit type not listed
            // here matches no case, so no entry is posted, although performBusiness has already
            // reduced the stock.
            case WRONG_INVENTORY:
                postAccounts(itemQty, costPrice, item, atype, em);
                postPayable(itemQty, costPrice, item, atype, em);
                break;
            // These three types take the same path as EXPIRED without the label job and debit the
            // wasted-cost account.
            case STOLEN:
            case MISSING:
            case DAMAGED_GOODS:
                // ToDO Stolen should be tracked somehow because we don't want to loss sight of security issue.
                postAccounts(itemQty, costPrice, item, atype, em);
                postWastedCostsExpenses(itemQty, costPrice, item, atype, em);
                break;
            // GIFT_ITEMS and CONSUMED both debit the normal cost-of-goods account.
            case GIFT_ITEMS:
                postAccounts(itemQty, costPrice, item, atype, em);
                postNormalCostsExpenses(itemQty, costPrice, item, atype, em);
                break;
            // postDelegates has an empty body, so this case books nothing in the accounts while
            // the stock itself is still written off.
            case DELEGATED:
                // Do nothing for now !! presumable we will overwrite this one
                // So that it doesn't post any entry at all.
                postDelegates(itemQty, costPrice, item, atype, em);
                break;
            // Besides the wasted-cost entries, this case queues an unprinted label schedule for
            // the removed quantity.
            case EXPIRED:
                // Create LABEL PRINT JOB ?? 
                postAccounts(itemQty, costPrice, item, atype, em);
                postWastedCostsExpenses(itemQty, costPrice, item, atype, em);
                createLabelQueues(itemQty, item, atype, em);
                break;
            case CONSUMED:
                postAccounts(itemQty, costPrice, item, atype, em);
                postNormalCostsExpenses(itemQty, costPrice, item, atype, em);
                break;
            // The debit side goes to the rented cost-of-goods account instead of a wasted or
            // normal cost account.
            case RENTED_OUT:
                postAccounts(itemQty, costPrice, item, atype, em);
                postRentedExpenses(itemQty, costPrice, item, atype, em);
                break;
        }
    }

    /**
     * Supplies the officer recorded on every posting and the key that performBusiness reloads for
     * the pack's assignee.
     */
    public UserKeys getEntryKey() {
        return entryOfficer;
    }

    public void postDelegates(Double itemQty, Long costPrice, ShopItem item, AuditTypes atype, EntityManager em) throws Exception {
        // Temporary entry: to cancel delegate accounting.
    }

    /**
     * Builds views from a raw-material map through CompositionBuilderOperation in the caller's
     * EntityManager.
     */
    private List<ShopItemView> compose(
            final EntityManager em, final Map<String, String> rawMatMap) throws Exception {
        CompositionBuilderOperation composecmd = new CompositionBuilderOperation(rawMatMap);
        return composecmd.compose(em);
    }

    /**
     * Debits ADJUST_PAYABLES with cost times quantity; with a unit cost of 250 and a quantity of
     * 4.0 the amount is 1000.
     */
    public void postPayable(Double itemQty, Long costPrice, ShopItem item, AuditTypes atype, EntityManager em) throws Exception {
        Long totalCost = CommonMathsUtil.multiply(costPrice, itemQty);
        // L.say fills #1, #2 and #3 in order with the quantity, the item description and the audit
        // type's display name.
        String outEx = L.say("#1 units of #2 #3.", itemQty, item.getItemDescription(), atype.getSimpleDisplayName());
        // The posting points back to the item through ShopItem.class and its id, and it carries
        // the quantity as text together with the shared date, officer and batch id.
        AccountsPostingOperation posting = new AccountsPostingOperation(
                ShopAccountType.ADJUST_PAYABLES, totalCost, AccountsManager.AccountMode.DEBIT, outEx, ShopItem.class, item.getId(), String.valueOf(itemQty), stockoutDate, getEntryKey(), stockOutBatchId);
        posting.performBusiness(em);
    }

    /**
     * This is the credit side that most audit types share: it takes cost times quantity out of the
     * inventory account.
     */
    public void postAccounts(Double itemQty, Long costPrice, ShopItem item, AuditTypes atype, EntityManager em) throws Exception {
        Long totalCost = CommonMathsUtil.multiply(costPrice, itemQty);
        String outEx = L.say("#1 units of #2 #3", itemQty, item.getItemDescription(), atype.getSimpleDisplayName());
        AccountsPostingOperation posting = new AccountsPostingOperation(
                ShopAccountType.INVENTORY_ACCOUNT, totalCost,
                AccountsManager.AccountMode.CREDIT, outEx, ShopItem.class, item.getId(), String.valueOf(itemQty), stockoutDate, getEntryKey(), stockOutBatchId);
        posting.performBusiness(em);
    }

    /**
     * Debits cost of goods with an "opened carton" text. The switch in performSpecialOperations
     * never reaches it.
     */
    public void postCartonOpened(Double itemQty, Long costPrice, ShopItem item, AuditTypes atype, EntityManager em) throws Exception {
        String outEx = L.say("#1 units of Carton #2 Opened",
                itemQty, item.getItemDescription(), atype.getSimpleDisplayName());
        Long totalCost = CommonMathsUtil.multiply(costPrice, itemQty);
        AccountsPostingOperation posting = new AccountsPostingOperation(
                ShopAccountType.COST_OF_GOODS_ACCOUNT, totalCost,
                AccountsManager.AccountMode.DEBIT, outEx, ShopItem.class, item.getId(), String.valueOf(itemQty), stockoutDate, getEntryKey(), stockOutBatchId);
        posting.performBusiness(em);
    }

    /**
     * Same shape as the other helpers; only the target account differs, here the wasted
     * cost-of-goods account, as a debit.
     */
    public void postWastedCostsExpenses(Double itemQty, Long costPrice, ShopItem item, AuditTypes atype, EntityManager em) throws Exception {
        String outEx = L.say("#1 units of #2 #3", itemQty, item.getItemDescription(), atype.getSimpleDisplayName());
        Long totalCost = CommonMathsUtil.multiply(costPrice, itemQty);
        AccountsPostingOperation posting = new AccountsPostingOperation(
                ShopAccountType.COST_OF_GOODS_WASTED_ACCOUNT, totalCost,
                AccountsManager.AccountMode.DEBIT, outEx, ShopItem.class, item.getId(), String.valueOf(itemQty), stockoutDate, getEntryKey(), stockOutBatchId);
        posting.performBusiness(em);
    }

    public void postNormalCostsExpenses(Double itemQty, Long costPrice, ShopItem item, AuditTypes atype, EntityManager em) throws Exception {
        String outEx = L.say("#1 units of #2 #3", itemQty, item.getItemDescription(), atype.getSimpleDisplayName());
        Long totalCost = CommonMathsUtil.multiply(costPrice, itemQty);
        AccountsPostingOperation posting = new AccountsPostingOperation(
                ShopAccountType.COST_OF_GOODS_ACCOUNT, totalCost,
                AccountsManager.AccountMode.DEBIT, outEx, ShopItem.class, item.getId(), String.valueOf(itemQty), stockoutDate, getEntryKey(), stockOutBatchId);
        posting.performBusiness(em);
    }

    public void postRentedExpenses(Double itemQty, Long costPrice, ShopItem item, AuditTypes atype, EntityManager em) throws Exception {
        String outEx = L.say("#1 units of #2 #3", itemQty, item.getItemDescription(), atype.getSimpleDisplayName());
        Long totalCost = CommonMathsUtil.multiply(costPrice, itemQty);
        AccountsPostingOperation posting = new AccountsPostingOperation(
                ShopAccountType.COST_OF_GOODS_RENTED_ACCOUNT, totalCost,
                AccountsManager.AccountMode.DEBIT, outEx, ShopItem.class, item.getId(), String.valueOf(itemQty), stockoutDate, getEntryKey(), stockOutBatchId);
        posting.performBusiness(em);
    }

    /**
     * Persists the schedule in the caller's EntityManager, so it commits or rolls back with the
     * rest of the reset. intValue drops the fraction, so a quantity of 2.7 queues 2 labels.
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
     * Which is the overriding entry point for all processing.
     *
     * @param em
     * @throws Exception
     */
    @Override
    public void performBusiness(final EntityManager em) throws Exception {

        // em.find returns null for an unknown id, and the next use of item would then throw
        // NullPointerException.
        ShopItem item = em.find(ShopItem.class, view.getItemId());

        // The officer keys are reloaded so that the pack and item link to managed UserKeys
        // instances.
        UserKeys keys = em.find(UserKeys.class, getEntryKey().getId());
        UserKeys approvedBy = em.find(UserKeys.class, approvalOfficer.getId());

        item.setLastModifiedBy(keys);

        // The amount removed comes from the flow report, not from the item's volumeInStore field,
        // and all of it is written off.
        Double present = view.getVolumeBasedOnFlowReport(em);
        Double qtyReduced = present;// value of zero could be because of data inconsistency !

        AuditTypes atype = audit;
        String remarks = "Data reset";

        Date exitDate = stockoutDate;

        // step one create a sales pack object...
        SalesPack pack = new SalesPack();
        pack.setQuantity(qtyReduced);
        pack.setExitTime(exitDate);
        pack.setExitDate(exitDate);

        pack.setBarcode(view.getItemTagCode());
        pack.setDelegateId(stockOutBatchId);
        UnitPrice price = item.getPrice();

        // Unit price, both balances and unit cost are all the cost price, with zero discount and
        // VAT; a cost of 500 gives 500 in each field.
        pack.setUnitItemDiscount(0L);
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
        pack.setVatPercent(0.0f);

        pack.setBarcode(view.getBarcode());
        pack.setCacheDesc(item.getCacheDesc());
        pack.setCategoryTagId(item.getCategoryTagId());
        pack.setParentbarCode(item.getParentBarCode());
        pack.setAuditType(atype);
        pack.setPromotion(remarks);
        pack.setRemarks(remarks);
        pack.setBatchCode(item.getBatchNo());
        // Read back from the pack, this equals the item's cost price and is the unit cost every
        // accounting helper multiplies.
        Long costPrice = pack.getUnitCostPrice();

        // Relations set after persist are still stored, because the pack is now managed and is
        // flushed with its later changes.
        em.persist(pack);

        pack.setItem(item);
        pack.setApprovedBy(approvedBy);
        pack.setAssignedTo(keys);

        // Store volume is set to zero outright rather than decremented, because the whole present
        // quantity was removed.
        item.setVolumeInStore(0.0);
        item.setLastUpdatedTime(new Date());

        ItemSize size = item.getItemSize();
        size = em.find(ItemSize.class, size.getId());
        // The size is reloaded by id and reduced by the pack quantity; 30 present minus 12 leaves
        // 18. The flow is built only after this, from the persisted pack, and the accounts are
        // posted last.
        size.setPresentQty(size.getPresentQty() - pack.getQuantity());

        // at this point there is a stockout pack that has already recorded 
        // the details of the action
        new StockFlowOperation.
                CreateStockFlowFromSalesPackOperation(pack, approvedBy).performBusiness(em);
        // then after Apportioning their various money entries to their respective accounts
        performSpecialOperations(qtyReduced, costPrice, item, atype, em);

    }

    public String getExitState() {
        return this.exitState;
    }

}
