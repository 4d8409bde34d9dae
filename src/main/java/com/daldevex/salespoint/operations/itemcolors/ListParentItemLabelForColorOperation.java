/*
 * Finds every label that shares the item type of the label owning the given color, so the result
 * includes the color's own label.
 */
package com.daldevex.salespoint.operations.itemcolors;

import com.daldevex.data.operations.data.AbstractReadListOperation;
import com.daldevex.salespoint.entities.ItemLabel;

import java.util.List;

import javax.persistence.EntityManager;

public class ListParentItemLabelForColorOperation extends AbstractReadListOperation<ItemLabel> {

	private Long colorId;

	public ListParentItemLabelForColorOperation(Long cid){
		colorId = cid;
	}

	@Override
	public List<ItemLabel> performBusiness(EntityManager em) throws Exception {
		// The subquery walks from color to label to type; when the color id is unknown it returns
		// no row and the query matches no labels.
		return getQuery(em, "SELECT i FROM ItemLabel i "
				+ "JOIN i.itemType b WHERE b=(SELECT l FROM ItemColor s JOIN s.itemLabel c JOIN c.itemType l WHERE s.id=:id)").
				setParameter("id", colorId).
				getResultList();
	}

}
