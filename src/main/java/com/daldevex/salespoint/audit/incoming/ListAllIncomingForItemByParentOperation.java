/*
 * Lists stock arrivals for every item that shares the parent bar code of a given shop item,
 * optionally narrowed to one date or an inclusive date range. Each performBusiness first loads the
 * ShopItem through the view with the same EntityManager. It then queries NewStockPack rows joined
 * to items with that parent bar code and with the status type held by the parent class. The view
 * and the type come from ListAllIncomingForItemOperation through getView() and getStatusType().
 */
package com.daldevex.salespoint.audit.incoming;

import com.daldevex.salespoint.audit.AuditBean;
import com.daldevex.salespoint.audit.AuditTypes;
import com.daldevex.salespoint.entities.ShopItem;
import com.daldevex.salespoint.operations.shopitems.ShopItemView;

import java.util.Date;
import java.util.List;

import javax.persistence.EntityManager;

public class ListAllIncomingForItemByParentOperation extends ListAllIncomingForItemOperation {

	public ListAllIncomingForItemByParentOperation(ShopItemView view, AuditTypes statusType) {
		super(view, statusType);
	}

	@Override
	public List<AuditBean> performBusiness(EntityManager em) throws Exception {
		// If loadItemObject returns null, the next call throws a NullPointerException, which
		// propagates because nothing here catches it.
		ShopItem si = getView().loadItemObject(em);
		return getQuery(
				em,
				"SELECT NEW com.daldevex.salespoint.audit.AuditBean(i.id,s.id,s.itemDescription,s.unitPurchasedPrice,s.quantity,i.volumeInStore,s.newStockDate,s.newStockTime,s.remarks,s.itemTag,s.addedBy.fullname,s.type) "
						+ "FROM NewStockPack s JOIN s.item i WHERE i.parentBarCode=:sid AND s.type=:type")
				.setParameter("type", getStatusType()).setParameter("sid", si.getParentBarCode()).getResultList();
	}

	public static class ListInByParentBySingleDate extends ListAllIncomingForItemOperation {

		/**
		 * The constructor sets only startDate. endDate stays null until setEndDate is called, and
		 * the query below ignores it.
		 */
		private Date startDate, endDate;

		public ListInByParentBySingleDate(Date startDate, ShopItemView view, AuditTypes statusType) {
			super(view, statusType);
			this.startDate = startDate;
		}

		@Override
		public Date getStartDate() {
			return startDate;
		}

		@Override
		public Date getEndDate() {
			return endDate;
		}

		@Override
		public void setEndDate(Date endDate) {
			this.endDate = endDate;
		}

		@Override
		public void setStartDate(Date startDate) {
			this.startDate = startDate;
		}

		@Override
		public List<AuditBean> performBusiness(EntityManager em) throws Exception {
			ShopItem si = getView().loadItemObject(em);
			// Matches newStockDate exactly against getStartDate(); the end date plays no part.
			return getQuery(
					em,
					"SELECT NEW com.daldevex.salespoint.audit.AuditBean(i.id,s.id,s.itemDescription,s.unitPurchasedPrice,s.quantity,i.volumeInStore,s.newStockDate,s.newStockTime,s.remarks,s.itemTag,s.addedBy.fullname,s.type) "
							+ "FROM NewStockPack s JOIN s.item i WHERE i.parentBarCode=:sid AND s.type=:type AND s.newStockDate=:date")
					.setParameter("type", getStatusType()).setParameter("sid", si.getParentBarCode()).setParameter("date", getStartDate()).getResultList();
		}
	}

	public static final class ListInByParentByDateRange extends ListBySingleDate {

		private Date endDate;

		public ListInByParentByDateRange(Date startDate, Date endDate, ShopItemView view,
				AuditTypes statusType) {
			// The start date and view go to the ListBySingleDate constructor. getStartDate() is
			// inherited rather than declared here.
			super(startDate, view, statusType);
			this.endDate = endDate;
		}

		@Override
		public Date getEndDate() {
			return endDate;
		}

		@Override
		public void setEndDate(Date endDate) {
			this.endDate = endDate;
		}

		@Override
		public List<AuditBean> performBusiness(EntityManager em) throws Exception {
			ShopItem si = getView().loadItemObject(em);
			// The >= and <= comparisons make both ends inclusive, the same as BETWEEN. With equal
			// start and end dates, only that day is returned.
			return getQuery(
					em,
					"SELECT NEW com.daldevex.salespoint.audit.AuditBean(i.id,s.id,s.itemDescription,s.unitPurchasedPrice,s.quantity,i.volumeInStore,s.newStockDate,s.newStockTime,s.remarks,s.itemTag,s.addedBy.fullname,s.type) "
							+ "FROM NewStockPack s JOIN s.item i WHERE i.parentBarCode=:sid AND s.type=:type AND s.newStockDate >= :date1 AND s.newStockDate <=:date2")
					.setParameter("type", getStatusType()).setParameter("sid", si.getParentBarCode()).setParameter("date1", getStartDate())
					.setParameter("date2", getEndDate()).getResultList();
		}
	}

}
