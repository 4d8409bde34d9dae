/*
 * Counts the UserKeys rows whose username equals the given string exactly; a result of 0 means the
 * name is not used yet.
 */
package com.daldevex.salespoint.operations.store;

import com.daldevex.data.operations.data.CountingDataOperation;

import javax.persistence.EntityManager;

public class CountUserWithUsernameOperation extends CountingDataOperation {

    private String username;

    public CountUserWithUsernameOperation(String username) {
        this.username = username;
    }

    @Override
    public Long performBusiness(EntityManager em) throws Exception {
        // COUNT always yields one row, so getSingleResult gives 0 for no match rather than
        // throwing.
        return (Long) getQuery(em, "SELECT COUNT(u) FROM UserKeys u WHERE u.username=:user")
                .setParameter("user", username).getSingleResult();
    }
}
