/*
 * Finds a label by name within one item type, creating and persisting it when none exists, so
 * callers always get a label back. The creation path counts the type's existing labels to assign
 * the next tag number and builds the category id from the type's category id. The nested class
 * counts labels of a type that carry a given name.
 */
package com.daldevex.salespoint.operations.itemlabels;

import com.daldevex.data.operations.data.AbstractReadDataOperation;
import com.daldevex.data.operations.data.CountingDataOperation;
import com.daldevex.salespoint.entities.ItemLabel;
import com.daldevex.salespoint.entities.ItemType;

import java.util.Date;
import java.util.List;

import javax.persistence.EntityManager;

public class LoadItemLabelByName extends AbstractReadDataOperation<ItemLabel> {

	private String name;
	private Long typeId;

	public LoadItemLabelByName(ItemType type, String name) {
		super();
		// Names are stored and matched upper-cased, and a null name fails here.
		this.name = name.toUpperCase();
		this.typeId = type.getId();
	}

	@Override
	public ItemLabel performBusiness(EntityManager em) throws Exception {

		List<ItemLabel> resultList = getQuery(
				em,
				"SELECT l FROM ItemLabel l JOIN l.itemType t WHERE t.id=:id AND l.labelName =:str")
				.setParameter("id", typeId).setParameter("str", name)
				.getResultList();
		// If several labels match, the first row returned is used.
		if (!resultList.isEmpty())
			return resultList.get(0);

		// The item type is loaded only on the create path; its category id becomes the prefix of
		// the new label's category id.
		ItemType itemType = em.find(ItemType.class,typeId);
		ItemLabel label = new ItemLabel();
		label.setLabelName(name);
		label.setLabelName(name);
		label.setTitle(name);
		label.setCloudImageId("");
		label.setCategoryDescription(name);
		label.setStartDate(new Date());
		label.setCategoryDescription(name);
		label.setCategoryId(name.toLowerCase());
		// The count is taken before persist, so the new label is not included: with 3 existing
		// labels the tag becomes 4, and a type category id "12" gives "124".
		Long number = new CountItemLabelsForItemTypeOperation(typeId)
				.performBusiness(em);
		label.setTagNumber(number.intValue() + 1);
		label.setCategoryId("" + itemType.getCategoryId() + ""
				+ label.getTagNumber());

		em.persist(label);
		label.setItemType(itemType);
		em.flush();// write the new label and its item type link now

		return label;
	}

	/**
	 * Unlike the outer class, this does not upper-case the name, so it counts only labels stored
	 * with exactly the given text.
	 */
	public static class CountItemLabelByNameOperation extends
			CountingDataOperation {
		private String name = null;
		private Long typeId;

		public CountItemLabelByNameOperation(String name, Long typeId) {
			super();
			this.name = name;
			this.typeId = typeId;
		}

		@Override
		public Long performBusiness(EntityManager em) throws Exception {
			Object singleResult = getQuery(
					em,
					"SELECT COUNT(l) FROM ItemLabel l JOIN l.itemType t WHERE t.id=:id AND l.labelName =:str")
					.setParameter("id", typeId).setParameter("str", name)
					.getSingleResult();
			return (Long) singleResult;
		}
	}

}
