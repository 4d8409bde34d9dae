package com.daldevex.salespoint.gui.desktop.inventory.categories;

import com.daldevex.salespoint.entities.ItemColor;

/**
 * Makes presenters for item colors.
 */
public class SimpleColorGDPFactory implements GDPFactory<ItemColor>{

	@Override
	public GenericItemCategoryViewPresenter makePresenter(
			ItemColor t) {
		Category4ItemDetailsPresenter p = new Category4ItemDetailsPresenter(t, this);
		return p;
	}
	
	/**
	 * Removes nothing and always reports success.
	 */
	@Override
	public boolean removeCategory(ItemColor t) {
		return true;
	}

}
