package com.daldevex.data.madex;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Reads and writes madex text: entries "KEY:VALUE;" one after another, for example
 * "STATUS:TRUE;MSG:{Saved; ok};CDE:200;". A value may be wrapped in braces so that it can hold the
 * separators; one level of braces is removed on reading, and braces inside a value nest, so
 * "text:{x,y,{text1},font-size};" gives text = "x,y,{text1},font-size". A value is split from its
 * key at the first separator, so "TIME:10:30;" gives TIME = "10:30". Writing adds no braces: a
 * caller wraps a value that needs them.
 */
public final class MadexParserUtils {

    /**
     * Date pattern of dates written into madex text and request parameters, as in
     * "2024-03-01 14:05:00".
     */
    public static final String DATE_FORMAT = "yyyy-MM-dd HH:mm:ss";

    private MadexParserUtils() {
    }

    /**
     * Parses "KEY:VALUE;" entries in their order. Null or empty text gives an empty map; an entry
     * without a key separator is skipped.
     */
    public static Map<String, String> stringToHashTable(String madex) {
        return stringToHashTable(new LinkedHashMap<String, String>(), madex, ":", ";");
    }

    /**
     * Parses into the given map, which is returned; entries keep the order of the text when the
     * map keeps insertion order.
     */
    public static Map<String, String> stringToHashTable(LinkedHashMap<String, String> target, String madex) {
        return stringToHashTable(target, madex, ":", ";");
    }

    public static Map<String, String> stringToHashTable(String madex, String keySeparator, String entrySeparator) {
        return stringToHashTable(new LinkedHashMap<String, String>(), madex, keySeparator, entrySeparator);
    }

    private static Map<String, String> stringToHashTable(Map<String, String> target, String madex, String keySeparator, String entrySeparator) {
        if (madex == null || madex.isEmpty()) {
            return target;
        }
        int depth = 0;
        int start = 0;
        int i = 0;
        while (i < madex.length()) {
            char c = madex.charAt(i);
            if (c == '{') {
                depth++;
            } else if (c == '}') {
                // A stray closing brace, such as the one left after removing only the opening
                // brace of "{A:1;}", is kept out of the depth count.
                depth = Math.max(0, depth - 1);
            } else if (depth == 0 && madex.startsWith(entrySeparator, i)) {
                putEntry(target, madex.substring(start, i), keySeparator);
                i += entrySeparator.length();
                start = i;
                continue;
            }
            i++;
        }
        putEntry(target, madex.substring(start), keySeparator);
        return target;
    }

    private static void putEntry(Map<String, String> target, String entry, String keySeparator) {
        int sep = entry.indexOf(keySeparator);
        if (sep <= 0) {
            return;
        }
        String key = entry.substring(0, sep).trim();
        if (key.isEmpty()) {
            return;
        }
        target.put(key, unwrap(entry.substring(sep + keySeparator.length()).trim()));
    }

    /**
     * Removes one pair of braces when the opening brace at the start closes at the very end.
     */
    private static String unwrap(String value) {
        if (value.length() < 2 || value.charAt(0) != '{' || value.charAt(value.length() - 1) != '}') {
            return value;
        }
        int depth = 0;
        for (int i = 0; i < value.length(); i++) {
            char c = value.charAt(i);
            if (c == '{') {
                depth++;
            } else if (c == '}') {
                depth--;
                if (depth == 0 && i < value.length() - 1) {
                    return value;
                }
            }
        }
        return depth == 0 ? value.substring(1, value.length() - 1) : value;
    }

    /**
     * Writes each entry as KEY:VALUE; in the map's order. A null value is written as "null".
     */
    public static String hashTableToString(Map<String, ?> map) {
        return hashTableToString(map, ":", ";");
    }

    public static String hashTableToString(Map<String, ?> map, String keySeparator, String entrySeparator) {
        StringBuilder buf = new StringBuilder();
        for (Map.Entry<String, ?> entry : map.entrySet()) {
            buf.append(entry.getKey()).append(keySeparator).append(entry.getValue()).append(entrySeparator);
        }
        return buf.toString();
    }

    /**
     * Wraps a value in braces when it holds a separator or a brace, so that it reads back
     * unchanged.
     */
    public static String wrapIfNeeded(String value) {
        if (value.indexOf(';') >= 0 || value.indexOf('{') >= 0 || value.indexOf('}') >= 0) {
            return "{" + value + "}";
        }
        return value;
    }
}
