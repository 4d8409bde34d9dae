package com.daldevex.data.operations.data;

/**
 * A date-range list read that can also be narrowed by a search text.
 *
 * @param <T> the element type
 */
public abstract class DateAndSearchBasedQueryOperation<T> extends DateBasedQueryOperation<T> {
}
