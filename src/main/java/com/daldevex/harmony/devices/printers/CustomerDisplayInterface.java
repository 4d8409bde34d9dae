/*
 * Drives a serial customer display through a HarmonyCOMDriver: the port is opened, then text and
 * control characters are written to it. The COM and baud constructor picks SerialCOMDriver on a
 * 64-bit JVM and Win32SerialCOMDriver otherwise. An opened flag caches port state, the write
 * methods check isOpened first, and failures are logged instead of thrown.
 */
package com.daldevex.harmony.devices.printers;

import com.daldevex.data.operations.Global;

public class CustomerDisplayInterface {

	private HarmonyCOMDriver driver;

	/**
	 * Once true, isOpened returns true without asking the driver until closePort clears it.
	 */
	private boolean opened;

	public CustomerDisplayInterface(HarmonyCOMDriver driver) {
		this.driver = driver;
	}

	public CustomerDisplayInterface(String com, int baud) {
		if (is64Bit()) {
			this.driver = new SerialCOMDriver(com, baud);
		} else {
			this.driver = new Win32SerialCOMDriver(com, baud);
		}
	}

	/**
	 * Reads the JVM's os.arch. "amd64" is checked first. "i386" and "x86" are checked before the
	 * generic "64" test, so a value containing "x86" but not "64" counts as 32-bit.
	 */
	public final boolean is64Bit() {
		String arch = System.getProperties().get("os.arch").toString();
		if (arch.toLowerCase().contains("amd64")) {
			return true;
		}
		if (arch.toLowerCase().contains("i386")) {
			return false;
		}
		if (arch.toLowerCase().contains("x86") && !arch.toLowerCase().contains("64")) {
			return false;
		}
		if (arch.toLowerCase().contains("64")) {
			return true;
		} else {
			return false;
		}
	}

	public boolean isOpened() {
		if (this.opened) {
			return true;
		}
		if (this.driver != null) {
			// The driver is asked only while the cached flag is false.
			this.opened = this.driver.isPortOpened();
		}
		return this.opened;
	}

	public boolean openPort() {
		try {
			// If the port is already open this returns true without setting the flag; a later
			// isOpened call syncs it from the driver.
			if (this.driver.isPortOpened()) {
				return true;
			}
			this.opened = this.driver.open();
		} catch (Exception ex) {
			Global.log(this, ex);
		}
		// If open throws, the previous value of the flag is returned.
		return opened;
	}

	public void closePort() {
		if (this.driver != null) {
			if (this.driver.isPortOpened()) {
				this.driver.close();
			}
			this.driver.close();
			this.opened = false;
		}
	}

	public void printOut(String print) {
		try {
			if (isOpened()) {
				driver.writeString(print);
			} else {
				// When the port is not open the text is dropped and only an error is logged.
				Global.logError(this, "Display COM Port Not Opened");
			}
		} catch (Exception exception) {
			Global.log(this, exception);
		}
	}

	public void clearScreen() {
		try {
			if (isOpened()) {
				// form feed clears the display
				driver.writeString("" + (char) 12);
			}
		} catch (Exception exception) {
			Global.log(this, exception);
		}
	}

	public void resetScreen() {
		try {
			if (isOpened()) {
				// ESC @ initialises the display
				driver.writeString("" + (char) 27 + "@");
				// Blocks the calling thread for two seconds after the reset sequence.
				Thread.sleep(2000);
			}
		} catch (Exception exception) {
			Global.log(this, exception);
		}
	}

	public void formFeed() {
		try {
			if (isOpened()) {
				// Sends the same character 12 as clearScreen, but any exception is swallowed
				// without logging.
				driver.writeString("" + (char) 12);
			}
		} catch (Exception exception) {
		}
	}

	public void testDisplay(String message) {
		printOut(message);
	}
}
