/*
 * Swing checkout panel that totals the payments entered against a cart, accepts scanned payment
 * tokens and turns everything into PaymentTrack records when the dialog is submitted. A caller
 * supplies the customer, item map and sales reference through configureParameters,
 * configureCheckoutOfOrders or setInvoice. dmodel then reports the amount due, and every cash
 * input re-sums all ten payment fields against it to show the balance and to enable posting. Token
 * text typed or scanned into kobobitEntryField is parsed, tied to a customer by mobile number,
 * saved and added to kobobitmodel. Posting hides the parent window with cancelled set to false,
 * after which the caller reads cancelAction and inputAfterSubmit; a second constructor opens the
 * panel read-only for an already printed sale so its receipt can be reprinted.
 */
package com.daldevex.harmony.salespoint.forms;

import com.daldevex.data.operations.Global;
import com.daldevex.data.operations.data.AbstractReadListOperation;
import com.daldevex.data.operations.data.DefaultLoadByIdentityOperation;
import com.daldevex.data.operations.data.DefaultSaveDataOperation;
import com.daldevex.data.utils.CommonDataUtils;
import com.daldevex.data.utils.CommonMathsUtil;
import com.daldevex.data.utils.CommonRandomNoUtils;
import com.daldevex.data.utils.CommonSystemProperties;
import com.daldevex.data.utils.money.Money;
import com.daldevex.harmony.HADataBinder;
import com.daldevex.harmony.UIContext;
import com.daldevex.harmony.UIRole;
import com.daldevex.harmony.actions.HAExtendedUIPluginAction;
import com.daldevex.harmony.actions.dialogs.NiceDialogInteractionManager;
import com.daldevex.harmony.data.orders.DepositOperations;
import com.daldevex.harmony.data.sales.SalesPackBean;
import com.daldevex.harmony.devices.PaymentTermConfigListModel;
import com.daldevex.harmony.devices.POSPaymentRequestType;
import com.daldevex.harmony.devices.POSPaymentResponse;
import com.daldevex.harmony.devices.POSPaymentResponseListener;
import com.daldevex.harmony.devices.mobilepayment.KobobitToken;
import com.daldevex.harmony.devices.mobilepayment.QRCodeAcceptanceTerminalModel;
import com.daldevex.harmony.devices.printers.ReceiptPrintingJobInfo;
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
import com.daldevex.harmony.plugin.customer.various.CustomerAddressBookTableRenderingConfigurer;
import com.daldevex.harmony.resources.UIFonts;
import com.daldevex.harmony.resources.themes.labels.TGrayThemeSimplePanel;
import com.daldevex.harmony.resources.themes.panels.PlainThemePanel;
import com.daldevex.harmony.salespoint.EmbeddedNumPad;
import com.daldevex.harmony.salespoint.actions.UnifiedPaymentsPOSCommandPlug;
import com.daldevex.salespoint.entities.BankAccount;
import com.daldevex.salespoint.entities.Customer;
import com.daldevex.salespoint.entities.CustomerInvoice;
import com.daldevex.salespoint.entities.DiscountPack;
import com.daldevex.salespoint.entities.KeyType;
import com.daldevex.salespoint.entities.KobobitPayToken;
import com.daldevex.salespoint.entities.PaymentMethod;
import com.daldevex.salespoint.entities.PaymentTermConfig;
import com.daldevex.salespoint.entities.PaymentTermRequest;
import com.daldevex.salespoint.entities.PaymentTermResponse;
import com.daldevex.salespoint.entities.PaymentTrack;
import com.daldevex.salespoint.entities.SalesDeposit;
import com.daldevex.salespoint.entities.SalesPack;
import com.daldevex.salespoint.entities.UserKeys;
import com.daldevex.salespoint.gui.desktop.components.inputs.FadeDecimalTextField;
import com.daldevex.salespoint.gui.desktop.components.inputs.FadeTextField;
import com.daldevex.salespoint.gui.desktop.components.inputs.InputFeedbackListener;
import com.daldevex.salespoint.gui.desktop.components.inputs.SimpleNumberInputField;
import com.daldevex.salespoint.gui.desktop.components.inputs.SimpleUserLoginPanel;
import com.daldevex.salespoint.gui.desktop.components.panelthemes.RoundedBlackPanel;
import com.daldevex.salespoint.gui.desktop.components.panelthemes.RoundedWinePanel;
import com.daldevex.salespoint.gui.desktop.components.tables.DefaultHarmonyRenderingConfigurableTable;
import com.daldevex.salespoint.gui.desktop.components.tables.PlainWhiteEditableTablePanel;
import com.daldevex.salespoint.operations.accounts.ListLodgementBankAccountsOperation;
import com.daldevex.salespoint.operations.customer.CreateNewCustomerOperation;
import com.daldevex.salespoint.operations.customer.CustomerCreditOperation;
import com.daldevex.salespoint.operations.customer.ListCustomerOperation;
import com.daldevex.salespoint.operations.customer.LoadCustomerByMobilePhoneOperation;
import com.daldevex.salespoint.operations.customer.LoadCustomerWithReferenceOperation;
import com.daldevex.salespoint.operations.customer.bonus.SumPointsForCustomer;
import com.daldevex.salespoint.operations.invoicing.CreateInvoiceForCustomerOperation;
import com.daldevex.salespoint.operations.invoicing.LoadStaffForInvoiceOperation;
import com.daldevex.salespoint.operations.login.OpenShopOperation;
import com.daldevex.salespoint.operations.sales.CustomerRefundStrategy;
import com.daldevex.salespoint.operations.shopitems.ShopItemView;
import com.daldevex.salespoint.operations.store.ListPaymentTerminalSettingsOperation;
import com.daldevex.salespoint.operations.store.LoadShopItemForSalesPackOperation;

import ha.lang.L;

import java.awt.Window;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.swing.DefaultComboBoxModel;
import javax.swing.JComponent;
import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;

public class BasicKobobitPaymentReceivedTrackingForm extends RoundedWinePanel implements DataCapturingComponent<List<PaymentTrack>>, FadeDecimalTextField.CashInputFieldListener, InputFeedbackListener<String>, TableModelListener, CustomerDataListener, IFastCheckoutPaymentForm {

    /**
     * Set only by the print-job constructor. cancelSalesButtonActionPerformed uses a non-null
     * value to tell reprint mode apart from a live checkout, and printReceiptButtonActionPerformed
     * prints through it.
     */
    private ReceiptPrintingJobInfo printPack;
    /**
     * Set by setInvoice. While it is non-null, getSellingStaff first asks the invoice's stored
     * staff before falling back to the attendant combo.
     */
    private CustomerInvoice invoice;
    /**
     * Current customer of the sale, replaced by setCustomer, onCustomerInfo and, for a default
     * account with a typed mobile number, by postPaymentButtonActionPerformed. Many methods
     * dereference it without a null check, so a customer has to be set before posting or
     * submitting.
     */
    private Customer customer;
    /**
     * Returned by getTotalReceivedAmount, which reports 0 while this is null.
     */
    private Long newlyReceivedAmount;
    /**
     * Date stamped on the customer credit track built by harmonyGetCustomerBalanceTrack; the
     * no-arg constructor sets it to the current time and setInvoice replaces it with the invoice
     * time.
     */
    private Date invoiceDate;
    /**
     * Table model of scanned token payments shown in scannedCodeTableView. It is final, so both
     * constructors must assign it, and each registers this form as its table listener.
     */
    private final QRCodeAcceptanceTerminalModel kobobitmodel;
    /**
     * Last credit track built by harmonyGetCustomerBalanceTrack; cancelling a live checkout drops
     * it.
     */
    private PaymentTrack customerCreditPayTrack;
    /**
     * Private copy of the item map passed to configureParameters, used to build dmodel.
     */
    private Map<Long, SalesPackBean> outgoingPack;
    /**
     * Cart model whose getCurrentBalance is the amount due in every balance, discount and terminal
     * calculation. The no-arg constructor starts it as an empty model and configureParameters
     * replaces it; the print-job constructor never assigns it, so it stays null there.
     */
    private FastSalesOutgoingItemsTableModel dmodel;
    /**
     * Sales reference of this checkout. It becomes the tracking code of every PaymentTrack, the
     * audit and transaction number of terminal requests, and the connected invoice id of saved
     * tokens.
     */
    private String transactId;
    /**
     * Amount still due after any customer credit; written by updateCartDetails,
     * resetCustomerCredits, CustomerCreditActoin and harmonyComputeNetBalanceAfterCredit.
     */
    private Long netBalanceAfterCustomerCreditDeduct;
    /**
     * Last attendant key read by getSellingStaff or chosen through
     * sellAsStaffButtonActionPerformed.
     */
    private UserKeys ukey;
    /**
     * Terminal request built for the first card terminal; exposed through getPosRequest.
     */
    private PaymentTermRequest posRequest;
    /**
     * Successful response from the first card terminal, kept for getPosResponse.
     */
    private PaymentTermResponse posResponse;

    /**
     * Live checkout constructor: builds the components, preselects bank accounts and card
     * terminals, wires every cash field to onCashInput and sets up the token table before any cart
     * is configured.
     */
    public BasicKobobitPaymentReceivedTrackingForm() {
        // The track list must exist before kobobitmodel is built from it at the end of this
        // constructor.
        paymentsTrackList = new ArrayList<>();
        invoiceDate = new Date();
        // initComponents has to run before any component field is touched below, since it creates
        // all of them.
        initComponents();

        // An empty cart model so that balance code reached before configureParameters, such as
        // setCustomer through applyCustomerViewInfo, has a model to read instead of null.
        dmodel = new FastSalesOutgoingItemsTableModel(new HashMap<>());
        String lodgementEcard = HADataBinder.get("def.pos.ecard.bankid", "");
        // Records the configured POS bank id, which may be empty when the setting is absent.
        Global.log(this, "POS Bank " + lodgementEcard);
        if (lodgementEcard.isEmpty()) {
        }

        String bankLodgementId = HADataBinder.get("def.pos.check.bankid", "");
        if (bankLodgementId.isEmpty()) {

        }
        // Preselects the transfer bank: the first transfer-only account if any exist, otherwise
        // the first POS-only account, otherwise the combo keeps its model's own default.
        List<BankAccount> accslist = new ListLodgementBankAccountsOperation.ListBankTopTransferOnlyAccountsOperation().operate();
        if (!accslist.isEmpty()) {
            transferBankCombo.setSelectedItem(accslist.get(0));
        } else {
            List<BankAccount> accslist2 = new ListLodgementBankAccountsOperation.ListBankTopPOSOnlyAccountsOperation().operate();
            if (!accslist2.isEmpty()) {
                transferBankCombo.setSelectedItem(accslist2.get(0));
            }
        }

        // Whether the amount-paid field is usable depends on the sales.posting.change.support
        // setting, which is false when not configured.
        boolean supportChangeCheckout = HADataBinder.getBool("sales.posting.change.support", false);
        amountPaidField.setEnabled(supportChangeCheckout);

        // Starts empty; configureParameters replaces it with a copy of the real cart.
        outgoingPack = new HashMap<>();

        // The discount field and all ten payment fields report to onCashInput, so any edit
        // recomputes totals, balance and the post button state from all fields at once.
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
        // Gift card payment starts disabled in live checkout.
        giftCardPayButton.setEnabled(false);
        // Copies the configured terminals into a list. The first one preselects the POS 1 combo
        // and the second the POS 2 combo; with one terminal only POS 2 is disabled, and with none
        // both POS buttons are disabled.
        List<PaymentTermConfig> llo = new ArrayList(new ListPaymentTerminalSettingsOperation().operate());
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

        // The model receives the shared track list and the post button, and its table changes
        // reach tableChanged through the listener added two lines down.
        kobobitmodel = new QRCodeAcceptanceTerminalModel(paymentsTrackList, postPaymentButton);
        scannedCodeTableView.configureTable(true, true, kobobitmodel);
        kobobitmodel.addTableModelListener(this);
    }

    /**
     * Amount still owed: dmodel's current balance minus the sum of the ten payment fields. For
     * example, with 500000 due, cash 300000 and POS 250000, it returns -50000, meaning 50000 is
     * overpaid. It reads values only and changes no component.
     */
    public Long getNetBalance() {
        Long balance;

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

        // The due amount comes from the cart model, not from netBalanceAfterCustomerCreditDeduct,
        // so customer credit shown elsewhere is not subtracted here.
        Long grossTotalAmount = dmodel.getCurrentBalance();

        // Summed in long arithmetic; each field contributes its getCashValue, which is 0 for
        // fields never used.
        long total = cash + pos1 + pos2 + transfer + check + forex + wallet + gift + mobilepay + loyaltyPay;

        balance = (grossTotalAmount - total);
        return balance;
    }

    /**
     * Same sum as getNetBalance, but it also writes the total received into
     * totalPaymentsReceivedLabel, labelled with the sales currency code.
     */
    private long computeBalance() {
        long balance;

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

        Long grossTotalAmount = dmodel.getCurrentBalance();

        long total = cash + pos1 + pos2 + transfer + check + forex + wallet + gift + mobilepay + loyaltyPay;

        // Currency of the sale, taken from the UI context, supplies the code shown before the
        // formatted total.
        Money m = UIContext.get().getSalesCurrency();
        totalPaymentsReceivedLabel.setText(L.say("#1 #2", m.getCcCode(), CommonMathsUtil.formatToFinanceStandard(total)));

        balance = (grossTotalAmount - total);
        return balance;
    }

    /**
     * Called by each wired cash field after input. The caller and value arguments are ignored:
     * every field is re-read, so the totals stay right whichever field changed. It updates the
     * total received, the balance label and whether posting is allowed.
     */
    @Override
    public void onCashInput(FadeDecimalTextField caller, long value) {
        long balance;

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

        Long grossTotalAmount = dmodel.getCurrentBalance();

        // Total of the cash, POS 1, POS 2, transfer, check, forex, wallet, gift card, mobile and
        // loyalty fields.
        long total = cash + pos1 + pos2 + transfer + check + forex + wallet + gift + mobilepay + loyaltyPay;

        Money m = UIContext.get().getSalesCurrency();
        totalPaymentsReceivedLabel.setText(L.say("#1 #2", m.getCcCode(), CommonMathsUtil.formatToFinanceStandard(total)));

        // Positive means money is still owed; zero or negative means the cart is covered and the
        // negative part is change.
        balance = (grossTotalAmount - total);
        // Posting stays disabled while anything is owed; for example, 1000000 due with 900000
        // entered leaves 100000 and shows it as Net Balance.
        if (balance > 0L) {
            postPaymentButton.setEnabled(false);
            netBalanceTitleLabel.setText("Net Balance:");
            netBalanceLabel.setText(L.say("#1 #2", m.getCcCode(), CommonMathsUtil.formatToFinanceStandard(balance)));
        } else {
            // Change is the overpaid amount as a positive number; a balance of exactly 0 gives
            // change 0 and goes to the enabled branch.
            long change = -balance;
            // Change above 100000 disables posting and is flagged as excess. For example, 1000000
            // due and 1050000 entered gives change 50000 and enables posting, while 1200000
            // entered gives 200000 and disables it.
            if (change > 100000L) {
                postPaymentButton.setEnabled(false);
                netBalanceTitleLabel.setText("Excess Change:");
                netBalanceLabel.setText(L.say("#1 #2 !", m.getCcCode(), CommonMathsUtil.formatToFinanceStandard(-balance)));
            } else {
                // Covered with acceptable change: posting is allowed and the change is shown.
                postPaymentButton.setEnabled(true);
                netBalanceTitleLabel.setText("Changes:");
                netBalanceLabel.setText(L.say("#1 #2", m.getCcCode(), CommonMathsUtil.formatToFinanceStandard(-balance)));
            }
        }

    }

    /**
     * Read-only constructor for an already completed sale described by printJobInfo. It disables
     * payment, discount, staff and customer controls, turns Cancel into Close Dialog, enables
     * reprinting and fills the totals from the print job. dmodel is never assigned here, which is
     * why getBalanceAmount and cancelSalesButtonActionPerformed check for that case.
     */
    public BasicKobobitPaymentReceivedTrackingForm(ReceiptPrintingJobInfo printJobInfo) {
        this.printPack = printJobInfo;
        this.paymentsTrackList = new ArrayList<>();

        initComponents();
        // Every payment entry and discount path is switched off so the shown sale cannot be
        // changed.
        eCardPayButton.setEnabled(false);
        cashPadButton.setEnabled(false);
        checkPadButton.setEnabled(false);
        sellAsStaffButton.setEnabled(false);
        eCardPayButton1.setEnabled(false);
        giftCardPayButton.setEnabled(false);
        loyaltyPayField.setEditable(false);
        customerLoyaltyPayButton.setEnabled(false);
        mobilePayButton.setEnabled(false);
        customerCreditPayButton.setEnabled(false);
        staffChoiceCombo.setEditable(false);
        staffChoiceCombo.setEnabled(false);
        // Cancel only closes the dialog in this mode; cancelSalesButtonActionPerformed skips the
        // discount reset when printPack is set.
        cancelSalesButton.setText(L.say("Close Dialog", ""));
        // The only place where the print button is enabled, so printPack is always set when
        // printReceiptButtonActionPerformed runs.
        printReceiptButton.setEnabled(true);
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

        // Shows the net cost as total price minus total discount; for example, 500000 and 50000
        // display 450000.
        totalCostLabel.setText(CommonMathsUtil.formatToOrdinaryViewable(printJobInfo.getTotalPrice() - printJobInfo.getTotalDiscount()));

        // The printed sale's discount is shown in the discount field, which stays disabled from
        // initComponents.
        discountField.setCashValue(printJobInfo.getTotalDiscount());
        outgoingPack = new HashMap<>();

        // Only the discount field reports to onCashInput in this mode; the payment fields are not
        // wired.
        discountField.setCashInputListener(this);

        // Focus goes to the Close button so pressing a key right away closes the dialog instead of
        // editing anything.
        cancelSalesButton.requestFocus();
        cancelSalesButton.requestFocusInWindow();

        Money m = UIContext.get().getSalesCurrency();
        // Shows what was paid for the printed sale, labelled with the sales currency code.
        totalPaymentsReceivedLabel.setText(L.say("#1 #2", m.getCcCode(), CommonMathsUtil.formatToFinanceStandard(printJobInfo.getTotalPaid())));
        // Same terminal preselection as the live constructor, so the combos show the configured
        // terminals even though the POS buttons are disabled.
        List<PaymentTermConfig> llo = new ArrayList(new ListPaymentTerminalSettingsOperation().operate());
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
        // kobobitmodel is final and must be assigned in this constructor as well; it is built from
        // an empty list here.
        kobobitmodel = new QRCodeAcceptanceTerminalModel(paymentsTrackList, postPaymentButton);
        scannedCodeTableView.configureTable(true, true, kobobitmodel);
        kobobitmodel.addTableModelListener(this);

    }

    /**
     * The form itself is the data-capturing component the dialog shows.
     */
    @Override
    public DataCapturingComponent getForm() {
        return this;
    }

    /**
     * The form itself also serves as the viewing component.
     */
    @Override
    public DataViewingComponent getFormAsView() {
        return this;
    }

    /**
     * Installs currentCustomer and updates the customer view. For a real customer the name, email,
     * mobile and salutation are copied into the fields and locked. For a default account, which
     * isStaff marks, the mobile field instead gets a quick-contact action so the cashier can type
     * a number. currentCustomer is dereferenced directly, so it must not be null.
     */
    @Override
    public void setCustomer(Customer currentCustomer) {
        // Focus goes to the token entry area so scanner input lands there once a customer is set.
        kobobitEntryField.requestFocus();
        this.customer = currentCustomer;
        // Customer details are copied only for a customer that is not the default account of the
        // logged-in user.
        if (!customer.isStaff(UIContext.get().loadCurrentUser())) {
            customerNameField.setText(currentCustomer.getCustomerName());
            emailField.setText(currentCustomer.getEmailAddress());
            this.customerIDField.setText(currentCustomer.getMobilePhone());
            salutationCombo.setSelectedItem(currentCustomer.getSalutation());

            // Locked so the details of an existing customer cannot be edited from this dialog.
            emailField.setEnabled(false);
            customerIDField.setEnabled(false);
            salutationCombo.setEnabled(false);
        }
        // Refreshes the name, wallet and loyalty labels for the new customer.
        applyCustomerViewInfo(currentCustomer);
        // This check compares against the selling staff, whereas the one above compares against
        // the logged-in user; with an invoice or a different attendant selected, the two can
        // differ.
        if (currentCustomer.isStaff(getSellingStaff())) {
            CreateQuickContactAction enterCustomerAction = new CreateQuickContactAction(customerIDField, this, false);
            customerIDField.setAction(enterCustomerAction);
        } else {

            // A real customer's mobile cannot be changed here.
            customerIDField.setEditable(false);
            customerIDField.setEnabled(false);
        }
    }

    @Override
    public CustomerInvoice getInvoice() {
        return invoice;
    }

    /**
     * Every sale from this form reports the referral channel Direct.
     */
    @Override
    public String getReferralChannel() {
        return "Direct";
    }

    /**
     * Switches the form to pay an existing invoice. It takes the invoice time as the date for
     * credit tracks, loads and installs the invoice's customer, locks the customer and staff
     * controls, shows the invoice reference, and selects the invoice's staff key when one is
     * stored. invoice must not be null.
     */
    @Override
    public void setInvoice(CustomerInvoice invoice) {
        this.invoice = invoice;
        this.invoiceDate = invoice.getInvoiceTime();

        // Customer is loaded by the invoice id, and setCustomer refreshes all customer labels.
        Customer icustomer = new CreateInvoiceForCustomerOperation.LoadCustomerForInvoiceByIdOperation(invoice.getId()).operate();
        setCustomer(icustomer);
        // Locked after setCustomer, which may have attached a quick-contact action, so the
        // invoice's customer cannot be changed.
        customerIDField.setEnabled(false);
        staffChoiceCombo.setEnabled(false);
        customerLabel.setText("Invoice Customer/Invoice No: " + invoice.getInvoiceReference());

        // When no staff is stored for the invoice the combo keeps its current selection.
        UserKeys mukey = new LoadStaffForInvoiceOperation(invoice.getId()).operate();
        if (mukey != null) {
            staffChoiceCombo.setSelectedItem(mukey);
        }

    }

    /**
     * Search results are not used by this form.
     */
    @Override
    public void onCustomerResults(boolean realtimeResults, String data, List<Customer> cList) {

    }

    @Override
    public Customer harmonyGetCustomer() {
        return this.customer;
    }

    /**
     * Listener callback for a customer picked or created elsewhere; it replaces the customer and
     * refreshes the labels but, unlike setCustomer, leaves the name, email and mobile fields as
     * they are.
     */
    @Override
    public void onCustomerInfo(Customer currentCustomer) {
        customer = currentCustomer;
        applyCustomerViewInfo(currentCustomer);
    }

    /**
     * Fills the customer name, wallet and loyalty labels. The staff check uses the customer field
     * while the name comes from the argument; callers in this form pass the field itself. With no
     * customer, or a default account, wallet payment is disabled and the name label reads No Name.
     */
    private void applyCustomerViewInfo(Customer currentCustomer) {
        if (customer != null && !customer.isStaff(UIContext.get().loadCurrentUser())) {
            customerNameLabel.setText(L.say("Customer : #1, #2", currentCustomer.getCustomerName(), currentCustomer.getMobilePhone()));
            // Wallet balance is queried fresh on each call, so labels follow any change made by
            // earlier sales.
            Long creditBalance = new CustomerCreditOperation.CalculateCustomerWalletBalanceOperation(customer.getId()).operate();
            // A balance of zero or more enables wallet payment; a negative balance is debt and
            // disables it.
            if (creditBalance >= 0L) {
                customerCreditPayButton.setEnabled(true);
                walletBalLabel.setText(L.say("Wallet Balance: #1", CommonMathsUtil.formatToFinanceStandard(creditBalance)));
                // Shows the balance minus the credit this sale applies; for example, a balance of
                // 300000 with 120000 applied shows 180000.
                customerCreditBalanceLabel.setText(L.say("Wallet Bal: #1", CommonMathsUtil.formatToOrdinaryViewable(creditBalance - harmonyComputeCustomerCreditApplied())));
            } else {
                // Debt case: the same negative figure appears in both labels.
                customerCreditPayButton.setEnabled(false);
                walletBalLabel.setText(L.say("Owing: #1", CommonMathsUtil.formatToFinanceStandard(creditBalance)));
                customerCreditBalanceLabel.setText(L.say("Debt Bal: #1", CommonMathsUtil.formatToFinanceStandard(creditBalance)));
            }
            // Show total available reward balance
            String algorithmCode = HADataBinder.get("admin.policy.reward.algorithm", "visits");
            // With the default policy value visits the loyalty label is left as it is; only
            // another policy shows the reward balance.
            boolean visitsonly = false;
            if (algorithmCode != null) {
                visitsonly = algorithmCode.equalsIgnoreCase("visits");
            }
            // Loyalty points are summed from the customer's history only for non-visit policies,
            // which is also the only case in which customerLoyaltyPayButtonActionPerformed enables
            // loyalty payment.
            if (!visitsonly) {
                Long totalPreviousBonusValue = new SumPointsForCustomer.SumTotalCreditDueForCustomer(customer.getId()).operate();
                loyaltyCreditBalLabel.setText(L.say("Loyalty Bal: #1", CommonMathsUtil.formatToFinanceStandard(totalPreviousBonusValue)));
            }
        } else {
            customerCreditPayButton.setEnabled(false);
            customerNameLabel.setText(L.say("Customer : #1, #2", "No", "Name"));
        }
    }

    /**
     * Returns focus to the token entry area so the next scan is captured.
     */
    @Override
    public void refreshView() {
        kobobitEntryField.requestFocus();
    }

    /**
     * Input feedback is not used by this form.
     */
    @Override
    public void onInputProvided(JComponent provider, Object holding, String input) {

    }

    /**
     * Amount due from the cart model, or 0 when dmodel is null, as it is with the print-job
     * constructor.
     */
    @Override
    public Long getBalanceAmount() {
        if (dmodel != null) {
            return dmodel.getCurrentBalance();
        }
        return 0L;
    }

    /**
     * Prepares checkout of a deposit order: loads its customer by id, rebuilds the cart from the
     * order's sales packs, creates a new sales reference and configures the form in ordering mode.
     */
    public void configureCheckoutOfOrders(SalesDeposit depositOrder) {

        Long ccId = depositOrder.getCustomer().getId();
        Customer cc = (Customer) new DefaultLoadByIdentityOperation(ccId, Customer.class).operate();
        // setCustomer runs here and again inside configureParameters; both see the same customer.
        setCustomer(cc);

        Map<Long, SalesPackBean> itemsToSell = harmonyLoadItemsForOrder(depositOrder);
        // A fresh sales reference per checkout, used as the tracking code of every payment track.
        transactId = UIContext.get().generateSalesRef();
        // The customer field just set by setCustomer is passed on, and true turns on the model's
        // ordering mode.
        configureParameters(customer, itemsToSell, transactId, true);
    }

    /**
     * Builds the cart map for a deposit from its sales packs, keyed by item id. Two packs for the
     * same item id leave only the later one in the map. The result is a new map for each call.
     */
    private Map<Long, SalesPackBean> harmonyLoadItemsForOrder(SalesDeposit order) {
        List<SalesPack> allPack = new DepositOperations.ListSalesPackForDepositOperation(order.getDepositId()).operate();
        Map<Long, SalesPackBean> itemsCartMap = new HashMap<>();

        for (SalesPack salesPack : allPack) {

            // One lookup per pack, so large orders cost one query per line.
            ShopItemView item = new LoadShopItemForSalesPackOperation.LoadShopItemViewForSalesPackOperation(salesPack.getId()).operate();

            // Each bean combines the item view with its pack and quantity; the quantity is set
            // again through setQuantity on the next line.
            SalesPackBean sbean = new SalesPackBean(item, salesPack, salesPack.getQuantity());
            sbean.setQuantity(salesPack.getQuantity());
            // Keyed by item id rather than pack id, which is what makes a repeated item overwrite
            // an earlier entry.
            itemsCartMap.put(item.getItemId(), sbean);
        }

        return itemsCartMap;
    }

    /**
     * Normal cart checkout; same as the four-argument form with ordering mode off.
     */
    @Override
    public final void configureParameters(Customer customer, Map<Long, SalesPackBean> itemPack, String transactId) {
        configureParameters(customer, itemPack, transactId, false);
    }

    /**
     * Main entry that binds a sale to the form: installs the customer, stores the reference,
     * copies the cart into a new model, attaches the table and refreshes the totals. It is final
     * because both constructors' callers depend on this order of steps.
     */
    @Override
    public final void configureParameters(Customer customer, Map<Long, SalesPackBean> itemPack, String transactId, boolean orderItemMode) {
        // Customer first, so the customer labels exist when updateCartDetails refreshes them again
        // below.
        setCustomer(customer);
        this.transactId = transactId;
        // A shallow copy: later puts or removes on the caller's map do not reach the form, but the
        // SalesPackBean values are shared.
        this.outgoingPack = new HashMap<>(itemPack);
        dmodel = new FastSalesOutgoingItemsTableModel(outgoingPack);
        dmodel.setOrderingMode(orderItemMode);
        // Cart edits, such as discounts, reach tableChanged and refresh the totals.
        dmodel.addTableModelListener(this);
        outgoingPackTable.configureTable(true, false, dmodel);
        // Fills the total, net balance and amount-paid views from the new model.
        updateCartDetails();
    }

    /**
     * Resets the net balance to the full cart balance, ignoring any customer credit, and refreshes
     * the customer labels.
     */
    private void resetCustomerCredits() {
        netBalanceAfterCustomerCreditDeduct = dmodel.getCurrentBalance();

        netBalanceLabel.setText(L.say("#1", CommonMathsUtil.formatToViewable(netBalanceAfterCustomerCreditDeduct)));

        applyCustomerViewInfo(customer);
    }

    /**
     * Recomputes and shows the cart total and the net balance after customer credit, refreshes
     * customer labels, and clears the token entry area. It runs after each table change of either
     * model, so a partly entered token is cleared whenever the cart or token table changes.
     */
    private void updateCartDetails() {
        Long grossTotalAmount = dmodel.getCurrentBalance();
        netBalanceAfterCustomerCreditDeduct = grossTotalAmount;
        // Replaces the gross value set just above with the credit-adjusted balance; with no credit
        // applied both are the same.
        netBalanceAfterCustomerCreditDeduct = harmonyComputeNetBalanceAfterCredit();

        totalCostLabel.setText(L.say("#1", CommonMathsUtil.formatToViewable(grossTotalAmount)));
        netBalanceLabel.setText(L.say("#1", CommonMathsUtil.formatToViewable(netBalanceAfterCustomerCreditDeduct)));
        amountPaidField.setText(L.say("#1", CommonMathsUtil.formatToViewable(netBalanceAfterCustomerCreditDeduct)));

        applyCustomerViewInfo(customer);
        // Clearing also removes the single newline initComponents puts in the field, so a scanned
        // token is counted from an empty area.
        kobobitEntryField.setText("");
        kobobitEntryField.selectAll();

    }

    /**
     * Registered on both dmodel and kobobitmodel; any change in either table refreshes the cart
     * totals.
     */
    @Override
    public void tableChanged(TableModelEvent e) {
        updateCartDetails();
    }

    /**
     * Returns the model's current item map, which reflects discounts applied in the model, rather
     * than the outgoingPack copy.
     */
    @Override
    public Map<Long, SalesPackBean> getOutgoingPack() {
        return dmodel.getCartItemMaps();
    }

    @Override
    public String harmonyGetSalesReferenceNo() {
        return this.transactId;
    }

    /**
     * This method is called from within the constructor to initialize the form.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">                          
    private void initComponents() {

        sellAsStaffButton = new javax.swing.JButton();
        discountGroup = new javax.swing.ButtonGroup();
        sellingAsLabel1 = new javax.swing.JLabel();
        clubButton = new javax.swing.JToggleButton();
        birthdayButton = new javax.swing.JToggleButton();
        jSeparator7 = new javax.swing.JSeparator();
        headingLabel = new javax.swing.JLabel();
        jLabel2 = new javax.swing.JLabel();
        // Amount-paid field starts disabled and read-only; the live constructor enables it only
        // when change support is configured.
        amountPaidField = new FadeDecimalTextField();
        jLabel3 = new javax.swing.JLabel();
        applyPresetButton = new javax.swing.JToggleButton();
        discountField = new FadeDecimalTextField();
        giveManuallyButton = new javax.swing.JToggleButton();
        jLabel4 = new javax.swing.JLabel();
        discountOptionBar = new javax.swing.JToolBar();
        quick5PercentButton = new javax.swing.JToggleButton();
        quick10PercentButton1 = new javax.swing.JToggleButton();
        giveCustomPercentButton = new javax.swing.JToggleButton();
        resetDiscountButton = new javax.swing.JButton();
        outgoingPackTable = new PlainWhiteEditableTablePanel<>();
        customerLabel = new javax.swing.JLabel();
        customerCreditBalanceLabel = new javax.swing.JLabel();
        customerNameLabel = new javax.swing.JLabel();
        loyaltyPayField = new com.daldevex.salespoint.gui.desktop.components.inputs.FadeDecimalTextField();
        forexPayField = new com.daldevex.salespoint.gui.desktop.components.inputs.FadeDecimalTextField();
        customerLoyaltyPayButton = new javax.swing.JToggleButton();
        forexCashButton = new javax.swing.JButton();
        loyaltyCreditBalLabel = new javax.swing.JLabel();
        checkPayField = new com.daldevex.salespoint.gui.desktop.components.inputs.FadeDecimalTextField();
        checkPadButton = new javax.swing.JButton();
        jToolBar3 = new javax.swing.JToolBar();
        giftCardSettingsButton = new javax.swing.JButton();
        giftCardNoField = new com.daldevex.salespoint.gui.desktop.components.inputs.UpperCaseFadeTextField();
        checkPayBankCombo = new javax.swing.JComboBox<>();
        posBankCombo1 = new javax.swing.JComboBox<>();
        posBankCombo = new javax.swing.JComboBox<>();
        giftCardPayField = new com.daldevex.salespoint.gui.desktop.components.inputs.FadeDecimalTextField();
        giftCardPayButton = new javax.swing.JToggleButton();
        currencyChoice = new javax.swing.JComboBox<>();
        mobilePaymentTypeCombo = new javax.swing.JComboBox<>();
        mobilePayField = new com.daldevex.salespoint.gui.desktop.components.inputs.FadeDecimalTextField();
        mobilePayButton = new javax.swing.JToggleButton();
        totalCostLabel2 = new javax.swing.JLabel();
        plainThemePanel1 = new PlainThemePanel();
        emailField = new com.daldevex.salespoint.gui.desktop.components.inputs.FadeTextField();
        emailLabel = new javax.swing.JLabel();
        customerNameField = new com.daldevex.salespoint.gui.desktop.components.inputs.FadeTextField();
        customerNameLabel1 = new javax.swing.JLabel();
        salutationCombo = new javax.swing.JComboBox<>();
        transferPayField = new FadeDecimalTextField();
        transferBankCombo = new javax.swing.JComboBox<>();
        payByQrCodePanel = new RoundedBlackPanel();
        jToolBar9 = new javax.swing.JToolBar();
        cashPadButton = new javax.swing.JButton();
        payByQrCodePanel1 = new RoundedBlackPanel();
        jToolBar10 = new javax.swing.JToolBar();
        eCardPayButton = new javax.swing.JButton();
        payByQrCodePanel2 = new RoundedBlackPanel();
        jToolBar11 = new javax.swing.JToolBar();
        eCardPayButton1 = new javax.swing.JButton();
        payByQrCodePanel7 = new RoundedBlackPanel();
        jToolBar16 = new javax.swing.JToolBar();
        customerCreditPayButton = new javax.swing.JButton();
        walletPayField = new FadeDecimalTextField();
        posPayField = new FadeDecimalTextField();
        walletBalLabel = new javax.swing.JLabel();
        pos2PayField = new FadeDecimalTextField();
        payByQrCodePanel4 = new RoundedBlackPanel();
        jToolBar13 = new javax.swing.JToolBar();
        cardPaymentOptionCombo2 = new javax.swing.JComboBox<>();
        payByQrCodePanel6 = new RoundedBlackPanel();
        jToolBar17 = new javax.swing.JToolBar();
        cardPaymentOptionCombo1 = new javax.swing.JComboBox<>();
        payByQrCodePanel5 = new RoundedBlackPanel();
        jToolBar14 = new javax.swing.JToolBar();
        transferPayButton = new javax.swing.JButton();
        cashPayField = new FadeDecimalTextField();
        embeddedNumPad1 = new EmbeddedNumPad();
        scannedCodeTableView = new com.daldevex.salespoint.gui.desktop.components.tables.PlainWhiteEditableTablePanel<>();
        totalCostLabel3 = new javax.swing.JLabel();
        tGrayThemeSimplePanel1 = new TGrayThemeSimplePanel();
        totalCostLabel = new javax.swing.JLabel();
        netBalanceLabel = new javax.swing.JLabel();
        totalPaymentsReceivedLabel = new javax.swing.JLabel();
        netTotalVatTitleLabel = new javax.swing.JLabel();
        netBalanceTitleLabel = new javax.swing.JLabel();
        netBalanceTitleLabel1 = new javax.swing.JLabel();
        customerIDField = new com.daldevex.salespoint.gui.desktop.components.inputs.FadeTextField();
        mobileNoSetFieldPanel = new RoundedBlackPanel();
        jToolBar15 = new javax.swing.JToolBar();
        addMobileNoButton = new javax.swing.JButton();
        jToolBar2 = new javax.swing.JToolBar();
        postPaymentButton = new javax.swing.JButton();
        cancelSalesButton = new javax.swing.JButton();
        printReceiptButton = new javax.swing.JButton();
        jScrollPane1 = new javax.swing.JScrollPane();
        kobobitEntryField = new javax.swing.JTextArea();
        staffChoiceCombo = new javax.swing.JComboBox<>();
        sellingAsLabel = new javax.swing.JLabel();

        // Attendant switch button; its handler asks for another user's credentials and selects
        // that user in the staff combo.
        sellAsStaffButton.setFont(UIFonts.get("SEGOE_UI_0_14"));
        sellAsStaffButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/home45.png"))); // NOI18N
        sellAsStaffButton.setText("Sell As Another Staff");
        sellAsStaffButton.setToolTipText("Send To Printer");
        sellAsStaffButton.setFocusable(false);
        sellAsStaffButton.setHorizontalAlignment(javax.swing.SwingConstants.LEFT);
        sellAsStaffButton.setHorizontalTextPosition(javax.swing.SwingConstants.CENTER);
        sellAsStaffButton.setOpaque(false);
        sellAsStaffButton.setVerticalTextPosition(javax.swing.SwingConstants.BOTTOM);
        sellAsStaffButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                sellAsStaffButtonActionPerformed(evt);
            }
        });

        sellingAsLabel1.setFont(UIFonts.get("SEGOE_UI_0_15"));
        sellingAsLabel1.setText("Currency Of Payment:");

        clubButton.setText("Apply Customer Club Discount");
        clubButton.setHorizontalTextPosition(javax.swing.SwingConstants.CENTER);
        clubButton.setVerticalTextPosition(javax.swing.SwingConstants.BOTTOM);
        clubButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                clubButtonActionPerformed(evt);
            }
        });

        birthdayButton.setText("Apply Birthday Discount");
        birthdayButton.setHorizontalTextPosition(javax.swing.SwingConstants.CENTER);
        birthdayButton.setVerticalTextPosition(javax.swing.SwingConstants.BOTTOM);
        birthdayButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                birthdayButtonActionPerformed(evt);
            }
        });

        headingLabel.setFont(UIFonts.get("SEGOE_UI_0_14"));
        headingLabel.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/cartn32.png"))); // NOI18N
        headingLabel.setText("Sales Check-Out Dialog");

        jLabel2.setFont(UIFonts.get("SEGOE_UI_1_11"));
        jLabel2.setText("Quick Discount Plans");

        // Read-only by default; updateCartDetails writes the net balance into it.
        amountPaidField.setEditable(false);
        amountPaidField.setEnabled(false);
        amountPaidField.setFont(UIFonts.get("SEGOE_UI_1_13"));
        amountPaidField.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                amountPaidFieldActionPerformed(evt);
            }
        });

        jLabel3.setFont(UIFonts.get("SEGOE_UI_1_11"));
        jLabel3.setText("Total Cash Received");

        // setAction copies the action's properties onto the button, so the setText call after it
        // is what sets the visible label.
        applyPresetButton.setAction(new GivePresetDiscount());

        discountGroup.add(applyPresetButton);
        applyPresetButton.setFont(UIFonts.get("SEGOE_UI_0_11"));
        applyPresetButton.setText("Apply Item Discount Margin");
        applyPresetButton.setHorizontalTextPosition(javax.swing.SwingConstants.CENTER);
        applyPresetButton.setVerticalTextPosition(javax.swing.SwingConstants.BOTTOM);

        discountField.setEditable(false);
        discountField.setEnabled(false);
        discountField.setFont(UIFonts.get("SEGOE_UI_1_13"));
        discountField.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                discountFieldActionPerformed(evt);
            }
        });

        // Enabling the discount field is done by the action; the extra ActionListener added below
        // has an empty body.
        giveManuallyButton.setAction(new AllowSpecialDiscountAcction());

        discountGroup.add(giveManuallyButton);
        giveManuallyButton.setFont(UIFonts.get("SEGOE_UI_1_11"));
        giveManuallyButton.setText("Set Discount Directly");
        giveManuallyButton.setHorizontalTextPosition(javax.swing.SwingConstants.CENTER);
        giveManuallyButton.setVerticalTextPosition(javax.swing.SwingConstants.BOTTOM);
        giveManuallyButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                giveManuallyButtonActionPerformed(evt);
            }
        });

        jLabel4.setFont(UIFonts.get("SEGOE_UI_1_11"));
        jLabel4.setText("Coupon Code");

        discountOptionBar.setFloatable(false);
        discountOptionBar.setOrientation(javax.swing.SwingConstants.VERTICAL);
        discountOptionBar.setRollover(true);
        discountOptionBar.setOpaque(false);

        // The same action class serves the 5 and 10 percent buttons with fixed values, while the
        // no-argument form asks for a percentage.
        quick5PercentButton.setAction(new Give5PercentDiscount(5));

        discountGroup.add(quick5PercentButton);
        quick5PercentButton.setFont(UIFonts.get("SEGOE_UI_0_11"));
        quick5PercentButton.setText("Give 5% Discount On All");
        quick5PercentButton.setHorizontalTextPosition(javax.swing.SwingConstants.CENTER);
        quick5PercentButton.setVerticalTextPosition(javax.swing.SwingConstants.BOTTOM);
        discountOptionBar.add(quick5PercentButton);

        quick10PercentButton1.setAction(new Give5PercentDiscount(10));

        discountGroup.add(quick10PercentButton1);
        quick10PercentButton1.setFont(UIFonts.get("SEGOE_UI_0_11"));
        quick10PercentButton1.setText("Give 10% Discount On All");
        quick10PercentButton1.setHorizontalTextPosition(javax.swing.SwingConstants.CENTER);
        quick10PercentButton1.setVerticalTextPosition(javax.swing.SwingConstants.BOTTOM);
        discountOptionBar.add(quick10PercentButton1);

        giveCustomPercentButton.setAction(new Give5PercentDiscount());

        discountGroup.add(giveCustomPercentButton);
        giveCustomPercentButton.setFont(UIFonts.get("SEGOE_UI_0_11"));
        giveCustomPercentButton.setText("Give a % Discount On All...");
        giveCustomPercentButton.setFocusable(false);
        giveCustomPercentButton.setHorizontalTextPosition(javax.swing.SwingConstants.CENTER);
        giveCustomPercentButton.setVerticalTextPosition(javax.swing.SwingConstants.BOTTOM);
        giveCustomPercentButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                giveCustomPercentButtonActionPerformed(evt);
            }
        });
        discountOptionBar.add(giveCustomPercentButton);

        resetDiscountButton.setFont(UIFonts.get("SEGOE_UI_0_11"));
        resetDiscountButton.setText("Remove All Discounts");
        resetDiscountButton.setHorizontalTextPosition(javax.swing.SwingConstants.CENTER);
        resetDiscountButton.setOpaque(false);
        resetDiscountButton.setVerticalTextPosition(javax.swing.SwingConstants.BOTTOM);
        resetDiscountButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                resetDiscountButtonActionPerformed(evt);
            }
        });
        discountOptionBar.add(resetDiscountButton);

        customerLabel.setFont(UIFonts.get("SEGOE_UI_1_11"));
        customerLabel.setText("Customer Mobile/ID");

        customerCreditBalanceLabel.setFont(UIFonts.get("SEGOE_UI_0_11"));
        customerCreditBalanceLabel.setText("Customer Credit Balance:");

        customerNameLabel.setFont(UIFonts.get("SEGOE_UI_1_11"));
        customerNameLabel.setText("Customer Name:");

        loyaltyPayField.setEditable(false);
        loyaltyPayField.setEnabled(false);
        loyaltyPayField.setFont(UIFonts.get("SEGOE_UI_1_13"));
        loyaltyPayField.addFocusListener(new java.awt.event.FocusAdapter() {
            public void focusGained(java.awt.event.FocusEvent evt) {
                loyaltyPayFieldFocusGained(evt);
            }
            public void focusLost(java.awt.event.FocusEvent evt) {
                loyaltyPayFieldFocusLost(evt);
            }
        });

        forexPayField.setEditable(false);
        forexPayField.setEnabled(false);
        forexPayField.setFont(UIFonts.get("SEGOE_UI_1_13"));
        forexPayField.addFocusListener(new java.awt.event.FocusAdapter() {
            public void focusGained(java.awt.event.FocusEvent evt) {
                forexPayFieldFocusGained(evt);
            }
            public void focusLost(java.awt.event.FocusEvent evt) {
                forexPayFieldFocusLost(evt);
            }
        });

        customerLoyaltyPayButton.setFont(UIFonts.get("SEGOE_UI_1_11"));
        customerLoyaltyPayButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/reward16.png"))); // NOI18N
        customerLoyaltyPayButton.setMnemonic('w');
        customerLoyaltyPayButton.setText("Loyalty Pay");
        customerLoyaltyPayButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                customerLoyaltyPayButtonActionPerformed(evt);
            }
        });

        forexCashButton.setFont(UIFonts.get("SEGOE_UI_1_11"));
        forexCashButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/forex16.png"))); // NOI18N
        forexCashButton.setMnemonic('f');
        forexCashButton.setText("Forex Pay");
        forexCashButton.setOpaque(false);
        forexCashButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                forexCashButtonActionPerformed(evt);
            }
        });

        loyaltyCreditBalLabel.setFont(UIFonts.get("SEGOE_UI_1_11"));
        loyaltyCreditBalLabel.setText("Bal:");

        checkPayField.setEditable(false);
        checkPayField.setEnabled(false);
        checkPayField.setFont(UIFonts.get("SEGOE_UI_1_13"));
        checkPayField.addFocusListener(new java.awt.event.FocusAdapter() {
            public void focusGained(java.awt.event.FocusEvent evt) {
                checkPayFieldFocusGained(evt);
            }
            public void focusLost(java.awt.event.FocusEvent evt) {
                checkPayFieldFocusLost(evt);
            }
        });
        checkPayField.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                checkPayFieldActionPerformed(evt);
            }
        });

        checkPadButton.setFont(UIFonts.get("SEGOE_UI_1_11"));
        checkPadButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/pay_check16.png"))); // NOI18N
        checkPadButton.setMnemonic('k');
        checkPadButton.setText("Check Pay");
        checkPadButton.setOpaque(false);
        checkPadButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                checkPadButtonActionPerformed(evt);
            }
        });

        jToolBar3.setBorder(null);
        jToolBar3.setFloatable(false);
        jToolBar3.setOpaque(false);

        giftCardSettingsButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/more16.png"))); // NOI18N
        giftCardSettingsButton.setToolTipText("Verify this gift card no");
        giftCardSettingsButton.setFocusable(false);
        giftCardSettingsButton.setHorizontalTextPosition(javax.swing.SwingConstants.CENTER);
        giftCardSettingsButton.setOpaque(false);
        giftCardSettingsButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                giftCardSettingsButtonActionPerformed(evt);
            }
        });
        jToolBar3.add(giftCardSettingsButton);

        giftCardNoField.setToolTipText("Gift card no for verification");
        giftCardNoField.setFont(UIFonts.get("SEGOE_UI_1_13"));

        checkPayBankCombo.setFont(UIFonts.get("SEGOE_UI_1_11"));
        // Check payments choose a bank from BankOnlyAccountListModel; the selection is read in
        // inputAfterSubmit.
        checkPayBankCombo.setModel(new BankOnlyAccountListModel());
        checkPayBankCombo.setBorder(javax.swing.BorderFactory.createEmptyBorder(1, 1, 1, 1));
        checkPayBankCombo.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                checkPayBankComboActionPerformed(evt);
            }
        });

        posBankCombo1.setFont(UIFonts.get("SEGOE_UI_1_11"));
        // Both POS bank combos use BankPOSAccountListModel.
        posBankCombo1.setModel(new BankPOSAccountListModel());
        posBankCombo1.setBorder(javax.swing.BorderFactory.createEmptyBorder(1, 1, 1, 1));
        posBankCombo1.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                posBankCombo1ActionPerformed(evt);
            }
        });

        posBankCombo.setFont(UIFonts.get("SEGOE_UI_1_11"));
        posBankCombo.setModel(new BankPOSAccountListModel());
        posBankCombo.setBorder(javax.swing.BorderFactory.createEmptyBorder(1, 1, 1, 1));
        posBankCombo.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                posBankComboActionPerformed(evt);
            }
        });

        giftCardPayField.setEditable(false);
        giftCardPayField.setEnabled(false);
        giftCardPayField.setFont(UIFonts.get("SEGOE_UI_1_13"));
        giftCardPayField.addFocusListener(new java.awt.event.FocusAdapter() {
            public void focusGained(java.awt.event.FocusEvent evt) {
                giftCardPayFieldFocusGained(evt);
            }
            public void focusLost(java.awt.event.FocusEvent evt) {
                giftCardPayFieldFocusLost(evt);
            }
        });

        giftCardPayButton.setFont(UIFonts.get("SEGOE_UI_1_11"));
        giftCardPayButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/wallet16.png"))); // NOI18N
        giftCardPayButton.setMnemonic('g');
        giftCardPayButton.setText("Gift Card");
        giftCardPayButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                giftCardPayButtonActionPerformed(evt);
            }
        });

        currencyChoice.setFont(UIFonts.get("TAHOMA_1_11"));
        // Offers every Money value as the forex currency; inputAfterSubmit reads the selection to
        // name the forex track and to look up its exchange rate.
        currencyChoice.setModel(new DefaultComboBoxModel<>(Money.values()));
        currencyChoice.setBorder(javax.swing.BorderFactory.createEmptyBorder(1, 1, 1, 1));
        // Both item changes and actions route to currencyChoiceItemStateChanged.
        currencyChoice.addItemListener(new java.awt.event.ItemListener() {
            public void itemStateChanged(java.awt.event.ItemEvent evt) {
                currencyChoiceItemStateChanged(evt);
            }
        });
        currencyChoice.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                currencyChoiceActionPerformed(evt);
            }
        });

        mobilePaymentTypeCombo.setFont(UIFonts.get("SEGOE_UI_1_11"));
        // The chosen text becomes the info, remarks and bank id of the mobile payment track.
        mobilePaymentTypeCombo.setModel(new DefaultComboBoxModel<>(new String[] { "MCASH", "PAYWITHCAPTURE", "PAGA", "737", "OTHER" }));
        mobilePaymentTypeCombo.setBorder(javax.swing.BorderFactory.createEmptyBorder(1, 1, 1, 1));
        mobilePaymentTypeCombo.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                mobilePaymentTypeComboActionPerformed(evt);
            }
        });

        mobilePayField.setEditable(false);
        mobilePayField.setEnabled(false);
        mobilePayField.setFont(UIFonts.get("SEGOE_UI_1_13"));
        mobilePayField.addFocusListener(new java.awt.event.FocusAdapter() {
            public void focusGained(java.awt.event.FocusEvent evt) {
                mobilePayFieldFocusGained(evt);
            }
            public void focusLost(java.awt.event.FocusEvent evt) {
                mobilePayFieldFocusLost(evt);
            }
        });

        mobilePayButton.setFont(UIFonts.get("SEGOE_UI_1_11"));
        mobilePayButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/mobile16.png"))); // NOI18N
        mobilePayButton.setMnemonic('g');
        mobilePayButton.setText("Mobile Pay");
        mobilePayButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                mobilePayButtonActionPerformed(evt);
            }
        });

        totalCostLabel2.setFont(UIFonts.get("SEGOE_UI_1_13"));
        totalCostLabel2.setText("Cash:");

        plainThemePanel1.setBorder(javax.swing.BorderFactory.createEmptyBorder(1, 1, 1, 1));
        plainThemePanel1.setIgnoreAutoComponentSettings(true);

        emailField.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));
        emailField.setFont(UIFonts.get("SEGOE_UI_1_13"));

        emailLabel.setFont(UIFonts.get("SEGOE_UI_1_11"));
        emailLabel.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/fa_email_16.png"))); // NOI18N
        emailLabel.setText("Email Address:");

        customerNameField.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));
        customerNameField.setFont(UIFonts.get("SEGOE_UI_1_13"));

        customerNameLabel1.setFont(UIFonts.get("SEGOE_UI_1_11"));
        customerNameLabel1.setText("Customer Name (Firstname Lastname)");

        salutationCombo.setModel(new DefaultComboBoxModel<>(new String[] { "Mrs", "Mr", "Miss", "Aunty", "Chief", "Prof.", "Hon.", "Ms.", "Engr.", "Dr.", "Uncle", "Pa.", "Barr.", "Pastor", "Alhaji", "Mallam", "Master." }));
        salutationCombo.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                salutationComboActionPerformed(evt);
            }
        });

        javax.swing.GroupLayout plainThemePanel1Layout = new javax.swing.GroupLayout(plainThemePanel1);
        plainThemePanel1.setLayout(plainThemePanel1Layout);
        plainThemePanel1Layout.setHorizontalGroup(
            plainThemePanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(plainThemePanel1Layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(plainThemePanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addComponent(emailField, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(customerNameLabel1, javax.swing.GroupLayout.DEFAULT_SIZE, 556, Short.MAX_VALUE)
                    .addGroup(javax.swing.GroupLayout.Alignment.TRAILING, plainThemePanel1Layout.createSequentialGroup()
                        .addComponent(salutationCombo, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(customerNameField, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                    .addComponent(emailLabel, javax.swing.GroupLayout.Alignment.TRAILING, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                .addContainerGap())
        );
        plainThemePanel1Layout.setVerticalGroup(
            plainThemePanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(plainThemePanel1Layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(customerNameLabel1)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(plainThemePanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addComponent(salutationCombo, javax.swing.GroupLayout.PREFERRED_SIZE, 21, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(customerNameField, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(emailLabel)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(emailField, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addContainerGap(536, Short.MAX_VALUE))
        );

        transferPayField.setEditable(false);
        transferPayField.setEnabled(false);
        transferPayField.setFont(UIFonts.get("SEGOE_UI_1_19"));
        transferPayField.addFocusListener(new java.awt.event.FocusAdapter() {
            public void focusGained(java.awt.event.FocusEvent evt) {
                transferPayFieldFocusGained(evt);
            }
            public void focusLost(java.awt.event.FocusEvent evt) {
                transferPayFieldFocusLost(evt);
            }
        });
        transferPayField.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                transferPayFieldActionPerformed(evt);
            }
        });

        transferBankCombo.setFont(UIFonts.get("SEGOE_UI_1_13"));
        // Transfer bank choices; the live constructor preselects a transfer-only or POS-only
        // account.
        transferBankCombo.setModel(new BankOnlyAccountListModel());
        transferBankCombo.setBorder(javax.swing.BorderFactory.createEmptyBorder(1, 1, 1, 1));
        transferBankCombo.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                transferBankComboActionPerformed(evt);
            }
        });

        payByQrCodePanel.setBorder(javax.swing.BorderFactory.createEmptyBorder(1, 1, 1, 1));
        payByQrCodePanel.setThemeKey("99DD00");
        payByQrCodePanel.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseEntered(java.awt.event.MouseEvent evt) {
                payByQrCodePanelMouseEntered(evt);
            }
            public void mouseExited(java.awt.event.MouseEvent evt) {
                payByQrCodePanelMouseExited(evt);
            }
        });

        jToolBar9.setBorder(javax.swing.BorderFactory.createEmptyBorder(1, 1, 1, 1));
        jToolBar9.setFloatable(false);
        jToolBar9.setOpaque(false);

        cashPadButton.setFont(UIFonts.get("SEGOE_UI_1_13"));
        cashPadButton.setForeground(new java.awt.Color(255, 255, 255));
        cashPadButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/cashonly24.png"))); // NOI18N
        cashPadButton.setMnemonic('u');
        cashPadButton.setText("<html>Cash Pay</html>");
        cashPadButton.setToolTipText("Save as a waiting invoice so you can post later or treat another client");
        cashPadButton.setBorder(javax.swing.BorderFactory.createEmptyBorder(4, 10, 4, 10));
        cashPadButton.setFocusable(false);
        cashPadButton.setHorizontalAlignment(javax.swing.SwingConstants.LEFT);
        cashPadButton.setOpaque(false);
        cashPadButton.setPreferredSize(new java.awt.Dimension(103, 27));
        cashPadButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                cashPadButtonActionPerformed(evt);
            }
        });
        jToolBar9.add(cashPadButton);

        javax.swing.GroupLayout payByQrCodePanelLayout = new javax.swing.GroupLayout(payByQrCodePanel);
        payByQrCodePanel.setLayout(payByQrCodePanelLayout);
        payByQrCodePanelLayout.setHorizontalGroup(
            payByQrCodePanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(payByQrCodePanelLayout.createSequentialGroup()
                .addComponent(jToolBar9, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addContainerGap())
        );
        payByQrCodePanelLayout.setVerticalGroup(
            payByQrCodePanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addComponent(jToolBar9, javax.swing.GroupLayout.Alignment.TRAILING, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        );

        payByQrCodePanel1.setBorder(javax.swing.BorderFactory.createEmptyBorder(1, 1, 1, 1));
        payByQrCodePanel1.setThemeKey("3399FF");
        payByQrCodePanel1.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseEntered(java.awt.event.MouseEvent evt) {
                payByQrCodePanel1MouseEntered(evt);
            }
            public void mouseExited(java.awt.event.MouseEvent evt) {
                payByQrCodePanel1MouseExited(evt);
            }
        });

        jToolBar10.setBorder(javax.swing.BorderFactory.createEmptyBorder(1, 1, 1, 1));
        jToolBar10.setFloatable(false);
        jToolBar10.setOpaque(false);

        eCardPayButton.setFont(UIFonts.get("SEGOE_UI_1_13"));
        eCardPayButton.setForeground(new java.awt.Color(255, 255, 255));
        eCardPayButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/pos24.png"))); // NOI18N
        eCardPayButton.setMnemonic('u');
        eCardPayButton.setText("<html>POS Pay 1</html>");
        eCardPayButton.setToolTipText("Save as a waiting invoice so you can post later or treat another client");
        eCardPayButton.setBorder(javax.swing.BorderFactory.createEmptyBorder(4, 10, 4, 10));
        eCardPayButton.setFocusable(false);
        eCardPayButton.setHorizontalAlignment(javax.swing.SwingConstants.LEFT);
        eCardPayButton.setOpaque(false);
        eCardPayButton.setPreferredSize(new java.awt.Dimension(103, 27));
        eCardPayButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                eCardPayButtonActionPerformed(evt);
            }
        });
        jToolBar10.add(eCardPayButton);

        javax.swing.GroupLayout payByQrCodePanel1Layout = new javax.swing.GroupLayout(payByQrCodePanel1);
        payByQrCodePanel1.setLayout(payByQrCodePanel1Layout);
        payByQrCodePanel1Layout.setHorizontalGroup(
            payByQrCodePanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(payByQrCodePanel1Layout.createSequentialGroup()
                .addComponent(jToolBar10, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addContainerGap())
        );
        payByQrCodePanel1Layout.setVerticalGroup(
            payByQrCodePanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addComponent(jToolBar10, javax.swing.GroupLayout.Alignment.TRAILING, javax.swing.GroupLayout.DEFAULT_SIZE, 35, Short.MAX_VALUE)
        );

        payByQrCodePanel2.setBorder(javax.swing.BorderFactory.createEmptyBorder(1, 1, 1, 1));
        payByQrCodePanel2.setThemeKey("3399FF");
        payByQrCodePanel2.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseEntered(java.awt.event.MouseEvent evt) {
                payByQrCodePanel2MouseEntered(evt);
            }
            public void mouseExited(java.awt.event.MouseEvent evt) {
                payByQrCodePanel2MouseExited(evt);
            }
        });

        jToolBar11.setBorder(javax.swing.BorderFactory.createEmptyBorder(1, 1, 1, 1));
        jToolBar11.setFloatable(false);
        jToolBar11.setOpaque(false);

        eCardPayButton1.setFont(UIFonts.get("SEGOE_UI_1_13"));
        eCardPayButton1.setForeground(new java.awt.Color(255, 255, 255));
        eCardPayButton1.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/pos24.png"))); // NOI18N
        eCardPayButton1.setMnemonic('u');
        eCardPayButton1.setText("<html>POS Pay 2</html>");
        eCardPayButton1.setToolTipText("Save as a waiting invoice so you can post later or treat another client");
        eCardPayButton1.setBorder(javax.swing.BorderFactory.createEmptyBorder(4, 10, 4, 10));
        eCardPayButton1.setFocusable(false);
        eCardPayButton1.setHorizontalAlignment(javax.swing.SwingConstants.LEFT);
        eCardPayButton1.setOpaque(false);
        eCardPayButton1.setPreferredSize(new java.awt.Dimension(103, 27));
        eCardPayButton1.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                eCardPayButton1ActionPerformed(evt);
            }
        });
        jToolBar11.add(eCardPayButton1);

        javax.swing.GroupLayout payByQrCodePanel2Layout = new javax.swing.GroupLayout(payByQrCodePanel2);
        payByQrCodePanel2.setLayout(payByQrCodePanel2Layout);
        payByQrCodePanel2Layout.setHorizontalGroup(
            payByQrCodePanel2Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(payByQrCodePanel2Layout.createSequentialGroup()
                .addComponent(jToolBar11, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addContainerGap())
        );
        payByQrCodePanel2Layout.setVerticalGroup(
            payByQrCodePanel2Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addComponent(jToolBar11, javax.swing.GroupLayout.Alignment.TRAILING, javax.swing.GroupLayout.DEFAULT_SIZE, 35, Short.MAX_VALUE)
        );

        payByQrCodePanel7.setBorder(javax.swing.BorderFactory.createEmptyBorder(1, 1, 1, 1));
        payByQrCodePanel7.setThemeKey("333333");
        payByQrCodePanel7.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseEntered(java.awt.event.MouseEvent evt) {
                payByQrCodePanel7MouseEntered(evt);
            }
            public void mouseExited(java.awt.event.MouseEvent evt) {
                payByQrCodePanel7MouseExited(evt);
            }
        });

        jToolBar16.setBorder(javax.swing.BorderFactory.createEmptyBorder(1, 1, 1, 1));
        jToolBar16.setFloatable(false);
        jToolBar16.setOpaque(false);

        customerCreditPayButton.setFont(UIFonts.get("SEGOE_UI_1_13"));
        customerCreditPayButton.setForeground(new java.awt.Color(255, 255, 255));
        customerCreditPayButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/wallet24.png"))); // NOI18N
        customerCreditPayButton.setMnemonic('u');
        customerCreditPayButton.setText("<html>Kobobit...</html>");
        customerCreditPayButton.setToolTipText("Save as a waiting invoice so you can post later or treat another client");
        customerCreditPayButton.setBorder(javax.swing.BorderFactory.createEmptyBorder(4, 10, 4, 10));
        customerCreditPayButton.setFocusable(false);
        customerCreditPayButton.setHorizontalAlignment(javax.swing.SwingConstants.LEFT);
        customerCreditPayButton.setOpaque(false);
        customerCreditPayButton.setPreferredSize(new java.awt.Dimension(103, 27));
        customerCreditPayButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                customerCreditPayButtonActionPerformed(evt);
            }
        });
        jToolBar16.add(customerCreditPayButton);

        javax.swing.GroupLayout payByQrCodePanel7Layout = new javax.swing.GroupLayout(payByQrCodePanel7);
        payByQrCodePanel7.setLayout(payByQrCodePanel7Layout);
        payByQrCodePanel7Layout.setHorizontalGroup(
            payByQrCodePanel7Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(payByQrCodePanel7Layout.createSequentialGroup()
                .addComponent(jToolBar16, javax.swing.GroupLayout.DEFAULT_SIZE, 130, Short.MAX_VALUE)
                .addContainerGap())
        );
        payByQrCodePanel7Layout.setVerticalGroup(
            payByQrCodePanel7Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addComponent(jToolBar16, javax.swing.GroupLayout.Alignment.TRAILING, javax.swing.GroupLayout.DEFAULT_SIZE, 35, Short.MAX_VALUE)
        );

        walletPayField.setEditable(false);
        walletPayField.setEnabled(false);
        walletPayField.setFont(UIFonts.get("SEGOE_UI_1_19"));
        walletPayField.addFocusListener(new java.awt.event.FocusAdapter() {
            public void focusGained(java.awt.event.FocusEvent evt) {
                walletPayFieldFocusGained(evt);
            }
            public void focusLost(java.awt.event.FocusEvent evt) {
                walletPayFieldFocusLost(evt);
            }
        });

        posPayField.setEditable(false);
        posPayField.setEnabled(false);
        posPayField.setFont(UIFonts.get("SEGOE_UI_1_19"));
        posPayField.addFocusListener(new java.awt.event.FocusAdapter() {
            public void focusGained(java.awt.event.FocusEvent evt) {
                posPayFieldFocusGained(evt);
            }
            public void focusLost(java.awt.event.FocusEvent evt) {
                posPayFieldFocusLost(evt);
            }
        });
        posPayField.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                posPayFieldActionPerformed(evt);
            }
        });

        walletBalLabel.setFont(UIFonts.get("SEGOE_UI_1_15"));
        walletBalLabel.setText("Bal:");

        pos2PayField.setEditable(false);
        pos2PayField.setEnabled(false);
        pos2PayField.setFont(UIFonts.get("SEGOE_UI_1_19"));
        pos2PayField.addFocusListener(new java.awt.event.FocusAdapter() {
            public void focusGained(java.awt.event.FocusEvent evt) {
                pos2PayFieldFocusGained(evt);
            }
            public void focusLost(java.awt.event.FocusEvent evt) {
                pos2PayFieldFocusLost(evt);
            }
        });
        pos2PayField.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                pos2PayFieldActionPerformed(evt);
            }
        });

        payByQrCodePanel4.setBorder(javax.swing.BorderFactory.createEmptyBorder(1, 1, 1, 1));
        payByQrCodePanel4.setThemeKey("3399FF");
        payByQrCodePanel4.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseEntered(java.awt.event.MouseEvent evt) {
                payByQrCodePanel4MouseEntered(evt);
            }
            public void mouseExited(java.awt.event.MouseEvent evt) {
                payByQrCodePanel4MouseExited(evt);
            }
        });

        jToolBar13.setBorder(javax.swing.BorderFactory.createEmptyBorder(1, 1, 1, 1));
        jToolBar13.setFloatable(false);
        jToolBar13.setOpaque(false);

        cardPaymentOptionCombo2.setFont(UIFonts.get("SEGOE_UI_1_13"));
        // Both card terminal combos use PaymentTermConfigListModel and are preselected in the
        // constructors.
        cardPaymentOptionCombo2.setModel(new PaymentTermConfigListModel());
        cardPaymentOptionCombo2.setBorder(javax.swing.BorderFactory.createEmptyBorder(1, 1, 1, 1));
        cardPaymentOptionCombo2.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                cardPaymentOptionCombo2ActionPerformed(evt);
            }
        });
        jToolBar13.add(cardPaymentOptionCombo2);

        javax.swing.GroupLayout payByQrCodePanel4Layout = new javax.swing.GroupLayout(payByQrCodePanel4);
        payByQrCodePanel4.setLayout(payByQrCodePanel4Layout);
        payByQrCodePanel4Layout.setHorizontalGroup(
            payByQrCodePanel4Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addComponent(jToolBar13, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        );
        payByQrCodePanel4Layout.setVerticalGroup(
            payByQrCodePanel4Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addComponent(jToolBar13, javax.swing.GroupLayout.Alignment.TRAILING, javax.swing.GroupLayout.DEFAULT_SIZE, 35, Short.MAX_VALUE)
        );

        payByQrCodePanel6.setBorder(javax.swing.BorderFactory.createEmptyBorder(1, 1, 1, 1));
        payByQrCodePanel6.setThemeKey("3399FF");
        payByQrCodePanel6.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseEntered(java.awt.event.MouseEvent evt) {
                payByQrCodePanel6MouseEntered(evt);
            }
            public void mouseExited(java.awt.event.MouseEvent evt) {
                payByQrCodePanel6MouseExited(evt);
            }
        });

        jToolBar17.setBorder(javax.swing.BorderFactory.createEmptyBorder(1, 1, 1, 1));
        jToolBar17.setFloatable(false);
        jToolBar17.setOpaque(false);

        cardPaymentOptionCombo1.setFont(UIFonts.get("SEGOE_UI_1_13"));
        cardPaymentOptionCombo1.setModel(new PaymentTermConfigListModel());
        cardPaymentOptionCombo1.setBorder(javax.swing.BorderFactory.createEmptyBorder(1, 1, 1, 1));
        cardPaymentOptionCombo1.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                cardPaymentOptionCombo1ActionPerformed(evt);
            }
        });
        jToolBar17.add(cardPaymentOptionCombo1);

        javax.swing.GroupLayout payByQrCodePanel6Layout = new javax.swing.GroupLayout(payByQrCodePanel6);
        payByQrCodePanel6.setLayout(payByQrCodePanel6Layout);
        payByQrCodePanel6Layout.setHorizontalGroup(
            payByQrCodePanel6Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addComponent(jToolBar17, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        );
        payByQrCodePanel6Layout.setVerticalGroup(
            payByQrCodePanel6Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addComponent(jToolBar17, javax.swing.GroupLayout.Alignment.TRAILING, javax.swing.GroupLayout.DEFAULT_SIZE, 35, Short.MAX_VALUE)
        );

        payByQrCodePanel5.setBorder(javax.swing.BorderFactory.createEmptyBorder(1, 1, 1, 1));
        payByQrCodePanel5.setThemeKey("AEAEAE");
        payByQrCodePanel5.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseEntered(java.awt.event.MouseEvent evt) {
                payByQrCodePanel5MouseEntered(evt);
            }
            public void mouseExited(java.awt.event.MouseEvent evt) {
                payByQrCodePanel5MouseExited(evt);
            }
        });

        jToolBar14.setBorder(javax.swing.BorderFactory.createEmptyBorder(1, 1, 1, 1));
        jToolBar14.setFloatable(false);
        jToolBar14.setOpaque(false);

        transferPayButton.setFont(UIFonts.get("SEGOE_UI_1_13"));
        transferPayButton.setForeground(new java.awt.Color(255, 255, 255));
        transferPayButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/mobile_pay24.png"))); // NOI18N
        transferPayButton.setMnemonic('u');
        transferPayButton.setText("<html>Transfer Pay</html>");
        transferPayButton.setToolTipText("Save as a waiting invoice so you can post later or treat another client");
        transferPayButton.setBorder(javax.swing.BorderFactory.createEmptyBorder(4, 10, 4, 10));
        transferPayButton.setFocusable(false);
        transferPayButton.setHorizontalAlignment(javax.swing.SwingConstants.LEFT);
        transferPayButton.setOpaque(false);
        transferPayButton.setPreferredSize(new java.awt.Dimension(103, 27));
        transferPayButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                transferPayButtonActionPerformed(evt);
            }
        });
        jToolBar14.add(transferPayButton);

        javax.swing.GroupLayout payByQrCodePanel5Layout = new javax.swing.GroupLayout(payByQrCodePanel5);
        payByQrCodePanel5.setLayout(payByQrCodePanel5Layout);
        payByQrCodePanel5Layout.setHorizontalGroup(
            payByQrCodePanel5Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(payByQrCodePanel5Layout.createSequentialGroup()
                .addComponent(jToolBar14, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addContainerGap())
        );
        payByQrCodePanel5Layout.setVerticalGroup(
            payByQrCodePanel5Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addComponent(jToolBar14, javax.swing.GroupLayout.Alignment.TRAILING, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        );

        cashPayField.setEditable(false);
        cashPayField.setEnabled(false);
        cashPayField.setFont(UIFonts.get("SEGOE_UI_1_19"));
        cashPayField.addFocusListener(new java.awt.event.FocusAdapter() {
            public void focusGained(java.awt.event.FocusEvent evt) {
                cashPayFieldFocusGained(evt);
            }
            public void focusLost(java.awt.event.FocusEvent evt) {
                cashPayFieldFocusLost(evt);
            }
        });
        cashPayField.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                cashPayFieldActionPerformed(evt);
            }
        });

        setIgnoreAutoComponentSettings(true);
        setThemeKey("FFFFFF");

        totalCostLabel3.setFont(UIFonts.get("SEGOE_UI_1_13"));
        totalCostLabel3.setText("Payment With Kobobit");

        tGrayThemeSimplePanel1.setBorder(javax.swing.BorderFactory.createEmptyBorder(5, 9, 5, 9));

        totalCostLabel.setFont(UIFonts.get("SEGOE_UI_1_17"));
        totalCostLabel.setForeground(new java.awt.Color(255, 0, 51));
        totalCostLabel.setText("0.00");

        netBalanceLabel.setFont(UIFonts.get("SEGOE_UI_1_17"));
        netBalanceLabel.setText("0.00");

        totalPaymentsReceivedLabel.setFont(UIFonts.get("SEGOE_UI_1_17"));
        totalPaymentsReceivedLabel.setText("0.00");

        netTotalVatTitleLabel.setFont(UIFonts.get("SEGOE_UI_1_17"));
        netTotalVatTitleLabel.setForeground(new java.awt.Color(255, 0, 51));
        netTotalVatTitleLabel.setText("Net Total");

        netBalanceTitleLabel.setFont(UIFonts.get("SEGOE_UI_1_17"));
        netBalanceTitleLabel.setText("Net Balance");

        netBalanceTitleLabel1.setFont(UIFonts.get("SEGOE_UI_1_17"));
        netBalanceTitleLabel1.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        netBalanceTitleLabel1.setText("Total Payments");

        customerIDField.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));
        customerIDField.setFont(UIFonts.get("SEGOE_UI_1_19"));
        customerIDField.addFocusListener(new java.awt.event.FocusAdapter() {
            public void focusGained(java.awt.event.FocusEvent evt) {
                customerIDFieldFocusGained(evt);
            }
        });

        mobileNoSetFieldPanel.setBorder(javax.swing.BorderFactory.createEmptyBorder(1, 1, 1, 1));
        mobileNoSetFieldPanel.setThemeKey("FF9900");
        mobileNoSetFieldPanel.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseEntered(java.awt.event.MouseEvent evt) {
                mobileNoSetFieldPanelMouseEntered(evt);
            }
            public void mouseExited(java.awt.event.MouseEvent evt) {
                mobileNoSetFieldPanelMouseExited(evt);
            }
        });

        jToolBar15.setBorder(javax.swing.BorderFactory.createEmptyBorder(1, 1, 1, 1));
        jToolBar15.setFloatable(false);
        jToolBar15.setOpaque(false);

        addMobileNoButton.setFont(UIFonts.get("SEGOE_UI_1_13"));
        addMobileNoButton.setForeground(new java.awt.Color(255, 255, 255));
        addMobileNoButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/mobile24.png"))); // NOI18N
        addMobileNoButton.setMnemonic('u');
        addMobileNoButton.setText("<html>Mobile</html>");
        addMobileNoButton.setToolTipText("Save as a waiting invoice so you can post later or treat another client");
        addMobileNoButton.setBorder(javax.swing.BorderFactory.createEmptyBorder(4, 10, 4, 10));
        addMobileNoButton.setFocusable(false);
        addMobileNoButton.setHorizontalAlignment(javax.swing.SwingConstants.LEFT);
        addMobileNoButton.setOpaque(false);
        addMobileNoButton.setPreferredSize(new java.awt.Dimension(103, 27));
        addMobileNoButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                addMobileNoButtonActionPerformed(evt);
            }
        });
        jToolBar15.add(addMobileNoButton);

        javax.swing.GroupLayout mobileNoSetFieldPanelLayout = new javax.swing.GroupLayout(mobileNoSetFieldPanel);
        mobileNoSetFieldPanel.setLayout(mobileNoSetFieldPanelLayout);
        mobileNoSetFieldPanelLayout.setHorizontalGroup(
            mobileNoSetFieldPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addComponent(jToolBar15, javax.swing.GroupLayout.PREFERRED_SIZE, 114, javax.swing.GroupLayout.PREFERRED_SIZE)
        );
        mobileNoSetFieldPanelLayout.setVerticalGroup(
            mobileNoSetFieldPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addComponent(jToolBar15, javax.swing.GroupLayout.Alignment.TRAILING, javax.swing.GroupLayout.DEFAULT_SIZE, 35, Short.MAX_VALUE)
        );

        jToolBar2.setBorder(null);
        jToolBar2.setFloatable(false);
        jToolBar2.setOpaque(false);

        postPaymentButton.setFont(UIFonts.get("SEGOE_UI_1_13"));
        postPaymentButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/ok45.png"))); // NOI18N
        postPaymentButton.setMnemonic('p');
        postPaymentButton.setText("Post Payments");
        postPaymentButton.setToolTipText("Send To Printer");
        // Starts disabled; onCashInput enables it once payments cover the cart with acceptable
        // change, and the handler re-checks this because Enter in a payment field calls it
        // directly.
        postPaymentButton.setEnabled(false);
        postPaymentButton.setFocusable(false);
        postPaymentButton.setHorizontalAlignment(javax.swing.SwingConstants.LEFT);
        postPaymentButton.setHorizontalTextPosition(javax.swing.SwingConstants.CENTER);
        postPaymentButton.setOpaque(false);
        postPaymentButton.setVerticalAlignment(javax.swing.SwingConstants.TOP);
        postPaymentButton.setVerticalTextPosition(javax.swing.SwingConstants.BOTTOM);
        postPaymentButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                postPaymentButtonActionPerformed(evt);
            }
        });
        jToolBar2.add(postPaymentButton);

        cancelSalesButton.setFont(UIFonts.get("SEGOE_UI_1_13"));
        cancelSalesButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/cancel45.png"))); // NOI18N
        cancelSalesButton.setMnemonic('o');
        cancelSalesButton.setText("Cancel");
        cancelSalesButton.setHorizontalAlignment(javax.swing.SwingConstants.LEFT);
        cancelSalesButton.setHorizontalTextPosition(javax.swing.SwingConstants.CENTER);
        cancelSalesButton.setOpaque(false);
        cancelSalesButton.setVerticalAlignment(javax.swing.SwingConstants.TOP);
        cancelSalesButton.setVerticalTextPosition(javax.swing.SwingConstants.TOP);
        cancelSalesButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                cancelSalesButtonActionPerformed(evt);
            }
        });
        jToolBar2.add(cancelSalesButton);

        printReceiptButton.setFont(UIFonts.get("SEGOE_UI_1_13"));
        printReceiptButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/print45.png"))); // NOI18N
        printReceiptButton.setMnemonic('p');
        printReceiptButton.setText("Print Bill");
        printReceiptButton.setToolTipText("Send To Printer");
        // Starts disabled; only the print-job constructor enables it.
        printReceiptButton.setEnabled(false);
        printReceiptButton.setFocusable(false);
        printReceiptButton.setHorizontalAlignment(javax.swing.SwingConstants.LEFT);
        printReceiptButton.setHorizontalTextPosition(javax.swing.SwingConstants.CENTER);
        printReceiptButton.setOpaque(false);
        printReceiptButton.setVerticalAlignment(javax.swing.SwingConstants.TOP);
        printReceiptButton.setVerticalTextPosition(javax.swing.SwingConstants.TOP);
        printReceiptButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                printReceiptButtonActionPerformed(evt);
            }
        });
        jToolBar2.add(printReceiptButton);

        jScrollPane1.setBorder(javax.swing.BorderFactory.createEmptyBorder(4, 4, 4, 4));

        kobobitEntryField.setEditable(true);
        kobobitEntryField.setColumns(20);
        kobobitEntryField.setFont(UIFonts.get("MONOSPACED_2_12"));
        kobobitEntryField.setForeground(new java.awt.Color(204, 204, 204));
        kobobitEntryField.setLineWrap(true);
        kobobitEntryField.setRows(5);
        // The field starts with one newline; since the key handler counts every character, this
        // newline counts toward the token length until updateCartDetails clears the field.
        kobobitEntryField.setText("\n");
        kobobitEntryField.setWrapStyleWord(true);
        kobobitEntryField.addFocusListener(new java.awt.event.FocusAdapter() {
            public void focusGained(java.awt.event.FocusEvent evt) {
                kobobitEntryFieldFocusGained(evt);
            }
        });
        // Each key release checks the whole text, so a scanner typing a token triggers the parse
        // when the last character arrives.
        kobobitEntryField.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyReleased(java.awt.event.KeyEvent evt) {
                kobobitEntryFieldKeyReleased(evt);
            }
        });
        jScrollPane1.setViewportView(kobobitEntryField);

        javax.swing.GroupLayout tGrayThemeSimplePanel1Layout = new javax.swing.GroupLayout(tGrayThemeSimplePanel1);
        tGrayThemeSimplePanel1.setLayout(tGrayThemeSimplePanel1Layout);
        tGrayThemeSimplePanel1Layout.setHorizontalGroup(
            tGrayThemeSimplePanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(tGrayThemeSimplePanel1Layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(tGrayThemeSimplePanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addGroup(tGrayThemeSimplePanel1Layout.createSequentialGroup()
                        .addGroup(tGrayThemeSimplePanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING, false)
                            .addComponent(netBalanceTitleLabel, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                            .addComponent(netBalanceLabel, javax.swing.GroupLayout.PREFERRED_SIZE, 135, javax.swing.GroupLayout.PREFERRED_SIZE))
                        .addGroup(tGrayThemeSimplePanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING, false)
                            .addGroup(tGrayThemeSimplePanel1Layout.createSequentialGroup()
                                .addGap(6, 6, 6)
                                .addComponent(totalPaymentsReceivedLabel, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                            .addGroup(tGrayThemeSimplePanel1Layout.createSequentialGroup()
                                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                                .addComponent(netBalanceTitleLabel1, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)))
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(mobileNoSetFieldPanel, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(customerIDField, javax.swing.GroupLayout.DEFAULT_SIZE, 169, Short.MAX_VALUE))
                    .addGroup(javax.swing.GroupLayout.Alignment.TRAILING, tGrayThemeSimplePanel1Layout.createSequentialGroup()
                        .addComponent(netTotalVatTitleLabel, javax.swing.GroupLayout.PREFERRED_SIZE, 138, javax.swing.GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(totalCostLabel, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                        .addContainerGap()))
            )
            .addComponent(jToolBar2, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
            .addComponent(jScrollPane1)
        );
        tGrayThemeSimplePanel1Layout.setVerticalGroup(
            tGrayThemeSimplePanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(tGrayThemeSimplePanel1Layout.createSequentialGroup()
                .addGroup(tGrayThemeSimplePanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(totalCostLabel)
                    .addComponent(netTotalVatTitleLabel))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jScrollPane1, javax.swing.GroupLayout.DEFAULT_SIZE, 148, Short.MAX_VALUE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(tGrayThemeSimplePanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addGroup(tGrayThemeSimplePanel1Layout.createSequentialGroup()
                        .addGroup(tGrayThemeSimplePanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                            .addComponent(netBalanceTitleLabel)
                            .addComponent(netBalanceTitleLabel1))
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addGroup(tGrayThemeSimplePanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                            .addComponent(netBalanceLabel, javax.swing.GroupLayout.PREFERRED_SIZE, 17, javax.swing.GroupLayout.PREFERRED_SIZE)
                            .addComponent(totalPaymentsReceivedLabel)))
                    .addGroup(tGrayThemeSimplePanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.TRAILING)
                        .addComponent(customerIDField, javax.swing.GroupLayout.PREFERRED_SIZE, 36, javax.swing.GroupLayout.PREFERRED_SIZE)
                        .addComponent(mobileNoSetFieldPanel, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jToolBar2, javax.swing.GroupLayout.PREFERRED_SIZE, 77, javax.swing.GroupLayout.PREFERRED_SIZE))
        );

        staffChoiceCombo.setFont(UIFonts.get("SEGOE_UI_1_11"));
        // Staff combo preselects the logged-in user; getSellingStaff reads it when no invoice
        // staff exists.
        staffChoiceCombo.setModel(new UserKeyComboModel());
        staffChoiceCombo.setBorder(javax.swing.BorderFactory.createEmptyBorder(1, 1, 1, 1));
        staffChoiceCombo.setSelectedItem(UIContext.get().loadCurrentUser());
        staffChoiceCombo.addItemListener(new java.awt.event.ItemListener() {
            public void itemStateChanged(java.awt.event.ItemEvent evt) {
                staffChoiceComboItemStateChanged(evt);
            }
        });

        sellingAsLabel.setFont(UIFonts.get("SEGOE_UI_1_17"));
        sellingAsLabel.setText("Sales Attendant");

        // The outer layout places the title label, the gray summary panel and the attendant row;
        // the summary panel holds the totals, token entry area, customer mobile field and the
        // action toolbar.
        javax.swing.GroupLayout layout = new javax.swing.GroupLayout(this);
        this.setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addComponent(totalCostLabel3, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addGroup(layout.createSequentialGroup()
                        .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                            .addComponent(tGrayThemeSimplePanel1, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                            .addGroup(layout.createSequentialGroup()
                                .addComponent(sellingAsLabel, javax.swing.GroupLayout.PREFERRED_SIZE, 137, javax.swing.GroupLayout.PREFERRED_SIZE)
                                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                                .addComponent(staffChoiceCombo, 0, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)))
                        .addContainerGap())))
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addGap(10, 10, 10)
                .addComponent(totalCostLabel3)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(tGrayThemeSimplePanel1, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING, false)
                    .addComponent(staffChoiceCombo, javax.swing.GroupLayout.PREFERRED_SIZE, 34, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addGroup(layout.createSequentialGroup()
                        .addGap(3, 3, 3)
                        .addComponent(sellingAsLabel, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)))
                .addContainerGap())
        );
    }// </editor-fold>                        

    // Variables declaration
    private javax.swing.JButton addMobileNoButton;
    private FadeDecimalTextField amountPaidField;
    private javax.swing.JToggleButton applyPresetButton;
    private javax.swing.JToggleButton birthdayButton;
    private javax.swing.JButton cancelSalesButton;
    private javax.swing.JComboBox cardPaymentOptionCombo1;
    private javax.swing.JComboBox cardPaymentOptionCombo2;
    private javax.swing.JButton cashPadButton;
    private FadeDecimalTextField cashPayField;
    private javax.swing.JButton checkPadButton;
    private javax.swing.JComboBox checkPayBankCombo;
    private FadeDecimalTextField checkPayField;
    private javax.swing.JToggleButton clubButton;
    private javax.swing.JComboBox currencyChoice;
    private javax.swing.JLabel customerCreditBalanceLabel;
    private javax.swing.JButton customerCreditPayButton;
    private FadeTextField customerIDField;
    private javax.swing.JLabel customerLabel;
    private javax.swing.JToggleButton customerLoyaltyPayButton;
    private FadeTextField customerNameField;
    private javax.swing.JLabel customerNameLabel;
    private javax.swing.JLabel customerNameLabel1;
    private FadeDecimalTextField discountField;
    private javax.swing.ButtonGroup discountGroup;
    private javax.swing.JToolBar discountOptionBar;
    private javax.swing.JButton eCardPayButton;
    private javax.swing.JButton eCardPayButton1;
    private FadeTextField emailField;
    private javax.swing.JLabel emailLabel;
    private EmbeddedNumPad embeddedNumPad1;
    private javax.swing.JButton forexCashButton;
    private FadeDecimalTextField forexPayField;
    private com.daldevex.salespoint.gui.desktop.components.inputs.UpperCaseFadeTextField giftCardNoField;
    private javax.swing.JToggleButton giftCardPayButton;
    private FadeDecimalTextField giftCardPayField;
    private javax.swing.JButton giftCardSettingsButton;
    private javax.swing.JToggleButton giveCustomPercentButton;
    private javax.swing.JToggleButton giveManuallyButton;
    private javax.swing.JLabel headingLabel;
    private javax.swing.JLabel jLabel2;
    private javax.swing.JLabel jLabel3;
    private javax.swing.JLabel jLabel4;
    private javax.swing.JScrollPane jScrollPane1;
    private javax.swing.JSeparator jSeparator7;
    private javax.swing.JToolBar jToolBar10;
    private javax.swing.JToolBar jToolBar11;
    private javax.swing.JToolBar jToolBar13;
    private javax.swing.JToolBar jToolBar14;
    private javax.swing.JToolBar jToolBar15;
    private javax.swing.JToolBar jToolBar16;
    private javax.swing.JToolBar jToolBar17;
    private javax.swing.JToolBar jToolBar2;
    private javax.swing.JToolBar jToolBar3;
    private javax.swing.JToolBar jToolBar9;
    /**
     * Text area that receives scanned token text; kobobitEntryFieldKeyReleased parses it.
     */
    private javax.swing.JTextArea kobobitEntryField;
    private javax.swing.JLabel loyaltyCreditBalLabel;
    private FadeDecimalTextField loyaltyPayField;
    private RoundedBlackPanel mobileNoSetFieldPanel;
    private javax.swing.JToggleButton mobilePayButton;
    private FadeDecimalTextField mobilePayField;
    private javax.swing.JComboBox mobilePaymentTypeCombo;
    private javax.swing.JLabel netBalanceLabel;
    private javax.swing.JLabel netBalanceTitleLabel;
    private javax.swing.JLabel netBalanceTitleLabel1;
    private javax.swing.JLabel netTotalVatTitleLabel;
    /**
     * Table view of the cart, configured with dmodel in configureParameters.
     */
    private PlainWhiteEditableTablePanel outgoingPackTable;
    private RoundedBlackPanel payByQrCodePanel;
    private RoundedBlackPanel payByQrCodePanel1;
    private RoundedBlackPanel payByQrCodePanel2;
    private RoundedBlackPanel payByQrCodePanel4;
    private RoundedBlackPanel payByQrCodePanel5;
    private RoundedBlackPanel payByQrCodePanel6;
    private RoundedBlackPanel payByQrCodePanel7;
    private com.daldevex.harmony.resources.themes.panels.PlainThemePanel plainThemePanel1;
    private FadeDecimalTextField pos2PayField;
    private javax.swing.JComboBox posBankCombo;
    private javax.swing.JComboBox posBankCombo1;
    private FadeDecimalTextField posPayField;
    private javax.swing.JButton postPaymentButton;
    private javax.swing.JButton printReceiptButton;
    private javax.swing.JToggleButton quick10PercentButton1;
    private javax.swing.JToggleButton quick5PercentButton;
    private javax.swing.JButton resetDiscountButton;
    private javax.swing.JComboBox salutationCombo;
    /**
     * Table view of scanned token payments, configured with kobobitmodel in both constructors.
     */
    private PlainWhiteEditableTablePanel scannedCodeTableView;
    private javax.swing.JButton sellAsStaffButton;
    private javax.swing.JLabel sellingAsLabel;
    private javax.swing.JLabel sellingAsLabel1;
    private javax.swing.JComboBox staffChoiceCombo;
    private com.daldevex.harmony.resources.themes.labels.TGrayThemeSimplePanel tGrayThemeSimplePanel1;
    private javax.swing.JLabel totalCostLabel;
    private javax.swing.JLabel totalCostLabel2;
    private javax.swing.JLabel totalCostLabel3;
    private javax.swing.JLabel totalPaymentsReceivedLabel;
    private javax.swing.JComboBox transferBankCombo;
    private javax.swing.JButton transferPayButton;
    private FadeDecimalTextField transferPayField;
    private javax.swing.JLabel walletBalLabel;
    private FadeDecimalTextField walletPayField;
    // End of variables declaration   

    @Override
    public UserKeys getSellingStaff() {
        // Attendant credited with the sale. For an invoice the stored staff wins; otherwise the
        // combo selection is used, and the logged-in user when nothing is selected. It queries the
        // invoice staff on every call and stores the combo value in ukey.
        if (invoice != null) {
            UserKeys mukey = new LoadStaffForInvoiceOperation(invoice.getId()).operate();
            if (mukey != null) {
                return mukey;
            }
        }
        // The cast assumes the combo holds UserKeys items, as UserKeyComboModel provides.
        ukey = (UserKeys) staffChoiceCombo.getSelectedItem();
        if (ukey == null) {
            return UIContext.get().loadCurrentUser();
        }
        return ukey;
    }

    /**
     * Lets another attendant sign in and sell. The login panel returns a credentials map; a key
     * that is activated and not fired is selected in the staff combo. Every other outcome,
     * including a closed dialog, ends in the same not-authorized notice.
     */
    private void sellAsStaffButtonActionPerformed(java.awt.event.ActionEvent evt) {
        NiceDialogInteractionManager ops = new NiceDialogInteractionManager();
        // Null means the dialog was closed without input.
        Map<String, String> creds = (Map<String, String>) ops.takeInputBeforeContinue(SimpleUserLoginPanel.get(), 356, 340);
        if (creds != null) {
            String username = creds.get("username");
            String password = creds.get("password");
            // Requires both values present; it goes on unless both the username and the password
            // are empty.
            if (username != null && password != null && (!username.equalsIgnoreCase("") || !password.equalsIgnoreCase(""))) {
                UserKeys key = new OpenShopOperation(username, password).operate();
                // The key must exist, be activated and not be fired before it may sell.
                if (key != null && key.getActivated() && !key.getFired()) {
                    ukey = key;
                    staffChoiceCombo.setSelectedItem(key);
                    return;
                }
            }
        }
        // Reached on every failed path because the success path returns above.
        ops.notifyBeforeContinue(L.say("The Provided Credentials Could Not Be Found Or Has Not Been Authorized", ""));
    }

    /**
     * Applies the cart's preset discounts after clearing earlier ones; the annotation carries the
     * role and key for this action.
     */
    @UIRole(roleName = KeyType.ADMIN_KEY, roleKeys = {"MANAGER_can_give_special_discount"})
    private final class GivePresetDiscount extends HAExtendedUIPluginAction {

        @Override
        public void performAction(NiceDialogInteractionManager ops) {

            // Reset first so preset discounts replace earlier ones rather than add to them.
            dmodel.resetDiscounts();
            dmodel.applyPresetDiscount();

        }
    }

    @UIRole(roleName = KeyType.ADMIN_KEY, roleKeys = {"MANAGER_can_give_special_discount"})
    private final class GiveTwoForOnePriceDiscount extends HAExtendedUIPluginAction {

        @Override
        public void performAction(NiceDialogInteractionManager ops) {
        }
    }

    /**
     * Percentage discount over the whole cart. Built with a value it uses that fixed percentage;
     * built without one it asks for the percentage every time it runs.
     */
    @UIRole(roleName = KeyType.ADMIN_KEY, roleKeys = {"MANAGER_can_give_special_discount"})
    private final class Give5PercentDiscount extends HAExtendedUIPluginAction {

        // Percentage to give; for the asking form it is replaced by each answer.
        private float discountValue;
        // True only for the no-argument constructor, which asks for the percentage before each
        // run.
        boolean ask;

        // Fixed-percentage form, used for the 5 and 10 percent buttons.
        public Give5PercentDiscount(float discountValue) {
            this.discountValue = discountValue;
            this.ask = false;
        }

        // Asking form, used for the custom percentage button.
        public Give5PercentDiscount() {
            this.ask = true;
            discountValue = 0;
        }

        @Override
        public void performAction(NiceDialogInteractionManager ops) {
            if (ask) {
                SimpleNumberInputField num = new SimpleNumberInputField();
                num.setQuestion("Set Discount in Percentage...");
                // The number dialog returns a Long, or null when closed, in which case nothing
                // changes.
                Long askVal = (Long) ops.takeInputBeforeContinue(num, 340, 250);
                if (askVal == null) {
                    return;
                }
                this.discountValue = askVal;
            }

            // Earlier discounts are cleared first, so the percentage is taken from the balance the
            // model reports afterwards.
            dmodel.resetDiscounts();
            // Discount amount for the percentage of the current balance, computed by
            // calculateDiscountFromPercent.
            Long percent5 = CommonDataUtils.calculateDiscountFromPercent(discountValue, dmodel.getCurrentBalance());
            Long nValue = dmodel.getCurrentBalance() - percent5;
            // Passes the target net total. For example, if the discount for 10 percent of 500000
            // is 50000, the model is asked to reach 450000.
            dmodel.computeAutoDiscountMap(nValue);

        }
    }

    /**
     * Unlocks the discount field for a manual amount; pressing Enter in that field applies it
     * through discountFieldActionPerformed.
     */
    @UIRole(roleName = KeyType.MANAGER_KEY, roleKeys = {"MANAGER_can_give_special_discount"})
    private final class AllowSpecialDiscountAcction extends HAExtendedUIPluginAction {

        public AllowSpecialDiscountAcction() {
            // Runs on the AWT thread because performAction changes the state of a Swing field.
            setRunInAwtThread(true);
        }

        @Override
        public void performAction(NiceDialogInteractionManager ops) {
            // Clears earlier discounts before the manual amount is typed.
            dmodel.resetDiscounts();
            discountField.setEnabled(true);
            discountField.setEditable(true);

        }
    }

    private void giveManuallyButtonActionPerformed(java.awt.event.ActionEvent evt) {

    }

    /**
     * After a confirmation, clears all cart discounts, deselects every discount toggle and zeroes
     * the discount field; declining leaves everything as it was.
     */
    private void resetDiscountButtonActionPerformed(java.awt.event.ActionEvent evt) {
        boolean removeAll = NiceDialogInteractionManager.askQuestion(L.say("This Will Clear All Previous Awarded Discounts and Promo Codes? Are You Sure", ""));
        if (removeAll) {
            // Model discounts are removed before the buttons are reset, so the totals refresh from
            // the cleared cart.
            dmodel.resetDiscounts();

            clubButton.setSelected(false);
            birthdayButton.setSelected(false);
            applyPresetButton.setSelected(false);
            quick10PercentButton1.setSelected(false);
            quick5PercentButton.setSelected(false);
            giveManuallyButton.setSelected(false);
            // In a ButtonGroup, setSelected(false) on the selected toggle does not deselect it, so
            // clearSelection is what clears the grouped discount buttons. The club and birthday
            // toggles are not in the group and are cleared by their own setSelected calls.
            discountGroup.clearSelection();
            discountField.setCashValue(0L);
        }

    }

    /**
     * Toggle on applies the club discount pack to the cart; toggle off deducts it again.
     */
    private void clubButtonActionPerformed(java.awt.event.ActionEvent evt) {
        if (clubButton.isSelected()) {
            dmodel.applyDiscountPack(DiscountPack.DiscountPackType.CLUB);
        } else {
            dmodel.deductDiscountPack(DiscountPack.DiscountPackType.CLUB);
        }

    }

    /**
     * Same pattern for the birthday discount pack.
     */
    private void birthdayButtonActionPerformed(java.awt.event.ActionEvent evt) {
        if (birthdayButton.isSelected()) {
            dmodel.applyDiscountPack(DiscountPack.DiscountPackType.BIRTHDAY);
        } else {
            dmodel.deductDiscountPack(DiscountPack.DiscountPackType.BIRTHDAY);
        }
    }

    private void staffChoiceComboItemStateChanged(java.awt.event.ItemEvent evt) {

    }

    /**
     * Enter in the manual discount field clears earlier discounts and passes the typed amount to
     * computeAutoDiscountMap.
     */
    private void discountFieldActionPerformed(java.awt.event.ActionEvent evt) {
        dmodel.resetDiscounts();
        dmodel.computeAutoDiscountMap(discountField.getCashValue());

    }

    /**
     * Action that applies customer wallet credit to the cart balance and shows the remaining
     * amount, switching the other payment buttons to balance mode or off. It only acts on a real
     * customer with a positive wallet balance; otherwise it informs the cashier and deselects the
     * credit button.
     */
    @UIRole(roleName = KeyType.ADMIN_KEY, roleKeys = {"ADMIN_checkout_sale_with_balance"})
    private final class CustomerCreditActoin extends HAExtendedUIPluginAction {

        @Override
        public void performAction(NiceDialogInteractionManager ops) {

            // When the credit button is not selected, the full cart balance is restored and shown.
            if (!customerCreditPayButton.isSelected()) {
                netBalanceAfterCustomerCreditDeduct = dmodel.getCurrentBalance();
                netBalanceLabel.setText(L.say("#1", CommonMathsUtil.formatToViewable(netBalanceAfterCustomerCreditDeduct)));
                amountPaidField.setText(L.say("#1", CommonMathsUtil.formatToViewable(netBalanceAfterCustomerCreditDeduct)));
                applyCustomerViewInfo(customer);
                return;
            }

            // Default accounts and a missing customer fall to the notice at the end.
            if (customer != null && !customer.isStaff(UIContext.get().loadCurrentUser())) {
                Long creditBalance = new CustomerCreditOperation.CalculateCustomerWalletBalanceOperation(customer.getId()).operate();
                Long balanceAmount = dmodel.getCurrentBalance();

                if (creditBalance != null && creditBalance > 0L) {
                    netBalanceAfterCustomerCreditDeduct = balanceAmount;
                    // Credit larger than the bill: nothing is left to pay, so cash, POS, check and
                    // forex are disabled. For example, credit 800000 against 500000 leaves 0.
                    if (creditBalance > balanceAmount) {
                        netBalanceAfterCustomerCreditDeduct = 0L;
                        netBalanceLabel.setText(L.say("#1", CommonMathsUtil.formatToViewable(netBalanceAfterCustomerCreditDeduct)));
                        amountPaidField.setText(L.say("#1", CommonMathsUtil.formatToViewable(netBalanceAfterCustomerCreditDeduct)));
                        cashPadButton.setEnabled(false);
                        eCardPayButton.setEnabled(false);
                        checkPadButton.setEnabled(false);
                        forexCashButton.setEnabled(false);
                    }
                    // Credit smaller than the bill: the rest must be paid another way and the
                    // other buttons are relabelled for the balance; credit 300000 against 500000
                    // leaves 200000.
                    if (creditBalance < balanceAmount) {
                        netBalanceAfterCustomerCreditDeduct = balanceAmount - creditBalance;
                        netBalanceLabel.setText(L.say("#1", CommonMathsUtil.formatToViewable(netBalanceAfterCustomerCreditDeduct)));
                        amountPaidField.setText(L.say("#1", CommonMathsUtil.formatToViewable(netBalanceAfterCustomerCreditDeduct)));
                        cashPadButton.setText(L.say("Balance Wth Cash", ""));
                        eCardPayButton.setText(L.say("Balance Wth POS", ""));
                        checkPadButton.setText(L.say("Balance Wth Check", ""));
                        forexCashButton.setText(L.say("Balance Wth Forex", ""));

                        cashPadButton.setEnabled(true);
                        eCardPayButton.setEnabled(true);
                        checkPadButton.setEnabled(true);
                        forexCashButton.setEnabled(true);
                    }
                    applyCustomerViewInfo(customer);

                    if (netBalanceAfterCustomerCreditDeduct == 0L) {
                    }

                } else {
                    // Zero, negative or unknown wallet balance: the credit cannot be used.
                    ops.notifyBeforeClosing(L.say("No adequate credit balance available for customer to carry this transaction", ""));
                    customerCreditPayButton.setSelected(false);
                    return;
                }
            } else {
                ops.notifyBeforeClosing(L.say("Please Provide The Name/Contact of Customer Related To This Transaction", ""));
                customerCreditPayButton.setSelected(false);
                return;
            }

        }

    }

    /**
     * Amount of customer credit this sale uses.
     */
    private Long harmonyComputeCustomerCreditApplied() {
        return harmonyComputeNetBalanceAfterCredit(true);
    }

    /**
     * Cart balance after customer credit.
     */
    private Long harmonyComputeNetBalanceAfterCredit() {
        return harmonyComputeNetBalanceAfterCredit(false);

    }

    /**
     * Shared calculation for both wrappers. Without a selected credit button it returns 0 applied
     * or the full cart balance. For a real customer with positive credit it limits the credit to
     * the bill and also stores the remaining balance in netBalanceAfterCustomerCreditDeduct.
     */
    private Long harmonyComputeNetBalanceAfterCredit(boolean returnCustomerCreditApplied) {
        Long customerCreditApplied = 0L;
        // customerCreditPayButton is a JButton, so this branch depends on its selected flag as set
        // by setSelected.
        if (!customerCreditPayButton.isSelected()) {
            if (returnCustomerCreditApplied) {
                return customerCreditApplied;
            }
            return dmodel.getCurrentBalance();
        }

        // Default accounts and a missing customer fall to the defaults at the end of the method.
        if (customer != null && !customer.isStaff(UIContext.get().loadCurrentUser())) {
            Long creditBalance = new CustomerCreditOperation.CalculateCustomerWalletBalanceOperation(customer.getId()).operate();
            Long balanceAmount = dmodel.getCurrentBalance();

            if (creditBalance != null && creditBalance > 0L) {

                netBalanceAfterCustomerCreditDeduct = balanceAmount;
                // Credit 800000 against a bill of 500000 applies 500000 and leaves 0 to pay.
                if (creditBalance > balanceAmount) {
                    netBalanceAfterCustomerCreditDeduct = 0L;
                    customerCreditApplied = balanceAmount;
                }
                // Credit 300000 against a bill of 500000 applies 300000 and leaves 200000 to pay.
                if (creditBalance < balanceAmount) {
                    netBalanceAfterCustomerCreditDeduct = balanceAmount - creditBalance;
                    customerCreditApplied = creditBalance;

                }
                if (returnCustomerCreditApplied) {
                    return customerCreditApplied;
                }
                return netBalanceAfterCustomerCreditDeduct;

            }

        }
        // Reached when no positive credit is available: nothing applied, full balance due.
        if (returnCustomerCreditApplied) {
            return customerCreditApplied;
        }
        return dmodel.getCurrentBalance();

    }

    private void giveCustomPercentButtonActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_giveCustomPercentButtonActionPerformed

    }

    private void amountPaidFieldActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_amountPaidFieldActionPerformed

    }

    private void cashPayFieldFocusGained(java.awt.event.FocusEvent evt) {//GEN-FIRST:event_cashPayFieldFocusGained
    }//GEN-LAST:event_cashPayFieldFocusGained

    private void cashPayFieldFocusLost(java.awt.event.FocusEvent evt) {//GEN-FIRST:event_cashPayFieldFocusLost
    }//GEN-LAST:event_cashPayFieldFocusLost

    private void posPayFieldFocusGained(java.awt.event.FocusEvent evt) {//GEN-FIRST:event_posPayFieldFocusGained
    }//GEN-LAST:event_posPayFieldFocusGained

    private void posPayFieldFocusLost(java.awt.event.FocusEvent evt) {//GEN-FIRST:event_posPayFieldFocusLost
    }//GEN-LAST:event_posPayFieldFocusLost

    private void transferPayFieldFocusGained(java.awt.event.FocusEvent evt) {//GEN-FIRST:event_transferPayFieldFocusGained
    }//GEN-LAST:event_transferPayFieldFocusGained

    private void transferPayFieldFocusLost(java.awt.event.FocusEvent evt) {//GEN-FIRST:event_transferPayFieldFocusLost
    }//GEN-LAST:event_transferPayFieldFocusLost

    private void pos2PayFieldFocusGained(java.awt.event.FocusEvent evt) {//GEN-FIRST:event_pos2PayFieldFocusGained
    }//GEN-LAST:event_pos2PayFieldFocusGained

    private void pos2PayFieldFocusLost(java.awt.event.FocusEvent evt) {//GEN-FIRST:event_pos2PayFieldFocusLost
    }//GEN-LAST:event_pos2PayFieldFocusLost

    private void checkPayFieldFocusGained(java.awt.event.FocusEvent evt) {//GEN-FIRST:event_checkPayFieldFocusGained
    }//GEN-LAST:event_checkPayFieldFocusGained

    private void checkPayFieldFocusLost(java.awt.event.FocusEvent evt) {//GEN-FIRST:event_checkPayFieldFocusLost
    }//GEN-LAST:event_checkPayFieldFocusLost

    private void forexPayFieldFocusGained(java.awt.event.FocusEvent evt) {//GEN-FIRST:event_forexPayFieldFocusGained
    }//GEN-LAST:event_forexPayFieldFocusGained

    private void forexPayFieldFocusLost(java.awt.event.FocusEvent evt) {//GEN-FIRST:event_forexPayFieldFocusLost
    }//GEN-LAST:event_forexPayFieldFocusLost

    private void walletPayFieldFocusGained(java.awt.event.FocusEvent evt) {//GEN-FIRST:event_walletPayFieldFocusGained
    }//GEN-LAST:event_walletPayFieldFocusGained

    private void walletPayFieldFocusLost(java.awt.event.FocusEvent evt) {//GEN-FIRST:event_walletPayFieldFocusLost
    }//GEN-LAST:event_walletPayFieldFocusLost

    /**
     * Cancels the dialog. In a live checkout it also clears discounts, collected tracks and the
     * credit track so nothing is carried into a later use; in reprint mode only the window is
     * hidden. cancelled stays true, so the caller sees a cancelled result.
     */
    private void cancelSalesButtonActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_cancelSalesButtonActionPerformed

        // No print job means live checkout, the only mode in which dmodel exists to reset.
        if (printPack == null) {
            dmodel.resetDiscounts();
            paymentsTrackList.clear();
            customerCreditPayTrack = null;
            cancelled = true;
            parentUI.setVisible(false);
        } else {
            // dmodel is null in reprint mode, so only the flag and the window are handled.
            cancelled = true;
            parentUI.setVisible(false);
        }
    }//GEN-LAST:event_cancelSalesButtonActionPerformed

    /**
     * Reprints the receipt of the shown sale. A user with the reprint role prints directly; others
     * must authenticate for that role first, and a refusal shows a permission notice.
     */
    private void printReceiptButtonActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_printReceiptButtonActionPerformed

        // Quick print options are turned off before each reprint, on both allowed paths.
        if (UIContext.get().hasRole("SALES_can_reprint_receipt_after_sale")) {
            printPack.disableAllQuickOptions();
            printPack.printReceiptOnce();
        } else {
            boolean ok = UIContext.get().authenticateBeforeContinue("Print another sales receipt", "SALES_can_reprint_receipt_after_sale");
            if (ok) {
                printPack.disableAllQuickOptions();
                printPack.printReceiptOnce();
            } else {
                NiceDialogInteractionManager.alertInfo("permission denied to reprint receipt");
            }
        }
    }//GEN-LAST:event_printReceiptButtonActionPerformed

    private void posBankComboActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_posBankComboActionPerformed

    }//GEN-LAST:event_posBankComboActionPerformed

    private void posBankCombo1ActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_posBankCombo1ActionPerformed

    }//GEN-LAST:event_posBankCombo1ActionPerformed

    private void transferBankComboActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_transferBankComboActionPerformed

    }//GEN-LAST:event_transferBankComboActionPerformed

    private void checkPayBankComboActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_checkPayBankComboActionPerformed

    }//GEN-LAST:event_checkPayBankComboActionPerformed

    private void giftCardPayFieldFocusGained(java.awt.event.FocusEvent evt) {//GEN-FIRST:event_giftCardPayFieldFocusGained
    }//GEN-LAST:event_giftCardPayFieldFocusGained

    private void giftCardPayFieldFocusLost(java.awt.event.FocusEvent evt) {//GEN-FIRST:event_giftCardPayFieldFocusLost
    }//GEN-LAST:event_giftCardPayFieldFocusLost

    /**
     * Validates the checkout and closes the dialog as posted. It resolves a typed mobile number
     * for a default account into a real customer, refuses if anything is still owed or the wallet
     * cannot cover the wallet amount, then sets cancelled to false and hides the parent window so
     * the caller can read inputAfterSubmit.
     */
    private void postPaymentButtonActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_postPaymentButtonActionPerformed

        // Needed because Enter in a payment field calls this method directly, bypassing the
        // disabled button.
        if (!postPaymentButton.isEnabled()) {
            NiceDialogInteractionManager.alertInfo("Check payment details!");
            return;
        }

        String mobile = customerIDField.getText();
        // A mobile number typed while the customer is the default account is turned into a real
        // customer: looked up by reference, then by email, and created when neither is found.
        if (!mobile.isEmpty() && customer.isStaff(UIContext.get().loadCurrentUser())) {

            String email = emailField.getText();
            String salutation = "" + salutationCombo.getSelectedItem();
            String gender = "";
            String address = "";

            String name = customerNameField.getText();
            // Without a name the mobile number serves as the customer name.
            if (name.isEmpty()) {
                name = mobile;
            }

            // The mobile number is tried first as a customer reference.
            Customer icustomers = new LoadCustomerWithReferenceOperation(mobile).operate();

            System.out.println("Found...." + icustomers);

            // Falls back to the email address when the mobile finds nobody.
            if (icustomers == null) {
                icustomers = new LoadCustomerWithReferenceOperation(email).operate();
            }

            // Nothing found: a customer is created directly; if creation returns null, the default
            // account stays in place.
            if (icustomers == null && !mobile.isEmpty()) {
                CustomerContactAutoCreateSystem system = new CustomerContactAutoCreateSystem(UIContext.get().loadCurrentUser());
                Customer ncust = system.createCustomerDirect(mobile, email, name, salutation, gender, address);

                if (ncust != null) {
                    this.customer = ncust;
                }

            } else {
                this.customer = icustomers;
            }
        }

        // Any amount still owed blocks posting; overpayment passes through here.
        if (getNetBalance() > 0L) {
            NiceDialogInteractionManager.alertInfo("Payments not completed");
            return;
        }
        // Wallet balance of the now-resolved customer; null is treated as 0.
        Long totalCredit = new CustomerCreditOperation.CalculateCustomerWalletBalanceOperation(customer.getId()).operate();
        if (totalCredit == null) {
            totalCredit = new Long(0L);
        }

        Long balance = getNetBalance();

        this.walletBalLabel.setText("Bal: " + CommonMathsUtil.formatToOrdinaryViewable(balance));
        // Only checked when a wallet amount was entered; for example, a wallet amount of 200000
        // against a balance of 150000 is refused.
        if (walletPayField.getCashValue() > 0L && totalCredit < walletPayField.getCashValue()) {
            NiceDialogInteractionManager.alertInfo("Customer Balance Not Enough To Carry Transaction");
            return;
        }
        // Marks a successful post before hiding the window, since the caller decides by
        // cancelAction after the dialog closes.
        cancelled = false;
        parentUI.setVisible(false);

    }//GEN-LAST:event_postPaymentButtonActionPerformed

    /**
     * Unlocks the check amount field and puts focus there.
     */
    private void checkPadButtonActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_checkPadButtonActionPerformed

        checkPayField.setEnabled(true);
        checkPayField.setEditable(true);
        checkPayField.requestFocus();
    }//GEN-LAST:event_checkPadButtonActionPerformed

    private void mobilePayFieldFocusGained(java.awt.event.FocusEvent evt) {//GEN-FIRST:event_mobilePayFieldFocusGained
    }//GEN-LAST:event_mobilePayFieldFocusGained

    private void mobilePayFieldFocusLost(java.awt.event.FocusEvent evt) {//GEN-FIRST:event_mobilePayFieldFocusLost
    }//GEN-LAST:event_mobilePayFieldFocusLost

    private void mobilePaymentTypeComboActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_mobilePaymentTypeComboActionPerformed
    }//GEN-LAST:event_mobilePaymentTypeComboActionPerformed

    /**
     * Unlocks the mobile payment amount field and puts focus there.
     */
    private void mobilePayButtonActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_mobilePayButtonActionPerformed

        mobilePayField.setEnabled(true);
        mobilePayField.setEditable(true);
        mobilePayField.requestFocus();
    }//GEN-LAST:event_mobilePayButtonActionPerformed

    /**
     * Unlocks the forex amount field; the currency is taken from currencyChoice when the track is
     * built.
     */
    private void forexCashButtonActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_forexCashButtonActionPerformed

        forexPayField.setEnabled(true);
        forexPayField.setEditable(true);
        forexPayField.requestFocus();
    }//GEN-LAST:event_forexCashButtonActionPerformed

    /**
     * Unlocks the gift card amount field and puts focus there.
     */
    private void giftCardPayButtonActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_giftCardPayButtonActionPerformed

        giftCardPayField.setEnabled(true);
        giftCardPayField.setEditable(true);
        giftCardPayField.requestFocus();
    }//GEN-LAST:event_giftCardPayButtonActionPerformed

    private void currencyChoiceItemStateChanged(java.awt.event.ItemEvent evt) {//GEN-FIRST:event_currencyChoiceItemStateChanged

        Money newMoney = (Money) currencyChoice.getSelectedItem();
        Money oldMoney = UIContext.get().getSalesCurrency();

    }//GEN-LAST:event_currencyChoiceItemStateChanged

    /**
     * Forwards with a null event, which is fine because the item handler does not read its event.
     */
    private void currencyChoiceActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_currencyChoiceActionPerformed
        currencyChoiceItemStateChanged(null);
    }//GEN-LAST:event_currencyChoiceActionPerformed

    private void giftCardSettingsButtonActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_giftCardSettingsButtonActionPerformed

    }//GEN-LAST:event_giftCardSettingsButtonActionPerformed

    /**
     * Enter in a payment field posts at once, going through the same checks as the Post button.
     */
    private void cashPayFieldActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_cashPayFieldActionPerformed
        postPaymentButtonActionPerformed(evt);
    }//GEN-LAST:event_cashPayFieldActionPerformed

    private void posPayFieldActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_posPayFieldActionPerformed
        postPaymentButtonActionPerformed(evt);
    }//GEN-LAST:event_posPayFieldActionPerformed

    private void pos2PayFieldActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_pos2PayFieldActionPerformed
        postPaymentButtonActionPerformed(evt);
    }//GEN-LAST:event_pos2PayFieldActionPerformed

    private void transferPayFieldActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_transferPayFieldActionPerformed
        postPaymentButtonActionPerformed(evt);
    }//GEN-LAST:event_transferPayFieldActionPerformed

    private void checkPayFieldActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_checkPayFieldActionPerformed
        postPaymentButtonActionPerformed(evt);
    }//GEN-LAST:event_checkPayFieldActionPerformed

    /**
     * Unlocks loyalty payment only when the reward policy is not visits, the default; under that
     * policy the click does nothing.
     */
    private void customerLoyaltyPayButtonActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_customerLoyaltyPayButtonActionPerformed
        String algorithmCode = HADataBinder.get("admin.policy.reward.algorithm", "visits");
        boolean visitsonly = false;
        if (algorithmCode != null) {
            visitsonly = algorithmCode.equalsIgnoreCase("visits");
        }
        if (visitsonly) {
            return;
        }
        loyaltyPayField.setEnabled(true);
        loyaltyPayField.setEditable(true);
        loyaltyPayField.requestFocus();

    }//GEN-LAST:event_customerLoyaltyPayButtonActionPerformed

    private void loyaltyPayFieldFocusGained(java.awt.event.FocusEvent evt) {//GEN-FIRST:event_loyaltyPayFieldFocusGained
    }//GEN-LAST:event_loyaltyPayFieldFocusGained

    private void loyaltyPayFieldFocusLost(java.awt.event.FocusEvent evt) {//GEN-FIRST:event_loyaltyPayFieldFocusLost
    }//GEN-LAST:event_loyaltyPayFieldFocusLost

    private void salutationComboActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_salutationComboActionPerformed

    }//GEN-LAST:event_salutationComboActionPerformed

    private void payByQrCodePanelMouseExited(java.awt.event.MouseEvent evt) {//GEN-FIRST:event_payByQrCodePanelMouseExited
    }//GEN-LAST:event_payByQrCodePanelMouseExited

    /**
     * Unlocks the cash field, focuses it and points the on-screen number pad at it.
     */
    private void cashPadButtonActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_cashPadButtonActionPerformed
        cashPayField.setEnabled(true);
        cashPayField.setEditable(true);
        cashPayField.requestFocus();
        embeddedNumPad1.setFieldInFocus(cashPayField);

    }//GEN-LAST:event_cashPadButtonActionPerformed

    private void payByQrCodePanelMouseEntered(java.awt.event.MouseEvent evt) {//GEN-FIRST:event_payByQrCodePanelMouseEntered

    }//GEN-LAST:event_payByQrCodePanelMouseEntered
    /**
     * Request last built for the first card terminal, or null if none was sent.
     */
    public PaymentTermRequest getPosRequest() {
        return posRequest;
    }

    public void setPosRequest(PaymentTermRequest posRequest) {
        this.posRequest = posRequest;
    }

    public PaymentTermResponse getPosResponse() {
        return posResponse;
    }

    public void setPosResponse(PaymentTermResponse posResponse) {
        this.posResponse = posResponse;
    }

    /**
     * Handles POS 1 card payment using the terminal chosen in the first combo. For a UP-POS
     * provider it prefills the outstanding balance and offers to drive the terminal directly;
     * choosing manual entry, or any other provider, just unlocks the POS field. With no terminal
     * selected it tells the user to configure one.
     */
    private void eCardPayButtonActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_eCardPayButtonActionPerformed

        PaymentTermConfig terminal = (PaymentTermConfig) cardPaymentOptionCombo1.getSelectedItem();
        if (terminal != null) {
            // Provider is compared case-insensitively; getProvider must not return null.
            if (terminal.getProvider().equalsIgnoreCase("UP-POS")) {
                // The outstanding balance at this moment becomes both the prefilled POS amount and
                // the amount sent to the terminal.
                Long balance = getNetBalance();
                posPayField.setCashValue(balance);
                posPayField.requestFocus();
                embeddedNumPad1.setFieldInFocus(posPayField);
                // The answer picks between sending the amount to the terminal and typing it
                // manually.
                boolean direct = NiceDialogInteractionManager.askQuestion(L.say("Connect directly to POS Terminal?", ""), L.say("Connect to #1", terminal.getTerminalLabel()), L.say("Enter Manually", ""));
                if (direct) {

                    LINT license = UIContext.get().getLicense();
                    String storeId = license.getDataExId();

                    String comPort = terminal.getPortName();
                    Integer speed = terminal.getPortSpeed();
                    // Fresh random id for each request; the callback receives it back and it forms
                    // part of the web id.
                    String requestId = CommonRandomNoUtils.getRandomUUID();
                    String serverAddress = CommonSystemProperties.getHostnameForDevice();
                    System.out.println("Sending at speed: " + speed + " and port: " + comPort);
                    // Terminal amount is the balance divided by 100 as a double, so 250000 becomes
                    // 2500.0, while setAmountInKobo below receives the undivided 250000.
                    Double nAmount = balance.doubleValue() / 100D;
                    UserKeys cashier = getSellingStaff();

                    PaymentTermRequest request = new PaymentTermRequest();
                    request.setComport(comPort);
                    request.setBaudRate(speed);
                    request.setAmount(nAmount);
                    request.setCurrency("566");
                    request.setCashierId(cashier.getStaffId());
                    request.setRequestId(requestId);
                    // Register id joins SH-, the store id from the license and the cashier's staff
                    // id with hyphens.
                    request.setEcrId("SH-" + storeId + "-" + cashier.getStaffId());
                    request.setAmountInKobo(balance);

                    // The sales reference is the audit and transaction number, linking the
                    // terminal record to this sale.
                    request.setAuditNumber(transactId);
                    request.setTranNumber(transactId);
                    request.setTextMsg("StoreHarmony Invoice pay");
                    // The terminal gets 60 seconds to answer.
                    request.setTimeoutSeconds(60);
                    request.setRequestDate(new Date());
                    request.setSystemName(serverAddress);
                    request.setWebId(storeId + "-" + requestId);
                    request.setStoreId(UIContext.get().getLicenseId());
                    setPosRequest(request);

                    // The request is saved before contacting the terminal; if saving fails, no
                    // terminal call is made and the POS field keeps its previous state.
                    Boolean termreqsaved = new DefaultSaveDataOperation(request).operate();

                    NiceDialogInteractionManager ops = new NiceDialogInteractionManager();

                    if (termreqsaved) {

                        // The listener records the terminal's answer; within it, requestId is the
                        // callback's parameter, which hides the local variable of the same name.
                        UnifiedPaymentsPOSCommandPlug terminalInterface = new UnifiedPaymentsPOSCommandPlug(request, new POSPaymentResponseListener() {

                            @Override
                            public void onPOSPaymentResponse(String requestId, POSPaymentRequestType ctype, POSPaymentResponse response) {
                                // Success locks the POS button and field so the charged amount
                                // cannot be edited, then saves the response with invoice, dates
                                // and cashier.
                                if (response.isSuccess()) {
                                    eCardPayButton.setEnabled(false);
                                    posPayField.setEditable(false);
                                    posPayField.setEnabled(false);
                                    PaymentTermResponse payresp = response.asResponse();
                                    payresp.setPaymentSuccess(Boolean.TRUE);
                                    payresp.setSalesInvoiceNo(transactId);
                                    payresp.setResponseDate(new java.util.Date());
                                    payresp.setRequestDate(request.getRequestDate());
                                    // Links the stored response to the request id the terminal
                                    // reported.
                                    payresp.setRequestEntryId(requestId);
                                    UserKeys cashier = getSellingStaff();
                                    payresp.setCashierPoint(serverAddress);
                                    payresp.setCashierId(cashier.getStaffId());
                                    payresp.setCashierName(cashier.getFullname());
                                    setPosResponse(payresp);
                                    Boolean saved = new DefaultSaveDataOperation(payresp).operate();

                                } else {
                                    // Failure unlocks the POS field so the amount can be entered
                                    // manually, and the failed response is still saved for the
                                    // record.
                                    posPayField.setEditable(true);
                                    posPayField.setEnabled(true);
                                    PaymentTermResponse payresp = response.asResponse();
                                    payresp.setPaymentSuccess(Boolean.FALSE);
                                    payresp.setSalesInvoiceNo(transactId);
                                    payresp.setResponseDate(new java.util.Date());
                                    payresp.setRequestDate(request.getRequestDate());
                                    payresp.setRequestEntryId(requestId);
                                    UserKeys cashier = getSellingStaff();
                                    payresp.setCashierPoint(serverAddress);
                                    payresp.setCashierId(cashier.getStaffId());
                                    payresp.setCashierName(cashier.getFullname());

                                    Boolean saved = new DefaultSaveDataOperation(payresp).operate();
                                }
                            }
                        }, terminal);
                        // Runs the terminal interaction through the dialog manager, which closes
                        // when the process ends.
                        ops.runProcessAndClose(terminalInterface, true);
                    }
                } else {

                    // Manual entry: the prefilled amount stays and can be edited.
                    posPayField.setEnabled(true);
                    posPayField.setEditable(true);
                }

            } else {
                // Other providers are entered manually without a terminal request.
                posPayField.setEnabled(true);
                posPayField.setEditable(true);
            }
        } else {
            NiceDialogInteractionManager.alertInfo(L.say("No Payment Terminal has been configured. Pls go to Settings...", ""));
        }

    }//GEN-LAST:event_eCardPayButtonActionPerformed

    private void payByQrCodePanel1MouseExited(java.awt.event.MouseEvent evt) {//GEN-FIRST:event_payByQrCodePanel1MouseExited
    }//GEN-LAST:event_payByQrCodePanel1MouseExited

    private void payByQrCodePanel1MouseEntered(java.awt.event.MouseEvent evt) {//GEN-FIRST:event_payByQrCodePanel1MouseEntered
    }//GEN-LAST:event_payByQrCodePanel1MouseEntered

    /**
     * Mirrors the POS 1 handler for the second terminal combo, updating pos2PayField and
     * eCardPayButton1 instead.
     */
    private void eCardPayButton1ActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_eCardPayButton1ActionPerformed
        PaymentTermConfig terminal = (PaymentTermConfig) cardPaymentOptionCombo2.getSelectedItem();
        if (terminal != null) {
            if (terminal.getProvider().equalsIgnoreCase("UP-POS")) {
                Long balance = getNetBalance();
                pos2PayField.setCashValue(balance);
                pos2PayField.requestFocus();
                embeddedNumPad1.setFieldInFocus(pos2PayField);
                boolean direct = NiceDialogInteractionManager.askQuestion(L.say("Connect directly to POS Terminal?", ""), L.say("Connect to #1", terminal.getTerminalLabel()), L.say("Enter Manually", ""));
                if (direct) {

                    LINT license = UIContext.get().getLicense();
                    String storeId = license.getDataExId();

                    String comPort = terminal.getPortName();
                    Integer speed = terminal.getPortSpeed();
                    String requestId = CommonRandomNoUtils.getRandomUUID();
                    String serverAddress = CommonSystemProperties.getHostnameForDevice();
                    System.out.println("Sending at speed: " + speed + " and port: " + comPort);
                    Double nAmount = balance.doubleValue() / 100D;
                    UserKeys cashier = getSellingStaff();

                    PaymentTermRequest request = new PaymentTermRequest();
                    request.setComport(comPort);
                    request.setBaudRate(speed);
                    request.setAmount(nAmount);
                    request.setCurrency("566");
                    request.setCashierId(cashier.getStaffId());
                    request.setRequestId(requestId);
                    request.setEcrId("SH-" + storeId + "-" + cashier.getStaffId());
                    request.setAmountInKobo(balance);

                    request.setAuditNumber(transactId);
                    request.setTranNumber(transactId);
                    request.setTextMsg("StoreHarmony Invoice pay");
                    request.setTimeoutSeconds(60);
                    request.setRequestDate(new Date());
                    request.setSystemName(serverAddress);
                    request.setWebId(storeId + "-" + requestId);
                    request.setStoreId(UIContext.get().getLicenseId());

                    Boolean termreqsaved = new DefaultSaveDataOperation(request).operate();

                    NiceDialogInteractionManager ops = new NiceDialogInteractionManager();

                    if (termreqsaved) {

                        UnifiedPaymentsPOSCommandPlug terminalInterface = new UnifiedPaymentsPOSCommandPlug(request, new POSPaymentResponseListener() {

                            @Override
                            public void onPOSPaymentResponse(String requestId, POSPaymentRequestType ctype, POSPaymentResponse response) {
                                if (response.isSuccess()) {
                                    eCardPayButton1.setEnabled(false);
                                    pos2PayField.setEditable(false);
                                    pos2PayField.setEnabled(false);
                                    PaymentTermResponse payresp = response.asResponse();
                                    payresp.setPaymentSuccess(Boolean.TRUE);
                                    payresp.setSalesInvoiceNo(transactId);
                                    payresp.setResponseDate(new java.util.Date());
                                    payresp.setRequestDate(request.getRequestDate());
                                    payresp.setRequestEntryId(requestId);
                                    UserKeys cashier = getSellingStaff();
                                    payresp.setCashierPoint(serverAddress);
                                    payresp.setCashierId(cashier.getStaffId());
                                    payresp.setCashierName(cashier.getFullname());
                                    Boolean saved = new DefaultSaveDataOperation(payresp).operate();

                                } else {
                                    pos2PayField.setEditable(true);
                                    pos2PayField.setEnabled(true);
                                    PaymentTermResponse payresp = response.asResponse();
                                    payresp.setPaymentSuccess(Boolean.FALSE);
                                    payresp.setSalesInvoiceNo(transactId);
                                    payresp.setResponseDate(new java.util.Date());
                                    payresp.setRequestDate(request.getRequestDate());
                                    payresp.setRequestEntryId(requestId);
                                    UserKeys cashier = getSellingStaff();
                                    payresp.setCashierPoint(serverAddress);
                                    payresp.setCashierId(cashier.getStaffId());
                                    payresp.setCashierName(cashier.getFullname());
                                    Boolean saved = new DefaultSaveDataOperation(payresp).operate();
                                }
                            }
                        }, terminal);
                        ops.runProcessAndClose(terminalInterface, true);
                    }
                } else {

                    pos2PayField.setEnabled(true);
                    pos2PayField.setEditable(true);
                }

            } else {
                pos2PayField.setEnabled(true);
                pos2PayField.setEditable(true);
            }
        } else {
            NiceDialogInteractionManager.alertInfo(L.say("No Payment Terminal has been configured. Pls go to Settings...", ""));
        }
    }//GEN-LAST:event_eCardPayButton1ActionPerformed

    private void payByQrCodePanel2MouseExited(java.awt.event.MouseEvent evt) {//GEN-FIRST:event_payByQrCodePanel2MouseExited
    }//GEN-LAST:event_payByQrCodePanel2MouseExited

    private void payByQrCodePanel2MouseEntered(java.awt.event.MouseEvent evt) {//GEN-FIRST:event_payByQrCodePanel2MouseEntered
    }//GEN-LAST:event_payByQrCodePanel2MouseEntered

    private void payByQrCodePanel4MouseEntered(java.awt.event.MouseEvent evt) {//GEN-FIRST:event_payByQrCodePanel4MouseEntered
    }//GEN-LAST:event_payByQrCodePanel4MouseEntered

    private void payByQrCodePanel4MouseExited(java.awt.event.MouseEvent evt) {//GEN-FIRST:event_payByQrCodePanel4MouseExited
    }//GEN-LAST:event_payByQrCodePanel4MouseExited

    /**
     * Unlocks the transfer field, focuses it and points the number pad at it.
     */
    private void transferPayButtonActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_transferPayButtonActionPerformed

        transferPayField.setEnabled(true);
        transferPayField.setEditable(true);
        transferPayField.requestFocus();
        embeddedNumPad1.setFieldInFocus(transferPayField);
    }//GEN-LAST:event_transferPayButtonActionPerformed

    private void payByQrCodePanel5MouseEntered(java.awt.event.MouseEvent evt) {//GEN-FIRST:event_payByQrCodePanel5MouseEntered
    }//GEN-LAST:event_payByQrCodePanel5MouseEntered

    private void payByQrCodePanel5MouseExited(java.awt.event.MouseEvent evt) {//GEN-FIRST:event_payByQrCodePanel5MouseExited
    }//GEN-LAST:event_payByQrCodePanel5MouseExited

    /**
     * Points the number pad at the customer mobile field and focuses it.
     */
    private void addMobileNoButtonActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_addMobileNoButtonActionPerformed
        embeddedNumPad1.setFieldInFocus(customerIDField);
        customerIDField.requestFocus();
    }//GEN-LAST:event_addMobileNoButtonActionPerformed

    private void mobileNoSetFieldPanelMouseExited(java.awt.event.MouseEvent evt) {//GEN-FIRST:event_mobileNoSetFieldPanelMouseExited
    }//GEN-LAST:event_mobileNoSetFieldPanelMouseExited

    private void mobileNoSetFieldPanelMouseEntered(java.awt.event.MouseEvent evt) {//GEN-FIRST:event_mobileNoSetFieldPanelMouseEntered
    }//GEN-LAST:event_mobileNoSetFieldPanelMouseEntered

    /**
     * Any focus on the mobile field, including by mouse, aims the number pad at it.
     */
    private void customerIDFieldFocusGained(java.awt.event.FocusEvent evt) {//GEN-FIRST:event_customerIDFieldFocusGained
        embeddedNumPad1.setFieldInFocus(customerIDField);

    }//GEN-LAST:event_customerIDFieldFocusGained

    private void payByQrCodePanel7MouseExited(java.awt.event.MouseEvent evt) {//GEN-FIRST:event_payByQrCodePanel7MouseExited
    }//GEN-LAST:event_payByQrCodePanel7MouseExited

    private void payByQrCodePanel7MouseEntered(java.awt.event.MouseEvent evt) {//GEN-FIRST:event_payByQrCodePanel7MouseEntered
    }//GEN-LAST:event_payByQrCodePanel7MouseEntered

    /**
     * Sets up wallet payment. The cashier picks a customer from the address book, default accounts
     * are refused, and after authorization for the wallet role the wallet field is unlocked.
     * Closing the picker without a choice keeps the current customer.
     */
    private void customerCreditPayButtonActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_customerCreditPayButtonActionPerformed
        NiceDialogInteractionManager ops = new NiceDialogInteractionManager();
        DefaultHarmonyRenderingConfigurableTable addressbook = new DefaultHarmonyRenderingConfigurableTable();
        CustomerAddressBookTableRenderingConfigurer custConfigurer = new CustomerAddressBookTableRenderingConfigurer((AbstractReadListOperation) new ListCustomerOperation());
        custConfigurer.setDontOpenDetails(true);
        custConfigurer.setEnclosingParent(addressbook);
        custConfigurer.setContactHeaderInfo(L.say("Select The Customer", ""));
        addressbook.configureTable(custConfigurer);
        // Blocks until the address book dialog closes; the choice is read from the configurer
        // afterwards.
        ops.takeInputBeforeContinue(addressbook, 700, 700);

        Customer selected = custConfigurer.getSelectedCustomer();
        if (selected != null) {
            setCustomer(selected);
        }

        // Checked after any new selection, so picking a real customer here allows wallet payment.
        boolean isStaff = customer.isStaff(this.getSellingStaff());
        if (isStaff) {
            NiceDialogInteractionManager.alertInfo("Default accounts cannot carry wallet payments");
            return;
        }

        // Wallet use needs the ADMIN_checkout_sale_with_balance role; a refusal leaves the wallet
        // field locked.
        boolean cando = UIContext.get().authenticateBeforeContinue("Authorize use of customer wallet", "ADMIN_checkout_sale_with_balance");
        if (cando) {
            Long totalCredit = new CustomerCreditOperation.CalculateCustomerWalletBalanceOperation(customer.getId()).operate();
            if (totalCredit == null) {
                totalCredit = new Long(0L);
            }

            Long balance = getNetBalance();

            this.walletBalLabel.setText("Bal: " + CommonMathsUtil.formatToOrdinaryViewable(balance));

            // The wallet amount is checked against the customer's balance only when posting.
            walletPayField.setEnabled(true);
            walletPayField.setEditable(true);
            walletPayField.requestFocus();
        }
    }//GEN-LAST:event_customerCreditPayButtonActionPerformed

    private void cardPaymentOptionCombo2ActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_cardPaymentOptionCombo2ActionPerformed

    }//GEN-LAST:event_cardPaymentOptionCombo2ActionPerformed

    private void cardPaymentOptionCombo1ActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_cardPaymentOptionCombo1ActionPerformed

    }//GEN-LAST:event_cardPaymentOptionCombo1ActionPerformed

    private void payByQrCodePanel6MouseEntered(java.awt.event.MouseEvent evt) {//GEN-FIRST:event_payByQrCodePanel6MouseEntered
    }//GEN-LAST:event_payByQrCodePanel6MouseEntered

    private void payByQrCodePanel6MouseExited(java.awt.event.MouseEvent evt) {//GEN-FIRST:event_payByQrCodePanel6MouseExited
    }//GEN-LAST:event_payByQrCodePanel6MouseExited

    private void kobobitEntryFieldFocusGained(java.awt.event.FocusEvent evt) {//GEN-FIRST:event_kobobitEntryFieldFocusGained
    }//GEN-LAST:event_kobobitEntryFieldFocusGained

    /**
     * Parses scanned token text once it reaches full length. A parse failure or an invalid token
     * leaves the text in place. For a valid token it finds or creates the customer by the token's
     * mobile number, saves a pending token record, shows the number in the mobile field, clears
     * the entry area and adds a confirmed token payment to kobobitmodel.
     */
    private void kobobitEntryFieldKeyReleased(java.awt.event.KeyEvent evt) {//GEN-FIRST:event_kobobitEntryFieldKeyReleased
        String input = kobobitEntryField.getText();

        // a complete scanned token is exactly 238 characters long
        if (input.length() == 238) {
            String note = input;

            KobobitToken token = null;
            // Constructor errors are swallowed; the null check below turns them into a silent
            // return.
            try {
                token = new KobobitToken(note);
            } catch (Exception e) {

            }
            if (token == null) {
                return;
            }
            if (!token.isValid()) {
                return;
            }

            String serverKey = HADataBinder.get("merchant.pub.key", "");
            // First mobile number found in the token's root; the list must have at least one entry
            // or get(0) throws.
            String num = CommonDataUtils.filterGsmFromDump(token.getRoot()).get(0);
            Customer cc = new LoadCustomerByMobilePhoneOperation(num).operate();
            // created becomes true for an existing customer or for a successful creation, and only
            // then is the token record saved.
            boolean created = cc != null;
            if (cc == null) {
                // New customers get a fresh reference and are attributed to the selling staff.
                String custCode = UIContext.get().createCustomerRef();
                CreateNewCustomerOperation create = new CreateNewCustomerOperation(num, custCode, this.getSellingStaff());
                created = create.operate();
            }

            // This number is what postPaymentButtonActionPerformed later uses to find or create
            // the real customer when a default account is set; the customer field itself is not
            // changed here.
            customerIDField.setText(num);
            kobobitEntryField.setText("");
            kobobitEntryField.selectAll();

            System.out.println("Found customer: " + cc);
            // Token record is stored as PENDING and verified, linked to this sale's reference and
            // the attendant's staff id.
            if (created) {
                KobobitPayToken kt = new KobobitPayToken();
                kt.setClaimStatus("PENDING");
                kt.setDateReceived(new Date());
                kt.setOwnerMobile(token.getRoot());
                kt.setToken(note);
                kt.setAmount(token.getLocalAmount());
                kt.setConnectedInvoiceId(this.transactId);
                kt.setTerminalId(getSellingStaff().getStaffId());
                kt.setExpireDate(token.getExpireAsDate());
                kt.setVerified(Boolean.TRUE);
                new DefaultSaveDataOperation(kt).operate();
            }

            // The payment track is added even when customer creation failed.
            PaymentTrack payment = new PaymentTrack();
            payment.setPaymentTypeId(token.getNoteKey());
            payment.setAmountValid(token.getLocalAmount());
            payment.setConfirmed(true);
            payment.setCustomerId(CommonDataUtils.filterGsmFromDump(token.getRoot()).get(0));
            payment.setActualValue(token.getLocalAmount());
            payment.setClosed(false);
            payment.setCurr(token.getLocalCurr());
            payment.setPaymentType(PaymentMethod.KOBOBIT);
            // Unlike the tracks built in inputAfterSubmit, token tracks wait for validity until
            // the token's expiry date.
            payment.setWaitForValidity(true);
            payment.setValidityDate(token.getExpireAsDate());
            payment.setLodgementDate(new Date());
            payment.setLodgementTime(new Date());
            payment.setLastUpdatedTime(new Date());
            payment.setLodgmentBankId("kobobit");
            // The full token text is kept as the payment info.
            payment.setPaymentTypeInfo(note);
            payment.setRemarks("Processing...");

            // Adding the track to the model changes its table, which can reach tableChanged
            // through the listener registered in the constructors.
            kobobitmodel.addTracks(payment);
            Global.log(this, "Found a Kobobit! " + payment.getTrackingCode());
        }

    }//GEN-LAST:event_kobobitEntryFieldKeyReleased
    /**
     * True from the start, so closing the window without posting counts as cancelled; only
     * postPaymentButtonActionPerformed sets it false.
     */
    private boolean cancelled = true;

    /**
     * Window hidden by both posting and cancelling; setParentUI must be called before either can
     * run.
     */
    private Window parentUI;

    /**
     * Receives the window the dialog shows this form in.
     */
    @Override
    public void setParentUI(Window parent) {
        parentUI = parent;
    }

    /**
     * The form is its own fadable panel.
     */
    @Override
    public Fadable formPanel() {
        return this;
    }
    /**
     * Collected payments; the constructors also hand this list to kobobitmodel, and
     * inputAfterSubmit clears and refills it.
     */
    private List<PaymentTrack> paymentsTrackList;

    /**
     * Builds one PaymentTrack for each payment field holding more than 0, all tagged with the
     * sales reference and confirmed. Wallet and loyalty tracks are added only for a real customer.
     * The list is cleared first, so repeated calls return the same entries instead of duplicates.
     */
    @Override
    public List<PaymentTrack> inputAfterSubmit() {
        // Clearing first keeps the result limited to what the fields hold now.
        paymentsTrackList.clear();

        // Total of confirmed token payments as the model reports it.
        Long totalConfirmed = kobobitmodel.getTotalConfirmedPayments();

        if (totalConfirmed > 0L) {
        }

        // Cash track: amount, CASH type and fixed info and remarks.
        if (cashPayField.getCashValue() > 0L) {

            Long cashPaid = cashPayField.getCashValue();

            PaymentTrack t1 = new PaymentTrack();
            t1.setAmountValid(cashPaid);
            t1.setPaymentType(PaymentMethod.CASH);
            t1.setTrackingCode(transactId);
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

        // Check track uses the selected check bank's account and name; with no bank selected it
        // falls back to the def.pos.ecard.bankid setting and an empty bank name.
        if (checkPayField.getCashValue() > 0L) {

            BankAccount bank = (BankAccount) checkPayBankCombo.getSelectedItem();
            // Fallback lodgement id read from configuration, empty when not set.
            String bankLodgementId = HADataBinder.get("def.pos.ecard.bankid", "");
            String bankName = "";
            if (bank != null) {
                bankLodgementId = bank.getAccountNo();
                bankName = bank.getBankName();
            }

            Long cashPaid = checkPayField.getCashValue();

            PaymentTrack t1 = new PaymentTrack();
            t1.setAmountValid(cashPaid);
            t1.setPaymentType(PaymentMethod.BANK_CHECK);
            t1.setTrackingCode(transactId);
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

        // Forex track in the currency chosen in currencyChoice, with the rate read from
        // configuration.
        if (forexPayField.getCashValue() > 0L) {

            PaymentTrack track = new PaymentTrack();
            Long totalCollected = forexPayField.getCashValue();
            track.setAmountValid(totalCollected);

            Money newMoney = (Money) currencyChoice.getSelectedItem();
            track.setPaymentType(PaymentMethod.FOREX);
            // Rate key is the currency code followed by .exchange.rates; for a code X the key is
            // X.exchange.rates, and 1.0 is used when no rate is configured.
            Double rate = HADataBinder.getDouble(newMoney.getCcCode() + ".exchange.rates", 1D);
            track.setPaymentTypeInfo(newMoney.getName() + "@" + rate);
            // Random 12-character id for each forex track.
            track.setPaymentTypeId(CommonRandomNoUtils.generateKey(12));
            track.setTrackingCode(transactId);
            track.setCurr(newMoney.getCcCode());
            track.setRates(rate);
            // Actual value is the same field amount as amountValid; no rate conversion is applied
            // here.
            track.setActualValue(forexPayField.getCashValue());
            track.setConfirmed(true);
            track.setInvoiceTime(new Date());
            track.setLodgementDate(new Date());
            track.setLodgementTime(new Date());
            track.setRemarks(newMoney.getName() + " @" + rate + " per " + newMoney.getName() + "");
            track.setValidityDate(new Date());
            track.setConfirmed(true);
            track.setWaitForValidity(false);

            paymentsTrackList.add(track);
        }

        // POS 1 track with the first terminal's bank account, bank name and terminal id, plus
        // charges and fees.
        if (posPayField.getCashValue() > 0L) {
            // A terminal must be selected whenever the POS 1 amount is above 0, because it is
            // dereferenced directly.
            PaymentTermConfig term1 = (PaymentTermConfig) cardPaymentOptionCombo1.getSelectedItem();

            String bankLodgementId = term1.getBankAccountNo();
            String bankName = term1.getBankName();
            String terminalId = term1.getTerminalId();
            Long cashPaid = posPayField.getCashValue();

            PaymentTrack t1 = new PaymentTrack();
            t1.setAmountValid(cashPaid);
            t1.setPaymentType(PaymentMethod.ECARD);
            t1.setTrackingCode(transactId);
            t1.setPaymentTypeInfo(bankName);
            t1.setPaymentTypeId(terminalId);
            t1.setTerminalId(terminalId);
            UserKeys cashier = getSellingStaff();
            t1.setCashierId(cashier.getStaffId());
            t1.setRemarks(term1.getTerminalLabel() + " Payment");
            t1.setValidityDate(new Date());
            t1.setInvoiceTime(new Date());
            t1.setConfirmed(true);
            t1.setLodgmentBankId(bankLodgementId);
            t1.setLodgementDate(new Date());
            t1.setLodgementTime(new Date());
            t1.setWaitForValidity(false);

            // Bank charges apply only above the terminal's minimum cap; with a cap of 500000, a
            // payment of 500000 gets none and 500001 gets them.
            if (cashPaid > term1.getMinCapForCharges()) {
                t1.setBankCharges(term1.getOtherCharges());
            }
            // Process fee from calculateXPercentageOfValueYDecimal with the terminal cut rate and
            // the amount; the rate itself is stored too.
            Double chargesFee = CommonMathsUtil.calculateXPercentageOfValueYDecimal(term1.getTerminalCutRates().doubleValue(), cashPaid).doubleValue();
            t1.setProcessFees(chargesFee);
            t1.setRates(term1.getTerminalCutRates().doubleValue());

            paymentsTrackList.add(t1);

        }

        // Same as the POS 1 track but for the second terminal combo and pos2PayField.
        if (pos2PayField.getCashValue() > 0L) {
            PaymentTermConfig term2 = (PaymentTermConfig) cardPaymentOptionCombo2.getSelectedItem();
            String bankLodgementId = term2.getBankAccountNo();
            String bankName = term2.getBankName();
            String terminalId = term2.getTerminalId();
            Long cashPaid = pos2PayField.getCashValue();

            PaymentTrack t1 = new PaymentTrack();
            t1.setAmountValid(cashPaid);
            t1.setPaymentType(PaymentMethod.ECARD);
            t1.setTrackingCode(transactId);
            t1.setPaymentTypeInfo(bankName);
            t1.setPaymentTypeId(terminalId);
            t1.setTerminalId(terminalId);
            UserKeys cashier = getSellingStaff();
            t1.setCashierId(cashier.getStaffId());
            t1.setRemarks(term2.getTerminalLabel() + " Payment");
            t1.setValidityDate(new Date());
            t1.setInvoiceTime(new Date());
            t1.setConfirmed(true);
            t1.setLodgmentBankId(bankLodgementId);
            t1.setLodgementDate(new Date());
            t1.setLodgementTime(new Date());
            t1.setWaitForValidity(false);

            if (cashPaid > term2.getMinCapForCharges()) {
                t1.setBankCharges(term2.getOtherCharges());
            }

            Double chargesFee = CommonMathsUtil.calculateXPercentageOfValueYDecimal(term2.getTerminalCutRates().doubleValue(), cashPaid).doubleValue();
            t1.setProcessFees(chargesFee);
            t1.setRates(term2.getTerminalCutRates().doubleValue());

            paymentsTrackList.add(t1);
        }

        // Transfer track from the selected transfer bank, falling back to the def.pos.ecard.bankid
        // setting when none is selected.
        if (transferPayField.getCashValue() > 0L) {

            BankAccount bank = (BankAccount) transferBankCombo.getSelectedItem();
            String bankLodgementId = HADataBinder.get("def.pos.ecard.bankid", "");
            String bankName = "";
            if (bank != null) {
                bankLodgementId = bank.getAccountNo();
                bankName = bank.getBankName();
            }
            Long cashPaid = transferPayField.getCashValue();

            PaymentTrack t1 = new PaymentTrack();
            t1.setAmountValid(cashPaid);
            t1.setPaymentType(PaymentMethod.ETRANSFER);
            t1.setTrackingCode(transactId);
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

        // Mobile payment track; the chosen payment type text fills its info, remarks and bank id.
        if (mobilePayField.getCashValue() > 0L) {

            Long cashPaid = mobilePayField.getCashValue();

            PaymentTrack t1 = new PaymentTrack();
            t1.setAmountValid(cashPaid);
            t1.setPaymentType(PaymentMethod.MM);
            t1.setTrackingCode(transactId);
            t1.setPaymentTypeInfo("" + mobilePaymentTypeCombo.getSelectedItem());
            t1.setRemarks("" + mobilePaymentTypeCombo.getSelectedItem());
            t1.setValidityDate(new Date());
            t1.setInvoiceTime(new Date());
            t1.setConfirmed(true);
            t1.setLodgmentBankId("" + mobilePaymentTypeCombo.getSelectedItem());
            t1.setLodgementDate(new Date());
            t1.setLodgementTime(new Date());
            t1.setWaitForValidity(false);

            paymentsTrackList.add(t1);
        }

        // Wallet and loyalty tracks are skipped for a default account, matching the refusal in
        // customerCreditPayButtonActionPerformed.
        boolean isStaff = customer.isStaff(this.getSellingStaff());
        if (!isStaff) {
            if (walletPayField.getCashValue() > 0L) {

                PaymentTrack t1 = new PaymentTrack();
                t1.setAmountValid(walletPayField.getCashValue());
                t1.setPaymentType(PaymentMethod.CREDIT);
                t1.setTrackingCode(transactId);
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

            // Loyalty track carries the customer's reference number as its info.
            if (loyaltyPayField.getCashValue() > 0L) {

                PaymentTrack t1 = new PaymentTrack();
                t1.setAmountValid(loyaltyPayField.getCashValue());
                t1.setPaymentType(PaymentMethod.LOYALTY);
                t1.setTrackingCode(transactId);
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
        }

        // Returns the field's list itself, so a later call clears and refills the list the caller
        // holds.
        return paymentsTrackList;
    }

    /**
     * Overpayment is settled by giving change, which onCashInput allows up to 100000.
     */
    @Override
    public CustomerRefundStrategy getRefundMethod() {
        return CustomerRefundStrategy.CHANGE_GIVEN_ON_OVERPAY;
    }

    public PaymentTrack calculateChangeGiven() {
        Long paidAmount = Long.valueOf(amountPaidField.getCashValue());

        return null;
    }

    /**
     * Credit track for wallet credit applied through the credit button, or null when none is
     * applied. It is dated with invoiceDate and tagged with the customer's reference, or with
     * empty strings when there is no customer; the track is also kept in customerCreditPayTrack.
     */
    @Override
    public PaymentTrack harmonyGetCustomerBalanceTrack() {

        // Computed fresh each call from the current wallet balance and cart.
        Long customerCreditApplied = harmonyComputeCustomerCreditApplied();

        // No credit applied means no track.
        if (customerCreditApplied == 0L) {
            return null;
        }

        customerCreditPayTrack = new PaymentTrack();
        customerCreditPayTrack.setAmountValid(customerCreditApplied);
        if (customer != null) {
            customerCreditPayTrack.setPaymentTypeInfo(customer.getReferenceNo());
            customerCreditPayTrack.setTrackingCode(transactId);
        } else {
            customerCreditPayTrack.setPaymentTypeInfo("");
            customerCreditPayTrack.setTrackingCode("");
        }
        // Invoice date, not the current time, dates the credit track.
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
     * Returns newlyReceivedAmount, or 0 while it is null.
     */
    @Override
    public Long getTotalReceivedAmount() {
        if (newlyReceivedAmount == null) {
            return 0L;
        }
        return newlyReceivedAmount;
    }

    /**
     * True unless the last close came from a successful post.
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
