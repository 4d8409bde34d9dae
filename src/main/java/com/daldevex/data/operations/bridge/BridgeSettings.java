package com.daldevex.data.operations.bridge;

import com.daldevex.data.operations.settings.DataSettings;

import java.util.HashMap;
import java.util.Map;

/**
 * Points operations at the persistence unit of a given store's settings instead of the current
 * store's, and carries named values for the code it is handed to. Null settings mean the current
 * store.
 */
public class BridgeSettings {

    private final DataSettings dataSettings;
    private final Map<String, Object> additionalInfo = new HashMap<String, Object>();

    public BridgeSettings(DataSettings dataSettings) {
        this.dataSettings = dataSettings;
    }

    public DataSettings getDataSettings() {
        return dataSettings;
    }

    public void putAdditionalInfo(String key, Object value) {
        additionalInfo.put(key, value);
    }

    public Object getAdditionalInfo(String key) {
        return additionalInfo.get(key);
    }
}
