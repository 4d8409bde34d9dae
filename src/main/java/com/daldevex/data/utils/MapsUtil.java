/*
 * Builds insertion-ordered maps from alternating key and value arguments, in three typings: object
 * values, string pairs, and integer keys with text values.
 */
package com.daldevex.data.utils;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Maps built from alternating keys and values, e.g. {"a", 1, "b", 2}. Entries keep their order.
 */
public class MapsUtil {

    public static Map<String, Object> map(Object... keysAndValues) {
        Map<String, Object> map = new LinkedHashMap<String, Object>();
        // The i + 1 bound drops a trailing key with no value, so {"a", 1, "b"} gives only a=1; a
        // repeated key keeps its first position but takes the later value.
        for (int i = 0; i + 1 < keysAndValues.length; i += 2) {
            map.put(String.valueOf(keysAndValues[i]), keysAndValues[i + 1]);
        }
        return map;
    }

    public static Map<String, String> mapStrings(String... keysAndValues) {
        Map<String, String> map = new LinkedHashMap<String, String>();
        for (int i = 0; i + 1 < keysAndValues.length; i += 2) {
            map.put(keysAndValues[i], keysAndValues[i + 1]);
        }
        return map;
    }

    /** Integer keys and text values, e.g. {0, "S/N", 1, "Category"}. */
    public static Map<Integer, String> mapInts(Object... keysAndValues) {
        Map<Integer, String> map = new LinkedHashMap<Integer, String>();
        for (int i = 0; i + 1 < keysAndValues.length; i += 2) {
            // A key that is not an Integer makes this cast throw ClassCastException.
            map.put((Integer) keysAndValues[i], String.valueOf(keysAndValues[i + 1]));
        }
        return map;
    }
}
