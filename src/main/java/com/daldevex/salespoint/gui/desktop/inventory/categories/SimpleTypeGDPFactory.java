/*
 * Creates a Category2ItemDetailsPresenter for an ItemType and passes this factory to it.
 * removeCategory returns true for every input without changing anything.
 */
package com.daldevex.salespoint.gui.desktop.inventory.categories;

import com.daldevex.salespoint.entities.ItemType;

public class SimpleTypeGDPFactory implements GDPFactory<ItemType>{

	@Override
	public GenericItemCategoryViewPresenter makePresenter(ItemType t) {
		return new Category2ItemDetailsPresenter(t, this);
	}

	@Override
	public boolean removeCategory(ItemType t) {
		return true;
	}

}
