package com.daldevex.harmony.plugin.web.resources;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/**
 * One request parameter carried on to a module's data call, as "key=value" with both parts
 * URL-encoded. A null value travels as "".
 */
public class ParameterSet {

    private final String key;
    private final String value;

    public ParameterSet(String key, String value) {
        this.key = key;
        this.value = value;
    }

    /**
     * E.g. "q=a%26b" for key "q" and value "a&b".
     */
    public String transportString() {
        try {
            return URLEncoder.encode(key, "UTF-8") + "=" + URLEncoder.encode(value == null ? "" : value, "UTF-8");
        } catch (UnsupportedEncodingException ex) {
            throw new IllegalStateException(ex);
        }
    }
}
