package com.daldevex.harmony.actions.basic;

import com.daldevex.data.operations.data.AbstractReadListOperation;
import com.daldevex.desktop.tables.ContextTableModel;
import com.daldevex.harmony.actions.HAExtendedUIPluginAction;
import com.daldevex.harmony.actions.dialogs.NiceDialogInteractionManager;
import com.daldevex.harmony.dialogs.DataCapturingComponent;

/**
 * This class is intended to connect a simple form query script that is collected from a non-wizard form actor
 * and a non-on-the-fly query interaction.
 * Implementations will have to provide the form used to collect the parameters of the query, and to map the collected entry
 * to the necessary objects for querying against the repository.
 * @param <T> the query object that is filled out by the form, to be mapped to an actual query pattern.
 */
public abstract class SimpleAbstractFormQueryAction<T> extends HAExtendedUIPluginAction {

    public SimpleAbstractFormQueryAction(String title, ContextTableModel relatedModel) {
        // The title gets "..." appended and a fixed date icon.
        super(title + "...", relatedModel, "date16.png");
        // The query replaces the model's operation, so the full refresh is skipped.
        setIgnoreFullRefresh(true);
    }

    /**
     * Instantiates a new simple abstract form query action.
     *
     * @param name the name of the query action.
     * @param relatedModel the table affected by this query. That table will be updated with the new query.
     * @param iconRes the icon path associated with this query.
     */
    public SimpleAbstractFormQueryAction(String name, ContextTableModel relatedModel, String iconRes) {
        super(name, relatedModel, iconRes);
        setIgnoreFullRefresh(true);
    }

    @Override
    public void performAction(NiceDialogInteractionManager ops) {
        // Null when the form is cancelled, and then the table keeps its current query.
        T dateDim = (T) ops.takeInputBeforeContinue(getQueryForm(), 402, 260);
        if (dateDim != null) {
            AbstractReadListOperation<T> dataOps = compileOperation(dateDim);
            // Setting the compiled operation on the related model reloads the table with the new
            // query.
            getRelatedModel().setOperation(dataOps);
        }
    }

    /**
     * Gets the data component capturing the data declaring the query parameters to the user submitting that data.
     * @return the query form
     */
    public abstract DataCapturingComponent<T> getQueryForm();

    /**
     * Compiles the data entered during completion of the query to an actual operation that can be acted against the repository.
     * @param inputData the captured from the query form.
     * @return the operation that queries the repository with the captured data.
     */
    public abstract AbstractReadListOperation<T> compileOperation(T inputData);
}
