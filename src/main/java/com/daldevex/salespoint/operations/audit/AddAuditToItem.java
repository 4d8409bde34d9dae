package com.daldevex.salespoint.operations.audit;

import com.daldevex.data.operations.data.AbstractWriteDataOperation;
import com.daldevex.salespoint.entities.ShopItem;
import com.daldevex.salespoint.entities.ShopItemAudit;
import com.daldevex.salespoint.entities.UserKeys;

import java.util.ArrayList;
import java.util.Date;

import javax.persistence.EntityManager;

/**
 * This class will be responsible of adding an audit to an item for an audit
 * session. Each audition is qualified by a sessionId. A new audit is persisted
 * and attached to the item; an existing audit is reopened and merged.
 */
public class AddAuditToItem extends AbstractWriteDataOperation {

    private Long itemId;
    /**
     * This represents the session.
     */
    private final String sessionid;
    /**
     * The real audit doing audit on the given item for the given session.
     */
    private ShopItemAudit audit;
    /**
     * This represents the user who is associated to the audit. With this we get
     * to know who is counting.
     */
    private UserKeys user;

    public AddAuditToItem(Long itemId, String sessionId, ShopItemAudit audit, UserKeys user) {
        this.itemId = itemId;
        this.sessionid = sessionId;
        this.audit = audit;
        this.user = user;
    }

    @Override
    public void performBusiness(EntityManager em) throws Exception {

        ShopItem itemm = em.find(ShopItem.class, itemId);

        // user must carry the id of a stored user; the managed copy is what gets linked as counter
        // and approver.
        UserKeys userid = em.find(UserKeys.class, user.getId());

        // A null id marks a new audit: it takes the current store volume as available and starts
        // its clock. An audit with an id is reopened instead.
        if (audit.getId() == null) {
            audit.setAvailable(itemm.getVolumeInStore());
            audit.setAuditStart(new Date());
            audit.setLastChanged(new Date());
            // The setters after persist still reach the database, because the audit is managed
            // from here on and its changes flush with the transaction.
            em.persist(audit);
            audit.setItem(itemm);
            audit.setSessionId(sessionid);
            // The list is created on first use so that the first audit of an item can be added.
            if (itemm.getShopItemAudits() == null) {
                itemm.setShopItemAudits(new ArrayList<ShopItemAudit>());
            }
            itemm.getShopItemAudits().add(audit);
            audit.setApprovedBy(userid);
            audit.setCountedBy(userid);

        } else {
            audit.setLastChanged(new Date());
            // Clearing auditEnd and action puts the audit back among the unfinished ones, which
            // the per-user listings select by auditEnd IS NULL.
            audit.setAuditEnd(null);
            audit.setAction(null);
            audit.setCountedBy(userid);
            em.merge(audit);
        }

    }

}
