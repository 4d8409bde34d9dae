package com.daldevex.harmony.devices;

import com.daldevex.data.operations.Global;
import com.daldevex.data.utils.hex.ObjectHexUtils;
import com.daldevex.harmony.devices.printers.HarmonyCOMDriver;
import com.daldevex.harmony.devices.printers.HarmonyCOMResponseListener;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.util.Arrays;
import java.util.Enumeration;

import javax.comm.CommPortIdentifier;
import javax.comm.SerialPort;
import javax.comm.SerialPortEvent;
import javax.comm.SerialPortEventListener;
import javax.swing.DefaultComboBoxModel;

/**
 * Serial COM port driver for POS terminal devices
 */
public class POSTerminalWin32SerialCOMDriver implements SerialPortEventListener, HarmonyCOMDriver {

    /**
     * Passed to enableReceiveTimeout in milliseconds, so a blocking read on the opened port waits
     * at most 120 seconds.
     */
    private static final int RECV_TIMEOUT = 120000;
    /**
     * Used for both the input and output buffer sizes requested from the port, 65536 bytes each.
     */
    private static final int BUFFER_SIZE = 65536;
    /**
     * Milliseconds slept per character by writeString, writeByte(int), writeStringSlowly(String)
     * and collectResponse; a 200 character string sent through writeString spends at least one
     * second in sleeps.
     */
    private static final int DELAY_BETWEEN_CHARS = 5;
    private String port;
    private int baud;
    private int dataBits;
    private int stopBits;
    private int parity;
    private CommPortIdentifier portId;
    private SerialPort serialPort;
    private InputStream inStream;
    private OutputStream outStream;
    private ByteArrayOutputStream outStreamBuf;
    private BufferedReader readFromPort;
    private HarmonyCOMResponseListener callbacks;
    private boolean isPortOpened;

    /**
     * Simple device configuration
     *
     * @param port configured port for this device
     * @param baud baud speed for that port
     */
    public POSTerminalWin32SerialCOMDriver(String port, int baud) {
        this.port = port;
        this.baud = baud;
        // No setter changes these, so every port opened by this class uses 8 data bits, 1 stop bit
        // and parity 0, the values of SerialPort.DATABITS_8, STOPBITS_1 and PARITY_NONE.
        this.dataBits = 8;
        this.stopBits = 1;
        this.parity = 0;
        this.outStreamBuf = new ByteArrayOutputStream();
    }

    /**
     *
     * @param port configured port for this device
     * @param baud baud speed for that port
     * @param callback to notify when response arrives
     */
    public POSTerminalWin32SerialCOMDriver(String port, int baud, HarmonyCOMResponseListener callback) {
        this.port = port;
        this.baud = baud;
        this.dataBits = 8;
        this.stopBits = 1;
        this.parity = 0;
        // The callback may be null here; collectResponse checks for null before notifying.
        this.callbacks = callback;
        this.outStreamBuf = new ByteArrayOutputStream();
    }

    /**
     * Sets the port for this device
     *
     * @param port the port to set
     */
    @Override
    public void setPort(String port) {
        this.port = port;
    }

    /**
     * gets the configured port for this device
     *
     * @return port value
     */
    @Override
    public String getPort() {
        return port;
    }

    /**
     * configured port baud speed for this device
     *
     * @return baud speed
     */
    @Override
    public int getBaud() {
        return baud;
    }

    /**
     * configured data bits for this device
     *
     * @return data bits
     */
    @Override
    public int getDataBits() {
        return dataBits;
    }

    /**
     *
     * @return stop bits
     */
    @Override
    public int getStopBits() {
        return stopBits;
    }

    /**
     *
     * @return parity
     */
    @Override
    public int getParity() {
        return parity;
    }

    /**
     * Replaces the response callback when the given one is not null
     *
     * @param callback to notify when response arrives
     */
    @Override
    public void addGateCallback(HarmonyCOMResponseListener callback) {
        // A null argument leaves the current listener in place, so a listener cannot be removed
        // through this method.
        if (callback != null) {
            this.callbacks = callback;
        }
    }

    /**
     *
     * @return available ports
     */
    public static DefaultComboBoxModel getPortModel() {
        // Each call builds a new model instance.
        return new COMDevicesPortPreloaderPlug.PortListModel();
    }

    /**
     *
     * @return open for working
     * @throws Exception error
     */
    @Override
    public boolean open() throws Exception {
        boolean result = false;
        // Reset first so a scan that finds no matching serial port, or fails while opening it,
        // reports the port as not opened.
        isPortOpened = false;
        Enumeration portList = CommPortIdentifier.getPortIdentifiers();
        while (portList.hasMoreElements()) {
            portId = (CommPortIdentifier) portList.nextElement();
            System.out.println("Trying Port: " + portId.getName());
            if (portId.getPortType() == CommPortIdentifier.PORT_SERIAL) {
                // The match ignores case, so "com1" opens "COM1", and the loop keeps scanning
                // after a match.
                if (portId.getName().equalsIgnoreCase(getPort())) {
                    System.out.println("Opening Port: " + portId.getName());
                    // Waits up to 1000 ms to take ownership under the name "POS_TERM_DEVICE"; if
                    // the port stays owned, the exception leaves open() with isPortOpened still
                    // false.
                    serialPort = (SerialPort) portId.open("POS_TERM_DEVICE", 1000);
                    try {
                    inStream = serialPort.getInputStream();
                    outStream = serialPort.getOutputStream();
                    // collectResponse reads through this buffered reader, while clearBuffer,
                    // skipBytes and dataAvailable read inStream directly, so bytes already
                    // buffered by the reader are not seen by those methods.
                    readFromPort = new BufferedReader(new InputStreamReader(inStream));
                    serialPort.notifyOnDataAvailable(true);
                    serialPort.notifyOnOutputEmpty(true);
                    serialPort.notifyOnBreakInterrupt(true);
                    serialPort.notifyOnFramingError(true);
                    serialPort.notifyOnOverrunError(true);
                    serialPort.notifyOnParityError(true);
                    serialPort.setFlowControlMode(SerialPort.FLOWCONTROL_NONE);
                    // The listener is registered after the notify flags are set, so serialEvent
                    // receives every event type enabled above.
                    serialPort.addEventListener(this);
                    serialPort.setSerialPortParams(getBaud(), getDataBits(), getStopBits(), getParity());
                    serialPort.setInputBufferSize(BUFFER_SIZE);
                    serialPort.setOutputBufferSize(BUFFER_SIZE);
                    // Enabled last, after the port parameters and buffer sizes are applied.
                    serialPort.enableReceiveTimeout(RECV_TIMEOUT);
                    } catch (Exception e) {
                        serialPort.close();
                        throw e;
                    }
                    result = true;
                    isPortOpened = true;
                }
            }
        }
        return result;
    }

    /**
     * closing this serial connection
     */
    @Override
    public void close() {
        // If open() never matched a port these fields are null, and the resulting exception is
        // only printed.
        try {
            readFromPort.close();
            inStream.close();
            outStream.close();
            serialPort.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void serialEvent(SerialPortEvent event) {
        // Called on the thread that delivers port events, not on the caller's thread.
        switch (event.getEventType()) {
            case SerialPortEvent.BI:
                System.out.println("RI None");
                break;
            case SerialPortEvent.OE:
                Global.log(this, "  Overun Error");
                break;
            case SerialPortEvent.FE:
                Global.log(this, " Framing Error");

                break;
            case SerialPortEvent.PE:
                Global.log(this, " Parity Error");

                break;
            case SerialPortEvent.CTS:
                System.out.println("CTS None");
                break;
            case SerialPortEvent.DSR:
                System.out.println("DSR None");
                break;
            case SerialPortEvent.RI:
                System.out.println("RI None");
                break;
            case SerialPortEvent.CD:
                System.out.println("CD None");
                break;
            case SerialPortEvent.OUTPUT_BUFFER_EMPTY:
                System.out.println("Buffer Empty...");
                break;
            // Exceptions from collectResponse are printed and not rethrown, so later events are
            // still dispatched.
            case SerialPortEvent.DATA_AVAILABLE:
                System.out.println("Port Responding..." + BUFFER_SIZE);
                try {
                    collectResponse();
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
                break;
            default:
                break;
        }
    }
    /**
     * Accumulates every response read by collectResponse; nothing in this class clears it, so
     * getResponse returns all text collected since construction.
     */
    StringBuilder respBuf = new StringBuilder();

    /**
     * Discardes everything read from a data input stream
     *
     * @throws Exception error
     */
    @Override
    public void clearBuffer() throws Exception {
        // Stops as soon as available() reports 0; bytes that arrive after that remain unread.
        while (dataAvailable()) {
            inStream.read();
        }
    }

    /**
     *
     * @param s string to write
     * @throws Exception problem writing
     *
     */
    @Override
    public void writeString(String s) throws Exception {
        // Sleeps before each character and flushes after each one; the cast keeps only the low 8
        // bits, so '€' (U+20AC) is sent as 0xAC.
        for (int i = 0; i < s.length(); i++) {
            try {
                Thread.sleep(DELAY_BETWEEN_CHARS);
            } catch (Exception e) {
                e.printStackTrace();
            }
            outStream.write((byte) s.charAt(i));
            outStream.flush();
        }
    }

    @Override
    public void writeChar(char c) throws Exception {
        // No delay and no flush, unlike writeString.
        outStream.write((byte) c);
    }

    @Override
    public void writeByte(int c) throws Exception {
        // Writes the low 8 bits of c, then sleeps DELAY_BETWEEN_CHARS.
        outStream.write(c);
        try {
            Thread.sleep(DELAY_BETWEEN_CHARS);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void writeByte(byte c) throws Exception {
        outStream.write(c);
    }

    @Override
    public void writeBytes(byte[] c) throws Exception {
        outStream.write(c, 0, c.length);
    }

    public void flushx() throws Exception {
        outStreamBuf.toByteArray();
        outStream.write(outStreamBuf.toByteArray());
        outStream.flush();
    }

    @Override
    public void flush() throws Exception {
        outStream.flush();
    }

    /**
     * Sends the bytes held in outStreamBuf with a 20 ms pause before each one, so 50 bytes take
     * about one second; the buffer is not reset, and a second call sends the same bytes again.
     */
    public void flushSlowly() throws Exception {
        byte[] s = outStreamBuf.toByteArray();
        System.out.println("Writing..." + ObjectHexUtils.encodeBinToHex(s).toUpperCase());
        for (int i = 0; i < s.length; i++) {
            byte b = s[i];
            try {
                Thread.sleep(20);
            } catch (Exception e) {
            }
            outStream.write(b);
        }
        outStream.flush();

    }

    /**
     * Writs string to stream without any delay
     *
     * @param s data to write
     * @throws Exception error
     */
    @Override
    public void writeStringBulk(String s) throws Exception {
        // UTF-8 may produce several bytes per character ("é" becomes 2 bytes), unlike the
        // one-byte-per-character writers. Nothing is flushed here.
        outStream.write(s.getBytes("UTF-8"));
    }

    /**
     * Writes string to the stream with a delay of about 5 milliseconds between
     * each character
     *
     * @param s data to write to the stream
     * @throws Exception error
     */
    public void writeStringSlowly(String s) throws Exception {
        writeStringSlowly(s, DELAY_BETWEEN_CHARS);
    }

    @Override
    public void writeStringSlowly(String s, long delays) throws Exception {
        // delays is in milliseconds and is slept before every character; the stream is flushed
        // once, after the last character.
        for (int i = 0; i < s.length(); i++) {
            try {
                Thread.sleep(delays);
            } catch (Exception e) {
            }
            outStream.write((byte) s.charAt(i));
        }
        outStream.flush();
    }

    public void writeStringBulkFlush(String s) throws Exception {
        // getBytes() uses the platform default charset, not the UTF-8 used by writeStringBulk.
        outStream.write(s.getBytes());
        outStream.flush();
    }

    @Override
    public void writeLine() {
        try {
            // CR LF is sent with the default 5 ms spacing, and any write error is rethrown unchecked.
            writeStringSlowly("\r\n");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Reads and discards the given number of bytes from the stream
     *
     * @param numOfBytes number of bytes to skip
     * @throws Exception error
     */
    @Override
    public void skipBytes(int numOfBytes) throws Exception {
        int count = 0;

        // A count of zero or less returns at once; a -1 from read ends the skip with an
        // exception before numOfBytes real bytes have been read.
        while (count < numOfBytes) {
            int c = inStream.read();
            if (c != -1) {
                count++;
            } else {
                throw new IOException("Receive timed out before all bytes were skipped");
            }
        }

    }

    /**
     *
     * @return true if the stream contains data
     * @throws Exception error
     */
    @Override
    public boolean dataAvailable() throws Exception {
        // Counts only bytes still in inStream, not those already pulled into readFromPort's
        // buffer.
        return inStream.available() > 0;
    }

    /**
     * this is the method that collections the response from the device
     *
     * @throws Exception error
     */
    public void collectResponse() throws Exception {

        System.out.println("Reading resp...");
        // A 5 ms pause with nothing ready on the reader marks the end of a response; the callback
        // then receives the whole of respBuf, including earlier responses.
        if (readFromPort.ready()) {


            int r = 0;
            while ((r = readFromPort.read()) != -1) {
                respBuf.append((char) r);
                Thread.sleep(DELAY_BETWEEN_CHARS);
                if (!readFromPort.ready()) {
                    if (callbacks != null) {
                        callbacks.onResponseFromCOM(getResponse());
                    }
                    break;
                }
            }

        } else {

            System.out.println("Reading port not ready");
        }
    }

    public void readSerial() throws Exception {
        int HEADER_LEN = 0;

        char[] header = new char[4];
        char[] body = new char[512];

        Arrays.fill(header, 0, 4, (char) 0);

        readFromPort.read(header, 0, 4);

        String ret = new String(header);
        HEADER_LEN = ret.length();

        Thread.sleep(2000);

        readFromPort.read(body, 0, body.length);

        String body_str = new String(body);
    }

    /**
     *
     * @return device response
     */
    @Override
    public String getPrinterResponse() throws Exception {
        return respBuf.toString();
    }

    @Override
    public boolean isPortOpened() {
        // True only when the most recent open() matched a port and configured it without an
        // exception.
        return isPortOpened;
    }

    @Override
    public String getResponse() throws Exception {
        // Returns the same accumulated text as getPrinterResponse.
        return respBuf.toString();
    }
}
