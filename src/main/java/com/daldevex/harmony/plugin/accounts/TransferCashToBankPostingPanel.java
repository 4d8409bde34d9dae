/*
 * Provides a Swing panel for a staff member to post cash from their recorded sales balance to a
 * bank deposit account and to operations, with an approving officer. The constructor computes
 * balance figures through a CashBalancingAssistant and builds the components. init must then be
 * called: it creates the cash report model, wires the two amount fields back to this panel,
 * preselects the staff and the bank, shows the balance and adds the report tab. Typing an amount
 * updates live labels through onCashInput. Changing the staff recomputes the balance and repoints
 * the report. The confirm button validates choices and permissions, then runs
 * PostCashSweepOperation and refreshes the bank and report models on success.
 */
package com.daldevex.harmony.plugin.accounts;

import com.daldevex.data.operations.Global;
import com.daldevex.data.operations.data.AbstractReadListOperation;
import com.daldevex.data.utils.CommonDateUtils;
import com.daldevex.data.utils.CommonMathsUtil;
import com.daldevex.desktop.tables.AbstractDataManagementTableModel;
import com.daldevex.harmony.HADataBinder;
import com.daldevex.harmony.UIContext;
import com.daldevex.harmony.actions.dialogs.NiceDialogInteractionManager;
import com.daldevex.harmony.dialogs.DataCapturingComponent;
import com.daldevex.harmony.plugin.accounts.hr.UserKeyComboModel;
import com.daldevex.harmony.plugin.audit.PaymentGroupingReportTableModel;
import com.daldevex.harmony.resources.UIFonts;
import com.daldevex.harmony.resources.images.ImageResources;
import com.daldevex.harmony.resources.themes.labels.TGrayThemeSimplePanel;
import com.daldevex.harmony.resources.themes.panels.PlainThemePanel;
import com.daldevex.salespoint.entities.BankAccount;
import com.daldevex.salespoint.entities.Customer;
import com.daldevex.salespoint.entities.PaymentTrack;
import com.daldevex.salespoint.entities.ShopAccountType;
import com.daldevex.salespoint.entities.UserKeys;
import com.daldevex.salespoint.gui.desktop.components.inputs.FadeDecimalTextField;
import com.daldevex.salespoint.gui.desktop.components.inputs.FadeTextField;
import com.daldevex.salespoint.gui.desktop.components.tables.PlainWhiteEditableTablePanel;
import com.daldevex.salespoint.operations.accounts.AccountsManager;
import com.daldevex.salespoint.operations.accounts.finance.CashBalancingAssistant;
import com.daldevex.salespoint.operations.sales.reports.ListPaymentReportsByGroupsForStaffOperation;
import com.daldevex.salespoint.operations.users.StaffAsCustomerOperation;

import ha.lang.L;

import java.awt.Color;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.Date;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.GroupLayout;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JTabbedPane;
import javax.swing.JToolBar;
import javax.swing.LayoutStyle;

/**
 * Acts as the cash-input listener for its own two decimal fields, so every amount typed comes back
 * through onCashInput. It also implements DataCapturingComponent<PaymentTrack>, so a host dialog
 * can hand it a table model and read its cancelled state.
 */
public class TransferCashToBankPostingPanel extends PlainThemePanel implements FadeDecimalTextField.CashInputFieldListener, DataCapturingComponent<PaymentTrack> {

    /**
     * Built for the constructing user and today's date. The staff combo handler later retargets it
     * with setStaff and recomputes it, so its figures always belong to the staff last selected.
     */
    private CashBalancingAssistant cashBalanceAssistance;
    private Double commission;
    /**
     * Boxed, and stays null until init or the staff handler sets it. onCashInput unboxes it in a
     * subtraction, which is safe only because the fields get this panel as their listener in init,
     * after this value is assigned.
     */
    private Long leftCash;
    private Long bankPOSFees;
    private Long merchantNetvalue;
    private String transactionNo;
    /**
     * May be null. It is touched only after a successful posting, and only to refresh the account
     * that was deposited into.
     */
    private BankAccountTableModel btmodel;
    private long cashToCharge;
    private long cashToChargeVat;
    private long totalCashAggregate;
    private float vatRate;
    /**
     * Created in init. The staff combo handler swaps its operation, so init creates it before it
     * selects a staff.
     */
    private PaymentGroupingReportTableModel paymodel;
    /**
     * Set once in init from the staff-as-customer operation and read only through the private
     * getter.
     */
    private Customer customer;
    private AbstractDataManagementTableModel<PaymentTrack> model;

    public TransferCashToBankPostingPanel(UserKeys user, BankAccountTableModel btmodel) {
        this.btmodel = btmodel;
        commission = HADataBinder.getDouble("policy.cashback.commissions.percent", 1.0);
        vatRate = 0.0f;
        // computeValues runs before initComponents, so the balance figures exist by the time init
        // asks for the total cash balance.
        cashBalanceAssistance = new CashBalancingAssistant(user, new Date()); //aid computation here, all we need...
        cashBalanceAssistance.computeValues();
        initComponents();
    }

    /**
     * Must be called once after construction and before the panel is shown. Everything that needs
     * the staff, the default bank or the report model is set up here, not in the constructor.
     */
    public void init(UserKeys user, BankAccount defAcc) {
        Date date = new Date();
        // The from and to dates are the same instant, so the report covers the staff's hard-cash
        // payments for today only.
        ListPaymentReportsByGroupsForStaffOperation.HardCashForStaffOnly listallpayments = new ListPaymentReportsByGroupsForStaffOperation.HardCashForStaffOnly(user, date, date);
        // The cast is needed because the report model's constructor takes the generic read-list
        // operation type.
        paymodel = new PaymentGroupingReportTableModel((AbstractReadListOperation) listallpayments, new Date(), new Date());

        Global.log(this, "Initializing cashback components");
        // Registering here rather than in initComponents means no cash input can reach onCashInput
        // before leftCash is assigned a few lines below.
        cashReturnedToBankField.setCashInputListener(this);
        cashReturnedToOperationsField.setCashInputListener(this);
        // Selecting the staff can fire the combo's listeners, which run the staff handler. That
        // handler uses paymodel, which is why paymodel is built first. It also sets leftCash to
        // that staff's petty cash balance.
        sourceStaffChoiceCombo.setSelectedItem(user);
        depositBankCombo.setSelectedItem(defAcc); //set default selected bank
        // The #1 placeholder in the text is replaced by the formatted date, so the label reads
        // like "Date: " followed by today's date.
        dateLabel.setText(L.say("Date: #1", new String[]{CommonDateUtils.formatDate3(date)}));
        // This overwrites whatever the selection handler just put into leftCash with the
        // assistant's total cash balance. The recorded-balance label therefore starts from the
        // total figure.
        leftCash = cashBalanceAssistance.calculateTotalCashBalance();
        cashRecordedBalanceLabel.setText(CommonMathsUtil.formatToOrdinaryViewable(leftCash));
        // The operation's result is a Customer.
        Customer currentCustomer = new StaffAsCustomerOperation(user).operate();
        setCurrentCustomer(currentCustomer);
        // Wraps the report model in a table panel. It becomes the second tab, after the "Bank
        // Deposit" tab added in initComponents.
        PlainWhiteEditableTablePanel paymentAggregateSummary = new PlainWhiteEditableTablePanel();
        paymentAggregateSummary.setFontColor(Color.black);
        paymentAggregateSummary.configureTable(true, false, paymodel);
        jTabbedPane1.addTab("Cash Report", ImageResources.get().findIcon("cashonly24.png"), paymentAggregateSummary); //cashing report table
        Global.log(this, "Initializing cashback components");
    }

    /**
     * The caller is matched by identity, so each field refreshes only its own summary label. The
     * final balance label shows leftCash less both entered amounts.
     */
    public void onCashInput(FadeDecimalTextField caller, long cashGiven) {
        // Both fields are read on every call, whichever one fired, so the final balance always
        // uses the current pair. For example, with leftCash 50000, a bank amount of 30000 and a
        // staff amount of 5000, cashLeft is 15000. A negative result is shown as it is.
        long cashToBankValue = cashReturnedToBankField.getCashValue();
        long cashToStaff = cashReturnedToOperationsField.getCashValue();
        long cashLeft = leftCash - cashToBankValue - cashToStaff;

        if (caller == cashReturnedToBankField) {
            amountCashToBankLabel.setText(CommonMathsUtil.formatToOrdinaryViewable(cashToBankValue));
        }

        if (caller == cashReturnedToOperationsField) {
            amountToStaffLabel.setText(CommonMathsUtil.formatToOrdinaryViewable(cashToStaff));

        }

        finalBalanceLabel.setText(CommonMathsUtil.formatToOrdinaryViewable(cashLeft));
    }

    public UserKeys getStaff() {
        // The cast trusts the combo model to hold UserKeys. When nothing is selected, the result
        // is null.
        UserKeys staff = (UserKeys) sourceStaffChoiceCombo.getSelectedItem();
        return staff;
    }

    private void setCurrentCustomer(Customer cc) {
        customer = cc;
    }

    public PaymentTrack inputAfterSubmit() {
        PaymentTrack ptrack = new PaymentTrack();

        return ptrack;
    }

    public void resetPanel() {
    }

    public void initResources(PaymentTrack initModel) {
    }

    public void addModel(AbstractDataManagementTableModel<PaymentTrack> model) {
        this.model = model;
    }

    private Customer getCustomer() {
        return customer;
    }
    /**
     * Starts true; Cancel sets it true alongside hiding the parent window, and a successful
     * posting sets it false.
     */
    private boolean cancelled = true;
    /**
     * Must be set through setParentUI before Cancel is pressed, because the cancel handler calls
     * setVisible on it.
     */
    private Window parentUI;
    /**
     * Only stored and returned through its accessor pair. Nothing in this panel branches on it.
     */
    private boolean processInternal;
    private JLabel amountCashToBankLabel;
    private JLabel amountToStaffLabel;
    private ButtonGroup buttonGroup1;
    private JButton cancelAction;
    private ButtonGroup cashFlowStarterBGroup;
    private JLabel cashRecordedBalanceLabel;
    private FadeDecimalTextField cashReturnedToBankField;
    private FadeDecimalTextField cashReturnedToOperationsField;
    private FadeTextField chequeNoField;
    private TGrayThemeSimplePanel csahToStaffFormPanel;
    private FadeTextField customerMobileField;
    private FadeTextField customerNameField;
    private JLabel dateLabel;
    private JComboBox depositBankCombo;
    private JComboBox destStaffAccountCombo;
    private JLabel finalBalanceLabel;
    private JLabel jLabel13;
    private JLabel jLabel14;
    private JLabel jLabel16;
    private JLabel jLabel17;
    private JLabel jLabel18;
    private JLabel jLabel2;
    private JLabel jLabel3;
    private JLabel jLabel4;
    private JLabel jLabel6;
    private JTabbedPane jTabbedPane1;
    private JToolBar jToolBar1;
    private JToolBar jToolBar4;
    private JButton postCashSweepButton;
    private ButtonGroup postPettyOptionGroup;
    private JButton refreshBalanceButton;
    private JButton resetButton2;
    private JComboBox sourceStaffChoiceCombo;

    /**
     * Shares its name with the Cancel button field, which Java allows because methods and fields
     * are separate namespaces. It returns true unless a posting has succeeded, so a caller can
     * check it after the window is hidden.
     */
    public boolean cancelAction() {
        return cancelled;
    }

    public void setParentUI(Window parent) {
        parentUI = parent;
    }

    @SuppressWarnings(value = "unchecked")
    public BankAccount getSelectedDepositBank() {
        // Returns null when no bank is selected. The posting handler relies on that null to block
        // a bank deposit without an account.
        BankAccount account = (BankAccount) depositBankCombo.getSelectedItem();
        return account;
    }

    /**
     * getCashValue yields the field's current amount as a long. The posting handler treats only
     * values above zero as a request to post.
     */
    public long getCashToBankAmount() {
        return cashReturnedToBankField.getCashValue();
    }

    public long getCashToStaffAmount() {
        return cashReturnedToOperationsField.getCashValue();
    }

    /**
     * Called once from the constructor. It creates every component, sets fonts and text, and
     * forwards listener events to the private handlers. It lays out the deposit form into the
     * "Bank Deposit" tab and then lays out the panel.
     */
    private void initComponents() {
        buttonGroup1 = new ButtonGroup();
        customerNameField = new FadeTextField();
        jLabel2 = new JLabel();
        customerMobileField = new FadeTextField();
        postPettyOptionGroup = new ButtonGroup();
        cashFlowStarterBGroup = new ButtonGroup();
        amountToStaffLabel = new JLabel();
        cashReturnedToOperationsField = new FadeDecimalTextField();
        jLabel16 = new JLabel();
        sourceStaffChoiceCombo = new JComboBox();
        jLabel6 = new JLabel();
        finalBalanceLabel = new JLabel();
        jLabel4 = new JLabel();
        jToolBar1 = new JToolBar();
        refreshBalanceButton = new JButton();
        jTabbedPane1 = new JTabbedPane();
        csahToStaffFormPanel = new TGrayThemeSimplePanel();
        destStaffAccountCombo = new JComboBox();
        jLabel17 = new JLabel();
        jLabel13 = new JLabel();
        cashReturnedToBankField = new FadeDecimalTextField();
        amountCashToBankLabel = new JLabel();
        jLabel14 = new JLabel();
        depositBankCombo = new JComboBox();
        jToolBar4 = new JToolBar();
        postCashSweepButton = new JButton();
        resetButton2 = new JButton();
        cancelAction = new JButton();
        chequeNoField = new FadeTextField();
        jLabel18 = new JLabel();
        jLabel3 = new JLabel();
        cashRecordedBalanceLabel = new JLabel();
        dateLabel = new JLabel();

        customerNameField.setText("Name...");
        customerNameField.setFont(UIFonts.get("SEGOE_UI_0_14"));

        jLabel2.setFont(UIFonts.get("SEGOE_UI_0_14"));
        jLabel2.setText("Customer Details (Optional)");

        customerMobileField.setText("Mobile No...");
        customerMobileField.setFont(UIFonts.get("SEGOE_UI_0_14"));

        amountToStaffLabel.setFont(UIFonts.get("SEGOE_UI_1_15"));
        amountToStaffLabel.setText("0.00");

        cashReturnedToOperationsField.setToolTipText("Money returned to your oga or supervisor");
        cashReturnedToOperationsField.setFont(UIFonts.get("SEGOE_UI_1_13"));

        jLabel16.setFont(UIFonts.get("SEGOE_UI_0_11"));
        jLabel16.setText("Total Cash Returned To Operations Account");

        sourceStaffChoiceCombo.setFont(UIFonts.get("SEGOE_UI_1_11"));
        // Lists the staff whose cash is being posted. Its selection drives leftCash, the balance
        // label and the report operation.
        sourceStaffChoiceCombo.setModel(new UserKeyComboModel());
        sourceStaffChoiceCombo.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
        // Swing sends an item event for the deselected and for the selected entry, and an action
        // event as well. One change can therefore run the staff handler more than once. Each run
        // recomputes the same values, so the end state is the same.
        sourceStaffChoiceCombo.addItemListener(new ItemListener() {

            public void itemStateChanged(ItemEvent evt) {
                sourceStaffChoiceComboItemStateChanged(evt);
            }
        });
        sourceStaffChoiceCombo.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent evt) {
                sourceStaffChoiceComboActionPerformed(evt);
            }
        });

        jLabel6.setFont(UIFonts.get("SEGOE_UI_0_11"));
        jLabel6.setText("Choose Staff Cash Account");

        finalBalanceLabel.setFont(UIFonts.get("SEGOE_UI_1_17"));
        finalBalanceLabel.setText("0.00");

        jLabel4.setFont(UIFonts.get("SEGOE_UI_1_11"));
        jLabel4.setText("Final Balance From Staff Sales After Transaction");

        jToolBar1.setBorder(BorderFactory.createEmptyBorder(2, 2, 2, 2));
        jToolBar1.setFloatable(false);
        jToolBar1.setOpaque(false);

        refreshBalanceButton.setFont(UIFonts.get("SEGOE_UI_1_11"));
        refreshBalanceButton.setText("Refresh Balance");
        refreshBalanceButton.setFocusable(false);
        refreshBalanceButton.setHorizontalTextPosition(0);
        refreshBalanceButton.setOpaque(false);
        refreshBalanceButton.setVerticalTextPosition(3);
        refreshBalanceButton.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent evt) {
                refreshBalanceButtonActionPerformed(evt);
            }
        });
        jToolBar1.add(refreshBalanceButton);

        setIgnoreAutoComponentSettings(true);

        jTabbedPane1.setFont(UIFonts.get("SEGOE_UI_1_11"));

        csahToStaffFormPanel.setBorder(BorderFactory.createEmptyBorder(4, 4, 4, 4));

        destStaffAccountCombo.setFont(UIFonts.get("SEGOE_UI_1_11"));
        // Labelled "Approved By". Its selection is read only when posting, as the approving
        // officer who must hold the petty cash role.
        destStaffAccountCombo.setModel(new UserKeyComboModel());
        destStaffAccountCombo.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
        destStaffAccountCombo.addItemListener(new ItemListener() {

            public void itemStateChanged(ItemEvent evt) {
                destStaffAccountComboItemStateChanged(evt);
            }
        });
        destStaffAccountCombo.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent evt) {
                destStaffAccountComboActionPerformed(evt);
            }
        });

        jLabel17.setFont(UIFonts.get("SEGOE_UI_0_11"));
        jLabel17.setText("Approved By");

        jLabel13.setFont(UIFonts.get("SEGOE_UI_0_11"));
        jLabel13.setText("Total Cash Amount Sent To Bank Deposit");

        cashReturnedToBankField.setFont(UIFonts.get("SEGOE_UI_1_13"));

        amountCashToBankLabel.setFont(UIFonts.get("SEGOE_UI_1_15"));
        amountCashToBankLabel.setText("0.00");

        jLabel14.setFont(UIFonts.get("SEGOE_UI_0_11"));
        jLabel14.setText("Choose Your Deposit Bank Account");

        depositBankCombo.setFont(UIFonts.get("SEGOE_UI_1_11"));
        // Supplies the bank accounts. getSelectedDepositBank reads the selection, and init
        // preselects the default account passed in.
        depositBankCombo.setModel(new BankAccountListModel());
        depositBankCombo.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
        depositBankCombo.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent evt) {
                depositBankComboActionPerformed(evt);
            }
        });

        jToolBar4.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
        jToolBar4.setFloatable(false);
        jToolBar4.setOpaque(false);

        postCashSweepButton.setFont(UIFonts.get("SEGOE_UI_1_11"));
        // The icon is loaded from the classpath. If the resource is missing, getResource returns
        // null and the ImageIcon constructor throws, so construction of the panel fails.
        postCashSweepButton.setIcon(new ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/ok16.png")));
        postCashSweepButton.setText("Confirm Bank Deposit");
        postCashSweepButton.setOpaque(false);
        postCashSweepButton.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent evt) {
                postCashSweepButtonActionPerformed(evt);
            }
        });
        jToolBar4.add(postCashSweepButton);

        resetButton2.setFont(UIFonts.get("SEGOE_UI_0_11"));
        resetButton2.setText("Reset");
        resetButton2.setFocusable(false);
        resetButton2.setHorizontalTextPosition(0);
        resetButton2.setOpaque(false);
        resetButton2.setVerticalTextPosition(3);
        resetButton2.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent evt) {
                resetButton2ActionPerformed(evt);
            }
        });
        jToolBar4.add(resetButton2);

        cancelAction.setFont(UIFonts.get("SEGOE_UI_1_11"));
        cancelAction.setText("Cancel");
        cancelAction.setOpaque(false);
        cancelAction.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent evt) {
                cancelActionActionPerformed(evt);
            }
        });
        jToolBar4.add(cancelAction);

        // Holds the slip or voucher number. Its text is passed to the posting operation as the
        // remarks argument.
        chequeNoField.setBorder(BorderFactory.createLineBorder(new Color(0, 0, 0), 2));
        chequeNoField.setToolTipText("Money Spent On What...?");
        chequeNoField.setFont(UIFonts.get("SEGOE_UI_1_13"));

        jLabel18.setFont(UIFonts.get("SEGOE_UI_0_11"));
        jLabel18.setText("Slip/Voucher No");

        // Stacks the deposit form top to bottom: bank amount with its echo label, slip number,
        // bank choice, approver choice, then the button toolbar. A stretchable gap pushes the
        // toolbar to the bottom.
        GroupLayout csahToStaffFormPanelLayout = new GroupLayout(csahToStaffFormPanel);
        csahToStaffFormPanel.setLayout(csahToStaffFormPanelLayout);
        csahToStaffFormPanelLayout.setHorizontalGroup(
                csahToStaffFormPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(csahToStaffFormPanelLayout.createSequentialGroup().addContainerGap().addGroup(csahToStaffFormPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING).addComponent(jToolBar4, GroupLayout.Alignment.TRAILING, GroupLayout.DEFAULT_SIZE, 337, Short.MAX_VALUE).addComponent(jLabel14, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE).addComponent(jLabel13, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE).addGroup(csahToStaffFormPanelLayout.createSequentialGroup().addComponent(cashReturnedToBankField, GroupLayout.PREFERRED_SIZE, 194, GroupLayout.PREFERRED_SIZE).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addComponent(amountCashToBankLabel, GroupLayout.DEFAULT_SIZE, 139, Short.MAX_VALUE)).addComponent(destStaffAccountCombo, 0, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE).addComponent(chequeNoField, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE).addGroup(csahToStaffFormPanelLayout.createSequentialGroup().addGroup(csahToStaffFormPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING).addComponent(depositBankCombo, GroupLayout.PREFERRED_SIZE, 200, GroupLayout.PREFERRED_SIZE).addComponent(jLabel17, GroupLayout.PREFERRED_SIZE, 177, GroupLayout.PREFERRED_SIZE).addComponent(jLabel18, GroupLayout.PREFERRED_SIZE, 161, GroupLayout.PREFERRED_SIZE)).addGap(0, 0, Short.MAX_VALUE))).addContainerGap())
        );
        csahToStaffFormPanelLayout.setVerticalGroup(
                csahToStaffFormPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(csahToStaffFormPanelLayout.createSequentialGroup().addComponent(jLabel13).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addGroup(csahToStaffFormPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING, false).addComponent(cashReturnedToBankField, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE).addComponent(amountCashToBankLabel, GroupLayout.PREFERRED_SIZE, 25, GroupLayout.PREFERRED_SIZE)).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addComponent(jLabel18).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addComponent(chequeNoField, GroupLayout.PREFERRED_SIZE, 25, GroupLayout.PREFERRED_SIZE).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addComponent(jLabel14).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addComponent(depositBankCombo, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addComponent(jLabel17).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addComponent(destStaffAccountCombo, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, 184, Short.MAX_VALUE).addComponent(jToolBar4, GroupLayout.PREFERRED_SIZE, 25, GroupLayout.PREFERRED_SIZE).addContainerGap())
         );
        // This is the first tab. init appends the "Cash Report" tab after it.
        jTabbedPane1.addTab("Bank Deposit", csahToStaffFormPanel);

        jLabel3.setFont(UIFonts.get("SEGOE_UI_1_11"));
        jLabel3.setText("Transfer Cash To Bank");

        cashRecordedBalanceLabel.setFont(UIFonts.get("SEGOE_UI_1_17"));
        cashRecordedBalanceLabel.setText("0.00");

        dateLabel.setFont(UIFonts.get("SEGOE_UI_1_11"));
        dateLabel.setText("Date:");

        // The outer layout shows the title, then the recorded balance beside the date label, then
        // the tab pane filling the rest.
        GroupLayout layout = new GroupLayout(this);
        this.setLayout(layout);
        layout.setHorizontalGroup(
                layout.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(GroupLayout.Alignment.TRAILING, layout.createSequentialGroup().addContainerGap().addGroup(layout.createParallelGroup(GroupLayout.Alignment.TRAILING).addComponent(jTabbedPane1).addComponent(jLabel3, GroupLayout.Alignment.LEADING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE).addGroup(GroupLayout.Alignment.LEADING, layout.createSequentialGroup().addComponent(cashRecordedBalanceLabel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addComponent(dateLabel, GroupLayout.PREFERRED_SIZE, 183, GroupLayout.PREFERRED_SIZE))).addContainerGap())
        );
        layout.setVerticalGroup(
                layout.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(GroupLayout.Alignment.TRAILING, layout.createSequentialGroup().addContainerGap().addComponent(jLabel3).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING, false).addComponent(cashRecordedBalanceLabel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE).addComponent(dateLabel, GroupLayout.PREFERRED_SIZE, 24, GroupLayout.PREFERRED_SIZE)).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addComponent(jTabbedPane1).addContainerGap())
        );
    }

    public boolean isProcessInternal() {
        return processInternal;
    }

    public void setProcessInternal(boolean processInternal) {
        this.processInternal = processInternal;
    }

    /**
     * Hides the parent window but leaves the panel and its entered values intact. The host reads
     * cancelAction() to see that nothing was posted.
     */
    private void cancelActionActionPerformed(ActionEvent evt) {//GEN-FIRST:event_cancelActionActionPerformed
        cancelled = true;
        parentUI.setVisible(false);
    }//GEN-LAST:event_cancelActionActionPerformed

    private void sourceStaffChoiceComboActionPerformed(ActionEvent evt) {//GEN-FIRST:event_sourceStaffChoiceComboActionPerformed
        // The handler reads the combo itself and ignores the event, which is why the item listener
        // can forward null.
        UserKeys staff = (UserKeys) sourceStaffChoiceCombo.getSelectedItem();
       

        // The staff is set on the assistant and also passed to computeValues, so both the stored
        // staff and the computed figures match the new choice.
        cashBalanceAssistance.setStaff(staff);
        cashBalanceAssistance.computeValues(staff);
        // Uses the staff's actual petty cash balance, a different calculation from the total
        // balance init shows. The final balance label is not refreshed here; it catches up on the
        // next cash input.
        leftCash = cashBalanceAssistance.calculateActualPettyCashBalanceForStaff(staff);
        cashRecordedBalanceLabel.setText(CommonMathsUtil.formatToOrdinaryViewable(leftCash));
        // The report is repointed at the new staff's hard-cash payments for today. The previous
        // staff's rows are replaced once the model reloads through its new operation.
        ListPaymentReportsByGroupsForStaffOperation.HardCashForStaffOnly listallpayments = new ListPaymentReportsByGroupsForStaffOperation.HardCashForStaffOnly(staff, new Date(), new Date());
        paymodel.setOperation((AbstractReadListOperation) listallpayments);
    }//GEN-LAST:event_sourceStaffChoiceComboActionPerformed

    private void sourceStaffChoiceComboItemStateChanged(ItemEvent evt) {//GEN-FIRST:event_sourceStaffChoiceComboItemStateChanged
        // Forwards with a null event, which the action handler never reads.
        sourceStaffChoiceComboActionPerformed(null);
    }//GEN-LAST:event_sourceStaffChoiceComboItemStateChanged

    private void destStaffAccountComboItemStateChanged(ItemEvent evt) {//GEN-FIRST:event_destStaffAccountComboItemStateChanged
    }//GEN-LAST:event_destStaffAccountComboItemStateChanged

    private void destStaffAccountComboActionPerformed(ActionEvent evt) {//GEN-FIRST:event_destStaffAccountComboActionPerformed
    }//GEN-LAST:event_destStaffAccountComboActionPerformed

    private void depositBankComboActionPerformed(ActionEvent evt) {//GEN-FIRST:event_depositBankComboActionPerformed
    }//GEN-LAST:event_depositBankComboActionPerformed

    /**
     * The sum operation returns a Long, and a null result is returned as null.
     */
    private Long getNetPettyPhysicalCash() {
        AccountsManager.SumPettyCashOperation sumall = new AccountsManager.SumPettyCashOperation();
        return sumall.operate();
    }

    private void postCashSweepButtonActionPerformed(ActionEvent evt) {//GEN-FIRST:event_postCashSweepButtonActionPerformed
        // Only amounts above zero count as postings. Zero or negative entries are treated as
        // nothing to post for that destination.
        boolean postingToBanks = cashReturnedToBankField.getCashValue() > 0;
        boolean postingToStaff = cashReturnedToOperationsField.getCashValue() > 0;
        NiceDialogInteractionManager ops = new NiceDialogInteractionManager();
        UserKeys approvalStaff = (UserKeys) destStaffAccountCombo.getSelectedItem();
        // A bank account is required only when a positive bank amount is entered. A staff-only
        // posting needs no bank.
        if (postingToBanks && getSelectedDepositBank() == null) {
            NiceDialogInteractionManager.alertInfo("Please choose your deposit bank");
            return;
        }
        // When both amounts are zero or less, the approval checks are skipped and the posting
        // below still runs with those values.
        if (postingToStaff || postingToBanks) {
            if (approvalStaff == null) {
                NiceDialogInteractionManager.alertInfo("Please choose an approving officer");
                return;
            }

            //another approving staff must hold the role and authenticate themselves
            if (!approvalStaff.equals(UIContext.get().loadCurrentUser())) {
                // An approver other than the logged-in user must both hold the petty cash role and
                // pass a credential prompt. The role check comes first, so no prompt is shown to
                // an approver who lacks the role.
                if (!UIContext.get().hasRole(approvalStaff, "ACCOUNTS_can_lodge_pettycash")) {
                    ops.notifyAndContinue("User not authorized 1! This user account must have a role 'Can manage Pettycash/Cashback/Cashflow'. Check user settings or contact admin");
                    return;
                }
                boolean permitted = ops.authenticateUserBeforeContinue("Please provide the details for the selected staff", approvalStaff);
                if (!permitted) {
                    ops.notifyAndContinue("Only selected staff can authorize transaction");
                    return;
                }
            } else if (!UIContext.get().hasRole("ACCOUNTS_can_lodge_pettycash")) {
                ops.notifyAndContinue("User not authorized 2! This user account must have a role 'Can manage Pettycash/Cashback/Cashflow'. Check user settings or contact admin");
                return;

            }
        }

        // The amounts are read again here, not reused from the booleans above, so any value above
        // zero is posted as entered.
        Long cashToReturnToAdmin = cashReturnedToOperationsField.getCashValue();
        UserKeys postingStaff = getStaff();
        // A new transaction number is created on each click before the operation runs, and stored
        // in the field even if the posting then fails.
        transactionNo = UIContext.get().createTransactionNo(postingStaff, ShopAccountType.CASH_ACCOUNT);
        Long cashToBankDeposit = cashReturnedToBankField.getCashValue();
        BankAccount depositAccount = getSelectedDepositBank();
        // Miscellaneous expenses are always zero from this panel. The slip text goes in as the
        // remarks, and the final argument is an empty string.
        Long cashForMiscExpenses = 0L;
        String expensesRems = chequeNoField.getText();
        Date collectDate = new Date(); //today
        // Collects today's date, the approver, the posting staff, both amounts and the chosen
        // account into a single sweep operation. Its boolean result decides whether the panel
        // reports success.
        AccountsManager.PostCashSweepOperation postSweep = new AccountsManager.PostCashSweepOperation(cashToReturnToAdmin, approvalStaff, postingStaff, cashToBankDeposit, depositAccount, cashForMiscExpenses, expensesRems, collectDate, transactionNo, "");
        boolean savedPosts = postSweep.operate();
        // When operate returns false, the handler ends here and cancelled keeps its previous
        // value. The entered amounts stay in the fields after success too, so another click posts
        // again under a new transaction number.
        if (savedPosts) {
            cancelled = false;
            NiceDialogInteractionManager.alertInfo("Posted Successfully!");
            //update bank model if requested...
            if (btmodel != null) {
                // Refreshes only the deposited account in the bank table. It is skipped when the
                // panel was built without a bank model.
                btmodel.refreshAccount(depositAccount);
            }
            // Tells the report table its data changed, so the cash report reflects the posting the
            // next time it is drawn.
            paymodel.fireTableDataChanged();
        }
    }//GEN-LAST:event_postCashSweepButtonActionPerformed

    private void resetButton2ActionPerformed(ActionEvent evt) {//GEN-FIRST:event_resetButton2ActionPerformed
    }//GEN-LAST:event_resetButton2ActionPerformed

    private void refreshBalanceButtonActionPerformed(ActionEvent evt) {//GEN-FIRST:event_refreshBalanceButtonActionPerformed
    }//GEN-LAST:event_refreshBalanceButtonActionPerformed
}
