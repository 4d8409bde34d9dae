package com.daldevex.spike.params;

/**
 * Kinds of objects that stores push to one another through the service.
 */
public enum RemoteSpikeObjectType {
    /** A store asks to connect with another store. */
    TEAM_REQUEST,
    /** A delegate (stock transfer) envelope sent to another store. */
    BUSINESS_DELEGATES,
    /** The answer to a received object. */
    ACKNOWLEDGE,
    /** Any other serialized Java object, told apart by its class name. */
    JAVA_OBJ
}
