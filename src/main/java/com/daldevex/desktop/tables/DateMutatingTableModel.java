package com.daldevex.desktop.tables;

import java.util.Date;

/**
 * Sets datemutating properties
 */
public interface DateMutatingTableModel<T>
{
    /**
     * Sets the date properties of the operation
     * @param start 
     * @param end
     */
    void setDateProperties(Date start , Date end) ;
    
    /**The related abstract table model*/
    ContextTableModel<T> getRelatedModel() ;
    
}
