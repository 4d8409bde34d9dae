/*
 * Builds the "store-harmony-services" group, a flat set of service and administration buttons with
 * the menu bar hidden and no sub menu. The group has no module buttons; initiate adds each basic
 * action button in turn, ending with the exit button. The two nested actions each open a panel
 * through the dialog manager passed in when they run.
 */
package com.daldevex.harmony.actions.modules;

import com.daldevex.harmony.HarmonyExitSystemAction;
import com.daldevex.harmony.LoginUserAction;
import com.daldevex.harmony.MenuViewManager;
import com.daldevex.harmony.actions.HAExtendedUIPluginAction;
import com.daldevex.harmony.actions.dialogs.NiceDialogInteractionManager;
import com.daldevex.harmony.plugin.accounts.PostCashBackAction;
import com.daldevex.harmony.plugin.accounts.sales.UpdateBalanceAction;
import com.daldevex.harmony.plugin.customer.various.OpenCustomerRecordsAction;
import com.daldevex.harmony.salespoint.OpenDetailedReportAction;
import com.daldevex.harmony.salespoint.services.ShopServicesCreationPanel;
import com.daldevex.harmony.settings.forms.panels.HarmonyGlobalSettingsPanel;

import javax.swing.ButtonGroup;
import javax.swing.JMenuBar;

public class StoreHarmonyBasicServicesGroup extends AbstractHarmonyApplicationGroup {

    public StoreHarmonyBasicServicesGroup(JMenuBar mainMenuBar, MenuViewManager view, ButtonGroup mainMenuActionGroup) {
	super(mainMenuBar, view, mainMenuActionGroup);
    }

    @Override
    public String groupId() {
	return "store-harmony-services";
    }

    @Override
    public boolean isSubMenuVisible() {
	return false;
    }

    @Override
    public String getGroupName() {
	return "Store Harmony Services";
    }

    /**
     * Shows "Enlist Services" with the audit icon; running it opens a fresh
     * ShopServicesCreationPanel, so no state is kept between runs.
     */
    public static class EnlistProductsAction extends HAExtendedUIPluginAction {

	public EnlistProductsAction() {
	    super("Enlist Services", "audit16_1.png");
	}

	@Override
	public void performAction(NiceDialogInteractionManager ops) {
	    ShopServicesCreationPanel post = new ShopServicesCreationPanel();
	    // Passes 550, 740 and false straight to viewDataBeforeContinue, which shows the panel
	    // before control returns.
	    ops.viewDataBeforeContinue(post, 550, 740, false);
	}

    }

    /**
     * Shows "App Settings..." with a display info text, and opens a new HarmonyGlobalSettingsPanel
     * built with true each time it runs.
     */
    public static class ShowsServicesAction extends HAExtendedUIPluginAction {

	public ShowsServicesAction() {
	    super("App Settings...", "settings16_1.png");
	}

	@Override
	public String getActionDisplayInfo() {
	    return "Various settings that can be configured or changed to tweak the experience of your software";
	}

	@Override
	public void performAction(NiceDialogInteractionManager ops) {
	    HarmonyGlobalSettingsPanel post = new HarmonyGlobalSettingsPanel(true);
	    ops.viewDataBeforeContinue(post, 600, 600, false);

	}

    }

    @Override
    public void initiate(MenuViewManager view) {

	// The menu bar is hidden before any buttons are added, so this group is reached only through
	// its action buttons.
	view.hideMenuBar();

	UpdateBalanceAction update = new UpdateBalanceAction();
	addBasicActionButton(update);

	EnlistProductsAction addservices = new EnlistProductsAction();
	addBasicActionButton(addservices);

	// Built with null; PostCashBackAction has to cope with a missing argument here.
	PostCashBackAction postact = new PostCashBackAction(null);
	addBasicActionButton(postact);

	addBasicActionButton(new OpenDetailedReportAction());
	OpenCustomerRecordsAction crec = new OpenCustomerRecordsAction();
	addBasicActionButton(crec);

	// Reuses the general configuration panel action nested in ConfigureStoreModuleAction, and the
	// lock screen action nested in LoginUserAction.
	addBasicActionButton(new ConfigureStoreModuleAction.OpenGeneralConfigPanel());
	addBasicActionButton(new LoginUserAction.LockScreen());

	HarmonyExitSystemAction exitAction = new HarmonyExitSystemAction(false);
	// Added last with its own icon, "Exit App" label, mnemonic 'x' and the true flag; the exit
	// action itself is built with false.
	addBasicActionButton(exitAction, "exit16.png", "Exit App", 'x', true);

    }

}
