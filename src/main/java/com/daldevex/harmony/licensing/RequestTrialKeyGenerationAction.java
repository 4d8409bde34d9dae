/*
 * Sends a trial license request for the given name, mobile and email through the Harmony web
 * service and shows the outcome on the button that started it. On success the button is disabled,
 * so the request cannot be sent again from it. On failure the button is re-enabled with a retry
 * label and the server's message is shown. In both cases the dialog manager is asked to notify
 * before closing.
 */
package com.daldevex.harmony.licensing;

import com.daldevex.data.operations.Global;
import com.daldevex.harmony.HarmonyWebService;
import com.daldevex.harmony.UIContext;
import com.daldevex.harmony.UIRole;
import com.daldevex.harmony.actions.HAExtendedUIPluginAction;
import com.daldevex.harmony.actions.dialogs.NiceDialogInteractionManager;
import com.daldevex.salespoint.entities.KeyType;
import com.daldevex.spikeservice.connect.SpikeResponseMap;

import ha.lang.L;

import javax.swing.JButton;

@UIRole(roleName = KeyType.PUBLIC_KEY)
public class RequestTrialKeyGenerationAction extends HAExtendedUIPluginAction {

    private final String name;
    private final String mobile;
    private final String email;
    /**
     * The caller's button, whose text and enabled state are changed here once the request returns.
     */
    private final JButton trialButton;

    public RequestTrialKeyGenerationAction(String name, String mobile, String email, JButton trialButton) {
        this.name = name;
        this.mobile = mobile;
        this.email = email;
        this.trialButton = trialButton;
    }

    @Override
    public void performAction(NiceDialogInteractionManager ops) {
        HarmonyWebService service = UIContext.get().getHarmonyService();
        // The arguments go in the order email, mobile, name, which differs from the constructor's
        // order.
        SpikeResponseMap trialResp = service.requestTrialOption(email, mobile, name);
        Global.log(this, trialResp);
        if (trialResp.isSuccess()){
            trialButton.setEnabled(false);
            trialButton.setText(L.say("Trial Activation Sent!",""));
            ops.notifyBeforeClosing(L.say("Please Check Your Email or Mobile For A Sent Trial Activation Key", ""));
        }
        else{
            //we have a problem
            trialButton.setText(L.say("Send Request Again",""));
            // Re-enabled so the user can send the same request again from the same button.
            trialButton.setEnabled(true);
            ops.notifyBeforeClosing(L.say("Unable To Generate A Trial License Due To: #1", trialResp.getMessage()));
        }
    }
}
