/*
 * Same contract as SubMenuBarBuilder, but the builder returns a JToolBar for the home frame
 * instead of a JMenu, with the same compacting, action adding and action selection methods.
 */
package com.daldevex.harmony.actions.modules;

import com.daldevex.harmony.HarmonyHomeFrameable;
import com.daldevex.harmony.MenuViewManager;
import com.daldevex.harmony.actions.HAExtendedUIPluginAction;

import java.util.List;

import javax.swing.JToolBar;

public interface SubMenuToolbarBuilder {
    
    public JToolBar getToolbar(HarmonyHomeFrameable home);

    public void compactMenuOptions(MenuViewManager viewmanager, int width, int height);

    public void addAction(HAExtendedUIPluginAction module);
    
    List<HAExtendedUIPluginAction> getMenuActions(List<HAExtendedUIPluginAction> sales);
    
}
