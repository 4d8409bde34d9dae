/*
 * Abstract subclass of HAExtendedUIPluginAction that declares no members of its own. Each
 * constructor passes its arguments unchanged to the matching superclass constructor, so subclasses
 * get the same construction options: a related ContextTableModel with optional name and selected
 * row, a name with an icon resource and AWT-thread flag, or action data. All behaviour comes from
 * HAExtendedUIPluginAction and from the subclasses.
 */
package com.daldevex.harmony.actions.dialogs;

import com.daldevex.desktop.tables.ContextTableModel;
import com.daldevex.harmony.actions.HAExtendedUIPluginAction;

public abstract class NoDialogUIAction<T> extends HAExtendedUIPluginAction<T>{


    /**
     * Relies on the superclass's no-argument constructor.
     */
    public NoDialogUIAction() {
    }



    public NoDialogUIAction(ContextTableModel<T> relatedModel) {
        super(relatedModel);
    }

    public NoDialogUIAction(String name, ContextTableModel<T> relatedModel, int selectedRow) {
        super(name, relatedModel, selectedRow);
    }

    public NoDialogUIAction(String name, ContextTableModel<T> relatedModel) {
        super(name, relatedModel);
    }

    public NoDialogUIAction(String name, String iconRes, boolean runInAwtThread) {
        super(name, iconRes, runInAwtThread);
    }

    public NoDialogUIAction(String name, String iconRes) {
        super(name, iconRes);
    }

    public NoDialogUIAction(String name) {
        super(name);
    }

    public NoDialogUIAction(String name, T actionData) {
        super(name, actionData);
    }

    public NoDialogUIAction(T actionData) {
        super(actionData);
    }
}
