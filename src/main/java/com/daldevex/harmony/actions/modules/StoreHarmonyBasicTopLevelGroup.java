/*
 * Builds the "Store Harmony" group with a visible sub menu: six module buttons (home, products,
 * point of sale, customers, admin, utilities) and a final exit button. Unlike
 * StoreHarmonyTopLevelGroup it does not branch on screen size; it only prints the usable screen
 * bounds before adding the same fixed set each time.
 */
package com.daldevex.harmony.actions.modules;

import com.daldevex.harmony.HarmonyExitSystemAction;
import com.daldevex.harmony.MenuViewManager;

import java.awt.GraphicsEnvironment;
import java.awt.Rectangle;

import javax.swing.ButtonGroup;
import javax.swing.JMenuBar;

public class StoreHarmonyBasicTopLevelGroup extends AbstractHarmonyApplicationGroup {

    public StoreHarmonyBasicTopLevelGroup(JMenuBar mainMenuBar, MenuViewManager view, ButtonGroup mainMenuActionGroup) {
	super(mainMenuBar, view, mainMenuActionGroup);
    }

    @Override
    public String groupId() {
	return "store-harmony-basic";
    }

    @Override
    public String getGroupName() {
	return "Store Harmony";
    }

    @Override
    public boolean isSubMenuVisible() {
	return true;
    }

    @Override
    public void initiate(MenuViewManager view) {

	GraphicsEnvironment ge = GraphicsEnvironment.getLocalGraphicsEnvironment();
	// getMaximumWindowBounds gives the area a maximized window can use, excluding screen insets;
	// here it is only printed.
	Rectangle bounds = ge.getMaximumWindowBounds();
	System.out.println(">>>Screen>>>>> " + bounds);

	addModuleButton(new OpenHomePageModuleAction(view), "home16.png", "Home", 'h', true);

	HAMAction inventory = new OpenInventoryModuleAction(view);
	addModuleButton(inventory, "category16.png", "Products ", 'i', false);

	// Passes false, where the invoice and POS groups pass true; that is the flag that makes the
	// sales module behave differently.
	HAMAction salespointToggleButton = new OpenSalesModuleAction(view, false);
	addModuleButton(salespointToggleButton, "cartn_out16.png", "P.O.S", 's', false);

	HAMAction customersToggleButton = new OpenCustomersModuleAction(view);
	addModuleButton(customersToggleButton, "customer_dark16.png", "Customers", 'v', true);

	// The admin module here is the BASIC report variant, labelled "Admin" with mnemonic 'm'.
	HAMAction reports = new OpenAdminForBASICReportModuleAction(view);
	addModuleButton(reports, "salesreport16.png", "Admin", 'm', false);

	HAMAction settings = new ConfigureStoreModuleAction(view);
	addModuleButton(settings, "settings16_1.png", "Utilities", 't', true);

	HarmonyExitSystemAction exitAction = new HarmonyExitSystemAction(false);
	addBasicActionButton(exitAction, "exit16.png", "Exit App", 'x', true);

    }

}
