/*
 * Credits one staff's petty cash from cash at hand or from a chosen bank account, and serves as a
 * base that subclasses adjust through protected widgets and onPosted. The staff combo drives
 * showStaffBalance, which recomputes the selected staff's balance through a fresh
 * CashBalancingAssistant. postButtonActionPerformed checks the inputs, calls
 * AccountsManager.PostOpeningCashOperation, builds a PaymentTrack describing the posting and
 * passes it to onPosted. CashToPettyCashPostingPanel hides the bank controls, so its postings
 * always come from cash, and overrides onPosted to keep the record, reload a ledger model and
 * close. poster is the only state carried between calls.
 */
package com.daldevex.harmony.plugin.accounts;

import com.daldevex.data.utils.CommonDateUtils;
import com.daldevex.data.utils.CommonMathsUtil;
import com.daldevex.harmony.UIContext;
import com.daldevex.harmony.actions.dialogs.NiceDialogInteractionManager;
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
 * Form that credits a staff's opening/petty cash account from cash at hand or from a bank
 * account, and posts it itself: the staff's petty cash is debited and the cash or bank account
 * credited, under one transaction number. The staff's petty cash balance is shown and refreshed
 * after each posting.
 */
public class CreditPettyCashPostingPanel extends Theme_F9F9F9_HarmonyPanel {

    /**
     * The user recorded as making the posting. It is set by the constructor, replaced by init, and
     * if null the current user from UIContext is used at post time.
     */
    private UserKeys poster;

    /**
     * Creates new form CreditPettyCashPostingPanel for the posting user.
     */
    public CreditPettyCashPostingPanel(UserKeys user) {
        this.poster = user;
        // Widgets must exist before the date picker is set below.
        initComponents();
        try {
            // A PropertyVetoException is swallowed; a null picker date is replaced by the current
            // time at post time.
            postDateField.setDate(new Date());
        } catch (java.beans.PropertyVetoException e) {
        }
    }

    /**
     * Selects the user's own petty cash account and shows its balance.
     */
    public void init(UserKeys user) {
        // init may run after construction, as the subclass constructor does, and it also resets
        // the poster to the given user.
        this.poster = user;
        // The label shows today's date, not the posting date chosen in the picker.
        dateLabel.setText(L.say("Date: #1", new String[]{CommonDateUtils.formatDate3(new Date())}));
        // Pre-selects the user as the staff being credited. This only takes effect if the combo's
        // model holds an item equal to user; otherwise the earlier selection remains.
        staffChoiceCombo.setSelectedItem(user);
        // An explicit refresh, so the label matches the staff now selected.
        showStaffBalance();
    }

    private void showStaffBalance() {
        // The staff comes from the combo rather than from a field, so the balance always follows
        // the current selection. With nothing selected the label keeps its previous text,
        // initially "Petty Cash Balance: 0.00".
        UserKeys staff = (UserKeys) staffChoiceCombo.getSelectedItem();
        if (staff == null) {
            return;
        }
        // A new assistant is built and dated now on every call. computeValues runs before the
        // balance is requested, and a null balance is shown as zero.
        CashBalancingAssistant assistant = new CashBalancingAssistant(staff, new Date());
        assistant.computeValues(staff);
        Long balance = assistant.calculateActualPettyCashBalanceForStaff(staff);
        staffBalanceLabel.setText(L.say("Petty Cash Balance: #1", CommonMathsUtil.formatToOrdinaryViewable(balance == null ? 0L : balance)));
    }

    /**
     * Called with the record of each successful posting.
     */
    protected void onPosted(PaymentTrack posted) {
        // Clearing the amount means a second click without a new amount stops at the amount check
        // instead of posting again. The balance is then recomputed so it includes this posting.
        amountField.setCashValue(0L);
        showStaffBalance();
        // A subclass override replaces all three steps; CashToPettyCashPostingPanel closes the
        // dialog instead.
        NiceDialogInteractionManager.alertInfo("Posted Successfully!");
    }

    private void staffChoiceComboActionPerformed(java.awt.event.ActionEvent evt) {
        // Every selection change recomputes the balance, building a new CashBalancingAssistant
        // each time.
        showStaffBalance();
    }

    /**
     * The checks run in the order staff, amount, bank, and each failure alerts and returns without
     * posting. On success the record is built and onPosted runs last.
     */
    private void postButtonActionPerformed(java.awt.event.ActionEvent evt) {
        UserKeys staff = (UserKeys) staffChoiceCombo.getSelectedItem();
        long amount = amountField.getCashValue();
        // bank is read before the checks and is null when the box is unticked, which means the
        // money comes from cash at hand. In CashToPettyCashPostingPanel the box is hidden and
        // never ticked, so bank is always null there.
        BankAccount bank = fromBankCheck.isSelected() ? (BankAccount) bankListCombo.getSelectedItem() : null;
        if (staff == null) {
            NiceDialogInteractionManager.alertInfo("Please choose the staff whose petty cash is credited");
            return;
        }
        // Example: an amount of 0 stops here. An amount of 2500 with the box unticked passes on
        // with bank null.
        if (amount <= 0) {
            NiceDialogInteractionManager.alertInfo("Please provide the amount to credit");
            return;
        }
        // Only a ticked box requires a bank; an unticked box ignores whatever the bank combo
        // shows.
        if (fromBankCheck.isSelected() && bank == null) {
            NiceDialogInteractionManager.alertInfo("Please choose the bank account the cash is taken from");
            return;
        }
        // The given poster wins; the logged-in user is only a fallback when poster is null.
        UserKeys postingStaff = poster != null ? poster : UIContext.get().loadCurrentUser();
        // The same date goes to the operation and to all three date fields of the record.
        Date date = postDateField.getDate() == null ? new Date() : postDateField.getDate();
        // The reference is trimmed and may be empty. It is passed to the operation and saved as
        // the record's remarks.
        String reference = referenceField.getText().trim();
        // The number is generated under PETTY_CASH_ACCOUNT. The same string goes to the operation
        // and becomes the record's tracking code, which links the record to the ledger entries.
        String transactionNo = UIContext.get().createTransactionNo(postingStaff, ShopAccountType.PETTY_CASH_ACCOUNT);
        // Arguments: amount, poster, credited staff, bank (null for cash at hand), transaction
        // number, date and reference.
        boolean posted = new AccountsManager.PostOpeningCashOperation(amount, postingStaff, staff, bank, transactionNo, date, reference).operate();
        // On failure the fields keep their values so the user can correct them and post again;
        // onPosted is not called.
        if (!posted) {
            NiceDialogInteractionManager.alertInfo("Unable to post the petty cash");
            return;
        }
        // The record is built only after a successful post. It is not saved here; it is only
        // passed to onPosted.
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
        // "CASH" for a posting from cash at hand, otherwise the bank's account number. Example:
        // box unticked gives "CASH".
        track.setLodgmentBankId(bank == null ? "CASH" : bank.getAccountNo());
        track.setTrackingCode(transactionNo);
        // This purpose text differs from the "Petty cash closed" used by
        // CloseCashForCashierPostingPanel, so the two kinds of record can be told apart.
        track.setPurposeOfPayment("Petty Cash");
        track.setRemarks(reference);
        // The record belongs to the staff whose petty cash was credited, not to the poster.
        track.setStaff(staff);
        track.setLodgementDate(date);
        track.setLodgementTime(date);
        track.setValidityDate(date);
        // Called last, so an override receives a fully filled record.
        onPosted(track);
    }

    private void cancelButtonActionPerformed(java.awt.event.ActionEvent evt) {
        // Closes without posting. In CashToPettyCashPostingPanel this leaves its record null, so
        // the caller treats the dialog as cancelled.
        close();
    }

    // <editor-fold defaultstate="collapsed" desc="Generated Code">
    private void initComponents() {

        // All widgets, including the protected ones the subclass reconfigures, are created here,
        // so initComponents must finish before the subclass constructor touches them.
        titleLabel = new javax.swing.JLabel();
        dateLabel = new javax.swing.JLabel();
        staffLabel = new javax.swing.JLabel();
        staffChoiceCombo = new javax.swing.JComboBox();
        staffBalanceLabel = new javax.swing.JLabel();
        amountLabel = new javax.swing.JLabel();
        amountField = new com.daldevex.salespoint.gui.desktop.components.inputs.FadeDecimalTextField();
        fromBankCheck = new javax.swing.JCheckBox();
        bankListCombo = new javax.swing.JComboBox();
        referenceLabel = new javax.swing.JLabel();
        referenceField = new com.daldevex.salespoint.gui.desktop.components.inputs.FadeTextField();
        postDateLabel = new javax.swing.JLabel();
        postDateField = new com.michaelbaranov.microba.calendar.DatePicker();
        postButton = new javax.swing.JButton();
        cancelButton = new javax.swing.JButton();
        jToolBar1 = new javax.swing.JToolBar();

        setApplyTranspenrencyPanel(false);
        setThemeKey("F9F9F9");

        titleLabel.setFont(com.daldevex.harmony.resources.UIFonts.get("SEGOE_UI_1_14"));
        titleLabel.setText("<html>Credit Staff Opening/Petty Cash</html>");

        dateLabel.setFont(com.daldevex.harmony.resources.UIFonts.get("SEGOE_UI_0_11"));
        dateLabel.setText("Date:");

        staffLabel.setFont(com.daldevex.harmony.resources.UIFonts.get("SEGOE_UI_0_11"));
        staffLabel.setText("<html><b>Staff Whose Petty Cash Is Credited</b></html>");

        staffChoiceCombo.setFont(com.daldevex.harmony.resources.UIFonts.get("SEGOE_UI_1_11"));
        staffChoiceCombo.setModel(new com.daldevex.harmony.plugin.accounts.hr.UserKeyComboModel());
        // Every action on the combo, including the one init triggers by selecting the user,
        // refreshes the balance label.
        staffChoiceCombo.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                staffChoiceComboActionPerformed(evt);
            }
        });

        staffBalanceLabel.setFont(com.daldevex.harmony.resources.UIFonts.get("SEGOE_UI_1_12"));
        staffBalanceLabel.setText("Petty Cash Balance: 0.00");

        amountLabel.setFont(com.daldevex.harmony.resources.UIFonts.get("SEGOE_UI_0_11"));
        amountLabel.setText("<html><b>Amount To Credit</b></html>");

        amountField.setFont(com.daldevex.harmony.resources.UIFonts.get("SEGOE_UI_1_13"));

        fromBankCheck.setFont(com.daldevex.harmony.resources.UIFonts.get("SEGOE_UI_0_11"));
        fromBankCheck.setText("Paid From A Bank Account (Otherwise From Cash At Hand)");
        fromBankCheck.setOpaque(false);

        bankListCombo.setFont(com.daldevex.harmony.resources.UIFonts.get("SEGOE_UI_1_11"));
        // The post handler casts this combo's selection to BankAccount, so the model must hold
        // BankAccount items.
        bankListCombo.setModel(new BankAccountListModel());

        referenceLabel.setFont(com.daldevex.harmony.resources.UIFonts.get("SEGOE_UI_0_11"));
        referenceLabel.setText("Check No./Reference");

        referenceField.setFont(com.daldevex.harmony.resources.UIFonts.get("SEGOE_UI_0_13"));

        postDateLabel.setFont(com.daldevex.harmony.resources.UIFonts.get("SEGOE_UI_0_11"));
        postDateLabel.setText("Date Of Posting");

        postButton.setFont(com.daldevex.harmony.resources.UIFonts.get("SEGOE_UI_1_11"));
        postButton.setText("Post Petty Cash");
        postButton.setFocusable(false);
        // The non-focusable buttons delegate to the handlers above without taking keyboard focus
        // from the input fields.
        postButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                postButtonActionPerformed(evt);
            }
        });

        cancelButton.setFont(com.daldevex.harmony.resources.UIFonts.get("SEGOE_UI_1_11"));
        cancelButton.setText("Close");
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

        // One column: every widget starts at a width of 420 and stretches with the panel. They are
        // stacked vertically at preferred heights, and spare height goes below the toolbar.
        javax.swing.GroupLayout layout = new javax.swing.GroupLayout(this);
        this.setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addComponent(titleLabel, javax.swing.GroupLayout.DEFAULT_SIZE, 420, Short.MAX_VALUE)
                    .addComponent(dateLabel, javax.swing.GroupLayout.DEFAULT_SIZE, 420, Short.MAX_VALUE)
                    .addComponent(staffLabel, javax.swing.GroupLayout.DEFAULT_SIZE, 420, Short.MAX_VALUE)
                    .addComponent(staffChoiceCombo, javax.swing.GroupLayout.DEFAULT_SIZE, 420, Short.MAX_VALUE)
                    .addComponent(staffBalanceLabel, javax.swing.GroupLayout.DEFAULT_SIZE, 420, Short.MAX_VALUE)
                    .addComponent(amountLabel, javax.swing.GroupLayout.DEFAULT_SIZE, 420, Short.MAX_VALUE)
                    .addComponent(amountField, javax.swing.GroupLayout.DEFAULT_SIZE, 420, Short.MAX_VALUE)
                    .addComponent(fromBankCheck, javax.swing.GroupLayout.DEFAULT_SIZE, 420, Short.MAX_VALUE)
                    .addComponent(bankListCombo, javax.swing.GroupLayout.DEFAULT_SIZE, 420, Short.MAX_VALUE)
                    .addComponent(referenceLabel, javax.swing.GroupLayout.DEFAULT_SIZE, 420, Short.MAX_VALUE)
                    .addComponent(referenceField, javax.swing.GroupLayout.DEFAULT_SIZE, 420, Short.MAX_VALUE)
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
                .addComponent(dateLabel, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(staffLabel, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(staffChoiceCombo, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(staffBalanceLabel, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(amountLabel, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(amountField, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(fromBankCheck, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(bankListCombo, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(referenceLabel, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(referenceField, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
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
    protected com.daldevex.salespoint.gui.desktop.components.inputs.FadeDecimalTextField amountField;
    private javax.swing.JLabel amountLabel;
    /**
     * Protected so a subclass can hide it. A hidden combo is never read, because bank is only
     * taken from it when fromBankCheck is ticked.
     */
    protected javax.swing.JComboBox bankListCombo;
    private javax.swing.JButton cancelButton;
    private javax.swing.JLabel dateLabel;
    /**
     * Protected, so hiding it leaves it unticked and makes every posting come from cash at hand.
     */
    protected javax.swing.JCheckBox fromBankCheck;
    private javax.swing.JToolBar jToolBar1;
    private javax.swing.JButton postButton;
    private com.michaelbaranov.microba.calendar.DatePicker postDateField;
    private javax.swing.JLabel postDateLabel;
    private com.daldevex.salespoint.gui.desktop.components.inputs.FadeTextField referenceField;
    private javax.swing.JLabel referenceLabel;
    private javax.swing.JLabel staffBalanceLabel;
    private javax.swing.JComboBox staffChoiceCombo;
    private javax.swing.JLabel staffLabel;
    /**
     * Protected so a subclass can retitle the form, as CashToPettyCashPostingPanel does.
     */
    protected javax.swing.JLabel titleLabel;
    // End of variables declaration
}
