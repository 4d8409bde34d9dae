/*
 * Removes every size, color, label, item type and human type record that the list operations
 * report as used by no shop item, once the user confirms. Each kind is listed first and then
 * deleted record by record by id through an unsafe delete operation, with a progress message for
 * each record through the dialog manager. A running count of the records handed to delete is
 * reported when the dialog closes. Only the board constructor supplies a category board, and only
 * that board is refreshed after the purge.
 */
package com.daldevex.salespoint.gui.desktop.inventory.actions;

import com.daldevex.data.operations.data.DefaultUnsafeDeleteDataOperation;
import com.daldevex.desktop.tables.context.TableContextManager;
import com.daldevex.harmony.actions.HAExtendedUIPluginAction;
import com.daldevex.harmony.actions.dialogs.NiceDialogInteractionManager;
import com.daldevex.salespoint.entities.HumanType;
import com.daldevex.salespoint.entities.ItemColor;
import com.daldevex.salespoint.entities.ItemLabel;
import com.daldevex.salespoint.entities.ItemSize;
import com.daldevex.salespoint.entities.ItemType;
import com.daldevex.salespoint.gui.desktop.inventory.categories.CategoryManagementBoard;
import com.daldevex.salespoint.gui.desktop.inventory.models.GenericInventoryTableModel;
import com.daldevex.salespoint.operations.shopitems.ListAllHumanTypeWithoutShopItemOperation;
import com.daldevex.salespoint.operations.shopitems.ListAllItemColorsWithoutShopItemOperation;
import com.daldevex.salespoint.operations.shopitems.ListAllItemLabelWithoutShopItemOperation;
import com.daldevex.salespoint.operations.shopitems.ListAllItemSizesWithoutShopItemOperation;
import com.daldevex.salespoint.operations.shopitems.ListAllItemTypeWithoutShopItemOperation;
import com.daldevex.salespoint.operations.shopitems.ShopItemView;

import java.util.List;

/**
 * This action scans for dormant categories that no shop item uses and removes them.
 */
public final class PurgeCategoriesAction extends HAExtendedUIPluginAction{

	private TableContextManager<ShopItemView> control;
	private GenericInventoryTableModel model;
	/**
	 * Set only by the board constructor and null otherwise, so the refresh after purging happens
	 * only when this action was built from a board.
	 */
	private CategoryManagementBoard board;
	
	public PurgeCategoriesAction(TableContextManager<ShopItemView> control,GenericInventoryTableModel model){
		super("Remove Redundant Category Definitions");
		setIconRes("purge24.png");
		this.control=control;
		this.model=model;
		setLongRunningProcess(true);
		
	}
	
	public PurgeCategoriesAction(CategoryManagementBoard board) {
		super("Remove Redundant Category Definitions");
		setIconRes("purge24.png");
		this.board=board;
		setLongRunningProcess(true);
	}

	public void performAction(NiceDialogInteractionManager ops){
		
		ops.putMessage("Building Records...");
		
		// If the user declines, nothing is listed or deleted and the dialog closes with a cancel
		// note.
		boolean ok=ops.askBeforeContinue("This Action Will Scan All Categories That Are Dormant and remove them from the system to prevent clustering of unneeded categories. Are you Sure You Want to continue? Your Stock Remains Intact Afterwards");
		if(!ok){
			ops.notifyBeforeClosing("You Have Cancelled The Operation");
			return;
		}
		
		// Counts records across all five kinds. It is incremented before each delete call and the
		// delete result is never read, so it counts records handed to delete.
		int ct=0;
		//Purging Order:
		//1. Sizes
		//2. Colors
		//3. Labels
		//4. Item Types
		//5. Human Types
		
		//1
		ListAllItemSizesWithoutShopItemOperation sizesOp= new ListAllItemSizesWithoutShopItemOperation();
		// The list is read once, before any of its records are deleted. An empty list skips the
		// loop and leaves the count unchanged.
		List<ItemSize> sizes=sizesOp.operate();
		for(ItemSize itemSize: sizes){
			ct++;
			// The progress tags count down from C#5 for sizes to C#1 for human types, the reverse
			// of the purge order.
			ops.putMessage("Purging C#5 : "+itemSize.getMoreInfo());
			// A fresh delete operation is built for each record, keyed by its id and entity class.
			DefaultUnsafeDeleteDataOperation<ItemSize> deleteOp = new DefaultUnsafeDeleteDataOperation<ItemSize>(itemSize.getId(),ItemSize.class);
			deleteOp.operate();
		}
		
		//2
		ListAllItemColorsWithoutShopItemOperation colorsOp= new ListAllItemColorsWithoutShopItemOperation();
		List<ItemColor> colors =colorsOp.operate();
		for(ItemColor itemColor: colors){
			ct++;
			ops.putMessage("Purging C#4 : "+itemColor.getColorName());
			DefaultUnsafeDeleteDataOperation<ItemColor> deleteOp = new DefaultUnsafeDeleteDataOperation<ItemColor>(itemColor.getId(),ItemColor.class);
			deleteOp.operate();
		}
		
		//3
		ListAllItemLabelWithoutShopItemOperation labelsOp= new ListAllItemLabelWithoutShopItemOperation();
		List<ItemLabel> labels =labelsOp.operate();
		for(ItemLabel itemLabels: labels){
			ct++;
			ops.putMessage("Purging C#3 : "+itemLabels.getLabelName());
			DefaultUnsafeDeleteDataOperation<ItemLabel> deleteOp = new DefaultUnsafeDeleteDataOperation<ItemLabel>(itemLabels.getId(),ItemLabel.class);
			deleteOp.operate();
		}
		
		//4
		ListAllItemTypeWithoutShopItemOperation typesOp= new ListAllItemTypeWithoutShopItemOperation();
		List<ItemType> types =typesOp.operate();
		for(ItemType itemType: types){
			ct++;
			ops.putMessage("Purging C#2 :"+itemType.getWearType());
			DefaultUnsafeDeleteDataOperation<ItemType> deleteOp = new DefaultUnsafeDeleteDataOperation<ItemType>(itemType.getId(),ItemType.class);
			deleteOp.operate();
		}
		
		//5
		ListAllHumanTypeWithoutShopItemOperation humansOp= new ListAllHumanTypeWithoutShopItemOperation();
		// Human types come last, after every other kind has been purged.
		List<HumanType> humans =humansOp.operate();
		for(HumanType humanType: humans){
			ct++;
			ops.putMessage("Purging C#1 :"+humanType.getHumanType());
			DefaultUnsafeDeleteDataOperation<HumanType> deleteOp = new DefaultUnsafeDeleteDataOperation<HumanType>(humanType.getId(),HumanType.class);
			deleteOp.operate();
		}
		
		
		//refresh all
		if(board!=null)board.refreshFromState();
		
		// For example, three unused sizes and two unused colors give "5 unused categories have
		// been removed", and when nothing is unused it reads "0 unused categories have been
		// removed".
		ops.notifyBeforeClosing(""+ ct +  " unused categories have been removed");
		ops.complete();
	}

}
