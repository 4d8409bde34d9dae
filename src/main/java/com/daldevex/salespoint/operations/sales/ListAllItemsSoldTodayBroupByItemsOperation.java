/*
 * Builds read-only reporting queries over recorded stock movements and returns them as grouped
 * rows, as category rows or, in one case, as a single count. Each nested operation stores its
 * filters in final fields when it is constructed. When performBusiness is called with an
 * EntityManager, it builds one JPQL query through the inherited getQuery, binds its parameters and
 * maps each result row through a constructor expression into ShopItemView or CategoryReport.
 * Sales-side reports read SalesPack rows by exit date, and most of them also filter by an audit
 * type's name; stock-entry reports read NewStockPack rows by newStockDate. Role-aware variants
 * narrow results to packs approved by one user unless that user holds a privileged role.
 * List-based variants turn an id list into an IN clause through QueryINParamBuilder and return an
 * empty list when no keys come out.
 */
package com.daldevex.salespoint.operations.sales;

import com.daldevex.data.operations.Global;
import com.daldevex.data.operations.QueryINParamBuilder;
import com.daldevex.data.operations.data.AbstractReadListOperation;
import com.daldevex.data.operations.data.CountingDataOperation;
import com.daldevex.data.utils.CommonDateUtils;
import com.daldevex.salespoint.audit.AuditTypes;
import com.daldevex.salespoint.entities.KeyType;
import com.daldevex.salespoint.entities.Sales;
import com.daldevex.salespoint.entities.Supplier;
import com.daldevex.salespoint.entities.UserKeys;
import com.daldevex.salespoint.inventory.CategoryReport;
import com.daldevex.salespoint.operations.shopitems.ShopItemView;
import com.daldevex.salespoint.tests.StartEngine;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.persistence.EntityManager;
import javax.persistence.Query;
import javax.persistence.TemporalType;

/**
 * Per-item report of every SalesPack that exited between two dates, whatever its audit type,
 * because the query has no pack.type condition. One row is produced for each item entity, ordered
 * by item description.
 */
public final class ListAllItemsSoldTodayBroupByItemsOperation extends AbstractReadListOperation<ShopItemView> {

	/**
	 * Bound as TemporalType.DATE, so only the calendar day of this value reaches the comparison
	 * with pack.exitDate, not its time of day.
	 */
	private final Date startDate;
	private final Date endDate;
	 
	
	/**
	 * Arguments are start then end; the per-user variant further down takes the user id first, so
	 * the two constructors are not interchangeable positionally.
	 */
	public ListAllItemsSoldTodayBroupByItemsOperation(Date startDate, Date endDate) {
		super();
		this.startDate = startDate;
		this.endDate = endDate;
	}


	
	/**
	 * Every join is an inner join, so a pack whose item lacks a price, human type, item type,
	 * label, colour or size row is left out of all totals. Example: one item with two packs of
	 * quantity 3 and 2, both at unit value 100, gives COUNT 2, value sum 3*100 + 2*100 = 500 and
	 * quantity sum 5. The 23 selected values must stay in this order and keep these types, because
	 * the constructor expression picks the matching ShopItemView constructor by its argument list.
	 */
	@Override
	public List<ShopItemView> performBusiness(EntityManager em) throws Exception {
		return getQuery(em,
				"SELECT NEW com.daldevex.salespoint.operations.shopitems.ShopItemView(COUNT(pack.id),s.batchNo,SUM(pack.quantity * pack.unitItemBalanceSalePlusVat),p.costPrice,SUM(pack.quantity),s.alertVolume,h.humanType,t.wearType,l.labelName,c.colorName,z.moreInfo,s.shelfLocation,pack.barcode,s.itemDescription,s.lastUpdatedTime,s.supplyDate,s.expireDate,s.qtyPerCarton,s.comesInCartons,p.cartonSellingPrice,pack.type,s.storeCode,s.sellOnline) " +
				"FROM SalesPack pack " +
				"JOIN pack.item s " +
				"JOIN s.price p " +
				"JOIN s.humanType h " +
				"JOIN s.itemType t " +
				"JOIN s.itemLabel l " +
				"JOIN s.itemColor c " +
				"JOIN s.itemSize z " +
				"WHERE pack.exitDate >= :startdate AND pack.exitDate <= :endDate " +
				"" +
				"GROUP BY s ORDER BY s.itemDescription")
				.setParameter("startdate", startDate, TemporalType.DATE)
				.setParameter("endDate", endDate, TemporalType.DATE).getResultList();
	}

	/**
	 * Per-barcode report of packs that have one audit type and exited within a date range.
	 * Grouping by pack.barcode instead of by item means that two items sharing a barcode collapse
	 * into one row.
	 */
	public static final class ListItemsExitedByGroupOperations extends AbstractReadListOperation<ShopItemView> {
		
		private final Date startDate;
		private final Date endDate;
		/**
		 * Only getAuditName() of this value is used; it is compared for equality with the string
		 * stored in pack.type.
		 */
		private final AuditTypes atypes;
		
		
		public ListItemsExitedByGroupOperations(Date startDate, Date endDate, AuditTypes atypes) {
			super();
			this.startDate = startDate;
			this.endDate = endDate;
			this.atypes = atypes;
		}

			
		/**
		 * The parameter names are case-sensitive and must match the query text exactly:
		 * "startdate" is lower case while "endDate" is camel case. Renaming one side without the
		 * other makes binding fail at run time.
		 */
		@Override
		public List<ShopItemView> performBusiness(EntityManager em) throws Exception {
			return getQuery(em,
					"SELECT NEW com.daldevex.salespoint.operations.shopitems.ShopItemView(COUNT(pack.id),s.batchNo,SUM(pack.quantity * pack.unitItemBalanceSalePlusVat),p.costPrice,SUM(pack.quantity),s.alertVolume,h.humanType,t.wearType,l.labelName,c.colorName,z.moreInfo,s.shelfLocation,pack.barcode,s.itemDescription,s.lastUpdatedTime,s.supplyDate,s.expireDate,s.qtyPerCarton,s.comesInCartons,p.cartonSellingPrice,pack.type,s.storeCode,s.sellOnline) " +
					"FROM SalesPack pack " +
					"JOIN pack.item s " +
					"JOIN s.price p " +
					"JOIN s.humanType h " +
					"JOIN s.itemType t " +
					"JOIN s.itemLabel l " +
					"JOIN s.itemColor c " +
					"JOIN s.itemSize z " +
					"WHERE pack.type = :type AND pack.exitDate >= :startdate AND pack.exitDate <= :endDate " +
					"" +
					"GROUP BY pack.barcode")
					.setParameter("type", atypes.getAuditName())
					.setParameter("startdate", startDate, TemporalType.DATE)
					.setParameter("endDate", endDate, TemporalType.DATE).getResultList();
		}
	
	}
	
	
	/**
	 * Per-barcode totals limited to packs that belong to a given set of sales, with no date or
	 * type filter. It takes its keys from Sales objects rather than from dates.
	 */
	public static final class ListItemsAggregateInSalesListOperations extends AbstractReadListOperation<ShopItemView> {
		
		/**
		 * Only the id of each Sales entry is read; the list is walked once in performBusiness and
		 * must not be null.
		 */
		private final List<Sales> salesList;

		
		
		public ListItemsAggregateInSalesListOperations(List<Sales> salesList) {
			super();
			this.salesList = salesList;
		}

			
		/**
		 * Works in three steps: collect the sale ids, let QueryINParamBuilder render them as
		 * IN-clause text, then build the query and hand it back to the builder before running it.
		 */
		@Override
		public List<ShopItemView> performBusiness(EntityManager em) throws Exception {
			
			// Ids are copied in list order, duplicates included; the builder receives them exactly
			// as they appear here.
			List<Long> salesIdList = new ArrayList<Long>();
			for (Sales s : salesList) {
				salesIdList.add(s.getId());
			}
			
			// The builder owns the key list. The same builder instance must later be given the
			// created query through adjustQuery, so it is kept in a local variable rather than
			// used inline.
			QueryINParamBuilder param = new QueryINParamBuilder(salesIdList);
			StringBuilder params = param.getQueryKeysBuilder();
			
			// When the builder renders nothing (for example from an empty sales list), the IN
			// clause would have no keys. An error is logged and an empty list is returned, so no
			// query is built or run.
			if(params.toString().trim().equalsIgnoreCase("")) {
				Global.logError(this,"No element found : " + salesIdList);
				return new ArrayList<>();
			}
			
			
			// The builder's text is concatenated into the query string, so the query can only be
			// created after the keys are known. The extra join to pack.sales supplies sl.id for
			// the IN test and, being an inner join, drops packs that have no sale.
			Query qb = getQuery(em, "SELECT NEW com.daldevex.salespoint.operations.shopitems.ShopItemView(COUNT(pack.id),s.batchNo,SUM(pack.quantity * pack.unitItemBalanceSalePlusVat),p.costPrice,SUM(pack.quantity),s.alertVolume,h.humanType,t.wearType,l.labelName,c.colorName,z.moreInfo,s.shelfLocation,pack.barcode,s.itemDescription,s.lastUpdatedTime,s.supplyDate,s.expireDate,s.qtyPerCarton,s.comesInCartons,p.cartonSellingPrice,pack.type,s.storeCode,s.sellOnline) " +
					"FROM SalesPack pack " +
					"JOIN pack.sales sl " +
					"JOIN pack.item s " +
					"JOIN s.price p " +
					"JOIN s.humanType h " +
					"JOIN s.itemType t " +
					"JOIN s.itemLabel l " +
					"JOIN s.itemColor c " +
					"JOIN s.itemSize z " +
					" WHERE sl.id IN ( " + params.toString() + " )" +
					"GROUP BY pack.barcode");
			// Called after the query exists and before getResultList, so whatever the builder sets
			// on the query is in place when it runs.
			param.adjustQuery(qb);
			
			return qb.getResultList();
		}
	
	}
	
	
	/**
	 * Groups sold or moved packs by the item's parent barcode, so several child items that share
	 * one parent produce a single row. Items with no parent barcode are excluded by the IS NOT
	 * NULL condition.
	 */
	public static final class ListItemsExitedByGroupOfStylesOperations extends AbstractReadListOperation<ShopItemView> {
		
		private final Date startDate;
		private final Date endDate;
		private final AuditTypes atypes;
		
		
		public ListItemsExitedByGroupOfStylesOperations(Date startDate, Date endDate, AuditTypes atypes) {
			super();
			this.startDate = startDate;
			this.endDate = endDate;
			this.atypes = atypes;
		}

			
		/**
		 * Example: two child items with the same parentBarCode, one with packs of quantity 1 and 2
		 * and the other with one pack of quantity 4, give one row with COUNT 3 and quantity sum 7.
		 * The non-aggregated columns come from whichever grouped row the database yields.
		 */
		@Override
		public List<ShopItemView> performBusiness(EntityManager em) throws Exception {
			return getQuery(em,
					"SELECT NEW com.daldevex.salespoint.operations.shopitems.ShopItemView(COUNT(pack.id),s.batchNo,SUM(pack.quantity * pack.unitItemBalanceSalePlusVat),p.costPrice,SUM(pack.quantity),s.alertVolume,h.humanType,t.wearType,l.labelName,c.colorName,z.moreInfo,s.shelfLocation,pack.barcode,s.itemDescription,s.lastUpdatedTime,s.supplyDate,s.expireDate,s.qtyPerCarton,s.comesInCartons,p.cartonSellingPrice,pack.type,s.storeCode,s.sellOnline) " +
					"FROM SalesPack pack " +
					"JOIN pack.item s " +
					"JOIN s.price p " +
					"JOIN s.humanType h " +
					"JOIN s.itemType t " +
					"JOIN s.itemLabel l " +
					"JOIN s.itemColor c " +
					"JOIN s.itemSize z " +
					"WHERE pack.type = :type AND pack.exitDate >= :startdate AND pack.exitDate <= :endDate AND s.parentBarCode IS NOT NULL " +
					"" +
					"GROUP BY s.parentBarCode")
					.setParameter("type", atypes.getAuditName())
					.setParameter("startdate", startDate, TemporalType.DATE)
					.setParameter("endDate", endDate, TemporalType.DATE).getResultList();
		}
	
	}
	
	
	
	/**
	 * Per-human-type category report for one audit type and date range. The amount of detail
	 * depends on whether a user is supplied and what role that user has.
	 */
	public static final class ListItemsExitedByCategoryGroupForUserOperations extends AbstractReadListOperation<CategoryReport> {
		
		private final Date startDate;
		private final Date endDate;
		private final AuditTypes atypes;
		/**
		 * May be null. Null selects the full, unfiltered report in performBusiness.
		 */
		private final UserKeys user;
		
		
		public ListItemsExitedByCategoryGroupForUserOperations(Date startDate, Date endDate, AuditTypes atypes, UserKeys user) {
			super();
			this.startDate = startDate;
			this.endDate = endDate;
			this.atypes = atypes;
			this.user = user;
		}

			
		/**
		 * There are three branches. With no user, every approver's packs are totalled with all
		 * four sums. A user whose role is none of manager, admin or accounts gets only packs they
		 * approved and only two sums. A privileged user gets the same full report as the no-user
		 * case.
		 */
		@Override
		public List<CategoryReport> performBusiness(EntityManager em) throws Exception {
			
			// This check must stay first, because the role test below calls user.getRoleName() and
			// would otherwise be reached with a null user.
			if (user == null) {
				return getQuery(em,
						"SELECT NEW com.daldevex.salespoint.inventory.CategoryReport(h.humanType,h.id,SUM(pack.quantity * pack.unitItemBalanceSalePlusVat),SUM(pack.quantity), SUM(pack.quantity * pack.unitCostPrice), SUM(s.volumeInStore)) " +
						"FROM SalesPack pack " +
						"JOIN pack.item s " +
						"JOIN s.price p " +
						"JOIN s.humanType h " +
						"JOIN s.itemType t " +
						"JOIN s.itemLabel l " +
						"JOIN s.itemColor c " +
						"JOIN s.itemSize z " +
						"WHERE pack.type = :type AND pack.exitDate >= :startdate AND pack.exitDate <= :endDate " +
						"" +
						"GROUP BY h.id")
						.setParameter("type", atypes.getAuditName())
						.setParameter("startdate", startDate, TemporalType.DATE)
						.setParameter("endDate", endDate, TemporalType.DATE).getResultList();			
			}
		
			// Role names are compared with != against the KeyType constants, so a role is treated
			// as privileged only when its value is one of those exact constants.
			if(
					(user.getRoleName() != KeyType.MANAGER_KEY)
					
					&&
					
					(user.getRoleName() != KeyType.ADMIN_KEY)
					
					&&
					
					(user.getRoleName() != KeyType.ACCOUNTS_KEY)
					
					) {
				// Uses the four-argument CategoryReport constructor: human type, its id, sales
				// value sum and quantity sum. Cost and in-store volume totals are not computed for
				// this user. The results are also restricted to pack.approvedBy.id equal to the
				// user's id.
				return getQuery(em,
						"SELECT NEW com.daldevex.salespoint.inventory.CategoryReport(h.humanType,h.id,SUM(pack.quantity * pack.unitItemBalanceSalePlusVat),SUM(pack.quantity)) " +
						"FROM SalesPack pack " +
						"JOIN pack.item s " +
						"JOIN s.price p " +
						"JOIN s.humanType h " +
						"JOIN s.itemType t " +
						"JOIN s.itemLabel l " +
						"JOIN s.itemColor c " +
						"JOIN s.itemSize z " +
						"WHERE pack.type = :type AND pack.exitDate >= :startdate AND pack.exitDate <= :endDate " +
						"AND pack.approvedBy.id=:uid " +
						"GROUP BY  h.id")
						.setParameter("type", atypes.getAuditName())
						.setParameter("uid", user.getId())
						.setParameter("startdate", startDate, TemporalType.DATE)
						.setParameter("endDate", endDate, TemporalType.DATE).getResultList();
				
			} else {
				// Uses the six-argument constructor: adds the cost total SUM(quantity *
				// unitCostPrice) and SUM(s.volumeInStore). Example: packs of quantity 2 at cost 40
				// and quantity 1 at cost 60 in one human type give a cost total of 2*40 + 1*60 =
				// 140.
				return getQuery(em,
						"SELECT NEW com.daldevex.salespoint.inventory.CategoryReport(h.humanType,h.id,SUM(pack.quantity * pack.unitItemBalanceSalePlusVat),SUM(pack.quantity), SUM(pack.quantity * pack.unitCostPrice), SUM(s.volumeInStore)) " +
						"FROM SalesPack pack " +
						"JOIN pack.item s " +
						"JOIN s.price p " +
						"JOIN s.humanType h " +
						"JOIN s.itemType t " +
						"JOIN s.itemLabel l " +
						"JOIN s.itemColor c " +
						"JOIN s.itemSize z " +
						"WHERE pack.type = :type AND pack.exitDate >= :startdate AND pack.exitDate <= :endDate " +
						"" +
						"GROUP BY h.id")
						.setParameter("type", atypes.getAuditName())
						.setParameter("startdate", startDate, TemporalType.DATE)
						.setParameter("endDate", endDate, TemporalType.DATE).getResultList();	
			}
			
		}
	
	}
	
	/**
	 * Has the same fields, branches and queries as the category report above, including the
	 * null-user and role rules. Changes to one class have to be copied to the other to keep them
	 * alike.
	 */
	public static final class ListItemsExitedByCategoryGroupForUserFastPricesOperations extends AbstractReadListOperation<CategoryReport> {
		
		private final Date startDate;
		private final Date endDate;
		private final AuditTypes atypes;
		private final UserKeys user;
		
		
		public ListItemsExitedByCategoryGroupForUserFastPricesOperations(Date startDate, Date endDate, AuditTypes atypes, UserKeys user) {
			super();
			this.startDate = startDate;
			this.endDate = endDate;
			this.atypes = atypes;
			this.user = user;
		}

			
		@Override
		public List<CategoryReport> performBusiness(EntityManager em) throws Exception {
			
			// A null user again yields the full unfiltered report; this test must come before any
			// getRoleName call.
			if (user == null) {
				return getQuery(em,
						"SELECT NEW com.daldevex.salespoint.inventory.CategoryReport(h.humanType,h.id,SUM(pack.quantity * pack.unitItemBalanceSalePlusVat),SUM(pack.quantity), SUM(pack.quantity * pack.unitCostPrice), SUM(s.volumeInStore)) " +
						"FROM SalesPack pack " +
						"JOIN pack.item s " +
						"JOIN s.price p " +
						"JOIN s.humanType h " +
						"JOIN s.itemType t " +
						"JOIN s.itemLabel l " +
						"JOIN s.itemColor c " +
						"JOIN s.itemSize z " +
						"WHERE pack.type = :type AND pack.exitDate >= :startdate AND pack.exitDate <= :endDate " +
						"" +
						"GROUP BY h.id")
						.setParameter("type", atypes.getAuditName())
						.setParameter("startdate", startDate, TemporalType.DATE)
						.setParameter("endDate", endDate, TemporalType.DATE).getResultList();			
			}
		
			// Only manager, admin and accounts role constants count as privileged here; any other
			// role, including an unset one, takes the approver-filtered branch.
			if(
					(user.getRoleName() != KeyType.MANAGER_KEY)
					
					&&
					
					(user.getRoleName() != KeyType.ADMIN_KEY)
					
					&&
					
					(user.getRoleName() != KeyType.ACCOUNTS_KEY)
					
					) {
				return getQuery(em,
						"SELECT NEW com.daldevex.salespoint.inventory.CategoryReport(h.humanType,h.id,SUM(pack.quantity * pack.unitItemBalanceSalePlusVat),SUM(pack.quantity)) " +
						"FROM SalesPack pack " +
						"JOIN pack.item s " +
						"JOIN s.price p " +
						"JOIN s.humanType h " +
						"JOIN s.itemType t " +
						"JOIN s.itemLabel l " +
						"JOIN s.itemColor c " +
						"JOIN s.itemSize z " +
						"WHERE pack.type = :type AND pack.exitDate >= :startdate AND pack.exitDate <= :endDate " +
						"AND pack.approvedBy.id=:uid " +
						"GROUP BY h.id")
						.setParameter("type", atypes.getAuditName())
						.setParameter("uid", user.getId())
						.setParameter("startdate", startDate, TemporalType.DATE)
						.setParameter("endDate", endDate, TemporalType.DATE).getResultList();
				
			} else {
				return getQuery(em,
						"SELECT NEW com.daldevex.salespoint.inventory.CategoryReport(h.humanType,h.id,SUM(pack.quantity * pack.unitItemBalanceSalePlusVat),SUM(pack.quantity), SUM(pack.quantity * pack.unitCostPrice), SUM(s.volumeInStore)) " +
						"FROM SalesPack pack " +
						"JOIN pack.item s " +
						"JOIN s.price p " +
						"JOIN s.humanType h " +
						"JOIN s.itemType t " +
						"JOIN s.itemLabel l " +
						"JOIN s.itemColor c " +
						"JOIN s.itemSize z " +
						"WHERE pack.type = :type AND pack.exitDate >= :startdate AND pack.exitDate <= :endDate " +
						"" +
						"GROUP BY h.id")
						.setParameter("type", atypes.getAuditName())
						.setParameter("startdate", startDate, TemporalType.DATE)
						.setParameter("endDate", endDate, TemporalType.DATE).getResultList();	
			}
			
		}
	
	}
	
	/**
	 * Sales lines per cart and item, with the approving staff member's full name, for one audit
	 * type and date range. Each row combines an item id with a cart number.
	 */
	public static final class SageListItemsExitedByGroupForUserBySalesOperations extends AbstractReadListOperation<ShopItemView> {
		
		private final Date startDate;
		private final Date endDate;
		private final AuditTypes atypes;
		private final UserKeys user;
		
		
		public SageListItemsExitedByGroupForUserBySalesOperations(Date startDate, Date endDate, AuditTypes atypes, UserKeys user) {
			super();
			this.startDate = startDate;
			this.endDate = endDate;
			this.atypes = atypes;
			this.user = user;
		}
		
		/**
		 * The no-argument constructor uses fixed defaults: start from
		 * CommonDateUtils.nextNDays(-10), end from endOfTheDayAtMidnight(), the SOLD audit type,
		 * and a fresh UserKeys.
		 */
		public SageListItemsExitedByGroupForUserBySalesOperations() {
			this.startDate = CommonDateUtils.nextNDays(-10);
			this.endDate = CommonDateUtils.endOfTheDayAtMidnight();
			this.atypes = AuditTypes.SOLD;
			
			// The new UserKeys gets the admin role and no id, so performBusiness takes the
			// unfiltered branch and never binds this user's id.
			this.user = new UserKeys();
			user.setRoleName(KeyType.ADMIN_KEY);
			
		}
		
		
		/**
		 * Only manager and admin count as privileged here; accounts is not in this test, unlike
		 * the category reports. The user must not be null, because there is no null branch before
		 * getRoleName is called.
		 */
		@Override
		public List<ShopItemView> performBusiness(EntityManager em) throws Exception {
		
			//FOR ANY OTHER USER THAN MANAGER OR ADMIN
			
			if(
					(user.getRoleName() != KeyType.MANAGER_KEY)
					
					&&
					
					(user.getRoleName() != KeyType.ADMIN_KEY)
					
					) {
			// The joins to approvedBy and sales are inner, so packs without an approver or a sale
			// are dropped. Grouping by cartNumber and s.id gives one row per item per cart.
			// Example: item A bought twice in cart 7 and once in cart 9 gives two rows, with COUNT
			// 2 and COUNT 1. The 25 arguments select the ShopItemView constructor that takes the
			// full name and the count last.
			return getQuery(em,
					"SELECT NEW com.daldevex.salespoint.operations.shopitems.ShopItemView(s.id,sl.cartNumber,SUM(pack.quantity * pack.unitItemBalanceSalePlusVat),p.costPrice,SUM(pack.quantity),s.alertVolume,h.humanType,t.wearType,l.labelName,c.colorName,z.moreInfo,s.shelfLocation,s.barCode,s.itemDescription,s.lastUpdatedTime,s.supplyDate,s.expireDate,s.qtyPerCarton,s.comesInCartons,p.cartonSellingPrice,pack.type,pack.storeCode,s.sellOnline,sf.fullname,COUNT(pack.id)) " +
					"FROM SalesPack pack " +
					" JOIN pack.approvedBy sf " +
					"JOIN pack.sales sl " +
					"JOIN pack.item s " +
					"JOIN s.price p " +
					"JOIN s.humanType h " +
					"JOIN s.itemType t " +
					"JOIN s.itemLabel l " +
					"JOIN s.itemColor c " +
					"JOIN s.itemSize z " +
					"WHERE pack.type = :type AND pack.exitDate >= :startdate AND pack.exitDate <= :endDate " +
					"AND pack.approvedBy.id=:uid " +
					"GROUP BY sl.cartNumber,s.id")
					.setParameter("type", atypes.getAuditName())
					.setParameter("uid", user.getId())
					.setParameter("startdate", startDate, TemporalType.DATE)
					.setParameter("endDate", endDate, TemporalType.DATE).getResultList();
				
			} else {
				// Same select and grouping as the restricted branch, with no approver filter, so
				// every staff member's sales appear, each tagged with sf.fullname.
				return getQuery(em,
						"SELECT NEW com.daldevex.salespoint.operations.shopitems.ShopItemView(s.id,sl.cartNumber,SUM(pack.quantity * pack.unitItemBalanceSalePlusVat),p.costPrice,SUM(pack.quantity),s.alertVolume,h.humanType,t.wearType,l.labelName,c.colorName,z.moreInfo,s.shelfLocation,s.barCode,s.itemDescription,s.lastUpdatedTime,s.supplyDate,s.expireDate,s.qtyPerCarton,s.comesInCartons,p.cartonSellingPrice,pack.type,pack.storeCode,s.sellOnline,sf.fullname,COUNT(pack.id)) " +
						"FROM SalesPack pack " +
						"JOIN pack.approvedBy sf " +
						"JOIN pack.sales sl  " +
						"JOIN pack.item s " +
						"JOIN s.price p " +
						"JOIN s.humanType h " +
						"JOIN s.itemType t " +
						"JOIN s.itemLabel l " +
						"JOIN s.itemColor c " +
						"JOIN s.itemSize z " +
						"WHERE pack.type = :type AND pack.exitDate >= :startdate AND pack.exitDate <= :endDate " +
						"" +
						"GROUP BY sl.cartNumber,s.id")
						.setParameter("type", atypes.getAuditName())
						.setParameter("startdate", startDate, TemporalType.DATE)
						.setParameter("endDate", endDate, TemporalType.DATE).getResultList();	
			}
		
		}
	
	}
	
	
	/**
	 * Per-barcode report of stock written off, for one date range. The audit types are fixed to
	 * expired, damaged, missing and stolen rather than passed in.
	 */
	public static final class ListItemsWastedByGroupForUserOperations extends AbstractReadListOperation<ShopItemView> {
		
		private final Date startDate;
		private final Date endDate;
		private final UserKeys user;
		
		
		public ListItemsWastedByGroupForUserOperations(Date startDate, Date endDate, UserKeys user) {
			super();
			this.startDate = startDate;
			this.endDate = endDate;
			this.user = user;
		}

			
		/**
		 * The user must be non-null. A role other than manager or admin limits the rows to packs
		 * that user approved.
		 */
		@Override
		public List<ShopItemView> performBusiness(EntityManager em) throws Exception {
		
			// Accounts is absent from this role test, so an accounts user sees only their own
			// approvals here.
			if(
					(user.getRoleName() != KeyType.MANAGER_KEY)
					
					&&
					
					(user.getRoleName() != KeyType.ADMIN_KEY)
					
					) {
			// The four type parameters are ORed inside parentheses so that the date and approver
			// conditions apply to all of them. Removing the parentheses would let the later ANDs
			// bind only to the last type.
			return getQuery(em,
					"SELECT NEW com.daldevex.salespoint.operations.shopitems.ShopItemView(COUNT(pack.id),s.batchNo,SUM(pack.quantity * pack.unitItemBalanceSalePlusVat),p.costPrice,SUM(pack.quantity),s.alertVolume,h.humanType,t.wearType,l.labelName,c.colorName,z.moreInfo,s.shelfLocation,pack.barcode,s.itemDescription,s.lastUpdatedTime,s.supplyDate,s.expireDate,s.qtyPerCarton,s.comesInCartons,p.cartonSellingPrice,pack.type,s.storeCode,s.sellOnline) " +
					"FROM SalesPack pack " +
					"JOIN pack.item s " +
					"JOIN s.price p " +
					"JOIN s.humanType h " +
					"JOIN s.itemType t " +
					"JOIN s.itemLabel l " +
					"JOIN s.itemColor c " +
					"JOIN s.itemSize z " +
					"WHERE (pack.type = :type1 OR pack.type = :type2 OR pack.type = :type3 OR pack.type = :type4) AND pack.exitDate >= :startdate AND pack.exitDate <= :endDate " +
					"AND pack.approvedBy.id=:uid " +
					"GROUP BY  pack.barcode")
					.setParameter("type1", AuditTypes.EXPIRED.getAuditName())
					.setParameter("type2", AuditTypes.DAMAGED_GOODS.getAuditName())
					.setParameter("type3", AuditTypes.MISSING.getAuditName())
					.setParameter("type4", AuditTypes.STOLEN.getAuditName())
					.setParameter("uid", user.getId())
					.setParameter("startdate", startDate, TemporalType.DATE)
					.setParameter("endDate", endDate, TemporalType.DATE).getResultList();
				
			} else {
				// The unfiltered branch binds the same four audit type names and the dates, but no
				// uid parameter, because its query text has no :uid placeholder.
				return getQuery(em,
						"SELECT NEW com.daldevex.salespoint.operations.shopitems.ShopItemView(COUNT(pack.id),s.batchNo,SUM(pack.quantity * pack.unitItemBalanceSalePlusVat),p.costPrice,SUM(pack.quantity),s.alertVolume,h.humanType,t.wearType,l.labelName,c.colorName,z.moreInfo,s.shelfLocation,pack.barcode,s.itemDescription,s.lastUpdatedTime,s.supplyDate,s.expireDate,s.qtyPerCarton,s.comesInCartons,p.cartonSellingPrice,pack.type,s.storeCode,s.sellOnline) " +
						"FROM SalesPack pack " +
						"JOIN pack.item s " +
						"JOIN s.price p " +
						"JOIN s.humanType h " +
						"JOIN s.itemType t " +
						"JOIN s.itemLabel l " +
						"JOIN s.itemColor c " +
						"JOIN s.itemSize z " +
						"WHERE (pack.type = :type1 OR pack.type = :type2 OR pack.type = :type3 OR pack.type = :type4) AND pack.exitDate >= :startdate AND pack.exitDate <= :endDate " +
						"" +
						"GROUP BY pack.barcode")
						.setParameter("type1", AuditTypes.EXPIRED.getAuditName())
						.setParameter("type2", AuditTypes.DAMAGED_GOODS.getAuditName())
						.setParameter("type3", AuditTypes.MISSING.getAuditName())
						.setParameter("type4", AuditTypes.STOLEN.getAuditName())
						.setParameter("startdate", startDate, TemporalType.DATE)
						.setParameter("endDate", endDate, TemporalType.DATE).getResultList();	
			}
		
		}
	
	}
	
	
	/**
	 * Per-barcode totals read only from SalesPack's own columns, with no joins, so packs are not
	 * dropped for missing item details. Rows are ordered by description and then by unit sale
	 * value.
	 */
	public static final class ListItemsByAggregateByGroupForAllOperations extends AbstractReadListOperation<ShopItemView> {
		
		private final Date startDate;
		private final Date endDate;
		private final AuditTypes atypes;
		
		
		public ListItemsByAggregateByGroupForAllOperations(Date startDate, Date endDate, AuditTypes atypes) {
			super();
			this.startDate = startDate;
			this.endDate = endDate;
			this.atypes = atypes;
		}

			
		/**
		 * Grouping is by barcode alone while the unit sale value, unit cost and item id are
		 * selected unaggregated. When one barcode has several prices, the row shows one of them
		 * beside totals over all of them.
		 */
		@Override
		public List<ShopItemView> performBusiness(EntityManager em) throws Exception {
		
					
			// The nine-argument constructor receives pack.barcode twice, in the second and sixth
			// positions. Both positions must stay, or a different constructor would be required.
			List<ShopItemView> dd =  getQuery(em,
					"SELECT NEW com.daldevex.salespoint.operations.shopitems.ShopItemView(pack.item.id,pack.barcode,pack.unitItemBalanceSalePlusVat,pack.unitCostPrice,SUM(pack.quantity),pack.barcode,pack.type,pack.itemDescription,COUNT(pack.id)) " +
					"FROM SalesPack pack " +
					"WHERE pack.type = :type AND pack.exitDate >= :startdate AND pack.exitDate <= :endDate " +
					"" +
					"GROUP BY pack.barcode ORDER BY pack.itemDescription,pack.unitItemBalanceSalePlusVat ASC")
					.setParameter("type", atypes.getAuditName())
					.setParameter("startdate", startDate, TemporalType.DATE)
					.setParameter("endDate", endDate, TemporalType.DATE).getResultList();
					
			return dd;
		
		
		
		}
	
	}
	
	
	/**
	 * Like the plain aggregate above, but grouped by price as well, and narrowed by approver for
	 * non-privileged users. The user must not be null.
	 */
	public static final class ListItemsExitedByGroupForUserOperations extends AbstractReadListOperation<ShopItemView> {
		
		private final Date startDate;
		private final Date endDate;
		private final AuditTypes atypes;
		private final UserKeys user;
		
		
		public ListItemsExitedByGroupForUserOperations(Date startDate, Date endDate, AuditTypes atypes, UserKeys user) {
			super();
			this.startDate = startDate;
			this.endDate = endDate;
			this.atypes = atypes;
			this.user = user;
		}

			
		/**
		 * Only manager and admin roles see every approver's packs; every other role sees only
		 * packs whose approvedBy id equals the user's id.
		 */
		@Override
		public List<ShopItemView> performBusiness(EntityManager em) throws Exception {
		
			if(
					(user.getRoleName() != KeyType.MANAGER_KEY)
					
					&&
					
					(user.getRoleName() != KeyType.ADMIN_KEY)
					
					) {
				
			// Grouping by unit sale value, barcode, cost, type, description and item id splits a
			// barcode sold at different prices into separate rows. Example: 3 units at 100 and 2
			// units at 120 give two rows with quantities 3 and 2, not one row of 5.
			List<ShopItemView> dd =  getQuery(em,
					"SELECT NEW com.daldevex.salespoint.operations.shopitems.ShopItemView(pack.item.id,pack.barcode,pack.unitItemBalanceSalePlusVat,pack.unitCostPrice,SUM(pack.quantity),pack.barcode,pack.type,pack.itemDescription,COUNT(pack.id)) " +
					"FROM SalesPack pack " +
					"WHERE pack.type = :type AND pack.exitDate >= :startdate AND pack.exitDate <= :endDate " +
					"AND pack.approvedBy.id=:uid " +
					"GROUP BY pack.unitItemBalanceSalePlusVat,pack.barcode,pack.unitCostPrice,pack.type,pack.itemDescription, pack.item.id ORDER BY pack.itemDescription,pack.unitItemBalanceSalePlusVat ASC")
					.setParameter("type", atypes.getAuditName())
					.setParameter("uid", user.getId())
					.setParameter("startdate", startDate, TemporalType.DATE)
					.setParameter("endDate", endDate, TemporalType.DATE).getResultList();
					
			return dd;
			
			} else {
				
				// Same grouping and ordering as the restricted branch, with no approver filter or
				// uid parameter.
				List<ShopItemView> dd =  getQuery(em,
						"SELECT NEW com.daldevex.salespoint.operations.shopitems.ShopItemView(pack.item.id,pack.barcode,pack.unitItemBalanceSalePlusVat,pack.unitCostPrice,SUM(pack.quantity),pack.barcode,pack.type,pack.itemDescription,COUNT(pack.id)) " +
						"FROM SalesPack pack " +
						"WHERE pack.type = :type AND pack.exitDate >= :startdate AND pack.exitDate <= :endDate " +
						"" +
						"GROUP BY pack.unitItemBalanceSalePlusVat,pack.barcode,pack.unitCostPrice,pack.type,pack.itemDescription, pack.item.id ORDER BY pack.itemDescription,pack.unitItemBalanceSalePlusVat ASC")
						.setParameter("type", atypes.getAuditName())
						.setParameter("startdate", startDate, TemporalType.DATE)
						.setParameter("endDate", endDate, TemporalType.DATE).getResultList();
						
				return dd;
				
			}
		
		
		}
	
	}
	
	
	
	/**
	 * Price-split per-barcode report for all users, with no role logic. Its query matches the
	 * privileged branch of the per-user version above.
	 */
	public static final class ListItemsExitedByGroupForAllOperations extends AbstractReadListOperation<ShopItemView> {
		
		private final Date startDate;
		private final Date endDate;
		private final AuditTypes atypes;
		
		
		public ListItemsExitedByGroupForAllOperations(Date startDate, Date endDate, AuditTypes atypes) {
			super();
			this.startDate = startDate;
			this.endDate = endDate;
			this.atypes = atypes;
		}

			
		@Override
		public List<ShopItemView> performBusiness(EntityManager em) throws Exception {
			
					
				// Because grouping includes every selected non-aggregated column, each row's unit
				// price is exactly the price its quantity and count were summed at.
				List<ShopItemView> dd =  getQuery(em,
						"SELECT NEW com.daldevex.salespoint.operations.shopitems.ShopItemView(pack.item.id,pack.barcode,pack.unitItemBalanceSalePlusVat,pack.unitCostPrice,SUM(pack.quantity),pack.barcode,pack.type,pack.itemDescription,COUNT(pack.id)) " +
						"FROM SalesPack pack " +
						"WHERE pack.type = :type AND pack.exitDate >= :startdate AND pack.exitDate <= :endDate " +
						"" +
						"GROUP BY pack.unitItemBalanceSalePlusVat,pack.barcode,pack.unitCostPrice,pack.type,pack.itemDescription, pack.item.id ORDER BY pack.itemDescription,pack.unitItemBalanceSalePlusVat ASC")
						.setParameter("type", atypes.getAuditName())
						.setParameter("startdate", startDate, TemporalType.DATE)
						.setParameter("endDate", endDate, TemporalType.DATE).getResultList();
						
				return dd;
				
				
			}
	
	}
	
	
	/**
	 * Per-SKU totals using each pack's stored totalPrice instead of quantity times unit value. One
	 * row per barcode and description pair, ordered by description.
	 */
	public static final class ListItemsExitedByGroupForAllBySKUOperations extends AbstractReadListOperation<ShopItemView> {
		
		private final Date startDate;
		private final Date endDate;
		private final AuditTypes atypes;
		
		
		public ListItemsExitedByGroupForAllBySKUOperations(Date startDate, Date endDate, AuditTypes atypes) {
			super();
			this.startDate = startDate;
			this.endDate = endDate;
			this.atypes = atypes;
		}

			
		@Override
		public List<ShopItemView> performBusiness(EntityManager em) throws Exception {
			
				
				// SUM(pack.totalPrice) fills both the second and third constructor arguments, and
				// the barcode appears twice, giving the eight-argument ShopItemView form. A
				// barcode recorded under two descriptions yields two rows.
				List<ShopItemView> dd =  getQuery(em,
						"SELECT NEW com.daldevex.salespoint.operations.shopitems.ShopItemView(pack.barcode,SUM(pack.totalPrice),SUM(pack.totalPrice),SUM(pack.quantity),pack.barcode,pack.type,pack.itemDescription,COUNT(pack.id)) " +
						"FROM SalesPack pack " +
						"WHERE pack.type = :type AND pack.exitDate >= :startdate AND pack.exitDate <= :endDate " +
						"" +
						"GROUP BY pack.barcode,pack.itemDescription  ORDER BY pack.itemDescription  ASC")
						.setParameter("type", atypes.getAuditName())
						.setParameter("startdate", startDate, TemporalType.DATE)
						.setParameter("endDate", endDate, TemporalType.DATE).getResultList();
						
				return dd;
				
			}
	
	}
	
	
	/**
	 * Per-SKU totals for one user: non-privileged roles see only packs they approved, while
	 * manager and admin see all. The user must be non-null.
	 */
	public static final class ListItemsExitedByGroupForUserBySKUOperations extends AbstractReadListOperation<ShopItemView> {
		
		private final Date startDate;
		private final Date endDate;
		private final AuditTypes atypes;
		private final UserKeys user;
		
		
		public ListItemsExitedByGroupForUserBySKUOperations(Date startDate, Date endDate, AuditTypes atypes, UserKeys user) {
			super();
			this.startDate = startDate;
			this.endDate = endDate;
			this.atypes = atypes;
			this.user = user;
		}

			
		@Override
		public List<ShopItemView> performBusiness(EntityManager em) throws Exception {
			
			// Accounts is not privileged in this test, as with the other ShopItemView per-user
			// reports.
			if(
					(user.getRoleName() != KeyType.MANAGER_KEY)
					
					&&
					
					(user.getRoleName() != KeyType.ADMIN_KEY)
					
					) {
				
				List<ShopItemView> dd =  getQuery(em,
						"SELECT NEW com.daldevex.salespoint.operations.shopitems.ShopItemView(pack.barcode,SUM(pack.totalPrice),SUM(pack.totalPrice),SUM(pack.quantity),pack.barcode,pack.type,pack.itemDescription,COUNT(pack.id)) " +
						"FROM SalesPack pack " +
						"WHERE pack.type = :type AND pack.exitDate >= :startdate AND pack.exitDate <= :endDate " +
						"AND pack.approvedBy.id=:uid " +
						"GROUP BY pack.barcode,pack.itemDescription  ORDER BY pack.itemDescription  ASC")
						.setParameter("type", atypes.getAuditName())
						.setParameter("uid", user.getId())
						.setParameter("startdate", startDate, TemporalType.DATE)
						.setParameter("endDate", endDate, TemporalType.DATE).getResultList();
						
				return dd;
				
				} else {
					
					List<ShopItemView> dd =  getQuery(em,
							"SELECT NEW com.daldevex.salespoint.operations.shopitems.ShopItemView(pack.barcode,SUM(pack.totalPrice),SUM(pack.totalPrice),SUM(pack.quantity),pack.barcode,pack.type,pack.itemDescription,COUNT(pack.id)) " +
							"FROM SalesPack pack " +
							"WHERE pack.type = :type AND pack.exitDate >= :startdate AND pack.exitDate <= :endDate " +
							"" +
							"GROUP BY pack.barcode,pack.itemDescription  ORDER BY pack.itemDescription  ASC")
							.setParameter("type", atypes.getAuditName())
							.setParameter("startdate", startDate, TemporalType.DATE)
							.setParameter("endDate", endDate, TemporalType.DATE).getResultList();
							
					return dd;
					
				}
		
		}
	
	}
	
	/**
	 * Per-barcode report of packs supplied by one supplier, for one audit type and date range.
	 */
	public static final class ListItemsExitedByGroupForSupplierOperations extends AbstractReadListOperation<ShopItemView> {
		
		private final Date startDate;
		private final Date endDate;
		private final AuditTypes atypes;
		/**
		 * Only getId() is read; it is bound to :vid and matched against the joined
		 * pack.suppliedBy.
		 */
		private final Supplier supplier;
		
		
		public ListItemsExitedByGroupForSupplierOperations(Date startDate, Date endDate, AuditTypes atypes, Supplier supplier) {
			super();
			this.startDate = startDate;
			this.endDate = endDate;
			this.atypes = atypes;
			this.supplier = supplier;
		}
		
		private final String QUERY =       "(COUNT(pack.id),s.batchNo,SUM(pack.quantity * pack.unitItemBalanceSalePlusVat),SUM(pack.quantity * pack.unitCostPrice),SUM(pack.quantity),s.alertVolume,h.humanType,t.wearType,l.labelName,c.colorName,z.moreInfo,s.shelfLocation,pack.barcode,s.itemDescription,s.lastUpdatedTime,s.supplyDate,s.expireDate,s.qtyPerCarton,s.comesInCartons,p.cartonSellingPrice,pack.type,s.storeCode,s.sellOnline) ";

			
		@Override
		public List<ShopItemView> performBusiness(EntityManager em) throws Exception {
		
				// The third argument here is SUM(quantity * unitCostPrice), a total cost, rather
				// than the item's single p.costPrice used by the other 23-argument reports. The
				// inner join to suppliedBy drops packs with no supplier.
				List<ShopItemView> dd =  getQuery(em,
						"SELECT NEW com.daldevex.salespoint.operations.shopitems.ShopItemView(COUNT(pack.id),s.batchNo,SUM(pack.quantity * pack.unitItemBalanceSalePlusVat),SUM(pack.quantity * pack.unitCostPrice),SUM(pack.quantity),s.alertVolume,h.humanType,t.wearType,l.labelName,c.colorName,z.moreInfo,s.shelfLocation,pack.barcode,s.itemDescription,s.lastUpdatedTime,s.supplyDate,s.expireDate,s.qtyPerCarton,s.comesInCartons,p.cartonSellingPrice,pack.type,s.storeCode,s.sellOnline) " +
						"FROM SalesPack pack " +
						"JOIN pack.item s " +
						"JOIN s.price p " +
						"JOIN s.humanType h " +
						"JOIN s.itemType t " +
						"JOIN s.itemLabel l " +
						"JOIN s.itemColor c " +
						"JOIN s.itemSize z " +
						"JOIN pack.suppliedBy vd " +
						"WHERE pack.type = :type AND pack.exitDate >= :startdate AND pack.exitDate <= :endDate " +
						"AND vd.id=:vid " +
						"GROUP BY pack.barcode")
						.setParameter("type", atypes.getAuditName())
						.setParameter("vid", supplier.getId())
						.setParameter("startdate", startDate, TemporalType.DATE)
						.setParameter("endDate", endDate, TemporalType.DATE).getResultList();
						
				return dd;
			
			
			}
	
	}
	
	
	/**
	 * Per-barcode report of packs sent to one destination store, for one audit type and date
	 * range.
	 */
	public static final class ListItemsExitedByGroupForAllOperationsForStore extends AbstractReadListOperation<ShopItemView> {
		
		private final Date startDate;
		private final Date endDate;
		/**
		 * Compared for equality with pack.destStoreCode; note the constructor takes the audit type
		 * before this code.
		 */
		private final String destStoreCode;
		private final AuditTypes atypes;
		
		
		public ListItemsExitedByGroupForAllOperationsForStore(Date startDate, Date endDate,AuditTypes atypes, String destStoreCode) {
			super();
			this.startDate = startDate;
			this.endDate = endDate;
			this.atypes = atypes;
			this.destStoreCode = destStoreCode;
		}

			
		@Override
		public List<ShopItemView> performBusiness(EntityManager em) throws Exception {
			
				// The filter is on the pack's destination store, while the selected storeCode
				// comes from the item, so a row can show a store code that differs from the one it
				// was filtered on.
				List<ShopItemView> dd =  getQuery(em,
						"SELECT NEW com.daldevex.salespoint.operations.shopitems.ShopItemView(COUNT(pack.id),s.batchNo,SUM(pack.quantity * pack.unitItemBalanceSalePlusVat),p.costPrice,SUM(pack.quantity),s.alertVolume,h.humanType,t.wearType,l.labelName,c.colorName,z.moreInfo,s.shelfLocation,pack.barcode,s.itemDescription,s.lastUpdatedTime,s.supplyDate,s.expireDate,s.qtyPerCarton,s.comesInCartons,p.cartonSellingPrice,pack.type,s.storeCode,s.sellOnline) " +
						"FROM SalesPack pack " +
						"JOIN pack.item s " +
						"JOIN s.price p " +
						"JOIN s.humanType h " +
						"JOIN s.itemType t " +
						"JOIN s.itemLabel l " +
						"JOIN s.itemColor c " +
						"JOIN s.itemSize z " +
						"WHERE pack.type = :type AND pack.exitDate >= :startdate AND pack.exitDate <= :endDate " +
						"AND pack.destStoreCode = :storeCode " +
						"GROUP BY pack.barcode")
						.setParameter("type", atypes.getAuditName())
						.setParameter("storeCode", destStoreCode)
						.setParameter("startdate", startDate, TemporalType.DATE)
						.setParameter("endDate", endDate, TemporalType.DATE).getResultList();
						
				return dd;
			
			
			}
	
	}
	
	
	/**
	 * Per-item exit totals limited to a caller-supplied set of items, over a time-of-day-precise
	 * range.
	 */
	public static final class ListItemsExitedByGroupWithinItemsOperations extends AbstractReadListOperation<ShopItemView> {
		
		private final Date startDate;
		private final Date endDate;
		private final AuditTypes atypes;
		/**
		 * Only getItemId() of each view is read; the list must not be null.
		 */
		private final List<ShopItemView> superSetItems;
		
		
		public ListItemsExitedByGroupWithinItemsOperations(Date startDate, Date endDate, AuditTypes atypes, List<ShopItemView> superSetItems) {
			super();
			this.startDate = startDate;
			this.endDate = endDate;
			this.atypes = atypes;
			this.superSetItems = superSetItems;
		}

		
		
		/**
		 * The ids are collected and rendered by QueryINParamBuilder; an empty rendering logs an
		 * error and returns an empty list before any query is built.
		 */
		@Override
		public List<ShopItemView> performBusiness(EntityManager em) throws Exception {
			List<Long> itemIds = new ArrayList<Long>();
			for (ShopItemView view: superSetItems) {
				itemIds.add(view.getItemId());
			}
		
			QueryINParamBuilder builder = new QueryINParamBuilder(itemIds);
			StringBuilder params = builder.getQueryKeysBuilder();
			
			// This guard keeps an empty IN clause out of the query text; an empty superSetItems
			// list ends here.
			if(params.toString().trim().equalsIgnoreCase("")) {
				Global.logError(this,"No element found : " + itemIds);
				return new ArrayList<>();
			}
		
			// Filters on pack.exitTime rather than exitDate, one row per item entity.
			Query q = getQuery(em, "SELECT NEW com.daldevex.salespoint.operations.shopitems.ShopItemView(COUNT(pack.id),s.batchNo,SUM(pack.quantity * pack.unitItemBalanceSalePlusVat),p.costPrice,SUM(pack.quantity),s.alertVolume,h.humanType,t.wearType,l.labelName,c.colorName,z.moreInfo,s.shelfLocation,pack.barcode,s.itemDescription,s.lastUpdatedTime,s.supplyDate,s.expireDate,s.qtyPerCarton,s.comesInCartons,p.cartonSellingPrice,pack.type,s.storeCode,s.sellOnline) " +
					"FROM SalesPack pack " +
					"JOIN pack.item s " +
					"JOIN s.price p " +
					"JOIN s.humanType h " +
					"JOIN s.itemType t " +
					"JOIN s.itemLabel l " +
					"JOIN s.itemColor c " +
					"JOIN s.itemSize z " +
					"WHERE pack.type = :type AND pack.exitTime >= :startdate AND pack.exitTime <= :endDate " +
					"AND s.id IN ( " + params.toString() + " ) " +
					"GROUP BY s");
			
			// The builder is given the query before the remaining parameters are set, and in all
			// cases before getResultList runs.
			builder.adjustQuery(q);
			q.setParameter("type", atypes.getAuditName());
			// TIMESTAMP binding keeps the time of day. Example: an end time of 12:00 excludes
			// packs that exited at 15:00 on the same day, while a DATE binding on exitDate
			// compares only the day.
			q.setParameter("startdate", startDate, TemporalType.TIMESTAMP);
			q.setParameter("endDate", endDate, TemporalType.TIMESTAMP);
			
			return q.getResultList();
		}
	
	}
	
	
	/**
	 * All-time version of the item-set exit report: only the audit type and the item ids restrict
	 * the packs.
	 */
	public static final class ListItemsAllTimeExitedByGroupWithinItemsOperations extends AbstractReadListOperation<ShopItemView> {
		
		private final AuditTypes atypes;
		private final List<ShopItemView> superSetItems;
		
		
		public ListItemsAllTimeExitedByGroupWithinItemsOperations(AuditTypes atypes, List<ShopItemView> superSetItems) {
			super();
			this.atypes = atypes;
			this.superSetItems = superSetItems;
		}

		
		
		/**
		 * With no date parameters, only the builder's adjustments and :type are applied to the
		 * query.
		 */
		@Override
		public List<ShopItemView> performBusiness(EntityManager em) throws Exception {
			List<Long> itemIds = new ArrayList<Long>();
			for (ShopItemView view: superSetItems) {
				itemIds.add(view.getItemId());
			}
		
			QueryINParamBuilder builder = new QueryINParamBuilder(itemIds);
			StringBuilder params = builder.getQueryKeysBuilder();
			
			if(params.toString().trim().equalsIgnoreCase("")) {
				Global.logError(this,"No element found : " + itemIds);
				return new ArrayList<>();
			}
		
			// The IN list is followed directly by GROUP BY in the concatenated text. The space
			// inside " )" is what keeps the two keywords apart, so that space must be kept if this
			// line is edited.
			Query q = getQuery(em, "SELECT NEW com.daldevex.salespoint.operations.shopitems.ShopItemView(COUNT(pack.id),s.batchNo,SUM(pack.quantity * pack.unitItemBalanceSalePlusVat),p.costPrice,SUM(pack.quantity),s.alertVolume,h.humanType,t.wearType,l.labelName,c.colorName,z.moreInfo,s.shelfLocation,pack.barcode,s.itemDescription,s.lastUpdatedTime,s.supplyDate,s.expireDate,s.qtyPerCarton,s.comesInCartons,p.cartonSellingPrice,pack.type,s.storeCode,s.sellOnline) " +
					"FROM SalesPack pack " +
					"JOIN pack.item s " +
					"JOIN s.price p " +
					"JOIN s.humanType h " +
					"JOIN s.itemType t " +
					"JOIN s.itemLabel l " +
					"JOIN s.itemColor c " +
					"JOIN s.itemSize z " +
					"WHERE pack.type = :type " +
					"AND s.id IN ( " + params.toString() + " )" +
					"GROUP BY s");
			
			// Must run after getQuery and before getResultList, like every other builder use in
			// this file.
			builder.adjustQuery(q);
			q.setParameter("type", atypes.getAuditName());
			
			return q.getResultList();
		}
	
	}
	
	
	/**
	 * Counts distinct items that had packs of one audit type between two timestamps, returning a
	 * single Long.
	 */
	public static final class CountItemsExitedByGroupOperations extends CountingDataOperation {
		
		private final Date startDate;
		private final Date endDate;
		private final AuditTypes atypes;
		
		
		public CountItemsExitedByGroupOperations(Date startDate, Date endDate, AuditTypes atypes) {
			super();
			this.startDate = startDate;
			this.endDate = endDate;
			this.atypes = atypes;
		}

			
		/**
		 * getSingleResult is cast to Long; a COUNT query always yields exactly one row, which is 0
		 * when nothing matches.
		 */
		@Override
		public Long performBusiness(EntityManager em) throws Exception {
			// The joins match the item-level list reports, so an item missing any joined detail is
			// not counted. COUNT(DISTINCT s.id) counts each item once however many packs it has.
			// Example: items A with 3 packs and B with 1 pack give 2.
			return (Long) getQuery(em,
					"SELECT COUNT(DISTINCT s.id) " +
					"FROM SalesPack pack " +
					"JOIN pack.item s " +
					"JOIN s.price p " +
					"JOIN s.humanType h " +
					"JOIN s.itemType t " +
					"JOIN s.itemLabel l " +
					"JOIN s.itemColor c " +
					"JOIN s.itemSize z " +
					"WHERE pack.type = :type AND pack.exitTime >= :startdate AND pack.exitTime <= :endDate " +
					"")
					.setParameter("type", atypes.getAuditName())
					.setParameter("startdate", startDate, TemporalType.TIMESTAMP)
					.setParameter("endDate", endDate, TemporalType.TIMESTAMP).getSingleResult();
		}
	
	}
	

	/**
	 * Per-item stock-entry totals from NewStockPack for a given item set, one audit type and a
	 * date range on newStockDate.
	 */
	public static final class ListItemsEntryByGroupWithinListOperations extends AbstractReadListOperation<ShopItemView> {
		
		private final Date startDate;
		private final Date endDate;
		private final AuditTypes atypes;
		private final List<ShopItemView> superSetItems;
		
		
		public ListItemsEntryByGroupWithinListOperations(Date startDate, Date endDate, AuditTypes atypes, List<ShopItemView> superSetItems) {
			super();
			this.startDate = startDate;
			this.endDate = endDate;
			this.atypes = atypes;
			this.superSetItems = superSetItems;
		}

		
		
		/**
		 * Same collect, guard, build and adjust sequence as the exit reports, but it reads
		 * NewStockPack rows.
		 */
		@Override
		public List<ShopItemView> performBusiness(EntityManager em) throws Exception {
			List<Long> itemIds = new ArrayList<Long>();
			for (ShopItemView view: superSetItems) {
				itemIds.add(view.getItemId());
			}
		
			QueryINParamBuilder builder = new QueryINParamBuilder(itemIds);
			StringBuilder params = builder.getQueryKeysBuilder();
			
			if(params.toString().trim().equalsIgnoreCase("")) {
				Global.logError(this,"No element found : " + itemIds);
				return new ArrayList<>();
			}
		
			// SUM(pack.unitPurchasedPrice) adds unit prices without multiplying by quantity.
			// Example: entries of 10 at 50 and 4 at 50 give 100 in that column and 14 in the
			// quantity sum. The 26-argument form passes s.classType where sales reports pass
			// pack.type, and appends unit of measure, parent batch number and quantity on shelf.
			Query q = getQuery(em, "SELECT NEW com.daldevex.salespoint.operations.shopitems.ShopItemView(s.id,s.batchNo,SUM(pack.unitPurchasedPrice),p.costPrice,SUM(pack.quantity),s.alertVolume,h.humanType,t.wearType,l.labelName,c.colorName,z.moreInfo,s.shelfLocation,s.barCode,s.itemDescription,s.lastUpdatedTime,s.supplyDate,s.expireDate,s.qtyPerCarton,s.comesInCartons,p.cartonSellingPrice,s.classType,s.storeCode,s.sellOnline,s.unitOfMeasure,s.parentBatchNo,s.qtyOnShelf) " +
					"FROM NewStockPack pack " +
					"JOIN pack.item s " +
					"JOIN s.price p " +
					"JOIN s.humanType h " +
					"JOIN s.itemType t " +
					"JOIN s.itemLabel l " +
					"JOIN s.itemColor c " +
					"JOIN s.itemSize z " +
					"WHERE pack.type = :type AND pack.newStockDate >= :startdate AND pack.newStockDate <= :endDate " +
					"AND s.id IN ( " + params.toString() + " ) " +
					"GROUP BY s");
			
			builder.adjustQuery(q);
			q.setParameter("type", atypes.getAuditName());
			// Both bounds are bound as DATE, so only their calendar days reach the newStockDate
			// comparison.
			q.setParameter("startdate", startDate, TemporalType.DATE);
			q.setParameter("endDate", endDate, TemporalType.DATE);
			
			return q.getResultList();
		}
	
	}
	
	
	/**
	 * All-time version of the item-set stock-entry report, filtered only by audit type and item
	 * ids.
	 */
	public static final class ListItemsEntryByGroupWithinListAllTimeOperations extends AbstractReadListOperation<ShopItemView> {
		
		private final AuditTypes atypes;
		private final List<ShopItemView> superSetItems;
		
		
		public ListItemsEntryByGroupWithinListAllTimeOperations(AuditTypes atypes, List<ShopItemView> superSetItems) {
			super();
			this.atypes = atypes;
			this.superSetItems = superSetItems;
		}

		
		
		/**
		 * An empty or id-less superSetItems list ends at the guard with an empty result; the list
		 * must not be null.
		 */
		@Override
		public List<ShopItemView> performBusiness(EntityManager em) throws Exception {
			List<Long> itemIds = new ArrayList<Long>();
			for (ShopItemView view: superSetItems) {
				itemIds.add(view.getItemId());
			}
		
			QueryINParamBuilder builder = new QueryINParamBuilder(itemIds);
			StringBuilder params = builder.getQueryKeysBuilder();
			
			if(params.toString().trim().equalsIgnoreCase("")) {
				Global.logError(this,"No element found : " + itemIds);
				return new ArrayList<>();
			}
			System.out.println("params.toString(): "+params.toString());
			// The query text matches the dated variant without the newStockDate conditions. The IN
			// clause again relies on the space inside " )" to separate it from GROUP BY.
			Query q = getQuery(em, "SELECT NEW com.daldevex.salespoint.operations.shopitems.ShopItemView(s.id,s.batchNo,SUM(pack.unitPurchasedPrice),p.costPrice,SUM(pack.quantity),s.alertVolume,h.humanType,t.wearType,l.labelName,c.colorName,z.moreInfo,s.shelfLocation,s.barCode,s.itemDescription,s.lastUpdatedTime,s.supplyDate,s.expireDate,s.qtyPerCarton,s.comesInCartons,p.cartonSellingPrice,s.classType,s.storeCode,s.sellOnline,s.unitOfMeasure,s.parentBatchNo,s.qtyOnShelf) " +
					"FROM NewStockPack pack " +
					"JOIN pack.item s " +
					"JOIN s.price p " +
					"JOIN s.humanType h " +
					"JOIN s.itemType t " +
					"JOIN s.itemLabel l " +
					"JOIN s.itemColor c " +
					"JOIN s.itemSize z " +
					"WHERE pack.type = :type " +
					"AND s.id IN ( " + params.toString() + " )" +
					"GROUP BY s");
			
			builder.adjustQuery(q);
			q.setParameter("type", atypes.getAuditName());
			
			return q.getResultList();
		}
	
	}
	
	
	/**
	 * Per-item stock-entry totals for one audit type and date range, with no item restriction.
	 */
	public static final class ListItemsEntryByGroupOperations extends AbstractReadListOperation<ShopItemView> {
		
		private final Date startDate;
		private final Date endDate;
		private final AuditTypes atypes;
		
		
		public ListItemsEntryByGroupOperations(Date startDate, Date endDate, AuditTypes atypes) {
			super();
			this.startDate = startDate;
			this.endDate = endDate;
			this.atypes = atypes;
		}

			
		@Override
		public List<ShopItemView> performBusiness(EntityManager em) throws Exception {
			// One row per item entity, using the same 26-argument constructor and the same
			// unmultiplied SUM(pack.unitPurchasedPrice) as the item-set entry reports.
			return getQuery(em,
					"SELECT NEW com.daldevex.salespoint.operations.shopitems.ShopItemView(s.id,s.batchNo,SUM(pack.unitPurchasedPrice),p.costPrice,SUM(pack.quantity),s.alertVolume,h.humanType,t.wearType,l.labelName,c.colorName,z.moreInfo,s.shelfLocation,s.barCode,s.itemDescription,s.lastUpdatedTime,s.supplyDate,s.expireDate,s.qtyPerCarton,s.comesInCartons,p.cartonSellingPrice,s.classType,s.storeCode,s.sellOnline,s.unitOfMeasure,s.parentBatchNo,s.qtyOnShelf) " +
					"FROM NewStockPack pack " +
					"JOIN pack.item s " +
					"JOIN s.price p " +
					"JOIN s.humanType h " +
					"JOIN s.itemType t " +
					"JOIN s.itemLabel l " +
					"JOIN s.itemColor c " +
					"JOIN s.itemSize z " +
					"WHERE pack.type = :type AND pack.newStockDate >= :startdate AND pack.newStockDate <= :endDate " +
					"" +
					"GROUP BY s")
					.setParameter("type", atypes.getAuditName())
					.setParameter("startdate", startDate, TemporalType.DATE)
					.setParameter("endDate", endDate, TemporalType.DATE).getResultList();
		}
	
	}
	
	
	/**
	 * Per-item totals of every pack a single user approved between two dates, with no audit type
	 * filter, so all pack types are counted together.
	 */
	public static final class ListAllItemsSoldTodayBroupByItemsByUserOperation extends AbstractReadListOperation<ShopItemView> {

		private final Date startDate;
		private final Date endDate;
		/**
		 * Bound to :uid and compared with pack.approvedBy.id. It is a raw id, not a UserKeys, so
		 * no role check applies here.
		 */
		private final Long userId;
		 
		
		public ListAllItemsSoldTodayBroupByItemsByUserOperation(Long userId, Date startDate, Date endDate) {
			super();
			this.startDate = startDate;
			this.endDate = endDate;
			this.userId = userId;
		}



		/**
		 * Grouped by item entity like the top-level report, but with no ORDER BY, so the row order
		 * is not fixed by this query.
		 */
		@Override
		public List<ShopItemView> performBusiness(EntityManager em) throws Exception {
			return getQuery(em,
					"SELECT NEW com.daldevex.salespoint.operations.shopitems.ShopItemView(COUNT(pack.id),s.batchNo,SUM(pack.quantity * pack.unitItemBalanceSalePlusVat),p.costPrice,SUM(pack.quantity),s.alertVolume,h.humanType,t.wearType,l.labelName,c.colorName,z.moreInfo,s.shelfLocation,pack.barcode,s.itemDescription,s.lastUpdatedTime,s.supplyDate,s.expireDate,s.qtyPerCarton,s.comesInCartons,p.cartonSellingPrice,pack.type,s.storeCode,s.sellOnline) " +
					"FROM SalesPack pack " +
					"JOIN pack.item s " +
					"JOIN s.price p " +
					"JOIN s.humanType h " +
					"JOIN s.itemType t " +
					"JOIN s.itemLabel l " +
					"JOIN s.itemColor c " +
					"JOIN s.itemSize z " +
					"WHERE pack.exitDate >= :startdate AND pack.exitDate <= :endDate AND pack.approvedBy.id = :uid " +
					"" +
					"GROUP BY s")
					.setParameter("startdate", startDate, TemporalType.DATE)
					.setParameter("endDate", endDate, TemporalType.DATE)
					.setParameter("uid", userId).getResultList();
		}
	
		/**
		 * Runs this operation through StartEngine.testReadOperation for user id 2, with the
		 * current moment as both start and end, and prints the returned value.
		 */
		public static void main(String[] args) {
			 System.out.println(new StartEngine().testReadOperation(new ListAllItemsSoldTodayBroupByItemsByUserOperation(2l, new Date(), new Date())));
		}
	
	}

}
