/*
 * Looks up group sales by group code, and tests whether a group sale has linked categories. The
 * outer operation expects exactly one match, while the Check variant tolerates none or several.
 */
package com.daldevex.salespoint.inventory.promo;

import com.daldevex.data.operations.data.AbstractReadDataOperation;
import com.daldevex.salespoint.entities.GroupSale;

import java.util.List;

import javax.persistence.EntityManager;

public class LoadGroupSaleForCodeOperation extends AbstractReadDataOperation<GroupSale> {

    private String groupCode;

    public LoadGroupSaleForCodeOperation(String groupCode) {
        this.groupCode = groupCode;
    }

    @Override
    public GroupSale performBusiness(EntityManager em) throws Exception {
        // getSingleResult throws NoResultException when no group sale has the code and
        // NonUniqueResultException when more than one does.
        return
                (GroupSale)
                        getQuery(em, "SELECT g FROM GroupSale g WHERE g.groupCode=:gcode")
                                .setParameter("gcode", groupCode)
                                .getSingleResult();
    }

    public static class LoadGroupSaleForCodeOperationCheck extends AbstractReadDataOperation<GroupSale> {

        private String groupCode;

        public LoadGroupSaleForCodeOperationCheck(String groupCode) {
            this.groupCode = groupCode;
        }

        @Override
        public GroupSale performBusiness(EntityManager em) throws Exception {
            List<GroupSale> listgrp =
                    getQuery(em, "SELECT g FROM GroupSale g WHERE g.groupCode=:gcode")
                            .setParameter("gcode", groupCode).getResultList();
            // Returns null instead of throwing when the code is unknown, and the first row when
            // the code is shared.
            if (listgrp.isEmpty()) {
                return null;
            }
            return listgrp.get(0);
        }
    }

    public static class IsCategoryGroupOperation extends AbstractReadDataOperation<Boolean> {
        private GroupSale sale;

        public IsCategoryGroupOperation(GroupSale sale) {
            this.sale = sale;
        }

        @Override
        public Boolean performBusiness(EntityManager em) throws Exception {
            // True when at least one HumanType is joined to the group sale with this id; the same
            // join feeds ListItemsForCategoryGroupSaleOperation.
            return !getQuery(em, "SELECT h.id FROM GroupSale a JOIN a.humanTypes h WHERE a.id=:aid")
                    .setParameter("aid", sale.getId()).getResultList().isEmpty();
        }
    }

}
