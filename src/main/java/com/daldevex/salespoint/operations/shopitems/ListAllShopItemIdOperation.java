package com.daldevex.salespoint.operations.shopitems;

import com.daldevex.data.operations.data.AbstractReadListOperation;

import java.util.List;

import javax.persistence.EntityManager;

/**
 * Find all ShopItem entries. The operation returns the primary key 
 * only, so no actual data objects are instantiated.
 */
public class ListAllShopItemIdOperation
extends AbstractReadListOperation<Long> {

	@Override
	public List<Long> performBusiness(EntityManager em) throws Exception {
		return getQuery(em, "SELECT s.id FROM ShopItem s").getResultList();
	}
	
	/**
	 * Returns one barcode per item row with no DISTINCT, so duplicate barcodes repeat and null
	 * barcodes come back as null.
	 */
	public static class ListAllBarcodesOperation
		extends AbstractReadListOperation<String> {
		
	
		@Override
		public List<String> performBusiness(EntityManager em)
		throws Exception {
			return getQuery(
				em, 
				"SELECT s.barCode FROM ShopItem s"
			).getResultList();
		}
		
	}
	
}
