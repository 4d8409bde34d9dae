/*
 * Builds the closing-hour "detailed-sales" report and sends its related SMS alerts. It inherits
 * template helpers that turn table models and label maps into markup chunks, and these chunks are
 * appended to the caller's main and right section buffers. The order of the appends sets the order
 * of the sections in the report. buildMasterReports reads sales, payment, account, expense and
 * login data for the report window. doAutomatedAlertsAndPostings sends a mobile summary and can
 * also thank customers. doAutomatedDataPostings has an empty body.
 */
package com.daldevex.harmony.processplugs.automanager.autobots;

import com.daldevex.data.operations.Global;
import com.daldevex.data.operations.data.AbstractReadDataOperation;
import com.daldevex.data.utils.CommonDataUtils;
import com.daldevex.data.utils.CommonDateUtils;
import com.daldevex.data.utils.CommonMathsUtil;
import com.daldevex.harmony.HADataBinder;
import com.daldevex.harmony.HarmonyWebService;
import com.daldevex.harmony.UIContext;
import com.daldevex.harmony.key.LINT;
import com.daldevex.harmony.plugin.accounts.SalesAccountTableModel;
import com.daldevex.harmony.plugin.accounts.ShopAccountTableModel;
import com.daldevex.harmony.plugin.audit.SalesItemDetailsTableModel;
import com.daldevex.harmony.plugin.audit.SalesItemGroupingTableModel;
import com.daldevex.harmony.plugin.basicmodels.DataLayoutModel;
import com.daldevex.harmony.processplugs.automanager.MReportSMSBuilder;
import com.daldevex.harmony.processplugs.automanager.reports.AbstractClosingHourAutoBotActivity;
import com.daldevex.harmony.processplugs.automanager.reports.CSSID;
import com.daldevex.harmony.processplugs.automanager.reports.HeadingTag;
import com.daldevex.harmony.processplugs.automanager.reports.LinearHash;
import com.daldevex.salespoint.entities.UserKeys;
import com.daldevex.salespoint.gui.desktop.components.charts.ChartingUtilityPanel;
import com.daldevex.salespoint.gui.desktop.inventory.categories.ItemCategoriesInventoryTableModel;
import com.daldevex.salespoint.gui.desktop.inventory.categories.SimpleHumanGDPFactory;
import com.daldevex.salespoint.gui.desktop.models.PaymentTracksTableModel;
import com.daldevex.salespoint.operations.accounts.AccountsManager;
import com.daldevex.salespoint.operations.accounts.ExpenseGroupBean;
import com.daldevex.salespoint.operations.accounts.GeneralExpenseOperations;
import com.daldevex.salespoint.operations.audit.ListSalesPackOperation;
import com.daldevex.salespoint.operations.humantype.ListHumanTypeOperation;
import com.daldevex.salespoint.operations.sales.ListAllPaymentTracksOperation;
import com.daldevex.salespoint.operations.sales.ListSalesAccountForDateOperation;
import com.daldevex.salespoint.operations.sales.ListSalesItemsForSalesListOperation;
import com.daldevex.salespoint.operations.sales.ListSalesOriginatedOnDateRangeOperation;
import com.daldevex.salespoint.operations.sales.LoadCustomerForSalesOperation;
import com.daldevex.salespoint.operations.store.ListUsersWhoLoggedOnTodayOperation;
import com.daldevex.spikeservice.connect.SpikeResponseMap;

import ha.lang.L;

import java.io.File;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.persistence.Query;

public class SalesDetailsReportBotActivity extends AbstractClosingHourAutoBotActivity {

    /**
     * Passes the given code unchanged to the closing-hour superclass, which holds it.
     */
    public SalesDetailsReportBotActivity(int hasCode) {
        super(hasCode);
    }

    /**
     * Returns the fixed identifier "detailed-sales" on every call.
     */
    @Override
    public String getName() {
        return "detailed-sales";
    }

    /**
     * The body is empty, so the markup buffer and the dates passed in are left untouched.
     */
    @Override
    public void doAutomatedDataPostings(StringBuilder webMarkupBuffer, Date reportStartTime, Date reportEndTime) {
    }

    /**
     * Sends up to two SMS batches. The mobile report goes out on every call. The thank-you message
     * goes out only when the daily thank-you setting is on and the window has customers. Neither
     * send changes rightSectionBuf.
     */
    @Override
    public void doAutomatedAlertsAndPostings(HarmonyWebService webService, StringBuilder rightSectionBuf,
            Date reportStartTime, Date reportEndTime, UIContext context, UserKeys adminPerson) {
        /* Send Mobile Report Short To Mobile */
        MReportSMSBuilder mreportbuilder = new MReportSMSBuilder(reportStartTime, reportEndTime);
        LINT l = UIContext.get().getLicense();
        StringBuilder bufd = new StringBuilder();
        // The recipient list is the configured extra numbers, a comma, then the account mobile.
        // For example, "080111,080222" and "080333" give "080111,080222,080333". With the default
        // empty setting the string starts with a comma, as in ",080333".
        String additionalNum = HADataBinder.get("notification.reports.othernumbers", "");
        bufd.append(additionalNum).append(",");
        bufd.append(l.getAccountMobile());
        SpikeResponseMap resp = webService.sendBasicMessageNow(mreportbuilder.getMobileReportMessage(), bufd.toString(), "mReport");
        // The send response is written through the error log whatever its status, and nothing here
        // acts on a failed send.
        Global.logError(this, "Send MReport: " + resp);

        /* Send Thank You SMS To All Customers For this day */
        Boolean sendThankYouToAll = HADataBinder.getBool("use.sales.thankyou.sms.daily", Boolean.FALSE);
        if (sendThankYouToAll) {
            HarmonyWebService web = UIContext.get().getHarmonyService();
            // The operation's raw List result is cast to List<String> and used as the recipient
            // values for the report window.
            List<String> customers = (List) new LoadCustomerForSalesOperation.ListCustomerInfoForSalesOperation(reportStartTime,
                    reportEndTime).operate();
            if (!customers.isEmpty()) {
                // Without a configured message, the default text is the thank-you line followed on
                // a new line by the store name.
                String message = HADataBinder.get("sales.thankyou.sms.message", "Thank You Shopping With Us\n" + UIContext.get().getStoreName());
                Global.log(this, "Message: " + message);
                message = L.say(message, new String[]{UIContext.get().getStoreName(), UIContext.get().getStoreAddress()});
                Global.log(this, "Final Message: " + message);
                // The sender label comes from the default sender setting, or falls back to the
                // licensed account name.
                String subject = HADataBinder.get("default.sms.notification.sender", UIContext.get().getLicense().getAccountName());
                // All customers go in one call, with the recipients joined with commas.
                web.sendBasicMessageNow(message, CommonDataUtils.commaSeparateList(customers), subject);
                Global.log(this, "Sent Thank You SMS To All Customers");
            } else {
                Global.log(this, "No Customer Found For Today to Thank");
            }
        }
    }

    /**
     * Appends nine sections in a fixed order. The main section gets the inventory summary, sales
     * summary, summary totals, sales details, the categories table on selected days, the category
     * charts, the payments log and the payment totals. The right section gets the trial balance,
     * expenses and staff attendance.
     */
    @Override
    public void buildMasterReports(HarmonyWebService webService, StringBuilder mainSectionBuf, StringBuilder rightSectionBuf,
            Date reportStartTime, Date reportEndTime, UIContext context, List<UserKeys> users, UserKeys adminPerson) {

        // operate() is called on this operation twice: once to feed the item grouping model and
        // once for the sales account model.
        ListSalesOriginatedOnDateRangeOperation readSalesOps = new ListSalesOriginatedOnDateRangeOperation(reportStartTime, reportEndTime);
        SalesItemGroupingTableModel salesGroupModel = new SalesItemGroupingTableModel(new ListSalesItemsForSalesListOperation.ListShopItemsInSalesOperation((List) readSalesOps.operate()),
                reportStartTime, reportEndTime);
        mainSectionBuf.append(addToWebFullTemplate("Inventory Summary", new CSSID(""),HeadingTag.H2, "The Table Shows The Report of Items Sold From Inventory, Quantity and Total Sales Amount "
                , salesGroupModel));

        // Report Sales In Form of Table
        SalesAccountTableModel imodel = new SalesAccountTableModel((List) readSalesOps.operate());
        // Admin mode is forced on, whatever the current user's role.
        imodel.setForceAdminMode(true);
        mainSectionBuf.append(addToWebFullTemplate("Summary Of Sales", new CSSID(""),HeadingTag.H2,
                "The Table Below Shows The Summary Of Each Transaction And Every Outstanding Payments. Also Any Updated Transactions Are Also Included"
                ,imodel));

        // Sales Analysis For Selected Date Range
        Map<LinearHash, String> guideTag = new HashMap<LinearHash, String>();
        // Each of these sums reads one named sales field over the same start and end bounds. The
        // field name is the string passed first.
        Long totalAggregate = new ListSalesAccountForDateOperation.SumTotalSalesElementForDateRangeOperation("salesAggregate",
                reportStartTime, reportEndTime).operate(); // TA = Total Amount
        Long totalDiscount = new ListSalesAccountForDateOperation.SumTotalSalesElementForDateRangeOperation("totalDiscount",
                reportStartTime, reportEndTime).operate(); // DA = Discount Amount
        Long totalAmountPaid = new ListSalesAccountForDateOperation.SumTotalSalesElementForDateRangeOperation("totalAmountPaid",
                reportStartTime, reportEndTime).operate(); // PA = Paid Amount
        Long totalBalance = new ListSalesAccountForDateOperation.SumTotalSalesElementForDateRangeOperation("balance",
                reportStartTime, reportEndTime).operate(); // BA = Balance Amount
        Long totalVAT = new ListSalesAccountForDateOperation.SumTotalSalesElementForDateRangeOperation("totalVatAmount",
                reportStartTime, reportEndTime).operate(); // VAT
        // Cost of sales is computed from the end date alone, unlike the window-bounded sums above.
        Long costOfSales = new ListSalesAccountForDateOperation.SumCostOfSalesForDateOperation(reportEndTime).operate();
        // The arithmetic unboxes each Long, so all three values must be non-null here. With TA
        // 10,000, DA 500 and cost 6,000, profit is 3,500.
        Long totalProfit = totalAggregate - totalDiscount - costOfSales;  // SA - TCS = Total Sales Amount - Total Cost Of Sales
        guideTag.put(new LinearHash("TA (Total Aggregate Projected Price, Based on Inventory):", 1), CommonMathsUtil.formatToViewable(totalAggregate));
        guideTag.put(new LinearHash("DA (Discount Given During Sales/Promotions):", 2), CommonMathsUtil.formatToViewable(totalDiscount));
        // SA is TA minus DA, so 10,000 and 500 give 9,500.
        guideTag.put(new LinearHash("SA (Amount Receivable on Sales):", 3), CommonMathsUtil.formatToViewable(totalAggregate - totalDiscount));
        guideTag.put(new LinearHash("PA (Amount Paid So Far By Customer):", 4), CommonMathsUtil.formatToViewable(totalAmountPaid));
        guideTag.put(new LinearHash("BA (Oustanding Payments, Owing You):", 5), CommonMathsUtil.formatToViewable(totalBalance));
        guideTag.put(new LinearHash("PFT (Estimated Gross Profit Before Running Expenses/Tax/VAT):", 6), CommonMathsUtil.formatToViewable(totalProfit));
        guideTag.put(new LinearHash("VAT Recorded During Period:", 7), CommonMathsUtil.formatToViewable(totalVAT));
        // Subtracts VAT from the profit above, so a profit of 3,500 and VAT of 700 give 2,800.
        guideTag.put(new LinearHash("PFT (Estimated Gross Profit After VAT):", 8), CommonMathsUtil.formatToViewable(totalProfit - totalVAT));
        // The footer is rendered from the label-to-value map built above. Each label carries the
        // integer from 1 to 8 given with it.
        StringBuilder footerbuf = addToFooterWebTemplate("Summary Total", HeadingTag.H3, new CSSID(""), guideTag);
        mainSectionBuf.append(footerbuf);

        // Details of sales today, including the staff who made each sale
        ListSalesPackOperation.SalesPackOperation salesPackOperation = new ListSalesPackOperation.SalesPackOperation(reportEndTime);
        SalesItemDetailsTableModel tableModel = new SalesItemDetailsTableModel((List) salesPackOperation.operate());
        // Brief mode is set before the model is rendered into the details section.
        tableModel.setBrief(true);

// Report Of Sales In General Form
        mainSectionBuf.append(addToWebFullTemplate("Sales In Details", new CSSID(""), HeadingTag.H2, "The Table Below Shows The Details Of Each Transaction, Items Sold, Who Sold Them and To Whom", tableModel));

        // Sales Based On Product Categories
        ItemCategoriesInventoryTableModel tableCatModel = new ItemCategoriesInventoryTableModel(new SimpleHumanGDPFactory(),
                new ListHumanTypeOperation());
        tableCatModel.setViewMode(ItemCategoriesInventoryTableModel.CategoryViewMode.SALES);
        tableCatModel.setStartDate(reportStartTime);
        tableCatModel.setEndDate(reportEndTime);
        // Load Categories If Its Friday or Last Working Day of Month For Renders
        if(CommonDateUtils.isLastWorkingDayofTheMonth(reportEndTime) || CommonDateUtils.isFriday(reportEndTime)){
            mainSectionBuf.append(addToWebFullTemplate("Sales By Product Categories", new CSSID(""), HeadingTag.H2,
                    "The Table Below Shows Todays Sales Grouped Into The Top Most Product Classification Categories", tableCatModel));
        }
        
        // The model's view mode and dates were set above, and getSalesMap here is given the report
        // window directly.
        Map<String, Long> salesMap = tableCatModel.getSalesMap(reportStartTime,reportEndTime);
        ChartingUtilityPanel chartUtil = new ChartingUtilityPanel();
        chartUtil.drawPieChartForGroupAnalysis("Categories Today", salesMap, "#F6F6F6");
        // Renders the pie chart to a 450 by 300 image file for the upload below.
        File f = chartUtil.getChartAsFile(450, 300);
        // Same Query But For Last 3 Months
        Map<String, Long> salesMap3mnth = tableCatModel.getSalesMap(
                CommonDateUtils.nextNMonthsFromDate(reportEndTime, -3), CommonDateUtils.endOfTheDayFromMidnight(reportEndTime));
        ChartingUtilityPanel chartUtil3mnth = new ChartingUtilityPanel();
        chartUtil3mnth.drawPieChartForGroupAnalysis("Categories Last 3 Months Period", salesMap3mnth, "#F6F6F6");
        File f3mnth = chartUtil3mnth.getChartAsFile(450, 300);
        
        // Upload to the cloud
        SpikeResponseMap resp = webService.storeFileInCloud(f);
        SpikeResponseMap resp2 = webService.storeFileInCloud(f3mnth);
        // The chart section is added only when the first upload reports success. Both cloud ids
        // are then given to the two-image helper.
        if (resp.getBoolStatus()) {
            String storeId = resp.getFileCloudId();
            String storeId2 = resp2.getFileCloudId();
            // Passes the three-month start date and the report end date, in that order, each
            // formatted with formatDate3.
            String sectionInformation = L.say("The Graph Below Shows The Ratio of Sales Today and The Last 3 Months Btw #1 and #2 as contributed by each Revenue Categories Of Your Business",
                    new String[]{CommonDateUtils.formatDate3(CommonDateUtils.nextNMonthsFromDate(reportEndTime, -3)), 
                        CommonDateUtils.formatDate3(reportEndTime)});
            mainSectionBuf.append(add2CloudImage("Product Categories Performance", sectionInformation, new CSSID(""), HeadingTag.H3, storeId, storeId2));
        }

        // Report Payment Of Sales In General Form
        ListAllPaymentTracksOperation.ListAllTracksOnDateOperation tracksOps = new ListAllPaymentTracksOperation.ListAllTracksOnDateOperation(reportStartTime, reportEndTime);
        // The table rows come from the date-based operation that tracksOps supplies for the report
        // window.
        PaymentTracksTableModel tracksModel = new PaymentTracksTableModel((List) tracksOps.getDateBasedOperation().operate());
        mainSectionBuf.append(addToWebFullTemplate("Report of Payments", new CSSID(""), HeadingTag.H2,
                "The Table Below Shows The Details Log of all Payments Received At The POS Counter Today including Checks, Cash and Debit Cards. Please Note that the cummulative of this amount may differ from Sales cummulative as it also contains unconfirmed checks, payment updates and lodgment for invoices. "
                , tracksModel));

        // One sum operation serves both totals. The confirmed flag must be set before each
        // operate(), because the second call reuses the object with the flag flipped.
        ListAllPaymentTracksOperation.SumAllTracksOnDateOperation sumPay = new ListAllPaymentTracksOperation.SumAllTracksOnDateOperation(reportStartTime, reportEndTime);
        sumPay.setConfirmed(Boolean.TRUE);
        Long confirmedPay = sumPay.operate();
        sumPay.setConfirmed(Boolean.FALSE);
        Long unconfirmedPay = sumPay.operate();
        Map<LinearHash, String> payTag = new HashMap<LinearHash, String>();
        // As the section text says, these totals can differ from the sales totals because they
        // include unconfirmed checks and payment updates.
        payTag.put(new LinearHash("Payments Collected Today (Cash, Check or Debit Cards):", 1), CommonMathsUtil.formatToViewable(confirmedPay));
        payTag.put(new LinearHash("Checks Collected But Not Confirmed:", 2), CommonMathsUtil.formatToViewable(unconfirmedPay));
        StringBuilder footerbuf3 = addToFooterWebTemplate("Payment Collection Summary", HeadingTag.H3, new CSSID(""), payTag);
        mainSectionBuf.append(footerbuf3);

//=======================================================================================
// Add Trial Balance Today
        AccountsManager.ListAllEntriesForAllTodayAccount flowOps = new AccountsManager.ListAllEntriesForAllTodayAccount();
        // reset() runs first, so the condition and parameter set below apply to a freshly reset
        // operation.
        flowOps.reset();
        // The anonymous Parameter below can capture only final or effectively final locals, so the
        // window bounds are copied into these.
        final Date startToday = reportStartTime;
        final Date endToday = reportEndTime;
        // Both bounds are inclusive. The named placeholders :start1 and :end1 must match the names
        // bound in updateQuery.
        flowOps.setWhereCondition("f.entryTime >= :start1 AND f.entryTime <= :end1");
        // The operation calls updateQuery on its Query to bind the placeholder values.
        AbstractReadDataOperation.Parameter param1 = new AbstractReadDataOperation.Parameter() {
            @Override
            public void updateQuery(Query q) {
                q.setParameter("start1", startToday);
                q.setParameter("end1", endToday);
            }
        };
        flowOps.addParameter(param1);
        ShopAccountTableModel flowModel = new ShopAccountTableModel((List) flowOps.operate());
        // The trial balance uses the same bounds as the entry query, so the rows and the balance
        // cover one window.
        flowModel.generateTrialBalance(startToday, endToday);
        rightSectionBuf.append(addToWebFullTemplate("Trial Balance (Today)", new CSSID("repo-table"), HeadingTag.H2,
                "The Table Below Shows The Trial Balance Summarizing Changing Accounts Today ", flowModel));

// ============== Expenses Report =========================
        // Get List of Expenses Today ...
        GeneralExpenseOperations.LoadExpensesGroupForDate dayExpenseView = new GeneralExpenseOperations.LoadExpensesGroupForDate(
                CommonDateUtils.beginningOfTheDayFromMidnight(reportEndTime), CommonDateUtils.endOfTheDayFromMidnight(reportEndTime));
        List<ExpenseGroupBean> mapsExpenseDayView = (List) dayExpenseView.operate();
        DataLayoutModel expenseAnalysisModel = new DataLayoutModel(false);
        // Adds up every group's expense while adding one row per group. Groups of 1,200 and 300
        // give rows for each and a Total row of 1,500.
        Long total = 0L;
        for (ExpenseGroupBean expenseGroupBean : mapsExpenseDayView) {
            total += expenseGroupBean.getTotalExpense();
            expenseAnalysisModel.addCashLabelInfo(expenseGroupBean.getExpenseTitle(), expenseGroupBean.getTotalExpense());
        }
        // The Total row is appended last. With no expense groups it is the only row and shows 0.
        expenseAnalysisModel.addCashLabelInfo(
                L.say("Total", new String[]{""}), total);
        String remarkExpense = L.say("Expenses posted Today showing Cash Based Expenses, Accrued Expenses and Non-Cash Expenses Such As Depreciation. It provides an overall picture into your expense model for today",
                new String[]{""});
        rightSectionBuf.append(addToWebFullTemplate("Expenses Summary (Today)", new CSSID("repo-table"), HeadingTag.H2, remarkExpense, expenseAnalysisModel));

// Staff Report of All Staffs That Logged On Today
        List<UserKeys> staffsToday = (List) new ListUsersWhoLoggedOnTodayOperation(reportEndTime).operate();
        DataLayoutModel model = new DataLayoutModel(false);
        for (UserKeys userKeys : staffsToday) {
            // Each row is labelled "name, role" and shows the first login time of the day.
            model.addLabelInfo(userKeys.getFullname() + ", " + userKeys.getRoleName(),
                    "Arrival Time: " + CommonDateUtils.formatTime(userKeys.getFirstTimeLoginToday()));
        }
        // With no staff rows, a heading-only "No Report of Staff Activity" block takes the table's
        // place.
        if (!staffsToday.isEmpty()) {
            rightSectionBuf.append(addToWebFullTemplate("Staff Attendance", new CSSID("repo-table"), HeadingTag.H2,
                    "The Table Below Shows The List of Staffs Who Worked On The System Today and The First Time They Logged On", model));
        } else {
            rightSectionBuf.append(addHeaderInfo("Staff Attendance", new CSSID(""), HeadingTag.H2, "No Report of Staff Activity"));
        }
    }


}
