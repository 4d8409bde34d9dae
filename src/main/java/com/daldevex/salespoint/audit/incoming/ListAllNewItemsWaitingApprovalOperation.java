/*
 * Lists and counts NewStockPack rows that are still waiting for approval, meaning approved is
 * false and processed is null or false. It also loads the user who posted a given pack. The list
 * is ordered oldest first by newStockTime, and the count uses the same filter, so its value
 * matches the list length.
 */
package com.daldevex.salespoint.audit.incoming;

import com.daldevex.data.operations.data.AbstractReadDataOperation;
import com.daldevex.data.operations.data.AbstractReadListOperation;
import com.daldevex.data.operations.data.CountingDataOperation;
import com.daldevex.salespoint.entities.NewStockPack;
import com.daldevex.salespoint.entities.UserKeys;

import java.util.List;

import javax.persistence.EntityManager;

public class ListAllNewItemsWaitingApprovalOperation extends AbstractReadListOperation<NewStockPack> {

    @Override
    public List<NewStockPack> performBusiness(EntityManager em) throws Exception {
        // A null processed flag is treated as not processed, so packs saved without the flag still
        // appear.
        return getQuery(em,"SELECT i FROM NewStockPack i WHERE i.approved=:app AND (i.processed IS NULL OR i.processed =:proc) ORDER BY i.newStockTime ASC")
                .setParameter("proc",false)
                .setParameter("app",false)
                .getResultList();
    }

    public static  final class CountAllNewItemsWaitingApprovalOperation
            extends CountingDataOperation{

        @Override
        public Long performBusiness(EntityManager em) throws Exception {

            // COUNT always yields one row, so getSingleResult returns 0 rather than throwing when
            // no packs are waiting.
            return (Long)getQuery(em,"SELECT COUNT(i) FROM NewStockPack i WHERE i.approved=:app AND (i.processed IS NULL OR i.processed =:proc)")
                    .setParameter("proc",false)
                    .setParameter("app",false)
                    .getSingleResult();
        }
    }


    public static final class LoadStaffWhoPostedOperation extends AbstractReadDataOperation<UserKeys>{
        private NewStockPack npack;
        public LoadStaffWhoPostedOperation(NewStockPack npack) {
            this.npack =npack;
        }

        @Override
        public UserKeys performBusiness(EntityManager em) throws Exception {
            // The pack's addedBy must be non-null, or a NullPointerException follows. em.find then
            // reloads the user by id in this EntityManager and returns null if no such row exists.
            final UserKeys uk = npack.getAddedBy();
            return em.find(UserKeys.class,uk.getId());
        }
    }
}
