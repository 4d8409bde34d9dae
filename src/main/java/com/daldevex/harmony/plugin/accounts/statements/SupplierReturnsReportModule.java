/*
 * Lists stock packs returned to suppliers between two dates. Each of the three building methods
 * creates a ListNewStockPackReturnedBetweenDatesOperation for start and end and wraps it in a
 * DirectNanoNewStockReportTableModel; user, activeUser, combined and param play no part. Unlike
 * its sibling modules, this report sets no table title.
 */
package com.daldevex.harmony.plugin.accounts.statements;

import com.daldevex.data.operations.data.AbstractReadListOperation;
import com.daldevex.desktop.tables.ContextTableModel;
import com.daldevex.salespoint.entities.NewStockPack;
import com.daldevex.salespoint.entities.UserKeys;
import com.daldevex.salespoint.gui.desktop.components.tables.TableReportPlainPanel;
import com.daldevex.salespoint.gui.desktop.inventory.supplier.DirectNanoNewStockReportTableModel;
import com.daldevex.salespoint.operations.audit.ListNewStockPackReturnedBetweenDatesOperation;

import java.util.Date;
import java.util.Map;

public class SupplierReturnsReportModule extends GeneralInfoReportModule {

    
    
    
    @Override
    public String getReportKey() {
        return "supplierreturnsreport";
    }

    @Override
    public String getReportTitle() {
        return "Returned Stock To Suppliers";
    }


    @Override
    public ContextTableModel buildReportModel(UserKeys activeUser, UserKeys user, Date start, Date end, boolean combined, Map<String, ?> param) {
        // The operation is cast to the raw AbstractReadListOperation type to fit the
        // NewStockPack-typed variable, which the compiler accepts only as an unchecked conversion.
        final AbstractReadListOperation<NewStockPack> uops = (AbstractReadListOperation) new ListNewStockPackReturnedBetweenDatesOperation(start, end);
        DirectNanoNewStockReportTableModel stmodel = new DirectNanoNewStockReportTableModel(uops);
                
        return stmodel;
    }

    @Override
    public TableReportPlainPanel getReportTable(UserKeys activeUser, UserKeys user, Date start, Date end, boolean combined, Map<String, ?> param) {
        
        final AbstractReadListOperation<NewStockPack> uops = (AbstractReadListOperation) new ListNewStockPackReturnedBetweenDatesOperation(start, end);
        final DirectNanoNewStockReportTableModel stmodel = new DirectNanoNewStockReportTableModel(uops);
        
        // The two flags match the ones the other report modules pass to TableReportPlainPanel and
        // to updateModel.
        final TableReportPlainPanel generalDisplayTable = new TableReportPlainPanel(stmodel, true, false);
        
        return generalDisplayTable;
    }

    @Override
    public void updateReportModel(TableReportPlainPanel generalDisplayTable, UserKeys activeUser, UserKeys user, Date start, Date end, boolean combined, Map<String, ?> param) {
        System.out.println("Attemptign to load cashier report");
        final AbstractReadListOperation<NewStockPack> uops = (AbstractReadListOperation) new ListNewStockPackReturnedBetweenDatesOperation(start, end);
        final DirectNanoNewStockReportTableModel stmodel = new DirectNanoNewStockReportTableModel(uops);
        // Reuses the passed panel and replaces only its model, so the table keeps its place in the
        // view.
        generalDisplayTable.updateModel(stmodel, true, false);
    }

    
    @Override
    public void searchReportModel(TableReportPlainPanel generalDisplayTable, UserKeys activeUser, UserKeys user, String query, boolean combined, Map<String, ?> param) {

    }
    
}
