/*
 * Records a short term loan taken by the business and turns the form's input into a ShopCapital.
 * The dialog that holds the panel passes itself in through setParentUI. The post button checks the
 * lender, the amount and the bank choice, clears the cancelled flag and hides that window. Cancel
 * sets the flag and hides the window without any checks. The caller then reads cancelAction and,
 * when it is false, takes the record from inputAfterSubmit and the chosen bank from
 * getBankAccount. The two radio buttons choose between cash and a bank receipt, and the bank combo
 * lists the accounts that were loaded once, when the panel was built.
 */
package com.daldevex.harmony.plugin.accounts;

import com.daldevex.harmony.UIContext;
import com.daldevex.harmony.actions.dialogs.NiceDialogInteractionManager;
import com.daldevex.harmony.dialogs.DataCapturingComponent;
import com.daldevex.harmony.panels.Fadable;
import com.daldevex.harmony.resources.themes.panels.Theme_F9F9F9_HarmonyPanel;
import com.daldevex.salespoint.entities.BankAccount;
import com.daldevex.salespoint.entities.ShopAccountType;
import com.daldevex.salespoint.entities.ShopCapital;
import com.daldevex.salespoint.entities.UserKeys;

import java.awt.Window;
import java.util.Date;

/**
 * Form for money borrowed for the business for a short term: the lender, the amount, the date and
 * whether it came as cash or into a bank account. The caller posts the returned short term loan.
 */
public class AddBorrowedCashRecordForm extends Theme_F9F9F9_HarmonyPanel implements DataCapturingComponent<ShopCapital> {

    /**
     * Starts true, so closing the hosting window in any way other than the post button counts as a
     * cancel. Only a post that passes every check sets it to false.
     */
    private boolean cancelled = true;
    /**
     * The window that holds this panel, which both buttons hide. setParentUI has to have been
     * called before either button is pressed.
     */
    private Window parentUI;

    /**
     * Creates new form AddBorrowedCashRecordForm
     */
    public AddBorrowedCashRecordForm() {
        // The widgets are built first because the date picker set on the next line is created
        // inside initComponents.
        initComponents();
        // Preselects today. If the picker vetoes the change, the exception is dropped and the
        // picker keeps its own value. inputAfterSubmit separately falls back to the current time
        // when the picker returns null.
        try {
            receivedDateField.setDate(new Date());
        } catch (java.beans.PropertyVetoException e) {
        }
    }

    /**
     * The bank chosen, read by the caller to refresh its balance; null when none is chosen.
     */
    public BankAccount getBankAccount() {
        // The combo's model holds BankAccount items, so the cast holds. The selection is returned
        // even when the cash radio is chosen, and it is null only when the combo has nothing
        // selected.
        return (BankAccount) bankListCombo.getSelectedItem();
    }

    /**
     * A new short term loan of the amount, traced under a new LOAN_SHORT_TERM transaction number
     * and issued as CASH, or as CHECK into the chosen bank.
     */
    @Override
    public ShopCapital inputAfterSubmit() {
        // The lender is trimmed so leading and trailing spaces do not reach the class field or the
        // description. The post button has already refused a blank lender.
        String lender = lenderField.getText().trim();
        // An empty picker gives the current time, so the loan is never posted without a date.
        Date received = receivedDateField.getDate() == null ? new Date() : receivedDateField.getDate();
        ShopCapital loan = new ShopCapital();
        // The amount entered fills both the original and the current amount, and the depreciated
        // and interest amounts start at zero. For example, 5000 entered gives amount 5000, current
        // amount 5000, depreciated 0 and interest 0.
        loan.setAmount(amountField.getCashValue());
        loan.setCurrentAmount(amountField.getCashValue());
        loan.setDepreciatedAmount(0L);
        loan.setInterestAmount(0L);
        // The same received Date fills both the expense date and the expense time.
        loan.setExpenseDate(received);
        loan.setExpenseTime(received);
        loan.setCapitalClass(ShopCapital.CapitalClass.SHORT_LOAN);
        // The lender's name becomes the capital's class and is appended to the description. For
        // example, a lender typed as "Corner Shop" gives the description "Borrowed Money From
        // Corner Shop".
        loan.setClassOfCapital(lender);
        loan.setType("LOAN");
        loan.setDescription("Borrowed Money From " + lender);
        // The poster is the full name of the key open under "USER". When no such key is open, the
        // poster is left unset and posting still goes ahead.
        UserKeys ukey = (UserKeys) UIContext.get().openKey("USER");
        if (ukey != null) {
            loan.setPosterInfo(ukey.getFullname());
        }
        // The tracing id is the transaction number the context creates for LOAN_SHORT_TERM. It is
        // requested each time this method runs.
        loan.setTracingId(UIContext.get().createTransactionNo(ShopAccountType.LOAN_SHORT_TERM));
        // A bank receipt is recorded as CHECK with the chosen account's number. The post button
        // refuses this choice when no bank is selected, so the selection is present on that path.
        // A cash receipt is recorded as CASH with no bank number.
        if (bankIssueBox.isSelected()) {
            loan.setIssueType("CHECK");
            loan.setIssueBankNo(getBankAccount().getAccountNo());
        } else {
            loan.setIssueType("CASH");
        }
        return loan;
    }

    /**
     * Returns the flag the buttons set. The caller should only take inputAfterSubmit when this
     * returns false.
     */
    @Override
    public boolean cancelAction() {
        return cancelled;
    }

    /**
     * Leaves the fields as they are.
     */
    @Override
    public void resetPanel() {
    }

    /**
     * The given record is ignored, and every loan starts from the empty form.
     */
    @Override
    public void initResources(ShopCapital initModel) {
    }

    /**
     * Keeps the hosting window so that the buttons can hide it.
     */
    @Override
    public void setParentUI(Window window) {
        parentUI = window;
    }

    /**
     * The panel itself is what the hosting dialog shows.
     */
    @Override
    public Fadable formPanel() {
        return this;
    }

    /**
     * The checks run in order. The first one that fails shows its message and returns with the
     * window still open, so only one problem is reported at a time. A blank lender with a zero
     * amount reports only the lender.
     */
    private void okButtonActionPerformed(java.awt.event.ActionEvent evt) {
        if (lenderField.getText().trim().isEmpty()) {
            NiceDialogInteractionManager.alertInfo("Please provide the name of the lender");
            return;
        }
        // Zero and negative amounts are both refused.
        if (amountField.getCashValue() <= 0) {
            NiceDialogInteractionManager.alertInfo("Please provide the amount borrowed");
            return;
        }
        // A bank receipt needs a chosen account, because inputAfterSubmit reads that account's
        // number.
        if (bankIssueBox.isSelected() && getBankAccount() == null) {
            NiceDialogInteractionManager.alertInfo("Please choose the bank account the money was paid into");
            return;
        }
        // The flag is cleared before the window is hidden, so anything that reacts to the hide
        // already reads the form as posted.
        cancelled = false;
        parentUI.setVisible(false);
    }

    /**
     * Marks the form cancelled and hides the window without reading any field.
     */
    private void cancelButtonActionPerformed(java.awt.event.ActionEvent evt) {
        cancelled = true;
        parentUI.setVisible(false);
    }

    // <editor-fold defaultstate="collapsed" desc="Generated Code">
    private void initComponents() {

        titleLabel = new javax.swing.JLabel();
        lenderLabel = new javax.swing.JLabel();
        lenderField = new com.daldevex.salespoint.gui.desktop.components.inputs.FadeTextField();
        amountLabel = new javax.swing.JLabel();
        amountField = new com.daldevex.salespoint.gui.desktop.components.inputs.FadeDecimalTextField();
        dateLabel = new javax.swing.JLabel();
        receivedDateField = new com.michaelbaranov.microba.calendar.DatePicker();
        // The button group makes the cash and bank radios exclusive. Cash is selected further
        // down, so one of the two is chosen from the start.
        issueGroup = new javax.swing.ButtonGroup();
        cashIssueBox = new javax.swing.JRadioButton();
        bankIssueBox = new javax.swing.JRadioButton();
        bankListCombo = new javax.swing.JComboBox();
        okButton = new javax.swing.JButton();
        cancelButton = new javax.swing.JButton();
        jToolBar1 = new javax.swing.JToolBar();

        // Fixes the panel's background to the F9F9F9 theme key with no transparency.
        setApplyTranspenrencyPanel(false);
        setThemeKey("F9F9F9");

        titleLabel.setFont(com.daldevex.harmony.resources.UIFonts.get("SEGOE_UI_1_13"));
        titleLabel.setText("<html>Post Money Borrowed From Friend Or Family</html>");

        lenderLabel.setFont(com.daldevex.harmony.resources.UIFonts.get("SEGOE_UI_0_11"));
        lenderLabel.setText("<html><b>Lender</b> (Name Of Person Or Business)</html>");

        lenderField.setFont(com.daldevex.harmony.resources.UIFonts.get("SEGOE_UI_0_13"));

        amountLabel.setFont(com.daldevex.harmony.resources.UIFonts.get("SEGOE_UI_0_11"));
        amountLabel.setText("<html><b>Amount Borrowed</b></html>");

        amountField.setFont(com.daldevex.harmony.resources.UIFonts.get("SEGOE_UI_1_13"));

        dateLabel.setFont(com.daldevex.harmony.resources.UIFonts.get("SEGOE_UI_0_11"));
        dateLabel.setText("Date Received");

        cashIssueBox.setFont(com.daldevex.harmony.resources.UIFonts.get("SEGOE_UI_0_11"));
        cashIssueBox.setText("Received As Cash");
        cashIssueBox.setOpaque(false);
        cashIssueBox.setSelected(true);
        issueGroup.add(cashIssueBox);

        bankIssueBox.setFont(com.daldevex.harmony.resources.UIFonts.get("SEGOE_UI_0_11"));
        bankIssueBox.setText("Received Into Bank Account");
        bankIssueBox.setOpaque(false);
        issueGroup.add(bankIssueBox);

        bankListCombo.setFont(com.daldevex.harmony.resources.UIFonts.get("SEGOE_UI_1_11"));
        // The list of bank accounts is read once, here. Accounts added later only appear after a
        // new model is set on the combo.
        bankListCombo.setModel(new BankAccountListModel());

        okButton.setFont(com.daldevex.harmony.resources.UIFonts.get("SEGOE_UI_1_11"));
        okButton.setText("Post Borrowed Money");
        okButton.setFocusable(false);
        // Each button forwards its click to its own handler method.
        okButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                okButtonActionPerformed(evt);
            }
        });

        cancelButton.setFont(com.daldevex.harmony.resources.UIFonts.get("SEGOE_UI_1_11"));
        cancelButton.setText("Cancel");
        cancelButton.setFocusable(false);
        cancelButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                cancelButtonActionPerformed(evt);
            }
        });

        // A fixed, transparent toolbar holds the post and cancel buttons side by side.
        jToolBar1.setFloatable(false);
        jToolBar1.setOpaque(false);
        jToolBar1.add(okButton);
        jToolBar1.add(cancelButton);

        javax.swing.GroupLayout layout = new javax.swing.GroupLayout(this);
        this.setLayout(layout);
        // Every component sits in one column that starts at a width of 420 and stretches with the
        // panel.
        layout.setHorizontalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addComponent(titleLabel, javax.swing.GroupLayout.DEFAULT_SIZE, 420, Short.MAX_VALUE)
                    .addComponent(lenderLabel, javax.swing.GroupLayout.DEFAULT_SIZE, 420, Short.MAX_VALUE)
                    .addComponent(lenderField, javax.swing.GroupLayout.DEFAULT_SIZE, 420, Short.MAX_VALUE)
                    .addComponent(amountLabel, javax.swing.GroupLayout.DEFAULT_SIZE, 420, Short.MAX_VALUE)
                    .addComponent(amountField, javax.swing.GroupLayout.DEFAULT_SIZE, 420, Short.MAX_VALUE)
                    .addComponent(dateLabel, javax.swing.GroupLayout.DEFAULT_SIZE, 420, Short.MAX_VALUE)
                    .addComponent(receivedDateField, javax.swing.GroupLayout.DEFAULT_SIZE, 420, Short.MAX_VALUE)
                    .addComponent(cashIssueBox, javax.swing.GroupLayout.DEFAULT_SIZE, 420, Short.MAX_VALUE)
                    .addComponent(bankIssueBox, javax.swing.GroupLayout.DEFAULT_SIZE, 420, Short.MAX_VALUE)
                    .addComponent(bankListCombo, javax.swing.GroupLayout.DEFAULT_SIZE, 420, Short.MAX_VALUE)
                    .addComponent(jToolBar1, javax.swing.GroupLayout.DEFAULT_SIZE, 420, Short.MAX_VALUE))
                .addContainerGap())
        );
        // The components stack top to bottom at their preferred heights with related gaps between
        // them. The last container gap takes up any extra height, so the form stays at the top.
        layout.setVerticalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(titleLabel, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(lenderLabel, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(lenderField, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(amountLabel, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(amountField, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(dateLabel, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(receivedDateField, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(cashIssueBox, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(bankIssueBox, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(bankListCombo, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jToolBar1, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addContainerGap(javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );
    }// </editor-fold>

    // Variables declaration - do not modify
    private com.daldevex.salespoint.gui.desktop.components.inputs.FadeDecimalTextField amountField;
    private javax.swing.JLabel amountLabel;
    /**
     * When selected, the money counts as paid into a bank. Both the post check and
     * inputAfterSubmit read this.
     */
    private javax.swing.JRadioButton bankIssueBox;
    /**
     * Holds the BankAccount items from BankAccountListModel. getBankAccount reads its selection.
     */
    private javax.swing.JComboBox bankListCombo;
    private javax.swing.JButton cancelButton;
    private javax.swing.JRadioButton cashIssueBox;
    private javax.swing.ButtonGroup issueGroup;
    private javax.swing.JLabel dateLabel;
    private javax.swing.JToolBar jToolBar1;
    private com.daldevex.salespoint.gui.desktop.components.inputs.FadeTextField lenderField;
    private javax.swing.JLabel lenderLabel;
    private javax.swing.JButton okButton;
    /**
     * Its date, or the current time when it is empty, fills the loan's expense date and time.
     */
    private com.michaelbaranov.microba.calendar.DatePicker receivedDateField;
    private javax.swing.JLabel titleLabel;
    // End of variables declaration
}
