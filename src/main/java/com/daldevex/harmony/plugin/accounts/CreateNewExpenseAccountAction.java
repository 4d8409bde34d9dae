/*
 * Creates a new expense account from a name the user types. The action fills a monthly, activated,
 * cash-credited running-expense account with default settings, saves it, then updates it with the
 * posting user. On success it reloads the basic expense accounts into the caller's combo box on
 * the Swing event thread.
 */
package com.daldevex.harmony.plugin.accounts;

import com.daldevex.data.operations.data.DefaultSaveDataOperation;
import com.daldevex.data.operations.data.DefaultUpdateDataOperation;
import com.daldevex.harmony.UIContext;
import com.daldevex.harmony.actions.HAExtendedUIPluginAction;
import com.daldevex.harmony.actions.dialogs.NiceDialogInteractionManager;
import com.daldevex.salespoint.entities.ShopAccountType;
import com.daldevex.salespoint.entities.ShopExpenseAccount;
import com.daldevex.salespoint.entities.UserKeys;
import com.daldevex.salespoint.gui.desktop.components.inputs.SimpleInputField;
import com.daldevex.salespoint.gui.desktop.models.StandardListComboModel;
import com.daldevex.salespoint.operations.accounts.ListAllShopExpenseAccountOperation;

import java.util.Date;
import java.util.List;

import javax.swing.JComboBox;
import javax.swing.SwingUtilities;

public class CreateNewExpenseAccountAction extends HAExtendedUIPluginAction {

    /**
     * The caller owns this combo; its model is replaced after a successful creation.
     */
    private JComboBox existingAccountsCombo;
    /**
     * Only getExistingAccounts sets this field; the refresh in performAction uses a local list of
     * the same name.
     */
    private List<ShopExpenseAccount> expenseAccountList;

    public CreateNewExpenseAccountAction(JComboBox existingAccountsCombo) {
        super("Create an expense account...", "");

        this.existingAccountsCombo = existingAccountsCombo;
    }

    @Override
    public void performAction(NiceDialogInteractionManager ops) {
        //call for the narration for what is expensed... (create account)
        SimpleInputField input = new SimpleInputField();
        input.setQuestion("Create a new account e.g. Transport");

        String accountName = (String) ops.takeInputBeforeContinue(input, 300, 250);

        // Only a null answer stops the creation; an empty name goes through as typed.
        if (accountName != null) {
            //todo to verify that the name is unique!

            String accid = UIContext.get().createTransactionNoShort(ShopAccountType.RUNNING_EXPENSE);

            // Starts active, with a zero budget that may be exceeded, posting allowed for
            // non-admins and no automatic expense posting.
            ShopExpenseAccount aacc = new ShopExpenseAccount();
            aacc.setAccountName(accountName);
            aacc.setAccountNameId(accid);
            aacc.setActivated(Boolean.TRUE);

            aacc.setAccountGroup(ShopExpenseAccount.ExpenseGroup.OPERATING_EXPENSE);
            aacc.setAdminOnlyPost(Boolean.FALSE);
            aacc.setAllowBudgetExceed(Boolean.TRUE);
            aacc.setAutoPostExpense(Boolean.FALSE);
            aacc.setBudgetOvershootRange(0L);
            aacc.setCurrentBudgetAmount(0L);
            aacc.setParentLevel(Boolean.TRUE);

            aacc.setBudgetCycle("MONTHLY"); //which  period its distributed....
            aacc.setTypeOfExpenseAccount(ShopAccountType.RUNNING_EXPENSE); //remember, transport is a running expense!
            // The category is set to the same text as the account name.
            aacc.setAccountCategory(accountName);
            aacc.setAccountCreditType(ShopAccountType.CASH_ACCOUNT);
            aacc.setTemporal(Boolean.TRUE);
            aacc.setActivationDate(new Date());
            aacc.setActivationTime(new Date());
            aacc.setLastUpdatedTime(new Date());

            // Saving has to come first so the update below acts on a stored record.
            boolean ok = new DefaultSaveDataOperation(aacc).operate();

            //update who posted it!
            UserKeys ukey = super.getActionExecutedBy();
            // The posting user is attached after the save and written by a second operation.
            aacc.setPostedBy(ukey);
            // This result overwrites the save result, so only the update's success decides whether
            // the combo refreshes.
            ok = new DefaultUpdateDataOperation(aacc).operate();

            if (ok) {
                // The list fetch and model swap are queued on the Swing event thread, not run
                // right away.
                SwingUtilities.invokeLater(new Runnable() {
                    public void run() {
                        // This local list shadows the field, so the field is left unchanged here.
                        List<ShopExpenseAccount> expenseAccountList = new ListAllShopExpenseAccountOperation.ListAllShopBasicExpenseAccountOperation().operate();

                        existingAccountsCombo.setModel(new StandardListComboModel<ShopExpenseAccount>(expenseAccountList));
                    }
                });
            }
        }
    }

    public final List<ShopExpenseAccount> getExistingAccounts() {
        // Fetches a fresh list on each call and keeps it in the field before returning it.
        expenseAccountList = new ListAllShopExpenseAccountOperation.ListAllShopBasicExpenseAccountOperation().operate();
        return expenseAccountList;
    }

}
