/*
 * A single dashboard action whose run builds the subscription payment address for the current
 * license and opens it in the system browser. The text shown and the button name are fixed at
 * construction.
 */
package com.daldevex.harmony.processplugs;

import com.daldevex.data.utils.CommonProcessUtils;
import com.daldevex.harmony.UIContext;
import com.daldevex.harmony.UIRole;
import com.daldevex.harmony.actions.HAExtendedUIPluginAction;
import com.daldevex.harmony.actions.dialogs.NiceDialogInteractionManager;
import com.daldevex.salespoint.entities.KeyType;

import ha.lang.L;

/**
 * Action that opens the subscription payment page for the current license
 * in the browser.
 *
 */
@UIRole(roleName = KeyType.PUBLIC_KEY)
public class PayHarmonyFeesAction extends HAExtendedUIPluginAction {

    private final String eventDetails = L.say("Please connect to the web, double click here to generate your payment renewal invoice", "");
    private static final PayHarmonyFeesAction PAY_INSTANCE = new PayHarmonyFeesAction();

    private PayHarmonyFeesAction() {
        super(L.say("Make Subscription Payment...", ""), "atm32.png");
        setActionButtonName("Pay Now...");
    }

    public static PayHarmonyFeesAction get() {
        return PAY_INSTANCE;
    }

    @Override
    public String getActionDisplayInfo() {
        return eventDetails;
    }

    @Override
    public void performAction(NiceDialogInteractionManager ops) {
        String licenseId = UIContext.get().getLicense().getDataExId();
        String webServiceURL = UIContext.get().getOnlineWebDashboardUrl();
        // No separator is inserted, so the base URL must end in "/". For base B/ and license id X,
        // the path is B/subscribe1?acc=X.
        String path = webServiceURL + "subscribe1?acc=" + licenseId;

        CommonProcessUtils.launchBrowser(path);
    }
}
