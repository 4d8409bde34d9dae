/*
 * Opens the posting panel that credits opening or petty cash for the user running the action, then
 * initialises that panel with the same user.
 */
package com.daldevex.harmony.plugin.accounts;

import com.daldevex.desktop.tables.AbstractDataManagementTableModel;
import com.daldevex.harmony.UIRole;
import com.daldevex.harmony.actions.HAExtendedUIPluginAction;
import com.daldevex.harmony.actions.dialogs.NiceDialogInteractionManager;
import com.daldevex.harmony.key.LINType;
import com.daldevex.salespoint.entities.KeyType;
import com.daldevex.salespoint.entities.UserKeys;

/**
 * Open to the accounts or admin roles holding the do-accounts key; it needs a full license and at
 * least a CLASSIC account.
 */
@UIRole(roleName = {KeyType.ACCOUNTS_KEY, KeyType.ADMIN_KEY}, roleKeys = {"ACCOUNTS_can_do_accounts"}, requiresFullLicense = true, getMinimumAccount = LINType.LINTAccount.CLASSIC)
public class CreditPettyCashAction extends HAExtendedUIPluginAction {

    public CreditPettyCashAction(AbstractDataManagementTableModel model) {
        // The table model goes to the parent action along with the label and icon.
        super("Credit Opening/Petty Cash...", model, "cashonly24.png");
    }

    @Override
    public void performAction(NiceDialogInteractionManager ops) {
        UserKeys user = super.getActionExecutedBy();
        
        // The panel is built with the executing user.
        CreditPettyCashPostingPanel post = new CreditPettyCashPostingPanel(user);
        
        // The panel is shown at 453 by 640.
        ops.viewDataBeforeContinue(post,453, 640, false);
        
        // Writes the user to standard output.
        System.out.println("Attempting to start..." + user);
        // init runs only after the view call returns, with the same user that built the panel.
        post.init(user);
    }

}
