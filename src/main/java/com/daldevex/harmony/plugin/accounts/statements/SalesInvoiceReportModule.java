/*
 * Defines the sales invoice report module: it builds sales tables for a date range and can replace
 * them with text-search results. buildReportModel is the shared step. It reads a sort order from
 * param, picks either a range listing or a user-scoped search depending on combined, and wraps it
 * in a small sales report model. Table creation and refresh both call it, and search builds a
 * separate model with its own query.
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

public class SalesInvoiceReportModule extends GeneralInfoReportModule {

    @Override
    public String getReportKey() {
        // Key by which this module is told apart from the other modules extending
        // GeneralInfoReportModule.
        return "sales";
    }

    @Override
    public String getReportTitle() {
        return "Sales Invoices";
    }

    @Override
    public Icon getReportIcon() {
        return ImageResources.get().findIcon("cartn_out32.png");
    }
    
    @Override
    public ContextTableModel buildReportModel(UserKeys activeUser, UserKeys trackingUser, Date start, Date end, boolean combined, Map<String, ?> param) {
        // A missing index defaults to "DESC", index 0 keeps "DESC", and any other integer, for
        // example 2, switches to "ASC". A null param map or a non-Integer index throws here.
        Integer paramIndex = (Integer) param.get("index");
        String order = "DESC";
        if (paramIndex != null) {
            order = (paramIndex == 0) ? "DESC" : "ASC";
        }
        ContextTableModel salesReport;
        // The combined flag decides scope. True lists all sales originated between start and end,
        // and false runs an empty-text search for trackingUser over that range.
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
        // Creation and updateReportModel pass the same flags, so a rebuilt model appears with the
        // same table settings.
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
        // The search passes new Date() as both range ends and does not read param, so no sort
        // order is applied. The user restriction applies only when combined is false.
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
