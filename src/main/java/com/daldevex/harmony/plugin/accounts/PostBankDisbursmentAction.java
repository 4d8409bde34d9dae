/*
 * Runs a menu action, limited by @UIRole to sales, admin or manager keys with the petty-cash
 * lodging key. It builds a bank expense form for the user who ran the action and attaches the
 * shared ShopExpense table model. It then shows the form through the dialog manager at 900 by 640
 * and calls init with that same user.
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
public class PostBankDisbursmentAction extends HAExtendedUIPluginAction {
  
  // Kept in its own field, besides being passed to super, so each performAction can hand the same
  // model to a fresh form.
  private AbstractDataManagementTableModel<ShopExpense> model;
  
  public PostBankDisbursmentAction(AbstractDataManagementTableModel<ShopExpense> model) {
    super("Post Bank Disbursment/Expense...", model, "cashonly24.png");
    this.model = model;
  }
  
  @Override
  public void performAction(NiceDialogInteractionManager ops) {
    UserKeys user = getActionExecutedBy();
    PostBankExpenseFormPanel post = new PostBankExpenseFormPanel(user);
    post.setExpenseModel(model);
    // The form goes to the dialog manager before init runs, so it is built and shown first and
    // loaded with the user afterwards.
    ops.viewDataBeforeContinue(post, 900, 640, false);
    System.out.println("Attempting to start..." +user);
    post.init(user);
  }
  
  
}
