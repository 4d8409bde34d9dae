/*
 * A Swing form that captures one expense posting and returns it as a ShopExpense through the
 * DataCapturingComponent contract. Each constructor first builds the widgets with initComponents,
 * then stores the description, category and tracing id that every expense from this panel will
 * carry. The account-based constructor also chooses which payment sources are allowed from the
 * account's credit type, and it shows this month's running-expense total for that account. The
 * Post and Cancel buttons set the shared cancelled flag and hide the window given through
 * setParentUI. A caller then checks cancelAction and, only when it is false, calls
 * inputAfterSubmit, which builds the expense from the current field values.
 */
package com.daldevex.harmony.plugin.accounts;

import com.daldevex.data.utils.CommonDateUtils;
import com.daldevex.data.utils.CommonMathsUtil;
import com.daldevex.harmony.UIContext;
import com.daldevex.harmony.actions.dialogs.NiceDialogInteractionManager;
import com.daldevex.harmony.dialogs.DataCapturingComponent;
import com.daldevex.harmony.plugin.accounts.actions.AddNewBankAction;
import com.daldevex.harmony.resources.UIFonts;
import com.daldevex.harmony.resources.themes.panels.Theme_FFFFFF_HarmonyPanel;
import com.daldevex.salespoint.entities.BankAccount;
import com.daldevex.salespoint.entities.ShopAccountType;
import com.daldevex.salespoint.entities.ShopExpense;
import com.daldevex.salespoint.entities.ShopExpenseAccount;
import com.daldevex.salespoint.operations.accounts.AccountsManager;

import ha.lang.L;

import java.awt.Window;
import java.util.Date;

/**
 * Callers are expected to call setParentUI, show the window, and after it closes read cancelAction
 * before trusting inputAfterSubmit.
 */
public class QuickExpenseBoxPanel extends Theme_FFFFFF_HarmonyPanel implements DataCapturingComponent<ShopExpense> {

    /**
     * initComponents must run before anything else here, because every widget field stays null
     * until it creates them.
     */
    public QuickExpenseBoxPanel(ShopExpenseAccount expAccount) {
        initComponents();
        titleLabel.setText(L.say("Post #1", new String[]{expAccount.getAccountName()}));
        this.expenseInfoStr = expAccount.getAccountName();
        this.category = expAccount.getAccountCategory();
        this.tracingId = expAccount.getAccountNameId();

        // Writes the account's credit type to standard output on every construction.
        System.out.println("expAccount.getAccountCreditType(): " + expAccount.getAccountCreditType());
        
        // For a CASH_ACCOUNT, cash and check payment plus bank choice are offered and cash is
        // preselected. For any other type only petty cash is offered, and selecting it deselects
        // the cash box that initComponents preselected, because all three boxes share
        // buttonGroup1.
        if (expAccount.getAccountCreditType() == ShopAccountType.CASH_ACCOUNT) {
            addBankButton.setEnabled(true);
            bankListCombo.setEnabled(true);
            checkIssueBox.setEnabled(true);
            cashIssueBox.setEnabled(true);
            cashIssueBox.setSelected(true);
            pettyCashCheck.setEnabled(false);
        } else {
            addBankButton.setEnabled(false);
            bankListCombo.setEnabled(false);
            checkIssueBox.setEnabled(false);
            cashIssueBox.setEnabled(false);            
            pettyCashCheck.setEnabled(true);
        pettyCashCheck.setSelected(true);
        }
        
        // The window runs from CommonDateUtils.getFirstDateForPresentMonth() up to the moment this
        // panel is built, so the total covers spending up to now.
        Date startDate = CommonDateUtils.getFirstDateForPresentMonth();
        Date endDate = new Date();

         // Sums the net RUNNING_EXPENSE balance traced to this account's name over that window.
         // The operation returns a Long.
         Long tCost = new AccountsManager.SumNetBalanceForDateTraceSubAccountAccountOperation(
                    com.daldevex.salespoint.entities.ShopAccountType.RUNNING_EXPENSE, startDate, endDate, expAccount.getAccountName()).operate();

         // The summed Long is formatted by CommonMathsUtil.formatToFinanceStandard before it is
         // placed into the label text with the expense name.
         String warnLabel = L.say("Total Expended This Month On #1:  #2", new String[]{expenseInfoStr, CommonMathsUtil.formatToFinanceStandard(tCost)});
         
         totalExpendedLabel.setText(warnLabel);
    }

    /**
     * This variant has no account, so it performs no balance lookup and hides the monthly-total
     * label. Petty cash is disabled, while cash stays selected and check payment and bank choice
     * stay enabled as initComponents left them.
     */
    public QuickExpenseBoxPanel(String expenseInfoStr, String category, String tracingId) {
        initComponents();
        titleLabel.setText(L.say("Post #1", new String[]{expenseInfoStr}));
        this.expenseInfoStr = expenseInfoStr;
        this.category = category;
        this.tracingId = tracingId;
        pettyCashCheck.setEnabled(false);
        totalExpendedLabel.setVisible(false);
    }

    /**
     * No-op: the model passed in is ignored, so the form always starts from the values set by its
     * constructor.
     */
    @Override
    public void initResources(ShopExpense initModel) {
    }

    /**
     * Returns true until Post passes its bank check, so closing the window any other way counts as
     * a cancel.
     */
    @Override
    public boolean cancelAction() {
        return cancelled;
    }
    /**
     * Starts true and only postBillActionActionPerformed sets it false; Cancel sets it back to
     * true.
     */
    private boolean cancelled = true;
    /**
     * Window hidden by Post or Cancel; it stays null until setParentUI is called.
     */
    private Window parentUI;

    @Override
    public void setParentUI(Window window) {
        this.parentUI = window;
    }

    /**
     * No-op: field values and selections are left as they are.
     */
    @Override
    public void resetPanel() {
    }

    /**
     * Returns null when the combo has no selection, which is the case Post rejects for check
     * payments.
     */
    public BankAccount getSelectedBank() {
        BankAccount account = (BankAccount) bankListCombo.getSelectedItem();
        return account;

    }

    /**
     * Builds a fresh ShopExpense on each call; the expense time is the moment of this call, not
     * the moment Post was pressed.
     */
    @Override
    public ShopExpense inputAfterSubmit() {
        Date expenseDate = new Date();
        ShopExpense expense = new ShopExpense();
        expense.setExpenseTime(expenseDate);
        // The amount comes straight from the decimal field; no range check is made here.
        expense.setAmount(expenseField.getCashValue());
        expense.setClassOfExpense(category);
        // The poster is the full name of whichever user UIContext reports as current at call time.
        expense.setPosterInfo(UIContext.get().loadCurrentUser().getFullname());
        expense.setDescription(expenseInfoStr);
        expense.setTracingId(tracingId);

        // The three boxes share one ButtonGroup, so at most one of these checks matches. If none
        // is selected, setExpIssueType is not called and the expense keeps whatever issue type
        // ShopExpense starts with.
        if (checkIssueBox.isSelected()) {
            expense.setExpIssueType(ShopExpense.ExpenseIssueType.BANK);
        }

        if (cashIssueBox.isSelected()) {
            expense.setExpIssueType(ShopExpense.ExpenseIssueType.CASH);
        }

        if (pettyCashCheck.isSelected()) {
            expense.setExpIssueType(ShopExpense.ExpenseIssueType.PETTY_CASH);
        }

        // The bank account number is copied whenever a bank is selected, even if the issue type is
        // CASH or PETTY_CASH.
        BankAccount account = (BankAccount) bankListCombo.getSelectedItem();
        if (account != null) {
            expense.setBankAccNo(account.getAccountNo());
        }

        return expense;

    }

    /**
     * This method is called from within the constructor to initialize the form.
     */

    private void initComponents() {
        // All widgets are created before any is configured, because later steps such as
        // AddNewBankAction and the layouts take references to other widgets.
        this.buttonGroup1 = new javax.swing.ButtonGroup();
        this.tGrayThemeSimplePanel1 = new com.daldevex.harmony.resources.themes.labels.TGrayThemeSimplePanel();
        this.jLabel1 = new javax.swing.JLabel();
        this.expenseField = new com.daldevex.salespoint.gui.desktop.components.inputs.FadeDecimalTextField();
        this.titleLabel = new javax.swing.JLabel();
        this.cashIssueBox = new javax.swing.JCheckBox();
        this.checkIssueBox = new javax.swing.JCheckBox();
        this.bankLabel1 = new javax.swing.JLabel();
        this.bankListCombo = new javax.swing.JComboBox<>();
        this.addBankButton = new javax.swing.JButton();
        this.pettyCashCheck = new javax.swing.JCheckBox();
        this.totalExpendedLabel = new javax.swing.JLabel();
        this.jToolBar1 = new javax.swing.JToolBar();
        this.postBillAction = new javax.swing.JButton();
        this.cancelAction = new javax.swing.JButton();

        setIgnoreAutoComponentSettings(true);

        this.tGrayThemeSimplePanel1.setBorder(javax.swing.BorderFactory.createEmptyBorder(1, 1, 1, 1));

        this.jLabel1.setFont(UIFonts.get("SEGOE_UI_1_11"));
        this.jLabel1.setText("Amount Spent Now");


        this.expenseField.setFont(UIFonts.get("SEGOE_UI_1_13"));

        this.titleLabel.setFont(UIFonts.get("SEGOE_UI_1_11"));
        // Placeholder text; both constructors overwrite it with the localized title.
        this.titleLabel.setText("Pay Electricity Bill");

        // Joining the group makes cash, check and petty cash mutually exclusive.
        this.buttonGroup1.add(this.cashIssueBox);
        this.cashIssueBox.setFont(UIFonts.get("SEGOE_UI_0_11"));
        this.cashIssueBox.setSelected(true);
        this.cashIssueBox.setText("Operating Cash");
        // Cash and petty cash share the action command CASH, which is why inputAfterSubmit tells
        // them apart by isSelected, not by command.
        this.cashIssueBox.setActionCommand("CASH");
        this.cashIssueBox.setOpaque(false);

        this.buttonGroup1.add(this.checkIssueBox);
        this.checkIssueBox.setFont(UIFonts.get("SEGOE_UI_0_11"));
        this.checkIssueBox.setText("Check/e-Transfer Payment");
        this.checkIssueBox.setActionCommand("CHECK");
        this.checkIssueBox.setOpaque(false);

        this.bankLabel1.setFont(UIFonts.get("SEGOE_UI_0_11"));
        this.bankLabel1.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        this.bankLabel1.setText("Check Issuance Bank (If Check)");

        this.bankListCombo.setFont(UIFonts.get("SEGOE_UI_1_11"));
        // The combo's bank items come from BankAccountListModel.
        this.bankListCombo.setModel(new BankAccountListModel());
        this.bankListCombo.setBorder(javax.swing.BorderFactory.createEmptyBorder(1, 1, 1, 1));
        this.bankListCombo.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                bankListComboActionPerformed(evt);
            }
        });

        // AddNewBankAction is given the bank combo so the action works on the same list the user
        // picks from.
        this.addBankButton.setAction(new AddNewBankAction(this.bankListCombo));
        this.addBankButton.setFont(UIFonts.get("SEGOE_UI_1_11"));
        this.addBankButton.setText("Add Bank");

        this.buttonGroup1.add(this.pettyCashCheck);
        this.pettyCashCheck.setFont(UIFonts.get("SEGOE_UI_0_11"));
        this.pettyCashCheck.setText("Petty Cash");
        // Same command string as cashIssueBox; see inputAfterSubmit for how the two are
        // distinguished.
        this.pettyCashCheck.setActionCommand("CASH");
        this.pettyCashCheck.setOpaque(false);

        this.totalExpendedLabel.setFont(UIFonts.get("SEGOE_UI_0_11"));
        this.totalExpendedLabel.setText("Total Expended This Month:");

        this.jToolBar1.setBorder(javax.swing.BorderFactory.createEmptyBorder(1, 1, 1, 1));
        this.jToolBar1.setFloatable(false);
        this.jToolBar1.setOpaque(false);

        this.addBankButton.setAction(new AddNewBankAction(this.bankListCombo));

        this.postBillAction.setFont(UIFonts.get("SEGOE_UI_1_11"));
        this.postBillAction.setText("Post Bill");
        this.postBillAction.setOpaque(false);
        this.postBillAction.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                postBillActionActionPerformed(evt);
            }
        });
        this.jToolBar1.add(this.postBillAction);

        this.addBankButton.setAction(new AddNewBankAction(this.bankListCombo));

        this.cancelAction.setFont(UIFonts.get("SEGOE_UI_0_11"));
        this.cancelAction.setText("Cancel");
        this.cancelAction.setOpaque(false);
        this.cancelAction.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                cancelActionActionPerformed(evt);
            }
        });
        this.jToolBar1.add(this.cancelAction);

        // The inner panel stacks, top to bottom: title, monthly total, amount label, amount field,
        // the row of payment boxes, bank label, combo with Add Bank, then the toolbar. Every
        // widget is laid out, even ones a constructor disables or hides.
        javax.swing.GroupLayout tGrayThemeSimplePanel1Layout = new javax.swing.GroupLayout(this.tGrayThemeSimplePanel1);
        this.tGrayThemeSimplePanel1.setLayout(tGrayThemeSimplePanel1Layout);
        tGrayThemeSimplePanel1Layout.setHorizontalGroup(
            tGrayThemeSimplePanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(tGrayThemeSimplePanel1Layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(tGrayThemeSimplePanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addComponent(this.titleLabel, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(this.totalExpendedLabel, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addGroup(tGrayThemeSimplePanel1Layout.createSequentialGroup()
                        .addComponent(this.bankListCombo, 0, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(this.addBankButton))
                    .addComponent(this.jToolBar1, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addGroup(tGrayThemeSimplePanel1Layout.createSequentialGroup()
                        .addGroup(tGrayThemeSimplePanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                            .addComponent(this.expenseField, javax.swing.GroupLayout.PREFERRED_SIZE, 200, javax.swing.GroupLayout.PREFERRED_SIZE)
                            .addGroup(tGrayThemeSimplePanel1Layout.createSequentialGroup()
                                .addComponent(this.cashIssueBox)
                                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                                .addComponent(this.checkIssueBox)
                                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                                .addComponent(this.pettyCashCheck))
                            .addComponent(this.bankLabel1)
                            .addComponent(this.jLabel1, javax.swing.GroupLayout.PREFERRED_SIZE, 180, javax.swing.GroupLayout.PREFERRED_SIZE))
                        .addGap(0, 0, Short.MAX_VALUE)))
                .addContainerGap())
        );
        // The gap before the toolbar may grow to Short.MAX_VALUE, so extra height goes there and
        // the buttons stay at the bottom.
        tGrayThemeSimplePanel1Layout.setVerticalGroup(
            tGrayThemeSimplePanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(tGrayThemeSimplePanel1Layout.createSequentialGroup()
                .addGap(9, 9, 9)
                .addComponent(this.titleLabel, javax.swing.GroupLayout.PREFERRED_SIZE, 22, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(this.totalExpendedLabel, javax.swing.GroupLayout.PREFERRED_SIZE, 22, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(this.jLabel1)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(this.expenseField, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                .addGroup(tGrayThemeSimplePanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(this.cashIssueBox)
                    .addComponent(this.checkIssueBox)
                    .addComponent(this.pettyCashCheck))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(this.bankLabel1, javax.swing.GroupLayout.PREFERRED_SIZE, 22, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(tGrayThemeSimplePanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING, false)
                    .addComponent(this.bankListCombo)
                    .addComponent(this.addBankButton))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED, 16, Short.MAX_VALUE)
                .addComponent(this.jToolBar1, javax.swing.GroupLayout.PREFERRED_SIZE, 25, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addContainerGap())
        );

        // The outer layout just stretches the themed inner panel over this whole panel in both
        // directions.
        javax.swing.GroupLayout layout = new javax.swing.GroupLayout(this);
        this.setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addComponent(this.tGrayThemeSimplePanel1, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addComponent(this.tGrayThemeSimplePanel1, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        );
    }

    /**
     * Listener hook with an empty body; choosing a bank changes nothing until inputAfterSubmit
     * reads the combo.
     */
    private void bankListComboActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_bankListComboActionPerformed
    }//GEN-LAST:event_bankListComboActionPerformed

    /**
     * A check payment needs a bank to pay from; without one the post is refused and the form stays
     * open.
     */
    private void postBillActionActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_postBillActionActionPerformed
        if (checkIssueBox.isSelected() && this.bankListCombo.getSelectedItem() == null) {
            // Returns before cancelled is touched, so if the user then closes the window the
            // result still counts as cancelled.
            NiceDialogInteractionManager.alertInfo(L.say("Please Select The Bank You Are Paying The Check From", new String[]{""}));
            return;
        }

        // Cleared only after validation, so cancelAction reports false only for a post that passed
        // the check.
        cancelled = false;

        // The window is hidden, not disposed, so the caller can still read the result from this
        // panel. If setParentUI was never called, only the flag changes.
        if (parentUI != null) {
            parentUI.setVisible(false);
        }
    }//GEN-LAST:event_postBillActionActionPerformed

    /**
     * Sets cancelled back to true even after a valid post, so the last button pressed decides the
     * outcome.
     */
    private void cancelActionActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_cancelActionActionPerformed
        cancelled = true;
        if (parentUI != null) {
            parentUI.setVisible(false);
        }
    }//GEN-LAST:event_cancelActionActionPerformed
    /**
     * Copied by the constructors and put into every expense as its description, class of expense
     * and tracing id.
     */
    private String expenseInfoStr;
    private String category;
    private String tracingId;
    // Variables declaration - do not modify//GEN-BEGIN:variables
    private javax.swing.JButton addBankButton;
    private javax.swing.JLabel bankLabel1;
    /**
     * Raw JComboBox, so getSelectedBank and inputAfterSubmit cast the selected item to
     * BankAccount.
     */
    private javax.swing.JComboBox bankListCombo;
    private javax.swing.ButtonGroup buttonGroup1;
    private javax.swing.JButton cancelAction;
    private javax.swing.JCheckBox cashIssueBox;
    private javax.swing.JCheckBox checkIssueBox;
    private com.daldevex.salespoint.gui.desktop.components.inputs.FadeDecimalTextField expenseField;
    private javax.swing.JLabel jLabel1;
    private javax.swing.JToolBar jToolBar1;
    private javax.swing.JCheckBox pettyCashCheck;
    private javax.swing.JButton postBillAction;
    private com.daldevex.harmony.resources.themes.labels.TGrayThemeSimplePanel tGrayThemeSimplePanel1;
    private javax.swing.JLabel titleLabel;
    private javax.swing.JLabel totalExpendedLabel;
    // End of variables declaration//GEN-END:variables
}
