/*
 * Collects one payment in a form and answers with a PaymentGroup built from the live controls. OK
 * runs an amount check before close(false), while Cancel calls close(true) directly. close hides
 * the window given to setParentUI. The outcome is read through cancelAction, and the values
 * through inputAfterSubmit. The cancelled flag and the parent window are the only state shared
 * between the buttons and those reading methods. The chosen checkbox's action command, CASH or
 * CHECK, becomes the mode of pay.
 */
package com.daldevex.salespoint.gui.desktop.components.inputs;

import com.daldevex.harmony.actions.dialogs.NiceDialogInteractionManager;
import com.daldevex.harmony.dialogs.DataCapturingComponent;
import com.daldevex.harmony.panels.Fadable;
import com.daldevex.harmony.plugin.accounts.BankAccountListModel;
import com.daldevex.harmony.plugin.accounts.expenses.PaymentGroup;
import com.daldevex.harmony.resources.UIFonts;
import com.daldevex.harmony.resources.themes.panels.Theme_F9F9F9_HarmonyPanel;
import com.daldevex.salespoint.entities.BankAccount;
import com.michaelbaranov.microba.calendar.DatePicker;

import ha.lang.L;

import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.GroupLayout;
import javax.swing.ImageIcon;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.LayoutStyle;

/**
 * Payment form: amount, date of the transaction, and whether it was paid in cash or through a
 * bank, with the bank account. The dialog answers with the PaymentGroup of those values.
 */
public class SimplePaymentInputPanel extends Theme_F9F9F9_HarmonyPanel implements DataCapturingComponent<PaymentGroup>, ActionListener {

    public SimplePaymentInputPanel() {
        initComponents();
    }

    /**
     * Builds and lays out every control, so all of them exist once the constructor returns and
     * setQuestion or inputAfterSubmit can be called any time after.
     */
    private void initComponents() {

        buttonGroup1 = new ButtonGroup();
        questionLabel = new JLabel();
        amountLabel = new JLabel();
        cashField = new FadeDecimalTextField();
        dateLabel = new JLabel();
        dateField = new DatePicker();
        cashIssueBox = new JCheckBox();
        checkIssueBox = new JCheckBox();
        bankLabel = new JLabel();
        bankListCombo = new JComboBox();
        okButton = new FadeButton();
        cancelButton = new FadeButton();

        setApplyTranspenrencyPanel(false);
        setIgnoreAutoComponentSettings(true);
        setThemeKey("FFFFFF");

        questionLabel.setFont(UIFonts.get("SEGOE_UI_1_11"));
        questionLabel.setText("Provide The Payment");

        amountLabel.setFont(UIFonts.get("SEGOE_UI_0_11"));
        amountLabel.setText("Amount");

        cashField.setFont(UIFonts.get("SEGOE_UI_1_13"));

        dateLabel.setFont(UIFonts.get("SEGOE_UI_0_11"));
        dateLabel.setText("Date of Transaction");

        dateField.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));

        // The two boxes share a ButtonGroup, so one of them is always the mode of payment. Cash
        // starts selected.
        buttonGroup1.add(cashIssueBox);
        cashIssueBox.setFont(UIFonts.get("SEGOE_UI_0_11"));
        cashIssueBox.setSelected(true);
        cashIssueBox.setText("Cash Transaction");
        // CASH and CHECK travel through the ButtonGroup's selected model into setModeOfPay, so
        // they are stored data, not just labels.
        cashIssueBox.setActionCommand("CASH");
        cashIssueBox.setOpaque(false);

        buttonGroup1.add(checkIssueBox);
        checkIssueBox.setFont(UIFonts.get("SEGOE_UI_0_11"));
        checkIssueBox.setText("Bank Check/Bank Transfer");
        checkIssueBox.setActionCommand("CHECK");
        checkIssueBox.setOpaque(false);

        bankLabel.setFont(UIFonts.get("SEGOE_UI_0_11"));
        bankLabel.setText("Bank (If Check/Transfer)");

        bankListCombo.setFont(UIFonts.get("SEGOE_UI_1_11"));
        // inputAfterSubmit casts the combo's selection to BankAccount, so this model must hold
        // BankAccount items.
        bankListCombo.setModel(new BankAccountListModel());
        bankListCombo.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));

        okButton.setIcon(new ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/knob_green16.png")));
        okButton.setText("OK");
        okButton.setFont(UIFonts.get("SEGOE_UI_1_11"));
        // Both buttons report to actionPerformed, which tells them apart by event source.
        okButton.addActionListener(this);

        cancelButton.setText("Cancel");
        cancelButton.setFont(UIFonts.get("SEGOE_UI_1_11"));
        cancelButton.addActionListener(this);

        GroupLayout layout = new GroupLayout(this);
        this.setLayout(layout);
        // Horizontally everything sits in one column, 270 wide by default, that stretches with the
        // window. The combo may shrink to 0, while OK and Cancel stay 98 pixels each, side by side
        // at the left.
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(questionLabel, GroupLayout.DEFAULT_SIZE, 270, Short.MAX_VALUE)
                    .addComponent(amountLabel)
                    .addComponent(cashField, GroupLayout.DEFAULT_SIZE, 270, Short.MAX_VALUE)
                    .addComponent(dateLabel)
                    .addComponent(dateField, GroupLayout.DEFAULT_SIZE, 270, Short.MAX_VALUE)
                    .addComponent(cashIssueBox)
                    .addComponent(checkIssueBox)
                    .addComponent(bankLabel)
                    .addComponent(bankListCombo, 0, 270, Short.MAX_VALUE)
                    .addGroup(layout.createSequentialGroup()
                        .addComponent(okButton, GroupLayout.PREFERRED_SIZE, 98, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(cancelButton, GroupLayout.PREFERRED_SIZE, 98, GroupLayout.PREFERRED_SIZE)))
                .addContainerGap())
        );
        // Vertically the controls stack top to bottom. The gap before the buttons is the only part
        // allowed to grow, so extra height pushes OK and Cancel to the bottom edge.
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(questionLabel)
                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                .addComponent(amountLabel)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(cashField, GroupLayout.PREFERRED_SIZE, 28, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(dateLabel)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(dateField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                .addComponent(cashIssueBox)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(checkIssueBox)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(bankLabel)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(bankListCombo, GroupLayout.PREFERRED_SIZE, 24, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(okButton, GroupLayout.PREFERRED_SIZE, 30, GroupLayout.PREFERRED_SIZE)
                    .addComponent(cancelButton, GroupLayout.PREFERRED_SIZE, 30, GroupLayout.PREFERRED_SIZE))
                .addContainerGap())
        );
    }

    @Override
    public void actionPerformed(ActionEvent evt) {
        // Only the two buttons are registered here; the OK branch may refuse to close, while
        // Cancel always closes.
        if (evt.getSource() == okButton) {
            okButtonActionPerformed(evt);
        } else if (evt.getSource() == cancelButton) {
            close(true);
        }
    }

    /**
     * An amount of zero or below raises an alert and leaves the form open.
     */
    private void okButtonActionPerformed(ActionEvent evt) {
        // Example: 0 or -5 shows the alert, the window stays up and cancelled keeps its earlier
        // value; 12.5 passes and the form closes as submitted.
        if (cashField.getFloatValue() <= 0f) {
            NiceDialogInteractionManager<String> dm = new NiceDialogInteractionManager<String>();
            dm.alertInfo(L.say("Please Provide A Value", ""));
            return;
        }
        close(false);
    }

    /**
     * Sets the flag first and then hides the window, so code waiting on the window sees the final
     * outcome. With no parent window set, only the flag changes.
     */
    private void close(boolean cancelled) {
        this.cancelled = cancelled;
        if (parentUI != null) {
            parentUI.setVisible(false);
        }
    }

    /**
     * The bank is taken only for a check or transfer; a cash payment carries none.
     */
    @Override
    public PaymentGroup inputAfterSubmit() {
        // A fresh PaymentGroup is built on each call from the current controls, so two calls give
        // two objects with equal values unless the form changed in between.
        PaymentGroup pg = new PaymentGroup();
        pg.setValue(cashField.getCashValue());
        pg.setDate(dateField.getDate());
        // getSelection is never null here, since cash starts selected and the group keeps one box
        // chosen.
        pg.setModeOfPay(buttonGroup1.getSelection().getActionCommand());
        if (checkIssueBox.isSelected()) {
            pg.setBank((BankAccount) bankListCombo.getSelectedItem());
        }
        return pg;
    }

    // Variables declaration
    private JLabel amountLabel;
    private JLabel bankLabel;
    private JComboBox bankListCombo;
    private ButtonGroup buttonGroup1;
    private FadeButton cancelButton;
    private FadeDecimalTextField cashField;
    private JCheckBox cashIssueBox;
    private JCheckBox checkIssueBox;
    private DatePicker dateField;
    private JLabel dateLabel;
    private FadeButton okButton;
    private JLabel questionLabel;
    // End of variables declaration

    private boolean cancelled = true;
    private Window parentUI;

    /**
     * True from construction until OK passes the amount check; after that it holds the last
     * outcome, cancel or submit.
     */
    @Override
    public boolean cancelAction() {
        return cancelled;
    }

    /**
     * Does nothing, so the fields keep what the user last entered if the panel is shown again.
     */
    @Override
    public void resetPanel() {
    }

    /**
     * The given model is ignored; the form cannot be prefilled through this call.
     */
    @Override
    public void initResources(PaymentGroup initModel) {
    }

    @Override
    public void setParentUI(Window window) {
        parentUI = window;
    }

    /**
     * The panel itself is the content the dialog shows.
     */
    @Override
    public Fadable formPanel() {
        return this;
    }

    /**
     * The text is placed inside HTML so a long question wraps within the label; any markup in it
     * is rendered rather than shown as text.
     */
    public void setQuestion(String question) {
        questionLabel.setText("<html><p>" + question + "</p></html>");
    }
}
