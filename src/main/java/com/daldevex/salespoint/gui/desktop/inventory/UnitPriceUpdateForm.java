package com.daldevex.salespoint.gui.desktop.inventory;

import com.daldevex.salespoint.operations.shopitems.ShopItemView;

import java.util.List;

/**
 * The price editor limited to the cost, unit and carton prices of the listed items.
 */
public class UnitPriceUpdateForm extends AdvancedInventoryPriceUpdateForm {

    public UnitPriceUpdateForm(List<ShopItemView> items) {
        super(items, new int[]{COST, UNIT, CARTON});
    }
}
