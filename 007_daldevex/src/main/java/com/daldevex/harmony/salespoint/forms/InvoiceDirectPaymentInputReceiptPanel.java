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

/**
 * Payment and receipt panel for a sale. It serves a new sale, a reopened sale, a single cheque
 * confirmation and an invoice payment. Each public constructor below delegates to the private one,
 * then adjusts which controls are visible or enabled.
 */
public class InvoiceDirectPaymentInputReceiptPanel extends Theme_282828_HarmonyPanel implements PaymentFeedbackHelper,
        DataViewingComponent, CustomerSelectionListener, ActionListener, PaymentInformationListener,
        FadeDecimalTextField.CashInputFieldListener, PostSalesListener
{

    private List<PaymentTrack> salesPaymentTrackList;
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
    private PlainWhiteEditableTablePanel invoiceRefTableView;
    private JLabel lastDateLabel;   
    private FadeTextField lastnameField;
    private FadeTextField mobileNoInputField;
    private JButton paymentBackDateButton;    
    private PlainWhiteEditableTablePanel paymentTrackTable;
    private FadeDecimalTextField paymentValueField;
    private JButton postAsAnotherButton;
    private JLabel postingStaffLabel;
    private JButton receiptButton1;
    private JButton redoButton;
    private JButton resetDiscountsButton;
    private JComboBox salesAttendantCombo;    
    private JButton salesDateButton;    
    private JComboBox salutationCombo;
    private JButton sellButton1;
    private PlainWhiteEditableTablePanel shippingDetailsTable;
    private JComboBox stateCombo;
    private JButton tenOffButton;
    private JToolBar toolkitpadbar;
    private JComboBox unconfirmedPaymentsCombo;    
    private Customer customer;    
    private static final long serialVersionUID = -4386493858264045276L;
    private boolean showHeader;
    private boolean useTagIcon;
    private ReceiptTableModel model;
    private GenericInventoryTableModel tmodel;
    private Long totalSalesAmountRecievable;
    private Long totalSalesDiscount;
    private Long newlyReceivedAmount;
    private UserKeys cashierStaffAcc;
    private UserKeys attendedByStaffAcc;
    private Long previousReceivedAmount;
    private boolean updatingBalance;
    /**
     * Final, and created empty in the private constructor, so reopening constructors can only add
     * to it.
     */
    private final List<PaymentTrack> prevSalesPayTracks;
    private DataSummingLayoutModel summModel;
    private UnconfirmedPaymentsForSaleComboModel unconfPayModel;
    private CustomerInvoice invoice;
    private PostSalesListener postListener;
    private StoreCell defStore;
    private Date salesTransactionDate;
    private String transactionNo;    
    private long totalDiscount;
	private CashPaymentAction cashPayAction;
	private CheckPaymentAction checkPayAction;
	private ECardPaymentTrackAction ecardPayAction;
	private CustomerCreditPaymentAction creditPayAction;
	private MobilePaymentTrackAction mmPayAction;
	private CashPaymentAction.ForexPaymentAction forexPayAction;
	private CustomerBalanceSalesListModel sModel;    
    private Font labelfont;
    private boolean ignoreRenderer;
    private Window parentUI;    
    private final FinalSalesBean salesInfo;
    private SalesPostFeedback postFeedback;
    private Sales lastSalesTransaction;
    private SalesCompletionTransactionWrapperAction sellitems;
    private boolean dateUpdated;


    public InvoiceDirectPaymentInputReceiptPanel()
    {   
        this(true);
    }
   
    /**
     * The header flag is not passed on. This builds an empty sale with no items, an empty
     * transaction number, a new Customer and the current date.
     */
    public InvoiceDirectPaymentInputReceiptPanel(boolean header)
    {   
    	this(new HashMap(),"",new Customer(),new Date());
    }
    
    
    
    
    /*
       Rebuilds the panel for an existing sale, loading its earlier payments,
       shipping details and, when given, the invoice payments.
    */
    public InvoiceDirectPaymentInputReceiptPanel(Map<Long,SalesPackBean> salesItemsMapFromGUI,Sales previous,Customer c,List<PaymentTrack> prevPayTracks,
    		CustomerInvoice invoice,List<PaymentTrack> newTracks)
    {
    	
		// Passing the existing sale seeds previousReceivedAmount from its total paid. That value
		// is later replaced by the sum of confirmed tracks.
		this(salesItemsMapFromGUI,previous.getCartNumber(),c,new Date(),previous);
		giveDiscountButton.setVisible(false);
		discountValueField.setVisible(false);
		giftCardCodeField.setVisible(false);
		couponLabel.setVisible(false);
		chooseCustomerButton.setEnabled(false);
		redoButton.setEnabled(false);
    	this.updatingBalance=Boolean.TRUE;
    	customDiscountRateButton.setVisible(false);
    	lastDateLabel.setVisible(true);
		lastDateLabel.setText("Last Transaction Date: "+ previous.getSalesTime());
		sellButton1.setText(L.say("Post Update",""));
		redoButton.setVisible(false);
		cancelSalesButton.setText("Close");
		this.prevSalesPayTracks.addAll(prevPayTracks);
		System.out.println("Previous Tracks: "+prevPayTracks);
		
		// A zero balance means nothing is left to collect, so all payment inputs are hidden. A
		// sale with a balance stays editable only for users with the posting role.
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
		cashierStaffAcc = (UserKeys) new LoadUserWhoMadeSaleOperation(previous).operate();
		attendedByStaffAcc=(UserKeys) new LoadUserWhoAttendedSalesOperation(previous).operate();
		// If no attendant was recorded, the cashier is shown instead.
		if(attendedByStaffAcc!=null)
		{
			salesAttendantCombo.setSelectedItem(attendedByStaffAcc);
		}else
		{
			salesAttendantCombo.setSelectedItem(cashierStaffAcc);
		}
		salesAttendantCombo.setEnabled(false);
		
		SalesShippingInfo ship= (SalesShippingInfo) new LoadShippingInfoForSalesOperation(previous).operate();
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
			shippingDetailsTable.configureTable(false, true, blay);
		}else
		{
			deliveryAddressArea.setText(c.getContactAddress());
		}
		
		receiptButton1.setEnabled(true);

		computeTracks();
		int i=1;
		// Reset so the received amount counts confirmed tracks only, not the sale's stored total
		// paid.
		previousReceivedAmount=0L;
		unconfPayModel=new UnconfirmedPaymentsForSaleComboModel(previous);
		unconfirmedPaymentsCombo.setModel(unconfPayModel);
		for (PaymentTrack track : prevPayTracks) 
		{
			Global.log(this,"Adding payments..."+track);
			// Zero-valued tracks are neither counted nor listed, and they do not use up a row
			// number. Confirmed tracks are summed and shown as "n: type". Unconfirmed tracks are
			// shown as "n! type" with 0. Example: a confirmed 5000 and an unconfirmed 2000 give
			// previousReceivedAmount 5000, with rows "1: ..." 5000 and "2! ..." 0.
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
		summModel.fireTableDataChanged();	
		
		// Must be set before the model and components are refreshed, so the balance uses the
		// recomputed amount.
		salesInfo.setTotalAmountFromPreviousSales(previousReceivedAmount);
		model.updateMapOfOutGoingItems(salesInfo);
		model.updateTracks(prevPayTracks);
		updateSalesInformationComponents(salesInfo);
		this.invoice = invoice;
		// The invoice is null when called from the four-argument constructor. In that case no
		// invoice rows are added.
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
    	// Uses no invoice and an empty list of new tracks. The attendant is set only when one
    	// exists, because the delegated constructor has already fallen back to the cashier.
    	this(salesItemsMapFromGUI,previous,c,prevPayTracks,null, new ArrayList());
    	customDiscountRateButton.setVisible(false);
    	lastDateLabel.setVisible(true);
		cashierStaffAcc = (UserKeys) new LoadUserWhoMadeSaleOperation(previous).operate();
		attendedByStaffAcc=(UserKeys) new LoadUserWhoAttendedSalesOperation(previous).operate();
		if(attendedByStaffAcc!=null)
		{
			
			salesAttendantCombo.setSelectedItem(attendedByStaffAcc);
		}
		salesAttendantCombo.setEnabled(false);	
		postingStaffLabel.setText(L.say("Cashier: #1", cashierStaffAcc.getFullname()));
		lastDateLabel.setText("Sales Occurred on: "+CommonDateUtils.formatDate4xLong(previous.getSalesTime()));
		sellButton1.setText(L.say("Post Update",""));
		redoButton.setVisible(false);
		cancelSalesButton.setText("Close");
    }

    
    /*
     * Adds a single cheque payment track to an existing sale and marks it confirmed. */
    
    public InvoiceDirectPaymentInputReceiptPanel(Map<Long,SalesPackBean> salesItemsMapFromGUI,Sales previous,Customer c,PaymentTrack checkTrack)
    {
		this(salesItemsMapFromGUI,previous.getCartNumber(),c,new Date(),previous); 
		giveDiscountButton.setVisible(false);
		discountValueField.setVisible(false);
		giftCardCodeField.setVisible(false);
		couponLabel.setVisible(false);
    	updatingBalance=Boolean.TRUE;
    	paymentBackDateButton.setEnabled(true);
		salesDateButton.setEnabled(false);
		chooseCustomerButton.setEnabled(false);
		giftCardCodeField.setEnabled(false);	
    	customDiscountRateButton.setVisible(false);
		
    	if(previous.getBalance()==0)
    	{			
    		sellButton1.setEnabled(false);
			toolkitpadbar.setVisible(false);
			disableAfterSales();
			paymentValueField.setVisible(false);
			amountReceivedLabel.setVisible(false);
			allPaidButton.setEnabled(false);
			amountReceivedLabel.setText(L.say("Added Payment",""));
			// Only a track that was not yet confirmed adds its amount to the payment field.
			// Reopening an already confirmed track adds 0.
			Long nPay=new Long(0);
			if(!checkTrack.isConfirmed())
			{
				nPay=checkTrack.getAmountValid();
			}
			paymentValueField.setCashValue(nPay);
			// The track is confirmed only after its earlier state has been read above. Doing this
			// first would always give 0.
			checkTrack.setConfirmed(true);
			checkTrack.setWaitForValidity(false);
			// Added before computeTracks so the new payment is included in the totals.
			salesPaymentTrackList.add(checkTrack);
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
			if(!UIContext.get().hasRole("MANAGER_can_access_post_balance"))
			{   
			  disableAfterSales();
			}
		}
		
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
    
    
    /**
     * Lists the invoice reference and one cash row per track, numbered from 1. A closed invoice
     * disables further posting. The table is configured after all rows are added.
     */
    private void postInvoicePayments(CustomerInvoice invoice,List<PaymentTrack> invoiceTracks)
    {      
        invoiceRefTableView.addString("Invoice No", invoice.getInvoiceReference());
        int payIndex=0;
        for (PaymentTrack paymentTrack : invoiceTracks) 
        {
            payIndex++;
            List<PaymentTrack> tt =new ArrayList<PaymentTrack>();
            tt.add(paymentTrack);
            
            invoiceRefTableView.addCash("Payment "+payIndex, paymentTrack.getAmountValid());
        }
        if(invoice.getInvoiceClosed())
        {
            disableAfterSales();
        }
        invoiceRefTableView.configureTable();
    }

    
    
    /**
     * Invoice payment mode. Date and customer are fixed, and the cashier becomes the staff member
     * linked to the invoice. That name also appears in the confirmation text.
     */
    public InvoiceDirectPaymentInputReceiptPanel(Map<Long,SalesPackBean> salesItemsMapFromGUI,String transactionNo,
             Customer c,Date transDate,CustomerInvoice invoice,List<PaymentTrack> invoiceTracks)
    {
        
        this(salesItemsMapFromGUI,transactionNo,c,transDate);        
        this.invoice=invoice;
        dateUpdated=true;
        salesDateButton.setEnabled(false);
        chooseCustomerButton.setEnabled(false);
        postAsAnotherButton.setEnabled(false);
        paymentBackDateButton.setEnabled(true);
        redoButton.setEnabled(false);
        redoButton.setEnabled(false);
        // Replaces the current user loaded in the private constructor.
        cashierStaffAcc=(UserKeys) new LoadStaffForInvoiceOperation(invoice.getId()).operate();
        confirmCheck.setText("<html>Everything is in order. I,"+cashierStaffAcc.getFullname()+", have received payments as stated</html>");       
        postInvoicePayments(invoice,invoiceTracks);
       
    }
 
    
    
   
    /**
     * A new, empty Sales object is passed, so the previously received amount comes from that
     * object's total paid.
     */
    public InvoiceDirectPaymentInputReceiptPanel(Map<Long,SalesPackBean> salesItemsMapFromGUI,String transactionNo,
             Customer c,Date transDate)
    {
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
        // Both the sale bean and the receipt model start from this amount.
        previousReceivedAmount=salesObj.getTotalAmountPaid();
		// Only the map values are kept, in the map's iteration order. The ids are dropped.
		List<SalesPackBean> mapOfOutgoingCartItems = new LinkedList<SalesPackBean>();  
		mapOfOutgoingCartItems.addAll(salesItemsMapFromGUI.values());

		Global.log(this,"mapOfOutgoingCartItems: "+mapOfOutgoingCartItems);
        this.showHeader=false;
        this.cashierStaffAcc=UIContext.get().loadCurrentUser();
        prevSalesPayTracks=new ArrayList<PaymentTrack>();
        this.salesPaymentTrackList=new ArrayList<PaymentTrack>();
        giftCardTracks=new ArrayList<PaymentTrack>();
        
        // The customer is reloaded by the given customer's id. The passed object itself is not
        // stored.
        this.customer = (Customer) new DefaultLoadByIdentityOperation(cc.getId(),Customer.class).operate();
        salesInfo =new FinalSalesBean(mapOfOutgoingCartItems, newlyReceivedAmount);
		salesInfo.setTotalAmountFromPreviousSales(previousReceivedAmount);
		model = new ReceiptTableModel(salesItemsMapFromGUI,transactionNo, customer,transDate,previousReceivedAmount);
		model.updateMapOfOutGoingItems(salesInfo);
		
		initComponents();		
		// Sum of each item's total discount, for example items with 300 and 200 give 500. An empty
		// cart gives 0.
		this.totalDiscount=mapOfOutgoingCartItems.stream().mapToLong(p -> p.getTotalDiscount()).sum(); 
	  	
    }
    
    
    /**
     * A null customer clears the stored customer and disables the email, mobile and salutation
     * inputs. The name and address fields keep whatever text they already had.
     */
    public void setCustomerX(Customer currentCustomer) 
    {
		customer=currentCustomer;
        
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
    		emailInputField.setEnabled(false);
        	mobileNoInputField.setEnabled(false);
        	salutationCombo.setEnabled(false);
    	}
	}
    
   
    /**
     * Only the preset, custom and reset discount buttons are disabled. The discount value field
     * and the give-discount button are left as they are.
     */
    private void disableAllDiscountTriggers() 
    {   
        fiveOffButton.setEnabled(false);             
        tenOffButton.setEnabled(false);
        customOffButton.setEnabled(false);
        resetDiscountsButton.setEnabled(false);  
    }
   
}
