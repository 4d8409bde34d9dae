/*
 * Provides an admin-role action that converts customers to a shared omni-channel account once the
 * user confirms a prompt. performAction asks a yes/no question through the dialog manager; on yes
 * it lists the customer records, wraps them in CustomerCreditDataUploadSyncPlug and has the dialog
 * manager run that plug and close. On no, nothing runs.
 */
package com.daldevex.harmony.support;

import com.daldevex.harmony.UIRole;
import com.daldevex.harmony.actions.HAExtendedUIPluginAction;
import com.daldevex.harmony.actions.dialogs.NiceDialogInteractionManager;
import com.daldevex.harmony.plugin.customer.actions.CustomerCreditDataUploadSyncPlug;
import com.daldevex.salespoint.entities.Customer;
import com.daldevex.salespoint.entities.KeyType;
import com.daldevex.salespoint.operations.customer.ListCustomerOperation;

import ha.lang.L;

import java.util.List;

@UIRole(roleName = KeyType.ADMIN_KEY)
public final class ActivateOmniChannelCustomerAction extends HAExtendedUIPluginAction {

    /**
     * The title and icon file name go to the superclass; setActionButtonName sets the caption of
     * the button that starts the action.
     */
    public ActivateOmniChannelCustomerAction() {
        super("Convert Customers to Omni-Channel...", "customer_info32.png");
        setActionButtonName("Start Here...");
    }

    @Override
    public String getActionDisplayInfo() {
        return L.say("Storeharmony omni-channel maintain a single loyalty account for your customers as they shop across your mulitple branches ", new String[]{""});
    }

    @Override
    public void performAction(NiceDialogInteractionManager dialogManager) {
        boolean ask = dialogManager.askBeforeContinue(L.say("Converting to omni-channel will enable a single cloud account for all customers across your multiple store channel based on unique mobile numbers. Customers without mobile numbers will not be sycnhed. This will not impact your local contacts. Continue? the process might take a while...", new String[]{""}),
                L.say("Yes, Convert Now", new String[]{""}), L.say("No, Later", new String[]{""}));

        // If the prompt is declined, no customer records are loaded at all.
        if (ask) {
            // Loads every customer record and passes the whole list to the sync plug. The
            // operation returns a List of Customer. The dialog manager
            // then runs the plug and closes.
            List<Customer> cids = new ListCustomerOperation.ListCustomerRecordsOperation().operate();
            CustomerCreditDataUploadSyncPlug plugcheck = new CustomerCreditDataUploadSyncPlug(cids);
            dialogManager.runProcessAndClose(plugcheck, true);
        }

    }

}
