/*
 * Reports whether at least one CustomerFeedback row carries the given item web id, by counting
 * matching rows.
 */
package com.daldevex.salespoint.operations.customer;

import com.daldevex.data.operations.data.AbstractReadDataOperation;

import javax.persistence.EntityManager;

public class CheckIfFeedbackExistsForItemOperation extends AbstractReadDataOperation<Boolean> {

    private String itemWebId;

    public CheckIfFeedbackExistsForItemOperation(String itemWebId) {
        this.itemWebId = itemWebId;
    }

    public Boolean performBusiness(EntityManager em) throws Exception {

        Long count = (Long) getQuery(em, "SELECT COUNT(c.id) FROM CustomerFeedback c WHERE c.shopItemWebId=:webid").setParameter("webid", itemWebId).getSingleResult();

        if (count == null) {
            return false;
        }
        // Any count of one or more gives true; a count of 0 or a null result gives false.
        if (count.equals(new Long(1))) {
            return true;
        } else if (count > 0) {
            return true;
        } else {
            return false;
        }
    }
}
