/*
 * Loads the single ItemGrouping whose groupName equals the given name.
 */
package com.daldevex.salespoint.operations.shopitems;

import com.daldevex.data.operations.data.AbstractReadDataOperation;
import com.daldevex.salespoint.entities.ItemGrouping;

import javax.persistence.EntityManager;

public class LoadItemGroupWithNameOperation extends AbstractReadDataOperation<ItemGrouping>{

	private String name;

	public LoadItemGroupWithNameOperation(String name) {
		this.name = name;
	}

	public ItemGrouping performBusiness(EntityManager em) throws Exception {
		// getSingleResult throws NoResultException when no group has this name and
		// NonUniqueResultException when more than one does.
		return (ItemGrouping) getQuery(em, "SELECT g FROM ItemGrouping g WHERE g.groupName=:name")
				.setParameter("name", this.name)
				.getSingleResult();
	}

}
