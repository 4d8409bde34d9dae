/*
 * Imports stock sent from another store and retries whatever fails. With an empty pending list,
 * performAction asks for a group number, downloads that group with OnlineDelegatesImportPlug and
 * shows the review form. With a pending list given to a constructor, it goes straight to the
 * review form for those items. Each round confirms the reviewed items with
 * OnlineStockAcknowledgeAndConfirmPlug, updates the inventory model on the Swing thread, and
 * starts a new instance holding only the failed items. The annotation names the admin and
 * inventory key types and the INVENTORY_can_manage_stock role key.
 */
package com.daldevex.salespoint.gui.desktop.inventory.delegate2.receiving.online;

import com.daldevex.harmony.UIRole;
import com.daldevex.harmony.actions.HAExtendedUIPluginAction;
import com.daldevex.harmony.actions.dialogs.NiceDialogInteractionManager;
import com.daldevex.salespoint.entities.KeyType;
import com.daldevex.salespoint.entities.Supplier;
import com.daldevex.salespoint.gui.desktop.components.inputs.SimpleInputField;
import com.daldevex.salespoint.gui.desktop.inventory.delegate2.DelegatesProcessingFormPanel;
import com.daldevex.salespoint.gui.desktop.inventory.delegate2.actions.InventoryDelegateGroupInfo;
import com.daldevex.salespoint.gui.desktop.inventory.models.GenericInventoryTableModel;
import com.daldevex.salespoint.inventory.delegation.AbstractRemoteDelegateItemImportProvider;
import com.daldevex.salespoint.inventory.delegation.DelegateSettings;

import ha.lang.L;

import java.util.ArrayList;
import java.util.List;

import javax.swing.SwingUtilities;

@UIRole(roleName = {
                KeyType.ADMIN_KEY, KeyType.INVENTORY_KEY
            }, roleKeys = {
                "INVENTORY_can_manage_stock"
            })
public class ReceiveStockOnlineAction extends HAExtendedUIPluginAction {

    // Shared with the caller, so imported items appear in the caller's table; may be null, in
    // which case no refresh happens.
    private GenericInventoryTableModel model;
    private List<AbstractRemoteDelegateItemImportProvider> processedDelegetList;
    private Supplier supplier;
    private DelegateSettings settings;
    // Set only by the five-argument constructor.
    private InventoryDelegateGroupInfo download;

    public ReceiveStockOnlineAction(GenericInventoryTableModel model, List<AbstractRemoteDelegateItemImportProvider> iplist,
        DelegateSettings settings, Supplier supplier, InventoryDelegateGroupInfo download) {
        super(L.say("Receive New Stock Online...", new String[] {
                    ""
                }), "delegate24.png");
        this.model = model;
        this.download = download;
        // Copied so that the clear at the end of performAction never empties the caller's failed
        // list.
        processedDelegetList = new ArrayList<AbstractRemoteDelegateItemImportProvider>(iplist);
        this.supplier = supplier;
        this.settings = settings;
    }

    // Same as the constructor above, but with no group info attached.
    public ReceiveStockOnlineAction(GenericInventoryTableModel model, List<AbstractRemoteDelegateItemImportProvider> iplist,
        DelegateSettings settings, Supplier supplier) {
        super(L.say("Receive New Stock Online...", new String[] {
                    ""
                }), "delegate24.png");
        this.model = model;
        processedDelegetList = new ArrayList<AbstractRemoteDelegateItemImportProvider>(iplist);
        this.supplier = supplier;
        this.settings = settings;
    }

    // Starts with an empty list, so performAction asks for a group number; settings and supplier
    // stay null until a download sets them.
    public ReceiveStockOnlineAction(GenericInventoryTableModel model) {
        super(L.say("Receive New Stock Online...", new String[] {
                    ""
                }), "delegate24.png");
        this.model = model;
        processedDelegetList = new ArrayList<AbstractRemoteDelegateItemImportProvider>();
    }

    // Creates its own model, so refreshes go to a table nobody else holds unless the model is read
    // back.
    public ReceiveStockOnlineAction() {
        super(L.say("Receive New Stock Online...", new String[] {""}), "delegate24.png");
        model = new GenericInventoryTableModel();
        processedDelegetList = new ArrayList<AbstractRemoteDelegateItemImportProvider>();
    }

    @Override
    public String getActionDisplayInfo() {
        return "Your central store has sent new goods. Receive the details from remotely";
    }

    @Override
    public void performAction(NiceDialogInteractionManager ops) {

        // An empty list means nothing is pending, so the items must first be fetched by group
        // number; otherwise the retry items are reviewed directly.
        if (processedDelegetList.isEmpty()) {
            SimpleInputField input = new SimpleInputField();
            input.setQuestion("Enter Group No/Consignment No for Items Sent From Warehouse...");
            // A 400 by 300 text prompt; cancelling gives null, and the method then only clears the
            // already empty list.
            final String delegateId = (String) ops.takeInputBeforeContinue(input, 400, 300);

            if (delegateId != null) {

                // Only the group id is known here, so the other six fields of the group info are
                // null.
                OnlineDelegatesImportPlug onlinedel = new OnlineDelegatesImportPlug(
                    new InventoryDelegateGroupInfo(delegateId, null, null, null, null, null, null));
                ops.runProcessAndClose(onlinedel, true);

                DelegatesProcessingFormPanel delForm = new DelegatesProcessingFormPanel(onlinedel.getSettings(),
                    onlinedel.getOnlineDelegatesList());

                // Cancelling the form returns at once with a fresh empty list, which stands in for
                // the clear() at the end.
                processedDelegetList = (List<AbstractRemoteDelegateItemImportProvider>) new NiceDialogInteractionManager().takeInputBeforeContinue(
                    delForm, 900, 600);

                if (processedDelegetList == null) {
                    processedDelegetList = new ArrayList<AbstractRemoteDelegateItemImportProvider>();
                    return;
                }

                // Taken from the download so that the acknowledgement and any retry use this
                // group's settings and supplier.
                settings = onlinedel.getSettings();
                supplier = onlinedel.getSupplier();

                final OnlineStockAcknowledgeAndConfirmPlug oStockConfirm
                = new OnlineStockAcknowledgeAndConfirmPlug(processedDelegetList, settings, supplier);
                ops.runProcessAndClose(oStockConfirm, true);

                final List<AbstractRemoteDelegateItemImportProvider> failedImpotList = oStockConfirm.getFailedImpotList();

                // The items imported so far are shown whether or not some failed. Each retry opens
                // a new action holding only the failed items. Rounds repeat until nothing fails or
                // the user cancels.
                if (model != null) {
                    SwingUtilities.invokeLater(new Runnable() {
                            public void run() {
                                model.refreshWithItems(oStockConfirm.getProcessedItems());
                            }
                        });
                }
                // Cleared before the retry; the retry works on its own copy of the failed items.
                if (!failedImpotList.isEmpty()) {
                    processedDelegetList.clear();
                    (new ReceiveStockOnlineAction(model, failedImpotList, settings, supplier)).performAction(ops);
                }

            }
        } else {
            // Uses the settings and supplier given to the constructor, since no download happens
            // on this path.
            DelegatesProcessingFormPanel delForm = new DelegatesProcessingFormPanel(settings, processedDelegetList);

            processedDelegetList = (List<AbstractRemoteDelegateItemImportProvider>) new NiceDialogInteractionManager().takeInputBeforeContinue(
                delForm, 900, 600);

            // Cancelling returns before the final clear.
            if (processedDelegetList == null) {
                return;
            }

            final OnlineStockAcknowledgeAndConfirmPlug oStockConfirm
            = new OnlineStockAcknowledgeAndConfirmPlug(processedDelegetList, settings, supplier);
            ops.runProcessAndClose(oStockConfirm, true);

            final List<AbstractRemoteDelegateItemImportProvider> failedImpotList = oStockConfirm.getFailedImpotList();

            // On this path only failures lead to another round. Each round's items are added to the
            // table after those of the earlier rounds.
            if (model != null) {
                SwingUtilities.invokeLater(new Runnable() {
                        public void run() {
                            // Unlike the first branch, which refreshes, this appends, so retried
                            // items are added to those already shown.
                            model.addItemsToList(oStockConfirm.getProcessedItems());
                        }
                    });
            }
            if (!failedImpotList.isEmpty()) {
                (new ReceiveStockOnlineAction(model, failedImpotList, settings, supplier)).performAction(ops);
            }
        }
        // Runs after any nested retry has returned, leaving the list empty so that a later run
        // asks for a group number again.
        processedDelegetList.clear();
    }

    // Appends to the pending items, so the next performAction takes the review branch for them.
    private void openDialog(NiceDialogInteractionManager ops, List<AbstractRemoteDelegateItemImportProvider> list) {
        processedDelegetList.addAll(list);
    }

}
