/*
 * Callback contract for a component that supplies the text field holding a file path.
 */
package com.daldevex.salespoint.gui.desktop.components;

import javax.swing.JTextField;

public interface FilePathTrigger {
    
    JTextField triggerFilePath();
    
}
