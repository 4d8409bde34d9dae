/*
 * Takes a card payment through a POS terminal and posts the sale. performAction first makes sure
 * an invoice exists, building or updating it from the copied basket with createInvoiceForRequest.
 * It then builds a PaymentTermRequest from the invoice total, saves it with the invoice, and runs
 * a UnifiedPaymentsPOSCommandPlug that reports back to this object as its listener.
 * onPOSPaymentResponse releases the plug's wait with a status text. For payments it either records
 * a successful response, builds a card PaymentTrack and posts the sale, or records the failure and
 * prints an error ticket. The terminalInterface field links the two halves and is set by
 * performAction before the terminal is started.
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

public class UnifiedPaymentsTerminalSalesDirectAction extends HAExtendedUIPluginAction implements POSPaymentResponseListener {

    /**
     * Copied in both constructors, so later changes to the caller's list do not alter the invoice
     * totals or the posted sale.
     */
    private final List<SalesPackBean> viewList;
    private final Customer customer;
    private final String invoiceNo;
    private final PostSalesListener invoiceProcessor;
    private final String invoiceTag;
    private final boolean newInvoice;
    /**
     * Null after the new-invoice constructor; performAction fills it before any terminal request
     * is built.
     */
    private CustomerInvoice currentInvoice;
    /**
     * Set in performAction just before the plug runs; onPOSPaymentResponse depends on it to
     * release the wait and to read the original request.
     */
    private UnifiedPaymentsPOSCommandPlug terminalInterface;
    private final PaymentTermConfig terminal;
    private PaymentTermRequest request;

    /**
     * Existing-invoice path: newInvoice is false, so if oldInvoice is null,
     * createInvoiceForRequest first tries to load the invoice by invoiceNo.
     */
    public UnifiedPaymentsTerminalSalesDirectAction(CustomerInvoice oldInvoice, PaymentTermConfig terminal, List<SalesPackBean> viewList, Customer customer, String invoiceNo, PostSalesListener invoiceProcessor, String itag) {
        super("FAST Pay", "");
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
     * New-invoice path: currentInvoice starts null, so performAction always creates a fresh
     * invoice from the basket.
     */
    public UnifiedPaymentsTerminalSalesDirectAction(List<SalesPackBean> viewList, PaymentTermConfig terminal, Customer customer, String invoiceNo, PostSalesListener invoiceProcessor, String itag) {
        super("FAST Pay", "");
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
        // An invoice is created only when none was supplied; a supplied invoice is used as is,
        // without recomputing totals.
        if (currentInvoice == null) {
            this.currentInvoice = createInvoiceForRequest(cashier, ops);
            // createInvoiceForRequest returns null when there is no customer or the save operation
            // fails, and the action stops here.
            if (currentInvoice == null) {
                ops.notifyBeforeClosing("Error: Unable to create this invoice payment request. Please try again or confirm network connection");
                return;
            }
        }
        // Without a configured terminal no request is built or saved, and the user is sent to the
        // hardware settings.
        if (terminal != null) {

            LINT l = UIContext.get().getLicense();
            String storeId = l.getDataExId();

            String comPort = terminal.getPortName();
            Integer speed = terminal.getPortSpeed();

            System.out.println("Sending at speed: " + speed + " and port: " + comPort);
            // The invoice total is kept in minor units; dividing by 100 gives the major-unit
            // amount, e.g. 12550 becomes 125.5.
            Long totalPrice = this.currentInvoice.getTotalCostofItems();
            Double nAmount = totalPrice.doubleValue() / 100;
            // This UUID is the request id, the id stored on the invoice, and part of the web id.
            String paymentRequestId = CommonRandomNoUtils.getRandomUUID();

            request = new PaymentTermRequest();
            request.setComport(comPort);
            request.setBaudRate(speed);
            request.setAmount(nAmount);
            request.setCurrency("566");
            request.setCashierId(cashier.getStaffId());
            request.setRequestId(paymentRequestId);
            // Built as "SH-" + store id + "-" + staff id; for store "S1" and staff "42" this gives
            // "SH-S1-42".
            request.setEcrId("SH-" + storeId + "-" + cashier.getStaffId());
            request.setAmountInKobo(totalPrice);
            // The invoice reference is used as both the audit number and the transaction number.
            request.setAuditNumber(currentInvoice.getInvoiceReference());
            request.setTranNumber(currentInvoice.getInvoiceReference());
            request.setTextMsg("StoreHarmony FAST payment");
            request.setTimeoutSeconds(60);
            request.setRequestDate(new Date());
            request.setWebId(storeId + "-" + paymentRequestId);
            request.setStoreId(UIContext.get().getLicenseId());

            //now save terminal request...
            this.currentInvoice.setPaymentRequestId(request.getRequestId());
            // Both the request and the invoice, now carrying the request id, must be saved before
            // the terminal is started. If either save reports false, only a notice is shown.
            Boolean termreqsaved = new DefaultSaveDataOperation(request).operate();

            Boolean invoiceupdated = new DefaultUpdateDataOperation(currentInvoice).operate();

            if (termreqsaved && invoiceupdated) {

                // Passing this as the listener routes the terminal's replies to
                // onPOSPaymentResponse below.
                terminalInterface = new UnifiedPaymentsPOSCommandPlug(request, this, terminal);
                ops.runProcessAndClose(terminalInterface, false);
            } else {

                ops.notifyAndContinue("Unable to prepare the payment via POS Terminal. Try again...or check server connection");
            }

        } else {
            ops.notifyBeforeContinue(L.say("FASTPay has not been configured. Go to Hardware Settings to connect your POS Terminal to enable FASTPay", new String[]{""}));
            return;
        }
    }

   //this is where the terminal's response is handled
    @Override
    public void onPOSPaymentResponse(String requestId, POSPaymentRequestType ctype, POSPaymentResponse response) {

        //if received response is for a payment, execute a sale....else just report the status...
        switch (ctype) {
            // PING and PRINT_DUPLICATE replies only wake the plug with a status text; nothing is
            // saved.
            case PING:
                terminalInterface.releaseLock("Ping Successfully Done!");
                break;
            case PRINT_DUPLICATE:
                terminalInterface.releaseLock("Receipt Printed!");
                break;
            case PAYMENT:
                PaymentTermResponse payresp = response.asResponse();
                // Payment replies are handled in one of two branches, success or failure,
                // depending on response.isSuccess().
                if (response.isSuccess()) {
                    //a valid/successful response...send sale and print receipt...

                    payresp.setPaymentSuccess(Boolean.TRUE);

                    // The plug is released before the sale is posted, so it can go on to request
                    // the duplicate print while this thread saves and posts.
                    terminalInterface.releaseLock("Payment Successfully Accepted! Status Code: " + payresp.getStatusCode());

                    PaymentTermRequest payReq = terminalInterface.getRequest();
                    LINT license = UIContext.get().getLicense();
                    String storeId = license.getDataExId();

                    payresp.setResponseDate(new Date());
                    payresp.setRequestDate(payReq.getRequestDate());
                    payresp.setRequestEntryId(payReq.getRequestId());
                    // The web id gets a new UUID, separate from the one in the request's web id.
                    payresp.setWebId(storeId + "-" + CommonRandomNoUtils.getRandomUUID());
                    payresp.setStoreId(UIContext.get().getLicenseId());
                    payresp.setSalesInvoiceNo(invoiceNo);

                    Double amount = payresp.getAmount();

                    // This fee uses the terminal cut rate on the amount in major units. The
                    // process fee below applies the same rate to the amount in minor units.
                    Double fee = CommonMathsUtil.calculateXPercentageOfYAsDouble(terminal.getTerminalCutRates().floatValue(), amount);
                    payresp.setFeeAmount(fee);

                    List<PaymentTrack> paymentsTrackList = new ArrayList<PaymentTrack>();

                    String bankLodgementId = terminal.getBankAccountNo();
                    terminal.getBankName();

                    payresp.setBankAccId(bankLodgementId);

                    PaymentTrack t1 = new PaymentTrack();

                    // Converts the reported amount back to minor units, so the track amount
                    // matches the invoice's units.
                    Long cashPaid = CommonMathsUtil.doubleToCashLongKobo(payresp.getAmount());

                    t1.setAmountValid(cashPaid);
                    t1.setPaymentType(PaymentMethod.ECARD);
                    t1.setTrackingCode(payresp.getTranNumber());
                    t1.setPaymentTypeInfo(payresp.getMaskedPan());
                    t1.setPaymentTypeInfo("UP_CARD_PAY");
                    t1.setPaymentTypeId(payReq.getRequestId());
                    t1.setTerminalId(terminal.getTerminalId());

                    // The card's masked PAN and expiry are serialized into the track remarks.
                    Map<String, String> dataMap = new HashMap<String, String>();
                    dataMap.put("CARD_PAN", payresp.getMaskedPan());
                    dataMap.put("CARD_EXP", payresp.getCardExpiryDate());

                    t1.setRemarks(MadexParserUtils.hashTableToString(dataMap));
                    t1.setValidityDate(new Date());
                    t1.setInvoiceTime(new Date());

                    // Card payments are recorded as confirmed and lodged right away, with no wait
                    // for validity.
                    t1.setConfirmed(true);

                    t1.setLodgmentBankId(bankLodgementId);
                    t1.setLodgementDate(new Date());
                    t1.setLodgementTime(new Date());
                    t1.setWaitForValidity(false);

                    //get current user making payment...
                    UserKeys cashier = getActionExecutedBy();

                    t1.setCashierId(cashier.getStaffId());

                    // Bank charges apply only when the amount is strictly above the terminal's
                    // minimum cap; an amount equal to the cap gets none.
                    if (cashPaid > terminal.getMinCapForCharges()) {

                        t1.setBankCharges(terminal.getOtherCharges());
                    }

                    Double chargesFee = CommonMathsUtil.calculateXPercentageOfYAsDouble(terminal.getTerminalCutRates().doubleValue(), cashPaid.longValue());
                    t1.setProcessFees(chargesFee);
                    t1.setRates(terminal.getTerminalCutRates().doubleValue());

                    paymentsTrackList.add(t1);

                    payresp.setCashierPoint(cashier.getLastLoginTerminal());
                    payresp.setCashierId(cashier.getStaffId());
                    payresp.setCashierName(cashier.getFullname());

                    // The card PAN is stored on the customer only when the customer is not a staff
                    // member.
                    if (!customer.isStaff(UIContext.get().loadCurrentUser())) {

                        customer.setBankCardPan(payresp.getMaskedPan());
                    }

                    // The response is saved before the sale is posted, so a failure while posting
                    // still leaves the payment record.
                    new DefaultSaveDataOperation(payresp).operate();

                    //process sale based on this parameters...
                    SalesTransactionPostingAction sa = new SalesTransactionPostingAction(currentInvoice, cashier, customer, viewList, null);

                    // sellItems posts the sale with the single card track and returns the print
                    // job that is printed next.
                    ReceiptPrintingJobInfo print = sa.sellItems(invoiceProcessor, paymentsTrackList);
                    print.setPayresp(payresp);
                    print.printReceipt();

                    // Besides the standard receipt, a ticket is also printed on the thermal
                    // receipt printer.
                    printPOSTicketWithNewThermal(print, payresp, cashier);

                } else {

                    // Failure branch: the response is saved as unsuccessful and no sale is posted.
                    LINT license = UIContext.get().getLicense();
                    String storeId = license.getDataExId();
                    PaymentTermRequest payReq = terminalInterface.getRequest();

                    UserKeys cashier = getActionExecutedBy();

                    payresp.setPaymentSuccess(Boolean.FALSE);
                    payresp.setSalesInvoiceNo(currentInvoice.getInvoiceReference());

                    payresp.setCashierPoint(cashier.getLastLoginTerminal());
                    payresp.setCashierId(cashier.getStaffId());
                    payresp.setCashierName(cashier.getFullname());
                    // Uses the request id delivered with the callback, not the one held by the
                    // plug.
                    payresp.setRequestEntryId(requestId);

                    payresp.setResponseDate(new Date());
                    payresp.setWebId(storeId + "-" + CommonRandomNoUtils.getRandomUUID());
                    payresp.setStoreId(UIContext.get().getLicenseId());
                    payresp.setRequestDate(payReq.getRequestDate());
                    new DefaultSaveDataOperation(payresp).operate();
                    // Wakes the plug with the terminal's status code so the cashier sees why the
                    // payment failed.
                    terminalInterface.releaseLock("ERROR: Unable To Process Payment or Transaction Declined! Status Code: " + response.STATUS_CODE);

                    // The error ticket is built from the basket with an empty payment list and
                    // marked with PostSalesOuput.ERROR.
                    FinalSalesBean salesInfo = new FinalSalesBean(viewList);
                    PostSalesOuput pos = new PostSalesOuput(salesInfo);

                    ReceiptPrintingJobInfo receiptJob = new ReceiptPrintingJobInfo(currentInvoice.getInvoiceReference(), viewList, pos,
                            new Date(),
                            new Date(),
                            customer,
                            new ArrayList<>());

                    receiptJob.setStaff(cashier);
                    receiptJob.setPayresp(payresp);
                    receiptJob.setCouponCode("");
                    receiptJob.setAttendantStaff(cashier);
                    receiptJob.setShipping(null);
                    receiptJob.setLoyaltyValueEarned(0L);
                    receiptJob.setPostOutput(PostSalesOuput.ERROR);

                    printPOSTicketWithNewThermal(receiptJob, payresp, cashier);

                }

        }
    }

    /**
     * Prints to the default receipt printer from the hardware settings. It also passes the
     * "thermal.printer.adjustment" setting, with the comma-separated list given as the second
     * argument to HADataBinder.get.
     */
    public void printPOSTicketWithNewThermal(ReceiptPrintingJobInfo model, PaymentTermResponse payresp, UserKeys user) {

        ReceiptPrintingServiceManager recManager = new ReceiptPrintingServiceManager();

        HardwareSettings hsettings = HASettingsRegistry.getHardwareSetting();

        String defPrinter = hsettings.getDefaultReceiptPrinterName();

        String pointDisplace = HADataBinder.get("thermal.printer.adjustment", "5,35,190,230,280");
        recManager.printPOSTicketWithNewThermal(model.getSalesPack(), model, payresp, defPrinter, user, pointDisplace);

    }

    /**
     * Works out the basket totals and builds, loads or updates the invoice, then saves it with the
     * customer, the line items and the cashier. It returns null when customer is null or the save
     * operation reports false.
     */
    public CustomerInvoice createInvoiceForRequest(UserKeys uk, NiceDialogInteractionManager ops) {

        int index = 1;

        Global.log(this, "Staff Selection@: " + uk);

        Map<String, String> itemMap = new HashMap<String, String>();
        // Costs and discounts are summed in the same minor units as the line values.
        long totalCost = 0L;

        long totalDiscount = 0L;
        Double totalCount = 0D;
        Double totalItems = 0D;

        List<SalesPackBean> invoicePacks = new ArrayList<SalesPackBean>();

        for (SalesPackBean lineItem : viewList) {
            Global.log(this, "lineItem : " + lineItem.getAuditTraceId());
            // totalCount counts lines and totalItems sums quantities; lines with quantities 2 and
            // 3 give 2 and 5.
            totalCount++;
            totalItems += lineItem.getQuantity();
            // Line cost is unit balance times quantity; for example, 1500 with quantity 2 adds
            // 3000 to totalCost.
            Long tvalue = CommonMathsUtil.multiply(lineItem.getUnitBalance(), lineItem.getQuantity());
            totalCost += tvalue;

            Long tdiscount = CommonMathsUtil.multiply(lineItem.getUnitDiscount(), lineItem.getQuantity());;
            totalDiscount += tdiscount;

            // Keyed by item id, so two lines with the same item leave only the later entry here,
            // while the totals include both.
            itemMap.put(lineItem.getItem().getItemId() + "", lineItem.getQuantity() + "," + lineItem.getUnitBalance());
            index++;
            invoicePacks.add(lineItem);

        }

        // The item map is serialized with ":" and ";" as separators and stored as the invoice
        // data.
        String madexDump = MadexParserUtils.hashTableToString(itemMap, ":", ";");

        if (customer != null) {
            CustomerInvoice invoice;

            // A new invoice is a quick, open, untreated invoice due today, with no delivery cost
            // or discount percent.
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
                invoice.setDeliveryCost(0L);
                invoice.setInvoiceReference(invoiceNo);
            } else {
                // With an existing invoice number, the stored invoice is loaded first; if none is
                // found, a new one is built with the same defaults.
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
                    invoice.setDeliveryCost(0L);
                    invoice.setInvoiceReference(invoiceNo);
                } else {
                    invoice.setTotalItems(totalCount);
                    invoice.setInvoiceData(madexDump);
                    invoice.setTotalItemsUnitCount(totalItems);
                    invoice.setTotalCostofItems(totalCost);
                    invoice.setTotalDiscount(totalDiscount);
                }
            }

            // The invoice is returned only if this operation reports success; otherwise the method
            // falls through to null.
            CreateInvoiceForCustomerUpdateExistingOperation createInv = new CreateInvoiceForCustomerUpdateExistingOperation(invoice, customer, invoicePacks, uk);

            if (createInv.operate()) {

                return invoice;

            }

        }

        return null;

    }

}
