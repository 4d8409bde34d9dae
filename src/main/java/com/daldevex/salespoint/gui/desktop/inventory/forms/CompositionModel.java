/*
 * Exposes the edited composition items to callers that only need the result.
 */
package com.daldevex.salespoint.gui.desktop.inventory.forms;

import com.daldevex.salespoint.operations.shopitems.ShopItemView;

import java.util.List;

public interface CompositionModel {
	public List<ShopItemView> getUpdatedItems();
}
