/*
 * Claims a scanned token against a remote terminal service and records the outcome for the
 * acceptance table. processToken picks an HTTPS or a plain transport from the gateway URL and
 * sends the token text with the licensed account's mobile number. On success it marks the
 * PaymentTrack confirmed, stores the returned value and message in the shared maps, adds the track
 * to the confirmed list and enables the OK button. The maps, list, table model and button all come
 * through the parent constructor, so the code that created this runnable shares them.
 */
package com.daldevex.harmony.devices.mobilepayment;

import com.daldevex.data.operations.Global;
import com.daldevex.harmony.UIContext;
import com.daldevex.salespoint.entities.PaymentMethod;
import com.daldevex.salespoint.entities.PaymentTrack;
import com.daldevex.salespoint.gui.desktop.models.ControlTableModel;
import com.daldevex.spikeservice.connect.DefaultSecureHTTPSWebTransport;
import com.daldevex.spikeservice.connect.DefaultSpikeWebTransport;
import com.daldevex.spikeservice.connect.ParamUnit;
import com.daldevex.spikeservice.connect.SpikeResponseMap;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

import javax.swing.JButton;

public final class LoadKobobitDetailsRunnable extends QRCodeBasedPaymentProcessingRunnable {


    private DefaultSpikeWebTransport connect;
    /**
     * Appended directly to the terminal base URL, so that base must already end with the path
     * separator.
     */
    private final String PAYMENT_GATEWAY = "claimFromPOSTerm";


    public LoadKobobitDetailsRunnable(PaymentTrack kobobitCode, Map<String, Long> valueMap, Map<String, String> errorMap, ControlTableModel tmodel, List<PaymentTrack> confirmedPayments, JButton okButton) {
        super(kobobitCode, valueMap, errorMap, tmodel, confirmedPayments,okButton);
    }

    public String getProcessingGatewayURL() {
        return UIContext.get().getKobobitTerminalUrl()+ PAYMENT_GATEWAY;
    }

    @Override
    public void processToken(PaymentTrack ptrack) throws Exception {
        String cert = UIContext.get().getPubCertSSl();
        // Case-sensitive prefix test; any other URL, including one starting with uppercase HTTPS,
        // gets the plain transport.
        if (getProcessingGatewayURL().startsWith("https")) {
            connect = new DefaultSecureHTTPSWebTransport(cert, getProcessingGatewayURL()) {

                @Override
                public SpikeResponseMap executeTransport(List<ParamUnit> activities) {
                    try {
                        StringBuilder datatrans = convertToTranport(activities,"");
                        Global.log(this, "datatrans: " + datatrans);
                        String response = readWebActivity(getServiceUrl(), datatrans.toString());
                        return new SpikeResponseMap(response);
                    } catch (Exception exception) {
                        exception.printStackTrace();
                        // A transport failure becomes a failure response instead of an exception,
                        // so processToken takes its normal failure branch.
                        return new SpikeResponseMap("STATUS:FALSE;MSG:CONNECT_ERROR;");
                    }
                }
            };
        } else {
            // Handles the request the same way as the HTTPS variant, but without the certificate.
            connect = new DefaultSpikeWebTransport(getProcessingGatewayURL()) {
                @Override
                public SpikeResponseMap executeTransport(List<ParamUnit> activities) {
                    try {

                        StringBuilder datatrans = convertToTranport(activities,"");
                        Global.log(this, "datatrans: " + datatrans);
                        String response = readWebActivity(getServiceUrl(), datatrans.toString());
                        return new SpikeResponseMap(response);
                    } catch (Exception exception) {
                        exception.printStackTrace();
                        return new SpikeResponseMap("STATUS:FALSE;MSG:CONNECT_ERROR;");
                    }
                }
            };
        }

        String claimNo = UIContext.get().getLicense().getAccountMobile();

        // The token's full text travels as kb, and the claiming account is identified by the
        // license's mobile number.
        ParamUnit unitkb = new ParamUnit("kb", ptrack.getPaymentTypeInfo());
        ParamUnit unitaccno = new ParamUnit("mobileNo", claimNo);

        List<ParamUnit> units = new ArrayList<>();
        units.add(unitkb);
        units.add(unitaccno);
        Global.log(this, "Checking Code: " + units);
        Global.log(this, "connect: " + connect);
        SpikeResponseMap resp = connect.executeTransport(units);
        Global.log(this, "Kobobit Claim Resp: " + resp);

        if (resp.isSuccess()) {
            Long value = resp.getAsLong("VALUE");
            // Keyed by payment type id, so a second claim for the same id overwrites the earlier
            // value and message.
            getValueMap().put(ptrack.getPaymentTypeId(), value);
            getErrorMap().put(ptrack.getPaymentTypeId(), resp.getMessage());

            // The lodgement and validity times are all set to the moment of the claim.
            ptrack.setConfirmed(true);
            ptrack.setRemarks(resp.getMessage());
            ptrack.setLodgementTime(new Date());
            ptrack.setLodgementDate(new Date());
            ptrack.setPaymentType(PaymentMethod.KOBOBIT);
            ptrack.setWaitForValidity(false);
            ptrack.setValidityDate(new Date());
            getConfirmedPayments().add(ptrack);
            getOkButton().setEnabled(true);

        } else {
            // A failed claim records zero so the row still has a value, and keeps the server's
            // message as the error.
            getValueMap().put(ptrack.getPaymentTypeId(), 0L);
            getErrorMap().put(ptrack.getPaymentTypeId(), resp.getMessage());
        }
        // The table model is optional, so the table is refreshed only when a model was supplied.
        if (getTmodel() != null) {
            getTmodel().fireTableDataChanged();
        }

    }
}
