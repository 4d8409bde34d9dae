/*
 * Builds the "store-harmony-stock" group with no sub menu and just three buttons: the inventory
 * module labelled "Inventory ", the reduced MiniSettingsStoreModuleAction as "Utilities", and
 * exit. It suits a client limited to stock work, with no sales, customers or reports buttons.
 */
package com.daldevex.harmony.actions.modules;

import com.daldevex.harmony.HarmonyExitSystemAction;
import com.daldevex.harmony.MenuViewManager;

import java.awt.GraphicsEnvironment;

import javax.swing.ButtonGroup;
import javax.swing.JMenuBar;

public class StoreHarmonyInventoryGroup extends AbstractHarmonyApplicationGroup {

    public StoreHarmonyInventoryGroup(JMenuBar mainMenuBar, MenuViewManager view, ButtonGroup mainMenuActionGroup) {
	super(mainMenuBar, view, mainMenuActionGroup);
    }

    @Override
    public String groupId() {
	return "store-harmony-stock";
    }

    @Override
    public boolean isSubMenuVisible() {
	return false;
    }

    @Override
    public String getGroupName() {
	return "Store Harmony Inventory Client";
    }

    @Override
    public void initiate(MenuViewManager view) {

	GraphicsEnvironment ge = GraphicsEnvironment.getLocalGraphicsEnvironment();

	// Mnemonics 'i', 't' and 'x' match the other groups, so the same keys reach the same kind of
	// module in every group.
	HAMAction inventory = new OpenInventoryModuleAction(view);
	addModuleButton(inventory, "category16.png", "Inventory ", 'i', false);

	HAMAction settings = new MiniSettingsStoreModuleAction(view);
	addModuleButton(settings, "settings16_1.png", "Utilities", 't', true);

	HarmonyExitSystemAction exitAction = new HarmonyExitSystemAction(false);
	addBasicActionButton(exitAction, "exit16.png", "Exit App", 'x', true);

    }

}
