/*
 * Lets a user view a supplier's account-payable balance and post a new opening balance for it.
 * updateAccount must run first. It stores the supplier and loads two sums of its payable entries:
 * pendingBalance up to the picker's date, and totalBalance over all dates. The date picker, the
 * cash field and the OK button all read these fields. Changing the date recomputes only the dated
 * sum and zeroes the cash field, while typing an amount recalculates the three result labels from
 * the two stored sums. The OK button wraps the date and amount in a cash PaymentGroup and, after a
 * yes/no prompt, runs the supplier payable clearing operation with the current user.
 */
package com.daldevex.salespoint.gui.desktop.inventory.supplier;

import com.daldevex.data.utils.CommonMathsUtil;
import com.daldevex.harmony.UIContext;
import com.daldevex.harmony.actions.dialogs.NiceDialogInteractionManager;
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
import com.daldevex.salespoint.entities.UserKeys;
import com.daldevex.salespoint.gui.desktop.components.inputs.FadeButton;
import com.daldevex.salespoint.gui.desktop.components.inputs.FadeDecimalTextField;
import com.daldevex.salespoint.operations.accounts.AccountsManager;
import com.daldevex.salespoint.operations.accounts.ClearSupplierAccountPayableOperation;
import com.michaelbaranov.microba.calendar.DatePicker;

import ha.lang.L;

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
 * Panel that acts as its own action listener, list cell renderer and cash-input listener, and as
 * the DataCapturingComponent that yields the PaymentGroup built from its inputs.
 */
public class SetSupplierOpeningBalanceEmbedForm extends Theme_F9F9F9_HarmonyPanel
        implements DataCapturingComponent<PaymentGroup>, ActionListener, ListCellRenderer, FadeDecimalTextField.CashInputFieldListener {

    /**
     * Sum of the supplier's ACCOUNT_PAYABLE entries up to the picker date. It is null until
     * updateAccount runs, and onCashInput unboxes it.
     */
    private Long pendingBalance;
    /**
     * Sum of the supplier's ACCOUNT_PAYABLE entries with no date limit. It is set only in
     * updateAccount, so a date change leaves it as it was.
     */
    private Long totalBalance;
    /**
     * Supplier whose balance is shown and posted. The date handler reads its id and the OK handler
     * passes it on, so updateAccount must have set it.
     */
    private Supplier selected;

    public SetSupplierOpeningBalanceEmbedForm() {
        initComponents();
        // Registering after initComponents, once cashField exists, makes onCashInput fire as
        // amounts are entered.
        cashField.setCashInputListener(this);
    }

    /**
     * Loads both sums for the given supplier and sets the labels as if no amount had been entered;
     * selected must be non-null because its id is read.
     */
    public void updateAccount(Supplier selected) {
        System.out.println("Supplier: " + selected.getId());
        this.selected = selected;
        // Uses whatever date the picker holds at this moment; picking another date later re-runs
        // this sum through startDateFieldActionPerformed.
        pendingBalance = new AccountsManager.SumAccountsByDomainClassTillDateOperation(Supplier.class, selected.getId(), ShopAccountType.ACCOUNT_PAYABLE, startDateField.getDate()).operate();
        totalBalance = new AccountsManager.SumAccountsByDomainClassOperation(Supplier.class, selected.getId(), ShopAccountType.ACCOUNT_PAYABLE).operate();
        accountNetBalanceLabel.setText(CommonMathsUtil.formatToOrdinaryViewable(pendingBalance));
        // The date is appended through Date.toString, so the header shows the full default date
        // text.
        amountTotalHeader1.setText("Account Net Balance as at " + startDateField.getDate());
        // With no amount entered yet, the adjustment equals the dated sum, the same result
        // onCashInput gives for a value of 0.
        Long balanceNet = pendingBalance - 0;
        totalPaymentLabel.setText(CommonMathsUtil.formatToFinanceStandard(0l));
        accountsAdjustNetLabel.setText(CommonMathsUtil.formatToFinanceStandard(balanceNet));
        finalNetBalanceLabel.setText(CommonMathsUtil.formatToFinanceStandard(totalBalance));
    }

    private void initComponents() {//GEN-BEGIN:initComponents
        tGrayThemeSimplePanel2 = new TGrayThemeSimplePanel();
        buttonGroup1 = new ButtonGroup();
        startDateField = new DatePicker();
        jLabel2 = new JLabel();
        tGrayThemeSimplePanel1 = new TGrayThemeSimplePanel();
        questionLabel = new JLabel();
        okButton = new FadeButton();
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
        startDateField.setFont(UIFonts.get("SEGOE_UI_0_15"));
        // This panel handles the picker's events; actionPerformed tells them apart from the OK
        // button's by their source.
        startDateField.addActionListener(this);

        jLabel2.setFont(UIFonts.get("SEGOE_UI_0_11"));
        jLabel2.setText("Balance Closing Date");

        setApplyTranspenrencyPanel(false);
        setIgnoreAutoComponentSettings(true);

        tGrayThemeSimplePanel1.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));

        questionLabel.setFont(UIFonts.get("SEGOE_UI_1_11"));
        questionLabel.setText("Create Supplier Opening Balance");

        // getResource returns null if the image is not on the classpath, and the ImageIcon then
        // fails, so the image must be bundled with the code.
        okButton.setIcon(new ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/knob_green16.png")));
        okButton.setText("Confirm and Post New Balance");
        okButton.setFont(UIFonts.get("SEGOE_UI_1_11"));
        okButton.addActionListener(this);

        plainThemePanel1.setIgnoreAutoComponentSettings(true);

        worthLabel.setFont(UIFonts.get("SEGOE_UI_0_11"));
        worthLabel.setText("New Opening Supplier Balance");

        cashField.setFont(UIFonts.get("SEGOE_UI_1_13"));

        amountTotalHeader.setFont(UIFonts.get("SEGOE_UI_0_11"));
        amountTotalHeader.setText("B/F Amount in Naira");

        totalPaymentLabel.setFont(UIFonts.get("SEGOE_UI_1_18"));
        totalPaymentLabel.setText("0.00");

        accountNetBalanceLabel.setFont(UIFonts.get("SEGOE_UI_1_18"));
        accountNetBalanceLabel.setText("0.00");

        amountTotalHeader1.setFont(UIFonts.get("SEGOE_UI_0_11"));
        amountTotalHeader1.setText("Account Net Balance");

        accountsAdjustNetLabel.setFont(UIFonts.get("SEGOE_UI_1_18"));
        accountsAdjustNetLabel.setText("0.00");

        amountTotalHeader2.setFont(UIFonts.get("SEGOE_UI_0_11"));
        amountTotalHeader2.setText("Net Adjustments in Account Payables at Closing Date");

        finalNetBalanceLabel.setFont(UIFonts.get("SEGOE_UI_1_18"));
        finalNetBalanceLabel.setText("0.00");

        amountTotalHeader3.setFont(UIFonts.get("SEGOE_UI_0_11"));
        amountTotalHeader3.setText("Final Net Balance Today");

        GroupLayout plainThemePanel1Layout = new GroupLayout(plainThemePanel1);
        plainThemePanel1.setLayout(plainThemePanel1Layout);
        // All headers, value labels and the cash field share one column stretched to the panel
        // width.
        plainThemePanel1Layout.setHorizontalGroup(
            plainThemePanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(plainThemePanel1Layout.createSequentialGroup().addContainerGap()
                      .addGroup(plainThemePanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                .addGroup(plainThemePanel1Layout.createSequentialGroup()
                                          .addGroup(plainThemePanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                                    .addComponent(amountTotalHeader1).addComponent(amountTotalHeader).addComponent(amountTotalHeader2)).
                                          addGap(0, 41, Short.MAX_VALUE)).addComponent(worthLabel, GroupLayout.Alignment.TRAILING, GroupLayout.DEFAULT_SIZE,
                          GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE).addComponent(cashField, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE,
                                  Short.MAX_VALUE).addComponent(accountNetBalanceLabel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE,
                                          Short.MAX_VALUE).addComponent(totalPaymentLabel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE,
                                                  Short.MAX_VALUE).addComponent(accountsAdjustNetLabel, GroupLayout.DEFAULT_SIZE,
                                                          GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE).addComponent(finalNetBalanceLabel,
                                                          GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE,
                                                          Short.MAX_VALUE).addComponent(amountTotalHeader3, GroupLayout.DEFAULT_SIZE,
                                                                  GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)).addContainerGap()));
        // Top to bottom: dated balance, amount entry, entered amount, adjustment, then the final
        // balance.
        plainThemePanel1Layout.setVerticalGroup(
            plainThemePanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(plainThemePanel1Layout.createSequentialGroup().addContainerGap().addComponent(amountTotalHeader1).addPreferredGap(
                LayoutStyle.ComponentPlacement.RELATED).addComponent(accountNetBalanceLabel).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).
            addComponent(worthLabel).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addComponent(cashField, GroupLayout.PREFERRED_SIZE,
                    GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                      .addComponent(amountTotalHeader).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addComponent(totalPaymentLabel).
                      addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addComponent(amountTotalHeader2).addPreferredGap(
                          LayoutStyle.ComponentPlacement.RELATED).addComponent(accountsAdjustNetLabel).addPreferredGap(
                              LayoutStyle.ComponentPlacement.RELATED).addComponent(amountTotalHeader3).addPreferredGap(
                                  LayoutStyle.ComponentPlacement.RELATED).addComponent(finalNetBalanceLabel).addContainerGap(GroupLayout.DEFAULT_SIZE,
                                          Short.MAX_VALUE)));

        GroupLayout tGrayThemeSimplePanel1Layout = new GroupLayout(tGrayThemeSimplePanel1);
        tGrayThemeSimplePanel1.setLayout(tGrayThemeSimplePanel1Layout);
        tGrayThemeSimplePanel1Layout.setHorizontalGroup(
            tGrayThemeSimplePanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(tGrayThemeSimplePanel1Layout.createSequentialGroup().addGroup(tGrayThemeSimplePanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                      .addGroup(tGrayThemeSimplePanel1Layout.createSequentialGroup().addContainerGap().addGroup(tGrayThemeSimplePanel1Layout.createParallelGroup(
                                    GroupLayout.Alignment.LEADING).addComponent(questionLabel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE,
                                            Short.MAX_VALUE).addGroup(tGrayThemeSimplePanel1Layout.createSequentialGroup().addComponent(okButton,
                                                    GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE).addGap(0, 0, Short.MAX_VALUE)))).addComponent(
                                                        plainThemePanel1, GroupLayout.Alignment.TRAILING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE,
                                                        Short.MAX_VALUE)).addContainerGap()));
        // The title is fixed at 23 px high, and the inner panel takes the spare height above the
        // OK button.
        tGrayThemeSimplePanel1Layout.setVerticalGroup(
            tGrayThemeSimplePanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(tGrayThemeSimplePanel1Layout.createSequentialGroup().addContainerGap().addComponent(questionLabel, GroupLayout.PREFERRED_SIZE,
                      23, GroupLayout.PREFERRED_SIZE).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addComponent(plainThemePanel1,
                              GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE).addGap(11, 11,
                                      11).addComponent(okButton, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE).addContainerGap()));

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
    }//GEN-END:initComponents

    /**
     * Both the date picker and the OK button register this object, so the event source picks the
     * handler; events from other sources are ignored.
     */
    @Override
    public void actionPerformed(ActionEvent evt) {
        if (evt.getSource() == startDateField) {
            startDateFieldActionPerformed(evt);
        } else if (evt.getSource() == okButton) {
            okButtonActionPerformed(evt);
        }
    }

    /**
     * Zeroes the entered amount, recomputes only the dated sum for the new date and redraws the
     * labels; totalBalance keeps the value loaded by updateAccount.
     */
    private void startDateFieldActionPerformed(ActionEvent evt) {//GEN-FIRST:event_startDateFieldActionPerformed
        cashField.setCashValue(0l);
        pendingBalance = new AccountsManager.SumAccountsByDomainClassTillDateOperation(Supplier.class, selected.getId(), ShopAccountType.ACCOUNT_PAYABLE, startDateField.getDate()).operate();
        amountTotalHeader1.setText("Account Net Balance as at " + startDateField.getDate());
        accountNetBalanceLabel.setText(CommonMathsUtil.formatToOrdinaryViewable(pendingBalance));
        Long balanceNet = pendingBalance - 0;
        totalPaymentLabel.setText(CommonMathsUtil.formatToOrdinaryViewable(0l));
        accountsAdjustNetLabel.setText(CommonMathsUtil.formatToOrdinaryViewable(balanceNet));
        accountNetBalanceLabel.setText(CommonMathsUtil.formatToOrdinaryViewable(pendingBalance));
        amountTotalHeader1.setText("Account Net Balance as at " + startDateField.getDate());
        // These later finance-standard calls set the text that stays on screen for the amount,
        // adjustment and final labels.
        totalPaymentLabel.setText(CommonMathsUtil.formatToFinanceStandard(0l));
        accountsAdjustNetLabel.setText(CommonMathsUtil.formatToFinanceStandard(balanceNet));
        finalNetBalanceLabel.setText(CommonMathsUtil.formatToFinanceStandard(totalBalance));
    }//GEN-LAST:event_startDateFieldActionPerformed

    /**
     * Nothing is posted until the user confirms. Only a true result from the operation brings the
     * success notice, and no message is shown on cancel or on false.
     */
    private void okButtonActionPerformed(ActionEvent evt) {//GEN-FIRST:event_okButtonActionPerformed
        PaymentGroup pg = inputAfterSubmit();
        System.out.println("Pg " + pg);
        NiceDialogInteractionManager ops = new NiceDialogInteractionManager();
        if (pg != null) {
            UserKeys userKey = UIContext.get().loadCurrentUser();
            // The posted amount comes from the PaymentGroup's total local value, not straight from
            // the cash field.
            Long amount = pg.getTotalLocalValue();
            ClearSupplierAccountPayableOperation post = new ClearSupplierAccountPayableOperation(selected, userKey, amount);
            boolean confirm = ops.askBeforeContinue(L.say("Adjust supplier balance to #1 now?", new String[]{CommonMathsUtil.formatToOrdinaryViewable(amount)}), "Yes", "Cancel");
            if (confirm) {
                // The result is cast to boolean, so the operation must return a non-null Boolean.
                boolean posted = (boolean) post.operate();
                if (posted) {
                    ops.notifyAndContinue("Account updates successfully!");
                }
            }
        }
    }//GEN-LAST:event_okButtonActionPerformed

    @Override
    public PaymentGroup inputAfterSubmit() {
        PaymentGroup pg = new PaymentGroup();
        BankAccount bank = null;
        pg.setBank(null);
        pg.setModeOfPay("CASH");
        pg.setDate(startDateField.getDate());
        pg.setValue(cashField.getCashValue());
        return pg;
    }

    /**
     * Gives the same picker date that the PaymentGroup carries.
     */
    public Date getDateOfTransaction() {
        return startDateField.getDate();
    }

    private JLabel accountNetBalanceLabel;
    private JLabel accountsAdjustNetLabel;
    private JLabel amountTotalHeader;
    private JLabel amountTotalHeader1;
    private JLabel amountTotalHeader2;
    private JLabel amountTotalHeader3;
    private ButtonGroup buttonGroup1;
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
    protected TGRayCellRenderer defaultRenderer = new TGRayCellRenderer("transparent_gray");
    protected TGRayCellRenderer defaultSelectedRenderer = new TGRayCellRenderer("transparent_white");

    @Override
    public Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected, boolean cellHasFocus) {
        JLabel renderer = (JLabel) defaultRenderer.getListCellRendererComponent(list, value, index, isSelected, cellHasFocus);
        if (!isSelected && !cellHasFocus) {
            defaultRenderer.setText(value.toString());
        } else {
            defaultRenderer.setText(value.toString());
        }
        renderer.setPreferredSize(new Dimension(200, 33));
        return renderer;
    }

    @Override
    public boolean cancelAction() {
        return cancelled;
    }

    @Override
    public void resetPanel() {

    }

    @Override
    public void initResources(PaymentGroup t) {

    }
    private Window parentUI;

    @Override
    public void setParentUI(Window d) {
        this.parentUI = d;
    }

    @Override
    public Fadable formPanel() {
        return this;
    }

    /**
     * Wraps the text in html and p tags so the label renders it as HTML; the text goes in
     * unescaped, so any markup in q is interpreted.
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
     * Recomputes from the stored sums on every input. With pendingBalance 50,000, totalBalance
     * 80,000 and a value of 20,000, the labels show 20,000, 30,000 and 60,000. Both sums must
     * already be loaded.
     */
    @Override
    public void onCashInput(FadeDecimalTextField caller, long value) {
        Long balanceNet = pendingBalance - value;
        totalPaymentLabel.setText(CommonMathsUtil.formatToFinanceStandard(value));
        accountsAdjustNetLabel.setText(CommonMathsUtil.formatToFinanceStandard(balanceNet));
        finalNetBalanceLabel.setText(CommonMathsUtil.formatToFinanceStandard(totalBalance - value));
    }

}
