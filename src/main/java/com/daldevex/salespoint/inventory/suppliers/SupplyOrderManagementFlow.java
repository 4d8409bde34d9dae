/*
 * Groups the purchase-order (StoreOrder) data operations as static nested classes, each doing its
 * work in performBusiness against the EntityManager it is given. Write operations save an order
 * with its stock packs and totals, move it through the stage strings PENDING, APPROVED and POSTED,
 * change its supplier or delete it. Read operations load an order's related entities, or list and
 * look up orders by id, reference, date range, supplier or preparing user. Orders and packs are
 * joined through the order's orderedItems collection and the pack's store order reference, which
 * the list and count queries follow.
 */
package com.daldevex.salespoint.inventory.suppliers;

import com.daldevex.data.operations.Global;
import com.daldevex.data.operations.data.AbstractReadDataOperation;
import com.daldevex.data.operations.data.AbstractReadListOperation;
import com.daldevex.data.operations.data.AbstractWriteDataOperation;
import com.daldevex.data.operations.data.CountingDataOperation;
import com.daldevex.data.operations.data.DateBasedQueryOperation;
import com.daldevex.data.utils.CommonDateUtils;
import com.daldevex.data.utils.CommonMathsUtil;
import com.daldevex.salespoint.audit.AuditTypes;
import com.daldevex.salespoint.entities.NewStockPack;
import com.daldevex.salespoint.entities.StoreOrder;
import com.daldevex.salespoint.entities.StoreSupply;
import com.daldevex.salespoint.entities.Supplier;
import com.daldevex.salespoint.entities.UserKeys;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.persistence.EntityManager;
import javax.persistence.TemporalType;

public class SupplyOrderManagementFlow {

	/**
	 * Saves a new or existing order as PENDING with the given packs. Each pack gets the order's
	 * reference, and the order gets its line count, ordered volume and budget cost. The order is
	 * persisted before the loop, so it is already managed when packs are pointed at it.
	 */
	public static class CreateSupplyOrderOperation extends
			AbstractWriteDataOperation {

		private final List<NewStockPack> itemsList;
		private final Supplier supplier;
		private final UserKeys staff;
		/**
		 * Holds the constructor's invoiceDate argument, which becomes the order date.
		 */
		private final Date poOrderDate;
		private final StoreOrder supRequest;
		private final String shippingAddress;

		public CreateSupplyOrderOperation(List<NewStockPack> itemsList,
				Supplier supplier, StoreOrder supRequest, UserKeys staff,
				Date invoiceDate, String supplyNumber, String shippingAddress) {

			this.itemsList = itemsList;
			this.supplier = supplier;
			this.supRequest = supRequest;
			this.staff = staff;
			this.poOrderDate = invoiceDate;
			this.shippingAddress = shippingAddress;
		}

		@Override
		public void performBusiness(EntityManager em) throws Exception {
			// Supplier and staff are reloaded so that managed instances are assigned to the order.
			// An unknown supplier id gives null here and fails at getDataExchangeId below.
			Supplier mcust = em.find(Supplier.class, supplier.getId());
			UserKeys ukey = em.find(UserKeys.class, staff.getId());

			// The reference is read once and copied into every pack's arrival transaction id,
			// which ties the packs to this order.
			String invoiceReference = supRequest.getOrderRef();

			supRequest.setLastUpdatedTime(new Date());
			supRequest.setShippingAddress(shippingAddress);

			// A null id marks a new order: it gets an empty item list and is persisted, so setters
			// called after persist still reach the managed instance. For an existing order, merge
			// copies its state into a managed copy, and later setters change only supRequest.
			if (supRequest.getId() == null) {
				supRequest.setOrderedItems(new ArrayList<NewStockPack>());
				em.persist(supRequest);
				supRequest.setPreparedBy(ukey);
				supRequest.setLastUpdatedBy(ukey);
			} else {
				em.merge(supRequest);
				supRequest.setLastUpdatedTime(new Date());
				supRequest.setLastUpdatedBy(ukey);
			}

			supRequest.setSupplier(mcust);
			supRequest.setSupplierStoreId(mcust.getDataExchangeId());

			supRequest.setOrderDate(poOrderDate);
			supRequest.setOrderStage("PENDING");

			// Cost is a Long built from the budget price times the ordered quantity, volume is a
			// Double sum, and i counts packs. Packs ordering 3 and 2 give volume 5.0 and 2 line
			// items; an empty list leaves all three at zero.
			Long supplyCost = 0L;
			Double totalItems = 0.0D;
			int i = 0;
			for (NewStockPack pack : itemsList) {
				i++;
				pack.setArrivalTransactionId(invoiceReference);

				totalItems = (Double) (totalItems + pack.getOrderedQty());
				supplyCost = supplyCost
						+ CommonMathsUtil.multiply(pack.getOrderBudgetPrice(),
								pack.getOrderedQty());

				// New packs are persisted first and then linked, while existing packs are merged.
				// Neither branch adds the pack to the order's orderedItems here.
				if (pack.getId() == null) {
					em.persist(pack);
					pack.setAddedBy(ukey);
					pack.setStoreOrder(supRequest);
				} else {
					em.merge(pack);
					pack.setAddedBy(ukey);
					pack.setStoreOrder(supRequest);
				}
			}

			// The name comes from the caller's supplier object, not from the reloaded mcust.
			supRequest.setSupplierName(supplier.getBusinessName());
			supRequest.setOrderTotal(supplyCost);
			supRequest.setOrderVolume(totalItems);
			supRequest.setLineItems(i);
			// Existing orders are merged a second time so that the totals and fields set after the
			// first merge reach the managed copy.
			if (supRequest.getId() != null) {
				em.merge(supRequest);
				supRequest.setLastUpdatedBy(ukey);
			}
			// Flushing writes the inserts and updates now, so constraint errors surface inside
			// this operation.
			em.flush();
		}
	}

	/**
	 * Follows the same flow as CreateSupplyOrderOperation, with three differences. Totals use each
	 * pack's quantity and unit purchased price, new packs are also added to the order's
	 * orderedItems, and the supplier's data exchange id is not copied. The stage is likewise set
	 * to PENDING.
	 */
	public static class CreateApprovedSupplyOrderOperation extends
			AbstractWriteDataOperation {

		private final List<NewStockPack> itemsList;
		private final Supplier supplier;
		private final UserKeys staff;
		private final Date poOrderDate;
		private final StoreOrder supRequest;
		private final String shippingAddress;

		public CreateApprovedSupplyOrderOperation(List<NewStockPack> itemsList,
				Supplier supplier, StoreOrder supRequest, UserKeys staff,
				Date invoiceDate, String supplyNumber, String shippingAddress) {

			this.itemsList = itemsList;
			this.supplier = supplier;
			this.supRequest = supRequest;
			this.staff = staff;
			this.poOrderDate = invoiceDate;
			this.shippingAddress = shippingAddress;
		}

		@Override
		public void performBusiness(EntityManager em) throws Exception {
			Supplier mcust = em.find(Supplier.class, supplier.getId());
			UserKeys ukey = em.find(UserKeys.class, staff.getId());

			String invoiceReference = supRequest.getOrderRef();

			supRequest.setLastUpdatedTime(new Date());
			supRequest.setShippingAddress(shippingAddress);

			if (supRequest.getId() == null) {
				supRequest.setOrderedItems(new ArrayList<NewStockPack>());
				em.persist(supRequest);
				supRequest.setPreparedBy(ukey);
				supRequest.setLastUpdatedBy(ukey);
			} else {
				em.merge(supRequest);
				supRequest.setLastUpdatedTime(new Date());
				supRequest.setLastUpdatedBy(ukey);
			}

			supRequest.setSupplier(mcust);

			supRequest.setOrderDate(poOrderDate);
			supRequest.setOrderStage("PENDING");

			Long supplyCost = 0L;
			Double totalItems = 0.0D;
			Integer i = 0;
			for (NewStockPack pack : itemsList) {
				i++;
				pack.setArrivalTransactionId(invoiceReference);

				totalItems = (Double) (totalItems + pack.getQuantity());
				supplyCost = supplyCost
						+ CommonMathsUtil.multiply(
								pack.getUnitPurchasedPrice(),
								pack.getQuantity());

				if (pack.getId() == null) {
					em.persist(pack);
					pack.setAddedBy(ukey);
					pack.setStoreOrder(supRequest);
					// For a new order, this list is the empty one set before persist. Existing
					// packs are not re-added, so an update does not list a pack twice.
					supRequest.getOrderedItems().add(pack);
				} else {
					em.merge(pack);
					pack.setAddedBy(ukey);
					pack.setStoreOrder(supRequest);
				}
			}

			supRequest.setSupplierName(supplier.getBusinessName());
			supRequest.setOrderTotal(supplyCost);
			supRequest.setOrderVolume(totalItems);
			supRequest.setLineItems(i);
			if (supRequest.getId() != null) {
				em.merge(supRequest);
				supRequest.setLastUpdatedBy(ukey);
			}
			em.flush();
		}
	}

	/**
	 * Returns only the packs held in the order's orderedItems collection, found by order id.
	 * Either constructor can be used: one takes the order, the other its id.
	 */
	public static class ListAllItemsUnderSupplyOrderOperation extends
			AbstractReadListOperation<NewStockPack> {

		private final Long supplyId;

		public ListAllItemsUnderSupplyOrderOperation(StoreOrder supply) {
			this.supplyId = supply.getId();
		}

		public ListAllItemsUnderSupplyOrderOperation(Long supplyId) {
			this.supplyId = supplyId;
		}

		@Override
		public List<NewStockPack> performBusiness(EntityManager em)
				throws Exception {
			// An unknown order id gives an empty list.
			return getQuery(
					em,
					"SELECT i FROM StoreOrder c JOIN c.orderedItems i WHERE c.id=:cid")
					.setParameter("cid", supplyId).getResultList();
		}
	}

	/**
	 * Counts how many lines of one order refer to the item with the given id. A result above zero
	 * means the item is already on that order.
	 */
	public static class FindItemUnderSupplyOrderOperation extends
			CountingDataOperation {
		private final Long supplyId;
		private final Long itemId;

		public FindItemUnderSupplyOrderOperation(Long supplyId, Long itemId) {
			this.supplyId = supplyId;
			this.itemId = itemId;
		}

		@Override
		public Long performBusiness(EntityManager em) throws Exception {
			Long count = (Long) getQuery(
					em,
					"SELECT COUNT(i.id) FROM StoreOrder c JOIN c.orderedItems i JOIN i.item s WHERE c.id=:cid AND s.id=:sid")
					.setParameter("cid", supplyId).setParameter("sid", itemId)
					.getSingleResult();

			// COUNT normally returns zero rather than null, but a null result is still mapped to
			// 0.
			if (count == null) {
				return 0L;
			} else {
				return count;
			}
		}
	}

	/**
	 * Removes an order after unlinking it. Pending packs are deleted, and other packs are kept but
	 * detached from the order.
	 */
	public final static class DeleteSupplyOrderOperation extends
			AbstractWriteDataOperation {
		private StoreOrder invoice;

		public DeleteSupplyOrderOperation(StoreOrder invoice) {
			this.invoice = invoice;
		}

		public void performBusiness(EntityManager em) throws Exception {
			// The order is reloaded by id, so only the id of the passed instance is used.
			StoreOrder ci = em.find(StoreOrder.class, invoice.getId());

			// Clearing the supplier and user links before removal means the order no longer refers
			// to those rows when it is deleted.
			ci.setSupplier(null);
			ci.setApprovedBy(null);
			ci.setPreparedBy(null);
			// The query result is copied into a separate list, so the loop does not walk a live
			// result while packs are removed or unlinked.
			List<NewStockPack> oldviewList = new ArrayList<NewStockPack>(
					new ListAllItemsUnderSupplyOrderOperation(invoice)
							.performBusiness(em));

			for (NewStockPack iPack : oldviewList) {
				// Only packs whose type matches NEW_STOCK_PENDING are deleted, and each pack's
				// type must be non-null. Other packs stay in the database, unlinked from the
				// removed order.
				if (iPack.getType().equalsIgnoreCase(
						AuditTypes.NEW_STOCK_PENDING.getAuditName())) {
					// Each pack is reloaded so remove acts on a managed instance, and its user and
					// order links are cleared first.
					NewStockPack stockPack = em.find(NewStockPack.class,
							iPack.getId());
					Global.log(this, "Removing Item : " + stockPack);
					stockPack.setAddedBy(null);
					stockPack.setStoreOrder(null);
					stockPack.setApprovedBy(null);
					em.remove(stockPack);
				} else {
					em.find(NewStockPack.class, iPack.getId()).setStoreOrder(null);
				}
			}
			// The collection is emptied before the order is removed, so it no longer refers to
			// packs that were just deleted.
			ci.setOrderedItems(null);

			em.remove(ci);
		}
	}

	/**
	 * Marks an order APPROVED and records the approving user with the current time as the approval
	 * time.
	 */
	public final static class ApproveSupplyOrderOperation extends
			AbstractWriteDataOperation {
		private StoreOrder invoice;
		private UserKeys approvedBy;

		public ApproveSupplyOrderOperation(UserKeys approvedBy,
				StoreOrder invoice) {
			this.invoice = invoice;
			this.approvedBy = approvedBy;
		}

		public void performBusiness(EntityManager em) throws Exception {
			// Both the order and the user are reloaded by id; only their ids are read from the
			// arguments.
			StoreOrder ci = em.find(StoreOrder.class, invoice.getId());
			UserKeys mapprovedBy = em.find(UserKeys.class, approvedBy.getId());
			ci.setLastUpdatedTime(new Date());
			ci.setApprovedBy(mapprovedBy);
			ci.setApprovalTime(new Date());
			ci.setOrderStage("APPROVED");
			em.merge(ci);
		}
	}

	/**
	 * Posts an order to inventory. It sets the posted flag, posted-by, last-updated and stage
	 * POSTED, and overwrites the approval time with the posting time. Each pack in the given list
	 * is marked processed, given today's arrival date and merged.
	 */
	public final static class PostSupplyOrderOperation extends
			AbstractWriteDataOperation {
		private StoreOrder invoice;
		private UserKeys approvedBy;
		private List<NewStockPack> itemsqlist;

		public PostSupplyOrderOperation(UserKeys approvedBy,
				StoreOrder invoice, List<NewStockPack> itemsqlist) {
			this.invoice = invoice;
			this.approvedBy = approvedBy;
			this.itemsqlist = itemsqlist;
		}

		public void performBusiness(EntityManager em) throws Exception {
			StoreOrder ci = em.find(StoreOrder.class, invoice.getId());
			UserKeys mapprovedBy = em.find(UserKeys.class, approvedBy.getId());
			ci.setPostedToInventory(Boolean.TRUE);

			ci.setPostedBy(mapprovedBy);
			ci.setLastUpdatedBy(mapprovedBy);
			ci.setApprovalTime(new Date());
			ci.setLastUpdatedTime(new Date());
			ci.setOrderStage("POSTED");
			// The packs come from the caller and are merged as given rather than reloaded, so
			// their other fields are written too.
			for (NewStockPack newStockPack : itemsqlist) {
				newStockPack.setProcessed(Boolean.TRUE);
				newStockPack.setArrivalDate(new Date());
				em.merge(newStockPack);
			}
			em.merge(ci);
			em.flush();
		}
	}

	/**
	 * Reads the supplier of a StoreSupply, which is a different entity from StoreOrder.
	 * getSingleResult throws if no supply has that id.
	 */
	public static class LoadSupplierForStoreInvoiceOperation extends
			AbstractReadDataOperation<Supplier> {

		private StoreSupply supply;

		public LoadSupplierForStoreInvoiceOperation(StoreSupply supply) {
			this.supply = supply;
		}

		@Override
		public Supplier performBusiness(EntityManager em) throws Exception {
			return (Supplier) getQuery(em,
					"SELECT i.supplier FROM StoreSupply i WHERE i.id=:iid")
					.setParameter("iid", supply.getId()).getSingleResult();
		}
	}

	/**
	 * Reads the user recorded as preparer of a StoreSupply. A missing id makes getSingleResult
	 * throw instead of returning null.
	 */
	public static class LoadUserWhoPreparedStoreInvoiceOperation extends
			AbstractReadDataOperation<UserKeys> {

		private StoreSupply supply;

		public LoadUserWhoPreparedStoreInvoiceOperation(StoreSupply supply) {
			this.supply = supply;
		}

		@Override
		public UserKeys performBusiness(EntityManager em) throws Exception {
			return (UserKeys) getQuery(em,
					"SELECT i.preparedBy FROM StoreSupply i WHERE i.id=:iid")
					.setParameter("iid", supply.getId()).getSingleResult();
		}
	}

	/**
	 * Reads the approving user of a StoreSupply. A missing id makes getSingleResult throw instead
	 * of returning null.
	 */
	public static class LoadUserWhoApprovedStoreInvoiceOperation extends
			AbstractReadDataOperation<UserKeys> {

		private StoreSupply supply;

		public LoadUserWhoApprovedStoreInvoiceOperation(StoreSupply supply) {
			this.supply = supply;
		}

		@Override
		public UserKeys performBusiness(EntityManager em) throws Exception {
			return (UserKeys) getQuery(em,
					"SELECT i.approvedBy FROM StoreSupply i WHERE i.id=:iid")
					.setParameter("iid", supply.getId()).getSingleResult();
		}
	}

	/**
	 * Reads the supplier of a StoreOrder by order id. A missing order makes getSingleResult throw.
	 */
	public static class LoadSupplierForStoreOrderOperation extends
			AbstractReadDataOperation<Supplier> {

		private StoreOrder supply;

		public LoadSupplierForStoreOrderOperation(StoreOrder supply) {
			this.supply = supply;
		}

		@Override
		public Supplier performBusiness(EntityManager em) throws Exception {
			return (Supplier) getQuery(em,
					"SELECT i.supplier FROM StoreOrder i WHERE i.id=:iid")
					.setParameter("iid", supply.getId()).getSingleResult();
		}
	}

	/**
	 * Marks only the given packs as processed and records who posted them. Unlike the full post,
	 * it leaves the order's stage, posted flag, approval time and pack arrival dates unchanged.
	 */
	public final static class PostPartialSupplyOrderOperation extends
			AbstractWriteDataOperation {
		private StoreOrder invoice;
		private UserKeys approvedBy;
		private List<NewStockPack> itemsqlist;

		public PostPartialSupplyOrderOperation(UserKeys approvedBy,
				StoreOrder invoice, List<NewStockPack> itemsqlist) {
			this.invoice = invoice;
			this.approvedBy = approvedBy;
			this.itemsqlist = itemsqlist;
		}

		public void performBusiness(EntityManager em) throws Exception {
			StoreOrder ci = em.find(StoreOrder.class, invoice.getId());
			UserKeys mapprovedBy = em.find(UserKeys.class, approvedBy.getId());

			ci.setPostedBy(mapprovedBy);
			ci.setLastUpdatedBy(mapprovedBy);
			ci.setLastUpdatedTime(new Date());

			for (NewStockPack newStockPack : itemsqlist) {
				newStockPack.setProcessed(Boolean.TRUE);
				em.merge(newStockPack);
			}
			em.merge(ci);
			em.flush();
		}
	}

	/**
	 * Moves an order to another supplier and records who changed it and when.
	 */
	public final static class ChanegSuppleirSupplyOrderOperation extends
			AbstractWriteDataOperation {
		private StoreOrder invoice;
		private Supplier supplier;
		private UserKeys changedBy;

		public ChanegSuppleirSupplyOrderOperation(Supplier approved,
				StoreOrder invoice, UserKeys changedBy) {
			this.invoice = invoice;
			this.supplier = approved;
			this.changedBy = changedBy;
		}

		public void performBusiness(EntityManager em) throws Exception {
			StoreOrder ci = em.find(StoreOrder.class, invoice.getId());
			// The supplier is reloaded, so the stored name comes from the database copy. The
			// supplier's data exchange id is not updated here.
			Supplier approved = em.find(Supplier.class, supplier.getId());
			UserKeys mchangedBy = em.find(UserKeys.class, changedBy.getId());
			ci.setSupplier(approved);
			ci.setSupplierName(approved.getBusinessName());
			ci.setLastUpdatedTime(new Date());
			ci.setLastUpdatedBy(mchangedBy);
			em.merge(ci);
		}
	}

	/**
	 * Finds an order by its supplyReference. Any exception, including no match or more than one
	 * match, returns null.
	 */
	public static class LoadSupplyOrderByReferenceNoOperation extends
			AbstractReadDataOperation<StoreOrder> {
		private String poDocNumber;

		public LoadSupplyOrderByReferenceNoOperation(String poDocNumber) {
			this.poDocNumber = poDocNumber;
		}

		@Override
		public StoreOrder performBusiness(EntityManager em) throws Exception {
			try {
				Long orderId = (Long) getQuery(em,
						"SELECT i.id FROM StoreOrder i WHERE i.supplyReference = :ref")
						.setParameter("ref", poDocNumber).getSingleResult();
				return em.find(StoreOrder.class, orderId);
			} catch (Exception e) {
				return null;
			}
		}
	}

	/**
	 * Lists orders dated within an inclusive range, newest first.
	 */
	public static class ListAllPurchaseOrdersByDateOperation extends
			DateBasedQueryOperation<StoreOrder> {

		private Date startDate;
		private Date endDate;

		public ListAllPurchaseOrdersByDateOperation(Date startDate, Date endDate) {
			// The constructor widens the range to whole days, so passing the same date twice
			// covers that entire day. The setters store dates without this widening.
			this.startDate = CommonDateUtils
					.beginningOfTheDayFromMidnight(startDate);
			this.endDate = CommonDateUtils.endOfTheDayFromMidnight(endDate);
		}

		@Override
		public List<StoreOrder> performBusiness(EntityManager em)
				throws Exception {

			List<StoreOrder> orders = getQuery(
					em,
					"SELECT s FROM StoreOrder s WHERE s.orderDate >= :date1 AND s.orderDate <= :date2 ORDER BY s.orderDate DESC")
					.setParameter("date1", startDate, TemporalType.TIMESTAMP)
					.setParameter("date2", endDate, TemporalType.TIMESTAMP)
					.getResultList();
			// The result list is printed to standard output before it is returned.
			System.out.println(orders);
			return orders;
		}

		public Date getStartDate() {
			return startDate;
		}

		public void setStartDate(Date startDate) {
			this.startDate = startDate;
		}

		public Date getEndDate() {
			return endDate;
		}

		public void setEndDate(Date endDate) {
			this.endDate = endDate;
		}

	}
	

	/**
	 * Lists orders in a whole-day range, optionally only those prepared by one user.
	 */
	public static class ListAllPurchaseOrdersByDateByUserOperation extends
			DateBasedQueryOperation<StoreOrder> {

		private Date startDate;
		private Date endDate;
		private UserKeys user;

		/**
		 * This constructor leaves user null, which selects the unfiltered query below.
		 */
		public ListAllPurchaseOrdersByDateByUserOperation(Date startDate, Date endDate) {
			this.startDate = CommonDateUtils
					.beginningOfTheDayFromMidnight(startDate);
			this.endDate = CommonDateUtils.endOfTheDayFromMidnight(endDate);
		}
		
		public ListAllPurchaseOrdersByDateByUserOperation(Date startDate, Date endDate, UserKeys user) {
			this.startDate = CommonDateUtils
					.beginningOfTheDayFromMidnight(startDate);
			this.endDate = CommonDateUtils.endOfTheDayFromMidnight(endDate);
			this.user = user;
		}

		@Override
		public List<StoreOrder> performBusiness(EntityManager em)
				throws Exception {

			if(user == null){
				List<StoreOrder> orders = getQuery(
						em,
						"SELECT s FROM StoreOrder s WHERE s.orderDate >= :date1 AND s.orderDate <= :date2 ORDER BY s.orderDate DESC")
						.setParameter("date1", startDate, TemporalType.TIMESTAMP)
						.setParameter("date2", endDate, TemporalType.TIMESTAMP)
						.getResultList();
				System.out.println(orders);
				return orders;
			}
			// The inner join on preparedBy drops orders that have no preparer, even inside the
			// date range.
			List<StoreOrder> orders = getQuery(
					em,
					"SELECT s FROM StoreOrder s JOIN s.preparedBy u WHERE s.orderDate >= :date1 AND s.orderDate <= :date2 AND u.id=:uid ORDER BY s.orderDate DESC")
					.setParameter("date1", startDate, TemporalType.TIMESTAMP)
					.setParameter("date2", endDate, TemporalType.TIMESTAMP).setParameter("uid",user.getId())
					.getResultList();
			System.out.println(orders);
			return orders;
		}

		public Date getStartDate() {
			return startDate;
		}

		public void setStartDate(Date startDate) {
			this.startDate = startDate;
		}

		public Date getEndDate() {
			return endDate;
		}

		public void setEndDate(Date endDate) {
			this.endDate = endDate;
		}

	}


	/**
	 * Sums the order totals of all orders for one supplier. A supplier with no orders gets null,
	 * since SUM over no rows is null and the result is not replaced.
	 */
	public final static class SumTotalPurchaseOrderFromSupplier extends
			CountingDataOperation {

		private Supplier su;

		public SumTotalPurchaseOrderFromSupplier(Supplier su) {
			this.su = su;
		}

		@Override
		public Long performBusiness(EntityManager em) throws Exception {
			Long total = (Long) getQuery(
					em,
					"SELECT SUM(s.orderTotal) FROM StoreOrder s WHERE s.supplier.id=:sid ")
					.setParameter("sid", su.getId()).getSingleResult();
			return total;
		}
	}

	/**
	 * Lists one supplier's orders in a date range, ordered by last update. Unlike the other date
	 * lists, the dates are used exactly as given, without whole-day widening.
	 */
	public static class ListAllPurchaseOrdersfromSupplierByDateOperation
			extends DateBasedQueryOperation<StoreOrder> {

		private Date startDate;
		private Date endDate;
		private Supplier su;

		public ListAllPurchaseOrdersfromSupplierByDateOperation(Supplier su,
				Date startDate, Date endDate) {
			this.startDate = startDate;
			this.endDate = endDate;
			this.su = su;
		}

		@Override
		public List<StoreOrder> performBusiness(EntityManager em)
				throws Exception {

			List<StoreOrder> orders = getQuery(
					em,
					"SELECT s FROM StoreOrder s WHERE s.orderDate >= :date1 AND s.orderDate <= :date2 AND s.supplier.id=:sid ORDER BY s.lastUpdatedTime DESC")
					.setParameter("sid", su.getId())
					.setParameter("date1", startDate, TemporalType.TIMESTAMP)
					.setParameter("date2", endDate, TemporalType.TIMESTAMP)
					.getResultList();
			// Prints the supplier id and range, not the result list.
			System.out.println("Sup: " + su.getId() + " start: " + startDate
					+ " end: " + endDate);
			return orders;
		}

		public Date getStartDate() {
			return startDate;
		}

		public void setStartDate(Date startDate) {
			this.startDate = startDate;
		}

		public Date getEndDate() {
			return endDate;
		}

		public void setEndDate(Date endDate) {
			this.endDate = endDate;
		}
	}

	/**
	 * Finds an order by its orderBatchNo, using the same two-step lookup as the supplyReference
	 * search. Any failure, such as no match or more than one, returns null.
	 */
	public static class LoadStoreOrderByReferenceNoOperation extends
			AbstractReadDataOperation<StoreOrder> {
		private String poDocNumber;

		public LoadStoreOrderByReferenceNoOperation(String poDocNumber) {
			this.poDocNumber = poDocNumber;
		}

		@Override
		public StoreOrder performBusiness(EntityManager em) throws Exception {
			try {
				Long orderId = (Long) getQuery(em,
						"SELECT i.id FROM StoreOrder i WHERE i.orderBatchNo = :ref")
						.setParameter("ref", poDocNumber).getSingleResult();
				return em.find(StoreOrder.class, orderId);
			} catch (Exception e) {
				return null;
			}
		}
	}
}
