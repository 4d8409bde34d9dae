/*
 * Takes a list of sale lines and a customer, creates or updates an invoice, and asks a card
 * payment terminal to collect its total; on a successful payment it posts the sale and prints a
 * receipt. performAction creates the invoice through createInvoiceForRequest when none was given.
 * It then builds a PaymentTermRequest from the terminal settings and invoice total and saves the
 * request and the invoice. After that it runs a ProcessPaymentPOSPlug through the dialog manager.
 * The terminal answers through onPOSPaymentResponse, which reads currentInvoice and
 * terminalInterface as set by performAction. For that reason the response callback depends on
 * performAction having started the terminal process.
 */
package com.daldevex.harmony.salespoint.actions;

import com.daldevex.data.madex.MadexParserUtils;
import com.daldevex.data.operations.Global;
import com.daldevex.data.operations.data.DefaultSaveDataOperation;
import com.daldevex.data.operations.data.DefaultUpdateDataOperation;
import com.daldevex.data.utils.CommonMathsUtil;
import com.daldevex.data.utils.CommonRandomNoUtils;
import com.daldevex.harmony.UIContext;
import com.daldevex.harmony.actions.HAExtendedUIPluginAction;
import com.daldevex.harmony.actions.dialogs.NiceDialogInteractionManager;
import com.daldevex.harmony.data.sales.SalesPackBean;
import com.daldevex.harmony.devices.POSPaymentRequestType;
import com.daldevex.harmony.devices.POSPaymentResponse;
import com.daldevex.harmony.devices.POSPaymentResponseListener;
import com.daldevex.harmony.devices.printers.ReceiptPrintingJobInfo;
import com.daldevex.harmony.salespoint.PostSalesListener;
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
import com.daldevex.salespoint.utils.HarmonyCashUtils;

import ha.lang.L;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FastPaymentTerminalSalesDirectAction extends HAExtendedUIPluginAction implements POSPaymentResponseListener {

    /**
     * The constructors copy the caller's list, so later changes to that list do not alter the
     * invoice or the posted sale.
     */
    private final List<SalesPackBean> viewList;
    private final Customer customer;
    private final String invoiceNo;
    private final PostSalesListener invoiceProcessor;
    private final String invoiceTag;
    /**
     * Null after the new-invoice constructor until performAction creates an invoice; after that it
     * is reused on later runs.
     */
    private CustomerInvoice currentInvoice;
    /**
     * Set only after both the request and the invoice are saved; every response branch calls
     * through it.
     */
    private ProcessPaymentPOSPlug terminalInterface;
    private final PaymentTermConfig terminal;
    private PaymentTermRequest request;
    /**
     * Chooses whether createInvoiceForRequest always builds a fresh invoice or first looks one up
     * by invoiceNo.
     */
    private final boolean newInvoice;

    /**
     * Starts with an existing invoice, so performAction goes straight to the terminal request;
     * newInvoice false matters only if oldInvoice is null.
     */
    public FastPaymentTerminalSalesDirectAction(CustomerInvoice oldInvoice, PaymentTermConfig terminal,List<SalesPackBean> viewList, Customer customer,String invoiceNo,PostSalesListener invoiceProcessor, String itag) {
        super("FAST Pay", "");
        this.currentInvoice = oldInvoice;
        newInvoice = false;
        this.viewList = new ArrayList<SalesPackBean>(viewList);
        this.customer = customer;
        this.invoiceNo = invoiceNo;
        this.invoiceTag = itag;
        this.invoiceProcessor = invoiceProcessor;
        this.terminal = terminal;
    }

    /**
     * Starts with no invoice, so the first performAction builds a new one from the lines.
     */
    public FastPaymentTerminalSalesDirectAction(List<SalesPackBean> viewList, PaymentTermConfig terminal, Customer customer,String invoiceNo,PostSalesListener invoiceProcessor, String itag) {
        super("FAST Pay", "");
        this.newInvoice = true;
        this.viewList = new ArrayList<SalesPackBean>(viewList);
        this.customer = customer;
        this.invoiceNo = invoiceNo;
        this.invoiceTag = itag;
        this.invoiceProcessor = invoiceProcessor;
        this.terminal = terminal;
    }

    @Override
    public void performAction(NiceDialogInteractionManager ops) {
        UserKeys cashier = this.getActionExecutedBy();
        if(currentInvoice==null){
            currentInvoice = createInvoiceForRequest(cashier,ops);
            if(currentInvoice==null){
                // Reached when the customer is null or the create operation reports false.
                ops.notifyBeforeClosing("Error: Unable to create this invoice payment request. Please try again or confirm network connection");
                return;
            }
        }
        if (terminal != null) {
            String storeId = UIContext.get().getStoreExhId();
            String comPort = terminal.getPortName();
            Integer speed = terminal.getPortSpeed();
            System.out.println("Sending at speed: " + speed + " and port: " + comPort);
            //get the total amount
            Long totalPrice = currentInvoice.getTotalCostofItems();
            // The invoice total is held in minor units, so 12345 becomes 123.45 for setAmount
            // while setAmountInKobo gets the raw 12345.
            Double nAmount = (totalPrice.doubleValue()*1.0)/100.00;
            String paymentRequestId = CommonRandomNoUtils.getRandomUUID();
            request = new PaymentTermRequest();
            request.setComport(comPort);
            request.setBaudRate(speed);
            request.setAmount(nAmount);
            request.setCurrency("566");
            request.setCashierId(cashier.getStaffId());
            request.setRequestId(paymentRequestId);
            // The ECR id is built from the store id and the cashier's staff id.
            request.setEcrId("SH-" + storeId + "-" + cashier.getStaffId());
            request.setAmountInKobo(totalPrice);
            // The invoice reference serves as both the audit number and the transaction number.
            request.setAuditNumber(currentInvoice.getInvoiceReference());
            request.setTranNumber(currentInvoice.getInvoiceReference());
            request.setTextMsg("StoreHarmony FAST payment");
            request.setTimeoutSeconds(60);
            request.setRequestDate( new Date());
            request.setWebId(storeId + "-" + paymentRequestId);
            request.setStoreId(UIContext.get().getLicenseId());

            // Links the invoice to this request by id before both are saved.
            currentInvoice.setPaymentRequestId(request.getRequestId());
            Boolean termreqsaved = new DefaultSaveDataOperation(request).operate();
            Boolean invoiceupdated = new DefaultUpdateDataOperation(currentInvoice).operate();
            // The terminal is contacted only when both saves succeed; otherwise the user is told
            // and may try again.
            if(termreqsaved && invoiceupdated){
                terminalInterface = new ProcessPaymentPOSPlug(request,this, terminal);
                ops.runProcessAndClose(terminalInterface, false);
            }else{
                ops.notifyAndContinue("Unable to prepare the payment via POS Terminal. Try again...or check server connection");
            }

        } else {
            ops.notifyBeforeContinue(L.say("FASTPay has not been configured. Go to Hardware Settings to connect your POS Terminal to enable FASTPay", ""));
        }
    }

    @Override
    public void onPOSPaymentResponse(String requestId, POSPaymentRequestType ctype, POSPaymentResponse response) {
        // PING and PRINT_DUPLICATE only release the waiting process with a message; other types
        // than PAYMENT are ignored.
        switch (ctype) {
            case PING: {
                terminalInterface.releaseLock("Ping Successfully Done!");
                break;
            }
            case PRINT_DUPLICATE: {
                terminalInterface.releaseLock("Receipt Printed!");
                break;
            }
            case PAYMENT: {
                PaymentTermResponse payresp = response.asResponse();
                if (response.isSuccess()) {
                    payresp.setPaymentSuccess(Boolean.TRUE);
                    // The lock is released with the status code before the response is saved and
                    // the sale is posted.
                    terminalInterface.releaseLock("Payment Successfully Accepted! Status Code: " + payresp.getStatusCode());

                    PaymentTermRequest payReq = terminalInterface.getRequest();
                    String storeId = UIContext.get().getStoreExhId();
                    payresp.setResponseDate(new Date());
                    payresp.setRequestDate(payReq.getRequestDate());
                    // The success branch links to the id held by the terminal process's request,
                    // while the failure branch uses the callback's requestId.
                    payresp.setRequestEntryId(payReq.getRequestId());
                    payresp.setWebId(storeId + "-" + CommonRandomNoUtils.getRandomUUID());
                    payresp.setStoreId(UIContext.get().getLicenseId());
                    payresp.setSalesInvoiceNo(currentInvoice.getInvoiceReference());
                    // Holds a single card payment record passed to sellItems.
                    List<PaymentTrack> paymentsTrackList = new ArrayList<PaymentTrack>();
                    //attempt to create a payment trace
                    String bankLodgementId = terminal.getBankAccountNo();
                    terminal.getBankName();
                    payresp.setBankAccId(bankLodgementId);
                    PaymentTrack t1 = new PaymentTrack();
                    // Converts the terminal's decimal amount back to a long in minor units for the
                    // payment record.
                    t1.setAmountValid(CommonMathsUtil.doubleToCashLongKobo(payresp.getAmount()));
                    t1.setPaymentType(PaymentMethod.ECARD);
                    t1.setTrackingCode(payresp.getTranNumber());
                    t1.setPaymentTypeInfo(payresp.getMaskedPan());
                    t1.setPaymentTypeInfo("UP_CARD_PAY");
                    Map<String, String> dataMap = new HashMap<String, String>();
                    dataMap.put("CARD_PAN", payresp.getMaskedPan());
                    dataMap.put("CARD_EXP", payresp.getCardExpiryDate());
                    // Card PAN and expiry are stored together as one serialized map in the
                    // remarks.
                    t1.setRemarks(MadexParserUtils.hashTableToString(dataMap));
                    t1.setValidityDate(new Date());
                    t1.setInvoiceTime(new Date());
                    t1.setConfirmed(true);
                    t1.setLodgmentBankId(bankLodgementId);
                    t1.setLodgementDate(new Date());
                    t1.setLodgementTime(new Date());
                    t1.setWaitForValidity(false);
                    paymentsTrackList.add(t1);
                    UserKeys cashier = getActionExecutedBy();
                    payresp.setCashierPoint(cashier.getLastLoginTerminal());
                    payresp.setCashierId(cashier.getStaffId());
                    payresp.setCashierName(cashier.getFullname());
                    // The masked card number is kept on the customer unless isStaff returns true
                    // for the currently loaded user.
                    if (!customer.isStaff(UIContext.get().loadCurrentUser())) {
                        customer.setBankCardPan(payresp.getMaskedPan());
                    }
                    new DefaultSaveDataOperation(payresp).operate();
                    // The sale is posted against currentInvoice with the copied lines and the card
                    // record, and the returned print job is printed at once.
                    SalesTransactionPostingAction sa = new SalesTransactionPostingAction(currentInvoice, cashier, customer, viewList, null);
                    ReceiptPrintingJobInfo print = sa.sellItems(invoiceProcessor, paymentsTrackList);
                    print.printReceipt();

                } else {

                    // On a declined or failed payment, the response is saved with success false
                    // and no sale is posted.
                    String storeId = UIContext.get().getStoreExhId();
                    PaymentTermRequest payReq = terminalInterface.getRequest();
                    UserKeys cashier = getActionExecutedBy();
                    payresp.setPaymentSuccess(Boolean.FALSE);
                    payresp.setSalesInvoiceNo(currentInvoice.getInvoiceReference());
                    payresp.setCashierPoint(cashier.getLastLoginTerminal());
                    payresp.setCashierId(cashier.getStaffId());
                    payresp.setCashierName(cashier.getFullname());
                    payresp.setRequestEntryId(requestId);
                    payresp.setResponseDate(new Date());
                    payresp.setWebId(storeId + "-" + CommonRandomNoUtils.getRandomUUID());
                    payresp.setStoreId(UIContext.get().getLicenseId());
                    payresp.setRequestDate(payReq.getRequestDate());
                    new DefaultSaveDataOperation(payresp).operate();
                    terminalInterface.releaseLock("ERROR: Unable To Process Payment or Transaction Declined! Status Code: " + response.STATUS_CODE);
                }

            }

            // Ends the PAYMENT case so it does not fall into default.
            break;
            default: {
                break;
            }
        }
    }


    /**
     * Totals the lines, then builds, loads or updates the invoice and persists it with its packs.
     * Returns null when the customer is null or persisting fails.
     */
    public CustomerInvoice createInvoiceForRequest(UserKeys uk, NiceDialogInteractionManager ops) {
        CustomerInvoice invoice;
        int index = 1;
        Global.log(this, "Staff Selection@: " + uk);
        Map<String, String> itemMap = new HashMap<String, String>();
        long totalCost = 0l;
        long totalDiscount = 0l;
        Double totalCount = 0.0;
        Double totalItems = 0.0;
        List<SalesPackBean> invoicePacks = new ArrayList<SalesPackBean>();
        for (SalesPackBean lineItem : viewList) {
            Global.log(this, "lineItem : " + lineItem.getAuditTraceId());
            // totalCount counts lines and totalItems sums quantities. For example, quantity 2 at
            // unit balance 500 plus quantity 1 at 300 gives count 2, items 3, cost 1300.
            totalCount++;
            totalItems += lineItem.getQuantity();
            Long tvalue = CommonMathsUtil.multiply(lineItem.getUnitBalance(), lineItem.getQuantity());
            totalCost += tvalue;
            Long tdiscount = CommonMathsUtil.multiply(lineItem.getUnitDiscount(), lineItem.getQuantity());
            totalDiscount += tdiscount;
            // Keyed by item id, so two lines for the same item keep only the later entry here,
            // although both still add to the totals.
            itemMap.put("" + lineItem.getItem().getItemId(), "" + lineItem.getQuantity() + "," + lineItem.getUnitBalance());
            index++;
            invoicePacks.add(lineItem);
        }
        // Serializes the item map with ":" and ";" as separators for storage as the invoice data.
        String madexDump = MadexParserUtils.hashTableToString(itemMap, ":", ";");
        // Without a customer no invoice is built or saved.
        if (customer != null) {
            if (newInvoice) {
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
                invoice.setDiscountPercent(0f);
                invoice.setDeliveryCost(0l);
                invoice.setInvoiceReference(invoiceNo);
            } else {
                // For an existing-invoice request, the invoice is loaded by reference; if none
                // exists, a fresh one is built like the new branch but without setting the treated
                // flag.
                InvoiceOperations.LoadInvoiceByReferenceNoOperation iref = new InvoiceOperations.LoadInvoiceByReferenceNoOperation(invoiceNo);
                invoice = iref.operate();
                if (invoice == null) {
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
                    invoice.setDiscountPercent(0f);
                    invoice.setDeliveryCost(0l);
                    invoice.setInvoiceReference(invoiceNo);
                } else {
                    // A found invoice keeps its other fields; only the counts, totals and item
                    // data are replaced.
                    invoice.setTotalItems(totalCount);
                    invoice.setInvoiceData(madexDump);
                    invoice.setTotalItemsUnitCount(totalItems);
                    invoice.setTotalCostofItems(totalCost);
                    invoice.setTotalDiscount(totalDiscount);
                }
            }
            // The invoice is returned only when this operation reports success with the customer,
            // lines and staff member.
            CreateInvoiceForCustomerUpdateExistingOperation createInv = new CreateInvoiceForCustomerUpdateExistingOperation(invoice, customer, invoicePacks, uk);
            if (createInv.operate()) {
                return invoice;
            }
        }
        return null;
    }
}
