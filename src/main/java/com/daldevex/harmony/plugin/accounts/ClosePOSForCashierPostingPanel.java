/*
 * Reconciles a cashier's recorded POS balance against the amount an accounts user confirms, and
 * posts the result. A CashBalancingAssistant supplies the recorded balance for the selected staff
 * member, bank account and period. That balance is cached in computedStaffVaultCash. onCashInput
 * splits the gap between the recorded and confirmed amounts into shortage, balance left with the
 * user, or excess, and keeps the display labels in step. The post button re-reads the balance,
 * checks that the entered figures add up, and builds optional excess-income and shortage-expense
 * operations. It passes those, with the confirmed amount, to
 * AccountsManager.PostPOSSweepOperation. As a DataCapturingComponent the panel can also return a
 * cash-back PaymentTrack built from the confirmed amount.
 */
package com.daldevex.harmony.plugin.accounts;

import com.daldevex.data.operations.Global;
import com.daldevex.data.operations.data.AbstractReadListOperation;
import com.daldevex.data.utils.CommonDateUtils;
import com.daldevex.data.utils.CommonMathsUtil;
import com.daldevex.data.utils.CommonRandomNoUtils;
import com.daldevex.data.utils.money.Money;
import com.daldevex.desktop.tables.AbstractDataManagementTableModel;
import com.daldevex.harmony.UIContext;
import com.daldevex.harmony.actions.dialogs.NiceDialogInteractionManager;
import com.daldevex.harmony.dialogs.DataCapturingComponent;
import com.daldevex.harmony.plugin.accounts.expenses.ExpenseRequest;
import com.daldevex.harmony.plugin.accounts.hr.UserKeyComboModel;
import com.daldevex.harmony.resources.UIFonts;
import com.daldevex.harmony.resources.themes.panels.Theme_282828_HarmonyPanel;
import com.daldevex.salespoint.entities.BankAccount;
import com.daldevex.salespoint.entities.PaymentMethod;
import com.daldevex.salespoint.entities.PaymentTrack;
import com.daldevex.salespoint.entities.ShopAccountType;
import com.daldevex.salespoint.entities.ShopExpense;
import com.daldevex.salespoint.entities.ShopExpenseAccount;
import com.daldevex.salespoint.entities.UserKeys;
import com.daldevex.salespoint.gui.desktop.components.inputs.FadeDecimalTextField;
import com.daldevex.salespoint.operations.accounts.AccountsManager;
import com.daldevex.salespoint.operations.accounts.CreateOfficeExpenseOperation;
import com.daldevex.salespoint.operations.accounts.GeneralExpenseOperations;
import com.daldevex.salespoint.operations.accounts.finance.CashBalancingAssistant;
import com.daldevex.salespoint.operations.sales.PostDynamicExtraIncomeLineOperation;
import com.daldevex.salespoint.operations.store.ListUserKeysOperation;

import ha.lang.L;

import java.awt.Window;
import java.beans.PropertyVetoException;
import java.util.Date;

import javax.swing.BorderFactory;

/**
 * Swing form that also listens to its own decimal fields. Every balance lookup writes
 * computedStaffVaultCash and every split calculation reads it, so the order in which lookups and
 * edits happen decides the figures shown.
 */
public class ClosePOSForCashierPostingPanel extends Theme_282828_HarmonyPanel implements
		FadeDecimalTextField.CashInputFieldListener, DataCapturingComponent<PaymentTrack> {

	/**
	 * Assistant that produces the recorded POS balances. The constructor creates it, and the reset
	 * handler replaces it. Handlers call setStaff and computeValues on it before asking for a
	 * balance, so the staff it holds matches the combo selection at that moment.
	 */
	private CashBalancingAssistant cashBalanceAssistance;
	/**
	 * Recorded POS balance from the most recent lookup, in the same long units the decimal fields
	 * return. onCashInput and the post handler unbox it, so init or a balance lookup has to have
	 * set it before either runs.
	 */
	private Long computedStaffVaultCash;
	/**
	 * Optional table model supplied through addModel. The reset handler reloads it after the
	 * balance is refreshed.
	 */
	private AbstractDataManagementTableModel<PaymentTrack> model;


    /**
     * The assistant is created and computed before initComponents and init. init selects the
     * source staff, which fires the combo listeners, and those listeners call methods on
     * cashBalanceAssistance.
     */
    public ClosePOSForCashierPostingPanel(UserKeys user) {
        // The assistant is seeded with the constructing user and the current time.
        cashBalanceAssistance = new CashBalancingAssistant(user, new Date());
        cashBalanceAssistance.computeValues();

        // initComponents has to run before init, because init reads and writes fields that only
        // exist once the form is built.
        initComponents();
        // With a null user, no field listeners are registered and no staff is preselected, so
        // computedStaffVaultCash stays null until a balance lookup sets it.
        if (user != null) {
            init(user);
        }
    }

    /**
     * Wires the amount fields to onCashInput, writes the date label, zeroes the cached balance,
     * and preselects both staff combos. The source selection comes last because it can trigger a
     * balance lookup.
     */
    private void init(UserKeys user) {
        Date date = new Date();
        Global.log(this, "Initializing cashback components");
        // The confirmed-amount, shortage and excess fields are registered with onCashInput here.
        posConfirmedAmountField.setCashInputListener(this);
        Global.log(this, "Initializing cashback components 2");
        shortagePOSAmtField.setCashInputListener(this);
        excessPOSAmountField.setCashInputListener(this);
        Global.log(this, "Initializing cashback components 3");

        Global.log(this, "Initializing cashback components 4");
        // L.say fills the #1 placeholder with today's date, formatted by
        // CommonDateUtils.formatDate3.
        dateLabel.setText(L.say("Date: #1", CommonDateUtils.formatDate3(date)));
        Global.log(this, "Initializing cashback components 5");

        // Starts the cached balance at zero so the label shows 0.00. Selecting the source staff
        // below usually replaces it through the combo listeners.
        computedStaffVaultCash = 0l;
        cashRecordedBalanceLabel.setText(CommonMathsUtil.formatToOrdinaryViewable(computedStaffVaultCash));
        Global.log(this, "Initializing cashback components 6");

        // The receiving management account defaults to the user currently logged in. That
        // account's handlers do nothing, so selecting it triggers no lookup.
        UserKeys staff = UIContext.get().loadCurrentUser();
        destinationStaffAccountCheck.setSelectedItem(staff);
        Global.log(this, "Initializing cashback components 7");
        // When this changes the selection, sourceStaffChoiceCombo's item and action listeners run
        // sourceStaffChoiceComboActionPerformed. That recomputes the assistant for this user and
        // overwrites computedStaffVaultCash and its label.
        sourceStaffChoiceCombo.setSelectedItem(user);

    }

    @Override
    public void onCashInput(FadeDecimalTextField caller, long cashToGive) {
        long shortageCash = shortagePOSAmtField.getCashValue();
        long excesscash = excessPOSAmountField.getCashValue();
        long acceptedConfirmedPOSAmt = posConfirmedAmountField.getCashValue();
        long balanceLefts = balanceLeftField.getCashValue();
        // The default gap between the recorded and confirmed amounts. The shortage and
        // balance-left branches use it as the total to share out. It is negative when more was
        // confirmed than recorded.
        long cashLeft = computedStaffVaultCash - acceptedConfirmedPOSAmt;
        // An edit to the confirmed amount redistributes the whole gap. Example: recorded 10,000
        // and confirmed 8,000 gives shortage 2,000 and excess 0, with the shortage and balance
        // fields enabled. Confirmed 12,000 gives excess 2,000 and shortage 0, with only the excess
        // field enabled.
        if (caller == posConfirmedAmountField) {
            // Refreshes the assistant for the currently selected staff. computedStaffVaultCash is
            // not updated here, so the split below still uses the last cached balance.
            cashBalanceAssistance.setStaff(getStaff());
            cashBalanceAssistance.computeValues(getStaff());
            // Clears the balance left with the user, so each new confirmed amount starts with the
            // whole gap shown as shortage.
            balanceLeftField.setCashValue(0l);
            amountToStaffLabel.setText(CommonMathsUtil.formatToOrdinaryViewable(acceptedConfirmedPOSAmt));
            // The comparison is strict, so equal amounts take the else branch. That gives shortage
            // 0 and excess 0, with the excess field enabled.
            if (acceptedConfirmedPOSAmt < computedStaffVaultCash) {
                cashLeft = computedStaffVaultCash - acceptedConfirmedPOSAmt;

                shortagePOSAmtField.setCashValue(computedStaffVaultCash - acceptedConfirmedPOSAmt);
                shortagePOSAmtLabel.setText(CommonMathsUtil.formatToOrdinaryViewable(computedStaffVaultCash - acceptedConfirmedPOSAmt));

                excessPOSAmountField.setCashValue(0l);
                excessCashAmountLabel.setText(CommonMathsUtil.formatToOrdinaryViewable(0l));

                shortagePOSAmtField.setEnabled(true);
                balanceLeftField.setEnabled(true);
                excessPOSAmountField.setEnabled(false);

            } else {
                // In the excess case cashLeft is recomputed as the positive excess. It is only
                // used for the final-balance label further down.
                cashLeft = acceptedConfirmedPOSAmt - computedStaffVaultCash;
                shortagePOSAmtField.setCashValue(0l);
                excessPOSAmountField.setCashValue(acceptedConfirmedPOSAmt - computedStaffVaultCash);
                excessPOSAmountField.setEnabled(true);
                shortagePOSAmtField.setEnabled(false);
                balanceLeftField.setEnabled(false);

                shortagePOSAmtLabel.setText(CommonMathsUtil.formatToOrdinaryViewable(0l));
                excessCashAmountLabel.setText(CommonMathsUtil.formatToOrdinaryViewable(acceptedConfirmedPOSAmt - computedStaffVaultCash));

            }


        }

		// An edit to the shortage, while confirmed is below recorded, puts the rest of the gap
		// into the balance-left field. Example: gap 2,000 and shortage 1,500 sets balance-left to
		// 500. If the shortage is equal to or larger than the gap, balance-left is left as it was.
		if (acceptedConfirmedPOSAmt < computedStaffVaultCash && caller == shortagePOSAmtField) {
			shortagePOSAmtLabel.setText(CommonMathsUtil.formatToOrdinaryViewable(shortageCash));
			excessPOSAmountField.setCashValue(0l);
			shortagePOSAmtField.setEnabled(true);
			balanceLeftField.setEnabled(true);
			excessPOSAmountField.setEnabled(false);
			if (shortageCash < cashLeft) {
				long ncashleft = cashLeft - shortageCash;
				// The field is written with setText rather than setCashValue, so the value goes
				// through the formatter before it reaches the field.
				balanceLeftField.setText(CommonMathsUtil.formatToOrdinaryViewable(ncashleft));
			}
		}
        // An edit to the excess, while confirmed is above recorded, keeps only the excess path
        // open. Shortage and balance-left are zeroed and disabled, and the label shows the typed
        // excess.
        if (computedStaffVaultCash < acceptedConfirmedPOSAmt && caller == excessPOSAmountField) {
            excessCashAmountLabel.setText(CommonMathsUtil.formatToOrdinaryViewable(excesscash));
            shortagePOSAmtField.setCashValue(0l);
            balanceLeftField.setCashValue(0l);

            excessPOSAmountField.setEnabled(true);
            shortagePOSAmtField.setEnabled(false);
            balanceLeftField.setEnabled(false);

        }

		// Mirrors the shortage branch. An edit to the balance left with the user puts the rest of
		// the gap into the shortage field. Example: gap 2,000 and balance-left 500 sets shortage
		// to 1,500. The shortage is untouched when the balance-left is equal to or larger than the
		// gap.
		if (acceptedConfirmedPOSAmt < computedStaffVaultCash && caller == balanceLeftField) {
			balanceLeftOverLabel.setText(CommonMathsUtil.formatToOrdinaryViewable(balanceLefts));
			excessPOSAmountField.setCashValue(0l);
			shortagePOSAmtField.setEnabled(true);
			balanceLeftField.setEnabled(true);
			excessPOSAmountField.setEnabled(false);
			if (balanceLefts < cashLeft) {
				long ncashleft = cashLeft - balanceLefts;
				shortagePOSAmtField.setText(CommonMathsUtil.formatToOrdinaryViewable(ncashleft));
			}
		}
        // When confirmed is at most recorded, the label shows cashLeft + shortage + balance-left,
        // using the values read at the top. Example: recorded 10,000, confirmed 8,000, shortage
        // 1,500 and balance-left 500 gives 2,000 + 1,500 + 500 = 4,000. Otherwise only the
        // balance-left value is shown.
        if (acceptedConfirmedPOSAmt <= computedStaffVaultCash) {
            finalBalanceLabel.setText(CommonMathsUtil.formatToOrdinaryViewable(cashLeft + shortageCash + balanceLefts));
        } else {
            finalBalanceLabel.setText(CommonMathsUtil.formatToOrdinaryViewable(balanceLefts));
        }
    }

    /**
     * Returns the cashier whose POS balance is being reconciled. It is null when the combo has no
     * selection, and callers pass it straight to the assistant.
     */
    public UserKeys getStaff() {
        UserKeys staff = (UserKeys) sourceStaffChoiceCombo.getSelectedItem();
        return staff;
    }

    @Override
    public PaymentTrack inputAfterSubmit() {
        PaymentTrack ptrack = new PaymentTrack();
        Date time = new Date();
        ptrack.setActualValue(posConfirmedAmountField.getCashValue());
        ptrack.setAmountValid(posConfirmedAmountField.getCashValue());
        ptrack.setConfirmed(true);
        ptrack.setCurr(UIContext.get().getSalesCurrency().getCcCode());
        ptrack.setPaymentType(PaymentMethod.CASH_BACK);
        ptrack.setLodgementDate(time);
        ptrack.setLodgementTime(time);
        ptrack.setTrackingCode(CommonRandomNoUtils.generateKey(16));
        ptrack.setPurposeOfPayment("Cashback");
        // The remark names the mobile field text whenever it is non-empty. initComponents seeds
        // that field with placeholder text, so the remark includes the placeholder unless the
        // field has been cleared.
        if (!customerMobileField.getText().isEmpty()) {
            ptrack.setRemarks("Cashback to " + customerMobileField.getText());
        } else {
            ptrack.setRemarks("Cashback");
        }
        ptrack.setRates(1.0);
        ptrack.setValidityDate(time);
        ptrack.setPaymentTypeId("");
        // The customer id is the raw mobile field text, which can be empty or the placeholder.
        ptrack.setCustomerId(customerMobileField.getText());
        // The PaymentTrack is attributed to the selected source cashier, not to the logged-in
        // user.
        UserKeys staff = (UserKeys) sourceStaffChoiceCombo.getSelectedItem();
        ptrack.setStaff(staff);
        ptrack.setWaitForValidity(false);

        return ptrack;
    }

    @Override
    public void resetPanel() {
    }

    @Override
    public void initResources(PaymentTrack initModel) {
    }
	/**
	 * Stores the table model that the reset and refresh buttons reload. Passing null leaves reset
	 * refreshing only the balance.
	 */
	public void addModel(AbstractDataManagementTableModel<PaymentTrack> model) {
		this.model = model;

	}

    /**
     * Flag reported by cancelAction. The Cancel button sets it to true.
     */
    private boolean cancelled = true;
    /**
     * Window that the Cancel button hides. setParentUI has to be called before Cancel is pressed,
     * because the handler dereferences it.
     */
    private Window parentUI;
    /**
     * Flag exposed to callers through isProcessInternal and setProcessInternal.
     */
    private boolean processInternal;

    @Override
    public boolean cancelAction() {
        return cancelled;
    }

    @Override
    public void setParentUI(Window parent) {
        parentUI = parent;
    }

    /**
     * Returns the confirmed amount exactly as typed. The post handler subtracts any excess only
     * from its own local copy, so this value still includes the excess.
     */
    public long getCashToStaffAmount() {
        return posConfirmedAmountField.getCashValue();
    }

    /**
     * This method is called from within the constructor to initialize the form.
     */
    @SuppressWarnings("unchecked")
	// <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        // Builds every widget first, then sets fonts, text and models, wires the listeners, and
        // finally lays out the inner form panel and the outer panel.
        buttonGroup1 = new javax.swing.ButtonGroup();
        customerNameField = new com.daldevex.salespoint.gui.desktop.components.inputs.FadeTextField();
        jLabel2 = new javax.swing.JLabel();
        customerMobileField = new com.daldevex.salespoint.gui.desktop.components.inputs.FadeTextField();
        postPettyOptionGroup = new javax.swing.ButtonGroup();
        cashFlowStarterBGroup = new javax.swing.ButtonGroup();
        accountReconcileGroup = new javax.swing.ButtonGroup();
        shortageCashRemarkField = new com.daldevex.salespoint.gui.desktop.components.inputs.FadeTextField();
        jLabel25 = new javax.swing.JLabel();
        jToolBar1 = new javax.swing.JToolBar();
        postCashSweepButton = new javax.swing.JButton();
        filler1 = new javax.swing.Box.Filler(new java.awt.Dimension(30, 0), new java.awt.Dimension(30, 0), new java.awt.Dimension(30, 32767));
        cancelAction = new javax.swing.JButton();
        resetButton2 = new javax.swing.JButton();
        refreshBalanceButton = new javax.swing.JButton();
        csahToStaffFormPanel = new com.daldevex.harmony.resources.themes.labels.TGrayThemeSimplePanel();
        posConfirmedAmountField = new com.daldevex.salespoint.gui.desktop.components.inputs.FadeDecimalTextField();
        amountToStaffLabel = new javax.swing.JLabel();
        jLabel16 = new javax.swing.JLabel();
        destinationStaffAccountCheck = new javax.swing.JComboBox<>();
        jLabel17 = new javax.swing.JLabel();
        shortagePOSAmtLabel = new javax.swing.JLabel();
        shortagePOSAmtField = new com.daldevex.salespoint.gui.desktop.components.inputs.FadeDecimalTextField();
        jLabel18 = new javax.swing.JLabel();
        jLabel24 = new javax.swing.JLabel();
        jLabel26 = new javax.swing.JLabel();
        jLabel20 = new javax.swing.JLabel();
        excessCashAmountLabel = new javax.swing.JLabel();
        excessPOSAmountField = new com.daldevex.salespoint.gui.desktop.components.inputs.FadeDecimalTextField();
        excessTypeCombo = new javax.swing.JComboBox<>();
        jLabel27 = new javax.swing.JLabel();
        accountTypeCombo = new javax.swing.JComboBox<>();
        jLabel28 = new javax.swing.JLabel();
        sourceStaffChoiceCombo = new javax.swing.JComboBox<>();
        jLabel6 = new javax.swing.JLabel();
        cashRecordedBalanceLabel = new javax.swing.JLabel();
        jLabel3 = new javax.swing.JLabel();
        jLabel4 = new javax.swing.JLabel();
        finalBalanceLabel = new javax.swing.JLabel();
        reconcileToAdminCheck = new javax.swing.JCheckBox();
        bankDirectCheck = new javax.swing.JCheckBox();
        shortageOptionCombo = new javax.swing.JComboBox<>();
        jLabel29 = new javax.swing.JLabel();
        jLabel30 = new javax.swing.JLabel();
        jCheckBox1 = new javax.swing.JCheckBox();
        endDateField = new com.michaelbaranov.microba.calendar.DatePicker();
        dateLabel = new javax.swing.JLabel();
        startDateField = new com.michaelbaranov.microba.calendar.DatePicker();
        sourceBankListCombo = new javax.swing.JComboBox<>();
        jLabel7 = new javax.swing.JLabel();
        calcButton = new javax.swing.JButton();
        balanceLeftField = new com.daldevex.salespoint.gui.desktop.components.inputs.FadeDecimalTextField();
        balanceLeftOverLabel = new javax.swing.JLabel();
        jLabel21 = new javax.swing.JLabel();
        jLabel31 = new javax.swing.JLabel();
        jLabel11 = new javax.swing.JLabel();

        customerNameField.setText("Name...");
        customerNameField.setFont(UIFonts.get("SEGOE_UI_0_14"));

        jLabel2.setFont(UIFonts.get("SEGOE_UI_0_14"));
        jLabel2.setText("Customer Details (Optional)"); // NOI18N

        customerMobileField.setText("Mobile No...");
        customerMobileField.setFont(UIFonts.get("SEGOE_UI_0_14"));

        shortageCashRemarkField.setFont(UIFonts.get("SEGOE_UI_1_13"));

        jLabel25.setFont(UIFonts.get("SEGOE_UI_0_11"));
        jLabel25.setText("Remarks on Shortage"); // NOI18N

        // Panel-level theme settings from Theme_282828_HarmonyPanel, applied before any child is
        // added to a layout.
        setApplyTranspenrencyPanel(false);
        setIgnoreAutoComponentSettings(true);
        setThemeKey("F9F9F9");

        jToolBar1.setBorder(BorderFactory.createEmptyBorder(2, 2, 2, 2));
        jToolBar1.setFloatable(false);
        jToolBar1.setOpaque(false);

        postCashSweepButton.setFont(UIFonts.get("SEGOE_UI_1_13"));
        // The icon is loaded from the classpath. A missing resource gives a null URL, which makes
        // the ImageIcon constructor fail.
        postCashSweepButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/ok16.png"))); // NOI18N
        postCashSweepButton.setText("Post POS Accounts Now");
        postCashSweepButton.setOpaque(false);
        // Runs the full posting flow: validation, authentication, balance re-read and the sweep.
        postCashSweepButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                postCashSweepButtonActionPerformed(evt);
            }
        });
        jToolBar1.add(postCashSweepButton);
        jToolBar1.add(filler1);

        cancelAction.setFont(UIFonts.get("SEGOE_UI_1_11"));
        cancelAction.setText("Cancel");
        cancelAction.setOpaque(false);
        cancelAction.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                cancelActionActionPerformed(evt);
            }
        });
        jToolBar1.add(cancelAction);

        resetButton2.setFont(UIFonts.get("SEGOE_UI_0_11"));
        resetButton2.setText("Reset");
        resetButton2.setFocusable(false);
        resetButton2.setHorizontalTextPosition(javax.swing.SwingConstants.CENTER);
        resetButton2.setOpaque(false);
        resetButton2.setVerticalTextPosition(javax.swing.SwingConstants.BOTTOM);
        // Reset reruns the balance lookup with a new assistant, and reloads the table model when
        // one is set.
        resetButton2.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                resetButton2ActionPerformed(evt);
            }
        });
        jToolBar1.add(resetButton2);

        refreshBalanceButton.setFont(UIFonts.get("SEGOE_UI_1_11"));
        refreshBalanceButton.setText("Refresh Balance");
        refreshBalanceButton.setFocusable(false);
        refreshBalanceButton.setHorizontalTextPosition(javax.swing.SwingConstants.CENTER);
        refreshBalanceButton.setOpaque(false);
        refreshBalanceButton.setVerticalTextPosition(javax.swing.SwingConstants.BOTTOM);
        // Refresh Balance runs the same code as Reset.
        refreshBalanceButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                refreshBalanceButtonActionPerformed(evt);
            }
        });
        jToolBar1.add(refreshBalanceButton);

        csahToStaffFormPanel.setBorder(BorderFactory.createEmptyBorder(4, 4, 4, 4));
        csahToStaffFormPanel.setFont(UIFonts.get("SEGOE_UI_0_11"));

        posConfirmedAmountField.setToolTipText("Money returned to your oga or supervisor");
        posConfirmedAmountField.setFont(UIFonts.get("SEGOE_UI_1_13"));

        amountToStaffLabel.setFont(UIFonts.get("SEGOE_UI_1_15"));
        amountToStaffLabel.setText("0.00");

        jLabel16.setFont(UIFonts.get("SEGOE_UI_1_11"));
        jLabel16.setText("POS Receipts Confirmed From Cashier/User");

        destinationStaffAccountCheck.setFont(UIFonts.get("SEGOE_UI_1_11"));
        // The receiving-account list comes from an operation that lists active admin and accounts
        // users. It is cast to the raw AbstractReadListOperation type that UserKeyComboModel
        // accepts.
        destinationStaffAccountCheck.setModel(new UserKeyComboModel((AbstractReadListOperation) new ListUserKeysOperation.LoadActiveAdminAndAccountsUserOperation() )
        );
        destinationStaffAccountCheck.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
        destinationStaffAccountCheck.addItemListener(new java.awt.event.ItemListener() {
            public void itemStateChanged(java.awt.event.ItemEvent evt) {
                destinationStaffAccountCheckItemStateChanged(evt);
            }
        });
        destinationStaffAccountCheck.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                destinationStaffAccountCheckActionPerformed(evt);
            }
        });

        jLabel17.setFont(UIFonts.get("SEGOE_UI_1_11"));
        jLabel17.setText("Choose A Management/Accounting User To Receive POS Receipts"); // NOI18N

        shortagePOSAmtLabel.setFont(UIFonts.get("SEGOE_UI_1_15"));
        shortagePOSAmtLabel.setText("0.00");

        shortagePOSAmtField.setFont(UIFonts.get("SEGOE_UI_1_13")); // NOI18N

        jLabel18.setFont(UIFonts.get("SEGOE_UI_0_11"));
        jLabel18.setText("Total POS Receipts Shortage for Date"); // NOI18N

        jLabel24.setFont(UIFonts.get("SEGOE_UI_1_11"));
        jLabel24.setText("Reconcile Shortages"); // NOI18N

        jLabel26.setFont(UIFonts.get("SEGOE_UI_1_11"));
        jLabel26.setText("Reconcile Excess & Overrage (note: it will be posted into a special sales account)"); // NOI18N

        jLabel20.setFont(UIFonts.get("SEGOE_UI_0_11"));
        jLabel20.setText("Total Excess POS for Date"); // NOI18N

        excessCashAmountLabel.setFont(UIFonts.get("SEGOE_UI_1_15"));
        excessCashAmountLabel.setText("0.00");

        excessPOSAmountField.setFont(UIFonts.get("SEGOE_UI_1_13")); // NOI18N

        excessTypeCombo.setFont(UIFonts.get("SEGOE_UI_1_11"));
        // The selected string becomes the income title of the excess posting. The income category
        // itself is fixed in the post handler.
        excessTypeCombo.setModel(new javax.swing.DefaultComboBoxModel<>(new String[]{"TIP","OVERPAYMENT","OTHER INCOME"})
        );
        excessTypeCombo.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
        excessTypeCombo.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                excessTypeComboActionPerformed(evt);
            }
        });

        jLabel27.setFont(UIFonts.get("SEGOE_UI_0_11"));
        jLabel27.setText("Choose Excess Cash Line"); // NOI18N

        accountTypeCombo.setFont(UIFonts.get("SEGOE_UI_1_11"));
        accountTypeCombo.setModel(new javax.swing.DefaultComboBoxModel<>(new String[]{"REVENUE ACCOUNT"})
        );
        accountTypeCombo.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
        accountTypeCombo.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                accountTypeComboActionPerformed(evt);
            }
        });

        jLabel28.setFont(UIFonts.get("SEGOE_UI_0_11"));
        jLabel28.setText("Post Excess To"); // NOI18N

        sourceStaffChoiceCombo.setFont(UIFonts.get("SEGOE_UI_1_11"));
        // The source list uses the no-argument UserKeyComboModel, unlike the destination combo,
        // which is given a specific list operation.
        sourceStaffChoiceCombo.setModel(new UserKeyComboModel()
        );
        sourceStaffChoiceCombo.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
        // Both this item listener and the action listener below run the same recompute. A single
        // selection change can therefore repeat the balance lookup, since item events fire for
        // both deselect and select.
        sourceStaffChoiceCombo.addItemListener(new java.awt.event.ItemListener() {
            public void itemStateChanged(java.awt.event.ItemEvent evt) {
                sourceStaffChoiceComboItemStateChanged(evt);
            }
        });
        sourceStaffChoiceCombo.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                sourceStaffChoiceComboActionPerformed(evt);
            }
        });

        jLabel6.setFont(UIFonts.get("SEGOE_UI_1_11"));
        jLabel6.setText("From: Select Cashier/User Account To Balance their POS Transactions"); // NOI18N

        cashRecordedBalanceLabel.setFont(UIFonts.get("SEGOE_UI_1_17"));
        cashRecordedBalanceLabel.setText("0.00");

        jLabel3.setFont(UIFonts.get("SEGOE_UI_1_11"));
        jLabel3.setText("POS Balance (Recorded)"); // NOI18N

        jLabel4.setFont(UIFonts.get("SEGOE_UI_1_11"));
        jLabel4.setText("Final Balance From Staff Sales After Transaction"); // NOI18N

        finalBalanceLabel.setFont(UIFonts.get("SEGOE_UI_1_17"));
        finalBalanceLabel.setText("0.00");

        // Adding both checkboxes to accountReconcileGroup makes them mutually exclusive.
        // Reconcile-through-management starts selected, and the post handler reads this choice to
        // pick the sweep's account header.
        accountReconcileGroup.add(reconcileToAdminCheck);
        reconcileToAdminCheck.setFont(UIFonts.get("SEGOE_UI_0_11"));
        reconcileToAdminCheck.setSelected(true);
        reconcileToAdminCheck.setText("Reconcile through management account below"); // NOI18N
        reconcileToAdminCheck.setOpaque(false);

        accountReconcileGroup.add(bankDirectCheck);
        bankDirectCheck.setFont(UIFonts.get("SEGOE_UI_0_11"));
        bankDirectCheck.setText("Reconcile straight to selected bank account"); // NOI18N
        bankDirectCheck.setOpaque(false);

        shortageOptionCombo.setFont(UIFonts.get("SEGOE_UI_1_11"));
        // The selected text is passed to PostPOSSweepOperation as the shortage option.
        shortageOptionCombo.setModel(new javax.swing.DefaultComboBoxModel<>(new String[]{"CASHIER ERROR"})
        );
        shortageOptionCombo.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
        shortageOptionCombo.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                shortageOptionComboActionPerformed(evt);
            }
        });

        jLabel29.setFont(UIFonts.get("SEGOE_UI_0_11"));
        jLabel29.setText("Type of Shortage"); // NOI18N

        jLabel30.setFont(UIFonts.get("SEGOE_UI_1_11"));
        jLabel30.setText("Closing Options For This Operation"); // NOI18N

        jCheckBox1.setFont(UIFonts.get("SEGOE_UI_0_11"));
        jCheckBox1.setText("All Time"); // NOI18N
        jCheckBox1.setOpaque(false);
        // Fills the period from the license date to the end of today.
        jCheckBox1.addItemListener(new java.awt.event.ItemListener() {
            public void itemStateChanged(java.awt.event.ItemEvent evt) {
                jCheckBox1ItemStateChanged(evt);
            }
        });

        endDateField.setBorder(BorderFactory.createEmptyBorder(2, 2, 2, 2));
        // The commit listeners on both date pickers do nothing. A new period only takes effect
        // through Get Bal, a bank change, Reset, or posting.
        endDateField.addCommitListener(new com.michaelbaranov.microba.common.CommitListener() {
            public void commit(com.michaelbaranov.microba.common.CommitEvent evt) {
                endDateFieldCommit(evt);
            }
        });

        dateLabel.setFont(UIFonts.get("SEGOE_UI_1_11"));
        dateLabel.setText("Accounting Period (Start, End)"); // NOI18N

        startDateField.setBorder(BorderFactory.createEmptyBorder(2, 2, 2, 2));
        startDateField.addCommitListener(new com.michaelbaranov.microba.common.CommitListener() {
            public void commit(com.michaelbaranov.microba.common.CommitEvent evt) {
                startDateFieldCommit(evt);
            }
        });

        sourceBankListCombo.setFont(UIFonts.get("SEGOE_UI_1_11"));
        // Changing the bank account recomputes the balance for the current staff and period,
        // through both the item and action handlers.
        sourceBankListCombo.setModel(new BankAccountListModel()
        );
        sourceBankListCombo.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
        sourceBankListCombo.addItemListener(new java.awt.event.ItemListener() {
            public void itemStateChanged(java.awt.event.ItemEvent evt) {
                sourceBankListComboItemStateChanged(evt);
            }
        });
        sourceBankListCombo.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                sourceBankListComboActionPerformed(evt);
            }
        });

        jLabel7.setFont(UIFonts.get("SEGOE_UI_1_11"));
        jLabel7.setText("Choose A POS Bank Account"); // NOI18N

        calcButton.setFont(UIFonts.get("SEGOE_UI_1_11")); // NOI18N
        calcButton.setText("Get Bal.");
        calcButton.setFocusable(false);
        calcButton.setHorizontalTextPosition(javax.swing.SwingConstants.CENTER);
        calcButton.setOpaque(false);
        calcButton.setVerticalTextPosition(javax.swing.SwingConstants.BOTTOM);
        // Get Bal recomputes the balance for the selected bank account and period, and writes the
        // period into the date label.
        calcButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                calcButtonActionPerformed(evt);
            }
        });

        balanceLeftField.setFont(UIFonts.get("SEGOE_UI_1_13")); // NOI18N

        balanceLeftOverLabel.setFont(UIFonts.get("SEGOE_UI_1_15")); // NOI18N
        balanceLeftOverLabel.setText("0.00");

        jLabel21.setFont(UIFonts.get("SEGOE_UI_0_11"));
        jLabel21.setText("Balance with user acccount"); // NOI18N

        jLabel31.setFont(UIFonts.get("SEGOE_UI_1_11"));
        jLabel31.setText("Balance Leftover"); // NOI18N

        // Inner form layout. The horizontal group stacks full-width rows and puts each amount
        // field beside its read-only label.
        javax.swing.GroupLayout csahToStaffFormPanelLayout = new javax.swing.GroupLayout(csahToStaffFormPanel);
        csahToStaffFormPanel.setLayout(csahToStaffFormPanelLayout);
        csahToStaffFormPanelLayout.setHorizontalGroup(
            csahToStaffFormPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(csahToStaffFormPanelLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(csahToStaffFormPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addComponent(sourceStaffChoiceCombo, 0, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addGroup(csahToStaffFormPanelLayout.createSequentialGroup()
                        .addComponent(excessPOSAmountField, javax.swing.GroupLayout.PREFERRED_SIZE, 194, javax.swing.GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(excessCashAmountLabel, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                    .addComponent(jLabel20, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addGroup(csahToStaffFormPanelLayout.createSequentialGroup()
                        .addGroup(csahToStaffFormPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                            .addComponent(excessTypeCombo, javax.swing.GroupLayout.PREFERRED_SIZE, 176, javax.swing.GroupLayout.PREFERRED_SIZE)
                            .addComponent(jLabel27, javax.swing.GroupLayout.PREFERRED_SIZE, 176, javax.swing.GroupLayout.PREFERRED_SIZE))
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addGroup(csahToStaffFormPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                            .addGroup(csahToStaffFormPanelLayout.createSequentialGroup()
                                .addComponent(jLabel28, javax.swing.GroupLayout.PREFERRED_SIZE, 176, javax.swing.GroupLayout.PREFERRED_SIZE)
                                .addGap(0, 0, Short.MAX_VALUE))
                            .addComponent(accountTypeCombo, 0, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)))
                    .addComponent(jLabel26, javax.swing.GroupLayout.DEFAULT_SIZE, 491, Short.MAX_VALUE)
                    .addGroup(csahToStaffFormPanelLayout.createSequentialGroup()
                        .addGroup(csahToStaffFormPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.TRAILING, false)
                            .addComponent(cashRecordedBalanceLabel, javax.swing.GroupLayout.Alignment.LEADING, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                            .addComponent(jLabel3, javax.swing.GroupLayout.Alignment.LEADING, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                            .addComponent(sourceBankListCombo, javax.swing.GroupLayout.Alignment.LEADING, 0, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                            .addComponent(jLabel7, javax.swing.GroupLayout.Alignment.LEADING, javax.swing.GroupLayout.DEFAULT_SIZE, 212, Short.MAX_VALUE))
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addGroup(csahToStaffFormPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                            .addGroup(csahToStaffFormPanelLayout.createSequentialGroup()
                                .addComponent(startDateField, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                                .addComponent(endDateField, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                                .addComponent(calcButton)
                                .addGap(0, 0, Short.MAX_VALUE))
                            .addGroup(csahToStaffFormPanelLayout.createSequentialGroup()
                                .addComponent(dateLabel, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                                .addComponent(jCheckBox1, javax.swing.GroupLayout.PREFERRED_SIZE, 91, javax.swing.GroupLayout.PREFERRED_SIZE))))
                    .addComponent(jLabel31, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addGroup(csahToStaffFormPanelLayout.createSequentialGroup()
                        .addComponent(balanceLeftField, javax.swing.GroupLayout.PREFERRED_SIZE, 194, javax.swing.GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(balanceLeftOverLabel, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                    .addComponent(jLabel21, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(reconcileToAdminCheck, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(destinationStaffAccountCheck, 0, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(bankDirectCheck, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(finalBalanceLabel, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addGroup(csahToStaffFormPanelLayout.createSequentialGroup()
                        .addGroup(csahToStaffFormPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                            .addGroup(csahToStaffFormPanelLayout.createSequentialGroup()
                                .addComponent(shortagePOSAmtField, javax.swing.GroupLayout.PREFERRED_SIZE, 141, javax.swing.GroupLayout.PREFERRED_SIZE)
                                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                                .addComponent(shortagePOSAmtLabel, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                            .addComponent(jLabel18, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addGroup(csahToStaffFormPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                            .addComponent(jLabel29, javax.swing.GroupLayout.PREFERRED_SIZE, 104, javax.swing.GroupLayout.PREFERRED_SIZE)
                            .addComponent(shortageOptionCombo, javax.swing.GroupLayout.PREFERRED_SIZE, 228, javax.swing.GroupLayout.PREFERRED_SIZE)))
                    .addGroup(csahToStaffFormPanelLayout.createSequentialGroup()
                        .addGroup(csahToStaffFormPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                            .addComponent(jLabel6, javax.swing.GroupLayout.PREFERRED_SIZE, 413, javax.swing.GroupLayout.PREFERRED_SIZE)
                            .addComponent(jLabel30, javax.swing.GroupLayout.PREFERRED_SIZE, 209, javax.swing.GroupLayout.PREFERRED_SIZE)
                            .addComponent(jLabel17, javax.swing.GroupLayout.PREFERRED_SIZE, 381, javax.swing.GroupLayout.PREFERRED_SIZE)
                            .addComponent(jLabel4)
                            .addComponent(jLabel24, javax.swing.GroupLayout.PREFERRED_SIZE, 133, javax.swing.GroupLayout.PREFERRED_SIZE))
                        .addGap(0, 0, Short.MAX_VALUE))
                    .addComponent(jLabel16, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addGroup(csahToStaffFormPanelLayout.createSequentialGroup()
                        .addComponent(posConfirmedAmountField, javax.swing.GroupLayout.PREFERRED_SIZE, 127, javax.swing.GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(amountToStaffLabel, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)))
                .addContainerGap())
        );
        // Vertical order from top to bottom: source staff; bank account and period; recorded
        // balance; confirmed amount; shortage; balance left; excess and its lines; closing
        // options; receiving account; final balance.
        csahToStaffFormPanelLayout.setVerticalGroup(
            csahToStaffFormPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(csahToStaffFormPanelLayout.createSequentialGroup()
                .addGap(0, 0, 0)
                .addComponent(jLabel6)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(sourceStaffChoiceCombo, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(csahToStaffFormPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING, false)
                    .addComponent(jCheckBox1, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(dateLabel, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(jLabel7, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(csahToStaffFormPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addComponent(sourceBankListCombo, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(startDateField, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addGroup(csahToStaffFormPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.TRAILING)
                        .addComponent(calcButton)
                        .addComponent(endDateField, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)))
                .addGap(7, 7, 7)
                .addComponent(jLabel3)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(cashRecordedBalanceLabel)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jLabel16)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(csahToStaffFormPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING, false)
                    .addComponent(posConfirmedAmountField, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(amountToStaffLabel, javax.swing.GroupLayout.PREFERRED_SIZE, 25, javax.swing.GroupLayout.PREFERRED_SIZE))
                .addGap(3, 3, 3)
                .addComponent(jLabel24)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(csahToStaffFormPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(jLabel18)
                    .addComponent(jLabel29))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(csahToStaffFormPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addComponent(shortagePOSAmtField, javax.swing.GroupLayout.PREFERRED_SIZE, 25, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(shortagePOSAmtLabel)
                    .addComponent(shortageOptionCombo, javax.swing.GroupLayout.PREFERRED_SIZE, 21, javax.swing.GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jLabel31)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jLabel21)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(csahToStaffFormPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addComponent(balanceLeftOverLabel, javax.swing.GroupLayout.PREFERRED_SIZE, 25, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(balanceLeftField, javax.swing.GroupLayout.PREFERRED_SIZE, 25, javax.swing.GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jLabel26)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jLabel20)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(csahToStaffFormPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addComponent(excessCashAmountLabel, javax.swing.GroupLayout.PREFERRED_SIZE, 25, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(excessPOSAmountField, javax.swing.GroupLayout.PREFERRED_SIZE, 25, javax.swing.GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(csahToStaffFormPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addGroup(csahToStaffFormPanelLayout.createSequentialGroup()
                        .addComponent(jLabel27)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(excessTypeCombo, javax.swing.GroupLayout.PREFERRED_SIZE, 21, javax.swing.GroupLayout.PREFERRED_SIZE))
                    .addGroup(csahToStaffFormPanelLayout.createSequentialGroup()
                        .addComponent(jLabel28)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(accountTypeCombo, javax.swing.GroupLayout.PREFERRED_SIZE, 21, javax.swing.GroupLayout.PREFERRED_SIZE)))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jLabel30)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                .addComponent(reconcileToAdminCheck)
                .addGap(3, 3, 3)
                .addComponent(jLabel17)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(destinationStaffAccountCheck, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                .addComponent(bankDirectCheck)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jLabel4)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(finalBalanceLabel)
                .addContainerGap(javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        jLabel11.setFont(UIFonts.get("SEGOE_UI_1_13"));
        jLabel11.setText("Cashier POS Reconciliation Form");

        // Outer layout: the title at the top, the form panel taking the spare height, and the
        // toolbar at the bottom.
        javax.swing.GroupLayout layout = new javax.swing.GroupLayout(this);
        this.setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addComponent(jToolBar1, javax.swing.GroupLayout.Alignment.TRAILING, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(jLabel11, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                .addContainerGap())
            .addComponent(csahToStaffFormPanel, javax.swing.GroupLayout.Alignment.TRAILING, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(javax.swing.GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
                .addGap(8, 8, 8)
                .addComponent(jLabel11)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(csahToStaffFormPanel, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jToolBar1, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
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
     * Sets the cancelled flag and hides the parent window without posting anything. Any values
     * typed stay in the fields.
     */
    private void cancelActionActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_cancelActionActionPerformed
        cancelled = true;
        parentUI.setVisible(false);
    }//GEN-LAST:event_cancelActionActionPerformed

    /**
     * Points the assistant at the newly selected staff and recomputes it. It then uses the balance
     * overload without bank account or dates, so the figure can differ from the period balance
     * shown after Get Bal until that is pressed again.
     */
    private void sourceStaffChoiceComboActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_sourceStaffChoiceComboActionPerformed
        UserKeys staff = (UserKeys) sourceStaffChoiceCombo.getSelectedItem();
        cashBalanceAssistance.setStaff(staff);
        cashBalanceAssistance.computeValues(staff);
        computedStaffVaultCash = cashBalanceAssistance.calculateActualPOSBalanceForStaff(staff);
        cashRecordedBalanceLabel.setText(CommonMathsUtil.formatToOrdinaryViewable(computedStaffVaultCash));
    }//GEN-LAST:event_sourceStaffChoiceComboActionPerformed

    /**
     * Delegates with a null event. The action handler never reads its event.
     */
    private void sourceStaffChoiceComboItemStateChanged(java.awt.event.ItemEvent evt) {//GEN-FIRST:event_sourceStaffChoiceComboItemStateChanged
        sourceStaffChoiceComboActionPerformed(null);
    }//GEN-LAST:event_sourceStaffChoiceComboItemStateChanged

    /**
     * Returns the total produced by AccountsManager.SumPettyCashOperation.
     */
    private Long getNetPettyPhysicalCash() {
        AccountsManager.SumPettyCashOperation sumall = new AccountsManager.SumPettyCashOperation();
        return sumall.operate();
    }

    /**
     * Validates the selection and authenticates the user. It then re-reads the recorded balance
     * for the chosen bank account and period, checks the entered split against it, and builds
     * optional excess and shortage operations. All of these go to a single PostPOSSweepOperation.
     * Each failed check shows an alert and returns before anything is posted.
     */
    private void postCashSweepButtonActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_postCashSweepButtonActionPerformed
        Money salesCurrency = UIContext.get().getSalesCurrency();
        NiceDialogInteractionManager interactionManager = new NiceDialogInteractionManager();
        UserKeys sourceStaff = (UserKeys) sourceStaffChoiceCombo.getSelectedItem();
        UserKeys receivingStaffAccount = (UserKeys) destinationStaffAccountCheck.getSelectedItem();
        // The source and receiving accounts may only match when reconciling straight to a bank.
        // Through the management account, a transfer to oneself is refused.
        if (reconcileToAdminCheck.isSelected()) {
            if (sourceStaff.equals(receivingStaffAccount)) {
                NiceDialogInteractionManager.alertInfo(L.say("Receiving account is same as source account", ""));
                return;
            }
        }

        UserKeys postingStaff = getStaff();
        BankAccount account = (BankAccount) sourceBankListCombo.getSelectedItem();
        // A POS bank account is required because the balance re-read, the sweep and the shortage
        // expense all use it.
        if (account == null) {
            NiceDialogInteractionManager.alertInfo(L.say("POS Bank Account must be selected", ""));
            return;
        }
        String shortOption = shortageOptionCombo.getSelectedItem().toString();
        // The user must pass the framework's authentication prompt with the listed permission. If
        // it fails, the method ends silently.
        boolean verify = interactionManager.authenticateBeforeContinue("Verify you have received the cash stated", new String[]{"ACCOUNTS_can_do_accounts"});
        if (verify) {
            boolean shortagePosted = true;
            boolean excessPosted = true;
            // The balance is re-read for the bank account and period right before checking. The
            // checks below therefore use a fresh figure rather than whatever the label last
            // showed.
            cashBalanceAssistance.setStaff(sourceStaff);
            cashBalanceAssistance.computeValues(sourceStaff);
            UserKeys staff = sourceStaff;
            Date start = startDateField.getDate();
            Date end = endDateField.getDate();
            computedStaffVaultCash = cashBalanceAssistance.calculateActualPOSBalanceForStaff(staff, account, start, end);

            Long cashConfirmedAmt = posConfirmedAmountField.getCashValue();
            Long posShortageAmount = shortagePOSAmtField.getCashValue();
            long balanceLefts = balanceLeftField.getCashValue();
            Long excessAmount = excessPOSAmountField.getCashValue();
            String storeId = UIContext.get().getStoreDataExchangeId();
            PostDynamicExtraIncomeLineOperation posd = null;
            // Excess must account exactly for the overage. Example: recorded 10,000 and excess 500
            // requires confirmed to be 10,500. Confirmed is then reduced to 10,000, so the sweep
            // carries only the recorded portion and the 500 is posted as income.
            if (excessAmount > 0) {
                if (excessAmount + computedStaffVaultCash != cashConfirmedAmt) {
                    NiceDialogInteractionManager.alertInfo("POS is not balanced for the selected staff account. Please adjust excess accordingly");
                    return;
                }
                cashConfirmedAmt = cashConfirmedAmt - excessAmount;
                String category = "OTHER INCOME SOURCE";
                String incomeTitle = excessTypeCombo.getSelectedItem() + "";
                Date transactdate = endDateField.getDate();
                // The income operation is only constructed here. It is handed to the sweep, with
                // the end date of the period as its transaction date.
                posd = new PostDynamicExtraIncomeLineOperation(category, incomeTitle, excessAmount, receivingStaffAccount, sourceStaff, transactdate, storeId, salesCurrency);
            }
            CreateOfficeExpenseOperation postExp = null;
            // Shortage plus confirmed must equal recorded minus the balance left with the user.
            // Example: recorded 10,000, balance left 500 and confirmed 8,000 requires a shortage
            // of 1,500. The confirmed value here may already have had excess subtracted above.
            if (posShortageAmount > 0) {
                if (posShortageAmount + cashConfirmedAmt != computedStaffVaultCash - balanceLefts) {
                    NiceDialogInteractionManager.alertInfo("POS is not balanced for the selected staff account. Please adjust accordingly");
                    return;
                }
                // Can return null if the bank selection is gone or the shortage is not positive.
                // The sweep then receives no expense operation.
                postExp = postCashShortage();
            }
            // The transaction number is created for the posting staff under the cash account type
            // before the sweep runs. A failed sweep still consumes one number.
            String transactionId = UIContext.get().createTransactionNo(postingStaff, ShopAccountType.CASH_ACCOUNT);
            Date collectDate = endDateField.getDate();
            ShopAccountType reconcileHeader;
            // Maps the closing option to the sweep's account header. The cash account header is
            // used only when neither checkbox is selected.
            if (reconcileToAdminCheck.isSelected()) {
                reconcileHeader = ShopAccountType.POS_ACCOUNT;
            } else if (bankDirectCheck.isSelected()) {
                reconcileHeader = ShopAccountType.BANK_ACCOUNT;
            } else {
                reconcileHeader = ShopAccountType.CASH_ACCOUNT;
            }
            // A single sweep carries the confirmed amount, the participating accounts, the period
            // end date, the transaction id, the bank account, the shortage option, and the
            // possibly null excess and shortage operations.
            AccountsManager.PostPOSSweepOperation postSweep = new AccountsManager.PostPOSSweepOperation(reconcileHeader, cashConfirmedAmt, receivingStaffAccount, postingStaff, sourceStaff, collectDate, transactionId, account, shortOption, posd, postExp);
            boolean savedPosts = postSweep.operate();
            // On success the four amount fields are zeroed and the balance is re-read so the label
            // shows what remains. The amount labels and the final-balance label keep their old
            // text.
            if (savedPosts && shortagePosted && excessPosted) {
                posConfirmedAmountField.setCashValue(0l);
                balanceLeftField.setCashValue(0l);
                shortagePOSAmtField.setCashValue(0l);
                excessPOSAmountField.setCashValue(0l);
                NiceDialogInteractionManager.alertInfo("POS Balanced for " + sourceStaff.getFullname() + " Successfully!");
                computedStaffVaultCash = cashBalanceAssistance.calculateActualPOSBalanceForStaff(staff, account, start, end);
                cashRecordedBalanceLabel.setText(CommonMathsUtil.formatToOrdinaryViewable(computedStaffVaultCash));
            } else {
                NiceDialogInteractionManager.alertInfo("Error posting POS Balanced for " + sourceStaff.getFullname() + " ");
            }

        }
    }//GEN-LAST:event_postCashSweepButtonActionPerformed

    /**
     * Starts a new assistant for the selected staff and today, then reloads the balance for the
     * chosen bank account and period. The amount fields and their labels are not touched.
     */
    private void resetButton2ActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_resetButton2ActionPerformed
        UserKeys user = getStaff();
        Date date = new Date();
        // The new assistant is built for the currently selected staff, so any state held by the
        // previous instance is dropped.
        cashBalanceAssistance = new CashBalancingAssistant(user, date);
        cashBalanceAssistance.computeValues();
        UserKeys staff = getStaff();
        BankAccount account = (BankAccount) sourceBankListCombo.getSelectedItem();
        Date start = startDateField.getDate();
        Date end = endDateField.getDate();
        // Unlike Get Bal, this lookup does not check whether a bank account is selected before
        // passing it on.
        computedStaffVaultCash = cashBalanceAssistance.calculateActualPOSBalanceForStaff(staff, account, start, end);
        cashRecordedBalanceLabel.setText(CommonMathsUtil.formatToOrdinaryViewable(computedStaffVaultCash));
        // Without a model only the balance and its label are refreshed.
        if (model != null) {
            model.reloadModel();
        }
    }//GEN-LAST:event_resetButton2ActionPerformed

    private void refreshBalanceButtonActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_refreshBalanceButtonActionPerformed
        resetButton2ActionPerformed(evt);
    }//GEN-LAST:event_refreshBalanceButtonActionPerformed

    private void excessTypeComboActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_excessTypeComboActionPerformed
    }//GEN-LAST:event_excessTypeComboActionPerformed

    private void accountTypeComboActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_accountTypeComboActionPerformed
    }//GEN-LAST:event_accountTypeComboActionPerformed

    private void shortageOptionComboActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_shortageOptionComboActionPerformed
    }//GEN-LAST:event_shortageOptionComboActionPerformed

    private void endDateFieldCommit(com.michaelbaranov.microba.common.CommitEvent evt) {//GEN-FIRST:event_endDateFieldCommit
    }//GEN-LAST:event_endDateFieldCommit

    private void startDateFieldCommit(com.michaelbaranov.microba.common.CommitEvent evt) {//GEN-FIRST:event_startDateFieldCommit
    }//GEN-LAST:event_startDateFieldCommit

    /**
     * Item-event path for a bank change. An empty selection returns quietly here, while the
     * action-event path below shows an alert for the same case.
     */
    private void sourceBankListComboItemStateChanged(java.awt.event.ItemEvent evt) {//GEN-FIRST:event_sourceBankListComboItemStateChanged
        BankAccount account = (BankAccount) sourceBankListCombo.getSelectedItem();
        if (account == null) {
            return;
        }
        UserKeys staff = getStaff();
        Date start = startDateField.getDate();
        Date end = endDateField.getDate();
        // Uses the assistant as last configured, without calling setStaff or computeValues for the
        // selected staff first.
        computedStaffVaultCash = cashBalanceAssistance.calculateActualPOSBalanceForStaff(staff, account, start, end);
        cashRecordedBalanceLabel.setText(CommonMathsUtil.formatToOrdinaryViewable(computedStaffVaultCash));

    }//GEN-LAST:event_sourceBankListComboItemStateChanged

    /**
     * Action-event path for a bank change. It asks the user to choose a POS-linked account when
     * none is selected, and otherwise recomputes the same way as the item handler.
     */
    private void sourceBankListComboActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_sourceBankListComboActionPerformed
        BankAccount account = (BankAccount) sourceBankListCombo.getSelectedItem();
        if (account == null) {
            NiceDialogInteractionManager.alertInfo(L.say("Pls choose an account bank linked with POS", ""));
            return;
        }
        UserKeys staff = getStaff();
        Date start = startDateField.getDate();
        Date end = endDateField.getDate();
        computedStaffVaultCash = cashBalanceAssistance.calculateActualPOSBalanceForStaff(staff, account, start, end);
        cashRecordedBalanceLabel.setText(CommonMathsUtil.formatToOrdinaryViewable(computedStaffVaultCash));
    }//GEN-LAST:event_sourceBankListComboActionPerformed

    /**
     * Recomputes the recorded balance for the chosen bank account and the dates currently in the
     * pickers.
     */
    private void calcButtonActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_calcButtonActionPerformed
        BankAccount account = (BankAccount) sourceBankListCombo.getSelectedItem();
        if (account == null) {
            NiceDialogInteractionManager.alertInfo(L.say("Pls choose an account bank linked with POS", ""));
            return;
        }
        UserKeys staff = getStaff();
        Date start = startDateField.getDate();
        Date end = endDateField.getDate();
        // L.say fills #1 and #2 with the formatted start and end dates.
        dateLabel.setText(L.say("Date from #1 to #2", CommonDateUtils.formatDate3(start), CommonDateUtils.formatDate3(end)));
        computedStaffVaultCash = cashBalanceAssistance.calculateActualPOSBalanceForStaff(staff, account, start, end);
        cashRecordedBalanceLabel.setText(CommonMathsUtil.formatToOrdinaryViewable(computedStaffVaultCash));
    }//GEN-LAST:event_calcButtonActionPerformed

    private void destinationStaffAccountCheckActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_destinationStaffAccountCheckActionPerformed
    }//GEN-LAST:event_destinationStaffAccountCheckActionPerformed

    private void destinationStaffAccountCheckItemStateChanged(java.awt.event.ItemEvent evt) {//GEN-FIRST:event_destinationStaffAccountCheckItemStateChanged
    }//GEN-LAST:event_destinationStaffAccountCheckItemStateChanged

    /**
     * Sets the period to run from the license date to the end of today. It does this on every item
     * event, whether the box is being checked or unchecked, and does not recompute the balance.
     */
    private void jCheckBox1ItemStateChanged(java.awt.event.ItemEvent evt) {//GEN-FIRST:event_jCheckBox1ItemStateChanged
        Date dateStart = UIContext.get().getLicense().getLicenseDate();
        Date dateEnd = CommonDateUtils.endOfTheDayAtMidnight();
        // DatePicker.setDate can be vetoed. The exception is swallowed, so a vetoed date leaves
        // the picker unchanged without any message.
        try {
            startDateField.setDate(dateStart);
            endDateField.setDate(dateEnd);
        } catch (PropertyVetoException ex) {
        }
    }//GEN-LAST:event_jCheckBox1ItemStateChanged

    // Builds the shortage expense posting for the selected bank account, or null when there is nothing to post.
    private CreateOfficeExpenseOperation postCashShortage() {
        // Both the bank account and the source staff are read from the combos again at the moment
        // the expense is built.
        BankAccount account = (BankAccount) sourceBankListCombo.getSelectedItem();
        if (account == null) {
            return null;
        }
        UserKeys sourceStaff = (UserKeys) sourceStaffChoiceCombo.getSelectedItem();
        Long cashForShortageExpenses = shortagePOSAmtField.getCashValue();
        String expensesRems = shortageCashRemarkField.getText();
        // A zero shortage yields no expense. A negative value also ends in null through the final
        // return.
        if (cashForShortageExpenses == 0) {
            return null;
        }
        if (cashForShortageExpenses > 0) {
            ShopExpense.ExpenseIssueType expIssueType = ShopExpense.ExpenseIssueType.POS;
            // Creates the expense account with this name and code, or loads it if it already
            // exists, so repeated shortages share one account.
            ShopExpenseAccount expenseGroup = new GeneralExpenseOperations.CreateOrLoadExpenseAccount("Cash Over and Short", "6250").operate();
            ShopExpense expense = new ShopExpense();
            // The request is built from the expense account's group, category and name plus
            // today's date. It is used only to read those values back into the ShopExpense below.
            ExpenseRequest expenseInfo = new ExpenseRequest(expenseGroup.getAccountGroup(), expenseGroup.getAccountCategory(), expenseGroup.getAccountName(), cashForShortageExpenses, expensesRems, new Date(), null, expenseGroup, "", expIssueType);

            // An empty remark is replaced by a fixed description, so the expense always carries
            // some text.
            String expenseInfoStr = expensesRems.isEmpty() ? "SHORTAGE EXP" : expensesRems;
            Date expenseDate = expenseInfo.getDateOfExpense();
            Long expenseValue = expenseInfo.getAmountSpent();
            String category = expenseInfo.getCategory();
            String title = expenseInfo.getAccountName();
            String traceId = expenseGroup.getAccountNameId();
            expense.setExpenseTime(expenseDate);
            expense.setClassOfExpense(title);
            expense.setTypeOfExpense(category);
            expense.setAmount(expenseValue);
            // The voucher reference is the cashier's staff id, which ties the expense to the
            // person who was short.
            expense.setVoucherReference(sourceStaff.getStaffId());
            expense.setTracingId(traceId);
            // The poster is the logged-in user, not the cashier.
            expense.setPosterInfo(UIContext.get().loadCurrentUser().getFullname());
            expense.setDescription(expenseInfoStr);
            expense.setExpIssueType(expIssueType);
            // The expense operation is built against the POS account and the selected bank account
            // but not run here. The caller passes it to the sweep.
            CreateOfficeExpenseOperation createExpense = new CreateOfficeExpenseOperation(ShopAccountType.POS_ACCOUNT, expense, sourceStaff, account, UIContext.get().loadCurrentUser());
            return createExpense;
        }
        return null;

    }

    // Variables declaration - do not modify//GEN-BEGIN:variables
    private javax.swing.JComboBox accountTypeCombo;
    private javax.swing.ButtonGroup accountReconcileGroup;
    private javax.swing.JLabel amountToStaffLabel;
    /**
     * Amount left with the user. The shortage branch fills it, and the shortage check subtracts it
     * from the recorded balance.
     */
    private com.daldevex.salespoint.gui.desktop.components.inputs.FadeDecimalTextField balanceLeftField;
    private javax.swing.JLabel balanceLeftOverLabel;
    private javax.swing.JCheckBox bankDirectCheck;
    private javax.swing.ButtonGroup buttonGroup1;
    private javax.swing.JButton calcButton;
    private javax.swing.JButton cancelAction;
    private javax.swing.ButtonGroup cashFlowStarterBGroup;
    /**
     * Shows computedStaffVaultCash after every balance lookup and after a successful post.
     */
    private javax.swing.JLabel cashRecordedBalanceLabel;
    private com.daldevex.harmony.resources.themes.labels.TGrayThemeSimplePanel csahToStaffFormPanel;
    private com.daldevex.salespoint.gui.desktop.components.inputs.FadeTextField customerMobileField;
    private com.daldevex.salespoint.gui.desktop.components.inputs.FadeTextField customerNameField;
    private javax.swing.JLabel dateLabel;
    /**
     * Receiving management or accounts user. The self-transfer check compares it with the source
     * staff.
     */
    private javax.swing.JComboBox destinationStaffAccountCheck;
    private com.michaelbaranov.microba.calendar.DatePicker endDateField;
    private javax.swing.JLabel excessCashAmountLabel;
    /**
     * Excess amount. It is enabled only when confirmed is at least recorded, and posting requires
     * it to equal confirmed minus recorded.
     */
    private com.daldevex.salespoint.gui.desktop.components.inputs.FadeDecimalTextField excessPOSAmountField;
    private javax.swing.JComboBox excessTypeCombo;
    private javax.swing.Box.Filler filler1;
    private javax.swing.JLabel finalBalanceLabel;
    private javax.swing.JCheckBox jCheckBox1;
    private javax.swing.JLabel jLabel11;
    private javax.swing.JLabel jLabel16;
    private javax.swing.JLabel jLabel17;
    private javax.swing.JLabel jLabel18;
    private javax.swing.JLabel jLabel2;
    private javax.swing.JLabel jLabel20;
    private javax.swing.JLabel jLabel21;
    private javax.swing.JLabel jLabel24;
    private javax.swing.JLabel jLabel25;
    private javax.swing.JLabel jLabel26;
    private javax.swing.JLabel jLabel27;
    private javax.swing.JLabel jLabel28;
    private javax.swing.JLabel jLabel29;
    private javax.swing.JLabel jLabel3;
    private javax.swing.JLabel jLabel30;
    private javax.swing.JLabel jLabel31;
    private javax.swing.JLabel jLabel4;
    private javax.swing.JLabel jLabel6;
    private javax.swing.JLabel jLabel7;
    private javax.swing.JToolBar jToolBar1;
    /**
     * Amount confirmed from the cashier. Its edits drive the shortage and excess split, and it is
     * the base value of the sweep and of the cash-back PaymentTrack.
     */
    private com.daldevex.salespoint.gui.desktop.components.inputs.FadeDecimalTextField posConfirmedAmountField;
    private javax.swing.JButton postCashSweepButton;
    private javax.swing.ButtonGroup postPettyOptionGroup;
    private javax.swing.JCheckBox reconcileToAdminCheck;
    private javax.swing.JButton refreshBalanceButton;
    private javax.swing.JButton resetButton2;
    private com.daldevex.salespoint.gui.desktop.components.inputs.FadeTextField shortageCashRemarkField;
    private javax.swing.JComboBox shortageOptionCombo;
    /**
     * Shortage amount. It is enabled only when confirmed is below recorded, and posting requires
     * it to close the gap together with the balance left.
     */
    private com.daldevex.salespoint.gui.desktop.components.inputs.FadeDecimalTextField shortagePOSAmtField;
    private javax.swing.JLabel shortagePOSAmtLabel;
    /**
     * POS bank account. Every period balance lookup, the sweep and the shortage expense use it.
     */
    private javax.swing.JComboBox sourceBankListCombo;
    /**
     * Cashier being reconciled. Its selection drives the assistant's staff and the recorded
     * balance.
     */
    private javax.swing.JComboBox sourceStaffChoiceCombo;
    private com.michaelbaranov.microba.calendar.DatePicker startDateField;
    // End of variables declaration//GEN-END:variables

}
