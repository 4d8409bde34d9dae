/*
 * Lists the DelegateOps records whose sentSuccess flag is false.
 */
package com.daldevex.salespoint.inventory.delegation;

import com.daldevex.data.operations.data.AbstractReadListOperation;
import com.daldevex.salespoint.entities.DelegateOps;

import java.util.List;

import javax.persistence.EntityManager;

public class ListAllUnSentDelegatesOperation extends AbstractReadListOperation<DelegateOps> {
    
    @Override
    public List<DelegateOps> performBusiness(EntityManager em) throws Exception {
        // Rows with a null sentSuccess are not equal to false in SQL, so they are left out.
        return getQuery(em, "SELECT d FROM DelegateOps d WHERE d.sentSuccess=:dsent").
                setParameter("dsent", Boolean.FALSE).
                getResultList();
    }
}
