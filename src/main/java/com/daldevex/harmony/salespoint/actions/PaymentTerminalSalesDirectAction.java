/*
 * Takes the lines of a sale through card payment on a serial-connected payment terminal.
 * performAction first makes sure an invoice exists, building or refreshing one from the cart with
 * createInvoiceForRequest. It then picks a terminal configuration, saves a terminal request,
 * stamps the request id on the invoice and hands the request to a UnifiedPaymentsPOSCommandPlug
 * that runs as a dialog process. The plug reports back through onPOSPaymentResponse, which saves
 * the response and, on success, posts the sale with one card payment track and prints the receipt.
 * currentInvoice, terminal and terminalInterface are the state the two phases share, so the
 * callback relies on performAction having set them first.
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
import com.daldevex.salespoint.gui.desktop.components.inputs.SimpleSpreadTableViewObjectInputForm;
import com.daldevex.salespoint.gui.desktop.components.inputs.SimpleSpreadTableViewRenderer;
import com.daldevex.salespoint.operations.invoicing.CreateInvoiceForCustomerUpdateExistingOperation;
import com.daldevex.salespoint.operations.invoicing.InvoiceOperations;
import com.daldevex.salespoint.operations.store.ListPaymentTerminalSettingsOperation;

import ha.lang.L;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PaymentTerminalSalesDirectAction extends HAExtendedUIPluginAction implements POSPaymentResponseListener {

    /**
     * Both constructors copy the caller's list into a new ArrayList, so adding or removing lines
     * in the caller's list later does not change what is invoiced here.
     */
    private final List<SalesPackBean> viewList;
    private final Customer customer;

    private final String invoiceNo;
    private final PostSalesListener invoiceProcessor;
    private final String invoiceTag;

    /**
     * True only from the constructor without an invoice; createInvoiceForRequest uses it to choose
     * between building a fresh invoice and looking one up by invoiceNo.
     */
    private final boolean newInvoice;
    /**
     * Null until performAction creates one when none was passed in; onPOSPaymentResponse reads its
     * reference when recording the outcome.
     */
    private CustomerInvoice currentInvoice;
    /**
     * Assigned only after both the request and the invoice were saved; the callback uses it to
     * release the waiting dialog and to read back the request.
     */
    private UnifiedPaymentsPOSCommandPlug terminalInterface;

    private PaymentTermConfig terminal;

    /**
     * Used when an invoice already exists; if oldInvoice is null, performAction still creates one,
     * and since newInvoice is false that goes through the lookup-by-reference path.
     */
    public PaymentTerminalSalesDirectAction(CustomerInvoice oldInvoice, List<SalesPackBean> viewList, Customer customer, String invoiceNo, PostSalesListener invoiceProcessor, String itag) {
        super("FAST Pay", "");

        this.currentInvoice = oldInvoice;
        this.newInvoice = false;

        this.viewList = new ArrayList<>(viewList);
        this.customer = customer;
        this.invoiceNo = invoiceNo;
        this.invoiceTag = itag;
        this.invoiceProcessor = invoiceProcessor;
        
    }

    /**
     * currentInvoice starts null here, so performAction always builds and saves a new invoice
     * before contacting any terminal.
     */
    public PaymentTerminalSalesDirectAction(List<SalesPackBean> viewList, Customer customer, String invoiceNo, PostSalesListener invoiceProcessor, String itag) {
        super("FAST Pay", "");

        this.newInvoice = true;

        this.viewList = new ArrayList<>(viewList);
        this.customer = customer;
        this.invoiceNo = invoiceNo;
        this.invoiceTag = itag;
        this.invoiceProcessor = invoiceProcessor;

    }

    @Override
    public void performAction(NiceDialogInteractionManager ops) {

        UserKeys cashier = getActionExecutedBy();

        // A failed invoice creation ends the action here, before any terminal request is saved or
        // sent.
        if (currentInvoice == null) {

            currentInvoice = createInvoiceForRequest(cashier, ops);

            if (currentInvoice == null) {
                ops.notifyBeforeClosing("Error: Unable to create this invoice payment request. Please try again or confirm network connection");
                return;
            }

        }

        // The settings collection is copied into a list: no entries stops the action with a setup
        // message, exactly one is used without asking, and two or more open a chooser.
        List<PaymentTermConfig> llo = new ArrayList((Collection) new ListPaymentTerminalSettingsOperation().operate());

        System.out.println("Found " + llo);

        if (llo.isEmpty()) {

            ops.notifyBeforeContinue(
                    L.say("FASTPay has not been configured. Go to Hardware Settings to connect your POS Terminal to enable FASTPay",
                            ""));

            return;
        } else if (llo.size() == 1) {

            terminal = llo.get(0);

        } else {

            // The chooser loads the terminal list again itself and preselects the default terminal
            // from the hardware settings.
            SimpleSpreadTableViewObjectInputForm<PaymentTermConfig> payconfigchoice = new SimpleSpreadTableViewObjectInputForm<PaymentTermConfig>() {
                @Override
                public SimpleSpreadTableViewRenderer<PaymentTermConfig> getRenderer() {
                    return new PaymentTerminalChoiceRenderer();
                }

                @Override
                public List<PaymentTermConfig> getListOfItems() {
                    return new ArrayList((Collection) new ListPaymentTerminalSettingsOperation().operate());
                }

                @Override
                public PaymentTermConfig getDefaultItem() {

                    HardwareSettings hard = HASettingsRegistry.getHardwareSetting();

                    return hard.getDefaultPaymentTerminalSettings();
                }
            };

            // A null choice falls through to the cancelled-payment message at the end of the
            // method.
            terminal = (PaymentTermConfig) ops.takeInputBeforeContinue(payconfigchoice, 600, 400);

        }

        if (terminal != null) {

            LINT license = UIContext.get().getLicense();
            String storeId = license.getDataExId();
            String comPort = terminal.getPortName();
            Integer speed = terminal.getPortSpeed();

            System.out.println("Sending at speed: " + speed + " and port: " + comPort);

            // The invoice total is held in minor units and divided by 100 for the decimal amount,
            // e.g. 250050 becomes 2500.5; both forms are put on the request.
            Long totalPrice = currentInvoice.getTotalCostofItems();

            // convert the total price to normal number
            Double nAmount = totalPrice.doubleValue() /100.0;

            // A fresh random UUID identifies this request; it is also written to the invoice so
            // the invoice and the saved request can be matched.
            String paymentRequestId = CommonRandomNoUtils.getRandomUUID();

            // We have selected a terminal so process payment request...
            PaymentTermRequest request = new PaymentTermRequest();
            request.setComport(comPort);
            request.setBaudRate(speed);

            request.setAmount(nAmount);
            request.setCurrency("566");
            request.setCashierId(cashier.getStaffId());
            request.setRequestId(paymentRequestId);
            request.setEcrId("SH-" + storeId + "-" + cashier.getStaffId());
            request.setAmountInKobo(totalPrice);
            // The invoice reference serves as both the audit number and the transaction number,
            // which the callback later reads back from the terminal's response.
            request.setAuditNumber(currentInvoice.getInvoiceReference());
            request.setTranNumber(currentInvoice.getInvoiceReference());
            request.setTextMsg("StoreHarmony FAST payment");
            request.setTimeoutSeconds(60);
            request.setRequestDate(new Date());

            // Set before the update below, so the saved invoice already carries the request id.
            currentInvoice.setPaymentRequestId(request.getRequestId());

            // The terminal is contacted only when both the request save and the invoice update
            // report true; otherwise the user is asked to retry.
            Boolean termreqsaved = new DefaultSaveDataOperation(request).operate();

            Boolean invoiceupdated = new DefaultUpdateDataOperation(currentInvoice).operate();

            if (termreqsaved && invoiceupdated) {

                terminalInterface = new UnifiedPaymentsPOSCommandPlug(request, this, terminal);

                // The plug runs as the dialog's process and reports its result through
                // onPOSPaymentResponse on this object.
                ops.runProcessAndClose(terminalInterface, false);

            } else {

                ops.notifyAndContinue("Unable to prepare the payment via POS Terminal. Try again...or check server connection");

            }

        } else {

            ops.notifyAndContinue("You cancelled the payment process via POS Terminal");

        }

    }

    /**
     * Called by the terminal plug. PING only releases the waiting dialog. PAYMENT saves the
     * terminal's response whether it succeeded or failed. Other request types do nothing.
     */
    @Override
    public void onPOSPaymentResponse(String requestId, POSPaymentRequestType ctype, POSPaymentResponse response) {

        switch (ctype) {
            case PING:
                terminalInterface.releaseLock("Ping Successfully Done!");
                break;

            case PAYMENT:
                // The response entity is filled with request, invoice and cashier details and then
                // saved in both branches below.
                PaymentTermResponse payresp = response.asResponse();

                if (response.isSuccess()) {
                    payresp.setPaymentSuccess(Boolean.TRUE);

                    // The waiting dialog is released with the status code before the sale is
                    // posted.
                    terminalInterface.releaseLock("Payment Successfully Accepted! Status Code: " + payresp.getStatusCode());

                    // Request date and request id are copied from the stored request so the saved
                    // response links back to it.
                    PaymentTermRequest payReq = terminalInterface.getRequest();
                    payresp.setResponseDate(new Date());
                    payresp.setRequestDate(payReq.getRequestDate());
                    payresp.setRequestEntryId(payReq.getRequestId());
                     payresp.setSalesInvoiceNo(currentInvoice.getInvoiceReference());

                    List<PaymentTrack> paymentsTrackList = new ArrayList<>();

                    String bankLodgementId = terminal.getBankAccountNo();
                    String bankLodgementName = terminal.getBankName();
                    
                    payresp.setBankAccId(bankLodgementId);

                    // One confirmed ECARD track covers the whole charge; the decimal amount
                    // reported by the terminal is turned back into a long cash value by
                    // doubleToCashLongKobo.
                    PaymentTrack t1 = new PaymentTrack();
                    t1.setAmountValid(CommonMathsUtil.doubleToCashLongKobo(payresp.getAmount()));
                    t1.setPaymentType(PaymentMethod.ECARD);
                    t1.setTrackingCode(payresp.getTranNumber());
                    t1.setPaymentTypeInfo(payresp.getMaskedPan());

                    t1.setPaymentTypeInfo("UP_CARD_PAY");
                    // Card PAN and expiry are packed into the track's remarks as a string by
                    // hashTableToString.
                    Map<String, String> dataMap = new HashMap<>();
                    dataMap.put("CARD_PAN", payresp.getMaskedPan());
                    dataMap.put("CARD_EXP", payresp.getCardExpiryDate());
                    t1.setRemarks(MadexParserUtils.hashTableToString(dataMap));
                    t1.setValidityDate(new Date());
                    t1.setInvoiceTime(new Date());
                    t1.setConfirmed(true);
                    // Lodged to the bank account configured on the chosen terminal and marked as
                    // not waiting for validity, so the payment counts as settled at once.
                    t1.setLodgmentBankId(bankLodgementId);
                    t1.setLodgementDate(new Date());
                    t1.setLodgementTime(new Date());
                    t1.setWaitForValidity(false);

                    paymentsTrackList.add(t1);

                    
                    UserKeys cashier = getActionExecutedBy();

                    payresp.setCashierPoint(cashier.getLastLoginTerminal());
                    payresp.setCashierId(cashier.getStaffId());
                    payresp.setCashierName(cashier.getFullname());
                    
                    // The masked PAN is kept on the customer only when the customer is not the
                    // current staff user.
                    if (!customer.isStaff(UIContext.get().loadCurrentUser())) {
                        customer.setBankCardPan(payresp.getMaskedPan());
                    }

                    // save to the database
                    Boolean responseSuccess = new DefaultSaveDataOperation(payresp).operate();

                    // The posting action gets the invoice, cashier, customer and cart lines;
                    // sellItems posts the sale with the single card track and returns the receipt
                    // job, which is printed at once.
                    SalesTransactionPostingAction sa = new SalesTransactionPostingAction(this.currentInvoice,
                            cashier, this.customer, this.viewList, null);

                    ReceiptPrintingJobInfo print = sa.sellItems(this.invoiceProcessor, paymentsTrackList);

                    print.printReceipt();

                } else {

                    // On failure the response is stored with the request id passed in by the plug,
                    // and the dialog is released afterwards with the status code.
                    PaymentTermRequest payReq = terminalInterface.getRequest();
                    UserKeys cashier = getActionExecutedBy();

                    payresp.setPaymentSuccess(Boolean.FALSE);
                    payresp.setSalesInvoiceNo(currentInvoice.getInvoiceReference());

                    payresp.setCashierPoint(cashier.getLastLoginTerminal());
                    payresp.setCashierId(cashier.getStaffId());
                    payresp.setCashierName(cashier.getFullname());
                    payresp.setRequestEntryId(requestId);
                    payresp.setResponseDate(new Date());
                    payresp.setRequestDate(payReq.getRequestDate());

                    // save to DB
                    Boolean responseSuccess = new DefaultSaveDataOperation(payresp).operate();
                    terminalInterface.releaseLock("ERROR: Unable To Process Payment! Status Code: " + response.STATUS_CODE);
                }

                break;
        }

    }

    /**
     * Sums the cart lines and returns a saved invoice, or null when there is no customer or the
     * save operation does not report true.
     */
    public CustomerInvoice createInvoiceForRequest(UserKeys uk, NiceDialogInteractionManager ops) {

        int index = 1;

        Global.log(this, "Staff Selection@: " + uk);

        // Keyed by item id with "quantity,unitBalance" as the value, e.g. item 42, quantity 2.0,
        // balance 1500 gives "42" → "2.0,1500"; a repeated item id keeps only its last line here,
        // while the totals count every line.
        Map<String, String> itemMap = new HashMap<String, String>();
        long totalCost = 0;
        long totalDiscount = 0;
        Double totalCount = 0d;

        Double totalItems = 0d;
        long tvalue;
        long tdiscount;

        List<SalesPackBean> invoicePacks = new ArrayList<SalesPackBean>();

        for (SalesPackBean lineItem : viewList) {

            Global.log(this, "lineItem : " + lineItem.getAuditTraceId());

            // totalCount counts lines, while totalItems adds up their quantities.
            totalCount++;
            totalItems += lineItem.getQuantity();

            // Line cost and line discount are each the unit amount multiplied by the quantity
            // through CommonMathsUtil, and are added into running long totals.
            tvalue = CommonMathsUtil.multiply(lineItem.getUnitBalance(), lineItem.getQuantity());

            totalCost += tvalue;

            tdiscount = CommonMathsUtil.multiply(lineItem.getUnitDiscount(), lineItem.getQuantity());

            totalDiscount += tdiscount;

            itemMap.put("" + lineItem.getItem().getItemId(), "" + lineItem.getQuantity() + "," + lineItem.getUnitBalance());

            index++;

            invoicePacks.add(lineItem);

        }

        // The item map is serialised with ":" and ";" separators and stored as the invoice data.
        String madexDump = MadexParserUtils.hashTableToString(itemMap, ":", ";");

        // With a null customer no invoice is saved and null is returned, which performAction
        // reports as a failure.
        if (customer != null) {

            CustomerInvoice invoice;

            // A fresh quick invoice lasts one day, is due and delivered today, carries no discount
            // percent or delivery cost, and uses invoiceNo as its reference.
            if (this.newInvoice) {

                invoice = new CustomerInvoice();
                invoice.setDurationMetric("Days");
                invoice.setDurationValue(1);
                invoice.setInvoiceTag(this.invoiceTag);
                invoice.setInvoiceDate(new Date());
                invoice.setInvoiceTime(new Date());
                invoice.setTotalItems(totalCount);
                invoice.setTreated(false);
                invoice.setTotalItemsUnitCount(totalItems);
                invoice.setTotalCostofItems(totalCost);
                invoice.setTotalDiscount(totalDiscount);
                invoice.setTotalDeliveryInDays(1);
                invoice.setEstimatedDeliveryDate(new Date());
                invoice.setInvoiceDueDate(new Date());
                invoice.setQuickInvoice(Boolean.TRUE);
                invoice.setInvoiceData(madexDump);
                invoice.setInvoiceClosed(false);
                invoice.setDiscountPercent(0f);
                invoice.setDeliveryCost(0l);
                invoice.setInvoiceReference(this.invoiceNo);

            } else {

                // Looks the invoice up by invoiceNo; if it is not found, a new one is built as
                // above, and if it is found, only the totals and item data are refreshed.
                InvoiceOperations.LoadInvoiceByReferenceNoOperation iref = new InvoiceOperations.LoadInvoiceByReferenceNoOperation(this.invoiceNo);

                invoice = iref.operate();

                if (invoice == null) {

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
                    invoice.setEstimatedDeliveryDate(new Date());
                    invoice.setInvoiceDueDate(new Date());
                    invoice.setQuickInvoice(Boolean.TRUE);
                    invoice.setInvoiceData(madexDump);
                    invoice.setInvoiceClosed(false);
                    invoice.setDiscountPercent(0f);
                    invoice.setDeliveryCost(0l);
                    invoice.setInvoiceReference(this.invoiceNo);

                } else {

                    invoice.setTotalItems(totalCount);
                    invoice.setInvoiceData(madexDump);
                    invoice.setTotalItemsUnitCount(totalItems);
                    invoice.setTotalCostofItems(totalCost);
                    invoice.setTotalDiscount(totalDiscount);

                }

            }

            // save invoice...

            CreateInvoiceForCustomerUpdateExistingOperation createInv = new CreateInvoiceForCustomerUpdateExistingOperation(invoice, customer, invoicePacks, uk);

            // The operation saves the invoice together with the customer, the lines and the
            // cashier; the invoice is returned only when it reports true.
            Boolean created = createInv.operate();

            if (created) {

                return invoice;

            }

        }

        return null;
    }

}
