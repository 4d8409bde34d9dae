package com.daldevex.data.operations.data;

/**
 * A list read one page at a time.
 *
 * @param <T> the element type
 */
public abstract class AbstractReadListByPageOperation<T> extends AbstractReadListOperation<T> {
}
