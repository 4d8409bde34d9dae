/*
 * Returns the UserKeys the EntityManager finds for the staff id on a payment track, or null when
 * the track records no staff.
 */
package com.daldevex.salespoint.operations.sales;

import com.daldevex.data.operations.data.AbstractReadDataOperation;
import com.daldevex.salespoint.entities.PaymentTrack;
import com.daldevex.salespoint.entities.UserKeys;

import javax.persistence.EntityManager;

public class LoadStaffWhoCollectedPaymentOperation extends AbstractReadDataOperation<UserKeys> {

    private PaymentTrack pTrack;

    public LoadStaffWhoCollectedPaymentOperation(PaymentTrack pTrack) {
        this.pTrack = pTrack;
    }

    @Override
    public UserKeys performBusiness(EntityManager em) throws Exception {
        // The staff link is read from the passed track without reloading it.
        UserKeys mkey = pTrack.getStaff();
        if (mkey == null) {
            return null;
        }
        return em.find(UserKeys.class, mkey.getId());
    }
}
