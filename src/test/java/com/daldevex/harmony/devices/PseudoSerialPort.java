package com.daldevex.harmony.devices;

import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.junit.jupiter.api.Assumptions.assumeTrue;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;

/**
 * Test helper: a pseudo-terminal pair made by a small python3 relay, whose serial end the
 * program's serial drivers open like a port (it is named to the serial library by the
 * "gnu.io.rxtx.SerialPorts" property), while the test plays the device at the other end: what the
 * program writes is collected, what the test sends arrives at the program. Tests that need it are
 * skipped where python3 or pseudo-terminals are missing.
 */
public final class PseudoSerialPort implements AutoCloseable {

    private static final String RELAY = "import os,pty,sys,select,tty\n"
            + "m,s=pty.openpty()\n"
            + "tty.setraw(s)\n"
            + "print(os.ttyname(s),flush=True)\n"
            + "while True:\n"
            + " r,_,_=select.select([m,0],[],[])\n"
            + " if m in r:\n"
            + "  sys.stdout.buffer.write(os.read(m,1024));sys.stdout.flush()\n"
            + " if 0 in r:\n"
            + "  d=os.read(0,1024)\n"
            + "  if not d: break\n"
            + "  os.write(m,d)\n";

    private final Process relay;
    private final String name;
    private final ByteArrayOutputStream received = new ByteArrayOutputStream();

    private PseudoSerialPort(Process relay, String name) {
        this.relay = relay;
        this.name = name;
        Thread reader = new Thread(() -> {
            byte[] buffer = new byte[1024];
            try (InputStream in = relay.getInputStream()) {
                int read;
                while ((read = in.read(buffer)) != -1) {
                    synchronized (received) {
                        received.write(buffer, 0, read);
                    }
                }
            } catch (IOException ex) {
                // the relay ended
            }
        }, "pty-relay");
        reader.setDaemon(true);
        reader.start();
    }

    /**
     * Opens a new pair and makes its serial end the port the serial library lists.
     */
    public static PseudoSerialPort open() {
        Process relay;
        StringBuilder name = new StringBuilder();
        try {
            relay = new ProcessBuilder("python3", "-c", RELAY).start();
            InputStream in = relay.getInputStream();
            int c;
            while ((c = in.read()) != -1 && c != '\n') {
                name.append((char) c);
            }
        } catch (IOException ex) {
            relay = null;
        }
        assumeTrue(relay != null && name.toString().startsWith("/dev/"), "no pseudo-terminal to stand for a serial port");
        System.setProperty("gnu.io.rxtx.SerialPorts", name.toString());
        return new PseudoSerialPort(relay, name.toString());
    }

    public String name() {
        return name;
    }

    /**
     * Sends data from the device to the program.
     */
    public void send(String data) throws IOException {
        OutputStream out = relay.getOutputStream();
        out.write(data.getBytes(StandardCharsets.ISO_8859_1));
        out.flush();
    }

    /**
     * What the program has written so far, one character a byte.
     */
    public String received() {
        synchronized (received) {
            return new String(received.toByteArray(), StandardCharsets.ISO_8859_1);
        }
    }

    /**
     * Waits up to ten seconds until the program has written the text.
     */
    public String awaitReceived(String text) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (!received().contains(text) && System.currentTimeMillis() < end) {
            Thread.sleep(20);
        }
        assertTrue(received().contains(text), "not written to the port: " + text + "; written: " + received());
        return received();
    }

    @Override
    public void close() {
        relay.destroy();
        System.clearProperty("gnu.io.rxtx.SerialPorts");
    }
}
