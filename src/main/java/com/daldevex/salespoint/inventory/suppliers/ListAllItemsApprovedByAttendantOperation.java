/*
 * Reports on sales packs approved by one user over a date range: the outer operation lists the
 * distinct shop items involved, and each nested operation returns one summed quantity or money
 * value. Each runs a single JPQL query over SalesPack joined to its approving user, bounding
 * exitTime inclusively between a start widened to the beginning of its day and an end widened to
 * the end of its day. Most classes widen the dates in the constructor, and the two attendant sums
 * widen them in performBusiness. Every sum returns 0 when no row matches, since SUM over nothing
 * is null.
 */
package com.daldevex.salespoint.inventory.suppliers;

import com.daldevex.data.operations.data.AbstractReadDataOperation;
import com.daldevex.data.operations.data.AbstractReadListOperation;
import com.daldevex.data.utils.CommonDateUtils;
import com.daldevex.salespoint.audit.AuditTypes;
import com.daldevex.salespoint.entities.UserKeys;
import com.daldevex.salespoint.operations.shopitems.ShopItemView;

import java.util.Date;
import java.util.List;

import javax.persistence.EntityManager;
import javax.persistence.TemporalType;

public class ListAllItemsApprovedByAttendantOperation extends
		AbstractReadListOperation<ShopItemView> {

	/**
	 * Id of the approving user; the UserKeys constructor keeps only the id, so later changes to
	 * that object do not affect the query.
	 */
	private Long userId;
	private Date start;
	private Date end;

	public ListAllItemsApprovedByAttendantOperation(UserKeys user, Date start,

	Date end) {

		super();
		this.userId = user.getId();
		System.out.println("User Id: " + userId);
		// Widening here means the stored bounds already cover whole days, so performBusiness binds
		// them unchanged; a range with the same start and end date covers that one day.
		this.start = CommonDateUtils.beginningOfTheDayFromMidnight(start);
		this.end = CommonDateUtils.endOfTheDayFromMidnight(end);
	}
	
	public ListAllItemsApprovedByAttendantOperation(Long userId, Date start,
			Date end) {

		super();
		System.out.println("User Id: " + userId);
		this.userId = userId;
		this.start = CommonDateUtils.beginningOfTheDayFromMidnight(start);
		this.end = CommonDateUtils.endOfTheDayFromMidnight(end);
	}

	/**
	 * Argument list for the ShopItemView constructor expression. Its 25 paths must match a
	 * constructor of that class in number, order and type, and the trailing space keeps it apart
	 * from the FROM that follows.
	 */
	private final String JPA_QUERY_CONST = "(s.id,s.batchNo,p.priceSum,p.costPrice,s.volumeInStore,s.alertVolume,h.humanType," +
	"t.wearType,l.labelName,c.colorName,z.moreInfo,s.shelfLocation,s.barCode,s.itemDescription,s.lastUpdatedTime," +
	"s.supplyDate,s.expireDate,s.qtyPerCarton,s.comesInCartons,p.cartonSellingPrice,s.classType,s.storeCode,s.sellOnline,s.unitOfMeasure,s.parentBatchNo) ";
	
	@SuppressWarnings("unchecked")
	@Override
	public List<ShopItemView> performBusiness(EntityManager em)
			throws Exception {
		
		// GROUP BY s.id returns one row per item, so an item on ten approved sales packs in the
		// range still appears once.
		final List<ShopItemView> approvedItems = getQuery(em,"SELECT NEW " + ShopItemView.class.getCanonicalName()
				+ JPA_QUERY_CONST + "FROM "
				+ "SalesPack" + " sp "
				+ "JOIN sp.item s JOIN s.price p JOIN s.humanType h JOIN s.itemType t JOIN s.itemLabel l JOIN s.itemColor c JOIN s.itemSize z   WHERE "
				+ "sp.approvedBy.id=:pid AND sp.exitTime >= :startDate AND sp.exitTime <= :endDate GROUP BY s.id")
				.setParameter("startDate", start, TemporalType.TIMESTAMP)
				.setParameter("endDate", end, TemporalType.TIMESTAMP)
				.setParameter("pid", userId).getResultList();

		
		return approvedItems;
	}
	
	
	/**
	 * Totals the quantity of the user's approved packs of one audit type over the range, with no
	 * item filter.
	 */
	public static final class SumItemsManagedBySalesAttendantOperation extends AbstractReadDataOperation<Double>
	 {

		private Long userId;
		private Date start;
		private Date end;
		/**
		 * Audit type name matched against SalesPack.type; it is set only by the four-argument
		 * constructor.
		 */
		private AuditTypes type;

		public SumItemsManagedBySalesAttendantOperation(Long userId, Date start, Date end) {

			super();
			this.userId = userId;

			// Kept as given; the range is widened to whole days in performBusiness, not here.
			this.start = start;

			this.end = end;
		}

		public SumItemsManagedBySalesAttendantOperation(Long userId, Date start, Date end,AuditTypes type) {

			super();
			this.userId = userId;

			this.start = start;

			this.end = end;
			this.type = type;
		}

		@Override
		public Double performBusiness(EntityManager em) throws Exception {

			// Dates are widened to whole days here and bound as TIMESTAMP, like the bounds in the
			// sums below.
			final Double val = (Double) getQuery(em,"SELECT SUM(s.quantity) FROM "
					+ "SalesPack"
					+ " s JOIN s.approvedBy f WHERE f.id=:id AND "
					+ "s.exitTime >= :startDate AND s.exitTime <= :endDate AND s.type=:ptype")
					.setParameter("id", userId)
					.setParameter("ptype", type.getAuditName())
					.setParameter("startDate", CommonDateUtils.beginningOfTheDayFromMidnight(start), TemporalType.TIMESTAMP)
					.setParameter("endDate", CommonDateUtils.endOfTheDayFromMidnight(end), TemporalType.TIMESTAMP)
					.getSingleResult();

			if (val == null) {
				return 0D;
			}
			return val;
		}

	}
	
	/**
	 * Totals sale value, quantity times unitItemBalanceSalePlusVat, over the same filter as the
	 * quantity sum; packs of 3 at 10.0 and 2 at 5.0 give 40.0.
	 */
	public static final class SumItemsPriceManagedBySalesAttendantOperation extends AbstractReadDataOperation<Double>
	 {

		private Long userId;
		private Date start;
		private Date end;
		private AuditTypes type;

		public SumItemsPriceManagedBySalesAttendantOperation(Long userId, Date start, Date end) {

			super();
			this.userId = userId;

			this.start = start;

			this.end = end;
		}

		public SumItemsPriceManagedBySalesAttendantOperation(Long userId, Date start, Date end,AuditTypes type) {

			super();
			this.userId = userId;

			this.start = start;

			this.end = end;
			this.type = type;
		}

		@Override
		public Double performBusiness(EntityManager em) throws Exception {

			final Double val = (Double) getQuery(em,"SELECT SUM(s.quantity * s.unitItemBalanceSalePlusVat) FROM "
					+ "SalesPack"
					+ " s JOIN s.approvedBy f WHERE f.id=:id AND "
					+ "s.exitTime >= :startDate AND s.exitTime <= :endDate AND s.type=:ptype")
					.setParameter("id", userId)
					.setParameter("ptype", type.getAuditName())
					.setParameter("startDate", CommonDateUtils.beginningOfTheDayFromMidnight(start), TemporalType.TIMESTAMP)
					.setParameter("endDate", CommonDateUtils.endOfTheDayFromMidnight(end), TemporalType.TIMESTAMP)
					.getSingleResult();

			if (val == null) {
				return 0D;
			}
			return val;
		}

	}
	
	/**
	 * Cost of one item's RAW_PROCESSING packs approved by the user, as quantity times
	 * unitCostPrice; the range is widened in the constructor, so performBusiness binds it
	 * unchanged.
	 */
	public static final class SumItemsProcessedCostManagedBySalesAccountOperation extends
			AbstractReadDataOperation<Double> {

		private Long userId;
		private Long itemId;
		private Date start;
		private Date end;

		public SumItemsProcessedCostManagedBySalesAccountOperation(Long userId,
				Long itemId, Date start, Date end) {

			super();
			this.userId = userId;

			this.start = CommonDateUtils.beginningOfTheDayFromMidnight(start);

			this.end = CommonDateUtils.endOfTheDayFromMidnight(end);

			this.itemId = itemId;

			System.out.println("User Id: " + userId);

			System.out.println("Item Id: " + itemId);
		}

		@Override
		public Double performBusiness(EntityManager em) throws Exception {

			final Double val = (Double) getQuery(em,
					"SELECT SUM(s.quantity * s.unitCostPrice) FROM "
							+ "SalesPack"
							+ " s JOIN s.approvedBy f JOIN s.item i WHERE f.id=:id "
							+ "AND i.id=:iid AND s.exitTime >= :startDate AND "
							+ "s.exitTime <= :endDate AND s.type=:ptype")
					.setParameter("id", userId).setParameter("iid", itemId)
					.setParameter("ptype",
							AuditTypes.RAW_PROCESSING.getAuditName())
					.setParameter("startDate", start, TemporalType.TIMESTAMP)
					.setParameter("endDate", end, TemporalType.TIMESTAMP)
					.getSingleResult();

			if (val == null) {
				return 0D;
			}
			return val;
		}

	}
	
	/**
	 * Cost of one item's losses approved by the user, counting packs of any of four types
	 * (EXPIRED, DAMAGED_GOODS, MISSING or STOLEN), each at quantity times unitCostPrice. A pack is
	 * counted once, even though the types are joined by OR.
	 */
	public static final class SumItemsWastesCostManagedBySalesAccountOperation extends
	AbstractReadDataOperation<Double> {

private Long userId;
private Long itemId;
private Date start;
private Date end;

public SumItemsWastesCostManagedBySalesAccountOperation(Long userId,
		Long itemId, Date start, Date end) {

	super();
	this.userId = userId;

	this.start = CommonDateUtils.beginningOfTheDayFromMidnight(start);

	this.end = CommonDateUtils.endOfTheDayFromMidnight(end);

	this.itemId = itemId;

	System.out.println("User Id: " + userId);

	System.out.println("Item Id: " + itemId);
}

@Override
public Double performBusiness(EntityManager em) throws Exception {

	final Double val = (Double) getQuery(em,
			"SELECT SUM(s.quantity * s.unitCostPrice) FROM "
					+ "SalesPack"
					+ " s JOIN s.approvedBy f JOIN s.item i WHERE f.id=:id "
					+ "AND i.id=:iid AND s.exitTime >= :startDate AND "
					+ "s.exitTime <= :endDate AND ("
					+ "s.type = :type1 OR s.type = :type2 OR s.type = :type3 OR s.type = :type4)")
			.setParameter("id", userId).setParameter("iid", itemId)
			.setParameter("type1",
				AuditTypes.EXPIRED.getAuditName()).setParameter("type2",
					AuditTypes.DAMAGED_GOODS.getAuditName())
					.setParameter("type3",
							AuditTypes.MISSING.getAuditName())
							.setParameter("type4",
									AuditTypes.STOLEN.getAuditName())
			.setParameter("startDate", start, TemporalType.TIMESTAMP)
			.setParameter("endDate", end, TemporalType.TIMESTAMP)
			.getSingleResult();

	if (val == null) {
		return 0D;
	}
	return val;
}

}

	
	/**
	 * Cost of SOLD packs for one item and user; it shares its filters with SumSoldRawSales, so the
	 * two results cover the same packs and differ only in the price summed.
	 */
	public static final class SumSoldRawCost extends
	AbstractReadDataOperation<Double> {

private Long userId;
private Long itemId;
private Date start;
private Date end;

public SumSoldRawCost(Long userId, Long itemId, Date start,
		Date end) {

	super();
	this.userId = userId;

	this.start = CommonDateUtils.beginningOfTheDayFromMidnight(start);

	this.end = CommonDateUtils.endOfTheDayFromMidnight(end);

	this.itemId = itemId;

	System.out.println("User Id: " + userId);

	System.out.println("Item Id: " + itemId);
}

@Override
public Double performBusiness(EntityManager em) throws Exception {

	final Double val = (Double) getQuery(
			em,
			"SELECT SUM(s.quantity * s.unitCostPrice) FROM "
					+ "SalesPack"
					+ " s JOIN s.approvedBy f JOIN s.item i WHERE f.id=:id "
					+ "AND i.id=:iid AND s.exitTime >= :startDate AND "
					+ "s.exitTime <= :endDate AND s.type=:ptype")
			.setParameter("id", userId).setParameter("iid", itemId)

			.setParameter("ptype", AuditTypes.SOLD.getAuditName())

			.setParameter("startDate", start, TemporalType.TIMESTAMP)
			.setParameter("endDate", end, TemporalType.TIMESTAMP)
			.getSingleResult();

	if (val == null) {
		return 0D;
	}
	return val;
}

}
	
	/**
	 * Sale value including VAT of SOLD packs for one item and user; for example, 5 units at 12.0
	 * each and 1 at 8.0 give 68.0.
	 */
	public static final class SumSoldRawSales extends
	AbstractReadDataOperation<Double> {

private Long userId;
private Long itemId;
private Date start;
private Date end;

public SumSoldRawSales(Long userId, Long itemId, Date start,
		Date end) {

	super();
	this.userId = userId;

	this.start = CommonDateUtils.beginningOfTheDayFromMidnight(start);

	this.end = CommonDateUtils.endOfTheDayFromMidnight(end);

	this.itemId = itemId;

	System.out.println("User Id: " + userId);

	System.out.println("Item Id: " + itemId);
}

@Override
public Double performBusiness(EntityManager em) throws Exception {

	final Double val = (Double) getQuery(em,
			"SELECT SUM(s.quantity * s.unitItemBalanceSalePlusVat) FROM "
					+ "SalesPack"
					+ " s JOIN s.approvedBy f JOIN s.item i WHERE f.id=:id "
					+ "AND i.id=:iid AND s.exitTime >= :startDate AND "
					+ "s.exitTime <= :endDate AND s.type=:ptype")
			.setParameter("id", userId).setParameter("iid", itemId)
			.setParameter("ptype", AuditTypes.SOLD.getAuditName())
			.setParameter("startDate", start, TemporalType.TIMESTAMP)
			.setParameter("endDate", end, TemporalType.TIMESTAMP)
			.getSingleResult();

	if (val == null) {
		return 0D;
	}
	return val;
}

}
}
