/*
 * Pairs a POSPaymentRequestType with the POSPaymentRequest it applies to; both can be replaced
 * through setters. The static methods are manual harnesses. Each one builds a request, wraps it in
 * a packet builder and POSPaymentTerminalInterface with a matching response parser, then opens the
 * port and sends asynchronously. Nothing is sent when openPort() returns false.
 */
package com.daldevex.harmony.devices;

import com.daldevex.data.utils.CommonRandomNoUtils;

import java.util.Date;

public final class POSPaymentRequestPacket {
	
	
	
	private POSPaymentRequestType reqType;
	
	private POSPaymentRequest request;
	
	public POSPaymentRequestPacket(POSPaymentRequestType reqType,POSPaymentRequest request){
		this.reqType =  reqType;
		this.request = request;
	}
	
	
	


	



	public POSPaymentRequestType getReqType() {
		return reqType;
	}


	public void setReqType(POSPaymentRequestType reqType) {
		this.reqType = reqType;
	}


	public POSPaymentRequest getRequest() {
		return request;
	}


	public void setRequest(POSPaymentRequest request) {
		this.request = request;
	}





	public static void main(String[] args) throws Exception{
		 testPaymentViaGA(args);
		 
		 // Keeps main from returning for 100 seconds while the asynchronous request is
		 // outstanding.
		 Thread.sleep(100000);
	}
	
	public static void pingTEst(String[] args) throws Exception{
		 POSPaymentRequest request = new POSPaymentRequest();
		 request.COMPORT = "COM3";
		 request.BAUDRATE=115200;
		 
		 // The builder receives the same request and the current time, and the interface repeats
		 // the port and baud rate. setTestingMode(false) is applied before openPort().
		 UnifiedPaymentsPOSPacketBuilder builder = new UnifiedPaymentsPOSPacketBuilder(POSPaymentRequestType.PING, request, new Date());
		 
		 POSPaymentTerminalInterface hi =  new POSPaymentTerminalInterface("COM3", 115200,builder ,
				 new UnifiedPaymentsPOSPaymentResponseParser());
		 hi.setTestingMode(false);
		 boolean opened = hi.openPort();
		 if(opened){
		  System.out.println("Port opened...");
		 hi.sendRequestAsync(request, new POSPaymentResponseListener() {
			
			@Override
			public void onPOSPaymentResponse(String rd, POSPaymentRequestType type,POSPaymentResponse response) {
				System.out.println("Async Resp: " + response);
				
			}
		});
		 }
		}
	
	public static void testPayment(String[] args)throws Exception{
		// Each run draws fresh keys for the ECR id and the audit number, and the audit key also
		// becomes the request id.
		String ecrid = CommonRandomNoUtils.generateKey(12);
		System.out.println("ECR ID: " + ecrid);
		String auditid = CommonRandomNoUtils.generateKey(12);
		System.out.println("AUDIT_NUMBER ID: " + auditid);
		 POSPaymentRequest request = new POSPaymentRequest();
		 request.COMPORT = "COM3";
		 request.BAUDRATE=115200;
		 request.AMOUNT=10;
		 request.CURRENCY = "566";
		 request.ECR_ID = ecrid;
		 request.AUDIT_NUMBER = auditid;
		 request.TIMEOUT_SECONDS = 40;
		 request.TEXTMSG = "Charges for sales";
		 request.setRequestId(auditid);
		 UnifiedPaymentsPOSPacketBuilder builder = new UnifiedPaymentsPOSPacketBuilder(POSPaymentRequestType.PAYMENT, request, new Date());
		 
		 POSPaymentTerminalInterface hi =  new POSPaymentTerminalInterface("COM3", 115200,builder ,
				 new UnifiedPaymentsPOSPaymentResponseParser());
		 hi.setTestingMode(false);
		 boolean opened = hi.openPort();
		 if(opened){
		  System.out.println("Port opened...");
		 hi.sendRequestAsync(request, new POSPaymentResponseListener() {
			
			@Override
			public void onPOSPaymentResponse(String id,POSPaymentRequestType type, POSPaymentResponse response) {
				System.out.println("Async Resp: " + response);
				// A failed response is reported through asResponse().getStatusDescription();
				// success prints nothing extra.
				if(!response.isSuccess()){
					System.out.println("ERROR: Transaction Failed with: " + response.asResponse().getStatusDescription());
				}
				
			}
		});
		 }
	}
	
public static void testPaymentViaGA(String[] args)throws Exception{
		
	
	
		String ecrid = CommonRandomNoUtils.generateKey(12);
		System.out.println("ECR ID: " + ecrid);
		String auditid = CommonRandomNoUtils.generateKey(12);
		System.out.println("AUDIT_NUMBER ID: " + auditid);
		POSPaymentRequest request = new POSPaymentRequest();
		 request.COMPORT = "COM3";
		 request.BAUDRATE=115200;
		 request.AMOUNT=10;
		 request.CURRENCY = "566";
		 request.ECR_ID = ecrid;
		 request.AUDIT_NUMBER = auditid;
		 request.TIMEOUT_SECONDS = 40;
		 request.TEXTMSG = "Charges for sales";
		 request.TRAN_NUMBER =  ecrid;
		 request.setRequestId(auditid);
		 
		 // Same request setup as testPayment, but TRAN_NUMBER reuses the ECR key, and the
		 // GlobalAccelerate builder and parser are used with sendNativeRequestAsync instead of
		 // sendRequestAsync.
		 AbstractPOSPaymentTerminalCommandBuilder builder1 = new GlobalAcceleratePOSPacketBuilder(POSPaymentRequestType.PAYMENT, request, new Date());
		 
		 POSPaymentTerminalInterface hiping =  new POSPaymentTerminalInterface("COM3", 115200,builder1 ,
				 new GlobalAccelerateResponseParser());
		 
		
		 hiping.setTestingMode(false);
		 boolean opened = hiping.openPort();
		 if(opened){
		  System.out.println("Port opened 1...");
		 hiping.sendNativeRequestAsync(request, new POSPaymentResponseListener() {
			
			@Override
			public void onPOSPaymentResponse(String requestId, POSPaymentRequestType ctype,
					POSPaymentResponse response) {
			
			}
		});
		 }
			
		
}
}
