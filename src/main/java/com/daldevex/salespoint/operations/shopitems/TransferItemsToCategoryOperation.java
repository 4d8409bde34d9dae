/*
 * Moves the listed items under the destination HumanType by re-finding each item and its ItemType
 * as managed entities. It sets both the item and its type to the new parent and adds the type to
 * the parent's item types, then flushes once after the loop.
 */
package com.daldevex.salespoint.operations.shopitems;

import com.daldevex.data.operations.data.AbstractWriteDataOperation;
import com.daldevex.salespoint.entities.HumanType;
import com.daldevex.salespoint.entities.ItemType;
import com.daldevex.salespoint.entities.ShopItem;

import java.util.List;

import javax.persistence.EntityManager;

public class TransferItemsToCategoryOperation extends AbstractWriteDataOperation {

	private final HumanType destHumanCatMoveTo;
	private final List<ShopItemView> items;

	public TransferItemsToCategoryOperation(HumanType destHumanCatMoveTo, List<ShopItemView> items) {
		this.destHumanCatMoveTo = destHumanCatMoveTo;
		this.items = items;
	}

	@Override
	public void performBusiness(EntityManager em) throws Exception {

		HumanType newParent = em.find(HumanType.class, destHumanCatMoveTo.getId());

		for (ShopItemView item : items) {
			ShopItem it = em.find(ShopItem.class, item.getItemId());

			// The item's whole ItemType is re-parented, not only this item, so the type follows
			// the item into the new category.
			ItemType mitemType = em.find(ItemType.class, it.getItemType().getId());
			mitemType.setHumanType(newParent);
			newParent.getItemtypes().add(mitemType);

			it.setHumanType(newParent);
			// The view object passed in is refreshed here, because its cached values were built
			// before the move.
			item.resetCaches();

		}

		em.flush();
	}
}
