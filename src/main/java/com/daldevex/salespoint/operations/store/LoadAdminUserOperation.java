/*
 * Provides role-based lookups of UserKeys: single-user loads that return null instead of throwing,
 * and list queries over fixed sets of KeyType role names among activated users. The outer class
 * resolves the single ADMIN_KEY user, and ListUserKeysOperation's role-key lists call it too.
 */
package com.daldevex.salespoint.operations.store;

import com.daldevex.data.operations.data.AbstractReadDataOperation;
import com.daldevex.data.operations.data.AbstractReadListOperation;
import com.daldevex.salespoint.entities.KeyType;
import com.daldevex.salespoint.entities.UserKeys;

import java.util.List;

import javax.persistence.EntityManager;

public final class LoadAdminUserOperation extends AbstractReadDataOperation<UserKeys>{

	@Override
	public UserKeys performBusiness(EntityManager em) throws Exception {
		// getSingleResult throws when no row or more than one row matches. The catch turns those
		// cases, and any other query failure, into null, so callers cannot tell them apart.
		try {
			return (UserKeys) getQuery(em,"SELECT u FROM UserKeys u WHERE u.roleName=:role")
			.setParameter("role", KeyType.ADMIN_KEY)
			.getSingleResult();
		} catch (Exception e) {
			return null;
		}
	}

	public final static class LoadAdminAndSalesUserOperation extends AbstractReadListOperation<UserKeys>{

		@Override
		public List<UserKeys> performBusiness(EntityManager em) throws Exception {
			// Activated users with ADMIN_KEY, SALES_KEY (role2) or MANAGER_KEY (role3).
			return getQuery(em,"SELECT u FROM UserKeys u WHERE (u.roleName=:role OR u.roleName=:role2 OR u.roleName=:role3) AND u.activated=:act") 
					.setParameter("role", KeyType.ADMIN_KEY)
					.setParameter("role3", KeyType.MANAGER_KEY)
				    .setParameter("role2", KeyType.SALES_KEY)
					.setParameter("act", Boolean.TRUE)
					.getResultList();
		}
		
	}
	
public final static class LoadManagementUserOperation extends AbstractReadListOperation<UserKeys>{

		@Override
		public List<UserKeys> performBusiness(EntityManager em) throws Exception {
			// Like the class above, but role2 is ACCOUNTS_KEY.
			return getQuery(em,"SELECT u FROM UserKeys u WHERE (u.roleName=:role OR u.roleName=:role2 OR u.roleName=:role3) AND u.activated=:act") 
					.setParameter("role", KeyType.ADMIN_KEY)
					.setParameter("role3", KeyType.MANAGER_KEY)
				    .setParameter("role2", KeyType.ACCOUNTS_KEY)
					.setParameter("act", Boolean.TRUE)
					.getResultList();
		}
		
	}

public final static class LoadAdminAndSalesOnlyUserOperation extends AbstractReadListOperation<UserKeys>{

	@Override
	public List<UserKeys> performBusiness(EntityManager em) throws Exception {
		// Admin and sales only, so managers are excluded.
		return getQuery(em,"SELECT u FROM UserKeys u WHERE (u.roleName=:role OR u.roleName=:role2 ) AND u.activated=:act") 
				.setParameter("role", KeyType.ADMIN_KEY)
			    .setParameter("role2", KeyType.SALES_KEY)
				.setParameter("act", Boolean.TRUE)
				.getResultList();
	}
	
}

public final static class LoadSalesOnlyUserOperation extends AbstractReadListOperation<UserKeys>{

	@Override
	public List<UserKeys> performBusiness(EntityManager em) throws Exception {
		// Only activated SALES_KEY users.
		return getQuery(em,"SELECT u FROM UserKeys u WHERE ( u.roleName=:role2 ) AND u.activated=:act") 
		    .setParameter("role2", KeyType.SALES_KEY)
			.setParameter("act", Boolean.TRUE)
			.getResultList();
	}
	
}
	
	public final static class LoadDirectorUserOperation extends AbstractReadDataOperation<UserKeys>{

		@Override
		public UserKeys performBusiness(EntityManager em) throws Exception {
			try {
				List<UserKeys> ukers = getQuery(em,"SELECT u FROM UserKeys u WHERE u.roleName=:role")
				.setParameter("role", KeyType.DIRECTOR)
				.getResultList();
				// An empty result yields null. With several directors the query has no ORDER BY,
				// so the database decides which one comes first.
				if(ukers.isEmpty())return null;
				return ukers.get(0);
			} catch (Exception e) {
				return null;
			}
		}
		
	}
	
	public final static class LoadWebUserOperation extends AbstractReadDataOperation<UserKeys>{

		@Override
		public UserKeys performBusiness(EntityManager em) throws Exception {
			try {
				List<UserKeys> ukers = getQuery(em,"SELECT u FROM UserKeys u WHERE u.roleName=:role")
				.setParameter("role", KeyType.DEVELOPER)
				.getResultList();
				// Same first-or-null rule as the director lookup, applied to the DEVELOPER role.
				if(ukers.isEmpty())return null;
				return ukers.get(0);
			} catch (Exception e) {
				return null;
			}
		}
		
	}
	
}
