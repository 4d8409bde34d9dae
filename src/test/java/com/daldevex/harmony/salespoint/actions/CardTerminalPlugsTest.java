package com.daldevex.harmony.salespoint.actions;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.daldevex.activity.plug.AbstractSpikeActivityPlug;
import com.daldevex.activity.plug.SpikeActivityPlugExecutorModel;
import com.daldevex.harmony.HADataBinder;
import com.daldevex.harmony.UIContext;
import com.daldevex.harmony.devices.POSPaymentTerminalConnectPlug;
import com.daldevex.harmony.devices.POSPaymentRequestType;
import com.daldevex.harmony.devices.POSPaymentResponse;
import com.daldevex.harmony.devices.POSPaymentResponseListener;
import com.daldevex.harmony.devices.PseudoSerialPort;
import com.daldevex.harmony.settings.HASettingsRegistry;
import com.daldevex.salespoint.StoreFixture;
import com.daldevex.salespoint.entities.PaymentTermConfig;
import com.daldevex.salespoint.entities.PaymentTermRequest;

import java.nio.file.Path;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * The card terminal plugs as the till's card payment actions run them, with a pseudo-terminal
 * standing for the terminal's serial port: the request each writes, and how each hands the
 * terminal's reply to the sale.
 */
class CardTerminalPlugsTest {

    private final List<String> replies = new CopyOnWriteArrayList<String>();
    private final List<POSPaymentResponse> responses = new CopyOnWriteArrayList<POSPaymentResponse>();

    /**
     * 1250.50 for invoice INV-1, as the card payment actions fill the request.
     */
    private static PaymentTermRequest request(String port) {
        PaymentTermRequest request = new PaymentTermRequest();
        request.setComport(port);
        request.setBaudRate(9600);
        request.setAmount(1250.5);
        request.setAmountInKobo(125050L);
        request.setCurrency("566");
        request.setRequestId("REQ-1");
        request.setEcrId("SH-S1-ST-1");
        request.setAuditNumber("INV-1");
        request.setTranNumber("INV-1");
        request.setTextMsg("FAST payment");
        request.setTimeoutSeconds(60);
        return request;
    }

    private static PaymentTermConfig terminal(String port) {
        PaymentTermConfig config = new PaymentTermConfig();
        config.setPortName(port);
        config.setPortSpeed(9600);
        config.setTerminalLabel("Counter 1");
        return config;
    }

    private static Thread run(AbstractSpikeActivityPlug plug) {
        Thread thread = new Thread(() -> {
            try {
                plug.computeUpdate(null, 0, 0);
            } catch (Exception ex) {
                plug.setMessage("Stopped: " + ex);
            }
        });
        thread.setDaemon(true);
        thread.start();
        return thread;
    }

    private static void pause(long millis) {
        try {
            Thread.sleep(millis);
        } catch (InterruptedException ex) {
            Thread.currentThread().interrupt();
        }
    }

    private static void awaitComplete(AbstractSpikeActivityPlug plug) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (!plug.isComplete() && System.currentTimeMillis() < end) {
            Thread.sleep(20);
        }
        assertTrue(plug.isComplete(), plug.getMessage());
    }

    @Test
    void unifiedPaymentsPlugSendsThePaymentAndAfterTheApprovalOnlyAReceiptRequest() throws Exception {
        try (PseudoSerialPort port = PseudoSerialPort.open()) {
            UnifiedPaymentsPOSCommandPlug[] plug = new UnifiedPaymentsPOSCommandPlug[1];
            plug[0] = new UnifiedPaymentsPOSCommandPlug(request(port.name()), (id, type, response) -> {
                replies.add(id + " " + type);
                responses.add(response);
                plug[0].releaseLock("Payment Successfully Accepted! Status Code: " + response.STATUS_CODE);
                // the sale is posted after the release, as the card payment actions do
                pause(500);
            }, terminal(port.name()));
            run(plug[0]);

            Matcher packet = Pattern.compile("(\\d{4})(1\\|05INV-1\\|10SH-S1-ST-1\\|14\\d{14}\\|12000000125050\\|03566\\|12FAST payment\u001c)")
                    .matcher(port.awaitReceived("FAST payment\u001c"));
            assertTrue(packet.matches(), port.received());
            assertEquals(packet.group(2).length(), Integer.parseInt(packet.group(1)));

            port.send("1|040000|35Approved or completed successfully|05INV-1|10SH-S1-ST-1|082UP10451|011|1420240301101500"
                    + "|12Contact chip|06Online|00|16418742******6072|12000000000004|16VISA PRESTIGE CR|06188651|18CARDHOLDER/TEST A."
                    + "|00|041910|12000000125050|12000000000000\n");
            awaitComplete(plug[0]);

            assertEquals(List.of("REQ-1 PAYMENT"), replies);
            assertTrue(responses.get(0).isSuccess());
            assertEquals("Payment Successfully Accepted! Status Code: 0000", plug[0].getMessage());

            Matcher duplicate = Pattern.compile(Pattern.quote(packet.group()) + "(\\d{4})(3\\|10SH-S1-ST-1\\|14\\d{14}\\|05INV-1\u001c)")
                    .matcher(port.awaitReceived("INV-1\u001c"));
            assertTrue(duplicate.matches(), port.received());
            assertEquals(duplicate.group(2).length(), Integer.parseInt(duplicate.group(1)));
        }
    }

    @Test
    void itexAndGlobalAccelerexPlugsSendTheXmlRequestAndReportAnUnreadableReplyAsFailed() throws Exception {
        for (int terminal = 0; terminal < 2; terminal++) {
            replies.clear();
            responses.clear();
            try (PseudoSerialPort port = PseudoSerialPort.open()) {
                POSPaymentResponseListener listener = (id, type, response) -> {
                    replies.add(id + " " + type);
                    responses.add(response);
                };
                AbstractSpikeActivityPlug plug = terminal == 0
                        ? new ITEXPaymentsPOSCommandPlug(request(port.name()), terminal(port.name()), listener)
                        : new GlobalAccelerexPaymentsPOSCommandPlug(request(port.name()), terminal(port.name()), listener);
                run(plug);

                assertEquals("\u0005\r<?xml version=\"1.0\" encoding=\"utf-8\"?><Request><TransactionType>1</TransactionType>"
                        + "<Amount>1,250.50</Amount><ReferenceNumber>INV-1</ReferenceNumber></Request>\r",
                        port.awaitReceived("</Request>\r"));

                port.send("\u0006\n");
                Thread.sleep(300);
                assertTrue(replies.isEmpty(), replies.toString());
                assertEquals(false, plug.isComplete());

                port.send("ERROR 19\n");
                awaitComplete(plug);
                assertEquals(List.of("REQ-1 " + POSPaymentRequestType.PAYMENT), replies);
                assertEquals("999", responses.get(0).STATUS_CODE);
                assertEquals(false, responses.get(0).isSuccess());
            }
        }
    }

    @Test
    void itexAndGlobalAccelerexPlugsEndWhenTheTerminalPortCannotBeOpened() throws Exception {
        for (int terminal = 0; terminal < 2; terminal++) {
            try (PseudoSerialPort port = PseudoSerialPort.open()) {
                String absent = port.name() + "-absent";
                POSPaymentResponseListener listener = (id, type, response) -> replies.add(id + " " + type);
                AbstractSpikeActivityPlug plug = terminal == 0
                        ? new ITEXPaymentsPOSCommandPlug(request(absent), terminal(absent), listener)
                        : new GlobalAccelerexPaymentsPOSCommandPlug(request(absent), terminal(absent), listener);
                new SpikeActivityPlugExecutorModel().addEventPlugAtBottom(plug);

                awaitComplete(plug);
                assertTrue(plug.getMessage().contains(absent), plug.getMessage());
            }
        }
    }

    @Test
    void terminalPortPlugOpensThePortNamedInTheSettings(@TempDir Path folder) throws Exception {
        StoreFixture.openSignedIn(folder, "CT1");
        try (PseudoSerialPort port = PseudoSerialPort.open()) {
            HASettingsRegistry.getHardwareSetting().setUsePOSTerminalInterfacePool(true);
            HADataBinder.set(UIContext.get().getHomeLicenseId() + "hardware.posterminal.comport", port.name());
            POSPaymentTerminalConnectPlug plug = POSPaymentTerminalConnectPlug.getCOMDevicesPlug();
            run(plug);

            long end = System.currentTimeMillis() + 10000;
            while (!String.valueOf(plug.getMessage()).matches("(Connected|Stopped).*") && System.currentTimeMillis() < end) {
                Thread.sleep(20);
            }
            assertEquals("Connected To External Display Device...", plug.getMessage());
            assertTrue(plug.getPreconfiguredInterface().isOpened());
        } finally {
            StoreFixture.closeSignedIn();
        }
    }
}
