/*
 * Drives POSPaymentTerminalInterface with the Unified Payments packet builder and reply parser,
 * over the fake serial driver defined below. Each test fixes the request fields and a clock time,
 * so the packet is fully known. It then checks the exact string written and, for a payment, the
 * fields parsed from a canned reply. The fake driver hands its reply to every registered listener
 * when the interface flushes. The assertions therefore read the callback's results right after
 * sendRequestAsync, with no waiting.
 */
package com.daldevex.harmony.devices;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.daldevex.harmony.devices.printers.HarmonyCOMDriver;
import com.daldevex.harmony.devices.printers.HarmonyCOMResponseListener;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.junit.jupiter.api.Test;

/**
 * A card payment at a Unified Payments terminal, as the terminal plug joins it: the packet builder
 * and the reply parser behind the terminal interface, over a serial line that here is a terminal
 * in the test which records what it is sent and answers.
 */
class UnifiedPaymentsTerminalTest {

    /**
     * Character code 28, which the expected strings show closing every request body.
     */
    private static final char FS = (char) 28;

    @Test
    void paymentPacketGoesOutAndTheApprovedReplyComesBackParsed() {
        POSPaymentRequest request = new POSPaymentRequest();
        request.setRequestId("REQ-1");
        request.AUDIT_NUMBER = "AUD001";
        request.ECR_ID = "ECR001";
        request.AMOUNT = 25.50;
        request.CURRENCY = "566";
        request.TEXTMSG = "SALE";
        Calendar when = Calendar.getInstance();
        // clear() drops the current time down to the milliseconds, so the packet's 14-digit
        // timestamp is exactly 20240305093015.
        when.clear();
        when.set(2024, Calendar.MARCH, 5, 9, 30, 15);

        // Every reply field after the first carries a two-digit length before its value, for
        // example "04" then "0000" for the status code, and "08" then "2UP10451" for the terminal
        // ID.
        Terminal terminal = new Terminal("1|040000|35Approved or completed successfully|06AUD001|06ECR001|082UP10451|011|1420240305093020"
                + "|12Contact chip|06Online|07ACCESS|164187421234566072|12000000000004|16VISA PRESTIGE CR|06188651"
                + "|18CARDHOLDER/TEST A.|00|042612|12000000002550|12000000000000");
        POSPaymentTerminalInterface pos = new POSPaymentTerminalInterface(terminal,
                new UnifiedPaymentsPOSPacketBuilder(POSPaymentRequestType.PAYMENT, request, when.getTime()),
                new UnifiedPaymentsPOSPaymentResponseParser());
        final List<POSPaymentResponse> replies = new ArrayList<POSPaymentResponse>();
        final List<POSPaymentRequestType> types = new ArrayList<POSPaymentRequestType>();

        // openPort opens the fake line; the last check shows the interface closes it again after
        // handing on the reply.
        assertTrue(pos.openPort());
        pos.sendRequestAsync(request, (id, type, response) -> {
            assertEquals("REQ-1", id);
            types.add(type);
            replies.add(response);
        });

        // Type 1, then each field with its two-digit length, and the amount 25.50 as 2550 padded
        // to 12 digits. The whole body, FS included, is 65 characters, so the packet starts
        // "0065".
        String body = "1|06AUD001|06ECR001|1420240305093015|12000000002550|03566|04SALE" + FS;
        assertEquals(List.of(String.format("%04d", body.length()) + body), terminal.sent);
        assertEquals(List.of(POSPaymentRequestType.PAYMENT), types);
        POSPaymentResponse reply = replies.get(0);
        assertEquals("0000", reply.STATUS_CODE);
        assertEquals("Approved or completed successfully", reply.STATUS_DESCRIPTION);
        assertEquals(25.50, reply.AMOUNT);
        // The reply carries the full 16-digit card number, and the parser hands on only its first
        // six and last four digits.
        assertEquals("418742******6072", reply.MASKED_PAN);
        assertEquals("188651", reply.APPROVAL_CODE);
        assertEquals("2UP10451", reply.TERMINAL_ID);
        assertFalse(terminal.open, "the line is closed once the reply is handed on");
    }

    @Test
    void salesCompletionForAShortRrnGoesOutWithATwoDigitLength() {
        POSPaymentRequest request = new POSPaymentRequest();
        request.setRequestId("REQ-2");
        request.AUDIT_NUMBER = "AUD002";
        request.ECR_ID = "ECR001";
        request.AMOUNT = 25.50;
        request.CURRENCY = "566";
        // An 8-character RRN goes out with the length prefix 08, like any other field, and is not
        // padded to a fixed width.
        request.RRN = "12345678";
        request.APPROVAL_CODE = "188651";
        Calendar when = Calendar.getInstance();
        when.clear();
        when.set(2024, Calendar.MARCH, 5, 9, 31, 0);

        // A short reply is enough here, since only the packet sent is checked and the callback
        // does nothing.
        Terminal terminal = new Terminal("5|040000|35Approved or completed successfully|06AUD002|06ECR001");
        POSPaymentTerminalInterface pos = new POSPaymentTerminalInterface(terminal,
                new UnifiedPaymentsPOSPacketBuilder(POSPaymentRequestType.SALES_COMPLETE, request, when.getTime()),
                new UnifiedPaymentsPOSPaymentResponseParser());

        assertTrue(pos.openPort());
        pos.sendRequestAsync(request, (id, type, response) -> { });

        // Type 5 leads, and the RRN and approval code follow the currency in place of a text
        // message.
        String body = "5|06AUD002|06ECR001|1420240305093100|12000000002550|03566|0812345678|06188651" + FS;
        assertEquals(List.of(String.format("%04d", body.length()) + body), terminal.sent);
    }

    @Test
    void replyCutShortIsReportedAsAParsingError() {
        // The reply stops after the ECR id and lacks the fields a payment reply needs. The parser
        // answers with status "01" and a fixed description rather than throwing.
        POSPaymentResponse reply = new UnifiedPaymentsPOSPaymentResponseParser()
                .parse("1|040000|35Approved or completed successfully|06AUD001|06ECR001", POSPaymentRequestType.PAYMENT.getCallType());
        assertEquals("01", reply.STATUS_CODE);
        assertEquals("Error Parsing Transaction Response Message", reply.STATUS_DESCRIPTION);
    }

    /** The terminal at the other end of the serial line: it answers each packet with its reply. */
    private static final class Terminal implements HarmonyCOMDriver {
        /**
         * Each packet given to writeStringBulk, in order; each test expects exactly one.
         */
        final List<String> sent = new ArrayList<String>();
        private final String reply;
        /**
         * Listeners registered by the interface. flush answers all of them with the same reply, on
         * the calling thread.
         */
        private final List<HarmonyCOMResponseListener> gates = new ArrayList<HarmonyCOMResponseListener>();
        /**
         * Set by open and cleared by close, so a test can see whether the interface closed the
         * line.
         */
        boolean open;

        Terminal(String reply) {
            this.reply = reply;
        }

        @Override
        public void addGateCallback(HarmonyCOMResponseListener gate) {
            gates.add(gate);
        }

        @Override
        public boolean open() {
            open = true;
            return true;
        }

        @Override
        public boolean isPortOpened() {
            return open;
        }

        @Override
        public void close() {
            open = false;
        }

        @Override
        public void writeStringBulk(String line) {
            sent.add(line);
        }

        @Override
        public void flush() {
            for (HarmonyCOMResponseListener gate : gates) {
                gate.onResponseFromCOM(reply);
            }
        }

        @Override
        public void clearBuffer() {
        }

        @Override
        public boolean dataAvailable() {
            // No data ever waits to be read; the reply arrives only through the listeners on
            // flush.
            return false;
        }

        @Override
        public int getBaud() {
            // Fixed line settings returned whatever the interface asks; no check depends on them.
            return 9600;
        }

        @Override
        public int getDataBits() {
            return 8;
        }

        @Override
        public int getParity() {
            return 0;
        }

        @Override
        public String getPort() {
            return "TEST";
        }

        @Override
        public String getPrinterResponse() {
            return null;
        }

        @Override
        public String getResponse() {
            return reply;
        }

        @Override
        public int getStopBits() {
            return 1;
        }

        @Override
        public void writeLine() {
            // Write methods the exchange does not use throw, so a packet sent any other way fails
            // the test instead of going unrecorded.
            throw new UnsupportedOperationException();
        }

        @Override
        public void writeString(String string) {
            throw new UnsupportedOperationException();
        }

        @Override
        public void writeBytes(byte[] bytes) {
            throw new UnsupportedOperationException();
        }

        @Override
        public void writeChar(char ch) {
            throw new UnsupportedOperationException();
        }

        @Override
        public void writeByte(byte b) {
            throw new UnsupportedOperationException();
        }

        @Override
        public void writeByte(int b) {
            throw new UnsupportedOperationException();
        }

        @Override
        public void writeStringSlowly(String line, long delay) {
            throw new UnsupportedOperationException();
        }

        @Override
        public void setPort(String port) {
        }

        @Override
        public void skipBytes(int bytesToRead) {
        }
    }
}
