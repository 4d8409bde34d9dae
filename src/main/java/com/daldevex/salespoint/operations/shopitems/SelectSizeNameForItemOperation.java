/*
 * Returns the moreInfo text of the ItemSize joined to the given item id; getSingleResult throws
 * when no size matches or more than one does.
 */
package com.daldevex.salespoint.operations.shopitems;

import com.daldevex.data.operations.data.AbstractReadDataOperation;

import javax.persistence.EntityManager;

public class SelectSizeNameForItemOperation extends AbstractReadDataOperation<String> {

	private Long itemId;

	public SelectSizeNameForItemOperation(Long itemId) {
		this.itemId = itemId;
	}

	@Override
	public String performBusiness(EntityManager em) throws Exception {
		return (String) this.getQuery(em, "SELECT s.moreInfo FROM ItemSize s JOIN s.items i WHERE i.id=:id")
			.setParameter("id", itemId).getSingleResult();
	}
}
