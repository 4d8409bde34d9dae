/*
 * Unlinks a role from a user, the mirror of the add operation: both entities are found by id and
 * each is removed from the other's collection.
 */
package com.daldevex.salespoint.roles;

import com.daldevex.data.operations.data.AbstractWriteDataOperation;
import com.daldevex.salespoint.entities.UserKeys;
import com.daldevex.salespoint.entities.UserRole;

import javax.persistence.EntityManager;

public class RemoveRoleFromUserOperation extends AbstractWriteDataOperation
{
    private Long userId;
    private Long roleId;

    public RemoveRoleFromUserOperation(Long userKeyId, Long role) {
        super();
        this.userId  = userKeyId;
        this.roleId = role;
    }

    @Override
    public void performBusiness(EntityManager em) throws Exception
    {
        UserKeys uk = em.find(UserKeys.class, userId);
        UserRole role = em.find(UserRole.class, roleId);
        // Collection.remove leaves the collection unchanged when the link is absent, so removing a
        // second time changes nothing.
        uk.getUserRoles().remove(role);
        role.getUserKeyss().remove(uk);
    }
}
