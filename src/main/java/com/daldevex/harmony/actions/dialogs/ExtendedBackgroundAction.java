/*
 * Base class for actions whose work lives in performBackgroundAction. Both constructors set the
 * run-in-AWT-thread and background flags, and performAction is a final no-op that subclasses
 * cannot override.
 */
package com.daldevex.harmony.actions.dialogs;

import com.daldevex.harmony.actions.HAExtendedUIPluginAction;

/**
 *       This allows for operations that run in another thread 
 */
public abstract class ExtendedBackgroundAction<T> extends HAExtendedUIPluginAction<T> {

    public ExtendedBackgroundAction(String name) {
         this(name, null);
    }   

    public ExtendedBackgroundAction(String name,  T actionData) {
         super(name, actionData);
         this.setRunInAwtThread(true);
         this.setBackground(true);
    } 
    
   @Override
   public abstract void performBackgroundAction();

   @Override
   public final void performAction(NiceDialogInteractionManager<T> opsUI) {
        //do nothing here
   } 
  
}
