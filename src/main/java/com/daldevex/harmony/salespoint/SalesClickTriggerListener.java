/*
 * Fixes the table-selection listener contract to ShopItemView rows and adds no methods of its own.
 */
package com.daldevex.harmony.salespoint;

import com.daldevex.desktop.tables.context.TableItemSelectionListener;
import com.daldevex.salespoint.operations.shopitems.ShopItemView;

public interface SalesClickTriggerListener extends TableItemSelectionListener<ShopItemView> {
}
