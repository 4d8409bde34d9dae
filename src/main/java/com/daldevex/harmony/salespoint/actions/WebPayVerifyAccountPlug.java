/*
 * Runs as an activity plug that checks a web payment for one invoice with the online API and, if
 * it is confirmed, records the payment and posts the sale. computeUpdate first stops early for
 * invoices already treated, closed or not paid by web pay, then calls verifyWebPayAccount. A
 * confirmed response goes to onBankTransferResponse, which looks up the lodgement account from a
 * setting, builds one confirmed PaymentTrack and calls SalesTransactionPostingAction; the
 * salePosted flag carries its outcome back. Each path that returns normally ends by marking the
 * plug complete and removing it from the event view.
 */
package com.daldevex.harmony.salespoint.actions;

import com.daldevex.activity.plug.AbstractSpikeActivityPlug;
import com.daldevex.activity.plug.SpikeActivityPlugExecutorModel;
import com.daldevex.data.utils.sound.SoundWavePlayer;
import com.daldevex.harmony.HADataBinder;
import com.daldevex.harmony.HarmonySyncAPIConnector;
import com.daldevex.harmony.UIContext;
import com.daldevex.harmony.UIPropagationMode;
import com.daldevex.harmony.data.sales.FinalSalesBean;
import com.daldevex.harmony.data.sales.SalesPackBean;
import com.daldevex.harmony.devices.printers.ReceiptPrintingJobInfo;
import com.daldevex.harmony.devices.printers.ReceiptPrintingServiceManager;
import com.daldevex.harmony.devices.printers.ThermalReceiptPrinting;
import com.daldevex.harmony.resources.images.ImageResources;
import com.daldevex.harmony.salespoint.PostSalesListener;
import com.daldevex.harmony.settings.HASettingsRegistry;
import com.daldevex.harmony.settings.HardwareSettings;
import com.daldevex.salespoint.entities.BankAccount;
import com.daldevex.salespoint.entities.Customer;
import com.daldevex.salespoint.entities.CustomerInvoice;
import com.daldevex.salespoint.entities.PaymentMethod;
import com.daldevex.salespoint.entities.PaymentTrack;
import com.daldevex.salespoint.entities.UserKeys;
import com.daldevex.salespoint.operations.accounts.ListLodgementBankAccountsOperation;
import com.daldevex.salespoint.operations.sales.PostSalesOuput;
import com.daldevex.spikeservice.connect.SpikeResponseMap;

import ha.lang.L;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.swing.ImageIcon;

public class WebPayVerifyAccountPlug extends AbstractSpikeActivityPlug {

    private UserKeys cashier;
    private CustomerInvoice currentInvoice;
    private Customer customer;
    private List<SalesPackBean> viewList;
    private PostSalesListener postSales;
    /**
     * Set true by onBankTransferResponse only after the sale is posted; computeUpdate reads it to
     * choose between the alert and the failure message.
     */
    private boolean salePosted;

    public WebPayVerifyAccountPlug(Customer customer, UserKeys cashier, CustomerInvoice currentInvoice, List<SalesPackBean> viewList, PostSalesListener postSales) {
        // The invoice must be non-null, since its reference is read here for the parent
        // constructor.
        super(false, currentInvoice.getInvoiceReference());
        this.cashier = cashier;
        this.currentInvoice = currentInvoice;
        this.viewList = viewList;
        this.customer = customer;
        this.postSales = postSales;
    }

    @Override
    public String getPlugName() {
        return "Web Pay Verification";
    }

    @Override
    public String getEventName() {
        return "Web Pay Verification";
    }

    @Override
    public void computeUpdate(SpikeActivityPlugExecutorModel executorModel, int row, int col) throws Exception {
        setStarted(true);

        String storeId = UIContext.get().getLicenseId();
        HarmonySyncAPIConnector web = UIContext.get().getApiConnect();

        setMessage(L.say("StoreHarmony is verifying this payment and settling your merchant account...", ""));

        // The three guards below end the run without calling the API, each setting a message,
        // completion and removal from the event view.
        if (currentInvoice.getTreated()) {
            setMessage(L.say("This invoice is treated and payment has already been verified", ""));
            setComplete(true);
            removeFromEventView(1);
            return;
        }

        if (currentInvoice.getInvoiceClosed()) {
            setMessage(L.say("This invoice is treated and payment has already been verified", ""));
            setComplete(true);
            removeFromEventView(1);
            return;

        }

        if (currentInvoice.getEpayMethod() != PaymentMethod.WEB_PAY) {
            setMessage(L.say("This invoice is not a web payment invoice", ""));
            setComplete(true);
            removeFromEventView(1);
            return;

        }

        // Uses the licence id of the current context as the store id for the verification call.
        SpikeResponseMap resp = web.verifyWebPayAccount(storeId, currentInvoice);

        System.out.println("Payment verification resp: " + resp);

        // The payment is lodged first. The alert sound and UI propagation follow only when the sale
        // is posted; otherwise a message is shown before completion.
        if (resp.getBoolStatus() == true) {

            String tref = resp.get("TX");
            // A missing AMOUNT is read as 0, and that value becomes the valid amount of the
            // payment record.
            Long amount = resp.getAsLong("AMOUNT", 0L);
            String gateway = resp.get("BANK_NAME");
            
            //get bank and lodge payment
            salePosted = false;
            onBankTransferResponse(amount, tref, gateway);
            if (!salePosted) {
                setMessage(L.say("Payment was verified but the sale could not be posted: check the gateway bank account setting", ""));
                pausePlugSignal(3L);
                setComplete(true);
                removeFromEventView(1);
                return;
            }

            new SoundWavePlayer("ring.wav").playSound();
            UIContext.get().propagateToUIListeners("1", UIPropagationMode.ONLINE_ORDERS_ALERT);
            setComplete(true);
            removeFromEventView(1);
        } else {

            FinalSalesBean salesInfo = new FinalSalesBean(viewList);
            PostSalesOuput pos = new PostSalesOuput(salesInfo);
            ReceiptPrintingJobInfo receiptJob = new ReceiptPrintingJobInfo(currentInvoice.getInvoiceReference(), viewList, pos, new Date(), new Date(), customer, new ArrayList());
            receiptJob.setStaff(cashier);
            receiptJob.setCouponCode("");
            receiptJob.setAttendantStaff(cashier);
            receiptJob.setShipping(null);
            receiptJob.setLoyaltyValueEarned(0L);
            receiptJob.setPostOutput(PostSalesOuput.ERROR);
            // No sale is posted on this branch; the user only sees a retry message.
            setMessage("Unable to verify this transfer payment at the moment...pls try again");
            pausePlugSignal(3L);
            setComplete(true);
            removeFromEventView(1);
        }

    }

    /**
     * Posts the sale for a verified web payment, returning quietly at any step that fails so
     * salePosted stays false: no gateway setting, a setting that does not split into exactly two
     * parts, no account with that number, or an inactive account.
     */
    public void onBankTransferResponse(Long amount, String requestId, String gateway) {

        // the setting holds two '-'-separated parts, the second being the account number
        String bankparam = HADataBinder.get("default.payment.gateway.bank", "");
        String[] accparam;
        String accl = null;
        if (!bankparam.isEmpty()) {
            // For example a setting of Main-1002003004 gives account number 1002003004, while
            // A-B-C splits into three parts and stops here.
            accparam = bankparam.split("-");
            if (accparam.length != 2) {
                return;
            }
            accl = accparam[1];

        }

        if (accl == null) {
            return;
        }

        BankAccount acc = new ListLodgementBankAccountsOperation.LoadBankByAccountNumberOperation(accl).operate();
        if (acc == null) {
            return;
        }

        if (acc.getActive() == false) {
            return;
        }

        List<PaymentTrack> paymentsTrackList = new ArrayList<>();

        // The single record is marked confirmed and not waiting for validity, uses the invoice
        // reference as tracking code, the gateway name as type info and the response TX value as
        // type id, and is lodged to the looked-up account.
        PaymentTrack t1 = new PaymentTrack();

        t1.setAmountValid(amount);

        t1.setPaymentType(PaymentMethod.WEB_PAY);
        t1.setTrackingCode(currentInvoice.getInvoiceReference());
        t1.setPaymentTypeInfo(gateway);
        t1.setPaymentTypeId(requestId);

        t1.setLodgmentBankId(acc.getAccountNo());
        t1.setRemarks("");
        t1.setValidityDate(new Date());
        t1.setInvoiceTime(new Date());
        t1.setConfirmed(true);
        t1.setLodgementDate(new Date());
        t1.setLodgementTime(new Date());
        t1.setWaitForValidity(false);
        t1.setCashierId(cashier.getStaffId());
        paymentsTrackList.add(t1);

        SalesTransactionPostingAction sa = new SalesTransactionPostingAction(currentInvoice, cashier, customer, viewList, null);
        // salePosted is set only after sellItems returns, so an exception thrown while posting
        // leaves it false and propagates out of computeUpdate.
        sa.sellItems(postSales, paymentsTrackList);
        salePosted = true;
    }

    /**
     * Prints a bank ticket on the default receipt printer from hardware settings, passing the
     * job's sales pack and the thermal.printer.adjustment setting, which falls back to a built-in
     * list when unset.
     */
    public void printBankTicketWithNewThermal(ReceiptPrintingJobInfo model, ThermalReceiptPrinting.DocketMode payresp, UserKeys user) {

        ReceiptPrintingServiceManager recManager = new ReceiptPrintingServiceManager();

        HardwareSettings hsettings = HASettingsRegistry.getHardwareSetting();
        String defPrinter = hsettings.getDefaultReceiptPrinterName();
        String pointDisplace = HADataBinder.get("thermal.printer.adjustment", "5,35,190,230,280");

        recManager.printBankTicketWithNewThermal(model.getSalesPack(), model, payresp, defPrinter, user, pointDisplace);

    }

    @Override
    public ImageIcon getIcon() {
        return ImageResources.get().findImageIcon("pos32.png");
    }

}
