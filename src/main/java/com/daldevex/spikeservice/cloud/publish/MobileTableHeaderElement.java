package com.daldevex.spikeservice.cloud.publish;

import java.util.ArrayList;
import java.util.List;

/**
 * The header of a table in madex text, a title per column key. Its keys decide the columns and
 * their order: numerically when every key is a number, else as written.
 */
public class MobileTableHeaderElement extends MobileTableRowElement {

    public MobileTableHeaderElement(String madexHeader) {
        super(madexHeader);
    }

    List<String> columnKeys() {
        List<String> keys = new ArrayList<String>(getCells().keySet());
        for (String key : keys) {
            if (!key.matches("\\d+")) {
                return keys;
            }
        }
        keys.sort((a, b) -> Long.compare(Long.parseLong(a), Long.parseLong(b)));
        return keys;
    }
}
