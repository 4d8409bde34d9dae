/*
 * Collects the payments for one sale or invoice and posts them through a sales operation. Amounts
 * reach salesInfo in two ways. They can be typed into the per-method fields, which onCashInput
 * adds up. They can also come back as PaymentTrack lists from the payment pad actions, which call
 * onPaymentTrackInfo so that computeTracks can total them. displaySummary redraws the summary
 * labels from salesInfo after each change. The sell button validates through
 * verifyTransactionDetails, builds tracks from the typed fields when no pad logged any, picks the
 * operation for a new sale, an invoice or a balance update, and runs it inside
 * SalesCompletionTransactionWrapperAction, whose outcome arrives in onSalesSuccessful.
 */
package com.daldevex.harmony.salespoint.forms;

import com.daldevex.data.operations.Global;
import com.daldevex.data.operations.data.DefaultLoadByIdentityOperation;
import com.daldevex.data.utils.CommonDateUtils;
import com.daldevex.harmony.UIContext;
import com.daldevex.harmony.data.sales.FinalSalesBean;
import com.daldevex.harmony.data.sales.SalesPackBean;
import com.daldevex.harmony.dialogs.DataViewingComponent;
import com.daldevex.harmony.plugin.accounts.hr.UnconfirmedPaymentsForSaleComboModel;
import com.daldevex.harmony.plugin.basicmodels.DataLayoutModel;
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
import com.daldevex.salespoint.entities.Customer;
import com.daldevex.salespoint.entities.CustomerInvoice;
import com.daldevex.salespoint.entities.PaymentTrack;
import com.daldevex.salespoint.entities.Sales;
import com.daldevex.salespoint.entities.SalesShippingInfo;
import com.daldevex.salespoint.entities.UserKeys;
import com.daldevex.salespoint.gui.desktop.components.inputs.FadeDecimalTextField;
import com.daldevex.salespoint.gui.desktop.components.inputs.FadeTextField;
import com.daldevex.salespoint.gui.desktop.components.inputs.UpperCaseFadeTextField;
import com.daldevex.salespoint.gui.desktop.components.tables.PlainWhiteEditableTablePanel;
import com.daldevex.salespoint.gui.desktop.inventory.models.GenericInventoryTableModel;
import com.daldevex.salespoint.inventory.delegation.StoreCell;
import com.daldevex.salespoint.operations.invoicing.LoadStaffForInvoiceOperation;
import com.daldevex.salespoint.operations.sales.LoadShippingInfoForSalesOperation;
import com.daldevex.salespoint.operations.sales.LoadUserWhoAttendedSalesOperation;
import com.daldevex.salespoint.operations.sales.LoadUserWhoMadeSaleOperation;
import com.daldevex.salespoint.operations.sales.SalesPostFeedback;

import ha.lang.L;
import java.awt.Font;
import java.awt.Window;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JTextArea;
import javax.swing.JToolBar;
import com.daldevex.data.utils.CommonMathsUtil;
import com.daldevex.data.utils.money.Money;
import com.daldevex.harmony.HADataBinder;
import com.daldevex.harmony.actions.dialogs.NiceDialogInteractionManager;
import com.daldevex.harmony.plugin.accounts.BankOnlyAccountListModel;
import com.daldevex.salespoint.entities.BankAccount;
import com.daldevex.salespoint.entities.PaymentMethod;
import com.daldevex.salespoint.gui.desktop.components.inputs.EmbeddedDateInfoChanged;
import com.daldevex.salespoint.gui.desktop.components.inputs.EmbeddedDateRangeInputField;
import com.daldevex.salespoint.gui.desktop.components.inputs.EmbeddedTimeInputField1;
import com.daldevex.salespoint.gui.desktop.models.StateLGAListModel;
import com.daldevex.salespoint.operations.accounts.ListLodgementBankAccountsOperation;
import com.daldevex.salespoint.operations.customer.CustomerCreditOperation;
import com.daldevex.salespoint.operations.customer.ListSalesTaggedWithCustomerOperation;
import com.daldevex.salespoint.operations.customer.bonus.SumPointsForCustomer;
import com.michaelbaranov.microba.calendar.DatePicker;
import java.beans.PropertyVetoException;
import java.math.BigDecimal;
import java.math.RoundingMode;
import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;
import com.daldevex.data.operations.data.DefaultUpdateDataOperation;
import com.daldevex.data.utils.CommonDataUtils;
import com.daldevex.harmony.UIPropagationMode;
import com.daldevex.harmony.actions.HAExtendedUIPluginAction;
import com.daldevex.harmony.devices.printers.ReceiptPrintingJobInfo;
import com.daldevex.harmony.panels.Fadable;
import com.daldevex.salespoint.operations.sales.PostSalesOuput;
import java.awt.event.ActionEvent;
import com.daldevex.harmony.plugin.accounts.BankAccountListModel;
import com.daldevex.harmony.plugin.accounts.hr.UserKeyComboModel;
import com.daldevex.harmony.resources.UIFonts;
import com.daldevex.harmony.resources.themes.labels.TGrayThemeSimplePanel;
import com.daldevex.harmony.resources.themes.panels.PlainThemePanel;
import com.daldevex.harmony.resources.themes.panels.Theme_F9F9F9_HarmonyPanel;
import com.daldevex.salespoint.gui.desktop.models.CountryListModel;
import com.daldevex.salespoint.gui.desktop.models.StateListModel;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.DefaultComboBoxModel;
import javax.swing.GroupLayout;
import javax.swing.ImageIcon;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSeparator;
import javax.swing.JTabbedPane;
import javax.swing.LayoutStyle.ComponentPlacement;
import javax.swing.SwingConstants;
import com.daldevex.harmony.UIRole;
import com.daldevex.salespoint.entities.KeyType;
import com.daldevex.salespoint.gui.desktop.components.inputs.SimpleDateTimeInputField;
import com.daldevex.data.operations.data.AbstractReadDataOperation;
import com.daldevex.data.utils.CommonRandomNoUtils;
import com.daldevex.harmony.HarmonyActionExecutor;
import com.daldevex.harmony.data.HarmonySettings;
import com.daldevex.salespoint.operations.customer.CreateNewCustomerOperation;
import com.daldevex.salespoint.operations.sales.CustomerRefundStrategy;
import com.daldevex.salespoint.operations.sales.PostSalesOperation;
import com.daldevex.salespoint.operations.sales.PostSalesOperationViaInvoice;
import java.util.UUID;
import com.daldevex.harmony.key.LINT;
import com.daldevex.harmony.plugin.customer.CustomerAddressQuickTable;
import com.daldevex.harmony.processplugs.datasync.SalesItemPostOnlineSyncCallPlug;
import com.daldevex.harmony.spike.mobileweb.SendEmailDirectActionPlug;
import java.text.DecimalFormat;
import com.daldevex.data.utils.locale.GeoRegionData;
import com.daldevex.harmony.licensing.GeoLoaderDataPlug;
import com.daldevex.harmony.licensing.SubGeoLoaderDataPlug;
import com.daldevex.salespoint.gui.desktop.components.inputs.SimpleDecimalNumberInputField;
import com.daldevex.salespoint.inventory.promo.GiftCardOperations;
import javax.swing.SwingUtilities;

/**
 * Payment and receipt panel for a sale. It serves a new sale, a reopened sale, a single cheque
 * confirmation and an invoice payment. Each public constructor below delegates to the private one,
 * then adjusts which controls are visible or enabled.
 *
 * Payment-receipt panel for one sale: it sums the per-method payment fields into the amount
 * received and keeps the discount and customer summary in step. refreshView expects
 * cashierStaffAcc, customer and transactionNo to be set and uses no null guard, so it dereferences
 * all three directly.
 *
 * Payment and receipt panel for a sale settled directly against an invoice. It reads all figures
 * from salesInfo, shows them as labels, locks its inputs once the sale is posted, and prints the
 * receipt through PrintReceipt.
 *
 * A Swing panel for posting a sales invoice with direct payment. Its tabs cover payment entry,
 * invoice review, payment review, customer IOUs, order options and customer details, beside a
 * totals summary column and a post/return/cancel bar. Because it implements the listener
 * interfaces, the panel itself can be registered with sources of customer selection, payment
 * information, cash input and post-sale events.
 *
 * Payment-taking panel for a sale. It acts as the tracker for every payment action and as the
 * listener for customer selection, cash input and post-sales events.
 *
 * Payment and receipt panel for a sale or invoice. It gathers payment totals by method, discounts
 * and the customer, and sends or reprints receipts for the last sale.
 */
public class InvoiceDirectPaymentInputReceiptPanel extends Theme_282828_HarmonyPanel implements PaymentFeedbackHelper,
        DataViewingComponent, CustomerSelectionListener, ActionListener, PaymentInformationListener,
        FadeDecimalTextField.CashInputFieldListener, PostSalesListener
{

    /**
     * Tracks that will be posted with this sale. onPaymentTrackInfo swaps in the tracks of one
     * method at a time, and the cheque-confirmation constructor adds its cheque track.
     * sellButton1ActionPerformed fills the list from the typed amounts only while it is still
     * empty. Reset Payments clears it. On a new sale without an invoice, posting clears the id and
     * sales link on the track objects it holds.
     */
    private List<PaymentTrack> salesPaymentTrackList;
    /**
     * GIFT_CARD tracks reported through onPaymentTrackInfo. getTotalAmountPaidForPaymentMethod
     * counts them whether or not they are confirmed. Unlike the other per-method lists, this one
     * is created once in the private constructor and is not replaced by
     * updateSalesInformationComponents or by Reset Payments.
     */
    private List<PaymentTrack> giftCardTracks;
    private FadeTextField addressInputField;
    private JButton allPaidButton;
    private JLabel amountReceivedLabel;
    private JButton cancelSalesButton;
    private JButton chooseCustomerButton;
    private JCheckBox confirmCheck;
    private JComboBox countryCombo;
    private JLabel couponLabel;     
    private JButton customDiscountRateButton;
    private JButton customOffButton;
    private JTextArea deliveryAddressArea;
    private FadeDecimalTextField discountValueField;
    private FadeTextField emailInputField;
    private FadeTextField firstnameField;
    private JButton fiveOffButton;
    private UpperCaseFadeTextField giftCardCodeField;
    private JButton giveDiscountButton;
    /**
     * Filled by postInvoicePayments with the invoice reference row followed by one amount row per
     * invoice payment.
     */
    private PlainWhiteEditableTablePanel invoiceRefTableView;
    private JLabel lastDateLabel;   
    private FadeTextField lastnameField;
    private FadeTextField mobileNoInputField;
    private JButton paymentBackDateButton;    
    /**
     * Payment summary table. computeTracks resets it and configures it with a freshly built
     * summModel each time it runs. The reopen constructor then appends numbered rows for earlier
     * payments to that same model.
     */
    private PlainWhiteEditableTablePanel paymentTrackTable;
    /**
     * Total received. It is created read-only and disabled, so only code writes it: onCashInput,
     * computeTracks, AllPaidAction and the cheque constructor. onCashInput's first branch copies
     * its value into salesInfo as the amount received.
     */
    private FadeDecimalTextField paymentValueField;
    private JButton postAsAnotherButton;
    private JLabel postingStaffLabel;
    private JButton receiptButton1;
    private JButton redoButton;
    private JButton resetDiscountsButton;
    /**
     * Staff member credited with attending the sale. getAttendingStaff reads it and falls back to
     * the logged-in user when nothing is selected. Reopened sales preselect the recorded attendant
     * and lock the combo.
     */
    private JComboBox salesAttendantCombo;    
    private JButton salesDateButton;    
    private JComboBox salutationCombo;
    private JButton sellButton1;
    private PlainWhiteEditableTablePanel shippingDetailsTable;
    private JComboBox stateCombo;
    private JButton tenOffButton;
    private JToolBar toolkitpadbar;
    /**
     * Receives a model only in the reopen constructor. Selecting an entry enables
     * paymentConfirmCheck, which flips the selected track's confirmed flag. On a balance update,
     * the model's getUserList tracks are appended to the posting list before the operation is
     * built.
     */
    private JComboBox unconfirmedPaymentsCombo;    
    /**
     * Customer the sale is posted against. The private constructor reloads it by id. It can later
     * be replaced by the customer chooser, onCustomerChanged, setCustomerX, or a customer created
     * at posting time from a STAFF account when updateCustomerCheck is ticked. refreshView,
     * onCashInput and showCustomerInfo dereference it without a null check.
     */
    private Customer customer;    
    private static final long serialVersionUID = -4386493858264045276L;
    private boolean showHeader;
    private boolean useTagIcon;
    /**
     * Receipt table model shown by showView. It is given the customer, staff and dates separately,
     * so the panel pushes each change through setCustomer, setStaff and setTransDate.
     * updateMapOfOutGoingItems makes it re-read salesInfo after discount changes.
     */
    private ReceiptTableModel model;
    private GenericInventoryTableModel tmodel;
    /**
     * Sales aggregate and discount, cached by updateSalesInformationComponents from the bean.
     * displaySummary unboxes both to build the customer-display total, so it can only run after
     * that method has set them once. getTotalOfSalesAmount returns the aggregate.
     */
    private Long totalSalesAmountRecievable;
    private Long totalSalesDiscount;
    /**
     * Sum of the non-zero per-method track totals, rebuilt from zero by computeTracks. Its
     * starting value of zero is also what FinalSalesBean receives as the initial amount received
     * in the private constructor.
     */
    private Long newlyReceivedAmount;
    /**
     * Staff recorded as cashier and passed as the cashier id when posting. It starts as the
     * logged-in user. It may be replaced by the invoice's staff, the previous sale's maker, the
     * Change Cashier action or setSalesStaff. It is also the argument to each Customer.isStaff
     * check, which decides whether wallet credit and excess-as-credit are allowed.
     */
    private UserKeys cashierStaffAcc;
    /**
     * Attendant recorded on a reopened sale; used only to preselect salesAttendantCombo.
     */
    private UserKeys attendedByStaffAcc;
    /**
     * Amount paid before this session. The private constructor takes it from the sale object, and
     * the reopen constructor rebuilds it as the sum of confirmed earlier tracks. onSalesSuccessful
     * shows the update message rather than the new-sale message when it is non-zero.
     */
    private Long previousReceivedAmount;
    /**
     * When true, the sell action adds payments to lastSalesTransaction instead of posting a new
     * sale.
     *
     * While set, manual discount recomputes and the all-paid invoice discount are skipped.
     */
    private boolean updatingBalance;
    /**
     * Earlier payment tracks of a reopened sale. It is final and created in the private
     * constructor, so new sales have an empty list rather than null. The completion action and the
     * receipt reprint both receive it.
     */
    private final List<PaymentTrack> prevSalesPayTracks;
    /**
     * Label and amount rows for the payment summary table. computeTracks replaces it with a new
     * model, onCashInput adds one row per method field, and the reopen constructor adds numbered
     * rows for earlier tracks.
     */
    private DataSummingLayoutModel summModel;
    /**
     * Set only by the reopen constructor, so it stays null for new sales, and the balance-update
     * post then skips appending newly confirmed tracks.
     */
    private UnconfirmedPaymentsForSaleComboModel unconfPayModel;
    /**
     * Invoice being settled, or null. When set, posting uses PostSalesOperationViaInvoice, the
     * invoice's own time can replace the sales date, and AllPaidAction may apply the invoice's
     * discount percent and mark the invoice closed.
     */
    private CustomerInvoice invoice;
    /**
     * Registered as a second outcome listener on the completion action. It is also told about a
     * cancelled sale with RESET feedback and a zero amount.
     */
    private PostSalesListener postListener;
    /**
     * Store whose virtual id, when set, replaces the license's store id on a new sale.
     */
    private StoreCell defStore;
    /**
     * Date posted with the sale. Unless a date was chosen or the panel is updating a balance,
     * posting resets it to the current time. An invoice's time replaces it when
     * useInvoiceDateCheck is ticked.
     */
    private Date salesTransactionDate;
    /**
     * Cart number. It is used as the receipt code and as the tracking code on every track that
     * sellButton1ActionPerformed builds from the typed fields.
     */
    private String transactionNo;    
    /**
     * Sum of the per-item discounts taken at construction. refreshView writes it into
     * discountValueField and into salesInfo.
     */
    private long totalDiscount;
	/**
	 * Payment pad actions, one per method. updateSalesInformationComponents and Reset Payments
	 * create fresh ones and hand each this panel as its tracker. The pad buttons run them through
	 * HarmonyActionExecutor.
	 */
	private CashPaymentAction cashPayAction;
	private CheckPaymentAction checkPayAction;
	private ECardPaymentTrackAction ecardPayAction;
	private CustomerCreditPaymentAction creditPayAction;
	private MobilePaymentTrackAction mmPayAction;
	private CashPaymentAction.ForexPaymentAction forexPayAction;
	/**
	 * IOU list model built by openInvoiceProfile from the customer's unbalanced sales.
	 */
	private CustomerBalanceSalesListModel sModel;    
    private Font labelfont;
    private boolean ignoreRenderer;
    /**
     * Window hidden by Cancel and Return; set through setParentUI. While it is null, both buttons
     * leave the window alone.
     */
    private Window parentUI;    
    /**
     * Holds the sale's figures: items, discount, VAT, amount received and balances. The summary
     * amounts are drawn from it, and it is handed to the posting operations and receipt jobs.
     */
    private final FinalSalesBean salesInfo;
    /**
     * Outcome of the last post attempt. It is stored by onSalesSuccessful and set by Cancel, and
     * PrintReceipt allows printing when it is SUCCESS.
     */
    private SalesPostFeedback postFeedback;
    /**
     * The sale this panel refers to. It is an unsaved Sales for a new sale, the previous sale when
     * reopening, and the posted sale once onSalesSuccessful reports SUCCESS. Its id feeds the
     * balance-update post and lets PrintReceipt print. The receipt senders fill in its cart
     * number, and cloud publishing sends it.
     */
    private Sales lastSalesTransaction;
    /**
     * Completion action from the latest sell click. Once it reports success, onCashInput ignores
     * further entries, and reprints reuse its receipt job.
     */
    private SalesCompletionTransactionWrapperAction sellitems;
    /**
     * True once a date was fixed by the back-date action or by the invoice constructor. Posting
     * then keeps salesTransactionDate instead of taking the current time.
     */
    private boolean dateUpdated;


    public InvoiceDirectPaymentInputReceiptPanel()
    {   
        this(true);
    }
   
    public InvoiceDirectPaymentInputReceiptPanel(boolean header)
    {   
    	// Starts an empty sale: no items, an empty transaction number, a new unsaved customer and
    	// the current time. The boolean argument is not passed on.
    	this(new HashMap(),"",new Customer(),new Date());
    }
    
    
    
    
    /*
       Rebuilds the panel for an existing sale, loading its earlier payments,
       shipping details and, when given, the invoice payments.
    */
    public InvoiceDirectPaymentInputReceiptPanel(Map<Long,SalesPackBean> salesItemsMapFromGUI,Sales previous,Customer c,List<PaymentTrack> prevPayTracks,
    		CustomerInvoice invoice,List<PaymentTrack> newTracks)
    {
    	
		// The previous sale's cart number becomes the transaction number, and the sale itself
		// becomes lastSalesTransaction, so previousReceivedAmount starts at that sale's recorded
		// total paid.
		this(salesItemsMapFromGUI,previous.getCartNumber(),c,new Date(),previous);
		// A balance update cannot change discounts or take gift-card codes, so those inputs are
		// hidden and the customer cannot be swapped.
		giveDiscountButton.setVisible(false);
		discountValueField.setVisible(false);
		giftCardCodeField.setVisible(false);
		couponLabel.setVisible(false);
		chooseCustomerButton.setEnabled(false);
		redoButton.setEnabled(false);
    	// From here, posting takes the balance-update branch of sellButton1ActionPerformed, and
    	// onCashInput and AllPaidAction skip their discount changes.
    	this.updatingBalance=Boolean.TRUE;
    	customDiscountRateButton.setVisible(false);
    	lastDateLabel.setVisible(true);
		lastDateLabel.setText("Last Transaction Date: "+ previous.getSalesTime());
		sellButton1.setText(L.say("Post Update",""));
		redoButton.setVisible(false);
		cancelSalesButton.setText("Close");
		// Earlier tracks are kept for the completion action and for receipt reprints.
		this.prevSalesPayTracks.addAll(prevPayTracks);
		System.out.println("Previous Tracks: "+prevPayTracks);
		
		// A fully paid sale is read-only. disableAfterSales zeroes and locks the entry fields, and
		// the pad bar, payment field and received label are hidden, leaving only the receipt
		// tools.
		if(previous.getBalance()==0)
    	{   
    		sellButton1.setEnabled(false);
    		disableAfterSales();
			toolkitpadbar.setVisible(false);
			paymentValueField.setVisible(false);
			amountReceivedLabel.setVisible(false);
		}
		else if(!UIContext.get().hasRole("MANAGER_can_access_post_balance"))
		{   
			
			disableAfterSales();
		}		
		// The sale's recorded cashier and attendant replace the logged-in user that the private
		// constructor set.
		cashierStaffAcc = new LoadUserWhoMadeSaleOperation(previous).operate();
		attendedByStaffAcc=new LoadUserWhoAttendedSalesOperation(previous).operate();
		// The attendant combo shows the recorded attendant, or the cashier when none was recorded,
		// and is then locked.
		if(attendedByStaffAcc!=null)
		{
			salesAttendantCombo.setSelectedItem(attendedByStaffAcc);
		}else
		{
			salesAttendantCombo.setSelectedItem(cashierStaffAcc);
		}
		salesAttendantCombo.setEnabled(false);
		
		// When the sale has shipping info, it fills the delivery address as address, area, state
		// and country, and the shipping table lists the booking details. Without it, the
		// customer's contact address is used.
		SalesShippingInfo ship= new LoadShippingInfoForSalesOperation(previous).operate();
		System.out.println("Shipping Details: "+ship);
		if(ship!=null)
		{
			deliveryAddressArea.setText(ship.getFullAddress()+", "+ship.getLga()+", "+ship.getPstate()+", "+ship.getCountry());
			DataLayoutModel blay=new DataLayoutModel(false);
			blay.addLabelInfo("Pickup Area Code", ship.getDroppointId());
			blay.addLabelInfo("Delivery Type", ship.getDeliveryType());
			blay.addLabelInfo("Booking Reference", ship.getDeliveryBookingId());
			blay.addLabelInfo("Provider Name", ship.getCompanyName());
			blay.addLabelInfo("Provider Contact Mobile", ship.getCompanyMobile());
			blay.addLabelInfo("Provider Contact Email", ship.getCompanyEmail());
			// The layout model is handed to the table only after all six rows are added.
			shippingDetailsTable.configureTable(false, true, blay);
		}else
		{
			deliveryAddressArea.setText(c.getContactAddress());
		}
		
		// Receipts can be reprinted whatever the balance.
		receiptButton1.setEnabled(true);

		// The per-method lists are still null here because updateSalesInformationComponents runs
		// further down. Every method therefore totals zero, and this call only installs an empty
		// summModel for the loop below to fill.
		computeTracks();
		int i=1;
		previousReceivedAmount=0L;
		unconfPayModel=new UnconfirmedPaymentsForSaleComboModel(previous);
		unconfirmedPaymentsCombo.setModel(unconfPayModel);
		// Earlier tracks are listed in order, and zero-amount tracks are skipped without taking a
		// number. A confirmed track adds to previousReceivedAmount and shows as "n: type" with its
		// amount. An unconfirmed one shows as "n! type" with 0. For tracks of 5000 confirmed, 0,
		// and 3000 unconfirmed, the rows are "1: …" with 5000 and "2! …" with 0, and
		// previousReceivedAmount is 5000.
		for (PaymentTrack track : prevPayTracks) 
		{
			Global.log(this,"Adding payments..."+track);
			if(track.getAmountValid()==0)
			{
				continue;
			}
			if(track.isConfirmed())
			{
				previousReceivedAmount+=track.getAmountValid();
				summModel.addLabelInfo(i++ +": "+track.getPaymentType().getTypeName(), track.getAmountValid());
			}else
			{
				summModel.addLabelInfo(i++ +"! "+track.getPaymentType().getTypeName(), 0L);
			}
			
		}
		paymentTrackTable.setTableTitle(L.say("Payments", ""));
		// The rows were added after computeTracks configured the table, so the table is told to
		// read them again.
		summModel.fireTableDataChanged();	
		
		// The confirmed earlier total goes into salesInfo before the receipt model and summary are
		// refreshed, so their balances include it.
		salesInfo.setTotalAmountFromPreviousSales(previousReceivedAmount);
		model.updateMapOfOutGoingItems(salesInfo);
		model.updateTracks(prevPayTracks);
		// Creates the per-method lists and pad actions, then redraws the summary from salesInfo.
		updateSalesInformationComponents(salesInfo);
		this.invoice = invoice;
		// The invoice's payments are listed, and a closed invoice locks the form.
		if(this.invoice!=null)
		{
			postInvoicePayments(this.invoice,prevPayTracks);
		}
    }
    
    
    /*
        Reopens an existing sale without an invoice and shows its cashier and sales date.
     */
    public InvoiceDirectPaymentInputReceiptPanel(Map<Long,SalesPackBean> salesItemsMapFromGUI,Sales previous,Customer c,List<PaymentTrack> prevPayTracks)
    {
    	// Runs the invoice-aware constructor with no invoice and no new tracks; the lines below
    	// then replace some of the texts it wrote.
    	this(salesItemsMapFromGUI,previous,c,prevPayTracks,null, new ArrayList());
    	customDiscountRateButton.setVisible(false);
    	lastDateLabel.setVisible(true);
		// Looked up again as in the delegated constructor. Here the attendant is reselected only
		// when one was recorded; otherwise the combo keeps the earlier selection.
		cashierStaffAcc = new LoadUserWhoMadeSaleOperation(previous).operate();
		attendedByStaffAcc=new LoadUserWhoAttendedSalesOperation(previous).operate();
		if(attendedByStaffAcc!=null)
		{
			
			salesAttendantCombo.setSelectedItem(attendedByStaffAcc);
		}
		salesAttendantCombo.setEnabled(false);	
		// cashierStaffAcc is dereferenced here, so the sale needs a recorded cashier.
		postingStaffLabel.setText(L.say("Cashier: #1", cashierStaffAcc.getFullname()));
		// Replaces the "Last Transaction Date" text from the delegated constructor with the
		// formatted sale time.
		lastDateLabel.setText("Sales Occurred on: "+CommonDateUtils.formatDate4xLong(previous.getSalesTime()));
		sellButton1.setText(L.say("Post Update",""));
		redoButton.setVisible(false);
		cancelSalesButton.setText("Close");
    }

    
    /*
     * Adds a single cheque payment track to an existing sale and marks it confirmed. */
    
    public InvoiceDirectPaymentInputReceiptPanel(Map<Long,SalesPackBean> salesItemsMapFromGUI,Sales previous,Customer c,PaymentTrack checkTrack)
    {
		// Same base setup as the reopen constructor, but without earlier tracks.
		this(salesItemsMapFromGUI,previous.getCartNumber(),c,new Date(),previous); 
		giveDiscountButton.setVisible(false);
		discountValueField.setVisible(false);
		giftCardCodeField.setVisible(false);
		couponLabel.setVisible(false);
    	// Posting goes to the balance-update branch. Payment back-dating is enabled while the
    	// sales date stays fixed.
    	updatingBalance=Boolean.TRUE;
    	paymentBackDateButton.setEnabled(true);
		salesDateButton.setEnabled(false);
		chooseCustomerButton.setEnabled(false);
		giftCardCodeField.setEnabled(false);	
    	customDiscountRateButton.setVisible(false);
		
    	// On a fully paid sale the form is locked and its inputs hidden, but the cheque track is
    	// still confirmed and added.
    	if(previous.getBalance()==0)
    	{			
    		sellButton1.setEnabled(false);
			toolkitpadbar.setVisible(false);
			disableAfterSales();
			paymentValueField.setVisible(false);
			amountReceivedLabel.setVisible(false);
			allPaidButton.setEnabled(false);
			amountReceivedLabel.setText(L.say("Added Payment",""));
			// The cheque amount is shown as added payment only if the track was unconfirmed; an
			// already confirmed track shows 0. An unconfirmed cheque of 20000 shows 20000.
			Long nPay=new Long(0);
			if(!checkTrack.isConfirmed())
			{
				nPay=checkTrack.getAmountValid();
			}
			paymentValueField.setCashValue(nPay);
			// The track is confirmed and stops waiting for validity before it joins
			// salesPaymentTrackList, so it is posted as settled.
			checkTrack.setConfirmed(true);
			checkTrack.setWaitForValidity(false);
			salesPaymentTrackList.add(checkTrack);
			// The per-method lists are still null, so computeTracks totals zero and leaves
			// paymentValueField as just set. The cheque track sits only in salesPaymentTrackList,
			// which posting sends as is because it is not empty.
			computeTracks();
		}
		else
		{
			amountReceivedLabel.setText(L.say("Added Payment",""));
			Long nPay=new Long(0);
			if(!checkTrack.isConfirmed())
			{
				nPay=checkTrack.getAmountValid();
			}
			paymentValueField.setCashValue(nPay);
			checkTrack.setConfirmed(true);
			checkTrack.setWaitForValidity(false);
			salesPaymentTrackList.add(checkTrack);
			computeTracks();
			// Without the post-balance role, the form is locked after the track has been added.
			if(!UIContext.get().hasRole("MANAGER_can_access_post_balance"))
			{   
			  disableAfterSales();
			}
		}
		
		// Creates the per-method lists and pad actions only now, after the cheque track was
		// placed, then redraws the summary.
		updateSalesInformationComponents(salesInfo);
		
		lastDateLabel.setVisible(true);
		lastDateLabel.setText("Sales Occurred on: "+CommonDateUtils.formatDate4xLong(previous.getSalesTime()));
		sellButton1.setText(L.say("Post Update",""));
		redoButton.setVisible(false);
		cancelSalesButton.setText("Close");
		
    }
    
    public void setPostSalesListener(PostSalesListener postListener)
    {
        this.postListener = postListener;
    }
    
    public StoreCell getDefStore()
    {
        return defStore;
    }
    
    public void setDefStore(StoreCell defStore)
    {
        this.defStore = defStore;
    }
    
    
    private void postInvoicePayments(CustomerInvoice invoice,List<PaymentTrack> invoiceTracks)
    {      
        // The first row is the invoice reference, then one amount row per track, numbered from 1.
        // Tracks of 10000 and 2500 give "Payment 1" with 10000 and "Payment 2" with 2500.
        invoiceRefTableView.addString("Invoice No", invoice.getInvoiceReference());
        int payIndex=0;
        for (PaymentTrack paymentTrack : invoiceTracks) 
        {
            payIndex++;
            List<PaymentTrack> tt =new ArrayList<PaymentTrack>();
            tt.add(paymentTrack);
            
            invoiceRefTableView.addCash("Payment "+payIndex, paymentTrack.getAmountValid());
        }
        // A closed invoice takes no more payments, so the form is locked.
        if(invoice.getInvoiceClosed())
        {
            disableAfterSales();
        }
        // Configured after all rows are added so the table shows them.
        invoiceRefTableView.configureTable();
    }

    
    
    public InvoiceDirectPaymentInputReceiptPanel(Map<Long,SalesPackBean> salesItemsMapFromGUI,String transactionNo,
             Customer c,Date transDate,CustomerInvoice invoice,List<PaymentTrack> invoiceTracks)
    {
        
        // The four-argument constructor creates a new unsaved sale; the invoice is kept for
        // posting.
        this(salesItemsMapFromGUI,transactionNo,c,transDate);        
        this.invoice=invoice;
        // Marks the date as chosen so that posting does not replace transDate with the current
        // time; the sales date button is locked.
        dateUpdated=true;
        salesDateButton.setEnabled(false);
        chooseCustomerButton.setEnabled(false);
        postAsAnotherButton.setEnabled(false);
        // Payments can still be back-dated on an invoice.
        paymentBackDateButton.setEnabled(true);
        redoButton.setEnabled(false);
        redoButton.setEnabled(false);
        // The staff tied to the invoice becomes the cashier, used in the confirmation text, the
        // summary label and as the posting cashier. getFullname is called on it directly, so the
        // lookup must find someone.
        cashierStaffAcc=new LoadStaffForInvoiceOperation(invoice.getId()).operate();
        confirmCheck.setText("<html>Everything is in order. I,"+cashierStaffAcc.getFullname()+", have received payments as stated</html>");       
        // Lists the invoice's earlier payments and locks the form if the invoice is closed.
        postInvoicePayments(invoice,invoiceTracks);
       
    }
 
    
    
   
    public InvoiceDirectPaymentInputReceiptPanel(Map<Long,SalesPackBean> salesItemsMapFromGUI,String transactionNo,
             Customer c,Date transDate)
    {
    	// A new, unsaved Sales object is used for the sale until it is posted.
    	this(salesItemsMapFromGUI,transactionNo,c,transDate,new Sales());
    }
       
    /**
    * Shared setup: loads the customer and builds the sales bean and receipt model
    * before the components are initialised.
    */
    private InvoiceDirectPaymentInputReceiptPanel(Map<Long,SalesPackBean> salesItemsMapFromGUI,String transactionNo,
    		Customer cc,Date transDate,Sales salesObj)
    {
        
        this.transactionNo=transactionNo;
        lastSalesTransaction=salesObj;
        salesTransactionDate=transDate;
        newlyReceivedAmount=new Long(0);
        // The earlier paid total is read once, so the sales bean and the receipt model below both
        // receive the same figure.
        previousReceivedAmount=salesObj.getTotalAmountPaid();
		// The bean and the model work on a list of the map's values, in the map's iteration order.
		List<SalesPackBean> mapOfOutgoingCartItems = new LinkedList<SalesPackBean>();  
		mapOfOutgoingCartItems.addAll(salesItemsMapFromGUI.values());

		Global.log(this,"mapOfOutgoingCartItems: "+mapOfOutgoingCartItems);
        this.showHeader=false;
        // The logged-in user is the default cashier until a constructor or action replaces it.
        this.cashierStaffAcc=UIContext.get().loadCurrentUser();
        // These lists exist before the public constructors continue, so those constructors can add
        // to them.
        prevSalesPayTracks=new ArrayList<PaymentTrack>();
        this.salesPaymentTrackList=new ArrayList<PaymentTrack>();
        giftCardTracks=new ArrayList<PaymentTrack>();
        
        // Only the id of cc is used. The customer is reloaded from storage, so unsaved edits on
        // the passed object do not reach the sale.
        this.customer = (Customer) new DefaultLoadByIdentityOperation(cc.getId(),Customer.class).operate();
        // The bean starts with the cart items and zero received, then is told the earlier paid
        // total.
        salesInfo =new FinalSalesBean(mapOfOutgoingCartItems, newlyReceivedAmount);
		salesInfo.setTotalAmountFromPreviousSales(previousReceivedAmount);
		model = new ReceiptTableModel(salesItemsMapFromGUI,transactionNo, customer,transDate,previousReceivedAmount);
		model.updateMapOfOutGoingItems(salesInfo);
		
		// The Swing components are created here. The public constructors touch controls only after
		// this call returns.
		initComponents();		
		// Adds up each item's discount: items with discounts of 500 and 250 give 750.
		this.totalDiscount=mapOfOutgoingCartItems.stream().mapToLong(p -> p.getTotalDiscount()).sum(); 
	  	
    }
    
    
    public void setCustomerX(Customer currentCustomer) 
    {
		// The field is replaced even with null, and refreshView and showCustomerInfo later
		// dereference it.
		customer=currentCustomer;
        
        // A customer's details are copied into the customer info tab, including the salutation,
        // country and state selections.
        if(currentCustomer!=null)
    	{
	    	firstnameField.setText(currentCustomer.getFirstname());
	    	lastnameField.setText(currentCustomer.getLastname());
	    	emailInputField.setText(currentCustomer.getEmailAddress());
	    	mobileNoInputField.setText(currentCustomer.getMobilePhone());
	    	salutationCombo.setSelectedItem(currentCustomer.getSalutation());
	    	addressInputField.setText(currentCustomer.getDeliveryAddress());
	    	countryCombo.setSelectedItem(currentCustomer.getCountry());
	    	stateCombo.setSelectedItem(currentCustomer.getStateOfbase());
    	}
    	else
    	{
    		// With no customer, the contact inputs are disabled and keep their previous text.
    		emailInputField.setEnabled(false);
        	mobileNoInputField.setEnabled(false);
        	salutationCombo.setEnabled(false);
    	}
	}
    
   
    /**
     * Locks the preset and custom discount buttons and Clear All. giveDiscountButton is left as it
     * is, while enableAllDiscountTriggers enables it too.
     */
    private void disableAllDiscountTriggers() 
    {   
        fiveOffButton.setEnabled(false);             
        tenOffButton.setEnabled(false);
        customOffButton.setEnabled(false);
        resetDiscountsButton.setEnabled(false);  
    }

    /**
     * Per-method track lists, rebuilt by updateSalesInformationComponents and Reset Payments and
     * refilled by onPaymentTrackInfo. They are null until updateSalesInformationComponents first
     * runs, which is why getTotalAmountPaidForPaymentMethod checks for null and
     * getPreviousTracksForMethod creates them on request. mmPayTracks is shared by the whole
     * mobile-money group of methods.
     */
    private List<PaymentTrack> checkPayTracks;
    private List<PaymentTrack> eCardPayTracks;
    private List<PaymentTrack> mmPayTracks;
    private List<PaymentTrack> cashPayTracks;
    private List<PaymentTrack> creditPayTracks;
    private List<PaymentTrack> forexPayTracks;
    /**
     * Selected by default. While selected, discount entries go through setTotalDiscount, and
     * displaySummary refreshes the receipt table. When cleared, setTotalDiscountDontCalc is used,
     * and item discounts are recomputed through updateDiscounts on Enter or focus loss.
     */
    private JCheckBox autoComputeDiscountCheck;
    private JComboBox bankCheckLodgeCombo;
    /**
     * Change handed over in cash. It reports to onCashInput only while it has focus.
     * displaySummary subtracts it from the change due to show Remaining Change, and posting passes
     * it along with the refund strategy.
     */
    private FadeDecimalTextField changeGivenField;
    /**
     * Currency of a forex payment. Choosing a currency other than the sales currency enables the
     * forex field and fills it with the unpaid balance converted into that currency.
     */
    private JComboBox currencyChoice;
    private JLabel customerNameLabel;
    private PlainWhiteEditableTablePanel customerUnclosedInvoices;
    private JComboBox customerVisitRegionCombo;
    private JLabel customerWalletBalLabel;
    /**
     * Order-ready duration; its listener copies the resulting date into the pickup date and time
     * inputs.
     */
    private EmbeddedDateRangeInputField durationField;
    /**
     * When ticked, overpayment is posted with CREDIT_GIVEN_ON_OVERPAY instead of
     * CHANGE_GIVEN_ON_OVERPAY. It cannot stay ticked for a staff customer.
     */
    private JCheckBox excessAsCreditCheck;
    /**
     * Gift card amount. Reset Payments keeps it disabled, and Load Card enables it after finding a
     * positive balance for the entered code.
     */
    private FadeDecimalTextField giftCardField;
    private FadeDecimalTextField loyaltyPointsValueField;
    private EmbeddedTimeInputField1 orderPickTimePanel;
    /**
     * Pickup date, combined with orderPickTimePanel into the expected pickup time when posting.
     */
    private DatePicker orderPickupDateField;
    /**
     * Bank account for POS card payments. A card amount cannot be posted without a selection.
     */
    private JComboBox posBankCombo;
    private JButton resetDiscounts;
    private PlainWhiteEditableTablePanel salesReceiptTable;
    private FadeDecimalTextField totalCashField;
    private FadeDecimalTextField totalCheckField;
    private FadeDecimalTextField totalCustomerCreditField;
    private FadeDecimalTextField totalDebitCardField;
    private FadeDecimalTextField totalForexValueField;
    private FadeDecimalTextField totalMobileMoneyField;
    private JLabel transactionNoLabel;
    /**
     * Ticked by default and locked by refreshView, so posting an invoice uses the invoice's own
     * time as the sales date.
     */
    private JCheckBox useInvoiceDateCheck;
    /**
     * Its selected item is cast to PaymentMethod and becomes the payment type of the mobile-money
     * track built at posting.
     */
    private JComboBox walletPOSPayCombo;

    @Override
    public void refreshView() {
        // JComboBox rejects index 0 on an empty model, so the model installed by initComponents
        // needs at least one entry here.
        walletPOSPayCombo.setSelectedIndex(0);

        // The confirmation text names the current cashier.
        confirmCheck.setText(L.say("<html>Everything is in order. I, #1, have received payments as stated</html>",
                new String[]{cashierStaffAcc.getFullname()}));

        // The panel listens to the total field and to each per-method field. changeGivenField is
        // attached only while it has focus.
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

        // Discount presets stay locked until the special-discount action unlocks them.
        disableAllDiscountTriggers();
        // Fills the contact fields and, for non-staff customers, the balance label and the IOU
        // tab.
        showCustomerInfo(customer);
        updateSalesInformationComponents(salesInfo);

        useInvoiceDateCheck.setEnabled(false);
        // For a customer counted as staff of this cashier, the wallet field is locked, and
        // onCashInput leaves its value out of the total.
        boolean isStaff = customer.isStaff(cashierStaffAcc);

        totalCustomerCreditField.setEditable(!isStaff);
        totalCustomerCreditField.setEnabled(!isStaff);
        // The construction-time item discount is shown and stored. The second argument to
        // setTotalDiscount is false when the items already carry a discount and true when they
        // carry none.
        discountValueField.setCashValue(totalDiscount);
        // Bulk percentage for the custom button, default 50, truncated to a whole number for its
        // label: a setting of 12.5 shows "12% Off".
        double promoDiscount = HADataBinder.getDouble("promo.bulk.discount", 50.0);
        int ddsic = (int) promoDiscount;
        customOffButton.setText(ddsic + "% Off");

        if (totalDiscount > 0) {
            salesInfo.setTotalDiscount(totalDiscount, false, 0F, false);
        } else {
            salesInfo.setTotalDiscount(totalDiscount, true, 0F, false);
        }
        displaySummary();
        // Account number of the default POS bank. When set, it is looked up and preselected in
        // both the POS and the transfer combos.
        String posBankLodgementid = HADataBinder.get("def.pos.ecard.bankid", "");


        // The transfer combo is switched from the BankAccountListModel given in initComponents to
        // bank-only accounts before the default is selected.
        bankCheckLodgeCombo.setModel(new BankOnlyAccountListModel());

        if (posBankLodgementid.isEmpty() == false) {
            ListLodgementBankAccountsOperation.LoadBankByAccountNumberOperation load = new ListLodgementBankAccountsOperation.LoadBankByAccountNumberOperation(posBankLodgementid);

            BankAccount defBank = load.operate();

            posBankCombo.setSelectedItem(defBank);
            bankCheckLodgeCombo.setSelectedItem(defBank);
        }
        // Replaces whatever address a constructor wrote here with the customer's contact address.
        deliveryAddressArea.setText(customer.getContactAddress());

        // The wallet POS combo gets its own model here, replacing the BankAccountListModel from
        // initComponents.
        walletPOSPayCombo.setModel(new WalletPOSBankListModel());
        // With the default "visits" reward algorithm, compared case-insensitively, loyalty points
        // cannot be spent, so the loyalty field is locked.
        String algorithmCode = HADataBinder.get("admin.policy.reward.algorithm", "visits");
        boolean visitsonly = false;

        if (algorithmCode != null) {
            visitsonly = algorithmCode.equalsIgnoreCase("visits");
        }

        if (visitsonly) {
            loyaltyPointsValueField.setEnabled(false);
            loyaltyPointsValueField.setEditable(false);
        }

        //load areas
        String areas = HADataBinder.get("policy.survey.customer.areas", "");
        customerVisitRegionCombo.setModel(new StateLGAListModel(areas));
        customerVisitRegionCombo.setSelectedItem(customer.getLgaArea());

        // Rebuilds the payment summary table and the received amount from any tracks already held.
        computeTracks();
        // Puts focus on the cash field so the first amount can be typed straight away.
        totalCashField.requestFocus();
        totalCashField.requestFocusInWindow();

        // Choosing a duration copies the resulting date into the pickup date picker and the time
        // panel. A vetoed date change is printed and otherwise ignored.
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

        // Focus and the first wallet entry are set again, now that the listener and the new combo
        // model are in place.
        totalCashField.requestFocus();
        totalCashField.requestFocusInWindow();

        walletPOSPayCombo.setSelectedIndex(0);
    }

    /**
     * Unlocks every discount button, including giveDiscountButton.
     */
    private void enableAllDiscountTriggers() {
        giveDiscountButton.setEnabled(true);
        fiveOffButton.setEnabled(true);
        tenOffButton.setEnabled(true);
        customOffButton.setEnabled(true);
        resetDiscountsButton.setEnabled(true);
    }

    @Override
    public void onCashInput(FadeDecimalTextField caller, long valueff) {
        // After a successful post, further edits are ignored so the posted figures stay fixed.
        if ((sellitems != null) && sellitems.getSalesSuccessful()) {
            Global.log(this, "Sales Completed Already...");
            return;
        }

        // Negative amounts are refused with a message and change nothing.
        if (valueff < 0) {
            NiceDialogInteractionManager.alertInfo("Cannot be less than zero");
            return;
        }

        // Callers other than the per-method fields take this branch. This covers
        // discountValueField once the special-discount action registers the panel, and
        // paymentValueField. The amount received is taken from paymentValueField, and the discount
        // is applied again.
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

            // When automatic discount was cancelled, only the summary is redrawn.
            if (salesInfo.isCancelAutoDiscount() == false) {
                // During a balance update, discounts are left alone and nothing is redrawn.
                if (!updatingBalance) {
                    Long discountValue = discountValueField.getCashValue();
                    float percentDiscount = discountValueField.getFloatValue();
                    boolean percentDiscountMode = false;
                    // A positive discount redraws first. It then returns without storing the
                    // discount if the discount field is disabled or read-only, which is the
                    // field's state until the special-discount action unlocks it.
                    if (discountValue > 0) {
                        displaySummary();

                        if (discountValueField.isEnabled() == false) {
                            return;
                        }

                        if (discountValueField.isEditable() == false) {
                            return;
                        }

                        // With Auto ticked, the discount goes through setTotalDiscount; otherwise
                        // setTotalDiscountDontCalc stores it. The percent-mode flag is always
                        // false here, so the value is taken as an amount.
                        if (autoComputeDiscountCheck.isSelected()) {
                            salesInfo.setTotalDiscount(discountValue, true, percentDiscount, percentDiscountMode);
                        } else {
                            salesInfo.setTotalDiscountDontCalc(discountValue, true, percentDiscount, percentDiscountMode);
                        }
                    } else {
                        // A zero discount clears the stored discount by the same Auto rule.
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

        // Per-method branch. The amount received is rebuilt from all the fields rather than
        // adjusted by the changed one. changeGivenField also lands here, but its value is not part
        // of the sum.
        long totalAmountReceived = 0;
        boolean isStaff = customer.isStaff(cashierStaffAcc);

        if (summModel == null) {
            summModel = new DataSummingLayoutModel();
        }

        // Forex is converted to the sales currency, and wallet credit counts only for non-staff
        // customers. Cash 5000, transfer 3000, mobile 1000, forex 1050 at rate 2.5 (giving 2625)
        // and wallet 2000 total 13625. For a staff customer the wallet amount is left out, giving
        // 11625.
        totalAmountReceived = 0
                + totalCashField.getCashValue()
                + totalCheckField.getCashValue()
                + totalDebitCardField.getCashValue() + loyaltyPointsValueField.getCashValue() + totalMobileMoneyField.getCashValue() + giftCardField.getCashValue()
                + getConvertInfoValue(totalForexValueField.getCashValue()) + ((isStaff) ? 0 : totalCustomerCreditField.getCashValue());

        // One summary row per method. The wallet row shows the typed value even when it was left
        // out of the total.
        summModel.addLabelInfo(PaymentMethod.CASH.getTypeName(), totalCashField.getCashValue());
        summModel.addLabelInfo(PaymentMethod.GIFT_CARD.getTypeName(), giftCardField.getCashValue());
        summModel.addLabelInfo(PaymentMethod.ETRANSFER.getTypeName(), totalCheckField.getCashValue());
        summModel.addLabelInfo(PaymentMethod.ECARD.getTypeName(), totalDebitCardField.getCashValue());
        summModel.addLabelInfo(PaymentMethod.LOYALTY.getTypeName(), loyaltyPointsValueField.getCashValue());
        summModel.addLabelInfo(PaymentMethod.MM.getTypeName(), totalMobileMoneyField.getCashValue());
        summModel.addLabelInfo(PaymentMethod.CREDIT.getTypeName(), totalCustomerCreditField.getCashValue());

        Money newMoney = (Money) currencyChoice.getSelectedItem();

        // The forex row is added only when a currency is selected.
        if (newMoney != null) {
            summModel.addLabelInfo(PaymentMethod.FOREX.getTypeName(), getConvertInfoValue(totalForexValueField.getCashValue()));
        }

        summModel.fireTableDataChanged();

        // Overwrites whatever computeTracks last wrote, so typed amounts replace the track totals
        // until the next track update.
        paymentValueField.setCashValue(totalAmountReceived);
        salesInfo.setAmountReceived(totalAmountReceived);
    }

    private void giveBulkPromoDiscount(float discountPercent) {
        // Re-enables automatic discount so onCashInput applies the new value.
        salesInfo.setCancelAutoDiscount(false);

        // The discount is computed from the gross aggregate and written over the field's previous
        // value, so pressing 5% and then 10% leaves the 10% figure rather than both.
        Long discountValue = CommonMathsUtil.calculateXPercentageOfValueNegative(discountPercent, salesInfo.getSalesAggregate());
        discountValueField.setCashValue(discountValue);
        displaySummary();
    }

    /**
     * Converts an amount in the selected currency into the sales currency, using the rate stored
     * under "<ccCode>.exchange.rates" with a default of 1.0. The result keeps two decimal places
     * of the converted value. For example, 1050 at rate 2.5 gives 26.25, returned as 2625. Any
     * exception is logged and yields 0, so that method adds nothing to the total.
     */
    private Long getConvertInfoValue(Long balanceAmount) {
        try {
            Money newMoney = (Money) currencyChoice.getSelectedItem();
            Money money = UIContext.get().getSalesCurrency();

            // No selected currency, or the sales currency itself, needs no conversion.
            if ((newMoney == null) || (newMoney == money)) {
                return balanceAmount;
            }

            Double rate = HADataBinder.getDouble(newMoney.getCcCode() + ".exchange.rates", 1.0);

            // A rate of exactly 1, the default when no rate is stored, returns the amount
            // unchanged.
            if (rate == 1) {
                return balanceAmount;
            }

            // Rounded half-even at 12 places, then half-up to 2 places. For example, 333 at rate
            // 1.5 gives 4.995, which rounds to 5.00 and is returned as 500.
            BigDecimal ddVal = new BigDecimal(balanceAmount).multiply(new BigDecimal(rate)).divide(BigDecimal.valueOf(100), 12, RoundingMode.HALF_EVEN);

            return ddVal.setScale(2, RoundingMode.HALF_UP).movePointRight(2).longValue();
        } catch (Exception numberFormatException) {
            Global.log(this, numberFormatException);
            return 0L;
        }
    }

    public void showView() {

        salesReceiptTable.setColumnHeadThemeKey("282828");

        // Binds the receipt model to the invoice items table.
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
        // Fresh per-method lists drop any tracks the old lists held. salesPaymentTrackList is not
        // touched, so tracks already queued for posting remain.
        cashPayTracks = new ArrayList<PaymentTrack>();
        checkPayTracks = new ArrayList<PaymentTrack>();
        eCardPayTracks = new ArrayList<PaymentTrack>();
        mmPayTracks = new ArrayList<PaymentTrack>();
        creditPayTracks = new ArrayList<PaymentTrack>();
        forexPayTracks = new ArrayList<PaymentTrack>();

        // New pad actions are created and given this panel as tracker, so a pad opened later works
        // against the new lists.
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

        // Caches the aggregate and discount from fb for getTotalOfSalesAmount and the customer
        // display, then redraws.
        totalSalesAmountRecievable = fb.getSalesAggregate();
        totalSalesDiscount = fb.getTotalDiscountGiven();
        displaySummary();
    }

    public void resetDiscounts() {
        System.out.println("Reseting...");
        Map<Long, SalesPackBean> ibean = salesInfo.getFinalBeanMapForDisplay();
        // Each item loses its promo code and every discount it carries.
        for (final SalesPackBean bean : ibean.values()) {
            System.out.println("Restting..." + bean);
            bean.setUsesPromoCode(false, null);
            bean.setPromoCodeUsed("");
            bean.resetDiscount();
            bean.clearDiscounts();
            System.out.println("Resetting Done..." + bean);
        }

        // The sale's total discount is zeroed, and the gift-card code can be typed again.
        salesInfo.setTotalDiscount(0L, true);
        giftCardCodeField.setEditable(true);
        giftCardCodeField.setEnabled(true);
        // Both the cash value and the text are set so the field shows 0.
        discountValueField.setCashValue(0L);
        discountValueField.setText("0");
        // The receipt table re-reads the undiscounted items before the summary is redrawn.
        model.updateMapOfOutGoingItems(salesInfo);
        displaySummary();
    }

    private void showCustomerInfo(Customer c) {
        customerNameLabel.setText(L.say("Customer Name: #1 ", new String[]{c.getCustomerName()}));
        addressInputField.setText(L.say("#1", new String[]{c.getDeliveryAddress()}));
        mobileNoInputField.setText(L.say("#1", new String[]{c.getMobilePhone()}));
        emailInputField.setText(L.say("#1", new String[]{c.getEmailAddress()}));

        boolean isStaff = c.isStaff(cashierStaffAcc);

        // Balances are looked up only for non-staff customers; for staff the balance label keeps
        // its previous text.
        if (isStaff == false) {
            // A missing wallet balance counts as 0.
            Long totalCredit = new CustomerCreditOperation.CalculateCustomerWalletBalanceOperation(c.getId()).operate();

            if (totalCredit == null) {
                totalCredit = new Long(0);
            }

            //get the total "debit" for this customer
            Long totalDebit = 0L - (new CustomerCreditOperation.CalculateCustomerDebtOperation(c).operate());

            //See if there is kept bonus not yet awarded
            Long totalPreviousBonusValue = new SumPointsForCustomer.SumTotalCreditDueForCustomer(c.getId()).operate();

            Money m = UIContext.get().getSalesCurrency();
            String algorithmCode = HADataBinder.get("admin.policy.reward.algorithm", "visits");
            boolean visitsonly = false;

            if (algorithmCode != null) {
                visitsonly = algorithmCode.equalsIgnoreCase("visits");
            }

            // With the "visits" reward algorithm, the loyalty figure is left out of the label. In
            // both texts the debt appears negated: a debt of 1500 reaches the formatter as -1500.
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

            // The IOU tab is loaded only for non-staff customers.
            openInvoiceProfile(c);
        }

        // Uses the panel's customer field, not c, so callers set the field to the shown customer
        // first, as the customer chooser does.
        customerVisitRegionCombo.setSelectedItem(customer.getLgaArea());
    }

    private void openInvoiceProfile(Customer c) {
        //read unclosed invoices
        List<Sales> pendingForCustomer = new ListSalesTaggedWithCustomerOperation.ListUnbalancedSalesForCustomerOperation(c).operate();

        // With no unbalanced sales, the IOU tab keeps its current content.
        if (pendingForCustomer.isEmpty() == false) {
            Long totalOwing = 0L;

            for (Sales sales : pendingForCustomer) {
                totalOwing += sales.getBalance();
            }

            // The IOU tab is rebuilt from the customer's unbalanced sales each time a non-staff
            // customer is shown.
            sModel = new CustomerBalanceSalesListModel(0L, pendingForCustomer);
            customerUnclosedInvoices.configureTable(true, true, sModel);
        }
    }
  private JLabel amountBalanceLabel;
  private JLabel amountReceivedLabel2;
  private JLabel balanceLabel;
  private JButton cashPadButton;
  private JLabel changeLabel;
  private JLabel grossShelfPriceLabel;
  private JButton mreceiptButton;
  private JLabel netTotalLabel;
  private JLabel priceMinusTaxLabel;
  private JButton publishToWebButton;
  private JButton resetPayButton;
  private JButton salesAsExcelButton;
  private JButton sendEmailButton;
  private JLabel totalDiscountLabel;
  private JLabel vatLabel;

  private void updateCustomer() {

    // Copies email, address and mobile from the customer info tab onto the current customer and
    // saves it at once. Posting and the email receipt both call this.
    customer.setEmailAddress(emailInputField.getText());
    customer.setDeliveryAddress(addressInputField.getText());
    customer.setMobilePhone(mobileNoInputField.getText());

    new DefaultUpdateDataOperation(customer).operate();

  }

  private void displaySummary() {
    // The sales currency name prefixes each amount shown.
    Money m = UIContext.get().getSalesCurrency();

    // Each redraw rewrites lastDateLabel with the transaction date, so the texts that constructors
    // put there last only until the next redraw.
    lastDateLabel.setText(L.say("Date/Time: #1",
            CommonDataUtils.formatDate(salesTransactionDate, "yyyy/MM/dd HH:mm:ss")));

    // The received amount appears both in the payment area and in the summary column.
    amountReceivedLabel.setText(L.sayInPlainHTML("Amount Received: #1#2",
            m.getName(), CommonMathsUtil.formatToOrdinaryViewable(salesInfo.getAmountReceived())));

    amountReceivedLabel2.setText(L.sayInPlainHTML("Amount Paid: #1#2",
            m.getName(), CommonMathsUtil.formatToOrdinaryViewable(salesInfo.getAmountReceived())));

    grossShelfPriceLabel.setText(L.sayInPlainHTML("Sales Total: #1#2",
            m.getName(), CommonMathsUtil.formatToOrdinaryViewable(salesInfo.getSalesAggregate())));

    netTotalLabel.setText(L.sayInPlainHTML("Net Price + Tax: #1#2",
            m.getName(),
            CommonMathsUtil.formatToOrdinaryViewable(salesInfo.getBalanceAfterDiscount())));

    // With VAT included, the net price equals the balance after discount. With VAT excluded, VAT
    // is taken off: 11500 with 1500 VAT shows 10000.
    if (salesInfo.getVatIncluded()) {

      priceMinusTaxLabel.setText(L.sayInPlainHTML("Net Price: #1#2",
              m.getName(),
              CommonMathsUtil.formatToOrdinaryViewable(salesInfo.getBalanceAfterDiscount())));
    } else {
      priceMinusTaxLabel.setText(L.sayInPlainHTML("Net Price: #1#2",
              m.getName(),
              CommonMathsUtil.formatToOrdinaryViewable(
                      salesInfo.getBalanceAfterDiscount() - salesInfo.getTotalVATOnSale())));
    }

    totalDiscountLabel.setText(L.sayInPlainHTML("Sales Discount: #1#2",
            m.getName(), CommonMathsUtil.formatToOrdinaryViewable(salesInfo.getTotalDiscountGiven())));

    postingStaffLabel.setText(L.say("Cashier: #1",
            cashierStaffAcc.getFullname()));

    vatLabel.setText(L.sayInPlainHTML("Tax Total: #1#2",
            m.getName(), CommonMathsUtil.formatToOrdinaryViewable(salesInfo.getTotalVATOnSale())));

    // a negative unpaid balance means change is owed to the customer
    if (salesInfo.getBalanceUnpaidWithChange() < 0) {

      // With an unpaid balance of -2000, Change shows 2000 and Balance shows 0. A change-given
      // entry of 500 then leaves a Remaining Change of 1500.
      Long changeDue = 0 - salesInfo.getBalanceUnpaidWithChange();

      if (!changeGivenField.isListening()) {

      }
      Long changeGiven = changeGivenField.getCashValue();

      amountBalanceLabel.setText(L.sayInPlainHTML("Change: #1#2",
              m.getName(), CommonMathsUtil.formatToOrdinaryViewable(0 - salesInfo.getBalanceUnpaidWithChange())));

      balanceLabel.setText(L.sayInPlainHTML("Balance: #1#2",
              m.getName(), CommonMathsUtil.formatToOrdinaryViewable(0L)));

      Long changeValue = (0 - salesInfo.getBalanceUnpaidWithChange()) - changeGiven;

      changeLabel.setText(L.sayInPlainHTML("Remaining Change: #1#2",
              m.getName(), CommonMathsUtil.formatToOrdinaryViewable(changeValue)));

    } else {
      // A zero or positive balance shows the amount owed in both balance labels and no remaining
      // change.
      amountBalanceLabel.setText(L.sayInPlainHTML("Balance: #1#2",
              m.getName(), CommonMathsUtil.formatToOrdinaryViewable(salesInfo.getBalanceUnpaidWithChange())));

      balanceLabel.setText(L.sayInPlainHTML("Balance: #1#2",
              m.getName(), CommonMathsUtil.formatToOrdinaryViewable(salesInfo.getBalanceUnpaidWithChange())));

      changeLabel.setText(L.sayInPlainHTML("Remaining Change: #1#2",
              m.getName(), CommonMathsUtil.formatToOrdinaryViewable(0L)));
    }

    Boolean displayVAT = HADataBinder.getBool("accounting.sales.switchoffvat", Boolean.TRUE);
    if (displayVAT) {

    }
    // Customer display text is the aggregate minus the discount: 20000 with a 1500 discount sends
    // the formatted 18500. It is broadcast to connected devices in COM_DEVICES_DISPLAY mode.
    String message
            = "Total: " + CommonMathsUtil.formatToViewable(
                    totalSalesAmountRecievable - totalSalesDiscount);
    UIContext.get().propagateToUIListeners("com-device-plug", message,
            UIPropagationMode.COM_DEVICES_DISPLAY);

    // Receipt rows are refreshed here only in Auto mode; in manual mode the discount field's Enter
    // and focus-loss handlers refresh them.
    if (autoComputeDiscountCheck.isSelected()) {

      model.updateMapOfOutGoingItems(salesInfo);

    }
  }

  public void onFade() {
  }

  @Override
  public void cleanUpResources() {
    // Clears the receipt table model when the panel's resources are released.
    model.cleanTable();
  }

  @Override
  public void actionPerformed(ActionEvent e) {

    // Copies the sales date into the receipt model as both date and time; the event itself is not
    // read.
    Date selectedDate = salesTransactionDate;

    model.setTransDate(selectedDate);
    model.setTransTime(selectedDate);

  }

  private void disableAfterSales() {

    // Locks the form for a sale that takes no more input, as used for paid sales, users without
    // the post-balance role and closed invoices. The after-sale tools are enabled first.
    sendEmailButton.setEnabled(true);
    mreceiptButton.setEnabled(true);
    receiptButton1.setEnabled(true);
    publishToWebButton.setEnabled(true);
    salesAsExcelButton.setEnabled(true);

    sellButton1.setEnabled(false);

    giftCardCodeField.setEnabled(false);

    paymentValueField.setEnabled(false);
    salesAttendantCombo.setEnabled(false);

    // Zeroes and disables the per-method fields, including the change field.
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

    // Hides the payment pad bar and turns Cancel into a plain close.
    toolkitpadbar.setVisible(false);
    cancelSalesButton.setText("Close Dialog");
  }

  private void disableAfterSalesWithoutFields() {

    // Locks the form after a successful post. Unlike disableAfterSales, it disables the payment
    // fields without zeroing them, so the posted amounts stay visible. It also unticks and locks
    // confirmCheck.
    sendEmailButton.setEnabled(true);
    mreceiptButton.setEnabled(true);
    receiptButton1.setEnabled(true);
    publishToWebButton.setEnabled(true);
    salesAsExcelButton.setEnabled(true);

    sellButton1.setEnabled(false);
    giftCardCodeField.setEnabled(false);
    paymentValueField.setEnabled(false);
    changeGivenField.setEnabled(false);
    totalCashField.setEnabled(false);

    useInvoiceDateCheck.setEnabled(false);

    confirmCheck.setSelected(false);
    confirmCheck.setEnabled(false);
    totalCheckField.setEnabled(false);

    totalDebitCardField.setEnabled(false);
    loyaltyPointsValueField.setEnabled(false);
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
    // Window hidden by Cancel and Return.
    parentUI = d;
  }

  @Override
  public Fadable formPanel() {
    // The panel itself serves as the fadable form.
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

  private class PrintReceipt extends HAExtendedUIPluginAction {

    @Override
    public void performAction(NiceDialogInteractionManager ops) {

      // Printing is allowed after a successful post, for any admin, or when the sale already has
      // an id, as a reopened sale does. && binds tighter than ||, so the null check guards only
      // the first test.
      if (postFeedback != null && postFeedback == SalesPostFeedback.SUCCESS
              || UIContext.get().isAdmin()
              || lastSalesTransaction.getId() != null) {

        // The receipt is built from salesInfo with the current date, customer and cashier, and the
        // print options are shown.
        PostSalesOuput pos = new PostSalesOuput(salesInfo);

        ReceiptPrintingJobInfo receiptJob = new ReceiptPrintingJobInfo(transactionNo,
                salesInfo.getOutgoingItemsList(), pos, salesTransactionDate, customer);

        receiptJob.setStaff(cashierStaffAcc);

        receiptJob.printReceiptShowOptions();
        return;
      }
      // Otherwise the user is told to post the transaction first.
      ops.notifyBeforeContinue(
              L.say("Please Post The Transaction Before Printing Receipt", ""));
    }
  }
    private JToolBar afterSalesActionToolsbar;
    private JLabel amountPaidLabel1;
    private JLabel amountPaidLabel2;
    private JComboBox areaCombo;
    private JButton checkPadButton;
    private JButton clearAllCustomDiscounButton;
    private JLabel couponLabel1;
    private JLabel custEmailAddressLabel;
    private JToolBar customDiscountBar;
    private JButton customDiscountOneButton;
    private JButton customDiscountTwoButton;
    private JLabel customerAddressLabel;
    private JButton customerCreditPayButton;
    private JButton customerCreditPayButton1;
    private PlainThemePanel customerDetailsPanel;
    private PlainThemePanel customerInfoPanel;
    private JLabel customerNameLabel1;
    private JLabel customerTransDateLabel;
    private DatePicker dateOrderedField;
    private JLabel deliveryAddressLabel;
    private JLabel deliveryAddressLabel1;
    private JLabel deliveryAddressLabel2;
    private JLabel deliveryAddressLabel3;
    private JButton eCardPayButton;
    private JLabel emailLabel;
    private JLabel emailLabel2;
    private Box.Filler filler1;
    private Box.Filler filler2;
    private Box.Filler filler3;
    private Box.Filler filler4;
    private Box.Filler filler5;
    private Box.Filler filler6;
    private Box.Filler filler7;
    private Box.Filler filler8;
    private JButton giftCardLoadField;
    private TGrayThemeSimplePanel informSummaryPanel;
    private TGrayThemeSimplePanel invoiceRecordPanel;
    private JCheckBox jCheckBox1;
    private JLabel jLabel10;
    private JLabel jLabel11;
    private JLabel jLabel3;
    private JLabel jLabel4;
    private JLabel jLabel5;
    private JScrollPane jScrollPane1;
    private JScrollPane jScrollPane2;
    private JSeparator jSeparator1;
    private JSeparator jSeparator10;
    private JToolBar.Separator jSeparator23;
    private JToolBar.Separator jSeparator24;
    private JToolBar.Separator jSeparator25;
    private JToolBar.Separator jSeparator26;
    private JToolBar.Separator jSeparator5;
    private JToolBar.Separator jSeparator7;
    private JToolBar jToolBar1;
    private JToolBar jToolBar2;
    private JToolBar jToolBar5;
    private JComboBox jobAssignedToCombo;
    private EmbeddedDateRangeInputField jobCompletionDateField;
    private JLabel jobProcessDurLabel;
    private JComboBox jobStatusCombo;
    private FadeTextField jobTrackingCodeField;
    private JLabel lodgementBankLabel;
    private JLabel loyaltyValueLabel;
    private JButton mmPayButton;
    private JLabel mobileInfoLabel;
    private JLabel mobileInfoLabel1;
    private JLabel mobileMoneyProviderLabel;
    private JLabel mobileMoneyProviderLabel1;
    private JTextArea orderRemarksArea;
    private JCheckBox paymentConfirmCheck;
    private TGrayThemeSimplePanel paymentInputPanel;

    private void initComponents() {

        // Creates and lays out the controls. Most handlers only forward to the private methods
        // below. Buttons given a setAction run that action, and where a listener is also added,
        // both run on a click.
        jToolBar5 = new JToolBar();
        allPaidButton = new JButton();
        paymentValueField = new FadeDecimalTextField();
        customerAddressLabel = new JLabel();
        customerTransDateLabel = new JLabel();
        custEmailAddressLabel = new JLabel();
        invoiceRecordPanel = new TGrayThemeSimplePanel();
        invoiceRefTableView = new PlainWhiteEditableTablePanel();
        receivedPayLabel1 = new JLabel();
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
        dateOrderedField = new DatePicker();
        jLabel10 = new JLabel();
        jobCompletionDateField = new EmbeddedDateRangeInputField();
        jobProcessDurLabel = new JLabel();
        publishToWebButton = new JButton();
        customOffButton = new JButton();
        filler5 = new Box.Filler(new Dimension(5, 0), new Dimension(5, 0), new Dimension(5, 32767));
        jobTrackingCodeField = new FadeTextField();
        totalCostLabel10 = new JLabel();
        jobAssignedToCombo = new JComboBox();
        jLabel3 = new JLabel();
        shippingDetailsTable = new PlainWhiteEditableTablePanel();
        jLabel4 = new JLabel();
        customDiscountBar = new JToolBar();
        customDiscountOneButton = new JButton();
        filler7 = new Box.Filler(new Dimension(5, 0), new Dimension(5, 0), new Dimension(5, 32767));
        customDiscountTwoButton = new JButton();
        filler8 = new Box.Filler(new Dimension(5, 0), new Dimension(5, 0), new Dimension(5, 32767));
        clearAllCustomDiscounButton = new JButton();
        tGrayThemeSimplePanel4 = new TGrayThemeSimplePanel();
        jLabel11 = new JLabel();
        jSeparator10 = new JSeparator();
        transactionNoLabel = new JLabel();
        tGrayThemeSimplePanel1 = new TGrayThemeSimplePanel();
        afterSalesActionToolsbar = new JToolBar();
        chooseCustomerButton = new JButton();
        sendEmailButton = new JButton();
        mreceiptButton = new JButton();
        salesAsExcelButton = new JButton();
        receiptButton1 = new JButton();
        salesDateButton = new JButton();
        postAsAnotherButton = new JButton();
        customerInfoPanel = new PlainThemePanel();
        customerNameLabel = new JLabel();
        customerWalletBalLabel = new JLabel();
        lastDateLabel = new JLabel();
        salesDetailsTabPanel = new JTabbedPane();
        receivedPaymentRecPanel = new JPanel();
        totalCostLabel2 = new JLabel();
        totalCashField = new FadeDecimalTextField();
        totalCostLabel4 = new JLabel();
        totalDebitCardField = new FadeDecimalTextField();
        totalCostLabel6 = new JLabel();
        totalCustomerCreditField = new FadeDecimalTextField();
        totalCheckField = new FadeDecimalTextField();
        loyaltyPointsValueField = new FadeDecimalTextField();
        loyaltyValueLabel = new JLabel();
        totalCostLabel8 = new JLabel();
        excessAsCreditCheck = new JCheckBox();
        lodgementBankLabel = new JLabel();
        bankCheckLodgeCombo = new JComboBox();
        posBankCombo = new JComboBox();
        posProviderLabel = new JLabel();
        totalCostLabel9 = new JLabel();
        currencyChoice = new JComboBox();
        totalForexValueField = new FadeDecimalTextField();
        couponLabel1 = new JLabel();
        changeGivenField = new FadeDecimalTextField();
        salesAttendantCombo = new JComboBox();
        amountPaidLabel1 = new JLabel();
        discountValueField = new FadeDecimalTextField();
        giveDiscountButton = new JButton();
        jSeparator1 = new JSeparator();
        autoComputeDiscountCheck = new JCheckBox();
        couponLabel = new JLabel();
        giftCardCodeField = new UpperCaseFadeTextField();
        jToolBar1 = new JToolBar();
        customDiscountRateButton = new JButton();
        fiveOffButton = new JButton();
        filler4 = new Box.Filler(new Dimension(5, 0), new Dimension(5, 0), new Dimension(5, 32767));
        tenOffButton = new JButton();
        filler3 = new Box.Filler(new Dimension(5, 0), new Dimension(5, 0), new Dimension(5, 32767));
        resetDiscountsButton = new JButton();
        giftCardLoadField = new JButton();
        giftCardField = new FadeDecimalTextField();
        salesChannelCombo = new JComboBox();
        emailLabel2 = new JLabel();
        mobileMoneyProviderLabel = new JLabel();
        totalMobileMoneyField = new FadeDecimalTextField();
        walletPOSPayCombo = new JComboBox();
        mobileMoneyProviderLabel1 = new JLabel();
        theme_F9F9F9_HarmonyPanel1 = new Theme_F9F9F9_HarmonyPanel();
        salesReceiptTable = new PlainWhiteEditableTablePanel();
        paymentInputPanel = new TGrayThemeSimplePanel();
        paymentTrackTable = new PlainWhiteEditableTablePanel();
        resetPayButton = new JButton();
        paymentBackDateButton = new JButton();
        paymentsBackDateLabel = new JLabel();
        paymentsBackDateLabel1 = new JLabel();
        unconfirmedPaymentsCombo = new JComboBox();
        paymentConfirmCheck = new JCheckBox();
        customerUnclosedInvoices = new PlainWhiteEditableTablePanel();
        paymentInputPanel1 = new TGrayThemeSimplePanel();
        jCheckBox1 = new JCheckBox();
        deliveryAddressLabel = new JLabel();
        jScrollPane1 = new JScrollPane();
        orderRemarksArea = new JTextArea();
        deliveryAddressLabel1 = new JLabel();
        deliveryAddressLabel2 = new JLabel();
        jScrollPane2 = new JScrollPane();
        deliveryAddressArea = new JTextArea();
        jLabel5 = new JLabel();
        orderPickupDateField = new DatePicker();
        orderPickTimePanel = new EmbeddedTimeInputField1();
        deliveryAddressLabel3 = new JLabel();
        durationField = new EmbeddedDateRangeInputField();
        jobStatusCombo = new JComboBox();
        customerDetailsPanel = new PlainThemePanel();
        emailLabel = new JLabel();
        customerNameLabel1 = new JLabel();
        salutationCombo = new JComboBox();
        mobileInfoLabel = new JLabel();
        addressInputField = new FadeTextField();
        mobileNoInputField = new FadeTextField();
        emailInputField = new FadeTextField();
        mobileInfoLabel1 = new JLabel();
        firstnameField = new FadeTextField();
        lastnameField = new FadeTextField();
        updateCustomerCheck = new JCheckBox();
        customerVisitRegionCombo = new JComboBox();
        amountPaidLabel2 = new JLabel();
        countryCombo = new JComboBox();
        shopCountryLabel = new JLabel();
        stateCombo = new JComboBox();
        shopStateLabel = new JLabel();
        areaCombo = new JComboBox();
        shopStateLabel1 = new JLabel();
        informSummaryPanel = new TGrayThemeSimplePanel();
        netTotalLabel = new JLabel();
        totalDiscountLabel = new JLabel();
        priceMinusTaxLabel = new JLabel();
        vatLabel = new JLabel();
        amountReceivedLabel2 = new JLabel();
        balanceLabel = new JLabel();
        postingStaffLabel = new JLabel();
        useInvoiceDateCheck = new JCheckBox();
        amountReceivedLabel = new JLabel();
        amountBalanceLabel = new JLabel();
        changeLabel = new JLabel();
        confirmCheck = new JCheckBox();
        grossShelfPriceLabel = new JLabel();
        jToolBar2 = new JToolBar();
        sellButton1 = new JButton();
        filler2 = new Box.Filler(new Dimension(10, 0), new Dimension(10, 0), new Dimension(20, 32767));
        redoButton = new JButton();
        resetDiscounts = new JButton();
        filler6 = new Box.Filler(new Dimension(10, 0), new Dimension(10, 0), new Dimension(20, 32767));
        cancelSalesButton = new JButton();
        filler1 = new Box.Filler(new Dimension(20, 0), new Dimension(20, 0), new Dimension(20, 32767));


        jToolBar5.setBorder(null);
        jToolBar5.setFloatable(false);
        jToolBar5.setOpaque(false);

        // The Total Payment button runs AllPaidAction, which fills paymentValueField with the
        // remaining balance.
        allPaidButton.setAction(new AllPaidAction());
        allPaidButton.setBackground(new Color(204, 204, 204));
        allPaidButton.setFont(UIFonts.get("SEGOE_UI_1_14"));
        allPaidButton.setMnemonic('a');
        allPaidButton.setText("<html>Total Payment</html>");
        allPaidButton.setToolTipText("Click to Accept Exact Payment");
        jToolBar5.add(allPaidButton);

        // Written only by code: read-only and disabled.
        paymentValueField.setEditable(false);
        paymentValueField.setEnabled(false);
        paymentValueField.setFont(UIFonts.get("TAHOMA_1_18"));

        customerAddressLabel.setFont(UIFonts.get("SEGOE_UI_1_14"));
        customerAddressLabel.setText("<html><p>Address:</p></html>");

        customerTransDateLabel.setFont(UIFonts.get("SEGOE_UI_1_14"));
        customerTransDateLabel.setText("<html><p>Mobile No:</p></html>");

        custEmailAddressLabel.setFont(UIFonts.get("SEGOE_UI_1_14"));
        custEmailAddressLabel.setText("<html><p>Email:</p></html>");

        receivedPayLabel1.setFont(UIFonts.get("SEGOE_UI_0_14"));
        receivedPayLabel1.setText("Related Invoices");

        GroupLayout invoiceRecordPanelLayout = new GroupLayout(invoiceRecordPanel);
        invoiceRecordPanel.setLayout(invoiceRecordPanelLayout);
        invoiceRecordPanelLayout.setHorizontalGroup(
                invoiceRecordPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addComponent(receivedPayLabel1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addGroup(GroupLayout.Alignment.TRAILING,
                        invoiceRecordPanelLayout.createSequentialGroup()
                        .addGap(0, 0, Short.MAX_VALUE)
                        .addComponent(invoiceRefTableView, GroupLayout.PREFERRED_SIZE, 450, GroupLayout.PREFERRED_SIZE))
                );
        invoiceRecordPanelLayout.setVerticalGroup(
                invoiceRecordPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(GroupLayout.Alignment.TRAILING,
                        invoiceRecordPanelLayout.createSequentialGroup()
                        .addComponent(receivedPayLabel1)
                        .addPreferredGap(ComponentPlacement.RELATED)
                        .addComponent(invoiceRefTableView, GroupLayout.DEFAULT_SIZE, 65, Short.MAX_VALUE))
                );

        toolkitpadbar.setFloatable(false);
        toolkitpadbar.setRollover(true);
        toolkitpadbar.setOpaque(false);

        cashPadButton.setFont(UIFonts.get("TAHOMA_1_11"));
        cashPadButton.setIcon(new ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/cashonly16.png")));
        cashPadButton.setText("Add Cash Notes");
        cashPadButton.setFocusable(false);
        cashPadButton.setHorizontalTextPosition(SwingConstants.RIGHT);
        cashPadButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                cashPadButtonActionPerformed(evt);
            }
        });
        toolkitpadbar.add(cashPadButton);
        toolkitpadbar.add(jSeparator7);

        checkPadButton.setIcon(new ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/pay_check16.png")));
        checkPadButton.setText("Add Check Pay");
        checkPadButton.setFocusable(false);
        checkPadButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                checkPadButtonActionPerformed(evt);
            }
        });
        toolkitpadbar.add(checkPadButton);
        toolkitpadbar.add(jSeparator5);

        eCardPayButton.setIcon(new ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/pos16.png")));
        eCardPayButton.setText("Add POS Card Pay");
        eCardPayButton.setFocusable(false);
        eCardPayButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                eCardPayButtonActionPerformed(evt);
            }
        });
        toolkitpadbar.add(eCardPayButton);
        toolkitpadbar.add(jSeparator23);

        customerCreditPayButton1.setIcon(new ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/dollar16.png")));
        customerCreditPayButton1.setText("Add Forex Pay");
        customerCreditPayButton1.setToolTipText("Foreign Currency Payment Entry");
        customerCreditPayButton1.setFocusable(false);
        customerCreditPayButton1.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                customerCreditPayButton1ActionPerformed(evt);
            }
        });
        toolkitpadbar.add(customerCreditPayButton1);
        toolkitpadbar.add(jSeparator24);

        mmPayButton.setIcon(new ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/mobile_pay16.png")));
        mmPayButton.setText("Add Mobile Money");
        mmPayButton.setFocusable(false);
        mmPayButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                mmPayButtonActionPerformed(evt);
            }
        });
        toolkitpadbar.add(mmPayButton);
        toolkitpadbar.add(jSeparator25);

        customerCreditPayButton.setIcon(new ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/audit16.png")));
        customerCreditPayButton.setText("Customer Credit Pay");
        customerCreditPayButton.setFocusable(false);
        customerCreditPayButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                customerCreditPayButtonActionPerformed(evt);
            }
        });
        toolkitpadbar.add(customerCreditPayButton);
        toolkitpadbar.add(jSeparator26);

        dateOrderedField.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
        dateOrderedField.setEnabled(false);

        jLabel10.setText("Job Delivery Date");

        // Defaults to three days and stays disabled; its component name is set to the order
        // warning duration key.
        jobCompletionDateField.setDefaultMetric("Days");
        jobCompletionDateField.setDefaultValue(new Integer(3));
        jobCompletionDateField.setEnabled(false);
        jobCompletionDateField.setMetric("Days");
        jobCompletionDateField.setName("admin.policy.order.warning.critical.duration");

        jobProcessDurLabel.setHorizontalAlignment(SwingConstants.LEFT);
        jobProcessDurLabel.setText("Order Processing Duration");

        publishToWebButton.setFont(UIFonts.get("SEGOE_UI_0_11"));
        publishToWebButton.setIcon(new ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/cloudon16.png")));
        publishToWebButton.setText("Publish To Cloud");
        publishToWebButton.setEnabled(false);
        publishToWebButton.setFocusable(false);
        publishToWebButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                publishToWebButtonActionPerformed(evt);
            }
        });

        customOffButton.setFont(UIFonts.get("SEGOE_UI_0_11"));
        customOffButton.setText("50% Off");
        customOffButton.setFocusable(false);
        customOffButton.setHorizontalTextPosition(SwingConstants.CENTER);
        customOffButton.setOpaque(false);
        customOffButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                customOffButtonActionPerformed(evt);
            }
        });

        jobTrackingCodeField.setEditable(false);
        jobTrackingCodeField.setEnabled(false);
        jobTrackingCodeField.setFont(UIFonts.get("SEGOE_UI_1_13"));

        totalCostLabel10.setFont(UIFonts.get("SEGOE_UI_0_11"));
        totalCostLabel10.setIcon(new ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/mobile_pay16.png")));
        totalCostLabel10.setText("QRCode/USSD Payment");

        jobAssignedToCombo.setFont(UIFonts.get("SEGOE_UI_1_11"));
        jobAssignedToCombo.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
        jobAssignedToCombo.setSelectedItem(UIContext.get().loadCurrentUser());
        jobAssignedToCombo.addItemListener(new ItemListener() {
            public void itemStateChanged(ItemEvent evt) {
                jobAssignedToComboItemStateChanged(evt);
            }
        });

        jLabel3.setFont(UIFonts.get("SEGOE_UI_1_11"));
        jLabel3.setText("Choose Delivery Company To Order Delivery");

        shippingDetailsTable.setBorder(BorderFactory.createLineBorder(new Color(204, 204, 204)));
        shippingDetailsTable.setPreferredSize(new Dimension(100, 100));

        jLabel4.setFont(UIFonts.get("SEGOE_UI_0_11"));
        jLabel4.setText("Shipping Details");

        customDiscountBar.setBorder(null);
        customDiscountBar.setFloatable(false);
        customDiscountBar.setOpaque(false);

        customDiscountOneButton.setFont(UIFonts.get("SEGOE_UI_0_11"));
        customDiscountOneButton.setText("...");
        customDiscountOneButton.setFocusable(false);
        customDiscountOneButton.setHorizontalTextPosition(SwingConstants.CENTER);
        customDiscountOneButton.setOpaque(false);
        customDiscountOneButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                customDiscountOneButtonActionPerformed(evt);
            }
        });
        customDiscountBar.add(customDiscountOneButton);
        customDiscountBar.add(filler7);

        customDiscountTwoButton.setFont(UIFonts.get("SEGOE_UI_0_11"));
        customDiscountTwoButton.setText("...");
        customDiscountTwoButton.setFocusable(false);
        customDiscountTwoButton.setHorizontalTextPosition(SwingConstants.CENTER);
        customDiscountTwoButton.setOpaque(false);
        customDiscountTwoButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                customDiscountTwoButtonActionPerformed(evt);
            }
        });
        customDiscountBar.add(customDiscountTwoButton);
        customDiscountBar.add(filler8);

        clearAllCustomDiscounButton.setFont(UIFonts.get("SEGOE_UI_0_11"));
        clearAllCustomDiscounButton.setText("Clear All");
        clearAllCustomDiscounButton.setFocusable(false);
        clearAllCustomDiscounButton.setOpaque(false);
        clearAllCustomDiscounButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                clearAllCustomDiscounButtonActionPerformed(evt);
            }
        });
        customDiscountBar.add(clearAllCustomDiscounButton);

        setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
        setApplyTranspenrencyPanel(false);
        setIgnoreAutoComponentSettings(true);
        setThemeKey("F9F9F9");

        tGrayThemeSimplePanel4.setBorder(BorderFactory.createEmptyBorder(5, 1, 9, 1));

        jLabel11.setFont(UIFonts.get("SEGOE_UI_1_11"));
        jLabel11.setIcon(new ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/invoice_flat32.png")));
        jLabel11.setText("Sales Invoice Posting Form");

        jSeparator10.setOrientation(SwingConstants.VERTICAL);

        transactionNoLabel.setFont(UIFonts.get("SEGOE_UI_1_11"));
        transactionNoLabel.setText("Transaction No:");

        tGrayThemeSimplePanel1.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
        tGrayThemeSimplePanel1.addMouseListener(new MouseAdapter() {
            public void mouseClicked(MouseEvent evt) {
                tGrayThemeSimplePanel1MouseClicked(evt);
            }
        });

        afterSalesActionToolsbar.setFloatable(false);
        afterSalesActionToolsbar.setOpaque(false);

        chooseCustomerButton.setFont(UIFonts.get("SEGOE_UI_0_11"));
        chooseCustomerButton.setIcon(new ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/customer_search16.png")));
        chooseCustomerButton.setText("Choose Customer");
        chooseCustomerButton.setToolTipText("Choose Customer That Owns Transaction");
        chooseCustomerButton.setFocusable(false);
        chooseCustomerButton.setHorizontalAlignment(SwingConstants.LEFT);
        chooseCustomerButton.setOpaque(false);
        chooseCustomerButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                chooseCustomerButtonActionPerformed(evt);
            }
        });
        afterSalesActionToolsbar.add(chooseCustomerButton);

        sendEmailButton.setFont(UIFonts.get("SEGOE_UI_0_11"));
        sendEmailButton.setIcon(new ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/email16.png")));
        sendEmailButton.setText("Send Email Receipt");
        sendEmailButton.setEnabled(false);
        sendEmailButton.setFocusable(false);
        sendEmailButton.setOpaque(false);
        sendEmailButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                sendEmailButtonActionPerformed(evt);
            }
        });
        afterSalesActionToolsbar.add(sendEmailButton);

        mreceiptButton.setFont(UIFonts.get("SEGOE_UI_0_11"));
        mreceiptButton.setIcon(new ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/mobile_receipt16.png")));
        mreceiptButton.setText("Send SMS Receipt");
        mreceiptButton.setEnabled(false);
        mreceiptButton.setFocusable(false);
        mreceiptButton.setHorizontalAlignment(SwingConstants.LEFT);
        mreceiptButton.setOpaque(false);
        mreceiptButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                mreceiptButtonActionPerformed(evt);
            }
        });
        afterSalesActionToolsbar.add(mreceiptButton);

        salesAsExcelButton.setFont(UIFonts.get("SEGOE_UI_0_11"));
        salesAsExcelButton.setIcon(new ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/excel16.png")));
        salesAsExcelButton.setText("To Excel");
        salesAsExcelButton.setEnabled(false);
        salesAsExcelButton.setFocusable(false);
        salesAsExcelButton.setOpaque(false);
        salesAsExcelButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                salesAsExcelButtonActionPerformed(evt);
            }
        });
        afterSalesActionToolsbar.add(salesAsExcelButton);

        receiptButton1.setFont(UIFonts.get("SEGOE_UI_0_11"));
        receiptButton1.setIcon(new ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/print16.png")));
        receiptButton1.setText("Print Receipt");
        receiptButton1.setToolTipText("Send To Printer");
        receiptButton1.setEnabled(false);
        receiptButton1.setFocusable(false);
        receiptButton1.setOpaque(false);
        receiptButton1.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                receiptButton1ActionPerformed(evt);
            }
        });
        afterSalesActionToolsbar.add(receiptButton1);

        // Back-dating runs through ChangeSalesDateAction, annotated with the
        // MANAGER_can_backdate_sales role. The setText that follows replaces the action's name on
        // the button.
        salesDateButton.setAction(new ChangeSalesDateAction());

        salesDateButton.setFont(UIFonts.get("SEGOE_UI_0_11"));
        salesDateButton.setIcon(new ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/time16.png")));
        salesDateButton.setText("Back Date Sales");
        salesDateButton.setHorizontalAlignment(SwingConstants.LEFT);
        salesDateButton.setOpaque(false);
        afterSalesActionToolsbar.add(salesDateButton);

        // This button has both ChangeSalesCashierAction and a listener calling
        // postAsAnotherButtonActionPerformed. Both ask for credentials and set the cashier when it
        // is clicked.
        postAsAnotherButton.setAction(new ChangeSalesCashierAction());

        postAsAnotherButton.setFont(UIFonts.get("SEGOE_UI_0_11"));
        postAsAnotherButton.setIcon(new ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/man16.png")));
        postAsAnotherButton.setText("Change Cashier");
        postAsAnotherButton.setFocusable(false);
        postAsAnotherButton.setOpaque(false);
        postAsAnotherButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                postAsAnotherButtonActionPerformed(evt);
            }
        });
        afterSalesActionToolsbar.add(postAsAnotherButton);

        GroupLayout tGrayThemeSimplePanel1Layout = new GroupLayout(tGrayThemeSimplePanel1);
        tGrayThemeSimplePanel1.setLayout(tGrayThemeSimplePanel1Layout);
        tGrayThemeSimplePanel1Layout.setHorizontalGroup(
                tGrayThemeSimplePanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addComponent(afterSalesActionToolsbar, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                );
        tGrayThemeSimplePanel1Layout.setVerticalGroup(
                tGrayThemeSimplePanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(tGrayThemeSimplePanel1Layout.createSequentialGroup()
                        .addComponent(afterSalesActionToolsbar, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                        .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                );

        customerInfoPanel.setIgnoreAutoComponentSettings(true);

        customerNameLabel.setFont(UIFonts.get("SEGOE_UI_1_11"));
        customerNameLabel.setIcon(new ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/customer24.png")));
        customerNameLabel.setText("<html><p>Customer Name:</p></html>");

        customerWalletBalLabel.setFont(UIFonts.get("SEGOE_UI_1_11"));
        customerWalletBalLabel.setForeground(new Color(255, 0, 0));
        customerWalletBalLabel.setIcon(new ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/customer_wallet24.png")));
        customerWalletBalLabel.setText("<html><p>Wallet Balance: 0.00</p></html>");

        GroupLayout customerInfoPanelLayout = new GroupLayout(customerInfoPanel);
        customerInfoPanel.setLayout(customerInfoPanelLayout);
        customerInfoPanelLayout.setHorizontalGroup(
                customerInfoPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(customerInfoPanelLayout.createSequentialGroup()
                        .addComponent(customerNameLabel)
                        .addPreferredGap(ComponentPlacement.RELATED)
                        .addComponent(customerWalletBalLabel, GroupLayout.PREFERRED_SIZE, 400, GroupLayout.PREFERRED_SIZE)
                        .addContainerGap())
                );
        customerInfoPanelLayout.setVerticalGroup(
                customerInfoPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(customerInfoPanelLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                        .addComponent(customerNameLabel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                        .addComponent(customerWalletBalLabel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                );

        lastDateLabel.setFont(UIFonts.get("SEGOE_UI_1_11"));
        lastDateLabel.setText("Sales Date:");

        salesDetailsTabPanel.setFont(UIFonts.get("SEGOE_UI_1_11"));

        receivedPaymentRecPanel.setOpaque(false);

        totalCostLabel2.setFont(UIFonts.get("SEGOE_UI_1_12"));
        totalCostLabel2.setIcon(new ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/cashonly16.png")));
        totalCostLabel2.setText("Total Cash Received");

        totalCashField.setFont(UIFonts.get("SEGOE_UI_1_13"));
        // Enter in the cash field posts the sale, as it does in the card and transfer fields.
        totalCashField.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                totalCashFieldActionPerformed(evt);
            }
        });

        totalCostLabel4.setFont(UIFonts.get("SEGOE_UI_1_11"));
        totalCostLabel4.setIcon(new ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/pos16.png")));
        totalCostLabel4.setText("POS Payment Amount");

        totalDebitCardField.setFont(UIFonts.get("SEGOE_UI_1_13"));
        totalDebitCardField.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                totalDebitCardFieldActionPerformed(evt);
            }
        });

        totalCostLabel6.setFont(UIFonts.get("SEGOE_UI_1_11"));
        totalCostLabel6.setIcon(new ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/expense16.png")));
        totalCostLabel6.setText("Debit Customer Wallet");

        totalCustomerCreditField.setFont(UIFonts.get("SEGOE_UI_1_13"));

        totalCheckField.setToolTipText("Total Confirmed Check or Direct Bank Credit via Online Transfer");
        totalCheckField.setFont(UIFonts.get("SEGOE_UI_1_13"));
        totalCheckField.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                totalCheckFieldActionPerformed(evt);
            }
        });

        loyaltyPointsValueField.setFont(UIFonts.get("SEGOE_UI_1_13"));

        loyaltyValueLabel.setFont(UIFonts.get("SEGOE_UI_1_11"));
        loyaltyValueLabel.setIcon(new ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/reward16.png")));
        loyaltyValueLabel.setText("Loyalty Reward Use");

        totalCostLabel8.setFont(UIFonts.get("SEGOE_UI_1_11"));
        totalCostLabel8.setIcon(new ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/pay_check16.png")));
        totalCostLabel8.setText("eTransfer Amount");

        excessAsCreditCheck.setFont(UIFonts.get("SEGOE_UI_0_11"));
        excessAsCreditCheck.setText("<html>Post Remaining<b>\"Change\"</b> To Customer Wallet</html>");
        excessAsCreditCheck.setOpaque(false);
        excessAsCreditCheck.addItemListener(new java.awt.event.ItemListener() {
            public void itemStateChanged(java.awt.event.ItemEvent evt) {
                excessAsCreditCheckItemStateChanged(evt);
            }
        });

        lodgementBankLabel.setFont(UIFonts.get("SEGOE_UI_1_11"));
        lodgementBankLabel.setIcon(new ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/pay_check16.png")));
        lodgementBankLabel.setText("Choose eTransfer Bank");

        bankCheckLodgeCombo.setFont(UIFonts.get("SEGOE_UI_1_11"));
        // Replaced by a bank-only model in refreshView.
        bankCheckLodgeCombo.setModel(new BankAccountListModel());
        bankCheckLodgeCombo.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
        bankCheckLodgeCombo.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                bankCheckLodgeComboActionPerformed(evt);
            }
        });

        posBankCombo.setFont(UIFonts.get("SEGOE_UI_1_11"));
        posBankCombo.setModel(new BankOnlyAccountListModel());
        posBankCombo.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
        posBankCombo.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                posBankComboActionPerformed(evt);
            }
        });

        posProviderLabel.setFont(UIFonts.get("SEGOE_UI_1_11"));
        posProviderLabel.setIcon(new ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/pos16.png")));
        posProviderLabel.setText("Choose POS/Terminal Account");

        totalCostLabel9.setFont(UIFonts.get("SEGOE_UI_0_11"));
        totalCostLabel9.setIcon(new ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/dollar16.png")));
        totalCostLabel9.setText("<html>FX Amount (See FX settings)</html>");

        currencyChoice.setFont(UIFonts.get("TAHOMA_1_11"));
        // Every Money value is offered. The item listener and the action listener both end in
        // currencyChoiceItemStateChanged.
        currencyChoice.setModel(new DefaultComboBoxModel(Money.values()));
        currencyChoice.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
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

        // Enabled only when a foreign currency is selected.
        totalForexValueField.setEnabled(false);
        totalForexValueField.setFont(UIFonts.get("SEGOE_UI_1_13"));

        couponLabel1.setFont(UIFonts.get("SEGOE_UI_1_11"));
        couponLabel1.setHorizontalAlignment(SwingConstants.TRAILING);
        couponLabel1.setText("Set Change Given (if different)");

        changeGivenField.setToolTipText("<html>Set if spliting change between wallet and cash</html>");
        changeGivenField.setFont(UIFonts.get("SEGOE_UI_1_13"));
        // The change field reports to onCashInput only between focus gained and focus lost.
        changeGivenField.addFocusListener(new FocusAdapter() {
            public void focusGained(FocusEvent evt) {
                changeGivenFieldFocusGained(evt);
            }
            public void focusLost(FocusEvent evt) {
                changeGivenFieldFocusLost(evt);
            }
        });

        // Staff list, with the current user preselected before and after the listener is added.
        salesAttendantCombo.setModel(new UserKeyComboModel());
        salesAttendantCombo.setFont(UIFonts.get("SEGOE_UI_1_11"));
        salesAttendantCombo.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
        salesAttendantCombo.setSelectedItem(UIContext.get().loadCurrentUser());
        salesAttendantCombo.addItemListener(new ItemListener() {
            public void itemStateChanged(ItemEvent evt) {
                salesAttendantComboItemStateChanged(evt);
            }
        });
        salesAttendantCombo.setSelectedItem(UIContext.get().loadCurrentUser());

        amountPaidLabel1.setFont(UIFonts.get("SEGOE_UI_1_11"));
        amountPaidLabel1.setHorizontalAlignment(SwingConstants.LEFT);
        amountPaidLabel1.setText("Sales Attended By (Staff)");

        // Locked until the special-discount action unlocks it. Manual-mode edits apply on Enter or
        // focus loss.
        discountValueField.setEditable(false);
        discountValueField.setEnabled(false);
        discountValueField.setFont(UIFonts.get("SEGOE_UI_1_13"));
        discountValueField.addFocusListener(new FocusAdapter() {
            public void focusLost(FocusEvent evt) {
                discountValueFieldFocusLost(evt);
            }
        });
        discountValueField.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                discountValueFieldActionPerformed(evt);
            }
        });

        // AllowSpecialDiscountAcction and the empty giveDiscountButtonActionPerformed both run on
        // a click.
        giveDiscountButton.setAction(new AllowSpecialDiscountAcction());
        giveDiscountButton.setBackground(new Color(204, 204, 204));
        giveDiscountButton.setFont(UIFonts.get("SEGOE_UI_0_11"));
        giveDiscountButton.setText("Use Bulk Discount");
        giveDiscountButton.setOpaque(false);
        giveDiscountButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                giveDiscountButtonActionPerformed(evt);
            }
        });

        autoComputeDiscountCheck.setFont(UIFonts.get("SEGOE_UI_0_11"));
        // Auto discount is on by default.
        autoComputeDiscountCheck.setSelected(true);
        autoComputeDiscountCheck.setText("Auto");
        autoComputeDiscountCheck.setOpaque(false);
        autoComputeDiscountCheck.addItemListener(new ItemListener() {
            public void itemStateChanged(ItemEvent evt) {
                autoComputeDiscountCheckItemStateChanged(evt);
            }
        });

        couponLabel.setFont(UIFonts.get("SEGOE_UI_1_11"));
        couponLabel.setIcon(new ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/coupon16.png")));
        couponLabel.setText("Gift Card Payment (Enter Code)");

        giftCardCodeField.setFont(UIFonts.get("SEGOE_UI_1_13"));
        giftCardCodeField.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                giftCardCodeFieldActionPerformed(evt);
            }
        });

        jToolBar1.setBorder(null);
        jToolBar1.setFloatable(false);
        jToolBar1.setOpaque(false);

        customDiscountRateButton.setFont(UIFonts.get("SEGOE_UI_0_11"));
        customDiscountRateButton.setText("Custom Rate...");
        customDiscountRateButton.setEnabled(false);
        customDiscountRateButton.setFocusable(false);
        customDiscountRateButton.setHorizontalTextPosition(SwingConstants.CENTER);
        customDiscountRateButton.setOpaque(false);
        customDiscountRateButton.setVerticalTextPosition(SwingConstants.BOTTOM);
        customDiscountRateButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                customDiscountRateButtonActionPerformed(evt);
            }
        });
        jToolBar1.add(customDiscountRateButton);

        fiveOffButton.setFont(UIFonts.get("SEGOE_UI_0_11"));
        fiveOffButton.setText("5% Off");
        fiveOffButton.setFocusable(false);
        fiveOffButton.setHorizontalTextPosition(SwingConstants.CENTER);
        fiveOffButton.setOpaque(false);
        fiveOffButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                fiveOffButtonActionPerformed(evt);
            }
        });
        jToolBar1.add(fiveOffButton);
        jToolBar1.add(filler4);

        tenOffButton.setFont(UIFonts.get("SEGOE_UI_0_11"));
        tenOffButton.setText("10% Off");
        tenOffButton.setFocusable(false);
        tenOffButton.setHorizontalTextPosition(SwingConstants.CENTER);
        tenOffButton.setOpaque(false);
        tenOffButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                tenOffButtonActionPerformed(evt);
            }
        });
        jToolBar1.add(tenOffButton);
        jToolBar1.add(filler3);

        // Clear All runs ResetAllDiscountAcction and also calls resetDiscounts through its
        // listener.
        resetDiscountsButton.setAction(new ResetAllDiscountAcction());
        resetDiscountsButton.setFont(UIFonts.get("SEGOE_UI_0_11"));
        resetDiscountsButton.setText("Clear All");
        resetDiscountsButton.setFocusable(false);
        resetDiscountsButton.setOpaque(false);
        resetDiscountsButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                resetDiscountsButtonActionPerformed(evt);
            }
        });
        jToolBar1.add(resetDiscountsButton);

        giftCardLoadField.setBackground(new Color(204, 204, 204));
        giftCardLoadField.setFont(UIFonts.get("SEGOE_UI_0_11"));
        giftCardLoadField.setText("Load Card");
        giftCardLoadField.setOpaque(false);
        giftCardLoadField.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                giftCardLoadFieldActionPerformed(evt);
            }
        });

        giftCardField.setFont(UIFonts.get("SEGOE_UI_1_13"));

        salesChannelCombo.setFont(UIFonts.get("SEGOE_UI_0_11"));
        // Fixed list of channel names; the selection is sent as text with a new sale.
        salesChannelCombo.setModel(new DefaultComboBoxModel(
                new String[] {"Direct" , "Instagram", "Facebook", "Whatsapp",
                        "Tiktok", "Google", "Jumia", "Konga", "Webstore", "Phone", "Jiji", "Other" }));
        salesChannelCombo.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                salesChannelComboActionPerformed(evt);
            }
        });

        emailLabel2.setFont(UIFonts.get("SEGOE_UI_1_11"));
        emailLabel2.setIcon(new ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/web16.png")));
        emailLabel2.setText("Channel");
        emailLabel2.setToolTipText("Channel where sales was received");

        mobileMoneyProviderLabel.setFont(UIFonts.get("SEGOE_UI_1_11"));
        mobileMoneyProviderLabel.setIcon(new ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/opay_logo_16.png")));
        mobileMoneyProviderLabel.setText("Wallet POS Amount");

        totalMobileMoneyField.setFont(UIFonts.get("SEGOE_UI_1_13"));

        walletPOSPayCombo.setFont(UIFonts.get("SEGOE_UI_1_11"));
        // Replaced by WalletPOSBankListModel in refreshView.
        walletPOSPayCombo.setModel(new BankAccountListModel());
        walletPOSPayCombo.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
        walletPOSPayCombo.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                walletPOSPayComboActionPerformed(evt);
            }
        });

        mobileMoneyProviderLabel1.setFont(UIFonts.get("SEGOE_UI_1_11"));
        mobileMoneyProviderLabel1.setIcon(new ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/opay_logo_16.png")));
        mobileMoneyProviderLabel1.setText("Wallet POS Provider");

        GroupLayout receivedPaymentRecPanelLayout = new GroupLayout(receivedPaymentRecPanel);
        receivedPaymentRecPanel.setLayout(receivedPaymentRecPanelLayout);
        receivedPaymentRecPanelLayout.setHorizontalGroup(
                receivedPaymentRecPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(receivedPaymentRecPanelLayout.createSequentialGroup()
                        .addContainerGap()
                        .addGroup(receivedPaymentRecPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                .addComponent(jSeparator1)
                                .addGroup(receivedPaymentRecPanelLayout.createSequentialGroup()
                                        .addGroup(receivedPaymentRecPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                                .addComponent(mobileMoneyProviderLabel, GroupLayout.Alignment.TRAILING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                                .addComponent(loyaltyPointsValueField, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                                .addComponent(totalCashField, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                                .addComponent(totalCustomerCreditField, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                                .addComponent(totalCostLabel6, GroupLayout.Alignment.TRAILING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                                .addComponent(loyaltyValueLabel, GroupLayout.Alignment.TRAILING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                                .addGroup(receivedPaymentRecPanelLayout.createSequentialGroup()
                                                        .addComponent(totalCostLabel2, GroupLayout.PREFERRED_SIZE, 141, GroupLayout.PREFERRED_SIZE)
                                                        .addGap(0, 0, Short.MAX_VALUE))
                                                        .addComponent(mobileMoneyProviderLabel1, GroupLayout.Alignment.TRAILING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                                                        .addPreferredGap(ComponentPlacement.RELATED)
                                                        .addGroup(receivedPaymentRecPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                                                .addComponent(totalCostLabel8, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                                                .addComponent(totalCostLabel4, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                                                .addComponent(totalDebitCardField, GroupLayout.Alignment.TRAILING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                                                .addComponent(totalCheckField, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                                                .addGroup(receivedPaymentRecPanelLayout.createSequentialGroup()
                                                                        .addGroup(receivedPaymentRecPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING, false)
                                                                                .addComponent(walletPOSPayCombo, 0, 151, Short.MAX_VALUE)
                                                                                .addComponent(totalMobileMoneyField, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                                                                                .addGap(0, 0, Short.MAX_VALUE))
                                                                                .addGroup(GroupLayout.Alignment.TRAILING, receivedPaymentRecPanelLayout.createSequentialGroup()
                                                                                        .addComponent(currencyChoice, 0, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                                                                        .addPreferredGap(ComponentPlacement.RELATED)
                                                                                        .addComponent(totalForexValueField, GroupLayout.PREFERRED_SIZE, 97, GroupLayout.PREFERRED_SIZE))
                                                                                        .addComponent(totalCostLabel9))
                                                                                        .addPreferredGap(ComponentPlacement.RELATED)
                                                                                        .addGroup(receivedPaymentRecPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                                                                                .addComponent(bankCheckLodgeCombo, 0, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                                                                                .addComponent(posBankCombo, 0, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                                                                                .addComponent(posProviderLabel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                                                                                .addComponent(lodgementBankLabel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                                                                                .addGroup(receivedPaymentRecPanelLayout.createSequentialGroup()
                                                                                                        .addComponent(emailLabel2, GroupLayout.PREFERRED_SIZE, 72, GroupLayout.PREFERRED_SIZE)
                                                                                                        .addPreferredGap(ComponentPlacement.RELATED)
                                                                                                        .addComponent(salesChannelCombo, 0, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                                                                                                        .addComponent(couponLabel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                                                                                        .addGroup(GroupLayout.Alignment.TRAILING, receivedPaymentRecPanelLayout.createSequentialGroup()
                                                                                                                .addComponent(giftCardCodeField, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                                                                                                .addGap(4, 4, 4)
                                                                                                                .addComponent(giftCardLoadField))
                                                                                                                .addGroup(receivedPaymentRecPanelLayout.createSequentialGroup()
                                                                                                                        .addComponent(giftCardField, GroupLayout.PREFERRED_SIZE, 194, GroupLayout.PREFERRED_SIZE)
                                                                                                                        .addGap(0, 0, Short.MAX_VALUE))))
                                                                                                        .addGroup(receivedPaymentRecPanelLayout.createSequentialGroup()
                                                                                                                .addComponent(changeGivenField, GroupLayout.PREFERRED_SIZE, 177, GroupLayout.PREFERRED_SIZE)
                                                                                                                .addPreferredGap(ComponentPlacement.UNRELATED)
                                                                                                                .addComponent(excessAsCreditCheck))
                                                                                                                .addGroup(receivedPaymentRecPanelLayout.createSequentialGroup()
                                                                                                                        .addGroup(receivedPaymentRecPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                                                                                                                .addComponent(salesAttendantCombo, GroupLayout.PREFERRED_SIZE, 257, GroupLayout.PREFERRED_SIZE)
                                                                                                                                .addComponent(amountPaidLabel1, GroupLayout.PREFERRED_SIZE, 184, GroupLayout.PREFERRED_SIZE)
                                                                                                                                .addGroup(receivedPaymentRecPanelLayout.createSequentialGroup()
                                                                                                                                        .addComponent(giveDiscountButton)
                                                                                                                                        .addPreferredGap(ComponentPlacement.RELATED)
                                                                                                                                        .addComponent(discountValueField, GroupLayout.PREFERRED_SIZE, 125, GroupLayout.PREFERRED_SIZE)
                                                                                                                                        .addPreferredGap(ComponentPlacement.RELATED)
                                                                                                                                        .addComponent(jToolBar1, GroupLayout.PREFERRED_SIZE, 234, GroupLayout.PREFERRED_SIZE)
                                                                                                                                        .addPreferredGap(ComponentPlacement.RELATED)
                                                                                                                                        .addComponent(autoComputeDiscountCheck))
                                                                                                                                        .addComponent(couponLabel1))
                                                                                                                                        .addGap(0, 0, Short.MAX_VALUE)))
                                                                                                                                        .addContainerGap())
                                                                                                                                );
        receivedPaymentRecPanelLayout.setVerticalGroup(
                receivedPaymentRecPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(receivedPaymentRecPanelLayout.createSequentialGroup()
                        .addGap(4, 4, 4)
                        .addGroup(receivedPaymentRecPanelLayout.createParallelGroup(GroupLayout.Alignment.CENTER)
                                .addComponent(discountValueField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                .addComponent(giveDiscountButton, GroupLayout.PREFERRED_SIZE, 25, GroupLayout.PREFERRED_SIZE)
                                .addGroup(receivedPaymentRecPanelLayout.createParallelGroup(GroupLayout.Alignment.TRAILING)
                                        .addComponent(jToolBar1, GroupLayout.PREFERRED_SIZE, 23, GroupLayout.PREFERRED_SIZE)
                                        .addComponent(autoComputeDiscountCheck, GroupLayout.Alignment.CENTER)))
                                        .addPreferredGap(ComponentPlacement.UNRELATED)
                                        .addComponent(jSeparator1, GroupLayout.PREFERRED_SIZE, 5, GroupLayout.PREFERRED_SIZE)
                                        .addPreferredGap(ComponentPlacement.RELATED)
                                        .addGroup(receivedPaymentRecPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING, false)
                                                .addGroup(GroupLayout.Alignment.TRAILING, receivedPaymentRecPanelLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                                                        .addComponent(totalCostLabel4, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                                        .addComponent(totalCostLabel2))
                                                        .addComponent(posProviderLabel))
                                                        .addPreferredGap(ComponentPlacement.RELATED)
                                                        .addGroup(receivedPaymentRecPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                                                .addComponent(totalCashField, GroupLayout.Alignment.TRAILING, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                                                .addGroup(GroupLayout.Alignment.TRAILING, receivedPaymentRecPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                                                        .addComponent(totalDebitCardField, GroupLayout.PREFERRED_SIZE, 22, GroupLayout.PREFERRED_SIZE)
                                                                        .addComponent(posBankCombo, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)))
                                                                        .addPreferredGap(ComponentPlacement.RELATED)
                                                                        .addGroup(receivedPaymentRecPanelLayout.createParallelGroup(GroupLayout.Alignment.TRAILING)
                                                                                .addGroup(receivedPaymentRecPanelLayout.createSequentialGroup()
                                                                                        .addComponent(totalCostLabel6)
                                                                                        .addGap(3, 3, 3)
                                                                                        .addComponent(totalCustomerCreditField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                                                                                        .addGroup(receivedPaymentRecPanelLayout.createSequentialGroup()
                                                                                                .addGroup(receivedPaymentRecPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                                                                                        .addComponent(totalCostLabel8)
                                                                                                        .addComponent(lodgementBankLabel))
                                                                                                        .addGroup(receivedPaymentRecPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING, false)
                                                                                                                .addGroup(receivedPaymentRecPanelLayout.createSequentialGroup()
                                                                                                                        .addGap(6, 6, 6)
                                                                                                                        .addComponent(totalCheckField, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                                                                                                                        .addGroup(receivedPaymentRecPanelLayout.createSequentialGroup()
                                                                                                                                .addPreferredGap(ComponentPlacement.RELATED)
                                                                                                                                .addComponent(bankCheckLodgeCombo, GroupLayout.PREFERRED_SIZE, 22, GroupLayout.PREFERRED_SIZE)))))
                                                                                                                                .addGroup(receivedPaymentRecPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                                                                                                                        .addGroup(receivedPaymentRecPanelLayout.createSequentialGroup()
                                                                                                                                                .addPreferredGap(ComponentPlacement.RELATED)
                                                                                                                                                .addComponent(loyaltyValueLabel)
                                                                                                                                                .addPreferredGap(ComponentPlacement.RELATED)
                                                                                                                                                .addComponent(loyaltyPointsValueField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                                                                                                                                                .addGroup(receivedPaymentRecPanelLayout.createSequentialGroup()
                                                                                                                                                        .addGap(5, 5, 5)
                                                                                                                                                        .addGroup(receivedPaymentRecPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                                                                                                                                                .addGroup(receivedPaymentRecPanelLayout.createSequentialGroup()
                                                                                                                                                                        .addGap(23, 23, 23)
                                                                                                                                                                        .addGroup(receivedPaymentRecPanelLayout.createParallelGroup(GroupLayout.Alignment.TRAILING)
                                                                                                                                                                                .addComponent(totalForexValueField, GroupLayout.Alignment.LEADING, GroupLayout.PREFERRED_SIZE, 23, GroupLayout.PREFERRED_SIZE)
                                                                                                                                                                                .addComponent(currencyChoice, GroupLayout.Alignment.LEADING, GroupLayout.PREFERRED_SIZE, 22, GroupLayout.PREFERRED_SIZE)))
                                                                                                                                                                                .addGroup(receivedPaymentRecPanelLayout.createSequentialGroup()
                                                                                                                                                                                        .addGroup(receivedPaymentRecPanelLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                                                                                                                                                                                                .addComponent(couponLabel)
                                                                                                                                                                                                .addComponent(totalCostLabel9, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                                                                                                                                                                                                .addGap(5, 5, 5)
                                                                                                                                                                                                .addGroup(receivedPaymentRecPanelLayout.createParallelGroup(GroupLayout.Alignment.TRAILING)
                                                                                                                                                                                                        .addComponent(giftCardCodeField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                                                                                                                                                                                        .addComponent(giftCardLoadField, GroupLayout.PREFERRED_SIZE, 25, GroupLayout.PREFERRED_SIZE))))))
                                                                                                                                                                                                        .addPreferredGap(ComponentPlacement.RELATED)
                                                                                                                                                                                                        .addGroup(receivedPaymentRecPanelLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                                                                                                                                                                                                                .addComponent(mobileMoneyProviderLabel)
                                                                                                                                                                                                                .addComponent(totalMobileMoneyField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                                                                                                                                                                                                .addComponent(giftCardField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                                                                                                                                                                                                                .addPreferredGap(ComponentPlacement.RELATED)
                                                                                                                                                                                                                .addGroup(receivedPaymentRecPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                                                                                                                                                                                                        .addGroup(receivedPaymentRecPanelLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                                                                                                                                                                                                                                .addComponent(emailLabel2)
                                                                                                                                                                                                                                .addComponent(salesChannelCombo, GroupLayout.PREFERRED_SIZE, 21, GroupLayout.PREFERRED_SIZE))
                                                                                                                                                                                                                                .addGroup(receivedPaymentRecPanelLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                                                                                                                                                                                                                                        .addComponent(walletPOSPayCombo, GroupLayout.PREFERRED_SIZE, 22, GroupLayout.PREFERRED_SIZE)
                                                                                                                                                                                                                                        .addComponent(mobileMoneyProviderLabel1)))
                                                                                                                                                                                                                                        .addPreferredGap(ComponentPlacement.RELATED, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                                                                                                                                                                                                                        .addComponent(couponLabel1)
                                                                                                                                                                                                                                        .addPreferredGap(ComponentPlacement.RELATED)
                                                                                                                                                                                                                                        .addGroup(receivedPaymentRecPanelLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                                                                                                                                                                                                                                                .addComponent(changeGivenField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                                                                                                                                                                                                                                .addComponent(excessAsCreditCheck, GroupLayout.PREFERRED_SIZE, 24, GroupLayout.PREFERRED_SIZE))
                                                                                                                                                                                                                                                .addPreferredGap(ComponentPlacement.RELATED)
                                                                                                                                                                                                                                                .addComponent(amountPaidLabel1)
                                                                                                                                                                                                                                                .addGap(7, 7, 7)
                                                                                                                                                                                                                                                .addComponent(salesAttendantCombo, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                                                                                                                                                                                                                                .addContainerGap())
                                                                                                                                                                                                                                        );

        // Tab order matters: 0 payment entry, 1 invoice items, 2 payment summary, 3 IOUs, 4 order
        // options, 5 customer info. The SMS and email senders select index 5 to bring up the
        // contact fields.
        salesDetailsTabPanel.addTab("Post Payments", receivedPaymentRecPanel);

        theme_F9F9F9_HarmonyPanel1.setApplyTranspenrencyPanel(false);
        theme_F9F9F9_HarmonyPanel1.setIgnoreAutoComponentSettings(true);

        GroupLayout theme_F9F9F9_HarmonyPanel1Layout = new GroupLayout(theme_F9F9F9_HarmonyPanel1);
        theme_F9F9F9_HarmonyPanel1.setLayout(theme_F9F9F9_HarmonyPanel1Layout);
        theme_F9F9F9_HarmonyPanel1Layout.setHorizontalGroup(
                theme_F9F9F9_HarmonyPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addComponent(salesReceiptTable, GroupLayout.Alignment.TRAILING, GroupLayout.PREFERRED_SIZE, 0, Short.MAX_VALUE)
                );
        theme_F9F9F9_HarmonyPanel1Layout.setVerticalGroup(
                theme_F9F9F9_HarmonyPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addComponent(salesReceiptTable, GroupLayout.DEFAULT_SIZE, 378, Short.MAX_VALUE)
                );

        salesDetailsTabPanel.addTab("Invoice Review", theme_F9F9F9_HarmonyPanel1);

        resetPayButton.setIcon(new ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/reload16.png")));
        resetPayButton.setText("Reset Payments");
        resetPayButton.setFocusable(false);
        resetPayButton.setVerticalTextPosition(SwingConstants.BOTTOM);
        resetPayButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                resetPayButtonActionPerformed(evt);
            }
        });

        // Payment back-dating stays disabled until the invoice or cheque constructor enables it.
        paymentBackDateButton.setAction(new BackDatePaymentSalesDateAction());

        paymentBackDateButton.setFont(UIFonts.get("SEGOE_UI_0_11"));
        paymentBackDateButton.setIcon(new ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/time16.png")));
        paymentBackDateButton.setText("Back Date Payments");
        paymentBackDateButton.setEnabled(false);
        paymentBackDateButton.setHorizontalAlignment(SwingConstants.LEFT);

        paymentsBackDateLabel.setFont(UIFonts.get("SEGOE_UI_0_11"));
        paymentsBackDateLabel.setText("Payments Received on:");

        paymentsBackDateLabel1.setFont(UIFonts.get("SEGOE_UI_1_11"));
        paymentsBackDateLabel1.setText("Unconfirmed Payments. Select to confirm");

        unconfirmedPaymentsCombo.setFont(UIFonts.get("SEGOE_UI_1_11"));
        unconfirmedPaymentsCombo.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
        unconfirmedPaymentsCombo.addItemListener(new ItemListener() {
            public void itemStateChanged(ItemEvent evt) {
                unconfirmedPaymentsComboItemStateChanged(evt);
            }
        });

        // Enabled once an unconfirmed payment is selected.
        paymentConfirmCheck.setFont(UIFonts.get("SEGOE_UI_0_11"));
        paymentConfirmCheck.setText("Confirm This Payment After Now");
        paymentConfirmCheck.setEnabled(false);
        paymentConfirmCheck.setOpaque(false);
        paymentConfirmCheck.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                paymentConfirmCheckActionPerformed(evt);
            }
        });

        GroupLayout paymentInputPanelLayout = new GroupLayout(paymentInputPanel);
        paymentInputPanel.setLayout(paymentInputPanelLayout);
        paymentInputPanelLayout.setHorizontalGroup(
                paymentInputPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(paymentInputPanelLayout.createSequentialGroup()
                        .addComponent(paymentTrackTable, GroupLayout.DEFAULT_SIZE, 254, Short.MAX_VALUE)
                        .addPreferredGap(ComponentPlacement.RELATED)
                        .addGroup(paymentInputPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING, false)
                                .addComponent(paymentsBackDateLabel, GroupLayout.DEFAULT_SIZE, 295, Short.MAX_VALUE)
                                .addComponent(paymentBackDateButton)
                                .addComponent(resetPayButton)
                                .addComponent(paymentsBackDateLabel1, GroupLayout.DEFAULT_SIZE, 295, Short.MAX_VALUE)
                                .addComponent(unconfirmedPaymentsCombo, 0, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                .addComponent(paymentConfirmCheck, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                                .addContainerGap())
                                );
        paymentInputPanelLayout.setVerticalGroup(
                paymentInputPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addComponent(paymentTrackTable, GroupLayout.DEFAULT_SIZE, 378, Short.MAX_VALUE)
                .addGroup(paymentInputPanelLayout.createSequentialGroup()
                        .addContainerGap()
                        .addComponent(paymentsBackDateLabel1)
                        .addPreferredGap(ComponentPlacement.RELATED)
                        .addComponent(unconfirmedPaymentsCombo, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(ComponentPlacement.UNRELATED)
                        .addComponent(paymentConfirmCheck)
                        .addPreferredGap(ComponentPlacement.RELATED, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                        .addComponent(resetPayButton)
                        .addPreferredGap(ComponentPlacement.RELATED)
                        .addComponent(paymentBackDateButton)
                        .addPreferredGap(ComponentPlacement.RELATED)
                        .addComponent(paymentsBackDateLabel, GroupLayout.PREFERRED_SIZE, 24, GroupLayout.PREFERRED_SIZE)
                        .addContainerGap())
                        );

        salesDetailsTabPanel.addTab("Payments Review", paymentInputPanel);

        customerUnclosedInvoices.setPreferredSize(new Dimension(200, 200));

        salesDetailsTabPanel.addTab("Customer IOUs", customerUnclosedInvoices);

        jCheckBox1.setFont(UIFonts.get("SEGOE_UI_0_11"));
        jCheckBox1.setText("Integrate with dispatch rider");
        jCheckBox1.setEnabled(false);
        jCheckBox1.setOpaque(false);

        deliveryAddressLabel.setFont(UIFonts.get("SEGOE_UI_0_11"));
        deliveryAddressLabel.setHorizontalAlignment(SwingConstants.LEFT);
        deliveryAddressLabel.setText("Delivery Address");

        jScrollPane1.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));

        orderRemarksArea.setColumns(20);
        orderRemarksArea.setLineWrap(true);
        orderRemarksArea.setRows(5);
        orderRemarksArea.setWrapStyleWord(true);
        orderRemarksArea.setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5));
        jScrollPane1.setViewportView(orderRemarksArea);

        deliveryAddressLabel1.setFont(UIFonts.get("SEGOE_UI_0_11"));
        deliveryAddressLabel1.setHorizontalAlignment(SwingConstants.LEFT);
        deliveryAddressLabel1.setText("Order Remarks (to print on receipt) - not more than 255 characters");

        deliveryAddressLabel2.setFont(UIFonts.get("SEGOE_UI_0_11"));
        deliveryAddressLabel2.setHorizontalAlignment(SwingConstants.LEFT);
        deliveryAddressLabel2.setText("Order Processing Status");

        jScrollPane2.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));

        deliveryAddressArea.setColumns(20);
        deliveryAddressArea.setLineWrap(true);
        deliveryAddressArea.setRows(5);
        deliveryAddressArea.setWrapStyleWord(true);
        deliveryAddressArea.setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5));
        jScrollPane2.setViewportView(deliveryAddressArea);

        jLabel5.setFont(UIFonts.get("SEGOE_UI_0_11"));
        jLabel5.setText("Order Delivery/Pickup Date");

        orderPickupDateField.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));

        deliveryAddressLabel3.setFont(UIFonts.get("SEGOE_UI_0_11"));
        deliveryAddressLabel3.setHorizontalAlignment(SwingConstants.LEFT);
        deliveryAddressLabel3.setText("Order Ready In");

        jobStatusCombo.setFont(UIFonts.get("SEGOE_UI_0_11"));
        // Status text copied into salesInfo when posting.
        jobStatusCombo.setModel(new DefaultComboBoxModel(new String[] { "PENDING", "PROCESSING", "READY", "DELIVERY" }));
        jobStatusCombo.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jobStatusComboActionPerformed(evt);
            }
        });

        GroupLayout paymentInputPanel1Layout = new GroupLayout(paymentInputPanel1);
        paymentInputPanel1.setLayout(paymentInputPanel1Layout);
        paymentInputPanel1Layout.setHorizontalGroup(
                paymentInputPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(paymentInputPanel1Layout.createSequentialGroup()
                        .addContainerGap()
                        .addGroup(paymentInputPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                .addComponent(jCheckBox1, GroupLayout.DEFAULT_SIZE, 544, Short.MAX_VALUE)
                                .addComponent(jScrollPane1)
                                .addComponent(jScrollPane2, GroupLayout.Alignment.TRAILING)
                                .addGroup(paymentInputPanel1Layout.createSequentialGroup()
                                        .addGroup(paymentInputPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                                .addComponent(deliveryAddressLabel1, GroupLayout.PREFERRED_SIZE, 438, GroupLayout.PREFERRED_SIZE)
                                                .addComponent(deliveryAddressLabel, GroupLayout.PREFERRED_SIZE, 209, GroupLayout.PREFERRED_SIZE)
                                                .addComponent(jLabel5, GroupLayout.PREFERRED_SIZE, 228, GroupLayout.PREFERRED_SIZE)
                                                .addGroup(paymentInputPanel1Layout.createSequentialGroup()
                                                        .addComponent(orderPickupDateField, GroupLayout.PREFERRED_SIZE, 228, GroupLayout.PREFERRED_SIZE)
                                                        .addPreferredGap(ComponentPlacement.RELATED)
                                                        .addComponent(orderPickTimePanel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                                                        .addGroup(paymentInputPanel1Layout.createSequentialGroup()
                                                                .addGroup(paymentInputPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING, false)
                                                                        .addGroup(paymentInputPanel1Layout.createSequentialGroup()
                                                                                .addComponent(deliveryAddressLabel2, GroupLayout.PREFERRED_SIZE, 234, GroupLayout.PREFERRED_SIZE)
                                                                                .addGap(18, 18, 18))
                                                                                .addGroup(paymentInputPanel1Layout.createSequentialGroup()
                                                                                        .addComponent(jobStatusCombo, 0, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                                                                        .addGap(24, 24, 24)))
                                                                                        .addGroup(paymentInputPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                                                                                .addComponent(deliveryAddressLabel3, GroupLayout.PREFERRED_SIZE, 196, GroupLayout.PREFERRED_SIZE)
                                                                                                .addComponent(durationField, GroupLayout.PREFERRED_SIZE, 157, GroupLayout.PREFERRED_SIZE))))
                                                                                                .addGap(0, 0, Short.MAX_VALUE)))
                                                                                                .addContainerGap())
                                                                                                );
        paymentInputPanel1Layout.setVerticalGroup(
                paymentInputPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(paymentInputPanel1Layout.createSequentialGroup()
                        .addContainerGap()
                        .addGroup(paymentInputPanel1Layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                                .addComponent(deliveryAddressLabel2)
                                .addComponent(deliveryAddressLabel3))
                                .addPreferredGap(ComponentPlacement.RELATED)
                                .addGroup(paymentInputPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                        .addComponent(durationField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                        .addComponent(jobStatusCombo, GroupLayout.PREFERRED_SIZE, 21, GroupLayout.PREFERRED_SIZE))
                                        .addPreferredGap(ComponentPlacement.RELATED)
                                        .addComponent(jLabel5)
                                        .addPreferredGap(ComponentPlacement.RELATED)
                                        .addGroup(paymentInputPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                                .addGroup(paymentInputPanel1Layout.createSequentialGroup()
                                                        .addComponent(orderPickupDateField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                                        .addPreferredGap(ComponentPlacement.RELATED, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                                        .addComponent(deliveryAddressLabel1))
                                                        .addComponent(orderPickTimePanel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                                                        .addPreferredGap(ComponentPlacement.RELATED)
                                                        .addComponent(jScrollPane1, GroupLayout.PREFERRED_SIZE, 66, GroupLayout.PREFERRED_SIZE)
                                                        .addPreferredGap(ComponentPlacement.RELATED)
                                                        .addComponent(deliveryAddressLabel)
                                                        .addPreferredGap(ComponentPlacement.RELATED)
                                                        .addComponent(jScrollPane2, GroupLayout.PREFERRED_SIZE, 72, GroupLayout.PREFERRED_SIZE)
                                                        .addPreferredGap(ComponentPlacement.UNRELATED)
                                                        .addComponent(jCheckBox1)
                                                        .addGap(10, 10, 10))
                                                        );

        salesDetailsTabPanel.addTab("Order  Option", paymentInputPanel1);

        customerDetailsPanel.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
        customerDetailsPanel.setIgnoreAutoComponentSettings(true);

        emailLabel.setFont(UIFonts.get("SEGOE_UI_1_11"));
        emailLabel.setIcon(new ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/fa_email_16.png")));
        emailLabel.setText("Email Receipt Address");

        customerNameLabel1.setFont(UIFonts.get("SEGOE_UI_1_11"));
        customerNameLabel1.setText("Customer Name (Firstname Lastname)");

        // Fixed salutation list; the selection is stored as text on the customer.
        salutationCombo.setModel(new DefaultComboBoxModel( new String[] { "Mrs", "Mr", "Miss", "Aunty", "Chief", "Prof.", "Hon.", "Ms.", "Engr.", "Dr.", "Uncle", "Pa.", "Barr.", "Pastor", "Alhaji", "Mallam", "Master."}));
        salutationCombo.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                salutationComboActionPerformed(evt);
            }
        });

        mobileInfoLabel.setFont(UIFonts.get("SEGOE_UI_1_11"));
        mobileInfoLabel.setIcon(new ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/mobile16.png")));
        mobileInfoLabel.setText("SMS Receipt Mobile No:");

        addressInputField.setFont(UIFonts.get("SEGOE_UI_0_14"));

        mobileNoInputField.setFont(UIFonts.get("SEGOE_UI_0_15"));

        emailInputField.setFont(UIFonts.get("SEGOE_UI_0_15"));

        mobileInfoLabel1.setFont(UIFonts.get("SEGOE_UI_1_11"));
        mobileInfoLabel1.setIcon(new ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/home16.png")));
        mobileInfoLabel1.setText("Customer Delivery/Contact Address");

        firstnameField.setBorder(BorderFactory.createLineBorder(new Color(0, 0, 0)));
        firstnameField.setFont(UIFonts.get("SEGOE_UI_1_13"));

        lastnameField.setBorder(BorderFactory.createLineBorder(new Color(0, 0, 0)));
        lastnameField.setFont(UIFonts.get("SEGOE_UI_1_13"));

        updateCustomerCheck.setFont(UIFonts.get("SEGOE_UI_0_11"));
        // Decides at posting whether the customer info tab is saved to the current customer or
        // used to create a new one.
        updateCustomerCheck.setText("Override existing customer info OR create new customer when I post this sales invoice");
        updateCustomerCheck.setOpaque(false);

        customerVisitRegionCombo.setFont(UIFonts.get("SEGOE_UI_1_11"));
        customerVisitRegionCombo.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
        salesAttendantCombo.setSelectedItem(UIContext.get().loadCurrentUser());
        customerVisitRegionCombo.addItemListener(new ItemListener() {
            public void itemStateChanged(ItemEvent evt) {
                customerVisitRegionComboItemStateChanged(evt);
            }
        });
        salesAttendantCombo.setSelectedItem(UIContext.get().loadCurrentUser());

        amountPaidLabel2.setFont(UIFonts.get("SEGOE_UI_0_11"));
        amountPaidLabel2.setHorizontalAlignment(SwingConstants.LEFT);
        amountPaidLabel2.setText("<html><b>Special Custom Regions</b> <i>Add from settings</i></html>");

        countryCombo.setFont(UIFonts.get("SEGOE_UI_1_11"));
        countryCombo.setModel(new CountryListModel());
        countryCombo.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
        countryCombo.addItemListener(new ItemListener() {
            public void itemStateChanged(ItemEvent evt) {
                countryComboItemStateChanged(evt);
            }
        });

        shopCountryLabel.setFont(UIFonts.get("SEGOE_UI_0_11"));
        shopCountryLabel.setText("Country of Residence");

        stateCombo.setFont(UIFonts.get("SEGOE_UI_0_11"));
        // The state list starts for one country. A country change reloads it through
        // GeoLoaderDataPlug, and a state change reloads areaCombo through SubGeoLoaderDataPlug.
        stateCombo.setModel(new StateListModel("Nigeria"));
        stateCombo.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
        stateCombo.addItemListener(new ItemListener() {
            public void itemStateChanged(ItemEvent evt) {
                stateComboItemStateChanged(evt);
            }
        });

        shopStateLabel.setFont(UIFonts.get("SEGOE_UI_0_11"));
        shopStateLabel.setText("State/Region");

        areaCombo.setFont(UIFonts.get("SEGOE_UI_0_11"));
        areaCombo.setModel(new StateListModel("Nigeria"));
        areaCombo.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));

        shopStateLabel1.setFont(UIFonts.get("SEGOE_UI_0_11"));
        shopStateLabel1.setText("Sub Region/Area");

        GroupLayout customerDetailsPanelLayout = new GroupLayout(customerDetailsPanel);
        customerDetailsPanel.setLayout(customerDetailsPanelLayout);
        customerDetailsPanelLayout.setHorizontalGroup(
                customerDetailsPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(customerDetailsPanelLayout.createSequentialGroup()
                        .addContainerGap()
                        .addGroup(customerDetailsPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                .addGroup(customerDetailsPanelLayout.createSequentialGroup()
                                        .addGroup(customerDetailsPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                                .addGroup(customerDetailsPanelLayout.createParallelGroup(GroupLayout.Alignment.TRAILING)
                                                        .addComponent(emailInputField, GroupLayout.PREFERRED_SIZE, 319, GroupLayout.PREFERRED_SIZE)
                                                        .addComponent(mobileNoInputField, GroupLayout.PREFERRED_SIZE, 319, GroupLayout.PREFERRED_SIZE))
                                                        .addComponent(mobileInfoLabel, GroupLayout.PREFERRED_SIZE, 155, GroupLayout.PREFERRED_SIZE)
                                                        .addComponent(emailLabel, GroupLayout.PREFERRED_SIZE, 260, GroupLayout.PREFERRED_SIZE)
                                                        .addComponent(mobileInfoLabel1, GroupLayout.PREFERRED_SIZE, 227, GroupLayout.PREFERRED_SIZE)
                                                        .addComponent(updateCustomerCheck, GroupLayout.PREFERRED_SIZE, 517, GroupLayout.PREFERRED_SIZE))
                                                        .addGap(37, 37, 37))
                                                        .addGroup(customerDetailsPanelLayout.createSequentialGroup()
                                                                .addGroup(customerDetailsPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                                                        .addComponent(addressInputField, GroupLayout.Alignment.TRAILING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                                                        .addComponent(customerNameLabel1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                                                        .addGroup(customerDetailsPanelLayout.createSequentialGroup()
                                                                                .addComponent(salutationCombo, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                                                                .addPreferredGap(ComponentPlacement.RELATED)
                                                                                .addComponent(firstnameField, GroupLayout.PREFERRED_SIZE, 174, GroupLayout.PREFERRED_SIZE)
                                                                                .addPreferredGap(ComponentPlacement.RELATED)
                                                                                .addComponent(lastnameField, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                                                                                .addGroup(customerDetailsPanelLayout.createSequentialGroup()
                                                                                        .addGroup(customerDetailsPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                                                                                .addComponent(customerVisitRegionCombo, GroupLayout.PREFERRED_SIZE, 221, GroupLayout.PREFERRED_SIZE)
                                                                                                .addComponent(amountPaidLabel2, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                                                                                                .addPreferredGap(ComponentPlacement.UNRELATED)
                                                                                                .addGroup(customerDetailsPanelLayout.createParallelGroup(GroupLayout.Alignment.TRAILING)
                                                                                                        .addComponent(shopStateLabel1, GroupLayout.Alignment.LEADING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                                                                                        .addComponent(areaCombo, GroupLayout.Alignment.LEADING, 0, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)))
                                                                                                        .addGroup(customerDetailsPanelLayout.createSequentialGroup()
                                                                                                                .addGroup(customerDetailsPanelLayout.createParallelGroup(GroupLayout.Alignment.TRAILING)
                                                                                                                        .addComponent(shopCountryLabel, GroupLayout.PREFERRED_SIZE, 218, GroupLayout.PREFERRED_SIZE)
                                                                                                                        .addComponent(countryCombo, GroupLayout.Alignment.LEADING, GroupLayout.PREFERRED_SIZE, 220, GroupLayout.PREFERRED_SIZE))
                                                                                                                        .addPreferredGap(ComponentPlacement.RELATED)
                                                                                                                        .addGroup(customerDetailsPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                                                                                                                .addComponent(stateCombo, 0, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                                                                                                                .addComponent(shopStateLabel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))))
                                                                                                                                .addContainerGap())))
                                                                                                                                );
        customerDetailsPanelLayout.setVerticalGroup(
                customerDetailsPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(customerDetailsPanelLayout.createSequentialGroup()
                        .addContainerGap()
                        .addComponent(customerNameLabel1)
                        .addPreferredGap(ComponentPlacement.RELATED)
                        .addGroup(customerDetailsPanelLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                                .addComponent(salutationCombo, GroupLayout.PREFERRED_SIZE, 21, GroupLayout.PREFERRED_SIZE)
                                .addComponent(firstnameField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                .addComponent(lastnameField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                                .addGap(8, 8, 8)
                                .addComponent(emailLabel)
                                .addGap(4, 4, 4)
                                .addComponent(emailInputField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                .addPreferredGap(ComponentPlacement.RELATED)
                                .addComponent(mobileInfoLabel)
                                .addPreferredGap(ComponentPlacement.RELATED)
                                .addComponent(mobileNoInputField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                .addPreferredGap(ComponentPlacement.RELATED)
                                .addComponent(mobileInfoLabel1)
                                .addPreferredGap(ComponentPlacement.RELATED)
                                .addComponent(addressInputField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                .addPreferredGap(ComponentPlacement.RELATED)
                                .addGroup(customerDetailsPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                        .addComponent(shopCountryLabel)
                                        .addComponent(shopStateLabel))
                                        .addPreferredGap(ComponentPlacement.RELATED)
                                        .addGroup(customerDetailsPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                                .addComponent(stateCombo, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                                .addComponent(countryCombo, GroupLayout.PREFERRED_SIZE, 23, GroupLayout.PREFERRED_SIZE))
                                                .addPreferredGap(ComponentPlacement.RELATED)
                                                .addGroup(customerDetailsPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                                        .addGroup(customerDetailsPanelLayout.createSequentialGroup()
                                                                .addComponent(amountPaidLabel2, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                                                .addGap(4, 4, 4)
                                                                .addGroup(customerDetailsPanelLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                                                                        .addComponent(customerVisitRegionCombo, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                                                        .addComponent(areaCombo, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                                                                        .addPreferredGap(ComponentPlacement.RELATED, 24, Short.MAX_VALUE)
                                                                        .addComponent(updateCustomerCheck))
                                                                        .addGroup(customerDetailsPanelLayout.createSequentialGroup()
                                                                                .addComponent(shopStateLabel1)
                                                                                .addGap(0, 0, Short.MAX_VALUE)))
                                                                                .addContainerGap())
                                                                                );

        salesDetailsTabPanel.addTab("Customer Info", customerDetailsPanel);

        informSummaryPanel.setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 15));

        netTotalLabel.setBackground(new Color(255, 255, 255));
        netTotalLabel.setFont(UIFonts.get("SEGOE_UI_1_13"));
        netTotalLabel.setIcon(new ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/cashonly24.png")));
        netTotalLabel.setText("<html><p>Net Price + Tax</p></html>");

        totalDiscountLabel.setFont(UIFonts.get("SEGOE_UI_1_11"));
        totalDiscountLabel.setIcon(new ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/equal16.png")));
        totalDiscountLabel.setText("<html><p>Total Discount</p></html>");

        priceMinusTaxLabel.setFont(UIFonts.get("SEGOE_UI_1_11"));
        priceMinusTaxLabel.setIcon(new ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/equal16.png")));
        priceMinusTaxLabel.setText("<html><p>Net Price:</p></html>");

        vatLabel.setFont(UIFonts.get("SEGOE_UI_1_11"));
        vatLabel.setHorizontalAlignment(SwingConstants.LEFT);
        vatLabel.setIcon(new ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/equal16.png")));
        vatLabel.setText("<html><p>Tax:</p></html>");

        amountReceivedLabel2.setFont(UIFonts.get("SEGOE_UI_1_11"));
        amountReceivedLabel2.setIcon(new ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/equal16.png")));
        amountReceivedLabel2.setText("<html><p>Amount Paid</p></html>");

        balanceLabel.setFont(UIFonts.get("SEGOE_UI_1_11"));
        balanceLabel.setIcon(new ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/equal16.png")));
        balanceLabel.setText("<html><p>Balance</p></html>");

        postingStaffLabel.setFont(UIFonts.get("SEGOE_UI_0_11"));
        postingStaffLabel.setIcon(new ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/man16.png")));
        postingStaffLabel.setText("Payment Accepted By:");

        useInvoiceDateCheck.setFont(UIFonts.get("SEGOE_UI_0_11"));
        // Ticked by default; refreshView locks it.
        useInvoiceDateCheck.setSelected(true);
        useInvoiceDateCheck.setText("<html>Use invoice date to post document</html>");
        useInvoiceDateCheck.setOpaque(false);

        amountReceivedLabel.setFont(UIFonts.get("SEGOE_UI_1_14"));
        amountReceivedLabel.setForeground(new Color(255, 0, 51));
        amountReceivedLabel.setHorizontalAlignment(SwingConstants.TRAILING);
        amountReceivedLabel.setIcon(new ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/sum16.png")));
        amountReceivedLabel.setText("Amount Received");

        amountBalanceLabel.setFont(UIFonts.get("SEGOE_UI_1_14"));
        amountBalanceLabel.setHorizontalAlignment(SwingConstants.TRAILING);
        amountBalanceLabel.setText("Balance");

        changeLabel.setFont(UIFonts.get("SEGOE_UI_1_14"));
        changeLabel.setForeground(new Color(255, 51, 0));
        changeLabel.setHorizontalAlignment(SwingConstants.TRAILING);
        changeLabel.setText("<html><p>Remaining Change</p></html>");

        confirmCheck.setFont(UIFonts.get("SEGOE_UI_1_11"));
        confirmCheck.setMnemonic('e');
        confirmCheck.setText("<html>Everything is in order. I have confirmed payments as stated</html>");
        confirmCheck.setOpaque(false);
        confirmCheck.setVerticalAlignment(SwingConstants.BOTTOM);
        // Ticking changes the sell button text; posting requires the tick.
        confirmCheck.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                confirmCheckActionPerformed(evt);
            }
        });

        grossShelfPriceLabel.setFont(UIFonts.get("SEGOE_UI_1_11"));
        grossShelfPriceLabel.setIcon(new ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/equal16.png")));
        grossShelfPriceLabel.setText("<html><p>Gross Price</p></html>");
        grossShelfPriceLabel.setBorder(BorderFactory.createEmptyBorder(1, 1, 4, 1));

        GroupLayout informSummaryPanelLayout = new GroupLayout(informSummaryPanel);
        informSummaryPanel.setLayout(informSummaryPanelLayout);
        informSummaryPanelLayout.setHorizontalGroup(
                informSummaryPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addComponent(netTotalLabel)
                .addComponent(totalDiscountLabel)
                .addComponent(priceMinusTaxLabel)
                .addComponent(amountReceivedLabel2)
                .addComponent(vatLabel, GroupLayout.Alignment.TRAILING)
                .addComponent(balanceLabel, GroupLayout.Alignment.TRAILING)
                .addComponent(useInvoiceDateCheck, GroupLayout.DEFAULT_SIZE, 245, Short.MAX_VALUE)
                .addComponent(postingStaffLabel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addComponent(amountBalanceLabel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addComponent(amountReceivedLabel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addComponent(changeLabel)
                .addComponent(confirmCheck, GroupLayout.Alignment.TRAILING, GroupLayout.PREFERRED_SIZE, 0, Short.MAX_VALUE)
                .addComponent(grossShelfPriceLabel)
                );
        informSummaryPanelLayout.setVerticalGroup(
                informSummaryPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(informSummaryPanelLayout.createSequentialGroup()
                        .addComponent(grossShelfPriceLabel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                        .addGap(2, 2, 2)
                        .addComponent(totalDiscountLabel, GroupLayout.PREFERRED_SIZE, 20, GroupLayout.PREFERRED_SIZE)
                        .addGap(2, 2, 2)
                        .addComponent(priceMinusTaxLabel, GroupLayout.PREFERRED_SIZE, 20, GroupLayout.PREFERRED_SIZE)
                        .addGap(2, 2, 2)
                        .addComponent(vatLabel, GroupLayout.PREFERRED_SIZE, 20, GroupLayout.PREFERRED_SIZE)
                        .addGap(2, 2, 2)
                        .addComponent(netTotalLabel, GroupLayout.PREFERRED_SIZE, 29, GroupLayout.PREFERRED_SIZE)
                        .addGap(2, 2, 2)
                        .addComponent(amountReceivedLabel2, GroupLayout.PREFERRED_SIZE, 20, GroupLayout.PREFERRED_SIZE)
                        .addGap(2, 2, 2)
                        .addComponent(balanceLabel, GroupLayout.PREFERRED_SIZE, 20, GroupLayout.PREFERRED_SIZE)
                        .addGap(2, 2, 2)
                        .addComponent(postingStaffLabel)
                        .addPreferredGap(ComponentPlacement.RELATED)
                        .addComponent(useInvoiceDateCheck, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(ComponentPlacement.RELATED, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                        .addComponent(amountReceivedLabel)
                        .addGap(5, 5, 5)
                        .addComponent(amountBalanceLabel)
                        .addPreferredGap(ComponentPlacement.RELATED)
                        .addComponent(changeLabel, GroupLayout.PREFERRED_SIZE, 20, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(ComponentPlacement.RELATED)
                        .addComponent(confirmCheck, GroupLayout.PREFERRED_SIZE, 58, GroupLayout.PREFERRED_SIZE))
                        );

        jToolBar2.setBorder(BorderFactory.createEmptyBorder(6, 1, 1, 1));
        jToolBar2.setFloatable(false);
        jToolBar2.setOpaque(false);

        sellButton1.setFont(UIFonts.get("SEGOE_UI_1_13"));
        sellButton1.setIcon(new ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/ok32.png")));
        sellButton1.setMnemonic('p');
        sellButton1.setText("Confirm to Post Sale");
        sellButton1.setToolTipText("Sell Items And Print Receipt");
        sellButton1.setHorizontalAlignment(SwingConstants.LEFT);
        sellButton1.setOpaque(false);
        // Posts the sale through sellButton1ActionPerformed.
        sellButton1.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                sellButton1ActionPerformed(evt);
            }
        });
        jToolBar2.add(sellButton1);
        jToolBar2.add(filler2);

        redoButton.setFont(UIFonts.get("SEGOE_UI_0_11"));
        redoButton.setIcon(new ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/edit16.png")));
        redoButton.setText("Return and Update");
        redoButton.setToolTipText("Return To Sales Pont To Update Items");
        redoButton.setOpaque(false);
        redoButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                redoButtonActionPerformed(evt);
            }
        });
        jToolBar2.add(redoButton);

        resetDiscounts.setFont(UIFonts.get("SEGOE_UI_0_11"));
        resetDiscounts.setIcon(new ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/edit16.png")));
        resetDiscounts.setText("Reset Discounts");
        resetDiscounts.setToolTipText("Return To Sales Pont To Update Items");
        resetDiscounts.setFocusable(false);
        resetDiscounts.setOpaque(false);
        resetDiscounts.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                resetDiscountsActionPerformed(evt);
            }
        });
        jToolBar2.add(resetDiscounts);
        jToolBar2.add(filler6);

        cancelSalesButton.setFont(UIFonts.get("SEGOE_UI_1_11"));
        cancelSalesButton.setIcon(new ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/cancel16.png")));
        cancelSalesButton.setMnemonic('c');
        cancelSalesButton.setText("Cancel Sale");
        cancelSalesButton.setOpaque(false);
        cancelSalesButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                cancelSalesButtonActionPerformed(evt);
            }
        });
        jToolBar2.add(cancelSalesButton);
        jToolBar2.add(filler1);

        GroupLayout tGrayThemeSimplePanel4Layout = new GroupLayout(tGrayThemeSimplePanel4);
        tGrayThemeSimplePanel4.setLayout(tGrayThemeSimplePanel4Layout);
        tGrayThemeSimplePanel4Layout.setHorizontalGroup(
                tGrayThemeSimplePanel4Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(tGrayThemeSimplePanel4Layout.createSequentialGroup()
                        .addContainerGap()
                        .addGroup(tGrayThemeSimplePanel4Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                .addComponent(tGrayThemeSimplePanel1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                .addComponent(customerInfoPanel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                .addGroup(tGrayThemeSimplePanel4Layout.createSequentialGroup()
                                        .addComponent(jLabel11, GroupLayout.PREFERRED_SIZE, 248, GroupLayout.PREFERRED_SIZE)
                                        .addPreferredGap(ComponentPlacement.RELATED)
                                        .addComponent(jSeparator10, GroupLayout.PREFERRED_SIZE, 9, GroupLayout.PREFERRED_SIZE)
                                        .addPreferredGap(ComponentPlacement.RELATED)
                                        .addComponent(transactionNoLabel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                        .addPreferredGap(ComponentPlacement.RELATED)
                                        .addComponent(lastDateLabel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                                        .addGroup(tGrayThemeSimplePanel4Layout.createSequentialGroup()
                                                .addGroup(tGrayThemeSimplePanel4Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                                        .addComponent(salesDetailsTabPanel)
                                                        .addComponent(jToolBar2, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                                                        .addPreferredGap(ComponentPlacement.RELATED)
                                                        .addComponent(informSummaryPanel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)))));
        tGrayThemeSimplePanel4Layout.setVerticalGroup(
                tGrayThemeSimplePanel4Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(tGrayThemeSimplePanel4Layout.createSequentialGroup()
                        .addGroup(tGrayThemeSimplePanel4Layout.createParallelGroup(GroupLayout.Alignment.LEADING, false)
                                .addComponent(jLabel11, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                .addComponent(lastDateLabel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                .addComponent(transactionNoLabel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                .addComponent(jSeparator10))
                                .addGap(11, 11, 11)
                                .addComponent(customerInfoPanel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                .addPreferredGap(ComponentPlacement.RELATED)
                                .addComponent(tGrayThemeSimplePanel1, GroupLayout.PREFERRED_SIZE, 26, GroupLayout.PREFERRED_SIZE)
                                .addPreferredGap(ComponentPlacement.RELATED)
                                .addGroup(tGrayThemeSimplePanel4Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                        .addComponent(informSummaryPanel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                        .addGroup(tGrayThemeSimplePanel4Layout.createSequentialGroup()
                                                .addComponent(salesDetailsTabPanel, GroupLayout.DEFAULT_SIZE, 407, Short.MAX_VALUE)
                                                .addPreferredGap(ComponentPlacement.RELATED)
                                                .addComponent(jToolBar2, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))))
                                                );

        // The outer layout holds one themed container with the header, customer bar, after-sale
        // tool bar, tabs, summary column and button bar.
        GroupLayout layout = new GroupLayout(this);
        setLayout(layout);
        layout.setHorizontalGroup(
                layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addComponent(tGrayThemeSimplePanel4, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                );
        layout.setVerticalGroup(
                layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addComponent(tGrayThemeSimplePanel4, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        );
    }

    private void resetPayButtonActionPerformed(ActionEvent evt) {
        // The actions are dropped and recreated below, so the pads start without remembered
        // tracks.
        this.cashPayAction = null;
        this.checkPayAction = null;
        this.ecardPayAction = null;
        this.creditPayAction = null;
        this.mmPayAction = null;
        this.forexPayAction = null;
        cashPayTracks = new ArrayList<>();
        checkPayTracks = new ArrayList<>();
        eCardPayTracks = new ArrayList<>();
        creditPayTracks = new ArrayList<>();
        forexPayTracks = new ArrayList<>();
        mmPayTracks = new ArrayList<>();
        // The remembered first cash and credit tracks are cleared so that
        // getPreviousTracksForMethod and the credit total stop returning them.
        cashPayTrack = null;
        customerCreditTrack = null;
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

        // The received amount is zeroed in the field and in the bean. The method fields are then
        // zeroed and re-enabled.
        paymentValueField.setCashValue(0l);
        salesInfo.setAmountReceived(0L);
        resetDirectEnablePaymentInputs();
        // Tracks logged so far are dropped, and the payment summary is rebuilt.
        this.salesPaymentTrackList.clear();
        this.computeTracks();
        // paymentValueField stays disabled after the reset.
        this.paymentValueField.setEnabled(false);
    }

    public SalesPostFeedback getPostSalesFeedback() {
        return postFeedback;
    }

    private void cancelSalesButtonActionPerformed(ActionEvent evt) {
        // After a successful post, Cancel only closes the window, and getPostSalesFeedback reports
        // SUCCESS.
        if (salesSuccessful) {
            postFeedback = SalesPostFeedback.SUCCESS;
        } else {
            // Otherwise item discounts are undone, and postListener receives RESET with a zero
            // amount before the window hides.
            for (SalesPackBean salesPackBean : salesInfo.getOutgoingItemsList()) {
                salesPackBean.resetDiscount();
                salesPackBean.clearDiscounts();
            }
            postFeedback = SalesPostFeedback.RESET;
            PostSalesOuput po = new PostSalesOuput("OK", postFeedback, false);
            if (postListener != null) {
                this.postListener.onSalesSuccessful(PostSalesListener.TransactionType.SALES, po, transactionNo, salesTransactionDate, 0L);
            }

        }
        if (parentUI != null)
            parentUI.setVisible(false);
    }

    private void redoButtonActionPerformed(ActionEvent evt) {
        // Return clears discounts and hides the window only when a parent window is set.
        if (parentUI != null) {
            resetDiscounts();
            parentUI.setVisible(false);
        }
    }

    @UIRole(roleName = KeyType.ADMIN_KEY, roleKeys = {"MANAGER_can_backdate_sales"})
    private final class ChangeSalesDateAction extends HAExtendedUIPluginAction {

        public ChangeSalesDateAction() {
            this.setRunInAwtThread(true);
        }

        @Override
        public void performAction(NiceDialogInteractionManager ops) {
            SalesBackDateInputField dateIn = new SalesBackDateInputField();
            dateIn.setQuestion(L.say("Choose A Date For Sales", new String[]{""}));
            // Asks for a date; a cancelled dialog returns null and nothing changes.
            Date date = (Date) ops.takeInputBeforeContinue(dateIn, 359, 220);

            Date inception = UIContext.get().getLicense().getLicenseDate();
            if (date == null)
                return;
            if (inception != null && date.before(inception)) {
                ops.notifyBeforeContinue(L.say("Date invalid. Date before Storeharmony initial setup date. Update your licensing...", new String[]{""}));
            }

            // Future dates are refused with a message.
            if (date.after(new Date())) {
                ops.notifyBeforeContinue(L.say("Date invalid. Date in future. Cannot continue", new String[]{""}));
                return;
            }

            // Sets the date and marks it as chosen, so posting keeps it. Payments are back-dated
            // too when the dialog's payment option is ticked.
            setTransactionDate(date);
            boolean backPay = dateIn.getPaymentBackDate();
            if (backPay) {
                setPaymentsDate(date);
            }
            lastDateLabel.setText(L.say("Transaction Date: #1", new String[]{CommonDataUtils.formatDate(salesTransactionDate, "yyyy/MM/dd HH:mm:ss")}));
            // The receipt model gets the new date.
            model.setTransDate(date);
        }
    }

    @UIRole(roleName = KeyType.ADMIN_KEY, roleKeys = {"MANAGER_can_change_sales_cashier"})
    private final class ChangeSalesCashierAction extends HAExtendedUIPluginAction {

        public ChangeSalesCashierAction() {
            this.setRunInAwtThread(true);
        }

        @Override
        public void performAction(NiceDialogInteractionManager ops) {

            // Asks for credentials. Without a valid login, the cashier label keeps its old text.
            // The receipt model receives whichever staff ends up as cashier.
            cashierStaffAcc = UIContext.get().loadUserByCredentials();
            if (cashierStaffAcc != null)
                postingStaffLabel.setText(L.say("Staff/Dept.: #1", new String[]{cashierStaffAcc.getFullname()}));
            else // no credentials given: fall back to the current user
                cashierStaffAcc = UIContext.get().loadCurrentUser();
            model.setStaff(cashierStaffAcc);

        }
    }

    @UIRole(roleName = KeyType.ADMIN_KEY, roleKeys = {"MANAGER_can_backdate_sales"})
    private final class BackDatePaymentSalesDateAction extends HAExtendedUIPluginAction {

        public BackDatePaymentSalesDateAction() {
            this.setRunInAwtThread(true);
        }

        @Override
        public void performAction(NiceDialogInteractionManager ops) {
            SimpleDateTimeInputField dateIn = new SimpleDateTimeInputField();
            dateIn.setQuestion(L.say("Choose payment date", new String[]{""}));

            Date date = (Date) ops.takeInputBeforeContinue(dateIn, 300, 400);
            // Only past dates are accepted; null or future input is ignored without a message. The
            // sales date itself is not changed.
            if (date != null && date.before(new Date())) {
                setPaymentsDate(date);
                paymentsBackDateLabel.setText(L.say("Payments received on : #1", new String[]{CommonDataUtils.formatDate(date, "yyyy/MM/dd HH:mm:ss")}));
            }
        }
    }

    @UIRole(roleName = KeyType.ADMIN_KEY, roleKeys = {"MANAGER_can_give_special_discount"})
    private final class AllowSpecialDiscountAcction extends HAExtendedUIPluginAction {

        public AllowSpecialDiscountAcction() {
            this.setRunInAwtThread(true);
        }

        @Override
        public void performAction(NiceDialogInteractionManager ops) {

            Boolean dontsay = ops.askWithCancelBeforeContinue(L.say("Please note that giving discounts in bulk may produce rounding errors as against per item", new String[]{""}), "Noted", "Noted, Dont Show Warning Again", "Cancel");

            // Cancel returns null and changes nothing.
            if (dontsay == null)//was cancelled..
                return;

            // A true answer unlocks the presets, the discount field and Custom Rate. It also
            // registers the panel as the discount field's listener, so entries reach onCashInput's
            // first branch.
            if (dontsay) {
                salesInfo.setCancelAutoDiscount(false); //because no longer by auto compute, but user option,

                enableAllDiscountTriggers();

                discountValueField.setEnabled(true);
                discountValueField.setEditable(true);
                discountValueField.setCashInputListener(InvoiceDirectPaymentInputReceiptPanel.this);
                customDiscountRateButton.setEnabled(true);

            } else {
                // A false answer only stores the hide.bulkdiscount.alert flag and leaves the
                // discount controls locked.
                HADataBinder.set("hide.bulkdiscount.alert", Boolean.TRUE);
            }

        }
    }

    @UIRole(roleName = KeyType.ADMIN_KEY, roleKeys = {"MANAGER_can_give_special_discount"})
    private final class ResetAllDiscountAcction extends HAExtendedUIPluginAction {

        public ResetAllDiscountAcction() {
            this.setRunInAwtThread(true);
        }

        @Override
        public void performAction(NiceDialogInteractionManager ops) {

            // Zeroes the discount field as text and value, clears item discounts, then leaves the
            // presets unlocked and redraws.
            discountValueField.setText("0");
            discountValueField.setCashValue(0l);
            resetDiscounts();
            enableAllDiscountTriggers();
            displaySummary();
        }
    }

    private void giveDiscountButtonActionPerformed(ActionEvent evt) {
    }


    public void setSalesStaff(UserKeys ukey) {
        // Null is ignored; otherwise the cashier and its label are replaced.
        if (ukey != null) {
            this.cashierStaffAcc = ukey;

            postingStaffLabel.setText(L.say("Staff/Dept.: #1", new String[]{ukey.getFullname()}));
        }
    }

    private void setTransactionDate(Date nDate) {
        // Marks the date as chosen so that posting does not replace it.
        this.salesTransactionDate = nDate;
        this.dateUpdated = true;
    }

    private Date getTransactionDate() {
        return this.salesTransactionDate;
    }
    /**
     * Set when the panel is created, and used as lodgement date and time for cash, transfer,
     * forex, card, loyalty, mobile and wallet tracks.
     *
     * Defaults to the time this panel was created until a backdate action replaces it.
     */
    private Date paymentsDate = new Date();

    /**
     * First track of the last CASH and CREDIT reports. getPreviousTracksForMethod puts them back
     * into their lists when missing, and the CREDIT total is taken from customerCreditTrack alone.
     */
    private PaymentTrack cashPayTrack;
    private PaymentTrack customerCreditTrack;

    /**
     * Refund track lists, created empty on first request and counted only when confirmed.
     */
    private List<PaymentTrack> returnCashTracks;
    private List<PaymentTrack> returnCheckTracks;
    private List<PaymentTrack> returnTransfersTracks;
    private TGrayThemeSimplePanel paymentInputPanel1;
    private JLabel paymentsBackDateLabel;
    private JLabel paymentsBackDateLabel1;
    private JLabel posProviderLabel;
    private JLabel receivedPayLabel1;
    private JPanel receivedPaymentRecPanel;
    private JComboBox salesChannelCombo;
    private JTabbedPane salesDetailsTabPanel;
    private JLabel shopCountryLabel;
    private JLabel shopStateLabel;
    private JLabel shopStateLabel1;
    private TGrayThemeSimplePanel tGrayThemeSimplePanel1;
    private TGrayThemeSimplePanel tGrayThemeSimplePanel4;
    private Theme_F9F9F9_HarmonyPanel theme_F9F9F9_HarmonyPanel1;
    private JLabel totalCostLabel10;
    private JLabel totalCostLabel2;
    private JLabel totalCostLabel4;
    private JLabel totalCostLabel6;
    private JLabel totalCostLabel8;
    private JLabel totalCostLabel9;
    private JCheckBox updateCustomerCheck;

    /**
     * True after a SUCCESS feedback; Cancel then reports SUCCESS instead of resetting.
     */
    private boolean salesSuccessful;

	private void setPaymentsDate(Date nDate) {
		this.paymentsDate = nDate;
	}

	/**
	 * Checks the figures against shop policy before posting, asking or notifying through ops;
	 * false stops the post. It checks part payment, then wallet use, then large change.
	 */
	private boolean verifyTransactionDetails(NiceDialogInteractionManager ops) {
		Long totalBalanceDue = salesInfo.getBalanceAfterDiscount();
		Long amountPaidValue = salesInfo.getAmountReceived();

		// Both settings default to true.
		Boolean permitPartPay = HADataBinder.getBool(
				"admin.policy.permit.partpayment", true);
		Boolean vatIncluded = HADataBinder.getBool(
				"accounting.sales.vatincluded", true);

		Global.log(this, "amountPaidValue: " + amountPaidValue);
		Global.log(this, "totalBalanceDue: " + totalBalanceDue);

		// Due minus paid. With 10000 due, a payment of 9995 leaves 5, within the tolerance; a
		// payment of 9000 leaves 1000, which counts as a part payment.
		Long balanceV = totalBalanceDue - amountPaidValue;
		Global.log(this, "balanceV: " + balanceV);
		// an outstanding balance above the tolerance counts as a part payment
		if (balanceV > 10) {
			// Part payment is allowed by policy or for admins.
			if (permitPartPay || UIContext.get().isAdmin()) {

				Global.log(this, "VAT Included Enabled: " + vatIncluded);

				// With VAT excluded, the user must confirm before going on.
				if (!vatIncluded) {
					boolean itsfine = ops
							.askBeforeContinue(L
									.say("Part Payment Not when you exclude VAT could alter your returns refund process. Are you sure you want to continue",
											new String[] { "" }));

					if (!itsfine)
						return false;
				}

				// customer credit
				boolean sell = ops
						.askBeforeContinue(
								L.say("Your sales invoice is not balance, a debit will be posted to customer account. Are you sure?",
										new String[] { "" }), "Continue", "Cancel");

				// Declining the debit ends the dialog and stops the post.
				if (!sell) {
					ops.complete();
					return false;
				}

				// A debtor must be a saved customer whose reference differs from the cashier's
				// staff id. Such a customer returns true here, so the wallet and change checks
				// below are not reached for a part payment.
				if (customer.getId() != null
						&& !(customer.getReferenceNo().equalsIgnoreCase(cashierStaffAcc
								.getStaffId()))) {

					return true;
				}

				// Any other customer is refused as a debtor.
				ops.notifyBeforeClosing(L
						.say("Only Fully Registered Customers May Become Debtors. Go To Customer Section And Provide Details of Customer Before You Continue",
								new String[] { "" }));
				return false;
			} else if (!UIContext.get().isAdmin()) {
				// Policy forbids part payment and the user is not an admin.
				ops.notifyBeforeClosing(L
						.say("Part Payments Are Not Permitted By Shop Policy. Please To Allow This, Consult Your Admin To Alter Policy Settings",
								new String[] { "" }));
				return false;
			}
		}

		// Spending from the wallet needs ADMIN_checkout_sale_with_balance authorization.
		if (totalCustomerCreditField.getCashValue() > 0) {
			boolean cando = UIContext
					.get()
					.authenticateBeforeContinue(
							"Authorize use of customer wallet",
							new String[] { "ADMIN_checkout_sale_with_balance" });

			if (!cando) {
				ops.notifyBeforeClosing(L
						.say("You are not authorized to debit customers wallet. Consult admin to enable you",
								new String[] { "" }));
				return false;
			}
		}

		// Change above 100000 needs confirmation: paying 250000 against 120000 due leaves 130000
		// and triggers the question.
		if (amountPaidValue > totalBalanceDue) {
			long changee = amountPaidValue - totalBalanceDue;
			if (changee > 100000) {

				boolean sell = ops.askBeforeContinue(L.sayInPlainHTML(
						"<b>Change</b> returned is <b>#1</b>, are you sure?",
						new Object[] { CommonMathsUtil
								.formatToFinanceStandard(changee) }),
						"Continue", "Cancel");

				if (!sell) {
					ops.complete();
					return false;
				}
			}
		}

		return true;
	}


    /*
     * Validates the entered transaction, saves or updates the customer,
     * builds the payment tracks and posts the sale.
     */
    private void sellButton1ActionPerformed(java.awt.event.ActionEvent evt) {
        // Posting needs the confirmation tick.
        if (!this.confirmCheck.isSelected()) {
            NiceDialogInteractionManager.alertInfo("Please confirm the details of the transaction!");
            this.confirmCheck.requestFocus();
            return;
        }

        // A failed check unticks the confirmation, so the cashier must confirm again.
        boolean detailsok = verifyTransactionDetails(new NiceDialogInteractionManager());
        if (!detailsok) {
            this.confirmCheck.setSelected(false);
            return;
        }

        // Transfer and card amounts each need their receiving account selected. These checks stop
        // the post before the sell button is disabled.
        if (this.totalCheckField.getCashValue() > 0) {

            BankAccount bank = (BankAccount) this.bankCheckLodgeCombo.getSelectedItem();
            if (bank == null) {
                NiceDialogInteractionManager.alertInfo("You must select the bank account receiving the transfer");
                return;
            }
        }


        if (this.totalDebitCardField.getCashValue() > 0) {

            BankAccount bank = (BankAccount) this.posBankCombo.getSelectedItem();
            if (bank == null) {
                NiceDialogInteractionManager.alertInfo("You must select the Bank POS account");
                return;
            }
        }


        // Change-field edits stop reaching onCashInput while posting.
        this.changeGivenField.setCashInputListener(null);
        
        // Disabled while posting. onSalesSuccessful enables it again after an error or access
        // denial, and the wallet check below does the same when the balance is short.
        this.sellButton1.setEnabled(false);

        this.paymentValueField.callFocusLost();
        this.discountValueField.callFocusLost();


        // A new sale takes the current time unless a date was chosen.
        if (!updatingBalance && !dateUpdated) {
            salesTransactionDate = new java.util.Date();
        }

        // An invoice's own time is used when useInvoiceDateCheck is ticked.
        if (invoice != null && this.useInvoiceDateCheck.isSelected()) {
            salesTransactionDate = invoice.getInvoiceTime();
        }

        //update customer ------------------------------------------------------
        if (this.updateCustomerCheck.isSelected()) {

            // A sale on a STAFF account creates a new customer from the customer info tab; any
            // other customer is updated in place.
            if ("STAFF".equalsIgnoreCase(customer.getAccountType())) {

                Customer ncustomer = new Customer();
                ncustomer.setContactUID(UUID.randomUUID().toString());

                // A new customer needs a mobile number accepted by containsGSM; without one the
                // post stops here.
                if (this.mobileNoInputField.getText().isEmpty() || !CommonDataUtils.containsGSM(this.mobileNoInputField.getText())) {
                    NiceDialogInteractionManager.alertInfo(L.say("Please provide a mobile no for the customer to create", new String[]{""}));
                    return;
                }

                ncustomer.setGender("");
                ncustomer.setOfficeAddress(addressInputField.getText());
                ncustomer.setDeliveryAddress(addressInputField.getText());
                ncustomer.setContactAddress(addressInputField.getText());
                ncustomer.setMaritalStatus("");
                ncustomer.setFirstname(firstnameField.getText());
                ncustomer.setLastname(lastnameField.getText());
                ncustomer.setMobilePhone(mobileNoInputField.getText());
                ncustomer.setEmailAddress(emailInputField.getText());
                ncustomer.setDeliveryAddress(addressInputField.getText());
                ncustomer.setSalutation("" + salutationCombo.getSelectedItem());
                // A missing country defaults to Nigeria, and a missing state to an empty string.
                ncustomer.setCountry(countryCombo.getSelectedItem() == null ? "Nigeria" : "" + countryCombo.getSelectedItem());
                ncustomer.setStateOfbase(stateCombo.getSelectedItem() == null ? "" : "" + stateCombo.getSelectedItem());


                // The area comes from the visit-region combo, and from the area combo when none is
                // selected there.
                Object lga = this.customerVisitRegionCombo.getSelectedItem();

                if (lga != null) {
                    ncustomer.setLgaArea(lga.toString());
                } else {
                    lga = areaCombo.getSelectedItem();
                    if (lga != null) {
                        ncustomer.setLgaArea(lga.toString());
                    }
                }


                // Fields this form does not collect get fixed default values.
                ncustomer.setRegisterDate(new Date());
                ncustomer.setBirthDate(1);
                ncustomer.setBirthMonth(0);
                ncustomer.setWeddingDateIndex(1);
                ncustomer.setWeddingMonthIndex(0);
                ncustomer.setOccupation("Unknown");

                // A new customer reference and a random omni-channel id are generated.
                String custCode = UIContext.get().createCustomerRef();
                ncustomer.setReferenceNo(custCode);
                ncustomer.setOmniChannelId(CommonRandomNoUtils.getRandomUUID());
                ncustomer.setSalesCustProxy(Boolean.FALSE);

                // Saved with the attendant as creator. Only on success does the sale move to the
                // new customer; otherwise it stays on the staff account.
                CreateNewCustomerOperation addUp = new CreateNewCustomerOperation(ncustomer, getAttendingStaff());
                Boolean added = addUp.operate();
                if (added) {
                    this.customer = ncustomer;
                }


            } else {

                // Existing customer: name, contacts, salutation and location from the tab are
                // saved.
                customer.setFirstname(firstnameField.getText());
                customer.setLastname(lastnameField.getText());
                customer.setMobilePhone(mobileNoInputField.getText());
                customer.setEmailAddress(emailInputField.getText());
                customer.setDeliveryAddress(addressInputField.getText());

                customer.setSalutation("" + salutationCombo.getSelectedItem());
                customer.setCountry(countryCombo.getSelectedItem() == null ? "Nigeria" : "" + countryCombo.getSelectedItem());
                customer.setStateOfbase(stateCombo.getSelectedItem() == null ? "" : "" + stateCombo.getSelectedItem());

                Object lga = this.customerVisitRegionCombo.getSelectedItem();

                if (lga != null) {
                    customer.setLgaArea(lga.toString());
                } else {
                    lga = areaCombo.getSelectedItem();
                    if (lga != null) {
                        customer.setLgaArea(lga.toString());
                    }
                }

                DefaultUpdateDataOperation updop = new DefaultUpdateDataOperation(customer);
                updop.operate();
            }
        }
        //update customer end --------------------------------------------------------------------


        HarmonyActionExecutor haex = new HarmonyActionExecutor();
        Global.log(this, "Using payments date: " + paymentsDate); 

        // Tracks are built from the typed amounts only when no pad logged any. Once a pad was
        // used, the typed fields are ignored and the pad tracks are posted.
        if (salesPaymentTrackList.isEmpty()) {



            // Cash track: confirmed, validity and invoice time set to the sales date, lodged on
            // paymentsDate and tagged with the transaction number.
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

                t1.setLodgementDate(paymentsDate);
                t1.setLodgementTime(paymentsDate);
                t1.setInvoiceTime(salesTransactionDate);
                t1.setWaitForValidity(false);

                salesPaymentTrackList.add(t1);
            }

            // Transfer track: the chosen bank's account number and name replace the default POS
            // bank setting.
            if (totalCheckField.getCashValue() > 0) {

                BankAccount bank = (BankAccount) this.bankCheckLodgeCombo.getSelectedItem();
                String bankLodgementId = HADataBinder.get("def.pos.ecard.bankid", "");
                String bankName = "";

                if (bank != null) {
                    bankLodgementId = bank.getAccountNo();
                    bankName = bank.getBankName();
                }

                Long cashPaid = totalCheckField.getCashValue();
                PaymentTrack t1 = new PaymentTrack();
                t1.setAmountValid(cashPaid);
                t1.setPaymentType(PaymentMethod.ETRANSFER);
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
                t1.setInvoiceTime(salesTransactionDate);

                t1.setLodgementDate(paymentsDate);
                t1.setLodgementTime(paymentsDate);
                t1.setWaitForValidity(false);

                salesPaymentTrackList.add(t1);
            }



            // Forex track: amountValid holds the converted value, actualValue the foreign amount,
            // and the rate is kept. For example, 400 at rate 3.0 gives amountValid 1200 and
            // actualValue 400.
            if (totalForexValueField.getCashValue() > 0) {
                PaymentTrack track = new PaymentTrack();

                Long totalCollected = getConvertInfoValue(totalForexValueField.getCashValue());

                track.setAmountValid(totalCollected);

                Money newMoney = (Money) this.currencyChoice.getSelectedItem();

                track.setPaymentType(PaymentMethod.FOREX);
                Double rate = HADataBinder.getDouble(newMoney.getCcCode() + ".exchange.rates", 1.0D);
                track.setPaymentTypeInfo(newMoney.getName() + "" + CommonMathsUtil.formatToOrdinaryViewable(totalForexValueField.getCashValue()) + "@" + rate);
                track.setPaymentTypeId(CommonRandomNoUtils.generateKey(12));
                track.setTrackingCode(transactionNo);
                track.setCurr(newMoney.getCcCode());
                track.setRates(rate);
                track.setActualValue(totalForexValueField.getCashValue());

                track.setConfirmed(true);
                track.setInvoiceTime(salesTransactionDate);

                track.setLodgementDate(paymentsDate);
                track.setLodgementTime(paymentsDate);
                track.setRemarks(newMoney.getName() + "" + CommonMathsUtil.formatToOrdinaryViewable(totalForexValueField.getCashValue()) + " @" + rate + " per " + newMoney.getName());
                track.setValidityDate(new Date());
                track.setConfirmed(true);
                track.setWaitForValidity(false);

                salesPaymentTrackList.add(track);


            }



             // POS card track: same bank handling as a transfer, recorded as ECARD.
             if (totalDebitCardField.getCashValue() > 0) {

                BankAccount bank = (BankAccount) this.posBankCombo.getSelectedItem();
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
                t1.setInvoiceTime(salesTransactionDate);
                t1.setConfirmed(true);
                
                t1.setLodgmentBankId(bankLodgementId);
                t1.setLodgementDate(paymentsDate);
                t1.setLodgementTime(paymentsDate);
                t1.setWaitForValidity(false);

                salesPaymentTrackList.add(t1);

            }

            
            // Using loyalty points needs ADMIN_can_sell_with_loyalty_points. If that is refused,
            // the loyalty amount is dropped and the post continues.
            if (loyaltyPointsValueField.getCashValue() > 0) {
                boolean cando = UIContext.get().authenticateBeforeContinue("Authorize use of customer loyalty points as sales credit", new String[]{"ADMIN_can_sell_with_loyalty_points"});
                if (cando) {
                    Long cashPaid = loyaltyPointsValueField.getCashValue();
                    PaymentTrack t1 = new PaymentTrack();
                    t1.setAmountValid(cashPaid);
                    t1.setPaymentType(PaymentMethod.LOYALTY);
                    t1.setTrackingCode(transactionNo);

                    if (updatingBalance) {
                        t1.setPaymentTypeInfo(customer.getReferenceNo());
                        t1.setRemarks("Loyalty Reward");
                    } else {
                        t1.setPaymentTypeInfo(customer.getReferenceNo());
                        t1.setRemarks("Loyalty Reward");
                    }

                    t1.setValidityDate(salesTransactionDate);
                    t1.setInvoiceTime(salesTransactionDate);
                    t1.setConfirmed(true);
                    t1.setLodgmentBankId("");
                    t1.setLodgementDate(paymentsDate);
                    t1.setLodgementTime(paymentsDate);
                    t1.setWaitForValidity(false);

                    salesPaymentTrackList.add(t1);
                }
            }

            //----------- gift card -----------------------------------------------------
            String gcodenote = this.giftCardCodeField.getText();
            // The code's balance is looked up even when the code is empty. A track is added only
            // for a non-empty code with a positive balance and an amount not above it. With a
            // balance of 5000, entering 3000 adds 3000, and entering 6000 adds nothing. Gift-card
            // tracks are dated now rather than with the sales date.
            CustomerCreditOperation.CalculateCodeWalletBalanceOperation gllbal = new CustomerCreditOperation.CalculateCodeWalletBalanceOperation(gcodenote);
            Long gllbalval = gllbal.operate();
            if (gcodenote != null && !gcodenote.isEmpty() && gllbalval > 0 && (this.giftCardField.getCashValue() <= gllbalval)) {
                PaymentTrack t1 = new PaymentTrack();
                t1.setAmountValid(this.giftCardField.getCashValue());
                t1.setPaymentType(PaymentMethod.GIFT_CARD);
                t1.setTrackingCode(transactionNo);
                t1.setPaymentTypeInfo(gcodenote);
                t1.setPaymentTypeId(gcodenote);

                t1.setRemarks(L.say("Gift card note #1", new String[]{gcodenote}));
                t1.setValidityDate(new Date());
                t1.setInvoiceTime(new Date());
                t1.setConfirmed(true);
                t1.setLodgmentBankId("");
                t1.setLodgementDate(new Date());
                t1.setLodgementTime(new Date());
                t1.setWaitForValidity(false);

                salesPaymentTrackList.add(t1);
            }
            //-------gift card end ----------------------------------------------------

            if (totalMobileMoneyField.getCashValue() > 0) {

                // Mobile track: the payment type is the wallet POS selection, and the lodgement
                // account comes from the merchant account setting.
                PaymentMethod pm = (PaymentMethod) this.walletPOSPayCombo.getSelectedItem();
                String provider = HADataBinder.get("merchant.mobile.money.provider", "");
                String postMerchantId = HADataBinder.get("merchant.mobile.money.account", "");

                Long cashPaid = totalMobileMoneyField.getCashValue();
                PaymentTrack t1 = new PaymentTrack();
                t1.setAmountValid(cashPaid);
                t1.setPaymentType(pm);
                t1.setTrackingCode(transactionNo);


                if (updatingBalance) {
                    t1.setPaymentTypeInfo(provider);
                    t1.setRemarks("Mobile Pay");
                } else {
                    t1.setPaymentTypeInfo(provider);
                    t1.setRemarks("Mobile Pay");
                }

                t1.setValidityDate(salesTransactionDate);
                t1.setInvoiceTime(salesTransactionDate);
                t1.setConfirmed(true);
                t1.setLodgmentBankId(postMerchantId);
                t1.setLodgementDate(paymentsDate);
                t1.setLodgementTime(paymentsDate);
                t1.setWaitForValidity(false);

                salesPaymentTrackList.add(t1);

            }


            // Wallet debit applies only to non-staff customers and only after authorization. A
            // refused authorization drops it without a message.
            boolean isStaff = customer.isStaff(cashierStaffAcc);



            if (!isStaff && totalCustomerCreditField.getCashValue() > 0) {

                boolean cando = UIContext.get().authenticateBeforeContinue("Authorize use of customer wallet", new String[]{"ADMIN_checkout_sale_with_balance"});

                if (cando) {

                    // A missing balance counts as 0, so any wallet amount then fails the check
                    // below.
                    Long totalCredit = (new CustomerCreditOperation.CalculateCustomerWalletBalanceOperation(customer.getId())).operate();

                    if (totalCredit == null) {
                        totalCredit = 0l;
                    }

                    Long cashPaid = totalCustomerCreditField.getCashValue();
                    // An insufficient wallet balance aborts the sale here, so the tracks built above
                    // are dropped and the sell button is enabled again for a retry. This happens
                    // after the customer record may already have been created or updated above.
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
                    t1.setInvoiceTime(salesTransactionDate);
                    t1.setConfirmed(true);
                    t1.setLodgmentBankId("");
                    t1.setLodgementDate(paymentsDate);
                    t1.setLodgementTime(paymentsDate);
                    t1.setWaitForValidity(false);

                    salesPaymentTrackList.add(t1);
                     
                }

            }

        } else {
            // Pads were used: totals are recomputed from the per-method lists, and
            // salesPaymentTrackList is posted as it stands.
            computeTracks();
        }


        AbstractReadDataOperation<PostSalesOuput> salesOps = null;

        //new sales operation----------------------------------
        updateCustomer();
        // The contact fields have just been saved to the current customer. Overpayment is returned
        // as change unless excessAsCreditCheck asks for wallet credit.
        CustomerRefundStrategy decisionOnChange = CustomerRefundStrategy.CHANGE_GIVEN_ON_OVERPAY;
        if (this.excessAsCreditCheck.isSelected()) {
            decisionOnChange = CustomerRefundStrategy.CREDIT_GIVEN_ON_OVERPAY;
        }

        // Change actually handed over, posted together with the strategy.
        Long changeGiven = this.changeGivenField.getCashValue();

        //Sales Completion -----------------------------------------------------------
        UserKeys attendant = getAttendingStaff();
        // The pickup time merges the picked date with the time panel. Status, remarks, address and
        // pickup time travel on salesInfo.
        Date datedeliverytime = this.orderPickTimePanel.getDateTimeFor(this.orderPickupDateField.getDate());
        this.salesInfo.setStatus("" + this.jobStatusCombo.getSelectedItem());
        this.salesInfo.setRemarks(this.orderRemarksArea.getText());
        this.salesInfo.setDeliveryAddress(this.deliveryAddressArea.getText());
        this.salesInfo.setExpectedPickupdate(datedeliverytime);

        HarmonySettings settings = new HarmonySettings();


        // New sale: the terminal id comes from the home license, and the store id from the license
        // unless a default store is set.
        if (!updatingBalance) {
            Global.log(this, "All Tracks: " + salesPaymentTrackList);
            String terminalId = UIContext.get().getHomeLicense().getLicenseCode();
            String storeId = UIContext.get().getLicense().getDataExId();

            StoreCell defStorex = getDefStore();
            if (defStorex != null) {
                storeId = defStorex.getStoreVirtualId();
            }

            // Without an invoice, PostSalesOperation receives the cashier, attendant, customer,
            // date, tracks, refund choice, change, store, terminal, pickup time and channel.
            if (invoice == null) {
                List<PaymentTrack> tracksFinallist = new ArrayList<>();
                tracksFinallist.addAll(salesPaymentTrackList);

                // The copied list holds the same track objects, so clearing the id and sales link
                // here also clears them in salesPaymentTrackList.
                for (PaymentTrack paymentTrack : tracksFinallist) {
                    paymentTrack.setId(null);
                    paymentTrack.setSales(null);
                }

                salesOps =
                        new PostSalesOperation(settings,
                        cashierStaffAcc.getId(),
                        attendant.getId(),
                        customer.getId(),
                        salesInfo,
                        salesTransactionDate,
                        tracksFinallist,
                        transactionNo,
                        decisionOnChange,
                        changeGiven,
                        storeId,
                        terminalId,
                        datedeliverytime,
                        "" + salesChannelCombo.getSelectedItem());

            } else {


                // With an invoice, the invoice operation receives the items, tracks, date, store
                // and both staff members.
                salesOps = new PostSalesOperationViaInvoice(settings, invoice, salesInfo.getOutgoingItemsList(),
                        salesPaymentTrackList, salesTransactionDate, transactionNo, storeId, cashierStaffAcc, attendant);

            }

        } else {
            Global.log(this, "Current tracks..." + salesPaymentTrackList);
            Global.log(this, "All Tracks: " + prevSalesPayTracks);

            // Balance update: tracks from the unconfirmed-payments model are appended, then the
            // previous sale is updated by its id.
            if (unconfPayModel != null) {
                List<PaymentTrack> confirmedNewly = unconfPayModel.getUserList();
                salesPaymentTrackList.addAll(confirmedNewly);
            }

            salesOps = new PostSalesOperation(settings, lastSalesTransaction.getId(), salesPaymentTrackList, salesInfo.getOutgoingItemsList(), cashierStaffAcc.getId(), salesTransactionDate, decisionOnChange, changeGiven);
        }


        // The completion action receives the sale figures, the operation, the sell button, both
        // track lists and the attendant. The panel and postListener are both registered to hear
        // its outcome.
        sellitems = new SalesCompletionTransactionWrapperAction(salesInfo, cashierStaffAcc, customer, salesTransactionDate, transactionNo, salesInfo.getOutgoingItemsList(), salesOps, this.sellButton1, this.salesPaymentTrackList, this.prevSalesPayTracks, getAttendingStaff());

        sellitems.addSalesTransactionEventListener(this);

        sellitems.setUpdatingBalance(updatingBalance);

        sellitems.addSalesTransactionEventListener(postListener);

        haex.executeAction(sellitems);

    }
    // End of variables declaration


    public UserKeys getAttendingStaff() {

        UserKeys attendantStaff = (UserKeys) salesAttendantCombo.getSelectedItem();
        if (attendantStaff == null) {
            return UIContext.get().loadCurrentUser();
        }
        return attendantStaff;
    }

    
    private void mreceiptButtonActionPerformed(java.awt.event.ActionEvent evt) {

        // Sends the receipt by SMS for the current sale; a missing cart number is filled in with
        // the transaction number first.
        if (lastSalesTransaction != null) {
            if (lastSalesTransaction.getCartNumber() == null) {
                lastSalesTransaction.setCartNumber(transactionNo);
            }
            String mobileno = mobileNoInputField.getText();
            // Without a mobile number accepted by containsGSM, the customer info tab at index 5 is
            // shown and nothing is sent.
            if (mobileno.isEmpty() || !CommonDataUtils.containsGSM(mobileno)) {
                NiceDialogInteractionManager.alertInfo(L.say("Please provide a proper mobile no  to send receipt to!", new String[]{""}));
                salesDetailsTabPanel.setSelectedIndex(5);
                return;
            }

            PostSalesOuput pos = new PostSalesOuput(salesInfo);
            ReceiptPrintingJobInfo receiptJob = new ReceiptPrintingJobInfo(transactionNo, salesInfo.getOutgoingItemsList(), pos, salesTransactionDate, salesTransactionDate, customer);
            receiptJob.setStaff(cashierStaffAcc);
            // Reports whether the SMS went out.
            boolean sent = receiptJob.sendSMSWithTransactions();
            if (!sent) {
                NiceDialogInteractionManager.alertInfo("SMS Receipt could not be sent!");
                return;
            }

            NiceDialogInteractionManager.alertInfo("SMS Receipt has been sent!");

        }
    }

    
    private void checkPadButtonActionPerformed(java.awt.event.ActionEvent evt) {

        // The cheque, cash and card pads clear their typed field before the pad action runs.
        totalCheckField.setCashValue(0L);
        HarmonyActionExecutor action = new HarmonyActionExecutor<>();
        action.executeAction(checkPayAction);

    }

    
    private void cashPadButtonActionPerformed(java.awt.event.ActionEvent evt) {
        totalCashField.setCashValue(0L);
        HarmonyActionExecutor action = new HarmonyActionExecutor<>();
        action.executeAction(cashPayAction);


    }

    
    private void eCardPayButtonActionPerformed(java.awt.event.ActionEvent evt) {

        totalDebitCardField.setCashValue(0L);
        HarmonyActionExecutor action = new HarmonyActionExecutor<>();
        action.executeAction(ecardPayAction);

    }

    
    private void customerCreditPayButtonActionPerformed(java.awt.event.ActionEvent evt) {

        // The wallet pad runs without clearing the wallet field.
        HarmonyActionExecutor action = new HarmonyActionExecutor<>();
        action.executeAction(creditPayAction);

    }

    private void chooseCustomerButtonActionPerformed(java.awt.event.ActionEvent evt) {

        // Lets the user pick a customer in a 700 by 700 dialog; cancelling keeps the current
        // customer.
        NiceDialogInteractionManager ops = new NiceDialogInteractionManager<>();
        CustomerAddressQuickTable qt = new CustomerAddressQuickTable();
        Customer c = (Customer) ops.takeInputBeforeContinue(qt, 700, 700);
        if (c != null) {
            customer = c;
            model.setCustomer(c);
            showCustomerInfo(c);
            // Wallet entry is locked for staff customers.
            boolean isStaff = c.isStaff(cashierStaffAcc);
            totalCustomerCreditField.setEditable(!isStaff);
            totalCustomerCreditField.setEnabled(!isStaff);
        }

    }








    private class AllPaidAction extends HAExtendedUIPluginAction {

        @Override
        public void performAction(NiceDialogInteractionManager ops) {
            // The cashier must confirm that the payment is all cash.
            boolean verify = ops.askBeforeContinue(L.say("This Action Will Override Any Previous Payments Logged Such as Checks or eCards? Continue", new String[]{""}), L.say("Yes, Its All Cash", new String[]{""}), L.say("No", new String[]{""}));
            if (verify) {
                // On a first invoice payment with a discount percent, the discount field is set to
                // the aggregate minus calculateXPercentageOfValue of it, and the invoice is marked
                // closed in memory.
                if (invoice != null && !updatingBalance) {
                    invoice.getInvoiceDueDate();
                    Float discount = invoice.getDiscountPercent();
                    if (discount > 0) {
                        Long netValue = CommonMathsUtil.calculateXPercentageOfValue(discount, salesInfo.getSalesAggregate());
                        Long invoiceDiscount = salesInfo.getSalesAggregate() - netValue;
                        discountValueField.setCashValue(invoiceDiscount);
                    }
                    invoice.setInvoiceClosed(Boolean.TRUE);
                }
                // The received field gets the balance after discount, less the amount paid
                // earlier: 30000 with 12000 already paid gives 18000.
                paymentValueField.setCashValue(salesInfo.getBalanceAfterDiscount().longValue() - salesInfo.getTotalAmountFromPreviousSales().longValue());
            }
        }



    }

    private void postAsAnotherButtonActionPerformed(java.awt.event.ActionEvent evt) {
        // Same steps as ChangeSalesCashierAction, which the same click also runs.
        cashierStaffAcc = UIContext.get().loadUserByCredentials();
        if (cashierStaffAcc != null) {
            postingStaffLabel.setText(L.say("Staff/Dept.: #1", new String[]{cashierStaffAcc.getFullname()}));
        } else {
            cashierStaffAcc = UIContext.get().loadCurrentUser();
        }
        model.setStaff(cashierStaffAcc);
    }


    private void customerCreditPayButton1ActionPerformed(java.awt.event.ActionEvent evt) {
        HarmonyActionExecutor action = new HarmonyActionExecutor<>();
        action.executeAction(forexPayAction);
    }

    private void giftCardCodeFieldActionPerformed(java.awt.event.ActionEvent evt) {
        // Enter in the gift-card code field moves focus to the cash field.
        totalCashField.requestFocus();
    }

    private void salesAsExcelButtonActionPerformed(java.awt.event.ActionEvent evt) {

    }

    private void sendEmailButtonActionPerformed(java.awt.event.ActionEvent evt) {
        // Works only for a known sale. The contact fields are saved first, so the typed email
        // address is kept on the customer.
        if (lastSalesTransaction != null) {
            System.out.println("Sending email..." + lastSalesTransaction);
            if (lastSalesTransaction.getCartNumber() == null) {
                lastSalesTransaction.setCartNumber(transactionNo);
            }
            updateCustomer();
            PostSalesOuput pos = new PostSalesOuput(salesInfo);
            ReceiptPrintingJobInfo receiptJob = new ReceiptPrintingJobInfo(transactionNo, salesInfo.getOutgoingItemsList(), pos, salesTransactionDate, salesTransactionDate, customer);

            String email = emailInputField.getText();
            // Without a valid email address, the customer info tab is shown and nothing is sent.
            if (email.isEmpty() || !CommonDataUtils.containsEmails(email)) {
                NiceDialogInteractionManager.alertInfo(L.say("Please provide an email address to send receipt to!", new String[]{""}));
                salesDetailsTabPanel.setSelectedIndex(5);
                return;
            }

            SendEmailDirectActionPlug plug = null;
            LINT lint = UIContext.get().getLicense();
            // The HTML receipt is mailed with a subject holding the transaction code and the
            // license account name; the process runs and its dialog closes.
            StringBuilder emailrec = receiptJob.createHTMLReceiptData();
            plug = new SendEmailDirectActionPlug(emailrec, L.say("Purchase Receipt #1 From #2", new String[]{receiptJob.getTransactionCode(), lint.getAccountName()}), email);

            NiceDialogInteractionManager ops = new NiceDialogInteractionManager<>();
            ops.runProcessAndClose(plug, true);

        } else {
            System.out.println("Ignored...");
        }
    }



    private void publishToWebButtonActionPerformed(java.awt.event.ActionEvent evt) {
        // Syncs the sale online with an email receipt, but no admin receipt or SMS, started as a
        // UI event.
        SalesItemPostOnlineSyncCallPlug.SalesSyncOptions options = new SalesItemPostOnlineSyncCallPlug.SalesSyncOptions();
        options.setSendAdminReceipt(Boolean.FALSE);
        options.setSendReceiptEmail(Boolean.TRUE);
        options.setSendReceiptSMS(Boolean.FALSE);
        SalesItemPostOnlineSyncCallPlug plugsales = new SalesItemPostOnlineSyncCallPlug(lastSalesTransaction, options);
        UIContext.get().startEvent(plugsales);
    }

    private void tGrayThemeSimplePanel1MouseClicked(java.awt.event.MouseEvent evt) {
    }

    private void mmPayButtonActionPerformed(java.awt.event.ActionEvent evt) {

        loyaltyPointsValueField.setCashValue(0L);
        HarmonyActionExecutor action = new HarmonyActionExecutor<>();
        action.executeAction(mmPayAction);
    }

    private void bankCheckLodgeComboActionPerformed(java.awt.event.ActionEvent evt) {
    }

    private void posBankComboActionPerformed(java.awt.event.ActionEvent evt) {
    }

    private void currencyChoiceItemStateChanged(java.awt.event.ItemEvent itemevent) {

        Money newMoney = (Money) currencyChoice.getSelectedItem();
        Money money = UIContext.get().getSalesCurrency();
        // A foreign currency enables the forex field and pre-fills it with the unpaid balance in
        // that currency through getConvertInfo. The sales currency, or no selection, disables and
        // zeroes it.
        if (newMoney != null && newMoney != money) {
            totalForexValueField.setEnabled(true);
            long bal = salesInfo.getBalanceUnpaidWithChange();
            totalForexValueField.setText(getConvertInfo(bal));
        } else {
            totalForexValueField.setEnabled(false);
            totalForexValueField.setCashValue(0L);
        }
    }

    // Converts a balance held in minor units into the selected currency using its configured exchange rate.
    private String getConvertInfo(Long balanceAmount) {
        try {
            final Money newMoney = (Money) currencyChoice.getSelectedItem();
            Double rate = HADataBinder.getDouble(newMoney.getCcCode() + ".exchange.rates", 1.0);
            // A rate of 0 returns "0.00" before any division.
            if (rate == 0) {
                return "0.00";
            }


            DecimalFormat twoDForm = new DecimalFormat("#.##");


            // Balance divided by rate times 100, kept to two decimals, with trailing zeros dropped
            // by "#.##": 2625 at rate 2.5 gives "10.5".
            BigDecimal ddVal = new BigDecimal(balanceAmount).divide(new BigDecimal(rate).multiply(BigDecimal.valueOf(100)), 12, RoundingMode.HALF_EVEN);

            return twoDForm.format(ddVal.setScale(2, RoundingMode.HALF_UP));
        } catch (Exception numberFormatException) {
            Global.log(this, numberFormatException);
        }
        return "0.00";
    }

    private void currencyChoiceActionPerformed(java.awt.event.ActionEvent evt) {
        // The action event reuses the item handler, which does not read its argument.
        currencyChoiceItemStateChanged(null);

    }

    private void receiptButton1ActionPerformed(java.awt.event.ActionEvent evt) {
        PostSalesOuput pos = new PostSalesOuput(salesInfo);

        // Holders of SALES_can_reprint_receipt_after_sale print directly; others must first
        // authenticate for that role.
        if (UIContext.get().hasRole("SALES_can_reprint_receipt_after_sale")) {
            // After a post from this panel, the completion action's receipt job is printed again.
            // Before that, the receipt is rebuilt from prevSalesPayTracks, which the private
            // constructor always creates.
            if (sellitems != null) {
                sellitems.getReceiptJob().printReceipt();
            } else if (prevSalesPayTracks != null) {
                ReceiptPrintingJobInfo receiptJob = new ReceiptPrintingJobInfo(transactionNo, salesInfo.getOutgoingItemsList(), pos, salesTransactionDate, customer, prevSalesPayTracks);
                receiptJob.setStaff(cashierStaffAcc);
                receiptJob.printReceiptShowOptions();
            } else if (salesPaymentTrackList != null) {
                ReceiptPrintingJobInfo receiptJob = new ReceiptPrintingJobInfo(transactionNo, salesInfo.getOutgoingItemsList(), pos, salesTransactionDate, customer, salesPaymentTrackList);
                receiptJob.setStaff(cashierStaffAcc);
                receiptJob.printReceiptShowOptions();
            }

        } else {
            boolean ok = UIContext.get().authenticateBeforeContinue("Print another sales receipt", new String[]{"SALES_can_reprint_receipt_after_sale"});
            if (ok) {
                if (sellitems != null) {
                    sellitems.getReceiptJob().printReceipt();
                } else if (prevSalesPayTracks != null) {
                    ReceiptPrintingJobInfo receiptJob = new ReceiptPrintingJobInfo(transactionNo, salesInfo.getOutgoingItemsList(), pos, salesTransactionDate, customer, prevSalesPayTracks);
                    receiptJob.setStaff(cashierStaffAcc);
                    receiptJob.printReceiptShowOptions();
                } else if (salesPaymentTrackList != null) {
                    ReceiptPrintingJobInfo receiptJob = new ReceiptPrintingJobInfo(transactionNo, salesInfo.getOutgoingItemsList(), pos, salesTransactionDate, customer, salesPaymentTrackList);
                    receiptJob.setStaff(cashierStaffAcc);
                    receiptJob.printReceiptShowOptions();
                }
            } else {

                // A refused authentication only shows a message.
                NiceDialogInteractionManager.alertInfo("permission denied to reprint receipt");
            }


        }
    }

    private void fiveOffButtonActionPerformed(java.awt.event.ActionEvent evt) {
        // Preset bulk discount of 5 percent of the gross aggregate.
        giveBulkPromoDiscount(5f);
    }

    private void tenOffButtonActionPerformed(java.awt.event.ActionEvent evt) {
        // Preset bulk discount of 10 percent of the gross aggregate.
        giveBulkPromoDiscount(10f);
    }

    private void customOffButtonActionPerformed(java.awt.event.ActionEvent evt) {

        // The custom button uses the promo.bulk.discount setting truncated to a whole percent:
        // 12.5 gives 12.
        double promoDiscount = HADataBinder.getDouble("promo.bulk.discount", 50d);
        int promoPercent = (int) promoDiscount;
        giveBulkPromoDiscount(promoPercent);
    }

    private void jobAssignedToComboItemStateChanged(java.awt.event.ItemEvent itemevent) {

    }


    private void resetDiscountsButtonActionPerformed(java.awt.event.ActionEvent evt) {
        resetDiscounts();
    }

    private void changeGivenFieldFocusGained(java.awt.event.FocusEvent focusevent) {
        // Attached on focus gain and detached on focus loss, so only edits made while the field
        // has focus reach onCashInput.
        changeGivenField.setCashInputListener(this);
    }

    private void excessAsCreditCheckItemStateChanged(java.awt.event.ItemEvent itemevent) {
        // Wallet credit needs a real customer: for a staff customer the tick is undone with a
        // message.
        if (excessAsCreditCheck.isSelected() && getCustomer().isStaff(cashierStaffAcc) == true) {
            NiceDialogInteractionManager.alertInfo("Please Choose A Customer Acccount!");
            excessAsCreditCheck.setSelected(false);
        }
    }

    private void changeGivenFieldFocusLost(java.awt.event.FocusEvent focusevent) {
        changeGivenField.setCashInputListener(null);
    }

    private void confirmCheckActionPerformed(java.awt.event.ActionEvent evt) {
        // The sell button text follows the tick, with different wording for an invoice.
        if (confirmCheck.isSelected()) {
            sellButton1.requestFocus();
            sellButton1.requestFocusInWindow();
            if (invoice != null) {
                sellButton1.setText("Sell Invoice Now");
            } else {
                sellButton1.setText("Post Sales Now");

            }

        } else {
            sellButton1.setText("Confirm to Post Sales");
        }
    }

    private void salesAttendantComboItemStateChanged(java.awt.event.ItemEvent itemevent) {
    }

    private void discountValueFieldActionPerformed(java.awt.event.ActionEvent evt) {
        // In manual mode, Enter recomputes item discounts and refreshes the receipt table; balance
        // updates skip this.
        if (!updatingBalance && !autoComputeDiscountCheck.isSelected()) {
            salesInfo.updateDiscounts();
            model.updateMapOfOutGoingItems(salesInfo);
        }
    }

    private void autoComputeDiscountCheckItemStateChanged(java.awt.event.ItemEvent itemevent) {

    }

    private void discountValueFieldFocusLost(java.awt.event.FocusEvent focusevent) {
        // Same recomputation as Enter, run when focus leaves the discount field.
        if (!updatingBalance && !autoComputeDiscountCheck.isSelected()) {
            salesInfo.updateDiscounts();
            model.updateMapOfOutGoingItems(salesInfo);
        }
    }

    private void totalCashFieldActionPerformed(java.awt.event.ActionEvent evt) {
        // Enter in this field posts the sale.
        sellButton1ActionPerformed(evt);
    }

    private void totalCheckFieldActionPerformed(java.awt.event.ActionEvent evt) {
        sellButton1ActionPerformed(evt);
    }

    private void totalDebitCardFieldActionPerformed(java.awt.event.ActionEvent evt) {
        sellButton1ActionPerformed(evt);
    }

    private void resetDiscountsActionPerformed(java.awt.event.ActionEvent evt) {
        resetDiscounts();
    }

    private void giftCardLoadFieldActionPerformed(ActionEvent evt) {
        //load gift card with balance on it
        final String creditNoteCode = giftCardCodeField.getText();
        // Validity and balance are looked up on a new thread, away from the event thread.
        Runnable eun = new Runnable() {

            @Override
            public void run() {
                Boolean valid = new GiftCardOperations.CheckGiftCardValid(creditNoteCode).operate();
                if (valid) {
                    //Compute available balance
                    CustomerCreditOperation.CalculateCodeWalletBalanceOperation llbal =
                            new CustomerCreditOperation.CalculateCodeWalletBalanceOperation(creditNoteCode);
                    Long llbalval = llbal.operate();
                    System.out.println("balance: " + llbalval);

                    // Form changes are posted back to the event thread and applied only if the
                    // code field still holds the same code, so a code typed in the meantime does
                    // not receive the old balance.
                    if (llbalval > 0) {
                        final Long balance = llbalval;
                        SwingUtilities.invokeLater(new Runnable() {

                            @Override
                            public void run() {
                                if(!creditNoteCode.equals(giftCardCodeField.getText())) return;
                                // Excess is ticked as wallet credit, and the gift field is
                                // unlocked and filled with the full balance.
                                excessAsCreditCheck.setEnabled(true);
                                excessAsCreditCheck.setSelected(true);
                                giftCardField.setEditable(true);
                                giftCardField.setEnabled(true);
                                giftCardField.setCashValue(balance);
                            }
                        });
                    } else {
                        // A used-up code only shows a message; an invalid code does the same
                        // below.
                        NiceDialogInteractionManager.alertInfo(L.say("Gift card used up", ""));
                    }
                } else {
                    NiceDialogInteractionManager.alertInfo(L.say("Invalid gift card", ""));
                }
            }
        };
        new Thread(eun).start();
    }

    private void unconfirmedPaymentsComboItemStateChanged(ItemEvent evt) {
        // Selecting an unconfirmed payment unlocks the confirm box and shows that track's current
        // state.
        this.paymentConfirmCheck.setEnabled(true);
        PaymentTrack ptrack = (PaymentTrack) unconfirmedPaymentsCombo.getSelectedItem();
        paymentConfirmCheck.setSelected(ptrack.isConfirmed());
    }

    private void paymentConfirmCheckActionPerformed(ActionEvent evt) {
        PaymentTrack ptrack = (PaymentTrack) unconfirmedPaymentsCombo.getSelectedItem();
        // Changes the confirmed flag on the selected track object itself.
        ptrack.setConfirmed(paymentConfirmCheck.isSelected());
    }

    private void customerVisitRegionComboItemStateChanged(ItemEvent evt) {
        // A region change is saved to the customer right away, not at posting.
        Object lga = customerVisitRegionCombo.getSelectedItem();
        if (lga != null) {
            customer.setLgaArea(lga.toString());
            new DefaultUpdateDataOperation(customer).operate();
        }
    }

    private void customDiscountOneButtonActionPerformed(ActionEvent evt) {
    }

    private void customDiscountTwoButtonActionPerformed(ActionEvent evt) {
    }

    private void clearAllCustomDiscounButtonActionPerformed(ActionEvent evt) {
    }

    private void salesChannelComboActionPerformed(ActionEvent evt) {
    }

    private void jobStatusComboActionPerformed(ActionEvent evt) {
    }

    private void walletPOSPayComboActionPerformed(ActionEvent evt) {
    }

    private void customDiscountRateButtonActionPerformed(ActionEvent evt) {
        SimpleDecimalNumberInputField askrate = new SimpleDecimalNumberInputField();
        askrate.setQuestion(L.say("Set Custom Discount Rate", ""));
        NiceDialogInteractionManager ops = new NiceDialogInteractionManager();

        // Custom Rate asks for a percentage; cancelling leaves the discount unchanged.
        Double rate = (Double) ops.takeInputBeforeContinue(askrate, 300, 180);
        if (rate != null) {
            giveBulkPromoDiscount(rate.floatValue());
        }
    }

    private void salutationComboActionPerformed(ActionEvent evt) {
    }

    private void countryComboItemStateChanged(ItemEvent evt) {
        // A country change reloads the state list for that country.
        UIContext.get().startEvent(new GeoLoaderDataPlug(countryCombo.getSelectedItem().toString(), stateCombo));
    }

    private void stateComboItemStateChanged(ItemEvent evt) {
        // A state change reloads the area list for that state.
        UIContext.get().startEvent(new SubGeoLoaderDataPlug((GeoRegionData)stateCombo.getSelectedItem(), areaCombo));
    }

    private final class UpdateForexSettings extends HAExtendedUIPluginAction {

        public UpdateForexSettings() {
            super("", "more16.png");
            setIconRes("more16.png");
        }

        @Override
        public void performAction(NiceDialogInteractionManager ops) {
            // Shows the FX settings panel, then zeroes the forex field so an amount converted at
            // the old rate is not kept.
            FXSalesSettingsPanel fxpanel = new FXSalesSettingsPanel();
            ops.viewDataBeforeContinue(fxpanel, 358, 400, true);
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

    /**
     * Zeroes and re-enables the per-method fields. The panel is detached as listener while the
     * values are zeroed and attached again afterwards, including on changeGivenField. The gift
     * card field stays disabled until Load Card.
     */
    private void resetDirectEnablePaymentInputs() {
        //reset textfields values
        totalCashField.setCashInputListener(null);
        totalCheckField.setCashInputListener(null);
        totalDebitCardField.setCashInputListener(null);
        loyaltyPointsValueField.setCashInputListener(null);
        giftCardField.setCashInputListener(null);
        totalCustomerCreditField.setCashInputListener(null);
        totalForexValueField.setCashInputListener(null);
        changeGivenField.setCashInputListener(null);

        totalCashField.setCashValue(0L);
        totalCheckField.setCashValue(0L);
        totalForexValueField.setCashValue(0L);
        totalDebitCardField.setCashValue(0L);
        loyaltyPointsValueField.setCashValue(0L);
        giftCardField.setCashValue(0L);
        totalCustomerCreditField.setCashValue(0L);
        changeGivenField.setCashValue(0L);

        totalCashField.setCashInputListener(this);
        totalCheckField.setCashInputListener(this);
        totalForexValueField.setCashInputListener(this);
        totalDebitCardField.setCashInputListener(this);
        loyaltyPointsValueField.setCashInputListener(this);
        giftCardField.setCashInputListener(this);
        totalCustomerCreditField.setCashInputListener(this);
        changeGivenField.setCashInputListener(this);

        //Enable textfields
        totalCashField.setEnabled(true);
        totalCheckField.setEnabled(true);
        totalForexValueField.setEnabled(true);
        totalDebitCardField.setEnabled(true);
        loyaltyPointsValueField.setEnabled(true);
        giftCardField.setEnabled(false);
        changeGivenField.setEnabled(true);
        totalCustomerCreditField.setEnabled(true);
    }

    /**
     * Zeroes and locks the per-method fields in the same detach, zero and attach order. It is used
     * when pad tracks take over and when the form is locked.
     */
    private void resetDirectDisablePaymentInputs() {
        //reset textfields values
        totalCashField.setCashInputListener(null);
        totalCheckField.setCashInputListener(null);
        giftCardField.setCashInputListener(null);
        totalDebitCardField.setCashInputListener(null);
        loyaltyPointsValueField.setCashInputListener(null);
        totalCustomerCreditField.setCashInputListener(null);
        totalCustomerCreditField.setCashInputListener(null);
        changeGivenField.setCashInputListener(null);

        totalCashField.setCashValue(0L);
        totalCheckField.setCashValue(0L);
        giftCardField.setCashValue(0L);
        totalDebitCardField.setCashValue(0L);
        loyaltyPointsValueField.setCashValue(0L);
        totalCustomerCreditField.setCashValue(0L);
        totalForexValueField.setCashValue(0L);
        changeGivenField.setCashValue(0L);

        totalCashField.setCashInputListener(this);
        totalCheckField.setCashInputListener(this);
        totalDebitCardField.setCashInputListener(this);
        loyaltyPointsValueField.setCashInputListener(this);
        giftCardField.setCashInputListener(this);
        totalCustomerCreditField.setCashInputListener(this);
        totalForexValueField.setCashInputListener(this);
        changeGivenField.setCashInputListener(this);

        //Disable textfields
        totalCashField.setEnabled(false);
        totalCheckField.setEnabled(false);
        totalDebitCardField.setEnabled(false);
        loyaltyPointsValueField.setEnabled(false);
        totalCustomerCreditField.setEnabled(false);
        totalForexValueField.setEnabled(false);

        changeGivenField.setEnabled(false);
    }

    @Override
    public void onPaymentTrackInfo(PaymentMethod method, List<PaymentTrack> tracks) {
        // Typed amounts are zeroed and locked: once a pad reports, totals come from tracks.
        resetDirectDisablePaymentInputs();
        // Tracks of this exact method are removed from the posting list before the new set is
        // added, so a second report replaces the first instead of duplicating it.
        List<PaymentTrack> toRemove = new ArrayList<PaymentTrack>();
        for (PaymentTrack pTrack : salesPaymentTrackList) {
            if (pTrack.getPaymentType() == method) {
                toRemove.add(pTrack);
            }
        }

        if (!toRemove.isEmpty()) {
            salesPaymentTrackList.removeAll(toRemove);
            computeTracks();
        }

        // Each case replaces the method's list and appends it to the posting list. The
        // mobile-money cases share one list. Methods without a case end with their old tracks
        // removed and nothing added.
        switch (method) {
            case ETRANSFER:
                checkPayTracks.clear();
                checkPayTracks.addAll(tracks);
                salesPaymentTrackList.addAll(checkPayTracks);
                break;
            case ECARD:
                eCardPayTracks.clear();
                eCardPayTracks.addAll(tracks);
                salesPaymentTrackList.addAll(eCardPayTracks);
                break;
            case GIFT_CARD:
                giftCardTracks.clear();
                giftCardTracks.addAll(tracks);
                salesPaymentTrackList.addAll(giftCardTracks);
                break;
            case MM:
            case OPAY:
            case MONEYPOINT:
            case FAIRMONEY:
            case KUDA:
            case PIGGYVEST:
                mmPayTracks.clear();
                mmPayTracks.addAll(tracks);
                salesPaymentTrackList.addAll(mmPayTracks);
                break;
            case CASH:
                cashPayTracks.clear();
                cashPayTracks.addAll(tracks);
                // Cash and credit remember their first track, so a report for those two methods
                // needs a non-empty list; get(0) on an empty one throws.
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
                Global.log(this, "Tracks 5: " + tracks);
                customerCreditTrack = tracks.get(0);
                salesPaymentTrackList.addAll(creditPayTracks);
                break;

        }
        // Redraws the payment summary and sets the received amount from the new totals.
        computeTracks();
    }

    @Override
    public List<PaymentTrack> getPreviousTracksForMethod(PaymentMethod method) {
        // Returns the live list for the method, created on first request, so a pad edits the same
        // list it later reports back. Cash and credit first put back their remembered single track
        // if it is missing. Other methods get a new empty list that is not kept.
        switch (method) {
            case ETRANSFER:
                if (checkPayTracks == null) {
                    checkPayTracks = new ArrayList<PaymentTrack>();
                }
                return checkPayTracks;
            case ECARD:
                if (eCardPayTracks == null) {
                    eCardPayTracks = new ArrayList<PaymentTrack>();
                }
                return eCardPayTracks;
            case GIFT_CARD:
                if (giftCardTracks == null) {
                    giftCardTracks = new ArrayList<PaymentTrack>();
                }
                return giftCardTracks;
            case MM:
            case OPAY:
            case MONEYPOINT:
            case FAIRMONEY:
            case KUDA:
            case PIGGYVEST:
                if (mmPayTracks == null) {
                    mmPayTracks = new ArrayList<PaymentTrack>();
                }
                return mmPayTracks;
            case CASH:
                if (cashPayTracks == null) {
                    cashPayTracks = new ArrayList<PaymentTrack>();
                }
                if (cashPayTrack != null && !cashPayTracks.contains(cashPayTrack)) {
                    cashPayTracks.add(cashPayTrack);
                }
                return cashPayTracks;
            case FOREX:
                if (forexPayTracks == null) {
                    forexPayTracks = new ArrayList<PaymentTrack>();
                }
                return forexPayTracks;
            case BANK_CHECK_REFUND:
                if (returnCheckTracks == null) {
                    returnCheckTracks = new ArrayList<PaymentTrack>();
                }
                return returnCheckTracks;
            case RETURN_CASH:
                if (returnCashTracks == null) {
                    returnCashTracks = new ArrayList<PaymentTrack>();
                }
                return returnCashTracks;
            case CREDIT:
                if (creditPayTracks == null) {
                    creditPayTracks = new ArrayList<PaymentTrack>();
                }
                if (customerCreditTrack != null && !creditPayTracks.contains(customerCreditTrack)) {
                    creditPayTracks.add(customerCreditTrack);
                }
                return creditPayTracks;
        }
        return new ArrayList<PaymentTrack>();
    }

    public Long getTotalAmountPaidForPaymentMethod(PaymentMethod method) {

        long totalAmountTracked = 0L;
        // Transfer and refund tracks count only when confirmed. Card, gift card, mobile, cash and
        // forex count every track. Credit takes only the remembered customerCreditTrack. For
        // example, transfers of 3000 confirmed and 2000 unconfirmed total 3000.
        switch (method) {
            case ETRANSFER:
                if (checkPayTracks != null) {
                    for (PaymentTrack t1 : checkPayTracks) {
                        if (t1.isConfirmed()) {
                            totalAmountTracked += t1.getAmountValid();
                        }
                    }
                }
                break;
            case ECARD:
                if (eCardPayTracks != null) {
                    for (PaymentTrack t1 : eCardPayTracks) {
                        totalAmountTracked += t1.getAmountValid();
                    }
                }
                break;
            case GIFT_CARD:
                if (giftCardTracks != null) {
                    for (PaymentTrack t1 : giftCardTracks) {
                        totalAmountTracked += t1.getAmountValid();
                    }
                }
                break;
            case MM:
            case OPAY:
            case MONEYPOINT:
            case FAIRMONEY:
            case KUDA:
            case PIGGYVEST:
                if (mmPayTracks != null) {
                    for (PaymentTrack t1 : mmPayTracks) {
                        totalAmountTracked += t1.getAmountValid();
                    }
                }
                break;
            case RETURN_CASH:
                if (returnCashTracks != null) {
                    for (PaymentTrack t1 : returnCashTracks) {
                        //For now only confirmed tracks are allowed
                        if (t1.isConfirmed()) {
                            totalAmountTracked += t1.getAmountValid();
                        }
                    }
                }
                break;
            case CASH:
                if (cashPayTracks != null) {
                    for (PaymentTrack t1 : cashPayTracks) {
                        totalAmountTracked += t1.getAmountValid();
                    }
                }
                break;
            case FOREX:
                if (forexPayTracks != null) {
                    for (PaymentTrack t1 : forexPayTracks) {
                        totalAmountTracked += t1.getAmountValid();
                    }
                }
                break;
            case CREDIT:
                if (customerCreditTrack != null) {
                    totalAmountTracked = customerCreditTrack.getAmountValid();
                }
                break;
            case BANK_CHECK_REFUND:
                if (returnCheckTracks != null) {
                    for (PaymentTrack t1 : returnCheckTracks) {
                        //For now only confirmed tracks are allowed
                        if (t1.isConfirmed()) {
                            totalAmountTracked += t1.getAmountValid();
                        }
                    }
                }
                break;
        }
        return totalAmountTracked;
    }

    private void computeTracks() {
        // Keeps the received field locked while recomputing.
        paymentValueField.setEnabled(false);
        newlyReceivedAmount = 0L;
        summModel = new DataSummingLayoutModel();
        PaymentMethod[] method = PaymentMethod.values();
        // Walks every PaymentMethod value and keeps those with a non-zero total. Negative totals
        // are added too and get a row.
        for (PaymentMethod method1 : method) {
            long amountValidForTrack = getTotalAmountPaidForPaymentMethod(method1);
            System.out.println("PaymentMethod: " + method1 + ", - " + amountValidForTrack);
            if (amountValidForTrack > 0L || amountValidForTrack < 0L) {
                newlyReceivedAmount += amountValidForTrack;
                summModel.addLabelInfo(method1.getTypeName(), amountValidForTrack);
                // Each non-zero method sets the receipt comment to "<method> Payment Confirmed".
                model.setComments(method1 + " Payment Confirmed");
            }
        }
        // The table is reset and rebuilt on the new summModel.
        paymentTrackTable.resetConfigure();
        paymentTrackTable.configureTable(false, true, summModel);
        // Only a positive total is written to the field and salesInfo. A zero total leaves both as
        // they were.
        if (newlyReceivedAmount > 0L) {
            paymentValueField.setCashValue(newlyReceivedAmount);
            salesInfo.setAmountReceived(newlyReceivedAmount);
        }
    }

    @Override
    public void onNameAdded(String name) {
        // Customer-selection callbacks forward the name, the mobile number and the customer to the
        // receipt model.
        model.setName(name);
    }

    @Override
    public void onMobileAdded(String mobile) {
        model.setMobile(mobile);
    }

    @Override
    public void onCustomerChanged(Customer c) {
        // Replaces the panel's customer without redrawing the customer labels.
        this.customer = c;
        model.setCustomer(c);
    }

    public static final class ReceiptPrintingAction{}

    @Override
    public void onSalesSuccessful(TransactionType salesObject, PostSalesOuput nFeedback, String transactId, Date transactionTime, Long amountReceived) {
        // Stores the feedback for getPostSalesFeedback and PrintReceipt.
        postFeedback = nFeedback.getFeedback();
        System.out.println("Sales Feedback: " + postFeedback);
        switch (postFeedback) {
            // Access denial and error untick the confirmation and re-enable the sell button for a
            // retry.
            case ACCESS_DENIAL:
                confirmCheck.setSelected(false);
                sellButton1.setEnabled(true);
                salesSuccessful = false;
                break;
            case ERROR:
                confirmCheck.setSelected(false);
                sellButton1.setEnabled(true);
                salesSuccessful = false;
                break;
            // RESET unticks the confirmation but leaves the sell button as it is.
            case RESET:
                confirmCheck.setSelected(false);
                salesSuccessful = false;
                break;
            case SUCCESS:
                // SUCCESS keeps the posted sale for receipts and publishing, locks the form with
                // the amounts left visible and refreshes the wallet figures. The message says new
                // sale or update according to previousReceivedAmount.
                lastSalesTransaction = nFeedback.getSales();
                salesSuccessful = true;
                disableAfterSalesWithoutFields();
                showCustomerInfo(this.customer);
                NiceDialogInteractionManager.alertInfo(previousReceivedAmount == 0L
                        ? "Transaction Successfully Posted" : "Sales Update Posted Successfully");
                break;
        }
    }
   
}
