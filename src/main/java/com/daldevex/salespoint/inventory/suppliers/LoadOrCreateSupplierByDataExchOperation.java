/*
 * The lookup by dataExchangeId runs first. Only if that lookup throws does the code look for a
 * ShopConnection whose storePushId equals the same id, and copy its name, address, email, mobile
 * line, state, country and entry time into a new Supplier. Every failure path ends in null.
 */
package com.daldevex.salespoint.inventory.suppliers;

import com.daldevex.data.operations.data.AbstractReadDataOperation;
import com.daldevex.salespoint.entities.ShopConnection;
import com.daldevex.salespoint.entities.Supplier;

import java.util.Date;

import javax.persistence.EntityManager;

/**
 * Loads the supplier for a data exchange id, or builds an unsaved one from the
 * matching shop connection.
 */
public class LoadOrCreateSupplierByDataExchOperation extends
		AbstractReadDataOperation<Supplier> {

	private String dataExchangeId;
	private String sourceExchName;

	public LoadOrCreateSupplierByDataExchOperation(String dataExchangeId,
			String sourceExchName) {
		this.dataExchangeId = dataExchangeId;
		this.sourceExchName = sourceExchName;
	}

	@Override
	public Supplier performBusiness(EntityManager em) throws Exception {

		try {
			// getSingleResult throws when no supplier, or more than one supplier, has this id, and
			// either case falls through to the connection path.
			final Supplier sup = (Supplier) getQuery(em,
					"SELECT s FROM Supplier s WHERE s.dataExchangeId =:dataId") //$NON-NLS-1$
					.setParameter("dataId", dataExchangeId).getSingleResult(); //$NON-NLS-1$

			return sup;

		} catch (Exception dene) {
			// A null or empty id skips the connection lookup and returns null.
			if (dataExchangeId != null
					&& !dataExchangeId.equalsIgnoreCase("")) { //$NON-NLS-1$
				try {
					final ShopConnection connection = (ShopConnection) getQuery(
							em,
							"SELECT c FROM ShopConnection c WHERE c.storePushId=:code") //$NON-NLS-1$
							.setParameter("code", dataExchangeId) //$NON-NLS-1$
							.getSingleResult();

					final Supplier sup = new Supplier();

					sup.setBusinessName(connection.getShopName());
					// The register date comes from the connection's entry time, while the last
					// supply date is set to the current time.
					sup.setRegisterDate(connection.getEntryTime());
					sup.setDataExchangeId(dataExchangeId);
					sup.setOfficeAddress(connection.getShopAddress());
					sup.setDefSupplier(Boolean.FALSE);
					sup.setSalesOrderEmail(connection.getShopEmailAddress());
					sup.setSalesOrderMobileLine(connection.getShopAdminMobileNo());
					sup.setSupplierState(connection.getShopState());
					sup.setCountry(connection.getShopCountry());
					
					sup.setLastSupplyDate(new Date());

					return sup;
				} catch (Exception denee) {
					return null;
				}

			}
			return null;
		}
	}

}
