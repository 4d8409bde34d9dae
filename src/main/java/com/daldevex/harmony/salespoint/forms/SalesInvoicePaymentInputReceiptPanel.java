/*
 * Builds a Swing payment form that settles one sale: a new cart, extra payments on an earlier
 * sale, or the installments of a customer invoice, depending on which constructor runs. Every
 * public constructor ends in the private one, which loads the customer, wraps the cart items in
 * the FinalSalesBean held in salesInfo, builds the widgets and fills the summary labels. Amounts
 * reach salesInfo along two paths: typing into the per-method fields calls onCashInput, while the
 * payment dialog actions report tracks through onPaymentTrackInfo, which feeds
 * salesPaymentTrackList and computeTracks. The post button checks shop policy in
 * verifyTransactionDetails, turns the direct amounts into PaymentTrack objects when no dialog
 * tracks exist, and runs a SalesCompletionTransactionWrapperAction whose outcome comes back
 * through onSalesSuccessful. The updatingBalance flag, set by the earlier-sale constructors,
 * steers discounts, track remarks and which post operation is chosen.
 */
package com.daldevex.harmony.salespoint.forms;

import com.daldevex.data.utils.CommonDateUtils;
import com.daldevex.harmony.data.sales.FinalSalesBean;
import com.daldevex.harmony.data.sales.SalesPackBean;
import com.daldevex.harmony.dialogs.DataViewingComponent;
import com.daldevex.harmony.plugin.basicmodels.DataLayoutModel;
import com.daldevex.harmony.plugin.basicmodels.DataSummingLayoutModel;
import com.daldevex.harmony.plugin.customer.actions.CustomerAutoSalesBalancingModel;
import com.daldevex.harmony.resources.themes.labels.TGrayThemeSimplePanel;
import com.daldevex.harmony.resources.themes.panels.PlainThemePanel;
import com.daldevex.harmony.resources.themes.panels.Theme_282828_HarmonyPanel;
import com.daldevex.harmony.resources.themes.panels.Theme_F9F9F9_HarmonyPanel;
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
import com.daldevex.salespoint.entities.Customer;
import com.daldevex.salespoint.entities.CustomerInvoice;
import com.daldevex.salespoint.entities.PaymentTrack;
import com.daldevex.salespoint.entities.Sales;
import com.daldevex.salespoint.entities.SalesShippingInfo;
import com.daldevex.salespoint.entities.UserKeys;
import com.daldevex.salespoint.gui.desktop.components.inputs.EmbeddedDateRangeInputField;
import com.daldevex.salespoint.gui.desktop.components.inputs.FadeDecimalTextField;
import com.daldevex.salespoint.gui.desktop.components.inputs.FadeTextField;
import com.daldevex.salespoint.gui.desktop.components.inputs.UpperCaseFadeTextField;
import com.daldevex.salespoint.gui.desktop.components.tables.PlainWhiteEditableTablePanel;
import com.daldevex.salespoint.operations.sales.LoadShippingInfoForSalesOperation;
import com.daldevex.salespoint.operations.sales.SalesPostFeedback;
import com.michaelbaranov.microba.calendar.DatePicker;

import ha.lang.L;
import java.awt.Font;
import java.awt.Window;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSeparator;
import javax.swing.JTabbedPane;
import javax.swing.JToggleButton;
import javax.swing.JToolBar;
import com.daldevex.data.operations.Global;
import com.daldevex.data.operations.data.DefaultLoadByIdentityOperation;
import com.daldevex.data.operations.data.DefaultUpdateDataOperation;
import com.daldevex.data.utils.CommonMathsUtil;
import com.daldevex.data.utils.money.Money;
import com.daldevex.harmony.HADataBinder;
import com.daldevex.harmony.UIContext;
import com.daldevex.harmony.actions.dialogs.NiceDialogInteractionManager;
import com.daldevex.harmony.plugin.accounts.BankOnlyAccountListModel;
import com.daldevex.salespoint.entities.BankAccount;
import com.daldevex.salespoint.entities.PaymentMethod;
import com.daldevex.salespoint.operations.accounts.ListLodgementBankAccountsOperation;
import com.daldevex.salespoint.operations.customer.CustomerCreditOperation;
import com.daldevex.salespoint.operations.customer.ListSalesTaggedWithCustomerOperation;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.LinkedList;
import javax.swing.DefaultComboBoxModel;
import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;
import com.daldevex.data.utils.CommonDataUtils;
import com.daldevex.harmony.UIPropagationMode;
import com.daldevex.harmony.actions.HAExtendedUIPluginAction;
import com.daldevex.harmony.devices.printers.ReceiptPrintingJobInfo;
import com.daldevex.harmony.panels.Fadable;
import com.daldevex.salespoint.operations.sales.PostSalesOuput;
import java.awt.event.ActionEvent;
import com.daldevex.harmony.plugin.accounts.BankAccountListModel;
import com.daldevex.harmony.UIRole;
import com.daldevex.salespoint.entities.KeyType;
import com.daldevex.salespoint.gui.desktop.components.inputs.SimpleDateTimeInputField;
import com.daldevex.data.operations.data.AbstractReadDataOperation;
import com.daldevex.data.utils.CommonRandomNoUtils;
import com.daldevex.harmony.HarmonyActionExecutor;
import com.daldevex.harmony.data.HarmonySettings;
import com.daldevex.harmony.plugin.customer.CustomerAddressQuickTable;
import com.daldevex.harmony.salespoint.actions.MobileReceiptPublishPlug;
import com.daldevex.salespoint.operations.sales.CustomerRefundStrategy;
import com.daldevex.salespoint.operations.sales.PostSalesOperation;
import com.daldevex.salespoint.operations.sales.PostSalesOperationViaInvoice;
import java.awt.event.ItemEvent;
import com.daldevex.harmony.processplugs.datasync.DirectLiveSalesSyncPlug;
import com.daldevex.harmony.salespoint.models.SalesToReceiptModelPlug;
import com.daldevex.harmony.settings.HASettingsRegistry;
import java.awt.event.FocusEvent;
import java.awt.event.MouseEvent;
import java.text.DecimalFormat;

/**
 * Panel that takes payments for a sale. It is used for a new sale, for adding payments to an
 * earlier sale, and for posting invoice installments. Which mode applies depends on the
 * constructor used.
 *
 * Sales invoice posting form. The top is a header row with title, transaction number, date and a
 * cancel button. Below it sit the customer line, then the sales table with its search field and
 * after-sale toolbar. At the bottom is a price breakdown column next to a tabbed area for
 * payments, payment summary, shipping info and customer IOUs. initComponents builds the full
 * component tree.
 *
 * This panel shows the amount of an invoice together with the confirmed outgoing
 * items and takes the payment inputs for it.
 *
 * It also presents options to the cashier to cancel the invoice.
 *
 *
 * Panel that takes the payments of a sales invoice, applies discounts and prints the receipt.
 */
public class SalesInvoicePaymentInputReceiptPanel extends Theme_282828_HarmonyPanel
        implements PaymentFeedbackHelper,
        DataViewingComponent, CustomerSelectionListener, ActionListener,
        PaymentInformationListener, FadeDecimalTextField.CashInputFieldListener, PostSalesListener {

    /**
     * Version id used by Java serialization of this panel; changing it makes forms serialized with
     * the old value unreadable.
     */
    private static final long serialVersionUID = -4386493858264045276L;

    /**
   * The show headers field indicates is this table should show the headers or not.
   */
    private boolean showHeader;
    /**
   * Decide if we should be using a different tag icon instead of the dafault one for this panel
   */
    private boolean useTagIcon;
    /**
   * The model field holds data to be represented in the on screen / on printout table.
   */
    private ReceiptTableModel model;

    /** The total sales amount of recievable field holds the raw total sales on received */
    private Long totalSalesAmountRecievable;
    /**
   * The total sales discount field holds the total discount given to the customer for the sales done
   */
    private Long totalSalesDiscount;
    /**
     * Total taken from the per-method track lists by computeTracks. It starts at zero, and that
     * zero is the received amount the FinalSalesBean gets when the private constructor builds it.
     */
    private Long newlyReceivedAmount;
    /**
     * Amount paid before this panel opened. The private constructor copies it from the Sales
     * object, and the six-argument earlier-sale constructor recomputes it from confirmed tracks.
     * onSalesSuccessful picks its message from it: zero gives the new-sale text, anything else the
     * balance-update text.
     */
    private Long previousReceivedAmount;
    /**
     * True for the constructors that add payments to an existing sale. It stops onCashInput from
     * recalculating discounts, keeps the construction-time transaction date at posting, selects
     * the balance remarks on cash and wallet tracks, and makes the post button post against the
     * earlier sale's id.
     */
    private boolean updatingBalance;
    /**
     * Payments already recorded against the earlier sale. Only the six-argument earlier-sale
     * constructor fills it; the post button hands it to the completion action, and the receipt
     * button prints with it before a post has happened.
     */
    private final List<PaymentTrack> prevSalesPayTracks;
    /**
     * Payment summary rows for the Payment Summary tab, filled by the earlier-sale constructor or
     * created on demand in onCashInput. computeTracks builds its own local model instead of using
     * this one.
     */
    private DataSummingLayoutModel summModel;

    /**
     * Invoice whose installments this panel records; null for plain sales. When set on a new sale,
     * posting goes through PostSalesOperationViaInvoice and the Total Payment action applies the
     * invoice's discount percentage.
     */
    private CustomerInvoice invoice;
    /**
     * Receives a RESET notice when the cashier cancels and is registered on the completion action
     * at post time, so it should be set before the sell button is pressed.
     */
    private PostSalesListener postListener;
    /**
   * The sales transaction date field holds the date of posting the sale.
   */
    private Date salesTransactionDate;
    /** ! Number / ID of the transaction (Both a printout and internals */
    private String transactionNo;
    /**
     * Dialog actions, one per payment method. updateSalesInformationComponents and the reset
     * button recreate all six and register this panel as their tracker each time.
     */
    private CashPaymentAction cashPayAction;
    private CheckPaymentAction checkPayAction;
    private ECardPaymentTrackAction ecardPayAction;
    private CustomerCreditPaymentAction creditPayAction;
    private MobilePaymentTrackAction mmPayAction;
    private CashPaymentAction.ForexPaymentAction forexPayAction;
    /**
     * Table model for the Customer IOUs tab, built from the customer's sales that still carry a
     * balance.
     */
    private CustomerAutoSalesBalancingModel sModel;
    private Font labelfont;
    /** Indicates whether renderers should be ignored. */
    private boolean ignoreRenderer;
    /** The parent ui field. */
    private Window parentUI;
    /**
   * The sales information shown and printed by this panel.
   */
    private final FinalSalesBean salesInfo;
    /**
   * Indicates the feedback of posting the sales to the Database
   */
    private SalesPostFeedback postFeedback;

    /** The last sales transaction field holds a sales Bean after posting */
    private Sales lastSalesTransaction;
    /** Current user key to associate taransactions with the user */
    private UserKeys ukey;
    /**
     * Completion action created on each post. Once it reports success, onCashInput ignores further
     * input, and the receipt button prints through its receipt job instead of building a new one.
     */
    private SalesCompletionTransactionWrapperAction sellitems;

    /**
     * Set once the cashier back-dates the sale. A new sale without it is stamped with the current
     * time when posted.
     */
    private boolean dateUpdated;

    /**
     * Payment tracks the post button hands to the post operation. onPaymentTrackInfo replaces the
     * entries of one method at a time; the post button builds the list from the direct fields when
     * it is empty.
     */
    private List<PaymentTrack> salesPaymentTrackList;

    /**
     * First track of the last CASH report; getPreviousTracksForMethod adds it back to the cash
     * list whenever that list no longer contains it.
     */
    private PaymentTrack cashPayTrack;
    /**
     * First track of the last CREDIT report. The CREDIT total counts only this track's amount, not
     * the other entries of creditPayTracks.
     */
    private PaymentTrack customerCreditTrack;
    /**
     * Per-method track lists, each replaced as a whole by onPaymentTrackInfo and recreated empty
     * by updateSalesInformationComponents and the reset button. computeTracks totals these lists,
     * not salesPaymentTrackList.
     */
    private List<PaymentTrack> checkPayTracks;
    private List<PaymentTrack> eCardPayTracks;
    private List<PaymentTrack> mmPayTracks;
    private List<PaymentTrack> cashPayTracks;
    private List<PaymentTrack> creditPayTracks;
    private List<PaymentTrack> forexPayTracks;
    private JButton addForexValueButton;
    private FadeTextField addressInputField;
    private JToolBar afterSalesActionToolsbar;
    private JButton allPaidButton;
    private JLabel amountBalanceLabel;
    private JLabel amountPaidLabel1;
    private JLabel amountReceivedLabel;
    private JLabel amountReceivedLabel2;
    private JLabel balanceLabel;
    private JComboBox bankCheckLodgeCombo;
    private JButton cancelSalesButton;
    private JButton cashPadButton;
    /**
     * Change actually handed over. displaySummary subtracts it from the change due to show
     * Remaining Change, and the post button passes it to the post operation.
     */
    private FadeDecimalTextField changeGivenField;
    private JLabel changeLabel;
    private JButton checkPadButton;
    private JButton chooseCustomerButton;
    private JLabel couponLabel1;
    /**
     * Holds every Money value; choosing one other than the sales currency enables the forex field
     * and fills it with the converted unpaid balance.
     */
    private JComboBox currencyChoice;
    private JLabel custEmailAddressLabel;
    private JButton customOffButton;
    private JLabel customerAddressLabel;
    private JButton customerCreditPayButton;
    private JButton customerCreditPayButton1;
    private PlainThemePanel customerInfoPanel;
    private JLabel customerNameLabel;
    private JLabel customerTransDateLabel;
    private PlainWhiteEditableTablePanel customerUnclosedInvoices;
    private JLabel customerWalletBalLabel;
    private DatePicker dateOrderedField;
    private JLabel deliveryAddressInfoText;
    private JLabel deliveryAddressLabel;
    /**
     * Discount amount, or a percentage when Use As % is ticked. It starts locked and becomes
     * editable only through the special discount action.
     */
    private FadeDecimalTextField discountValueField;
    private JButton eCardPayButton;
    private FadeTextField emailInputField;
    /**
     * When ticked, an overpayment is posted with CREDIT_GIVEN_ON_OVERPAY instead of
     * CHANGE_GIVEN_ON_OVERPAY; its item handler refuses the tick for a staff customer.
     */
    private JCheckBox excessAsCreditCheck;
    private JButton fiveOffButton;
    private JButton giveDiscountButton;
    private JLabel grossShelfPriceLabel;
    private TGrayThemeSimplePanel invoiceRecordPanel;
    private PlainWhiteEditableTablePanel invoiceRefTableView;
    private JCheckBox jCheckBox1;
    private JLabel jLabel10;
    private JLabel jLabel11;
    private JLabel jLabel3;
    private JLabel jLabel4;
    private JSeparator jSeparator10;
    private JToolBar.Separator jSeparator23;
    private JToolBar.Separator jSeparator24;
    private JToolBar.Separator jSeparator25;
    private JToolBar.Separator jSeparator26;
    private JToolBar.Separator jSeparator5;
    private JToolBar.Separator jSeparator7;
    private JTabbedPane jTabbedPane1;
    private JToolBar jToolBar1;
    private JToolBar jToolBar2;
    private JToolBar jToolBar3;
    private JToolBar jToolBar4;
    private JToolBar jToolBar5;
    private JToolBar jToolBar6;
    private JComboBox jobAssignedToCombo;
    private EmbeddedDateRangeInputField jobCompletionDateField;
    private JLabel jobProcessDurLabel;
    private FadeTextField jobTrackingCodeField;
    private JLabel lastDateLabel;
    private JLabel lodgementBankLabel;
    private JButton mmPayButton;
    private JComboBox mobileMoneyOptionCombo;
    private JLabel mobileMoneyProviderLabel;
    private FadeTextField mobileNoInputField;
    private JButton mreceiptButton;
    private JLabel netTotalLabel;
    private TGrayThemeSimplePanel paymentInputPanel;
    private TGrayThemeSimplePanel paymentInputPanel1;
    private PlainWhiteEditableTablePanel paymentTrackTable;
    /**
     * Read-only total of the amount received. Code sets it from the direct fields, from the track
     * totals or from the Total Payment action, and onCashInput reads it back into salesInfo when
     * the payment or discount field reports.
     */
    private FadeDecimalTextField paymentValueField;
    private JComboBox posBankCombo;
    private JLabel posProviderLabel;
    private JButton postAsAnotherButton;
    private JLabel postingStaffLabel;
    private JLabel priceMinusTaxLabel;
    private JButton publishToWebButton;
    private JButton receiptButton1;
    private JLabel receivedPayLabel1;
    private JPanel receivedPaymentRecPanel;
    private JButton redoButton;
    private JButton resetDiscountsButton;
    private JButton resetPayButton;
    private JButton salesAsExcelButton;
    private PlainThemePanel salesBreakdownPanel;
    private JButton salesDateButton;
    private PlainWhiteEditableTablePanel salesReceiptTable;
    private UpperCaseFadeTextField searchStockField;
    private JButton sellButton1;
    private JButton sendEmailButton;
    private PlainWhiteEditableTablePanel shippingDetailsTable;
    private TGrayThemeSimplePanel tGrayThemeSimplePanel1;
    private TGrayThemeSimplePanel tGrayThemeSimplePanel2;
    private TGrayThemeSimplePanel tGrayThemeSimplePanel4;
    private JButton tenOffButton;
    private Theme_F9F9F9_HarmonyPanel theme_F9F9F9_HarmonyPanel1;
    private JToolBar toolkitpadbar;
    /**
     * Direct amount fields, one per payment method. Each registered field reports edits to
     * onCashInput, which adds them up into the received amount.
     */
    private FadeDecimalTextField totalCashField;
    private FadeDecimalTextField totalCheckField;
    private JLabel totalCostLabel2;
    private JLabel totalCostLabel4;
    private JLabel totalCostLabel6;
    private JLabel totalCostLabel7;
    private JLabel totalCostLabel8;
    private JLabel totalCostLabel9;
    private FadeDecimalTextField totalCustomerCreditField;
    private FadeDecimalTextField totalDebitCardField;
    private JLabel totalDiscountLabel;
    private FadeDecimalTextField totalForexValueField;
    private FadeDecimalTextField totalMobileMoneyField;
    private JLabel transactionNoLabel;
    private JToggleButton triggerRealtimeSearchButton;
    private JCheckBox usePercentageDiscountCheck;
    private JLabel vatLabel;
    /**
     * Set by onSalesSuccessful; the cancel button reads it to decide whether to undo item
     * discounts and send a RESET notice.
     */
    private boolean salesSuccessful;
    /**
     * Customer as loaded by id in the private constructor; the customer chooser and
     * onCustomerChanged replace it.
     */
    private Customer customer;

    /**
     * Sets the listener that is notified after a sales post completes.
     *
     * @param postListener the listener to notify
     */
    public void setPostSalesListener(PostSalesListener postListener) {
        this.postListener = postListener;
    }

    /**
     * Creates an empty panel with no sales items, a new customer and the current date.
     */
    public SalesInvoicePaymentInputReceiptPanel() {
        // Same as passing true to the boolean constructor.
        this(true);
    }

    /**
     * Creates an empty panel with no sales items, a new customer and the current date.
     */
    public SalesInvoicePaymentInputReceiptPanel(boolean header) {
        // Delegates to the new-sale constructor with an empty item map, an empty transaction
        // number, a new Customer and the current time.
        this(new HashMap<Long, SalesPackBean>(), "", new Customer(), new Date());
    }

    /**
     * Adds payments to a previous sale, optionally posting the payments of an invoice.
     */
    public SalesInvoicePaymentInputReceiptPanel(Map<Long, SalesPackBean> salesItems,
                                                Sales previous, Customer c, List<PaymentTrack> prevPayTracks, CustomerInvoice invoice,
                                                List<PaymentTrack> newTracks) {

        // Passes the earlier Sales as salesObj, so its cart number becomes the transaction number
        // and its total paid seeds previousReceivedAmount before this body recomputes that amount.
        this(salesItems, previous.getCartNumber(), c, new Date(), previous);
        // Hidden discount controls leave the earlier sale's discount as it is, and the customer
        // chooser is locked for the same sale.
        giveDiscountButton.setVisible(false);
        discountValueField.setVisible(false);
        chooseCustomerButton.setEnabled(false);

        // Switches onCashInput and the post button to the balance-update behaviour described at
        // the field.
        updatingBalance = Boolean.TRUE;
        usePercentageDiscountCheck.setVisible(false);
        lastDateLabel.setVisible(true);
        // Shows the earlier sale time as given; displaySummary, reached later through
        // updateSalesInformationComponents, rewrites this label with the current transaction date.
        lastDateLabel.setText("Last Transaction Date: " + previous.getSalesTime());
        sellButton1.setText(L.say("Post Payment Update", new String[]{""}));

        // Keeps the caller's tracks in the final list that the private constructor created.
        prevSalesPayTracks.addAll(prevPayTracks);

        // A zero balance means nothing is left to pay: posting and payment input are switched off,
        // while disableAfterSales enables the receipt, email, mobile, cloud and Excel buttons.
        if (previous.getBalance() == 0) {
            sellButton1.setEnabled(false);
            disableAfterSales();
            toolkitpadbar.setVisible(false);
            paymentValueField.setVisible(false);
            amountReceivedLabel.setVisible(false);
        }

        // Loads the shipping record of the earlier sale; a null result leaves the delivery text at
        // its '-' default and the shipping table unconfigured.
        SalesShippingInfo ship = new LoadShippingInfoForSalesOperation(previous).operate();

        if (ship != null) {
            // Joins full address, area, state and country with comma separators into one line of
            // text.
            deliveryAddressInfoText.setText(ship.getFullAddress() + ", "
                    + ship.getLga() + ", " + ship.getPstate()
                    + ", " + ship.getCountry());

            // One label/value row per shipping attribute, shown in the Shipping Info tab.
            DataLayoutModel blay = new DataLayoutModel(false);
            blay.addLabelInfo("Pickup Area Code", ship.getDroppointId());
            blay.addLabelInfo("Delivery Type", ship.getDeliveryType());
            blay.addLabelInfo("Booking Reference", ship.getDeliveryBookingId());
            blay.addLabelInfo("Provider Name", ship.getCompanyName());
            blay.addLabelInfo("Provider Contact Mobile", ship.getCompanyMobile());
            blay.addLabelInfo("Provider Contact Email", ship.getCompanyEmail());

            shippingDetailsTable.configureTable(false, true, blay);
        }

        // Enable Receipt Printing
        receiptButton1.setEnabled(true);

        // Populate the TABLE View
        summModel = new DataSummingLayoutModel();

        // Rows are numbered from 1. Tracks with zero or negative amount are skipped without using
        // a number. Confirmed tracks add to previousReceivedAmount and show as 'n: type';
        // unconfirmed ones show as 'n! type' with zero. Example: confirmed 500, unconfirmed 300
        // and a zero track give rows '1: ...' = 500 and '2! ...' = 0, and previousReceivedAmount =
        // 500.
        int i = 1;
        // Discards the amount seeded by the private constructor so that only confirmed tracks
        // count.
        previousReceivedAmount = new Long(0L);
        for (PaymentTrack track : prevPayTracks) {
            if (track.getAmountValid() <= 0) {
                // Those with Zero value do not count
                continue;
            }

            if (track.isConfirmed()) {
                previousReceivedAmount += track.getAmountValid();
                summModel.addLabelInfo((i++) + ": " + track.getPaymentType().getTypeName(), track.getAmountValid());
            } else {
                summModel.addLabelInfo((i++) + "! " + track.getPaymentType().getTypeName(), 00L);
            }
        }

        // Shows the earlier payments in the Payment Summary tab.
        paymentTrackTable.setTableTitle(L.say("Payments", new String[]{""}));
        paymentTrackTable.configureTable(false, true, summModel);

        // From here salesInfo's balance reflects only the confirmed earlier payments counted
        // above.
        salesInfo.setTotalAmountFromPreviousSales(previousReceivedAmount);

        // Order matters: updateSalesInformationComponents recreates the per-method lists and
        // payment actions, so postInvoicePayments must run after it for its tracks to land in the
        // new lists.
        model.updateMapOfOutGoingItems(salesInfo);
        model.updateTracks(prevPayTracks);
        updateSalesInformationComponents(salesInfo);

        // Post invoice installments if available
        this.invoice = invoice;
        // Installments are recorded only when an invoice is given; the four-argument earlier-sale
        // constructor passes null and an empty list.
        if (this.invoice != null) {
            postInvoicePayments(this.invoice, newTracks);
        }
    }

    /**
     * Adds payments to a previous sale.
     */
    public SalesInvoicePaymentInputReceiptPanel(Map<Long, SalesPackBean> salesItems,
                                                Sales previous, Customer c, List<PaymentTrack> prevPayTracks) {
        // Delegates with no invoice and no new tracks, so only the earlier tracks are listed.
        this(salesItems, previous, c, prevPayTracks, null, new ArrayList<PaymentTrack>());
        usePercentageDiscountCheck.setVisible(false);

    }

    /**
     * Adds the payment held by the given track to a previous sale.
     */
    public SalesInvoicePaymentInputReceiptPanel(Map<Long, SalesPackBean> salesItems,
                                                Sales previous, Customer c, PaymentTrack checkTrack) {

        // Like the six-argument earlier-sale constructor, but it records one extra payment track
        // instead of listing earlier tracks, and it loads no shipping info.
        this(salesItems, previous.getCartNumber(), c,
                new Date(), previous);
        giveDiscountButton.setVisible(false);
        discountValueField.setVisible(false);
        updatingBalance = Boolean.TRUE;
        chooseCustomerButton.setEnabled(false);
        usePercentageDiscountCheck.setVisible(false);
        lastDateLabel.setVisible(true);
        // CommonDateUtils formats the earlier sale time; displaySummary later overwrites this
        // label, as in the other earlier-sale constructor.
        lastDateLabel.setText("Date/Time: "
                + CommonDateUtils.formatDate4xLong(previous.getSalesTime()));
        sellButton1.setText(L.say("Post Payment Update", new String[]{""}));
        // A settled sale also disables the Total Payment button here, unlike the six-argument
        // constructor.
        if (previous.getBalance() == 0) {
            sellButton1.setEnabled(false);
            toolkitpadbar.setVisible(false);
            disableAfterSales();
            paymentValueField.setVisible(false);
            amountReceivedLabel.setVisible(false);
            allPaidButton.setEnabled(false);
        } else {
            amountReceivedLabel.setText(L.say("Added Payment", new String[]{""}));

            // Lets use the Track Value to Update the Individual track's value.
            Long nPay = new Long(0L);
            // A track already confirmed contributes nothing to the added payment; only an
            // unconfirmed track brings its stored amount. Example: an unconfirmed track of 2500
            // sets the field to 2500, a confirmed one leaves it at 0.
            if (!checkTrack.isConfirmed()) {
                // That is if it has not being confirmed.
                nPay = checkTrack.getAmountValid();   // The data value for post update amaount is stored in the track.
            }
            paymentValueField.setCashValue(nPay);
            // The track is then marked confirmed and no longer waiting for validity, so it is
            // posted as received money.
            checkTrack.setConfirmed(true);
            checkTrack.setWaitForValidity(false);
            // Added straight to the posting list while the per-method lists stay empty, so
            // computeTracks below totals zero and leaves the payment field at nPay.
            salesPaymentTrackList.add(checkTrack);      // To be posted as Payment Track for this sale/transaction.
            computeTracks();
        }
        // Recreates the per-method lists and actions and refreshes the summary;
        // salesPaymentTrackList, which already holds the track, is not touched.
        updateSalesInformationComponents(salesInfo);
    }


    /**
     * Lists the invoice reference and one row per installment in the Related Invoices table, and
     * feeds each track to onPaymentTrackInfo as a one-element list. Each call replaces earlier
     * tracks of the same method, so only the last installment of each method stays in
     * salesPaymentTrackList, while the table shows them all. Example: cash 200 then cash 300 give
     * rows 'Payment 1' = 200 and 'Payment 2' = 300 and a posting list holding the 300 track.
     */
    private void postInvoicePayments(CustomerInvoice invoice, List<PaymentTrack> invoiceTracks) {
        invoiceRefTableView.addString("Invoice No", invoice.getInvoiceReference());
        int payIndex = 0;
        for (PaymentTrack paymentTrack : invoiceTracks) {
            payIndex++;
            List<PaymentTrack> tt = new ArrayList<>();
            tt.add(paymentTrack);
            invoiceRefTableView.addCash("Payment " + payIndex, paymentTrack.getAmountValid());
            onPaymentTrackInfo(paymentTrack.getPaymentType(), tt);

        }

        // A closed invoice switches off payment input and posting; the tracks just recorded stay
        // in the lists.
        if (invoice.getInvoiceClosed()) {
            disableAfterSales();
        }

        // The table is built once, after every row was added.
        invoiceRefTableView.configureTable();

    }

    /**
     * Constructor to be used for Invoice Payment Processing.
     */
    public SalesInvoicePaymentInputReceiptPanel(Map<Long, SalesPackBean> salesItems,
                                                String transactionNo, Customer c, Date transDate, CustomerInvoice invoice, List<PaymentTrack> invoiceTracks) {
        // Builds a new-sale panel first, then stores the invoice and records its installment
        // tracks.
        this(salesItems, transactionNo, c, transDate);
        this.invoice = invoice;
        postInvoicePayments(invoice, invoiceTracks);

    }

    /**
     * Constructor for a new sale.
     *
     * @param salesItems map of all product items for which action is to be taken, hence rendered.
     */
    public SalesInvoicePaymentInputReceiptPanel(Map<Long, SalesPackBean> salesItems,
                                                String transactionNo, Customer c, Date transDate) {
        // A new Sales instance is passed as salesObj; it also stays in lastSalesTransaction until
        // a successful post replaces it.
        this(salesItems, transactionNo, c, transDate, new Sales());
    }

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

        this.newlyReceivedAmount = new Long(0);
        // Amount already paid on the sale; for the earlier-sale constructors this is the stored
        // sale's total, and both salesInfo and the receipt model are built with it.
        this.previousReceivedAmount = salesObj.getTotalAmountPaid();
        // Copies the map's values into a list; the FinalSalesBean and the discount sum below both
        // work on this list, in the order the map yields its values.
        List<SalesPackBean> mapOfOutgoingCartItems = new LinkedList<>();
        mapOfOutgoingCartItems.addAll(salesItemsMapFromGUI.values());
        Global.log(this, "mapOfOutgoingCartItems: " + mapOfOutgoingCartItems);
        showHeader = false;
        // Cashier used for staff checks, labels, receipts and as the posting user;
        // postAsAnotherButton and setSalesStaff can replace it.
        ukey = UIContext.get().loadCurrentUser();
        // Both lists are created here, before any constructor body can add to them.
        prevSalesPayTracks = new ArrayList<PaymentTrack>();
        salesPaymentTrackList = new ArrayList<PaymentTrack>();
        // Reloads the customer by the id of the selected one; the loaded object, not the argument,
        // is used from here on.
        customer = (Customer) new DefaultLoadByIdentityOperation(selectedCustomer.getId(), Customer.class).operate();
        // salesInfo holds the items and received amount that drive every summary figure; it starts
        // with a received amount of zero.
        salesInfo = new FinalSalesBean(mapOfOutgoingCartItems, newlyReceivedAmount);
        salesInfo.setTotalAmountFromPreviousSales(previousReceivedAmount);
        model = new ReceiptTableModel(salesItemsMapFromGUI, transactionNo, customer, transDate, previousReceivedAmount);
        model.updateMapOfOutGoingItems(salesInfo);
        // Every widget field is null until initComponents runs, so no widget may be touched above
        // this line.
        initComponents();
        // Direct payment fields get onCashInput as listener here; discountValueField gets it only
        // from the special discount action, and changeGivenField only while it has focus.
        paymentValueField.setCashInputListener(this);
        totalCashField.setCashInputListener(this);
        totalCheckField.setCashInputListener(this);
        totalForexValueField.setCashInputListener(this);
        totalDebitCardField.setCashInputListener(this);
        totalMobileMoneyField.setCashInputListener(this);
        totalCustomerCreditField.setCashInputListener(this);
        // Without a configured default check bank id the check amount field is disabled; the empty
        // string is the value returned when the key is missing.
        String checkBankId = HADataBinder.get("def.pos.check.bankid", "");
        if (checkBankId.isEmpty()) {
            totalCheckField.setEnabled(false);
        }
        // Same rule for card payments, using the default POS bank id.
        String posBankId = HADataBinder.get("def.pos.ecard.bankid", "");
        if (posBankId.isEmpty()) {
            totalDebitCardField.setEnabled(false);
        }
        // #1 in the text is replaced by the transaction number.
        transactionNoLabel.setText(L.say("Transaction No: #1", transactionNo));

        showCustomerInfo(customer);
        // Creates the payment actions and per-method lists and captures the gross and discount
        // totals used by the device display and getTotalOfSalesAmount.
        updateSalesInformationComponents(salesInfo);
        // Adds up the discounts already carried by the items. Example: items with discounts 100, 0
        // and 250 give 350.
        long totalDiscount = 0;
        for (SalesPackBean sbean : mapOfOutgoingCartItems) {
            totalDiscount += sbean.getTotalDiscount();
        }

        // A staff customer cannot pay from the wallet, so its field is neither editable nor
        // enabled.
        boolean isStaff = customer.isStaff(ukey);
        totalCustomerCreditField.setEditable(!isStaff);
        totalCustomerCreditField.setEnabled(!isStaff);

        discountValueField.setCashValue(totalDiscount);
        // The custom discount button's label comes from the promo.bulk.discount setting, 50 when
        // unset, cut to a whole number: 12.7 shows as '12% Off'.
        double promoDiscount = HADataBinder.getDouble("promo.bulk.discount", 50d);
        int percentOff = (int) promoDiscount;
        customOffButton.setText(percentOff + "% Off");

        // When items already carry discounts every discount trigger is disabled; the sum goes into
        // salesInfo in both cases, with false as the second argument here and true otherwise.
        if (totalDiscount > 0) {
            disableAllDiscountTriggers();
            salesInfo.setTotalDiscount(totalDiscount, false, 0, false);
        } else {
            salesInfo.setTotalDiscount(totalDiscount, true, 0, false);
        }

        displaySummary();

        // Pre-selects the POS bank whose account number matches the configured POS bank id; an
        // empty id leaves the combo's own selection.
        String posBankLodgementid = HADataBinder.get("def.pos.ecard.bankid", "");
        if (!posBankLodgementid.isEmpty()) {
            //use this id to search for the bank then try to row set
            ListLodgementBankAccountsOperation.LoadBankByAccountNumberOperation load = new ListLodgementBankAccountsOperation.LoadBankByAccountNumberOperation(posBankLodgementid);
            BankAccount defBank = load.operate();
            posBankCombo.setSelectedItem(defBank);
        }

        // Replaces the BankAccountListModel set in initComponents with the bank-only model.
        bankCheckLodgeCombo.setModel(new BankOnlyAccountListModel());
        HADataBinder.get("merchant.mobile.money.account", "");
        // With a configured provider the combo offers only that provider, already selected;
        // otherwise it shows only 'N/A'.
        String provider = HADataBinder.get("merchant.mobile.money.provider", "");
        if (!provider.isEmpty()) {
            mobileMoneyOptionCombo.setModel(new DefaultComboBoxModel<>(new String[]{provider}));
            mobileMoneyOptionCombo.setSelectedIndex(0);
        } else {
            mobileMoneyOptionCombo.setModel(new DefaultComboBoxModel<>(new String[]{"N/A"}));
        }
    }

    /**
     * Switches off the bulk, 5%, 10% and custom discount buttons together;
     * enableAllDiscountTriggers switches the same four on.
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
        // Once the completion action reports success, edits are logged and ignored, so amounts on
        // a posted sale stay as they were.
        if (sellitems != null && sellitems.getSalesSuccessful()) {
            Global.log(this, "Sales Completed Already...");
           return;
        }
        // Negative amounts are refused: an alert is shown and the field text goes back to '0'
        // without salesInfo being updated.
        if (amount < 0) {
            NiceDialogInteractionManager.alertInfo("Cannot be less than zero");
            caller.setText("0");
            return;
        }
        
        // Any direct payment field, or the change field, takes this branch; paymentValueField and
        // discountValueField take the else branch.
        if (caller == totalCashField || caller == totalCheckField || caller == totalDebitCardField || caller == totalMobileMoneyField || caller == totalCustomerCreditField || caller == totalForexValueField
                 || caller == changeGivenField) {
            long totalAmountReceived = 0;

            // Wallet payments count only for non-staff customers, and forex is converted to the
            // sales currency first. Example: cash 1000, card 500, forex 200 at rate 2 (converted
            // to 400) and wallet 300 give 2200 for a regular customer and 1900 for staff.
            boolean isStaff = customer.isStaff(ukey);
            if (summModel == null) {
                summModel = new DataSummingLayoutModel();
            }
            totalAmountReceived = totalCashField.getCashValue() + totalCheckField.getCashValue() + totalDebitCardField.getCashValue() + totalMobileMoneyField.getCashValue() + getConvertInfoValue(totalForexValueField.getCashValue()) + ((isStaff) ? 0 : totalCustomerCreditField.getCashValue());

            // Writes one summary row per method, with the raw wallet amount even for a staff
            // customer.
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
            // The forex row appears only when a currency is selected, and it shows the converted
            // amount.
            Money newMoney = (Money) currencyChoice.getSelectedItem();
            if (newMoney != null) {
                summModel.addLabelInfo(PaymentMethod.FOREX.getTypeName(),
                        getConvertInfoValue(totalForexValueField.getCashValue()));
            }

            // The total goes both into the read-only payment field and into salesInfo; this branch
            // does not call displaySummary.
            paymentTrackTable.configureTable(false, true, summModel);
            paymentValueField.setCashValue(totalAmountReceived);
            salesInfo.setAmountReceived(totalAmountReceived);

        } else {
            if (caller == changeGivenField) {
                excessAsCreditCheck.setSelected(true);
            }

            // Payment or discount field edits: the received amount is read again from the payment
            // field first.
            salesInfo.setAmountReceived(paymentValueField.getCashValue());
            // Discount recalculation runs only when auto discount is not cancelled and this is not
            // a balance update; with auto discount cancelled the summary is only refreshed.
            if (!salesInfo.isCancelAutoDiscount()) {
                if (!updatingBalance) {
                    Long discountValue = discountValueField.getCashValue();
                    float percentDiscount = discountValueField.getFloatValue();
                    boolean percentDiscountMode = usePercentageDiscountCheck.isSelected();
                    // A positive discount first refreshes the summary, then is applied only if the
                    // discount field is enabled and editable, which the special discount action
                    // arranges; otherwise the method returns with salesInfo's discount unchanged.
                    if (discountValue > 0) {
                        displaySummary(); //for reset...
                        if (!discountValueField.isEnabled()) {

                            return;
                        }
                        if (!discountValueField.isEditable()) {
                            return;
                        }

                        salesInfo.setTotalDiscount(discountValue, true, percentDiscount, percentDiscountMode);
                    } else {
                        // Zero clears the discount while passing the current percentage and mode
                        // through.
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
     * Used by the 5%, 10% and custom buttons. It clears the cancel-auto-discount flag, asks
     * CommonMathsUtil for the discount of that percentage on the gross aggregate, stores it as a
     * percentage discount and refreshes the summary.
     */
    private void giveBulkPromoDiscount(float discountPercent) {

        salesInfo.setCancelAutoDiscount(false);
        Long discountValue = CommonMathsUtil.calculateXPercentageOfValueNegative(discountPercent, salesInfo.getSalesAggregate());

        salesInfo.setTotalDiscount(discountValue, true, discountPercent, true);
        displaySummary();
    }

    /**
     * Converts an amount entered in the selected foreign currency into the sales currency by
     * multiplying it with the configured rate.
     */
    private Long getConvertInfoValue(Long balanceAmount) {
        try {
            Object forexObject = currencyChoice.getSelectedItem();
            Money newMoney = (Money) forexObject;
            Money money = UIContext.get().getSalesCurrency();
            // No selection, or the sales currency itself, returns the amount unchanged; Money
            // values are compared by identity, which holds for enum constants.
            if (newMoney == null || newMoney == money) {
                return balanceAmount;
            }
            // The rate is read from the setting '<currency code>.exchange.rates', defaulting to
            // 1.0, and a rate of exactly 1.0 also returns the amount as is.
            Double rate = HADataBinder.getDouble(newMoney.getCcCode() + ".exchange.rates", 1.0);
            if (rate == 1.0) {
                return balanceAmount;
            }
            // The result keeps two decimal places of the converted value. For example, 12345 at
            // rate 2.5 gives 308.625, which rounds HALF_UP to 308.63 and is returned as 30863.
            BigDecimal scaledValue = new BigDecimal(balanceAmount);
            scaledValue = scaledValue.multiply(new BigDecimal(rate));
            scaledValue = scaledValue.divide(BigDecimal.valueOf(100), 12, RoundingMode.HALF_EVEN);
            return scaledValue.setScale(2, RoundingMode.HALF_UP).movePointRight(2).longValue();
        } catch (Exception e) {
            // Any failure is logged and converts to zero, which drops the forex part from totals
            // instead of stopping the caller.
            Global.log(this, e);
        }
        return (long) 0;
    }

    /**
     * The item table is configured only here, so the host must call this for the cart lines to
     * show; the table listener added here does nothing on changes.
     */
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
     * Resets the per-method track lists and payment actions, which drops any tracks those lists
     * held; salesPaymentTrackList is left as it is. It then captures the gross aggregate and total
     * discount and refreshes the summary.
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

        // These two totals are read at this moment; later discount changes do not reach them until
        // this method runs again.
        totalSalesAmountRecievable = salesBean.getSalesAggregate();
        totalSalesDiscount = salesBean.getTotalDiscountGiven();
        displaySummary();
    }

    /**
     * Fills name, address, mobile and email from the customer; for a non-staff customer it also
     * looks up wallet and debt and loads the IOU tab.
     */
    private void showCustomerInfo(final Customer customerToShow) {
        customerNameLabel.setText(L.say("Customer Name: #1 ", customerToShow.getCustomerName()));
        addressInputField.setText(L.say("#1", customerToShow.getDeliveryAddress()));
        mobileNoInputField.setText(L.say("#1", customerToShow.getMobilePhone()));
        emailInputField.setText(L.say("#1", customerToShow.getEmailAddress()));
        //Check if user is staff then no need to show
        boolean isStaff = customerToShow.isStaff(ukey);
        // For a staff customer the wallet label and IOU tab keep whatever they showed before.
        if (!isStaff) {
            Long totalCredit = new CustomerCreditOperation.CalculateCustomerWalletBalanceOperation(customerToShow.getId()).operate();

            // A missing wallet balance is shown as zero.
            if (totalCredit == null) {
                totalCredit = new Long(0);
            }
            // Debt is shown negated: a debt of 5000 is formatted from -5000, while the wallet
            // amount shows as returned.
            Long totalDebit = 0l - new CustomerCreditOperation.CalculateCustomerDebtOperation(customerToShow).operate();
            Money currency = UIContext.get().getSalesCurrency();
            customerWalletBalLabel.setText(L.sayInPlainHTML("Balance: #1#2, Wallet: #3#4", currency.getName(), CommonMathsUtil.formatToOrdinaryViewable(totalDebit), currency.getName(), CommonMathsUtil.formatToOrdinaryViewable(totalCredit)));

            openInvoiceProfile(customerToShow);
        }
    }

    /**
     * Lists the customer's sales with an unpaid balance; with none, the Customer IOUs tab keeps
     * its previous contents.
     */
    private void openInvoiceProfile(final Customer customerToProfile) {
        List<Sales> pendingForCustomer = new ListSalesTaggedWithCustomerOperation.ListUnbalancedSalesForCustomerOperation(customerToProfile).operate();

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
     * Copies the edited email, address and mobile into the customer and saves it. The post and
     * email buttons call it first, so these edits are stored even when the post operation later
     * reports an error.
     */
    private void updateCustomer() {
        customer.setEmailAddress(emailInputField.getText());
        customer.setDeliveryAddress(addressInputField.getText());
        customer.setMobilePhone(mobileNoInputField.getText());
        new DefaultUpdateDataOperation(customer).operate();

    }

  /**
   * This method if supplied with the sales (data) will display the information in the form
   */
  private void displaySummary() {
    // Every amount below is shown with the sales currency's name in front of it.
    Money currency = UIContext.get().getSalesCurrency();
    lastDateLabel.setText(L.say("Date/Time: #1",
        new String[]{CommonDataUtils.formatDate(salesTransactionDate, "yyyy/MM/dd HH:mm:ss")}));
    // Both received labels show the same salesInfo amount, one in the Payments tab and one in the
    // breakdown column.
    amountReceivedLabel.setText(L.sayInPlainHTML("Amount Received: #1#2", new Object[]{currency.getName(),
        CommonMathsUtil.formatToOrdinaryViewable(salesInfo.getAmountReceived())}));
    amountReceivedLabel2.setText(L.sayInPlainHTML("Amount Paid: #1#2", new Object[]{currency.getName(),
        CommonMathsUtil.formatToOrdinaryViewable(salesInfo.getAmountReceived())}));
    grossShelfPriceLabel.setText(L.sayInPlainHTML("Gross Price: #1#2",
        new Object[]{currency.getName(), CommonMathsUtil.formatToOrdinaryViewable(salesInfo.getSalesAggregate())}));
    netTotalLabel.setText(L.sayInPlainHTML("Net Price : #1#2", new Object[]{currency.getName(),
        CommonMathsUtil.formatToOrdinaryViewable(salesInfo.getBalanceAfterDiscount())}));
    // Net without tax is the net after discount minus the VAT total. Example: net 11500 with VAT
    // 1500 shows 10000.
    priceMinusTaxLabel.setText(L.sayInPlainHTML("Net Price without Tax: #1#2", new Object[]{currency.getName(),
        CommonMathsUtil.formatToOrdinaryViewable(Long.valueOf(salesInfo.getBalanceAfterDiscount() - salesInfo.getTotalVATOnSale()))}));
    totalDiscountLabel.setText(L.sayInPlainHTML("Sales Discount: #1#2", new Object[]{currency.getName(),
        CommonMathsUtil.formatToOrdinaryViewable(salesInfo.getTotalDiscountGiven())}));
    postingStaffLabel.setText(L.say("Cashier: #1", new String[]{ukey.getFullname()}));
    vatLabel.setText(L.say("Tax Total: #1#2", new String[]{currency.getName(),
        CommonMathsUtil.formatToOrdinaryViewable(salesInfo.getTotalVATOnSale())}));
    // A negative unpaid balance means change is due to the customer
    if (salesInfo.getBalanceUnpaidWithChange() < 0) {
      Long difToPay = Long.valueOf(0 - salesInfo.getBalanceUnpaidWithChange());
      if (!changeGivenField.isListening()) {
      }
      Long changeGiven = changeGivenField.getCashValue();
      amountBalanceLabel.setText(L.sayInPlainHTML("Change: #1#2", new Object[]{currency.getName(),
          CommonMathsUtil.formatToOrdinaryViewable(Long.valueOf(0 - salesInfo.getBalanceUnpaidWithChange()))}));
      balanceLabel.setText(L.sayInPlainHTML("Balance: #1#2", new Object[]{currency.getName(),
          CommonMathsUtil.formatToOrdinaryViewable(Long.valueOf(0L))}));
      // Example: if the unpaid balance comes back as -1000 and changeGiven is 600, Change shows
      // 1000, Balance shows 0 and Remaining Change shows 400.
      Long changeValue = 0 - salesInfo.getBalanceUnpaidWithChange() - changeGiven;
      changeLabel.setText(L.sayInPlainHTML("Remaining Change: #1#2", new Object[]{currency.getName(),
          CommonMathsUtil.formatToOrdinaryViewable(changeValue)}));
    } else {
      // A zero or positive balance shows in both balance labels and Remaining Change is zero.
      amountBalanceLabel.setText(L.sayInPlainHTML("Balance: #1#2", new Object[]{currency.getName(),
          CommonMathsUtil.formatToOrdinaryViewable(salesInfo.getBalanceUnpaidWithChange())}));

      balanceLabel.setText(L.sayInPlainHTML("Balance: #1#2", new Object[]{currency.getName(),
          CommonMathsUtil.formatToOrdinaryViewable(salesInfo.getBalanceUnpaidWithChange())}));
      changeLabel.setText(L.sayInPlainHTML("Remaining Change: #1#2",
          new Object[]{currency.getName(), CommonMathsUtil.formatToOrdinaryViewable(Long.valueOf(0L))}));
    }

    Boolean displayVAT = HADataBinder.getBool("accounting.sales.switchoffvat", Boolean.TRUE);
    if (displayVAT) {
    }

    // The customer display gets gross minus discount from the totals captured in
    // updateSalesInformationComponents; 12000 and 500 give 'Total: ' followed by 11500 formatted.
    String message = "Total: " + CommonMathsUtil.formatToViewable(Long.valueOf(totalSalesAmountRecievable - totalSalesDiscount));
    UIContext.get().propagateToUIListeners("com-device-plug", message, UIPropagationMode.COM_DEVICES_DISPLAY);

    // Pushes the current salesInfo into the receipt table model after every refresh.
    model.updateMapOfOutGoingItems(salesInfo);

  }

  public void onFade() {

  }

  @Override
  public void cleanUpResources() {
    // Empties the receipt model's table when the host releases this component.
    model.cleanTable();
  }

  @Override
  public void actionPerformed(ActionEvent e) {

    Date selectedDate = salesTransactionDate;
    model.setTransDate(selectedDate);
    model.setTransTime(selectedDate);
  }

  /**
   * Locks the form after a sale is settled: receipts, email, cloud and Excel are enabled; payment,
   * discount, date, staff and customer controls are disabled; the direct payment fields are
   * zeroed; and the cancel button becomes a close button.
   */
  private void disableAfterSales() {
    sendEmailButton.setEnabled(true);
    mreceiptButton.setEnabled(true);
    receiptButton1.setEnabled(true);
    publishToWebButton.setEnabled(true);
    salesAsExcelButton.setEnabled(true);
    sellButton1.setEnabled(false);
    paymentValueField.setEnabled(false);
    // Zeroes and disables every direct payment field, so their amounts disappear from view.
    resetDirectDisablePaymentInputs();
    discountValueField.setEnabled(false);
    redoButton.setEnabled(false);
    disableAllDiscountTriggers();
    cashPadButton.setEnabled(false);
    resetPayButton.setEnabled(false);
    postAsAnotherButton.setEnabled(false);
    salesDateButton.setEnabled(false);
    allPaidButton.setEnabled(false);
    chooseCustomerButton.setEnabled(false);
    toolkitpadbar.setVisible(false);
    cancelSalesButton.setText("Close Dialog");

  }

  /**
   * Same lock as disableAfterSales, but the direct payment fields are only disabled, so the
   * amounts used for the post stay visible after success.
   */
  private void disableAfterSalesWithoutFields() {
    sendEmailButton.setEnabled(true);
    mreceiptButton.setEnabled(true);
    receiptButton1.setEnabled(true);
    publishToWebButton.setEnabled(true);
    salesAsExcelButton.setEnabled(true);
    sellButton1.setEnabled(false);
    paymentValueField.setEnabled(false);
    totalCashField.setEnabled(false);
    totalCheckField.setEnabled(false);
    totalDebitCardField.setEnabled(false);
    totalMobileMoneyField.setEnabled(false);
    totalCustomerCreditField.setEnabled(false);
    totalForexValueField.setEnabled(false);
    discountValueField.setEnabled(false);
    redoButton.setEnabled(false);
    giveDiscountButton.setEnabled(false);
    cashPadButton.setEnabled(false);
    resetPayButton.setEnabled(false);
    postAsAnotherButton.setEnabled(false);
    salesDateButton.setEnabled(false);
    allPaidButton.setEnabled(false);
    chooseCustomerButton.setEnabled(false);
    toolkitpadbar.setVisible(false);
    cancelSalesButton.setText("Close Dialog");
    disableAllDiscountTriggers();
  }

  /**
   *
   * @return a useTagIcon
   */
  public boolean isUseTagIcon() {
    return useTagIcon;
  }

  /**
   *
   * @param useTagIcon a useTagIcon to set
   */
  public void setUseTagIcon(boolean useTagIcon) {
    this.useTagIcon = useTagIcon;
  }

  /**
   *
   * @return a labelfont
   */
  public Font getLabelfont() {
    return labelfont;
  }

  /**
   *
   * @param labelfont a labelfont to set
   */
  public void setLabelfont(Font labelfont) {
    this.labelfont = labelfont;
  }

  /**
   * 
   * @return a showHeader
   */
  public boolean isShowHeader() {
    return showHeader;
  }

  /**
   * 
   * @param showHeader a showHeader to set
   */
  public void setShowHeader(boolean showHeader) {
    this.showHeader = showHeader;
  }

  /**
   * 
   * @return a ignoreRenderer
   */
  public boolean isIgnoreRenderer() {
    return ignoreRenderer;
  }

  /**
   * 
   * @param ignoreRenderer a ignoreRenderer to set
   */
  public void setIgnoreRenderer(boolean ignoreRenderer) {
    this.ignoreRenderer = ignoreRenderer;
  }

  /**
   * Window hidden by the cancel and Edit Sales buttons; while it is null those buttons leave the
   * window shown.
   */
  @Override
  public void setParentUI(Window parentWindow) {
    this.parentUI = parentWindow;
  }

  @Override
  public Fadable formPanel() {
    return this;
  }

  @Override
  public void onTransactionElementsModified(Map<Long, SalesPackBean> modifiedMapOfOutGoingItems, Long totalAmountReceived) {

  }

  /**
   * Returns the gross aggregate captured by updateSalesInformationComponents, before discount.
   */
  @Override
  public Long getTotalOfSalesAmount() {
    return totalSalesAmountRecievable;
  }

  /**
   * Prints the receipt of a posted sale, or asks the user to post the transaction first.
   */
  private class PrintReceipt extends HAExtendedUIPluginAction {

    @Override
    public void performAction(NiceDialogInteractionManager ops) {

      if ((SalesInvoicePaymentInputReceiptPanel.this.postFeedback != null
          && SalesInvoicePaymentInputReceiptPanel.this.postFeedback == SalesPostFeedback.SUCCESS) || UIContext.get().isAdmin()
          || SalesInvoicePaymentInputReceiptPanel.this.lastSalesTransaction.getId() != null) {
        // The receipt is built from salesInfo with the panel's transaction number, date, customer
        // and cashier.
        PostSalesOuput pos = new PostSalesOuput(salesInfo);
        ReceiptPrintingJobInfo receiptJob = new ReceiptPrintingJobInfo(transactionNo, salesInfo.getOutgoingItemsList(), pos, salesTransactionDate, customer);
        receiptJob.setStaff(ukey);
        receiptJob.printReceiptShowOptions();
      } else {
        ops.notifyBeforeContinue(L.say("Please Post The Transaction Before Printing Receipt", new String[]{""}));
      }
    }
  }

    /**
     * Creates every widget, sets fonts, icons, texts and listeners, then nests GroupLayouts: this
     * panel holds tGrayThemeSimplePanel2, which holds tGrayThemeSimplePanel4, which stacks the
     * header, customer line, item area and the breakdown column beside the tabs. The private
     * constructor runs it once, before any widget is touched.
     */
    private void initComponents() {

        jToolBar5 = new javax.swing.JToolBar();
        allPaidButton = new javax.swing.JButton();
        paymentValueField = new com.daldevex.salespoint.gui.desktop.components.inputs.FadeDecimalTextField();
        customerAddressLabel = new javax.swing.JLabel();
        addressInputField = new com.daldevex.salespoint.gui.desktop.components.inputs.FadeTextField();
        mobileNoInputField = new com.daldevex.salespoint.gui.desktop.components.inputs.FadeTextField();
        customerTransDateLabel = new javax.swing.JLabel();
        custEmailAddressLabel = new javax.swing.JLabel();
        emailInputField = new com.daldevex.salespoint.gui.desktop.components.inputs.FadeTextField();
        invoiceRecordPanel = new com.daldevex.harmony.resources.themes.labels.TGrayThemeSimplePanel();
        invoiceRefTableView = new com.daldevex.salespoint.gui.desktop.components.tables.PlainWhiteEditableTablePanel();
        receivedPayLabel1 = new javax.swing.JLabel();
        toolkitpadbar = new javax.swing.JToolBar();
        cashPadButton = new javax.swing.JButton();
        jSeparator7 = new javax.swing.JToolBar.Separator();
        checkPadButton = new javax.swing.JButton();
        jSeparator5 = new javax.swing.JToolBar.Separator();
        eCardPayButton = new javax.swing.JButton();
        jSeparator23 = new javax.swing.JToolBar.Separator();
        customerCreditPayButton1 = new javax.swing.JButton();
        jSeparator24 = new javax.swing.JToolBar.Separator();
        mmPayButton = new javax.swing.JButton();
        jSeparator25 = new javax.swing.JToolBar.Separator();
        customerCreditPayButton = new javax.swing.JButton();
        jSeparator26 = new javax.swing.JToolBar.Separator();
        mobileMoneyProviderLabel = new javax.swing.JLabel();
        mobileMoneyOptionCombo = new javax.swing.JComboBox<>();
        dateOrderedField = new com.michaelbaranov.microba.calendar.DatePicker();
        jLabel10 = new javax.swing.JLabel();
        jobCompletionDateField = new com.daldevex.salespoint.gui.desktop.components.inputs.EmbeddedDateRangeInputField();
        jobProcessDurLabel = new javax.swing.JLabel();
        tGrayThemeSimplePanel2 = new com.daldevex.harmony.resources.themes.labels.TGrayThemeSimplePanel();
        tGrayThemeSimplePanel4 = new com.daldevex.harmony.resources.themes.labels.TGrayThemeSimplePanel();
        jLabel11 = new javax.swing.JLabel();
        jSeparator10 = new javax.swing.JSeparator();
        transactionNoLabel = new javax.swing.JLabel();
        tGrayThemeSimplePanel1 = new com.daldevex.harmony.resources.themes.labels.TGrayThemeSimplePanel();
        theme_F9F9F9_HarmonyPanel1 = new com.daldevex.harmony.resources.themes.panels.Theme_F9F9F9_HarmonyPanel();
        salesReceiptTable = new com.daldevex.salespoint.gui.desktop.components.tables.PlainWhiteEditableTablePanel();
        jToolBar6 = new javax.swing.JToolBar();
        triggerRealtimeSearchButton = new javax.swing.JToggleButton();
        searchStockField = new com.daldevex.salespoint.gui.desktop.components.inputs.UpperCaseFadeTextField();
        afterSalesActionToolsbar = new javax.swing.JToolBar();
        chooseCustomerButton = new javax.swing.JButton();
        sendEmailButton = new javax.swing.JButton();
        mreceiptButton = new javax.swing.JButton();
        publishToWebButton = new javax.swing.JButton();
        salesAsExcelButton = new javax.swing.JButton();
        receiptButton1 = new javax.swing.JButton();
        salesDateButton = new javax.swing.JButton();
        postAsAnotherButton = new javax.swing.JButton();
        customerInfoPanel = new com.daldevex.harmony.resources.themes.panels.PlainThemePanel();
        customerNameLabel = new javax.swing.JLabel();
        customerWalletBalLabel = new javax.swing.JLabel();
        salesBreakdownPanel = new com.daldevex.harmony.resources.themes.panels.PlainThemePanel();
        vatLabel = new javax.swing.JLabel();
        balanceLabel = new javax.swing.JLabel();
        netTotalLabel = new javax.swing.JLabel();
        postingStaffLabel = new javax.swing.JLabel();
        amountReceivedLabel2 = new javax.swing.JLabel();
        jToolBar4 = new javax.swing.JToolBar();
        giveDiscountButton = new javax.swing.JButton();
        discountValueField = new com.daldevex.salespoint.gui.desktop.components.inputs.FadeDecimalTextField();
        usePercentageDiscountCheck = new javax.swing.JCheckBox();
        totalDiscountLabel = new javax.swing.JLabel();
        jToolBar1 = new javax.swing.JToolBar();
        fiveOffButton = new javax.swing.JButton();
        tenOffButton = new javax.swing.JButton();
        customOffButton = new javax.swing.JButton();
        resetDiscountsButton = new javax.swing.JButton();
        priceMinusTaxLabel = new javax.swing.JLabel();
        redoButton = new javax.swing.JButton();
        grossShelfPriceLabel = new javax.swing.JLabel();
        lastDateLabel = new javax.swing.JLabel();
        cancelSalesButton = new javax.swing.JButton();
        jTabbedPane1 = new javax.swing.JTabbedPane();
        receivedPaymentRecPanel = new javax.swing.JPanel();
        totalCostLabel2 = new javax.swing.JLabel();
        totalCashField = new com.daldevex.salespoint.gui.desktop.components.inputs.FadeDecimalTextField();
        totalCostLabel4 = new javax.swing.JLabel();
        totalDebitCardField = new com.daldevex.salespoint.gui.desktop.components.inputs.FadeDecimalTextField();
        totalCostLabel6 = new javax.swing.JLabel();
        totalCustomerCreditField = new com.daldevex.salespoint.gui.desktop.components.inputs.FadeDecimalTextField();
        totalCheckField = new com.daldevex.salespoint.gui.desktop.components.inputs.FadeDecimalTextField();
        totalMobileMoneyField = new com.daldevex.salespoint.gui.desktop.components.inputs.FadeDecimalTextField();
        totalCostLabel7 = new javax.swing.JLabel();
        totalCostLabel8 = new javax.swing.JLabel();
        amountReceivedLabel = new javax.swing.JLabel();
        amountBalanceLabel = new javax.swing.JLabel();
        excessAsCreditCheck = new javax.swing.JCheckBox();
        lodgementBankLabel = new javax.swing.JLabel();
        bankCheckLodgeCombo = new javax.swing.JComboBox<>();
        posBankCombo = new javax.swing.JComboBox<>();
        posProviderLabel = new javax.swing.JLabel();
        totalCostLabel9 = new javax.swing.JLabel();
        currencyChoice = new javax.swing.JComboBox<>();
        totalForexValueField = new com.daldevex.salespoint.gui.desktop.components.inputs.FadeDecimalTextField();
        jToolBar3 = new javax.swing.JToolBar();
        addForexValueButton = new javax.swing.JButton();
        resetPayButton = new javax.swing.JButton();
        couponLabel1 = new javax.swing.JLabel();
        changeGivenField = new com.daldevex.salespoint.gui.desktop.components.inputs.FadeDecimalTextField();
        changeLabel = new javax.swing.JLabel();
        jToolBar2 = new javax.swing.JToolBar();
        sellButton1 = new javax.swing.JButton();
        paymentInputPanel = new com.daldevex.harmony.resources.themes.labels.TGrayThemeSimplePanel();
        paymentTrackTable = new com.daldevex.salespoint.gui.desktop.components.tables.PlainWhiteEditableTablePanel();
        paymentInputPanel1 = new com.daldevex.harmony.resources.themes.labels.TGrayThemeSimplePanel();
        amountPaidLabel1 = new javax.swing.JLabel();
        jLabel3 = new javax.swing.JLabel();
        jobAssignedToCombo = new javax.swing.JComboBox<>();
        jCheckBox1 = new javax.swing.JCheckBox();
        jobTrackingCodeField = new com.daldevex.salespoint.gui.desktop.components.inputs.FadeTextField();
        shippingDetailsTable = new com.daldevex.salespoint.gui.desktop.components.tables.PlainWhiteEditableTablePanel();
        jLabel4 = new javax.swing.JLabel();
        deliveryAddressLabel = new javax.swing.JLabel();
        deliveryAddressInfoText = new javax.swing.JLabel();
        customerUnclosedInvoices = new com.daldevex.salespoint.gui.desktop.components.tables.PlainWhiteEditableTablePanel();

        jToolBar5.setBorder(null);
        jToolBar5.setFloatable(false);
        jToolBar5.setOpaque(false);

        // Total Payment runs AllPaidAction, also reached through the Alt+A mnemonic. Font style 1
        // here and below is Font.BOLD, style 0 is Font.PLAIN.
        allPaidButton.setAction(new AllPaidAction());
        allPaidButton.setBackground(new java.awt.Color(204, 204, 204));
        allPaidButton.setFont(new java.awt.Font("Helvetica Neue", 1, 14)); // NOI18N
        allPaidButton.setMnemonic('a');
        allPaidButton.setText("<html>Total Payment</html>");
        allPaidButton.setToolTipText("Click to Accept Exact Payment");
        jToolBar5.add(allPaidButton);

        // Only code sets this field; the cashier cannot type into it.
        paymentValueField.setEditable(false);
        paymentValueField.setEnabled(false);
        paymentValueField.setFont(new java.awt.Font("Tahoma", 1, 18));

        customerAddressLabel.setFont(new java.awt.Font("Helvetica Neue", 1, 14)); // NOI18N
        customerAddressLabel.setText("<html><p>Address:</p></html>");

        addressInputField.setFont(new java.awt.Font("Helvetica Neue", 0, 14)); // NOI18N

        mobileNoInputField.setFont(new java.awt.Font("Helvetica Neue", 0, 15)); // NOI18N

        customerTransDateLabel.setFont(new java.awt.Font("Helvetica Neue", 1, 14)); // NOI18N
        customerTransDateLabel.setText("<html><p>Mobile No:</p></html>");

        custEmailAddressLabel.setFont(new java.awt.Font("Helvetica Neue", 1, 14)); // NOI18N
        custEmailAddressLabel.setText("<html><p>Email:</p></html>");

        emailInputField.setFont(new java.awt.Font("Helvetica Neue", 0, 15)); // NOI18N

        receivedPayLabel1.setFont(new java.awt.Font("Helvetica Neue", 0, 14)); // NOI18N
        receivedPayLabel1.setText("Related Invoices");

        // Related Invoices box: the label spans the full width and the table is right-aligned at a
        // fixed width of 450.
        javax.swing.GroupLayout invoiceRecordPanelLayout = new javax.swing.GroupLayout(invoiceRecordPanel);
        invoiceRecordPanel.setLayout(invoiceRecordPanelLayout);
        invoiceRecordPanelLayout.setHorizontalGroup(
            invoiceRecordPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addComponent(receivedPayLabel1, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
            .addGroup(javax.swing.GroupLayout.Alignment.TRAILING, invoiceRecordPanelLayout.createSequentialGroup()
                .addGap(0, 0, Short.MAX_VALUE)
                .addComponent(invoiceRefTableView, javax.swing.GroupLayout.PREFERRED_SIZE, 450, javax.swing.GroupLayout.PREFERRED_SIZE))
        );
        invoiceRecordPanelLayout.setVerticalGroup(
            invoiceRecordPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(javax.swing.GroupLayout.Alignment.TRAILING, invoiceRecordPanelLayout.createSequentialGroup()
                .addComponent(receivedPayLabel1)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(invoiceRefTableView, javax.swing.GroupLayout.DEFAULT_SIZE, 65, Short.MAX_VALUE))
        );

        // Toolbar of payment dialog buttons; disableAfterSales and disableAfterSalesWithoutFields
        // hide it.
        toolkitpadbar.setFloatable(false);
        toolkitpadbar.setRollover(true);
        toolkitpadbar.setOpaque(false);

        cashPadButton.setFont(new java.awt.Font("Tahoma", 1, 11)); // NOI18N
        // getResource returns null for a path that is not on the classpath, and new ImageIcon(URL)
        // throws NullPointerException on null. A missing or renamed image under
        // /com/daldevex/harmony/resources/images/files therefore stops the whole form from
        // being built. This holds for every icon in this method. The leading slash makes each path
        // absolute from the classpath root, not relative to this class's package.
        cashPadButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/cashonly16.png"))); // NOI18N
        cashPadButton.setText("Add Cash Notes");
        cashPadButton.setFocusable(false);
        cashPadButton.setHorizontalTextPosition(javax.swing.SwingConstants.RIGHT);
        cashPadButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                // Each payment button hands off to a private handler below, which runs the
                // matching payment action.
                cashPadButtonActionPerformed(evt);
            }
        });
        toolkitpadbar.add(cashPadButton);
        toolkitpadbar.add(jSeparator7);

        checkPadButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/pay_check16.png"))); // NOI18N
        checkPadButton.setText("Add Check Pay");
        checkPadButton.setFocusable(false);
        checkPadButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                checkPadButtonActionPerformed(evt);
            }
        });
        toolkitpadbar.add(checkPadButton);
        toolkitpadbar.add(jSeparator5);

        eCardPayButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/pos16.png"))); // NOI18N
        eCardPayButton.setText("Add POS Card Pay");
        eCardPayButton.setFocusable(false);
        eCardPayButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                eCardPayButtonActionPerformed(evt);
            }
        });
        toolkitpadbar.add(eCardPayButton);
        toolkitpadbar.add(jSeparator23);

        customerCreditPayButton1.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/dollar16.png"))); // NOI18N
        customerCreditPayButton1.setText("Add Forex Pay");
        customerCreditPayButton1.setToolTipText("Foreign Currency Payment Entry");
        customerCreditPayButton1.setFocusable(false);
        // The Add Forex Pay button runs forexPayAction through
        // customerCreditPayButton1ActionPerformed.
        customerCreditPayButton1.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                customerCreditPayButton1ActionPerformed(evt);
            }
        });
        toolkitpadbar.add(customerCreditPayButton1);
        toolkitpadbar.add(jSeparator24);

        mmPayButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/mobile_pay16.png"))); // NOI18N
        mmPayButton.setText("Add Mobile Money");
        mmPayButton.setFocusable(false);
        mmPayButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                mmPayButtonActionPerformed(evt);
            }
        });
        toolkitpadbar.add(mmPayButton);
        toolkitpadbar.add(jSeparator25);

        customerCreditPayButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/audit16.png"))); // NOI18N
        customerCreditPayButton.setText("Customer Credit Pay");
        customerCreditPayButton.setFocusable(false);
        customerCreditPayButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                customerCreditPayButtonActionPerformed(evt);
            }
        });
        toolkitpadbar.add(customerCreditPayButton);
        toolkitpadbar.add(jSeparator26);

        mobileMoneyProviderLabel.setFont(new java.awt.Font("Helvetica Neue", 0, 12)); // NOI18N
        mobileMoneyProviderLabel.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/mobile_pay16.png"))); // NOI18N
        mobileMoneyProviderLabel.setText("Choose ");

        mobileMoneyOptionCombo.setFont(new java.awt.Font("Helvetica Neue", 1, 12)); // NOI18N
        mobileMoneyOptionCombo.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0), 2));
        mobileMoneyOptionCombo.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                mobileMoneyOptionComboActionPerformed(evt);
            }
        });

        dateOrderedField.setBorder(javax.swing.BorderFactory.createEmptyBorder(1, 1, 1, 1));
        dateOrderedField.setEnabled(false);

        jLabel10.setFont(new java.awt.Font("Helvetica Neue", 0, 12)); // NOI18N
        jLabel10.setText("Job Delivery Date");

        jobCompletionDateField.setDefaultMetric("Days");
        jobCompletionDateField.setDefaultValue(new Integer(3));
        jobCompletionDateField.setEnabled(false);
        jobCompletionDateField.setMetric("Days");
        jobCompletionDateField.setName("admin.policy.order.warning.critical.duration"); // NOI18N

        jobProcessDurLabel.setFont(new java.awt.Font("Helvetica Neue", 0, 12)); // NOI18N
        jobProcessDurLabel.setHorizontalAlignment(javax.swing.SwingConstants.LEFT);
        jobProcessDurLabel.setText("Order Processing Duration");

        setApplyTranspenrencyPanel(false);
        setBorder(javax.swing.BorderFactory.createEmptyBorder(1, 1, 1, 1));
        setIgnoreAutoComponentSettings(true);
        setThemeKey("F9F9F9");

        tGrayThemeSimplePanel2.setOpaque(true);

        jLabel11.setFont(new java.awt.Font("Helvetica Neue", 1, 11)); // NOI18N
        jLabel11.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/invoice_flat32.png"))); // NOI18N
        jLabel11.setText("Sales Invoice Posting Form");

        jSeparator10.setOrientation(javax.swing.SwingConstants.VERTICAL);

        transactionNoLabel.setFont(new java.awt.Font("Helvetica Neue", 0, 12)); // NOI18N
        transactionNoLabel.setText("Transaction No:");

        tGrayThemeSimplePanel1.setBorder(javax.swing.BorderFactory.createEmptyBorder(1, 1, 1, 1));
        tGrayThemeSimplePanel1.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseClicked(java.awt.event.MouseEvent evt) {
                tGrayThemeSimplePanel1MouseClicked(evt);
            }
        });

        theme_F9F9F9_HarmonyPanel1.setApplyTranspenrencyPanel(false);
        theme_F9F9F9_HarmonyPanel1.setIgnoreAutoComponentSettings(true);

        jToolBar6.setFloatable(false);
        jToolBar6.setOpaque(false);

        triggerRealtimeSearchButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/search_real32flat.png"))); // NOI18N
        triggerRealtimeSearchButton.setToolTipText("Click To Search Stock In Realtime As You Type");
        triggerRealtimeSearchButton.setFocusable(false);
        triggerRealtimeSearchButton.setHorizontalTextPosition(javax.swing.SwingConstants.CENTER);
        triggerRealtimeSearchButton.setVerticalTextPosition(javax.swing.SwingConstants.BOTTOM);
        triggerRealtimeSearchButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                triggerRealtimeSearchButtonActionPerformed(evt);
            }
        });
        jToolBar6.add(triggerRealtimeSearchButton);

        searchStockField.setToolTipText("Type barcode");
        searchStockField.setFont(new java.awt.Font("Helvetica Neue", 1, 13)); // NOI18N

        // Search field and realtime toggle share one row; the item table below takes the remaining
        // height, with a preferred height of 140.
        javax.swing.GroupLayout theme_F9F9F9_HarmonyPanel1Layout = new javax.swing.GroupLayout(theme_F9F9F9_HarmonyPanel1);
        theme_F9F9F9_HarmonyPanel1.setLayout(theme_F9F9F9_HarmonyPanel1Layout);
        theme_F9F9F9_HarmonyPanel1Layout.setHorizontalGroup(
            theme_F9F9F9_HarmonyPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(theme_F9F9F9_HarmonyPanel1Layout.createSequentialGroup()
                .addComponent(searchStockField, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jToolBar6, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
            .addComponent(salesReceiptTable, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        );
        theme_F9F9F9_HarmonyPanel1Layout.setVerticalGroup(
            theme_F9F9F9_HarmonyPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(theme_F9F9F9_HarmonyPanel1Layout.createSequentialGroup()
                .addGroup(theme_F9F9F9_HarmonyPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING, false)
                    .addComponent(searchStockField, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(jToolBar6, javax.swing.GroupLayout.PREFERRED_SIZE, 25, javax.swing.GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(salesReceiptTable, javax.swing.GroupLayout.DEFAULT_SIZE, 140, Short.MAX_VALUE))
        );

        // After-sale toolbar: customer chooser, email, mobile receipt, cloud, Excel, print, back
        // date and change staff; the output buttons start disabled and are enabled after posting.
        afterSalesActionToolsbar.setFloatable(false);
        afterSalesActionToolsbar.setOpaque(false);

        chooseCustomerButton.setFont(new java.awt.Font("Helvetica Neue", 0, 11)); // NOI18N
        chooseCustomerButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/customer_search16.png"))); // NOI18N
        chooseCustomerButton.setText("Choose Customer");
        chooseCustomerButton.setToolTipText("Choose Customer That Owns Transaction");
        chooseCustomerButton.setFocusable(false);
        chooseCustomerButton.setHorizontalAlignment(javax.swing.SwingConstants.LEFT);
        chooseCustomerButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                chooseCustomerButtonActionPerformed(evt);
            }
        });
        afterSalesActionToolsbar.add(chooseCustomerButton);

        sendEmailButton.setFont(new java.awt.Font("Helvetica Neue", 0, 11)); // NOI18N
        sendEmailButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/email16.png"))); // NOI18N
        sendEmailButton.setText("Send Email Receipt");
        sendEmailButton.setEnabled(false);
        sendEmailButton.setFocusable(false);
        sendEmailButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                sendEmailButtonActionPerformed(evt);
            }
        });
        afterSalesActionToolsbar.add(sendEmailButton);

        mreceiptButton.setFont(new java.awt.Font("Helvetica Neue", 0, 11)); // NOI18N
        mreceiptButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/mobile_receipt16.png"))); // NOI18N
        mreceiptButton.setText("Send Mobile Receipt");
        mreceiptButton.setEnabled(false);
        mreceiptButton.setFocusable(false);
        mreceiptButton.setHorizontalAlignment(javax.swing.SwingConstants.LEFT);
        mreceiptButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                mreceiptButtonActionPerformed(evt);
            }
        });
        afterSalesActionToolsbar.add(mreceiptButton);

        publishToWebButton.setFont(new java.awt.Font("Helvetica Neue", 0, 11)); // NOI18N
        publishToWebButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/cloudon16.png"))); // NOI18N
        publishToWebButton.setText("Publish To Cloud");
        publishToWebButton.setEnabled(false);
        publishToWebButton.setFocusable(false);
        publishToWebButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                publishToWebButtonActionPerformed(evt);
            }
        });
        afterSalesActionToolsbar.add(publishToWebButton);

        salesAsExcelButton.setFont(new java.awt.Font("Helvetica Neue", 0, 11)); // NOI18N
        salesAsExcelButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/excel16.png"))); // NOI18N
        salesAsExcelButton.setText("To Excel");
        salesAsExcelButton.setEnabled(false);
        salesAsExcelButton.setFocusable(false);
        salesAsExcelButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                salesAsExcelButtonActionPerformed(evt);
            }
        });
        afterSalesActionToolsbar.add(salesAsExcelButton);

        receiptButton1.setFont(new java.awt.Font("Helvetica Neue", 0, 11)); // NOI18N
        receiptButton1.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/print16.png"))); // NOI18N
        receiptButton1.setText("Print Receipt");
        receiptButton1.setToolTipText("Send To Printer");
        receiptButton1.setEnabled(false);
        receiptButton1.setFocusable(false);
        receiptButton1.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                receiptButton1ActionPerformed(evt);
            }
        });
        afterSalesActionToolsbar.add(receiptButton1);

        // Back Date runs ChangeSalesDateAction, whose UIRole annotation ties it to the
        // MANAGER_can_backdate_sales key.
        salesDateButton.setAction(new ChangeSalesDateAction());
        salesDateButton.setFont(new java.awt.Font("Helvetica Neue", 0, 11)); // NOI18N
        salesDateButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/time16.png"))); // NOI18N
        salesDateButton.setText("Back Date");
        salesDateButton.setHorizontalAlignment(javax.swing.SwingConstants.LEFT);
        afterSalesActionToolsbar.add(salesDateButton);

        postAsAnotherButton.setFont(new java.awt.Font("Helvetica Neue", 0, 11)); // NOI18N
        postAsAnotherButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/man16.png"))); // NOI18N
        postAsAnotherButton.setText("Change Staff");
        postAsAnotherButton.setFocusable(false);
        postAsAnotherButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                postAsAnotherButtonActionPerformed(evt);
            }
        });
        afterSalesActionToolsbar.add(postAsAnotherButton);

        javax.swing.GroupLayout tGrayThemeSimplePanel1Layout = new javax.swing.GroupLayout(tGrayThemeSimplePanel1);
        tGrayThemeSimplePanel1.setLayout(tGrayThemeSimplePanel1Layout);
        // The after-sale toolbar sits above the search and item panel.
        tGrayThemeSimplePanel1Layout.setHorizontalGroup(
            tGrayThemeSimplePanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addComponent(theme_F9F9F9_HarmonyPanel1, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
            .addComponent(afterSalesActionToolsbar, javax.swing.GroupLayout.Alignment.TRAILING, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        );
        tGrayThemeSimplePanel1Layout.setVerticalGroup(
            tGrayThemeSimplePanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(tGrayThemeSimplePanel1Layout.createSequentialGroup()
                .addComponent(afterSalesActionToolsbar, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(theme_F9F9F9_HarmonyPanel1, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addGap(7, 7, 7))
        );

        customerInfoPanel.setIgnoreAutoComponentSettings(true);

        customerNameLabel.setFont(new java.awt.Font("Helvetica Neue", 1, 11)); // NOI18N
        customerNameLabel.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/customer24.png"))); // NOI18N
        customerNameLabel.setText("<html><p>Customer Name:</p></html>");

        customerWalletBalLabel.setFont(new java.awt.Font("Helvetica Neue", 1, 11)); // NOI18N
        customerWalletBalLabel.setForeground(new java.awt.Color(255, 0, 0));
        customerWalletBalLabel.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/customer_wallet24.png"))); // NOI18N
        customerWalletBalLabel.setText("<html><p>Wallet Balance: 0.00</p></html>");

        javax.swing.GroupLayout customerInfoPanelLayout = new javax.swing.GroupLayout(customerInfoPanel);
        customerInfoPanel.setLayout(customerInfoPanelLayout);
        // Customer line: name label, then the wallet label at a preferred width of 335.
        customerInfoPanelLayout.setHorizontalGroup(
            customerInfoPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(customerInfoPanelLayout.createSequentialGroup()
                .addComponent(customerNameLabel)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(customerWalletBalLabel, javax.swing.GroupLayout.PREFERRED_SIZE, 335, javax.swing.GroupLayout.PREFERRED_SIZE))
        );
        customerInfoPanelLayout.setVerticalGroup(
            customerInfoPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(customerInfoPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                .addComponent(customerNameLabel, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addComponent(customerWalletBalLabel, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
        );

        salesBreakdownPanel.setBorder(javax.swing.BorderFactory.createEmptyBorder(5, 8, 1, 1));
        salesBreakdownPanel.setIgnoreAutoComponentSettings(true);

        vatLabel.setFont(new java.awt.Font("Helvetica Neue", 1, 11)); // NOI18N
        vatLabel.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/equal16.png"))); // NOI18N
        vatLabel.setText("<html><p>Tax on Sale:</p></html>");

        balanceLabel.setFont(new java.awt.Font("Helvetica Neue", 1, 11)); // NOI18N
        balanceLabel.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/equal16.png"))); // NOI18N
        balanceLabel.setText("<html><p>Balance</p></html>");

        netTotalLabel.setFont(new java.awt.Font("Helvetica Neue", 1, 13)); // NOI18N
        netTotalLabel.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/equal16.png"))); // NOI18N
        netTotalLabel.setText("<html><p>Net Price + Tax</p></html>");

        postingStaffLabel.setFont(new java.awt.Font("Helvetica Neue", 0, 11)); // NOI18N
        postingStaffLabel.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/man16.png"))); // NOI18N
        postingStaffLabel.setText("Payment Accepted By:");

        amountReceivedLabel2.setFont(new java.awt.Font("Helvetica Neue", 1, 11)); // NOI18N
        amountReceivedLabel2.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/equal16.png"))); // NOI18N
        amountReceivedLabel2.setText("<html><p>Amount Paid</p></html>");

        jToolBar4.setBorder(null);
        jToolBar4.setFloatable(false);
        jToolBar4.setOpaque(false);

        // The bulk discount button runs AllowSpecialDiscountAcction; the extra listener below does
        // nothing.
        giveDiscountButton.setAction(new AllowSpecialDiscountAcction());
        giveDiscountButton.setBackground(new java.awt.Color(204, 204, 204));
        giveDiscountButton.setFont(new java.awt.Font("Helvetica Neue", 0, 11)); // NOI18N
        giveDiscountButton.setText("Use Bulk Discount");
        giveDiscountButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                giveDiscountButtonActionPerformed(evt);
            }
        });
        jToolBar4.add(giveDiscountButton);

        // The discount field starts locked; AllowSpecialDiscountAcction unlocks it.
        discountValueField.setEditable(false);
        discountValueField.setEnabled(false);
        discountValueField.setFont(new java.awt.Font("Tahoma", 1, 15));

        usePercentageDiscountCheck.setText("Use As %");
        usePercentageDiscountCheck.setEnabled(false);
        usePercentageDiscountCheck.addItemListener(new java.awt.event.ItemListener() {
            public void itemStateChanged(java.awt.event.ItemEvent evt) {
                usePercentageDiscountCheckItemStateChanged(evt);
            }
        });

        totalDiscountLabel.setFont(new java.awt.Font("Helvetica Neue", 1, 11)); // NOI18N
        totalDiscountLabel.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/equal16.png"))); // NOI18N
        totalDiscountLabel.setText("<html><p>Total Discount</p></html>");

        jToolBar1.setBorder(null);
        jToolBar1.setFloatable(false);
        jToolBar1.setOpaque(false);

        fiveOffButton.setFont(new java.awt.Font("Helvetica Neue", 0, 11)); // NOI18N
        fiveOffButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/spacer24.png"))); // NOI18N
        fiveOffButton.setText("5% Off");
        fiveOffButton.setFocusable(false);
        fiveOffButton.setHorizontalTextPosition(javax.swing.SwingConstants.CENTER);
        fiveOffButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                fiveOffButtonActionPerformed(evt);
            }
        });
        jToolBar1.add(fiveOffButton);

        tenOffButton.setFont(new java.awt.Font("Helvetica Neue", 0, 11)); // NOI18N
        tenOffButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/spacer24.png"))); // NOI18N
        tenOffButton.setText("10% Off");
        tenOffButton.setFocusable(false);
        tenOffButton.setHorizontalTextPosition(javax.swing.SwingConstants.CENTER);
        tenOffButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                tenOffButtonActionPerformed(evt);
            }
        });
        jToolBar1.add(tenOffButton);

        customOffButton.setFont(new java.awt.Font("Helvetica Neue", 0, 11)); // NOI18N
        customOffButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/spacer24.png"))); // NOI18N
        // The constructor replaces this text using the promo.bulk.discount setting.
        customOffButton.setText("50% Off");
        customOffButton.setFocusable(false);
        customOffButton.setHorizontalTextPosition(javax.swing.SwingConstants.CENTER);
        customOffButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                customOffButtonActionPerformed(evt);
            }
        });
        jToolBar1.add(customOffButton);

        // A click runs both ResetAllDiscountAcction and resetDiscountsButtonActionPerformed, so
        // item discounts are reset twice; only the action clears the field and refreshes the
        // summary.
        resetDiscountsButton.setAction(new ResetAllDiscountAcction());
        resetDiscountsButton.setFont(new java.awt.Font("Helvetica Neue", 0, 11)); // NOI18N
        resetDiscountsButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/spacer24.png"))); // NOI18N
        resetDiscountsButton.setText("Clear All Discounts");
        resetDiscountsButton.setFocusable(false);
        resetDiscountsButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                resetDiscountsButtonActionPerformed(evt);
            }
        });
        jToolBar1.add(resetDiscountsButton);

        priceMinusTaxLabel.setFont(new java.awt.Font("Helvetica Neue", 1, 11)); // NOI18N
        priceMinusTaxLabel.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/equal16.png"))); // NOI18N
        priceMinusTaxLabel.setText("<html><p>Net Price without Tax:</p></html>");

        redoButton.setFont(new java.awt.Font("Helvetica Neue", 0, 11)); // NOI18N
        redoButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/edit16.png"))); // NOI18N
        redoButton.setText("Edit Sales");
        redoButton.setToolTipText("Return To Sales Pont To Update Items");
        redoButton.setFocusable(false);
        redoButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                redoButtonActionPerformed(evt);
            }
        });

        grossShelfPriceLabel.setFont(new java.awt.Font("Helvetica Neue", 1, 11)); // NOI18N
        grossShelfPriceLabel.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/cartn16.png"))); // NOI18N
        grossShelfPriceLabel.setText("<html><p>Gross Price</p></html>");
        grossShelfPriceLabel.setBorder(javax.swing.BorderFactory.createEmptyBorder(1, 1, 4, 1));

        javax.swing.GroupLayout salesBreakdownPanelLayout = new javax.swing.GroupLayout(salesBreakdownPanel);
        salesBreakdownPanel.setLayout(salesBreakdownPanelLayout);
        // Breakdown column: discount controls on top, then the label stack, with Edit Sales at the
        // bottom.
        salesBreakdownPanelLayout.setHorizontalGroup(
            salesBreakdownPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(salesBreakdownPanelLayout.createSequentialGroup()
                .addGroup(salesBreakdownPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addComponent(jToolBar1, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addGroup(salesBreakdownPanelLayout.createSequentialGroup()
                        .addComponent(jToolBar4, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(discountValueField, javax.swing.GroupLayout.PREFERRED_SIZE, 121, javax.swing.GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                        .addComponent(usePercentageDiscountCheck, javax.swing.GroupLayout.DEFAULT_SIZE, 107, Short.MAX_VALUE))
                    .addComponent(netTotalLabel)
                    .addComponent(balanceLabel)
                    .addComponent(vatLabel)
                    .addComponent(amountReceivedLabel2)
                    .addComponent(totalDiscountLabel)
                    .addComponent(priceMinusTaxLabel)
                    .addComponent(postingStaffLabel, javax.swing.GroupLayout.Alignment.TRAILING, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addGroup(salesBreakdownPanelLayout.createSequentialGroup()
                        .addComponent(redoButton)
                        .addGap(0, 0, Short.MAX_VALUE))
                    .addComponent(grossShelfPriceLabel))
                .addContainerGap())
        );
        salesBreakdownPanelLayout.setVerticalGroup(
            salesBreakdownPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(salesBreakdownPanelLayout.createSequentialGroup()
                .addComponent(netTotalLabel, javax.swing.GroupLayout.PREFERRED_SIZE, 20, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addGap(7, 7, 7)
                .addGroup(salesBreakdownPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.CENTER)
                    .addComponent(jToolBar4, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(discountValueField, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(usePercentageDiscountCheck))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jToolBar1, javax.swing.GroupLayout.PREFERRED_SIZE, 28, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                .addComponent(totalDiscountLabel, javax.swing.GroupLayout.PREFERRED_SIZE, 20, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(grossShelfPriceLabel, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addGap(5, 5, 5)
                .addComponent(priceMinusTaxLabel, javax.swing.GroupLayout.PREFERRED_SIZE, 20, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(vatLabel, javax.swing.GroupLayout.PREFERRED_SIZE, 20, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(amountReceivedLabel2, javax.swing.GroupLayout.PREFERRED_SIZE, 20, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(balanceLabel, javax.swing.GroupLayout.PREFERRED_SIZE, 20, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(postingStaffLabel)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED, 30, Short.MAX_VALUE)
                .addComponent(redoButton)
                .addContainerGap())
        );

        lastDateLabel.setFont(new java.awt.Font("Helvetica Neue", 0, 12)); // NOI18N
        lastDateLabel.setText("Transaction Date:");

        cancelSalesButton.setFont(new java.awt.Font("Helvetica Neue", 1, 13)); // NOI18N
        cancelSalesButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/cancel16.png"))); // NOI18N
        cancelSalesButton.setText("Cancel Sales");
        cancelSalesButton.setFocusable(false);
        cancelSalesButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                cancelSalesButtonActionPerformed(evt);
            }
        });

        jTabbedPane1.setFont(new java.awt.Font("Helvetica Neue", 1, 11)); // NOI18N

        totalCostLabel2.setFont(new java.awt.Font("Helvetica Neue", 1, 12)); // NOI18N
        totalCostLabel2.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/cashonly16.png"))); // NOI18N
        totalCostLabel2.setText("Total Cash Received");

        totalCashField.setFont(new java.awt.Font("Helvetica Neue", 1, 13)); // NOI18N

        totalCostLabel4.setFont(new java.awt.Font("Helvetica Neue", 1, 11)); // NOI18N
        totalCostLabel4.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/pos16.png"))); // NOI18N
        totalCostLabel4.setText("POS Payment Amount");

        totalDebitCardField.setFont(new java.awt.Font("Helvetica Neue", 1, 13)); // NOI18N

        totalCostLabel6.setFont(new java.awt.Font("Helvetica Neue", 1, 11)); // NOI18N
        totalCostLabel6.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/expense16.png"))); // NOI18N
        totalCostLabel6.setText("Debit Customer Wallet");

        totalCustomerCreditField.setFont(new java.awt.Font("Helvetica Neue", 1, 13)); // NOI18N

        totalCheckField.setToolTipText("Total Confirmed Check or Direct Bank Credit via Online Transfer");
        totalCheckField.setFont(new java.awt.Font("Helvetica Neue", 1, 13)); // NOI18N

        totalMobileMoneyField.setFont(new java.awt.Font("Helvetica Neue", 1, 13)); // NOI18N

        totalCostLabel7.setFont(new java.awt.Font("Helvetica Neue", 0, 11)); // NOI18N
        totalCostLabel7.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/mobile_pay16.png"))); // NOI18N
        totalCostLabel7.setText("Mobile Payment Amount");

        totalCostLabel8.setFont(new java.awt.Font("Helvetica Neue", 1, 11)); // NOI18N
        totalCostLabel8.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/pay_check16.png"))); // NOI18N
        totalCostLabel8.setText("Check/eTransfer Amount");

        amountReceivedLabel.setFont(new java.awt.Font("Helvetica Neue", 1, 14)); // NOI18N
        amountReceivedLabel.setForeground(new java.awt.Color(255, 0, 51));
        amountReceivedLabel.setHorizontalAlignment(javax.swing.SwingConstants.TRAILING);
        amountReceivedLabel.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/sum16.png"))); // NOI18N
        amountReceivedLabel.setText("Amount Received");

        amountBalanceLabel.setFont(new java.awt.Font("Helvetica Neue", 1, 14)); // NOI18N
        amountBalanceLabel.setHorizontalAlignment(javax.swing.SwingConstants.TRAILING);
        amountBalanceLabel.setText("Balance");

        excessAsCreditCheck.setFont(new java.awt.Font("Helvetica Neue", 0, 11)); // NOI18N
        excessAsCreditCheck.setText("<html>Post Remaining<b>\"Change\"</b> To Customer Wallet</html>");
        excessAsCreditCheck.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        // Ticking is checked against the customer's staff status by the handler.
        excessAsCreditCheck.addItemListener(new java.awt.event.ItemListener() {
            public void itemStateChanged(java.awt.event.ItemEvent evt) {
                excessAsCreditCheckItemStateChanged(evt);
            }
        });

        lodgementBankLabel.setFont(new java.awt.Font("Helvetica Neue", 1, 11)); // NOI18N
        lodgementBankLabel.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/pay_check16.png"))); // NOI18N
        lodgementBankLabel.setText("Choose Check/Transfer Bank");

        bankCheckLodgeCombo.setFont(new java.awt.Font("Helvetica Neue", 1, 11)); // NOI18N
        // Replaced in the constructor by BankOnlyAccountListModel.
        bankCheckLodgeCombo.setModel(new BankAccountListModel());
        bankCheckLodgeCombo.setBorder(javax.swing.BorderFactory.createEmptyBorder(1, 1, 1, 1));
        bankCheckLodgeCombo.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                bankCheckLodgeComboActionPerformed(evt);
            }
        });

        posBankCombo.setFont(new java.awt.Font("Helvetica Neue", 1, 11)); // NOI18N
        posBankCombo.setModel(new BankOnlyAccountListModel());
        posBankCombo.setBorder(javax.swing.BorderFactory.createEmptyBorder(1, 1, 1, 1));
        posBankCombo.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                posBankComboActionPerformed(evt);
            }
        });

        posProviderLabel.setFont(new java.awt.Font("Helvetica Neue", 1, 11)); // NOI18N
        posProviderLabel.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/pos16.png"))); // NOI18N
        posProviderLabel.setText("Choose POS/Terminal Account");

        totalCostLabel9.setFont(new java.awt.Font("Helvetica Neue", 0, 11)); // NOI18N
        totalCostLabel9.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/dollar16.png"))); // NOI18N
        totalCostLabel9.setText("Forex Payment Amount");

        currencyChoice.setFont(new java.awt.Font("Tahoma", 1, 11)); // NOI18N
        // Lists every Money value; the selection drives the forex field.
        currencyChoice.setModel(new javax.swing.DefaultComboBoxModel<>(Money.values()));
        currencyChoice.setBorder(javax.swing.BorderFactory.createEmptyBorder(1, 1, 1, 1));
        // Both the item and action listeners call the same handler, so one change can run it more
        // than once; it reads only the current selection, so repeats give the same result.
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

        // Enabled only after a currency other than the sales currency is chosen.
        totalForexValueField.setEnabled(false);
        totalForexValueField.setFont(new java.awt.Font("Helvetica Neue", 1, 13)); // NOI18N

        jToolBar3.setBorder(null);
        jToolBar3.setFloatable(false);

        // Opens the forex rate settings through UpdateForexSettings; the listener below does
        // nothing.
        addForexValueButton.setAction(new UpdateForexSettings());
        addForexValueButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/more16.png"))); // NOI18N
        addForexValueButton.setToolTipText("Update Your Forex Prices Here");
        addForexValueButton.setFocusable(false);
        addForexValueButton.setHorizontalTextPosition(javax.swing.SwingConstants.CENTER);
        addForexValueButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                addForexValueButtonActionPerformed(evt);
            }
        });
        jToolBar3.add(addForexValueButton);

        resetPayButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/reload16.png"))); // NOI18N
        resetPayButton.setText("Reset Payments");
        resetPayButton.setFocusable(false);
        resetPayButton.setVerticalTextPosition(javax.swing.SwingConstants.BOTTOM);
        resetPayButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                resetPayButtonActionPerformed(evt);
            }
        });

        couponLabel1.setFont(new java.awt.Font("Helvetica Neue", 1, 11)); // NOI18N
        couponLabel1.setHorizontalAlignment(javax.swing.SwingConstants.TRAILING);
        couponLabel1.setText("Set Change Given (if different)");

        changeGivenField.setToolTipText("<html>Set if spliting change between wallet and cash</html>");
        changeGivenField.setFont(new java.awt.Font("Tahoma", 1, 13)); // NOI18N
        // Focus attaches the onCashInput listener and blur removes it, so this field reports edits
        // while the cashier is editing it.
        changeGivenField.addFocusListener(new java.awt.event.FocusAdapter() {
            public void focusGained(java.awt.event.FocusEvent evt) {
                changeGivenFieldFocusGained(evt);
            }
            public void focusLost(java.awt.event.FocusEvent evt) {
                changeGivenFieldFocusLost(evt);
            }
        });

        changeLabel.setFont(new java.awt.Font("Helvetica Neue", 1, 14)); // NOI18N
        changeLabel.setForeground(new java.awt.Color(255, 51, 0));
        changeLabel.setHorizontalAlignment(javax.swing.SwingConstants.TRAILING);
        changeLabel.setText("<html><p>Remaining Change</p></html>");

        jToolBar2.setBorder(null);
        jToolBar2.setFloatable(false);
        jToolBar2.setOpaque(false);

        sellButton1.setFont(new java.awt.Font("Helvetica Neue", 1, 13)); // NOI18N
        sellButton1.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/ok32.png"))); // NOI18N
        // Alt+P posts the sale through the mnemonic.
        sellButton1.setMnemonic('p');
        sellButton1.setText("Post Sales Now");
        sellButton1.setToolTipText("Sell Items And Print Receipt");
        sellButton1.setFocusable(false);
        sellButton1.setHorizontalAlignment(javax.swing.SwingConstants.LEFT);
        sellButton1.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                sellButton1ActionPerformed(evt);
            }
        });
        jToolBar2.add(sellButton1);

        // Payments tab: three columns of amount fields and bank choices, then the received and
        // balance labels, the change controls and the post button.
        javax.swing.GroupLayout receivedPaymentRecPanelLayout = new javax.swing.GroupLayout(receivedPaymentRecPanel);
        receivedPaymentRecPanel.setLayout(receivedPaymentRecPanelLayout);
        receivedPaymentRecPanelLayout.setHorizontalGroup(
            receivedPaymentRecPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(receivedPaymentRecPanelLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(receivedPaymentRecPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addGroup(javax.swing.GroupLayout.Alignment.TRAILING, receivedPaymentRecPanelLayout.createSequentialGroup()
                        .addGap(4, 4, 4)
                        .addGroup(receivedPaymentRecPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                            .addComponent(amountBalanceLabel, javax.swing.GroupLayout.DEFAULT_SIZE, 529, Short.MAX_VALUE)
                            .addComponent(amountReceivedLabel, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                            .addComponent(changeLabel))
                        .addContainerGap())
                    .addGroup(receivedPaymentRecPanelLayout.createSequentialGroup()
                        .addGroup(receivedPaymentRecPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                            .addComponent(totalCashField, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                            .addComponent(totalCustomerCreditField, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                            .addComponent(totalCostLabel6, javax.swing.GroupLayout.Alignment.TRAILING, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                            .addComponent(totalCostLabel2, javax.swing.GroupLayout.Alignment.TRAILING, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                            .addGroup(receivedPaymentRecPanelLayout.createSequentialGroup()
                                .addComponent(resetPayButton)
                                .addGap(0, 0, Short.MAX_VALUE)))
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addGroup(receivedPaymentRecPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.TRAILING)
                            .addComponent(totalCostLabel7, javax.swing.GroupLayout.Alignment.LEADING, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                            .addComponent(totalCostLabel4, javax.swing.GroupLayout.Alignment.LEADING, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                            .addComponent(totalCostLabel8, javax.swing.GroupLayout.Alignment.LEADING, javax.swing.GroupLayout.DEFAULT_SIZE, 168, Short.MAX_VALUE)
                            .addComponent(totalMobileMoneyField, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                            .addComponent(totalDebitCardField, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                            .addComponent(totalCheckField, javax.swing.GroupLayout.Alignment.LEADING, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addGroup(receivedPaymentRecPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.TRAILING)
                            .addComponent(lodgementBankLabel, javax.swing.GroupLayout.Alignment.LEADING, javax.swing.GroupLayout.DEFAULT_SIZE, 214, Short.MAX_VALUE)
                            .addComponent(bankCheckLodgeCombo, javax.swing.GroupLayout.Alignment.LEADING, 0, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                            .addComponent(posBankCombo, javax.swing.GroupLayout.Alignment.LEADING, 0, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                            .addComponent(totalCostLabel9, javax.swing.GroupLayout.Alignment.LEADING, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                            .addGroup(javax.swing.GroupLayout.Alignment.LEADING, receivedPaymentRecPanelLayout.createSequentialGroup()
                                .addComponent(currencyChoice, javax.swing.GroupLayout.PREFERRED_SIZE, 50, javax.swing.GroupLayout.PREFERRED_SIZE)
                                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                                .addComponent(totalForexValueField, javax.swing.GroupLayout.PREFERRED_SIZE, 100, javax.swing.GroupLayout.PREFERRED_SIZE)
                                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                                .addComponent(jToolBar3, javax.swing.GroupLayout.PREFERRED_SIZE, 34, javax.swing.GroupLayout.PREFERRED_SIZE))
                            .addComponent(posProviderLabel, javax.swing.GroupLayout.Alignment.LEADING, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                        .addGap(10, 10, 10)))
            )
            .addGroup(javax.swing.GroupLayout.Alignment.TRAILING, receivedPaymentRecPanelLayout.createSequentialGroup()
                .addGroup(receivedPaymentRecPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addGroup(javax.swing.GroupLayout.Alignment.TRAILING, receivedPaymentRecPanelLayout.createSequentialGroup()
                        .addContainerGap(385, Short.MAX_VALUE)
                        .addComponent(couponLabel1))
                    .addGroup(javax.swing.GroupLayout.Alignment.TRAILING, receivedPaymentRecPanelLayout.createSequentialGroup()
                        .addComponent(jToolBar2, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                        .addGroup(receivedPaymentRecPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                            .addComponent(excessAsCreditCheck, javax.swing.GroupLayout.Alignment.TRAILING, javax.swing.GroupLayout.PREFERRED_SIZE, 268, javax.swing.GroupLayout.PREFERRED_SIZE)
                            .addComponent(changeGivenField, javax.swing.GroupLayout.Alignment.TRAILING, javax.swing.GroupLayout.PREFERRED_SIZE, 177, javax.swing.GroupLayout.PREFERRED_SIZE))))
                .addGap(10, 10, 10))
        );
        receivedPaymentRecPanelLayout.setVerticalGroup(
            receivedPaymentRecPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(receivedPaymentRecPanelLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(receivedPaymentRecPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addComponent(totalCostLabel2)
                    .addComponent(totalCostLabel8)
                    .addComponent(lodgementBankLabel))
                .addGroup(receivedPaymentRecPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING, false)
                    .addGroup(receivedPaymentRecPanelLayout.createSequentialGroup()
                        .addGap(6, 6, 6)
                        .addGroup(receivedPaymentRecPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                            .addComponent(totalCheckField, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                            .addComponent(totalCashField, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)))
                    .addGroup(receivedPaymentRecPanelLayout.createSequentialGroup()
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(bankCheckLodgeCombo)))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(receivedPaymentRecPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING, false)
                    .addGroup(javax.swing.GroupLayout.Alignment.TRAILING, receivedPaymentRecPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                        .addComponent(totalCostLabel4, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                        .addComponent(totalCostLabel6, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                    .addComponent(posProviderLabel, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                .addGap(3, 3, 3)
                .addGroup(receivedPaymentRecPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addGroup(receivedPaymentRecPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                        .addComponent(totalDebitCardField, javax.swing.GroupLayout.PREFERRED_SIZE, 22, javax.swing.GroupLayout.PREFERRED_SIZE)
                        .addComponent(totalCustomerCreditField, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
                    .addComponent(posBankCombo, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(receivedPaymentRecPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addGroup(receivedPaymentRecPanelLayout.createSequentialGroup()
                        .addGroup(receivedPaymentRecPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING, false)
                            .addComponent(totalCostLabel7, javax.swing.GroupLayout.Alignment.TRAILING)
                            .addComponent(totalCostLabel9, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addGroup(receivedPaymentRecPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.TRAILING, false)
                            .addComponent(totalForexValueField, javax.swing.GroupLayout.Alignment.LEADING, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                            .addGroup(javax.swing.GroupLayout.Alignment.LEADING, receivedPaymentRecPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                                .addComponent(totalMobileMoneyField, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                                .addComponent(currencyChoice, javax.swing.GroupLayout.PREFERRED_SIZE, 22, javax.swing.GroupLayout.PREFERRED_SIZE))
                            .addComponent(jToolBar3, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)))
                    .addComponent(resetPayButton))
                .addGap(4, 4, 4)
                .addComponent(amountReceivedLabel)
                .addGap(5, 5, 5)
                .addComponent(amountBalanceLabel)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(receivedPaymentRecPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addGroup(receivedPaymentRecPanelLayout.createSequentialGroup()
                        .addComponent(changeLabel, javax.swing.GroupLayout.PREFERRED_SIZE, 20, javax.swing.GroupLayout.PREFERRED_SIZE)
                        .addGap(1, 1, 1)
                        .addComponent(couponLabel1)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(changeGivenField, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                        .addComponent(excessAsCreditCheck, javax.swing.GroupLayout.PREFERRED_SIZE, 24, javax.swing.GroupLayout.PREFERRED_SIZE))
                    .addGroup(javax.swing.GroupLayout.Alignment.TRAILING, receivedPaymentRecPanelLayout.createSequentialGroup()
                        .addGap(0, 0, Short.MAX_VALUE)
                        .addComponent(jToolBar2, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)))
                .addContainerGap())
        );

        // Tabs in order: Payments, Payment Summary, Shipping Info and Customer IOUs; the
        // earlier-sale constructor fills the summary and shipping tabs.
        jTabbedPane1.addTab("Payments", receivedPaymentRecPanel);

        javax.swing.GroupLayout paymentInputPanelLayout = new javax.swing.GroupLayout(paymentInputPanel);
        paymentInputPanel.setLayout(paymentInputPanelLayout);
        paymentInputPanelLayout.setHorizontalGroup(
            paymentInputPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(javax.swing.GroupLayout.Alignment.TRAILING, paymentInputPanelLayout.createSequentialGroup()
                .addContainerGap()
                .addComponent(paymentTrackTable, javax.swing.GroupLayout.DEFAULT_SIZE, 533, Short.MAX_VALUE)
                .addContainerGap())
        );
        paymentInputPanelLayout.setVerticalGroup(
            paymentInputPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(paymentInputPanelLayout.createSequentialGroup()
                .addContainerGap()
                .addComponent(paymentTrackTable, javax.swing.GroupLayout.DEFAULT_SIZE, 285, Short.MAX_VALUE)
                .addContainerGap())
        );

        jTabbedPane1.addTab("Payment Summary", paymentInputPanel);

        amountPaidLabel1.setFont(new java.awt.Font("Helvetica Neue", 1, 11)); // NOI18N
        amountPaidLabel1.setHorizontalAlignment(javax.swing.SwingConstants.LEFT);
        amountPaidLabel1.setText("Customer Fulfilment Code");

        jLabel3.setFont(new java.awt.Font("Helvetica Neue", 1, 11)); // NOI18N
        jLabel3.setText("Order Status");

        jobAssignedToCombo.setFont(new java.awt.Font("Helvetica Neue", 1, 11)); // NOI18N
        // Order status choices offered as plain strings.
        jobAssignedToCombo.setModel(new javax.swing.DefaultComboBoxModel<>(new String[] { "PROCESSING", "SHIPPING", "DELIVERED" }));
        jobAssignedToCombo.setBorder(javax.swing.BorderFactory.createEmptyBorder(1, 1, 1, 1));
        jobAssignedToCombo.setSelectedItem(UIContext.get().loadCurrentUser());
        jobAssignedToCombo.addItemListener(new java.awt.event.ItemListener() {
            public void itemStateChanged(java.awt.event.ItemEvent evt) {
                jobAssignedToComboItemStateChanged(evt);
            }
        });

        jCheckBox1.setSelected(true);
        jCheckBox1.setText("Alert Customer By SMS/Email When Order Duration Expires");
        jCheckBox1.setEnabled(false);

        jobTrackingCodeField.setEditable(false);
        jobTrackingCodeField.setEnabled(false);
        jobTrackingCodeField.setFont(new java.awt.Font("Helvetica Neue", 1, 13)); // NOI18N

        shippingDetailsTable.setPreferredSize(new java.awt.Dimension(100, 100));

        jLabel4.setFont(new java.awt.Font("Helvetica Neue", 1, 11)); // NOI18N
        jLabel4.setText("Shipping Details");

        deliveryAddressLabel.setFont(new java.awt.Font("Helvetica Neue", 1, 11)); // NOI18N
        deliveryAddressLabel.setHorizontalAlignment(javax.swing.SwingConstants.LEFT);
        deliveryAddressLabel.setText("Delivery Address");

        deliveryAddressInfoText.setFont(new java.awt.Font("Helvetica Neue", 0, 11)); // NOI18N
        deliveryAddressInfoText.setHorizontalAlignment(javax.swing.SwingConstants.LEFT);
        deliveryAddressInfoText.setText("-");
        deliveryAddressInfoText.setVerticalAlignment(javax.swing.SwingConstants.TOP);

        javax.swing.GroupLayout paymentInputPanel1Layout = new javax.swing.GroupLayout(paymentInputPanel1);
        paymentInputPanel1.setLayout(paymentInputPanel1Layout);
        paymentInputPanel1Layout.setHorizontalGroup(
            paymentInputPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(paymentInputPanel1Layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(paymentInputPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addComponent(shippingDetailsTable, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(jCheckBox1, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addGroup(paymentInputPanel1Layout.createSequentialGroup()
                        .addComponent(amountPaidLabel1, javax.swing.GroupLayout.PREFERRED_SIZE, 184, javax.swing.GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(deliveryAddressLabel, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                    .addGroup(paymentInputPanel1Layout.createSequentialGroup()
                        .addGroup(paymentInputPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                            .addComponent(jLabel3, javax.swing.GroupLayout.PREFERRED_SIZE, 165, javax.swing.GroupLayout.PREFERRED_SIZE)
                            .addComponent(jLabel4, javax.swing.GroupLayout.PREFERRED_SIZE, 165, javax.swing.GroupLayout.PREFERRED_SIZE)
                            .addComponent(jobAssignedToCombo, javax.swing.GroupLayout.PREFERRED_SIZE, 156, javax.swing.GroupLayout.PREFERRED_SIZE)
                            .addComponent(jobTrackingCodeField, javax.swing.GroupLayout.PREFERRED_SIZE, 184, javax.swing.GroupLayout.PREFERRED_SIZE))
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                        .addComponent(deliveryAddressInfoText, javax.swing.GroupLayout.PREFERRED_SIZE, 339, javax.swing.GroupLayout.PREFERRED_SIZE)
                        .addGap(0, 0, Short.MAX_VALUE)))
                .addContainerGap())
        );
        paymentInputPanel1Layout.setVerticalGroup(
            paymentInputPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(paymentInputPanel1Layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(paymentInputPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(amountPaidLabel1)
                    .addComponent(deliveryAddressLabel))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(paymentInputPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING, false)
                    .addGroup(paymentInputPanel1Layout.createSequentialGroup()
                        .addComponent(jobTrackingCodeField, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(jLabel3)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(jobAssignedToCombo, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(jLabel4))
                    .addComponent(deliveryAddressInfoText, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(shippingDetailsTable, javax.swing.GroupLayout.DEFAULT_SIZE, 146, Short.MAX_VALUE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jCheckBox1)
                .addContainerGap())
        );

        jTabbedPane1.addTab("Shipping Info", paymentInputPanel1);

        customerUnclosedInvoices.setPreferredSize(new java.awt.Dimension(200, 200));
        customerUnclosedInvoices.setSize(new java.awt.Dimension(200, 200));

        jTabbedPane1.addTab("Customer IOUs", customerUnclosedInvoices);

        javax.swing.GroupLayout tGrayThemeSimplePanel4Layout = new javax.swing.GroupLayout(tGrayThemeSimplePanel4);
        tGrayThemeSimplePanel4.setLayout(tGrayThemeSimplePanel4Layout);
        // Main arrangement: header row with title, transaction number, date and cancel button,
        // then the customer line, the item panel, and the breakdown column beside the tabs.
        tGrayThemeSimplePanel4Layout.setHorizontalGroup(
            tGrayThemeSimplePanel4Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(tGrayThemeSimplePanel4Layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(tGrayThemeSimplePanel4Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addGroup(tGrayThemeSimplePanel4Layout.createSequentialGroup()
                        .addComponent(jLabel11, javax.swing.GroupLayout.PREFERRED_SIZE, 258, javax.swing.GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(jSeparator10, javax.swing.GroupLayout.PREFERRED_SIZE, 9, javax.swing.GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(transactionNoLabel, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(lastDateLabel, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(cancelSalesButton, javax.swing.GroupLayout.PREFERRED_SIZE, 154, javax.swing.GroupLayout.PREFERRED_SIZE)
                        .addGap(2, 2, 2))
                    .addComponent(tGrayThemeSimplePanel1, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(customerInfoPanel, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addGroup(tGrayThemeSimplePanel4Layout.createSequentialGroup()
                        .addComponent(salesBreakdownPanel, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(jTabbedPane1))))
        );
        tGrayThemeSimplePanel4Layout.setVerticalGroup(
            tGrayThemeSimplePanel4Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(tGrayThemeSimplePanel4Layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(tGrayThemeSimplePanel4Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING, false)
                    .addGroup(tGrayThemeSimplePanel4Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                        .addComponent(transactionNoLabel, javax.swing.GroupLayout.PREFERRED_SIZE, 32, javax.swing.GroupLayout.PREFERRED_SIZE)
                        .addComponent(lastDateLabel, javax.swing.GroupLayout.PREFERRED_SIZE, 32, javax.swing.GroupLayout.PREFERRED_SIZE)
                        .addComponent(cancelSalesButton))
                    .addComponent(jLabel11, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(jSeparator10))
                .addGap(5, 5, 5)
                .addComponent(customerInfoPanel, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(tGrayThemeSimplePanel1, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(tGrayThemeSimplePanel4Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addComponent(salesBreakdownPanel, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(jTabbedPane1, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
                .addGap(2, 2, 2))
        );

        javax.swing.GroupLayout tGrayThemeSimplePanel2Layout = new javax.swing.GroupLayout(tGrayThemeSimplePanel2);
        tGrayThemeSimplePanel2.setLayout(tGrayThemeSimplePanel2Layout);
        tGrayThemeSimplePanel2Layout.setHorizontalGroup(
            tGrayThemeSimplePanel2Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(tGrayThemeSimplePanel2Layout.createSequentialGroup()
                .addComponent(tGrayThemeSimplePanel4, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addContainerGap())
        );
        tGrayThemeSimplePanel2Layout.setVerticalGroup(
            tGrayThemeSimplePanel2Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(tGrayThemeSimplePanel2Layout.createSequentialGroup()
                .addComponent(tGrayThemeSimplePanel4, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addGap(0, 0, 0))
        );

        // This panel holds only the outer themed panel, stretched to full size.
        javax.swing.GroupLayout layout = new javax.swing.GroupLayout(this);
        setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addComponent(tGrayThemeSimplePanel2, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addGap(0, 0, 0)
                .addComponent(tGrayThemeSimplePanel2, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );
    }

	/**
	 * Resets the payment inputs, recreates all track actions
	 * and recalculates the payment tracks
	 */
	private void resetPayButtonActionPerformed(java.awt.event.ActionEvent evt) {
		// Drops and recreates every payment action and per-method list and forgets the remembered
		// cash and credit tracks, so nothing from earlier dialogs survives the reset.
		cashPayAction = null; checkPayAction = null; ecardPayAction = null;
		creditPayAction = null; mmPayAction = null; forexPayAction = null;
		
		cashPayTracks = new ArrayList<>(); checkPayTracks = new ArrayList<>(); eCardPayTracks = new ArrayList<>();
		creditPayTracks = new ArrayList<>(); forexPayTracks = new ArrayList<>(); mmPayTracks = new ArrayList<>();
		cashPayTrack = null; customerCreditTrack = null;
		
		cashPayAction = new CashPaymentAction(); checkPayAction = new CheckPaymentAction(); 
		ecardPayAction = new ECardPaymentTrackAction();
		creditPayAction = new CustomerCreditPaymentAction(); mmPayAction = new MobilePaymentTrackAction();
		forexPayAction = new CashPaymentAction.ForexPaymentAction();
		
		cashPayAction.setTracker(this); checkPayAction.setTracker(this); ecardPayAction.setTracker(this); 
		creditPayAction.setTracker(this); forexPayAction.setTracker(this); mmPayAction.setTracker(this);
		
		// The received amount goes back to zero both on screen and in salesInfo.
		paymentValueField.setCashValue(0L);
		salesInfo.setAmountReceived(0L);
	
		// Zeroes and re-enables the direct payment fields so the cashier can type amounts again.
		resetDirectEnablePaymentInputs();
		
		// The posting list is cleared before recomputing, so computeTracks sees only empty lists
		// and leaves the zero amount in place.
		salesPaymentTrackList.clear();
		computeTracks();
	
		paymentValueField.setEnabled(false);
	}

	
	
	public SalesPostFeedback getPostSalesFeedback() {
		return postFeedback;
	}

	/**
	 * Closes the receipt dialog. If the sales was not successful, all discounts
	 * are reset and the post listener is notified with a RESET feedback
	 */
	private void cancelSalesButtonActionPerformed(java.awt.event.ActionEvent evt) {
		// After a successful post only the feedback is set before the window is hidden.
		if (salesSuccessful) {
			this.postFeedback = SalesPostFeedback.SUCCESS;
		} else {
			// A cancelled sale undoes item discounts and tells the listener with a RESET feedback,
			// the transaction number and date, and zero received.
			for (SalesPackBean salesPackBean : salesInfo.getOutgoingItemsList()) {
				salesPackBean.resetDiscount();
				salesPackBean.clearDiscounts();
			}
			this.postFeedback = SalesPostFeedback.RESET;
			
			PostSalesOuput po = new PostSalesOuput("OK", this.postFeedback, Boolean.FALSE);
			if (postListener != null) {
				postListener.onSalesSuccessful(TransactionType.SALES, po, transactionNo,
						salesTransactionDate, 0L);
			}
			
		}
		if (parentUI != null) {
			parentUI.setVisible(false);
		}
	}
	
	/**
	 * Simply resets all discounts
	 * on the edit version of the invoice
	 */
	public void resetDiscounts() {
		// Touches only the items; salesInfo totals and the labels are refreshed by callers such as
		// ResetAllDiscountAcction.
		for (SalesPackBean salesPackBean : salesInfo.getOutgoingItemsList()) {
			salesPackBean.resetDiscount();
			salesPackBean.clearDiscounts();
		}
	}

	/**
	 * This method sets MAIN FORM Visibility to false
	 */
	private void redoButtonActionPerformed(java.awt.event.ActionEvent evt) {
		// Only hides the window; unlike cancel, discounts and feedback are left as they are.
		if (parentUI != null) {
			parentUI.setVisible(false);
		}
	}

	/**
	 * This method is called to display a dialog popup where a new sales date
	 * can be specified. This is especially useful to backdate a sales transaction
	 */
	@UIRole(roleName = KeyType.ADMIN_KEY, roleKeys = "MANAGER_can_backdate_sales")
	private final class ChangeSalesDateAction extends HAExtendedUIPluginAction {

		/**
		 * Runs on the AWT event thread, as Swing requires for the dialog and label updates it
		 * makes.
		 */
		public ChangeSalesDateAction() {
			setRunInAwtThread(true);
		}

		@Override
		public void performAction(NiceDialogInteractionManager ops) {
			SimpleDateTimeInputField dateIn;

			dateIn = new SimpleDateTimeInputField();
			dateIn.setQuestion(L.say("Choose A Date For Sales", ""));

			// Shows a date-time input at 300 by 400; null means the user gave no date.
			Date date = (Date) ops.takeInputBeforeContinue(dateIn, 300, 400);

			if (date != null) {
				// Only dates before now are taken; a future date is dropped without a message.
				if (date.before(new Date())) {
					// Marks the date as chosen, so posting keeps it instead of the current time.
					setTransactionDate(date);
					lastDateLabel.setText(L.say("Transaction Date: #1", CommonDataUtils.formatDate(salesTransactionDate,
							"yyyy/MM/dd HH:mm:ss")));

					// Only the model's date is updated here, while actionPerformed sets both date
					// and time.
					model.setTransDate(date);
				}
			}
		}
		
	}
	
	/**
	 * This action enables the discount TextField only if the appropriate roles have been 
	 * allocated
	 */
	@UIRole(roleName = KeyType.ADMIN_KEY, roleKeys = "MANAGER_can_give_special_discount")
	private final class AllowSpecialDiscountAcction extends HAExtendedUIPluginAction {

		public AllowSpecialDiscountAcction() {
			setRunInAwtThread(true);
		}

		@Override
		public void performAction(NiceDialogInteractionManager ops) {
			// Clears the cancel flag so onCashInput applies a typed discount, then unlocks the
			// field, gives it the onCashInput listener and enables percentage mode.
			salesInfo.setCancelAutoDiscount(false);
			
			discountValueField.setEnabled(true);
			discountValueField.setEditable(true);
			discountValueField.setCashInputListener(SalesInvoicePaymentInputReceiptPanel.this);
			usePercentageDiscountCheck.setEnabled(true);
		}
		
	}
	
	/**
	 * This action clears the discount TextField, resets all discounts and
	 * refreshes the summary, only if the appropriate roles have been allocated
	 */
	@UIRole(roleName = KeyType.ADMIN_KEY, roleKeys = "MANAGER_can_give_special_discount")
	private final class ResetAllDiscountAcction extends HAExtendedUIPluginAction {

		public ResetAllDiscountAcction() {
			setRunInAwtThread(true);
		}

		@Override
		public void performAction(NiceDialogInteractionManager ops) {
			// Text and value are both set to zero before the item discounts are reset and the
			// triggers unlocked.
			discountValueField.setText("0");
			discountValueField.setCashValue(0L);
			
			resetDiscounts();
			enableAllDiscountTriggers();
			
			displaySummary();
		}
	}
	
	private void giveDiscountButtonActionPerformed(java.awt.event.ActionEvent evt) {
	
	}
	
	public void setSalesStaff(UserKeys ukey) {
		// Null is ignored. Only the cashier field and label change; the receipt model's staff
		// stays as it was, unlike in postAsAnotherButtonActionPerformed.
		if (ukey != null) {
			this.ukey = ukey;
			postingStaffLabel.setText(L.say("Staff/Dept.: #1", ukey.getFullname()));
		}
	}
	
	private void setTransactionDate(Date nDate) {
		this.salesTransactionDate = nDate;
		dateUpdated = true;
	}
	
	/**
	 * This method makes necessary checks to ensure that the data being entered make logical
	 * sense for the purpose of a sales transaction
	 * @return true if the transaction may be posted
	 */
	private boolean verifyTransactionDetails(NiceDialogInteractionManager ops) {
		
		// The first block settles part payments and returns on every path inside it; only full
		// payments or overpayments reach the time policy and change checks.
		Long totalBalanceDue = salesInfo.getBalanceAfterDiscount();
		Long amountPaidValue = salesInfo.getAmountReceived();
		
		// Both policies default to true when unset.
		Boolean permitPartPay = HADataBinder.getBool("admin.policy.permit.partpayment", true);
		Boolean vatIncluded = HADataBinder.getBool("accounting.sales.vatincluded", true);
		Global.log(this, "amountPaidValue: " + amountPaidValue);
		Global.log(this, "totalBalanceDue: " + totalBalanceDue);
		
		//check if this is part payment,
		
		//check if policy permits this
		if (amountPaidValue < totalBalanceDue) {
			// Part payment is allowed by policy or for an admin. With VAT excluded the cashier
			// confirms once more, then must accept that a debit goes to the customer.
			if (permitPartPay || UIContext.get().isAdmin()) {
				Global.log(this, "VAT Included Enabled: "+vatIncluded);
				if (vatIncluded == false) {
					boolean itsfine = ops.askBeforeContinue(L.say(
						"Part Payment Not when you exclude VAT could alter your returns refund process. Are you sure you want to continue", ""));
					if (itsfine == false) {
						return false;
					}
				}
				
				boolean sell = ops.askBeforeContinue(L.say(
							"Your sales invoice is not balance, a debit will be posted to customer account. Are you sure?", ""), "Continue", "Cancel");

				if (!sell) {
					ops.complete();
					return false;
				} else {
					// The debtor must have an id and a reference number that differs, ignoring
					// case, from the cashier's staff id.
					if (this.customer.getId() != null && 
							!this.customer.getReferenceNo().equalsIgnoreCase(this.ukey.getStaffId())) {
						return true;
					}
					ops.notifyBeforeClosing(L.say("Only Fully Registered Customers May Become Debtors. Go To Customer Section And Provide Details of Customer Before You Continue", ""));
					return false;
				}
			} else {
				// Part payment blocked by policy for a non-admin ends here with a notice.
				if (!UIContext.get().isAdmin()) {
					ops.notifyBeforeClosing(L.say("Part Payments Are Not Permitted By Shop Policy. Please To Allow This, Consult Your Admin To Alter Policy Settings", ""));
					return false;
				}
			}
		}

		// Reached only when the amount paid is at least the amount due.
		if (!UIContext.get().isClosingTimeCompliant()) {
			ops.notifyBeforeClosing(L.say("Sales are not suspended due to closing or opening time policy. Contact admin", ""));
			return false;
		}
		
		// Change above 100000 needs confirmation. Example: due 50000 and paid 200000 give change
		// 150000, which asks; paid 120000 gives 70000, which passes.
		if (amountPaidValue > totalBalanceDue) {
			long changee = amountPaidValue - totalBalanceDue;
			if (changee > 100000) {
				boolean sell = ops.askBeforeContinue(
						L.sayInPlainHTML("<b>Change</b> returned is <b>#1</b>, are you sure?", 
								CommonMathsUtil.formatToFinanceStandard(changee)), "Continue", "Cancel");

				if (!sell) {
					ops.complete();
					return false;
				}
			}
		}
		
		return true;
	}


    /**
     * Posts the sale: verifies it, gathers the tracks, saves customer edits, picks the post
     * operation and runs it inside a SalesCompletionTransactionWrapperAction; the result arrives
     * in onSalesSuccessful.
     */
    private void sellButton1ActionPerformed(ActionEvent evt) {//GEN-FIRST:event_sellButton1ActionPerformed
        if (!verifyTransactionDetails(new NiceDialogInteractionManager())) {
            return;
        }
        // Detaches the change field so edits there no longer reach onCashInput during posting.
        changeGivenField.setCashInputListener(null);
        // Disabled at once so a second click cannot start another post; onSalesSuccessful enables
        // it again on ERROR or ACCESS_DENIAL.
        sellButton1.setEnabled(false);
        paymentValueField.callFocusLost();
        discountValueField.callFocusLost();
        // In percentage mode the typed value is saved as the new promo.bulk.discount; 15 makes the
        // next panel's custom button read '15% Off'.
        if (usePercentageDiscountCheck.isSelected()) {
            float bulkVal = discountValueField.getFloatValue();
            HADataBinder.set("promo.bulk.discount", Double.valueOf(bulkVal));
        }
        // A new sale that was not back-dated is stamped with the posting time; balance updates
        // keep the date set at construction.
        if (!updatingBalance && !dateUpdated) {
            salesTransactionDate = new Date();
        }
        HarmonyActionExecutor haex = new HarmonyActionExecutor();
        //Pay first by Cash if available
        if (salesPaymentTrackList.isEmpty()) {
            // Cash track: amount from the cash field, tracking code set to the transaction number,
            // confirmed, with validity and lodgement dates set to the transaction date.
            if (totalCashField.getCashValue() > 0) {
                Long cashPaid = totalCashField.getCashValue();
                PaymentTrack t1 = new PaymentTrack();
                t1.setAmountValid(cashPaid);
                t1.setPaymentType(PaymentMethod.CASH);
                t1.setTrackingCode(transactionNo);
                if (updatingBalance) {
                    t1.setPaymentTypeInfo("Balance Cash Payment");
                    t1.setRemarks("Cash Paid");
                } else {
                    t1.setPaymentTypeInfo("Cash Payment");
                    t1.setRemarks("Cash Paid");
                }
                t1.setValidityDate(salesTransactionDate);
                t1.setConfirmed(true);
                t1.setLodgementDate(salesTransactionDate);
                t1.setLodgementTime(salesTransactionDate);
                t1.setWaitForValidity(false);
                salesPaymentTrackList.add(t1);
            }
            if (totalCheckField.getCashValue() > 0) {//If There is any Checks Included to be Paid
                // Lodgement bank defaults to the def.pos.check.bankid setting; a selected bank
                // overrides it with its account number and supplies the bank name.
                BankAccount bank = (BankAccount) bankCheckLodgeCombo.getSelectedItem();
                String bankLodgementId = HADataBinder.get("def.pos.check.bankid", "");
                String bankName = "";
                if (bank != null) {

                    bankLodgementId = bank.getAccountNo();
                    bankName = bank.getBankName();

                }

                Long cashPaid = totalCheckField.getCashValue();
                PaymentTrack t1 = new PaymentTrack();
                t1.setAmountValid(cashPaid);
                t1.setPaymentType(PaymentMethod.BANK_CHECK);
                t1.setTrackingCode(transactionNo);
                if (updatingBalance) {
                    t1.setPaymentTypeInfo(bankName);
                    t1.setRemarks("Bank Check Verified");
                } else {
                    t1.setPaymentTypeInfo(bankName);
                    t1.setRemarks("Bank Check Verified");
                }
                t1.setValidityDate(salesTransactionDate);
                t1.setConfirmed(true);
                t1.setLodgmentBankId(bankLodgementId);
                t1.setLodgementDate(salesTransactionDate);
                t1.setLodgementTime(salesTransactionDate);
                t1.setWaitForValidity(false);
                salesPaymentTrackList.add(t1);
            }
            if (totalForexValueField.getCashValue() > 0) {
                PaymentTrack track = new PaymentTrack();
                // Forex track: the converted amount is the valid amount, the foreign amount is the
                // actual value, plus currency code, rate and a random 12-character payment type
                // id. Its dates are the current time, not the transaction date.
                Long totalCollected = getConvertInfoValue(totalForexValueField.getCashValue());
                track.setAmountValid(totalCollected);
                Money newMoney = (Money) currencyChoice.getSelectedItem();
                track.setPaymentType(PaymentMethod.FOREX);
                Double rate = HADataBinder.getDouble(newMoney.getCcCode() + ".exchange.rates", 1d);
                track.setPaymentTypeInfo(newMoney.getName() + "" + CommonMathsUtil.formatToOrdinaryViewable(totalForexValueField.getCashValue()) + "@" + rate);
                track.setPaymentTypeId(CommonRandomNoUtils.generateKey(12));
                track.setTrackingCode(transactionNo);
                track.setCurr(newMoney.getCcCode());
                track.setRates(rate);
                track.setActualValue(totalForexValueField.getCashValue());
                track.setConfirmed(true);
                track.setLodgementDate(new Date());
                track.setLodgementTime(new Date());
                track.setRemarks(newMoney.getName() + "" + CommonMathsUtil.formatToOrdinaryViewable(totalForexValueField.getCashValue()) + " @" + rate + " per " + newMoney.getName());
                track.setValidityDate(new Date());
                track.setConfirmed(true);
                track.setWaitForValidity(false);
                salesPaymentTrackList.add(track);
            }
            if (totalDebitCardField.getCashValue() > 0) {
                // Card track: same bank rule as checks, using def.pos.ecard.bankid and the POS
                // bank combo.
                BankAccount bank = (BankAccount) posBankCombo.getSelectedItem();
                String bankLodgementId = HADataBinder.get("def.pos.ecard.bankid", "");
                String bankName = "";
                if (bank != null) {

                    bankLodgementId = bank.getAccountNo();
                    bankName = bank.getBankName();

                }

                Long cashPaid = totalDebitCardField.getCashValue();
                PaymentTrack t1 = new PaymentTrack();
                t1.setAmountValid(cashPaid);
                t1.setPaymentType(PaymentMethod.ECARD);
                t1.setTrackingCode(transactionNo);
                t1.setPaymentTypeInfo(bankName);
                if (updatingBalance) {
                    t1.setRemarks("POS Card Verified");
                } else {
                    t1.setRemarks("POS Card Verified");
                }
                t1.setValidityDate(salesTransactionDate);
                t1.setConfirmed(true);
                t1.setLodgmentBankId(bankLodgementId);
                t1.setLodgementDate(salesTransactionDate);
                t1.setLodgementTime(salesTransactionDate);
                t1.setWaitForValidity(false);
                salesPaymentTrackList.add(t1);
            }
            if (totalMobileMoneyField.getCashValue() > 0) {
                // Mobile money track: provider name as type info and the merchant account setting
                // as lodgement id.
                String provider = HADataBinder.get("merchant.mobile.money.provider", "");
                String postMerchantId = HADataBinder.get("merchant.mobile.money.account", "");

                Long cashPaid = totalMobileMoneyField.getCashValue();
                PaymentTrack t1 = new PaymentTrack();
                t1.setAmountValid(cashPaid);
                t1.setPaymentType(PaymentMethod.MM);
                t1.setTrackingCode(transactionNo);

                if (updatingBalance) {
                    t1.setPaymentTypeInfo(provider);
                    t1.setRemarks("POS Card Verified");
                } else {
                    t1.setPaymentTypeInfo(provider);
                    t1.setRemarks("POS Card Verified");
                }
                t1.setValidityDate(salesTransactionDate);
                t1.setConfirmed(true);
                t1.setLodgmentBankId(postMerchantId);
                t1.setLodgementDate(salesTransactionDate);
                t1.setLodgementTime(salesTransactionDate);
                t1.setWaitForValidity(false);
                salesPaymentTrackList.add(t1);
            }
            //Pay by customer wallet if its amount is enough for transaction
            boolean isStaff = customer.isStaff(ukey);
            if (!isStaff && totalCustomerCreditField.getCashValue() > 0) {//If Customer Credit is Available
                Long totalCredit = new CustomerCreditOperation.CalculateCustomerWalletBalanceOperation(customer.getId()).operate();
                if (totalCredit == null) {
                    totalCredit = new Long(0);
                }
                Long cashPaid = totalCustomerCreditField.getCashValue();
                // Insufficient wallet, e.g. balance 800 against 1000 requested: the alert is
                // shown, every track built above is discarded, the button is enabled again and
                // nothing is posted.
                if (totalCredit < cashPaid) {
                    NiceDialogInteractionManager.alertInfo("Customer Balance Not Enough To Carry Transaction");
                    salesPaymentTrackList.clear();
                    sellButton1.setEnabled(true);
                    return;
                }
                PaymentTrack t1 = new PaymentTrack();
                t1.setAmountValid(cashPaid);
                t1.setPaymentType(PaymentMethod.CREDIT);
                t1.setTrackingCode(transactionNo);
                if (updatingBalance) {
                    t1.setPaymentTypeInfo(L.say("Customer Balance Payment", new String[]{""}));
                    t1.setRemarks("Customer Verified");
                } else {
                    t1.setPaymentTypeInfo(L.say("Customer Payment", new String[]{""}));
                    t1.setRemarks("Customer Verified");
                }
                t1.setValidityDate(salesTransactionDate);
                t1.setConfirmed(true);
                t1.setLodgmentBankId("");
                t1.setLodgementDate(salesTransactionDate);
                t1.setLodgementTime(salesTransactionDate);
                t1.setWaitForValidity(false);
                salesPaymentTrackList.add(t1);
            }

        } else {
            // Dialog tracks are posted as they are; this only refreshes totals and the summary.
            computeTracks();
        }

        //This Points to Actual Posting the Sales on the Server/Harmony
        HarmonySettings settings = new HarmonySettings();
        AbstractReadDataOperation<PostSalesOuput> salesOps = null;
        updateCustomer();
        // Change goes back as cash unless the wallet box is ticked, which credits the overpayment
        // to the customer instead.
        CustomerRefundStrategy decisionOnChange = CustomerRefundStrategy.CHANGE_GIVEN_ON_OVERPAY;
        if (excessAsCreditCheck.isSelected()) {
            decisionOnChange = CustomerRefundStrategy.CREDIT_GIVEN_ON_OVERPAY;
        }
        Long changeGiven = changeGivenField.getCashValue();
        Object postOperation;
        // Three post paths: a new sale posts items, tracks, change handling and terminal data; an
        // invoice sale posts through the invoice; a balance update posts the new tracks against
        // the earlier sale's id.
        if (!updatingBalance) {

            Global.log(this, "All Tracks: " + salesPaymentTrackList);
            if (invoice == null) {
                // The terminal id comes from the home license code and the data exchange id from
                // the current license.
                String terminalId = UIContext.get().getHomeLicense().getLicenseCode();
                postOperation = new PostSalesOperation(settings, ukey.getId(), ukey.getId(), customer.getId(),
                        salesInfo.getOutgoingItemsList(), salesTransactionDate, salesPaymentTrackList, transactionNo, decisionOnChange, changeGiven, UIContext.get().getLicense().getDataExId(), terminalId);
            } else {
                postOperation = new PostSalesOperationViaInvoice(settings, invoice, salesPaymentTrackList, salesTransactionDate, transactionNo, UIContext.get().getLicense().getDataExId(), ukey);
            }

        } else {
            Global.log(this, "Current tracks..." + salesPaymentTrackList);
            Global.log(this, "All Tracks: " + prevSalesPayTracks);
            postOperation = new PostSalesOperation(settings, lastSalesTransaction.getId(), salesPaymentTrackList,
                    salesInfo.getOutgoingItemsList(), ukey.getId(), salesTransactionDate, decisionOnChange, changeGiven);
        }
        // The wrapper gets both track lists and the sell button; this panel is registered as
        // listener before postListener.
        sellitems = new SalesCompletionTransactionWrapperAction(salesInfo, ukey, customer, salesTransactionDate, transactionNo, salesInfo.getOutgoingItemsList(), (AbstractReadDataOperation) postOperation, sellButton1, salesPaymentTrackList, prevSalesPayTracks);
        sellitems.addSalesTransactionEventListener(this);
        sellitems.setUpdatingBalance(updatingBalance);
        sellitems.addSalesTransactionEventListener(postListener);
        haex.executeAction(sellitems);
    }//GEN-LAST:event_sellButton1ActionPerformed

    private void mreceiptButtonActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_mreceiptButtonActionPerformed
        // Fills a missing cart number with the transaction number, builds a receipt job with the
        // transaction date given for both date parameters, and runs MobileReceiptPublishPlug
        // through a dialog manager.
        if (lastSalesTransaction != null) {
            if (lastSalesTransaction.getCartNumber() == null) {
                lastSalesTransaction.setCartNumber(transactionNo);
            }
            PostSalesOuput pos = new PostSalesOuput(salesInfo);
            ReceiptPrintingJobInfo receiptJob = new ReceiptPrintingJobInfo(transactionNo, salesInfo.getOutgoingItemsList(), pos, salesTransactionDate, salesTransactionDate, customer);
            receiptJob.setStaff(ukey);
            NiceDialogInteractionManager ops = new NiceDialogInteractionManager();
            MobileReceiptPublishPlug pushMobile = new MobileReceiptPublishPlug(receiptJob);
            ops.runProcessAndClose(pushMobile, true);
        }
    }//GEN-LAST:event_mreceiptButtonActionPerformed

    private void checkPadButtonActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_checkPadButtonActionPerformed
        // Clears the direct check amount, then runs the check dialog action created by
        // updateSalesInformationComponents or the reset button.
        totalCheckField.setCashValue(0L);
        HarmonyActionExecutor action = new HarmonyActionExecutor();
        action.executeAction(checkPayAction);
    }//GEN-LAST:event_checkPadButtonActionPerformed

    private void cashPadButtonActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_cashPadButtonActionPerformed
        // Same pattern for cash: direct cash amount cleared, then the cash dialog action runs.
        totalCashField.setCashValue(0L);
        HarmonyActionExecutor action = new HarmonyActionExecutor();
        action.executeAction(cashPayAction);

    }//GEN-LAST:event_cashPadButtonActionPerformed

    private void eCardPayButtonActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_eCardPayButtonActionPerformed
        // Same pattern for card payments.
        totalDebitCardField.setCashValue(0L);
        HarmonyActionExecutor action = new HarmonyActionExecutor();
        action.executeAction(ecardPayAction);
    }//GEN-LAST:event_eCardPayButtonActionPerformed

    private void customerCreditPayButtonActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_customerCreditPayButtonActionPerformed
        // Runs the wallet dialog action without clearing the direct wallet amount, unlike the
        // other payment buttons.
        HarmonyActionExecutor action = new HarmonyActionExecutor();
        action.executeAction(creditPayAction);

    }//GEN-LAST:event_customerCreditPayButtonActionPerformed

    private void chooseCustomerButtonActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_chooseCustomerButtonActionPerformed
        // Opens a customer table at 700 by 700; cancelling keeps the current customer. A chosen
        // customer updates the model, the info line and whether the wallet field is usable.
        NiceDialogInteractionManager ops = new NiceDialogInteractionManager();
        final CustomerAddressQuickTable qt = new CustomerAddressQuickTable();
        Customer c = (Customer) ops.takeInputBeforeContinue(qt, 700, 700);
        if (c != null) {
            customer = c;
            model.setCustomer(c);
            showCustomerInfo(c);
            boolean isStaff = c.isStaff(ukey);
            totalCustomerCreditField.setEditable(!isStaff);
            totalCustomerCreditField.setEnabled(!isStaff);
        }
    }//GEN-LAST:event_chooseCustomerButtonActionPerformed

    private class AllPaidAction extends HAExtendedUIPluginAction {


        /**
         * Accepts the exact amount due. After confirmation it may apply the invoice discount and
         * mark the invoice closed, then sets the payment field to the net after discount minus
         * what was paid before.
         */
        @Override
        public void performAction(NiceDialogInteractionManager ops) {
            boolean verify = ops.askBeforeContinue(L.say("This Action Will Override Any Previous Payments Logged Such as Checks or eCards? Continue", new String[]{""}), L.say("Yes, Its All Cash", new String[]{""}), L.say("No", new String[]{""}));
            if (verify) {
                // Only for an invoice posted as a new sale.
                if (invoice != null && !updatingBalance) {
                    invoice.getInvoiceDueDate();
                    Float discount = invoice.getDiscountPercent();
                    if (discount > 0) {
                        // The invoice discount is the gross minus the value CommonMathsUtil
                        // returns; if it returns 9000 for a gross of 10000, the field receives
                        // 1000.
                        Long netValue = CommonMathsUtil.calculateXPercentageOfValue(discount, salesInfo.getSalesAggregate());
                        Long invoiceDiscount = salesInfo.getSalesAggregate() - netValue;
                        discountValueField.setCashValue(invoiceDiscount);
                    }
                    invoice.setInvoiceClosed(Boolean.TRUE);
                }
                // Example: a net after discount of 12000 with 4500 paid earlier sets the field to
                // 7500.
                paymentValueField.setCashValue(salesInfo.getBalanceAfterDiscount() - salesInfo.getTotalAmountFromPreviousSales());
            }
        }
    }

    private void postAsAnotherButtonActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_postAsAnotherButtonActionPerformed
        // Asks for another user's credentials; success relabels the cashier, failure falls back to
        // the logged-in user without relabeling. The receipt model gets whichever user results.
        ukey = UIContext.get().loadUserByCredentials();
        if (ukey != null) {
            postingStaffLabel.setText(L.say("Staff/Dept.: #1", new String[]{ukey.getFullname()}));
        } else {
            ukey = UIContext.get().loadCurrentUser();
        }
        model.setStaff(ukey);
    }//GEN-LAST:event_postAsAnotherButtonActionPerformed

    private void customerCreditPayButton1ActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_customerCreditPayButton1ActionPerformed
        HarmonyActionExecutor action = new HarmonyActionExecutor();
        action.executeAction(forexPayAction);
    }//GEN-LAST:event_customerCreditPayButton1ActionPerformed

    private void usePercentageDiscountCheckItemStateChanged(java.awt.event.ItemEvent evt) {//GEN-FIRST:event_usePercentageDiscountCheckItemStateChanged
        // Percentage mode starts the field at zero for a new percentage; leaving it shows the
        // current total discount amount again.
        if (usePercentageDiscountCheck.isSelected()) {
            discountValueField.setCashValue(0L);
        } else {
            discountValueField.setCashValue(salesInfo.getTotalDiscountGiven());
        }
    }//GEN-LAST:event_usePercentageDiscountCheckItemStateChanged

    private void salesAsExcelButtonActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_salesAsExcelButtonActionPerformed
    }//GEN-LAST:event_salesAsExcelButtonActionPerformed
        
	private void sendEmailButtonActionPerformed(ActionEvent evt) {
		// Fills a missing cart number, saves customer edits, then runs SalesToReceiptModelPlug
		// unless the customer is staff for the logged-in user.
		if(lastSalesTransaction!=null){
                    if(lastSalesTransaction.getCartNumber()==null)
                        {
                        lastSalesTransaction.setCartNumber(transactionNo);
                        }
                    updateCustomer();
                    if(!customer.isStaff(UIContext.get().loadCurrentUser()))
                        {
                        UIContext.get().getLicense();
                        SalesToReceiptModelPlug sendrec = new SalesToReceiptModelPlug(lastSalesTransaction, customer);
                        
                        NiceDialogInteractionManager ops = new NiceDialogInteractionManager<>();                    
                        ops.runProcessAndClose(sendrec, false);
                        }
                    }    
	}

        private void publishToWebButtonActionPerformed(ActionEvent evt) {
        // Starts a sync event that sends the last sale through DirectLiveSalesSyncPlug.
        DirectLiveSalesSyncPlug syncInv=new DirectLiveSalesSyncPlug(this.lastSalesTransaction);
        UIContext.get().startEvent(syncInv);
        }
	
	
	private void tGrayThemeSimplePanel1MouseClicked(MouseEvent evt) {
	}
	
	private void mmPayButtonActionPerformed(ActionEvent evt) {
		// Same pattern for mobile money.
		totalMobileMoneyField.setCashValue(0L);
		HarmonyActionExecutor action = new HarmonyActionExecutor<>();
		action.executeAction(mmPayAction);
	}
	
	private void bankCheckLodgeComboActionPerformed(ActionEvent evt) {
	}
	
	private void mobileMoneyOptionComboActionPerformed(ActionEvent evt) {
	}
	
	private void posBankComboActionPerformed(ActionEvent evt) {
	}
	
	private void currencyChoiceItemStateChanged(ItemEvent evt) {
		// Choosing a foreign currency enables the forex field and fills it with the unpaid balance
		// converted by getConvertInfo; choosing the sales currency or nothing disables the field
		// and zeroes it.
		Money newMoney= (Money) currencyChoice.getSelectedItem();
		Money money = UIContext.get().getSalesCurrency();
		if(newMoney!=null && newMoney!=money){
			totalForexValueField.setEnabled(true);
			long bal = salesInfo.getBalanceUnpaidWithChange();
			totalForexValueField.setText(""+getConvertInfo(bal));
		}else{
			totalForexValueField.setEnabled(false);
			totalForexValueField.setCashValue(0L);
		}
	}
	
	private String getConvertInfo(Long balanceAmount) {
		// Converts a sales-currency amount into the foreign currency for display: amount divided
		// by rate times 100, rounded to two decimals, formatted with '#.##', which drops trailing
		// zeros. Example: 12345 at rate 2.5 gives 49.38; 30000 at 2.5 gives 120, shown as '120'.
		try {
			Money newMoney= (Money) currencyChoice.getSelectedItem();
			Double rate = HADataBinder.getDouble(newMoney.getCcCode()+".exchange.rates", 1.0);
			// A zero rate, or any failure such as no currency being selected, yields '0.00'.
			if(rate == 0) return "0.00";
			DecimalFormat twoDForm = new DecimalFormat("#.##");
			BigDecimal ddVal = new BigDecimal(balanceAmount).divide(new BigDecimal(rate).multiply(BigDecimal.valueOf(100)),12,RoundingMode.HALF_EVEN);
			return twoDForm.format(ddVal.setScale(2, RoundingMode.HALF_UP));
		} catch (Exception numberFormatException) {
			Global.log(this, numberFormatException);
			return "0.00";
		}
	}
	
	private void addForexValueButtonActionPerformed(ActionEvent evt) {
	}
	
	private void currencyChoiceActionPerformed(ActionEvent evt) {
		// Routes action events to the item handler; the null event is not read there.
		currencyChoiceItemStateChanged(null);
	}
	
	
	private void receiptButton1ActionPerformed(ActionEvent evt) {
		// After a post, the completion action's receipt job prints directly, without the options
		// dialog.
		if(sellitems!=null){
			sellitems.getReceiptJob().printReceipt();
                    return;
		}
		// Object holding final payment info
                PostSalesOuput pos = new PostSalesOuput(salesInfo);
                
                // prevSalesPayTracks is assigned in the private constructor, so before a post the
                // receipt is built here with the earlier payments list, empty for a new sale, and
                // shown with print options.
                if(prevSalesPayTracks!=null){

                        ReceiptPrintingJobInfo receiptJob = new ReceiptPrintingJobInfo (transactionNo,
                                                                            salesInfo.getOutgoingItemsList(),
                                                                            pos, salesTransactionDate, customer, prevSalesPayTracks);
                        receiptJob.setStaff(ukey);

                        receiptJob.printReceiptShowOptions();
                        
                    return;
		}

                if(salesPaymentTrackList!=null){
      
			ReceiptPrintingJobInfo receiptJob = new ReceiptPrintingJobInfo (transactionNo,
                                                                    salesInfo.getOutgoingItemsList(), 
                                                                    pos, salesTransactionDate, customer, salesPaymentTrackList);
			receiptJob.setStaff(ukey);
			receiptJob.printReceiptShowOptions();

                    return;
		}
		
		
	}
	
	private void fiveOffButtonActionPerformed(ActionEvent evt) {
		giveBulkPromoDiscount(5f);
	}
	
	private void tenOffButtonActionPerformed(ActionEvent evt) {
		giveBulkPromoDiscount(10f);
	}
	
	
	
	private void customOffButtonActionPerformed(ActionEvent evt) {
		// Uses the promo.bulk.discount setting cut to a whole number, 50 when unset; 12.7 applies
		// 12 percent.
		double promoDiscount = HADataBinder.getDouble("promo.bulk.discount", 50.0);
		int ddsic = (int) promoDiscount;
		giveBulkPromoDiscount(ddsic);
	}
	
	private void jobAssignedToComboItemStateChanged(ItemEvent evt) {
	}
	
	private void resetDiscountsButtonActionPerformed(ActionEvent evt) {
		// Listener half of the reset button: resets item discounts only; the button's action does
		// the rest.
		resetDiscounts();
	}
	
	private void changeGivenFieldFocusGained(FocusEvent evt) {
		changeGivenField.setCashInputListener(SalesInvoicePaymentInputReceiptPanel.this);
	}
	
	private void excessAsCreditCheckItemStateChanged(ItemEvent evt) {
		// Overpayment cannot go to a staff customer's wallet, so the box is unticked with a prompt
		// to choose a customer.
		if(excessAsCreditCheck.isSelected() && getCustomer().isStaff(ukey)){
			NiceDialogInteractionManager.alertInfo("Please Choose A Customer Acccount!");
			excessAsCreditCheck.setSelected(false);
		}
	}
	
	private void changeGivenFieldFocusLost(FocusEvent evt) {
		changeGivenField.setCashInputListener(null);
	}
	
	private void triggerRealtimeSearchButtonActionPerformed(ActionEvent evt) {
	}
	

        
        private final class UpdateForexSettings extends HAExtendedUIPluginAction {
		
		public UpdateForexSettings() {
			// Action with the more16.png icon and empty text.
			super("","more16.png");
			this.setIconRes("more16.png");
		}
		
		@Override
		public void performAction(NiceDialogInteractionManager ops) {
			// Opens the forex settings at 460 by 536, then zeroes the forex field so the amount is
			// entered again against the updated rates.
			FXSalesSettingsPanel fxpanel = new FXSalesSettingsPanel();
			ops.viewDataBeforeContinue(fxpanel, 460, 536, true);
			totalForexValueField.setCashValue(0L);
		}
		
	}
	
	@Override
	public Long getUnpaidBalance() {
		// Unpaid balance as computed by salesInfo.
		return salesInfo.getUnpaidBalance();
	}
	
	@Override
	public Customer getCustomer() {
		return customer;
	}
	
	private void resetDirectEnablePaymentInputs() {
		// Zeroes and enables every direct payment field. Listeners are removed while zeroing and
		// added back afterwards, so the zero values do not pass through onCashInput.
		totalCashField.setCashInputListener(null);
		totalCheckField.setCashInputListener(null);
		totalDebitCardField.setCashInputListener(null);
                totalMobileMoneyField.setCashInputListener(null);
                totalCustomerCreditField.setCashInputListener(null);
                totalForexValueField.setCashInputListener(null);
		changeGivenField.setCashInputListener(null);

		totalCashField.setCashValue(0L);
		totalCheckField.setCashValue(0L);
                totalForexValueField.setCashValue(0L);
		totalDebitCardField.setCashValue(0L);
		totalMobileMoneyField.setCashValue(0L);
		totalCustomerCreditField.setCashValue(0L);
		changeGivenField.setCashValue(0L);
		
		totalCashField.setCashInputListener(this);
		totalCheckField.setCashInputListener(this);
		totalForexValueField.setCashInputListener(this);
		totalDebitCardField.setCashInputListener(this);
                totalMobileMoneyField.setCashInputListener(this);
                totalCustomerCreditField.setCashInputListener(this);
                changeGivenField.setCashInputListener(this);
		
		totalCashField.setEnabled(true);
		totalCheckField.setEnabled(true);
                totalForexValueField.setEnabled(true);
		totalDebitCardField.setEnabled(true);
                totalMobileMoneyField.setEnabled(true);
		changeGivenField.setEnabled(true);
                totalCustomerCreditField.setEnabled(true);
	}
        
// Disable All
private void resetDirectDisablePaymentInputs() {
		// Zeroes and disables the direct fields; runs when dialog tracks arrive and when the form
		// locks after a sale. Listeners are attached again at the end, so edits after re-enabling
		// reach onCashInput.
		totalCashField.setCashInputListener(null);
		totalCheckField.setCashInputListener(null);
		totalDebitCardField.setCashInputListener(null);
                totalMobileMoneyField.setCashInputListener(null);
                totalCustomerCreditField.setCashInputListener(null);
                totalCustomerCreditField.setCashInputListener(null);
		changeGivenField.setCashInputListener(null);

		totalCashField.setCashValue(0L);
		totalCheckField.setCashValue(0L);
		totalDebitCardField.setCashValue(0L);
		totalMobileMoneyField.setCashValue(0L);
		totalCustomerCreditField.setCashValue(0L);
                totalForexValueField.setCashValue(0L);
		changeGivenField.setCashValue(0L);
		
		totalCashField.setCashInputListener(this);
		totalCheckField.setCashInputListener(this);
		totalDebitCardField.setCashInputListener(this);
                totalMobileMoneyField.setCashInputListener(this);
                totalCustomerCreditField.setCashInputListener(this);
                totalForexValueField.setCashInputListener(this);
                changeGivenField.setCashInputListener(this);
		
		totalCashField.setEnabled(false);
		totalCheckField.setEnabled(false);
		totalDebitCardField.setEnabled(false);
                totalMobileMoneyField.setEnabled(false);
                totalCustomerCreditField.setEnabled(false);
                totalForexValueField.setEnabled(false);
		changeGivenField.setEnabled(false);
	}
	
        
	@Override
	public void onPaymentTrackInfo(PaymentMethod method, List<PaymentTrack> tracks) {
		
		// Receives tracks for one payment method: direct fields are zeroed and disabled, that
		// method's earlier tracks leave the posting list, and the new ones replace the per-method
		// list and are appended. Example: posting list [cash 500, check 300] and a new CASH report
		// [cash 700] end as [check 300, cash 700], totalling 1000.
		resetDirectDisablePaymentInputs();
		
                List<PaymentTrack> toRemove = new ArrayList<>();
            for (PaymentTrack pTrack : salesPaymentTrackList) {
                if(pTrack.getPaymentType()==method){
                    toRemove.add(pTrack);
                }
            }
            if(!toRemove.isEmpty()){
                salesPaymentTrackList.removeAll(toRemove);
                computeTracks();
		}
            
		switch(method){
			case BANK_CHECK:
				checkPayTracks.clear();
				checkPayTracks.addAll(tracks);
                                salesPaymentTrackList.addAll(checkPayTracks);
				break;
			case ECARD:
				eCardPayTracks.clear();
				eCardPayTracks.addAll(tracks);
                                salesPaymentTrackList.addAll(eCardPayTracks);
				break;
			case MM:
				mmPayTracks.clear();
				mmPayTracks.addAll(tracks);
                                salesPaymentTrackList.addAll(mmPayTracks);
				break;
			case CASH:
				cashPayTracks.clear();
				cashPayTracks.addAll(tracks);
                                // CASH and CREDIT keep their first track separately, so those
                                // reports must hold at least one track; get(0) on an empty list
                                // throws IndexOutOfBoundsException.
                                cashPayTrack = tracks.get(0);
                                salesPaymentTrackList.addAll(cashPayTracks);
				break;
                    case FOREX:
                        forexPayTracks.clear();
                        forexPayTracks.addAll(tracks);
                        salesPaymentTrackList.addAll(forexPayTracks);
                        break;
			case CREDIT:
				creditPayTracks.clear();
				creditPayTracks.addAll(tracks);
                                Global.log(this, "Tracks 5: " +tracks);
                                customerCreditTrack = tracks.get(0);
                                salesPaymentTrackList.addAll(creditPayTracks);
				break;
		}
		computeTracks();
	}
	
	@Override
	public List<PaymentTrack> getPreviousTracksForMethod(PaymentMethod method) {
		// Returns the panel's own list for the method, creating it when null, so changes made by
		// the caller affect later totals. Any other method gets a new empty list.
		switch(method){
			case BANK_CHECK:
                            if(checkPayTracks==null) checkPayTracks = new ArrayList<>();
                            return checkPayTracks;
			case ECARD:
                            if(eCardPayTracks==null) eCardPayTracks = new ArrayList<>();
                            return eCardPayTracks;
			case MM:
                            if(mmPayTracks==null) mmPayTracks = new ArrayList<>();
                            return mmPayTracks;
			case CASH:
                            if(cashPayTracks==null) cashPayTracks = new ArrayList<>();
                            // The remembered single cash track is appended once to the list returned
                            // for CASH.
                            if(cashPayTrack!=null && !cashPayTracks.contains(cashPayTrack)) cashPayTracks.add(cashPayTrack);
                            return cashPayTracks;
                    case FOREX:
                        if(forexPayTracks==null) forexPayTracks = new ArrayList<>();
                        return forexPayTracks;
			case CREDIT:
                            if(creditPayTracks==null) creditPayTracks = new ArrayList<>();
                            // The remembered credit track is appended once to the list returned for
                            // CREDIT.
                            if(customerCreditTrack!=null && !creditPayTracks.contains(customerCreditTrack)) creditPayTracks.add(customerCreditTrack);
                            return creditPayTracks;
		}
		return new ArrayList<>();
	}	
        
        public Long getTotalAmountPaidForPaymentMethod(PaymentMethod method){
            
            // Sums a method's tracks: checks count only confirmed ones; card, mobile, cash and
            // forex count every track; credit takes only the remembered credit track. Example:
            // checks of 300 confirmed and 200 unconfirmed give 300.
            long totalAmountTracked = 0L;
            switch(method){
			case BANK_CHECK:
                            if(checkPayTracks!=null) {
                                for (PaymentTrack t : checkPayTracks) {
                                    if(t.isConfirmed()) totalAmountTracked+=t.getAmountValid();
                                }
                            }
                            break;
			case ECARD:
                            if(eCardPayTracks!=null) {
                                for (PaymentTrack t : eCardPayTracks) {
                                    totalAmountTracked+=t.getAmountValid();
                                }
                            }
                        break;
			case MM:
                            if(mmPayTracks!=null) {
                                for (PaymentTrack t : mmPayTracks) {
                                    totalAmountTracked+=t.getAmountValid();
                                }
                            }
                            break;
			case CASH:
                            if(cashPayTracks!=null) {
                                for (PaymentTrack t : cashPayTracks) {
                                    totalAmountTracked+=t.getAmountValid();
                                }
                            }
                            break;
                    case FOREX:
                        if(forexPayTracks!=null) {
                            for (PaymentTrack t : forexPayTracks) {
                                totalAmountTracked+=t.getAmountValid();
                            }
                        }
                            break;
			case CREDIT:
                            if(customerCreditTrack!=null) {
                                totalAmountTracked = customerCreditTrack.getAmountValid();
                            }
                        break;
            
        }
        return totalAmountTracked;
    }
	private void computeTracks() {

		// Recomputes newlyReceivedAmount from each payment method's total, rebuilds the Payment
		// Summary with a row per method that has a positive total, and sets the model's comments
		// per method. The payment field and salesInfo change only when the total is positive, so
		// an all-zero result keeps the previous amount.
		paymentValueField.setEnabled(false);
		// How much do customers want to pay
		newlyReceivedAmount =0L;
		PaymentMethod[] method = PaymentMethod.values();
                    // A local model, separate from the summModel field used by onCashInput.
                    DataSummingLayoutModel summModel = new DataSummingLayoutModel();
                    for (final PaymentMethod method1 : method) {
                        long amountValidForTrack = getTotalAmountPaidForPaymentMethod(method1);
                        if (amountValidForTrack>0){
                            newlyReceivedAmount+=amountValidForTrack;
                            summModel.addLabelInfo(method1.getTypeName(), amountValidForTrack);
                            model.setComments(method1 +" Payment Confirmed");
                        }
                    }
                    paymentTrackTable.resetConfigure();
		paymentTrackTable.configureTable(false, true, summModel);
		if(newlyReceivedAmount>0){
			paymentValueField.setCashValue(newlyReceivedAmount);
			salesInfo.setAmountReceived(newlyReceivedAmount);		
		}
	}
	
	@Override
	public void onNameAdded(String name) {
		// Passes the name to the receipt model only.
		model.setName(name);
	}	
	
	@Override
	public void onMobileAdded(String mobile) {
		model.setMobile(mobile);
	}	
	
	@Override
	public void onCustomerChanged(Customer c) {
		// Replaces the customer without reloading it or refreshing the info line and wallet field,
		// unlike the customer chooser.
		this.customer = c;
		model.setCustomer(c);
	}
	
	public static final class ReceiptPrintingAction{
	}	
	
	@Override
	public void onSalesSuccessful(TransactionType salesObject,
			PostSalesOuput nFeedback, String transactId, Date transactionTime,Long amountReceived)	{
		// Handles the post outcome. RESET and failures clear the success flag, and failures enable
		// posting again for another try; SUCCESS stores the returned sale, locks the form while
		// keeping the amounts visible, refreshes the customer's wallet and debt, then closes or
		// shows a message depending on the auto-close sales setting.
		postFeedback = nFeedback.getFeedback();
		switch (postFeedback) {
		case RESET:
			salesSuccessful = false;
			break;
		case SUCCESS:
			lastSalesTransaction = nFeedback.getSales();
                        salesSuccessful = true;
                        disableAfterSalesWithoutFields();
                        showCustomerInfo(customer);
                        Boolean autoClose = HASettingsRegistry.loadSalesSettings().getAutoCloseDetailDialogOnSalesComplete();
			if(autoClose){
				close();
			}else{
				// The message depends on whether money had been received before: zero means a new
				// sale, anything else a balance update.
				NiceDialogInteractionManager.alertInfo(((previousReceivedAmount)==0?"Sales Successfully Posted":"Sales Balance Updated Successfully Posted"));
			}
			break;
			case ERROR:
				sellButton1.setEnabled(true);
				salesSuccessful = false;
			break;
			case ACCESS_DENIAL:
				sellButton1.setEnabled(true);
				salesSuccessful = false;
			break;
		}
	}
}
