/*
 * Configures a Hibernate/JPA persistence unit on Oracle XE whose properties carry the `oraclexe.`
 * prefix, with a c3p0 pool and Hibernate Search index settings. `configureDatabase` records the
 * settings, builds the `DataSettings` returned by `getJPAConfigSettings`, probes it with a dummy
 * write and sets the `UIContext` `data-status` key. The schema, backup, restore, direct-SQL and
 * init methods return false or null without touching the database, and `getMigrationPlug` throws.
 * `disconnect` closes the `oraclexe` factory.
 */
package com.daldevex.harmony.database;

import com.daldevex.activity.plug.AbstractSpikeActivityPlug;
import com.daldevex.data.operations.DataOperationExecutor;
import com.daldevex.data.operations.Global;
import com.daldevex.data.operations.bridge.AbstractBridgeOperation;
import com.daldevex.data.operations.core.DummyOperation;
import com.daldevex.data.operations.core.MultiplePersistenceUnitManager;
import com.daldevex.data.operations.settings.DataSettings;
import com.daldevex.datasources.DataTypes;
import com.daldevex.datasources.DatabaseConnectSettings;
import com.daldevex.harmony.UIContext;
import com.daldevex.harmony.key.LINT;

import java.util.Properties;

import org.apache.log4j.Logger;

public class OracleDatabasePlug implements IDatabasePlug {

    public static Logger log = Global.log();
    private DataSettings dataSet;
    private int unitIndex;
    private DatabaseConnectSettings fsettings;

    @Override
    public DataTypes getKeyBinder() {
        return DataTypes.OracleXE;
    }

    /**
     * Always throws `UnsupportedOperationException`, so a caller gets an unchecked exception
     * rather than null.
     */
    @Override
    public AbstractSpikeActivityPlug getMigrationPlug(LINT license) {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    @Override
    public boolean isMigrationNecessary(LINT license, String fromVersion, String toVersion) {
        return false;
    }

    @Override
    public AbstractBridgeOperation getDataBridge() {
        return new AbstractBridgeOperation("oraclexe");
    }

    @Override
    public void attemptSelfRecoveryAfterCrash() {
    }

    @Override
    public boolean executeDirectly(String sql, DatabaseConnectSettings settings) {
        return false;
    }

    @Override
    public boolean initDatabaseAfterLicense(String rootPassword, String serverName, DatabaseConnectSettings dbConnect) {
        return false;
    }

    @Override
    public boolean upgradeSchema(DatabaseConnectSettings settings) {
        return false;
    }

    @Override
    public boolean directExec(String statement, String rootPassword, String serverName, DatabaseConnectSettings dbConnect) {
        return false;
    }

    
    public int getUnitIndex() {
        return unitIndex;
    }

    @Override
    public void setUnitIndex(int unitIndex) {
        this.unitIndex = unitIndex;
    }

    /**
     * Returns null, so callers must handle having no restore activity for this database type.
     */
    @Override
    public AbstractSpikeActivityPlug getRestoreBackupPlug(String backupFile) {
        return null;
    }

    @Override
    public boolean backupDB(LINT license, DatabaseConnectSettings settings) {
        return false;
    }

    @Override
    public DataSettings getJPAConfigSettings() {
        return dataSet;
    }

    @Override
    public boolean configureDatabase(LINT license, DatabaseConnectSettings settings) {
        fsettings = settings;
        try {
            fsettings = settings;
            String saPassword = license.getExternalAdminPassword();
            Properties prop = new Properties();
            prop.put("oraclexe.hibernate.connection.username", settings.getUsername());
            prop.put("oraclexe.hibernate.connection.password", saPassword);
            prop.put("oraclexe.hibernate.connection.driver_class", "oracle.jdbc.OracleDriver");
            prop.put("oraclexe.hibernate.connection.url", "jdbc:oracle:thin:" + settings.getUsername() + "/" + saPassword + "@" + settings.getServerName() + ":1521/XE");

            prop.put("oraclexe.hibernate.dialect", "org.hibernate.dialect.Oracle10gDialect");

            // With `update`, Hibernate alters tables to match the entity mappings on startup
            // without dropping existing ones.
            prop.put("oraclexe.hibernate.hbm2ddl.auto", "update");
            prop.put("jpa.provider", "hibernate");
            prop.put("data.mode", "oraclexe");



            dataSet = new DataSettings(prop);

            // The pool holds 2 to 6 connections and caches 50 statements. Idle connections expire
            // after 1800 seconds and are tested every 28300 seconds. The test query uses `from
            // dual` because Oracle requires a `FROM` clause.
            dataSet.putSettingsInfo("hibernate.connection.provider_class", "org.hibernate.connection.C3P0ConnectionProvider");
            dataSet.putSettingsInfo("hibernate.c3p0.acquire_increment", "1");
            dataSet.putSettingsInfo("hibernate.c3p0.min_size", "2");
            dataSet.putSettingsInfo("hibernate.c3p0.max_size", "6");
            dataSet.putSettingsInfo("hibernate.c3p0.timeout", "1800");
            dataSet.putSettingsInfo("hibernate.c3p0.preferredTestQuery", "select 1 from dual");
            dataSet.putSettingsInfo("hibernate.c3p0.max_statements", "50");
            dataSet.putSettingsInfo("hibernate.c3p0.idle_test_period", "28300");
            dataSet.putSettingsInfo("hibernate.c3p0.validate", "true");
            // With manual indexing, Hibernate Search does not update the index when entities
            // change. Indexes are kept as files under `/harmony/indexes`.
            dataSet.putSettingsInfo("hibernate.search.indexing_strategy", "manual");
            dataSet.putSettingsInfo("hibernate.search.default.indexBase", "/harmony/indexes");
            dataSet.putSettingsInfo("hibernate.search.default.directory_provider", "org.hibernate.search.store.FSDirectoryProvider");
            DataOperationExecutor exec = new DataOperationExecutor();
            exec.configure(dataSet);
            DummyOperation warnEngine = new DummyOperation();
            // `data-status` becomes OK only when the probe write succeeds. A false result leaves
            // the previous value in place, while an exception sets it to OFFLINE.
            boolean okk = exec.write(warnEngine);
            if (okk) {
                UIContext.get().putKey("data-status", "OK");
            }

            return okk;
        } catch (Exception exception) {
            UIContext.get().putKey("data-status", "OFFLINE");
            exception.printStackTrace();
            return false;

        }
    }

    @Override
    public boolean startEngine() {
        return true;
    }

    @Override
    public boolean stopEngine() {
        return true;
    }

    @Override
    public void restartEngine() {
    }

    /**
     * Closes the factory registered under `oraclexe`, the same name set as `data.mode`.
     */
    @Override
    public void disconnect() {
        MultiplePersistenceUnitManager.get().closeFactory("oraclexe");
    }

    @Override
    public DatabaseConnectSettings getSettings() {
        return fsettings;
    }
}
