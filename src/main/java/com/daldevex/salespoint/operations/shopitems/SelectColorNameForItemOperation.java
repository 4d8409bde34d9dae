/*
 * Returns the colorName of the ItemColor joined to the given item id; getSingleResult throws if no
 * color matches or more than one does.
 */
package com.daldevex.salespoint.operations.shopitems;

import com.daldevex.data.operations.data.AbstractReadDataOperation;

import javax.persistence.EntityManager;

public class SelectColorNameForItemOperation extends AbstractReadDataOperation<String> {

	private Long itemId;

	public SelectColorNameForItemOperation(Long itemId) {
		this.itemId = itemId;
	}

	@Override
	public String performBusiness(EntityManager em) throws Exception {
		return (String) this.getQuery(em, "SELECT c.colorName FROM ItemColor c JOIN c.items i WHERE i.id=:id")
			.setParameter("id", itemId).getSingleResult();
	}
}
