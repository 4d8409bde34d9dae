/*
 * Lists customers with sales in a date range as a table panel, either for all users or for a
 * single user. The combined flag picks which list operation is built, and updateReportModel uses
 * the same flag to choose the title. getReportTable builds a new panel around a fresh model.
 * updateReportModel rebuilds the model and swaps it into the existing panel. Search requests
 * change nothing.
 */
package com.daldevex.harmony.plugin.accounts.statements;

import com.daldevex.data.operations.data.AbstractReadListOperation;
import com.daldevex.desktop.tables.ContextTableModel;
import com.daldevex.harmony.plugin.customer.CustomerSalesReportTableModel;
import com.daldevex.salespoint.entities.UserKeys;
import com.daldevex.salespoint.gui.desktop.components.tables.TableReportPlainPanel;
import com.daldevex.salespoint.operations.sales.ListCustomerWithSaleByDateOperation;

import ha.lang.L;

import java.util.Date;
import java.util.Map;

public class CustomerSalesReportModule extends GeneralInfoReportModule {

    @Override
    public String getReportKey() {
        return "customersalesreport";
    }

    @Override
    public String getReportTitle() {
        return "Customer Sales Report";
    }

    @Override
    public ContextTableModel buildReportModel(UserKeys activeUser, UserKeys user, Date start, Date end, boolean combined, Map<String, ?> param) {
        CustomerSalesReportTableModel model;

        // When combined is true, the user argument is ignored and sales from every user in the
        // range are included. Otherwise the operation is also given user, so the list is narrowed
        // to that user's sales.
        if (combined) {
            ListCustomerWithSaleByDateOperation oop = new ListCustomerWithSaleByDateOperation(start, end);
            model = new CustomerSalesReportTableModel((AbstractReadListOperation) oop);
        } else {
            ListCustomerWithSaleByDateOperation oop = new ListCustomerWithSaleByDateOperation(start, end, user);
            model = new CustomerSalesReportTableModel((AbstractReadListOperation) oop);
        }
        return model;
    }

    /**
     * returns the report table to be presented in view
     */
    @Override
    public TableReportPlainPanel getReportTable(UserKeys activeUser, UserKeys user, Date start, Date end, boolean combined, Map<String, ?> param) {
        // Unlike updateReportModel, this always sets the title without the user, even when
        // combined is false.
        ContextTableModel model = buildReportModel(activeUser, user, start, end, combined, param);

        TableReportPlainPanel generalDisplayTable = new TableReportPlainPanel(model, true, false);
        generalDisplayTable.setTableTitle(L.say("Customers who checked products btw #1 and #2", start, end));

        return generalDisplayTable;
    }

    @Override
    public void updateReportModel(TableReportPlainPanel generalDisplayTable, UserKeys activeUser, UserKeys user, Date start, Date end, boolean combined, Map<String, ?> param) {
        ContextTableModel model = buildReportModel(activeUser, user, start, end, combined, param);
        // The title branch mirrors the one in buildReportModel. A per-user refresh calls
        // user.getFullname(), so user must be non-null when combined is false.
        if (combined) {
            generalDisplayTable.setTableTitle(L.say("Customers who checked products btw #1 and #2", start, end));
        } else {
            generalDisplayTable.setTableTitle(L.say("Customers who checked products btw #1 and #2 from #3", start, end, user.getFullname()));
        }
        generalDisplayTable.updateModel(model, true, false);
    }

    /**
     * The body is empty, so search queries leave the panel unchanged.
     */
    @Override
    public void searchReportModel(TableReportPlainPanel generalDisplayTable, UserKeys activeUser, UserKeys user, String query, boolean combined, Map<String, ?> param) {

    }

}
