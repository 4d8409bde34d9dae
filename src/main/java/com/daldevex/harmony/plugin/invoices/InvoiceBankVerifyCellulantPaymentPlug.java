/*
 * Checks whether the bank transfer for an invoice has been paid and records that payment. The plug
 * loads the BankTransferRequest saved under the invoice number and asks the web service to verify
 * it. It then parses the JSON in the response's TX field into a BankTransferResponse with Gson.
 * From that object onBankTransferResponse builds a confirmed electronic-transfer PaymentTrack and
 * sets the online payment fields on the invoice. A missing request or a failed verification shows
 * a message and pauses the plug.
 */
package com.daldevex.harmony.plugin.invoices;

import com.daldevex.activity.plug.AbstractSpikeActivityPlug;
import com.daldevex.activity.plug.SpikeActivityPlugExecutorModel;
import com.daldevex.data.madex.MadexParserUtils;
import com.daldevex.data.operations.data.DefaultLoadByMemberDataOperation;
import com.daldevex.data.operations.data.DefaultUpdateDataOperation;
import com.daldevex.data.utils.CommonMathsUtil;
import com.daldevex.harmony.HarmonyWebService;
import com.daldevex.harmony.UIContext;
import com.daldevex.harmony.resources.images.ImageResources;
import com.daldevex.salespoint.entities.BankTransferRequest;
import com.daldevex.salespoint.entities.BankTransferResponse;
import com.daldevex.salespoint.entities.CustomerInvoice;
import com.daldevex.salespoint.entities.PaymentMethod;
import com.daldevex.salespoint.entities.PaymentTrack;
import com.daldevex.spikeservice.connect.SpikeResponseMap;
import com.google.gson.Gson;

import ha.lang.L;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import javax.swing.ImageIcon;

public class InvoiceBankVerifyCellulantPaymentPlug extends AbstractSpikeActivityPlug {

    private String invoiceNo;
    private CustomerInvoice currentInvoice;

    public InvoiceBankVerifyCellulantPaymentPlug(String invoiceNo, CustomerInvoice currentInvoice) {
        this.invoiceNo = invoiceNo;
        this.currentInvoice = currentInvoice;
    }

    @Override
    public String getPlugName() {
        return "Automated Bank Transfer Payment";
    }

    @Override
    public String getEventName() {
        return "Automated Bank Transfer Payment";
    }

    @Override
    public void computeUpdate(SpikeActivityPlugExecutorModel executorModel, int row, int col) throws Exception {
        setStarted(true);

        HarmonyWebService web = UIContext.get().getHarmonyService();
        String storeId = UIContext.get().getLicenseId();
       
        currentInvoice.getTotalCostofItems();

        // Uses the same receiptNo key as the transfer plug. A null result means that plug never
        // saved a request for this invoice.
        BankTransferRequest req = (BankTransferRequest) new DefaultLoadByMemberDataOperation(BankTransferRequest.class, "receiptNo", invoiceNo).operate();

        if (req == null) {
            setMessage("There is no bank transfer information previously created for this invoice...pls try again");
            pausePlugSignal(4L);

        } else {

            setMessage(L.say("StoreHarmony is verifying this payment and settling your merchant account...", ""));

            SpikeResponseMap resp = web.verifyBankTransferAccount(storeId, req);
            System.out.println("verify: "+resp);
            if (resp.getBoolStatus()) {
                String tx = resp.get("TX");
                // The TX value is JSON text, and Gson maps its field names onto
                // BankTransferResponse.
                BankTransferResponse respobj = new Gson().fromJson(tx, BankTransferResponse.class);

                // The session id becomes the invoice's online payment reference, and the object
                // also supplies the track's fields.
                onBankTransferResponse(respobj.getSessionid(), respobj);
            } else {
                setMessage("Unable to verify this transfer payment at the moment...pls try again");
                pausePlugSignal(4L);
            }

        }

        
       

        // Completion is set whether the verification succeeded, failed or found no request.
        setComplete(true);

    }

    @Override
    public ImageIcon getIcon() {
        return ImageResources.get().findImageIcon("pos32.png");
    }

    public void onBankTransferResponse(String requestId, BankTransferResponse payresp) {
        PaymentTrack track = new PaymentTrack();

        // The amount arrives as a string and is turned into the long that the track stores as its
        // valid amount.
        Long cashPaid = CommonMathsUtil.cashStringAsLong(payresp.getAmount());
        track.setAmountValid(cashPaid);
        track.setPaymentType(PaymentMethod.ETRANSFER);
        // Uses the invoice number as the tracking code, which ties the payment track to this
        // invoice.
        track.setTrackingCode(invoiceNo);
        track.setPaymentTypeInfo(payresp.getSessionid());
        track.setPaymentTypeId(payresp.getPaymentreference());
        track.setLodgmentBankId(payresp.getCraccount());

        // The sender's name and account number are stored in the remarks as one string built from
        // this map.
        Map<String, String> dataMap = new HashMap<>();

        dataMap.put("SENDER", payresp.getOriginatorname());
        dataMap.put("SENDER_ACC_NO", payresp.getOriginatoraccountnumber());
        track.setRemarks(MadexParserUtils.hashTableToString(dataMap));
        track.setValidityDate(new Date());
        track.setInvoiceTime(new Date());
        // The track is marked confirmed, dated now and not waiting for validity, because the
        // service has already reported the transfer as verified.
        track.setConfirmed(true);
        track.setLodgementDate(new Date());
        track.setLodgementTime(new Date());
        track.setWaitForValidity(false);
        track.setCashierId("");
        currentInvoice.setOnlinePaymentReference(requestId);
        currentInvoice.setPaymentGateway("CELLULANT");
        // The invoice keeps the payment reference from the response as its payment response id,
        // and the same reference is also the track's payment type id.
        currentInvoice.setPaymentResponseId(payresp.getPaymentreference());

        // The invoice is updated first and the track second.
        new DefaultUpdateDataOperation(currentInvoice).operate();

        new DefaultUpdateDataOperation(track).operate();

    }

}
