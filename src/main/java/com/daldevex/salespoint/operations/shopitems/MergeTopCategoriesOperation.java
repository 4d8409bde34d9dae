/*
 * Merges several top categories into a newly created one. A temporary category is created and
 * persisted with a random 12-character key as its name. Each source category's item types and shop
 * items are moved to it, and then the source is removed and flushed. Only at the end is the
 * temporary category given the uppercased title, so it takes that title once all sources are gone.
 */
package com.daldevex.salespoint.operations.shopitems;

import com.daldevex.data.operations.data.AbstractReadListOperation;
import com.daldevex.data.operations.data.AbstractWriteDataOperation;
import com.daldevex.data.utils.CommonRandomNoUtils;
import com.daldevex.salespoint.entities.HumanType;
import com.daldevex.salespoint.entities.ItemType;
import com.daldevex.salespoint.entities.ShopItem;
import com.daldevex.salespoint.operations.humantype.CountHumanTypeOperation;
import com.daldevex.salespoint.operations.humantype.ListItemTypeForHumanOperation;

import java.util.Date;
import java.util.List;

import javax.persistence.EntityManager;

public class MergeTopCategoriesOperation extends AbstractWriteDataOperation {
	private final List<HumanType> categoriesToMerge;
	private String newCategoryTitle;

	public MergeTopCategoriesOperation(final List<HumanType> categoriesToMerge, String newCategoryTitle) {
		this.categoriesToMerge = categoriesToMerge;
		this.newCategoryTitle = newCategoryTitle;
	}

	@Override
	public void performBusiness(EntityManager em) throws Exception {
		
		// A null title fails here, before anything is persisted.
		newCategoryTitle = newCategoryTitle.toUpperCase();
		String tempcat =	CommonRandomNoUtils.generateRandomAlphabet62Key(12);	
		System.out.println("Created temp group: " + tempcat);
		
		HumanType newCategoryToMoveTo = new HumanType();
		newCategoryToMoveTo.setHumanType(tempcat);
		newCategoryToMoveTo.setStartDate(new Date());
		newCategoryToMoveTo.setTopCategory(tempcat);
		// The category id is the lowercase form of the name, both here and in the final rename.
		newCategoryToMoveTo.setCategoryId(tempcat.toLowerCase());
		
		// The tag number is the category count before the new one is persisted: with 5 existing
		// categories it gets tag 5.
		Long count = new CountHumanTypeOperation().performBusiness(em);
		newCategoryToMoveTo.setTagNumber(count.intValue());
		
		em.persist(newCategoryToMoveTo);
		
		System.out.println("persited temp group: " + tempcat);
		
		
		for (HumanType fromMovehumanType : categoriesToMerge) {
			System.out.println("Working on...." + fromMovehumanType.getHumanType());

			List<ItemType> pp = new ListItemTypeForHumanOperation(fromMovehumanType.getId()).performBusiness(em);
			// The source is reloaded by id so it is managed, because em.remove needs a managed
			// entity.
			HumanType sourceParent = em.find(HumanType.class, fromMovehumanType.getId());

			// Each item type is fetched as a managed entity and attached to the new category.
			for (ItemType itemType : pp) {
				ItemType mitemType = em.find(ItemType.class, itemType.getId());
				mitemType.setHumanType(newCategoryToMoveTo);
			}

			AbstractReadListOperation<ShopItemView> itemshh = new ListShopItemViewWithHumanTypeOperation.ListAllShopItemViewWithHumanTypeOperationHuman(
					fromMovehumanType);
			List<ShopItemView> items = itemshh.performBusiness(em);

			// Shop items are also moved directly, on top of the move of their item types.
			for (ShopItemView item : items) {
				ShopItem it = em.find(ShopItem.class, item.getItemId());
				it.setHumanType(newCategoryToMoveTo);
				sourceParent.setSalesStore(null);
			}
			System.out.println("Attempting to delete..." + sourceParent.getHumanType());
			// Each source is removed and flushed on its own, so a failing delete stops at that
			// source.
			em.remove(sourceParent);
			em.flush();
			System.out.println("deleted..." + sourceParent.getHumanType());
		}
		// The new category is managed after persist, so this rename is saved without another call.
		newCategoryToMoveTo.setHumanType(newCategoryTitle);
		newCategoryToMoveTo.setTopCategory(newCategoryTitle);
		newCategoryToMoveTo.setCategoryId(newCategoryTitle.toLowerCase());
	}

}
