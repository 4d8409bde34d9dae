package com.daldevex.data.utils;

import java.util.regex.Pattern;

/**
 * Pattern checks on text.
 */
public class CommonRegexUtils {

    private static final Pattern HTTPS_URL = Pattern.compile("^https://[A-Za-z0-9.-]+(:\\d+)?(/\\S*)?$");

    /** True for an address such as "https://shop.example/path". */
    public static boolean isHttpsUrl(String url) {
        return url != null && HTTPS_URL.matcher(url.trim()).matches();
    }

    /** True when some part of the text matches the regular expression. */
    public static boolean contain(String text, String regex) {
        return Pattern.compile(regex).matcher(text).find();
    }
}
