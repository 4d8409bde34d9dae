package com.daldevex.harmony.plugin.services;

import com.daldevex.desktop.tables.AbstractDataManagementTableModel;
import com.daldevex.harmony.UIRole;
import com.daldevex.harmony.actions.HAExtendedUIPluginAction;
import com.daldevex.harmony.actions.dialogs.NiceDialogInteractionManager;
import com.daldevex.harmony.salespoint.services.ShopServicesCreationPanel;
import com.daldevex.salespoint.entities.KeyType;
import com.daldevex.salespoint.entities.ShopServices;

import ha.lang.L;

/**
 * This action is for opening edit frame to edit services already posted into the system.</br>
 * This is done to make sure that the user can always edit previous data that has already posted.
 * <br/><code><b>EditSelectedServiceItemAction</b></code> works hand in hand with <code>{@link ShopServicesCreationPanel}</code> which is
 * where the user can post data into the system.
 */
@UIRole(roleName={KeyType.ADMIN_KEY, KeyType.ACCOUNTS_KEY, KeyType.MANAGER_KEY}, roleKeys="MANAGER_can_update_services")
public class EditSelectedServiceItemAction extends HAExtendedUIPluginAction {

	private final ShopServices service;
	
	/**
	 * The constructor creates an action to edit already created services.
	 * @param service ShopServices, is the service you want to edit its data
	 * @param model AbstractDataManagementTableModel<ShopServices>, The model you want to reflect the updated data changes.
	 */
	public EditSelectedServiceItemAction(ShopServices service, AbstractDataManagementTableModel<ShopServices> model) {
		super(L.say("Edit Service Menu Item...", ""), model, "add_entry24.png");
		this.service = service;
		// The creation panel is a Swing component, so this action runs on the AWT event thread.
		setRunInAwtThread(true);
	}

	@Override
	public void performAction(NiceDialogInteractionManager ops) {
		// Internal services are turned away before any panel is built.
		if(service.getInternalUseOnly()){
			ops.notifyAndContinue(L.say("This service is used internally by Storeharmony and cannot be edited", ""));
			return;
		}
		
		ShopServicesCreationPanel cpanel = new ShopServicesCreationPanel();
		// The panel gets the list model first, so saved edits show in that table. The double-click
		// call loads the service into the form, with zero passed for row and column.
		cpanel.setGeneralModelForServicesList(getRelatedModel());
		cpanel.onItemDoubleClicked(service, 0, 0);
	
		ops.viewDataBeforeContinue(cpanel,600,700,false);
	}
}
