/*
 * Resets cost prices for a list of shop item views by deriving each cost from the item's selling
 * price and a profit margin. Items whose cost already lies between 10 and the selling price are
 * logged and left alone. The rest get a new cost from
 * CommonMathsUtil.calculateCostPriceFromAverageMarkup, recorded through
 * UpdateShopitemCostPriceOperation together with the old value.
 */
package com.daldevex.salespoint.utils;

import com.daldevex.data.operations.Global;
import com.daldevex.data.operations.OperationProgressMessageNotifier;
import com.daldevex.data.operations.data.AbstractWriteDataOperation;
import com.daldevex.data.utils.CommonMathsUtil;
import com.daldevex.salespoint.entities.UnitPrice;
import com.daldevex.salespoint.entities.UserKeys;
import com.daldevex.salespoint.inventory.UpdateShopitemCostPriceOperation;
import com.daldevex.salespoint.operations.shopitems.ShopItemView;

import java.util.List;

import javax.persistence.EntityManager;

/**
 * <p>This operation recomputes cost prices from the given profit margin, only for items whose
 * cost is above the selling price or below 10</p>
 */
public class ConvertCostPricesFromMarginOperation extends AbstractWriteDataOperation {

    private List<ShopItemView> itemsList;
    private Double profitMargin;
    private UserKeys user;

    public ConvertCostPricesFromMarginOperation(UserKeys user, List<ShopItemView> itemsList, Double profitMargin) {
        this.itemsList = itemsList;
        this.profitMargin = profitMargin;
        this.user = user;
    }

    @Override
    public void performBusiness(EntityManager em) throws Exception {
        OperationProgressMessageNotifier notifier = getNotifier();
        int j = 0;
        for (ShopItemView shopItemView : itemsList) {
            if (notifier != null) {
                notifier.putMessage("Updating Costs at ..." + profitMargin, itemsList.size(), j++);
            }
            UnitPrice price = shopItemView.loadUnitPriceObject(em);

            // Captured before any change, so the update operation receives the cost as it was
            // before conversion.
            Long oldPrice = price.getCostPrice();
            // With a selling price of 100, a cost of 60 is skipped, while a cost of 120 (above
            // selling) or 5 (below 10) is recomputed.
            if ((price.getCostPrice() <= price.getPriceSum()) && price.getCostPrice() >= 10) {
                //only default if cost is > selling price or below 10
                Global.log(this, "Outside Range : Cost: " + price.getCostPrice() + ", Selling: " + price.getSellingPrice());
                continue;
            }
            // Reloads the UnitPrice by id through em, so the new cost is set on the instance that
            // em manages.
            price = em.find(UnitPrice.class, price.getId());
            Long costPriceFromAvg = CommonMathsUtil.calculateCostPriceFromAverageMarkup(price.getPriceSum(), profitMargin.floatValue());
            Global.log(this, "Dumping Old Price: " + price.getCostPrice());
            price.setCostPrice(costPriceFromAvg);
            (new UpdateShopitemCostPriceOperation(user, price, shopItemView,
                    costPriceFromAvg, oldPrice, Boolean.FALSE)).performBusiness(em);
        }
    }
}
