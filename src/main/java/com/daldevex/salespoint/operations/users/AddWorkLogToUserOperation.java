/*
 * Records and reads staff work logs. The outer operation saves a new log and links it both ways to
 * the staff key found by id. The nested reads fetch a log by its workId tag, the log with the
 * latest start time from the computed day start onward, and the staff key that owns a log.
 */
package com.daldevex.salespoint.operations.users;

import com.daldevex.data.operations.data.AbstractReadDataOperation;
import com.daldevex.data.operations.data.AbstractWriteDataOperation;
import com.daldevex.data.utils.CommonDateUtils;
import com.daldevex.salespoint.entities.UserKeys;
import com.daldevex.salespoint.entities.WorkLog;

import java.util.Date;

import javax.persistence.EntityManager;
import javax.persistence.TemporalType;

public class AddWorkLogToUserOperation extends AbstractWriteDataOperation{
	private WorkLog workLog;
	private Long userKeyId;
	
	public AddWorkLogToUserOperation(WorkLog workLog, Long userKeyId) {
		this.workLog = workLog;
		this.userKeyId = userKeyId;
	}
	@Override
	public void performBusiness(EntityManager em) throws Exception {
		// The key is loaded in this persistence context so that adding to its collection is
		// tracked. An unknown id makes find return null, and the add below then throws a
		// NullPointerException.
		UserKeys ukey = em.find(UserKeys.class, userKeyId);
		em.persist(workLog);
		ukey.getWorkLogs().add(workLog);
		workLog.setStaffKey(ukey);
		
	}
	
	public static final class LoadWorkLogByTagOperation extends AbstractReadDataOperation<WorkLog>{
		private String tag;
		
		public LoadWorkLogByTagOperation(String tag) {
			this.tag =tag;
		}
		@Override
		public WorkLog performBusiness(EntityManager em) throws Exception {
			// getSingleResult throws when no log, or more than one log, has the tag, and nothing
			// here catches it.
			return (WorkLog) getQuery(em, "SELECT w FROM WorkLog w WHERE w.workId=:wid")
					.setParameter("wid", tag).getSingleResult();
					
		}
		
	}
	
	public static final class LoadFirstUserWhoLoggedInTodayOperation extends AbstractReadDataOperation<WorkLog>{
		private Date startDate;
		public LoadFirstUserWhoLoggedInTodayOperation(Date startDate) {
			this.startDate =startDate;
		}
		@Override
		public WorkLog performBusiness(EntityManager em) throws Exception {
			try {
				// Sorted newest first and cut to one row, so the log with the latest start at or
				// after the day start computed from startDate is returned. If nothing matches,
				// getSingleResult throws and null is returned.
				return (WorkLog) getQuery(em, "SELECT w FROM WorkLog w WHERE w.workStartTime >= :begin"
						+ " ORDER BY w.workStartTime DESC")
						.setParameter("begin", CommonDateUtils.beginningOfTheDayFromMidnight(startDate), TemporalType.TIMESTAMP)
						.setMaxResults(1).getSingleResult();
			} catch (Exception e) {
				return null;
			}
		}
	}
	
	public static final class LoadUserForWorkLogOperation extends AbstractReadDataOperation<UserKeys>{
		private WorkLog workLog;
		public LoadUserForWorkLogOperation(WorkLog workLog) {
			this.workLog = workLog;
		}
		@Override
		public UserKeys performBusiness(EntityManager em) throws Exception {
			UserKeys u =workLog.getStaffKey();
			return em.find(UserKeys.class, u.getId());
		}
	}

}
