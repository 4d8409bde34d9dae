/*
 * An activity plug that runs a Bluetooth serial-port server and accepts any number of streaming
 * payment clients. The constructor opens the notifier only when the host device setting enables
 * bluetooth, and it registers for shutdown events. computeUpdate then loops: it blocks in
 * acceptAndOpen and starts a BluetoothPaymentStreamThread with the opened streams for each
 * connection. A shutdown event clears stayAlive and closes the notifier, which breaks the blocked
 * accept and ends the loop.
 */
package com.daldevex.harmony.devices.mobilepayment;

import com.daldevex.activity.plug.AbstractSpikeActivityPlug;
import com.daldevex.activity.plug.SpikeActivityPlugExecutorModel;
import com.daldevex.harmony.HADataBinder;
import com.daldevex.harmony.UIContext;
import com.daldevex.harmony.UIPropagationListener;
import com.daldevex.harmony.UIPropagationMode;
import com.daldevex.harmony.plugin.web.activities.json.StockerResponse;
import com.daldevex.harmony.resources.images.ImageResources;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;

import javax.microedition.io.Connector;
import javax.microedition.io.StreamConnection;
import javax.microedition.io.StreamConnectionNotifier;
import javax.swing.ImageIcon;

public class BluetoothPaymentTerminalStream extends
        AbstractSpikeActivityPlug implements UIPropagationListener {

    private final StreamConnectionNotifier streamConnNotifier;
    private boolean isBluetoothSupported;
    private boolean stayAlive;

    public BluetoothPaymentTerminalStream() {
        // Start SPP Server
        StreamConnectionNotifier streamConnNotifier = null;
        try {
            isBluetoothSupported = HADataBinder.getBoolByHostDevice("bluetooth.activated", Boolean.FALSE);
            System.out.println("Starting Bluetooth handler...");
            if (isBluetoothSupported) {
                String url = "btspp://localhost:7D5089951EA3435398E44582D4A93798;name=SHPay";
                streamConnNotifier = (StreamConnectionNotifier) Connector.open(url);
                UIContext.get().registerPropagationEvent(UIPropagationMode.SHUTDOWN, this);
                UIContext.get().registerPropagationEvent(UIPropagationMode.BLUETOOTH_SHUTDOWN, this);
            }
        } catch (IOException ex) {
            // Only an IOException is caught here; the cleared flag keeps computeUpdate from ever
            // using the null notifier.
            isBluetoothSupported = false;
        }
        this.streamConnNotifier = streamConnNotifier;
        stayAlive = true;
    }

    public void computeUpdate(SpikeActivityPlugExecutorModel model, int row, int col) throws Exception {
        setStarted(true);
        // Accept client connections until shut down
        while (stayAlive && isBluetoothSupported) {
            System.out.println("Starting again...Blocking...");
            final StreamConnection clientSocket;
            try {
                clientSocket = streamConnNotifier.acceptAndOpen();
            } catch (IOException ex) {
                // An accept failure while still alive is rethrown to the plug framework; after
                // shutdown it is the expected result of closing the notifier.
                if (stayAlive) {
                    throw ex;
                }
                break;
            }
            // A shutdown that lands just after a client was accepted returns without starting a
            // thread for that client and without removing the plug from the event view.
            if (!stayAlive) {
                setComplete(true);
                return;
            } else {
                System.out.println("new COnnection Accepted...");
                final InputStream readFromClient = clientSocket.openInputStream();
                final OutputStream writeToClient = clientSocket.openOutputStream();

                // Each client gets its own thread, so this loop goes straight back to accepting
                // the next connection.
                BluetoothPaymentStreamThread kaccept = new BluetoothPaymentStreamThread(clientSocket, readFromClient, writeToClient);
                kaccept.start();
            }
        }
        setComplete(true);
        removeFromEventView(2);
    }

    private void writeResponse(StreamConnection connection, StockerResponse response) throws Exception {
        OutputStream outStream = connection.openOutputStream();
        PrintWriter pWriter = new PrintWriter(new OutputStreamWriter(outStream));
        pWriter.write("Response String from SPP Server\r\n");
        pWriter.flush();
        pWriter.close();
        streamConnNotifier.close();
    }

    private String readRequest(byte[] responseBlock, InputStream readFromPayer) throws Exception {
        int bytesRead = readFromPayer.read(responseBlock);
        System.out.println("Bytes Read: " + bytesRead);
        if (bytesRead != -1) {
            byte[] okReadPacket = new byte[bytesRead];
            System.arraycopy(responseBlock, 0, okReadPacket, 0, bytesRead);
            return new String(okReadPacket);
        } else {
            return "ERROR";
        }
    }

    public ImageIcon getIcon() {
        return ImageResources.get().findImageIcon("1blue32.png");
    }

    @Override
    public String getPropagationId() {
        return "bluetooth-term";
    }

    @Override
    public void onUIEventPropagated(Object elementId, UIPropagationMode mode) {
        switch (mode) {
            case SHUTDOWN:
            case BLUETOOTH_SHUTDOWN:
                System.out.println("Shutting down terminal 3");
                stayAlive = false;
                try {
                    // Closing the notifier wakes computeUpdate from acceptAndOpen; stayAlive is
                    // cleared first so the resulting exception is treated as a normal stop.
                    streamConnNotifier.close();
                } catch (IOException e) {
                }
                break;
            default:
                break;
        }
    }
}
