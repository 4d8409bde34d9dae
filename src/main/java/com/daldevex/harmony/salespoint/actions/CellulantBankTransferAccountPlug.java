/*
 * Runs as a background activity plug that asks the web service to create a bank account for one
 * receipt, then records that account and prints a transfer ticket. computeUpdate sends the license
 * id and the transfer request to createBankTransferAccount and checks the response status. On
 * success it builds a BankTransferInfo from three response fields plus the receipt number and
 * passes it to onBankAccountReceived. That method writes the account onto the request and the
 * invoice, saves both, builds a receipt job from the sale lines and sends it to
 * printBankTicketWithNewThermal.
 */
package com.daldevex.harmony.salespoint.actions;

import com.daldevex.activity.plug.AbstractSpikeActivityPlug;
import com.daldevex.activity.plug.SpikeActivityPlugExecutorModel;
import com.daldevex.data.operations.data.DefaultUpdateDataOperation;
import com.daldevex.harmony.HADataBinder;
import com.daldevex.harmony.HarmonyWebService;
import com.daldevex.harmony.UIContext;
import com.daldevex.harmony.data.sales.FinalSalesBean;
import com.daldevex.harmony.data.sales.SalesPackBean;
import com.daldevex.harmony.devices.printers.ReceiptPrintingJobInfo;
import com.daldevex.harmony.devices.printers.ReceiptPrintingServiceManager;
import com.daldevex.harmony.devices.printers.ThermalReceiptPrinting;
import com.daldevex.harmony.resources.images.ImageResources;
import com.daldevex.harmony.salespoint.BankTransferInfo;
import com.daldevex.harmony.settings.HASettingsRegistry;
import com.daldevex.harmony.settings.HardwareSettings;
import com.daldevex.salespoint.entities.BankTransferRequest;
import com.daldevex.salespoint.entities.Customer;
import com.daldevex.salespoint.entities.CustomerInvoice;
import com.daldevex.salespoint.entities.PaymentMethod;
import com.daldevex.salespoint.entities.UserKeys;
import com.daldevex.salespoint.operations.sales.PostSalesOuput;
import com.daldevex.spikeservice.connect.SpikeResponseMap;

import ha.lang.L;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.swing.ImageIcon;

public class CellulantBankTransferAccountPlug extends AbstractSpikeActivityPlug {

    private BankTransferRequest requestInfo;
    private UserKeys cashier;
    private CustomerInvoice currentInvoice;
    private List<SalesPackBean> viewList;
    private Customer customer;

    public CellulantBankTransferAccountPlug(Customer customer, BankTransferRequest requestInfo,
            UserKeys cashier,
            CustomerInvoice currentInvoice,
            List<SalesPackBean> viewList) {
        // requestInfo must not be null, because its receipt number is read here before any field
        // is assigned.
        super(false, requestInfo.getReceiptNo());
        this.requestInfo = requestInfo;
        this.cashier = cashier;
        this.currentInvoice = currentInvoice;
        this.viewList = viewList;
        this.customer = customer;
    }

    @Override
    public String getPlugName() {
        return "Bank Transfer Payment";
    }

    @Override
    public String getEventName() {
        return "Bank Transfer Payment.";
    }

    @Override
    public void computeUpdate(SpikeActivityPlugExecutorModel executorModel, int row, int col) throws Exception {
        setStarted(true);

        String storeId = UIContext.get().getLicenseId();
        setMessage("Generating Bank Transfer account for order...connecting...printing out...");

        HarmonyWebService web = UIContext.get().getHarmonyService();
        setMessage(L.say("StoreHarmony is generating an account no for instant transfer...", ""));
        SpikeResponseMap resp = web.createBankTransferAccount(storeId, requestInfo);
        System.out.println("BANK DETAILS: " + resp);

        if (resp.getBoolStatus()) {
            BankTransferInfo payresp = new BankTransferInfo();
            payresp.setAccountBank(resp.<String>get("BANK_NAME"));
            payresp.setAccountNo(resp.<String>get("BANK_ACCOUNT_NO"));
            payresp.setAccountTitle(resp.<String>get("BANK_ACCOUNT_NAME"));
            // The invoice number comes from the request's receipt number, not from the gateway
            // response.
            payresp.setInvoiceNo(requestInfo.getReceiptNo());
            onBankAccountReceived(requestInfo, payresp);
            setMessage("Bank transfer details generated");
        } else {
            // On this branch nothing is saved or printed, and the plug still completes below, so
            // there is no retry within this plug.
            setMessage("Unable to create virtual account no at this moment...pls try again");
            pausePlugSignal(4);
        }
        // Completion and removal run on both branches.
        setComplete(true);
        removeFromEventView(1);
    }

    /**
     * Stores the generated account on the request and invoice, then prints the bank transfer ticket.
     */
    public void onBankAccountReceived(BankTransferRequest req, BankTransferInfo info) {
        req.setBankName(info.getAccountBank());
        req.setAccountName(info.getAccountTitle());
        req.setAccountNo(info.getAccountNo());
        // The new account is recorded with payment not yet confirmed, and the invoice is flagged
        // for payment verification, because the transfer itself has not arrived yet.
        req.setPaymentConfirmed(Boolean.FALSE);

        this.currentInvoice.setBankAccountName(info.getAccountTitle());
        this.currentInvoice.setBankName(info.getAccountBank());
        this.currentInvoice.setBankAccountNo(info.getAccountNo());

        this.currentInvoice.setNeedsPayVerify(Boolean.TRUE);
        this.currentInvoice.setEpayMethod(PaymentMethod.ETRANSFER);

        // Both records are saved before printing starts, so an exception from the printer leaves
        // the account details already stored.
        new DefaultUpdateDataOperation(this.currentInvoice).operate();
        new DefaultUpdateDataOperation(req).operate();

        FinalSalesBean salesInfo = new FinalSalesBean(viewList);
        PostSalesOuput pos = new PostSalesOuput(salesInfo);

        // The same sale lines feed both the FinalSalesBean and the job, and the job's two dates
        // are both taken at this moment. The trailing list is passed empty.
        ReceiptPrintingJobInfo receiptJob = new ReceiptPrintingJobInfo(this.currentInvoice.getInvoiceReference(),
                viewList,
                pos,
                new Date(), new Date(), this.customer, new ArrayList<>());

        // The cashier is recorded as both the staff member and the attendant on the ticket.
        receiptJob.setStaff(this.cashier);
        receiptJob.setTransferInfo(info);
        receiptJob.setCouponCode("");
        receiptJob.setAttendantStaff(this.cashier);
        receiptJob.setShipping(null);
        receiptJob.setLoyaltyValueEarned(0L);
        // This replaces the post output given to the constructor with the PostSalesOuput.ERROR
        // constant.
        receiptJob.setPostOutput(PostSalesOuput.ERROR);

        printBankTicketWithNewThermal(receiptJob, ThermalReceiptPrinting.DocketMode.BANK_TRANSFER, this.cashier);
    }

    /**
     * Looks up the default receipt printer from the hardware settings and reads the
     * "thermal.printer.adjustment" setting, falling back to a fixed comma-separated string. It
     * passes both, with the job's sales pack and the docket mode received as payresp, to the
     * printing manager.
     */
    public void printBankTicketWithNewThermal(ReceiptPrintingJobInfo model,
            ThermalReceiptPrinting.DocketMode payresp, UserKeys user) {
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
