/*
 * Converts a domain object of type T into text for a field and into a next-focus value.
 */
package com.daldevex.salespoint.gui.desktop.models;

public interface ModelToFieldConverter<T> {
    public String convertFromDomain(T domain);
    public String translateNextFocus(T domain);
}
