/*
 * Runs one card-terminal transaction as an activity step. The constructor builds a terminal
 * interface on the configured port and speed, with a packet builder and a response parser.
 * computeUpdate opens the port, sends the request asynchronously and then blocks until releaseLock
 * supplies a status string. Responses go to the listener passed in, so whatever holds this plug
 * must call releaseLock once the result is known; until then computeUpdate waits with no timeout.
 * After release, the status is shown and a duplicate-print request goes out through the same
 * interface.
 */
package com.daldevex.harmony.salespoint.actions;

import com.daldevex.activity.plug.AbstractSpikeActivityPlug;
import com.daldevex.activity.plug.SpikeActivityPlugExecutorModel;
import com.daldevex.harmony.devices.POSPaymentRequest;
import com.daldevex.harmony.devices.POSPaymentRequestType;
import com.daldevex.harmony.devices.POSPaymentResponseListener;
import com.daldevex.harmony.devices.POSPaymentTerminalInterface;
import com.daldevex.harmony.devices.UnifiedPaymentsPOSPacketBuilder;
import com.daldevex.harmony.devices.UnifiedPaymentsPOSPaymentResponseParser;
import com.daldevex.harmony.resources.images.ImageResources;
import com.daldevex.salespoint.entities.PaymentTermConfig;
import com.daldevex.salespoint.entities.PaymentTermRequest;

import java.util.Date;

import javax.swing.ImageIcon;

public final class ProcessPaymentPOSPlug extends AbstractSpikeActivityPlug {

    private final PaymentTermRequest request;
    private final POSPaymentResponseListener listener;
    private final PaymentTermConfig config;
    private final POSPaymentRequestType ptype;
    /**
     * Assigned once in each constructor, and used for every port and request call in
     * computeUpdate.
     */
    private POSPaymentTerminalInterface terminalInterface;

    public ProcessPaymentPOSPlug(POSPaymentRequestType ptype, PaymentTermRequest request, POSPaymentResponseListener listener, PaymentTermConfig config) {
        this.request = request;
        this.listener = listener;
        this.config = config;
        this.ptype = ptype;
        String comPort = config.getPortName();
        Integer speed = config.getPortSpeed();
        // The packet builder gets its own POSPaymentRequest wrapping the request, plus the
        // construction time; computeUpdate later sends separate wrappers of the same request.
        terminalInterface = new POSPaymentTerminalInterface(comPort, speed,
                new UnifiedPaymentsPOSPacketBuilder(ptype, new POSPaymentRequest(request), new Date()), new UnifiedPaymentsPOSPaymentResponseParser());

    }

    public ProcessPaymentPOSPlug(PaymentTermRequest request, POSPaymentResponseListener listener, PaymentTermConfig config) {
        this.request = request;
        this.listener = listener;
        this.config = config;
        // The three-argument form always builds a PAYMENT request.
        this.ptype = POSPaymentRequestType.PAYMENT;
        String comPort = config.getPortName();
        Integer speed = config.getPortSpeed();
        terminalInterface = new POSPaymentTerminalInterface(comPort, speed,
                new UnifiedPaymentsPOSPacketBuilder(ptype, new POSPaymentRequest(request), new Date()), new UnifiedPaymentsPOSPaymentResponseParser());

    }

    @Override
    public String getPlugName() {
        // The plug name and the event name are the same text, both built from the terminal label.
        return "Card Payment Terminal Manager: " + config.getTerminalLabel();
    }

    @Override
    public String getEventName() {
        return "Card Payment Terminal Manager: " + config.getTerminalLabel();
    }
    /**
     * lock guards released; status is written by releaseLock and read by computeUpdate only after
     * the wait ends.
     */
    private final Object lock = new Object();
    private String status;
    private boolean released;

    public PaymentTermRequest getRequest() {
        return request;
    }

    @Override
    public void computeUpdate(SpikeActivityPlugExecutorModel executorModel, int row, int col) throws Exception {
        setStarted(true);
        setMessage("Accepting payment from card. Connecting to POS Device...");
        terminalInterface.setTestingMode(false);
        boolean opened = terminalInterface.openPort();
        if (opened) {
            setMessage("POS Device connected...Go to device...");
            // released is reset before the request is sent, so a releaseLock call caused by a fast
            // response still counts; resetting after the send could overwrite it and leave the
            // wait below stuck.
            synchronized (lock) {
                released = false;
            }
            terminalInterface.sendRequestAsync(ptype, new POSPaymentRequest(request), listener);

            // Only PAYMENT shows customer instructions; other request types keep the "Go to
            // device" message.
            switch (ptype) {
                case PAYMENT:
                    setMessage("Customer should go to " + config.getTerminalLabel() + " POS...Press 1 For Card...Press 2 or 3 For Current OR Savings...Then Put Card into terminal...");
                    break;
                default:

            }
            // wait until releaseLock is called with the terminal's result
            synchronized (lock) {
                // The loop re-checks the flag, so a wake-up without releaseLock goes back to
                // waiting.
                while (!released) {
                    lock.wait();
                }
            }
            setMessage(status);

            // Once the result is in, a duplicate print is requested with the same request data and
            // listener.
            terminalInterface.sendRequestAsync(POSPaymentRequestType.PRINT_DUPLICATE, new POSPaymentRequest(request), listener);
            setComplete(true);
        } else {
            setMessage("ERROR: Could not connect to the " + config.getTerminalLabel() + " POS device...Please cable check connection and try again");
            // When the port will not open, the error stays visible for the pause before the step
            // is marked complete.
            pausePlugSignal(5L);
        }
        setComplete(true);
    }

    @Override
    public ImageIcon getIcon() {
        return ImageResources.get().findImageIcon("pos32.png");
    }

    /**
     * Stores the status first and then wakes one waiter under the lock; it is meant to be called
     * once per computeUpdate, after the request has been sent.
     */
    public void releaseLock(String status) {
        this.status = status;
        synchronized (lock) {
            released = true;
            lock.notify();
        }
    }
}
