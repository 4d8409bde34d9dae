/*
 * Wraps a fixed code string as a QR code token whose data is that string and whose customer
 * contact is always empty.
 */
package com.daldevex.harmony.devices.mobilepayment;

@Deprecated
public class BasicPaymentToken implements QRCodeToken {
	
	private final String codeData;
	
	public BasicPaymentToken(String codeData){
		super();
		this.codeData = codeData;
	}

	@Override
	public String getTokenData() {
		return codeData;
	}

	@Override
	public String getCustomerContact() {
		return "";
	}

}
