/*
 * Builds the text of a sales summary SMS for the date range given to the constructor.
 * getMobileReportMessage runs its queries in turn: three sums over sales fields, the cash payment
 * groups, the count of sold items and the in-store stock count. It then joins the results into
 * labelled lines. The range is fixed at construction and shared by the range queries, while the
 * stock count takes no dates. The closing line and the shown end of the period depend on whether
 * today is month end.
 */
package com.daldevex.harmony.processplugs.automanager;

import com.daldevex.data.utils.CommonDateUtils;
import com.daldevex.data.utils.CommonMathsUtil;
import com.daldevex.harmony.UIContext;
import com.daldevex.salespoint.audit.AuditTypes;
import com.daldevex.salespoint.entities.PaymentMethod;
import com.daldevex.salespoint.operations.sales.ListAllItemsSoldTodayBroupByItemsOperation;
import com.daldevex.salespoint.operations.sales.ListAllPaymentTracksOperation;
import com.daldevex.salespoint.operations.sales.ListSalesAccountForDateOperation;
import com.daldevex.salespoint.operations.sales.reports.ListPaymentReportsByGroupsForStaffOperation;
import com.daldevex.salespoint.operations.sales.reports.PaymentReportView;
import com.daldevex.salespoint.operations.shopitems.ListShopItemsForInventoryOperation;

import java.util.Date;
import java.util.List;

public class MReportSMSBuilder  {
    /**
     * Both bounds are set once in the constructor and read by every range query in
     * getMobileReportMessage.
     */
    private final Date reportStartTime;
    private final Date reportEndTime;

    public MReportSMSBuilder(Date startdate, Date enddate) {
        this.reportStartTime = startdate;
        this.reportEndTime = enddate;
    }

    public final String getMobileReportMessage(){
        // Each of the three sums asks the same operation for a different sales field name over the
        // same range.
        Long totalAggregate =
            new ListSalesAccountForDateOperation.SumTotalSalesElementForDateRangeOperation("salesAggregate", reportStartTime,
                reportEndTime).operate();
        Long totalDiscount =
            new ListSalesAccountForDateOperation.SumTotalSalesElementForDateRangeOperation("totalDiscount", reportStartTime,
                reportEndTime).operate();
        Long totalBalance =
            new ListSalesAccountForDateOperation.SumTotalSalesElementForDateRangeOperation("balance", reportStartTime, reportEndTime).operate();

        ListAllPaymentTracksOperation.SumAllTracksOnDateOperation sumPay =
            new ListAllPaymentTracksOperation.SumAllTracksOnDateOperation(reportStartTime, reportEndTime);
        sumPay.setConfirmed(Boolean.TRUE);
        ListPaymentReportsByGroupsForStaffOperation.HardCashOnly listallpayments =
            new ListPaymentReportsByGroupsForStaffOperation.HardCashOnly(null, reportStartTime,
                reportEndTime);
        // Each payment group adds one line to b; for example, a group whose type name is Cash with
        // a total of 1200 adds "\nNet Cash: " followed by 1200 formatted by formatToViewable.
        List<PaymentReportView> reportCashflow = (List) listallpayments.operate();
        StringBuilder b = new StringBuilder();
        for (PaymentReportView paymentReportView : reportCashflow) {
            PaymentMethod pm = paymentReportView.getPaymentType();
            b.append("\nNet " + pm.getTypeName() + ": ");
            b.append(CommonMathsUtil.formatToViewable(paymentReportView.getTotalAmount()));
        }
        // Counts sold items from the start of the first day to the end of the last day, so a range
        // that begins mid-day still covers that whole day.
        Long itemsSold =
            new ListAllItemsSoldTodayBroupByItemsOperation.CountItemsExitedByGroupOperations(CommonDateUtils.beginningOfTheDayFromMidnight(reportStartTime),
                CommonDateUtils.endOfTheDayFromMidnight(reportEndTime),
                AuditTypes.SOLD)
                .operate();
        // Unlike the other queries, this count takes no date arguments.
        Double totalStock = new ListShopItemsForInventoryOperation.CountsItemsInStoreQuantityOperation().operate();
        String summaryStr;
        // At month end the period shows the stored end date, and the last line points to the
        // income statement.
        if (CommonDateUtils.isMonthEnd()) {
            // Net Sales is gross minus discounts; for example, 5000 gross and 300 discount give
            // 4700. The payment group lines in b follow it.
            summaryStr = "Point: " + UIContext.get().getLicense().getAccountHqAddress()
                + "\nPeriod: " + CommonDateUtils.formatDate5xLong(reportStartTime) + " - " + CommonDateUtils.formatDate5xLong(reportEndTime)
                + "\nGross Sales: " + CommonMathsUtil.formatToViewable(totalAggregate)
                + "\nDiscounts: " + CommonMathsUtil.formatToViewable(totalDiscount)
                + "\nNet Sales: " + CommonMathsUtil.formatToViewable(totalAggregate - totalDiscount)
                + b
                + "\nAmount Owed: " + CommonMathsUtil.formatToViewable(totalBalance)
                + "\nNo of Sold Items: " + itemsSold
                + "\nInventory Balance: " + CommonMathsUtil.formatByGrouping(totalStock)
                + "\nIts month end, track your income statement from your software";
        } else {
            // Otherwise the period ends at the current time instead of reportEndTime, and the last
            // line carries the web login note.
            summaryStr = "Point: " + UIContext.get().getLicense().getAccountHqAddress()
                + "\nPeriod: " + CommonDateUtils.formatDate5xLong(reportStartTime) + " - " + CommonDateUtils.formatDate5xLong(new Date())
                + "\nGross Sales: " + CommonMathsUtil.formatToViewable(totalAggregate)
                + "\nDiscounts: " + CommonMathsUtil.formatToViewable(totalDiscount)
                + "\nNet Sales: " + CommonMathsUtil.formatToViewable(totalAggregate - totalDiscount)
                + b
                + "\nAmount Owed: " + CommonMathsUtil.formatToViewable(totalBalance)
                + "\nNo of Sold Items: " + itemsSold
                + "\nInventory Balance: " + CommonMathsUtil.formatByGrouping(totalStock)
                + "\nLogin To www.retailsuite.example/web for more";
        }
        return summaryStr;
    }

}
