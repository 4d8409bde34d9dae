/*
 * Lists the NewStockPack entries held in the transferItems collection of one
 * DelegateIncomingMessage, by joining from the message to its packs and filtering on the message
 * id. The id is read from the message only when performBusiness runs, so a null message fails at
 * query time rather than at construction.
 */
package com.daldevex.salespoint.inventory.delegation;

import com.daldevex.data.operations.data.AbstractReadListOperation;
import com.daldevex.salespoint.entities.DelegateIncomingMessage;
import com.daldevex.salespoint.entities.NewStockPack;

import java.util.List;

import javax.persistence.EntityManager;

public class ListInflowDeletgateReceivedItemsOperation extends AbstractReadListOperation<NewStockPack> {

    private DelegateIncomingMessage supply;

    public ListInflowDeletgateReceivedItemsOperation(DelegateIncomingMessage supply) {
        this.supply = supply;
    }

    @Override
    public List<NewStockPack> performBusiness(EntityManager em) throws Exception {
        return getQuery(em, "SELECT p FROM DelegateIncomingMessage i JOIN i.transferItems p WHERE i.id=:iid").setParameter("iid", supply.getId()).getResultList();
    }
}
