/*
 * Reads every UserRole with an unfiltered JPQL query built through getQuery; an empty table yields
 * an empty list, and the raw result list is cast unchecked to the role type.
 */
package com.daldevex.salespoint.roles;

import com.daldevex.data.operations.data.AbstractReadListOperation;
import com.daldevex.salespoint.entities.UserRole;

import java.util.List;

import javax.persistence.EntityManager;

public class ListAlllRolesOperation extends AbstractReadListOperation<UserRole>
{
    @Override
    public List<UserRole> performBusiness(EntityManager em) throws Exception
    {
        List <UserRole> roles = (List<UserRole>)(getQuery(em, "SELECT u FROM UserRole u").getResultList());
        return roles;
    }
}
