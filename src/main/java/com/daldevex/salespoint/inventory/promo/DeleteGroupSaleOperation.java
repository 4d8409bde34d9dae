/*
 * Deletes group sales through write operations run against a JPA EntityManager: the outer class
 * removes the one group sale with the given instance's id, the nested class removes all of them.
 * Both first set each linked HumanType's group sale reference to null, then remove the group sale,
 * so no HumanType is left pointing at a removed row.
 */
package com.daldevex.salespoint.inventory.promo;

import com.daldevex.data.operations.data.AbstractWriteDataOperation;
import com.daldevex.salespoint.entities.GroupSale;
import com.daldevex.salespoint.entities.HumanType;

import java.util.List;

import javax.persistence.EntityManager;

public class DeleteGroupSaleOperation extends AbstractWriteDataOperation {
    private final GroupSale val;

    public DeleteGroupSaleOperation(GroupSale val) {
        this.val = val;
    }

    @Override
    public void performBusiness(EntityManager em) throws Exception {
        // Reloads by id so the entity removed is the one managed by this EntityManager, not the
        // instance passed in.
        GroupSale ss = em.find(GroupSale.class, val.getId());

        List<HumanType> htypes = ss.getHumanTypes();

        for (HumanType htype : htypes) {

            HumanType htt = em.find(HumanType.class, htype.getId());
            htt.setGsale(null);

        }

        em.remove(ss);

    }

    public static class DeleteAllGroupSaleOperation extends AbstractWriteDataOperation {
        private int totalObjects;

        public DeleteAllGroupSaleOperation() {
        }

        public int getTotalObjects() {
            return totalObjects;
        }

        @Override
        public void performBusiness(EntityManager em) throws Exception {
            List<GroupSale> ssall = getQuery(em, "SELECT s FROM GroupSale s")
                    .getResultList();

            // Counted before removal, so getTotalObjects reports how many group sales this run
            // deleted; it stays 0 until performBusiness runs.
            totalObjects = ssall.size();

            for (GroupSale groupSale : ssall) {

                System.out.println("Clearing...." + groupSale.getGroupCode() + " for " + groupSale.getGroupPrice());

                List<HumanType> htypes = groupSale.getHumanTypes();

                System.out.println("Clearing with categories..." + htypes);

                if (htypes != null) {

                    for (HumanType htype : htypes) {

                        HumanType htt = em.find(HumanType.class, htype.getId());
                        htt.setGsale(null);

                    }

                }

                em.remove(groupSale);

            }

        }
    }
}
