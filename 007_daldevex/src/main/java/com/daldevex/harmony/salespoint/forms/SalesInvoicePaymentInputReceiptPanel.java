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

/**
 * Panel that takes payments for a sale. It is used for a new sale, for adding payments to an
 * earlier sale, and for posting invoice installments. Which mode applies depends on the
 * constructor used.
 */
public class SalesInvoicePaymentInputReceiptPanel extends Theme_282828_HarmonyPanel
        implements PaymentFeedbackHelper,
        DataViewingComponent, CustomerSelectionListener, ActionListener,
        PaymentInformationListener, FadeDecimalTextField.CashInputFieldListener, PostSalesListener {

    private static final long serialVersionUID = -4386493858264045276L;

    private boolean showHeader;
    private boolean useTagIcon;
    private ReceiptTableModel model;

    private Long totalSalesAmountRecievable;
    private Long totalSalesDiscount;
    private Long newlyReceivedAmount;
    private Long previousReceivedAmount;
    private boolean updatingBalance;
    private final List<PaymentTrack> prevSalesPayTracks;
    private DataSummingLayoutModel summModel;

    private CustomerInvoice invoice;
    private PostSalesListener postListener;
    private Date salesTransactionDate;
    private String transactionNo;
    private CashPaymentAction cashPayAction;
    private CheckPaymentAction checkPayAction;
    private ECardPaymentTrackAction ecardPayAction;
    private CustomerCreditPaymentAction creditPayAction;
    private MobilePaymentTrackAction mmPayAction;
    private CashPaymentAction.ForexPaymentAction forexPayAction;
    private CustomerAutoSalesBalancingModel sModel;
    private Font labelfont;
    private boolean ignoreRenderer;
    private Window parentUI;
    private final FinalSalesBean salesInfo;
    private SalesPostFeedback postFeedback;

    private Sales lastSalesTransaction;
    private UserKeys ukey;
    private SalesCompletionTransactionWrapperAction sellitems;

    private boolean dateUpdated;

    private List<PaymentTrack> salesPaymentTrackList;

    private PaymentTrack cashPayTrack;
    private PaymentTrack customerCreditTrack;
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
    private FadeDecimalTextField changeGivenField;
    private JLabel changeLabel;
    private JButton checkPadButton;
    private JButton chooseCustomerButton;
    private JLabel couponLabel1;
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
    private FadeDecimalTextField discountValueField;
    private JButton eCardPayButton;
    private FadeTextField emailInputField;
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
    private boolean salesSuccessful;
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
        this(true);
    }

    /**
     * Creates an empty panel with no sales items, a new customer and the current date.
     */
    public SalesInvoicePaymentInputReceiptPanel(boolean header) {
        this(new HashMap<Long, SalesPackBean>(), "", new Customer(), new Date());
    }

    /**
     * Adds payments to a previous sale, optionally posting the payments of an invoice.
     */
    public SalesInvoicePaymentInputReceiptPanel(Map<Long, SalesPackBean> salesItems,
                                                Sales previous, Customer c, List<PaymentTrack> prevPayTracks, CustomerInvoice invoice,
                                                List<PaymentTrack> newTracks) {

        // The previous sale's cart number is reused as the transaction number, but the transaction
        // date is the current time, not the original sale time.
        this(salesItems, previous.getCartNumber(), c, new Date(), previous);
        giveDiscountButton.setVisible(false);
        discountValueField.setVisible(false);
        chooseCustomerButton.setEnabled(false);

        // Marks this panel as updating the balance of an existing sale rather than recording a new
        // one.
        updatingBalance = Boolean.TRUE;
        usePercentageDiscountCheck.setVisible(false);
        lastDateLabel.setVisible(true);
        // The original sale time is shown separately here because the panel's own transaction date
        // is now.
        lastDateLabel.setText("Last Transaction Date: " + previous.getSalesTime());
        sellButton1.setText(L.say("Post Payment Update", new String[]{""}));

        // The previous tracks are kept alongside the panel so the earlier payments remain
        // available after construction.
        prevSalesPayTracks.addAll(prevPayTracks);

        // A balance of exactly zero means the sale is fully paid, so posting and payment entry are
        // shut off. Any other balance, including a negative one, leaves them available.
        if (previous.getBalance() == 0) {
            sellButton1.setEnabled(false);
            disableAfterSales();
            toolkitpadbar.setVisible(false);
            paymentValueField.setVisible(false);
            amountReceivedLabel.setVisible(false);
        }

        // A null result means the sale has no shipping record, so the delivery text and shipping
        // table keep their defaults.
        SalesShippingInfo ship = (SalesShippingInfo) new LoadShippingInfoForSalesOperation(previous).operate();

        if (ship != null) {
            deliveryAddressInfoText.setText(ship.getFullAddress() + ", "
                    + ship.getLga() + ", " + ship.getPstate()
                    + ", " + ship.getCountry());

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

        // Counts only displayed rows, so numbering has no gaps from skipped tracks.
        int i = 1;
        // The running total must start at zero because it is a Long, and adding to a null Long
        // would throw NullPointerException.
        previousReceivedAmount = new Long(0L);
        for (PaymentTrack track : prevPayTracks) {
            // Negative amounts are skipped along with zero ones, and a skipped track does not use
            // up a row number.
            if (track.getAmountValid() <= 0) {
                // Those with Zero value do not count
                continue;
            }

            // Only confirmed tracks add to previousReceivedAmount and show their amount after a
            // ":" marker. Unconfirmed tracks still get a numbered row, but with "!" and 0, so they
            // never reduce the balance. Example: confirmed 500, zero-valued, unconfirmed 300 gives
            // rows "1: ..." 500 and "2! ..." 0, and a previous total of 500.
            if (track.isConfirmed()) {
                previousReceivedAmount += track.getAmountValid();
                summModel.addLabelInfo((i++) + ": " + track.getPaymentType().getTypeName(), track.getAmountValid());
            } else {
                summModel.addLabelInfo((i++) + "! " + track.getPaymentType().getTypeName(), 00L);
            }
        }

        paymentTrackTable.setTableTitle(L.say("Payments", new String[]{""}));
        paymentTrackTable.configureTable(false, true, summModel);

        // The confirmed previous total must reach salesInfo before the model and labels are
        // refreshed from it below, otherwise the balance would show the whole sale as still owed.
        salesInfo.setTotalAmountFromPreviousSales(previousReceivedAmount);

        model.updateMapOfOutGoingItems(salesInfo);
        model.updateTracks(prevPayTracks);
        updateSalesInformationComponents(salesInfo);

        // Post invoice installments if available
        this.invoice = invoice;
        // Invoice installments are posted last, on top of the previous payments already loaded.
        // With a null invoice this is skipped and newTracks is ignored.
        if (this.invoice != null) {
            postInvoicePayments(this.invoice, newTracks);
        }
    }

    /**
     * Adds payments to a previous sale.
     */
    public SalesInvoicePaymentInputReceiptPanel(Map<Long, SalesPackBean> salesItems,
                                                Sales previous, Customer c, List<PaymentTrack> prevPayTracks) {
        // No invoice is posted through this constructor, so the empty list of new tracks is never
        // read.
        this(salesItems, previous, c, prevPayTracks, null, new ArrayList<PaymentTrack>());
        usePercentageDiscountCheck.setVisible(false);

    }

    /**
     * Adds the payment held by the given track to a previous sale.
     */
    public SalesInvoicePaymentInputReceiptPanel(Map<Long, SalesPackBean> salesItems,
                                                Sales previous, Customer c, PaymentTrack checkTrack) {

        // As in the other update constructor, the previous cart number is reused and the date is
        // the current time.
        this(salesItems, previous.getCartNumber(), c,
                new Date(), previous);
        giveDiscountButton.setVisible(false);
        discountValueField.setVisible(false);
        updatingBalance = Boolean.TRUE;
        chooseCustomerButton.setEnabled(false);
        usePercentageDiscountCheck.setVisible(false);
        lastDateLabel.setVisible(true);
        lastDateLabel.setText("Date/Time: "
                + CommonDateUtils.formatDate4xLong(previous.getSalesTime()));
        sellButton1.setText(L.say("Post Payment Update", new String[]{""}));
        // In the zero-balance case the given track is neither shown nor added to the payment list.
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
            // An already confirmed track contributes 0 as the newly added payment, so its value is
            // not counted twice. Example: an unconfirmed track of 2000 puts 2000 in the payment
            // field, while a confirmed track of 2000 puts 0.
            if (!checkTrack.isConfirmed()) {
                // That is if it has not being confirmed.
                nPay = checkTrack.getAmountValid();   // The data value for post update amaount is stored in the track.
            }
            paymentValueField.setCashValue(nPay);
            // The track is forced to confirmed and no longer waiting in both cases, and is
            // appended to salesPaymentTrackList before computeTracks recalculates the totals.
            checkTrack.setConfirmed(true);
            checkTrack.setWaitForValidity(false);
            salesPaymentTrackList.add(checkTrack);      // To be posted as Payment Track for this sale/transaction.
            computeTracks();
        }
        // Runs for both branches, so the summary labels are refreshed even when nothing new was
        // added.
        updateSalesInformationComponents(salesInfo);
    }


    /**
     * Each invoice track is passed to onPaymentTrackInfo alone in its own one-element list, so
     * every installment is applied separately and gets its own "Payment n" row, numbered from 1.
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

        // A closed invoice still has its payments listed, but the after-sales actions are
        // disabled.
        if (invoice.getInvoiceClosed()) {
            disableAfterSales();
        }

        // The table is configured only after all rows are added. With no tracks it still shows the
        // invoice number row.
        invoiceRefTableView.configureTable();

    }

    /**
     * Constructor to be used for Invoice Payment Processing.
     */
    public SalesInvoicePaymentInputReceiptPanel(Map<Long, SalesPackBean> salesItems,
                                                String transactionNo, Customer c, Date transDate, CustomerInvoice invoice, List<PaymentTrack> invoiceTracks) {
        // The invoice is dereferenced by postInvoicePayments, so a null invoice throws
        // NullPointerException here.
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
        // A blank Sales object stands for "no previous sale", so this constructor starts a new
        // transaction.
        this(salesItems, transactionNo, c, transDate, new Sales());
    }
}
