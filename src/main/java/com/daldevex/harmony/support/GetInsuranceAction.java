/*
 * Walks an admin through activating store insurance in three stages, each of which can end the
 * action. It stops early if a policy key is already saved in settings. Otherwise it runs a
 * background check for a registration already linked to the license. Only if that check does not
 * succeed does it collect an InsureRequest from a form and run a registration task. Both tasks are
 * nested plugs whose computeUpdate calls the Harmony web service with the license id and keeps the
 * reply in a field. performAction reads that field once runProcessAndClose returns.
 */
package com.daldevex.harmony.support;

import com.daldevex.activity.plug.AbstractSpikeActivityPlug;
import com.daldevex.activity.plug.SpikeActivityPlugExecutorModel;
import com.daldevex.data.utils.CommonMathsUtil;
import com.daldevex.harmony.HADataBinder;
import com.daldevex.harmony.HarmonyWebService;
import com.daldevex.harmony.InsureRequest;
import com.daldevex.harmony.UIContext;
import com.daldevex.harmony.UIRole;
import com.daldevex.harmony.actions.HAExtendedUIPluginAction;
import com.daldevex.harmony.actions.dialogs.NiceDialogInteractionManager;
import com.daldevex.harmony.resources.images.ImageResources;
import com.daldevex.salespoint.entities.KeyType;
import com.daldevex.spikeservice.connect.SpikeResponseMap;

import ha.lang.L;

import javax.swing.ImageIcon;

@UIRole(roleName = KeyType.ADMIN_KEY)
public final class GetInsuranceAction extends HAExtendedUIPluginAction {

    public GetInsuranceAction() {
        super("Activate Store Insurance...", "damage32.png");
        setActionButtonName("Start Here...");
    }

    @Override
    public String getActionDisplayInfo() {
        return L.say("Storeharmony now provides embedded insurance for your stores to cover your inventory during a disaster or an unrest. Find out more ", "");
    }

    @Override
    public void performAction(NiceDialogInteractionManager ops) {

        // Only a non-null, non-empty stored key counts as an active policy; anything else falls
        // through to the remote check.
        String oldPolicy = HADataBinder.get("business.store.insurance.key");
        if (oldPolicy != null && !oldPolicy.isEmpty()) {
            ops.notifyAndContinue("Your store is already on an active policy. To make any request or update kindly contact info@vendor.example");
            return;
        }

        //Test if not already setup and use it.
        ConfirmStoreRegisterInsurancePlug plugcheck = new ConfirmStoreRegisterInsurancePlug();
        // The check plug's reply is read straight after this call; if computeUpdate never assigned
        // it, getResp returns null.
        ops.runProcessAndClose(plugcheck, true);

        SpikeResponseMap respcheck = plugcheck.getResp();

        //an existing registration was found on one of the stores
        if (respcheck != null && respcheck.isSuccess()) {
            ops.notifyAndContinue("Registration Successfully Done because one of your asset is already linked. Your insurance poliy is now active. Your policy reference is and has been saved in your settings");
            return;
        }

        //we got here so not setup yet.
        AXAInsuranceFormPanel form = new AXAInsuranceFormPanel();

        // A null form result ends the action silently, with no task run and no message shown.
        InsureRequest ba = (InsureRequest) ops.takeInputBeforeContinue(form, 450, 550);

        if (ba != null) {
            RegisterStoreInsurancePlug plug = new RegisterStoreInsurancePlug(ba);
            ops.runProcessAndClose(plug, true);

            SpikeResponseMap resp = plug.getResp();
            System.out.println(resp);

            if (resp != null && resp.isSuccess()) {
                String policyNo = resp.get("POLICY_ID");
                // The POLICY_PLAN value is taken as the guaranteed cover sum, stored beside the
                // policy id and formatted into the success message.
                Long policyNoCover = resp.getAsLong("POLICY_PLAN");

                // Saving the policy id here means a later run of this action stops at the
                // active-policy check at the top.
                HADataBinder.set("business.store.insurance.key", policyNo);
                HADataBinder.set("business.store.insurance.sum", policyNoCover);

                ops.notifyAndContinue("Registration Successfully done and we now cover your stores up with a guaranteed sum of " + CommonMathsUtil.formatToOrdinaryViewable(policyNoCover));
                return;
            } else {
                // When the reply is null, the failure message gets an empty suffix instead of a
                // server message.
                ops.notifyAndContinue("Unable to register this store on StoreHarmony Insurance Package: " + (resp != null ? resp.getMessage() : ""));
            }
        }

    }

    /**
     * Background task that submits the collected request under the current license id and holds
     * the service reply for the caller.
     */
    private static class RegisterStoreInsurancePlug extends AbstractSpikeActivityPlug {

        private final InsureRequest account;
        private SpikeResponseMap resp;

        public RegisterStoreInsurancePlug(InsureRequest account) {
            this.account = account;
            setMessage("Registering your store on Storeharmony insurance package...");
        }

        public SpikeResponseMap getResp() {
            return resp;
        }

        @Override
        public void computeUpdate(SpikeActivityPlugExecutorModel paramContextTableModel, int row, int col) throws Exception {

            setStarted(true);

            String storeId = UIContext.get().getLicenseId();
            HarmonyWebService web = UIContext.get().getHarmonyService();

            // If this call throws, the exception leaves computeUpdate before setComplete, and resp
            // keeps whatever value it had.
            resp = web.registerAxaInsurance(storeId, account);

            System.out.println("Found Resp: " + resp);

            if (resp.isSuccess()) {
                setMessage("Registration Successfully Done. Your insurance poliy is now active. Your policy reference is and has been saved in your settings");
            }
            setComplete(true);
        }

        @Override
        public ImageIcon getIcon() {
            return ImageResources.get().findImageIcon("coupon24.png");
        }

    }

    /**
     * Background task that sends only the license id to ask whether any store is already
     * registered; unlike registration it never changes its message.
     */
    private static class ConfirmStoreRegisterInsurancePlug extends AbstractSpikeActivityPlug {

        private SpikeResponseMap resp;

        public ConfirmStoreRegisterInsurancePlug() {
            setMessage("Verifying any existing registrations on any of your stores...");
        }

        public SpikeResponseMap getResp() {
            return resp;
        }

        @Override
        public void computeUpdate(SpikeActivityPlugExecutorModel paramContextTableModel, int row, int col) throws Exception {

            setStarted(true);

            String storeId = UIContext.get().getLicenseId();
            HarmonyWebService web = UIContext.get().getHarmonyService();

            resp = web.confirmAxaInsurance(storeId);

            setComplete(true);
        }

        @Override
        public ImageIcon getIcon() {
            return ImageResources.get().findImageIcon("coupon24.png");
        }

    }

}
