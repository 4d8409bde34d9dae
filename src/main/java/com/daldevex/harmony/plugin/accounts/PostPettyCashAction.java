/*
 * Runs a menu action, limited to sales, admin or manager keys with the petty-cash lodging key. It
 * opens a cash expense posting form for the executing user and gives it the shared ShopExpense
 * model. It shows the form at 1200 by 640, wider than the bank form, and then initialises it with
 * the user.
 */
package com.daldevex.harmony.plugin.accounts;

import com.daldevex.desktop.tables.AbstractDataManagementTableModel;
import com.daldevex.harmony.UIRole;
import com.daldevex.harmony.actions.HAExtendedUIPluginAction;
import com.daldevex.harmony.actions.dialogs.NiceDialogInteractionManager;
import com.daldevex.salespoint.entities.KeyType;
import com.daldevex.salespoint.entities.ShopExpense;
import com.daldevex.salespoint.entities.UserKeys;

@UIRole(roleName = {KeyType.SALES_KEY, KeyType.ADMIN_KEY,
  KeyType.MANAGER_KEY}, roleKeys = "ACCOUNTS_can_lodge_pettycash")
public class PostPettyCashAction extends HAExtendedUIPluginAction {
  
  // Kept so every new form built in performAction gets the same expense model that was given to
  // super.
  private AbstractDataManagementTableModel<ShopExpense> model;
  
  public PostPettyCashAction(AbstractDataManagementTableModel<ShopExpense> model) {
    super("Create A Cash Expense...", model, "cashonly24.png");
    this.model = model;
  }
  
  @Override
  public void performAction(NiceDialogInteractionManager ops) {
    UserKeys user = getActionExecutedBy();
    PostPettyCashPostingPanel post = new PostPettyCashPostingPanel(user);
    post.setExpenseModel(model);
    ops.viewDataBeforeContinue(post, 1200, 640, false);
    System.out.println("Attempting to start..." + user);
    post.init(user);
  }
  
  
}
