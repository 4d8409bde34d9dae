/*
 * Applies the prices edited in an inventory table row (a ShopItemView) to the item's UnitPrice and
 * saves each change through cost and selling price update operations. processValues first copies
 * the exchange data from the record. It then compares cost, selling, carton, discount and promo
 * values one field at a time, stores positive new values and runs an update operation for each
 * change; the bulk price is pushed on every call. computeCostPriceAuto derives the cost from a
 * markup setting when the entered cost is not positive. Results are joined with short-circuit AND,
 * so after one failed operation the later operations are skipped while the field setters still
 * run.
 */
package com.daldevex.salespoint.gui.desktop.inventory;

import com.daldevex.data.operations.Global;
import com.daldevex.data.utils.CommonMathsUtil;
import com.daldevex.data.utils.money.Money;
import com.daldevex.harmony.HADataBinder;
import com.daldevex.harmony.actions.HAExtendedUIPluginAction;
import com.daldevex.harmony.maths.ItemPriceOperations;
import com.daldevex.salespoint.entities.UnitPrice;
import com.daldevex.salespoint.gui.desktop.inventory.models.GenericInventoryTableModel;
import com.daldevex.salespoint.inventory.UpdateShopitemCostPriceOperation;
import com.daldevex.salespoint.inventory.UpdateShopitemSellingPriceOperation;
import com.daldevex.salespoint.operations.shopitems.ShopItemView;

public  abstract class AbstractPriceProcessingAction extends HAExtendedUIPluginAction<ShopItemView> {

    public AbstractPriceProcessingAction(String actionLabel, GenericInventoryTableModel baseModel) {

        super(actionLabel, baseModel);
    }

    /**
     * Returns true only if every update operation that actually ran reported success; priceBean
     * supplies the journal-posting and copy-over flags handed to those operations.
     */
    public boolean processValues(UnitPrice unitPrice, ShopItemView aRecord, PriceBean priceBean) {
        // Captured before any setter runs, so the change test and the cost update operation both
        // see the previous cost.
        Long oldCostPrice = unitPrice.getCostPrice();
        final ItemPriceOperations priceOperations = new ItemPriceOperations(unitPrice, aRecord, priceBean);
        // Reset on every call, whether or not any price changed.
        unitPrice.setDiscountRangeLow(0L);
        unitPrice.setExchangeRate(aRecord.getExchRates());
        unitPrice.setCostAtForex(aRecord.getCostAtForex());
        unitPrice.setCurrency(Money.findByCode(aRecord.getCurrency()));
        Long newCostPrice = aRecord.getCostPrice();
        boolean success = true;
        System.out.println("Old: " + unitPrice.getDiscountRangeHigh());
        System.out.println("New: " + aRecord.getDiscountRangeHigh());
        System.out.println("Promo: " + aRecord.getUnitPromoPrice());
        System.out.println("Bulk: " + aRecord.getUnitBulkPrice());
        if (!oldCostPrice.equals(newCostPrice)) {
            System.out.println("Updating cost...."+newCostPrice);

            // A zero or negative entry is treated as no cost given, so the cost is derived from
            // the markup instead; for example, entering 0 sends the record to
            // computeCostPriceAuto.
            if(newCostPrice>0){
                unitPrice.setCostPrice(newCostPrice);
            }else{
                computeCostPriceAuto(aRecord, unitPrice);
            }
            // The operation receives the entered value even when the stored cost was
            // auto-computed.
            success = success && new UpdateShopitemCostPriceOperation(getActionExecutedBy(), unitPrice, priceOperations.getModifiedItem(), newCostPrice,
                    oldCostPrice, priceBean.isUpdateJournalPostings()).operate();
        }
        if (!unitPrice.getPriceSum().equals(aRecord.getUnitPrice())) {
            System.out.println("Updating price...."+aRecord.getUnitPrice());
            // A non-positive selling price is not stored, but the update operation still runs with
            // the current price sum.
            if(aRecord.getUnitPrice()>0) unitPrice.setPriceSum(aRecord.getUnitPrice());
           success = success && new UpdateShopitemSellingPriceOperation(getActionExecutedBy(), priceOperations.getModifiedItem(), unitPrice,priceBean.isCopyOverPrices()).operate();
        }

        if (!unitPrice.getCartonSellingPrice().equals(aRecord.getCartonPrice())) {
            System.out.println("Updating carton price "+aRecord.getCartonPrice());
            if (aRecord.getCartonPrice() > 0) unitPrice.setBulkUnitPrice(aRecord.getCartonPrice());
            success = success && new UpdateShopitemSellingPriceOperation(getActionExecutedBy(), priceOperations.getModifiedItem(), unitPrice,priceBean.isCopyOverPrices()).operate();
        }

        if (!unitPrice.getDiscountRangeHigh().equals(aRecord.getDiscountRangeHigh())) {
            System.out.println("Updating discount price "+aRecord.getDiscountRangeHigh());
            if (aRecord.getDiscountRangeHigh() > 0) unitPrice.setDiscountRangeHigh(aRecord.getDiscountRangeHigh());
            success = success && new UpdateShopitemSellingPriceOperation(getActionExecutedBy(), priceOperations.getModifiedItem(), unitPrice,priceBean.isCopyOverPrices()).operate();
        }
        // No change test here, so a selling price update operation is issued every time this
        // method runs.
        System.out.println("Updating bulk price..."+aRecord.getUnitBulkPrice());
        unitPrice.setBulkUnitPrice(aRecord.getUnitBulkPrice());
        success = success && new UpdateShopitemSellingPriceOperation(getActionExecutedBy(), priceOperations.getModifiedItem(), unitPrice,priceBean.isCopyOverPrices()).operate();
        System.out.println("Fully modified bulk price..."+success);

        if (!unitPrice.getPromoUnitPrice().equals(aRecord.getUnitPromoPrice())) {
            // A non-positive promo value leaves the stored promo price as it is and runs no
            // operation.
            if (aRecord.getUnitPromoPrice() > 0) {
                unitPrice.setPromoUnitPrice(aRecord.getUnitPromoPrice());
                success = success && new UpdateShopitemSellingPriceOperation(getActionExecutedBy(), priceOperations.getModifiedItem(), unitPrice,priceBean.isCopyOverPrices()).operate();
            }
        }

        // Quantity per carton is compared with the loaded item's value and updated only when it
        // differs; this step runs regardless of success.
        if (!aRecord.getQtyPerCarton().equals(aRecord.loadItemObject().getQtyPerCarton())) {
            aRecord.updateQtyPerCarton(aRecord.getQtyPerCarton());
        }
        // Sets the record's cost back to the value read at the start of the method.
        aRecord.setCostPrice(newCostPrice);
        Global.log(this,unitPrice.getCostPrice()+" - "+aRecord.getCostPrice());
        return success;

    }

    // Derives the cost price from the configured markup when no positive cost price is given
    public void computeCostPriceAuto(ShopItemView aRecord,UnitPrice unitPrice){
        Long setCost = aRecord.getCostPrice();
        Long setPrice = aRecord.getUnitPrice();
        // Chooses between a fixed markup string and a computed average markup; if the setting is
        // absent, the fixed markup is used.
        Boolean useDirect = HADataBinder.getBool("set.costprice.by.directvalue",Boolean.TRUE);
        try{
            if(useDirect){
                Global.log(this,"Using Direct...");
                String mk = HADataBinder.get("accounting.markup.average.fixed", "0.0");
                Global.log(this,"Markup Value..."+mk);
                // An empty markup string leaves the cost price unchanged.
                if(mk!=null&&!mk.isEmpty()){
                    Float markup = Float.parseFloat(mk);
                   // When this method is called from processValues, the entered cost is always
                   // non-positive, so this branch runs.
                   if(setCost<=0){
                    Long costPriceFromAvg = CommonMathsUtil.calculateCostPriceFromAverageMarkup(setPrice, markup);
                    unitPrice.setCostPrice(costPriceFromAvg);
                    }else{
                        unitPrice.setCostPrice(aRecord.getCostPrice());
                    }
                }
            }else{
                Global.log(this,"Using Average...");
                Double mkup = HADataBinder.getDouble("average.computed.markup", 0.0d);
                Global.log(this,"Markup Value..."+mkup);
                if(setCost<=0){
                    Long costPriceFromAvg = CommonMathsUtil.calculateCostPriceFromAverageMarkup(setPrice, mkup.floatValue());
                    unitPrice.setCostPrice(costPriceFromAvg);
                }else{
                    unitPrice.setCostPrice(aRecord.getCostPrice());
                }
            }

        }catch(Exception exception){
            // Any failure, such as an unparsable markup string in Float.parseFloat, falls back to
            // the record's entered cost.
            Global.log(this,exception);
            unitPrice.setCostPrice(aRecord.getCostPrice());
        }
    }

}
