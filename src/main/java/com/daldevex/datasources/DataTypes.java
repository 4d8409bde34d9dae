package com.daldevex.datasources;

/**
 * The database back ends a store can run on. Each one has its own database plug.
 */
public enum DataTypes {

    H2, MySQL, SQLServer, OracleXE;

    /**
     * Resolves a type from its name as written by name(), ignoring case.
     *
     * @return the type, or null for a null or unknown name
     */
    public static DataTypes nameAs(String name) {
        if (name == null) {
            return null;
        }
        for (DataTypes type : values()) {
            if (type.name().equalsIgnoreCase(name.trim())) {
                return type;
            }
        }
        return null;
    }
}
