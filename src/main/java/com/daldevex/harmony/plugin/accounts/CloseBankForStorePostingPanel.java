/*
 * Reconciles one bank account's recorded (book) balance for a chosen period against the actual
 * balance the user types in, then posts the difference as accounting entries. The constructors
 * build the form, pick a bank and call init, which fetches the period's book balance into
 * computedStaffVaultCash and loads the expense accounts. onCashInput keeps the shortage or excess
 * split fields adding up to the gap between the actual and book balances. The post button fetches
 * the book balance again, asks for authentication, checks each split and queues other-income,
 * expense and transfer operations into one batch that is written in a single call. The bank, date
 * and refresh handlers all rewrite computedStaffVaultCash, which onCashInput and posting then
 * read.
 */
package com.daldevex.harmony.plugin.accounts;

import com.daldevex.data.operations.bridge.AbstractBridgeOperation;
import com.daldevex.data.operations.data.WritingDataOperation;
import com.daldevex.data.utils.CommonDateUtils;
import com.daldevex.data.utils.CommonMathsUtil;
import com.daldevex.data.utils.CommonRandomNoUtils;
import com.daldevex.data.utils.date.DateDimension;
import com.daldevex.data.utils.money.Money;
import com.daldevex.desktop.tables.AbstractDataManagementTableModel;
import com.daldevex.harmony.UIContext;
import com.daldevex.harmony.actions.dialogs.NiceDialogInteractionManager;
import com.daldevex.harmony.dialogs.DataCapturingComponent;
import com.daldevex.harmony.plugin.accounts.actions.AddNewBankAction;
import com.daldevex.harmony.plugin.accounts.expenses.ExpenseRequest;
import com.daldevex.harmony.plugin.accounts.hr.UserKeyComboModel;
import com.daldevex.harmony.plugin.audit.PaymentGroupingReportTableModel;
import com.daldevex.harmony.resources.themes.labels.TGrayThemeSimplePanel;
import com.daldevex.harmony.resources.themes.panels.Theme_282828_HarmonyPanel;
import com.daldevex.salespoint.entities.BankAccount;
import com.daldevex.salespoint.entities.PaymentMethod;
import com.daldevex.salespoint.entities.PaymentTrack;
import com.daldevex.salespoint.entities.ShopAccountType;
import com.daldevex.salespoint.entities.ShopExpense;
import com.daldevex.salespoint.entities.ShopExpenseAccount;
import com.daldevex.salespoint.entities.UserKeys;
import com.daldevex.salespoint.gui.desktop.components.inputs.FadeDecimalTextField;
import com.daldevex.salespoint.gui.desktop.components.inputs.FadeTextField;
import com.daldevex.salespoint.gui.desktop.models.StandardListComboModel;
import com.daldevex.salespoint.operations.accounts.AccountsManager;
import com.daldevex.salespoint.operations.accounts.CreateOfficeExpenseOperation;
import com.daldevex.salespoint.operations.accounts.ListAllShopExpenseAccountOperation;
import com.daldevex.salespoint.operations.accounts.ListLodgementBankAccountsOperation;
import com.daldevex.salespoint.operations.sales.PostOtherIncomeLineOperation;
import com.michaelbaranov.microba.calendar.DatePicker;
import com.michaelbaranov.microba.common.CommitEvent;
import com.michaelbaranov.microba.common.CommitListener;

import ha.lang.L;

import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.beans.PropertyVetoException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.ButtonGroup;
import javax.swing.DefaultComboBoxModel;
import javax.swing.GroupLayout;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JToolBar;
import javax.swing.LayoutStyle;
import javax.swing.SwingConstants;

/**
 * Acts as the cash-input listener of its own five amount fields and as a capturing component whose
 * result type is PaymentTrack, so a dialog host can call inputAfterSubmit, cancelAction and
 * setParentUI on it.
 */
public class CloseBankForStorePostingPanel extends Theme_282828_HarmonyPanel
        implements FadeDecimalTextField.CashInputFieldListener, DataCapturingComponent<PaymentTrack> {

    /**
     * Book balance of the selected bank between the two picker dates. It is null until the first
     * fetch. init, the bank-selection, Get Bal. and reset handlers and posting each overwrite it.
     * onCashInput and posting subtract it from the actual balance to get the shortage or excess.
     */
    private Long computedStaffVaultCash;

    /**
     * Declared but not assigned anywhere in this class.
     */
    private PaymentGroupingReportTableModel paymodel;
    /**
     * Table model supplied through addModel; the reset handler reloads it after the balance is
     * refetched, and it stays null if addModel is never called.
     */
    private AbstractDataManagementTableModel<PaymentTrack> model;

    /**
     * Opens the form for a known bank: the widgets are built first, because selecting the bank and
     * init both touch combo and field objects that initComponents creates.
     */
    public CloseBankForStorePostingPanel(BankAccount account) {
        initComponents();

        // Swing notifies the combo's listeners on this call, and those handlers fetch the book
        // balance and fill the recorded-balance label when the selection holds an account.
        sourceBankListCombo.setSelectedItem(account);

        // With a null account the cash listeners are never attached, so typed amounts do not
        // trigger onCashInput and computedStaffVaultCash stays null.
        if (account != null) {
            init(account);
        }
    }

    /**
     * Opens the form on the first lodgement bank returned by the listing operation, if there is
     * one.
     */
    public CloseBankForStorePostingPanel() {
        initComponents();

        // The raw List cast accepts whatever element type the operation returns; the elements are
        // treated as BankAccount below.
        List<BankAccount> banks = (List) new ListLodgementBankAccountsOperation().operate();
        // A null or empty result leaves no account, so the combo is cleared and init is skipped,
        // exactly as in the other constructor.
        BankAccount account = (banks == null || banks.isEmpty()) ? null : banks.get(0);
        sourceBankListCombo.setSelectedItem(account);

        if (account != null) {
            init(account);
        }
    }

    /**
     * Totals every BANK_ACCOUNT ledger entry traced to this account number, with no date bounds.
     * bank must be non-null because its account number is read straight away.
     */
    private Long getBalanceOfAccountx(BankAccount bank) {
        AccountsManager.SumShopAccountByTraceInformationOperation sumall
                = new AccountsManager.SumShopAccountByTraceInformationOperation(ShopAccountType.BANK_ACCOUNT, bank.getAccountNo());

        return sumall.operate();
    }

    /**
     * Totals the BANK_ACCOUNT ledger entries traced to this account number between start and end.
     * Every book-balance refresh in the class goes through this method, so it defines what
     * "recorded balance" means here.
     */
    private Long getBalanceOfAccountBtw(BankAccount bank, Date start, Date end) {
        AccountsManager.SumShopAccountByTraceInformationBtwDateOperation sumall
                = new AccountsManager.SumShopAccountByTraceInformationBtwDateOperation(ShopAccountType.BANK_ACCOUNT, bank.getAccountNo(), start, end);

        return sumall.operate();
    }

    /**
     * Prepares the form for a bank: attaches the cash listeners, labels the period, fetches the
     * book balance and loads the expense accounts. Listener attachment happens here rather than in
     * initComponents, so amounts typed before init runs are not split.
     */
    private void init(BankAccount account) {

        // Both dates are read once, so the period label and the balance fetch below use the same
        // range.
        Date sdates = startDateField.getDate();
        Date enddates = endDateField.getDate();

        // Attaching all five fields routes every typed amount through onCashInput, which tells
        // them apart by the caller argument.
        actualBankBalanceField.setCashInputListener(this);
        shortageByExpensesField.setCashInputListener(this);
        shortageByOutflowField.setCashInputListener(this);
        excessByIncomeField.setCashInputListener(this);
        excessByInflowField.setCashInputListener(this);

        dateLabel.setText(L.say("Period Btw #1 and #2", new String[]{
                    CommonDateUtils.formatDate3(sdates),
                    CommonDateUtils.formatDate3(enddates)}));

        // Must run before any typed amount is split, because onCashInput subtracts this value from
        // the actual balance.
        computedStaffVaultCash = getBalanceOfAccountBtw(account, sdates, enddates);

        // Replaces the placeholder model of the expense-account combo with the real accounts;
        // posting casts the combo's selection to ShopExpenseAccount, so it relies on this
        // replacement.
        List<ShopExpenseAccount> expenseAccountList
                = (List) new ListAllShopExpenseAccountOperation.ListAllShopBasicExpenseAccountOperation().operate();
        accountTypeCombo1.setModel(new StandardListComboModel<>(expenseAccountList));

    }

    /**
     * Recomputes the split fields whenever one of the five amount fields reports input. The gap is
     * book minus actual: a positive shortage enables the two shortage fields, a positive excess
     * enables the two excess fields. Example: book 10,000 and actual 7,500 give a shortage of
     * 2,500, all of it put into the expenses field first; typing 1,000 there then sets the outflow
     * field to 1,500. When actual equals book, only the first branch runs and every split field is
     * zeroed.
     */
    @Override
    public void onCashInput(FadeDecimalTextField caller, long cashToGive) {

        // All five values are read before any field is rewritten, so every branch below works from
        // the same snapshot of the form.
        long shortageByExpenses = shortageByExpensesField.getCashValue();
        long shortageByOutflow = shortageByOutflowField.getCashValue();
        long actualbankvalue = actualBankBalanceField.getCashValue();
        long excessByIncome = excessByIncomeField.getCashValue();
        long excessByInflow = excessByInflowField.getCashValue();

        // Only one of these two is positive unless the balances are equal, when both are zero.
        // Example: book 10,000 and actual 12,000 give totalshortage −2,000 and totalExcess 2,000.
        long totalshortage = computedStaffVaultCash - actualbankvalue;
        long totalExcess = actualbankvalue - computedStaffVaultCash;

        // A new actual balance resets the split: the whole gap goes into one default field and the
        // fields on the other side are zeroed and disabled.
        if (caller == actualBankBalanceField) {
            // The label beside the actual-balance field echoes the typed amount in display format.
            amountToStaffLabel.setText(CommonMathsUtil.formatToOrdinaryViewable(actualbankvalue));

            // These two fields get computed values below, so their listeners are detached first;
            // if a programmatic set raises an input event, it cannot re-enter this method with a
            // half-updated form.
            excessByIncomeField.setCashInputListener(null);
            shortageByExpensesField.setCashInputListener(null);

            // Shortage case. Example: book 10,000 and actual 9,000 put 1,000 into
            // shortage-by-expenses, zero in the other three fields, and leave only the shortage
            // fields editable.
            if (actualbankvalue < computedStaffVaultCash) {

                shortageByExpensesField.setCashValue(totalshortage);
                shortageByOutflowField.setCashValue(0L);
                excessByIncomeField.setCashValue(0L);
                excessByInflowField.setCashValue(0L);

                excessByIncomeField.setEnabled(false);
                excessByInflowField.setEnabled(false);

                shortageByOutflowField.setEnabled(true);
                shortageByExpensesField.setEnabled(true);
            } else {
                // Excess or equal case. Example: book 10,000 and actual 10,400 put 400 into
                // excess-by-income. When the balances are equal, this branch also runs with
                // totalExcess zero, so every field ends up at zero.
                shortageByExpensesField.setCashValue(0L);
                excessByIncomeField.setCashValue(totalExcess);
                excessByInflowField.setCashValue(0L);

                // Repeats the zeroing of the expenses field, so both shortage fields are zero
                // before they are disabled.
                shortageByExpensesField.setCashValue(0L);
                shortageByOutflowField.setCashValue(0L);

                // With no shortage, the shortage fields are disabled so the user can only split
                // the excess.
                shortageByOutflowField.setEnabled(false);
                shortageByExpensesField.setEnabled(false);

                excessByIncomeField.setEnabled(true);
                excessByInflowField.setEnabled(true);

            }
            // Reattached only after all values are set, so the user's next edits to these fields
            // are split again.
            excessByIncomeField.setCashInputListener(this);
            shortageByExpensesField.setCashInputListener(this);

        }
        // Editing the expenses share makes the outflow share the remainder. Example: shortage
        // 2,500 and 1,000 typed here put 1,500 into outflow. A value above the shortage gives a
        // negative remainder, which is shown as is.
        if (actualbankvalue < computedStaffVaultCash && caller == shortageByExpensesField) {
            // totalshortage is positive here, since the guard requires actual below book.
            long leftshortage = totalshortage - shortageByExpenses;

            // Detaching the partner field while it is set stops its own input event from rewriting
            // the expenses field in turn.
            shortageByOutflowField.setCashInputListener(null);
            shortageByOutflowField.setCashValue(leftshortage);

            // The two labels always show the pair that was just derived, so they keep summing to
            // the shortage.
            shortageByExpensesLabel.setText(CommonMathsUtil.formatToOrdinaryViewable(shortageByExpenses));
            shortageByOutflowLabel.setText(CommonMathsUtil.formatToOrdinaryViewable(leftshortage));

            shortageByOutflowField.setCashInputListener(this);

        }
        // Mirror of the expenses case: editing the outflow share makes the expenses share the
        // remainder. Example: shortage 2,500 and 600 typed here put 1,900 into expenses.
        if (actualbankvalue < computedStaffVaultCash && caller == shortageByOutflowField) {
            long leftshortage = totalshortage - shortageByOutflow;

            // The listener is detached so that writing the remainder does not bounce back into the
            // outflow field.
            shortageByExpensesField.setCashInputListener(null);
            shortageByExpensesField.setCashValue(leftshortage);

            shortageByExpensesLabel.setText(CommonMathsUtil.formatToOrdinaryViewable(leftshortage));
            shortageByOutflowLabel.setText(CommonMathsUtil.formatToOrdinaryViewable(shortageByOutflow));

            shortageByExpensesField.setCashInputListener(this);

        }
        // Excess counterpart: the income share is typed and the inflow share becomes the
        // remainder. Example: excess 2,000 and 1,500 typed here put 500 into inflow. The strict
        // comparison skips this branch when the balances are equal.
        if (actualbankvalue > computedStaffVaultCash && caller == excessByIncomeField) {
            long leftexcess = totalExcess - excessByIncome;

            // Detached while the remainder is written, then reattached, as in the shortage
            // branches.
            excessByInflowField.setCashInputListener(null);
            excessByInflowField.setCashValue(leftexcess);

            excessByIncomeLabel.setText(CommonMathsUtil.formatToOrdinaryViewable(excessByIncome));
            excessByInflowLabel.setText(CommonMathsUtil.formatToOrdinaryViewable(leftexcess));

            excessByInflowField.setCashInputListener(this);
        }
        // Editing the inflow share makes the income share the remainder. Example: excess 2,000 and
        // 300 typed here put 1,700 into income.
        if (actualbankvalue > computedStaffVaultCash && caller == excessByInflowField) {
            long leftexcess = totalExcess - excessByInflow;

            // Detached while the remainder is written, then reattached, as in the other partner
            // branches.
            excessByIncomeField.setCashInputListener(null);
            excessByIncomeField.setCashValue(leftexcess);

            excessByIncomeLabel.setText(CommonMathsUtil.formatToOrdinaryViewable(leftexcess));
            excessByInflowLabel.setText(CommonMathsUtil.formatToOrdinaryViewable(excessByInflow));

            excessByIncomeField.setCashInputListener(this);
        }

    }

    /**
     * Builds a confirmed cash-back payment record from the actual-balance field, stamped with the
     * current time and keyed by a fresh 16-character tracking code. Each call makes a new record
     * and code, so calling twice yields two different keys for the same amount.
     */
    @Override
    public PaymentTrack inputAfterSubmit() {

        PaymentTrack ptrack = new PaymentTrack();

        Date time = new Date();
        // The actual value and the valid amount both come from the same field, so the record
        // carries no separate adjustment.
        ptrack.setActualValue(actualBankBalanceField.getCashValue());
        ptrack.setAmountValid(actualBankBalanceField.getCashValue());
        ptrack.setConfirmed(true);
        // The currency code comes from the application's sales currency, which is the same Money
        // that posting uses.
        ptrack.setCurr(UIContext.get().getSalesCurrency().getCcCode());
        ptrack.setPaymentType(PaymentMethod.CASH_BACK);
        ptrack.setLodgementDate(time);
        ptrack.setLodgementTime(time);
        // The random key identifies the record; nothing here checks it for uniqueness.
        ptrack.setTrackingCode(CommonRandomNoUtils.generateKey(16));
        ptrack.setPurposeOfPayment("Cashback");

        // The customer text only changes the remark wording; it is also stored as the customer id
        // below whether or not it is empty.
        if (!customerMobileField.getText().isEmpty()) {
            ptrack.setRemarks("Cashback to " + customerMobileField.getText());
        } else {
            ptrack.setRemarks("Cashback");
        }

        // A rate of 1.0 records the value in the sales currency with no conversion.
        ptrack.setRates(1.0d);
        // The validity date is the creation time and waiting is turned off, so the record is valid
        // at once.
        ptrack.setValidityDate(time);
        ptrack.setPaymentTypeId("");
        ptrack.setCustomerId(customerMobileField.getText());
        ptrack.setWaitForValidity(false);

        return ptrack;
    }

    /**
     * No fields are cleared here; the Reset button has its own handler that zeroes the amounts and
     * refetches the balance.
     */
    @Override
    public void resetPanel() {

    }

    /**
     * No setup is taken from the model passed in; the form is driven by the bank selection
     * instead.
     */
    @Override
    public void initResources(PaymentTrack initModel) {

    }

    /**
     * Hands the panel a table to refresh after a reset; passing null turns the refresh off.
     */
    public void addModel(AbstractDataManagementTableModel<PaymentTrack> model) {
        this.model = model;

    }
    /**
     * Starts true and is set true again by the Cancel button; the dialog host reads it through
     * cancelAction.
     */
    private boolean cancelled = true;

    @Override
    public boolean cancelAction() {

        return cancelled;
    }
    /**
     * Window that holds this panel; the Cancel handler hides it, so setParentUI must be called
     * before Cancel is pressed.
     */
    private Window parentUI;
    /**
     * Held only for callers through isProcessInternal and setProcessInternal.
     */
    private boolean processInternal;

    @Override
    public void setParentUI(Window parent) {
        this.parentUI = parent;
    }

    /**
     * The amount handed over is whatever is in the actual-balance field at call time; it is zero
     * after a successful posting clears that field.
     */
    public long getCashToStaffAmount() {

        return actualBankBalanceField.getCashValue();
    }

    /**
     * This method is called from within the constructor to initialize the form.
     * WARNING: Do NOT modify this code. The content of this method is always
     * regenerated by the Form Editor.
     */
    @SuppressWarnings("unchecked")
    private void initComponents() {

        // Widget construction. The three bank combos each get their own bank-list model instance,
        // the staff combo gets a user-key model, and the shortage expense combo starts with a
        // placeholder that init replaces.
        buttonGroup1 = new javax.swing.ButtonGroup();
        customerNameField = new com.daldevex.salespoint.gui.desktop.components.inputs.FadeTextField();
        jLabel2 = new javax.swing.JLabel();
        customerMobileField = new com.daldevex.salespoint.gui.desktop.components.inputs.FadeTextField();
        postPettyOptionGroup = new javax.swing.ButtonGroup();
        cashFlowStarterBGroup = new javax.swing.ButtonGroup();
        accountReconcileGroup = new javax.swing.ButtonGroup();
        finalBalanceLabel = new javax.swing.JLabel();
        jLabel4 = new javax.swing.JLabel();
        jToolBar1 = new javax.swing.JToolBar();
        postCashSweepButton = new javax.swing.JButton();
        // Fixed 30-pixel-wide filler (stretchable only in height) that separates the post button
        // from Cancel in the toolbar.
        filler1 = new javax.swing.Box.Filler(new java.awt.Dimension(30, 0), new java.awt.Dimension(30, 0), new java.awt.Dimension(30, 32767));
        cancelAction = new javax.swing.JButton();
        resetButton2 = new javax.swing.JButton();
        refreshBalanceButton = new javax.swing.JButton();
        csahToStaffFormPanel = new TGrayThemeSimplePanel();
        jLabel18 = new JLabel();
        shortageCashRemarkField = new FadeTextField();
        actualBankBalanceField = new FadeDecimalTextField();
        amountToStaffLabel = new JLabel();
        jLabel16 = new JLabel();
        accountTypeCombo1 = new JComboBox();
        excessTypeCombo = new JComboBox();
        jLabel24 = new JLabel();
        shortageByExpensesField = new FadeDecimalTextField();
        jLabel29 = new JLabel();
        jLabel27 = new JLabel();
        jLabel6 = new JLabel();
        shortageByExpensesLabel = new JLabel();
        jLabel25 = new JLabel();
        excessByIncomeLabel = new JLabel();
        excessByIncomeField = new FadeDecimalTextField();
        jLabel28 = new JLabel();
        accountTypeCombo = new JComboBox();
        jLabel20 = new JLabel();
        jLabel26 = new JLabel();
        sourceStaffChoiceCombo = new JComboBox();
        jLabel7 = new JLabel();
        cashRecordedBalanceLabel = new JLabel();
        jLabel3 = new JLabel();
        dateLabel = new JLabel();
        startDateField = new DatePicker();
        sourceBankListCombo = new JComboBox();
        bankLabel1 = new JLabel();
        shortageFlowBankCombo = new JComboBox();
        addBankButton = new JButton();
        jLabel19 = new JLabel();
        shortageByOutflowLabel = new JLabel();
        shortageByOutflowField = new FadeDecimalTextField();
        jLabel30 = new JLabel();
        jLabel31 = new JLabel();
        excessByInflowField = new FadeDecimalTextField();
        excessByInflowLabel = new JLabel();
        jLabel21 = new JLabel();
        addBankButton1 = new JButton();
        excessFlowBankCombo = new JComboBox();
        bankLabel2 = new JLabel();
        endDateField = new DatePicker();
        alltimeCheck = new JCheckBox();
        calcButton = new JButton();
        jLabel11 = new JLabel();

        // The two customer fields start with hint text as real content. The mobile field's text
        // feeds the remark and the customer id in inputAfterSubmit.
        customerNameField.setText("Name...");
        customerNameField.setFont(com.daldevex.harmony.resources.UIFonts.get("SEGOE_UI_0_14"));

        jLabel2.setFont(com.daldevex.harmony.resources.UIFonts.get("SEGOE_UI_0_14"));
        jLabel2.setText("Customer Details (Optional)");

        customerMobileField.setText("Mobile No...");
        customerMobileField.setFont(com.daldevex.harmony.resources.UIFonts.get("SEGOE_UI_0_14"));

        finalBalanceLabel.setFont(com.daldevex.harmony.resources.UIFonts.get("SEGOE_UI_1_17"));
        finalBalanceLabel.setText("0.00");

        jLabel4.setFont(com.daldevex.harmony.resources.UIFonts.get("SEGOE_UI_1_11"));
        jLabel4.setText("Final Bank Balance After Transaction");

        // These theme-panel settings turn off transparency and automatic component styling and
        // select the theme by key for this panel.
        setApplyTranspenrencyPanel(false);
        setIgnoreAutoComponentSettings(true);
        setThemeKey("F9F9F9");

        jToolBar1.setBorder(BorderFactory.createEmptyBorder(2, 2, 2, 2));
        jToolBar1.setFloatable(false);
        jToolBar1.setOpaque(false);

        postCashSweepButton.setFont(com.daldevex.harmony.resources.UIFonts.get("SEGOE_UI_1_13"));
        // The icon is loaded from the classpath; getResource returns null if the image is missing,
        // and ImageIcon then fails during construction.
        postCashSweepButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/ok16.png"))); // NOI18N
        postCashSweepButton.setText("Balance Bank Account Now");
        postCashSweepButton.setOpaque(false);
        // The main button: it runs the whole validation and batch-posting sequence.
        postCashSweepButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                postCashSweepButtonActionPerformed(evt);
            }
        });
        jToolBar1.add(postCashSweepButton);
        jToolBar1.add(filler1);

        cancelAction.setFont(com.daldevex.harmony.resources.UIFonts.get("SEGOE_UI_1_11"));
        cancelAction.setText("Cancel");
        cancelAction.setOpaque(false);
        cancelAction.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                cancelActionActionPerformed(evt);
            }
        });
        jToolBar1.add(cancelAction);

        resetButton2.setFont(com.daldevex.harmony.resources.UIFonts.get("SEGOE_UI_0_11"));
        resetButton2.setText("Reset");
        resetButton2.setFocusable(false);
        resetButton2.setHorizontalTextPosition(SwingConstants.CENTER);
        resetButton2.setOpaque(false);
        resetButton2.setVerticalTextPosition(SwingConstants.BOTTOM);
        resetButton2.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                resetButton2ActionPerformed(evt);
            }
        });
        jToolBar1.add(resetButton2);

        refreshBalanceButton.setFont(com.daldevex.harmony.resources.UIFonts.get("SEGOE_UI_1_11"));
        refreshBalanceButton.setText("Refresh Balance");
        refreshBalanceButton.setFocusable(false);
        refreshBalanceButton.setHorizontalTextPosition(SwingConstants.CENTER);
        refreshBalanceButton.setOpaque(false);
        refreshBalanceButton.setVerticalTextPosition(SwingConstants.BOTTOM);
        refreshBalanceButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                refreshBalanceButtonActionPerformed(evt);
            }
        });
        jToolBar1.add(refreshBalanceButton);

        csahToStaffFormPanel.setBorder(BorderFactory.createEmptyBorder(4, 4, 4, 4));
        csahToStaffFormPanel.setFont(com.daldevex.harmony.resources.UIFonts.get("SEGOE_UI_0_11"));

        actualBankBalanceField.setToolTipText("Money returned to your oga or supervisor");
        actualBankBalanceField.setFont(com.daldevex.harmony.resources.UIFonts.get("SEGOE_UI_1_13"));

        amountToStaffLabel.setFont(com.daldevex.harmony.resources.UIFonts.get("SEGOE_UI_1_15"));
        amountToStaffLabel.setText("0.00");

        jLabel16.setFont(com.daldevex.harmony.resources.UIFonts.get("SEGOE_UI_1_11"));
        jLabel16.setText("Actual Bank Account Balance Available");

        shortageByExpensesLabel.setFont(com.daldevex.harmony.resources.UIFonts.get("SEGOE_UI_1_15"));
        shortageByExpensesLabel.setText("0.00");

        shortageByExpensesField.setFont(com.daldevex.harmony.resources.UIFonts.get("SEGOE_UI_1_13"));

        jLabel18.setFont(com.daldevex.harmony.resources.UIFonts.get("SEGOE_UI_0_11"));
        jLabel18.setText("Shortage from expenses");

        shortageCashRemarkField.setFont(com.daldevex.harmony.resources.UIFonts.get("SEGOE_UI_1_13"));

        jLabel24.setFont(com.daldevex.harmony.resources.UIFonts.get("SEGOE_UI_1_11"));
        jLabel24.setText("Reconcile Shortages (Cash Shorts Expenses)");

        jLabel25.setFont(com.daldevex.harmony.resources.UIFonts.get("SEGOE_UI_0_11"));
        jLabel25.setText("Remarks on Shortage");

        jLabel26.setFont(com.daldevex.harmony.resources.UIFonts.get("SEGOE_UI_1_11"));
        jLabel26.setText("Reconcile Excess & Overrage (note: it will be posted into a special sales account)");

        jLabel20.setFont(com.daldevex.harmony.resources.UIFonts.get("SEGOE_UI_0_11"));
        jLabel20.setText("Total Excess Bank Account for Date");

        excessByIncomeLabel.setFont(com.daldevex.harmony.resources.UIFonts.get("SEGOE_UI_1_15"));
        excessByIncomeLabel.setText("0.00");

        excessByIncomeField.setFont(com.daldevex.harmony.resources.UIFonts.get("SEGOE_UI_1_13"));

        excessTypeCombo.setFont(com.daldevex.harmony.resources.UIFonts.get("SEGOE_UI_1_11"));
        // The selected entry's text becomes the income title of the other-income posting; the list
        // is fixed and the combo's action handler does nothing.
        excessTypeCombo.setModel(new DefaultComboBoxModel<>(
            new String[] { "TIP", "OVERPAYMENT", "OTHER INCOME", "INTEREST CAPITALIZED", "REVERSALS", "ASSET LIQUADATION" }));
        excessTypeCombo.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
        excessTypeCombo.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                excessTypeComboActionPerformed(evt);
            }
        });

        jLabel27.setFont(com.daldevex.harmony.resources.UIFonts.get("SEGOE_UI_0_11"));
        jLabel27.setText("Choose Excess Cash Line");

        accountTypeCombo.setFont(com.daldevex.harmony.resources.UIFonts.get("SEGOE_UI_1_11"));
        // One fixed entry; nothing in posting reads this combo's selection.
        accountTypeCombo.setModel(new DefaultComboBoxModel<>(
            new String[] { "REVENUE ACCOUNT" }));
        accountTypeCombo.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
        accountTypeCombo.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                accountTypeComboActionPerformed(evt);
            }
        });

        jLabel28.setFont(com.daldevex.harmony.resources.UIFonts.get("SEGOE_UI_0_11"));
        jLabel28.setText("Post Excess To");

        jLabel6.setFont(com.daldevex.harmony.resources.UIFonts.get("SEGOE_UI_1_11"));
        jLabel6.setText("Choose A Bank Account");

        cashRecordedBalanceLabel.setFont(com.daldevex.harmony.resources.UIFonts.get("SEGOE_UI_1_17"));
        cashRecordedBalanceLabel.setText("0.00");

        jLabel3.setFont(com.daldevex.harmony.resources.UIFonts.get("SEGOE_UI_1_11"));
        jLabel3.setText("Recorded Balance (Book Balance)");

        dateLabel.setFont(com.daldevex.harmony.resources.UIFonts.get("SEGOE_UI_1_11"));
        dateLabel.setText("Period (Start, End)");

        startDateField.setBorder(BorderFactory.createEmptyBorder(2, 2, 2, 2));
        startDateField.addCommitListener(new CommitListener() {
            public void commit(CommitEvent evt) {
                startDateFieldCommit(evt);
            }
        });

        sourceBankListCombo.setFont(com.daldevex.harmony.resources.UIFonts.get("SEGOE_UI_1_11"));
        // The model of the bank being reconciled; both its item and action listeners refresh the
        // book balance for the new selection.
        sourceBankListCombo.setModel(new BankAccountListModel());
        sourceBankListCombo.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
        sourceBankListCombo.addItemListener(new ItemListener() {
            public void itemStateChanged(ItemEvent evt) {
                sourceBankListComboItemStateChanged(evt);
            }
        });
        sourceBankListCombo.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                sourceBankListComboActionPerformed(evt);
            }
        });

        bankLabel1.setFont(com.daldevex.harmony.resources.UIFonts.get("SEGOE_UI_0_11"));
        bankLabel1.setHorizontalAlignment(SwingConstants.RIGHT);
        bankLabel1.setText("Choose A Bank Account");

        shortageFlowBankCombo.setFont(com.daldevex.harmony.resources.UIFonts.get("SEGOE_UI_1_11"));
        // Separate model instance for the bank that receives shortage outflows; posting rejects it
        // if it equals the reconciled bank.
        shortageFlowBankCombo.setModel(new BankAccountListModel());
        shortageFlowBankCombo.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
        shortageFlowBankCombo.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                shortageFlowBankComboActionPerformed(evt);
            }
        });

        // The Add Bank action is bound to the reconciled-bank combo.
        addBankButton.setAction(new AddNewBankAction(sourceBankListCombo));
        addBankButton.setFont(com.daldevex.harmony.resources.UIFonts.get("SEGOE_UI_1_11"));
        addBankButton.setText("Add Bank");

        jLabel19.setFont(com.daldevex.harmony.resources.UIFonts.get("SEGOE_UI_0_11"));
        jLabel19.setText("Shortage available in following bank account");

        shortageByOutflowLabel.setFont(com.daldevex.harmony.resources.UIFonts.get("SEGOE_UI_1_15"));
        shortageByOutflowLabel.setText("0.00");

        shortageByOutflowField.setFont(com.daldevex.harmony.resources.UIFonts.get("SEGOE_UI_1_13"));

        jLabel30.setFont(com.daldevex.harmony.resources.UIFonts.get("SEGOE_UI_1_11"));
        jLabel30.setText("Reconcile Shortages (Bank Movements)");

        jLabel31.setFont(com.daldevex.harmony.resources.UIFonts.get("SEGOE_UI_1_11"));
        jLabel31.setText("Excess Caused By Inflow From (Bank Movements)");

        excessByInflowField.setFont(com.daldevex.harmony.resources.UIFonts.get("SEGOE_UI_1_13"));

        excessByInflowLabel.setFont(com.daldevex.harmony.resources.UIFonts.get("SEGOE_UI_1_15"));
        excessByInflowLabel.setText("0.00");

        jLabel21.setFont(com.daldevex.harmony.resources.UIFonts.get("SEGOE_UI_0_11"));
        jLabel21.setText("Shortage available in following bank account");

        // This second Add Bank action is also bound to the reconciled-bank combo.
        addBankButton1.setAction(new AddNewBankAction(sourceBankListCombo));
        addBankButton1.setFont(com.daldevex.harmony.resources.UIFonts.get("SEGOE_UI_1_11"));
        addBankButton1.setText("Add Bank");

        excessFlowBankCombo.setFont(com.daldevex.harmony.resources.UIFonts.get("SEGOE_UI_1_11"));
        // Separate model instance for the bank that sends excess inflows; posting rejects it if it
        // equals the reconciled bank.
        excessFlowBankCombo.setModel(new BankAccountListModel());
        excessFlowBankCombo.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
        excessFlowBankCombo.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                excessFlowBankComboActionPerformed(evt);
            }
        });

        bankLabel2.setFont(com.daldevex.harmony.resources.UIFonts.get("SEGOE_UI_0_11"));
        bankLabel2.setHorizontalAlignment(SwingConstants.RIGHT);
        bankLabel2.setText("Choose A Bank Account");

        sourceStaffChoiceCombo.setFont(com.daldevex.harmony.resources.UIFonts.get("SEGOE_UI_1_11"));
        // The staff chosen here becomes the cashier on the shortage expense, and that cashier's
        // full name is stored as its poster info.
        sourceStaffChoiceCombo.setModel(new UserKeyComboModel());
        sourceStaffChoiceCombo.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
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

        jLabel7.setFont(com.daldevex.harmony.resources.UIFonts.get("SEGOE_UI_0_11"));
        jLabel7.setText("User/Cashier Responsible For Shortage");

        jLabel29.setFont(com.daldevex.harmony.resources.UIFonts.get("SEGOE_UI_0_11"));
        jLabel29.setText("Post Shortage To Expense Account");

        accountTypeCombo1.setFont(com.daldevex.harmony.resources.UIFonts.get("SEGOE_UI_1_11"));
        // Placeholder String model. init swaps in ShopExpenseAccount entries, which the shortage
        // posting casts and checks by account id.
        accountTypeCombo1.setModel(new DefaultComboBoxModel<>(
            new String[] { "Bank Charges" }));
        accountTypeCombo1.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
        accountTypeCombo1.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                accountTypeCombo1ActionPerformed(evt);
            }
        });

        endDateField.setBorder(BorderFactory.createEmptyBorder(2, 2, 2, 2));
        // Both date pickers' commit handlers are empty, so picking a date does not refetch the
        // balance; Get Bal., a bank change, Reset or posting do that.
        endDateField.addCommitListener(new CommitListener() {
            public void commit(CommitEvent evt) {
                endDateFieldCommit(evt);
            }
        });

        alltimeCheck.setFont(com.daldevex.harmony.resources.UIFonts.get("SEGOE_UI_0_11"));
        alltimeCheck.setText("All Time");
        alltimeCheck.setOpaque(false);
        // The check box has both an item listener and an action listener, and each one sets the
        // same full date range.
        alltimeCheck.addItemListener(new ItemListener() {
            public void itemStateChanged(ItemEvent evt) {
                alltimeCheckItemStateChanged(evt);
            }
        });
        alltimeCheck.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                alltimeCheckActionPerformed(evt);
            }
        });

        calcButton.setFont(com.daldevex.harmony.resources.UIFonts.get("SEGOE_UI_0_11"));
        calcButton.setText("Get Bal.");
        calcButton.setFocusable(false);
        calcButton.setHorizontalTextPosition(SwingConstants.CENTER);
        calcButton.setOpaque(false);
        calcButton.setVerticalTextPosition(SwingConstants.BOTTOM);
        // Get Bal. refetches the book balance for the current bank and dates, without clearing any
        // typed amounts.
        calcButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                calcButtonActionPerformed(evt);
            }
        });

        // Form layout. In these calls −1 is GroupLayout.DEFAULT_SIZE and −2 is
        // GroupLayout.PREFERRED_SIZE, so "−2, 194, −2" fixes a field at 194 pixels wide. Every
        // amount field sits on a row with the label that echoes its value.
        GroupLayout csahToStaffFormPanelLayout = new GroupLayout(csahToStaffFormPanel);
        csahToStaffFormPanel.setLayout(csahToStaffFormPanelLayout);
        csahToStaffFormPanelLayout.setHorizontalGroup(
            csahToStaffFormPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(csahToStaffFormPanelLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(csahToStaffFormPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(sourceBankListCombo, 0, -1, Short.MAX_VALUE)
                    .addComponent(jLabel16, -1, -1, Short.MAX_VALUE)
                    .addGroup(csahToStaffFormPanelLayout.createSequentialGroup()
                        .addComponent(actualBankBalanceField, -2, 194, -2)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(amountToStaffLabel, -1, -1, Short.MAX_VALUE))
                    .addGroup(csahToStaffFormPanelLayout.createSequentialGroup()
                        .addComponent(excessByIncomeField, -2, 194, -2)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(excessByIncomeLabel, -1, -1, Short.MAX_VALUE))
                    .addComponent(jLabel20, -1, -1, Short.MAX_VALUE)
                    .addGroup(csahToStaffFormPanelLayout.createSequentialGroup()
                        .addGroup(csahToStaffFormPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                            .addComponent(excessTypeCombo, -2, 176, -2)
                            .addComponent(jLabel27, -2, 176, -2))
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addGroup(csahToStaffFormPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                            .addGroup(csahToStaffFormPanelLayout.createSequentialGroup()
                                .addComponent(jLabel28, -2, 176, -2)
                                .addGap(0, 0, Short.MAX_VALUE))
                            .addComponent(accountTypeCombo, 0, -1, Short.MAX_VALUE)))
                    .addComponent(jLabel26, -1, 480, Short.MAX_VALUE)
                    .addComponent(jLabel24, -1, -1, Short.MAX_VALUE)
                    .addComponent(jLabel30, -1, -1, Short.MAX_VALUE)
                    .addGroup(csahToStaffFormPanelLayout.createSequentialGroup()
                        .addComponent(shortageByOutflowField, -2, 194, -2)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(shortageByOutflowLabel, -1, -1, Short.MAX_VALUE))
                    .addComponent(jLabel19, -1, -1, Short.MAX_VALUE)
                    .addGroup(csahToStaffFormPanelLayout.createSequentialGroup()
                        .addComponent(shortageFlowBankCombo, 0, -1, Short.MAX_VALUE)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(addBankButton))
                    .addGroup(csahToStaffFormPanelLayout.createSequentialGroup()
                        .addGroup(csahToStaffFormPanelLayout.createParallelGroup(GroupLayout.Alignment.TRAILING, false)
                            .addComponent(shortageCashRemarkField,  -1, -1, Short.MAX_VALUE)
                            .addComponent(jLabel25, GroupLayout.Alignment.LEADING, -1, 194, Short.MAX_VALUE))
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addGroup(csahToStaffFormPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                            .addComponent(sourceStaffChoiceCombo, 0, -1, Short.MAX_VALUE)
                            .addComponent(jLabel7, -1, -1, Short.MAX_VALUE)))
                    .addComponent(jLabel31, -1, -1, Short.MAX_VALUE)
                    .addGroup(csahToStaffFormPanelLayout.createSequentialGroup()
                        .addComponent(excessByInflowField, -2, 194, -2)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(excessByInflowLabel, -1, -1, Short.MAX_VALUE))
                    .addComponent(jLabel21, -1, -1, Short.MAX_VALUE)
                    .addGroup(csahToStaffFormPanelLayout.createSequentialGroup()
                        .addComponent(excessFlowBankCombo, 0, -1, Short.MAX_VALUE)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(addBankButton1))
                    .addGroup(csahToStaffFormPanelLayout.createSequentialGroup()
                        .addGroup(csahToStaffFormPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                            .addGroup(csahToStaffFormPanelLayout.createSequentialGroup()
                                .addGroup(csahToStaffFormPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                    .addComponent(cashRecordedBalanceLabel, -2, 195, -2)
                                    .addComponent(jLabel3, -2, 195, -2))
                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                .addGroup(csahToStaffFormPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                    .addGroup(csahToStaffFormPanelLayout.createSequentialGroup()
                                        .addComponent(dateLabel)
                                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                        .addComponent(alltimeCheck))
                                    .addGroup(csahToStaffFormPanelLayout.createSequentialGroup()
                                        .addComponent(startDateField, -2, -1, -2)
                                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                        .addComponent(endDateField, -2, -1, -2)
                                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                        .addComponent(calcButton))))
                            .addComponent(jLabel6, -2, 172, -2)
                            .addComponent(bankLabel1)
                            .addComponent(bankLabel2))
                        .addGap(0, 0, Short.MAX_VALUE))
                    .addGroup(csahToStaffFormPanelLayout.createSequentialGroup()
                        .addComponent(jLabel18, -1, -1, Short.MAX_VALUE)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(jLabel29, -2, 188, -2))
                    .addGroup(GroupLayout.Alignment.TRAILING, csahToStaffFormPanelLayout.createSequentialGroup()
                        .addComponent(shortageByExpensesField, -1, -1, Short.MAX_VALUE)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(shortageByExpensesLabel, -2, 126, -2)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(accountTypeCombo1, -2, 188, -2)))
                .addContainerGap())
        );
        // Vertical order from top to bottom: bank chooser, period and book balance, actual
        // balance, shortage by expenses with expense account, remark and cashier, shortage by
        // outflow with bank, excess by income with type, then excess by inflow with bank.
        csahToStaffFormPanelLayout.setVerticalGroup(
            csahToStaffFormPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(csahToStaffFormPanelLayout.createSequentialGroup()
                .addGap(0, 0, 0)
                .addComponent(jLabel6)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(sourceBankListCombo, -2, -1, -2)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(csahToStaffFormPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING, false)
                    .addGroup(csahToStaffFormPanelLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                        .addComponent(dateLabel, -1, 24, Short.MAX_VALUE)
                        .addComponent(alltimeCheck))
                    .addComponent(jLabel3, -1, -1, Short.MAX_VALUE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(csahToStaffFormPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addGroup(csahToStaffFormPanelLayout.createSequentialGroup()
                        .addGroup(csahToStaffFormPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                            .addComponent(cashRecordedBalanceLabel)
                            .addComponent(startDateField, -2, -1, -2)
                            .addComponent(endDateField, -2, -1, -2))
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(jLabel16)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addGroup(csahToStaffFormPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING, false)
                            .addComponent(actualBankBalanceField,  -1, -1, Short.MAX_VALUE)
                            .addComponent(amountToStaffLabel, -2, 25, -2))
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(jLabel24)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addGroup(csahToStaffFormPanelLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                            .addComponent(jLabel18)
                            .addComponent(jLabel29))
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addGroup(csahToStaffFormPanelLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                            .addComponent(shortageByExpensesField, -2, 25, -2)
                            .addComponent(shortageByExpensesLabel, -2, 25, -2)
                            .addComponent(accountTypeCombo1, -2, -1, -2))
                        .addGap(6, 6, 6)
                        .addGroup(csahToStaffFormPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                            .addGroup(csahToStaffFormPanelLayout.createSequentialGroup()
                                .addComponent(jLabel25)
                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                .addComponent(shortageCashRemarkField, -2, -1, -2))
                            .addGroup(csahToStaffFormPanelLayout.createSequentialGroup()
                                .addComponent(jLabel7)
                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                .addComponent(sourceStaffChoiceCombo, -2, -1, -2)))
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(jLabel30)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(jLabel19)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addGroup(csahToStaffFormPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                            .addComponent(shortageByOutflowLabel, -2, 25, -2)
                            .addComponent(shortageByOutflowField, -2, 25, -2))
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(bankLabel1)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addGroup(csahToStaffFormPanelLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                            .addComponent(shortageFlowBankCombo, -2, -1, -2)
                            .addComponent(addBankButton))
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(jLabel26)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(jLabel20)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addGroup(csahToStaffFormPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                            .addComponent(excessByIncomeLabel, -2, 25, -2)
                            .addComponent(excessByIncomeField, -2, 25, -2))
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addGroup(csahToStaffFormPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                            .addGroup(csahToStaffFormPanelLayout.createSequentialGroup()
                                .addComponent(jLabel27)
                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                .addComponent(excessTypeCombo, -2, 21, -2))
                            .addGroup(csahToStaffFormPanelLayout.createSequentialGroup()
                                .addComponent(jLabel28)
                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                .addComponent(accountTypeCombo, -2, 21, -2)))
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(jLabel31)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(jLabel21)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addGroup(csahToStaffFormPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                            .addComponent(excessByInflowLabel, -2, 25, -2)
                            .addComponent(excessByInflowField, -2, 25, -2))
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(bankLabel2)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addGroup(csahToStaffFormPanelLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                            .addComponent(excessFlowBankCombo, -2, -1, -2)
                            .addComponent(addBankButton1)))
                    .addComponent(calcButton))
                .addContainerGap(12, Short.MAX_VALUE))
        );

        jLabel11.setFont(com.daldevex.harmony.resources.UIFonts.get("SEGOE_UI_1_13"));
        jLabel11.setText("Bank Account Reconciliation Form");

        // Outer layout: title on top, the form panel stretching in the middle, and the toolbar
        // fixed at preferred height at the bottom.
        GroupLayout layout = new GroupLayout(this);
        this.setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(jToolBar1, GroupLayout.Alignment.TRAILING, -1, -1, Short.MAX_VALUE)
                    .addComponent(jLabel11, -1, -1, Short.MAX_VALUE))
                .addContainerGap())
            .addComponent(csahToStaffFormPanel, GroupLayout.Alignment.TRAILING, -1, -1, Short.MAX_VALUE)
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
                .addGap(8, 8, 8)
                .addComponent(jLabel11)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(csahToStaffFormPanel, -1, -1, Short.MAX_VALUE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jToolBar1, -2, -1, -2)
                .addContainerGap())
        );
    }// </editor-fold>//GEN-END:initComponents

    public boolean isProcessInternal() {
        return processInternal;
    }

    public void setProcessInternal(boolean processInternal) {
        this.processInternal = processInternal;
    }

    /**
     * Marks the panel cancelled and hides the parent window. parentUI must already be set, or
     * hiding it throws a NullPointerException.
     */
    private void cancelActionActionPerformed(ActionEvent evt) {//GEN-FIRST:event_cancelActionActionPerformed

        cancelled = true;
        parentUI.setVisible(false);
    }//GEN-LAST:event_cancelActionActionPerformed

    /**
     * Returns the petty-cash total from the accounts manager's sum operation.
     */
    private Long getNetPettyPhysicalCash() {
        AccountsManager.SumPettyCashOperation sumall
                = new AccountsManager.SumPettyCashOperation();

        return sumall.operate();
    }

    /**
     * Posts the reconciliation. Any failed check shows an alert and returns before the batch is
     * written, so the ledger changes only when every check passes. All postings use the period
     * start date and the current user. Example: book 10,000 and actual 7,500 with 1,000 to
     * expenses and 1,500 to outflow give one expense and one transfer, written together.
     */
    private void postCashSweepButtonActionPerformed(ActionEvent evt) {//GEN-FIRST:event_postCashSweepButtonActionPerformed

        NiceDialogInteractionManager ops = new NiceDialogInteractionManager();
        // With no bank selected, the method stops before authentication or any balance fetch.
        BankAccount account = (BankAccount) sourceBankListCombo.getSelectedItem();
        if (account == null) {
            NiceDialogInteractionManager.alertInfo("Bank account is not selected");
            return;
        }
        // May be null; only the shortage-expense branch requires a cashier.
        UserKeys cashierstaff = (UserKeys) sourceStaffChoiceCombo.getSelectedItem();

        Date time = new Date();

        Date sdates = startDateField.getDate();
        Date enddates = endDateField.getDate();

        // The sales currency is passed only to the other-income posting.
        Money mm = UIContext.get().getSalesCurrency();

        // Fetched again so the checks below use the ledger as it stands now rather than the value
        // from when the form last refreshed.
        computedStaffVaultCash = getBalanceOfAccountBtw(account, sdates, enddates);

        long shortageByExpenses = shortageByExpensesField.getCashValue();
        long shortageByOutflow = shortageByOutflowField.getCashValue();
        // The split values are taken from the fields as they are now, including any the user typed
        // after onCashInput ran.
        long actualbankvalue = actualBankBalanceField.getCashValue();
        long excessByIncome = excessByIncomeField.getCashValue();
        long excessByInflow = excessByInflowField.getCashValue();

        // The same derivation as in onCashInput: one of the two is positive, or both are zero when
        // the books match.
        long totalshortage = computedStaffVaultCash - actualbankvalue;
        long totalExcess = actualbankvalue - computedStaffVaultCash;

        // Asks the user to confirm with credentials that carry the named permission. A false
        // result skips all posting and shows no message.
        boolean verify
                = ops.authenticateBeforeContinue("Verify you have confirmed the bank balance as recorded",
                        new String[]{"ACCOUNTS_can_do_accounts"});

        // The period start, not today, is the transaction date of every posting in the batch.
        Date transactdate = startDateField.getDate();
        // Operations are queued here and written together at the end, so checks that return early
        // have not yet changed anything.
        List<WritingDataOperation> batch = new ArrayList<>();
        // The logged-in user is recorded as the receiving or acting account on each operation.
        UserKeys receivingAccount = UIContext.get().loadCurrentUser();
        String storeId = UIContext.get().getStoreDataExchangeId();

        // Each split branch below runs only when its own field is above zero, so a zero share adds
        // nothing to the batch.
        if (verify) {

            if (excessByIncome > 0L) {
                // The two excess shares must add up exactly to the excess. Example: excess 2,000
                // passes with 1,500 + 500 and fails with 1,500 + 400.
                if (excessByIncome + excessByInflow != totalExcess) {
                    NiceDialogInteractionManager.alertInfo("Account is not balanced for the selected bank account. Please adjust excess accordingly");
                    return;
                }
                String category = "OTHER INCOMES";
                // String concatenation turns the selected type into text; with nothing selected it
                // yields "null".
                String incomeTitle = "" + excessTypeCombo.getSelectedItem();

                // Books the income share as an other-income line against the reconciled bank, in
                // the sales currency.
                PostOtherIncomeLineOperation posd = new PostOtherIncomeLineOperation(category,
                        incomeTitle,
                        excessByIncome,
                        receivingAccount,
                        account,
                        transactdate,
                        storeId,
                        mm);
                ((List) batch).add(posd);

            }

            // Checks run in this order: a cashier is selected, the two shortage shares add up to
            // the shortage, the share is non-zero, and the required expense account is chosen.
            if (shortageByExpenses > 0L) {

                if (cashierstaff == null) {
                    NiceDialogInteractionManager.alertInfo("Cashier account reporting shortage must be selected");
                    return;

                }
                // Example: shortage 2,500 passes with 1,000 + 1,500 and fails with 1,000 + 1,400.
                if (shortageByExpenses + shortageByOutflow != totalshortage) {
                    NiceDialogInteractionManager.alertInfo("Account is not balanced for the selected bank account. Please adjust shortage accordingly");
                    return;
                }

                Long cashForShortageExpenses = shortageByExpensesField.getCashValue();
                String expensesRems = shortageCashRemarkField.getText();

                if (cashForShortageExpenses == 0L) {
                    NiceDialogInteractionManager.alertInfo("Account is not balanced for the selected bank account. Please adjust shortage accordingly");
                    return;
                }

                // The selection is cast to ShopExpenseAccount, which holds once init has replaced
                // the placeholder model.
                ShopExpenseAccount expenseGroup = (ShopExpenseAccount) accountTypeCombo1.getSelectedItem();

                // Only the account whose name id equals this fixed code is accepted, and the
                // comparison ignores case. Any other choice aborts with an alert that names the
                // account to pick.
                if (!expenseGroup.getAccountNameId().equalsIgnoreCase("6250")) {
                    NiceDialogInteractionManager.alertInfo("Please choose 'Cash Over and Short' account");
                    return;

                }
                System.out.println("expenseGroup: " + expenseGroup);

                // Carries the expense account's group, category and name, the shortage share, the
                // remark, the period start and the reconciled bank, with the issue type set to
                // BANK.
                ExpenseRequest pack
                        = new ExpenseRequest(
                                expenseGroup.getAccountGroup(), //expand category
                                expenseGroup.getAccountCategory(), //row category
                                expenseGroup.getAccountName(), //row title
                                cashForShortageExpenses,
                                expensesRems,
                                startDateField.getDate(),
                                account, expenseGroup, "",
                                ShopExpense.ExpenseIssueType.BANK, null);

                // The ShopExpense is built from the request, with the cashier as poster. The
                // reconciled account number is stamped onto it next, because the builder does not
                // set it.
                ShopExpense expense = createExpenseOperation(pack, expenseGroup, cashierstaff);
                expense.setBankAccNo(account.getAccountNo());

                // Queues the expense against the BANK_ACCOUNT account type, naming the cashier,
                // the reconciled bank and the current user.
                CreateOfficeExpenseOperation createExpense
                        = new CreateOfficeExpenseOperation(ShopAccountType.BANK_ACCOUNT,
                                expense,
                                cashierstaff,
                                account,
                                receivingAccount);
                ((List) batch).add(createExpense);

            }

            // Overwritten by the result of writeAll before it is read.
            boolean allposted = true;

            if (excessByInflow > 0L) {
                // The same sum check as the income branch, so an inflow-only split is checked as
                // well. Example: excess 800 needs an inflow of 800 when the income share is zero.
                if (excessByIncome + excessByInflow != totalExcess) {
                    NiceDialogInteractionManager.alertInfo("Account is not balanced for the selected bank account. Please adjust excess accordingly");
                    return;
                }

                // The bank the inflow came from; it must be chosen and must differ from the bank
                // being reconciled.
                BankAccount destaccount = (BankAccount) excessFlowBankCombo.getSelectedItem();

                if (destaccount == null) {
                    NiceDialogInteractionManager.alertInfo("Inflow Account is not selected");
                    return;
                }

                if (destaccount.equals(account)) {
                    NiceDialogInteractionManager.alertInfo("Inflow Account same as account being reconciled");
                    return;
                }

                // Moves the inflow share from the chosen bank into the reconciled bank, which
                // explains the excess as a transfer between accounts.
                AccountsManager.TransferMoneyFromAccountToAccount dsds
                        = new AccountsManager.TransferMoneyFromAccountToAccount(destaccount,
                                account,
                                L.say("Bank movements", new String[]{""}),
                                excessByInflow,
                                transactdate,
                                receivingAccount);
                ((List) batch).add(dsds);
            }
            if (shortageByOutflow > 0L) {
                // The shortage sum check is repeated here, so an outflow-only split is checked
                // too.
                if (shortageByOutflow + shortageByExpenses != totalshortage) {
                    NiceDialogInteractionManager.alertInfo("Account is not balanced for the selected bank account. Please adjust excess accordingly");
                    return;
                }

                // The bank the shortage went to; it must be chosen and must differ from the bank
                // being reconciled.
                BankAccount destaccount = (BankAccount) shortageFlowBankCombo.getSelectedItem();

                if (destaccount == null) {
                    NiceDialogInteractionManager.alertInfo("Outflow Account is not selected");
                    return;
                }

                if (destaccount.equals(account)) {
                    NiceDialogInteractionManager.alertInfo("Outflow Account same as account being reconciled");
                    return;
                }

                // Moves the outflow share from the reconciled bank to the chosen bank, the reverse
                // direction of the inflow transfer.
                AccountsManager.TransferMoneyFromAccountToAccount dsds
                        = new AccountsManager.TransferMoneyFromAccountToAccount(account,
                                destaccount,
                                L.say("Bank movements", new String[]{""}),
                                shortageByOutflow,
                                transactdate,
                                receivingAccount);
                ((List) batch).add(dsds);
            }

            // Batch mode hands every queued operation to one writeAll call, and its boolean result
            // decides the message shown.
            AbstractBridgeOperation db = new AbstractBridgeOperation();
            db.setBatchMode(true);
            allposted = db.writeAll(batch);

            // On success only the actual-balance field is cleared. The split fields keep their
            // values, and the recorded balance is fetched again to show the effect of the
            // postings.
            if (allposted) {

                actualBankBalanceField.setCashValue(0L);

                NiceDialogInteractionManager.alertInfo("Bank Account Balanced for " + account.toString() + " Successfully!");
                // Refetched for the same dates, so the label reflects what was just written.
                computedStaffVaultCash = getBalanceOfAccountBtw(account, sdates, enddates);

                cashRecordedBalanceLabel.setText(CommonMathsUtil.formatToOrdinaryViewable(computedStaffVaultCash));

            } else {
                // On failure no field is changed, so the user can adjust the amounts and post
                // again.
                NiceDialogInteractionManager.alertInfo("Error posting Bank Balance for " + account.toString() + " ");
            }

        }

    }//GEN-LAST:event_postCashSweepButtonActionPerformed

    /**
     * Copies the request's date, account name, category, amount, vendor, voucher and issue type
     * onto a new ShopExpense. The expense account's name id becomes the tracing id, and the poster
     * is the given user's full name, so ukey must be non-null.
     */
    private ShopExpense createExpenseOperation(ExpenseRequest expenseInfo,
            ShopExpenseAccount shopExp, UserKeys ukey) {

        String expenseInfoStr = expenseInfo.getExpenseDetails();
        Date expenseDate = expenseInfo.getDateOfExpense();
        Long expenseValue = expenseInfo.getAmountSpent();
        String category = expenseInfo.getCategory();
        String title = expenseInfo.getAccountName();
        String traceId = shopExp.getAccountNameId();

        ShopExpense expense = new ShopExpense();
        expense.setExpenseTime(expenseDate);
        expense.setClassOfExpense(title);
        expense.setTypeOfExpense(category);
        expense.setAmount(expenseValue);

        expense.setVendor(expenseInfo.getVendor());
        expense.setVoucherReference(expenseInfo.getVoucherNo());

        expense.setTracingId(traceId);
        expense.setPosterInfo(ukey.getFullname());
        expense.setDescription(expenseInfoStr);
        expense.setExpIssueType(expenseInfo.getExpIssueType());

        return expense;
    }

    /**
     * Zeroes all five amount fields, refetches the book balance for the selected bank and dates,
     * updates the label and reloads the attached table model if there is one.
     */
    private void resetButton2ActionPerformed(ActionEvent evt) {//GEN-FIRST:event_resetButton2ActionPerformed

        // Listeners stay attached, so if setting a value raises input events, onCashInput
        // recomputes the split from the zeroed fields.
        actualBankBalanceField.setCashValue(0L);
        excessByIncomeField.setCashValue(0L);
        excessByInflowField.setCashValue(0L);
        shortageByExpensesField.setCashValue(0L);
        shortageByOutflowField.setCashValue(0L);

        Date sdates = startDateField.getDate();
        Date enddates = endDateField.getDate();

        // Unlike the other refresh handlers, this one does not return early when no bank is
        // selected; the account is passed straight to the balance fetch.
        BankAccount account = (BankAccount) sourceBankListCombo.getSelectedItem();
        computedStaffVaultCash = getBalanceOfAccountBtw(account, sdates, enddates);
        cashRecordedBalanceLabel.setText(CommonMathsUtil.formatToOrdinaryViewable(computedStaffVaultCash));

        if (model != null) {
            model.reloadModel();

        }

    }//GEN-LAST:event_resetButton2ActionPerformed

    /**
     * Refresh does the same work as Reset, including clearing every amount the user typed.
     */
    private void refreshBalanceButtonActionPerformed(ActionEvent evt) {//GEN-FIRST:event_refreshBalanceButtonActionPerformed

        resetButton2ActionPerformed(evt);
    }//GEN-LAST:event_refreshBalanceButtonActionPerformed

    private void excessTypeComboActionPerformed(ActionEvent evt) {//GEN-FIRST:event_excessTypeComboActionPerformed
    }//GEN-LAST:event_excessTypeComboActionPerformed

    private void accountTypeComboActionPerformed(ActionEvent evt) {//GEN-FIRST:event_accountTypeComboActionPerformed
    }//GEN-LAST:event_accountTypeComboActionPerformed

    /**
     * Refetches and shows the book balance for the newly selected bank; a null selection leaves
     * the previous value and label unchanged.
     */
    private void sourceBankListComboActionPerformed(ActionEvent evt) {//GEN-FIRST:event_sourceBankListComboActionPerformed

        Date sdates = startDateField.getDate();
        Date enddates = endDateField.getDate();

        BankAccount account = (BankAccount) sourceBankListCombo.getSelectedItem();
        if (account == null) {
            return;
        }
        computedStaffVaultCash = getBalanceOfAccountBtw(account, sdates, enddates);

        cashRecordedBalanceLabel.setText(CommonMathsUtil.formatToOrdinaryViewable(computedStaffVaultCash));
    }//GEN-LAST:event_sourceBankListComboActionPerformed

    /**
     * Performs the same refresh as the action handler, so one selection change may fetch the
     * balance twice.
     */
    private void sourceBankListComboItemStateChanged(ItemEvent evt) {//GEN-FIRST:event_sourceBankListComboItemStateChanged

        Date sdates = startDateField.getDate();
        Date enddates = endDateField.getDate();

        BankAccount account = (BankAccount) sourceBankListCombo.getSelectedItem();
        if (account == null) {
            return;
        }
        computedStaffVaultCash = getBalanceOfAccountBtw(account, sdates, enddates);

        cashRecordedBalanceLabel.setText(CommonMathsUtil.formatToOrdinaryViewable(computedStaffVaultCash));

    }//GEN-LAST:event_sourceBankListComboItemStateChanged

    private void shortageFlowBankComboActionPerformed(ActionEvent evt) {//GEN-FIRST:event_shortageFlowBankComboActionPerformed
    }//GEN-LAST:event_shortageFlowBankComboActionPerformed

    private void excessFlowBankComboActionPerformed(ActionEvent evt) {//GEN-FIRST:event_excessFlowBankComboActionPerformed
    }//GEN-LAST:event_excessFlowBankComboActionPerformed

    /**
     * Forwards to the action handler with a null event.
     */
    private void sourceStaffChoiceComboItemStateChanged(ItemEvent evt) {//GEN-FIRST:event_sourceStaffChoiceComboItemStateChanged

        sourceStaffChoiceComboActionPerformed(null);

    }//GEN-LAST:event_sourceStaffChoiceComboItemStateChanged

    /**
     * Reads the selected staff into a local variable only; the cashier used for posting is read
     * again when the post button runs.
     */
    private void sourceStaffChoiceComboActionPerformed(ActionEvent evt) {//GEN-FIRST:event_sourceStaffChoiceComboActionPerformed

        UserKeys staff = (UserKeys) sourceStaffChoiceCombo.getSelectedItem();

    }//GEN-LAST:event_sourceStaffChoiceComboActionPerformed

    private void accountTypeCombo1ActionPerformed(ActionEvent evt) {//GEN-FIRST:event_accountTypeCombo1ActionPerformed
    }//GEN-LAST:event_accountTypeCombo1ActionPerformed

    private void startDateFieldCommit(CommitEvent evt) {//GEN-FIRST:event_startDateFieldCommit
    }//GEN-LAST:event_startDateFieldCommit

    private void endDateFieldCommit(CommitEvent evt) {//GEN-FIRST:event_endDateFieldCommit
    }//GEN-LAST:event_endDateFieldCommit

    /**
     * Sets the period from the license date to the end of today. It runs on each change of the
     * check box, checked or unchecked, and sets the same range both times. It does not refetch the
     * balance; Get Bal. or a bank change does that.
     */
    private void alltimeCheckItemStateChanged(ItemEvent evt) {//GEN-FIRST:event_alltimeCheckItemStateChanged

        Date dateStart = UIContext.get().getLicense().getLicenseDate();
        Date dateEnd = CommonDateUtils.endOfTheDayAtMidnight();

        // If a picker vetoes the new date, that picker keeps its old date and no message is shown.
        try {
            startDateField.setDate(dateStart);
            endDateField.setDate(dateEnd);
        } catch (PropertyVetoException e) {
        }
    }//GEN-LAST:event_alltimeCheckItemStateChanged

    /**
     * Repeats the item handler's range setting, so a click sets the same dates a second time.
     */
    private void alltimeCheckActionPerformed(ActionEvent evt) {//GEN-FIRST:event_alltimeCheckActionPerformed

        Date dateStart = UIContext.get().getLicense().getLicenseDate();
        Date dateEnd = CommonDateUtils.endOfTheDayAtMidnight();

        try {
            startDateField.setDate(dateStart);
            endDateField.setDate(dateEnd);
        } catch (PropertyVetoException e) {
        }

    }//GEN-LAST:event_alltimeCheckActionPerformed

    /**
     * Fetches the book balance for the current bank and dates and shows it; a null selection
     * changes nothing.
     */
    private void calcButtonActionPerformed(ActionEvent evt) {//GEN-FIRST:event_calcButtonActionPerformed

        Date sdates = startDateField.getDate();
        Date enddates = endDateField.getDate();

        BankAccount account = (BankAccount) sourceBankListCombo.getSelectedItem();
        if (account == null) {
            return;
        }
        computedStaffVaultCash = getBalanceOfAccountBtw(account, sdates, enddates);

        cashRecordedBalanceLabel.setText(CommonMathsUtil.formatToOrdinaryViewable(computedStaffVaultCash));

    }//GEN-LAST:event_calcButtonActionPerformed

    /**
     * Returns the two picker dates as one range object, built on each call from the current
     * selections.
     */
    public DateDimension askForDateRange() {

        Date sdates = startDateField.getDate();
        Date enddates = endDateField.getDate();

        return new DateDimension(sdates, enddates);
    }
    // Variables declaration - do not modify//GEN-BEGIN:variables
    private ButtonGroup accountReconcileGroup;
    private JComboBox accountTypeCombo;
    private JComboBox accountTypeCombo1;
    /**
     * Actual balance typed by the user; a change here resets the whole split in onCashInput.
     */
    private FadeDecimalTextField actualBankBalanceField;
    private JButton addBankButton;
    private JButton addBankButton1;
    private JCheckBox alltimeCheck;
    private JLabel amountToStaffLabel;
    private JLabel bankLabel1;
    private JLabel bankLabel2;
    private ButtonGroup buttonGroup1;
    private JButton calcButton;
    private JButton cancelAction;
    private ButtonGroup cashFlowStarterBGroup;
    private JLabel cashRecordedBalanceLabel;
    private TGrayThemeSimplePanel csahToStaffFormPanel;
    private FadeTextField customerMobileField;
    private FadeTextField customerNameField;
    private JLabel dateLabel;
    private DatePicker endDateField;
    /**
     * Share of the excess booked as other income; only posted when above zero.
     */
    private FadeDecimalTextField excessByIncomeField;
    private JLabel excessByIncomeLabel;
    /**
     * Share of the excess explained by a transfer in from another bank.
     */
    private FadeDecimalTextField excessByInflowField;
    private JLabel excessByInflowLabel;
    private JComboBox excessFlowBankCombo;
    private JComboBox excessTypeCombo;
    private Box.Filler filler1;
    private JLabel finalBalanceLabel;
    private JLabel jLabel11;
    private JLabel jLabel16;
    private JLabel jLabel18;
    private JLabel jLabel19;
    private JLabel jLabel2;
    private JLabel jLabel20;
    private JLabel jLabel21;
    private JLabel jLabel24;
    private JLabel jLabel25;
    private JLabel jLabel26;
    private JLabel jLabel27;
    private JLabel jLabel28;
    private JLabel jLabel29;
    private JLabel jLabel3;
    private JLabel jLabel30;
    private JLabel jLabel31;
    private JLabel jLabel4;
    private JLabel jLabel6;
    private JLabel jLabel7;
    private JToolBar jToolBar1;
    private JButton postCashSweepButton;
    private ButtonGroup postPettyOptionGroup;
    private JButton refreshBalanceButton;
    private JButton resetButton2;
    /**
     * Share of the shortage booked as an expense against the cashier.
     */
    private FadeDecimalTextField shortageByExpensesField;
    private JLabel shortageByExpensesLabel;
    /**
     * Share of the shortage explained by a transfer out to another bank.
     */
    private FadeDecimalTextField shortageByOutflowField;
    private JLabel shortageByOutflowLabel;
    private FadeTextField shortageCashRemarkField;
    private JComboBox shortageFlowBankCombo;
    /**
     * The bank being reconciled; each balance fetch and posting uses its selection.
     */
    private JComboBox sourceBankListCombo;
    private JComboBox sourceStaffChoiceCombo;
    private DatePicker startDateField;
    // End of variables declaration//GEN-END:variables

}
