/*
 * Reports supplier payable balances by handing a fresh
 * InventoryNonThreadedSupplierPayableTableModel to the shared report table. Each of the three
 * building methods constructs its own model, and none passes the users, the combined flag or the
 * param map to it; the start and end dates reach only the localized table title. Searching does
 * nothing.
 */
package com.daldevex.harmony.plugin.accounts.statements;

import com.daldevex.desktop.tables.ContextTableModel;
import com.daldevex.salespoint.entities.UserKeys;
import com.daldevex.salespoint.gui.desktop.components.tables.TableReportPlainPanel;
import com.daldevex.salespoint.gui.desktop.inventory.supplier.InventoryNonThreadedSupplierPayableTableModel;

import ha.lang.L;

import java.util.Date;
import java.util.Map;

public class SupplierPayableReportModule extends GeneralInfoReportModule {

    
    @Override
    public String getReportKey() {
        return "supplierpayable";
    }

    @Override
    public String getReportTitle() {
        return "Supplier Payable Balance";
    }


    
    @Override
    public ContextTableModel buildReportModel(UserKeys activeUser, UserKeys user, Date start, Date end, boolean combined, Map<String, ?> param) {
        
        // No arguments are passed, so the model's content does not depend on the selected period
        // or user.
        InventoryNonThreadedSupplierPayableTableModel stmodel = new InventoryNonThreadedSupplierPayableTableModel();
        
        
        return stmodel;
    }

    @Override
    public TableReportPlainPanel getReportTable(UserKeys activeUser, UserKeys user, Date start, Date end, boolean combined, Map<String, ?> param) {
        
        InventoryNonThreadedSupplierPayableTableModel stmodel = new InventoryNonThreadedSupplierPayableTableModel();
         
        final TableReportPlainPanel generalDisplayTable = new TableReportPlainPanel(stmodel, true, false);
        generalDisplayTable.setTableTitle(L.say("Supplier Payable Balance", start, end));
        return generalDisplayTable;
    }

    @Override
    public void updateReportModel(TableReportPlainPanel generalDisplayTable, UserKeys activeUser, UserKeys user, Date start, Date end, boolean combined, Map<String, ?> param) {
        
        InventoryNonThreadedSupplierPayableTableModel stmodel = new InventoryNonThreadedSupplierPayableTableModel();
         
        generalDisplayTable.setTableTitle(L.say("Supplier Payable Balance", start, end));
        // Swaps the new model into the existing panel instead of building a new panel, after
        // refreshing the title for the new dates.
        generalDisplayTable.updateModel(stmodel, true, false);
    }

    @Override
    public void searchReportModel(TableReportPlainPanel generalDisplayTable, UserKeys activeUser, UserKeys user, String query, boolean combined, Map<String, ?> param) {

    }
       
}
