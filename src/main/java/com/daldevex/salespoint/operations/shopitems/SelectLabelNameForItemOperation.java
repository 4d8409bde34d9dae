/*
 * Returns the labelName of the ItemLabel joined to the given item id; getSingleResult throws if no
 * label matches or several labels do.
 */
package com.daldevex.salespoint.operations.shopitems;

import com.daldevex.data.operations.data.AbstractReadDataOperation;

import javax.persistence.EntityManager;

public class SelectLabelNameForItemOperation extends AbstractReadDataOperation<String> {

	private Long itemId;

	public SelectLabelNameForItemOperation(Long itemId) {
		this.itemId = itemId;
	}

	@Override
	public String performBusiness(EntityManager em) throws Exception {
		return (String) this.getQuery(em, "SELECT l.labelName FROM ItemLabel l JOIN l.items i WHERE i.id=:id")
			.setParameter("id", itemId).getSingleResult();
	}
}
