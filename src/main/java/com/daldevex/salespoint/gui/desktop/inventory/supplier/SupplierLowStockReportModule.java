/*
 * Reports the items running low in stock for one supplier. buildReportModel loads that supplier's
 * finishing stock, wraps it in an inventory table model and attaches a reorder engine built from
 * the caller's start and end dates. getReportTable and updateReportModel both go through
 * buildReportModel, so every display or refresh reloads the items. The first creates a new panel,
 * and the second swaps the fresh model into an existing one.
 */
package com.daldevex.salespoint.gui.desktop.inventory.supplier;

import com.daldevex.desktop.tables.ContextTableModel;
import com.daldevex.harmony.plugin.accounts.statements.GeneralInfoReportModule;
import com.daldevex.salespoint.entities.Supplier;
import com.daldevex.salespoint.entities.UserKeys;
import com.daldevex.salespoint.gui.desktop.components.tables.TableReportPlainPanel;
import com.daldevex.salespoint.gui.desktop.inventory.models.GenericInventoryTableModel;
import com.daldevex.salespoint.inventory.suppliers.ListAllFinishingStockForSupplierOperation;
import com.daldevex.salespoint.operations.shopitems.ShopItemView;

import ha.lang.L;

import java.util.Date;
import java.util.List;
import java.util.Map;

public class SupplierLowStockReportModule extends GeneralInfoReportModule {

    private final Supplier supplier;
    
    public SupplierLowStockReportModule(Supplier supplier){
        this.supplier = supplier;
    }
    
    @Override
    public String getReportKey() {
        // The key combines a prefix with the supplier's store account number, so each supplier
        // gets its own key. For example, account 1042 gives "supplier-1042".
        return "supplier-"+supplier.getStoreAccountNo();
    }

    @Override
    public String getReportTitle() {
        return "Supplier Finishing Stock Report: "+supplier.getBusinessName();
    }

    @Override
    public ContextTableModel buildReportModel(UserKeys activeUser, UserKeys user, Date start, Date end, boolean combined, Map<String, ?> param) {
        // The raw List cast treats the operation's result as ShopItemView items.
        List<ShopItemView> items = (List) new ListAllFinishingStockForSupplierOperation(supplier).operate();
            GenericInventoryTableModel imodel = new GenericInventoryTableModel(items);
            imodel.setReportTitle("List of running low in stock for "+supplier.getBusinessName());
            // Of the caller's arguments, only start and end reach the model, and they go through
            // the engine.
            imodel.setInventoryModelEngine(new SupplierReorderInventoryReportModelEngine(start, end));
        return imodel;
    }

    @Override
    public TableReportPlainPanel getReportTable(UserKeys activeUser, UserKeys user, Date start, Date end, boolean combined, Map<String, ?> param) {
        ContextTableModel imodel = buildReportModel(activeUser, user, start, end, combined, param);
            // The same two flags are passed to updateModel when refreshing, so a new panel and a
            // refreshed one are configured alike.
            TableReportPlainPanel generalDisplayTable = new TableReportPlainPanel(imodel, true, false);
            generalDisplayTable.setTableTitle(L.say("Low Stock Report ", ""));
        return generalDisplayTable;
    }

    @Override
    public void updateReportModel(TableReportPlainPanel generalDisplayTable, UserKeys activeUser, UserKeys user, Date start, Date end, boolean combined, Map<String, ?> param){
        ContextTableModel imodel = buildReportModel(activeUser, user, start, end, combined, param);
                // The title is set again on each refresh, together with the model swap below.
                generalDisplayTable.setTableTitle(L.say("Low Stock Report ", ""));
                generalDisplayTable.updateModel(imodel, true, false);
        
    }

    @Override
    public void searchReportModel(TableReportPlainPanel generalDisplayTable, UserKeys activeUser, UserKeys user, String query, boolean combined, Map<String, ?> param) 
    {}
    
}
