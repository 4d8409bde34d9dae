/*
 * Lets support staff re-link the current license to this machine. A login panel collects their
 * credentials, and a nested plug sends them with the license code to the licensing web service.
 * When the service confirms, the plug stores this machine's signature on the license and saves it,
 * and the action then runs the engine start-up action.
 */
package com.daldevex.harmony.licensing;

import com.daldevex.activity.plug.AbstractSpikeActivityPlug;
import com.daldevex.activity.plug.SpikeActivityPlugExecutorModel;
import com.daldevex.data.utils.CommonSystemProperties;
import com.daldevex.harmony.EngineStartUpAction;
import com.daldevex.harmony.HarmonyWebService;
import com.daldevex.harmony.UIContext;
import com.daldevex.harmony.UIRole;
import com.daldevex.harmony.actions.HAExtendedUIPluginAction;
import com.daldevex.harmony.actions.dialogs.NiceDialogInteractionManager;
import com.daldevex.harmony.key.LINT;
import com.daldevex.harmony.resources.images.ImageResources;
import com.daldevex.salespoint.entities.KeyType;
import com.daldevex.salespoint.gui.desktop.components.inputs.SimpleUserLoginPanel;
import com.daldevex.spikeservice.connect.SpikeResponseMap;

import ha.lang.L;

import java.util.Map;

import javax.swing.ImageIcon;

/**
 * Lets technical support authorize re-binding the current license to this
 * system's hardware signature, then restarts the engine on success.
 */
@UIRole(roleName = KeyType.PUBLIC_KEY)
public class CorrectLicenseProblemsAction extends HAExtendedUIPluginAction {

    /**
     * Run only after the nested plug reports success.
     */
    private final EngineStartUpAction engineStartAction;

    public CorrectLicenseProblemsAction(EngineStartUpAction engineStartAction) {
        super(L.say("License Fix", ""), "support32.png");
        this.engineStartAction = engineStartAction;
    }

    @Override
    public String getActionDisplayInfo() {
        return L.say("Double click here to fix your license", "");
    }

    @Override
    public void performAction(NiceDialogInteractionManager ops) {
        // Captured before the prompt and passed to the plug, which writes it onto the license only
        // if the service approves.
        String currentSystemId = CommonSystemProperties.getSystemSignature();
        LINT license = UIContext.get().getLicense();

        SimpleUserLoginPanel loginPanel = SimpleUserLoginPanel.get();
        loginPanel.setHeading("Provide Technical Support Authorization");
        loginPanel.setQuestion("You need your technical support officer to authorize this action");
        loginPanel.disableOtherInputs();

        // A null result skips the whole repair, so nothing is sent to the service.
        Map<String, String> loginDetails = (Map<String, String>) ops.takeInputBeforeContinue(loginPanel, 500, 292);

        if (loginDetails != null) {
            String username = loginDetails.get("username");
            String password = loginDetails.get("password");

            UpdateLicenseInfoPlug updateLicense = new UpdateLicenseInfoPlug(currentSystemId, license, username, password);
            // isSuccessful is read right after this call, so the outcome depends on the plug
            // having finished by then.
            ops.runProcessAndClose(updateLicense, true);
            if (updateLicense.isSuccessful()) {

                engineStartAction.performAction(ops);
            }
        }
    }

    /**
     * Background plug that calls the license-fix service and records whether it succeeded.
     */
    private static final class UpdateLicenseInfoPlug extends AbstractSpikeActivityPlug {

        private final String currentSystemId;
        private final LINT license;
        private final String username, password;
        /**
         * Stays false until computeUpdate sees a true status from the service.
         */
        private boolean successful;

        public UpdateLicenseInfoPlug(String currentSystemId, LINT license, String username, String password) {
            this.currentSystemId = currentSystemId;
            this.license = license;
            this.username = username;
            this.password = password;
        }

        public boolean isSuccessful() {
            return successful;
        }

        @Override
        public void computeUpdate(SpikeActivityPlugExecutorModel executorModel, int row, int col) throws Exception {
            setStarted(true);
            setMessage(L.say("Authenticating...",""));

            HarmonyWebService web = UIContext.get().getHarmonyService(true);
            SpikeResponseMap response = web.fixLicenseIssues(username, password, license.getLicenseCode());

            // Only on success is the system id changed and the license saved; a refusal leaves the
            // stored license untouched.
            if (response.getBoolStatus()) {
                successful = true;
                license.setSystemId(currentSystemId);
                UIContext.get().saveLicense(license);
                setComplete(true);
                removeFromEventView(1);
            } else {
                successful = false;
                setMessage(L.say("Could not authenticate this action. Please Try Again",""));
                setComplete(true);
                removeFromEventView(7);
            }
        }

        @Override
        public ImageIcon getIcon() {
            return ImageResources.get().findImageIcon("settings1_32.png");
        }
    }
}
