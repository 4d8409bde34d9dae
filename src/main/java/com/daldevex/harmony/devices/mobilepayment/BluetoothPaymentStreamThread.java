/*
 * Serves one long-lived Bluetooth client connection that streams Kobobit tokens. run reads a
 * terminal id first, then reads one token per read until the stream ends or a shutdown event
 * clears stayAlive. Each token is encrypted into a claim form with the merchant public key, saved
 * as an unconfirmed payment, handed to a ClaimKobobitThread and acknowledged with OK. The claim
 * thread posts the form to the gateway; on success it updates the payment as confirmed, plays a
 * sound and propagates the payment to UI listeners with the terminal id.
 */
package com.daldevex.harmony.devices.mobilepayment;

import com.daldevex.data.operations.Global;
import com.daldevex.data.operations.data.DefaultSaveDataOperation;
import com.daldevex.data.operations.data.DefaultUpdateDataOperation;
import com.daldevex.data.utils.CommonDataUtils;
import com.daldevex.data.utils.sound.SoundWavePlayer;
import com.daldevex.harmony.HADataBinder;
import com.daldevex.harmony.UIContext;
import com.daldevex.harmony.UIPropagationListener;
import com.daldevex.harmony.UIPropagationMode;
import com.daldevex.salespoint.entities.PaymentMethod;
import com.daldevex.salespoint.entities.PaymentTrack;
import com.daldevex.spikeservice.connect.DefaultSecureHTTPSWebTransport;
import com.daldevex.spikeservice.connect.DefaultSpikeWebTransport;
import com.daldevex.spikeservice.connect.ParamUnit;
import com.daldevex.spikeservice.connect.SpikeResponseMap;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.microedition.io.StreamConnection;
import javax.swing.SwingUtilities;

public class BluetoothPaymentStreamThread extends Thread implements UIPropagationListener {

    private final InputStream readFromPayer;
    private final OutputStream writeToPayerClient;
    private final CollectionKeys cKeys;
    private StreamConnection clientSocket;
    /**
     * Loop flag for run; it is cleared when a read returns ERROR, or from another thread when a
     * shutdown event arrives.
     */
    boolean stayAlive;

    public BluetoothPaymentStreamThread(StreamConnection clientSocket,
            InputStream readFromPayer,
            OutputStream writeToPayerClient) throws Exception {
        this.readFromPayer = readFromPayer;
        this.writeToPayerClient = writeToPayerClient;
        this.clientSocket = clientSocket;
        this.cKeys = new CollectionKeys();
        stayAlive = true;
    }

    /**
     * Path appended to the Kobobit terminal base URL from UIContext to form the claim endpoint.
     */
    private final String PAYMENT_GATEWAY = "claimFromPOSTerm";

    /**
     * The first message on the connection; it is later passed as the element id when a confirmed
     * payment is propagated to UI listeners.
     */
    private String readTerminalIDData;

    /**
     * Set by processToken before each claim and then used for that claim's transport call.
     */
    private DefaultSpikeWebTransport connect;

    @Override
    public void run() {
        try {
            // Read terminal socket id
            readTerminalIDData = readResponse(new byte[1024]);
            while (stayAlive) {
                String readData = readResponse(new byte[1024]);
                // End of stream makes readResponse return ERROR, which ends the loop and leads to
                // the connection being closed.
                if (readData.equalsIgnoreCase("ERROR")) {
                    stayAlive = false;
                } else {
                    // Parse and forward the string to SPIKE Kobobit Claiming server
                    String kb = readData;
                    // Each read is treated as one whole token, so a token must arrive in a single
                    // read of at most 1024 bytes.
                    KobobitToken tk = new KobobitToken(kb);

                    System.out.println("Kobobit payload received");

                    // Defaults to an empty string when no merchant public key is configured.
                    final String merchantPubKey = HADataBinder.get("merchant.pub.key", "");
                    System.out.println("merchantPubKey: " + merchantPubKey);
                    KobobitPublicKey kkeys = new KobobitPublicKey(merchantPubKey);

                    // Encrypt the note verification stack with the merchant public key
                    String claimForm = kkeys.encryptWithPubKey(tk.getNoteVerificationStack());
                    System.out.println("Encrypted form: " + claimForm);

                    // Save Kobobit into local database as Pending Payment
                    PaymentTrack payment = new PaymentTrack();
                    payment.setPaymentTypeId(tk.getNoteKey());
                    payment.setTrackingCode(tk.getNoteKey());
                    payment.setAmountValid(tk.getAmount());
                    payment.setConfirmed(false); // not confirmed until claim has succeded

                    // The first GSM number found in the token root becomes the customer id.
                    String customerId = CommonDataUtils.filterGsmFromDump(tk.getRoot()).get(0);

                    payment.setCustomerId(customerId);
                    payment.setActualValue(tk.getAmount());
                    payment.setClosed(false);
                    payment.setCurr(tk.getCurr());
                    payment.setPaymentType(PaymentMethod.KOBOBIT);
                    payment.setWaitForValidity(true);
                    payment.setValidityDate(tk.getExpireAsDate());
                    payment.setLodgementDate(new Date());
                    payment.setLodgementTime(new Date());
                    payment.setLastUpdatedTime(new Date());
                    payment.setLodgmentBankId("kobobit");
                    // Stores the claim form so that processToken can read it back through
                    // getPaymentTypeInfo.
                    payment.setPaymentTypeInfo(claimForm);
                    payment.setRemarks("Processing...");

                    (new DefaultSaveDataOperation(payment)).operate();
                    System.out.println("Saved Kobobit...Processing...");
                    // The claim runs on its own thread, so this loop acknowledges and moves on to
                    // the next token without waiting for the gateway; the acknowledgement does not
                    // depend on whether the claim succeeds.
                    new ClaimKobobitThread(payment).start();
                    acknowledge();
                }
            }
        } catch (Exception exception) {
            // Any failure while handling one token, such as a bad token or a failed save, ends the
            // whole connection rather than skipping that token.
            exception.printStackTrace();
        } finally {
            try {
                readFromPayer.close();
            } catch (IOException e) {
            }
            try {
                writeToPayerClient.close();
            } catch (IOException e) {
            }
            try {
                clientSocket.close();
            } catch (IOException e) {
            }
        }
    }

    @Override
    public String getPropagationId() {
        return "bluetooth-stream-thread";
    }

    @Override
    public void onUIEventPropagated(Object elementId, UIPropagationMode mode) {
        switch (mode) {
            case SHUTDOWN:
            case BLUETOOTH_SHUTDOWN:
                System.out.println("Shutting down terminal 4");
                // Clearing stayAlive and closing the connection together end the loop, whether run
                // is blocked in a read or is between tokens.
                stayAlive = false;
                try {
                    clientSocket.close();
                } catch (IOException e) {
                }
                break;
            default:
                break;
        }
    }

    public String getProcessingGatewayURL() {
        return UIContext.get().getKobobitTerminalUrl() + PAYMENT_GATEWAY;
    }

    /**
     * An inner, non-static thread, so processToken can use the outer readTerminalIDData and
     * connect fields; its errors are only printed, which leaves the saved payment unconfirmed.
     */
    public class ClaimKobobitThread extends Thread {

        final PaymentTrack ptrack;

        public ClaimKobobitThread(PaymentTrack ptrack) {
            this.ptrack = ptrack;
        }

        @Override
        public void run() {
            try {
                processToken(ptrack);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Uses the HTTPS transport, built with the UIContext public certificate, when the gateway URL
     * starts with https, and the plain transport otherwise; both overrides send the parameters and
     * turn any exception into a response map.
     */
    public void processToken(final PaymentTrack ptrack) throws Exception {
        String cert = UIContext.get().getPubCertSSl();
        if (getProcessingGatewayURL().startsWith("https")) {
            connect = new DefaultSecureHTTPSWebTransport(cert, getProcessingGatewayURL()) {
                @Override
                public SpikeResponseMap executeTransport(List<ParamUnit> activities) {
                    try {
                        final StringBuilder datatrans = convertToTranport(activities,  "");
                        Global.log(this, "datatrans: " + datatrans);
                        String response = readWebActivity(getServiceUrl(), datatrans.toString());
                        return new SpikeResponseMap(response);
                    } catch (Exception exception) {
                        exception.printStackTrace();
                        // A connection failure is returned as a response map carrying STATUS:FALSE
                        // instead of being thrown to processToken.
                        return new SpikeResponseMap("STATUS:FALSE;MSG:CONNECT_ERROR;");
                    }
                }
            };
        } else {
            //  CLAIMING ON EXTERNAL GATEWAY SERVER
            connect = new DefaultSpikeWebTransport(getProcessingGatewayURL()) {
                @Override
                public SpikeResponseMap executeTransport(List<ParamUnit> activities) {
                    try {
                        final StringBuilder datatrans = convertToTranport(activities, "");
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

        // The claim is made to the account mobile number from the terminal's license.
        String claimNo = UIContext.get().getLicense().getAccountMobile();
        ParamUnit unitkb = new ParamUnit("kb", ptrack.getPaymentTypeInfo());
        ParamUnit unitaccno = new ParamUnit("mobileNo", claimNo);
        List<ParamUnit> units = new ArrayList<ParamUnit>();
        units.add(unitkb);
        units.add(unitaccno);
        Global.log(this, "Checking Code: " + units);
        Global.log(this, "connect: " + connect);
        SpikeResponseMap resp = connect.executeTransport(units);
        Global.log(this, "Kobobit Claim Resp: " + resp);
        // Only a successful response updates the record; otherwise the saved payment keeps
        // confirmed false and the remark Processing...
        if (resp.isSuccess()) {
            final Long value = resp.getAsLong("VALUE");
            ptrack.setConfirmed(true);
            // The amount from the gateway's VALUE field replaces the amount read from the token.
            ptrack.setAmountValid(value);
            ptrack.setRemarks(resp.getMessage());
            ptrack.setLodgementTime(new Date());
            ptrack.setLodgementDate(new Date());
            ptrack.setPaymentType(PaymentMethod.KOBOBIT);
            ptrack.setWaitForValidity(false);
            ptrack.setValidityDate(new Date());
            (new DefaultUpdateDataOperation(ptrack)).operate();

            new SoundWavePlayer("coinswave.wav").playSound();
            // UI listeners are notified on the Swing event thread, because this code runs on the
            // claim thread.
            SwingUtilities.invokeLater(new Runnable() {
                @Override
                public void run() {
                    UIContext.get().propagateToUIListeners(readTerminalIDData, ptrack, UIPropagationMode.KOBOBIT_PAYMENT_STREAM);
                }
            });
        }
    }

    private void acknowledge() throws Exception {
        writeToPayerClient.write("OK".getBytes());
        writeToPayerClient.flush();
    }

    /**
     * Makes a single read and returns only the bytes received; end of stream (-1) gives the
     * literal ERROR, which ends the loop in run.
     */
    private String readResponse(byte[] responseBlock) throws Exception {
        int bytesRead = readFromPayer.read(responseBlock);
        System.out.println("Bytes Read: " + bytesRead);
        if (bytesRead != -1) {
            byte[] okReadPacket = new byte[bytesRead];
            System.arraycopy(responseBlock, 0, okReadPacket, 0, bytesRead);
            return new String(okReadPacket);
        } else {
            return "ERROR";
        }
    }
}
