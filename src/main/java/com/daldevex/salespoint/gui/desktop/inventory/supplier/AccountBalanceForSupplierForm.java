/*
 * A Swing panel for posting a supplier's balance brought forward. It shows the supplier's
 * account-payable sum up to a chosen closing date and the sum over all dates, takes an entered
 * amount, and updates the adjusted figures as that amount is typed. updateAccount loads both sums
 * and stores the supplier, and it must run before the date picker or the cash field fire, because
 * their handlers read those stored values. The confirm and cancel buttons set the cancelled flag
 * and hide the window passed to setParentUI. The caller then reads cancelAction and
 * inputAfterSubmit, which builds a PaymentGroup from the payment mode, the closing date and the
 * pending balance less the entered amount.
 */
package com.daldevex.salespoint.gui.desktop.inventory.supplier;

import com.daldevex.data.utils.CommonMathsUtil;
import com.daldevex.harmony.UIContext;
import com.daldevex.harmony.actions.dialogs.NiceDialogInteractionManager;
import com.daldevex.harmony.dialogs.DataCapturingComponent;
import com.daldevex.harmony.panels.Fadable;
import com.daldevex.harmony.plugin.accounts.BankAccountListModel;
import com.daldevex.harmony.plugin.accounts.actions.AddNewBankAction;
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
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.LayoutStyle;
import javax.swing.ListCellRenderer;
import javax.swing.SwingConstants;

public class AccountBalanceForSupplierForm extends Theme_F9F9F9_HarmonyPanel implements DataCapturingComponent<PaymentGroup>,
        ActionListener, ListCellRenderer, FadeDecimalTextField.CashInputFieldListener {

    /**
     * Payable sum for the selected supplier up to the closing date. It stays null until
     * updateAccount runs, and every later subtraction from it unboxes it.
     */
    private Long pendingBalance;
    /**
     * Payable sum for the supplier over all dates. Only updateAccount sets it, so changing the
     * closing date leaves it as it was.
     */
    private Long totalBalance;
    /**
     * Supplier whose id is used in each balance query. The date-change handler needs it to be
     * non-null.
     */
    private Supplier selected;

    /**
     * The cash listener is registered after initComponents because cashField is only created
     * there.
     */
    public AccountBalanceForSupplierForm() {

        initComponents();

        cashField.setCashInputListener(this);
    }

    /**
     * Loads both payable sums for the given supplier and resets the figure labels so they match a
     * zero entered amount. The supplier must be non-null, since its id is read at once.
     */
    public void updateAccount(Supplier selected) {
        this.selected = selected;


        // Sum is limited to entries up to the date currently in the picker, so the result depends
        // on the date already chosen when this is called.
        pendingBalance = new AccountsManager.SumAccountsByDomainClassTillDateOperation(Supplier.class,
                selected.getId(), ShopAccountType.ACCOUNT_PAYABLE, startDateField.getDate()).operate();


        // Same supplier and account type with no date limit, which gives the overall figure shown
        // as the final balance.
        totalBalance = new AccountsManager.SumAccountsByDomainClassOperation(Supplier.class,
                selected.getId(), ShopAccountType.ACCOUNT_PAYABLE).operate();


        Long remainingBalance = totalBalance - pendingBalance;

        accountNetBalanceLabel.setText(CommonMathsUtil.formatToOrdinaryViewable(pendingBalance));
        // The date is concatenated through Date.toString, so the header shows that default format
        // rather than a locale-formatted date.
        amountTotalHeader1.setText("Account Net Balance as at " + startDateField.getDate());

        // No amount has been entered yet, so the adjusted net equals the pending balance. This
        // matches what onCashInput shows for a value of 0.
        Long balanceNet = pendingBalance - 0;

        // These three labels show what onCashInput would show for zero. For example, pending 50000
        // and total 80000 display 0, 50000 and 80000.
        totalPaymentLabel.setText(CommonMathsUtil.formatToFinanceStandard(0L));
        accountsAdjustNetLabel.setText(CommonMathsUtil.formatToFinanceStandard(balanceNet));
        finalNetBalanceLabel.setText(CommonMathsUtil.formatToFinanceStandard(totalBalance));
    }

    /**
     * Creates every widget, sets fonts and texts, wires listeners and builds the nested
     * GroupLayouts. It must run before any field is touched.
     */
    private void initComponents() {
        tGrayThemeSimplePanel2 = new TGrayThemeSimplePanel();
        buttonGroup1 = new ButtonGroup();
        tGrayThemeSimplePanel1 = new TGrayThemeSimplePanel();
        questionLabel = new JLabel();
        okButton = new FadeButton();
        cancelButton = new FadeButton();
        plainThemePanel1 = new PlainThemePanel();
        worthLabel = new JLabel();
        cashField = new FadeDecimalTextField();
        jLabel2 = new JLabel();
        startDateField = new DatePicker();
        amountTotalHeader = new JLabel();
        totalPaymentLabel = new JLabel();
        accountNetBalanceLabel = new JLabel();
        amountTotalHeader1 = new JLabel();
        accountsAdjustNetLabel = new JLabel();
        amountTotalHeader2 = new JLabel();
        finalNetBalanceLabel = new JLabel();
        amountTotalHeader3 = new JLabel();
        bankListCombo = new JComboBox<BankAccount>();
        bankLabel1 = new JLabel();
        checkIssueBox = new JCheckBox();
        cashIssueBox = new JCheckBox();
        addBankButton = new JButton();
        amountTotalHeader4 = new JLabel();

        GroupLayout tGrayThemeSimplePanel2Layout = new GroupLayout(tGrayThemeSimplePanel2);
        tGrayThemeSimplePanel2.setLayout(tGrayThemeSimplePanel2Layout);
        tGrayThemeSimplePanel2Layout.setHorizontalGroup(tGrayThemeSimplePanel2Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGap(0, 439, Short.MAX_VALUE)
        );
        tGrayThemeSimplePanel2Layout.setVerticalGroup(tGrayThemeSimplePanel2Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGap(0, 313, Short.MAX_VALUE)
        );

        setApplyTranspenrencyPanel(false);
        setIgnoreAutoComponentSettings(true);

        tGrayThemeSimplePanel1.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));

        questionLabel.setFont(UIFonts.get("SEGOE_UI_1_11"));
        questionLabel.setText("Supplier Balance B/F Posting Management");

        okButton.setIcon(new ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/knob_green16.png")));
        okButton.setText("Confirm and Post B/F");
        okButton.setFont(UIFonts.get("SEGOE_UI_1_11"));
        // Buttons, the date picker, the bank combo and the cash box all report to this panel's
        // actionPerformed, which picks the handler by event source.
        okButton.addActionListener(this);

        cancelButton.setText("Cancel");
        cancelButton.setFont(UIFonts.get("SEGOE_UI_1_11"));
        cancelButton.addActionListener(this);

        plainThemePanel1.setIgnoreAutoComponentSettings(true);

        worthLabel.setFont(UIFonts.get("SEGOE_UI_0_11"));
        worthLabel.setText("Balance B/Forward Amount as at date");

        cashField.setFont(UIFonts.get("SEGOE_UI_1_13"));

        jLabel2.setFont(UIFonts.get("SEGOE_UI_0_11"));
        jLabel2.setText("Balance Closing Date");

        startDateField.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
        startDateField.setFont(UIFonts.get("SEGOE_UI_0_15"));
        // A date change fires an action that recomputes the pending balance for the new closing
        // date.
        startDateField.addActionListener(this);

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

        bankListCombo.setFont(UIFonts.get("SEGOE_UI_1_12"));
        // The combo's items come from BankAccountListModel. inputAfterSubmit casts the selected
        // item to BankAccount.
        bankListCombo.setModel(new BankAccountListModel());
        bankListCombo.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
        bankListCombo.addActionListener(this);

        bankLabel1.setFont(UIFonts.get("SEGOE_UI_0_11"));
        bankLabel1.setHorizontalAlignment(SwingConstants.RIGHT);
        bankLabel1.setText("Choose Bank/Cash Accounts");

        // Both checkboxes share one ButtonGroup, so selecting one clears the other and they act as
        // a single choice between bank and cash.
        buttonGroup1.add(checkIssueBox);
        checkIssueBox.setFont(UIFonts.get("SEGOE_UI_0_11"));
        checkIssueBox.setText("Bank Accounts");
        checkIssueBox.setActionCommand("CHECK");
        checkIssueBox.setOpaque(false);

        buttonGroup1.add(cashIssueBox);
        cashIssueBox.setFont(UIFonts.get("SEGOE_UI_0_11"));
        // Cash is preselected, so a form confirmed without touching these boxes yields mode CASH
        // and no bank.
        cashIssueBox.setSelected(true);
        cashIssueBox.setText("Cash at Hand");
        cashIssueBox.setActionCommand("CASH");
        cashIssueBox.setOpaque(false);
        // Only the cash box is given a listener. The bank box becomes selected by a direct click
        // or through a combo selection.
        cashIssueBox.addActionListener(this);

        AddNewBankAction addNBAction = new AddNewBankAction(bankListCombo);
        // setAction copies the action's properties onto the button, so the setText call below
        // overrides any name the action supplies.
        addBankButton.setAction(addNBAction);
        addBankButton.setFont(UIFonts.get("SEGOE_UI_1_11"));
        addBankButton.setText("Add Bank");

        amountTotalHeader4.setFont(UIFonts.get("SEGOE_UI_1_11"));
        amountTotalHeader4.setText("Choose Cash Account To Settle This Changes");

        // Lays out the form from top to bottom: closing date, net balance as at that date, the
        // amount field, entered amount, net adjustment, final balance, then the cash/bank choice
        // with the bank combo and Add Bank button.
        GroupLayout plainThemePanel1Layout = new GroupLayout(plainThemePanel1);
        plainThemePanel1.setLayout(plainThemePanel1Layout);
        plainThemePanel1Layout.setHorizontalGroup(plainThemePanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(plainThemePanel1Layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(plainThemePanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(worthLabel, GroupLayout.Alignment.TRAILING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(cashField, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(accountNetBalanceLabel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(totalPaymentLabel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(accountsAdjustNetLabel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(finalNetBalanceLabel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(amountTotalHeader3, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addGroup(plainThemePanel1Layout.createSequentialGroup()
                        .addGroup(plainThemePanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                            .addComponent(jLabel2)
                            .addComponent(startDateField, GroupLayout.PREFERRED_SIZE, 183, GroupLayout.PREFERRED_SIZE)
                            .addComponent(amountTotalHeader1)
                            .addComponent(amountTotalHeader)
                            .addComponent(amountTotalHeader2)
                            .addComponent(bankLabel1)
                            .addGroup(plainThemePanel1Layout.createSequentialGroup()
                                .addGroup(plainThemePanel1Layout.createParallelGroup(GroupLayout.Alignment.TRAILING)
                                    .addComponent(bankListCombo, 0, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                    .addGroup(GroupLayout.Alignment.LEADING, plainThemePanel1Layout.createSequentialGroup()
                                        .addComponent(cashIssueBox)
                                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                        .addComponent(checkIssueBox)))
                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                .addComponent(addBankButton)))
                        .addGap(16, 16, 16))
                    .addComponent(amountTotalHeader4, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                .addContainerGap())
        );
        plainThemePanel1Layout.setVerticalGroup(plainThemePanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(GroupLayout.Alignment.TRAILING, plainThemePanel1Layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(jLabel2)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(startDateField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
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
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, 14, Short.MAX_VALUE)
                .addComponent(amountTotalHeader4)
                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                .addGroup(plainThemePanel1Layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(cashIssueBox)
                    .addComponent(checkIssueBox))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(bankLabel1, GroupLayout.PREFERRED_SIZE, 22, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(plainThemePanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING, false)
                    .addComponent(addBankButton, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(bankListCombo, GroupLayout.PREFERRED_SIZE, 23, GroupLayout.PREFERRED_SIZE))
                .addContainerGap())
        );

        // The outer gray panel stacks the question label, the form panel (which takes any extra
        // height) and a row holding the confirm and cancel buttons.
        GroupLayout tGrayThemeSimplePanel1Layout = new GroupLayout(tGrayThemeSimplePanel1);
        tGrayThemeSimplePanel1.setLayout(tGrayThemeSimplePanel1Layout);
        tGrayThemeSimplePanel1Layout.setHorizontalGroup(tGrayThemeSimplePanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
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
        tGrayThemeSimplePanel1Layout.setVerticalGroup(tGrayThemeSimplePanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(tGrayThemeSimplePanel1Layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(questionLabel, GroupLayout.PREFERRED_SIZE, 23, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(plainThemePanel1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(tGrayThemeSimplePanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING, false)
                    .addComponent(okButton, GroupLayout.DEFAULT_SIZE, 30, Short.MAX_VALUE)
                    .addComponent(cancelButton, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                .addContainerGap())
        );

        // The panel itself holds only the outer gray panel, which stretches in both directions.
        GroupLayout layout = new GroupLayout(this);
        setLayout(layout);
        layout.setHorizontalGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addComponent(tGrayThemeSimplePanel1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        );
        layout.setVerticalGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addComponent(tGrayThemeSimplePanel1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        );
    }

    /**
     * Compares the source by identity against each registered component. Events from any other
     * source do nothing.
     */
    @Override
    public void actionPerformed(ActionEvent evt) {
        if (evt.getSource() == okButton) {
            okButtonActionPerformed(evt);
        } else if (evt.getSource() == cancelButton) {
            cancelButtonActionPerformed(evt);
        } else if (evt.getSource() == startDateField) {
            startDateFieldActionPerformed(evt);
        } else if (evt.getSource() == bankListCombo) {
            bankListComboActionPerformed(evt);
        } else if (evt.getSource() == cashIssueBox) {
            cashIssueBoxActionPerformed(evt);
        }
    }

    /**
     * In bank mode a selected bank is required, and the dialog stays open with an alert until one
     * is chosen. Cash mode needs no check. setParentUI must have been called before this runs.
     */
    private void okButtonActionPerformed(ActionEvent evt) {
        if (checkIssueBox.isSelected()) {
            BankAccount bank = (BankAccount) bankListCombo.getSelectedItem();
            if (bank == null) {
                NiceDialogInteractionManager.alertInfo("Please choose a bank");
                return;
            }
        }
        // The flag is cleared before hiding, so a caller that resumes once the window closes
        // already sees a confirmed form.
        cancelled = false;
        parentUI.setVisible(false);
    }

    private void cancelButtonActionPerformed(ActionEvent evt) {
        // Marks the form as cancelled before hiding, which lets cancelAction tell the caller to
        // discard inputAfterSubmit.
        cancelled = true;
        parentUI.setVisible(false);


    }

    /**
     * Clears the entered amount and recomputes only the pending balance for the new date. The
     * total is not recomputed, so the final balance label keeps the figure from updateAccount.
     */
    private void startDateFieldActionPerformed(ActionEvent evt) {
        cashField.setCashValue(0L);

        pendingBalance = new AccountsManager.SumAccountsByDomainClassTillDateOperation(Supplier.class,
                selected.getId(), ShopAccountType.ACCOUNT_PAYABLE, startDateField.getDate()).operate();


        amountTotalHeader1.setText("Account Net Balance as at " + startDateField.getDate());
        accountNetBalanceLabel.setText(CommonMathsUtil.formatToOrdinaryViewable(pendingBalance));

        Long balanceNet = pendingBalance - 0;


        // These ordinary-format texts are overwritten a few steps later by the finance-standard
        // versions, which are the ones left showing.
        totalPaymentLabel.setText(CommonMathsUtil.formatToOrdinaryViewable(0L));
        accountsAdjustNetLabel.setText(CommonMathsUtil.formatToOrdinaryViewable(balanceNet));
        accountNetBalanceLabel.setText(CommonMathsUtil.formatToOrdinaryViewable(pendingBalance));
        amountTotalHeader1.setText("Account Net Balance as at " + startDateField.getDate());


        totalPaymentLabel.setText(CommonMathsUtil.formatToFinanceStandard(0L));
        accountsAdjustNetLabel.setText(CommonMathsUtil.formatToFinanceStandard(balanceNet));
        finalNetBalanceLabel.setText(CommonMathsUtil.formatToFinanceStandard(totalBalance));
    }

    /**
     * Picking an entry in the bank combo switches the mode to bank, and the ButtonGroup then
     * clears the cash box.
     */
    private void bankListComboActionPerformed(ActionEvent evt) {
        checkIssueBox.setSelected(true);
    }

    private void cashIssueBoxActionPerformed(ActionEvent evt) {
    }


    /**
     * Returns null in bank mode when no bank is selected. Otherwise it returns a group holding the
     * bank (or null for cash), the mode string, the closing date and the net value.
     */
    @Override
    public PaymentGroup inputAfterSubmit() {
        PaymentGroup pg;
        pg = new PaymentGroup();
        BankAccount bank = null;
        if (checkIssueBox.isSelected()) {
            bank = (BankAccount) bankListCombo.getSelectedItem();
            if (bank == null) {
                return null;
            }
            pg.setBank(bank);
            pg.setModeOfPay("BANK");
        } else {
            pg.setBank(null);
            pg.setModeOfPay("CASH");
        }


        // Net value is the pending balance less the entered amount. For example, 50000 pending and
        // 20000 entered gives 30000, and 60000 entered gives -10000 because nothing stops the
        // result from going negative.
        Long balanceNet = pendingBalance - cashField.getCashValue();


        pg.setDate(startDateField.getDate());
        pg.setValue(balanceNet);

        return pg;
    }

    /**
     * Reads the picker each time, so the value is whichever date is showing when this is called.
     */
    public Date getDateOfTransaction() {
        return startDateField.getDate();
    }

    private JLabel accountNetBalanceLabel;
    private JLabel accountsAdjustNetLabel;
    private JButton addBankButton;
    private JLabel amountTotalHeader;
    private JLabel amountTotalHeader1;
    private JLabel amountTotalHeader2;
    private JLabel amountTotalHeader3;
    private JLabel amountTotalHeader4;
    private JLabel bankLabel1;
    private JComboBox bankListCombo;
    private ButtonGroup buttonGroup1;
    private FadeButton cancelButton;
    private FadeDecimalTextField cashField;
    private JCheckBox cashIssueBox;
    private JCheckBox checkIssueBox;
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
    /**
     * Starts as true, so a window closed by any route other than the confirm button reads as
     * cancelled.
     */
    private boolean cancelled = true;
    /**
     * Every cell, selected or not, is drawn through this gray renderer.
     */
    protected TGRayCellRenderer defaultRenderer = new TGRayCellRenderer("transparent_gray");
    protected TGRayCellRenderer defaultSelectedRenderer = new TGRayCellRenderer("transparent_white");
    private Window parentUI;

    /**
     * Lets the gray renderer build the label, sets its text from the value and fixes its preferred
     * size at 200 by 33. Both branches set the same text, and value must be non-null because
     * toString is called on it.
     */
    @Override
    public Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected, boolean cellHasFocus) {
        JLabel renderer = (JLabel) defaultRenderer.getListCellRendererComponent(
                list, value, index, isSelected, cellHasFocus);
        if (!isSelected && !cellHasFocus) {
            defaultRenderer.setText(value.toString());
        } else {
            defaultRenderer.setText(value.toString());
        }
        renderer.setPreferredSize(new Dimension(200, 33));
        return renderer;
    }

    /**
     * Returns true until the confirm button passes its checks, and true again once cancel is
     * pressed.
     */
    @Override
    public boolean cancelAction() {
        return cancelled;
    }

    @Override
    public void resetPanel() {
    }

    @Override
    public void initResources(PaymentGroup initModel) {
    }

    /**
     * This window is hidden by both confirm and cancel, so it must be set before either button is
     * pressed.
     */
    @Override
    public void setParentUI(Window parent) {
        this.parentUI = parent;
    }

    /**
     * The panel returns itself as the component that the dialog displays.
     */
    @Override
    public Fadable formPanel() {
        return this;
    }

    /**
     * Wrapping the text in html lets the JLabel break long questions across lines. The text is
     * inserted as given, so any markup in it is rendered as HTML.
     */
    public void setQuestion(String question) {
        questionLabel.setText("<html><p>" + question + "</p></html>");
    }

    /**
     * Same html wrapping, applied to the label above the amount field.
     */
    public void setCashInputQuestion(String question) {
        worthLabel.setText("<html><p>" + question + "</p></html>");
    }

    public void computepayables() {
        UIContext.get().getSalesCurrency();

    }

    /**
     * Recomputes the figures as an amount is typed. With pending 50000, total 80000 and 20000
     * entered, the labels show 20000 entered, 30000 net adjustment and 60000 final. pendingBalance
     * and totalBalance must already be set by updateAccount.
     */
    @Override
    public void onCashInput(FadeDecimalTextField caller, long value) {
        Long balanceNet = pendingBalance - value;

        totalPaymentLabel.setText(CommonMathsUtil.formatToFinanceStandard(value));
        accountsAdjustNetLabel.setText(CommonMathsUtil.formatToFinanceStandard(balanceNet));
        finalNetBalanceLabel.setText(CommonMathsUtil.formatToFinanceStandard(totalBalance - value));

    }
}
