/*
 * Links the current license to a remote SMS account, either by logging in to an existing one or by
 * registering a new one, as a step run in the activity view. The constructor chosen sets
 * registerNew and the inputs, and computeUpdate then makes one attempt per call. It keeps its
 * progress in fields such as registerNew, existingCode, emailUsed and mobileUsed, so a later call
 * would continue from what an earlier one set. Each successful path saves the returned account
 * code to the shop info and the UI context, reports it through updateHarmonySpikeAccount, sets the
 * final message in completeRegistration, and swaps this plug for a SpikeAccountDetailsPlug.
 */
package com.daldevex.harmony.spike;

import com.daldevex.activity.plug.AbstractSpikeActivityPlug;
import com.daldevex.activity.plug.SpikeActivityPlugExecutorModel;
import com.daldevex.data.operations.Global;
import com.daldevex.harmony.HarmonyWebService;
import com.daldevex.harmony.UIContext;
import com.daldevex.harmony.actions.dialogs.NiceDialogInteractionManager;
import com.daldevex.harmony.key.LINT;
import com.daldevex.salespoint.entities.ShopInfo;
import com.daldevex.salespoint.gui.desktop.components.inputs.SimpleNormalInputField;
import com.daldevex.salespoint.gui.desktop.components.inputs.SimplePasswordInputField;
import com.daldevex.spikeservice.connect.SpikeResponseMap;

import ha.lang.L;

import javax.swing.ImageIcon;

public class SpikeAccountManagementServicePlug extends AbstractSpikeActivityPlug {

    /**
     * Picks the branch in computeUpdate: true registers a new account, false logs in with
     * existingCode; the code-entry prompt can switch it to true.
     */
    private boolean registerNew;
    /**
     * Account code or mobile given by the caller; when null or empty, computeUpdate asks for it in
     * a dialog and stores the answer here.
     */
    private String existingCode;
    private String password;
    private ShopInfo shopInfo;
    private String initialCreditLoad;
    private LINT license;
    private HarmonyWebService service;
    private String email;
    private String mobile;
    private String harmonyAccountCode;
    /**
     * Set by the rejection codes of a new registration to choose which password prompt follows;
     * each of those codes leaves at most one of the two flags true.
     */
    private boolean emailUsed;
    private boolean mobileUsed;

    /**
     * Login mode: registerNew is false and email and mobile stay null, so only existingCode and
     * the password identify the account; harmonyAccountCode comes from the license.
     */
    public SpikeAccountManagementServicePlug(String harmonyCodeORMobile, String spikeServicePassword, LINT license, String initialCreditLoad, ShopInfo shopInfo) {
        this.existingCode = harmonyCodeORMobile;
        this.license = license;
        this.password = spikeServicePassword;
        this.shopInfo = shopInfo;
        this.initialCreditLoad = initialCreditLoad;
        this.service = UIContext.get().getHarmonyService();
        this.registerNew = false;
        harmonyAccountCode = license.getLicenseCode();
        registerNew = false;
    }

    /**
     * Registration mode: email and mobile are read from the license and later sent to the server,
     * while existingCode and password stay null.
     */
    public SpikeAccountManagementServicePlug(LINT license, String initialCreditLoad, ShopInfo shopInfo) {

        registerNew = true;
        this.license = license;
        this.shopInfo = shopInfo;
        this.initialCreditLoad = initialCreditLoad;
        this.service = UIContext.get().getHarmonyService();

        email = license.getAccountEmail();
        mobile = license.getAccountMobile();
        harmonyAccountCode = license.getLicenseCode();
    }

    @Override
    public void computeUpdate(SpikeActivityPlugExecutorModel eventTableModel, int row, int col) throws Exception {
        setStarted(true);
        if (shopInfo.getShopResellerAgentCode() != null && !shopInfo.getShopResellerAgentCode().isEmpty())
            service.setDeveloperId(shopInfo.getShopResellerAgentCode());
        else
            service.setDeveloperId(UIContext.get().getDefaultResellerId());
        if (registerNew) {
            setMessage("Synchronizing Your Account Info and Registering You With SMS Spike Server... Please Wait");
            // On a plug-one plan the step is marked complete without contacting the server and
            // without leaving the view.
            if(UIContext.get().getLicense().isPlugOnePlan()){
                setComplete(true);
                return;
            }
            // The server answer drives everything below: a true status links the new account at
            // once, otherwise the status code picks the message and which follow-up runs.
            SpikeResponseMap responseMap = service.registerNewHarmonySpikeAccount(license, email, mobile);
            Global.log(this, responseMap);
            if (responseMap.getBoolStatus()) {
                String spikeLicenseCode = responseMap.getUserAccountCode();
                shopInfo.setSpikeLicenseId(spikeLicenseCode);
                UIContext.get().saveSpikeLicenseId(spikeLicenseCode);
                // Links the new account code back to the license account before the credit step.
                responseMap = service.updateHarmonySpikeAccount(harmonyAccountCode, spikeLicenseCode);
                completeRegistration(responseMap);
                setComplete(true);
                // Removes this plug from the view with argument 3 and queues the details plug,
                // tagged with this class name, in its place.
                removeFromEventView(3);
                addNewEventView(new SpikeAccountDetailsPlug(this.getClass().getName()));
                return;
            } else {
                int scode = responseMap.getStatusCode();
                // These three codes count as a registration still in progress: the message says so
                // and the plug is refreshed, and the used flags keep whatever values an earlier
                // call left.
                if (scode == 300 || scode == 555 || scode == 200) {

                    setMessage("Your Account is not yet Registered. If You Are Newly Registered, Your Registration Should Complete Shortly");
                    scode = responseMap.getStatusCode();
                    refreshEventPlug();
                    
                } else if (scode == 702 || scode == 708) {
                    setMessage("Your SMS Registration Email Address has already been taken by another previously registered user. Double Click Here to provide a new email apart from: " + license.getAccountEmail());
                    emailUsed = true;
                    mobileUsed = false;
                } else if (scode == 703 || scode == 707) {
                    setMessage("Your SMS Registration Mobile No has already been taken by another previously registered user. Double Click Here to provide a new Mobile No. apart from: " + license.getAccountMobile());
                    emailUsed = false;
                    mobileUsed = true;
                } else if(scode == 230){
                    //the reseller code is invalid
                    service.setDeveloperId(UIContext.get().getDefaultResellerId());
                    // Retries with the default reseller id and returns before the password prompts
                    // are considered.
                    refreshEventPlug();
                    return;
                }else {
                    // Any other code shows the server's own message; with neither used flag set,
                    // control then reaches the refresh at the end of the method.
                    setMessage(responseMap.getMessage());
                }
            }
            // The email is taken, so the user is asked for the password of the account already
            // tied to that email, in a 401 by 290 dialog.
            if (emailUsed) {
                NiceDialogInteractionManager ops = new NiceDialogInteractionManager();
                SimplePasswordInputField input = new SimplePasswordInputField();
                input.setQuestion("Provide the existing password of the Acmesoft Spike account connected with this email address: " + license.getAccountEmail());
                String passwordemail = (String) ops.takeInputBeforeContinue(input, 401, 290);
                // A dismissed dialog gives null: the user is told to set the password later in
                // settings, and the step ends and leaves the view with argument 10.
                if (passwordemail == null) {
                    ops.notifyBeforeClosing(L.say("Please do update your password from settings. Your notification services and cloud account will not work until you verify a DaldeVex Spike Network account", ""));
                    setComplete(true);
                    removeFromEventView(10);
                    return;
                } else {
                    // Logs in with the stored code, mobile, email and the typed password. On
                    // success the password is saved under the registry key and the same linking
                    // steps as a fresh registration follow; on failure the method returns with the
                    // message left as it was.
                    SpikeResponseMap responseMapLogin = service.loginAccount(existingCode, mobile, email, passwordemail);
                    if (responseMapLogin.getBoolStatus()) {
                        UIContext.get().putRegistryData("spike.service.admin.password", passwordemail);
                        String spikeLicenseCode = responseMapLogin.getUserAccountCode();
                        shopInfo.setSpikeLicenseId(spikeLicenseCode);
                        UIContext.get().saveSpikeLicenseId(spikeLicenseCode);
                        responseMap = service.updateHarmonySpikeAccount(harmonyAccountCode, spikeLicenseCode);
                        completeRegistration(responseMap);
                        setComplete(true);
                        removeFromEventView(3);
                        addNewEventView(new SpikeAccountDetailsPlug(this.getClass().getName()));
                        return;
                    }
                    return;
                }
            }else
            if (mobileUsed) {
                NiceDialogInteractionManager ops = new NiceDialogInteractionManager();
                SimplePasswordInputField input = new SimplePasswordInputField();
                input.setQuestion("Provide the existing password of the Acmesoft Spike account connected with this Mobile No: " + license.getAccountMobile());
                // Here the dialog result is read as a char array, and an empty array is treated
                // the same as a cancelled dialog.
                char[] passwordemail = (char[]) ops.takeInputBeforeContinue(input, 401, 290);
                if (passwordemail == null || passwordemail.length == 0) {
                    ops.notifyBeforeClosing(L.say("Please do update your password from settings. Your notification services and cloud account will not work until you verify a DaldeVex Spike Network account", ""));
                    setComplete(true);
                    removeFromEventView(10);
                    return;
                } else {
                    // Email is passed as an empty string, so this login identifies the account by
                    // mobile.
                    SpikeResponseMap responseMapLogin = service.loginAccount(existingCode, mobile, "", new String(passwordemail));
                    if (responseMapLogin.getBoolStatus()) {
                        UIContext.get().putRegistryData("spike.service.admin.password", passwordemail);
                        String spikeLicenseCode = responseMapLogin.getUserAccountCode();
                        shopInfo.setSpikeLicenseId(spikeLicenseCode);
                        UIContext.get().saveSpikeLicenseId(spikeLicenseCode);
                        responseMap = service.updateHarmonySpikeAccount(harmonyAccountCode, spikeLicenseCode);
                        completeRegistration(responseMap);
                        setComplete(true);
                        removeFromEventView(3);
                        addNewEventView(new SpikeAccountDetailsPlug(this.getClass().getName()));
                        return;
                    }
                    return;
                }
            }
        } else {
            // Login mode: existingCode is shown in the message so the user sees which code is
            // being checked.
            setMessage("Verifying Your Account Info and Registering You With SMS Spike Server... Please Wait - Code: " + existingCode);
            NiceDialogInteractionManager ops = new NiceDialogInteractionManager();
            // With no code yet, the user is asked for one. Ticking the denial box switches
            // registerNew to true so the next call registers instead, and the method returns after
            // refreshing either way.
            if (existingCode == null || existingCode.equalsIgnoreCase("")) {
                SimpleNormalInputField input = new SimpleNormalInputField();
                input.showQuestionActionDenialCheck("Cant Remember?, Just Register A New Account?");
                input.setQuestion(L.say("Please Provide The Account Code of Your Existing SMS Spike Service Account. You can verify by call DaldeVex Support : #1", "(000 555 0100)"));
                existingCode = (String) ops.takeInputBeforeContinue(input, 401, 260);
                registerNew = input.isQuestionDenied();
                refreshEventPlug();
                return;
            } else {
                // The code fills both of the first two arguments of loginAccount; on failure
                // nothing is changed and control falls to the refresh below.
                SpikeResponseMap responseMap = service.loginAccount(existingCode, existingCode, password);
                if (responseMap.getBoolStatus()) {
                    UIContext.get().putRegistryData("spike.service.admin.password", password);
                    String spikeLicenseCode = responseMap.getUserAccountCode();
                    shopInfo.setSpikeLicenseId(spikeLicenseCode);
                    UIContext.get().saveSpikeLicenseId(spikeLicenseCode);
                    responseMap = service.updateHarmonySpikeAccount(harmonyAccountCode, spikeLicenseCode);
                    completeRegistration(responseMap);
                    setComplete(true);
                    removeFromEventView(3);
                    addNewEventView(new SpikeAccountDetailsPlug(this.getClass().getName()));
                    return;
                }

            }
        }

        // Reached when a login fails, or when a registration attempt ends with neither used flag
        // set.
        refreshEventPlug();

    }

    /**
     * Sets the closing success message. A null credit code is turned into an empty one. A
     * non-empty code is sent to loadCredit and the reported balance is shown on success, while an
     * empty code gives the fixed message about 20 free credits.
     */
    private void completeRegistration(SpikeResponseMap responseMap) {
        if (initialCreditLoad == null) {
            initialCreditLoad = "";
        }
        if (!initialCreditLoad.isEmpty()) {
            responseMap = service.loadCredit(initialCreditLoad);
            if (responseMap.isSuccess()) {
                setMessage("Your SMS Registration Has Been Completed Successfully. You Have " + responseMap.getCreditBalance() + " credits to get started. Please Contact Your Nearest Sales Agent To Load More");
            } else {
                setMessage("Your SMS Registration Has Been Completed Successfully. But Unable To Load The Credit Recharge Code Your Supplied.");
            }

        } else {
            setMessage("Your SMS Registration Has Been Completed Successfully. You Have 20 FREE credits to get started. Please Contact Your Nearest Sales Agent To Load More");
        }

    }

    @Override
    public ImageIcon getIcon() {
        // Loads the notification image from the classpath each time it is called.
        return new ImageIcon(this.getClass().getResource("/com/daldevex/harmony/resources/images/files/notification32.png"));
    }
}
