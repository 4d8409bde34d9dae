/*
 * Builds read-only payment reports over PaymentTrack rows whose lodgementTime falls between two
 * dates, inclusive at both ends, with one nested operation class per report. Each performBusiness
 * runs JPQL on the EntityManager it is given and returns entity lists, JPQL constructor-expression
 * view rows, or a single summed Long. Many operations share one shape: the constructor stores an
 * optional staff user, the two bounds after passing them through CommonDateUtils, and a combined
 * flag, and performBusiness adds a staff.id filter only when a user is present and combined is
 * false. The CASH operation calls six sibling per-method operations with the same arguments and
 * joins their lists into one result.
 */
package com.daldevex.salespoint.operations.sales.reports;

import com.daldevex.data.operations.QueryINParamBuilder;
import com.daldevex.data.operations.data.AbstractReadDataOperation;
import com.daldevex.data.operations.data.AbstractReadListOperation;
import com.daldevex.data.operations.data.CountingDataOperation;
import com.daldevex.data.utils.CommonDateUtils;
import com.daldevex.salespoint.entities.KeyType;
import com.daldevex.salespoint.entities.PaymentMethod;
import com.daldevex.salespoint.entities.PaymentTrack;
import com.daldevex.salespoint.entities.UserKeys;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.persistence.EntityManager;
import javax.persistence.Query;
import javax.persistence.TemporalType;

/**
 * Sums amountValid per paymentType for the period, either for one staff member or for everyone,
 * producing one PaymentReportView per payment type that has tracks.
 */
public class ListPaymentReportsByGroupsForStaffOperation extends AbstractReadListOperation<PaymentReportView> {
	/**
	 * Staff whose id is matched against t.staff.id; when null, every staff member's tracks are
	 * summed.
	 */
	private UserKeys user;
	private Date start;
	private Date end;
	/**
	 * When true, the staff filter is dropped even if a user is set, so the report covers all
	 * staff.
	 */
	private boolean combined;

	public ListPaymentReportsByGroupsForStaffOperation(final UserKeys user, final Date start, final Date end,
			final boolean combined) {
		this.user = user;
		// Both bounds are stored after CommonDateUtils adjusts them, and every query below uses
		// these stored values, never the raw arguments.
		this.start = CommonDateUtils.beginningOfTheDayFromMidnight(start);
		this.end = CommonDateUtils.endOfThisDateAtMidnight(end);
		this.combined = combined;
	}

	@SuppressWarnings("unchecked")
	@Override
	public List<PaymentReportView> performBusiness(EntityManager em) throws Exception {
		// Chooses the per-staff query only for a non-null user with combined false. For example, a
		// user with id 7 and combined false sums only tracks whose staff.id is 7; the same user
		// with combined true gets the all-staff sums.
		if (user != null && !combined) {
			// GROUP BY paymentType yields one view per type, built from the type and its summed
			// amountValid; a period with no matching tracks gives an empty list, not a row of
			// zero.
			return getQuery(em,
					"SELECT NEW com.daldevex.salespoint.operations.sales.reports.PaymentReportView(t.paymentType, SUM(t.amountValid)) FROM PaymentTrack t WHERE t.lodgementTime >= :start AND t.lodgementTime <= :end AND t.staff.id=:uid GROUP BY t.paymentType")
							.setParameter("start", start, TemporalType.TIMESTAMP)
							.setParameter("end", end, TemporalType.TIMESTAMP).setParameter("uid", user.getId())
							.getResultList();
		} else {
			return getQuery(em,
					"SELECT NEW com.daldevex.salespoint.operations.sales.reports.PaymentReportView(t.paymentType, SUM(t.amountValid)) FROM PaymentTrack t WHERE t.lodgementTime >= :start AND t.lodgementTime <= :end  GROUP BY t.paymentType")
							.setParameter("start", start, TemporalType.TIMESTAMP)
							.setParameter("end", end, TemporalType.TIMESTAMP).getResultList();
		}

	}

	/**
	 * Returns whole PaymentTrack entities instead of sums, with the same user, combined and date
	 * filtering as the outer operation, ordered by paymentType so that tracks of one type come out
	 * next to each other.
	 */
	public static class ListPaymentsByGroupsForStaffOperation extends AbstractReadListOperation<PaymentTrack> {
		private UserKeys user;
		private Date start;
		private Date end;
		private boolean combined;

		public ListPaymentsByGroupsForStaffOperation(final UserKeys user, final Date start, final Date end,
				final boolean combined) {
			this.user = user;
			this.start = CommonDateUtils.beginningOfTheDayFromMidnight(start);
			this.end = CommonDateUtils.endOfThisDateAtMidnight(end);
			this.combined = combined;
		}

		@SuppressWarnings("unchecked")
		@Override
		public List<PaymentTrack> performBusiness(EntityManager em) throws Exception {
			// The per-staff query needs a non-null user because it reads user.getId(); a null user
			// or combined true falls through to the unfiltered query.
			if (user != null && !combined) {
				return getQuery(em,
						"SELECT t FROM PaymentTrack t WHERE t.lodgementTime >= :start AND t.lodgementTime <= :end AND t.staff.id=:uid ORDER BY t.paymentType")
								.setParameter("start", start, TemporalType.TIMESTAMP)
								.setParameter("end", end, TemporalType.TIMESTAMP).setParameter("uid", user.getId())
								.getResultList();
			} else {
				return getQuery(em,
						"SELECT t FROM PaymentTrack t WHERE t.lodgementTime >= :start AND t.lodgementTime <= :end  ORDER BY t.paymentType")
								.setParameter("start", start, TemporalType.TIMESTAMP)
								.setParameter("end", end, TemporalType.TIMESTAMP).getResultList();
			}

		}
	}

	/**
	 * All-staff sums per paymentType; it runs the same JPQL as the outer operation's combined
	 * branch but has no user or combined option.
	 */
	public static class ListPaymentReportsByGroupsForAllOperation extends AbstractReadListOperation<PaymentReportView> {

		private Date start;
		private Date end;

		public ListPaymentReportsByGroupsForAllOperation(final Date start, final Date end) {
			this.start = CommonDateUtils.beginningOfTheDayFromMidnight(start);
			this.end = CommonDateUtils.endOfThisDateAtMidnight(end);
		}

		@SuppressWarnings("unchecked")
		@Override
		public List<PaymentReportView> performBusiness(EntityManager em) throws Exception {
			return getQuery(em,
					"SELECT NEW com.daldevex.salespoint.operations.sales.reports.PaymentReportView(t.paymentType, SUM(t.amountValid)) FROM PaymentTrack t WHERE t.lodgementTime >= :start AND t.lodgementTime <= :end  GROUP BY t.paymentType")
							.setParameter("start", start, TemporalType.TIMESTAMP)
							.setParameter("end", end, TemporalType.TIMESTAMP).getResultList();
		}
	}

	/**
	 * Builds a combined per-method summary for one paymentMode: it sums CASH itself, then appends
	 * the results of the ECARD, BANK_CHECK, ETRANSFER, DEBIT_NOTE, CREDIT and ENAIRA sibling
	 * operations, in that order.
	 */
	public static class ListCASHPaymentReportsByGroupsForAllOperation
			extends AbstractReadListOperation<PaymentReportView> {
		private Date start;
		private Date end;
		/**
		 * Bound to the :tmode parameter and compared to t.paymentMode. The same value is passed to
		 * every sibling operation, so every part of the result shares one mode.
		 */
		private final String mode;
		private boolean combined;
		private UserKeys user;

		/**
		 * This constructor leaves user null and combined false, so performBusiness takes the
		 * all-staff branch.
		 */
		public ListCASHPaymentReportsByGroupsForAllOperation(final Date start, final Date end, final String mode) {
			this.start = CommonDateUtils.beginningOfTheDayFromMidnight(start);
			this.end = CommonDateUtils.endOfThisDateAtMidnight(end);
			this.mode = mode;
		}

		public ListCASHPaymentReportsByGroupsForAllOperation(final Date start, final Date end, final String mode,
				final UserKeys user, final boolean combined) {
			this.start = CommonDateUtils.beginningOfTheDayFromMidnight(start);
			this.end = CommonDateUtils.endOfThisDateAtMidnight(end);
			this.mode = mode;
			this.user = user;
			this.combined = combined;
		}

		@SuppressWarnings("unchecked")
		@Override
		public List<PaymentReportView> performBusiness(EntityManager em) throws Exception {
			// The branch chosen here also decides which sibling constructors are called. The
			// per-staff branch passes user and combined on, so each sibling applies the same staff
			// filter; the other branch uses the three-argument constructors, which leave the
			// siblings unfiltered.
			if (user != null && !combined) {
				// One CASH row at most, because paymentType is fixed and the query groups by it;
				// the list stays empty when no cash track matches.
				List<PaymentReportView> cash = getQuery(em,
						"SELECT NEW com.daldevex.salespoint.operations.sales.reports.PaymentReportView(t.paymentType, SUM(t.amountValid)) FROM PaymentTrack t WHERE t.lodgementTime >= :start AND t.lodgementTime <= :end AND t.paymentType =:ttype AND t.paymentMode =:tmode AND t.staff.id=:uid GROUP BY t.paymentType")
								.setParameter("ttype", PaymentMethod.CASH).setParameter("tmode", mode)
								.setParameter("uid", user.getId()).setParameter("start", start, TemporalType.TIMESTAMP)
								.setParameter("end", end, TemporalType.TIMESTAMP).getResultList();

				// The sibling receives the already adjusted start and end, and its constructor
				// passes them through CommonDateUtils a second time. Each sibling runs its own
				// query on the same EntityManager.
				List<PaymentReportView> pos = new ListPOSPaymentReportsByGroupsForAllOperation(start, end, mode, user,
						combined).performBusiness(em);
				// Results are appended, never merged. A bank that appears in both the ECARD and
				// the BANK_CHECK lists gives two separate rows, one per payment type.
				cash.addAll(pos);
				List<PaymentReportView> checks = new ListCHECKPaymentReportsByGroupsForAllOperation(start, end, mode,
						user, combined).performBusiness(em);
				cash.addAll(checks);
				List<PaymentReportView> transfers = new ListTransferPaymentReportsByGroupsForAllOperation(start, end,
						mode, user, combined).performBusiness(em);
				cash.addAll(transfers);
				List<PaymentReportView> ious = new ListIOUPaymentReportsByGroupsForAllOperation(start, end, mode, user,
						combined).performBusiness(em);
				cash.addAll(ious);
				List<PaymentReportView> credits = new ListCREDITPaymentReportsByGroupsForAllOperation(start, end, mode,
						user, combined).performBusiness(em);
				cash.addAll(credits);

				List<PaymentReportView> enaira = new ListENAIRAPaymentReportsByGroupsForAllOperation(start, end, mode,
						user, combined).performBusiness(em);
				cash.addAll(enaira);

				// Example: cash totalling 1000 and ECARD tracks at two banks give a list that
				// starts with one CASH row, then two ECARD rows (one per lodgmentBankId), then any
				// check, transfer, DEBIT_NOTE, CREDIT and ENAIRA rows. Methods with no tracks add
				// nothing.
				return cash;
			} 
			else 
				{
				// Same as the per-staff cash query above without the staff.id condition, so every
				// staff member's cash for the mode is summed.
				List<PaymentReportView> cash = getQuery(em,
						"SELECT NEW com.daldevex.salespoint.operations.sales.reports.PaymentReportView(t.paymentType, SUM(t.amountValid)) FROM PaymentTrack t WHERE t.lodgementTime >= :start AND t.lodgementTime <= :end AND t.paymentType =:ttype AND t.paymentMode =:tmode GROUP BY t.paymentType")
								.setParameter("ttype", PaymentMethod.CASH).setParameter("tmode", mode)
								.setParameter("start", start, TemporalType.TIMESTAMP)
								.setParameter("end", end, TemporalType.TIMESTAMP).getResultList();

				// Three-argument constructors leave user null in each sibling, so each one runs
				// its unfiltered branch.
				List<PaymentReportView> pos = new ListPOSPaymentReportsByGroupsForAllOperation(start, end, mode)
						.performBusiness(em);
				cash.addAll(pos);
				List<PaymentReportView> checks = new ListCHECKPaymentReportsByGroupsForAllOperation(start, end, mode)
						.performBusiness(em);
				cash.addAll(checks);
				List<PaymentReportView> transfers = new ListTransferPaymentReportsByGroupsForAllOperation(start, end,
						mode).performBusiness(em);
				cash.addAll(transfers);
				List<PaymentReportView> ious = new ListIOUPaymentReportsByGroupsForAllOperation(start, end, mode)
						.performBusiness(em);
				cash.addAll(ious);
				List<PaymentReportView> credits = new ListCREDITPaymentReportsByGroupsForAllOperation(start, end, mode)
						.performBusiness(em);
				cash.addAll(credits);

				List<PaymentReportView> enaira = new ListENAIRAPaymentReportsByGroupsForAllOperation(start, end, mode)
						.performBusiness(em);
				cash.addAll(enaira);

				return cash;
			}
		}
	}

	/**
	 * Sums amountValid for tracks of type PaymentMethod.DEBIT_NOTE and the given paymentMode. It
	 * uses the two-argument view, so the result holds at most one row, with no bank breakdown.
	 */
	public static class ListIOUPaymentReportsByGroupsForAllOperation
			extends AbstractReadListOperation<PaymentReportView> {
		private Date start;
		private Date end;
		private final String mode;
		private UserKeys user;
		private boolean combined;

		/**
		 * Leaves user null and combined false, which selects the all-staff query.
		 */
		public ListIOUPaymentReportsByGroupsForAllOperation(final Date start, final Date end, final String mode) {
			this.start = CommonDateUtils.beginningOfTheDayFromMidnight(start);
			this.end = CommonDateUtils.endOfThisDateAtMidnight(end);
			this.mode = mode;
		}

		public ListIOUPaymentReportsByGroupsForAllOperation(final Date start, final Date end, final String mode,
				final UserKeys user, final boolean combined) {
			this.start = CommonDateUtils.beginningOfTheDayFromMidnight(start);
			this.end = CommonDateUtils.endOfThisDateAtMidnight(end);
			this.mode = mode;
			this.user = user;
			this.combined = combined;
		}

		@SuppressWarnings("unchecked")
		@Override
		public List<PaymentReportView> performBusiness(EntityManager em) throws Exception {
			// Per-staff filtering happens only with a non-null user and combined false; otherwise
			// the query covers every staff member.
			if (user != null && !combined) {
				return getQuery(em,
						"SELECT NEW com.daldevex.salespoint.operations.sales.reports.PaymentReportView(t.paymentType, SUM(t.amountValid)) FROM PaymentTrack t WHERE t.lodgementTime >= :start AND t.lodgementTime <= :end AND t.paymentType =:ttype AND t.paymentMode =:tmode  AND t.staff.id=:uid  GROUP BY t.paymentType")
								.setParameter("ttype", PaymentMethod.DEBIT_NOTE).setParameter("tmode", mode)
								.setParameter("uid", user.getId()).setParameter("start", start, TemporalType.TIMESTAMP)
								.setParameter("end", end, TemporalType.TIMESTAMP).getResultList();
			} else {
				return getQuery(em,
						"SELECT NEW com.daldevex.salespoint.operations.sales.reports.PaymentReportView(t.paymentType, SUM(t.amountValid)) FROM PaymentTrack t WHERE t.lodgementTime >= :start AND t.lodgementTime <= :end AND t.paymentType =:ttype AND t.paymentMode =:tmode GROUP BY t.paymentType")
								.setParameter("ttype", PaymentMethod.DEBIT_NOTE).setParameter("tmode", mode)
								.setParameter("start", start, TemporalType.TIMESTAMP)
								.setParameter("end", end, TemporalType.TIMESTAMP).getResultList();
			}
		}

	}

	/**
	 * Sums amountValid for PaymentMethod.CREDIT tracks of the given paymentMode into at most one
	 * two-argument view row, optionally limited to one staff member.
	 */
	public static class ListCREDITPaymentReportsByGroupsForAllOperation
			extends AbstractReadListOperation<PaymentReportView> {
		private Date start;
		private Date end;
		private final String mode;
		private UserKeys user;
		private boolean combined;

		public ListCREDITPaymentReportsByGroupsForAllOperation(final Date start, final Date end, final String mode) {
			this.start = CommonDateUtils.beginningOfTheDayFromMidnight(start);
			this.end = CommonDateUtils.endOfThisDateAtMidnight(end);
			this.mode = mode;
		}

		public ListCREDITPaymentReportsByGroupsForAllOperation(final Date start, final Date end, final String mode,
				final UserKeys user, final boolean combined) {
			this.start = CommonDateUtils.beginningOfTheDayFromMidnight(start);
			this.end = CommonDateUtils.endOfThisDateAtMidnight(end);
			this.mode = mode;
			this.user = user;
			this.combined = combined;
		}

		@SuppressWarnings("unchecked")
		@Override
		public List<PaymentReportView> performBusiness(EntityManager em) throws Exception {
			// The staff.id condition is added only for a non-null user with combined false,
			// matching the other per-method operations.
			if (user != null && !combined) {
				return getQuery(em,
						"SELECT NEW com.daldevex.salespoint.operations.sales.reports.PaymentReportView(t.paymentType, SUM(t.amountValid)) FROM PaymentTrack t WHERE t.lodgementTime >= :start AND t.lodgementTime <= :end AND t.paymentType =:ttype AND t.paymentMode =:tmode  AND t.staff.id=:uid  GROUP BY t.paymentType")
								.setParameter("ttype", PaymentMethod.CREDIT).setParameter("tmode", mode)
								.setParameter("uid", user.getId()).setParameter("start", start, TemporalType.TIMESTAMP)
								.setParameter("end", end, TemporalType.TIMESTAMP).getResultList();
			} else {
				return getQuery(em,
						"SELECT NEW com.daldevex.salespoint.operations.sales.reports.PaymentReportView(t.paymentType, SUM(t.amountValid)) FROM PaymentTrack t WHERE t.lodgementTime >= :start AND t.lodgementTime <= :end AND t.paymentType =:ttype AND t.paymentMode =:tmode GROUP BY t.paymentType")
								.setParameter("ttype", PaymentMethod.CREDIT).setParameter("tmode", mode)
								.setParameter("start", start, TemporalType.TIMESTAMP)
								.setParameter("end", end, TemporalType.TIMESTAMP).getResultList();
			}
		}

	}

	/**
	 * Sums PaymentMethod.ETRANSFER tracks of the given mode per lodgmentBankId, so each bank that
	 * received transfers gets its own row.
	 */
	public static class ListTransferPaymentReportsByGroupsForAllOperation
			extends AbstractReadListOperation<PaymentReportView> {
		private Date start;
		private Date end;
		private final String mode;
		private UserKeys user;
		private boolean combined;

		public ListTransferPaymentReportsByGroupsForAllOperation(final Date start, final Date end, final String mode) {
			this.start = CommonDateUtils.beginningOfTheDayFromMidnight(start);
			this.end = CommonDateUtils.endOfThisDateAtMidnight(end);
			this.mode = mode;
		}

		public ListTransferPaymentReportsByGroupsForAllOperation(final Date start, final Date end, final String mode,
				final UserKeys user, final boolean combined) {
			this.start = CommonDateUtils.beginningOfTheDayFromMidnight(start);
			this.end = CommonDateUtils.endOfThisDateAtMidnight(end);
			this.mode = mode;
			this.user = user;
			this.combined = combined;
		}

		@SuppressWarnings("unchecked")
		@Override
		public List<PaymentReportView> performBusiness(EntityManager em) throws Exception {
			// Grouping is by lodgmentBankId and paymentType, but paymentType is fixed by :ttype,
			// so there is one row per bank. Example: transfers of 500 and 300 to one bank and 200
			// to another give rows of 800 and 200.
			if (user != null && !combined) {
				return getQuery(em,
						"SELECT NEW com.daldevex.salespoint.operations.sales.reports.PaymentReportView(t.paymentType, SUM(t.amountValid), t.lodgmentBankId) FROM PaymentTrack t WHERE t.lodgementTime >= :start AND t.lodgementTime <= :end AND t.paymentType =:ttype AND t.paymentMode =:tmode  AND t.staff.id=:uid   GROUP BY t.lodgmentBankId,t.paymentType")
								.setParameter("ttype", PaymentMethod.ETRANSFER).setParameter("tmode", mode)
								.setParameter("uid", user.getId()).setParameter("start", start, TemporalType.TIMESTAMP)
								.setParameter("end", end, TemporalType.TIMESTAMP).getResultList();
			} else {
				// The all-staff variant of the same grouping; the three-argument view carries the
				// bank id with each sum.
				return getQuery(em,
						"SELECT NEW com.daldevex.salespoint.operations.sales.reports.PaymentReportView(t.paymentType, SUM(t.amountValid), t.lodgmentBankId) FROM PaymentTrack t WHERE t.lodgementTime >= :start AND t.lodgementTime <= :end AND t.paymentType =:ttype AND t.paymentMode =:tmode  GROUP BY t.lodgmentBankId,t.paymentType")
								.setParameter("ttype", PaymentMethod.ETRANSFER).setParameter("tmode", mode)
								.setParameter("start", start, TemporalType.TIMESTAMP)
								.setParameter("end", end, TemporalType.TIMESTAMP).getResultList();
			}
		}

	}

	/**
	 * Sums PaymentMethod.BANK_CHECK tracks of the given mode per lodgmentBankId, giving one
	 * three-argument view row per bank.
	 */
	public static class ListCHECKPaymentReportsByGroupsForAllOperation
			extends AbstractReadListOperation<PaymentReportView> {

		private Date start;
		private Date end;
		private final String mode;
		private UserKeys user;
		private boolean combined;

		public ListCHECKPaymentReportsByGroupsForAllOperation(final Date start, final Date end, final String mode) {
			this.start = CommonDateUtils.beginningOfTheDayFromMidnight(start);
			this.end = CommonDateUtils.endOfThisDateAtMidnight(end);
			this.mode = mode;
		}

		public ListCHECKPaymentReportsByGroupsForAllOperation(final Date start, final Date end, final String mode,
				final UserKeys user, final boolean combined) {
			this.start = CommonDateUtils.beginningOfTheDayFromMidnight(start);
			this.end = CommonDateUtils.endOfThisDateAtMidnight(end);
			this.mode = mode;
			this.user = user;
			this.combined = combined;
		}

		@SuppressWarnings("unchecked")
		@Override
		public List<PaymentReportView> performBusiness(EntityManager em) throws Exception {
			// The staff filter applies only with a non-null user and combined false, as in the
			// sibling per-method operations.
			if (user != null && !combined) {
				return getQuery(em,
						"SELECT NEW com.daldevex.salespoint.operations.sales.reports.PaymentReportView(t.paymentType, SUM(t.amountValid), t.lodgmentBankId) FROM PaymentTrack t WHERE t.lodgementTime >= :start AND t.lodgementTime <= :end AND t.paymentType =:ttype AND t.paymentMode =:tmode  AND t.staff.id=:uid  GROUP BY t.lodgmentBankId,t.paymentType")
								.setParameter("ttype", PaymentMethod.BANK_CHECK).setParameter("tmode", mode)
								.setParameter("uid", user.getId()).setParameter("start", start, TemporalType.TIMESTAMP)
								.setParameter("end", end, TemporalType.TIMESTAMP).getResultList();
			} else {
				return getQuery(em,
						"SELECT NEW com.daldevex.salespoint.operations.sales.reports.PaymentReportView(t.paymentType, SUM(t.amountValid), t.lodgmentBankId) FROM PaymentTrack t WHERE t.lodgementTime >= :start AND t.lodgementTime <= :end AND t.paymentType =:ttype AND t.paymentMode =:tmode GROUP BY t.lodgmentBankId,t.paymentType")
								.setParameter("ttype", PaymentMethod.BANK_CHECK).setParameter("tmode", mode)
								.setParameter("start", start, TemporalType.TIMESTAMP)
								.setParameter("end", end, TemporalType.TIMESTAMP).getResultList();
			}

		}
	}

	/**
	 * Sums PaymentMethod.ECARD tracks of the given mode per lodgmentBankId. It is the first
	 * sibling that the CASH operation appends to its result.
	 */
	public static class ListPOSPaymentReportsByGroupsForAllOperation
			extends AbstractReadListOperation<PaymentReportView> {

		private Date start;
		private Date end;
		private final String mode;
		private boolean combined;
		private UserKeys user;

		public ListPOSPaymentReportsByGroupsForAllOperation(final Date start, final Date end, final String mode) {
			this.start = CommonDateUtils.beginningOfTheDayFromMidnight(start);
			this.end = CommonDateUtils.endOfThisDateAtMidnight(end);
			this.mode = mode;
		}

		public ListPOSPaymentReportsByGroupsForAllOperation(final Date start, final Date end, final String mode,
				final UserKeys user, final boolean combined) {
			this.start = CommonDateUtils.beginningOfTheDayFromMidnight(start);
			this.end = CommonDateUtils.endOfThisDateAtMidnight(end);
			this.mode = mode;
			this.user = user;
			this.combined = combined;
		}

		@SuppressWarnings("unchecked")
		@Override
		public List<PaymentReportView> performBusiness(EntityManager em) throws Exception {
			// The per-staff branch reads user.getId() and is reached only when user is non-null
			// and combined is false.
			if (user != null && !combined) {
				return getQuery(em,
						"SELECT NEW com.daldevex.salespoint.operations.sales.reports.PaymentReportView(t.paymentType, SUM(t.amountValid), t.lodgmentBankId) FROM PaymentTrack t WHERE t.lodgementTime >= :start AND t.lodgementTime <= :end AND t.paymentType =:ttype  AND t.paymentMode =:tmode  AND t.staff.id=:uid GROUP BY t.lodgmentBankId,t.paymentType")
								.setParameter("ttype", PaymentMethod.ECARD).setParameter("tmode", mode)
								.setParameter("uid", user.getId()).setParameter("start", start, TemporalType.TIMESTAMP)
								.setParameter("end", end, TemporalType.TIMESTAMP).getResultList();
			} else {
				return getQuery(em,
						"SELECT NEW com.daldevex.salespoint.operations.sales.reports.PaymentReportView(t.paymentType, SUM(t.amountValid), t.lodgmentBankId) FROM PaymentTrack t WHERE t.lodgementTime >= :start AND t.lodgementTime <= :end AND t.paymentType =:ttype  AND t.paymentMode =:tmode GROUP BY t.lodgmentBankId,t.paymentType")
								.setParameter("ttype", PaymentMethod.ECARD).setParameter("tmode", mode)
								.setParameter("start", start, TemporalType.TIMESTAMP)
								.setParameter("end", end, TemporalType.TIMESTAMP).getResultList();
			}
		}
	}

	/**
	 * Sums PaymentMethod.ENAIRA tracks of the given mode per lodgmentBankId. It is the last
	 * sibling that the CASH operation appends.
	 */
	public static class ListENAIRAPaymentReportsByGroupsForAllOperation
	extends AbstractReadListOperation<PaymentReportView> {

		private Date start;
		private Date end;
		private final String mode;
		private boolean combined;
		private UserKeys user;

		public ListENAIRAPaymentReportsByGroupsForAllOperation(final Date start, final Date end, final String mode) {
			this.start = CommonDateUtils.beginningOfTheDayFromMidnight(start);
			this.end = CommonDateUtils.endOfThisDateAtMidnight(end);
			this.mode = mode;
		}

		public ListENAIRAPaymentReportsByGroupsForAllOperation(final Date start, final Date end, final String mode,
				final UserKeys user, final boolean combined) {
			this.start = CommonDateUtils.beginningOfTheDayFromMidnight(start);
			this.end = CommonDateUtils.endOfThisDateAtMidnight(end);
			this.mode = mode;
			this.user = user;
			this.combined = combined;
		}

		@SuppressWarnings("unchecked")
		@Override
		public List<PaymentReportView> performBusiness(EntityManager em) throws Exception {
			// The filtering rules match the other per-method operations: staff.id is added only
			// for a non-null user with combined false.
			if (user != null && !combined) {
				return getQuery(em,
						"SELECT NEW com.daldevex.salespoint.operations.sales.reports.PaymentReportView(t.paymentType, SUM(t.amountValid), t.lodgmentBankId) FROM PaymentTrack t WHERE t.lodgementTime >= :start AND t.lodgementTime <= :end AND t.paymentType =:ttype  AND t.paymentMode =:tmode  AND t.staff.id=:uid GROUP BY t.lodgmentBankId,t.paymentType")
								.setParameter("ttype", PaymentMethod.ENAIRA).setParameter("tmode", mode)
								.setParameter("uid", user.getId()).setParameter("start", start, TemporalType.TIMESTAMP)
								.setParameter("end", end, TemporalType.TIMESTAMP).getResultList();
			} else {
				return getQuery(em,
						"SELECT NEW com.daldevex.salespoint.operations.sales.reports.PaymentReportView(t.paymentType, SUM(t.amountValid), t.lodgmentBankId) FROM PaymentTrack t WHERE t.lodgementTime >= :start AND t.lodgementTime <= :end AND t.paymentType =:ttype  AND t.paymentMode =:tmode GROUP BY t.lodgmentBankId,t.paymentType")
								.setParameter("ttype", PaymentMethod.ENAIRA).setParameter("tmode", mode)
								.setParameter("start", start, TemporalType.TIMESTAMP)
								.setParameter("end", end, TemporalType.TIMESTAMP).getResultList();
			}
		}
	}

	/**
	 * Sums amountValid per lodgmentBankId across all payment types and modes. A bank row is kept
	 * only when its BankPaymentReportView can load a bank account.
	 */
	public static class ListBankPaymentReportsByGroupsForAllOperation
			extends AbstractReadListOperation<BankPaymentReportView> {

		private Date start;
		private Date end;
		private boolean combined;
		private UserKeys user;

		/**
		 * Leaves user null, so performBusiness runs the all-staff query.
		 */
		public ListBankPaymentReportsByGroupsForAllOperation(final Date start, final Date end) {
			this.start = CommonDateUtils.beginningOfTheDayFromMidnight(start);
			this.end = CommonDateUtils.endOfThisDateAtMidnight(end);
		}

		public ListBankPaymentReportsByGroupsForAllOperation(final Date start, final Date end, final UserKeys user,
				final boolean combined) {
			this.combined = combined;
			this.start = CommonDateUtils.beginningOfTheDayFromMidnight(start);
			this.end = CommonDateUtils.endOfThisDateAtMidnight(end);
			this.user = user;
			this.combined = combined;
		}

		@SuppressWarnings("unchecked")
		@Override
		public List<BankPaymentReportView> performBusiness(EntityManager em) throws Exception {
			// Rows are copied into this separate list so that rows whose account lookup returns
			// null can be left out.
			List<BankPaymentReportView> bankList = new ArrayList<>();
			if (user != null && !combined) {
				// This per-staff query groups by bank only, so it yields one row per bank, like
				// the all-staff branch below.
				List<BankPaymentReportView> xlist = getQuery(em,
						"SELECT NEW com.daldevex.salespoint.operations.sales.reports.BankPaymentReportView(t.lodgmentBankId, SUM(t.amountValid)) FROM PaymentTrack t WHERE t.lodgementTime >= :start AND t.lodgementTime <= :end AND t.staff.id=:uid   GROUP BY t.lodgmentBankId")
								.setParameter("uid", user.getId()).setParameter("start", start, TemporalType.TIMESTAMP)
								.setParameter("end", end, TemporalType.TIMESTAMP).getResultList();

				// loadBankAccount runs once per row against the same EntityManager. A row whose
				// lookup returns null is dropped, so its sum appears nowhere in the result.
				for (BankPaymentReportView bankPaymentReportView : xlist) {
					if (bankPaymentReportView.loadBankAccount(em) != null) {
						bankList.add(bankPaymentReportView);
					}
				}
			} else {
				// Same grouping as the per-staff query above, with no staff condition.
				List<BankPaymentReportView> xlist = getQuery(em,
						"SELECT NEW com.daldevex.salespoint.operations.sales.reports.BankPaymentReportView(t.lodgmentBankId, SUM(t.amountValid)) FROM PaymentTrack t WHERE t.lodgementTime >= :start AND t.lodgementTime <= :end  GROUP BY t.lodgmentBankId")
								.setParameter("start", start, TemporalType.TIMESTAMP)
								.setParameter("end", end, TemporalType.TIMESTAMP).getResultList();
				// Applies the same account-lookup filter to the all-staff rows.
				for (BankPaymentReportView bankPaymentReportView : xlist) {
					if (bankPaymentReportView.loadBankAccount(em) != null) {
						bankList.add(bankPaymentReportView);
					}
				}
			}
			// An empty list means no tracks in range, or none whose bank account loaded.
			return bankList;
		}
	}

	/**
	 * Sums PaymentMethod.ECARD tracks per terminalId for all staff, giving one
	 * PaymentTerminalReportView per terminal.
	 */
	public static class ListPaymentReportsByGroupsByterminalIdForAllOperation
			extends AbstractReadListOperation<PaymentTerminalReportView> {

		private Date start;
		private Date end;

		public ListPaymentReportsByGroupsByterminalIdForAllOperation(final Date start, final Date end) {
			this.start = CommonDateUtils.beginningOfTheDayFromMidnight(start);
			this.end = CommonDateUtils.endOfThisDateAtMidnight(end);
		}

		@SuppressWarnings("unchecked")
		@Override
		public List<PaymentTerminalReportView> performBusiness(EntityManager em) throws Exception {
			// Example: ECARD tracks of 400 and 600 on one terminal and 250 on another give two
			// views, with sums 1000 and 250. Terminals with no tracks in range give no row.
			return getQuery(em,
					"SELECT NEW com.daldevex.salespoint.operations.sales.reports.PaymentTerminalReportView(t.terminalId, SUM(t.amountValid)) FROM PaymentTrack t WHERE t.lodgementTime >= :start AND t.lodgementTime <= :end AND t.paymentType=:pype  GROUP BY t.terminalId")
							.setParameter("pype", PaymentMethod.ECARD).setParameter("start", start, TemporalType.TIMESTAMP)
							.setParameter("end", end, TemporalType.TIMESTAMP).getResultList();
		}
	}

	/**
	 * Sums ECARD tracks per terminalId for a single cashier. The staff argument is required, since
	 * performBusiness reads staff.getStaffId() unconditionally.
	 */
	public static class ListPaymentReportsByGroupsByterminalIdByCashierOperation
			extends AbstractReadListOperation<PaymentReportView> {
		private Date start;
		private Date end;
		private UserKeys staff;

		public ListPaymentReportsByGroupsByterminalIdByCashierOperation(final Date start, final Date end,
				final UserKeys staff) {
			this.start = CommonDateUtils.beginningOfTheDayFromMidnight(start);
			this.end = CommonDateUtils.endOfThisDateAtMidnight(end);
			this.staff = staff;
		}

		@SuppressWarnings("unchecked")
		@Override
		public List<PaymentReportView> performBusiness(EntityManager em) throws Exception {
			// The cashier is matched by comparing t.cashierId with staff.getStaffId(), unlike the
			// staff.id = getId() match used elsewhere in this class, so the two kinds of report
			// select tracks by different keys.
			return getQuery(em,
					"SELECT NEW com.daldevex.salespoint.operations.sales.reports.PaymentTerminalReportView(t.terminalId, SUM(t.amountValid)) FROM PaymentTrack t WHERE t.lodgementTime >= :start AND t.lodgementTime <= :end AND t.paymentType=:pype AND t.cashierId=:cid  GROUP BY t.terminalId")
							.setParameter("pype", PaymentMethod.ECARD)
							.setParameter("cid", staff.getStaffId())
							.setParameter("start", start, TemporalType.TIMESTAMP)
							.setParameter("end", end, TemporalType.TIMESTAMP).getResultList();
		}
	}

	/**
	 * Returns one summed Long for ECARD tracks posted by one cashier on one terminal within the
	 * period.
	 */
	public static class SumCardPaymentsPostedByTerminalsByStaff extends CountingDataOperation {
		private final Date start;
		private final Date end;
		private final UserKeys staff;
		private final String terminalid;

		public SumCardPaymentsPostedByTerminalsByStaff(final Date start, final Date end, final UserKeys staff, String terminalid) {
			this.start = CommonDateUtils.beginningOfTheDayFromMidnight(start);
			this.end = CommonDateUtils.endOfThisDateAtMidnight(end);
			this.staff = staff;
			this.terminalid = terminalid;
		}

		@Override
		public Long performBusiness(EntityManager em) throws Exception {
			// With terminalId fixed there is at most one group. If no track matches there is no
			// group at all, and getSingleResult then throws NoResultException instead of returning
			// null or zero.
			return (Long) getQuery(em,
					"SELECT SUM(t.amountValid) FROM PaymentTrack t WHERE t.lodgementTime >= :start AND t.lodgementTime <= :end AND t.paymentType=:pype AND t.cashierId=:cid AND t.terminalId=:tid  GROUP BY t.terminalId")
							.setParameter("pype", PaymentMethod.ECARD)
							.setParameter("cid", staff.getStaffId())
							.setParameter("tid", terminalid)
							.setParameter("start", start, TemporalType.TIMESTAMP)
							.setParameter("end", end, TemporalType.TIMESTAMP).getSingleResult();
		}
	}

	/**
	 * Lists the individual ECARD PaymentTrack entities that the sum above adds up, filtered by the
	 * same cashier id, terminal id and date range.
	 */
	public static class ListCardPaymentsPostedByTerminalsByStaff extends AbstractReadListOperation<PaymentTrack> {
		private final Date start;
		private final Date end;
		private final UserKeys staff;
		private final String terminalid;

		public ListCardPaymentsPostedByTerminalsByStaff(final Date start, final Date end, final UserKeys staff, String terminalid) {
			this.start = CommonDateUtils.beginningOfTheDayFromMidnight(start);
			this.end = CommonDateUtils.endOfThisDateAtMidnight(end);
			this.staff = staff;
			this.terminalid = terminalid;
		}

		@SuppressWarnings("unchecked")
		@Override
		public List<PaymentTrack> performBusiness(EntityManager em) throws Exception {
			return getQuery(em,
					"SELECT t FROM PaymentTrack t WHERE t.lodgementTime >= :start AND t.lodgementTime <= :end AND t.paymentType=:pype AND t.cashierId=:cid AND t.terminalId=:tid")
							.setParameter("pype", PaymentMethod.ECARD)
							.setParameter("cid", staff.getStaffId())
							.setParameter("tid", terminalid)
							.setParameter("start", start, TemporalType.TIMESTAMP)
							.setParameter("end", end, TemporalType.TIMESTAMP).getResultList();
		}
	}

	/**
	 * Sums payment amounts over the payment tracks of an explicit list of sales ids instead of a
	 * date range.
	 */
	public static class ListForMultipleSalesPayments extends AbstractReadListOperation<PaymentReportView> {
		private List<Long> salesList;

		public ListForMultipleSalesPayments(List<Long> salesList) {
			this.salesList = salesList;
		}

		@SuppressWarnings("unchecked")
		@Override
		public List<PaymentReportView> performBusiness(EntityManager em) throws Exception {
			// The builder is given the id list and supplies both the text placed inside IN (...)
			// and, later, the adjustment applied to the created query.
			QueryINParamBuilder builder = new QueryINParamBuilder(salesList);
			StringBuilder params = builder.getQueryKeysBuilder();
			// An empty or blank key text means there are no ids to match. Returning an empty list
			// here avoids running a query with an empty IN (), which JPQL does not accept.
			if (params.toString().trim().equalsIgnoreCase("")) {
				return new ArrayList<>();
			}
			// The IN list text is joined into the JPQL string, so the query text changes with the
			// size of salesList. Sales a is joined to its paymentTracks t, and only tracks of the
			// listed sales are summed.
			Query q = getQuery(em,
					"SELECT NEW com.daldevex.salespoint.operations.sales.reports.PaymentReportView(t.paymentType, SUM(t.amountValid)) FROM Sales a JOIN a.paymentTracks t WHERE a.id IN ("
							+ params.toString() + ")");
			// adjustQuery must run after the query is created and before getResultList, because
			// the query text contains whatever the builder generated for the IN list.
			builder.adjustQuery(q);
			return q.getResultList();

		}
	}

	/*****************************************************************************************************************
	 * Payments by bank accounts summary
	 ******************************************************************************************************************/

	public static class ListPaymentReportsByBankAccountsForStaffOperation
			extends AbstractReadListOperation<PaymentByBankReportView> {
		/**
		 * Sums amountValid per lodgmentBankId into PaymentByBankReportView rows, excluding tracks
		 * whose bank id is null or empty, optionally for one staff member.
		 */
		private UserKeys user;
		private Date start;
		private Date end;
		private boolean combined;

		public ListPaymentReportsByBankAccountsForStaffOperation(final UserKeys user, final Date start,
				final Date end,
				final boolean combined) {
			this.user = user;
			this.start = CommonDateUtils.beginningOfTheDayFromMidnight(start);
			this.end = CommonDateUtils.endOfThisDateAtMidnight(end);
			this.combined = combined;
		}

		/**
		 * Sets user to null and leaves combined false, so performBusiness takes the all-staff
		 * branch.
		 */
		public ListPaymentReportsByBankAccountsForStaffOperation(final Date start, final Date end) {
			this.user = null;
			this.start = CommonDateUtils.beginningOfTheDayFromMidnight(start);
			this.end = CommonDateUtils.endOfThisDateAtMidnight(end);
		}

		@SuppressWarnings("unchecked")
		@Override
		public List<PaymentByBankReportView> performBusiness(EntityManager em) throws Exception {
			// Tracks with no bank id are filtered out in the query itself, so no row is produced
			// for a missing bank. The staff filter follows the same user and combined rule as
			// elsewhere in this class.
			if (user != null && !combined) {
				return getQuery(em,
						"SELECT NEW com.daldevex.salespoint.operations.sales.reports.PaymentByBankReportView(t.lodgmentBankId, SUM(t.amountValid)) FROM PaymentTrack t WHERE t.lodgementTime >= :start AND t.lodgementTime <= :end AND t.lodgmentBankId IS NOT NULL AND t.lodgmentBankId != :empty AND t.staff.id=:uid GROUP BY t.lodgmentBankId")
								.setParameter("empty", "")
								.setParameter("start", start, TemporalType.TIMESTAMP)
								.setParameter("end", end, TemporalType.TIMESTAMP)
								.setParameter("uid", user.getId())
								.getResultList();
			} else {
				return getQuery(em,
						"SELECT NEW com.daldevex.salespoint.operations.sales.reports.PaymentByBankReportView( t.lodgmentBankId, SUM(t.amountValid)) FROM PaymentTrack t WHERE t.lodgementTime >= :start AND t.lodgementTime <= :end AND t.lodgmentBankId IS NOT NULL AND t.lodgmentBankId != :empty  GROUP BY t.lodgmentBankId")
								.setParameter("empty", "")
								.setParameter("start", start, TemporalType.TIMESTAMP)
								.setParameter("end", end, TemporalType.TIMESTAMP).getResultList();
			}

		}
	}

	/*****************************************************************************************************************
	 * Getting actual cash collected
	 ******************************************************************************************************************/

	public static class HardCashOnly extends AbstractReadListOperation<PaymentReportView> {
		/**
		 * Sums amountValid per paymentType over the eight cash-related payment methods bound as c1
		 * to c8. The staff filter is chosen from the user's role name, not from a combined flag.
		 */
		private UserKeys user;
		private Date start;
		private Date end;

		public HardCashOnly(final UserKeys user, final Date start, final Date end) {
			this.user = user;
			this.start = CommonDateUtils.beginningOfTheDayFromMidnight(start);
			this.end = CommonDateUtils.endOfThisDateAtMidnight(end);
		}

		/**
		 * This constructor leaves user null, which always selects the all-staff query.
		 */
		public HardCashOnly(final Date start, final Date end) {
			this.start = CommonDateUtils.beginningOfTheDayFromMidnight(start);
			this.end = CommonDateUtils.endOfThisDateAtMidnight(end);
		}

		@SuppressWarnings("unchecked")
		@Override
		public List<PaymentReportView> performBusiness(EntityManager em) throws Exception {
			// Only a non-null user whose role name is none of MANAGER_KEY, ADMIN_KEY and
			// ACCOUNTS_KEY gets the staff filter. A user with one of those three roles, or no user
			// at all, sees every staff member's cash.
			if (user != null && user.getRoleName() != KeyType.MANAGER_KEY && user.getRoleName() != KeyType.ADMIN_KEY
					&& user.getRoleName() != KeyType.ACCOUNTS_KEY) {
				// One row per cash-related paymentType that has tracks. Types with no tracks in
				// range produce no row, so the list holds between zero and eight rows.
				return getQuery(em,
						"SELECT NEW com.daldevex.salespoint.operations.sales.reports.PaymentReportView(t.paymentType, SUM(t.amountValid)) FROM PaymentTrack t WHERE t.lodgementTime >= :start AND t.lodgementTime <= :end AND t.staff.id=:uid AND (t.paymentType=:c1 OR t.paymentType=:c2 OR t.paymentType=:c3 OR t.paymentType=:c4 OR t.paymentType=:c5 OR t.paymentType=:c6 OR t.paymentType=:c7 OR t.paymentType=:c8) GROUP BY t.paymentType")
								.setParameter("c1", PaymentMethod.CASH)
								.setParameter("c2", PaymentMethod.CHANGE)
								.setParameter("c3", PaymentMethod.PETTY_CASH)
								.setParameter("c4", PaymentMethod.PETTY_CASH_EXPENSE)
								.setParameter("c5", PaymentMethod.CASH_BACK)
								.setParameter("c6", PaymentMethod.CASH_TRANSFER)
								.setParameter("c7", PaymentMethod.BANK_DEPOSIT)
								.setParameter("c8", PaymentMethod.CASH_WALLET_DEPOSIT)
								.setParameter("start", start, TemporalType.TIMESTAMP)
								.setParameter("end", end, TemporalType.TIMESTAMP).setParameter("uid", user.getId())
								.getResultList();
			} else {
				// The same eight types and grouping as the per-staff query, without the staff.id
				// condition.
				return getQuery(em,
						"SELECT NEW com.daldevex.salespoint.operations.sales.reports.PaymentReportView(t.paymentType, SUM(t.amountValid)) FROM PaymentTrack t WHERE t.lodgementTime >= :start AND t.lodgementTime <= :end AND (t.paymentType=:c1 OR t.paymentType=:c2 OR t.paymentType=:c3 OR t.paymentType=:c4 OR t.paymentType=:c5 OR t.paymentType=:c6 OR t.paymentType=:c7 OR t.paymentType=:c8) GROUP BY t.paymentType")
								.setParameter("c1", PaymentMethod.CASH)
								.setParameter("c2", PaymentMethod.CHANGE)
								.setParameter("c3", PaymentMethod.PETTY_CASH)
								.setParameter("c4", PaymentMethod.PETTY_CASH_EXPENSE)
								.setParameter("c5", PaymentMethod.CASH_BACK)
								.setParameter("c6", PaymentMethod.CASH_TRANSFER)
								.setParameter("c7", PaymentMethod.BANK_DEPOSIT)
								.setParameter("c8", PaymentMethod.CASH_WALLET_DEPOSIT)
								.setParameter("start", start, TemporalType.TIMESTAMP)
								.setParameter("end", end, TemporalType.TIMESTAMP).getResultList();
			}
		}
	}

	/**
	 * Sums the same eight cash-related types per paymentType, but always limited to the given user
	 * regardless of role. user must be non-null, because user.getId() is read unconditionally.
	 */
	public static class HardCashForStaffOnly extends AbstractReadListOperation<PaymentReportView> {
		private UserKeys user;
		private Date start;
		private Date end;

		public HardCashForStaffOnly(final UserKeys user, final Date start, final Date end) {
			this.user = user;
			this.start = CommonDateUtils.beginningOfTheDayFromMidnight(start);
			this.end = CommonDateUtils.endOfThisDateAtMidnight(end);
		}

		@SuppressWarnings("unchecked")
		@Override
		public List<PaymentReportView> performBusiness(EntityManager em) throws Exception {
			return getQuery(em,
					"SELECT NEW com.daldevex.salespoint.operations.sales.reports.PaymentReportView(t.paymentType, SUM(t.amountValid)) FROM PaymentTrack t WHERE t.lodgementTime >= :start AND t.lodgementTime <= :end AND t.staff.id=:uid AND (t.paymentType=:c1 OR t.paymentType=:c2 OR t.paymentType=:c3 OR t.paymentType=:c4 OR t.paymentType=:c5 OR t.paymentType=:c6 OR t.paymentType=:c7 OR t.paymentType=:c8) GROUP BY t.paymentType")
							.setParameter("c1", PaymentMethod.CASH)
							.setParameter("c2", PaymentMethod.CHANGE)
							.setParameter("c3", PaymentMethod.PETTY_CASH)
							.setParameter("c4", PaymentMethod.PETTY_CASH_EXPENSE)
							.setParameter("c5", PaymentMethod.CASH_BACK)
							.setParameter("c6", PaymentMethod.CASH_TRANSFER)
							.setParameter("c7", PaymentMethod.BANK_DEPOSIT)
							.setParameter("c8", PaymentMethod.CASH_WALLET_DEPOSIT)
							.setParameter("start", start, TemporalType.TIMESTAMP)
							.setParameter("end", end, TemporalType.TIMESTAMP).setParameter("uid", user.getId())
							.getResultList();
		}
	}

	/**
	 * Returns the individual PaymentTrack entities behind the staff cash sums: same eight types
	 * and same user filter, without grouping or ordering.
	 */
	public static class ListPaymentTrackHardCashForStaffOnly extends AbstractReadListOperation<PaymentTrack> {
		private UserKeys user;
		private Date start;
		private Date end;

		public ListPaymentTrackHardCashForStaffOnly(final UserKeys user, final Date start, final Date end) {
			this.user = user;
			this.start = CommonDateUtils.beginningOfTheDayFromMidnight(start);
			this.end = CommonDateUtils.endOfThisDateAtMidnight(end);
		}

		@SuppressWarnings("unchecked")
		@Override
		public List<PaymentTrack> performBusiness(EntityManager em) throws Exception {
			return getQuery(em,
					"SELECT t FROM PaymentTrack t WHERE t.lodgementTime >= :start AND t.lodgementTime <= :end AND t.staff.id=:uid AND (t.paymentType=:c1 OR t.paymentType=:c2 OR t.paymentType=:c3 OR t.paymentType=:c4 OR t.paymentType=:c5 OR t.paymentType=:c6 OR t.paymentType=:c7 OR t.paymentType=:c8)  ")
							.setParameter("c1", PaymentMethod.CASH)
							.setParameter("c2", PaymentMethod.CHANGE)
							.setParameter("c3", PaymentMethod.PETTY_CASH)
							.setParameter("c4", PaymentMethod.PETTY_CASH_EXPENSE)
							.setParameter("c5", PaymentMethod.CASH_BACK)
							.setParameter("c6", PaymentMethod.CASH_TRANSFER)
							.setParameter("c7", PaymentMethod.BANK_DEPOSIT)
							.setParameter("c8", PaymentMethod.CASH_WALLET_DEPOSIT)
							.setParameter("start", start, TemporalType.TIMESTAMP)
							.setParameter("end", end, TemporalType.TIMESTAMP).setParameter("uid", user.getId())
							.getResultList();
		}
	}

	/**
	 * Returns a single total of amountValid over the eight cash-related types, using the same
	 * role-based staff filtering as HardCashOnly.
	 */
	public static class SumNetCashOnly extends AbstractReadDataOperation<Long> {
		private UserKeys user;
		private Date start;
		private Date end;

		public SumNetCashOnly(final UserKeys user, final Date start, final Date end) {
			this.user = user;
			this.start = CommonDateUtils.beginningOfTheDayFromMidnight(start);
			this.end = CommonDateUtils.endOfThisDateAtMidnight(end);
		}

		@SuppressWarnings("unchecked")
		@Override
		public Long performBusiness(EntityManager em) throws Exception {
			if (user != null && user.getRoleName() != KeyType.MANAGER_KEY && user.getRoleName() != KeyType.ADMIN_KEY
					&& user.getRoleName() != KeyType.ACCOUNTS_KEY) {
				// Without GROUP BY, SUM yields exactly one value, which is null when no track
				// matches.
				Long aa = (Long) getQuery(em,
						"SELECT SUM(t.amountValid) FROM PaymentTrack t WHERE t.lodgementTime >= :start AND t.lodgementTime <= :end AND t.staff.id=:uid AND (t.paymentType=:c1 OR t.paymentType=:c2 OR t.paymentType=:c3 OR t.paymentType=:c4 OR t.paymentType=:c5 OR t.paymentType=:c6 OR t.paymentType=:c7 OR t.paymentType=:c8)")
								.setParameter("c1", PaymentMethod.CASH)
								.setParameter("c2", PaymentMethod.CHANGE)
								.setParameter("c3", PaymentMethod.PETTY_CASH)
								.setParameter("c4", PaymentMethod.PETTY_CASH_EXPENSE)
								.setParameter("c5", PaymentMethod.CASH_BACK)
								.setParameter("c6", PaymentMethod.CASH_TRANSFER)
								.setParameter("c7", PaymentMethod.BANK_DEPOSIT)
								.setParameter("c8", PaymentMethod.CASH_WALLET_DEPOSIT)
								.setParameter("start", start, TemporalType.TIMESTAMP)
								.setParameter("end", end, TemporalType.TIMESTAMP).setParameter("uid", user.getId())
								.getSingleResult();
				// Maps the null sum of an empty match to zero. For example, a staff member with no
				// cash tracks in range gets 0, while tracks of 700 and -200 give 500.
				if (aa == null) {
					return 0L;
				}
				return aa;
			} else {
				// The all-staff total, used for a null user or for a manager, admin or accounts
				// role.
				Long aa = (Long) getQuery(em,
						"SELECT SUM(t.amountValid) FROM PaymentTrack t WHERE t.lodgementTime >= :start AND t.lodgementTime <= :end AND (t.paymentType=:c1 OR t.paymentType=:c2 OR t.paymentType=:c3 OR t.paymentType=:c4 OR t.paymentType=:c5 OR t.paymentType=:c6 OR t.paymentType=:c7 OR t.paymentType=:c8)")
								.setParameter("c1", PaymentMethod.CASH)
								.setParameter("c2", PaymentMethod.CHANGE)
								.setParameter("c3", PaymentMethod.PETTY_CASH)
								.setParameter("c4", PaymentMethod.PETTY_CASH_EXPENSE)
								.setParameter("c5", PaymentMethod.CASH_BACK)
								.setParameter("c6", PaymentMethod.CASH_TRANSFER)
								.setParameter("c7", PaymentMethod.BANK_DEPOSIT)
								.setParameter("c8", PaymentMethod.CASH_WALLET_DEPOSIT)
								.setParameter("start", start, TemporalType.TIMESTAMP)
								.setParameter("end", end, TemporalType.TIMESTAMP).getSingleResult();

				// Converts an empty result to zero, as the per-staff branch does.
				if (aa == null) {
					return 0L;
				}
				return aa;
			}
		}
	}

	/**
	 * Returns the total over the eight cash-related types for one user regardless of role. user
	 * must be non-null because its id is read unconditionally.
	 */
	public static class SumNetCashForSingleOnly extends AbstractReadDataOperation<Long> {
		private UserKeys user;
		private Date start;
		private Date end;

		public SumNetCashForSingleOnly(final UserKeys user, final Date start, final Date end) {
			this.user = user;
			this.start = CommonDateUtils.beginningOfTheDayFromMidnight(start);
			this.end = CommonDateUtils.endOfThisDateAtMidnight(end);
		}

		@SuppressWarnings("unchecked")
		@Override
		public Long performBusiness(EntityManager em) throws Exception {
			Long aa = (Long) getQuery(em,
					"SELECT SUM(t.amountValid) FROM PaymentTrack t WHERE t.lodgementTime >= :start AND t.lodgementTime <= :end AND t.staff.id=:uid AND (t.paymentType=:c1 OR t.paymentType=:c2 OR t.paymentType=:c3 OR t.paymentType=:c4 OR t.paymentType=:c5 OR t.paymentType=:c6 OR t.paymentType=:c7 OR t.paymentType=:c8)")
							.setParameter("c1", PaymentMethod.CASH)
							.setParameter("c2", PaymentMethod.CHANGE)
							.setParameter("c3", PaymentMethod.PETTY_CASH)
							.setParameter("c4", PaymentMethod.PETTY_CASH_EXPENSE)
							.setParameter("c5", PaymentMethod.CASH_BACK)
							.setParameter("c6", PaymentMethod.CASH_TRANSFER)
							.setParameter("c7", PaymentMethod.BANK_DEPOSIT)
							.setParameter("c8", PaymentMethod.CASH_WALLET_DEPOSIT)
							.setParameter("start", start, TemporalType.TIMESTAMP)
							.setParameter("end", end, TemporalType.TIMESTAMP).setParameter("uid", user.getId())
							.getSingleResult();
			// SUM over no matching rows is null; returning 0L gives callers a plain number.
			if (aa == null) {
				return 0L;
			}
			return aa;
		}
	}

	/**
	 * Sums amountValid per paymentType over tracks whose confirmed flag is true, optionally for
	 * one staff member.
	 */
	public static class ListConfirmedPaymentReportsByGroupsForStaffOperation
			extends AbstractReadListOperation<PaymentReportView> {
		private UserKeys user;
		private Date start;
		private Date end;
		private boolean combined;

		public ListConfirmedPaymentReportsByGroupsForStaffOperation(final UserKeys user, final Date start,
				final Date end, final boolean combined) {
			this.user = user;
			// Unlike the other operations here, start and end are stored as given without
			// CommonDateUtils, so the caller's exact timestamps form the inclusive bounds.
			this.start = start;
			this.end = end;
			this.combined = combined;
		}

		@SuppressWarnings("unchecked")
		@Override
		public List<PaymentReportView> performBusiness(EntityManager em) throws Exception {
			// The staff filter applies only for a non-null user with combined false. The confirmed
			// = true condition applies in both branches.
			if (user != null && !combined) {
				return getQuery(em,
						"SELECT NEW com.daldevex.salespoint.operations.sales.reports.PaymentReportView(t.paymentType, SUM(t.amountValid)) FROM PaymentTrack t WHERE t.lodgementTime >= :start AND t.lodgementTime <= :end AND t.confirmed = :con AND t.staff.id=:uid GROUP BY t.paymentType")
								.setParameter("con", true)
								.setParameter("start", start, TemporalType.TIMESTAMP)
								.setParameter("end", end, TemporalType.TIMESTAMP).setParameter("uid", user.getId())
								.getResultList();
			} else {
				return getQuery(em,
						"SELECT NEW com.daldevex.salespoint.operations.sales.reports.PaymentReportView(t.paymentType, SUM(t.amountValid)) FROM PaymentTrack t WHERE t.lodgementTime >= :start AND t.lodgementTime <= :end AND t.confirmed = :con GROUP BY t.paymentType")
								.setParameter("con", true)
								.setParameter("start", start, TemporalType.TIMESTAMP)
								.setParameter("end", end, TemporalType.TIMESTAMP).getResultList();
			}

		}
	}

}
