package com.daldevex.salespoint.operations.shopitems.templates;

import com.daldevex.data.operations.data.AbstractReadListOperation;

import java.util.List;

import javax.persistence.EntityManager;

/**
 * Returns each distinct attributeKey of ShopItemAttribute rows joined to the item with the given
 * id. The result is an empty list when none match.
 */
public class ListAttributeKeysForShopItemAttributesOperation extends AbstractReadListOperation<String> {

	private Long itemId;

	public ListAttributeKeysForShopItemAttributesOperation(final Long itemId) {
		this.itemId = itemId;
	}

	@Override
	public List<String> performBusiness(final EntityManager em) throws Exception {
		return getQuery(em, "SELECT DISTINCT(m.attributeKey) FROM ShopItemAttribute m JOIN m.item c WHERE c.id=:id")
				.setParameter("id", this.itemId).getResultList();
	}

}
