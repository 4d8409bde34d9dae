/*
 * Creates the shop info record and its first admin staff key when a database is new.
 * setupNewShopInfoWithDefaultAccountFromLicense copies license fields into a ShopInfo and calls
 * the string-based register, which builds an admin UserKeys, keeps it in the key field and passes
 * it to the UserKeys overload. That overload creates the store and shop info when the info has no
 * id. Otherwise it overwrites the loaded admin's login fields, and falls back to assigning the key
 * to the existing record. Both update methods throw UnsupportedOperationException.
 */
package com.daldevex.harmony.database.creation;

import com.daldevex.data.operations.data.DefaultUpdateDataOperation;
import com.daldevex.data.utils.money.Money;
import com.daldevex.harmony.UIContext;
import com.daldevex.harmony.key.LINT;
import com.daldevex.salespoint.entities.KeyType;
import com.daldevex.salespoint.entities.SalesStore;
import com.daldevex.salespoint.entities.ShopAccountType;
import com.daldevex.salespoint.entities.ShopInfo;
import com.daldevex.salespoint.entities.UserKeys;
import com.daldevex.salespoint.operations.store.AssignKeyToStoreOperation;
import com.daldevex.salespoint.operations.store.CountShopInfoOperation;
import com.daldevex.salespoint.operations.store.LoadAdminUserOperation;
import com.daldevex.salespoint.operations.store.StoreAccountIDGenerator;
import com.daldevex.salespoint.operations.store.WelcomeCreateInfoOperation;

import java.util.Date;

public class TypicalShopInfoEstablishment implements ShopInfoEstablishment {

    /**
     * Admin key built by the last string-based register call; it is kept even when that call
     * returns false for an over-long password.
     */
    private UserKeys key;

    @Override
    public boolean registerFreshShopInfoWithNewAdmin(ShopInfo info, String adminName, String username, String password) {

        key = new UserKeys();

        key.setFullname(adminName);
        // Usernames are stored lowercase, so "Admin" and "admin" end up as the same login.
        key.setUsername(username.toLowerCase());
        // over-long passwords are not stored
        if (password.length() > 250) {
            return false;
        }
        key.setPassword(password);
        key.setRoleName(KeyType.ADMIN_KEY);
        // The staff id is derived from the shop id, so the info's shop id must already be set.
        StoreAccountIDGenerator sidgen = new StoreAccountIDGenerator(info.getShopId(), ShopAccountType.STAFF_ACCOUNT);
        key.setStaffId(sidgen.operate());

        key.setActivated(true);
        key.setFired(false);

        key.setFirstname(adminName);
        key.setSurname("");
        key.setGsmNumber(info.getManagementContact());

        return this.registerFreshShopInfoWithNewAdmin(info, key);
    }

    public UserKeys getCreatedAdminKey() {
        return key;
    }

    @Override
    public boolean isShopInfoRegistered() {
        // A null count is treated the same as zero, meaning not registered.
        Long shopInfoCount = new CountShopInfoOperation().operate();
        if (shopInfoCount != null) {

            int v = shopInfoCount.intValue();
            if (v == 0) {
                return false;
            }

            return true;
        }
        return false;
    }

    @Override
    public boolean registerFreshShopInfoWithNewAdmin(ShopInfo info, UserKeys ukey) {

        SalesStore store = null;

        // A null id means this shop info was never saved, so a new store is created with it. A
        // non-null id means an existing record whose admin is replaced.
        if (info.getId() == null) {
            store = new SalesStore();
            ShopInfo success = new WelcomeCreateInfoOperation(store, info).operate();

            if (success != null) {                                        
                // The key is attached using the saved info's id, which is only known after the
                // create operation returns.
                return new AssignKeyToStoreOperation(success.getId(), ukey).operate();

            }
        } else {
            
            //on this client side, get the first admin and replace it
            
            UserKeys oldUser = new LoadAdminUserOperation().operate();
            System.out.println("Any Default Admin: " + oldUser);
            boolean success2=false;
            if(oldUser!=null){
                
                // Only the name and credential fields are copied, so the old admin's role, staff
                // id and activation flags stay as they were.
                oldUser.setUsername(ukey.getUsername());
                oldUser.setPassword(ukey.getPassword());
                oldUser.setFirstname(ukey.getFirstname());
                oldUser.setFullname(ukey.getFullname());
                oldUser.setSurname(ukey.getSurname());
                
                success2 = new DefaultUpdateDataOperation(oldUser).operate();
            }
            // This branch runs both when no admin was loaded and when updating the loaded admin
            // failed.
            if(!success2){
                success2 = new AssignKeyToStoreOperation.AssignKeyToExistingShopInfoRecordOperation(info, ukey).operate();
            }
            return success2;
        }

        // Reached only when creating the new shop info returned null.
        return false;

    }

    @Override
    public boolean updateExistingShopInfoWithNewAdmin(ShopInfo info, String adminName, String username, String password) {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    @Override
    public boolean updateExistingShopInfoWithNewAdmin(ShopInfo info, UserKeys ukey) {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    @Override
    public ShopInfo setupNewShopInfoWithDefaultAccountFromLicense(LINT info) {
        ShopInfo sinfo = new ShopInfo();
        sinfo.setShopName(info.getAccountName());
        sinfo.setLicenseVolume(info.getLicenseVolume().intValue());
        sinfo.setShopAddress(info.getAccountHqAddress());
        sinfo.setShopState(info.getAccountState());
        sinfo.setShopCountry(info.getCountry());
        sinfo.setSalesCurrency(Money.findByCode(info.getDefaultCurrency()));
        sinfo.setEmailAddress(info.getAccountEmail());
        sinfo.setDataExchangeId(info.getDataExId());
        sinfo.setShopResellerAgentCode("");
        sinfo.setActivationDate(info.getLicenseDate());
        sinfo.setLastUpdated(new Date());
        sinfo.setLicenseId(info.getLicenseCode());
        sinfo.setManagementContact(info.getAccountMobile());

        sinfo.setShopClassify("");

        sinfo.setShopId(info.getShopId());
        // The spike license id comes from the running UI context, not from the license.
        String spikeCode = UIContext.get().getSpikeLicenseId();
        sinfo.setSpikeLicenseId(spikeCode);

        // This replaces the license date set above, so the activation date ends up as the current
        // time.
        sinfo.setActivationDate(new Date());
        sinfo.setManagementContact(info.getAccountMobile());

        // Returns null when registration fails, for example when the admin password is longer than
        // 250 characters.
        boolean ok = this.registerFreshShopInfoWithNewAdmin(sinfo, info.getAdminPersonInfo(), info.getAdminUsername(), new String(info.getAdminPassword()));
        if (ok) {
            return sinfo;
        }
        return null;
    }
}
