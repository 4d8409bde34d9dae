/*
 * Defines a report module titled for sales invoices with IOU records, whose tables are filled from
 * sales queries over a date range. buildReportModel chooses the sort order from param and the
 * query from the combined flag, then wraps that read operation in a small sales report model.
 * getReportTable and updateReportModel both go through it, so the same arguments give the same
 * rows whether the table is created or refreshed. searchReportModel builds its own text-search
 * model instead.
 */
package com.daldevex.harmony.plugin.accounts.statements;

import com.daldevex.data.operations.data.AbstractReadListOperation;
import com.daldevex.desktop.tables.ContextTableModel;
import com.daldevex.harmony.plugin.accounts.SalesAccountTableModel;
import com.daldevex.harmony.resources.images.ImageResources;
import com.daldevex.salespoint.entities.UserKeys;
import com.daldevex.salespoint.gui.desktop.components.tables.TableReportPlainPanel;
import com.daldevex.salespoint.operations.sales.GlobalSearchSalesOperations;
import com.daldevex.salespoint.operations.sales.ListAllSalesOriginatedOnDateRangeOperation;

import java.util.Date;
import java.util.Map;

import javax.swing.Icon;

public class SalesInvoiceForIOUReportModule extends GeneralInfoReportModule {


    @Override
    public String getReportKey() {
        // A distinct key that keeps this module apart from the plain sales module, which builds
        // its tables the same way.
        return "saleswithious";
    }

    @Override
    public String getReportInfo() {
        return "Sales invoices with record of IOUs";
    }

    @Override
    public String getReportTitle() {
        return "Sales Invoices with IOU event";
    }

    @Override
    public Icon getReportIcon() {
        return ImageResources.get().findIcon("cartn_out32.png");
    }

    @Override
    public ContextTableModel buildReportModel(UserKeys activeUser, UserKeys trackingUser, Date start, Date end, boolean combined, Map<String, ?> param) {
        // param must not be null because it is read directly, and a non-Integer value under
        // "index" fails the cast. With no index or index 0 the order stays "DESC"; any other
        // value, such as 1, gives "ASC".
        Integer paramIndex = (Integer) param.get("index");
        String order = "DESC";
        if (paramIndex != null) {
            order = (paramIndex == 0) ? "DESC" : "ASC";
        }
        ContextTableModel salesReport;
        // Combined reads every sale originated in the range with no user filter. Otherwise a
        // search with empty text, scoped to trackingUser, is run over the same range and order.
        if (combined) {
            ListAllSalesOriginatedOnDateRangeOperation readSalesOps;
            readSalesOps = new ListAllSalesOriginatedOnDateRangeOperation(start, end, order);
            salesReport = new SalesAccountTableModel.SmallSalesReportModel((AbstractReadListOperation) readSalesOps);

        } else {
            GlobalSearchSalesOperations salesSearchOps;
            salesSearchOps = new GlobalSearchSalesOperations("", start, end, trackingUser, order);
            salesReport = new SalesAccountTableModel.SmallSalesReportModel((AbstractReadListOperation) salesSearchOps);

        }
        return salesReport;
    }

    @Override
    public TableReportPlainPanel getReportTable(UserKeys activeUser, UserKeys user, Date start, Date end, boolean combined, Map<String, ?> param) {
        ContextTableModel salesReport = buildReportModel(activeUser,user,start,end,combined,param);
        // The same two flags are passed when updateReportModel swaps in a rebuilt model, so a
        // refreshed table is set up like the first one.
        TableReportPlainPanel generalDisplayTable = new TableReportPlainPanel(salesReport, true, false);
        return generalDisplayTable;
    }

    @Override
    public void updateReportModel(TableReportPlainPanel generalDisplayTable, UserKeys activeUser, UserKeys user, Date start, Date end, boolean combined, Map<String, ?> param) {
        ContextTableModel salesReport = buildReportModel(activeUser,user,start,end,combined, param);
        generalDisplayTable.updateModel(salesReport,true,false);
    }

    @Override
    public void searchReportModel(TableReportPlainPanel generalDisplayTable, UserKeys activeUser, UserKeys user, String query, boolean combined, Map<String, ?> param) {
        ContextTableModel salesReport;
        // Search ignores param and any report dates: it passes the current time as both start and
        // end. Only the non-combined branch limits results to user. The new model replaces the
        // table's current one.
        if (combined) {
            GlobalSearchSalesOperations salesSearchOps = new GlobalSearchSalesOperations(query, new Date(), new Date());
            salesReport = new SalesAccountTableModel.SmallSalesReportModel((AbstractReadListOperation) salesSearchOps);
        } else {
            GlobalSearchSalesOperations salesSearchOps;
            salesSearchOps = new GlobalSearchSalesOperations(query, new Date(), new Date(), user);
            salesReport = new SalesAccountTableModel.SmallSalesReportModel((AbstractReadListOperation) salesSearchOps);
        }
        generalDisplayTable.updateModel(salesReport, true, false);
    }


}
