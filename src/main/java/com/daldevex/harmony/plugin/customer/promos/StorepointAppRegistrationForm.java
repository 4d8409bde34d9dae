/*
 * Builds a Swing registration form whose captured result is the BankAccount chosen in a combo box
 * backed by BankAccountListModel. An Add Bank button runs an AddNewBankAction that is given the
 * same combo box. getIgnoreIfOwing reads a checkbox labelled for wallet debit card deposits. The
 * save and cancel buttons go through actionPerformed, which sets the inherited cancelled flag and
 * closes the form; afterwards inputAfterSubmit returns whatever the combo box has selected.
 */
package com.daldevex.harmony.plugin.customer.promos;

import com.daldevex.harmony.dialogs.DataCapturingComponent;
import com.daldevex.harmony.plugin.accounts.BankAccountListModel;
import com.daldevex.harmony.plugin.accounts.actions.AddNewBankAction;
import com.daldevex.harmony.resources.UIFonts;
import com.daldevex.harmony.resources.themes.labels.TGrayThemeSimplePanel;
import com.daldevex.harmony.resources.themes.panels.PlainThemePanel;
import com.daldevex.salespoint.entities.BankAccount;
import com.daldevex.salespoint.gui.desktop.components.inputs.FadeDecimalTextField;

import java.awt.Color;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.GroupLayout;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.LayoutStyle;
import javax.swing.SwingConstants;

/**
 * Acts as the listener for both buttons and the combo box, and as a DataCapturingComponent whose
 * result type is BankAccount.
 */
public class StorepointAppRegistrationForm extends PlainThemePanel implements ActionListener,
        DataCapturingComponent<BankAccount> {

    public StorepointAppRegistrationForm() {
        initComponents();
    }

    /**
     * Reads the decimal field that initComponents creates with the text "100".
     */
    public Double getBonusRateValue() {
        return bonusRateField.getDoubleValue();
    }

    /**
     * Returns the combo box's selected item cast to BankAccount, or null when nothing is selected.
     * The selection is read when this is called.
     */
    @Override
    public BankAccount inputAfterSubmit() {
        BankAccount account = (BankAccount) bankListCombo.getSelectedItem();
        return account;
    }

    /**
     * Nothing is reset, so a reused instance keeps its previous selection and checkbox state.
     */
    @Override
    public void resetPanel() {
    }

    /**
     * The given account is ignored, and the combo box does not preselect it.
     */
    @Override
    public void initResources(BankAccount initModel) {
    }

    /**
     * Reports whether the wallet debit card deposits checkbox is ticked; it starts unticked.
     */
    public Boolean getIgnoreIfOwing() {
        return ignoreOwingCheck.isSelected();
    }

    /**
     * Creates and styles the widgets and wires the buttons and the combo box to this listener. It
     * then lays out the bordered inner panel and stretches that panel over the form.
     */
    private void initComponents() {

        buttonGroup1 = new ButtonGroup();
        bonusRateField = new FadeDecimalTextField();
        jLabel4 = new JLabel();
        jLabel3 = new JLabel();
        tGrayThemeSimplePanel1 = new TGrayThemeSimplePanel();
        jLabel1 = new JLabel();
        saveBonusButton = new JButton();
        cancelBonusButton = new JButton();
        jLabel7 = new JLabel();
        ignoreOwingCheck = new JCheckBox();
        bankListCombo = new JComboBox<BankAccount>();
        addBankButton = new JButton();
        bankLabel1 = new JLabel();

        bonusRateField.setText("100");
        bonusRateField.setFont(UIFonts.get("SEGOE_UI_1_13"));

        jLabel4.setFont(UIFonts.get("SEGOE_UI_0_11"));
        jLabel4.setText("in Percentages (%)");

        jLabel3.setFont(UIFonts.get("SEGOE_UI_0_11"));
        jLabel3.setText("Percentage of Current Loyalty Balance To Convert");

        tGrayThemeSimplePanel1.setBorder(BorderFactory.createLineBorder(new Color(204, 204, 204)));

        jLabel1.setFont(UIFonts.get("SEGOE_UI_1_11"));
        // The html wrapper lets the label show the word Beta in italics.
        jLabel1.setText("<html>Storepoint App <i>Beta</i> Merchant Registration</html>");

        saveBonusButton.setFont(UIFonts.get("SEGOE_UI_1_11"));
        saveBonusButton.setText("Register For Trial On StorePoint");
        saveBonusButton.addActionListener(this);

        cancelBonusButton.setFont(UIFonts.get("SEGOE_UI_1_11"));
        cancelBonusButton.setText("Cancel");
        cancelBonusButton.addActionListener(this);

        jLabel7.setFont(UIFonts.get("SEGOE_UI_1_11"));
        jLabel7.setText("Choose Bank Account To Settle Your Wallet Deposits");

        ignoreOwingCheck.setFont(UIFonts.get("SEGOE_UI_0_11"));
        ignoreOwingCheck.setText("Enable Wallet Debit Card Deposits");

        bankListCombo.setFont(UIFonts.get("SEGOE_UI_1_11"));
        // The accounts listed come from BankAccountListModel; this form never adds items to the
        // combo box itself.
        bankListCombo.setModel(new BankAccountListModel());
        bankListCombo.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
        bankListCombo.addActionListener(this);

        // setAction must run before setText, because setting an Action copies the action's name
        // onto the button. Calling setText afterwards keeps "Add Bank" as the label. The combo box
        // itself is passed to the action.
        addBankButton.setAction(new AddNewBankAction(bankListCombo));
        addBankButton.setFont(UIFonts.get("SEGOE_UI_1_11"));
        addBankButton.setText("Add Bank");

        bankLabel1.setFont(UIFonts.get("SEGOE_UI_0_11"));
        bankLabel1.setHorizontalAlignment(SwingConstants.RIGHT);
        bankLabel1.setText("Choose A Settlement Bank Account");

        GroupLayout tGrayThemeSimplePanel1Layout = new GroupLayout(tGrayThemeSimplePanel1);
        tGrayThemeSimplePanel1.setLayout(tGrayThemeSimplePanel1Layout);
        // Horizontally only the combo box stretches to the full inner width. The title, buttons,
        // heading, checkbox, bank label and Add Bank button stay left-aligned, and a trailing gap
        // that prefers 71 pixels takes up extra space.
        tGrayThemeSimplePanel1Layout.setHorizontalGroup(
                tGrayThemeSimplePanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                        .addGroup(tGrayThemeSimplePanel1Layout.createSequentialGroup()
                                .addContainerGap()
                                .addGroup(tGrayThemeSimplePanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                        .addComponent(jLabel1)
                                        .addGroup(tGrayThemeSimplePanel1Layout.createSequentialGroup()
                                                .addGroup(tGrayThemeSimplePanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                                        .addGroup(tGrayThemeSimplePanel1Layout.createSequentialGroup()
                                                                .addComponent(saveBonusButton)
                                                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                                                .addComponent(cancelBonusButton))
                                                        .addComponent(jLabel7)
                                                        .addComponent(ignoreOwingCheck)
                                                        .addComponent(bankLabel1)
                                                        .addComponent(addBankButton))
                                                .addGap(0, 71, Short.MAX_VALUE))
                                        .addComponent(bankListCombo, 0, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                                .addContainerGap())
        );
        // Vertically the rows stack in this order: the title fixed at 22 pixels, the account
        // heading, the deposits checkbox, the bank label at 22 pixels, the combo box at preferred
        // height and Add Bank. Next comes a gap that prefers 92 pixels and can grow without limit,
        // so the save and cancel buttons sit at the bottom on a shared baseline.
        tGrayThemeSimplePanel1Layout.setVerticalGroup(
                tGrayThemeSimplePanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                        .addGroup(tGrayThemeSimplePanel1Layout.createSequentialGroup()
                                .addContainerGap()
                                .addComponent(jLabel1, GroupLayout.PREFERRED_SIZE, 22, GroupLayout.PREFERRED_SIZE)
                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                .addComponent(jLabel7)
                                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                                .addComponent(ignoreOwingCheck)
                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                .addComponent(bankLabel1, GroupLayout.PREFERRED_SIZE, 22, GroupLayout.PREFERRED_SIZE)
                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                .addComponent(bankListCombo, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                .addComponent(addBankButton)
                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, 92, Short.MAX_VALUE)
                                .addGroup(tGrayThemeSimplePanel1Layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                                        .addComponent(saveBonusButton)
                                        .addComponent(cancelBonusButton))
                                .addContainerGap())
        );

        // The outer layout makes the bordered panel fill this form in both directions.
        GroupLayout layout = new GroupLayout(this);
        this.setLayout(layout);
        layout.setHorizontalGroup(
                layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                        .addComponent(tGrayThemeSimplePanel1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        );
        layout.setVerticalGroup(
                layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                        .addComponent(tGrayThemeSimplePanel1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        );
    }

    /**
     * Dispatches by comparing the event source by identity. Combo box events reach an empty
     * handler, so a selection change has no effect until inputAfterSubmit reads it.
     */
    public void actionPerformed(ActionEvent evt) {
        if (evt.getSource() == saveBonusButton) {
            saveBonusButtonActionPerformed(evt);
        } else if (evt.getSource() == cancelBonusButton) {
            cancelBonusButtonActionPerformed(evt);
        } else if (evt.getSource() == bankListCombo) {
            bankListComboActionPerformed(evt);
        }
    }

    /**
     * Sets the cancelled flag to false before calling close(), so the selection is taken as
     * submitted.
     */
    private void saveBonusButtonActionPerformed(ActionEvent evt) {
        setCancelled(false);
        close();
    }

    /**
     * Sets the cancelled flag to true before calling close(), so the caller can tell this apart
     * from a save.
     */
    private void cancelBonusButtonActionPerformed(ActionEvent evt) {
        setCancelled(true);
        close();
    }

    private void bankListComboActionPerformed(ActionEvent evt) {
    }

    private JButton addBankButton;
    private JLabel bankLabel1;
    /**
     * Holds BankAccount items from BankAccountListModel; inputAfterSubmit casts its selection to
     * BankAccount.
     */
    private JComboBox bankListCombo;
    private FadeDecimalTextField bonusRateField;
    private ButtonGroup buttonGroup1;
    private JButton cancelBonusButton;
    private JCheckBox ignoreOwingCheck;
    private JLabel jLabel1;
    private JLabel jLabel3;
    private JLabel jLabel4;
    private JLabel jLabel7;
    private JButton saveBonusButton;
    private TGrayThemeSimplePanel tGrayThemeSimplePanel1;

}
