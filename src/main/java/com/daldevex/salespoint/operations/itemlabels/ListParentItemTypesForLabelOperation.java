/*
 * Lists the item types that share a human type with the given label's item type, including that
 * item type itself.
 */
package com.daldevex.salespoint.operations.itemlabels;

import com.daldevex.data.operations.data.AbstractReadListOperation;
import com.daldevex.salespoint.entities.ItemType;

import java.util.List;

import javax.persistence.EntityManager;
import javax.persistence.Query;

public class ListParentItemTypesForLabelOperation extends AbstractReadListOperation<ItemType>{
	private Long labelId;

	public ListParentItemTypesForLabelOperation(Long labelId) {
		super();
		this.labelId = labelId;
	}

	@Override
	public List<ItemType> performBusiness(EntityManager em) throws Exception {
		// The subquery walks from the label to its item type and on to that type's human type; it
		// must yield a single human type for the equality test to work.
		Query query = getQuery(
				em,
				"SELECT i FROM ItemType i JOIN i.humanType b WHERE b=(SELECT l FROM ItemLabel s JOIN s.itemType c JOIN c.humanType l WHERE s.id=:id)").setParameter("id", labelId);
		return query.getResultList();
	}

}
