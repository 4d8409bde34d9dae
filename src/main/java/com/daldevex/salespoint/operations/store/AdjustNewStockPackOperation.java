/*
 * Records an approval on a new stock pack: the pack is merged into the context, stamped with the
 * current time and the approving user, and then flushed.
 */
package com.daldevex.salespoint.operations.store;

import com.daldevex.data.operations.data.AbstractWriteDataOperation;
import com.daldevex.salespoint.entities.NewStockPack;
import com.daldevex.salespoint.entities.UserKeys;

import java.util.Date;

import javax.persistence.EntityManager;

public class AdjustNewStockPackOperation extends AbstractWriteDataOperation {
    private NewStockPack pack;
    private UserKeys ukser;

    public AdjustNewStockPackOperation(NewStockPack pack, UserKeys ukser) {
        this.pack = pack;
        this.ukser = ukser;
    }

    @Override
    public void performBusiness(EntityManager em) throws Exception {
        // Loads the user by id so that a managed instance is linked as approver.
        UserKeys changed= em.find(UserKeys.class, ukser.getId());
        // Reassigning to the managed copy returned by merge means the setters that follow are
        // tracked.
        pack = em.merge(pack);
        pack.setApprovalDate(new Date());
        pack.setApprovedBy(changed);
        em.flush();
    }
}
