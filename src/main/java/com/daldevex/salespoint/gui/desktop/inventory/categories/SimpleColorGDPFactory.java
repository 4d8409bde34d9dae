/*
 * Builds a Category4ItemDetailsPresenter for an ItemColor, passing this factory along, and treats
 * every removal request as successful by returning true.
 */
package com.daldevex.salespoint.gui.desktop.inventory.categories;

import com.daldevex.salespoint.entities.ItemColor;

public class SimpleColorGDPFactory implements GDPFactory<ItemColor>{

	@Override
	public GenericItemCategoryViewPresenter makePresenter(
			ItemColor t) {
		return new Category4ItemDetailsPresenter(t, this);
	}
	
	@Override
	public boolean removeCategory(ItemColor t) {
		return true;
	}

}
