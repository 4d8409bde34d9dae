/*
 * Runs a Swing checkout panel that collects payment against a cart whose amount due comes from the
 * FastSalesOutgoingItemsTableModel held in dmodel. In sale mode every tender field reports edits
 * to onCashInput, which re-sums eleven tender fields to show paid, balance or change and to decide
 * whether posting is enabled. Posting checks banks, the customer, and wallet and gift-card
 * balances, then sets cancelled to false and hides parentUI; inputAfterSubmit turns each non-zero
 * tender into a PaymentTrack. A second constructor shows a finished receipt with entry disabled
 * and only print, SMS, email and close active. A customer and setParentUI must be set before
 * initResourcesAsync, applyResourcesAsync, cancel or post run.
 */
package com.daldevex.harmony.salespoint.forms;

import com.daldevex.data.operations.Global;
import com.daldevex.data.utils.CommonDataUtils;
import com.daldevex.data.utils.CommonMathsUtil;
import com.daldevex.data.utils.CommonRandomNoUtils;
import com.daldevex.data.utils.money.Money;
import com.daldevex.harmony.HADataBinder;
import com.daldevex.harmony.UIContext;
import com.daldevex.harmony.UIRole;
import com.daldevex.harmony.actions.HAExtendedUIPluginAction;
import com.daldevex.harmony.actions.dialogs.NiceDialogInteractionManager;
import com.daldevex.harmony.data.orders.DepositOperations;
import com.daldevex.harmony.data.sales.SalesPackBean;
import com.daldevex.harmony.devices.printers.ReceiptPrintingJobInfo;
import com.daldevex.harmony.dialogs.AsyncDataCapturingComponent;
import com.daldevex.harmony.dialogs.DataCapturingComponent;
import com.daldevex.harmony.dialogs.DataViewingComponent;
import com.daldevex.harmony.key.LINT;
import com.daldevex.harmony.panels.Fadable;
import com.daldevex.harmony.plugin.accounts.BankOnlyAccountListModel;
import com.daldevex.harmony.plugin.accounts.BankPOSAccountListModel;
import com.daldevex.harmony.plugin.accounts.hr.UserKeyComboModel;
import com.daldevex.harmony.plugin.customer.actions.CreateQuickContactAction;
import com.daldevex.harmony.plugin.customer.actions.CustomerContactAutoCreateSystem;
import com.daldevex.harmony.plugin.customer.actions.CustomerDataListener;
import com.daldevex.harmony.resources.UIFonts;
import com.daldevex.harmony.resources.themes.labels.TGrayThemeSimplePanel;
import com.daldevex.harmony.resources.themes.panels.PlainThemePanel;
import com.daldevex.harmony.settings.SalesSettings;
import com.daldevex.harmony.spike.mobileweb.SendEmailDirectActionPlug;
import com.daldevex.salespoint.entities.BankAccount;
import com.daldevex.salespoint.entities.Customer;
import com.daldevex.salespoint.entities.CustomerInvoice;
import com.daldevex.salespoint.entities.DiscountPack;
import com.daldevex.salespoint.entities.KeyType;
import com.daldevex.salespoint.entities.PaymentMethod;
import com.daldevex.salespoint.entities.PaymentTrack;
import com.daldevex.salespoint.entities.SalesDeposit;
import com.daldevex.salespoint.entities.SalesPack;
import com.daldevex.salespoint.entities.UserKeys;
import com.daldevex.salespoint.gui.desktop.components.inputs.FadeDecimalTextField;
import com.daldevex.salespoint.gui.desktop.components.inputs.FadeTextField;
import com.daldevex.salespoint.gui.desktop.components.inputs.InputFeedbackListener;
import com.daldevex.salespoint.gui.desktop.components.inputs.SimpleNumberInputField;
import com.daldevex.salespoint.gui.desktop.components.inputs.SimpleUserLoginPanel;
import com.daldevex.salespoint.gui.desktop.components.panelthemes.RoundedWinePanel;
import com.daldevex.salespoint.gui.desktop.components.tables.PlainWhiteEditableTablePanel;
import com.daldevex.salespoint.inventory.promo.GiftCardOperations;
import com.daldevex.salespoint.operations.customer.CustomerCreditOperation;
import com.daldevex.salespoint.operations.customer.LoadCustomerWithReferenceOperation;
import com.daldevex.salespoint.operations.customer.bonus.SumPointsForCustomer;
import com.daldevex.salespoint.operations.invoicing.CreateInvoiceForCustomerOperation;
import com.daldevex.salespoint.operations.invoicing.LoadStaffForInvoiceOperation;
import com.daldevex.salespoint.operations.login.OpenShopOperation;
import com.daldevex.salespoint.operations.sales.CustomerRefundStrategy;
import com.daldevex.salespoint.operations.shopitems.ShopItemView;
import com.daldevex.salespoint.operations.store.LoadShopItemForSalesPackOperation;

import ha.lang.L;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.ButtonGroup;
import javax.swing.DefaultComboBoxModel;
import javax.swing.GroupLayout;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JSeparator;
import javax.swing.JTabbedPane;
import javax.swing.JToggleButton;
import javax.swing.JToolBar;
import javax.swing.LayoutStyle;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;

/**
 * Acts as both the capture form and its own view: getForm, getFormAsView and formPanel all return
 * this instance, so the host drives one object through its capture, async-resource and
 * customer-listener roles. The state these roles share is the cart model dmodel, the current
 * customer with cached wallet and loyalty balances, and the cancelled flag that the host reads
 * through cancelAction after the window is hidden.
 */
public class BasicPaymentReceivedTrackingForm extends RoundedWinePanel  
implements DataCapturingComponent<List<PaymentTrack>>, FadeDecimalTextField.CashInputFieldListener, 
        InputFeedbackListener<String>, TableModelListener, 
        CustomerDataListener, IFastCheckoutPaymentAsyncForm, 
        AsyncDataCapturingComponent<List<PaymentTrack>, SalesSettings> {

    /**
     * Checkout settings given to the sale-mode constructor; initResourcesAsync loads the checkout
     * values into this object and returns the same instance. The receipt-mode constructor never
     * sets it, so it stays null there.
     */
    private SalesSettings settings;
    /**
     * Sale-mode constructor. printPack stays null, and setCustomerX and
     * cancelSalesButtonActionPerformed both use that null to choose sale behaviour. Every payment
     * field reports edits to onCashInput.
     */
    public BasicPaymentReceivedTrackingForm(SalesSettings salesSettings) {
        settings = salesSettings;
        paymentsTrackList = new ArrayList<>();
        // Defaults the date used by harmonyGetCustomerBalanceTrack to the moment the form is
        // built; setInvoice replaces it with the invoice time.
        invoiceDate  = new Date();
        // initComponents must come before the listener registrations below, since it creates every
        // field they are registered on.
        initComponents();
        // An initial model over an empty map lets onCashInput and getNetBalance compute a balance
        // before configureParameters installs the real cart model. This one gets no table
        // listener, so edits to it do not refresh the labels.
        dmodel = new FastSalesOutgoingItemsTableModel(new HashMap<Long, SalesPackBean>());
        outgoingPack = new HashMap<>();
        // The discount field and all eleven tender fields report to onCashInput, so an edit in any
        // one of them re-sums every field and refreshes the paid, balance and change labels.
        discountField.setCashInputListener(this);
        cashPayField.setCashInputListener(this);
        posPayField.setCashInputListener(this);
        pos2PayField.setCashInputListener(this);
        transferPayField.setCashInputListener(this);
        checkPayField.setCashInputListener(this);
        forexPayField.setCashInputListener(this);
        walletPayField.setCashInputListener(this);
        giftCardPayField.setCashInputListener(this);
        mobilePayField.setCashInputListener(this);
        loyaltyPayField.setCashInputListener(this);
        eOpayPayField.setCashInputListener(this);
        // Preselects the first wallet POS method, because inputAfterSubmit casts the selection to
        // PaymentMethod and reads its type name whenever the wallet POS amount is non-zero.
        walletPOSPayCombo.setSelectedIndex(0);
    }
    
    /**
     * Pushes loaded settings into the widgets and enforces the time and lockdown policies.
     * applyCustomerViewFromAsync reads creditBalance and totalPreviousBonusValue as
     * initResourcesAsync left them, so for a non-staff customer initResourcesAsync must already
     * have set creditBalance, or unboxing it fails.
     */
    @Override
    public void applyResourcesAsync(SalesSettings initModel) {
        // The bank count decides how many POS combos get a preset: with 1 only the first combo
        // selects index 0; with 2 or more the second combo also selects index 1, so the two POS
        // rows start on different accounts. With 0 neither combo is touched.
        int count = initModel.getBankCounts();
        if(count > 0L) {
            posBankCombo.setSelectedIndex(0);
        }
        if(count > 1L) {
            posBankCombo1.setSelectedIndex(1);
        }
        // The received-amount field becomes enabled only when the settings allow change checkout;
        // initComponents leaves it disabled.
        amountPaidField.setEnabled(initModel.isSupportChangeCheckout());
        applyCustomerViewFromAsync(customer);
        
        //check time compliance
        boolean complaintTime = initModel.isTimeComplaint();
        if(!complaintTime){
            NiceDialogInteractionManager.alertInfo(L.say("Sales are not suspended due to closing or opening time policy. Contact admin", ""));
            dmodel.resetDiscounts();
            paymentsTrackList.clear();
            customerCreditPayTrack = null;
            cancelled = true;
            parentUI.setVisible(false);
        }
        // The lockdown check runs whether or not the time check already cancelled, so when both
        // fail both alerts are shown and the cancel sequence runs a second time.
        if(initModel.isOnLockDown()){
            NiceDialogInteractionManager.alertInfo(L.say("General Admin Sales Lockdown in Progress. Please wait or consult admin", ""));
            dmodel.resetDiscounts();
            paymentsTrackList.clear();
            customerCreditPayTrack = null;
            cancelled = true;
            parentUI.setVisible(false);
        }
    }
    
    /**
     * Loyalty balance shown in loyaltyCreditBalLabel; stays 0 unless the reward algorithm setting
     * is something other than "visits", in which case initResourcesAsync and applyCustomerViewInfo
     * sum it for the current customer.
     */
    private Long totalPreviousBonusValue = 0L;
    /**
     * Non-null only in receipt mode; setCustomerX and cancelSalesButtonActionPerformed test it to
     * choose their behaviour, and the print, SMS and email handlers read from it.
     */
    private ReceiptPrintingJobInfo printPack;
    /**
     * Set by setInvoice; while it is set, getSellingStaff prefers the staff recorded on that
     * invoice over the attendant combo.
     */
    private CustomerInvoice invoice;
    private Customer customer;
    /**
     * Read by getTotalReceivedAmount, which turns a null value into 0.
     */
    private Long newlyReceivedAmount;
    private Date invoiceDate;
    /**
     * Cached customer wallet balance; a negative value is shown as money owing and disables wallet
     * pay. initResourcesAsync and applyCustomerViewInfo refresh it, while onCashInput and
     * applyCustomerViewFromAsync only read the cached value.
     */
    private Long creditBalance;
    /**
     * Last credit row built by harmonyGetCustomerBalanceTrack; the cancel paths set it back to
     * null.
     */
    private PaymentTrack customerCreditPayTrack;
    /**
     * Copy of the caller's cart made in configureParameters; getOutgoingPack reads the cart
     * through dmodel.getCartItemMaps rather than from this map.
     */
    private Map<Long, SalesPackBean> outgoingPack;
    /**
     * Cart model whose getCurrentBalance is the amount due; every discount action edits it and
     * every balance computation reads it. The receipt-mode constructor never creates one, so it is
     * null there.
     */
    private FastSalesOutgoingItemsTableModel dmodel;
    /**
     * Sales reference given to configureParameters; copied onto every PaymentTrack as its tracking
     * code and returned by harmonyGetSalesReferenceNo.
     */
    private String transactId;
    /**
     * Amount still due after wallet credit; updateCartDetails writes it, and
     * harmonyComputeNetBalanceAfterCredit also writes it as a side effect when the wallet is
     * positive.
     */
    private Long netBalanceAfterCustomerCreditDeduct;
    /**
     * Attendant key last chosen through sellAsStaffButtonActionPerformed or read from the
     * attendant combo in getSellingStaff.
     */
    private UserKeys ukey;

    /**
     * Loads what applyResourcesAsync needs: the checkout settings, the customer's loyalty sum when
     * the reward algorithm is not "visits", and the wallet balance. The wallet lookup always runs
     * and calls getId on the customer, so a customer must be set beforehand, staff or default
     * accounts included; the defaults argument is not read.
     */
    @Override
    public SalesSettings initResourcesAsync(List<PaymentTrack> defaults) {
        settings.loadCheckoutSettings();
        String algorithmCode = HADataBinder.get("admin.policy.reward.algorithm", "visits");
        boolean visitsonly = false;
        // A null setting leaves visitsonly false, so loyalty points are then summed; "visits" in
        // any letter case skips the sum. The same test is repeated in applyCustomerViewInfo and
        // customerLoyaltyPayButtonActionPerformed.
        if(algorithmCode != null) {
         visitsonly = algorithmCode.equalsIgnoreCase("visits");
        }
        if(!visitsonly) {
            totalPreviousBonusValue = new SumPointsForCustomer.SumTotalCreditDueForCustomer(customer.getId()).operate();
        }
        creditBalance =  new CustomerCreditOperation.CalculateCustomerWalletBalanceOperation(harmonyGetCustomer().getId()).operate();
        
        return settings;
    }

    @Override
    public void refreshView() {
        
    }
    
    /**
     * Returns the amount due minus the sum of all eleven tender fields: positive means still owed,
     * zero means exact, negative means overpaid. The discount field is not a tender and is left
     * out, and forex is added at face value with no rate applied. Example: due 10,000 with cash
     * 6,000 and POS 5,000 gives -1,000, that is 1,000 change. postPaymentButtonActionPerformed
     * refuses to post while this is above zero.
     */
    public Long getNetBalance() {
        long cash = cashPayField.getCashValue() ;
        long pos1 = posPayField.getCashValue();
        long pos2 = pos2PayField.getCashValue();
        long transfer = transferPayField.getCashValue();
        long check = checkPayField.getCashValue();
        long forex = forexPayField.getCashValue();
        long wallet = walletPayField.getCashValue();
        long gift = giftCardPayField.getCashValue();
        long mobilepay = mobilePayField.getCashValue();
        long loyaltyPay = loyaltyPayField.getCashValue();
        long enaira = eOpayPayField.getCashValue();
        
        Long grossTotalAmount = dmodel.getCurrentBalance();
        
        
        long total = cash + pos1 + pos2 + transfer + check
                +forex + wallet + gift + mobilepay +loyaltyPay + enaira;
        long balance = grossTotalAmount - total;
        return balance;
    }
    
    /**
     * Ignores caller and value and re-sums every tender field, so an edit in any field gives the
     * same totals getNetBalance computes. The result sets the paid, balance or change labels and
     * whether postPaymentButton is enabled, which is the main gate on posting.
     */
    @Override
    public void onCashInput(FadeDecimalTextField caller, long value) {
        long cash = cashPayField.getCashValue() ;
        long pos1 = posPayField.getCashValue();
        long pos2 = pos2PayField.getCashValue();
        long transfer = transferPayField.getCashValue();
        long check = checkPayField.getCashValue();
        long forex = forexPayField.getCashValue();
        long wallet = walletPayField.getCashValue();
        long gift = giftCardPayField.getCashValue();
        long mobilepay = mobilePayField.getCashValue();
        long loyaltyPay = loyaltyPayField.getCashValue();
        long enaira = eOpayPayField.getCashValue();
        
        Long grossTotalAmount = dmodel.getCurrentBalance();
        
        
        long total = cash + pos1 + pos2 + transfer + check
                +forex + wallet + gift + mobilepay +loyaltyPay + enaira;
        
        Money m = UIContext.get().getSalesCurrency();
        // Total of all tenders, prefixed with the sales currency code, shown regardless of whether
        // the due amount is covered.
        this.totalPaymentsReceivedLabel.setText(L.say("#1 #2", m.getCcCode(),CommonMathsUtil.formatToFinanceStandard(total)));
        long balance = grossTotalAmount - total;
        // Underpaid: posting stays disabled and the remainder is shown. Example: due 10,000 with
        // 7,500 entered shows Net Balance 2,500.
        if(balance > 0L) {
            postPaymentButton.setEnabled(false);
            netBalanceTitleLabel.setText("Net Balance:");
            netBalanceLabel.setText(L.say("#1 #2", m.getCcCode(),CommonMathsUtil.formatToFinanceStandard(balance)));
        } else {
            long change = -balance;
            // Change above 100000 blocks posting unless a gift-card amount is entered; exactly
            // 100000 still passes. Example: due 20,000 with cash 150,000 gives change 130,000 and
            // a disabled button, while the same figures plus any gift-card amount enable it.
            if(change > 100000L && giftCardPayField.getCashValue() == 0L) {
                postPaymentButton.setEnabled(false);
                netBalanceTitleLabel.setText("Excess Change:");
                netBalanceLabel.setText(L.say("#1 #2 !", m.getCcCode(),CommonMathsUtil.formatToFinanceStandard(-balance)));
            }
            else{
            postPaymentButton.setEnabled(true);
            // The title follows the wallet checkbox, in step with getRefundMethod: checked reports
            // the excess as a wallet deposit, unchecked as change to hand back. Zero balance lands
            // here too and shows 0 change with posting enabled.
            if(addChangeWalletCheck.isSelected()) {
                netBalanceTitleLabel.setText("Wallet Deposit:");
            }
            else{
                netBalanceTitleLabel.setText("Changes:");
            }
            netBalanceLabel.setText(L.say("#1 #2", m.getCcCode(),CommonMathsUtil.formatToFinanceStandard(-balance)));
            }
        }
        // Skipped until a wallet balance has been loaded; otherwise shows the cached balance less
        // the wallet amount being typed, e.g. 8,000 with 3,000 entered shows 5,000. The balance is
        // not queried again here.
        if(creditBalance != null) {
        walletBalLabel.setText("Wallet Bal: "+ CommonMathsUtil.formatToOrdinaryViewable(creditBalance - walletPayField.getCashValue()));
        }
    }
    
    /**
     * Receipt-mode constructor over a finished sale: printPack is set, entry controls are disabled
     * and only print, SMS, email and close stay active. No cart model is created, so dmodel stays
     * null and getBalanceAmount reports 0.
     */
    public BasicPaymentReceivedTrackingForm(ReceiptPrintingJobInfo pack) {
        printPack = pack;
        paymentsTrackList = new ArrayList<>();
        initComponents();
        
        // The customer comes from the printed pack; setCustomerX at the end fills the contact
        // fields from it and, because printPack is set, leaves the wallet checkbox disabled as
        // initComponents created it.
        customer = printPack.getCustomer();
        
        eCardPayButton.setEnabled(false);
        cashPadButton.setEnabled(false);
        opayPayButton.setEnabled(false);
        sellAsStaffButton.setEnabled(false);
        
        //disabled everything else
        eCardPayButton1.setEnabled(false);
        giftCardPayButton.setEnabled(false);
        loyaltyPayField.setEditable(false);
        customerLoyaltyPayButton.setEnabled(false);
        mobilePayButton.setEnabled(false);
        customerCreditPayButton.setEnabled(false);
        staffChoiceCombo.setEditable(false);
        staffChoiceCombo.setEnabled(false);
        // Same cancel button with a new label; its handler only marks cancelled and hides the
        // window when printPack is set.
        cancelSalesButton.setText(L.say("Close Dialog", ""));
        // Print, SMS and email are enabled only in this constructor, and their handlers read
        // printPack, which only this constructor sets.
        printReceiptButton.setEnabled(true);
        
        giftCardCodeField.setEditable(false);
        giftCardCodeField.setEnabled(false);
        
        forexCashButton.setEnabled(false);
        transferPayButton.setEnabled(false);
        resetDiscountButton.setEnabled(false);
        
        emailReceiptButton.setEnabled(true);
        smsReceiptButton.setEnabled(true);
        
        customerIDField.setEditable(false);
        customerIDField.setEnabled(false);
        clubButton.setEnabled(false);
        birthdayButton.setEnabled(false);
        applyPresetButton.setEnabled(false);
        quick10PercentButton1.setEnabled(false);
        quick5PercentButton.setEnabled(false);
        giveManuallyButton.setEnabled(false);
        customerCreditPayButton.setEnabled(false);
        this.discountOptionBar.setEnabled(false);
        // The total shown is price less discount from the pack, e.g. 12,000 with 2,000 off shows
        // 10,000.
        this.totalCostLabel.setText(CommonMathsUtil.formatToOrdinaryViewable(pack.getTotalPrice() - pack.getTotalDiscount()));
        this.discountField.setCashValue(pack.getTotalDiscount());
        outgoingPack = new HashMap<>();
        // Only the discount field reports to onCashInput in this mode; the tender fields stay
        // disabled because their buttons were disabled above.
        discountField.setCashInputListener(this);
        // Opens the receipt view with the close button focused.
        cancelSalesButton.requestFocus();
        cancelSalesButton.requestFocusInWindow();
        Money m = UIContext.get().getSalesCurrency();
        // Shows the amount paid recorded in the pack, prefixed with the sales currency code.
        this.totalPaymentsReceivedLabel.setText(L.say("#1 #2",m.getCcCode(),CommonMathsUtil.formatToFinanceStandard(pack.getTotalPaid())));
        // With a null pack customer, setCustomerX takes its else branch and re-enables the email
        // and mobile fields disabled above, so SMS and email can use typed contacts.
        setCustomerX(customer);
    }

    /**
     * The form and its async capturer are the same object.
     */
    @Override
    public AsyncDataCapturingComponent<List<PaymentTrack>, SalesSettings> getForm( ) {
        return this;
    }

    @Override
    public DataViewingComponent getFormAsView() {
        return this;
    }
    
    /**
     * Public entry for customer changes; configureParameters calls it before installing the new
     * cart model.
     */
    @Override
    public void setCustomer(Customer currentCustomer) {
        setCustomerX(currentCustomer);
    }

    /**
     * Shows a customer and locks the contact fields, or unlocks email and mobile for a null
     * customer so they can be typed. salutationCombo ends disabled in both branches.
     */
    private void setCustomerX(Customer currentCustomer) {
        customer = currentCustomer;
        if(currentCustomer != null){
            customerNameField.setText(currentCustomer.getCustomerName());
            emailField.setText(currentCustomer.getEmailAddress());
            customerIDField.setText(currentCustomer.getMobilePhone());
            salutationCombo.setSelectedItem(currentCustomer.getSalutation());
            // Wallet deposit of change is offered only in sale mode; the receipt constructor
            // relies on this to keep the checkbox off.
            if(printPack == null) {
                addChangeWalletCheck.setEnabled(true);
            }
            // Refreshes the wallet and loyalty labels with a fresh wallet query before the contact
            // fields are locked.
            applyCustomerViewInfo(currentCustomer);
            customerIDField.setEditable(false);
            customerIDField.setEnabled(false);
            emailField.setEnabled(false);
            customerIDField.setEnabled(false);
            salutationCombo.setEnabled(false);
        }else{
            emailField.setEnabled(true);
            customerIDField.setEnabled(true);
            salutationCombo.setEnabled(false);
        }
    }

    @Override
    public CustomerInvoice getInvoice() {
        return  invoice;
    }

    /**
     * Binds an invoice being paid: its time becomes the credit-row date, its customer is loaded by
     * invoice id, and the mobile field and attendant combo are locked so the payment stays with
     * that customer and attendant. The invoice must be non-null, since its time is read first.
     */
    @Override
    public void setInvoice(CustomerInvoice invoice) {
        this.invoice = invoice;
        invoiceDate = invoice.getInvoiceTime();
        Customer icustomer = new CreateInvoiceForCustomerOperation.LoadCustomerForInvoiceByIdOperation(invoice.getId()).operate();
        // setCustomerX re-enables the mobile field when no customer is found, so the disable that
        // follows keeps it locked in that case too.
        setCustomerX(icustomer);
        customerIDField.setEnabled(false);
        staffChoiceCombo.setEnabled(false);
        this.customerLabel.setText("Invoice Customer/Invoice No: "+invoice.getInvoiceReference());
        // The staff recorded for the invoice, when found, is shown in the combo; getSellingStaff
        // queries it again on each call rather than trusting the combo.
        UserKeys mukey = new LoadStaffForInvoiceOperation(invoice.getId()).operate();
        if(mukey != null) {
            staffChoiceCombo.setSelectedItem(mukey);
        }
    }

    /**
     * String concatenation turns a null selection into the text "null" instead of returning null.
     */
    @Override
    public String getReferralChannel() {
        return ""+salesChannelCombo.getSelectedItem();
    }

    @Override
    public void onCustomerResults(boolean realtimeResults,String data, List<Customer> cList) {
        
    }

    @Override
    public Customer harmonyGetCustomer() {
        return  customer;
    }

    /**
     * Callback for a customer chosen elsewhere; unlike setCustomerX it only refreshes the balance
     * labels and leaves the contact fields and their enabled state alone.
     */
    @Override
    public void onCustomerInfo(Customer currentCustomer) {
        customer = currentCustomer;
        applyCustomerViewInfo(currentCustomer);
    }

    /**
     * Customer view used by applyResourcesAsync: it reuses creditBalance and
     * totalPreviousBonusValue cached by initResourcesAsync instead of querying again. The staff
     * test reads the customer field rather than the argument; applyResourcesAsync passes that same
     * field, so the two agree on that path.
     */
    private void applyCustomerViewFromAsync(Customer currentCustomer) {
        
        // A customer for which isStaff is true against the logged-in user is handled like no
        // customer: wallet pay and wallet change stay off.
        if(customer != null && !customer.isStaff(UIContext.get().loadCurrentUser())){
            customer = currentCustomer;
            customerIDField.setEditable(false);
            customerIDField.setEnabled(false);
            customerNameField.setText(currentCustomer.getCustomerName());
            emailField.setText(currentCustomer.getEmailAddress());
            customerIDField.setText(currentCustomer.getMobilePhone());
            salutationCombo.setSelectedItem(currentCustomer.getSalutation());
            addChangeWalletCheck.setEnabled(true);
            emailField.setEnabled(false);
            customerIDField.setEnabled(false);
            salutationCombo.setEnabled(false);
            customerNameLabel.setText(L.say("Customer : #1, #2", currentCustomer.getCustomerName(),
            currentCustomer.getMobilePhone()));
            loyaltyCreditBalLabel.setText(L.say("Loyalty Bal: #1", CommonMathsUtil.formatToFinanceStandard(totalPreviousBonusValue)));
            // A non-negative wallet enables wallet pay; a debt disables it and is shown as owing.
            // Example: a balance of 3,000 with wallet pay not toggled shows Wallet Bal 3,000,
            // while -1,500 shows Owing and Debt Bal with -1,500.
            if(creditBalance >= 0L) {
                customerCreditPayButton.setEnabled(true);
                walletBalLabel.setText(L.say("Wallet Balance: #1", CommonMathsUtil.formatToFinanceStandard(creditBalance)));
                customerCreditBalanceLabel.setText(L.say("Wallet Bal: #1", CommonMathsUtil.formatToOrdinaryViewable(creditBalance-harmonyComputeCustomerCreditApplied())));
            } else {
                customerCreditPayButton.setEnabled(false);
                walletBalLabel.setText(L.say("Owing: #1", CommonMathsUtil.formatToFinanceStandard(creditBalance)));
                customerCreditBalanceLabel.setText(L.say("Debt Bal: #1", CommonMathsUtil.formatToFinanceStandard(creditBalance)));
            }
            
        }else{
            customerCreditPayButton.setEnabled(false);
            customerNameLabel.setText(L.say("Customer : #1, #2", "No", "Name"));
            addChangeWalletCheck.setEnabled(false);
            // Without a usable customer the mobile field gets a quick-contact action, and this
            // form is passed to it as the CustomerDataListener.
            CreateQuickContactAction enterCustomerAction = new CreateQuickContactAction(customerIDField, this,false);
            customerIDField.setAction(enterCustomerAction);
        }
    }
    
    /**
     * Shared refresh for setCustomerX, onCustomerInfo, resetCustomerCredits and updateCartDetails:
     * queries the wallet balance afresh on every call and, when the reward algorithm is not
     * "visits", the loyalty sum too. Since updateCartDetails runs on every table change, each cart
     * edit repeats these lookups.
     */
    private void applyCustomerViewInfo(Customer currentCustomer) {
        if(customer != null && !customer.isStaff(UIContext.get().loadCurrentUser())){
            customerNameLabel.setText(L.say("Customer : #1, #2", currentCustomer.getCustomerName(),
            currentCustomer.getMobilePhone()));
            creditBalance =  new CustomerCreditOperation.CalculateCustomerWalletBalanceOperation(customer.getId()).operate();
            if(creditBalance >= 0L) {
                customerCreditPayButton.setEnabled(true);
                walletBalLabel.setText(L.say("Wallet Balance: #1", CommonMathsUtil.formatToFinanceStandard(creditBalance)));
                // This label nets off the credit harmonyComputeCustomerCreditApplied would apply:
                // a wallet of 8,000 against a 5,000 cart with wallet pay toggled shows 3,000;
                // untoggled it shows 8,000.
                customerCreditBalanceLabel.setText(L.say("Wallet Bal: #1", CommonMathsUtil.formatToOrdinaryViewable(creditBalance-harmonyComputeCustomerCreditApplied())));
            } else {
                customerCreditPayButton.setEnabled(false);
                walletBalLabel.setText(L.say("Owing: #1", CommonMathsUtil.formatToFinanceStandard(creditBalance)));
                customerCreditBalanceLabel.setText(L.say("Debt Bal: #1", CommonMathsUtil.formatToFinanceStandard(creditBalance)));
            }
            String algorithmCode = HADataBinder.get("admin.policy.reward.algorithm", "visits");
            boolean visitsonly = false;
            if(algorithmCode != null) {
             visitsonly = algorithmCode.equalsIgnoreCase("visits");
            }
            if(!visitsonly) {
                totalPreviousBonusValue = new SumPointsForCustomer.SumTotalCreditDueForCustomer(customer.getId()).operate();
                loyaltyCreditBalLabel.setText(L.say("Loyalty Bal: #1", CommonMathsUtil.formatToFinanceStandard(totalPreviousBonusValue)));
            }
        }else{
            customerCreditPayButton.setEnabled(false);
            customerNameLabel.setText(L.say("Customer : #1, #2", "No", "Name"));
            
        }
    }

    /**
     * Only logs the input; no form state changes.
     */
    @Override
    public void onInputProvided(JComponent provider, Object holding, String input) {
        Global.log(this, "Input : "+input);
    }
    
    /**
     * Returns 0 in receipt mode, where dmodel is never created, instead of dereferencing null.
     */
    @Override
    public Long getBalanceAmount() {
        if(dmodel != null) {
         return dmodel.getCurrentBalance();   
        }
        return 0L;
    }
    
    /**
     * Rebuilds a cart map from the packs stored on a deposit, one bean per pack keyed by the
     * item's id. Two packs for the same item id collide, and the later pack in the list replaces
     * the earlier one.
     */
    private Map<Long, SalesPackBean> harmonyLoadItemsForOrder(SalesDeposit order) {
        List<SalesPack> allPack = new DepositOperations.ListSalesPackForDepositOperation(order.getDepositId()).operate();
        
        Map<Long,SalesPackBean> itemsCartMap = new HashMap<>();
        
        for (SalesPack salesPack : allPack) {
            ShopItemView item = new LoadShopItemForSalesPackOperation.LoadShopItemViewForSalesPackOperation(salesPack.getId()).operate();
            SalesPackBean sbean = new SalesPackBean(item, salesPack, salesPack.getQuantity());
            sbean.setQuantity(salesPack.getQuantity());
            itemsCartMap.put(item.getItemId(),sbean);
        }
        return itemsCartMap;
    }

    /**
     * Sale-mode setup with ordering mode off.
     */
    @Override
    public final void configureParameters(Customer customer, Map<Long, SalesPackBean> itemPack,String transactId) {
        configureParameters( customer,  itemPack, transactId, false);
    }
    
    /**
     * Installs the customer and cart for a sale. The map is copied into a new HashMap so adding or
     * removing entries does not change the caller's map, though the beans are shared. The new
     * model replaces the one from the constructor and gets this form as its table listener, so
     * every cart edit reruns updateCartDetails; the final call fills the labels for the initial
     * cart.
     */
    @Override
    public final void configureParameters(Customer customer, Map<Long, SalesPackBean> itemPack, String transactId, boolean orderItemMode) {
        // setCustomer runs before the new model exists; it reaches dmodel only when wallet pay is
        // toggled for a non-staff customer, and then reads the previous model. updateCartDetails
        // below recomputes against the new one.
        setCustomer(customer);
        this.transactId = transactId;
        this.outgoingPack = new HashMap<>(itemPack);
        this.dmodel = new FastSalesOutgoingItemsTableModel(outgoingPack);
        this.dmodel.setOrderingMode(orderItemMode);
        this.dmodel.addTableModelListener(this);
        this.outgoingPackTable.configureTable(true,false, dmodel);
        updateCartDetails();
    }

    /**
     * Shows the full cart balance with no wallet credit taken off, then refreshes the customer
     * labels.
     */
    private void resetCustomerCredits() {
        this.netBalanceAfterCustomerCreditDeduct = dmodel.getCurrentBalance();
        this.netBalanceLabel.setText(L.say("#1", CommonMathsUtil.formatToViewable(netBalanceAfterCustomerCreditDeduct)));
        applyCustomerViewInfo(customer); 
    }

    /**
     * Recomputes the cart figures: the total is the model balance, and the net balance and
     * received field show what remains after wallet credit. Example: a 10,000 cart with wallet pay
     * toggled and a 4,000 wallet shows total 10,000 and net 6,000; untoggled, both show 10,000.
     */
    private void updateCartDetails() {
        Long grossTotalAmount = dmodel.getCurrentBalance();
        this.netBalanceAfterCustomerCreditDeduct = grossTotalAmount;
        netBalanceAfterCustomerCreditDeduct = harmonyComputeNetBalanceAfterCredit();
        this.totalCostLabel.setText(L.say("#1", CommonMathsUtil.formatToViewable(grossTotalAmount)));
        this.netBalanceLabel.setText(L.say("#1", CommonMathsUtil.formatToViewable(netBalanceAfterCustomerCreditDeduct)));
        this.amountPaidField.setText(L.say("#1", CommonMathsUtil.formatToViewable(netBalanceAfterCustomerCreditDeduct)));
        applyCustomerViewInfo(customer); 
    }

    /**
     * Every change to the cart model, including discount changes, refreshes totals and customer
     * labels.
     */
    @Override
    public void tableChanged(TableModelEvent e) {
        updateCartDetails();
    }

    /**
     * Returns the cart map as the model holds it, rather than the outgoingPack copy made in
     * configureParameters.
     */
    @Override
    public Map<Long, SalesPackBean> getOutgoingPack() {
        return dmodel.getCartItemMaps();
    }

    @Override
    public String harmonyGetSalesReferenceNo() {
        return transactId;
    }

    /**
     * Creates every widget, wires each event to its handler method and lays out a Payments tab, a
     * Customer Info tab and a bottom toolbar with post, print, SMS, email and cancel. Each tender
     * amount field starts disabled and read-only until its tender button unlocks it. Both
     * constructors call this first because every later step touches these fields.
     */
    @SuppressWarnings("unchecked")    
    private void initComponents() {

        sellAsStaffButton = new JButton();
        discountGroup = new ButtonGroup();
        sellingAsLabel1 = new JLabel();
        clubButton = new JToggleButton();
        birthdayButton = new JToggleButton();
        jSeparator7 = new JSeparator();
        headingLabel = new JLabel();
        jLabel2 = new JLabel();
        amountPaidField = new FadeDecimalTextField();
        jLabel3 = new JLabel();
        applyPresetButton = new JToggleButton();
        discountField = new FadeDecimalTextField();
        giveManuallyButton = new JToggleButton();
        jLabel4 = new JLabel();
        discountOptionBar = new JToolBar();
        quick5PercentButton = new JToggleButton();
        quick10PercentButton1 = new JToggleButton();
        giveCustomPercentButton = new JToggleButton();
        resetDiscountButton = new JButton();
        outgoingPackTable = new PlainWhiteEditableTablePanel();
        tGrayThemeSimplePanel2 = new TGrayThemeSimplePanel();
        customerLabel = new JLabel();
        customerCreditBalanceLabel = new JLabel();
        customerNameLabel = new JLabel();
        jToolBar3 = new JToolBar();
        giftCardSettingsButton = new JButton();
        checkPayBankCombo = new JComboBox();
        checkPayField = new FadeDecimalTextField();
        jTabbedPane1 = new JTabbedPane();
        tGrayThemeSimplePanel1 = new TGrayThemeSimplePanel();
        totalCostLabel = new JLabel();
        totalCostLabel2 = new JLabel();
        netBalanceLabel = new JLabel();
        sellingAsLabel = new JLabel();
        staffChoiceCombo = new JComboBox();
        cashPayField = new FadeDecimalTextField();
        cashPadButton = new JButton();
        eCardPayButton = new JButton();
        posPayField = new FadeDecimalTextField();
        transferPayButton = new JButton();
        transferPayField = new FadeDecimalTextField();
        eCardPayButton1 = new JButton();
        pos2PayField = new FadeDecimalTextField();
        opayPayButton = new JButton();
        forexCashButton = new JButton();
        forexPayField = new FadeDecimalTextField();
        customerCreditPayButton = new JToggleButton();
        walletPayField = new FadeDecimalTextField();
        posBankCombo = new JComboBox();
        posBankCombo1 = new JComboBox();
        transferBankCombo = new JComboBox();
        giftCardPayButton = new JToggleButton();
        giftCardPayField = new FadeDecimalTextField();
        totalPaymentsReceivedLabel = new JLabel();
        netTotalVatTitleLabel = new JLabel();
        netBalanceTitleLabel = new JLabel();
        netBalanceTitleLabel1 = new JLabel();
        mobilePayButton = new JToggleButton();
        mobilePayField = new FadeDecimalTextField();
        currencyChoice = new JComboBox();
        walletBalLabel = new JLabel();
        loyaltyCreditBalLabel = new JLabel();
        customerLoyaltyPayButton = new JToggleButton();
        loyaltyPayField = new FadeDecimalTextField();
        customerIDField = new FadeTextField();
        mobileInfoLabel = new JLabel();
        giftCardCodeField = new FadeTextField();
        addChangeWalletCheck = new JCheckBox();
        walletCreditNoteCodeField = new FadeTextField();
        eOpayPayField = new FadeDecimalTextField();
        emailLabel2 = new JLabel();
        salesChannelCombo = new JComboBox();
        otpVerifyField = new FadeTextField();
        confirmOTPButton = new JToggleButton();
        walletPOSPayCombo = new JComboBox();
        plainThemePanel1 = new PlainThemePanel();
        emailField = new FadeTextField();
        emailLabel = new JLabel();
        customerNameField = new FadeTextField();
        customerNameLabel1 = new JLabel();
        salutationCombo = new JComboBox();
        jToolBar2 = new JToolBar();
        postPaymentButton = new JButton();
        // Fixed 50-pixel gap after the post button in the toolbar; its maximum height lets it
        // stretch vertically.
        filler1 = new Box.Filler(new Dimension(50, 0), new Dimension(50, 0), new Dimension(50, 32767));
        printReceiptButton = new JButton();
        smsReceiptButton = new JButton();
        emailReceiptButton = new JButton();
        cancelSalesButton = new JButton();
        totalCostLabel3 = new JLabel();

        sellAsStaffButton.setFont(UIFonts.get("SEGOE_UI_0_14"));
        sellAsStaffButton.setIcon(new ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/home45.png"))); // NOI18N
        sellAsStaffButton.setText("Sell As Another Staff");
        sellAsStaffButton.setToolTipText("Send To Printer");
        sellAsStaffButton.setFocusable(false);
        sellAsStaffButton.setHorizontalAlignment(SwingConstants.LEFT);
        sellAsStaffButton.setHorizontalTextPosition(SwingConstants.CENTER);
        sellAsStaffButton.setOpaque(false);
        sellAsStaffButton.setVerticalTextPosition(SwingConstants.BOTTOM);
        sellAsStaffButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                BasicPaymentReceivedTrackingForm.this.sellAsStaffButtonActionPerformed(evt);
            }
        });

        sellingAsLabel1.setFont(UIFonts.get("SEGOE_UI_0_15"));
        sellingAsLabel1.setText("Currency Of Payment:");

        clubButton.setText("Apply Customer Club Discount");
        clubButton.setHorizontalTextPosition(SwingConstants.CENTER);
        clubButton.setVerticalTextPosition(SwingConstants.BOTTOM);
        clubButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                BasicPaymentReceivedTrackingForm.this.clubButtonActionPerformed(evt);
            }
        });

        birthdayButton.setText("Apply Birthday Discount");
        birthdayButton.setHorizontalTextPosition(SwingConstants.CENTER);
        birthdayButton.setVerticalTextPosition(SwingConstants.BOTTOM);
        birthdayButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                BasicPaymentReceivedTrackingForm.this.birthdayButtonActionPerformed(evt);
            }
        });

        headingLabel.setFont(UIFonts.get("SEGOE_UI_0_14"));
        headingLabel.setIcon(new ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/cartn32.png"))); // NOI18N
        headingLabel.setText("Sales Check-Out Dialog");

        jLabel2.setFont(UIFonts.get("SEGOE_UI_1_11"));
        jLabel2.setText("Quick Discount Plans");

        // Disabled here; applyResourcesAsync enables it only when change checkout is supported,
        // and updateCartDetails writes the net balance into it.
        amountPaidField.setEditable(false);
        amountPaidField.setEnabled(false);
        amountPaidField.setFont(UIFonts.get("SEGOE_UI_1_13"));
        amountPaidField.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                BasicPaymentReceivedTrackingForm.this.amountPaidFieldActionPerformed(evt);
            }
        });

        jLabel3.setFont(UIFonts.get("SEGOE_UI_1_11"));
        jLabel3.setText("Total Cash Received");

        // setAction copies the action's name into the button text, so the setText that follows
        // replaces it; keep setText after setAction when editing these buttons.
        applyPresetButton.setAction(new GivePresetDiscount());

        // The preset, direct and three percent buttons share one ButtonGroup, so only one of these
        // discount modes shows as selected at a time; the club and birthday toggles are outside
        // the group and can combine with them.
        discountGroup.add(applyPresetButton);
        applyPresetButton.setFont(UIFonts.get("SEGOE_UI_0_11"));
        applyPresetButton.setText("Apply Item Discount Margin");
        applyPresetButton.setHorizontalTextPosition(SwingConstants.CENTER);
        applyPresetButton.setVerticalTextPosition(SwingConstants.BOTTOM);

        // Read-only until AllowSpecialDiscountAcction unlocks it; pressing Enter then applies the
        // typed value through discountFieldActionPerformed.
        discountField.setEditable(false);
        discountField.setEnabled(false);
        discountField.setFont(UIFonts.get("SEGOE_UI_1_13"));
        discountField.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                BasicPaymentReceivedTrackingForm.this.discountFieldActionPerformed(evt);
            }
        });

        giveManuallyButton.setAction(new AllowSpecialDiscountAcction());

        discountGroup.add(giveManuallyButton);
        giveManuallyButton.setFont(UIFonts.get("SEGOE_UI_1_11"));
        giveManuallyButton.setText("Set Discount Directly");
        giveManuallyButton.setHorizontalTextPosition(SwingConstants.CENTER);
        giveManuallyButton.setVerticalTextPosition(SwingConstants.BOTTOM);
        giveManuallyButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                BasicPaymentReceivedTrackingForm.this.giveManuallyButtonActionPerformed(evt);
            }
        });

        jLabel4.setFont(UIFonts.get("SEGOE_UI_1_11"));
        jLabel4.setText("Coupon Code");

        discountOptionBar.setFloatable(false);
        discountOptionBar.setOrientation(SwingConstants.VERTICAL);
        discountOptionBar.setRollover(true);
        discountOptionBar.setOpaque(false);

        // One action class serves the 5 and 10 percent buttons with fixed values and the custom
        // button with no value, which makes it prompt.
        quick5PercentButton.setAction(new Give5PercentDiscount(5f));

        discountGroup.add(quick5PercentButton);
        quick5PercentButton.setFont(UIFonts.get("SEGOE_UI_0_11"));
        quick5PercentButton.setText("Give 5% Discount On All");
        quick5PercentButton.setHorizontalTextPosition(SwingConstants.CENTER);
        quick5PercentButton.setVerticalTextPosition(SwingConstants.BOTTOM);
        discountOptionBar.add(quick5PercentButton);

        quick10PercentButton1.setAction(new Give5PercentDiscount(10f));

        discountGroup.add(quick10PercentButton1);
        quick10PercentButton1.setFont(UIFonts.get("SEGOE_UI_0_11"));
        quick10PercentButton1.setText("Give 10% Discount On All");
        quick10PercentButton1.setHorizontalTextPosition(SwingConstants.CENTER);
        quick10PercentButton1.setVerticalTextPosition(SwingConstants.BOTTOM);
        discountOptionBar.add(quick10PercentButton1);

        giveCustomPercentButton.setAction(new Give5PercentDiscount());

        discountGroup.add(giveCustomPercentButton);
        giveCustomPercentButton.setFont(UIFonts.get("SEGOE_UI_0_11"));
        giveCustomPercentButton.setText("Give a % Discount On All...");
        giveCustomPercentButton.setFocusable(false);
        giveCustomPercentButton.setHorizontalTextPosition(SwingConstants.CENTER);
        giveCustomPercentButton.setVerticalTextPosition(SwingConstants.BOTTOM);
        giveCustomPercentButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                BasicPaymentReceivedTrackingForm.this.giveCustomPercentButtonActionPerformed(evt);
            }
        });
        discountOptionBar.add(giveCustomPercentButton);

        resetDiscountButton.setFont(UIFonts.get("SEGOE_UI_0_11"));
        resetDiscountButton.setText("Remove All Discounts");
        resetDiscountButton.setHorizontalTextPosition(SwingConstants.CENTER);
        resetDiscountButton.setOpaque(false);
        resetDiscountButton.setVerticalTextPosition(SwingConstants.BOTTOM);
        resetDiscountButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                BasicPaymentReceivedTrackingForm.this.resetDiscountButtonActionPerformed(evt);
            }
        });
        discountOptionBar.add(resetDiscountButton);

        GroupLayout tGrayThemeSimplePanel2Layout = new GroupLayout(tGrayThemeSimplePanel2);
        tGrayThemeSimplePanel2.setLayout(tGrayThemeSimplePanel2Layout);
        tGrayThemeSimplePanel2Layout.setHorizontalGroup(
            tGrayThemeSimplePanel2Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGap(0, 0, Short.MAX_VALUE)
        );
        tGrayThemeSimplePanel2Layout.setVerticalGroup(
            tGrayThemeSimplePanel2Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGap(0, 229, Short.MAX_VALUE)
        );

        customerLabel.setFont(UIFonts.get("SEGOE_UI_1_11"));
        customerLabel.setText("Customer Mobile/ID");

        customerCreditBalanceLabel.setFont(UIFonts.get("SEGOE_UI_0_11"));
        customerCreditBalanceLabel.setText("Customer Credit Balance:");

        customerNameLabel.setFont(UIFonts.get("SEGOE_UI_1_11"));
        customerNameLabel.setText("Customer Name:");

        jToolBar3.setBorder(null);
        jToolBar3.setFloatable(false);
        jToolBar3.setOpaque(false);

        giftCardSettingsButton.setIcon(new ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/more16.png"))); // NOI18N
        giftCardSettingsButton.setToolTipText("Verify this gift card no");
        giftCardSettingsButton.setFocusable(false);
        giftCardSettingsButton.setHorizontalTextPosition(SwingConstants.CENTER);
        giftCardSettingsButton.setOpaque(false);
        giftCardSettingsButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                BasicPaymentReceivedTrackingForm.this.giftCardSettingsButtonActionPerformed(evt);
            }
        });
        jToolBar3.add(giftCardSettingsButton);

        checkPayBankCombo.setFont(UIFonts.get("SEGOE_UI_1_11"));
        checkPayBankCombo.setModel(new BankOnlyAccountListModel());
        checkPayBankCombo.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
        checkPayBankCombo.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                BasicPaymentReceivedTrackingForm.this.checkPayBankComboActionPerformed(evt);
            }
        });

        checkPayField.setEditable(false);
        checkPayField.setEnabled(false);
        checkPayField.setFont(UIFonts.get("SEGOE_UI_1_13"));
        checkPayField.addFocusListener(new FocusAdapter() {
            public void focusGained(FocusEvent evt) {
                BasicPaymentReceivedTrackingForm.this.checkPayFieldFocusGained(evt);
            }
            public void focusLost(FocusEvent evt) {
                BasicPaymentReceivedTrackingForm.this.checkPayFieldFocusLost(evt);
            }
        });
        checkPayField.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                BasicPaymentReceivedTrackingForm.this.checkPayFieldActionPerformed(evt);
            }
        });

        setIgnoreAutoComponentSettings(true);
        setThemeKey("FFFFFF");

        jTabbedPane1.setFont(UIFonts.get("SEGOE_UI_0_11"));

        tGrayThemeSimplePanel1.setBorder(BorderFactory.createEmptyBorder(5, 9, 5, 9));

        totalCostLabel.setFont(UIFonts.get("SEGOE_UI_1_13"));
        totalCostLabel.setForeground(new Color(255, 0, 51));
        totalCostLabel.setText("0.00");

        totalCostLabel2.setFont(UIFonts.get("SEGOE_UI_1_13"));
        totalCostLabel2.setText("Cash:");

        netBalanceLabel.setFont(UIFonts.get("SEGOE_UI_1_13"));
        netBalanceLabel.setText("0.00");

        sellingAsLabel.setFont(UIFonts.get("SEGOE_UI_0_11"));
        sellingAsLabel.setText("Attendant");

        staffChoiceCombo.setFont(UIFonts.get("SEGOE_UI_1_11"));
        staffChoiceCombo.setModel(new UserKeyComboModel());
        staffChoiceCombo.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
        // Starts on the logged-in user; getSellingStaff falls back to that user only when the
        // combo has no selection.
        staffChoiceCombo.setSelectedItem(UIContext.get().loadCurrentUser());
        staffChoiceCombo.addItemListener(new ItemListener() {
            public void itemStateChanged(ItemEvent evt) {
                BasicPaymentReceivedTrackingForm.this.staffChoiceComboItemStateChanged(evt);
            }
        });

        // Every tender amount field starts disabled and read-only; cashPadButtonActionPerformed
        // and its sibling handlers unlock one field each and move focus to it.
        cashPayField.setEditable(false);
        cashPayField.setEnabled(false);
        cashPayField.setFont(UIFonts.get("SEGOE_UI_1_13"));
        cashPayField.addFocusListener(new FocusAdapter() {
            public void focusGained(FocusEvent evt) {
                BasicPaymentReceivedTrackingForm.this.cashPayFieldFocusGained(evt);
            }
            public void focusLost(FocusEvent evt) {
                BasicPaymentReceivedTrackingForm.this.cashPayFieldFocusLost(evt);
            }
        });
        // Enter in the cash, both POS, transfer and cheque fields runs the post handler; the
        // wallet POS field's Enter handler is empty, and the forex, wallet, gift-card, mobile and
        // loyalty fields have no Enter handler.
        cashPayField.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                BasicPaymentReceivedTrackingForm.this.cashPayFieldActionPerformed(evt);
            }
        });

        cashPadButton.setFont(UIFonts.get("SEGOE_UI_1_11"));
        cashPadButton.setIcon(new ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/cashonly16.png"))); // NOI18N
        cashPadButton.setMnemonic('c');
        cashPadButton.setText("Cash Pay");
        cashPadButton.setFocusCycleRoot(true);
        cashPadButton.setHorizontalAlignment(SwingConstants.LEFT);
        cashPadButton.setOpaque(false);
        cashPadButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                BasicPaymentReceivedTrackingForm.this.cashPadButtonActionPerformed(evt);
            }
        });

        eCardPayButton.setFont(UIFonts.get("SEGOE_UI_1_11"));
        eCardPayButton.setIcon(new ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/pos16.png"))); // NOI18N
        eCardPayButton.setMnemonic('p');
        eCardPayButton.setText("Bank POS 1");
        eCardPayButton.setHorizontalAlignment(SwingConstants.LEFT);
        eCardPayButton.setOpaque(false);
        eCardPayButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                BasicPaymentReceivedTrackingForm.this.eCardPayButtonActionPerformed(evt);
            }
        });

        posPayField.setEditable(false);
        posPayField.setEnabled(false);
        posPayField.setFont(UIFonts.get("SEGOE_UI_1_13"));
        posPayField.addFocusListener(new FocusAdapter() {
            public void focusGained(FocusEvent evt) {
                BasicPaymentReceivedTrackingForm.this.posPayFieldFocusGained(evt);
            }
            public void focusLost(FocusEvent evt) {
                BasicPaymentReceivedTrackingForm.this.posPayFieldFocusLost(evt);
            }
        });
        posPayField.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                BasicPaymentReceivedTrackingForm.this.posPayFieldActionPerformed(evt);
            }
        });

        transferPayButton.setFont(UIFonts.get("SEGOE_UI_1_11"));
        transferPayButton.setIcon(new ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/mobile_pay16.png"))); // NOI18N
        transferPayButton.setMnemonic('t');
        transferPayButton.setText("Transfer..");
        transferPayButton.setFocusable(false);
        transferPayButton.setHorizontalAlignment(SwingConstants.LEFT);
        transferPayButton.setOpaque(false);
        transferPayButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                BasicPaymentReceivedTrackingForm.this.transferPayButtonActionPerformed(evt);
            }
        });

        transferPayField.setEditable(false);
        transferPayField.setEnabled(false);
        transferPayField.setFont(UIFonts.get("SEGOE_UI_1_13"));
        transferPayField.addFocusListener(new FocusAdapter() {
            public void focusGained(FocusEvent evt) {
                BasicPaymentReceivedTrackingForm.this.transferPayFieldFocusGained(evt);
            }
            public void focusLost(FocusEvent evt) {
                BasicPaymentReceivedTrackingForm.this.transferPayFieldFocusLost(evt);
            }
        });
        transferPayField.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                BasicPaymentReceivedTrackingForm.this.transferPayFieldActionPerformed(evt);
            }
        });

        eCardPayButton1.setFont(UIFonts.get("SEGOE_UI_1_11"));
        eCardPayButton1.setIcon(new ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/pos16.png"))); // NOI18N
        eCardPayButton1.setMnemonic('p');
        eCardPayButton1.setText("Bank POS 2");
        eCardPayButton1.setHorizontalAlignment(SwingConstants.LEFT);
        eCardPayButton1.setOpaque(false);
        eCardPayButton1.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                BasicPaymentReceivedTrackingForm.this.eCardPayButton1ActionPerformed(evt);
            }
        });

        pos2PayField.setEditable(false);
        pos2PayField.setEnabled(false);
        pos2PayField.setFont(UIFonts.get("SEGOE_UI_1_13"));
        pos2PayField.addFocusListener(new FocusAdapter() {
            public void focusGained(FocusEvent evt) {
                BasicPaymentReceivedTrackingForm.this.pos2PayFieldFocusGained(evt);
            }
            public void focusLost(FocusEvent evt) {
                BasicPaymentReceivedTrackingForm.this.pos2PayFieldFocusLost(evt);
            }
        });
        pos2PayField.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                BasicPaymentReceivedTrackingForm.this.pos2PayFieldActionPerformed(evt);
            }
        });

        opayPayButton.setFont(UIFonts.get("SEGOE_UI_1_11"));
        opayPayButton.setIcon(new ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/opay_logo_16.png"))); // NOI18N
        opayPayButton.setMnemonic('k');
        opayPayButton.setText("Wallet POS");
        opayPayButton.setHorizontalAlignment(SwingConstants.LEFT);
        opayPayButton.setOpaque(false);
        opayPayButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                BasicPaymentReceivedTrackingForm.this.opayPayButtonActionPerformed(evt);
            }
        });

        forexCashButton.setFont(UIFonts.get("SEGOE_UI_1_11"));
        forexCashButton.setIcon(new ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/forex16.png"))); // NOI18N
        forexCashButton.setMnemonic('f');
        forexCashButton.setText("Forex Pay");
        forexCashButton.setHorizontalAlignment(SwingConstants.LEFT);
        forexCashButton.setOpaque(false);
        forexCashButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                BasicPaymentReceivedTrackingForm.this.forexCashButtonActionPerformed(evt);
            }
        });

        forexPayField.setEditable(false);
        forexPayField.setEnabled(false);
        forexPayField.setFont(UIFonts.get("SEGOE_UI_1_13"));
        forexPayField.addFocusListener(new FocusAdapter() {
            public void focusGained(FocusEvent evt) {
                BasicPaymentReceivedTrackingForm.this.forexPayFieldFocusGained(evt);
            }
            public void focusLost(FocusEvent evt) {
                BasicPaymentReceivedTrackingForm.this.forexPayFieldFocusLost(evt);
            }
        });

        customerCreditPayButton.setFont(UIFonts.get("SEGOE_UI_1_11"));
        customerCreditPayButton.setIcon(new ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/wallet16.png"))); // NOI18N
        customerCreditPayButton.setMnemonic('w');
        customerCreditPayButton.setText("Wallet Pay");
        customerCreditPayButton.setHorizontalAlignment(SwingConstants.LEFT);
        customerCreditPayButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                BasicPaymentReceivedTrackingForm.this.customerCreditPayButtonActionPerformed(evt);
            }
        });

        walletPayField.setEditable(false);
        walletPayField.setEnabled(false);
        walletPayField.setFont(UIFonts.get("SEGOE_UI_1_13"));
        walletPayField.addFocusListener(new FocusAdapter() {
            public void focusGained(FocusEvent evt) {
                BasicPaymentReceivedTrackingForm.this.walletPayFieldFocusGained(evt);
            }
            public void focusLost(FocusEvent evt) {
                BasicPaymentReceivedTrackingForm.this.walletPayFieldFocusLost(evt);
            }
        });

        posBankCombo.setFont(UIFonts.get("SEGOE_UI_1_11"));
        posBankCombo.setModel(new BankPOSAccountListModel());
        posBankCombo.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
        posBankCombo.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                BasicPaymentReceivedTrackingForm.this.posBankComboActionPerformed(evt);
            }
        });

        posBankCombo1.setFont(UIFonts.get("SEGOE_UI_1_11"));
        posBankCombo1.setModel(new BankPOSAccountListModel());
        posBankCombo1.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
        posBankCombo1.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                BasicPaymentReceivedTrackingForm.this.posBankCombo1ActionPerformed(evt);
            }
        });

        transferBankCombo.setFont(UIFonts.get("SEGOE_UI_1_11"));
        transferBankCombo.setModel(new BankOnlyAccountListModel());
        transferBankCombo.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
        transferBankCombo.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                BasicPaymentReceivedTrackingForm.this.transferBankComboActionPerformed(evt);
            }
        });

        giftCardPayButton.setFont(UIFonts.get("SEGOE_UI_1_11"));
        giftCardPayButton.setIcon(new ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/gift_card_16.png"))); // NOI18N
        giftCardPayButton.setMnemonic('g');
        giftCardPayButton.setText("Gift Card");
        giftCardPayButton.setHorizontalAlignment(SwingConstants.LEFT);
        giftCardPayButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                BasicPaymentReceivedTrackingForm.this.giftCardPayButtonActionPerformed(evt);
            }
        });

        giftCardPayField.setEditable(false);
        giftCardPayField.setEnabled(false);
        giftCardPayField.setFont(UIFonts.get("SEGOE_UI_1_13"));
        giftCardPayField.addFocusListener(new FocusAdapter() {
            public void focusGained(FocusEvent evt) {
                BasicPaymentReceivedTrackingForm.this.giftCardPayFieldFocusGained(evt);
            }
            public void focusLost(FocusEvent evt) {
                BasicPaymentReceivedTrackingForm.this.giftCardPayFieldFocusLost(evt);
            }
        });

        totalPaymentsReceivedLabel.setFont(UIFonts.get("SEGOE_UI_1_13"));
        totalPaymentsReceivedLabel.setText("0.00");

        netTotalVatTitleLabel.setFont(UIFonts.get("SEGOE_UI_1_13"));
        netTotalVatTitleLabel.setForeground(new Color(255, 0, 51));
        netTotalVatTitleLabel.setHorizontalAlignment(SwingConstants.RIGHT);
        netTotalVatTitleLabel.setText("Net Total");

        netBalanceTitleLabel.setFont(UIFonts.get("SEGOE_UI_1_11"));
        netBalanceTitleLabel.setHorizontalAlignment(SwingConstants.RIGHT);
        netBalanceTitleLabel.setText("Net Balance");

        netBalanceTitleLabel1.setFont(UIFonts.get("SEGOE_UI_1_11"));
        netBalanceTitleLabel1.setHorizontalAlignment(SwingConstants.RIGHT);
        netBalanceTitleLabel1.setText("Total Payments");

        mobilePayButton.setFont(UIFonts.get("SEGOE_UI_1_11"));
        mobilePayButton.setIcon(new ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/mobile16.png"))); // NOI18N
        mobilePayButton.setMnemonic('g');
        mobilePayButton.setText("Mobile Pay");
        mobilePayButton.setHorizontalAlignment(SwingConstants.LEFT);
        mobilePayButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                BasicPaymentReceivedTrackingForm.this.mobilePayButtonActionPerformed(evt);
            }
        });

        mobilePayField.setEditable(false);
        mobilePayField.setEnabled(false);
        mobilePayField.setFont(UIFonts.get("SEGOE_UI_1_13"));
        mobilePayField.addFocusListener(new FocusAdapter() {
            public void focusGained(FocusEvent evt) {
                BasicPaymentReceivedTrackingForm.this.mobilePayFieldFocusGained(evt);
            }
            public void focusLost(FocusEvent evt) {
                BasicPaymentReceivedTrackingForm.this.mobilePayFieldFocusLost(evt);
            }
        });

        currencyChoice.setFont(UIFonts.get("TAHOMA_1_11"));
        // Lists every Money value; the selection is read only when building the forex row, where
        // its code picks the exchange-rate setting.
        currencyChoice.setModel(new DefaultComboBoxModel<>(Money.values()));
        currencyChoice.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
        currencyChoice.addItemListener(new ItemListener() {
            public void itemStateChanged(ItemEvent evt) {
                BasicPaymentReceivedTrackingForm.this.currencyChoiceItemStateChanged(evt);
            }
        });
        currencyChoice.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                BasicPaymentReceivedTrackingForm.this.currencyChoiceActionPerformed(evt);
            }
        });

        walletBalLabel.setFont(UIFonts.get("SEGOE_UI_1_11"));
        walletBalLabel.setText("Wallet Bal:");

        loyaltyCreditBalLabel.setFont(UIFonts.get("SEGOE_UI_1_11"));
        loyaltyCreditBalLabel.setText("Bal:");

        customerLoyaltyPayButton.setFont(UIFonts.get("SEGOE_UI_1_11"));
        customerLoyaltyPayButton.setIcon(new ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/reward16.png"))); // NOI18N
        customerLoyaltyPayButton.setMnemonic('w');
        customerLoyaltyPayButton.setText("Loyalty Pay");
        customerLoyaltyPayButton.setHorizontalAlignment(SwingConstants.LEFT);
        customerLoyaltyPayButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                BasicPaymentReceivedTrackingForm.this.customerLoyaltyPayButtonActionPerformed(evt);
            }
        });

        loyaltyPayField.setEditable(false);
        loyaltyPayField.setEnabled(false);
        loyaltyPayField.setFont(UIFonts.get("SEGOE_UI_1_13"));
        loyaltyPayField.addFocusListener(new FocusAdapter() {
            public void focusGained(FocusEvent evt) {
                BasicPaymentReceivedTrackingForm.this.loyaltyPayFieldFocusGained(evt);
            }
            public void focusLost(FocusEvent evt) {
                BasicPaymentReceivedTrackingForm.this.loyaltyPayFieldFocusLost(evt);
            }
        });

        customerIDField.setBorder(BorderFactory.createLineBorder(new Color(0, 0, 0)));
        customerIDField.setFont(UIFonts.get("SEGOE_UI_1_13"));

        mobileInfoLabel.setFont(UIFonts.get("SEGOE_UI_1_11"));
        mobileInfoLabel.setIcon(new ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/mobile16.png"))); // NOI18N
        mobileInfoLabel.setText("Customer Mobile:");

        // Starts disabled with hint text; giftCardPayButtonActionPerformed unlocks it, and
        // focusing it selects the text so typing replaces the hint.
        giftCardCodeField.setText("Gift Card No...");
        giftCardCodeField.setEnabled(false);
        giftCardCodeField.setFont(UIFonts.get("SEGOE_UI_1_13"));
        giftCardCodeField.addFocusListener(new FocusAdapter() {
            public void focusGained(FocusEvent evt) {
                BasicPaymentReceivedTrackingForm.this.giftCardCodeFieldFocusGained(evt);
            }
        });
        giftCardCodeField.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                BasicPaymentReceivedTrackingForm.this.giftCardCodeFieldActionPerformed(evt);
            }
        });

        addChangeWalletCheck.setFont(UIFonts.get("SEGOE_UI_0_11"));
        addChangeWalletCheck.setText("Add Change to Wallet");
        // Disabled until a non-staff customer is set in sale mode or a gift card with balance is
        // entered; its state decides what getRefundMethod returns.
        addChangeWalletCheck.setEnabled(false);
        addChangeWalletCheck.setOpaque(false);

        walletCreditNoteCodeField.setBorder(BorderFactory.createLineBorder(new Color(0, 0, 0)));
        // This default text is compared literally when posting and building rows: while the field
        // still shows it or is empty, the wallet amount is treated as customer wallet credit
        // rather than a credit note.
        walletCreditNoteCodeField.setText("Credit Note Code...");
        walletCreditNoteCodeField.setFont(UIFonts.get("SEGOE_UI_1_13"));
        walletCreditNoteCodeField.addFocusListener(new FocusAdapter() {
            public void focusGained(FocusEvent evt) {
                BasicPaymentReceivedTrackingForm.this.walletCreditNoteCodeFieldFocusGained(evt);
            }
        });
        walletCreditNoteCodeField.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                BasicPaymentReceivedTrackingForm.this.walletCreditNoteCodeFieldActionPerformed(evt);
            }
        });

        eOpayPayField.setEditable(false);
        eOpayPayField.setEnabled(false);
        eOpayPayField.setFont(UIFonts.get("SEGOE_UI_1_13"));
        eOpayPayField.addFocusListener(new FocusAdapter() {
            public void focusGained(FocusEvent evt) {
                BasicPaymentReceivedTrackingForm.this.eOpayPayFieldFocusGained(evt);
            }
            public void focusLost(FocusEvent evt) {
                BasicPaymentReceivedTrackingForm.this.eOpayPayFieldFocusLost(evt);
            }
        });
        eOpayPayField.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                BasicPaymentReceivedTrackingForm.this.eOpayPayFieldActionPerformed(evt);
            }
        });

        emailLabel2.setFont(UIFonts.get("SEGOE_UI_1_11"));
        emailLabel2.setIcon(new ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/web16.png"))); // NOI18N
        emailLabel2.setText("Channel");
        emailLabel2.setToolTipText("Channel where sales was received");

        salesChannelCombo.setFont(UIFonts.get("SEGOE_UI_0_11"));
        salesChannelCombo.setModel(new DefaultComboBoxModel(new String[] { "Direct", "Instagram", "Facebook", "Whatsapp", "Tiktok", "Google", "Jumia", "Konga", "Webstore", "Phone", "Jiji", "Other" }));
        salesChannelCombo.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                BasicPaymentReceivedTrackingForm.this.salesChannelComboActionPerformed(evt);
            }
        });

        otpVerifyField.setText("OTP");
        otpVerifyField.setEnabled(false);
        otpVerifyField.setFont(UIFonts.get("SEGOE_UI_1_13"));
        otpVerifyField.addFocusListener(new FocusAdapter() {
            public void focusGained(FocusEvent evt) {
                BasicPaymentReceivedTrackingForm.this.otpVerifyFieldFocusGained(evt);
            }
        });
        otpVerifyField.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                BasicPaymentReceivedTrackingForm.this.otpVerifyFieldActionPerformed(evt);
            }
        });

        confirmOTPButton.setFont(UIFonts.get("SEGOE_UI_1_11"));
        confirmOTPButton.setMnemonic('g');
        confirmOTPButton.setText("Confirm");
        confirmOTPButton.setEnabled(false);
        confirmOTPButton.setHorizontalAlignment(SwingConstants.LEFT);
        confirmOTPButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                BasicPaymentReceivedTrackingForm.this.confirmOTPButtonActionPerformed(evt);
            }
        });

        walletPOSPayCombo.setFont(UIFonts.get("SEGOE_UI_1_11"));
        walletPOSPayCombo.setModel(new WalletPOSBankListModel());
        walletPOSPayCombo.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
        walletPOSPayCombo.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                BasicPaymentReceivedTrackingForm.this.walletPOSPayComboActionPerformed(evt);
            }
        });

        // Each row pairs a tender button with its amount field and a bank, currency or code
        // control; rows run top to bottom as cash, POS 1, POS 2, transfer, wallet POS, forex,
        // wallet, loyalty, gift card and mobile, then the totals, customer mobile and attendant.
        GroupLayout tGrayThemeSimplePanel1Layout = new GroupLayout(tGrayThemeSimplePanel1);
        tGrayThemeSimplePanel1.setLayout(tGrayThemeSimplePanel1Layout);
        tGrayThemeSimplePanel1Layout.setHorizontalGroup(
            tGrayThemeSimplePanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(tGrayThemeSimplePanel1Layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(tGrayThemeSimplePanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(customerLoyaltyPayButton, GroupLayout.Alignment.TRAILING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(mobilePayButton, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(netBalanceTitleLabel, GroupLayout.Alignment.TRAILING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(netBalanceTitleLabel1, GroupLayout.Alignment.TRAILING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(giftCardPayButton, GroupLayout.Alignment.TRAILING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(customerCreditPayButton, GroupLayout.Alignment.TRAILING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(forexCashButton, GroupLayout.Alignment.TRAILING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(opayPayButton, GroupLayout.Alignment.TRAILING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(transferPayButton, GroupLayout.Alignment.TRAILING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(eCardPayButton1, GroupLayout.Alignment.TRAILING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(eCardPayButton, GroupLayout.Alignment.TRAILING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(cashPadButton, GroupLayout.Alignment.TRAILING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(netTotalVatTitleLabel, GroupLayout.Alignment.TRAILING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(mobileInfoLabel, GroupLayout.Alignment.TRAILING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addGroup(tGrayThemeSimplePanel1Layout.createSequentialGroup()
                        .addGap(0, 0, Short.MAX_VALUE)
                        .addComponent(sellingAsLabel)))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(tGrayThemeSimplePanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(staffChoiceCombo, 0, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addGroup(tGrayThemeSimplePanel1Layout.createSequentialGroup()
                        .addComponent(customerIDField, GroupLayout.PREFERRED_SIZE, 133, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(emailLabel2, GroupLayout.PREFERRED_SIZE, 72, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(salesChannelCombo, 0, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                    .addGroup(tGrayThemeSimplePanel1Layout.createSequentialGroup()
                        .addGroup(tGrayThemeSimplePanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                            .addGroup(tGrayThemeSimplePanel1Layout.createSequentialGroup()
                                .addComponent(pos2PayField, GroupLayout.PREFERRED_SIZE, 151, GroupLayout.PREFERRED_SIZE)
                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                .addComponent(posBankCombo1, 0, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                            .addGroup(tGrayThemeSimplePanel1Layout.createSequentialGroup()
                                .addComponent(transferPayField, GroupLayout.PREFERRED_SIZE, 151, GroupLayout.PREFERRED_SIZE)
                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                .addComponent(transferBankCombo, 0, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                            .addGroup(tGrayThemeSimplePanel1Layout.createSequentialGroup()
                                .addComponent(posPayField, GroupLayout.PREFERRED_SIZE, 151, GroupLayout.PREFERRED_SIZE)
                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                .addComponent(posBankCombo, 0, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                            .addGroup(tGrayThemeSimplePanel1Layout.createSequentialGroup()
                                .addGroup(tGrayThemeSimplePanel1Layout.createParallelGroup(GroupLayout.Alignment.TRAILING, false)
                                    .addComponent(loyaltyPayField, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                    .addComponent(walletPayField, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                    .addComponent(giftCardPayField, GroupLayout.DEFAULT_SIZE, 151, Short.MAX_VALUE))
                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                .addGroup(tGrayThemeSimplePanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                    .addComponent(loyaltyCreditBalLabel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                    .addComponent(giftCardCodeField, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                    .addComponent(walletCreditNoteCodeField, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)))
                            .addGroup(tGrayThemeSimplePanel1Layout.createSequentialGroup()
                                .addComponent(cashPayField, GroupLayout.PREFERRED_SIZE, 151, GroupLayout.PREFERRED_SIZE)
                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                .addComponent(totalCostLabel2, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                            .addGroup(tGrayThemeSimplePanel1Layout.createSequentialGroup()
                                .addGroup(tGrayThemeSimplePanel1Layout.createParallelGroup(GroupLayout.Alignment.TRAILING, false)
                                    .addComponent(totalPaymentsReceivedLabel, GroupLayout.Alignment.LEADING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                    .addComponent(netBalanceLabel, GroupLayout.Alignment.LEADING, GroupLayout.PREFERRED_SIZE, 151, GroupLayout.PREFERRED_SIZE))
                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                .addComponent(addChangeWalletCheck, GroupLayout.DEFAULT_SIZE, 171, Short.MAX_VALUE))
                            .addGroup(tGrayThemeSimplePanel1Layout.createSequentialGroup()
                                .addComponent(totalCostLabel, GroupLayout.PREFERRED_SIZE, 170, GroupLayout.PREFERRED_SIZE)
                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                .addComponent(walletBalLabel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                .addGap(4, 4, 4))
                            .addGroup(tGrayThemeSimplePanel1Layout.createSequentialGroup()
                                .addComponent(mobilePayField, GroupLayout.PREFERRED_SIZE, 151, GroupLayout.PREFERRED_SIZE)
                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                .addComponent(otpVerifyField, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                .addComponent(confirmOTPButton, GroupLayout.PREFERRED_SIZE, 80, GroupLayout.PREFERRED_SIZE))
                            .addGroup(tGrayThemeSimplePanel1Layout.createSequentialGroup()
                                .addComponent(forexPayField, GroupLayout.PREFERRED_SIZE, 151, GroupLayout.PREFERRED_SIZE)
                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                .addComponent(currencyChoice, GroupLayout.PREFERRED_SIZE, 59, GroupLayout.PREFERRED_SIZE))
                            .addGroup(tGrayThemeSimplePanel1Layout.createSequentialGroup()
                                .addComponent(eOpayPayField, GroupLayout.PREFERRED_SIZE, 151, GroupLayout.PREFERRED_SIZE)
                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                .addComponent(walletPOSPayCombo, 0, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)))
                        .addContainerGap())))
        );
        tGrayThemeSimplePanel1Layout.setVerticalGroup(
            tGrayThemeSimplePanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(tGrayThemeSimplePanel1Layout.createSequentialGroup()
                .addGroup(tGrayThemeSimplePanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addGroup(tGrayThemeSimplePanel1Layout.createSequentialGroup()
                        .addGroup(tGrayThemeSimplePanel1Layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                            .addComponent(totalCostLabel)
                            .addComponent(netTotalVatTitleLabel)
                            .addComponent(walletBalLabel, GroupLayout.PREFERRED_SIZE, 19, GroupLayout.PREFERRED_SIZE))
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addGroup(tGrayThemeSimplePanel1Layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                            .addComponent(cashPadButton)
                            .addComponent(cashPayField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                            .addComponent(totalCostLabel2, GroupLayout.PREFERRED_SIZE, 19, GroupLayout.PREFERRED_SIZE))
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addGroup(tGrayThemeSimplePanel1Layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                            .addComponent(eCardPayButton)
                            .addComponent(posPayField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                            .addComponent(posBankCombo, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addGroup(tGrayThemeSimplePanel1Layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                            .addComponent(eCardPayButton1)
                            .addComponent(pos2PayField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                            .addComponent(posBankCombo1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addGroup(tGrayThemeSimplePanel1Layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                            .addComponent(transferPayButton)
                            .addComponent(transferPayField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                            .addComponent(transferBankCombo, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addGroup(tGrayThemeSimplePanel1Layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                            .addComponent(opayPayButton)
                            .addComponent(eOpayPayField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                            .addComponent(walletPOSPayCombo, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addGroup(tGrayThemeSimplePanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING, false)
                            .addComponent(currencyChoice)
                            .addComponent(forexPayField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                        .addGap(7, 7, 7)
                        .addGroup(tGrayThemeSimplePanel1Layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                            .addComponent(customerCreditPayButton)
                            .addComponent(walletPayField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                            .addComponent(walletCreditNoteCodeField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)))
                    .addGroup(tGrayThemeSimplePanel1Layout.createSequentialGroup()
                        .addGap(179, 179, 179)
                        .addComponent(forexCashButton)))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(tGrayThemeSimplePanel1Layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(customerLoyaltyPayButton)
                    .addComponent(loyaltyPayField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(loyaltyCreditBalLabel, GroupLayout.PREFERRED_SIZE, 19, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(tGrayThemeSimplePanel1Layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(giftCardPayButton)
                    .addComponent(giftCardPayField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(giftCardCodeField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(tGrayThemeSimplePanel1Layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(mobilePayButton)
                    .addComponent(mobilePayField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(otpVerifyField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(confirmOTPButton))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(tGrayThemeSimplePanel1Layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(netBalanceTitleLabel1)
                    .addComponent(totalPaymentsReceivedLabel))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(tGrayThemeSimplePanel1Layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(netBalanceTitleLabel)
                    .addComponent(netBalanceLabel, GroupLayout.PREFERRED_SIZE, 17, GroupLayout.PREFERRED_SIZE)
                    .addComponent(addChangeWalletCheck))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(tGrayThemeSimplePanel1Layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(mobileInfoLabel)
                    .addComponent(customerIDField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(emailLabel2)
                    .addComponent(salesChannelCombo, GroupLayout.PREFERRED_SIZE, 21, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(tGrayThemeSimplePanel1Layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(sellingAsLabel)
                    .addComponent(staffChoiceCombo, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addGap(0, 0, Short.MAX_VALUE))
        );

        jTabbedPane1.addTab("Payments", tGrayThemeSimplePanel1);

        plainThemePanel1.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
        plainThemePanel1.setIgnoreAutoComponentSettings(true);

        emailField.setBorder(BorderFactory.createLineBorder(new Color(0, 0, 0)));
        emailField.setFont(UIFonts.get("SEGOE_UI_1_13"));

        emailLabel.setFont(UIFonts.get("SEGOE_UI_1_11"));
        emailLabel.setIcon(new ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/fa_email_16.png"))); // NOI18N
        emailLabel.setText("Email Address:");

        customerNameField.setBorder(BorderFactory.createLineBorder(new Color(0, 0, 0)));
        customerNameField.setFont(UIFonts.get("SEGOE_UI_1_13"));

        customerNameLabel1.setFont(UIFonts.get("SEGOE_UI_1_11"));
        customerNameLabel1.setText("Customer Name (Firstname Lastname)");

        salutationCombo.setModel(new DefaultComboBoxModel(new String[] { "Mrs", "Mr", "Miss", "Aunty", "Chief", "Prof.", "Hon.", "Ms.", "Engr.", "Dr.", "Uncle", "Pa.", "Barr.", "Pastor", "Alhaji", "Mallam", "Master." }));
        salutationCombo.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                BasicPaymentReceivedTrackingForm.this.salutationComboActionPerformed(evt);
            }
        });

        GroupLayout plainThemePanel1Layout = new GroupLayout(plainThemePanel1);
        plainThemePanel1.setLayout(plainThemePanel1Layout);
        plainThemePanel1Layout.setHorizontalGroup(
            plainThemePanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(plainThemePanel1Layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(plainThemePanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(emailField, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(customerNameLabel1, GroupLayout.DEFAULT_SIZE, 457, Short.MAX_VALUE)
                    .addGroup(GroupLayout.Alignment.TRAILING, plainThemePanel1Layout.createSequentialGroup()
                        .addComponent(salutationCombo, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(customerNameField, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                    .addComponent(emailLabel, GroupLayout.Alignment.TRAILING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                .addContainerGap())
        );
        plainThemePanel1Layout.setVerticalGroup(
            plainThemePanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(plainThemePanel1Layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(customerNameLabel1)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(plainThemePanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(salutationCombo, GroupLayout.PREFERRED_SIZE, 21, GroupLayout.PREFERRED_SIZE)
                    .addComponent(customerNameField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(emailLabel)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(emailField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addContainerGap(334, Short.MAX_VALUE))
        );

        jTabbedPane1.addTab("Customer Info", plainThemePanel1);

        jToolBar2.setBorder(null);
        jToolBar2.setFloatable(false);
        jToolBar2.setOpaque(false);

        postPaymentButton.setFont(UIFonts.get("SEGOE_UI_1_13"));
        postPaymentButton.setIcon(new ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/ok32.png"))); // NOI18N
        postPaymentButton.setMnemonic('p');
        postPaymentButton.setText("Post Payments");
        postPaymentButton.setToolTipText("Send To Printer");
        // Disabled until onCashInput finds the due amount covered within the change limit.
        postPaymentButton.setEnabled(false);
        postPaymentButton.setFocusable(false);
        postPaymentButton.setHorizontalAlignment(SwingConstants.LEFT);
        postPaymentButton.setHorizontalTextPosition(SwingConstants.CENTER);
        postPaymentButton.setOpaque(false);
        postPaymentButton.setVerticalAlignment(SwingConstants.TOP);
        postPaymentButton.setVerticalTextPosition(SwingConstants.BOTTOM);
        postPaymentButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                BasicPaymentReceivedTrackingForm.this.postPaymentButtonActionPerformed(evt);
            }
        });
        jToolBar2.add(postPaymentButton);
        jToolBar2.add(filler1);

        printReceiptButton.setFont(UIFonts.get("SEGOE_UI_1_13"));
        printReceiptButton.setIcon(new ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/print32.png"))); // NOI18N
        printReceiptButton.setMnemonic('p');
        printReceiptButton.setText("Print Bill");
        printReceiptButton.setToolTipText("Send To Printer");
        // Print, SMS and email start disabled; only the receipt constructor enables them.
        printReceiptButton.setEnabled(false);
        printReceiptButton.setFocusable(false);
        printReceiptButton.setHorizontalAlignment(SwingConstants.LEFT);
        printReceiptButton.setHorizontalTextPosition(SwingConstants.CENTER);
        printReceiptButton.setOpaque(false);
        printReceiptButton.setVerticalAlignment(SwingConstants.TOP);
        printReceiptButton.setVerticalTextPosition(SwingConstants.TOP);
        printReceiptButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                BasicPaymentReceivedTrackingForm.this.printReceiptButtonActionPerformed(evt);
            }
        });
        jToolBar2.add(printReceiptButton);

        smsReceiptButton.setFont(UIFonts.get("SEGOE_UI_1_13"));
        smsReceiptButton.setIcon(new ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/sms24.png"))); // NOI18N
        smsReceiptButton.setMnemonic('p');
        smsReceiptButton.setText("Send SMS Bill");
        smsReceiptButton.setToolTipText("Send to Email/SMS");
        smsReceiptButton.setEnabled(false);
        smsReceiptButton.setFocusable(false);
        smsReceiptButton.setHorizontalAlignment(SwingConstants.LEFT);
        smsReceiptButton.setHorizontalTextPosition(SwingConstants.CENTER);
        smsReceiptButton.setOpaque(false);
        smsReceiptButton.setVerticalAlignment(SwingConstants.TOP);
        smsReceiptButton.setVerticalTextPosition(SwingConstants.TOP);
        smsReceiptButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                BasicPaymentReceivedTrackingForm.this.smsReceiptButtonActionPerformed(evt);
            }
        });
        jToolBar2.add(smsReceiptButton);

        emailReceiptButton.setFont(UIFonts.get("SEGOE_UI_1_13"));
        emailReceiptButton.setIcon(new ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/email24.png"))); // NOI18N
        emailReceiptButton.setMnemonic('p');
        emailReceiptButton.setText("Email Bill");
        emailReceiptButton.setToolTipText("Send to Email/SMS");
        emailReceiptButton.setEnabled(false);
        emailReceiptButton.setFocusable(false);
        emailReceiptButton.setHorizontalAlignment(SwingConstants.LEFT);
        emailReceiptButton.setHorizontalTextPosition(SwingConstants.CENTER);
        emailReceiptButton.setOpaque(false);
        emailReceiptButton.setVerticalAlignment(SwingConstants.TOP);
        emailReceiptButton.setVerticalTextPosition(SwingConstants.TOP);
        emailReceiptButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                BasicPaymentReceivedTrackingForm.this.emailReceiptButtonActionPerformed(evt);
            }
        });
        jToolBar2.add(emailReceiptButton);

        cancelSalesButton.setFont(UIFonts.get("SEGOE_UI_1_13"));
        cancelSalesButton.setIcon(new ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/cancel32.png"))); // NOI18N
        cancelSalesButton.setMnemonic('o');
        cancelSalesButton.setText("Cancel");
        cancelSalesButton.setHorizontalAlignment(SwingConstants.LEFT);
        cancelSalesButton.setHorizontalTextPosition(SwingConstants.CENTER);
        cancelSalesButton.setOpaque(false);
        cancelSalesButton.setVerticalAlignment(SwingConstants.TOP);
        cancelSalesButton.setVerticalTextPosition(SwingConstants.TOP);
        cancelSalesButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                BasicPaymentReceivedTrackingForm.this.cancelSalesButtonActionPerformed(evt);
            }
        });
        jToolBar2.add(cancelSalesButton);

        totalCostLabel3.setFont(UIFonts.get("SEGOE_UI_1_11"));
        totalCostLabel3.setText("Invoice Payment...");

        GroupLayout layout = new GroupLayout(this);
        this.setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.TRAILING)
                    .addComponent(jToolBar2, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(jTabbedPane1, GroupLayout.Alignment.LEADING)
                    .addComponent(totalCostLabel3, GroupLayout.Alignment.LEADING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                .addContainerGap())
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addGap(10, 10, 10)
                .addComponent(totalCostLabel3)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jTabbedPane1)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jToolBar2, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addContainerGap())
        );
    }
    
    /**
     * Picks the attendant credited with the sale: the staff stored on a bound invoice wins, then
     * the combo selection, then the logged-in user. The invoice staff is queried on every call.
     */
    @Override
    public UserKeys getSellingStaff(){
        if(invoice != null) {
            UserKeys mukey = new LoadStaffForInvoiceOperation(invoice.getId()).operate();
            if(mukey != null) return mukey;
        }
        // Reached only when no invoice staff is found; it overwrites ukey with whatever the combo
        // holds, including null.
        ukey = (UserKeys) staffChoiceCombo.getSelectedItem();
        if(ukey == null) return UIContext.get().loadCurrentUser();
        return ukey;
    }
    
    /**
     * Lets another staff member take the sale by logging in: the login panel returns a
     * username/password map, and OpenShopOperation must yield a key that is activated and not
     * fired. Only then is that key selected in the attendant combo; a cancelled dialog, both
     * fields blank, or an unknown, inactive or fired key all end at the same failure notice.
     */
    private void sellAsStaffButtonActionPerformed(ActionEvent evt) {
        NiceDialogInteractionManager ops = new NiceDialogInteractionManager<>();
        Map<String, String> creds = (Map<String, String>) ops.takeInputBeforeContinue(SimpleUserLoginPanel.get(), 356, 340);
        
        if(creds != null){
            String username = creds.get("username");
            String password = creds.get("password");
            // Only both fields blank is rejected here; a single blank field still goes to the
            // login lookup.
            if(username == null || password == null || (username.equalsIgnoreCase("") && password.equalsIgnoreCase(""))){
                ;
            }else{
                UserKeys key = new OpenShopOperation(username,password).operate();
                if(key != null && key.getActivated() && !key.getFired()){
                    this.ukey = key;
                    staffChoiceCombo.setSelectedItem(key);
                    return;
                }
            }
        }
        ops.notifyBeforeContinue(L.say("The Provided Credentials Could Not Be Found Or Has Not Been Authorized", ""));
        
    }
    
    /**
     * Applies the model's preset item discount margins, behind the manager special-discount role.
     */
    @UIRole(roleName = KeyType.ADMIN_KEY, roleKeys = "MANAGER_can_give_special_discount")
    private final class GivePresetDiscount extends HAExtendedUIPluginAction  {

        @Override
        public void performAction(NiceDialogInteractionManager ops) {
            // Clears earlier discounts first so the preset margins replace them instead of
            // stacking.
            dmodel.resetDiscounts();
            dmodel.applyPresetDiscount();
        }
    }
    
    @UIRole(roleName = KeyType.ADMIN_KEY, roleKeys = "MANAGER_can_give_special_discount")
    private final class GiveTwoForOnePriceDiscount extends HAExtendedUIPluginAction  {

        @Override
        public void performAction(NiceDialogInteractionManager ops) {
            
        }
    }
    
    /**
     * Percent discount on the whole cart: fixed when built with a value, prompted for when built
     * without one.
     */
    @UIRole(roleName = KeyType.ADMIN_KEY, roleKeys = "MANAGER_can_give_special_discount")
    private final class Give5PercentDiscount extends HAExtendedUIPluginAction  {
        private float discountValue;
        boolean ask ;
        public Give5PercentDiscount(float discountValue) {
            this.discountValue = discountValue;
            ask = false;
        }
        
        public Give5PercentDiscount() {
            ask = true;
            discountValue = 0f;
        }
        
        @Override
        public void performAction(NiceDialogInteractionManager ops) {
            // ask stays true after construction, so the custom button prompts on every use and
            // overwrites discountValue each time.
            if(ask) {
                SimpleNumberInputField num = new SimpleNumberInputField();
                num.setQuestion("Set Discount in Percentage...");
                Long askVal = (Long) ops.takeInputBeforeContinue(num, 340, 250);
                 
                // A cancelled prompt gives null and leaves the cart unchanged, because the reset
                // below has not run yet.
                if(askVal == null) return;
                discountValue = askVal.floatValue();
            }
            // Resetting first makes the percent apply to the balance with earlier discounts
            // cleared rather than compounding them. If the helper yields 2,000 for 10 percent of
            // 20,000, the model is asked for a target of 18,000.
            dmodel.resetDiscounts();
            Long percent5 = CommonDataUtils.calculateDiscountFromPercent(discountValue, dmodel.getCurrentBalance());
            Long nValue = dmodel.getCurrentBalance()-percent5;
            dmodel.computeAutoDiscountMap(nValue);
        }
    }
    
    /**
     * Checks a typed gift-card code on a background thread so the lookups do not block the UI,
     * then returns to the event thread with invokeLater for the widget changes. The code text is
     * captured before the thread starts.
     */
    private void giftCardCodeFieldActionPerformed(ActionEvent evt) {
        String creditNoteCode = giftCardCodeField.getText();
        Runnable eun = new Runnable(){
            @Override
            public void run() {
                Boolean valid = new GiftCardOperations.CheckGiftCardValid(creditNoteCode).operate();
                if(valid){
                    CustomerCreditOperation.CalculateCodeWalletBalanceOperation llbal = 
                           new CustomerCreditOperation.CalculateCodeWalletBalanceOperation(creditNoteCode);
           Long llbalval = llbal.operate();
                    System.out.println("balance: "+llbalval);
                    // A valid card with zero or negative balance is reported as used up and
                    // nothing is filled.
                    if(llbalval > 0L) {
                        final Long balance = llbalval;
                        SwingUtilities.invokeLater(new Runnable(){
                            @Override
                            public void run() {
                                // Drops the result if the code was edited while the lookup ran, so
                                // a slow answer cannot fill the amount for a different card.
                                if(!creditNoteCode.equals(giftCardCodeField.getText())) return;
                                // The whole card balance is entered and wallet deposit
                                // preselected, so getRefundMethod reports CREDIT_GIVEN_ON_OVERPAY
                                // for any excess; a non-zero gift amount also lifts the change
                                // limit in onCashInput.
                                addChangeWalletCheck.setEnabled(true);
                                addChangeWalletCheck.setSelected(true);
                                giftCardPayField.setEditable(true);
                                giftCardPayField.setEnabled(true);
                                giftCardPayField.setCashValue(balance);
                            }
                        });
                        
                    } else {
                        NiceDialogInteractionManager.alertInfo(L.say("Gift card used up", ""));
                    }
                }else{
                    NiceDialogInteractionManager.alertInfo(L.say("Invalid gift card", ""));
                }
            }
        };
        new Thread(eun).start();
    }
        
    private void giveManuallyButtonActionPerformed(ActionEvent evt) {
        
    }
    
    /**
     * Manager-only direct discount: clears existing discounts and unlocks discountField, whose
     * Enter handler then applies the typed value. The constructor turns on running in the AWT
     * thread for this action.
     */
    @UIRole(roleName = KeyType.MANAGER_KEY, roleKeys = "MANAGER_can_give_special_discount")
    private final class AllowSpecialDiscountAcction extends HAExtendedUIPluginAction  {
        
        public AllowSpecialDiscountAcction() {
            this.setRunInAwtThread(true);
        }
        @Override
        public void performAction(NiceDialogInteractionManager ops) {
            dmodel.resetDiscounts();
            discountField.setEnabled(true);
            discountField.setEditable(true);
        }
    }
    
    /**
     * Asks for confirmation, then clears every discount in the model, untoggles every discount
     * button and zeroes the discount field.
     */
    private void resetDiscountButtonActionPerformed(ActionEvent evt) {
        boolean removeAll = NiceDialogInteractionManager.askQuestion(L.say("This Will Clear All Previous Awarded Discounts and Promo Codes? Are You Sure", ""));
        if(removeAll) {
            dmodel.resetDiscounts();
            clubButton.setSelected(false);
            birthdayButton.setSelected(false);
            applyPresetButton.setSelected(false);
            quick10PercentButton1.setSelected(false);
            quick5PercentButton.setSelected(false);
            giveManuallyButton.setSelected(false);
            // setSelected(false) does not deselect a button inside a ButtonGroup, so
            // clearSelection is what clears the grouped preset, direct and percent buttons; club
            // and birthday are outside the group and their own calls clear them.
            discountGroup.clearSelection();
            discountField.setCashValue(new Long(0L));
        }
    }

    
    /**
     * The club and birthday toggles add or remove their discount pack as they are pressed,
     * independently of the discount group.
     */
    private void clubButtonActionPerformed(ActionEvent evt) {
        if(this.clubButton.isSelected()) {
        dmodel.applyDiscountPack(DiscountPack.DiscountPackType.CLUB);
        }
        else {
         dmodel.deductDiscountPack(DiscountPack.DiscountPackType.CLUB);
        }
    }
    
    private void birthdayButtonActionPerformed(ActionEvent evt) {
        if(this.birthdayButton.isSelected()) {
        dmodel.applyDiscountPack(DiscountPack.DiscountPackType.BIRTHDAY);
        }
        else {
         dmodel.deductDiscountPack(DiscountPack.DiscountPackType.BIRTHDAY);
        }
    }
    
    private void staffChoiceComboItemStateChanged(ItemEvent evt) {
        
       
    }
    
    /**
     * Clears earlier discounts before applying the typed value, so repeated Enter presses do not
     * stack.
     */
    private void discountFieldActionPerformed(ActionEvent evt) {
        dmodel.resetDiscounts();
        dmodel.computeAutoDiscountMap(discountField.getCashValue());
    }
    
    // amount of wallet credit applied against the current balance
    private Long harmonyComputeCustomerCreditApplied()   {    
        return harmonyComputeNetBalanceAfterCredit(true);
    }
    
    /**
     * Amount still due once wallet credit is taken off; equals the full model balance when wallet
     * pay is not toggled.
     */
    private Long harmonyComputeNetBalanceAfterCredit() {
        return harmonyComputeNetBalanceAfterCredit(false);
    }
    
    /**
     * Shared body for both wallet figures, chosen by the flag. Wallet credit counts only while the
     * wallet pay toggle is selected and the customer is not staff for the logged-in user; it then
     * covers the smaller of wallet and balance after a fresh wallet query. It writes
     * netBalanceAfterCustomerCreditDeduct whenever the wallet is positive, even when only the
     * applied amount is asked for.
     */
    private Long harmonyComputeNetBalanceAfterCredit(boolean returnCustomerCreditApplied) {
        Long customerCreditApplied = 0L;
        if(!customerCreditPayButton.isSelected()) {
            if(returnCustomerCreditApplied) return customerCreditApplied;
            return dmodel.getCurrentBalance();
        }
        if(customer != null && !customer.isStaff(UIContext.get().loadCurrentUser())){
            // The local creditBalance shadows the field, so the cached value used by the labels is
            // not updated here.
            Long creditBalance = new CustomerCreditOperation.CalculateCustomerWalletBalanceOperation(customer.getId()).operate();
            Long balanceAmount = dmodel.getCurrentBalance();
            // A zero, negative or null wallet applies nothing. Example: wallet 8,000 on balance
            // 5,000 gives net 0 and applied 5,000; wallet 3,000 gives net 2,000 and applied 3,000;
            // equal amounts take only the first branch.
            if(creditBalance != null && creditBalance > 0L) {
                netBalanceAfterCustomerCreditDeduct = balanceAmount;
                if(creditBalance >= balanceAmount) {
                    netBalanceAfterCustomerCreditDeduct = 0L;
                    customerCreditApplied = balanceAmount;
                }
                if(creditBalance < balanceAmount) {
                    netBalanceAfterCustomerCreditDeduct = balanceAmount - creditBalance;
                    customerCreditApplied = creditBalance;
                }
                if(returnCustomerCreditApplied) return customerCreditApplied;
                return netBalanceAfterCustomerCreditDeduct;
            }
            if(returnCustomerCreditApplied) return customerCreditApplied;
            return balanceAmount;
        }
        if(returnCustomerCreditApplied) return customerCreditApplied;
        return dmodel.getCurrentBalance();
    }
    
    private void giveCustomPercentButtonActionPerformed(ActionEvent evt) {
        
    }
    
    // Variables declaration - do not modify                     
    private JCheckBox addChangeWalletCheck;
    private FadeDecimalTextField amountPaidField;
    private JToggleButton applyPresetButton;
    private JToggleButton birthdayButton;
    private JButton cancelSalesButton;
    private JButton cashPadButton;
    private FadeDecimalTextField cashPayField;
    private JComboBox checkPayBankCombo;
    private FadeDecimalTextField checkPayField;
    private JToggleButton clubButton;
    private JToggleButton confirmOTPButton;
    private JComboBox currencyChoice;
    private JLabel customerCreditBalanceLabel;
    /**
     * Its selected state is what switches wallet credit on in harmonyComputeNetBalanceAfterCredit;
     * its handler clears it again when the customer is staff or authorization is refused.
     */
    private JToggleButton customerCreditPayButton;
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
    /**
     * Wallet POS amount; its payment method comes from walletPOSPayCombo.
     */
    private FadeDecimalTextField eOpayPayField;
    private FadeTextField emailField;
    private JLabel emailLabel;
    private JLabel emailLabel2;
    private JButton emailReceiptButton;
    private Box.Filler filler1;
    private JButton forexCashButton;
    private FadeDecimalTextField forexPayField;
    private FadeTextField giftCardCodeField;
    private JToggleButton giftCardPayButton;
    /**
     * Gift-card amount; filled with the card balance after a valid code and reset to 0 whenever
     * the gift card button is pressed.
     */
    private FadeDecimalTextField giftCardPayField;
    private JButton giftCardSettingsButton;
    private JToggleButton giveCustomPercentButton;
    private JToggleButton giveManuallyButton;
    private JLabel headingLabel;
    private JLabel jLabel2;
    private JLabel jLabel3;
    private JLabel jLabel4;
    private JSeparator jSeparator7;
    private JTabbedPane jTabbedPane1;
    private JToolBar jToolBar2;
    private JToolBar jToolBar3;
    private JLabel loyaltyCreditBalLabel;
    private FadeDecimalTextField loyaltyPayField;
    private JLabel mobileInfoLabel;
    private JToggleButton mobilePayButton;
    private FadeDecimalTextField mobilePayField;
    private JLabel netBalanceLabel;
    private JLabel netBalanceTitleLabel;
    private JLabel netBalanceTitleLabel1;
    private JLabel netTotalVatTitleLabel;
    private JButton opayPayButton;
    private FadeTextField otpVerifyField;
    private PlainWhiteEditableTablePanel outgoingPackTable;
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
    private TGrayThemeSimplePanel tGrayThemeSimplePanel2;
    private JLabel totalCostLabel;
    private JLabel totalCostLabel2;
    private JLabel totalCostLabel3;
    private JLabel totalPaymentsReceivedLabel;
    private JComboBox transferBankCombo;
    private JButton transferPayButton;
    private FadeDecimalTextField transferPayField;
    private JLabel walletBalLabel;
    private FadeTextField walletCreditNoteCodeField;
    private JComboBox walletPOSPayCombo;
    /**
     * Shared by customer wallet and credit-note payments; the credit-note field's text decides
     * which row inputAfterSubmit builds from it.
     */
    private FadeDecimalTextField walletPayField;
    // End of variables declaration                   

    private void amountPaidFieldActionPerformed(ActionEvent evt) {
        
    }

    private void cashPayFieldFocusGained(FocusEvent evt) {
    }
    
    private void cashPayFieldFocusLost(FocusEvent evt) {
    }

    private void posPayFieldFocusGained(FocusEvent evt) {
        
    }
    
    private void posPayFieldFocusLost(FocusEvent evt) {
        
    }

    private void transferPayFieldFocusGained(FocusEvent evt) {
        
    }
    
    private void transferPayFieldFocusLost(FocusEvent evt) {
        
    }

    private void pos2PayFieldFocusGained(FocusEvent evt) {
        
    }
    
    private void pos2PayFieldFocusLost(FocusEvent evt) {
        
    }

    private void checkPayFieldFocusGained(FocusEvent evt) {
        
    }
    
    private void checkPayFieldFocusLost(FocusEvent evt) {
        
    }

    private void forexPayFieldFocusGained(FocusEvent evt) {
        
    }
    
    private void forexPayFieldFocusLost(FocusEvent evt) {
        
    }

    private void walletPayFieldFocusGained(FocusEvent evt) {
        
    }
    
    private void walletPayFieldFocusLost(FocusEvent evt) {
        
    }

    /**
     * In sale mode clears discounts, collected rows and the credit row so nothing from the aborted
     * checkout remains for a later read. Receipt mode has no cart model, so it only marks the form
     * cancelled and hides the window.
     */
    private void cancelSalesButtonActionPerformed(ActionEvent evt) {
        if(printPack == null){
            dmodel.resetDiscounts();
            paymentsTrackList.clear();
            customerCreditPayTrack = null;
            cancelled = true;
            parentUI.setVisible(false);
        }else{
            cancelled = true;
            parentUI.setVisible(false);
        }
    }

    /**
     * A reprint needs the reprint role or an on-the-spot authorization for it; with either, quick
     * options are turned off and the receipt is printed once, otherwise the user is told
     * permission is denied.
     */
    private void printReceiptButtonActionPerformed(ActionEvent evt) {
        if(UIContext.get().hasRole("SALES_can_reprint_receipt_after_sale")) {
            printPack.disableAllQuickOptions();
            printPack.printReceiptOnce();
        }
        else {
            boolean ok = UIContext.get().authenticateBeforeContinue("Print another sales receipt",
            new String[] {"SALES_can_reprint_receipt_after_sale"});
            if(ok) {
                printPack.disableAllQuickOptions();
                printPack.printReceiptOnce();
            }
            else {
                NiceDialogInteractionManager.alertInfo("permission denied to reprint receipt");
            }
        }
    }

    private void posBankComboActionPerformed(ActionEvent evt) {
    }

    private void posBankCombo1ActionPerformed(ActionEvent evt) {
        
    }

    private void transferBankComboActionPerformed(ActionEvent evt) {
        
    }

    private void checkPayBankComboActionPerformed(ActionEvent evt) {
        
    }

    private void giftCardPayFieldFocusGained(FocusEvent evt) {
       
    }
    
    private void giftCardPayFieldFocusLost(FocusEvent evt) {
       
    }
    
    /**
     * Checks and accepts the checkout without building rows; the host reads them afterwards
     * through inputAfterSubmit. The checks run in order, and the first failure alerts and returns,
     * leaving cancelled true and the window open.
     */
    private void postPaymentButtonActionPerformed(ActionEvent evt) {
        // Also reached by Enter in the cash, POS, transfer and cheque fields, which does not go
        // through the button's disabled state, so the enabled flag is checked again here.
        if(!postPaymentButton.isEnabled()){
           NiceDialogInteractionManager.alertInfo("Check payment details!");
           return;
        }

        // Any non-zero bank-backed tender needs its account chosen: the cheque row uses its
        // bank-only list, both POS rows use the POS list.
        if(checkPayField.getCashValue() > 0L){
            BankAccount bank = (BankAccount) checkPayBankCombo.getSelectedItem();
            if(bank == null){
                NiceDialogInteractionManager.alertInfo("You must select the bank account receiving the transfer");
                return; 
            }
        }
        
        if(transferPayField.getCashValue() > 0L){
            BankAccount bank = (BankAccount) transferBankCombo.getSelectedItem();
            if(bank == null){
                NiceDialogInteractionManager.alertInfo("You must select the bank account receiving the transfer");
                return; 
            }
        }
        
        
        if(posPayField.getCashValue() > 0L){
            BankAccount bank = (BankAccount) posBankCombo.getSelectedItem();
            if(bank == null){
                NiceDialogInteractionManager.alertInfo("You must select the Bank POS account");
                return; 
            }
        }
        
        if(pos2PayField.getCashValue() > 0L){
            BankAccount bank = (BankAccount) posBankCombo1.getSelectedItem();
            if(bank == null){
                NiceDialogInteractionManager.alertInfo("You must select the Bank POS account");
                return; 
            }
        }
        
        // When a mobile is typed and the current customer is staff or a default account, the sale
        // moves to a real customer: look up by mobile, then by email, else create one from the
        // typed details. The current customer must be non-null whenever the mobile is non-empty.
        String mobile  = customerIDField.getText().trim();
        if(!mobile.isEmpty() && customer.isStaff(UIContext.get().loadCurrentUser())){
            String email = emailField.getText();
            String salutation = "" + salutationCombo.getSelectedItem();
            String gender = "";
            String address = "";

            String name = customerNameField.getText();
            // A blank name falls back to the mobile number so the created contact gets a name.
            if(name.isEmpty()) name = mobile;
            Customer icustomers = new LoadCustomerWithReferenceOperation(mobile).operate();
            System.out.println("Found...."+icustomers);
            if(icustomers == null) {
                icustomers = new LoadCustomerWithReferenceOperation(email).operate();
            }
            if(icustomers == null && !mobile.isEmpty()){
                CustomerContactAutoCreateSystem system  = new CustomerContactAutoCreateSystem(UIContext.get().loadCurrentUser());
                Customer ncust = system.createCustomerDirect(mobile, email, name, salutation, gender, address);
                // If creation returns null the sale keeps the previous customer.
                if(ncust != null) customer = ncust;                  
            }else{
                customer =  icustomers;
            }

        }
        
        // Wallet deposit of change needs a customer mobile.
        if(customerIDField.getText().trim().isEmpty() && addChangeWalletCheck.isSelected()) {
         NiceDialogInteractionManager.alertInfo(L.say("Customer mobile must be included for wallet function", ""));
         return;
        }
        
        // Example: due 10,000 with 9,500 entered leaves 500 and is refused; an overpayment is
        // negative and passes.
        if(getNetBalance() > 0L) {
            NiceDialogInteractionManager.alertInfo("Payments not completed");
            return;
        }
        
        // Staff status is tested against the selling staff here, unlike the view methods, which
        // use the logged-in user.
        boolean isStaff = customer.isStaff(getSellingStaff());
        String cast = "Credit Note Code...";
        // The wallet amount is checked against the customer wallet only while no credit-note code
        // is typed; with a code, it is a credit-note payment, and the code's balance only decides
        // whether inputAfterSubmit adds a row.
        if(!isStaff && walletPayField.getCashValue() > 0L && (walletCreditNoteCodeField.getText().isEmpty() || walletCreditNoteCodeField.getText().equalsIgnoreCase(cast))) {
            Long creditBalancex = new CustomerCreditOperation.CalculateCustomerWalletBalanceOperation(customer.getId()).operate();
            if(walletPayField.getCashValue() > creditBalancex){
                NiceDialogInteractionManager.alertInfo("Customer Balance Not Enough To Carry Transaction");
                return;
            }
        }
        
        // A gift-card amount must be covered by the balance of the entered card code.
        if(giftCardPayField.getCashValue() > 0L) {
            // Example: a card balance of 4,000 with 5,000 entered is refused; 4,000 or less
            // passes.
            Long giftBalance = new CustomerCreditOperation.CalculateCodeWalletBalanceOperation(giftCardCodeField.getText()).operate();
            if(giftCardPayField.getCashValue() > giftBalance){
                NiceDialogInteractionManager.alertInfo("Gift Card Balance Not Enough To Carry Transaction");
                return;
            }
        }
        
        // Only a post that passed every check sets cancelled to false, so the host then sees
        // cancelAction return false.
        cancelled = false;
        parentUI.setVisible(false);
    }
    
    /**
     * Unlocks the cash amount and focuses it; the sibling tender buttons below do the same for
     * their own field.
     */
    private void cashPadButtonActionPerformed(ActionEvent evt) {
      cashPayField.setEnabled(true);
      cashPayField.setEditable(true);
      cashPayField.requestFocus();
    }
    
    private void eCardPayButtonActionPerformed(ActionEvent evt) {
        posPayField.setEnabled(true);
        posPayField.setEditable(true);
        posPayField.requestFocus();
    }
    
    private void eCardPayButton1ActionPerformed(ActionEvent evt) {
        pos2PayField.setEnabled(true);
        pos2PayField.setEditable(true);
        pos2PayField.requestFocus();
    }

    private void transferPayButtonActionPerformed(ActionEvent evt) {
        transferPayField.setEnabled(true);
        transferPayField.setEditable(true);
        transferPayField.requestFocus();
    }
    
    private void opayPayButtonActionPerformed(ActionEvent evt) {
        eOpayPayField.setEnabled(true);
        eOpayPayField.setEditable(true);
        eOpayPayField.requestFocus();
    }

    private void mobilePayFieldFocusGained(FocusEvent evt) {
       
    }
    
    private void mobilePayFieldFocusLost(FocusEvent evt) {
       
    }

    private void mobilePayButtonActionPerformed(ActionEvent evt) {
        mobilePayField.setEnabled(true);
        mobilePayField.setEditable(true);
        mobilePayField.requestFocus();
    }

    private void forexCashButtonActionPerformed(ActionEvent evt) {
        forexPayField.setEnabled(true);
        forexPayField.setEditable(true);
        forexPayField.requestFocus();
    }

    /**
     * Staff or default accounts are refused and the toggle undone. Otherwise authorization with
     * ADMIN_checkout_sale_with_balance is required; on success the wallet field unlocks and the
     * label shows the fresh balance less the amount already entered, with a null balance counted
     * as 0. On refusal the toggle is undone.
     */
    private void customerCreditPayButtonActionPerformed(ActionEvent evt) {
        boolean isStaff = this.customer.isStaff(getSellingStaff());
        if(isStaff){
            NiceDialogInteractionManager.alertInfo("Default accounts cannot carry wallet payments");
            customerCreditPayButton.setSelected(false);
            return;
        }
        customerIDField.getText();
        boolean cando = UIContext.get().authenticateBeforeContinue("Authorize use of customer wallet",
        new String[] {"ADMIN_checkout_sale_with_balance"});
        if(cando) {
        Long totalCredit = new CustomerCreditOperation.CalculateCustomerWalletBalanceOperation(customer.getId()).operate();
        if(totalCredit == null) totalCredit = new Long(0L);
        getNetBalance();
        walletBalLabel.setText("Wallet Bal: "+CommonMathsUtil.formatToOrdinaryViewable(totalCredit -walletPayField.getCashValue()));
        walletPayField.setEnabled(true);
        walletPayField.setEditable(true);
        walletPayField.requestFocus();
        } else {
            customerCreditPayButton.setSelected(false);
        }
    }

    /**
     * Resets and locks the gift amount until a valid code is entered, whose handler then fills the
     * amount from the card balance.
     */
    private void giftCardPayButtonActionPerformed(ActionEvent evt) {
        giftCardCodeField.setEnabled(true);
        giftCardCodeField.setEditable(true);
        giftCardPayField.setCashValue(new Long(0L));
        giftCardPayField.setEnabled(false);
        giftCardPayField.setEditable(false);
        giftCardCodeField.requestFocus();
    }

    private void currencyChoiceItemStateChanged(ItemEvent evt) {
        Money newMoney = (Money) currencyChoice.getSelectedItem();
        Money oldMoney = UIContext.get().getSalesCurrency();
    }

    private void currencyChoiceActionPerformed(ActionEvent evt) {
       currencyChoiceItemStateChanged(null);
    }

    private void giftCardSettingsButtonActionPerformed(ActionEvent evt) {
        
    }

    /**
     * Enter in the cash field attempts to post.
     */
    private void cashPayFieldActionPerformed(ActionEvent evt) {
       postPaymentButtonActionPerformed(evt);
    }

    private void posPayFieldActionPerformed(ActionEvent evt) {
        postPaymentButtonActionPerformed(evt);
    }

    private void pos2PayFieldActionPerformed(ActionEvent evt) {
        postPaymentButtonActionPerformed(evt);
    }
    
    private void transferPayFieldActionPerformed(ActionEvent evt) {
        postPaymentButtonActionPerformed(evt);
    }

    private void checkPayFieldActionPerformed(ActionEvent evt) {
        postPaymentButtonActionPerformed(evt);
    }

    /**
     * Returns without unlocking anything when the reward algorithm is "visits", which is also the
     * fallback value; otherwise ADMIN_can_sell_with_loyalty_points authorization is needed before
     * the loyalty field unlocks.
     */
    private void customerLoyaltyPayButtonActionPerformed(ActionEvent evt) {
        String algorithmCode = HADataBinder.get("admin.policy.reward.algorithm", "visits");
        boolean visitsonly = false;
        if(algorithmCode != null) {
             visitsonly = algorithmCode.equalsIgnoreCase("visits");
            }
        if(visitsonly) return;
        boolean cando = UIContext.get().authenticateBeforeContinue("Authorize use of customer loyalty points as sales credit",
        new String[] {"ADMIN_can_sell_with_loyalty_points"});
        if(cando) {
            loyaltyPayField.setEnabled(true);
            loyaltyPayField.setEditable(true);
            loyaltyPayField.requestFocus();
        }
    }

    private void loyaltyPayFieldFocusGained(FocusEvent evt) {
        
    }
    
    private void loyaltyPayFieldFocusLost(FocusEvent evt) {
        
    }

    private void salutationComboActionPerformed(ActionEvent evt) {
        
    }

    /**
     * Selecting all on focus lets typing replace the hint text in one go.
     */
    private void giftCardCodeFieldFocusGained(FocusEvent evt) {
       giftCardCodeField.selectAll();
    }

    /**
     * Sends the receipt by SMS through printPack, so it works only in receipt mode, the one mode
     * that enables this button. The mobile field must be non-empty and pass containsGSM, and the
     * send result picks the message shown.
     */
    private void smsReceiptButtonActionPerformed(ActionEvent evt) {
        String mobileno = customerIDField.getText();
        if(mobileno.isEmpty() || !CommonDataUtils.containsGSM(mobileno)) {
            NiceDialogInteractionManager.alertInfo(L.say("Please provide a proper mobile no  to send receipt to!", ""));
            return;
        }
        boolean sent = printPack.sendSMSWithTransactions();
        if(!sent) {
            NiceDialogInteractionManager.alertInfo(L.say("SMS Receipt could not be sent!", ""));
        }
        else {
            NiceDialogInteractionManager.alertInfo(L.say("SMS Receipt has been sent!", ""));
        }
    }

    /**
     * Builds an HTML receipt from printPack and sends it to the typed address in a process run by
     * the dialog manager; the subject carries the transaction code and the licensed account name.
     * An empty address, or one failing containsEmails, stops with a prompt.
     */
    private void emailReceiptButtonActionPerformed(ActionEvent evt) {
        String email = emailField.getText();
        if(email.isEmpty() || !CommonDataUtils.containsEmails(email)) {
            NiceDialogInteractionManager.alertInfo(L.say("Please provide an email address to send receipt to!", ""));
            return;
        }
        SendEmailDirectActionPlug mreceipt = null;
         LINT license = UIContext.get().getLicense();
         
            StringBuilder emailrec = printPack.createHTMLReceiptData();
            mreceipt = new SendEmailDirectActionPlug(emailrec,
                    L.say("Purchase Receipt #1 From #2",printPack.getTransactionCode() ,license.getAccountName()),
            email);
          NiceDialogInteractionManager ops = new NiceDialogInteractionManager();
          ops.runProcessAndClose(mreceipt, true);
    }

    private void walletCreditNoteCodeFieldFocusGained(FocusEvent evt) {
        
    }

    /**
     * Checks a credit-note code on a background thread as the gift-card field does: an empty code
     * does nothing, an invalid one alerts, and a valid one with positive balance enters the whole
     * balance as the wallet amount and shows it as C/Note Bal. A zero or negative balance ends
     * silently.
     */
    private void walletCreditNoteCodeFieldActionPerformed(ActionEvent evt) {
        String creditNoteCode = walletCreditNoteCodeField.getText();
        Runnable eun = new Runnable(){
            @Override
            public void run() {
                if(!creditNoteCode.isEmpty()){
                    Boolean valid = new GiftCardOperations.CheckGiftCardValid(creditNoteCode).operate();
                    if(!valid){
                        NiceDialogInteractionManager.alertInfo(L.say("Enter a proper credit note", ""));
                    }else{
                        CustomerCreditOperation.CalculateCodeWalletBalanceOperation llbal = 
                                   new CustomerCreditOperation.CalculateCodeWalletBalanceOperation(creditNoteCode);
                    Long llbalval = llbal.operate();
                        System.out.println("balance: "+llbalval);
                        if(llbalval > 0L) {
                            final Long balance = llbalval;
                            SwingUtilities.invokeLater(new Runnable(){
                                @Override
                                public void run() {
                                    // Discards the result if the code was edited during the
                                    // lookup.
                                    if(!creditNoteCode.equals(walletCreditNoteCodeField.getText())) return;
                                    walletBalLabel.setText("C/Note Bal: "+CommonMathsUtil.formatToOrdinaryViewable(balance));
                                    walletPayField.setEditable(true);
                                    walletPayField.setEnabled(true);
                                    walletPayField.setCashValue(balance);
                                }
                            });
                        }
                    }
                }
            }
        };
        new Thread(eun).start();
    }

    private void eOpayPayFieldFocusGained(FocusEvent evt) {
       
    }
    
    private void eOpayPayFieldFocusLost(FocusEvent evt) {
       
    }

    private void eOpayPayFieldActionPerformed(ActionEvent evt) {
        
    }

    private void salesChannelComboActionPerformed(ActionEvent evt) {
        
    }

    private void otpVerifyFieldFocusGained(FocusEvent evt) {
        
    }

    private void otpVerifyFieldActionPerformed(ActionEvent evt) {
        
    }

    private void confirmOTPButtonActionPerformed(ActionEvent evt) {
       
    }

    private void walletPOSPayComboActionPerformed(ActionEvent evt) {
        
    }
    
    /**
     * Window hosting the panel; set by setParentUI and hidden by cancel, post and the policy
     * checks in applyResourcesAsync.
     */
    private Window parentUI;
    /**
     * Starts true so a window closed any way other than a successful post counts as cancelled.
     */
    private boolean cancelled = true;
    /**
     * Reused row list; inputAfterSubmit clears and refills it and returns this same instance, and
     * the cancel paths clear it.
     */
    private List<PaymentTrack> paymentsTrackList;

    @Override
    public void setParentUI(Window window) {
        this.parentUI = window;
    }

    @Override
    public Fadable formPanel() {
        return this;
    }
    
    /**
     * Turns the entered tenders into PaymentTrack rows, at most one per tender, in a fixed order:
     * cash, wallet POS, gift card, cheque, forex, POS 1, POS 2, transfer, mobile, customer wallet,
     * credit note, loyalty. Every row carries transactId, is confirmed, does not wait for validity
     * and is stamped with the current time. Each call rebuilds the list from current field values.
     */
    @Override
    public List<PaymentTrack> inputAfterSubmit() {
        paymentsTrackList.clear();
        
        if(cashPayField.getCashValue() > 0L){
            Long cashPaid = this.cashPayField.getCashValue() ;
            PaymentTrack t1 = new PaymentTrack();
            t1.setAmountValid(cashPaid);
            t1.setPaymentType(PaymentMethod.CASH);
            t1.setTrackingCode(this.transactId);
            t1.setPaymentTypeInfo("Cash Payment");
            t1.setRemarks("Cash Paid");
            t1.setValidityDate(new Date());
            t1.setConfirmed(true);
            t1.setLodgementDate(new Date());
            t1.setLodgementTime(new Date());
            t1.setInvoiceTime(new Date());
            t1.setWaitForValidity(false);
            paymentsTrackList.add(t1);
        }
        
        if(eOpayPayField.getCashValue() > 0L) {
        // The selected wallet POS method is both the payment type and, through its type name, the
        // type info.
        PaymentMethod pm = (PaymentMethod) walletPOSPayCombo.getSelectedItem(); 
        
            Long cashPaid = this.eOpayPayField.getCashValue() ;
            PaymentTrack t1 = new PaymentTrack();
            t1.setAmountValid(cashPaid);
            t1.setPaymentType(pm);
            t1.setTrackingCode(this.transactId);
            t1.setPaymentTypeInfo(pm.getTypeName());
            t1.setRemarks("Wallet POS Manual Pay");
            t1.setValidityDate(new Date());
            t1.setConfirmed(true);
            t1.setLodgmentBankId("");
             t1.setInvoiceTime(new Date());
            t1.setLodgementDate(new Date());
            t1.setLodgementTime(new Date());
            t1.setWaitForValidity(false);
            paymentsTrackList.add(t1);
        }
        
       // The gift-card balance is looked up before the code is checked for emptiness. The track is
       // added only when the code is non-empty, its balance is positive, and the entered amount
       // does not exceed that balance. An amount over the balance is refused when posting.
       String gcodenote = giftCardCodeField.getText();
         CustomerCreditOperation.CalculateCodeWalletBalanceOperation gllbal = 
                new CustomerCreditOperation.CalculateCodeWalletBalanceOperation(gcodenote);
     Long gllbalval = gllbal.operate();
        // A valid code with no amount entered also passes this test, since 0 is within the
        // balance, and gives a gift-card row for 0.
        if(gcodenote != null && !gcodenote.isEmpty() && gllbalval > 0L && 
                this.giftCardPayField.getCashValue() <= gllbalval) {
            PaymentTrack t1 = new PaymentTrack();
            t1.setAmountValid(this.giftCardPayField.getCashValue());
            t1.setPaymentType(PaymentMethod.GIFT_CARD);
            t1.setTrackingCode(this.transactId);
            t1.setPaymentTypeInfo(gcodenote);
            t1.setPaymentTypeId(gcodenote);
            t1.setRemarks(L.say("Gift card note #1", gcodenote));
            t1.setValidityDate(new Date());
            t1.setInvoiceTime(new Date());
            t1.setConfirmed(true);
            t1.setLodgmentBankId("");
            t1.setLodgementDate(new Date());
            t1.setLodgementTime(new Date());
            t1.setWaitForValidity(false);
            paymentsTrackList.add(t1);
        }

        if(checkPayField.getCashValue() > 0L){
            BankAccount bank = (BankAccount) this.checkPayBankCombo.getSelectedItem(); 
            // Without a selected account, the lodgement id falls back to the def.pos.ecard.bankid
            // setting and the bank name stays empty; the cheque, both POS and transfer rows use
            // the same fallback.
            String bankLodgementId = HADataBinder.get("def.pos.ecard.bankid", "");
            String bankName = "";
            if(bank != null) {
                bankLodgementId = bank.getAccountNo();
                bankName = bank.getBankName();
            }
            Long cashPaid = this.checkPayField.getCashValue() ;
            PaymentTrack t1 = new PaymentTrack();
            t1.setAmountValid(cashPaid);
            t1.setPaymentType(PaymentMethod.BANK_CHECK);
            t1.setTrackingCode(this.transactId);
            t1.setPaymentTypeInfo(bankName);
            t1.setRemarks("Bank Check Verified");
            t1.setValidityDate(new Date());
            t1.setConfirmed(true);
            t1.setLodgmentBankId(bankLodgementId);
            t1.setInvoiceTime(new Date());
            t1.setLodgementDate(new Date());
            t1.setLodgementTime(new Date());
            t1.setWaitForValidity(false);
            paymentsTrackList.add(t1);
        }
        
        // The forex amount is stored unchanged as both the valid and actual value; the rate comes
        // from the setting named by the currency code plus ".exchange.rates", with 1.0 as
        // fallback, and is only recorded, e.g. in the type info as name@rate.
        // CommonRandomNoUtils.generateKey(12) supplies the row's type id.
        if(this.forexPayField.getCashValue() > 0L){
            //Payment track here
            PaymentTrack track = new PaymentTrack();
            Long totalCollected = forexPayField.getCashValue();
            track.setAmountValid(totalCollected);
            Money newMoney = (Money) currencyChoice.getSelectedItem();
            track.setPaymentType(PaymentMethod.FOREX);
            Double rate = HADataBinder.getDouble(newMoney.getCcCode()+".exchange.rates",1.0d);
            track.setPaymentTypeInfo(newMoney.getName()+"@"+rate);
            track.setPaymentTypeId(CommonRandomNoUtils.generateKey(12));
            track.setTrackingCode(this.transactId);
            track.setCurr(newMoney.getCcCode());
            track.setRates(rate);
            track.setActualValue(forexPayField.getCashValue());
            track.setConfirmed(true);
            track.setInvoiceTime(new Date());
            track.setLodgementDate(new Date());
            track.setLodgementTime(new Date());
            track.setRemarks(newMoney.getName()+" @"+rate+" per "+newMoney.getName() );
            track.setValidityDate(new Date());
            track.setConfirmed(true);
            track.setWaitForValidity(false);
            paymentsTrackList.add(track);
        }

        // Both POS rows are recorded as ECARD and differ only in the account taken from their own
        // combo.
        if(posPayField.getCashValue() > 0L){
            BankAccount bank = (BankAccount) this.posBankCombo.getSelectedItem(); 
            String bankLodgementId = HADataBinder.get("def.pos.ecard.bankid", "");
            String bankName = "";
            if(bank != null) {
                bankLodgementId = bank.getAccountNo();
                bankName = bank.getBankName();
            }
            Long cashPaid = this.posPayField.getCashValue() ;
            PaymentTrack t1 = new PaymentTrack();
            t1.setAmountValid(cashPaid);
            t1.setPaymentType(PaymentMethod.ECARD);
            t1.setTrackingCode(this.transactId);
            t1.setPaymentTypeInfo(bankName);
            t1.setRemarks("POS Card Verified");
            t1.setValidityDate(new Date());
            t1.setInvoiceTime(new Date());
            t1.setConfirmed(true);
            t1.setLodgmentBankId(bankLodgementId);
            t1.setLodgementDate(new Date());
            t1.setLodgementTime(new Date());
            t1.setWaitForValidity(false);
            paymentsTrackList.add(t1);
        }
        
        if(pos2PayField.getCashValue() > 0L){
            BankAccount bank = (BankAccount) this.posBankCombo1.getSelectedItem(); 
            String bankLodgementId = HADataBinder.get("def.pos.ecard.bankid", "");
            String bankName = "";
            if(bank != null) {
                bankLodgementId = bank.getAccountNo();
                bankName = bank.getBankName();
            }
            Long cashPaid = this.pos2PayField.getCashValue() ;
            PaymentTrack t1 = new PaymentTrack();
            t1.setAmountValid(cashPaid);
            t1.setPaymentType(PaymentMethod.ECARD);
            t1.setTrackingCode(this.transactId);
            t1.setPaymentTypeInfo(bankName);
            t1.setRemarks("POS Card Verified");
            t1.setValidityDate(new Date());
            t1.setInvoiceTime(new Date());
            t1.setConfirmed(true);
            t1.setLodgmentBankId(bankLodgementId);
            t1.setLodgementDate(new Date());
            t1.setLodgementTime(new Date());
            t1.setWaitForValidity(false);
            paymentsTrackList.add(t1);
        }
        
        
        if(transferPayField.getCashValue() > 0L){
            BankAccount bank = (BankAccount) this.transferBankCombo.getSelectedItem(); 
            String bankLodgementId = HADataBinder.get("def.pos.ecard.bankid", "");
            String bankName = "";
            if(bank != null) {
                bankLodgementId = bank.getAccountNo();
                bankName = bank.getBankName();
            }
            Long cashPaid = this.transferPayField.getCashValue() ;
            PaymentTrack t1 = new PaymentTrack();
            t1.setAmountValid(cashPaid);
            t1.setPaymentType(PaymentMethod.ETRANSFER);
            t1.setTrackingCode(this.transactId);
            t1.setPaymentTypeInfo(bankName);
            t1.setRemarks("Transfer Verified");
            t1.setValidityDate(new Date());
            t1.setInvoiceTime(new Date());
            t1.setConfirmed(true);
            t1.setLodgmentBankId(bankLodgementId);
            t1.setLodgementDate(new Date());
            t1.setLodgementTime(new Date());
            t1.setWaitForValidity(false);
            paymentsTrackList.add(t1);
        }
            
        // Mobile pay rows carry no type info, remarks or bank id.
        if(this.mobilePayField.getCashValue() > 0L) {
            Long cashPaid = mobilePayField.getCashValue() ;
            PaymentTrack t1 = new PaymentTrack();
            t1.setAmountValid(cashPaid);
            t1.setPaymentType(PaymentMethod.MM);
            t1.setTrackingCode(this.transactId);
            t1.setValidityDate(new Date());
            t1.setInvoiceTime(new Date());
            t1.setConfirmed(true);
            t1.setLodgementDate(new Date());
            t1.setLodgementTime(new Date());
            t1.setWaitForValidity(false);
            paymentsTrackList.add(t1);
        }
        
        boolean isStaff = customer.isStaff(getSellingStaff());
        String cast = "Credit Note Code...";
        // The wallet amount goes to the customer wallet only while the credit-note field is empty
        // or shows its default text, and only when a fresh wallet query covers it; a short balance
        // drops the row without notice, a case posting refuses beforehand.
        if(!isStaff && walletPayField.getCashValue() > 0L && (walletCreditNoteCodeField.getText().isEmpty() || walletCreditNoteCodeField.getText().equalsIgnoreCase(cast))) {
        Long creditBalancex = new CustomerCreditOperation.CalculateCustomerWalletBalanceOperation(customer.getId()).operate();
          if(creditBalancex >= walletPayField.getCashValue() ) {
            PaymentTrack t1 = new PaymentTrack();
            t1.setAmountValid(walletPayField.getCashValue());
            t1.setPaymentType(PaymentMethod.CREDIT);
            t1.setTrackingCode(this.transactId);
            t1.setPaymentTypeInfo(L.say("Customer Payment", ""));
            t1.setRemarks("Customer Verified");
            t1.setValidityDate(new Date());
             t1.setInvoiceTime(new Date());
            t1.setConfirmed(true);
            t1.setLodgmentBankId("");
            t1.setLodgementDate(new Date());
            t1.setLodgementTime(new Date());
            t1.setWaitForValidity(false);
            paymentsTrackList.add(t1);
          }
        }
        // The credit-note row is tried separately from the wallet row, using the same wallet
        // amount; it needs a non-empty code whose balance is positive and at least that amount.
        String codenote = walletCreditNoteCodeField.getText();
        CustomerCreditOperation.CalculateCodeWalletBalanceOperation llbal = 
                   new CustomerCreditOperation.CalculateCodeWalletBalanceOperation(codenote);
    Long llbalval = llbal.operate();
        if(codenote != null && !codenote.isEmpty() && llbalval > 0L &&
                walletPayField.getCashValue() <= llbalval) {
            PaymentTrack t1 = new PaymentTrack();
            t1.setAmountValid(this.walletPayField.getCashValue());
            t1.setPaymentType(PaymentMethod.CREDIT_NOTE);
            t1.setTrackingCode(this.transactId);
            t1.setPaymentTypeInfo(codenote);
            t1.setPaymentTypeId(codenote);
            t1.setRemarks(L.say("Credit note #1", codenote));
            t1.setValidityDate(new Date());
            t1.setInvoiceTime(new Date());
            t1.setConfirmed(true);
            t1.setLodgmentBankId("");
            t1.setLodgementDate(new Date());
            t1.setLodgementTime(new Date());
            t1.setWaitForValidity(false);
            paymentsTrackList.add(t1);
        }
        // Loyalty rows skip staff accounts and carry the customer's reference; no points balance
        // is checked here.
        if(!isStaff && loyaltyPayField.getCashValue() > 0L) {
        PaymentTrack t1 = new PaymentTrack();
            t1.setAmountValid(this.loyaltyPayField.getCashValue());
            t1.setPaymentType(PaymentMethod.LOYALTY);
            t1.setTrackingCode(this.transactId);
            t1.setPaymentTypeInfo(customer.getReferenceNo());
            t1.setRemarks("Loyalty Reward");
            t1.setValidityDate(new Date());
            t1.setInvoiceTime(new Date());
            t1.setConfirmed(true);
            t1.setLodgmentBankId("");
            t1.setLodgementDate(new Date());
            t1.setLodgementTime(new Date());
            t1.setWaitForValidity(false);
            paymentsTrackList.add(t1);
        }
        return  paymentsTrackList;   
    }

    public PaymentTrack calculateChangeGiven(){
        Long amountPaid = amountPaidField.getCashValue();
        
        return null;
    }

    /**
     * A checked wallet box gives CREDIT_GIVEN_ON_OVERPAY, otherwise CHANGE_GIVEN_ON_OVERPAY.
     * Example: due 9,000 and paid 10,000 with the box checked reports the 1,000 excess under the
     * credit strategy.
     */
    @Override
    public CustomerRefundStrategy getRefundMethod() {
        if(addChangeWalletCheck.isSelected()) return CustomerRefundStrategy.CREDIT_GIVEN_ON_OVERPAY;
        return CustomerRefundStrategy.CHANGE_GIVEN_ON_OVERPAY;
    }

    /**
     * Builds the separate CREDIT row for wallet credit applied through the wallet toggle, or
     * returns null when none applies. Example: toggle on, wallet 8,000 and balance 5,000 give a
     * 5,000 row. Dates come from invoiceDate, so a bound invoice dates the row at invoice time;
     * without a customer the type info and tracking code are empty.
     */
    @Override
    public PaymentTrack harmonyGetCustomerBalanceTrack() {
        Long customerCreditApplied = harmonyComputeCustomerCreditApplied();
        if(customerCreditApplied == 0L) return null;
        customerCreditPayTrack = new PaymentTrack();
        customerCreditPayTrack.setAmountValid(customerCreditApplied);
        if(customer != null){
            customerCreditPayTrack.setPaymentTypeInfo(customer.getReferenceNo());
            customerCreditPayTrack.setTrackingCode(transactId);
        }else{
            customerCreditPayTrack.setPaymentTypeInfo("");
            customerCreditPayTrack.setTrackingCode("");
        }
        customerCreditPayTrack.setLodgementDate(invoiceDate);
        customerCreditPayTrack.setLodgementTime(invoiceDate);
        customerCreditPayTrack.setPaymentType(PaymentMethod.CREDIT);
        customerCreditPayTrack.setConfirmed(true);
        customerCreditPayTrack.setValidityDate(invoiceDate);
        customerCreditPayTrack.setWaitForValidity(false);
        customerCreditPayTrack.setLodgmentBankId("");
        
        return customerCreditPayTrack;
    }
    
    /**
     * Reports 0 rather than null when no amount is recorded.
     */
    @Override
    public Long getTotalReceivedAmount() {
        if(newlyReceivedAmount == null) return 0L;
        return newlyReceivedAmount;
    }

    /**
     * True until a post passes every check; cancel and the policy checks in applyResourcesAsync
     * also set it true.
     */
    @Override
    public boolean cancelAction() {
        return cancelled;
    }

    @Override
    public void resetPanel() {
        
    }

    @Override
    public void initResources(List<PaymentTrack> initModel) {
        
    }
}
