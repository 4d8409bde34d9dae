package com.daldevex.harmony.salespoint.deposit;

import com.daldevex.data.operations.data.AbstractReadListOperation;
import com.daldevex.data.operations.search.SearchIntelligence;
import com.daldevex.harmony.data.orders.DepositOperations;
import com.daldevex.salespoint.entities.SalesDeposit;

/**
 * Order search over the order id, the customer's names and contacts, remarks, tracking numbers
 * and the ordered items. It accepts every pattern.
 */
public class DepositSearchIntelligence implements SearchIntelligence<SalesDeposit> {

    private String searchKey;

    public boolean matchIntelligence(String pattern) {
        return true;
    }

    @Override
    public void setSearch(String search) {
        this.searchKey = search;
    }

    @Override
    public AbstractReadListOperation<SalesDeposit> getResultView() {
        return new DepositOperations.SearchAllSalesDepositOperation(searchKey);
    }

    /**
     * Order search by the ordered items (description, barcode) and the order's own references.
     */
    public final static class DirectProductSearchIntelligence implements SearchIntelligence<SalesDeposit> {

        private String searchKey;

        public boolean matchIntelligence(String pattern) {
            return true;
        }

        @Override
        public void setSearch(String search) {
            this.searchKey = search;
        }

        @Override
        public AbstractReadListOperation<SalesDeposit> getResultView() {
            return new DepositOperations.SearchItemsForDepositOperation(searchKey);
        }
    }
}
