/*
 * A table action labelled for publishing a survey to customers, built with the survey table's
 * context manager and model. When run, it reads the selected row's object as a CustomerFeedbacks.
 * publishSurvey takes a list of GSM number strings.
 */
package com.daldevex.harmony.plugin.customer.surveys;

import com.daldevex.harmony.actions.HAExtendedUIPluginAction;
import com.daldevex.harmony.actions.dialogs.NiceDialogInteractionManager;
import com.daldevex.harmony.plugin.customer.CustomerSurveyTableModel;
import com.daldevex.salespoint.entities.CustomerFeedbacks;
import com.daldevex.salespoint.gui.desktop.components.tables.DefaultHATableContextManager;

import java.util.List;

public class PublishSurveyToCustomersAction extends HAExtendedUIPluginAction {
    private DefaultHATableContextManager defContx;
    private CustomerSurveyTableModel  cSurvey;

    public PublishSurveyToCustomersAction(DefaultHATableContextManager defContx, CustomerSurveyTableModel  cSurvey) {
        super( "Publish This Survey To Customers", "mobile_receipt32.png");
        this.defContx = defContx;
        this.cSurvey = cSurvey;
    }
    

    @Override
    public void performAction(NiceDialogInteractionManager ops) {
        // The cast requires the present object to be a CustomerFeedbacks; otherwise a
        // ClassCastException is thrown.
        CustomerFeedbacks feedback = (CustomerFeedbacks)defContx.getPresentObject();
        
        
    }
    
    private void publishSurvey(List<String> gsmNumbers){
        
    }
}
