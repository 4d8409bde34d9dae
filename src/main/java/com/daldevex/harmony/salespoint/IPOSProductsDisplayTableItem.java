/*
 * Contract for an item shown in a products display table. setValue fills the item from a shop
 * item, table model, selection flag and shared map; updateUISettings reapplies settings;
 * getComponent returns the panel to render.
 */
package com.daldevex.harmony.salespoint;

import com.daldevex.harmony.panels.AbstractHarmonyThemePanel;
import com.daldevex.harmony.salespoint.models.SalesShoppingCartPackTableModel;
import com.daldevex.salespoint.operations.shopitems.ShopItemView;

import java.util.Map;

public interface IPOSProductsDisplayTableItem {

    public abstract void setValue(ShopItemView shopItem, SalesShoppingCartPackTableModel tableModel,
            boolean isSelected, Map<String, Object> sharedData);

    public abstract void updateUISettings();

    public abstract AbstractHarmonyThemePanel getComponent();
}
