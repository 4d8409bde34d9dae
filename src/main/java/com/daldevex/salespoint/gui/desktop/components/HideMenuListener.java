/*
 * Callback receiving a double-clicked bar together with its new hidden state.
 */
package com.daldevex.salespoint.gui.desktop.components;

import javax.swing.JComponent;

public interface HideMenuListener {
    
    void onDoubleTapBar(JComponent bar,boolean hidden);
}
