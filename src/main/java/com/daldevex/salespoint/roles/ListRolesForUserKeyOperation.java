/*
 * Lists the roles held by one user by joining UserKeys to its userRoles collection and filtering
 * on the key id passed to the constructor.
 */
package com.daldevex.salespoint.roles;

import com.daldevex.data.operations.data.AbstractReadListOperation;
import com.daldevex.salespoint.entities.UserRole;

import java.util.List;

import javax.persistence.EntityManager;

public class ListRolesForUserKeyOperation extends AbstractReadListOperation<UserRole>
{
    private Long userKeyId;

    public ListRolesForUserKeyOperation(Long userKeyId) {
        this.userKeyId = userKeyId;
    }

    @Override
    public List<UserRole> performBusiness(EntityManager em) throws Exception
    {
        // A key id with no row, or a user with no roles, gives an empty list rather than an error.
        List <UserRole> roles = (List<UserRole>)(getQuery(em, "SELECT u FROM UserKeys k JOIN k.userRoles u WHERE k.id=:kid").setParameter("kid", userKeyId).getResultList());
        return roles;
    }

}
