/*
 * Lists payment terminal configurations sorted by assignedNo. A nested operation keeps only the
 * rows whose enabled field equals 1, in the same order.
 */
package com.daldevex.salespoint.operations.store;

import com.daldevex.data.operations.data.AbstractReadListOperation;
import com.daldevex.salespoint.entities.PaymentTermConfig;

import java.util.List;

import javax.persistence.EntityManager;

public class ListPaymentTerminalSettingsOperation extends AbstractReadListOperation<PaymentTermConfig> {

    @Override
    public List<PaymentTermConfig> performBusiness(EntityManager em) throws Exception {
        return getQuery(em, "SELECT l FROM PaymentTermConfig l ORDER BY l.assignedNo ASC ").getResultList();
    }

    public static class ListFASTEnabledPaymentTerminalSettingsOperation extends AbstractReadListOperation<PaymentTermConfig> {

        @Override
        public List<PaymentTermConfig> performBusiness(EntityManager em) throws Exception {
            // Only enabled=1 passes; a terminal whose enabled value is 0 or anything else is left
            // out.
            return getQuery(em, "SELECT l FROM PaymentTermConfig l WHERE l.enabled=1 ORDER BY l.assignedNo ASC ").getResultList();
        }
    }
}
