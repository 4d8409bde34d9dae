/*
 * Contract for a help tip that exposes its linked plugin action, resource identifier and icon.
 */
package com.daldevex.salespoint.gui.desktop.components;

import com.daldevex.harmony.actions.HAExtendedUIPluginAction;

import javax.swing.ImageIcon;

public interface HarmonyHelpTip {
    
    HAExtendedUIPluginAction getAssociatedAction();

    String getAssociatedResourceId();

    ImageIcon getAssociatedIcon();
    
}
