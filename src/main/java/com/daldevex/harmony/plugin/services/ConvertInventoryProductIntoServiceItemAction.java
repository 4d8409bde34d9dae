/*
 * Menu action that turns the stock item selected in an inventory table into a service item. When
 * it runs, it reads the current selection from the context manager, asks the user to confirm and
 * runs the create-from-stock operation. It then reports the result. On success it sets the
 * ignore-auto-refresh flag and refreshes only that row in the inventory model.
 */
package com.daldevex.harmony.plugin.services;

import com.daldevex.harmony.UIRole;
import com.daldevex.harmony.actions.HAExtendedUIPluginAction;
import com.daldevex.harmony.actions.dialogs.NiceDialogInteractionManager;
import com.daldevex.salespoint.entities.KeyType;
import com.daldevex.salespoint.gui.desktop.components.tables.DefaultHATableContextManager;
import com.daldevex.salespoint.gui.desktop.inventory.models.GenericInventoryTableModel;
import com.daldevex.salespoint.inventory.services.CreateServiceItemFromStockRecordOperation;
import com.daldevex.salespoint.operations.shopitems.ShopItemView;

import ha.lang.L;

@UIRole(roleName = {KeyType.ADMIN_KEY, KeyType.ACCOUNTS_KEY, KeyType.MANAGER_KEY}, roleKeys = "MANAGER_can_update_services")
public class ConvertInventoryProductIntoServiceItemAction
    extends HAExtendedUIPluginAction
{
  // Read when the action runs, not at construction, so the action uses whatever row is current at
  // that moment.
  private DefaultHATableContextManager<ShopItemView> control;
  private GenericInventoryTableModel modelProvider;

  public ConvertInventoryProductIntoServiceItemAction(DefaultHATableContextManager<ShopItemView> control,
                                                      GenericInventoryTableModel modelProvider)
  {
    super("Convert stock item into service item", modelProvider);
    this.modelProvider = modelProvider;
    this.control = control;

  }

  @Override
  public void performAction(NiceDialogInteractionManager ops)
  {
    ShopItemView shopItemView = this.control.getPresentObject();

    // A false answer (Cancel) ends the action with no change and no message.
    boolean okas = ops.askBeforeContinue(L.say("Are you certain that this item is to be converted to a service. It will can be sold without stock level restrictons",new String[]{""}),
                                          L.say("Convert To Service",new String[]{""}), L.say("Cancel",new String[]{""}));

    if (okas)
    {

      CreateServiceItemFromStockRecordOperation createservice = new CreateServiceItemFromStockRecordOperation(shopItemView);
      // The operation reports success as a boolean; false gives the retry message and no row
      // refresh.
      boolean ok = createservice.operate();
      if (ok)
      {
        ops.notifyAndContinue(L.say("Item converted and accessible under service section",new String[]{""}));
        // The flag is set just before the single-row refresh of the converted item.
        setIgnoreAutoRefresh(true);
        modelProvider.refreshObject(shopItemView);
      }
      else
      {
        ops.notifyAndContinue(L.say("Error converting stock item. Possibly due to a class with an existing service SKU. Retry",new String[]{""}));
      }



    }

  }

}
