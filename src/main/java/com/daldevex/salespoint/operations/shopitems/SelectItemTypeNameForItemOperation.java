/*
 * Returns the wearType of the ItemType joined to the given item id; getSingleResult throws when
 * there is no match or more than one match.
 */
package com.daldevex.salespoint.operations.shopitems;

import com.daldevex.data.operations.data.AbstractReadDataOperation;

import javax.persistence.EntityManager;

public class SelectItemTypeNameForItemOperation extends AbstractReadDataOperation<String> {

	private Long itemId;

	public SelectItemTypeNameForItemOperation(Long itemId) {
		this.itemId = itemId;
	}

	@Override
	public String performBusiness(EntityManager em) throws Exception {
		return (String) this.getQuery(em, "SELECT t.wearType FROM ItemType t JOIN t.items i WHERE i.id=:id")
			.setParameter("id", itemId).getSingleResult();
	}
}
