/*
 * Clears the online-sync flag on every ShopItem row with one bulk JPQL update and prints how many
 * rows changed.
 */
package com.daldevex.harmony.processplugs.datasync;

import com.daldevex.data.operations.data.AbstractWriteDataOperation;

import javax.persistence.EntityManager;

public class InventoryClearSyncStatusOperation extends AbstractWriteDataOperation {

    @Override
    public void performBusiness(EntityManager em) throws Exception {
        int i = getQuery(em, "UPDATE ShopItem i SET i.synchedOnline=:sync")
                .setParameter("sync", Boolean.FALSE)
                .executeUpdate();
        System.out.println("Updated Row: " + i);
    }
}
