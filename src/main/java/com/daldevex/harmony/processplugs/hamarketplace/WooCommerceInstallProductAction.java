/*
 * Checks the stored WooCommerce connection settings, then hands control to the hook-to-site plug.
 * performAction reads the settings from HADataBinder and quits silently if a credential is blank.
 * If the site path fails the https check, it shows a formatted error through the dialog manager.
 * sanitizeUrl is a separate helper.
 */
package com.daldevex.harmony.processplugs.hamarketplace;

import com.daldevex.data.utils.CommonRegexUtils;
import com.daldevex.harmony.HADataBinder;
import com.daldevex.harmony.actions.HAExtendedUIPluginAction;
import com.daldevex.harmony.actions.dialogs.NiceDialogInteractionManager;
import com.daldevex.salespoint.gui.desktop.inventory.ecommerce.BasicCertificateManager;
import com.daldevex.salespoint.gui.desktop.inventory.ecommerce.BindingParameters;
import com.daldevex.salespoint.gui.desktop.inventory.ecommerce.CertificateManager;

import ha.lang.L;

public class WooCommerceInstallProductAction extends HAExtendedUIPluginAction {

    /**
     * Final, so the plug passed to the constructor is the one that each successful run hands to
     * runProcessAndClose.
     */
    private final WooCommerceHookToSitePlug plug;

    public WooCommerceInstallProductAction(String title, WooCommerceHookToSitePlug plug) {
        super(title);
        this.plug = plug;
    }

    public static String sanitizeUrl(String url) {
        if (url == null || url.isEmpty()) {
            return url;
        }
        // Replace every character that is NOT a-z, A-Z, or 0-9 with an underscore
        return url.replaceAll("[^a-zA-Z0-9]", "_");
    }

    @Override
    public void performAction(NiceDialogInteractionManager ops) {

        String URL = HADataBinder.get("settings.woocommerce.webpath");
        String KEY = HADataBinder.get("settings.woocommerce.key");
        String SECRET = HADataBinder.get("settings.woocommerce.secret");
        String ssldata = HADataBinder.get("settings.woocomemrce.ssldata");
        String hooksecret = HADataBinder.get("settings.woocommerce.hooksecret");
        HADataBinder.get("settings.woocommerce.hook.state", "active");
        // Each of the three credentials counts as missing when it is null or only whitespace, and
        // any missing one ends the action with no message to the user.
        if (SECRET == null || SECRET.trim().isEmpty() || KEY == null || KEY.trim().isEmpty()
                || hooksecret == null || hooksecret.trim().isEmpty()) {
            return;
        }

        BindingParameters params = new BindingParameters(URL, KEY, SECRET);
        System.out.println("params: " + params);

        CertificateManager cam = null;

        if (ssldata != null && !ssldata.trim().isEmpty()) {
            cam = new BasicCertificateManager(ssldata);
        }

        // Reached only after the credential check passes, so a badly formed path shows its error
        // only once the key and both secrets are filled in.
        boolean isurll = CommonRegexUtils.isHttpsUrl(URL);
        if (!isurll) {
            ops.notifyAndContinue(L.say("Error. Your Website Path or API PAth is not in valid format: #1. It should look like this: https://www.yourstore.example/", new String[]{URL}));
            return;
        }
        ops.runProcessAndClose(plug, false);
    }
}
