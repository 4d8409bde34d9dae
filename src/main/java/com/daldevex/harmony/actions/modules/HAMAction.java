/*
 * Base for top-level module actions. Every trigger (performAction, performBackgroundAction, or
 * construction when isHomeAction returns true) runs doMoreAction. doMoreAction obtains the
 * subclass's root action through getModule and holds it only weakly. It registers that reference
 * with UIContext, adds the root action to the builder from getMenuBuilder if the action still
 * exists, and then has the MenuViewManager replace its toolbar with that builder.
 */
package com.daldevex.harmony.actions.modules;

import com.daldevex.data.operations.Global;
import com.daldevex.harmony.MenuViewManager;
import com.daldevex.harmony.UIContext;
import com.daldevex.harmony.actions.HAExtendedUIPluginAction;
import com.daldevex.harmony.actions.dialogs.NiceDialogInteractionManager;
import com.daldevex.harmony.panels.FadeCompletionListener;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public abstract class HAMAction extends HAExtendedUIPluginAction implements FadeCompletionListener {

    MenuViewManager menuBar;
    boolean switchToModulePanelAfterInit;
    /**
     * Held weakly so the root action may be collected between triggers, and doMoreAction then asks
     * getModule for a new one.
     */
    private WeakReference<HAExtendedUIPluginAction> rootPanel;
    String moduleKey;

    /**
     * isHomeAction is called from the constructor, so a subclass override runs before the
     * subclass's own fields are set. If it returns true, getModule and getMenuBuilder also run
     * during construction.
     */
    public HAMAction(String moduleKey, MenuViewManager view) {
        super(moduleKey);
        this.menuBar = view;
        this.moduleKey = moduleKey;
        this.switchToModulePanelAfterInit = true;
        if (isHomeAction()) {
            doMoreAction();
        }
    }

    @Override
    public void performBackgroundAction() {
        doMoreAction();
    }

    public final String getModuleKey() {
        return moduleKey;
    }

    public boolean isHomeAction() {
        return false;
    }

    @Override
    public final void performAction(NiceDialogInteractionManager ops) {
        doMoreAction();
    }

    public List<HAExtendedUIPluginAction> getSubActions() {
        return new ArrayList<>();
    }

    public boolean isSwitchToModulePanelAfterInit() {
        return switchToModulePanelAfterInit;
    }

    public void setSwitchToModulePanelAfterInit(boolean switchToModulePanelAfterInit) {
        this.switchToModulePanelAfterInit = switchToModulePanelAfterInit;
    }

    private final void doMoreAction() {
        long start = System.currentTimeMillis();

        // On the first trigger getModule is called here. If it returned null, the next check calls
        // it a second time. Later triggers call it again only when the referent is null or has
        // been collected.
        if (rootPanel == null) {
            rootPanel = new WeakReference<HAExtendedUIPluginAction>(getModule());
        }
        if (rootPanel.get() == null) {
            rootPanel = new WeakReference<HAExtendedUIPluginAction>(getModule());
        }

        long end = System.currentTimeMillis();
        Global.log(this, "Creating took " + (end - start) + " ms");

        // Registers the WeakReference object itself, so UIContext never keeps the root action
        // alive.
        UIContext.get().putRef(rootPanel);
        if (switchToModulePanelAfterInit) {
        }
        SubMenuBarBuilder menuBuilder = getMenuBuilder();
        // Copied into a strong local so the referent cannot be cleared between the null check and
        // addAction.
        HAExtendedUIPluginAction rootAction = rootPanel.get();
        if(rootAction!=null){
            menuBuilder.addAction(rootAction);  
        }
        // Runs even when there is no root action, so a module whose getModule returns null still
        // gets its menu.
        menuBar.replaceToolBar(menuBuilder);
        
    }

    public abstract SubMenuBarBuilder getMenuBuilder();

    public abstract HAExtendedUIPluginAction getModule();

    @Override
    public void onFadeCompleted() {
    }
}
