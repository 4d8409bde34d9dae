package com.daldevex.datasources;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;

/**
 * A plain JDBC source, used to test that a database server accepts a login before it is set up.
 */
public class DefaultDataAccessibleSource {

    private final DataTypes type;
    private String className;
    private String username;
    private String password;
    private String serverName;
    private String port;
    private String protocolDef;

    public DefaultDataAccessibleSource(DataTypes type) {
        this.type = type;
    }

    public void setClassName(String className) {
        this.className = className;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public void setServerName(String serverName) {
        this.serverName = serverName;
    }

    /**
     * An empty or null port leaves the driver's default port.
     */
    public void setPort(String port) {
        this.port = port;
    }

    /**
     * The URL prefix, such as "jdbc:mysql:".
     */
    public void setProtocolDef(String protocolDef) {
        this.protocolDef = protocolDef;
    }

    /**
     * Loads the driver and opens a connection to the server, with no database selected. The
     * caller closes it.
     */
    public Connection openAccess() throws ClassNotFoundException, SQLException {
        if (className != null) {
            Class.forName(className);
        }
        String url = protocolDef + "//" + serverName + (port == null || port.isEmpty() ? "" : ":" + port) + "/";
        return DriverManager.getConnection(url, username, password);
    }

    @Override
    public String toString() {
        return "DefaultDataAccessibleSource[" + type + " " + serverName + "]";
    }
}
