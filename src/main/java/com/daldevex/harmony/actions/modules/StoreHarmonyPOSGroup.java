/*
 * Builds the "store-harmony-pos" group with no sub menu: a point-of-sale module button with the
 * true flag, the reduced utilities module and exit. It suits a client limited to selling, without
 * inventory, customers or reports buttons.
 */
package com.daldevex.harmony.actions.modules;

import com.daldevex.harmony.HarmonyExitSystemAction;
import com.daldevex.harmony.MenuViewManager;

import java.awt.GraphicsEnvironment;

import javax.swing.ButtonGroup;
import javax.swing.JMenuBar;

public class StoreHarmonyPOSGroup extends AbstractHarmonyApplicationGroup {

    public StoreHarmonyPOSGroup(JMenuBar mainMenuBar, MenuViewManager view, ButtonGroup mainMenuActionGroup) {
	super(mainMenuBar, view, mainMenuActionGroup);
    }

    @Override
    public String groupId() {
	return "store-harmony-pos";
    }

    @Override
    public boolean isSubMenuVisible() {
	return false;
    }

    @Override
    public String getGroupName() {
	return "Store Harmony POS Client";
    }

    @Override
    public void initiate(MenuViewManager view) {

	GraphicsEnvironment ge = GraphicsEnvironment.getLocalGraphicsEnvironment();

	// Uses true like the invoice group, unlike the full top-level groups that pass false.
	HAMAction salespointToggleButton = new OpenSalesModuleAction(view, true);
	addModuleButton(salespointToggleButton, "cartn_out16.png", "P.O.S.", 's', false);

	HAMAction settings = new MiniSettingsStoreModuleAction(view);
	addModuleButton(settings, "settings16_1.png", "Utilities", 't', true);

	HarmonyExitSystemAction exitAction = new HarmonyExitSystemAction(false);
	addBasicActionButton(exitAction, "exit16.png", "Exit App", 'x', true);

    }
}
