package com.daldevex.harmony.actions.basic;

import com.daldevex.desktop.tables.MadexTableExportable;
import com.daldevex.harmony.UIContext;
import com.daldevex.harmony.actions.HAExtendedUIPluginAction;
import com.daldevex.harmony.actions.dialogs.NiceDialogInteractionManager;
import com.daldevex.harmony.key.LINT;
import com.daldevex.harmony.spike.mobileweb.MobileTableReportPublishPlug;

/**
 * An action plug that exports this table to mobile view.
 * @see MobileTableReportPublishPlug
 * @param <T> The entity that is displayed and maintained by the {@link MadexTableExportable} model.
 */
public class HADataTableToMobileAction<T> extends HAExtendedUIPluginAction<T> {

    /**
     * This action keeps its own exportable model. The constructors pass no table model to the
     * superclass.
     */
    private MadexTableExportable model;
    /**
     * A new publish plug replaces this one on every run.
     */
    private MobileTableReportPublishPlug plug;

    /**
     * Instantiates a new HADataTableToMobileAction.
     *
     * @param model the model currently displaying the data view which will be exported.
     */
    public HADataTableToMobileAction(MadexTableExportable model) {
        super("Send Table View To Mobile Phone");
        setIconRes("mobile24.png");
        this.model = model;
    }

    /**
     * Instantiates a new HADataTableToMobileAction.
     *
     * @param name the title of the plug to send the table view to a mobile phone.
     * @param model the model currently displaying the data view which will be exported.
     */
    public HADataTableToMobileAction(String name, MadexTableExportable model) {
        super(name);
        setIconRes("mobile24.png");
        this.model = model;
    }

    /**
     * Runs a MobileTableReportPublishPlug that publishes the table data model.
     * 
     * @param ops an interactive operations manager associated with the dialog that executes this plug.
     */
    @Override
    public void performAction(NiceDialogInteractionManager<T> ops) {
        // The license is read when the action runs, not when it is built, so the publish plug gets
        // the current one.
        LINT licInfo = UIContext.get().getLicense();
        plug = new MobileTableReportPublishPlug(model, licInfo);
        ops.runProcessAndClose(plug);
    }

}
