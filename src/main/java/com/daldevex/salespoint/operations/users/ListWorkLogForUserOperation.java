/*
 * Queries WorkLog rows by type and time window. The outer operation returns one user's non-login
 * logs whose end time lies in [start, end]. The nested operations return that user's login logs
 * started in [start, end), all of that user's login logs, and logs of any user with type RBSO
 * started in [start, end). Login entries are told apart from other entries only by the workLogType
 * value WORK_LOGIN.
 */
package com.daldevex.salespoint.operations.users;

import com.daldevex.data.operations.data.AbstractReadListOperation;
import com.daldevex.salespoint.entities.WorkLog;

import java.util.Date;
import java.util.List;

import javax.persistence.EntityManager;
import javax.persistence.TemporalType;

public class ListWorkLogForUserOperation extends AbstractReadListOperation<WorkLog>{
	private Long userKeyId;
	private Date startDate;
	private Date endDate;

	public ListWorkLogForUserOperation(Long userKeyId) {
		this.userKeyId = userKeyId;
	}

	public ListWorkLogForUserOperation(Long userKeyId, Date startDate,
			Date endDate) {
		this.userKeyId = userKeyId;
		this.startDate = startDate;
		this.endDate =endDate;
	}

	@Override
	public List<WorkLog> performBusiness(EntityManager em) throws Exception {
		// Both bounds are inclusive here. For example, with an end of 18:00, a log ending exactly
		// at 18:00 is included.
		return getQuery(em, "SELECT w from WorkLog w JOIN w.staffKey u "
				+ "WHERE u.id=:uid AND w.workLogType <> :type AND w.workEndTime >= :start AND w.workEndTime <= :end")
				.setParameter("type", "WORK_LOGIN")
				.setParameter("start", startDate, TemporalType.TIMESTAMP)
				.setParameter("end", endDate, TemporalType.TIMESTAMP)
				.setParameter("uid", userKeyId)
				.getResultList();
	}

	public static final class ListWorkLoginBetweenDatesOperation extends AbstractReadListOperation<WorkLog>{
		private Long userKeyId;
		private Date startDate;
		private Date endDate;

		public ListWorkLoginBetweenDatesOperation(Long userKeyId, Date startDate,
				Date endDate) {
			this.userKeyId = userKeyId;
			this.startDate = startDate;
			this.endDate =endDate;
		}
		@Override
		public List<WorkLog> performBusiness(EntityManager em) throws Exception {
			// The upper bound is exclusive, so a window from one midnight to the next covers one
			// day without taking in a log that starts at the next midnight.
			return getQuery(em, "SELECT w from WorkLog w JOIN w.staffKey u "
					+ "WHERE u.id=:uid AND w.workLogType=:type AND w.workStartTime >= :start AND w.workStartTime < :end")
					.setParameter("type", "WORK_LOGIN")
					.setParameter("start", startDate)
					.setParameter("end", endDate)
					.setParameter("uid", userKeyId)
					.getResultList();
		}
	}

	public static final class ListWorkLoginOperation extends AbstractReadListOperation<WorkLog>{
		private Long userKeyId;

		public ListWorkLoginOperation(Long userKeyId) {
			this.userKeyId = userKeyId;
		}
		@Override
		public List<WorkLog> performBusiness(EntityManager em) throws Exception {
			return getQuery(em, "SELECT w from WorkLog w JOIN w.staffKey u "
					+ "WHERE u.id=:uid AND w.workLogType=:type")
					.setParameter("type", "WORK_LOGIN")
					.setParameter("uid", userKeyId)
					.getResultList();
		}
	}

	public static final class ListActivityWorkBetweenDatesOperation extends AbstractReadListOperation<WorkLog>{

		private Date startDate;
		private Date endDate;

		public ListActivityWorkBetweenDatesOperation(Date startDate,
				Date endDate) {
			this.startDate = startDate;
			this.endDate =endDate;
		}
		@Override
		public List<WorkLog> performBusiness(EntityManager em) throws Exception {
			// There is no user join here, so matching logs of every staff key come back.
			return getQuery(em, "SELECT w from WorkLog w  "
					+ "WHERE  w.workLogType=:type AND w.workStartTime >= :start AND w.workStartTime < :end")
					.setParameter("type", "RBSO")
					.setParameter("start", startDate)
					.setParameter("end", endDate)
					.getResultList();
		}
	}

}
