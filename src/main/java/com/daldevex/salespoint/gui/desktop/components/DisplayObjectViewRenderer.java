/*
 * Contract for a view that shows one entry and marks whether it is selected.
 */
package com.daldevex.salespoint.gui.desktop.components;

public interface DisplayObjectViewRenderer<T>{

    public void setSelected(T entry, boolean selected);

    public void setObjectItemView(T entry);
    
}
