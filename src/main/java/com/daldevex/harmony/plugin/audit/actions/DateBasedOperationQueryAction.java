/*
 * Lets the user pick a date range, copies its start and end onto a date-based query operation, and
 * hands that operation to a table model. The range is asked for only when none is held, and it is
 * cleared once the operation reaches the model.
 */
package com.daldevex.harmony.plugin.audit.actions;

import com.daldevex.data.operations.Global;
import com.daldevex.data.operations.data.DateBasedQueryOperation;
import com.daldevex.data.utils.date.DateDimension;
import com.daldevex.desktop.tables.ContextTableModel;
import com.daldevex.harmony.actions.HAExtendedUIPluginAction;
import com.daldevex.harmony.actions.dialogs.NiceDialogInteractionManager;
import com.daldevex.salespoint.gui.desktop.components.inputs.DateRangeInputSelectionForm;

import ha.lang.L;

public class DateBasedOperationQueryAction extends HAExtendedUIPluginAction {

	private DateBasedQueryOperation operation;
	private ContextTableModel model;
	private DateDimension dateDime;
    public DateBasedOperationQueryAction(DateBasedQueryOperation operation,ContextTableModel model) {
        super(L.say("Query List By Date...", ""), model, "time32.png");
        this.operation = operation;
        this.model=model;
    }

    @Override
    public void performAction(NiceDialogInteractionManager ops) {
        // The range is null at first and after each apply, so a dialog normally appears on every
        // run. A cancelled dialog leaves it null and nothing changes.
        if(dateDime==null){
                  dateDime = (DateDimension) ops
                .takeInputBeforeContinue(new DateRangeInputSelectionForm(), 380,
                280);
                Global.log(this,"Date Range: "+dateDime);
           }
              
       if (dateDime != null) {

            operation.setStartDate(dateDime.getStartDate());
            operation.setEndDate(dateDime.getEndDate());
           if(model!=null){
            model.setOperation(operation);
            // Clearing here makes the next run ask again. With a null model the range stays held
            // and is reused on the next run without a dialog.
            dateDime = null;
           }
        
        }
    }
}
