/*
 * Lets an admin register the store with the mobile app service so that customers can pay with
 * loyalty points and a debit card. The action shows a registration form and takes a BankAccount
 * from it. It then runs a background plug that sends that account, the license id and the stored
 * reward-point percentage to the web service. On success the plug writes the returned keys and
 * merchant id into the data binder. Afterwards the action reads the response that the plug kept in
 * its field: success opens a feature page, and anything else shows an error.
 */
package com.daldevex.harmony.plugin.customer.promos;

import com.daldevex.activity.plug.AbstractSpikeActivityPlug;
import com.daldevex.activity.plug.SpikeActivityPlugExecutorModel;
import com.daldevex.harmony.HADataBinder;
import com.daldevex.harmony.HarmonyWebService;
import com.daldevex.harmony.UIContext;
import com.daldevex.harmony.UIRole;
import com.daldevex.harmony.actions.HAExtendedUIPluginAction;
import com.daldevex.harmony.actions.dialogs.NiceDialogInteractionManager;
import com.daldevex.harmony.resources.images.ImageResources;
import com.daldevex.salespoint.entities.BankAccount;
import com.daldevex.salespoint.entities.KeyType;
import com.daldevex.spikeservice.connect.SpikeResponseMap;

import ha.lang.L;

import javax.swing.ImageIcon;

@UIRole(roleName = KeyType.ADMIN_KEY)
public final class ActivateStorePointAppAction extends HAExtendedUIPluginAction {

    public ActivateStorePointAppAction() {
        super("Activate Storepoint App...", "mobile32.png");

        setActionButtonName("Activate Beta...");
    }

    @Override
    public String getActionDisplayInfo() {
        return L.say("Storepoint app enables your customers use loyalty points and debit card to pay for goods easily.", "");
    }

    @Override
    public void performAction(NiceDialogInteractionManager ops) {
        // popup registration form to get input
        StorepointAppRegistrationForm form = new StorepointAppRegistrationForm();
        // The form's result is cast to BankAccount. A null result means no account was given, and
        // then nothing is registered.
        BankAccount bankAccount = (BankAccount) ops.takeInputBeforeContinue(form);

        if (bankAccount != null) {
            // post to sevice to get responses
            RegisterStorePointAppPlug plug = new RegisterStorePointAppPlug(bankAccount);
            ops.runProcessAndClose(plug, true);

            // The only place resp is assigned is computeUpdate at the service call. If the plug
            // never got that far, this is null, and the code below treats that the same as a
            // failed registration.
            SpikeResponseMap resp = plug.getResp();
            // the response carries secret keys, so only the outcome is printed
            System.out.println("Registration success: " + (resp != null && resp.isSuccess()));
            if (resp != null && resp.isSuccess()) {
                // Only a response that is both non-null and successful leads to the page being
                // opened.
                openURL("https://vendor.example/features/app.html");
            } else {
                // error report
                ops.notifyAndContinue("Unable to register store account with Storepoint app due to unknown server error. Pls try again");
            }

        }
    }

    private static class RegisterStorePointAppPlug extends AbstractSpikeActivityPlug {

        private final BankAccount account;
        /**
         * Written on the plug's run and read back by performAction through getResp after
         * runProcessAndClose.
         */
        private SpikeResponseMap resp;

        public RegisterStorePointAppPlug(BankAccount account) {
            this.account = account;
            setMessage("Registering on Storeharmony Storepoint App...");
        }

        public SpikeResponseMap getResp() {
            return resp;
        }

        @Override
        public void computeUpdate(SpikeActivityPlugExecutorModel executorModel, int row, int col) throws Exception {
            // initialize plug
            setStarted(true);

            // get db-stored information
            Double bonusRate = HADataBinder.getDouble("admin.policy.reward.point.percent", 0.0);
            String storeId = UIContext.get().getLicenseId();

            // register on the application

            HarmonyWebService web = UIContext.get().getHarmonyService();
            // The store is identified by its license id, and the service receives the bank account
            // together with the reward rate.
            resp = web.registerStorepoint(storeId, account, bonusRate);
            System.out.println("Found Resp success: " + resp.isSuccess());
            if (resp.isSuccess()) {

                // get response information
                String claimPubKey = resp.get("CLAIM_PUB");
                String apiPrivateKey = resp.get("API_PRIVATE_KEY");
                String apiPubKey = resp.get("API_PUB_KEY");
                String merchantId = resp.get("MERCHANT_ID");

                // write into database
                HADataBinder.set("storepoint.pub.key", claimPubKey);
                HADataBinder.set("storepoint.api.private.key", apiPrivateKey);
                HADataBinder.set("storepoint.api.public.key", apiPubKey);
                HADataBinder.set("storepoint.merchant.id", merchantId);
                setMessage("Registration Successfully Done. Your Secret Keys has been stored in your database");
            }

            // now conclude the process
            setComplete(true);
        }

        @Override
        public ImageIcon getIcon() {
            return ImageResources.get().findImageIcon("coupon24.png");
        }

    }

}
