/*
 * An audited write operation that keeps the Sales and the DeductPack list given at construction.
 * Its performBusiness body is empty, so running it changes nothing through the EntityManager.
 */
package com.daldevex.salespoint.operations.sales.returnitems;

import com.daldevex.data.operations.audit.Audited;
import com.daldevex.data.operations.data.AbstractWriteDataOperation;
import com.daldevex.salespoint.entities.Sales;

import java.util.List;

import javax.persistence.EntityManager;

@Audited
public class ReturnItemsFromPackOperation extends AbstractWriteDataOperation {

    private List<DeductPack> deductPack;
    private Sales nSales;

    public ReturnItemsFromPackOperation(Sales nSales, List<DeductPack> deductPack) {
        this.deductPack = deductPack;
        this.nSales = nSales;
    }

    @Override
    public void performBusiness(EntityManager em) throws Exception {
    }
    
}
