/*
 * Runs two read queries keyed by a supplier id, each binding that id to :pid and running through
 * getQuery from its base class. The outer operation returns ShopItemView objects built by a JPQL
 * constructor expression from each item, its price and the names of its human type, item type,
 * label, colour and size. The nested operation adds up the items' cost prices for the same
 * supplier.
 */
package com.daldevex.salespoint.inventory.suppliers;

import com.daldevex.data.operations.data.AbstractReadListOperation;
import com.daldevex.data.operations.data.CountingDataOperation;
import com.daldevex.salespoint.operations.shopitems.ShopItemView;

import java.util.List;

import javax.persistence.EntityManager;

public class ListAllItemsSuppliedBySupplierOperation extends AbstractReadListOperation<ShopItemView> {
	private Long supplier;
	
	public ListAllItemsSuppliedBySupplierOperation(Long supplier) {
		this.supplier = supplier;
	}

	@Override
	public List<ShopItemView> performBusiness(EntityManager em)
			throws Exception {
		// Each JOIN is an inner join, so an item missing any of price, human type, item type,
		// label, colour, size or supplier is left out of the list.
		return this.getQuery(em,
				"SELECT NEW com.daldevex.salespoint.operations.shopitems.ShopItemView(s,h.humanType,t.wearType,l.labelName,c.colorName,z.moreInfo,p) "
                  +"FROM ShopItem s JOIN s.price p JOIN s.humanType h JOIN s.itemType t JOIN s.itemLabel l JOIN s.itemColor c JOIN s.itemSize z JOIN s.supplier sup WHERE sup.id=:pid").setParameter("pid", supplier).getResultList();
	}
	
	/**
	 * Sums the cost price of all items supplied by the given supplier.
	 */
	public static final class SumItemsCostSuppliedBySupplierOperation extends CountingDataOperation{

		private Long supplier;
		
		public SumItemsCostSuppliedBySupplierOperation(Long supplier) {
			this.supplier = supplier;
		}
		
		@Override
		public Long performBusiness(EntityManager em) throws Exception {
		   // JPQL SUM over zero matching rows yields null, so a supplier with no items gives null
		   // here, not 0.
		   return (Long)getQuery(em, "SELECT SUM(p.costPrice) FROM ShopItem i JOIN i.price p JOIN i.supplier s WHERE s.id=:pid").setParameter("pid", supplier).getSingleResult();
		}

	}

}
