/*
 * Stand-in for javax.comm (see CommPortIdentifier): an event of a serial port, with gnu.io's codes.
 */
package javax.comm;

import java.util.EventObject;

/**
 * Holds only the source port and gnu.io's event type code, without the old and new line values
 * that javax.comm's SerialPortEvent carries.
 */
public class SerialPortEvent extends EventObject {

    public static final int DATA_AVAILABLE = gnu.io.SerialPortEvent.DATA_AVAILABLE;
    public static final int OUTPUT_BUFFER_EMPTY = gnu.io.SerialPortEvent.OUTPUT_BUFFER_EMPTY;
    public static final int CTS = gnu.io.SerialPortEvent.CTS;
    public static final int DSR = gnu.io.SerialPortEvent.DSR;
    public static final int RI = gnu.io.SerialPortEvent.RI;
    public static final int CD = gnu.io.SerialPortEvent.CD;
    public static final int OE = gnu.io.SerialPortEvent.OE;
    public static final int PE = gnu.io.SerialPortEvent.PE;
    public static final int FE = gnu.io.SerialPortEvent.FE;
    public static final int BI = gnu.io.SerialPortEvent.BI;

    private final int eventType;

    public SerialPortEvent(SerialPort source, int eventType) {
        super(source);
        this.eventType = eventType;
    }

    public int getEventType() {
        return eventType;
    }
}
