/*
 * Runs a split-tender checkout. Twelve decimal fields, the discount field among them, report each
 * entry to onCashInput. That method sums the eleven tender amounts against dmodel's current
 * balance and switches the post button on or off. configureParameters, or
 * configureCheckoutOfOrders for a deposit order, must run before payment, because it installs the
 * cart model, the customer and the transactId that the tracks and terminal requests carry. The
 * post handler rechecks selections, customer records and wallet or credit-note cover, then hides
 * the window given to setParentUI with cancelled cleared. The caller then collects
 * inputAfterSubmit and harmonyGetCustomerBalanceTrack. The printing constructor sets printPack,
 * which the cancel, print, email and SMS handlers depend on.
 */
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
import com.daldevex.data.operations.data.DefaultLoadByIdentityOperation;
import com.daldevex.harmony.data.orders.DepositOperations;
import com.daldevex.salespoint.entities.SalesDeposit;
import com.daldevex.salespoint.entities.SalesPack;
import com.daldevex.salespoint.operations.shopitems.ShopItemView;
import com.daldevex.salespoint.operations.store.LoadShopItemForSalesPackOperation;
import javax.swing.event.TableModelEvent;
import com.daldevex.harmony.plugin.accounts.BankOnlyAccountListModel;
import com.daldevex.harmony.plugin.accounts.BankPOSAccountListModel;
import com.daldevex.harmony.plugin.accounts.hr.UserKeyComboModel;
import com.daldevex.harmony.resources.UIFonts;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import javax.swing.BorderFactory;
import javax.swing.DefaultComboBoxModel;
import javax.swing.GroupLayout;
import javax.swing.LayoutStyle;
import javax.swing.SwingConstants;
import com.daldevex.data.utils.CommonDataUtils;
import com.daldevex.harmony.UIRole;
import com.daldevex.harmony.actions.HAExtendedUIPluginAction;
import com.daldevex.harmony.actions.dialogs.NiceDialogInteractionManager;
import com.daldevex.harmony.plugin.customer.actions.CustomerContactAutoCreateSystem;
import com.daldevex.salespoint.entities.DiscountPack;
import com.daldevex.salespoint.entities.KeyType;
import com.daldevex.salespoint.gui.desktop.components.inputs.SimpleNumberInputField;
import com.daldevex.salespoint.gui.desktop.components.inputs.SimpleUserLoginPanel;
import com.daldevex.salespoint.operations.customer.LoadCustomerWithReferenceOperation;
import com.daldevex.salespoint.operations.login.OpenShopOperation;
import com.daldevex.salespoint.operations.sales.CustomerRefundStrategy;
import com.daldevex.data.operations.data.DefaultSaveDataOperation;
import com.daldevex.data.utils.CommonRandomNoUtils;
import com.daldevex.data.utils.CommonSystemProperties;
import com.daldevex.harmony.devices.PaymentTermConfigListModel;
import com.daldevex.harmony.devices.POSPaymentRequestType;
import com.daldevex.harmony.devices.POSPaymentResponse;
import com.daldevex.harmony.devices.POSPaymentResponseListener;
import com.daldevex.harmony.key.LINT;
import com.daldevex.harmony.salespoint.actions.UnifiedPaymentsPOSCommandPlug;
import com.daldevex.harmony.spike.mobileweb.SendEmailDirectActionPlug;
import com.daldevex.salespoint.inventory.promo.GiftCardOperations;
import javax.swing.SwingUtilities;
import com.daldevex.harmony.panels.Fadable;
import com.daldevex.salespoint.entities.PaymentMethod;

/**
 * Payment screen for a fast checkout. It splits one sale's total across cash, card terminals,
 * transfer, check, forex, wallet, gift card, mobile, loyalty and oPay fields, and enables posting
 * only when the split settles the total. The no-argument constructor captures a new payment. The
 * ReceiptPrintingJobInfo constructor shows a finished sale with payment entry switched off.
 *
 * Payment form for a checkout: loads the items of an order into the cart,
 * configures the form parameters and keeps the total and balance labels in sync.
 *
 * Checkout form that takes one sale's payments across cash, two POS terminals, transfer, wallet,
 * gift card and other tiles, along with discount plans, customer details, sales attendant and
 * sales channel. Because it implements DataCapturingComponent<List<PaymentTrack>>, what it
 * captures is a list of PaymentTrack. The listener interfaces it implements let input fields,
 * tables and customer lookups call back into it.
 *
 * Touch checkout panel that collects the payment split for a sale and hands back the resulting
 * PaymentTrack list. The parent window is hidden on both cancel and post, so callers tell the two
 * apart by the cancelled flag.
 *
 * A touch checkout panel that captures a sale's payments across several tenders. These include
 * cash, check, two card-terminal fields, transfer, mobile, forex, gift card, loyalty and customer
 * wallet. It can also email the receipt.
 *
 * Payment entry panel for a split-tender checkout. Each tender field with an amount becomes one
 * PaymentTrack, and every track carries the same transactId as its tracking code.
 */
public class BasicTouchPaymentReceivedTrackingForm extends RoundedWinePanel implements DataCapturingComponent<List<PaymentTrack>>, FadeDecimalTextField.CashInputFieldListener, InputFeedbackListener<String>, TableModelListener, CustomerDataListener, IFastCheckoutPaymentForm {

    /**
     * Rebuilt from scratch by inputAfterSubmit on every call and emptied by the capture-mode
     * cancel path. inputAfterSubmit returns this same list object, so a caller that keeps the
     * reference sees every later clear and rebuild.
     */
    private List<PaymentTrack> paymentsTrackList;
    /**
     * Set only by the ReceiptPrintingJobInfo constructor and null in capture mode. The cancel
     * handler branches on it, and the print, email and SMS handlers call into it without a null
     * check, so those three buttons must stay disabled whenever it is null.
     */
    private ReceiptPrintingJobInfo printPack;
    /**
     * Null until setInvoice runs. While it is set, getSellingStaff loads the invoice's staff on
     * every call and prefers that staff to whatever the attendant combo shows.
     */
    private CustomerInvoice invoice;
    /**
     * The customer that the wallet, loyalty, email and customer-capture rules key on. setCustomer,
     * onCustomerInfo and the post handler's lookup or auto-create step all replace it. Most
     * handlers dereference it without a null check, so a customer must be supplied through
     * configureParameters, setInvoice or setCustomer before the buttons are used.
     */
    private Customer customer;
    /**
     * Read only through getTotalReceivedAmount, which reports a null value as zero.
     */
    private Long newlyReceivedAmount;
    /**
     * Starts as the construction time in capture mode and is replaced by the invoice time in
     * setInvoice. harmonyGetCustomerBalanceTrack uses it for the lodgement, lodgement time and
     * validity dates of the wallet-credit track, instead of the current time that inputAfterSubmit
     * stamps on its tracks.
     */
    private Date invoiceDate;
    /**
     * Holds the last track built by harmonyGetCustomerBalanceTrack; the capture-mode cancel path
     * drops it together with the payment list so a cancelled checkout leaves no credit track
     * behind.
     */
    private PaymentTrack customerCreditPayTrack;
    /**
     * A private copy of the item map handed to configureParameters, so later changes to the
     * caller's map do not reach the cart. The copy is shallow, so the SalesPackBean objects inside
     * are still the caller's.
     */
    private Map<Long, SalesPackBean> outgoingPack;
    /**
     * Cart model whose getCurrentBalance value every balance calculation here treats as the amount
     * due. The no-argument constructor installs an empty one so field callbacks work before
     * configureParameters replaces it with the real cart. The printing constructor leaves it null,
     * which is why getBalanceAmount checks for null.
     */
    private FastSalesOutgoingItemsTableModel dmodel;
    /**
     * Sales reference for the whole checkout. It is the tracking code of every track
     * inputAfterSubmit builds, the audit and transaction number of terminal requests, the invoice
     * number on terminal responses and the value of harmonyGetSalesReferenceNo. It stays null
     * until configureParameters or configureCheckoutOfOrders sets it.
     */
    private String transactId;
    /**
     * Amount left to pay after any wallet credit. It is written by updateCartDetails and by the
     * shared credit calculation, and it feeds the net balance label and the amountPaidField text.
     */
    private Long netBalanceAfterCustomerCreditDeduct;
    /**
     * Last attendant read from the combo by getSellingStaff or accepted by the staff login.
     * getSellingStaff overwrites it from the combo on every call that gets past the invoice check.
     */
    private UserKeys ukey;

    /**
     * Request last sent through the first terminal's direct-connection flow; it is stored here
     * before the request is saved and sent.
     */
    private PaymentTermRequest posRequest;
    /**
     * Response kept when the first terminal reports success; failed responses are saved to the
     * store but not kept here.
     */
    private PaymentTermResponse posResponse;

    private JButton addMobileNoButton;
    /**
     * The constructor enables it only when the change-support setting is true, and it remains
     * non-editable. updateCartDetails writes the net amount due into it as text.
     */
    private FadeDecimalTextField amountPaidField;
    private JToggleButton applyPresetButton;
    private JToggleButton birthdayButton;
    private JButton cancelSalesButton;
    /**
     * First configured payment terminal. POS Pay 1 reads it to choose between the direct and
     * manual flows, and the post handler refuses a posPayField amount while nothing is selected
     * here.
     */
    private JComboBox cardPaymentOptionCombo1;
    /**
     * Second terminal, used by POS Pay 2 and pos2PayField. With fewer than two configured
     * terminals the constructor disables POS Pay 2, so this combo only matters when a second
     * terminal exists.
     */
    private JComboBox cardPaymentOptionCombo2;
    private JButton cashPadButton;
    /**
     * Cash tender. Like every tender field it starts disabled and read-only; cashPadButton unlocks
     * it, and pressing Enter in it runs the post handler.
     */
    private FadeDecimalTextField cashPayField;
    private JButton checkPadButton;
    private JComboBox checkPayBankCombo;
    private FadeDecimalTextField checkPayField;
    private JToggleButton clubButton;
    /**
     * Currency of a forex payment. inputAfterSubmit reads the selected Money for the track's
     * currency code and name, and builds the exchange-rate setting key from its code.
     */
    private JComboBox currencyChoice;
    private JLabel customerCreditBalanceLabel;
    private JButton customerCreditPayButton;
    /**
     * Customer mobile number or ID. When the current customer is a staff account, the post handler
     * uses non-empty text here to look up or create the real customer.
     */
    private FadeTextField customerIDField;
    private JLabel customerLabel;
    private JToggleButton customerLoyaltyPayButton;
    private FadeTextField customerNameField;
    private JLabel customerNameLabel;
    private JLabel customerNameLabel1;
    private FadeDecimalTextField discountField;
    /**
     * Makes the preset, manual, 5%, 10% and custom-percent toggles mutually exclusive. The club
     * and birthday toggles are outside it and can be combined with any of them.
     */
    private ButtonGroup discountGroup;
    private JToolBar discountOptionBar;
    private JButton eCardPayButton;
    private JButton eCardPayButton1;
    /**
     * Email used by the post handler as the fallback lookup key and for customer auto-creation;
     * setCustomer fills and locks it for a non-staff customer.
     */
    private FadeTextField emailField;
    private JLabel emailLabel;
    private JLabel emailLabel2;
    private JButton emailReceiptButton;
    /**
     * On-screen keypad. Several handlers call setFieldInFocus to point it at the field the cashier
     * is meant to fill.
     */
    private EmbeddedNumPad embeddedNumPad1;
    private JButton forexCashButton;
    private FadeDecimalTextField forexPayField;
    /**
     * Gift-card code typed by the cashier. Its initial text is a placeholder. Pressing Enter
     * starts a background check that unlocks giftCardPayField when the card is valid and has
     * balance.
     */
    private FadeTextField giftCardCodeField;
    private JButton giftCardPayButton;
    /**
     * Gift-card tender, prefilled with the card's whole remaining balance once the code checks
     * out. Any positive amount here switches getRefundMethod to credit on overpay.
     */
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
    /**
     * Loyalty tender. Its button unlocks it only under a non-visit reward policy, and
     * inputAfterSubmit records it only for non-staff customers.
     */
    private FadeDecimalTextField loyaltyPayField;
    private RoundedBlackPanel mobileNoSetFieldPanel;
    private JToggleButton mobilePayButton;
    /**
     * Mobile-money tender; its track copies the selected mobilePaymentTypeCombo entry as text.
     */
    private FadeDecimalTextField mobilePayField;
    private JComboBox mobilePaymentTypeCombo;
    /**
     * Shows the amount still owed, the change, or the excess change, depending on which case
     * onCashInput finds; netBalanceTitleLabel carries the matching caption.
     */
    private JLabel netBalanceLabel;
    private JLabel netBalanceTitleLabel;
    private JLabel netBalanceTitleLabel1;
    private JLabel netTotalVatTitleLabel;
    private JButton oPayButton;
    /**
     * Tender unlocked by oPayButton only after the configured settlement bank account is found;
     * once entered it counts toward the balance like the other tenders.
     */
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
    /**
     * Its enabled state is the posting gate. It starts disabled, and onCashInput switches it on
     * only when nothing is owed and the change is within the limit. The post handler rechecks the
     * same state because Enter in some tender fields calls that handler directly.
     */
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
    /**
     * Sales attendant. It starts on the logged-in user, the staff login can switch it, and
     * setInvoice preselects and locks the invoice's staff.
     */
    private JComboBox staffChoiceCombo;
    private TGrayThemeSimplePanel tGrayThemeSimplePanel1;
    private JLabel totalCostLabel;
    private JLabel totalCostLabel2;
    private JLabel totalCostLabel3;
    /**
     * Sum of the eleven tender amounts, rewritten on each onCashInput call; the printing
     * constructor sets it once from the receipt's total paid.
     */
    private JLabel totalPaymentsReceivedLabel;
    /**
     * Account receiving transfers. The constructor preselects one, and the post handler refuses a
     * transfer amount while nothing is selected.
     */
    private JComboBox transferBankCombo;
    private JButton transferPayButton;
    private FadeDecimalTextField transferPayField;
    private JLabel walletBalLabel;
    /**
     * Optional credit-note code for the wallet tender. While it is empty or still shows its
     * placeholder, walletPayField draws on the customer's wallet; any other text makes it a
     * credit-note payment checked against that note's balance.
     */
    private FadeTextField walletCreditNoteCodeField;
    /**
     * Amount taken either from the customer's wallet or from the credit note in
     * walletCreditNoteCodeField. The post handler and inputAfterSubmit each choose between the two
     * sources from that field's text.
     */
    private FadeDecimalTextField walletPayField;
    // End of variables declaration//GEN-END:variables
    private Window parentUI;

    /**
     * Creates new form BasicTouchPaymentReceivedTrackingForm
     */
    public BasicTouchPaymentReceivedTrackingForm() {

        paymentsTrackList = new ArrayList<>();
        invoiceDate = new Date();
        // initComponents must run before any widget field below is touched, because it is the
        // method that creates them.
        initComponents();
        // An empty cart model lets onCashInput and getNetBalance work against a zero amount due
        // until configureParameters installs the real cart. No table listener is attached here;
        // only the model that configureParameters creates gets one.
        dmodel = new FastSalesOutgoingItemsTableModel(new HashMap<Long, SalesPackBean>());

        // The terminal bank id is read from settings, with an empty string when unset, and logged.
        String lodgementEcard = HADataBinder.get("def.pos.ecard.bankid", "");
        Global.log(this, "POS Bank " + lodgementEcard);
        if (lodgementEcard.isEmpty()) {
        }

        String bankLodgementId = HADataBinder.get("def.pos.check.bankid", "");

        if (bankLodgementId.isEmpty()) {
        }

        // Preselects a transfer account: the first transfer-only account if one exists, otherwise
        // the first POS-only account. With both lists empty the combo is left as its model set it,
        // and a transfer amount cannot be posted until the cashier picks one.
        List<BankAccount> accslist = new ListLodgementBankAccountsOperation.ListBankTopTransferOnlyAccountsOperation().operate();
        if (!accslist.isEmpty()) {
            transferBankCombo.setSelectedItem(accslist.get(0));
        } else {
            List<BankAccount> accslist2 = new ListLodgementBankAccountsOperation.ListBankTopPOSOnlyAccountsOperation().operate();

            if (!accslist2.isEmpty()) {
                transferBankCombo.setSelectedItem(accslist2.get(0));
            }
        }

        // With the setting absent the default is false, so amountPaidField stays disabled.
        final boolean supportChangeCheckout = HADataBinder.getBool("sales.posting.change.support", false);
        amountPaidField.setEnabled(supportChangeCheckout);

        outgoingPack = new HashMap<>();
        // The same listener goes on the discount field and on all eleven tender fields, so any
        // entry recomputes the payments total, the balance text and the post gate in onCashInput.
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
        mobilePayField.setCashInputListener(this);
        oPayField.setCashInputListener(this);

        // The terminal list is copied into a new ArrayList before indexing. Example: two
        // configured terminals fill both card combos; one terminal fills the first combo and
        // disables POS Pay 2; none disables both POS buttons. Only the first two entries are
        // preselected.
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
     * Amount still owed: dmodel's current balance minus the sum of all eleven tender fields, with
     * no widget updates. A positive result means money is owed, a negative one is change. Example:
     * 10000 due with cash 6000 and card 5000 gives -1000. The post handler uses it as its final
     * completeness check, and the POS buttons use it to prefill the card amount.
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
     * Called by any of the twelve registered fields after an entry. The caller and value arguments
     * are ignored: every field is read again, so the result does not depend on which field
     * changed. It refreshes the payments total, then picks one of three outcomes for the post
     * gate, the caption and the balance text.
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

        // In capture mode dmodel is assigned before this listener is registered on any field, so
        // it is set here.
        Long grossTotalAmount = dmodel.getCurrentBalance();

        long total = cash + pos1 + pos2 + transfer + check + forex + wallet + gift + mobilepay + loyaltyPay + enaira;
        Money m = UIContext.get().getSalesCurrency();
        totalPaymentsReceivedLabel.setText(L.say("#1 #2", m.getCcCode(), CommonMathsUtil.formatToFinanceStandard(total)));

        long balance = grossTotalAmount - total;

        // Money still owed keeps posting blocked. Example: 50000 due with 30000 entered shows
        // 20000 under the Net Balance caption.
        if (balance > 0) {
            postPaymentButton.setEnabled(false);
            netBalanceTitleLabel.setText("Net Balance:");

            netBalanceLabel.setText(L.say("#1 #2", m.getCcCode(), CommonMathsUtil.formatToFinanceStandard(balance)));
        } else {
            // A zero or negative balance means the tenders cover the total, and its negation is
            // the change. Example: 50000 due and 120000 entered give 70000 change, which enables
            // posting; 160000 entered gives 110000, above the 100000 limit, and keeps posting
            // blocked. An exact payment gives 0 change and enables posting.
            long change = -balance;
            // Too much change to hand back: block posting
            if ((change > 100000))
            {
                postPaymentButton.setEnabled(false);
                netBalanceTitleLabel.setText("Excess Change:");
                netBalanceLabel.setText(L.say("#1 #2 !", m.getCcCode(), CommonMathsUtil.formatToFinanceStandard(-balance)));
            } else {
                // The limit is inclusive: change of exactly 100000 still enables posting.
                postPaymentButton.setEnabled(true);
                netBalanceTitleLabel.setText("Changes:");
                netBalanceLabel.setText(L.say("#1 #2", m.getCcCode(), CommonMathsUtil.formatToFinanceStandard(-balance)));
            }
        }
    }

    public BasicTouchPaymentReceivedTrackingForm(ReceiptPrintingJobInfo printInfo) {

        // Setting printPack first marks the form as a receipt view; the cancel, print, email and
        // SMS handlers rely on it being set.
        this.printPack = printInfo;

        paymentsTrackList = new ArrayList<>();
        initComponents();
        // Tender, discount, staff and customer controls are switched off so the completed sale
        // cannot be re-paid, re-discounted or reassigned from this view.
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
        // The cancel button doubles as the close button here; because printPack is set, its
        // handler only flags cancellation and hides the window.
        cancelSalesButton.setText(L.say("Close Dialog", ""));

        // These three buttons start disabled in initComponents; this constructor is where they
        // come alive, with printPack available for them.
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
        // The net total shown is the receipt's total price minus its total discount. Example: a
        // 25000 price with 2000 discount shows 23000.
        totalCostLabel.setText(CommonMathsUtil.formatToOrdinaryViewable(printInfo.getTotalPrice() - printInfo.getTotalDiscount()));
        discountField.setCashValue(printInfo.getTotalDiscount());
        outgoingPack = new HashMap<>();

        discountField.setCashInputListener(this);
        cancelSalesButton.requestFocus();
        cancelSalesButton.requestFocusInWindow();
        Money m = UIContext.get().getSalesCurrency();
        // Total payments come from the receipt itself, since no tender field is filled in this
        // view.
        totalPaymentsReceivedLabel.setText(L.say("#1 #2", m.getCcCode(), CommonMathsUtil.formatToFinanceStandard(printInfo.getTotalPaid())));

        // The terminal combos are filled exactly as in capture mode, although both POS buttons
        // were already disabled above, so the POS Pay buttons stay off either way.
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
     * The same object serves as the capturing form and as the viewing component, through the two
     * interface roles it implements.
     */
    @Override
    public DataCapturingComponent getForm() {
        return this;
    }

    @Override
    public DataViewingComponent getFormAsView() {
        return this;
    }

    @Override
    public void setCustomer(Customer currentCustomer) {
        this.customer = currentCustomer;
        // currentCustomer must not be null, since it is dereferenced straight away. A customer who
        // is not staff relative to the logged-in user has name, email, mobile and salutation
        // copied in and those fields locked. For a staff account they stay editable, so the
        // cashier can type a walk-in's details for the post handler's customer capture.
        if (!customer.isStaff(UIContext.get().loadCurrentUser())) {
            customerNameField.setText(currentCustomer.getCustomerName());
            emailField.setText(currentCustomer.getEmailAddress());
            customerIDField.setText(currentCustomer.getMobilePhone());
            salutationCombo.setSelectedItem(currentCustomer.getSalutation());

            emailField.setEnabled(false);
            customerIDField.setEnabled(false);
            salutationCombo.setEnabled(false);
        }

        // Refreshes the name, wallet and loyalty labels for the new customer.
        applyCustomerViewInfo(currentCustomer);

        // This second staff test is made against getSellingStaff rather than the logged-in user.
        // For a staff account the ID field gets a quick-contact action that receives this form as
        // its listener argument; otherwise the ID field is locked.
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

    @Override
    public void setInvoice(CustomerInvoice invoice) {
        // invoice must not be null. Its time replaces the construction time, which moves the dates
        // on the wallet-credit track to the invoice time.
        this.invoice = invoice;
        this.invoiceDate = invoice.getInvoiceTime();
        // The customer is loaded by invoice id and passed through setCustomer, so the non-null
        // requirement applies to whatever this operation returns.
        Customer icustomer = new CreateInvoiceForCustomerOperation.LoadCustomerForInvoiceByIdOperation(invoice.getId()).operate();
        this.setCustomer(icustomer);
        // These locks run after setCustomer so they hold regardless of what setCustomer enabled.
        customerIDField.setEnabled(false);
        staffChoiceCombo.setEnabled(false);
        customerLabel.setText("Invoice Customer/Invoice No: " + invoice.getInvoiceReference());
        // Preselects the invoice's staff when one is recorded; while invoice is set,
        // getSellingStaff returns that staff whatever the combo shows.
        UserKeys mukey = new LoadStaffForInvoiceOperation(invoice.getId()).operate();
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

        // Unlike setCustomer, this only swaps the customer and refreshes labels; the name, email
        // and ID fields keep their current text and lock state.
        this.customer = currentCustomer;
        applyCustomerViewInfo(currentCustomer);
    }

    private void applyCustomerViewInfo(Customer currentCustomer) {
        // The test uses the customer field, not the argument; every caller here passes that same
        // field. A null or staff customer falls to the else branch, which switches wallet pay off.
        if ((customer != null) && (!customer.isStaff(UIContext.get().loadCurrentUser()))) {
            customerNameLabel.setText(L.say("Customer : #1, #2", currentCustomer.getCustomerName(), currentCustomer.getMobilePhone()));
            Long creditBalance = new CustomerCreditOperation.CalculateCustomerWalletBalanceOperation(customer.getId()).operate();

            // A zero or positive wallet balance allows wallet pay. The short label subtracts the
            // credit already applied by the shared credit calculation. Example: a balance of 8000
            // with 3000 applied shows 8000 on the long label and 5000 on the short one; a balance
            // of -1500 disables wallet pay and shows the owing and debt captions instead.
            if (creditBalance >= 0) {
                customerCreditPayButton.setEnabled(true);

                walletBalLabel.setText(L.say("Wallet Balance: #1", CommonMathsUtil.formatToFinanceStandard(creditBalance)));
                customerCreditBalanceLabel.setText(L.say("Wallet Bal: #1", CommonMathsUtil.formatToOrdinaryViewable(creditBalance - harmonyComputeCustomerCreditApplied())));
            } else {
                customerCreditPayButton.setEnabled(false);
                walletBalLabel.setText(L.say("Owing: #1", CommonMathsUtil.formatToFinanceStandard(creditBalance)));
                customerCreditBalanceLabel.setText(L.say("Debt Bal: #1", CommonMathsUtil.formatToFinanceStandard(creditBalance)));

            }

            // Loyalty balance is only shown when rewards are not visit-based
            String algorithmCode = HADataBinder.get("admin.policy.reward.algorithm", "visits");
            // With the setting absent the default is visits, so the loyalty lookup is skipped and
            // the label keeps its previous text; any other policy name, compared without case,
            // triggers the lookup.
            boolean visitsonly = false;
            if (algorithmCode != null) {
                visitsonly = algorithmCode.equalsIgnoreCase("visits");
            }

            if (!visitsonly) {
                Long totalPreviousBonusValue = new SumPointsForCustomer.SumTotalCreditDueForCustomer(customer.getId()).operate();
                loyaltyCreditBalLabel.setText(L.say("Loyalty Bal: #1", CommonMathsUtil.formatToFinanceStandard(totalPreviousBonusValue)));
            }

        } else {
            // No customer, or a staff account: wallet pay is off and the name label shows a
            // placeholder.
            customerCreditPayButton.setEnabled(false);
            customerNameLabel.setText(L.say("Customer : #1, #2", "No", "Name"));
        }
    }

    @Override
    public void onInputProvided(JComponent provider, Object holding, String input) {
        // Input reported by providers is only logged; no form state changes.
        Global.log(this, "Input : " + input);
    }

    @Override
    public Long getBalanceAmount() {
        // Returns dmodel's current balance, before tenders and wallet credit, and zero when no
        // model exists, as in the receipt view.
        if (dmodel != null) {
            return dmodel.getCurrentBalance();
        }
        return 0l;
    }

    public void configureCheckoutOfOrders(SalesDeposit depositOrder) {
        // Checkout of a deposit order. The deposit's customer is reloaded by id, the cart is built
        // from the order's sales packs and a new sales reference is generated for this checkout.
        // depositOrder and its customer must not be null.
        final Long ccId = depositOrder.getCustomer().getId();
        Customer cc = (Customer) new DefaultLoadByIdentityOperation(ccId, Customer.class).operate();
        setCustomer(cc);
        Map<Long, SalesPackBean> itemsToSell = harmonyLoadItemsForOrder(depositOrder);
        transactId = UIContext.get().generateSalesRef();
        // true turns on the model's ordering mode; configureParameters then calls setCustomer
        // again with the same customer.
        configureParameters(customer, itemsToSell, transactId, true);
    }

    /**
     * Builds one cart bean per sales pack, keyed by item id. Two packs for the same item collide
     * and the later put replaces the earlier bean. Example: packs for item 7 with quantities 2 and
     * 3 leave only the quantity-3 bean. An order with no packs yields an empty map.
     */
    private Map<Long, SalesPackBean> harmonyLoadItemsForOrder(SalesDeposit order) {
        List<SalesPack> allPack = new DepositOperations.ListSalesPackForDepositOperation(order.getDepositId()).operate();
        Map<Long, SalesPackBean> itemsCartMap = new HashMap<>();
        SalesPackBean sbean;
        for (SalesPack salesPack : allPack) {
            // Each pack triggers its own item lookup, so a larger order means more loads.
            ShopItemView item = new LoadShopItemForSalesPackOperation.LoadShopItemViewForSalesPackOperation(salesPack.getId()).operate();
            sbean = new SalesPackBean(item, salesPack, salesPack.getQuantity());
            sbean.setQuantity(salesPack.getQuantity());
            itemsCartMap.put(item.getItemId(), sbean);
        }
        return itemsCartMap;
    }

    @Override
    public final void configureParameters(Customer customer, Map<Long, SalesPackBean> itemPack, String transactId) {
        // Plain checkout: the same setup with ordering mode off.
        configureParameters(customer, itemPack, transactId, false);
    }

    @Override
    public final void configureParameters(Customer customer, Map<Long, SalesPackBean> itemPack, String transactId, boolean orderItemMode) {

        // Order matters here: the customer is set first, then the reference, then the cart model,
        // and updateCartDetails runs last because it reads both dmodel and the customer. itemPack
        // and customer must not be null.
        setCustomer(customer);
        this.transactId = transactId;
        outgoingPack = new HashMap<>(itemPack);
        // A new model replaces any earlier one, including the constructor's empty model.
        // Registering this form as its listener makes every cart edit call tableChanged.
        dmodel = new FastSalesOutgoingItemsTableModel(outgoingPack);
        dmodel.setOrderingMode(orderItemMode);
        dmodel.addTableModelListener(this);
        outgoingPackTable.configureTable(true, false, dmodel);
        updateCartDetails();
    }

    private void resetCustomerCredits() {
        netBalanceAfterCustomerCreditDeduct = dmodel.getCurrentBalance();
        netBalanceLabel.setText(L.say("#1", new String[]{CommonMathsUtil.formatToViewable(netBalanceAfterCustomerCreditDeduct)}));
        applyCustomerViewInfo(customer);
    }

    private void updateCartDetails() {
        // Recomputes the amount due after wallet credit and writes it to three widgets. Example: a
        // 20000 cart balance with no wallet credit shows 20000 everywhere; with 5000 of credit
        // applied the total label shows 20000 while the net balance label and amountPaidField show
        // 15000.
        Long grossTotalAmount = dmodel.getCurrentBalance();
        netBalanceAfterCustomerCreditDeduct = grossTotalAmount;
        netBalanceAfterCustomerCreditDeduct = harmonyComputeNetBalanceAfterCredit();

        totalCostLabel.setText(L.say("#1", new String[]{CommonMathsUtil.formatToViewable(grossTotalAmount)}));
        netBalanceLabel.setText(L.say("#1", new String[]{CommonMathsUtil.formatToViewable(netBalanceAfterCustomerCreditDeduct)}));
        amountPaidField.setText(L.say("#1", new String[]{CommonMathsUtil.formatToViewable(netBalanceAfterCustomerCreditDeduct)}));

        // The wallet labels are refreshed last because their short form depends on the credit just
        // computed.
        applyCustomerViewInfo(customer);
    }

    @Override
    public void tableChanged(TableModelEvent e) {
        updateCartDetails();
    }

    @Override
    public Map<Long, SalesPackBean> getOutgoingPack() {
        return dmodel.getCartItemMaps();
    }

    @Override
    public String harmonyGetSalesReferenceNo() {
        return transactId;
    }

    // Creates the form's components, wires their listeners and lays them out.
    private void initComponents() {
        // Every widget is created before any is configured, because the layouts at the end refer
        // to all of them and some listeners registered below call handlers that touch other
        // widgets.
        sellAsStaffButton = new javax.swing.JButton();
        discountGroup = new javax.swing.ButtonGroup();
        sellingAsLabel1 = new javax.swing.JLabel();
        clubButton = new javax.swing.JToggleButton();
        birthdayButton = new javax.swing.JToggleButton();
        jSeparator7 = new javax.swing.JSeparator();
        headingLabel = new javax.swing.JLabel();
        jLabel2 = new javax.swing.JLabel();
        amountPaidField = new com.daldevex.salespoint.gui.desktop.components.inputs.FadeDecimalTextField();
        jLabel3 = new javax.swing.JLabel();
        applyPresetButton = new javax.swing.JToggleButton();
        discountField = new com.daldevex.salespoint.gui.desktop.components.inputs.FadeDecimalTextField();
        giveManuallyButton = new javax.swing.JToggleButton();
        jLabel4 = new javax.swing.JLabel();
        discountOptionBar = new javax.swing.JToolBar();
        quick5PercentButton = new javax.swing.JToggleButton();
        quick10PercentButton1 = new javax.swing.JToggleButton();
        giveCustomPercentButton = new javax.swing.JToggleButton();
        resetDiscountButton = new javax.swing.JButton();
        outgoingPackTable = new PlainWhiteEditableTablePanel();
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
        checkPayBankCombo = new javax.swing.JComboBox();
        posBankCombo1 = new javax.swing.JComboBox();
        posBankCombo = new javax.swing.JComboBox();
        currencyChoice = new javax.swing.JComboBox();
        mobilePaymentTypeCombo = new javax.swing.JComboBox();
        mobilePayField = new com.daldevex.salespoint.gui.desktop.components.inputs.FadeDecimalTextField();
        mobilePayButton = new javax.swing.JToggleButton();
        totalCostLabel2 = new javax.swing.JLabel();
        plainThemePanel1 = new com.daldevex.harmony.resources.themes.panels.PlainThemePanel();
        emailField = new com.daldevex.salespoint.gui.desktop.components.inputs.FadeTextField();
        emailLabel = new javax.swing.JLabel();
        customerNameField = new com.daldevex.salespoint.gui.desktop.components.inputs.FadeTextField();
        customerNameLabel1 = new javax.swing.JLabel();
        salutationCombo = new javax.swing.JComboBox();
        totalCostLabel3 = new javax.swing.JLabel();
        tGrayThemeSimplePanel1 = new com.daldevex.harmony.resources.themes.labels.TGrayThemeSimplePanel();
        totalCostLabel = new javax.swing.JLabel();
        netBalanceLabel = new javax.swing.JLabel();
        cashPayField = new com.daldevex.salespoint.gui.desktop.components.inputs.FadeDecimalTextField();
        totalPaymentsReceivedLabel = new javax.swing.JLabel();
        netTotalVatTitleLabel = new javax.swing.JLabel();
        netBalanceTitleLabel = new javax.swing.JLabel();
        netBalanceTitleLabel1 = new javax.swing.JLabel();
        customerIDField = new com.daldevex.salespoint.gui.desktop.components.inputs.FadeTextField();
        payByQrCodePanel = new com.daldevex.salespoint.gui.desktop.components.panelthemes.RoundedBlackPanel();
        jToolBar9 = new javax.swing.JToolBar();
        cashPadButton = new javax.swing.JButton();
        payByQrCodePanel1 = new com.daldevex.salespoint.gui.desktop.components.panelthemes.RoundedBlackPanel();
        jToolBar10 = new javax.swing.JToolBar();
        eCardPayButton = new javax.swing.JButton();
        payByQrCodePanel2 = new com.daldevex.salespoint.gui.desktop.components.panelthemes.RoundedBlackPanel();
        jToolBar11 = new javax.swing.JToolBar();
        eCardPayButton1 = new javax.swing.JButton();
        posPayField = new com.daldevex.salespoint.gui.desktop.components.inputs.FadeDecimalTextField();
        pos2PayField = new com.daldevex.salespoint.gui.desktop.components.inputs.FadeDecimalTextField();
        payByQrCodePanel4 = new com.daldevex.salespoint.gui.desktop.components.panelthemes.RoundedBlackPanel();
        jToolBar13 = new javax.swing.JToolBar();
        cardPaymentOptionCombo2 = new javax.swing.JComboBox();
        payByQrCodePanel5 = new com.daldevex.salespoint.gui.desktop.components.panelthemes.RoundedBlackPanel();
        jToolBar14 = new javax.swing.JToolBar();
        transferPayButton = new javax.swing.JButton();
        transferPayField = new com.daldevex.salespoint.gui.desktop.components.inputs.FadeDecimalTextField();
        transferBankCombo = new javax.swing.JComboBox();
        embeddedNumPad1 = new com.daldevex.harmony.salespoint.EmbeddedNumPad();
        mobileNoSetFieldPanel = new com.daldevex.salespoint.gui.desktop.components.panelthemes.RoundedBlackPanel();
        jToolBar15 = new javax.swing.JToolBar();
        addMobileNoButton = new javax.swing.JButton();
        jToolBar2 = new javax.swing.JToolBar();
        postPaymentButton = new javax.swing.JButton();
        printReceiptButton = new javax.swing.JButton();
        cancelSalesButton = new javax.swing.JButton();
        payByQrCodePanel7 = new com.daldevex.salespoint.gui.desktop.components.panelthemes.RoundedBlackPanel();
        jToolBar16 = new javax.swing.JToolBar();
        customerCreditPayButton = new javax.swing.JButton();
        walletPayField = new com.daldevex.salespoint.gui.desktop.components.inputs.FadeDecimalTextField();
        walletBalLabel = new javax.swing.JLabel();
        giftCardCodeField = new com.daldevex.salespoint.gui.desktop.components.inputs.FadeTextField();
        payByQrCodePanel6 = new com.daldevex.salespoint.gui.desktop.components.panelthemes.RoundedBlackPanel();
        jToolBar17 = new javax.swing.JToolBar();
        cardPaymentOptionCombo1 = new javax.swing.JComboBox();
        jToolBar1 = new javax.swing.JToolBar();
        emailReceiptButton = new javax.swing.JButton();
        smsReceiptButton = new javax.swing.JButton();
        walletCreditNoteCodeField = new com.daldevex.salespoint.gui.desktop.components.inputs.FadeTextField();
        giftCardPayField = new com.daldevex.salespoint.gui.desktop.components.inputs.FadeDecimalTextField();
        payByQrCodePanel8 = new com.daldevex.salespoint.gui.desktop.components.panelthemes.RoundedBlackPanel();
        jToolBar18 = new javax.swing.JToolBar();
        giftCardPayButton = new javax.swing.JButton();
        payByQrCodePanel9 = new com.daldevex.salespoint.gui.desktop.components.panelthemes.RoundedBlackPanel();
        jToolBar19 = new javax.swing.JToolBar();
        oPayButton = new javax.swing.JButton();
        oPayField = new com.daldevex.salespoint.gui.desktop.components.inputs.FadeDecimalTextField();
        staffChoiceCombo = new javax.swing.JComboBox<>();
        sellingAsLabel = new javax.swing.JLabel();
        salesChannelCombo = new javax.swing.JComboBox();
        emailLabel2 = new javax.swing.JLabel();

        sellAsStaffButton.setFont(UIFonts.get("SEGOE_UI_0_14")); // NOI18N
        sellAsStaffButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/home45.png"))); // NOI18N
        sellAsStaffButton.setText("Sell As Another Staff");
        sellAsStaffButton.setToolTipText("Send To Printer");
        sellAsStaffButton.setFocusable(false);
        sellAsStaffButton.setHorizontalAlignment(SwingConstants.LEFT);
        sellAsStaffButton.setHorizontalTextPosition(SwingConstants.CENTER);
        sellAsStaffButton.setOpaque(false);
        sellAsStaffButton.setVerticalTextPosition(SwingConstants.BOTTOM);
        // Each listener is a thin anonymous class forwarding to a private handler method further
        // down, so the behaviour lives in those handlers.
        sellAsStaffButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                sellAsStaffButtonActionPerformed(evt);
            }
        });

        sellingAsLabel1.setFont(UIFonts.get("SEGOE_UI_0_15")); // NOI18N
        sellingAsLabel1.setText("Currency Of Payment:");

        // The club and birthday toggles add or remove a discount pack on each press, according to
        // their state after the press.
        clubButton.setText("Apply Customer Club Discount");
        clubButton.setHorizontalTextPosition(SwingConstants.CENTER);
        clubButton.setVerticalTextPosition(SwingConstants.BOTTOM);
        clubButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                clubButtonActionPerformed(evt);
            }
        });

        birthdayButton.setText("Apply Birthday Discount");
        birthdayButton.setHorizontalTextPosition(SwingConstants.CENTER);
        birthdayButton.setVerticalTextPosition(SwingConstants.BOTTOM);
        birthdayButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                birthdayButtonActionPerformed(evt);
            }
        });

        headingLabel.setFont(UIFonts.get("SEGOE_UI_0_14")); // NOI18N
        headingLabel.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/cartn32.png"))); // NOI18N
        headingLabel.setText("Sales Check-Out Dialog");

        jLabel2.setFont(UIFonts.get("SEGOE_UI_1_11")); // NOI18N
        jLabel2.setText("Quick Discount Plans");

        // Starts read-only and disabled; the constructor may re-enable it but does not make it
        // editable.
        amountPaidField.setEditable(false);
        amountPaidField.setEnabled(false);
        amountPaidField.setFont(UIFonts.get("SEGOE_UI_1_13")); // NOI18N
        amountPaidField.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                amountPaidFieldActionPerformed(evt);
            }
        });

        jLabel3.setFont(UIFonts.get("SEGOE_UI_1_11")); // NOI18N
        jLabel3.setText("Total Cash Received");

        // setAction copies the action's properties onto the button, so the setText call after it
        // decides the visible label; swapping the two lines would let the action's name replace
        // the text.
        applyPresetButton.setAction(new GivePresetDiscount());
        discountGroup.add(applyPresetButton);

        applyPresetButton.setFont(UIFonts.get("SEGOE_UI_0_11")); // NOI18N
        applyPresetButton.setText("Apply Item Discount Margin");
        applyPresetButton.setHorizontalTextPosition(SwingConstants.CENTER);
        applyPresetButton.setVerticalTextPosition(SwingConstants.BOTTOM);

        // The discount field stays locked until the manual-discount action unlocks it; Enter in it
        // then applies the typed amount.
        discountField.setEditable(false);
        discountField.setEnabled(false);
        discountField.setFont(UIFonts.get("SEGOE_UI_1_13")); // NOI18N
        discountField.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                discountFieldActionPerformed(evt);
            }
        });

        // The manager-role action set here is what clears existing discounts and unlocks the
        // discount field when this toggle is pressed.
        giveManuallyButton.setAction(new AllowSpecialDiscountAcction());
        discountGroup.add(giveManuallyButton);

        giveManuallyButton.setFont(UIFonts.get("SEGOE_UI_1_11")); // NOI18N
        giveManuallyButton.setText("Set Discount Directly");
        giveManuallyButton.setHorizontalTextPosition(SwingConstants.CENTER);
        giveManuallyButton.setVerticalTextPosition(SwingConstants.BOTTOM);
        giveManuallyButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                giveManuallyButtonActionPerformed(evt);
            }
        });

        jLabel4.setFont(UIFonts.get("SEGOE_UI_1_11")); // NOI18N
        jLabel4.setText("Coupon Code");

        // Vertical, non-floating bar holding the percent toggles and the reset button.
        discountOptionBar.setFloatable(false);
        discountOptionBar.setOrientation(SwingConstants.VERTICAL);
        discountOptionBar.setRollover(true);
        discountOptionBar.setOpaque(false);

        // The same action class serves both quick buttons with a fixed percent, 5 here and 10
        // below, and the custom button through its no-argument constructor, which asks for the
        // percent.
        quick5PercentButton.setAction(new Give5PercentDiscount(5.0F));
        discountGroup.add(quick5PercentButton);

        quick5PercentButton.setFont(UIFonts.get("SEGOE_UI_0_11")); // NOI18N
        quick5PercentButton.setText("Give 5% Discount On All");
        quick5PercentButton.setHorizontalTextPosition(SwingConstants.CENTER);
        quick5PercentButton.setVerticalTextPosition(SwingConstants.BOTTOM);
        discountOptionBar.add(quick5PercentButton);

        quick10PercentButton1.setAction(new Give5PercentDiscount(10.0F));
        discountGroup.add(quick10PercentButton1);

        quick10PercentButton1.setFont(UIFonts.get("SEGOE_UI_0_11")); // NOI18N
        quick10PercentButton1.setText("Give 10% Discount On All");
        quick10PercentButton1.setHorizontalTextPosition(SwingConstants.CENTER);
        quick10PercentButton1.setVerticalTextPosition(SwingConstants.BOTTOM);
        discountOptionBar.add(quick10PercentButton1);

        // The no-argument constructor puts the action into ask-the-user mode.
        giveCustomPercentButton.setAction(new Give5PercentDiscount());
        discountGroup.add(giveCustomPercentButton);

        giveCustomPercentButton.setFont(UIFonts.get("SEGOE_UI_0_11")); // NOI18N
        giveCustomPercentButton.setText("Give a % Discount On All...");
        giveCustomPercentButton.setFocusable(false);
        giveCustomPercentButton.setHorizontalTextPosition(SwingConstants.CENTER);
        giveCustomPercentButton.setVerticalTextPosition(SwingConstants.BOTTOM);
        giveCustomPercentButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                giveCustomPercentButtonActionPerformed(evt);
            }
        });
        discountOptionBar.add(giveCustomPercentButton);

        resetDiscountButton.setFont(UIFonts.get("SEGOE_UI_0_11")); // NOI18N
        resetDiscountButton.setText("Remove All Discounts");
        resetDiscountButton.setHorizontalTextPosition(SwingConstants.CENTER);
        resetDiscountButton.setOpaque(false);
        resetDiscountButton.setVerticalTextPosition(SwingConstants.BOTTOM);
        resetDiscountButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                resetDiscountButtonActionPerformed(evt);
            }
        });
        discountOptionBar.add(resetDiscountButton);

        customerLabel.setFont(UIFonts.get("SEGOE_UI_1_11")); // NOI18N
        customerLabel.setText("Customer Mobile/ID");

        customerCreditBalanceLabel.setFont(UIFonts.get("SEGOE_UI_0_11")); // NOI18N
        customerCreditBalanceLabel.setText("Customer Credit Balance:");

        customerNameLabel.setFont(UIFonts.get("SEGOE_UI_1_11")); // NOI18N
        customerNameLabel.setText("Customer Name:");

        // Like every tender field, loyalty starts disabled and read-only; its pay button unlocks
        // it only under a non-visit reward policy.
        loyaltyPayField.setEditable(false);
        loyaltyPayField.setEnabled(false);
        loyaltyPayField.setFont(UIFonts.get("SEGOE_UI_1_13")); // NOI18N
        loyaltyPayField.addFocusListener(new FocusAdapter() {
            public void focusGained(FocusEvent evt) {
                loyaltyPayFieldFocusGained(evt);
            }
            public void focusLost(FocusEvent evt) {
                loyaltyPayFieldFocusLost(evt);
            }
        });

        // Forex tender. The typed amount enters the balance as is, and inputAfterSubmit stores it
        // on the forex track with the configured rate recorded beside it.
        forexPayField.setEditable(false);
        forexPayField.setEnabled(false);
        forexPayField.setFont(UIFonts.get("SEGOE_UI_1_13")); // NOI18N
        forexPayField.addFocusListener(new FocusAdapter() {
            public void focusGained(FocusEvent evt) {
                forexPayFieldFocusGained(evt);
            }
            public void focusLost(FocusEvent evt) {
                forexPayFieldFocusLost(evt);
            }
        });

        customerLoyaltyPayButton.setFont(UIFonts.get("SEGOE_UI_1_11")); // NOI18N
        customerLoyaltyPayButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/reward16.png"))); // NOI18N
        customerLoyaltyPayButton.setMnemonic('w');
        customerLoyaltyPayButton.setText("Loyalty Pay");
        customerLoyaltyPayButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                customerLoyaltyPayButtonActionPerformed(evt);
            }
        });

        forexCashButton.setFont(UIFonts.get("SEGOE_UI_1_11")); // NOI18N
        forexCashButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/forex16.png"))); // NOI18N
        forexCashButton.setMnemonic('f');
        forexCashButton.setText("Forex Pay");
        forexCashButton.setOpaque(false);
        forexCashButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                forexCashButtonActionPerformed(evt);
            }
        });

        loyaltyCreditBalLabel.setFont(UIFonts.get("SEGOE_UI_1_11")); // NOI18N
        loyaltyCreditBalLabel.setText("Bal:");

        checkPayField.setEditable(false);
        checkPayField.setEnabled(false);
        checkPayField.setFont(UIFonts.get("SEGOE_UI_1_13")); // NOI18N
        checkPayField.addFocusListener(new FocusAdapter() {
            public void focusGained(FocusEvent evt) {
                checkPayFieldFocusGained(evt);
            }
            public void focusLost(FocusEvent evt) {
                checkPayFieldFocusLost(evt);
            }
        });
        // Enter in the check field runs the post handler, as it does in the cash, card and
        // transfer fields.
        checkPayField.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                checkPayFieldActionPerformed(evt);
            }
        });

        checkPadButton.setFont(UIFonts.get("SEGOE_UI_1_11")); // NOI18N
        checkPadButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/pay_check16.png"))); // NOI18N
        checkPadButton.setMnemonic('k');
        checkPadButton.setText("Check Pay");
        checkPadButton.setOpaque(false);
        checkPadButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                checkPadButtonActionPerformed(evt);
            }
        });

        checkPayBankCombo.setFont(UIFonts.get("SEGOE_UI_1_11")); // NOI18N
        checkPayBankCombo.setModel(new BankOnlyAccountListModel());
        checkPayBankCombo.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
        checkPayBankCombo.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                checkPayBankComboActionPerformed(evt);
            }
        });

        posBankCombo1.setFont(UIFonts.get("SEGOE_UI_1_11")); // NOI18N
        posBankCombo1.setModel(new BankPOSAccountListModel());
        posBankCombo1.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
        posBankCombo1.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                posBankCombo1ActionPerformed(evt);
            }
        });

        posBankCombo.setFont(UIFonts.get("SEGOE_UI_1_11")); // NOI18N
        posBankCombo.setModel(new BankPOSAccountListModel());
        posBankCombo.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
        posBankCombo.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                posBankComboActionPerformed(evt);
            }
        });

        currencyChoice.setFont(UIFonts.get("TAHOMA_1_11")); // NOI18N
        // Lists every Money value; only the forex track reads the selection.
        currencyChoice.setModel(new DefaultComboBoxModel<>(Money.values()));
        currencyChoice.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
        currencyChoice.addItemListener(new ItemListener() {
            public void itemStateChanged(ItemEvent evt) {
                currencyChoiceItemStateChanged(evt);
            }
        });
        currencyChoice.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                currencyChoiceActionPerformed(evt);
            }
        });

        mobilePaymentTypeCombo.setFont(UIFonts.get("SEGOE_UI_1_11")); // NOI18N
        // The chosen entry is copied as text into the payment info, remarks and lodgement bank id
        // of the mobile-money track.
        mobilePaymentTypeCombo.setModel(new DefaultComboBoxModel<>(new String[] { "MCASH", "PAYWITHCAPTURE", "PAGA", "737", "OTHER" }));
        mobilePaymentTypeCombo.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
        mobilePaymentTypeCombo.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                mobilePaymentTypeComboActionPerformed(evt);
            }
        });

        mobilePayField.setEditable(false);
        mobilePayField.setEnabled(false);
        mobilePayField.setFont(UIFonts.get("SEGOE_UI_1_13")); // NOI18N
        mobilePayField.addFocusListener(new FocusAdapter() {
            public void focusGained(FocusEvent evt) {
                mobilePayFieldFocusGained(evt);
            }
            public void focusLost(FocusEvent evt) {
                mobilePayFieldFocusLost(evt);
            }
        });

        mobilePayButton.setFont(UIFonts.get("SEGOE_UI_1_11")); // NOI18N
        mobilePayButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/mobile16.png"))); // NOI18N
        mobilePayButton.setMnemonic('g');
        mobilePayButton.setText("Mobile Pay");
        mobilePayButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                mobilePayButtonActionPerformed(evt);
            }
        });

        totalCostLabel2.setFont(UIFonts.get("SEGOE_UI_1_13")); // NOI18N
        totalCostLabel2.setText("Cash:");

        plainThemePanel1.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
        plainThemePanel1.setIgnoreAutoComponentSettings(true);

        emailField.setBorder(BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));
        emailField.setFont(UIFonts.get("SEGOE_UI_1_13")); // NOI18N

        emailLabel.setFont(UIFonts.get("SEGOE_UI_1_11")); // NOI18N
        emailLabel.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/fa_email_16.png"))); // NOI18N
        emailLabel.setText("Email Address:");

        customerNameField.setBorder(BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));
        customerNameField.setFont(UIFonts.get("SEGOE_UI_1_13")); // NOI18N

        customerNameLabel1.setFont(UIFonts.get("SEGOE_UI_1_11")); // NOI18N
        customerNameLabel1.setText("Customer Name (Firstname Lastname)");

        // Salutation choices. setCustomer selects the customer's own value, and the post handler
        // passes the current selection to customer auto-creation.
        salutationCombo.setModel(new DefaultComboBoxModel<>(new String[] { "Mrs", "Mr", "Miss", "Aunty", "Chief", "Prof.", "Hon.", "Ms.", "Engr.", "Dr.", "Uncle", "Pa.", "Barr.", "Pastor", "Alhaji", "Mallam", "Master." }));
        salutationCombo.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                salutationComboActionPerformed(evt);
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
                    .addComponent(customerNameLabel1, GroupLayout.DEFAULT_SIZE, 556, Short.MAX_VALUE)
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
                .addContainerGap(536, Short.MAX_VALUE))
        );

        setIgnoreAutoComponentSettings(true);
        setThemeKey("FFFFFF");

        totalCostLabel3.setFont(UIFonts.get("SEGOE_UI_1_11")); // NOI18N
        totalCostLabel3.setText("Invoice Payment...");

        tGrayThemeSimplePanel1.setBorder(BorderFactory.createEmptyBorder(5, 9, 5, 9));

        totalCostLabel.setFont(UIFonts.get("SEGOE_UI_1_17")); // NOI18N
        totalCostLabel.setForeground(new java.awt.Color(255, 0, 51));
        totalCostLabel.setText("0.00");

        netBalanceLabel.setFont(UIFonts.get("SEGOE_UI_1_17")); // NOI18N
        netBalanceLabel.setText("0.00");

        // Cash starts disabled and read-only; cashPadButton unlocks it and points the keypad at
        // it.
        cashPayField.setEditable(false);
        cashPayField.setEnabled(false);
        cashPayField.setFont(UIFonts.get("SEGOE_UI_1_19")); // NOI18N
        cashPayField.addFocusListener(new FocusAdapter() {
            public void focusGained(FocusEvent evt) {
                cashPayFieldFocusGained(evt);
            }
            public void focusLost(FocusEvent evt) {
                cashPayFieldFocusLost(evt);
            }
        });
        // Enter here runs the post handler directly, which is why that handler repeats the post
        // button's enabled-state check.
        cashPayField.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                cashPayFieldActionPerformed(evt);
            }
        });

        totalPaymentsReceivedLabel.setFont(UIFonts.get("SEGOE_UI_1_17")); // NOI18N
        totalPaymentsReceivedLabel.setText("0.00");

        netTotalVatTitleLabel.setFont(UIFonts.get("SEGOE_UI_1_17")); // NOI18N
        netTotalVatTitleLabel.setForeground(new java.awt.Color(255, 0, 51));
        netTotalVatTitleLabel.setText("Net Total");

        netBalanceTitleLabel.setFont(UIFonts.get("SEGOE_UI_1_17")); // NOI18N
        netBalanceTitleLabel.setText("Net Balance");

        netBalanceTitleLabel1.setFont(UIFonts.get("SEGOE_UI_1_17")); // NOI18N
        netBalanceTitleLabel1.setHorizontalAlignment(SwingConstants.RIGHT);
        netBalanceTitleLabel1.setText("Total Payments");

        customerIDField.setBorder(BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));
        customerIDField.setFont(UIFonts.get("SEGOE_UI_1_19")); // NOI18N
        // Focusing the ID field points the keypad at it, however focus arrives.
        customerIDField.addFocusListener(new FocusAdapter() {
            public void focusGained(FocusEvent evt) {
                customerIDFieldFocusGained(evt);
            }
        });

        payByQrCodePanel.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
        payByQrCodePanel.setThemeKey("99DD00");
        payByQrCodePanel.addMouseListener(new MouseAdapter() {
            public void mouseEntered(MouseEvent evt) {
                payByQrCodePanelMouseEntered(evt);
            }
            public void mouseExited(MouseEvent evt) {
                payByQrCodePanelMouseExited(evt);
            }
        });

        jToolBar9.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
        jToolBar9.setFloatable(false);
        jToolBar9.setOpaque(false);

        cashPadButton.setFont(UIFonts.get("SEGOE_UI_1_13")); // NOI18N
        cashPadButton.setForeground(new java.awt.Color(255, 255, 255));
        cashPadButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/cashonly24.png"))); // NOI18N
        cashPadButton.setMnemonic('u');
        cashPadButton.setText("<html>Cash Pay</html>");
        cashPadButton.setToolTipText("Save as a waiting invoice so you can post later or treat another client");
        cashPadButton.setBorder(javax.swing.BorderFactory.createEmptyBorder(4, 10, 4, 10));
        cashPadButton.setFocusable(false);
        cashPadButton.setHorizontalAlignment(SwingConstants.LEFT);
        cashPadButton.setOpaque(false);
        cashPadButton.setPreferredSize(new java.awt.Dimension(103, 27));
        cashPadButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                cashPadButtonActionPerformed(evt);
            }
        });
        jToolBar9.add(cashPadButton);

        // Each coloured tile wraps one toolbar holding one pay button, stretched to the tile's
        // width.
        GroupLayout payByQrCodePanelLayout = new GroupLayout(payByQrCodePanel);
        payByQrCodePanel.setLayout(payByQrCodePanelLayout);
        payByQrCodePanelLayout.setHorizontalGroup(
            payByQrCodePanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(payByQrCodePanelLayout.createSequentialGroup()
                .addComponent(jToolBar9, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addContainerGap())
        );
        payByQrCodePanelLayout.setVerticalGroup(
            payByQrCodePanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addComponent(jToolBar9, GroupLayout.Alignment.TRAILING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        );

        payByQrCodePanel1.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
        payByQrCodePanel1.setThemeKey("3399FF");
        payByQrCodePanel1.addMouseListener(new MouseAdapter() {
            public void mouseEntered(MouseEvent evt) {
                payByQrCodePanel1MouseEntered(evt);
            }
            public void mouseExited(MouseEvent evt) {
                payByQrCodePanel1MouseExited(evt);
            }
        });

        jToolBar10.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
        jToolBar10.setFloatable(false);
        jToolBar10.setOpaque(false);

        eCardPayButton.setFont(UIFonts.get("SEGOE_UI_1_13")); // NOI18N
        eCardPayButton.setForeground(new java.awt.Color(255, 255, 255));
        eCardPayButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/pos24.png"))); // NOI18N
        eCardPayButton.setMnemonic('u');
        eCardPayButton.setText("<html>POS Pay 1</html>");
        eCardPayButton.setToolTipText("Save as a waiting invoice so you can post later or treat another client");
        eCardPayButton.setBorder(javax.swing.BorderFactory.createEmptyBorder(4, 10, 4, 10));
        eCardPayButton.setFocusable(false);
        eCardPayButton.setHorizontalAlignment(SwingConstants.LEFT);
        eCardPayButton.setOpaque(false);
        eCardPayButton.setPreferredSize(new java.awt.Dimension(103, 27));
        eCardPayButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                eCardPayButtonActionPerformed(evt);
            }
        });
        jToolBar10.add(eCardPayButton);

        GroupLayout payByQrCodePanel1Layout = new GroupLayout(payByQrCodePanel1);
        payByQrCodePanel1.setLayout(payByQrCodePanel1Layout);
        payByQrCodePanel1Layout.setHorizontalGroup(
            payByQrCodePanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(payByQrCodePanel1Layout.createSequentialGroup()
                .addComponent(jToolBar10, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addContainerGap())
        );
        payByQrCodePanel1Layout.setVerticalGroup(
            payByQrCodePanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addComponent(jToolBar10, GroupLayout.Alignment.TRAILING, GroupLayout.DEFAULT_SIZE, 35, Short.MAX_VALUE)
        );

        payByQrCodePanel2.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
        payByQrCodePanel2.setThemeKey("3399FF");
        payByQrCodePanel2.addMouseListener(new MouseAdapter() {
            public void mouseEntered(MouseEvent evt) {
                payByQrCodePanel2MouseEntered(evt);
            }
            public void mouseExited(MouseEvent evt) {
                payByQrCodePanel2MouseExited(evt);
            }
        });

        jToolBar11.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
        jToolBar11.setFloatable(false);
        jToolBar11.setOpaque(false);

        eCardPayButton1.setFont(UIFonts.get("SEGOE_UI_1_13")); // NOI18N
        eCardPayButton1.setForeground(new java.awt.Color(255, 255, 255));
        eCardPayButton1.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/pos24.png"))); // NOI18N
        eCardPayButton1.setMnemonic('u');
        eCardPayButton1.setText("<html>POS Pay 2</html>");
        eCardPayButton1.setToolTipText("Save as a waiting invoice so you can post later or treat another client");
        eCardPayButton1.setBorder(javax.swing.BorderFactory.createEmptyBorder(4, 10, 4, 10));
        eCardPayButton1.setFocusable(false);
        eCardPayButton1.setHorizontalAlignment(SwingConstants.LEFT);
        eCardPayButton1.setOpaque(false);
        eCardPayButton1.setPreferredSize(new java.awt.Dimension(103, 27));
        eCardPayButton1.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                eCardPayButton1ActionPerformed(evt);
            }
        });
        jToolBar11.add(eCardPayButton1);

        GroupLayout payByQrCodePanel2Layout = new GroupLayout(payByQrCodePanel2);
        payByQrCodePanel2.setLayout(payByQrCodePanel2Layout);
        payByQrCodePanel2Layout.setHorizontalGroup(
            payByQrCodePanel2Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(payByQrCodePanel2Layout.createSequentialGroup()
                .addComponent(jToolBar11, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addContainerGap())
        );
        payByQrCodePanel2Layout.setVerticalGroup(
            payByQrCodePanel2Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addComponent(jToolBar11, GroupLayout.Alignment.TRAILING, GroupLayout.DEFAULT_SIZE, 35, Short.MAX_VALUE)
        );

        posPayField.setEditable(false);
        posPayField.setEnabled(false);
        posPayField.setFont(UIFonts.get("SEGOE_UI_1_19")); // NOI18N
        posPayField.addFocusListener(new FocusAdapter() {
            public void focusGained(FocusEvent evt) {
                posPayFieldFocusGained(evt);
            }
            public void focusLost(FocusEvent evt) {
                posPayFieldFocusLost(evt);
            }
        });
        posPayField.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                posPayFieldActionPerformed(evt);
            }
        });

        pos2PayField.setEditable(false);
        pos2PayField.setEnabled(false);
        pos2PayField.setFont(UIFonts.get("SEGOE_UI_1_19")); // NOI18N
        pos2PayField.addFocusListener(new FocusAdapter() {
            public void focusGained(FocusEvent evt) {
                pos2PayFieldFocusGained(evt);
            }
            public void focusLost(FocusEvent evt) {
                pos2PayFieldFocusLost(evt);
            }
        });
        pos2PayField.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                pos2PayFieldActionPerformed(evt);
            }
        });

        payByQrCodePanel4.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
        payByQrCodePanel4.setThemeKey("3399FF");
        payByQrCodePanel4.addMouseListener(new MouseAdapter() {
            public void mouseEntered(MouseEvent evt) {
                payByQrCodePanel4MouseEntered(evt);
            }
            public void mouseExited(MouseEvent evt) {
                payByQrCodePanel4MouseExited(evt);
            }
        });

        jToolBar13.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
        jToolBar13.setFloatable(false);
        jToolBar13.setOpaque(false);

        cardPaymentOptionCombo2.setFont(UIFonts.get("SEGOE_UI_1_13")); // NOI18N
        // Terminal combos list the configured terminals; the constructors preselect the first two.
        cardPaymentOptionCombo2.setModel(new PaymentTermConfigListModel());
        cardPaymentOptionCombo2.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
        cardPaymentOptionCombo2.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                cardPaymentOptionCombo2ActionPerformed(evt);
            }
        });
        jToolBar13.add(cardPaymentOptionCombo2);

        GroupLayout payByQrCodePanel4Layout = new GroupLayout(payByQrCodePanel4);
        payByQrCodePanel4.setLayout(payByQrCodePanel4Layout);
        payByQrCodePanel4Layout.setHorizontalGroup(
            payByQrCodePanel4Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addComponent(jToolBar13, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        );
        payByQrCodePanel4Layout.setVerticalGroup(
            payByQrCodePanel4Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addComponent(jToolBar13, GroupLayout.Alignment.TRAILING, GroupLayout.DEFAULT_SIZE, 35, Short.MAX_VALUE)
        );

        payByQrCodePanel5.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
        payByQrCodePanel5.setThemeKey("AEAEAE");
        payByQrCodePanel5.addMouseListener(new MouseAdapter() {
            public void mouseEntered(MouseEvent evt) {
                payByQrCodePanel5MouseEntered(evt);
            }
            public void mouseExited(MouseEvent evt) {
                payByQrCodePanel5MouseExited(evt);
            }
        });

        jToolBar14.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
        jToolBar14.setFloatable(false);
        jToolBar14.setOpaque(false);

        transferPayButton.setFont(UIFonts.get("SEGOE_UI_1_13")); // NOI18N
        transferPayButton.setForeground(new java.awt.Color(255, 255, 255));
        transferPayButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/mobile_pay24.png"))); // NOI18N
        transferPayButton.setMnemonic('u');
        transferPayButton.setText("<html>Transfer Pay</html>");
        transferPayButton.setToolTipText("Save as a waiting invoice so you can post later or treat another client");
        transferPayButton.setBorder(javax.swing.BorderFactory.createEmptyBorder(4, 10, 4, 10));
        transferPayButton.setFocusable(false);
        transferPayButton.setHorizontalAlignment(SwingConstants.LEFT);
        transferPayButton.setOpaque(false);
        transferPayButton.setPreferredSize(new java.awt.Dimension(103, 27));
        transferPayButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                transferPayButtonActionPerformed(evt);
            }
        });
        jToolBar14.add(transferPayButton);

        GroupLayout payByQrCodePanel5Layout = new GroupLayout(payByQrCodePanel5);
        payByQrCodePanel5.setLayout(payByQrCodePanel5Layout);
        payByQrCodePanel5Layout.setHorizontalGroup(
            payByQrCodePanel5Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(payByQrCodePanel5Layout.createSequentialGroup()
                .addComponent(jToolBar14, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addContainerGap())
        );
        payByQrCodePanel5Layout.setVerticalGroup(
            payByQrCodePanel5Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addComponent(jToolBar14, GroupLayout.Alignment.TRAILING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        );

        transferPayField.setEditable(false);
        transferPayField.setEnabled(false);
        transferPayField.setFont(UIFonts.get("SEGOE_UI_1_19")); // NOI18N
        transferPayField.addFocusListener(new FocusAdapter() {
            public void focusGained(FocusEvent evt) {
                transferPayFieldFocusGained(evt);
            }
            public void focusLost(FocusEvent evt) {
                transferPayFieldFocusLost(evt);
            }
        });
        transferPayField.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                transferPayFieldActionPerformed(evt);
            }
        });

        transferBankCombo.setFont(UIFonts.get("SEGOE_UI_1_13")); // NOI18N
        // Transfer accounts; the constructor preselects from the transfer-only and POS-only
        // account lists.
        transferBankCombo.setModel(new BankOnlyAccountListModel());
        transferBankCombo.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
        transferBankCombo.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                transferBankComboActionPerformed(evt);
            }
        });

        mobileNoSetFieldPanel.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
        mobileNoSetFieldPanel.setThemeKey("FF9900");
        mobileNoSetFieldPanel.addMouseListener(new MouseAdapter() {
            public void mouseEntered(MouseEvent evt) {
                mobileNoSetFieldPanelMouseEntered(evt);
            }
            public void mouseExited(MouseEvent evt) {
                mobileNoSetFieldPanelMouseExited(evt);
            }
        });

        jToolBar15.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
        jToolBar15.setFloatable(false);
        jToolBar15.setOpaque(false);

        addMobileNoButton.setFont(UIFonts.get("SEGOE_UI_1_13")); // NOI18N
        addMobileNoButton.setForeground(new java.awt.Color(255, 255, 255));
        addMobileNoButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/mobile24.png"))); // NOI18N
        addMobileNoButton.setMnemonic('u');
        addMobileNoButton.setText("<html>Mobile No</html>");
        addMobileNoButton.setToolTipText("Save as a waiting invoice so you can post later or treat another client");
        addMobileNoButton.setBorder(javax.swing.BorderFactory.createEmptyBorder(4, 10, 4, 10));
        addMobileNoButton.setFocusable(false);
        addMobileNoButton.setHorizontalAlignment(SwingConstants.LEFT);
        addMobileNoButton.setOpaque(false);
        addMobileNoButton.setPreferredSize(new java.awt.Dimension(103, 27));
        addMobileNoButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                addMobileNoButtonActionPerformed(evt);
            }
        });
        jToolBar15.add(addMobileNoButton);

        GroupLayout mobileNoSetFieldPanelLayout = new GroupLayout(mobileNoSetFieldPanel);
        mobileNoSetFieldPanel.setLayout(mobileNoSetFieldPanelLayout);
        mobileNoSetFieldPanelLayout.setHorizontalGroup(
            mobileNoSetFieldPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(mobileNoSetFieldPanelLayout.createSequentialGroup()
                .addComponent(jToolBar15, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addContainerGap())
        );
        mobileNoSetFieldPanelLayout.setVerticalGroup(
            mobileNoSetFieldPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addComponent(jToolBar15, GroupLayout.Alignment.TRAILING, GroupLayout.DEFAULT_SIZE, 35, Short.MAX_VALUE)
        );

        jToolBar2.setBorder(null);
        jToolBar2.setFloatable(false);
        jToolBar2.setOpaque(false);

        postPaymentButton.setFont(UIFonts.get("SEGOE_UI_1_13")); // NOI18N
        postPaymentButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/ok45.png"))); // NOI18N
        postPaymentButton.setMnemonic('p');
        postPaymentButton.setText("Post Payments");
        postPaymentButton.setToolTipText("Send To Printer");
        // Disabled until onCashInput finds the split settled.
        postPaymentButton.setEnabled(false);
        postPaymentButton.setFocusable(false);
        postPaymentButton.setHorizontalAlignment(SwingConstants.LEFT);
        postPaymentButton.setHorizontalTextPosition(SwingConstants.CENTER);
        postPaymentButton.setOpaque(false);
        postPaymentButton.setVerticalAlignment(SwingConstants.TOP);
        postPaymentButton.setVerticalTextPosition(SwingConstants.BOTTOM);
        postPaymentButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                postPaymentButtonActionPerformed(evt);
            }
        });
        jToolBar2.add(postPaymentButton);

        printReceiptButton.setFont(UIFonts.get("SEGOE_UI_1_13")); // NOI18N
        printReceiptButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/print45.png"))); // NOI18N
        printReceiptButton.setMnemonic('p');
        printReceiptButton.setText("Print Bill");
        printReceiptButton.setToolTipText("Send To Printer");
        // Print, email and SMS start disabled and are switched on only by the printing
        // constructor.
        printReceiptButton.setEnabled(false);
        printReceiptButton.setFocusable(false);
        printReceiptButton.setHorizontalAlignment(SwingConstants.LEFT);
        printReceiptButton.setHorizontalTextPosition(SwingConstants.CENTER);
        printReceiptButton.setOpaque(false);
        printReceiptButton.setVerticalAlignment(SwingConstants.TOP);
        printReceiptButton.setVerticalTextPosition(SwingConstants.TOP);
        printReceiptButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                printReceiptButtonActionPerformed(evt);
            }
        });
        jToolBar2.add(printReceiptButton);

        cancelSalesButton.setFont(UIFonts.get("SEGOE_UI_1_13")); // NOI18N
        cancelSalesButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/cancel45.png"))); // NOI18N
        cancelSalesButton.setMnemonic('o');
        cancelSalesButton.setText("Cancel");
        cancelSalesButton.setHorizontalAlignment(SwingConstants.LEFT);
        cancelSalesButton.setHorizontalTextPosition(SwingConstants.CENTER);
        cancelSalesButton.setOpaque(false);
        cancelSalesButton.setVerticalAlignment(SwingConstants.TOP);
        cancelSalesButton.setVerticalTextPosition(SwingConstants.TOP);
        cancelSalesButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                cancelSalesButtonActionPerformed(evt);
            }
        });
        jToolBar2.add(cancelSalesButton);

        payByQrCodePanel7.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
        payByQrCodePanel7.setThemeKey("333333");
        payByQrCodePanel7.addMouseListener(new MouseAdapter() {
            public void mouseEntered(MouseEvent evt) {
                payByQrCodePanel7MouseEntered(evt);
            }
            public void mouseExited(MouseEvent evt) {
                payByQrCodePanel7MouseExited(evt);
            }
        });

        jToolBar16.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
        jToolBar16.setFloatable(false);
        jToolBar16.setOpaque(false);

        customerCreditPayButton.setFont(UIFonts.get("SEGOE_UI_1_13")); // NOI18N
        customerCreditPayButton.setForeground(new java.awt.Color(255, 255, 255));
        customerCreditPayButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/wallet24.png"))); // NOI18N
        customerCreditPayButton.setMnemonic('u');
        customerCreditPayButton.setText("<html>Wallet Pay...</html>");
        customerCreditPayButton.setToolTipText("Save as a waiting invoice so you can post later or treat another client");
        customerCreditPayButton.setBorder(javax.swing.BorderFactory.createEmptyBorder(4, 10, 4, 10));
        customerCreditPayButton.setFocusable(false);
        customerCreditPayButton.setHorizontalAlignment(SwingConstants.LEFT);
        customerCreditPayButton.setOpaque(false);
        customerCreditPayButton.setPreferredSize(new java.awt.Dimension(103, 27));
        customerCreditPayButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                customerCreditPayButtonActionPerformed(evt);
            }
        });
        jToolBar16.add(customerCreditPayButton);

        GroupLayout payByQrCodePanel7Layout = new GroupLayout(payByQrCodePanel7);
        payByQrCodePanel7.setLayout(payByQrCodePanel7Layout);
        payByQrCodePanel7Layout.setHorizontalGroup(
            payByQrCodePanel7Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(payByQrCodePanel7Layout.createSequentialGroup()
                .addComponent(jToolBar16, GroupLayout.DEFAULT_SIZE, 130, Short.MAX_VALUE)
                .addContainerGap())
        );
        payByQrCodePanel7Layout.setVerticalGroup(
            payByQrCodePanel7Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addComponent(jToolBar16, GroupLayout.Alignment.TRAILING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        );

        walletPayField.setEditable(false);
        walletPayField.setEnabled(false);
        walletPayField.setFont(UIFonts.get("SEGOE_UI_1_19")); // NOI18N
        walletPayField.addFocusListener(new FocusAdapter() {
            public void focusGained(FocusEvent evt) {
                walletPayFieldFocusGained(evt);
            }
            public void focusLost(FocusEvent evt) {
                walletPayFieldFocusLost(evt);
            }
        });

        walletBalLabel.setFont(UIFonts.get("SEGOE_UI_1_15")); // NOI18N
        walletBalLabel.setText("Bal:");

        giftCardCodeField.setBorder(BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));
        // The placeholder is real field text, not a hint, so the focus handler selects it all for
        // typing to replace it.
        giftCardCodeField.setText("Load Gift Card...");
        giftCardCodeField.setFont(UIFonts.get("SEGOE_UI_1_15")); // NOI18N
        giftCardCodeField.addFocusListener(new FocusAdapter() {
            public void focusGained(FocusEvent evt) {
                giftCardCodeFieldFocusGained(evt);
            }
        });
        giftCardCodeField.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                giftCardCodeFieldActionPerformed(evt);
            }
        });

        payByQrCodePanel6.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
        payByQrCodePanel6.setThemeKey("3399FF");
        payByQrCodePanel6.addMouseListener(new MouseAdapter() {
            public void mouseEntered(MouseEvent evt) {
                payByQrCodePanel6MouseEntered(evt);
            }
            public void mouseExited(MouseEvent evt) {
                payByQrCodePanel6MouseExited(evt);
            }
        });

        jToolBar17.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
        jToolBar17.setFloatable(false);
        jToolBar17.setOpaque(false);

        cardPaymentOptionCombo1.setFont(UIFonts.get("SEGOE_UI_1_13")); // NOI18N
        cardPaymentOptionCombo1.setModel(new PaymentTermConfigListModel());
        cardPaymentOptionCombo1.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
        cardPaymentOptionCombo1.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                cardPaymentOptionCombo1ActionPerformed(evt);
            }
        });
        jToolBar17.add(cardPaymentOptionCombo1);

        GroupLayout payByQrCodePanel6Layout = new GroupLayout(payByQrCodePanel6);
        payByQrCodePanel6.setLayout(payByQrCodePanel6Layout);
        payByQrCodePanel6Layout.setHorizontalGroup(
            payByQrCodePanel6Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addComponent(jToolBar17, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        );
        payByQrCodePanel6Layout.setVerticalGroup(
            payByQrCodePanel6Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addComponent(jToolBar17, GroupLayout.Alignment.TRAILING, GroupLayout.DEFAULT_SIZE, 35, Short.MAX_VALUE)
        );

        jToolBar1.setBorder(null);
        jToolBar1.setFloatable(false);
        jToolBar1.setRollover(true);
        jToolBar1.setOpaque(false);

        emailReceiptButton.setFont(UIFonts.get("SEGOE_UI_1_13")); // NOI18N
        emailReceiptButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/email24.png"))); // NOI18N
        emailReceiptButton.setMnemonic('p');
        emailReceiptButton.setText("Send Email Bill");
        emailReceiptButton.setToolTipText("Send to Email/SMS");
        emailReceiptButton.setEnabled(false);
        emailReceiptButton.setFocusable(false);
        emailReceiptButton.setHorizontalAlignment(SwingConstants.LEFT);
        emailReceiptButton.setOpaque(false);
        emailReceiptButton.setVerticalAlignment(SwingConstants.TOP);
        emailReceiptButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                emailReceiptButtonActionPerformed(evt);
            }
        });
        jToolBar1.add(emailReceiptButton);

        smsReceiptButton.setFont(UIFonts.get("SEGOE_UI_1_13")); // NOI18N
        smsReceiptButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/sms24.png"))); // NOI18N
        smsReceiptButton.setMnemonic('p');
        smsReceiptButton.setText("Send SMS Bill");
        smsReceiptButton.setToolTipText("Send to Email/SMS");
        smsReceiptButton.setEnabled(false);
        smsReceiptButton.setFocusable(false);
        smsReceiptButton.setHorizontalAlignment(SwingConstants.LEFT);
        smsReceiptButton.setOpaque(false);
        smsReceiptButton.setVerticalAlignment(SwingConstants.TOP);
        smsReceiptButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                smsReceiptButtonActionPerformed(evt);
            }
        });
        jToolBar1.add(smsReceiptButton);

        walletCreditNoteCodeField.setBorder(BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));
        // This placeholder text is compared literally in the post handler and in inputAfterSubmit
        // to mean no credit note. Changing it here without changing those literals would make the
        // placeholder count as a credit-note code.
        walletCreditNoteCodeField.setText("Enter Wallet Credit Note...");
        walletCreditNoteCodeField.setFont(UIFonts.get("SEGOE_UI_1_15")); // NOI18N
        walletCreditNoteCodeField.addFocusListener(new FocusAdapter() {
            public void focusGained(FocusEvent evt) {
                walletCreditNoteCodeFieldFocusGained(evt);
            }
        });
        walletCreditNoteCodeField.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                walletCreditNoteCodeFieldActionPerformed(evt);
            }
        });

        giftCardPayField.setEditable(false);
        giftCardPayField.setEnabled(false);
        giftCardPayField.setFont(UIFonts.get("SEGOE_UI_1_19")); // NOI18N
        giftCardPayField.addFocusListener(new FocusAdapter() {
            public void focusGained(FocusEvent evt) {
                giftCardPayFieldFocusGained(evt);
            }
            public void focusLost(FocusEvent evt) {
                giftCardPayFieldFocusLost(evt);
            }
        });

        payByQrCodePanel8.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
        payByQrCodePanel8.setThemeKey("FF2E2E");
        payByQrCodePanel8.addMouseListener(new MouseAdapter() {
            public void mouseEntered(MouseEvent evt) {
                payByQrCodePanel8MouseEntered(evt);
            }
            public void mouseExited(MouseEvent evt) {
                payByQrCodePanel8MouseExited(evt);
            }
        });

        jToolBar18.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
        jToolBar18.setFloatable(false);
        jToolBar18.setOpaque(false);

        giftCardPayButton.setFont(UIFonts.get("SEGOE_UI_1_13")); // NOI18N
        giftCardPayButton.setForeground(new java.awt.Color(255, 255, 255));
        giftCardPayButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/wallet24.png"))); // NOI18N
        giftCardPayButton.setMnemonic('u');
        giftCardPayButton.setText("<html>Gift Card...</html>");
        giftCardPayButton.setToolTipText("Save as a waiting invoice so you can post later or treat another client");
        giftCardPayButton.setBorder(javax.swing.BorderFactory.createEmptyBorder(4, 10, 4, 10));
        giftCardPayButton.setFocusable(false);
        giftCardPayButton.setHorizontalAlignment(SwingConstants.LEFT);
        giftCardPayButton.setOpaque(false);
        giftCardPayButton.setPreferredSize(new java.awt.Dimension(103, 27));
        giftCardPayButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                giftCardPayButtonActionPerformed(evt);
            }
        });
        jToolBar18.add(giftCardPayButton);

        GroupLayout payByQrCodePanel8Layout = new GroupLayout(payByQrCodePanel8);
        payByQrCodePanel8.setLayout(payByQrCodePanel8Layout);
        payByQrCodePanel8Layout.setHorizontalGroup(
            payByQrCodePanel8Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(payByQrCodePanel8Layout.createSequentialGroup()
                .addComponent(jToolBar18, GroupLayout.DEFAULT_SIZE, 130, Short.MAX_VALUE)
                .addContainerGap())
        );
        payByQrCodePanel8Layout.setVerticalGroup(
            payByQrCodePanel8Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addComponent(jToolBar18, GroupLayout.Alignment.TRAILING, GroupLayout.DEFAULT_SIZE, 35, Short.MAX_VALUE)
        );

        payByQrCodePanel9.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
        payByQrCodePanel9.setThemeKey("282828");
        payByQrCodePanel9.addMouseListener(new MouseAdapter() {
            public void mouseEntered(MouseEvent evt) {
                payByQrCodePanel9MouseEntered(evt);
            }
            public void mouseExited(MouseEvent evt) {
                payByQrCodePanel9MouseExited(evt);
            }
        });

        jToolBar19.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
        jToolBar19.setFloatable(false);
        jToolBar19.setOpaque(false);

        oPayButton.setFont(UIFonts.get("SEGOE_UI_1_13")); // NOI18N
        oPayButton.setForeground(new java.awt.Color(255, 255, 255));
        oPayButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/opay_logo_16.png"))); // NOI18N
        oPayButton.setMnemonic('u');
        oPayButton.setText("<html>OPAY...</html>");
        oPayButton.setToolTipText("Save as a waiting invoice so you can post later or treat another client");
        oPayButton.setBorder(javax.swing.BorderFactory.createEmptyBorder(4, 10, 4, 10));
        oPayButton.setFocusable(false);
        oPayButton.setHorizontalAlignment(SwingConstants.LEFT);
        oPayButton.setOpaque(false);
        oPayButton.setPreferredSize(new java.awt.Dimension(103, 27));
        oPayButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                oPayButtonActionPerformed(evt);
            }
        });
        jToolBar19.add(oPayButton);

        GroupLayout payByQrCodePanel9Layout = new GroupLayout(payByQrCodePanel9);
        payByQrCodePanel9.setLayout(payByQrCodePanel9Layout);
        payByQrCodePanel9Layout.setHorizontalGroup(
            payByQrCodePanel9Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(payByQrCodePanel9Layout.createSequentialGroup()
                .addComponent(jToolBar19, GroupLayout.DEFAULT_SIZE, 130, Short.MAX_VALUE)
                .addContainerGap())
        );
        payByQrCodePanel9Layout.setVerticalGroup(
            payByQrCodePanel9Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addComponent(jToolBar19, GroupLayout.Alignment.TRAILING, GroupLayout.DEFAULT_SIZE, 35, Short.MAX_VALUE)
        );

        oPayField.setEditable(false);
        oPayField.setEnabled(false);
        oPayField.setFont(UIFonts.get("SEGOE_UI_1_19")); // NOI18N
        oPayField.addFocusListener(new FocusAdapter() {
            public void focusGained(FocusEvent evt) {
                oPayFieldFocusGained(evt);
            }
            public void focusLost(FocusEvent evt) {
                oPayFieldFocusLost(evt);
            }
        });
        oPayField.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                oPayFieldActionPerformed(evt);
            }
        });

        // Horizontal plan: pay tiles on the left; beside them the customer ID, cash field and
        // total, then a column of card, transfer, wallet and gift amounts next to a column of
        // terminal, bank and code selectors; below that the balance labels and button bars with
        // the keypad at their right; the oPay tile and field form a separate last row.
        GroupLayout tGrayThemeSimplePanel1Layout = new GroupLayout(tGrayThemeSimplePanel1);
        tGrayThemeSimplePanel1.setLayout(tGrayThemeSimplePanel1Layout);
        tGrayThemeSimplePanel1Layout.setHorizontalGroup(
            tGrayThemeSimplePanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(tGrayThemeSimplePanel1Layout.createSequentialGroup()
                .addGroup(tGrayThemeSimplePanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addGroup(tGrayThemeSimplePanel1Layout.createSequentialGroup()
                        .addContainerGap()
                        .addGroup(tGrayThemeSimplePanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                            .addGroup(tGrayThemeSimplePanel1Layout.createParallelGroup(GroupLayout.Alignment.TRAILING, false)
                                .addComponent(payByQrCodePanel7, GroupLayout.Alignment.LEADING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                .addComponent(payByQrCodePanel5, GroupLayout.Alignment.LEADING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                .addComponent(payByQrCodePanel2, GroupLayout.Alignment.LEADING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                .addComponent(payByQrCodePanel1, GroupLayout.Alignment.LEADING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                .addComponent(netTotalVatTitleLabel, GroupLayout.Alignment.LEADING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                .addComponent(payByQrCodePanel, GroupLayout.Alignment.LEADING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                .addComponent(mobileNoSetFieldPanel, GroupLayout.Alignment.LEADING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                            .addComponent(payByQrCodePanel8, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addGroup(tGrayThemeSimplePanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                            .addGroup(tGrayThemeSimplePanel1Layout.createSequentialGroup()
                                .addComponent(customerIDField, GroupLayout.PREFERRED_SIZE, 161, GroupLayout.PREFERRED_SIZE)
                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                .addComponent(walletBalLabel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                            .addComponent(cashPayField, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                            .addGroup(tGrayThemeSimplePanel1Layout.createSequentialGroup()
                                .addComponent(totalCostLabel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                .addGap(162, 162, 162))
                            .addGroup(tGrayThemeSimplePanel1Layout.createSequentialGroup()
                                .addGroup(tGrayThemeSimplePanel1Layout.createParallelGroup(GroupLayout.Alignment.TRAILING, false)
                                    .addComponent(giftCardPayField, GroupLayout.Alignment.LEADING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                    .addComponent(walletPayField, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                    .addComponent(pos2PayField, GroupLayout.DEFAULT_SIZE, 144, Short.MAX_VALUE)
                                    .addComponent(posPayField, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                    .addComponent(transferPayField, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                .addGroup(tGrayThemeSimplePanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                    .addComponent(transferBankCombo, 0, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                    .addComponent(payByQrCodePanel4, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                    .addComponent(payByQrCodePanel6, GroupLayout.Alignment.TRAILING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                    .addComponent(giftCardCodeField, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                    .addComponent(walletCreditNoteCodeField, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)))))
                    .addGroup(tGrayThemeSimplePanel1Layout.createSequentialGroup()
                        .addGroup(tGrayThemeSimplePanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                            .addComponent(jToolBar2, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                            .addGroup(tGrayThemeSimplePanel1Layout.createSequentialGroup()
                                .addGroup(tGrayThemeSimplePanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING, false)
                                    .addComponent(netBalanceTitleLabel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                    .addComponent(netBalanceLabel, GroupLayout.PREFERRED_SIZE, 135, GroupLayout.PREFERRED_SIZE))
                                .addGroup(tGrayThemeSimplePanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                    .addGroup(tGrayThemeSimplePanel1Layout.createSequentialGroup()
                                        .addGap(6, 6, 6)
                                        .addComponent(totalPaymentsReceivedLabel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                                    .addGroup(tGrayThemeSimplePanel1Layout.createSequentialGroup()
                                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                        .addComponent(netBalanceTitleLabel1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))))
                            .addComponent(jToolBar1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(embeddedNumPad1, GroupLayout.PREFERRED_SIZE, 259, GroupLayout.PREFERRED_SIZE)))
                .addContainerGap())
            .addGroup(tGrayThemeSimplePanel1Layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(payByQrCodePanel9, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                .addComponent(oPayField, GroupLayout.PREFERRED_SIZE, 140, GroupLayout.PREFERRED_SIZE)
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );
        // Vertically each pay tile shares a row with its amount field and, where present, its
        // selector, so each tender's controls line up across the columns.
        tGrayThemeSimplePanel1Layout.setVerticalGroup(
            tGrayThemeSimplePanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(tGrayThemeSimplePanel1Layout.createSequentialGroup()
                .addGroup(tGrayThemeSimplePanel1Layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(totalCostLabel)
                    .addComponent(netTotalVatTitleLabel))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(tGrayThemeSimplePanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(mobileNoSetFieldPanel, GroupLayout.Alignment.TRAILING, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addGroup(GroupLayout.Alignment.TRAILING, tGrayThemeSimplePanel1Layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                        .addComponent(customerIDField, GroupLayout.PREFERRED_SIZE, 36, GroupLayout.PREFERRED_SIZE)
                        .addComponent(walletBalLabel)))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(tGrayThemeSimplePanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING, false)
                    .addComponent(payByQrCodePanel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(cashPayField, GroupLayout.PREFERRED_SIZE, 37, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(tGrayThemeSimplePanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(posPayField, GroupLayout.PREFERRED_SIZE, 37, GroupLayout.PREFERRED_SIZE)
                    .addComponent(payByQrCodePanel1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(payByQrCodePanel6, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(tGrayThemeSimplePanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(payByQrCodePanel2, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(pos2PayField, GroupLayout.PREFERRED_SIZE, 37, GroupLayout.PREFERRED_SIZE)
                    .addComponent(payByQrCodePanel4, GroupLayout.Alignment.TRAILING, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(tGrayThemeSimplePanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING, false)
                    .addComponent(payByQrCodePanel5, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(transferPayField, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(transferBankCombo, GroupLayout.PREFERRED_SIZE, 37, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(tGrayThemeSimplePanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING, false)
                    .addComponent(payByQrCodePanel7, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(walletPayField, GroupLayout.Alignment.CENTER, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(walletCreditNoteCodeField, GroupLayout.Alignment.TRAILING, GroupLayout.PREFERRED_SIZE, 37, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(tGrayThemeSimplePanel1Layout.createParallelGroup(GroupLayout.Alignment.TRAILING)
                    .addGroup(tGrayThemeSimplePanel1Layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                        .addComponent(giftCardPayField, GroupLayout.PREFERRED_SIZE, 37, GroupLayout.PREFERRED_SIZE)
                        .addComponent(giftCardCodeField, GroupLayout.PREFERRED_SIZE, 36, GroupLayout.PREFERRED_SIZE))
                    .addComponent(payByQrCodePanel8, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(tGrayThemeSimplePanel1Layout.createParallelGroup(GroupLayout.Alignment.TRAILING)
                    .addComponent(payByQrCodePanel9, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(oPayField, GroupLayout.PREFERRED_SIZE, 37, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, 10, Short.MAX_VALUE)
                .addGroup(tGrayThemeSimplePanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addGroup(GroupLayout.Alignment.TRAILING, tGrayThemeSimplePanel1Layout.createSequentialGroup()
                        .addGroup(tGrayThemeSimplePanel1Layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                            .addComponent(netBalanceTitleLabel)
                            .addComponent(netBalanceTitleLabel1))
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addGroup(tGrayThemeSimplePanel1Layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                            .addComponent(netBalanceLabel, GroupLayout.PREFERRED_SIZE, 17, GroupLayout.PREFERRED_SIZE)
                            .addComponent(totalPaymentsReceivedLabel))
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(jToolBar2, GroupLayout.PREFERRED_SIZE, 77, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(jToolBar1, GroupLayout.PREFERRED_SIZE, 41, GroupLayout.PREFERRED_SIZE))
                    .addComponent(embeddedNumPad1, GroupLayout.Alignment.TRAILING, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)))
        );

        staffChoiceCombo.setFont(UIFonts.get("SEGOE_UI_1_11")); // NOI18N
        staffChoiceCombo.setModel(new UserKeyComboModel());
        staffChoiceCombo.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
        // Starts on the logged-in user, so getSellingStaff returns that user unless the combo is
        // changed or an invoice is set.
        staffChoiceCombo.setSelectedItem(UIContext.get().loadCurrentUser());
        staffChoiceCombo.addItemListener(new ItemListener() {
            public void itemStateChanged(ItemEvent evt) {
                staffChoiceComboItemStateChanged(evt);
            }
        });

        sellingAsLabel.setFont(UIFonts.get("SEGOE_UI_1_17")); // NOI18N
        sellingAsLabel.setText("Sales Attendant");

        salesChannelCombo.setFont(UIFonts.get("SEGOE_UI_1_14")); // NOI18N
        // Fixed channel list; getReferralChannel returns the selection as text.
        salesChannelCombo.setModel(new DefaultComboBoxModel<>(new String[] { "Direct", "Instagram", "Facebook", "Whatsapp", "Tiktok", "Google", "Jumia", "Konga", "Webstore", "Phone", "Jiji", "Other" }));
        salesChannelCombo.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                salesChannelComboActionPerformed(evt);
            }
        });

        emailLabel2.setFont(UIFonts.get("SEGOE_UI_1_11")); // NOI18N
        emailLabel2.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/web16.png"))); // NOI18N
        emailLabel2.setText("Channel");
        emailLabel2.setToolTipText("Channel where sales was received");

        // Top-level layout: heading line, the gray panel taking the remaining height, then the
        // attendant and channel row.
        GroupLayout layout = new GroupLayout(this);
        setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(totalCostLabel3, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addGroup(layout.createSequentialGroup()
                        .addComponent(tGrayThemeSimplePanel1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                        .addGap(4, 4, 4))
                    .addGroup(layout.createSequentialGroup()
                        .addComponent(sellingAsLabel, GroupLayout.PREFERRED_SIZE, 137, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(staffChoiceCombo, GroupLayout.PREFERRED_SIZE, 224, GroupLayout.PREFERRED_SIZE)
                        .addGap(5, 5, 5)
                        .addComponent(emailLabel2, GroupLayout.PREFERRED_SIZE, 72, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(salesChannelCombo, 0, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                        .addContainerGap())))
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addGap(10, 10, 10)
                .addComponent(totalCostLabel3)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(tGrayThemeSimplePanel1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addGroup(layout.createSequentialGroup()
                        .addGap(3, 3, 3)
                        .addComponent(sellingAsLabel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                    .addGroup(layout.createSequentialGroup()
                        .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                            .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                                .addComponent(staffChoiceCombo, GroupLayout.PREFERRED_SIZE, 34, GroupLayout.PREFERRED_SIZE)
                                .addComponent(emailLabel2))
                            .addComponent(salesChannelCombo, GroupLayout.PREFERRED_SIZE, 34, GroupLayout.PREFERRED_SIZE))
                        .addGap(0, 7, Short.MAX_VALUE)))
                .addContainerGap())
        );
    }

    @Override
    public UserKeys getSellingStaff() {
        // Resolution order: the invoice's recorded staff when an invoice is set and a staff is
        // found, then the attendant combo, then the logged-in user. Example: with no invoice and
        // no combo selection the logged-in user is returned. The invoice lookup runs on every
        // call, and inputAfterSubmit calls this once per card track.
        if (invoice != null) {
            UserKeys mukey = new LoadStaffForInvoiceOperation(invoice.getId()).operate();
            if (mukey != null) {
                return mukey;
            }
        }
        // The selected item is cast to UserKeys and cached in ukey before the null test.
        ukey = (UserKeys) staffChoiceCombo.getSelectedItem();
        if (ukey == null) {
            return UIContext.get().loadCurrentUser();
        } else {
            return ukey;
        }
    }

    /**
     * Starts true, so a window closed any way other than a successful post reads as cancelled.
     * Only the post handler sets it false, and the cancel handler sets it back to true.
     */
    private boolean cancelled = true;

    private void sellAsStaffButtonActionPerformed(ActionEvent evt) {
        // Asks for another staff member's credentials in a 356 by 340 input panel and switches the
        // attendant when OpenShopOperation accepts them.
        NiceDialogInteractionManager ops = new NiceDialogInteractionManager();
        Map<String, String> creds = (Map<String, String>) ops.takeInputBeforeContinue(SimpleUserLoginPanel.get(), 356, 340);
        if (creds != null) {
            String username = creds.get("username");
            String password = creds.get("password");
            // Both values must be present and at least one of them non-empty; an empty username
            // with a password still goes on to the lookup.
            if (username != null && password != null && (!username.equalsIgnoreCase("") || !password.equalsIgnoreCase(""))) {
                UserKeys key = new OpenShopOperation(username, password).operate();
                // The key must be activated and not fired. On success the method returns before
                // the failure notice, and selecting the key in the combo makes getSellingStaff
                // return it unless an invoice is set.
                if (key != null && key.getActivated() && !key.getFired()) {
                    this.ukey = key;
                    this.staffChoiceCombo.setSelectedItem(key);
                    return;
                }
            }
        }
        // Reached on every failure: dialog dismissed, blank credentials, unknown user, or an
        // inactive or fired key.
        ops.notifyBeforeContinue(L.say("The Provided Credentials Could Not Be Found Or Has Not Been Authorized", ""));
    }

    /**
     * Requires the admin key with the special-discount role. Clearing discounts before applying
     * the preset stops the preset from stacking on earlier discounts.
     */
    @UIRole(roleName = KeyType.ADMIN_KEY, roleKeys = {"MANAGER_can_give_special_discount"})
    private final class GivePresetDiscount extends HAExtendedUIPluginAction {

        @Override
        public void performAction(NiceDialogInteractionManager ops) {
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
     * Percent discount over the whole cart: a fixed percent from the constructor, or one the user
     * types when ask is true. It sits under the same role as the other discount actions.
     */
    @UIRole(roleName = KeyType.ADMIN_KEY, roleKeys = {"MANAGER_can_give_special_discount"})
    private final class Give5PercentDiscount extends HAExtendedUIPluginAction {

        private float discountValue;
        // True only after the no-argument constructor; it stays true, so the custom button asks on
        // every press.
        boolean ask;

        public Give5PercentDiscount(float discountValue) {
            this.discountValue = discountValue;
            ask = false;
        }

        public Give5PercentDiscount() {
            this.ask = true;
            discountValue = 0f;
        }

        @Override
        public void performAction(NiceDialogInteractionManager ops) {
            if (ask) {
                //LET THE USER SPECIFY THE DISCOUNT
                SimpleNumberInputField num = new SimpleNumberInputField();
                num.setQuestion("Set Discount in Percentage...");
                // A dismissed input returns null and the method leaves existing discounts
                // untouched; otherwise the typed Long is widened into the float percent.
                Long askVal = (Long) ops.takeInputBeforeContinue(num, 340, 250);
                if (askVal == null) {
                    return;
                }
                discountValue = askVal;
            }
            // Discounts are cleared before the percent is taken, so it applies to the undiscounted
            // balance instead of compounding. Example: if calculateDiscountFromPercent returns
            // 2000 for 10 percent of a 20000 balance, computeAutoDiscountMap receives the target
            // 18000.
            dmodel.resetDiscounts();
            Long percent5 = CommonDataUtils.calculateDiscountFromPercent(discountValue, dmodel.getCurrentBalance());
            Long nValue = dmodel.getCurrentBalance() - percent5;
            dmodel.computeAutoDiscountMap(nValue);
        }
    }

    private void giveManuallyButtonActionPerformed(ActionEvent evt) {

    }

    private void resetDiscountButtonActionPerformed(ActionEvent evt) {
        // Asks for confirmation first; declining leaves every discount and toggle as it was.
        boolean removeAll = NiceDialogInteractionManager.askQuestion(L.say("This Will Clear All Previous Awarded Discounts and Promo Codes? Are You Sure", ""));
        if (removeAll) {
            dmodel.resetDiscounts();
            clubButton.setSelected(false);
            birthdayButton.setSelected(false);
            applyPresetButton.setSelected(false);
            quick10PercentButton1.setSelected(false);
            quick5PercentButton.setSelected(false);
            giveManuallyButton.setSelected(false);
            // setSelected(false) cannot deselect a button that belongs to a ButtonGroup, so
            // clearSelection is what actually clears the grouped toggles; the ungrouped club and
            // birthday toggles do clear through setSelected.
            discountGroup.clearSelection();
            // The displayed discount returns to zero along with the model.
            discountField.setCashValue(0L);
        }
    }

    private void clubButtonActionPerformed(ActionEvent evt) {
        // The toggle's state after the press decides the direction: selected adds the club pack,
        // deselected removes it.
        if (clubButton.isSelected()) {
            dmodel.applyDiscountPack(DiscountPack.DiscountPackType.CLUB);
        } else {
            dmodel.deductDiscountPack(DiscountPack.DiscountPackType.CLUB);
        }
    }

    private void birthdayButtonActionPerformed(ActionEvent evt) {
        // Same pattern for the birthday pack; it combines freely with the club pack because
        // neither toggle is grouped.
        if (birthdayButton.isSelected()) {
            dmodel.applyDiscountPack(DiscountPack.DiscountPackType.BIRTHDAY);
        } else {
            dmodel.deductDiscountPack(DiscountPack.DiscountPackType.BIRTHDAY);
        }

    }

    private void staffChoiceComboItemStateChanged(ItemEvent evt) {

    }


    private void discountFieldActionPerformed(ActionEvent evt) {
        // Enter in the unlocked discount field clears existing discounts and hands the typed
        // amount to computeAutoDiscountMap.
        dmodel.resetDiscounts();
        dmodel.computeAutoDiscountMap(discountField.getCashValue());
    }

    @UIRole(roleName = KeyType.ADMIN_KEY, roleKeys = "ADMIN_checkout_sale_with_balance")
    private final class CustomerCreditActoin extends HAExtendedUIPluginAction {

        @Override
        public void performAction(final NiceDialogInteractionManager ops) {
            if (!customerCreditPayButton.isSelected()) {
                netBalanceAfterCustomerCreditDeduct = dmodel.getCurrentBalance();
                netBalanceLabel.setText(L.say("#1", CommonMathsUtil.formatToViewable(netBalanceAfterCustomerCreditDeduct)));
                amountPaidField.setText(L.say("#1", CommonMathsUtil.formatToViewable(netBalanceAfterCustomerCreditDeduct)));
                applyCustomerViewInfo(customer);
                return;
            }

            if (customer == null || customer.isStaff(UIContext.get().loadCurrentUser())) {
                ops.notifyBeforeClosing(L.say("Please Provide The Name/Contact of Customer Related To This Transaction", ""));
                customerCreditPayButton.setSelected(false);
                return;
            }

            //COMPUTE EFFECT ON PAY
            Long creditBalance = new CustomerCreditOperation.CalculateCustomerWalletBalanceOperation(customer.getId()).operate();
            Long balanceAmount = dmodel.getCurrentBalance();

            if (creditBalance == null || creditBalance <= 0) {
                ops.notifyBeforeClosing(L.say("No adequate credit balance available for customer to carry this transaction", ""));
                customerCreditPayButton.setSelected(false);
                return;
            }

            //COMPUTE BALANCE
            netBalanceAfterCustomerCreditDeduct = balanceAmount;

            if (creditBalance >= balanceAmount) {
                netBalanceAfterCustomerCreditDeduct = new Long(0);
                netBalanceLabel.setText(L.say("#1", CommonMathsUtil.formatToViewable(netBalanceAfterCustomerCreditDeduct)));
                amountPaidField.setText(L.say("#1", CommonMathsUtil.formatToViewable(netBalanceAfterCustomerCreditDeduct)));

                cashPadButton.setEnabled(false);
                eCardPayButton.setEnabled(false);
                checkPadButton.setEnabled(false);
                forexCashButton.setEnabled(false);

            }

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
            if (netBalanceAfterCustomerCreditDeduct == 0) {
            }

        }
    }

    @Override
    public String getReferralChannel() {
        // String concatenation turns a missing selection into the text null rather than throwing.
        return "" + salesChannelCombo.getSelectedItem();
    }

    @Override
    public CustomerRefundStrategy getRefundMethod() {
        //DETERMINE IF CUSTOMER HAS ANY GIFT CERTIFICATE


        long giftsvalue = giftCardPayField.getCashValue();
        // Any positive gift-card amount yields CREDIT_GIVEN_ON_OVERPAY; otherwise
        // CHANGE_GIVEN_ON_OVERPAY. Example: a 5000 card on a 3000 sale takes the credit strategy,
        // while 2000 overpaid in cash alone takes the change strategy.
        if (giftsvalue > 0) {
            return CustomerRefundStrategy.CREDIT_GIVEN_ON_OVERPAY;
        } else {
            //REFUND
            return CustomerRefundStrategy.CHANGE_GIVEN_ON_OVERPAY;
        }
    }

    private Long harmonyComputeCustomerCreditApplied() {
        // Wallet credit that applies to this cart, from the shared calculation.
        return  harmonyComputeNetBalanceAfterCredit(true);
    }

    private Long harmonyComputeNetBalanceAfterCredit() {
        // Amount due after that credit, from the same calculation.
        return harmonyComputeNetBalanceAfterCredit(false);
    }

    /**
     * The flag picks which of two linked results is returned: the credit applied or the balance
     * left. Credit is zero and the full balance is left whenever wallet pay is not selected, the
     * customer is missing or staff, or the wallet is null, zero or negative. Otherwise credit is
     * the smaller of wallet and balance. Example: balance 12000 and wallet 5000 give credit 5000
     * and 7000 left; wallet 15000 gives credit 12000 and 0 left.
     */
    private Long harmonyComputeNetBalanceAfterCredit(boolean returnCustomerCreditApplied) {
        Long customerCreditApplied =0l;
        if (!customerCreditPayButton.isSelected()) {
            if(returnCustomerCreditApplied){
                return customerCreditApplied;
            }
            return dmodel.getCurrentBalance();
        }

        if (customer == null || customer.isStaff(UIContext.get().loadCurrentUser())) {
            if(returnCustomerCreditApplied){
                return customerCreditApplied;
            }
            return dmodel.getCurrentBalance();
        }

        //COMPUTE EFFECT ON PAY
        Long creditBalance = new CustomerCreditOperation.CalculateCustomerWalletBalanceOperation(customer.getId()).operate();
        Long balanceAmount = dmodel.getCurrentBalance();

        if (creditBalance == null || creditBalance <= 0) {
            if(returnCustomerCreditApplied){
                return customerCreditApplied;
            }
            return balanceAmount;
        }

        //COMPUTE BALANCE
        netBalanceAfterCustomerCreditDeduct = balanceAmount;

        // The two tests are exclusive and together cover every case, so exactly one of them sets
        // the credit and the remainder.
        if (creditBalance >= balanceAmount) {
            netBalanceAfterCustomerCreditDeduct = new Long(0);
            customerCreditApplied = balanceAmount;
           
        }

        if (creditBalance < balanceAmount) {
            netBalanceAfterCustomerCreditDeduct = balanceAmount - creditBalance;
            customerCreditApplied = creditBalance;
        }

        
        if(returnCustomerCreditApplied){
            return customerCreditApplied;
        }else{
             return netBalanceAfterCustomerCreditDeduct;
        }
        
    }

    private void giveCustomPercentButtonActionPerformed(ActionEvent evt) {
    }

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

    private void cancelSalesButtonActionPerformed(ActionEvent evt) {

        // In capture mode cancelling discards discounts, payment tracks and the wallet-credit
        // track before hiding; the receipt view has nothing to discard. Both paths need parentUI
        // from setParentUI and leave cancelAction returning true.
        if (printPack == null) {
            dmodel.resetDiscounts();
            paymentsTrackList.clear();
            customerCreditPayTrack = null;
            cancelled = true;
            parentUI.setVisible(false);
        } else {
            cancelled = true;
            parentUI.setVisible(false);
        }

    }

    private void printReceiptButtonActionPerformed(ActionEvent evt) { //GEN-FIRST:event_printReceiptButtonActionPerformed
        // Users holding the reprint role print straight away; others must pass
        // authenticateBeforeContinue for that role, and a refusal shows a permission notice. Quick
        // options are disabled before the single print. printPack is set whenever this button is
        // enabled, since only the printing constructor enables it.
        if (UIContext.get().hasRole("SALES_can_reprint_receipt_after_sale")) {
            printPack.disableAllQuickOptions();
            printPack.printReceiptOnce();
        } else {
            boolean ok = UIContext.get().authenticateBeforeContinue("Print another sales receipt", new String[]{"SALES_can_reprint_receipt_after_sale"});
            if (ok) {
                printPack.disableAllQuickOptions();
                printPack.printReceiptOnce();
            } else {
                NiceDialogInteractionManager.alertInfo("permission denied to reprint receipt");
            }
        }

    }//GEN-LAST:event_printReceiptButtonActionPerformed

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

    private void postPaymentButtonActionPerformed(ActionEvent evt) {

        // Checks run in a fixed order and stop at the first failure, leaving the window open: post
        // gate, bank and terminal selections, customer capture, balance, wallet cover, credit-note
        // cover. The first check repeats the button gate because Enter in the cash, card, transfer
        // and check fields calls this handler even while the button is disabled.
        if (!postPaymentButton.isEnabled()) {
            NiceDialogInteractionManager.alertInfo("Check payment details!");
            return;
        }

        // A transfer amount needs a receiving account, because inputAfterSubmit takes the transfer
        // track's account number from this selection.
        if (transferPayField.getCashValue() > 0) {
            BankAccount bank = (BankAccount) transferBankCombo.getSelectedItem();
            if (bank == null) {
                NiceDialogInteractionManager.alertInfo("You must select the bank account receiving the transfer");
                return;
            }
        }

        // A card amount needs its terminal, because inputAfterSubmit reads bank, terminal id and
        // fee rates from it without a null check.
        if (posPayField.getCashValue() > 0) {
            PaymentTermConfig term1 = (PaymentTermConfig) cardPaymentOptionCombo1.getSelectedItem();
            if (term1 == null) {
                NiceDialogInteractionManager.alertInfo("You must select the Bank POS account");
                return;
            }
        }

        if (pos2PayField.getCashValue() > 0) {
            PaymentTermConfig term1 = (PaymentTermConfig) cardPaymentOptionCombo2.getSelectedItem();
            if (term1 == null) {
                NiceDialogInteractionManager.alertInfo("You must select the Bank POS account");
                return;
            }
        }
        //CHECK FOR CUSTOMER INFO

        String mobile = customerIDField.getText();
        // Customer capture runs only when an ID was typed and the current customer is a staff
        // account for the logged-in user; an already-set real customer is kept. The customer field
        // must be set before posting.
        if (!mobile.isEmpty()) {
            if (customer.isStaff(UIContext.get().loadCurrentUser())) {
                String email = emailField.getText();
                String salutation = "" + salutationCombo.getSelectedItem();
                String gender = "";
                String address = "";
                String name = customerNameField.getText();
                // With no name typed, the mobile number is used as the name.
                if (name.isEmpty()) {
                    name = mobile;
                }

                // Lookup by mobile first, then by the email text, which may be empty.
                Customer icustomers = new LoadCustomerWithReferenceOperation(mobile).operate();

                System.out.println("Found...." + icustomers);

                if (icustomers == null) {
                    icustomers = new LoadCustomerWithReferenceOperation(email).operate();
                }

                // Still unknown, so the contact is created; if creation returns null, the staff
                // account stays as the customer.
                if (icustomers == null && !mobile.isEmpty()) {
                    CustomerContactAutoCreateSystem system = new CustomerContactAutoCreateSystem(UIContext.get().loadCurrentUser());
                    Customer ncust = system.createCustomerDirect(mobile, email, name, salutation, gender, address);
                    if (ncust != null) {
                        customer = ncust;
                    }
                } else {
                    // Reaching this branch means a customer was found, since the mobile text is
                    // known to be non-empty here.
                    customer = icustomers;
                }
            }

        }

        // The balance is recomputed here instead of trusting the gate alone; any amount still owed
        // stops the post.
        if (this.getNetBalance() > 0) {
            NiceDialogInteractionManager.alertInfo("Payments not completed");
            return;
        }

        String noteCode = walletCreditNoteCodeField.getText();
        boolean noNoteCode = noteCode.isEmpty() || noteCode.equalsIgnoreCase("Enter Wallet Credit Note...");
        // The wallet check applies to non-staff customers who entered a wallet amount without a
        // credit note code. A null wallet total counts as zero.
        if (!customer.isStaff(UIContext.get().loadCurrentUser())) {
            // Example: a wallet balance of 3000 with 4000 entered in walletPayField stops the
            // post; 3000 or less passes.
            if (walletPayField.getCashValue() > 0 && noNoteCode) {
                //check the status of the wallet
                Long totalCredit = new CustomerCreditOperation.CalculateCustomerWalletBalanceOperation(customer.getId()).operate();
                if (totalCredit == null) {
                    totalCredit = new Long(0);
                }

                Long balance = this.getNetBalance();

                walletBalLabel.setText("Bal: " + CommonMathsUtil.formatToOrdinaryViewable(balance));

                if (totalCredit < walletPayField.getCashValue()) {
                    NiceDialogInteractionManager.alertInfo("Customer Balance Not Enough To Carry Transaction");
                    return;
                }

            }
        }

        // With a real code the wallet amount must fit within the credit note's balance. Example: a
        // note balance of 2500 with 3000 entered stops the post.
        if (walletPayField.getCashValue() > 0 && !noNoteCode) {
            Long noteBal = new CustomerCreditOperation.CalculateCodeWalletBalanceOperation(noteCode).operate();
            if (walletPayField.getCashValue() > noteBal) {
                NiceDialogInteractionManager.alertInfo("Credit Note Balance Not Enough To Carry Transaction");
                return;
            }
        }

        // The only place cancelled becomes false. Hiding the window hands control back, and the
        // caller can tell a post from a cancel through cancelAction.
        cancelled = false;
        parentUI.setVisible(false);
    }

	
	/**
     * Check Pay Field using numpad button.
     * @param e 
     * Invoked when an action occurs.
     */
    private void checkPadButtonActionPerformed(ActionEvent e) {
        // Unlocks the check field for typing; unlike cash and transfer, the keypad is not pointed
        // at it.
        checkPayField.setEnabled(true);
        checkPayField.setEditable(true);
        checkPayField.requestFocus();
    }

    private void mobilePayFieldFocusGained(java.awt.event.FocusEvent evt) {
	}

	private void mobilePayFieldFocusLost(java.awt.event.FocusEvent evt) {
	}

	private void mobilePaymentTypeComboActionPerformed(java.awt.event.ActionEvent evt) {
	}

	/**
     * Mobile Pay Field using numpad button.
     * @param e 
     * Invoked when an action occurs.
     */
    private void mobilePayButtonActionPerformed(ActionEvent e) {
		// Unlocks mobile money; the toggle's selected state is not consulted, so every press
		// unlocks the field.
		this.mobilePayField.setEnabled(true);
        this.mobilePayField.setEditable(true);
        this.mobilePayField.requestFocus();
		
	}

    /**
     * Forex Pay Field using numpad button.
     * @param e 
     * Invoked when an action occurs.
     */
    private void forexCashButtonActionPerformed(ActionEvent e) {
		// Unlocks forex entry; the currency recorded is whatever currencyChoice holds when
		// inputAfterSubmit runs.
		this.forexPayField.setEnabled(true);
        this.forexPayField.setEditable(true);
        this.forexPayField.requestFocus();
		
	}

    /**
     * Fired if currency choice item state changes (e.g. on user select).
	 * @param evt
     * Invoked when an item state changes.
     */
    private void currencyChoiceItemStateChanged(java.awt.event.ItemEvent evt) {
		Money newMoney = (Money) currencyChoice.getSelectedItem();
		UIContext.get().getSalesCurrency();
	}

    /**
     * Currency drop down selection action.
	 * @param evt
     * Invoked when an action occurs.
	 */
    private void currencyChoiceActionPerformed(java.awt.event.ActionEvent evt) {
		this.currencyChoiceItemStateChanged(null);
	}

    /**
     * Cash Pay Field use of the enter key.
     * @param arg0 
     * Invoked when an action occurs.
     */
    private void cashPayFieldActionPerformed(java.awt.event.ActionEvent arg0) {
		// Enter in the cash, first card, second card, transfer and check fields routes here to the
		// post handler. The forex, wallet, gift, loyalty and mobile fields have no Enter listener,
		// and Enter in oPayField does nothing.
		this.postPaymentButtonActionPerformed(arg0);
	}

    /**
     * Use of the enter key.
	 * @param arg0
     * Invoked when an action occurs.
     */
    private void posPayFieldActionPerformed(java.awt.event.ActionEvent arg0) {
		this.postPaymentButtonActionPerformed(arg0);
	}
	
    /**
     * Same Enter shortcut for the second card field, so the post checks apply whichever of these
     * fields holds focus.
     */
    private void pos2PayFieldActionPerformed(java.awt.event.ActionEvent arg0) {
		this.postPaymentButtonActionPerformed(arg0);
	}

    /**
     * Use of the enter key.
     * @param arg0 
     * Invoked when an action occurs.
     */
    private void transferPayFieldActionPerformed(java.awt.event.ActionEvent arg0) {
		this.postPaymentButtonActionPerformed(arg0);
	}

    /**
     * Use the enter key.
	 * @param arg0
     * Invoked when an action occurs.
	 */
    private void checkPayFieldActionPerformed(java.awt.event.ActionEvent arg0) {
		this.postPaymentButtonActionPerformed(arg0);
	}
	
    /**
     * Customer pay with loyalty using numpad button.
	 * @param evt
     * Invoked when an action occurs.
     */
    private void customerLoyaltyPayButtonActionPerformed(java.awt.event.ActionEvent evt) {
		// Reads the same reward-policy setting as the label code: under the default visit policy
		// the button does nothing, otherwise it unlocks the loyalty field.
		String algorithmCode = HADataBinder.get("admin.policy.reward.algorithm", "visits");
		boolean visitsonly = false;
		if (algorithmCode != null) {
			visitsonly = algorithmCode.equalsIgnoreCase("visits");
		}
		if (visitsonly) {
			return;
		}
		this.loyaltyPayField.setEnabled(true);
        this.loyaltyPayField.setEditable(true);
        this.loyaltyPayField.requestFocus();
    }

    private void loyaltyPayFieldFocusGained(java.awt.event.FocusEvent evt) {
	}

    private void loyaltyPayFieldFocusLost(java.awt.event.FocusEvent evt) {
	}

    /**
     * Selection action on customer prefix options.
	 * @param evt
     * Invoked when an action occurs.
	 */
    private void salutationComboActionPerformed(java.awt.event.ActionEvent evt) {
	}
    
    /**
     * Cash Pay Field using numpad button.
     * @param e 
     * Invoked when an action occurs.
     */
    private void cashPadButtonActionPerformed(ActionEvent e) {
        // Unlocks cash entry and points the keypad at the cash field.
        this.cashPayField.setEnabled(true);
        this.cashPayField.setEditable(true);
        this.cashPayField.requestFocus();
        this.embeddedNumPad1.setFieldInFocus(cashPayField);
    }

    
    /**
     * Hover over template code - no action taking place.
	 * @param evt
     * Invoked when the mouse enters a component.
     */
    private void payByQrCodePanelMouseEntered(java.awt.event.MouseEvent evt) {
    }
	
    /**
     * Capture mouse exit.
     * @param e 
     * Invoked when the mouse exits a component.
     */
    private void payByQrCodePanelMouseExited(java.awt.event.MouseEvent e) {
    }

	/**
	 * Request and response from the first terminal's direct flow; the second terminal's flow does
	 * not write these fields.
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
     * Get POS Payment with card.
     * 
     * @param evt
     *            the <code>ActionEvent</code> that signaled the event
     */
    private void eCardPayButtonActionPerformed(java.awt.event.ActionEvent evt) {
        // POS Pay 1. With no terminal selected it only shows the settings notice. For the one
        // provider code checked below it prefills the card field with the net balance and offers a
        // direct terminal connection or manual entry; any other provider just unlocks the field
        // for manual entry. The provider value must not be null.
        PaymentTermConfig terminal = (PaymentTermConfig) this.cardPaymentOptionCombo1.getSelectedItem();
        if (terminal != null) {
            if (terminal.getProvider().equalsIgnoreCase("UP-POS")) {
                // Example: 10000 due with 3000 cash and an empty card field prefills 7000.
                Long balance = this.getNetBalance();
                this.posPayField.setCashValue(balance);
                this.posPayField.requestFocus();
                this.embeddedNumPad1.setFieldInFocus(posPayField);
                boolean direct = NiceDialogInteractionManager.askQuestion(L.say("Connect directly to POS Terminal?", ""),
                        L.say("Connect to #1", terminal.getTerminalLabel()), L.say("Enter Manually", ""));
                if (direct) {
                    LINT license = UIContext.get().getLicense();
                    String storeId = license.getDataExId();
                    String comPort = terminal.getPortName();
                    Integer speed = terminal.getPortSpeed();
                    String requestId = CommonRandomNoUtils.getRandomUUID();
                    String serverAddress = CommonSystemProperties.getHostnameForDevice();
                    System.out.println("Sending at speed: " + speed + " and port: " + comPort);
                    // The request carries the amount twice: divided by 100 as a double for
                    // setAmount, and raw for setAmountInKobo. Example: a balance of 250000 sends
                    // 2500.0 and 250000.
                    Double nAmount = balance.doubleValue() / 100.0;
                    UserKeys cashier = this.getSellingStaff();
                    PaymentTermRequest request = new PaymentTermRequest();
                    request.setComport(comPort);
                    request.setBaudRate(speed);
                    request.setAmount(nAmount);
                    request.setCurrency("566");
                    // The cashier is the resolved selling staff, so an invoice's staff or the
                    // attendant combo decides whom the request names.
                    request.setCashierId(cashier.getStaffId());
                    request.setRequestId(requestId);
                    // The ECR id joins a fixed prefix, the store id from the license and the staff
                    // id; the web id below joins the store id and the random request id.
                    request.setEcrId("SH-" + storeId + "-" + cashier.getStaffId());
                    request.setAmountInKobo(balance);
                    // The sales reference serves as both audit and transaction number, tying the
                    // terminal record to the tracks built later.
                    request.setAuditNumber(transactId);
                    request.setTranNumber(transactId);
                    request.setTextMsg("StoreHarmony Invoice pay");
                    request.setTimeoutSeconds(60);
                    request.setRequestDate(new Date());
                    request.setSystemName(serverAddress);
                    request.setWebId(storeId + "-" + requestId);
                    request.setStoreId(UIContext.get().getLicenseId());
                    // Stored before saving, so posRequest holds the request even if the save
                    // fails.
                    this.setPosRequest(request);
                    Boolean termreqsaved = new DefaultSaveDataOperation(request).operate();
                    
                    NiceDialogInteractionManager ops = new NiceDialogInteractionManager();

                    // The terminal is driven only after the request was saved; a failed save ends
                    // the flow with no message and the field still holding the prefilled amount.
                    if (termreqsaved) {
                        UnifiedPaymentsPOSCommandPlug terminalInterface = new UnifiedPaymentsPOSCommandPlug(request, new POSPaymentResponseListener() {
                            @Override
                            public void onPOSPaymentResponse(String requestId, POSPaymentRequestType ctype, POSPaymentResponse response) {
                                // Success locks the button and field so the approved amount cannot
                                // be edited or charged again; the response is completed with sale,
                                // request and cashier details, kept in posResponse and saved.
                                if (response.isSuccess()) {
                                    eCardPayButton.setEnabled(false);
                                    posPayField.setEditable(false);
                                    posPayField.setEnabled(false);
                                    
                                    PaymentTermResponse payresp = response.asResponse();
                                    payresp.setPaymentSuccess(Boolean.TRUE);
                                    payresp.setSalesInvoiceNo(transactId);
                                    payresp.setResponseDate(new Date());
                                    payresp.setRequestDate(request.getRequestDate());
                                    payresp.setRequestEntryId(requestId);
                                    UserKeys cashier = getSellingStaff();
                                    payresp.setCashierPoint(serverAddress);
                                    payresp.setCashierId(cashier.getStaffId());
                                    payresp.setCashierName(cashier.getFullname());
                                    setPosResponse(payresp);
                                    new DefaultSaveDataOperation(payresp).operate();                                                                              
                                } else {
                                	// A declined or failed response reopens the field for manual
                                	// entry and is still saved, marked unsuccessful, so each
                                	// attempt leaves a record.
                                	posPayField.setEditable(true);
                                    posPayField.setEnabled(true);
                                    
                                    PaymentTermResponse payresp = response.asResponse();
                                    payresp.setPaymentSuccess(Boolean.FALSE);
                                    payresp.setSalesInvoiceNo(transactId);
                                    payresp.setResponseDate(new Date());
                                    payresp.setRequestDate(request.getRequestDate());
                                    payresp.setRequestEntryId(requestId);
                                    UserKeys cashier = getSellingStaff();
                                    payresp.setCashierPoint(serverAddress);
                                    payresp.setCashierId(cashier.getStaffId());
                                    payresp.setCashierName(cashier.getFullname());
                                    new DefaultSaveDataOperation(payresp).operate();
                                }
                            }
                        }, terminal);
                        ops.runProcessAndClose(terminalInterface, true);
                    }
                } else {
                    // Manual entry: the prefilled balance stays in the field and the cashier can
                    // edit it.
                    this.posPayField.setEnabled(true);
                    this.posPayField.setEditable(true);
                }

            } else {
                this.posPayField.setEnabled(true);
                this.posPayField.setEditable(true);
            }

        } else {
            NiceDialogInteractionManager.alertInfo(L.say("No Payment Terminal has been configured. Pls go to Settings...", ""));
        }
    }

    
    /**
     * Mouse entered pay by grcodepanel1.
     * @param e 
     * Invoked when the mouse enters a component.
     */
    private void payByQrCodePanel1MouseEntered(java.awt.event.MouseEvent e) {
    }
    
    /**
     * Mouse exit by grcodepanel1.
     * @param e 
     * Invoked when the mouse exits a component.
     */
	private void payByQrCodePanel1MouseExited(java.awt.event.MouseEvent e) {
	}
	

    /**
     * Get POS Payment with card for the second POS field.
     * @param evt 
     * Invoked when an action occurs.
     */
    
    private void eCardPayButton1ActionPerformed(java.awt.event.ActionEvent evt) {
        // POS Pay 2 mirrors POS Pay 1 against cardPaymentOptionCombo2 and pos2PayField, except
        // that neither the request nor the response is kept in posRequest or posResponse.
        PaymentTermConfig terminal = (PaymentTermConfig) this.cardPaymentOptionCombo2.getSelectedItem();
        if (terminal != null) {
            if (terminal.getProvider().equalsIgnoreCase("UP-POS")) {
                Long balance = this.getNetBalance();
                this.pos2PayField.setCashValue(balance);
                this.pos2PayField.requestFocus();
                this.embeddedNumPad1.setFieldInFocus(pos2PayField);
                boolean direct = NiceDialogInteractionManager.askQuestion(L.say("Connect directly to POS Terminal?", ""),
                        L.say("Connect to #1", terminal.getTerminalLabel()), L.say("Enter Manually", ""));
                if (direct) {
                    LINT license = UIContext.get().getLicense();
                    String storeId = license.getDataExId();
                    String comPort = terminal.getPortName();
                    Integer speed = terminal.getPortSpeed();
                    String requestId = CommonRandomNoUtils.getRandomUUID();
                    String serverAddress = CommonSystemProperties.getHostnameForDevice();
                    System.out.println("Sending at speed: " + speed + " and port: " + comPort);
                    Double nAmount = balance.doubleValue() / 100.0;
                    UserKeys cashier = this.getSellingStaff();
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
                    // Same save-before-send order as the first terminal: nothing is sent unless
                    // the request was saved.
                    Boolean termreqsaved = new DefaultSaveDataOperation(request).operate();
                    
                    NiceDialogInteractionManager ops = new NiceDialogInteractionManager();

                    if (termreqsaved) {
                        UnifiedPaymentsPOSCommandPlug terminalInterface = new UnifiedPaymentsPOSCommandPlug(request, new POSPaymentResponseListener() {
                            @Override
                            public void onPOSPaymentResponse(String requestId, POSPaymentRequestType ctype, POSPaymentResponse response) {
                                if (response.isSuccess()) {
                                    // Success locks POS Pay 2 and its field, failure reopens the
                                    // field, and both outcomes are saved with the sale and cashier
                                    // details.
                                    eCardPayButton1.setEnabled(false);
                                    pos2PayField.setEditable(false);
                                    pos2PayField.setEnabled(false);
                                    
                                    PaymentTermResponse payresp = response.asResponse();
                                    payresp.setPaymentSuccess(Boolean.TRUE);
                                    payresp.setSalesInvoiceNo(transactId);
                                    payresp.setResponseDate(new Date());
                                    payresp.setRequestDate(request.getRequestDate());
                                    payresp.setRequestEntryId(requestId);
                                    UserKeys cashier = getSellingStaff();
                                    payresp.setCashierPoint(serverAddress);
                                    payresp.setCashierId(cashier.getStaffId());
                                    payresp.setCashierName(cashier.getFullname());
                                    new DefaultSaveDataOperation(payresp).operate();                                                                              
                                } else {
                                	pos2PayField.setEditable(true);
                                    pos2PayField.setEnabled(true);
                                    
                                    PaymentTermResponse payresp = response.asResponse();
                                    payresp.setPaymentSuccess(Boolean.FALSE);
                                    payresp.setSalesInvoiceNo(transactId);
                                    payresp.setResponseDate(new Date());
                                    payresp.setRequestDate(request.getRequestDate());
                                    payresp.setRequestEntryId(requestId);
                                    UserKeys cashier = getSellingStaff();
                                    payresp.setCashierPoint(serverAddress);
                                    payresp.setCashierId(cashier.getStaffId());
                                    payresp.setCashierName(cashier.getFullname());
                                    new DefaultSaveDataOperation(payresp).operate();
                                }
                            }
                        }, terminal);
                        ops.runProcessAndClose(terminalInterface, true);
                    }
                } else {
                    this.pos2PayField.setEnabled(true);
                    this.pos2PayField.setEditable(true);
                }

            } else {
                this.pos2PayField.setEnabled(true);
                this.pos2PayField.setEditable(true);
            }

        } else {
            NiceDialogInteractionManager.alertInfo(L.say("No Payment Terminal has been configured. Pls go to Settings...", ""));
        }
    }

    /**
     * Mouse enter pay by qrcodepanel2.
     * @param e 
     * Invoked when the mouse enters a component.
     */
    private void payByQrCodePanel2MouseEntered(java.awt.event.MouseEvent e) {
	}
	
    /**
     * Mouse exit pay by qrcodepanel2.
     * @param e 
     * Invoked when the mouse exits a component.
     */
    private void payByQrCodePanel2MouseExited(java.awt.event.MouseEvent e) {
	}
	
    /**
     *  Mouse enter pay by qrcodepanel4.
     * @param e 
     * Invoked when the mouse enters a component.
     */
    private void payByQrCodePanel4MouseEntered(java.awt.event.MouseEvent e) {
	}
	
    /**
     * Mouse exit pay by qrcodepanel4.
     * @param e 
     * Invoked when the mouse exits a component.
     */
    private void payByQrCodePanel4MouseExited(java.awt.event.MouseEvent e) {
	}
	
    /**
     * Transfer Pay Field using numpad button.
     * @param e 
     * Invoked when an action occurs.
     */
    private void transferPayButtonActionPerformed(ActionEvent e) {
        // Unlocks transfer entry and points the keypad at it; posting will then require a
        // receiving account.
        this.transferPayField.setEnabled(true);
        this.transferPayField.setEditable(true);
        this.transferPayField.requestFocus();
        this.embeddedNumPad1.setFieldInFocus(transferPayField);
    }

    /**
     * Hover pay by qrcodepanel5.
     * @param e 
     * Invoked when the mouse enters a component.
     */
    private void payByQrCodePanel5MouseEntered(java.awt.event.MouseEvent e) {
    }
    
    /**
     * Exit hover pay by qrcodepanel5.
     * @param e 
     * Invoked when the mouse exits a component.
     */
    private void payByQrCodePanel5MouseExited(java.awt.event.MouseEvent e) {
    }
	
    /**
     * Add Mobile number using numpad button.
     * @param e 
     * Invoked when an action occurs.
     */
    private void addMobileNoButtonActionPerformed(ActionEvent e) {
        // Points the keypad at the customer ID field before focusing it; the field's own focus
        // handler does the same, so either route leaves the keypad on that field.
        this.embeddedNumPad1.setFieldInFocus(customerIDField);
        this.customerIDField.requestFocus();
    }

    
    /**
     * Hover mobile number set field panel.
     * @param e 
     * Invoked when the mouse enters a component.
     */
    private void mobileNoSetFieldPanelMouseEntered(java.awt.event.MouseEvent e) {
	}
	
    /**
     * Exit hover over mobile number set field panel.
     * @param e 
     * Invoked when the mouse exits a component.
     */
    private void mobileNoSetFieldPanelMouseExited(java.awt.event.MouseEvent e) {
	}
	
    /**
     * Update state for customer ID field.
	 * @param evt
     * Invoked when a component gains the keyboard focus.
     */
    private void customerIDFieldFocusGained(java.awt.event.FocusEvent evt) {
		this.embeddedNumPad1.setFieldInFocus(customerIDField);
	}
	
    /**
     * Hover pay by qrcodepanel7.
     * @param e 
     * Invoked when the mouse enters a component.
     */
    private void payByQrCodePanel7MouseEntered(java.awt.event.MouseEvent e) {
	}
	
    /**
     * Pay by qrcodepanel7 mouse exit
     * @param e 
     * Invoked when the mouse exits a component.
     */
    private void payByQrCodePanel7MouseExited(java.awt.event.MouseEvent e) {
	}
	
    /**
     * Customer Wallet Pay Field using numpad button.
     * @param e 
     * Invoked when an action occurs.
     */
    private void customerCreditPayButtonActionPerformed(ActionEvent e) {
        // Wallet pay is refused for staff accounts, judged against the selling staff, and
        // otherwise needs authentication under the balance-checkout role before the wallet field
        // opens.
        boolean isStaff = this.customer.isStaff(this.getSellingStaff());
        if (isStaff) {
            NiceDialogInteractionManager.alertInfo("Default accounts cannot carry wallet payments");
            return;
        }

        this.customerIDField.getText();
        boolean cando = UIContext.get().authenticateBeforeContinue("Authorize use of customer wallet", "ADMIN_checkout_sale_with_balance");
        if (cando) {
            CustomerCreditOperation.CalculateCustomerWalletBalanceOperation llbal = new CustomerCreditOperation.CalculateCustomerWalletBalanceOperation(this.customer.getId());
            // A null wallet total counts as zero. The label shows what would remain after the
            // amount already typed. Example: 8000 in the wallet with 3000 entered shows 5000.
            Long totalCredit = llbal.operate();
            if (totalCredit == null) {
                totalCredit = new Long(0L);
            }

            this.getNetBalance();
            this.walletBalLabel.setText("Wallet Bal: " + CommonMathsUtil.formatToOrdinaryViewable(totalCredit - this.walletPayField.getCashValue()));

            this.walletPayField.setEnabled(true);
            this.walletPayField.setEditable(true);
            this.walletPayField.requestFocus();
        }
    }

    
    /**
     * Gets focus.
	 * @param evt
     * Invoked when a component gains the keyboard focus.
     */
    private void giftCardCodeFieldFocusGained(java.awt.event.FocusEvent evt) {
		this.giftCardCodeField.selectAll();
	}
	
    /**
     * Gift card code field action.
	 * @param evt
     * Invoked when an action occurs.
	 */
    private void giftCardCodeFieldActionPerformed(java.awt.event.ActionEvent evt) {
		// The code is captured before the thread starts, so later typing does not change what is
		// validated.
		final String creditNoteCode = this.giftCardCodeField.getText();
		
		// Validation and balance lookups run on a new thread, and widget changes go back to the
		// event thread through invokeLater.
		Runnable eun = new Runnable() {
			@Override
			public void run() {
				GiftCardOperations.CheckGiftCardValid giftValidity = new GiftCardOperations.CheckGiftCardValid(creditNoteCode);
				Boolean valid = giftValidity.operate(); //true--->valid
				if (valid) { //un-expired
					CustomerCreditOperation.CalculateCodeWalletBalanceOperation llbal = new CustomerCreditOperation.CalculateCodeWalletBalanceOperation(creditNoteCode);
					Long llbalval = llbal.operate();
					System.out.println("balance: " + llbalval);
					// A positive balance unlocks the gift-card field with the whole balance
					// prefilled. Example: a 5000 card on a 3000 sale puts 5000 in the field,
					// giving 2000 change, which enables posting and makes getRefundMethod choose
					// credit on overpay.
					if (llbalval > 0) {//not used up
						final Long balance = llbalval;
						SwingUtilities.invokeLater(new Runnable() {
							@Override
							public void run() {
								// Drops the result if the code text changed while the lookup ran,
								// so an earlier card's balance cannot fill the field.
								if(!creditNoteCode.equals(giftCardCodeField.getText())) return;
								giftCardPayField.setEditable(true);
								giftCardPayField.setEnabled(true);
								giftCardPayField.setCashValue(balance);
							}
						});
					} else {
						// Used-up and invalid cards only raise a notice, shown from the background
						// thread, and the field stays locked.
						NiceDialogInteractionManager.alertInfo(L.say("Gift card used up", ""));
					}
				} else {
					NiceDialogInteractionManager.alertInfo(L.say("Invalid gift card. Check expiry date or registration", ""));
				}
			}
		};
		new Thread(eun).start();
	}

    /**
     * Fired if item state changes (e.g. on user select) for combo 2 card pay options.
	 * @param evt
     * Invoked when an action occurs.
     */
    private void cardPaymentOptionCombo2ActionPerformed(java.awt.event.ActionEvent evt) {
		//Do Nothing
	}
	
    /**
     * Fired if item state changes (e.g. on user select) for combo 1 card pay options.
     * @param evt
     * Invoked when an action occurs.
     */
    private void cardPaymentOptionCombo1ActionPerformed(java.awt.event.ActionEvent evt) {
		//Do Nothing
	}

    /**
     * Template code for hover over action.
     * @param e 
     * Invoked when the mouse enters a component.
     */
    private void payByQrCodePanel6MouseEntered(java.awt.event.MouseEvent e) {
    }
	
    /**
     * Template code for hover exit action.
     * @param e 
     * Invoked when the mouse exits a component.
     */
    private void payByQrCodePanel6MouseExited(java.awt.event.MouseEvent e) {
    }
    
    /**
     * Email receipt button action handler.
     * @param e 
     * Invoked when an action occurs.
     */
    private void emailReceiptButtonActionPerformed(ActionEvent e) {
        // Receipts go only to non-staff customers, judged against the selling staff. The HTML body
        // comes from printPack and the subject combines its transaction code with the license
        // account name; the address is the customer's stored email, not the emailField text. Both
        // customer and printPack must be set.
        boolean isStaff = this.customer.isStaff(this.getSellingStaff());
        if (isStaff) {
            NiceDialogInteractionManager.alertInfo("Email receipts can only be sent to registered customer accounts!");
            return;
        }

        SendEmailDirectActionPlug mreceipt = null;
        LINT license = UIContext.get().getLicense();

        StringBuilder emailrec = this.printPack.createHTMLReceiptData();
        mreceipt = new SendEmailDirectActionPlug(emailrec,
                L.say("Purchase Receipt #1 From #2", printPack.getTransactionCode(), license.getAccountName()),
                this.customer.getEmailAddress());

        NiceDialogInteractionManager ops = new NiceDialogInteractionManager();
        ops.runProcessAndClose(mreceipt, true);
    }

    @Override
    public void setParentUI(Window parent) {
        // Must be called before cancel or post is pressed, since both hide this window through it.
        this.parentUI = parent;
    }

    @Override
    public Fadable formPanel() {
        return this;
    }

    @Override
    public List<PaymentTrack> inputAfterSubmit() {
        // Rebuilds the tracks from the current field values on each call, in a fixed order: cash,
        // oPay, forex, first card, second card, transfer, mobile money, customer wallet, gift
        // card, credit note, loyalty. Each track built carries transactId as its tracking code, is
        // marked confirmed and does not wait for validity.
        paymentsTrackList.clear();
        if (cashPayField.getCashValue() > 0) {
            Long cashPaid = (cashPayField.getCashValue());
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
        
        // The oPay track carries an empty lodgement bank id.
        if (oPayField.getCashValue() > 0) {
                Long cashPaid = (oPayField.getCashValue());
                PaymentTrack t1 = new PaymentTrack();
                t1.setAmountValid(cashPaid);
                t1.setPaymentType(PaymentMethod.OPAY);
                t1.setTrackingCode(transactId);
                t1.setPaymentTypeInfo("OPAY");
                t1.setRemarks("OPAY Manual Pay");
                t1.setValidityDate(new Date());
                t1.setConfirmed(true);
                t1.setLodgmentBankId("");
                t1.setInvoiceTime(new Date());
                t1.setLodgementDate(new Date());
                t1.setLodgementTime(new Date());
                t1.setWaitForValidity(false);
                paymentsTrackList.add(t1);
        }
        
        if(forexPayField.getCashValue() > 0) //IS Forex Payment
        {
                PaymentTrack track = new PaymentTrack();
                Long totalCollected = forexPayField.getCashValue();
                track.setAmountValid(totalCollected);
                com.daldevex.data.utils.money.Money newMoney = (com.daldevex.data.utils.money.Money)currencyChoice.getSelectedItem();
                track.setPaymentType(PaymentMethod.FOREX);
                // The rate comes from a setting keyed by the currency code plus .exchange.rates,
                // defaulting to 1.0. The typed amount is stored unchanged as both amountValid and
                // actualValue, and the rate appears in the info, rates and remarks. Example: with
                // no rate setting the info reads the currency name followed by @1.0.
                Double rate = HADataBinder.getDouble(newMoney.getCcCode() + ".exchange.rates", Double.valueOf(1.0));
                track.setPaymentTypeInfo(newMoney.getName()+"@"+rate);
                // Each forex track gets a freshly generated id from generateKey(12).
                track.setPaymentTypeId(CommonRandomNoUtils.generateKey(12));
                track.setTrackingCode(transactId);
                track.setCurr(newMoney.getCcCode());
                track.setRates(rate);
                track.setActualValue(forexPayField.getCashValue());
                track.setConfirmed(true);
                track.setInvoiceTime(new Date());
                track.setLodgementDate(new Date());
                track.setLodgementTime(new Date());
                track.setRemarks(newMoney.getName() + " @" + rate + " per " + newMoney.getName());
                track.setValidityDate(new Date());
                track.setConfirmed(true);
                track.setWaitForValidity(false);

                paymentsTrackList.add(track);
            
        }
        if (posPayField.getCashValue() > 0) {
            /**
             * PAY FEE RATES
             */
            PaymentTermConfig term1 = (PaymentTermConfig) cardPaymentOptionCombo1.getSelectedItem();
            // When reached through posting, term1 is non-null because the post handler refused a
            // card amount without a terminal. Bank account, bank name and terminal id come from
            // the terminal config.
            String bankLodgementId = term1.getBankAccountNo();
            String bankName = term1.getBankName();
            String terminalId = term1.getTerminalId();
            Long cashPaid = (posPayField.getCashValue());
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
            // Other charges apply only strictly above the terminal's minimum cap. Example: with a
            // cap of 100000, a 100000 payment carries no charge and 100001 does.
            if (cashPaid > term1.getMinCapForCharges()) {
                t1.setBankCharges(term1.getOtherCharges());
            }
            // The process fee is the terminal cut rate taken as a percentage of the amount through
            // calculateXPercentageOfValueYDecimal; the rate itself is also kept on the track.
            Double chargesFee = CommonMathsUtil.calculateXPercentageOfValueYDecimal(term1.getTerminalCutRates().doubleValue(), cashPaid).doubleValue();
            t1.setProcessFees(chargesFee);
            t1.setRates(term1.getTerminalCutRates().doubleValue());

            paymentsTrackList.add(t1);
        }
        if (pos2PayField.getCashValue() > 0) {
            /**
             * PAY FEE RATES
             */
            PaymentTermConfig term2 = (PaymentTermConfig) cardPaymentOptionCombo2.getSelectedItem();
            String bankLodgementId = term2.getBankAccountNo();
            String bankName = term2.getBankName();
            String terminalId = term2.getTerminalId();
            Long cashPaid = (pos2PayField.getCashValue());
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
        if (transferPayField.getCashValue() > 0) {
            BankAccount bank = (BankAccount) transferBankCombo.getSelectedItem();
            // Starts from the terminal bank setting and is replaced by the selected account's
            // number, with its bank name, when an account is chosen; with none chosen the bank
            // name stays empty.
            String bankLodgementId = HADataBinder.get("def.pos.ecard.bankid", "");
            String bankName = "";
            if(bank != null)
            {
                bankLodgementId = bank.getAccountNo();
                bankName = bank.getBankName();
            }
          
            Long cashPaid = (transferPayField.getCashValue());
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
        if (mobilePayField.getCashValue() > 0) {

            Long cashPaid = (mobilePayField.getCashValue());
            PaymentTrack t1 = new PaymentTrack();
            t1.setAmountValid(cashPaid);
            t1.setPaymentType(PaymentMethod.MM);
            t1.setTrackingCode(transactId);
            t1.setPaymentTypeInfo(mobilePaymentTypeCombo.getSelectedItem() + "");
            t1.setRemarks(mobilePaymentTypeCombo.getSelectedItem() + "");
            t1.setValidityDate(new Date());
            t1.setInvoiceTime(new Date());
            t1.setConfirmed(true);
            t1.setLodgmentBankId(mobilePaymentTypeCombo.getSelectedItem() + "");
            t1.setLodgementDate(new Date());
            t1.setLodgementTime(new Date());
            t1.setWaitForValidity(false);
            paymentsTrackList.add(t1);
        }

        // Staff status is judged against the selling staff; the customer-wallet and loyalty tracks
        // are built only for non-staff customers.
        boolean isStaff = customer.isStaff(getSellingStaff());
        String cast = "Enter Wallet Credit Note...";
        if (!isStaff) {
            if((walletPayField.getCashValue() > 0 && (walletCreditNoteCodeField.getText().isEmpty() || walletCreditNoteCodeField.getText().equalsIgnoreCase(cast))))// no credit note code: pay from customer wallet
            {
                // The wallet is queried again here; if it no longer covers the amount, no wallet
                // track is added.
                Long creditBalance = (new CustomerCreditOperation.CalculateCustomerWalletBalanceOperation(customer.getId()).operate());
                if (creditBalance >= walletPayField.getCashValue()) {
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
            }

        }
        // The gift balance is looked up before the empty-code test. A track needs a non-empty
        // code, a positive card balance and an entered amount no larger than that balance; the
        // code serves as both payment info and payment id.
        String gcodenote = giftCardCodeField.getText();
        CustomerCreditOperation.CalculateCodeWalletBalanceOperation gllbal = new CustomerCreditOperation.CalculateCodeWalletBalanceOperation(gcodenote);
        Long gllbalval = gllbal.operate();
        if (!(gcodenote == null || gcodenote.isEmpty())) {
            if (gllbalval > 0) {
                if (giftCardPayField.getCashValue() <= gllbalval) {
                    PaymentTrack t1 = new PaymentTrack();
                    t1.setAmountValid(giftCardPayField.getCashValue());
                    t1.setPaymentType(PaymentMethod.GIFT_CARD);
                    t1.setTrackingCode(transactId);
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
            }
        }
        String codenote = walletCreditNoteCodeField.getText();
        // walletPayField feeds exactly one source: the customer wallet above when the code field
        // is empty or shows its placeholder, or this credit-note track otherwise. Example: a code
        // with a 4000 balance and 2500 entered adds a CREDIT_NOTE track for 2500.
        if (walletPayField.getCashValue() > 0 && !(walletCreditNoteCodeField.getText().isEmpty() || walletCreditNoteCodeField.getText().equalsIgnoreCase(cast))) // credit note code used
        {
            CustomerCreditOperation.CalculateCodeWalletBalanceOperation llbal = new CustomerCreditOperation.CalculateCodeWalletBalanceOperation(codenote);
            Long llbalval = llbal.operate();
            if (!(codenote == null || codenote.isEmpty())) {
                if (llbalval > 0 && walletPayField.getCashValue() <= llbalval) {
                    PaymentTrack t1 = new PaymentTrack();
                    t1.setAmountValid(walletPayField.getCashValue());
                    t1.setPaymentType(PaymentMethod.CREDIT_NOTE);
                    t1.setTrackingCode(transactId);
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
            }
        }

        if (!isStaff) {
            // The loyalty track records the customer's reference number as its payment info.
            if (loyaltyPayField.getCashValue() > 0) {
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
        // The returned list is the field itself, not a copy.
        return paymentsTrackList;
    }

    public PaymentTrack calculateChangeGiven() {
        Long.valueOf(amountPaidField.getCashValue());

        return null;
    }

    @Override
    public PaymentTrack harmonyGetCustomerBalanceTrack() {
        // A wallet-credit track kept apart from inputAfterSubmit's list, or null when no credit
        // applies. Example: 12000 due and 5000 in the wallet with wallet pay selected give a
        // CREDIT track of 5000.
        Long customerCreditApplied = harmonyComputeCustomerCreditApplied();
        if (customerCreditApplied == 0) {
            return null;
        }
        customerCreditPayTrack = new PaymentTrack();
        customerCreditPayTrack.setAmountValid((customerCreditApplied));
        if (customer != null) {
            customerCreditPayTrack.setPaymentTypeInfo(customer.getReferenceNo());
            customerCreditPayTrack.setTrackingCode(transactId);
        } else {
            customerCreditPayTrack.setPaymentTypeInfo("");
            customerCreditPayTrack.setTrackingCode("");
        }
        // Dates use invoiceDate, so an invoice checkout is dated at the invoice time rather than
        // now.
        customerCreditPayTrack.setLodgementDate(invoiceDate);
        customerCreditPayTrack.setLodgementTime(invoiceDate);
        customerCreditPayTrack.setPaymentType(PaymentMethod.CREDIT);
        customerCreditPayTrack.setConfirmed(true);
        customerCreditPayTrack.setValidityDate(invoiceDate);
        customerCreditPayTrack.setWaitForValidity(false);
        customerCreditPayTrack.setLodgmentBankId("");
        return customerCreditPayTrack;
    }

    @Override
    public Long getTotalReceivedAmount() {
        // A null amount is reported as zero.
        if (newlyReceivedAmount == null) {
            return 0L;
        }
        return newlyReceivedAmount;
    }

    @Override
    public boolean cancelAction() {
        // True unless the last exit was a successful post.
        return cancelled;
    }

    @Override
    public void resetPanel() {
        
    }

    @Override
    public void initResources(List<PaymentTrack> initModel) {
        
    }

    private void smsReceiptButtonActionPerformed(java.awt.event.ActionEvent evt) {
        // sendSMSWithTransactions reports success as a boolean, which picks the notice shown.
        boolean sent = printPack.sendSMSWithTransactions();
        if (!sent) {
            NiceDialogInteractionManager.alertInfo("SMS Receipt could not be sent!");
        } else {
            NiceDialogInteractionManager.alertInfo("SMS Receipt has been sent!");
        }
    }

    /**
     * Manager-key action behind the Set Discount Directly toggle. It asks to run on the AWT
     * thread, clears existing discounts and unlocks the discount field, whose Enter handler then
     * applies the typed amount.
     */
    @UIRole(roleName = KeyType.MANAGER_KEY, roleKeys = {"MANAGER_can_give_special_discount"})
    private final class AllowSpecialDiscountAcction extends HAExtendedUIPluginAction {

        public AllowSpecialDiscountAcction() {
            setRunInAwtThread(true);
        }

        @Override
        public void performAction(NiceDialogInteractionManager ops) {
            dmodel.resetDiscounts();
            discountField.setEnabled(true);
            discountField.setEditable(true);
        }
    }

    private void walletCreditNoteCodeFieldFocusGained(java.awt.event.FocusEvent evt) {

    }

    private void walletCreditNoteCodeFieldActionPerformed(java.awt.event.ActionEvent evt) {
        // Checks the credit note on a background thread with the gift-card validity operation.
        // When its balance is positive, walletPayField is unlocked with the whole note balance
        // prefilled and that balance shown on walletBalLabel. Invalid notes raise a notice; a note
        // with no balance left changes nothing and shows no notice.
        String creditNoteCode = walletCreditNoteCodeField.getText();
        Runnable eun = new Runnable() {
            @Override
            public void run() {
                Boolean valid = new GiftCardOperations.CheckGiftCardValid(creditNoteCode).operate();

                if (!valid) {
                    NiceDialogInteractionManager.alertInfo(L.say("Enter a proper credit note", ""));
                } else {
                    CustomerCreditOperation.CalculateCodeWalletBalanceOperation llbal = new CustomerCreditOperation.CalculateCodeWalletBalanceOperation(creditNoteCode);
                    final Long llbalval = llbal.operate();
                    if (llbalval > 0) {
                        SwingUtilities.invokeLater(new Runnable() {
                            @Override
                            public void run() {
                                // Ignores the result if the code text changed during the lookup.
                                if(!creditNoteCode.equals(walletCreditNoteCodeField.getText())) return;
                                walletBalLabel.setText("C/note Bal: " + CommonMathsUtil.formatToOrdinaryViewable(llbalval));
                                walletPayField.setEditable(true);
                                walletPayField.setEnabled(true);
                                walletPayField.setCashValue(llbalval);
                            }
                        });

                    }
                }

            }
        };
        new Thread(eun).start();
    }

    private void payByQrCodePanel8MouseEntered(java.awt.event.MouseEvent evt) {

    }

    private void payByQrCodePanel8MouseExited(java.awt.event.MouseEvent evt) {

    }

    private void giftCardPayButtonActionPerformed(java.awt.event.ActionEvent evt) {

    }

    private void oPayButtonActionPerformed(java.awt.event.ActionEvent evt) {
        // Entry is allowed only when a settlement bank account number is configured and a bank
        // account with that number exists; either miss raises a notice and leaves the field
        // locked.
        String bankLodgementId = HADataBinder.get("def.pos.enaira.bankid", "");
        if (bankLodgementId.isEmpty()) {
            NiceDialogInteractionManager.alertInfo(L.say("Please go to settings and add your eNaira settlement bank", ""));
            return;
        }

        BankAccount bank = (new ListLodgementBankAccountsOperation.LoadBankByAccountNumberOperation(bankLodgementId)).operate();
        if (bank == null) {
            NiceDialogInteractionManager.alertInfo(L.say("Please no bank account is available with the specified enaira account number. Go to bank accounts", ""));
            return;
        }
        oPayField.setEnabled(true);
        oPayField.setEditable(true);
        oPayField.requestFocus();
    }

    private void payByQrCodePanel9MouseEntered(java.awt.event.MouseEvent evt) {

    }

    private void payByQrCodePanel9MouseExited(java.awt.event.MouseEvent evt) {

    }

    private void oPayFieldFocusGained(java.awt.event.FocusEvent evt) {

    }

    private void oPayFieldFocusLost(java.awt.event.FocusEvent evt) {

    }

    private void oPayFieldActionPerformed(java.awt.event.ActionEvent evt) {

    }

    private void salesChannelComboActionPerformed(java.awt.event.ActionEvent evt) {

    }
}
