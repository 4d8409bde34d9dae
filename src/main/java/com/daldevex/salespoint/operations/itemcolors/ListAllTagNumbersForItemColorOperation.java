/*
 * Lists the tag numbers of every color belonging to one label.
 */
package com.daldevex.salespoint.operations.itemcolors;

import com.daldevex.data.operations.data.AbstractReadListOperation;
import com.daldevex.salespoint.entities.ItemLabel;

import java.util.List;

import javax.persistence.EntityManager;

public class ListAllTagNumbersForItemColorOperation extends AbstractReadListOperation<Integer>{

	private Long labelId;
	
	public ListAllTagNumbersForItemColorOperation(ItemLabel label) {
		// Only the id is kept, so the label object is not needed when performBusiness runs; a null
		// label throws here in the constructor.
		labelId = label.getId();
	}

	@Override
	public List<Integer> performBusiness(EntityManager em) throws Exception {
		// The query has no ORDER BY, so the order of the returned numbers is not fixed.
		return getQuery(em, "SELECT c.tagNumber FROM ItemColor c JOIN c.itemLabel l WHERE l.id=:id").
				setParameter("id", labelId).getResultList();

	}

}
