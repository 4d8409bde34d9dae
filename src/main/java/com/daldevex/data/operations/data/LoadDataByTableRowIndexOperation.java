package com.daldevex.data.operations.data;

import javax.persistence.Query;

/**
 * Loads the entity at an index of its table, in id order.
 *
 * @param <T> the entity type
 */
public class LoadDataByTableRowIndexOperation<T> extends AbstractLoadDataByTableRowIndexOperation<T> {

    private final Class<T> entityClass;

    public LoadDataByTableRowIndexOperation(int rowIndex, Class<T> entityClass) {
        super(rowIndex);
        this.entityClass = entityClass;
    }

    @Override
    public String getQueryStr() {
        return "SELECT e FROM " + EntityNames.of(entityClass) + " e ORDER BY e.id";
    }

    @Override
    public void fillQuery(Query query) {
    }
}
