/*
 * Context-menu action that adds one ShopItemView to the delegate list a user-chosen number of
 * times. performAction asks for a count in a number dialog, replays the table's double-click
 * handler once per unit, and then completes the dialog whether or not a count was given.
 */
package com.daldevex.salespoint.gui.desktop.inventory.delegate2.actions;

import com.daldevex.desktop.tables.context.TableContextTriggerListener;
import com.daldevex.harmony.actions.HAExtendedUIPluginAction;
import com.daldevex.harmony.actions.dialogs.NiceDialogInteractionManager;
import com.daldevex.salespoint.gui.desktop.components.inputs.SimpleNumberInputField;
import com.daldevex.salespoint.operations.shopitems.ShopItemView;

import ha.lang.L;

public final class DelegateItemsAmountAction extends HAExtendedUIPluginAction{
     private  ShopItemView view;
     private  TableContextTriggerListener<ShopItemView> triggerListener;

    public DelegateItemsAmountAction( ShopItemView view, TableContextTriggerListener<ShopItemView> triggerListener) {
        super(L.say("Add To Delegate List", ""), "delegate32.png");
        this.view=view;
        this.triggerListener=triggerListener;
    }



    @Override
    public void performAction(NiceDialogInteractionManager ops) {
     
      ops.putMessage("a moment...");
         SimpleNumberInputField snum= new SimpleNumberInputField() ;
        snum.setQuestion("Enter Delegate Count");
        // The number field yields a Long, or null when the dialog is cancelled; a cancel skips the
        // loop entirely.
        Long qt = (Long) ops.takeInputBeforeContinue(snum,400, 250);
        if (qt != null) {
            // Each pass replays a double-click on the item at 0,0, so entering 3 adds the item
            // three times. Zero or a negative count adds nothing, and intValue keeps only the low
            // 32 bits of a larger count.
            int qti= qt.intValue();
             for(int t=0;t<qti;t++){
              if(view!=null)triggerListener.onItemDoubleClicked(view, 0,0);
           }
        }
        ops.complete();
    }
}
