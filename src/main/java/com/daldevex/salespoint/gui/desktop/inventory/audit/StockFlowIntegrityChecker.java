/*
 * Checks an item's recorded volume against the sum of its stock flow entries from the shop's
 * activation date up to now. hasIntegrity runs the flow query, sums each flow's cardinal, stores
 * the whole-number part of that sum and a cost value derived from it, and returns whether the sum
 * equals the recorded volume exactly. The balance and cost getters hold results only after
 * hasIntegrity has run; before that they are zero.
 */
package com.daldevex.salespoint.gui.desktop.inventory.audit;

import com.daldevex.data.operations.Global;
import com.daldevex.data.operations.data.AbstractReadDataOperation;
import com.daldevex.harmony.UIContext;
import com.daldevex.salespoint.entities.ShopItemFlow;
import com.daldevex.salespoint.inventory.flows.StockFlowOperation;
import com.daldevex.salespoint.operations.shopitems.ShopItemView;

import java.math.BigDecimal;
import java.util.Date;
import java.util.List;

import javax.persistence.Query;

public final class StockFlowIntegrityChecker
{

	private ShopItemView itemInView;
	private int auditQtyBalance;
	private long auditCostValue;
	private StockFlowOperation.ListAllStockFlowOperation flowOps;

	public StockFlowIntegrityChecker(final ShopItemView itemInView)
	{
		this.itemInView = itemInView;
	}

	public boolean hasIntegrity()
	{
		Date startMonth = UIContext.get().loadShopInfo().getActivationDate();
		Date endMonth = new Date();

		flowOps = new StockFlowOperation.ListAllStockFlowOperation();
		flowOps.reset();

		// The named parameters here must match the names bound in the Parameter below.
		flowOps.setWhereCondition("f.item.id = :iid AND f.flowDate >= :start1 AND f.flowDate <= :end1");

		flowOps.addParameter(new AbstractReadDataOperation.Parameter()
		{
			@Override
			public void updateQuery(final Query q)
			{
				// The dates come from the enclosing method's locals, captured when the parameter
				// object is created.
				q.setParameter("iid", itemInView.getItemId());
				q.setParameter("start1", startMonth);
				q.setParameter("end1", endMonth);
			}
		});

		List<ShopItemFlow> stockFlow = flowOps.operate();

		// An item with no flows in range sums to zero, so it passes only with a recorded volume of
		// zero.
		BigDecimal flowBalance = BigDecimal.ZERO;
		for (ShopItemFlow shopItemFlow : stockFlow)
		{
			// The full cardinal is summed, keeping any fractional part.
			flowBalance = flowBalance.add(new BigDecimal(shopItemFlow.getCardinal().toString()));
		}
		// Keeps only the integer part: flows of 20, -5 and -4.5 sum to 10.5, which is stored as
		// 10, while the comparison below still uses 10.5.
		auditQtyBalance = flowBalance.intValue();

		// The cost value is the truncated balance times the item's cost price, stored as a long; a
		// balance of 10 at a cost of 25 gives 250.
		auditCostValue = auditQtyBalance * itemInView.getCostPrice();

		Global.log(this, "Audit Balance: " + auditQtyBalance);
		Global.log(this, "Qty Balance: " + itemInView.getVolume());

		// Exact comparison, so a recorded volume of 10.0 matches a balance of 10, and 10.5
		// matches a balance of 10.5.
		if (new BigDecimal(itemInView.getVolume().toString()).compareTo(flowBalance) != 0)
		{
			return false;
		}

		return true;
	}

	public long getAuditCostValue()
	{
		return auditCostValue;
	}

	public int getAuditQtyBalance()
	{
		return auditQtyBalance;
	}

	public ShopItemView getItemInView()
	{
		return itemInView;
	}
}
