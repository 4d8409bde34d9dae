/*
 * Gathers current inventory figures into a fresh StoreSummary and into a caller-supplied
 * InventoryCollectionPack at once. Each figure comes from its own count or sum operation. Each
 * operation's operate is called once per target rather than its result being reused.
 */
package com.daldevex.harmony.processplugs.datasync;

import com.daldevex.data.operations.data.CountingDataOperation;
import com.daldevex.data.operations.data.SummingDataOperation;
import com.daldevex.data.utils.CommonDateUtils;
import com.daldevex.salespoint.audit.incoming.SumSalesPackForDateOperation;
import com.daldevex.salespoint.operations.shopitems.ListShopItemsAccordingToSoldOperation;

import java.util.Date;

public class StoreInventoryValuationBuilder {

    // Fills a new summary and the given pack with the current inventory valuation.
    public StoreSummary populateValuation(InventoryCollectionPack packx) {
        StoreSummary pack = new StoreSummary();
        // Today's bounds: endDate caps the new and sold stock sums, and startDate is only passed
        // to the contribution report.
        Date startDate = CommonDateUtils.beginningOfTheDayFromMidnight();
        Date endDate = CommonDateUtils.endOfTheDayAtMidnight();

        SumSalesPackForDateOperation.CountCurrentInventoryStockPriceOperation rawi = new SumSalesPackForDateOperation.CountCurrentInventoryStockPriceOperation();
        pack.setSkuStockCount(rawi.operate());
        // The pack receives the result of a second operate call, not the value stored in the
        // summary.
        packx.setSkuStockCount(rawi.operate());

        SumSalesPackForDateOperation.SumFullMatCurrentInventoryProjectionPriceOperation rawi2 = new SumSalesPackForDateOperation.SumFullMatCurrentInventoryProjectionPriceOperation();
        pack.setStockLevels(rawi2.operate());
        packx.setStockLevels(rawi2.operate());

        SumSalesPackForDateOperation.SumRawMatCurrentInventoryProjectionPriceOperation rawi3 = new SumSalesPackForDateOperation.SumRawMatCurrentInventoryProjectionPriceOperation();
        pack.setStockRawLevels(rawi3.operate());
        packx.setStockRawLevels(rawi3.operate());

        // Sales worth and cost price come from operations typed as CountingDataOperation, while
        // the dated new and sold stock figures use SummingDataOperation.
        CountingDataOperation summer = new SumSalesPackForDateOperation.SumCurrentInventoryProjectionPriceOperation();
        pack.setTotalStockSalesWorth(summer.operate());
        packx.setTotalStockSalesWorth(summer.operate());

        CountingDataOperation summer2cost = new SumSalesPackForDateOperation.SumCurrentInventoryCostPriceOperation();
        pack.setTotalStockCostPrice(summer2cost.operate());
        packx.setTotalStockCostPrice(summer2cost.operate());

        // New and sold stock figures are measured up to the end of today.
        SummingDataOperation summeradded = new SumSalesPackForDateOperation.SumAllNewStockForDateOperation(endDate);
        pack.setNewStockAtTime(summeradded.operate());
        packx.setNewStockAtTime(summeradded.operate());


        SummingDataOperation summersold = new SumSalesPackForDateOperation.SumSalesSoldTodayPackAllTimeOperation(endDate);
        pack.setSoldStockAtTime(summersold.operate());
        packx.setSoldStockAtTime(summersold.operate());

        new ListShopItemsAccordingToSoldOperation.ReportOfSalesContributionToPercentageByProducts(startDate, endDate, 80.0);
        pack.setContributeRate(null);
        packx.setContributeRate(null);

        // Only the new summary is returned; the pack passed in is changed through the caller's own
        // reference.
        return pack;
    }


}
