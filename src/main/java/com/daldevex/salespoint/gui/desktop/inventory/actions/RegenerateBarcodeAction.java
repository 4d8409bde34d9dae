/*
 * Rebuilds each item's barcode from its five categories through the UI context and writes it to
 * the item when no other item holds that code. Items come from the single item given at
 * construction, from a full inventory listing, or from the table's current list. For each item the
 * categories are loaded, the code is built and its availability checked. A taken code is either
 * the item's own, which is kept, or another item's, in which case the item is skipped. Writes go
 * through an anonymous update operation, a failed write asks whether to go on, and the table is
 * repainted once at the end.
 */
package com.daldevex.salespoint.gui.desktop.inventory.actions;

import com.daldevex.data.operations.Global;
import com.daldevex.harmony.UIContext;
import com.daldevex.harmony.actions.HAExtendedUIPluginAction;
import com.daldevex.harmony.actions.dialogs.NiceDialogInteractionManager;
import com.daldevex.salespoint.entities.HumanType;
import com.daldevex.salespoint.entities.ItemColor;
import com.daldevex.salespoint.entities.ItemLabel;
import com.daldevex.salespoint.entities.ItemSize;
import com.daldevex.salespoint.entities.ItemType;
import com.daldevex.salespoint.entities.ShopItem;
import com.daldevex.salespoint.entities.UnitPrice;
import com.daldevex.salespoint.entities.UserKeys;
import com.daldevex.salespoint.gui.desktop.inventory.models.GenericInventoryTableModel;
import com.daldevex.salespoint.operations.barcode.LocateShopItemByBarCodeOperation;
import com.daldevex.salespoint.operations.shopitems.ListInventoryItemsOperation;
import com.daldevex.salespoint.operations.shopitems.LoadHumanTypeForShopItemOperation;
import com.daldevex.salespoint.operations.shopitems.LoadItemColorForShopItemOperation;
import com.daldevex.salespoint.operations.shopitems.LoadItemLabelForShopItemOperation;
import com.daldevex.salespoint.operations.shopitems.LoadItemSizeForShopItemOperation;
import com.daldevex.salespoint.operations.shopitems.LoadItemTypeForShopItemOperation;
import com.daldevex.salespoint.operations.shopitems.LoadShopItemViewByTagOperation;
import com.daldevex.salespoint.operations.shopitems.ShopItemView;
import com.daldevex.salespoint.operations.shopitems.UpdateShopItemOperation;

import ha.lang.L;

import java.util.ArrayList;
import java.util.List;

/**
 * This action regenerates the internal barcodes that Harmony uses for identification of items.
 */
public class RegenerateBarcodeAction extends HAExtendedUIPluginAction{

	private GenericInventoryTableModel tModel;
	/**
	 * Set only by the single-item constructor. When non-null it is used as is and allItems is
	 * ignored.
	 */
	private List<ShopItemView> views;
	/**
	 * True from the one-argument constructor. False uses the table's current list instead of a
	 * full inventory listing.
	 */
	private boolean allItems;

	public RegenerateBarcodeAction(GenericInventoryTableModel tModel){
		this(tModel,true);
	}
	
	public RegenerateBarcodeAction(GenericInventoryTableModel tModel,boolean allItems){
		// The label reads "All" or "Listed" depending on the flag.
		super(L.say("Rebuild Internal Barcodes For #1 Items",allItems?"All":"Listed"));
		setIconRes("barcode1_24.png");
		this.tModel=tModel;
		this.allItems=allItems;
		setLongRunningProcess(true);
	}
	
	public RegenerateBarcodeAction(GenericInventoryTableModel tModel,ShopItemView items){
		super(L.say("Rebuild Internal Barcodes For Items", ""));
		setIconRes("barcode1_24.png");
		this.tModel=tModel;
		this.views=new ArrayList<ShopItemView>();
		views.add(items);
		setLongRunningProcess(true);
	}
	
	@SuppressWarnings("unchecked")
	@Override
	public void performAction(NiceDialogInteractionManager ops) {
		ops.putMessage(L.say("Loading Items...", ""));
		// The items are loaded afresh on each run, unless the single-item form supplied them.
		List<ShopItemView> views=this.views;
		if(views==null){
			if(allItems){
				views=new ListInventoryItemsOperation().operate();
			}else
				views=tModel.getCurrentItemList();
		}
		// Taken once for the progress messages, for example "Working on 3 of 40".
		int size=views.size();
		int index=0;
		for(ShopItemView shopItemView:views){
			index++;
			ops.putMessage(L.say("Working on #1 of #2", index, size));
			//load the current categories of the item
			HumanType htype=new LoadHumanTypeForShopItemOperation(shopItemView.getItemId()).operate();
			ItemType ttype=new LoadItemTypeForShopItemOperation(shopItemView.getItemId()).operate();
			ItemLabel label=new LoadItemLabelForShopItemOperation(shopItemView.getItemId()).operate();
			ItemColor color=new LoadItemColorForShopItemOperation(shopItemView.getItemId()).operate();
			ItemSize size2=new LoadItemSizeForShopItemOperation(shopItemView.getItemId()).operate();
			boolean avail=true;
			final String newCode=UIContext.get().createItemBarcodeLabel(htype, ttype, label, color, size2);
			// Checked before any write. False means some item already holds this code.
			avail=confirmBarcodeAvailable(newCode);
			Global.log(this, "Code: "+ newCode + ", Available: "+avail);
			if(!avail){
				// The first view found under the code is taken as its holder. Comparing it with
				// the current item decides whether the code is already this item's own.
				ShopItemView userOfCode=(ShopItemView) ((List<?>) new LoadShopItemViewByTagOperation(newCode).operate()).get(0);
				if(userOfCode.equals(shopItemView)){//we can keep old code and move on to next iteration
					ops.putMessage(L.say("Item #1 of #2. Barcode #3 is OK",index,views.size(),newCode));
					continue;
				}
				//the code is already used by another item, so this item is left unchanged
				ops.putMessage(L.say("Not Updating on #1 of #2. Barcode #3 Used",index,views.size(),newCode));
				continue;
			}
			
			//We have an available new code to use
			UserKeys updater=UIContext.get().loadCurrentUser();
			// Kept only for the log line after a successful update.
			final String oldBarcode=shopItemView.getBarcode();
			UpdateShopItemOperation updateOperation= new UpdateShopItemOperation(shopItemView,updater) {
				
				// Called by the update operation with the managed item. The price is left
				// untouched.
				public void updateManagedShopItem(ShopItem it, UnitPrice price){
					it.setInternalBarcode(newCode);
					// The internal barcode always takes the new code. The visible barcode takes it
					// only when the item does not use a manufacturer barcode, and is otherwise
					// reset to the manufacturer code.
					if(!it.getUsesManuBarCode()){
						it.setBarCode(newCode);
					}else{
						it.setBarCode(it.getManuBarCode());
					}
				}
			};
			boolean ok = updateOperation.operate();
			if(ok){
				Global.log(this, "Updated: "+newCode+ " From "+oldBarcode);
				ops.putMessage(L.say("Working on #1 of #2 - #3..Success!", index, views.size(), newCode));
				continue;//Good
			}else{
				ops.putMessage(L.say("Working on #1 of #2 - #3...Error!", index, views.size(), newCode));
			}
			
			// Reached only when the update returned false. Declining stops the remaining items.
			boolean cont=ops.askBeforeContinue(L.say("A Dataase Problem Occurred During This Process, Do You Want To Continue?", ""));
			if(!cont){
				break;
			}
		}
		// The table is repainted once after the loop, whether it finished or was stopped.
		if(tModel!=null)
				tModel.fireTableDataChanged();
		
	}

	private boolean confirmBarcodeAvailable(String barcode) {
		return new LocateShopItemByBarCodeOperation.IsBarcodeAvailable(barcode).operate();
	}
	
	
}
