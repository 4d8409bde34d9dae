/*
 * Supplies menu actions that open read-only dialogs for inventory items. The outer action shows a
 * ShopItemView it was given. Two nested variants first load the ShopItemView for a NewStockPack's
 * id, then show the same details panel. A fourth opens the composition panel for the table's
 * current row. Each builds its panel, calls hideInputs, fills in the item, passes it to
 * viewDataBeforeContinue, and calls hideInputs again once that call returns.
 */
package com.daldevex.salespoint.gui.desktop.inventory.actions;

import com.daldevex.harmony.actions.HAExtendedUIPluginAction;
import com.daldevex.harmony.actions.dialogs.NiceDialogInteractionManager;
import com.daldevex.salespoint.entities.NewStockPack;
import com.daldevex.salespoint.gui.desktop.components.tables.DefaultHATableContextManager;
import com.daldevex.salespoint.gui.desktop.inventory.ManageCompositionForShopItemPanel;
import com.daldevex.salespoint.gui.desktop.inventory.ViewShopItemDetailsPanel;
import com.daldevex.salespoint.gui.desktop.inventory.models.GenericInventoryTableModel;
import com.daldevex.salespoint.operations.shopitems.ShopItemView;
import com.daldevex.salespoint.operations.store.LoadShopItemForNewStockPackOperation;

/**
 * Keeps the item passed at construction and displays that object without consulting any table
 * selection.
 */
public class DisplaySimplePropertiesAction1 extends HAExtendedUIPluginAction<ShopItemView>
{
   private ShopItemView item;

   public DisplaySimplePropertiesAction1(ShopItemView item)
   {
      super("Display Item Properties");
      this.item = item;
      // Asks the framework to run performAction on the AWT thread, since it creates and shows UI
      // panels.
      this.setRunInAwtThread(true);
   }

   public void performAction(NiceDialogInteractionManager<ShopItemView> ops)
   {
      ViewShopItemDetailsPanel itemDetailsSection = new ViewShopItemDetailsPanel();
      itemDetailsSection.hideInputs();
      itemDetailsSection.setItemView(item);
      ops.viewDataBeforeContinue(itemDetailsSection, 400, 600, false);
      itemDetailsSection.hideInputs();
   }

   public static class DisplayItemForNewStockPropertiesAction extends HAExtendedUIPluginAction<ShopItemView>
   {
      private NewStockPack nitem;

      public DisplayItemForNewStockPropertiesAction(NewStockPack nitem)
      {
         super("Display Item Details");
         this.nitem = nitem;
      }

      public void performAction(NiceDialogInteractionManager<ShopItemView> ops)
      {
         // The view shown comes from this load by the pack's id, not from the pack itself, so
         // nitem and its id must be present.
         ShopItemView item = new LoadShopItemForNewStockPackOperation.LoadShopItemViewForNewStockOperation(nitem.getId()).operate();
         ViewShopItemDetailsPanel itemDetailsSection = new ViewShopItemDetailsPanel();
         itemDetailsSection.hideInputs();
         itemDetailsSection.setItemView(item);
         ops.viewDataBeforeContinue(itemDetailsSection, 400, 600, false);
         itemDetailsSection.hideInputs();
      }
   }

   /**
    * Same flow as the previous nested action, but typed on NewStockPack for dialog managers that
    * work with stock packs.
    */
   public static class DisplayItemForNewStockPropertiesAction2 extends HAExtendedUIPluginAction<NewStockPack>
   {
      private NewStockPack nitem;

      public DisplayItemForNewStockPropertiesAction2(NewStockPack nitem)
      {
         super("Display Item Details");
         this.nitem = nitem;
      }

      public void performAction(NiceDialogInteractionManager<NewStockPack> ops)
      {
         ShopItemView item = new LoadShopItemForNewStockPackOperation.LoadShopItemViewForNewStockOperation(nitem.getId()).operate();
         ViewShopItemDetailsPanel itemDetailsSection = new ViewShopItemDetailsPanel();
         itemDetailsSection.hideInputs();
         itemDetailsSection.setItemView(item);
         ops.viewDataBeforeContinue(itemDetailsSection, 400, 600, false);
         itemDetailsSection.hideInputs();
      }
   }

   public static class ManageCompositionsPropertiesAction extends HAExtendedUIPluginAction
   {
      final private DefaultHATableContextManager<ShopItemView> control;
      private GenericInventoryTableModel ipanel;

      public ManageCompositionsPropertiesAction(DefaultHATableContextManager<ShopItemView> control, GenericInventoryTableModel ipanel)
      {
         super("Manage Item Compositions...");
         this.control = control;
         this.ipanel = ipanel;
      }

      public void performAction(NiceDialogInteractionManager ops)
      {
         // Reads the selected row when the action runs, so the composition panel follows the
         // current row rather than an item fixed at construction.
         ShopItemView item = control.getPresentObject();
         ManageCompositionForShopItemPanel itemDetailsSection = new ManageCompositionForShopItemPanel();
         itemDetailsSection.hideInputs();
         itemDetailsSection.setItemView(item);

         // Width is 1000 here against 400 in the details actions, with the same height of 600.
         ops.viewDataBeforeContinue(itemDetailsSection, 1000, 600, false);
         itemDetailsSection.hideInputs();

      }
   }
}
