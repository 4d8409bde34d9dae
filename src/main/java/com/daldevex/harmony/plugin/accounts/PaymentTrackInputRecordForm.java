/*
 * Collects one payment against a customer invoice and builds a PaymentTrack from the form's
 * fields. The post button checks the invoice, the amount and the bank choice, then clears the
 * cancelled flag and hides the parent window; the cancel button sets the flag and hides it too.
 * cancelAction reports that flag, and inputAfterSubmit reads the fields at that point to fill a
 * new track. setParentUI has to be called before either button is pressed, because both hide that
 * window. The invoice list is fixed at construction: either the untreated invoices from a recent
 * date range, or one invoice passed in.
 */
package com.daldevex.harmony.plugin.accounts;

import com.daldevex.data.utils.CommonDateUtils;
import com.daldevex.data.utils.CommonRandomNoUtils;
import com.daldevex.harmony.UIContext;
import com.daldevex.harmony.actions.dialogs.NiceDialogInteractionManager;
import com.daldevex.harmony.dialogs.DataCapturingComponent;
import com.daldevex.harmony.panels.Fadable;
import com.daldevex.harmony.resources.themes.panels.Theme_F9F9F9_HarmonyPanel;
import com.daldevex.salespoint.entities.BankAccount;
import com.daldevex.salespoint.entities.CustomerInvoice;
import com.daldevex.salespoint.entities.PaymentMethod;
import com.daldevex.salespoint.entities.PaymentTrack;
import com.daldevex.salespoint.operations.invoicing.InvoiceOperations;

import ha.lang.L;

import java.awt.Window;
import java.util.Date;

import javax.swing.DefaultComboBoxModel;

/**
 * Form for a payment received as a deposit for an invoice: cash, a check or a card payment, its
 * amount, the bank it was lodged into and whether it is confirmed. Built with an invoice, the form
 * is for that invoice; built without, the user picks one of the invoices not yet treated from the
 * last three months. The caller saves the returned track and posts it to the accounts.
 */
public class PaymentTrackInputRecordForm extends Theme_F9F9F9_HarmonyPanel implements DataCapturingComponent<PaymentTrack> {

    /**
     * Starts true, and only a post that passes every check sets it false, so any other way the
     * panel is dismissed still reports cancelled.
     */
    private boolean cancelled = true;
    /**
     * Stays null until setParentUI is called; either button pressed before that throws
     * NullPointerException.
     */
    private Window parentUI;

    /**
     * Creates new form PaymentTrackInputRecordForm
     */
    public PaymentTrackInputRecordForm() {
        // Must run first: it creates invoiceCombo and paymentDateField, which the next lines use.
        initComponents();
        // The list is read once, here, so invoices created while the form is open do not appear
        // until a new form is built.
        InvoiceOperations.ListUntreatedInvoiceByDateOperation invoices = new InvoiceOperations.ListUntreatedInvoiceByDateOperation(
                CommonDateUtils.getBackDateFromToday("Months", 3), new Date());
        // If the operation returns an empty list, the combo has no selection and getInvoice
        // returns null, which the post check rejects.
        invoiceCombo.setModel(new DefaultComboBoxModel(invoices.operate().toArray()));
        initDate();
    }

    /**
     * Used when the invoice is already known.
     */
    public PaymentTrackInputRecordForm(CustomerInvoice invoice) {
        initComponents();
        // A model built from an array selects its first element, so this invoice is selected at
        // once; a null invoice leaves the selection null, which the post check rejects.
        invoiceCombo.setModel(new DefaultComboBoxModel(new Object[]{invoice}));
        // Disabled so the user cannot switch away from the given invoice.
        invoiceCombo.setEnabled(false);
        initDate();
    }

    /**
     * Defaults the payment date to the moment the form is built.
     */
    private void initDate() {
        // DatePicker.setDate declares PropertyVetoException; it is ignored here, and
        // inputAfterSubmit falls back to the current time whenever the picker's date is null.
        try {
            paymentDateField.setDate(new Date());
        } catch (java.beans.PropertyVetoException e) {
        }
    }

    /**
     * Both constructors put only invoices in invoiceCombo, so the cast holds; the result is null
     * when nothing is selected.
     */
    public CustomerInvoice getInvoice() {
        return (CustomerInvoice) invoiceCombo.getSelectedItem();
    }

    /**
     * A cash payment is lodged under "CASH", a check or card payment under the chosen bank's
     * account number. An unconfirmed payment waits for validity.
     */
    @Override
    public PaymentTrack inputAfterSubmit() {
        // The combo offers only CASH, BANK_CHECK and ECARD.
        PaymentMethod method = (PaymentMethod) paymentTypeCombo.getSelectedItem();
        // One date fills the lodgement date, the lodgement time and the validity date below; an
        // empty picker gives the current time.
        Date date = paymentDateField.getDate() == null ? new Date() : paymentDateField.getDate();
        PaymentTrack track = new PaymentTrack();
        track.setPaymentType(method);
        // The valid amount and the actual value both take the entered amount, with no deduction.
        track.setAmountValid(amountField.getCashValue());
        track.setActualValue(amountField.getCashValue());
        // The track is always in the sales currency at rate 1.0, so the amount is stored without
        // conversion.
        track.setCurr(UIContext.get().getSalesCurrency().getCcCode());
        track.setRates(1.0);
        // Cash counts as confirmed whatever the checkbox says. For example, BANK_CHECK with the
        // box cleared gives confirmed false and waitForValidity true, while BANK_CHECK with the
        // box ticked (its default) gives confirmed true.
        boolean confirmed = method == PaymentMethod.CASH || confirmedCheck.isSelected();
        track.setConfirmed(confirmed);
        track.setWaitForValidity(!confirmed);
        if (method == PaymentMethod.CASH) {
            track.setLodgmentBankId("CASH");
        } else {
            // Depends on the post check that a bank is chosen for non-cash methods; called with no
            // bank selected, this line throws NullPointerException.
            track.setLodgmentBankId(((BankAccount) bankCombo.getSelectedItem()).getAccountNo());
        }
        // Trimmed first, so a reference made only of spaces counts as empty.
        String reference = referenceField.getText().trim();
        // With no reference typed, a key from generateKey(16) becomes the tracking code.
        track.setTrackingCode(reference.isEmpty() ? CommonRandomNoUtils.generateKey(16) : reference);
        track.setLodgementDate(date);
        track.setLodgementTime(date);
        track.setValidityDate(date);
        track.setPurposeOfPayment(L.say("Payment Depost For Invoice #1", getInvoice().getInvoiceReference()));
        // Trimmed remarks; an empty field gives an empty string, not null.
        track.setRemarks(remarksField.getText().trim());
        return track;
    }

    /**
     * Reports the flag the two button handlers set.
     */
    @Override
    public boolean cancelAction() {
        return cancelled;
    }

    @Override
    public void resetPanel() {
    }

    @Override
    public void initResources(PaymentTrack oldData) {
    }

    /**
     * Stores the window that both buttons hide.
     */
    @Override
    public void setParentUI(Window window) {
        parentUI = window;
    }

    /**
     * The form itself is the panel the host shows.
     */
    @Override
    public Fadable formPanel() {
        return this;
    }

    /**
     * The checks run in order: invoice, then amount, then bank. The first one that fails shows its
     * alert and returns, leaving the flag as it was and the window open. For example, an amount of
     * 0 with an invoice chosen stops at the second check.
     */
    private void postButtonActionPerformed(java.awt.event.ActionEvent evt) {
        if (getInvoice() == null) {
            NiceDialogInteractionManager.alertInfo("Please choose the invoice paid for");
            return;
        }
        if (amountField.getCashValue() <= 0) {
            NiceDialogInteractionManager.alertInfo("Please provide the amount paid");
            return;
        }
        // BANK_CHECK and ECARD need a bank; CASH skips this check because inputAfterSubmit lodges
        // cash under "CASH".
        if (paymentTypeCombo.getSelectedItem() != PaymentMethod.CASH && bankCombo.getSelectedItem() == null) {
            NiceDialogInteractionManager.alertInfo("Please choose the bank the payment was lodged into");
            return;
        }
        // The flag is set before the window is hidden, so whatever resumes after the hide reads
        // false.
        cancelled = false;
        parentUI.setVisible(false);
    }

    /**
     * Sets the flag back to true, so a form that was posted and then shown again reports cancelled
     * if it is cancelled this time.
     */
    private void cancelButtonActionPerformed(java.awt.event.ActionEvent evt) {
        cancelled = true;
        parentUI.setVisible(false);
    }

    // <editor-fold defaultstate="collapsed" desc="Generated Code">
    private void initComponents() {

        titleLabel = new javax.swing.JLabel();
        invoiceLabel = new javax.swing.JLabel();
        invoiceCombo = new javax.swing.JComboBox();
        paymentTypeLabel = new javax.swing.JLabel();
        paymentTypeCombo = new javax.swing.JComboBox();
        amountLabel = new javax.swing.JLabel();
        amountField = new com.daldevex.salespoint.gui.desktop.components.inputs.FadeDecimalTextField();
        bankLabel = new javax.swing.JLabel();
        bankCombo = new javax.swing.JComboBox();
        referenceLabel = new javax.swing.JLabel();
        referenceField = new com.daldevex.salespoint.gui.desktop.components.inputs.FadeTextField();
        dateLabel = new javax.swing.JLabel();
        paymentDateField = new com.michaelbaranov.microba.calendar.DatePicker();
        confirmedCheck = new javax.swing.JCheckBox();
        remarksLabel = new javax.swing.JLabel();
        remarksField = new com.daldevex.salespoint.gui.desktop.components.inputs.FadeTextField();
        postButton = new javax.swing.JButton();
        cancelButton = new javax.swing.JButton();
        jToolBar1 = new javax.swing.JToolBar();

        // Turns off the themed panel's transparency and selects the F9F9F9 theme key.
        setApplyTranspenrencyPanel(false);
        setThemeKey("F9F9F9");

        titleLabel.setFont(com.daldevex.harmony.resources.UIFonts.get("SEGOE_UI_1_14"));
        titleLabel.setText("Payment Deposit For Invoice");

        invoiceLabel.setFont(com.daldevex.harmony.resources.UIFonts.get("SEGOE_UI_0_11"));
        invoiceLabel.setText("Invoice");

        invoiceCombo.setFont(com.daldevex.harmony.resources.UIFonts.get("SEGOE_UI_1_11"));

        paymentTypeLabel.setFont(com.daldevex.harmony.resources.UIFonts.get("SEGOE_UI_0_11"));
        paymentTypeLabel.setText("Paid By");

        paymentTypeCombo.setFont(com.daldevex.harmony.resources.UIFonts.get("SEGOE_UI_1_11"));
        // CASH is listed first, so a new form defaults to a cash payment, which needs no bank.
        paymentTypeCombo.setModel(new javax.swing.DefaultComboBoxModel(new PaymentMethod[] { PaymentMethod.CASH, PaymentMethod.BANK_CHECK, PaymentMethod.ECARD }));

        amountLabel.setFont(com.daldevex.harmony.resources.UIFonts.get("SEGOE_UI_0_11"));
        amountLabel.setText("Amount Paid");

        amountField.setFont(com.daldevex.harmony.resources.UIFonts.get("SEGOE_UI_1_13"));

        bankLabel.setFont(com.daldevex.harmony.resources.UIFonts.get("SEGOE_UI_0_11"));
        bankLabel.setText("Lodged Into Bank (Check/Card)");

        bankCombo.setFont(com.daldevex.harmony.resources.UIFonts.get("SEGOE_UI_1_11"));
        // The bank combo's contents come from BankOnlyAccountListModel; inputAfterSubmit casts the
        // selection to BankAccount.
        bankCombo.setModel(new BankOnlyAccountListModel());

        referenceLabel.setFont(com.daldevex.harmony.resources.UIFonts.get("SEGOE_UI_0_11"));
        referenceLabel.setText("Check No./Card Reference");

        referenceField.setFont(com.daldevex.harmony.resources.UIFonts.get("SEGOE_UI_0_13"));

        dateLabel.setFont(com.daldevex.harmony.resources.UIFonts.get("SEGOE_UI_0_11"));
        dateLabel.setText("Date Of Payment");

        confirmedCheck.setFont(com.daldevex.harmony.resources.UIFonts.get("SEGOE_UI_0_11"));
        confirmedCheck.setText("Payment Confirmed (Check Cleared/Card Settled)");
        confirmedCheck.setOpaque(false);
        // Ticked by default, so a check or card payment is recorded as confirmed unless the user
        // clears the box.
        confirmedCheck.setSelected(true);

        remarksLabel.setFont(com.daldevex.harmony.resources.UIFonts.get("SEGOE_UI_0_11"));
        remarksLabel.setText("Remarks");

        remarksField.setFont(com.daldevex.harmony.resources.UIFonts.get("SEGOE_UI_0_13"));

        postButton.setFont(com.daldevex.harmony.resources.UIFonts.get("SEGOE_UI_1_11"));
        postButton.setText("Post Payment");
        postButton.setFocusable(false);
        // Links the button to postButtonActionPerformed, the only path that sets cancelled to
        // false.
        postButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                postButtonActionPerformed(evt);
            }
        });

        cancelButton.setFont(com.daldevex.harmony.resources.UIFonts.get("SEGOE_UI_1_11"));
        cancelButton.setText("Cancel");
        cancelButton.setFocusable(false);
        // Links the button to cancelButtonActionPerformed.
        cancelButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                cancelButtonActionPerformed(evt);
            }
        });

        // A fixed toolbar that holds the post and cancel buttons.
        jToolBar1.setFloatable(false);
        jToolBar1.setOpaque(false);
        jToolBar1.add(postButton);
        jToolBar1.add(cancelButton);

        javax.swing.GroupLayout layout = new javax.swing.GroupLayout(this);
        this.setLayout(layout);
        // All components sit in one column. Each starts at 420 wide and can grow to fill the
        // panel's width.
        layout.setHorizontalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addComponent(titleLabel, javax.swing.GroupLayout.DEFAULT_SIZE, 420, Short.MAX_VALUE)
                    .addComponent(invoiceLabel, javax.swing.GroupLayout.DEFAULT_SIZE, 420, Short.MAX_VALUE)
                    .addComponent(invoiceCombo, javax.swing.GroupLayout.DEFAULT_SIZE, 420, Short.MAX_VALUE)
                    .addComponent(paymentTypeLabel, javax.swing.GroupLayout.DEFAULT_SIZE, 420, Short.MAX_VALUE)
                    .addComponent(paymentTypeCombo, javax.swing.GroupLayout.DEFAULT_SIZE, 420, Short.MAX_VALUE)
                    .addComponent(amountLabel, javax.swing.GroupLayout.DEFAULT_SIZE, 420, Short.MAX_VALUE)
                    .addComponent(amountField, javax.swing.GroupLayout.DEFAULT_SIZE, 420, Short.MAX_VALUE)
                    .addComponent(bankLabel, javax.swing.GroupLayout.DEFAULT_SIZE, 420, Short.MAX_VALUE)
                    .addComponent(bankCombo, javax.swing.GroupLayout.DEFAULT_SIZE, 420, Short.MAX_VALUE)
                    .addComponent(referenceLabel, javax.swing.GroupLayout.DEFAULT_SIZE, 420, Short.MAX_VALUE)
                    .addComponent(referenceField, javax.swing.GroupLayout.DEFAULT_SIZE, 420, Short.MAX_VALUE)
                    .addComponent(dateLabel, javax.swing.GroupLayout.DEFAULT_SIZE, 420, Short.MAX_VALUE)
                    .addComponent(paymentDateField, javax.swing.GroupLayout.DEFAULT_SIZE, 420, Short.MAX_VALUE)
                    .addComponent(confirmedCheck, javax.swing.GroupLayout.DEFAULT_SIZE, 420, Short.MAX_VALUE)
                    .addComponent(remarksLabel, javax.swing.GroupLayout.DEFAULT_SIZE, 420, Short.MAX_VALUE)
                    .addComponent(remarksField, javax.swing.GroupLayout.DEFAULT_SIZE, 420, Short.MAX_VALUE)
                    .addComponent(jToolBar1, javax.swing.GroupLayout.DEFAULT_SIZE, 420, Short.MAX_VALUE))
                .addContainerGap())
        );
        // Components stack top to bottom at their preferred heights; the final gap can grow, so
        // extra height collects below the toolbar.
        layout.setVerticalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(titleLabel, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(invoiceLabel, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(invoiceCombo, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(paymentTypeLabel, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(paymentTypeCombo, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(amountLabel, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(amountField, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(bankLabel, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(bankCombo, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(referenceLabel, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(referenceField, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(dateLabel, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(paymentDateField, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(confirmedCheck, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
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
    private com.daldevex.salespoint.gui.desktop.components.inputs.FadeDecimalTextField amountField;
    private javax.swing.JLabel amountLabel;
    /**
     * Its selection is cast to BankAccount in inputAfterSubmit.
     */
    private javax.swing.JComboBox bankCombo;
    private javax.swing.JLabel bankLabel;
    private javax.swing.JButton cancelButton;
    /**
     * Has no effect for cash payments; see inputAfterSubmit.
     */
    private javax.swing.JCheckBox confirmedCheck;
    private javax.swing.JLabel dateLabel;
    /**
     * Source of getInvoice; disabled when the form is built for one invoice.
     */
    private javax.swing.JComboBox invoiceCombo;
    private javax.swing.JLabel invoiceLabel;
    private javax.swing.JToolBar jToolBar1;
    /**
     * May hold a null date, which inputAfterSubmit replaces with the current time.
     */
    private com.michaelbaranov.microba.calendar.DatePicker paymentDateField;
    /**
     * Its selection decides both whether a bank is required and whether a payment counts as
     * confirmed.
     */
    private javax.swing.JComboBox paymentTypeCombo;
    private javax.swing.JLabel paymentTypeLabel;
    private javax.swing.JButton postButton;
    private com.daldevex.salespoint.gui.desktop.components.inputs.FadeTextField referenceField;
    private javax.swing.JLabel referenceLabel;
    private com.daldevex.salespoint.gui.desktop.components.inputs.FadeTextField remarksField;
    private javax.swing.JLabel remarksLabel;
    private javax.swing.JLabel titleLabel;
    // End of variables declaration
}
