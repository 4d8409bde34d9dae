package com.daldevex.data.operations.data;

import com.daldevex.data.operations.Operation;

/**
 * An operation that reads, and hands back what it read.
 *
 * @param <T> the result type
 */
public interface ReadingDataOperation<T> extends Operation<T> {
}
