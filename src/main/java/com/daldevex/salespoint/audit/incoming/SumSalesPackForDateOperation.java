/*
 * Aggregate queries over sales packs, new-stock packs and shop items, each wrapped as a small
 * operation class whose performBusiness or updateOperations runs one JPQL SUM or COUNT against the
 * EntityManager it is given. Constructors capture the filter values (dates, an item id, a staff
 * member, a shop connection), and the query binds them as named parameters, so each instance is
 * tied to one set of filters. Every method turns a null aggregate into zero; JPQL SUM yields null
 * when no rows match. Classes extending SummingDataOperation return Double totals, while those
 * extending CountingDataOperation return Long, and where a Double sum is narrowed with longValue
 * the fraction is dropped.
 */
package com.daldevex.salespoint.audit.incoming;

import com.daldevex.data.operations.Global;
import com.daldevex.data.operations.data.CountingDataOperation;
import com.daldevex.data.operations.data.CountingDoubleDataOperation;
import com.daldevex.data.operations.data.SummingDataOperation;
import com.daldevex.data.utils.CommonDateUtils;
import com.daldevex.data.utils.CommonMathsUtil;
import com.daldevex.salespoint.audit.AuditTypes;
import com.daldevex.salespoint.entities.ShopConnection;
import com.daldevex.salespoint.entities.UserKeys;
import com.daldevex.salespoint.operations.shopitems.ShopItemView;

import java.util.Date;

import javax.persistence.EntityManager;
import javax.persistence.TemporalType;

/**
 * Sums the quantity of SOLD sales packs whose exitDate equals one given date; the nested classes
 * repeat the same query-then-null-to-zero pattern with other filters.
 */
public class SumSalesPackForDateOperation extends SummingDataOperation
{
	/**
	 * Bound without a TemporalType, unlike most nested classes, so it is compared with exitDate by
	 * plain equality.
	 */
	private Date date;

	public SumSalesPackForDateOperation(Date date)
	{
		this.date = date;
	}

	@Override
	public Double performBusiness(EntityManager em) throws Exception
	{
		// s.type is compared with a string, so the SOLD constant is converted with getAuditName
		// before binding.
		Double value = (Double) getQuery(em, "SELECT SUM(s.quantity) FROM SalesPack s WHERE s.exitDate=:date AND s.type=:type").setParameter(
		    "date", date).setParameter("type", AuditTypes.SOLD.getAuditName()).getSingleResult();
		// SUM over zero matching rows gives null rather than 0, so this keeps callers from
		// unboxing a null.
		if (value == null) return 0d;
		return value;
	}

	/**
	 * The same SOLD quantity total as the outer class, but the date is bound with
	 * TemporalType.DATE so only its calendar-day part takes part in the comparison.
	 */
	public static final class SumSalesSoldTodayPackAllTimeOperation extends SummingDataOperation
	{
		private Date today;

		public SumSalesSoldTodayPackAllTimeOperation(Date today)
		{
			this.today = today;
		}

		@Override
		public Double performBusiness(EntityManager em) throws Exception
		{
			Double value = (Double) getQuery(em,
			    "SELECT SUM(s.quantity) FROM SalesPack s WHERE s.type=:type1 AND s.exitDate=:exitDate").setParameter("exitDate", today, TemporalType.DATE)
			    .setParameter("type1", AuditTypes.SOLD.getAuditName()).getSingleResult();

			if (value == null) return 0d;

			return value;
		}
	}
    
    
	/**
	 * Sums SOLD quantity approved by one staff member within a window on exitTime, with both
	 * bounds inclusive.
	 */
	public static final class SumSalesSoldTodayPackForStaffOperation extends SummingDataOperation
	{
		private Date startDate;
		private Date endDate;
		private UserKeys staff;

		public SumSalesSoldTodayPackForStaffOperation(Date startDate, Date endDate, UserKeys staff)
		{
			// The bounds are computed once here from the caller's dates through the
			// CommonDateUtils helpers, so the query sees the helpers' results rather than the raw
			// arguments.
			this.startDate = CommonDateUtils.beginningOfTheDayFromMidnight(startDate);
			this.endDate = CommonDateUtils.endOfTheDayFromMidnight(endDate);
			this.staff = staff;
		}

		@Override
		public Double performBusiness(EntityManager em) throws Exception
		{
			// The inner JOIN on approvedBy leaves out packs with no approver. staff.getId() is
			// read at query time, so a null staff fails here, not in the constructor.
			Double value = (Double) getQuery(em,
			    "SELECT SUM(s.quantity) FROM SalesPack s JOIN s.approvedBy u WHERE s.type=:type1 AND s.exitTime >= :start AND s.exitTime <= :end AND u.id=:uid")
			    .setParameter("start", startDate, TemporalType.TIMESTAMP).setParameter("end", endDate, TemporalType.TIMESTAMP).setParameter("uid",
			        staff.getId()).setParameter("type1", AuditTypes.SOLD.getAuditName()).getSingleResult();

			if (value == null) return 0d;

			return value;
		}
	}
    
    
    
	/**
	 * Total quantity across both SOLD and DELEGATED packs for all time, returned as Long.
	 */
	public static final class SumSalesSoldPackAllTimeOperation extends CountingDataOperation
	{
        
		@Override
		public Long performBusiness(EntityManager em) throws Exception
		{
			// Read as Number rather than Double, so any numeric type the provider returns for
			// SUM(quantity) converts through longValue; for example, 12.0 gives 12.
			Number value = (Number) getQuery(em, "SELECT SUM(s.quantity) FROM SalesPack s WHERE s.type=:type1 OR s.type=:type2").setParameter("type1",
			    AuditTypes.SOLD.getAuditName()).setParameter("type2", AuditTypes.DELEGATED.getAuditName()).getSingleResult();
			if (value == null) return 0L;
			return value.longValue();
		}
	}
    
    /**
     * All-time revenue: each pack's unit sale price including VAT times its quantity, summed over
     * SOLD and DELEGATED packs. Packs of 3 at 10.5 and 2 at 4.0 give 31.5 + 8.0 = 39.5, returned
     * as 39.
     */
    public static final class SumSalesSoldPackPriceAllTimeOperation extends CountingDataOperation
    {
        
        @Override
        public Long performBusiness(EntityManager em) throws Exception
        {
            Double value = (Double) getQuery(em, "SELECT SUM(s.unitItemBalanceSalePlusVat * s.quantity) FROM SalesPack s WHERE s.type=:type1 OR s.type=:type2").setParameter("type1",
                                                                                                                                          AuditTypes.SOLD.getAuditName()).setParameter("type2", AuditTypes.DELEGATED.getAuditName()).getSingleResult();
            if (value == null) return 0L;
            return value.longValue();
        }
    }
    
    /**
     * The same revenue sum restricted to exitDate between start and end; both end days are
     * included because of >= and <=.
     */
    public static final class SumSalesSoldPackPriceBtwDatesOperation extends CountingDataOperation
    {
		private Date start;
		private Date end;
        
		public SumSalesSoldPackPriceBtwDatesOperation(Date startDate, Date endDate)
		{
			start = startDate;
			end = endDate;
		}
        
        @Override
        public Long performBusiness(EntityManager em) throws Exception
        {
            // The parentheses around the OR keep the date range applied to both types. Without
            // them AND would bind tighter, and DELEGATED packs would escape the range.
            Double value = (Double) getQuery(em, "SELECT SUM(s.unitItemBalanceSalePlusVat * s.quantity) FROM SalesPack s " +
            		"WHERE (s.type=:type1 OR s.type=:type2) AND s.exitDate >= :start AND s.exitDate <= :end")
                                                .setParameter("type1",AuditTypes.SOLD.getAuditName())
                                                .setParameter("type2", AuditTypes.DELEGATED.getAuditName())
                                                .setParameter("start", start, TemporalType.DATE)
                                                .setParameter("end", end, TemporalType.DATE)
                                                .getSingleResult();
            if (value == null) return 0L;
            return value.longValue();
        }
    }
    
    
    /**
     * Revenue for one item, looked up by id, counting SOLD packs only (not DELEGATED) within an
     * inclusive exitDate range.
     */
    public static final class SumSalesSoldPackPriceBtwDatesForItemOperation extends CountingDataOperation
    {
		private Date start;
		private Date end;
		private final Long itemId;
        
		public SumSalesSoldPackPriceBtwDatesForItemOperation(Long itemId, Date startDate, Date endDate)
		{
			start = startDate;
			end = endDate;
			this.itemId = itemId;
		}
        
        @Override
        public Long performBusiness(EntityManager em) throws Exception
        {
            Double value = (Double) getQuery(em, "SELECT SUM(s.unitItemBalanceSalePlusVat * s.quantity) FROM SalesPack s " +
            		"JOIN s.item i WHERE s.type=:type1 AND i.id=:iid AND s.exitDate >= :start AND s.exitDate <= :end")
                                                .setParameter("type1",AuditTypes.SOLD.getAuditName())
                                                .setParameter("iid", itemId)
                                                .setParameter("start", start, TemporalType.DATE)
                                                .setParameter("end", end, TemporalType.DATE)
                                                .getSingleResult();
            if (value == null) return 0L;
            return value.longValue();
        }
    }
    
    
    /**
     * Adds up the unit price of each matching pack without multiplying by quantity. Two packs of 3
     * and 5 units at 10 give 20, not 80.
     */
    public static final class SumUnitSalesSoldPackPriceBtwDatesForItemOperation extends CountingDataOperation
    {
		private Date start;
		private Date end;
		private final Long itemId;
        
		public SumUnitSalesSoldPackPriceBtwDatesForItemOperation(Long itemId, Date startDate, Date endDate)
		{
			start = startDate;
			end = endDate;
			this.itemId = itemId;
		}
        
        @Override
        public Long performBusiness(EntityManager em) throws Exception
        {
            Long value = (Long) getQuery(em, "SELECT SUM(s.unitItemBalanceSalePlusVat) FROM SalesPack s " +
            		"JOIN s.item i WHERE s.type=:type1 AND i.id=:iid AND s.exitDate >= :start AND s.exitDate <= :end")
                                                .setParameter("type1",AuditTypes.SOLD.getAuditName())
                                                .setParameter("iid", itemId)
                                                .setParameter("start", start, TemporalType.DATE)
                                                .setParameter("end", end, TemporalType.DATE)
                                                .getSingleResult();
            if (value == null) return 0L;
            return value;
        }
    }
    
    
    /**
     * Total discount on one item's SOLD packs in the date range, computed as unit discount times
     * quantity and truncated to a whole number.
     */
    public static final class SumSalesDiscountSoldPackPriceBtwDatesForItemOperation extends CountingDataOperation
    {
		private Date start;
		private Date end;
		private final Long itemId;
        
		public SumSalesDiscountSoldPackPriceBtwDatesForItemOperation(Long itemId, Date startDate, Date endDate)
		{
			start = startDate;
			end = endDate;
			this.itemId = itemId;
		}
        
        @Override
        public Long performBusiness(EntityManager em) throws Exception
        {
            Double value = (Double) getQuery(em, "SELECT SUM(s.unitItemDiscount * s.quantity) FROM SalesPack s " +
            		"JOIN s.item i WHERE s.type=:type1 AND i.id=:iid AND s.exitDate >= :start AND s.exitDate <= :end")
                                                .setParameter("type1",AuditTypes.SOLD.getAuditName())
                                                .setParameter("iid", itemId)
                                                .setParameter("start", start, TemporalType.DATE)
                                                .setParameter("end", end, TemporalType.DATE)
                                                .getSingleResult();
            if (value == null) return 0L;
            return value.longValue();
        }
    }
    
    
    /**
     * Same shape as the discount total, but sums unitItemVatAmount times quantity for the item's
     * SOLD packs in the range.
     */
    public static final class SumSalesVATSoldPackPriceBtwDatesForItemOperation extends CountingDataOperation
    {
		private Date start;
		private Date end;
		private final Long itemId;
        
		public SumSalesVATSoldPackPriceBtwDatesForItemOperation(Long itemId, Date startDate, Date endDate)
		{
			start = startDate;
			end = endDate;
			this.itemId = itemId;
		}
        
        @Override
        public Long performBusiness(EntityManager em) throws Exception
        {
            Double value = (Double) getQuery(em, "SELECT SUM(s.unitItemVatAmount * s.quantity) FROM SalesPack s " +
            		"JOIN s.item i WHERE s.type=:type1 AND i.id=:iid AND s.exitDate >= :start AND s.exitDate <= :end")
                                                .setParameter("type1",AuditTypes.SOLD.getAuditName())
                                                .setParameter("iid", itemId)
                                                .setParameter("start", start, TemporalType.DATE)
                                                .setParameter("end", end, TemporalType.DATE)
                                                .getSingleResult();
            if (value == null) return 0L;
            return value.longValue();
        }
    }
    
    /**
     * Sum of per-pack unit discounts for one item's SOLD packs in the range, ignoring quantity:
     * packs of 2 and 4 units with discount 3 give 6.
     */
    public static final class SumUnitSalesDiscountSoldPackPriceBtwDatesForItemOperation extends CountingDataOperation
    {
		private Date start;
		private Date end;
		private final Long itemId;
        
		public SumUnitSalesDiscountSoldPackPriceBtwDatesForItemOperation(Long itemId, Date startDate, Date endDate)
		{
			start = startDate;
			end = endDate;
			this.itemId = itemId;
		}
        
        @Override
        public Long performBusiness(EntityManager em) throws Exception
        {
            Long value = (Long) getQuery(em, "SELECT SUM(s.unitItemDiscount) FROM SalesPack s " +
            		"JOIN s.item i WHERE s.type=:type1 AND i.id=:iid AND s.exitDate >= :start AND s.exitDate <= :end")
                                                .setParameter("type1",AuditTypes.SOLD.getAuditName())
                                                .setParameter("iid", itemId)
                                                .setParameter("start", start, TemporalType.DATE)
                                                .setParameter("end", end, TemporalType.DATE)
                                                .getSingleResult();
            if (value == null) return 0L;
            return value;
        }
    }
    
    /**
     * Returns the summed quantity, not a price, of one item's SOLD packs in the inclusive date
     * range, as a Double.
     */
    public static final class CountSoldPackPriceBtwDatesForItemOperation extends SummingDataOperation
    {
		private Date start;
		private Date end;
		private final Long itemId;
        
		public CountSoldPackPriceBtwDatesForItemOperation(Long itemId, Date startDate, Date endDate)
		{
			start = startDate;
			end = endDate;
			this.itemId = itemId;
		}
        
        @Override
        public Double performBusiness(EntityManager em) throws Exception
        {
            Double value = (Double) getQuery(em, "SELECT SUM(s.quantity) FROM SalesPack s " +
            		"JOIN s.item i WHERE s.type=:type1 AND i.id=:iid AND s.exitDate >= :start AND s.exitDate <= :end")
                                                .setParameter("type1",AuditTypes.SOLD.getAuditName())
                                                .setParameter("iid", itemId)
                                                .setParameter("start", start, TemporalType.DATE)
                                                .setParameter("end", end, TemporalType.DATE)
                                                .getSingleResult();
            if (value == null) return 0d;
            return value;
        }
    }
    
    
    /**
     * Total quantity of every sales pack, whatever its type.
     */
    public static final class SumSalesPackAllTimeOperation extends SummingDataOperation
	{
		@Override
		public Double performBusiness(EntityManager em) throws Exception
		{
			Double value = (Double) getQuery(em, "SELECT SUM(s.quantity) FROM SalesPack s").getSingleResult();
			// A negative total is reported as 0, the same as an empty table; for example, -5
			// becomes 0.
			if (value == null || value < 0) return 0d;
			if (value < 0) Global.log(this, "How Can Total Count Be Less Than Zero???/");
			return value;
		}
	}
    
    /**
     * Quantity of packs of all types with exitDate in an inclusive date range; unlike the revenue
     * queries, there is no type filter.
     */
    public static final class SumSalesPackBtwDatesOperation extends SummingDataOperation
    {
		private Date start;
		private Date end;
        
		public SumSalesPackBtwDatesOperation(Date start, Date end)
        {
            this.start = start;
            this.end = end;
        }
    
        @Override
        public Double performBusiness(EntityManager em) throws Exception
        {
            Double value = (Double) getQuery(em, "SELECT SUM(s.quantity) FROM SalesPack s WHERE s.exitDate >= :start AND s.exitDate <= :end")
                                                .setParameter("start", start, TemporalType.DATE)
                                                .setParameter("end", end, TemporalType.DATE)
                                                .getSingleResult();
            if (value == null || value < 0) return 0d;
            if (value < 0) Global.log(this, "How Can Total Count Be Less Than Zero???/");
            return value;
        }
    }
    
	/**
	 * Total quantity ever received, summed over all NewStockPack rows with no filter.
	 */
	public static final class SumArrivalAllTimeOperation extends SummingDataOperation
	{
		@Override
		public Double performBusiness(EntityManager em) throws Exception
		{
			Double value = (Double) getQuery(em, "SELECT SUM(s.quantity) FROM NewStockPack s").getSingleResult();
			if (value == null) return 0d;
			return value;
		}
	}

	/**
	 * Received quantity for one newStockDate, matched by equality with the Date bound without a
	 * TemporalType.
	 */
	public static class SumAllNewStockForDateOperation extends SummingDataOperation
	{
		private Date date;

		public SumAllNewStockForDateOperation(Date date)
		{
			this.date = date;
		}

		@Override
		public Double performBusiness(EntityManager em) throws Exception
		{
			Double value = (Double) getQuery(em, "SELECT SUM(s.quantity) FROM NewStockPack s WHERE s.newStockDate=:date").setParameter("date", date)
			    .getSingleResult();
			if (value == null) return 0d;
			return value;
		}
	}

	/**
	 * Sums the quantity of packs whose delegateId is the connection's store push id and whose
	 * barcode is the item's barcode.
	 */
	public static class SumAllSalesPackDelgateForItemForDateOperation extends SummingDataOperation
	{
		private Date startDate;
		private Date endDate;
		private ShopConnection con;
		private ShopItemView item;

		public SumAllSalesPackDelgateForItemForDateOperation(Date startDate, Date endDate, ShopConnection con, ShopItemView item)
		{
			this.startDate = startDate;
			this.endDate = endDate;
			this.con = con;
			this.item = item;
		}

		@Override
		public Double performBusiness(EntityManager em) throws Exception
		{
			// con and item are dereferenced only here, so a null for either surfaces as an
			// exception when the operation runs.
			Double value = (Double) getQuery(em, "SELECT SUM(s.quantity) FROM SalesPack s WHERE s.delegateId = :did AND s.barcode =:code")
			    .setParameter("did", con.getStorePushId()).setParameter("code", item.getBarcode()).getSingleResult();
			if (value == null) return 0d;
			return value;
		}
	}
    
    /**
     * Cost of all stock ever received: each NewStockPack quantity times its item's costPrice, read
     * through the item's current price row.
     */
    public static class SumAllTimeCostPriceOperation extends CountingDataOperation
    {
        @Override
        public Long    performBusiness(EntityManager em) throws Exception
        {
            // The path join s.item.price is an inner join, so packs whose item has no price add
            // nothing to the total.
            Double value = (Double) getQuery(em, "SELECT SUM(s.quantity * p.costPrice) FROM NewStockPack s JOIN s.item.price p")
            .getSingleResult();
            
            if (value == null) return 0L;
            return value.longValue();
        }
    }
    
    /**
     * Cost value of stock on hand: costPrice times volumeInStore over items with positive volume.
     * Items at zero or below are left out rather than lowering the total.
     */
    public static class SumCurrentInventoryCostPriceOperation extends CountingDataOperation
    {
        @Override
        public Long    performBusiness(EntityManager em) throws Exception
        {
            Double value = (Double) getQuery(em, "SELECT SUM(p.costPrice * s.volumeInStore) FROM ShopItem s JOIN s.price p WHERE s.volumeInStore > 0")
            .getSingleResult();
            
            if (value == null) return 0L;
            return value.longValue();
        }
    }
    
    /**
     * The same on-hand valuation, using priceSum instead of costPrice and giving a
     * finance-formatted display of the result.
     */
    public static class SumCurrentInventoryProjectionPriceOperation extends CountingDataOperation
    {
        @Override
        public Long    performBusiness(EntityManager em) throws Exception
        {
            Double value = (Double) getQuery(em, "SELECT SUM(p.priceSum * s.volumeInStore) FROM ShopItem s JOIN s.price p WHERE s.volumeInStore > 0")
            .getSingleResult();
            System.out.println("Total Value " + value);
            if (value == null) return 0L;
            return value.longValue();
        }
        
        @Override
        public String  formatResults(Long t)
        {
            // Formats the Long total for display through the shared CommonMathsUtil finance
            // formatter.
            return CommonMathsUtil.formatToFinanceStandard(t);
        }
    }
    
    /**
     * Sums volumeInStore, a quantity rather than a price, over items with classType STOCK and
     * positive volume. The inner join on price leaves out items without a price row.
     */
    public static class SumFullMatCurrentInventoryProjectionPriceOperation extends CountingDoubleDataOperation
    {
        public Double    updateOperations(EntityManager em) throws Exception
        {
            Double value = (Double) getQuery(em, "SELECT SUM(s.volumeInStore) FROM ShopItem s JOIN s.price p WHERE s.volumeInStore > 0 AND s.classType = :ctype")
            .setParameter("ctype", "STOCK")
            .getSingleResult();
            System.out.println("Total Value " + value);
            if (value == null) return 0D;
            return value;
        }

    }
    
    /**
     * The same volume sum, for items whose classType is RAW.
     */
    public static class SumRawMatCurrentInventoryProjectionPriceOperation extends CountingDoubleDataOperation
    {
        public Double    updateOperations(EntityManager em) throws Exception
        {
            Double value = (Double) getQuery(em, "SELECT SUM(s.volumeInStore) FROM ShopItem s JOIN s.price p WHERE s.volumeInStore > 0 AND s.classType = :ctype")
            .setParameter("ctype", "RAW")
            .getSingleResult();
            System.out.println("Total Value " + value);
            if (value == null) return 0D;
            return value;
        }

    }
    
    /**
     * Number of items that have a price row and positive stock; COUNT counts rows, so the stock
     * quantities themselves don't affect the result.
     */
    public static class CountCurrentInventoryStockPriceOperation extends CountingDataOperation
    {
        @Override
        public Long    performBusiness(EntityManager em) throws Exception
        {
            Long count = (Long) getQuery(em, "SELECT COUNT(s.id) FROM ShopItem s JOIN s.price p WHERE s.volumeInStore > 0")
            .getSingleResult();
            System.out.println("Total Value " + count);
            if (count == null) return 0L;
            return count.longValue();
        }
    }
    
    
    /**
     * Values NEW_STOCK packs at the item's current sellingPrice times the pack's volumeInStore,
     * summed and truncated to Long.
     */
    public static class SumAllTimeSellingPriceOperation extends CountingDataOperation
    {
        @Override
        public Long    performBusiness(EntityManager em) throws Exception
        {
            Double value = (Double) getQuery(em, "SELECT SUM(p.sellingPrice * s.volumeInStore) FROM NewStockPack s JOIN s.item.price p WHERE s.type=:type")
            .setParameter("type", "NEW_STOCK")
            .getSingleResult();
            
            if (value == null) return 0L;
            return value.longValue();
        }
    }
}
