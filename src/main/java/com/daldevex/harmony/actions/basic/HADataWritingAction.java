package com.daldevex.harmony.actions.basic;

import com.daldevex.data.operations.data.AbstractWriteDataOperation;
import com.daldevex.desktop.tables.ContextTableModel;
import com.daldevex.harmony.actions.HAExtendedUIPluginAction;
import com.daldevex.harmony.actions.dialogs.NiceDialogInteractionManager;

import ha.lang.L;

/**
 * An action context that marks that an action data modification comparable to changes that writes to data repository.
 * This class is abstract deliberately
 * promoting that users of this class must provide the actual description of the action to enable the default behavior
 * of first confirming the action choice.
 *
 */
public abstract class HADataWritingAction<T> extends HAExtendedUIPluginAction<T> {

    /**
     * The same operation instance is run on every confirmed execution of this action.
     */
    private AbstractWriteDataOperation actionData;

    /**
     * Instantiates a new HA data writing action.
     *
     * @param name the name of the action
     * @param tableModel the related table that has this plug in its toolbar or menus
     * @param actionData the data update operation, to be executed if confirmed.
     */
    public HADataWritingAction(String name,
            ContextTableModel<T> tableModel, final AbstractWriteDataOperation actionData) {
        super(name, tableModel);
        this.actionData = actionData;
    }

    /**
     * Override and return the text describing the data modification action statement.
     * @return the text describing the action
     */
    public abstract String getWantToDoStatement();

    /**
     * Confirms the action with the operations manager before executing the associated data update operation.
     * @param ops an interactive operations manager associated with the dialog that executes this plug.
     */
    @Override
    public void performAction(NiceDialogInteractionManager ops) {
        // The question is the prompt plus the subclass statement. For example, a statement of
        // "Delete Item" reads "Are You Sure You Want To Delete Item".
        Boolean ok = ops.askBeforeContinue(L.say("Are You Sure You Want To " + getWantToDoStatement()), L.say("Yes, Am Sure", ""), L.say("No,Cancel", ""));
        if (ok) {
            // Only the outcome is recorded. No message is shown here on success or on failure.
            setActionSucceeded(actionData.operate());
        } else {
            // Reached when the user declines, so the operation is never run.
            ops.notifyBeforeClosing(L.say("Could Not Complete This Operation", ""));
        }
    }
}
