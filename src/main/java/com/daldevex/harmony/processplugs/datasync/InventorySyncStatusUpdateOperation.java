/*
 * Marks every ShopItem row as synced online in one JPQL bulk update with no filter, then prints
 * how many rows executeUpdate reports as changed.
 */
package com.daldevex.harmony.processplugs.datasync;

import com.daldevex.data.operations.data.AbstractWriteDataOperation;

import javax.persistence.EntityManager;

public class InventorySyncStatusUpdateOperation extends AbstractWriteDataOperation {
    @Override
    public void performBusiness(EntityManager em) throws Exception {
        int i = this.getQuery(em, "UPDATE ShopItem i SET i.synchedOnline=:sync").setParameter("sync", Boolean.TRUE).executeUpdate();

        System.out.println("Updated Row: " + i);


    }
}
