/*
 * Posts a purchase order's received stock into inventory and into the accounts. performBusiness
 * reloads the StoreSupply, walks the NewStockPack entries listed under it, and calls addAnItem for
 * each unprocessed one. addAnItem updates the pack, raises the shop item's stock, revalues the
 * existing stock when the cost moves by more than 500, resets prices and records a stock flow.
 * Afterwards the order is marked posted, any initial payment is posted as a cash or bank expense,
 * the inventory is posted to the accounts, and the context is flushed.
 */
package com.daldevex.salespoint.operations.store;

import com.daldevex.data.operations.data.AbstractWriteDataOperation;
import com.daldevex.data.utils.CommonMathsUtil;
import com.daldevex.data.utils.CommonRandomNoUtils;
import com.daldevex.salespoint.audit.AuditTypes;
import com.daldevex.salespoint.entities.BankAccount;
import com.daldevex.salespoint.entities.NewStockPack;
import com.daldevex.salespoint.entities.ShopAccountType;
import com.daldevex.salespoint.entities.ShopExpense;
import com.daldevex.salespoint.entities.ShopItem;
import com.daldevex.salespoint.entities.StoreSupply;
import com.daldevex.salespoint.entities.Supplier;
import com.daldevex.salespoint.entities.UnitPrice;
import com.daldevex.salespoint.entities.UserKeys;
import com.daldevex.salespoint.inventory.flows.StockFlowOperation;
import com.daldevex.salespoint.inventory.suppliers.ListAllItemsUnderPurchaseOrderOperation;
import com.daldevex.salespoint.operations.accounts.AccountsManager;
import com.daldevex.salespoint.operations.accounts.AccountsPostingOperation;
import com.daldevex.salespoint.operations.shopitems.ShopItemView;

import ha.lang.L;

import java.util.Date;
import java.util.List;

import javax.persistence.EntityManager;

public class AddPOToStockPackOperation extends AbstractWriteDataOperation {
    private boolean fromApproval;
    private StoreSupply poorder;
    private UserKeys userk;
    /**
     * Copied into each pack's remarks before the pack is saved, then replaced by fixed text later
     * in addAnItem.
     */
    private String remark;

    public AddPOToStockPackOperation(StoreSupply poorder, UserKeys userk) {
        this.poorder = poorder;
        this.userk = userk;
    }

    public boolean isFromApproval() {
        return fromApproval;
    }

    public void setFromApproval(boolean fromApproval) {
        this.fromApproval = fromApproval;
    }

    @Override
    public void performBusiness(EntityManager em) throws Exception {
        // Reloads the order by id so it is the managed instance in this EntityManager; the posted
        // flags and supplier reads below then act on the stored record rather than on the object
        // passed in.
        poorder= em.find(StoreSupply.class,poorder.getId());
        List<NewStockPack> items = new ListAllItemsUnderPurchaseOrderOperation(poorder).performBusiness(em);
        for (NewStockPack nPack : items) {
            // The view supplies the shop item id that addAnItem uses to load the ShopItem.
            ShopItemView view = new LoadShopItemForNewStockPackOperation.LoadShopItemViewForNewStockOperation(nPack.getId()).performBusiness(em);
            // Processed packs are skipped, so running the operation again on the same order does
            // not add their quantity to stock a second time.
            if(nPack.getProcessed()){
                System.out.println("Already processed stock purchase entry....");
                continue;
            }
            addAnItem(nPack, view, em);
        }
        //update the parent purchase order record
        poorder .setPostedPartly(Boolean.TRUE);
        poorder.setPostedToInventory(Boolean.TRUE);
        Supplier supplier = poorder.getSupplier();
        Long paymentAmount = poorder.getInitialPayments();
        BankAccount account = poorder.getAccount();
        Date poOrderDate = poorder.getSupplyDate();
        // A payment is posted only for a positive amount; zero or negative initial payments post
        // nothing here, and a null amount throws on unboxing.
        if(paymentAmount > 0){
            ShopExpense.ExpenseIssueType exp= ShopExpense.ExpenseIssueType.CASH;
            // An order with a bank account is paid as a BANK expense, and one without an account
            // as CASH.
            if(account!=null){
                exp = ShopExpense.ExpenseIssueType.BANK;
            }
            AccountsManager.PostPaymentToStoreSupplyOperation postall= new AccountsManager.PostPaymentToStoreSupplyOperation(exp, paymentAmount, account,
                                                                poOrderDate, poorder, userk, poorder.getCurr(), poorder.getExchRate());
            postall.performBusiness(em);
        }
        // The inventory posting runs whether or not an initial payment was made.
        AccountsManager.PostInventoryFromPurchaseOrderToAccounts posp= new AccountsManager.PostInventoryFromPurchaseOrderToAccounts(poorder, supplier, userk);
        posp.performBusiness(em);
        // Flushing writes the pending changes now, so database errors surface inside this
        // operation.
        em.flush();
    }

    private void addAnItem(NewStockPack pack, ShopItemView item, EntityManager em) throws Exception {
        // Loads the managed shop item named by the view; its stock, prices and supplier fields are
        // changed below.
        ShopItem itemsEntity = em.find(ShopItem.class, item.getItemId());
        itemsEntity.setLastUpdatedTime(new Date());
        pack.setRemarks(remark);
        // A fresh UUID ties this pack to the shop item: it is stored on the pack now and in the
        // item's supplierTriggerType at the end.
        String triggerId = CommonRandomNoUtils.getRandomUUID();
        pack.setTriggerTrackingId(triggerId);
        // The description and category fields come from the shop item and override what the pack
        // held.
        pack.setCacheDesc(itemsEntity.getCacheDesc());
        pack.setCategoryTagId(itemsEntity.getCategoryTagId());
        pack.setItemDescription(itemsEntity.getItemDescription());
        pack.setProcessed(Boolean.TRUE);
        pack.setAddedBy(userk);
        // A pack with no id is new and is persisted; a pack with an id is merged.
        if (pack.getId() == null) {
            em.persist(pack);
        }
        else
            em.merge(pack);

        pack.setItem(itemsEntity);

        Double addedQty = pack.getQuantity();
        UnitPrice price = itemsEntity.getPrice();
        // oldCost is read before the cost price is replaced further down, so diff compares the new
        // unit purchase price with the cost held until now.
        Long oldCost = price.getCostPrice();
        Long newCost = pack.getUnitPurchasedPrice();
        Long diff = newCost - oldCost;
        //add items to inventory, even if the received items have different costs from those expected, then record their reversed adjustments.
        if (itemsEntity.getVolumeInStore() > 0 && Math.abs(diff) > 500) {
            Long adjustment = CommonMathsUtil.multiply(diff, itemsEntity.getVolumeInStore());//adjustment to be made.
            postChangesInCostAdjustments(itemsEntity.getVolumeInStore(), adjustment, itemsEntity, em);
        }
        pack.setType(AuditTypes.ADDED_SUPPLIES);
        //update with dates for this item.
        itemsEntity.setExpireDate(pack.getExpireDate());
        // The received quantity is added after any revaluation; for example, 20 on hand plus 5
        // received gives 25.
        itemsEntity.setVolumeInStore(addedQty + itemsEntity.getVolumeInStore());
        itemsEntity.setBatchNo(pack.getBatchUniqueTag());
        // The trigger type is cleared while the stock flow is created and set to the new trigger
        // id afterwards.
        itemsEntity.setSupplierTriggerType("");
        itemsEntity.setSupplier(poorder.getSupplier());
        // The supplier email and mobile are taken from the sales-order contact fields of the
        // order's supplier.
        itemsEntity.setSupplierEmail(poorder.getSupplier().getSalesOrderEmail());
        itemsEntity.setSupplierMobile(poorder.getSupplier().getSalesOrderMobileLine());
        pack.setRemarks("Purchased stock release");
        pack.setProcessed(Boolean.TRUE);
        // The latest purchase and selling prices replace the item's cost price and price sum.
        price.setCostPrice(pack.getUnitPurchasedPrice());
		price.setPriceSum(pack.getUnitSellingPrice());
		// The carton and bulk prices change only when the pack carries a positive carton price;
		// otherwise the item keeps its existing ones.
		if(pack.getUnitCartonPrice()>0){
		        	price.setCartonSellingPrice(pack.getUnitCartonPrice());
		        	price.setBulkUnitPrice(pack.getUnitCartonPrice());
		        }
        //record the stock flow for this pack.
        StockFlowOperation.CreateStockFlowFromNewStockPackOperation auditops= new StockFlowOperation.CreateStockFlowFromNewStockPackOperation(pack, userk);
        auditops.performBusiness(em);
        //set the trigger id back into the shop item
        itemsEntity.setSupplierTriggerType(triggerId);
    }

    /**
     * Posts a two-sided entry for a cost revaluation; an adjustment of zero posts nothing.
     */
    private void postChangesInCostAdjustments(Double itemQty, Long priceAdjustments, ShopItem item, EntityManager em) throws Exception {
        // A positive adjustment debits cost of goods and credits the inventory adjustment account.
        // Both postings are dated with the order date and tagged with the order's supply
        // reference.
        if (priceAdjustments > 0) {
            String outEx = L.say("#1 units of #2 adjusted for costs", itemQty, item.getItemDescription());
            AccountsPostingOperation debitPosting = new AccountsPostingOperation(ShopAccountType.COST_OF_GOODS_ACCOUNT, ///cost of goods
                    priceAdjustments, AccountsManager.AccountMode.DEBIT, outEx, ShopItem.class, item.getId(),
                    String.valueOf(itemQty), poorder.getOrderDate(), userk, poorder.getSupplyReference());
            debitPosting.performBusiness(em);
            AccountsPostingOperation creditPosting = new AccountsPostingOperation(ShopAccountType.ADJUST_INVENTORY,
                    priceAdjustments, AccountsManager.AccountMode.CREDIT, outEx, ShopItem.class, item.getId(),
                    String.valueOf(itemQty), poorder.getOrderDate(), userk, poorder.getSupplyReference());
            creditPosting.performBusiness(em);
        }
        // A negative adjustment is negated so that both postings carry a positive amount, and the
        // sides swap: cost of goods is credited and the inventory adjustment account is debited.
        if (priceAdjustments < 0) {
        	String outEx = L.say("#1 units of #2 adjusted for costs", itemQty, item.getItemDescription());
        	AccountsPostingOperation debitPosting = new AccountsPostingOperation(ShopAccountType.COST_OF_GOODS_ACCOUNT, ///cost of goods
                    -priceAdjustments, AccountsManager.AccountMode.CREDIT, outEx, ShopItem.class, item.getId(),
                    String.valueOf(itemQty), poorder.getOrderDate(), userk, poorder.getSupplyReference());
            debitPosting.performBusiness(em);
            AccountsPostingOperation creditPosting = new AccountsPostingOperation(ShopAccountType.ADJUST_INVENTORY,
                    -priceAdjustments, AccountsManager.AccountMode.DEBIT, outEx, ShopItem.class, item.getId(),
                    String.valueOf(itemQty), poorder.getOrderDate(), userk, poorder.getSupplyReference());
            creditPosting.performBusiness(em);
        }
    }
}
