/*
 * Prepares a MySQL server by starting the mysql command-line client as root, one process per SQL
 * statement, and judging each step by its exit code. createConnection creates the database, grants
 * all privileges with grant option to user harmony at localhost, any host and the given server
 * name, deletes anonymous accounts, and, if root has no password, sets one through mysqladmin.
 * createConnectionAfterRenew repeats only the database and grant steps. Both finish with a
 * privilege flush and return a combined boolean.
 */
package com.daldevex.harmony.database.creation;

import com.daldevex.data.operations.Global;
import com.daldevex.datasources.DatabaseConnectSettings;

import java.util.ArrayList;
import java.util.List;

/**
 * Class provides methods to setup database and database user, a new user that
 * harmony will use to fetch and save database engine data, by running the
 * mysql command line tools as root.
 */
public class MySQLInit {

    /**
     * An empty value means root has no password: no -p option is passed, and createConnection
     * assigns one. It must be non-null because isEmpty is called on it.
     */
    private String rootPassword;
    private String serverName;
    /**
     * Provides the database name and the password used both for the harmony user and, possibly,
     * for root.
     */
    private DatabaseConnectSettings dbConnect;

    public MySQLInit(String rootPassword, String serverName, DatabaseConnectSettings dbConnect) {
        this.rootPassword = rootPassword;
        this.serverName = serverName;
        this.dbConnect = dbConnect;
    }

    public void installDatabaseServer() {
        // Not implemented.
    }

    public final boolean createConnection() {
        String pass = dbConnect.getPassword();
        System.out.println("Pass: ********");
        // The name is upper-cased and backtick-quoted, so sales becomes `SALES`.
        boolean ok1 = doMySQLExecCommand("CREATE DATABASE IF NOT EXISTS " + quoteIdentifier(dbConnect.getDatabaseName().toUpperCase()) + ";");
        Global.logError(this, "Command 1: " + ((ok1) ? "OK" : "ERROR"));
        boolean ok2 = doMySQLExecCommand("GRANT ALL ON *.* TO harmony@localhost identified by " + quoteLiteral(pass) + " with GRANT OPTION;");
        Global.logError(this, "Command 2: " + ((ok2) ? "OK" : "ERROR"));
        boolean ok3 = doMySQLExecCommand("GRANT ALL ON *.* TO harmony@'%' identified by " + quoteLiteral(pass) + " with GRANT OPTION;");
        Global.logError(this, "Command 3: " + ((ok3) ? "OK" : "ERROR"));
        boolean ok4 = doMySQLExecCommand("GRANT ALL ON *.* TO harmony@" + quoteLiteral(serverName) + " identified by " + quoteLiteral(pass) + " with GRANT OPTION;");
        Global.logError(this, "Command 3: " + ((ok4) ? "OK" : "ERROR"));
        //Droping anonymous users
        boolean ok6 = doMySQLExecCommand("DELETE FROM mysql.user WHERE User='';");
        Global.logError(this, "Anonymous Dropped: " + ((ok6) ? "OK" : "ERROR"));
        //Sets the root password when none is set yet
        boolean ok5 = false;
        // When root has no password, the harmony password becomes root's password through
        // mysqladmin.
        if (rootPassword.isEmpty()) {
            ok5 = doMySQLAdminExecCommand(pass);
            Global.logError(this, "Command 4: " + ((ok5) ? "OK" : "ERROR"));
        } else {
            ok5 = true;
        }
        doMySQLExecCommand("flush privileges;");
        // The host-specific grant, the anonymous-user deletion and the flush are logged or run but
        // do not affect the returned value.
        return ok1 & ok2 & ok3 & ok5;
    }

    /**
     * Same database and grant steps as createConnection, without removing anonymous users or
     * touching the root password.
     */
    public final boolean createConnectionAfterRenew() {
        String pass = dbConnect.getPassword();
        System.out.println("Pass: ********");
        boolean ok1 = doMySQLExecCommand("CREATE DATABASE IF NOT EXISTS " + quoteIdentifier(dbConnect.getDatabaseName().toUpperCase()) + ";");
        Global.logError(this, "Command 1: " + ((ok1) ? "OK" : "ERROR"));
        boolean ok2 = doMySQLExecCommand("GRANT ALL ON *.* TO harmony@localhost identified by " + quoteLiteral(pass) + " with GRANT OPTION;");
        Global.logError(this, "Command 2: " + ((ok2) ? "OK" : "ERROR"));
        boolean ok3 = doMySQLExecCommand("GRANT ALL ON *.* TO harmony@'%' identified by " + quoteLiteral(pass) + " with GRANT OPTION;");
        Global.logError(this, "Command 3: " + ((ok3) ? "OK" : "ERROR"));
        boolean ok4 = doMySQLExecCommand("GRANT ALL ON *.* TO harmony@" + quoteLiteral(serverName) + " identified by " + quoteLiteral(pass) + " with GRANT OPTION;");
        Global.logError(this, "Command 3: " + ((ok4) ? "OK" : "ERROR"));
        doMySQLExecCommand("flush privileges;");
        return ok1 & ok2 & ok3;
    }

    private static String quoteLiteral(String value) {
        // Backslashes are doubled before quotes are escaped, so the added escapes are not doubled
        // again; O'Ne\ becomes 'O\'Ne\\'.
        return "'" + value.replace("\\", "\\\\").replace("'", "\\'") + "'";
    }

    private static String quoteIdentifier(String name) {
        // Embedded backticks are doubled, so a`b becomes `a``b`.
        return "`" + name.replace("`", "``") + "`";
    }

    private boolean doMySQLExecCommand(String stat) {
        try {
            // Each argument is a separate list element and no shell is involved, so the statement
            // reaches -e as one argument.
            List<String> cmd = new ArrayList<String>();
            cmd.add("mysql");
            cmd.add("-u");
            cmd.add("root");
            if (!rootPassword.isEmpty()) {
                //only if root password already exists
                cmd.add("-p" + rootPassword);
            }
            cmd.add("-e");
            cmd.add(stat);
            System.out.println("Executing command...");
            ProcessBuilder builder = new ProcessBuilder(cmd);
            Process process = builder.start();
            // Blocks until the client exits; only exit code 0 counts as success, and the output is
            // not read.
            int exitCode = process.waitFor();
            if (exitCode != 0) {
                return false;
            }
            return true;
        } catch (Exception e) {
            Global.log(this, e);
            return false;
        }
    }

    private boolean doMySQLAdminExecCommand(String nPassword) {
        try {
            List<String> cmd = new ArrayList<String>();
            // Runs mysqladmin with the password subcommand, setting root's password to nPassword.
            cmd.add("mysqladmin");
            cmd.add("-u");
            cmd.add("root");
            if (!rootPassword.isEmpty()) {
                //only if root password already exists
                cmd.add("-p" + rootPassword);
            }
            cmd.add("password");
            cmd.add(nPassword);
            ProcessBuilder builder = new ProcessBuilder(cmd);
            Process process = builder.start();
            int exitCode = process.waitFor();
            if (exitCode != 0) {
                return false;
            }
            return true;
        } catch (Exception e) {
            Global.log(this, e);
            return false;
        }
    }
}
