/*
 * Names of the calls a Bluetooth client can request through moduleCallId.
 */
package com.daldevex.harmony.devices.bluetooth;

public enum StoreharmonyBTCalls {
	PING,
	SELL,
	TABLES,
	CREATE_ORDER,
	CART_PAY,
	CART_PAY_SUCCESS,
	SEND_AUDIT,
	CONFIRM_PAYMENT,
	REGISTER,
	CART_DIRECT_PAY,
	CART_PREVIEW,
	EOD;
	
}
