/*
 * Reuses the released-items plugin unchanged except for its table and title. The table is the
 * released-stock report model, fed by the supplier-returns list operation, so returned stock is
 * shown with the same columns, icons and summary row.
 */
package com.daldevex.salespoint.gui.desktop.inventory;

import com.daldevex.data.operations.data.AbstractReadListOperation;
import com.daldevex.desktop.tables.AbstractDataManagementTableModel;
import com.daldevex.harmony.UIRole;
import com.daldevex.salespoint.entities.KeyType;
import com.daldevex.salespoint.entities.NewStockPack;
import com.daldevex.salespoint.inventory.suppliers.QueueManagement;

/**
 * Only users holding the inventory, admin or manager key can see this plugin.
 */
@UIRole(roleName = {KeyType.INVENTORY_KEY, KeyType.ADMIN_KEY, KeyType.MANAGER_KEY})
public class StoreShelfSupplierReturnItemsManagementPlugin extends StoreShelfReleasedItemsManagementPlugin {

    @Override
    public AbstractDataManagementTableModel<NewStockPack> lazyLoadDataTableModel() {
        // The model is built once, on first request, and stored in the inherited field, so later
        // calls return that same instance.
        if (imodel == null) {
            imodel = new StoreShelfReleasedStockReportTableModel((AbstractReadListOperation) new QueueManagement.ListAllSupplierReturnsIemsItemsOperation());
        }
        return imodel;
    }

    @Override
    public String getApplicationPluginTableTitle() {
        return "Returned Stock Records";
    }
}
