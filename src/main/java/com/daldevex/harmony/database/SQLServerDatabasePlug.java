/*
 * Provides the SQL Server version of IDatabasePlug, whose real work is in configureDatabase. That
 * method builds Hibernate settings for the jTDS driver, a c3p0 pool and Hibernate Search, opens
 * them through DataOperationExecutor, and tests the link by writing a DummyOperation. The result
 * is published as the data-status key in UIContext. The settings objects are kept in fields, so
 * getSettings and getJPAConfigSettings return null until configureDatabase has run. Backup,
 * restore, migration, direct execution and engine control do no work here and return fixed values.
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

public class SQLServerDatabasePlug implements IDatabasePlug {

    public static Logger log = Global.log();
    /**
     * Both fields are set by configureDatabase; fsettings is set first, while dataSet is set only
     * if the code before it does not throw.
     */
    private DatabaseConnectSettings fsettings;
    private DataSettings dataSet;
    /**
     * Stored and returned as given; nothing else in this class reads it.
     */
    private int unitIndex;

    @Override
    public DataTypes getKeyBinder() {
        return DataTypes.SQLServer;
    }

    @Override
    public AbstractSpikeActivityPlug getMigrationPlug(LINT license) {
        // Every call throws; isMigrationNecessary returns false for every version pair.
        throw new UnsupportedOperationException("Not supported yet.");
    }

    @Override
    public boolean isMigrationNecessary(LINT license, String fromVersion, String toVersion) {
        return false;
    }

    @Override
    public AbstractBridgeOperation getDataBridge() {
        // The bridge name matches data.mode and the factory that disconnect closes.
        return new AbstractBridgeOperation("sqlserver");
    }

    @Override
    public DataSettings getJPAConfigSettings() {
        return dataSet;
    }

    @Override
    public void attemptSelfRecoveryAfterCrash() {
    }

    @Override
    public boolean initDatabaseAfterLicense(String rootPassword, String serverName, DatabaseConnectSettings dbConnect) {
        return false;
    }

    public int getUnitIndex() {
        return unitIndex;
    }

    @Override
    public void setUnitIndex(int unitIndex) {
        this.unitIndex = unitIndex;
    }

    @Override
    public boolean directExec(String statement, String rootPassword, String serverName, DatabaseConnectSettings dbConnect) {
        return false;
    }

    @Override
    public boolean backupDB(LINT license, DatabaseConnectSettings settings) {
        return false;
    }

    @Override
    public AbstractSpikeActivityPlug getRestoreBackupPlug(String backupFile) {
        // Returns null, so callers get no restore plug for this database type.
        return null;
    }

    @Override
    public boolean executeDirectly(String sql, DatabaseConnectSettings settings) {
        return false;
    }

    @Override
    public boolean upgradeSchema(DatabaseConnectSettings settings) {
        return false;
    }

    @Override
    public boolean configureDatabase(LINT license, DatabaseConnectSettings settings) {
        this.fsettings = settings;

        try {
            // The password comes from the license's external admin password and not from settings,
            // while the username does come from settings.
            String saPassword = license.getExternalAdminPassword();

            Properties prop = new Properties();
            prop.put("sqlserver.hibernate.connection.username", settings.getUsername());
            prop.put("sqlserver.hibernate.connection.password", saPassword);

            prop.put("sqlserver.hibernate.connection.driver_class", "net.sourceforge.jtds.jdbc.Driver");
            prop.put("sqlserver.hibernate.connection.url", "jdbc:jtds:sqlserver://" + settings.getServerName() + ":1433/" + settings.getDatabaseName());
            prop.put("sqlserver.hibernate.dialect", "org.hibernate.dialect.SQLServerDialect");
            // hbm2ddl update lets Hibernate add missing tables and columns at startup without
            // dropping existing data.
            prop.put("sqlserver.hibernate.hbm2ddl.auto", "update");

            prop.put("jpa.provider", "hibernate");
            
            prop.put("data.mode", "sqlserver");

            this.dataSet = new DataSettings(prop);
            dataSet.putSettingsInfo("hibernate.connection.provider_class", "org.hibernate.connection.C3P0ConnectionProvider");
            dataSet.putSettingsInfo("hibernate.c3p0.acquire_increment", "1");
            // The pool holds 2 to 6 connections and grows one at a time. It drops connections idle
            // for 1800 seconds and tests idle ones every 28300 seconds with select 1.
            dataSet.putSettingsInfo("hibernate.c3p0.min_size", "2");
            dataSet.putSettingsInfo("hibernate.c3p0.max_size", "6");
            dataSet.putSettingsInfo("hibernate.c3p0.timeout", "1800");
            dataSet.putSettingsInfo("hibernate.c3p0.preferredTestQuery", "select 1;");
            dataSet.putSettingsInfo("hibernate.c3p0.max_statements", "50");
            dataSet.putSettingsInfo("hibernate.c3p0.idle_test_period", "28300");
            dataSet.putSettingsInfo("hibernate.c3p0.validate", "true");

            // With manual indexing, entity writes do not by themselves update the search indexes
            // kept under /harmony/indexes.
            dataSet.putSettingsInfo("hibernate.search.indexing_strategy", "manual");
            dataSet.putSettingsInfo("hibernate.search.default.indexBase", "/harmony/indexes");
            dataSet.putSettingsInfo("hibernate.search.default.directory_provider", "org.hibernate.search.store.FSDirectoryProvider");


            DataOperationExecutor exec = new DataOperationExecutor();
            exec.configure(dataSet);
            DummyOperation warnEngine = new DummyOperation();
            // A false write returns false without touching data-status, so an earlier value stays;
            // only an exception sets it to OFFLINE.
            boolean okk = exec.write(warnEngine);
            if(okk){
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
        // Start and stop report success without doing anything; this class does not manage the
        // server.
        return true;
    }

    @Override
    public boolean stopEngine() {
        return true;
    }

    @Override
    public void restartEngine() {
    }

    @Override
    public void disconnect() {
       // Closes the persistence factory registered under sqlserver, the same name used by the
       // bridge and data.mode.
       MultiplePersistenceUnitManager.get().closeFactory("sqlserver");
    }

    @Override
    public DatabaseConnectSettings getSettings() {
        return fsettings;
    }
}
