/*
 * Captures one office running-expense entry in a Swing form and turns it into a ShopExpense tagged
 * with the logged-in user's name, taken from the "USER" key. "Post And Close" checks the bank
 * choice and the date, marks the form as not cancelled and hides the owning window, so the entry
 * is then read through cancelAction and inputAfterSubmit. "Save And Post Another" builds the
 * expense, runs the same checks and posts it at once through AddExpenseAction, keeping the window
 * open. Cancel clears the amount and remarks and hides the window. The cancelled flag and parentUI
 * are the state these handlers share with the interface methods.
 */
package com.daldevex.harmony.plugin.accounts;

import com.daldevex.data.utils.CommonDateUtils;
import com.daldevex.desktop.tables.ContextTableModel;
import com.daldevex.harmony.UIContext;
import com.daldevex.harmony.actions.dialogs.NiceDialogInteractionManager;
import com.daldevex.harmony.dialogs.DataCapturingComponent;
import com.daldevex.harmony.panels.Fadable;
import com.daldevex.harmony.plugin.accounts.actions.AddExpenseAction;
import com.daldevex.harmony.plugin.accounts.actions.AddNewBankAction;
import com.daldevex.harmony.plugin.accounts.models.OfficeExpenseAccountComboModel;
import com.daldevex.harmony.resources.UIFonts;
import com.daldevex.harmony.resources.themes.labels.TGrayThemeSimplePanel;
import com.daldevex.harmony.resources.themes.panels.Theme_282828_HarmonyPanel;
import com.daldevex.salespoint.entities.BankAccount;
import com.daldevex.salespoint.entities.ShopExpense;
import com.daldevex.salespoint.entities.ShopExpenseAccount;
import com.daldevex.salespoint.entities.UserKeys;
import com.daldevex.salespoint.gui.desktop.components.inputs.FadeDecimalTextField;
import com.daldevex.salespoint.gui.desktop.components.inputs.FadeTextField;
import com.michaelbaranov.microba.calendar.DatePicker;

import ha.lang.L;

import java.awt.Window;
import java.util.Date;

/**
 * Works as a DataCapturingComponent for ShopExpense; the window holding it is supplied by
 * setParentUI.
 */
public class AddOfficeExpenseRecordForm extends Theme_282828_HarmonyPanel implements DataCapturingComponent<ShopExpense> {

    /**
     * The logged-in user's key, read once in the constructor; its full name fills the header text
     * and the poster field of every ShopExpense built here.
     */
    private UserKeys ukey;
    /**
     * Table to refresh after a direct post; it may be null, and then no refresh happens.
     */
    private ContextTableModel tableModel;

    public AddOfficeExpenseRecordForm(ContextTableModel tableModel) {
        initComponents();
        this.tableModel = tableModel;
        // Requires a "USER" key to be open in the UI context; if it is missing, ukey is null and
        // the getFullname call just below throws a NullPointerException.
        ukey = (UserKeys) UIContext.get().openKey("USER");
        
        // Each call makes its own new Date(), so the header shows the moment the form was built,
        // not the moment of posting.
        detailsLabel.setText("Expense is being posted by " + ukey.getFullname() + " on " + 
                CommonDateUtils.formatDate2(new Date()) + " at " + CommonDateUtils.formatTime(new Date()));
        
        // Only a display default; inputAfterSubmit never reads this field and takes the poster
        // name from ukey instead.
        spentByField.setText(ukey.getFullname());
                
        // Ties amtSpenLabel, the label shown right above the amount field in the layout, to the
        // amount input.
        expenseField.addAssociatedLabel("Amount Spent: #1", amtSpenLabel);
        
    }
    
    /**
     * Used when no table needs refreshing; the null model makes savePostButtonActionPerformed skip
     * its fireTableDataChanged call.
     */
    public AddOfficeExpenseRecordForm() {
        this(null);
    }

    /**
     * This method is called from within the constructor to initialize the form.
     */
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        jLabel5 = new javax.swing.JLabel();
        jLabel3 = new javax.swing.JLabel();
        spentByField = new FadeTextField();
        buttonGroup1 = new javax.swing.ButtonGroup();
        tGrayThemeSimplePanel1 = new TGrayThemeSimplePanel();
        jLabel7 = new javax.swing.JLabel();
        plainThemePanel1 = new com.daldevex.harmony.resources.themes.panels.PlainThemePanel();
        detailsLabel = new javax.swing.JLabel();
        jLabel6 = new javax.swing.JLabel();
        expenseInfoField = new FadeTextField();
        amtSpenLabel = new javax.swing.JLabel();
        jLabel1 = new javax.swing.JLabel();
        expenseTypeCombo = new javax.swing.JComboBox<>();
        jLabel4 = new javax.swing.JLabel();
        expenseDateField = new DatePicker();
        cashIssueBox = new javax.swing.JCheckBox();
        checkIssueBox = new javax.swing.JCheckBox();
        bankLabel1 = new javax.swing.JLabel();
        bankListCombo = new javax.swing.JComboBox<>();
        addBankButton = new javax.swing.JButton();
        expenseField = new FadeDecimalTextField();
        jToolBar1 = new javax.swing.JToolBar();
        savePostButton = new javax.swing.JButton();
        okButton = new javax.swing.JButton();
        cancelButton = new javax.swing.JButton();

        jLabel5.setFont(UIFonts.get("TAHOMA_1_13"));
        jLabel5.setForeground(new java.awt.Color(255, 255, 255));
        jLabel5.setText("Expense Date");

        jLabel3.setFont(UIFonts.get("TAHOMA_1_13"));
        jLabel3.setForeground(new java.awt.Color(255, 255, 255));
        jLabel3.setText("Spent By");

        spentByField.setToolTipText("Money Spent On What...?");
        spentByField.setFont(UIFonts.get("TAHOMA_1_15"));

        setApplyTranspenrencyPanel(false);
        setThemeKey("FFFFFF");

        tGrayThemeSimplePanel1.setBorder(javax.swing.BorderFactory.createEmptyBorder(1, 1, 1, 1));

        jLabel7.setFont(UIFonts.get("SEGOE_UI_1_11"));
        jLabel7.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/audit24.png"))); // NOI18N
        jLabel7.setText("Post Running Expense");

        plainThemePanel1.setIgnoreAutoComponentSettings(true);

        detailsLabel.setFont(UIFonts.get("SEGOE_UI_0_11"));
        detailsLabel.setText("Expense is being posted by Alex on");

        jLabel6.setFont(UIFonts.get("SEGOE_UI_0_11")); // NOI18N
        jLabel6.setText("Remarks");

        expenseInfoField.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0), 2));
        expenseInfoField.setToolTipText("Money Spent On What...?");
        expenseInfoField.setFont(UIFonts.get("SEGOE_UI_1_13"));

        amtSpenLabel.setFont(UIFonts.get("SEGOE_UI_0_11")); // NOI18N
        amtSpenLabel.setText("Amount Spent");

        jLabel1.setFont(UIFonts.get("SEGOE_UI_0_11")); // NOI18N
        jLabel1.setText("Under Expense Accounts, File Under");

        expenseTypeCombo.setFont(UIFonts.get("SEGOE_UI_1_11"));
        expenseTypeCombo.setModel(new javax.swing.DefaultComboBoxModel<>(new String[] { "Generator", "Rent/Service Charge", "Power Utility", "Internet", "Transport", "Repairs", "Gifts", "Communication", "Supplies", "Lodgement", "Miscellaneous" }));
        expenseTypeCombo.setBorder(javax.swing.BorderFactory.createEmptyBorder(1, 1, 1, 1));
        expenseTypeCombo.setModel(new OfficeExpenseAccountComboModel());

        jLabel4.setFont(UIFonts.get("SEGOE_UI_0_11")); // NOI18N
        jLabel4.setText("Date Of Expense");

        expenseDateField.setBorder(javax.swing.BorderFactory.createEmptyBorder(2, 2, 2, 2));

        // Both boxes join one ButtonGroup, so picking one clears the other, and since cash starts
        // selected, exactly one stays selected under normal clicking.
        buttonGroup1.add(cashIssueBox);
        cashIssueBox.setFont(UIFonts.get("SEGOE_UI_0_11"));
        cashIssueBox.setSelected(true);
        cashIssueBox.setText("Cash at Hand");
        cashIssueBox.setActionCommand("CASH");
        cashIssueBox.setOpaque(false);

        buttonGroup1.add(checkIssueBox);
        checkIssueBox.setFont(UIFonts.get("SEGOE_UI_0_11"));
        checkIssueBox.setText("Bank/Other Accounts");
        checkIssueBox.setActionCommand("CHECK");
        checkIssueBox.setOpaque(false);

        bankLabel1.setFont(UIFonts.get("SEGOE_UI_0_11"));
        bankLabel1.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        bankLabel1.setText("Check Issuance Bank (If Check)");

        bankListCombo.setFont(UIFonts.get("SEGOE_UI_1_11"));
        bankListCombo.setModel(new BankAccountListModel());
        bankListCombo.setBorder(javax.swing.BorderFactory.createEmptyBorder(1, 1, 1, 1));
        bankListCombo.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                bankListComboActionPerformed(evt);
            }
        });

        // setAction runs before setText, so the "Add Bank" caption set next replaces any name the
        // action gives the button; the action is handed the bank combo itself.
        addBankButton.setAction(new AddNewBankAction(bankListCombo));
        addBankButton.setFont(UIFonts.get("SEGOE_UI_1_11"));
        addBankButton.setText("Add Bank");

        expenseField.setFont(UIFonts.get("SEGOE_UI_1_13"));

        jToolBar1.setBorder(javax.swing.BorderFactory.createEmptyBorder(1, 1, 1, 1));
        jToolBar1.setFloatable(false);
        jToolBar1.setOpaque(false);

        savePostButton.setBackground(new java.awt.Color(204, 204, 204));
        savePostButton.setFont(UIFonts.get("SEGOE_UI_1_11"));
        savePostButton.setText("Save And Post Another");
        savePostButton.setOpaque(false);
        savePostButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                savePostButtonActionPerformed(evt);
            }
        });
        jToolBar1.add(savePostButton);

        okButton.setBackground(new java.awt.Color(204, 204, 204));
        okButton.setFont(UIFonts.get("SEGOE_UI_1_11"));
        okButton.setText("Post And Close");
        okButton.setOpaque(false);
        okButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                okButtonActionPerformed(evt);
            }
        });
        jToolBar1.add(okButton);

        cancelButton.setBackground(new java.awt.Color(204, 204, 204));
        cancelButton.setFont(UIFonts.get("SEGOE_UI_1_11"));
        cancelButton.setText("Cancel");
        cancelButton.setOpaque(false);
        cancelButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                cancelButtonActionPerformed(evt);
            }
        });
        jToolBar1.add(cancelButton);

        // The inner panel stacks, top to bottom, the header text, amount, remarks, expense
        // account, date, the cash/bank choice, the bank picker with its add button, and the
        // toolbar; the gap above the toolbar (69 by default) stretches so extra height goes there.
        javax.swing.GroupLayout plainThemePanel1Layout = new javax.swing.GroupLayout(plainThemePanel1);
        plainThemePanel1.setLayout(plainThemePanel1Layout);
        plainThemePanel1Layout.setHorizontalGroup(
            plainThemePanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(plainThemePanel1Layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(plainThemePanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addComponent(detailsLabel, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addGroup(plainThemePanel1Layout.createSequentialGroup()
                        .addGap(3, 3, 3)
                        .addComponent(jLabel1, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                    .addComponent(amtSpenLabel, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(jLabel4, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addGroup(plainThemePanel1Layout.createSequentialGroup()
                        .addGroup(plainThemePanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                            .addGroup(plainThemePanel1Layout.createSequentialGroup()
                                .addComponent(cashIssueBox)
                                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                                .addComponent(checkIssueBox))
                            .addComponent(bankLabel1)
                            .addComponent(jLabel6, javax.swing.GroupLayout.PREFERRED_SIZE, 161, javax.swing.GroupLayout.PREFERRED_SIZE)
                            .addGroup(plainThemePanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.TRAILING, false)
                                .addComponent(expenseField, javax.swing.GroupLayout.Alignment.LEADING, javax.swing.GroupLayout.DEFAULT_SIZE, 193, Short.MAX_VALUE)
                                .addComponent(expenseInfoField, javax.swing.GroupLayout.Alignment.LEADING, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                            .addComponent(expenseTypeCombo, javax.swing.GroupLayout.PREFERRED_SIZE, 193, javax.swing.GroupLayout.PREFERRED_SIZE)
                            .addComponent(expenseDateField, javax.swing.GroupLayout.PREFERRED_SIZE, 165, javax.swing.GroupLayout.PREFERRED_SIZE)
                            .addGroup(plainThemePanel1Layout.createSequentialGroup()
                                .addComponent(bankListCombo, javax.swing.GroupLayout.PREFERRED_SIZE, 207, javax.swing.GroupLayout.PREFERRED_SIZE)
                                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                                .addComponent(addBankButton)))
                        .addGap(0, 0, Short.MAX_VALUE)))
                .addContainerGap())
            .addComponent(jToolBar1, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        );
        plainThemePanel1Layout.setVerticalGroup(
            plainThemePanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(plainThemePanel1Layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(detailsLabel)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(amtSpenLabel)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(expenseField, javax.swing.GroupLayout.PREFERRED_SIZE, 26, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jLabel6)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(expenseInfoField, javax.swing.GroupLayout.PREFERRED_SIZE, 25, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jLabel1)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(expenseTypeCombo, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jLabel4)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(expenseDateField, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                .addGroup(plainThemePanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(cashIssueBox)
                    .addComponent(checkIssueBox))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(bankLabel1, javax.swing.GroupLayout.PREFERRED_SIZE, 22, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(plainThemePanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(bankListCombo, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(addBankButton))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED, 69, Short.MAX_VALUE)
                .addComponent(jToolBar1, javax.swing.GroupLayout.PREFERRED_SIZE, 25, javax.swing.GroupLayout.PREFERRED_SIZE))
        );

        // The outer gray panel shows the "Post Running Expense" title above the inner panel, which
        // takes all remaining space.
        javax.swing.GroupLayout tGrayThemeSimplePanel1Layout = new javax.swing.GroupLayout(tGrayThemeSimplePanel1);
        tGrayThemeSimplePanel1.setLayout(tGrayThemeSimplePanel1Layout);
        tGrayThemeSimplePanel1Layout.setHorizontalGroup(
            tGrayThemeSimplePanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(tGrayThemeSimplePanel1Layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(tGrayThemeSimplePanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addComponent(jLabel7, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(plainThemePanel1, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                .addContainerGap())
        );
        tGrayThemeSimplePanel1Layout.setVerticalGroup(
            tGrayThemeSimplePanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(tGrayThemeSimplePanel1Layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(jLabel7)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(plainThemePanel1, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addContainerGap())
        );

        // This form is filled entirely by the gray panel on both axes.
        javax.swing.GroupLayout layout = new javax.swing.GroupLayout(this);
        this.setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addComponent(tGrayThemeSimplePanel1, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addComponent(tGrayThemeSimplePanel1, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        );
    }// </editor-fold>//GEN-END:initComponents

    /**
     * Clears the amount and remarks before hiding, so a reused form opens with those two fields
     * empty; cancelled = true makes cancelAction report a cancel.
     */
    private void cancelButtonActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_cancelButtonActionPerformed
        resetPanel();
        cancelled = true;
        if (parentUI != null) {
            parentUI.setVisible(false);
        }
    }//GEN-LAST:event_cancelButtonActionPerformed

    /**
     * Nothing is posted here: after both checks pass it only sets cancelled to false and hides the
     * window, so the entry is read back through cancelAction and inputAfterSubmit.
     */
    private void okButtonActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_okButtonActionPerformed
       
        // Bank check first: if the bank option is chosen with no bank selected, the user is told
        // and the method returns before the date is checked, leaving cancelled unchanged and the
        // window open.
        if (checkIssueBox.isSelected() && bankListCombo.getSelectedItem() == null) {

            NiceDialogInteractionManager.alertInfo(L.say("Please Select The Bank You Are Paying The Check From", new String[]{""}));
            return;

        }

        // The date check runs only after the bank check passes, so at most one alert appears per
        // click.
        if (!expenseDateAccepted()) {
            return;
        }

        // Set only after both checks pass; an early return leaves the earlier value, which starts
        // as true.
        cancelled = false;
        // Without a parent window nothing is hidden, but cancelAction still reports false.
        if (parentUI != null) {
            parentUI.setVisible(false);
            
        }
    }//GEN-LAST:event_okButtonActionPerformed

    /**
     * Tells the user and returns false when no date is chosen or the date is in the future. The
     * comparison is against the current instant, so any date after now is refused and the window
     * stays open for correction.
     */
    private boolean expenseDateAccepted() {
        Date expenseDate = expenseDateField.getDate();
        if (expenseDate == null) {
            NiceDialogInteractionManager.alertInfo(L.say("Please Choose The Date", new String[]{""}));
            return false;
        }
        // Date.after compares exact instants, so for example a date one day ahead is refused,
        // while any instant up to now, including earlier today, is accepted.
        if (expenseDate.after(new Date())) {
            NiceDialogInteractionManager.alertInfo(L.say("The Chosen Date Is In The Future. Please Correct", new String[]{""}));
            return false;
        }
        return true;
    }

    private void bankListComboActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_bankListComboActionPerformed
    }//GEN-LAST:event_bankListComboActionPerformed

    /**
     * Unlike the OK handler, this one posts the expense itself and leaves the window open with all
     * inputs kept.
     */
    private void savePostButtonActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_savePostButtonActionPerformed
        // The expense is built from the current inputs before any check; if a check fails below,
        // the object is simply dropped.
        ShopExpense exp = inputAfterSubmit();
        
        // Read before the bank check, so account may be null here; it is passed on to postExpense
        // as it is.
        BankAccount account = (BankAccount) bankListCombo.getSelectedItem();
        // Same bank rule as in okButtonActionPerformed: a bank payment needs a selected bank, or
        // the user is told and nothing is posted.
        if (checkIssueBox.isSelected() && bankListCombo.getSelectedItem() == null) {
            NiceDialogInteractionManager.alertInfo(L.say("Please Select The Bank You Are Paying The Check From", new String[]{""}));
            return;
        }
        
        // Shares expenseDateAccepted with the OK path, so both buttons refuse a missing or future
        // date in the same way.
        if (!expenseDateAccepted()) {
            return;
        }
        
        // A new action is made for each post, carrying the user key and a fixed title; the
        // interaction manager passed in is generic over ShopExpense.
        AddExpenseAction act = new AddExpenseAction(ukey, "Add Expense (Spent Cash From Your Business)");
        act.postExpense(new NiceDialogInteractionManager<ShopExpense>(), exp, account);
        // Refreshes the attached table so the new expense can show; skipped when the form was
        // built without a table model.
        if (tableModel != null)
        	tableModel.fireTableDataChanged();
    	
        
    }//GEN-LAST:event_savePostButtonActionPerformed

    
    @Override
    public ShopExpense inputAfterSubmit() {
        String expenseInfoStr = expenseInfoField.getText();
        Date expenseDate = expenseDateField.getDate();
        
        // The combo uses a raw JComboBox, so the selection comes back as Object and needs this
        // cast; a selected item of another type would throw ClassCastException.
        ShopExpenseAccount shopExp = (ShopExpenseAccount) expenseTypeCombo.getSelectedItem();
        
        // Defaults used when no expense account is selected: for a null selection the expense is
        // filed with class "Miscellaneous" and an empty tracing id.
        String category = "Miscellaneous";
        String traceId = "";
       
        if (shopExp != null) {
        	// With an account selected, its name becomes the class of expense and its name id
        	// becomes the tracing id, so both come from the same account object.
        	category = shopExp.getAccountName();
        	traceId = shopExp.getAccountNameId();
        }
        
        
        ShopExpense expense = new ShopExpense();
        expense.setExpenseTime(expenseDate);
        expense.setAmount(expenseField.getCashValue());
        expense.setClassOfExpense(category);
        expense.setTracingId(traceId);
        // The poster is always the logged-in user from ukey, whatever the "Spent By" field shows.
        expense.setPosterInfo(ukey.getFullname());
        expense.setDescription(expenseInfoStr);
        // Issue type follows the two radio-style boxes; since the ButtonGroup allows at most one
        // of them to be selected, only one of these two setters runs in practice.
        if (checkIssueBox.isSelected()) {
            expense.setExpIssueType(ShopExpense.ExpenseIssueType.BANK);
            
            
            
        }
        // Tested after the bank box, so if both ever read as selected, CASH is the value left on
        // the expense.
        if (cashIssueBox.isSelected()) {
            expense.setExpIssueType(ShopExpense.ExpenseIssueType.CASH);
        }
        
        // The bank account number is copied whenever a bank is selected, without regard to whether
        // the cash or the bank option is chosen; with no bank selected, the expense keeps no
        // account number.
        BankAccount account = (BankAccount) bankListCombo.getSelectedItem();
        if (account != null) {
            expense.setBankAccNo(account.getAccountNo());
        }
        return expense;
    }

    /**
     * Returns the bank currently shown in the combo, or null when none is selected; like the other
     * reads, it casts the raw combo item to BankAccount.
     */
    public BankAccount getSelectedBank() {
        BankAccount account = (BankAccount) bankListCombo.getSelectedItem();
        return account;
    }
   

   

    /**
     * Starts true, so a window closed without pressing OK reports a cancel; only a successful OK
     * click sets it to false, and Cancel sets it back to true.
     */
    private boolean cancelled = true;

    @Override
    public boolean cancelAction() {
        return cancelled;
    }
    /**
     * The window that OK and Cancel hide; both handlers check it for null, so the form also works
     * without one.
     */
    private Window parentUI;

    @Override
    public void setParentUI(Window d) {
        this.parentUI = d;
    }

    @Override
    public void resetPanel() {

        expenseField.setCashValue(0L);
        expenseInfoField.setText("");
    }

   
    
   
   

    // Variables declaration - do not modify//GEN-BEGIN:variables
    private javax.swing.JButton addBankButton;
    private javax.swing.JLabel amtSpenLabel;
    private javax.swing.JLabel bankLabel1;
    /**
     * Declared as a raw JComboBox, so every read of the selected bank needs a cast to BankAccount.
     */
    private javax.swing.JComboBox bankListCombo;
    /**
     * Groups the cash and bank boxes so that only one of them can be selected at a time.
     */
    private javax.swing.ButtonGroup buttonGroup1;
    private javax.swing.JButton cancelButton;
    private javax.swing.JCheckBox cashIssueBox;
    private javax.swing.JCheckBox checkIssueBox;
    private javax.swing.JLabel detailsLabel;
    /**
     * Date picker read by expenseDateAccepted for the checks and by inputAfterSubmit for the
     * expense time; its value may be null when no date is chosen.
     */
    private com.michaelbaranov.microba.calendar.DatePicker expenseDateField;
    /**
     * Amount input: inputAfterSubmit reads it through getCashValue, and resetPanel puts it back to
     * zero with setCashValue(0L).
     */
    private com.daldevex.salespoint.gui.desktop.components.inputs.FadeDecimalTextField expenseField;
    private com.daldevex.salespoint.gui.desktop.components.inputs.FadeTextField expenseInfoField;
    private javax.swing.JComboBox expenseTypeCombo;
    private javax.swing.JLabel jLabel1;
    private javax.swing.JLabel jLabel3;
    private javax.swing.JLabel jLabel4;
    private javax.swing.JLabel jLabel5;
    private javax.swing.JLabel jLabel6;
    private javax.swing.JLabel jLabel7;
    private javax.swing.JToolBar jToolBar1;
    private javax.swing.JButton okButton;
    private com.daldevex.harmony.resources.themes.panels.PlainThemePanel plainThemePanel1;
    private javax.swing.JButton savePostButton;
    private com.daldevex.salespoint.gui.desktop.components.inputs.FadeTextField spentByField;
    private com.daldevex.harmony.resources.themes.labels.TGrayThemeSimplePanel tGrayThemeSimplePanel1;
    // End of variables declaration//GEN-END:variables

    @Override
    public Fadable formPanel() {
       // The form is its own Fadable panel, so the component handed back here is this same
       // instance.
       return this;
    }

	@Override
	public void initResources(ShopExpense initModel) {
		
	}
}
