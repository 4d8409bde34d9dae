/*
 * Supplies search for connection and delegate push tables. setSearch stores the key, and
 * getResultView wraps it in a search operation, so setSearch has to be called first or the
 * operation receives null. Both classes accept any pattern, so each is offered for every search.
 */
package com.daldevex.salespoint.gui.desktop.inventory.delegate2;

import com.daldevex.data.operations.data.AbstractReadListOperation;
import com.daldevex.data.operations.search.SearchIntelligence;
import com.daldevex.salespoint.entities.DelegateIncomingMessage;
import com.daldevex.salespoint.entities.ShopConnection;
import com.daldevex.salespoint.inventory.delegation.SearchShopConnectionOperation;
import com.daldevex.salespoint.inventory.delegation.SearchShopDelegatePushOperation;

public class ShopConnectionSearchByUserInfoIntelligence implements SearchIntelligence<ShopConnection> {

    private String searchKey;

    /**
     * Returns true for any pattern, including null or empty ones.
     */
    public boolean matchIntelligence(String pattern) {
        return true;
    }

    @Override
    public void setSearch(String search) {
        this.searchKey = search;
    }

    @Override
    public AbstractReadListOperation<ShopConnection> getResultView() {
        //Define basic query for fetching connection
        return (AbstractReadListOperation) new SearchShopConnectionOperation(searchKey);
    }

    /**
     * Search intelligence for incoming delegate push messages
     */
    public final static class DelegatePushSearchIntelligence implements SearchIntelligence<DelegateIncomingMessage> {

        /**
         * Holds the key from the last setSearch call and is null until the first one.
         */
        private String searchKey;

        public boolean matchIntelligence(String pattern) {
            return true;
        }

        @Override
        public void setSearch(String search) {
            this.searchKey = search;
        }

        /**
         * Follows the same pattern as the outer class, but for DelegateIncomingMessage records
         * through SearchShopDelegatePushOperation.
         */
        @Override
        public AbstractReadListOperation<DelegateIncomingMessage> getResultView() {
            //Define basic query for fetching delegate push messages
            return (AbstractReadListOperation) new SearchShopDelegatePushOperation(searchKey);
        }
    }

}
