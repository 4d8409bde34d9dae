/*
 * Looks up one staff key, by staffId string in the outer operation and by numeric id in the nested
 * one. Both read a result list rather than a single result, so no match gives null and several
 * matches give the first row. Any query error is printed and also turns into null.
 */
package com.daldevex.salespoint.operations.users;

import com.daldevex.data.operations.data.AbstractReadDataOperation;
import com.daldevex.salespoint.entities.UserKeys;

import java.util.List;

import javax.persistence.EntityManager;

public class LoadUserByStafIdOperation extends AbstractReadDataOperation<UserKeys>{
	private String staffId;
	public LoadUserByStafIdOperation(String staffId) {
		this.staffId = staffId;
	}

	@Override
	public UserKeys performBusiness(EntityManager em) throws Exception {
		try {
			List<UserKeys> keys = getQuery(em, "SELECT u FROM UserKeys u WHERE u.staffId=:staffId")
					.setParameter("staffId", staffId).getResultList();
			// Callers must treat null as "not found", since no exception escapes this method.
			if(keys.isEmpty())return null;
			return keys.get(0);
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}
	
	public static class LoadUserByDataIdOperation extends AbstractReadDataOperation<UserKeys>{

		private Long uid;

		public LoadUserByDataIdOperation(Long uid) {
			this.uid =uid;
		}
		
		@Override
		public UserKeys performBusiness(EntityManager em) throws Exception {
			try {
				List<UserKeys> keys = getQuery(em, "SELECT u FROM UserKeys u WHERE u.id=:uid")
						.setParameter("uid", uid).getResultList();
				if(keys.isEmpty())return null;
				return keys.get(0);
			} catch (Exception e) {
				e.printStackTrace();
				return null;
			}
		}
	}
}
