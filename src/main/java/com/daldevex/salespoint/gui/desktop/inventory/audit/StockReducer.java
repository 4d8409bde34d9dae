/*
 * Reduces a list of items under one audit type, date and note chosen by the caller. Quantities
 * come from each item's invoice volume rather than its current volume. Every item gets the date
 * fixed at construction, and each remark joins the audit type's display info with the caller's
 * note.
 */
package com.daldevex.salespoint.gui.desktop.inventory.audit;

import com.daldevex.harmony.UIContext;
import com.daldevex.salespoint.audit.AuditTypes;
import com.daldevex.salespoint.entities.UserKeys;
import com.daldevex.salespoint.inventory.IStockDataReducer;
import com.daldevex.salespoint.operations.shopitems.ShopItemView;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public final class StockReducer implements IStockDataReducer
{
	private final List<ShopItemView> expiredGoodsViews;
	private final AuditTypes audit;
	private final String auditData;
	private final Date stockoutDate;

	public StockReducer(final AuditTypes audit, final String auditData, final List<ShopItemView> expiredGoods, final Date stockoutDate)
	{
		this.audit = audit;
		this.auditData = auditData;
		this.stockoutDate = stockoutDate;
		// Copies the incoming list, so the reduced set is fixed at construction.
		expiredGoodsViews = new ArrayList<>(expiredGoods);
	}

	@Override
	public UserKeys getOfficerInCharge(final ShopItemView item)
	{
		return UIContext.get().loadCurrentUser();
	}

	@Override
	public AuditTypes getReductionType(final int index, final ShopItemView item)
	{
		return audit;
	}

	@Override
	public Double getQtyReduced(final int index, final ShopItemView item)
	{
		// Invoice volume, not current volume: an item with 10 on hand and 4 invoiced is reduced by
		// 4.
		return item.getInvoiceVolume();
	}

	@Override
	public Date getReductionDate(final int index, final ShopItemView item)
	{
		return stockoutDate;
	}

	@Override
	public List<ShopItemView> getItemsReduced()
	{
		return expiredGoodsViews;
	}

	@Override
	public String getRemarks(final int index, final ShopItemView item)
	{
		// A comma joins the two parts; with a null note, string concatenation puts the text null
		// after the comma.
		return audit.getDisplayInfo() + "," + auditData;
	}
}
