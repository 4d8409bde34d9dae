/*
 * A table action labelled for downloading survey submissions. It keeps only the table's context
 * manager and, when run, reads the selected row's object as a CustomerFeedbacks.
 */
package com.daldevex.harmony.plugin.customer.surveys;

import com.daldevex.harmony.actions.HAExtendedUIPluginAction;
import com.daldevex.harmony.actions.dialogs.NiceDialogInteractionManager;
import com.daldevex.salespoint.entities.CustomerFeedbacks;
import com.daldevex.salespoint.gui.desktop.components.tables.DefaultHATableContextManager;

public class ReceiveResultsForSurveyAction extends HAExtendedUIPluginAction {
    private DefaultHATableContextManager defContx;

    public ReceiveResultsForSurveyAction(DefaultHATableContextManager defContx) {
        super("Download Submissions For Survey", "down_blue32.png");
        this.defContx = defContx;
        
    }
    

    @Override
    public void performAction(NiceDialogInteractionManager ops) {
        // The cast throws ClassCastException if the selected object is not a CustomerFeedbacks.
        CustomerFeedbacks feedback = (CustomerFeedbacks)defContx.getPresentObject();
        
        
        
    }
    
    
}
