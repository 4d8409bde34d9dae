/*
 * Lists the incoming delegation messages not yet marked processed.
 */
package com.daldevex.salespoint.inventory.delegation;

import com.daldevex.data.operations.data.AbstractReadListOperation;
import com.daldevex.salespoint.entities.DelegateIncomingMessage;

import java.util.List;

import javax.persistence.EntityManager;

public class ListAllUnprocessedDelegateMessageOperation extends AbstractReadListOperation<DelegateIncomingMessage> {


        @Override
        public List<DelegateIncomingMessage> performBusiness(EntityManager em) throws Exception {
         // Matches only processed = false; a row with a null processed value is not returned,
         // since SQL comparison with null is never true.
         return    getQuery(em, "SELECT f FROM DelegateIncomingMessage f WHERE f.processed=:p").
                        setParameter("p", Boolean.FALSE).
                        getResultList();
        }
        
}
