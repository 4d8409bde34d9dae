package com.daldevex.harmony.database;

import com.daldevex.activity.plug.AbstractSpikeActivityPlug;
import com.daldevex.data.operations.bridge.AbstractBridgeOperation;
import com.daldevex.data.operations.settings.DataSettings;
import com.daldevex.datasources.DataTypes;
import com.daldevex.datasources.DatabaseConnectSettings;
import com.daldevex.harmony.key.LINT;

/**
 * A database back end: it starts and stops its engine, builds the JPA settings of its persistence
 * unit and opens the unit, backs the database up and upgrades its schema. DatabaseFactory hands
 * out one plug per DataTypes.
 */
public interface IDatabasePlug {

    DataTypes getKeyBinder();

    /**
     * Builds the unit's JPA settings from the connection settings and opens the unit.
     *
     * @return true when the unit opened and answered
     */
    boolean configureDatabase(LINT license, DatabaseConnectSettings settings);

    /**
     * The settings built by the last configureDatabase, or null before it.
     */
    DataSettings getJPAConfigSettings();

    DatabaseConnectSettings getSettings();

    /**
     * Position of the store in the list of stores run together; 0 for the first one. It decides
     * the name of the persistence unit.
     */
    void setUnitIndex(int unitIndex);

    AbstractBridgeOperation getDataBridge();

    boolean initDatabaseAfterLicense(String rootPassword, String serverName, DatabaseConnectSettings settings);

    boolean directExec(String statement, String rootPassword, String serverName, DatabaseConnectSettings settings);

    boolean executeDirectly(String sql, DatabaseConnectSettings settings);

    boolean upgradeSchema(DatabaseConnectSettings settings);

    boolean backupDB(LINT license, DatabaseConnectSettings settings);

    AbstractSpikeActivityPlug getRestoreBackupPlug(String backupFile);

    boolean isMigrationNecessary(LINT license, String fromVersion, String toVersion);

    AbstractSpikeActivityPlug getMigrationPlug(LINT license);

    void attemptSelfRecoveryAfterCrash();

    boolean startEngine();

    boolean stopEngine();

    void restartEngine();

    /**
     * Closes the plug's persistence unit.
     */
    void disconnect();
}
