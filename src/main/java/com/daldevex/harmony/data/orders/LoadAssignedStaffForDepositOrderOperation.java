/*
 * Returns the staff account assigned to a given deposit, read again through the supplied
 * EntityManager.
 */
package com.daldevex.harmony.data.orders;

import com.daldevex.data.operations.data.AbstractReadDataOperation;
import com.daldevex.salespoint.entities.SalesDeposit;
import com.daldevex.salespoint.entities.UserKeys;

import javax.persistence.EntityManager;

/**
 * Load the Assigned staff (UserKeys) for the deposit order.
 *
 * 
 */
public class LoadAssignedStaffForDepositOrderOperation
	extends AbstractReadDataOperation<UserKeys> {

    private SalesDeposit dOrder;

    public LoadAssignedStaffForDepositOrderOperation(SalesDeposit dOrder) {
	this.dOrder = dOrder;
    }

    @Override
    public UserKeys performBusiness(EntityManager em) throws Exception {
	// The deposit passed in must be non-null; only its assignedTo reference is read, and no query
	// is made.
	UserKeys assignedStaff = dOrder.getAssignedTo();

	// No staff assigned to the order
	if (assignedStaff == null) {
            return null;
        } else {
            Long staffId = assignedStaff.getId();
            // Looking the staff up by id gives the instance managed by this EntityManager rather
            // than the one held on the deposit, and em.find returns null if no such row exists.
            return em.find(UserKeys.class, staffId);
        }
    }
}
