/*
 * Uploads every stored user settings record, except those whose key contains "hasRun", to the sync
 * service as one "setShopSettings" batch. It reuses the staff sync plug's constructor, progress
 * reporting and run sequence. It loads each record by id and wraps it with a store-qualified web
 * id. After each record it advances the progress counter and repaints the executor table cell,
 * then returns whether the service call succeeded.
 */
package com.daldevex.storeharmony.services;

import com.daldevex.activity.plug.SpikeActivityPlugExecutorModel;
import com.daldevex.data.operations.Global;
import com.daldevex.data.operations.data.DefaultListDataIdsOperation;
import com.daldevex.data.operations.data.DefaultLoadByIdentityOperation;
import com.daldevex.harmony.DomainHADataBinder;
import com.daldevex.harmony.HarmonySyncAPIConnector;
import com.daldevex.harmony.UIContext;
import com.daldevex.harmony.processplugs.automanager.wrappers.ShopSettingsWrapper;
import com.daldevex.salespoint.entities.UserSettingsUnit;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class DomainSettingsDataSyncPlug extends DomainStaffDataSyncPlug {

	public DomainSettingsDataSyncPlug(DomainHADataBinder domainBinder, UIContext domain) {
		super(domainBinder, domain);
	}

	@Override
	public boolean doSync(HarmonySyncAPIConnector webService, Date runDate, String storeId, SpikeActivityPlugExecutorModel paramContextTableModel, int row, int col) {
		int i = 0;
		// Only ids are listed here; each full record is then loaded by its own id inside the loop.
		List<Long> settingsList = (List) new DefaultListDataIdsOperation(UserSettingsUnit.class).operate(domain.getBridgeSettings());
		Global.log(this, "Unsynched: " + settingsList);
		// The total counts every record, including skipped "hasRun" ones, so the counter below
		// must advance for those too.
		setProcessTotalIndex(settingsList.size());
		setProcessStartIndex(0);

		List<ShopSettingsWrapper> wrappers = new ArrayList<ShopSettingsWrapper>();

		for (Long userSettingsUnitId : settingsList) {
			UserSettingsUnit userSettingsUnit = (UserSettingsUnit) new DefaultLoadByIdentityOperation(userSettingsUnitId, UserSettingsUnit.class).operate(domain.getBridgeSettings());

			// Internal "hasRun" markers are not uploaded
			if (!userSettingsUnit.getSettingsKey().contains("hasRun")) {

				String settingsKey = userSettingsUnit.getSettingsKey();
				String settingsValue = userSettingsUnit.getSettingsValue();
				// Assumes every record has a last-changed-by staff entry; a null one would throw
				// here and abort the whole upload.
				String staffId = userSettingsUnit.getChangedLastBy().getStaffId();
				Boolean locked = userSettingsUnit.getLocked();
				// Keys the setting per store, e.g. store "S1" and key "theme" give "S1-theme".
				String webId = storeId + "-" + settingsKey;
				Date lastChanged = userSettingsUnit.getLastChangeTime();

				ShopSettingsWrapper settings = new ShopSettingsWrapper(settingsKey, settingsValue, staffId, locked, storeId, webId, lastChanged);

				wrappers.add(settings);
			}
			i++;
			setProcessCurrentIndex(i);
			paramContextTableModel.fireTableCellUpdated(row, col);
		}
		// The call is still made when every record was skipped, sending an empty list.
		return webService.invokeJsonObjectActivity("setShopSettings", wrappers).isSuccess();
	}

}
