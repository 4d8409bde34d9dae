/*
 * Shows the currently listed items in an editable grid and adds the volume entered for each item
 * to stock, one item at a time, through a GenericStockDataProviderAction set to run quietly. The
 * grid works on its own table model built from the main model's current item list. The supply
 * date, new-batch and label-printing choices made in the grid apply to every item. On cancel the
 * main table is only repainted. After processing, the main model goes back to NORMAL mode and
 * repaints.
 */
package com.daldevex.salespoint.gui.desktop.inventory.actions;

import com.daldevex.harmony.actions.HAExtendedUIPluginAction;
import com.daldevex.harmony.actions.dialogs.NiceDialogInteractionManager;
import com.daldevex.salespoint.audit.AuditTypes;
import com.daldevex.salespoint.gui.desktop.inventory.forms.GenericStockDataProviderAction;
import com.daldevex.salespoint.gui.desktop.inventory.forms.InventoryUpdateGridPanel;
import com.daldevex.salespoint.gui.desktop.inventory.models.GenericInventoryTableModel;
import com.daldevex.salespoint.gui.desktop.inventory.models.InventoryOpsMode;
import com.daldevex.salespoint.operations.shopitems.ShopItemView;

import ha.lang.L;

import java.util.List;

/**
 * Allows user to re-enter current inventory with adjustments conveniently as a table grid to the user. This is basically an application 
 * of the GenericStockDataProviderAction action.
 */
public class QuickInventoryUpdateModeAction extends HAExtendedUIPluginAction{

	private GenericInventoryTableModel model;
		
	
	public QuickInventoryUpdateModeAction(GenericInventoryTableModel relatedModel){
		super(L.say("Update Listed Stock With New Supplies...", ""), relatedModel);
		this.model=relatedModel;
		setLongRunningProcess(true);
	}
	
	@Override
	public String getIconRes(){
		return "add_stock24.png";
	}
	@SuppressWarnings("unchecked")
	public void performAction(NiceDialogInteractionManager ops){
		
		InventoryUpdateGridPanel updateGrid=new InventoryUpdateGridPanel();
		// A second table model over the current item list gives the grid its own model, while the
		// main model stays bound to its table.
		GenericInventoryTableModel updateModel=new GenericInventoryTableModel(model.getCurrentItemList());
		updateGrid.setInventoryModel(updateModel);
		// Blocks until the user closes the 1000 by 500 input dialog. A null result means the user
		// cancelled.
		List<ShopItemView> updatedItems=(List<ShopItemView>) ops.takeInputBeforeContinue(updateGrid,1000,500);
		
		// Quantity update mode is switched off on the grid's model on both the cancel path and the
		// confirm path.
		updateModel.setQuantityUpdateMode(false);
		
		if(updatedItems==null){
			model.fireTableDataChanged();
			return;
		}
		
		boolean okAdd=true;
		
		boolean enterAsNewBatch=updateGrid.getShouldEnterAsNewBatch();
		boolean printLabelsNow=updateGrid.getPrintNewLabelsNow();
		
		for(ShopItemView shopItemView : updatedItems){
			// Items with no added volume are skipped and get no stock action. For example, three
			// items with volumes 0, 5 and 2 produce two stock updates.
			if(shopItemView.getAddedVolume().doubleValue()==0)continue;
			// Each item gets its own action, carrying its added volume and the UPDATE_STOCK audit
			// type.
			GenericStockDataProviderAction genAction=new GenericStockDataProviderAction("",shopItemView,null,shopItemView.getAddedVolume(),AuditTypes.UPDATE_STOCK,L.say("Stock Update", ""));
			genAction.setQuietNoDialogAdditionToInventory(true);
			genAction.setDateOfSupplies(updateGrid.getDateOfSupply());
			genAction.setUseToday(true);
			genAction.setSilentNewBatchEntry(enterAsNewBatch);
			genAction.setPrintAfterCommit(printLabelsNow);
			
			// Runs inside the same dialog manager, so the per-item messages appear in this
			// action's dialog.
			genAction.performAction(ops);
			
			// okAdd holds the result of the current item only, so the user is asked only after
			// an item that did not succeed.
			okAdd=genAction.getActionSucceeded();
			if(!okAdd){
				// Choosing cancel stops the remaining items. Updates already performed for earlier
				// items are not undone.
				boolean contAdd=ops.askBeforeContinue(L.say("Update Of #1 With Barcode #2 Did Not Succeed, Do You Want To Continue With The Next Or Cancel The Rest?",shopItemView.getItemDescription(),shopItemView.getBarcode()), L.say("Continue", ""), L.say("Cancel The Rest", ""));
				if(!contAdd){
					break;
				}
			}
		}
		
		// Reached whether the loop finished or was stopped by the user.
		model.setInventoryMode(InventoryOpsMode.NORMAL);
		model.fireTableDataChanged();
		
	}
	
}
