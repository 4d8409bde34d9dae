/*
 * Runs one Bluetooth Kobobit handshake with a payer on its own thread. It sends this terminal's
 * public key and expects OK, reads the payer's encrypted session key and decrypts it with the
 * private key, acknowledges, reads the payment payload, acknowledges again, and passes the payload
 * and session key to the listener. The streams are opened from the connection in the constructor
 * and are closed together with the connection in a finally block when execute ends. A shutdown
 * event closes the connection, which makes a blocked read fail and ends the exchange.
 */
package com.daldevex.harmony.devices.mobilepayment;

import com.daldevex.harmony.UIPropagationListener;
import com.daldevex.harmony.UIPropagationMode;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import javax.microedition.io.StreamConnection;

public class BluetoothKobobitPaymentAcceptanceThread extends Thread implements UIPropagationListener {

    private final InputStream readFromPayer;
    private final OutputStream writeToPayerClient;
    /**
     * Created once per connection; its public key is sent to the payer and its private key
     * decrypts the session key the payer returns.
     */
    private final CollectionKeys cKeys;
    private KobobitBluetoothTerminalListener complettionListener;
    private StreamConnection clientSocket;

    public BluetoothKobobitPaymentAcceptanceThread(StreamConnection clientSocket,
            KobobitBluetoothTerminalListener complettionListener) throws Exception {
        this.clientSocket = clientSocket;
        this.readFromPayer = clientSocket.openInputStream();
        this.writeToPayerClient = clientSocket.openOutputStream();
        this.complettionListener = complettionListener;
        this.cKeys = new CollectionKeys();       
    }

    @Override
    public void run() {
        execute();
    }

    public void execute() {
        try {
            // If the payer does not reply OK, nothing more is read and the connection is simply
            // closed.
            boolean sent = sendPublicKey();
            System.out.println("Enc Key Sent: " + sent);
            // DECIPHER ENCRYPTION KEY
            if (sent) {
                String encrptionKey = readEncryptionKey();
                System.out.println("Read Encryption Key: " + encrptionKey);
                String deciperedEnKey = cKeys.decryptWithPriKey(encrptionKey);
                System.out.println("Decrypted Key obtained");

                // ACKNOWLEDGE
                acknowledge();

                // PAYMENT RECIEVED
                String readPayload = readResponse(new byte[2048]);
                System.out.println("Kobobit Payload: " + readPayload);

                acknowledge();

                // The listener is called only after both acknowledgements, so the payer sees
                // success even if the listener later fails.
                if (complettionListener != null) {
                    complettionListener.onKobobitReceived(readPayload, deciperedEnKey, cKeys);
                }
            }
        } catch (Exception exception) {
            exception.printStackTrace();
        } finally {
            try {
                readFromPayer.close();
            } catch (IOException e) {
            }
            try {
                writeToPayerClient.close();
            } catch (IOException e) {
            }
            try {
                clientSocket.close();
            } catch (IOException e) {
            }
        }
    }

    @Override
    public String getPropagationId() {
        return "bluetooth-payment-term-thread";
    }

    @Override
    public void onUIEventPropagated(Object elementId, UIPropagationMode mode) {
        switch (mode) {
            case SHUTDOWN:
            case BLUETOOTH_SHUTDOWN:
                System.out.println("Shutting down terminal 2");

                try {
                    // Closing the connection interrupts a blocked read; the streams and connection
                    // are closed again in the finally block of execute, and errors there are
                    // ignored.
                    clientSocket.close();
                } catch (IOException e) {
                }
                break;
            default:
                break;
        }
    }

    private final boolean sendPublicKey() throws Exception {
        writeToPayerClient.write(cKeys.getPublicKey().getBytes());
        writeToPayerClient.flush();
        String response = readResponse(new byte[1024]);
        // End of stream makes readResponse return ERROR, which fails this check.
        return response.equalsIgnoreCase("OK");
    }

    private final String readEncryptionKey() throws Exception {
        return readResponse(new byte[1024]);
    }

    private void acknowledge() throws Exception {
        writeToPayerClient.write("OK".getBytes());
        writeToPayerClient.flush();
    }

    /**
     * Makes a single read and returns exactly the bytes received, decoded with the platform
     * default charset; for example, two bytes O and K read into a 1024-byte buffer give the string
     * OK, and end of stream (-1) gives the literal ERROR.
     */
    private String readResponse(byte[] responseBlock) throws Exception {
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
}
