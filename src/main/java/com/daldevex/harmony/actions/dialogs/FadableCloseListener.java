package com.daldevex.harmony.actions.dialogs;

import java.util.List;

/**
 * Listener That Allows For Multiple Subscribers To Be Notified When
 * A Particular FadableUI Is closed. By default list callback Update 
 * Methods On Control/Table Models Are Expected To Sub Class This 
 * Interface To Know When The Maximizer/Helper Ui Is Done/Closed.
 */
public interface FadableCloseListener {
     //fired when the associated UI of interest is closed
    public void onClose();
    
    //fired when the model data is updated by the associated UI of interest
   public void onModelUpdated(List<String> insertedIds, List<String> updateIds, List<String> deletedIds);
   
   //fired with data of interest from a specific Action 
   public void onActionUpdated(List<String> data);
}
