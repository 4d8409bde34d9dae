/*
 * Returns the humanType text of the HumanType joined to the given item id; getSingleResult throws
 * when no row or several rows match.
 */
package com.daldevex.salespoint.operations.shopitems;

import com.daldevex.data.operations.data.AbstractReadDataOperation;

import javax.persistence.EntityManager;

public class SelectHumanNameForItemOperation extends AbstractReadDataOperation<String> {

	private Long itemId;

	public SelectHumanNameForItemOperation(Long itemId) {
		this.itemId = itemId;
	}

	@Override
	public String performBusiness(EntityManager em) throws Exception {
		return (String) this.getQuery(em, "SELECT h.humanType FROM HumanType h JOIN h.items i WHERE i.id=:id")
			.setParameter("id", itemId).getSingleResult();
	}
}
