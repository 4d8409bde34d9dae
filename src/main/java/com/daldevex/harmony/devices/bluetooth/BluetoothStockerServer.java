/*
 * Runs a Bluetooth serial-port service that handles one client request per computeUpdate call.
 * Each call blocks for a connection, reads a single JSON request, finds the action registered for
 * its call id, authorizes and runs it, and writes back a JSON StockerResponse. The constructor
 * opens the listening notifier and registers the actions and shutdown listeners, so it must
 * complete before computeUpdate runs. The notifier and the stayAlive flag are shared between the
 * serving path and onUIEventPropagated, which clears the flag and closes the notifier on either
 * shutdown event. After each connection the plug is paused and refreshed only while stayAlive is
 * still set.
 */
package com.daldevex.harmony.devices.bluetooth;

import com.daldevex.activity.plug.AbstractSpikeActivityPlug;
import com.daldevex.activity.plug.SpikeActivityPlugExecutorModel;
import com.daldevex.harmony.UIContext;
import com.daldevex.harmony.UIPropagationListener;
import com.daldevex.harmony.UIPropagationMode;
import com.daldevex.harmony.key.LINT;
import com.daldevex.harmony.plugin.web.activities.json.StockerResponse;
import com.daldevex.harmony.resources.images.ImageResources;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.stream.JsonReader;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;

import javax.bluetooth.RemoteDevice;
import javax.microedition.io.Connector;
import javax.microedition.io.StreamConnection;
import javax.microedition.io.StreamConnectionNotifier;
import javax.swing.ImageIcon;

public class BluetoothStockerServer extends AbstractSpikeActivityPlug implements
		UIPropagationListener {

	/**
	 * Listening service opened once in the constructor, reused for every accepted connection, and
	 * closed only by a shutdown event.
	 */
	private StreamConnectionNotifier streamConnNotifier;
	/**
	 * Cleared by either shutdown event and checked after each connection to decide whether the
	 * plug is paused and refreshed for another round.
	 */
	private boolean stayAlive;

	public BluetoothStockerServer(String bid) throws Exception {
		super(bid);
		//server UUID
		String url = "btspp://localhost:" + bid + ";name=SHPay";
		streamConnNotifier = (StreamConnectionNotifier) Connector.open(url);

		// register the service actions that handle incoming requests
		BluetoothServerRegistry res = BluetoothServerRegistry.get();
		// computeUpdate later looks these actions up through the same registry, using the
		// request's moduleCallId.
		res.register(new BTServiceAction_CartPay());
		res.register(new BTServiceAction_PayFinish());
		res.register(new BTServiceAction_SellRemote());
		res.register(new BTServiceAction_Register());
		res.register(new BTServiceAction_Ping());
		res.register(new BTServiceAction_CartPreview());
		res.register(new BTServiceAction_EOD());

		// Both shutdown modes reach onUIEventPropagated, which stops further accepts.
		UIContext.get().registerPropagationEvent(
				UIPropagationMode.SHUTDOWN, this);
		UIContext.get().registerPropagationEvent(
				UIPropagationMode.BLUETOOTH_SHUTDOWN, this);
		
		stayAlive = true;

	}

	/**
	 * Serves one client per call: acceptAndOpen blocks until a device connects. Every reply goes
	 * through writeResponse, which also closes both streams, so each connection carries one
	 * request and one response.
	 */
	@Override
	public void computeUpdate(SpikeActivityPlugExecutorModel executorModel, int row, int col)
			throws Exception {

		setStarted(true);
    	System.out.println("Starting again...Blocking...");
        setMessage("Awaiting connection...");
        // BLUETOOTH_ENABLED is announced before blocking and again after a connection is served,
        // so listeners see the service as ready between requests.
        UIContext.get().propagateToUIListeners("",UIPropagationMode.BLUETOOTH_ENABLED);
        UIContext.get().putKey("BLUETOOTH_ENABLED", "YES");
        StreamConnection clientSocket = null;
        OutputStream writeToPayerClient = null;
        InputStream readFromPayer = null;
        try{
	    	clientSocket = streamConnNotifier.acceptAndOpen();
	    	RemoteDevice dev = RemoteDevice.getRemoteDevice(clientSocket);
	    	
	    	writeToPayerClient = clientSocket.openOutputStream();
	    	readFromPayer = clientSocket.openInputStream();
	    	
	    	System.out.println("new COnnection Accepted...");
	    	System.out.println("Remote device address++: "+dev.getBluetoothAddress() );
	    	String lineRead = readRequest(new byte[32768],readFromPayer);
	        System.out.println("lineRead raw: " + lineRead);
	        // If readRequest returned its "ERROR" marker, Gson cannot read it as an object, and
	        // the outer catch closes the connection without a reply.
	        StockerBTRequest req = readPostObject(lineRead, StockerBTRequest.class);
	        System.out.println("lineRead: " + req);
	            
	        StoreharmonyBTCalls btreq = req.getModuleCallId();

	        BluetoothServiceAction baction = BluetoothServerRegistry.get(btreq);
	        System.out.println("Found BT Action: "+baction.getId());
	        // An unauthorized request gets a "not_found" response with success false rather than a
	        // separate authorization error.
	        if (baction.authorizeActivity(req)) {
	        	try{
		        	//authorized for action, execute and spit back either action success
		        	//or return error
		        	LINT license = UIContext.get().getLicense();
		        	String storeId = license.getDataExId();
		             
		        	// Whatever response the action builds is stamped with the current user from
		        	// the UI context and the store id from the license.
		        	StockerResponse resp = baction.performAction(req);
		             resp.setExecutingUser(UIContext.get().loadCurrentUser());
		             resp.setStoreId(storeId);
		             
		             // datar only feeds the size log. The payload actually sent is a second
		             // serialization of the same response.
		             String datar = writeJson(resp);
		             System.out.println("Bytes: "+datar.getBytes().length);
		             // writeResponse returns false if any write, flush or close throws, and that
		             // suppresses the event below even when the action itself succeeded.
		             boolean packetsent = writeResponse(readFromPayer,writeToPayerClient,writeJson(resp));
		             //only notify the listeners once the response was delivered and successful
		             if(packetsent){
			             // The response event carries the original request as its element. It is
			             // sent only for successful responses that reached the client.
			             if (resp.isSuccessful()) {
			            	 UIPropagationMode event = baction.getResponseEvent();
			            	 UIContext.get().propagateToUIListeners(req, event);
			            	 
			             } 
		             
		             }
		        }catch(Exception e){
		        	e.printStackTrace();
		        	// Any failure while running or answering the action is reported as
		        	// "error_action". If an earlier writeResponse already closed the streams, this
		        	// write just returns false.
		        	writeResponse(readFromPayer,writeToPayerClient,writeJson(new StockerResponse("error_action", false)));
		        }
	            

	        } else {
	
	            writeResponse(readFromPayer,writeToPayerClient,writeJson(new StockerResponse("not_found", false)));
	
	        }
	        
	        // On the normal paths writeResponse has already closed both streams, so only the
	        // socket remains open at this point.
	        clientSocket.close();
	        UIContext.get().propagateToUIListeners("",UIPropagationMode.BLUETOOTH_ENABLED);
        }catch(Exception e){
        	// Any failure, including a failed accept, ends here. closeClient tolerates a socket or
        	// streams that are still null.
        	e.printStackTrace();
        	System.out.println("Error at bluetooth layer. Check connection at remote device...");
        	closeClient(clientSocket, readFromPayer, writeToPayerClient);
        }
        
        setComplete(true);
        // Once a shutdown event has cleared stayAlive, the plug is left complete and not
        // refreshed, so no further accept is started.
        if(stayAlive){
        	pausePlugSignal(1);
        	refreshEventPlug();
        }
	}
	
	/**
	 * Dates in the request must match the pattern "MMM dd, yyyy HH:mm:ss", with the month as an
	 * abbreviated name. A mismatch makes Gson throw.
	 */
	public <T> T readPostObject(String request, Class<T> object) {
        Gson gs = new GsonBuilder().setDateFormat("MMM dd, yyyy HH:mm:ss").create();
        return gs.fromJson(request, object);
    }
	
	 public static void main(String args[]) {
	        String tes = "{\"cartSessionId\":\"00591-1400153-01748\",\"deviceId\":\"a205240d14132e16\",\"moduleCallId\":\"CART_PAY_SUCCESS\",\"paymentResults\":{\"amount\":10.0,\"deviceBtAddr\":\"AC:74:B1:88:D1:7C\",\"deviceId\":\"7E1C5DFCE0CBA66C318BF8624C4C55B9\",\"invoiceId\":\"00591-1400153-01748\",\"method\":\"null\",\"orderNo\":\"aac33c37bdde4da585b5cff82d4ebc2c\",\"results\":\"201\",\"source\":\"AUTO_PREVIEW\",\"startTime\":\"Nov 25, 2022 17:08:48\",\"synched\":false,\"timestamp\":\"Nov 25, 2022 17:08:53\",\"userMobile\":\"\"}}";
	        Gson gs = new GsonBuilder().setDateFormat("MMM dd, yyyy HH:mm:ss").create();
	        System.out.println(gs.fromJson(tes, StockerResponse.class));

	    }
	
	/**
	 * Output is pretty-printed across many lines. The appended newline ends the last line.
	 */
	public String writeJson(Object object) {
        Gson op = new GsonBuilder().setPrettyPrinting().create();
        return op.toJson(object) + "\n";// add a newline char here
    }
	
	/**
	 * Writes the response and then one more newline, so a writeJson payload ends with a blank
	 * line. It then flushes and closes both streams. Any exception is swallowed and reported as
	 * false.
	 */
	private boolean writeResponse(InputStream readFromPayer,OutputStream writeToPayerClient,
            String response) {

        try {
            writeToPayerClient.write(response.getBytes());
            writeToPayerClient.write('\n');
            writeToPayerClient.flush();
            writeToPayerClient.close();
            readFromPayer.close();
			return true;
        } catch (Exception e) {
          
        }
        return false;
    }
	
	/**
	 * Collects lines until end of stream, replacing each line terminator with "\n". A read error
	 * stops collection and returns whatever was read so far.
	 */
	public static String readStringFileWithLinesFromStream(InputStream instream) {
        StringBuilder buf = new StringBuilder();

        try {

            // read the stream line by line

            BufferedReader read = new BufferedReader(new InputStreamReader(instream));

            String readInfo = "";
            while ((readInfo = read.readLine()) != null) {

                buf.append(readInfo).append("\n");

            }



        } catch (Exception e) {
        }
        System.out.println("Final Read: " + buf);
        return buf.toString();

    }
	
	
	/**
	 * JsonReader consumes exactly one top-level JSON value, so the request needs no newline or
	 * end-of-stream marker and may arrive over several reads. An empty stream yields null, which
	 * is reported as the literal "ERROR". Otherwise the element is re-serialized in compact form.
	 */
	private String readRequest(byte responseBlock[],InputStream readFromPayer) throws Exception{
        
        String response = null;

        // read one complete JSON value, however many chunks it arrives in
        JsonReader jsonReader = new JsonReader(new InputStreamReader(readFromPayer));
        JsonElement element = new Gson().fromJson(jsonReader, JsonElement.class);

        System.out.println("Bytes Read: " + (element == null ? -1 : element.toString().length()));

        if (element != null) {
            response = element.toString();
            responseBlock = null;
            return response;
        } 
        
        return "ERROR";
}

	/**
	 * Each close has its own try, so one failure doesn't skip the rest. Nulls are allowed because
	 * an error may occur before the streams or the socket exist.
	 */
	private void closeClient(StreamConnection clientSocket, InputStream in, OutputStream out) {
		try { if (out != null) out.close(); } catch (IOException e) { }
		try { if (in != null) in.close(); } catch (IOException e) { }
		try { if (clientSocket != null) clientSocket.close(); } catch (IOException e) { }
	}

	@Override
	public ImageIcon getIcon() {
		return ImageResources.get().findImageIcon("1blue32.png");
	}

	@Override
	public String getPropagationId() {
		return "bluetooth-term";
	}

	@Override
	public void onUIEventPropagated(Object elementId, UIPropagationMode mode) {
		// Both shutdown modes fall through to the same handling, and all other modes are ignored.
		switch(mode){
		 case BLUETOOTH_SHUTDOWN:
		 case SHUTDOWN:
			 //system shutdown
			stayAlive = false;
			System.out.println("Shutting down terminal 3");
			try {
				this.streamConnNotifier.close();
			} catch (IOException e) {
				 
			}
			break;
		}
		
	}

}
