/*
 * Builds the settings forms for the online store, WooCommerce, Shopify, payment gateway and
 * fintech integration screens. The outer class and each nested class implement ISettingsGroup,
 * giving a title, an icon file name and a form. Each form is made by a fresh
 * HarmonySettingsPanelBuilder that receives a sequence of panels and then returns getParentbt().
 * Most input panels take a settings key string as their first argument, while headings and tips
 * pass an empty key. Some forms read stored values or run operations while they are being built,
 * so their contents reflect the state at the moment the form is opened.
 */
package com.daldevex.harmony.settings.forms.panels.impl;

import com.daldevex.harmony.HADataBinder;
import com.daldevex.harmony.panels.Fadable;
import com.daldevex.harmony.processplugs.hamarketplace.WooCommerceHookToSitePlug;
import com.daldevex.harmony.processplugs.hamarketplace.WooCommerceInstallAction;
import com.daldevex.harmony.settings.forms.panels.ActionButtonFieldSettingsPanel;
import com.daldevex.harmony.settings.forms.panels.CheckboxSettingsPanel;
import com.daldevex.harmony.settings.forms.panels.ComboBoxInputFieldSettingsPanel;
import com.daldevex.harmony.settings.forms.panels.DateRangeFieldSettingsPanel;
import com.daldevex.harmony.settings.forms.panels.HarmonySettingsPanelBuilder;
import com.daldevex.harmony.settings.forms.panels.HeadingInfoSettingsPanel;
import com.daldevex.harmony.settings.forms.panels.ISettingsGroup;
import com.daldevex.harmony.settings.forms.panels.SettingsInfoTipPanel;
import com.daldevex.harmony.settings.forms.panels.SettingsKeyType;
import com.daldevex.harmony.settings.forms.panels.TextAreaFieldSettingsPanel;
import com.daldevex.harmony.settings.forms.panels.TextInputFieldSettingsPanel;
import com.daldevex.salespoint.entities.BankAccount;
import com.daldevex.salespoint.operations.accounts.ListLodgementBankAccountsOperation;
import com.daldevex.salespoint.operations.store.ListUserKeysOperation;
import com.daldevex.salespoint.operations.store.StaffKeyWrapper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Settings group for choosing the integrated online store type, the account API key, the
 * credentials used online, order handling switches and the order lock duration.
 */
public class ECommerceSettingsGroup implements ISettingsGroup {

    @Override
    public String getTitle() {
        return "API Key & Integrations";
    }

    @Override
    public String getIcon() {
        return "web16.png";
    }

    @Override
    public Fadable getSettingsForm() {
        // Each call to this method creates a new builder, so every form is built again from
        // scratch and nothing is shared between calls.
        HarmonySettingsPanelBuilder ssp = new HarmonySettingsPanelBuilder();

        //heading
        ssp.addSettingsItemTallPanel(new HeadingInfoSettingsPanel("", "Type of Online Store Integrated"));

        // These three strings are the only options offered for the store type, so code that reads
        // the setting back should expect one of them.
        List<String> statues = Arrays.asList("shopify", "woocommerce", "storeharmony");

        // Uses the constructor that takes SettingsKeyType.DEFAULT together with a string list,
        // unlike the staff credential combo below, which passes its list without a key type.
        ssp.addSettingsItemTallPanel(new ComboBoxInputFieldSettingsPanel("settings.online.store.type", "Integrated Online Store Type", SettingsKeyType.DEFAULT, statues));
        ssp.addSettingsItemTallPanel(new SettingsInfoTipPanel("", "You can retrieve this from your cloud account under Settings > Online Store > Website Integration"));
        ssp.addSettingsItemTallPanel(new TextInputFieldSettingsPanel("settings.online.apikey", "Storeharmony Account API Key"));

        // The raw List cast hides the element type returned by operate(), so the elements are only
        // checked as StaffKeyWrapper when they are used. The operation runs on every form build,
        // so the list shows the user keys as they exist when the form opens.
        List<StaffKeyWrapper> sp = (List) new ListUserKeysOperation.ListUserIdsKeysOperation().operate();

        // The combo is filled with StaffKeyWrapper objects rather than strings, so the options are
        // whatever those objects present.
        ssp.addSettingsItemTallPanel(new ComboBoxInputFieldSettingsPanel("settings.online.staff.json", "Use Selected Credentials For Online Integrations", sp));

        //heading
        ssp.addSettingsItemTallPanel(new HeadingInfoSettingsPanel("", "Other Settings for Managing Orders"));

        // Checkboxes in this section each bind a separate boolean key. Unlike the keys above,
        // these keys carry no "settings." prefix.
        ssp.addSettingsItemTallPanel(new CheckboxSettingsPanel("enable.stocker", "Enable sales posted over bluetooth from stocker app"));

        ssp.addSettingsItemTallPanel(new CheckboxSettingsPanel("enable.stocker.process.type", "Process only orders that has payment confirmation from payments gateway"));

        ssp.addSettingsItemTallPanel(new CheckboxSettingsPanel("close.online.store.after.storeclosing", "Stop Tracking Orders After Store Closing Time"));
        ssp.addSettingsItemTallPanel(new CheckboxSettingsPanel("inventory.online.permit.override", "Permit offline override online orders"));
        ssp.addSettingsItemTallPanel(new TextAreaFieldSettingsPanel("policy.notes", "General policy notes/Terms of use for web store"));

        //heading
        ssp.addSettingsItemTallPanel(new HeadingInfoSettingsPanel("", "Order Expire Settings"));
        ssp.addSettingsItemTallPanel(new SettingsInfoTipPanel("", "An order expire duration is the period during which a particular order can be processed after which the items must be reordered. This gives a grace period for a paying online customer to sort of payment. Once the order lock period expires, it payment is yet to be recieved, the lock is freed and another customer can buy the product. You will be able to track locked inventory under your reports"));
        // One date range panel covers the whole lock period under a single key, matching the lock
        // behaviour described in the tip above.
        ssp.addSettingsItemTallPanel(new DateRangeFieldSettingsPanel("online.order.lock.range", "Order Expire Duration"));

        // The builder's parent panel is the form handed back to the caller as a Fadable.
        return ssp.getParentbt();
    }

    /**
     * WooCommerce form: API credentials, certificate text, and one state selector plus an install
     * or update button for each of three webhook topics.
     */
    public static class ECommerceSEOSettingsGroup implements ISettingsGroup {

        @Override
        public String getTitle() {
            return "Woocommerce";
        }

        @Override
        public String getIcon() {
            return "web16.png";
        }

        @Override
        public Fadable getSettingsForm() {
            HarmonySettingsPanelBuilder ssp = new HarmonySettingsPanelBuilder();
            //heading
            ssp.addSettingsItemTallPanel(new HeadingInfoSettingsPanel("", "WooCommerce Settings "));
            ssp.addSettingsItemTallPanel(new SettingsInfoTipPanel("", "This lets you automatically publish products from your inventory to a Woocommerce compatible website and lets you track orders from the site"));
            ssp.addSettingsItemTallPanel(new CheckboxSettingsPanel("settings.woocommerce.enabled", "Enable WooCommerce Plugin Component"));
            ssp.addSettingsItemTallPanel(new HeadingInfoSettingsPanel("", "API Keys "));
            ssp.addSettingsItemTallPanel(new SettingsInfoTipPanel("", "Please contact your website admin to provide the following settings to enable Store harmony connect. Your website must already host woocommerce minimum version 3.3.3"));

            ssp.addSettingsItemTallPanel(new TextInputFieldSettingsPanel("settings.woocommerce.webpath", "Website URL (where your website is hosted) ", "https://"));
            ssp.addSettingsItemTallPanel(new TextInputFieldSettingsPanel("settings.woocommerce.key", "Consumer Key (Obtain from web admin)"));
            ssp.addSettingsItemTallPanel(new TextInputFieldSettingsPanel("settings.woocommerce.secret", "Consumer Secret"));
            ssp.addSettingsItemTallPanel(new TextInputFieldSettingsPanel("settings.woocommerce.hooksecret", "Webhook Secret (Obtain from Storeharmony)"));
            ssp.addSettingsItemTallPanel(new SettingsInfoTipPanel("", "Please contact your website admin to obtain your SSL security certificate if your website has HTTPS (suported version TLS. 1.2)"));
            ssp.addSettingsItemTallPanel(new TextAreaFieldSettingsPanel("settings.woocomemrce.ssldata", "Paste Your SSL Security Certificate Here. Contact Web Admin"));

            // Shared option list for all three topic state combos, so each topic can only be set
            // to active or paused.
            List<String> hookstates = Arrays.asList("active", "paused");

            ssp.addSettingsItemTallPanel(new HeadingInfoSettingsPanel("", "Manage Automatic Order Tracking Settings"));
            // The URL is read once, while the form is built. A new URL typed into the field above
            // changes the install flags only after the form is built again.
            String url = HADataBinder.get("settings.woocommerce.webpath");
            String urls = ECommerceSettingsGroup.sanitizeUrl(url);
            String topic1 = "order.created";
            // The state key includes the topic but not the site, so the selected state carries
            // over if the website URL changes.
            ssp.addSettingsItemTallPanel(new ComboBoxInputFieldSettingsPanel("settings.woocommerce.hook." + topic1 + ".state", "Plugin State on your website", SettingsKeyType.DEFAULT, hookstates));

            // The installed flag is stored per topic and per sanitized site URL and defaults to
            // false. A site with no stored flag, or a changed URL, therefore shows the Install
            // button instead of Update.
            boolean installed = HADataBinder.getBool("woocommerce.hook." + topic1 + ".installed.status." + urls, false);

            // The plug is built even before the branch, because both button variants wrap the same
            // plug and differ only in their labels.
            WooCommerceHookToSitePlug plug = new WooCommerceHookToSitePlug(false, topic1, "https://shop-vendor.example/web/woocommerce");
            // Only the button text and action label change with the installed flag. The action and
            // plug are the same in both branches.
            if (installed) {
                ssp.addSettingsItemTallPanel(new ActionButtonFieldSettingsPanel("Use this button to install paramters to your website", "Update Plugin Settings on Website", new WooCommerceInstallAction("Update Order Tracking", plug)));
            } else {
                ssp.addSettingsItemTallPanel(new ActionButtonFieldSettingsPanel("Use this button to install paramters to your website", "Install Plugin To Your Website", new WooCommerceInstallAction("Publish Order Tracking", plug)));
            }

            ssp.addSettingsItemTallPanel(new HeadingInfoSettingsPanel("", "Manage Automatic Product Creation Tracking Settings"));
            // The product creation topic repeats the order pattern: a state combo, an installed
            // flag per site, a plug, and a button chosen by that flag.
            String topic2 = "product.created";
            ssp.addSettingsItemTallPanel(new ComboBoxInputFieldSettingsPanel("settings.woocommerce.hook." + topic2 + ".state", "Plugin State on your website", SettingsKeyType.DEFAULT, hookstates));

            boolean installed2 = HADataBinder.getBool("woocommerce.hook." + topic2 + ".installed.status." + urls, false);

            // The product topics use a different endpoint path from the order topic.
            WooCommerceHookToSitePlug plug2 = new WooCommerceHookToSitePlug(false, topic2, "https://shop-vendor.example/web/woocommerce-product");
            if (installed2) {
                ssp.addSettingsItemTallPanel(new ActionButtonFieldSettingsPanel("Use this button to install paramters to your website", "Update Plugin Settings on Website", new WooCommerceInstallAction("Update Product Tracking", plug2)));
            } else {
                ssp.addSettingsItemTallPanel(new ActionButtonFieldSettingsPanel("Use this button to install paramters to your website", "Install Plugin To Your Website", new WooCommerceInstallAction("Publish Product Tracking", plug2)));
            }

            ssp.addSettingsItemTallPanel(new HeadingInfoSettingsPanel("", "Manage Automatic Product Deletion Tracking Settings"));
            String topic3 = "product.deleted";
            ssp.addSettingsItemTallPanel(new ComboBoxInputFieldSettingsPanel("settings.woocommerce.hook." + topic3 + ".state", "Plugin State on your website", SettingsKeyType.DEFAULT, hookstates));

            boolean installed3 = HADataBinder.getBool("woocommerce.hook." + topic3 + ".installed.status." + urls, false);

            // Product deletion uses the same endpoint path as product creation and differs only in
            // the topic passed to the plug.
            WooCommerceHookToSitePlug plug3 = new WooCommerceHookToSitePlug(false, topic3, "https://shop-vendor.example/web/woocommerce-product");
            if (installed3) {
                ssp.addSettingsItemTallPanel(new ActionButtonFieldSettingsPanel("Use this button to install paramters to your website", "Update Plugin Settings on Website", new WooCommerceInstallAction("Update Product Deletion Tracking", plug3)));
            } else {
                ssp.addSettingsItemTallPanel(new ActionButtonFieldSettingsPanel("Use this button to install paramters to your website", "Install Plugin To Your Website", new WooCommerceInstallAction("Publish Product Deletion Tracking", plug3)));
            }

            // All three topic sections are added before the form is returned, so their order on
            // the form follows the order of these blocks.
            return ssp.getParentbt();
        }
    }

    /**
     * Replaces every character outside ASCII letters and digits with an underscore and keeps the
     * length the same. Null and empty input are returned unchanged. Different URLs can give the
     * same result, for example "a.b" and "a/b" both become "a_b".
     */
    public static String sanitizeUrl(String url) {
        if (url == null || url.isEmpty()) {
            return url;
        }
        return url.replaceAll("[^a-zA-Z0-9]", "_");
    }

    /**
     * Shopify form: an enable switch, the store name, access token, secret and location ID, plus a
     * switch for whether the gateway credentials are activated.
     */
    public static class ShopifySEOSettingsGroup implements ISettingsGroup {

        @Override
        public String getTitle() {
            return "Shopify";
        }

        @Override
        public String getIcon() {
            return "web16.png";
        }

        @Override
        public Fadable getSettingsForm() {
            HarmonySettingsPanelBuilder ssp = new HarmonySettingsPanelBuilder();

            //heading
            ssp.addSettingsItemTallPanel(new HeadingInfoSettingsPanel("", "Shopify Plugin Settings "));
            ssp.addSettingsItemTallPanel(new SettingsInfoTipPanel("", "This lets you automatically publish products from your inventory to a Woocommerce compatible website and lets you track orders from the site"));
            ssp.addSettingsItemTallPanel(new CheckboxSettingsPanel("settings.shopify.enabled", "Enable Shopify Plugin Component"));

            ssp.addSettingsItemTallPanel(new HeadingInfoSettingsPanel("", "Shopify Credentials Keys "));
            ssp.addSettingsItemTallPanel(new SettingsInfoTipPanel("", "Please contact your website admin to provide the following settings to enable Store harmony connect."));

            ssp.addSettingsItemTallPanel(new TextInputFieldSettingsPanel("settings.shopify.storename", "Store Name ", ""));
            ssp.addSettingsItemTallPanel(new TextInputFieldSettingsPanel("settings.shopify.accesstoken", "Access Token"));
            ssp.addSettingsItemTallPanel(new TextInputFieldSettingsPanel("settings.shopify.accesssecret", "Secret Key"));

            ssp.addSettingsItemTallPanel(new TextInputFieldSettingsPanel("settings.shopify.location", "Location ID from Website"));

            ssp.addSettingsItemTallPanel(new SettingsInfoTipPanel("", "DO not change the settings below unless you talk to your technical support first"));
            // This flag is exposed as an ordinary checkbox, so a user can set it by hand. The tip
            // shown just above it is the only guard.
            ssp.addSettingsItemTallPanel(new CheckboxSettingsPanel("settings.shopify.credentials.added", "Shopify gateway credentials activated"));

            return ssp.getParentbt();
        }
    }

    /**
     * Payment gateway form: the preferred gateway, its public and private keys, a merchant ID for
     * one gateway, and the settlement bank used for reporting.
     */
    public static class PaymentGatewayIntegrationSettings implements ISettingsGroup {

        @Override
        public String getTitle() {
            return "Payment Gateways";
        }

        @Override
        public String getIcon() {
            return "card16.png";
        }

        @Override
        public Fadable getSettingsForm() {
            HarmonySettingsPanelBuilder ssp = new HarmonySettingsPanelBuilder();

            ssp.addSettingsItemTallPanel(new HeadingInfoSettingsPanel("", "Online Payment Gateway Options"));
            ssp.addSettingsItemTallPanel(new SettingsInfoTipPanel("", "Provide payment gateway parameters for your business below to enable you generate digital invoices and accept online payments"));

            // The gateway choices are a fixed array and are passed without a SettingsKeyType,
            // unlike the store type combo.
            String[] buttons_view = {"Storeharmony", "Paystack", "Flutterwave", "Remita"};
            ssp.addSettingsItemTallPanel(new ComboBoxInputFieldSettingsPanel("default.payment.gateway.type", "Preferred Payment Gateway", buttons_view));
            ssp.addSettingsItemTallPanel(new TextInputFieldSettingsPanel("default.payment.gateway.pubkey", "Payment Gateway Public Key"));
            ssp.addSettingsItemTallPanel(new TextInputFieldSettingsPanel("default.payment.gateway.prvkey", "Payment Gateway Private Key"));

            ssp.addSettingsItemTallPanel(new HeadingInfoSettingsPanel("", "Remita Option"));
            ssp.addSettingsItemTallPanel(new TextInputFieldSettingsPanel("default.payment.gateway.merchantid", "Merchant ID (for remita)"));

            ssp.addSettingsItemTallPanel(new HeadingInfoSettingsPanel("", "Choose Gateway Reconciliation Bank (For reporting)"));
            // The raw cast works the same way as the staff key list: element types are only
            // checked when the loop reads each BankAccount. The operation runs every time the form
            // is built.
            List<BankAccount> account = (List) new ListLodgementBankAccountsOperation().operate();
            List<String> banks = new ArrayList<>();
            // Each option joins the bank name and account number with a dash, for example name
            // "Central" and number "0012" give "Central-0012". An empty account list leaves the
            // combo with no options.
            for (BankAccount bankAccount : account) {
                banks.add(bankAccount.getBankName() + "-" + bankAccount.getAccountNo());
            }
            ssp.addSettingsItemTallPanel(new ComboBoxInputFieldSettingsPanel("default.payment.gateway.bank", "Settlement Bank", banks));

            return ssp.getParentbt();
        }

    }

    /**
     * Fintech form with an insurance merchant ID and bank transfer gateway settings. The tip at
     * its top says the module is not production ready.
     */
    public static class PartnerIntegrationSettings implements ISettingsGroup {

        @Override
        public String getTitle() {
            return "Fintech APIs";
        }

        @Override
        public String getIcon() {
            return "web16.png";
        }

        @Override
        public Fadable getSettingsForm() {
            HarmonySettingsPanelBuilder ssp = new HarmonySettingsPanelBuilder();
            ssp.addSettingsItemTallPanel(new SettingsInfoTipPanel("", "This module is not yet production ready. If you have any specific automation requirements to integrate, contact our technical team"));
            ssp.addSettingsItemTallPanel(new HeadingInfoSettingsPanel("", "Insurance Settings "));
            ssp.addSettingsItemTallPanel(new TextInputFieldSettingsPanel("default.insurance.gateway.merchantid", "Merchant ID "));

            ssp.addSettingsItemTallPanel(new HeadingInfoSettingsPanel("", "Bank Transfer API Settings "));
            String[] buttons_view = {"Cellulant", "Sterling"};
            // Unlike the payment gateway combo, this one passes SettingsKeyType.DEFAULT with its
            // fixed array.
            ssp.addSettingsItemTallPanel(new ComboBoxInputFieldSettingsPanel("default.banktransfer.gateway.type", "Preferred Payment Gateway", SettingsKeyType.DEFAULT, buttons_view));

            // The bank transfer keys use their own "default.banktransfer" names, separate from the
            // payment gateway keys, so the two configurations never overwrite each other.
            ssp.addSettingsItemTallPanel(new TextInputFieldSettingsPanel("default.banktransfer.gateway.prvkey", "Encryption Key"));
            ssp.addSettingsItemTallPanel(new TextInputFieldSettingsPanel("default.banktransfer.gateway.merchantid", "Merchant ID "));
            return ssp.getParentbt();
        }

    }

}
