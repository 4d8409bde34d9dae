/*
 * Uploads the current store's staff accounts and their roles to the sync service, and supplies the
 * run sequence that other sync plugs inherit. computeUpdate marks the activity started and gets
 * the API connector. It takes the store id from the license code, calls doSync, logs any
 * exception, then marks completion and removes the entry from the event view. Subclasses override
 * doSync only. Here doSync lists user keys, loads each user's roles, fills in missing role web ids
 * and sends every user in one "setStoreAccounts" call.
 */
package com.daldevex.storeharmony.services;

import com.daldevex.activity.plug.AbstractSpikeActivityPlug;
import com.daldevex.activity.plug.SpikeActivityPlugExecutorModel;
import com.daldevex.data.operations.Global;
import com.daldevex.harmony.DomainHADataBinder;
import com.daldevex.harmony.HarmonySyncAPIConnector;
import com.daldevex.harmony.HarmonyWebService;
import com.daldevex.harmony.UIContext;
import com.daldevex.harmony.processplugs.automanager.wrappers.StaffRolesObjectWrapper;
import com.daldevex.harmony.processplugs.automanager.wrappers.StaffWrapper;
import com.daldevex.harmony.resources.images.ImageResources;
import com.daldevex.salespoint.entities.UserKeys;
import com.daldevex.salespoint.entities.UserRole;
import com.daldevex.salespoint.operations.store.ListUserKeysOperation;
import com.daldevex.salespoint.roles.ListRolesForUserKeyOperation;
import com.daldevex.spikeservice.connect.SpikeResponseMap;

import ha.lang.L;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.swing.ImageIcon;

public class DomainStaffDataSyncPlug extends AbstractSpikeActivityPlug {
	private final DomainHADataBinder domainBinder;
	/**
	 * Protected so subclasses can read the bridge settings and license through it.
	 */
	protected final UIContext domain;

	public DomainStaffDataSyncPlug(DomainHADataBinder domainBinder,
			UIContext domain) {
		super(true, domain.getLicenseId());
		this.domainBinder = domainBinder;
		this.domain = domain;
	}

	public String getEventName() {
		return "Staff Report Data Manager";
	}

	/**
	 * Pairs one staff wrapper with the wrappers of that staff member's roles.
	 */
	public final static class UserDataSet {
		private StaffWrapper staff;
		private List<StaffRolesObjectWrapper> staffRoles;

		public UserDataSet(StaffWrapper staff, List<StaffRolesObjectWrapper> staffRoles) {
			this.staff = staff;
			this.staffRoles = staffRoles;
		}
	}

	/**
	 * Request body for "setStoreAccounts"; its single field holds one set per user.
	 */
	public final static class UserDataSetPack {
		List<UserDataSet> staffRoles;
	}

	/**
	 * Final so every subclass shares this sequence. Exceptions from doSync are caught, so
	 * completion and removal from the view still happen, and doSync's boolean result is not used.
	 */
	public final void computeUpdate(SpikeActivityPlugExecutorModel paramContextTableModel, int row, int col) throws Exception {
		setStarted(true);
		setMessage(L.say("Running Sync Service..#1", new String[] { getEventName() }));
		try {

			HarmonySyncAPIConnector web = domain.getApiConnect();
			String storeId = getStoreId();
			Date runDate = new Date();
			doSync(web, runDate, storeId, paramContextTableModel, row, col);

		} catch (Exception e) {
			Global.log(this, e);
		}
		setComplete(true);
		removeFromEventView(1);
	}

	public HarmonyWebService getWebService() {
		HarmonyWebService webService = domain.getHarmonyService();
		return webService;
	}

	@Override
	public void setMessage(String message) {
		Global.log(this, message);
		super.setMessage(message);
	}

	/**
	 * The license code serves as the store id and as the prefix of every web id built from it.
	 */
	public String getStoreId() {
		
		String storeId = domain.getLicense().getLicenseCode();
		
		return storeId;
	}

	public ImageIcon getIcon() {
		
		return ImageResources.get().findImageIcon("sync32.png");
	}

	public boolean doSync(HarmonySyncAPIConnector webService, Date runDate, String storeId, SpikeActivityPlugExecutorModel paramContextTableModel, int row, int col) {
		int i = 0;
		List<UserKeys> ukeysList = (List) new ListUserKeysOperation().operate(domain.getBridgeSettings());
		List<UserDataSet> staffDataSet = new ArrayList<UserDataSet>();

		boolean allSync = true;
		setProcessTotalIndex(ukeysList.size());
		setProcessStartIndex(0);
		for (UserKeys userKeys : ukeysList) {
			// Incremented before reporting, so after the last of n users the index equals n.
			i++;
			setProcessCurrentIndex(i);

			@SuppressWarnings("unchecked")
			List<UserRole> staffRoles = (List) new ListRolesForUserKeyOperation(userKeys.getId()).operate(domain.getBridgeSettings());

			List<StaffRolesObjectWrapper> staffRolesDataSet = new ArrayList<StaffRolesObjectWrapper>();
			StaffWrapper staff = new StaffWrapper(userKeys, storeId);
			for (UserRole userRole : staffRoles) {
				// Only roles without a web id get one, e.g. store "S1" and action key "sales" give
				// "S1-sales"; existing ids are kept.
				if (userRole.getWebId() == null) {
					userRole.setWebId(storeId + "-" + userRole.getActionKey());
				}
				// Links the role to its staff member through the staff wrapper's web id.
				StaffRolesObjectWrapper roleWrap = new StaffRolesObjectWrapper(staff.getWebId(), storeId, userRole);
				staffRolesDataSet.add(roleWrap);
			}
			UserDataSet set = new UserDataSet(staff, staffRolesDataSet);
			staffDataSet.add(set);
		}
		UserDataSetPack upack = new UserDataSetPack();
		upack.staffRoles = staffDataSet;
		// All users go in a single request; the response is only printed, not checked.
		SpikeResponseMap resp = webService.invokeJsonObjectActivity("setStoreAccounts", upack);
		System.out.println("Staff Data upload:" + resp);

		return allSync;
	}

}
