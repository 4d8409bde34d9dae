/*
 * Groups read operations over NewStockPack stock entries. Two kinds appear: fixed JPQL lists, and
 * paged lists built on ListAllEntriesForAllTodayAccount. That base takes a WHERE fragment and a
 * parameter binder and hands the same pair to a CountAccountEntriesOperation, which it exposes as
 * its result counter, so a page and its total count use one filter. Subclasses supply only the
 * fragment and binder, and every fragment must use the alias d.
 */
package com.daldevex.salespoint.inventory.suppliers;

import com.daldevex.data.operations.data.AbstractReadDataOperation;
import com.daldevex.data.operations.data.AbstractReadListOperation;
import com.daldevex.data.operations.data.CountingDataOperation;
import com.daldevex.salespoint.audit.AuditTypes;
import com.daldevex.salespoint.entities.NewStockPack;

import java.util.List;

import javax.persistence.EntityManager;
import javax.persistence.Query;

public class QueueManagement {

    public static class ListAllQueueItemsOperation extends AbstractReadListOperation<NewStockPack> {

        @Override
        public List<NewStockPack> performBusiness(EntityManager em) throws Exception {

            // Filters entryType against the enum constant itself and keeps only rows with positive
            // quantity, newest first.
            return getQuery(em, "SELECT s FROM NewStockPack s WHERE s.entryType=:tt3 AND s.quantity > 0 ORDER By s.newStockTime DESC").setParameter("tt3", AuditTypes.NEW_STOCK_PENDING).getResultList();
        }
    }

    public static class ListAllPagedQueueItemsOperation extends ListAllEntriesForAllTodayAccount {

        public ListAllPagedQueueItemsOperation() {
            // The paged form of the pending-queue list. The anonymous binder fills tt3 whenever
            // the base class builds a query.
            super("d.entryType=:tt3 AND d.quantity > 0", new AbstractReadDataOperation.Parameter() {

                public void updateQuery(Query q) {
                    q.setParameter("tt3", AuditTypes.NEW_STOCK_PENDING);
                }
            });
        }

    }

    public static class ListAllEntriesForAllTodayAccount extends AbstractReadListOperation<NewStockPack> {

        /**
         * Built from the same conditions and binder as the list, so counts match the rows being
         * paged.
         */
        private CountAccountEntriesOperation counter;

        public ListAllEntriesForAllTodayAccount(String conditions, AbstractReadDataOperation.Parameter params) {
            this.counter = new CountAccountEntriesOperation(conditions, params);
            setOrder(AbstractReadDataOperation.Ordering.DESC);
            // The ordering path uses alias d, as does the query in performBusiness, which is why
            // subclass fragments must refer to d.
            setOrderingStr("d.newStockTime");
            setWhereCondition(conditions);
            setStartIndex(0);
            setTotalCount(50);
            addParameter(params);
        }

        @Override
        public CountingDataOperation getResultCounter() {
            return counter;
        }

        @Override
        public List<NewStockPack> performBusiness(EntityManager em) throws Exception {
            String qryStr = "SELECT d FROM NewStockPack d ";
            // Chains the select, the stored WHERE fragment and the ordering in JPQL clause order
            // before building the query.
            return start(qryStr).condition().ordering().query(em).getResultList();
        }
    }

    public static final class CountAccountEntriesOperation extends CountingDataOperation {

        public CountAccountEntriesOperation(String conditions, AbstractReadDataOperation.Parameter params) {

            setWhereCondition(conditions);
            // Start index and total count are both -1 here, unlike the list's 0 and 50. The count
            // query appends no ordering.
            setStartIndex(-1);
            setTotalCount(-1);
            addParameter(params);
        }

        @Override
        public Long performBusiness(EntityManager em) throws Exception {
            String qryStr = "SELECT COUNT(d) FROM NewStockPack d ";
            // JPQL COUNT yields a Long, so the single result is cast directly.
            return (Long) start(qryStr).condition().query(em).getSingleResult();
        }
    }

    public static class ListSupplierAllArrivalItemsItemsOperation extends ListAllEntriesForAllTodayAccount {

        public ListSupplierAllArrivalItemsItemsOperation() {
            // Arrivals cover three entry types, each bound by its own parameter, and require
            // positive quantity.
            super("(d.entryType=:tt3 OR d.entryType=:tt1 OR d.entryType=:tt2) AND d.quantity > 0", new AbstractReadDataOperation.Parameter() {

                public void updateQuery(Query q) {
                    q.setParameter("tt3", AuditTypes.ADDED_SUPPLIES);
                    q.setParameter("tt1", AuditTypes.NEW_STOCK);
                    q.setParameter("tt2", AuditTypes.DELEGATES);
                }
            });
        }

    }

    public static class ListSupplierAllReturnedItemsOperation extends ListAllEntriesForAllTodayAccount {

        public ListSupplierAllReturnedItemsOperation() {
            // Supplier returns are filtered by entry type only, with no quantity condition.
            super("(d.entryType=:tt3) ", new AbstractReadDataOperation.Parameter() {

                public void updateQuery(Query q) {
                    q.setParameter("tt3", AuditTypes.RETURNSUPPLIER);
                }
            });
        }

    }

    public static class ListAllArrivalItemsItemsOperation extends AbstractReadListOperation<NewStockPack> {

        @Override
        public List<NewStockPack> performBusiness(EntityManager em) throws Exception {

            // Unlike the entryType filters above, this compares d.type with the getAuditName()
            // string of six audit types.
            return getQuery(em, "SELECT d FROM NewStockPack d WHERE (d.type=:tt OR d.type=:tt1 OR d.type=:tt2 OR d.type=:tt3 OR d.type=:tt4 OR d.type=:tt5) AND d.quantity > 0 ORDER By d.newStockTime DESC").setParameter("tt", AuditTypes.UPDATE_STOCK.getAuditName()).setParameter("tt1", AuditTypes.ADDED_SUPPLIES.getAuditName()).setParameter("tt2", AuditTypes.NEW_STOCK.getAuditName()).setParameter("tt3", AuditTypes.DELEGATES.getAuditName()).setParameter("tt4", AuditTypes.QUEUE_TO_SHELF.getAuditName()).setParameter("tt5", AuditTypes.UPDATE_VIRTUAL_STORE.getAuditName()).getResultList();
        }
    }

    public static class ListAllSupplierReturnsIemsItemsOperation extends AbstractReadListOperation<NewStockPack> {

        @Override
        public List<NewStockPack> performBusiness(EntityManager em) throws Exception {

            // Returns to suppliers matched by type name, limited to positive quantity and sorted
            // newest first.
            return getQuery(em, "SELECT d FROM NewStockPack d WHERE (d.type=:tt) AND d.quantity > 0 ORDER By d.newStockTime DESC").setParameter("tt", AuditTypes.RETURNSUPPLIER.getAuditName()).getResultList();
        }
    }
}
