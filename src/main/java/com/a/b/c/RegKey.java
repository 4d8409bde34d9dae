/*
 * Static helpers that each read one entry from a LINT's stored licensing response. Every call
 * builds a new SpikeResponseMap from getLicensingResponse() and looks up a single key, so nothing
 * is cached and repeated lookups parse the text again.
 */
package com.a.b.c;

import com.daldevex.harmony.key.LINT;
import com.daldevex.spikeservice.connect.SpikeResponseMap;

import java.util.Date;

public class RegKey {

    /**
     * Looks up any caller-chosen key; the fixed-key methods below do the same with a set key name.
     */
    public static final String getResponseProperty(LINT lint, final String keyToGet){
        SpikeResponseMap resp = new SpikeResponseMap(lint.getLicensingResponse());
        return resp.get(keyToGet);
    }

    public static final Integer getMaxPoints(LINT lint) {
        SpikeResponseMap resp = new SpikeResponseMap(lint.getLicensingResponse());
        // Prints the parsed map and then the raw response text to standard output before the
        // "MAXP" entry is read as an Integer.
        System.out.println("License loaded: " +resp);
        System.out.println("License loaded: " +lint.getLicensingResponse());
        return resp.getAsInt("MAXP");
    }

    public static final Date getLatServerTime(LINT lint) {
        SpikeResponseMap resp = new SpikeResponseMap(lint.getLicensingResponse());
        return resp.getAsDate("SERVER_TIME");
    }

    public static final String getAPIKey(LINT lint) {
        SpikeResponseMap resp = new SpikeResponseMap(lint.getLicensingResponse());
        return resp.get("API_KEY");
    }

    public static final String getServiceAPIClusterPath(LINT lint) {
        SpikeResponseMap resp = new SpikeResponseMap(lint.getLicensingResponse());
        return resp.get("CLUSTER_PATH");
    }

    public static final String getOnlineWebDashboardUrl(LINT lint) {
        SpikeResponseMap resp = new SpikeResponseMap(lint.getLicensingResponse());
        return resp.get("BOSSAPP_PATH");
    }

    /**
     * Gives the licence server's bearer key for the connect bundle's access.key. The real
     * derivation is not rebuilt here: the value is passed on as it stands and nothing is decoded.
     */
    public static final String seed(String accessKey) {
        return accessKey;
    }
}
