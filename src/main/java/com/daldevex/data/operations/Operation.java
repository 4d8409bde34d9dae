package com.daldevex.data.operations;

/**
 * A unit of work that hands back a result.
 *
 * @param <T> the result type
 */
public interface Operation<T> {

    T operate();

    /**
     * A short description of what the operation yields, shown beside its result.
     */
    String operationDescriptions();
}
