package com.daldevex.data.operations.data;

import java.util.List;

import javax.persistence.EntityManager;
import javax.persistence.Query;

/**
 * Loads the row at an index of a query's results; null past the last row.
 *
 * @param <T> the row type
 */
public abstract class AbstractLoadDataByTableRowIndexOperation<T> extends AbstractReadDataOperation<T> {

    private final int rowIndex;

    public AbstractLoadDataByTableRowIndexOperation(int rowIndex) {
        this.rowIndex = rowIndex;
    }

    public abstract String getQueryStr();

    /**
     * Binds the parameters of getQueryStr.
     */
    public abstract void fillQuery(Query query);

    @Override
    @SuppressWarnings("unchecked")
    public T performBusiness(EntityManager em) throws Exception {
        Query query = getQuery(em, getQueryStr());
        fillQuery(query);
        List<T> rows = query.setFirstResult(rowIndex).setMaxResults(1).getResultList();
        return rows.isEmpty() ? null : rows.get(0);
    }
}
