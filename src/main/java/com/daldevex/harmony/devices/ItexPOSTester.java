/*
 * Opens a serial link to a card terminal and pushes a hand-written payment request through it. The
 * constructor picks SerialCOMDriver on a 64-bit runtime and POSTerminalWin32SerialCOMDriver
 * otherwise. main registers a listener that prints each reply as text and hex, then calls test().
 */
package com.daldevex.harmony.devices;

import com.daldevex.data.utils.CommonSystemProperties;
import com.daldevex.data.utils.hex.ObjectHexUtils;
import com.daldevex.harmony.devices.printers.HarmonyCOMDriver;
import com.daldevex.harmony.devices.printers.HarmonyCOMResponseListener;
import com.daldevex.harmony.devices.printers.SerialCOMDriver;

public class ItexPOSTester {

private  HarmonyCOMDriver driver;
	
	public ItexPOSTester(String port,Integer speed){
		// The port name and speed go straight to whichever driver is chosen, and nothing is opened
		// until test() runs.
		if(CommonSystemProperties.is64Bit()){
			driver = new SerialCOMDriver(port, speed);
			 System.out.println("Loading 64bit COM");
		}else{
		driver =  new  POSTerminalWin32SerialCOMDriver(port, speed);
		System.out.println("Loading 32bit COM");
		}
	}
	
	public  HarmonyCOMDriver getDriver(){
		return driver;
	}
	
	public static void main(String[] args) {
		ItexPOSTester test = new ItexPOSTester("COM9", 115200);
		test.getDriver().addGateCallback(new HarmonyCOMResponseListener() {
			
			@Override
			public void onResponseFromCOM(String resp) {
				System.out.println("Resp: " +resp);
				
				System.out.println(ObjectHexUtils.encodeBinToHex(resp.getBytes()));
			}
		} );
		
		test.test();
		
	}
	
	
	public void test(){
		try{
			boolean opened = driver.open();
			if(opened){
				// The bytes 0x05 (ASCII ENQ) and 0x0D (carriage return) are written before the XML
				// body. The body is encoded as US-ASCII, and the thread pauses one second
				// afterwards; any exception is printed, not rethrown.
				driver.writeByte((byte)0x05);
				
				driver.writeByte((byte)0x0D);
				String payRequest = "\n<Request>\n<TransactionType>1</TransactionType>\n<Amount>10</Amount>\n<ReferenceNumber>12324343</ReferenceNumber>\n</Request>\n";
				byte[] pyaload = payRequest.getBytes("US-ASCII");
				driver.writeBytes(pyaload);
				Thread.sleep(1000);
			}
		}catch(Exception exception){
			exception.printStackTrace();
		}
	}
}
