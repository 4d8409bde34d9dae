/*
 * Search strategy that accepts every pattern and turns the last key set through setSearch into a
 * cashback payment-track search; setSearch has to run before getResultView, or the search is built
 * with a null key.
 */
package com.daldevex.harmony.plugin.accounts;

import com.daldevex.data.operations.data.AbstractReadListOperation;
import com.daldevex.data.operations.search.SearchIntelligence;
import com.daldevex.salespoint.entities.PaymentTrack;
import com.daldevex.salespoint.operations.sales.ListUnconfirmedTracksOperation;

public class CashbackSearchByCustomerInfoIntelligence implements SearchIntelligence<PaymentTrack> {

    /**
     * Holds whatever setSearch last stored; nothing here checks it.
     */
    private String searchKey; 

    public boolean matchIntelligence(String pattern) {
        // Always true, so this intelligence accepts every pattern it is offered.
        return true;
    }

    @Override
    public void setSearch(String search) {
        this.searchKey = search; 
    }

    @Override
    public AbstractReadListOperation<PaymentTrack> getResultView() {
        // Each call builds a new search operation from the current key; the raw cast adapts its
        // type to the declared return type.
        return (AbstractReadListOperation) new ListUnconfirmedTracksOperation.SearchCashbackPaymentTrackOperation(searchKey);
    }
}
