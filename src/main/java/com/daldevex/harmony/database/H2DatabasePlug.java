/*
 * Connects the application to an embedded H2 database kept under ~/.harmony/storage, and handles
 * its schema upgrade scripts, backups, crash detection and the move of an older shared store into
 * a per-license database. configureDatabase is the main entry: when unitIndex is zero or less it
 * restarts the TCP server, then it probes the store with testConnection, builds the Hibernate
 * properties and writes a dummy operation through a freshly configured executor. The started flag
 * and the static h2Server are shared by startEngine and stopEngine, and stopEngine also clears
 * every persistence factory. When a connection breaks, onConnectionBroken stops the engine and
 * reconfigures the plug that DatabaseFactory returns for H2. MigrateH2ToLaterVersionPlug runs as
 * an activity that dumps the old store to SQL, renames its schema prefixes and replays the script
 * into the new database.
 */
package com.daldevex.harmony.database;

import com.daldevex.activity.plug.AbstractSpikeActivityPlug;
import com.daldevex.activity.plug.SpikeActivityPlugExecutorModel;
import com.daldevex.data.operations.DataOperationExecutor;
import com.daldevex.data.operations.Global;
import com.daldevex.data.operations.bridge.AbstractBridgeOperation;
import com.daldevex.data.operations.core.BrokenConnectionEventListener;
import com.daldevex.data.operations.core.DummyOperation;
import com.daldevex.data.operations.core.MultiplePersistenceUnitManager;
import com.daldevex.data.operations.data.AbstractReadListOperation;
import com.daldevex.data.operations.settings.DataSettings;
import com.daldevex.data.utils.CommonDataUtils;
import com.daldevex.data.utils.CommonDateUtils;
import com.daldevex.data.utils.CommonFileUtils;
import com.daldevex.data.utils.hex.ObjectHexUtils;
import com.daldevex.datasources.DataTypes;
import com.daldevex.datasources.DatabaseConnectSettings;
import com.daldevex.harmony.RestartApp;
import com.daldevex.harmony.UIContext;
import com.daldevex.harmony.actions.dialogs.NiceDialogInteractionManager;
import com.daldevex.harmony.key.LINT;
import com.daldevex.harmony.resources.images.ImageResources;
import com.daldevex.path.Path;
import com.daldevex.salespoint.audit.AuditBean;
import com.daldevex.salespoint.audit.AuditTypes;
import com.daldevex.salespoint.entities.ShopInfo;

import ha.lang.L;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.io.StringReader;
import java.nio.charset.Charset;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Properties;

import javax.persistence.EntityManager;
import javax.swing.ImageIcon;

import org.apache.commons.io.FileUtils;
import org.apache.commons.io.IOUtils;
import org.apache.log4j.Logger;
import org.h2.tools.Recover;
import org.h2.tools.RunScript;
import org.h2.tools.Script;
import org.h2.tools.Server;

/**
 * Serves both as the H2 database plug and as the broken-connection listener; configureDatabase
 * registers this instance with its data settings for that role.
 */
public class H2DatabasePlug implements IDatabasePlug, BrokenConnectionEventListener {

    public static Logger log = Global.log();
    public static final String tcptype1 = "jdbc:h2:~/.harmony/storage/";
    private static final String localtype2 = "jdbc:h2:~/.harmony/storage/";
    /**
     * Settings of the last configureDatabase call that got past the null check; getSettings
     * returns them.
     */
    private DatabaseConnectSettings fsettings;
    /**
     * Built in configureDatabase from the Hibernate properties; it stays null until a
     * configuration gets past the health check.
     */
    private DataSettings dataSet;
    /**
     * Internal admin password taken from the license; the Hibernate connection uses it instead of
     * the password in the settings.
     */
    private String saPassword;
    /**
     * Zero or less selects the primary "h2" persistence unit and lets configureDatabase restart
     * the server; a positive value keys every property as "h2_<index>", e.g. 2 gives
     * "h2_2.hibernate.connection.url", and leaves the running server alone.
     */
    private int unitIndex;
    /**
     * Static, so it is shared by all instances: stopEngine on any plug stops the server that
     * another plug started.
     */
    public static Server h2Server;
    /**
     * Set by startEngine once the TCP server is up, so later calls return at once instead of
     * creating a second server.
     */
    private boolean started;

    @Override
    public boolean initDatabaseAfterLicense(String defaultPassword, String dburl, DatabaseConnectSettings settings) {
        return false;
    }

    public boolean directExec(String sql, String dburl, String dbname, DatabaseConnectSettings settings) {
        return false;
    }

    /**
     * Runs the line-per-command file ~/.harmony/.h2updates once for each distinct content: the
     * SHA-256 of the line list is compared with the value stored in the registry under
     * SHSCHEMA_<database name>, so an unchanged file is skipped and an edited file runs again in
     * full. A missing file leaves the registry untouched and returns false.
     */
    @Override
    public boolean upgradeSchema(DatabaseConnectSettings settings) {
        System.out.println(">>>>> Upgrading schema system..............." + UIContext.get().getVersionCompareValue());

        File storeouts = new File(System.getProperty("user.home") + System.getProperty("file.separator") + ".harmony" + System.getProperty("file.separator") + ".h2updates");

        System.out.println(storeouts);
        boolean upgraded = false;
        if (storeouts.exists()) {
            try (FileInputStream in = new FileInputStream(storeouts)) {
                // Each line is executed as a separate script through executeDirectly, in file
                // order.
                List<String> commandScripts = IOUtils.readLines(in);
                String hash = ObjectHexUtils.stringHashSHA256(commandScripts.toString());
                // Prefixing an empty string turns a missing registry entry into the text "null",
                // which no hex hash equals, so the first run always executes the file.
                String oldhas = "" + UIContext.get().getRegistryData("SHSCHEMA_" + settings.getDatabaseName());
                System.out.println("SCHEMA HASH: " + hash);
                System.out.println("SCHEMA HASH: " + oldhas);
                if (hash.equals(oldhas)) {
                    System.out.println("Already Executed Schema Update....");
                } else {
                    int executed = 0;
                    for (String commandScript : commandScripts) {
                        // The #DB# placeholder lets one file serve any store, e.g. "DROP TABLE
                        // #DB#.X" on database shop becomes "DROP TABLE shop.X".
                        String script = commandScript.replaceAll("#DB#", settings.getDatabaseName());
                        System.out.println("Executing..." + script);
                        boolean done = executeDirectly(script, settings);
                        if (done) {
                            System.out.println("Executed ok: " + commandScript);
                            executed++;
                        } else {
                            System.out.println("Unable to execute: " + commandScript);
                        }
                    }
                    // The hash is stored even when some scripts failed, so the failed lines are
                    // not tried again until the file's content changes.
                    UIContext.get().putRegistryData("SHSCHEMA_" + settings.getDatabaseName(), hash);
                    if (executed == commandScripts.size()) {
                        upgraded = true;
                        System.out.println("All remote schema update scripts executed successfully");
                    } else {
                        System.out.println("Unable to complete remote scheme upgrades...." + executed + " of " + commandScripts.size());
                    }
                }
            } catch (Exception e) {
                // A read, hash or registry failure is printed and leaves upgraded false.
                e.printStackTrace();

            }
        }
        // True only when every script of the file ran on this call.
        return upgraded;
    }

    public DataTypes getKeyBinder() {
        return DataTypes.H2;
    }

    public DataSettings getJPAConfigSettings() {
        return dataSet;
    }

    public void attemptSelfRecoveryAfterCrash() {

    }

    /**
     * Starts the TCP server if needed, opens an embedded connection whose INIT clause creates the
     * schema named after the upper-cased database name and makes it current, then feeds the SQL
     * text to H2's RunScript. Any failure is logged and reported as false.
     */
    @Override
    public boolean executeDirectly(String sql, DatabaseConnectSettings settings) {
        try {
            Class.forName("org.h2.Driver");
            System.out.println("Checking DB status...");
            startEngine();
            // FILE_LOCK=NO turns off H2's file locking for this connection; the escaped semicolon
            // keeps both INIT statements inside the one INIT setting of the URL.
            Connection heMemCon = DriverManager.getConnection("jdbc:h2:~/.harmony/storage/" + settings.getDatabaseName() + ";DB_CLOSE_ON_EXIT=TRUE;FILE_LOCK=NO;INIT=CREATE SCHEMA IF NOT EXISTS " + settings.getDatabaseName().toUpperCase() + "\\;SET SCHEMA " + settings.getDatabaseName().toUpperCase() + ";", settings.getUsername(), settings.getPassword());
            StringReader reade = new StringReader(sql);
            RunScript.execute(heMemCon, reade);
            System.out.println("Checking DB status...OK");
            return true;
        } catch (Exception ex) {
            Global.logError(this, ex);
            return false;
        }
    }

    /**
     * Runs the startup sequence on its own: backup, health probe, configuration, then one JPQL
     * read of SalesPack rows whose type equals the SOLD audit name, printing the list before
     * stopping the engine.
     */
    public static void main(String args[]) {
        LINT info = UIContext.get().getLicense();
        H2DatabasePlug h2 = new H2DatabasePlug();
        DatabaseConnectSettings settings = UIContext.get().getDatabaseSettings(h2);
        h2.backupDB(info, settings);
        boolean ok2 = h2.testConnection(settings);
        // Prints the health result, where true means the probe connection opened.
        System.out.println("Error: " + ok2);
        if (ok2) {
            h2.configureDatabase(info, settings);
            ShopInfo sinfo = new ShopInfo();
            sinfo.setSalesCurrency(UIContext.get().getSalesCurrency());
            AbstractReadListOperation<AuditBean> ops = new AbstractReadListOperation<AuditBean>() {
                @Override
                public List<AuditBean> performBusiness(EntityManager em) throws Exception {
                        Date dd = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS").parse("2011-06-04 02:29:19.471");
                        Global.log(this, dd);
                        return getQuery(em, "SELECT s FROM SalesPack s WHERE s.type=:type ").setParameter("type", AuditTypes.SOLD.getAuditName()).getResultList();
                }
            };

            System.out.println(ops.operate());
        }
        h2.stopEngine();
    }

    /**
     * Probes the store by opening and closing one connection; IFEXISTS=FALSE lets H2 create a
     * missing file, so false comes only from a failure to open, such as a damaged file or rejected
     * credentials.
     */
    private boolean testConnection(DatabaseConnectSettings settings) {
        boolean healthy;
        Connection heMemCon=null;
        try {
            Class.forName("org.h2.Driver");
             heMemCon = DriverManager.getConnection("jdbc:h2:~/.harmony/storage/" + settings.getDatabaseName() + ";IFEXISTS=FALSE;DB_CLOSE_ON_EXIT=TRUE;FILE_LOCK=NO;INIT=CREATE SCHEMA IF NOT EXISTS " + settings.getDatabaseName().toUpperCase() + "\\;SET SCHEMA " + settings.getDatabaseName().toUpperCase() + ";", settings.getUsername(), settings.getPassword());
            if(!heMemCon.isClosed()) {
                heMemCon.close();
            }
            System.out.println("Database test is fine.....?????????????");
            healthy = true;
        } catch (Exception ex) {
            Global.log(this,ex,"Database corruption");
            healthy = false;
            try {
                if(heMemCon!=null) {
                    if(!heMemCon.isClosed()) {
                        heMemCon.close();
                    }
                }
            } catch (SQLException e) {
                //ignore
            }
            // On failure the server and all persistence factories are shut down before false is
            // returned.
            stopEngine();
        }finally{
            // The isClosed check makes this second close harmless when the try block already
            // closed the connection.
            try {
                if(heMemCon!=null) {
                    if(!heMemCon.isClosed()) {
                        heMemCon.close();
                    }
                }
            } catch (SQLException e) {
                //ignore
            }
        }

        return healthy;
    }

    /**
     * Writes at most one backup for each name that CommonDateUtils.getHHDDMMyyyy returns: if the
     * .hbk archive for that name exists it returns true at once; otherwise it dumps the database
     * as SQL with H2's Script tool into the backup folder and zips the storage files into the
     * archive.
     */
    public boolean backupDB(LINT license, DatabaseConnectSettings settings) {
        try {
            File zipOut = null;
            String backupName = CommonDateUtils.getHHDDMMyyyy();
            // Names join license code, time stamp and "_DB_H2", e.g. code ABC gives
            // ABC_<stamp>_DB_H2.hbk for the archive and ABC_<stamp>_DB_H2.sql for the dump.
            String backupFullFileName = license.getLicenseCode() + "_" + backupName + "_DB_H2" + ".hbk";
            File backupFolder = new File(System.getProperty("user.home") + System.getProperty("file.separator") + ".harmony" + System.getProperty("file.separator") + "backup" + System.getProperty("file.separator"));
            backupFolder.mkdirs();
            String backupNonZipName = license.getLicenseCode() + "_" + backupName + "_DB_H2" + ".sql";
            zipOut = new File(backupFolder, backupFullFileName);
            File outfile = new File(backupFolder, backupNonZipName);
            if (zipOut.exists()) {
                Global.log(this, "Already backedup within the hour " + backupName);
                return true;
            }

            File dbFiles = new File(System.getProperty("user.home") + System.getProperty("file.separator") + ".harmony" + System.getProperty("file.separator") + "storage" + System.getProperty("file.separator"));
            System.out.println("Backing up..." + dbFiles);
            Connection heMemCon = DriverManager.getConnection("jdbc:h2:~/.harmony/storage/" + settings.getDatabaseName() + ";DB_CLOSE_ON_EXIT=TRUE;FILE_LOCK=NO;INIT=CREATE SCHEMA IF NOT EXISTS " + settings.getDatabaseName().toUpperCase() + "\\;SET SCHEMA " + settings.getDatabaseName().toUpperCase() + ";", settings.getUsername(), settings.getPassword());
            // Script.process with empty option strings writes a plain SQL dump of the whole
            // database to the .sql file.
            Script.process(heMemCon, outfile.getAbsolutePath(), "", "");
            System.out.println("Backup complete...." + outfile.getAbsolutePath());
            // The zip step runs only when <database name>.h2.sql exists in the storage folder;
            // without it the method returns false even though the SQL dump was written.
            File recoveredSQL = new File(System.getProperty("user.home") + System.getProperty("file.separator") + ".harmony" + System.getProperty("file.separator")
                    + "storage" + System.getProperty("file.separator") + settings.getDatabaseName() + ".h2.sql");
            boolean localBackupOk = false;
            if (!recoveredSQL.exists()) {
                return false;
            }

            // The result of zipping the storage folder into the .hbk file becomes the method's
            // result.
            localBackupOk = CommonFileUtils.zipAllH2DBFiles(dbFiles, zipOut.getAbsolutePath());
            return localBackupOk;
        } catch (Exception ex) {
            ex.printStackTrace();
            return false;
        }

    }

    public int getUnitIndex() {
        return unitIndex;
    }

    public void setUnitIndex(int unitIndex) {
        this.unitIndex = unitIndex;
    }

    /**
     * Returns false for null settings, for a store that fails the probe, or when the warm-up write
     * fails; an exception also sets the "data-status" key to OFFLINE.
     */
    public boolean configureDatabase(LINT license, DatabaseConnectSettings settings) {
        if (settings == null) {
            return false;
        }

        long start = System.currentTimeMillis();
        this.fsettings = settings;

        try {
            // Only the primary unit restarts the server; secondary units reuse the server it
            // started.
            if (unitIndex <= 0) {
                stopEngine();
                startEngine();
            }

            boolean dbhealthFine = testConnection(settings);
            // A failed probe asks the user about recovery mode: yes stores RECOVERY=YES in the
            // registry, exits and relaunches the application; either answer returns false without
            // building any settings.
            if (!dbhealthFine) {
                NiceDialogInteractionManager.alertInfo("You database may have suffered from data corruption due to improper exit or antivirus scanning interference. Your software will now attempt to restore from an earlier backup...");
                final boolean restartAsRecover = NiceDialogInteractionManager.askQuestion("Turn on data recovery mode?");
                if (restartAsRecover) {
                    stopEngine();
                    UIContext.get().putRegistryData("RECOVERY", "YES");
                    UIContext.get().exit();
                    RestartApp.restartApplication(null);
                    return false;
                } else {
                    return false;
                }
            }
            Properties prop = new Properties();
            Global.log(this, "Using Embedded");
            saPassword = license.getInternalAdminPassword();
            Global.log(this, ">>>settings: " + settings);
            prop.put("jpa.provider", "hibernate");
            if (unitIndex <= 0) {
                // Unlike the probe URLs, this one leaves file locking at H2's default and adds a
                // 10000 ms lock timeout, a 10 second close delay after the last connection ends,
                // and automatic reconnection.
                prop.put("h2.hibernate.connection.url", "jdbc:h2:~/.harmony/storage/" + settings.getDatabaseName() + ";DB_CLOSE_ON_EXIT=TRUE;LOCK_TIMEOUT=10000;DB_CLOSE_DELAY=10;AUTO_RECONNECT=TRUE;INIT=CREATE SCHEMA IF NOT EXISTS " + settings.getDatabaseName().toUpperCase() + "\\;SET SCHEMA " + settings.getDatabaseName().toUpperCase() + ";");
                // data.mode names the unit whose prefixed keys follow, here the plain "h2" prefix.
                prop.put("data.mode", "h2");
                prop.put("h2.hibernate.connection.username", settings.getUsername());
                prop.put("h2.hibernate.connection.password", saPassword);
                prop.put("h2.hibernate.connection.driver_class", "org.h2.Driver");
                prop.put("h2.hibernate.dialect", "org.hibernate.dialect.H2Dialect");
                // Hibernate creates the tables a new store lacks, as the other database plugs do.
                prop.put("h2.hibernate.hbm2ddl.auto", "update");
            } else {
                // Same settings as the primary branch, but every key and the data.mode value carry
                // the "h2_<index>" prefix.
                prop.put("h2_" + getUnitIndex() + ".hibernate.connection.url", "jdbc:h2:~/.harmony/storage/" + settings.getDatabaseName() + ";DB_CLOSE_ON_EXIT=TRUE;LOCK_TIMEOUT=10000;DB_CLOSE_DELAY=10;AUTO_RECONNECT=TRUE;INIT=CREATE SCHEMA IF NOT EXISTS " + settings.getDatabaseName().toUpperCase() + "\\;SET SCHEMA " + settings.getDatabaseName().toUpperCase() + ";");
                prop.put("data.mode", "h2_" + getUnitIndex());
                prop.put("h2_" + getUnitIndex() + ".hibernate.connection.username", settings.getUsername());
                prop.put("h2_" + getUnitIndex() + ".hibernate.connection.password", saPassword);
                prop.put("h2_" + getUnitIndex() + ".hibernate.connection.driver_class", "org.h2.Driver");
                prop.put("h2_" + getUnitIndex() + ".hibernate.dialect", "org.hibernate.dialect.H2Dialect");
                prop.put("h2_" + getUnitIndex() + ".hibernate.hbm2ddl.auto", "update");
            }

            dataSet = new DataSettings(prop);

            // Registers this plug as the listener for broken connections, the role whose
            // onConnectionBroken method this class implements.
            dataSet.setBrokenConnectionEventListener(this);
            DataOperationExecutor exec = new DataOperationExecutor();
            exec.configure(dataSet);
            DummyOperation warnEngine = new DummyOperation();
            // The result of writing a DummyOperation through the executor just configured with
            // these settings is what the method returns.
            boolean okk = exec.write(warnEngine);

            long end = System.currentTimeMillis();
            // Elapsed time in seconds, e.g. 2500 ms prints 2.5.
            System.out.println("Total DB Time: " + ((double) end - (double) start) / 1000.0);
            return okk;
        } catch (Exception ex) {
            UIContext.get().putKey("data-status", "OFFLINE");
            Global.log(this, ex);
            return false;
        }
    }

    @Override
    public AbstractBridgeOperation getDataBridge() {
        // The bridge is bound to the unit name "h2", the primary unit's prefix.
        return new AbstractBridgeOperation("h2");
    }

    @Override
    public AbstractSpikeActivityPlug getRestoreBackupPlug(String backupZipFile) {
        Global.log(this, "Attempting to restore a saved backup");
        // Wraps the given archive path in an H2RestoreBackupAccount activity.
        return new H2RestoreBackupAccount(new File(backupZipFile));
    }

    public boolean isStarted() {
        return started;
    }

    /**
     * Creates the TCP server with default arguments; a failure is logged and returns false with
     * started left unset, so the next call tries again.
     */
    public boolean startEngine() {
        try {
            if (started) {
                return true;
            }

            log.debug("Starting Database (H2)...");
            h2Server = Server.createTcpServer();
            h2Server = h2Server.start();
            started = true;
            log.debug("Completed starting of database engine");
            return true;
        } catch (Exception e) {
            log.error("Database did not start properly", e);
            return false;
        }
    }

    /**
     * Closes all persistence factories first, then stops the server if one was ever created; it
     * returns true even when an exception is thrown.
     */
    public boolean stopEngine() {
        try {
            System.out.println("Shutting Down Engine...Bye Bye!");
            MultiplePersistenceUnitManager.get().cleanAllFactory();
            if (h2Server != null) {
                h2Server.stop();
            }

            return true;
        } catch (Exception ex) {
            ex.printStackTrace();
            return true;
        }
    }

    /**
     * Stops this engine, reloads the license and settings from UIContext, and reconfigures the
     * plug that DatabaseFactory returns for H2, which need not be this instance; unitName is not
     * consulted.
     */
    @Override
    public void onConnectionBroken(String unitName) {
        stopEngine();
        System.out.println("Trying To Reconnect To Data STore...");
        LINT info = UIContext.get().getLicense();
        DatabaseConnectSettings settings = UIContext.get().getDatabaseSettings(this);
        IDatabasePlug databasePlug = DatabaseFactory.getDB(DataTypes.H2);
        databasePlug.stopEngine();
        databasePlug.configureDatabase(info, settings);

    }

    @Override
    public void restartEngine() {

    }

    /**
     * Closes only the "h2" factory; the server and any "h2_<index>" units are left running.
     */
    @Override
    public void disconnect() {
        System.out.println("Killed By  " + Thread.currentThread().getName());
        MultiplePersistenceUnitManager.get().closeFactory("h2");
    }

    public DatabaseConnectSettings getSettings() {
        return fsettings;
    }

    /**
     * Activity that moves the old shared store named salespoint into a database named after the
     * license code, the file layout that isMigrationNecessary checks for.
     */
    public static final class MigrateH2ToLaterVersionPlug extends AbstractSpikeActivityPlug {

        private final LINT license;
        private H2DatabasePlug dbplug;

        public MigrateH2ToLaterVersionPlug(LINT license, H2DatabasePlug dbplug) {
            this.license = license;
            this.dbplug = dbplug;
        }

        @Override
        public String getEventName() {
            return L.say("Migrating Your Older Store Harmony Version", "");
        }

        /**
         * Each early return marks the activity complete without touching any file, so running it
         * on an already migrated or empty folder does nothing.
         */
        @Override
        public void computeUpdate(SpikeActivityPlugExecutorModel model, int row, int col) throws Exception {
            setStarted(true);
            File dbFileFolder = new File(System.getProperty("user.home") + System.getProperty("file.separator") + ".harmony" + System.getProperty("file.separator") + "storage" + System.getProperty("file.separator"));
            File dbFile = new File(dbFileFolder, "salespoint.mv.db");
            File dbxFile = new File(dbFileFolder, "salespoint.h2.db");
            File v25dbFile = new File(dbFileFolder, license.getLicenseCode() + ".mv.db");
            File v25db2File = new File(dbFileFolder, license.getLicenseCode() + ".h2.db");
            // A per-license file in either the .mv.db or the .h2.db format means the migration has
            // already happened.
            if (v25dbFile.exists() || v25db2File.exists()) {
                setComplete(true);
                return;
            }
            // neededNewer tracks the .mv.db file and neededFormer the .h2.db file; either one
            // makes the migration needed.
            boolean needed = dbFile.exists() || dbxFile.exists();
            boolean neededNewer = dbFile.exists();
            boolean neededFormer = dbxFile.exists();
            if (v25dbFile.exists()) {
                setComplete(true);
                return;
            }
            if (!needed) {
                setComplete(true);
                return;
            }
            setMessage(L.say("Backing Up Old Database File", ""));
            // Both old formats are copied to the same backup name; when both exist, the .mv.db
            // copy, made second, is what remains.
            File dbBackFile = new File(dbFileFolder, "salespoint_backup.h2.db");
            if (neededFormer) {
                FileUtils.copyFile(dbxFile, dbBackFile);
            }
            if (neededNewer) {
                FileUtils.copyFile(dbFile, dbBackFile);
            }

            // The script read below is salespoint.mv.sql when the .mv.db file exists, otherwise
            // salespoint.h2.sql.
            File dbSqlFile = new File(dbFileFolder, "salespoint.h2.sql");
            if (neededFormer) {
                dbSqlFile = new File(dbFileFolder, "salespoint.h2.sql");
            }
            if (neededNewer) {
                dbSqlFile = new File(dbFileFolder, "salespoint.mv.sql");
            }
            try {
                setMessage(L.say("Converting Old Database File...", ""));
                // H2's Recover tool dumps the salespoint database found in this folder to an SQL
                // script.
                Recover.execute(dbFileFolder.getAbsolutePath(), "salespoint");
                setMessage(L.say("Old Database File Converted, Processing...", ""));
                File dbSqlFileOut = new File(dbFileFolder, license.getLicenseCode() + ".mv.sql");
                System.out.println(dbSqlFile + " " + dbSqlFile.exists());
                Path sqlPath = Path.here(dbSqlFile);
                System.out.println(sqlPath);
                // Opened in append mode, so any existing <code>.mv.sql keeps its content ahead of
                // the new lines.
                FileOutputStream outStrea = new FileOutputStream(dbSqlFileOut, true);
                BufferedReader reader = new BufferedReader(new InputStreamReader(new FileInputStream(sqlPath.file())));
                String readVal = "";
                int lineCount = 0;
                while ((readVal = reader.readLine()) != null) {
                    lineCount++;
                    // Schema prefixes are rewritten to the upper-cased license code, e.g. code abc
                    // turns "PUBLIC.ITEMS" into "ABC.ITEMS"; a line holding both prefixes has only
                    // PUBLIC. rewritten, and other lines pass through unchanged.
                    if (readVal.contains("PUBLIC.")) {
                        setMessage(L.say("Processing Lines PUB: #1", CommonDataUtils.formatByGrouping("" + lineCount)));
                        String newReplace = readVal.replaceAll("PUBLIC.", license.getLicenseCode().toUpperCase() + ".");
                        System.out.println(newReplace);
                        // getBytes uses the platform charset, the same one RunScript is given when
                        // it reads the file back.
                        outStrea.write(newReplace.getBytes());
                        outStrea.write("\n".getBytes());
                    } else if (readVal.contains("SALESPOINT.")) {
                        setMessage(L.say("Processing Lines SAL: #1", CommonDataUtils.formatByGrouping("" + lineCount)));
                        String newReplace = readVal.replaceAll("SALESPOINT.", license.getLicenseCode().toUpperCase() + ".");
                        System.out.println(newReplace);
                        outStrea.write(newReplace.getBytes());
                        outStrea.write("\n".getBytes());
                    } else {
                        setMessage(L.say("Processing Lines : #1", CommonDataUtils.formatByGrouping("" + lineCount)));
                        outStrea.write(readVal.getBytes());
                        outStrea.write("\n".getBytes());
                    }
                }

                outStrea.flush();
                outStrea.close();
                reader.close();

                setMessage(L.say("Migrating Indexes and Records...Please Wait...", ""));

                // The server runs only for the replay and is stopped right after it.
                dbplug.startEngine();

                // The INIT clause creates the license-code schema that the rewritten script refers
                // to; unlike the other URLs, DB_CLOSE_ON_EXIT is FALSE here.
                String urlString = "jdbc:h2:~/.harmony/storage/" + license.getLicenseCode() + ";DB_CLOSE_ON_EXIT=FALSE;LOCK_TIMEOUT=10000;AUTO_RECONNECT=TRUE;INIT=CREATE SCHEMA IF NOT EXISTS " + license.getLicenseCode().toUpperCase() + "\\;SET SCHEMA " + (license.getLicenseCode().toUpperCase()) + ";";
                // With continueOnError set to true, every statement is replayed as user sa and
                // failing statements do not stop the run.
                RunScript.execute(urlString, "sa", license.getInternalAdminPassword(), dbSqlFileOut.getAbsolutePath(), Charset.defaultCharset(), true);

                dbplug.stopEngine();


                // Both SQL scripts are deleted after the replay; the old salespoint files and
                // their backup copy stay in place.
                dbSqlFileOut.delete();
                dbSqlFile.delete();
                setMessage(L.say("MIgration Successfull...Continuing...", ""));

            } catch (Exception ex) {
                // Failures are only printed, and the activity still marks itself complete below.
                ex.printStackTrace();
            }

            setComplete(true);
            removeFromEventView(5);

        }

        @Override
        public ImageIcon getIcon() {
            return ImageResources.get().findImageIcon("database32.png");
        }
    }

    @Override
    public AbstractSpikeActivityPlug getMigrationPlug(LINT license) {
        // Binds the activity to this plug, whose engine it starts and stops around the replay.
        return new H2DatabasePlug.MigrateH2ToLaterVersionPlug(license, this);
    }

    /**
     * The version arguments are ignored; false once <code>.mv.db or <code>.h2.db exists, otherwise
     * true when salespoint.mv.db or salespoint.h2.db is present, the same test computeUpdate
     * repeats before it acts.
     */
    @Override
    public boolean isMigrationNecessary(LINT license, String fromVersion, String toVersion) {
        File dbFileFolder = new File(System.getProperty("user.home") + System.getProperty("file.separator") + ".harmony" + System.getProperty("file.separator") + "storage" + System.getProperty("file.separator"));
        File dbFile = new File(dbFileFolder, "salespoint.mv.db");
        File dbxFile = new File(dbFileFolder, "salespoint.h2.db");
        File v25dbFile = new File(dbFileFolder, (license.getLicenseCode()) + ".mv.db");
        File v25db2File = new File(dbFileFolder, (license.getLicenseCode()) + ".h2.db");
        if(v25dbFile.exists() || v25db2File.exists()){
            return false;
        }

        return dbFile.exists() || dbxFile.exists();
    }
}
