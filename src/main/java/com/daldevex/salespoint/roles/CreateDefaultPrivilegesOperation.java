/*
 * Seeds two UserRole rows, with action keys "support" and "sales", and persists each through the
 * entity manager it is given; nothing here checks for roles that already exist, so each run adds
 * two more.
 */
package com.daldevex.salespoint.roles;

import com.daldevex.data.operations.data.AbstractWriteDataOperation;
import com.daldevex.salespoint.entities.UserRole;

import javax.persistence.EntityManager;

public class CreateDefaultPrivilegesOperation extends AbstractWriteDataOperation
{
    @Override
    public void performBusiness(EntityManager em) throws Exception
    {
        UserRole supportRole = new UserRole();
        supportRole.setActionKey("support");
        em.persist(supportRole);

        UserRole salesRole = new UserRole();
        salesRole.setActionKey("sales");
        em.persist(salesRole);
    }
}
