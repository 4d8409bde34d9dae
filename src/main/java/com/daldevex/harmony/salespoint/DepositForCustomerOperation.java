package com.daldevex.harmony.salespoint;

import com.daldevex.data.operations.data.AbstractWriteDataOperation;
import com.daldevex.harmony.data.sales.SalesPackBean;

import java.util.List;

import javax.persistence.EntityManager;

/**
 * A write operation built from a customer id and a list of sales packs.
 */
public class DepositForCustomerOperation extends AbstractWriteDataOperation {
    
    public Long customerId;
    private List<SalesPackBean> packs;

    public DepositForCustomerOperation(Long customerId, List<SalesPackBean> packs) {
        this.customerId = customerId;
        this.packs = packs;
    }
    
    

    @Override
    public void performBusiness(EntityManager em) throws Exception {
        // Any run of this operation throws UnsupportedOperationException and writes nothing.
        throw new UnsupportedOperationException("Not supported yet.");
    }

   
    
}
