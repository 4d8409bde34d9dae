/*
 * Opens a petty cash book for the logged-in user as a tab in the main panel, limited to accounts
 * or admin keys with the lodging key. It reads the user from UIContext rather than from the
 * action's executor. It then wraps a SimplePettyCashReportTablePlugin in a generic
 * ShopAccountChart view component and titles the tab with the user's full name.
 */
package com.daldevex.harmony.plugin.accounts;

import com.daldevex.harmony.UIContext;
import com.daldevex.harmony.UIRole;
import com.daldevex.harmony.actions.HAExtendedUIPluginAction;
import com.daldevex.harmony.actions.dialogs.NiceDialogInteractionManager;
import com.daldevex.harmony.plugin.HAGenericApplicationViewComponent;
import com.daldevex.salespoint.entities.KeyType;
import com.daldevex.salespoint.entities.ShopAccountChart;
import com.daldevex.salespoint.entities.UserKeys;

import ha.lang.L;

@UIRole(roleName = {KeyType.ACCOUNTS_KEY, KeyType.ADMIN_KEY}, roleKeys = "ACCOUNTS_can_lodge_pettycash")
public class PostPettyCashBookRecordForStaffAction extends HAExtendedUIPluginAction {
  
  public PostPettyCashBookRecordForStaffAction() {
    super("Post Petty Expense...", "bankpig32.png");
    // The action is set to run on the AWT thread, where it builds and opens its components
    // directly.
    setRunInAwtThread(true);
  }
  
  @Override
  public void performAction(NiceDialogInteractionManager ops) {
    UserKeys currentUser = UIContext.get().loadCurrentUser();
    // If no current user is loaded, nothing is opened and the action returns silently.
    if (currentUser != null) {
      SimplePettyCashReportTablePlugin pettyCashBook = new SimplePettyCashReportTablePlugin(currentUser);
      HAGenericApplicationViewComponent<ShopAccountChart> shopIncApp
              = new HAGenericApplicationViewComponent<ShopAccountChart>();
      shopIncApp.configurePlugin(pettyCashBook);
      ops.openInMainPanel(L.say("Petty Cash Book #1", currentUser.getFullname()), this, shopIncApp);
    }
  }
  
  
}
