/*
 * Opens a data-capturing component in a dialog of the given width and height when performed, and
 * stores the component's result in capturedData. The shorter constructor uses an empty icon name
 * and a 600 by 500 dialog.
 */
package com.daldevex.harmony.actions.basic;

import com.daldevex.desktop.tables.AbstractDataManagementTableModel;
import com.daldevex.harmony.actions.HAExtendedUIPluginAction;
import com.daldevex.harmony.actions.dialogs.NiceDialogInteractionManager;
import com.daldevex.harmony.dialogs.DataCapturingComponent;

public class DataCollectingHarmonyAction<T> extends HAExtendedUIPluginAction<T> {

    private DataCapturingComponent<T> dataCapture;
    private int width;
    private int height;
    /**
     * Overwritten by each performAction with whatever the dialog returns.
     */
    private T capturedData;

    public DataCollectingHarmonyAction(String name, DataCapturingComponent<T> dataCapture) {
        this(name, "", dataCapture, 600, 500);
    }

    public DataCollectingHarmonyAction(String name, String iconRes,
            DataCapturingComponent<T> dataCapture, int width, int height) {
        super(name);
        this.dataCapture = dataCapture;
        this.width = width;
        this.height = height;
    }

    public DataCollectingHarmonyAction(String name, String iconRes,
            AbstractDataManagementTableModel<T> model,
            DataCapturingComponent<T> dataCapture, int width, int height) {
        super(name, model);
        this.dataCapture = dataCapture;
        this.width = width;
        this.height = height;

    }

    @Override
    public void performAction(NiceDialogInteractionManager<T> ops) {
        // The result has type T because ops is typed as NiceDialogInteractionManager of T, so no
        // cast is needed.
        capturedData = ops.takeInputBeforeContinue(dataCapture, width, height);
    }

    /**
     * @return the dataCapture
     */
    public DataCapturingComponent<T> getDataCapture() {
        return dataCapture;
    }

}
