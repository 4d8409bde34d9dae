/*
 * Stores and reads per-terminal hardware preferences through HADataBinder. These cover serial and
 * named printers, barcode scanner behavior, the customer display pool, the payment terminal and
 * the voice greeting. Most keys are built by prefixing the license id that UIContext gives when
 * the object is created, so each terminal keeps its own entries. Barcode error correction uses
 * unprefixed keys that all terminals share. Getters pass a default value to the binder, and
 * setters return the binder's success flag. Payment terminal settings also persist a
 * PaymentTermConfig record and keep only its terminal id in the store.
 */
package com.daldevex.harmony.settings;

import com.daldevex.data.operations.Global;
import com.daldevex.data.operations.data.DefaultSaveDataOperation;
import com.daldevex.data.operations.data.DefaultUpdateDataOperation;
import com.daldevex.harmony.HADataBinder;
import com.daldevex.harmony.UIContext;
import com.daldevex.salespoint.entities.PaymentTermConfig;
import com.daldevex.salespoint.operations.store.LoadPaymentTerminalByIDOperation;

public class HardwareSettings {

	/**
	 * Captured once per instance, and every prefixed key below uses it, so values written under
	 * one license id are not seen by an instance created for another.
	 */
	private final String terminalId = UIContext.get().getHomeLicenseId();
	/**
	 * Read once when the instance is created and returned as is by getUseCustomerDisplayPool.
	 * setUseCustomerDisplayPool writes the store but leaves this field alone, so the same instance
	 * keeps returning the value read at creation.
	 */
	private final boolean usePool = HADataBinder.getBool(terminalId + "hardware.displaypool.usepool", Boolean.FALSE);

	/**
	 * With a license id the key is the id, a dot, then the setting name; without one the bare name
	 * is used, so the value is still stored when no license is loaded.
	 */
	public boolean setDefaultCOMPortForSerialPrinter(String comPort) {
		if (terminalId != null) {
			return HADataBinder.set(terminalId + ".hardware.printer.receipt.comport", comPort);
		} else {
			return HADataBinder.set("hardware.printer.receipt.comport", comPort);
		}
	}

	public String getDefaultCOMPortForSerialPrinter() {
		// Uses the same key choice as the setter so both address one entry, with COM3 passed as
		// the default port.
		return HADataBinder.get(terminalId != null ? terminalId + ".hardware.printer.receipt.comport" : "hardware.printer.receipt.comport", "COM3");
	}

	public boolean setDefaultCOMBaudRateForSerialPrinter(Integer comPortSpeed) {
		return HADataBinder.set(terminalId + "hardware.printer.receipt.speed", comPortSpeed);
	}

	public Integer getDefaultCOMBaudRateForSerialPrinter() {
		// 19200 baud is passed as the default.
		return HADataBinder.getInt(terminalId + "hardware.printer.receipt.speed", 19200);
	}

	public boolean setDefaultReceiptPrintingMode(String printerType) {
		return HADataBinder.set(terminalId + "hardware.printer.receipt.type", printerType);
	}

	public String getDefaultReceiptPrintingMode() {
		// PrinterSettings.loadReceiptPrintingOption maps this text to a PrinterOption, with
		// THERMAL passed here as the default mode.
		return HADataBinder.get(terminalId + "hardware.printer.receipt.type", "THERMAL");
	}

	public boolean saveDefaultReceiptPrintingName(Object printerServiceName) {
		// Concatenating with an empty string stores the argument's string form, and a null
		// argument becomes the text null.
		return HADataBinder.set(terminalId + "hardware.printer.receipt.name", "" + printerServiceName);
	}

	public boolean saveDefaultInvoicePrintingName(Object printerServiceName) {
		return HADataBinder.set(terminalId + "hardware.printer.invoice.name", "" + printerServiceName);
	}

	public boolean saveDefaulteCommercePrintingName(Object printerServiceName) {
		return HADataBinder.set(terminalId + "hardware.printer.ecommerce.name", "" + printerServiceName);
	}

	public String getDefaultReceiptPrinterName() {
		// An empty default stands for no chosen receipt printer, and the value is logged before it
		// is returned.
		String defreceipt = HADataBinder.get(terminalId + "hardware.printer.receipt.name", "");
		Global.log(this, "Def Receipt: " + defreceipt);
		return defreceipt;
	}

	public String getDefaultInvoicePrinterName() {
		String defreceipt = HADataBinder.get(terminalId + "hardware.printer.invoice.name", "");
		Global.log(this, "Def Receipt: " + defreceipt);
		return defreceipt;
	}

	public String getDefaultECommercePrinterName() {
		String defreceipt = HADataBinder.get(terminalId + "hardware.printer.ecommerce.name", "");
		Global.log(this, "Def Receipt: " + defreceipt);
		return defreceipt;
	}

	public boolean saveDefaultReportPrintingName(Object printerServiceName) {
		return HADataBinder.set(terminalId + "hardware.printer.reports.name", "" + printerServiceName);
	}

	public String getDefaultReportPrinterName() {
		return HADataBinder.get(terminalId + "hardware.printer.reports.name", "");
	}

	public String getDefaultLabelPrinterName() {
		return HADataBinder.get(terminalId + "hardware.printer.label.name", "");
	}

	public boolean saveDefaultLabelPrinterName(String defaultPrinterName) {
		// A null name is replaced with a fixed label printer model name before storing, so the
		// entry always gets a value.
		if (defaultPrinterName == null) {
			defaultPrinterName = "BIXOLON SAMSUNG SRP-350plus";
		}
		return HADataBinder.set(terminalId + "hardware.printer.label.name", defaultPrinterName);
	}

	public Boolean getBarcodeScanBehavior() {
		return HADataBinder.getBool(terminalId + "hardware.barcodereader.newline.inserted", Boolean.TRUE);
	}

	/**
	 * Writes two entries: a per-user realtime inventory search flag set to the opposite of
	 * forcesEnter, then this terminal's newline flag. For example, true stores false for realtime
	 * search and true for the newline entry. Only the second write's result is returned.
	 */
	public boolean setBarcodeScanBehavour(boolean forcesEnter) {
		HADataBinder.setByUser("search.realtime.at.inventory", !forcesEnter);
		return HADataBinder.set(terminalId + "hardware.barcodereader.newline.inserted", forcesEnter);
	}

	/**
	 * The key carries no license id, so this value is shared by every terminal.
	 */
	public Boolean getAddBarcodeErrorCorrectionScanBehavior() {
		return HADataBinder.getBool("hardware.barcodereader.error.correction", Boolean.TRUE);
	}

	public boolean setBarcodeErrorCorrectionScanBehavior(boolean correctError) {
		return HADataBinder.set("hardware.barcodereader.error.correction", correctError);
	}

	public Boolean getUseCustomerDisplayPool() {
		return usePool;
	}

	public Boolean getUsePOSTerminalInterfacePool() {
		return HADataBinder.getBool(terminalId + "hardware.posterminal.enable", Boolean.FALSE);
	}

	public boolean setUseCustomerDisplayPool(boolean usePool) {
		return HADataBinder.set(terminalId + "hardware.displaypool.usepool", usePool);
	}

	public boolean setUsePOSTerminalInterfacePool(boolean usepos) {
		return HADataBinder.set(terminalId + "hardware.posterminal.enable", usepos);
	}

	public boolean setUseVoiceGreeting(boolean usePool) {
		return HADataBinder.set(terminalId + "hardware.checkout.voice.enabled", usePool);
	}

	public Boolean getUseVoiceGreeting() {
		return HADataBinder.getBool(terminalId + "hardware.checkout.voice.enabled", Boolean.TRUE);
	}

	public String getSerialDisplayPoolRunningPort() {
		return HADataBinder.get(terminalId + "hardware.displaypool.comport", "");
	}

	public String getSerialPortForPOSTerminal() {
		return HADataBinder.get(terminalId + "hardware.posterminal.comport", "");
	}

	public String getDisplayPoolDefaults() {
		// Returns twelve thank-you messages separated by newline characters, one message per line.
		return "You have made our day\nThank you for shopping with us\nWe definitely love to see you again\nWe appreciate your patronage\nWe will be delighted to meet you\nWe anticipate your next coming\nWe cant have enough of you\nEach time you step in, we are glad!\nThanks, We owe you a smile :)\nHave a blessed day\nYou are very dear to us, Thank You\nThank You Dear Customer, Enjoy Your Day";
	}

	public PaymentTermConfig getDefaultPaymentTerminalSettings() {
		// Reads the terminal id saved by saveDefaultPaymentTerminalSettings; no default is passed
		// to the binder here.
		String posTerminalNo = HADataBinder.get(terminalId + ".hardware.posterminal.settings");
		return new LoadPaymentTerminalByIDOperation(posTerminalNo).operate();
	}

	/**
	 * Inserts the record when it has no id yet and updates it otherwise. The terminal id is
	 * written to the store only after persistence succeeds, so a failed save leaves the previous
	 * selection in place. True means both steps succeeded; if only the store write fails, the
	 * record stays persisted.
	 */
	public boolean saveDefaultPaymentTerminalSettings(PaymentTermConfig settings) {
		boolean success = false;
		if (settings.getId() == null) {
			success = new DefaultSaveDataOperation(settings).operate();
		} else {
			success = new DefaultUpdateDataOperation(settings).operate();
		}

		if (success) {
			success = HADataBinder.set(terminalId + ".hardware.posterminal.settings", settings.getTerminalId());
		}

		return success;
	}

	public boolean setSerialDisplayPoolRunningPort(String comPort) {
		return HADataBinder.set(terminalId + "hardware.displaypool.comport", comPort);
	}

	public Integer getSerialDisplayPoolCOMSpeed() {
		return HADataBinder.getInt(terminalId + "hardware.displaypool.speed", 19200);
	}

	public Integer getSerialSpeedForPOSTermin() {
		// The POS terminal link defaults to 115200 baud, unlike the 19200 used for the printer and
		// the display pool.
		return HADataBinder.getInt(terminalId + "hardware.posterminal.speed", 115200);
	}

	public boolean setSerialDisplayPoolCOMSpeed(Integer comPortSpeed) {
		return HADataBinder.set(terminalId + "hardware.displaypool.speed", comPortSpeed);
	}

	public boolean setSerialPOSTerminalCOMSpeed(Integer comPortSpeed) {
		return HADataBinder.set(terminalId + "hardware.posterminal.speed", comPortSpeed);
	}

	public boolean setSerialPOSTerminalCOMPort(String comPort) {
		return HADataBinder.set(terminalId + "hardware.posterminal.comport", comPort);
	}

}
