/*
 * Gathers cart-item data for one sale or for several sales: the packs themselves, per-product
 * totals, per-item analysis rows, and sums of cost and profit. Each class joins Sales to its
 * cartItems and either returns rows or reduces a SUM to a Long through the counting base. The cost
 * and profit operations use the same cost sum; the profit version also subtracts that cost from
 * the sale's own aggregate minus its discount.
 */
package com.daldevex.salespoint.operations.sales;

import com.daldevex.data.operations.QueryINParamBuilder;
import com.daldevex.data.operations.data.AbstractReadListOperation;
import com.daldevex.data.operations.data.CountingDataOperation;
import com.daldevex.salespoint.entities.Sales;
import com.daldevex.salespoint.entities.SalesPack;
import com.daldevex.salespoint.inventory.analytics.SalesAnalysis;
import com.daldevex.salespoint.operations.audit.ProductReportItem;

import java.util.ArrayList;
import java.util.List;

import javax.persistence.EntityManager;
import javax.persistence.Query;

public class ListSalesPackForSalesOperation extends AbstractReadListOperation<SalesPack> {
	private Sales sales;

	public ListSalesPackForSalesOperation(Sales sales) {
		this.sales = sales;
	}

	@Override
	public List<SalesPack> performBusiness(EntityManager em) throws Exception {
		// Returns the sale's cart items with no dormant filter, unlike the analysis and sum
		// queries below.
		return getQuery(em, "SELECT a FROM Sales s JOIN s.cartItems a WHERE s.id=:id").setParameter("id", sales.getId()).getResultList();
	}

	public static class ListForMultipleSales extends AbstractReadListOperation<ProductReportItem> {
		private List<Long> salesList;

		public ListForMultipleSales(List<Long> salesList) {
			this.salesList = salesList;
		}

		@Override
		public List<ProductReportItem> performBusiness(EntityManager em) throws Exception {
			// The builder turns the id list into a placeholder string; when that string is blank,
			// an empty list is returned and no query runs.
			QueryINParamBuilder builder = new QueryINParamBuilder(salesList);
			StringBuilder params = builder.getQueryKeysBuilder();
			if(params.toString().trim().equalsIgnoreCase("")) return new ArrayList<>(0);
			Query q = getQuery(em, "SELECT NEW com.daldevex.salespoint.operations.audit.ProductReportItem(s.itemDescription, "
					+ "SUM(s.quantity),SUM(s.unitItemPrice * s.quantity),SUM(s.unitItemVatAmount * s.quantity)) "
					+ "FROM Sales a JOIN a.cartItems s WHERE a.id IN (" + params.toString() + ")");
			// Binds each placeholder the builder spliced into the query to its id; it must run
			// after the query is created and before getResultList.
			builder.adjustQuery(q);
			return q.getResultList();
		}
	}

	public static final class ListSalesAnalysisForSalesOperation extends AbstractReadListOperation<SalesAnalysis> {
		private Sales sales;

		public ListSalesAnalysisForSalesOperation(Sales sales) {
			this.sales = sales;
		}

		@Override
		public List<SalesAnalysis> performBusiness(EntityManager em) throws Exception {
			// Yields one row per cart item of the sale, pairing its balance-plus-VAT figure with
			// the item description, and only if the sale is not dormant.
			return getQuery(em, "SELECT NEW com.daldevex.salespoint.inventory.analytics.SalesAnalysis(a.unitItemBalanceSalePlusVat, "
					+ "a.item.itemDescription) FROM Sales s JOIN s.cartItems a WHERE s.id=:id AND s.dormant=:dormant")
					.setParameter("id", sales.getId()).setParameter("dormant", false).getResultList();
		}
	}

	public static final class SumCostOfGoodsInSalesOperation extends CountingDataOperation {
		private Sales sales;

		public SumCostOfGoodsInSalesOperation(Sales sales) {
			this.sales = sales;
		}

		@Override
		public Long performBusiness(EntityManager em) throws Exception {
			// SUM returns null when the sale has no cart items or is dormant, which is reported as
			// 0 rather than passed on.
			Double val = (Double) getQuery(em, "SELECT SUM(a.unitCostPrice * a.quantity) FROM Sales s JOIN s.cartItems a "
					+ "WHERE s.id=:id AND s.dormant=:dormant")
					.setParameter("id", sales.getId()).setParameter("dormant", false).getSingleResult();
			if(val == null ) {
				return 0L;
			}
			return doubleToLong(val);
		}
	}

	public static final class SumProfitInSalesOperation extends CountingDataOperation {
		private Sales sales;

		public SumProfitInSalesOperation(Sales sales) {
			this.sales = sales;
		}

		@Override
		public Long performBusiness(EntityManager em) throws Exception {
			// A null sum becomes 0, so a sale with no cart items shows its whole net total as
			// profit.
			Double val1 = (Double) getQuery(em, "SELECT SUM(a.unitCostPrice * a.quantity) FROM Sales s JOIN s.cartItems a "
					+ "WHERE s.id=:id AND s.dormant=:dormant")
					.setParameter("id", sales.getId()).setParameter("dormant", false).getSingleResult();
			if(val1 == null) {
				val1 = 0d;
			}
			System.out.println("Total Cost: " + val1);
			Long val = doubleToLong(val1);
			System.out.println("Total Sales: " + sales.getSalesAggregate());
			System.out.println("Total Disc: " + sales.getTotalDiscount());
			// Profit is net sales minus cost, e.g. aggregate 5000, discount 200 and cost 3000 give
			// 4800 - 3000 = 1800.
			Long salesTotal = sales.getSalesAggregate() - sales.getTotalDiscount();
			return salesTotal - val;
		}
	}

	public static final class SumCostInSalesOperation extends CountingDataOperation {
		private Sales sales;

		public SumCostInSalesOperation(Sales sales) {
			this.sales = sales;
		}

		@Override
		public Long performBusiness(EntityManager em) throws Exception {
			// Runs the same cost sum as SumCostOfGoodsInSalesOperation, turning a null sum into 0
			// before converting it.
			Double val1 = (Double) getQuery(em, "SELECT SUM(a.unitCostPrice * a.quantity) FROM Sales s JOIN s.cartItems a "
					+ "WHERE s.id=:id AND s.dormant=:dormant")
					.setParameter("id", sales.getId()).setParameter("dormant", false).getSingleResult();
			if(val1 == null) {
				val1 = 0d;
			}
			return doubleToLong(val1);
		}
	}
}
