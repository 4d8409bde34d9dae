/*
 * Base for actions whose panel is built ahead of time: construction submits an
 * ApplicationPanelCall to the system thread service. performAction waits for that result, builds
 * the panel directly if needed, loads its resources, calls initBeforeView and shows it in the way
 * chosen by getFrameMethod. Subclasses supply getApplicationPanel and may override the window
 * type, size, menu hiding and pre-view hooks.
 */
package com.daldevex.harmony.actions.modules;

import com.daldevex.data.operations.Global;
import com.daldevex.harmony.UIContext;
import com.daldevex.harmony.UIPanelManager;
import com.daldevex.harmony.UIPropagationMode;
import com.daldevex.harmony.actions.HAExtendedUIPluginAction;
import com.daldevex.harmony.actions.dialogs.ModalWindowFrameUI;
import com.daldevex.harmony.actions.dialogs.NiceDialogInteractionManager;
import com.daldevex.harmony.dialogs.DataViewingComponent;
import com.daldevex.harmony.panels.FadeCompletionListener;
import com.daldevex.harmony.resources.images.ImageResources;

import ha.lang.L;

import java.awt.Dimension;
import java.util.concurrent.Future;

public abstract class BackgroundLoadingAction extends HAExtendedUIPluginAction implements FadeCompletionListener {

    private Future<DataViewingComponent> refcallFuture;
    /**
     * Field initializers run after super(name, iconRes) and before the constructor body, so
     * appInvoke already exists when it is submitted.
     */
    private ApplicationPanelCall appInvoke = new ApplicationPanelCall(this);

    public BackgroundLoadingAction(String name, String iconRes) {
        super(name, iconRes);
        this.refcallFuture = UIContext.get().getSystemThreadService().submit(appInvoke);
    }

    public abstract DataViewingComponent getApplicationPanel();

    /**
     * Default window type, used by performAction's switch.
     */
    public HarmonyWindowType getFrameMethod() {
        return HarmonyWindowType.EMBED;
    }

    /**
     * Used only in the DIALOG case.
     */
    public Dimension getPreferredDisplayDimension() {
        return new Dimension(800, 500);
    }

    public boolean shouldHideMenus() {
        return false;
    }

    public void initBeforeView(DataViewingComponent view) {

    }

    @Override
    public void performAction(NiceDialogInteractionManager ops) {
        DataViewingComponent rootPanel = null;
        // Use the panel built in the background; build it here if that produced nothing or failed
        try {
            // Blocks until the background build finishes; an exception thrown inside call()
            // arrives here wrapped in an ExecutionException and is handled by the catch below.
            rootPanel = this.refcallFuture.get();
            if (rootPanel == null) {
                rootPanel = this.getApplicationPanel();
                UIContext.get().getApplicationWindow().addListeners(rootPanel);
            }
        } catch (Exception e) {
            Global.log(this, e);
            // rootPanel is still null here unless the failure came from addListeners after a panel
            // was assigned, in which case that panel is kept.
            if (rootPanel == null) {
                rootPanel = this.getApplicationPanel();
                UIContext.get().getApplicationWindow().addListeners(rootPanel);
            }

        }

        HarmonyWindowType windowType = this.getFrameMethod();
        DataViewingComponent view = rootPanel;
        view.formPanel().loadPanelResources();
        Dimension displayDimension = this.getPreferredDisplayDimension();
        this.initBeforeView(view);
        // INNER may hide menus and then fades to the panel, EMBED adds a named panel with the
        // action's icon, and DIALOG uses the preferred dimension. Any unlisted type falls back to
        // the same fade as INNER.
        switch (windowType) {
            case INNER:
                if (this.shouldHideMenus()) {
                    UIContext.get().propagateToUIListeners("FALSE", UIPropagationMode.WINDOW_HIDDEN);
                }
                UIPanelManager.get().fadeThruPanels(view.formPanel() , this);
                break;
            case EMBED:
                UIPanelManager.get().addPanel(this.getActionName(), ImageResources.get().findIcon(this.getIconRes()), view.formPanel());
                break;
            case DIALOG:
                ops.viewDataBeforeContinue(view, displayDimension.width, displayDimension.height, false);
                break;
            case FRAME:
                // FRAME uses a fixed 900 x 600 size, ignoring getPreferredDisplayDimension; the
                // frame is returned unshown so that it can be registered as currentTopFrame and
                // configured before setVisible, and a null result skips this.
                ModalWindowFrameUI ui = ops.viewDataFrameBeforeContinueDontShow(view, 900, 600, true);

                if (ui != null) {
                    NiceDialogInteractionManager.currentTopFrame = ui;
                    ui.setAlwaysOnTop(true);
                    ui.setDefaultCloseOperation(javax.swing.JFrame.DISPOSE_ON_CLOSE);
                    ui.setTitle(L.say("Store Harmony: #1", this.getActionName()));
                    ui.setVisible(true);

                }
                break;
            default:
                UIPanelManager.get().fadeThruPanels(view.formPanel(), this);
        }
    }

    @Override
    public void onFadeCompleted() {
        // Logs the class name of the panel returned by a fresh call to getApplicationPanel.
        Global.log(this, "Completed Loading Panel " + this.getApplicationPanel().getClass().getName());
    }

}
