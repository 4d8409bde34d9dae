/*
 * Runs one card-terminal transaction as an activity plug. The constructors wrap the
 * PaymentTermRequest in a POSPaymentRequest and build a terminal interface for the configured port
 * and speed. That interface holds a packet builder stamped with the current time and a response
 * parser. computeUpdate opens the port, sends the request asynchronously and then blocks on a
 * private lock. The wait ends when the response listener calls releaseLock with a status text; the
 * plug then shows that text and sends a PRINT_DUPLICATE request. The lock, released flag and
 * status are the only state shared with the thread that delivers the terminal's response.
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

public final class UnifiedPaymentsPOSCommandPlug extends AbstractSpikeActivityPlug {

    private final PaymentTermRequest request;
    private final POSPaymentResponseListener listener;
    private final PaymentTermConfig config;
    private final POSPaymentRequestType ptype;
    private POSPaymentTerminalInterface terminalInterface;
    private final POSPaymentRequest posrequest;

    /**
     * The builder is tied to ptype and the request here, so the first request sent by
     * computeUpdate uses this type.
     */
    public UnifiedPaymentsPOSCommandPlug(POSPaymentRequestType ptype, PaymentTermRequest request, POSPaymentResponseListener listener, PaymentTermConfig config) {
        super();
        this.request = request;
        this.listener = listener;
        this.config = config;
        this.ptype = ptype;
        
        String comPort = config.getPortName();
        Integer speed = config.getPortSpeed();
        posrequest = new POSPaymentRequest(request);
        UnifiedPaymentsPOSPacketBuilder builder = new UnifiedPaymentsPOSPacketBuilder( ptype,  posrequest,  new Date());
        terminalInterface = new POSPaymentTerminalInterface(comPort, speed, builder, new UnifiedPaymentsPOSPaymentResponseParser());
        
    }
    
    
    /**
     * Same setup as the other constructor, with the request type fixed to PAYMENT.
     */
    public UnifiedPaymentsPOSCommandPlug(PaymentTermRequest request, POSPaymentResponseListener listener, PaymentTermConfig config) {
        super();
        this.request = request;
        this.listener = listener;
        this.config = config;
        this.ptype = POSPaymentRequestType.PAYMENT;
        
        String comPort = config.getPortName();
        Integer speed = config.getPortSpeed();
        posrequest = new POSPaymentRequest(request);
        UnifiedPaymentsPOSPacketBuilder builder = new UnifiedPaymentsPOSPacketBuilder( ptype,  posrequest,  new Date());
        terminalInterface = new POSPaymentTerminalInterface(comPort, speed, builder, new UnifiedPaymentsPOSPaymentResponseParser());
        
    }
    
    @Override
    public String getPlugName() {
        return "Card Payment Terminal Manager: " + config.getTerminalLabel();
    }

    @Override
    public String getEventName() {
        return "Card Payment Terminal Manager: " + config.getTerminalLabel();
    }

    /**
     * Monitor shared between computeUpdate, which waits on it, and releaseLock, which notifies it
     * from the listener's thread.
     */
    private final Object lock = new Object();
    
    /**
     * Written and read only while holding lock, so the waiting loop sees the update made in
     * releaseLock.
     */
    private boolean released;
    
    /**
     * Text shown once the wait ends; it is supplied by releaseLock.
     */
    private String status;

    public PaymentTermRequest getRequest() {
        return request;
    }

    @Override
    public void computeUpdate(SpikeActivityPlugExecutorModel paramContextTableModel, int row, int col)
            throws Exception {

        setStarted(true);
        setMessage("Accepting payment from card. Connecting to POS Device...");
        terminalInterface.setTestingMode(false);
        // If the port cannot be opened, nothing is sent and the else branch reports a connection
        // error.
        boolean opened = terminalInterface.openPort();
        if (opened) {
            setMessage("POS Device connected...Go to device...");
                //Initiate the payment asynchronously...
                //wait until response is received
                terminalInterface.sendRequestAsync(posrequest, listener);
                
                // Only PAYMENT gets extra customer instructions; other types keep the "Go to
                // device" message.
                switch(ptype){
                    
                    
                    case PAYMENT:
                            setMessage("Customer should go to " + config.getTerminalLabel() + " POS...Press 1 For Card...Press 2 or 3 For Current OR Savings...Then Put Card into terminal...");                      
                     break;
                }
                //then wait
                synchronized (lock) {
                        // The loop handles spurious wakeups. It also handles a response that
                        // arrived before this point: released is already true, so no wait happens.
                        while (!released) {
                                lock.wait();
                        }
                }
                //wait ends...show the result finally
                setMessage(status);
            
            
                        // The builder made in the constructor encodes the original request type,
                        // so a new one is needed for the duplicate-print request.
                        terminalInterface.setBuilder(new UnifiedPaymentsPOSPacketBuilder(POSPaymentRequestType.PRINT_DUPLICATE, posrequest, new Date()));
                        terminalInterface.sendRequestAsync(POSPaymentRequestType.PRINT_DUPLICATE, posrequest, listener);

                        setComplete(true);
        } else {

            setMessage("ERROR: Could not connect to the " + config.getTerminalLabel() + " POS device...Please cable check connection and try again");
            pausePlugSignal(5);
        }

        setComplete(true);

    }

    @Override
    public ImageIcon getIcon() {
        return ImageResources.get().findImageIcon("pos32.png");
    }

    /**
     * Called by the response listener, usually on another thread. It sets the status and then
     * raises the flag under the lock, which wakes the thread waiting in computeUpdate.
     */
    public void releaseLock(String status) {
        this.status = status;
        synchronized (lock) {
            released = true;
            lock.notify();
        }
    }

}
