/*
 * Shows a newly created details panel for the item fixed at construction in a 319x548 dialog, with
 * no table model, false as the flag and row index 1.
 */
package com.daldevex.salespoint.gui.desktop.inventory.actions;

import com.daldevex.harmony.actions.HAExtendedUIPluginAction;
import com.daldevex.harmony.actions.dialogs.NiceDialogInteractionManager;
import com.daldevex.salespoint.entities.SalesPack;
import com.daldevex.salespoint.gui.desktop.inventory.ViewShopItemDetailsPanel;
import com.daldevex.salespoint.operations.shopitems.ShopItemView;

public class DisplayItemPropertiesAction1 extends HAExtendedUIPluginAction<SalesPack> {

  private ShopItemView iview;
  private ViewShopItemDetailsPanel itemDetailsSection;

  public DisplayItemPropertiesAction1(ShopItemView iview) {
    super("Display Item Properties");
    this.iview = iview;
    setRunInAwtThread(true);
  }

  @Override
  public void performAction(NiceDialogInteractionManager<SalesPack> ops) {
    itemDetailsSection = new ViewShopItemDetailsPanel();
    itemDetailsSection.setItemView(null, iview, false, 1);
    ops.viewDataBeforeContinue(itemDetailsSection, 319, 548, false);
  }
}
