package com.daldevex.data.operations;

import com.daldevex.data.operations.bridge.BridgeSettings;
import com.daldevex.data.operations.core.MultiplePersistenceUnitManager;
import com.daldevex.data.operations.settings.DataSettings;

import java.util.Collections;
import java.util.List;

import javax.persistence.EntityManager;
import javax.persistence.EntityTransaction;
import javax.persistence.Query;

import org.apache.log4j.BasicConfigurator;
import org.apache.log4j.Level;
import org.apache.log4j.Logger;
import org.hibernate.Session;

/**
 * Logging for the whole program, and the base of every data operation.
 */
public final class Global {

    private static final String ROOT_LOGGER = "com.daldevex";

    static {
        // Without a log4j configuration on the class path, log to the console, leaving out the
        // start-up detail of the persistence provider and its connection pool.
        if (!Logger.getRootLogger().getAllAppenders().hasMoreElements()) {
            BasicConfigurator.configure();
            Logger.getRootLogger().setLevel(Level.INFO);
            Logger.getLogger("org.hibernate").setLevel(Level.WARN);
            Logger.getLogger("com.mchange").setLevel(Level.WARN);
        }
    }

    private Global() {
    }

    public static Logger log() {
        return Logger.getLogger(ROOT_LOGGER);
    }

    /**
     * Logs the messages under the source's class. A Throwable among them, or as the source, is
     * logged with its stack trace.
     */
    public static void log(Object source, Object... messages) {
        write(loggerOf(source), Level.INFO, source, messages);
    }

    public static void logError(Object source, Object... messages) {
        write(loggerOf(source), Level.ERROR, source, messages);
    }

    public static void logStatic(Class<?> source, Object... messages) {
        write(loggerOf(source), Level.INFO, null, messages);
    }

    private static Logger loggerOf(Object source) {
        if (source == null) {
            return log();
        }
        return Logger.getLogger(source instanceof Class ? (Class<?>) source : source.getClass());
    }

    private static void write(Logger logger, Level level, Object source, Object[] messages) {
        Throwable thrown = source instanceof Throwable ? (Throwable) source : null;
        StringBuilder text = new StringBuilder();
        if (messages != null) {
            for (Object message : messages) {
                if (message instanceof Throwable && thrown == null) {
                    thrown = (Throwable) message;
                }
                if (text.length() > 0) {
                    text.append(' ');
                }
                text.append(message);
            }
        }
        logger.log(level, text.toString(), thrown);
    }

    /**
     * Base of the data operations. operate() runs the operation in its own transaction on the
     * persistence unit of the current store, operate(BridgeSettings) on the unit the bridge
     * names. The transaction is committed, or rolled back when the operation throws or calls
     * setRollback(true). A failure is logged, and operate() then hands back the operation's
     * failure value instead of throwing.
     *
     * @param <T> the result type
     */
    public abstract static class DataOperationLogic<T> implements Operation<T> {

        /**
         * Stands for a failed transaction in the results of transact.
         */
        protected static final Object FAILED = new Object();

        /**
         * JDBC batch size of a batch-mode transaction.
         */
        private static final int BATCH_SIZE = 50;

        private boolean rollback;
        private OperationProgressMessageNotifier notifier;
        private String lastQuery;

        @Override
        public T operate() {
            return operate(null);
        }

        public T operate(BridgeSettings bridge) {
            DataSettings settings = bridge == null ? null : bridge.getDataSettings();
            return resultOf(transact(settings, Collections.singletonList(this), false));
        }

        /**
         * The work of the operation inside the transaction.
         */
        protected abstract T runIn(EntityManager em) throws Exception;

        /**
         * Turns what transact returned into the result of operate: FAILED or the value of runIn.
         */
        @SuppressWarnings("unchecked")
        protected T resultOf(Object outcome) {
            return outcome == FAILED ? null : (T) outcome;
        }

        /**
         * Runs the operations in one transaction on the unit of the settings, or of the current
         * store when they are null.
         *
         * @return the last operation's value, or FAILED
         */
        private static Object transact(DataSettings requested, List<? extends DataOperationLogic<?>> operations, boolean batch) {
            MultiplePersistenceUnitManager manager = MultiplePersistenceUnitManager.get();
            DataSettings settings = requested != null ? requested : manager.getCurrentSettings();
            Object source = operations.isEmpty() ? Global.class : operations.get(0);
            EntityManager em = null;
            EntityTransaction tx = null;
            Exception failure;
            try {
                if (settings == null) {
                    throw new IllegalStateException("No persistence unit is configured");
                }
                em = manager.open(settings).createEntityManager();
                if (batch) {
                    em.unwrap(Session.class).setJdbcBatchSize(BATCH_SIZE);
                }
                tx = em.getTransaction();
                tx.begin();
                boolean rollback = false;
                Object value = null;
                for (DataOperationLogic<?> operation : operations) {
                    operation.rollback = false;
                    value = operation.runIn(em);
                    rollback = rollback || operation.rollback;
                }
                if (rollback) {
                    tx.rollback();
                } else {
                    tx.commit();
                }
                manager.markConnected(settings.getUnitName());
                return value;
            } catch (Exception ex) {
                if (tx != null && tx.isActive()) {
                    try {
                        tx.rollback();
                    } catch (RuntimeException rex) {
                        Global.logError(source, "Rollback failed", rex);
                    }
                }
                Global.logError(source, ex);
                failure = ex;
            } finally {
                if (em != null && em.isOpen()) {
                    em.close();
                }
            }
            // Told once the EntityManager is closed, as the listener may close the unit.
            if (settings != null) {
                manager.connectionFailed(settings, failure);
            }
            return FAILED;
        }

        /**
         * Runs the operations in one transaction, like transact.
         *
         * @return true when it was committed: nothing failed and no operation asked for a
         *         rollback
         */
        public static boolean commitAll(DataSettings requested, List<? extends DataOperationLogic<?>> operations, boolean batch) {
            if (transact(requested, operations, batch) == FAILED) {
                return false;
            }
            for (DataOperationLogic<?> operation : operations) {
                if (operation.rollback) {
                    return false;
                }
            }
            return true;
        }

        /**
         * Asks for the transaction to be rolled back instead of committed when the operation
         * ends.
         */
        public void setRollback(boolean rollback) {
            this.rollback = rollback;
        }

        public boolean isRollbackRequested() {
            return rollback;
        }

        public OperationProgressMessageNotifier getNotifier() {
            return notifier;
        }

        public void setNotifier(OperationProgressMessageNotifier notifier) {
            this.notifier = notifier;
        }

        /**
         * Passes progress to the notifier, if one is set.
         */
        public void notifyProgress(String message, int presWork, int maxWork) {
            if (notifier != null) {
                notifier.putMessage(message, maxWork, presWork);
            }
        }

        @Override
        public String operationDescriptions() {
            return getClass().getSimpleName();
        }

        /**
         * A JPQL query; the text is kept for getLastQuery.
         */
        public Query getQuery(EntityManager em, String jpql) {
            lastQuery = jpql;
            return em.createQuery(jpql);
        }

        /**
         * A native SQL query; the text is kept for getLastQuery.
         */
        public Query getNativeQuery(EntityManager em, String sql) {
            lastQuery = sql;
            return em.createNativeQuery(sql);
        }

        public String getLastQuery() {
            return lastQuery;
        }
    }
}
