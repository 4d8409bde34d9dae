/*
 * Turns a report entry into an action that opens a viewer window for it. The entry supplies the
 * action's name, icon, summary and notice text. The role check uses the wrapped plugin's class or,
 * for basic views, the viewer's class. performAction takes a viewer that was already set, else one
 * from the lazy loader, else a new generic view component. It shows generic components in a frame
 * with the plugin configured once, and other viewers in a dialog.
 */
package com.daldevex.harmony.plugin;

import com.daldevex.data.operations.Global;
import com.daldevex.harmony.actions.HAExtendedUIPluginAction;
import com.daldevex.harmony.actions.dialogs.ModalWindowDialogUI;
import com.daldevex.harmony.actions.dialogs.ModalWindowFrameUI;
import com.daldevex.harmony.actions.dialogs.NiceDialogInteractionManager;
import com.daldevex.harmony.dialogs.DataViewingComponent;

import ha.lang.L;

import javax.swing.JFrame;

public class BusinessDataReportPluginLoadAction<T> extends HAExtendedUIPluginAction {

    /**
     * Source of the name, icon and texts; its raw type accepts an entry of any type parameter.
     */
    private final BusinessDataReportPlugin dataPlugin;
    /**
     * Viewer to show; when it is null, performAction fills it on first use and keeps it for later
     * calls.
     */
    private DataViewingComponent customLoader;
    private ViewLazyLoader lazyLoader;
    /**
     * Set after configurePlugin runs, so a repeated performAction reuses the configured viewer
     * without configuring it again.
     */
    private boolean configured;

    public BusinessDataReportPluginLoadAction(BusinessDataReportPlugin<T> dataPlugin) {
        super(dataPlugin.getTitle(), dataPlugin.getIcon32());
        this.dataPlugin = dataPlugin;
    }

    @Override
    public Class getRoleAuthorizationClass() {
        Global.log(this, "dataPlugin: " + dataPlugin);
        Global.log(this, "dataPlugin.getPlugin(): " + dataPlugin.getPlugin());

        // Role checks use the class of the plugin the entry wraps; the basic views override this
        // because their entry's plugin is null.
        return dataPlugin.getPlugin().getClass();
    }

    @Override
    public boolean canDisplayOnActionBoard() {
        // The entry's class is checked first, the viewer's form panel class only when there is no
        // entry, and true is returned when there is neither.
        if (dataPlugin != null) {
            return canDisplayOnActionBoard(dataPlugin.getClass());
        }
        if (customLoader != null) {
            return canDisplayOnActionBoard(customLoader.formPanel().getClass());
        }
        return true;
    }

    public void setCustomLoader(DataViewingComponent customLoader) {
        this.customLoader = customLoader;
    }

    /**
     * Backs the basic-view factories: the entry is always a blank
     * BusinessDataReportPluginAbstract, which they cast and fill. No title or icon goes to the
     * superclass constructor here.
     */
    private BusinessDataReportPluginLoadAction() {
        dataPlugin = new BusinessDataReportPluginAbstract("", null, "", "", "");
    }

    /**
     * Also passes nothing to the superclass constructor; the name and icon come from the getters
     * below, which read the entry.
     */
    public BusinessDataReportPluginLoadAction(BusinessDataReportPlugin dataPlugin, DataViewingComponent customLoader) {
        this.dataPlugin = dataPlugin;
        this.customLoader = customLoader;
    }

    public static BusinessDataReportPluginLoadAction createNew(BusinessDataReportPlugin dataPlugin) {
        return new BusinessDataReportPluginLoadAction(dataPlugin);
    }

    public static BusinessDataReportPluginLoadAction createNewBasicView(final DataViewingComponent customViewer, String title, String details, String icons) {
        // An anonymous subclass, so the role check uses the viewer's class rather than the entry's
        // null plugin.
        BusinessDataReportPluginLoadAction action = new BusinessDataReportPluginLoadAction() {

            @Override
            public Class getRoleAuthorizationClass() {
                return customViewer.getClass();
            }

        };
        BusinessDataReportPluginAbstract pluginInfo = (BusinessDataReportPluginAbstract) action.dataPlugin;
        pluginInfo.setTitle(title);
        pluginInfo.setSummaryInfo(details);
        pluginInfo.setIcon32(icons);
        action.setCustomLoader(customViewer);
        return action;
    }

    public void setLazyLoader(ViewLazyLoader lazyLoader) {
        this.lazyLoader = lazyLoader;
    }

    public static BusinessDataReportPluginLoadAction createNewBasicView(final ViewLazyLoader customViewer, String title, String details, String icons) {
        BusinessDataReportPluginLoadAction action = new BusinessDataReportPluginLoadAction() {

            @Override
            public Class getRoleAuthorizationClass() {
                // The lazy loader is asked for a component just to get its class.
                return customViewer.loadViewComponent().getClass();
            }
        };
        BusinessDataReportPluginAbstract pluginInfo = (BusinessDataReportPluginAbstract) action.dataPlugin;
        pluginInfo.setTitle(title);
        pluginInfo.setSummaryInfo(details);
        pluginInfo.setIcon32(icons);
        action.setLazyLoader(customViewer);
        return action;
    }

    /**
     * Same as the first constructor, plus a preset generic viewer, which performAction puts in a
     * frame.
     */
    public BusinessDataReportPluginLoadAction(BusinessDataReportPlugin<T> dataPlugin, HAGenericApplicationViewComponent<T> customLoader) {
        super(dataPlugin.getTitle(), dataPlugin.getIcon32());
        this.dataPlugin = dataPlugin;
        this.customLoader = customLoader;
    }

    @Override
    public String getNoticeDataInfo() {
        return dataPlugin.getNoticeDataInfo();
    }

    @Override
    public String getActionName() {
        return dataPlugin.getTitle();
    }

    @Override
    public String getIconRes() {
        return dataPlugin.getIcon32();
    }

    @Override
    public String getActionDisplayInfo() {
        return dataPlugin.getSummaryInfo();
    }

    /**
     * @return the configured
     */
    public boolean isConfigured() {
        return configured;
    }

    /**
     * @param configured
     *        the configured to set
     */
    public void setConfigured(boolean configured) {
        this.configured = configured;
    }

    @Override
    public void performAction(NiceDialogInteractionManager ops) {
        // Viewer order: the one already set, else the lazy loader's, else a new generic component;
        // the result is kept in customLoader.
        if (customLoader == null) {
            if (lazyLoader != null) {
                customLoader = lazyLoader.loadViewComponent();
            } else {
                customLoader = new HAGenericApplicationViewComponent<T>();
            }
        }
        // Reached when the lazy loader returns null; the user is notified and nothing opens.
        if (customLoader == null) {
            ops.notifyBeforeClosing(L.say("Could not start module", new String[] {""}));
            return;
        }

        if (customLoader instanceof HAGenericApplicationViewComponent) {
            HAGenericApplicationViewComponent viewComponent = (HAGenericApplicationViewComponent) customLoader;
            // The frame comes back unshown so it can be set up before setVisible; a null frame
            // leaves nothing shown.
            ModalWindowFrameUI ui = ops.viewDataFrameBeforeContinueDontShow(viewComponent, 1024, 740, true);

            if (ui != null) {

                // The frame is recorded as the current top frame and as the view's parent frame
                // before it is shown.
                NiceDialogInteractionManager.currentTopFrame = ui;

                viewComponent.setFatherFrame(ui);

                // Runs only on the first open through this action; later opens skip it.
                if (!configured) {
                    viewComponent.configurePlugin(dataPlugin.getPlugin());
                    configured = true;
                }

                // Disposing on close frees the frame, while the viewer stays cached in
                // customLoader for the next open.
                ui.setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);
                ui.setTitle(L.say("Store Harmony: #1", new String[] {getActionName()}));
                ui.setVisible(true);
                customLoader.setParentUI(null);
            }

        } else {
            // Other viewers go in a 1024 by 740 dialog, and the title is set on the dialog that is
            // returned.
            ModalWindowDialogUI ui = ops.viewDataBeforeContinue(customLoader, 1024, 740, false);
            ui.setTitle(L.say("Store Harmony: #1", new String[] {getActionName()}));
            customLoader.setParentUI(null);
        }
    }

}
