/*
 * Holds the customer list and column titles for a per-period customer report table, and creates
 * the background task that computes each cell. Each of the three constructors fills quickItems
 * from a different source: every customer, a given list of Customer entities, or a search on keys.
 * Titles are then built from that list in the same order. Every task made by
 * createNewReportProcessRunnable gets the same customer list, this model and one chart manager, so
 * all cells share them.
 */
package com.daldevex.harmony.plugin.accounts.statements;

import com.daldevex.data.operations.data.AbstractReadListOperation;
import com.daldevex.data.utils.date.DateDimension;
import com.daldevex.desktop.tables.ContextTableModel;
import com.daldevex.harmony.plugin.accounts.statements.charting.AbstractChartCollectionManager;
import com.daldevex.harmony.plugin.accounts.statements.charting.ChartCollectionManager;
import com.daldevex.salespoint.entities.Customer;
import com.daldevex.salespoint.operations.accounts.finance.ISKey;
import com.daldevex.salespoint.operations.customer.CustomerManagement;
import com.daldevex.salespoint.operations.customer.ListCustomerOperation;
import com.daldevex.salespoint.operations.customer.SimpleCustomer;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;

public class CustomerIntelReportTableModel extends FinancialStatementReportAnalysisModel {

    /**
     * Index 0 is always "Customers", followed by one "name(gsm)" entry per customer; a customer
     * named X with gsm 123 appears as "X(123)" at its list index plus one.
     */
    private final List<String> titles = new ArrayList<String>();
    private final List<SimpleCustomer> quickItems = new ArrayList<SimpleCustomer>();
    private AbstractChartCollectionManager collections;
    private final CustomerIntelReportRunnable.CustomerQueryType custType;

    public CustomerIntelReportTableModel(List<DateDimension> periods, ReportChartButtonControl buttonCOntrol, CustomerIntelReportRunnable.CustomerQueryType custType) {
        super(periods, buttonCOntrol);
        // The raw casts let the untyped operation and its result be used as SimpleCustomer values;
        // element types are only checked when the loop below reads each element.
        AbstractReadListOperation<SimpleCustomer> readOps = (AbstractReadListOperation) new ListCustomerOperation.QuickListAllCustomersOperation();
        quickItems.addAll((Collection) readOps.operate());
        titles.add("Customers");
        for (SimpleCustomer qi : quickItems) {
            titles.add(qi.getName() + "(" + qi.getGsm() + ")");
        }
        collections = new AbstractChartCollectionManager();
        this.custType = custType;
    }

    public CustomerIntelReportTableModel(List<DateDimension> periods, List<Customer> items, ReportChartButtonControl buttonCOntrol, CustomerIntelReportRunnable.CustomerQueryType custType) {
        super(periods, buttonCOntrol);
        for (Customer ci : items) {
            // Only id, name and mobile phone are carried over, so every constructor ends with the
            // same SimpleCustomer form that the titles and tasks use.
            SimpleCustomer cust = new SimpleCustomer(ci.getId(), ci.getCustomerName(), ci.getMobilePhone());
            quickItems.add(cust);
        }
        titles.add("Customers");
        for (SimpleCustomer qi : quickItems) {
            titles.add(qi.getName() + "(" + qi.getGsm() + ")");
        }
        collections = new AbstractChartCollectionManager();
        this.custType = custType;
    }

    public CustomerIntelReportTableModel(List<DateDimension> periods, String searchKeys, ReportChartButtonControl buttonCOntrol, CustomerIntelReportRunnable.CustomerQueryType custType) {
        super(periods, buttonCOntrol);
        // Search results are taken as returned; an empty result leaves "Customers" as the only
        // title.
        List<SimpleCustomer> foundsContacts = (List) new CustomerManagement.SearchSimpleCustomersBasicRecords(searchKeys).operate();
        this.quickItems.addAll(foundsContacts);
        titles.add("Customers");
        for (SimpleCustomer qi : quickItems) {
            titles.add(qi.getName() + "(" + qi.getGsm() + ")");
        }
        collections = new AbstractChartCollectionManager();
        this.custType = custType;
    }

    @Override
    public List<String> getTitles() {
        return titles;
    }

    @Override
    public ChartCollectionManager getChartManager() {
        return collections;
    }

    @Override
    public Runnable createNewReportProcessRunnable(Map<DateDimension, Map<Integer, ISKey>> reportDataMap, DateDimension monthlyReportTime,
            ContextTableModel model, int column, int row) {
        // The task gets this model's own quickItems list rather than a new one, together with the
        // shared chart manager and the query type chosen at construction.
        return new CustomerIntelReportRunnable(monthlyReportTime, reportDataMap, model,
                column, row,
                this.quickItems, this,
                collections,
                custType);
    }

}
