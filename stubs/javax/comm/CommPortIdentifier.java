/*
 * Stand-in for javax.comm, which no registry serves: a thin layer over nrjavaserial's gnu.io,
 * so that the serial drivers talk to real ports. Only the members the program calls.
 */
package javax.comm;

import java.util.Enumeration;
import java.util.Vector;

public class CommPortIdentifier {

    public static final int PORT_SERIAL = gnu.io.CommPortIdentifier.PORT_SERIAL;

    private final gnu.io.CommPortIdentifier port;

    private CommPortIdentifier(gnu.io.CommPortIdentifier port) {
        this.port = port;
    }

    public static Enumeration getPortIdentifiers() {
        Vector<CommPortIdentifier> ports = new Vector<>();
        Enumeration<?> found = gnu.io.CommPortIdentifier.getPortIdentifiers();
        while (found.hasMoreElements()) {
            ports.add(new CommPortIdentifier((gnu.io.CommPortIdentifier) found.nextElement()));
        }
        return ports.elements();
    }

    public int getPortType() {
        return port.getPortType();
    }

    public String getName() {
        return port.getName();
    }

    public boolean isCurrentlyOwned() {
        return port.isCurrentlyOwned();
    }

    public String getCurrentOwner() {
        return port.getCurrentOwner();
    }

    public CommPort open(String appName, int timeout) throws Exception {
        gnu.io.CommPort opened = port.open(appName, timeout);
        if (opened instanceof gnu.io.SerialPort) {
            return new SerialPort((gnu.io.SerialPort) opened);
        }
        return new CommPort(opened);
    }
}
