package com.daldevex.data.operations.data;

import com.daldevex.data.operations.Global;
import com.daldevex.data.operations.bridge.BridgeSettings;
import com.daldevex.data.operations.cloud.CloudEntity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

import javax.persistence.EntityManager;

/**
 * An operation that writes. operate() hands back true when the transaction was committed, and
 * false when performBusiness threw or asked for a rollback.
 */
public abstract class AbstractWriteDataOperation extends Global.DataOperationLogic<Boolean> implements WritingDataOperation {

    /**
     * The work of the operation, run inside a transaction by operate(). Other operations call it
     * directly with their own EntityManager to run inside their transaction.
     */
    public abstract void performBusiness(EntityManager em) throws Exception;

    @Override
    protected Boolean runIn(EntityManager em) throws Exception {
        performBusiness(em);
        return Boolean.TRUE;
    }

    // Declared again here so that raw uses of generic subclasses still see Boolean.
    @Override
    public Boolean operate() {
        return super.operate();
    }

    @Override
    public Boolean operate(BridgeSettings bridge) {
        return super.operate(bridge);
    }

    @Override
    protected Boolean resultOf(Object outcome) {
        return outcome != FAILED && !isRollbackRequested();
    }

    /**
     * Runs this write and then the others in one transaction.
     *
     * @return true when all were committed
     */
    public Boolean operate(AbstractWriteDataOperation... others) {
        return operate(Arrays.asList(others));
    }

    /**
     * Runs this write and then the others in one transaction.
     *
     * @return true when all were committed
     */
    public Boolean operate(List<? extends AbstractWriteDataOperation> others) {
        List<AbstractWriteDataOperation> all = new ArrayList<AbstractWriteDataOperation>();
        all.add(this);
        all.addAll(others);
        return commitAll(null, all, false);
    }

    /**
     * Marks the entities as changed now and not yet sent to the cloud, so the next sync of
     * their period picks them up.
     */
    public void cloudSync(EntityManager em, Object... entities) {
        Date now = new Date();
        for (Object entity : entities) {
            if (entity instanceof CloudEntity) {
                CloudEntity cloudEntity = (CloudEntity) entity;
                cloudEntity.setLastUpdatedTime(now);
                cloudEntity.setSynchedOnline(Boolean.FALSE);
            }
        }
    }

    /**
     * Queues writes and runs them in order, in one transaction, when it is operated. A rollback
     * asked for by one of them rolls all back.
     */
    public static class BatchWriter extends AbstractWriteDataOperation {

        private final List<AbstractWriteDataOperation> batch = new ArrayList<AbstractWriteDataOperation>();

        public void cascadeBatch(AbstractWriteDataOperation operation) {
            batch.add(operation);
        }

        @Override
        public void performBusiness(EntityManager em) throws Exception {
            for (AbstractWriteDataOperation operation : batch) {
                operation.setRollback(false);
                operation.performBusiness(em);
                if (operation.isRollbackRequested()) {
                    setRollback(true);
                }
            }
        }
    }
}
