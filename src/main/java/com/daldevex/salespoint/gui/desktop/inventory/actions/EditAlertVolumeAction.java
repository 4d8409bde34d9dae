/*
 * Lets the user set an inventory item's re-order alert level from a table. It reads the current
 * row from the table context manager, asks for a number, and runs an update operation that changes
 * only the alert volume. On success the dialog reports it and the table model refreshes that row;
 * on failure only a message is shown. ops.complete runs on every path, including when no context
 * manager was given or no number came back.
 */
package com.daldevex.salespoint.gui.desktop.inventory.actions;

import com.daldevex.desktop.tables.context.TableContextManager;
import com.daldevex.harmony.UIContext;
import com.daldevex.harmony.actions.HAExtendedUIPluginAction;
import com.daldevex.harmony.actions.dialogs.NiceDialogInteractionManager;
import com.daldevex.salespoint.entities.ShopItem;
import com.daldevex.salespoint.entities.UnitPrice;
import com.daldevex.salespoint.entities.UserKeys;
import com.daldevex.salespoint.gui.desktop.components.inputs.SimpleNumberInputField;
import com.daldevex.salespoint.gui.desktop.inventory.models.GenericInventoryTableModel;
import com.daldevex.salespoint.operations.shopitems.ShopItemView;
import com.daldevex.salespoint.operations.shopitems.UpdateShopItemOperation;

public final class EditAlertVolumeAction extends HAExtendedUIPluginAction<ShopItemView>
{
   private TableContextManager<ShopItemView> control;
   private GenericInventoryTableModel modelProvider;

   public EditAlertVolumeAction(TableContextManager<ShopItemView> control, GenericInventoryTableModel modelProvider)
   {
      super("Set Stock Re-Order Level");
      this.control = control;
      this.modelProvider = modelProvider;
      this.setRunInAwtThread(true);
   }

   public void performAction(NiceDialogInteractionManager ops)
   {
      ops.putMessage("a moment...");
      ShopItemView view = null;
      if (control != null)
      {
         view = control.getPresentObject();
         SimpleNumberInputField inputPanel = new SimpleNumberInputField();
         inputPanel.setQuestion("What is the notification level for " + view.getItemDescription());
         
         // The input is cast to Long, and a null result skips the update entirely.
         final Long level = (Long) ops.takeInputBeforeContinue(inputPanel, 420, 250);
            if (level != null)
            {
               
               final UserKeys updater = UIContext.get().loadCurrentUser();

               // The anonymous subclass overrides the hook so the update writes only the alert
               // volume. level is final so the inner class can capture it, and it is narrowed to
               // int.
               UpdateShopItemOperation updateOperation = new UpdateShopItemOperation(view, updater)
                  {
                     public void updateManagedShopItem(ShopItem item, UnitPrice price) {
                        item.setAlertVolume(level.intValue());
                     }
                  };
                  boolean success = updateOperation.operate();
                  if (success)
                  {
                     ops.notifyBeforeClosing("Item Alert level Successfully Modified");
                     // Refreshes the row only after a successful update, so the table shows the
                     // new level.
                     modelProvider.updateRow(view);
                  }
                  else
                  {
                     ops.notifyBeforeClosing("Could Not Modify Item Alert Level");
                  }
            }
      }
      ops.complete();
   }
}
