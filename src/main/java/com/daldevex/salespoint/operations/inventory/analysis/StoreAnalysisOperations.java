/*
 * Each nested class is an operation object for a sales or stock-arrival aggregate. Its constructor
 * captures the filter values, and performBusiness runs one JPQL aggregate query against the
 * EntityManager it is given. Subclasses of CountingDataOperation return a Long made from the
 * query's Double sum by the inherited doubleToLong. Subclasses of SummingDataOperation return the
 * Double sum itself. Money totals multiply a per-unit value on each SalesPack row by that row's
 * quantity, while count totals add up quantity on SalesPack or NewStockPack rows. Instances share
 * no state, and most of them turn the null that SUM gives over no matching rows into zero.
 */
package com.daldevex.salespoint.operations.inventory.analysis;

import com.daldevex.data.operations.data.CountingDataOperation;
import com.daldevex.data.operations.data.SummingDataOperation;
import com.daldevex.salespoint.audit.AuditTypes;
import com.daldevex.salespoint.entities.HumanType;
import com.daldevex.salespoint.entities.ItemColor;
import com.daldevex.salespoint.entities.ItemLabel;
import com.daldevex.salespoint.entities.ItemSize;
import com.daldevex.salespoint.entities.ItemType;
import com.daldevex.salespoint.entities.Sales;
import com.daldevex.salespoint.entities.ShopItem;
import com.daldevex.salespoint.operations.shopitems.ShopItemView;

import java.util.Date;

import javax.persistence.EntityManager;
import javax.persistence.TemporalType;

/**
 * The outer class has no fields or methods of its own. Every nested class is static, so callers
 * build each operation with no outer instance.
 */
public class StoreAnalysisOperations {

	/**
	 * Sums unitItemBalanceExlVat times quantity over one item's SalesPack rows of type SOLD whose
	 * exitDate lies inside an inclusive date range.
	 */
	public static class SumBalanceSalesForPackBetweenDatesOperation extends CountingDataOperation {

		/**
		 * Compared with the joined item's id (i.id), not with the SalesPack row's own id.
		 */
		private Long itemId;
		/**
		 * Lower bound on exitDate, compared with >=. It is bound with TemporalType.DATE, so only
		 * the day part of the Date takes part.
		 */
		private Date startDate;
		/**
		 * Upper bound on exitDate, compared with <=, so rows dated on the end day are still
		 * summed.
		 */
		private Date endDate;

		public SumBalanceSalesForPackBetweenDatesOperation(Long itemId,
				Date startDate, Date endDate) {
			this.itemId = itemId;
			this.startDate = startDate;
			this.endDate = endDate;
		}

		public Long performBusiness(EntityManager em) throws Exception {
			// Example: two matching rows, quantity 2 at 12.5 and quantity 1 at 5.0, give 2 × 12.5
			// + 1 × 5.0 = 30.0. A row of type other than SOLD, or dated outside the range, adds
			// nothing.
			Double d = (Double) getQuery(
							em,
							"SELECT SUM(s.unitItemBalanceExlVat * s.quantity) FROM SalesPack s JOIN s.item i WHERE i.id=:id AND s.exitDate >= :startDate AND s.exitDate <= :endDate  AND s.type=:type")
					.setParameter("type", "SOLD").setParameter("id", itemId)
					.setParameter("startDate", startDate, TemporalType.DATE)
					.setParameter("endDate", endDate, TemporalType.DATE)
					.getSingleResult();
			// When no row matches, SUM yields null, and d reaches doubleToLong as null because
			// this method has no null check before the call.
			return doubleToLong(d);
		}

	}
	
	/**
	 * Sums the sales of all items sharing this item's parent barcode, plus the item itself.
	 *
	 */
	public static class SumAllTimeSalesForPackBetweenDatesOperation extends CountingDataOperation {

		/**
		 * Held until performBusiness runs. The ShopItem is loaded from it then, so the barcodes
		 * read are those stored when the query runs, not when the operation was built.
		 */
		private ShopItemView itemView;
		
		public SumAllTimeSalesForPackBetweenDatesOperation(ShopItemView itemView) {
			this.itemView = itemView;
		}

		public Long performBusiness(EntityManager em) throws Exception {
			// Loads the entity with the same EntityManager that runs the query below, so both
			// steps see the same persistence context.
			ShopItem si = itemView.loadItemObject(em);
			// If this is null, the comparison i.parentBarCode = null is never true in JPQL, and
			// only the barCode condition can select rows.
			String parentBarCode = si.getParentBarCode();
			// Prints the parent barcode to standard output on every run.
			System.out.println("PCODE: " + parentBarCode);
			
			// The OR takes the union of two item sets: items whose parentBarCode equals the loaded
			// item's parent barcode, and items whose barCode equals its own barcode. Each
			// SalesPack row is tested once, so a row of an item that meets both conditions still
			// counts once. No type or date condition applies, so rows of every type and date are
			// included. Example: rows of 3 × 4.0 and 1 × 10.0 across two such items give 22.0.
			Double val = (Double) getQuery(
					em, "SELECT SUM(s.unitItemBalanceExlVat * s.quantity) FROM SalesPack s JOIN s.item i WHERE i.parentBarCode=:pcode OR i.barCode=:bcode").
					setParameter("pcode", parentBarCode).setParameter("bcode", si.getBarCode()).
					getSingleResult();
			// SUM over an empty match gives null, so the method returns 0 instead of handing null
			// on.
			if (val == null) return 0L;
			return doubleToLong(val);
			
		}

	}

	/**
	 * Profit for one item between two dates: sold balance minus cost price times quantity, over
	 * SOLD rows only.
	 */
	public static class CalculateProfitForPackBetweenDatesOperation extends CountingDataOperation {

		/**
		 * Compared with the joined item's id, as in the balance-only dated sum.
		 */
		private Long itemId;
		/**
		 * Inclusive lower bound on exitDate, applied as a date-only value through
		 * TemporalType.DATE.
		 */
		private Date startDate;
		/**
		 * Inclusive upper bound on exitDate, so rows on the end day are included.
		 */
		private Date endDate;

		public CalculateProfitForPackBetweenDatesOperation(Long itemId,
				Date startDate, Date endDate) {
			this.itemId = itemId;
			this.startDate = startDate;
			this.endDate = endDate;
		}

		/**
		 * Both SUMs run over the same joined rows, so the difference is taken after aggregation
		 * and not row by row.
		 */
		public Long performBusiness(EntityManager em) throws Exception {
			// Cost price is multiplied by quantity on each matching row, as the balance side is.
			// Two SOLD rows of quantity 3, each with a balance of 10.0 and a cost price of 6.0,
			// give 60.0 - 36.0 = 24.0. The inner join on i.price drops rows whose item has no
			// price from both sums.
			Double value = (Double) getQuery(
					em,
					"SELECT SUM(s.unitItemBalanceExlVat * s.quantity) - SUM(p.costPrice * s.quantity) FROM SalesPack s JOIN s.item i JOIN i.price p WHERE i.id=:id AND s.exitDate >= :startDate AND s.exitDate <= :endDate AND s.type=:type")
					.setParameter("type", "SOLD").setParameter("id", itemId)
					.setParameter("startDate", startDate, TemporalType.DATE)
					.setParameter("endDate", endDate, TemporalType.DATE)
					.getSingleResult();
			// If no row survives the filters and joins, both SUMs are null, and null minus null is
			// null in JPQL. The method then returns 0.
			if (value == null)
				return 0L;
			return doubleToLong(value);
		}
	}

	/**
	 * Computes profit for a single SalesPack chosen by its own id. It uses the same
	 * balance-minus-cost expression as the dated item profit, with no date bounds.
	 */
	public static class CalculateProfitForPackOperation extends CountingDataOperation {

		/**
		 * Compared with s.id, the SalesPack id, unlike the item ids that the other single-item
		 * operations take.
		 */
		private Long packId;

		public CalculateProfitForPackOperation(Long packId) {
			this.packId = packId;
		}

		/**
		 * A pack whose type is not SOLD gives no row, so its profit comes out as 0 and not as a
		 * negative cost.
		 */
		public Long performBusiness(EntityManager em) throws Exception {
			// Only the pack with this id is matched. For that pack, with quantity 4, a balance of
			// 25.0 and an item with a single price whose cost price is 20.0, the result is 100.0 -
			// 80.0 = 20.0.
			Double value = (Double) getQuery(
					em,
					"SELECT SUM(s.unitItemBalanceExlVat * s.quantity) - SUM(p.costPrice * s.quantity) FROM SalesPack s JOIN s.item i JOIN i.price p WHERE s.id=:id AND s.type=:type")
					.setParameter("type", "SOLD").setParameter("id", packId)
					.getSingleResult();
			// The value is null, and 0 is returned, when the id matches no pack, the pack is not
			// SOLD, or its item has no joined price.
			if (value == null)
				return 0L;
			return doubleToLong(value);
		}

	}

	/**
	 * Sums unitCostPrice times quantity over every SalesPack row of one item. It uses the cost
	 * stored on the row itself, not the item's price.
	 */
	public static class SumCostPriceSalesForPackOperation extends
			CountingDataOperation {

		/**
		 * Compared with the joined item's id.
		 */
		private Long itemId;

		public SumCostPriceSalesForPackOperation(Long itemId) {
			this.itemId = itemId;
		}

		public Long performBusiness(EntityManager em) throws Exception {
			// No type or date condition is set, so rows of any type count. Example: quantity 3 at
			// 4.0 and quantity 2 at 1.5 give 12.0 + 3.0 = 15.0.
			Double value = (Double) getQuery(
					em,
					"SELECT SUM(s.unitCostPrice * s.quantity) FROM SalesPack s JOIN s.item i WHERE i.id=:id")
					.setParameter("id", itemId).getSingleResult();
			// An item with no SalesPack rows gives a null sum, so 0 is returned.
			if (value == null)
				return 0L;
			return doubleToLong(value);
		}

	}

	/**
	 * Undated counterpart of the dated balance sum. It adds unitItemBalanceExlVat times quantity
	 * over every SOLD row of one item.
	 */
	public static class SumBalanceSalesForPackOperation extends
			CountingDataOperation {

		/**
		 * Compared with the joined item's id.
		 */
		private Long itemId;

		public SumBalanceSalesForPackOperation(Long itemId) {
			this.itemId = itemId;
		}

		public Long performBusiness(EntityManager em) throws Exception {
			// The type is bound as the literal "SOLD", so rows of other types never enter the
			// total. Example: quantity 5 at 2.0 gives 10.0.
			Double value = (Double) getQuery(
							em,
							"SELECT SUM(s.unitItemBalanceExlVat * s.quantity) FROM SalesPack s JOIN s.item i WHERE i.id=:id AND s.type=:type")
					.setParameter("type", "SOLD").setParameter("id", itemId)
					.getSingleResult();
			// A null sum means no SOLD row exists for the item, and 0 is returned.
			if (value == null)
				return 0L;
			return doubleToLong(value);
		}

	}

	/**
	 * Adds up sold balance over every item that belongs to one ItemSize, reached through the
	 * i.itemSize join, with no date bounds.
	 */
	public static final class SumUpAllSalesUnderItemSizeOperation extends
			CountingDataOperation {

		/**
		 * Only the id is kept, taken from the ItemSize at construction.
		 */
		private Long sizeId;

		/**
		 * The id is read here, so a null size throws NullPointerException when the operation is
		 * built, not when it runs.
		 */
		public SumUpAllSalesUnderItemSizeOperation(ItemSize size) {
			this.sizeId = size.getId();
		}

		@Override
		public Long performBusiness(EntityManager em) throws Exception {
			// The inner join to i.itemSize leaves out items with no size. The type is the literal
			// "SOLD".
			Double value = (Double) getQuery(
							em,
							"SELECT SUM(s.unitItemBalanceExlVat * s.quantity) FROM SalesPack s JOIN s.item i JOIN i.itemSize z WHERE z.id=:id AND s.type=:type")
					.setParameter("type", "SOLD").setParameter("id", sizeId)
					.getSingleResult();
			// No SOLD row under the size gives a null sum, and 0 is returned.
			if (value == null)
				return 0L;
			return doubleToLong(value);
		}

	}

	/**
	 * Dated balance total for one ItemSize. The row type to match comes from an AuditTypes value
	 * rather than a fixed string.
	 */
	public static class SumUpAllSalesForPackUnderItemSizeBetweenDatesOperation extends CountingDataOperation {

		/**
		 * Taken from the ItemSize passed to either constructor.
		 */
		private Long sizeId;
		private Date startDate;
		private Date endDate;
		/**
		 * Chooses which type value the query binds. The three-argument constructor sets it to
		 * SOLD.
		 */
		private AuditTypes audit;

		/**
		 * Defaults the type to SOLD, so this form matches the undated size sum apart from the date
		 * bounds.
		 */
		public SumUpAllSalesForPackUnderItemSizeBetweenDatesOperation(
				ItemSize size, Date startDate, Date endDate) {
			this.sizeId = size.getId();
			this.startDate = startDate;
			this.endDate = endDate;
			this.audit = AuditTypes.SOLD;
		}

		/**
		 * Lets the caller pick any AuditTypes. A null audit is accepted here but fails with
		 * NullPointerException when performBusiness calls getAuditName.
		 */
		public SumUpAllSalesForPackUnderItemSizeBetweenDatesOperation(
				ItemSize size, Date startDate, Date endDate, AuditTypes audit) {
			this.sizeId = size.getId();
			this.startDate = startDate;
			this.endDate = endDate;
			this.audit = audit;
		}

		public Long performBusiness(EntityManager em) throws Exception {
			// audit.getAuditName() supplies the string compared with s.type. Both dates are bound
			// with TemporalType.DATE and compared inclusively on exitDate.
			Double value = (Double) getQuery(
					em,
					"SELECT SUM(s.unitItemBalanceExlVat * s.quantity) FROM SalesPack s JOIN s.item i JOIN i.itemSize z WHERE z.id=:id AND s.exitDate >= :startDate AND s.exitDate <= :endDate AND s.type=:type")
					.setParameter("type", audit.getAuditName()).setParameter(
							"id", sizeId).setParameter("startDate", startDate,
							TemporalType.DATE).setParameter("endDate", endDate,
							TemporalType.DATE).getSingleResult();
			// 0 is returned when no row of the chosen type lies in the range.
			if (value == null)
				return 0L;
			return doubleToLong(value);
		}
	}
	
	/**
	 * Counts units rather than money: it sums quantity on SalesPack rows under one ItemSize. Being
	 * a SummingDataOperation, it returns the Double as is.
	 */
	public static class CountUpAllSalesForPackUnderItemSizeBetweenDatesOperation extends SummingDataOperation {

		private Long sizeId;
		private Date startDate;
		private Date endDate;
		/**
		 * Selects the row type. The three-argument constructor defaults it to SOLD.
		 */
		private AuditTypes audit;

		public CountUpAllSalesForPackUnderItemSizeBetweenDatesOperation(
				ItemSize size, Date startDate, Date endDate) {
			this.sizeId = size.getId();
			this.startDate = startDate;
			this.endDate = endDate;
			// Same default as the size balance sum, so the count and the money total over equal
			// arguments cover the same rows.
			this.audit = AuditTypes.SOLD;
		}

		public CountUpAllSalesForPackUnderItemSizeBetweenDatesOperation(
				ItemSize size, Date startDate, Date endDate, AuditTypes audit) {
			this.sizeId = size.getId();
			this.startDate = startDate;
			this.endDate = endDate;
			this.audit = audit;
		}

		public Double performBusiness(EntityManager em) throws Exception {
			// Example: matching rows with quantities 2, 5 and 1 give 8.0. The result is cast to
			// Double, so the provider must return that type for this sum.
			Double value = (Double) getQuery(
					em,
					"SELECT SUM(s.quantity) FROM SalesPack s JOIN s.item i JOIN i.itemSize z WHERE z.id=:id AND s.exitDate >= :startDate AND s.exitDate <= :endDate AND s.type=:type")
					.setParameter("type", audit.getAuditName()).setParameter(
							"id", sizeId).setParameter("startDate", startDate,
							TemporalType.DATE).setParameter("endDate", endDate,
							TemporalType.DATE).getSingleResult();
			// The empty case gives 0.0 here, not 0L, to fit the Double return type.
			if (value == null)
				return 0.0;
			return value;
		}
	}
	
	/**
	 * Counts arriving units: it sums quantity on NewStockPack rows under one ItemSize, filtered by
	 * newStockDate instead of exitDate.
	 */
	public static class CountUpAllArrivalForPackUnderItemSizeBetweenDatesOperation extends SummingDataOperation {

		private Long sizeId;
		private Date startDate;
		private Date endDate;
		private AuditTypes audit;

		public CountUpAllArrivalForPackUnderItemSizeBetweenDatesOperation(
				ItemSize size, Date startDate, Date endDate) {
			this.sizeId = size.getId();
			this.startDate = startDate;
			this.endDate = endDate;
			// Defaults to NEW_STOCK rather than SOLD, so the three-argument form binds NEW_STOCK's
			// audit name for s.type.
			this.audit = AuditTypes.NEW_STOCK;
		}

		public CountUpAllArrivalForPackUnderItemSizeBetweenDatesOperation(
				ItemSize size, Date startDate, Date endDate, AuditTypes audit) {
			this.sizeId = size.getId();
			this.startDate = startDate;
			this.endDate = endDate;
			this.audit = audit;
		}

		public Double performBusiness(EntityManager em) throws Exception {
			// Both bounds apply inclusively to newStockDate. Example: arrivals of 10 and 6 units
			// inside the range give 16.0.
			Double value = (Double) getQuery(
					em,
					"SELECT SUM(s.quantity) FROM NewStockPack s JOIN s.item i JOIN i.itemSize z WHERE z.id=:id AND s.newStockDate >= :startDate AND s.newStockDate <= :endDate AND s.type=:type")
					.setParameter("type", audit.getAuditName()).setParameter(
							"id", sizeId).setParameter("startDate", startDate,
							TemporalType.DATE).setParameter("endDate", endDate,
							TemporalType.DATE).getSingleResult();
			// No matching arrival row gives a null sum, and 0.0 is returned.
			if (value == null)
				return 0.0;
			return value;
		}
	}

	/**
	 * Adds unitCostPrice times quantity over every SalesPack row whose item has this size, with no
	 * type or date condition.
	 */
	public static final class SumUpAllCostPricesUnderItemSizeOperation extends
			CountingDataOperation {

		private Long sizeId;

		public SumUpAllCostPricesUnderItemSizeOperation(ItemSize size) {
			this.sizeId = size.getId();
		}

		@Override
		public Long performBusiness(EntityManager em) throws Exception {
			// Rows of any type count here, unlike the size balance sum, which only takes SOLD.
			// Example: 4 units at 3.0 give 12.0.
			Double value = (Double) getQuery(
					em,
					"SELECT SUM(s.unitCostPrice * s.quantity) FROM SalesPack s JOIN s.item i JOIN i.itemSize z WHERE z.id=:id")
					.setParameter("id", sizeId).getSingleResult();
			if (value == null)
				return 0L;
			return doubleToLong(value);
		}

	}

	/**
	 * Dated form of the size cost sum. It has no type condition and no AuditTypes field, and it
	 * filters by exitDate inclusively.
	 */
	public static final class SumUpAllCostPricesUnderItemSizeBetweenDatesOperation
			extends CountingDataOperation {

		private Long sizeId;
		private Date startDate;
		private Date endDate;

		public SumUpAllCostPricesUnderItemSizeBetweenDatesOperation(
				ItemSize size, Date startDate, Date endDate) {
			this.sizeId = size.getId();
			this.startDate = startDate;
			this.endDate = endDate;
		}

		@Override
		public Long performBusiness(EntityManager em) throws Exception {
			// Only the item's size and exitDate filter the rows. Dates are bound as day values
			// through TemporalType.DATE.
			Double value = (Double) getQuery(
					em,
					"SELECT SUM(s.unitCostPrice * s.quantity) FROM SalesPack s JOIN s.item i JOIN i.itemSize z WHERE z.id=:id AND s.exitDate >= :startDate AND s.exitDate <= :endDate")
					.setParameter("id", sizeId).setParameter("startDate",
							startDate, TemporalType.DATE).setParameter(
							"endDate", endDate, TemporalType.DATE)
					.getSingleResult();
			// 0 is returned when no row of this size falls in the range.
			if (value == null)
				return 0L;
			return doubleToLong(value);
		}
	}

	
	
	/*
	 * Same for color
	 */
	public static final class SumUpAllSalesUnderItemColorOperation extends
			CountingDataOperation {

		/**
		 * Holds the id of the ItemColor passed in, compared with the joined itemColor's id.
		 */
		private Long sizeId;

		/**
		 * Reads the color's id at construction, so a null color throws NullPointerException here.
		 */
		public SumUpAllSalesUnderItemColorOperation(ItemColor size) {
			this.sizeId = size.getId();
		}

		@Override
		public Long performBusiness(EntityManager em) throws Exception {
			// The inner join to i.itemColor leaves out items with no color. Only rows with the
			// literal type "SOLD" are summed.
			Double value = (Double) getQuery(
							em,
							"SELECT SUM(s.unitItemBalanceExlVat * s.quantity) FROM SalesPack s JOIN s.item i JOIN i.itemColor z WHERE z.id=:id AND s.type=:type")
					.setParameter("type", "SOLD").setParameter("id", sizeId)
					.getSingleResult();
			if (value == null)
				return 0L;
			return doubleToLong(value);
		}

	}

	/**
	 * Dated balance total for one ItemColor, with the row type chosen through AuditTypes as in the
	 * size version.
	 */
	public static class SumUpAllSalesForPackUnderItemColorBetweenDatesOperation
			extends CountingDataOperation {

		private Long sizeId;
		private Date startDate;
		private Date endDate;
		/**
		 * The three-argument constructor sets this to SOLD. The four-argument one stores whatever
		 * the caller passes.
		 */
		private AuditTypes audit;

		public SumUpAllSalesForPackUnderItemColorBetweenDatesOperation(
				ItemColor color, Date startDate, Date endDate) {
			this.sizeId = color.getId();
			this.startDate = startDate;
			this.endDate = endDate;
			this.audit = AuditTypes.SOLD;
		}

		public SumUpAllSalesForPackUnderItemColorBetweenDatesOperation(
				ItemColor color, Date startDate, Date endDate, AuditTypes audit) {
			this.sizeId = color.getId();
			this.startDate = startDate;
			this.endDate = endDate;
			this.audit = audit;
		}

		public Long performBusiness(EntityManager em) throws Exception {
			// Example: a matching row of 2 units at 7.5 gives 15.0. The bounds apply inclusively
			// to exitDate as day values.
			Double value = (Double) getQuery(
					em,
					"SELECT SUM(s.unitItemBalanceExlVat * s.quantity) FROM SalesPack s JOIN s.item i JOIN i.itemColor z WHERE z.id=:id AND s.exitDate >= :startDate AND s.exitDate <= :endDate AND s.type=:type")
					.setParameter("type", audit.getAuditName()).setParameter(
							"id", sizeId).setParameter("startDate", startDate,
							TemporalType.DATE).setParameter("endDate", endDate,
							TemporalType.DATE).getSingleResult();
			// 0 is returned when no row of the chosen type and color lies in the range.
			if (value == null)
				return 0L;
			return doubleToLong(value);
		}
	}
	
	/**
	 * Sums quantity, not money, for SalesPack rows under one ItemColor within the dates, and
	 * returns the Double.
	 */
	public static class CountUpAllSalesForPackUnderItemColorBetweenDatesOperation extends SummingDataOperation {

		private Long sizeId;
		private Date startDate;
		private Date endDate;
		private AuditTypes audit;

		public CountUpAllSalesForPackUnderItemColorBetweenDatesOperation(
				ItemColor color, Date startDate, Date endDate) {
			this.sizeId = color.getId();
			this.startDate = startDate;
			this.endDate = endDate;
			// Defaults to SOLD, matching the color balance sum.
			this.audit = AuditTypes.SOLD;
		}

		public CountUpAllSalesForPackUnderItemColorBetweenDatesOperation(
				ItemColor color, Date startDate, Date endDate, AuditTypes audit) {
			this.sizeId = color.getId();
			this.startDate = startDate;
			this.endDate = endDate;
			this.audit = audit;
		}

		public Double performBusiness(EntityManager em) throws Exception {
			// Example: quantities 1 and 4 on matching rows give 5.0.
			Double value = (Double) getQuery(
					em,
					"SELECT SUM(s.quantity) FROM SalesPack s JOIN s.item i JOIN i.itemColor z WHERE z.id=:id AND s.exitDate >= :startDate AND s.exitDate <= :endDate AND s.type=:type")
					.setParameter("type", audit.getAuditName()).setParameter(
							"id", sizeId).setParameter("startDate", startDate,
							TemporalType.DATE).setParameter("endDate", endDate,
							TemporalType.DATE).getSingleResult();
			// The Double return type makes the empty result 0.0.
			if (value == null)
				return 0.0;
			return value;
		}
	}
	
	/**
	 * Sums arriving quantity on NewStockPack rows under one ItemColor, filtered on newStockDate.
	 */
	public static class CountUpAllArrivalForPackUnderItemColorBetweenDatesOperation extends SummingDataOperation {

		private Long sizeId;
		private Date startDate;
		private Date endDate;
		private AuditTypes audit;

		public CountUpAllArrivalForPackUnderItemColorBetweenDatesOperation(
				ItemColor color, Date startDate, Date endDate) {
			this.sizeId = color.getId();
			this.startDate = startDate;
			this.endDate = endDate;
			// Defaults to NEW_STOCK, as the size arrival count does.
			this.audit = AuditTypes.NEW_STOCK;
		}

		public CountUpAllArrivalForPackUnderItemColorBetweenDatesOperation(
				ItemColor color, Date startDate, Date endDate, AuditTypes audit) {
			this.sizeId = color.getId();
			this.startDate = startDate;
			this.endDate = endDate;
			this.audit = audit;
		}

		public Double performBusiness(EntityManager em) throws Exception {
			// Only NewStockPack rows take part; SalesPack rows never enter this count.
			Double value = (Double) getQuery(
					em,
					"SELECT SUM(s.quantity) FROM NewStockPack s JOIN s.item i JOIN i.itemColor z WHERE z.id=:id AND s.newStockDate >= :startDate AND s.newStockDate <= :endDate AND s.type=:type")
					.setParameter("type", audit.getAuditName()).setParameter(
							"id", sizeId).setParameter("startDate", startDate,
							TemporalType.DATE).setParameter("endDate", endDate,
							TemporalType.DATE).getSingleResult();
			// No arrival row for the color in range gives a null sum, and 0.0 is returned.
			if (value == null)
				return 0.0;
			return value;
		}
	}

	/**
	 * Cost total over every SalesPack row of items with this color, with no type or date
	 * condition.
	 */
	public static final class SumUpAllCostPricesUnderItemColorOperation extends
			CountingDataOperation {

		private Long sizeId;

		public SumUpAllCostPricesUnderItemColorOperation(ItemColor size) {
			this.sizeId = size.getId();
		}

		@Override
		public Long performBusiness(EntityManager em) throws Exception {
			// Rows of all types are included, so the result can cover rows that the SOLD-only
			// color balance sum excludes.
			Double value = (Double) getQuery(
					em,
					"SELECT SUM(s.unitCostPrice * s.quantity) FROM SalesPack s JOIN s.item i JOIN i.itemColor z WHERE z.id=:id")
					.setParameter("id", sizeId).getSingleResult();
			// An empty match gives a null sum, and 0 is returned.
			if (value == null)
				return 0L;
			return doubleToLong(value);
		}

	}

	/**
	 * Dated cost total for one ItemColor. It filters only by exitDate, not by type.
	 */
	public static final class SumUpAllCostPricesUnderItemColorBetweenDatesOperation
			extends CountingDataOperation {

		private Long sizeId;
		private Date startDate;
		private Date endDate;

		public SumUpAllCostPricesUnderItemColorBetweenDatesOperation(
				ItemColor size, Date startDate, Date endDate) {
			this.sizeId = size.getId();
			this.startDate = startDate;
			this.endDate = endDate;
		}

		@Override
		public Long performBusiness(EntityManager em) throws Exception {
			// Both bounds are inclusive day values on exitDate.
			Double value = (Double) getQuery(
					em,
					"SELECT SUM(s.unitCostPrice * s.quantity) FROM SalesPack s JOIN s.item i JOIN i.itemColor z WHERE z.id=:id AND s.exitDate >= :startDate AND s.exitDate <= :endDate")
					.setParameter("id", sizeId).setParameter("startDate",
							startDate, TemporalType.DATE).setParameter(
							"endDate", endDate, TemporalType.DATE)
					.getSingleResult();
			// 0 is returned when no row of this color lies in the range.
			if (value == null)
				return 0L;
			return doubleToLong(value);
		}
	}

	
	
	/*
	 * Same for label
	 */
	public static final class SumUpAllSalesUnderItemLabelOperation extends
			CountingDataOperation {

		/**
		 * Holds the id of the ItemLabel given to the constructor.
		 */
		private Long categoryId;

		/**
		 * A null label throws NullPointerException here, since getId is called at construction.
		 */
		public SumUpAllSalesUnderItemLabelOperation(ItemLabel category) {
			this.categoryId = category.getId();
		}

		@Override
		public Long performBusiness(EntityManager em) throws Exception {
			// The inner join to i.itemLabel leaves out unlabelled items. Only literal "SOLD" rows
			// count.
			Double value = (Double) getQuery(
					em,
					"SELECT SUM(s.unitItemBalanceExlVat * s.quantity) FROM SalesPack s JOIN s.item i JOIN i.itemLabel z WHERE z.id=:id AND s.type=:type")
					.setParameter("type", "SOLD").setParameter("id",
							categoryId).getSingleResult();
			// No SOLD row under the label gives a null sum, and 0 is returned.
			if (value == null)
				return 0L;
			return doubleToLong(value);
		}

	}

	/**
	 * Dated balance total for one ItemLabel, with the row type picked through AuditTypes.
	 */
	public static class SumUpAllSalesForPackUnderItemLabelBetweenDatesOperation
			extends CountingDataOperation {

		private Long sizeId;
		private Date startDate;
		private Date endDate;
		private AuditTypes audit;

		public SumUpAllSalesForPackUnderItemLabelBetweenDatesOperation(
				ItemLabel label, Date startDate, Date endDate) {
			this.sizeId = label.getId();
			this.startDate = startDate;
			this.endDate = endDate;
			// The three-argument form defaults to SOLD.
			this.audit = AuditTypes.SOLD;
		}

		public SumUpAllSalesForPackUnderItemLabelBetweenDatesOperation(
				ItemLabel label, Date startDate, Date endDate, AuditTypes audit) {
			this.sizeId = label.getId();
			this.startDate = startDate;
			this.endDate = endDate;
			this.audit = audit;
		}

		public Long performBusiness(EntityManager em) throws Exception {
			// Example: rows of 3 × 2.0 and 1 × 9.0 give 15.0 when both lie within the inclusive
			// exitDate range.
			Double value = (Double) getQuery(
					em,
					"SELECT SUM(s.unitItemBalanceExlVat * s.quantity) FROM SalesPack s JOIN s.item i JOIN i.itemLabel z WHERE z.id=:id AND s.exitDate >= :startDate AND s.exitDate <= :endDate AND s.type=:type")
					.setParameter("type", audit.getAuditName()).setParameter(
							"id", sizeId).setParameter("startDate", startDate,
							TemporalType.DATE).setParameter("endDate", endDate,
							TemporalType.DATE).getSingleResult();
			// 0 is returned when nothing matches.
			if (value == null)
				return 0L;
			return doubleToLong(value);
		}
	}
	
	/**
	 * Sums quantity for SalesPack rows under one ItemLabel within the dates, returning the Double.
	 */
	public static class CountUpAllSalesForPackUnderItemLabelBetweenDatesOperation extends SummingDataOperation {

		private Long sizeId;
		private Date startDate;
		private Date endDate;
		private AuditTypes audit;

		public CountUpAllSalesForPackUnderItemLabelBetweenDatesOperation(
				ItemLabel label, Date startDate, Date endDate) {
			this.sizeId = label.getId();
			this.startDate = startDate;
			this.endDate = endDate;
			// Defaults to SOLD.
			this.audit = AuditTypes.SOLD;
		}

		public CountUpAllSalesForPackUnderItemLabelBetweenDatesOperation(
				ItemLabel label, Date startDate, Date endDate, AuditTypes audit) {
			this.sizeId = label.getId();
			this.startDate = startDate;
			this.endDate = endDate;
			this.audit = audit;
		}

		public Double performBusiness(EntityManager em) throws Exception {
			// Example: quantities 6 and 2 on matching rows give 8.0.
			Double value = (Double) getQuery(
					em,
					"SELECT SUM(s.quantity) FROM SalesPack s JOIN s.item i JOIN i.itemLabel z WHERE z.id=:id AND s.exitDate >= :startDate AND s.exitDate <= :endDate AND s.type=:type")
					.setParameter("type", audit.getAuditName()).setParameter(
							"id", sizeId).setParameter("startDate", startDate,
							TemporalType.DATE).setParameter("endDate", endDate,
							TemporalType.DATE).getSingleResult();
			// An empty match returns 0.0.
			if (value == null)
				return 0.0;
			return value;
		}
	}
	
	/**
	 * Sums arriving quantity on NewStockPack rows under one ItemLabel, filtered on newStockDate.
	 */
	public static class CountUpAllArrivalForPackUnderItemLabelBetweenDatesOperation extends SummingDataOperation {

		private Long sizeId;
		private Date startDate;
		private Date endDate;
		private AuditTypes audit;

		public CountUpAllArrivalForPackUnderItemLabelBetweenDatesOperation(
				ItemLabel label, Date startDate, Date endDate) {
			this.sizeId = label.getId();
			this.startDate = startDate;
			this.endDate = endDate;
			// Defaults to NEW_STOCK.
			this.audit = AuditTypes.NEW_STOCK;
		}

		public CountUpAllArrivalForPackUnderItemLabelBetweenDatesOperation(
				ItemLabel label, Date startDate, Date endDate, AuditTypes audit) {
			this.sizeId = label.getId();
			this.startDate = startDate;
			this.endDate = endDate;
			this.audit = audit;
		}

		public Double performBusiness(EntityManager em) throws Exception {
			// Both date bounds apply inclusively to newStockDate as day values.
			Double value = (Double) getQuery(
					em,
					"SELECT SUM(s.quantity) FROM NewStockPack s JOIN s.item i JOIN i.itemLabel z WHERE z.id=:id AND s.newStockDate >= :startDate AND s.newStockDate <= :endDate AND s.type=:type")
					.setParameter("type", audit.getAuditName()).setParameter(
							"id", sizeId).setParameter("startDate", startDate,
							TemporalType.DATE).setParameter("endDate", endDate,
							TemporalType.DATE).getSingleResult();
			// No matching arrival gives 0.0.
			if (value == null)
				return 0.0;
			return value;
		}
	}

	/**
	 * Cost total over every SalesPack row of items with this label, with no type or date
	 * condition.
	 */
	public static final class SumUpAllCostPricesUnderItemLabelOperation
			extends CountingDataOperation {

		private Long sizeId;

		public SumUpAllCostPricesUnderItemLabelOperation(ItemLabel size) {
			this.sizeId = size.getId();
		}

		@Override
		public Long performBusiness(EntityManager em) throws Exception {
			// Rows of every type count here. Example: 5 units at 2.0 give 10.0.
			Double value = (Double) getQuery(
					em,
					"SELECT SUM(s.unitCostPrice * s.quantity) FROM SalesPack s JOIN s.item i JOIN i.itemLabel z WHERE z.id=:id")
					.setParameter("id", sizeId).getSingleResult();
			// 0 is returned for an empty match.
			if (value == null)
				return 0L;
			return doubleToLong(value);
		}

	}

	/**
	 * Dated cost total for one ItemLabel. It filters by exitDate only.
	 */
	public static final class SumUpAllCostPricesUnderItemLabelBetweenDatesOperation
			extends CountingDataOperation {

		private Long sizeId;
		private Date startDate;
		private Date endDate;

		public SumUpAllCostPricesUnderItemLabelBetweenDatesOperation(
				ItemLabel size, Date startDate, Date endDate) {
			this.sizeId = size.getId();
			this.startDate = startDate;
			this.endDate = endDate;
		}

		@Override
		public Long performBusiness(EntityManager em) throws Exception {
			// No type condition applies, so every row in the inclusive range counts.
			Double value = (Double) getQuery(
					em,
					"SELECT SUM(s.unitCostPrice * s.quantity) FROM SalesPack s JOIN s.item i JOIN i.itemLabel z WHERE z.id=:id AND s.exitDate >= :startDate AND s.exitDate <= :endDate")
					.setParameter("id", sizeId).setParameter("startDate",
							startDate, TemporalType.DATE).setParameter(
							"endDate", endDate, TemporalType.DATE)
					.getSingleResult();
			// 0 is returned when no row matches.
			if (value == null)
				return 0L;
			return doubleToLong(value);
		}
	}

	
	
	/*
	 * Same for Item Type
	 */
	public static final class SumUpAllSalesUnderItemTypeOperation extends
			CountingDataOperation {

		/**
		 * Holds the id of the ItemType passed in, compared with the joined itemType's id.
		 */
		private Long categoryId;

		/**
		 * Calls getId at construction, so a null ItemType throws NullPointerException here.
		 */
		public SumUpAllSalesUnderItemTypeOperation(ItemType category) {
			this.categoryId = category.getId();
		}

		@Override
		public Long performBusiness(EntityManager em) throws Exception {
			// The inner join to i.itemType leaves out items with no type. Only literal "SOLD" rows
			// count.
			Double value = (Double) getQuery(
					em,
					"SELECT SUM(s.unitItemBalanceExlVat * s.quantity) FROM SalesPack s JOIN s.item i JOIN i.itemType z WHERE z.id=:id AND s.type=:type")
					.setParameter("type", "SOLD").setParameter("id",
							categoryId).getSingleResult();
			// 0 is returned when there is no SOLD row for the type.
			if (value == null)
				return 0L;
			return doubleToLong(value);
		}

	}

	/**
	 * Dated balance total for one ItemType, with the row type picked through AuditTypes.
	 */
	public static class SumUpAllSalesForPackUnderItemTypeBetweenDatesOperation
			extends CountingDataOperation {

		private Long sizeId;
		private Date startDate;
		private Date endDate;
		private AuditTypes audit;

		public SumUpAllSalesForPackUnderItemTypeBetweenDatesOperation(
				ItemType category, Date startDate, Date endDate) {
			this.sizeId = category.getId();
			this.startDate = startDate;
			this.endDate = endDate;
			// The three-argument form defaults to SOLD.
			this.audit = AuditTypes.SOLD;
		}

		public SumUpAllSalesForPackUnderItemTypeBetweenDatesOperation(
				ItemType category, Date startDate, Date endDate, AuditTypes audit) {
			this.sizeId = category.getId();
			this.startDate = startDate;
			this.endDate = endDate;
			this.audit = audit;
		}

		public Long performBusiness(EntityManager em) throws Exception {
			// Example: one row of 4 units at 12.5 inside the range gives 50.0.
			Double value = (Double) getQuery(
					em,
					"SELECT SUM(s.unitItemBalanceExlVat * s.quantity) FROM SalesPack s JOIN s.item i JOIN i.itemType z WHERE z.id=:id AND s.exitDate >= :startDate AND s.exitDate <= :endDate AND s.type=:type")
					.setParameter("type", audit.getAuditName()).setParameter(
							"id", sizeId).setParameter("startDate", startDate,
							TemporalType.DATE).setParameter("endDate", endDate,
							TemporalType.DATE).getSingleResult();
			// 0 is returned when nothing matches.
			if (value == null)
				return 0L;
			return doubleToLong(value);
		}
	}
	
	/**
	 * Sums quantity for SalesPack rows under one ItemType within the dates, returning the Double.
	 */
	public static class CountUpAllSalesForPackUnderItemTypeBetweenDatesOperation extends SummingDataOperation {

		private Long sizeId;
		private Date startDate;
		private Date endDate;
		private AuditTypes audit;

		public CountUpAllSalesForPackUnderItemTypeBetweenDatesOperation(
				ItemType category, Date startDate, Date endDate) {
			this.sizeId = category.getId();
			this.startDate = startDate;
			this.endDate = endDate;
			// Defaults to SOLD.
			this.audit = AuditTypes.SOLD;
		}

		public CountUpAllSalesForPackUnderItemTypeBetweenDatesOperation(
				ItemType category, Date startDate, Date endDate, AuditTypes audit) {
			this.sizeId = category.getId();
			this.startDate = startDate;
			this.endDate = endDate;
			this.audit = audit;
		}

		public Double performBusiness(EntityManager em) throws Exception {
			// Example: quantities 3, 3 and 1 give 7.0.
			Double value = (Double) getQuery(
					em,
					"SELECT SUM(s.quantity) FROM SalesPack s JOIN s.item i JOIN i.itemType z WHERE z.id=:id AND s.exitDate >= :startDate AND s.exitDate <= :endDate AND s.type=:type")
					.setParameter("type", audit.getAuditName()).setParameter(
							"id", sizeId).setParameter("startDate", startDate,
							TemporalType.DATE).setParameter("endDate", endDate,
							TemporalType.DATE).getSingleResult();
			// An empty match returns 0.0.
			if (value == null)
				return 0.0;
			return value;
		}
	}
	
	/**
	 * Sums arriving quantity on NewStockPack rows under one ItemType, filtered on newStockDate.
	 */
	public static class CountUpAllArrivalForPackUnderItemTypeBetweenDatesOperation extends SummingDataOperation {

		private Long sizeId;
		private Date startDate;
		private Date endDate;
		private AuditTypes audit;

		public CountUpAllArrivalForPackUnderItemTypeBetweenDatesOperation(
				ItemType category, Date startDate, Date endDate) {
			this.sizeId = category.getId();
			this.startDate = startDate;
			this.endDate = endDate;
			// Defaults to NEW_STOCK.
			this.audit = AuditTypes.NEW_STOCK;
		}

		public CountUpAllArrivalForPackUnderItemTypeBetweenDatesOperation(
				ItemType category, Date startDate, Date endDate, AuditTypes audit) {
			this.sizeId = category.getId();
			this.startDate = startDate;
			this.endDate = endDate;
			this.audit = audit;
		}

		public Double performBusiness(EntityManager em) throws Exception {
			// Both bounds apply inclusively to newStockDate.
			Double value = (Double) getQuery(
					em,
					"SELECT SUM(s.quantity) FROM NewStockPack s JOIN s.item i JOIN i.itemType z WHERE z.id=:id AND s.newStockDate >= :startDate AND s.newStockDate <= :endDate AND s.type=:type")
					.setParameter("type", audit.getAuditName()).setParameter(
							"id", sizeId).setParameter("startDate", startDate,
							TemporalType.DATE).setParameter("endDate", endDate,
							TemporalType.DATE).getSingleResult();
			// No arrival in range gives 0.0.
			if (value == null)
				return 0.0;
			return value;
		}
	}

	/**
	 * Cost total over every SalesPack row of items with this ItemType, with no type or date
	 * condition.
	 */
	public static final class SumUpAllCostPricesUnderItemTypeOperation
			extends CountingDataOperation {

		private Long sizeId;

		public SumUpAllCostPricesUnderItemTypeOperation(ItemType size) {
			this.sizeId = size.getId();
		}

		@Override
		public Long performBusiness(EntityManager em) throws Exception {
			// Rows of all types count. Example: 2 units at 8.0 give 16.0.
			Double value = (Double) getQuery(
					em,
					"SELECT SUM(s.unitCostPrice * s.quantity) FROM SalesPack s JOIN s.item i JOIN i.itemType z WHERE z.id=:id")
					.setParameter("id", sizeId).getSingleResult();
			// 0 is returned for an empty match.
			if (value == null)
				return 0L;
			return doubleToLong(value);
		}

	}

	/**
	 * Dated cost total for one ItemType. It filters by exitDate only.
	 */
	public static final class SumUpAllCostPricesUnderItemTypeBetweenDatesOperation
			extends CountingDataOperation {

		private Long sizeId;
		private Date startDate;
		private Date endDate;

		public SumUpAllCostPricesUnderItemTypeBetweenDatesOperation(
				ItemType size, Date startDate, Date endDate) {
			this.sizeId = size.getId();
			this.startDate = startDate;
			this.endDate = endDate;
		}

		@Override
		public Long performBusiness(EntityManager em) throws Exception {
			// Every row in the inclusive range counts, whatever its type.
			Double value = (Double) getQuery(
					em,
					"SELECT SUM(s.unitCostPrice * s.quantity) FROM SalesPack s JOIN s.item i JOIN i.itemType z WHERE z.id=:id AND s.exitDate >= :startDate AND s.exitDate <= :endDate")
					.setParameter("id", sizeId).setParameter("startDate",
							startDate, TemporalType.DATE).setParameter(
							"endDate", endDate, TemporalType.DATE)
					.getSingleResult();
			// 0 is returned when no row matches.
			if (value == null)
				return 0L;
			return doubleToLong(value);
		}
	}

	
	
	/*
	 * Same for Human Type
	 */
	public static final class SumUpAllSalesUnderHumanTypeOperation extends
			CountingDataOperation {

		/**
		 * Holds the id of the HumanType passed in.
		 */
		private Long categoryId;

		/**
		 * Calls getId at construction, so a null HumanType throws NullPointerException here.
		 */
		public SumUpAllSalesUnderHumanTypeOperation(HumanType category) {
			this.categoryId = category.getId();
		}

		@Override
		public Long performBusiness(EntityManager em) throws Exception {
			// The inner join to i.humanType leaves out items with no human type. Only literal
			// "SOLD" rows count.
			Double value = (Double) getQuery(
					em,
					"SELECT SUM(s.unitItemBalanceExlVat * s.quantity) FROM SalesPack s JOIN s.item i JOIN i.humanType z WHERE z.id=:id AND s.type=:type")
					.setParameter("type", "SOLD").setParameter("id",
							categoryId).getSingleResult();
			// 0 is returned when there is no SOLD row for the human type.
			if (value == null)
				return 0L;
			return doubleToLong(value);
		}

	}

	/**
	 * Narrows the human-type balance sum to the rows of one Sales, joined through s.sales, so the
	 * result covers a single Sales record.
	 */
	public static final class SumUpAllSalesUnderHumanTypeForSalesOperation extends CountingDataOperation {

		private Long categoryId;
		/**
		 * The whole Sales is kept, and its id is read only when performBusiness runs, so a null
		 * sales fails there, not at construction.
		 */
		private Sales sales;

		public SumUpAllSalesUnderHumanTypeForSalesOperation(Sales sales, HumanType category) {
			this.categoryId = category.getId();
			this.sales = sales;
		}

		@Override
		public Long performBusiness(EntityManager em) throws Exception {
			// All three conditions must hold: the human type id, type SOLD and the Sales id.
			// Example: two such rows of 1 × 20.0 and 2 × 5.0 give 30.0.
			Double value = (Double) getQuery(
					em,
					"SELECT SUM(s.unitItemBalanceExlVat * s.quantity) FROM SalesPack s JOIN s.item i JOIN i.humanType z JOIN s.sales sl WHERE z.id=:id AND s.type=:type AND sl.id=:salesId")
					.setParameter("salesId", sales.getId()).setParameter("type", "SOLD").setParameter("id",
							categoryId).getSingleResult();
			// A Sales with no SOLD row of this human type gives a null sum, and 0 is returned.
			if (value == null)
				return 0L;
			return doubleToLong(value);
		}

	}

	/**
	 * Dated balance total for one HumanType, with the row type picked through AuditTypes.
	 */
	public static class SumUpAllSalesForPackUnderHumanTypeBetweenDatesOperation extends CountingDataOperation {

		private Long sizeId;
		private Date startDate;
		private Date endDate;
		private AuditTypes audit;

		public SumUpAllSalesForPackUnderHumanTypeBetweenDatesOperation(
				HumanType category, Date startDate, Date endDate) {
			this.sizeId = category.getId();
			this.startDate = startDate;
			this.endDate = endDate;
			// The three-argument form defaults to SOLD.
			this.audit = AuditTypes.SOLD;
		}

		public SumUpAllSalesForPackUnderHumanTypeBetweenDatesOperation(
				HumanType category, Date startDate, Date endDate, AuditTypes audit) {
			this.sizeId = category.getId();
			this.startDate = startDate;
			this.endDate = endDate;
			this.audit = audit;
		}

		public Long performBusiness(EntityManager em) throws Exception {
			// Example: 2 units at 15.0 inside the range give 30.0.
			Double value = (Double) getQuery(
					em,
					"SELECT SUM(s.unitItemBalanceExlVat * s.quantity) FROM SalesPack s JOIN s.item i JOIN i.humanType z WHERE z.id=:id AND s.exitDate >= :startDate AND s.exitDate <= :endDate AND s.type=:type")
					.setParameter("type", audit.getAuditName()).setParameter(
							"id", sizeId).setParameter("startDate", startDate,
							TemporalType.DATE).setParameter("endDate", endDate,
							TemporalType.DATE).getSingleResult();
			// 0 is returned when nothing matches.
			if (value == null)
				return 0L;
			return doubleToLong(value);
		}
	}
	
	/**
	 * Same filters as the dated human-type balance sum, but it adds unitItemBalanceSalePlusVat
	 * times quantity instead of unitItemBalanceExlVat.
	 */
	public static class SumUpAllSalesForPackPlusVATUnderHumanTypeBetweenDatesOperation extends CountingDataOperation {

		private Long sizeId;
		private Date startDate;
		private Date endDate;
		private AuditTypes audit;

		public SumUpAllSalesForPackPlusVATUnderHumanTypeBetweenDatesOperation(
				HumanType category, Date startDate, Date endDate) {
			this.sizeId = category.getId();
			this.startDate = startDate;
			this.endDate = endDate;
			// Defaults to SOLD.
			this.audit = AuditTypes.SOLD;
		}

		public SumUpAllSalesForPackPlusVATUnderHumanTypeBetweenDatesOperation(
				HumanType category, Date startDate, Date endDate, AuditTypes audit) {
			this.sizeId = category.getId();
			this.startDate = startDate;
			this.endDate = endDate;
			this.audit = audit;
		}

		public Long performBusiness(EntityManager em) throws Exception {
			// Example: 3 units with a unitItemBalanceSalePlusVat of 12.0 give 36.0.
			Double value = (Double) getQuery(
					em,
					"SELECT SUM(s.unitItemBalanceSalePlusVat * s.quantity) FROM SalesPack s JOIN s.item i JOIN i.humanType z WHERE z.id=:id AND s.exitDate >= :startDate AND s.exitDate <= :endDate AND s.type=:type")
					.setParameter("type", audit.getAuditName()).setParameter(
							"id", sizeId).setParameter("startDate", startDate,
							TemporalType.DATE).setParameter("endDate", endDate,
							TemporalType.DATE).getSingleResult();
			// 0 is returned when no row of the chosen type lies in the range.
			if (value == null)
				return 0L;
			return doubleToLong(value);
		}
	}

	
	public static class SumUpAllArrivalForPackUnderHumanTypeBetweenDatesOperation extends CountingDataOperation {

		private Long sizeId;
		private Date startDate;
		private Date endDate;
		private AuditTypes audit;

		public SumUpAllArrivalForPackUnderHumanTypeBetweenDatesOperation(
				HumanType category, Date startDate, Date endDate) {
			this.sizeId = category.getId();
			this.startDate = startDate;
			this.endDate = endDate;
			this.audit = AuditTypes.SOLD;
		}

		public SumUpAllArrivalForPackUnderHumanTypeBetweenDatesOperation(
				HumanType category, Date startDate, Date endDate, AuditTypes audit) {
			this.sizeId = category.getId();
			this.startDate = startDate;
			this.endDate = endDate;
			this.audit = audit;
		}

		public Long performBusiness(EntityManager em) throws Exception {
			Double value = (Double) getQuery(
					em,
					"SELECT SUM(s.unitItemBalanceExlVat * s.quantity) FROM SalesPack s JOIN s.item i JOIN i.humanType z WHERE z.id=:id AND s.exitDate >= :startDate AND s.exitDate <= :endDate AND s.type=:type")
					.setParameter("type", audit.getAuditName()).setParameter(
							"id", sizeId).setParameter("startDate", startDate,
							TemporalType.DATE).setParameter("endDate", endDate,
							TemporalType.DATE).getSingleResult();
			// 0 is returned when no row matches.
			if (value == null)
				return 0L;
			return doubleToLong(value);
		}
	}
	
	/**
	 * Sums quantity for SalesPack rows under one HumanType within the dates, returning the Double.
	 */
	public static class CountUpAllSalesForPackUnderHumanTypeBetweenDatesOperation extends SummingDataOperation {

		private Long sizeId;
		private Date startDate;
		private Date endDate;
		private AuditTypes audit;

		public CountUpAllSalesForPackUnderHumanTypeBetweenDatesOperation(
				HumanType category, Date startDate, Date endDate) {
			this.sizeId = category.getId();
			this.startDate = startDate;
			this.endDate = endDate;
			// Defaults to SOLD.
			this.audit = AuditTypes.SOLD;
		}

		public CountUpAllSalesForPackUnderHumanTypeBetweenDatesOperation(
				HumanType category, Date startDate, Date endDate, AuditTypes audit) {
			this.sizeId = category.getId();
			this.startDate = startDate;
			this.endDate = endDate;
			this.audit = audit;
		}

		public Double performBusiness(EntityManager em) throws Exception {
			// Example: quantities 4 and 4 give 8.0.
			Double value = (Double) getQuery(
					em,
					"SELECT SUM(s.quantity) FROM SalesPack s JOIN s.item i JOIN i.humanType z WHERE z.id=:id AND s.exitDate >= :startDate AND s.exitDate <= :endDate AND s.type=:type")
					.setParameter("type", audit.getAuditName()).setParameter(
							"id", sizeId).setParameter("startDate", startDate,
							TemporalType.DATE).setParameter("endDate", endDate,
							TemporalType.DATE).getSingleResult();
			// An empty match returns 0.0.
			if (value == null)
				return 0.0;
			return value;
		}
	}
	
	/**
	 * Sums arriving quantity on NewStockPack rows under one HumanType, filtered on newStockDate.
	 */
	public static class CountUpAllArrivalForPackUnderHumanTypeBetweenDatesOperation extends SummingDataOperation {

		private Long sizeId;
		private Date startDate;
		private Date endDate;
		private AuditTypes audit;

		public CountUpAllArrivalForPackUnderHumanTypeBetweenDatesOperation(
				HumanType category, Date startDate, Date endDate) {
			this.sizeId = category.getId();
			this.startDate = startDate;
			this.endDate = endDate;
			// Defaults to NEW_STOCK.
			this.audit = AuditTypes.NEW_STOCK;
		}

		public CountUpAllArrivalForPackUnderHumanTypeBetweenDatesOperation(
				HumanType category, Date startDate, Date endDate, AuditTypes audit) {
			this.sizeId = category.getId();
			this.startDate = startDate;
			this.endDate = endDate;
			this.audit = audit;
		}

		public Double performBusiness(EntityManager em) throws Exception {
			// Both bounds apply inclusively to newStockDate as day values.
			Double value = (Double) getQuery(
					em,
					"SELECT SUM(s.quantity) FROM NewStockPack s JOIN s.item i JOIN i.humanType z WHERE z.id=:id AND s.newStockDate >= :startDate AND s.newStockDate <= :endDate AND s.type=:type")
					.setParameter("type", audit.getAuditName()).setParameter(
							"id", sizeId).setParameter("startDate", startDate,
							TemporalType.DATE).setParameter("endDate", endDate,
							TemporalType.DATE).getSingleResult();
			// No arrival in range gives 0.0.
			if (value == null)
				return 0.0;
			return value;
		}
	}

	/**
	 * Cost total over every SalesPack row of items with this HumanType, with no type or date
	 * condition.
	 */
	public static final class SumUpAllCostPricesUnderHumanTypeOperation
			extends CountingDataOperation {

		private Long sizeId;

		public SumUpAllCostPricesUnderHumanTypeOperation(HumanType size) {
			this.sizeId = size.getId();
		}

		@Override
		public Long performBusiness(EntityManager em) throws Exception {
			// Rows of all types count. Example: 6 units at 1.5 give 9.0.
			Double value = (Double) getQuery(
					em,
					"SELECT SUM(s.unitCostPrice * s.quantity) FROM SalesPack s JOIN s.item i JOIN i.humanType z WHERE z.id=:id")
					.setParameter("id", sizeId).getSingleResult();
			// 0 is returned for an empty match.
			if (value == null)
				return 0L;
			return doubleToLong(value);
		}

	}

	/**
	 * Dated cost total for one HumanType. It filters by exitDate only and has no type parameter.
	 */
	public static class SumUpAllCostPricesForPackUnderHumanTypeBetweenDatesOperation
			extends CountingDataOperation {

		private Long sizeId;
		private Date startDate;
		private Date endDate;

		public SumUpAllCostPricesForPackUnderHumanTypeBetweenDatesOperation(
				HumanType size, Date startDate, Date endDate) {
			this.sizeId = size.getId();
			this.startDate = startDate;
			this.endDate = endDate;
		}

		@Override
		public Long performBusiness(EntityManager em) throws Exception {
			// Every row in the inclusive exitDate range counts, whatever its type.
			Double value = (Double) getQuery(
					em,
					"SELECT SUM(s.unitCostPrice * s.quantity) FROM SalesPack s JOIN s.item i JOIN i.humanType z WHERE z.id=:id AND s.exitDate >= :startDate AND s.exitDate <= :endDate")
					.setParameter("id", sizeId).setParameter("startDate",
							startDate, TemporalType.DATE).setParameter(
							"endDate", endDate, TemporalType.DATE)
					.getSingleResult();
			// 0 is returned when no row matches.
			if (value == null)
				return 0L;
			return doubleToLong(value);
		}
	}
}
