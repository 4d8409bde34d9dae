/*
 * Two admin actions act on the items in the inventory model's basket. The outer action sets promo
 * prices as a percentage cut from each item's shelf and bulk prices, stores the auto-end settings
 * globally, saves all prices in one batch and can push the discount to other stores. The nested
 * EndPromoAction sets each promo price back to the shelf price, moves the cancel date into the
 * past, turns off automatic discounting, saves in one batch and always pushes the end to the
 * stores. Both finish by giving the caller's model a fresh SalesPromoItemViewEngine so the table
 * redraws.
 */
package com.daldevex.salespoint.gui.desktop.inventory.promotion;

import com.daldevex.data.operations.bridge.AbstractBridgeOperation;
import com.daldevex.data.operations.data.AbstractWriteDataOperation;
import com.daldevex.data.utils.CommonDateUtils;
import com.daldevex.data.utils.CommonMathsUtil;
import com.daldevex.harmony.HADataBinder;
import com.daldevex.harmony.UIRole;
import com.daldevex.harmony.actions.HAExtendedUIPluginAction;
import com.daldevex.harmony.actions.dialogs.NiceDialogInteractionManager;
import com.daldevex.harmony.key.LINType;
import com.daldevex.harmony.processplugs.datasync.ChannelsDiscountPromoPack;
import com.daldevex.salespoint.entities.KeyType;
import com.daldevex.salespoint.entities.UnitPrice;
import com.daldevex.salespoint.gui.desktop.inventory.ChannelDiscountUpdateForItemsAtStorePlug;
import com.daldevex.salespoint.gui.desktop.inventory.models.GenericInventoryTableModel;
import com.daldevex.salespoint.gui.desktop.inventory.models.events.SalesPromoItemViewEngine;
import com.daldevex.salespoint.inventory.ModifyItemPriceNoChangesOperation;
import com.daldevex.salespoint.operations.shopitems.ShopItemView;

import ha.lang.L;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Allows given items to get discount slash from current selling price
 *
 */
@UIRole(roleName= KeyType.ADMIN_KEY,
roleKeys = "ADMIN_can_manage_promotions",requiresFullLicense=true)
public class CreatePromoPricesForItemAction extends HAExtendedUIPluginAction{
	

	private GenericInventoryTableModel model;

	public CreatePromoPricesForItemAction(GenericInventoryTableModel model) {
		super(L.say("Activate Sales Discount For Items...",""), "promotion24.png");
		this.model=model;
		setLongRunningProcess(true);
	}

	@Override
	public void performAction(NiceDialogInteractionManager ops) {
		// Declining the confirmation returns before any dialog or write.
		boolean okas=ops.askBeforeContinue(L.say("Note: Activating a promo feature will disable manual discounting and enforce strict discount based on this rule. Are you sure?",""),
				L.say("Yes, Automate Discount",""), L.say("No, Cancel",""));
		if (!okas){
			return;
		}
		
		List<ShopItemView> sviews=model.getCurrentItemsInBasket();
		// The input panel previews the basket through its own model and engine, which starts at 0
		// percent off, so the caller's model is not touched until the end.
		GenericInventoryTableModel imo=new GenericInventoryTableModel(sviews);
		SalesPromoItemViewEngine promoEngine=new SalesPromoItemViewEngine();
		promoEngine.setPercentOff(0F);
		imo.setInventoryModelEngine(promoEngine);	//set view 	
		
		ItemPromoEnableInputField input=new ItemPromoEnableInputField();
		input.setModels(promoEngine, imo);
		input.setQuestion("Provide Percentage OFF Prices of "+sviews.size()+" items");
		// The entered percentage; null means the input was dismissed and nothing is changed.
		Double val=(Double) ops.takeInputBeforeContinue(input, 700, 550);
		
		if (val!=null){			
			boolean enabledAuto=input.isEnabledPromo();
			boolean autoCancelPromo=input.isAutoEndPromo();
			Date autoEndDate=input.getAutoCancelDate();
			Date autoStartDate=input.getAutoStartDate();
			// The end date is checked only when auto-end is chosen, and the start date is never
			// checked.
			if (autoCancelPromo ){
				if (CommonDateUtils.hasDatePassed(autoEndDate)){
					ops.notifyAndContinue("Promo End Date has already passed. Please re-check");
					return;
				}
			}
			
			// These are global settings, so each new promo replaces the auto-end flag and date
			// saved by the previous one.
			HADataBinder.set("store.promo.autoend", autoCancelPromo);
			HADataBinder.set("store.promo.autoend.date", autoEndDate);
			HADataBinder.set("business.auto.prices.supported", Boolean.TRUE);
			
			int totalWork=sviews.size();
			int start=0;
			List<AbstractWriteDataOperation> writes=new ArrayList<AbstractWriteDataOperation>();
			List <String> affectedItems=new ArrayList<String>();
			
			for (ShopItemView sview:sviews){
				start++;
				// Barcodes are gathered for the optional push to other stores.
				affectedItems.add(sview.getBarcode());
				ops.putMessage("Working...",totalWork,start);
				UnitPrice uprice=sview.loadUnitPriceObject();
				Long itemPriceShelf=uprice.getPriceSum();
				Long itemBulkPrice=uprice.getBulkUnitPrice();
				Long nPrice=CommonMathsUtil.calculateXPercentageOfValueNegative(val.floatValue(), itemPriceShelf);
				System.out.println("Normal price: "+itemPriceShelf+", Cut: "+nPrice);
				Long nBulkPrice=CommonMathsUtil.calculateXPercentageOfValueNegative(val.floatValue(), itemBulkPrice);
				// The promo price is the shelf price minus the value the helper returns: a shelf
				// price of 5000 with a returned cut of 1000 gives 4000. Bulk prices follow the
				// same rule.
				uprice.setPromoUnitPrice(itemPriceShelf - nPrice);
				uprice.setBulkUnitPromoPrice(itemBulkPrice-nBulkPrice);
				uprice.setDiscountCancelDate(autoEndDate);
				uprice.setDiscountStartDate(autoStartDate);
				uprice.setAutoCancelDiscountPromo(autoCancelPromo);
				uprice.setAppliDiscountAuto(enabledAuto);
				// Writes are only collected here; nothing is saved until the batch below.
				writes.add(new ModifyItemPriceNoChangesOperation(this.getActionExecutedBy(),sview, uprice, "Promo prices property update"));				
			}
			
			// All price writes go through one bridge in batch mode and are finished by closeBatch.
			AbstractBridgeOperation br=new AbstractBridgeOperation();
			br.setBatchMode(true);
			br.writeAll(writes);
			br.closeBatch();
			
			
			// The discount reaches other stores only when the panel's propagate option is set.
			if (input.isPropagateToStores()){
				ChannelsDiscountPromoPack channelpack=new ChannelsDiscountPromoPack(autoStartDate, autoEndDate, val, affectedItems);
				ChannelDiscountUpdateForItemsAtStorePlug displug=new ChannelDiscountUpdateForItemsAtStorePlug(channelpack); 	
				ops.runProcessAndClose(displug, true);			
			}
			
			ops.notifyBeforeContinue("Promo Enabled For Selected Items Successfully");
			model.setInventoryModelEngine(new SalesPromoItemViewEngine()); //refresh view			
		}					
	} 
	
	/**
	 * Besides the promotions role key, this action also needs at least a CLASSIC account.
	 */
	@UIRole(roleName= KeyType.ADMIN_KEY,
			roleKeys = "ADMIN_can_manage_promotions",getMinimumAccount=LINType.LINTAccount.CLASSIC,requiresFullLicense=true)
	public static class EndPromoAction extends HAExtendedUIPluginAction{
		

		private GenericInventoryTableModel model;

		public EndPromoAction(GenericInventoryTableModel model) {
			super(L.say("End Ongoing Promo For Selected Items...",""), "promotion24.png");
			this.model=model;	
			setLongRunningProcess(true);
		}

		@Override
		public void performAction(NiceDialogInteractionManager ops) {				
			List<ShopItemView> sviews=model.getCurrentItemsInBasket();
			// "#1" in the prompt is filled with the basket size.
			Boolean tax=ops.askBeforeContinue(L.say("End Promo For #1 Items",sviews.size()), L.say("End Promo",""),L.say("Cancel",""));
			
			if (tax){
				int totalWork=sviews.size();
				int start=0;
				List<AbstractWriteDataOperation> writes=new ArrayList<AbstractWriteDataOperation>();
				List <String> affectedItems=new ArrayList<String>();
				
				for (ShopItemView sview:sviews){
					start++;
					ops.putMessage("Working...",totalWork,start);
					UnitPrice uprice=sview.loadUnitPriceObject();
					affectedItems.add(sview.getBarcode());
					// The cancel date is moved to one day back so the promo reads as already
					// ended, and the promo price is set equal to the shelf price.
					uprice.setDiscountRangeHigh(0L);
					uprice.setDiscountCancelDate(CommonDateUtils.nextNDays(-1)); //set previous to end					
					uprice.setAppliDiscountAuto(false);
					uprice.setPromoUnitPrice(uprice.getPriceSum());
					writes.add(new ModifyItemPriceNoChangesOperation(this.getActionExecutedBy(),sview, uprice, "Promo prices property update"));	
				}//end for
		
				AbstractBridgeOperation br=new AbstractBridgeOperation();
				br.setBatchMode(true);
				br.writeAll(writes);
				br.closeBatch();
				
				// Unlike activation, the end is always pushed to the stores, with a TRUE flag and
				// no dates.
				ChannelsDiscountPromoPack channelpack=new ChannelsDiscountPromoPack(Boolean.TRUE, affectedItems);
				ChannelDiscountUpdateForItemsAtStorePlug displug=new ChannelDiscountUpdateForItemsAtStorePlug(channelpack); 	
				ops.runProcessAndClose(displug, true);	
				
				ops.notifyBeforeContinue("Promo Ended For Selected Items");			
				model.setInventoryModelEngine(new SalesPromoItemViewEngine()); //refresh view
					
			}			
		}	
				
	}//end class

}
