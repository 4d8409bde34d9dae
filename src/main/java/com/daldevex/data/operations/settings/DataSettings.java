package com.daldevex.data.operations.settings;

import com.daldevex.data.operations.core.BrokenConnectionEventListener;

import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

/**
 * JPA settings of one persistence unit, as a database plug builds them. "data.mode" names the
 * unit ("h2", "h2_2", "mysql", ...). Keys prefixed with the unit name and a dot
 * ("h2.hibernate.connection.url") are the unit's own; unprefixed "hibernate." and
 * "javax.persistence." keys apply as they are.
 */
public class DataSettings {

    public static final String UNIT_KEY = "data.mode";

    private final Properties properties = new Properties();
    private BrokenConnectionEventListener brokenConnectionEventListener;

    public DataSettings(Properties properties) {
        this.properties.putAll(properties);
    }

    /**
     * Adds or replaces one setting.
     */
    public void putSettingsInfo(String key, String value) {
        properties.put(key, value);
    }

    /**
     * The persistence unit these settings open, or null when "data.mode" is not set.
     */
    public String getUnitName() {
        return properties.getProperty(UNIT_KEY);
    }

    /**
     * The properties handed to the persistence provider: the unit's own keys without their
     * prefix, and the unprefixed provider keys.
     */
    public Map<String, Object> getJPAProperties() {
        String prefix = getUnitName() + ".";
        Map<String, Object> jpa = new HashMap<String, Object>();
        for (String key : properties.stringPropertyNames()) {
            if (key.startsWith("hibernate.") || key.startsWith("javax.persistence.")) {
                jpa.put(key, properties.getProperty(key));
            }
        }
        // The unit's own keys win over unprefixed ones.
        for (String key : properties.stringPropertyNames()) {
            if (key.startsWith(prefix)) {
                jpa.put(key.substring(prefix.length()), properties.getProperty(key));
            }
        }
        return jpa;
    }

    public BrokenConnectionEventListener getBrokenConnectionEventListener() {
        return brokenConnectionEventListener;
    }

    public void setBrokenConnectionEventListener(BrokenConnectionEventListener brokenConnectionEventListener) {
        this.brokenConnectionEventListener = brokenConnectionEventListener;
    }

    /**
     * Passwords are left out.
     */
    @Override
    public String toString() {
        Properties shown = new Properties();
        for (String key : properties.stringPropertyNames()) {
            if (!key.endsWith("password")) {
                shown.put(key, properties.getProperty(key));
            }
        }
        return "DataSettings" + shown;
    }
}
