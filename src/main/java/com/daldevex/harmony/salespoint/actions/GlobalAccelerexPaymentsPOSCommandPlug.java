/*
 * Drives one card payment on a serial POS terminal and feeds the terminal's reply back to a
 * listener. The constructor picks a serial driver by JVM architecture and registers itself for
 * incoming data. computeUpdate reopens the port and writes a short preamble plus an XML
 * transaction request. onResponseFromCOM parses replies, hands the first parsable one to the
 * listener as a PAYMENT response, marks the plug complete and closes the port.
 */
package com.daldevex.harmony.salespoint.actions;

import com.daldevex.activity.plug.AbstractSpikeActivityPlug;
import com.daldevex.activity.plug.SpikeActivityPlugExecutorModel;
import com.daldevex.data.utils.CommonMathsUtil;
import com.daldevex.harmony.devices.GlobalAccelerateResponseParser;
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

public final class GlobalAccelerexPaymentsPOSCommandPlug extends AbstractSpikeActivityPlug implements HarmonyCOMResponseListener {

	private final PaymentTermRequest request;
	private final PaymentTermConfig config;
	private POSPaymentResponseListener responseListener;
	private HarmonyCOMDriver driver;
	/**
	 * The amount is sent as the formatted undivided total and the reference as the request's
	 * transaction number, with the transaction type fixed at 1.
	 */
	private String createTransactionRequest(PaymentTermRequest request){	    
	    return "<?xml version=\"1.0\" encoding=\"utf-8\"?><Request><TransactionType>1</TransactionType><Amount>"+CommonMathsUtil.formatToViewable(request.getAmountInKobo())+"</Amount><ReferenceNumber>"+request.getTranNumber()+"</ReferenceNumber></Request>";
	}
	
	@SuppressWarnings("restriction")
    private boolean is64Bit(){
          String arch = System.getProperties().get("os.arch").toString();
          // amd64 is tested before the x86 names, and a name containing "x86" but not "64" counts
          // as 32-bit.
          if(arch.toLowerCase().contains("amd64")){
              return true;
          }else{
              if(arch.toLowerCase().contains("i386")){
                  return false;
              }else if(arch.toLowerCase().contains("x86") && !arch.toLowerCase().contains("64")){
                  return false;
              }else{
                  if(arch.toLowerCase().contains("64")){
                      return true;
                  }
              }
              
          }
          
          // Names that match none of the tests, such as one without "64", count as 32-bit.
          return false;
      }
	
	public GlobalAccelerexPaymentsPOSCommandPlug(PaymentTermRequest request,PaymentTermConfig config,POSPaymentResponseListener responseListener) {
		this.request = request;
		this.config = config;
		this.responseListener = responseListener;
		// A 64-bit JVM gets the generic serial driver at the configured speed; otherwise the Win32
		// driver is opened at a fixed 115200, whatever speed is configured.
		if(is64Bit()){
		this.driver = new SerialCOMDriver(config.getPortName(), config.getPortSpeed().intValue());
		}else{
			this.driver = new POSTerminalWin32SerialCOMDriver(config.getPortName(), 115200);
			System.out.println("Loading "+config.getPortName());
		}
		// Registering this plug as callback is what routes terminal data into onResponseFromCOM.
		this.driver.addGateCallback(this);
		
	}

	@Override
	public String getPlugName() {
		return "Global Accelerex Terminal Manager: "+this.config.getTerminalLabel();
	}

	@Override
	public String getEventName() {
		return "Global Accelerex Terminal Manager: "+this.config.getTerminalLabel();
	}

	private final Object lock = new Object();
	private String status;

	public PaymentTermRequest getRequest() {
		return request;
	}

	@Override
	public void onResponseFromCOM(String resp) {
		GlobalAccelerateResponseParser pa = new GlobalAccelerateResponseParser();
		POSPaymentResponse respobj = pa.parse(resp, 0);
		// A reply the parser cannot turn into a response is ignored, and the port stays open for
		// further data.
		if(respobj!=null){
		setMessage("Payment completed..."+respobj.STATUS_CODE);
		// The listener is called before the plug is marked complete and before the port is closed.
		responseListener.onPOSPaymentResponse(request.getRequestId(), POSPaymentRequestType.PAYMENT,respobj);
		setComplete(true);
		if(this.driver!=null){
			if(driver.isPortOpened()){
				this.driver.close();
			}
		}
		}
		
	}

	@Override
	public void computeUpdate(SpikeActivityPlugExecutorModel contextTableModel, int row, int col) throws Exception {
	    	setStarted(true);
		setMessage("Accepting payment from card. Connecting to POS Device...");
		// A port still open from an earlier run is closed first, so open starts fresh.
		if(this.driver!=null){
			if(driver.isPortOpened()){
				this.driver.close();
			}
		}
		boolean opened = this.driver.open();
		// When the port fails to open nothing is sent and the failure is raised to the executor.
		if(!opened){
			setMessage("Unable to open POS Device port "+config.getPortName());
			throw new Exception("Unable to open POS Device port "+config.getPortName());
		}else{
			// ENQ + CR ahead of the transaction request
			driver.writeByte((byte) 0x05);
			driver.writeByte((byte) 0x0D);
			// Pauses briefly between the preamble and the XML body.
			pausePlugSignal(1L);
			String data = createTransactionRequest(this.request);
			System.out.println(data);
			driver.writeStringBulk(data);
			driver.writeByte((byte) 0x0D);
			driver.flush();
			setMessage("Go to Terminal to complete transaction...");
		}
	}
	
	@Override
    public ImageIcon getIcon() {
            return ImageResources.get().findImageIcon("pos32.png");
    }
	
	/**
	 * Stores the status text and wakes one thread waiting on lock, if any; the listener calls it
	 * while onResponseFromCOM is still running.
	 */
	public void releaseLock(String status){
		this.status=status;
		synchronized(lock){
			lock.notify();
		}
	}

}
