package com.daldevex.data.operations.core;

/**
 * Told when a persistence unit that was working loses its database connection.
 */
public interface BrokenConnectionEventListener {

    void onConnectionBroken(String unitName);
}
