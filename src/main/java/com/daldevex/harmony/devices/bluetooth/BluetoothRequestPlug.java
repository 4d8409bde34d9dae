/*
 * Serves one Bluetooth client connection as a background activity plug. The constructor takes a
 * request line the caller has already read. computeUpdate parses that line into a
 * StockerBTRequest, finds the matching action in BluetoothServerRegistry, checks authorization,
 * runs the action, stamps the reply with the current user and the license's store id, and writes
 * it back as pretty-printed JSON. If the reply was sent and reports success, the action's UI event
 * is propagated with the request, and the streams and socket are always closed at the end.
 */
package com.daldevex.harmony.devices.bluetooth;

import com.daldevex.activity.plug.AbstractSpikeActivityPlug;
import com.daldevex.activity.plug.SpikeActivityPlugExecutorModel;
import com.daldevex.data.utils.CommonRandomNoUtils;
import com.daldevex.harmony.UIContext;
import com.daldevex.harmony.UIPropagationListener;
import com.daldevex.harmony.UIPropagationMode;
import com.daldevex.harmony.key.LINT;
import com.daldevex.harmony.plugin.web.activities.json.StockerResponse;
import com.daldevex.harmony.resources.images.ImageResources;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.io.InputStream;
import java.io.OutputStream;

import javax.bluetooth.RemoteDevice;
import javax.microedition.io.StreamConnection;
import javax.swing.ImageIcon;

public class BluetoothRequestPlug extends AbstractSpikeActivityPlug implements UIPropagationListener {

    private InputStream readStream;
    private OutputStream writeToPayerClient;
    private StreamConnection clientSocket;
    private RemoteDevice dev;
    /**
     * One complete JSON request as read by the caller. This class never reads from readStream; it
     * only closes it.
     */
    private String lineRead;

    public BluetoothRequestPlug(InputStream readStream, StreamConnection clientSocket, String lineRead) throws Exception {
        // Each connection's plug gets a new random UUID from CommonRandomNoUtils.
        super(true, CommonRandomNoUtils.getRandomUUID());

        this.lineRead = lineRead;
        this.clientSocket = clientSocket;
        this.readStream = readStream;
    }

    /* parses the request line, runs the matching action and writes the JSON response back to the client
     * 
     */
    @Override
    public void computeUpdate(SpikeActivityPlugExecutorModel paramContextTableModel, int row, int col) throws Exception {
        setStarted(true);
        try {

        // The output stream is opened only here, and the finally block closes it only when it was
        // actually opened.
        writeToPayerClient = clientSocket.openOutputStream();
          // Malformed JSON makes Gson throw before any reply is written; the finally block still
          // closes the streams and socket.
          StockerBTRequest req = readPostObject(lineRead, StockerBTRequest.class);
 
         System.out.println("lineRead: " + req);
        
        StoreharmonyBTCalls btreq = req.getModuleCallId();
        
        // The registry never returns null. A null or unregistered call id gets a fallback that
        // authorizes everything and answers failure, so the client receives an unsuccessful reply
        // and no UI event is raised.
        BluetoothServiceAction baction = BluetoothServerRegistry.get(btreq);
         // The license is read before authorization, so a missing license ends the request before
         // any reply is written.
         LINT license = UIContext.get().getLicense();
          String storeId = license.getDataExId();

        System.out.println("Found BT Action: " + baction.getId());
        
        // Each action sets its own rule: PING allows everything, REGISTER needs a login, and EOD
        // needs an allowed device permit.
        boolean allow = baction.authorizeActivity(req);
        if (allow) {
             try {
             
            StockerResponse resp = baction.performAction(req);

               resp.setExecutingUser(UIContext.get().loadCurrentUser()) ;
               resp.setStoreId(storeId);
 
            String datar = writeJson(resp);
            System.out.println("Bytes: "+datar.getBytes().length);
            
             boolean packetsent = writeResponse(writeJson(resp));
                // The UI event fires only when the write succeeded and the action reported
                // success, so failed or undelivered replies leave the UI untouched.
                if (packetsent && resp.isSuccessful()) {
                    UIPropagationMode event = baction.getResponseEvent();
                    UIContext.get().propagateToUIListeners(req, event);
                }
            }catch(Exception e){
                e.printStackTrace();
             // Action failures, such as a null current user, are reported to the client as
             // error_action. If an earlier writeResponse already closed the stream, this write
             // just returns false.
             writeResponse(writeJson(new StockerResponse("error_action",false)));
            }
         
        }else{
         // A refused authorization is reported as not_found, not as a permission error.
         writeResponse(writeJson(new StockerResponse("not_found",false)));
        }
        
   
        } finally {
            // The nested finally closes the socket even when closing a stream throws.
            try {
                if (writeToPayerClient != null) {
                    writeToPayerClient.close();
                }
                readStream.close();
            } finally {
                clientSocket.close();
            }
        }
       
        // Reached only on normal completion. If an exception escapes, the plug stays started but
        // is never marked complete.
        setComplete(true);
    }
    
    /**
     * Parses with the same date pattern that REGISTER uses for its device list.
     */
    public <T> T readPostObject(String request, Class<T> object) {
        Gson gson = new GsonBuilder().setDateFormat("yyyy-MM-dd'T'HH:mm:ssZ").create();
        return gson.fromJson(request, object);
    }

    /**
     * Pretty printing spreads the JSON over several lines. Together with the byte 10 that
     * writeResponse adds, each reply ends in two newlines.
     */
    public String writeJson(Object object) {
        Gson op = new GsonBuilder().setPrettyPrinting().create();
        return op.toJson(object)+"\n";
    }

    /**
     * Returns true only if the write, the flush and both closes succeed; any exception makes it
     * return false instead of throwing. One reply per connection is possible, because the streams
     * are closed here.
     */
    private boolean writeResponse(String response) {
        try {
            writeToPayerClient.write(response.getBytes());
            writeToPayerClient.write(10);
            
            writeToPayerClient.flush();
            writeToPayerClient.close();
                readStream.close();
                return true;
            
        } catch (Exception e) {
                return false;
        }
    }


    /**
     * Intentionally empty: this plug does not react to UI events.
     */
    @Override
    public void onUIEventPropagated(Object obj, UIPropagationMode mode) {

    }

    @Override
    public ImageIcon getIcon() {
        return ImageResources.get().findImageIcon("1blue32.png");
    }

    @Override
    public String getPropagationId() {
        // Fixed id shared by every instance of this plug.
        return "bluetooth-stream-thread";
    }

}
