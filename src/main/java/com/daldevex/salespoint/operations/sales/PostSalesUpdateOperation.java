/*
 * Applies payment changes to an existing sale, chosen by id, by delegating to PostSalesOperation
 * with an empty item list. It uses a newly built default HarmonySettings. The constructor only
 * stores its arguments, and each performBusiness call creates and runs a fresh delegate.
 */
package com.daldevex.salespoint.operations.sales;

import com.daldevex.data.operations.data.AbstractReadDataOperation;
import com.daldevex.harmony.data.HarmonySettings;
import com.daldevex.salespoint.entities.PaymentTrack;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.persistence.EntityManager;

/**
 * Post the changes on a sale by updating a payment record so that if there is
 * sales balance any outstanding can be fixed.
 *
 */
public class PostSalesUpdateOperation extends AbstractReadDataOperation<PostSalesOuput> {

    private final Long updatingStaffId;
    private final Date salesDate;
    private final List<PaymentTrack> paymentsMade;
    private final CustomerRefundStrategy decisionOnChange;
    private final Long salesId;

    public PostSalesUpdateOperation(Long salesId, List<PaymentTrack> paymentUpdates,
            Long staffSellingId,
            Date salesUpdateTime, CustomerRefundStrategy overPayStrategy) {
        this.updatingStaffId = staffSellingId;
        this.salesDate = salesUpdateTime;
        // Stores the caller's list itself, not a copy, so changes made before performBusiness is
        // called are seen.
        this.paymentsMade = paymentUpdates;
        this.decisionOnChange = overPayStrategy;
        this.salesId = salesId;
    }

    @Override
    public PostSalesOuput performBusiness(EntityManager em) throws Exception {
        // Settings are built fresh on every call and never taken from the caller.
        HarmonySettings settings = new HarmonySettings();
        // Only payments are sent, with no items, under the updating staff id and the given time.
        PostSalesOperation postSalesUpdate = new PostSalesOperation(settings, salesId, paymentsMade, new ArrayList(),
                updatingStaffId, salesDate, decisionOnChange, 0L);
        return postSalesUpdate.performBusiness(em);
    }
}
