/*
 * Creates or updates a WooCommerce webhook for one topic on the configured store. computeUpdate
 * reads the store URL, API key and secret, optional SSL data and the hook secret from settings. It
 * checks that the URL is HTTPS, then builds a WooHook whose delivery URL carries the license data
 * id. A per-topic, per-site flag in settings decides between updating the hook with its stored id
 * and installing a new one. On success the flag and the returned id are written back, so the next
 * run updates instead of installing.
 */
package com.daldevex.harmony.processplugs.hamarketplace;

import com.daldevex.activity.plug.AbstractSpikeActivityPlug;
import com.daldevex.activity.plug.SpikeActivityPlugExecutorModel;
import com.daldevex.data.utils.CommonRegexUtils;
import com.daldevex.harmony.HADataBinder;
import com.daldevex.harmony.UIContext;
import com.daldevex.harmony.actions.dialogs.NiceDialogInteractionManager;
import com.daldevex.harmony.resources.images.ImageResources;
import com.daldevex.salespoint.gui.desktop.inventory.ecommerce.BasicCertificateManager;
import com.daldevex.salespoint.gui.desktop.inventory.ecommerce.BindingParameters;
import com.daldevex.salespoint.gui.desktop.inventory.ecommerce.CertificateManager;
import com.daldevex.salespoint.gui.desktop.inventory.ecommerce.WooCommerceAPI;
import com.daldevex.salespoint.gui.desktop.inventory.ecommerce.WooHook;

import ha.lang.L;

import javax.swing.ImageIcon;

public class WooCommerceHookToSitePlug extends AbstractSpikeActivityPlug {

    /**
     * The topic names the hook and forms part of every settings key used for the hook's state,
     * flag and id.
     */
    private final String hooktopic;
    private final String hookurl;

    public WooCommerceHookToSitePlug(boolean multiple, String hooktopic, String hookurl) {
        super(multiple);
        this.hooktopic = hooktopic;
        this.hookurl = hookurl;

    }

    @Override
    public void computeUpdate(SpikeActivityPlugExecutorModel executorModel, int row, int col) throws Exception {
        setStarted(true);
        // The URL is read outside the try so the error message in the catch can still show it.
        String URL = HADataBinder.get("settings.woocommerce.webpath");
        try {
            String KEY = HADataBinder.get("settings.woocommerce.key");
            String SECRET = HADataBinder.get("settings.woocommerce.secret");
            String ssldata = HADataBinder.get("settings.woocomemrce.ssldata");
            String hooksecret = HADataBinder.get("settings.woocommerce.hooksecret");
            setMessage(L.say("Installing credentials and plugin hook settings...to #1. Please wait...", URL));
            String urls = WooCommerceInstallProductAction.sanitizeUrl(URL);
            // The hook state defaults to active unless a per-topic setting gives another value.
            String state = HADataBinder.get("settings.woocommerce.hook." + hooktopic + ".state", "active");
            // With a blank key, secret or hook secret, nothing is sent and the plug goes straight
            // to completion without a message.
            if (SECRET != null && !SECRET.trim().isEmpty() && KEY != null
                    && !KEY.trim().isEmpty() && hooksecret != null && !hooksecret.trim().isEmpty()) {
                BindingParameters params = new BindingParameters(URL, KEY, SECRET);
                System.out.println("params: " + params);
                CertificateManager cam = null;
                // SSL data is optional; when it is blank, the API gets a null certificate manager.
                if (ssldata != null && !ssldata.trim().isEmpty()) {
                    cam = new BasicCertificateManager(ssldata);
                }
                boolean isurll = CommonRegexUtils.isHttpsUrl(URL);
                // On a non-HTTPS URL an alert is shown and the method returns before
                // setComplete(true) is reached.
                if (!isurll) {
                    NiceDialogInteractionManager.alertInfo(L.say("Error. Your Website Path or API PAth is not in valid format: #1. It should look like this: https://www.shopsite.example/", URL));
                    return;
                }
                WooCommerceAPI api = new WooCommerceAPI(params, cam);
                WooHook hhok = new WooHook();
                // Dots in the topic become spaces, so a topic of order.created gives a name
                // containing order created.
                hhok.setName("Storeharmony " + hooktopic.replaceAll("\\.", " ") + " Subscription");
                hhok.setTopic(hooktopic);
                hhok.setSecret(hooksecret);
                hhok.setStatus(state);
                hhok.setDeliveryUrl(hookurl + "?st=" + UIContext.get().getLicense().getDataExId());
                // The keys end with the sanitized URL, so each store URL keeps its own installed
                // flag and hook id.
                boolean installed = HADataBinder.getBool("woocommerce.hook." + hooktopic + ".installed.status." + urls, Boolean.FALSE);
                if (installed) {
                    // The default of 0 is used if no id was ever stored.
                    Long hid = HADataBinder.getLong("woocommerce.hook." + hooktopic + ".installed.id." + urls, 0L);
                    hhok.setId(hid);
                    WooHook hook = api.updateWebhook(hhok);
                    System.out.println("Hook Install: " + hook);
                    // An update counts as successful only when the returned hook's event is
                    // updated. Otherwise nothing is stored and no success message is shown.
                    if (hook != null && "updated".equalsIgnoreCase(hook.getEvent())) {
                        setMessage(L.say("Success. Woocommerce settings updated! at: #1", URL));
                        HADataBinder.set("woocommerce.hook." + hooktopic + ".installed.status." + urls, Boolean.TRUE);
                        HADataBinder.set("woocommerce.hook." + hooktopic + ".installed.id." + urls, hook.getId());
                        pausePlugSignal(4);
                    }
                } else {
                    WooHook hook = api.installWebhook(hhok);
                    System.out.println("Hook Install: " + hook);
                    // An install counts as successful only when the returned hook has the requested
                    // state. Only then are the flag and the new id stored.
                    if (hook != null && hook.getStatus() != null && hook.getStatus().equalsIgnoreCase(state)) {
                        setMessage(L.say("Success. Woocommerce settings installed! at: #1", URL));
                        HADataBinder.set("woocommerce.hook." + hooktopic + ".installed.status." + urls, Boolean.TRUE);
                        HADataBinder.set("woocommerce.hook." + hooktopic + ".installed.id." + urls, hook.getId());
                        pausePlugSignal(4);
                    }
                }
            }
        } catch (Exception exception) {
            setMessage(L.say("Error #1. Woocommerce settings could not be installed. Is the website correct: #2",
                    exception.getMessage(), URL));
            pausePlugSignal(4);
        }
        setComplete(true);
    }

    @Override
    public ImageIcon getIcon() {
        return ImageResources.get().findImageIcon("networkUp_24.png");
    }

}
