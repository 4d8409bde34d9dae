/*
 * Reads every SalesPack joined to the given customer whose type equals the ON_DEPOSIT audit name,
 * which is the stock held on deposit for that customer. The customer is fixed at construction, and
 * only its id is used when the query runs.
 */
package com.daldevex.salespoint.operations.sales.reserve;

import com.daldevex.data.operations.data.AbstractReadListOperation;
import com.daldevex.salespoint.audit.AuditTypes;
import com.daldevex.salespoint.entities.Customer;
import com.daldevex.salespoint.entities.SalesPack;

import java.util.List;

import javax.persistence.EntityManager;

public class ListAllStockReservedByCustomerOperation extends AbstractReadListOperation<SalesPack> {

    private Customer customer;

    public ListAllStockReservedByCustomerOperation( Customer customer) {
        this.customer = customer;
    }

    @Override
    public List<SalesPack> performBusiness(EntityManager em) throws Exception {
        // The named parameters cid and type are bound before getResultList runs. A customer with
        // no matching packs gets an empty list.
        return getQuery(em, "SELECT s FROM SalesPack s JOIN s.customer c WHERE c.id=:cid AND s.type=:type")
            .setParameter("type", AuditTypes.ON_DEPOSIT.getAuditName())
            .setParameter("cid", customer.getId())
            .getResultList();
    }
}
