/*
 * Deletes a shop connection while keeping its delegation records: the managed connection is loaded
 * by id, each DelegateOps pointing at it is unlinked, and then the connection is removed.
 */
package com.daldevex.salespoint.inventory.delegation;

import com.daldevex.data.operations.data.AbstractWriteDataOperation;
import com.daldevex.salespoint.entities.DelegateOps;
import com.daldevex.salespoint.entities.ShopConnection;

import java.util.List;

import javax.persistence.EntityManager;

public class DeleteDelegatePointOperation extends AbstractWriteDataOperation {

    private final ShopConnection connection;

    public DeleteDelegatePointOperation(ShopConnection connection) {
        this.connection = connection;
    }

    @Override
    public void performBusiness(EntityManager em) throws Exception {
        // em.find returns null when no row has this id, so the connection must still exist.
        ShopConnection cnn = em.find(ShopConnection.class, connection.getId());

        List<DelegateOps> dels = getQuery(em, "SELECT d FROM DelegateOps d JOIN d.connection c WHERE c.id=:cid").setParameter("cid", cnn.getId()).getResultList();
        for (DelegateOps del : dels) {
            del.setConnection(null);
        }
        cnn.setDelegateOps(null);
        em.remove(cnn);
    }
}
