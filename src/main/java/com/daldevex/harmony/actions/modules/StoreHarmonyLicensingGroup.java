/*
 * Builds the "store-harmony-licensing" group: it hides the menu bar and adds only the exit button,
 * so a user in this group can do nothing from the menu except leave.
 */
package com.daldevex.harmony.actions.modules;

import com.daldevex.harmony.HarmonyExitSystemAction;
import com.daldevex.harmony.MenuViewManager;

import javax.swing.ButtonGroup;
import javax.swing.JMenuBar;

public class StoreHarmonyLicensingGroup extends AbstractHarmonyApplicationGroup {

    public StoreHarmonyLicensingGroup(JMenuBar mainMenuBar, MenuViewManager view, ButtonGroup mainMenuActionGroup) {
	super(mainMenuBar, view, mainMenuActionGroup);
    }

    @Override
    public String groupId() {
	return "store-harmony-licensing";
    }

    @Override
    public boolean isSubMenuVisible() {
	return false;
    }

    @Override
    public String getGroupName() {
	return "Store Harmony Licensing";
    }

    @Override
    public void initiate(MenuViewManager view) {

	// Hidden first so that no module navigation is reachable while this group is active.
	view.hideMenuBar();

	HarmonyExitSystemAction exitAction = new HarmonyExitSystemAction(false);
	addBasicActionButton(exitAction, "exit16.png", "Exit App", 'x', true);

    }

}
