/*
 * Brings a given fadable panel forward through a UIPanelManager, with a wait message shown until
 * the switch call returns.
 */
package com.daldevex.salespoint.gui.desktop.inventory.actions;

import com.daldevex.harmony.UIPanelManager;
import com.daldevex.harmony.actions.HAExtendedUIPluginAction;
import com.daldevex.harmony.actions.dialogs.NiceDialogInteractionManager;
import com.daldevex.harmony.panels.Fadable;

public class OpenItemAction extends HAExtendedUIPluginAction {

    private UIPanelManager manager;
    private Fadable fadable;

    public OpenItemAction(String name, UIPanelManager manager, Fadable fadable) {
        super(name);
        this.manager = manager;
        this.fadable = fadable;
    }

    @Override
    public void performAction(NiceDialogInteractionManager ops) {
        ops.putMessage("a moment...");
        // The manager and fadable are used exactly as supplied at construction; neither is checked
        // for null here.
        manager.fadeThruPanels(fadable);
        ops.complete();
    }

}
