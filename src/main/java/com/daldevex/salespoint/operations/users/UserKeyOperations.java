/*
 * Holds JPA operations that look up UserKeys rows. Each single-user lookup runs a JPQL query on
 * one field, returns the first row, and returns null when nothing matches or the query fails. The
 * list operation returns every user flagged for automatic wage posting.
 */
package com.daldevex.salespoint.operations.users;

import com.daldevex.data.operations.data.AbstractReadDataOperation;
import com.daldevex.data.operations.data.AbstractReadListOperation;
import com.daldevex.data.operations.data.AbstractWriteDataOperation;
import com.daldevex.salespoint.entities.UserKeys;

import java.util.List;

import javax.persistence.EntityManager;

public class UserKeyOperations {
    
     public final static class DeleteStaffOperation extends
	    AbstractWriteDataOperation {

	@Override
	public void performBusiness(EntityManager em) throws Exception {
	    // TODO when a staff is deleted you have to delete all his/her roles
	    // and customer details
	}
    }
     
     public final static class LoadUserByUsernameOperation extends
	    AbstractReadDataOperation<UserKeys> {
	private String username;

	public LoadUserByUsernameOperation(String username) {
	    this.username = username;
	}

	@Override
	public UserKeys performBusiness(EntityManager em) throws Exception {

	    try {
		// With no ORDER BY, which row comes first when several share a username depends on the
		// database.
		List<UserKeys> keys = getQuery(em,
			"SELECT u FROM UserKeys u WHERE u.username=:user")
			.setParameter("user", username).getResultList();
		if (keys.isEmpty()) {
		    return null;
		} else {
		    return keys.get(0);
		}
	    } catch (Exception e) {
		// The exception is printed and swallowed, so callers see null for both "no such user" and
		// "query failed".
		e.printStackTrace();
		return null;
	    }
	}
    }
     
     public final static class LoadUserByMobileOperation extends
	    AbstractReadDataOperation<UserKeys> {
	private String gsmNumber;

	public LoadUserByMobileOperation(String gsmNumber) {
	    this.gsmNumber = gsmNumber;
	}

	@Override
	public UserKeys performBusiness(EntityManager em) throws Exception {

	    try {
		// The constructor argument is compared with the gsmNumber field; the first of several
		// matches is returned.
		List<UserKeys> keys = getQuery(em,
			"SELECT u FROM UserKeys u WHERE u.gsmNumber=:user")
			.setParameter("user", gsmNumber).getResultList();
		if (keys.isEmpty()) {
		    return null;
		} else {
		    return keys.get(0);
		}
	    } catch (Exception e) {
		e.printStackTrace();
		return null;
	    }
	}
    }
     
     public final static class LoadUserByCloudIdOperation extends
	    AbstractReadDataOperation<UserKeys> {
	private String cloudId;

	public LoadUserByCloudIdOperation(String cloudId) {
	    this.cloudId = cloudId;
	}

	@Override
	public UserKeys performBusiness(EntityManager em) throws Exception {

	    try {
		// Matches the staffCloudId field; null on no match or on any query error.
		List<UserKeys> keys = getQuery(em,
			"SELECT u FROM UserKeys u WHERE u.staffCloudId=:user")
			.setParameter("user", cloudId).getResultList();
		if (keys.isEmpty()) {
		    return null;
		} else {
		    return keys.get(0);
		}
	    } catch (Exception e) {
		e.printStackTrace();
		return null;
	    }
	}
    }
     
     public final static class LoadUserByStaffIdOperation extends
	    AbstractReadDataOperation<UserKeys> {
	private String staffId;

	public LoadUserByStaffIdOperation(String staffId) {
	    this.staffId = staffId;
	}

	@Override
	public UserKeys performBusiness(EntityManager em) throws Exception {

	    try {
		// Matches the staffId field; null on no match or on any query error.
		List<UserKeys> keys = getQuery(em,
			"SELECT u FROM UserKeys u WHERE u.staffId=:user")
			.setParameter("user", staffId).getResultList();
		if (keys.isEmpty()) {
		    return null;
		} else {
		    return keys.get(0);
		}
	    } catch (Exception e) {
		e.printStackTrace();
		return null;
	    }
	}
    }
     
     public final static class LoadUserByTokenOperation extends
	    AbstractReadDataOperation<UserKeys> {
	private String gsmNumber;

	public LoadUserByTokenOperation(String gsmNumber) {
	    this.gsmNumber = gsmNumber;
	}

	@Override
	public UserKeys performBusiness(EntityManager em) throws Exception {

	    try {
		// The constructor argument is compared with the sessionToken field, not a phone number, so
		// the caller passes the session token here.
		List<UserKeys> keys = getQuery(em,
			"SELECT u FROM UserKeys u WHERE u.sessionToken=:user")
			.setParameter("user", gsmNumber).getResultList();
		if (keys.isEmpty()) {
		    return null;
		} else {
		    return keys.get(0);
		}
	    } catch (Exception e) {
		e.printStackTrace();
		return null;
	    }
	}
    }
     
     public final static class ListAllAutoPostWagesStaffOperation extends
	    AbstractReadListOperation<UserKeys> {
	
	public ListAllAutoPostWagesStaffOperation() {
	}

	@Override
	public List<UserKeys> performBusiness(EntityManager em)
		throws Exception {

	    // The equality test already excludes nulls; rows with autoPostWages false or null are not
	    // returned.
	    return getQuery(em,
		    "SELECT u FROM UserKeys u WHERE u.autoPostWages IS NOT NULL AND u.autoPostWages = :auto").setParameter("auto",Boolean.TRUE).getResultList();
	}
    }
}
