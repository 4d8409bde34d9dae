/*
 * Captures one raw material procurement expense against a given expense account and turns it into
 * a ShopExpense. The constructor keeps the account name and category, and the account's credit
 * type decides which payment choices are open: cash accounts get cash, bank check and bank
 * selection, while others get only petty cash. Post Bill and Cancel set the shared cancelled flag
 * and hide the window given through setParentUI, and cancelAction reports that flag.
 * inputAfterSubmit then reads the widgets to build the expense, while the material name, VAT and
 * chosen bank are exposed through separate getters.
 */
package com.daldevex.harmony.plugin.accounts.actions;

import com.daldevex.harmony.UIContext;
import com.daldevex.harmony.actions.dialogs.NiceDialogInteractionManager;
import com.daldevex.harmony.dialogs.DataCapturingComponent;
import com.daldevex.harmony.plugin.accounts.BankAccountListModel;
import com.daldevex.harmony.resources.themes.panels.Theme_FFFFFF_HarmonyPanel;
import com.daldevex.salespoint.entities.BankAccount;
import com.daldevex.salespoint.entities.ShopAccountType;
import com.daldevex.salespoint.entities.ShopExpense;
import com.daldevex.salespoint.entities.ShopExpenseAccount;

import ha.lang.L;

import java.awt.Window;
import java.util.Date;

import javax.swing.BorderFactory;

public class RawMaterialExpenseBoxPanel extends Theme_FFFFFF_HarmonyPanel
    implements DataCapturingComponent<ShopExpense> {

    /**
     * Account name captured in the constructor; inputAfterSubmit uses it as the expense
     * description, not the typed material name.
     */
    private String expenseInfoStr;
    /**
     * Account category from the constructor, copied into each expense as its class of expense.
     */
    private String category;

    /**
     * Creates new form RawMaterialExpenseBoxPanel
     */
    public RawMaterialExpenseBoxPanel(ShopExpenseAccount expAccount) {
        super();
        // initComponents must run before anything else in the constructor, since it creates every
        // widget the following lines touch; calling setText or setEnabled earlier would hit null
        // fields.
        initComponents();
        // Replaces the fixed title set in initComponents with a translated text built from the
        // account name.
        titleLabel.setText(L.say("Post #1", expAccount.getAccountName()));

        expenseInfoStr = expAccount.getAccountName();
        category = expAccount.getAccountCategory();
        // Cash accounts open the cash and bank-check choices, keep cash preselected and block
        // petty cash; every other credit type disables the bank controls and forces petty cash.
        // Selecting pettyCashCheck also clears cashIssueBox, because both share buttonGroup1.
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
    }

    /**
     * Returns the typed material name as is; it is not copied into the ShopExpense from
     * inputAfterSubmit, so callers that need it must read it here.
     */
    public String getNameOfMaterial(){
        return rawMaterialField.getText();
    }

    /**
     * VAT amount entered on the form, read straight from vatChargedField; like the material name,
     * it stays out of the built ShopExpense.
     */
    public Double getVATCostRate(){
        return vatChargedField.getDoubleValue();
    }

    @Override
    public void initResources(ShopExpense initModel) {
        //TODO: Use these to refill entry.
    }

    /**
     * Starts true, so closing the window without pressing Post Bill is reported as a cancel; only
     * a Post Bill that passes its check sets it false.
     */
    private boolean cancelled = true;
    /**
     * Window hidden by both buttons; it stays null until setParentUI is called, and until then the
     * buttons only change the flag.
     */
    private Window parentUI;

    @Override
    public boolean cancelAction() {
        // Reflects the last button pressed, or true if neither was pressed.
        return cancelled;
    }

    @Override
    public void setParentUI(Window d) {
        this.parentUI = d;
    }

    @Override
    public void resetPanel() {
        //TODO: Implement later
    }

    /**
     * Current combo selection cast to BankAccount, so the combo model must hold only BankAccount
     * items; null when nothing is selected.
     */
    public BankAccount getSelectedBank() {
        BankAccount account = (BankAccount) bankListCombo.getSelectedItem();
        return account;
    }

    @Override
    public ShopExpense inputAfterSubmit() {
        // The expense time is taken when this method runs, not when Post Bill was clicked.
        Date expenseDate = new Date();
        ShopExpense expense = new ShopExpense();
        expense.setExpenseTime(expenseDate);
        // Amount is the cash value of expenseField, the Amount Spent Now input.
        expense.setAmount(expenseField.getCashValue());
        expense.setClassOfExpense(category);
        // Poster is the full name of the user currently loaded in UIContext.
        expense.setPosterInfo(UIContext.get().loadCurrentUser().getFullname());
        String postInfo = expenseInfoStr;

        expense.setDescription(postInfo);
        // The three boxes share buttonGroup1, so only one can be selected and at most one of these
        // three branches sets the issue type; the order of the checks does not matter.
        if (checkIssueBox.isSelected())
            expense.setExpIssueType(ShopExpense.ExpenseIssueType.BANK);
        if (cashIssueBox.isSelected())
            expense.setExpIssueType(ShopExpense.ExpenseIssueType.CASH);
        if (pettyCashCheck.isSelected())
            expense.setExpIssueType(ShopExpense.ExpenseIssueType.PETTY_CASH);
        // The bank account number is copied whenever the combo has a selection, whatever issue
        // type was chosen, so a cash expense can still carry a bank number.
        BankAccount account = (BankAccount) bankListCombo.getSelectedItem();
        if (account != null) {
            expense.setBankAccNo(account.getAccountNo());
        }
        return expense;
    }

    /**
     * This method is called from within the constructor to initialize the form.
     * WARNING: Do NOT modify this code. The content of this method is always
     * regenerated by the Form Editor.
     */
    private void initComponents() {

        buttonGroup1 = new javax.swing.ButtonGroup();
        tGrayThemeSimplePanel1 = new com.daldevex.harmony.resources.themes.labels.TGrayThemeSimplePanel();
        jSeparator1 = new javax.swing.JSeparator();
        jLabel1 = new javax.swing.JLabel();
        expenseField = new com.daldevex.salespoint.gui.desktop.components.inputs.FadeDecimalTextField();
        titleLabel = new javax.swing.JLabel();
        cashIssueBox = new javax.swing.JCheckBox();
        checkIssueBox = new javax.swing.JCheckBox();
        bankLabel1 = new javax.swing.JLabel();
        bankListCombo = new javax.swing.JComboBox();
        addBankButton = new javax.swing.JButton();
        postBillAction = new javax.swing.JButton();
        cancelAction = new javax.swing.JButton();
        pettyCashCheck = new javax.swing.JCheckBox();
        jLabel2 = new javax.swing.JLabel();
        rawMaterialField = new com.daldevex.salespoint.gui.desktop.components.inputs.FadeTextField();
        jLabel3 = new javax.swing.JLabel();
        vatChargedField = new com.daldevex.salespoint.gui.desktop.components.inputs.FadeDecimalTextField();

        setIgnoreAutoComponentSettings(true);
        setMode("flat");

        tGrayThemeSimplePanel1.setBorder(javax.swing.BorderFactory.createEtchedBorder());
        tGrayThemeSimplePanel1.setOpaque(false);

        jLabel1.setFont(com.daldevex.harmony.resources.UIFonts.get("SEGOE_UI_0_14"));
        jLabel1.setText("Amount Spent Now");

        expenseField.setFont(com.daldevex.harmony.resources.UIFonts.get("TAHOMA_1_16"));

        titleLabel.setFont(com.daldevex.harmony.resources.UIFonts.get("SEGOE_UI_1_15"));
        titleLabel.setText("Post Raw Material Procurement Cost");

        // cashIssueBox, checkIssueBox and pettyCashCheck all join buttonGroup1, which keeps them
        // mutually exclusive even though they are check boxes.
        buttonGroup1.add(cashIssueBox);
        // Cash is the default choice here; the constructor may move the selection to petty cash
        // afterwards.
        cashIssueBox.setSelected(true);
        cashIssueBox.setText("Cash Payment");
        cashIssueBox.setActionCommand("CASH");
        cashIssueBox.setOpaque(false);

        buttonGroup1.add(checkIssueBox);
        checkIssueBox.setText("Bank Check/e-Transfer Payment");
        checkIssueBox.setActionCommand("CHECK");
        checkIssueBox.setOpaque(false);

        bankLabel1.setFont(com.daldevex.harmony.resources.UIFonts.get("TAHOMA_1_11"));
        bankLabel1.setHorizontalAlignment(javax.swing.SwingConstants.TRAILING);
        bankLabel1.setText("Check Issuance Bank (If Check)");

        bankListCombo.setFont(com.daldevex.harmony.resources.UIFonts.get("SEGOE_UI_0_15"));
        // The bank list comes from BankAccountListModel; inputAfterSubmit and getSelectedBank cast
        // its selected item to BankAccount.
        bankListCombo.setModel(new BankAccountListModel());
        bankListCombo.setBorder(BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0), 2));
        bankListCombo.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                bankListComboActionPerformed(evt);
            }
        });

        // The Add Bank button is driven by an AddNewBankAction that is handed the same combo the
        // expense reads its bank from.
        addBankButton.setAction(new AddNewBankAction(bankListCombo));
        addBankButton.setFont(com.daldevex.harmony.resources.UIFonts.get("SEGOE_UI_0_14")
        );
        addBankButton.setText("Add Bank");
        addBankButton.setAction(new AddNewBankAction(bankListCombo));

        postBillAction.setFont(com.daldevex.harmony.resources.UIFonts.get("SEGOE_UI_1_15")
        );
        postBillAction.setText("Post Bill");
        // Post Bill checks the bank choice, then clears the cancelled flag and hides the parent
        // window.
        postBillAction.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                postBillActionActionPerformed(evt);
            }
        });

        addBankButton.setAction(new AddNewBankAction(bankListCombo));
        cancelAction.setFont(com.daldevex.harmony.resources.UIFonts.get("SEGOE_UI_0_14")
        );
        cancelAction.setText("Cancel");
        // Cancel sets the cancelled flag and hides the parent window without any checks.
        cancelAction.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                cancelActionActionPerformed(evt);
            }
        });

        buttonGroup1.add(pettyCashCheck);
        pettyCashCheck.setText("Petty Cash");
        pettyCashCheck.setActionCommand("CASH");
        pettyCashCheck.setOpaque(false);

        jLabel2.setFont(com.daldevex.harmony.resources.UIFonts.get("SEGOE_UI_0_14")
        );
        jLabel2.setText("Name of Raw Material");

        rawMaterialField.setFont(com.daldevex.harmony.resources.UIFonts.get("TAHOMA_1_16")
        );

        jLabel3.setFont(com.daldevex.harmony.resources.UIFonts.get("SEGOE_UI_0_14")
        );
        jLabel3.setText("VAT Charged on Purchase");

        vatChargedField.setFont(com.daldevex.harmony.resources.UIFonts.get("TAHOMA_1_16")
        );

        // The inner themed panel holds every input. Horizontally the combo is fixed at 320, the
        // amount at 200, the VAT field at 102 and Post Bill at 113 pixels, while the title,
        // separator and material field stretch to the panel width.
        javax.swing.GroupLayout tGrayThemeSimplePanel1Layout = new javax.swing.GroupLayout(tGrayThemeSimplePanel1);
        tGrayThemeSimplePanel1.setLayout(tGrayThemeSimplePanel1Layout);
        tGrayThemeSimplePanel1Layout.setHorizontalGroup(
            tGrayThemeSimplePanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(tGrayThemeSimplePanel1Layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(tGrayThemeSimplePanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addComponent(jSeparator1)
                    .addComponent(titleLabel, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addGroup(javax.swing.GroupLayout.Alignment.TRAILING, tGrayThemeSimplePanel1Layout.createSequentialGroup()
                        .addGap(0, 0, Short.MAX_VALUE)
                        .addGroup(tGrayThemeSimplePanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                            .addGroup(tGrayThemeSimplePanel1Layout.createSequentialGroup()
                                .addComponent(cashIssueBox)
                                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                                .addComponent(checkIssueBox)
                                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                                .addComponent(pettyCashCheck))
                            .addGroup(tGrayThemeSimplePanel1Layout.createSequentialGroup()
                                .addComponent(bankListCombo, javax.swing.GroupLayout.PREFERRED_SIZE, 320, javax.swing.GroupLayout.PREFERRED_SIZE)
                                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                                .addComponent(addBankButton))
                            .addComponent(bankLabel1)))
                    .addComponent(rawMaterialField, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addGroup(tGrayThemeSimplePanel1Layout.createSequentialGroup()
                        .addGroup(tGrayThemeSimplePanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                            .addComponent(jLabel1)
                            .addGroup(tGrayThemeSimplePanel1Layout.createSequentialGroup()
                                .addComponent(postBillAction, javax.swing.GroupLayout.PREFERRED_SIZE, 113, javax.swing.GroupLayout.PREFERRED_SIZE)
                                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                                .addComponent(cancelAction))
                            .addComponent(expenseField, javax.swing.GroupLayout.PREFERRED_SIZE, 200, javax.swing.GroupLayout.PREFERRED_SIZE)
                            .addComponent(jLabel2)
                            .addComponent(jLabel3)
                            .addComponent(vatChargedField, javax.swing.GroupLayout.PREFERRED_SIZE, 102, javax.swing.GroupLayout.PREFERRED_SIZE))
                        .addGap(0, 0, Short.MAX_VALUE)))
                .addContainerGap())
        );
        // The gap after the VAT field can grow without limit, so extra height opens there and the
        // payment choices and buttons stay toward the bottom.
        tGrayThemeSimplePanel1Layout.setVerticalGroup(
            tGrayThemeSimplePanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(tGrayThemeSimplePanel1Layout.createSequentialGroup()
                .addGap(9, 9, 9)
                .addComponent(titleLabel, javax.swing.GroupLayout.PREFERRED_SIZE, 22, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jSeparator1, javax.swing.GroupLayout.PREFERRED_SIZE, 10, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jLabel2)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(rawMaterialField, javax.swing.GroupLayout.PREFERRED_SIZE, 44, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jLabel3)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(vatChargedField, javax.swing.GroupLayout.PREFERRED_SIZE, 30, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addComponent(jLabel1)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(expenseField, javax.swing.GroupLayout.PREFERRED_SIZE, 30, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                .addGroup(tGrayThemeSimplePanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(cashIssueBox)
                    .addComponent(checkIssueBox)
                    .addComponent(pettyCashCheck))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(bankLabel1, javax.swing.GroupLayout.PREFERRED_SIZE, 22, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(tGrayThemeSimplePanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING, false)
                    .addComponent(bankListCombo)
                    .addComponent(addBankButton))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(tGrayThemeSimplePanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING, false)
                    .addComponent(postBillAction, javax.swing.GroupLayout.DEFAULT_SIZE, 50, Short.MAX_VALUE)
                    .addComponent(cancelAction, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                .addContainerGap())
        );

        // The outer layout stretches the themed inner panel to fill this panel in both directions.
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
    }//GEN-END:initComponents

    private void bankListComboActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_bankListComboActionPerformed
    }//GEN-LAST:event_bankListComboActionPerformed

    private void postBillActionActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_postBillActionActionPerformed
        // A bank is only required for a check payment; with cash or petty cash the button passes
        // even with an empty combo.
        if (checkIssueBox.isSelected()) {
            if (bankListCombo.getSelectedItem() == null) {
                NiceDialogInteractionManager.alertInfo(
                        L.say("Please Select The Bank You Are Paying The Check From", "")
                );
                // Returning here keeps the dialog open and leaves cancelled unchanged, so the user
                // can pick a bank and press Post Bill again.
                return;
            }
        }
        // The flag is cleared before the window is hidden, so whatever reads cancelAction after
        // the dialog closes already sees the post as accepted.
        this.cancelled = false;
        // The null check lets the panel be used without setParentUI; then only the flag changes.
        if (parentUI != null) {
            parentUI.setVisible(false);
        }
    }//GEN-LAST:event_postBillActionActionPerformed

    private void cancelActionActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_cancelActionActionPerformed
        // Set explicitly so Cancel reports a cancel even if an earlier Post Bill on a reused panel
        // had cleared the flag.
        this.cancelled = true;
        if (parentUI != null) {
            parentUI.setVisible(false);
        }
    }//GEN-LAST:event_cancelActionActionPerformed


    // Variables declaration - do not modify//GEN-BEGIN:variables
    private javax.swing.JButton addBankButton;
    private javax.swing.JLabel bankLabel1;
    /**
     * Bank choice; enabled only for cash accounts, yet read by inputAfterSubmit whatever its
     * enabled state.
     */
    private javax.swing.JComboBox bankListCombo;
    private javax.swing.ButtonGroup buttonGroup1;
    private javax.swing.JButton cancelAction;
    /**
     * Cash choice, selected by default and enabled only for cash accounts.
     */
    private javax.swing.JCheckBox cashIssueBox;
    /**
     * Bank check choice; when it is selected, Post Bill requires a bank in bankListCombo.
     */
    private javax.swing.JCheckBox checkIssueBox;
    /**
     * Amount Spent Now input whose cash value becomes the expense amount.
     */
    private com.daldevex.salespoint.gui.desktop.components.inputs.FadeDecimalTextField expenseField;
    private javax.swing.JLabel jLabel1;
    private javax.swing.JLabel jLabel2;
    private javax.swing.JLabel jLabel3;
    private javax.swing.JSeparator jSeparator1;
    /**
     * Petty cash choice; the only payment option enabled for non-cash accounts.
     */
    private javax.swing.JCheckBox pettyCashCheck;
    private javax.swing.JButton postBillAction;
    /**
     * Raw material name input, exposed only through getNameOfMaterial.
     */
    private com.daldevex.salespoint.gui.desktop.components.inputs.FadeTextField rawMaterialField;
    private com.daldevex.harmony.resources.themes.labels.TGrayThemeSimplePanel tGrayThemeSimplePanel1;
    private javax.swing.JLabel titleLabel;
    /**
     * VAT input, exposed only through getVATCostRate.
     */
    private com.daldevex.salespoint.gui.desktop.components.inputs.FadeDecimalTextField vatChargedField;
    // End of variables declaration//GEN-END:variables
}
