/*
 * Links a role to a user: both entities are loaded by id and each is added to the other's
 * collection, so both sides of the association stay in step.
 */
package com.daldevex.salespoint.roles;

import com.daldevex.data.operations.data.AbstractWriteDataOperation;
import com.daldevex.salespoint.entities.UserKeys;
import com.daldevex.salespoint.entities.UserRole;

import javax.persistence.EntityManager;

public class AddRoleToUserOperation extends AbstractWriteDataOperation
{
    private Long roleId;
    private Long userId;

    public AddRoleToUserOperation(Long roleId, Long userId)  {
        this.roleId = roleId;
        this.userId = userId;
    }

    @Override
    public void performBusiness(EntityManager em) throws Exception
    {
        // find returns null for an unknown id, and the add calls below then fail.
        UserKeys uk = em.find(UserKeys.class, userId);
        UserRole role = em.find(UserRole.class, roleId);
        uk.getUserRoles().add(role);        
        role.getUserKeyss().add(uk);
    }
}
