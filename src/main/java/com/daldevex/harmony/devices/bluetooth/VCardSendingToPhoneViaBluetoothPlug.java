/*
 * Sends a list of customers to one phone as vCard files over Bluetooth OBEX, all in a single run
 * of computeUpdate. It connects to the address given at construction, puts one .vcf object per
 * customer, then disconnects, reporting progress and failures through setMessage. Each exit path
 * marks the plug complete and calls removeFromEventView(10).
 */
package com.daldevex.harmony.devices.bluetooth;

import com.daldevex.activity.plug.AbstractSpikeActivityPlug;
import com.daldevex.activity.plug.SpikeActivityPlugExecutorModel;
import com.daldevex.data.operations.Global;
import com.daldevex.salespoint.entities.Customer;

import java.io.OutputStream;
import java.util.List;

import javax.microedition.io.Connector;
import javax.obex.ClientSession;
import javax.obex.HeaderSet;
import javax.obex.Operation;
import javax.obex.ResponseCodes;
import javax.swing.ImageIcon;

public class VCardSendingToPhoneViaBluetoothPlug extends AbstractSpikeActivityPlug
{
	
  private List<Customer> customers;
  /**
   * Remote device address used to build the btgoep URL. It is also passed to the superclass.
   */
  private String bluetoothId;
  
  private static final int GOP_CHANNEL = 8;
  public VCardSendingToPhoneViaBluetoothPlug(List<Customer> customers, String bluetoothId){
	  super(true,  bluetoothId);
	  this.customers = customers;
	  this.bluetoothId = bluetoothId;
	  setMessage("Sending Contact To Selected Phone:...Attempting to Connect To Phone...");
  }
	
@Override
public void computeUpdate(SpikeActivityPlugExecutorModel eventTableModel, int row, int col)
		throws Exception {
	
	      setStarted(true);
		  // Connects on the GOP_CHANNEL channel with authentication required and encryption off.
		  // master=false means this side is not required to take the master role.
		  String serverURL = "btgoep://"+bluetoothId+":"+GOP_CHANNEL+";authenticate=true;encrypt=false;master=false";
        
        ClientSession clientSession = null;
        
        try {
      
    	  	clientSession = (ClientSession) Connector.open(serverURL);
        
        	// connect(null) sends no extra headers. Any reply other than OBEX OK closes the
        	// session and ends the run with the connection error message.
        	HeaderSet hsConnectReply = clientSession.connect(null);
        	if(hsConnectReply.getResponseCode() != ResponseCodes.OBEX_HTTP_OK)
        	{
        		setMessage("Unable To Connect To The Selected Device..Please Ensure The Bluetooth of this Computer and the Phone is turned on and try again");
        		clientSession.close();
        		
        		setComplete(true);
        		removeFromEventView(10);
        		return;
        	}
        }
        catch(Exception e)
        {
        	// Failures while opening or connecting end the same way as a refused connect. No
        	// session exists to close here.
        	setMessage("Unable To Connect To The Selected Device..Please Ensure The Bluetooth of this Computer and the Phone is turned on and try again");

        	setComplete(true);
    		removeFromEventView(10);
            return;
        }

        Operation putOperation = null;
        OutputStream os = null;
        try
        {
        	// One header set is reused for every customer, with NAME and TYPE overwritten before
        	// each put. It is also passed to disconnect at the end.
        	HeaderSet hsOperation = clientSession.createHeaderSet();
        	
        	for(Customer customer : customers)
	        {
		        // The object name is the customer name plus ".vcf", so two customers with the same
		        // name get the same object name.
		        hsOperation.setHeader(HeaderSet.NAME, customer.getCustomerName() + ".vcf");
		        hsOperation.setHeader(HeaderSet.TYPE, "text/x-vcard");
		           
		        putOperation = clientSession.put(hsOperation);
		           
		        String vdata = customer.asVCardFormat();
		           
		        Global.log(this, vdata);
		           
		        // getBytes() uses the platform default charset, so how non-ASCII vCard text is
		        // encoded depends on the host.
		        byte []data = vdata.getBytes();
		           
		        os = putOperation.openOutputStream();
		        os.write(data);
		           
		        os.flush();
		        // Each put is finished and closed before the next customer starts.
		        os.close();
		        putOperation.close();
	        }
        	
        	// Reached only if every customer was sent. A failure partway stops the loop, and puts
        	// that already completed are not undone.
        	setMessage("All Contacts has been sent successfully to device");

        	clientSession.disconnect(hsOperation);
        	clientSession.close();
        	
         }
         catch (Exception e)
         {
        	 e.printStackTrace();
        	 // Closes whatever was open at the point of failure, each close in its own try so one
        	 // failing close doesn't stop the next.
        	 try { if (os != null) os.close(); } catch (Exception ignored) {}
        	 try { if (putOperation != null) putOperation.close(); } catch (Exception ignored) {}
        	 try { clientSession.close(); } catch (Exception ignored) {}
        	 setMessage("An Unknown Error Has Occurred During this Contact Transfer...If The Transfer Did Not Succeed, please try again");
         }
        setComplete(true);
		removeFromEventView(10);
}

@Override
public ImageIcon getIcon() { return new ImageIcon(this.getClass().getResource("/com/daldevex/spike/gui/desktop/resources/blue32.png")); }
}
