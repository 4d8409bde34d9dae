/*
 * Write-data operation tied to a customer: it holds a public customerId, null until a caller
 * assigns it, and a private list of sales packs.
 */
package com.daldevex.salespoint.operations.sales;

import com.daldevex.data.operations.data.AbstractWriteDataOperation;
import com.daldevex.salespoint.entities.SalesPack;

import java.util.List;

import javax.persistence.EntityManager;

public class DepositForCustomerOperation extends AbstractWriteDataOperation{

    private List<SalesPack> packs;
    public Long customerId = null;

    @Override
    public void performBusiness(EntityManager em) throws Exception {
        throw new UnsupportedOperationException("Not supported yet."); 
    }

}
