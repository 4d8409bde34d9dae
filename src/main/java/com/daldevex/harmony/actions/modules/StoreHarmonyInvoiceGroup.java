/*
 * Builds the "store-harmony-invoices" group, "Store Harmony Simple", with no sub menu. It mirrors
 * StoreHarmonyBasicTopLevelGroup in order and mnemonics, but passes true to the sales module, uses
 * OpenAdminSimpleModuleAction labelled "Reports", and swaps in MiniSettingsStoreModuleAction for
 * utilities.
 */
package com.daldevex.harmony.actions.modules;

import com.daldevex.harmony.HarmonyExitSystemAction;
import com.daldevex.harmony.MenuViewManager;

import javax.swing.ButtonGroup;
import javax.swing.JMenuBar;

public class StoreHarmonyInvoiceGroup extends AbstractHarmonyApplicationGroup {

    public StoreHarmonyInvoiceGroup(JMenuBar mainMenuBar, MenuViewManager view, ButtonGroup mainMenuActionGroup) {
	super(mainMenuBar, view, mainMenuActionGroup);
    }

    @Override
    public String groupId() {
	return "store-harmony-invoices";
    }

    @Override
    public boolean isSubMenuVisible() {
	return false;
    }

    @Override
    public String getGroupName() {
	return "Store Harmony Simple";
    }

    @Override
    public void initiate(MenuViewManager view) {

	addModuleButton(new OpenHomePageModuleAction(view), "home16.png", "Home", 'h', true);

	HAMAction inventory = new OpenInventoryModuleAction(view);
	addModuleButton(inventory, "category16.png", "Products ", 'i', false);

	// The true flag is what separates this point-of-sale button from the ones in the full
	// top-level groups, which pass false.
	HAMAction salespointToggleButton = new OpenSalesModuleAction(view, true);
	addModuleButton(salespointToggleButton, "cartn_out16.png", "P.O.S.", 's', false);

	HAMAction customersToggleButton = new OpenCustomersModuleAction(view);
	addModuleButton(customersToggleButton, "customer_dark16.png", "Customers", 'v', true);

	// Keeps mnemonic 'm' used by the admin and reports buttons in the other groups, but points it
	// at the simple admin module.
	HAMAction reports = new OpenAdminSimpleModuleAction(view);
	addModuleButton(reports, "salesreport16.png", "Reports", 'm', false);

	HAMAction settings = new MiniSettingsStoreModuleAction(view);
	addModuleButton(settings, "settings16_1.png", "Utilities", 't', true);

	HarmonyExitSystemAction exitAction = new HarmonyExitSystemAction(false);
	addBasicActionButton(exitAction, "exit16.png", "Exit App", 'x', true);

    }

}
