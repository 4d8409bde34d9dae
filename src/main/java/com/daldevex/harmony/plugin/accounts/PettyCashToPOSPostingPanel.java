/*
 * Captures a move of cash from a staff member's petty cash into a POS bank account and hands it
 * back as a PaymentTrack for the caller to post. The constructor builds the widgets, stamps
 * today's date, selects the given user and shows that staff's petty cash balance. Choosing another
 * staff in the combo recomputes the balance. Post checks that a staff and a POS bank are chosen,
 * clears the cancelled flag and closes, while Cancel sets the flag and closes. The caller reads
 * cancelAction and, when it is false, calls inputAfterSubmit, which copies the amount, bank, date
 * and staff into a confirmed petty cash track.
 */
package com.daldevex.harmony.plugin.accounts;

import com.daldevex.data.utils.CommonDateUtils;
import com.daldevex.data.utils.CommonMathsUtil;
import com.daldevex.harmony.UIContext;
import com.daldevex.harmony.actions.dialogs.NiceDialogInteractionManager;
import com.daldevex.harmony.dialogs.DataCapturingComponent;
import com.daldevex.harmony.resources.themes.panels.Theme_F9F9F9_HarmonyPanel;
import com.daldevex.salespoint.entities.BankAccount;
import com.daldevex.salespoint.entities.PaymentMethod;
import com.daldevex.salespoint.entities.PaymentTrack;
import com.daldevex.salespoint.entities.UserKeys;
import com.daldevex.salespoint.operations.accounts.finance.CashBalancingAssistant;

import ha.lang.L;

import java.util.Date;

/**
 * Form for moving cash from a staff's petty cash into a POS bank account. It only captures the
 * staff, the POS bank, the date and the amount (the returned record's actual value); the caller
 * posts the move.
 */
public class PettyCashToPOSPostingPanel extends Theme_F9F9F9_HarmonyPanel implements DataCapturingComponent<PaymentTrack> {

    /**
     * Starts true, so closing the form by any route other than a successful Post reads as
     * cancelled. Only postButtonActionPerformed sets it to false.
     */
    private boolean cancelled = true;

    /**
     * Creates new form PettyCashToPOSPostingPanel with the user's petty cash selected.
     */
    public PettyCashToPOSPostingPanel(UserKeys user) {
        // Must run first, because every widget field used below is null until initComponents
        // creates it.
        initComponents();
        // The translated text receives today's date, formatted by CommonDateUtils.formatDate3, as
        // its #1 argument.
        dateLabel.setText(L.say("Date: #1", new String[]{CommonDateUtils.formatDate3(new Date())}));
        // The picker may refuse the change with a PropertyVetoException. A veto is ignored, and
        // getPostDate falls back to the current moment if the picker then holds no date.
        try {
            postDateField.setDate(new Date());
        } catch (java.beans.PropertyVetoException e) {
        }
        // A non-editable JComboBox only accepts an item found in its model. If the user is not
        // listed, the selection stays as it was, and showStaffBalance then either shows that staff
        // or returns early on null.
        sourceStaffChoiceCombo.setSelectedItem(user);
        showStaffBalance();
    }

    /**
     * Returns null when nothing is chosen, and both showStaffBalance and the Post handler check
     * for that.
     */
    public UserKeys getSourceSelectedAccount() {
        return (UserKeys) sourceStaffChoiceCombo.getSelectedItem();
    }

    /**
     * Null until a bank is chosen. inputAfterSubmit dereferences it directly, which holds after
     * Post because Post refuses to close without a bank.
     */
    public BankAccount getPOSBankAccount() {
        return (BankAccount) posBankCombo.getSelectedItem();
    }

    /**
     * Substitutes the current moment for a cleared picker, so the three date fields of the track
     * are never given null. Each call makes its own Date in that case.
     */
    public Date getPostDate() {
        return postDateField.getDate() == null ? new Date() : postDateField.getDate();
    }

    /**
     * Writes the selected staff's petty cash balance, as of now, into the balance label. With no
     * staff selected, the label keeps its previous text.
     */
    private void showStaffBalance() {
        UserKeys staff = getSourceSelectedAccount();
        if (staff == null) {
            return;
        }
        // The assistant is built for the staff and the current time, and computeValues is called
        // before the balance is read from it, in that order.
        CashBalancingAssistant assistant = new CashBalancingAssistant(staff, new Date());
        assistant.computeValues(staff);
        Long balance = assistant.calculateActualPettyCashBalanceForStaff(staff);
        // A null balance is shown as 0, and the value is formatted for display by
        // CommonMathsUtil.formatToOrdinaryViewable.
        staffBalanceLabel.setText(L.say("Petty Cash Balance: #1", CommonMathsUtil.formatToOrdinaryViewable(balance == null ? 0L : balance)));
    }

    @Override
    public PaymentTrack inputAfterSubmit() {
        // Builds a fresh track from the current widget values on every call. Nothing is cached
        // between calls.
        PaymentTrack track = new PaymentTrack();
        track.setPaymentType(PaymentMethod.PETTY_CASH);
        // The same cash value is stored as both the valid amount and the actual amount.
        track.setAmountValid(amountField.getCashValue());
        track.setActualValue(amountField.getCashValue());
        // Recorded in the sales currency at a rate of 1.0, so the amount is taken as already in
        // that currency.
        track.setCurr(UIContext.get().getSalesCurrency().getCcCode());
        track.setRates(1.0);
        // Confirmed with no wait for validity, and the lodgement, time and validity dates below
        // all come from the post date.
        track.setConfirmed(true);
        track.setWaitForValidity(false);
        // The POS account's number is what is stored as the lodgement bank id.
        track.setLodgmentBankId(getPOSBankAccount().getAccountNo());
        track.setLodgementDate(getPostDate());
        track.setLodgementTime(getPostDate());
        track.setValidityDate(getPostDate());
        track.setStaff(getSourceSelectedAccount());
        return track;
    }

    @Override
    public boolean cancelAction() {
        // True unless Post succeeded, including when the dialog is closed without pressing either
        // button.
        return cancelled;
    }

    @Override
    public void resetPanel() {
    }

    @Override
    public void initResources(PaymentTrack oldData) {
    }

    /**
     * Runs whenever the staff combo's selection is set, whether by the user or by the constructor,
     * and refreshes the balance label.
     */
    private void sourceStaffChoiceComboActionPerformed(java.awt.event.ActionEvent evt) {
        showStaffBalance();
    }

    private void postButtonActionPerformed(java.awt.event.ActionEvent evt) {
        // Both choices are needed because inputAfterSubmit reads the bank's account number and
        // stores the staff. The alert leaves the form open with cancelled unchanged.
        if (getSourceSelectedAccount() == null || getPOSBankAccount() == null) {
            NiceDialogInteractionManager.alertInfo("Please choose the staff and the POS bank account");
            return;
        }
        // Cleared before close so the caller sees a submission and goes on to read
        // inputAfterSubmit.
        cancelled = false;
        close();
    }

    private void cancelButtonActionPerformed(java.awt.event.ActionEvent evt) {
        // Marks the form as cancelled for the caller, whatever state an earlier attempt left.
        cancelled = true;
        close();
    }

    // <editor-fold defaultstate="collapsed" desc="Generated Code">
    private void initComponents() {

        titleLabel = new javax.swing.JLabel();
        dateLabel = new javax.swing.JLabel();
        staffLabel = new javax.swing.JLabel();
        // Given a UserKeyComboModel below, so its items are the UserKeys that
        // getSourceSelectedAccount casts to.
        sourceStaffChoiceCombo = new javax.swing.JComboBox();
        staffBalanceLabel = new javax.swing.JLabel();
        bankLabel = new javax.swing.JLabel();
        // Given a BankPOSAccountListModel below, which supplies the BankAccount items that
        // getPOSBankAccount casts to.
        posBankCombo = new javax.swing.JComboBox();
        amountLabel = new javax.swing.JLabel();
        // getCashValue on this field supplies the amount used in inputAfterSubmit.
        amountField = new com.daldevex.salespoint.gui.desktop.components.inputs.FadeDecimalTextField();
        postDateLabel = new javax.swing.JLabel();
        // setDate on this picker declares PropertyVetoException, which is why the constructor
        // wraps the call in a try block.
        postDateField = new com.michaelbaranov.microba.calendar.DatePicker();
        postButton = new javax.swing.JButton();
        cancelButton = new javax.swing.JButton();
        jToolBar1 = new javax.swing.JToolBar();

        setApplyTranspenrencyPanel(false);
        setThemeKey("F9F9F9");

        titleLabel.setFont(com.daldevex.harmony.resources.UIFonts.get("SEGOE_UI_1_14"));
        titleLabel.setText("<html>Move Petty Cash Into A POS Account</html>");

        dateLabel.setFont(com.daldevex.harmony.resources.UIFonts.get("SEGOE_UI_0_11"));
        dateLabel.setText("Date:");

        staffLabel.setFont(com.daldevex.harmony.resources.UIFonts.get("SEGOE_UI_0_11"));
        staffLabel.setText("<html><b>Staff Petty Cash Account</b></html>");

        sourceStaffChoiceCombo.setFont(com.daldevex.harmony.resources.UIFonts.get("SEGOE_UI_1_11"));
        sourceStaffChoiceCombo.setModel(new com.daldevex.harmony.plugin.accounts.hr.UserKeyComboModel());
        // This listener is what ties a staff selection to the balance refresh.
        sourceStaffChoiceCombo.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                sourceStaffChoiceComboActionPerformed(evt);
            }
        });

        staffBalanceLabel.setFont(com.daldevex.harmony.resources.UIFonts.get("SEGOE_UI_1_12"));
        // Placeholder text that showStaffBalance replaces once a staff is selected.
        staffBalanceLabel.setText("Petty Cash Balance: 0.00");

        bankLabel.setFont(com.daldevex.harmony.resources.UIFonts.get("SEGOE_UI_0_11"));
        bankLabel.setText("<html><b>POS Bank Account</b></html>");

        posBankCombo.setFont(com.daldevex.harmony.resources.UIFonts.get("SEGOE_UI_1_11"));
        posBankCombo.setModel(new BankPOSAccountListModel());

        amountLabel.setFont(com.daldevex.harmony.resources.UIFonts.get("SEGOE_UI_0_11"));
        amountLabel.setText("<html><b>Amount To Move</b></html>");

        amountField.setFont(com.daldevex.harmony.resources.UIFonts.get("SEGOE_UI_1_13"));

        postDateLabel.setFont(com.daldevex.harmony.resources.UIFonts.get("SEGOE_UI_0_11"));
        postDateLabel.setText("Date Of Posting");

        postButton.setFont(com.daldevex.harmony.resources.UIFonts.get("SEGOE_UI_1_11"));
        postButton.setText("Post");
        // Non-focusable buttons leave keyboard focus in the field being edited when they are
        // clicked.
        postButton.setFocusable(false);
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
                    .addComponent(dateLabel, javax.swing.GroupLayout.DEFAULT_SIZE, 420, Short.MAX_VALUE)
                    .addComponent(staffLabel, javax.swing.GroupLayout.DEFAULT_SIZE, 420, Short.MAX_VALUE)
                    .addComponent(sourceStaffChoiceCombo, javax.swing.GroupLayout.DEFAULT_SIZE, 420, Short.MAX_VALUE)
                    .addComponent(staffBalanceLabel, javax.swing.GroupLayout.DEFAULT_SIZE, 420, Short.MAX_VALUE)
                    .addComponent(bankLabel, javax.swing.GroupLayout.DEFAULT_SIZE, 420, Short.MAX_VALUE)
                    .addComponent(posBankCombo, javax.swing.GroupLayout.DEFAULT_SIZE, 420, Short.MAX_VALUE)
                    .addComponent(amountLabel, javax.swing.GroupLayout.DEFAULT_SIZE, 420, Short.MAX_VALUE)
                    .addComponent(amountField, javax.swing.GroupLayout.DEFAULT_SIZE, 420, Short.MAX_VALUE)
                    .addComponent(postDateLabel, javax.swing.GroupLayout.DEFAULT_SIZE, 420, Short.MAX_VALUE)
                    .addComponent(postDateField, javax.swing.GroupLayout.DEFAULT_SIZE, 420, Short.MAX_VALUE)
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
                .addComponent(dateLabel, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(staffLabel, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(sourceStaffChoiceCombo, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(staffBalanceLabel, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(bankLabel, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(posBankCombo, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(amountLabel, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(amountField, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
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
    private javax.swing.JLabel dateLabel;
    private javax.swing.JToolBar jToolBar1;
    private javax.swing.JComboBox posBankCombo;
    private javax.swing.JButton postButton;
    private com.michaelbaranov.microba.calendar.DatePicker postDateField;
    private javax.swing.JLabel postDateLabel;
    private javax.swing.JComboBox sourceStaffChoiceCombo;
    private javax.swing.JLabel staffBalanceLabel;
    private javax.swing.JLabel staffLabel;
    private javax.swing.JLabel titleLabel;
    // End of variables declaration
}
