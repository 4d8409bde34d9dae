package com.daldevex.harmony;

import com.daldevex.data.operations.settings.DataSettings;

import java.util.Properties;

/**
 * One factory method per supported database engine. Each one turns connection properties into the
 * DataSettings for that engine. Which property keys are read is left to the implementation.
 */
public interface DatabaseStoreConfiguration {

    /**
     * Creates a settings for a containing a H2 connection specification
     *
     * @param parms the connection properties
     * @return specification of the H2 connection settings
     */
    public DataSettings loadH2Configuration(Properties parms);

    /**
     * Creates a settings for a containing a MySQL connection specification
     *
     * @param parms the connection properties
     * @return specification of the MySQL connection settings
     */
    public DataSettings loadMySQLConfiguration(Properties parms);

    /**
     * Creates a settings for a containing a Oracle connection specification
     *
     * @param parms the connection properties
     * @return specification of the Oracle connection settings
     */
    public DataSettings loadOracleConfiguration(Properties parms);

    /**
     * Creates a settings for a containing a Sql Server connection specification
     *
     * @param parms the connection properties
     * @return specification of the Sql Server connection settings
     */
    public DataSettings loadSQLServerConfiguration(Properties parms);

    /**
     * Creates a settings for a containing a MS Access connection specification
     *
     * @param parms the connection properties
     * @return specification of the MS Access connection settings
     */
    public DataSettings loadMSAccessConfiguration(Properties parms);
}
