/*
 * Reloads the staff member recorded on a SalesDeposit by that member's id through the entity
 * manager, and returns null when the deposit has no staff set.
 */
package com.daldevex.harmony.data.orders;

import com.daldevex.data.operations.data.AbstractReadDataOperation;
import com.daldevex.salespoint.entities.SalesDeposit;
import com.daldevex.salespoint.entities.UserKeys;

import javax.persistence.EntityManager;

public class LoadStaffForDepositOrderOperation extends  AbstractReadDataOperation<UserKeys>{


	private SalesDeposit dOrder;

	public LoadStaffForDepositOrderOperation(SalesDeposit dOrder) {
		super();
		this.dOrder = dOrder;
	}

	@Override
	public UserKeys performBusiness(EntityManager em) throws Exception {
		UserKeys staff = dOrder.getStaff();
		// An order with no staff gives a null result without any lookup.
		if(staff == null) return null;
		Long staffId = staff.getId();
		return em.find(UserKeys.class, staffId);
	}

}
