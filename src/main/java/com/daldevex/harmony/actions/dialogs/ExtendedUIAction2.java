package com.daldevex.harmony.actions.dialogs;

import com.daldevex.desktop.tables.ContextTableModel;
import com.daldevex.harmony.actions.HAExtendedUIPluginAction;

/**
 *  An typical Action that once it completes or  works on its own, selected objects 
 * to operate on can be passed to it for further operations.
 *      
 */
public abstract class ExtendedUIAction2<T>  extends HAExtendedUIPluginAction<T>  {

    /**
     * Each constructor only forwards its arguments to the matching HAExtendedUIPluginAction
     * constructor. This class adds no state of its own.
     */
    public ExtendedUIAction2(String name, String iconRes, boolean runInAwtThread) {
        super(name, iconRes, runInAwtThread);
    }

    public ExtendedUIAction2(String name, String iconRes) {
        super(name, iconRes);
    }

    public ExtendedUIAction2(String name) {
        super(name);
    }

    /**
     * Leaves the name and all other settings to the superclass no-argument constructor.
     */
    public ExtendedUIAction2() {
    }    
    
    
    public ExtendedUIAction2(ContextTableModel<T> relatedModel) {
        super(relatedModel);
    }

    /**
     * selectedRow is passed through unchecked.
     */
    public ExtendedUIAction2(String name, ContextTableModel<T> relatedModel, int selectedRow) {
        super(name, relatedModel, selectedRow);
    }

    public ExtendedUIAction2(String name, ContextTableModel<T> relatedModel) {
        super(name, relatedModel);
    }

    public ExtendedUIAction2(String name, T actionData) {
        super(name, actionData);
    }
    
    public ExtendedUIAction2(T actionData) {
        super(actionData);
    }

}
