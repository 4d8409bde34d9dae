/*
 * Two write operations on shop item attributes. The outer one stores a new attribute and ties it
 * to the shop item named by the view's item id. The nested one deletes an existing attribute. Both
 * load entities through the given EntityManager inside performBusiness.
 */
package com.daldevex.salespoint.operations.shopitems.templates;

import com.daldevex.data.operations.data.AbstractWriteDataOperation;
import com.daldevex.salespoint.entities.ShopItem;
import com.daldevex.salespoint.entities.ShopItemAttribute;
import com.daldevex.salespoint.operations.shopitems.ShopItemView;

import javax.persistence.EntityManager;

public class AddAttributesToShopItemOperation extends AbstractWriteDataOperation {

	private ShopItemView view;
	private ShopItemAttribute atrr;

	public AddAttributesToShopItemOperation(final ShopItemView view, final ShopItemAttribute atrr) {
		this.view = view;
		this.atrr = atrr;
	}

	@Override
	public void performBusiness(final EntityManager em) throws Exception {
		final ShopItem mc = em.find(ShopItem.class, this.view.getItemId());
		// The attribute is persisted first and linked afterwards. Because it is then a managed
		// entity, the change to its item is still written when the context flushes.
		em.persist(this.atrr);
		this.atrr.setItem(mc);
	}

	public static class RemoveAttributeFromShopItemViewOperation extends AbstractWriteDataOperation {

		private ShopItemView shopitem;
		private ShopItemAttribute attr;

		public RemoveAttributeFromShopItemViewOperation(final ShopItemView shopitem,
				final ShopItemAttribute attr) {
			this.shopitem = shopitem;
			this.attr = attr;
		}

		@Override
		public void performBusiness(final EntityManager em) throws Exception {
			final ShopItem mc = em.find(ShopItem.class, this.shopitem.getItemId());
			// The attribute is reloaded by id, so the managed copy, not the caller's instance, is
			// unlinked and removed.
			final ShopItemAttribute mAtt = em.find(ShopItemAttribute.class, this.attr.getId());
			mAtt.setItem(null);
			em.remove(mAtt);
		}

	}
}
