/*
 * Groups the JPA operations behind the settings table of UserSettingsUnit rows: listings, lookup
 * by key, an existence check, removal, and the save that creates or updates a row. Each nested
 * class takes its arguments through its constructor and does its work in performBusiness against a
 * supplied EntityManager. The operations reuse one another there; the save and the removal run the
 * key check and the key load inside the same EntityManager. Every completed save marks the row as
 * not synched online, which is what the unsynched listing selects.
 */
package com.daldevex.salespoint.settings;

import com.daldevex.data.operations.data.AbstractReadDataOperation;
import com.daldevex.data.operations.data.AbstractReadListOperation;
import com.daldevex.data.operations.data.AbstractWriteDataOperation;
import com.daldevex.data.utils.CommonDateUtils;
import com.daldevex.salespoint.entities.KeyType;
import com.daldevex.salespoint.entities.UserKeys;
import com.daldevex.salespoint.entities.UserSettingsUnit;
import com.daldevex.salespoint.operations.store.LoadAdminUserOperation;

import java.util.Date;
import java.util.List;

import javax.persistence.EntityManager;
import javax.persistence.NoResultException;

public class SettingsOperations {

	public static class ListAllShopSettings extends
			AbstractReadListOperation<UserSettingsUnit> {

		@Override
		public List<UserSettingsUnit> performBusiness(EntityManager em)
				throws Exception {
			return getQuery(em, "SELECT s FROM UserSettingsUnit s")
					.getResultList();
		}
	}

	public static class ListAllUnSynchedShopSettings extends
			AbstractReadListOperation<UserSettingsUnit> {

		@Override
		public List<UserSettingsUnit> performBusiness(EntityManager em)
				throws Exception {
			// A row counts as unsynched when the flag was never set or is FALSE; each save below
			// writes FALSE.
			return getQuery(
					em,
					"SELECT s FROM UserSettingsUnit s WHERE s.synchedOnline IS NULL OR s.synchedOnline = :son")
					.setParameter("son", Boolean.FALSE).getResultList();
		}
	}

	public static class LoadUserKeysForSettings extends
			AbstractReadDataOperation<UserKeys> {

		private UserSettingsUnit settings;

		public LoadUserKeysForSettings(UserSettingsUnit settings) {
			this.settings = settings;
		}

		@Override
		public UserKeys performBusiness(EntityManager em) throws Exception {
			// Looks the last changer up again by id, so the result is the UserKeys instance
			// managed by this EntityManager.
			Long staffId = settings.getChangedLastBy().getId();
			return em.find(UserKeys.class, staffId);
		}

	}

	public static class ListUserSettingsForDateOperation extends
			AbstractReadListOperation<UserSettingsUnit> {

		private Date date;

		public ListUserSettingsForDateOperation(Date date) {
			this.date = date;
		}

		@SuppressWarnings("unchecked")
		@Override
		public List<UserSettingsUnit> performBusiness(EntityManager em)
				throws Exception {
			// Both bounds are inclusive and come from CommonDateUtils for the given date,
			// selecting rows changed between the start and end of day that it returns.
			return getQuery(
					em,
					"SELECT u FROM UserSettingsUnit u WHERE u.lastChangeTime >= :start AND u.lastChangeTime <= :end")
					.setParameter("start",
							CommonDateUtils.beginningOfTheDayFromMidnight(date))
					.setParameter("end",
							CommonDateUtils.endOfTheDayFromMidnight(date))
					.getResultList();
		}
	}

	public final static class SaveSettingsOperation extends
			AbstractWriteDataOperation {

		/**
		 * Each constructor sets exactly one of the typed value fields below; the others stay null.
		 */
		private String settingsKey;
		private String settingsValue;
		private Long longSettingsValue;
		private Double doubleSettingsValue;
		private Float floatSettingsValue;
		private Integer intSettingsValue;
		private Date dateSettingsValue;
		private Boolean boolSettingsValue;
		private Object objSettingsValue;
		private UserKeys ukey;

		public SaveSettingsOperation(String settingsKey, String settingsValue,
				UserKeys ukey) {
			this.settingsKey = settingsKey;
			this.settingsValue = settingsValue;
			this.ukey = ukey;
		}

		public SaveSettingsOperation(String settingsKey, Long settingsValue,
				UserKeys ukey) {
			this.settingsKey = settingsKey;
			this.longSettingsValue = settingsValue;
			this.ukey = ukey;
		}

		public SaveSettingsOperation(String settingsKey, Double settingsValue,
				UserKeys ukey) {
			this.settingsKey = settingsKey;
			this.doubleSettingsValue = settingsValue;
			this.ukey = ukey;
		}

		public SaveSettingsOperation(String settingsKey, Float settingsValue,
				UserKeys ukey) {
			this.settingsKey = settingsKey;
			this.floatSettingsValue = settingsValue;
			this.ukey = ukey;
		}

		public SaveSettingsOperation(String settingsKey, Integer settingsValue,
				UserKeys ukey) {
			this.settingsKey = settingsKey;
			this.intSettingsValue = settingsValue;
			this.ukey = ukey;
		}

		public SaveSettingsOperation(String settingsKey, Boolean settingsValue,
				UserKeys ukey) {
			this.settingsKey = settingsKey;
			this.boolSettingsValue = settingsValue;
			this.ukey = ukey;
		}

		public SaveSettingsOperation(String settingsKey, Date settingsValue,
				UserKeys ukey) {
			this.settingsKey = settingsKey;
			this.dateSettingsValue = settingsValue;
			this.ukey = ukey;
		}

		public SaveSettingsOperation(String settingsKey, Object settingsValue,
				UserKeys ukey, boolean serialize) {
			this.settingsKey = settingsKey;
			this.objSettingsValue = settingsValue;
			this.ukey = ukey;
		}

		@Override
		public void performBusiness(EntityManager em) throws Exception {
			if (ukey == null) {
				// Without a user, the admin user loaded in the same EntityManager becomes the
				// changer; if that is also missing, nothing is written and only a console line is
				// printed.
				ukey = new LoadAdminUserOperation().performBusiness(em);
			}
			System.out.println("Userk: " + ukey);
			if (ukey == null) {
				System.out
						.println("User not yet logged in and settings not saved: "
								+ settingsKey);
				return;
			}
			// Re-reads the user by id so the changer linked to the unit is the instance managed by
			// this EntityManager, not the one passed in.
			UserKeys mkey = em.find(UserKeys.class, ukey.getId());
			Boolean keyUsed = new CheckIfKeyUsed(settingsKey)
					.performBusiness(em);
			if (keyUsed) {
				UserSettingsUnit unit = new LoadSettingsByKeyOperation(
						settingsKey).performBusiness(em);
				unit.setSettingsKey(settingsKey);
				unit.setLastChangeTime(new Date());
				// Every typed column is overwritten, so saving a key as one type clears what it
				// held in the others; for example, saving 5 as Integer after "x" as String leaves
				// the string column null.
				unit.setSettingsValue(settingsValue);
				unit.setSettingsValueAsBool(boolSettingsValue);
				unit.setSettingsValueAsDate(dateSettingsValue);
				unit.setSettingsValueAsInt(intSettingsValue);
				unit.setSettingsValueAsLong(longSettingsValue);
				unit.setSettingsValueAsDouble(doubleSettingsValue);
				unit.setSettingsValueAsObject(objSettingsValue);
				unit.setSynchedOnline(Boolean.FALSE);
				// An admin write locks the row. The changer is set after merge; the unit came from
				// a query in this EntityManager, so that later change is still tracked.
				if (mkey.getRoleName() == KeyType.ADMIN_KEY) {
					unit.setLocked(Boolean.TRUE);
					em.merge(unit);
					unit.setChangedLastBy(mkey);
				} else {
					// the value is written, but a setting last changed by an admin keeps its lock
					// and its last changer
					UserKeys oldKey = unit.getChangedLastBy();
					if (oldKey.getRoleName() != KeyType.ADMIN_KEY) {
						unit.setLocked(false);
						em.merge(unit);
						unit.setChangedLastBy(mkey);
					}
				}
			} else {
				UserSettingsUnit unit = new UserSettingsUnit();
				unit.setSettingsKey(settingsKey);
				unit.setLastChangeTime(new Date());
				unit.setSettingsValue(settingsValue);
				unit.setSettingsValueAsBool(boolSettingsValue);
				unit.setSettingsValueAsDate(dateSettingsValue);
				unit.setSettingsValueAsInt(intSettingsValue);
				unit.setSettingsValueAsLong(longSettingsValue);
				unit.setSettingsValueAsDouble(doubleSettingsValue);
				unit.setSettingsValueAsObject(objSettingsValue);
				unit.setSynchedOnline(Boolean.FALSE);
				if (mkey.getRoleName() == KeyType.ADMIN_KEY) {
					unit.setLocked(Boolean.TRUE);
				} else {
					unit.setLocked(Boolean.FALSE);
				}
				// persist makes the new unit managed, so the changer set on the next line is
				// stored along with it.
				em.persist(unit);
				unit.setChangedLastBy(mkey);
			}
		}
	}

	public final static class CheckIfKeyUsed extends
			AbstractReadDataOperation<Boolean> {

		private String settingsKey;

		public CheckIfKeyUsed(String settingsKey) {
			this.settingsKey = settingsKey;
		}

		@Override
		public Boolean defaultValue() {
			return Boolean.FALSE;
		}

		@Override
		public Boolean performBusiness(EntityManager em) throws Exception {
			try {
				// Only a missing row reports the key as unused; other query failures propagate.
				Long id = (Long) getQuery(em,
						"SELECT u.id FROM UserSettingsUnit u "
								+ "WHERE u.settingsKey=:key")
						.setParameter("key", settingsKey).getSingleResult();
				if (id == null)
					return Boolean.FALSE;
				else
					return Boolean.TRUE;
			} catch (NoResultException e) {
				return Boolean.FALSE;
			}
		}
	}
	
	public final static class RemoveSettingsByKey extends
			AbstractWriteDataOperation {

		private String settingsKey;

		public RemoveSettingsByKey(String settingsKey) {
			this.settingsKey = settingsKey;
		}

		@Override
		public void performBusiness(EntityManager em) throws Exception {
			try {
				 // Any exception in this block, including the one from loading a key with no row,
				 // is caught and ignored, so removing an absent key changes nothing and raises
				 // nothing here.
				 UserSettingsUnit userSet = new LoadSettingsByKeyOperation(
						 settingsKey).performBusiness(em);
				 if(userSet != null) {
					 // Fetches by primary key before removing, so em.remove receives the instance
					 // this EntityManager manages.
					 userSet = em.find(UserSettingsUnit.class, userSet.getId());
					 em.remove(userSet);
				 }
			} catch (Exception e) {}
		}
	}

	public final static class LoadSettingsByKeyOperation extends
			AbstractReadDataOperation<UserSettingsUnit> {

		private String settingsKey;

		public LoadSettingsByKeyOperation(String settingsKey) {
			this.settingsKey = settingsKey;
		}

		@Override
		public UserSettingsUnit defaultValue() {
			return new UserSettingsUnit();
		}

		@Override
		public UserSettingsUnit performBusiness(EntityManager em)
				throws Exception {
			// getSingleResult throws NoResultException for an unknown key and
			// NonUniqueResultException for a key stored more than once, which is why the access
			// methods run CheckIfKeyUsed before loading.
			UserSettingsUnit uu = (UserSettingsUnit) getQuery(em,
					"SELECT u FROM UserSettingsUnit u "
							+ "WHERE u.settingsKey=:key")
					.setParameter("key", settingsKey).getSingleResult();
			return uu;
		}
	}
}
