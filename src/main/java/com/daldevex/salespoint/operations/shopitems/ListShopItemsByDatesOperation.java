/*
 * Read operations over ShopItem records filtered by date. Most of them build ShopItemView rows by
 * joining each item to its price, human type, item type, label, color and size; one counts items
 * and one returns only ids. Filters are on creationDate or lastUpdatedTime, and list results come
 * ordered by lastUpdatedTime. Each class keeps its dates in fields set by constructors or setters
 * and binds them as named parameters when performBusiness runs.
 */
package com.daldevex.salespoint.operations.shopitems;

import com.daldevex.data.operations.data.AbstractReadListOperation;
import com.daldevex.data.operations.data.CountingDataOperation;
import com.daldevex.data.operations.data.DateBasedQueryOperation;
import com.daldevex.data.utils.CommonDateUtils;

import java.util.Date;
import java.util.List;

import javax.persistence.EntityManager;

public class ListShopItemsByDatesOperation extends
		AbstractReadListOperation<ShopItemView> {

	/**
	 * Creates a new instance of this class.
	 */
	public ListShopItemsByDatesOperation(Date startDate, Date endDate) {
		this.startDate = startDate;
		this.endDate = endDate;
	}

	private Date startDate;
	private Date endDate;

	@SuppressWarnings("unchecked")
	@Override
	public List<ShopItemView> performBusiness(EntityManager em)
			throws Exception {

		// These are inner joins, so an item lacking a price, human type, item type, label, color
		// or size association never appears in the list.
		final String fromClause = "FROM ShopItem s JOIN s.price p JOIN s.humanType h JOIN s.itemType t JOIN s.itemLabel l JOIN s.itemColor c JOIN s.itemSize z";
		final StringBuilder query = new StringBuilder();
		query.append("SELECT NEW com.daldevex.salespoint.operations.shopitems.ShopItemView(s,h.humanType,t.wearType,l.labelName,c.colorName,z.moreInfo,p) ");
		query.append(fromClause);
		// BETWEEN includes both ends, so an item created exactly at endDate is returned.
		query.append(" WHERE s.creationDate BETWEEN :startDate AND :endDate");
		// No direction is given and ascending is the default, so results run from least to most
		// recently updated.
		query.append(" ORDER BY s.lastUpdatedTime");
		final List<ShopItemView> shopItemList = getQuery(em, query.toString())
				.setParameter("startDate", this.startDate)
				.setParameter("endDate", this.endDate).getResultList();
		return shopItemList;
	}

	public final static class ListShopItemsCreatedOnDateOperation extends
			AbstractReadListOperation<ShopItemView> {

		public ListShopItemsCreatedOnDateOperation(Date startDate) {
			this.startDate = startDate;
		}

		private Date startDate;

		@SuppressWarnings("unchecked")
		@Override
		public List<ShopItemView> performBusiness(EntityManager em)
				throws Exception {

			final String fromClause = "FROM ShopItem s JOIN s.price p JOIN s.humanType h JOIN s.itemType t JOIN s.itemLabel l JOIN s.itemColor c JOIN s.itemSize z";
			final StringBuilder query = new StringBuilder();
			query.append("SELECT NEW com.daldevex.salespoint.operations.shopitems.ShopItemView(s,h.humanType,t.wearType,l.labelName,c.colorName,z.moreInfo,p) ");
			query.append(fromClause);
			// Equality on creationDate means an item matches only when its stored value equals the
			// bound startDate exactly.
			query.append(" WHERE s.creationDate=:startDate");
			query.append(" ORDER BY s.lastUpdatedTime");
			final List<ShopItemView> shopItemList = getQuery(em, query.toString())
					.setParameter("startDate", this.startDate).getResultList();
			return shopItemList;
		}

	}

	public final static class CountShopItemsCreatedOnDateOperation extends
			CountingDataOperation {

		public CountShopItemsCreatedOnDateOperation(Date startDate) {
			this.startDate = startDate;
		}

		private Date startDate;

		@Override
		public Long performBusiness(EntityManager em) throws Exception {

			final StringBuilder query = new StringBuilder();
			query.append("SELECT COUNT(s) FROM ShopItem s WHERE s.creationDate=:startDate");

			// COUNT yields a single Long row, so the cast holds, and zero matching items gives 0
			// rather than no result.
			final Long countShopItemsCreatedAtStartDate = (Long) getQuery(em, query.toString())
					.setParameter("startDate", this.startDate)
					.getSingleResult();
			return countShopItemsCreatedAtStartDate;
		}
	}

	public final static class ListShopItemsBtwDatesOperation extends
			DateBasedQueryOperation<ShopItemView> {

		private Date startDate;
		private Date endDate;

		public ListShopItemsBtwDatesOperation(Date startDate, Date endDate) {
			this.startDate = startDate;
			this.endDate = endDate;
		}

		/**
		 * Both bounds are set to the moment of construction, so the window is a single instant
		 * until the setters widen it.
		 */
		public ListShopItemsBtwDatesOperation() {
			startDate = new Date();
			endDate = new Date();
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

		@SuppressWarnings("unchecked")
		@Override
		public List<ShopItemView> performBusiness(EntityManager em)
				throws Exception {

			final List<ShopItemView> shopItemList = getQuery(
							em,
							"SELECT NEW com.daldevex.salespoint.operations.shopitems.ShopItemView(s,h.humanType,t.wearType,l.labelName,c.colorName,z.moreInfo,p) "
									+ "FROM ShopItem s JOIN s.price p JOIN s.humanType h JOIN s.itemType t JOIN s.itemLabel l JOIN s.itemColor c JOIN s.itemSize z "
									+ "WHERE s.creationDate >= :startDate AND s.creationDate <= :endDate "
									+ "ORDER BY s.lastUpdatedTime")
							.setParameter("startDate", startDate)
							.setParameter("endDate", endDate).getResultList();

			return shopItemList;
		}

	}

	public final static class ListShopItemsUpdatedBtwDatesOperation extends
			DateBasedQueryOperation<ShopItemView> {

		private Date startDate;
		private Date endDate;

		public ListShopItemsUpdatedBtwDatesOperation(Date startDate,
				Date endDate) {
			this.startDate = startDate;
			this.endDate = endDate;
		}

		/**
		 * Defaults both bounds to construction time, as in ListShopItemsBtwDatesOperation.
		 */
		public ListShopItemsUpdatedBtwDatesOperation() {
			startDate = new Date();
			endDate = new Date();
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

		@SuppressWarnings("unchecked")
		@Override
		public List<ShopItemView> performBusiness(EntityManager em)
				throws Exception {

			final List<ShopItemView> shopItemList = getQuery(
							em,
							"SELECT NEW com.daldevex.salespoint.operations.shopitems.ShopItemView(s,h.humanType,t.wearType,l.labelName,c.colorName,z.moreInfo,p) "
									+ "FROM ShopItem s JOIN s.price p JOIN s.humanType h JOIN s.itemType t JOIN s.itemLabel l JOIN s.itemColor c JOIN s.itemSize z "
									+ "WHERE s.lastUpdatedTime >= :date1 AND s.lastUpdatedTime <= :date2 "
									+ "ORDER BY s.lastUpdatedTime")
							.setParameter("date1", startDate)
							.setParameter("date2", endDate).getResultList();

			return shopItemList;
		}

	}

	public final static class ListShopItemsIdsUpdatedBtwDatesOperation extends
			AbstractReadListOperation<Long> {

		private Date startDate;
		private Date endDate;

		/**
		 * Dates are passed through the CommonDateUtils day helpers once, here, so the stored
		 * bounds are already converted when the query runs; no setters exist to change them
		 * afterwards.
		 */
		public ListShopItemsIdsUpdatedBtwDatesOperation(Date startDate,
				Date endDate) {
			this.startDate = CommonDateUtils
					.beginningOfTheDayFromMidnight(startDate);
			this.endDate = CommonDateUtils.endOfTheDayFromMidnight(endDate);
		}

		/**
		 * Feeds the same date to both helpers, covering the span those helpers derive from one
		 * day.
		 */
		public ListShopItemsIdsUpdatedBtwDatesOperation(Date date) {
			startDate = CommonDateUtils.beginningOfTheDayFromMidnight(date);
			endDate = CommonDateUtils.endOfTheDayFromMidnight(date);
		}

		/**
		 * Each bound calls new Date() separately, so the two instants can differ slightly.
		 */
		public ListShopItemsIdsUpdatedBtwDatesOperation() {
			startDate = CommonDateUtils
					.beginningOfTheDayFromMidnight(new Date());
			endDate = CommonDateUtils.endOfTheDayFromMidnight(new Date());
		}

		@SuppressWarnings("unchecked")
		@Override
		public List<Long> performBusiness(EntityManager em) throws Exception {

			// Selects only ids, so no joins are needed and items without associations are still
			// listed.
			final List<Long> shopItemList = getQuery(
							em,
							"SELECT s.id FROM ShopItem s "
									+ "WHERE s.lastUpdatedTime >= :date1 AND s.lastUpdatedTime <= :date2 "
									+ "ORDER BY s.lastUpdatedTime")
							.setParameter("date1", startDate)
							.setParameter("date2", endDate).getResultList();

			return shopItemList;
		}

	}
}
