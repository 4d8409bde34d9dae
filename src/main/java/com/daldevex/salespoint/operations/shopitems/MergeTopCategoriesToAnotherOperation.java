/*
 * Merges several top categories into an existing target category. For each source, its item types
 * and shop items are re-parented onto the target, and then the source is removed and flushed
 * before the next one. Unlike the variant that creates a new category, nothing is created or
 * renamed.
 */
package com.daldevex.salespoint.operations.shopitems;

import com.daldevex.data.operations.data.AbstractReadListOperation;
import com.daldevex.data.operations.data.AbstractWriteDataOperation;
import com.daldevex.salespoint.entities.HumanType;
import com.daldevex.salespoint.entities.ItemType;
import com.daldevex.salespoint.entities.ShopItem;
import com.daldevex.salespoint.operations.humantype.ListItemTypeForHumanOperation;

import java.util.List;

import javax.persistence.EntityManager;

public class MergeTopCategoriesToAnotherOperation extends AbstractWriteDataOperation {
	private final List<HumanType> categoriesToMerge;
	/**
	 * The name is misleading: this holds the target category, and only its id is used.
	 */
	private final HumanType newCategoryTitle;

	public MergeTopCategoriesToAnotherOperation(final List<HumanType> categoriesToMerge,
			final HumanType newCategoryTitle) {
		this.categoriesToMerge = categoriesToMerge;
		this.newCategoryTitle = newCategoryTitle;
	}

	@Override
	public void performBusiness(EntityManager em) throws Exception {
		// The target is reloaded by id so that the re-parented entities reference a managed
		// instance.
		HumanType newCategoryToMoveTo = em.find(HumanType.class, newCategoryTitle.getId());
		for (HumanType fromMovehumanType : categoriesToMerge) {
			System.out.println("Working on...." + fromMovehumanType.getHumanType());

			List<ItemType> pp = new ListItemTypeForHumanOperation(fromMovehumanType.getId()).performBusiness(em);
			// The source is fetched as a managed entity because em.remove rejects detached ones.
			HumanType sourceParent = em.find(HumanType.class, fromMovehumanType.getId());

			for (ItemType itemType : pp) {
				ItemType mitemType = em.find(ItemType.class, itemType.getId());
				mitemType.setHumanType(newCategoryToMoveTo);
			}

			AbstractReadListOperation<ShopItemView> itemshh = new ListShopItemViewWithHumanTypeOperation.ListAllShopItemViewWithHumanTypeOperationHuman(
					fromMovehumanType);
			List<ShopItemView> items = itemshh.performBusiness(em);

			// Each shop item is loaded by id and moved to the target category.
			for (ShopItemView item : items) {
				ShopItem it = em.find(ShopItem.class, item.getItemId());
				it.setHumanType(newCategoryToMoveTo);
				sourceParent.setSalesStore(null);
			}
			System.out.println("Attempting to delete..." + sourceParent.getHumanType());
			// The source is deleted only after all of its item types and shop items have moved.
			em.remove(sourceParent);
			em.flush();
			System.out.println("deleted..." + sourceParent.getHumanType());
		}

		// This final flush covers any changes left after the loop, including the case where the
		// list is empty.
		em.flush();

	}

}
