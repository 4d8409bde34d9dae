/*
 * Both classes find items related to a given one by overriding configure. Each supplies a WHERE
 * fragment, ascending order on s.itemDescription and a Parameter callback that binds the named
 * values. The fragments use the aliases s, h, t, l and c, which the enclosing query must define.
 * The outer class matches on a shared parent barcode; the nested one matches on category fields
 * chosen by a level from 1 to 4.
 */
package com.daldevex.salespoint.operations.shopitems;

import com.daldevex.data.operations.data.AbstractReadDataOperation;

import javax.persistence.EntityManager;
import javax.persistence.Query;

public class ListAllRelatedItemsToItemOperation
	extends ListInventoryItemsOperation {
	
	
	private final String barcode;
	
	public ListAllRelatedItemsToItemOperation(ShopItemView root) {
		this.barcode = root.getBarcode();
	}
	
	public ListAllRelatedItemsToItemOperation(String barcode) {
		this.barcode = barcode;
	}
	@Override
	public void configure(EntityManager em) {

		
		// Selects items sharing a parentBarCode with the item whose barCode is cc1, minus that
		// item itself. For barcode A with parent P, all other items with parent P come back. If no
		// item has barcode A, or its parent is null, nothing matches.
		setWhereCondition("s.parentBarCode IN "
				+ "(SELECT i.parentBarCode FROM ShopItem i WHERE i.barCode=:cc1) "
				+ "AND s.barCode != :bin");
		
		//... plus order 
		setOrder(
			AbstractReadDataOperation.Ordering.ASC
		);
		
		setOrderingStr("s.itemDescription");
		
		addParameter(
			new AbstractReadDataOperation.Parameter() {
				@Override
				public void updateQuery(Query q) {
					// The same barcode is bound twice: once for the subquery lookup and once for
					// the self-exclusion.
					q.setParameter("cc1", barcode);
					q.setParameter("bin",barcode);
				}
			}
		);	
		
	}
	
	
	
	public static class ListAllRelatedItemsByCategoriesToItemOperation
				extends ListInventoryItemsOperation {
			
			/** Inventory item representing the "base" item...*/
			private final ShopItemView itemInView;
			/**
			 * Sets how many category fields must equal the root item's: 1 is human type, 2 adds
			 * wear type, 3 adds label and 4 adds color.
			 */
			private final int similarityIndexPoint;
			
			
			public ListAllRelatedItemsByCategoriesToItemOperation(
				ShopItemView root, int similarityIndexPoint
			) {
				this.itemInView = root;
				this.similarityIndexPoint = similarityIndexPoint;
			}
			
			@Override
			public void configure(EntityManager em) {

				this.itemInView.loadItemObject(em);
                                // Levels are cumulative, so an item differing from the root only
                                // in color matches at level 3 but not at 4. Any value outside 1 to
                                // 4 leaves setWhereCondition uncalled. No condition excludes the
                                // root item itself.
                                switch(this.similarityIndexPoint){
                                    case 1: setWhereCondition("h.humanType=:a1"); break;
                                    case 2: setWhereCondition("h.humanType=:a1 AND t.wearType=:a2"); break;
                                    case 3: setWhereCondition("h.humanType=:a1 AND t.wearType=:a2 AND l.labelName=:a3"); break;
                                    case 4: setWhereCondition("h.humanType=:a1 AND t.wearType=:a2 AND l.labelName=:a3 AND c.colorName=:a4"); break;
                                }
				
				
				//... plus order 
				setOrder(
					AbstractReadDataOperation.Ordering.ASC
				);
				
				setOrderingStr("s.itemDescription");
				
				addParameter(
					new AbstractReadDataOperation.Parameter() {
						@Override
						public void updateQuery(Query q) {
                                                    // This switch must mirror the one above. If a
                                                    // fragment names a parameter that is not bound here,
                                                    // the query fails when it runs.
                                                    switch(similarityIndexPoint){
                                                        case 1: q.setParameter("a1", itemInView.getHumanName());break;
                                                        case 2: q.setParameter("a1", itemInView.getHumanName());
                                                                q.setParameter("a2", itemInView.getTypeName());
                                                        break;
                                                        case 3: q.setParameter("a1", itemInView.getHumanName());
                                                                q.setParameter("a2", itemInView.getTypeName());
                                                                q.setParameter("a3", itemInView.getLabelName());
                                                        break;
                                                        case 4: q.setParameter("a1", itemInView.getHumanName());
                                                                q.setParameter("a2", itemInView.getTypeName());
                                                                q.setParameter("a3", itemInView.getLabelName());
                                                                q.setParameter("a4", itemInView.getColorName());
                                                        break;
                                                    }
						}
					}
				);	
				
			}
			
			
			
		}
	
}
