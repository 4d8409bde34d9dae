package com.daldevex.salespoint.operations.sales;

import com.daldevex.data.operations.data.AbstractReadDataOperation;
import com.daldevex.salespoint.entities.Sales;
import com.daldevex.salespoint.entities.SalesShippingInfo;

import javax.persistence.EntityManager;

/**
 * Loads the shipping info recorded for the cart number of a given sale,
 * or null when none can be loaded.
 */
public class LoadShippingInfoForSalesOperation extends AbstractReadDataOperation<SalesShippingInfo> {

    private Sales sales;

    /**
     * Creates a new LoadShippingInfoForSalesOperation.
     * @param sales The sale whose shipping info we want.
     */
    public LoadShippingInfoForSalesOperation(Sales sales) {
        this.sales = sales;
    }

    @Override
    public SalesShippingInfo  performBusiness(EntityManager em) throws Exception {
        try{
            // Matches the shipping record's cartRef against the sale's cart number. No match,
            // several matches, or a null sale all end in the catch and return null.
            SalesShippingInfo shipp= (SalesShippingInfo) getQuery(em,"SELECT s FROM SalesShippingInfo s WHERE s.cartRef=:cart").
                setParameter ("cart",sales.getCartNumber()).getSingleResult();
           
            return shipp;
        }catch(Exception e){
            return null;
        }
    }
}
