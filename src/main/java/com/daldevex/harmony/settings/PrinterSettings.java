/*
 * A shared single instance that turns the stored receipt printing mode text into a PrinterOption.
 */
package com.daldevex.harmony.settings;

public class PrinterSettings {

	private static final PrinterSettings INSTANCE = new PrinterSettings();

	public static PrinterSettings get() {
		return INSTANCE;
	}

	/**
	 * Matching ignores case, so thermal and THERMAL both give THERMAL_PRINTER. DESKJET maps to
	 * DESKTOP_PRINTER, any other non-null text maps to THERMAL_COM, and a null value gives
	 * THERMAL_PRINTER.
	 */
	public PrinterOption loadReceiptPrintingOption() {
        String printerType = HASettingsRegistry.getHardwareSetting().getDefaultReceiptPrintingMode();
        if (printerType != null) {
            if (printerType.equalsIgnoreCase("DESKJET")) {
                return PrinterOption.DESKTOP_PRINTER;
			}
            if (printerType.equalsIgnoreCase("THERMAL")) {
                return PrinterOption.THERMAL_PRINTER;
			}
            if (printerType.equalsIgnoreCase("MOBILE")) {
                return PrinterOption.MOBILE_RECEIPT;
			}
            if (printerType.equalsIgnoreCase("CHOICE")) {
                return PrinterOption.CHOICE;
			}
            if (printerType.equalsIgnoreCase("NONE")) {
                return PrinterOption.NONE;
			}
            return PrinterOption.THERMAL_COM;
		}
		return PrinterOption.THERMAL_PRINTER;
	}
}
