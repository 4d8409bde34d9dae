/*
 * Web transport that builds header parameters for an activity and uploads raw bytes over a URL
 * connection. newHeaderParamSet records the activity as the header id and returns a list holding
 * one WebPortParamUnit for it. postBinaryData streams a byte array to a URL in 16 KB chunks,
 * reports progress to an optional tracker and returns the first line of the server's reply.
 */
package com.daldevex.harmony;

import com.daldevex.spikeservice.connect.DefaultSpikeWebTransport;
import com.daldevex.spikeservice.connect.ParamUnit;
import com.daldevex.spikeservice.connect.SpikeBinaryTransportStatusTracker;
import com.daldevex.spikeservice.connect.WebPortParamUnit;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.util.LinkedList;
import java.util.List;

public class HarmonyWebNonSecureNoCredServiceTransport extends DefaultSpikeWebTransport {

    public HarmonyWebNonSecureNoCredServiceTransport(String serviceUrl) {
        super(serviceUrl);
    }

    public List<ParamUnit> newHeaderParamSet(String activity) {
        this.setHeaderId(activity);
        List<ParamUnit> activities = new LinkedList<ParamUnit>();
        activities.add(new WebPortParamUnit(activity));
        return activities;
    }

    public String postBinaryData(String appUrl, byte[] soundBytes, SpikeBinaryTransportStatusTracker tracker) throws Exception {
        URL url = new URL(appUrl);
        URLConnection conn = url.openConnection();
        conn.setDoOutput(true);
        conn.setDoInput(true);
        // Connect and read waits are each capped at 30000 ms, so a stalled server makes the call
        // throw instead of waiting indefinitely.
        conn.setConnectTimeout(30000);
        conn.setReadTimeout(30000);

        InputStream input = new ByteArrayInputStream(soundBytes);
        try (OutputStream outData = conn.getOutputStream()) {

            long totalLenght = soundBytes.length;
            long totalLengthSent = 0;
            int bufRead = 0;
            byte[] wbuffer = new byte[16 * 1024];
            while ((bufRead = input.read(wbuffer)) != -1) {
                outData.write(wbuffer, 0, bufRead);
                totalLengthSent += bufRead;
                // When a tracker is given, it receives the total and running byte counts after
                // each chunk; a 40960-byte payload reports 16384, 32768, then 40960.
                if (tracker != null) {
                    tracker.onTransportStatus(totalLenght, totalLengthSent);
                }
            }

            // Read response from the input stream.
            try (BufferedReader rd = new BufferedReader(new InputStreamReader(conn.getInputStream()))) {
                // Only the first line of the response is returned, and it is null when the
                // response body is empty.
                return rd.readLine();
            }
        } finally {
            // The disconnect runs in finally for HTTP connections, whether the upload and read
            // succeeded or threw.
            if (conn instanceof HttpURLConnection) {
                ((HttpURLConnection) conn).disconnect();
            }
        }

    }

}
