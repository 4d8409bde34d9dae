/*
 * Nested operation classes that read and update CustomerInvoice rows through JPA, along with their
 * payment tracks and sales packs. Each class stores its inputs (date bounds, an invoice, a staff
 * key, a customer or search text) in fields when it is built. Its performBusiness then takes an
 * EntityManager from the caller, runs one JPQL query or a short series of em.find calls, and binds
 * those fields as named parameters. Setters on the date-based classes therefore only matter if
 * they are called before performBusiness. Many list queries return at most 20 rows, newest
 * invoiceTime first. The write operations change entities loaded with em.find and never call
 * persist or merge.
 */
package com.daldevex.salespoint.operations.invoicing;

import com.daldevex.data.operations.data.AbstractReadDataOperation;
import com.daldevex.data.operations.data.AbstractReadListOperation;
import com.daldevex.data.operations.data.AbstractWriteDataOperation;
import com.daldevex.data.operations.data.CountingDataOperation;
import com.daldevex.data.operations.data.DateBasedQueryOperation;
import com.daldevex.data.utils.CommonDateUtils;
import com.daldevex.harmony.data.sales.SalesPackBean;
import com.daldevex.salespoint.entities.BankAccount;
import com.daldevex.salespoint.entities.Customer;
import com.daldevex.salespoint.entities.CustomerInvoice;
import com.daldevex.salespoint.entities.PaymentMethod;
import com.daldevex.salespoint.entities.PaymentTrack;
import com.daldevex.salespoint.entities.SalesPack;
import com.daldevex.salespoint.entities.UserKeys;
import com.daldevex.salespoint.operations.sales.OrderItem;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.persistence.EntityManager;
import javax.persistence.Query;
import javax.persistence.TemporalType;

/**
 * Lists every CustomerInvoice, newest invoiceTime first.
 */
public class InvoiceOperations extends
	AbstractReadListOperation<CustomerInvoice> {

    @Override
    public List<CustomerInvoice> performBusiness(EntityManager em)
	    throws Exception {
	// No filter and no row limit, so the size of the result grows with the whole invoice table.
	return getQuery(em,"SELECT i FROM CustomerInvoice i ORDER BY i.invoiceTime DESC").getResultList();
    }

    /**
     * Returns invoices whose invoiceTime lies between startDate and endDate, both ends included,
     * newest first, with no row limit.
     */
    public static final class ListInvoiceByDateOperation extends
	    DateBasedQueryOperation<CustomerInvoice> {

	private Date startDate;
	private Date endDate;

	/**
	 * Both bounds pass through CommonDateUtils here, and again in performBusiness, so the end
	 * bound goes through two different end-of-day helpers before it reaches the query.
	 */
	public ListInvoiceByDateOperation(Date startDate, Date endDate) {
	    this.startDate = CommonDateUtils
		    .beginningOfTheDayFromMidnight(startDate);
	    this.endDate = CommonDateUtils.endOfThisDateAtMidnight(endDate);

	}

	/**
	 * With no arguments the range comes from CommonDateUtils' first date of the present month and
	 * last date of the month of the current moment.
	 */
	public ListInvoiceByDateOperation() {
	    this.startDate = CommonDateUtils.getFirstDateForPresentMonth();
	    this.endDate = CommonDateUtils.getLastDateForMonth(new Date());
	}

	public Date getEndDate() {
	    return endDate;
	}

	/**
	 * Stores the value as given. performBusiness still passes it through CommonDateUtils, so a
	 * value set here is treated the same way as one from the constructor.
	 */
	public void setEndDate(Date endDate) {
	    this.endDate = endDate;
	}

	public Date getStartDate() {
	    return startDate;
	}

	public void setStartDate(Date startDate) {
	    this.startDate = startDate;
	}

	@Override
	public List<CustomerInvoice> performBusiness(EntityManager em)
		throws Exception {
	    Query q = getQuery(em,
		    "SELECT i FROM CustomerInvoice i "
			    + "WHERE i.invoiceTime >= :date1 AND i.invoiceTime <= :date2 ORDER BY i.invoiceTime DESC");
	    // Both bounds are bound as TIMESTAMP, so the time of day in each normalized value takes
	    // part in the comparison.
	    q.setParameter("date1",
		    CommonDateUtils.beginningOfTheDayFromMidnight(startDate),
		    TemporalType.TIMESTAMP);
	    q.setParameter("date2",
		    CommonDateUtils.endOfTheDayFromMidnight(endDate),
		    TemporalType.TIMESTAMP);
	    return q.getResultList();
	}

    }

    /**
     * Returns invoices in the date range whose synchedOnline is exactly false, newest first. The
     * treated flag plays no part in the query.
     */
    public static final class ListUntreatedUnSyncedInvoiceByDateOperation
	    extends DateBasedQueryOperation<CustomerInvoice> {

	private Date startDate;
	private Date endDate;

	/**
	 * Bounds are normalized once here. performBusiness binds them unchanged, so values passed to
	 * the setters are used exactly as given.
	 */
	public ListUntreatedUnSyncedInvoiceByDateOperation(Date startDate,
		Date endDate) {
	    this.startDate = CommonDateUtils
		    .beginningOfTheDayFromMidnight(startDate);
	    this.endDate = CommonDateUtils.endOfThisDateAtMidnight(endDate);

	}

	public ListUntreatedUnSyncedInvoiceByDateOperation() {
	    this.startDate = CommonDateUtils.getFirstDateForPresentMonth();
	    this.endDate = CommonDateUtils.getLastDateForMonth(new Date());
	}

	public Date getEndDate() {
	    return endDate;
	}

	public void setEndDate(Date endDate) {
	    this.endDate = endDate;
	}

	public Date getStartDate() {
	    return startDate;
	}

	public void setStartDate(Date startDate) {
	    this.startDate = startDate;
	}

	@Override
	public List<CustomerInvoice> performBusiness(EntityManager em)
		throws Exception {
	    Query q = getQuery(
		    em,
		    "SELECT i FROM CustomerInvoice i "
			    + "WHERE i.invoiceTime >= :date1 AND i.invoiceTime <= :date2 "
			    + "AND   i.synchedOnline=:isy ORDER BY i.invoiceTime DESC");
	    // "synchedOnline = false" never matches a NULL column in SQL, so invoices whose flag was
	    // never set are left out. ListUnSycnhedInvoiceByDateOperation includes them.
	    q.setParameter("isy", false);
	    q.setParameter("date1", startDate, TemporalType.TIMESTAMP);
	    q.setParameter("date2", endDate, TemporalType.TIMESTAMP);
	    return q.getResultList();
	}
    }

    /**
     * Returns invoices in the range whose treated flag is exactly false. Invoices with a NULL
     * treated value are not matched.
     */
    public static final class ListUntreatedInvoiceByDateOperation extends
	    DateBasedQueryOperation<CustomerInvoice> {

	private Date startDate;
	private Date endDate;

	/**
	 * Neither constructor normalizes the bounds, and performBusiness binds them unchanged, so the
	 * exact instants given here are the limits.
	 */
	public ListUntreatedInvoiceByDateOperation(Date startDate, Date endDate) {
	    this.startDate = startDate;
	    this.endDate = endDate;

	}

	/**
	 * Both bounds are the moment of construction. Unless the setters widen them, only invoices
	 * stamped within that instant can match.
	 */
	public ListUntreatedInvoiceByDateOperation() {
	    this.startDate = new Date();
	    this.endDate = new Date();
	}

	public Date getEndDate() {
	    return endDate;
	}

	public void setEndDate(Date endDate) {
	    this.endDate = endDate;
	}

	public Date getStartDate() {
	    return startDate;
	}

	public void setStartDate(Date startDate) {
	    this.startDate = startDate;
	}

	@Override
	public List<CustomerInvoice> performBusiness(EntityManager em)
		throws Exception {
	    Query q = getQuery(
		    em,
		    "SELECT i FROM CustomerInvoice i "
			    + "WHERE i.invoiceTime >= :date1 AND i.invoiceTime <= :date2 AND i.treated=:tr ORDER BY i.invoiceTime DESC");
	    // Both "tr" and the range must hold, and the rows come back newest first with no row
	    // limit.
	    q.setParameter("tr", false);
	    q.setParameter("date1", startDate, TemporalType.TIMESTAMP);
	    q.setParameter("date2", endDate, TemporalType.TIMESTAMP);
	    return q.getResultList();
	}

    }

    /**
     * Counts the invoices in the range whose treated flag is exactly false. It uses the same
     * filter as ListUntreatedInvoiceByDateOperation but normalizes the bounds at query time.
     */
    public static final class CountUntreatedInvoiceByDateOperation extends
	    CountingDataOperation {

	private Date startDate;
	private Date endDate;

	public CountUntreatedInvoiceByDateOperation(Date startDate, Date endDate) {
	    this.startDate = startDate;
	    this.endDate = endDate;

	}

	/**
	 * The default window is the current moment. performBusiness widens it through CommonDateUtils
	 * before binding.
	 */
	public CountUntreatedInvoiceByDateOperation() {
	    this.startDate = new Date();
	    this.endDate = new Date();
	}

	public Date getEndDate() {
	    return endDate;
	}

	public void setEndDate(Date endDate) {
	    this.endDate = endDate;
	}

	public Date getStartDate() {
	    return startDate;
	}

	public void setStartDate(Date startDate) {
	    this.startDate = startDate;
	}

	@Override
	public Long performBusiness(EntityManager em) throws Exception {
	    Query q = getQuery(
		    em,
		    "SELECT COUNT(i.id) FROM CustomerInvoice i "
			    + "WHERE i.invoiceTime >= :date1 AND i.invoiceTime <= :date2 AND i.treated=:tr");
	    q.setParameter("tr", false);
	    // The date parameters are bound with no TemporalType, unlike the list queries, so the
	    // provider decides how they are compared.
	    q.setParameter("date1",
		    CommonDateUtils.beginningOfTheDayFromMidnight(startDate));
	    q.setParameter("date2",
		    CommonDateUtils.endOfTheDayFromMidnight(endDate));
	    Long count = (Long) q.getSingleResult();
	    // The null check turns a missing aggregate into 0. An empty range produces a COUNT of 0
	    // either way.
	    return count == null ? 0L : count;
	}

    }

    /**
     * Takes no dates. It returns up to 20 invoices whose synchedOnline is false or NULL, and the
     * query has no ORDER BY, so the database chooses which 20.
     */
    public static final class ListUnSycnhedInvoiceByDateOperation extends
	    AbstractReadListOperation<CustomerInvoice> {
	@Override
	public List<CustomerInvoice> performBusiness(EntityManager em)
		throws Exception {
	    Query q = getQuery(
		    em,
		    "SELECT i FROM CustomerInvoice i WHERE i.synchedOnline IS NULL OR i.synchedOnline = :state ");
	    q.setParameter("state", false);
	    return q.setFirstResult(0).setMaxResults(20).getResultList();
	}
    }

    
    /**
     * Returns a list of all the invoices that are due soon
     */
    public static final class ListInvoicesthatareDueInDays extends
	    AbstractReadListOperation<CustomerInvoice> {
	/**
	 * Picks invoices whose due date has passed and whose subscription is still running, matching
	 * only on the days that fall at the alert offset inside each billing cycle.
	 */
	@Override
	public List<CustomerInvoice> performBusiness(EntityManager em)
		throws Exception {
	    // Example: the due date was 10 days ago, nextInvoiceDueDays is 7 and
	    // nextInvoiceAlertDueDays is 3. 10 mod 7 = 3, so the invoice matches today, and again 7
	    // days later when 17 mod 7 = 3.
	    Query q = getQuery(
		    em,
		    "SELECT e FROM CustomerInvoice e WHERE e.invoiceDueDate <= :today AND e.subscribeEndDate >= :today AND MOD(DATEDIFF(:today, e.invoiceDueDate), e.nextInvoiceDueDays) = e.nextInvoiceAlertDueDays");
	    // Bound as TemporalType.DATE, so "today" carries no time of day. DATEDIFF then counts
	    // whole days between two dates.
	    q.setParameter("today", new Date(), TemporalType.DATE);
	    return q.setFirstResult(0).setMaxResults(20).getResultList();
	}
    }
    
    public static final class ListInvoicesBetweenDueDatesOperation extends
    DateBasedQueryOperation<CustomerInvoice> {

		private Date startDate;
		private Date endDate;
		
		public ListInvoicesBetweenDueDatesOperation(Date startDate, Date endDate) {
		    this.startDate = startDate;
		    this.endDate = endDate;
	
		}

		/**
		 * Both bounds default to the moment of construction. The query turns them into that
		 * calendar day.
		 */
		public ListInvoicesBetweenDueDatesOperation() {
		    this.startDate = new Date();
		    this.endDate = new Date();
		}

		public Date getEndDate() {
		    return endDate;
		}

		public void setEndDate(Date endDate) {
		    this.endDate = endDate;
		}

		public Date getStartDate() {
		    return startDate;
		}

		public void setStartDate(Date startDate) {
		    this.startDate = startDate;
		}
		
		/**
		 * Filters on the due date (invoiceTime where none is set, as getInvoiceDueDate reads it) over
		 * whole days, from the start of the first to the end of the last, while ordering by
		 * invoiceTime.
		 */
		@Override
		public List<CustomerInvoice> performBusiness(EntityManager em)
			throws Exception {
		    Query q = getQuery(
			    em,
			    "SELECT i FROM CustomerInvoice i WHERE COALESCE(i.invoiceDueDate, i.invoiceTime) >= :date1 AND COALESCE(i.invoiceDueDate, i.invoiceTime) <= :date2 ORDER BY i.invoiceTime DESC");
		    q.setParameter("date1", CommonDateUtils.beginningOfTheDayFromMidnight(startDate), TemporalType.TIMESTAMP);
		    q.setParameter("date2", CommonDateUtils.endOfTheDayFromMidnight(endDate), TemporalType.TIMESTAMP);
		    return q.getResultList();
		}

    }
    
    
    /**
     * Lists every invoice, with the latest invoiceDueDate first and no row limit. Where NULL due
     * dates appear in the order depends on the database.
     */
    public static final class ListInvoiceOrderDueDateOperation extends
	    AbstractReadListOperation<CustomerInvoice> {

	@Override
	public List<CustomerInvoice> performBusiness(EntityManager em)
		throws Exception {
	    return getQuery(em,"SELECT i FROM CustomerInvoice i ORDER BY i.invoiceDueDate DESC").getResultList();
	}
    }
    

    /**
     * Returns every PaymentTrack whose trackingCode equals the invoice reference, whether the
     * track is closed or not.
     */
    public static final class ListAllPaymentTracksForInvoiceOperation extends
	    AbstractReadListOperation<PaymentTrack> {
	private final CustomerInvoice invoice;

	public ListAllPaymentTracksForInvoiceOperation(CustomerInvoice invoice) {
	    this.invoice = invoice;
	}

	@Override
	public List<PaymentTrack> performBusiness(EntityManager em)
		throws Exception {
	    final Query q = getQuery(em,
		    "SELECT t FROM PaymentTrack t WHERE t.trackingCode=:code");
	    // Only the invoice reference is used here. connectedSales is ignored, unlike the two
	    // operations that follow.
	    q.setParameter("code", invoice.getInvoiceReference());
	    return q.getResultList();
	}

    }

    /**
     * Returns the payment tracks that belong to an invoice. A connected sale reference takes
     * priority over the invoice reference when both are present.
     */
    public static final class ListAllOpenPaymentTracksForInvoiceOperation
	    extends AbstractReadListOperation<PaymentTrack> {
	private final CustomerInvoice invoice;

	public ListAllOpenPaymentTracksForInvoiceOperation(
		CustomerInvoice invoice) {
	    this.invoice = invoice;
	}

	@Override
	public List<PaymentTrack> performBusiness(EntityManager em)
		throws Exception {
	    // A non-null connectedSales means the payments were tracked under the sale's code.
	    final String saleref = invoice.getConnectedSales();
	    // In the connected-sale case, every track with that code is returned, including closed
	    // ones.
	    if (saleref != null) {
		Query q = getQuery(em,
			"SELECT t FROM PaymentTrack t WHERE t.trackingCode=:code");
		q.setParameter("code", saleref);
		return q.getResultList();
	    }
	    // Otherwise only open tracks count: closed = false or closed IS NULL. NULL is tested on
	    // its own because "= false" never matches NULL in SQL.
	    Query q = getQuery(
		    em,
		    "SELECT t FROM PaymentTrack t WHERE t.trackingCode=:code AND (t.closed=:close OR t.closed IS NULL)");
	    q.setParameter("code", invoice.getInvoiceReference());
	    q.setParameter("close", false);
	    return q.getResultList();
	}

    }

    /**
     * Totals the amountValid of the payment tracks for an invoice. It uses the same code choice as
     * ListAllOpenPaymentTracksForInvoiceOperation but counts closed tracks as well.
     */
    public static final class SumPaymentTracksForInvoiceOperation extends
	    CountingDataOperation {
	private final CustomerInvoice invoice;

	public SumPaymentTracksForInvoiceOperation(CustomerInvoice invoice) {
	    this.invoice = invoice;
	}

	@Override
	public Long performBusiness(EntityManager em) throws Exception {
	    // connectedSales wins when set; otherwise the invoice reference is the tracking code.
	    final String connectedSale = invoice.getConnectedSales();
	    final String trackingCode;
	    if (connectedSale == null) {
		trackingCode = invoice.getInvoiceReference();
	    } else {
		trackingCode = connectedSale;
	    }
	    final Query q = getQuery(em,
		    "SELECT SUM(t.amountValid) FROM PaymentTrack t WHERE t.trackingCode=:code");
	    q.setParameter("code", trackingCode);
	    // SUM over an integral JPA attribute returns Long. Example: tracks of 500 and 1200 give
	    // 1700. With no matching track SUM returns NULL, which becomes 0 below.
	    Long l = (Long) q.getSingleResult();
	    if (l == null) {
		return 0L;
	    }
	    return l;
	}
    }
    
    
    /**
     * Marks an invoice and every sales pack under it as approved by the given user. Packs are also
     * flagged as approved to leave the store.
     */
    public static final class AdjustInvoiceForApprovalOperation extends
		    AbstractWriteDataOperation {

		private CustomerInvoice invoice;
		private UserKeys approvedBy;

		public AdjustInvoiceForApprovalOperation(CustomerInvoice invoice,UserKeys approvedBy) {
		    this.invoice=invoice;
		    this.approvedBy=approvedBy;
		   
		}
		
		@Override
		public void performBusiness(EntityManager em) throws Exception {
		    // The packs come from ListItemsUnderInvoiceOperation run in the same EntityManager.
		    // Each one is then reloaded by id, so the changes land on managed instances.
		    List<SalesPack> packList = new ListItemsUnderInvoiceOperation(invoice).performBusiness(em);
		    // em.find returns null when no row has that id. The user and invoice ids must
		    // therefore exist, or the setters below throw NullPointerException.
		    final UserKeys mpackuser = em.find(UserKeys.class, approvedBy.getId());
		    final CustomerInvoice minvoice = em.find(CustomerInvoice.class, invoice.getId());
		    for (SalesPack salesPack : packList) {
			SalesPack mpack = em.find(SalesPack.class, salesPack.getId());
			mpack.setApprovedBy(mpackuser);
			mpack.setApprovedToLeaveStore(true);
		    }
		    // The invoice is updated after the packs, through the copy loaded by em.find rather
		    // than the instance passed to the constructor.
		    minvoice.setApproved(true);
		    minvoice.setApprovedBy(mpackuser);
		}

       }
    
    
    
    /**
     * Rebuilds the pack list of an invoice from updatedList and recomputes the invoice totals from
     * the beans in that list.
     */
    public static final class AdjustInvoiceItemsUnderInvoiceOperation extends
    AbstractWriteDataOperation {

	private CustomerInvoice invoice;
	private List<SalesPackBean> updatedList;

	public AdjustInvoiceItemsUnderInvoiceOperation(CustomerInvoice invoice,List<SalesPackBean> updatedList) {
	    this.invoice=invoice;
	    this.updatedList=updatedList;
	   
	}
	
	@Override
	public void performBusiness(EntityManager em) throws Exception {
	    // Every pack now under the invoice that updatedList does not keep is detached from its
	    // invoice, approver, item, sale and deposit, then removed. The packs in updatedList are
	    // attached after that.
	    List<SalesPack> packList = new ListItemsUnderInvoiceOperation(invoice).performBusiness(em);
	    // Each bean's auditTraceId is taken as the id of a SalesPack row to keep or attach.
	    final List<Object> keptIds = new ArrayList<Object>();
	    for (SalesPackBean salesPackBean : updatedList) {
		keptIds.add(salesPackBean.getAuditTraceId());
	    }
	    for (SalesPack salesPack : packList) {
		// contains compares with equals. An auditTraceId keeps a pack only if it equals the pack's
		// id in both value and boxed type. The check is a linear scan for each pack.
		if (keptIds.contains(salesPack.getId())) {
		    continue;
		}
		// Each pack to drop is reloaded so that clearing its links and removing it act on a
		// managed instance.
		SalesPack mpack = em.find(SalesPack.class, salesPack.getId());
		mpack.setCustomerInvoice(null);
		mpack.setApprovedBy(null);
		mpack.setItem(null);
		mpack.setSales(null);
		mpack.setSalesDeposit(null);
		em.remove(mpack);
	    }
	    
	    
	    // Totals restart from zero and include only beans in updatedList. Example: beans with
	    // balances 1000 and 250, quantities 2 and 1 and discounts 50 and 0 leave totals of 1250,
	    // 3.0 and 50.
	    Double totalQty=0D;
	    long totalCost=0;
	    long totalDiscount=0;
	    for (SalesPackBean salesPackBean : updatedList) {
		totalCost+=salesPackBean.getTotalBalance();
		totalQty+=salesPackBean.getQuantity();
		totalDiscount+=salesPackBean.getTotalDiscount();
		// The pack is looked up by auditTraceId. A bean whose id has no row makes em.find return
		// null, and setCustomerInvoice then throws.
		SalesPack pack = em.find(SalesPack.class, salesPackBean.getAuditTraceId());
		pack.setCustomerInvoice(invoice);
		// The totals are written on every pass, so the values after the last bean are the full
		// sums. An empty updatedList leaves the invoice totals as they were. These setters act on
		// the instance passed in, not one from em.find.
		invoice.setTotalCostofItems(totalCost);
		invoice.setTotalItems(totalQty);
		invoice.setTotalDiscount(totalDiscount);
		invoice.getInvoiceItems().add(pack);
	    }
	    
	}

   }
    
    
    
    /**
     * Returns every invoice with a non-null mobileFeedbackTag, newest first, with no row limit.
     */
    public static class ListInvoiceSentToMobileOperation extends
    AbstractReadListOperation<CustomerInvoice> {

	@Override
	public List<CustomerInvoice> performBusiness(EntityManager em)
		throws Exception {
	    return getQuery(em,"SELECT i FROM CustomerInvoice i WHERE i.mobileFeedbackTag IS NOT NULL ORDER BY i.invoiceTime DESC").getResultList();
	}
    }

    /**
     * Returns the 20 newest invoices that are still open, where invoiceClosed is false or NULL.
     */
    public static final class ListSomeInvoiceOperation extends
	    AbstractReadListOperation<CustomerInvoice> {

	@Override
	public List<CustomerInvoice> performBusiness(EntityManager em)
		throws Exception {
	    Query q = getQuery(em,
		    "SELECT i FROM CustomerInvoice i WHERE i.invoiceClosed IS NULL OR i.invoiceClosed = :close ORDER BY i.invoiceTime DESC");
	    q.setParameter("close", false);
	    return q.setFirstResult(0).setMaxResults(20).getResultList();
	}
    }
    
    /**
     * Returns up to 20 open quick invoices whose invoiceTime falls within the span CommonDateUtils
     * builds around the given date.
     */
    public static final class ListInvoiceForDateQuickOperation extends
    AbstractReadListOperation<CustomerInvoice> {

    	private Date date;

        public ListInvoiceForDateQuickOperation(Date date) {
            super();
            this.date = date;
        }

        @Override
	public List<CustomerInvoice> performBusiness(EntityManager em)
        	    throws Exception {
    	    // quickInvoice is compared with the literal 1, not a bound parameter, so it relies on
    	    // how the column maps that value.
    	    Query q = getQuery(
    		    em,
    		    "SELECT i FROM CustomerInvoice i WHERE (i.invoiceClosed IS NULL OR i.invoiceClosed = :close)"
    		    + " AND i.quickInvoice=1 AND i.invoiceTime >= :start AND i.invoiceTime <= :end ORDER BY i.invoiceTime DESC");
    	    q.setParameter("close", false);
            q.setParameter("start",
                    CommonDateUtils.beginningOfTheDayFromMidnight(date),
                    TemporalType.TIMESTAMP);
            q.setParameter("end", CommonDateUtils.endOfTheDayFromMidnight(date),
                    TemporalType.TIMESTAMP);
    	    return q.setFirstResult(0).setMaxResults(20).getResultList();
    	}
        }
    
    /**
     * Returns the 20 newest open quick invoices across all staff.
     */
    public static final class ListSomeInvoiceQuickOperation extends
    AbstractReadListOperation<CustomerInvoice> {

	@Override
	public List<CustomerInvoice> performBusiness(EntityManager em)
		throws Exception {
	    Query q = getQuery(
		    em,
		    "SELECT i FROM CustomerInvoice i WHERE (i.invoiceClosed IS NULL OR i.invoiceClosed = :close)"
			    + " AND i.quickInvoice=1 ORDER BY i.invoiceTime DESC");
	    q.setParameter("close", false);
	    return q.setFirstResult(0).setMaxResults(20).getResultList();
	}
    }
    
    /**
     * Returns the 20 newest open quick invoices whose staff has the given user's id.
     */
    public static final class ListSomeInvoiceQuickForStaffOperation extends
    AbstractReadListOperation<CustomerInvoice> {

	private UserKeys staff;

        public ListSomeInvoiceQuickForStaffOperation(UserKeys staff) {
            super();
            this.staff = staff;
        }

        @Override
	public List<CustomerInvoice> performBusiness(EntityManager em)
		throws Exception {
	    Query q = getQuery(
		    em,
		    "SELECT i FROM CustomerInvoice i JOIN i.staff s WHERE (i.invoiceClosed IS NULL OR i.invoiceClosed = :close)"
			    + " AND i.quickInvoice=1 AND s.id=:sid  ORDER BY i.invoiceTime DESC");
	    q.setParameter("close", false);
	    // The inner JOIN on i.staff means invoices with no staff never appear. A null staff
	    // argument throws at getId.
	    q.setParameter("sid",staff.getId());
	    return q.setFirstResult(0).setMaxResults(20).getResultList();
	}
    }
    
    /**
     * Combines the staff filter and the single-date window of the two preceding operations, with
     * the same 20-row limit.
     */
    public static final class ListDateInvoiceQuickForStaffOperation extends
    AbstractReadListOperation<CustomerInvoice> {

	private UserKeys staff;
	private Date date;
	
        public ListDateInvoiceQuickForStaffOperation(UserKeys staff,Date date) {
            super();
            this.staff = staff;
            this.date = date;
        }

        @Override
	public List<CustomerInvoice> performBusiness(EntityManager em)
		throws Exception {
	    Query q = getQuery(
		    em,
		    "SELECT i FROM CustomerInvoice i JOIN i.staff s WHERE (i.invoiceClosed IS NULL OR i.invoiceClosed = :close)"
			    + " AND i.quickInvoice=1 AND s.id=:sid AND i.invoiceTime >= :start AND i.invoiceTime <= :end ORDER BY i.invoiceTime DESC");
	    q.setParameter("close", false);
	    q.setParameter("start",
		    CommonDateUtils.beginningOfTheDayFromMidnight(date),
		    TemporalType.TIMESTAMP);
	    q.setParameter("end", CommonDateUtils.endOfTheDayFromMidnight(date),
		    TemporalType.TIMESTAMP);
	    q.setParameter("sid",staff.getId());
	    return q.setFirstResult(0).setMaxResults(20).getResultList();
	}
    }
    
    
    
    /**
     * Builds OrderItem objects straight from the query for one staff member's quick invoices. It
     * filters on treated, not invoiceClosed.
     */
    public static final class ListDateOrderItemQuickForStaffOperation extends
    AbstractReadListOperation<OrderItem> {

	private UserKeys staff;
	private Date start;
	private Date end;
	
        /**
         * With only a start, the end becomes CommonDateUtils' end of the current day, taken when
         * the operation is built, not when it runs.
         */
        public ListDateOrderItemQuickForStaffOperation(UserKeys staff,Date start) {
            super();
            this.staff = staff;
            this.start = CommonDateUtils.beginningOfTheDayFromMidnight(start);
            this.end = CommonDateUtils.endOfTheDayFromMidnight(new Date());
        }
        
        public ListDateOrderItemQuickForStaffOperation(UserKeys staff,Date start,Date end) {
            super();
            this.staff = staff;
            this.start = CommonDateUtils.beginningOfTheDayFromMidnight(start);
            this.end = CommonDateUtils.endOfTheDayFromMidnight(end);
        }

        @SuppressWarnings("unchecked")
	@Override
	public List<OrderItem> performBusiness(EntityManager em)
		throws Exception {
	    // The constructor expression needs an OrderItem constructor whose eight parameters match
	    // these selected fields in order and type.
	    Query q = getQuery(
		    em,
		    "SELECT NEW com.daldevex.salespoint.operations.sales.OrderItem(i.customerInfo,i.invoiceTime,"
		    + " i.staffName, i.id, i.totalCostofItems, i.totalItemsUnitCount, i.invoiceReference, i.epayMethod)"
		    + " FROM CustomerInvoice i JOIN i.staff s WHERE (i.treated IS NULL OR i.treated = :close)"
			    + " AND i.quickInvoice=1 AND s.id=:sid AND i.invoiceTime >= :start AND i.invoiceTime <= :end"
			    + " ORDER BY i.invoiceTime DESC");
	    q.setParameter("close", false);
	    q.setParameter("start",start,TemporalType.TIMESTAMP);
	    q.setParameter("end",end,TemporalType.TIMESTAMP);
	    q.setParameter("sid",staff.getId());
	    return q.setFirstResult(0).setMaxResults(20).getResultList();
	}
    }
    
    /**
     * Same OrderItem projection and treated filter as the staff version, across all staff, limited
     * to 20 rows.
     */
    public static final class ListDateOrderItemQuickForAllOperation extends
    AbstractReadListOperation<OrderItem> {

	private Date start;
	private Date end;
	
        public ListDateOrderItemQuickForAllOperation(Date start) {
            super();
            this.start = CommonDateUtils.beginningOfTheDayFromMidnight(start);
            this.end = CommonDateUtils.endOfTheDayFromMidnight(new Date());
        }
        
        public ListDateOrderItemQuickForAllOperation(Date start,Date end) {
            super();
            this.start = CommonDateUtils.beginningOfTheDayFromMidnight(start);
            this.end = CommonDateUtils.endOfTheDayFromMidnight(end);
        }
        
        @SuppressWarnings("unchecked")
	@Override
	public List<OrderItem> performBusiness(EntityManager em)
		throws Exception {
	    Query q = getQuery(
		    em,
		    "SELECT NEW com.daldevex.salespoint.operations.sales.OrderItem(i.customerInfo,i.invoiceTime,"
		    + " i.staffName, i.id, i.totalCostofItems, i.totalItemsUnitCount, i.invoiceReference, i.epayMethod)"
		    + " FROM CustomerInvoice i WHERE (i.treated IS NULL OR i.treated = :close)"
			    + " AND i.quickInvoice=1 AND i.invoiceTime >= :start AND i.invoiceTime <= :end"
			    + " ORDER BY i.invoiceTime DESC");
	    q.setParameter("close", false);
	    q.setParameter("start",start,TemporalType.TIMESTAMP);
	    q.setParameter("end",end,TemporalType.TIMESTAMP);
	    return q.setFirstResult(0).setMaxResults(20).getResultList();
	}
    }
    
    /**
     * Returns full CustomerInvoice entities, not OrderItem objects. It lists open quick invoices
     * in a date range with no row limit.
     */
    public static final class ListDateOrderItemForAllOperation extends
    AbstractReadListOperation<CustomerInvoice> {

    	private Date startDate;
    	private Date endDate;
        
        /**
         * Bounds are stored unchanged here, but performBusiness normalizes both, so the result is
         * the same as when the one-argument form is used.
         */
        public ListDateOrderItemForAllOperation(Date startDate, Date endDate) {
            super();
            this.startDate = startDate;
            this.endDate = endDate;
        }
        
        /**
         * A single date gives a window from CommonDateUtils' start to its end of that same day.
         */
        public ListDateOrderItemForAllOperation(Date startDate) {
            super();
            this.startDate = CommonDateUtils.beginningOfTheDayFromMidnight(startDate);
            this.endDate = CommonDateUtils.endOfTheDayFromMidnight(startDate);
        }

        @Override
    	public List<CustomerInvoice> performBusiness(EntityManager em)
            	    throws Exception {
        	    Query q = getQuery(
        		    em,
        		    "SELECT i FROM CustomerInvoice i WHERE (i.invoiceClosed IS NULL OR i.invoiceClosed = :close)"
        		    + " AND i.quickInvoice=1 AND i.invoiceTime >= :start AND i.invoiceTime <= :end ORDER BY i.invoiceTime DESC");
        	    q.setParameter("close", false);
                q.setParameter("start",
                        CommonDateUtils.beginningOfTheDayFromMidnight(startDate),
                        TemporalType.TIMESTAMP);
                q.setParameter("end", CommonDateUtils.endOfTheDayFromMidnight(endDate),
                        TemporalType.TIMESTAMP);
        	    return q.getResultList();
        	}
            }
    
    /**
     * Returns untreated invoices (treated false or NULL) paid through PaymentMethod.WEB_PAY in a
     * date range, quick or not, with no row limit.
     */
    public static final class ListWebPayDateOrderItemForAllOperation extends
    AbstractReadListOperation<CustomerInvoice> {

    	private Date startDate;
    	private Date endDate;
        
        public ListWebPayDateOrderItemForAllOperation(Date startDate, Date endDate) {
            super();
            this.startDate = startDate;
            this.endDate = endDate;
        }
        
        public ListWebPayDateOrderItemForAllOperation(Date startDate) {
            super();
            this.startDate = CommonDateUtils.beginningOfTheDayFromMidnight(startDate);
            this.endDate = CommonDateUtils.endOfTheDayFromMidnight(startDate);
        }

        @Override
    	public List<CustomerInvoice> performBusiness(EntityManager em)
            	    throws Exception {
        	    Query q = getQuery(
        		    em,
        		    "SELECT i FROM CustomerInvoice i WHERE (i.treated IS NULL OR i.treated = :close)"
        		    + " AND i.epayMethod=:pay AND i.invoiceTime >= :start AND i.invoiceTime <= :end"
        		    + " ORDER BY i.invoiceTime DESC");
        	    q.setParameter("close", false);
        	    // The enum constant is bound directly, so the comparison follows however
        	    // epayMethod is mapped in CustomerInvoice.
        	    q.setParameter("pay",PaymentMethod.WEB_PAY);
                q.setParameter("start",
                        CommonDateUtils.beginningOfTheDayFromMidnight(startDate),
                        TemporalType.TIMESTAMP);
                q.setParameter("end", CommonDateUtils.endOfTheDayFromMidnight(endDate),
                        TemporalType.TIMESTAMP);
        	    return q.getResultList();
        	}
            }
    
    /**
     * Lists one staff member's open quick invoices over a date range. Both bounds are normalized
     * only at query time, and there is no row limit.
     */
    public static final class ListDateOrderItemForUserOperation extends
    AbstractReadListOperation<CustomerInvoice> {

    	private Date startDate;
    	private Date endDate;
    	private UserKeys staff;
        
        public ListDateOrderItemForUserOperation(Date startDate,
    		Date endDate, UserKeys staff) {
            super();
            this.startDate = startDate;
            this.endDate = endDate;
            this.staff = staff;
        }
        
        @Override
    	public List<CustomerInvoice> performBusiness(EntityManager em)
            	    throws Exception {
        	    Query q = getQuery(
        		    em,
        		    "SELECT i FROM CustomerInvoice i JOIN i.staff s WHERE (i.invoiceClosed IS NULL OR i.invoiceClosed = :close)"
        		    + " AND i.quickInvoice=1 AND i.invoiceTime >= :start AND i.invoiceTime <= :end AND s.id=:sid  "
        		    + "ORDER BY i.invoiceTime DESC");
        	    q.setParameter("close", false);
        	    q.setParameter("sid",staff.getId());
                q.setParameter("start",
                        CommonDateUtils.beginningOfTheDayFromMidnight(startDate),
                        TemporalType.TIMESTAMP);
                q.setParameter("end", CommonDateUtils.endOfTheDayFromMidnight(endDate),
                        TemporalType.TIMESTAMP);
        	    return q.getResultList();
        	}
            }

    /**
     * Returns the 20 newest invoices whose template flag is true. The parameter name "close" is
     * reused only as a label.
     */
    public static final class ListCompoundProductsOperation extends
	    AbstractReadListOperation<CustomerInvoice> {

	@Override
	public List<CustomerInvoice> performBusiness(EntityManager em)
		throws Exception {
	    Query q = getQuery(
		    em,
		    "SELECT i FROM CustomerInvoice i WHERE i.template = :close ORDER BY i.invoiceTime DESC");
	    q.setParameter("close", true);
	    return q.setFirstResult(0).setMaxResults(20).getResultList();
	}
    }

    /**
     * Matches invoiceTag anywhere in the text with LIKE and returns every match, newest first.
     */
    public static class SearchInvoiceListOperation extends
	    AbstractReadListOperation<CustomerInvoice> {

	private String searchKey;

	public SearchInvoiceListOperation(String searchKey) {
	    this.searchKey = searchKey;
	}
	
	@Override
	public List<CustomerInvoice> performBusiness(EntityManager em)
		throws Exception {
	    Query q = getQuery(
		    em,
		    "SELECT i FROM CustomerInvoice i WHERE i.invoiceTag LIKE :key"
			    + " ORDER BY i.invoiceTime DESC");
	    // % and _ inside searchKey are not escaped, so they act as wildcards. A null key becomes
	    // the literal pattern "%null%".
	    q.setParameter("key", "%" + searchKey + "%");
	    return q.getResultList();
	}
    }

    /**
     * Returns the SalesPack items joined to the invoice. Only the invoice id is read from the
     * passed entity.
     */
    public static final class ListSalesPackForInvoiceOperation extends
	    AbstractReadListOperation<SalesPack> {

	private CustomerInvoice invoice;

	public ListSalesPackForInvoiceOperation(CustomerInvoice invoice) {
	    super();
	    this.invoice = invoice;
	}

	@Override
	public List<SalesPack> performBusiness(EntityManager em)
		throws Exception {
	    Query q = getQuery(
		    em,
		    "SELECT i FROM CustomerInvoice c JOIN c.invoiceItems i WHERE c.id=:cid");
	    q.setParameter("cid", invoice.getId());
	    return q.getResultList();
	}
    }

    /**
     * Counts the items in the invoice's invoiceItems collection. An invoice with no items gives 0.
     */
    public static final class CountLinesSalesPackForInvoiceOperation extends
	    AbstractReadDataOperation<Long> {

	private CustomerInvoice invoice;

	public CountLinesSalesPackForInvoiceOperation(CustomerInvoice invoice) {
	    super();
	    this.invoice = invoice;
	}

	@Override
	public Long performBusiness(EntityManager em) throws Exception {
	    Query q = getQuery(
		    em,
		    "SELECT COUNT(i.id) FROM CustomerInvoice c JOIN c.invoiceItems i WHERE c.id=:cid");
	    q.setParameter("cid", invoice.getId());
	    Long dd = (Long) q.getSingleResult();
	    return dd == null ? 0L : dd;
	}
    }

    /**
     * Net item value: the total of price times quantity minus the total of discount times
     * quantity. Example: lines (500, 2, discount 20) and (300, 1, discount 0) give 1300 - 40 =
     * 1260.
     */
    public static final class SumSalesPackForInvoiceOperation extends
	    AbstractReadDataOperation<Long> {

	private CustomerInvoice invoice;

	public SumSalesPackForInvoiceOperation(CustomerInvoice invoice) {
	    super();
	    this.invoice = invoice;
	}

	@Override
	public Long performBusiness(EntityManager em) throws Exception {
	    Query q = getQuery(
		    em,
		    "SELECT SUM(i.unitItemPrice * i.quantity) - SUM(i.unitItemDiscount * i.quantity) FROM CustomerInvoice c JOIN c.invoiceItems i WHERE c.id=:cid");
	    q.setParameter("cid", invoice.getId());
	    // The cast needs the arithmetic to yield Double, which holds when quantity or the unit
	    // fields are floating-point.
	    Double dd = (Double) q.getSingleResult();
	    // If either SUM is NULL (no items, or no non-null values in that column), the subtraction
	    // is NULL and the method returns 0. longValue drops any fraction, so 1259.9 becomes 1259.
	    return dd == null ? 0L : dd.longValue();
	}
    }
    
    /**
     * Totals VAT times quantity over the invoice items, using unitItemVatAmountExact first and
     * unitItemVatAmount as a fallback.
     */
    public static final class SumSalesPackVATForInvoiceOperation extends
    	    AbstractReadDataOperation<Long> {

    	private CustomerInvoice invoice;

    	public SumSalesPackVATForInvoiceOperation(CustomerInvoice invoice) {
    	    super();
    	    this.invoice = invoice;
    	}

    	@Override
    	public Long performBusiness(EntityManager em) throws Exception {
    	    Query q = getQuery(
    		    em,
    		    "SELECT SUM(i.unitItemVatAmountExact * i.quantity) "
    		    + " FROM CustomerInvoice c JOIN c.invoiceItems i WHERE c.id=:cid");
    	    q.setParameter("cid", invoice.getId());
    	    Double dd = (Double) q.getSingleResult();
    	    // The fallback runs only when the exact SUM is NULL. If even one line has an exact
    	    // value, lines whose exact value is NULL are skipped, not filled in from
    	    // unitItemVatAmount.
    	    if(dd==null){
    		q = getQuery(
        		    em,
        		    "SELECT SUM(i.unitItemVatAmount * i.quantity) "
        		    + " FROM CustomerInvoice c JOIN c.invoiceItems i WHERE c.id=:cid");
        	    q.setParameter("cid", invoice.getId());
        	    dd = (Double) q.getSingleResult();
        	    if(dd==null){
        		return 0L;
        	    }
    	    }
    	    return dd.longValue();
    	}
        }
    

    /**
     * Gross total: the balance excluding VAT times quantity, plus VAT times quantity, with the
     * same exact-then-plain VAT fallback as SumSalesPackVATForInvoiceOperation.
     */
    public static final class SumSalesPackTotalForInvoiceOperation extends
	    AbstractReadDataOperation<Long> {

	private CustomerInvoice invoice;

	public SumSalesPackTotalForInvoiceOperation(CustomerInvoice invoice) {
	    super();
	    this.invoice = invoice;
	}

	@Override
	public Long performBusiness(EntityManager em) throws Exception {
	    Query q = getQuery(
		    em,
		    "SELECT SUM(i.unitItemBalanceExlVat * i.quantity) + SUM(i.unitItemVatAmountExact * i.quantity) "
		    + " FROM CustomerInvoice c JOIN c.invoiceItems i WHERE c.id=:cid");
	    q.setParameter("cid", invoice.getId());
	    Double dd = (Double) q.getSingleResult();
	    // NULL here covers no items, no exact VAT values, or no balances. Only then is the second
	    // query tried, and if it is also NULL the result is 0.
	    if(dd==null){
		q = getQuery(
	    		    em,
	    		    "SELECT SUM(i.unitItemBalanceExlVat * i.quantity) + SUM(i.unitItemVatAmount * i.quantity) "
	    		    + " FROM CustomerInvoice c JOIN c.invoiceItems i WHERE c.id=:cid");
	    	    q.setParameter("cid", invoice.getId());
	    	    dd = (Double) q.getSingleResult();
	    	    if(dd==null){
	    		return 0L;
	    	    }
	    }
	    return dd.longValue();
	}
    }

    /**
     * Total quantity across the invoice items, truncated to a whole number. Example: 2.5 + 1.25 =
     * 3.75 returns 3.
     */
    public static final class SumSalesQtyPackForInvoiceOperation extends
	    AbstractReadDataOperation<Long> {

	private CustomerInvoice invoice;

	public SumSalesQtyPackForInvoiceOperation(CustomerInvoice invoice) {
	    super();
	    this.invoice = invoice;
	}

	@Override
	public Long performBusiness(EntityManager em) throws Exception {
	    Query q = getQuery(
		    em,
		    "SELECT SUM(i.quantity) FROM CustomerInvoice c JOIN c.invoiceItems i WHERE c.id=:cid");
	    q.setParameter("cid", invoice.getId());
	    Double dd = (Double) q.getSingleResult();
	    return dd == null ? 0L : dd.longValue();
	}
    }

    /**
     * Total discount, the sum of unitItemDiscount times quantity. The fraction is dropped, and no
     * items gives 0.
     */
    public static final class SumSalesPackForInvoiceDiscountOperation extends
	    AbstractReadDataOperation<Long> {

	private CustomerInvoice invoice;

	public SumSalesPackForInvoiceDiscountOperation(CustomerInvoice invoice) {
	    super();
	    this.invoice = invoice;
	}

	@Override
	public Long performBusiness(EntityManager em) throws Exception {
	    Query q = getQuery(
		    em,
		    "SELECT SUM(i.unitItemDiscount * i.quantity) FROM CustomerInvoice c JOIN c.invoiceItems i WHERE c.id=:cid");
	    q.setParameter("cid", invoice.getId());
	    Double dd = (Double) q.getSingleResult();
	    return dd == null ? 0L : dd.longValue();
	}
    }

    /**
     * Returns one barcode per item row, in the order the database yields them. Duplicates and NULL
     * barcodes are kept.
     */
    public static final class ListSalesPackBarcodesForInvoiceOperation extends
	    AbstractReadListOperation<String> {

	private CustomerInvoice invoice;

	public ListSalesPackBarcodesForInvoiceOperation(CustomerInvoice invoice) {
	    this.invoice = invoice;
	}

	@Override
	public List<String> performBusiness(EntityManager em) throws Exception {
	    Query q = getQuery(
		    em,
		    "SELECT i.barcode FROM CustomerInvoice c JOIN c.invoiceItems i WHERE c.id=:cid");
	    q.setParameter("cid", invoice.getId());
	    return q.getResultList();
	}
    }

    /**
     * Returns every invoice linked to the given customer's id, newest first. A null customer
     * throws at getId.
     */
    public static class ListInvoiceForCustomerOperation extends
	    AbstractReadListOperation<CustomerInvoice> {

	private Customer customer;

	public ListInvoiceForCustomerOperation(Customer customer) {
	    super();
	    this.customer = customer;
	}

	@Override
	public List<CustomerInvoice> performBusiness(EntityManager em)
		throws Exception {
	    Query q = getQuery(
		    em,
		    "SELECT i FROM CustomerInvoice i JOIN i.customer c WHERE c.id=:cid"
			    + " ORDER BY i.invoiceTime DESC");
	    q.setParameter("cid", customer.getId());
	    return q.getResultList();
	}
    }

    /**
     * Looks up an invoice by its reference in two steps, first the id and then em.find, and
     * returns null on any failure.
     */
    public static class LoadInvoiceByReferenceNoOperation extends
	    AbstractReadDataOperation<CustomerInvoice> {

	private String invoiceNo;

	public LoadInvoiceByReferenceNoOperation(String invoiceNo) {
	    super();
	    this.invoiceNo = invoiceNo;
	}

	@Override
	public CustomerInvoice performBusiness(EntityManager em)
		throws Exception {
	    // No row, more than one row, or an id that is not a Long all throw inside the try. The
	    // catch returns null for each of them, so callers cannot tell the cases apart.
	    try {
		Query q = getQuery(
			em,
			"SELECT i.id FROM CustomerInvoice i WHERE i.invoiceReference = :ref");
		q.setParameter("ref", invoiceNo);
		Long c = (Long) q.getSingleResult();
		return em.find(CustomerInvoice.class, c);
	    } catch (Exception e) {
		return null;
	    }
	}
    }

    /**
     * Searches through related items in a Custom Invoice
     */
    public static final class SearchInvoiceOperation extends
	    AbstractReadListOperation<CustomerInvoice> {

	/**
	 * Free text that is split into tokens. A null value throws at split.
	 */
	private final String searchValue;
	/**
	 * false, the value the one-argument constructor uses, sorts newest invoiceTime first.
	 */
	private final boolean orderingAsc;

	public SearchInvoiceOperation(String searchValue) {
	    this.searchValue = searchValue;
	    this.orderingAsc = false;

	}

	public SearchInvoiceOperation(boolean orderingAsc, String searchValue) {
	    this.orderingAsc = orderingAsc;
	    this.searchValue = searchValue;
	}

	@Override
	public List<CustomerInvoice> performBusiness(EntityManager em)
		throws Exception {
	    // Splits on any single punctuation character or any run of whitespace. Example: "INV-12
	    // john" gives "INV", "12" and "john". Two punctuation marks in a row give an empty token.
	    String[] tokens = searchValue.split("\\p{Punct}|\\p{Space}+");

	    // Once we finish building this query, we can preview it in the log

	    StringBuilder tokenBuf = new StringBuilder();
	    List<String> paramlist = new ArrayList<String>();
	    final Map<String, String> tokenMap = new HashMap<String, String>();
	    // The counter runs across all tokens, so token one uses p1 to p8, token two uses p9 to
	    // p16, and so on, and no name is used twice.
	    int p = 0;
	    for (String string : tokens) {
		// Empty and blank tokens are skipped, so they add neither a group nor a parameter.
		if (!string.trim().isEmpty()) {
		    p++;
		    final String tkp2 = "p" + p;

		    paramlist.add(tkp2);

		    // Each token opens a parenthesized group that ORs eight LIKE tests over invoice,
		    // customer and item fields.
		    tokenBuf.append("( d.invoiceReference LIKE :").append(tkp2)
			    .append(" OR ");
		    tokenMap.put(tkp2, string);

		    p++;
		    final String tkp3 = "p" + p;

		    paramlist.add(tkp3);
		    tokenBuf.append("d.invoiceTag LIKE :").append(tkp3)
			    .append(" OR ");
		    tokenMap.put(tkp3, string);

		    p++;
		    final String tkp4 = "p" + p;

		    paramlist.add(tkp4);
		    tokenBuf.append("c.customerName LIKE :").append(tkp4)
			    .append(" OR ");
		    tokenMap.put(tkp4, string);

		    p++;
		    final String tkp5 = "p" + p;

		    paramlist.add(tkp5);
		    tokenBuf.append("c.mobilePhone LIKE :").append(tkp5)
			    .append(" OR ");
		    tokenMap.put(tkp5, string);

		    p++;
		    final String tkp6 = "p" + p;

		    paramlist.add(tkp6);
		    tokenBuf.append("c.referenceNo LIKE :").append(tkp6)
			    .append(" OR ");
		    tokenMap.put(tkp6, string);

		    p++;
		    final String tkp7 = "p" + p;

		    paramlist.add(tkp7);
		    tokenBuf.append("s.cacheDesc LIKE :").append(tkp7)
			    .append(" OR ");
		    tokenMap.put(tkp7, string);

		    p++;
		    final String tkp8 = "p" + p;

		    paramlist.add(tkp8);
		    tokenBuf.append("s.itemDescription LIKE :").append(tkp8)
			    .append(" OR ");
		    tokenMap.put(tkp8, string);

		    p++;
		    final String tkp9 = "p" + p;

		    paramlist.add(tkp9);
		    // Groups are joined with AND, so an invoice matches only if every token hits at least
		    // one of the eight fields.
		    tokenBuf.append("s.barcode LIKE :").append(tkp9)
			    .append(" ) AND ");
		    tokenMap.put(tkp9, string);
		}
	    }

	    // This condition ends the trailing AND, and it is the only filter when no token survived.
	    tokenBuf.append(" d.invoiceReference IS NOT NULL ORDER BY d.invoiceTime")
		    .append(orderingAsc ? "" : " DESC");
	    // The inner joins drop invoices with no customer or no items. DISTINCT stops an invoice
	    // from repeating once for each matching item.
	    String subQuery = "SELECT DISTINCT d FROM CustomerInvoice d JOIN d.customer c "
		    + "JOIN d.invoiceItems s WHERE " + tokenBuf.toString();

	    // The full query text goes to standard output every time this runs. Parameter values are
	    // not included.
	    System.out.println(subQuery);
	    Query q = getQuery(em, subQuery);

	    // Each token is bound as %token%, so it matches anywhere in the field. Wildcard characters
	    // inside a token are not escaped.
	    for (String string : paramlist) {
		q.setParameter(string, "%" + tokenMap.get(string) + "%");
	    }
	    // Returns at most 25 invoices, ordered by invoiceTime as orderingAsc selects.
	    List<CustomerInvoice> res = q.setMaxResults(25).getResultList();
	    // Prints the number of results to standard output.
	    System.out.println("Found " + res.size()+"invoice >>> items");
	    return res;
	}
    }

    /**
     * Reloads the invoice's customer by id through this EntityManager, or returns null when the
     * invoice has no customer.
     */
    public static final class LoadCustomerForInvoiceOperation extends
	    AbstractReadDataOperation<Customer> {

	private final CustomerInvoice cust;

	public LoadCustomerForInvoiceOperation(CustomerInvoice cust) {
	    this.cust = cust;
	}

	@Override
	public Customer performBusiness(EntityManager em) throws Exception {
	    // Only the id of the attached customer is read. The returned entity comes from em.find,
	    // not from the invoice object.
	    Customer c = cust.getCustomer();
	    if (c == null) {
		return null;
	    }
	    return em.find(Customer.class, c.getId());
	}
    }

    /**
     * Works like LoadCustomerForInvoiceOperation, but for the invoice's BankAccount.
     */
    public static final class LoadBankForInvoiceOperation extends
	    AbstractReadDataOperation<BankAccount> {

	private final CustomerInvoice cust;

	public LoadBankForInvoiceOperation(CustomerInvoice cust) {
	    this.cust = cust;
	}

	@Override
	public BankAccount performBusiness(EntityManager em) throws Exception {
	    BankAccount c = cust.getBank();
	    if (c == null) {
		return null;
	    }
	    return em.find(BankAccount.class, c.getId());
	}
    }

    /**
     * Reads the customer id from the invoice object without using the EntityManager.
     */
    public static final class LoadCustomerIdForInvoiceOperation extends
	    AbstractReadDataOperation<Long> {

	private CustomerInvoice cust;

	public LoadCustomerIdForInvoiceOperation(CustomerInvoice cust) {
	    super();
	    this.cust = cust;
	}

	@Override
	public Long performBusiness(EntityManager em) throws Exception {
	    // There is no null check, so an invoice without a customer throws NullPointerException
	    // here.
	    Customer c = cust.getCustomer();
	    return c.getId();
	}
    }

    /**
     * Reads the staff id from the invoice object without using the EntityManager.
     */
    public static final class LoadUserIdForInvoiceOperation extends
	    AbstractReadDataOperation<Long> {

	private CustomerInvoice cust;

	public LoadUserIdForInvoiceOperation(CustomerInvoice cust) {
	    super();
	    this.cust = cust;
	}

	@Override
	public Long performBusiness(EntityManager em) throws Exception {
	    UserKeys c = cust.getStaff();
	    // A missing staff is reported as 0 rather than null.
	    if (c == null) {
		return 0L;
	    }
	    return c.getId();
	}
    }
}
