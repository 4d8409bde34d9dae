/*
 * Declares the contract for a module's sub menu: build a JMenu for the home frame, add actions,
 * pick the menu's actions from a given list, and compact the options to a given size.
 * HAMAction.getMenuBuilder returns this type.
 */
package com.daldevex.harmony.actions.modules;

import com.daldevex.harmony.HarmonyHomeFrameable;
import com.daldevex.harmony.MenuViewManager;
import com.daldevex.harmony.actions.HAExtendedUIPluginAction;

import java.util.List;

import javax.swing.JMenu;

public interface SubMenuBarBuilder {
    
    public JMenu getMenubar(HarmonyHomeFrameable home);

    public void compactMenuOptions(MenuViewManager viewmanager, int width, int height);

    public void addAction(HAExtendedUIPluginAction module);
    
    List<HAExtendedUIPluginAction> getMenuActions(List<HAExtendedUIPluginAction> sales);
    
}
