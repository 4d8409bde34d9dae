/*
 * Uploads all of the store's user settings to the remote service in one batched request. Every
 * UserSettingsUnit id is listed and loaded; entries whose key contains "hasRun" are left out, and
 * the rest become ShopSettingsWrapper objects gathered in a list. That list is placed in a
 * HarmonySyncCloudObject and sent with the "setShopSettings" activity, and an optional button is
 * relabelled with the outcome.
 */
package com.daldevex.harmony.processplugs.datasync;

import com.daldevex.activity.plug.SpikeActivityPlugExecutorModel;
import com.daldevex.data.operations.Global;
import com.daldevex.data.operations.data.DefaultListDataIdsOperation;
import com.daldevex.data.operations.data.DefaultLoadByIdentityOperation;
import com.daldevex.harmony.HarmonySyncAPIConnector;
import com.daldevex.harmony.processplugs.automanager.wrappers.HarmonySyncCloudObject;
import com.daldevex.harmony.processplugs.automanager.wrappers.ShopSettingsWrapper;
import com.daldevex.salespoint.entities.UserSettingsUnit;
import com.daldevex.spikeservice.connect.SpikeResponseMap;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.swing.JButton;

public class StoreSettingsSyncPlug extends AbstractStoreDataSyncPlug {
   
    /**
     * Null when built with the no-argument constructor; the result then only comes back through
     * the return value.
     */
    private JButton saveSettingsButton;
    public StoreSettingsSyncPlug(){
		super("SETTINGS-SYNC");
	}
    
    public StoreSettingsSyncPlug(JButton saveSettingsButton){
		super("SETTINGS-SYNC");
		this.saveSettingsButton = saveSettingsButton;
	}
	
	/**
	 * Overrides the base check so this plug always reports that it can run.
	 */
	@Override
	protected boolean canRunSync() {
		return true;
	}

	@Override
	public boolean doSync(HarmonySyncAPIConnector webService, Date runDate, String storeId, SpikeActivityPlugExecutorModel paramContextTableModel, int row, int col) {
		boolean out = false;
		int i = 0;
		boolean allSync = true;
		List<Long> settingsList = new DefaultListDataIdsOperation(UserSettingsUnit.class).operate();
		
		Global.log(this, "Unsynched: "+settingsList);
		setProcessTotalIndex(settingsList.size());
		setProcessStartIndex(0);
		List<ShopSettingsWrapper> wrappers = new ArrayList<>();
		for(Long userSettingsUnitId:settingsList){
			UserSettingsUnit userSettingsUnit = (UserSettingsUnit) new DefaultLoadByIdentityOperation(userSettingsUnitId, UserSettingsUnit.class).operate();
			// Keys containing "hasRun" are not uploaded, but the row still counts toward progress
			// below.
			if(!userSettingsUnit.getSettingsKey().contains("hasRun")) {
				String settingsKey = userSettingsUnit.getSettingsKey();
				String settingsValue = userSettingsUnit.getSettingsValue();
				String staffId = userSettingsUnit.getChangedLastBy()
						.getStaffId();
				Boolean locked = userSettingsUnit.getLocked();
				// The remote id joins store and key: store "S1" with key "taxRate" gives
				// "S1-taxRate", so each key appears once per store.
				String webId = storeId+"-"+settingsKey;
				Date lastChanged = userSettingsUnit.getLastChangeTime();
				ShopSettingsWrapper settings = new ShopSettingsWrapper(settingsKey, settingsValue, staffId, locked, storeId, webId, lastChanged);
				wrappers.add(settings);
			}
			// Progress advances for every id, uploaded or filtered, so it reaches the full total.
			i++;
			setProcessCurrentIndex(i);
			paramContextTableModel.fireTableCellUpdated(row, col);
		}
		HarmonySyncCloudObject hsync = new HarmonySyncCloudObject();
		hsync.setSettingList(wrappers);
		
		// The single request is sent only after the loop ends. An empty list is still sent when
		// every key was filtered out or no settings exist.
		SpikeResponseMap resp = webService.invokeJsonObjectActivity("setShopSettings", hsync);
		// The button is re-enabled on both outcomes so the user can press it again; only its label
		// differs.
		if(saveSettingsButton != null) {
			if(resp.isSuccess()) {
				saveSettingsButton.setText("Upload Success!");
				saveSettingsButton.setEnabled(true);
			}else {
				saveSettingsButton.setText("Upload Error! Try Again");
				saveSettingsButton.setEnabled(true);
			}
		}
		allSync = allSync && resp.isSuccess();
		out = allSync;
		return out;
	}
	
}
