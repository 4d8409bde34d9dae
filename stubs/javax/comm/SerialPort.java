/*
 * Stand-in for javax.comm (see CommPortIdentifier): a serial port of nrjavaserial's gnu.io.
 */
package javax.comm;

public class SerialPort extends CommPort {

    public static final int FLOWCONTROL_NONE = gnu.io.SerialPort.FLOWCONTROL_NONE;
    public static final int DATABITS_8 = gnu.io.SerialPort.DATABITS_8;
    public static final int STOPBITS_1 = gnu.io.SerialPort.STOPBITS_1;
    public static final int PARITY_NONE = gnu.io.SerialPort.PARITY_NONE;

    private final gnu.io.SerialPort serial;

    SerialPort(gnu.io.SerialPort serial) {
        super(serial);
        this.serial = serial;
    }

    public void addEventListener(SerialPortEventListener listener) throws Exception {
        serial.addEventListener(event -> listener.serialEvent(new SerialPortEvent(this, event.getEventType())));
    }

    public void setSerialPortParams(int baud, int dataBits, int stopBits, int parity) throws Exception {
        serial.setSerialPortParams(baud, dataBits, stopBits, parity);
    }

    public void setFlowControlMode(int mode) throws Exception {
        serial.setFlowControlMode(mode);
    }

    public void enableReceiveTimeout(int millis) throws Exception {
        serial.enableReceiveTimeout(millis);
    }

    public void setInputBufferSize(int size) {
        serial.setInputBufferSize(size);
    }

    public void setOutputBufferSize(int size) {
        serial.setOutputBufferSize(size);
    }

    public void notifyOnDataAvailable(boolean enable) {
        serial.notifyOnDataAvailable(enable);
    }

    /**
     * Not passed on: gnu.io's watch for an empty output buffer stops its data-available events on
     * ports that don't report their line status (pseudo-terminals, many USB adapters), and the
     * program does nothing with that event.
     */
    public void notifyOnOutputEmpty(boolean enable) {
    }

    public void notifyOnBreakInterrupt(boolean enable) {
        serial.notifyOnBreakInterrupt(enable);
    }

    public void notifyOnFramingError(boolean enable) {
        serial.notifyOnFramingError(enable);
    }

    public void notifyOnOverrunError(boolean enable) {
        serial.notifyOnOverrunError(enable);
    }

    public void notifyOnParityError(boolean enable) {
        serial.notifyOnParityError(enable);
    }
}
