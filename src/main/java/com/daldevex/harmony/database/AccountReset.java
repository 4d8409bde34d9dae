/*
 * Resets the local admin account's password as a background activity plug and sends the new
 * password to the online service. computeUpdate first snapshots the stored admin or director
 * record. getAdminAccount2 then rewrites or creates the admin from license data,
 * generateRandomPasswordx stores a new random password, and copyToOnlineService submits it with
 * the license code. Each outcome sets a status, shows an alert, refreshes the table cell and
 * removes the plug from the event view after a delay; when the online step fails, the snapshot is
 * saved back.
 */
package com.daldevex.harmony.database;

import com.daldevex.activity.plug.AbstractSpikeActivityPlug;
import com.daldevex.activity.plug.SpikeActivityPlugExecutorModel;
import com.daldevex.data.operations.data.DefaultSaveDataOperation;
import com.daldevex.data.operations.data.DefaultUpdateDataOperation;
import com.daldevex.data.utils.CommonRandomNoUtils;
import com.daldevex.harmony.HarmonyWebService;
import com.daldevex.harmony.UIContext;
import com.daldevex.harmony.actions.dialogs.NiceDialogInteractionManager;
import com.daldevex.harmony.key.LINT;
import com.daldevex.harmony.resources.images.ImageResources;
import com.daldevex.salespoint.entities.KeyType;
import com.daldevex.salespoint.entities.ShopInfo;
import com.daldevex.salespoint.entities.UserKeys;
import com.daldevex.salespoint.operations.store.LoadAdminUserOperation;
import com.daldevex.spikeservice.connect.SpikeResponseMap;

import ha.lang.L;

import javax.swing.ImageIcon;

public class AccountReset extends AbstractSpikeActivityPlug {

    /**
     * Result text for the last step, set by each failure branch and by copyToOnlineService, and
     * read through getStatusMessage.
     */
    private String statusMessage;
    /**
     * 0 on success, 101 when the service is unreachable, 201 on a server error, 401 when no admin
     * record is available, and 501 when the new password could not be stored.
     */
    private int statusCode;

    /**
     * Loads the admin user, falling back to the director user, and overwrites its identity with
     * the license's admin details; when neither exists, it builds a fresh admin record and saves
     * it instead. Returns null when that save or update fails.
     */
    private UserKeys getAdminAccount2() {
        LoadAdminUserOperation loadAdmin = new LoadAdminUserOperation();
        UserKeys admin = loadAdmin.operate();
        if (admin == null) {
            admin = new LoadAdminUserOperation.LoadDirectorUserOperation().operate();
        }
        if (admin != null) {
            ShopInfo info = UIContext.get().loadShopInfo();
            LINT l = UIContext.get().getLicense();
            // Splits the license person info on whitespace: for "Alpha Beta Gamma" the first name
            // is "Alpha", the surname is "Beta" and "Gamma" is dropped, while a single word fills
            // both fields.
            String[] userNames = l.getAdminPersonInfo().split("\\p{Space}");
            admin.setFullname(l.getAdminPersonInfo());
            if (userNames.length > 1) {
                admin.setFirstname(userNames[0]);
                admin.setSurname(userNames[1]);
            } else {
                admin.setFirstname(l.getAdminPersonInfo());
                admin.setSurname(l.getAdminPersonInfo());
            }
            // An existing account takes the license's admin username, lower-cased and trimmed; the
            // password cleared next is later replaced by generateRandomPasswordx.
            admin.setUsername(l.getAdminUsername().toLowerCase().trim());
            admin.setPassword("");
            admin.setSecurePass(null);
            admin.setSltHs(null);
            admin.setRoleName(KeyType.ADMIN_KEY);
            admin.setActivated(Boolean.TRUE);
            admin.setFired(Boolean.FALSE);
            admin.setGsmNumber(info.getManagementContact());
            boolean success2 = new DefaultUpdateDataOperation(admin).operate();
            if (success2) {
                return admin;
            }
        } else {
            // No admin or director record exists, so a new admin is built from the same license
            // data with a fixed username and password and inserted with a save rather than an
            // update.
            ShopInfo info = UIContext.get().loadShopInfo();
            LINT l = UIContext.get().getLicense();
            admin = new UserKeys();
            String[] userNames = l.getAdminPersonInfo().split("\\p{Space}");
            admin.setFullname(l.getAdminPersonInfo());
            if (userNames.length > 1) {
                admin.setFirstname(userNames[0]);
                admin.setSurname(userNames[1]);
            } else {
                admin.setFirstname(l.getAdminPersonInfo());
                admin.setSurname(l.getAdminPersonInfo());
            }
            admin.setUsername("admin");
            admin.setPassword("admin01");
            admin.setSecurePass(null);
            admin.setSltHs(null);
            admin.setRoleName(KeyType.ADMIN_KEY);
            admin.setActivated(Boolean.TRUE);
            admin.setFired(Boolean.FALSE);
            admin.setGsmNumber(info.getManagementContact());
            boolean success2 = new DefaultSaveDataOperation(admin).operate();
            if (success2) {
                return admin;
            }
        }
        return null;
    }

    /**
     * Takes a 6-character key from generateRandomAlphabet62Key, lower-cases it, sets it as the
     * admin password and updates the record; returns the password only when the update succeeds,
     * otherwise null.
     */
    private String generateRandomPasswordx(UserKeys admin) {
        String randomPass = CommonRandomNoUtils.generateRandomAlphabet62Key(6).toLowerCase();
        admin.setPassword(randomPass);
        boolean saved = new DefaultUpdateDataOperation(admin).operate();
        if (saved) {
            return randomPass;
        }
        return null;
    }

    public String getStatusMessage() {
        return statusMessage;
    }

    public int getStatusCode() {
        return statusCode;
    }

    /**
     * Returns false with code 101 before any request when the service is unreachable; otherwise it
     * sends the license code and new password to resetAdminPassword and maps success to code 0 and
     * anything else to 201.
     */
    private boolean copyToOnlineService(String pass) {
        HarmonyWebService web = UIContext.get().getHarmonyService();
        if (!web.serviceReachable()) {
            statusCode = 101;
            statusMessage = L.say("Online Service Not Reachable. Please Try Again", "");
            return false;
        }
        LINT lic = UIContext.get().getLicense();
        SpikeResponseMap map = web.resetAdminPassword(lic.getLicenseCode(), pass);
        if (map.isSuccess()) {
            statusCode = 0;
            statusMessage = "Password Reset Completed. Please Check your Admin email address";
            return true;
        } else {
            statusCode = 201;
            statusMessage = L.say("Unable To Complete This Exercise Due TO Server Error. Please Try Again Later", "");
            return false;
        }
    }

    @Override
    public void computeUpdate(SpikeActivityPlugExecutorModel tableModel, int row, int col) throws Exception {
        // Runs the reset steps in order; every early return still marks the plug complete and
        // schedules its removal.
        setStarted(true);
        // The admin as stored before the reset, put back when the new password is not delivered
        UserKeys formerKey = new LoadAdminUserOperation().operate();
        if (formerKey == null) {
            formerKey = new LoadAdminUserOperation.LoadDirectorUserOperation().operate();
        }
        UserKeys adminKey = getAdminAccount2();
        // getAdminAccount2 returns null only when saving or updating the admin failed, so the plug
        // stops before any password is generated.
        if (adminKey == null) {
            statusCode = 401;
            statusMessage = L.say("Could Not Access The Admin Information on This Machine", "");
            setMessage(statusMessage);
            NiceDialogInteractionManager.alertInfo(statusMessage);
            tableModel.fireTableCellUpdated(row, col);
            setComplete(true);
            removeFromEventView(10);
            return;
        }
        // The local password is saved before the online copy. If the online step fails, the admin
        // stored before the reset is put back, so the former password still signs in.
        String genPass = generateRandomPasswordx(adminKey);
        if (genPass == null) {
            statusCode = 501;
            statusMessage = L.say("The Database system is not accessible.", "");
            setMessage(statusMessage);
            NiceDialogInteractionManager.alertInfo(statusMessage);
            tableModel.fireTableCellUpdated(row, col);
            setComplete(true);
            removeFromEventView(10);
            return;
        }
        // copyToOnlineService sets statusMessage in both outcomes, so the cell refresh below shows
        // the online result before the final message replaces it.
        boolean resetComplete = copyToOnlineService(genPass);
        setMessage(statusMessage);
        tableModel.fireTableCellUpdated(row, col);
        if (resetComplete) {
            setMessage(L.say("Admin Password Successfully Reset. Please Check Your Email To Continue", ""));
            NiceDialogInteractionManager.alertInfo(getMessage());
            // Success leaves the event view after 5, while every failure path here waits 10.
            removeFromEventView(5);
        } else {
            // Restores the snapshot only when one was loaded; when the admin was created fresh,
            // the new record with its generated password remains.
            if (formerKey != null) {
                new DefaultUpdateDataOperation(formerKey).operate();
            }
            setMessage(L.say("Could not reset the Admin Login Credentials, Please Try Again", ""));
            NiceDialogInteractionManager.alertInfo(getMessage());
            removeFromEventView(10);
        }
        setComplete(true);
    }

    @Override
    public ImageIcon getIcon() {
        return ImageResources.get().findImageIcon("key.png");
    }

}
