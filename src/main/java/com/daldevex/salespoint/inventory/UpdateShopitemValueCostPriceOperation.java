/*
 * Changes a shop item's cost price and, depending on three flags, carries the change into purchase
 * records, supplier payables and past journals. The UnitPrice argument holds the new cost and the
 * view object holds the old one, and the price record is merged before any ledger work. Unless
 * ignoreJournals stops the method there, the last purchase line is repriced, its supply's totals
 * are recomputed, and the difference is posted against the supplier as a payable and inventory
 * adjustment. updateOldJournals then rewrites cost figures either across the item's whole history
 * or only from enableDate onward.
 */
package com.daldevex.salespoint.inventory;

import com.daldevex.data.operations.data.AbstractWriteDataOperation;
import com.daldevex.salespoint.entities.NewStockPack;
import com.daldevex.salespoint.entities.SalesPack;
import com.daldevex.salespoint.entities.ShopAccountType;
import com.daldevex.salespoint.entities.ShopExpense;
import com.daldevex.salespoint.entities.ShopItem;
import com.daldevex.salespoint.entities.StoreSupply;
import com.daldevex.salespoint.entities.Supplier;
import com.daldevex.salespoint.entities.UnitPrice;
import com.daldevex.salespoint.entities.UnitPriceAudit;
import com.daldevex.salespoint.entities.UserKeys;
import com.daldevex.salespoint.inventory.suppliers.SumTotalDueForPurchaseOperation;
import com.daldevex.salespoint.inventory.suppliers.SumTotalSalesDueForPurchaseOperation;
import com.daldevex.salespoint.operations.accounts.AccountsManager;
import com.daldevex.salespoint.operations.accounts.AccountsPostingOperation;
import com.daldevex.salespoint.operations.accounts.TraceAllCOGExpensesForItemOperation;
import com.daldevex.salespoint.operations.shopitems.ListItemNewStockEntriesOperation;
import com.daldevex.salespoint.operations.shopitems.ListSalesPackForShopItemOperation;
import com.daldevex.salespoint.operations.shopitems.ShopItemView;

import java.math.BigDecimal;
import java.util.Date;
import java.util.List;

import javax.persistence.EntityManager;

public class UpdateShopitemValueCostPriceOperation extends AbstractWriteDataOperation {

    private ShopItemView item;
    private UserKeys ukeys;
    private UnitPrice price;
    /**
     * When true, the cost change is pushed into existing account entries, stock entries and sales
     * records, not only into the current price.
     */
    private Boolean updateOldJournals;
    /**
     * Read only when updateOldJournals is true. True rewrites every record for the item, and false
     * rewrites only those from enableDate.
     */
    private Boolean fromInception;
    /**
     * When true, the method stops right after merging the price record, skipping the purchase
     * update, supplier postings, journal rewrites and the final flush.
     */
    private Boolean ignoreJournals;
    /**
     * Cutoff for the dated journal rewrite. It is replaced by the last purchase's stock time
     * whenever a last purchase is found.
     */
    private Date enableDate;
    /**
     * Optional purchase line to reprice. When it is null, the method looks up the item's last
     * supplied invoice record instead.
     */
    private NewStockPack lastPurchase;

    public UpdateShopitemValueCostPriceOperation(ShopItemView item, UserKeys ukeys, UnitPrice price, Boolean updateOldJournals, Boolean fromInception,
            Date enableDate,
            NewStockPack lastPurchase, Boolean ignoreJournals) {
        this.item = item;
        this.ukeys = ukeys;
        this.price = price;
        this.updateOldJournals = updateOldJournals;
        this.fromInception = fromInception;
        this.enableDate = enableDate;
        this.lastPurchase = lastPurchase;
        this.ignoreJournals = ignoreJournals;

    }

    @Override
    public void performBusiness(EntityManager em) throws Exception {
        // oldPrice is the cost the view held before the change. It is handed to the account update
        // operations together with the new cost.
        Long shopItemId = item.getItemId(), newCostPrice = price.getCostPrice(), oldPrice = item.getCostPrice();
        System.out.println("updateOldJournals: " + updateOldJournals);
        System.out.println("ignoreJournals: " + ignoreJournals);
        System.out.println("fromInception: " + fromInception);

        System.out.println("newCostPrice:  " + newCostPrice);
        System.out.println("oldPrice:  " + oldPrice);
        UnitPriceAudit priceAudit = new UnitPriceAudit();
        priceAudit.setChangeDate(new Date());
        priceAudit.setChangeTime(new Date());
        priceAudit.setChangedBy(ukeys.getStaffId());
        priceAudit.setChangedByName(ukeys.getFullname());
        priceAudit.setComment("Modify Cost Price");
        priceAudit.setPriceAfter(price.getPriceSum());
        priceAudit.setPriceBefore(item.getUnitPrice());
        priceAudit.setCostPriceBefore(item.getCostPrice());
        priceAudit.setCostPriceAfter(price.getCostPrice());
        // The flag is cleared on the freshly loaded item, and this same item object is later
        // passed to the account update operations.
        ShopItem shopItem = item.loadFreshItemObject(em);
        shopItem.setSynchedOnline(Boolean.FALSE);
        priceAudit.setUnitPrice(price);
        price.setCostPrice(newCostPrice);
        em.merge(price);
        if (ignoreJournals) {
            return;
        }
        if (lastPurchase == null) {
            lastPurchase = item.getLastSuppliedInvoiceRecord(em);
        }
        if (lastPurchase != null) {
            lastPurchase.setUnitPurchasedPrice(newCostPrice);
            lastPurchase.setUnitPurchasedPriceExact(BigDecimal.valueOf(newCostPrice));
            em.merge(lastPurchase);
            // This overwrites any enableDate the caller gave, so the dated rewrite below starts at
            // this purchase's stock time.
            enableDate = lastPurchase.getNewStockTime();
            StoreSupply supply = lastPurchase.getStoreSupply();
            if (supply != null) {
                // The supply's cost is read before the totals are recomputed so it can serve as
                // the former payable amount.
                Long formerPayableDiff = supply.getSupplyCost();
                // Both sums run after the repriced purchase line has been merged.
                Long totalnew = new SumTotalDueForPurchaseOperation(supply).performBusiness(em);
                Long totalSales = new SumTotalSalesDueForPurchaseOperation(supply).performBusiness(em);

                // A total of 0 or less keeps the supply's stored cost and sales price.
                if (totalnew > 0) {
                    supply.setSupplyCost(totalnew);
                    supply.setSalesPrice(totalSales);
                }
                em.merge(supply);
                // Example: a former cost of 12000 and a new total of 15000 give 3000, so the
                // payable is credited and inventory debited by 3000. A new total of 9000 gives
                // -3000, which is posted the opposite way. A new total of 0 or less gives 0, so
                // nothing is posted.
                Long payableDiff = totalnew > 0 ? totalnew - formerPayableDiff : 0L;
                // A difference of exactly 0 falls into this branch and posts nothing.
                if (payableDiff >= 0) {
                    if (payableDiff > 0) {
                        Supplier supplier = supply.getSupplier();
                        // Each posting pair carries the supplier's id, the store account number
                        // and the supply reference, under the label COST ADJ.
                        AccountsPostingOperation payableCredit = new AccountsPostingOperation(ShopAccountType.ACCOUNT_PAYABLE, payableDiff,
                                AccountsManager.AccountMode.CREDIT,
                                "COST ADJ.", Supplier.class, supplier.getId(), supplier.getStoreAccountNo(), new Date(), ukeys, supply.getSupplyReference());
                        payableCredit.performBusiness(em);
                        AccountsPostingOperation inventoryDebit = new AccountsPostingOperation(ShopAccountType.ADJUST_INVENTORY,
                                payableDiff, AccountsManager.AccountMode.DEBIT, "COST ADJ.", Supplier.class,
                                supplier.getId(), supplier.getStoreAccountNo(), new Date(), ukeys, supply.getSupplyReference());
                        inventoryDebit.performBusiness(em);

                    }
                } else {
                    // The difference is negated so both postings receive a positive amount, and
                    // the debit and credit sides are swapped instead.
                    payableDiff = -payableDiff;
                    Supplier supplier = supply.getSupplier();
                    AccountsPostingOperation payableDebit = new AccountsPostingOperation(ShopAccountType.ACCOUNT_PAYABLE, payableDiff,
                            AccountsManager.AccountMode.DEBIT,
                            "COST ADJ.", Supplier.class, supplier.getId(), supplier.getStoreAccountNo(), new Date(), ukeys, supply.getSupplyReference());
                    payableDebit.performBusiness(em);
                    AccountsPostingOperation inventoryCredit = new AccountsPostingOperation(ShopAccountType.ADJUST_INVENTORY,
                            payableDiff, AccountsManager.AccountMode.CREDIT, "COST ADJ.", Supplier.class,
                            supplier.getId(), supplier.getStoreAccountNo(), new Date(), ukeys, supply.getSupplyReference());
                    inventoryCredit.performBusiness(em);
                }
            }
        }
        if (updateOldJournals) {
            if (fromInception) {
                AccountsManager.UpdateShopItemCostPriceAccountsOperation updateAccounts = new AccountsManager.UpdateShopItemCostPriceAccountsOperation(shopItem, price,
                        newCostPrice, oldPrice, ukeys);
                updateAccounts.performBusiness(em);
                // Every cost-of-goods expense traced for the item gets the new unit cost as its
                // amount, whatever amount it held before.
                List<ShopExpense> cogForItems = new TraceAllCOGExpensesForItemOperation(item).performBusiness(em);
                for (ShopExpense shopExpense : cogForItems) {
                    shopExpense.setAmount(newCostPrice);
                    em.merge(shopExpense);
                }
                // Every stock entry and sales record of the item is restamped with the new unit
                // cost. Stock entries also get it as an exact BigDecimal.
                List<NewStockPack> packs = new ListItemNewStockEntriesOperation(shopItemId).performBusiness(em);
                for (NewStockPack newStockPack : packs) {
                    newStockPack.setUnitPurchasedPrice(newCostPrice);
                    newStockPack.setUnitPurchasedPriceExact(BigDecimal.valueOf(newCostPrice));
                    em.merge(newStockPack);
                }
                List<SalesPack> sales = new ListSalesPackForShopItemOperation(shopItemId).performBusiness(em);
                for (SalesPack salesPack : sales) {
                    salesPack.setUnitCostPrice(newCostPrice);
                    em.merge(salesPack);
                }
            } else {
                // Unlike the full-history branch, this one leaves cost-of-goods expenses alone and
                // limits accounts, stock entries and sales records to those from enableDate.
                AccountsManager.UpdateShopItemCostPriceAccountsFromDateOperation updateAccounts = new AccountsManager.UpdateShopItemCostPriceAccountsFromDateOperation(shopItem, price,
                        newCostPrice, oldPrice, enableDate, ukeys);
                updateAccounts.performBusiness(em);
                List<NewStockPack> packs = new ListItemNewStockEntriesOperation.ListItemNewStockEntriesFromDateOperation(shopItemId, enableDate).performBusiness(em);
                for (NewStockPack newStockPack : packs) {
                    newStockPack.setUnitPurchasedPrice(newCostPrice);
                    newStockPack.setUnitPurchasedPriceExact(BigDecimal.valueOf(newCostPrice));
                    em.merge(newStockPack);
                }
                List<SalesPack> sales = new ListSalesPackForShopItemOperation.ListSalesPackForShopItemFromDateOperation(shopItemId, enableDate).performBusiness(em);
                for (SalesPack salesPack : sales) {
                    salesPack.setUnitCostPrice(newCostPrice);
                    em.merge(salesPack);
                }
            }
        }

        // Reached only when ignoreJournals is false. It writes all merges and postings to the
        // database before returning.
        em.flush();

    }
}
