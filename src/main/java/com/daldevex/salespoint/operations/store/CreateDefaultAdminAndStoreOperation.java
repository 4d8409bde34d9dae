/*
 * Makes sure a shop record and an admin login exist for a license, creating whichever is missing.
 * It first looks up a ShopInfo by license code through LoadShopInfoByLicenseIdOperation, run on
 * the same EntityManager. If none exists, it builds one from the license fields, persists it, and
 * creates and links a SalesStore. It then searches for a UserKeys row whose GSM number equals the
 * shop's management contact. If none is found it creates an admin key, otherwise it promotes the
 * first match to admin.
 */
package com.daldevex.salespoint.operations.store;

import com.a.b.c.RegKey;
import com.daldevex.data.operations.data.AbstractReadDataOperation;
import com.daldevex.data.utils.money.Money;
import com.daldevex.harmony.key.LINT;
import com.daldevex.salespoint.entities.KeyType;
import com.daldevex.salespoint.entities.SalesStore;
import com.daldevex.salespoint.entities.ShopAccountType;
import com.daldevex.salespoint.entities.ShopInfo;
import com.daldevex.salespoint.entities.UserKeys;

import java.util.Date;
import java.util.List;

import javax.persistence.EntityManager;

public class CreateDefaultAdminAndStoreOperation extends AbstractReadDataOperation<UserKeys> {

    private final LINT license;
    private final String spikeId;

    public CreateDefaultAdminAndStoreOperation(LINT license, String spikeId) {
        this.license = license;
        this.spikeId = spikeId;
    }

    @Override
    public UserKeys performBusiness(EntityManager em) throws Exception {
        // performBusiness is called directly with em, so the lookup and the inserts below run on
        // one EntityManager.
        ShopInfo info = new LoadShopInfoByLicenseIdOperation(license.getLicenseCode()).performBusiness(em);
        if (info == null) {
            info = new ShopInfo();
            info.setActivationDate(license.getLicenseDate());
            info.setDataExchangeId(license.getDataExId());
            info.setDatabaseInfoSaved(Boolean.FALSE);
            info.setEmailAddress(license.getAccountEmail());
            info.setInitialSpikeLoadCredit("");
            info.setLastUpdated(new Date());
            info.setLicenseId(license.getLicenseCode());
            info.setLicenseVolume(license.getLicenseVolume().intValue());
            info.setManagementContact(license.getAccountMobile());
            info.setSalesCurrency(Money.findByCode(license.getDefaultCurrency()));
            info.setShopAddress(license.getAccountHqAddress());
            info.setShopCountry(license.getCountry());
            info.setShopId(license.getShopId());
            info.setShopName(license.getAccountName());
            info.setMaxUserPoints(RegKey.getMaxPoints(license));
            info.setShopResellerAgentCode("");
            info.setShopState(license.getAccountState());
            info.setSmsCount(0);
            info.setSpikeLicenseId(spikeId);
            info.setTelephone(license.getAccountMobile());

            // The ShopInfo and the SalesStore are persisted before they are linked; both are then
            // managed, so the links set afterwards are still written when the EntityManager
            // flushes.
            em.persist(info); //save shopinfo

            SalesStore ss = new SalesStore();
            em.persist(ss);

            //add shopinfo to store
            ss.setShopInfo(info);

            //add store to shopinfo
            info.setStore(ss);
        }

        // When an existing ShopInfo was found, the admin lookup uses its stored contact, not the
        // license's mobile number.
        String mid = info.getManagementContact();
        List<UserKeys> keylist = getQuery(em, "SELECT i FROM UserKeys i WHERE i.gsmNumber=:gsm")
                .setParameter("gsm", mid)
                .getResultList();
        if (keylist.isEmpty()) {
            UserKeys key = new UserKeys();
            key.setFullname(license.getAdminPersonInfo());
            key.setUsername(license.getAdminUsername());
            key.setPassword(new String(license.getAdminPassword()));
            key.setRoleName(KeyType.ADMIN_KEY);
            // The staff id comes from StoreAccountIDGenerator for this shop id and the staff
            // account type, and it is generated on the same em.
            StoreAccountIDGenerator sidgen = new StoreAccountIDGenerator(license.getShopId(), ShopAccountType.STAFF_ACCOUNT);
            key.setStaffId(sidgen.performBusiness(em));
            key.setActivated(Boolean.TRUE);
            key.setFired(Boolean.FALSE);
            key.setFirstname(license.getAdminPersonInfo());
            key.setSurname(license.getAdminPersonInfo());
            key.setGsmNumber(mid);
            key.setBirthDay(-1);
            key.setBirthMonth(-1);
            key.setActivated(Boolean.TRUE);
            key.setCreationDate(new Date());
            key.setEmailAddress(license.getAccountEmail());
            key.setHomeAddress(license.getAccountHqAddress());

            em.persist(key);
            key.setShopInfo(info);
            return key;
        } else {
            // If several keys share the GSM number, only the first returned is changed; the query
            // has no ORDER BY.
            UserKeys key = keylist.get(0);
            key.setRoleName(KeyType.ADMIN_KEY);
            key.setActivated(Boolean.TRUE);
            em.merge(key);
            return key;
        }
    }
}
