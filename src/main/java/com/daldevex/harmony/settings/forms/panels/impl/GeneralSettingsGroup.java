/*
 * Defines three settings pages, the outer class and two nested static classes, and each supplies a
 * title, an icon resource name and a newly built form. Every getSettingsForm call creates its own
 * HarmonySettingsPanelBuilder, passes it heading panels and input panels one after another through
 * addSettingsItemTallPanel, and returns the Fadable from builder.getParentbt(). Each input panel
 * is bound to a settings key string. Some panels name a SettingsKeyType explicitly, and the rest
 * use constructor overloads without one. None of the classes has fields, so each request rebuilds
 * its form from scratch and nothing is shared between calls or between the groups.
 */
package com.daldevex.harmony.settings.forms.panels.impl;

import com.daldevex.harmony.panels.Fadable;
import com.daldevex.harmony.resources.themes.panels.HarmonyThemes;
import com.daldevex.harmony.resources.themes.panels.ThemeSelectorRenderer;
import com.daldevex.harmony.settings.forms.panels.CheckboxSettingsPanel;
import com.daldevex.harmony.settings.forms.panels.ComboBoxInputFieldSettingsPanel;
import com.daldevex.harmony.settings.forms.panels.HarmonySettingsPanelBuilder;
import com.daldevex.harmony.settings.forms.panels.HeadingInfoSettingsPanel;
import com.daldevex.harmony.settings.forms.panels.ISettingsGroup;
import com.daldevex.harmony.settings.forms.panels.NumberInputFieldSettingsPanel;
import com.daldevex.harmony.settings.forms.panels.SettingsInfoTipPanel;
import com.daldevex.harmony.settings.forms.panels.SettingsKeyType;
import com.daldevex.harmony.settings.forms.panels.TextAreaFieldSettingsPanel;
import com.daldevex.harmony.settings.forms.panels.TextInputFieldSettingsPanel;

import java.awt.GraphicsEnvironment;

/**
 * The outer group mixes SMS, email, birthday, theme, font and secondary-display settings under a
 * single title and icon.
 */
public class GeneralSettingsGroup implements ISettingsGroup {

    @Override
    public String getTitle() {
        return "Notification";
    }

    @Override
    public String getIcon() {
        return "settings16_1.png";
    }

    @Override
    public Fadable getSettingsForm() {
        // Because each call makes a new builder, two calls produce two independent forms, and the
        // group itself caches nothing.
        HarmonySettingsPanelBuilder builder = new HarmonySettingsPanelBuilder();

        builder.addSettingsItemTallPanel(new HeadingInfoSettingsPanel("", "SMS Notification Settings"));

        TextInputFieldSettingsPanel reportSenderField = new TextInputFieldSettingsPanel("reports.mobile.notification.sender", "SMS Report Sender");
        builder.addSettingsItemTallPanel(reportSenderField);

        builder.addSettingsItemTallPanel(
                new TextInputFieldSettingsPanel("default.sms.notification.sender", "Customer Alert Default Sender"));

        builder.addSettingsItemTallPanel(new HeadingInfoSettingsPanel("", "Email Notification"));

        builder.addSettingsItemTallPanel(new CheckboxSettingsPanel("store.reports.email.basic", "Send Only Minimal Email Alert at Reporting", true));

        builder.addSettingsItemTallPanel(new HeadingInfoSettingsPanel("", "Birthdays"));

        builder.addSettingsItemTallPanel(new CheckboxSettingsPanel("notification.birthday.auto", "Automatically Notify on customer birthday"));

        builder.addSettingsItemTallPanel(new CheckboxSettingsPanel("notification.reports.anynumber", "Include Other Admin Contacts In SMS Reports"));

        builder.addSettingsItemTallPanel(new TextAreaFieldSettingsPanel("notification.reports.othernumbers", "Other Admin Contacts to Include. Paste Below"));

        CheckboxSettingsPanel alertsales = new CheckboxSettingsPanel("invoice.alert.on.save", "Notify Admins By SMS On All Sales/Invoice made");
        builder.addSettingsItemTallPanel(alertsales);

        CheckboxSettingsPanel followup = new CheckboxSettingsPanel("notification.follow.oldcustomers", "Automatically Follow Up Old Customers By SMS");
        builder.addSettingsItemTallPanel(followup);


        builder.addSettingsItemTallPanel(new HeadingInfoSettingsPanel("", "Themes"));

        // values() returns a new array of every HarmonyThemes constant in declaration order. The
        // same array is passed to the POS theme box further down, so both boxes offer the same
        // choices.
        HarmonyThemes themes[] = HarmonyThemes.values();
        // This box passes SettingsKeyType.REGISTRY as its key type, as do the font, font size and
        // secondary-screen entries in this form.
        ComboBoxInputFieldSettingsPanel theme = new ComboBoxInputFieldSettingsPanel("ui.general.theme.color.object", "General Color Theme", themes, new ThemeSelectorRenderer(), SettingsKeyType.REGISTRY);
        builder.addSettingsItemTallPanel(theme);


        //get the list of available Fonts
        String[] armyOfFonts = GraphicsEnvironment.getLocalGraphicsEnvironment().getAvailableFontFamilyNames();
        // The font choices come from the font families installed on the machine running the
        // program, and they are queried each time the form is built, so the list can differ
        // between machines. This overload takes the key type before the item array.
        ComboBoxInputFieldSettingsPanel fonts = new ComboBoxInputFieldSettingsPanel("ui.general.theme.font.object", "Default Storeharmony Font", SettingsKeyType.REGISTRY, armyOfFonts);
        builder.addSettingsItemTallPanel(fonts);

        // The eleven sizes run from 9 to 19 and are held as String items, so a selection is the
        // text "12" rather than the int 12.
        String[] fontSizes = {"9", "10", "11", "12", "13", "14", "15", "16", "17", "18", "19"};
        ComboBoxInputFieldSettingsPanel fontsize = new ComboBoxInputFieldSettingsPanel("ui.general.theme.fontsize.object", "Default Font Size for tables", SettingsKeyType.REGISTRY, fontSizes);
        builder.addSettingsItemTallPanel(fontsize);


        builder.addSettingsItemTallPanel(new HeadingInfoSettingsPanel("", "Secondary Customer Display"));


        CheckboxSettingsPanel additionalscreen = new CheckboxSettingsPanel("use.secondary.screen", "Use secondary screen for customer display when available (needs restart)", SettingsKeyType.REGISTRY);
        builder.addSettingsItemTallPanel(additionalscreen);


        // This box reuses the themes array with its own ThemeSelectorRenderer but calls the
        // constructor without a SettingsKeyType, unlike the general theme box above.
        ComboBoxInputFieldSettingsPanel salestheme = new ComboBoxInputFieldSettingsPanel("ui.sales.theme.color.object", "POS Color Theme", themes, new ThemeSelectorRenderer());
        builder.addSettingsItemTallPanel(salestheme);


        // Only the result of getParentbt leaves the method; the builder and the panel locals are
        // not kept anywhere else.
        return builder.getParentbt();

    }

    /**
     * This is a nested static group, so it can be created without an outer GeneralSettingsGroup
     * instance. It builds proxy, embedded web server and network account fields.
     */
    public static class InternetSettingsGroup implements ISettingsGroup {

        @Override
        public String getTitle() {
            return "Internet Settings & Containers";
        }

        @Override
        public String getIcon() {
            return "web_merge16.png";
        }

        @Override
        public Fadable getSettingsForm() {


            HarmonySettingsPanelBuilder builder = new HarmonySettingsPanelBuilder();
            builder.addSettingsItemTallPanel(new HeadingInfoSettingsPanel("", "Internet Connection Proxy Settings"));

            CheckboxSettingsPanel proxy = new CheckboxSettingsPanel("app.internet.proxy.useproxy", "Enable Connection Via Proxy");
            builder.addSettingsItemTallPanel(proxy);

            // The proxy address and port are both entered through TextInputFieldSettingsPanel,
            // whereas the web server port below uses NumberInputFieldSettingsPanel.
            builder.addSettingsItemTallPanel(new TextInputFieldSettingsPanel("app.internet.proxy.address", "Proxy Server Settings IP Address"));

            builder.addSettingsItemTallPanel(new TextInputFieldSettingsPanel("app.internet.proxy.port", "Proxy Server Port Number"));

            builder.addSettingsItemTallPanel(new HeadingInfoSettingsPanel("", "Store Harmony Web Server Settings"));

            // This is the only entry in this file given SettingsKeyType.DEFAULT explicitly, and it
            // takes the number 8087 as its final argument.
            NumberInputFieldSettingsPanel serverport = new NumberInputFieldSettingsPanel("engine.enable.embedded.container.port", "Web Server Port", SettingsKeyType.DEFAULT, 8087);
            builder.addSettingsItemTallPanel(serverport);


            builder.addSettingsItemTallPanel(new HeadingInfoSettingsPanel("", "Data/Internet Provider Account"));

            builder.addSettingsItemTallPanel(new SettingsInfoTipPanel("", "If StoreHarmony directly helps you manage your internet connectivity, provide your provider account reference or number below for the corresponding network"));


            // Five account-line fields follow, one key per network, and each is a separate
            // TextInputFieldSettingsPanel built without a key type argument.
            TextInputFieldSettingsPanel internetphone = new TextInputFieldSettingsPanel("app.internet.data.mtn", "MTN Internet Phone Line");
            builder.addSettingsItemTallPanel(internetphone);


            TextInputFieldSettingsPanel internetphoneglo = new TextInputFieldSettingsPanel("app.internet.data.glo", "GLO Internet Phone Line");
            builder.addSettingsItemTallPanel(internetphoneglo);

            TextInputFieldSettingsPanel internetphoneeti = new TextInputFieldSettingsPanel("app.internet.data.etisalat", "9Mobile Internet Phone Line");
            builder.addSettingsItemTallPanel(internetphoneeti);


            TextInputFieldSettingsPanel central = new TextInputFieldSettingsPanel("app.internet.data.spectranet", "Spectranet Account Line");
            builder.addSettingsItemTallPanel(central);


            TextInputFieldSettingsPanel smile = new TextInputFieldSettingsPanel("app.internet.data.smile", "Smile Account Line");
            builder.addSettingsItemTallPanel(smile);


            return builder.getParentbt();


        }
    }

    /**
     * This nested static group covers the support contact with one reminder checkbox and three
     * text fields, each under its own account.techsupport key.
     */
    public static class TechSupportSettings implements ISettingsGroup {

        @Override
        public String getTitle() {
            return "Technical Support Rep";
        }

        @Override
        public String getIcon() {
            return "settings_main16.png";
        }

        @Override
        public Fadable getSettingsForm() {
            HarmonySettingsPanelBuilder builder = new HarmonySettingsPanelBuilder();

            builder.addSettingsItemTallPanel(new HeadingInfoSettingsPanel("", "Technical Support Person"));

            CheckboxSettingsPanel techreminder = new CheckboxSettingsPanel("account.techsupport.alert", "Enable Reminder Alert");
            builder.addSettingsItemTallPanel(techreminder);


            TextInputFieldSettingsPanel techsupport = new TextInputFieldSettingsPanel("account.techsupport", "Name of Technical Support");

            builder.addSettingsItemTallPanel(techsupport);


            TextInputFieldSettingsPanel spikeno = new TextInputFieldSettingsPanel("account.techsupport.spike", "StoreHarmony Phone Number");

            builder.addSettingsItemTallPanel(spikeno);


            TextInputFieldSettingsPanel storeid = new TextInputFieldSettingsPanel("account.techsupport.phone", "StoreHarmony ID");

            builder.addSettingsItemTallPanel(storeid);


            return builder.getParentbt();

        }
    }


}
