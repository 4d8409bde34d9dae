/*
 * Groups read-only aggregate queries, each a static nested data operation whose performBusiness
 * runs one JPQL SUM on the given EntityManager. Date-ranged operations take their bounds in the
 * constructor and compare inclusively. Queries over SalesPack count only rows whose type is the
 * SOLD audit name. Most operations turn an empty-set SUM of null into zero, but the two
 * whole-table cash sums return the raw result, which is null when there are no Sales rows.
 */
package com.daldevex.salespoint.operations.sales;

import com.daldevex.data.operations.data.AbstractReadDataOperation;
import com.daldevex.data.operations.data.CountingDataOperation;
import com.daldevex.data.operations.data.SummingDataOperation;
import com.daldevex.data.utils.CommonDateUtils;
import com.daldevex.salespoint.audit.AuditTypes;

import java.util.Date;

import javax.persistence.EntityManager;
import javax.persistence.TemporalType;

public class SalesSummingOperation {

	/**
	 * Sums the quantity of SOLD packs whose exitDate falls on the given day.
	 */
	public static final class CountSalesSoldTodayPackAllTimeOperation extends SummingDataOperation {

		private Date today;

		public CountSalesSoldTodayPackAllTimeOperation(Date today) {
			this.today = today;
		}

		@SuppressWarnings("unchecked")
		@Override
		public Double performBusiness(EntityManager em) throws Exception {
			// The DATE temporal type compares only the calendar day, so any time of day carried in
			// today is ignored.
			Double value = (Double) getQuery(em, "SELECT SUM(s.quantity) FROM SalesPack s WHERE s.type=:type1 AND s.exitDate=:exitDate")
					.setParameter("exitDate", today, TemporalType.DATE)
					.setParameter("type1", AuditTypes.SOLD.getAuditName()).getSingleResult();

			// SUM over no matching rows yields null, so an empty day reports 0.
			if (value == null)
				return 0D;
			return value;
		}

	}

	/**
	 * Average net sales per day: aggregate minus discount, summed over the inclusive range, then
	 * divided by the day count from CommonDateUtils.
	 */
	public static final class AverageSalesOverPeriod extends AbstractReadDataOperation<Double> {

		private Date startDate, endDate;

		public AverageSalesOverPeriod(Date startDate, Date endDate) {
			this.startDate = startDate;
			this.endDate = endDate;
		}

		@Override
		public Double performBusiness(EntityManager em) throws Exception {

			int days = CommonDateUtils.countDaysBetweenDates(startDate, endDate);

			Long totalSales = (Long) getQuery(em,
					"SELECT SUM(s.salesAggregate - s.totalDiscount) FROM Sales s WHERE s.salesTime >= :start AND s.salesTime <= :end")
							.setParameter("start", startDate).setParameter("end", endDate).getSingleResult();

			if (totalSales == null)
				totalSales = 0L;

			// The guard avoids division by zero. For example, 7000 over 7 days gives 1000.0, and a
			// day count of zero or less gives 0.
			if (days > 0)
				return new Double(totalSales) / new Double(days);
			return 0D;
		}

	}

	public static final class TotalSalesOverPeriod extends AbstractReadDataOperation<Long> {

		private Date startDate, endDate;

		public TotalSalesOverPeriod(Date startDate, Date endDate) {
			this.startDate = startDate;
			this.endDate = endDate;
		}

		@SuppressWarnings("unchecked")
		@Override
		public Long performBusiness(EntityManager em) throws Exception {
			// Only packs of type SOLD are summed, each at its quantity, like the per-item totals
			// they are shared out over. Both time bounds are inclusive, and no matching rows gives 0.
			Number totalSales = (Number) getQuery(em,
					"SELECT SUM(s.unitItemBalanceSalePlusVat * s.quantity) FROM SalesPack s WHERE s.exitTime >= :start AND s.exitTime <= :end AND s.type=:type1")
							.setParameter("start", startDate)
							.setParameter("type1", AuditTypes.SOLD.getAuditName())
							.setParameter("end", endDate).getSingleResult();

			if (totalSales == null)
				return 0L;
			// Casting to Number lets longValue work whatever numeric type the SUM comes back as;
			// any fraction is truncated.
			return totalSales.longValue();
		}

	}

	public static final class TotalProfitOverPeriod extends AbstractReadDataOperation<Long> {

		private Date startDate, endDate;

		public TotalProfitOverPeriod(Date startDate, Date endDate) {
			this.startDate = startDate;
			this.endDate = endDate;
		}

		@SuppressWarnings("unchecked")
		@Override
		public Long performBusiness(EntityManager em) throws Exception {
			// Profit per pack is sale value including VAT minus unit cost, at the pack's quantity.
			// For example, (1500 - 1000) x 2 gives 1000. Only SOLD packs inside the inclusive range
			// are counted.
			Number totalSales = (Number) getQuery(em,
					"SELECT SUM((s.unitItemBalanceSalePlusVat - s.unitCostPrice) * s.quantity) FROM SalesPack s WHERE s.exitTime >= :start AND s.exitTime <= :end AND s.type=:type1")
							.setParameter("start", startDate)
							.setParameter("type1", AuditTypes.SOLD.getAuditName())
							.setParameter("end", endDate).getSingleResult();

			// A null sum means no SOLD packs fell in the range, and it reads as zero profit.
			if (totalSales == null)
				return 0L;
			return totalSales.longValue();
		}

	}

	/**
	 * Sums totalAmountPaid across every sale, with no date filter.
	 */
	public static final class SumAllCashReceivedForSaleOperation extends CountingDataOperation {

		@SuppressWarnings("unchecked")
		@Override
		public Long performBusiness(EntityManager em) throws Exception {

			return (Long) getQuery(em, "SELECT SUM(s.totalAmountPaid) FROM Sales s").getSingleResult();
		}

	}

	/**
	 * Outstanding balance across every sale. A sale of 5000 with 500 discount and 3000 paid adds
	 * 1500, and an overpaid sale adds a negative amount that lowers the total.
	 */
	public static final class SumAllAmountReceivableForSaleOperation extends CountingDataOperation {

		@SuppressWarnings("unchecked")
		@Override
		public Long performBusiness(EntityManager em) throws Exception {

			return (Long) getQuery(em, "SELECT SUM(s.salesAggregate - s.totalDiscount - s.totalAmountPaid) FROM Sales s")
					.getSingleResult();
		}

	}

}
