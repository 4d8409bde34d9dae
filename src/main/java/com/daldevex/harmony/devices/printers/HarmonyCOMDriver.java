/*
 * Contract for serial port drivers: port settings getters, open and close, writes of strings,
 * bytes and chars, reads of responses, and registration of a HarmonyCOMResponseListener.
 * CustomerDisplayInterface relies on isPortOpened, open, close and writeString from it.
 */
package com.daldevex.harmony.devices.printers;

public interface HarmonyCOMDriver {
	void clearBuffer() throws Exception;

	void close();

	boolean dataAvailable() throws Exception;

	int getBaud();

	int getDataBits();

	int getParity();

	String getPort();

	String getPrinterResponse() throws Exception;

	String getResponse() throws Exception;

	int getStopBits();

	boolean isPortOpened();

	void flush() throws Exception;

	void writeLine();

	boolean open() throws Exception;

	void writeString(String string) throws Exception;

	void writeBytes(byte[] bytes) throws Exception;

	void writeChar(char ch) throws Exception;

	void writeByte(byte b) throws Exception;

	void writeByte(int b) throws Exception;

	void writeStringBulk(String line) throws Exception;

	void writeStringSlowly(String line, long delay) throws Exception;

	void setPort(String port);

	void skipBytes(int bytesToRead) throws Exception;

	void addGateCallback(HarmonyCOMResponseListener gate);
}
