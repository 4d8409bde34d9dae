/*
 * Makes the Inventory settings page by passing HarmonyPOSSettingsPanel a title, an icon file and
 * four setting groups from InventorySettingsGroup and its nested classes.
 */
package com.daldevex.harmony.settings.forms;

import com.daldevex.harmony.settings.forms.panels.HarmonyPOSSettingsPanel;
import com.daldevex.harmony.settings.forms.panels.ISettingsGroup;
import com.daldevex.harmony.settings.forms.panels.impl.InventorySettingsGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * The general inventory settings on their own: the Inventory groups of the global settings screen.
 */
public class InventoryDetailsSettingsPanel extends HarmonyPOSSettingsPanel {

    public InventoryDetailsSettingsPanel() {
        super("Inventory", "settings16_1.png", inventoryGroups());
    }

    /**
     * A static helper builds the list because the argument must be ready inside the super
     * constructor call, which has to be the constructor's first statement.
     */
    private static List<ISettingsGroup> inventoryGroups() {
        List<ISettingsGroup> inventory = new ArrayList<>();
        inventory.add(new InventorySettingsGroup());
        inventory.add(new InventorySettingsGroup.InventoryCategorySettingsGroup());
        inventory.add(new InventorySettingsGroup.eShopInventorySettingsGroup());
        inventory.add(new InventorySettingsGroup.SearchSettingsGroup());
        return inventory;
    }
}
