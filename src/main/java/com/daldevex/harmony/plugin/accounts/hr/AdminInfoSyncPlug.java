/*
 * Pushes edited admin account details to the remote service, then copies them into local storage.
 * computeUpdate first asks for the former admin password, and does nothing else unless that check
 * passes. It then calls the service and saves the same UserKeys locally. Next it runs a
 * GenericWrapperSyncPlug for the staff record on the same model cell, and refreshes the license
 * password, the context user and the staff form. Each outcome is reported in a dialog, and the
 * step is marked complete on every path that does not throw.
 */
package com.daldevex.harmony.plugin.accounts.hr;

import com.daldevex.activity.plug.AbstractSpikeActivityPlug;
import com.daldevex.activity.plug.SpikeActivityPlugExecutorModel;
import com.daldevex.data.operations.Global;
import com.daldevex.data.operations.data.DefaultUpdateDataOperation;
import com.daldevex.data.utils.CommonSystemProperties;
import com.daldevex.harmony.HarmonyWebService;
import com.daldevex.harmony.UIContext;
import com.daldevex.harmony.actions.dialogs.NiceDialogInteractionManager;
import com.daldevex.harmony.key.LINT;
import com.daldevex.harmony.processplugs.automanager.wrappers.StaffWrapper;
import com.daldevex.harmony.processplugs.datasync.GenericWrapperSyncPlug;
import com.daldevex.harmony.resources.images.ImageResources;
import com.daldevex.salespoint.entities.UserKeys;
import com.daldevex.salespoint.operations.store.ListUserKeysOperation;
import com.daldevex.spikeservice.connect.SpikeResponseMap;

import ha.lang.L;

import java.util.List;

import javax.swing.ImageIcon;

public class AdminInfoSyncPlug extends AbstractSpikeActivityPlug {

	private String newPass;
	/**
	 * License whose code is sent to the service and whose admin password is replaced from key
	 * after a full success.
	 */
	private LINT lic;
	/**
	 * The edited admin record: it is sent to the service, saved locally and then stored in the
	 * context as USER.
	 */
	private UserKeys key;
	/**
	 * Form that is reset to a blank user, and whose table is reloaded, once both updates succeed.
	 */
	private StaffDataFormInputPanel sform;

	
	public AdminInfoSyncPlug(String newPass, LINT lic, UserKeys key, StaffDataFormInputPanel sform) {
		super();
		this.newPass = newPass;
		this.lic = lic;
		this.key = key;
		this.sform = sform;
		
	}

	
	

	@Override
	public void computeUpdate(SpikeActivityPlugExecutorModel model, int row, int col) throws Exception {
		setStarted(true);
		// Blocks on a dialog; a false result skips all remote and local work and only shows the
		// "Not authorized!" alert.
		boolean admin = NiceDialogInteractionManager.verifyAdminQuick("Please provide the former password for admin");
		if (admin) {
			System.out.println("Running sync");
			setMessage(L.say("Synching Admin Details",new String[]{""}));
			HarmonyWebService service = UIContext.get().getHarmonyService();
			String systemHardwId = CommonSystemProperties.getSystemSignature();
			// The staff wrapper's store id comes from the context license, while the remote call
			// below uses the code of lic.
			String storeId = UIContext.get().getLicense().getLicenseCode();
			SpikeResponseMap respMap = service.updateAdminDetails(key, lic.getLicenseCode(), systemHardwId);
			Global.log(this, "Update Response: " + respMap);
			StaffWrapper staff = new StaffWrapper(key, storeId);
			// The local save runs only after the service accepted the change, so if it fails the
			// service already holds the new details and only a dialog reports it.
			if (respMap.isSuccess()) {
				boolean ok = new DefaultUpdateDataOperation(key).operate();
				if (!ok) {
					NiceDialogInteractionManager.alertInfo("Unable to update the admin details locally");
				} else {
					// Runs synchronously inside this step, reusing its model, row and column,
					// before the license password and context user are refreshed from key.
					new GenericWrapperSyncPlug(staff).computeUpdate(model,row,col);
					lic.setAdminPassword(key.getPassword().toCharArray());
					UIContext.get().putKey("USER",key);
					UIContext.get().loadCurrentUser();
					Global.log(this, "Details Updated: "+respMap);
					// A fresh UserKeys clears the form; when a configurer exists, its table is
					// reloaded with the full list of stored user keys.
					sform.setUser(new UserKeys());
					if (sform.getConfigurer() != null) {
						sform.getConfigurer().updateTableModel((List) new ListUserKeysOperation().operate());
					}
					NiceDialogInteractionManager.alertInfo("Admin Info Updated Successfully");
				}
			} else {
				NiceDialogInteractionManager.alertInfo("Unable to complete this request. Check your internet connection, cloud subscripton or contact your local support");
			}
			
		} else {
			NiceDialogInteractionManager.alertInfo("Not authorized!");
		}
		setComplete(true);
	}

	@Override
	public ImageIcon getIcon() {
		return ImageResources.get().findImageIcon("key32.png");
	}

}
