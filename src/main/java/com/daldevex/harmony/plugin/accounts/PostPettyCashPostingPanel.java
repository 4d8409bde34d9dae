package com.daldevex.harmony.plugin.accounts;

import com.daldevex.desktop.tables.AbstractDataManagementTableModel;
import com.daldevex.harmony.plugin.accounts.expenses.BasicPettyExpensesPostPanel;
import com.daldevex.harmony.plugin.accounts.expenses.ExpensePostingManagementAction;
import com.daldevex.harmony.resources.themes.panels.Theme_F9F9F9_HarmonyPanel;
import com.daldevex.salespoint.entities.ShopExpense;
import com.daldevex.salespoint.entities.UserKeys;

import ha.lang.L;

import java.awt.BorderLayout;

/**
 * Posting of cash expenses paid from a staff's petty cash: holds the petty cash expense form of
 * the user it is initialised with. The expenses are posted through the general expense manager,
 * which reloads the expense table model given here.
 */
public class PostPettyCashPostingPanel extends Theme_F9F9F9_HarmonyPanel {

    private AbstractDataManagementTableModel<ShopExpense> expenseModel;

    /**
     * Creates new form PostPettyCashPostingPanel; it stays empty until init.
     */
    public PostPettyCashPostingPanel(UserKeys user) {
        setApplyTranspenrencyPanel(false);
        setThemeKey("F9F9F9");
        setLayout(new BorderLayout());
    }

    public void setExpenseModel(AbstractDataManagementTableModel<ShopExpense> expenseModel) {
        this.expenseModel = expenseModel;
    }

    /**
     * Replaces the content with the petty cash expense form of the user.
     */
    public void init(UserKeys user) {
        removeAll();
        ExpensePostingManagementAction manager = new ExpensePostingManagementAction(L.say("Create A Cash Expense...", ""), expenseModel);
        BasicPettyExpensesPostPanel form = new BasicPettyExpensesPostPanel(manager, user);
        form.setParentUI(getParentUI());
        add(form, BorderLayout.CENTER);
        revalidate();
        repaint();
    }
}
