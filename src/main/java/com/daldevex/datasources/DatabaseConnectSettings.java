package com.daldevex.datasources;

import java.io.Serializable;

/**
 * Connection details of a store's database: the database name, the login, the server and the
 * back end. It is serialized into the user's preferences and the stores list.
 */
public class DatabaseConnectSettings implements Serializable {

    private static final long serialVersionUID = 1L;

    private String databaseName;
    private String username;
    private String password;
    private String serverName;
    private DataTypes dbType;

    public DatabaseConnectSettings(String databaseName, String username, String password, String serverName, DataTypes dbType) {
        this.databaseName = databaseName;
        this.username = username;
        this.password = password;
        this.serverName = serverName;
        this.dbType = dbType;
    }

    public String getDatabaseName() {
        return databaseName;
    }

    public String getUsername() {
        return username;
    }

    public String getPassword() {
        return password;
    }

    public String getServerName() {
        return serverName;
    }

    public DataTypes getDbType() {
        return dbType;
    }

    /**
     * The password is left out.
     */
    @Override
    public String toString() {
        return "DatabaseConnectSettings[" + dbType + " " + databaseName + "@" + serverName + ", user " + username + "]";
    }
}
