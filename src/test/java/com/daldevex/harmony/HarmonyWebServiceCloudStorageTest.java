/*
 * Builds a HarmonyWebService on a single-thread executor and a HarmonyWebServiceNoCredTransport
 * pointed at a local HttpServer. The storage address is the base URL plus /store, so uploads
 * arrive at /store/cloudput. The handler registered by answer decodes the query into sent, keeps
 * the body in receivedBody and returns a fixed reply. A listener appends every callback it gets to
 * events as a short string. The tests can then check both the order of notifications and the
 * result storeFileInCloud returns.
 */
package com.daldevex.harmony;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.daldevex.spikeservice.SpikeServiceInteractionListener;
import com.daldevex.spikeservice.connect.SpikeResponseMap;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * Files stored in cloud storage through HarmonyWebService, as the program builds it, against a
 * small HTTP server on this machine.
 */
class HarmonyWebServiceCloudStorageTest {

    private HttpServer server;
    private ExecutorService executor;
    private HarmonyWebService web;
    /**
     * Decoded query parameters of the last upload, keyed by name.
     */
    private final Map<String, String> sent = new HashMap<String, String>();
    private byte[] receivedBody;
    /**
     * Listener callbacks in arrival order, each written as started, update current/total, ended or
     * failed followed by its detail.
     */
    private final List<String> events = new ArrayList<String>();

    private final SpikeServiceInteractionListener listener = new SpikeServiceInteractionListener() {
        @Override
        public void onInteractionStarted(Object reference) {
            events.add("started " + reference);
        }

        @Override
        public void onInteractionUpdate(long total, long current, SpikeResponseMap response) {
            events.add("update " + current + "/" + total);
        }

        @Override
        public void onInteractionEndedSuccessfully(String completionResponse) {
            events.add("ended " + completionResponse);
        }

        @Override
        public void onInteractionFailed(int code, String message, SpikeResponseMap response) {
            events.add("failed " + message);
        }
    };

    @BeforeEach
    void start() throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.start();
        String baseUrl = "http://127.0.0.1:" + server.getAddress().getPort();
        // Handed to HarmonyWebService and shut down after each test with shutdownNow, which
        // interrupts any task still running.
        executor = Executors.newSingleThreadExecutor();
        web = new HarmonyWebService(executor, new HarmonyWebServiceNoCredTransport("key-1", baseUrl), baseUrl + "/store");
        // The account id is expected to come back as the ab parameter of the upload.
        web.setUserAccountId("acc-1");
        web.setPassword("pw");
    }

    @AfterEach
    void stop() {
        server.stop(0);
        executor.shutdownNow();
    }

    private void answer(String reply) {
        server.createContext("/store/cloudput", exchange -> {
            // Every upload is expected to carry a query; a null raw query would throw inside the
            // handler.
            for (String pair : exchange.getRequestURI().getRawQuery().split("&")) {
                String[] kv = pair.split("=", 2);
                sent.put(URLDecoder.decode(kv[0], "UTF-8"), URLDecoder.decode(kv[1], "UTF-8"));
            }
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            exchange.getRequestBody().transferTo(body);
            receivedBody = body.toByteArray();
            byte[] out = reply.getBytes(StandardCharsets.UTF_8);
            // The replies used here are never empty, so the exact length is always given.
            exchange.sendResponseHeaders(200, out.length);
            try (OutputStream stream = exchange.getResponseBody()) {
                stream.write(out);
            }
        });
    }

    @Test
    void storedFileGetsTheCloudIdTheStorageGives(@TempDir Path dir) throws IOException {
        answer("STATUS:TRUE;FILE_ID:{f-77};");
        // The space in the name lets the test see it kept in fn and turned into '_' in tid.
        File file = dir.resolve("notes 1.txt").toFile();
        Files.write(file.toPath(), "closing report".getBytes(StandardCharsets.UTF_8));

        SpikeResponseMap resp = web.storeFileInCloud(file, listener);

        assertTrue(resp.isSuccess());
        assertEquals("f-77", resp.getFileCloudId());
        assertEquals("notes 1.txt", sent.get("fn"));
        assertEquals("acc-1", sent.get("ab"));
        // Only the ending of tid is checked; whatever comes before the underscore is not.
        assertTrue(sent.get("tid").endsWith("_notes_1.txt"));
        assertArrayEquals("closing report".getBytes(StandardCharsets.UTF_8), receivedBody);
        // The first event is the start notice, and its reference must equal the tid that was sent.
        assertEquals("started " + sent.get("tid"), events.get(0));
        // "closing report" is 7 + 1 + 6 = 14 bytes, so the complete progress update reads 14/14.
        assertTrue(events.contains("update 14/14"));
        // The last event carries the FILE_ID taken from the reply.
        assertEquals("ended f-77", events.get(events.size() - 1));
    }

    @Test
    void refusedFileGivesFailureAndTellsTheListener(@TempDir Path dir) throws IOException {
        // The STATUS:FALSE reply arrives with HTTP 200, so the failure is read from the body
        // alone.
        answer("STATUS:FALSE;MSG:{Quota exceeded};CDE:413;");
        File file = dir.resolve("big.zip").toFile();
        Files.write(file.toPath(), new byte[]{1, 2, 3});

        SpikeResponseMap resp = web.storeFileInCloud(file, listener);

        assertFalse(resp.isSuccess());
        assertNull(resp.getFileCloudId());
        // The listener's failure message is the MSG value of the reply.
        assertEquals("failed Quota exceeded", events.get(events.size() - 1));
    }
}
