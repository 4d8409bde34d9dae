/*
 * Finds the ShopInfo with the given licenseId. Every exception from getSingleResult is caught, so
 * it returns null when there is no shop, several shops or a query failure.
 */
package com.daldevex.salespoint.operations.store;

import com.daldevex.data.operations.data.AbstractReadDataOperation;
import com.daldevex.salespoint.entities.ShopInfo;

import javax.persistence.EntityManager;

public class LoadShopInfoByLicenseIdOperation extends AbstractReadDataOperation<ShopInfo>{
	
	private String licenseId;
	
	public LoadShopInfoByLicenseIdOperation(String licenseId) {
        this.licenseId = licenseId;
    }
	
	@Override
	public ShopInfo performBusiness(EntityManager em) throws Exception {
		try {
			return (ShopInfo) getQuery(em,"SELECT s FROM ShopInfo s WHERE s.licenseId=:lic").setParameter("lic", this.licenseId)
					.getSingleResult();
		} catch (Exception e) {
			return null;
		}
	}

}
