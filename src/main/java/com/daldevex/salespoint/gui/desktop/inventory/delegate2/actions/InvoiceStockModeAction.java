/*
 * Two actions that turn the items currently in an inventory basket into an invoice. Each copies
 * the basket items into a new table model set to invoice mode with barcodes shown, then opens the
 * invoice form on that model. The nested variant first asks for a default quantity to apply to
 * every item. The related model is only read, never changed.
 */
package com.daldevex.salespoint.gui.desktop.inventory.delegate2.actions;

import com.daldevex.harmony.UIRole;
import com.daldevex.harmony.actions.HAExtendedUIPluginAction;
import com.daldevex.harmony.actions.dialogs.NiceDialogInteractionManager;
import com.daldevex.harmony.key.LINType;
import com.daldevex.harmony.plugin.invoices.CreateInvoiceForm;
import com.daldevex.salespoint.entities.KeyType;
import com.daldevex.salespoint.gui.desktop.components.inputs.SimpleDecimalNumberInputField;
import com.daldevex.salespoint.gui.desktop.inventory.models.GenericInventoryTableModel;
import com.daldevex.salespoint.gui.desktop.inventory.models.InventoryOpsMode;

import ha.lang.L;

/**
 * The role annotation limits the action to admin or inventory keys on a full license with at least
 * the classic account tier.
 */
@UIRole(roleName = { KeyType.ADMIN_KEY, KeyType.INVENTORY_KEY }, requiresFullLicense = true, getMinimumAccount = LINType.LINTAccount.CLASSIC)
public class InvoiceStockModeAction extends HAExtendedUIPluginAction {

  private GenericInventoryTableModel model;

  public InvoiceStockModeAction(GenericInventoryTableModel relatedModel) {
    super(L.say("Create an invoice document from items...", ""), relatedModel);
    this.model = relatedModel;
  }

  @Override
  public String getIconRes() {
    return "invoice_flat24.png";
  }

  @Override
  public void performAction(NiceDialogInteractionManager ops) {

    CreateInvoiceForm updateGrid = new CreateInvoiceForm();
    
    // Builds a new model over the basket items rather than reusing the related model, so switching
    // to invoice mode leaves the related model's mode as it was.
    GenericInventoryTableModel imodel = new GenericInventoryTableModel(model.getCurrentItemsInBasket());
    imodel.setInventoryMode(InventoryOpsMode.INVOICE);
    imodel.setShowBarcodeAtInvoice(true);
    updateGrid.setInventoryModel(imodel);
    ops.takeInputBeforeContinue(updateGrid, 1000, 600, false);
  }
  
  // Carries the same role, license and account limits as the outer action.
  @UIRole(roleName = { KeyType.ADMIN_KEY, KeyType.INVENTORY_KEY }, requiresFullLicense = true, getMinimumAccount = LINType.LINTAccount.CLASSIC)
  public static class InvoiceStockModeWithDefaultAction  extends HAExtendedUIPluginAction {
    
    private GenericInventoryTableModel model;
    
    public InvoiceStockModeWithDefaultAction(GenericInventoryTableModel relatedModel) {
      super(L.say("Create an invoice document from items (with default)...", ""), relatedModel);
      this.model = relatedModel;
    }
    
    @Override
    public String getIconRes() {
      return "invoice_flat24.png";
    }
    
    @Override
    public void performAction(NiceDialogInteractionManager ops) {
      
      CreateInvoiceForm updateGrid = new CreateInvoiceForm();
      
      GenericInventoryTableModel imodel = new GenericInventoryTableModel(model.getCurrentItemsInBasket());
      imodel.setInventoryMode(InventoryOpsMode.INVOICE);
      imodel.setShowBarcodeAtInvoice(true);
      SimpleDecimalNumberInputField decs = new SimpleDecimalNumberInputField();
      
      decs.setQuestion("Provide the default quantity to invoice for all items.");
      decs.setInitial("1");
      
      // The prompt starts at 1. A null answer means the user cancelled, and the invoice form is
      // never opened. Entering 2.5 sets 2.5 as the default quantity for every line.
      Double cal = (Double) ops.takeInputBeforeContinue(decs, 230, 200);
      
      if (cal!=null) {
        imodel.setDefaultValue(cal);
        updateGrid.setInventoryModel(imodel);
        ops.takeInputBeforeContinue(updateGrid, 1000, 600, false);
      }
    }
  }
}
