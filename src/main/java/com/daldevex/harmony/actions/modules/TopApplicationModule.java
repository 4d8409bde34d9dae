/*
 * Contract for a module that supplies a JToolBar as its menu panel.
 */
package com.daldevex.harmony.actions.modules;

import javax.swing.JToolBar;

public interface TopApplicationModule {

    public JToolBar getModuleMenuPanel();

}
