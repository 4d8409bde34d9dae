/*
 * Groups read operations that look for shop items nearing expiry, with H2 and MySQL variants. Most
 * compare the share of shelf life still left, derived from the supply, expiry and current dates,
 * against a percentage. That percentage is either a rate given to the constructor or each item's
 * own expireAlertRatio. Several also keep only items still in store and not yet expired. The H2
 * listing first runs a native query for matching ids, then loads full views through a JPQL IN
 * clause; the other operations return views, raw values or ids directly.
 */
package com.daldevex.salespoint.operations.shopitems.expire;

import com.daldevex.data.operations.QueryINParamBuilder;
import com.daldevex.data.operations.data.AbstractReadListOperation;
import com.daldevex.salespoint.operations.shopitems.ShopItemView;

import java.math.BigInteger;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.persistence.EntityManager;
import javax.persistence.Query;
import javax.persistence.TemporalType;

public class ListAboutToExpireItemOperation {
	public static class ListH2AboutToExpireItemOperation extends
			AbstractReadListOperation<ShopItemView> {

		private final double rate;

		public ListH2AboutToExpireItemOperation(double rate) {
			this.rate = rate;
		}

		/**
		 * Ids come from ListH2NativeExpireByValueDur, so the selection uses each item's alert
		 * ratio.
		 */
		@Override
		public List<ShopItemView> performBusiness(EntityManager em)
				throws Exception {
			// build the params
			List<BigInteger> idsfound =
					new ListH2NativeExpireByValueDur().performBusiness(em);
			QueryINParamBuilder paramsbuild =
					new QueryINParamBuilder(idsfound);
			StringBuilder params = paramsbuild.getQueryKeysBuilder();

			// An empty key string means no ids matched; returning early avoids building an IN ()
			// clause with nothing inside.
			if (params.toString().isEmpty()) {
				return new ArrayList<ShopItemView>();
			}
			Query q =
					getQuery(
							em,
							// @formatter:off
							"SELECT NEW "
									+ "com.daldevex.salespoint.operations.shopitems.ShopItemView"
									+ "(s,h.humanType,t.wearType,l.labelName,c.colorName,z.moreInfo,p) "
									+ "FROM ShopItem s JOIN s.price p JOIN s.humanType h JOIN s.itemType t "
									+ "JOIN s.itemLabel l JOIN s.itemColor c "
									+ "JOIN s.itemSize z " + "WHERE s.id IN ("
									+ params.toString() + ") "
									+ "ORDER BY s.expireDate ASC  "
							// @formatter:on
							);

			// Set parameters
			for (String locParam : paramsbuild.getParamsList()) {
				// a value to be set
				BigInteger pointCode = (BigInteger) paramsbuild.getParamsMapping().get(locParam);
				// The native query returns ids as BigInteger, and each one is bound to its named
				// placeholder as a long.
				q.setParameter(locParam, pointCode.longValue());
			}

			// Results are ordered by expiry date, soonest first.
			return q.getResultList();
		}
	}

	public static class ListMySqlAboutToExpireItemOperation extends
			AbstractReadListOperation<ShopItemView> {

		private final Integer rate;

		public ListMySqlAboutToExpireItemOperation(double rate) {
			System.out.println("Rate: " + rate);
			// The rate is truncated to an int, so 25.9 becomes 25.
			this.rate = (int) rate;
		}

		@Override
		public List<ShopItemView> performBusiness(EntityManager em)
				throws Exception {

			// MySQL DATEDIFF(a, b) is a minus b. With supply on day 0, expiry on day 100 and today
			// day 80, this gives (-20)/(-100) = 0.2 of shelf life left, which is then checked
			// against val/100.
			return getQuery(
					em,
					// @formatter:off
					"SELECT NEW "
							+ "com.daldevex.salespoint.operations.shopitems.ShopItemView"
							+ "(s,h.humanType,t.wearType,l.labelName,c.colorName,z.moreInfo,p) "
							+ " FROM ShopItem s JOIN s.price p JOIN s.humanType h JOIN s.itemType t "
							+ "JOIN s.itemLabel l JOIN s.itemColor c JOIN s.itemSize z "
							+ "WHERE (DATEDIFF(:today, s.expireDate) / DATEDIFF(s.supplyDate, s.expireDate)) "
							+ " < (:val/100) AND s.volumeInStore > 0 AND s.expireDate > :date2 "
							+ "ORDER BY s.id ASC ")
					// @formatter:on
					.setParameter("today", new Date(), TemporalType.DATE)
					.setParameter("date2", new Date(), TemporalType.DATE)
					.setParameter("val", rate.intValue()).getResultList();
		}
	}

	public static class ListMySqlAboutToExpireItemBySetRatioOperation extends
			AbstractReadListOperation<ShopItemView> {

		/**
		 * Default Constructor
		 */
		public ListMySqlAboutToExpireItemBySetRatioOperation() {
		}

		@Override
		public List<ShopItemView> performBusiness(EntityManager em)
				throws Exception {

			// Same share-left test, written as date subtraction, but each item's expireAlertRatio
			// is the threshold. With the day 0/100/80 example and a ratio of 25, 0.2 < 0.25, so
			// the item is listed.
			return getQuery(
					em,
					// @formatter:off
					"SELECT NEW "
							+ "com.daldevex.salespoint.operations.shopitems.ShopItemView"
							+ "(s,h.humanType,t.wearType,l.labelName,c.colorName,z.moreInfo,p) "
							+ " FROM ShopItem s JOIN s.price p JOIN s.humanType h JOIN s.itemType t "
							+ "JOIN s.itemLabel l JOIN s.itemColor c JOIN s.itemSize z "
							+ "WHERE ((DATE(s.expireDate) - DATE(:today))/(DATE(s.expireDate) - DATE(s.supplyDate))) "
							+ " < (s.expireAlertRatio/100) AND s.volumeInStore > 0 AND s.expireDate > :date2 "
							+ "ORDER BY s.id ASC ")
					// @formatter:on
					.setParameter("today", new Date(), TemporalType.DATE)
					.setParameter("date2", new Date(), TemporalType.DATE)
					.getResultList();
		}
	}

	public static class ListDataAboutExpireByValueForMySQl extends
			AbstractReadListOperation<Double> {

		private final double numberOfDays;

		public ListDataAboutExpireByValueForMySQl(double numberOfDays) {
			this.numberOfDays = numberOfDays;
		}

		@Override
		public List<Double> performBusiness(EntityManager em)
				throws Exception {

			// This compares the raw difference between expiry and today with expireAlertRatio
			// itself, not divided by 100, and returns the ratios rather than the items. The inner
			// joins drop items that lack any related row.
			return getQuery(
					em,
					// @formatter:off
					"SELECT s.expireAlertRatio FROM ShopItem s JOIN s.price p JOIN "
							+ "s.humanType h JOIN s.itemType t JOIN s.itemLabel l JOIN "
							+ "s.itemColor c JOIN s.itemSize z WHERE (s.expireDate - DATE(:today)) < s.expireAlertRatio "
							+ "AND s.volumeInStore > 0 AND s.expireDate > DATE(:today2) "
							+ "ORDER BY s.id ASC ")
					// @formatter:on
					.setParameter("today", new Date(), TemporalType.DATE)
					.setParameter("today2", new Date(), TemporalType.DATE)
					.getResultList();
		}
	}

	public static class ListDataAboutExpireForMySQl extends
			AbstractReadListOperation<Double> {

		private final double rate;

		public ListDataAboutExpireForMySQl(double rate) {
			this.rate = rate;
		}

		@Override
		public List<Double> performBusiness(EntityManager em)
				throws Exception {

			// Returns the days left, forced to a decimal by the /1.0, for items whose share left
			// is below rate/100. A rate of 20 gives 0.2. There is no expiry filter, so items
			// already past expiry give a negative share and also match.
			return getQuery(
					em,
					// @formatter:off
					"SELECT (s.expireDate - DATE(:today))/1.0 FROM ShopItem s JOIN s.price p JOIN "
							+ "s.humanType h JOIN s.itemType t JOIN s.itemLabel l JOIN "
							+ "s.itemColor c JOIN s.itemSize z WHERE ((s.expireDate - DATE(:today))/(s.expireDate - s.supplyDate)) "
							+ " < :val AND s.volumeInStore > 0 "
							+ "ORDER BY s.id ASC ")
					// @formatter:on
					.setParameter("today", new Date(), TemporalType.DATE)
					.setParameter("val", rate / 100.0).getResultList();
		}
	}

	public static class ListExpireDur extends AbstractReadListOperation<Double> {

		/**
		 * Default constructor
		 */
		public ListExpireDur() {
		}

		@Override
		public List<Double> performBusiness(EntityManager em)
				throws Exception {

			// Native H2 query with no filter, giving the share of shelf life left for every
			// ShopItem row. H2 DATEDIFF('DAY', a, b) is b minus a.
			List<Double> i =
					getNativeQuery(
							em,
							"SELECT "
									+ "CAST(DATEDIFF('DAY',s.expireDate, :today) AS DOUBLE)/CAST(DATEDIFF('DAY',s.expireDate, s.supplyDate) AS DOUBLE) "
									+ "FROM ShopItem s").setParameter("today",
							new Date(), TemporalType.DATE).getResultList();
			// The computed values are printed to standard output before being returned.
			System.out.println(i);
			return i;
		}
	}

	public static class ListH2NativeExpireByValueDur extends
			AbstractReadListOperation<BigInteger> {

		/**
		 * Default Constructor
		 */
		public ListH2NativeExpireByValueDur() {

		}

		@Override
		public List<BigInteger> performBusiness(EntityManager em)
				throws Exception {

			// Returns ids of stocked, unexpired items whose share of shelf life left is below
			// their own expireAlertRatio/100.
			return getNativeQuery(
					em,
					// @formatter:off
					"SELECT s.id FROM ShopItem s WHERE "
							+ "(CAST(DATEDIFF('DAY',s.expireDate, :today) AS DOUBLE)/CAST(DATEDIFF('DAY',s.expireDate, s.supplyDate) AS DOUBLE)) "
							+ "<  (s.expireAlertRatio/100) AND s.volumeInStore > 0 AND s.expireDate > :date2")
					// @formatter:on
					.setParameter("today", new Date(), TemporalType.DATE)
					.setParameter("date2", new Date(), TemporalType.DATE)
					.getResultList();
		}
	}

	public static class ListH2NativeExpireDur extends
			AbstractReadListOperation<BigInteger> {

		private final double rate;

		public ListH2NativeExpireDur(double rate) {
			this.rate = rate;
		}

		@Override
		public List<BigInteger> performBusiness(EntityManager em)
				throws Exception {

			// Uses the constructor rate as a fraction, so 20 becomes 0.2. There is no stock or
			// expiry filter here.
			return getNativeQuery(
					em,
					"SELECT s.id FROM ShopItem s WHERE "
							+ "CAST(DATEDIFF('DAY',s.expireDate, :today) AS DOUBLE)/CAST(DATEDIFF('DAY',s.expireDate, s.supplyDate) AS DOUBLE) "
							+ "<  :val ").setParameter("today", new Date(),
					TemporalType.DATE).setParameter("val", (rate / 100.0))
					.getResultList();
		}
	}

	/**
	 * Default constructor
	 */
	public ListAboutToExpireItemOperation() {
	}
}
