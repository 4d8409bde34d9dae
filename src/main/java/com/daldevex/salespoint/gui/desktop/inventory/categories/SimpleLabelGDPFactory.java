package com.daldevex.salespoint.gui.desktop.inventory.categories;

import com.daldevex.salespoint.entities.ItemLabel;

/**
 * Makes presenters for item labels.
 */
public class SimpleLabelGDPFactory implements GDPFactory<ItemLabel>{

	@Override
	public GenericItemCategoryViewPresenter makePresenter(
			ItemLabel t) {
		Category3ItemDetailsPresenter p = new Category3ItemDetailsPresenter(t, this); 
		return p;
	}

	/**
	 * Removes nothing and always reports success.
	 */
	@Override
	public boolean removeCategory(ItemLabel t) {
		return true;
	}

}
