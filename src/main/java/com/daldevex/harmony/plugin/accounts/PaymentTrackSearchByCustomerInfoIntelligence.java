/*
 * Chooses which payment-track search operation to run for a search text. setSearch stores the
 * text, and getResultView builds a new operation from it on each call, scoped to one staff member
 * if one was given. Call setSearch first; otherwise the operation gets a null key.
 */
package com.daldevex.harmony.plugin.accounts;

import com.daldevex.data.operations.data.AbstractReadListOperation;
import com.daldevex.data.operations.search.SearchIntelligence;
import com.daldevex.salespoint.entities.PaymentTrack;
import com.daldevex.salespoint.entities.UserKeys;
import com.daldevex.salespoint.operations.sales.ListUnconfirmedTracksOperation;

/**
 * Searches payment tracks by the text entered; with a staff, only that staff's tracks.
 */
public class PaymentTrackSearchByCustomerInfoIntelligence implements SearchIntelligence<PaymentTrack> {

    /**
     * Fixed at construction; if null, getResultView uses the search without a staff filter.
     */
    private final UserKeys staff;
    private String searchKey;

    /**
     * A null staff searches the tracks of all staff.
     */
    public PaymentTrackSearchByCustomerInfoIntelligence(UserKeys staff) {
        this.staff = staff;
    }

    /**
     * Returns true for any pattern, including null.
     */
    public boolean matchIntelligence(String pattern) {
        return true;
    }

    @Override
    public void setSearch(String search) {
        this.searchKey = search;
    }

    @Override
    public AbstractReadListOperation<PaymentTrack> getResultView() {
        if (staff != null) {
            return (AbstractReadListOperation) new ListUnconfirmedTracksOperation.SearchPaymentTrackForUserOperation(searchKey, staff);
        }
        return (AbstractReadListOperation) new ListUnconfirmedTracksOperation.SearchPaymentTrackOperation(searchKey);
    }
}
