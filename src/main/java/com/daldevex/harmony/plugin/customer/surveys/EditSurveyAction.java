/*
 * A table action that edits the selected customer survey. It takes the current row's
 * CustomerFeedbacks from the context manager, opens a CustomerSurveyForm preloaded with it through
 * the dialog manager, and saves the object returned with DefaultUpdateDataOperation. The survey
 * table model is refreshed and a confirmation shown only after a successful save.
 */
package com.daldevex.harmony.plugin.customer.surveys;

import com.daldevex.data.operations.data.DefaultUpdateDataOperation;
import com.daldevex.harmony.actions.HAExtendedUIPluginAction;
import com.daldevex.harmony.actions.dialogs.NiceDialogInteractionManager;
import com.daldevex.harmony.plugin.customer.CustomerSurveyForm;
import com.daldevex.harmony.plugin.customer.CustomerSurveyTableModel;
import com.daldevex.salespoint.entities.CustomerFeedbacks;
import com.daldevex.salespoint.gui.desktop.components.tables.DefaultHATableContextManager;

import ha.lang.L;

public class EditSurveyAction extends HAExtendedUIPluginAction {
    private DefaultHATableContextManager defContx;
    private CustomerSurveyTableModel  cSurvey;

    public EditSurveyAction(DefaultHATableContextManager defContx, CustomerSurveyTableModel  cSurvey) {
        super(L.say("Edit Survey Item", ""), "edit32.png");
        this.defContx = defContx;
        this.cSurvey = cSurvey;
    }
    

    @Override
    public void performAction(NiceDialogInteractionManager ops) {
        // The cast requires the context's present object to be a CustomerFeedbacks; otherwise a
        // ClassCastException is thrown.
        CustomerFeedbacks feedback = (CustomerFeedbacks)defContx.getPresentObject();
        CustomerSurveyForm sForm = new CustomerSurveyForm();
        sForm.setSurvey(feedback);
        
        CustomerFeedbacks editedFeedback = (CustomerFeedbacks) ops.takeInputBeforeContinue(sForm, 900, 700);
        // A null result from the dialog ends the action with no save and no message.
        if (editedFeedback != null) {
            boolean ok = new DefaultUpdateDataOperation(editedFeedback).operate();
            // If the update fails, the table is not refreshed and no message appears.
            if (ok) {      
                cSurvey.fireTableDataChanged();
                ops.notifyAndContinue("Survey Updated!");
                
            
            }

        }
    
    }
    
}
