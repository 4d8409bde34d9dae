/*
 * Assembles one day's store report for a mobile page: a MobileWebContent holding per-sale tables,
 * a new-customer table, a plain summary and a prose body. buildReports first checks whether a
 * staff work log exists for the date. It then walks that date's sales, loading each sale's
 * customer and sold packs to emit two tables per sale while summing sales value, payments and
 * balances. After the loop it lists customers registered on the date and sums expenses and cost of
 * goods sold from the date's sold items. The running totals feed both summaryStr and
 * internalBuffer, which hold values only after buildReports has run.
 */
package com.daldevex.harmony.processplugs.automanager;

import com.daldevex.data.madex.MadexParserUtils;
import com.daldevex.data.operations.Global;
import com.daldevex.data.utils.CommonDateUtils;
import com.daldevex.data.utils.CommonMathsUtil;
import com.daldevex.harmony.HADataBinder;
import com.daldevex.harmony.UIContext;
import com.daldevex.salespoint.entities.Customer;
import com.daldevex.salespoint.entities.Sales;
import com.daldevex.salespoint.entities.SalesPack;
import com.daldevex.salespoint.entities.UserKeys;
import com.daldevex.salespoint.entities.WorkLog;
import com.daldevex.salespoint.operations.accounts.SumExpensesOperation;
import com.daldevex.salespoint.operations.audit.ListSalesPackByDateOperation;
import com.daldevex.salespoint.operations.customer.ListCustomerOperation;
import com.daldevex.salespoint.operations.sales.ListSalesAccountForDateOperation;
import com.daldevex.salespoint.operations.sales.ListSalesPackForSalesOperation;
import com.daldevex.salespoint.operations.sales.LoadCustomerForSalesOperation;
import com.daldevex.salespoint.operations.shopitems.ShopItemView;
import com.daldevex.salespoint.operations.store.LoadShopItemForSalesPackOperation;
import com.daldevex.salespoint.operations.users.AddWorkLogToUserOperation;
import com.daldevex.spikeservice.cloud.publish.MobileTableHeaderElement;
import com.daldevex.spikeservice.cloud.publish.MobileTableRowElement;
import com.daldevex.spikeservice.cloud.publish.MobileWebContent;

import ha.lang.L;

import java.util.Date;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;

public class DailyReportBuider {

    /**
     * Date passed to every list, load and sum operation and stamped on the content; it is set once
     * by the constructor and never reassigned.
     */
    private Date reportDate;

    /**
     * Plain-text totals block written near the end of buildReports; it is null until that method
     * has run and is replaced on each run.
     */
    private String summaryStr;

    /**
     * Prose body built during buildReports; it is recreated empty at the start of each run, so a
     * second call rebuilds the text rather than appending to it.
     */
    private StringBuilder internalBuffer;

    public DailyReportBuider(Date reportDate) {
        this.reportDate = reportDate;
    }

    public String getSummaryStr() {
        return summaryStr;
    }

    /**
     * Lazily builds the whole report on first access; the MobileWebContent returned by that call
     * is discarded, and only the buffer is kept.
     */
    public StringBuilder getInternalBuffer() {

        if (internalBuffer == null) {
            buildReports();
        }
        return internalBuffer;
    }

    /**
     * Adds to content in this order: heading, opening table title, then a title, totals table,
     * item title and item table for each sale, then the summary, an optional new-customer table
     * and the body paragraph. Each sale's figures are added to the running totals before that
     * sale's tables are written.
     */
    public MobileWebContent buildReports() {

        MobileWebContent content = new MobileWebContent();
        content.setContentDate(reportDate);

        // The sender id for the SMS alert comes from configuration with a default, and the check
        // below falls back to the same id when the lookup yields null or an empty string.
        String mReportSenderId =
                        HADataBinder.get("reports.mobile.notification.sender", "mReport");

        if (mReportSenderId == null || mReportSenderId.isEmpty()) {
            mReportSenderId = "mReport";
        }
        content.setSmsAlertTitle(mReportSenderId);
        content.setHomePageLogoCloudId(UIContext.get().getLocalLogoPath());
        content.setHomePageMode(true);

        content.setContentHeading("Todays At Your Store!");

        String table1Header = L.say("Table Showing Summary of Sales Transaction For Today", "");
        content.addSingleListElements(table1Header);
        // check if user logged into the current store
        WorkLog log = new AddWorkLogToUserOperation.LoadFirstUserWhoLoggedInTodayOperation(reportDate).operate();
        // A fresh buffer per run keeps text from an earlier call out of this report.
        internalBuffer = new StringBuilder();
        // A work log for the date means the store opened: its start time and the logged-in user's
        // full name go into the opening sentence, and otherwise a did-not-open sentence is written
        // instead.
        if (log != null) {
            Global.log(this, log.getWorkStartTime() + "  - " + log.getWorkLogType());
            AddWorkLogToUserOperation.LoadUserForWorkLogOperation lld = new AddWorkLogToUserOperation.LoadUserForWorkLogOperation(
                            log);
            // Precondition: the work log must resolve to a user, because its username and full
            // name are read directly.
            UserKeys uk = lld.operate();
            Global.log(this, "User: " + uk.getUsername());
            internalBuffer.append(L.say("Your Business Opened on #1 At Around #2 when #3 Logged Into Harmony. ",
                            CommonDateUtils.formatDate4x(reportDate), CommonDateUtils.formatTime(log.getWorkStartTime()),
                            uk.getFullname()));
        } else {

            internalBuffer.append(L.say("Your Business Did Not Open Today As No Staff Reported To This POS Station", ""));
        }

        List<Sales> salesToday = new ListSalesAccountForDateOperation(reportDate).operate();

        // Sorted set of customer ids, so a customer with several sales on the date is counted once
        // in custCount.
        Set<Long> customers = new TreeSet<Long>();
        // Running totals across every sale of the date; they start at zero, so a day with no sales
        // reports zeros.
        Long totalSalesToday = new Long(0);

        Long totalPaymentReceived = new Long(0);
        Long totalCustomerDebt = new Long(0);

        for (Sales sale : salesToday) {
            LoadCustomerForSalesOperation customerLoad = new LoadCustomerForSalesOperation(sale.getId());
            Customer c = customerLoad.operate();
            // A customer without an id still gets tables but is left out of the distinct count;
            // the loaded customer itself must not be null.
            if (c.getId() != null) {
                customers.add(c.getId());
            }

            String salesTableTitle = L.say("Transactions With #1, No: #2", c.getCustomerName(), c.getMobilePhone());
            content.addSingleListElements(salesTableTitle);

            // Header labels are keyed "1" to "3", and the value row below uses the same keys.
            Map<String, String> rowHeaderMap = new HashMap<String, String>();
            rowHeaderMap.put("1", "Total");
            rowHeaderMap.put("2", "Amount Paid");
            rowHeaderMap.put("3", "Balance");

            String salesHeaderStr = MadexParserUtils.hashTableToString(rowHeaderMap, ":", ";");
            Global.log(this, salesHeaderStr);

            MobileTableHeaderElement salesInfoheader = new MobileTableHeaderElement(salesHeaderStr);
            // Sale value is aggregate minus discount: an aggregate of 5000 with a 500 discount
            // adds 4500, while a payment of 3000 and a balance of 1500 go to the other two totals.
            totalSalesToday = totalSalesToday + (sale.getSalesAggregate() - sale.getTotalDiscount());
            totalPaymentReceived = totalPaymentReceived + sale.getTotalAmountPaid();
            totalCustomerDebt = totalCustomerDebt + sale.getBalance();

            List tableSalesRows = new LinkedList();
            // build sales account value row
            Map<String, String> rowSalesValueMap = new HashMap<String, String>();
            // The Total cell repeats the net value added to totalSalesToday, so the per-sale
            // tables add up to the summary figure.
            rowSalesValueMap.put("1", CommonMathsUtil.formatToOrdinaryViewable(sale.getSalesAggregate() - sale.getTotalDiscount()));
            rowSalesValueMap.put("2", CommonMathsUtil.formatToOrdinaryViewable(sale.getTotalAmountPaid()));
            rowSalesValueMap.put("3", CommonMathsUtil.formatToOrdinaryViewable(sale.getBalance()));

            String salesValueStr = MadexParserUtils.hashTableToString(rowSalesValueMap, ":", ";");

            MobileTableRowElement salesInforowEle = new MobileTableRowElement(salesValueStr);
            // add the single row to table rows
            tableSalesRows.add(salesInforowEle);
            // add table header and table rows
            content.addTableElements(salesInfoheader, tableSalesRows);

            // table for items per customer
            List salesPackTableRows = new LinkedList();
            // first list header for customer items in transaction
            String itemsTableTitle = L.say("Things Purchased By #1", c.getCustomerName());
            content.addSingleListElements(itemsTableTitle);
            // items table header info
            Map<String, String> salesPackRowHeaderMap = new HashMap<String, String>();
            salesPackRowHeaderMap.put("1", "No");
            salesPackRowHeaderMap.put("2", "Details");
            salesPackRowHeaderMap.put("3", "Qty");
            salesPackRowHeaderMap.put("4", "Sold Price");
            String salesPackHeaderLine = MadexParserUtils.hashTableToString(salesPackRowHeaderMap, ":", ";");

            Global.log(this, salesPackHeaderLine);

            // Packs belonging to this sale only; the date-wide pack list used for cost of goods is
            // loaded separately after the loop.
            List<SalesPack> soldPacks = new ListSalesPackForSalesOperation(sale).operate();

            // Row numbers start at 0 because i is post-incremented, so the first item shows No 0.
            int i = 0;
            for (SalesPack salesPack : soldPacks) {

                // Each pack needs its own shop item lookup for the description, while the pack
                // itself supplies quantity and total price.
                LoadShopItemForSalesPackOperation.LoadShopItemViewForSalesPackOperation loaditem = new LoadShopItemForSalesPackOperation.LoadShopItemViewForSalesPackOperation(
                                salesPack.getId());

                ShopItemView view = loaditem.operate();
                Map<String, String> rowMap = new HashMap<String, String>();
                rowMap.put("1", i++ + "");
                rowMap.put("2", "{" + view.getItemDescription() + "}");
                rowMap.put("3", salesPack.getQuantity() + "");
                rowMap.put("4", "{" + CommonMathsUtil.formatToOrdinaryViewable((salesPack.getTotalItemPrice())) + "}");

                String rowLine = MadexParserUtils.hashTableToString(rowMap, ":", ";");
                MobileTableRowElement rowEle = new MobileTableRowElement(rowLine);
                // add single row element to table row list
                salesPackTableRows.add(rowEle);
            }

            // The header is created after the rows but added together with them in one call, so
            // the item title, header and rows stay adjacent in content.
            MobileTableHeaderElement salesPackheader = new MobileTableHeaderElement(salesPackHeaderLine);

            content.addTableElements(salesPackheader, salesPackTableRows);
        }

        // Four-line summary of date, net sales, payments collected and outstanding balance, using
        // the totals from the loop.
        summaryStr = "Today: " + CommonDateUtils.formatDate4x(reportDate) + "\n";
        summaryStr = summaryStr + "Total Sales: " + CommonMathsUtil.formatToViewable(totalSalesToday) + " \n";
        summaryStr = summaryStr + "Cash/Check Collected: " + CommonMathsUtil.formatToViewable(totalPaymentReceived) + " \n";
        summaryStr = summaryStr + "Amount Owed: " + CommonMathsUtil.formatToViewable(totalCustomerDebt);

        content.setContentSummary(summaryStr);

        List<Customer> customersToday = new ListCustomerOperation.ListFullCustomerRegisteredonDateOperation(
                        reportDate).operate();

        // Date-wide sold items, independent of the sales loop, supply both the item count and the
        // cost of goods sold.
        List<SalesPack> salesPacksList = (new ListSalesPackByDateOperation.ListActualSoldItemsByDateOperation(
                        reportDate)).operate();

        // The new-customer section, title included, is skipped entirely when no one registered on
        // the date.
        if (!customersToday.isEmpty()) {
            // first list for new cutomer table
            String newCustomerstable1Header = L.say("Table Showing New Customers Today", "");
            content.addSingleListElements(newCustomerstable1Header);

            // new customers table header info
            Map<String, String> rowHeaderMap = new HashMap<String, String>();
            rowHeaderMap.put("1", "No");
            rowHeaderMap.put("2", "Name");
            rowHeaderMap.put("3", "Phone");
            String newCustHeaderLine = MadexParserUtils.hashTableToString(rowHeaderMap, ":", ";");

            MobileTableHeaderElement newCustHeaderElement = new MobileTableHeaderElement(newCustHeaderLine);

            List custTableRows = new LinkedList();
            // Numbering again starts at 0.
            int i = 0;
            for (Customer customer : customersToday) {
                Map<String, String> custRowHeaderMap = new HashMap<String, String>();
                custRowHeaderMap.put("1", "" + i++);
                custRowHeaderMap.put("2", "{" + customer.getCustomerName() + "}");
                custRowHeaderMap.put("3", customer.getMobilePhone());
                String custInfoRowLine = MadexParserUtils.hashTableToString(custRowHeaderMap, ":", ";");
                MobileTableRowElement custrowEle = new MobileTableRowElement(custInfoRowLine);
                // add single row element to table row list
                custTableRows.add(custrowEle);
            }

            content.addTableElements(newCustHeaderElement, custTableRows);
        }

        // The expense total appears only in the body text and is not subtracted from the profit
        // figure.
        Long totalExpenseToday = (new SumExpensesOperation.SumExpensesForDateOperation(reportDate)).operate();

        Double totalItemsSold = new Double(0);
        Long totalCostOfGoodsSold = new Long(0);

        // Cost of goods is the CommonMathsUtil.multiply product of unit cost and quantity sold,
        // summed over packs: a unit cost of 150 with 4 sold adds 600.
        for (SalesPack salesPack : salesPacksList) {
            totalItemsSold = totalItemsSold + salesPack.getQuantitySold();
            Long totalItemCosts = CommonMathsUtil.multiply(salesPack.getUnitCostPrice(), salesPack.getQuantitySold());
            totalCostOfGoodsSold = totalCostOfGoodsSold + totalItemCosts;
        }

        String custTag1 = "";
        String custTag2 = "";

        // Only counts above one take the plural, so both 0 and 1 read "Customer".
        int custCount = customers.size();
        if (custCount > 1) {
            custTag1 = custCount + " Customers";
        } else {
            custTag1 = custCount + " Customer";
        }

        // custTag2 counts customers registered on the date, not distinct buyers.
        int custNewCount = customersToday.size();
        if (custNewCount > 1) {
            custTag2 = custNewCount + " Customers";
        } else {
            custTag2 = custNewCount + " Customer";
        }

        internalBuffer.append(L.say("A Total Of #1 Purchased Items and you made #2 today. ", custTag1, custTag2));
        internalBuffer.append(L.say(
                        "A Total Of #1 Items Were Purchased From Your Store Worth #2, VAT Included. A Total of #3 Was Paid as either Cash or Check to your Sales Officers and Customers are owing you #4 from uncompleted transactions",
                        totalItemsSold, CommonMathsUtil.formatToViewable(totalSalesToday),
                        CommonMathsUtil.formatToViewable(totalPaymentReceived), CommonMathsUtil.formatToViewable(totalCustomerDebt)));

        // Profit is net sales less cost of goods: 4500 in sales with 2800 in cost gives 1700, with
        // VAT and expenses left in.
        internalBuffer.append(L.say(
                        ". Expenses Today Closed in at #1. Total Cost of Goods Sold closed to #2 and Your Profit After Sales not minding VAT and expenses is #3.",
                        CommonMathsUtil.formatToViewable(totalExpenseToday),
                        CommonMathsUtil.formatToViewable(totalCostOfGoodsSold),
                        CommonMathsUtil.formatToViewable(totalSalesToday - totalCostOfGoodsSold)));

        // The body is the buffer wrapped in one paragraph tag, so all sentences render as a single
        // paragraph.
        content.setContentBody("<p>" + internalBuffer.toString() + "</p>");

        return content;
    }
}
