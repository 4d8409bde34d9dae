/*
 * Finds a label's color by exact name and, when none exists, creates and persists one, so callers
 * always get a color back. The new color's tag number is one more than the label's current color
 * count, computed by calling the counting operation directly with the same entity manager. Its
 * category id joins the label's category id with that tag number. A nested operation counts
 * matches for a name and label without creating anything.
 */
package com.daldevex.salespoint.operations.itemcolors;

import com.daldevex.data.operations.data.AbstractReadDataOperation;
import com.daldevex.data.operations.data.CountingDataOperation;
import com.daldevex.salespoint.entities.ItemColor;
import com.daldevex.salespoint.entities.ItemLabel;

import java.util.Date;
import java.util.List;

import javax.persistence.EntityManager;

public class LoadItemColorByNameOperation extends AbstractReadDataOperation<ItemColor>{

	private String colorName;
	private Long labelId;
	
	/**
	 * Both constructors store the same two values and differ only in argument order; each reads
	 * the label id at construction.
	 */
	public LoadItemColorByNameOperation(String colorName, ItemLabel label){
		this.colorName= colorName;
		this.labelId = label.getId();
	}public LoadItemColorByNameOperation(ItemLabel label, String colorName){
		this.colorName= colorName;
		this.labelId = label.getId();
	}


	@Override
	public ItemColor performBusiness(EntityManager em) throws Exception {
		List<ItemColor> colors = getQuery(em, "SELECT c FROM ItemColor c JOIN c.itemLabel l WHERE l.id=:id AND c.colorName=:str").
		setParameter("id", labelId).setParameter("str", colorName).getResultList(); 
		// If several colors match, only the first one returned by the query is used.
		if(!colors.isEmpty()){
			return colors.get(0);
		}else{
			
			// An unknown label id gives null here, and getCategoryId below then throws
			// NullPointerException.
			ItemLabel iLabel = em.find(ItemLabel.class, labelId);

			ItemColor color = new ItemColor();

			color.setColorName(colorName);
			color.setTitle(colorName);

			color.setCloudImageId("");
			color.setCategoryDescription(colorName);
			color.setStartDate(new Date());

			color.setCategoryDescription(colorName);

			// Example: a label with 3 colors gives count 3 and tag number 4; with label category
			// id 12 the category id becomes "124".
			Long count = new CountItemColorForItemLabelOperation(labelId).performBusiness(em);
			color.setTagNumber(count.intValue()+1);

			color.setCategoryId(iLabel.getCategoryId()+""+color.getTagNumber());

			color.setColorName(colorName);

			em.persist(color);
			// The label link is set after persist, and the label's own colors collection is not
			// updated, unlike in SaveItemColorForItemLabelOperation.
			color.setItemLabel(iLabel);
			
			
			return color;
			
		}
	}

	/**
	 * Uses the same join and filter as the lookup above, so a non-zero count means performBusiness
	 * would find a color rather than create one.
	 */
	public static class CountItemColorByNameOperation extends CountingDataOperation{

		private String colorName;
		private Long labelId;

		public CountItemColorByNameOperation(String colorName, Long  labelId){
			this.colorName= colorName;
			this.labelId = labelId;
		}

		@Override
		public Long performBusiness(EntityManager em) throws Exception {
			return (Long)getQuery(em, "SELECT COUNT(c) FROM ItemColor c JOIN c.itemLabel l WHERE l.id=:id AND c.colorName=:str").
					setParameter("id", labelId).setParameter("str", colorName).getSingleResult(); 
		}
	}
}
