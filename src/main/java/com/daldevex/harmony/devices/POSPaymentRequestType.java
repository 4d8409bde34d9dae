/*
 * Terminal operations, each with a fixed call type from 1 to 7. The numbers differ from
 * declaration order, so use getCallType() and not ordinal().
 */
package com.daldevex.harmony.devices;

public  enum POSPaymentRequestType {

	PAYMENT(1),
	REFUND(6),
	REVERSAL(2),
	SALES_COMPLETE(5),
	PRINT_DUPLICATE(3),
	PRE_AUTHORIZE(4),
	PING(7);
	
	private final int callType;
	
	private POSPaymentRequestType(int callType){
		this.callType = callType;
	}

	
	public int getCallType(){
		return callType;
	}
	
}
