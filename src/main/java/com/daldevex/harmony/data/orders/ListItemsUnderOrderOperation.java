/*
 * Lists the sales packs of the deposit whose depositId tracking value matches, by selecting the
 * salesPacks collection path.
 */
package com.daldevex.harmony.data.orders;

import com.daldevex.data.operations.data.AbstractReadListOperation;
import com.daldevex.salespoint.entities.SalesPack;

import java.util.List;

import javax.persistence.EntityManager;

/**
 * List all items in a deposit.
 *
 */
public class ListItemsUnderOrderOperation extends AbstractReadListOperation<SalesPack> {

    private String depositId;

    public ListItemsUnderOrderOperation(String depositId) {
        this.depositId = depositId;
    }

    @Override
    public List<SalesPack> performBusiness(EntityManager em) throws Exception {
        // The select returns one row per pack, so an unknown tracking id gives an empty list. The
        // annotation covers the unchecked conversion of the raw result list.
        @SuppressWarnings("unchecked")
        List<SalesPack> items = getQuery(em, "SELECT d.salesPacks FROM "
            + "SalesDeposit d WHERE d.depositId=:depoId")
            .setParameter("depoId", depositId)
            .getResultList();

        return items;
    }
}
