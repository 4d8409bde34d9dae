/*
 * Switches the inventory table into back-date mode for a chosen date range and shows an inventory
 * balance summary for the same range. The range comes from the inherited getDateDimension, and a
 * null result ends the action with nothing changed. The panel heading, the model's list operation,
 * the mode and the audit date bounds are all set before the table is told its data changed. The
 * summary table is shown last.
 */
package com.daldevex.salespoint.gui.desktop.inventory.actions;

import com.daldevex.data.utils.CommonDateUtils;
import com.daldevex.data.utils.date.DateDimension;
import com.daldevex.harmony.UIRole;
import com.daldevex.harmony.actions.HAExtendedUIPluginAction;
import com.daldevex.harmony.actions.dialogs.NiceDialogInteractionManager;
import com.daldevex.salespoint.entities.KeyType;
import com.daldevex.salespoint.gui.desktop.inventory.InventoryTablePanel;
import com.daldevex.salespoint.gui.desktop.inventory.TableDataReportViewerPanel;
import com.daldevex.salespoint.gui.desktop.inventory.models.GenericInventoryTableModel;
import com.daldevex.salespoint.gui.desktop.inventory.models.InventoryBackdateInfoModel;
import com.daldevex.salespoint.gui.desktop.inventory.models.InventoryOpsMode;

import ha.lang.L;

import java.util.Date;

@UIRole(roleName = {KeyType.ADMIN_KEY, KeyType.MANAGER_KEY}, roleKeys = {"ACCOUNTS_can_do_accounts"})
public class BackDateInventoryAction extends HAExtendedUIPluginAction {

    private InventoryTablePanel ipanel;
    private GenericInventoryTableModel model;

    public BackDateInventoryAction(InventoryTablePanel ipanel, GenericInventoryTableModel model) {
        super(L.say("Back Date Inventory To...", new String[]{""}), "history24.png");
        this.ipanel = ipanel;
        this.model = model;
        // The run-in-AWT-thread flag is cleared in the constructor, so it is already in place when
        // performAction runs.
        setRunInAwtThread(false);
    }

    @Override
    public void performAction(NiceDialogInteractionManager ops) {
        DateDimension dd = getDateDimension(ops);

        if (dd == null) {
            return;
        }

        ipanel.setPanelHeading(L.say("List Showing Changes In Inventory From #1 to #2",
                new String[]{CommonDateUtils.formatDate3(dd.getStartDate()),
                    CommonDateUtils.formatDate3(dd.getEndDate())}));

        model.setOperationDontUpdate(model.getCompleteListOperation());

        model.setInventoryMode(InventoryOpsMode.BACK_DATE);

        // The range is widened to whole days, so a one-day range runs from that day's beginning to
        // its end. The same open and close bounds feed both the table model and the summary model.
        Date open = CommonDateUtils.beginningOfTheDayFromMidnight(dd.getStartDate());
        Date close = CommonDateUtils.endOfTheDayFromMidnight(dd.getEndDate());
        model.setAuditFlowDateBtw(open, close);

        model.fireTableDataChanged();
                
        InventoryBackdateInfoModel inventorySumModel = new InventoryBackdateInfoModel(open, close);
        TableDataReportViewerPanel inventorySummaryTable = new TableDataReportViewerPanel();
        
        inventorySummaryTable.addBRReport2("Inventory Balance As At...", inventorySumModel);
        
        ops.viewDataBeforeContinue(inventorySummaryTable, 600, 646, false);
    }
}
