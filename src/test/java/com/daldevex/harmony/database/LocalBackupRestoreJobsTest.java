package com.daldevex.harmony.database;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;

import com.daldevex.activity.plug.AbstractSpikeActivityPlug;
import com.daldevex.activity.plug.SpikeActivityPlugExecutorModel;
import com.daldevex.data.utils.CommonFileUtils;
import com.daldevex.datasources.DataTypes;
import com.daldevex.datasources.DatabaseConnectSettings;
import com.daldevex.harmony.UIContext;

import java.io.File;
import java.nio.file.Path;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.util.Map;

import org.h2.tools.Script;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * Local backups of the embedded H2 store database (files under ~/.harmony): the backup plugs
 * write nothing without a licence, as the licence names the backup files; the restore plug brings
 * a .hbk backup (the zipped storage folder with the database's SQL script, as the backup plug
 * makes it) back into the store's database. Each runs in a JVM of its own whose home is a
 * temporary folder.
 */
class LocalBackupRestoreJobsTest {

    /** The home of the store JVM, from user.home. */
    private static File home() {
        return new File(System.getProperty("user.home"));
    }

    private static int count(Connection connection, String sql) throws Exception {
        try (ResultSet rows = connection.createStatement().executeQuery(sql)) {
            rows.next();
            return rows.getInt(1);
        }
    }

    /**
     * The store's database as the H2 plug names it, ~/.harmony/storage/shop1 with the schema SHOP1.
     */
    private static final DatabaseConnectSettings SHOP = new DatabaseConnectSettings("shop1", "sa", "", "localhost", DataTypes.H2);

    private static Connection connect() throws Exception {
        return DriverManager.getConnection("jdbc:h2:~/.harmony/storage/shop1;FILE_LOCK=NO;INIT=CREATE SCHEMA IF NOT EXISTS SHOP1\\;SET SCHEMA SHOP1", "sa", "");
    }

    /**
     * As the restore of the last backup runs for H2: the schema emptied, then the restore plug; prints
     * the plug's status.
     */
    private static void restore(IDatabasePlug h2, File backup) throws Exception {
        h2.executeDirectly("DROP SCHEMA IF EXISTS SHOP1", SHOP);
        h2.executeDirectly("CREATE SCHEMA IF NOT EXISTS SHOP1", SHOP);
        AbstractSpikeActivityPlug restore = h2.getRestoreBackupPlug(backup.getAbsolutePath());
        restore.computeUpdate(new SpikeActivityPlugExecutorModel(), 0, 0);
        StoreProcess.print("status", ((H2RestoreBackupAccount) restore).getStatus());
    }

    // ---------------------------------------------------------------- backups without a licence

    public static final class BackupWithoutLicence {
        public static void main(String[] args) {
            StoreProcess.main(BackupWithoutLicence::run);
        }

        static void run() throws Exception {
            UIContext.get().saveDatabaseSettings(SHOP, false);
            DatabaseFactory.getSingle().setDefault(DatabaseFactory.getDB(DataTypes.H2));
            DatabaseFactory.getDB(DataTypes.H2).executeDirectly("CREATE TABLE ITEMS(ID INT PRIMARY KEY, NAME VARCHAR(40));", SHOP);
            DatabaseBackupPlug local = new DatabaseBackupPlug(true, DatabaseBackupPlug.BackupType.LOCAL);
            local.computeUpdate(new SpikeActivityPlugExecutorModel(), 0, 0);
            StoreProcess.print("complete", local.isComplete());
            StoreProcess.print("backupFolder", new File(home(), ".harmony/backup").exists());
        }
    }

    @Test
    void withoutALicenceTheBackupPlugsMakeNoBackup(@TempDir Path home) throws Exception {
        StoreProcess local = new StoreProcess();
        Map<String, String> results = local.run(BackupWithoutLicence.class, home, null);
        assertEquals("true", results.get("complete"), local.output);
        assertEquals("false", results.get("backupFolder"), local.output);

        // the backup run in a process of its own, as the background backup action starts it
        StoreProcess child = new StoreProcess();
        child.run(DatabaseLiveBackupPlug.class, home, null);
        assertEquals(3, child.exit, child.output);
        assertFalse(home.resolve(".harmony/backup").toFile().exists(), child.output);
    }

    // ---------------------------------------------------------------- restore

    public static final class RestoreFromBackup {
        public static void main(String[] args) {
            StoreProcess.main(RestoreFromBackup::run);
        }

        static void run() throws Exception {
            UIContext.get().saveDatabaseSettings(SHOP, false);
            IDatabasePlug h2 = DatabaseFactory.getDB(DataTypes.H2);
            h2.executeDirectly("CREATE TABLE ITEMS(ID INT PRIMARY KEY, NAME VARCHAR(40));"
                    + "INSERT INTO ITEMS VALUES (1, 'Rice 5kg'), (2, 'Beans 1kg');", SHOP);
            // the backup as the local backup plug makes it: the database's script in the storage
            // folder, which is zipped into a .hbk under ~/.harmony/backup
            File storage = new File(home(), ".harmony/storage");
            File backup = new File(home(), ".harmony/backup/LIC-1_10051224_DB_H2.hbk");
            backup.getParentFile().mkdirs();
            try (Connection connection = connect()) {
                Script.process(connection, new File(storage, "LIC-1_10051224_DB_H2.sql").getAbsolutePath(), "", "");
            }
            StoreProcess.print("zipped", CommonFileUtils.zipAllH2DBFiles(storage, backup.getAbsolutePath()));
            new File(storage, "LIC-1_10051224_DB_H2.sql").delete();
            // the data lost after the backup
            h2.executeDirectly("DELETE FROM ITEMS; INSERT INTO ITEMS VALUES (3, 'Oil 1l');", SHOP);

            restore(h2, backup);
            try (Connection connection = connect()) {
                StoreProcess.print("items", count(connection, "SELECT COUNT(*) FROM ITEMS"));
                StoreProcess.print("rice", count(connection, "SELECT COUNT(*) FROM ITEMS WHERE NAME='Rice 5kg'"));
                StoreProcess.print("oil", count(connection, "SELECT COUNT(*) FROM ITEMS WHERE NAME='Oil 1l'"));
            }
            h2.stopEngine();
        }
    }

    @Test
    void restoringALocalBackupBringsBackTheDataItHeld(@TempDir Path home) throws Exception {
        StoreProcess store = new StoreProcess();
        Map<String, String> results = store.run(RestoreFromBackup.class, home, null);

        assertEquals("true", results.get("zipped"), store.output);
        assertEquals("OK", results.get("status"), store.output);
        assertEquals("2", results.get("items"), store.output);
        assertEquals("1", results.get("rice"), store.output);
        assertEquals("0", results.get("oil"), store.output);
    }

    public static final class RestoreFromSqlFile {
        public static void main(String[] args) {
            StoreProcess.main(RestoreFromSqlFile::run);
        }

        static void run() throws Exception {
            UIContext.get().saveDatabaseSettings(SHOP, false);
            IDatabasePlug h2 = DatabaseFactory.getDB(DataTypes.H2);
            h2.executeDirectly("CREATE TABLE ITEMS(ID INT PRIMARY KEY, NAME VARCHAR(40));"
                    + "INSERT INTO ITEMS VALUES (1, 'Rice 5kg');", SHOP);
            // a backup kept as a plain SQL script rather than a .hbk bundle
            File script = new File(home(), "shop-backup.sql");
            try (Connection connection = connect()) {
                Script.process(connection, script.getAbsolutePath(), "", "");
            }
            restore(h2, script);
            StoreProcess.print("kept", script.exists());
            h2.stopEngine();
        }
    }

    @Test
    void restoringFromAPlainSqlBackupKeepsThatBackupFile(@TempDir Path home) throws Exception {
        StoreProcess store = new StoreProcess();
        Map<String, String> results = store.run(RestoreFromSqlFile.class, home, null);

        assertEquals("OK", results.get("status"), store.output);
        assertEquals("true", results.get("kept"), store.output);
    }
}
