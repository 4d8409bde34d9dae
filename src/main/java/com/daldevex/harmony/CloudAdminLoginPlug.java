/*
 * Runs a cloud admin login as an activity plug. It shows a login panel through the dialog manager
 * and checks the entered credentials against the cloud for the current license id. On success it
 * forces a local admin login and maps the resulting status to a message. setDialog must be called
 * before computeUpdate, which uses the dialog manager at once. The class also renders StoreRemData
 * choices as HTML text for a list.
 */
package com.daldevex.harmony;

import com.daldevex.activity.plug.AbstractSpikeActivityPlug;
import com.daldevex.activity.plug.SpikeActivityPlugExecutorModel;
import com.daldevex.harmony.actions.dialogs.NiceDialogInteractionManager;
import com.daldevex.harmony.key.LINT;
import com.daldevex.harmony.licensing.LicensingCompletionListener;
import com.daldevex.harmony.licensing.StoreRemData;
import com.daldevex.salespoint.gui.desktop.components.inputs.CloudSimpleUserLoginPanel;
import com.daldevex.salespoint.gui.desktop.components.inputs.SimpleJListChoiceInputPanel;
import com.daldevex.spikeservice.connect.SpikeResponseMap;

import ha.lang.L;

import java.util.Date;
import java.util.Map;

import javax.swing.ImageIcon;

import org.apache.commons.lang.WordUtils;

public class CloudAdminLoginPlug extends AbstractSpikeActivityPlug implements SimpleJListChoiceInputPanel.ChoiceItemRenderer<StoreRemData> {

    /**
     * Set only by the constructors, null in the no-argument one, and not read anywhere in this
     * class.
     */
    private final LicensingCompletionListener listener;
    /**
     * Must be set through setDialog before computeUpdate; a null value fails when the login panel
     * is shown.
     */
    private NiceDialogInteractionManager ops;
    /**
     * Never assigned in this class, so getLicInfo returns null unless a subclass sets it.
     */
    private LINT info;

    public CloudAdminLoginPlug() {
        listener = null;

    }

    public CloudAdminLoginPlug(LicensingCompletionListener listener) {
        this.listener = listener;
    }

    /**
     * Gets ops
     */
    public NiceDialogInteractionManager getOps() {
        return ops;
    }

    public void setDialog(NiceDialogInteractionManager ops) {
        this.ops = ops;
    }

    @Override
    public void computeUpdate(SpikeActivityPlugExecutorModel paramContextTableModel, int row, int col)
            throws Exception {

        this.setStarted(true);

        setMessage(L.say("Please wait...connecting to login...", ""));

        final CloudSimpleUserLoginPanel loginWin = CloudSimpleUserLoginPanel.get();
        loginWin.setMessageAboutAction("");
        loginWin.updateQuestion(L.say("Please Login to: #1", new String[]{"access store using cloud admin access"}), null);
        // Blocks on a 400 by 300 dialog; a null result skips authentication and falls through to
        // completion.
        Map<String, String> creds = (Map<String, String>) ops.takeInputBeforeContinue(loginWin, 400, 300);

        if (creds != null) {

            String ausername = creds.get("username");
            String apassword = creds.get("password");

            HarmonyWebService hc = UIContext.get().getHarmonyService();
            // The license id is sent to the cloud as the store id.
            String storeId = UIContext.get().getLicenseId();//storeId

            SpikeResponseMap response = hc.authenticateAdminFromCloud(storeId, ausername, apassword);
            System.out.println("AUTH RESP>>>>>>>>>>> : " + response);

            if (response.isSuccess()) {

                // The local forced login runs only after the cloud has accepted the credentials;
                // the renewal date is read first but used only in the SUBSCRIPTION_DUE message.
                UIContext.LoginStatus key = UIContext.get().forceAdminloginUser();
                Date nextRenewalDate = UIContext.get().getLicense().getNextLicenseRenewalDate();
                switch (key) {
                    case DATABASE_ERROR:
                        this.setMessage(L.sayInHTML("You Have A Database Error. Please Confirm You Are Connected To Your Data System or consult support", ""));
                        break;
                    case NOT_ACTIVATED:
                        setMessage(L.sayInHTML("Your Login Access Has Been De-Activated.", ""));
                        break;
                    case NOT_OPERATIONAL:
                        setMessage(L.sayInHTML("You Are Not An Operation Staff", ""));
                        break;
                    case SUBSCRIPTION_DUE:
                        setMessage(L.sayInHTML("License Subscription Due since #1. Choose any of the options below and pay with your card to immediately reconnect. Offers only work on card payments", nextRenewalDate));
                        break;
                    case OK:
                        setMessage(L.sayInHTML("Login OK", ""));

                        // Completion here is repeated at the end of the method, which marks the
                        // plug complete on every path.
                        this.setComplete(true);

                        break;

                    case SHOP_CLOSING_TIME_NOT_REACHED:
                        setMessage(L.sayInHTML("Shop Has Closed. Please Consult Admin", ""));
                        break;
                    case SHOP_OPENING_TIME_NOT_REACHED:
                        setMessage(L.sayInHTML("Shop Has Not Opened. Please Consult Admin", ""));
                        break;
                    case WRONG_KEY:
                        setMessage(L.sayInHTML("The Login Credentials is InValid. If You Have Forgotten your Credentials, Consult Admin", ""));
                        break;
                }

            } else {

                ops.notifyAndContinue(L.say("The Provided Account Details Could Not Be Validated. Please Check Your Login Details or Internet Connection", ""));
            }
        }

        // Reached after cancel, failed cloud check and every login status alike; only the message
        // set earlier tells the outcomes apart.
        this.setComplete(true);
    }

    /**
     * Gets licInfo
     */
    public LINT getLicInfo() {
        return info;
    }

    @Override
    public String renderItem(StoreRemData value) {

        // Bolds the store name and wraps the address at 50 characters with HTML line breaks,
        // splitting long words too, so a 120-character address becomes three lines.
        return "<b>" + value.getStoreName() + "</b><br/>" + WordUtils.wrap(value.getAddress(), 50, "<br/>", true);
    }

    @Override
    public ImageIcon getIcon() {
        // No icon is shown for choice items.
        return null;
    }

}
