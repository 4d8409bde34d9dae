package com.daldevex.data.utils;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/**
 * Posts form data to a web address and reads the reply.
 */
public class URLReaderInfo {

    /**
     * Posts the form data (already URL-encoded, e.g. "a=1&b=2") to the address and returns the
     * reply text trimmed, or "" when the call fails.
     */
    public static String readWebActivity(String address, String formData) {
        try {
            HttpURLConnection con = (HttpURLConnection) new URL(address).openConnection();
            con.setConnectTimeout(30000);
            con.setReadTimeout(60000);
            con.setRequestMethod("POST");
            con.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            con.setDoOutput(true);
            try (OutputStream out = con.getOutputStream()) {
                out.write(formData.getBytes(StandardCharsets.UTF_8));
            }
            try (InputStream in = con.getInputStream()) {
                return new String(in.readAllBytes(), StandardCharsets.UTF_8).trim();
            }
        } catch (IOException e) {
            System.out.println("Cannot post to " + address + ": " + e);
            return "";
        }
    }
}
