/*
 * Lists the tag numbers of all labels whose item type has a given id, one Integer per matching
 * label.
 */
package com.daldevex.salespoint.operations.itemlabels;

import com.daldevex.data.operations.data.AbstractReadListOperation;
import com.daldevex.salespoint.entities.ItemType;

import java.util.List;

import javax.persistence.EntityManager;
import javax.persistence.Query;

public class ListAllTagNumberForItemLabelOperation extends AbstractReadListOperation<Integer> {
	private Long typeId;

	public ListAllTagNumberForItemLabelOperation(ItemType type) {
		// Only the id is kept, so the type must be non-null here but need not be managed when the
		// query runs.
		this.typeId = type.getId();
	}

	@Override
	public List<Integer> performBusiness(EntityManager em) throws Exception {
		Query query = getQuery(
				em,
				"SELECT l.tagNumber FROM ItemLabel l JOIN l.itemType t WHERE t.id=:id")
				.setParameter("id", typeId);

		return query.getResultList();
	}

}
