package com.daldevex.harmony.salespoint.forms;

import com.daldevex.data.operations.Global;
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
import com.daldevex.harmony.plugin.customer.actions.CustomerBalanceSalesListModel;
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
import com.daldevex.salespoint.gui.desktop.components.inputs.EmbeddedDateInfoChanged;
import com.daldevex.salespoint.gui.desktop.components.inputs.EmbeddedDateRangeInputField;
import com.daldevex.salespoint.gui.desktop.components.inputs.EmbeddedTimeInputField1;
import com.daldevex.salespoint.gui.desktop.components.inputs.FadeDecimalTextField;
import com.daldevex.salespoint.gui.desktop.components.inputs.FadeTextField;
import com.daldevex.salespoint.gui.desktop.components.inputs.UpperCaseFadeTextField;
import com.daldevex.salespoint.gui.desktop.components.tables.PlainWhiteEditableTablePanel;
import com.daldevex.salespoint.gui.desktop.models.StateLGAListModel;
import com.daldevex.salespoint.operations.accounts.ListLodgementBankAccountsOperation;
import com.daldevex.salespoint.operations.customer.CustomerCreditOperation;
import com.daldevex.salespoint.operations.customer.ListSalesTaggedWithCustomerOperation;
import com.daldevex.salespoint.operations.customer.bonus.SumPointsForCustomer;
import com.michaelbaranov.microba.calendar.DatePicker;

import ha.lang.L;
import java.awt.event.ActionListener;
import java.beans.PropertyVetoException;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JTextArea;
import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;

/**
 * Payment-receipt panel for one sale: it sums the per-method payment fields into the amount
 * received and keeps the discount and customer summary in step. refreshView expects
 * cashierStaffAcc, customer and transactionNo to be set and uses no null guard, so it dereferences
 * all three directly.
 */
public class InvoiceDirectPaymentInputReceiptPanel extends Theme_282828_HarmonyPanel implements PaymentFeedbackHelper, DataViewingComponent,
    CustomerSelectionListener, ActionListener, PaymentInformationListener, FadeDecimalTextField.CashInputFieldListener, PostSalesListener {

    private ReceiptTableModel model;
    private Long totalSalesAmountRecievable;
    private Long totalSalesDiscount;
    private UserKeys cashierStaffAcc;
    private boolean updatingBalance;
    private DataSummingLayoutModel summModel;
    private String transactionNo;
    private long totalDiscount;
    private CashPaymentAction cashPayAction;
    private CheckPaymentAction checkPayAction;
    private ECardPaymentTrackAction ecardPayAction;
    private CustomerCreditPaymentAction creditPayAction;
    private MobilePaymentTrackAction mmPayAction;
    private CashPaymentAction.ForexPaymentAction forexPayAction;
    private CustomerBalanceSalesListModel sModel;
    private final FinalSalesBean salesInfo;
    private SalesCompletionTransactionWrapperAction sellitems;

    private List<PaymentTrack> checkPayTracks;
    private List<PaymentTrack> eCardPayTracks;
    private List<PaymentTrack> mmPayTracks;
    private List<PaymentTrack> cashPayTracks;
    private List<PaymentTrack> creditPayTracks;
    private List<PaymentTrack> forexPayTracks;

    private FadeTextField addressInputField;
    private JCheckBox autoComputeDiscountCheck;
    private JComboBox bankCheckLodgeCombo;
    private FadeDecimalTextField changeGivenField;
    private JCheckBox confirmCheck;
    private JComboBox currencyChoice;
    private JButton customOffButton;
    private JLabel customerNameLabel;
    private PlainWhiteEditableTablePanel customerUnclosedInvoices;
    private JComboBox customerVisitRegionCombo;
    private JLabel customerWalletBalLabel;
    private JTextArea deliveryAddressArea;
    private FadeDecimalTextField discountValueField;
    private EmbeddedDateRangeInputField durationField;
    private FadeTextField emailInputField;
    private JCheckBox excessAsCreditCheck;
    private JButton fiveOffButton;
    private UpperCaseFadeTextField giftCardCodeField;
    private FadeDecimalTextField giftCardField;
    private JButton giveDiscountButton;
    private FadeDecimalTextField loyaltyPointsValueField;
    private FadeTextField mobileNoInputField;
    private EmbeddedTimeInputField1 orderPickTimePanel;
    private DatePicker orderPickupDateField;
    private FadeDecimalTextField paymentValueField;
    private JComboBox posBankCombo;
    private JButton resetDiscounts;
    private JButton resetDiscountsButton;
    private PlainWhiteEditableTablePanel salesReceiptTable;
    private JButton tenOffButton;
    private FadeDecimalTextField totalCashField;
    private FadeDecimalTextField totalCheckField;
    private FadeDecimalTextField totalCustomerCreditField;
    private FadeDecimalTextField totalDebitCardField;
    private FadeDecimalTextField totalForexValueField;
    private FadeDecimalTextField totalMobileMoneyField;
    private JLabel transactionNoLabel;
    private JCheckBox useInvoiceDateCheck;
    private JComboBox walletPOSPayCombo;
    private Customer customer;

    @Override
    public void refreshView() {
        // The index is reset here against the current model, and again at the end once the wallet
        // POS model has been replaced.
        walletPOSPayCombo.setSelectedIndex(0);

        confirmCheck.setText(L.say("<html>Everything is in order. I, #1, have received payments as stated</html>",
                new String[]{cashierStaffAcc.getFullname()}));

        // Listeners must be attached before the fields are edited, otherwise edits never reach
        // onCashInput and the received total stays stale. discountValueField is not given this
        // panel as its listener here.
        paymentValueField.setCashInputListener(this);

        totalCashField.setCashInputListener(this);
        totalCheckField.setCashInputListener(this);
        totalMobileMoneyField.setCashInputListener(this);
        totalForexValueField.setCashInputListener(this);
        totalDebitCardField.setCashInputListener(this);
        loyaltyPointsValueField.setCashInputListener(this);
        totalCustomerCreditField.setCashInputListener(this);
        giftCardField.setCashInputListener(this);

        transactionNoLabel.setText(L.say("Transaction No: #1", new String[]{transactionNo}));

        disableAllDiscountTriggers();
        showCustomerInfo(customer);
        // This rebuilds the track lists and payment actions and reads the aggregate and discount
        // from salesInfo. It must run before the discount is applied below.
        updateSalesInformationComponents(salesInfo);

        useInvoiceDateCheck.setEnabled(false);
        boolean isStaff = customer.isStaff(cashierStaffAcc);

        totalCustomerCreditField.setEditable(!isStaff);
        totalCustomerCreditField.setEnabled(!isStaff);
        discountValueField.setCashValue(totalDiscount);
        double promoDiscount = HADataBinder.getDouble("promo.bulk.discount", 50.0);
        // The cast truncates the value, so a configured 12.5 appears as "12% Off".
        int ddsic = (int) promoDiscount;
        customOffButton.setText(ddsic + "% Off");

        // The flag passed to setTotalDiscount differs depending on whether a positive discount was
        // handed in, or the discount is zero or less.
        if (totalDiscount > 0) {
            salesInfo.setTotalDiscount(totalDiscount, false, 0F, false);
        } else {
            salesInfo.setTotalDiscount(totalDiscount, true, 0F, false);
        }
        displaySummary();
        String posBankLodgementid = HADataBinder.get("def.pos.ecard.bankid", "");


        bankCheckLodgeCombo.setModel(new BankOnlyAccountListModel());

        // The default bank lookup runs only when a POS bank id is configured. The same result is
        // selected in both the POS and the check-lodgement combos.
        if (posBankLodgementid.isEmpty() == false) {
            ListLodgementBankAccountsOperation.LoadBankByAccountNumberOperation load = new ListLodgementBankAccountsOperation.LoadBankByAccountNumberOperation(posBankLodgementid);

            BankAccount defBank = (BankAccount) load.operate();

            posBankCombo.setSelectedItem(defBank);
            bankCheckLodgeCombo.setSelectedItem(defBank);
        }
        deliveryAddressArea.setText(customer.getContactAddress());

        walletPOSPayCombo.setModel(new WalletPOSBankListModel());
        String algorithmCode = HADataBinder.get("admin.policy.reward.algorithm", "visits");
        boolean visitsonly = false;

        if (algorithmCode != null) {
            visitsonly = algorithmCode.equalsIgnoreCase("visits");
        }

        // Loyalty payment input stays disabled under the "visits" reward algorithm, which is also
        // the default.
        if (visitsonly) {
            loyaltyPointsValueField.setEnabled(false);
            loyaltyPointsValueField.setEditable(false);
        }

        //load areas
        String areas = HADataBinder.get("policy.survey.customer.areas", "");
        customerVisitRegionCombo.setModel(new StateLGAListModel(areas));
        customerVisitRegionCombo.setSelectedItem(customer.getLgaArea());

        computeTracks();
        totalCashField.requestFocus();
        totalCashField.requestFocusInWindow();

        // When a duration is chosen, the resulting date is copied into both the pickup date and
        // the pickup time. A vetoed date is only printed, and the time is then left unchanged.
        durationField.setListener(new EmbeddedDateInfoChanged() {
            @Override
            public void onDateUpdated(Integer value, String metric, Date date) {
                try {
                    System.out.println("CHOOSE DATE: " + date);//from the embedded date input panel
                    System.out.println("CHOOSE DATE value: " + value + " " + metric);
                    orderPickupDateField.setDate(date);
                    orderPickTimePanel.setTimeValue(date);
                } catch (PropertyVetoException ex) {
                    ex.printStackTrace();
                }

            }
        });

        totalCashField.requestFocus();
        totalCashField.requestFocusInWindow();

        walletPOSPayCombo.setSelectedIndex(0);
    }

    private void enableAllDiscountTriggers() {
        giveDiscountButton.setEnabled(true);
        fiveOffButton.setEnabled(true);
        tenOffButton.setEnabled(true);
        customOffButton.setEnabled(true);
        resetDiscountsButton.setEnabled(true);
    }

    @Override
    public void onCashInput(FadeDecimalTextField caller, long valueff) {
        if ((sellitems != null) && sellitems.getSalesSuccessful()) {
            Global.log(this, "Sales Completed Already...");
            return;
        }

        if (valueff < 0) {
            NiceDialogInteractionManager.alertInfo("Cannot be less than zero");
            return;
        }

        // This branch runs only when the caller is none of the per-method payment fields, such as
        // paymentValueField. It takes paymentValueField as the amount received and recomputes the
        // discount instead of re-summing the methods.
        if ((caller != totalCashField)
                && (caller != totalCheckField)
                && (caller != totalDebitCardField)
                && (caller != loyaltyPointsValueField)
                && (caller != totalCustomerCreditField)
                && (caller != totalMobileMoneyField)
                && (caller != totalForexValueField)
                && (caller != changeGivenField)
                && (caller != giftCardField)) {

            if (caller == changeGivenField) {
                excessAsCreditCheck.setSelected(true);
            }

            salesInfo.setAmountReceived(paymentValueField.getCashValue());

            if (salesInfo.isCancelAutoDiscount() == false) {
                // The discount is left untouched while updatingBalance is set.
                if (!updatingBalance) {
                    Long discountValue = discountValueField.getCashValue();
                    float percentDiscount = discountValueField.getFloatValue();
                    // Percent mode is always false here, so the discount is applied as a plain
                    // amount.
                    boolean percentDiscountMode = false;
                    if (discountValue > 0) {
                        displaySummary();

                        // The summary has already been refreshed at this point, so a disabled or
                        // read-only discount field only stops the discount from being pushed into
                        // salesInfo.
                        if (discountValueField.isEnabled() == false) {
                            return;
                        }

                        if (discountValueField.isEditable() == false) {
                            return;
                        }

                        // The checkbox chooses between the recalculating setter and the DontCalc
                        // setter. The same choice applies when the discount is zero.
                        if (autoComputeDiscountCheck.isSelected()) {
                            salesInfo.setTotalDiscount(discountValue, true, percentDiscount, percentDiscountMode);
                        } else {
                            salesInfo.setTotalDiscountDontCalc(discountValue, true, percentDiscount, percentDiscountMode);
                        }
                    } else {
                        if (autoComputeDiscountCheck.isSelected()) {
                            salesInfo.setTotalDiscount(0L, true, percentDiscount, percentDiscountMode);
                        } else {
                            salesInfo.setTotalDiscountDontCalc(0L, true, percentDiscount, percentDiscountMode);
                        }
                    }

                    displaySummary();

                }
            } else {
                displaySummary();
            }
            return;
        }

        long totalAmountReceived = 0;
        boolean isStaff = customer.isStaff(cashierStaffAcc);

        if (summModel == null) {
            summModel = new DataSummingLayoutModel();
        }

        // Forex is converted into the sales currency before it is added. Customer credit counts
        // only for non-staff customers, where the field is also left editable.
        totalAmountReceived = 0
                + totalCashField.getCashValue()
                + totalCheckField.getCashValue()
                + totalDebitCardField.getCashValue() + loyaltyPointsValueField.getCashValue() + totalMobileMoneyField.getCashValue() + giftCardField.getCashValue()
                + getConvertInfoValue(totalForexValueField.getCashValue()) + ((isStaff) ? 0 : totalCustomerCreditField.getCashValue());

        summModel.addLabelInfo(PaymentMethod.CASH.getTypeName(), totalCashField.getCashValue());
        summModel.addLabelInfo(PaymentMethod.GIFT_CARD.getTypeName(), giftCardField.getCashValue());
        summModel.addLabelInfo(PaymentMethod.ETRANSFER.getTypeName(), totalCheckField.getCashValue());
        summModel.addLabelInfo(PaymentMethod.ECARD.getTypeName(), totalDebitCardField.getCashValue());
        summModel.addLabelInfo(PaymentMethod.LOYALTY.getTypeName(), loyaltyPointsValueField.getCashValue());
        summModel.addLabelInfo(PaymentMethod.MM.getTypeName(), totalMobileMoneyField.getCashValue());
        summModel.addLabelInfo(PaymentMethod.CREDIT.getTypeName(), totalCustomerCreditField.getCashValue());

        // The forex row is added only when a currency is selected. Its value is the converted
        // amount, not the raw input.
        Money newMoney = (Money) currencyChoice.getSelectedItem();

        if (newMoney != null) {
            summModel.addLabelInfo(PaymentMethod.FOREX.getTypeName(), getConvertInfoValue(totalForexValueField.getCashValue()));
        }

        summModel.fireTableDataChanged();

        // Both the visible total and salesInfo receive the same sum, so they stay equal after each
        // payment-field edit.
        paymentValueField.setCashValue(totalAmountReceived);
        salesInfo.setAmountReceived(totalAmountReceived);
    }

    private void giveBulkPromoDiscount(float discountPercent) {
        // Clearing the cancel flag lets the discount path in onCashInput apply this value on the
        // next non-payment input.
        salesInfo.setCancelAutoDiscount(false);

        Long discountValue = CommonMathsUtil.calculateXPercentageOfValueNegative(discountPercent, salesInfo.getSalesAggregate());
        discountValueField.setCashValue(discountValue);
        displaySummary();
    }

    /**
     * Converts an amount in the selected currency into the sales currency, using the rate stored
     * under "<ccCode>.exchange.rates" with a default of 1.0. The result is always in whole units
     * times 100, because longValue drops the kept decimals. For example, 1050 at rate 2.5 gives
     * 26.25, then 26, then 2600. Any exception is logged and yields 0, so that method adds nothing
     * to the total.
     */
    private Long getConvertInfoValue(Long balanceAmount) {
        try {
            Money newMoney = (Money) currencyChoice.getSelectedItem();
            Money money = UIContext.get().getSalesCurrency();

            // This is an identity check. A different Money instance for the same currency still
            // goes through the rate lookup.
            if ((newMoney == null) || (newMoney == money)) {
                return balanceAmount;
            }

            Double rate = HADataBinder.getDouble(newMoney.getCcCode() + ".exchange.rates", 1.0);

            // A rate of exactly 1, including the default when no rate is configured, returns the
            // input unchanged without rounding it to whole units.
            if (rate == 1) {
                return balanceAmount;
            }

            BigDecimal ddVal = new BigDecimal(balanceAmount).multiply(new BigDecimal(rate)).divide(BigDecimal.valueOf(100), 12, RoundingMode.HALF_EVEN);

            return ddVal.setScale(2, RoundingMode.HALF_UP).longValue() * 100;
        } catch (Exception numberFormatException) {
            Global.log(this, numberFormatException);
            return 0L;
        }
    }

    public void showView() {

        salesReceiptTable.setColumnHeadThemeKey("282828");

        salesReceiptTable.configureTable(true, false, model);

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

    private void updateSalesInformationComponents(FinalSalesBean fb) {
        // Fresh lists and actions are created on every call, so tracks recorded earlier are
        // discarded. Each action reports back to this panel as its tracker.
        cashPayTracks = new ArrayList<PaymentTrack>();
        checkPayTracks = new ArrayList<PaymentTrack>();
        eCardPayTracks = new ArrayList<PaymentTrack>();
        mmPayTracks = new ArrayList<PaymentTrack>();
        creditPayTracks = new ArrayList<PaymentTrack>();
        forexPayTracks = new ArrayList<PaymentTrack>();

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

        totalSalesAmountRecievable = fb.getSalesAggregate();
        totalSalesDiscount = fb.getTotalDiscountGiven();
        displaySummary();
    }

    public void resetDiscounts() {
        System.out.println("Reseting...");
        Map<Long, SalesPackBean> ibean = salesInfo.getFinalBeanMapForDisplay();
        // Promo and discount state is cleared on every item before the total discount is zeroed.
        // The table model is then refreshed from salesInfo so the rows show the reset prices.
        for (final SalesPackBean bean : ibean.values()) {
            System.out.println("Restting..." + bean);
            bean.setUsesPromoCode(false, null);
            bean.setPromoCodeUsed("");
            bean.resetDiscount();
            bean.clearDiscounts();
            System.out.println("Resetting Done..." + bean);
        }

        salesInfo.setTotalDiscount(0L, true);
        // After a reset, the gift card code can be entered again.
        giftCardCodeField.setEditable(true);
        giftCardCodeField.setEnabled(true);
        discountValueField.setCashValue(0L);
        discountValueField.setText("0");
        model.updateMapOfOutGoingItems(salesInfo);
        displaySummary();
    }

    private void showCustomerInfo(Customer c) {
        customerNameLabel.setText(L.say("Customer Name: #1 ", new String[]{c.getCustomerName()}));
        addressInputField.setText(L.say("#1", new String[]{c.getDeliveryAddress()}));
        mobileNoInputField.setText(L.say("#1", new String[]{c.getMobilePhone()}));
        emailInputField.setText(L.say("#1", new String[]{c.getEmailAddress()}));

        // Staff customers skip the wallet, debt and bonus lookups and the open-invoice table, so
        // the balance label and invoice list keep whatever they showed before.
        boolean isStaff = c.isStaff(cashierStaffAcc);

        if (isStaff == false) {
            Long totalCredit = (Long) new CustomerCreditOperation.CalculateCustomerWalletBalanceOperation(c.getId()).operate();

            // Only the wallet total is defaulted to 0 when missing. The debt and bonus results are
            // used as returned.
            if (totalCredit == null) {
                totalCredit = new Long(0);
            }

            //get the total "debit" for this customer
            Long totalDebit = 0L - ((Long) new CustomerCreditOperation.CalculateCustomerDebtOperation(c).operate());

            //See if there is kept bonus not yet awarded
            Long totalPreviousBonusValue = (Long) new SumPointsForCustomer.SumTotalCreditDueForCustomer(c.getId()).operate();

            Money m = UIContext.get().getSalesCurrency();
            String algorithmCode = HADataBinder.get("admin.policy.reward.algorithm", "visits");
            boolean visitsonly = false;

            if (algorithmCode != null) {
                visitsonly = algorithmCode.equalsIgnoreCase("visits");
            }

            // Under the "visits" algorithm the loyalty reward is left out of the label, which
            // matches the disabled loyalty field.
            if (visitsonly) {
                customerWalletBalLabel.setText(L.sayInPlainHTML("Balance: #1#2, Wallet: #3#4",
                        new Object[]{m.getName(), CommonMathsUtil.formatToOrdinaryViewable(totalDebit),
                        m.getName(), CommonMathsUtil.formatToOrdinaryViewable(totalCredit)}));
            } else {
                customerWalletBalLabel.setText(L.sayInPlainHTML("Balance: #1#2, Wallet: #3#4, Loyalty Reward: #5#6",
                        new Object[]{m.getName(), CommonMathsUtil.formatToOrdinaryViewable(totalDebit),
                        m.getName(), CommonMathsUtil.formatToOrdinaryViewable(totalCredit),
                        m.getName(), CommonMathsUtil.formatToOrdinaryViewable(totalPreviousBonusValue)}
                ));
            }

            openInvoiceProfile(c);
        }

        customerVisitRegionCombo.setSelectedItem(customer.getLgaArea());
    }

    private void openInvoiceProfile(Customer c) {
        //read unclosed invoices
        List<Sales> pendingForCustomer = (List<Sales>) new ListSalesTaggedWithCustomerOperation.ListUnbalancedSalesForCustomerOperation(c).operate();

        // The invoice table is configured only when the customer has unbalanced sales. An empty
        // result leaves the table as it was.
        if (pendingForCustomer.isEmpty() == false) {
            Long totalOwing = 0L;

            for (Sales sales : pendingForCustomer) {
                totalOwing += sales.getBalance();
            }

            sModel = new CustomerBalanceSalesListModel(0L, pendingForCustomer);
            customerUnclosedInvoices.configureTable(true, true, sModel);
        }
    }

}
