/*
 * Builds or updates a customer invoice from a list of sales lines, saves it and prints it as an
 * invoice receipt. performAction resolves the attendant and passes it to
 * processStaffForCurrentSale. That method totals the lines, serialises item quantities and prices
 * into one string, and then either fills a fresh invoice, fills a new one when the reference
 * number is not found, or updates the one it finds. The invoice is saved through
 * CreateInvoiceForCustomerUpdateExistingOperation, and printInvoice runs only when that save
 * reports success. The four constructors differ only in how attendant and currentInvoice are set.
 */
package com.daldevex.harmony.salespoint.actions;

import com.daldevex.data.madex.MadexParserUtils;
import com.daldevex.data.operations.Global;
import com.daldevex.data.utils.CommonMathsUtil;
import com.daldevex.harmony.HADataBinder;
import com.daldevex.harmony.UIContext;
import com.daldevex.harmony.UIRole;
import com.daldevex.harmony.actions.HAExtendedUIPluginAction;
import com.daldevex.harmony.actions.dialogs.NiceDialogInteractionManager;
import com.daldevex.harmony.data.sales.FinalSalesBean;
import com.daldevex.harmony.data.sales.SalesPackBean;
import com.daldevex.harmony.devices.printers.ReceiptPrintingJobInfo;
import com.daldevex.harmony.key.LINType;
import com.daldevex.harmony.plugin.invoices.InvoiceProcessingObject;
import com.daldevex.harmony.salespoint.forms.StaffSalesPostingInterface;
import com.daldevex.salespoint.entities.BankAccount;
import com.daldevex.salespoint.entities.Customer;
import com.daldevex.salespoint.entities.CustomerInvoice;
import com.daldevex.salespoint.entities.KeyType;
import com.daldevex.salespoint.entities.UserKeys;
import com.daldevex.salespoint.operations.accounts.ListLodgementBankAccountsOperation;
import com.daldevex.salespoint.operations.customer.CustomerCreditOperation;
import com.daldevex.salespoint.operations.invoicing.CreateInvoiceForCustomerUpdateExistingOperation;
import com.daldevex.salespoint.operations.invoicing.InvoiceOperations;
import com.daldevex.salespoint.operations.invoicing.LoadStaffForInvoiceOperation;
import com.daldevex.salespoint.operations.sales.PostSalesOuput;
import com.daldevex.salespoint.operations.users.StaffAsCustomerOperation;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@UIRole(roleName = { KeyType.SALES_KEY, KeyType.ADMIN_KEY }, getMinimumAccount = LINType.LINTAccount.CLASSIC)
public class UpdateInvoiceAndSellInvoiceAction extends HAExtendedUIPluginAction implements StaffSalesPostingInterface{

	// A private copy of the caller's list, so later changes to the caller's list do not alter the
	// lines that get invoiced.
	final List<SalesPackBean> viewList;
	final Customer customer;
	final String invoiceNo;
	final boolean newInvoice;
	final InvoiceProcessingObject invoiceProcessor;
	final String invoiceTag;
	// When left null, getAttendant falls back to the user who executes the action.
	private UserKeys attendant = null;
	// Read only at construction, where a non-null value lets the third constructor load the staff
	// member recorded for that invoice.
	CustomerInvoice currentInvoice = null;
	public UpdateInvoiceAndSellInvoiceAction(boolean newInvoice, List<SalesPackBean> lstViews,
			Customer customer, String invoiceNo,
			InvoiceProcessingObject invoiceProcessor, String itag) {
		super("Place Order","");
		this.newInvoice=newInvoice;
		this.viewList = new ArrayList<SalesPackBean>(lstViews);
		this.customer = customer;
		this.invoiceNo=invoiceNo;
		this.invoiceTag=itag;
		this.invoiceProcessor = invoiceProcessor;
	}

	public UpdateInvoiceAndSellInvoiceAction(boolean newInvoice, UserKeys attendant, List<SalesPackBean> lstViews,
			Customer customer, String invoiceNo,
			InvoiceProcessingObject invoiceProcessor, String itag) {
		super("Place Order","");
		this.newInvoice=newInvoice;
		this.viewList = new ArrayList<SalesPackBean>(lstViews);
		this.customer = customer;
		this.invoiceNo=invoiceNo;
		this.invoiceTag=itag;
		this.invoiceProcessor = invoiceProcessor;
		this.attendant=attendant;
	}
	
	public UpdateInvoiceAndSellInvoiceAction(boolean newInvoice, CustomerInvoice currentInvoice, List<SalesPackBean> lstViews,
			Customer customer, String invoiceNo,
			InvoiceProcessingObject invoiceProcessor, String itag) {
		super("Place Order","");
		this.newInvoice=newInvoice;
		this.currentInvoice=currentInvoice;
		this.viewList = new ArrayList<SalesPackBean>(lstViews);
		this.customer = customer;
		this.invoiceNo=invoiceNo;
		this.invoiceTag=itag;
		this.invoiceProcessor = invoiceProcessor;
		// Without a current invoice the attendant stays null, and the executing user is used later
		// instead.
		if(this.currentInvoice!=null)
		{
			this.attendant=new LoadStaffForInvoiceOperation(currentInvoice.getId()).operate();
		}
	}
	
	public UpdateInvoiceAndSellInvoiceAction(boolean newInvoice, UserKeys attendant, CustomerInvoice currentInvoice, List<SalesPackBean> lstViews,
			Customer customer, String invoiceNo,
			InvoiceProcessingObject invoiceProcessor, String itag) {
		super("Place Order","");
		this.newInvoice=newInvoice;
		this.currentInvoice=currentInvoice;
		this.viewList = new ArrayList<SalesPackBean>(lstViews);
		this.customer = customer;
		this.invoiceNo=invoiceNo;
		this.invoiceTag=itag;
		this.invoiceProcessor = invoiceProcessor;
		this.attendant=attendant;
	}
	

	// Sends the saved invoice to the receipt printer as an "INVOICE" job for the given attendant,
	// after filling in the customer's book balance and the bank account that payments should be
	// lodged to.
	public void printInvoice(UserKeys attendant, List<SalesPackBean> invoicePacks, String pathForMastercard) {
		FinalSalesBean salesInfo = new FinalSalesBean(invoicePacks ,0L);
		PostSalesOuput pos = new PostSalesOuput(salesInfo);
		ReceiptPrintingJobInfo receiptJob = new ReceiptPrintingJobInfo(this.invoiceNo, invoicePacks, pos, new Date(), new Date(), this.customer, "INVOICE", new ArrayList(), attendant);

		// Staff customers, checked against either the attendant or the executing user, and
		// sales-proxy customers get a zero book balance; only other customers get their wallet
		// balance computed.
		if(customer.isStaff(attendant) || customer.isStaff(this.getActionExecutedBy()) || customer.getSalesCustProxy() ){
			Long creditBalance = 0L;
			receiptJob.setCustomerBookBalance(creditBalance);
		}else{ 
			// Customer is external
			Long creditBalance = new CustomerCreditOperation.CalculateCustomerWalletBalanceOperation(this.customer.getId()).operate();
			receiptJob.setCustomerBookBalance(creditBalance);
		}
		//Get Bank Account to Lodge The Sales
		String bankLodgementId = HADataBinder.get("def.pos.check.bankid", "");
		System.out.println("Bank ID: "+bankLodgementId );
		if(!bankLodgementId.isEmpty()) {
			BankAccount acc = new ListLodgementBankAccountsOperation.LoadBankByAccountNumberOperation(bankLodgementId).operate();
			if(acc!=null)
				receiptJob.setPayableAccount(acc);
		}else {
			@SuppressWarnings("unchecked")
			List<BankAccount> acclist = new ListLodgementBankAccountsOperation().operate();
			if(acclist.size() > 0) {
				BankAccount acc = acclist.get(0);
				if(acc!=null)
					receiptJob.setPayableAccount(acc);
			}
		}
		// Pushed last so the balance and account set above appear on the printed job.
		receiptJob.pushForServiceOrderPrint();
	}
	

	public String getReportMajorHeading() {
		return UIContext.get().getLicense().getAccountName();
	}	

	public String getReportSubHeading() {
		return UIContext.get().getLicense().getAccountHqAddress();
	}
	
	// Prefers the attendant given or loaded at construction, otherwise the user running the
	// action.
	public UserKeys getAttendant()
	{
		if(attendant==null) return this.getActionExecutedBy();
		return attendant;
	}
	
	@Override
	public void performAction(NiceDialogInteractionManager ops) {
		
		processStaffForCurrentSale(getAttendant(), ops);
	}

	// The given staff member is recorded as the invoice's staff name and is the one credited with
	// the sale.
	@Override
	public void processStaffForCurrentSale(UserKeys uk, NiceDialogInteractionManager ops) {
		int index = 1;
		Global.log(this, "Staff Selection@: " + uk);
		Map<String, String> itemMap = new HashMap<String, String>();
		CreateInvoiceForCustomerUpdateExistingOperation createInv =null;
		// totalCount counts lines and totalItems sums their quantities. For example, two lines
		// with quantities 3 and 2 give totalCount 2 and totalItems 5. totalCost and totalDiscount
		// add up each line's unit value multiplied by its quantity.
		long totalCost = 0L, totalDiscount=0L; Double totalCount=0d;Double totalItems=0d;
		List<SalesPackBean> invoicePacks = new ArrayList<SalesPackBean>();
		// Process Sales Map To Madex
		for (SalesPackBean lineItem : viewList) {
			Global.log(this, "lineItem : " + lineItem.getAuditTraceId());

			totalCount+=1;
			totalItems+=lineItem.getQuantity();

			Long tvalue = CommonMathsUtil.multiply(lineItem.getUnitBalance(), lineItem.getQuantity());
			totalCost+=tvalue;
			Long tdiscount = CommonMathsUtil.multiply(lineItem.getUnitDiscount(), lineItem.getQuantity());
			totalDiscount+=tdiscount;
			// Keyed by item id, so a second line for the same item replaces the earlier entry in
			// the serialised data, while the totals above still include both lines.
			itemMap.put("" + lineItem.getItem().getItemId(), "" + lineItem.getQuantity() + ","
					+ lineItem.getUnitBalance());
			index += 1;
			invoicePacks.add(lineItem);
		}
		// Joined with ":" and ";" as the separators passed in, then stored as the invoice data in
		// every branch below.
		String madexDump = MadexParserUtils.hashTableToString(itemMap, ":", ";");

		CustomerInvoice invoice = null;
		// With no customer selected nothing is built or saved, and the user is only alerted.
		if(customer!=null){
			// A new invoice is dated now, lasts one day, and is marked as quick, open and not yet
			// treated.
			if(newInvoice) {
				invoice = new CustomerInvoice();
				invoice.setDurationMetric("Days");
				invoice.setDurationValue(1);
				invoice.setInvoiceTag(this.invoiceTag);
				invoice.setInvoiceDate(new Date());
				invoice.setInvoiceTime(new Date());
				invoice.setTotalItems(totalCount);
				invoice.setTreated(Boolean.FALSE);
				invoice.setTotalItemsUnitCount(totalItems);
				invoice.setTotalCostofItems(totalCost);
				invoice.setTotalDiscount(totalDiscount);
				invoice.setTotalDeliveryInDays(1);
				invoice.setStaffName(uk.getFullname());
				invoice.setEstimatedDeliveryDate(new Date());
				invoice.setCustomerInfo(customer.getCustomerName());
				invoice.setInvoiceDueDate(new Date());
				invoice.setQuickInvoice(Boolean.TRUE);
				invoice.setInvoiceData(madexDump);
				invoice.setInvoiceClosed(Boolean.FALSE);
				invoice.setDiscountPercent(0f);
				invoice.setDeliveryCost(0L);
				invoice.setInvoiceReference(invoiceNo);
			}else {
				//Find Existing By Ref No
				InvoiceOperations.LoadInvoiceByReferenceNoOperation iref = new InvoiceOperations.LoadInvoiceByReferenceNoOperation(this.invoiceNo);
				invoice = iref.operate();
				if(invoice==null){
					invoice = new CustomerInvoice();
					invoice.setDurationMetric("Days");
					invoice.setDurationValue(1);
					invoice.setInvoiceTag(this.invoiceTag);
					invoice.setInvoiceDate(new Date());
					invoice.setInvoiceTime(new Date());
					invoice.setTotalItems(totalCount);
					invoice.setTotalItemsUnitCount(totalItems);
					invoice.setTotalCostofItems(totalCost);
					invoice.setTotalDiscount(totalDiscount);
					invoice.setTotalDeliveryInDays(1);
					invoice.setStaffName(uk.getFullname());
					invoice.setEstimatedDeliveryDate(new Date());
					invoice.setInvoiceDueDate(new Date());
					invoice.setQuickInvoice(Boolean.TRUE);
					invoice.setInvoiceData(madexDump);
					invoice.setInvoiceClosed(Boolean.FALSE);
					invoice.setDiscountPercent(0f);
					invoice.setDeliveryCost(0L);
					invoice.setCustomerInfo(customer.getCustomerName());
					invoice.setInvoiceReference(this.invoiceNo);
				}else{
					//Update
					invoice.setTotalItems(totalCount);
					invoice.setInvoiceData(madexDump);
					invoice.setTotalItemsUnitCount(totalItems);
					invoice.setStaffName(uk.getFullname());
					invoice.setTotalCostofItems(totalCost);
					invoice.setTotalDiscount(totalDiscount);
					invoice.setCustomerInfo(customer.getCustomerName());
				}
			}
			// The attendant's own customer record, used in place of the selected customer when
			// that customer counts as staff for the logged-in user.
			Customer currentCustomer = new StaffAsCustomerOperation(uk).operate();
			if(!customer.isStaff(UIContext.get().loadCurrentUser())) {
				createInv = new CreateInvoiceForCustomerUpdateExistingOperation(invoice, customer,invoicePacks,uk);
			}else {
				createInv = new CreateInvoiceForCustomerUpdateExistingOperation(invoice, currentCustomer,invoicePacks,uk);
			}
			// The receipt prints only after a successful save. A failure only shows an alert, and
			// nothing else is rolled back here.
			if (createInv.operate()) {
				printInvoice(uk, invoicePacks, null);
			}else{
				NiceDialogInteractionManager.alertInfo("The Invoice Could Not Be Saved");
			}
		}else{
			NiceDialogInteractionManager.alertInfo("Please Select Customer Before You Save An Invoice");
		}
	}
	
	
}
