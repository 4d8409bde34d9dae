/*
 * Lists the sales deposits that have no order status, ordered from the oldest order date, by using
 * the inherited query builder.
 */
package com.daldevex.harmony.data.orders;

import com.daldevex.data.operations.data.AbstractReadDataOperation;
import com.daldevex.data.operations.data.AbstractReadListOperation;
import com.daldevex.salespoint.entities.SalesDeposit;

import java.util.List;

import javax.persistence.EntityManager;

public final class ListAllSalesDepositOperation extends AbstractReadListOperation<SalesDeposit> {
    
    public ListAllSalesDepositOperation(boolean ordering) {
        // The where clause uses alias d, which the base query string in performBusiness declares;
        // the builder chain there adds this condition and the ascending orderDate ordering.
        this.setWhereCondition("d.orderStatus IS NULL"); 
        this.setOrder(AbstractReadDataOperation.Ordering.ASC);
        this.setOrderingStr("d.orderDate");
    }
    
    @Override
    public List<SalesDeposit> performBusiness(EntityManager em) throws Exception {
        String qryStr = "SELECT d FROM SalesDeposit d ";
                
        return start(qryStr).condition().ordering().query(em).getResultList();
    }
}
