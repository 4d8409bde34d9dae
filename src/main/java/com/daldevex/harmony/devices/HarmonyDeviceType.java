/*
 * The kinds of hardware a HarmonyDevice reports through getDeviceType(), one constant per
 * category.
 */
package com.daldevex.harmony.devices;

public enum HarmonyDeviceType {
	
	USB_PRINTER,
	SERIAL_PRINTER,
	BARCODE_SCANNER,
	LABEL_PRINTER,
	BLUETOOTH,
	MOBILE_PHONE,
	COM_PORTS,
	EXTERNAL_DISPLAY,
	LED_DISPLAY,
	WEB_CAM,
	FINGER_PRINTSCANNER,
	MONEY_TRAY,
	ANTI_THEFT,
	VOICE_RECORDER;
}
