package com.daldevex.harmony.database;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.daldevex.datasources.DataTypes;
import com.daldevex.datasources.DatabaseConnectSettings;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Arrays;
import java.util.Map;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * The embedded H2 store database as its plug runs scripts on it, upgrades it from the update file
 * and serves it to the tills over its TCP server. The plug keeps its files under
 * ~/.harmony/storage, and H2 reads the home folder once, so the store runs in a JVM of its own
 * whose home is a temporary folder.
 */
class H2DatabasePlugTest {

    @Test
    void runsScriptsAndUpdatesInTheStoreSchemaAndServesThemToTillsUntilStopped(@TempDir Path home) throws Exception {
        Path updates = Files.createDirectories(home.resolve(".harmony")).resolve(".h2updates");
        Files.write(updates, Arrays.asList("INSERT INTO #DB#.ITEMS VALUES(2, 'Beans');", "INSERT INTO #DB#.ITEMS VALUES(3, 'Salt');"),
                StandardCharsets.UTF_8);
        StoreProcess store = new StoreProcess();
        Map<String, String> results = store.run(Store.class, home, null);
        String output = store.output;

        assertEquals("true", results.get("script"), output);
        assertEquals("false", results.get("failingScript"), output);
        assertEquals("1:Rice;", results.get("tillReadsScript"), output);
        assertEquals("1:Rice;2:Beans;3:Salt;", results.get("tillReadsUpdates"), output);
        assertEquals("refused", results.get("tillAfterStop"), output);
        assertTrue(Files.exists(home.resolve(".harmony/storage/shop1.mv.db")), output);
    }

    /**
     * The store: runs the plug and reads the database the way a till does, printing each result.
     */
    public static final class Store {

        public static void main(String[] args) throws Exception {
            DatabaseConnectSettings settings = new DatabaseConnectSettings("shop1", "sa", "", "127.0.0.1", DataTypes.H2);
            IDatabasePlug plug = DatabaseFactory.getNewDBInstance(DataTypes.H2);
            StoreProcess.print("script", plug.executeDirectly("CREATE TABLE ITEMS(ID INT PRIMARY KEY, NAME VARCHAR(40));"
                    + "INSERT INTO ITEMS VALUES(1, 'Rice');", settings));
            StoreProcess.print("failingScript", plug.executeDirectly("INSERT INTO NO_SUCH_TABLE VALUES(1);", settings));
            String till = "jdbc:h2:tcp://127.0.0.1:" + H2DatabasePlug.h2Server.getPort() + "/~/.harmony/storage/shop1";
            StoreProcess.print("tillReadsScript", read(till));

            plug.upgradeSchema(settings);
            plug.upgradeSchema(settings);
            StoreProcess.print("tillReadsUpdates", read(till));

            plug.stopEngine();
            String after;
            try {
                after = read(till);
            } catch (SQLException ex) {
                after = "refused";
            }
            StoreProcess.print("tillAfterStop", after);
            System.exit(0);
        }

        private static String read(String url) throws SQLException {
            StringBuilder names = new StringBuilder();
            try (Connection connection = DriverManager.getConnection(url, "sa", "");
                    ResultSet rows = connection.createStatement().executeQuery("SELECT ID, NAME FROM SHOP1.ITEMS ORDER BY ID")) {
                while (rows.next()) {
                    names.append(rows.getInt(1)).append(':').append(rows.getString(2)).append(';');
                }
            }
            return names.toString();
        }
    }
}
