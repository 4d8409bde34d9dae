/*
 * Assigns a user key to a shop. AssignKeyToStoreOperation first asks LoadAdminUserOperation for
 * the admin key. If there is none, the passed key is persisted and added to the ShopInfo's keys.
 * Otherwise only its email, first name and surname are copied onto the existing admin, and the
 * passed key is not stored. The nested operation takes a ShopInfo object, merges it, and persists
 * and links the key only when the key has no id yet.
 */
package com.daldevex.salespoint.operations.store;

import com.daldevex.data.operations.data.AbstractWriteDataOperation;
import com.daldevex.salespoint.entities.ShopInfo;
import com.daldevex.salespoint.entities.UserKeys;

import javax.persistence.EntityManager;

public class AssignKeyToStoreOperation extends AbstractWriteDataOperation {
    private Long infoId;
    private UserKeys key;

    public AssignKeyToStoreOperation(Long infoId, UserKeys key) {
        this.infoId = infoId;
        this.key = key;
    }

    @Override
    public void performBusiness(EntityManager em) throws Exception {
        ShopInfo info= em.find(ShopInfo.class,infoId);
        UserKeys adkey= new LoadAdminUserOperation().performBusiness(em);
        if(adkey==null){
            em.persist(key);
            key.setShopInfo(info);
            info.getKeys().add(key);
        }
        else{
            adkey.setEmailAddress(key.getEmailAddress());
            adkey.setFirstname(key.getFirstname());
            adkey.setSurname(key.getSurname());
            em.merge(adkey);
        }
    }

    public static final class AssignKeyToExistingShopInfoRecordOperation extends AbstractWriteDataOperation {
        private ShopInfo infoId;
        private UserKeys key;

        public AssignKeyToExistingShopInfoRecordOperation(ShopInfo infoId, UserKeys key) {
            this.infoId = infoId;
            this.key = key;
        }

        @Override
        public void performBusiness(EntityManager em) throws Exception {
            em.merge(infoId);
            // A key that already has an id is left untouched.
            if(key.getId()==null){
                em.persist(key);
                key.setShopInfo(infoId);
                infoId.getKeys().add(key);
            }
        }
    }
}
