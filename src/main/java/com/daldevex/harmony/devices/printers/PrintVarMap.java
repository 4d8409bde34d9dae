/*
 * String-to-string HashMap in which both put and putWithBraces store the key and value unchanged
 * through HashMap.put, so the two behave the same.
 */
package com.daldevex.harmony.devices.printers;

import java.util.HashMap;

public final class PrintVarMap extends HashMap<String,String>{

    public PrintVarMap(int initialCapacity) {
        super(initialCapacity);
    }

    public PrintVarMap() {
    }

    @Override
    public String put(String key, String value) {
        return super.put(key, value);
    }
    
    public String putWithBraces(String key, String value) {
        return super.put(key, value);
    }
}
