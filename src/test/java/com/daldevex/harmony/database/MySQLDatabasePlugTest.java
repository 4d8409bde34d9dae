package com.daldevex.harmony.database;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.daldevex.datasources.DataTypes;
import com.daldevex.datasources.DatabaseConnectSettings;
import com.daldevex.harmony.database.creation.MySQLInit;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * Setting up and updating a MySQL store database without a server: the mysql and mysqladmin
 * command lines the first-run setup (MySQLInit) and the MySQL plug run, taken by stand-in clients
 * put first on the PATH of a JVM of the store's own.
 */
class MySQLDatabasePlugTest {

    @Test
    void setupAndUpdatesRunTheMysqlClientsWithTheStoresSettings(@TempDir Path home) throws Exception {
        Path bin = Files.createDirectories(home.resolve("bin"));
        for (String client : new String[]{"mysql", "mysqladmin"}) {
            Path script = bin.resolve(client);
            Files.write(script, Arrays.asList("#!/bin/sh",
                    "line=\"$(basename \"$0\")\"; for a in \"$@\"; do line=\"$line|$a\"; done",
                    "echo \"$line\" >> \"$HOME/clients.log\"",
                    "case \"$line\" in *FAILING*) exit 1;; esac"), StandardCharsets.UTF_8);
            script.toFile().setExecutable(true);
        }
        Files.write(Files.createDirectories(home.resolve(".harmony")).resolve(".myupdates"),
                Arrays.asList("ALTER TABLE ITEMS ADD PRICE INT;", "FAILING STATEMENT;"), StandardCharsets.UTF_8);

        StoreProcess store = new StoreProcess();
        Map<String, String> results = store.run(Store.class, home, bin.toString());
        List<String> calls = Files.readAllLines(home.resolve("clients.log"));

        assertEquals("true", results.get("setup"), store.output);
        assertEquals(Arrays.asList(
                "mysql|-u|root|-e|CREATE DATABASE IF NOT EXISTS `SHOP1`;",
                "mysql|-u|root|-e|GRANT ALL ON *.* TO harmony@localhost identified by 'pa\\'ss' with GRANT OPTION;",
                "mysql|-u|root|-e|GRANT ALL ON *.* TO harmony@'%' identified by 'pa\\'ss' with GRANT OPTION;",
                "mysql|-u|root|-e|GRANT ALL ON *.* TO harmony@'till-7' identified by 'pa\\'ss' with GRANT OPTION;",
                "mysql|-u|root|-e|DELETE FROM mysql.user WHERE User='';",
                "mysqladmin|-u|root|password|pa'ss",
                "mysql|-u|root|-e|flush privileges;",
                "mysql|-h|127.0.0.1|-u|harmony|-ppa'ss|-e|USE shop1;ALTER TABLE ITEMS ADD PRICE INT;",
                "mysql|-h|127.0.0.1|-u|harmony|-ppa'ss|-e|USE shop1;FAILING STATEMENT;",
                "mysql|-h|127.0.0.1|-u|harmony|-ppa'ss|-e|FAILING STATEMENT;"), calls);
        assertEquals("false", results.get("failingStatement"), store.output);
        assertEquals("false", results.get("configuredWithoutServer"), store.output);
    }

    /**
     * The store: the first-run MySQL setup, the schema updates and a failing statement through the
     * plug, then the plug's connection with no server listening.
     */
    public static final class Store {

        public static void main(String[] args) {
            DatabaseConnectSettings settings = new DatabaseConnectSettings("shop1", "harmony", "pa'ss", "127.0.0.1", DataTypes.MySQL);
            StoreProcess.print("setup", new MySQLInit("", "till-7", settings).createConnection());
            IDatabasePlug plug = DatabaseFactory.getDB(DataTypes.MySQL);
            plug.upgradeSchema(settings);
            StoreProcess.print("failingStatement", plug.executeDirectly("FAILING STATEMENT;", settings));
            StoreProcess.print("configuredWithoutServer", plug.configureDatabase(null,
                    new DatabaseConnectSettings("shop1", "harmony", "pa'ss", "127.0.0.1", DataTypes.MySQL)));
            System.exit(0);
        }
    }
}
