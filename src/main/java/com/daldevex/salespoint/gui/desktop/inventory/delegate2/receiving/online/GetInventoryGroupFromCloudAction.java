/*
 * A menu action, limited by its role annotation to admin or inventory keys with the
 * stock-management permission. It asks for the group number of items sent from a warehouse and
 * runs DownloadInventoryFromMyAccountPlug with that number and the licence id. After that it
 * resets the inventory panel to the normal in-stock list.
 */
package com.daldevex.salespoint.gui.desktop.inventory.delegate2.receiving.online;

import com.daldevex.data.operations.data.CountingDataOperation;
import com.daldevex.harmony.HADataBinder;
import com.daldevex.harmony.UIContext;
import com.daldevex.harmony.UIRole;
import com.daldevex.harmony.actions.HAExtendedUIPluginAction;
import com.daldevex.harmony.actions.dialogs.NiceDialogInteractionManager;
import com.daldevex.salespoint.entities.KeyType;
import com.daldevex.salespoint.gui.desktop.components.inputs.SimpleInputField;
import com.daldevex.salespoint.gui.desktop.inventory.InventoryTablePanel;
import com.daldevex.salespoint.gui.desktop.inventory.models.GenericInventoryTableModel;
import com.daldevex.salespoint.gui.desktop.inventory.models.InventoryOpsMode;

import ha.lang.L;

@UIRole(roleName = {KeyType.ADMIN_KEY, KeyType.INVENTORY_KEY}, roleKeys = {"INVENTORY_can_manage_stock"})
public class GetInventoryGroupFromCloudAction extends HAExtendedUIPluginAction {

    private final InventoryTablePanel ipanel;
    private final GenericInventoryTableModel model;

    public GetInventoryGroupFromCloudAction(InventoryTablePanel ipanel, GenericInventoryTableModel model) {

        super(L.say("Recieve New Inventory From Online Account...", ""), model, "cloudon32.png");

        this.ipanel = ipanel;
        this.model = model;

    }

    @Override
    public void performAction(NiceDialogInteractionManager ops) {

        SimpleInputField input = new SimpleInputField();

        input.setQuestion("Enter Group No of Items Sent From Warehouse...");

        // The entered group number is held in a variable named email and passed on unchanged; a
        // null result skips both the download and the view reset.
        String email = (String) ops.takeInputBeforeContinue(input, 400, 300);

        if (email != null) {

            String storeId = UIContext.get().getLicenseId();

            ops.runProcessAndClose(new DownloadInventoryFromMyAccountPlug(storeId, email, false, ""), true);

            ipanel.setSearchZero(true);

            model.setInventoryMode(InventoryOpsMode.NORMAL);
            ipanel.setPanelHeading(L.say("Items Currently Available In Stock", ""));

            // The view is rebuilt in this order: switch to the full-list operation without a
            // refresh, reset paging to the user's inv.paging.size with 50 as the default, and
            // filter to non-service rows with stock above zero. Only then is one data change fired
            // and the navigation bar recounted against the new filter.
            model.setOperationDontUpdate(model.getCompleteListOperation());

            model.getCompleteListOperation().reset(HADataBinder.getIntByUser("inv.paging.size", 50));

            model.setNewCondition("s.volumeInStore > 0  AND s.services=0");
            model.fireTableDataChanged();
            ipanel.reCountNavBar((CountingDataOperation) model.getCompleteListOperation().getResultCounter());

        }

    }

}
