/*
 * Pushes local inventory to the cloud in one of two modes chosen at construction. A mode string
 * equal to "save", ignoring case, runs the update plug. Any other string runs the
 * delete-and-replace plug, but only after an admin password check. The action's label is chosen by
 * the same test.
 */
package com.daldevex.salespoint.gui.desktop.inventory.actions;

import com.daldevex.harmony.UIContext;
import com.daldevex.harmony.UIRole;
import com.daldevex.harmony.actions.HAExtendedUIPluginAction;
import com.daldevex.harmony.actions.dialogs.NiceDialogInteractionManager;
import com.daldevex.harmony.processplugs.datasync.InventorySyncToCloudViaManualDeleteReplacePlug;
import com.daldevex.harmony.processplugs.datasync.InventorySyncToCloudViaManualSaveButtonPlug;
import com.daldevex.salespoint.entities.KeyType;
import com.daldevex.salespoint.gui.desktop.inventory.models.GenericInventoryTableModel;

@UIRole(roleName=KeyType.ADMIN_KEY)
public class PublishItemsOnlineAction extends HAExtendedUIPluginAction {
	
	private GenericInventoryTableModel model;
	private String mode;
	
	public PublishItemsOnlineAction(GenericInventoryTableModel model,
			String mode) {
		super(mode.equalsIgnoreCase("save")?"Update cloud inventory with local": "Clear cloud inventory and resync with local", "webprofile24.png");
		this.mode = mode;
		this.model = model;
	}

	@Override
	public void performAction(NiceDialogInteractionManager ops) {
		// The current user is loaded before either sync plug runs.
		UIContext.get().loadCurrentUser();
		
		if(mode.equalsIgnoreCase("save")){
			ops.runProcessAndClose(new InventorySyncToCloudViaManualSaveButtonPlug(),false);
		}else{
			//manual sync 
			//delete cloud add catalogue
			//allow admin access
			boolean verify = NiceDialogInteractionManager.verifyAdmin("WARNING: Please consult technical support before using this option. Please Provide Admin Password To Execute Operation");					
			// A failed password check shows a message and runs no sync at all.
			if(verify){
				ops.runProcessAndClose(new InventorySyncToCloudViaManualDeleteReplacePlug(),false);
			}else{
				ops.notifyBeforeClosing("Wrong Admin Credentials. Only Admin May Invoke Operation");
			}
			
		}
		
	}

	
	
	
}
