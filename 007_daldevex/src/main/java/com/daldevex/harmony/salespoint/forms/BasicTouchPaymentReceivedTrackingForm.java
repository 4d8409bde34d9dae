package com.daldevex.harmony.salespoint.forms;

import com.daldevex.data.operations.Global;
import com.daldevex.data.utils.CommonMathsUtil;
import com.daldevex.data.utils.money.Money;
import com.daldevex.harmony.HADataBinder;
import com.daldevex.harmony.UIContext;
import com.daldevex.harmony.data.sales.SalesPackBean;
import com.daldevex.harmony.devices.printers.ReceiptPrintingJobInfo;
import com.daldevex.harmony.dialogs.DataCapturingComponent;
import com.daldevex.harmony.dialogs.DataViewingComponent;
import com.daldevex.harmony.plugin.customer.actions.CreateQuickContactAction;
import com.daldevex.harmony.plugin.customer.actions.CustomerDataListener;
import com.daldevex.harmony.resources.themes.labels.TGrayThemeSimplePanel;
import com.daldevex.harmony.resources.themes.panels.PlainThemePanel;
import com.daldevex.harmony.salespoint.EmbeddedNumPad;
import com.daldevex.salespoint.entities.BankAccount;
import com.daldevex.salespoint.entities.Customer;
import com.daldevex.salespoint.entities.CustomerInvoice;
import com.daldevex.salespoint.entities.PaymentTermConfig;
import com.daldevex.salespoint.entities.PaymentTermRequest;
import com.daldevex.salespoint.entities.PaymentTermResponse;
import com.daldevex.salespoint.entities.PaymentTrack;
import com.daldevex.salespoint.entities.UserKeys;
import com.daldevex.salespoint.gui.desktop.components.inputs.FadeDecimalTextField;
import com.daldevex.salespoint.gui.desktop.components.inputs.FadeTextField;
import com.daldevex.salespoint.gui.desktop.components.inputs.InputFeedbackListener;
import com.daldevex.salespoint.gui.desktop.components.panelthemes.RoundedBlackPanel;
import com.daldevex.salespoint.gui.desktop.components.panelthemes.RoundedWinePanel;
import com.daldevex.salespoint.gui.desktop.components.tables.PlainWhiteEditableTablePanel;
import com.daldevex.salespoint.operations.accounts.ListLodgementBankAccountsOperation;
import com.daldevex.salespoint.operations.customer.CustomerCreditOperation;
import com.daldevex.salespoint.operations.customer.bonus.SumPointsForCustomer;
import com.daldevex.salespoint.operations.invoicing.CreateInvoiceForCustomerOperation;
import com.daldevex.salespoint.operations.invoicing.LoadStaffForInvoiceOperation;
import com.daldevex.salespoint.operations.store.ListPaymentTerminalSettingsOperation;

import ha.lang.L;
import java.awt.Window;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JSeparator;
import javax.swing.JToggleButton;
import javax.swing.JToolBar;
import javax.swing.event.TableModelListener;

/**
 * Payment screen for a fast checkout. It splits one sale's total across cash, card terminals,
 * transfer, check, forex, wallet, gift card, mobile, loyalty and oPay fields, and enables posting
 * only when the split settles the total. The no-argument constructor captures a new payment. The
 * ReceiptPrintingJobInfo constructor shows a finished sale with payment entry switched off.
 */
public class BasicTouchPaymentReceivedTrackingForm extends RoundedWinePanel implements DataCapturingComponent<List<PaymentTrack>>, FadeDecimalTextField.CashInputFieldListener, InputFeedbackListener<String>, TableModelListener, CustomerDataListener, IFastCheckoutPaymentForm {

    private List<PaymentTrack> paymentsTrackList;
    private ReceiptPrintingJobInfo printPack;
    private CustomerInvoice invoice;
    private Customer customer;
    private Long newlyReceivedAmount;
    private Date invoiceDate;
    private PaymentTrack customerCreditPayTrack;
    private Map<Long, SalesPackBean> outgoingPack;
    private FastSalesOutgoingItemsTableModel dmodel;
    private String transactId;
    private Long netBalanceAfterCustomerCreditDeduct;
    private UserKeys ukey;

    private PaymentTermRequest posRequest;
    private PaymentTermResponse posResponse;

    private JButton addMobileNoButton;
    private FadeDecimalTextField amountPaidField;
    private JToggleButton applyPresetButton;
    private JToggleButton birthdayButton;
    private JButton cancelSalesButton;
    private JComboBox cardPaymentOptionCombo1;
    private JComboBox cardPaymentOptionCombo2;
    private JButton cashPadButton;
    private FadeDecimalTextField cashPayField;
    private JButton checkPadButton;
    private JComboBox checkPayBankCombo;
    private FadeDecimalTextField checkPayField;
    private JToggleButton clubButton;
    private JComboBox currencyChoice;
    private JLabel customerCreditBalanceLabel;
    private JButton customerCreditPayButton;
    private FadeTextField customerIDField;
    private JLabel customerLabel;
    private JToggleButton customerLoyaltyPayButton;
    private FadeTextField customerNameField;
    private JLabel customerNameLabel;
    private JLabel customerNameLabel1;
    private FadeDecimalTextField discountField;
    private ButtonGroup discountGroup;
    private JToolBar discountOptionBar;
    private JButton eCardPayButton;
    private JButton eCardPayButton1;
    private FadeTextField emailField;
    private JLabel emailLabel;
    private JLabel emailLabel2;
    private JButton emailReceiptButton;
    private EmbeddedNumPad embeddedNumPad1;
    private JButton forexCashButton;
    private FadeDecimalTextField forexPayField;
    private FadeTextField giftCardCodeField;
    private JButton giftCardPayButton;
    private FadeDecimalTextField giftCardPayField;
    private JToggleButton giveCustomPercentButton;
    private JToggleButton giveManuallyButton;
    private JLabel headingLabel;
    private JLabel jLabel2;
    private JLabel jLabel3;
    private JLabel jLabel4;
    private JSeparator jSeparator7;
    private JToolBar jToolBar1;
    private JToolBar jToolBar10;
    private JToolBar jToolBar11;
    private JToolBar jToolBar13;
    private JToolBar jToolBar14;
    private JToolBar jToolBar15;
    private JToolBar jToolBar16;
    private JToolBar jToolBar17;
    private JToolBar jToolBar18;
    private JToolBar jToolBar19;
    private JToolBar jToolBar2;
    private JToolBar jToolBar9;
    private JLabel loyaltyCreditBalLabel;
    private FadeDecimalTextField loyaltyPayField;
    private RoundedBlackPanel mobileNoSetFieldPanel;
    private JToggleButton mobilePayButton;
    private FadeDecimalTextField mobilePayField;
    private JComboBox mobilePaymentTypeCombo;
    private JLabel netBalanceLabel;
    private JLabel netBalanceTitleLabel;
    private JLabel netBalanceTitleLabel1;
    private JLabel netTotalVatTitleLabel;
    private JButton oPayButton;
    private FadeDecimalTextField oPayField;
    private PlainWhiteEditableTablePanel outgoingPackTable;
    private RoundedBlackPanel payByQrCodePanel;
    private RoundedBlackPanel payByQrCodePanel1;
    private RoundedBlackPanel payByQrCodePanel2;
    private RoundedBlackPanel payByQrCodePanel4;
    private RoundedBlackPanel payByQrCodePanel5;
    private RoundedBlackPanel payByQrCodePanel6;
    private RoundedBlackPanel payByQrCodePanel7;
    private RoundedBlackPanel payByQrCodePanel8;
    private RoundedBlackPanel payByQrCodePanel9;
    private PlainThemePanel plainThemePanel1;
    private FadeDecimalTextField pos2PayField;
    private JComboBox posBankCombo;
    private JComboBox posBankCombo1;
    private FadeDecimalTextField posPayField;
    private JButton postPaymentButton;
    private JButton printReceiptButton;
    private JToggleButton quick10PercentButton1;
    private JToggleButton quick5PercentButton;
    private JButton resetDiscountButton;
    private JComboBox salesChannelCombo;
    private JComboBox salutationCombo;
    private JButton sellAsStaffButton;
    private JLabel sellingAsLabel;
    private JLabel sellingAsLabel1;
    private JButton smsReceiptButton;
    private JComboBox staffChoiceCombo;
    private TGrayThemeSimplePanel tGrayThemeSimplePanel1;
    private JLabel totalCostLabel;
    private JLabel totalCostLabel2;
    private JLabel totalCostLabel3;
    private JLabel totalPaymentsReceivedLabel;
    private JComboBox transferBankCombo;
    private JButton transferPayButton;
    private FadeDecimalTextField transferPayField;
    private JLabel walletBalLabel;
    private FadeTextField walletCreditNoteCodeField;
    private FadeDecimalTextField walletPayField;
    private Window parentUI;

    /**
     * Creates new form BasicTouchPaymentReceivedTrackingForm
     */
    public BasicTouchPaymentReceivedTrackingForm() {

        paymentsTrackList = new ArrayList<>();
        invoiceDate = new Date();
        // The fields and buttons must exist before anything below selects items or registers
        // listeners on them.
        initComponents();
        dmodel = new FastSalesOutgoingItemsTableModel(new HashMap<Long, SalesPackBean>());

        String lodgementEcard = HADataBinder.get("def.pos.ecard.bankid", "");
        Global.log(this, "POS Bank " + lodgementEcard);
        if (lodgementEcard.isEmpty()) {
        }

        String bankLodgementId = HADataBinder.get("def.pos.check.bankid", "");

        if (bankLodgementId.isEmpty()) {
        }

        // Default transfer bank: use the first transfer-only account. If there are none, fall back
        // to the first POS-only account. If both lists are empty, the combo keeps whatever
        // initComponents selected.
        List<BankAccount> accslist = new ListLodgementBankAccountsOperation.ListBankTopTransferOnlyAccountsOperation().operate();
        if (!accslist.isEmpty()) {
            transferBankCombo.setSelectedItem(accslist.get(0));
        } else {
            List<BankAccount> accslist2 = new ListLodgementBankAccountsOperation.ListBankTopPOSOnlyAccountsOperation().operate();

            if (!accslist2.isEmpty()) {
                transferBankCombo.setSelectedItem(accslist2.get(0));
            }
        }

        // The amount-paid field is editable only when the sales.posting.change.support setting is
        // true. It defaults to false.
        final boolean supportChangeCheckout = HADataBinder.getBool("sales.posting.change.support", false);
        amountPaidField.setEnabled(supportChangeCheckout);

        outgoingPack = new HashMap<>();
        discountField.setCashInputListener(this);
        cashPayField.setCashInputListener(this);
        posPayField.setCashInputListener(this);
        pos2PayField.setCashInputListener(this);
        transferPayField.setCashInputListener(this);
        checkPayField.setCashInputListener(this);
        forexPayField.setCashInputListener(this);
        walletPayField.setCashInputListener(this);
        giftCardPayField.setCashInputListener(this);
        loyaltyPayField.setCashInputListener(this);
        oPayField.setCashInputListener(this);

        // The first terminal config goes to card option 1 and the second to card option 2. With
        // only one config, the second card button is disabled. With none, both card buttons are
        // disabled.
        List<PaymentTermConfig> llo = new ListPaymentTerminalSettingsOperation().operate();
        llo = new ArrayList<>(llo);
        if (!llo.isEmpty()) {
            PaymentTermConfig term1 = llo.get(0);
            cardPaymentOptionCombo1.setSelectedItem(term1);
            if (llo.size() > 1) {
                PaymentTermConfig term2 = llo.get(1);
                cardPaymentOptionCombo2.setSelectedItem(term2);
            } else {
                eCardPayButton1.setEnabled(false);
            }
        } else {
            eCardPayButton.setEnabled(false);
            eCardPayButton1.setEnabled(false);
        }

    }

    /**
     * Returns the total minus the sum of all eleven payment fields. A positive result is still
     * owed; a negative result is change due. Example: total 5000 with cash 3000 and POS 2500 gives
     * -500. This reads dmodel, which only the no-argument constructor creates.
     */
    public Long getNetBalance() {
        long cash = cashPayField.getCashValue();
        long pos1 = posPayField.getCashValue();
        long pos2 = pos2PayField.getCashValue();
        long transfer = transferPayField.getCashValue();
        long check = checkPayField.getCashValue();
        long forex = forexPayField.getCashValue();
        long wallet = walletPayField.getCashValue();
        long gift = giftCardPayField.getCashValue();
        long mobilepay = mobilePayField.getCashValue();
        long loyaltyPay = loyaltyPayField.getCashValue();
        long enaira = oPayField.getCashValue();
        Long grossTotalAmount = dmodel.getCurrentBalance();

        long total = cash + pos1 + pos2 + transfer + check + forex + wallet + gift + mobilepay + loyaltyPay + enaira;

        long balance = grossTotalAmount - total;
        return balance;
    }

    /**
     * Same sum as getNetBalance, but it also refreshes the payments-received label as a side
     * effect.
     */
    private long computeBalance() {
        long cash = cashPayField.getCashValue();
        long pos1 = posPayField.getCashValue();
        long pos2 = pos2PayField.getCashValue();
        long transfer = transferPayField.getCashValue();
        long check = checkPayField.getCashValue();
        long forex = forexPayField.getCashValue();
        long wallet = walletPayField.getCashValue();
        long gift = giftCardPayField.getCashValue();
        long mobilepay = mobilePayField.getCashValue();
        long loyaltyPay = loyaltyPayField.getCashValue();
        long enaira = oPayField.getCashValue();
        Long grossTotalAmount = dmodel.getCurrentBalance();

        long total = cash + pos1 + pos2 + transfer + check + forex + wallet + gift + mobilepay + loyaltyPay + enaira;
        Money m = UIContext.get().getSalesCurrency();

        totalPaymentsReceivedLabel.setText(L.say("#1 #2", m.getCcCode(), CommonMathsUtil.formatToFinanceStandard(total)));

        long balance = grossTotalAmount - total;
        return balance;
    }

    /**
     * Both arguments are ignored. Every edit recomputes from all eleven payment fields, so the
     * order of edits never matters. A positive balance means money is still owed and posting stays
     * disabled.
     */
    @Override
    public void onCashInput(FadeDecimalTextField caller, long value) {
        long cash = cashPayField.getCashValue();
        long pos1 = posPayField.getCashValue();
        long pos2 = pos2PayField.getCashValue();
        long transfer = transferPayField.getCashValue();
        long check = checkPayField.getCashValue();
        long forex = forexPayField.getCashValue();
        long wallet = walletPayField.getCashValue();
        long gift = giftCardPayField.getCashValue();
        long mobilepay = mobilePayField.getCashValue();
        long loyaltyPay = loyaltyPayField.getCashValue();
        long enaira = oPayField.getCashValue();

        Long grossTotalAmount = dmodel.getCurrentBalance();

        long total = cash + pos1 + pos2 + transfer + check + forex + wallet + gift + mobilepay + loyaltyPay + enaira;
        Money m = UIContext.get().getSalesCurrency();
        totalPaymentsReceivedLabel.setText(L.say("#1 #2", m.getCcCode(), CommonMathsUtil.formatToFinanceStandard(total)));

        long balance = grossTotalAmount - total;

        if (balance > 0) {
            postPaymentButton.setEnabled(false);
            netBalanceTitleLabel.setText("Net Balance:");

            netBalanceLabel.setText(L.say("#1 #2", m.getCcCode(), CommonMathsUtil.formatToFinanceStandard(balance)));
        } else {
            // Change is the overpayment. With a total of 10000 and 12000 entered, change is 2000
            // and posting is allowed. With 120000 entered, change is 110000, which is above the
            // 100000 limit, so posting is blocked. An exact match (balance 0) lands here with
            // change 0 and enables posting.
            long change = -balance;
            // Too much change to hand back: block posting
            if ((change > 100000))
            {
                postPaymentButton.setEnabled(false);
                netBalanceTitleLabel.setText("Excess Change:");
                netBalanceLabel.setText(L.say("#1 #2 !", m.getCcCode(), CommonMathsUtil.formatToFinanceStandard(-balance)));
            } else {
                postPaymentButton.setEnabled(true);
                netBalanceTitleLabel.setText("Changes:");
                netBalanceLabel.setText(L.say("#1 #2", m.getCcCode(), CommonMathsUtil.formatToFinanceStandard(-balance)));
            }
        }
    }

    /**
     * Receipt view of a sale that has already been paid. Payment, discount and customer controls
     * are switched off, and only the print, email and SMS receipt buttons stay active. dmodel and
     * invoiceDate are not assigned here.
     */
    public BasicTouchPaymentReceivedTrackingForm(ReceiptPrintingJobInfo printInfo) {

        this.printPack = printInfo;

        paymentsTrackList = new ArrayList<>();
        initComponents();
        eCardPayButton.setEnabled(false);
        cashPadButton.setEnabled(false);
        oPayButton.setEnabled(false);
        checkPadButton.setEnabled(false);
        sellAsStaffButton.setEnabled(false);
        eCardPayButton1.setEnabled(false);
        loyaltyPayField.setEditable(false);
        customerLoyaltyPayButton.setEnabled(false);
        mobilePayButton.setEnabled(false);
        customerCreditPayButton.setEnabled(false);
        staffChoiceCombo.setEditable(false);
        staffChoiceCombo.setEnabled(false);
        cancelSalesButton.setText(L.say("Close Dialog", ""));

        printReceiptButton.setEnabled(true);
        emailReceiptButton.setEnabled(true);
        smsReceiptButton.setEnabled(true);
        giftCardCodeField.setEditable(false);
        giftCardCodeField.setEnabled(false);
        forexCashButton.setEnabled(false);
        transferPayButton.setEnabled(false);
        resetDiscountButton.setEnabled(false);
        customerIDField.setEditable(false);
        customerIDField.setEnabled(false);

        customerCreditPayButton.setEnabled(false);
        clubButton.setEnabled(false);
        birthdayButton.setEnabled(false);
        applyPresetButton.setEnabled(false);
        quick10PercentButton1.setEnabled(false);
        quick5PercentButton.setEnabled(false);
        giveManuallyButton.setEnabled(false);

        if (customer == null) {
            customerCreditPayButton.setEnabled(false);
        }

        discountOptionBar.setEnabled(false);
        // Shown total is the price net of discount. For example, a price of 10000 with a discount
        // of 1500 shows 8500.
        totalCostLabel.setText(CommonMathsUtil.formatToOrdinaryViewable(printInfo.getTotalPrice() - printInfo.getTotalDiscount()));
        // The discount value is set before this form registers as its listener on the next lines.
        // onCashInput reads dmodel, which stays null in this constructor.
        discountField.setCashValue(printInfo.getTotalDiscount());
        outgoingPack = new HashMap<>();

        discountField.setCashInputListener(this);
        cancelSalesButton.requestFocus();
        cancelSalesButton.requestFocusInWindow();
        Money m = UIContext.get().getSalesCurrency();
        // In receipt mode the amount paid comes from the print job, not from the payment fields.
        totalPaymentsReceivedLabel.setText(L.say("#1 #2", m.getCcCode(), CommonMathsUtil.formatToFinanceStandard(printInfo.getTotalPaid())));

        List<PaymentTermConfig> llo = new ListPaymentTerminalSettingsOperation().operate();
        llo = new ArrayList<>(llo);

        if (!llo.isEmpty()) {
            PaymentTermConfig term1 = llo.get(0);
            cardPaymentOptionCombo1.setSelectedItem(term1);
            if (llo.size() > 1) {
                PaymentTermConfig term2 = llo.get(1);
                cardPaymentOptionCombo2.setSelectedItem(term2);
            } else {
                eCardPayButton1.setEnabled(false);
            }
        } else {
            eCardPayButton.setEnabled(false);
            eCardPayButton1.setEnabled(false);
        }

    }

    @Override
    public DataCapturingComponent getForm() {
        return this;
    }

    @Override
    public DataViewingComponent getFormAsView() {
        return this;
    }

    /**
     * currentCustomer must be non-null, because it is dereferenced right away. For a customer who
     * is not the current user's staff, the name, email, phone and salutation fields are filled and
     * then locked.
     */
    @Override
    public void setCustomer(Customer currentCustomer) {
        this.customer = currentCustomer;
        if (!customer.isStaff(UIContext.get().loadCurrentUser())) {
            customerNameField.setText(currentCustomer.getCustomerName());
            emailField.setText(currentCustomer.getEmailAddress());
            customerIDField.setText(currentCustomer.getMobilePhone());
            salutationCombo.setSelectedItem(currentCustomer.getSalutation());

            emailField.setEnabled(false);
            customerIDField.setEnabled(false);
            salutationCombo.setEnabled(false);
        }

        applyCustomerViewInfo(currentCustomer);

        // This check uses getSellingStaff(), while the check above uses the logged-in user. Only a
        // customer who is staff of the seller gets the quick-contact action on the ID field;
        // everyone else has that field locked.
        if (currentCustomer.isStaff(getSellingStaff())) {
            CreateQuickContactAction enterCustomerAction = new CreateQuickContactAction(customerIDField, this, false);
            customerIDField.setAction(enterCustomerAction);
        } else {
            customerIDField.setEditable(false);
            customerIDField.setEnabled(false);
        }
    }

    @Override
    public CustomerInvoice getInvoice() {
        return invoice;
    }

    /**
     * invoice must be non-null. The customer and staff are looked up by the invoice id.
     */
    @Override
    public void setInvoice(CustomerInvoice invoice) {
        this.invoice = invoice;
        this.invoiceDate = invoice.getInvoiceTime();
        Customer icustomer = new CreateInvoiceForCustomerOperation.LoadCustomerForInvoiceByIdOperation(invoice.getId()).operate();
        this.setCustomer(icustomer);
        // These run after setCustomer, so the ID field and staff combo end up disabled even when
        // setCustomer left the ID field enabled.
        customerIDField.setEnabled(false);
        staffChoiceCombo.setEnabled(false);
        customerLabel.setText("Invoice Customer/Invoice No: " + invoice.getInvoiceReference());
        UserKeys mukey = new LoadStaffForInvoiceOperation(invoice.getId()).operate();
        // The staff selection changes only when a staff record is found for the invoice.
        if (mukey != null) {
            staffChoiceCombo.setSelectedItem(mukey);
        }
    }

    @Override
    public void onCustomerResults(boolean realtimeResults, String data, List<Customer> cList) {
    }

    @Override
    public Customer harmonyGetCustomer() {
        return customer;
    }

    @Override
    public void onCustomerInfo(Customer currentCustomer) {

        this.customer = currentCustomer;
        applyCustomerViewInfo(currentCustomer);
    }

    /**
     * This tests the customer field but reads details from the parameter. Both callers assign the
     * field first, so the two are the same object. With no customer, or a staff customer, wallet
     * pay is disabled and the label reads "No Name".
     */
    private void applyCustomerViewInfo(Customer currentCustomer) {
        if ((customer != null) && (!customer.isStaff(UIContext.get().loadCurrentUser()))) {
            customerNameLabel.setText(L.say("Customer : #1, #2", currentCustomer.getCustomerName(), currentCustomer.getMobilePhone()));
            Long creditBalance = new CustomerCreditOperation.CalculateCustomerWalletBalanceOperation(customer.getId()).operate();

            // A zero wallet balance still enables wallet pay. A negative balance is a debt, shown
            // as "Owing" with wallet pay disabled.
            if (creditBalance >= 0) {
                customerCreditPayButton.setEnabled(true);

                walletBalLabel.setText(L.say("Wallet Balance: #1", CommonMathsUtil.formatToFinanceStandard(creditBalance)));
                // The short label shows the wallet balance minus the credit already applied to
                // this sale.
                customerCreditBalanceLabel.setText(L.say("Wallet Bal: #1", CommonMathsUtil.formatToOrdinaryViewable(creditBalance - harmonyComputeCustomerCreditApplied())));
            } else {
                customerCreditPayButton.setEnabled(false);
                walletBalLabel.setText(L.say("Owing: #1", CommonMathsUtil.formatToFinanceStandard(creditBalance)));
                customerCreditBalanceLabel.setText(L.say("Debt Bal: #1", CommonMathsUtil.formatToFinanceStandard(creditBalance)));

            }

            // Loyalty balance is only shown when rewards are not visit-based
            String algorithmCode = HADataBinder.get("admin.policy.reward.algorithm", "visits");
            boolean visitsonly = false;
            // A null setting counts as not "visits", so the loyalty balance is shown. The match
            // ignores case.
            if (algorithmCode != null) {
                visitsonly = algorithmCode.equalsIgnoreCase("visits");
            }

            if (!visitsonly) {
                Long totalPreviousBonusValue = new SumPointsForCustomer.SumTotalCreditDueForCustomer(customer.getId()).operate();
                loyaltyCreditBalLabel.setText(L.say("Loyalty Bal: #1", CommonMathsUtil.formatToFinanceStandard(totalPreviousBonusValue)));
            }

        } else {
            customerCreditPayButton.setEnabled(false);
            customerNameLabel.setText(L.say("Customer : #1, #2", "No", "Name"));
        }
    }

    @Override
    public void onInputProvided(JComponent provider, Object holding, String input) {
        Global.log(this, "Input : " + input);
    }

    /**
     * Returns the sale total from the table model, not the amount still owed. It returns 0 when
     * there is no model, as in the receipt-view constructor.
     */
    @Override
    public Long getBalanceAmount() {
        if (dmodel != null) {
            return dmodel.getCurrentBalance();
        }
        return 0l;
    }
}
