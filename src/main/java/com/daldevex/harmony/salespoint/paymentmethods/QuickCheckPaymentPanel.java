/*
 * A dialog form that records one bank check against a sale and returns the sale's payment tracks
 * with that check appended. setBalance supplies the transaction number, the earlier tracks and the
 * balance. Accept checks the amount, check number and receiving account, builds a BANK_CHECK
 * PaymentTrack and hides the parent window; the caller then reads cancelAction and
 * inputAfterSubmit. Both buttons only hide the window given to setParentUI, so showing and
 * disposing that window is left to the caller.
 */
package com.daldevex.harmony.salespoint.paymentmethods;

import com.daldevex.data.utils.CommonMathsUtil;
import com.daldevex.harmony.HADataBinder;
import com.daldevex.harmony.actions.dialogs.NiceDialogInteractionManager;
import com.daldevex.harmony.dialogs.DataCapturingComponent;
import com.daldevex.harmony.plugin.accounts.BankAccountListModel;
import com.daldevex.harmony.resources.UIFonts;
import com.daldevex.harmony.resources.themes.labels.TGrayThemeSimplePanel;
import com.daldevex.salespoint.entities.BankAccount;
import com.daldevex.salespoint.entities.PaymentMethod;
import com.daldevex.salespoint.entities.PaymentTrack;
import com.daldevex.salespoint.gui.desktop.components.inputs.FadeButton;
import com.daldevex.salespoint.gui.desktop.components.inputs.FadeDecimalTextField;
import com.daldevex.salespoint.gui.desktop.components.inputs.UpperCaseFadeTextField;
import com.daldevex.salespoint.gui.desktop.components.panelthemes.RoundedGreyPanel;

import ha.lang.L;

import java.awt.Window;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.GroupLayout;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JToolBar;

/**
 * Modal panel that logs one bank check paid for a sale, the check counterpart of
 * QuickBankTransferPaymentPanel. The list it returns holds the tracks passed to setBalance plus the
 * check added by Accept. setBalance must run before Accept or inputAfterSubmit, and setParentUI
 * before either button is clicked.
 */
public class QuickCheckPaymentPanel extends RoundedGreyPanel implements DataCapturingComponent<List<PaymentTrack>> {

    /**
     * In fast mode setBalance locks the amount to the full balance, leaving only the check details
     * to enter.
     */
    private boolean fastMode;
    /**
     * A private copy of the caller's tracks, made in setBalance. Accept appends to this copy and
     * never to the caller's list.
     */
    private List<PaymentTrack> tracks;
    /**
     * Kept so the full-balance button can copy it into the amount field. It is null until
     * setBalance runs.
     */
    private Long salesBalanceValue;
    private String transactNo;
    /**
     * Starts true, so closing the window any way other than a successful Accept reads as a cancel.
     */
    private boolean cancelled = true;
    private Window parentUI;

    private JLabel salesBalanceLabel;
    private UpperCaseFadeTextField checkNoField;
    private UpperCaseFadeTextField checkBankField;
    private JComboBox bankListCombo;
    private FadeDecimalTextField amountPaidField;
    private FadeButton fullBalanceButton;
    private FadeButton okButton;
    private FadeButton cancelButton;

    public QuickCheckPaymentPanel(boolean fastMode) {
        // initComponents must run first, because it creates the combo box and fields used below
        // and in setBalance. fastMode takes effect only when setBalance runs.
        initComponents();
        this.fastMode = fastMode;
        // Preselects the first bank account when there is one, so Accept lodges to it unless the
        // user picks another. An empty list leaves no selection, and the configured default
        // account is used instead.
        if (bankListCombo.getItemCount() > 0) {
            bankListCombo.setSelectedIndex(0);
        }
    }

    /**
     * Shows the balance, keeps the earlier tracks and stores the balance for the full-balance
     * button. The transaction number becomes the check's tracking code.
     */
    public void setBalance(String transactNo, List<PaymentTrack> checkTracks, Long balance) {
        this.transactNo = transactNo;
        // Copying here means a cancelled dialog leaves the caller's list untouched. A null list
        // throws here, from the ArrayList constructor.
        this.tracks = new ArrayList<PaymentTrack>(checkTracks);
        this.salesBalanceValue = balance;
        salesBalanceLabel.setText(CommonMathsUtil.formatToViewable(balance));
        // Fast mode fills the amount with the whole balance and disables both the field and the
        // full-balance button. For example, a balance of 5000 becomes a 5000 check the user cannot
        // change.
        if (fastMode) {
            amountPaidField.setEditable(false);
            amountPaidField.setEnabled(false);
            amountPaidField.setCashValue(balance);
            fullBalanceButton.setEnabled(false);
        }
    }

    private void initComponents() {
        TGrayThemeSimplePanel content = new TGrayThemeSimplePanel();
        JLabel heading = new JLabel(L.say("Bank Check Payment", ""));
        JLabel balanceHeading = new JLabel(L.say("Balance Of Current Sales Transaction", ""));
        JLabel checkNoLabel = new JLabel(L.say("Check No", ""));
        JLabel checkBankLabel = new JLabel(L.say("Bank The Check Is Drawn On", ""));
        JLabel lodgeLabel = new JLabel(L.say("Bank/Financial Institution Account Receiving Payment", ""));
        JLabel amountLabel = new JLabel(L.say("Amount On The Check", ""));
        salesBalanceLabel = new JLabel("0.00");
        checkNoField = new UpperCaseFadeTextField();
        checkBankField = new UpperCaseFadeTextField();
        bankListCombo = new JComboBox();
        amountPaidField = new FadeDecimalTextField();
        fullBalanceButton = new FadeButton();
        okButton = new FadeButton();
        cancelButton = new FadeButton();
        JToolBar toolBar = new JToolBar();

        setMode("shadow");
        heading.setFont(UIFonts.get("SEGOE_UI_1_11"));
        salesBalanceLabel.setFont(UIFonts.get("TAHOMA_1_18"));
        for (JLabel l : new JLabel[]{balanceHeading, checkNoLabel, checkBankLabel, lodgeLabel, amountLabel}) {
            l.setFont(UIFonts.get("SEGOE_UI_0_11"));
        }
        checkNoField.setFont(UIFonts.get("SEGOE_UI_1_13"));
        checkBankField.setFont(UIFonts.get("SEGOE_UI_1_13"));
        amountPaidField.setFont(UIFonts.get("SEGOE_UI_1_13"));
        bankListCombo.setFont(UIFonts.get("SEGOE_UI_1_11"));
        // The receiving accounts come from BankAccountListModel. okButtonActionPerformed casts the
        // selected item to BankAccount.
        bankListCombo.setModel(new BankAccountListModel());
        bankListCombo.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));

        fullBalanceButton.setText(L.say("Paid Full Balance", ""));
        fullBalanceButton.setFont(UIFonts.get("SEGOE_UI_1_11"));
        // Copies the balance stored by setBalance into the amount field.
        fullBalanceButton.addActionListener(evt -> amountPaidField.setCashValue(salesBalanceValue));

        toolBar.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
        toolBar.setFloatable(false);
        toolBar.setOpaque(false);
        okButton.setText(L.say("Accept Check", ""));
        okButton.setFont(UIFonts.get("SEGOE_UI_1_13"));
        okButton.setOpaque(false);
        okButton.addActionListener(evt -> okButtonActionPerformed());
        cancelButton.setText(L.say("Cancel", ""));
        cancelButton.setFont(UIFonts.get("SEGOE_UI_1_13"));
        cancelButton.setOpaque(false);
        // Cancel leaves the track copy as setBalance made it and hides the parent. parentUI must
        // already be set, or this throws.
        cancelButton.addActionListener(evt -> {
            cancelled = true;
            parentUI.setVisible(false);
        });
        toolBar.add(okButton);
        toolBar.add(new JToolBar.Separator());
        toolBar.add(cancelButton);

        GroupLayout cl = new GroupLayout(content);
        content.setLayout(cl);
        cl.setAutoCreateGaps(true);
        cl.setAutoCreateContainerGaps(true);
        // Every row stacks in one left-aligned column except the amount row, where the field and
        // the full-balance button sit side by side.
        cl.setHorizontalGroup(cl.createParallelGroup()
                .addComponent(heading).addComponent(balanceHeading).addComponent(salesBalanceLabel)
                .addComponent(checkNoLabel).addComponent(checkNoField)
                .addComponent(checkBankLabel).addComponent(checkBankField)
                .addComponent(lodgeLabel).addComponent(bankListCombo)
                .addComponent(amountLabel)
                .addGroup(cl.createSequentialGroup().addComponent(amountPaidField).addComponent(fullBalanceButton))
                .addComponent(toolBar));
        // Inputs are fixed at their preferred heights: 24 for the text fields and 22 for the
        // combo. The flexible gap before the toolbar absorbs extra height, which keeps the buttons
        // at the bottom.
        cl.setVerticalGroup(cl.createSequentialGroup()
                .addComponent(heading).addComponent(balanceHeading).addComponent(salesBalanceLabel)
                .addComponent(checkNoLabel)
                .addComponent(checkNoField, GroupLayout.PREFERRED_SIZE, 24, GroupLayout.PREFERRED_SIZE)
                .addComponent(checkBankLabel)
                .addComponent(checkBankField, GroupLayout.PREFERRED_SIZE, 24, GroupLayout.PREFERRED_SIZE)
                .addComponent(lodgeLabel)
                .addComponent(bankListCombo, GroupLayout.PREFERRED_SIZE, 22, GroupLayout.PREFERRED_SIZE)
                .addComponent(amountLabel)
                .addGroup(cl.createParallelGroup()
                        .addComponent(amountPaidField, GroupLayout.PREFERRED_SIZE, 24, GroupLayout.PREFERRED_SIZE)
                        .addComponent(fullBalanceButton))
                .addGap(0, 0, Short.MAX_VALUE)
                .addComponent(toolBar, GroupLayout.PREFERRED_SIZE, 25, GroupLayout.PREFERRED_SIZE));

        GroupLayout layout = new GroupLayout(this);
        setLayout(layout);
        layout.setHorizontalGroup(layout.createParallelGroup().addComponent(content));
        layout.setVerticalGroup(layout.createParallelGroup().addComponent(content));
    }

    private void okButtonActionPerformed() {
        Long checkAmount = amountPaidField.getCashValue();
        // Validation stops at the first problem, shows an info alert and leaves the dialog open.
        // The order is: null or zero amount, then blank check number, then no receiving account.
        if (checkAmount == null || checkAmount == 0) {
            NiceDialogInteractionManager.alertInfo(L.say("Please Provide The Amount Written On The Check", ""));
            return;
        }
        // A whitespace-only check number counts as blank, but the id stored below is the untrimmed
        // text.
        if (checkNoField.getText().trim().isEmpty()) {
            NiceDialogInteractionManager.alertInfo(L.say("Please Provide A Check No...", ""));
            return;
        }
        // The selected account wins; the default POS check account is used when none is selected.
        BankAccount bank = (BankAccount) bankListCombo.getSelectedItem();
        // Reads the configured default check account, falling back to the given empty string when
        // there is no setting.
        String bankLodgementId = HADataBinder.get("def.pos.check.bankid", "");
        if (bank != null) {
            bankLodgementId = bank.getAccountNo();
        }
        // A selected account whose number is empty fails here too, the same as having no account
        // and no default.
        if (bankLodgementId.isEmpty()) {
            NiceDialogInteractionManager.alertInfo(L.say("Please provide an account number under the Accounts/Bank Account section", ""));
            return;
        }
        // The check counts at face value: the valid and actual amounts are both the entered
        // amount. The sale's transaction number becomes the tracking code, the check number the
        // payment type id, and the drawing bank the type info.
        PaymentTrack check = new PaymentTrack();
        check.setPaymentType(PaymentMethod.BANK_CHECK);
        check.setAmountValid(checkAmount);
        check.setActualValue(checkAmount);
        check.setTrackingCode(transactNo);
        check.setPaymentTypeId(checkNoField.getText());
        check.setPaymentTypeInfo(checkBankField.getText());
        // Lodgement date and time are both stamped with the moment of acceptance, as two separate
        // Date objects.
        check.setLodgementDate(new Date());
        check.setLodgementTime(new Date());
        check.setLodgmentBankId(bankLodgementId);
        // The new check goes after the tracks passed to setBalance.
        tracks.add(check);

        // cancelled is cleared only after the track has been added, so a caller that reads false
        // always finds the check in inputAfterSubmit.
        cancelled = false;
        parentUI.setVisible(false);
    }

    @Override
    public List<PaymentTrack> inputAfterSubmit() {
        // Returns the working copy itself, with the new check last after Accept. It is null if
        // setBalance was never called.
        return tracks;
    }

    @Override
    public boolean cancelAction() {
        // True until Accept succeeds, including when the window is closed without pressing either
        // button.
        return cancelled;
    }

    /**
     * Does nothing: the fields keep their values, and only setBalance replaces the tracks and
     * balance.
     */
    @Override
    public void resetPanel() {
    }

    /**
     * Ignored; the starting tracks arrive only through setBalance.
     */
    @Override
    public void initResources(List<PaymentTrack> initModel) {
    }

    @Override
    public void setParentUI(Window window) {
        // Both buttons hide this window, so it must be set before the dialog is shown.
        parentUI = window;
    }
}
