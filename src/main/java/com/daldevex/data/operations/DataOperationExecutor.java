package com.daldevex.data.operations;

import com.daldevex.data.operations.bridge.AbstractBridgeOperation;
import com.daldevex.data.operations.core.MultiplePersistenceUnitManager;
import com.daldevex.data.operations.settings.DataSettings;

/**
 * Runs operations on the current store's persistence unit, and makes a unit's settings the
 * current ones.
 *
 * @param <T> the result type of read
 */
public class DataOperationExecutor<T> extends AbstractBridgeOperation<T> {

    /**
     * Makes the settings the current store's; operations that name no other unit run on them from
     * now on. The unit opens on the first operation.
     */
    public void configure(DataSettings settings) {
        MultiplePersistenceUnitManager.get().configure(settings);
    }
}
