/*
 * Turns a HumanType into a Category1GenericItemCategoryViewPresenter that holds a reference back
 * to this factory. removeCategory does nothing and always returns true.
 */
package com.daldevex.salespoint.gui.desktop.inventory.categories;

import com.daldevex.salespoint.entities.HumanType;

public class SimpleHumanGDPFactory implements GDPFactory<HumanType> {

	@Override
	public GenericItemCategoryViewPresenter makePresenter(HumanType t) {
		return new Category1GenericItemCategoryViewPresenter(t, this); 
	}

	@Override
	public boolean removeCategory(HumanType t) {
		return true;
	}

}
