/*
 * Lists staff keys by role. The outer operation always asks for INVENTORY_KEY, while the nested
 * one matches the KeyType passed to its constructor.
 */
package com.daldevex.salespoint.operations.users;

import com.daldevex.data.operations.data.AbstractReadListOperation;
import com.daldevex.salespoint.entities.KeyType;
import com.daldevex.salespoint.entities.UserKeys;

import java.util.List;

import javax.persistence.EntityManager;

public class LoadSomeInventoryStaffOperation extends AbstractReadListOperation<UserKeys>{

	@Override
	public List<UserKeys> performBusiness(EntityManager em) throws Exception {
		return getQuery(em, "SELECT u FROM UserKeys u WHERE u.roleName=:role").setParameter("role", KeyType.INVENTORY_KEY)
				.getResultList();
	}
	
	public static final class LoadSomeRoleStaffOperation extends AbstractReadListOperation<UserKeys>{
		private KeyType kType;

		public LoadSomeRoleStaffOperation(KeyType kType) {
			this.kType = kType;
		}

		@Override
		public List<UserKeys> performBusiness(EntityManager em) throws Exception {
			// The KeyType value is bound as is, so roleName is compared with it as an enum, not as
			// text.
			return getQuery(em, "SELECT u FROM UserKeys u WHERE u.roleName=:role").setParameter("role", kType)
					.getResultList();
		}
	}
}
