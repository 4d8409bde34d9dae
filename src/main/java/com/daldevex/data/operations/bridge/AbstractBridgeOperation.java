package com.daldevex.data.operations.bridge;

import com.daldevex.data.operations.Global;
import com.daldevex.data.operations.data.ReadingDataOperation;
import com.daldevex.data.operations.data.WritingDataOperation;
import com.daldevex.data.operations.core.MultiplePersistenceUnitManager;
import com.daldevex.data.operations.settings.DataSettings;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Runs operations on one persistence unit: the one its BridgeSettings or its unit name points
 * at, else the current store's. writeAll runs a list of writes in a single transaction.
 *
 * @param <T> the result type of read
 */
public class AbstractBridgeOperation<T> {

    private final BridgeSettings bridge;
    private final String unitName;
    private boolean batchMode;

    public AbstractBridgeOperation() {
        this((BridgeSettings) null);
    }

    public AbstractBridgeOperation(BridgeSettings bridge) {
        this.bridge = bridge;
        this.unitName = null;
    }

    /**
     * Runs on the named unit, once it has been configured.
     */
    public AbstractBridgeOperation(String unitName) {
        this.bridge = null;
        this.unitName = unitName;
    }

    /**
     * The settings to run on; null for the current store's.
     *
     * @throws IllegalStateException when the named unit has not been configured
     */
    private DataSettings settings() {
        if (bridge != null) {
            return bridge.getDataSettings();
        }
        if (unitName != null) {
            DataSettings settings = MultiplePersistenceUnitManager.get().getSettings(unitName);
            if (settings == null) {
                throw new IllegalStateException("Persistence unit " + unitName + " is not configured");
            }
            return settings;
        }
        return null;
    }

    /**
     * @return true when the write was committed
     */
    public Boolean write(WritingDataOperation operation) {
        return writeAll(Collections.singletonList(operation));
    }

    @SuppressWarnings("unchecked")
    public T read(ReadingDataOperation<T> operation) {
        if (operation instanceof Global.DataOperationLogic) {
            DataSettings settings;
            try {
                settings = settings();
            } catch (IllegalStateException ex) {
                Global.logError(this, ex);
                return null;
            }
            return ((Global.DataOperationLogic<T>) operation).operate(bridge != null ? bridge : new BridgeSettings(settings));
        }
        return operation.operate();
    }

    /**
     * Runs the writes in one transaction; any failure or rollback request undoes them all.
     *
     * @return true when they were committed
     */
    public Boolean writeAll(List<? extends WritingDataOperation> operations) {
        List<Global.DataOperationLogic<?>> logics = new ArrayList<Global.DataOperationLogic<?>>();
        for (WritingDataOperation operation : operations) {
            if (operation instanceof Global.DataOperationLogic) {
                logics.add((Global.DataOperationLogic<?>) operation);
            } else if (!Boolean.TRUE.equals(operation.operate())) {
                return Boolean.FALSE;
            }
        }
        if (logics.isEmpty()) {
            return Boolean.TRUE;
        }
        DataSettings settings;
        try {
            settings = settings();
        } catch (IllegalStateException ex) {
            Global.logError(this, ex);
            return Boolean.FALSE;
        }
        return Global.DataOperationLogic.commitAll(settings, logics, batchMode);
    }

    /**
     * In batch mode writes are sent to the database in JDBC batches.
     */
    public void setBatchMode(boolean batchMode) {
        this.batchMode = batchMode;
    }

    /**
     * Ends batch mode.
     */
    public void closeBatch() {
        this.batchMode = false;
    }
}
