/*
 * Drives HarmonyWebServiceNoCredTransport against a com.sun.net.httpserver server on a free local
 * port, started before each test and stopped after it. Each test registers one context through
 * answer. That handler records the request path, raw query, Authorization and Content-Type headers
 * and body into received and receivedBody, then replies with a fixed status and payload. The test
 * compares what was recorded with what the transport was given, and reads the returned
 * SpikeResponseMap for the status, message and fields the reply carried. The cases are login, an
 * HTTP error, a refused connection, a zipped binary download and upload progress.
 */
package com.daldevex.harmony;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.a.b.c.RegKey;
import com.daldevex.data.madex.MadexParserUtils;
import com.daldevex.harmony.key.LINT;
import com.daldevex.spikeservice.connect.ParamUnit;
import com.daldevex.spikeservice.connect.SpikeResponseMap;
import com.daldevex.spikeservice.connect.WebTransport;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/**
 * Requests through the licence server transport, as UIContext joins it, to a small HTTP server on
 * this machine, and their responses read back through SpikeResponseMap.
 */
class HarmonyServiceTransportTest {

    /**
     * Created fresh for each test on a port the system picks, so tests never share a server or
     * depend on a fixed port.
     */
    private HttpServer server;
    private String baseUrl;
    /**
     * Holds only the latest request; each handled exchange overwrites path, query, auth and type.
     */
    private final Map<String, String> received = new HashMap<String, String>();
    private byte[] receivedBody;

    @BeforeEach
    void startServer() throws IOException {
        // Port 0 lets the system choose a free port and backlog 0 takes its default; the chosen
        // port is read back to build baseUrl.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.start();
        baseUrl = "http://127.0.0.1:" + server.getAddress().getPort();
    }

    @AfterEach
    void stopServer() {
        // A delay of 0 stops at once without waiting for open exchanges to finish.
        server.stop(0);
    }

    /**
     * Binds the handler to one path; HttpServer matches contexts by prefix, so a request to a
     * longer path under it lands here too.
     */
    private void answer(String path, int status, byte[] reply) {
        server.createContext(path, exchange -> {
            received.put("path", exchange.getRequestURI().getPath());
            received.put("query", exchange.getRequestURI().getRawQuery());
            received.put("auth", exchange.getRequestHeaders().getFirst("Authorization"));
            received.put("type", exchange.getRequestHeaders().getFirst("Content-Type"));
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            // The body is read fully before replying, which lets the tests compare it byte for
            // byte.
            exchange.getRequestBody().transferTo(body);
            receivedBody = body.toByteArray();
            // A length of -1 tells HttpServer there is no body; 0 would mean a chunked body of
            // unknown length, so an empty reply must use -1.
            exchange.sendResponseHeaders(status, reply.length == 0 ? -1 : reply.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(reply);
            }
        });
    }

    /**
     * Splits the raw query on '&' before decoding, so an encoded '&' inside a value stays in that
     * value; every pair must contain '=' because kv[1] is read unconditionally.
     */
    private static Map<String, String> params(String query) throws IOException {
        Map<String, String> map = new HashMap<String, String>();
        for (String pair : query.split("&")) {
            String[] kv = pair.split("=", 2);
            map.put(URLDecoder.decode(kv[0], "UTF-8"), URLDecoder.decode(kv[1], "UTF-8"));
        }
        return map;
    }

    @Test
    void loginRequestGoesToActivityPathAndLicensingResponseReadsBack() throws Exception {
        // Reply fields are KEY:VALUE entries each ended by ';'; braces keep a value whole when it
        // contains ';', as in MSG, and DBHASH nests a second such list inside double braces.
        answer("/shlogin", 200, ("STATUS:TRUE;MSG:{Welcome; back};CDE:200;MAXP:3;NEXT_DATE:2030-01-31 10:00:00;"
                + "DBHASH:{{SERVER:127.0.0.1;DATABASE:shop;}};").getBytes(StandardCharsets.UTF_8));
        HarmonyWebServiceNoCredTransport transport = new HarmonyWebServiceNoCredTransport(RegKey.seed("key-1"), baseUrl);
        transport.setHarmonyId("STORE1");

        // The header set comes back pre-filled; the checks below expect it to carry cy as the
        // harmony id set above and act as the activity, and expect the activity to name the
        // request path.
        List<ParamUnit> activities = transport.newHeaderParamSet("shlogin");
        // The value holds a space, ';' and '&', so it arrives intact only if the transport
        // URL-encodes it.
        activities.add(new ParamUnit("hid", "HW 1;x&y"));
        activities.add(new ParamUnit("user", true));
        SpikeResponseMap resp = transport.executeTransport(activities);

        assertEquals("/shlogin", received.get("path"));
        assertEquals("Bearer key-1", received.get("auth"));
        Map<String, String> sent = params(received.get("query"));
        assertEquals("STORE1", sent.get("cy"));
        assertEquals("shlogin", sent.get("act"));
        assertEquals("HW 1;x&y", sent.get("hid"));
        assertEquals("true", sent.get("user"));
        // The same encoded parameters are expected both in the query string and as the request
        // body.
        assertEquals(received.get("query"), new String(receivedBody, StandardCharsets.UTF_8));

        assertTrue(resp.isSuccess());
        assertEquals("Welcome; back", resp.getMessage());
        assertEquals(200, resp.getStatusCode());
        // The expected date is parsed at minute precision, so the reply's seconds must be zero for
        // the two to match.
        assertEquals(new SimpleDateFormat("yyyy-MM-dd HH:mm").parse("2030-01-31 10:00"), resp.getAsDate("NEXT_DATE"));
        // the database settings as LightEngineStartUpAction reads them
        Map<String, String> db = MadexParserUtils.stringToHashTable(resp.get("DBHASH").replaceFirst("\\{", ""));
        assertEquals("127.0.0.1", db.get("SERVER"));
        assertEquals("shop", db.get("DATABASE"));
        // the response kept on the licence reads back the same
        LINT lint = new LINT("L1", "Shop", 1L);
        lint.setLicensingResponse(resp.getResponse());
        assertEquals(Integer.valueOf(3), RegKey.getMaxPoints(lint));
    }

    @Test
    void rejectedRequestGivesFalseStatusWithHttpCode() {
        // A 404 with an empty reply, which answer sends with no body at all.
        answer("/upgradelicense", 404, new byte[0]);
        HarmonyWebServiceNoCredTransport transport = new HarmonyWebServiceNoCredTransport("key-1", baseUrl);

        SpikeResponseMap resp = transport.executeTransport(transport.newHeaderParamSet("upgradelicense"));

        assertFalse(resp.isSuccess());
        assertFalse(resp.getBoolStatus());
        assertEquals(404, resp.getStatusCode());
        // With no body to read, the message is expected to be the HTTP reason phrase for 404.
        assertEquals("Not Found", resp.getMessage());
    }

    @Test
    void unreachableServerGivesConnectFailure() throws Exception {
        int closedPort;
        // Binding to port 0 and then closing the socket leaves a port number that nothing listens
        // on, so the connection is refused.
        try (ServerSocket socket = new ServerSocket(0, 1, java.net.InetAddress.getByName("127.0.0.1"))) {
            closedPort = socket.getLocalPort();
        }
        HarmonyWebServiceNoCredTransport transport = new HarmonyWebServiceNoCredTransport("key-1", "http://127.0.0.1:" + closedPort);

        SpikeResponseMap resp = transport.executeTransport(transport.newHeaderParamSet("shlogin"));

        assertFalse(resp.isSuccess());
        // A refused connection is expected to come back as code 404 with an ERROR entry rather
        // than as a thrown exception.
        assertEquals(404, resp.getStatusCode());
        assertNotNull(resp.get("ERROR"));
    }

    @Test
    void binaryDownloadIsUnzippedAndModeFallsBackToText() throws Exception {
        ByteArrayOutputStream zipped = new ByteArrayOutputStream();
        // Closing the ZipOutputStream finishes the archive, so zipped holds a complete one-entry
        // zip before it is served.
        try (ZipOutputStream zip = new ZipOutputStream(zipped)) {
            zip.putNextEntry(new ZipEntry("data.json"));
            zip.write("{\"dcLists\":[]}".getBytes(StandardCharsets.UTF_8));
        }
        answer("/inventorydown", 200, zipped.toByteArray());
        HarmonyWebServiceNoCredTransport transport = new HarmonyWebServiceNoCredTransport("key-1", baseUrl);
        // A plain list without the header set; setTargetPath supplies the path in place of an
        // activity name.
        List<ParamUnit> activities = new ArrayList<ParamUnit>();
        activities.add(new ParamUnit("batch", "7"));
        transport.setTargetPath("/inventorydown");
        transport.setTransportMode(WebTransport.TransportMode.BINARY);

        SpikeResponseMap resp = transport.executeTransport(activities);

        assertTrue(resp.isSuccess());
        assertArrayEquals(zipped.toByteArray(), resp.getBinaryData());
        assertEquals("{\"dcLists\":[]}", resp.getUnZippedBinaryData());
        // Binary mode is expected to revert to TEXT after one call, so it must be set again before
        // each binary request.
        assertEquals(WebTransport.TransportMode.TEXT, transport.getMode());
    }

    @Test
    void uploadReportsProgressToTheTracker() throws Exception {
        answer("/cloudput", 200, "STATUS:TRUE;FILE_ID:{f-9};".getBytes(StandardCharsets.UTF_8));
        HarmonyWebServiceNoCredTransport transport = new HarmonyWebServiceNoCredTransport("key-1", baseUrl);
        // 200 × 1024 = 204800 bytes, large enough for the upload to report progress several times
        // while writing.
        byte[] data = new byte[200 * 1024];
        for (int i = 0; i < data.length; i++) {
            data[i] = (byte) i;
        }
        List<long[]> progress = new ArrayList<long[]>();

        // The tracker receives (total, current) pairs, and each pair is stored as a two-element
        // array.
        String reply = transport.postBinaryData(baseUrl + "/cloudput", data, (total, current) -> progress.add(new long[]{total, current}));

        assertEquals("f-9", new SpikeResponseMap(reply).getFileCloudId());
        assertArrayEquals(data, receivedBody);
        assertEquals("application/zip", received.get("type"));
        assertTrue(progress.size() > 2, "progress is reported while the body is written");
        for (int i = 1; i < progress.size(); i++) {
            // The current count must never decrease from one report to the next.
            assertTrue(progress.get(i)[1] >= progress.get(i - 1)[1]);
        }
        // The final report must read 204800 of 204800.
        assertArrayEquals(new long[]{data.length, data.length}, progress.get(progress.size() - 1));
    }
}
