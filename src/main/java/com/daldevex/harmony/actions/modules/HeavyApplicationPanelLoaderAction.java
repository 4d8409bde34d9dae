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

import javax.swing.WindowConstants;

/**
 * Base action for presenting a heavy application panel. On each performAction it builds a
 * DataViewingComponent through getApplicationPanel, keeps it as the root panel, and loads the
 * panel's resources. It then calls the initBeforeView hook and shows the component in the way
 * getFrameMethod chooses. The defaults are EMBED, an 800 by 500 preferred size, and menus left
 * visible.
 */
public abstract class HeavyApplicationPanelLoaderAction extends HAExtendedUIPluginAction implements FadeCompletionListener {

    /**
     * Null until the first performAction, then replaced by the component built on each call.
     */
    private DataViewingComponent rootPanel;

    public HeavyApplicationPanelLoaderAction(String name, String iconRes) {
        super(name, iconRes);
    }

    public Dimension getPreferredDisplayDimension() {
        return new Dimension(800, 500);
    }

    public boolean shouldHideMenus() {
        return false;
    }

    public void initBeforeView(DataViewingComponent dv) {
    }

    @Override
    public final void performAction(NiceDialogInteractionManager ops) {
        // The window type is read before the panel is built, and resources are loaded before
        // initBeforeView, so the hook always sees a loaded panel.
        HarmonyWindowType windowType = getFrameMethod();
        DataViewingComponent dataView = getApplicationPanel();
        rootPanel = dataView;
        dataView.formPanel().loadPanelResources();
        // Only the DIALOG case uses this size. FRAME always opens at 900 by 600.
        Dimension dimension = getPreferredDisplayDimension();
        initBeforeView(dataView);
        switch (windowType) {
            case INNER:
                if (shouldHideMenus()) {
                    // Only the INNER path with shouldHideMenus true sends "FALSE" in WINDOW_HIDDEN
                    // mode to the UI listeners before fading.
                    UIContext.get().propagateToUIListeners("FALSE", UIPropagationMode.WINDOW_HIDDEN);
                }

                UIPanelManager.get().fadeThruPanels(dataView.formPanel(), this);
                break;
            case EMBED:
                UIPanelManager.get().addPanel(getActionName(), ImageResources.get().findIcon(getIconRes()), dataView.formPanel());
                break;
            case DIALOG:
                ops.viewDataBeforeContinue(dataView, dimension.width, dimension.height, false);
                break;
            case FRAME:
                // The frame is configured as always-on-top, dispose-on-close and titled before
                // setVisible is called. A null result skips all of this, including setting the
                // shared currentTopFrame.
                ModalWindowFrameUI ui = ops.viewDataFrameBeforeContinueDontShow(dataView, 900, 600, true);
                if (ui != null) {
                    NiceDialogInteractionManager.currentTopFrame = ui;
                    ui.setAlwaysOnTop(true);
                    ui.setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
                    ui.setTitle(L.say("Store Harmony: #1", new String[]{getActionName()}));
                    ui.setVisible(true);
                }
                break;
            // The four enum constants all have cases, so default is not reached, and a null window
            // type throws NullPointerException at the switch itself.
            default:
                UIPanelManager.get().fadeThruPanels(dataView.formPanel(), this);
                break;

        }
    }

    @Override
    public void onFadeCompleted() {
        // Calls getApplicationPanel again instead of using rootPanel, so whatever work that method
        // does runs once more just for logging.
        Global.log(this, "Completed Loading Panel " + getApplicationPanel().getClass().getName());
    }

    public DataViewingComponent getRootPanel() {
        return rootPanel;
    }

    public abstract DataViewingComponent getApplicationPanel();

    public HarmonyWindowType getFrameMethod() {
        return HarmonyWindowType.EMBED;
    }
}
