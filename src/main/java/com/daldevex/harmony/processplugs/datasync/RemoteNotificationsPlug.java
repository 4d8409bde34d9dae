/*
 * Shows the inventory items affected by remote changes, once per instance: first the approved
 * transfers, then the other changed items. The constructor copies both lists. computeUpdate waits
 * for a login and shows each non-empty list in a table that can print barcodes, through
 * NiceDialogInteractionManager. It then completes the plug and removes it from the event view.
 */
package com.daldevex.harmony.processplugs.datasync;

import com.daldevex.activity.plug.AbstractSpikeActivityPlug;
import com.daldevex.activity.plug.SpikeActivityPlugExecutorModel;
import com.daldevex.desktop.tables.ContextTableModel;
import com.daldevex.harmony.HADataBinder;
import com.daldevex.harmony.UIContext;
import com.daldevex.harmony.actions.HAExtendedUIPluginAction;
import com.daldevex.harmony.actions.dialogs.NiceDialogInteractionManager;
import com.daldevex.harmony.resources.images.ImageResources;
import com.daldevex.salespoint.gui.desktop.components.tables.TableReportPlainPanel;
import com.daldevex.salespoint.gui.desktop.inventory.actions.PrintBarCodeForAllItems;
import com.daldevex.salespoint.gui.desktop.inventory.models.GenericInventoryTableModel;
import com.daldevex.salespoint.gui.desktop.inventory.models.events.MinimalRegularInventoryModelEngine;
import com.daldevex.salespoint.gui.desktop.inventory.models.events.TransferRequestInventoryModelEngine;
import com.daldevex.salespoint.operations.shopitems.ShopItemView;

import java.util.ArrayList;
import java.util.List;

import javax.swing.ImageIcon;

public class RemoteNotificationsPlug extends AbstractSpikeActivityPlug {

    /**
     * Private copies of the caller's lists, so later changes to the passed lists do not change
     * what is shown; computeUpdate removes transfers from this copy.
     */
    private final List<ShopItemView> changedItems = new ArrayList<ShopItemView>();
    private final List<ShopItemView> transferList = new ArrayList<ShopItemView>();

    /**
     * pid goes to the superclass together with true; both lists must be non-null, since addAll is
     * called on them.
     */
    public RemoteNotificationsPlug(String pid, String name, List<ShopItemView> changedItems, List<ShopItemView> transferList) {
        super(true, pid);
        this.changedItems.addAll(changedItems);
        this.transferList.addAll(transferList);
    }

    @Override
    public void computeUpdate(SpikeActivityPlugExecutorModel paramContextTableModel, int row, int col) throws Exception {
        setStarted(true);
        // Blocks the plug until a user is logged in, checking again after each
        // pausePlugSignal(10), with no upper bound on the wait.
        while (!UIContext.get().isLoggedIn()) {
            pausePlugSignal(10);
        }
        System.out.println("Running notifications...");
        setMessage("Checking for notifications...."+transferList);
        NiceDialogInteractionManager ops = new NiceDialogInteractionManager<>();
        // display the inventory transfer list
        if (!transferList.isEmpty()) {
            // Transfers use TransferRequestInventoryModelEngine and the approval title, and the
            // table stays editable.
            GenericInventoryTableModel tmodel = new GenericInventoryTableModel();
            tmodel.setDisableEdit(false);
            tmodel.setInventoryModelEngine(new TransferRequestInventoryModelEngine());
            tmodel.addItemsToList(transferList);
            TableReportPlainPanel tabreport = new TableReportPlainPanel(tmodel) {
                @Override
                public HAExtendedUIPluginAction getDefaultPrintAction(ContextTableModel f) {
                    return new PrintBarCodeForAllItems((GenericInventoryTableModel) f);
                }
            };
            tabreport.setTableTitle("Transfer of the following items to another store location has been approved from central cloud.");
            tabreport.setPrintLabel("Print All Barcode Labels");
            ops.viewDataBeforeContinue(tabreport, 900, 500, false);
        }
        // Drops every changed item that equals one in transferList, so an item shown as a transfer
        // is not shown again. Example: changed {A, B} and transfers {B} leave {A}. Equality
        // follows ShopItemView.equals.
        changedItems.removeAll(transferList);
        System.out.println("Checking changed items: " +changedItems);
        // Shown only when items remain and enable.inventory.alertoneverychange is on, which
        // defaults to true.
        if (!changedItems.isEmpty() &&HADataBinder.getBool("enable.inventory.alertoneverychange", Boolean.TRUE)) {
            GenericInventoryTableModel tmodel = new GenericInventoryTableModel();
            tmodel.setDisableEdit(false);
            tmodel.setInventoryModelEngine(new MinimalRegularInventoryModelEngine());
            tmodel.addItemsToList(changedItems);
            TableReportPlainPanel tabreport = new TableReportPlainPanel(tmodel) {
                @Override
                public HAExtendedUIPluginAction getDefaultPrintAction(ContextTableModel f) {
                    return new PrintBarCodeForAllItems((GenericInventoryTableModel) f);
                }
            };
            tabreport.setTableTitle("Changes have been made to the following items from the cloud store admin.");
            tabreport.setPrintLabel("Print All Barcode Labels");
            ops.viewDataBeforeContinue(tabreport, 900, 500, false);
        }

        setMessage("Notifications completed");
        setComplete(true);
        // Marks the run complete, then removeFromEventView(10) takes the plug off the event view.
        removeFromEventView(10);
    }

    @Override
    public ImageIcon getIcon() {
        return ImageResources.get().findImageIcon("info24.png");
    }

}
