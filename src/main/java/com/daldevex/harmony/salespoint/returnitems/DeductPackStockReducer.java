/*
 * Adapts one DeductPack and its ReturnReason to the IStockDataReducer contract, reporting a single
 * reduced item with the pack's deduct quantity, the current user and the current time. The index
 * and item arguments are never read, so every query answers for the same pack.
 */
package com.daldevex.harmony.salespoint.returnitems;

import com.daldevex.harmony.UIContext;
import com.daldevex.salespoint.audit.AuditTypes;
import com.daldevex.salespoint.entities.UserKeys;
import com.daldevex.salespoint.inventory.IStockDataReducer;
import com.daldevex.salespoint.operations.sales.returnitems.DeductPack;
import com.daldevex.salespoint.operations.sales.returnitems.ReturnReason;
import com.daldevex.salespoint.operations.shopitems.ShopItemView;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class DeductPackStockReducer implements IStockDataReducer {

	private DeductPack dpack;
	private ReturnReason reason;
	
	public DeductPackStockReducer(DeductPack dpack, ReturnReason reason) {
		super(); 
		this.dpack = dpack;
		this.reason = reason;
		
	}
	@Override
	public UserKeys getOfficerInCharge(ShopItemView item) {
		
		return UIContext.get().loadCurrentUser();
	}

	@Override
	public List<ShopItemView> getItemsReduced() {
		List<ShopItemView> v = new ArrayList<ShopItemView>(); 
		v.add(this.dpack.getItemView());
		return v;
	}

	@Override
	public Double getQtyReduced(int index, ShopItemView item) {
		return this.dpack.getDeductQty();
	}

	@Override
	public Date getReductionDate(int index, ShopItemView item) {
		// A new timestamp is made on each call, so two calls for the same pack can return
		// different times.
		return new Date();
	}

	@Override
	public AuditTypes getReductionType(int index, ShopItemView item) {
		// DAMAGED maps to DAMAGED_GOODS and EXPIRED to EXPIRED; any other reason, such as
		// UNSUITABLE, falls out of the switch and also gets DAMAGED_GOODS.
		switch(this.reason){ 
		case DAMAGED: return AuditTypes.DAMAGED_GOODS;
		case EXPIRED: return AuditTypes.EXPIRED;
		default:
			
		}
		return AuditTypes.DAMAGED_GOODS;
	}

	@Override
	public String getRemarks(int index, ShopItemView item) {
		return this.reason.toString();
	}

}
