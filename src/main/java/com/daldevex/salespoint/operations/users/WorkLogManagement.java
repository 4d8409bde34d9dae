/*
 * Holds operations on work-log data. main runs ClearWorkLogOperation through
 * StartEngine.testReadOperation with two key strings and prints what it returns.
 */
package com.daldevex.salespoint.operations.users;

import com.daldevex.data.operations.data.AbstractReadDataOperation;
import com.daldevex.data.operations.data.AbstractReadListOperation;
import com.daldevex.salespoint.entities.UserKeys;
import com.daldevex.salespoint.tests.StartEngine;

import java.util.Date;
import java.util.List;

import javax.persistence.EntityManager;

public class WorkLogManagement {

    public static void main(String[] args) {
       Object o =  StartEngine.testReadOperation(new ClearWorkLogOperation(), "TEST_KEY_PLACEHOLDER",
		"TEST_SECRET_PLACEHOLDER");
        System.out.println(o);
	
    }
    
    
    
    public final static class ClearWorkLogOperation extends AbstractReadDataOperation<Integer> {
        
	@Override
	public Integer performBusiness(EntityManager em) throws Exception {
	    
	    // A bulk JPQL DELETE on every WorkLog row; executeUpdate returns the count removed, which
	    // becomes the result, and it skips entity lifecycle callbacks.
	    int deleted = getQuery(em, "DELETE FROM WorkLog").executeUpdate();
	    return deleted;
	}
    }
    
    public static class ListAllSalesStaffWhoLoggedInToday extends AbstractReadListOperation<UserKeys>{
	
	private Date dateLogged;
	
	public ListAllSalesStaffWhoLoggedInToday(Date d) {
	    this.dateLogged = d;
	}

	@Override
	public List<UserKeys> performBusiness(EntityManager em) throws Exception {
	    throw new UnsupportedOperationException("Not supported yet.");
	}
	
    }
}
