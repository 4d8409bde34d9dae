/*
 * Exercises SerialCOMDriver against a pseudo-terminal. Bytes the driver writes must reach the
 * device, and each newline-ended line the device sends must reach every registered callback
 * without its line end. The callbacks run off the test thread, so the lines are collected in
 * copy-on-write lists and awaitSize polls for them.
 */
package com.daldevex.harmony.devices.printers;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.daldevex.harmony.devices.PseudoSerialPort;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.jupiter.api.Test;

/**
 * The serial driver the devices use (SerialCOMDriver on a 64-bit JVM, over the javax.comm layer),
 * on a pseudo-terminal standing for the port.
 */
class Win32SerialCOMDriverTest {

    /**
     * Polls every 20 ms until the list holds size entries or 10 seconds pass; on timeout it
     * returns quietly and leaves the assertion that follows to report the miss.
     */
    private static void awaitSize(List<String> lines, int size) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (lines.size() < size && System.currentTimeMillis() < end) {
            Thread.sleep(20);
        }
    }

    @Test
    void writesToTheDeviceAndHandsEachLineItSendsToTheListeners() throws Exception {
        try (PseudoSerialPort device = PseudoSerialPort.open()) {
            SerialCOMDriver driver = new SerialCOMDriver(device.name(), 9600);
            List<String> lines = new CopyOnWriteArrayList<String>();
            driver.addGateCallback(lines::add);
            assertTrue(driver.open());
            try {
                driver.writeStringBulk("PING\r\n");
                // flush pushes the written bytes out before the test waits for them at the device.
                driver.flush();
                device.awaitReceived("PING\r\n");

                // Each line is awaited before the next one is sent, which fixes the expected
                // order, READY then OK 00, each with its newline stripped.
                device.send("READY\n");
                awaitSize(lines, 1);
                device.send("OK 00\n");
                awaitSize(lines, 2);
                assertEquals(List.of("READY", "OK 00"), lines);
            } finally {
                driver.close();
            }
        }
    }

    @Test
    void everyListenerGetsTheLineTheDeviceSends() throws Exception {
        try (PseudoSerialPort device = PseudoSerialPort.open()) {
            SerialCOMDriver driver = new SerialCOMDriver(device.name(), 9600);
            List<String> first = new CopyOnWriteArrayList<String>();
            List<String> second = new CopyOnWriteArrayList<String>();
            driver.addGateCallback(first::add);
            driver.addGateCallback(second::add);
            assertTrue(driver.open());
            try {
                device.send("APPROVED 00\n");
                awaitSize(first, 1);
                awaitSize(second, 1);
                assertEquals(List.of("APPROVED 00"), first);
                assertEquals(List.of("APPROVED 00"), second);
            } finally {
                driver.close();
            }
        }
    }

    @Test
    void aPortThatIsNotThereIsNotOpened() throws Exception {
        try (PseudoSerialPort device = PseudoSerialPort.open()) {
            // A name built from a real pseudo-terminal plus a suffix names no device, so open must
            // fail and the driver must not report the port as open.
            SerialCOMDriver driver = new SerialCOMDriver(device.name() + "-absent", 9600);
            assertFalse(driver.open());
            assertFalse(driver.isPortOpened());
        }
    }
}
