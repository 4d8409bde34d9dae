package com.daldevex.harmony.salespoint.forms;

import com.daldevex.data.operations.Global;
import com.daldevex.data.operations.data.DefaultLoadByIdentityOperation;
import com.daldevex.data.operations.data.DefaultUpdateDataOperation;
import com.daldevex.data.utils.CommonMathsUtil;
import com.daldevex.data.utils.money.Money;
import com.daldevex.harmony.HADataBinder;
import com.daldevex.harmony.UIContext;
import com.daldevex.harmony.actions.dialogs.NiceDialogInteractionManager;
import com.daldevex.harmony.data.sales.FinalSalesBean;
import com.daldevex.harmony.data.sales.SalesPackBean;
import com.daldevex.harmony.dialogs.DataViewingComponent;
import com.daldevex.harmony.plugin.accounts.BankOnlyAccountListModel;
import com.daldevex.harmony.plugin.basicmodels.DataSummingLayoutModel;
import com.daldevex.harmony.plugin.customer.actions.CustomerAutoSalesBalancingModel;
import com.daldevex.harmony.resources.themes.panels.Theme_282828_HarmonyPanel;
import com.daldevex.harmony.salespoint.CustomerSelectionListener;
import com.daldevex.harmony.salespoint.PaymentFeedbackHelper;
import com.daldevex.harmony.salespoint.PaymentInformationListener;
import com.daldevex.harmony.salespoint.PostSalesListener;
import com.daldevex.harmony.salespoint.models.ReceiptTableModel;
import com.daldevex.harmony.salespoint.paymentmethods.CashPaymentAction;
import com.daldevex.harmony.salespoint.paymentmethods.CheckPaymentAction;
import com.daldevex.harmony.salespoint.paymentmethods.CustomerCreditPaymentAction;
import com.daldevex.harmony.salespoint.paymentmethods.ECardPaymentTrackAction;
import com.daldevex.harmony.salespoint.paymentmethods.MobilePaymentTrackAction;
import com.daldevex.salespoint.entities.BankAccount;
import com.daldevex.salespoint.entities.Customer;
import com.daldevex.salespoint.entities.PaymentMethod;
import com.daldevex.salespoint.entities.PaymentTrack;
import com.daldevex.salespoint.entities.Sales;
import com.daldevex.salespoint.entities.UserKeys;
import com.daldevex.salespoint.gui.desktop.components.inputs.FadeDecimalTextField;
import com.daldevex.salespoint.gui.desktop.components.inputs.FadeTextField;
import com.daldevex.salespoint.gui.desktop.components.tables.PlainWhiteEditableTablePanel;
import com.daldevex.salespoint.operations.accounts.ListLodgementBankAccountsOperation;
import com.daldevex.salespoint.operations.customer.CustomerCreditOperation;
import com.daldevex.salespoint.operations.customer.ListSalesTaggedWithCustomerOperation;

import ha.lang.L;
import java.awt.event.ActionListener;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import javax.swing.DefaultComboBoxModel;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;

public class SalesInvoicePaymentInputReceiptPanel extends Theme_282828_HarmonyPanel
        implements PaymentFeedbackHelper,
        DataViewingComponent, CustomerSelectionListener, ActionListener, PaymentInformationListener,
        FadeDecimalTextField.CashInputFieldListener, PostSalesListener {

    private boolean showHeader;
    private ReceiptTableModel model;
    private Long totalSalesAmountRecievable;
    private Long totalSalesDiscount;
    private Long newlyReceivedAmount;
    private Long previousReceivedAmount;
    private boolean updatingBalance;
    private final List<PaymentTrack> prevSalesPayTracks;
    private DataSummingLayoutModel summModel;
    private Date salesTransactionDate;
    private String transactionNo;
    private CashPaymentAction cashPayAction;
    private CheckPaymentAction checkPayAction;
    private ECardPaymentTrackAction ecardPayAction;
    private CustomerCreditPaymentAction creditPayAction;
    private MobilePaymentTrackAction mmPayAction;
    private CashPaymentAction.ForexPaymentAction forexPayAction;
    private CustomerAutoSalesBalancingModel sModel;
    private final FinalSalesBean salesInfo;
    private Sales lastSalesTransaction;
    private UserKeys ukey;
    private SalesCompletionTransactionWrapperAction sellitems;
    private List<PaymentTrack> salesPaymentTrackList;
    private List<PaymentTrack> checkPayTracks;
    private List<PaymentTrack> eCardPayTracks;
    private List<PaymentTrack> mmPayTracks;
    private List<PaymentTrack> cashPayTracks;
    private List<PaymentTrack> creditPayTracks;
    private List<PaymentTrack> forexPayTracks;
    private FadeTextField addressInputField;
    private JComboBox bankCheckLodgeCombo;
    private FadeDecimalTextField changeGivenField;
    private JComboBox currencyChoice;
    private JButton customOffButton;
    private JLabel customerNameLabel;
    private PlainWhiteEditableTablePanel customerUnclosedInvoices;
    private JLabel customerWalletBalLabel;
    private FadeDecimalTextField discountValueField;
    private FadeTextField emailInputField;
    private JCheckBox excessAsCreditCheck;
    private JButton fiveOffButton;
    private JButton giveDiscountButton;
    private JComboBox mobileMoneyOptionCombo;
    private FadeTextField mobileNoInputField;
    private PlainWhiteEditableTablePanel paymentTrackTable;
    private FadeDecimalTextField paymentValueField;
    private JComboBox posBankCombo;
    private PlainWhiteEditableTablePanel salesReceiptTable;
    private JButton tenOffButton;
    private FadeDecimalTextField totalCashField;
    private FadeDecimalTextField totalCheckField;
    private FadeDecimalTextField totalCustomerCreditField;
    private FadeDecimalTextField totalDebitCardField;
    private FadeDecimalTextField totalForexValueField;
    private FadeDecimalTextField totalMobileMoneyField;
    private JLabel transactionNoLabel;
    private JCheckBox usePercentageDiscountCheck;
    private Customer customer;

    /**
     * Creates new form SalesInvoicePaymentInputReceiptPanel
     */
    private SalesInvoicePaymentInputReceiptPanel(
            Map<Long, SalesPackBean> salesItemsMapFromGUI,
            String transactionNo,
            Customer selectedCustomer,
            Date transDate,
            Sales salesObj) {
        this.transactionNo = transactionNo;
        this.lastSalesTransaction = salesObj;
        salesTransactionDate = transDate;

        // Nothing has been received yet in this session. Earlier payments come from the sales
        // record, so salesObj and selectedCustomer must not be null.
        this.newlyReceivedAmount = new Long(0);
        this.previousReceivedAmount = salesObj.getTotalAmountPaid();
        List<SalesPackBean> mapOfOutgoingCartItems = new LinkedList<>();
        mapOfOutgoingCartItems.addAll(salesItemsMapFromGUI.values());
        Global.log(this, "mapOfOutgoingCartItems: " + mapOfOutgoingCartItems);
        showHeader = false;
        ukey = UIContext.get().loadCurrentUser();
        prevSalesPayTracks = new ArrayList<PaymentTrack>();
        salesPaymentTrackList = new ArrayList<PaymentTrack>();
        // The customer is reloaded by id, and the panel works on that loaded record rather than
        // the passed instance.
        customer = (Customer) new DefaultLoadByIdentityOperation(selectedCustomer.getId(), Customer.class).operate();
        salesInfo = new FinalSalesBean(mapOfOutgoingCartItems, newlyReceivedAmount);
        salesInfo.setTotalAmountFromPreviousSales(previousReceivedAmount);
        model = new ReceiptTableModel(salesItemsMapFromGUI, transactionNo, customer, transDate, previousReceivedAmount);
        model.updateMapOfOutGoingItems(salesInfo);
        initComponents();
        paymentValueField.setCashInputListener(this);
        totalCashField.setCashInputListener(this);
        totalCheckField.setCashInputListener(this);
        totalForexValueField.setCashInputListener(this);
        totalDebitCardField.setCashInputListener(this);
        totalMobileMoneyField.setCashInputListener(this);
        totalCustomerCreditField.setCashInputListener(this);
        // Check and debit-card entry are disabled when no default bank id is configured for them.
        String checkBankId = HADataBinder.get("def.pos.check.bankid", "");
        if (checkBankId.isEmpty()) {
            totalCheckField.setEnabled(false);
        }
        String posBankId = HADataBinder.get("def.pos.ecard.bankid", "");
        if (posBankId.isEmpty()) {
            totalDebitCardField.setEnabled(false);
        }
        transactionNoLabel.setText(L.say("Transaction No: #1", transactionNo));

        showCustomerInfo(customer);
        updateSalesInformationComponents(salesInfo);
        long totalDiscount = 0;
        for (SalesPackBean sbean : mapOfOutgoingCartItems) {
            totalDiscount += sbean.getTotalDiscount();
        }

        // Staff customers cannot pay from customer credit.
        boolean isStaff = customer.isStaff(ukey);
        totalCustomerCreditField.setEditable(!isStaff);
        totalCustomerCreditField.setEnabled(!isStaff);

        discountValueField.setCashValue(totalDiscount);
        double promoDiscount = HADataBinder.getDouble("promo.bulk.discount", 50d);
        // The configured percentage is truncated for the button label, so 12.5 shows as "12% Off".
        // The default is 50.
        int percentOff = (int) promoDiscount;
        customOffButton.setText(percentOff + "% Off");

        // If the cart items already carry discounts, the discount buttons are turned off and their
        // summed discount is applied with the flag set to false. Otherwise a zero discount is
        // applied with the flag set to true.
        if (totalDiscount > 0) {
            disableAllDiscountTriggers();
            salesInfo.setTotalDiscount(totalDiscount, false, 0, false);
        } else {
            salesInfo.setTotalDiscount(totalDiscount, true, 0, false);
        }

        displaySummary();

        // This reads the same e-card bank key as above, here to preselect the POS bank in its
        // combo.
        String posBankLodgementid = HADataBinder.get("def.pos.ecard.bankid", "");
        if (!posBankLodgementid.isEmpty()) {
            //use this id to search for the bank then try to row set
            ListLodgementBankAccountsOperation.LoadBankByAccountNumberOperation load = new ListLodgementBankAccountsOperation.LoadBankByAccountNumberOperation(posBankLodgementid);
            BankAccount defBank = (BankAccount) load.operate();
            posBankCombo.setSelectedItem(defBank);
        }

        bankCheckLodgeCombo.setModel(new BankOnlyAccountListModel());
        HADataBinder.get("merchant.mobile.money.account", "");
        String provider = HADataBinder.get("merchant.mobile.money.provider", "");
        // With no provider configured, the combo holds a single "N/A" entry and no selection is
        // made.
        if (!provider.isEmpty()) {
            mobileMoneyOptionCombo.setModel(new DefaultComboBoxModel<>(new String[]{provider}));
            mobileMoneyOptionCombo.setSelectedIndex(0);
        } else {
            mobileMoneyOptionCombo.setModel(new DefaultComboBoxModel<>(new String[]{"N/A"}));
        }
    }

    /**
     * Locks every discount button. It is used when item-level discounts already exist.
     */
    private void disableAllDiscountTriggers() {
        giveDiscountButton.setEnabled(false);
        fiveOffButton.setEnabled(false);
        tenOffButton.setEnabled(false);
        customOffButton.setEnabled(false);
    }

    private void enableAllDiscountTriggers() {
        giveDiscountButton.setEnabled(true);
        fiveOffButton.setEnabled(true);
        tenOffButton.setEnabled(true);
        customOffButton.setEnabled(true);
    }

    @Override
    public void onCashInput(FadeDecimalTextField caller, final long amount) {
        // Once the sale has completed, further input is ignored so the recorded amounts stay
        // fixed.
        if (sellitems != null && sellitems.getSalesSuccessful()) {
            Global.log(this, "Sales Completed Already...");
           return;
        }
        // Negative amounts are rejected and the caller's field is reset to 0 before anything is
        // recalculated.
        if (amount < 0) {
            NiceDialogInteractionManager.alertInfo("Cannot be less than zero");
            caller.setText("0");
            return;
        }
        
        if (caller == totalCashField || caller == totalCheckField || caller == totalDebitCardField || caller == totalMobileMoneyField || caller == totalCustomerCreditField || caller == totalForexValueField
                 || caller == changeGivenField) {
            long totalAmountReceived = 0;

            boolean isStaff = customer.isStaff(ukey);
            // The summing model is created once and reused. Each input overwrites the per-method
            // label values before the payment table is redrawn.
            if (summModel == null) {
                summModel = new DataSummingLayoutModel();
            }
            // Total received is the sum of every payment-method field, with the forex field
            // converted first. Customer credit is left out for staff customers, matching the
            // credit field being locked for them in the constructor.
            totalAmountReceived = totalCashField.getCashValue() + totalCheckField.getCashValue() + totalDebitCardField.getCashValue() + totalMobileMoneyField.getCashValue() + getConvertInfoValue(totalForexValueField.getCashValue()) + ((isStaff) ? 0 : totalCustomerCreditField.getCashValue());

            summModel.addLabelInfo(PaymentMethod.CASH.getTypeName(),
                    totalCashField.getCashValue());
            summModel.addLabelInfo(PaymentMethod.BANK_CHECK.getTypeName(),
                    totalCheckField.getCashValue());
            summModel.addLabelInfo(PaymentMethod.ECARD.getTypeName(),
                    totalDebitCardField.getCashValue());

            summModel.addLabelInfo(PaymentMethod.MM.getTypeName(),
                    totalMobileMoneyField.getCashValue());
            summModel.addLabelInfo(PaymentMethod.CREDIT.getTypeName(),
                    totalCustomerCreditField.getCashValue());
            Money newMoney = (Money) currencyChoice.getSelectedItem();
            // The forex row is only listed while a currency is selected. Without one, the
            // converted value is still counted in the total above.
            if (newMoney != null) {
                summModel.addLabelInfo(PaymentMethod.FOREX.getTypeName(),
                        getConvertInfoValue(totalForexValueField.getCashValue()));
            }

            paymentTrackTable.configureTable(false, true, summModel);
            paymentValueField.setCashValue(totalAmountReceived);
            salesInfo.setAmountReceived(totalAmountReceived);

        } else {
            if (caller == changeGivenField) {
                excessAsCreditCheck.setSelected(true);
            }

            salesInfo.setAmountReceived(paymentValueField.getCashValue());
            // The discount is re-derived from the discount field unless auto discount has been
            // cancelled or a balance update is in progress. In either of those cases only the
            // summary is refreshed.
            if (!salesInfo.isCancelAutoDiscount()) {
                if (!updatingBalance) {
                    Long discountValue = discountValueField.getCashValue();
                    float percentDiscount = discountValueField.getFloatValue();
                    boolean percentDiscountMode = usePercentageDiscountCheck.isSelected();
                    if (discountValue > 0) {
                        // The summary is redrawn first so it stays current even if the
                        // locked-field checks below stop the discount from being applied.
                        displaySummary(); //for reset...
                        if (!discountValueField.isEnabled()) {

                            return;
                        }
                        if (!discountValueField.isEditable()) {
                            return;
                        }

                        salesInfo.setTotalDiscount(discountValue, true, percentDiscount, percentDiscountMode);
                    } else {
                        // A zero or negative discount entry clears the discount to 0 and keeps the
                        // current percentage settings.
                        salesInfo.setTotalDiscount(0l, true, percentDiscount, percentDiscountMode);
                    }
                    displaySummary();
                }
            } else {
                displaySummary();
            }
        }
    }

    /**
     * Clears the cancel flag first so the promo discount is not skipped by onCashInput. The
     * discount is a percentage of the current sales aggregate and is stored in percentage mode.
     */
    private void giveBulkPromoDiscount(float discountPercent) {

        salesInfo.setCancelAutoDiscount(false);
        Long discountValue = CommonMathsUtil.calculateXPercentageOfValueNegative(discountPercent, salesInfo.getSalesAggregate());

        salesInfo.setTotalDiscount(discountValue, true, discountPercent, true);
        displaySummary();
    }

    /**
     * Converts an amount in the selected foreign currency into sales-currency units. The input
     * comes back unchanged when no currency is selected, when the selection is the same instance
     * as the sales currency, or when the configured rate is exactly 1.0, which is also the default
     * when no rate key exists. Any exception is logged and yields 0, so that entry then adds
     * nothing to the total received.
     */
    private Long getConvertInfoValue(Long balanceAmount) {
        try {
            Object forexObject = currencyChoice.getSelectedItem();
            Money newMoney = (Money) forexObject;
            Money money = UIContext.get().getSalesCurrency();
            if (newMoney == null || newMoney == money) {
                return balanceAmount;
            }
            Double rate = HADataBinder.getDouble(newMoney.getCcCode() + ".exchange.rates", 1.0);
            if (rate == 1.0) {
                return balanceAmount;
            }
            // The result is always a multiple of 100. For example, 12345 at rate 2.5 gives
            // 308.625, which rounds HALF_UP to 308.63; its long value 308 times 100 gives 30800.
            BigDecimal scaledValue = new BigDecimal(balanceAmount);
            scaledValue = scaledValue.multiply(new BigDecimal(rate));
            scaledValue = scaledValue.divide(BigDecimal.valueOf(100), 12, RoundingMode.HALF_EVEN);
            return (scaledValue.setScale(2, RoundingMode.HALF_UP).longValue() * 100);
        } catch (Exception e) {
            Global.log(this, e);
        }
        return (long) 0;
    }

    public void showView() {
        salesReceiptTable.setColumnHeadThemeKey("282828");
        salesReceiptTable.configureTable(true, true, model);
        TableModelListener tableModelListener = new TableModelListener() {
            @Override
            public void tableChanged(TableModelEvent e) {

            }
        };

        model.addTableModelListener(tableModelListener);

    }

    @Override
    public String getTransactionNo() {
        return transactionNo;
    }

    /**
     * Resets every per-method track list and recreates the payment actions, each reporting back to
     * this panel as its tracker. It then takes a snapshot of the bean's aggregate and discount
     * totals.
     */
    private void updateSalesInformationComponents(FinalSalesBean salesBean) {
        cashPayTracks = new ArrayList<>();
        checkPayTracks = new ArrayList<>();
        eCardPayTracks = new ArrayList<>();
        mmPayTracks = new ArrayList<>();
        creditPayTracks = new ArrayList<>();
        forexPayTracks = new ArrayList<>();

        cashPayAction = new CashPaymentAction();
        checkPayAction = new CheckPaymentAction();
        ecardPayAction = new ECardPaymentTrackAction();
        creditPayAction = new CustomerCreditPaymentAction();
        mmPayAction = new MobilePaymentTrackAction();
        forexPayAction = new CashPaymentAction.ForexPaymentAction();

        cashPayAction.setTracker(this);
        checkPayAction.setTracker(this);
        ecardPayAction.setTracker(this);
        creditPayAction.setTracker(this);
        forexPayAction.setTracker(this);
        mmPayAction.setTracker(this);

        totalSalesAmountRecievable = salesBean.getSalesAggregate();
        totalSalesDiscount = salesBean.getTotalDiscountGiven();
        displaySummary();
    }

    /**
     * Shows contact details for any customer. Wallet balance, debt and open invoices are only
     * looked up for non-staff customers.
     */
    private void showCustomerInfo(final Customer customerToShow) {
        customerNameLabel.setText(L.say("Customer Name: #1 ", customerToShow.getCustomerName()));
        addressInputField.setText(L.say("#1", customerToShow.getDeliveryAddress()));
        mobileNoInputField.setText(L.say("#1", customerToShow.getMobilePhone()));
        emailInputField.setText(L.say("#1", customerToShow.getEmailAddress()));
        //Check if user is staff then no need to show
        boolean isStaff = customerToShow.isStaff(ukey);
        if (!isStaff) {
            Long totalCredit = (Long) new CustomerCreditOperation.CalculateCustomerWalletBalanceOperation(customerToShow.getId()).operate();

            // A missing wallet balance is shown as 0.
            if (totalCredit == null) {
                totalCredit = new Long(0);
            }
            // Debt is negated for display, so a debt of 500 is shown as a balance of -500.
            Long totalDebit = 0l - (Long) new CustomerCreditOperation.CalculateCustomerDebtOperation(customerToShow).operate();
            Money currency = UIContext.get().getSalesCurrency();
            customerWalletBalLabel.setText(L.sayInPlainHTML("Balance: #1#2, Wallet: #3#4", currency.getName(), CommonMathsUtil.formatToOrdinaryViewable(totalDebit), currency.getName(), CommonMathsUtil.formatToOrdinaryViewable(totalCredit)));

            openInvoiceProfile(customerToShow);
        }
    }

    /**
     * The open-invoice table is only configured when the customer has unbalanced sales. The
     * balancing model starts from an amount of 0.
     */
    private void openInvoiceProfile(final Customer customerToProfile) {
        List<Sales> pendingForCustomer = (List<Sales>) new ListSalesTaggedWithCustomerOperation.ListUnbalancedSalesForCustomerOperation(customerToProfile).operate();

        if (!pendingForCustomer.isEmpty()) {
            Long totalOwing = 0l;
            for (Sales sales : pendingForCustomer) {
                totalOwing = totalOwing + sales.getBalance();
            }
            sModel = new CustomerAutoSalesBalancingModel(0L, pendingForCustomer);
            customerUnclosedInvoices.configureTable(true, true, sModel);
        }

    }

    /**
     * Writes the edited email, address and mobile number back onto the loaded customer and
     * persists it. The name is not saved.
     */
    private void updateCustomer() {
        customer.setEmailAddress(emailInputField.getText());
        customer.setContactAddress(addressInputField.getText());
        customer.setMobilePhone(mobileNoInputField.getText());
        new DefaultUpdateDataOperation(customer).operate();

    }

}
