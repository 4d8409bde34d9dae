/*
 * Queries ShopConnection records, with each nested class running one JPQL query from
 * performBusiness. Connections are split into branches, where virtualPoint is false or null, and
 * virtual stores, where it is true. Other filters are the shop type "WAREHOUSE", the approved flag
 * and a store push id to leave out. Some classes return entities, two return StoreCell projections
 * of push id and shop name, and the counting classes return a Long.
 */
package com.daldevex.salespoint.inventory.delegation;

import com.daldevex.data.operations.data.AbstractReadListOperation;
import com.daldevex.data.operations.data.CountingDataOperation;
import com.daldevex.salespoint.entities.ShopConnection;

import java.util.List;

import javax.persistence.EntityManager;

public class ListShopConnectionOperation extends AbstractReadListOperation<ShopConnection>{
    @Override
    public List<ShopConnection> performBusiness(EntityManager em) throws Exception {
        // There is no filter, so every connection is returned in database order.
        return getQuery(em,"SELECT s FROM ShopConnection s").getResultList();
    }

    public static final class ListShopConnectionForBranchOperation extends AbstractReadListOperation<ShopConnection>{
        @Override
        public List<ShopConnection> performBusiness(EntityManager em) throws Exception {
            // A null virtualPoint counts as a branch here, so such connections appear in this list
            // but never in the virtual store list, which matches only true.
            return getQuery(em,"SELECT s FROM ShopConnection s WHERE s.virtualPoint=:vp OR s.virtualPoint IS NULL").setParameter("vp",false).getResultList();
        }
    }

    public static final class ListShopConnectionForBranchExceptLocalOperation extends AbstractReadListOperation<ShopConnection>{
        private String local;
        public ListShopConnectionForBranchExceptLocalOperation(String local)
        {
            this.local=local;
        }
        @Override
        public List<ShopConnection> performBusiness(EntityManager em) throws Exception {
            // The parentheses make the push id exclusion apply to both virtualPoint cases. Without
            // them, a connection with virtualPoint false and the local push id would still be
            // returned. Rows whose storePushId is null are also left out, because != against null
            // is never true.
            return getQuery(em,"SELECT s FROM ShopConnection s WHERE (s.virtualPoint=:vp OR s.virtualPoint IS NULL) AND s.storePushId != :min").setParameter("min",local).setParameter("vp",false).getResultList();
        }
    }

    public static final class ListShopConnectionForVirtualStoresOperation extends AbstractReadListOperation<ShopConnection>{
        @Override
        public List<ShopConnection> performBusiness(EntityManager em) throws Exception {
            return getQuery(em,"SELECT s FROM ShopConnection s WHERE s.virtualPoint=:vp").setParameter("vp",true).getResultList();
        }
    }

    public static final class ListShopConnectionIdsOperation extends AbstractReadListOperation<StoreCell>{
        @Override
        public List<StoreCell> performBusiness(EntityManager em) throws Exception {
            // JPQL NEW needs the fully qualified class name and a StoreCell constructor whose
            // parameters match storePushId and shopName, in that order.
            return getQuery(em,"SELECT NEW com.daldevex.salespoint.inventory.delegation.StoreCell(s.storePushId,s.shopName) FROM ShopConnection s").getResultList();
        }
    }

    public static final class ListShopConnectionIdsForNonWarehouseOperation extends AbstractReadListOperation<StoreCell>{
        @Override
        public List<StoreCell> performBusiness(EntityManager em) throws Exception {
            // shopType is compared with the string "WAREHOUSE", so a connection with a null
            // shopType is left out along with the warehouses.
            return getQuery(em,"SELECT NEW com.daldevex.salespoint.inventory.delegation.StoreCell(s.storePushId,s.shopName) FROM ShopConnection s WHERE s.shopType != :stype").setParameter("stype","WAREHOUSE").getResultList();
        }
    }

    public static final class ListShopConnectionIdsForNonWarehouseObjOperation extends AbstractReadListOperation<ShopConnection>{
        @Override
        public List<ShopConnection> performBusiness(EntityManager em) throws Exception {
            // This uses the same filter as the StoreCell version above but returns whole entities.
            return getQuery(em,"SELECT s FROM ShopConnection s WHERE s.shopType != :stype").setParameter("stype","WAREHOUSE").getResultList();
        }
    }

    public static final class CountStoreConnectionForBranchOperation extends CountingDataOperation
    {

        @Override
        public Long performBusiness(EntityManager em) throws Exception
        {
            // Counts branch connections only; a null virtualPoint counts as a real branch.
            return (Long)getQuery(em,"SELECT COUNT(s.id) FROM ShopConnection s WHERE s.virtualPoint=:vp OR s.virtualPoint IS NULL").setParameter("vp",false).getSingleResult();
        }
    }

    public static final class ListUnApprovedShopConnectionOperation extends AbstractReadListOperation<ShopConnection> {

        @Override
        public List<ShopConnection> performBusiness(EntityManager em) throws Exception {
            // Only approved equal to false matches, so unlike virtualPoint, a null approved flag
            // is not included.
            return getQuery(em, "SELECT s FROM ShopConnection s WHERE s.approved=:app").setParameter("app", false).getResultList();
        }
    }

    public static final class CountPendingConnections extends CountingDataOperation
    {

        @Override
        public Long performBusiness(EntityManager em) throws Exception {
            try
            {
                // The cast holds because JPQL COUNT returns Long, and the null check turns a
                // missing value into 0.
                Long count = (Long) getQuery(em, "SELECT COUNT(s.id) FROM ShopConnection s WHERE s.approved=:app").setParameter("app", false).getSingleResult();
                if (count != null) {
                    return count;
                }
                return 0L;
            }catch ( Exception e){
                return 0l;
            }
        }
    }
}
