/*
 * Changes an item's cost price and carries the change into audit, accounts and, optionally, past
 * records. A UnitPriceAudit captures the cost before and after. The new cost is set on the
 * UnitPrice, and AccountsManager is given both the new and the old cost to adjust the accounts.
 * The price is then merged. When updateOldJournals is true, every traced cost-of-goods expense,
 * new stock pack and sales pack of the item is rewritten to the new cost. The two shorter
 * constructors take the new cost from the view's getCostPrice and delegate to the full one.
 */
package com.daldevex.salespoint.inventory;

import com.daldevex.data.operations.Global;
import com.daldevex.data.operations.data.AbstractWriteDataOperation;
import com.daldevex.salespoint.entities.NewStockPack;
import com.daldevex.salespoint.entities.SalesPack;
import com.daldevex.salespoint.entities.ShopExpense;
import com.daldevex.salespoint.entities.ShopItem;
import com.daldevex.salespoint.entities.UnitPrice;
import com.daldevex.salespoint.entities.UnitPriceAudit;
import com.daldevex.salespoint.entities.UserKeys;
import com.daldevex.salespoint.operations.accounts.AccountsManager;
import com.daldevex.salespoint.operations.accounts.TraceAllCOGExpensesForItemOperation;
import com.daldevex.salespoint.operations.shopitems.ListItemNewStockEntriesOperation;
import com.daldevex.salespoint.operations.shopitems.ListSalesPackForShopItemOperation;
import com.daldevex.salespoint.operations.shopitems.ShopItemView;

import java.math.BigDecimal;
import java.util.Date;
import java.util.List;

import javax.persistence.EntityManager;

public class UpdateShopitemCostPriceOperation extends AbstractWriteDataOperation {

    private ShopItemView itemViewObj;
    private Long newCostPrice;
    private Float exchangeRate;
    private String currency;
    private UserKeys ukeys;
    /**
     * May be null at construction; performBusiness loads it on first use and keeps it in this
     * field.
     */
    private UnitPrice price;
    /**
     * Passed to the accounts operation as the previous cost, separately from the cost held in
     * price.
     */
    private Long oldPrice;
    private Boolean updateOldJournals;

    /**
     * Passes a null price, so the stored price is loaded later, and always rewrites the old
     * journals.
     */
    public UpdateShopitemCostPriceOperation(UserKeys ukeys, ShopItemView updateCostObject, Long oldPrice) {
        this(ukeys, null, updateCostObject, updateCostObject.getCostPrice(), oldPrice, Boolean.TRUE);
    }

    /**
     * A null updateOldJournals becomes TRUE.
     */
    public UpdateShopitemCostPriceOperation(UserKeys ukeys, UnitPrice price, ShopItemView updateCostObject,
            Long oldPrice, Boolean updateOldJournals) {
        this(ukeys, price, updateCostObject, updateCostObject.getCostPrice(), oldPrice,
                updateOldJournals == null ? Boolean.TRUE : updateOldJournals);
    }

    /**
     * The flag is stored as given and unboxed later, so it must not be null when this constructor
     * is called directly.
     */
    public UpdateShopitemCostPriceOperation(UserKeys ukeys, UnitPrice price, ShopItemView updateCostObject,
            Long newCostPrice, Long oldPrice, Boolean updateOldJournals) {
        this.itemViewObj = updateCostObject;
        this.newCostPrice = newCostPrice;
        this.ukeys = ukeys;
        this.price = price;
        this.oldPrice = oldPrice;
        this.updateOldJournals = updateOldJournals;
    }

    
    @Override
    public void performBusiness(EntityManager em) throws Exception {
        Long shopItemId = itemViewObj.getItemId();

        // load the stored price when none was supplied
        if (price == null) {
            price = itemViewObj.loadUnitPriceObject(em);
        }

        // log the cost price change, this is good for accounting purposes
        UnitPriceAudit priceAudit = new UnitPriceAudit();
        priceAudit.setChangeDate(new Date());
        priceAudit.setChangeTime(new Date());
        priceAudit.setChangedBy(ukeys.getStaffId());
        priceAudit.setChangedByName(ukeys.getFullname());
        priceAudit.setComment("Modify Cost Price");
        // Only the cost changes, so the price sum and the high discount bound are written
        // unchanged as both before and after values.
        priceAudit.setPriceAfter(price.getPriceSum());
        priceAudit.setPriceBefore(price.getPriceSum());
        priceAudit.setDiscountHighAfter(price.getDiscountRangeHigh());
        priceAudit.setDiscountHighBefore(price.getDiscountRangeHigh());
        priceAudit.setCostPriceBefore(price.getCostPrice());

        // Set before the accounts operation runs, so that operation receives a price already
        // carrying the new cost, with the old cost passed separately.
        price.setCostPrice(newCostPrice);

        ShopItem shopItem = itemViewObj.loadFreshItemObject(em);

        Global.log(this, "New Cost: " + newCostPrice);
        AccountsManager.UpdateShopItemCostPriceAccountsOperation removeEntry = new AccountsManager.UpdateShopItemCostPriceAccountsOperation(shopItem,
                price, newCostPrice, oldPrice, ukeys);
        // The accounts adjustment runs before the audit row is persisted, so a failure here throws
        // before the audit is stored.
        removeEntry.performBusiness(em);

        priceAudit.setCostPriceAfter(newCostPrice);
        // The audit is persisted first and then linked to the price, and the link is stored
        // because the audit is managed.
        em.persist(priceAudit);

        priceAudit.setUnitPrice(price);

        // merge copies the changed cost into the managed UnitPrice, whether it was passed in or
        // loaded.
        em.merge(price);

        if (updateOldJournals) {
            //get all sales packs and quantities, including Cost of Goods Sold expense entry
            List<ShopExpense> cogForItems = new TraceAllCOGExpensesForItemOperation(itemViewObj).performBusiness(em);
            // Each expense amount is replaced by the unit cost itself, not by a cost times
            // quantity; with a new cost of 450 every traced expense reads 450.
            for (ShopExpense shopExpense : cogForItems) {
                shopExpense.setAmount(newCostPrice);
                em.merge(shopExpense);
            }

            List<NewStockPack> packs = new  ListItemNewStockEntriesOperation(shopItemId).performBusiness(em);
            // Both the long purchase price and its exact BigDecimal copy of every new stock entry
            // of the item take the new cost.
            for (NewStockPack newStockPack : packs) {
                newStockPack.setUnitPurchasedPrice(newCostPrice);
                newStockPack.setUnitPurchasedPriceExact(BigDecimal.valueOf(newCostPrice));
                em.merge(newStockPack);
            }

            List<SalesPack> sales = new ListSalesPackForShopItemOperation(shopItemId).performBusiness(em);
            // Every sales pack of the item takes the new unit cost.
            for (SalesPack salesPack : sales) {
                salesPack.setUnitCostPrice(newCostPrice);
                em.merge(salesPack);
            }
        }

    }

}
