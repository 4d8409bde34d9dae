/*
 * Callback for selection events, with one method for each of three entity kinds; each method
 * receives the list of selected HumanType, ItemType or ItemLabel objects.
 */
package com.daldevex.salespoint.gui.desktop.inventory.categories;

import com.daldevex.salespoint.entities.HumanType;
import com.daldevex.salespoint.entities.ItemLabel;
import com.daldevex.salespoint.entities.ItemType;

import java.util.List;

public interface SubCategorySelectionListener {
	
	public void onGroupSelected(List<HumanType> ht);
	
	public void onTypeGroupSelected(List<ItemType> list);
	
	public void onLabelGroupSelected(List<ItemLabel> list);

}
