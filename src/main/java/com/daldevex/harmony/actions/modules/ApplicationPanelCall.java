/*
 * Builds a BackgroundLoadingAction's panel off the calling thread, registers the application
 * window's listeners on it and returns it, so that performAction can collect the finished panel
 * through the Future.
 */
package com.daldevex.harmony.actions.modules;

import com.daldevex.harmony.UIContext;
import com.daldevex.harmony.dialogs.DataViewingComponent;

import java.util.concurrent.Callable;

public class ApplicationPanelCall implements Callable<DataViewingComponent> {

    private BackgroundLoadingAction action;

    public ApplicationPanelCall(BackgroundLoadingAction action) {
        this.action = action;
    }

    @Override
    public DataViewingComponent call() throws Exception {
        System.out.println("Creating..>>>>" + this.action.getActionName());
        DataViewingComponent rootPanel = action.getApplicationPanel();
        System.out.println("Finished Creating....>>>" + this.action.getActionName());
        UIContext.get().getApplicationWindow().addListeners(rootPanel);
        return rootPanel;
    }

}
