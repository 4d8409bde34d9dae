/*
 * Date-range query action: the inherited performAction shows this form, passes the captured
 * DateDimension to the subclass's compileOperation and installs the resulting read operation on
 * the related table.
 */
package com.daldevex.harmony.actions.basic;

import com.daldevex.data.operations.data.AbstractReadListOperation;
import com.daldevex.data.utils.date.DateDimension;
import com.daldevex.desktop.tables.ContextTableModel;
import com.daldevex.harmony.dialogs.DataCapturingComponent;
import com.daldevex.salespoint.gui.desktop.components.inputs.DateTimeRangeInputSelectionForm;

/**
 * A query action based on date input.
 */
public abstract class SimpleDateBaseQueryAction extends SimpleAbstractFormQueryAction<DateDimension> {


    public SimpleDateBaseQueryAction(String title, ContextTableModel relatedModel) {
        super(title, relatedModel, "date16.png");
        setLongRunningProcess(true);
        setIgnoreFullRefresh(true);
    }

    @Override
    public abstract AbstractReadListOperation<DateDimension> compileOperation(DateDimension inputData);

    @Override
    public DataCapturingComponent getQueryForm() {
        // A new form is built on each call, so each run starts with a new form instead of reusing
        // the previous run's form.
        return new DateTimeRangeInputSelectionForm();
    }
}
