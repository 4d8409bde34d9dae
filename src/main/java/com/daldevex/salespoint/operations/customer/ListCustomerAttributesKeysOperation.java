/*
 * Returns each distinct attributeKey used across all CustomerAttributes rows, sorted
 * alphabetically, so a key appears once however many customers carry it.
 */
package com.daldevex.salespoint.operations.customer;

import com.daldevex.data.operations.data.AbstractReadListOperation;

import java.util.List;

import javax.persistence.EntityManager;

public class ListCustomerAttributesKeysOperation extends AbstractReadListOperation<String> {

	@Override
	public List<String> performBusiness(EntityManager em) throws Exception {
		return getQuery(
				em,
				"SELECT DISTINCT(at.attributeKey) FROM CustomerAttributes at ORDER BY at.attributeKey")
				.getResultList();
	}

}
