/*
 * Reads every user key from the local store, builds a full permission list for each key, gathers
 * the bank accounts including inactive ones, and sends everything in one "setStoreAccounts" call.
 * For each key, the roles assigned to it are wrapped as loaded. Every other role is added with
 * permitted forced to true for admin keys and false for all others, so each staff entry carries
 * every role. A role without a web id is given storeId, a dash and its action key.
 */
package com.daldevex.harmony.processplugs.datasync;

import com.daldevex.activity.plug.SpikeActivityPlugExecutorModel;
import com.daldevex.harmony.HarmonySyncAPIConnector;
import com.daldevex.harmony.processplugs.automanager.wrappers.BankAccountWrapper;
import com.daldevex.harmony.processplugs.automanager.wrappers.StaffRolesObjectWrapper;
import com.daldevex.harmony.processplugs.automanager.wrappers.StaffWrapper;
import com.daldevex.salespoint.entities.BankAccount;
import com.daldevex.salespoint.entities.KeyType;
import com.daldevex.salespoint.entities.UserKeys;
import com.daldevex.salespoint.entities.UserRole;
import com.daldevex.salespoint.operations.accounts.ListLodgementBankAccountsOperation;
import com.daldevex.salespoint.operations.store.ListUserKeysOperation;
import com.daldevex.salespoint.roles.ListAlllRolesOperation;
import com.daldevex.salespoint.roles.ListRolesForUserKeyOperation;
import com.daldevex.spikeservice.connect.SpikeResponseMap;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Uploads the staff keys with their role permissions and the store bank
 * accounts.
 */
public class StaffDataSyncPlug extends AbstractStoreDataSyncPlug {

	

	/**
	 * Pairs one staff wrapper with its complete role list and prints itself as pretty JSON through
	 * Gson.
	 */
	public static final class UserDataSet {

		private StaffWrapper staff;
		private List<StaffRolesObjectWrapper> staffRoles;

		public UserDataSet(StaffWrapper staff, List<StaffRolesObjectWrapper> staffRoles) {
			super();
			this.staff = staff;
			this.staffRoles = staffRoles;
		}

		@Override
		public String toString() {
			Gson gson = new GsonBuilder().setPrettyPrinting().create();
			return gson.toJson(this);
		}
	}
	
	/**
	 * Has no constructor or accessors; doSync assigns both fields directly before passing the pack
	 * to invokeJsonObjectActivity.
	 */
	public static final class UserDataSetPack {
		List<UserDataSet> staffRoles;
		List<BankAccountWrapper> bankAccounts;
		
	}

	public StaffDataSyncPlug() {
		super("STAFF-SYNC");
	}

	@Override
	public String getEventName() {
		return "Staff Report Data Manager";
	}


	@Override
	public boolean doSync(HarmonySyncAPIConnector webService, Date runDate, String storeId,
			SpikeActivityPlugExecutorModel paramContextTableModel, int row, int col) {
		

		@SuppressWarnings("unchecked")
		List<UserKeys> ukeysList = new ListUserKeysOperation().operate();

		List<UserDataSet> staffDataSet = new ArrayList<UserDataSet>();
		boolean allSync = true;
		int i = 0;
		// The total is the key count and the current index runs from 1 to n, so for 3 keys it goes
		// 1, 2, 3 and ends equal to the total.
		setProcessTotalIndex(ukeysList.size());
		setProcessStartIndex(0);
		for (UserKeys userKeys : ukeysList) {
			i++;
			setProcessCurrentIndex(i);
			@SuppressWarnings("unchecked")
			List<UserRole> allstaffRoles = new ListAlllRolesOperation().operate();
			@SuppressWarnings("unchecked")
			List<UserRole> staffRoles = new ListRolesForUserKeyOperation(userKeys.getId()).operate();
			List<StaffRolesObjectWrapper> staffRolesDataSet = new ArrayList<StaffRolesObjectWrapper>();
			// Built before the role loop because every role wrapper takes staff.getWebId().
			StaffWrapper staff = new StaffWrapper(userKeys,storeId);

			for (UserRole userRole : staffRoles) {
					if (userRole.getWebId() == null) {
						// For example, storeId "S1" and action key "SALE" give the web id
						// "S1-SALE".
						userRole.setWebId(storeId + "-" + (userRole.getActionKey()));
					}					
					StaffRolesObjectWrapper roleWrap = new StaffRolesObjectWrapper(staff.getWebId(),storeId,
							userRole);
					staffRolesDataSet.add(roleWrap);
				
			}
			// we have all roles in allstaffRoles
			// we have all roles that belongs to this user in staffRoles
			// we find the roles that dont belong to him
			allstaffRoles.removeAll(staffRoles);
			//now make them belong to him
			for (UserRole userRole : allstaffRoles) {
				if (userRole.getWebId() == null) {
					userRole.setWebId(storeId + "-" + (userRole.getActionKey()));
				}
				// Compares by reference with KeyType.ADMIN_KEY, so an admin key gets every
				// unassigned role permitted and any other key gets them denied.
				if (userKeys.getRoleName() == KeyType.ADMIN_KEY) {
					userRole.setPermitted(Boolean.TRUE);
				}else {
					userRole.setPermitted(Boolean.FALSE);
				}
				StaffRolesObjectWrapper roleWrap = new StaffRolesObjectWrapper(staff.getWebId(),storeId,
						userRole);
				staffRolesDataSet.add(roleWrap);
			}
			
			UserDataSet set = new UserDataSet(staff, staffRolesDataSet);			
			staffDataSet.add(set);
		}
		
		//now start business accounts sync
		List<BankAccountWrapper> bankwrappers = new ArrayList<BankAccountWrapper>();
		@SuppressWarnings("unchecked")
		List<BankAccount> banks = new ListLodgementBankAccountsOperation.ListAllBankAccountsWithInactiveOperation().operate();
		for (BankAccount bank : banks) {
			BankAccountWrapper bwrap = new BankAccountWrapper(bank,storeId);
			bankwrappers.add(bwrap);
		}
		UserDataSetPack upack = new UserDataSetPack();
		upack.staffRoles = staffDataSet;
		upack.bankAccounts = bankwrappers;
		// Sent once, after all keys and accounts are gathered, so staff roles and bank accounts
		// travel in a single payload.
		SpikeResponseMap resp = webService.invokeJsonObjectActivity("setStoreAccounts", upack);
		System.out.println("Staff Data upload:" + resp);
		// allSync is never changed after it is set, so this returns true whatever the response
		// holds.
		return allSync;
	}

}
