/*
 * Assembles a business review as an ordered list of ISKey rows for a date range: a bold heading
 * row for each non-empty section, followed by indented detail rows. buildReports runs list and
 * load operations in a fixed order: top sellers, unsold items, depreciating and expired stock,
 * checks clearing today, newly registered customers, best customers by spending and by purchase
 * volume, and customers to follow up. It then appends a closing row. getPLEntryKeys hands out a
 * copy of the accumulated rows, and escapeHtml escapes data values before they are joined into the
 * HTML-bearing row text.
 */
package com.daldevex.salespoint.operations.accounts.finance;

import com.daldevex.data.operations.Global;
import com.daldevex.data.utils.CommonDateUtils;
import com.daldevex.data.utils.CommonMathsUtil;
import com.daldevex.data.utils.DateDuration;
import com.daldevex.salespoint.entities.Customer;
import com.daldevex.salespoint.entities.PaymentTrack;
import com.daldevex.salespoint.entities.Sales;
import com.daldevex.salespoint.entities.SalesPack;
import com.daldevex.salespoint.entities.UserKeys;
import com.daldevex.salespoint.inventory.ItemPerfBean;
import com.daldevex.salespoint.operations.customer.CustomerSpendingDataBean;
import com.daldevex.salespoint.operations.customer.ListCustomerOperation;
import com.daldevex.salespoint.operations.customer.ListCustomerSpendingInfoOperation;
import com.daldevex.salespoint.operations.customer.ListCustomersAccordingToPurchaseVolumeOperation;
import com.daldevex.salespoint.operations.customer.ListCustomersAccordingToSpendingOperation;
import com.daldevex.salespoint.operations.customer.LoadLastSaleForCustomerOperation;
import com.daldevex.salespoint.operations.sales.ListAllChecksClearingTodayOperation;
import com.daldevex.salespoint.operations.sales.ListUnconfirmedTracksOperation;
import com.daldevex.salespoint.operations.sales.LoadCustomerForSalesOperation;
import com.daldevex.salespoint.operations.sales.LoadStaffWhoCollectedPaymentOperation;
import com.daldevex.salespoint.operations.sales.LoadUserWhoMadeSaleOperation;
import com.daldevex.salespoint.operations.shopitems.ListShopItemsAccordingToSoldOperation;
import com.daldevex.salespoint.operations.shopitems.ShopItemView;
import com.daldevex.salespoint.operations.store.LoadShopItemForSalesPackOperation;
import com.daldevex.salespoint.search.FindExpiredItemsIntelligence;
import com.daldevex.salespoint.search.FindItemsByDepreciationIntelligence;

import ha.lang.L;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class BusinessReviewInfoBuilder implements ReportBuilder {

    private final Date startDate, endDate;
    /**
     * Rows accumulate across buildReports calls, and nothing here clears the list, so a second
     * call appends a full second set.
     */
    private List<ISKey> isList;

    /**
     * The dates are final, so a builder covers one range for its whole life; the row list starts
     * empty.
     */
    public BusinessReviewInfoBuilder(Date startDate, Date endDate) {
        super();
        this.startDate = startDate;
        this.endDate = endDate;
        this.isList = new ArrayList<>();
    }

    @Override
    public List<ISKey> getPLEntryKeys() {
        // A new ArrayList is returned, so callers adding or removing entries don't change isList,
        // though the ISKey objects themselves are shared.
        return new ArrayList<>(isList);
    }

    @Override
    public String getReportTitle() {
        return "";
    }

    @Override
    public Date getEndDate() {

        return endDate;
    }

    @Override
    public Date getStartDate() {

        return startDate;
    }

    @Override
    public void buildReports() {

        ISKey i1;
        // Top 10 items by units sold between the dates, in descending order.
        List<ItemPerfBean> iviewList =  new ListShopItemsAccordingToSoldOperation.ListShopItemsAccordingToSoldByDateForReviewOperation(10,
                "DESC", startDate, endDate).operate();
        int rowIndex = 0;
        // A heading is added only when its section found something; the same guard comes before
        // each section heading below.
        if (!iviewList.isEmpty()) {
            i1 = new ISKey("<b>Top 10 Selling Products</b>. You can always Type: @TOP10 at inventory to bring them up",
                    true, "padding:5px;font-weight:bold;", 1, startDate, endDate);
            isList.add(i1);

        }
        // Each section is timed with System.currentTimeMillis, and its elapsed milliseconds are
        // logged through Global.log under labels L2 to L13; the timings don't affect the rows.
        long s2 = System.currentTimeMillis();
        for (ItemPerfBean shopItemView : iviewList) {
            rowIndex += 1;
            // Detail row with the escaped description, units sold and remaining quantity. Section
            // headings pass true with a bold style, while entries like this one pass false with a
            // 15px left margin.
            i1 = new ISKey(L.say("#1 sold #2. Qty Left: #3", escapeHtml(shopItemView.getItemDescribe()), shopItemView.getTotalUnits(),
                    shopItemView.getRemainQty()), false, "padding:5px;margin-left:15px; ", 1, startDate, endDate);
            isList.add(i1);
        }
        long e2 = System.currentTimeMillis();
        Global.log(this, "L2: " + (e2 - s2));
        long s3 = System.currentTimeMillis();
        // Up to 25 items that had no sales between the dates.
        List<ShopItemView> notSoldList = new ListShopItemsAccordingToSoldOperation.ListItemsThatDidNotSellInPeriodOperation(startDate, endDate, 25, "")
                .operate();
        if (!notSoldList.isEmpty()) {
            rowIndex += 1;
            i1 = new ISKey("<b>Some 25 Items That Did Not Move This Period</b>.", true, "padding:5px;font-weight:bold;",
                    1, startDate, endDate);
            isList.add(i1);

        }
        long e3 = System.currentTimeMillis();
        Global.log(this, "L3: " + (e3 - s3));
        long s4 = System.currentTimeMillis();
        for (ShopItemView shopItemView : notSoldList) {
            rowIndex += 1;
            // Age is measured from the item's added date up to the current time, not up to
            // endDate, and rendered with DateDuration.toString.
            DateDuration dur = new DateDuration(shopItemView.getAddedDate(), new Date(), true);
            i1 = new ISKey(
                    "<span style=\"font-weight:bold;\";>"
                            + escapeHtml(shopItemView.getItemDescription())
                            + "</span> Added To Stock Since "
                            + dur.toString()
                            + " ago , <span style=\"font-weight:bold;\";>Qty Left:</span> "
                            + shopItemView.getVolume(), false, "padding:5px;margin-left:15px; ", 1, startDate,
                    endDate);
            isList.add(i1);
        }
        long e4 = System.currentTimeMillis();
        Global.log(this, "L4: " + (e4 - s4));
        long s5 = System.currentTimeMillis();
        FindItemsByDepreciationIntelligence agingStockList = new FindItemsByDepreciationIntelligence();
        // The same query string goes to both matchIntelligence and setSearch before operate runs
        // the search.
        agingStockList.matchIntelligence("@V<20%");
        agingStockList.setSearch("@V<20%");
        List<ShopItemView> agingList = agingStockList.operate();
        // Only the size of the result is reported, in the heading text; this section adds no
        // per-item rows.
        if (!agingList.isEmpty()) {
            rowIndex += 1;
            i1 = new ISKey(
                    "<b>"
                            + agingList.size()
                            + " Items Will Be Reaching Their Projected Life Span or Expiry (Visit Inventory Section and Query By Typing @value<20%)</b>",
                    true, "padding:5px;font-weight:bold;", 1, startDate, endDate);
            isList.add(i1);

        }
        for (ShopItemView view : agingList) {

        }
        long e5 = System.currentTimeMillis();
        Global.log(this, "L5: " + (e5 - s5));
        // ///THEN EXPIRED ONES
        long s6 = System.currentTimeMillis();
        // Expired stock uses the same matchIntelligence, setSearch and operate sequence with
        // "@Expired", and again only the count appears.
        FindExpiredItemsIntelligence findExp = new FindExpiredItemsIntelligence();
        findExp.matchIntelligence("@Expired");
        findExp.setSearch("@Expired");
        List<ShopItemView> expList = findExp.operate();
        if (!expList.isEmpty()) {
            rowIndex += 1;
            i1 = new ISKey("<b> " + expList.size() + " Items Have Expired Or Passed Thier Projected Shelf Life</b>", true,
                    "padding:5px;font-weight:bold;", 1, startDate, endDate);
            isList.add(i1);

        }
        long e6 = System.currentTimeMillis();
        Global.log(this, "L6: " + (e6 - s6));

        // CHECKS CLEARING TODAY
        long s7 = System.currentTimeMillis();
        // Checks clearing on the current day, independent of startDate and endDate.
        List<PaymentTrack> dueChecks = new ListAllChecksClearingTodayOperation().operate();
        if (!dueChecks.isEmpty()) {
            rowIndex += 1;
            i1 = new ISKey("<b>Checks Due For Clearing</b>", true, "padding:5px;font-weight:bold;", 1, startDate,
                    endDate);
            isList.add(i1);
        }
        long e7 = System.currentTimeMillis();
        Global.log(this, "L7: " + (e7 - s7));
        // i numbers the checks from 1 in the order returned and fills every "#n" label in that
        // check's row.
        int i = 0;
        for (PaymentTrack paymentTrack : dueChecks) {
            i++;
            rowIndex += 1;
            Long amouontDue = paymentTrack.getAmountValid();
            String bankName = paymentTrack.getPaymentTypeInfo();
            String checkNo = paymentTrack.getPaymentTypeId();
            // Each check needs three or four lookups: the sale tied to the payment track, that
            // sale's customer, the staff member who collected the payment and, if none is
            // recorded, the user who made the sale.
            Sales related = new ListUnconfirmedTracksOperation.LoadSalesForTrackOperation(paymentTrack.getId())
                    .operate();
            Customer c = new LoadCustomerForSalesOperation(related.getId()).operate();
            UserKeys staff = new LoadStaffWhoCollectedPaymentOperation(paymentTrack).operate();
            if (staff == null) {
                staff = new LoadUserWhoMadeSaleOperation(related).operate();
            }
            // If neither staff lookup finds anyone, the staff name stays empty, while a missing
            // customer shows as "Unknown".
            String staffName = "";
            if (staff != null) {
                staffName = staff.getFullname();
            }
            String custName = "Unknown";
            if (c != null) {
                custName = c.getCustomerName();
            }
            // For the second check the row starts "Check No: 2, Check Bank #2: ...", and the
            // amount is formatted by CommonMathsUtil.formatToOrdinaryViewable.
            i1 = new ISKey("Check No: " + i + ", Check Bank #" + i + ": " + escapeHtml(bankName) + ", Amount Due #" + i + ": "
                    + CommonMathsUtil.formatToOrdinaryViewable(amouontDue) + ", Check NO #" + i + ": " + escapeHtml(checkNo)
                    + ", Collection Staff #" + i + ": " + escapeHtml(staffName) + ", From Customer: " + escapeHtml(custName), false,
                    "padding:5px;margin-left:15px; ", 1, startDate, endDate);

            isList.add(i1);
        }

        long s8 = System.currentTimeMillis();
        // Customers registered on the current date (new Date()), not across startDate to endDate.
        List<Customer> newCusts = new ListCustomerOperation.ListFullCustomerRegisteredonDateOperation(new Date()).operate();
        if (!newCusts.isEmpty()) {
            rowIndex += 1;
            i1 = new ISKey("<b>Customers That Got Registered Within This Period</b>", true,
                    "padding:5px;font-weight:bold;", 1, startDate, endDate);
            isList.add(i1);
        }
        long e8 = System.currentTimeMillis();
        Global.log(this, "L8: " + (e8 - s8));
        long s9 = System.currentTimeMillis();
        for (Customer customer : newCusts) {
            LoadLastSaleForCustomerOperation loadLast = new LoadLastSaleForCustomerOperation(customer);
            SalesPack pack = loadLast.operate();
            rowIndex += 1;
            // With a last sale, the row names the item from that sales pack; a customer with no
            // sale still gets a row, marked "No Purchases Yet".
            if (pack != null) {
                ShopItemView iview = new LoadShopItemForSalesPackOperation.LoadShopItemViewForSalesPackOperation(
                        pack.getId()).operate();

                i1 = new ISKey("<span style=\"font-weight:bold;\";>" + escapeHtml(customer.getCustomerName())
                        + "</span>, Mobile: " + escapeHtml(customer.getMobilePhone()) + ", Last Purchase: "
                        + escapeHtml(iview.getItemDescription()), true, "padding:5px;font-weight:bold;", 1, startDate, endDate);
                isList.add(i1);
            } else {
                i1 = new ISKey("<span style=\"font-weight:bold;\";>" + escapeHtml(customer.getCustomerName())
                		+ "</span>, Mobile: " + escapeHtml(customer.getMobilePhone()) + ", No Purchases Yet ",
                        false, "padding:5px;margin-left:15px; ", 1, startDate, endDate);
                isList.add(i1);

            }

        }
        long e9 = System.currentTimeMillis();
        Global.log(this, "L9: " + (e9 - s9));
        long s10 = System.currentTimeMillis();
        // Top 10 customers by amount spent between the dates, in descending order; the heading
        // shows the list size.
        List<CustomerSpendingDataBean> bestCustomers = new ListCustomersAccordingToSpendingOperation(startDate, endDate, 10, "DESC")
                .operate();
        if (!bestCustomers.isEmpty()) {
            rowIndex += 1;
            i1 = new ISKey("<b>Your Best " + bestCustomers.size() + " Customers This Period (By Cash Contribution)</b>",
                    true, "padding:5px;font-weight:bold;", 1, startDate, endDate);
            isList.add(i1);
        }
        for (CustomerSpendingDataBean customer : bestCustomers) {
            LoadLastSaleForCustomerOperation.LoadLastSaleIdForCustomerOperation loadLast = new LoadLastSaleForCustomerOperation.LoadLastSaleIdForCustomerOperation(
                    customer.getCustomer());
            Long packId = loadLast.operate();

            // Customers with no last sale id are skipped, so the heading count can exceed the
            // rows: 10 customers with 2 lacking a sale give a heading of 10 but 8 rows.
            if (packId == null)
                continue;
            // Only the item's description string is loaded here, not a full ShopItemView as in the
            // new-customer section.
            String iview = new LoadShopItemForSalesPackOperation.LoadShopItemDescriptionStrForSalesPackOperation(
                    packId).operate();
            rowIndex += 1;
            i1 = new ISKey(L.say(
                    "<span style=\"font-weight:bold;\";> #1 </span>, Mobile: #2, <span style=\"font-weight:bold;\";>Total Cash: #3 </span>, Last Purchase: #4",
                    escapeHtml(customer.getCustomerInfo()), escapeHtml(customer.getCustomerMobile()),
                    CommonMathsUtil.formatToOrdinaryViewable(customer.getTotalAmountSpent()), escapeHtml(iview)), false,
                    "padding:5px;margin-left:15px; ", 1, startDate, endDate);
            isList.add(i1);

        }
        long e10 = System.currentTimeMillis();
        Global.log(this, "L10: " + (e10 - s10));
        long s11 = System.currentTimeMillis();

        // Top 10 customers by purchase volume between the dates; their rows are built like the
        // spending section's, skipping customers without a last sale id.
        List<CustomerSpendingDataBean> freqCustomers = new ListCustomersAccordingToPurchaseVolumeOperation(startDate, endDate,
                10, "DESC").operate();
        if (!freqCustomers.isEmpty()) {
            rowIndex += 1;
            i1 = new ISKey("<b>Your Best " + freqCustomers.size() + " Customers This Period (By Frequency Of Purchase)</b>",
                    true, "padding:5px;font-weight:bold;", 1, startDate, endDate);
            isList.add(i1);
        }
        long e11 = System.currentTimeMillis();
        Global.log(this, "L11: " + (e11 - s11));
        long s12 = System.currentTimeMillis();

        for (CustomerSpendingDataBean customer : freqCustomers) {
            LoadLastSaleForCustomerOperation.LoadLastSaleIdForCustomerOperation loadLast = new LoadLastSaleForCustomerOperation.LoadLastSaleIdForCustomerOperation(
                    customer.getCustomer());
            Long packId = loadLast.operate();

            if (packId == null)
                continue;
            String iview = new LoadShopItemForSalesPackOperation.LoadShopItemDescriptionStrForSalesPackOperation(
                    packId).operate();
            rowIndex += 1;
            i1 = new ISKey(L.say("#1, Mobile: #2, Total Visits: #3, Last Purchase: #4", escapeHtml(customer.getCustomerInfo()),
                    escapeHtml(customer.getCustomerMobile()), customer.getTotalAmountSpent(), escapeHtml(iview)), false,
                    "padding:5px;margin-left:15px; ", 1, startDate, endDate);
            isList.add(i1);

        }
        long e12 = System.currentTimeMillis();
        Global.log(this, "L12: " + (e12 - s12));
        long s13 = System.currentTimeMillis();
        // Up to 25 customers with no credit event since the date from
        // CommonDateUtils.nextNMonths(-3); this window doesn't use startDate or endDate.
        List<Customer> longCusts = new ListCustomerSpendingInfoOperation.ListSomeCustomersWithoutCreditEventForDateOperation(
                CommonDateUtils.nextNMonths(-3), 25).operate();
        if (!longCusts.isEmpty()) {
            rowIndex += 1;
            i1 = new ISKey("<b>Customers 25 Customers Should Follow Up (Not Visited in this period)</b>", true,
                    "padding:5px;font-weight:bold;", 1, startDate, endDate);
            isList.add(i1);

        }
        long e13 = System.currentTimeMillis();
        Global.log(this, "L13: " + (e13 - s13));
        long s14 = System.currentTimeMillis();
        // Customers without a last sale id are skipped here too, so fewer rows than the list size
        // may appear.
        for (Customer customer : longCusts) {
            LoadLastSaleForCustomerOperation.LoadLastSaleIdForCustomerOperation loadLast = new LoadLastSaleForCustomerOperation.LoadLastSaleIdForCustomerOperation(
                    customer);
            Long packId = loadLast.operate();

            if (packId == null)
                continue;
            String iview = new LoadShopItemForSalesPackOperation.LoadShopItemDescriptionStrForSalesPackOperation(
                    packId).operate();
            rowIndex += 1;
            i1 = new ISKey("<span style=\"font-weight:bold;\";>" + escapeHtml(customer.getCustomerName())
                    + "</span>, Mobile: " + escapeHtml(customer.getMobilePhone()) + ", Last Purchase: " + escapeHtml(iview), false,
                    "padding:5px;margin-left:15px; ", 1, startDate, endDate);
            isList.add(i1);

        }
        // EVERYTHING CLEAR
        rowIndex += 1;
        // Appended unconditionally, so after buildReports the list ends with this row even when
        // every section came back empty.
        i1 = new ISKey("No More Alerts or Notifications Found", true, "padding:5px;font-weight:bold;", 1,
                startDate, endDate);
        isList.add(i1);
        long e14 = System.currentTimeMillis();
    }

    /**
     * A null value stays null rather than becoming empty, so when concatenated it prints as
     * "null". The five HTML-special characters, & included, are replaced. For example, a<b & "c"
     * becomes a&lt;b &amp; &quot;c&quot;, so data cannot open a tag or close a quoted attribute.
     */
    private static String escapeHtml(Object value) {
        if (value == null) {
            return null;
        }
        // toString lets any object be escaped, so numbers and other non-String values go through
        // the same replacement.
        String text = value.toString();
        StringBuilder out = new StringBuilder(text.length());
        for (int k = 0; k < text.length(); k++) {
            char ch = text.charAt(k);
            // Characters other than the five handled below are copied unchanged, including
            // non-ASCII text.
            switch (ch) {
                case '<':
                    out.append("&lt;");
                    break;
                case '>':
                    out.append("&gt;");
                    break;
                case '&':
                    out.append("&amp;");
                    break;
                case '"':
                    out.append("&quot;");
                    break;
                case '\'':
                    out.append("&#39;");
                    break;
                default:
                    out.append(ch);
            }
        }
        return out.toString();
    }
}
