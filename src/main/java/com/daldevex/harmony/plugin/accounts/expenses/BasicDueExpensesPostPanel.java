/*
 * Raises a due payment request. The user picks one of the existing expense accounts and enters an
 * amount, due date, voucher number and details. The request is posted as an ACCRUAL payable
 * expense through an ExpensePostingManagementAction that was created with no table model. A
 * voucher number for an ACCOUNT_PAYABLE transaction is generated for the current user when the
 * form opens and again after each successful post. After a success, the amount and details are
 * cleared and the form stays open for the next request, so only Close dismisses it.
 */
package com.daldevex.harmony.plugin.accounts.expenses;

import com.daldevex.desktop.tables.AbstractDataManagementTableModel;
import com.daldevex.harmony.UIContext;
import com.daldevex.harmony.actions.dialogs.NiceDialogInteractionManager;
import com.daldevex.harmony.resources.themes.panels.Theme_F9F9F9_HarmonyPanel;
import com.daldevex.salespoint.entities.ShopAccountType;
import com.daldevex.salespoint.entities.ShopExpense;
import com.daldevex.salespoint.entities.ShopExpenseAccount;

import ha.lang.L;

import java.util.Date;

import javax.swing.DefaultComboBoxModel;

/**
 * Form that raises a due payment request: an expense of one of the expense accounts that falls
 * due on a date. It is posted as a pending payable (an accrual, no money paid yet) through the
 * general expense manager, and stays open for further requests.
 */
public class BasicDueExpensesPostPanel extends Theme_F9F9F9_HarmonyPanel {

    /**
     * Created once in the constructor and used both to list the expense accounts and to post each
     * request.
     */
    private final ExpensePostingManagementAction manager;

    /**
     * Creates new form BasicDueExpensesPostPanel
     */
    public BasicDueExpensesPostPanel() {
        // Must come first, because the combo model, the voucher field and the date picker are set
        // right after.
        initComponents();
        // Casting null to the table model type picks the constructor overload that takes an
        // expense model.
        manager = new ExpensePostingManagementAction(L.say("Raise Due Payment Reqeust...", ""), (AbstractDataManagementTableModel<ShopExpense>) null);
        // The combo is filled once from the manager's existing accounts. Accounts added later only
        // appear in a newly opened form.
        expenseAccountCombo.setModel(new DefaultComboBoxModel(manager.getExistingAccounts().toArray()));
        // A prefilled voucher number that the user may overwrite. It is trimmed when the request
        // is posted.
        voucherNoField.setText(UIContext.get().createTransactionNo(UIContext.get().loadCurrentUser(), ShopAccountType.ACCOUNT_PAYABLE));
        // A vetoed date change is ignored, and the post handler falls back to the current moment
        // if the picker holds no date.
        try {
            dueDateField.setDate(new Date());
        } catch (java.beans.PropertyVetoException e) {
        }
    }

    private void postButtonActionPerformed(java.awt.event.ActionEvent evt) {
        ShopExpenseAccount account = (ShopExpenseAccount) expenseAccountCombo.getSelectedItem();
        // Checked before the amount, so the account prompt shows first when both are missing.
        if (account == null) {
            NiceDialogInteractionManager.alertInfo("Please choose the expense account");
            return;
        }
        // Zero and negative amounts are refused. For example, 0.00 brings up the amount prompt and
        // nothing is posted.
        if (amountField.getCashValue() <= 0) {
            NiceDialogInteractionManager.alertInfo("Please provide the amount due");
            return;
        }
        // A cleared due date becomes the current moment.
        Date due = dueDateField.getDate() == null ? new Date() : dueDateField.getDate();
        // Group, category and name come from the chosen account, which is also passed whole. The
        // seventh argument is null, and the remarks and voucher number are trimmed.
        ExpenseRequest request = new ExpenseRequest(account.getAccountGroup(), account.getAccountCategory(), account.getAccountName(),
                amountField.getCashValue(), remarksField.getText().trim(), due, null, account, voucherNoField.getText().trim(),
                ShopExpense.ExpenseIssueType.ACCRUAL);
        // Posted under the current user, and the returned flag decides whether the input is reset
        // or kept.
        if (manager.postPayableExpense(request, UIContext.get().loadCurrentUser())) {
            NiceDialogInteractionManager.alertInfo("Due Payment Request Raised");
            // Clears the amount and details and draws a new voucher number, so the next request
            // does not reuse this one. The account and due date stay as they were.
            amountField.setCashValue(0L);
            remarksField.setText("");
            voucherNoField.setText(UIContext.get().createTransactionNo(UIContext.get().loadCurrentUser(), ShopAccountType.ACCOUNT_PAYABLE));
        } else {
            // Leaves all input in place so the user can correct it and try again.
            NiceDialogInteractionManager.alertInfo("Unable to raise the due payment request");
        }
    }

    private void cancelButtonActionPerformed(java.awt.event.ActionEvent evt) {
        // Closes the form without posting, and requests raised earlier stay posted.
        close();
    }

    // <editor-fold defaultstate="collapsed" desc="Generated Code">
    private void initComponents() {

        titleLabel = new javax.swing.JLabel();
        accountLabel = new javax.swing.JLabel();
        // Left without a model here; the constructor fills it with the manager's accounts.
        expenseAccountCombo = new javax.swing.JComboBox();
        amountLabel = new javax.swing.JLabel();
        amountField = new com.daldevex.salespoint.gui.desktop.components.inputs.FadeDecimalTextField();
        dueDateLabel = new javax.swing.JLabel();
        // setDate on this picker declares PropertyVetoException, which is why the constructor
        // wraps the call in a try block.
        dueDateField = new com.michaelbaranov.microba.calendar.DatePicker();
        voucherLabel = new javax.swing.JLabel();
        voucherNoField = new com.daldevex.salespoint.gui.desktop.components.inputs.FadeTextField();
        remarksLabel = new javax.swing.JLabel();
        remarksField = new com.daldevex.salespoint.gui.desktop.components.inputs.FadeTextField();
        postButton = new javax.swing.JButton();
        cancelButton = new javax.swing.JButton();
        jToolBar1 = new javax.swing.JToolBar();

        setApplyTranspenrencyPanel(false);
        setThemeKey("F9F9F9");

        titleLabel.setFont(com.daldevex.harmony.resources.UIFonts.get("SEGOE_UI_1_14"));
        titleLabel.setText("<html>Raise A Due Payment Request</html>");

        accountLabel.setFont(com.daldevex.harmony.resources.UIFonts.get("SEGOE_UI_0_11"));
        accountLabel.setText("<html><b>Expense Account</b></html>");

        expenseAccountCombo.setFont(com.daldevex.harmony.resources.UIFonts.get("SEGOE_UI_1_11"));

        amountLabel.setFont(com.daldevex.harmony.resources.UIFonts.get("SEGOE_UI_0_11"));
        amountLabel.setText("<html><b>Amount Due</b></html>");

        amountField.setFont(com.daldevex.harmony.resources.UIFonts.get("SEGOE_UI_1_13"));

        dueDateLabel.setFont(com.daldevex.harmony.resources.UIFonts.get("SEGOE_UI_0_11"));
        dueDateLabel.setText("Date Due");

        voucherLabel.setFont(com.daldevex.harmony.resources.UIFonts.get("SEGOE_UI_0_11"));
        voucherLabel.setText("Voucher/Invoice No.");

        voucherNoField.setFont(com.daldevex.harmony.resources.UIFonts.get("SEGOE_UI_0_13"));

        remarksLabel.setFont(com.daldevex.harmony.resources.UIFonts.get("SEGOE_UI_0_11"));
        remarksLabel.setText("Details Of The Payment Due");

        remarksField.setFont(com.daldevex.harmony.resources.UIFonts.get("SEGOE_UI_0_13"));

        postButton.setFont(com.daldevex.harmony.resources.UIFonts.get("SEGOE_UI_1_11"));
        postButton.setText("Raise Request");
        // Non-focusable buttons leave keyboard focus in the field being edited when they are
        // clicked.
        postButton.setFocusable(false);
        postButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                postButtonActionPerformed(evt);
            }
        });

        cancelButton.setFont(com.daldevex.harmony.resources.UIFonts.get("SEGOE_UI_1_11"));
        // Labelled Close because the form stays open after each raised request.
        cancelButton.setText("Close");
        cancelButton.setFocusable(false);
        cancelButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                cancelButtonActionPerformed(evt);
            }
        });

        // A fixed, non-opaque toolbar holds the two buttons so they sit on the panel's background.
        jToolBar1.setFloatable(false);
        jToolBar1.setOpaque(false);
        jToolBar1.add(postButton);
        jToolBar1.add(cancelButton);

        javax.swing.GroupLayout layout = new javax.swing.GroupLayout(this);
        this.setLayout(layout);
        // Every row shares one left-aligned column, 420 pixels wide by default, that stretches
        // with the panel.
        layout.setHorizontalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addComponent(titleLabel, javax.swing.GroupLayout.DEFAULT_SIZE, 420, Short.MAX_VALUE)
                    .addComponent(accountLabel, javax.swing.GroupLayout.DEFAULT_SIZE, 420, Short.MAX_VALUE)
                    .addComponent(expenseAccountCombo, javax.swing.GroupLayout.DEFAULT_SIZE, 420, Short.MAX_VALUE)
                    .addComponent(amountLabel, javax.swing.GroupLayout.DEFAULT_SIZE, 420, Short.MAX_VALUE)
                    .addComponent(amountField, javax.swing.GroupLayout.DEFAULT_SIZE, 420, Short.MAX_VALUE)
                    .addComponent(dueDateLabel, javax.swing.GroupLayout.DEFAULT_SIZE, 420, Short.MAX_VALUE)
                    .addComponent(dueDateField, javax.swing.GroupLayout.DEFAULT_SIZE, 420, Short.MAX_VALUE)
                    .addComponent(voucherLabel, javax.swing.GroupLayout.DEFAULT_SIZE, 420, Short.MAX_VALUE)
                    .addComponent(voucherNoField, javax.swing.GroupLayout.DEFAULT_SIZE, 420, Short.MAX_VALUE)
                    .addComponent(remarksLabel, javax.swing.GroupLayout.DEFAULT_SIZE, 420, Short.MAX_VALUE)
                    .addComponent(remarksField, javax.swing.GroupLayout.DEFAULT_SIZE, 420, Short.MAX_VALUE)
                    .addComponent(jToolBar1, javax.swing.GroupLayout.DEFAULT_SIZE, 420, Short.MAX_VALUE))
                .addContainerGap())
        );
        // Rows stack top to bottom at their preferred heights, and any spare height is left below
        // the toolbar.
        layout.setVerticalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(titleLabel, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(accountLabel, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(expenseAccountCombo, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(amountLabel, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(amountField, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(dueDateLabel, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(dueDateField, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(voucherLabel, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(voucherNoField, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(remarksLabel, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(remarksField, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jToolBar1, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addContainerGap(javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );
    }// </editor-fold>

    // Variables declaration - do not modify
    private javax.swing.JLabel accountLabel;
    /**
     * getCashValue is read here both for validation and for the posted amount, and it is reset to
     * 0 after a success.
     */
    private com.daldevex.salespoint.gui.desktop.components.inputs.FadeDecimalTextField amountField;
    private javax.swing.JLabel amountLabel;
    private javax.swing.JButton cancelButton;
    private com.michaelbaranov.microba.calendar.DatePicker dueDateField;
    private javax.swing.JLabel dueDateLabel;
    private javax.swing.JComboBox expenseAccountCombo;
    private javax.swing.JToolBar jToolBar1;
    private javax.swing.JButton postButton;
    private com.daldevex.salespoint.gui.desktop.components.inputs.FadeTextField remarksField;
    private javax.swing.JLabel remarksLabel;
    private javax.swing.JLabel titleLabel;
    private javax.swing.JLabel voucherLabel;
    /**
     * Holds the generated voucher number, which is replaced after each successful post.
     */
    private com.daldevex.salespoint.gui.desktop.components.inputs.FadeTextField voucherNoField;
    // End of variables declaration
}
