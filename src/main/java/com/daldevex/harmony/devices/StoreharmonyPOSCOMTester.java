/*
 * Opens a named serial port at a given baud with 8 data bits, 1 stop bit and no parity, and sends
 * it a framed request built from a string. The object registers itself as the port's event
 * listener, but serialEvent only reports events; incoming bytes are read from inStream by main.
 * Each frame is STX, a two-byte big-endian body length, the UTF-8 body, ETX, then an XOR check
 * byte over everything before it. open must return true before any write, since the streams are
 * set only there.
 */
package com.daldevex.harmony.devices;

import com.daldevex.data.operations.Global;
import com.daldevex.data.utils.hex.ObjectHexUtils;

import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.util.Enumeration;

import javax.comm.CommPortIdentifier;
import javax.comm.SerialPort;
import javax.comm.SerialPortEvent;
import javax.comm.SerialPortEventListener;

import org.apache.commons.io.IOUtils;

public class StoreharmonyPOSCOMTester implements SerialPortEventListener {

    /**
     * Applied in open as the port's receive timeout, in milliseconds, for reads on inStream.
     */
    private static final int RECV_TIMEOUT = 120000;// 120 seconds
    /**
     * Used as both the input and the output driver buffer size in open.
     */
    private static final int BUFFER_SIZE = 65536;
    private int baud, dataBits, stopBits, parity;
    private String port;
    /**
     * After open this holds the last identifier examined, whether or not it matched.
     */
    private CommPortIdentifier portId;
    private SerialPort serialPort;
    private OutputStream outStream;
    private InputStream inStream;

    /**
     * Only port name and baud vary, and speed is unboxed, so a null Integer throws
     * NullPointerException.
     */
    public StoreharmonyPOSCOMTester(String port, Integer speed) {
        this.port = port;
        this.baud = speed;

        this.dataBits = 8;
        this.stopBits = 1;
        this.parity = 0;// 0=none, 1=odd, 2=even.
    }

    /**
     * Scans every known port and opens the first serial one whose name matches port ignoring case,
     * waiting up to 1000 ms for ownership. Returns false with the streams still null when none
     * matches, and lets open or parameter failures propagate as exceptions.
     */
    public boolean open() throws Exception {

        Enumeration portList = CommPortIdentifier.getPortIdentifiers();

        while (portList.hasMoreElements()) {
            portId = (CommPortIdentifier) portList.nextElement();
            if ((portId.getPortType() == CommPortIdentifier.PORT_SERIAL) && (portId.getName().equalsIgnoreCase(port))) {

                serialPort = (SerialPort) portId.open("POS_TERM_DEVICE", 1000);
                inStream = serialPort.getInputStream();
                outStream = serialPort.getOutputStream();
                serialPort.addEventListener(this);
                serialPort.notifyOnDataAvailable(true);
                serialPort.notifyOnOutputEmpty(true);

                serialPort.notifyOnBreakInterrupt(true);
                serialPort.notifyOnFramingError(true);
                serialPort.notifyOnOverrunError(true);
                serialPort.notifyOnParityError(true);
                serialPort.setFlowControlMode(SerialPort.FLOWCONTROL_NONE);

                serialPort.setFlowControlMode(SerialPort.FLOWCONTROL_NONE);
                serialPort.setSerialPortParams(baud, dataBits, stopBits, parity);
                serialPort.setInputBufferSize(BUFFER_SIZE);
                serialPort.setOutputBufferSize(BUFFER_SIZE);
                serialPort.enableReceiveTimeout(RECV_TIMEOUT);

                return true;
            }
        }
        return false;
    }

    /**
     * Reports line-state and buffer events on stdout and sends overrun, parity and framing errors
     * to Global.log; it never reads, so received bytes stay buffered for main to copy.
     */
    public void serialEvent(SerialPortEvent event) {
        switch (event.getEventType()) {
            case SerialPortEvent.DATA_AVAILABLE:
                System.out.println("Port Responding...");
                break;

            case SerialPortEvent.OUTPUT_BUFFER_EMPTY:
                System.out.println("Buffer Empty...");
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

            case SerialPortEvent.OE:
                Global.log(this, "  Overun Error");
                break;

            case SerialPortEvent.PE:
                Global.log(this, " Parity Error");
                break;

            case SerialPortEvent.FE:
                Global.log(this, " Framing Error");
                break;

            case SerialPortEvent.BI:
                System.out.println("RI None");
                break;
        }
    }

    /**
     * Sends one echo request to COM3 at 115200, pauses 400 ms, then streams received bytes to
     * stdout; finally closes the port whether any step failed or not.
     */
    public static void main(String[] args) {

        StoreharmonyPOSCOMTester test = new StoreharmonyPOSCOMTester("COM3", 115200);

        try {
            boolean opened = test.open();

            if (opened) {

                String json = "{\"type\":\"echo\"}";

                byte[] requestMessage = wrapDataWithSTX_LENGTH_BODY_ETX_LRC(json);

                System.out.println("Sending " + ObjectHexUtils.binHexaData(requestMessage));
                test.writeBytes(requestMessage);

                Thread.sleep(400);

                try {
                    // IOUtils.copy loops until a read reports end of stream or throws, so this
                    // returns only then.
                    IOUtils.copy(test.inStream, System.out);
                    System.out.println("COmplete");
                }catch(Exception ex){
                    ex.printStackTrace();
                }
            } else {
                System.out.println("Error not opened");
            }
        } catch (Exception exception) {
            exception.printStackTrace();
        } finally {
            if (test.serialPort != null) {
                test.serialPort.close();
            }
        }
    }

    /**
     * Returns a new array holding first followed by second; a null argument throws
     * NullPointerException.
     */
    public static byte[] concat(byte[] first, byte[] second) {
        byte[] joined = new byte[first.length + second.length];
        System.arraycopy(first, 0, joined, 0, first.length);
        System.arraycopy(second, 0, joined, first.length, second.length);
        return joined;
    }

    /**
     * Big-endian, keeping only the low 16 bits: 300 gives {0x01, 0x2C}, and 65536 gives {0x00,
     * 0x00}.
     */
    public static byte[] intToByteShort(int value) {
        byte[] bytes = new byte[2];
        bytes[1] = (byte) (value & 0xFF);
        bytes[0] = (byte) ((value >> 8) & 0xFF);

        return bytes;
    }

    /**
     * XOR of every byte: for {0x02, 0x00, 0x01, 0x41, 0x03} it goes 0x02, 0x02, 0x03, 0x42, 0x41.
     * An empty array throws ArrayIndexOutOfBoundsException on bytes[0].
     */
    public static byte calcLRC(byte[] bytes) {
        byte LRC = bytes[0];
        for (int i = 1; i < bytes.length; i++) {
            LRC = (byte) (LRC ^ bytes[i]);
        }
        return LRC;
    }

    /**
     * The echo JSON in main is 15 UTF-8 bytes, giving length bytes 0x00 0x0F and a 20-byte
     * message. The length counts bytes, so multibyte text gives more than json.length().
     */
    public static byte[] wrapDataWithSTX_LENGTH_BODY_ETX_LRC(String json) {
        byte STX = 0x02;
        byte ETX = 0x03;
        byte[] originData = new byte[0];
        // If this throws, the body stays empty and a frame with length 0 is still built.
        try {
            originData = json.getBytes("UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        byte[] len = intToByteShort(originData.length);

        byte[] exceptLrc = StoreharmonyPOSCOMTester.concat(
                StoreharmonyPOSCOMTester.concat(
                        StoreharmonyPOSCOMTester.concat(
                                new byte[]{STX},
                                len
                        ),
                        originData
                ),
                new byte[]{ETX});

        // The check byte covers STX, length, body and ETX, and is appended after them.
        byte[] message = StoreharmonyPOSCOMTester.concat(
                exceptLrc,
                new byte[]{StoreharmonyPOSCOMTester.calcLRC(exceptLrc)});
        return message;
    }

    /**
     * Requires a successful open, because outStream is null until then.
     */
    public void writeBytes(byte[] data) throws Exception {
        outStream.write(data, 0, data.length);
    }

    /**
     * OutputStream.write(int) sends only the low 8 bits of value.
     */
    public void writeByte(int value) throws Exception {
        outStream.write(value);
    }

    /**
     * The byte widens to int, so the same 8 bits go out as with writeByte(int).
     */
    public void writeByte(byte value) throws Exception {
        outStream.write(value);
    }

}
