/*
 * Records a cash back, where a customer pays by card on a POS terminal and receives the same
 * amount in cash, as a confirmed PaymentTrack. The caller builds the panel with a user and may
 * call init to show that user's cash at hand for today. setProcessInternal chooses what Post does.
 * When it is off, Post checks the fields, clears the cancelled flag and closes, and the caller
 * reads inputAfterSubmit. When it is on, Post builds the record, posts it through
 * PostCashBackTransaction against the chosen POS bank, reloads any model given to addModel, then
 * clears the form and refreshes the cash at hand. The panel stays open for the next entry. Close
 * sets the cancelled flag in either mode. The list of POS banks is read once, when the panel is
 * built.
 */
package com.daldevex.harmony.plugin.accounts;

import com.daldevex.data.utils.CommonDateUtils;
import com.daldevex.data.utils.CommonMathsUtil;
import com.daldevex.desktop.tables.AbstractDataManagementTableModel;
import com.daldevex.harmony.UIContext;
import com.daldevex.harmony.actions.dialogs.NiceDialogInteractionManager;
import com.daldevex.harmony.dialogs.DataCapturingComponent;
import com.daldevex.harmony.resources.themes.panels.Theme_F9F9F9_HarmonyPanel;
import com.daldevex.salespoint.entities.BankAccount;
import com.daldevex.salespoint.entities.PaymentMethod;
import com.daldevex.salespoint.entities.PaymentTrack;
import com.daldevex.salespoint.entities.UserKeys;
import com.daldevex.salespoint.operations.accounts.AccountsManager;
import com.daldevex.salespoint.operations.accounts.finance.CashBalancingAssistant;

import ha.lang.L;

import java.util.Date;

/**
 * Form for a cash back: a customer pays by card on a POS terminal and is given the amount in cash.
 * The record is a confirmed CASH_BACK payment of the user on the terminal's bank. When the panel
 * processes internally it posts the cash back itself (closed, between the bank and cash accounts)
 * and reloads the payment model; otherwise Post only closes it and the caller reads the record.
 */
public class CashBackPostingPanel extends Theme_F9F9F9_HarmonyPanel implements DataCapturingComponent<PaymentTrack> {

    /**
     * The staff member recorded on every payment built here, and the user whose cash at hand init
     * shows. The constructor sets it and init replaces it.
     */
    private UserKeys user;
    /**
     * Optional. When it is set, the model is reloaded after each successful internal post. When it
     * is null, the reload is skipped.
     */
    private AbstractDataManagementTableModel<PaymentTrack> model;
    /**
     * False unless the caller turns it on, in which case Post hands the record back instead of
     * posting it.
     */
    private boolean processInternal;
    /**
     * Starts true, so closing the panel any other way counts as a cancel. It becomes false only
     * when Post passes its checks with internal processing off. Successful internal posts leave it
     * true.
     */
    private boolean cancelled = true;

    /**
     * Creates new form CashBackPostingPanel
     */
    public CashBackPostingPanel(UserKeys user) {
        // The user is stored before the widgets are built. The cash label shows its 0.00
        // placeholder until init runs.
        this.user = user;
        initComponents();
        // Preselects today. A veto from the picker is dropped, and inputAfterSubmit falls back to
        // the current time when the picker is empty.
        try {
            postDateField.setDate(new Date());
        } catch (java.beans.PropertyVetoException e) {
        }
    }

    /**
     * Shows the user's cash at hand for today.
     */
    public void init(UserKeys user) {
        this.user = user;
        // The date label always shows the current date, not the date chosen in the picker.
        dateLabel.setText(L.say("Date: #1", new String[]{CommonDateUtils.formatDate3(new Date())}));
        // The balancing assistant works out cash at hand for this user and the current date. Its
        // values are computed before the cash is read, and a null result is shown as 0.
        CashBalancingAssistant assistant = new CashBalancingAssistant(user, new Date());
        assistant.computeValues();
        Long cash = assistant.calculateCash();
        cashBalanceLabel.setText(L.say("Cash At Hand: #1", CommonMathsUtil.formatToOrdinaryViewable(cash == null ? 0L : cash)));
    }

    /**
     * Read each time Post is pressed, so it takes effect from the next press.
     */
    public void setProcessInternal(boolean processInternal) {
        this.processInternal = processInternal;
    }

    /**
     * The model to reload after each internal post. It is not needed when the caller posts the
     * record itself.
     */
    public void addModel(AbstractDataManagementTableModel<PaymentTrack> model) {
        this.model = model;
    }

    /**
     * The combo holds BankAccount items from BankPOSAccountListModel, and the result is null when
     * nothing is selected.
     */
    private BankAccount getPOSBankAccount() {
        return (BankAccount) posBankCombo.getSelectedItem();
    }

    @Override
    public PaymentTrack inputAfterSubmit() {
        // An empty picker falls back to the current time. This one Date fills the lodgement date,
        // the lodgement time and the validity date.
        Date date = postDateField.getDate() == null ? new Date() : postDateField.getDate();
        PaymentTrack ptrack = new PaymentTrack();
        // The payment is built already confirmed and not waiting on validity.
        ptrack.setConfirmed(true);
        ptrack.setWaitForValidity(false);
        // The valid amount and the actual value both hold the cash given out. For example, 2000
        // entered gives 2000 in each field.
        ptrack.setAmountValid(amountField.getCashValue());
        ptrack.setActualValue(amountField.getCashValue());
        // The currency is the sales currency's code with a rate of 1.0, so the amount is taken as
        // it is.
        ptrack.setCurr(UIContext.get().getSalesCurrency().getCcCode());
        ptrack.setRates(1.0);
        ptrack.setPaymentType(PaymentMethod.CASH_BACK);
        ptrack.setPurposeOfPayment("Cashback");
        // The lodgement bank is the account number of the POS terminal's bank, and the card
        // payment is tied to that account.
        ptrack.setLodgmentBankId(getPOSBankAccount().getAccountNo());
        ptrack.setLodgementDate(date);
        ptrack.setLodgementTime(date);
        ptrack.setValidityDate(date);
        // Both customer fields are optional and trimmed. The mobile number goes into the customer
        // id and the name into the remarks, so a blank field stores an empty string.
        ptrack.setCustomerId(customerMobileField.getText().trim());
        ptrack.setRemarks(customerNameField.getText().trim());
        // The staff member is the user from the constructor or from the latest init call.
        ptrack.setStaff(user);
        return ptrack;
    }

    @Override
    public boolean cancelAction() {
        return cancelled;
    }

    /**
     * Clears the amount and the customer fields but keeps the chosen bank and date, so the next
     * cash back on the same terminal needs only its own amount and customer entered.
     */
    @Override
    public void resetPanel() {
        amountField.setCashValue(0L);
        customerNameField.setText("");
        customerMobileField.setText("");
    }

    /**
     * The given record is ignored, and each cash back starts from the form's current state.
     */
    @Override
    public void initResources(PaymentTrack oldData) {
    }

    private void postButtonActionPerformed(java.awt.event.ActionEvent evt) {
        // The bank is checked before the amount. The first check that fails shows its message and
        // returns with the panel still open.
        if (getPOSBankAccount() == null) {
            NiceDialogInteractionManager.alertInfo("Please choose the bank of the POS terminal");
            return;
        }
        if (amountField.getCashValue() <= 0) {
            NiceDialogInteractionManager.alertInfo("Please provide the cash given to the customer");
            return;
        }
        // In hand-back mode the panel only marks the input as accepted and closes. Posting is left
        // to the caller, which reads inputAfterSubmit.
        if (!processInternal) {
            cancelled = false;
            close();
            return;
        }
        // The record is built once, and its lodgement date is passed to the posting, so both carry
        // the same date.
        PaymentTrack track = inputAfterSubmit();
        // Posts the payment against the selected POS bank. The returned flag decides which message
        // is shown.
        boolean posted = new AccountsManager.PostCashBackTransaction(getPOSBankAccount(), track, track.getLodgementDate()).operate();
        if (posted) {
            NiceDialogInteractionManager.alertInfo("Cash Back Posted Successfully!");
            // The model is reloaded before the form is cleared, so the table picks up the new
            // payment.
            if (model != null) {
                model.reloadModel();
            }
            // On success the form is cleared and init recomputes today's cash at hand for the same
            // user. The panel stays open for another entry.
            resetPanel();
            init(user);
        } else {
            // On failure every field keeps its value, so the same cash back can be tried again.
            NiceDialogInteractionManager.alertInfo("Unable to post the cash back");
        }
    }

    /**
     * Works the same way in both modes: marks the panel cancelled and closes it without reading
     * any field.
     */
    private void cancelButtonActionPerformed(java.awt.event.ActionEvent evt) {
        cancelled = true;
        close();
    }

    // <editor-fold defaultstate="collapsed" desc="Generated Code">
    private void initComponents() {

        titleLabel = new javax.swing.JLabel();
        dateLabel = new javax.swing.JLabel();
        cashBalanceLabel = new javax.swing.JLabel();
        bankLabel = new javax.swing.JLabel();
        posBankCombo = new javax.swing.JComboBox();
        amountLabel = new javax.swing.JLabel();
        amountField = new com.daldevex.salespoint.gui.desktop.components.inputs.FadeDecimalTextField();
        customerNameLabel = new javax.swing.JLabel();
        customerNameField = new com.daldevex.salespoint.gui.desktop.components.inputs.FadeTextField();
        customerMobileLabel = new javax.swing.JLabel();
        customerMobileField = new com.daldevex.salespoint.gui.desktop.components.inputs.FadeTextField();
        postDateLabel = new javax.swing.JLabel();
        postDateField = new com.michaelbaranov.microba.calendar.DatePicker();
        postButton = new javax.swing.JButton();
        cancelButton = new javax.swing.JButton();
        jToolBar1 = new javax.swing.JToolBar();

        setApplyTranspenrencyPanel(false);
        setThemeKey("F9F9F9");

        titleLabel.setFont(com.daldevex.harmony.resources.UIFonts.get("SEGOE_UI_1_14"));
        titleLabel.setText("<html>Cash Back: Card Payment Into Bank, Cash Given Out</html>");

        dateLabel.setFont(com.daldevex.harmony.resources.UIFonts.get("SEGOE_UI_0_11"));
        dateLabel.setText("Date:");

        cashBalanceLabel.setFont(com.daldevex.harmony.resources.UIFonts.get("SEGOE_UI_1_12"));
        cashBalanceLabel.setText("Cash At Hand: 0.00");

        bankLabel.setFont(com.daldevex.harmony.resources.UIFonts.get("SEGOE_UI_0_11"));
        bankLabel.setText("<html><b>POS Terminal Bank Account</b></html>");

        posBankCombo.setFont(com.daldevex.harmony.resources.UIFonts.get("SEGOE_UI_1_11"));
        // The POS banks are read once, here. Accounts added later only appear after a new model is
        // set on the combo.
        posBankCombo.setModel(new BankPOSAccountListModel());

        amountLabel.setFont(com.daldevex.harmony.resources.UIFonts.get("SEGOE_UI_0_11"));
        amountLabel.setText("<html><b>Cash Given To Customer</b></html>");

        amountField.setFont(com.daldevex.harmony.resources.UIFonts.get("SEGOE_UI_1_13"));

        customerNameLabel.setFont(com.daldevex.harmony.resources.UIFonts.get("SEGOE_UI_0_11"));
        customerNameLabel.setText("Customer Name (Optional)");

        customerNameField.setFont(com.daldevex.harmony.resources.UIFonts.get("SEGOE_UI_0_13"));

        customerMobileLabel.setFont(com.daldevex.harmony.resources.UIFonts.get("SEGOE_UI_0_11"));
        customerMobileLabel.setText("Customer Mobile No. (Optional)");

        customerMobileField.setFont(com.daldevex.harmony.resources.UIFonts.get("SEGOE_UI_0_13"));

        postDateLabel.setFont(com.daldevex.harmony.resources.UIFonts.get("SEGOE_UI_0_11"));
        postDateLabel.setText("Date Of Cash Back");

        postButton.setFont(com.daldevex.harmony.resources.UIFonts.get("SEGOE_UI_1_11"));
        postButton.setText("Post Cash Back");
        postButton.setFocusable(false);
        // Each button forwards its click to its own handler method.
        postButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                postButtonActionPerformed(evt);
            }
        });

        cancelButton.setFont(com.daldevex.harmony.resources.UIFonts.get("SEGOE_UI_1_11"));
        // The cancel button is labelled Close, since in internal mode it ends a session in which
        // several cash backs may already have been posted.
        cancelButton.setText("Close");
        cancelButton.setFocusable(false);
        cancelButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                cancelButtonActionPerformed(evt);
            }
        });

        jToolBar1.setFloatable(false);
        jToolBar1.setOpaque(false);
        jToolBar1.add(postButton);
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
                    .addComponent(dateLabel, javax.swing.GroupLayout.DEFAULT_SIZE, 420, Short.MAX_VALUE)
                    .addComponent(cashBalanceLabel, javax.swing.GroupLayout.DEFAULT_SIZE, 420, Short.MAX_VALUE)
                    .addComponent(bankLabel, javax.swing.GroupLayout.DEFAULT_SIZE, 420, Short.MAX_VALUE)
                    .addComponent(posBankCombo, javax.swing.GroupLayout.DEFAULT_SIZE, 420, Short.MAX_VALUE)
                    .addComponent(amountLabel, javax.swing.GroupLayout.DEFAULT_SIZE, 420, Short.MAX_VALUE)
                    .addComponent(amountField, javax.swing.GroupLayout.DEFAULT_SIZE, 420, Short.MAX_VALUE)
                    .addComponent(customerNameLabel, javax.swing.GroupLayout.DEFAULT_SIZE, 420, Short.MAX_VALUE)
                    .addComponent(customerNameField, javax.swing.GroupLayout.DEFAULT_SIZE, 420, Short.MAX_VALUE)
                    .addComponent(customerMobileLabel, javax.swing.GroupLayout.DEFAULT_SIZE, 420, Short.MAX_VALUE)
                    .addComponent(customerMobileField, javax.swing.GroupLayout.DEFAULT_SIZE, 420, Short.MAX_VALUE)
                    .addComponent(postDateLabel, javax.swing.GroupLayout.DEFAULT_SIZE, 420, Short.MAX_VALUE)
                    .addComponent(postDateField, javax.swing.GroupLayout.DEFAULT_SIZE, 420, Short.MAX_VALUE)
                    .addComponent(jToolBar1, javax.swing.GroupLayout.DEFAULT_SIZE, 420, Short.MAX_VALUE))
                .addContainerGap())
        );
        // The components stack top to bottom at their preferred heights. The last container gap
        // takes up any extra height.
        layout.setVerticalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(titleLabel, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(dateLabel, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(cashBalanceLabel, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(bankLabel, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(posBankCombo, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(amountLabel, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(amountField, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(customerNameLabel, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(customerNameField, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(customerMobileLabel, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(customerMobileField, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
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
    private javax.swing.JLabel bankLabel;
    private javax.swing.JButton cancelButton;
    /**
     * Shows the user's cash at hand, refreshed by init, including after each internal post.
     */
    private javax.swing.JLabel cashBalanceLabel;
    private com.daldevex.salespoint.gui.desktop.components.inputs.FadeTextField customerMobileField;
    private javax.swing.JLabel customerMobileLabel;
    private com.daldevex.salespoint.gui.desktop.components.inputs.FadeTextField customerNameField;
    private javax.swing.JLabel customerNameLabel;
    private javax.swing.JLabel dateLabel;
    private javax.swing.JToolBar jToolBar1;
    /**
     * Holds the BankAccount items that have a payment terminal. Its selection is the bank for both
     * the check and the posting.
     */
    private javax.swing.JComboBox posBankCombo;
    private javax.swing.JButton postButton;
    /**
     * Its date, or the current time when it is empty, fills the payment's lodgement and validity
     * dates.
     */
    private com.michaelbaranov.microba.calendar.DatePicker postDateField;
    private javax.swing.JLabel postDateLabel;
    private javax.swing.JLabel titleLabel;
    // End of variables declaration
}
