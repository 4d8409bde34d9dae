/*
 * Builds a Swing form that posts an expense paid out of a bank account and shows that account's
 * balance and ledger. The constructor computes cash-balancing values and lays out the widgets.
 * init must follow: it loads the expense accounts, selects the first bank account and fills the
 * balance labels. Choosing a bank account sums its balance on a worker thread, caches it on the
 * BankAccount and rebuilds the ledger table, and typing an amount recomputes the final balance
 * from that cached value. Posting builds a ShopExpense from the selected expense account, amount,
 * remarks and check number, saves it, then refreshes the ledger, the optional expense model and
 * the balance.
 */
package com.daldevex.harmony.plugin.accounts;

import com.daldevex.data.operations.Global;
import com.daldevex.data.operations.data.AbstractReadListOperation;
import com.daldevex.data.utils.CommonDateUtils;
import com.daldevex.data.utils.CommonMathsUtil;
import com.daldevex.desktop.tables.AbstractDataManagementTableModel;
import com.daldevex.harmony.UIContext;
import com.daldevex.harmony.actions.dialogs.NiceDialogInteractionManager;
import com.daldevex.harmony.dialogs.DataCapturingComponent;
import com.daldevex.harmony.plugin.accounts.expenses.ExpenseRequest;
import com.daldevex.harmony.plugin.accounts.models.AssetAccountsLedgerReportModel;
import com.daldevex.harmony.resources.UIFonts;
import com.daldevex.harmony.resources.themes.labels.TGrayThemeSimplePanel;
import com.daldevex.harmony.resources.themes.panels.Theme_F9F9F9_HarmonyPanel;
import com.daldevex.salespoint.entities.BankAccount;
import com.daldevex.salespoint.entities.Customer;
import com.daldevex.salespoint.entities.PaymentTrack;
import com.daldevex.salespoint.entities.ShopAccountType;
import com.daldevex.salespoint.entities.ShopExpense;
import com.daldevex.salespoint.entities.ShopExpenseAccount;
import com.daldevex.salespoint.entities.UserKeys;
import com.daldevex.salespoint.gui.desktop.components.inputs.FadeDecimalTextField;
import com.daldevex.salespoint.gui.desktop.components.inputs.FadeTextField;
import com.daldevex.salespoint.gui.desktop.components.tables.PlainWhiteEditableTablePanel;
import com.daldevex.salespoint.gui.desktop.models.StandardListComboModel;
import com.daldevex.salespoint.operations.accounts.AccountsManager;
import com.daldevex.salespoint.operations.accounts.CreateOfficeExpenseOperation;
import com.daldevex.salespoint.operations.accounts.ListAllShopExpenseAccountOperation;
import com.daldevex.salespoint.operations.accounts.finance.CashBalancingAssistant;
import com.daldevex.salespoint.operations.sales.reports.ListPaymentReportsByGroupsForStaffOperation;
import com.daldevex.salespoint.operations.users.StaffAsCustomerOperation;
import com.michaelbaranov.microba.calendar.DatePicker;

import ha.lang.L;

import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.Date;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.GroupLayout;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JToolBar;
import javax.swing.LayoutStyle;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;

/**
 *
 * Panel for posting bank expenses
 */
public class PostBankExpenseFormPanel extends Theme_F9F9F9_HarmonyPanel implements FadeDecimalTextField.CashInputFieldListener, DataCapturingComponent<PaymentTrack> {

    /**
     * Built for the user at construction time with the current date; init later asks it for the
     * staff petty cash balance.
     */
    private CashBalancingAssistant cashBalanceAssistance;
    /**
     * Petty cash balance read in init and shown in the recorded-balance label; the shown code only
     * writes it.
     */
    private Long leftCash;

    /**
     * Optional expense table supplied by a caller; after a successful post it is reloaded so that
     * view shows the new expense, and when null that step is skipped.
     */
    private AbstractDataManagementTableModel<ShopExpense> expenseModel;

    /**
     * Creates new form
     *
     * @param user
     */
    public PostBankExpenseFormPanel(UserKeys user) {
        // computeValues runs before initComponents, so the assistant is ready by the time init
        // queries it. init touches widgets that initComponents creates, so it must only be called
        // after this constructor.
        cashBalanceAssistance = new CashBalancingAssistant(user, new Date());
        cashBalanceAssistance.computeValues();
        initComponents();
    }

    public void init(UserKeys user) {
        Date date = new Date();
        new ListPaymentReportsByGroupsForStaffOperation.HardCashForStaffOnly(user, date, date);

        // Replaces the placeholder bank-account model set in initComponents with the basic expense
        // accounts. If the operation throws, setModel never runs and the combo keeps its
        // placeholder model.
        try {
            existingAccountsCombo.setModel(new StandardListComboModel<ShopExpenseAccount>((new ListAllShopExpenseAccountOperation.ListAllShopBasicExpenseAccountOperation()).operate()));
        } catch (Exception e) {
            //dont care
        }

        // From here on every amount change in the cash field calls onCashInput on this panel,
        // keeping the two amount labels in step with the field.
        miscExpCashField.setCashInputListener(this);
        // Selecting the first bank account fires the combo's action listener, which starts the
        // balance sum and reloads the ledger for whatever ends up selected.
        if (sourceBankAccountCombo.getItemCount() > 0) {
            sourceBankAccountCombo.setSelectedIndex(0);
        }
        // Users who are neither admin nor accounts cannot change the bank account, so they stay on
        // the first one selected just above.
        if (!UIContext.get().isAdmin() && !UIContext.get().isAccounts()) {
            sourceBankAccountCombo.setEnabled(false);
        }
        // The date text goes through the localisation helper, with the formatted date filling the
        // #1 placeholder.
        dateLabel.setText(L.say("Date: #1", new String[]{CommonDateUtils.formatDate3(date)}));
        // The same label is also written by the background balance task started by the selection
        // above, once that sum completes on the event thread.
        leftCash = cashBalanceAssistance.calculateActualPettyCashBalanceForStaff(user);
        cashRecordedBalanceLabel.setText(CommonMathsUtil.formatToOrdinaryViewable(leftCash));
        // The staff user is turned into a Customer record and kept in the customer field, read
        // back through getCustomer.
        Customer currentCustomer = (new StaffAsCustomerOperation(user)).operate();
        setCurrentCustomer(currentCustomer);
        Global.log(this, "Initializing cashback components");
    }

    /**
     * Called by the owner of the expense table so posts from this form can refresh it; passing
     * null turns that refresh off.
     */
    public void setExpenseModel(AbstractDataManagementTableModel<ShopExpense> expenseModel) {
        this.expenseModel = expenseModel;
    }

    @Override
    public void onCashInput(FadeDecimalTextField caller, long cashToGive) {
        // The amount is always read from miscExpCashField, whichever field raised the event; only
        // the label beside the amount follows the caller check.
        long transportCash = miscExpCashField.getCashValue();

        if (caller == miscExpCashField) {
            transportAmountLabel.setText(CommonMathsUtil.formatToOrdinaryViewable(transportCash));
        }
        // Uses the balance cached on the selected account by the last completed background sum,
        // with no new query. For example, a cached 200000 and a typed 15000 show 185000.
        long cashLeft = getAccount().getCachedLastBalance();
        finalBalanceLabel.setText(CommonMathsUtil.formatToOrdinaryViewable(cashLeft - transportCash));
    }

    /**
     * Casts the bank combo's current selection; returns null when the combo has no selection.
     */
    public BankAccount getAccount() {
        return (BankAccount) sourceBankAccountCombo.getSelectedItem();
    }

    
    private void setCurrentCustomer(Customer cc) {
        this.customer = cc;
    }

    /**
     * Returns a fresh PaymentTrack each time; no form values are copied into it.
     */
    @Override
    public PaymentTrack inputAfterSubmit() {
        PaymentTrack ptrack = new PaymentTrack();
        return ptrack;
    }

    @Override
    public void resetPanel() {
        
    }

    @Override
    public void initResources(PaymentTrack initModel) {
      
    }

    private Customer getCustomer() {
        return customer;
    }

    /**
     * Starts true and the cancel button sets it true again; cancelAction reports this value to the
     * hosting dialog.
     */
    private boolean cancelled = true;
    /**
     * Window hosting this panel, set through setParentUI; the cancel button hides it, so it must
     * be set before the user can press Cancel.
     */
    private Window parentUI;
    /**
     * Plain flag stored and returned through its accessors; nothing else in this class reads it.
     */
    private boolean processInternal;
    private JButton addExAccountButton;
    private ButtonGroup buttonGroup1;
    private JButton cancelAction;
    private ButtonGroup cashFlowStarterBGroup;
    private JLabel cashRecordedBalanceLabel;
    private TGrayThemeSimplePanel csahToStaffFormPanel2;
    private FadeTextField customerMobileField;
    private FadeTextField customerNameField;
    private JLabel dateLabel;
    /**
     * Holds the expense accounts after init; posting casts its selection to ShopExpenseAccount.
     */
    private JComboBox existingAccountsCombo;
    private DatePicker expenseDateField;
    private FadeTextField expenseRemarksField;
    private JLabel finalBalanceLabel;
    /**
     * Shows the ledger of the selected bank account; its model is replaced whenever the account
     * changes or a post is attempted.
     */
    private PlainWhiteEditableTablePanel inputTableView;
    private JLabel jLabel11;
    private JLabel jLabel15;
    private JLabel jLabel18;
    private JLabel jLabel2;
    private JLabel jLabel22;
    private JLabel jLabel23;
    private JLabel jLabel3;
    private JLabel jLabel4;
    private JLabel jLabel6;
    private JToolBar jToolBar1;
    private JToolBar jToolBar5;
    /**
     * Amount to post; its value drives both amount labels and the final balance.
     */
    private FadeDecimalTextField miscExpCashField;
    private JButton postPettyExpenseAction;
    private ButtonGroup postPettyOptionGroup;
    private JLabel questionLabel;
    private JButton refreshBalanceButton;
    private JButton resetButton3;
    /**
     * Source bank account for the post; its action listener drives the balance sum and ledger
     * reload.
     */
    private JComboBox sourceBankAccountCombo;
    private JLabel transportAmountLabel;
    private FadeTextField voucherReferenceField;

    /**
     * Lets the hosting dialog ask whether the user cancelled.
     */
    @Override
    public boolean cancelAction() {
        return cancelled;
    }

    /**
     * Must be called before the panel is shown, since the cancel handler calls setVisible on this
     * window.
     */
    @Override
    public void setParentUI(Window d) {
        parentUI = d;
    }

    /**
     * This method is called from within the constructor to initialize the form.
     * WARNING: Do NOT modify this code. The content of this method is always
     * regenerated by the Form Editor.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        // Creates every widget before any is configured, so later steps can pass one widget to
        // another, as with the combo given to the add-account action.
        buttonGroup1 = new ButtonGroup();
        customerNameField = new FadeTextField();
        jLabel2 = new JLabel();
        customerMobileField = new FadeTextField();
        postPettyOptionGroup = new ButtonGroup();
        cashFlowStarterBGroup = new ButtonGroup();
        addExAccountButton = new JButton();
        jLabel6 = new JLabel();
        sourceBankAccountCombo = new JComboBox<>();
        jLabel3 = new JLabel();
        cashRecordedBalanceLabel = new JLabel();
        finalBalanceLabel = new JLabel();
        jLabel4 = new JLabel();
        jToolBar1 = new JToolBar();
        refreshBalanceButton = new JButton();
        cancelAction = new JButton();
        dateLabel = new JLabel();
        csahToStaffFormPanel2 = new TGrayThemeSimplePanel();
        inputTableView = new PlainWhiteEditableTablePanel<>();
        jLabel18 = new JLabel();
        expenseDateField = new DatePicker();
        questionLabel = new JLabel();
        transportAmountLabel = new JLabel();
        miscExpCashField = new FadeDecimalTextField();
        jLabel22 = new JLabel();
        expenseRemarksField = new FadeTextField();
        existingAccountsCombo = new JComboBox<>();
        jLabel11 = new JLabel();
        jLabel23 = new JLabel();
        voucherReferenceField = new FadeTextField();
        jLabel15 = new JLabel();
        jToolBar5 = new JToolBar();
        postPettyExpenseAction = new JButton();
        resetButton3 = new JButton();

        customerNameField.setText("Name...");
        customerNameField.setFont(UIFonts.get("SEGOE_UI_0_14")); // NOI18N

        jLabel2.setFont(UIFonts.get("SEGOE_UI_0_14")); // NOI18N
        jLabel2.setText("Customer Details (Optional)");

        customerMobileField.setText("Mobile No...");
        customerMobileField.setFont(UIFonts.get("SEGOE_UI_0_14")); // NOI18N

        // The action receives the expense-account combo created above, the same object init later
        // refills, so it works on the live list.
        addExAccountButton.setAction(new CreateNewExpenseAccountAction(existingAccountsCombo));
        addExAccountButton.setFont(UIFonts.get("SEGOE_UI_1_11")); // NOI18N
        addExAccountButton.setText("Add Account");

        // Panel-level theme settings: no transparency, a 5 pixel empty border and no automatic
        // component styling.
        setApplyTranspenrencyPanel(false);
        setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5));
        setIgnoreAutoComponentSettings(true);

        jLabel6.setFont(UIFonts.get("SEGOE_UI_0_11")); // NOI18N
        jLabel6.setText("Choose Bank Account");

        sourceBankAccountCombo.setFont(UIFonts.get("SEGOE_UI_1_11")); // NOI18N
        // Bank accounts come from this model; init selects its first entry when it has any.
        sourceBankAccountCombo.setModel(new BankAccountListModel());
        sourceBankAccountCombo.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
        // Forwards item events to a handler whose body is empty; the selection work is done in the
        // action listener below.
        sourceBankAccountCombo.addItemListener(new ItemListener() {
            public void itemStateChanged(ItemEvent evt) {
                sourceBankAccountComboItemStateChanged(evt);
            }
        });
        // Fires on user selection, on init's setSelectedIndex and is also called directly after a
        // successful post, each time re-summing the balance and rebuilding the ledger.
        sourceBankAccountCombo.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                sourceBankAccountComboActionPerformed(evt);
            }
        });

        jLabel3.setFont(UIFonts.get("SEGOE_UI_1_11")); // NOI18N
        jLabel3.setText("Bank Account Balance");

        cashRecordedBalanceLabel.setFont(UIFonts.get("SEGOE_UI_1_17")); // NOI18N
        cashRecordedBalanceLabel.setText("0.00");

        finalBalanceLabel.setFont(UIFonts.get("SEGOE_UI_1_17")); // NOI18N
        finalBalanceLabel.setText("0.00");

        jLabel4.setFont(UIFonts.get("SEGOE_UI_1_11")); // NOI18N
        jLabel4.setText("Final Balance From Staff Sales After Transaction");

        jToolBar1.setBorder(BorderFactory.createEmptyBorder(2, 2, 2, 2));
        jToolBar1.setFloatable(false);
        jToolBar1.setOpaque(false);

        refreshBalanceButton.setFont(UIFonts.get("SEGOE_UI_1_11")); // NOI18N
        refreshBalanceButton.setText("Refresh Balance");
        refreshBalanceButton.setFocusable(false);
        refreshBalanceButton.setHorizontalTextPosition(SwingConstants.CENTER);
        refreshBalanceButton.setOpaque(false);
        refreshBalanceButton.setVerticalTextPosition(SwingConstants.BOTTOM);
        // Wired to refreshBalanceButtonActionPerformed, whose body is empty.
        refreshBalanceButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                refreshBalanceButtonActionPerformed(evt);
            }
        });
        jToolBar1.add(refreshBalanceButton);

        cancelAction.setFont(UIFonts.get("SEGOE_UI_1_11")); // NOI18N
        cancelAction.setText("Cancel");
        cancelAction.setOpaque(false);
        // Hides the parent window through cancelActionActionPerformed.
        cancelAction.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                cancelActionActionPerformed(evt);
            }
        });
        jToolBar1.add(cancelAction);

        dateLabel.setFont(UIFonts.get("SEGOE_UI_1_11")); // NOI18N
        dateLabel.setText("Date:");

        csahToStaffFormPanel2.setBorder(BorderFactory.createEmptyBorder(4, 4, 4, 4));

        // The ledger table fills this inner panel with no gaps, starting at 706 by 290 pixels and
        // growing with the window.
        GroupLayout csahToStaffFormPanel2Layout = new GroupLayout(csahToStaffFormPanel2);
        csahToStaffFormPanel2.setLayout(csahToStaffFormPanel2Layout);
        csahToStaffFormPanel2Layout.setHorizontalGroup(
            csahToStaffFormPanel2Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(csahToStaffFormPanel2Layout.createSequentialGroup()
                .addGap(0, 0, 0)
                .addComponent(inputTableView, GroupLayout.DEFAULT_SIZE, 706, Short.MAX_VALUE)
                .addGap(0, 0, 0))
        );
        csahToStaffFormPanel2Layout.setVerticalGroup(
            csahToStaffFormPanel2Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(csahToStaffFormPanel2Layout.createSequentialGroup()
                .addComponent(inputTableView, GroupLayout.DEFAULT_SIZE, 290, Short.MAX_VALUE)
                .addContainerGap())
        );

        jLabel18.setFont(UIFonts.get("SEGOE_UI_0_11")); // NOI18N
        jLabel18.setText("Date of Expense");

        expenseDateField.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
        expenseDateField.setFont(UIFonts.get("SEGOE_UI_0_14")); // NOI18N

        questionLabel.setFont(UIFonts.get("SEGOE_UI_1_13")); // NOI18N
        questionLabel.setText("Post A Bank Disbursment/Expense");

        transportAmountLabel.setFont(UIFonts.get("SEGOE_UI_1_15")); // NOI18N
        transportAmountLabel.setText("0.00");

        miscExpCashField.setFont(UIFonts.get("SEGOE_UI_1_13")); // NOI18N

        jLabel22.setFont(UIFonts.get("SEGOE_UI_0_11")); // NOI18N
        jLabel22.setText("Expense Remarks");

        expenseRemarksField.setFont(UIFonts.get("SEGOE_UI_1_13")); // NOI18N

        existingAccountsCombo.setFont(UIFonts.get("SEGOE_UI_1_11")); // NOI18N
        // Placeholder model only; init swaps in the expense-account list.
        existingAccountsCombo.setModel(new BankAccountListModel());
        existingAccountsCombo.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
        existingAccountsCombo.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                existingAccountsComboActionPerformed(evt);
            }
        });

        jLabel11.setFont(UIFonts.get("SEGOE_UI_0_11")); // NOI18N
        jLabel11.setText("Choose Account");

        jLabel23.setFont(UIFonts.get("SEGOE_UI_0_11")); // NOI18N
        jLabel23.setText("Check No");

        voucherReferenceField.setFont(UIFonts.get("SEGOE_UI_1_13")); // NOI18N

        jLabel15.setFont(UIFonts.get("SEGOE_UI_0_11")); // NOI18N
        jLabel15.setText("Cash Amount (if applicable");

        jToolBar5.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
        jToolBar5.setFloatable(false);
        jToolBar5.setOpaque(false);

        postPettyExpenseAction.setFont(UIFonts.get("SEGOE_UI_1_11")); // NOI18N
        // The icon is loaded from the classpath, so the image must sit at that resource path when
        // the panel is built.
        postPettyExpenseAction.setIcon(new ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/ok16.png"))); // NOI18N
        postPettyExpenseAction.setText("Post Bank Payment");
        postPettyExpenseAction.setOpaque(false);
        // Main action of the form: validates, confirms and saves the bank expense.
        postPettyExpenseAction.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                postPettyExpenseActionActionPerformed(evt);
            }
        });
        jToolBar5.add(postPettyExpenseAction);

        resetButton3.setFont(UIFonts.get("SEGOE_UI_0_11")); // NOI18N
        resetButton3.setText("Reset");
        resetButton3.setFocusable(false);
        resetButton3.setHorizontalTextPosition(SwingConstants.CENTER);
        resetButton3.setOpaque(false);
        resetButton3.setVerticalTextPosition(SwingConstants.BOTTOM);
        // Wired to resetButton3ActionPerformed, whose body is empty.
        resetButton3.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                resetButton3ActionPerformed(evt);
            }
        });
        jToolBar5.add(resetButton3);

        // Rows span the full width: toolbars, labels and the ledger panel stretch, while the bank
        // combo is fixed at 338 pixels and the amount field at 105.
        GroupLayout layout = new GroupLayout(this);
        this.setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(jToolBar1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(finalBalanceLabel, GroupLayout.Alignment.TRAILING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(jLabel4, GroupLayout.Alignment.TRAILING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(csahToStaffFormPanel2, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addGroup(layout.createSequentialGroup()
                        .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                            .addComponent(jLabel6, GroupLayout.PREFERRED_SIZE, 256, GroupLayout.PREFERRED_SIZE)
                            .addComponent(sourceBankAccountCombo, GroupLayout.PREFERRED_SIZE, 338, GroupLayout.PREFERRED_SIZE))
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                            .addGroup(layout.createSequentialGroup()
                                .addComponent(cashRecordedBalanceLabel, GroupLayout.PREFERRED_SIZE, 162, GroupLayout.PREFERRED_SIZE)
                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                .addComponent(dateLabel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                            .addComponent(jLabel3, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)))
                    .addComponent(questionLabel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addGroup(layout.createSequentialGroup()
                        .addComponent(jLabel18, GroupLayout.PREFERRED_SIZE, 88, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(expenseDateField, GroupLayout.PREFERRED_SIZE, 174, GroupLayout.PREFERRED_SIZE)
                        .addGap(0, 0, Short.MAX_VALUE))
                    .addGroup(layout.createSequentialGroup()
                        .addGroup(layout.createParallelGroup(GroupLayout.Alignment.TRAILING)
                            .addComponent(jLabel11, GroupLayout.Alignment.LEADING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                            .addComponent(existingAccountsCombo, GroupLayout.Alignment.LEADING, 0, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                            .addComponent(jLabel22, GroupLayout.PREFERRED_SIZE, 105, GroupLayout.PREFERRED_SIZE)
                            .addComponent(expenseRemarksField, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addGroup(layout.createParallelGroup(GroupLayout.Alignment.TRAILING)
                            .addComponent(voucherReferenceField, GroupLayout.Alignment.LEADING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                            .addComponent(jLabel23, GroupLayout.Alignment.LEADING))
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                            .addGroup(layout.createSequentialGroup()
                                .addComponent(jLabel15)
                                .addGap(0, 0, Short.MAX_VALUE))
                            .addGroup(layout.createSequentialGroup()
                                .addComponent(miscExpCashField, GroupLayout.PREFERRED_SIZE, 105, GroupLayout.PREFERRED_SIZE)
                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                .addComponent(transportAmountLabel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))))
                    .addComponent(jToolBar5, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                .addContainerGap())
        );
        // Top-to-bottom order: question, bank account and balance, expense date, the entry row
        // with its captions, the post toolbar, the ledger, then the final balance and bottom
        // toolbar.
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(questionLabel)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(jLabel6)
                    .addComponent(jLabel3))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(sourceBankAccountCombo, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(cashRecordedBalanceLabel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(dateLabel, GroupLayout.PREFERRED_SIZE, 24, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING, false)
                    .addComponent(expenseDateField, GroupLayout.PREFERRED_SIZE, 22, GroupLayout.PREFERRED_SIZE)
                    .addComponent(jLabel18, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                        .addComponent(jLabel11)
                        .addComponent(jLabel22))
                    .addComponent(jLabel23)
                    .addComponent(jLabel15))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING, false)
                    .addComponent(miscExpCashField, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(transportAmountLabel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(voucherReferenceField, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(expenseRemarksField, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(existingAccountsCombo, GroupLayout.PREFERRED_SIZE, 25, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jToolBar5, GroupLayout.PREFERRED_SIZE, 25, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(csahToStaffFormPanel2, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jLabel4)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(finalBalanceLabel)
                .addGap(5, 5, 5)
                .addComponent(jToolBar1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
        );
    }// </editor-fold>//GEN-END:initComponents

    /**
     * Returns the flag last stored by setProcessInternal; false until then.
     */
    public boolean isProcessInternal() {
        return processInternal;
    }

    /**
     * Only stores the flag; setting it has no effect within this class.
     */
    public void setProcessInternal(boolean processInternal) {
        this.processInternal = processInternal;
    }

    /**
     * Hides the parent window but leaves the panel intact, so showing the window again keeps
     * whatever was typed.
     */
    private void cancelActionActionPerformed(ActionEvent evt) {//GEN-FIRST:event_cancelActionActionPerformed
        cancelled = true;
        parentUI.setVisible(false);
    }//GEN-LAST:event_cancelActionActionPerformed

    /**
     * Sums all bank-account entries traced to this account number; the result is the balance shown
     * and cached by the selection handler.
     */
    private Long getBalanceOfAccount(BankAccount bank) {
        AccountsManager.SumShopAccountByTraceInformationOperation sumall = new AccountsManager.SumShopAccountByTraceInformationOperation(ShopAccountType.BANK_ACCOUNT, bank.getAccountNo());
        return sumall.operate();
    }

    /**
     * The event argument is never read, which lets the post handler call this method with null.
     */
    private void sourceBankAccountComboActionPerformed(ActionEvent evt) {//GEN-FIRST:event_sourceBankAccountComboActionPerformed
        // Captured as a final local so the worker thread and the event-thread update use the
        // account selected now, even if the combo changes meanwhile.
        final BankAccount account = (BankAccount) sourceBankAccountCombo.getSelectedItem();
        // balance is summed off the UI thread, then shown on the EDT
        Runnable runbal = new Runnable() {

            @Override
            public void run() {
                // The sum runs off the event thread so a slow query does not freeze the form.
                final Long bal = getBalanceOfAccount(account);

                SwingUtilities.invokeLater(new Runnable() {

                    @Override
                    public void run() {
                        cashRecordedBalanceLabel.setText(CommonMathsUtil.formatToOrdinaryViewable(bal));
                        // Caching the balance on the account lets onCashInput recompute the final
                        // balance on each keystroke without querying again.
                        account.setCachedLastBalance(bal);
                        // The final balance uses the amount in the field at the moment this update
                        // runs, not when the sum started.
                        finalBalanceLabel.setText(CommonMathsUtil.formatToOrdinaryViewable(bal - miscExpCashField.getCashValue()));
                    }
                });
            }
        };
        // Each call starts a new thread, so several selections in a row run several sums at once.
        new Thread(runbal).start();
        // The ledger is rebuilt right away on the calling thread, independently of the balance sum
        // above.
        AccountsManager.ListShopAccountByTraceInformationOperation listIncomes = new AccountsManager.ListShopAccountByTraceInformationOperation(ShopAccountType.BANK_ACCOUNT, (account.getAccountNo()));
        AssetAccountsLedgerReportModel imodel = new AssetAccountsLedgerReportModel((AbstractReadListOperation) listIncomes, ShopAccountType.BANK_ACCOUNT);
        inputTableView.configureTable(true, true, imodel);
    }//GEN-LAST:event_sourceBankAccountComboActionPerformed

    private void sourceBankAccountComboItemStateChanged(ItemEvent evt) {//GEN-FIRST:event_sourceBankAccountComboItemStateChanged
    }//GEN-LAST:event_sourceBankAccountComboItemStateChanged

    /**
     * Totals the petty cash through the accounts manager operation.
     */
    private Long getNetPettyPhysicalCash() {
        AccountsManager.SumPettyCashOperation sumall = new AccountsManager.SumPettyCashOperation();
        return sumall.operate();
    }

    private void postPettyExpenseActionActionPerformed(ActionEvent evt) {//GEN-FIRST:event_postPettyExpenseActionActionPerformed
        // The poster is the currently logged-in user from the UI context, which need not be the
        // user passed to the constructor.
        UserKeys postingStaff = UIContext.get().loadCurrentUser();
        BankAccount account = getAccount();
        Long cashForMiscExpenses = miscExpCashField.getCashValue();
        String expensesRems = expenseRemarksField.getText();
        // The question is asked before the amount is checked, so a zero amount still prompts and
        // then falls into the ignored branch.
        boolean confirm = NiceDialogInteractionManager.askQuestion("Confirm you like to post: " + CommonMathsUtil.formatToOrdinaryViewable(cashForMiscExpenses) + " for: " + expensesRems);
        // Saving needs both a positive amount and a yes answer; anything else goes to the else
        // branch.
        if (cashForMiscExpenses > 0 && confirm) {
            ShopExpenseAccount expenseGroup;
            ShopExpense.ExpenseIssueType expIssueType = ShopExpense.ExpenseIssueType.BANK;
            // Assumes init has loaded the expense accounts, since the selection is cast to
            // ShopExpenseAccount.
            expenseGroup = (ShopExpenseAccount) existingAccountsCombo.getSelectedItem();
            ShopExpense expense = new ShopExpense();
            // The request bundles the expense account's group, category and name with the amount,
            // remarks, current time, bank account, check number and BANK issue type; the values
            // below are read back from it.
            ExpenseRequest expenseInfo = new ExpenseRequest(expenseGroup.getAccountGroup(), expenseGroup.getAccountCategory(), expenseGroup.getAccountName(), cashForMiscExpenses,
                    expenseRemarksField.getText(), new Date(), account, expenseGroup, voucherReferenceField.getText(), expIssueType);
            String expenseInfoStr = expensesRems;
            Date expenseDate = expenseInfo.getDateOfExpense();
            Long expenseValue = expenseInfo.getAmountSpent();
            String category = expenseInfo.getCategory();
            String title = expenseInfo.getAccountName();
            // The tracing id comes from the selected expense account, which ties the saved expense
            // to that account.
            String traceId = expenseGroup.getAccountNameId();

            // The expense time is the time of posting, taken from the request's new Date, not from
            // the date picker.
            expense.setExpenseTime(expenseDate);
            expense.setClassOfExpense(title);
            expense.setTypeOfExpense(category);
            expense.setAmount(expenseValue);
            expense.setVoucherReference(voucherReferenceField.getText());
            expense.setTracingId(traceId);
            expense.setPosterInfo(postingStaff.getFullname());
            expense.setDescription(expenseInfoStr);
            expense.setExpIssueType(expIssueType);
            // Saves against the BANK_ACCOUNT type and the selected bank account, with the posting
            // staff passed in both user positions.
            CreateOfficeExpenseOperation createExpense = new CreateOfficeExpenseOperation(ShopAccountType.BANK_ACCOUNT, expense, postingStaff, account, postingStaff);
            boolean savedPosts = createExpense.operate();
            // When the save reports false, nothing further happens: the amount stays in the field
            // and no message is shown.
            if (savedPosts) {
                // Clearing the amount readies the form for the next post.
                miscExpCashField.setCashValue(0L);
                NiceDialogInteractionManager.alertInfo("Posted Successfully!");
                AccountsManager.ListShopAccountByTraceInformationOperation listIncomes = new AccountsManager.ListShopAccountByTraceInformationOperation(ShopAccountType.BANK_ACCOUNT, (account.getAccountNo()));
                AssetAccountsLedgerReportModel imodel = new AssetAccountsLedgerReportModel((AbstractReadListOperation) listIncomes, ShopAccountType.BANK_ACCOUNT);
                inputTableView.configureTable(true, true, imodel);
                // Refreshes the caller's expense table only when one was supplied.
                if (expenseModel != null) {
                    expenseModel.reloadModel();
                }
                // Reruns the selection handler to re-sum the balance; it ignores its event, so
                // null is accepted, and it rebuilds the ledger once more.
                sourceBankAccountComboActionPerformed(null);
            }
        } else {
            // Reached when the amount is zero or less or the user declined; the ledger is still
            // reloaded before the notice is shown.
            AccountsManager.ListShopAccountByTraceInformationOperation listIncomes = new AccountsManager.ListShopAccountByTraceInformationOperation(ShopAccountType.BANK_ACCOUNT, (account.getAccountNo()));
            AssetAccountsLedgerReportModel imodel = new AssetAccountsLedgerReportModel((AbstractReadListOperation) listIncomes, ShopAccountType.BANK_ACCOUNT);
            inputTableView.configureTable(true, true, imodel);
            NiceDialogInteractionManager.alertInfo("Posting ignored!");
        }
    }//GEN-LAST:event_postPettyExpenseActionActionPerformed

    private void resetButton3ActionPerformed(ActionEvent evt) {//GEN-FIRST:event_resetButton3ActionPerformed
    }//GEN-LAST:event_resetButton3ActionPerformed

    private void existingAccountsComboActionPerformed(ActionEvent evt) {//GEN-FIRST:event_existingAccountsComboActionPerformed
    }//GEN-LAST:event_existingAccountsComboActionPerformed

    private void refreshBalanceButtonActionPerformed(ActionEvent evt) {//GEN-FIRST:event_refreshBalanceButtonActionPerformed
    }//GEN-LAST:event_refreshBalanceButtonActionPerformed

    /**
     * Set in init from the staff user's customer record and read through getCustomer.
     */
    private Customer customer;
}
