/*
 * Turns one item of type T into its display text.
 */
package com.daldevex.salespoint.gui.desktop.components.tables;

public interface SimpleChoiceItemRenderer<T> {

    public String renderItem(T t);

}
