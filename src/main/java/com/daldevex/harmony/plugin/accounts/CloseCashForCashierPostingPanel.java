/*
 * Builds a reconciliation form for one staff member's petty cash, pre-filled from a balance worked
 * out when the form is created, and posts the return itself. The constructor reads the balance
 * through CashBalancingAssistant, shows it and proposes it as the amount.
 * postButtonActionPerformed checks the amount and the chosen destination and hands everything to
 * AccountsManager.PostCashSweepOperation. Only if that succeeds does it build a PaymentTrack,
 * store it in posted and close. The dialog host reads posted through inputAfterSubmit and
 * cancelAction, so posted is the one piece of state linking the post handler to the
 * DataCapturingComponent methods.
 */
package com.daldevex.harmony.plugin.accounts;

import com.daldevex.data.utils.CommonMathsUtil;
import com.daldevex.harmony.UIContext;
import com.daldevex.harmony.actions.dialogs.NiceDialogInteractionManager;
import com.daldevex.harmony.dialogs.DataCapturingComponent;
import com.daldevex.harmony.resources.themes.panels.Theme_F9F9F9_HarmonyPanel;
import com.daldevex.salespoint.entities.BankAccount;
import com.daldevex.salespoint.entities.PaymentMethod;
import com.daldevex.salespoint.entities.PaymentTrack;
import com.daldevex.salespoint.entities.ShopAccountType;
import com.daldevex.salespoint.entities.UserKeys;
import com.daldevex.salespoint.operations.accounts.AccountsManager;
import com.daldevex.salespoint.operations.accounts.finance.CashBalancingAssistant;

import ha.lang.L;

import java.util.Date;

/**
 * Reconciles (closes) a staff's petty cash: the amount returned, by default the whole balance, is
 * credited to the staff's petty cash and debited to cash at hand, to another staff's petty cash or
 * to a bank account. The form posts the sweep itself, then closes and returns the record of it.
 */
public class CloseCashForCashierPostingPanel extends Theme_F9F9F9_HarmonyPanel implements DataCapturingComponent<PaymentTrack> {

    /**
     * The staff whose petty cash is being closed, fixed for the life of the form. It is passed to
     * the sweep operation as its own argument, and it is also used as the destination staff unless
     * another staff is chosen.
     */
    private final UserKeys staff;
    /**
     * Null until a sweep posts successfully, and set just before close(). A non-null value means
     * the ledger call returned true. It is what inputAfterSubmit hands back and what makes
     * cancelAction report false.
     */
    private PaymentTrack posted;

    /**
     * Creates new form CloseCashForCashierPostingPanel for the staff's petty cash.
     */
    public CloseCashForCashierPostingPanel(UserKeys staff) {
        this.staff = staff;
        // The widgets must exist before the following lines fill the date picker, the labels and
        // the amount field.
        initComponents();
        try {
            // Sets the picker to today. A PropertyVetoException is swallowed, leaving whatever
            // date the picker had; the post handler uses the current time if the picker then
            // returns null.
            postDateField.setDate(new Date());
        } catch (java.beans.PropertyVetoException e) {
        }
        // The balance is computed once, dated today, while the form is built; nothing in this
        // class recomputes it, so the label and the proposed amount keep the value from
        // construction.
        CashBalancingAssistant assistant = new CashBalancingAssistant(staff, new Date());
        // computeValues runs before the balance is asked for, the same order
        // CreditPettyCashPostingPanel.showStaffBalance uses; keep the two in step when changing
        // either.
        assistant.computeValues(staff);
        Long balance = assistant.calculateActualPettyCashBalanceForStaff(staff);
        // A null balance counts as zero, so the label and the amount field always get a number.
        long pettyCash = balance == null ? 0L : balance;
        staffLabel.setText(L.say("Staff: #1", staff.getFullname()));
        // The label shows the balance as it is, sign included, while the amount field below is
        // clamped.
        staffBalanceLabel.setText(L.say("Petty Cash Balance: #1", CommonMathsUtil.formatToOrdinaryViewable(pettyCash)));
        // Proposes the whole balance as the amount returned, but never less than zero. A balance
        // of 1500 pre-fills 1500. A balance of -200 is shown in the label but pre-fills 0, so
        // posting is refused until the user types a positive amount.
        amountField.setCashValue(Math.max(pettyCash, 0L));
    }

    @Override
    public PaymentTrack inputAfterSubmit() {
        // Null after Cancel or after a failed post, otherwise the record built by the post
        // handler.
        return posted;
    }

    @Override
    public boolean cancelAction() {
        // True while nothing has been posted, so closing without a successful post counts as
        // cancelled.
        return posted == null;
    }

    /**
     * Nothing to reset: the form is used for a single reconciliation and then closed.
     */
    @Override
    public void resetPanel() {
    }

    /**
     * Any earlier record passed in is ignored; the form always starts from the staff's current
     * balance.
     */
    @Override
    public void initResources(PaymentTrack oldData) {
    }

    /**
     * Checks run in the order amount, other staff, bank. The first failure shows an alert and
     * returns, and nothing is posted. Example: amount 1500 with "Another Staff's Petty Cash"
     * chosen and no staff picked stops at the second check.
     */
    private void postButtonActionPerformed(java.awt.event.ActionEvent evt) {
        long amount = amountField.getCashValue();
        // The defaults describe the cash-at-hand case: destination CASH_ACCOUNT, destination staff
        // equal to the staff being closed, and no bank.
        UserKeys destinationStaff = staff;
        BankAccount bank = null;
        ShopAccountType destination = ShopAccountType.CASH_ACCOUNT;
        // Zero and negative amounts are refused, including the 0 pre-filled for a negative
        // balance.
        if (amount <= 0) {
            NiceDialogInteractionManager.alertInfo("Please provide the petty cash being returned");
            return;
        }
        // The radio buttons share destinationGroup, so at most one of these two branches runs.
        // With Cash At Hand selected, neither runs and the defaults above are posted.
        if (toStaffBox.isSelected()) {
            destination = ShopAccountType.PETTY_CASH_ACCOUNT;
            destinationStaff = (UserKeys) destinationStaffCombo.getSelectedItem();
            // An empty choice is refused, and so is the same staff: the receiving petty cash must
            // belong to someone other than the staff being closed.
            if (destinationStaff == null || destinationStaff.equals(staff)) {
                NiceDialogInteractionManager.alertInfo("Please choose the staff receiving the petty cash");
                return;
            }
        }
        if (toBankBox.isSelected()) {
            destination = ShopAccountType.BANK_ACCOUNT;
            // bank is only read here, so a selection left in the bank combo while another
            // destination is chosen is ignored and bank stays null.
            bank = (BankAccount) depositBankCombo.getSelectedItem();
            if (bank == null) {
                NiceDialogInteractionManager.alertInfo("Please choose the bank account the cash is paid into");
                return;
            }
        }
        // The poster is always the logged-in user from UIContext. CreditPettyCashPostingPanel
        // prefers the user it was given.
        UserKeys postingStaff = UIContext.get().loadCurrentUser();
        // The same date is used for the posting and for all three date fields of the record below.
        Date date = postDateField.getDate() == null ? new Date() : postDateField.getDate();
        // The number is always generated under PETTY_CASH_ACCOUNT, whatever the destination. The
        // same string goes to the operation and becomes the record's tracking code, which ties the
        // record to the ledger entries.
        String transactionNo = UIContext.get().createTransactionNo(postingStaff, ShopAccountType.PETTY_CASH_ACCOUNT);
        // Arguments in order: destination, amount, a zero second amount, destination staff,
        // poster, the staff being closed, date, transaction number, bank (null unless a bank was
        // chosen), empty text and two nulls.
        boolean ok = new AccountsManager.PostCashSweepOperation(destination, amount, 0L, destinationStaff, postingStaff, staff,
                date, transactionNo, bank, "", null, null).operate();
        // On failure posted stays null and the form stays open, so the user can retry or cancel.
        if (!ok) {
            NiceDialogInteractionManager.alertInfo("Unable to post the reconciliation");
            return;
        }
        // The record is built only after the ledger post succeeds. It is not saved here; it is
        // only handed back through inputAfterSubmit.
        PaymentTrack track = new PaymentTrack();
        track.setPaymentType(PaymentMethod.PETTY_CASH);
        // Valid and actual value both equal the amount, booked in the sales currency at rate 1.0,
        // already confirmed and not waiting for validity.
        track.setAmountValid(amount);
        track.setActualValue(amount);
        track.setCurr(UIContext.get().getSalesCurrency().getCcCode());
        track.setRates(1.0);
        track.setConfirmed(true);
        track.setWaitForValidity(false);
        // "CASH" is stored for both the cash-at-hand and the other-staff destinations; only a bank
        // destination stores its account number.
        track.setLodgmentBankId(bank == null ? "CASH" : bank.getAccountNo());
        track.setTrackingCode(transactionNo);
        track.setPurposeOfPayment("Petty cash closed");
        // The record belongs to the staff being closed, not to the receiving staff.
        track.setStaff(staff);
        track.setLodgementDate(date);
        track.setLodgementTime(date);
        track.setValidityDate(date);
        // posted is set before close() so the host finds the record when the dialog ends.
        posted = track;
        close();
    }

    private void cancelButtonActionPerformed(java.awt.event.ActionEvent evt) {
        // Closes without posting; posted stays null, so the caller gets no record.
        close();
    }

    // <editor-fold defaultstate="collapsed" desc="Generated Code">
    private void initComponents() {

        // All fields used by the constructor and the handlers are created here, so initComponents
        // must run before any of them is touched.
        titleLabel = new javax.swing.JLabel();
        staffLabel = new javax.swing.JLabel();
        staffBalanceLabel = new javax.swing.JLabel();
        amountLabel = new javax.swing.JLabel();
        amountField = new com.daldevex.salespoint.gui.desktop.components.inputs.FadeDecimalTextField();
        destinationLabel = new javax.swing.JLabel();
        // The group makes the three destination buttons mutually exclusive, and Cash At Hand
        // starts selected below.
        destinationGroup = new javax.swing.ButtonGroup();
        toCashBox = new javax.swing.JRadioButton();
        toStaffBox = new javax.swing.JRadioButton();
        // The post handler casts this combo's selection to UserKeys, so the model must hold
        // UserKeys items.
        destinationStaffCombo = new javax.swing.JComboBox();
        toBankBox = new javax.swing.JRadioButton();
        // Its selection is cast to BankAccount in the post handler, so the model must hold
        // BankAccount items.
        depositBankCombo = new javax.swing.JComboBox();
        postDateLabel = new javax.swing.JLabel();
        postDateField = new com.michaelbaranov.microba.calendar.DatePicker();
        postButton = new javax.swing.JButton();
        cancelButton = new javax.swing.JButton();
        jToolBar1 = new javax.swing.JToolBar();

        setApplyTranspenrencyPanel(false);
        setThemeKey("F9F9F9");

        titleLabel.setFont(com.daldevex.harmony.resources.UIFonts.get("SEGOE_UI_1_14"));
        titleLabel.setText("<html>Petty Cash Reconciliation</html>");

        staffLabel.setFont(com.daldevex.harmony.resources.UIFonts.get("SEGOE_UI_1_12"));
        staffLabel.setText("Staff:");

        staffBalanceLabel.setFont(com.daldevex.harmony.resources.UIFonts.get("SEGOE_UI_1_12"));
        staffBalanceLabel.setText("Petty Cash Balance: 0.00");

        amountLabel.setFont(com.daldevex.harmony.resources.UIFonts.get("SEGOE_UI_0_11"));
        amountLabel.setText("<html><b>Petty Cash Being Returned</b></html>");

        amountField.setFont(com.daldevex.harmony.resources.UIFonts.get("SEGOE_UI_1_13"));

        destinationLabel.setFont(com.daldevex.harmony.resources.UIFonts.get("SEGOE_UI_0_11"));
        destinationLabel.setText("<html><b>Returned To</b></html>");

        toCashBox.setFont(com.daldevex.harmony.resources.UIFonts.get("SEGOE_UI_0_11"));
        toCashBox.setText("Cash At Hand");
        toCashBox.setOpaque(false);
        // With no change by the user, the sweep goes to cash at hand.
        toCashBox.setSelected(true);
        destinationGroup.add(toCashBox);

        toStaffBox.setFont(com.daldevex.harmony.resources.UIFonts.get("SEGOE_UI_0_11"));
        toStaffBox.setText("Another Staff's Petty Cash");
        toStaffBox.setOpaque(false);
        destinationGroup.add(toStaffBox);

        destinationStaffCombo.setFont(com.daldevex.harmony.resources.UIFonts.get("SEGOE_UI_1_11"));
        destinationStaffCombo.setModel(new com.daldevex.harmony.plugin.accounts.hr.UserKeyComboModel());

        toBankBox.setFont(com.daldevex.harmony.resources.UIFonts.get("SEGOE_UI_0_11"));
        toBankBox.setText("A Bank Account");
        toBankBox.setOpaque(false);
        destinationGroup.add(toBankBox);

        depositBankCombo.setFont(com.daldevex.harmony.resources.UIFonts.get("SEGOE_UI_1_11"));
        depositBankCombo.setModel(new BankAccountListModel());

        postDateLabel.setFont(com.daldevex.harmony.resources.UIFonts.get("SEGOE_UI_0_11"));
        postDateLabel.setText("Date Of Reconciliation");

        postButton.setFont(com.daldevex.harmony.resources.UIFonts.get("SEGOE_UI_1_11"));
        postButton.setText("Post Reconciliation");
        postButton.setFocusable(false);
        // Non-focusable buttons do not take keyboard focus from the amount field when clicked.
        postButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                postButtonActionPerformed(evt);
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

        // The toolbar cannot be dragged off and holds both buttons at the bottom of the form.
        jToolBar1.setFloatable(false);
        jToolBar1.setOpaque(false);
        jToolBar1.add(postButton);
        jToolBar1.add(cancelButton);

        // One column: every widget starts at a width of 420 and stretches with the panel.
        // Vertically they are stacked at preferred heights with related gaps, and spare height
        // goes below the toolbar.
        javax.swing.GroupLayout layout = new javax.swing.GroupLayout(this);
        this.setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addComponent(titleLabel, javax.swing.GroupLayout.DEFAULT_SIZE, 420, Short.MAX_VALUE)
                    .addComponent(staffLabel, javax.swing.GroupLayout.DEFAULT_SIZE, 420, Short.MAX_VALUE)
                    .addComponent(staffBalanceLabel, javax.swing.GroupLayout.DEFAULT_SIZE, 420, Short.MAX_VALUE)
                    .addComponent(amountLabel, javax.swing.GroupLayout.DEFAULT_SIZE, 420, Short.MAX_VALUE)
                    .addComponent(amountField, javax.swing.GroupLayout.DEFAULT_SIZE, 420, Short.MAX_VALUE)
                    .addComponent(destinationLabel, javax.swing.GroupLayout.DEFAULT_SIZE, 420, Short.MAX_VALUE)
                    .addComponent(toCashBox, javax.swing.GroupLayout.DEFAULT_SIZE, 420, Short.MAX_VALUE)
                    .addComponent(toStaffBox, javax.swing.GroupLayout.DEFAULT_SIZE, 420, Short.MAX_VALUE)
                    .addComponent(destinationStaffCombo, javax.swing.GroupLayout.DEFAULT_SIZE, 420, Short.MAX_VALUE)
                    .addComponent(toBankBox, javax.swing.GroupLayout.DEFAULT_SIZE, 420, Short.MAX_VALUE)
                    .addComponent(depositBankCombo, javax.swing.GroupLayout.DEFAULT_SIZE, 420, Short.MAX_VALUE)
                    .addComponent(postDateLabel, javax.swing.GroupLayout.DEFAULT_SIZE, 420, Short.MAX_VALUE)
                    .addComponent(postDateField, javax.swing.GroupLayout.DEFAULT_SIZE, 420, Short.MAX_VALUE)
                    .addComponent(jToolBar1, javax.swing.GroupLayout.DEFAULT_SIZE, 420, Short.MAX_VALUE))
                .addContainerGap())
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(titleLabel, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(staffLabel, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(staffBalanceLabel, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(amountLabel, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(amountField, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(destinationLabel, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(toCashBox, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(toStaffBox, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(destinationStaffCombo, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(toBankBox, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(depositBankCombo, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(postDateLabel, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(postDateField, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jToolBar1, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addContainerGap(javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );
    }// </editor-fold>

    // Variables declaration - do not modify
    private com.daldevex.salespoint.gui.desktop.components.inputs.FadeDecimalTextField amountField;
    private javax.swing.JLabel amountLabel;
    private javax.swing.JButton cancelButton;
    /**
     * Raw combo boxes; items are cast to their real types in the post handler.
     */
    private javax.swing.JComboBox depositBankCombo;
    private javax.swing.ButtonGroup destinationGroup;
    private javax.swing.JLabel destinationLabel;
    private javax.swing.JComboBox destinationStaffCombo;
    private javax.swing.JToolBar jToolBar1;
    private javax.swing.JButton postButton;
    private com.michaelbaranov.microba.calendar.DatePicker postDateField;
    private javax.swing.JLabel postDateLabel;
    private javax.swing.JLabel staffBalanceLabel;
    private javax.swing.JLabel staffLabel;
    private javax.swing.JLabel titleLabel;
    private javax.swing.JRadioButton toBankBox;
    private javax.swing.JRadioButton toCashBox;
    private javax.swing.JRadioButton toStaffBox;
    // End of variables declaration
}
