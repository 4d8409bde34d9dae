/*
 * Swing panel that captures one payment against an expense account and returns it to a hosting
 * dialog as an ExpenseRequest. Either constructor first builds every component through
 * initComponents, then sets the title and decides which payment choices (cash in hand, check/bank,
 * petty cash) are enabled. The account-based constructor also shows month-to-date spending queried
 * through AccountsManager. The host passes its window through setParentUI; Post Bill and Cancel
 * set the shared cancelled flag and hide that window, after which the host reads cancelAction and,
 * when not cancelled, inputAfterSubmit.
 */
package com.daldevex.harmony.plugin.accounts;

import com.daldevex.data.utils.CommonDateUtils;
import com.daldevex.data.utils.CommonMathsUtil;
import com.daldevex.harmony.actions.dialogs.NiceDialogInteractionManager;
import com.daldevex.harmony.dialogs.DataCapturingComponent;
import com.daldevex.harmony.plugin.accounts.actions.AddNewBankAction;
import com.daldevex.harmony.plugin.accounts.expenses.ExpenseRequest;
import com.daldevex.harmony.resources.UIFonts;
import com.daldevex.harmony.resources.themes.labels.TGrayThemeSimplePanel;
import com.daldevex.harmony.resources.themes.panels.Theme_FFFFFF_HarmonyPanel;
import com.daldevex.salespoint.entities.BankAccount;
import com.daldevex.salespoint.entities.ShopAccountType;
import com.daldevex.salespoint.entities.ShopExpense;
import com.daldevex.salespoint.entities.ShopExpenseAccount;
import com.daldevex.salespoint.gui.desktop.components.inputs.AutoCompleteListDialog;
import com.daldevex.salespoint.gui.desktop.components.inputs.FadeDecimalTextField;
import com.daldevex.salespoint.operations.accounts.AccountsManager;
import com.michaelbaranov.microba.calendar.DatePicker;
import com.michaelbaranov.microba.common.CommitEvent;
import com.michaelbaranov.microba.common.CommitListener;

import ha.lang.L;

import java.awt.Color;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.util.Date;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.GroupLayout;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JToolBar;
import javax.swing.LayoutStyle;

/**
 * Implements DataCapturingComponent so a generic dialog can show it, learn whether the user
 * cancelled, and collect the typed ExpenseRequest.
 */
public class QuickPayableExpenseBoxPanel extends Theme_FFFFFF_HarmonyPanel implements DataCapturingComponent<ExpenseRequest> {

    /**
     * Account name shown in the title and, in the account-based constructor, in the month-to-date
     * total label.
     */
    private String expenseInfoStr;
    /**
     * Category and tracing id are stored from either constructor; the code shown here does not
     * read them again.
     */
    private String category;
    private String tracingId;

    /**
     * Reads name, category, name id and credit type from the account; the credit type picks the
     * payment mode.
     */
    public QuickPayableExpenseBoxPanel(ShopExpenseAccount expAccount) {
        initComponents();
        titleLabel.setText(L.say("Post #1", new String[]{expAccount.getAccountName()}));
        this.expenseInfoStr = expAccount.getAccountName();
        this.category = expAccount.getAccountCategory();
        this.tracingId = expAccount.getAccountNameId();
        System.out.println("expAccount.getAccountCreditType(): " + expAccount.getAccountCreditType());
        // A cash-account credit type allows cash in hand (preselected) or a check from a listed
        // bank, and petty cash is disabled. Any other type disables the bank controls and selects
        // petty cash. Because the three boxes share buttonGroup1, selecting petty cash clears the
        // cash-in-hand selection that initComponents set.
        if (expAccount.getAccountCreditType() == ShopAccountType.CASH_ACCOUNT) {
            this.addBankButton.setEnabled(true);
            this.bankListCombo.setEnabled(true);
            this.checkIssueBox.setEnabled(true);
            this.cashIssueBox.setEnabled(true);
            this.cashIssueBox.setSelected(true);
            this.pettyCashCheck.setEnabled(false);
        } else {
            this.addBankButton.setEnabled(false);
            this.bankListCombo.setEnabled(false);
            this.checkIssueBox.setEnabled(false);
            this.cashIssueBox.setEnabled(false);
            this.pettyCashCheck.setEnabled(true);
            this.pettyCashCheck.setSelected(true);
        }
        
        // Sum of this expense account's postings from the start of the month until now
        final Date startDate = CommonDateUtils.getFirstDateForPresentMonth();
        // The end date is the current instant, so the total covers the first date of this month up
        // to now, not the whole month.
        final Date endDate = new Date();
        // Sums the net balance of RUNNING_EXPENSE postings traced to this account's name over that
        // range; the Long result is only formatted for display.
        final Long tCost = new AccountsManager.SumNetBalanceForDateTraceSubAccountAccountOperation(ShopAccountType.RUNNING_EXPENSE, startDate, endDate, expAccount.getAccountName()).operate();
            // The #1 and #2 placeholders are filled in order with the account name and the total
            // formatted to finance style.
            final String warnLabel = L.say("Total Expended This Month On #1:  #2", new String[]{this.expenseInfoStr, CommonMathsUtil.formatToFinanceStandard(tCost)});
            this.totalExpendedLabel.setText(warnLabel);
        
    }
    
    

    /**
     * Used when no account object is available: petty cash is disabled and the monthly total label
     * is hidden. Cash in hand stays selected from initComponents, and the check box and bank combo
     * stay enabled.
     */
    public QuickPayableExpenseBoxPanel(String expenseInfoStr, String category, String tracingId) {
        initComponents();
        titleLabel.setText(L.say("Post #1", new String[]{expenseInfoStr}));
        this.expenseInfoStr = expenseInfoStr;
        this.category = category;
        this.tracingId = tracingId;
        this.pettyCashCheck.setEnabled(false);
        this.totalExpendedLabel.setVisible(false);
    }

    /**
     * Does nothing, so the panel never seeds its fields from a model; every value comes from user
     * input.
     */
    @Override
    public void initResources(ExpenseRequest initModel) {
        
    }
    /**
     * Starts true, so if the host window is hidden without Post Bill succeeding, cancelAction
     * reports a cancel.
     */
    private boolean cancelled = true;
    /**
     * Window hidden by Post Bill and Cancel; while null, those buttons only set the cancelled
     * flag.
     */
    private Window parentUI;
    private JButton addBankButton;
    private JLabel bankLabel1;
    private JComboBox bankListCombo;
    private ButtonGroup buttonGroup1;
    private JButton cancelAction;
    private JCheckBox cashIssueBox;
    private JCheckBox checkIssueBox;
    private JLabel dateExpireLabel;
    private FadeDecimalTextField expenseField;
    private DatePicker expensePayDateField;
    private JLabel jLabel1;
    private JToolBar jToolBar1;
    private JCheckBox pettyCashCheck;
    private JButton postBillAction;
    private TGrayThemeSimplePanel tGrayThemeSimplePanel1;
    private JLabel titleLabel;
    private JLabel totalExpendedLabel;

    /**
     * Returns true until Post Bill passes its bank check; Cancel sets it back to true.
     */
    @Override
    public boolean cancelAction() {
        return cancelled;
    }

    @Override
    public void setParentUI(Window parentWindow) {
        this.parentUI = parentWindow;
    }

    /**
     * Has no body, so nothing typed into the panel is cleared between uses.
     */
    @Override
    public void resetPanel() {
    }

    /**
     * Casts the combo's current item to BankAccount; returns null when no bank is selected.
     */
    public BankAccount getSelectedBank() {
        
        final BankAccount account = (BankAccount)this.bankListCombo.getSelectedItem();
        return account;
    }

    /**
     * Builds the request from the picker date, the amount field and the payment mode. Returns null
     * only when check/bank payment is chosen with no bank selected. For example, checking
     * Check/Bank Payment and picking a bank yields BANK with that bank, while cash in hand or
     * petty cash yields CASH with a null bank.
     */
    @Override
    public ExpenseRequest inputAfterSubmit() {
        final Date expenseDate = expensePayDateField.getDate();
        BankAccount bank = null;
        ShopExpense.ExpenseIssueType expIssueType = ShopExpense.ExpenseIssueType.CASH;
        // Only the check box switches to BANK; petty cash and cash in hand both keep the CASH
        // default.
        if (checkIssueBox.isSelected()) {
            bank = (BankAccount)this.bankListCombo.getSelectedItem();
            if (bank == null) {
                return null;
            }
            expIssueType = ShopExpense.ExpenseIssueType.BANK;
        }
        ShopExpenseAccount expenseGroup = null;
        // The amount comes from the decimal field's cash value. The remaining constructor
        // arguments are passed as null or empty strings, and the expense group is always null
        // here.
        final ExpenseRequest pack = new ExpenseRequest(null, null, null, expenseField.getCashValue(), "", expenseDate, bank, expenseGroup, "", expIssueType);

        return pack;
    }

    /**
     * This method is called from within the constructor to initialize the form.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        buttonGroup1 = new ButtonGroup();
        pettyCashCheck = new JCheckBox();
        tGrayThemeSimplePanel1 = new TGrayThemeSimplePanel();
        jLabel1 = new JLabel();
        expenseField = new FadeDecimalTextField();
        titleLabel = new JLabel();
        cashIssueBox = new JCheckBox();
        checkIssueBox = new JCheckBox();
        bankLabel1 = new JLabel();
        bankListCombo = new JComboBox<>();
        addBankButton = new JButton();
        totalExpendedLabel = new JLabel();
        jToolBar1 = new JToolBar();
        postBillAction = new JButton();
        cancelAction = new JButton();
        expensePayDateField = new DatePicker();
        dateExpireLabel = new JLabel();

        // All three payment boxes join one ButtonGroup, so they behave like radio buttons:
        // selecting one clears the others.
        buttonGroup1.add(pettyCashCheck);
        pettyCashCheck.setFont(UIFonts.get("SEGOE_UI_0_11")); // NOI18N
        pettyCashCheck.setText("Petty Cash");
        // Petty cash and cash in hand share the CASH action command; only the check box uses
        // CHECK.
        pettyCashCheck.setActionCommand("CASH");
        pettyCashCheck.setOpaque(false);

        setIgnoreAutoComponentSettings(true);

        tGrayThemeSimplePanel1.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));

        jLabel1.setFont(UIFonts.get("SEGOE_UI_1_11")); // NOI18N
        jLabel1.setText("Amount Spent Now");

        expenseField.setFont(UIFonts.get("SEGOE_UI_1_13")); // NOI18N

        titleLabel.setFont(UIFonts.get("SEGOE_UI_1_11")); // NOI18N
        titleLabel.setText("Pay Electricity Bill");

        buttonGroup1.add(cashIssueBox);
        cashIssueBox.setFont(UIFonts.get("SEGOE_UI_0_11")); // NOI18N
        // Cash in hand is the default choice; the account-based constructor may move the selection
        // to petty cash.
        cashIssueBox.setSelected(true);
        cashIssueBox.setText("Cash in Hand");
        cashIssueBox.setActionCommand("CASH");
        cashIssueBox.setOpaque(false);

        buttonGroup1.add(checkIssueBox);
        checkIssueBox.setFont(UIFonts.get("SEGOE_UI_0_11")); // NOI18N
        checkIssueBox.setText("Check/Bank Payment");
        checkIssueBox.setActionCommand("CHECK");
        checkIssueBox.setOpaque(false);

        bankLabel1.setFont(UIFonts.get("SEGOE_UI_0_11")); // NOI18N
        bankLabel1.setHorizontalAlignment(4);
        bankLabel1.setText("Check Issuance Bank (If Check)");

        bankListCombo.setFont(UIFonts.get("SEGOE_UI_1_11")); // NOI18N
        // The bank list comes from BankAccountListModel, and the selected item is later cast to
        // BankAccount.
        bankListCombo.setModel(new BankAccountListModel());
        bankListCombo.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
        bankListCombo.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                bankListComboActionPerformed(evt);
            }
        });

        // The Add Bank action is given the combo, so it works on the same list the user chooses
        // the bank from.
        addBankButton.setAction(new AddNewBankAction(bankListCombo));
        addBankButton.setFont(UIFonts.get("SEGOE_UI_1_11")); // NOI18N
        addBankButton.setText("Add Bank");

        totalExpendedLabel.setFont(UIFonts.get("SEGOE_UI_0_11")); // NOI18N
        totalExpendedLabel.setText("Total Expended This Month:");

        jToolBar1.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
        jToolBar1.setFloatable(false);
        jToolBar1.setOpaque(false);

        addBankButton.setAction(new AddNewBankAction(bankListCombo));

        postBillAction.setFont(UIFonts.get("SEGOE_UI_1_11")); // NOI18N
        postBillAction.setText("Post Bill");
        postBillAction.setOpaque(false);
        postBillAction.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                postBillActionActionPerformed(evt);
            }
        });
        jToolBar1.add(postBillAction);

        addBankButton.setAction(new AddNewBankAction(bankListCombo));

        cancelAction.setFont(UIFonts.get("SEGOE_UI_0_11")); // NOI18N
        cancelAction.setText("Cancel");
        cancelAction.setOpaque(false);
        cancelAction.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                cancelActionActionPerformed(evt);
            }
        });
        jToolBar1.add(cancelAction);

        expensePayDateField.setBorder(BorderFactory.createLineBorder(new Color(255, 255, 255), 2));
        // Commit, focus and action events of the date picker are routed to the handler methods at
        // the end of the class.
        expensePayDateField.addCommitListener(new CommitListener() {
            public void commit(CommitEvent evt) {
                expensePayDateFieldCommit(evt);
            }
        });
        // Gaining focus on the date picker hides the shared auto-complete list dialog.
        expensePayDateField.addFocusListener(new FocusAdapter() {
            public void focusGained(FocusEvent evt) {
                expensePayDateFieldFocusGained(evt);
            }
        });
        expensePayDateField.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                expensePayDateFieldActionPerformed(evt);
            }
        });

        dateExpireLabel.setDisplayedMnemonic('h');
        dateExpireLabel.setFont(UIFonts.get("SEGOE_UI_0_11")); // NOI18N
        dateExpireLabel.setForeground(new Color(51, 51, 51));
        dateExpireLabel.setText("Payment Date");

        // Stacks the form top to bottom: title, monthly total, amount label and field, payment
        // choices, bank label, bank combo with Add Bank, date label and picker, then the toolbar
        // with Post Bill and Cancel.
        GroupLayout tGrayThemeSimplePanel1Layout = new GroupLayout(tGrayThemeSimplePanel1);
        tGrayThemeSimplePanel1.setLayout(tGrayThemeSimplePanel1Layout);
        // The form fields keep fixed preferred widths (121, 200, 180, 86), with a trailing gap of
        // at least 119 that absorbs extra width. The title, total label, bank row and toolbar
        // stretch to the full width.
        tGrayThemeSimplePanel1Layout.setHorizontalGroup(tGrayThemeSimplePanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(tGrayThemeSimplePanel1Layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(tGrayThemeSimplePanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(titleLabel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(totalExpendedLabel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addGroup(tGrayThemeSimplePanel1Layout.createSequentialGroup()
                        .addComponent(bankListCombo, 0, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(addBankButton))
                    .addComponent(jToolBar1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addGroup(tGrayThemeSimplePanel1Layout.createSequentialGroup()
                        .addGroup(tGrayThemeSimplePanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                            .addComponent(expensePayDateField, GroupLayout.PREFERRED_SIZE, 121, GroupLayout.PREFERRED_SIZE)
                            .addComponent(expenseField, GroupLayout.PREFERRED_SIZE, 200, GroupLayout.PREFERRED_SIZE)
                            .addGroup(tGrayThemeSimplePanel1Layout.createSequentialGroup()
                                .addComponent(cashIssueBox)
                                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                                .addComponent(checkIssueBox)
                                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                                .addComponent(pettyCashCheck))
                            .addComponent(bankLabel1)
                            .addComponent(jLabel1, GroupLayout.PREFERRED_SIZE, 180, GroupLayout.PREFERRED_SIZE)
                            .addComponent(dateExpireLabel, GroupLayout.PREFERRED_SIZE, 86, GroupLayout.PREFERRED_SIZE))
                        .addGap(0, 119, Short.MAX_VALUE)))
                .addContainerGap())
        );
        // Most rows have fixed 20–26 pixel heights. The gap before the toolbar starts at 33 and
        // grows, so extra height goes there and the buttons stay at the bottom.
        tGrayThemeSimplePanel1Layout.setVerticalGroup(tGrayThemeSimplePanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(tGrayThemeSimplePanel1Layout.createSequentialGroup()
                .addGap(9, 9, 9)
                .addComponent(titleLabel, GroupLayout.PREFERRED_SIZE, 22, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(totalExpendedLabel, GroupLayout.PREFERRED_SIZE, 22, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jLabel1)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(expenseField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                .addGroup(tGrayThemeSimplePanel1Layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(cashIssueBox)
                    .addComponent(checkIssueBox)
                    .addComponent(pettyCashCheck))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(bankLabel1, GroupLayout.PREFERRED_SIZE, 22, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(tGrayThemeSimplePanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING, false)
                    .addComponent(bankListCombo)
                    .addComponent(addBankButton))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(dateExpireLabel, GroupLayout.PREFERRED_SIZE, 20, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(expensePayDateField, GroupLayout.PREFERRED_SIZE, 26, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, 33, Short.MAX_VALUE)
                .addComponent(jToolBar1, GroupLayout.PREFERRED_SIZE, 25, GroupLayout.PREFERRED_SIZE)
                .addContainerGap())
        );

        // The outer layout only makes the gray inner panel fill this panel in both directions.
        GroupLayout layout = new GroupLayout(this);
        this.setLayout(layout);
        layout.setHorizontalGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addComponent(tGrayThemeSimplePanel1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        );
        layout.setVerticalGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addComponent(tGrayThemeSimplePanel1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        );
    }// </editor-fold>//GEN-END:initComponents

    private void bankListComboActionPerformed(ActionEvent evt) {//GEN-FIRST:event_bankListComboActionPerformed
    }//GEN-LAST:event_bankListComboActionPerformed

    /**
     * Validates the same rule that inputAfterSubmit applies, so a successful post never yields a
     * null request for a missing bank.
     */
    private void postBillActionActionPerformed(ActionEvent evt) {//GEN-FIRST:event_postBillActionActionPerformed
        if (this.checkIssueBox.isSelected()) {
            if (this.bankListCombo.getSelectedItem() == null) {
                // Returning here leaves cancelled unchanged and the window open, so the user can
                // pick a bank and try again.
                NiceDialogInteractionManager.alertInfo(L.say("Please Select The Bank You Are Paying The Check From", new String[]{""}));
                return;
            }
        }
        // Cleared before the window is hidden, so whatever resumes once the window hides already
        // sees a non-cancelled result.
        cancelled = false;
        if (parentUI != null) {
            parentUI.setVisible(false);
        }
    }//GEN-LAST:event_postBillActionActionPerformed

    /**
     * Sets the flag explicitly rather than relying on its starting value, so a panel reused after
     * an earlier post still reports a cancel.
     */
    private void cancelActionActionPerformed(ActionEvent evt) {//GEN-FIRST:event_cancelActionActionPerformed
        cancelled = true;
        if (parentUI != null) {
            parentUI.setVisible(false);
        }
    }//GEN-LAST:event_cancelActionActionPerformed

    /**
     * Gets the shared auto-complete dialog through getInstance with a null argument and hides it,
     * so that list is not left showing while a date is chosen.
     */
    private void expensePayDateFieldFocusGained(FocusEvent evt) {//GEN-FIRST:event_expensePayDateFieldFocusGained
        final AutoCompleteListDialog dialog = AutoCompleteListDialog.getInstance(null);
        dialog.setVisible(false);
    }//GEN-LAST:event_expensePayDateFieldFocusGained

    private void expensePayDateFieldActionPerformed(ActionEvent evt) {//GEN-FIRST:event_expensePayDateFieldActionPerformed
    }//GEN-LAST:event_expensePayDateFieldActionPerformed

    /**
     * Commits need no handling here; the chosen date is read from the picker only when
     * inputAfterSubmit runs.
     */
    private void expensePayDateFieldCommit(CommitEvent evt) {//GEN-FIRST:event_expensePayDateFieldCommit
    }//GEN-LAST:event_expensePayDateFieldCommit
}
