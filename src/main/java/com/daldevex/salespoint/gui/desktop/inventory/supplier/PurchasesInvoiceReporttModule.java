/*
 * Produces the purchase invoice report as a table built from a list operation of purchase orders
 * by date and, optionally, by user. Both the new-table path and the update path build their model
 * through buildReportModel, so the choice between all users and one user is made in one place. The
 * update path reuses the existing panel and swaps in a new model instead of creating another
 * panel.
 */
package com.daldevex.salespoint.gui.desktop.inventory.supplier;

import com.daldevex.desktop.tables.ContextTableModel;
import com.daldevex.harmony.plugin.accounts.statements.GeneralInfoReportModule;
import com.daldevex.salespoint.entities.UserKeys;
import com.daldevex.salespoint.gui.desktop.components.tables.TableReportPlainPanel;
import com.daldevex.salespoint.inventory.suppliers.ListAllPurchaseInvoicesOperation;

import ha.lang.L;

import java.util.Date;
import java.util.Map;

public class PurchasesInvoiceReporttModule extends GeneralInfoReportModule {

    @Override
    public String getReportKey() {
        return "purchasereport";
    }

    @Override
    public String getReportTitle() {
        return "Purchase Invoice Report";
    }

    @Override
    public ContextTableModel buildReportModel(UserKeys activeUser, UserKeys user, Date start, Date end, boolean combined, Map<String, ?> param) {
        ListAllPurchaseInvoicesOperation.ListAllPurchaseOrdersByDateByUserOperation xitems;
        // When combined is true, the operation is built from the date range alone. Otherwise it is
        // limited to the given user. activeUser and param are not used when building either one.
        if (combined) {
            xitems = new ListAllPurchaseInvoicesOperation.ListAllPurchaseOrdersByDateByUserOperation (start, end);
        } else {
            xitems = new ListAllPurchaseInvoicesOperation.ListAllPurchaseOrdersByDateByUserOperation (start, end, user);
        }
        // A new model wraps the operation on every call. Nothing is cached between reports.
        return new PurchaseInvoiceManagementModel (xitems);
    }

    @Override
    public TableReportPlainPanel getReportTable(UserKeys activeUser, UserKeys user, Date start, Date end, boolean combined, Map<String, ?> param) {
        ContextTableModel xmodel = buildReportModel(activeUser, user, start, end, combined, param);
        TableReportPlainPanel generalDisplayTable = new TableReportPlainPanel(xmodel, true, false);
        generalDisplayTable.setTableTitle(L.say("Inventory Purchase Invoices ", ""));
        return generalDisplayTable;
    }

    @Override
    public void updateReportModel(TableReportPlainPanel generalDisplayTable, UserKeys activeUser, UserKeys user, Date start, Date end, boolean combined, Map<String, ?> param) {
        ContextTableModel xmodel = buildReportModel(activeUser, user, start, end, combined, param);
        generalDisplayTable.setTableTitle(L.say("Inventory Purchase Invoices ", ""));
        // The title is set again and the fresh model is placed in the existing panel with the same
        // two flags used when the panel was created.
        generalDisplayTable.updateModel(xmodel, true, false);
    }

    @Override
    public void searchReportModel(TableReportPlainPanel generalDisplayTable, UserKeys activeUser, UserKeys user, String query, boolean combined, Map<String, ?> param) {
        
    }
    
   
}
