/*
 * Exposes a form's input panel and lets an item's details be configured onto it.
 */
package com.daldevex.salespoint.gui.desktop.inventory.forms;

import com.daldevex.harmony.panels.Fadable;
import com.daldevex.salespoint.entities.ShopItem;

public interface InventoryCustomizableFormFadable {

    public Fadable getInputForm();
    public void configureItemDetails(ShopItem item);
}
