/*
 * Maps an ItemSize to a Category5ItemDetailsPresenter that is given this factory. removeCategory
 * has no effect beyond returning true for any argument.
 */
package com.daldevex.salespoint.gui.desktop.inventory.categories;

import com.daldevex.salespoint.entities.ItemSize;

public class SimpleSizeGDPFactory implements GDPFactory<ItemSize> {

	@Override
	public GenericItemCategoryViewPresenter makePresenter(ItemSize t) {
		return new Category5ItemDetailsPresenter(t, this);
	}
	
	@Override
	public boolean removeCategory(ItemSize t) {
		return true;
	}


}
