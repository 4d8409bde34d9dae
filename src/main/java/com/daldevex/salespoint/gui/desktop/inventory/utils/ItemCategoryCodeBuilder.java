/*
 * Builds two kinds of item codes. createTagCode(size) walks up from a size through its color,
 * label and type to the human type with one load operation per level, then joins each level's tag
 * tip and number from the top down. createUniqueBatchCode picks a code from the inventory type
 * string, and any unknown type falls back to the date code. The last results are kept in fields,
 * but only tagCode is ever returned through them.
 */
package com.daldevex.salespoint.gui.desktop.inventory.utils;

import com.daldevex.salespoint.entities.HumanType;
import com.daldevex.salespoint.entities.ItemColor;
import com.daldevex.salespoint.entities.ItemIdSequence;
import com.daldevex.salespoint.entities.ItemLabel;
import com.daldevex.salespoint.entities.ItemSize;
import com.daldevex.salespoint.entities.ItemType;
import com.daldevex.salespoint.gui.desktop.inventory.InventoryItemCodingSettingsManager;
import com.daldevex.salespoint.operations.itemcolors.LoadItemLabelForItemColorOperation;
import com.daldevex.salespoint.operations.itemlabels.LoadItemTypeForItemLabelOperation;
import com.daldevex.salespoint.operations.itemsizes.LoadItemColorForItemSizeOperation;
import com.daldevex.salespoint.operations.itemtype.LoadHumanTypeForItemTypeOperation;

public class ItemCategoryCodeBuilder {

	private String tagCode;
	private String itemUniqueBatchFullCode;
	private String barcodeAppendCode;
	
	public String createTagCode(ItemSize size){
		// Each lookup uses the id from the step before, so a null result at any level throws
		// NullPointerException at the next step.
		ItemColor color = (new LoadItemColorForItemSizeOperation(size.getId())).operate();
		ItemLabel label = (new LoadItemLabelForItemColorOperation(color.getId())).operate();
		ItemType type = (new LoadItemTypeForItemLabelOperation(label.getId())).operate();
		HumanType human = (new LoadHumanTypeForItemTypeOperation(type.getId())).operate();
		tagCode = createTagCode(human, type, label, color, size);
		return tagCode;
	}

	public String createTagCode(HumanType human, ItemType type, ItemLabel label, ItemColor color, ItemSize size){
		// With tips and numbers H/2, T/15, L/3, C/7 and S/40, the result is "H2T15L3C7S40".
		return human.getTagTip() + human.getTagNumber() + type.getTagTip() + type.getTagNumber() + label.getTagTip() + label.getTagNumber() + color.getTagTip() + color.getTagNumber() + size.getTagTip() + size.getTagNumber();
	}	
		
	public String createUniqueBatchCode(ItemIdSequence sequence, String invType, String groupCode) {
		itemUniqueBatchFullCode = InventoryItemCodingSettingsManager.getUniqueCode(groupCode);
		
		// Mode names are compared ignoring case, so "by_unique" also matches; a null invType
		// throws NullPointerException.
		if (invType.equalsIgnoreCase("BY_UNIQUE")){
			barcodeAppendCode = InventoryItemCodingSettingsManager.getUniqueCode(groupCode);
			// The unique part is appended to the group code.
			return groupCode + barcodeAppendCode;
		}
		if (invType.equalsIgnoreCase("BY_DATE")){
			// Date mode ignores both the sequence and the group code.
			itemUniqueBatchFullCode = InventoryItemCodingSettingsManager.getDateCode();
			return itemUniqueBatchFullCode;
		}
		if (invType.equalsIgnoreCase("BY_SEQUENCE")){
			// Only sequence mode uses the ItemIdSequence argument.
			barcodeAppendCode = InventoryItemCodingSettingsManager.getSequenceCode(sequence, groupCode);
			return groupCode + barcodeAppendCode;
		}
		
		itemUniqueBatchFullCode = InventoryItemCodingSettingsManager.getDateCode();
		return itemUniqueBatchFullCode;
	}
	
}
