/*
 * Shows the details panel for the table context's current object and selected row, passing the
 * inventory model and true as the third argument, in a 500x660 dialog. The panel kept by the
 * inventory panel is reused while it is not displayable. Once it is displayable, a new
 * ViewShopItemDetailsPanel is created, stored back on the inventory panel, and shown instead.
 */
package com.daldevex.salespoint.gui.desktop.inventory.actions;

import com.daldevex.harmony.UIRole;
import com.daldevex.harmony.actions.HAExtendedUIPluginAction;
import com.daldevex.harmony.actions.dialogs.NiceDialogInteractionManager;
import com.daldevex.salespoint.entities.KeyType;
import com.daldevex.salespoint.gui.desktop.components.tables.DefaultHATableContextManager;
import com.daldevex.salespoint.gui.desktop.inventory.InventoryTablePanel;
import com.daldevex.salespoint.gui.desktop.inventory.ViewShopItemDetailsPanel;
import com.daldevex.salespoint.gui.desktop.inventory.models.GenericInventoryTableModel;
import com.daldevex.salespoint.operations.shopitems.ShopItemView;

@UIRole(
  roleName = {KeyType.ADMIN_KEY,  KeyType.INVENTORY_KEY, KeyType.MANAGER_KEY}
)
public class DisplayItemPropertiesAction extends HAExtendedUIPluginAction<ShopItemView> {

  private DefaultHATableContextManager<ShopItemView> tableContext;
  private ViewShopItemDetailsPanel itemDetailsSection;
  private InventoryTablePanel ipanel;
  private GenericInventoryTableModel model;

  public DisplayItemPropertiesAction(DefaultHATableContextManager<ShopItemView> tableContext,
                                     InventoryTablePanel ipanel, GenericInventoryTableModel model) {
    super("Display/Edit Item Properties");
    this.tableContext = tableContext;
    this.model = model;
    this.ipanel = ipanel;
    // Taken from the inventory panel at construction and replaced by performAction when the old
    // one is already displayable.
    itemDetailsSection = ipanel.getItemPreviewForm();
    setRunInAwtThread(true);
  }

  @Override
  public void performAction(NiceDialogInteractionManager<ShopItemView> ops) {
    itemDetailsSection.setItemView(model, tableContext.getPresentObject(), true, tableContext.getRowSelected());
    // In Swing, a component is displayable once it belongs to a hierarchy with native screen
    // resources, and adding it to another container would take it from its current parent, so a
    // displayable panel is not reused.
    if (!itemDetailsSection.isDisplayable()) {
      System.out.println("#1 - not displayable");
      ops.viewDataBeforeContinue(itemDetailsSection, 500, 660, false);
    }else {
      itemDetailsSection = new ViewShopItemDetailsPanel();
      ipanel.setItemPreviewForm(itemDetailsSection);
      System.out.println("#2 - Displayable");
      // The fresh panel gets the same item, model, flag and row as the first call.
      itemDetailsSection.setItemView(model, tableContext.getPresentObject(), true, tableContext.getRowSelected());
      ops.viewDataBeforeContinue(itemDetailsSection, 500, 660, false);
    }
  }
}
