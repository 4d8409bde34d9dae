/*
 * Returns each distinct attribute key on customer attribute rows that contains the search text
 * anywhere, because the text is wrapped in % on both sides for the LIKE match.
 */
package com.daldevex.salespoint.operations.customer;

import com.daldevex.data.operations.search.basic.SimpleSearchOperation;

import java.util.List;

import javax.persistence.EntityManager;

public class SearchAttributeKeysOperation extends SimpleSearchOperation {

	public SearchAttributeKeysOperation(String search) {
		super(search);
	}

	@Override
	public List<String> performBusiness(EntityManager em) throws Exception {

		return getQuery(
				em,
				"SELECT DISTINCT(at.attributeKey) FROM CustomerAttributes at WHERE at.attributeKey LIKE :a1")
				.setParameter("a1", "%" + getSearch() + "%").getResultList();
	}

}
