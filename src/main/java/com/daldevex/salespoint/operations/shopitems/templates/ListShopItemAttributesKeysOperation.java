/*
 * Lists each distinct attribute key across all shop item attributes, sorted by key, covering every
 * item rather than one.
 */
package com.daldevex.salespoint.operations.shopitems.templates;

import com.daldevex.data.operations.data.AbstractReadListOperation;

import java.util.List;

import javax.persistence.EntityManager;

public class ListShopItemAttributesKeysOperation extends AbstractReadListOperation<String> {

	@Override
	public List<String> performBusiness(final EntityManager em) throws Exception {
		return getQuery(em, "SELECT DISTINCT(at.attributeKey) FROM ShopItemAttribute at ORDER BY at.attributeKey")
				.getResultList();
	}

}
