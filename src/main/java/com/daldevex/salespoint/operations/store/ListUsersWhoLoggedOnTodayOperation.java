/*
 * Lists users whose firstTimeLoginToday falls within the day of a given date, newest first. The
 * no-argument constructor captures the current time when the operation is built, not when it runs.
 */
package com.daldevex.salespoint.operations.store;

import com.daldevex.data.operations.data.AbstractReadListOperation;
import com.daldevex.data.utils.CommonDateUtils;
import com.daldevex.salespoint.entities.UserKeys;

import java.util.Date;
import java.util.List;

import javax.persistence.EntityManager;

public class ListUsersWhoLoggedOnTodayOperation extends AbstractReadListOperation<UserKeys>{
	
	private Date date;
	
	public ListUsersWhoLoggedOnTodayOperation() {
		this.date = new Date();
	}
	
public ListUsersWhoLoggedOnTodayOperation(Date date) {
		this.date = date;
	}
	
	@Override
	public List<UserKeys> performBusiness(EntityManager em) throws Exception {
		// Both bounds come from CommonDateUtils applied to the same date, and the query includes
		// both ends.
		Date today1 = CommonDateUtils.beginningOfTheDayFromMidnight(date);
		Date today2 = CommonDateUtils.endOfTheDayFromMidnight(date);
		return getQuery(em,"SELECT u FROM UserKeys u WHERE u.firstTimeLoginToday IS NOT NULL AND u.firstTimeLoginToday >= :today1 AND u.firstTimeLoginToday <= :today2 ORDER BY u.firstTimeLoginToday DESC") 
				.setParameter("today1", today1)
				.setParameter("today2", today2)
				.getResultList();
	}
	

}
