/*
 * Takes a card payment for a cart through a serial POS terminal and then posts the sale.
 * performAction first makes sure a customer invoice exists, building or reloading one from the
 * cart lines through createInvoiceForRequest. It then saves a terminal request, links the request
 * id on the invoice and hands the request to a GlobalAccelerexPaymentsPOSCommandPlug run by the
 * dialog. The plug calls back onPOSPaymentResponse, which saves the terminal response and either
 * posts the sale with a card payment track and prints receipts, or prints an error ticket. The
 * callback reads request and terminalInterface, which performAction sets, so it must come after
 * that call.
 */
package com.daldevex.harmony.salespoint.actions;

import com.daldevex.data.madex.MadexParserUtils;
import com.daldevex.data.operations.Global;
import com.daldevex.data.operations.data.DefaultSaveDataOperation;
import com.daldevex.data.operations.data.DefaultUpdateDataOperation;
import com.daldevex.data.utils.CommonMathsUtil;
import com.daldevex.data.utils.CommonRandomNoUtils;
import com.daldevex.harmony.HADataBinder;
import com.daldevex.harmony.UIContext;
import com.daldevex.harmony.actions.HAExtendedUIPluginAction;
import com.daldevex.harmony.actions.dialogs.NiceDialogInteractionManager;
import com.daldevex.harmony.data.sales.FinalSalesBean;
import com.daldevex.harmony.data.sales.SalesPackBean;
import com.daldevex.harmony.devices.POSPaymentRequestType;
import com.daldevex.harmony.devices.POSPaymentResponse;
import com.daldevex.harmony.devices.POSPaymentResponseListener;
import com.daldevex.harmony.devices.printers.ReceiptPrintingJobInfo;
import com.daldevex.harmony.devices.printers.ReceiptPrintingServiceManager;
import com.daldevex.harmony.key.LINT;
import com.daldevex.harmony.salespoint.PostSalesListener;
import com.daldevex.harmony.settings.HASettingsRegistry;
import com.daldevex.harmony.settings.HardwareSettings;
import com.daldevex.salespoint.entities.Customer;
import com.daldevex.salespoint.entities.CustomerInvoice;
import com.daldevex.salespoint.entities.PaymentMethod;
import com.daldevex.salespoint.entities.PaymentTermConfig;
import com.daldevex.salespoint.entities.PaymentTermRequest;
import com.daldevex.salespoint.entities.PaymentTermResponse;
import com.daldevex.salespoint.entities.PaymentTrack;
import com.daldevex.salespoint.entities.UserKeys;
import com.daldevex.salespoint.operations.invoicing.CreateInvoiceForCustomerUpdateExistingOperation;
import com.daldevex.salespoint.operations.invoicing.InvoiceOperations;
import com.daldevex.salespoint.operations.sales.PostSalesOuput;

import ha.lang.L;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GlobalAccelerexPaymentTerminalSalesDirectAction extends HAExtendedUIPluginAction implements POSPaymentResponseListener{

	/**
	 * Copy of the cart lines taken at construction, so later changes to the caller's list do not
	 * alter the invoice or the posted sale.
	 */
	private final List<SalesPackBean> viewList;
	private final Customer customer;
	private final String invoiceNo;
	private final PostSalesListener invoiceProcessor;
	private final String invoiceTag;
	/**
	 * Tells createInvoiceForRequest whether to build a fresh invoice or look one up by invoiceNo;
	 * only the list-first constructor sets it true.
	 */
	private final boolean newInvoice;
	/**
	 * Null until performAction creates it, unless the first constructor was given an existing
	 * invoice, in which case no invoice is built or reloaded.
	 */
	private CustomerInvoice currentInvoice;
	private GlobalAccelerexPaymentsPOSCommandPlug terminalInterface;
	private final PaymentTermConfig terminal;
	/**
	 * Set by performAction and read back in onPOSPaymentResponse for both the decimal and the
	 * undivided amount.
	 */
	private PaymentTermRequest request;
	
	
	/**
	 * Resumes payment on an invoice that already exists; if oldInvoice is null, performAction
	 * loads the invoice by invoiceNo and only builds a new one when none is found.
	 */
	public GlobalAccelerexPaymentTerminalSalesDirectAction(CustomerInvoice oldInvoice,PaymentTermConfig terminal,List<SalesPackBean> viewList,Customer customer,String invoiceNo,PostSalesListener invoiceProcessor,String itag) {
		super("FAST Pay","");
		this.currentInvoice = oldInvoice;
		this.newInvoice = false;
		this.viewList = new ArrayList<>(viewList);
		this.customer = customer;
		this.invoiceNo = invoiceNo;
		this.invoiceTag = itag;
		this.invoiceProcessor = invoiceProcessor;
		this.terminal = terminal;
	}
	
	
	/**
	 * Leaves currentInvoice null, so performAction always builds a new invoice from the cart
	 * before paying.
	 */
	public GlobalAccelerexPaymentTerminalSalesDirectAction(List<SalesPackBean> viewList,PaymentTermConfig terminal,Customer customer,String invoiceNo,PostSalesListener invoiceProcessor,String itag) {
		super("FAST Pay","");
		this.newInvoice = true;
		this.viewList = new ArrayList<>(viewList);
		this.customer = customer;
		this.invoiceNo = invoiceNo;
		this.invoiceTag = itag;
		this.invoiceProcessor = invoiceProcessor;
		this.terminal = terminal;
	}

	@Override
	public void performAction(NiceDialogInteractionManager ops) {
		UserKeys cashier = getActionExecutedBy();
		// The invoice step runs before the terminal check, so the invoice operation still runs
		// even when no terminal is configured.
		if(this.currentInvoice == null){
			this.currentInvoice = createInvoiceForRequest(cashier,ops);
			if(this.currentInvoice==null){
				ops.notifyBeforeClosing("Error: Unable to create this invoice payment request. Please try again or confirm network connection");
				return;
			}
		}
		
		if(terminal!=null){
		
		String store = UIContext.get().getLicense().getDataExId();
		String paymentRequestId = CommonRandomNoUtils.getRandomUUID();
		request = new PaymentTermRequest();
		String comPort = terminal.getPortName();
		Integer speed = terminal.getPortSpeed();
		System.out.println("Sending at speed: "+speed+" and port: "+comPort);
		request.setComport(comPort);
		request.setBaudRate(speed);
		Long totalPrice = currentInvoice.getTotalCostofItems();	
		// The stored total is divided by 100 for the decimal amount, so 250000 becomes 2500.0,
		// while the undivided total goes to setAmountInKobo and later to the payment track.
		Double nAmount = totalPrice.doubleValue()/100;
		request.setAmount(nAmount);
		request.setCurrency("566");
		request.setCashierId(cashier.getStaffId());
		request.setRequestId(paymentRequestId);
		request.setEcrId("SH-"+store+"-"+cashier.getStaffId());
		request.setAmountInKobo(totalPrice);
		// The invoice reference serves as both audit and transaction number; the plug sends the
		// transaction number to the terminal as the reference.
		request.setAuditNumber(currentInvoice.getInvoiceReference());
		request.setTranNumber(currentInvoice.getInvoiceReference());
		request.setTextMsg("StoreHarmony FAST payment");
		request.setTimeoutSeconds(60);
		request.setRequestDate(new Date());
		request.setWebId(store+"-"+paymentRequestId);
		request.setStoreId(UIContext.get().getLicenseId());
		// The request id is linked on the invoice before both saves, so the stored invoice points
		// at the stored request.
		currentInvoice.setPaymentRequestId(request.getRequestId());
		Boolean termreqsaved = new DefaultSaveDataOperation<>(request).operate();
		Boolean invoiceupdated = new DefaultUpdateDataOperation<>(currentInvoice).operate();
		// The plug is started only when both the request save and the invoice update succeed;
		// otherwise the dialog stays open for another try.
		if(termreqsaved && invoiceupdated){
		terminalInterface = new GlobalAccelerexPaymentsPOSCommandPlug(request,terminal,this);
		ops.runProcessAndClose(terminalInterface,false);
		}else{
			ops.notifyAndContinue("Unable to prepare the payment via POS Terminal. Try again...or check server connection");
		}
		}else{
			ops.notifyBeforeContinue(L.say("FASTPay has not been configured. Go to Hardware Settings to connect your POS Terminal to enable FASTPay", new String[]{""}));
		}
	}

	@Override
	public void onPOSPaymentResponse(String requestId,POSPaymentRequestType ctype,
			POSPaymentResponse response) {
		
		// Only PAYMENT does any posting; PING and PRINT_DUPLICATE just release the plug's lock
		// with a status text, and other types do nothing.
		switch(ctype){
		case PING:terminalInterface.releaseLock("Ping Successfully Done!");break;
		case PRINT_DUPLICATE:terminalInterface.releaseLock("Receipt Printed!");break;
		case PAYMENT:
			final PaymentTermResponse payresp =  response.asResponse();
			if(response.isSuccess()){
				payresp.setPaymentSuccess(true);
				terminalInterface.releaseLock("Payment Successfully Accepted! Status Code: "+payresp.getStatusCode());
				PaymentTermRequest payReq = this.terminalInterface.getRequest();
				final LINT license = UIContext.get().getLicense();
				final String destStore = license.getDataExId();
				payresp.setResponseDate(new Date());
				payresp.setRequestDate(payReq.getRequestDate());
				payresp.setRequestEntryId(payReq.getRequestId());
				payresp.setWebId(destStore+"-"+CommonRandomNoUtils.getRandomUUID());
				payresp.setStoreId(UIContext.get().getLicenseId());
				payresp.setSalesInvoiceNo(invoiceNo);
				// The response amount is the decimal amount taken from the request.
				payresp.setAmount(request.getAmount());
				Double amount = payresp.getAmount();
				
				// The response fee applies the terminal cut rate to the decimal amount, while the
				// process fee on the track applies the same rate to the undivided total.
				Double fee = CommonMathsUtil.calculateXPercentageOfYAsDouble(terminal.getTerminalCutRates().floatValue(), amount);
				payresp.setFeeAmount(fee);
				List<PaymentTrack> paymentsTrackList = new ArrayList<>();
				String bankLodgementId = terminal.getBankAccountNo();
				String bankParentId = terminal.getBankName();
				payresp.setBankAccId(bankLodgementId);
				// One track covers the whole payment: typed ECARD, tracked by the terminal's
				// transaction number, tied to the request id, and marked confirmed with no wait
				// for validity.
				PaymentTrack t1 = new PaymentTrack();
				t1.setAmountValid(request.getAmountInKobo());
				t1.setPaymentType(PaymentMethod.ECARD);
				t1.setTrackingCode(payresp.getTranNumber());
				t1.setPaymentTypeInfo(payresp.getMaskedPan());
				t1.setPaymentTypeInfo("UP_CARD_PAY");
				t1.setPaymentTypeId(payReq.getRequestId());
				t1.setTerminalId(terminal.getTerminalId());
				// The masked PAN and card expiry are kept in the track remarks as a serialised
				// map.
				Map<String,String> dataMap = new HashMap<>();
				dataMap.put("CARD_PAN", payresp.getMaskedPan());
				dataMap.put("CARD_EXP", payresp.getCardExpiryDate());
				t1.setRemarks(MadexParserUtils.hashTableToString(dataMap));
				t1.setValidityDate(new Date());
				t1.setInvoiceTime(new Date());
				t1.setConfirmed(true);
				t1.setLodgmentBankId(bankLodgementId);
				t1.setLodgementDate(new Date());
				t1.setLodgementTime(new Date());
				t1.setWaitForValidity(false);
				UserKeys cashier = getActionExecutedBy();
				t1.setCashierId(cashier.getStaffId());
				// Other charges apply only when the undivided total is strictly above the
				// terminal's minimum cap; an amount equal to the cap gets none.
				if(request.getAmountInKobo()>terminal.getMinCapForCharges()){
					t1.setBankCharges(terminal.getOtherCharges());
				}
				Double chargesFee = CommonMathsUtil.calculateXPercentageOfYAsDouble(terminal.getTerminalCutRates().doubleValue(), request.getAmountInKobo().longValue());
				t1.setProcessFees(chargesFee);
				t1.setRates(terminal.getTerminalCutRates().doubleValue());
				paymentsTrackList.add(t1);
				payresp.setCashierPoint(cashier.getLastLoginTerminal());
				payresp.setCashierId(cashier.getStaffId());
				payresp.setCashierName(cashier.getFullname());
				// The masked card number is recorded on the customer only when the customer is not
				// staff for the logged-in user.
				if(!customer.isStaff(UIContext.get().loadCurrentUser())){
					customer.setBankCardPan(payresp.getMaskedPan());
				}
				DefaultSaveDataOperation<PaymentTermResponse> opz = new DefaultSaveDataOperation<>(payresp);
				opz.operate();
				// The response is saved before the sale is posted; sellItems returns the receipt
				// job, which is printed once normally and once as a thermal ticket carrying the
				// response.
				SalesTransactionPostingAction sa = new SalesTransactionPostingAction(currentInvoice,cashier,customer,viewList,null);
				ReceiptPrintingJobInfo print = sa.sellItems(invoiceProcessor,paymentsTrackList);
				print.setPayresp(payresp);
				print.printReceipt();
				printPOSTicketWithNewThermal(print, payresp,cashier);
			}else{
				final LINT license = UIContext.get().getLicense();
				String storeId = license.getDataExId();
				PaymentTermRequest payReq = this.terminalInterface.getRequest();
				UserKeys uk = getActionExecutedBy();
				payresp.setPaymentSuccess(false);
				// Here the invoice number comes from the current invoice reference and the request
				// entry id from the callback argument, where the success path uses the invoiceNo
				// field and the plug's request id.
				payresp.setSalesInvoiceNo(currentInvoice.getInvoiceReference());
				payresp.setCashierPoint(uk.getLastLoginTerminal());
				payresp.setCashierId(uk.getStaffId());
				payresp.setCashierName(uk.getFullname());
				payresp.setRequestEntryId(requestId);
				payresp.setResponseDate(new Date());
				payresp.setWebId(storeId+"-"+CommonRandomNoUtils.getRandomUUID());
				payresp.setStoreId(UIContext.get().getLicenseId());
				payresp.setRequestDate(payReq.getRequestDate());
				DefaultSaveDataOperation<PaymentTermResponse> opz = new DefaultSaveDataOperation<>(payresp);
				opz.operate();
				terminalInterface.releaseLock("ERROR: Unable To Process Payment or Transaction Declined! Status Code: "+response.STATUS_CODE);
				
				FinalSalesBean salesInfo = new FinalSalesBean(viewList);
				PostSalesOuput pos = new PostSalesOuput(salesInfo);
				ReceiptPrintingJobInfo receiptJob = new ReceiptPrintingJobInfo(this.currentInvoice.getInvoiceReference(),viewList, pos, new Date(), new Date(), customer, new ArrayList<PaymentTrack>());
				receiptJob.setStaff(uk);
				receiptJob.setPayresp(payresp);
				receiptJob.setCouponCode("");
				receiptJob.setAttendantStaff(uk);
				receiptJob.setShipping(null);
				receiptJob.setLoyaltyValueEarned(0L);
				receiptJob.setPostOutput(PostSalesOuput.ERROR);
				printPOSTicketWithNewThermal(receiptJob, payresp,uk);
			}
			
			break;
		}
		
		
	}
	
	/**
	 * Prints to the default receipt printer from hardware settings, using the
	 * thermal.printer.adjustment binding, or a built-in default when that binding is unset.
	 */
	public void printPOSTicketWithNewThermal(ReceiptPrintingJobInfo model,PaymentTermResponse payresp,UserKeys user){
		ReceiptPrintingServiceManager recManager = new ReceiptPrintingServiceManager();
		HardwareSettings hsettings = HASettingsRegistry.getHardwareSetting();
		String defPrinter = hsettings.getDefaultReceiptPrinterName();
		String pointDisplace = HADataBinder.get("thermal.printer.adjustment", "5,35,190,230,280");
		recManager.printPOSTicketWithNewThermal(model.getSalesPack(),model,payresp,defPrinter,user,pointDisplace);
	}
	
	
	/**
	 * Returns null when there is no customer or when the invoice operation fails; performAction
	 * then reports the error and stops.
	 */
	public CustomerInvoice createInvoiceForRequest(UserKeys uk,NiceDialogInteractionManager ops){
        CustomerInvoice invoice;
        int index = 1;
        Global.log(this,"Staff Selection@: "+uk);

        Map<String,String> itemMap = new HashMap<>();
        long totalCost = 0;
        long totalDiscount = 0;
        Double totalCount = 0D;
        Double totalItems = 0D;
        List<SalesPackBean> packs = new ArrayList<>();
        // totalCount counts lines and totalItems sums quantities, so lines of quantity 2 and 3
        // give 2 and 5; cost and discount add each line's unit value combined with its quantity.
        for (SalesPackBean lineItem:viewList) {
            Global.log(this,"lineItem : "+lineItem.getAuditTraceId());
            totalCount = totalCount+1;
            totalItems +=lineItem.getQuantity();
            Long tvalue = CommonMathsUtil.multiply(lineItem.getUnitBalance(),lineItem.getQuantity());
            totalCost +=tvalue;
            Long tdiscount = CommonMathsUtil.multiply(lineItem.getUnitDiscount(),lineItem.getQuantity());
            totalDiscount +=tdiscount;
            // The data string is keyed by item id with "quantity,unitBalance", so two lines for
            // the same item leave only the later entry, though the totals count both.
            itemMap.put(lineItem.getItem().getItemId()+"",lineItem.getQuantity()+","+lineItem.getUnitBalance());
            index++;
            
            packs.add(lineItem);
        }

        String madexDump = MadexParserUtils.hashTableToString(itemMap,":",";");

        if(this.customer==null){
        }else{
            if(newInvoice){
            	invoice = new CustomerInvoice();
            	invoice.setDurationMetric("Days");
            	invoice.setDurationValue(1);
            	invoice.setInvoiceTag(invoiceTag);
            	invoice.setInvoiceDate(new Date());
            	invoice.setInvoiceTime(new Date());
            	invoice.setTotalItems(totalCount);
            	invoice.setTreated(Boolean.FALSE);
            	invoice.setTotalItemsUnitCount(totalItems);
            	invoice.setTotalCostofItems(totalCost);
            	invoice.setTotalDiscount(totalDiscount);
            	invoice.setTotalDeliveryInDays(1);
            	invoice.setEstimatedDeliveryDate(new Date());
            	invoice.setInvoiceDueDate(new Date());
            	invoice.setQuickInvoice(Boolean.TRUE);
            	invoice.setInvoiceData(madexDump);
            	invoice.setInvoiceClosed(Boolean.FALSE);
            	invoice.setDiscountPercent(0F);
            	invoice.setDeliveryCost(0L);
            	invoice.setInvoiceReference(invoiceNo);
            }else{
            	// When the invoice is not new it is looked up by invoiceNo; if none exists, one is
            	// built as for a new invoice, except that the treated flag is left unset.
            	InvoiceOperations.LoadInvoiceByReferenceNoOperation iref = new InvoiceOperations.LoadInvoiceByReferenceNoOperation(invoiceNo);
            	invoice = iref.operate();
            	if(invoice==null){
            		  invoice = new CustomerInvoice();
                      invoice.setDurationMetric("Days");
                      invoice.setDurationValue(1);
                      invoice.setInvoiceTag(invoiceTag);
                      invoice.setInvoiceDate(new Date());
                      invoice.setInvoiceTime(new Date());
                      invoice.setTotalItems(totalCount);
                      invoice.setTotalItemsUnitCount(totalItems);
                      invoice.setTotalCostofItems(totalCost);
                      invoice.setTotalDiscount(totalDiscount);
                      invoice.setTotalDeliveryInDays(1);
                      invoice.setEstimatedDeliveryDate(new Date());
                      invoice.setInvoiceDueDate(new Date());
                      invoice.setQuickInvoice(Boolean.TRUE);
                      invoice.setInvoiceData(madexDump);
                      invoice.setInvoiceClosed(Boolean.FALSE);
                      invoice.setDiscountPercent(0F);
                      invoice.setDeliveryCost(0L);
                      invoice.setInvoiceReference(invoiceNo);	
            	}else{
            		invoice.setTotalItems(totalCount);
            		invoice.setInvoiceData(madexDump);
            		invoice.setTotalItemsUnitCount(totalItems);
            		invoice.setTotalCostofItems(totalCost);
            		invoice.setTotalDiscount(totalDiscount);
            	}
            }
            
            
           
            // The same operation serves new and existing invoices; the invoice is returned only
            // when the operation reports success.
            CreateInvoiceForCustomerUpdateExistingOperation createInv = new CreateInvoiceForCustomerUpdateExistingOperation(invoice,this.customer, packs,uk);
            
            if(createInv.operate()){
                return invoice;
            }

        }
		return null;
	}

}
