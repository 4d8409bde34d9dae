/*
 * Dialog panel that lets a user post a new brought-forward payable balance for one supplier. It
 * shows the supplier's account-payable sum up to a chosen closing date and in total, takes an
 * amount in a cash field, and returns a PaymentGroup holding that amount and date. updateAccount
 * must run first, because it stores the supplier and the total balance that the date-picker
 * handler and onCashInput read. Each cash entry reaches onCashInput and redraws the derived
 * figures, and a date change recomputes the dated sum. The OK and Cancel buttons set the cancelled
 * flag and hide the parent window, after which the caller reads cancelAction and inputAfterSubmit.
 */
package com.daldevex.salespoint.gui.desktop.inventory.supplier;

import com.daldevex.data.utils.CommonMathsUtil;
import com.daldevex.harmony.UIContext;
import com.daldevex.harmony.dialogs.DataCapturingComponent;
import com.daldevex.harmony.panels.Fadable;
import com.daldevex.harmony.plugin.accounts.expenses.PaymentGroup;
import com.daldevex.harmony.resources.UIFonts;
import com.daldevex.harmony.resources.themes.labels.TGRayCellRenderer;
import com.daldevex.harmony.resources.themes.labels.TGrayThemeSimplePanel;
import com.daldevex.harmony.resources.themes.panels.PlainThemePanel;
import com.daldevex.harmony.resources.themes.panels.Theme_F9F9F9_HarmonyPanel;
import com.daldevex.salespoint.entities.BankAccount;
import com.daldevex.salespoint.entities.ShopAccountType;
import com.daldevex.salespoint.entities.Supplier;
import com.daldevex.salespoint.gui.desktop.components.inputs.FadeButton;
import com.daldevex.salespoint.gui.desktop.components.inputs.FadeDecimalTextField;
import com.daldevex.salespoint.operations.accounts.AccountsManager;
import com.michaelbaranov.microba.calendar.DatePicker;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Date;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.GroupLayout;
import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.LayoutStyle;
import javax.swing.ListCellRenderer;

/**
 * The form is its own listener for its buttons, date picker and cash field, and also acts as a
 * list cell renderer, so every event and every rendered cell routes into this one instance.
 */
public class ResetAccountBalanceForSupplierForm extends Theme_F9F9F9_HarmonyPanel implements
        DataCapturingComponent<PaymentGroup>, ActionListener,
        ListCellRenderer, FadeDecimalTextField.CashInputFieldListener {

    /**
     * Account-payable sums for the selected supplier: pendingBalance is bounded by the picker
     * date, totalBalance has no date bound. Both stay null until updateAccount runs, and
     * onCashInput unboxes them, so a cash event before that throws NullPointerException.
     */
    private Long pendingBalance, totalBalance;
    private Supplier selected;
    public ResetAccountBalanceForSupplierForm() {
        // initComponents must run first because it creates cashField, which the next line
        // registers this form with.
        initComponents();
        cashField.setCashInputListener(this);
    }

    /**
     * Loads both balances for the given supplier, which must be non-null because its id is read,
     * and fills every figure label. The dated sum uses whatever date the picker holds at this
     * moment. Example: a pending sum of 50000 and a total of 80000 show 50000, 0, 50000 and 80000,
     * before formatting, in the net, payment, adjustment and final labels.
     */
    public void updateAccount(Supplier selected) {
        this.selected = selected;
        pendingBalance = new AccountsManager.SumAccountsByDomainClassTillDateOperation(Supplier.class, selected.getId(),
                ShopAccountType.ACCOUNT_PAYABLE, startDateField.getDate()).operate();
        totalBalance = new AccountsManager.SumAccountsByDomainClassOperation(Supplier.class, selected.getId(), ShopAccountType.ACCOUNT_PAYABLE).operate();
        accountNetBalanceLabel.setText(CommonMathsUtil.formatToOrdinaryViewable(pendingBalance));
        amountTotalHeader1.setText("Account Net Balance as at " + startDateField.getDate());

        // Subtracting a zero payment makes the adjustment match what onCashInput shows for an
        // empty cash field.
        Long balanceNet = pendingBalance - 0L;
        totalPaymentLabel.setText(CommonMathsUtil.formatToFinanceStandard(0L));
        accountsAdjustNetLabel.setText(CommonMathsUtil.formatToFinanceStandard(balanceNet));
        // The final label shows the undated total, not the dated balance, so the two figures can
        // differ when entries exist after the picker date.
        finalNetBalanceLabel.setText(CommonMathsUtil.formatToFinanceStandard(totalBalance));
    }

    /**
     * This method is called from within the constructor to initialize the
     * form.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        tGrayThemeSimplePanel2 = new TGrayThemeSimplePanel();
        buttonGroup1 = new ButtonGroup();
        startDateField = new DatePicker();
        jLabel2 = new JLabel();
        tGrayThemeSimplePanel1 = new TGrayThemeSimplePanel();
        questionLabel = new JLabel();
        okButton = new FadeButton();
        cancelButton = new FadeButton();
        plainThemePanel1 = new PlainThemePanel();
        worthLabel = new JLabel();
        cashField = new FadeDecimalTextField();
        amountTotalHeader = new JLabel();
        totalPaymentLabel = new JLabel();
        accountNetBalanceLabel = new JLabel();
        amountTotalHeader1 = new JLabel();
        accountsAdjustNetLabel = new JLabel();
        amountTotalHeader2 = new JLabel();
        finalNetBalanceLabel = new JLabel();
        amountTotalHeader3 = new JLabel();

        GroupLayout tGrayThemeSimplePanel2Layout = new GroupLayout(tGrayThemeSimplePanel2);
        tGrayThemeSimplePanel2.setLayout(tGrayThemeSimplePanel2Layout);
        tGrayThemeSimplePanel2Layout.setHorizontalGroup(
            tGrayThemeSimplePanel2Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGap(0, 439, Short.MAX_VALUE)
        );
        tGrayThemeSimplePanel2Layout.setVerticalGroup(
            tGrayThemeSimplePanel2Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGap(0, 313, Short.MAX_VALUE)
        );

        startDateField.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
        startDateField.setFont(UIFonts.get("SEGOE_UI_0_15")
        );
        // Date changes go through actionPerformed to startDateFieldActionPerformed, which reads
        // selected and totalBalance, so updateAccount must have run before the user picks a date.
        startDateField.addActionListener(this);

        jLabel2.setFont(UIFonts.get("SEGOE_UI_0_11")
        );
        jLabel2.setText("Balance Closing Date");

        setApplyTranspenrencyPanel(false);
        setIgnoreAutoComponentSettings(true);

        tGrayThemeSimplePanel1.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));

        questionLabel.setFont(UIFonts.get("SEGOE_UI_1_11")
        );
        questionLabel.setText("Create Supplier Opening Balance");

        // The icon is loaded from the classpath; if the resource is absent, getResource returns
        // null and the ImageIcon constructor throws.
        okButton.setIcon(new ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/knob_green16.png")));
        okButton.setText("Confirm and Post New Balance");
        okButton.setFont(UIFonts.get("SEGOE_UI_1_11")
        );
        // Both buttons share actionPerformed, which tells them apart by source identity.
        okButton.addActionListener(this);

        cancelButton.setText("Cancel");
        cancelButton.setFont(UIFonts.get("SEGOE_UI_1_11")
        );
        cancelButton.addActionListener(this);

        plainThemePanel1.setIgnoreAutoComponentSettings(true);

        worthLabel.setFont(UIFonts.get("SEGOE_UI_0_11")
        );
        worthLabel.setText("New Opening Supplier Balance");

        cashField.setFont(UIFonts.get("SEGOE_UI_1_13")
        );

        amountTotalHeader.setFont(UIFonts.get("SEGOE_UI_0_11")
        );
        amountTotalHeader.setText("B/F Amount in Naira");

        totalPaymentLabel.setFont(UIFonts.get("SEGOE_UI_1_18")
        );
        // These zero placeholders are shown until updateAccount writes real figures.
        totalPaymentLabel.setText("0.00");

        accountNetBalanceLabel.setFont(UIFonts.get("SEGOE_UI_1_18")
        );
        accountNetBalanceLabel.setText("0.00");

        amountTotalHeader1.setFont(UIFonts.get("SEGOE_UI_0_11")
        );
        amountTotalHeader1.setText("Account Net Balance");

        accountsAdjustNetLabel.setFont(UIFonts.get("SEGOE_UI_1_18")
        );
        accountsAdjustNetLabel.setText("0.00");

        amountTotalHeader2.setFont(UIFonts.get("SEGOE_UI_0_11")
        );
        amountTotalHeader2.setText("Net Adjustments in Account Payables at Closing Date");

        finalNetBalanceLabel.setFont(UIFonts.get("SEGOE_UI_1_18")
        );
        finalNetBalanceLabel.setText("0.00");

        amountTotalHeader3.setFont(UIFonts.get("SEGOE_UI_0_11")
        );
        amountTotalHeader3.setText("Final Net Balance Today");

        GroupLayout plainThemePanel1Layout = new GroupLayout(plainThemePanel1);
        plainThemePanel1.setLayout(plainThemePanel1Layout);
        plainThemePanel1Layout.setHorizontalGroup(
            plainThemePanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(plainThemePanel1Layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(plainThemePanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addGroup(plainThemePanel1Layout.createSequentialGroup()
                        .addGroup(plainThemePanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                            .addComponent(amountTotalHeader1)
                            .addComponent(amountTotalHeader)
                            .addComponent(amountTotalHeader2))
                        .addGap(0, 0, Short.MAX_VALUE))
                    .addComponent(worthLabel, GroupLayout.Alignment.TRAILING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(cashField, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(accountNetBalanceLabel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(totalPaymentLabel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(accountsAdjustNetLabel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(finalNetBalanceLabel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(amountTotalHeader3, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                .addContainerGap())
        );
        // Stacks the content top to bottom in reading order: dated net balance, the cash prompt
        // and field, the entered amount, the adjustment, then the final balance. The trailing
        // container gap absorbs any extra height, so the labels keep their natural heights.
        plainThemePanel1Layout.setVerticalGroup(
            plainThemePanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(plainThemePanel1Layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(amountTotalHeader1)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(accountNetBalanceLabel)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(worthLabel)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(cashField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(amountTotalHeader)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(totalPaymentLabel)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(amountTotalHeader2)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(accountsAdjustNetLabel)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(amountTotalHeader3)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(finalNetBalanceLabel)
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        GroupLayout tGrayThemeSimplePanel1Layout = new GroupLayout(tGrayThemeSimplePanel1);
        tGrayThemeSimplePanel1.setLayout(tGrayThemeSimplePanel1Layout);
        // Places the title, the figure panel and a row with the two buttons. The cancel button is
        // fixed at 104 pixels wide, while the OK button keeps its preferred width.
        tGrayThemeSimplePanel1Layout.setHorizontalGroup(
            tGrayThemeSimplePanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(tGrayThemeSimplePanel1Layout.createSequentialGroup()
                .addGroup(tGrayThemeSimplePanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addGroup(tGrayThemeSimplePanel1Layout.createSequentialGroup()
                        .addContainerGap()
                        .addGroup(tGrayThemeSimplePanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                            .addComponent(questionLabel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                            .addGroup(tGrayThemeSimplePanel1Layout.createSequentialGroup()
                                .addComponent(okButton, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                .addComponent(cancelButton, GroupLayout.PREFERRED_SIZE, 104, GroupLayout.PREFERRED_SIZE)
                                .addGap(0, 0, Short.MAX_VALUE))))
                    .addComponent(plainThemePanel1, GroupLayout.Alignment.TRAILING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                .addContainerGap())
        );
        // The figure panel takes all spare vertical space. The non-resizable parallel group
        // stretches both buttons to the same height.
        tGrayThemeSimplePanel1Layout.setVerticalGroup(
            tGrayThemeSimplePanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(tGrayThemeSimplePanel1Layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(questionLabel, GroupLayout.PREFERRED_SIZE, 23, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(plainThemePanel1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addGap(11, 11, 11)
                .addGroup(tGrayThemeSimplePanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING, false)
                    .addComponent(okButton, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(cancelButton, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                .addContainerGap())
        );

        // The outer layout fills this panel with the gray panel in both directions.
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
    }// </editor-fold>//GEN-END:initComponents

 /**
  * Dispatches by comparing the event source with the three registered components; events from any
  * other source are ignored.
  */
 public void actionPerformed(ActionEvent evt) {
        if (evt.getSource() == okButton) {
           okButtonActionPerformed(evt);
        } else if (evt.getSource() == cancelButton) {
            cancelButtonActionPerformed(evt);
        } else if (evt.getSource() == startDateField) {
            startDateFieldActionPerformed(evt);
        }
    }

    private void okButtonActionPerformed(ActionEvent evt) {//GEN-FIRST:event_okButtonActionPerformed
        // Clearing the flag marks the input as submitted. parentUI must have been set through
        // setParentUI, otherwise hiding it throws NullPointerException.
        cancelled = false;
        parentUI.setVisible(false);
    }//GEN-LAST:event_okButtonActionPerformed

    private void cancelButtonActionPerformed(ActionEvent evt) {//GEN-FIRST:event_cancelButtonActionPerformed
        // Setting the flag back to true means a later cancel overrides an earlier OK.
        cancelled = true;
        parentUI.setVisible(false);
    }//GEN-LAST:event_cancelButtonActionPerformed

    private void startDateFieldActionPerformed(ActionEvent evt) {//GEN-FIRST:event_startDateFieldActionPerformed
        // Zeroes the cash entry because the adjustment figures are rebuilt from a fresh dated
        // balance. totalBalance keeps its value from updateAccount because it has no date bound.
        cashField.setCashValue(0L);
        // Re-sums payables up to the newly picked date. Example: moving the date back so the sum
        // drops from 50000 to 30000 shows 30000 as both net and adjustment, while the final label
        // stays at the total.
        pendingBalance = new AccountsManager.SumAccountsByDomainClassTillDateOperation(Supplier.class, selected.getId(),
                ShopAccountType.ACCOUNT_PAYABLE, startDateField.getDate()).operate();
        amountTotalHeader1.setText("Account Net Balance as at " + startDateField.getDate());

        accountNetBalanceLabel.setText(CommonMathsUtil.formatToOrdinaryViewable(pendingBalance));
        Long balanceNet = pendingBalance - 0L;
        totalPaymentLabel.setText(CommonMathsUtil.formatToOrdinaryViewable(0L));
        accountsAdjustNetLabel.setText(CommonMathsUtil.formatToOrdinaryViewable(balanceNet));
        // The last writes decide the shown text: the payment, adjustment and final figures end in
        // finance-standard format, while the net balance stays in ordinary format.
        accountNetBalanceLabel.setText(CommonMathsUtil.formatToOrdinaryViewable(pendingBalance));
        amountTotalHeader1.setText("Account Net Balance as at " + startDateField.getDate());
        totalPaymentLabel.setText(CommonMathsUtil.formatToFinanceStandard(0L));
        accountsAdjustNetLabel.setText(CommonMathsUtil.formatToFinanceStandard(balanceNet));
        finalNetBalanceLabel.setText(CommonMathsUtil.formatToFinanceStandard(totalBalance));
    }//GEN-LAST:event_startDateFieldActionPerformed

    /**
     * Builds a new PaymentGroup on each call, with no bank, cash mode, the picker date and the
     * cash field amount. It is built whether or not cancelAction reports cancellation, so callers
     * check that first.
     */
    @Override
    public PaymentGroup inputAfterSubmit() {
        PaymentGroup pg = new PaymentGroup();
        BankAccount bank = null;
        pg.setBank(bank);
        pg.setModeOfPay("CASH");
        pg.setDate(startDateField.getDate());
        pg.setValue(cashField.getCashValue());
        return pg;
    }

    /**
     * Reads the picker directly, giving the same date that inputAfterSubmit places in the
     * PaymentGroup.
     */
    public Date getDateOfTransaction() {
        return startDateField.getDate();
    }

    // Variables declaration//GEN-BEGIN:variables
    private JLabel accountNetBalanceLabel;
    private JLabel accountsAdjustNetLabel;
    private JLabel amountTotalHeader;
    private JLabel amountTotalHeader1;
    private JLabel amountTotalHeader2;
    private JLabel amountTotalHeader3;
    private ButtonGroup buttonGroup1;
    private FadeButton cancelButton;
    private FadeDecimalTextField cashField;
    private JLabel finalNetBalanceLabel;
    private JLabel jLabel2;
    private FadeButton okButton;
    private PlainThemePanel plainThemePanel1;
    private JLabel questionLabel;
    private DatePicker startDateField;
    private TGrayThemeSimplePanel tGrayThemeSimplePanel1;
    private TGrayThemeSimplePanel tGrayThemeSimplePanel2;
    private JLabel totalPaymentLabel;
    private JLabel worthLabel;
    // End of variables declaration//GEN-END:variables



    private boolean cancelled = true;

    /**
     * Gray-theme renderer that getListCellRendererComponent delegates to.
     */
    protected TGRayCellRenderer defaultRenderer = new TGRayCellRenderer("transparent_gray");
    protected TGRayCellRenderer defaultSelectedRenderer = new TGRayCellRenderer("transparent_white");
    /**
     * Window that the OK and Cancel handlers hide; it is supplied from outside through
     * setParentUI.
     */
    private Window parentUI;

    /**
     * Lets the gray-theme renderer configure the cell, then sets text from value.toString()
     * whether or not the cell is selected, so value must be non-null. Each cell's preferred size
     * is fixed at 200 by 33 pixels.
     */
    public Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected, boolean cellHasFocus) {
        JLabel renderer;
        renderer = (JLabel) defaultRenderer.getListCellRendererComponent(list, value, index, isSelected, cellHasFocus);
        if (isSelected || cellHasFocus) {
            defaultRenderer.setText(value.toString());
        } else {
            defaultRenderer.setText(value.toString());
        }
        renderer.setPreferredSize(new Dimension(200, 33));
        return renderer;
    }

    /**
     * Reports the flag set by the buttons. It starts true, so unless OK was the last button
     * pressed the form counts as cancelled.
     */
    @Override
    public boolean cancelAction() {
        return cancelled;
    }

    /**
     * Left empty: the figures and the cash entry are kept, and fresh figures come only from
     * updateAccount or a date change.
     */
    @Override
    public void resetPanel() {
    }

    /**
     * The initial model is ignored; the form's values come from updateAccount and user input.
     */
    @Override
    public void initResources(PaymentGroup initModel) {
    }

    public void setParentUI(Window parentUI) {
        this.parentUI = parentUI;
    }

    /**
     * Returns this panel itself as the form component.
     */
    @Override
    public Fadable formPanel() {
        return this;
    }

    /**
     * Wraps the text in an HTML paragraph so the label wraps long questions across lines. The text
     * is inserted as HTML, so markup characters in q are interpreted.
     */
    public void setQuestion(String q) {
        questionLabel.setText("<html><p>" + q + "</p></html>");
    }

    public void setCashInputQuestion(String q) {
        worthLabel.setText("<html><p>" + q + "</p></html>");
    }

    public void computepayables() {
        UIContext.get().getSalesCurrency();
    }

    /**
     * Called with each new cash amount; subtracts it from both balances. Example: pending 50000,
     * total 80000 and an entry of 20000 show payment 20000, adjustment 30000 and final 60000. An
     * entry above a balance gives a negative figure.
     */
    @Override
    public void onCashInput(FadeDecimalTextField caller, long value) {
        Long balanceNet = pendingBalance - value;
        totalPaymentLabel.setText(CommonMathsUtil.formatToFinanceStandard(value));
        accountsAdjustNetLabel.setText(CommonMathsUtil.formatToFinanceStandard(balanceNet));
        finalNetBalanceLabel.setText(CommonMathsUtil.formatToFinanceStandard(totalBalance - value));

    }
}
