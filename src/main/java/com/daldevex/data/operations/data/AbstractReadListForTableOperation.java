package com.daldevex.data.operations.data;

/**
 * A list read that describes the table it fills: its headings, columns and row count.
 *
 * @param <T> the row type
 */
public abstract class AbstractReadListForTableOperation<T> extends AbstractReadListOperation<T> {

    public abstract String[] getHeadingNames();

    public abstract int getColumnCount();

    public abstract CountingDataOperation getRowCounter();
}
