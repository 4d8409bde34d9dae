/*
 * Recomputes cost prices from updated exchange rates for every item currently in the inventory
 * model's basket, saving each item through the inherited price-processing step. The user first
 * fills an FX cost settings panel, and a null result cancels before any item is touched. For each
 * item, a new rate is read from a bound value keyed by the item's currency, with the item's
 * current rate as the fallback. The cost is then recomputed against the sales currency, and the
 * item's unit price is loaded for the save. The role annotation declares an admin key with the
 * price-altering permission and a full license.
 */
package com.daldevex.salespoint.gui.desktop.inventory.actions;

import com.daldevex.data.operations.Global;
import com.daldevex.data.utils.money.Money;
import com.daldevex.harmony.HADataBinder;
import com.daldevex.harmony.UIContext;
import com.daldevex.harmony.UIRole;
import com.daldevex.harmony.actions.dialogs.NiceDialogInteractionManager;
import com.daldevex.salespoint.entities.KeyType;
import com.daldevex.salespoint.entities.UnitPrice;
import com.daldevex.salespoint.gui.desktop.inventory.AbstractPriceProcessingAction;
import com.daldevex.salespoint.gui.desktop.inventory.PriceBean;
import com.daldevex.salespoint.gui.desktop.inventory.forms.FXCostSettingsPanel;
import com.daldevex.salespoint.gui.desktop.inventory.models.GenericInventoryTableModel;
import com.daldevex.salespoint.gui.desktop.inventory.models.events.DisplayItemCostModelEngine;
import com.daldevex.salespoint.operations.shopitems.LoadUnitPriceForShopItemOperation;
import com.daldevex.salespoint.operations.shopitems.ShopItemView;

import ha.lang.L;

import java.util.Iterator;
import java.util.List;
import java.util.Map;

@UIRole(roleName=KeyType.ADMIN_KEY,roleKeys= {"ADMIN_can_alter_prices"},requiresFullLicense=true)
public class ProcessItemPriceBasedOnForexUpdatesAction extends AbstractPriceProcessingAction {
	
	// The same model is passed to the superclass; it is kept here with its concrete type for the
	// basket and engine calls.
	private GenericInventoryTableModel modelProvider;
	
	public ProcessItemPriceBasedOnForexUpdatesAction(GenericInventoryTableModel modelProvider) {
		super("Adjust Cost Price by Forex Updates...", modelProvider);
		this.setIconRes("cash24.png");
		this.setLongRunningProcess(true);
		this.modelProvider = modelProvider;
	}


	@Override
	public void performAction(NiceDialogInteractionManager ops) {
		
		ops.putMessage("a moment...loading items...");
		modelProvider.setInventoryModelEngine(new DisplayItemCostModelEngine());
		
		FXCostSettingsPanel fxCostPanel = new FXCostSettingsPanel();
		// The returned map is only logged and null-checked; the rates themselves are read through
		// HADataBinder below.
		Map<String, Double> objMap  = (Map<String, Double>) ops.takeInputBeforeContinue(fxCostPanel, 420, 510);
		Global.log(this, "objMap: "+objMap);
		if(objMap==null){
			ops.notifyBeforeContinue(L.say("Price Editing Cancelled",""));
			ops.complete();
			return;
		}
		
		PriceBean  obj  = new PriceBean();
		// Whether existing journal postings are updated is read from the panel after it closes.
		obj.setUpdateJournalPostings(fxCostPanel.updateExistingJournals());
		Global.log(this,"Before:"+obj);
		
		boolean ok = true;
		
		if(obj!=null){
			// Bulk mode is set once on the shared bean, which is then reused for every item in the
			// loop.
			obj.setBulkMode(true);
			List<ShopItemView> views  = modelProvider.getCurrentItemsInBasket();
			
			for (Iterator iterator = views.iterator(); iterator.hasNext();) {
				ShopItemView view = (ShopItemView) iterator.next();
				
				Global.log(this, "Modifying "+view.getItemDescription()+" "+view.getCurrency()+", "+view.getExchRates());
				// Cost details are loaded before the currency, rate and cost are read from the
				// view.
				view.loadCostDetails();
				
				
				String curr = view.getCurrency();
				// The key is the currency code plus ".exchange.rates.cost", e.g.
				// "USD.exchange.rates.cost", with the view's current rate as the fallback. The
				// result is narrowed to float when stored back.
				Double nRates = HADataBinder.getDouble(curr + ".exchange.rates.cost", view.getExchRates().doubleValue());
				view.setExchRates(nRates.floatValue());
				
				System.out.println("New Rates: "+nRates+"@"+curr);
				
				//fresh set of cost price
				Money m  = UIContext.get().getSalesCurrency();
				// The cost price is recomputed only after the new rate has been stored on the
				// view.
				view.setCostPrice(view.getCostPriceBasedOnForex(m));
				
				UnitPrice price  = new LoadUnitPriceForShopItemOperation(view.getItemId()).operate();
				
				ops.putMessage("a moment...processing "+view);
				// processValues is still called for the remaining items after a failure, so the
				// save of every item whose rate and cost on the view are changed is attempted.
				ok = processValues(price, view, obj) && ok;
			}
			
			// The engine is reset and the table refreshed only when every item's save reported
			// success.
			if(ok){
				ops.notifyBeforeClosing(L.say("Price Editing Successfully Committed",""));
				modelProvider.setInventoryModelEngine(new DisplayItemCostModelEngine());
				modelProvider.fireTableDataChanged();
			}else{
				ops.notifyBeforeClosing(L.say("Could Not Save The Last Price Modifications",""));
			}
			
		}else{
			ops.complete();
		}
		
		ops.complete();
		
	}

}
