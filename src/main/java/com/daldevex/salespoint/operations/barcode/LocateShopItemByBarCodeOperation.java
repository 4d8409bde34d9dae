/*
 * Looks up shop items by barcode and checks whether a barcode is free. The locate operations
 * return exactly one entity and use getSingleResult, so zero or several matches raise an
 * exception. Each availability check returns TRUE when its query finds no ids, and also returns
 * TRUE when the query throws.
 */
package com.daldevex.salespoint.operations.barcode;

import com.daldevex.data.operations.data.AbstractReadDataOperation;
import com.daldevex.salespoint.entities.ShopItem;

import java.util.List;

import javax.persistence.EntityManager;

public class LocateShopItemByBarCodeOperation extends AbstractReadDataOperation<ShopItem> {

    private String barCode;

    public LocateShopItemByBarCodeOperation(String barCode) {
        this.barCode = barCode;
    }

    @Override
    public ShopItem performBusiness(EntityManager em) throws Exception {
        // JPA throws NoResultException when no item has the barcode and NonUniqueResultException
        // when more than one does.
        return (ShopItem) getQuery(em, "SELECT s FROM ShopItem s WHERE s.barCode=:code")
                .setParameter("code", barCode).getSingleResult();
    }

    /**
     * Limits the match to one store through storeCode, so the same barcode may exist in other
     * stores.
     */
    public static class LocateShopItemByBarCodeByShopIdOperation extends AbstractReadDataOperation<ShopItem> {

        private String barCode;
        private String storeId;

        public LocateShopItemByBarCodeByShopIdOperation(String barCode, String storeId) {
            this.barCode = barCode;
            this.storeId = storeId;
        }

        @Override
        public ShopItem performBusiness(EntityManager em) throws Exception {
            // Both parameters must match; the exception rules of getSingleResult apply as above.
            return (ShopItem) getQuery(em, "SELECT s FROM ShopItem s WHERE s.barCode=:code  AND s.storeCode = :sid")
                    .setParameter("code", barCode).setParameter("sid", storeId).getSingleResult();
        }
    }

    /**
     * Checks the itemTagCode column through a native query, not the barCode field that the other
     * checks use.
     */
    public static final class IsBarcodeAvailable extends AbstractReadDataOperation<Boolean> {

        private final String barCode;

        public IsBarcodeAvailable(String barCode) {
            this.barCode = barCode;
        }

        @Override
        public Boolean performBusiness(EntityManager em) throws Exception {
            try {
                @SuppressWarnings("unchecked") List<Long> lid = (List<Long>) getNativeQuery(em,
                        "SELECT s.id FROM ShopItem s WHERE s.itemTagCode=:code")
                        .setParameter("code", barCode)
                        .getResultList();
                // we are only interested in checking there are none.
                if (lid.isEmpty()) {
                    return Boolean.TRUE;
                } else {
                    return Boolean.FALSE;
                }
            } catch (Exception e) {
                // Any failure is printed and then treated the same as finding no ids.
                e.printStackTrace();
                // An error therefore counts as available.
                return Boolean.TRUE;
            }
        }
    }

    /**
     * Same query and outcome as IsBarcodeAvailableAtRemoteStore: TRUE when no item of the store
     * has the barcode.
     */
    public static final class isBarcodeNOTAlreadyUsedForStore extends AbstractReadDataOperation<Boolean> {

        private String barCode;
        private String storeId;

        public isBarcodeNOTAlreadyUsedForStore(String barCode, String storeId) {
            this.barCode = barCode;
            this.storeId = storeId;
        }

        @Override
        public Boolean performBusiness(EntityManager em) throws Exception {
            try {
                // Only ids are selected, because the check needs the count of matches, not the
                // items.
                @SuppressWarnings("unchecked") List<Long> lid = getQuery(em,
                        "SELECT s.id FROM ShopItem s WHERE s.barCode=:code AND s.storeCode = :sid")
                        .setParameter("code", barCode).setParameter("sid", storeId).getResultList();

                // Any match in the store makes the barcode unavailable.
                if (lid.isEmpty()) {
                    return Boolean.TRUE;
                } else {
                    return Boolean.FALSE;
                }
            } catch (Exception e) {
                //assume this barcode is free.
                return Boolean.TRUE;
            }
        }
    }

    /**
     * Checks whether the barcode is not yet used by an item of the given store.
     */
    public static final class IsBarcodeAvailableAtRemoteStore extends AbstractReadDataOperation<Boolean> {

        private String barCode;
        private String storeId;

        public IsBarcodeAvailableAtRemoteStore(String barCode, String storeId) {
            this.barCode = barCode;
            this.storeId = storeId;
        }

        @Override
        public Boolean performBusiness(EntityManager em) throws Exception {
            try {
                @SuppressWarnings("unchecked") List<Long> lid = getQuery(em,
                        "SELECT s.id FROM ShopItem s WHERE s.barCode=:code AND s.storeCode = :sid")
                        .setParameter("code", barCode).setParameter("sid", storeId).getResultList();

                // Any match means the barcode is already taken in that store.
                if (lid.isEmpty()) {
                    return Boolean.TRUE;
                } else {
                    return Boolean.FALSE;
                }
            } catch (Exception e) {
                //assume the barcode is free if there are problems.
                return Boolean.TRUE;
            }
        }
    }
}
