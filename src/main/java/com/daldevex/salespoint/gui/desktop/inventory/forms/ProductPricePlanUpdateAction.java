/*
 * Opens the price-plan form for the item currently selected in the table context manager and
 * closes the action when the form is done. The form is taken from the InventoryTablePanel and
 * reused when it is not displayable; otherwise a new one is made and stored back on the panel so
 * later runs find it. Either way it is initialised with the item, the user who ran the action and
 * the inventory model before it is shown at 460 by 560.
 */
package com.daldevex.salespoint.gui.desktop.inventory.forms;

import com.daldevex.harmony.UIRole;
import com.daldevex.harmony.actions.HAExtendedUIPluginAction;
import com.daldevex.harmony.actions.dialogs.NiceDialogInteractionManager;
import com.daldevex.salespoint.entities.KeyType;
import com.daldevex.salespoint.gui.desktop.components.tables.DefaultHATableContextManager;
import com.daldevex.salespoint.gui.desktop.inventory.InventoryTablePanel;
import com.daldevex.salespoint.gui.desktop.inventory.models.GenericInventoryTableModel;
import com.daldevex.salespoint.operations.shopitems.ShopItemView;

/**
 * Restricts the action to the admin key role holding the ADMIN_can_alter_prices key.
 */
@UIRole(roleName = KeyType.ADMIN_KEY, roleKeys = {"ADMIN_can_alter_prices"})
public class ProductPricePlanUpdateAction extends HAExtendedUIPluginAction<ShopItemView> {

  private DefaultHATableContextManager<ShopItemView> control;
  private ProductPricePlanFormPanel priceForm;
  private GenericInventoryTableModel modelProvider;
  private InventoryTablePanel ipanel;
  
  public ProductPricePlanUpdateAction(DefaultHATableContextManager<ShopItemView> control, GenericInventoryTableModel modelProvider, InventoryTablePanel ipanel) {
    super("Update Item Prices...", modelProvider);
    this.modelProvider = modelProvider;
    this.ipanel = ipanel;
    this.priceForm = ipanel.getPriceForm();
    this.control = control;
  }

  /**
   * Method to be called upon when the plugin is activated.
   */
  @Override
  public void performAction(NiceDialogInteractionManager ops) {
    // Both refresh kinds are turned off before the form is shown.
    this.setIgnoreAutoRefresh(true);
    this.setIgnoreFullRefresh(true);

    final ShopItemView iviews = control.getPresentObject();

    // A form that is not displayable is reused as it is.
    if (!priceForm.isDisplayable()) {      

      priceForm.init(iviews, this.getActionExecutedBy(), modelProvider);

      ops.viewDataBeforeContinue(priceForm, 460, 560, false);
    } else {
      // A displayable form is replaced, and the new instance is stored on the panel so both sides
      // keep pointing to the same form.
      priceForm = new ProductPricePlanFormPanel();
      
      ipanel.setPriceForm(priceForm);
      
      priceForm.init(iviews, this.getActionExecutedBy(), modelProvider);

      ops.viewDataBeforeContinue(priceForm, 460, 560, false);
    }

    // Runs after viewDataBeforeContinue returns, on both branches.
    ops.complete();
  }
}
