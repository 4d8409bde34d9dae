/*
 * Holds the fields of one payment request to a terminal. The fields are public and set directly,
 * except requestId, which has accessors.
 */
package com.daldevex.harmony.devices;

import com.daldevex.salespoint.entities.PaymentTermRequest;

public class POSPaymentRequest {

	
	public String TRAN_NUMBER;
	public  String AUDIT_NUMBER;
	public     String APPROVAL_CODE;
	
	public  double AMOUNT;
	
	public  String TEXTMSG;
	
	public  String  ECR_ID;
	
	public     String   PAYER_PARAMETER;
	
	public  String   PHONENUMBER;
	
	public  String  BILLERID;
	
	public    String   RRN;
	
	public     String   COMPORT;
	
	private String requestId;
	
	public    int BAUDRATE;
	/**
	 * The default of 4 survives only with the no-argument constructor, because the copy
	 * constructor overwrites it with the source value.
	 */
	public    int TIMEOUT_SECONDS=4;
	
	public String CURRENCY;
	
	
	public POSPaymentRequest(PaymentTermRequest req){
		this.TEXTMSG=  req.getTextMsg();
		this.AMOUNT=  req.getAmount();
		this.APPROVAL_CODE = req.getApprovalCode();
		this.AUDIT_NUMBER=  req.getAuditNumber();
		this.BAUDRATE =  req.getBaudRate();
		this.BILLERID =  req.getBillerId();
		this.COMPORT=   req.getComport();
		this.CURRENCY = req.getCurrency();
		this.ECR_ID = req.getEcrId();
		this.PAYER_PARAMETER =  req.getPayerParameter();
		this.PHONENUMBER  =  req.getPhoneNumber();
		this.RRN =req.getRrn();
		this.TEXTMSG = req.getTextMsg();
		this.TIMEOUT_SECONDS=  req.getTimeoutSeconds();
		this.TRAN_NUMBER =  req.getTranNumber();
		this.setRequestId(req.getRequestId());
	}
	
	
	
	
	public     String getRequestId() {
		return requestId;
	}




	public void setRequestId(String requestId) {
		this.requestId = requestId;
	}




	/**
	 * Leaves strings null and numbers zero apart from TIMEOUT_SECONDS, so callers set the public
	 * fields themselves, as the test methods in POSPaymentRequestPacket do.
	 */
	public POSPaymentRequest(){
		
	}
	
	
	
}
