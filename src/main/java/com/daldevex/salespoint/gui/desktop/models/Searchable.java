package com.daldevex.salespoint.gui.desktop.models;

import java.util.Collection;

/**
 * @param <T> The returned type
 * @param <V> The data type for searching
 */
public interface Searchable<T,V> {
    /**
     * Returns the items matching the query. How matching works is left to each implementation.
     */
    public Collection<T> search( V query);
}
