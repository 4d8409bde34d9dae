/*
 * Builds the context summary rows for one selected customer by running several customer queries in
 * turn and appending one labelled row per result to the given summary table. Each operation is
 * built with the customer's id (or the customer itself) and run at once with operate, so the rows
 * appear in the order the code adds them. The rows are last purchase date, spending in a recent
 * window, all-time spending and bonuses. The last-purchase row is added whether or not a sale
 * exists, so the table gets the same rows for every customer.
 */
package com.daldevex.harmony.plugin.customer;

import com.daldevex.data.operations.Global;
import com.daldevex.data.utils.CommonDateUtils;
import com.daldevex.data.utils.CommonMathsUtil;
import com.daldevex.data.utils.DateDuration;
import com.daldevex.data.utils.money.Money;
import com.daldevex.desktop.tables.ContextTableModel;
import com.daldevex.harmony.plugin.AbstractItemInfoDisplayPanel;
import com.daldevex.salespoint.entities.Customer;
import com.daldevex.salespoint.entities.SalesPack;
import com.daldevex.salespoint.gui.desktop.components.tables.PlainWhiteEditableTablePanel;
import com.daldevex.salespoint.operations.customer.CustomerCreditOperation;
import com.daldevex.salespoint.operations.customer.ListCustomerSpendingInfoOperation;
import com.daldevex.salespoint.operations.customer.LoadLastSaleForCustomerOperation;
import com.daldevex.salespoint.operations.customer.bonus.SumPointsForCustomer;

import ha.lang.L;

import java.util.Date;
import java.util.List;

public class CustomerInfoDisplayPanel extends AbstractItemInfoDisplayPanel<Customer> {

    @Override
    public void summrizeData(ContextTableModel<Customer> model, List<Customer> selected, PlainWhiteEditableTablePanel contextSummaryTable, Money money) {


    }

    @Override
    public void setContextData(Customer customer, PlainWhiteEditableTablePanel contextSummaryTable) {
        Long creditBalance = new CustomerCreditOperation.CalculateCustomerWalletBalanceOperation(customer.getId()).operate();
        Global.log(this, "Credit Balance: " + creditBalance);
        LoadLastSaleForCustomerOperation loadLast = new LoadLastSaleForCustomerOperation(customer);
        SalesPack pack = loadLast.operate();
        // A null pack means no sale could be loaded for this customer; the row is still added with
        // "--" so the layout does not change.
        if (pack != null) {
            Date lastDate = pack.getExitTime();
            // The elapsed time is measured from now back to the sale's exit time, and the
            // formatted exit date follows it in brackets.
            DateDuration dur = new DateDuration(new Date(), lastDate, true);
            String purchaseDate = L.sayInHTML("#1 ago (#2)", dur.toString(), CommonDateUtils.formatDate3(lastDate));
            contextSummaryTable.addString(L.say("Last Purchase Date", ""), purchaseDate);
        } else {
            contextSummaryTable.addString(L.say("Last Purchase Date", ""), "--");
        }
        Date today = new Date();
        Date last3Months = CommonDateUtils.nextNMonths(-3);
        Global.log(this, "Last 3 Months " + last3Months);
        // The window runs from the date nextNMonths(-3) returns up to this moment; the query
        // itself only runs when operate is called inside the addString below.
        ListCustomerSpendingInfoOperation.SumAllSalesFromCustomerBtwDatesOperation summAllCash = new ListCustomerSpendingInfoOperation.SumAllSalesFromCustomerBtwDatesOperation(customer.getId(), last3Months, today);
        contextSummaryTable.addString(L.say("Purchases In # Months", ""), CommonMathsUtil.formatToViewable(summAllCash.operate()));
        ListCustomerSpendingInfoOperation.SumAllSalesFromCustomerOperation sumAll = new ListCustomerSpendingInfoOperation.SumAllSalesFromCustomerOperation(customer.getId());
        contextSummaryTable.addString(L.say("Total Purchases", ""), CommonMathsUtil.formatToViewable(sumAll.operate()));
        // Points and credit due come from two separate queries; the row shows the points first,
        // then the credit due in finance format in brackets.
        Long pointsDue = new SumPointsForCustomer(customer.getId()).operate();
        Long creditDue = new SumPointsForCustomer.SumTotalCreditDueForCustomer(customer.getId()).operate();
        contextSummaryTable.addString(L.say("Bonuses", ""), L.say("#1 (#2)", pointsDue, CommonMathsUtil.formatToFinanceStandard(creditDue)));

    }




}
