/*
 * Builds the invoice-header record sent for sync under the cloud name ShopInvoice, in one of two
 * forms. The first constructor loads the invoice's customer and totals the sales packs through
 * three separate operations. The second, used when an invoice is being deleted, sets the amounts
 * to zero and the customer and staff fields to empty strings, and copies the rest from the
 * invoice. Both read the sales currency from the shared UIContext, so that context must hold a
 * sales currency before either runs. The getters expose only part of the fields, but the Gson
 * output of toString covers all of them.
 */
package com.daldevex.harmony.processplugs.automanager.wrappers;

import com.daldevex.data.utils.CommonRandomNoUtils;
import com.daldevex.harmony.HarmonySyncAPIConnector;
import com.daldevex.harmony.UIContext;
import com.daldevex.salespoint.entities.Customer;
import com.daldevex.salespoint.entities.CustomerInvoice;
import com.daldevex.salespoint.entities.UserKeys;
import com.daldevex.salespoint.operations.invoicing.InvoiceOperations;
import com.daldevex.spikeservice.connect.SpikeResponseMap;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.util.Date;

/**
 * This class can be used to support various types of invoicing data.
 *
 */
public class InvoiceInfoWrapper implements DataWrapper{
	
	/**
	 * Store id and invoice reference are joined by a hyphen, so S1 and INV7 give S1-INV7. Both
	 * constructors build it the same way, so a deletion record carries the same key as the full
	 * record for that invoice.
	 */
	private final String webId;
	private final Long invoiceAmount;
	private final Long totalDiscounts;
	private final String customerId;
	private final String customerName;
	private final String customerMobile;
	private final String customerEmail;
	private final String invoiceId;
	private final Date invoiceDate;
	private final String invoiceDump;
	private final String bankAccountNo;
	private final String bankName;
	private final String bankAccountName;
	private final Boolean treated ;
	private final String storeId ;
	private final String staffId;
	private Boolean vatIncluded;
	private Boolean vatExempt;
	private final Long invoiceVat;
	private final Long invoiceSubTotal;
	private Date dueDate;
	private final Date closedDate;
	
	/**
	 * These gateway and status fields, like the other non-final fields below, have no setter or
	 * getter in this class. The constructors set them, and within this class only the Gson
	 * reflection in toString reads them.
	 */
	private String invoiceStatus;
	private String paymentReferenceId;
	private String paymentGatewayUrl;
	private String paymentStatus;
	private String paymentGatewayRef;
	private String paymentGateway;
	private String paymentGatewayBankId;
	
	
	private Double totalQuantity;
	private Integer lineItems;
	
	private Boolean approved;
	private String staffName;
	private Date paymentTime;
	private String closeByStaffId;	
	private Date approvalDate;	
	private String approveByStaffId;		
	private String harmonyLicenseCode ;	
	private String publicTrackingId ;
	private String channel;
	private String currency;
	private Boolean emailPosted;

	
	public InvoiceInfoWrapper(CustomerInvoice invoice, String storeId, UserKeys ukey) {
		super();
		
		
		this.storeId = storeId;
		// The result is a Customer, and its getters are called without a null check.
		Customer customer = (new InvoiceOperations.LoadCustomerForInvoiceOperation(invoice).operate());
		dueDate = invoice.getInvoiceDueDate();
		webId = storeId + "-" + invoice.getInvoiceReference();
		// Subtotal, VAT and total come from three separate sums over the invoice's sales packs
		// rather than from fields on the invoice. They reflect the packs as they stand when the
		// wrapper is built.
		invoiceSubTotal = (new InvoiceOperations.SumSalesPackForInvoiceOperation(invoice).operate());
		invoiceVat = (new InvoiceOperations.SumSalesPackVATForInvoiceOperation(invoice).operate());
		invoiceAmount = (new InvoiceOperations.SumSalesPackTotalForInvoiceOperation(invoice).operate());
		// Discounts, by contrast, come straight from the invoice's own total.
		totalDiscounts = invoice.getTotalDiscount();
		customerId = customer.getOmniChannelId();
		invoiceId = invoice.getInvoiceReference();
		invoiceDate = invoice.getInvoiceTime();
		invoiceDump = invoice.getInvoiceData();
		customerEmail = customer.getEmailAddress();
		customerMobile = customer.getMobilePhone();
		// ukey must be non-null here, because its staff id and full name are read without a check.
		// PaymentInfoWrapper, by contrast, accepts a null key.
		staffId = ukey.getStaffId();
		customerName = customer.getCustomerName();
		bankAccountNo = invoice.getBankAccountNo();
		bankAccountName = invoice.getBankAccountName() ;
		bankName = invoice.getBankName();
		treated = invoice.getTreated() ;
		closedDate = invoice.getInvoiceDueDate();
			
		this.vatIncluded = invoice.getVatIncluded();
		this.vatExempt = invoice.getVatExempt();
		this.invoiceStatus = invoice.getInvoiceStatus();
		// The four gateway reference fields always start as empty strings in this constructor;
		// only paymentStatus and paymentGateway are copied from the invoice.
		this.paymentReferenceId =  "";
		this.paymentGatewayUrl = "";
		this.paymentStatus = invoice.getPaymentStatus();
		this.paymentGatewayRef = "";
		this.paymentGateway = invoice.getPaymentGateway();
		this.paymentGatewayBankId = "";
		// UIContext.get() is shared application state. A missing context or sales currency makes
		// this line throw.
		this.currency = UIContext.get().getSalesCurrency().getCcCode();
		this.approved = invoice.getApproved();
		this.staffName = ukey.getFullname();
		// The license code is simply the store id passed in.
		this.harmonyLicenseCode = storeId;
		// Each construction draws a fresh random UUID, so two wrappers built from the same invoice
		// get different tracking ids even though their webId matches.
		this.publicTrackingId = CommonRandomNoUtils.getRandomUUID();
		this.channel = "DESKTOP"; 
		this.emailPosted= false;
		this.totalQuantity = invoice.getTotalItemsUnitCount();
		// getTotalItems is unboxed through intValue, so a null item total throws
		// NullPointerException.
		this.lineItems = invoice.getTotalItems().intValue();
		
		
	}
	//DELETE-INVOICE constructor
public InvoiceInfoWrapper(CustomerInvoice invoice, String storeId,Boolean deleting) {
		super();
		
		
		
		
		this.storeId = storeId;
		dueDate = invoice.getInvoiceDueDate();
		webId = storeId + "-" + invoice.getInvoiceReference();
		// Totals are zeroed and no customer lookup or sales-pack sum runs, so this form needs
		// neither a loaded customer nor packs.
		invoiceSubTotal = 0L;
		invoiceVat = 0L;
		invoiceAmount = 0L;
		totalDiscounts = invoice.getTotalDiscount();
		// Customer and staff identity fields are blanked, while bank details, status, approval
		// flags and item counts are still copied from the invoice.
		customerId = "";
		invoiceId = invoice.getInvoiceReference();
		invoiceDate = invoice.getInvoiceTime();
		invoiceDump = invoice.getInvoiceData();
		customerEmail = "";
		customerMobile = "";
		staffId = "";
		customerName = "";
		bankAccountNo = invoice.getBankAccountNo();
		bankAccountName = invoice.getBankAccountName() ;
		bankName = invoice.getBankName();
		treated = invoice.getTreated() ;
		closedDate = invoice.getInvoiceDueDate();
			
		this.vatIncluded = invoice.getVatIncluded();
		this.vatExempt = invoice.getVatExempt();
		this.invoiceStatus = invoice.getInvoiceStatus();
		this.paymentReferenceId =  "";
		this.paymentGatewayUrl = "";
		this.paymentStatus = invoice.getPaymentStatus();
		this.paymentGatewayRef = "";
		this.paymentGateway = invoice.getPaymentGateway();
		this.paymentGatewayBankId = "";
		this.currency = UIContext.get().getSalesCurrency().getCcCode();
		this.approved = invoice.getApproved();
		this.staffName = "";
		this.harmonyLicenseCode = storeId;
		this.publicTrackingId = CommonRandomNoUtils.getRandomUUID();
		this.channel = "DESKTOP"; 
		this.emailPosted= false;
		this.totalQuantity = invoice.getTotalItemsUnitCount();
		// The same unboxing as in the first constructor applies, so a null item count throws here
		// too.
		this.lineItems = invoice.getTotalItems().intValue();
		
		
	}

	@Override
	public SpikeResponseMap sync(HarmonySyncAPIConnector webService) {	
		// Hands the whole wrapper to the connector's generic JSON save and returns the connector's
		// response map unchanged.
		return webService.invokeGenericSaveJsonObjectActivity(this);
	}
	
	@Override
	public String getCloudName() {
		return "ShopInvoice";
	}
	
	/**
	 * @return the customerId
	 */
	public String getCustomerId() {
		return customerId;
	}
	/**
	 * @return the customerName
	 */
	public String getCustomerName() {
		return customerName;
	}
	
	
	
	/**
	 * @return the vatIncluded
	 */
	public Boolean getVatIncluded() {
		return vatIncluded;
	}
	
	/**
	 * @return the vatExempt
	 */
	public Boolean getVatExempt() {
		return vatExempt;
	}

	/**
	 * @return the treated
	 */
	public Boolean getTreated() {
		return treated;
	}

	

	/**
	 * @return the dueDate
	 */
	public Date getDueDate() {
		return dueDate;
	}

	
	/**
	 * @return the invoiceAmount
	 */
	public Long getInvoiceAmount() {
		return invoiceAmount;
	}

	/**
	 * @return the invoiceDate
	 */
	public Date getInvoiceDate() {
		return invoiceDate;
	}

	/**
	 * @return the bankAccountNo
	 */
	public String getBankAccountNo() {
		return bankAccountNo;
	}

	/**
	 * @return the bankName
	 */
	public String getBankName() {
		return bankName;
	}

	/**
	 * @return the bankAccountName
	 */
	public String getBankAccountName() {
		return bankAccountName;
	}

	/**
	 * @return the invoiceDump
	 */
	public String getInvoiceDump() {
		return invoiceDump;
	}

	/**
	 * @return the invoiceId
	 */
	public String getInvoiceId() {
		return invoiceId;
	}

	/**
	 * @return the totalDiscounts
	 */
	public Long getTotalDiscounts() {
		return totalDiscounts;
	}

	/**
	 * @return the customerMobile
	 */
	public String getCustomerMobile() {
		return customerMobile;
	}

	/**
	 * @return the customerEmail
	 */
	public String getCustomerEmail() {
		return customerEmail;
	}

	

	/**
	 * @return the staffId
	 */
	public String getStaffId() {
		return staffId;
	}

	/**
	 * @return the storeId
	 */
	public String getStoreId() {
		return storeId;
	}

	@Override
	public String getWebId() {
		return webId;
	}

	
	
	@Override
	public String toString() {
	    Gson gson = (new GsonBuilder()).setPrettyPrinting().create();
	    return gson.toJson(this);    // serializes target to Json
	}
	

	
	
	
	
}
