/*
 * Wraps an ItemLabel in a Category3ItemDetailsPresenter that receives this factory, and answers
 * every removeCategory call with true without doing any other work.
 */
package com.daldevex.salespoint.gui.desktop.inventory.categories;

import com.daldevex.salespoint.entities.ItemLabel;

public class SimpleLabelGDPFactory implements GDPFactory<ItemLabel>{

	@Override
	public GenericItemCategoryViewPresenter makePresenter(
			ItemLabel t) {
		return new Category3ItemDetailsPresenter(t, this);
	}

	@Override
	public boolean removeCategory(ItemLabel t) {
		return true;
	}

}
