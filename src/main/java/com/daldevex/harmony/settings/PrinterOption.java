/*
 * Receipt printing modes; PrinterSettings.loadReceiptPrintingOption returns six of them.
 */
package com.daldevex.harmony.settings;

public enum PrinterOption {
	THERMAL_PRINTER, DESKTOP_PRINTER, THERMAL_COM, DEFAULT, MOBILE_RECEIPT, CHOICE, WEB_CALL, IMAGE, NONE
}
