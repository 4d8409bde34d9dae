/*
 * Lets a user pull stock transfers sent to this store from another store and import them.
 * performAction gets the pending transfer groups through getPayload and shows them in a selection
 * table backed by DelegateArrivalTableModel. For each chosen group it asks the user to confirm,
 * then downloads the group's items with OnlineDelegatesImportPlug and lets the user review them in
 * a DelegatesProcessingFormPanel. It then confirms the reviewed items with
 * OnlineStockAcknowledgeAndConfirmPlug and refreshes the inventory model on the Swing thread. Any
 * failed items go to ReceiveStockOnlineAction for another round. The settings, supplier and item
 * list fields are overwritten for every group handled.
 */
package com.daldevex.salespoint.gui.desktop.inventory.delegate2;

import com.daldevex.data.utils.CommonDateUtils;
import com.daldevex.data.utils.CommonRandomNoUtils;
import com.daldevex.data.utils.DateDuration;
import com.daldevex.desktop.tables.ContextTableModel;
import com.daldevex.harmony.actions.HAExtendedUIPluginAction;
import com.daldevex.harmony.actions.dialogs.NiceDialogInteractionManager;
import com.daldevex.salespoint.entities.Supplier;
import com.daldevex.salespoint.gui.desktop.components.inputs.SimpleJListChoiceInputPanel;
import com.daldevex.salespoint.gui.desktop.components.inputs.SimpleTableChoiceInputPanel;
import com.daldevex.salespoint.gui.desktop.inventory.delegate2.actions.InventoryDelegateGroupInfo;
import com.daldevex.salespoint.gui.desktop.inventory.delegate2.actions.QueryServerForIncomingPlug;
import com.daldevex.salespoint.gui.desktop.inventory.delegate2.receiving.online.OnlineDelegatesImportPlug;
import com.daldevex.salespoint.gui.desktop.inventory.delegate2.receiving.online.OnlineStockAcknowledgeAndConfirmPlug;
import com.daldevex.salespoint.gui.desktop.inventory.delegate2.receiving.online.ReceiveStockOnlineAction;
import com.daldevex.salespoint.gui.desktop.inventory.models.GenericInventoryTableModel;
import com.daldevex.salespoint.inventory.delegation.AbstractRemoteDelegateItemImportProvider;
import com.daldevex.salespoint.inventory.delegation.DelegateSettings;

import ha.lang.L;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.swing.SwingUtilities;

public class ReceiveTransferFromCloudStoreAction extends HAExtendedUIPluginAction {

    /**
     * Created in the constructor, so the null checks in performAction only matter if a subclass
     * clears it; it is refreshed with each group's imported items and is also handed to the retry
     * action.
     */
    private GenericInventoryTableModel model;
    /**
     * Replaced by the review dialog's result for each group; it is cleared before failed items are
     * passed on for another round.
     */
    private List<AbstractRemoteDelegateItemImportProvider> processedDelegetList;
    private Supplier supplier;
    private DelegateSettings settings;
    /**
     * Dashboard text returned by getActionDisplayInfo, passed through L.say with one empty
     * argument.
     */
    private String message = L.say("Watch here for new arrivals of inventory sent to your from your warehouse", new String[] {
                ""
            });

    public ReceiveTransferFromCloudStoreAction() {
        this("Receive transfer...");
    }

    /**
     * The model and the list are created here so that performAction can use them without null
     * checks on its first run.
     */
    public ReceiveTransferFromCloudStoreAction(String actionName) {
        super(L.say(actionName, new String[] {""}), "delegate_invoice24.png");
        model = new GenericInventoryTableModel();
        processedDelegetList = new ArrayList<AbstractRemoteDelegateItemImportProvider>();
    }

    public boolean shouldDisplayToDashboard() {
        return true;
    }

    public String getActionName() {
        return (String) getValue("Name");
    }

    @Override
    public String getActionDisplayInfo() {
        return message;
    }

    /**
     * The plug must have run to completion inside runProcessAndClose before getGroupsList is read,
     * because the groups come from that run; the plug gets a fresh key from
     * CommonRandomNoUtils.generateKey(12) on every call.
     */
    public List<InventoryDelegateGroupInfo> getPayload(NiceDialogInteractionManager ops) {
        QueryServerForIncomingPlug splug = new QueryServerForIncomingPlug(CommonRandomNoUtils.generateKey(12), true);
        ops.runProcessAndClose(splug, true);
        return splug.getGroupsList();
    }

    /**
     * Read-only table of incoming transfer groups with six String columns, one row per group.
     */
    public static final class DelegateArrivalTableModel extends ContextTableModel<InventoryDelegateGroupInfo> {

        /**
         * Kept by reference, so the row count follows whatever list the caller passed in.
         */
        private List<InventoryDelegateGroupInfo> igroup;

        public DelegateArrivalTableModel(List<InventoryDelegateGroupInfo> igroup) {
            this.igroup = igroup;
        }

        public int getRowCount() {
            return igroup.size();
        }

        public int getColumnCount() {
            return 6;
        }

        @Override
        public Object getValueAt(int row, int column) {
            InventoryDelegateGroupInfo item = igroup.get(row);
            switch (column) {
            case 0:
                // Serial numbers start at 1: row 0 shows "1".
                return String.valueOf(row + 1);
            case 1:
                return item.getGroupId();
            case 2:
                return item.getTotalCount();
            case 3:
                // Whole quantities lose their decimals: a sum of 5.0 shows "5", while 2.5 shows
                // "2.5".
                return item.getTotalQtySum().doubleValue() % 1 == 0 ? "" + item.getTotalQtySum().intValue() : ""
                    + item.getTotalQtySum();
            case 4:
                // Shows the send date followed by the time elapsed since then, measured against
                // the current clock each time the cell is read.
                DateDuration dd = new DateDuration(item.getFlowDate(), new Date(), true);
                final String timerem = dd.toString();
                return CommonDateUtils.formatDate3(item.getFlowDate()) + " (" + timerem + " ago)";
            case 5:
                return item.getSourceStoreId();
            default:
                return "";
            }
        }

        @Override
        public Object loadValueAt(int rowIndex, int columnIndex) {
            // Returns the whole group for the row whatever the column, so callers get the object
            // and not the cell text.
            return igroup.get(rowIndex);
        }

        public Class<?> getColumnClass(int column) {
            return String.class;
        }

        /**
         * Columns 2 and 3 share the same sizes, and any index outside 0 to 5 falls back to the
         * sizes of column 1.
         */
        protected String getColumnDimensions(int columnIndex) {
            switch (columnIndex) {
            case 0:
                return "40,70,90";
            case 1:
                return "90,120,200";
            case 2:
                return "40,120,190";
            case 3:
                return "40,120,190";
            case 4:
                return "90,150,200";
            case 5:
                return "90,250,400";
            default:
                return "90,120,200";
            }
        }

        public String getColumnName(int column) {
            switch (column) {
            case 0:
                return "S/N";
            case 1:
                return "Transfer No";
            case 2:
                return "Total Items";
            case 3:
                return "Total Qty";
            case 4:
                return "Date Sent";
            case 5:
                return "Sent From";
            default:
                return "";
            }
        }

        /**
         * No cell is editable; the table is used only for choosing.
         */
        public boolean isCellEditable(int row, int column) {
            return false;
        }

    }

    @Override
    public void performAction(NiceDialogInteractionManager ops) {

        List<InventoryDelegateGroupInfo> igroup = getPayload(ops);

        DelegateArrivalTableModel delg = new DelegateArrivalTableModel(igroup);

        SimpleTableChoiceInputPanel<InventoryDelegateGroupInfo> jtable = new SimpleTableChoiceInputPanel<InventoryDelegateGroupInfo>();
        jtable.setQuestion("Choose Transfers To Import To Store");
        jtable.setModels(delg);

        SimpleJListChoiceInputPanel<InventoryDelegateGroupInfo> groupChoicePanel = new SimpleJListChoiceInputPanel<InventoryDelegateGroupInfo>();
        groupChoicePanel.setModels(igroup);
        // The list label truncates the quantity with longValue, so a sum of 2.5 shows as "2
        // items".
        groupChoicePanel.setListRenderer(new SimpleJListChoiceInputPanel.ChoiceItemRenderer<InventoryDelegateGroupInfo>() {

            public String renderItem(InventoryDelegateGroupInfo o) {
                DateDuration dd = new DateDuration(o.getFlowDate(), new Date(), true);
                final String timerem = dd.toString();
                return "Group " + o.getGroupId() + " from " + o.getSourceStoreId() + ", " + o.getTotalQtySum().longValue()
                        + " items, " + timerem + " ago (" + CommonDateUtils.formatDate3(o.getFlowDate()) + ")";
            }

        });

        // Opens a 900 by 450 choice dialog over the table; the result is taken to be the list of
        // chosen groups.
        List<InventoryDelegateGroupInfo> downloadexe = (List<InventoryDelegateGroupInfo>) ops.takeInputBeforeContinue(jtable,
            900, 450);

        // the selection dialog was cancelled
        if (downloadexe == null) {
            return;
        }

        // Chosen groups are handled one after another; null entries are skipped.
        for (InventoryDelegateGroupInfo download : downloadexe) {
            if (download != null) {

                // Answering "No, Cancel" skips only this group, and the loop goes on to the next
                // one.
                boolean continu = ops.askBeforeContinue("Continue Import: " + download.toString(), "Yes, Import",
                    "No, Cancel");
                if (continu) {

                    String delegateId = download.getGroupId();

                    // Groups without an id are skipped silently.
                    if (delegateId != null) {

                        // The download must finish before the review form is built, because the
                        // form reads the plug's settings and item list.
                        OnlineDelegatesImportPlug onlinedel = new OnlineDelegatesImportPlug(download);
                        ops.runProcessAndClose(onlinedel, true);

                        DelegatesProcessingFormPanel delForm = new DelegatesProcessingFormPanel(onlinedel.getSettings(),
                            onlinedel.getOnlineDelegatesList());
                        // The review runs in a new NiceDialogInteractionManager rather than ops,
                        // at 1000 by 600; its result replaces the field.
                        processedDelegetList = (List<AbstractRemoteDelegateItemImportProvider>) new NiceDialogInteractionManager().takeInputBeforeContinue(
                            delForm, 1000, 600);

                        // Cancelling the review ends the whole action, so any groups still left in
                        // the selection are not processed.
                        if (processedDelegetList == null) {
                            return;
                        }

                        // Settings and supplier come from this group's download and are used for
                        // both the acknowledgement and any retry.
                        settings = onlinedel.getSettings();
                        supplier = onlinedel.getSupplier();

                        final OnlineStockAcknowledgeAndConfirmPlug oStockConfirm
                        = new OnlineStockAcknowledgeAndConfirmPlug(processedDelegetList, settings, supplier);
                        ops.runProcessAndClose(oStockConfirm, true);

                        // Read only after the acknowledgement has run, since the plug fills this
                        // list during its run.
                        final List<AbstractRemoteDelegateItemImportProvider> failedImpotList = oStockConfirm.getFailedImpotList();

                        // The table refreshes on the Swing event thread, whether or not some
                        // items failed. There is no refresh when no model is set.
                        if (model != null) {
                            SwingUtilities.invokeLater(new Runnable() {
                                    public void run() {
                                        model.refreshWithItems(oStockConfirm.getProcessedItems());
                                    }
                                });
                        }
                        // The retry action copies the failed list, so clearing this field does not
                        // affect it; when the retry returns, the loop moves on to the next chosen
                        // group.
                        if (!failedImpotList.isEmpty()) {
                            processedDelegetList.clear();
                            (new ReceiveStockOnlineAction(model, failedImpotList, settings, supplier, download)).performAction(ops);
                        }

                    }

                }

            }
        }

    }
}
