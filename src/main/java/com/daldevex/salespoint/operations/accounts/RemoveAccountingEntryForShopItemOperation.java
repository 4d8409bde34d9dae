/*
 * Write operation whose performBusiness throws UnsupportedOperationException on every call, so
 * running it changes nothing through the EntityManager.
 */
package com.daldevex.salespoint.operations.accounts;

import com.daldevex.data.operations.data.AbstractWriteDataOperation;

import javax.persistence.EntityManager;

public class RemoveAccountingEntryForShopItemOperation extends AbstractWriteDataOperation  {

    private Long shopItemId;

    @Override
    public void performBusiness(EntityManager em) throws Exception {
        throw new UnsupportedOperationException("Not supported yet.");
    }

}
