package com.daldevex.harmony.devices.bluetooth;

import com.daldevex.data.operations.Global;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.List;

import javax.bluetooth.UUID;
import javax.microedition.io.Connection;
import javax.microedition.io.Connector;
import javax.obex.HeaderSet;
import javax.obex.Operation;
import javax.obex.ResponseCodes;
import javax.obex.ServerRequestHandler;
import javax.obex.SessionNotifier;
import javax.swing.JLabel;
import javax.swing.SwingUtilities;

/**
 * OBEX Object Push server on this computer's Bluetooth adapter: a phone sends contact cards to it
 * ("share contact" over Bluetooth) and each push is parsed with VCardParser and handed to the
 * VCardActionOperation. startServer blocks and serves one phone after another until stopServer.
 */
public class BluetoothVCardReceiver {

    /**
     * The Bluetooth service class of OBEX Object Push.
     */
    private static final UUID OBJECT_PUSH = new UUID(0x1105);

    private final JLabel feedbackLabel;
    private final String localName;
    private volatile boolean running;
    private SessionNotifier notifier;

    public BluetoothVCardReceiver(JLabel feedbackLabel, String localName) {
        this.feedbackLabel = feedbackLabel;
        this.localName = localName;
    }

    public boolean isRunning() {
        return running;
    }

    /**
     * Opens the push service and accepts connections until stopServer; the operation's complete
     * is called when serving ends.
     */
    public void startServer(final VCardActionOperation operation) throws Exception {
        notifier = (SessionNotifier) Connector.open("btgoep://localhost:" + OBJECT_PUSH + ";name=" + localName);
        running = true;
        showFeedback("Waiting for contacts on " + localName + "...");
        try {
            while (running) {
                Connection session = notifier.acceptAndOpen(new ServerRequestHandler() {
                    @Override
                    public int onPut(Operation op) {
                        try {
                            String text = readAll(op.openInputStream());
                            op.close();
                            List<VCard> cards = parseCards(text);
                            if (!cards.isEmpty()) {
                                operation.onVCardsReceived(cards);
                            }
                            return ResponseCodes.OBEX_HTTP_OK;
                        } catch (IOException ex) {
                            Global.log(BluetoothVCardReceiver.this, ex);
                            return ResponseCodes.OBEX_HTTP_INTERNAL_ERROR;
                        }
                    }

                    @Override
                    public int onConnect(HeaderSet request, HeaderSet reply) {
                        showFeedback("Phone connected, receiving contacts...");
                        return ResponseCodes.OBEX_HTTP_OK;
                    }
                });
                // The session runs on the stack's own thread; its connection is kept until the
                // phone disconnects.
                Global.log(this, "Bluetooth push session opened: " + session);
            }
        } catch (IOException closed) {
            // stopServer closes the notifier, which ends a pending acceptAndOpen this way.
            if (running) {
                throw closed;
            }
        } finally {
            running = false;
            operation.complete();
        }
    }

    public void stopServer() {
        running = false;
        try {
            if (notifier != null) {
                notifier.close();
            }
        } catch (IOException ex) {
            Global.log(this, ex);
        }
    }

    private static String readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[1024];
        int read;
        while ((read = in.read(buffer)) != -1) {
            out.write(buffer, 0, read);
        }
        in.close();
        return out.toString("UTF-8");
    }

    /**
     * A push may carry several cards; VCardParser takes one card a call.
     */
    private static List<VCard> parseCards(String text) {
        VCardParser parser = new VCardParser();
        for (String card : text.split("END:VCARD")) {
            if (card.contains("BEGIN:VCARD")) {
                parser.parseStream(card + "END:VCARD");
            }
        }
        return parser.getCardsFound();
    }

    private void showFeedback(final String text) {
        if (feedbackLabel != null) {
            SwingUtilities.invokeLater(new Runnable() {
                @Override
                public void run() {
                    feedbackLabel.setText("<html><p style=\"padding:3px;\">" + text + "</p></html>");
                }
            });
        }
    }
}
