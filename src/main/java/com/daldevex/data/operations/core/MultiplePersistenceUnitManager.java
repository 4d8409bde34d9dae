package com.daldevex.data.operations.core;

import com.daldevex.data.operations.Global;
import com.daldevex.data.operations.settings.DataSettings;

import java.sql.SQLException;
import java.sql.SQLNonTransientConnectionException;
import java.sql.SQLTransientConnectionException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import javax.persistence.EntityManagerFactory;
import javax.persistence.Persistence;

import org.hibernate.exception.JDBCConnectionException;

/**
 * Opens and closes one EntityManagerFactory per persistence unit. A unit is named by the
 * "data.mode" of its DataSettings; "h2_2" and the like, the units of further stores run beside
 * the first, are opened from the "h2" unit of META-INF/persistence.xml with their own
 * properties. The current store, used by operations that name no other unit, is the primary unit
 * last configured ("h2", "mysql", ...), or a further store's while no primary one is.
 */
public final class MultiplePersistenceUnitManager {

    private static final MultiplePersistenceUnitManager SINGLE = new MultiplePersistenceUnitManager();

    private final Map<String, EntityManagerFactory> factories = new HashMap<String, EntityManagerFactory>();
    private final Map<String, DataSettings> settingsByUnit = new HashMap<String, DataSettings>();
    // Units that have completed a transaction since they were opened or last broke.
    private final Set<String> connected = new HashSet<String>();
    private DataSettings current;

    private MultiplePersistenceUnitManager() {
    }

    public static MultiplePersistenceUnitManager get() {
        return SINGLE;
    }

    /**
     * Registers the settings of a unit, and makes them the current store's unless they are a
     * further store's and a primary unit is configured. A unit of the same name that is open
     * with other settings is closed, so the next operation opens it with these.
     */
    public synchronized void configure(DataSettings settings) {
        String unit = settings.getUnitName();
        if (unit == null) {
            throw new IllegalArgumentException("The settings name no persistence unit (" + DataSettings.UNIT_KEY + ")");
        }
        DataSettings previous = settingsByUnit.put(unit, settings);
        if (previous != null && previous != settings) {
            closeFactory(unit);
        }
        boolean primary = unit.equals(templateOf(unit));
        if (current == null || primary || unit.equals(current.getUnitName())) {
            current = settings;
        }
    }

    public synchronized DataSettings getCurrentSettings() {
        return current;
    }

    /**
     * The settings a unit was configured or opened with, or null.
     */
    public synchronized DataSettings getSettings(String unit) {
        return settingsByUnit.get(unit);
    }

    /**
     * Opens the current store's unit.
     */
    public EntityManagerFactory open() {
        DataSettings settings = getCurrentSettings();
        if (settings == null) {
            throw new IllegalStateException("No persistence unit is configured");
        }
        return open(settings);
    }

    /**
     * The factory of the settings' unit, opened with them if it is not open yet.
     */
    public synchronized EntityManagerFactory open(DataSettings settings) {
        String unit = settings.getUnitName();
        EntityManagerFactory factory = factories.get(unit);
        if (factory != null && factory.isOpen()) {
            return factory;
        }
        if (!settingsByUnit.containsKey(unit)) {
            settingsByUnit.put(unit, settings);
        }
        Map<String, Object> properties = settings.getJPAProperties();
        properties.put("hibernate.ejb.entitymanager_factory_name", unit);
        Global.log(this, "Opening persistence unit", unit);
        factory = Persistence.createEntityManagerFactory(templateOf(unit), properties);
        factories.put(unit, factory);
        return factory;
    }

    /**
     * "h2_2" is opened from the "h2" unit.
     */
    private static String templateOf(String unit) {
        return unit.replaceFirst("_\\d+$", "");
    }

    public synchronized void closeFactory(String unit) {
        connected.remove(unit);
        EntityManagerFactory factory = factories.remove(unit);
        if (factory != null && factory.isOpen()) {
            Global.log(this, "Closing persistence unit", unit);
            factory.close();
        }
    }

    public synchronized void cleanAllFactory() {
        for (String unit : new ArrayList<String>(factories.keySet())) {
            closeFactory(unit);
        }
    }

    /**
     * Records that the unit completed a transaction.
     */
    public synchronized void markConnected(String unit) {
        connected.add(unit);
    }

    /**
     * Called when a transaction failed. When the failure is a lost connection on a unit that was
     * working, the unit's listener is told once; it is told again only after the unit has worked
     * again.
     */
    public void connectionFailed(DataSettings settings, Throwable failure) {
        if (!isConnectionFailure(failure)) {
            return;
        }
        String unit = settings.getUnitName();
        BrokenConnectionEventListener listener;
        synchronized (this) {
            if (!connected.remove(unit)) {
                return;
            }
            DataSettings configured = settingsByUnit.get(unit);
            listener = configured != null && configured.getBrokenConnectionEventListener() != null
                    ? configured.getBrokenConnectionEventListener() : settings.getBrokenConnectionEventListener();
        }
        Global.logError(this, "Connection broken on persistence unit", unit);
        if (listener != null) {
            listener.onConnectionBroken(unit);
        }
    }

    private static boolean isConnectionFailure(Throwable failure) {
        for (Throwable t = failure; t != null; t = t.getCause() == t ? null : t.getCause()) {
            if (t instanceof JDBCConnectionException || t instanceof SQLNonTransientConnectionException
                    || t instanceof SQLTransientConnectionException) {
                return true;
            }
            if (t instanceof SQLException) {
                String state = ((SQLException) t).getSQLState();
                // H2 1.4 reports a broken connection as 90067
                if (state != null && (state.startsWith("08") || state.equals("90067"))) {
                    return true;
                }
            }
        }
        return false;
    }
}
