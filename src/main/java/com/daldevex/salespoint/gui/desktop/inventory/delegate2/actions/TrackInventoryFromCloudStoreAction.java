/*
 * Dashboard action that asks the server for incoming inventory transfer groups and lets the user
 * choose among them. getPayload runs a QueryServerForIncomingPlug through the dialog manager,
 * keyed by a fresh 12-character random value, and returns the groups the plug collected.
 * performAction shows those groups in a table-choice panel, then asks for confirmation once for
 * each non-null group the user selected. Access is limited by UIRole to inventory, admin and
 * manager keys holding the manage-stock role key, with a classic minimum account.
 */
package com.daldevex.salespoint.gui.desktop.inventory.delegate2.actions;

import com.daldevex.data.utils.CommonRandomNoUtils;
import com.daldevex.harmony.UIRole;
import com.daldevex.harmony.actions.HAExtendedUIPluginAction;
import com.daldevex.harmony.actions.dialogs.NiceDialogInteractionManager;
import com.daldevex.harmony.key.LINType;
import com.daldevex.salespoint.entities.KeyType;
import com.daldevex.salespoint.entities.Supplier;
import com.daldevex.salespoint.gui.desktop.components.inputs.SimpleTableChoiceInputPanel;
import com.daldevex.salespoint.gui.desktop.inventory.models.GenericInventoryTableModel;
import com.daldevex.salespoint.inventory.delegation.AbstractRemoteDelegateItemImportProvider;
import com.daldevex.salespoint.inventory.delegation.DelegateSettings;

import ha.lang.L;

import java.util.ArrayList;
import java.util.List;

import javax.swing.Action;

@UIRole(roleName = {KeyType.INVENTORY_KEY, KeyType.ADMIN_KEY, KeyType.MANAGER_KEY}, roleKeys = "INVENTORY_can_manage_stock", getMinimumAccount = LINType.LINTAccount.CLASSIC)
public class TrackInventoryFromCloudStoreAction extends HAExtendedUIPluginAction{

    private GenericInventoryTableModel model;
    private List<AbstractRemoteDelegateItemImportProvider> processedDelegetList;
    private Supplier supplier;
    private DelegateSettings settings;

    // Localised hint returned by getActionDisplayInfo for the dashboard entry.
    private String message = L.say("Watch here for new arrivals of inventory sent to your from your warehouse", "");


    // Default label; the one-argument constructor localises it through L.say.
    public TrackInventoryFromCloudStoreAction() {
        this("Receive cloud/transfered inventory (Advanced mode)...");
    }

    public TrackInventoryFromCloudStoreAction(String actionName) {
        super(L.say(actionName, ""), "delegate_invoice24.png");
        model = new GenericInventoryTableModel();
        processedDelegetList = new ArrayList<>();
    }

    @Override
    public boolean shouldDisplayToDashboard() {
        return true;
    }

    @Override
    public String getActionName() {
        // Returns whatever is stored under the Swing Action.NAME key, which is the name handed to
        // the superclass.
        return (String) getValue(Action.NAME);
    }

    @Override
    public String getActionDisplayInfo() {
        return message;
    }

    public List<InventoryDelegateGroupInfo> getPayload(NiceDialogInteractionManager ops) {
        // The plug must finish before getGroupsList is read, so it is run through
        // runProcessAndClose first.
        QueryServerForIncomingPlug queryPlug = new QueryServerForIncomingPlug(CommonRandomNoUtils.generateKey(12), true);
        ops.runProcessAndClose(queryPlug, true);
        return queryPlug.getGroupsList();
    }

    @Override
    public void performAction(NiceDialogInteractionManager ops) {

        // Step 1: Get payload
        List<InventoryDelegateGroupInfo> groups = getPayload(ops);
        // Step 2: Show arrivals for user to choose
        DelegateArrivalTableModel arrivalModel = new DelegateArrivalTableModel(groups);
        SimpleTableChoiceInputPanel choicePanel = new SimpleTableChoiceInputPanel();
        choicePanel.setQuestion("Choose Transfers To Import To Store");
        choicePanel.setModels(arrivalModel);
        // The panel's answer is cast to a list of group infos; the loop below needs it to be
        // non-null.
        List<InventoryDelegateGroupInfo> selected = (List<InventoryDelegateGroupInfo>) ops.takeInputBeforeContinue(choicePanel, 900, 450);

        for (InventoryDelegateGroupInfo download : selected) {
            if (download != null) {
                // Each selected group gets its own yes/no prompt showing its toString text, so the
                // user can skip single groups.
                boolean proceed = ops.askBeforeContinue("Continue Import: " + download.toString(), "Yes, Import", "No, Cancel");
                if (proceed) {
                    download.getGroupId();
                }
            }
        }


    }

}
