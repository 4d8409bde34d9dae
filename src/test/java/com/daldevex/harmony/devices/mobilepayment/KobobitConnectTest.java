/*
 * Runs the terminal registration job three times against a local HttpServer and checks the PINs it
 * sends. The server's handler decodes each registration request from the form body, adds its PIN
 * to a set and always answers with a refusal. The UIContext's private terminal URL is pointed at
 * the server by reflection before the runs, and the server is stopped before the set is checked.
 */
package com.daldevex.harmony.devices.mobilepayment;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.daldevex.harmony.UIContext;
import com.daldevex.salespoint.StoreFixture;
import com.google.gson.Gson;
import com.sun.net.httpserver.HttpServer;

import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashSet;
import java.util.Set;

import org.junit.jupiter.api.Test;

/**
 * Registering a kobobit merchant terminal, against a small HTTP server on this machine standing in
 * for the kobobit service, which refuses the registration.
 */
class KobobitConnectTest {

    @Test
    void merchantsRegisteringTheirWalletsDoNotAllGetOnePin() throws Exception {
        Set<String> pins = new HashSet<String>();
        // Port 0 lets the system pick a free port, which is read back through getAddress to build
        // the URL.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/kobobit/registerWalletUser", exchange -> {
            String form = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            // The request JSON is the URL-encoded value after "kb_req="; the 7 skips the length of
            // that prefix.
            String request = URLDecoder.decode(form.substring(form.indexOf("kb_req=") + 7), "UTF-8");
            pins.add(new String(new Gson().fromJson(request, KobobitConnect.RegRequest.class).getPin()));
            byte[] reply = "STATUS:FALSE;MSG:REFUSED;".getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, reply.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(reply);
            }
        });
        server.start();
        // Reflection sets the private field on the shared UIContext, so the job's requests go to
        // the local server.
        Field url = UIContext.class.getDeclaredField("kobobitTerminalUrl");
        url.setAccessible(true);
        url.set(UIContext.get(), "http://127.0.0.1:" + server.getAddress().getPort() + "/kobobit/");
        try {
            for (String store : new String[]{"KB-1", "KB-2", "KB-3"}) {
                // Each run is for a different licensed store with its own mobile number; store
                // KB-2, for example, gets 0803KB-2.
                StoreFixture.licensed(store, null).setAccountMobile("0803" + store);
                new KobobitConnect(null).computeUpdate(null, 0, 0);
            }
        } finally {
            server.stop(0);
        }
        // More than one distinct PIN over three registrations shows they are not all the same, and
        // the first PIN collected must have 4 characters.
        assertTrue(pins.size() > 1, "PINs sent: " + pins);
        assertEquals(4, pins.iterator().next().length());
    }
}
