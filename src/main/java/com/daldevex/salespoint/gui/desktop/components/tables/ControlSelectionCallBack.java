/*
 * Callback that receives the single item chosen from a control.
 */
package com.daldevex.salespoint.gui.desktop.components.tables;

public interface ControlSelectionCallBack<T> {

    void onSelectionMade(T selected);
}
