/*
 * Turns a shop connection into a staff user. It returns the existing user whose staff id is the
 * connection's store push id when there is one. Otherwise it builds a UserKeys with the push id as
 * both username and staff id, a random password, the sales role, and zeroed wage and discount
 * settings. It passes that user, with an empty role list, the shop info and the admin user, to
 * RoleManagement.AddRolesToUserOperation and then returns it.
 */
package com.daldevex.salespoint.inventory.delegation;

import com.daldevex.data.operations.data.AbstractReadDataOperation;
import com.daldevex.salespoint.entities.KeyType;
import com.daldevex.salespoint.entities.ShopConnection;
import com.daldevex.salespoint.entities.ShopInfo;
import com.daldevex.salespoint.entities.UserKeys;
import com.daldevex.salespoint.operations.store.LoadAdminUserOperation;
import com.daldevex.salespoint.operations.users.LoadUserByStafIdOperation;
import com.daldevex.salespoint.operations.users.RoleManagement;

import java.math.BigInteger;
import java.security.SecureRandom;
import java.util.ArrayList;

import javax.persistence.EntityManager;

/**
 * Converts the basic information held for a Shop Connection into a staff
 * record, reusing an existing staff record with the same staff id if there is
 * one.
 *
 */
public class ShopConnectionAsStaffOperation extends AbstractReadDataOperation<UserKeys> {

    private final ShopConnection connection;
    private ShopInfo info;

    public ShopConnectionAsStaffOperation(ShopConnection connection, ShopInfo info) {
        this.connection = connection;
        this.info = info;
    }

    @Override
    public UserKeys performBusiness(EntityManager em) throws Exception {

        UserKeys staff = new LoadUserByStafIdOperation(connection.getStorePushId()).performBusiness(em);
        if (staff != null) {
            return staff;
        }

        // Loaded only when no matching staff record exists.
        UserKeys admin = new LoadAdminUserOperation().performBusiness(em);

        //The admin user is the one who authorized a staff record

        UserKeys key = new UserKeys();

        // The shop name becomes the full name and the contact person the surname, with an empty
        // first name.
        key.setFullname(connection.getShopName());
        key.setSurname(connection.getContactPersonName());
        key.setFirstname("");
        key.setGsmNumber(connection.getShopAdminMobileNo());
        key.setHomeAddress(connection.getShopAddress());
        key.setUsername(connection.getStorePushId());
        key.setEmailAddress(connection.getShopEmailAddress());
        key.setSynchedOnline(false);

        key.setPassword(generatePassword());

        key.setRoleName(KeyType.SALES_KEY);
        key.setStaffId(connection.getStorePushId());

        //Remaining fields get neutral defaults.

        Long wages = 0l;
        key.setAutoPostWages(false);
        key.setPostPercentageCut(false);
        key.setTotalMonthlyWage(wages);
        key.setPercentCutOnSales(0f);
        Long discountLimit = 0l;
        key.setDiscountQuota(discountLimit);
        key.setDiscountQuotaInPercent(false);
        
        // The role list passed is empty. The same key object is returned once this call completes.
        RoleManagement.AddRolesToUserOperation addUser = new RoleManagement.AddRolesToUserOperation(
                new ArrayList<>(), key, 
                this.info, admin);
        addUser.performBusiness(em);

        return key;

    }

    /**
     * Takes 130 random bits from SecureRandom and prints them in base 32. That gives at most 26
     * characters, and fewer when the top bits are zero.
     */
    private static String generatePassword() {
        return new BigInteger(130, new SecureRandom()).toString(32);
    }
}
