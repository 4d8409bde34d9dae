/*
 * Pairs a purchase order wrapper with its line items. The StoreSupply constructor takes the
 * wrapper's invoice sub-items, and the StoreOrder constructor takes its order sub-items.
 */
package com.daldevex.harmony.processplugs.automanager.wrappers;

import com.daldevex.harmony.key.LINT;
import com.daldevex.salespoint.entities.StoreOrder;
import com.daldevex.salespoint.entities.StoreSupply;

import java.util.List;

/**
 * A PurchaseDataCollection produces A StorePurchaseOrderWrapper which contains
 * meta information about a purchase and the corresponding list of line items.
 *
 */
public final class PurchaseDataCollection {
	private final StorePurchaseOrderWrapper porder ;
	private List<PurchaseItemWrapper> poItems;
	
	
    public PurchaseDataCollection(final LINT l, final StoreSupply supply) {
		this.porder = new StorePurchaseOrderWrapper(l,supply);
		this.poItems = porder.getSubItemsListForInvoice();
		
	}
	
    public PurchaseDataCollection(final LINT l, final StoreOrder supply) {
		this.porder = new StorePurchaseOrderWrapper(l,supply);
		this.poItems = porder.getSubItemsListForOrder();
		
	}
	
	
	public StorePurchaseOrderWrapper getPurchasePacks() {
		return porder;
	}
	

	@Override
	public String toString() {
		// Uses the wrapper's and the list's own toString for the two parts.
		return "PurchaseDataCollection{purchasePacks=" + porder + ", subItems=" + poItems + '}';
	}

	
	/**
	 * Returns the list held since construction rather than a copy, so callers that modify it
	 * change this collection's items.
	 */
	public List<PurchaseItemWrapper> getSubItems() {
		return poItems;
	}


	

	
	
}
