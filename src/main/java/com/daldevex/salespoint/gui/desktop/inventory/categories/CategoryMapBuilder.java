/*
 * Walks every human type, each of its item types and each item type's labels, loading every level
 * with a list operation keyed by the parent's id. A human type with no category id gets a new
 * 12-character key; one that already has an id keeps it. Each item type and label gets a fresh
 * key, paired with its parent's key.
 */
package com.daldevex.salespoint.gui.desktop.inventory.categories;

import com.daldevex.data.utils.CommonRandomNoUtils;
import com.daldevex.salespoint.entities.HumanType;
import com.daldevex.salespoint.entities.ItemLabel;
import com.daldevex.salespoint.entities.ItemType;
import com.daldevex.salespoint.operations.humantype.ListHumanTypeOperation;
import com.daldevex.salespoint.operations.humantype.ListItemTypeForHumanOperation;
import com.daldevex.salespoint.operations.itemtype.ListItemLabelsForItemTypeOperation;

import java.util.List;

public class CategoryMapBuilder {

	
	public void build(){
		
		//Get all humans
		
		ListHumanTypeOperation listHumans = new ListHumanTypeOperation();
		
		List<HumanType> humans = (List) listHumans.operate();
		
		for(HumanType humantype:humans){
			
			String humantypeCategory = CommonRandomNoUtils.generateKey(12);
		
			String humanLevelCategory = "";
			
			// The generated key is set only on this loaded HumanType object.
			if(humantype.getCategoryId() == null){
				humantype.setCategoryId(humantypeCategory);
			}else {
				humantypeCategory = humantype.getCategoryId();
			}
			
			
			ListItemTypeForHumanOperation listItemType = new ListItemTypeForHumanOperation(humantype.getId());
		
			List<ItemType> itemTypes = (List) listItemType.operate();
		for(ItemType itemtype:itemTypes){
			
			String itemTypeCategory = CommonRandomNoUtils.generateKey(12);		
			
			// Holds the parent human type's key, the level above; labels at 373 likewise hold
			// their item type's key.
			String itemTypeLevelCategory = humantypeCategory;
			
		
				
				ListItemLabelsForItemTypeOperation listItemLabel = new ListItemLabelsForItemTypeOperation(itemtype.getId());
				
				List<ItemLabel> itemLabels = (List) listItemLabel.operate();
				
				for(ItemLabel itemLabel:itemLabels){
					
					String itemLabelCategory = CommonRandomNoUtils.generateKey(12);
					
					String itemLabelLevelCategory = itemTypeCategory;
					
				
					
					
				}
			
			
			}
	
		
		}
		
	}
	
}
