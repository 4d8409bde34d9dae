/*
 * Builds a per-supplier report of sales payables over a date range. The supplier given to the
 * constructor shapes the key, the title and the query. buildReportModel is the single place where
 * the ListSalesPayablesForSupplierOperation and its SupplierPayableReportTableModel are made, and
 * getReportTable and updateReportModel both delegate to it, so a change there reaches all three.
 */
package com.daldevex.harmony.plugin.accounts.statements;

import com.daldevex.data.operations.data.AbstractReadListOperation;
import com.daldevex.desktop.tables.ContextTableModel;
import com.daldevex.harmony.resources.images.ImageResources;
import com.daldevex.salespoint.entities.Supplier;
import com.daldevex.salespoint.entities.UserKeys;
import com.daldevex.salespoint.gui.desktop.components.tables.TableReportPlainPanel;
import com.daldevex.salespoint.gui.desktop.inventory.supplier.SupplierPayableReportTableModel;
import com.daldevex.salespoint.inventory.suppliers.ListSalesPayablesForSupplierOperation;

import java.util.Date;
import java.util.Map;

import javax.swing.Icon;

public class SupplierSalesPayableReportModule extends GeneralInfoReportModule {

    /**
     * Not null-checked; a null supplier makes getReportKey and getReportTitle throw a
     * NullPointerException.
     */
    private Supplier supplier;
    
    public SupplierSalesPayableReportModule(Supplier supplier) {
        this.supplier = supplier;
    }
    
    
    
    @Override
    public String getReportKey() {
        // Keyed on the supplier's store account number, so suppliers with different account
        // numbers get different report keys.
        return "vendor-sor-" + supplier.getStoreAccountNo();
    }

    @Override
    public String getReportTitle() {
        return supplier.getBusinessName() + " SoR Report";
    }

    @Override
    public String getReportInfo() {
        return "Vendor Products Sales/Return Report ";
    }

    @Override
    public Icon getReportIcon() {
        return ImageResources.get().findIcon("cartn_out32.png");
    }

    @Override
    public ContextTableModel buildReportModel(UserKeys activeUser, UserKeys user, Date start, Date end, boolean combined, Map<String, ?> param) {

        ListSalesPayablesForSupplierOperation ops = new ListSalesPayablesForSupplierOperation(start, end, supplier);

        // The supplier goes both to the operation, which receives it along with start and end, and
        // to the model itself.
        SupplierPayableReportTableModel stmodel = new SupplierPayableReportTableModel(supplier, (AbstractReadListOperation) ops);

        return stmodel;
    }

    @Override
    public TableReportPlainPanel getReportTable(UserKeys activeUser, UserKeys user, Date start, Date end, boolean combined, Map<String, ?> param) {

        // Delegates so the table shows exactly what buildReportModel returns for the same
        // arguments; no title is set here.
        ContextTableModel stmodel = buildReportModel(activeUser, user, start, end, combined, param);

        final TableReportPlainPanel generalDisplayTable = new TableReportPlainPanel(stmodel, true, false);

        return generalDisplayTable;
    }

    @Override
    public void updateReportModel(TableReportPlainPanel generalDisplayTable, UserKeys activeUser, UserKeys user, Date start, Date end, boolean combined, Map<String, ?> param) {

        ContextTableModel stmodel = buildReportModel(activeUser, user, start, end, combined, param);

        generalDisplayTable.updateModel(stmodel, true, false);
    }

    @Override
    public void searchReportModel(TableReportPlainPanel generalDisplayTable, UserKeys activeUser, UserKeys user, String query, boolean combined, Map<String, ?> param) {

    }
    
    
    
}
