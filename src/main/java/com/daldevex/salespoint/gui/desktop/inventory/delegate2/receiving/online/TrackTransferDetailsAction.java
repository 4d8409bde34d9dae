/*
 * Opens a tracking view for one delegated transfer, identified by the freight number of the
 * DelegateOps it was built with. performAction first runs an OnlineStockDelegatesListImportPlug
 * for that item through the dialog manager. It then feeds the plug's settings and online delegate
 * list into a DelegateStockTrackModel, which is shown in a 900 by 500 table panel.
 */
package com.daldevex.salespoint.gui.desktop.inventory.delegate2.receiving.online;

import com.daldevex.harmony.actions.HAExtendedUIPluginAction;
import com.daldevex.harmony.actions.dialogs.NiceDialogInteractionManager;
import com.daldevex.salespoint.entities.DelegateOps;
import com.daldevex.salespoint.gui.desktop.components.tables.TableReportPlainPanel;

public class TrackTransferDetailsAction extends HAExtendedUIPluginAction {

    final DelegateOps item;

    public TrackTransferDetailsAction(DelegateOps item) {
        // item must be non-null here, since its freight number is read to build the action title.
        super("Track Transfer Details: " + item.getFreightNo());
        this.item = item;
    }

    @Override
    public void performAction(NiceDialogInteractionManager ops) {

        System.out.println("Opening details of " + item);
        String delegateId = item.getFreightNo();
        OnlineStockDelegatesListImportPlug onlinedel = new OnlineStockDelegatesListImportPlug(item);
        ops.runProcessAndClose(onlinedel, true);
        // Built only after runProcessAndClose returns, so it reads the settings and list the plug
        // has just gathered.
        DelegateStockTrackModel transferPrev = new DelegateStockTrackModel(onlinedel.getSettings(), onlinedel.getOnlineDelegatesList(), item);
        TableReportPlainPanel tabreport = new TableReportPlainPanel(transferPrev);
        tabreport.setTableTitle("List of items found under online batch: " + delegateId);
        ops.viewDataBeforeContinue(tabreport, 900, 500);

    }
}
