/*
 * Sets up the shop on first run. It records the shop as its own supplier, keyed on the shop's
 * email address, then saves the shop info and store together only when no ShopInfo row exists yet.
 * If a ShopInfo row already exists, that stored row is returned and the passed-in info takes on
 * its id, so callers get the same identity either way.
 */
package com.daldevex.salespoint.operations.store;

import com.daldevex.data.operations.data.AbstractReadDataOperation;
import com.daldevex.salespoint.entities.SalesStore;
import com.daldevex.salespoint.entities.ShopInfo;
import com.daldevex.salespoint.entities.Supplier;

import java.util.Date;
import java.util.List;

import javax.persistence.EntityManager;

public class WelcomeCreateInfoOperation extends AbstractReadDataOperation<ShopInfo>{
	private final SalesStore store;
	private final ShopInfo info;
	
	public WelcomeCreateInfoOperation(SalesStore store, ShopInfo info) {
		this.store = store;
		this.info = info;
	}
	@Override
	public ShopInfo performBusiness(EntityManager em) throws Exception {
		
		try {
			// A supplier whose sales order email equals the shop email counts as already created,
			// so running this again adds no second supplier.
			List<Supplier> exist = getQuery(em, "SELECT e FROM Supplier e WHERE e.salesOrderEmail=:sis")
					.setParameter("sis", info.getEmailAddress()).getResultList();
			if(exist.isEmpty()){
				Supplier ownSupplier = new Supplier();
				ownSupplier.setBusinessName(info.getShopName());
				ownSupplier.setSalesOrderEmail(info.getEmailAddress());
				ownSupplier.setOfficeAddress( info.getShopAddress());
				ownSupplier.setRegisterDate(new Date());
				ownSupplier.setCountry(info.getShopCountry());
				ownSupplier.setSupplierState(info.getShopState());
				ownSupplier.setSalesOrderMobileLine( info.getManagementContact());
				em.persist(ownSupplier);
			}
		} catch (Exception e) {}
		
		List<ShopInfo> shopexist = getQuery(em, "SELECT e FROM ShopInfo e").getResultList();
		if(shopexist.isEmpty()){
			em.persist(info);
			em.persist(store);
			// Both sides of the link are set, so each in-memory object refers to the other.
			info.setStore(store);
			store.setShopInfo(info);
			return info;
		}else{
			ShopInfo minfo = shopexist.get(0);
			info.setId(minfo.getId());
			return minfo;
		}
	}
}
