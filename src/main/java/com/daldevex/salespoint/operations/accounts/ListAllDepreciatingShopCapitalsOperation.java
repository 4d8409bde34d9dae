/*
 * Loads every ShopCapital whose type is one of four fixed strings, DEPRECIATE, ACCRUE, PREPAID or
 * LOAN, in one JPQL query.
 */
package com.daldevex.salespoint.operations.accounts;

import com.daldevex.data.operations.data.AbstractReadListOperation;
import com.daldevex.salespoint.entities.ShopCapital;

import java.util.List;

import javax.persistence.EntityManager;

/**
 * ListAll Shop Capitals of type depreciate, accrue, prepaid or loan
 * 
 */
public class ListAllDepreciatingShopCapitalsOperation extends
		AbstractReadListOperation<ShopCapital> {

	@Override
	public List<ShopCapital> performBusiness(EntityManager em) throws Exception {

		// The four type parameters are ORed, so a capital matches on any one of them; there is no
		// ORDER BY, so the row order is left to the database.
		List<ShopCapital> capital = getQuery(
				em,
				"SELECT c FROM ShopCapital c WHERE c.type=:type OR c.type=:type1 OR c.type=:type2 OR c.type=:type3")
				.setParameter("type", "DEPRECIATE")
				.setParameter("type1", "ACCRUE")
				.setParameter("type2", "PREPAID")
				.setParameter("type3", "LOAN")
				.getResultList();

		return capital;
	}

}
