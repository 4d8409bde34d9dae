/*
 * Appends business-review content to the ReportDataBundle given at construction. compose() runs
 * the operation that sums sold quantity over all packs, then adds a bold HTML heading string to
 * the bundle through addDataToSet.
 */
package com.daldevex.harmony.plugin.accounts.reviews;

import com.daldevex.harmony.plugin.accounts.statements.ReportDataBundle;
import com.daldevex.salespoint.operations.sales.ListSalesForUserRangeOperation;

public class HarmonyBusinessReview {
    private ReportDataBundle reports;

    public HarmonyBusinessReview(ReportDataBundle reports) {
        this.reports = reports;
    }

    public void compose() {
        StringBuilder sb = new StringBuilder();

        ListSalesForUserRangeOperation.SumTotalSoldQtyForPackForAllOperation soldoupoperation = new ListSalesForUserRangeOperation.SumTotalSoldQtyForPackForAllOperation();
        // operate() returns a Double, or null.
        Double totalSoldVolume = soldoupoperation.operate();


        this.reports.addDataToSet("<b>Total Volume Sold Out</b>");
    }

}
