/*
 * Counts the labels attached to one item type by joining ItemType.labels and filtering on the type
 * id given at construction.
 */
package com.daldevex.salespoint.operations.itemlabels;

import com.daldevex.data.operations.data.CountingDataOperation;

import javax.persistence.EntityManager;

public class CountItemLabelsForItemTypeOperation extends CountingDataOperation {
	private Long itemTypeId;
	public CountItemLabelsForItemTypeOperation(Long itemTypeId) {
		super();
		this.itemTypeId = itemTypeId;
	}
	@Override
	public Long performBusiness(EntityManager em) throws Exception {
		Object singleResult = getQuery(
				em,
				"SELECT COUNT(l) FROM ItemType t JOIN t.labels l WHERE t.id=:id")
				.setParameter("id", itemTypeId).getSingleResult();

		// JPQL COUNT yields a Long, and an unknown type id joins no rows and gives 0.
		return (Long) singleResult;
	}



}
