package com.daldevex.harmony;

import com.daldevex.data.operations.Global;
import com.daldevex.data.operations.data.DefaultUpdateDataOperation;
import com.daldevex.data.utils.CommonDateUtils;
import com.daldevex.data.utils.money.Money;
import com.daldevex.harmony.actions.dialogs.NiceDialogInteractionManager;
import com.daldevex.harmony.key.LINT;
import com.daldevex.salespoint.entities.KeyType;
import com.daldevex.salespoint.entities.SalesStore;
import com.daldevex.salespoint.entities.ShopInfo;
import com.daldevex.salespoint.entities.UserKeys;
import com.daldevex.salespoint.entities.UserRole;
import com.daldevex.salespoint.entities.WorkLog;
import com.daldevex.salespoint.gui.desktop.inventory.profiles.ShopProfile;
import com.daldevex.salespoint.operations.login.OpenShopOperation;
import com.daldevex.salespoint.operations.store.CreateDefaultAdminAndStoreOperation;
import com.daldevex.salespoint.operations.store.ListAllShopInfoOperation;
import com.daldevex.salespoint.operations.store.LoadAdminUserOperation;
import com.daldevex.salespoint.operations.store.LoadSalesStoreForShopOperation;
import com.daldevex.salespoint.operations.users.AddWorkLogToUserOperation;
import com.daldevex.salespoint.operations.users.RoleManagement;
import java.io.Serializable;
import java.lang.ref.WeakReference;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.ResourceBundle;
import org.apache.commons.lang.time.DateUtils;

public final class UIContext implements Serializable {

    private DomainHADataBinder domainBinder;
    private String terminalId;
    private ShopProfile profile;

    public enum LoginStatus {
        OK,
        WRONG_KEY,
        SHOP_OPENING_TIME_NOT_REACHED,
        SHOP_CLOSING_TIME_NOT_REACHED,
        DATABASE_ERROR,
        NOT_ACTIVATED,
        NOT_OPERATIONAL,
        SUBSCRIPTION_DUE
    }
    private ResourceBundle bundle;

    public LoginStatus loginAUser(UserKeys key) {

        if (key != null) {

            LINT license = this.getLicense();
            if (CommonDateUtils.hasDatePassed(license.getNextLicenseRenewalDate()) && this.isSubcriptionAccount()) {
                return LoginStatus.SUBSCRIPTION_DUE;
            }


            if (key.getActivated() == false && key.getRoleName() != KeyType.ADMIN_KEY) {
                Global.log(this, "User Not Permitted To Login");
                return LoginStatus.NOT_ACTIVATED;
            }
            if (key.getFired()) {
                Global.log(this, "user no longer a staff");
                return LoginStatus.NOT_OPERATIONAL;
            }
            if (key.getRoleName() == null) {
                return LoginStatus.NOT_OPERATIONAL;
            }
            boolean checkTimeForLogin = domainBinder.getBool("admin.policy.refuse.sales.beforeopening", false);
            if (checkTimeForLogin && key.getRoleName() != KeyType.ADMIN_KEY) {

                Date openTime = domainBinder.getDate("admin.policy.sales.dailyopening", null);
                if (CommonDateUtils.isWeekend()) {
                    openTime = domainBinder.getDate("admin.policy.sales.weekendopening", null);
                }

                Global.log(this, "opening time: " + openTime);
                if (openTime == null && key.getRoleName() != KeyType.ADMIN_KEY) {
                    Global.log(this, "Null Key: " + openTime);
                    return LoginStatus.SHOP_OPENING_TIME_NOT_REACHED;
                } else if (openTime.after(new Date()) && key.getRoleName() != KeyType.ADMIN_KEY) {
                    Global.log(this, "Pass Time: " + openTime);
                    return LoginStatus.SHOP_OPENING_TIME_NOT_REACHED;
                }
            }
            Date operationClose = CommonDateUtils.getTodayAt(18, 1);
            boolean checkCloseTime = domainBinder.getBool("admin.policy.refuse.sales.beyondclosing", false);
            if (checkCloseTime && key.getRoleName() != KeyType.ADMIN_KEY) {

                Date closeTime = domainBinder.getDate("admin.policy.sales.dailyclosing", operationClose);
                if (CommonDateUtils.isWeekend()) {
                    closeTime = domainBinder.getDate("admin.policy.sales.weekendclosing", operationClose);
                }

                if (closeTime == null && key.getRoleName() != KeyType.ADMIN_KEY) {
                    return LoginStatus.SHOP_CLOSING_TIME_NOT_REACHED;
                } else if (closeTime.after(new Date()) && key.getRoleName() != KeyType.ADMIN_KEY) {
                    return LoginStatus.SHOP_CLOSING_TIME_NOT_REACHED;
                }
            }
            List<UserRole> currentUserRoleList = (List<UserRole>) new RoleManagement.ListRolesForUserOperation(key).operate();
            for (UserRole userRole : currentUserRoleList) {
                Global.log(this, "Roles: " + userRole.getActionKey());
            }

            if (!DateUtils.isSameDay(key.getFirstTimeLoginToday(), new Date())) {
                key.setFirstTimeLoginToday(new Date());
            }

            domainBinder.set("last.login", key.getLastLoginTime());

            key.setLastLoginTime(new Date());

            try {
                terminalId = InetAddress.getLocalHost().getHostName();
            } catch (UnknownHostException e) {
            }


            key.setLastLoginTerminal(terminalId);

            key.setStatus("BUSY");



            DefaultUpdateDataOperation operation = new DefaultUpdateDataOperation(key);
            operation.operate();

            key.getIdleTimeOut().intValue();


            putKey("USER", key);
            putKey("USER_ROLES", currentUserRoleList);

            // fetch shop data
            List<ShopInfo> shops = (List<ShopInfo>) new ListAllShopInfoOperation().operate();
            ShopInfo info = shops.get(0);
            generateWorkTag(key);
            putKey("SHOP_INFO", info);

            // load the related store
            SalesStore store = (SalesStore) new LoadSalesStoreForShopOperation(info.getId()).operate();
            putKey("STORE_INFO", store);

            // configure specific profile
            Global.log(this, info.getShopClassify());
            profile = (ShopProfile) domainBinder.getObject("object.store.classification",
                    ShopProfile.loadProfileWithStorageKey(info.getShopClassify()));

            Global.log(this, profile.name());
            info.setShopClassify(profile.getStorageKey());

            bundle = profile.loadBundle();
            // send login prop
            propagateToUIListeners(key, UIPropagationMode.LOGIN);
            return LoginStatus.OK;
        } else {
            return LoginStatus.WRONG_KEY;
        }
    }

    public LoginStatus forceAdminloginUser() {
        try {
            UserKeys key = (UserKeys) new LoadAdminUserOperation().operate(); // load the existing admin key, if any
            System.out.println("ADMIN KEY>>> " + key);
            LINT license = this.getLicense();
            String spikeId = UIContext.get().getSpikeLicenseId();
            if (key == null) {
                CreateDefaultAdminAndStoreOperation createdef = new CreateDefaultAdminAndStoreOperation(license, spikeId);
                key = (UserKeys) createdef.operate();
                NiceDialogInteractionManager.alertInfo("Default Local Admin Password Reset to: " + key.getPassword() + " : Change immediately.");
            }

            if (key != null) {

                if (CommonDateUtils.hasDatePassed(license.getNextLicenseRenewalDate()) && this.isSubcriptionAccount()) {
                    return LoginStatus.SUBSCRIPTION_DUE;
                }

                if (!key.getActivated() && key.getRoleName() != KeyType.ADMIN_KEY) {
                    Global.log(this, "User Not Permitted To Login");
                    return LoginStatus.NOT_ACTIVATED;
                }
                if (key.getFired()) {
                    Global.log(this, "user no longer a staff");
                    return LoginStatus.NOT_OPERATIONAL;
                }
                if (key.getRoleName() == null) {
                    return LoginStatus.NOT_OPERATIONAL;
                }
                boolean checkTimeForLogin = domainBinder.getBool("admin.policy.refuse.sales.beforeopening", false);
                if (checkTimeForLogin) {

                    Date openTime = domainBinder.getDate("admin.policy.sales.dailyopening", null);
                    if (CommonDateUtils.isWeekend()) {
                        openTime = domainBinder.getDate("admin.policy.sales.weekendopening", null);
                    }

                    Global.log(this, "opening time: " + openTime);
                    if (openTime == null && key.getRoleName() != KeyType.ADMIN_KEY) {
                        Global.log(this, "Null Key: " + openTime);
                        return LoginStatus.SHOP_OPENING_TIME_NOT_REACHED;
                    } else if (openTime.after(new Date()) && key.getRoleName() != KeyType.ADMIN_KEY) {
                        Global.log(this, "Pass Time: " + openTime);
                        return LoginStatus.SHOP_OPENING_TIME_NOT_REACHED;
                    }
                }
                Date operationClose = CommonDateUtils.getTodayAt(18, 1);
                boolean checkCloseTime = domainBinder.getBool("admin.policy.refuse.sales.beyondclosing", false);
                if (checkCloseTime) {

                    Date closeTime = domainBinder.getDate("admin.policy.sales.dailyclosing", operationClose);
                    if (CommonDateUtils.isWeekend()) {
                        closeTime = domainBinder.getDate("admin.policy.sales.weekendclosing", operationClose);
                    }

                    if (closeTime == null && key.getRoleName() != KeyType.ADMIN_KEY) {
                        return LoginStatus.SHOP_CLOSING_TIME_NOT_REACHED;
                    } else if (closeTime.after(new Date()) && key.getRoleName() != KeyType.ADMIN_KEY) {
                        return LoginStatus.SHOP_CLOSING_TIME_NOT_REACHED;
                    }
                }
                List<UserRole> currentUserRoleList = (List<UserRole>) new RoleManagement.ListRolesForUserOperation(key).operate();
                for (UserRole userRole : currentUserRoleList) {
                    Global.log(this, "Roles: " + userRole.getActionKey());
                }

                if (!DateUtils.isSameDay(key.getFirstTimeLoginToday(), new Date())) {
                    key.setFirstTimeLoginToday(new Date());
                }

                domainBinder.set("last.login", key.getLastLoginTime());

                key.setLastLoginTime(new Date());

                terminalId = InetAddress.getLocalHost().getHostName();
                key.setLastLoginTerminal(terminalId);

                key.setStatus("BUSY");

                DefaultUpdateDataOperation operation = new DefaultUpdateDataOperation(key);
                operation.operate();

                key.getIdleTimeOut().intValue();

                putKey("USER", key);
                putKey("USER_ROLES", currentUserRoleList);

                // fetch shop data

                List<ShopInfo> shops = (List<ShopInfo>) new ListAllShopInfoOperation().operate();
                ShopInfo info = shops.get(0);
                generateWorkTag(key);
                putKey("SHOP_INFO", info);

                // load the related store
                SalesStore store = (SalesStore) new LoadSalesStoreForShopOperation(info.getId()).operate();
                putKey("STORE_INFO", store);

                // configure specific profile
                Global.log(this, info.getShopClassify());
                profile = (ShopProfile) domainBinder.getObject("object.store.classification",
                        ShopProfile.loadProfileWithStorageKey(info.getShopClassify()));

                Global.log(this, profile.name());
                info.setShopClassify(profile.getStorageKey());

                bundle = profile.loadBundle();
                // send login prop
                propagateToUIListeners(key, UIPropagationMode.LOGIN);
                return LoginStatus.OK;

            } else {
                return LoginStatus.WRONG_KEY;
            }
        } catch (Exception e) {
            Global.log(this, e);
            return LoginStatus.DATABASE_ERROR;
        }
    }

    public LoginStatus loginUser(final String username, final char[] password) {
        try {
            UserKeys key = (UserKeys) new OpenShopOperation(username, new String(password)).operate();

            if (key != null) {

                LINT license = this.getLicense();
                if (CommonDateUtils.hasDatePassed(license.getNextLicenseRenewalDate()) && this.isSubcriptionAccount()) {
                    return LoginStatus.SUBSCRIPTION_DUE;
                }


                if (key.getActivated() == false && key.getRoleName() != KeyType.ADMIN_KEY) {
                    Global.log(this, "User Not Permitted To Login");
                    return LoginStatus.NOT_ACTIVATED;
                }
                if (key.getFired()) {
                    Global.log(this, "user no longer a staff");
                    return LoginStatus.NOT_OPERATIONAL;
                }
                if (key.getRoleName() == null) {
                    return LoginStatus.NOT_OPERATIONAL;
                }
                boolean checkTimeForLogin = domainBinder.getBool("admin.policy.refuse.sales.beforeopening", false);
                if (checkTimeForLogin && key.getRoleName() != KeyType.ADMIN_KEY) {

                    Date openTime = domainBinder.getDate("admin.policy.sales.dailyopening", null);
                    if (CommonDateUtils.isWeekend()) {
                        openTime = domainBinder.getDate("admin.policy.sales.weekendopening", null);
                    }

                    Global.log(this, "opening time: " + openTime);
                    if (openTime == null && key.getRoleName() != KeyType.ADMIN_KEY) {
                        Global.log(this, "Null Key: " + openTime);
                        return LoginStatus.SHOP_OPENING_TIME_NOT_REACHED;
                    } else if (openTime.after(new Date()) && key.getRoleName() != KeyType.ADMIN_KEY) {
                        Global.log(this, "Pass Time: " + openTime);
                        return LoginStatus.SHOP_OPENING_TIME_NOT_REACHED;
                    }
                }
                Date operationClose = CommonDateUtils.getTodayAt(18, 1);
                boolean checkCloseTime = domainBinder.getBool("admin.policy.refuse.sales.beyondclosing", false);
                if (checkCloseTime && key.getRoleName() != KeyType.ADMIN_KEY) {

                    Date closeTime = domainBinder.getDate("admin.policy.sales.dailyclosing", operationClose);
                    if (CommonDateUtils.isWeekend()) {
                        closeTime = domainBinder.getDate("admin.policy.sales.weekendclosing", operationClose);
                    }

                    if (closeTime == null && key.getRoleName() != KeyType.ADMIN_KEY) {
                        return LoginStatus.SHOP_CLOSING_TIME_NOT_REACHED;
                    } else if (closeTime.after(new Date()) && key.getRoleName() != KeyType.ADMIN_KEY) {
                        return LoginStatus.SHOP_CLOSING_TIME_NOT_REACHED;
                    }
                }
                List<UserRole> currentUserRoleList = (List<UserRole>) new RoleManagement.ListRolesForUserOperation(key).operate();
                for (UserRole userRole : currentUserRoleList) {
                    Global.log(this, "Roles: " + userRole.getActionKey());
                }

                if (!DateUtils.isSameDay(key.getFirstTimeLoginToday(), new Date())) {
                    key.setFirstTimeLoginToday(new Date());
                }

                domainBinder.set("last.login", key.getLastLoginTime());

                key.setLastLoginTime(new Date());

                terminalId = InetAddress.getLocalHost().getHostName();
                key.setLastLoginTerminal(terminalId);

                key.setStatus("BUSY");

                DefaultUpdateDataOperation operation = new DefaultUpdateDataOperation(key);
                operation.operate();

                key.getIdleTimeOut().intValue();

                putKey("USER", key);
                putKey("USER_ROLES", currentUserRoleList);

                // fetch shop data

                List<ShopInfo> shops = (List<ShopInfo>) new ListAllShopInfoOperation().operate();
                ShopInfo info = shops.get(0);
                generateWorkTag(key);
                putKey("SHOP_INFO", info);

                // load the related store
                SalesStore store = (SalesStore) new LoadSalesStoreForShopOperation(info.getId()).operate();
                putKey("STORE_INFO", store);

                // configure specific profile
                Global.log(this, info.getShopClassify());
                profile = (ShopProfile) domainBinder.getObject("object.store.classification",
                        ShopProfile.loadProfileWithStorageKey(info.getShopClassify()));

                Global.log(this, profile.name());
                info.setShopClassify(profile.getStorageKey());

                bundle = profile.loadBundle();
                // send login prop
                propagateToUIListeners(key, UIPropagationMode.LOGIN);
                return LoginStatus.OK;

            } else {
                return LoginStatus.WRONG_KEY;
            }
        } catch (Exception e) {
            Global.log(this, e);
            return LoginStatus.DATABASE_ERROR;
        }
    }

    public ShopProfile getProfile() {
        ShopProfile pp = (ShopProfile) domainBinder.getObject("object.store.classification", profile);
        bundle = pp.loadBundle();
        return pp;
    }

    public void updateMoney() {
        List<ShopInfo> shops = (List<ShopInfo>) new ListAllShopInfoOperation().operate();
        ShopInfo info = shops.get(0);
        Money smoney = (Money) domainBinder.getObject("object.inventory.currency.trade");
        info.setSalesCurrency(smoney);
        LINT lint = this.getLicense();
        lint.setDefaultCurrency(smoney.getCcCode());
        lint.setCountry(smoney.getCountryISOCode());
        this.saveLicense(lint);
        DefaultUpdateDataOperation operation = new DefaultUpdateDataOperation(info);
        operation.operate();
        putKey("SHOP_INFO", info);
        propagateToUIListeners("", smoney, UIPropagationMode.LICENSE_UPDATED);
    }

    public Boolean logoutUser(String reason) {
        return logoutUser(reason, true);
    }

    public Boolean logoutUser(String reason, boolean propagate) {
        return logoutUser(reason, CommonDateUtils.formatTime(new Date()), UIPropagationMode.LOGOUT, propagate);
    }

    public Boolean logoutUser(String reason, Object propagationObject, UIPropagationMode propagation) {
        return logoutUser(reason, CommonDateUtils.formatTime(new Date()), UIPropagationMode.LOGOUT, true);
    }

    public Boolean logoutUser(String reason, Object propagationObject, UIPropagationMode propagation, boolean propagate) {

        emptyAllCarts(true);

        // mark the user as off and close the work log
        try {
            UserKeys key = this.reloadCurrentUser();
            if (key == null) {
                return false;
            }
            key.setStatus("OFF");
            DefaultUpdateDataOperation operation = new DefaultUpdateDataOperation(key);
            operation.operate();

            if (key.getRoleName() == KeyType.TECHNICAL_KEY) {
                // deactivate key if it is a technical key
                key.setActivated(false);

                operation = new DefaultUpdateDataOperation(key);
                operation.operate();

            }
            WorkLog wlog = (WorkLog) new AddWorkLogToUserOperation.LoadWorkLogByTagOperation(this.openKey("LOGIN_TAG").toString()).operate();
            wlog.setWorkComments("Logged Out; " + reason);
            wlog.setWorkEndTime(new Date());
            operation = new DefaultUpdateDataOperation(wlog);
            operation.operate();

        } catch (Exception e) {
            // ignore any failure while updating the user or work log
        }

        removeKey("UI_INVENTORY");
        removeKey("SHOP_INFO");
        removeKey("UI_SALES");
        removeKey("UI_CONFIGURE");
        removeKey("UI_FRONT");
        removeKey("BASKET");
        removeKey("USER");
        removeKey("ROLE_OVERRIDE");
        removeKey("USER_ROLES");
        removeKey("procurement");


        HAUI.get().clearUIs();
        this.clearReferences();
        this.removeAll();
        if (propagate) {
            propagateToUIListeners(propagationObject, propagation);
        }
        return true;
    }

    /**
     * Registers a reference that is cleared on logout.
     */
    public void putRef(WeakReference wf) {
        refs.add(wf);
    }
    private List<WeakReference> refs = new ArrayList<WeakReference>();

    /**
     * You should clean up your UI when you are sure you don't need user
     * anymore,
     */
    public void clearReferences() {
        for (WeakReference ref : refs) {
            ref.clear();
        }
    }

    public synchronized void flagInternetState(boolean up) {
        if (up) {
            this.putKey("NET-STATUS", "TRUE");
        } else {
            this.putKey("NET-STATUS", "FALSE");
        }
    }
    private final String btId = "7D5089951EA3435398E44582D4A93798";

    public String getBTServerAddress() {
        return btId;
    }

    public Boolean isInternetFlaggedUp() {
        if (this.openKey("NET-STATUS") == null) {
            return false;
        }
        return this.openKey("NET-STATUS").toString().equalsIgnoreCase("TRUE");
    }
    private String externalBackupLocation;

    public String getExternalBackupLocation() {
        return externalBackupLocation;
    }

    public void setExternalBackupLocation(String externalBackupLocation) {
        this.externalBackupLocation = externalBackupLocation;
    }

    public String getHomeButtonLabel() {
        return "Home";
    }

    public String getGlobalShopId() {
        LINT lin = this.getLicense();
        String linCode = lin.getLicenseCode();
        return linCode;
    }

    public String getStoreDataExchangeId() {
        ShopInfo i = this.loadShopInfo();
        if (i == null) {
            return null;
        }
        return i.getDataExchangeId();
    }

    public String getLocalLogoPath() {
        if (this.isExitInvoked()) {
            return "";
        }
        String link = domainBinder.get(this.getLicenseId() + ".store.logo", "harmony_logo48.png");
        return link;
    }

}
