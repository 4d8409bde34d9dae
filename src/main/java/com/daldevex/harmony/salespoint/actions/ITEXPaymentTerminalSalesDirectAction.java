/*
 * Takes payment for a sale through a card terminal on a serial port. performAction makes or reuses
 * a customer invoice, then builds a payment request, saves it and updates the invoice. It then
 * hands the request to ITEXPaymentsPOSCommandPlug, which runs as a dialog process and reports back
 * through onPOSPaymentResponse. On an approved payment the callback stores the response, builds a
 * card PaymentTrack, posts the sale through SalesTransactionPostingAction and prints receipts; on
 * a declined one it stores the failed response and prints an error ticket without posting. The
 * callback reads currentInvoice, request and terminalInterface, which performAction sets, so it
 * relies on performAction having created the plug.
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

/**
 * Implements the response listener so the terminal plug it creates can call back into this action
 * with the terminal's reply.
 */
public class ITEXPaymentTerminalSalesDirectAction extends HAExtendedUIPluginAction implements POSPaymentResponseListener {

    /**
     * if this is a new invoice or old one
     */
    private final boolean newInvoice;
    /**
     * what is having been sold
     */
    private final List<SalesPackBean> viewList;
    /**
     * createInvoiceForRequest returns null when this is null, so no request is sent. On an
     * approved payment of a non-staff customer, the card PAN is written onto this object.
     */
    private final Customer customer;
    /**
     * new InvoiceRef. no.
     */
    private final String invoiceNo;
    /**
     * the processor that would wrap up other activities...
     */
    private final PostSalesListener invoiceProcessor;
    /**
     * the tag
     */
    private final String invoiceTag;
    /**
     * the invoice if old...
     */
    private CustomerInvoice currentInvoice;
    /**
     * Assigned only after both the request and the invoice have been saved. The callback calls
     * releaseLock and getRequest on it.
     */
    private ITEXPaymentsPOSCommandPlug terminalInterface;
    /**
     * what am operating...
     */
    private final PaymentTermConfig terminal;


    /**
     * Built in performAction. The callback reads its whole-unit amount and its amountInKobo from
     * here rather than from the terminal reply.
     */
    private PaymentTermRequest request;

    /**
     * Constructor for an existing invoice; newInvoice is false. If oldInvoice is null,
     * performAction still builds one, and createInvoiceForRequest first tries to load it by
     * invoiceNo.
     */
    public ITEXPaymentTerminalSalesDirectAction(CustomerInvoice oldInvoice, PaymentTermConfig terminal, List<SalesPackBean> viewList, Customer customer, String invoiceNo, PostSalesListener invoiceProcessor, String itag) {
        super("FAST Pay", "");
        this.currentInvoice = oldInvoice;
        this.newInvoice = false;
        //make a cloning . not to change anything...
        this.viewList = new ArrayList<>(viewList);
        this.customer = customer;
        this.invoiceNo = invoiceNo;
        this.invoiceTag = itag;
        this.invoiceProcessor = invoiceProcessor;
        this.terminal = terminal;
    }

    /**
     * Constructor for a new invoice. currentInvoice stays null, so performAction always builds a
     * fresh invoice through createInvoiceForRequest.
     */
    public ITEXPaymentTerminalSalesDirectAction(List<SalesPackBean> viewList, PaymentTermConfig paymentTermConfig, Customer customer, String invoiceNo, PostSalesListener invoiceProcessor, String itag) {
        super("FAST Pay", "");
        this.newInvoice = true;
        //cloning...
        this.viewList = new ArrayList<>(viewList);
        this.customer = customer;
        this.invoiceNo = invoiceNo;
        this.invoiceTag = itag;
        this.invoiceProcessor = invoiceProcessor;
        this.terminal = paymentTermConfig;
    }

    @Override
    public void performAction(NiceDialogInteractionManager ops) {
        // The cashier is used for the invoice, the ECR id and the cashier id on the request.
        UserKeys cashier = getActionExecutedBy();
        if (this.currentInvoice == null) {
            // Runs only when no invoice was passed in. A null result (no customer, or the create
            // operation failed) closes the dialog with an error before any request is built or
            // sent.
            this.currentInvoice = createInvoiceForRequest(cashier, ops);
            if (this.currentInvoice == null) {
                ops.notifyBeforeClosing("Error: Unable to create this invoice payment request. Please "
                        + "try again or confirm network connection");
                return;
            }
        }
        //build payment request object...
        if (this.terminal != null) {
            LINT license = UIContext.get().getLicense();
            String storeId = license.getDataExId();
            String comPort = this.terminal.getPortName();
            Integer speed = this.terminal.getPortSpeed();
            System.out.println("Sending at speed: " + speed + " and port: " + comPort);
            Long totalPrice = currentInvoice.getTotalCostofItems();
            // The invoice total is in minor units and is divided by 100 for the request amount,
            // while the raw value goes into amountInKobo; for example 150050 gives an amount of
            // 1500.5.
            Double nAmount = totalPrice.doubleValue() / 100;
            // The one UUID links the request id, the web id and the invoice's payment request id.
            String paymentRequestId = CommonRandomNoUtils.getRandomUUID();
            this.request = new PaymentTermRequest();
            request.setComport(comPort);
            request.setBaudRate(speed);
            request.setAmount(nAmount);
            request.setCurrency("566");
            request.setCashierId(cashier.getStaffId());
            request.setRequestId(paymentRequestId);
            // ECR id has the form "SH-" + store id + "-" + staff id; for example store 12 and
            // staff 7 give "SH-12-7".
            request.setEcrId("SH-" + storeId + "-" + cashier.getStaffId());
            request.setAmountInKobo(totalPrice);
            // The invoice reference serves as both audit and transaction number. The plug sends
            // tranNumber to the terminal as the ReferenceNumber.
            request.setAuditNumber(currentInvoice.getInvoiceReference());
            request.setTranNumber(currentInvoice.getInvoiceReference());
            request.setTextMsg("StoreHarmony FAST payment");
            request.setTimeoutSeconds(60);
            request.setRequestDate(new Date());
            request.setWebId(storeId + "-" + paymentRequestId);
            request.setStoreId(UIContext.get().getLicenseId());
            // The link to the request is set before the invoice update below, so that the update
            // stores it.
            this.currentInvoice.setPaymentRequestId(request.getRequestId());
            //now save them all.
            Boolean termreqsaved = new DefaultSaveDataOperation(request).operate();
            //now update the Invoice...
            Boolean invoiceupdated = new DefaultUpdateDataOperation(currentInvoice).operate();
            // The plug is created only when both saves return true. Otherwise the user is told and
            // may continue, and the terminal is never contacted.
            if (termreqsaved && invoiceupdated) {
                this.terminalInterface = new ITEXPaymentsPOSCommandPlug(request, this.terminal, this);
                // Runs the plug's computeUpdate, which only sends the request. The terminal's
                // reply arrives later through the plug's onResponseFromCOM, which calls
                // onPOSPaymentResponse here.
                ops.runProcessAndClose(terminalInterface, false);
            } else {
                ops.notifyAndContinue("Unable to prepare the payment via POS Terminal. Try again...or check server connection");
            }
        } else {
            // Reached when no terminal is configured. By this point an invoice may already have
            // been created and persisted.
            ops.notifyBeforeContinue(L.say("FASTPay has not been configured. Go to Hardware Settings to connect your POS Terminal to enable FASTPay", ""));
        }
    }

    @Override
    public void onPOSPaymentResponse(String requestId, POSPaymentRequestType ctype, POSPaymentResponse response) {
        switch (ctype) {
            case PING:
                this.terminalInterface.releaseLock("Ping Successfully Done!");
                break;
            case PRINT_DUPLICATE:
                this.terminalInterface.releaseLock("Receipt Printed!");
                break;
            case PAYMENT:
                PaymentTermResponse payresp = response.asResponse();
                if (response.isSuccess()) {
                    // Marked successful before any of the fields below are filled and before the
                    // response is saved.
                    payresp.setPaymentSuccess(Boolean.TRUE);//tell!
                    this.terminalInterface.releaseLock("Payment Successfully Accepted! Status Code: " + payresp.getStatusCode());
                    PaymentTermRequest payReq = this.terminalInterface.getRequest();
                    LINT license = UIContext.get().getLicense();
                    String destStore = license.getDataExId();
                    payresp.setResponseDate(new Date());
                    payresp.setRequestDate(payReq.getRequestDate());
                    payresp.setRequestEntryId(payReq.getRequestId());
                    payresp.setWebId(destStore + "-" + CommonRandomNoUtils.getRandomUUID());
                    payresp.setStoreId(UIContext.get().getLicenseId());
                    payresp.setSalesInvoiceNo(invoiceNo);
                    // The amount comes from the request in whole units, not from the terminal
                    // reply.
                    payresp.setAmount(this.request.getAmount());
                    Double amount = payresp.getAmount();
                    Double fee = CommonMathsUtil.calculateXPercentageOfYAsDouble(this.terminal.getTerminalCutRates().floatValue(), amount);
                    payresp.setFeeAmount(fee);
                    List<PaymentTrack> paymentsTrackList = new ArrayList<>();
                    String bankLodgementId = this.terminal.getBankAccountNo();
                    this.terminal.getBankName();
                    payresp.setBankAccId(bankLodgementId);
                    // This track is the only entry in the payments list handed to sellItems, and
                    // it records the whole invoice total as one card payment.
                    PaymentTrack paymentTrack = new PaymentTrack();
                    // The valid amount is the full invoice total in minor units, taken from the
                    // request.
                    paymentTrack.setAmountValid(this.request.getAmountInKobo());
                    paymentTrack.setPaymentType(PaymentMethod.ECARD);
                    paymentTrack.setTrackingCode(payresp.getTranNumber());
                    paymentTrack.setPaymentTypeInfo(payresp.getMaskedPan());
                    paymentTrack.setPaymentTypeInfo("UP_CARD_PAY");
                    // Payment type id is the request id, which ties the track to the saved
                    // PaymentTermRequest.
                    paymentTrack.setPaymentTypeId(payReq.getRequestId());
                    paymentTrack.setTerminalId(this.terminal.getTerminalId());//till the terminal number!
                    //now attach the masked pan info here....
                    Map<String, String> dataMap = new HashMap<>();
                    dataMap.put("CARD_PAN", payresp.getMaskedPan());
                    dataMap.put("CARD_EXP", payresp.getCardExpiryDate());
                    // Remarks hold the masked PAN and card expiry as a map serialized by
                    // MadexParserUtils.
                    paymentTrack.setRemarks(MadexParserUtils.hashTableToString(dataMap));
                    paymentTrack.setValidityDate(new Date());//today...
                    paymentTrack.setInvoiceTime(new Date());
                    // Marked confirmed, with no wait on validity and with all dates set to now,
                    // since the terminal has already approved the payment.
                    paymentTrack.setConfirmed(true);
                    paymentTrack.setLodgmentBankId(bankLodgementId);
                    paymentTrack.setLodgementDate(new Date());
                    paymentTrack.setLodgementTime(new Date());
                    paymentTrack.setWaitForValidity(false);
                    UserKeys cashier = getActionExecutedBy();
                    paymentTrack.setCashierId(cashier.getStaffId());
                    //the charges...
                    if (this.request.getAmountInKobo() > this.terminal.getMinCapForCharges()) {
                        paymentTrack.setBankCharges(this.terminal.getOtherCharges());
                    }
                    Double chargesFee = CommonMathsUtil.calculateXPercentageOfYAsDouble(this.terminal.getTerminalCutRates().doubleValue(), this.request.getAmountInKobo().longValue());
                    paymentTrack.setProcessFees(chargesFee);
                    paymentTrack.setRates(this.terminal.getTerminalCutRates().doubleValue());
                    paymentsTrackList.add(paymentTrack);
                    payresp.setCashierPoint(cashier.getLastLoginTerminal());
                    payresp.setCashierId(cashier.getStaffId());
                    payresp.setCashierName(cashier.getFullname());
                    //only non-staff customers get the card attached
                    if (!customer.isStaff(UIContext.get().loadCurrentUser())) {
                        customer.setBankCardPan(payresp.getMaskedPan());
                    }
                    // The approved response is stored before the sale is posted, so it exists
                    // whatever the posting step does.
                    new DefaultSaveDataOperation(payresp).operate();//first of all.. now call the sales......
                    // Posts against currentInvoice, which may have been created in performAction,
                    // using the copied line list. The last argument is null.
                    SalesTransactionPostingAction postingAction = new SalesTransactionPostingAction(currentInvoice, cashier, customer, viewList, null);
                    //then get the print out to be returned.
                    ReceiptPrintingJobInfo print = postingAction.sellItems(this.invoiceProcessor, paymentsTrackList);
                    // The response is attached to the print job before printing, so the receipt
                    // job carries the payment details.
                    print.setPayresp(payresp);
                    print.printReceipt();
                    //do the POS printing with the model...
                    printPOSTicketWithNewThermal(print, payresp, cashier);
                } else {
                    // Decline path: the response is stored with paymentSuccess false, and no sale
                    // is posted.
                    LINT license = UIContext.get().getLicense();
                    String storeId = license.getDataExId();
                    PaymentTermRequest payReq = this.terminalInterface.getRequest();
                    UserKeys cashier = getActionExecutedBy();
                    payresp.setPaymentSuccess(Boolean.FALSE);
                    // Unlike the success path, this uses the invoice's own reference rather than
                    // invoiceNo, and takes the request id from the callback argument.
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
                    // The lock is released with the terminal's status code before the error ticket
                    // is built.
                    this.terminalInterface.releaseLock("ERROR: Unable To Process Payment or Transaction Declined! Status Code: " + response.STATUS_CODE);
                    // The error ticket is built from the copied line list with
                    // PostSalesOuput.ERROR, an empty payments list, zero loyalty and no shipping,
                    // and only the thermal ticket is printed.
                    FinalSalesBean salesInfo = new FinalSalesBean(this.viewList);
                    PostSalesOuput pos = new PostSalesOuput(salesInfo);
                    ReceiptPrintingJobInfo receiptJob = new ReceiptPrintingJobInfo(this.currentInvoice.getInvoiceReference(), viewList, pos, new Date(), new Date(), customer, new ArrayList<>());
                    receiptJob.setStaff(cashier);
                    receiptJob.setPayresp(payresp);
                    receiptJob.setCouponCode("");
                    receiptJob.setAttendantStaff(cashier);
                    receiptJob.setShipping(null);
                    receiptJob.setLoyaltyValueEarned(0L);
                    receiptJob.setPostOutput(PostSalesOuput.ERROR);
                    printPOSTicketWithNewThermal(receiptJob, payresp, cashier);
                }
                break;
        }
    }

    /**
     * Reads the default receipt printer from hardware settings and the position offsets from the
     * thermal.printer.adjustment key, passing a comma-separated default. It then hands the job's
     * sales pack, the job, the response and the user to ReceiptPrintingServiceManager.
     */
    public void printPOSTicketWithNewThermal(ReceiptPrintingJobInfo model, PaymentTermResponse payresp, UserKeys user) {
//new print engine that can do this....
        ReceiptPrintingServiceManager recManager = new ReceiptPrintingServiceManager();
        HardwareSettings hsettings = HASettingsRegistry.getHardwareSetting();
        String defPrinter = hsettings.getDefaultReceiptPrinterName();
        String pointDisplace = HADataBinder.get("thermal.printer.adjustment", "5,35,190,230,280");
        recManager.printPOSTicketWithNewThermal(model.getSalesPack(), model, payresp, defPrinter, user, pointDisplace);
    }

    /**
     * Totals the copied line list into counts, cost and discount, and serializes an item map. It
     * then builds a new invoice or loads the existing one, and persists it for the customer.
     * Returns null when there is no customer or when the create operation reports false.
     */
    public CustomerInvoice createInvoiceForRequest(UserKeys uk, NiceDialogInteractionManager ops) {
        int index = 1;
        Global.log(this, "Staff Selection@: " + uk);
        //lets get all data....
        Map<String, String> itemMap = new HashMap<>();
        long totalCost = 0;
        long totalDiscount = 0;
        // totalCount counts lines and totalItems sums quantities; for example, lines with
        // quantities 2 and 3 give a count of 2 and 5 items.
        Double totalCount = 0d;
        Double totalItems = 0d;
        List<SalesPackBean> invoicePacks = new ArrayList<>();
        for (SalesPackBean lineItem : this.viewList) {
            Global.log(this, "lineItem : " + lineItem.getAuditTraceId());
            totalCount += 1;//incrementer...
            //the total number of unit Items....
            totalItems += lineItem.getQuantity();//total items include Qty and so...
            //the total cost...
            Long tvalue = CommonMathsUtil.multiply(lineItem.getUnitBalance(), lineItem.getQuantity());
            totalCost += tvalue;
            //the total discount.
            Long tdiscount = CommonMathsUtil.multiply(lineItem.getUnitDiscount(), lineItem.getQuantity());
            totalDiscount += tdiscount;
            // Keyed by item id with "quantity,unitBalance" as the value. If the same item appears
            // on two lines, the later line replaces the earlier one in the map, while the totals
            // still count both.
            itemMap.put(lineItem.getItem().getItemId() + "", lineItem.getQuantity() + "," + lineItem.getUnitBalance());//the cost is in sales pack..
            index++;
            invoicePacks.add(lineItem);//add...
        }
        //now MADEX time.
        String madexDump = MadexParserUtils.hashTableToString(itemMap, ":", ";");
        if (this.customer != null) {
            CustomerInvoice invoice;
            // A new invoice is a quick invoice, dated and due today with a one-day duration, left
            // open and untreated, with zero delivery cost and zero discount percent.
            if (this.newInvoice) {
                invoice = new CustomerInvoice();//quick invoice.
                invoice.setDurationMetric("Days");
                invoice.setDurationValue(1);
                invoice.setInvoiceTag(this.invoiceTag);
                invoice.setInvoiceDate(new Date());
                invoice.setInvoiceTime(new Date());
                invoice.setTotalItems(totalCount);//the total items indeed!
                invoice.setTreated(Boolean.FALSE);
                invoice.setTotalItemsUnitCount(totalItems);//total units!
                invoice.setTotalCostofItems(totalCost);//the whole cost
                invoice.setTotalDiscount(totalDiscount);//the whole discount
                invoice.setTotalDeliveryInDays(1);
                invoice.setEstimatedDeliveryDate(new Date());
                invoice.setInvoiceDueDate(new Date());
                invoice.setQuickInvoice(Boolean.TRUE);//for now!
                invoice.setInvoiceData(madexDump);
                invoice.setInvoiceClosed(Boolean.FALSE);//then settles it later. dont stress it out...
                invoice.setDiscountPercent(0.0f);
                invoice.setDeliveryCost(0L);
                invoice.setInvoiceReference(this.invoiceNo);//set the invoice ref. no!
            } else {
                //first of all... check the database...
                InvoiceOperations.LoadInvoiceByReferenceNoOperation loadOperation = new InvoiceOperations.LoadInvoiceByReferenceNoOperation(invoiceNo);
                //now... get the data!
                invoice = loadOperation.operate();
                if (invoice == null) {
                    //the invoice is null?
                    invoice = new CustomerInvoice();//quick invoice.
                    invoice.setDurationMetric("Days");
                    invoice.setDurationValue(1);
                    invoice.setInvoiceTag(this.invoiceTag);
                    invoice.setInvoiceDate(new Date());
                    invoice.setInvoiceTime(new Date());
                    invoice.setTotalItems(totalCount);//the total items indeed!
                    invoice.setTotalItemsUnitCount(totalItems);//total units!
                    invoice.setTotalCostofItems(totalCost);//the whole cost
                    invoice.setTotalDiscount(totalDiscount);//the whole discount
                    invoice.setTotalDeliveryInDays(1);
                    invoice.setEstimatedDeliveryDate(new Date());
                    invoice.setInvoiceDueDate(new Date());
                    invoice.setQuickInvoice(Boolean.TRUE);//for now!
                    invoice.setInvoiceData(madexDump);
                    invoice.setInvoiceClosed(Boolean.FALSE);//then settles it later. dont stress it out...
                    invoice.setDiscountPercent(0.0f);
                    invoice.setDeliveryCost(0L);
                    invoice.setInvoiceReference(this.invoiceNo);//set the invoice ref. no
                } else {
                    invoice.setTotalItems(totalCount);//the total items indeed!
                    invoice.setInvoiceData(madexDump);
                    invoice.setTotalItemsUnitCount(totalItems);//total units!
                    invoice.setTotalCostofItems(totalCost);//the whole cost
                    invoice.setTotalDiscount(totalDiscount);//the whole discount
                }
            }
            // Persists the invoice with the customer, the line packs and the cashier. The invoice
            // is returned only when operate reports true.
            CreateInvoiceForCustomerUpdateExistingOperation createInv = new CreateInvoiceForCustomerUpdateExistingOperation(invoice, this.customer, invoicePacks, uk);
            if (createInv.operate()) {
                return invoice;
            }
        }
        return null;
    }
}
