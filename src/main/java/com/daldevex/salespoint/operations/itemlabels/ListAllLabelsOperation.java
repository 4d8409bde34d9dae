/*
 * Loads every ItemLabel entity with a single unfiltered JPQL query; the list comes back in
 * whatever order the database yields, since no ORDER BY is given.
 */
package com.daldevex.salespoint.operations.itemlabels;

import com.daldevex.data.operations.data.AbstractReadListOperation;
import com.daldevex.salespoint.entities.ItemLabel;

import java.util.List;

import javax.persistence.EntityManager;

public class ListAllLabelsOperation extends
		AbstractReadListOperation<ItemLabel> {
	@Override
	public List<ItemLabel> performBusiness(EntityManager em) throws Exception {
		return getQuery(
				em,
				"SELECT l FROM ItemLabel l")
				.getResultList();
	}



}
