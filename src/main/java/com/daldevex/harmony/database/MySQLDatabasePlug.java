/*
 * Connects the program to a MySQL server in two ways: as separate `mysql` and `mysqladmin` client
 * processes, and as a Hibernate/JPA persistence unit whose properties carry the `mysql.` prefix.
 * `initDatabaseAfterLicense` runs as the MySQL root account. It creates the database, grants
 * rights to the `harmony` account and sets root's password with `mysqladmin`. `configureDatabase`
 * checks the credentials over JDBC, builds the `DataSettings` that `getJPAConfigSettings` returns,
 * and probes the unit with a dummy write. `upgradeSchema` and `executeDirectly` run SQL as
 * `harmony`. The fields `dataSet` and `fsettings` are filled only by `configureDatabase`, so their
 * getters return null until it has run.
 */
package com.daldevex.harmony.database;

import com.daldevex.activity.plug.AbstractSpikeActivityPlug;
import com.daldevex.data.operations.DataOperationExecutor;
import com.daldevex.data.operations.Global;
import com.daldevex.data.operations.bridge.AbstractBridgeOperation;
import com.daldevex.data.operations.core.BrokenConnectionEventListener;
import com.daldevex.data.operations.core.DummyOperation;
import com.daldevex.data.operations.core.MultiplePersistenceUnitManager;
import com.daldevex.data.operations.data.AbstractReadListOperation;
import com.daldevex.data.operations.data.DefaultListDataOperation;
import com.daldevex.data.operations.settings.DataSettings;
import com.daldevex.datasources.DataTypes;
import com.daldevex.datasources.DatabaseConnectSettings;
import com.daldevex.harmony.UIContext;
import com.daldevex.harmony.key.LINT;
import com.daldevex.salespoint.entities.SalesPack;
import com.daldevex.salespoint.entities.ShopInfo;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

import org.apache.commons.io.IOUtils;

public class MySQLDatabasePlug implements IDatabasePlug,
        BrokenConnectionEventListener {

    /**
     * Built by `configureDatabase` and replaced on each successful pass through it; stays null if
     * configuration never gets past the JDBC check.
     */
    private DataSettings dataSet;
    /**
     * Only stored and returned in this class; nothing here reads it for any other purpose.
     */
    private int unitIndex;
    /**
     * Assigned at the very start of `configureDatabase`, before any check, so `getSettings`
     * returns the last settings tried even when configuration failed.
     */
    private DatabaseConnectSettings fsettings;

    @Override
    public DataSettings getJPAConfigSettings() {
        return dataSet;
    }

    /**
     * Runs its statements in order, each in a new root `mysql` process, then the `mysqladmin` call
     * and a final `flush privileges`. A failed step is logged and the later steps still run. The
     * same `harmony` password is granted for `localhost`, for any host (`'%'`) and for
     * `serverName`. The `mysqladmin` step sets root's password to that same value.
     */
    @Override
    public boolean initDatabaseAfterLicense(String rootPassword, String serverName, DatabaseConnectSettings dbConnect) {

        String pass = dbConnect.getPassword();

        // The name is upper-cased and wrapped in backticks, so a database name `shop` becomes ``
        // CREATE DATABASE IF NOT EXISTS `SHOP`; ``. The `IF NOT EXISTS` lets the call succeed on a
        // rerun.
        boolean ok1 = doMySQLExecCommand("CREATE DATABASE IF NOT EXISTS `" + dbConnect.getDatabaseName().toUpperCase() + "`;",
                rootPassword, serverName, dbConnect);
        Global.logError(this, "Command 1: " + (ok1 ? "OK" : "ERROR"));

        // The password is escaped by `quoteSqlLiteral` before it goes between the single quotes of
        // the `identified by` clause.
        boolean ok2 = doMySQLExecCommand("GRANT ALL ON *.* TO harmony@localhost identified by '" + quoteSqlLiteral(pass) + "' with GRANT OPTION;",
                rootPassword, serverName, dbConnect);
        Global.logError(this, "Command 2: " + (ok2 ? "OK" : "ERROR"));


        boolean ok3 = doMySQLExecCommand("GRANT ALL ON *.* TO harmony@'%' identified by '" + quoteSqlLiteral(pass) + "' with GRANT OPTION;",
                rootPassword, serverName, dbConnect);
        Global.logError(this, "Command 3: " + (ok3 ? "OK" : "ERROR"));


        boolean ok4 = doMySQLExecCommand("GRANT ALL ON *.* TO harmony@'"+quoteSqlLiteral(serverName)+"' identified by '" + quoteSqlLiteral(pass) + "' with GRANT OPTION;",
                rootPassword, serverName, dbConnect);
        Global.logError(this, "Command 3: " + (ok4 ? "OK" : "ERROR"));


        // Removes every account row with an empty user name, so logins that match no named user
        // cannot fall back to an anonymous account.
        boolean ok6 = doMySQLExecCommand("DELETE FROM mysql.user WHERE User='';",
                rootPassword, serverName, dbConnect);
        Global.logError(this, "Anonymous Dropped: " + (ok6 ? "OK" : "ERROR"));


        boolean ok5 = doMySQLAdminExecCommand(pass,
                rootPassword, serverName, dbConnect);
        Global.logError(this, "Command 4: " + (ok5 ? "OK" : "ERROR"));
        doMySQLExecCommand("flush privileges;",
                rootPassword, serverName, dbConnect);

        // Only the create, the `localhost` and `'%'` grants and the `mysqladmin` call decide the
        // result. The `serverName` grant, the anonymous-user delete and the flush are logged or
        // run, but do not change it.
        return ok1 && ok2 && ok3 && ok5;
    }

    /**
     * Doubles each backslash and each single quote. For example `O'Br\x` becomes `O''Br\\x`. A
     * null value throws `NullPointerException` from `replace`.
     */
    private static String quoteSqlLiteral(String value) {
        return value.replace("\\", "\\\\").replace("'", "''");
    }

    /**
     * Builds the argument list `mysql -u root [-p<pwd>] -e <stat>` with no `-h`, so the client
     * uses its default host. The result is true only for exit code 0. Any exception is logged and
     * turned into false, including a null `rootPassword`, a missing `mysql` binary or an
     * interrupted wait.
     */
    private boolean doMySQLExecCommand(String stat, String rootPassword, String serverName, DatabaseConnectSettings dbConnect) {
        try {
            List<String> command = new ArrayList<String>();
            command.add("mysql");
            command.add("-u");
            command.add("root");
            // The password must be glued to `-p` as a single argument; with an empty root password
            // the flag is left out entirely.
            if (rootPassword.isEmpty() == false) {
                command.add("-p" + rootPassword);
            }
            command.add("-e");
            command.add(stat);

            ProcessBuilder builder = new ProcessBuilder(command);
            Process process = builder.start();
            // Blocks until the client process exits, so steps never overlap and each result is
            // known before the next command starts.
            int exitCode = process.waitFor();
            if (exitCode == 0) {
                return true;
            } else {
                return false;
            }
        } catch (Exception e) {
            Global.log(this, e);
            return false;
        }

    }

    /**
     * Runs `mysqladmin -u root [-p<old>] password <new>`, which changes the password of the
     * account it logs in as (root) to `nPassword`. It handles exit code and exceptions the same
     * way as the `mysql` variant.
     */
    private boolean doMySQLAdminExecCommand(String nPassword, String rootPassword, String serverName, DatabaseConnectSettings dbConnect) {
        try {
            List<String> command = new ArrayList<String>();
            command.add("mysqladmin");
            command.add("-u");
            command.add("root");
            if (rootPassword.isEmpty() == false) {
                command.add("-p" + rootPassword);
            }
            command.add("password");
            command.add(nPassword);

            ProcessBuilder builder = new ProcessBuilder(command);
            Process process = builder.start();
            int exitCode = process.waitFor();
            if (exitCode == 0) {
                return true;
            } else {
                return false;
            }
        } catch (Exception e) {
            Global.log(this, e);
            return false;
        }

    }

    
    public int getUnitIndex() {
        return unitIndex;
    }

    @Override
    public void setUnitIndex(int unitIndex) {
        this.unitIndex = unitIndex;
    }

    /**
     * Works only for accounts that are not plus-one, and only when `~/.harmony/.myupdates` exists.
     * Each line of that file is run in its own `mysql` call, prefixed with a `USE` of the
     * upper-cased database. For example, a line `ALTER TABLE t ADD c INT;` on database `shop` runs
     * as `USE SHOP;ALTER TABLE t ADD c INT;`. A failed line does not stop the rest.
     */
    @Override
    public boolean upgradeSchema(DatabaseConnectSettings settings) {
        boolean upgraded = false;
        if (UIContext.get().isPlusOneAccount() == false) {
            // Builds `<user.home>/.harmony/.myupdates` with the platform file separator. If the
            // file is missing, the method returns false.
            File storeouts = new File(System.getProperty("user.home") + System.getProperty("file.separator") + ".harmony" + System.getProperty("file.separator") + ".myupdates");
            if (storeouts.exists()) {
                try (FileInputStream in = new FileInputStream(storeouts)) {
                    List<String> commandScripts = IOUtils.readLines(in);
                    System.out.println(commandScripts);
                    int executed = 0;
                    for (String commandScript : commandScripts) {
                        boolean done = executeDirectly("USE " + settings.getDatabaseName().toUpperCase() + ";" + commandScript, settings);
                        if (done) {
                            executed++;
                        } else {
                            System.out.println("Unable to execute");
                        }
                    }

                    // True only when every line ran. An empty file gives `0 == 0`, so it counts as
                    // a successful upgrade. A read error skips this check and leaves the result
                    // false.
                    if (executed == commandScripts.size()) {
                        upgraded = true;
                        System.out.println("All remote schema update scripts executed successfully");
                    } else {
                        System.out.println("Unable to complete remote scheme upgrades...." + executed + " of " + commandScripts.size());
                    }

                } catch (IOException ex) {
                    Global.log(this, ex);
                }

            }
        } else {
            System.out.println("Plusone cannot update schema");
        }
        return upgraded;
    }

    @Override
    public boolean directExec(String statement, String rootPassword, String serverName, DatabaseConnectSettings dbConnect) {
        return false;
    }

    @Override
    public boolean isMigrationNecessary(LINT license, String fromVersion, String toVersion) {
        return false;
    }

    @Override
    public boolean backupDB(LINT license, DatabaseConnectSettings settings) {
        return false;
    }

    @Override
    public AbstractSpikeActivityPlug getMigrationPlug(LINT license) {
        return null;
    }

    /**
     * Runs the SQL as `harmony` against the server named in the settings, through the
     * settings-based `doMySQLExecCommand` overload.
     */
    @Override
    public boolean executeDirectly(String sql, DatabaseConnectSettings settings) {
        return doMySQLExecCommand(settings, sql);

    }

    /**
     * Runs `mysql -h <server> -u harmony -p<password> -e <stat>` and returns true only on exit
     * code 0. Unlike the root overload, the `-p` argument is always present and the host is taken
     * from the settings. Exceptions are logged and give false.
     */
    private boolean doMySQLExecCommand(DatabaseConnectSettings settings, String stat) {
        try {
            String rootPassCms = "";
            rootPassCms = rootPassCms = "-p" + settings.getPassword();


            // the password is masked in the logged command
            Global.log(this, "Command: " + "mysql -h " + settings.getServerName() + " -u harmony -p**** -e \""
                    + stat + "\"");
            System.out.println("Executing...." + stat);
            ProcessBuilder builder = new ProcessBuilder(
                    "mysql", "-h", settings.getServerName(), "-u", "harmony", rootPassCms, "-e", stat);
            Process process = builder.start();
            int exitCode = process.waitFor();
            if (exitCode == 0) {
                return true;

            } else {
                return false;
            }
        } catch (Exception e) {
            Global.log(this, e);
            return false;
        }



    }

    /**
     * Wraps the given path in a `MySQLDatabaseRestorePlug`; the file is not checked for existence
     * here.
     */
    @Override
    public AbstractSpikeActivityPlug getRestoreBackupPlug(String backupFile) {
        return new MySQLDatabaseRestorePlug(new File(backupFile));
    }

    /**
     * Manual entry point: loads license and connection settings from `UIContext`, configures this
     * plug, then reads every `SalesPack` through a list operation and prints the result.
     */
    public static void main(String[] args) {
        LINT info = UIContext.get().getLicense();
        MySQLDatabasePlug plug = new MySQLDatabasePlug();
        DatabaseConnectSettings settings = UIContext.get().getDatabaseSettings(plug);

        plug.configureDatabase(info, settings);

        ShopInfo shopInfo = new ShopInfo();
        shopInfo.setSalesCurrency(UIContext.get().getSalesCurrency());

        AbstractReadListOperation<SalesPack> ops = new DefaultListDataOperation(SalesPack.class);
        System.out.println(ops.operate());


    }

    @Override
    public DataTypes getKeyBinder() {
        return DataTypes.MySQL;
    }

    @Override
    public void attemptSelfRecoveryAfterCrash() {
    }

    /**
     * Picks the JDBC URL, checks that a plain JDBC connection opens, then builds `dataSet` with
     * Hibernate and c3p0 properties and probes it through a `DataOperationExecutor`. Returns false
     * when the login is refused or on any other exception. Otherwise it returns what the
     * executor's write reports.
     */
    @Override
    public boolean configureDatabase(LINT license, DatabaseConnectSettings settings) {
        fsettings = settings;
        try {
            String saPassword = settings.getPassword();
            Properties prop = new Properties();
            prop.put("mysql.hibernate.connection.username", settings.getUsername());
            prop.put("mysql.hibernate.connection.password", saPassword);
            prop.put("mysql.hibernate.connection.driver_class", "com.mysql.jdbc.Driver");
            String pathdb = "";
            if (UIContext.get().isPlusOneAccount()) {
                pathdb = "jdbc:mysql://" + settings.getServerName() + ":3306/" + settings.getDatabaseName().toUpperCase();
                prop.put("mysql.hibernate.connection.url", pathdb);
            } else {
                pathdb = "jdbc:mysql://localhost:3306/" + settings.getDatabaseName().toUpperCase();
                prop.put("mysql.hibernate.connection.url", pathdb);
            }

            final String url = pathdb;
            final String username = settings.getUsername();
            final String password = saPassword;



            System.out.println("Path DB: " + url);
            // If the driver class is not on the classpath, this throws `ClassNotFoundException`,
            // which the outer catch turns into OFFLINE and false.
            Class.forName("com.mysql.jdbc.Driver");
            // check that the server accepts the credentials before configuring the persistence unit
            try (Connection connection = DriverManager.getConnection(url, username, password)) {
                System.out.println("Database connection successful!");
            } catch (SQLException e) {
                e.printStackTrace();
                return false;
            }

            prop.put("mysql.hibernate.dialect", "org.hibernate.dialect.MySQL5Dialect");

            // With `update`, Hibernate alters tables to match the entity mappings when the unit
            // starts, without dropping existing tables.
            prop.put("mysql.hibernate.hbm2ddl.auto", "update");

            prop.put("jpa.provider", "hibernate");
            prop.put("data.mode", "mysql");





            dataSet = new DataSettings(prop);
            // Logs a copy of the properties with the password entry removed; `prop` itself keeps
            // the password for `DataSettings`.
            Properties loggedProp = new Properties();
            loggedProp.putAll(prop);
            loggedProp.remove("mysql.hibernate.connection.password");
            Global.log(this, loggedProp);

            // The c3p0 pool holds 5 to 25 connections and grows by one at a time. A timeout of 0
            // means idle connections never expire, and idle ones are tested with `select 1;` every
            // 100 seconds.
            dataSet.putSettingsInfo("hibernate.cache.region.factory_class","org.hibernate.cache.ehcache.EhCacheRegionFactory");
            dataSet.putSettingsInfo("hibernate.cache.use_second_level_cache","true");
            dataSet.putSettingsInfo("hibernate.connection.provider_class","org.hibernate.connection.C3P0ConnectionProvider");
            dataSet.putSettingsInfo("hibernate.c3p0.acquire_increment", "1");
            dataSet.putSettingsInfo("hibernate.c3p0.min_size", "5");
            dataSet.putSettingsInfo("hibernate.c3p0.max_size", "25");
            dataSet.putSettingsInfo("hibernate.c3p0.timeout", "0");
            dataSet.putSettingsInfo("hibernate.c3p0.preferredTestQuery", "select 1;");
            dataSet.putSettingsInfo("hibernate.c3p0.max_statements", "0");
            dataSet.putSettingsInfo("hibernate.c3p0.idle_test_period", "100");
            dataSet.putSettingsInfo("hibernate.c3p0.validate", "true");

            // `dataSet` must be fully populated before `configure`, because the `DummyOperation`
            // write is what exercises the new unit. Its boolean becomes the method's result.
            DataOperationExecutor exec = new DataOperationExecutor();
            exec.configure(dataSet);
            DummyOperation warnEngine = new DummyOperation();
            return exec.write(warnEngine);
        } catch (Exception ex) {
            // Any other failure, such as a missing driver or a failing executor, marks
            // `data-status` OFFLINE in `UIContext`.
            UIContext.get().putKey("data-status", "OFFLINE");
            ex.printStackTrace();
            Global.logError(this, ex);
            return false;
        }

    }

    /**
     * Returns a new bridge each call, keyed by the same `mysql` name used for the persistence
     * unit.
     */
    @Override
    public AbstractBridgeOperation getDataBridge() {
        return new AbstractBridgeOperation("mysql");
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
     * Closes the factory registered as `mysql`, matching the `data.mode` value set in
     * `configureDatabase`.
     */
    @Override
    public void disconnect() {
        MultiplePersistenceUnitManager.get().closeFactory("mysql");

    }

    /**
     * Listener callback for a broken connection. It fetches fresh license and settings from
     * `UIContext`, asks `DatabaseFactory` for the plug that matches the configured database type
     * (which need not be MySQL), and reconfigures that plug. The `configureDatabase` result is
     * discarded.
     */
    public void onConnectionBroken(String unitName) {
        stopEngine();
        System.out.println("Trying To Reconnect To Data STore...");
        LINT info = UIContext.get().getLicense();
        DatabaseConnectSettings settings = UIContext.get().getDatabaseSettings(this);
        IDatabasePlug databasePlug = DatabaseFactory.getDB(settings.getDbType());
        databasePlug.stopEngine();

        databasePlug.configureDatabase(info, settings);


    }

    /**
     * Returns the settings most recently passed to `configureDatabase`, or null before the first
     * call.
     */
    @Override
    public DatabaseConnectSettings getSettings() {
        return fsettings;
    }
}
