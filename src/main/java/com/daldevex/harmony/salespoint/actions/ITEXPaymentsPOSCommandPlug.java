/*
 * Drives a card payment terminal over a serial port for one PaymentTermRequest. The constructor
 * picks a serial driver by JVM architecture and registers this object for replies. computeUpdate
 * opens the port, writes a byte 5 and a carriage return, pauses, then sends an XML transaction
 * request followed by a final carriage return. The terminal's reply reaches onResponseFromCOM,
 * which parses it, forwards it to the listener as a PAYMENT response, marks the plug complete and
 * closes the port. releaseLock lets the listener store a status and wake one thread waiting on the
 * lock object.
 */
package com.daldevex.harmony.salespoint.actions;

import com.daldevex.activity.plug.AbstractSpikeActivityPlug;
import com.daldevex.activity.plug.SpikeActivityPlugExecutorModel;
import com.daldevex.data.utils.CommonMathsUtil;
import com.daldevex.harmony.devices.ITEXTerminalResponseParser;
import com.daldevex.harmony.devices.POSPaymentRequestType;
import com.daldevex.harmony.devices.POSPaymentResponse;
import com.daldevex.harmony.devices.POSPaymentResponseListener;
import com.daldevex.harmony.devices.POSTerminalWin32SerialCOMDriver;
import com.daldevex.harmony.devices.printers.HarmonyCOMDriver;
import com.daldevex.harmony.devices.printers.HarmonyCOMResponseListener;
import com.daldevex.harmony.devices.printers.SerialCOMDriver;
import com.daldevex.harmony.resources.images.ImageResources;
import com.daldevex.salespoint.entities.PaymentTermConfig;
import com.daldevex.salespoint.entities.PaymentTermRequest;

import javax.swing.ImageIcon;

/**
 * A terminal plugin...
 *
 */
public final class ITEXPaymentsPOSCommandPlug extends AbstractSpikeActivityPlug implements HarmonyCOMResponseListener {

    private final PaymentTermRequest request;
    private final PaymentTermConfig config;
    private POSPaymentResponseListener responseListener;
    private HarmonyCOMDriver driver;

    public ITEXPaymentsPOSCommandPlug(PaymentTermRequest request, PaymentTermConfig config, POSPaymentResponseListener responseListener) {
        this.request = request;
        this.config = config;
        this.responseListener = responseListener;
        // 64-bit JVMs use SerialCOMDriver at the configured speed. Otherwise the Win32 driver is
        // used at a fixed 115200, ignoring the configured speed.
        if (this.is64Bit()) {
            driver = new SerialCOMDriver(config.getPortName(), config.getPortSpeed());
        } else {
            driver = new POSTerminalWin32SerialCOMDriver(config.getPortName(), 115200);
            System.out.println("Loading " + config.getPortName());
        }
        // The callback is registered before any port is opened, so replies read after
        // computeUpdate reach onResponseFromCOM.
        driver.addGateCallback(this);
    }

    /**
     * Builds the XML body with a fixed TransactionType of 1. The amount is amountInKobo formatted
     * by CommonMathsUtil.formatToViewable, and the reference is tranNumber, which the sales action
     * sets to the invoice reference.
     */
    private String createTransactionRequest(PaymentTermRequest request) {
        //just the amount and the reference number
        String tRequest = "<?xml version=\"1.0\" encoding=\"utf-8\"?>"
                + "<Request>"
                + "<TransactionType>1</TransactionType>"
                + "<Amount>" + CommonMathsUtil.formatToViewable(request.getAmountInKobo()) + "</Amount>"
                + "<ReferenceNumber>" + request.getTranNumber() + "</ReferenceNumber>"
                + "</Request>";
        return tRequest;
    }

    /**
     * The order of checks matters. A name with "x86" but not "64" reports false, while
     * "amd64", "x86_64" and other names containing "64" report true.
     */
    private boolean is64Bit() {
        String arch = System.getProperties().get("os.arch").toString();
        if (arch.toLowerCase().contains("amd64")) {
            return true;
        } else if (arch.toLowerCase().contains("i386")) {
            return false;
        } else if (arch.toLowerCase().contains("x86") && !arch.toLowerCase().contains("64")) {
            return false;
        } else if (arch.toLowerCase().contains("64")) {
            return true;
        } else {
            return false;
        }
    }

    @Override
    public String getPlugName() {
        return "ITEX Terminal Manager: " + this.config.getTerminalLabel();
    }

    @Override
    public String getEventName() {
        return "ITEX Terminal Manager: " + this.config.getTerminalLabel();
    }

    /**
     * Only releaseLock uses this here, and it stores status before notifying.
     */
    private final Object lock = new Object();
    private String status;

    public PaymentTermRequest getRequest() {
        return request;
    }

    @Override
    public void onResponseFromCOM(String resp) {
        //this is what we got from!
        ITEXTerminalResponseParser parser = new ITEXTerminalResponseParser();
        // Parsed from offset 0. A null result is ignored and the port stays open for further data.
        POSPaymentResponse response = parser.parse(resp, 0);
        if (response != null) {
            setMessage("Payment completed..." + response.STATUS_CODE);
            // The listener runs before setComplete and before the port is closed, so the posting
            // and printing done in that callback finish first.
            responseListener.onPOSPaymentResponse(this.request.getRequestId(), POSPaymentRequestType.PAYMENT, response);
            setComplete(true);
            if (this.driver != null && driver.isPortOpened()) {
                driver.close();
            }
        }
    }

    @Override
    public void computeUpdate(SpikeActivityPlugExecutorModel model, int row, int col) throws Exception {
        //open a connection.
        setStarted(true);
        setMessage("Accepting payment from card. Connecting to POS Device...");
        // A port left open by an earlier run is closed before it is opened again.
        if (this.driver != null && driver.isPortOpened()) {
            driver.close();
        }
        boolean opened = driver.open();
        if (opened) {
            //commit with a new port.
            driver.writeByte('\005');
            byte lastByte = '\r';
            //now for the regular stuff...
            driver.writeByte(lastByte);
            //now we would wait...
            pausePlugSignal(1);
            String data = createTransactionRequest(this.request);
            System.out.println(data);
            driver.writeStringBulk(data);
            //now do the last byte...
            driver.writeByte(lastByte);
            driver.flush();
            setMessage("Go to Terminal to complete transaction...");
        } else {
            setMessage("Could not open POS Device port " + config.getPortName());
            // The message is set and an exception is thrown, and nothing is written to the port.
            throw new Exception("Could not open POS Device port " + config.getPortName());
        }
    }

    @Override
    public ImageIcon getIcon() {
        return ImageResources.get().findImageIcon("pos32.png");
    }

    /**
     * status is written outside the synchronized block, and notify wakes at most one waiting
     * thread.
     */
    public void releaseLock(String status) {
        this.status = status;
        synchronized (lock) {
            lock.notify();
        }
    }
}
