/*
 * Lists incoming delegate messages whose sender details contain the search text, newest arrival
 * first.
 */
package com.daldevex.salespoint.inventory.delegation;

import com.daldevex.data.operations.data.AbstractReadListOperation;
import com.daldevex.salespoint.entities.DelegateIncomingMessage;

import java.util.List;

import javax.persistence.EntityManager;

public class SearchShopDelegatePushOperation extends AbstractReadListOperation<DelegateIncomingMessage> {

    private String search;

    public SearchShopDelegatePushOperation(String search) {
        this.search = search;
    }

    @Override
    public List<DelegateIncomingMessage> performBusiness(EntityManager em)
            throws Exception {

        // Semicolons and commas are removed and the result is stored back into the field, so later
        // runs see the stripped text. The LIKE wildcards % and _ pass through unchanged.
        search = search.replaceAll(";", "").replaceAll(",", "");

        return getQuery(em, "SELECT s FROM DelegateIncomingMessage s WHERE "
                + "s.senderDetails LIKE :search "
                + "ORDER BY s.arrivalTime DESC")
                .setParameter("search", "%" + search + "%")
                .getResultList();

    }

}
