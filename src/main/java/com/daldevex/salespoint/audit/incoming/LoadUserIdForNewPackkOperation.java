/*
 * Loads the user recorded as having added a NewStockPack. The outer class returns the full
 * UserKeys entity, and Firstname returns only the firstname. Both query the pack again by its id
 * and join to addedBy, so the pack passed in must already carry an id.
 */
package com.daldevex.salespoint.audit.incoming;

import com.daldevex.data.operations.data.AbstractReadDataOperation;
import com.daldevex.salespoint.entities.NewStockPack;
import com.daldevex.salespoint.entities.UserKeys;

import javax.persistence.EntityManager;

public class LoadUserIdForNewPackkOperation extends AbstractReadDataOperation<UserKeys> {

    private NewStockPack sPack;

    public LoadUserIdForNewPackkOperation(NewStockPack sPack) {
        this.sPack =sPack;
    }

    @Override
    public UserKeys performBusiness(EntityManager em) throws Exception {
        // getSingleResult throws NoResultException when no pack has this id or the pack has no
        // addedBy user, since the inner join then yields no row.
        return (UserKeys) getQuery(em,"SELECT u FROM NewStockPack p JOIN p.addedBy u WHERE p.id=:pid")
                .setParameter("pid",sPack.getId())
                .getSingleResult();
    }
    public static class Firstname extends AbstractReadDataOperation<String>{
        private NewStockPack sPack;
        public Firstname(NewStockPack sPack) {
            this.sPack =sPack;
        }

        @Override
        public String performBusiness(EntityManager em) throws Exception {
            // If the pack and user are found but firstname is null, the method returns null rather
            // than throwing.
            return  (String) getQuery(em,"SELECT u.firstname FROM NewStockPack p JOIN p.addedBy u WHERE p.id=:pid")
                    .setParameter("pid",sPack.getId())
                    .getSingleResult();
        }
    }
}
