/*
 * Finds a ShopConnection by its storePushId. Any exception raised while querying, including no
 * match or several matches from getSingleResult, is caught, logged to standard output and turned
 * into null. CheckConnectionExists runs the same lookup for the id alone and turns every failure
 * into false, so callers cannot tell a missing connection from a query error.
 */
package com.daldevex.salespoint.inventory.delegation;

import com.daldevex.data.operations.data.AbstractReadDataOperation;
import com.daldevex.salespoint.entities.ShopConnection;

import javax.persistence.EntityManager;

public class LoadShopConnectionViaPushOperation extends
		AbstractReadDataOperation<ShopConnection> {

	private String pushCode;

	public LoadShopConnectionViaPushOperation(String pushCode) {
		this.pushCode = pushCode;
	}

	@Override
	public ShopConnection performBusiness(EntityManager em) throws Exception {
		try {
			
			System.out.println("Trying to locate: " + pushCode);
			// Two connections sharing a push id make getSingleResult throw, which also ends in the
			// null branch.
			ShopConnection sc = (ShopConnection) getQuery(em,
					"SELECT s FROM ShopConnection s WHERE s.storePushId=:pushId")
					.setParameter("pushId", pushCode).getSingleResult();

			return sc;

		} catch (Exception e) {
			System.out.println("We did not find any store profile with ID: "
					+ pushCode);
			return null;
		}

	}
	public static final class CheckConnectionExists extends
	AbstractReadDataOperation<Boolean>{
		
		private String pushCode;

		public CheckConnectionExists(String pushCode) {
			this.pushCode = pushCode;
		}

		@Override
		public Boolean performBusiness(EntityManager em) throws Exception {
			try {
			
				Long connectionId = (Long) getQuery(em,
					"SELECT s.id FROM ShopConnection s WHERE s.storePushId=:pushId")
					.setParameter("pushId", pushCode).getSingleResult();
				
				// A matching row always yields true unless its id column is null.
				if(connectionId==null) return false;
				
				return true;
				
			}catch(Exception e) {
			
				return false;
			}
		}
		
	}

}
