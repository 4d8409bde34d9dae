package com.daldevex.harmony.database;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.daldevex.activity.plug.SpikeActivityPlugExecutorModel;
import com.daldevex.datasources.DataTypes;
import com.daldevex.datasources.DatabaseConnectSettings;
import com.daldevex.harmony.UIContext;
import com.daldevex.harmony.database.creation.MySQLInit;
import com.daldevex.salespoint.StoreFixture;
import com.daldevex.salespoint.entities.PaymentMethod;
import com.daldevex.salespoint.entities.UserKeys;
import com.daldevex.salespoint.operations.sales.ListSalesPackForSalesOperation;
import com.daldevex.salespoint.operations.sales.LoadSalesByCartNumber;
import com.daldevex.salespoint.operations.shopitems.ShopItemView;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Arrays;
import java.util.Date;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * The store database on a MariaDB server (Debian's mariadb-server) that the test starts on a new
 * data folder, with the package's own settings otherwise: port 3306 and the default socket, where
 * the program and the mysql clients connect. Root has no password yet, as after an install. The
 * store runs in JVMs of its own whose home is a temporary folder.
 */
class MySQLDatabasePlugTest {

    /** The settings the engine switch's form gives for the MySQL store. */
    private static final DatabaseConnectSettings MYSQL = new DatabaseConnectSettings("shop1", "harmony", "pa'ss", "127.0.0.1", DataTypes.MySQL);

    @Test
    void storeSwitchedFromH2IsSetUpOnMySQLAndSellsAndBacksUpThereFromTheNextStart(@TempDir Path home) throws Exception {
        Files.write(Files.createDirectories(home.resolve(".harmony")).resolve(".myupdates"),
                Arrays.asList("CREATE TABLE NOTES(ID INT PRIMARY KEY);", "INSERT INTO NOTES VALUES (1);"), StandardCharsets.UTF_8);
        Process server = startServer(home.resolve("mysql"));
        try {
            StoreProcess switching = new StoreProcess();
            Map<String, String> switched = switching.run(Switch.class, home, null);
            assertEquals("false", switched.get("configuredBeforeSetup"), switching.output);
            assertEquals("true", switched.get("setup"), switching.output);

            // the Windows tool's name the backup runs, here Debian's mysqldump
            Path tools = Files.createDirectories(home.resolve("tools"));
            Path dump = Files.writeString(tools.resolve("mysqldump.exe"), "#!/bin/sh\nexec mysqldump \"$@\"\n");
            dump.toFile().setExecutable(true);
            StoreProcess store = new StoreProcess();
            Map<String, String> started = store.run(NextStart.class, home, tools.toString());
            assertEquals("MySQL", started.get("engine"), store.output);
            assertEquals("true", started.get("configured"), store.output);
            assertEquals("false", started.get("failingStatement"), store.output);
            assertEquals("3.0", started.get("soldQuantity"), store.output);
            assertEquals("7.0", started.get("shelf"), store.output);
            // root now has the store's password, and the updates ran in the store's database
            assertEquals("1", run("mysql", "-u", "root", "-ppa'ss", "-N", "-e", "SELECT COUNT(*) FROM SHOP1.NOTES").trim());
            // the local backup's dump holds the store's tables and data
            String backup = Files.readString(home.resolve(".harmony/backup/LIC-MY1_DB_MySql.sql"));
            assertTrue(backup.contains("CREATE TABLE `NOTES`") && backup.contains("'7001'"), store.output + backup);
        } finally {
            server.destroy();
            server.waitFor(60, TimeUnit.SECONDS);
        }
    }

    /**
     * The engine switch from H2 to MySQL: the first-run MySQL setup with the form's settings, then
     * the settings saved in the preferences where the next start reads them (the switch's own save
     * also marks the home licence, and there is none).
     */
    public static final class Switch {
        public static void main(String[] args) {
            StoreProcess.main(() -> {
                UIContext.get().saveDatabaseSettingsDirect(new DatabaseConnectSettings("shop1", "sa", "", "127.0.0.1", DataTypes.H2), true);
                StoreProcess.print("configuredBeforeSetup", DatabaseFactory.getDB(DataTypes.MySQL).configureDatabase(null, MYSQL));
                StoreProcess.print("setup", new MySQLInit("", MYSQL.getServerName(), MYSQL).createConnection());
                UIContext.get().saveDatabaseSettingsDirect(MYSQL, true);
            });
        }
    }

    /**
     * The next start as the program configures the store from its saved settings, then a sale of
     * three of ten items posted and read back, then the local backup of the licensed store.
     */
    public static final class NextStart {
        public static void main(String[] args) {
            StoreProcess.main(() -> {
                DatabaseConnectSettings settings = UIContext.get().getDatabaseSettings(new Object());
                StoreProcess.print("engine", settings.getDbType());
                IDatabasePlug plug = DatabaseFactory.getDB(settings.getDbType());
                plug.upgradeSchema(settings);
                StoreProcess.print("configured", plug.configureDatabase(UIContext.get().getLicense(), settings));
                UIContext.get().putKey("data-status", "OK");
                DatabaseFactory.getSingle().setDefault(plug);
                StoreProcess.print("failingStatement", plug.executeDirectly("FAILING STATEMENT;", settings));

                UserKeys cashier = StoreFixture.staff("CA1");
                UIContext.get().putKey("USER", cashier);
                ShopItemView rice = StoreFixture.item("7001", 500L, 300L);
                Date now = new Date();
                StoreFixture.increaseStock(rice, 10.0, cashier, now);
                StoreFixture.sell("ST0001M1", cashier, StoreFixture.customer("5000000001"), rice, 3.0, now,
                        StoreFixture.pay(PaymentMethod.CASH, 1500L, now));
                StoreProcess.print("soldQuantity", new ListSalesPackForSalesOperation(new LoadSalesByCartNumber("ST0001M1").operate())
                        .operate().get(0).getQuantity());
                StoreProcess.print("shelf", StoreFixture.view("7001").getVolume());

                // the plug as the local backup action runs it
                StoreFixture.licensed("MY1", null);
                new DatabaseBackupPlug(true, DatabaseBackupPlug.BackupType.LOCAL).computeUpdate(new SpikeActivityPlugExecutorModel(), 0, 0);
            });
        }
    }

    /**
     * A new data folder with a root that has no password, and the server on it, once it answers on
     * the default socket. It runs as this user (as root, mariadbd must be told so).
     */
    private static Process startServer(Path data) throws Exception {
        String user = "--user=" + System.getProperty("user.name");
        run("mariadb-install-db", "--datadir=" + data, user, "--auth-root-authentication-method=normal");
        Files.createDirectories(Paths.get("/run/mysqld"));
        Path log = data.resolveSibling("mariadbd.log");
        Process server = new ProcessBuilder("/usr/sbin/mariadbd", "--datadir=" + data, "--pid-file=" + data.resolve("mariadbd.pid"), user)
                .redirectErrorStream(true).redirectOutput(log.toFile()).start();
        String ping = "";
        for (int i = 0; i < 300 && server.isAlive() && !(ping = run("mysqladmin", "ping")).contains("alive"); i++) {
            Thread.sleep(200);
        }
        assertTrue(ping.contains("alive"), Files.readString(log));
        return server;
    }

    /** Runs a command of the MariaDB package and gives what it printed. */
    private static String run(String... command) throws Exception {
        Process process = new ProcessBuilder(command).redirectErrorStream(true).start();
        String printed = new String(process.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
        process.waitFor();
        return printed;
    }
}
