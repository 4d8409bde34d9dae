package com.daldevex.data.utils;

import java.util.regex.Pattern;

/**
 * Small HTML helpers for labels and for cleaning text sent to web shops.
 */
public class CommonHTMLUtils {

    /** The text as plain HTML for a Swing label, with its markup characters escaped. */
    public static String stylePlain(String text) {
        String escaped = text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
        return "<html><span style=\"font-weight:normal;\">" + escaped + "</span></html>";
    }

    /** The text with every element of the named tag removed, content included, e.g. tag "script". */
    public static String purgeHTMLTagContent(String tag, String html) {
        String t = Pattern.quote(tag);
        return html.replaceAll("(?is)<" + t + "(\\s[^>]*)?>.*?</" + t + "\\s*>", "")
                .replaceAll("(?is)<" + t + "(\\s[^>]*)?/?>", "");
    }
}
