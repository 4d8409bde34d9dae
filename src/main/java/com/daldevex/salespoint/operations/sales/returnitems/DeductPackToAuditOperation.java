/*
 * Writes off part of a shop item's stock. performBusiness builds a new SalesPack that carries zero
 * sale prices and the item's unit cost, and tags it with an audit type chosen from the
 * DeductPack's remark. It persists the pack and then hands off to performSpecialOperations, which
 * chooses the postings for that audit type: an inventory credit, a cost-of-goods, wasted-goods or
 * payables debit, an accrued expense row, or a label print job. Each posting is an
 * AccountsPostingOperation run in the same EntityManager, using the item's web track id as
 * transaction id and the user key given at construction. The DeductPack must already hold its
 * view.
 */
package com.daldevex.salespoint.operations.sales.returnitems;

import com.daldevex.data.operations.data.AbstractWriteDataOperation;
import com.daldevex.data.utils.CommonMathsUtil;
import com.daldevex.salespoint.audit.AuditTypes;
import com.daldevex.salespoint.entities.LabelPrintSchedule;
import com.daldevex.salespoint.entities.NewStockPack;
import com.daldevex.salespoint.entities.SalesPack;
import com.daldevex.salespoint.entities.ShopAccountType;
import com.daldevex.salespoint.entities.ShopExpense;
import com.daldevex.salespoint.entities.ShopInfo;
import com.daldevex.salespoint.entities.ShopItem;
import com.daldevex.salespoint.entities.UnitPrice;
import com.daldevex.salespoint.entities.UserKeys;
import com.daldevex.salespoint.operations.accounts.AccountsManager;
import com.daldevex.salespoint.operations.accounts.AccountsPostingOperation;
import com.daldevex.salespoint.operations.shopitems.ListItemNewStockEntriesOperation;
import com.daldevex.salespoint.operations.shopitems.ShopItemView;

import ha.lang.L;

import java.math.BigDecimal;
import java.util.Date;
import java.util.List;

import javax.persistence.EntityManager;

public class DeductPackToAuditOperation extends AbstractWriteDataOperation{

    private DeductPack stockReducer;
    private UserKeys key;
    private ShopInfo shopInfo;
    private String exitState;

    public DeductPackToAuditOperation(ShopInfo shopInfo, UserKeys key, DeductPack removalType) {
        this.stockReducer = removalType;
        this.key = key;
        this.shopInfo = shopInfo;
    }

    public UserKeys getKey() {
        return key;
    }

    public ShopInfo getShopInfo() {
        return shopInfo;
    }

    /**
     * From performBusiness only DAMAGED_GOODS and EXPIRED arrive here, but the method is public
     * and also branches on the other listed types. An audit type with no case posts nothing.
     */
    public void performSpecialOperations(Double itemQty, Long costPrice, ShopItem item, AuditTypes atype, EntityManager em) throws Exception{
        switch(atype){
            case DELEGATED:
                postDelegates(itemQty, costPrice, item, atype, em);
                break;
            // EXPIRED and the loss types below take the same three steps: credit inventory, debit
            // wasted goods, and queue labels for the units.
            case EXPIRED:   // Expense
               postAccounts(itemQty, costPrice, item, atype, em);
               postExpenses(itemQty, costPrice, item, atype, em);
               createLabelQueues(itemQty, item, atype, em);
               break;
            // Carton opening credits inventory and debits cost of goods with an accrued expense
            // row, but queues no labels.
            case CARTON_OPENING:
                postAccounts(itemQty, costPrice, item, atype, em);
                postCartonOpened(itemQty, costPrice, item, atype, em);
                break;
            case STOLEN:
            case MISSING:
            case DAMAGED_GOODS: // Expense
               postAccounts(itemQty, costPrice, item, atype, em);
               postExpenses(itemQty, costPrice, item, atype, em);
               createLabelQueues(itemQty, item, atype, em);
               break;
            // Gifts are written off like losses but need no labels.
            case GIFT_ITEMS: // Expense
                postAccounts(itemQty, costPrice, item, atype, em);
                postExpenses(itemQty, costPrice, item, atype, em);
                break;
            case WRONG_INVENTORY: // Account Balancing
                // Whole stock deducted and never sold: clear the barcode and stock entries
                if(Double.compare(itemQty, item.getVolumeInStore()) == 0){
                    List<SalesPack> ss = item.getSalesPacks();
                    // Double.compare needs an exact match, so deducting 9.5 of 10.0 units skips
                    // this block. Only an item with no SalesPack at all loses its barcode and
                    // stock entries.
                    if(ss.isEmpty()){
                       item.setBarCode(null);
                       List<NewStockPack> entries = new ListItemNewStockEntriesOperation(item.getId()).performBusiness(em);
                       for(NewStockPack np:entries){
                           // Each entry's links to the adding user and the store are nulled before
                           // em.remove deletes it.
                           np.setAddedBy(null);
                           np.setSalesStore(null);
                           em.remove(np);
                       }
                    }
                }
                // Whether or not the cleanup ran, inventory is credited and payables are debited
                // by the same cost.
                postAccounts(itemQty, costPrice, item, atype, em);
                postPayable(itemQty, costPrice, item, atype, em);
                break;
        }
    }
    public void postDelegates(Double itemQty, Long costPrice, ShopItem item, AuditTypes atype, EntityManager em) throws Exception{
        
    }
    /**
     * Debits ADJUST_PAYABLES by the product of unit cost and quantity from
     * CommonMathsUtil.multiply; for example, cost 250 and quantity 4.0 give 1000.
     */
    public void postPayable(Double itemQty, Long costPrice, ShopItem item, AuditTypes atype, EntityManager em) throws Exception{
        String transactionId = item.getUniqueItemWebTrackId();
        Long totalCost = CommonMathsUtil.multiply(costPrice, itemQty);
        item.getSupplier();
        String outEx = L.say("#1 units of #2 #3.", itemQty, item.getItemDescription(), atype.getSimpleDisplayName());
        AccountsPostingOperation accountsPosting = new AccountsPostingOperation(ShopAccountType.ADJUST_PAYABLES, totalCost, AccountsManager.AccountMode.DEBIT, outEx,
          ShopItem.class, item.getId(), itemQty+"", new Date(), key, transactionId);
        accountsPosting.performBusiness(em);
    }

    public void postInsurances(Double itemQty, Long costPrice, ShopItem item, AuditTypes atype, EntityManager em) throws Exception{

    }

    /**
     * Credits INVENTORY_ACCOUNT by cost times quantity. Each case pairs this credit with the debit
     * it posts next.
     */
    public void postAccounts(Double itemQty, Long costPrice, ShopItem item, AuditTypes atype, EntityManager em) throws Exception{
        String transactionId = item.getUniqueItemWebTrackId();
        Long totalCost = CommonMathsUtil.multiply(costPrice, itemQty);
        String outEx = L.say("#1 units of #2 #3", itemQty, item.getItemDescription(), atype.getSimpleDisplayName());
        AccountsPostingOperation accountsPosting = new AccountsPostingOperation(ShopAccountType.INVENTORY_ACCOUNT, totalCost, AccountsManager.AccountMode.CREDIT, outEx,
          ShopItem.class, item.getId(), itemQty+"", new Date(), key, transactionId);
        accountsPosting.performBusiness(em);
    }

    /**
     * Debits COST_OF_GOODS_ACCOUNT and also records an ACCRUAL ShopExpense of the same amount. The
     * expense carries the item's web track id as its tracing id, the same id the posting uses as
     * transaction id.
     */
    public void postCartonOpened(Double itemQty, Long costPrice, ShopItem item, AuditTypes atype, EntityManager em) throws Exception{
      String outEx = L.say("#1 units of Carton #2 Opened",itemQty, item.getItemDescription(), atype.getSimpleDisplayName());
      Long totalCost = CommonMathsUtil.multiply(costPrice, itemQty);
      String transactionId = item.getUniqueItemWebTrackId();
      AccountsPostingOperation accountsPosting = new AccountsPostingOperation(ShopAccountType.COST_OF_GOODS_ACCOUNT, totalCost, AccountsManager.AccountMode.DEBIT, outEx,
           ShopItem.class, item.getId(), itemQty+"", new Date(), key, transactionId);
      accountsPosting.performBusiness(em);
      ShopExpense exp = new ShopExpense();
      exp.setClassOfExpense("COST OF CARTON OPENED");
      exp.setAmount(totalCost);
      exp.setDescription(L.say("#1 Carton Was Opened Reducing Wholesale Count From Inventory", itemQty));
      exp.setExpenseDate(new Date());
      exp.setExpenseTime(new Date());
      exp.setExpIssueType(ShopExpense.ExpenseIssueType.ACCRUAL);
      exp.setPostedDate(new Date());
      exp.setPosterInfo(key.getFullname());
      exp.setTracingId(transactionId);
      em.persist(exp);
      // The expense is managed once persisted, so setting the poster afterwards is still written
      // at flush.
      exp.setPostedBy(key);
   }

    /**
     * Debits COST_OF_GOODS_WASTED_ACCOUNT only; unlike the carton case, no ShopExpense row is
     * written.
     */
    public void postExpenses(Double itemQty, Long costPrice, ShopItem item, AuditTypes atype, EntityManager em) throws Exception{
       String outEx = L.say("#1 units of #2 #3", itemQty, item.getItemDescription(), atype.getSimpleDisplayName());
       Long totalCost = CommonMathsUtil.multiply(costPrice, itemQty);
       String transactionId = item.getUniqueItemWebTrackId();
       AccountsPostingOperation accountsPosting = new AccountsPostingOperation(ShopAccountType.COST_OF_GOODS_WASTED_ACCOUNT, totalCost, AccountsManager.AccountMode.DEBIT, outEx,
          ShopItem.class, item.getId(), itemQty+"", new Date(), key, transactionId);
       accountsPosting.performBusiness(em);
    }

    /**
     * Queues an unprinted label job for the item's internal barcode. intValue truncates, so 2.7
     * units queue a quantity of 2.
     */
    public void createLabelQueues(Double itemQty, ShopItem item, AuditTypes atype, EntityManager em){
        LabelPrintSchedule printSchedule = new LabelPrintSchedule();
        printSchedule.setAtype(atype);
        printSchedule.setItemDescription(item.getItemDescription());
        printSchedule.setItemBarCode(item.getInternalBarcode());
        printSchedule.setPrinted(Boolean.FALSE);
        printSchedule.setQuantity(itemQty.intValue());
        printSchedule.setSetDate(new Date());
        printSchedule.setComments(atype.getSimpleDisplayName());
        em.persist(printSchedule);
    }

    public String getExitState() {
        return exitState;
    }
        
    
    @Override
    public void performBusiness(EntityManager em) throws Exception {
        // The view comes from the DeductPack's cache, filled by getItemView or setView; it is not
        // loaded here, and its item id selects the ShopItem.
        ShopItemView view = stockReducer.getView();
        ShopItem item = em.find(ShopItem.class, view.getItemId());
    
        // The user is re-read through em, so approvedBy points at an instance that this
        // EntityManager manages.
        UserKeys keys = em.find(UserKeys.class, key.getId());
        
        SalesPack pack = new SalesPack();
        pack.setQuantity(stockReducer.getDeductQty());
        pack.setExitTime(new Date());
        pack.setExitDate(new Date());
        pack.setBarcode(item.getBarCode());
        UnitPrice price = item.getPrice();
        
        // A written-off pack carries no sale value: every price, discount and VAT figure is zero,
        // and only the unit cost is kept for the postings.
        pack.setUnitItemDiscount(0L);
        pack.setUnitItemPrice(0L);
        pack.setUnitItemBalanceExlVat(0L);
        pack.setUnitItemVatAmount(0L);
        pack.setUnitItemVatAmountExact(BigDecimal.ZERO);
        pack.setUnitItemBalanceSalePlusVat(0L);
        pack.setUnitCostPrice(price.getCostPrice());
        pack.setItemDescription(item.getItemDescription());
        pack.setStoreCode(item.getStoreCode());
        pack.setTaxable(Boolean.FALSE);
        pack.setVatIncluded(Boolean.TRUE);
        pack.setVatPercent(0.0F);
        pack.setBarcode(item.getBarCode());
        pack.setCacheDesc(item.getItemDescription());
        pack.setCategoryTagId(item.getCategoryTagId());
        pack.setParentbarCode(item.getParentBarCode());
        
        // UNSUITABLE matches no case. Its postings still run as DAMAGED_GOODS, and setAuditType is
        // not called on the pack.
        AuditTypes atype = AuditTypes.DAMAGED_GOODS;
        
        switch(stockReducer.getRemark()){
            case DAMAGED:
                atype = AuditTypes.DAMAGED_GOODS;
                pack.setAuditType(atype);
                break;
            case EXPIRED:
                atype = AuditTypes.EXPIRED;
                pack.setAuditType(atype);
                break;            
        }
        // The enum name goes into the text, as in "Returned Because EXPIRED", and is copied into
        // the promotion field.
        pack.setRemarks("Returned Because " + stockReducer.getRemark());
        pack.setPromotion(pack.getRemarks());
        Long costPrice = pack.getUnitCostPrice();
        em.persist(pack);
        // The pack is managed after persist, so the item, approver and supplier set here are
        // written at flush.
        pack.setItem(item);
        pack.setApprovedBy(keys);
        pack.setSuppliedBy(view.getProductSupplier(em));
        
        // The postings use the deduct quantity and the unit cost, so 3.0 units at cost 200 move
        // 600 through each account posted.
        performSpecialOperations(stockReducer.getDeductQty(), costPrice, item, atype, em);
    }
    
}
