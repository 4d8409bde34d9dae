package com.daldevex.harmony.devices.printers;

/**
 * The serial driver the devices pick on a 64-bit JVM (Win32SerialCOMDriver on others). Both run
 * over the same javax.comm port API, so this one takes all its work from Win32SerialCOMDriver.
 */
public class SerialCOMDriver extends Win32SerialCOMDriver {

    public SerialCOMDriver(String port, int baud) {
        super(port, baud);
    }
}
