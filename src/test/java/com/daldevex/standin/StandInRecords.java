package com.daldevex.standin;

import com.google.gson.JsonElement;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.net.BindException;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/**
 * Test helper: the stand-in for the vendor's service started where the program's connect settings
 * point, and the uploads it keeps for a store under a call's name, for calls the program never
 * reads back.
 */
public final class StandInRecords {

    /** The port on this machine where the connect settings point the program's service client. */
    public static final int CONNECT_PORT = 8765;

    private StandInRecords() {
    }

    /**
     * Starts the stand-in where the connect settings point, keeping its files in the folder; null
     * when one is already listening there (the stand-in started to run the program on this
     * machine), which serves instead.
     */
    public static VendorServiceStandIn startAtConnectPort(File folder) throws IOException {
        try {
            return new VendorServiceStandIn(CONNECT_PORT, folder);
        } catch (BindException running) {
            return null;
        }
    }

    /** Stops the stand-in that {@link #startAtConnectPort} started, if it started one. */
    public static void stop(VendorServiceStandIn standIn) {
        if (standIn != null) {
            standIn.stop();
        }
    }

    /** The messages the stand-in at the connect port was asked to send, as its "/messages" lists them. */
    public static String messages() {
        try (InputStream in = new URL("http://127.0.0.1:" + CONNECT_PORT + "/messages").openStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        } catch (IOException ex) {
            throw new UncheckedIOException(ex);
        }
    }

    public static List<JsonElement> of(VendorServiceStandIn standIn, String store, String call) throws Exception {
        java.lang.reflect.Field field = VendorServiceStandIn.class.getDeclaredField("data");
        field.setAccessible(true);
        StandInStores stores = (StandInStores) field.get(standIn);
        synchronized (stores) {
            StandInStores.Store found = stores.find(store);
            return found == null ? new ArrayList<JsonElement>() : new ArrayList<JsonElement>(found.records(call));
        }
    }
}
