package com.daldevex.data.operations.data;

import com.daldevex.data.operations.bridge.BridgeSettings;

import java.util.ArrayList;
import java.util.List;

/**
 * An operation that reads a list. A failed read gives an empty list. It may carry a counter of
 * all its rows for paging, and summary operations over the same rows.
 *
 * @param <T> the element type
 */
public abstract class AbstractReadListOperation<T> extends AbstractReadDataOperation<List<T>> {

    private int maxCount = Integer.MAX_VALUE;
    private final List<AbstractReadDataOperation<? extends Number>> coupledOperations = new ArrayList<AbstractReadDataOperation<? extends Number>>();

    // Declared again here so that raw uses of generic subclasses still see a List.
    @Override
    public List<T> operate() {
        return super.operate();
    }

    @Override
    public List<T> operate(BridgeSettings bridge) {
        return super.operate(bridge);
    }

    @Override
    public List<T> defaultValue() {
        return new ArrayList<T>();
    }

    /**
     * Counts all the rows the list pages through; null when the operation has none.
     */
    @SuppressWarnings("rawtypes")
    public AbstractReadDataOperation getResultCounter() {
        return null;
    }

    /**
     * Cap on the rows of queries that use it; no cap until set.
     */
    public int getMaxCount() {
        return maxCount;
    }

    public void setMaxCount(int maxCount) {
        this.maxCount = maxCount;
    }

    /**
     * Adds a total shown beside the list.
     */
    public void addSummaryOperation(AbstractReadDataOperation<? extends Number> operation) {
        coupledOperations.add(operation);
    }

    public List<AbstractReadDataOperation<? extends Number>> getCoupledOperationList() {
        return coupledOperations;
    }

    /**
     * Clears the query parts and pages from the first row, pageSize rows at a time.
     */
    public void reset(int pageSize) {
        reset();
        setStartIndex(0);
        setTotalCount(pageSize);
    }
}
