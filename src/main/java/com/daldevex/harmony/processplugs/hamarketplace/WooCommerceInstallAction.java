/*
 * Menu action that checks the configured store URL is HTTPS and, if it is, runs the given webhook
 * plug as a process.
 */
package com.daldevex.harmony.processplugs.hamarketplace;

import com.daldevex.data.utils.CommonRegexUtils;
import com.daldevex.harmony.HADataBinder;
import com.daldevex.harmony.actions.HAExtendedUIPluginAction;
import com.daldevex.harmony.actions.dialogs.NiceDialogInteractionManager;

import ha.lang.L;

public class WooCommerceInstallAction extends HAExtendedUIPluginAction {

    private final WooCommerceHookToSitePlug plug;

    public WooCommerceInstallAction(String title, WooCommerceHookToSitePlug plug) {
        super(title);
        this.plug = plug;
    }

    public static String sanitizeUrl(String url) {
        if (url == null || url.isEmpty()) {
            return url;
        }
        return url.replaceAll("[^a-zA-Z0-9]", "_");
    }

    @Override
    public void performAction(NiceDialogInteractionManager ops) {
        String URL = HADataBinder.get("settings.woocommerce.webpath");
        boolean isurll = CommonRegexUtils.isHttpsUrl(URL);
        // An invalid URL only produces a notice, and the plug is not run.
        if (!isurll) {
            ops.notifyAndContinue(L.say("Error. Your Website Path or API PAth is not in valid format: #1. It should look like this: https://www.shopsite.example/", URL));
            return;
        }
        ops.runProcessAndClose(plug);
    }
}
