/*
 * Completes a point-of-sale transaction on screen: cart items appear through a ReceiptTableModel,
 * payments are held as PaymentTrack lists per method, and totals, change and VAT come from a
 * FinalSalesBean. Every public constructor ends in one private constructor that stores the data,
 * builds the widgets and then fills them. The other constructors adapt the screen for invoice
 * sales, balance updates or confirming a waiting check. Payment actions get this panel through
 * setTracker, and computeTracks sums confirmed tracks into the payment field. Posting runs a
 * PostSalesOperation inside SalesCompletionTransactionWrapperAction, and onSalesSuccessful
 * re-enables posting on ERROR or ACCESS_DENIAL or locks the form on SUCCESS.
 */
package com.daldevex.harmony.salespoint.forms;

import com.daldevex.data.operations.Global;
import com.daldevex.data.operations.data.AbstractReadDataOperation;
import com.daldevex.data.operations.data.DefaultUpdateDataOperation;
import com.daldevex.data.utils.CommonDataUtils;
import com.daldevex.data.utils.CommonDateUtils;
import com.daldevex.data.utils.CommonMathsUtil;
import com.daldevex.harmony.HADataBinder;
import com.daldevex.harmony.HarmonyActionExecutor;
import com.daldevex.harmony.UIContext;
import com.daldevex.harmony.UIPropagationMode;
import com.daldevex.harmony.UIRole;
import com.daldevex.harmony.actions.HAExtendedUIPluginAction;
import com.daldevex.harmony.actions.dialogs.NiceDialogInteractionManager;
import com.daldevex.harmony.data.HarmonySettings;
import com.daldevex.harmony.data.sales.FinalSalesBean;
import com.daldevex.harmony.data.sales.SalesPackBean;
import com.daldevex.harmony.devices.printers.ReceiptPrintingJobInfo;
import com.daldevex.harmony.dialogs.DataViewingComponent;
import com.daldevex.harmony.key.LINT;
import com.daldevex.harmony.panels.Fadable;
import com.daldevex.harmony.plugin.basicmodels.DataSummingLayoutModel;
import com.daldevex.harmony.plugin.customer.CustomerAddressQuickTable;
import com.daldevex.harmony.processplugs.datasync.SalesItemPostOnlineSyncCallPlug;
import com.daldevex.harmony.resources.UIFonts;
import com.daldevex.harmony.resources.themes.labels.TGrayThemeSimplePanel;
import com.daldevex.harmony.resources.themes.panels.PlainThemePanel;
import com.daldevex.harmony.resources.themes.panels.Theme_282828_HarmonyPanel;
import com.daldevex.harmony.resources.themes.panels.Theme_F9F9F9_HarmonyPanel;
import com.daldevex.harmony.salespoint.CustomerSelectionListener;
import com.daldevex.harmony.salespoint.PaymentFeedbackHelper;
import com.daldevex.harmony.salespoint.PaymentInformationListener;
import com.daldevex.harmony.salespoint.PostSalesListener;
import com.daldevex.harmony.salespoint.actions.MobileReceiptPublishPlug;
import com.daldevex.harmony.salespoint.models.ReceiptTableModel;
import com.daldevex.harmony.salespoint.paymentmethods.CashPaymentAction;
import com.daldevex.harmony.salespoint.paymentmethods.CheckPaymentAction;
import com.daldevex.harmony.salespoint.paymentmethods.CustomerCreditPaymentAction;
import com.daldevex.harmony.salespoint.paymentmethods.ECardPaymentTrackAction;
import com.daldevex.harmony.salespoint.paymentmethods.MobilePaymentTrackAction;
import com.daldevex.harmony.settings.HASettingsRegistry;
import com.daldevex.harmony.spike.mobileweb.SendEmailActionPlug;
import com.daldevex.salespoint.entities.Customer;
import com.daldevex.salespoint.entities.CustomerInvoice;
import com.daldevex.salespoint.entities.KeyType;
import com.daldevex.salespoint.entities.PaymentMethod;
import com.daldevex.salespoint.entities.PaymentTrack;
import com.daldevex.salespoint.entities.Sales;
import com.daldevex.salespoint.entities.UserKeys;
import com.daldevex.salespoint.gui.desktop.components.inputs.FadeDecimalTextField;
import com.daldevex.salespoint.gui.desktop.components.inputs.FadeTextField;
import com.daldevex.salespoint.gui.desktop.components.inputs.SimpleDateTimeInputField;
import com.daldevex.salespoint.gui.desktop.components.tables.PlainWhiteEditableTablePanel;
import com.daldevex.salespoint.operations.sales.CustomerRefundStrategy;
import com.daldevex.salespoint.operations.sales.PostSalesOperation;
import com.daldevex.salespoint.operations.sales.PostSalesOperationViaInvoice;
import com.daldevex.salespoint.operations.sales.PostSalesOuput;
import com.daldevex.salespoint.operations.sales.SalesPostFeedback;

import ha.lang.L;

import java.awt.Color;
import java.awt.Font;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import javax.swing.BorderFactory;
import javax.swing.GroupLayout;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSeparator;
import javax.swing.JToolBar;
import javax.swing.LayoutStyle;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;

/**
 * Serves as tracker for the six payment actions and as its own post-sales listener, since
 * sellButton1ActionPerformed registers this panel with the wrapper action before running it. All
 * state fields are private, and many are declared below the inner action classes, so every read
 * and write of them sits in this class and its nested classes.
 */
public class SalesCompletionReceiptPanel extends Theme_282828_HarmonyPanel implements PaymentFeedbackHelper,
        DataViewingComponent, CustomerSelectionListener, ActionListener, PaymentInformationListener,
        FadeDecimalTextField.CashInputFieldListener, PostSalesListener {

    private static final long serialVersionUID = -4386493858264045276L;

    private boolean showHeader;
    private boolean useTagIcon;
    /**
     * Table model behind the receipt table. It is refreshed from salesInfo at the end of every
     * displaySummary call and also carries the customer, staff, transaction date and the comment
     * text set by computeTracks; the same model is handed to SendEmailActionPlug.
     */
    private ReceiptTableModel model;
    /**
     * Shelf aggregate cached by updateSalesInformationComponents and returned by
     * getTotalOfSalesAmount; it is not re-read from salesInfo when the discount or payments change
     * afterwards.
     */
    private Long totalSalesAmountRecievable;
    /**
     * Sum of confirmed track amounts, rebuilt from zero by each computeTracks call. The Long given
     * to the FinalSalesBean constructor is the initial zero object; later assignments here bind a
     * new Long, so in this class the bean's received amount is set only through setAmountReceived
     * in onCashInput.
     */
    private Long newlyReceivedAmount;
    /**
     * Money already paid before this screen opened. It starts as the Sales object's total paid,
     * the balance-update constructor recomputes it from the confirmed earlier tracks, and
     * onSalesSuccessful uses a zero value to pick the new-sale message over the balance-update
     * one.
     */
    private Long previousReceivedAmount;
    /**
     * True when the screen reopens an earlier sale. It makes onCashInput skip discount handling,
     * makes sellButton1ActionPerformed post against the earlier sale's id and label its automatic
     * cash track as a balance update, and stops AllPaidAction from applying an invoice discount.
     */
    private boolean updatingBalance;
    /**
     * Copy of the earlier sale's tracks, set only by the balance-update constructor; the other
     * constructors leave it null, and it goes to the wrapper action as it stands.
     */
    private List<PaymentTrack> prevSalesPayTracks;
    /**
     * When non-null, a new sale posts through PostSalesOperationViaInvoice, and AllPaidAction may
     * apply the invoice discount and mark the invoice closed.
     */
    private CustomerInvoice invoice;
    /**
     * Outside listener told about the outcome. It is read when posting starts, where it is
     * registered with the wrapper action, and when the sale is cancelled, where a null value is
     * skipped.
     */
    private PostSalesListener postListener;
    /**
     * Date written into the automatic cash track, the posting operation and receipt jobs.
     * ChangeSalesDateAction may replace it, but only with a moment before the current time.
     */
    private Date salesTransactionDate;
    /**
     * Cart number shown in the header, used as the tracking code of the automatic cash track and
     * given to the posting operation and to receipt jobs.
     */
    private String transactionNo;

    public SalesCompletionReceiptPanel() {
        this(true);
    }

    /**
     * Opens an empty new sale: no cart items, a freshly created Customer and the current time as
     * transaction date.
     */
    public SalesCompletionReceiptPanel(boolean header) {
        this(new HashMap(), "", new Customer(), new Date());
    }

    /**
     * Reopens an earlier sale to take further payment on its balance. It delegates with the
     * earlier cart number and Sales object, then hides the discount controls, locks customer
     * choice and marks the screen as a balance update. When invoice is non-null, the tracks in
     * newTracks are replayed through postInvoicePayments once the per-method lists exist.
     */
    public SalesCompletionReceiptPanel(Map<Long, SalesPackBean> salesItemsMapFromGUI, Sales previous, Customer c,
            List<PaymentTrack> prevPayTracks, CustomerInvoice invoice, List<PaymentTrack> newTracks) {
        // The current time, not the earlier sale time, becomes the date of this payment; the
        // earlier time is only shown in lastDateLabel.
        this(salesItemsMapFromGUI, previous.getCartNumber(), c, new Date(), previous);
        giveDiscountButton.setVisible(false);
        this.discountValueField.setVisible(false);
        chooseCustomerButton.setEnabled(false);
        updatingBalance = Boolean.TRUE;
        usePercentageDiscountCheck.setVisible(false);
        lastDateLabel.setVisible(true);
        lastDateLabel.setText("Last Transaction Date: " + previous.getSalesTime());
        sellButton1.setText(L.say("Post Payment Update", ""));
        // The ArrayList copy constructor makes a separate list holding the same track objects, so
        // later changes to the caller's list do not change what is passed to the wrapper action.
        this.prevSalesPayTracks = new ArrayList<>(prevPayTracks);
        // A zero balance means nothing is left to pay: posting is disabled, disableAfterSales
        // turns on the receipt and sharing buttons, and the payment input and method buttons are
        // hidden so the screen only shows the record.
        if (previous.getBalance() == 0l) {
            sellButton1.setEnabled(false);
            disableAfterSales();
            toolkitpadbar.setVisible(false);

            paymentValueField.setVisible(false);
            amountReceivedLabel.setVisible(false);

        }

        // Builds the payment table from the earlier tracks. Tracks with zero or negative amounts
        // are skipped and use no number; confirmed tracks add to previousReceivedAmount and show
        // their amount after "N: ", unconfirmed ones show "N! " with zero. Example: confirmed 500,
        // a 0 track and unconfirmed 300 give row 1 with 500, row 2 with 0, and
        // previousReceivedAmount 500.
        DataSummingLayoutModel summModel = new DataSummingLayoutModel();
        int i = 1;
        // Resets the value taken from previous.getTotalAmountPaid() in the private constructor, so
        // only confirmed positive tracks count toward it here.
        previousReceivedAmount = 0l;
        for (PaymentTrack track : prevPayTracks) {
            if (track.getAmountValid() <= 0) {
                continue;
            }
            if (track.isConfirmed()) {
                previousReceivedAmount += track.getAmountValid();
                summModel.addLabelInfo((i++) + ": " + track.getPaymentType().getTypeName(), track.getAmountValid());
            } else {
                summModel.addLabelInfo((i++) + "! " + track.getPaymentType().getTypeName(), 0l);
            }
        }

        // computeTracks later configures this same table with a model built from
        // salesPaymentTrackList instead of these earlier rows.
        paymentTrackTable.setTableTitle(L.say("Payments", ""));
        paymentTrackTable.configureTable(false, true, summModel);
        // AllPaidAction subtracts this figure from the balance after discount, so the
        // exact-payment button proposes only what remains.
        salesInfo.setTotalAmountFromPreviousSales(previousReceivedAmount);
        this.model.updateMapOfOutGoingItems(salesInfo);
        this.model.updateTracks(prevPayTracks);
        showCustomerInfo(c);
        // Runs after the earlier total is stored in salesInfo, so the labels are drawn from it; it
        // also recreates the per-method lists that postInvoicePayments fills below.
        updateSalesInformationComponents(salesInfo);

        this.invoice = invoice;

        // Invoice tracks are replayed only when an invoice was given; the four-argument
        // constructor passes null here.
        if (this.invoice != null) {
            postInvoicePayments(this.invoice, newTracks);
        }

    }

    /**
     * Balance update without an invoice: delegates with a null invoice and an empty list of new
     * tracks.
     */
    public SalesCompletionReceiptPanel(Map<Long, SalesPackBean> salesItemsMapFromGUI, Sales previous, Customer c,
            List<PaymentTrack> prevPayTracks) {
        this(salesItemsMapFromGUI, previous, c, prevPayTracks, null, new ArrayList<PaymentTrack>());
        usePercentageDiscountCheck.setVisible(false);
    }

    /**
     * Opens an earlier sale to post a check that was previously waiting. The check is marked
     * confirmed and no longer waiting, and joins the posting list only if it was not confirmed yet.
     */
    public SalesCompletionReceiptPanel(Map<Long, SalesPackBean> salesItemsMapFromGUI, Sales previous, Customer c,
            PaymentTrack checkTrack) {
        // Shares the setup of the balance-update constructor, but earlier tracks are not loaded,
        // so prevSalesPayTracks stays null and previousReceivedAmount keeps the Sales object's
        // total paid.
        this(salesItemsMapFromGUI, previous.getCartNumber(), c, new Date(), previous);
        giveDiscountButton.setVisible(false);
        this.discountValueField.setVisible(false);
        updatingBalance = Boolean.TRUE;
        chooseCustomerButton.setEnabled(false);
        usePercentageDiscountCheck.setVisible(false);
        lastDateLabel.setVisible(true);
        lastDateLabel.setText(CommonDateUtils.formatDate4xLong(previous.getSalesTime()));
        sellButton1.setText(L.say("Post Payment Update", ""));

        // With nothing owed the check cannot be applied: the screen is locked as after a sale,
        // including the exact-payment button.
        if (previous.getBalance() == 0l) {
            sellButton1.setEnabled(false);
            toolkitpadbar.setVisible(false);
            disableAfterSales();
            paymentValueField.setVisible(false);
            amountReceivedLabel.setVisible(false);
            allPaidButton.setEnabled(false);
        } else {
            // The check's amount is added only when it was still unconfirmed; the track is then
            // marked confirmed before computeTracks, so its amount counts. Example: an unconfirmed
            // check of 2000 gives salesPaymentTrackList [check] and a payment field of 2000; an
            // already confirmed check leaves the list empty and the field at 0.
            amountReceivedLabel.setText(L.say("New Payment Received", ""));
            Long nPay = new Long(0l);
            if (!checkTrack.isConfirmed()) {
                nPay = checkTrack.getAmountValid();
                salesPaymentTrackList.add(checkTrack);
            }
            // computeTracks overwrites this value with the confirmed sum a few steps later; on
            // both paths the two are equal.
            paymentValueField.setCashValue(nPay);
            // The flags are changed on the caller's track object in every case, including when it
            // was already confirmed.
            checkTrack.setConfirmed(true);
            checkTrack.setWaitForValidity(false);
            computeTracks();
        }
        // Recreates the per-method lists empty; the check stays in salesPaymentTrackList but not
        // in checkPayTracks, so getPreviousTracksForMethod for BANK_CHECK does not return it.
        updateSalesInformationComponents(salesInfo);
    }

    /**
     * Has to be set before sellButton1 is pressed to be registered with that posting; cancel reads
     * it at the moment of cancelling.
     */
    public void setPostSalesListener(PostSalesListener postListener) {
        this.postListener = postListener;
    }

    /**
     * Lists the invoice reference and each payment amount, then records every track through
     * onPaymentTrackInfo. Each track is passed together with the other tracks of its payment
     * method, so tracks that share a method all stay in the posting list.
     */
    private void postInvoicePayments(CustomerInvoice invoice, List<PaymentTrack> invoiceTracks) {
        // Rows go into invoiceRefTableView first; configureTable runs once at the end, after every
        // row is added.
        invoiceRefTableView.addString("Invoice No", invoice.getInvoiceReference());
        int payIndex = 0;
        for (PaymentTrack paymentTrack : invoiceTracks) {
            payIndex++;
            // Collects every track of the current track's method, itself included. With N tracks
            // of one method onPaymentTrackInfo is called N times with the same list, and since
            // each call replaces that method's tracks the final lists hold each track once.
            // Example: checks of 100 and 200 plus cash 50 give rows Payment 1 to 3, and
            // salesPaymentTrackList ends with both checks and the cash track once each.
            List<PaymentTrack> tt = new ArrayList<>();
            for (PaymentTrack sameMethodTrack : invoiceTracks) {
                if (sameMethodTrack.getPaymentType() == paymentTrack.getPaymentType()) {
                    tt.add(sameMethodTrack);
                }
            }
            invoiceRefTableView.addCash("Payment " + payIndex,
                    paymentTrack.getAmountValid());
            onPaymentTrackInfo(paymentTrack.getPaymentType(), tt);
        }
        invoiceRefTableView.configureTable();
    }

    /**
     * Starts a new sale tied to an invoice: the core constructor runs first, then the invoice and
     * its tracks are recorded, so posting takes the PostSalesOperationViaInvoice path.
     */
    public SalesCompletionReceiptPanel(Map<Long, SalesPackBean> salesItemsMapFromGUI, String transactionNo, Customer c,
            Date transDate, CustomerInvoice invoice, List<PaymentTrack> invoiceTracks) {
        this(salesItemsMapFromGUI, transactionNo, c, transDate);
        this.invoice = invoice;
        postInvoicePayments(invoice, invoiceTracks);

    }

    @Override
    public String getTransactionNo() {
        return transactionNo;
    }

    /**
     * New sale without invoice. The blank Sales object becomes lastSalesTransaction, which the
     * receipt, email and publish actions all use.
     */
    public SalesCompletionReceiptPanel(Map<Long, SalesPackBean> salesItemsMapFromGUI, String transactionNo, Customer c,
            Date transDate) {
        this(salesItemsMapFromGUI, transactionNo, c, transDate, new Sales());
    }

    /**
     * Core setup shared by every constructor. Data fields are stored first, initComponents then
     * builds the widgets, and only after that are listeners attached and labels filled, because
     * showCustomerInfo, displaySummary and the field listeners all need components that
     * initComponents creates.
     */
    private SalesCompletionReceiptPanel(Map<Long, SalesPackBean> salesItemsMapFromGUI, String transactionNo, Customer c,
            Date transDate, Sales salesObj) {
        this.transactionNo = transactionNo;
        this.lastSalesTransaction = salesObj;
        this.salesTransactionDate = transDate;
        newlyReceivedAmount = new Long(0l);
        // For a blank Sales this is that object's total paid; balance constructors pass the
        // earlier sale, so its payments so far become the starting earlier total.
        previousReceivedAmount = salesObj.getTotalAmountPaid();
        // FinalSalesBean and the discount loop below work on a list, so the map values are copied
        // into one; the map itself still goes to ReceiptTableModel.
        List<SalesPackBean> mapOfOutgoingCartItems = new LinkedList<>();
        mapOfOutgoingCartItems.addAll(salesItemsMapFromGUI.values());

        showHeader = false;
        ukey = UIContext.get().loadCurrentUser();
        salesPaymentTrackList = new ArrayList<>();
        this.customer = c;
        // The bean starts with a received amount of zero, taken from newlyReceivedAmount.
        this.salesInfo = new FinalSalesBean(mapOfOutgoingCartItems, newlyReceivedAmount);
        salesInfo.setTotalAmountFromPreviousSales(previousReceivedAmount);
        model = new ReceiptTableModel(salesItemsMapFromGUI, transactionNo, c, transDate, previousReceivedAmount);
        model.updateMapOfOutGoingItems(salesInfo);
        initComponents();
        paymentValueField.setCashInputListener(this);
        discountValueField.setCashInputListener(this);
        transactionNoLabel.setText(L.say("Transaction No: #1", transactionNo));
        // Hidden for new sales; both balance-update constructors show it again.
        lastDateLabel.setVisible(false);
        showCustomerInfo(c);
        updateSalesInformationComponents(salesInfo);

        // Discounts already on the cart items are summed and shown as the starting discount.
        // Example: items carrying 200 and 300 give 500 in salesInfo and in discountValueField.
        long totalDiscount = 0;
        for (SalesPackBean sbean : mapOfOutgoingCartItems) {
            totalDiscount += sbean.getTotalDiscount();
        }
        salesInfo.setTotalDiscount(totalDiscount, false);
        discountValueField.setCashValue(totalDiscount);

    }

    /**
     * Called by both money fields, whichever changed; the received amount is always read from
     * paymentValueField. After a successful post all input is ignored. In balance-update mode only
     * the received amount is taken. Otherwise the discount is read and applied only while the
     * discount field is both enabled and editable, which AllowSpecialDiscountAcction switches on.
     */
    @Override
    public void onCashInput(FadeDecimalTextField caller, long value) {
        if (sellitems != null && sellitems.getSalesSuccessful()) {
            Global.log(this, "Sales Completed Already...");
            return;
        }
        Global.log(this, "Payment: " + paymentValueField.getCashValue());
        salesInfo.setAmountReceived(paymentValueField.getCashValue());
        if (!updatingBalance) {

            Global.log(this, "Discount: " + discountValueField.getCashValue());
            Long discountValue = discountValueField.getCashValue();
            // A ticked box reads the field as a percent through getFloatValue and converts it
            // against the sales aggregate with calculateXPercentageOfValueNegative.
            if (usePercentageDiscountCheck.isSelected()) {
                discountValue = CommonMathsUtil
                        .calculateXPercentageOfValueNegative(discountValueField.getFloatValue(),
                                salesInfo.getSalesAggregate());
            }
            // Refreshes the labels before the lock checks, so a new received amount still shows
            // when the discount is locked and the method returns early.
            displaySummary();
            if (!discountValueField.isEnabled()) {
                return;
            }
            if (!discountValueField.isEditable()) {
                return;
            }
            // The displaySummary call below then shows the totals with this discount applied.
            salesInfo.setTotalDiscount(discountValue, true);
        }
        displaySummary();
    }

    /**
     * Binds the receipt table to the item model with the dark header theme key.
     */
    public void showView() {
        salesReceiptTable.setColumnHeadThemeKey("282828");
        salesReceiptTable.configureTable(true, false, model);
    }

    /**
     * Back-dating action for salesDateButton, annotated with an admin role key. It runs on the AWT
     * thread because it opens an input dialog and changes button text.
     */
    @UIRole(roleName = KeyType.ADMIN_KEY, roleKeys = {"MANAGER_can_backdate_sales"})
    private final class ChangeSalesDateAction extends HAExtendedUIPluginAction {

        public ChangeSalesDateAction() {
            this.setRunInAwtThread(true);
        }

        @Override
        public void performAction(NiceDialogInteractionManager ops) {

            SimpleDateTimeInputField dateIn = new SimpleDateTimeInputField();
            dateIn.setQuestion(L.say("Choose A Date For Sales", ""));

            // Asks for a date in a 300 by 400 dialog; the reply is cast to Date, and null means no
            // date was given.
            Date date = (Date) ops.takeInputBeforeContinue(dateIn, 300, 400);

            if (date != null) {
                // Only past moments are accepted; a future or null date leaves the sale date,
                // button and model unchanged with no message. The button text set here lasts until
                // the next displaySummary call, which rewrites it with the date alone.
                if (date.before(new Date())) {
                    salesTransactionDate = date;
                    salesDateButton.setText(L.say("Transaction Date: #1",
                            CommonDataUtils.formatDate(salesTransactionDate, "yyyy/MM/dd HH:mm:ss")));
                    model.setTransDate(date);
                }
            }

        }
    }

    /**
     * One action object per payment method, kept for the life of the panel;
     * updateSalesInformationComponents sets this panel as tracker on all six.
     */
    private final CashPaymentAction cashPayAction = new CashPaymentAction();
    private final CheckPaymentAction checkPayAction = new CheckPaymentAction();
    private final ECardPaymentTrackAction ecardPayAction = new ECardPaymentTrackAction();
    private final CustomerCreditPaymentAction creditPayAction = new CustomerCreditPaymentAction();
    private final MobilePaymentTrackAction mmPayAction = new MobilePaymentTrackAction();
    private final CashPaymentAction.ForexPaymentAction forexPayAction = new CashPaymentAction.ForexPaymentAction();

    private Font labelfont;

    private boolean ignoreRenderer;
    /**
     * Window hidden by cancel and edit; while it is null, cancel still records feedback but
     * nothing is hidden.
     */
    private Window parentUI;

    public boolean isUseTagIcon() {
        return useTagIcon;
    }

    public void setUseTagIcon(boolean useTagIcon) {
        this.useTagIcon = useTagIcon;
    }

    public Font getLabelfont() {
        return labelfont;
    }

    public void setLabelfont(Font labelfont) {
        this.labelfont = labelfont;
    }

    public boolean isShowHeader() {
        return showHeader;
    }

    public void setShowHeader(boolean showHeader) {
        this.showHeader = showHeader;
    }

    public boolean isIgnoreRenderer() {
        return ignoreRenderer;
    }

    public void setIgnoreRenderer(boolean ignoreRenderer) {
        this.ignoreRenderer = ignoreRenderer;
    }

    @Override
    public void setParentUI(Window d) {
        this.parentUI = d;
    }

    /**
     * The panel itself is the fadable form.
     */
    @Override
    public Fadable formPanel() {
        return this;
    }

    @Override
    public void onTransactionElementsModified(
            Map<Long, SalesPackBean> modifiedMapOfOutGoingItems,
            Long totalAmountReceived) {

    }

    @Override
    public Long getTotalOfSalesAmount() {
        return totalSalesAmountRecievable;
    }

    /**
     * Holds items, received amount, discount and earlier total; every figure in displaySummary and
     * the item list handed to posting come from it.
     */
    private FinalSalesBean salesInfo;
    /**
     * Null until a cancel or a posting result arrives; PrintReceipt treats anything but SUCCESS as
     * not yet posted.
     */
    private SalesPostFeedback postFeedback;

    /**
     * Earlier sale in balance modes, a new Sales otherwise; receipts, email and publishing read
     * its cart number, and PrintReceipt reads its id.
     */
    private Sales lastSalesTransaction;

    /**
     * Posting user, starting as the logged-in user; setSalesStaff and the change-user button
     * replace it.
     */
    private UserKeys ukey;

    /**
     * Null until the first post; onCashInput checks it so input is ignored once it reports
     * success.
     */
    private SalesCompletionTransactionWrapperAction sellitems;

    /**
     * Combined list of tracks that is posted. It is assigned once per panel and afterwards only
     * cleared or edited, so every holder of the reference sees the same list.
     */
    private List<PaymentTrack> salesPaymentTrackList;

    /**
     * First track of the last CASH call to onPaymentTrackInfo; getPreviousTracksForMethod re-adds
     * it after the lists are recreated, and clearPayments sets it to null.
     */
    private PaymentTrack cashPayTrack;

    /**
     * Same role as cashPayTrack, for CREDIT tracks.
     */
    private PaymentTrack customerCreditTrack;

    /**
     * Per-method lists, replaced by new empty lists on every updateSalesInformationComponents call
     * and refilled by onPaymentTrackInfo.
     */
    private List<PaymentTrack> checkPayTracks;

    private List<PaymentTrack> eCardPayTracks;

    private List<PaymentTrack> cashPayTracks;

    private List<PaymentTrack> creditPayTracks;

    private List<PaymentTrack> forexPayTracks;

    private FadeTextField addressInputField;

    private JToolBar afterSalesActionToolsbar;

    private JButton allPaidButton;

    private JLabel amountReceivedLabel;

    private JLabel balanceLabel;

    private JButton cancelSalesButton;

    private JButton cashPadButton;

    private JLabel changeLabel;

    private JButton checkPadButton;

    private JButton chooseCustomerButton;

    private JLabel custEmailAddressLabel;

    private JLabel customerAddressLabel;

    private JButton customerCreditPayButton;

    private JButton customerCreditPayButton1;

    private PlainThemePanel customerInfoPanel;

    private JLabel customerNameLabel;

    private JLabel customerTransDateLabel;

    /**
     * Discount input, created disabled and read-only; onCashInput applies its value only after
     * AllowSpecialDiscountAcction unlocks it.
     */
    private FadeDecimalTextField discountValueField;

    private JButton eCardPayButton;

    private FadeTextField emailInputField;

    /**
     * When ticked, posting uses CREDIT_GIVEN_ON_OVERPAY instead of CHANGE_GIVEN_ON_OVERPAY.
     */
    private JCheckBox excessAsCreditCheck;

    private JButton giveDiscountButton;

    private JLabel grossTotalLabel;

    private TGrayThemeSimplePanel invoiceRecordPanel;

    private PlainWhiteEditableTablePanel invoiceRefTableView;

    private JLabel jLabel11;

    private JSeparator jSeparator10;

    private JSeparator jSeparator13;

    private JToolBar.Separator jSeparator15;

    private JSeparator jSeparator16;

    private JSeparator jSeparator17;

    private JToolBar.Separator jSeparator18;

    private JToolBar.Separator jSeparator19;

    private JToolBar.Separator jSeparator20;

    private JToolBar.Separator jSeparator21;

    private JToolBar.Separator jSeparator22;

    private JToolBar.Separator jSeparator23;

    private JToolBar.Separator jSeparator24;

    private JToolBar.Separator jSeparator25;

    private JToolBar.Separator jSeparator26;

    private JToolBar.Separator jSeparator27;

    private JToolBar.Separator jSeparator4;

    private JToolBar.Separator jSeparator5;

    private JToolBar.Separator jSeparator7;

    private JToolBar jToolBar1;

    private JToolBar jToolBar2;

    private JToolBar jToolBar4;

    private JToolBar jToolBar5;

    private JLabel lastDateLabel;

    private JButton mmPayButton;

    private FadeTextField mobileNoInputField;

    private JButton mreceiptButton;

    private TGrayThemeSimplePanel paymentInputPanel;

    private PlainWhiteEditableTablePanel paymentTrackTable;

    /**
     * Received-amount input. Once any track change runs computeTracks, the confirmed sum is
     * written here and the field is disabled; clearPayments enables it again.
     */
    private FadeDecimalTextField paymentValueField;

    private JButton postAsAnotherButton;

    private JLabel postingStaffLabel;

    private JButton publishToWebButton;

    private JButton receiptButton1;

    private JLabel receivedPayLabel;

    private JLabel receivedPayLabel1;

    private JPanel receivedPaymentRecPanel;

    private JButton redoButton;

    private JButton resetPayButton;

    private JButton salesAsExcelButton;

    private PlainThemePanel salesBreakdownPanel;

    private JButton salesDateButton;

    private PlainWhiteEditableTablePanel salesReceiptTable;

    /**
     * Posting button; disabled the moment it is pressed and enabled again only when the result is
     * ERROR or ACCESS_DENIAL.
     */
    private JButton sellButton1;

    private JButton sendEmailButton;

    private JLabel shelfPriceLabel;

    private TGrayThemeSimplePanel tGrayThemeSimplePanel1;

    private TGrayThemeSimplePanel tGrayThemeSimplePanel2;

    private TGrayThemeSimplePanel tGrayThemeSimplePanel4;

    private Theme_F9F9F9_HarmonyPanel theme_F9F9F9_HarmonyPanel1;

    /**
     * Payment-method buttons, hidden after a sale or when the earlier sale has no balance left.
     */
    private JToolBar toolkitpadbar;

    private JLabel transactionNoLabel;

    private JCheckBox usePercentageDiscountCheck;

    private JLabel vatLabel;

    /**
     * True only after a SUCCESS result; cancel then records SUCCESS instead of removing discounts.
     */
    private boolean salesSuccessful;

    /**
     * Customer whose contact details updateCustomer saves; replaced by the picker and by
     * onCustomerChanged.
     */
    private Customer customer;

    /**
     * Starts every per-method track list empty and points the payment actions at this panel, which
     * discards tracks held in those lists. It also caches the aggregate used by
     * getTotalOfSalesAmount.
     */
    private void updateSalesInformationComponents(FinalSalesBean fb) {
        // salesPaymentTrackList is left as it is here, so callers that need it empty clear it
        // first, as clearPayments does.
        cashPayTracks = new ArrayList<>();
        checkPayTracks = new ArrayList<>();
        eCardPayTracks = new ArrayList<>();
        creditPayTracks = new ArrayList<>();
        forexPayTracks = new ArrayList<>();
        cashPayAction.setTracker(this);
        checkPayAction.setTracker(this);
        ecardPayAction.setTracker(this);
        creditPayAction.setTracker(this);
        forexPayAction.setTracker(this);
        mmPayAction.setTracker(this);
        totalSalesAmountRecievable = fb.getSalesAggregate();
        displaySummary();
    }

    /**
     * The name goes to a label, while address, mobile and email go to editable fields whose text
     * updateCustomer writes back before posting or emailing.
     */
    private void showCustomerInfo(Customer c) {
        customerNameLabel.setText(L.say("#1 ", c.getCustomerName()));
        addressInputField.setText(L.say("#1", c.getDeliveryAddress()));
        mobileNoInputField.setText(L.say("#1", c.getMobilePhone()));
        emailInputField.setText(L.say("#1", c.getEmailAddress()));
    }

    /**
     * Overwrites the customer's email, address and mobile with the current field text and saves
     * the customer, so edits made on this screen are stored before posting and before the email
     * action reads the address.
     */
    private void updateCustomer() {
        customer.setEmailAddress(emailInputField.getText());
        customer.setDeliveryAddress(addressInputField.getText());
        customer.setMobilePhone(mobileNoInputField.getText());
        new DefaultUpdateDataOperation(customer).operate();
    }

    /**
     * Redraws every total from salesInfo and pushes a total line to device displays. A negative
     * unpaid balance means overpayment: Outstanding shows 0 and Change its absolute value.
     * Example: -250 shows Outstanding 0 and Change 250, while 400 shows Outstanding 400 and Change
     * 0.
     */
    private void displaySummary() {
        // Replaces the button's initial text with the sale date, so after each refresh the shown
        // date follows salesTransactionDate.
        salesDateButton.setText(L.say("#1",
                CommonDataUtils.formatDate(salesTransactionDate, "yyyy/MM/dd HH:mm:ss")));
        amountReceivedLabel.setText(L.sayInPlainHTML("Amount Received: #1", CommonMathsUtil
                .formatToViewable(salesInfo.getAmountReceived())));
        shelfPriceLabel.setText(L.sayInPlainHTML("Shelf Total Price: #1", CommonMathsUtil
                .formatToOrdinaryViewable(salesInfo.getSalesAggregate())));
        grossTotalLabel.setText(L.sayInPlainHTML("Gross Total: #1", CommonMathsUtil
                .formatToOrdinaryViewable(salesInfo.getBalanceAfterDiscount())));
        postingStaffLabel.setText(L.say("Staff/Dept.: #1", ukey.getFullname()));
        vatLabel.setText(L.say("VAT on Sale: #1", CommonMathsUtil
                .formatToOrdinaryViewable(salesInfo.getTotalVATOnSale())));
        if (salesInfo.getBalanceUnpaidWithChange() < 0) {
            this.balanceLabel.setText(L.sayInPlainHTML("Outstanding: #1",
                    CommonMathsUtil.formatToViewable(0l)));
            this.changeLabel.setText(L.sayInPlainHTML("Change: #1",
                    CommonMathsUtil.formatToViewable(0l - salesInfo.getBalanceUnpaidWithChange())));

        } else {
            this.balanceLabel.setText(L.sayInPlainHTML("Outstanding: #1",
                    CommonMathsUtil.formatToViewable(salesInfo.getBalanceUnpaidWithChange())));
            this.changeLabel.setText(L.sayInPlainHTML("Change: #1",
                    CommonMathsUtil.formatToViewable(0l)));
        }

        Boolean displayVAT = HADataBinder.getBool("accounting.sales.switchoffvat",
                Boolean.TRUE);
        if (displayVAT) {

        }
        // Uses the live aggregate and discount from salesInfo. Example: 10000 - 1500 sends
        // "Total: " with 8500.
        String message = "Total: " + CommonMathsUtil.formatToViewable(salesInfo.getSalesAggregate() - salesInfo.getTotalDiscountGiven());

        // Sends the total line to listeners on the "com-device-plug" channel in
        // COM_DEVICES_DISPLAY mode.
        UIContext.get().propagateToUIListeners(
                "com-device-plug",
                message, UIPropagationMode.COM_DEVICES_DISPLAY
        );

        // The model is refreshed last so the receipt table shows the same state as the labels.
        model.updateMapOfOutGoingItems(salesInfo);

    }

    public void onFade() {

    }

    @Override
    public void cleanUpResources() {
        model.cleanTable();
    }

    /**
     * Pushes the current salesTransactionDate into the model as both date and time; the event
     * itself is not read.
     */
    @Override
    public void actionPerformed(ActionEvent e) {

        Date selectedDate = salesTransactionDate;
        model.setTransDate(selectedDate);
        model.setTransTime(selectedDate);
    }

    /**
     * Locks the form after a sale or for a settled balance: sharing and receipt buttons are
     * enabled, every input and posting control is disabled, the method buttons are hidden and the
     * cancel button becomes a close button.
     */
    private void disableAfterSales() {
        sendEmailButton.setEnabled(true);
        mreceiptButton.setEnabled(true);
        receiptButton1.setEnabled(true);
        publishToWebButton.setEnabled(true);
        salesAsExcelButton.setEnabled(true);
        sellButton1.setEnabled(false);
        paymentValueField.setEnabled(false);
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
    }

    /**
     * Takes discounts off every item in salesInfo's item list, zeroes the payment field and drops
     * all tracks through clearPayments.
     */
    private void resetPayButtonActionPerformed(ActionEvent evt) {
        for (SalesPackBean salesPackBean : salesInfo.getOutgoingItemsList()) {
            salesPackBean.resetDiscount();
            salesPackBean.clearDiscounts();
        }
        paymentValueField.setCashValue(0l);
        clearPayments();
    }

    /**
     * Drops every recorded payment, including the per-method lists and remembered tracks, and
     * re-enables the payment field that computeTracks disables.
     */
    private void clearPayments() {
        salesPaymentTrackList.clear();
        cashPayTrack = null;
        customerCreditTrack = null;
        updateSalesInformationComponents(salesInfo);
        // With the combined list empty, computeTracks sets newlyReceivedAmount and the payment
        // field to 0 and disables the field, which the next line undoes.
        computeTracks();
        paymentValueField.setEnabled(true);
    }

    /**
     * Null until the sale is cancelled or a posting result arrives.
     */
    public SalesPostFeedback getPostSalesFeedback() {
        return this.postFeedback;
    }

    /**
     * After a successful post, which onSalesSuccessful already handled, this only records SUCCESS
     * and hides the window; postListener is not called here. Otherwise item discounts are removed,
     * RESET is recorded, and postListener, when set, receives a "Cancelled" output with amount 0.
     */
    private void cancelSalesButtonActionPerformed(ActionEvent evt) {
        if (this.salesSuccessful) {
            postFeedback = SalesPostFeedback.SUCCESS;
        } else {
            for (SalesPackBean salesPackBean : salesInfo.getOutgoingItemsList()) {
                salesPackBean.resetDiscount();
                salesPackBean.clearDiscounts();
            }
            this.postFeedback = SalesPostFeedback.RESET;
            PostSalesOuput po = new PostSalesOuput("Cancelled",
                    postFeedback, Boolean.FALSE);
            if (postListener != null) {
                postListener.onSalesSuccessful(TransactionType.SALES, po, transactionNo,
                        salesTransactionDate, 0l);
            }
        }
        if (parentUI != null) {
            parentUI.setVisible(false);
        }
    }

    /**
     * Hides the host window so the cart can be edited; feedback, discounts and tracks are left
     * untouched.
     */
    private void redoButtonActionPerformed(ActionEvent evt) {
        if (parentUI != null) {
            parentUI.setVisible(false);
        }
    }

    /**
     * Unlocks manual discounts, annotated with a manager role key. It only changes the widgets;
     * the discount itself is applied by onCashInput on the next input.
     */
    @UIRole(roleName = KeyType.ADMIN_KEY, roleKeys = {"MANAGER_can_give_special_discount"})
    private final class AllowSpecialDiscountAcction extends HAExtendedUIPluginAction {

        @Override
        public void performAction(NiceDialogInteractionManager ops) {
            discountValueField.setEnabled(true);
            discountValueField.setEditable(true);
            usePercentageDiscountCheck.setEnabled(true);
        }
    }

    private void giveDiscountButtonActionPerformed(ActionEvent evt) {

    }

    public void setSalesStaff(UserKeys ukey) {
        if (ukey != null) {
            this.ukey = ukey;
            this.postingStaffLabel.setText(L.say("Staff/Dept.: #1", ukey.getFullname()));
        }
    }

    /**
     * Posts the sale or the balance update. If no tracks exist, the payment field becomes one
     * confirmed cash track; then the customer is saved, a posting operation is chosen and run
     * inside SalesCompletionTransactionWrapperAction, with this panel as one of its listeners.
     */
    private void sellButton1ActionPerformed(ActionEvent evt) {
        // Disabled first so a second click cannot start another post; onSalesSuccessful enables it
        // again on ERROR or ACCESS_DENIAL.
        sellButton1.setEnabled(false);
        // Both fields run their focus-lost handling before any value is read.
        paymentValueField.callFocusLost();
        discountValueField.callFocusLost();
        HarmonyActionExecutor haex = new HarmonyActionExecutor();

        // With no method dialog used, the typed amount becomes one confirmed CASH track tagged
        // with the transaction number and dated with the sale date. Example: 5000 typed and no
        // tracks gives one cash track of 5000, and computeTracks then shows 5000 and disables the
        // field. With 0 typed, a track of 0 is posted.
        if (salesPaymentTrackList.isEmpty()) {
            Long cashPaid = paymentValueField.getCashValue();
            PaymentTrack t1 = new PaymentTrack();
            t1.setAmountValid(cashPaid);
            t1.setPaymentType(PaymentMethod.CASH);
            t1.setTrackingCode(transactionNo);

            if (updatingBalance) {
                t1.setPaymentTypeInfo(L.say("Cash Payment For Balance Update", ""));
                t1.setRemarks("Payment Method Not Verified");
            } else {
                t1.setPaymentTypeInfo(L.say("Cash Payment For Purchase Of Items", ""));
                t1.setRemarks("Payment Method Not Verified");
            }
            t1.setValidityDate(salesTransactionDate);
            t1.setConfirmed(true);
            t1.setLodgementDate(salesTransactionDate);
            t1.setLodgementTime(salesTransactionDate);
            t1.setWaitForValidity(false);
            salesPaymentTrackList.add(t1);
            computeTracks();
        }
        HarmonySettings settings = new HarmonySettings();
        AbstractReadDataOperation<PostSalesOuput> salesOps = null;
        // Contact edits are saved before the posting operation is built, whatever the posting
        // result.
        updateCustomer();
        // Overpayment is returned as change unless the credit box is ticked.
        CustomerRefundStrategy decisionOnChange = CustomerRefundStrategy.CHANGE_GIVEN_ON_OVERPAY;
        if (excessAsCreditCheck.isSelected()) {
            decisionOnChange = CustomerRefundStrategy.CREDIT_GIVEN_ON_OVERPAY;
        }

        // Three posting paths: a new sale without invoice sends items, customer and terminal id
        // through PostSalesOperation; a new sale with invoice uses PostSalesOperationViaInvoice; a
        // balance update uses the PostSalesOperation constructor keyed by the earlier sale's id.
        if (!updatingBalance) {
            Global.log(this, "All Tracks: " + salesPaymentTrackList);
            if (this.invoice == null) {
                // The terminal id is the licence code of the home licence, while the data-exchange
                // id comes from the current licence.
                String terminalId = UIContext.get().getHomeLicense().getLicenseCode();
                salesOps = new PostSalesOperation(settings, ukey.getId(),
                        ukey.getId(), customer.getId(), salesInfo.getOutgoingItemsList(),
                        salesTransactionDate, salesPaymentTrackList, transactionNo,
                        decisionOnChange, 0l, UIContext.get().getLicense().getDataExId(), terminalId);
            } else {
                salesOps = new PostSalesOperationViaInvoice(settings, this.invoice, salesPaymentTrackList,
                        salesTransactionDate,
                        transactionNo, UIContext.get().getLicense().getDataExId(), ukey);
            }

        } else {
            Global.log(this, "Current tracks..." + salesPaymentTrackList);
            Global.log(this, "All Tracks: " + prevSalesPayTracks);
            salesOps = new PostSalesOperation(settings, this.lastSalesTransaction.getId(),
                    salesPaymentTrackList, salesInfo.getOutgoingItemsList(),
                    ukey.getId(), salesTransactionDate, decisionOnChange, 0l);
        }

        // The wrapper action receives the bean, both track lists and the sell button; this panel
        // and postListener are both registered as its listeners before it runs.
        sellitems = new SalesCompletionTransactionWrapperAction(salesInfo, ukey, customer,
                salesTransactionDate, transactionNo, salesInfo.getOutgoingItemsList(),
                salesOps, this.sellButton1, salesPaymentTrackList, prevSalesPayTracks);
        sellitems.addSalesTransactionEventListener(this);
        sellitems.addSalesTransactionEventListener(postListener);
        haex.executeAction(sellitems);

    }

    /**
     * Runs MobileReceiptPublishPlug with a receipt job built from salesInfo. A missing cart number
     * on lastSalesTransaction is set to transactionNo first, and nothing is sent when the customer
     * counts as staff for the logged-in user.
     */
    private void mreceiptButtonActionPerformed(ActionEvent evt) {
        if (lastSalesTransaction != null) {
            if (lastSalesTransaction.getCartNumber() == null) {
                lastSalesTransaction.setCartNumber(transactionNo);
            }
            PostSalesOuput pos = new PostSalesOuput(salesInfo);
            ReceiptPrintingJobInfo rpjob = new ReceiptPrintingJobInfo(transactionNo, salesInfo
                    .getOutgoingItemsList(), pos, salesTransactionDate, salesTransactionDate, customer);
            rpjob.setStaff(ukey);
            if (!customer.isStaff(UIContext.get().loadCurrentUser())) {
                NiceDialogInteractionManager ops = new NiceDialogInteractionManager();
                System.out.println(salesInfo);
                // Refreshes the model from salesInfo before the plug runs.
                model.updateMapOfOutGoingItems(salesInfo);
                System.out.println(salesInfo);

                MobileReceiptPublishPlug mreceipt = new MobileReceiptPublishPlug(rpjob);
                ops.runProcessAndClose(mreceipt, true);

            }
        }

    }

    /**
     * Each payment button runs its method's action through a new HarmonyActionExecutor; this panel
     * is that action's tracker.
     */
    private void checkPadButtonActionPerformed(ActionEvent evt) {
        HarmonyActionExecutor action = new HarmonyActionExecutor();
        action.executeAction(checkPayAction);
    }

    private void cashPadButtonActionPerformed(ActionEvent evt) {
        HarmonyActionExecutor action = new HarmonyActionExecutor();
        action.executeAction(cashPayAction);
    }

    private void eCardPayButtonActionPerformed(ActionEvent evt) {
        HarmonyActionExecutor action = new HarmonyActionExecutor();
        action.executeAction(ecardPayAction);
    }

    /**
     * This button opens customer credit; the forex action belongs to customerCreditPayButton1.
     */
    private void customerCreditPayButtonActionPerformed(ActionEvent evt) {
        HarmonyActionExecutor action = new HarmonyActionExecutor();
        action.executeAction(creditPayAction);
    }

    /**
     * Opens a 700 by 700 customer picker. A null reply keeps the current customer; otherwise
     * customer, model and fields switch to the chosen one, and updateCustomer later saves the
     * field text into that customer.
     */
    private void chooseCustomerButtonActionPerformed(ActionEvent evt) {
        NiceDialogInteractionManager ops = new NiceDialogInteractionManager();
        CustomerAddressQuickTable qt = new CustomerAddressQuickTable();
        Customer c = (Customer) ops.takeInputBeforeContinue(qt, 700, 700);
        if (c != null) {
            customer = c;
            model.setCustomer(c);
            showCustomerInfo(c);
        }

    }

    private void mmPayButtonActionPerformed(ActionEvent evt) {
        HarmonyActionExecutor action = new HarmonyActionExecutor();
        action.executeAction(mmPayAction);
    }

    @Override
    public Long getUnpaidBalance() {
        return salesInfo.getUnpaidBalance();
    }

    @Override
    public Customer getCustomer() {
        return customer;
    }

    /**
     * Replaces, rather than adds to, the tracks of one payment method. Old tracks of `method` are
     * removed from the combined posting list, the per-method list is refilled from `tracks`, and
     * that list is appended again. Sending the same method twice therefore leaves only the second
     * set. A method with no case in the switch below has its tracks added to the posting list only.
     */
    @Override
    public void onPaymentTrackInfo(PaymentMethod method, List<PaymentTrack> tracks) {

        // Old tracks are collected first and removed afterwards, because removing while iterating
        // salesPaymentTrackList would throw ConcurrentModificationException.
        List<PaymentTrack> toRemove = new ArrayList<>();
        for (PaymentTrack pTrack : salesPaymentTrackList) {
            if (pTrack.getPaymentType() == method) {
                toRemove.add(pTrack);
            }
        }

        // Example: with cash 1000 and a check of 500 recorded, a CASH call with a 1500 track
        // removes the 1000, recomputes, then appends 1500, leaving [check 500, cash 1500]; when
        // both are confirmed the payment field shows 2000.
        if (!toRemove.isEmpty()) {
            salesPaymentTrackList.removeAll(toRemove);
            computeTracks();
        }

        switch (method) {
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
            case CASH:
                cashPayTracks.clear();
                cashPayTracks.addAll(tracks);
                // Remembers the first cash track for getPreviousTracksForMethod. An empty list
                // makes get(0) throw IndexOutOfBoundsException after the old cash tracks were
                // already removed; CREDIT behaves the same way.
                this.cashPayTrack = tracks.get(0);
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
                Global.log(this, "Tracks 5: " + tracks);
                customerCreditTrack = tracks.get(0);
                salesPaymentTrackList.addAll(creditPayTracks);
                break;
            default:
                salesPaymentTrackList.addAll(tracks);
                break;
        }
        // Recomputes after the new tracks are in, so the payment field and track table show the
        // final state.
        computeTracks();
    }

    /**
     * Gives a payment dialog the tracks already entered for its method. The panel's own list is
     * returned, not a copy, and it is created on first use. For CASH and CREDIT, the single track
     * remembered by the last onPaymentTrackInfo call is appended when the list does not hold it.
     */
    @Override
    public List<PaymentTrack> getPreviousTracksForMethod(PaymentMethod method) {
        switch (method) {
            case BANK_CHECK:
                if (this.checkPayTracks == null) {
                    this.checkPayTracks = new ArrayList<>();
                }
                return this.checkPayTracks;
            case ECARD:
                if (this.eCardPayTracks == null) {
                    this.eCardPayTracks = new ArrayList<>();
                }
                return eCardPayTracks;
            case CASH:
                if (this.cashPayTracks == null) {
                    this.cashPayTracks = new ArrayList<>();
                }
                // Re-adds the remembered cash track because updateSalesInformationComponents may
                // have replaced cashPayTracks with an empty list since the last cash entry.
                if (this.cashPayTrack != null && !this.cashPayTracks.contains(this.cashPayTrack)) {
                    this.cashPayTracks.add(this.cashPayTrack);
                }
                return cashPayTracks;
            case FOREX:
                if (this.forexPayTracks == null) {
                    this.forexPayTracks = new ArrayList<>();
                }
                return forexPayTracks;
            case CREDIT:
                if (this.creditPayTracks == null) {
                    this.creditPayTracks = new ArrayList<>();
                }
                if (this.customerCreditTrack != null && !creditPayTracks.contains(this.customerCreditTrack)) {
                    creditPayTracks.add(this.customerCreditTrack);
                }
                return creditPayTracks;
        }
        // Any other method gets a fresh empty list each time, so earlier entries of that method
        // are not returned.
        return new ArrayList<>();
    }

    /**
     * Rebuilds the received total and the payment table from salesPaymentTrackList. Confirmed
     * tracks add to newlyReceivedAmount; unconfirmed ones are listed with "!" and their amount but
     * are not added. Example: confirmed 1000 and unconfirmed 500 give two rows and a payment field
     * of 1000.
     */
    private void computeTracks() {
        // The amount now comes from tracks, so typing is blocked until clearPayments enables the
        // field.
        paymentValueField.setEnabled(false);
        this.newlyReceivedAmount = 0l;
        DataSummingLayoutModel summModel = new DataSummingLayoutModel();
        int i = 1;
        for (PaymentTrack track : salesPaymentTrackList) {
            if (track.isConfirmed()) {
                newlyReceivedAmount += track.getAmountValid();
                summModel.addLabelInfo((i++) + ": Paid " + track.getPaymentType().getTypeName(),
                        track.getAmountValid());
                // Each track overwrites the model comment, so after the loop it holds the last
                // track's text only; an empty list leaves the earlier comment.
                model.setComments(track.getPaymentTypeInfo() + " Payment Confirmed");
            } else {
                summModel.addLabelInfo((i++) + "! Paid Unconfirmed " + track.getPaymentType().getTypeName(),
                        track.getAmountValid());
                model.setComments(track.getPaymentTypeInfo() + " Payment Not Yet Confirmed");
            }
        }

        paymentTrackTable.configureTable(false, true, summModel);
        paymentValueField.setCashValue(newlyReceivedAmount);
    }

    /**
     * Name and mobile updates go only to the receipt model; the customer object and contact fields
     * are not changed.
     */
    @Override
    public void onNameAdded(String name) {
        this.model.setName(name);
    }

    @Override
    public void onMobileAdded(String mobile) {
        model.setMobile(mobile);
    }

    /**
     * Unlike the picker button, the contact fields keep their text, so updateCustomer will save
     * that text into the new customer when posting.
     */
    @Override
    public void onCustomerChanged(Customer c) {
        this.customer = c;
        this.model.setCustomer(c);
    }

    public final static class ReceiptPrintingAction {
    }

    /**
     * Print action for receiptButton1. Non-admin users cannot print while feedback is not SUCCESS
     * and lastSalesTransaction has no id; admins, successful posts and saved earlier sales go
     * straight to the print options.
     */
    private class PrintReceipt extends HAExtendedUIPluginAction {

        @Override
        public void performAction(NiceDialogInteractionManager ops) {
            if (postFeedback == null || postFeedback != SalesPostFeedback.SUCCESS) {
                if (!UIContext.get().isAdmin()) {
                    if (lastSalesTransaction.getId() == null) {
                        ops.notifyBeforeContinue(
                                L.say("Please Post The Transaction Before Printing Receipt", ""));
                        return;
                    }

                }
            }
            // Receipt figures come from salesInfo at click time, including any discount and
            // received amount entered since.
            PostSalesOuput pos = new PostSalesOuput(salesInfo);

            ReceiptPrintingJobInfo rpjob = new ReceiptPrintingJobInfo(transactionNo, salesInfo
                    .getOutgoingItemsList(), pos, salesTransactionDate, customer);
            rpjob.setStaff(ukey);
            rpjob.printReceiptShowOptions();
        }
    }

    /**
     * Handles the posting result. ERROR and ACCESS_DENIAL re-enable posting; RESET only clears the
     * success flag; SUCCESS locks the form, then closes it or shows a message depending on the
     * auto-close sales setting. Any other feedback value passes through the switch with no effect.
     */
    @Override
    public void onSalesSuccessful(TransactionType type, PostSalesOuput salesOuput,
            String transactionNo, Date transactionDate, Long amountReceived) {
        // Stored before the switch so getPostSalesFeedback and PrintReceipt see the result.
        this.postFeedback = salesOuput.getFeedback();
        switch (postFeedback) {
            case ERROR:
                sellButton1.setEnabled(true);
                salesSuccessful = false;
                break;
            case SUCCESS:
                salesSuccessful = true;
                disableAfterSales();

                Boolean autoClose = HASettingsRegistry.loadSalesSettings()
                        .getAutoCloseDetailDialogOnSalesComplete();
                if (autoClose) {
                    // Zeroing the fields is queued with invokeLater rather than run inline, and
                    // close() is called right after queuing.
                    SwingUtilities.invokeLater(new Runnable() {

                        @Override
                        public void run() {
                            paymentValueField.setCashValue(0l);
                            discountValueField.setCashValue(0l);

                        }
                    });
                    close();

                } else {

                    // The message is chosen by whether previousReceivedAmount is zero: zero reads
                    // as a new sale, anything else as a balance update.
                    NiceDialogInteractionManager.alertInfo(previousReceivedAmount == 0 ? "Sales Successfully Posted"
                            : "Sales Balance Updated Successfully Posted");
                }

                break;

            case ACCESS_DENIAL:
                sellButton1.setEnabled(true);
                salesSuccessful = false;
                break;
            case RESET:
                salesSuccessful = false;
                break;

        }
    }

    /**
     * Creates and lays out all widgets with GroupLayout and wires each button to its handler.
     * Post-sale buttons start disabled and the discount controls start locked; disableAfterSales
     * and AllowSpecialDiscountAcction later open them.
     */
    private void initComponents() {

        tGrayThemeSimplePanel2 = new TGrayThemeSimplePanel();
        tGrayThemeSimplePanel4 = new TGrayThemeSimplePanel();
        jLabel11 = new JLabel();
        jSeparator13 = new JSeparator();
        jSeparator10 = new JSeparator();
        transactionNoLabel = new JLabel();
        tGrayThemeSimplePanel1 = new TGrayThemeSimplePanel();
        jSeparator16 = new JSeparator();
        jSeparator17 = new JSeparator();
        theme_F9F9F9_HarmonyPanel1 = new Theme_F9F9F9_HarmonyPanel();
        salesReceiptTable = new PlainWhiteEditableTablePanel();
        afterSalesActionToolsbar = new JToolBar();
        chooseCustomerButton = new JButton();
        jSeparator18 = new JToolBar.Separator();
        sendEmailButton = new JButton();
        jSeparator20 = new JToolBar.Separator();
        mreceiptButton = new JButton();
        jSeparator21 = new JToolBar.Separator();
        publishToWebButton = new JButton();
        jSeparator19 = new JToolBar.Separator();
        salesAsExcelButton = new JButton();
        jSeparator22 = new JToolBar.Separator();
        receiptButton1 = new JButton();
        jSeparator4 = new JToolBar.Separator();
        cancelSalesButton = new JButton();
        toolkitpadbar = new JToolBar();
        cashPadButton = new JButton();
        jSeparator7 = new JToolBar.Separator();
        checkPadButton = new JButton();
        jSeparator5 = new JToolBar.Separator();
        eCardPayButton = new JButton();
        jSeparator23 = new JToolBar.Separator();
        customerCreditPayButton1 = new JButton();
        jSeparator24 = new JToolBar.Separator();
        mmPayButton = new JButton();
        jSeparator25 = new JToolBar.Separator();
        customerCreditPayButton = new JButton();
        jSeparator26 = new JToolBar.Separator();
        resetPayButton = new JButton();
        customerInfoPanel = new PlainThemePanel();
        customerTransDateLabel = new JLabel();
        customerAddressLabel = new JLabel();
        customerNameLabel = new JLabel();
        custEmailAddressLabel = new JLabel();
        mobileNoInputField = new FadeTextField();
        emailInputField = new FadeTextField();
        addressInputField = new FadeTextField();
        salesBreakdownPanel = new PlainThemePanel();
        vatLabel = new JLabel();
        changeLabel = new JLabel();
        balanceLabel = new JLabel();
        grossTotalLabel = new JLabel();
        jToolBar1 = new JToolBar();
        salesDateButton = new JButton();
        jSeparator15 = new JToolBar.Separator();
        postAsAnotherButton = new JButton();
        shelfPriceLabel = new JLabel();
        postingStaffLabel = new JLabel();
        receivedPaymentRecPanel = new JPanel();
        paymentTrackTable = new PlainWhiteEditableTablePanel();
        receivedPayLabel = new JLabel();
        invoiceRecordPanel = new TGrayThemeSimplePanel();
        invoiceRefTableView = new PlainWhiteEditableTablePanel();
        receivedPayLabel1 = new JLabel();
        lastDateLabel = new JLabel();
        paymentInputPanel = new TGrayThemeSimplePanel();
        discountValueField = new FadeDecimalTextField();
        paymentValueField = new FadeDecimalTextField();
        usePercentageDiscountCheck = new JCheckBox();
        jToolBar2 = new JToolBar();
        sellButton1 = new JButton();
        jSeparator27 = new JToolBar.Separator();
        redoButton = new JButton();
        excessAsCreditCheck = new JCheckBox();
        jToolBar4 = new JToolBar();
        giveDiscountButton = new JButton();
        jToolBar5 = new JToolBar();
        allPaidButton = new JButton();
        amountReceivedLabel = new JLabel();

        setApplyTranspenrencyPanel(false);
        setBorder(BorderFactory.createEtchedBorder());
        setIgnoreAutoComponentSettings(true);
        setThemeKey("F9F9F9");

        jLabel11.setFont(UIFonts.get("SEGOE_UI_1_15"));
        jLabel11.setIcon(new ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/invoice_flat32.png"))); 
        jLabel11.setText("Sales Completion Form");

        jSeparator10.setOrientation(SwingConstants.VERTICAL);

        transactionNoLabel.setFont(UIFonts.get("SEGOE_UI_0_14"));
        transactionNoLabel.setText("Transaction No:");

        tGrayThemeSimplePanel1.setBorder(BorderFactory.createLineBorder(new Color(153, 153, 153)));
        tGrayThemeSimplePanel1.addMouseListener(new MouseAdapter() {
            @Override
            public void mouseClicked(MouseEvent evt) {
                tGrayThemeSimplePanel1MouseClicked(evt);
            }
        });

        jSeparator16.setOrientation(SwingConstants.VERTICAL);

        jSeparator17.setOrientation(SwingConstants.VERTICAL);

        theme_F9F9F9_HarmonyPanel1.setApplyTranspenrencyPanel(false);
        theme_F9F9F9_HarmonyPanel1.setIgnoreAutoComponentSettings(true);

        // The receipt table fills the central panel, with a preferred width of 850 and height of
        // 188 that can grow without limit.
        GroupLayout theme_F9F9F9_HarmonyPanel1Layout = new GroupLayout(theme_F9F9F9_HarmonyPanel1);
        theme_F9F9F9_HarmonyPanel1.setLayout(theme_F9F9F9_HarmonyPanel1Layout);
        theme_F9F9F9_HarmonyPanel1Layout.setHorizontalGroup(
                theme_F9F9F9_HarmonyPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGap(0, 0, Short.MAX_VALUE)
                .addGroup(theme_F9F9F9_HarmonyPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addComponent(salesReceiptTable, GroupLayout.Alignment.TRAILING, GroupLayout.DEFAULT_SIZE, 850, Short.MAX_VALUE))
        );
        theme_F9F9F9_HarmonyPanel1Layout.setVerticalGroup(
                theme_F9F9F9_HarmonyPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGap(0, 210, Short.MAX_VALUE)
                .addGroup(theme_F9F9F9_HarmonyPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addComponent(salesReceiptTable, GroupLayout.DEFAULT_SIZE, 188, Short.MAX_VALUE))
        );

        afterSalesActionToolsbar.setFloatable(false);
        afterSalesActionToolsbar.setOpaque(false);

        chooseCustomerButton.setFont(UIFonts.get("TAHOMA_1_11"));
        chooseCustomerButton.setIcon(new ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/customer_search16.png"))); // NOI18N
        chooseCustomerButton.setText("Choose Customer");
        chooseCustomerButton.setToolTipText("Choose Customer That Owns Transaction");
        chooseCustomerButton.setFocusable(false);
        chooseCustomerButton.setHorizontalAlignment(SwingConstants.LEFT);
        chooseCustomerButton.setOpaque(false);
        chooseCustomerButton.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                chooseCustomerButtonActionPerformed(evt);
            }
        });
        afterSalesActionToolsbar.add(chooseCustomerButton);
        afterSalesActionToolsbar.add(jSeparator18);

        sendEmailButton.setIcon(new ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/email16.png"))); 
        sendEmailButton.setText("Send Email Receipt");
        sendEmailButton.setEnabled(false);
        sendEmailButton.setFocusable(false);
        sendEmailButton.setOpaque(false);
        sendEmailButton.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                sendEmailButtonActionPerformed(evt);
            }
        });
        afterSalesActionToolsbar.add(sendEmailButton);
        afterSalesActionToolsbar.add(jSeparator20);

        mreceiptButton.setIcon(new ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/mobile_receipt16.png"))); 
        mreceiptButton.setText("Send Mobile Receipt");
        mreceiptButton.setEnabled(false);
        mreceiptButton.setFocusable(false);
        mreceiptButton.setHorizontalAlignment(SwingConstants.LEFT);
        mreceiptButton.setOpaque(false);
        mreceiptButton.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                mreceiptButtonActionPerformed(evt);
            }
        });
        afterSalesActionToolsbar.add(mreceiptButton);
        afterSalesActionToolsbar.add(jSeparator21);

        publishToWebButton.setIcon(new ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/cloudon16.png"))); 
        publishToWebButton.setText("Publish To Cloud");
        publishToWebButton.setEnabled(false);
        publishToWebButton.setFocusable(false);
        publishToWebButton.setOpaque(false);
        publishToWebButton.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                publishToWebButtonActionPerformed(evt);
            }
        });
        afterSalesActionToolsbar.add(publishToWebButton);
        afterSalesActionToolsbar.add(jSeparator19);

        salesAsExcelButton.setIcon(new ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/excel16.png"))); 
        salesAsExcelButton.setText("To Excel");
        salesAsExcelButton.setEnabled(false);
        salesAsExcelButton.setFocusable(false);
        salesAsExcelButton.setOpaque(false);
        salesAsExcelButton.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                salesAsExcelButtonActionPerformed(evt);
            }
        });
        afterSalesActionToolsbar.add(salesAsExcelButton);
        afterSalesActionToolsbar.add(jSeparator22);

        // setAction copies the action's properties onto the button, so the icon and text set right
        // after it replace what the action supplied; the same holds for salesDateButton,
        // giveDiscountButton and allPaidButton.
        receiptButton1.setAction(new PrintReceipt());
        receiptButton1.setIcon(new ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/print16.png"))); 
        receiptButton1.setText("Print Receipt");
        receiptButton1.setToolTipText("Send To Printer");
        receiptButton1.setEnabled(false);
        receiptButton1.setFocusable(false);
        receiptButton1.setOpaque(false);
        afterSalesActionToolsbar.add(receiptButton1);
        afterSalesActionToolsbar.add(jSeparator4);

        cancelSalesButton.setFont(UIFonts.get("TAHOMA_1_11"));
        cancelSalesButton.setIcon(new ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/cancel16.png"))); 
        cancelSalesButton.setText("Cancel Sales");
        cancelSalesButton.setFocusable(false);
        cancelSalesButton.setOpaque(false);
        cancelSalesButton.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                cancelSalesButtonActionPerformed(evt);
            }
        });
        afterSalesActionToolsbar.add(cancelSalesButton);

        toolkitpadbar.setFloatable(false);
        toolkitpadbar.setRollover(true);
        toolkitpadbar.setOpaque(false);

        cashPadButton.setFont(UIFonts.get("TAHOMA_1_11"));
        cashPadButton.setIcon(new ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/cashonly16.png"))); 
        cashPadButton.setText("Add Cash Notes");
        cashPadButton.setFocusable(false);
        cashPadButton.setHorizontalTextPosition(SwingConstants.RIGHT);
        cashPadButton.setOpaque(false);
        cashPadButton.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                cashPadButtonActionPerformed(evt);
            }
        });
        toolkitpadbar.add(cashPadButton);
        toolkitpadbar.add(jSeparator7);

        checkPadButton.setIcon(new ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/check16.png"))); 
        checkPadButton.setText("Add Check Pay");
        checkPadButton.setFocusable(false);
        checkPadButton.setOpaque(false);
        checkPadButton.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                checkPadButtonActionPerformed(evt);
            }
        });
        toolkitpadbar.add(checkPadButton);
        toolkitpadbar.add(jSeparator5);

        eCardPayButton.setIcon(new ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/pos16.png"))); 
        eCardPayButton.setText("Add POS Card Pay");
        eCardPayButton.setFocusable(false);
        eCardPayButton.setOpaque(false);
        eCardPayButton.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                eCardPayButtonActionPerformed(evt);
            }
        });
        toolkitpadbar.add(eCardPayButton);
        toolkitpadbar.add(jSeparator23);

        customerCreditPayButton1.setIcon(new ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/dollar16.png"))); 
        customerCreditPayButton1.setText("Add Forex Pay");
        customerCreditPayButton1.setToolTipText("Foreign Currency Payment Entry");
        customerCreditPayButton1.setFocusable(false);
        customerCreditPayButton1.setOpaque(false);
        customerCreditPayButton1.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                customerCreditPayButton1ActionPerformed(evt);
            }
        });
        toolkitpadbar.add(customerCreditPayButton1);
        toolkitpadbar.add(jSeparator24);

        mmPayButton.setIcon(new ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/mobile_pay16.png"))); 
        mmPayButton.setText("Add Mobile Money");
        mmPayButton.setFocusable(false);
        mmPayButton.setOpaque(false);
        mmPayButton.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                mmPayButtonActionPerformed(evt);
            }
        });
        toolkitpadbar.add(mmPayButton);
        toolkitpadbar.add(jSeparator25);

        customerCreditPayButton.setIcon(new ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/audit16.png"))); 
        customerCreditPayButton.setText("Customer Credit Pay");
        customerCreditPayButton.setFocusable(false);
        customerCreditPayButton.setOpaque(false);
        customerCreditPayButton.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                customerCreditPayButtonActionPerformed(evt);
            }
        });
        toolkitpadbar.add(customerCreditPayButton);
        toolkitpadbar.add(jSeparator26);

        resetPayButton.setIcon(new ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/reload16.png"))); 
        resetPayButton.setText("Reset Payments");
        resetPayButton.setFocusable(false);
        resetPayButton.setOpaque(false);
        resetPayButton.setVerticalTextPosition(SwingConstants.BOTTOM);
        resetPayButton.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                resetPayButtonActionPerformed(evt);
            }
        });
        toolkitpadbar.add(resetPayButton);

        // Item area: sharing toolbar on top, receipt table in the middle and payment-method
        // toolbar below, with two one-pixel separators placed 742 pixels in.
        GroupLayout tGrayThemeSimplePanel1Layout = new GroupLayout(tGrayThemeSimplePanel1);
        tGrayThemeSimplePanel1.setLayout(tGrayThemeSimplePanel1Layout);
        tGrayThemeSimplePanel1Layout.setHorizontalGroup(
                tGrayThemeSimplePanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(tGrayThemeSimplePanel1Layout.createSequentialGroup()
                        .addGap(742, 742, 742)
                        .addGroup(tGrayThemeSimplePanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                        .addComponent(jSeparator17)
                        .addComponent(jSeparator16)))
                .addComponent(theme_F9F9F9_HarmonyPanel1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addGroup(tGrayThemeSimplePanel1Layout.createSequentialGroup()
                        .addContainerGap()
                        .addGroup(tGrayThemeSimplePanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                        .addComponent(afterSalesActionToolsbar, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                        .addComponent(toolkitpadbar, GroupLayout.DEFAULT_SIZE, 840, Short.MAX_VALUE))
                        .addContainerGap())
        );
        tGrayThemeSimplePanel1Layout.setVerticalGroup(
                tGrayThemeSimplePanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(tGrayThemeSimplePanel1Layout.createSequentialGroup()
                        .addContainerGap()
                        .addComponent(afterSalesActionToolsbar, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(theme_F9F9F9_HarmonyPanel1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                        .addGap(9, 9, 9)
                        .addComponent(toolkitpadbar, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addGroup(tGrayThemeSimplePanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                        .addComponent(jSeparator17, GroupLayout.PREFERRED_SIZE, 1, GroupLayout.PREFERRED_SIZE)
                        .addComponent(jSeparator16, GroupLayout.PREFERRED_SIZE, 1, GroupLayout.PREFERRED_SIZE)))
        );

        customerInfoPanel.setIgnoreAutoComponentSettings(true);

        customerTransDateLabel.setFont(UIFonts.get("SEGOE_UI_1_14"));
        customerTransDateLabel.setText("<html><p>Mobile No:</p></html>");

        customerAddressLabel.setFont(UIFonts.get("SEGOE_UI_1_14"));
        customerAddressLabel.setText("<html><p>Address:</p></html>");

        customerNameLabel.setFont(UIFonts.get("SEGOE_UI_1_15"));
        customerNameLabel.setText("<html><p>Customer Name:</p></html>");

        custEmailAddressLabel.setFont(UIFonts.get("SEGOE_UI_1_14"));
        custEmailAddressLabel.setText("<html><p>Email:</p></html>");

        mobileNoInputField.setFont(UIFonts.get("SEGOE_UI_0_15"));

        emailInputField.setFont(UIFonts.get("SEGOE_UI_0_15"));

        addressInputField.setFont(UIFonts.get("SEGOE_UI_0_15"));

        // Customer area: name on top, then mobile and email on one baseline, then the address
        // field stretching to the panel edge.
        GroupLayout customerInfoPanelLayout = new GroupLayout(customerInfoPanel);
        customerInfoPanel.setLayout(customerInfoPanelLayout);
        customerInfoPanelLayout.setHorizontalGroup(
                customerInfoPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(customerInfoPanelLayout.createSequentialGroup()
                        .addComponent(customerTransDateLabel, GroupLayout.PREFERRED_SIZE, 105, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(mobileNoInputField, GroupLayout.PREFERRED_SIZE, 261, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(custEmailAddressLabel, GroupLayout.PREFERRED_SIZE, 50, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(emailInputField, GroupLayout.PREFERRED_SIZE, 217, GroupLayout.PREFERRED_SIZE))
                .addGroup(customerInfoPanelLayout.createSequentialGroup()
                        .addComponent(customerAddressLabel, GroupLayout.PREFERRED_SIZE, 105, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(addressInputField, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                .addComponent(customerNameLabel)
        );
        customerInfoPanelLayout.setVerticalGroup(
                customerInfoPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(customerInfoPanelLayout.createSequentialGroup()
                        .addComponent(customerNameLabel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                        .addGroup(customerInfoPanelLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                        .addComponent(customerTransDateLabel, GroupLayout.PREFERRED_SIZE, 27, GroupLayout.PREFERRED_SIZE)
                        .addComponent(mobileNoInputField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                        .addComponent(custEmailAddressLabel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                        .addComponent(emailInputField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addGroup(customerInfoPanelLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                        .addComponent(customerAddressLabel, GroupLayout.PREFERRED_SIZE, 27, GroupLayout.PREFERRED_SIZE)
                        .addComponent(addressInputField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)))
        );

        salesBreakdownPanel.setIgnoreAutoComponentSettings(true);

        vatLabel.setFont(UIFonts.get("SEGOE_UI_SEMIBOLD_0_14"));
        vatLabel.setIcon(new ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/equal16.png"))); // NOI18N
        vatLabel.setText("<html><p>VAT on Sale:</p></html>");

        changeLabel.setFont(UIFonts.get("SEGOE_UI_SEMIBOLD_0_14"));
        changeLabel.setIcon(new ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/equal16.png"))); 
        changeLabel.setText("<html><p>Change</p></html>");

        balanceLabel.setFont(UIFonts.get("SEGOE_UI_SEMIBOLD_0_14"));
        balanceLabel.setIcon(new ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/equal16.png"))); // NOI18N
        balanceLabel.setText("<html><p>Net Balance</p></html>");

        grossTotalLabel.setFont(UIFonts.get("SEGOE_UI_SEMIBOLD_0_14"));
        grossTotalLabel.setIcon(new ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/equal16.png"))); 
        grossTotalLabel.setText("<html><p>Net Total</p></html>");

        jToolBar1.setBorder(null);
        jToolBar1.setFloatable(false);
        jToolBar1.setOrientation(SwingConstants.VERTICAL);

        salesDateButton.setAction(new ChangeSalesDateAction());
        salesDateButton.setFont(UIFonts.get("SEGOE_UI_0_14"));
        salesDateButton.setIcon(new ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/time16.png"))); 
        salesDateButton.setText("<html>Back Date</html>");
        salesDateButton.setHorizontalAlignment(SwingConstants.LEFT);
        salesDateButton.setOpaque(false);
        jToolBar1.add(salesDateButton);
        jToolBar1.add(jSeparator15);

        postAsAnotherButton.setFont(UIFonts.get("SEGOE_UI_0_14"));
        postAsAnotherButton.setIcon(new ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/reload16.png"))); 
        postAsAnotherButton.setText("Change User/Department");
        postAsAnotherButton.setFocusable(false);
        postAsAnotherButton.setOpaque(false);
        postAsAnotherButton.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                postAsAnotherButtonActionPerformed(evt);
            }
        });
        jToolBar1.add(postAsAnotherButton);

        shelfPriceLabel.setFont(UIFonts.get("SEGOE_UI_SEMIBOLD_0_14"));
        shelfPriceLabel.setIcon(new ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/cartn16.png"))); 
        shelfPriceLabel.setText("<html><p>Shelf Price</p></html>");

        postingStaffLabel.setFont(UIFonts.get("SEGOE_UI_0_14"));
        postingStaffLabel.setIcon(new ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/cartn16.png"))); 
        postingStaffLabel.setText("Staff/Department:");

        // Totals column: shelf price, gross total, outstanding, change and VAT stacked at 20
        // pixels each, then the staff label and the date and change-user toolbar.
        GroupLayout salesBreakdownPanelLayout = new GroupLayout(salesBreakdownPanel);
        salesBreakdownPanel.setLayout(salesBreakdownPanelLayout);
        salesBreakdownPanelLayout.setHorizontalGroup(
                salesBreakdownPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addComponent(shelfPriceLabel)
                .addComponent(grossTotalLabel)
                .addComponent(balanceLabel)
                .addComponent(changeLabel)
                .addComponent(vatLabel)
                .addComponent(jToolBar1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addComponent(postingStaffLabel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        );
        salesBreakdownPanelLayout.setVerticalGroup(
                salesBreakdownPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(salesBreakdownPanelLayout.createSequentialGroup()
                        .addComponent(shelfPriceLabel, GroupLayout.PREFERRED_SIZE, 20, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(grossTotalLabel, GroupLayout.PREFERRED_SIZE, 20, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(balanceLabel, GroupLayout.PREFERRED_SIZE, 20, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(changeLabel, GroupLayout.PREFERRED_SIZE, 20, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(vatLabel, GroupLayout.PREFERRED_SIZE, 20, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(postingStaffLabel)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, 13, Short.MAX_VALUE)
                        .addComponent(jToolBar1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
        );

        receivedPaymentRecPanel.setOpaque(false);

        receivedPayLabel.setFont(UIFonts.get("SEGOE_UI_0_14"));
        receivedPayLabel.setText("Received Payment Transactions");

        GroupLayout receivedPaymentRecPanelLayout = new GroupLayout(receivedPaymentRecPanel);
        receivedPaymentRecPanel.setLayout(receivedPaymentRecPanelLayout);
        receivedPaymentRecPanelLayout.setHorizontalGroup(
                receivedPaymentRecPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addComponent(paymentTrackTable, GroupLayout.PREFERRED_SIZE, 0, Short.MAX_VALUE)
                .addComponent(receivedPayLabel, GroupLayout.DEFAULT_SIZE, 200, Short.MAX_VALUE)
        );
        receivedPaymentRecPanelLayout.setVerticalGroup(
                receivedPaymentRecPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(GroupLayout.Alignment.TRAILING, receivedPaymentRecPanelLayout.createSequentialGroup()
                        .addComponent(receivedPayLabel, GroupLayout.PREFERRED_SIZE, 32, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(paymentTrackTable, GroupLayout.DEFAULT_SIZE, 185, Short.MAX_VALUE))
        );

        receivedPayLabel1.setFont(UIFonts.get("SEGOE_UI_0_14"));
        receivedPayLabel1.setText("Related Invoices");

        GroupLayout invoiceRecordPanelLayout = new GroupLayout(invoiceRecordPanel);
        invoiceRecordPanel.setLayout(invoiceRecordPanelLayout);
        invoiceRecordPanelLayout.setHorizontalGroup(
                invoiceRecordPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addComponent(invoiceRefTableView, GroupLayout.PREFERRED_SIZE, 0, Short.MAX_VALUE)
                .addComponent(receivedPayLabel1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        );
        invoiceRecordPanelLayout.setVerticalGroup(
                invoiceRecordPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(GroupLayout.Alignment.TRAILING, invoiceRecordPanelLayout.createSequentialGroup()
                        .addComponent(receivedPayLabel1)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(invoiceRefTableView, GroupLayout.PREFERRED_SIZE, 0, Short.MAX_VALUE))
        );

        lastDateLabel.setFont(UIFonts.get("SEGOE_UI_0_14"));
        lastDateLabel.setText("Last Transaction Date:");

        // Starts locked; AllowSpecialDiscountAcction is the only code here that enables and
        // unlocks it.
        discountValueField.setEditable(false);
        discountValueField.setEnabled(false);
        discountValueField.setFont(UIFonts.get("TAHOMA_1_18"));

        paymentValueField.setFont(UIFonts.get("TAHOMA_1_18"));

        usePercentageDiscountCheck.setText("Use %");
        usePercentageDiscountCheck.setEnabled(false);
        usePercentageDiscountCheck.addItemListener(new ItemListener() {
            @Override
            public void itemStateChanged(ItemEvent evt) {
                usePercentageDiscountCheckItemStateChanged(evt);
            }
        });

        jToolBar2.setBorder(null);
        jToolBar2.setFloatable(false);

        sellButton1.setFont(UIFonts.get("SEGOE_UI_1_15"));
        sellButton1.setIcon(new ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/ok32.png"))); 
        // Alt+P triggers posting.
        sellButton1.setMnemonic('p');
        sellButton1.setText("Post Sales Now");
        sellButton1.setToolTipText("Sell Items And Print Receipt");
        sellButton1.setFocusable(false);
        sellButton1.setHorizontalAlignment(SwingConstants.LEFT);
        sellButton1.setOpaque(false);
        sellButton1.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                sellButton1ActionPerformed(evt);
            }
        });
        jToolBar2.add(sellButton1);
        jToolBar2.add(jSeparator27);

        redoButton.setFont(UIFonts.get("SEGOE_UI_0_14"));
        redoButton.setIcon(new ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/edit24.png"))); 
        redoButton.setText("Edit Sales");
        redoButton.setToolTipText("Return To Sales Pont To Update Items");
        redoButton.setFocusable(false);
        redoButton.setOpaque(false);
        redoButton.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                redoButtonActionPerformed(evt);
            }
        });
        jToolBar2.add(redoButton);

        excessAsCreditCheck.setText("Post \"Change\" To Customer Account");

        jToolBar4.setBorder(null);
        jToolBar4.setFloatable(false);
        jToolBar4.setOpaque(false);

        // Both the action and the listener added below receive each click.
        giveDiscountButton.setAction(new AllowSpecialDiscountAcction());
        giveDiscountButton.setBackground(new Color(204, 204, 204));
        giveDiscountButton.setIcon(new ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/key24.png"))); 
        giveDiscountButton.setText("Give Discount");
        giveDiscountButton.setOpaque(false);
        giveDiscountButton.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                giveDiscountButtonActionPerformed(evt);
            }
        });
        jToolBar4.add(giveDiscountButton);

        jToolBar5.setBorder(null);
        jToolBar5.setFloatable(false);
        jToolBar5.setOpaque(false);

        // Alt+A runs AllPaidAction.
        allPaidButton.setAction(new AllPaidAction());
        allPaidButton.setBackground(new Color(204, 204, 204));
        allPaidButton.setFont(UIFonts.get("SEGOE_UI_1_14"));
        allPaidButton.setMnemonic('a');
        allPaidButton.setText("<html>Enter Payment</html>");
        allPaidButton.setToolTipText("Click to Accept Exact Payment");
        allPaidButton.setOpaque(false);
        jToolBar5.add(allPaidButton);

        amountReceivedLabel.setFont(UIFonts.get("SEGOE_UI_1_14"));
        amountReceivedLabel.setHorizontalAlignment(SwingConstants.RIGHT);
        amountReceivedLabel.setText("Amount Received");

        // Payment-input area: discount field with "Use %" beside the discount button, payment
        // field beside the exact-payment button, then the credit box, the received label and the
        // post and edit toolbar.
        GroupLayout paymentInputPanelLayout = new GroupLayout(paymentInputPanel);
        paymentInputPanel.setLayout(paymentInputPanelLayout);
        paymentInputPanelLayout.setHorizontalGroup(
                paymentInputPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(paymentInputPanelLayout.createSequentialGroup()
                        .addContainerGap()
                        .addGroup(paymentInputPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                        .addComponent(jToolBar2, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                        .addGroup(paymentInputPanelLayout.createSequentialGroup()
                                .addGroup(paymentInputPanelLayout.createParallelGroup(GroupLayout.Alignment.TRAILING, false)
                                        .addComponent(jToolBar5, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                        .addComponent(jToolBar4, GroupLayout.PREFERRED_SIZE, 115, GroupLayout.PREFERRED_SIZE))
                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                .addGroup(paymentInputPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                        .addGroup(paymentInputPanelLayout.createSequentialGroup()
                                                .addComponent(discountValueField, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                                .addComponent(usePercentageDiscountCheck))
                                        .addGroup(paymentInputPanelLayout.createSequentialGroup()
                                                .addGroup(paymentInputPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                                        .addComponent(paymentValueField, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                                        .addGroup(paymentInputPanelLayout.createSequentialGroup()
                                                                .addComponent(excessAsCreditCheck)
                                                                .addGap(0, 5, Short.MAX_VALUE)))
                                                .addContainerGap())))
                        .addGroup(GroupLayout.Alignment.TRAILING, paymentInputPanelLayout.createSequentialGroup()
                                .addComponent(amountReceivedLabel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                .addContainerGap())))
        );
        paymentInputPanelLayout.setVerticalGroup(
                paymentInputPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(GroupLayout.Alignment.TRAILING, paymentInputPanelLayout.createSequentialGroup()
                        .addGap(43, 43, 43)
                        .addGroup(paymentInputPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING, false)
                                .addComponent(discountValueField, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                .addComponent(usePercentageDiscountCheck, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                .addComponent(jToolBar4, GroupLayout.PREFERRED_SIZE, 28, GroupLayout.PREFERRED_SIZE))
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addGroup(paymentInputPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING, false)
                                .addComponent(paymentValueField, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                .addComponent(jToolBar5, GroupLayout.PREFERRED_SIZE, 36, GroupLayout.PREFERRED_SIZE))
                        .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                        .addComponent(excessAsCreditCheck, GroupLayout.PREFERRED_SIZE, 24, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(amountReceivedLabel, GroupLayout.PREFERRED_SIZE, 27, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                        .addComponent(jToolBar2, GroupLayout.PREFERRED_SIZE, 43, GroupLayout.PREFERRED_SIZE))
        );

        // Whole-form arrangement: header row with title, transaction number and last date;
        // customer and invoice row; item area; and a bottom row of totals, received payments and
        // payment input.
        GroupLayout tGrayThemeSimplePanel4Layout = new GroupLayout(tGrayThemeSimplePanel4);
        tGrayThemeSimplePanel4.setLayout(tGrayThemeSimplePanel4Layout);
        tGrayThemeSimplePanel4Layout.setHorizontalGroup(
                tGrayThemeSimplePanel4Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(tGrayThemeSimplePanel4Layout.createSequentialGroup()
                        .addContainerGap()
                        .addGroup(tGrayThemeSimplePanel4Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                        .addComponent(jSeparator13)
                        .addComponent(tGrayThemeSimplePanel1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                        .addGroup(tGrayThemeSimplePanel4Layout.createSequentialGroup()
                                .addComponent(salesBreakdownPanel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                .addComponent(receivedPaymentRecPanel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                .addComponent(paymentInputPanel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                        .addGroup(tGrayThemeSimplePanel4Layout.createSequentialGroup()
                                .addComponent(customerInfoPanel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                .addComponent(invoiceRecordPanel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                        .addGroup(tGrayThemeSimplePanel4Layout.createSequentialGroup()
                                .addComponent(jLabel11, GroupLayout.PREFERRED_SIZE, 258, GroupLayout.PREFERRED_SIZE)
                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                .addComponent(jSeparator10, GroupLayout.PREFERRED_SIZE, 9, GroupLayout.PREFERRED_SIZE)
                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                .addComponent(transactionNoLabel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                .addComponent(lastDateLabel, GroupLayout.PREFERRED_SIZE, 297, GroupLayout.PREFERRED_SIZE)))
                        .addContainerGap())
        );
        tGrayThemeSimplePanel4Layout.setVerticalGroup(
                tGrayThemeSimplePanel4Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(tGrayThemeSimplePanel4Layout.createSequentialGroup()
                        .addContainerGap()
                        .addGroup(tGrayThemeSimplePanel4Layout.createParallelGroup(GroupLayout.Alignment.LEADING, false)
                                .addGroup(tGrayThemeSimplePanel4Layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                                        .addComponent(transactionNoLabel, GroupLayout.PREFERRED_SIZE, 32, GroupLayout.PREFERRED_SIZE)
                                        .addComponent(lastDateLabel, GroupLayout.PREFERRED_SIZE, 32, GroupLayout.PREFERRED_SIZE))
                                .addComponent(jLabel11, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                .addComponent(jSeparator10))
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(jSeparator13, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addGroup(tGrayThemeSimplePanel4Layout.createParallelGroup(GroupLayout.Alignment.LEADING, false)
                                .addComponent(customerInfoPanel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                .addComponent(invoiceRecordPanel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(tGrayThemeSimplePanel1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addGroup(tGrayThemeSimplePanel4Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                .addComponent(salesBreakdownPanel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                .addComponent(receivedPaymentRecPanel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                .addComponent(paymentInputPanel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                        .addContainerGap())
        );

        GroupLayout tGrayThemeSimplePanel2Layout = new GroupLayout(tGrayThemeSimplePanel2);
        tGrayThemeSimplePanel2.setLayout(tGrayThemeSimplePanel2Layout);
        tGrayThemeSimplePanel2Layout.setHorizontalGroup(
                tGrayThemeSimplePanel2Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(GroupLayout.Alignment.TRAILING, tGrayThemeSimplePanel2Layout.createSequentialGroup()
                        .addComponent(tGrayThemeSimplePanel4, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                        .addContainerGap())
        );
        tGrayThemeSimplePanel2Layout.setVerticalGroup(
                tGrayThemeSimplePanel2Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addComponent(tGrayThemeSimplePanel4, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        );

        GroupLayout layout = new GroupLayout(this);
        this.setLayout(layout);
        layout.setHorizontalGroup(
                layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addComponent(tGrayThemeSimplePanel2, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        );
        layout.setVerticalGroup(
                layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(layout.createSequentialGroup()
                        .addGap(0, 0, 0)
                        .addComponent(tGrayThemeSimplePanel2, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                        .addGap(0, 0, 0))
        );
    }

    private void salesAsExcelButtonActionPerformed(ActionEvent evt) {

    }

    /**
     * Runs SendEmailActionPlug with the model, a subject naming the licence account and the
     * customer's email address. The customer is saved first so an address just typed is used, and
     * nothing is sent when the customer counts as staff for the logged-in user.
     */
    private void sendEmailButtonActionPerformed(ActionEvent evt) {
        if (lastSalesTransaction != null) {
            if (lastSalesTransaction.getCartNumber() == null) {
                lastSalesTransaction.setCartNumber(transactionNo);
            }

            updateCustomer();
            if (!customer.isStaff(UIContext.get().loadCurrentUser())) {

                SendEmailActionPlug mreceipt = null;
                LINT license = UIContext.get().getLicense();

                mreceipt = new SendEmailActionPlug(model, L.say("Purchase Receipt From #1", license.getAccountName()),
                        customer.getEmailAddress());

                NiceDialogInteractionManager ops = new NiceDialogInteractionManager();
                ops.runProcessAndClose(mreceipt, true);
            }
        }
    }

    /**
     * Starts an online sync event for lastSalesTransaction with options asking for a receipt email
     * only, no admin receipt and no SMS.
     */
    private void publishToWebButtonActionPerformed(ActionEvent evt) {
        SalesItemPostOnlineSyncCallPlug.SalesSyncOptions options = new SalesItemPostOnlineSyncCallPlug.SalesSyncOptions();
        options.setSendAdminReceipt(Boolean.FALSE);
        options.setSendReceiptEmail(Boolean.TRUE);
        options.setSendReceiptSMS(Boolean.FALSE);
        SalesItemPostOnlineSyncCallPlug plugsales = new SalesItemPostOnlineSyncCallPlug(lastSalesTransaction, options);
        UIContext.get().startEvent(plugsales);
    }

    private void tGrayThemeSimplePanel1MouseClicked(MouseEvent evt) {

    }

    /**
     * Fills the payment field with exactly what is still owed. As the prompt says, tracks already
     * recorded are cleared here.
     */
    private class AllPaidAction extends HAExtendedUIPluginAction {

        @Override
        public void performAction(NiceDialogInteractionManager ops) {
            // Declining leaves payments, discount and invoice untouched.
            boolean verify = ops.askBeforeContinue(
                    L.say("This Action Will Override Any Previous Payments Logged Such as Checks or eCards? Continue", ""),
                    L.say("Yes, Its All Cash", ""),
                    L.say("No", "")
            );
            if (verify) {
                clearPayments();

                // An invoice discount applies only to a new sale tied to an invoice with a
                // positive discount percent. The discount is the aggregate minus the helper's
                // result; for instance, a result of 9000 on an aggregate of 10000 gives a discount
                // of 1000.
                if (invoice != null) {
                    if (!updatingBalance) {
                        Date dueDate = invoice.getInvoiceDueDate();
                        Float discount = invoice.getDiscountPercent();
                        if (discount > 0) {
                            Long netValue = CommonMathsUtil.calculateXPercentageOfValue(discount,
                                    salesInfo.getSalesAggregate());
                            Long invoiceDiscount = salesInfo.getSalesAggregate() - netValue;
                            discountValueField.setCashValue(invoiceDiscount);
                            salesInfo.setTotalDiscount(invoiceDiscount, true);
                        }

                        // Marks the invoice object closed; this is the object
                        // PostSalesOperationViaInvoice receives when posting.
                        invoice.setInvoiceClosed(Boolean.TRUE);
                    }
                }
                // Exact amount still owed: balance after discount minus earlier payments. Example:
                // 8500 after discount with 3000 already paid gives 5500. Posting with no tracks
                // then turns this amount into one cash track.
                paymentValueField.setCashValue(salesInfo.getBalanceAfterDiscount()
                        - salesInfo.getTotalAmountFromPreviousSales());
            }

        }
    }

    /**
     * Asks for another user's credentials and makes that user the poster. When no user comes back
     * the logged-in user is loaded again and only a successful login changes the label; the
     * model's staff is updated in both cases.
     */
    private void postAsAnotherButtonActionPerformed(ActionEvent evt) {
        this.ukey = UIContext.get().loadUserByCredentials();
        if (this.ukey != null) {
            this.postingStaffLabel.setText(L.say("Staff/Dept.: #1", ukey.getFullname()));

        } else {
            this.ukey = UIContext.get().loadCurrentUser();
        }

        model.setStaff(ukey);
    }

    /**
     * Forex entry, run from customerCreditPayButton1.
     */
    private void customerCreditPayButton1ActionPerformed(ActionEvent evt) {
        HarmonyActionExecutor action = new HarmonyActionExecutor();
        action.executeAction(forexPayAction);
    }

    /**
     * Ticking clears the field so a percentage can be typed; unticking puts back the absolute
     * discount from salesInfo.
     */
    private void usePercentageDiscountCheckItemStateChanged(ItemEvent evt) {
        if (usePercentageDiscountCheck.isSelected()) {
            discountValueField.setCashValue(0l);
        } else {
            discountValueField.setCashValue(salesInfo.getTotalDiscountGiven());
        }
    }

}
