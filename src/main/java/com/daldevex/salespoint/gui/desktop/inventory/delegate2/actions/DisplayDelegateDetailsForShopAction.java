/*
 * Menu action that opens a table of the delegations sent to one shop connection in the main panel,
 * titled with that shop's name and full address.
 */
package com.daldevex.salespoint.gui.desktop.inventory.delegate2.actions;

import com.daldevex.harmony.actions.HAExtendedUIPluginAction;
import com.daldevex.harmony.actions.dialogs.NiceDialogInteractionManager;
import com.daldevex.salespoint.entities.ShopConnection;
import com.daldevex.salespoint.gui.desktop.components.tables.TableReportPlainPanel;
import com.daldevex.salespoint.gui.desktop.inventory.delegate2.models.DelegationOperationModel;

public class DisplayDelegateDetailsForShopAction extends HAExtendedUIPluginAction<ShopConnection> {
    
    /**
     * Fixed per action instance and used both to build the delegation model and to title the
     * table.
     */
    private ShopConnection connection;

    public DisplayDelegateDetailsForShopAction(ShopConnection connection) {
        super("Display Transfers To Store");
        this.connection = connection;
    }

    @Override
    public void performAction(NiceDialogInteractionManager<ShopConnection> ops) {
        // The model is built from the connection each time the action runs, so the table reflects
        // the data at that moment.
        DelegationOperationModel opsModel = new DelegationOperationModel(connection);
        TableReportPlainPanel tableView = new TableReportPlainPanel(opsModel, true, false);

        tableView.setTableTitle("Table Showing the List of Delegations Sent To " + connection.getShopName() + ", " + connection.getFullAddress());

        ops.openInMainPanel(this, tableView);

    }
}
