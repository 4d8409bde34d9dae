/*
 * Builds the inventory settings pages: the outer group plus three nested static groups for
 * category headers, code-based stock and search. As in the other groups, each getSettingsForm call
 * starts a new HarmonySettingsPanelBuilder, adds headings, tips and input panels in sequence, and
 * returns builder.getParentbt(). The outer form is the only one that does work beyond creating
 * panels. It reads the license and the UI context and runs two shop-connection operations to fill
 * the virtual-store choice list before it returns. It also gives the FIFO and LIFO checkboxes a
 * shared ButtonGroup.
 */
package com.daldevex.harmony.settings.forms.panels.impl;

import com.daldevex.harmony.UIContext;
import com.daldevex.harmony.key.LINT;
import com.daldevex.harmony.panels.Fadable;
import com.daldevex.harmony.settings.forms.panels.CheckboxSettingsPanel;
import com.daldevex.harmony.settings.forms.panels.ComboBoxInputFieldSettingsPanel;
import com.daldevex.harmony.settings.forms.panels.DateRangeFieldSettingsPanel;
import com.daldevex.harmony.settings.forms.panels.DecimalInputFieldSettingsPanel;
import com.daldevex.harmony.settings.forms.panels.HarmonySettingsPanelBuilder;
import com.daldevex.harmony.settings.forms.panels.HeadingInfoSettingsPanel;
import com.daldevex.harmony.settings.forms.panels.ISettingsGroup;
import com.daldevex.harmony.settings.forms.panels.NumberInputFieldSettingsPanel;
import com.daldevex.harmony.settings.forms.panels.SettingsInfoTipPanel;
import com.daldevex.harmony.settings.forms.panels.SettingsKeyType;
import com.daldevex.harmony.settings.forms.panels.TextAreaFieldSettingsPanel;
import com.daldevex.harmony.settings.forms.panels.TextInputFieldSettingsPanel;
import com.daldevex.salespoint.entities.ShopConnection;
import com.daldevex.salespoint.gui.desktop.inventory.profiles.ShopProfile;
import com.daldevex.salespoint.inventory.delegation.ListShopConnectionOperation;
import com.daldevex.salespoint.inventory.delegation.LoadShopConnectionViaPushOperation;
import com.daldevex.salespoint.inventory.delegation.StoreCell;

import java.util.List;

import javax.swing.ButtonGroup;

/**
 * This outer group is titled General, and its form is the only one here whose contents depend on
 * data loaded at runtime.
 */
public class InventorySettingsGroup implements ISettingsGroup {

    @Override
    public String getTitle() {
        return "General";
    }

    @Override
    public String getIcon() {
        return "inventory16.png";
    }

    @Override
    public Fadable getSettingsForm() {
        HarmonySettingsPanelBuilder builder = new HarmonySettingsPanelBuilder();

        builder.addSettingsItemTallPanel(new HeadingInfoSettingsPanel("", "Inventory Markup"));
        // The markup rate is a decimal panel given 5d as its numeric argument. The checkbox
        // beneath it uses a sibling key that shares the accounting.markup.average prefix.
        builder.addSettingsItemTallPanel(new DecimalInputFieldSettingsPanel("accounting.markup.average.percent", "Markup rate on products", 5d));
        builder.addSettingsItemTallPanel(new CheckboxSettingsPanel("accounting.markup.average.autoadjust", "Automatically adjust product price by markup"));


        builder.addSettingsItemTallPanel(new HeadingInfoSettingsPanel("", "Inventory Accounting"));

        DateRangeFieldSettingsPanel expired = new DateRangeFieldSettingsPanel("inventory.stock.expiry.duration", "Default Expiry Date/Estimated DII");

        builder.addSettingsItemTallPanel(expired);

        // This is the only panel in this form given SettingsKeyType.USER_BASED, and it takes true
        // as its final argument.
        builder.addSettingsItemTallPanel(new CheckboxSettingsPanel("enable.inventory.outofstock.alerts", "Enable Out-of-Stock Notification for me in realtime", SettingsKeyType.USER_BASED, true));


        // The expiry and finishing alerts each pair a checkbox with a decimal threshold: 25.0 is
        // passed for the expiry ratio and 20.0 for the reorder level.
        CheckboxSettingsPanel unsaleable = new CheckboxSettingsPanel("enable.inventory.expiry.alerts", "Enable Inventory Expiry Notifications", true);
        builder.addSettingsItemTallPanel(unsaleable);

        DecimalInputFieldSettingsPanel expireratio = new DecimalInputFieldSettingsPanel("inventory.expiry.alerts.percent", "Life span ratio before firing expiry notifications", 25.0);
        builder.addSettingsItemTallPanel(expireratio);

        CheckboxSettingsPanel finishalert = new CheckboxSettingsPanel("enable.inventory.finished.alerts", "Enable Inventory Finishing Alerts", true);
        builder.addSettingsItemTallPanel(finishalert);


        DecimalInputFieldSettingsPanel finishrate = new DecimalInputFieldSettingsPanel("inventory.low.level.percent", "% of Volume Before Reorder P/O is created", 20.0);
        builder.addSettingsItemTallPanel(finishrate);

        CheckboxSettingsPanel enableTop = new CheckboxSettingsPanel("enable.inventory.top.products", "Enable Inventory Top Products Notifications", true);
        builder.addSettingsItemTallPanel(enableTop);

        // This integer panel takes 10 as its numeric argument and no key type, unlike the web
        // server port panel in the internet group.
        NumberInputFieldSettingsPanel toplength = new NumberInputFieldSettingsPanel("inventory.top.products.count", "No of Top Products To Track in Notification", 10);
        builder.addSettingsItemTallPanel(toplength);

        TextAreaFieldSettingsPanel notificationRecipient = new TextAreaFieldSettingsPanel("inventory.alerts.emails", "Contact of Inventory Liason Officers");
        builder.addSettingsItemTallPanel(notificationRecipient);


        String[] schemes = {"AUTO", "MANUAL"};
        // Only the two scheme strings are offered, and this is the only combo box in these forms
        // typed explicitly with <String>.
        builder.addSettingsItemTallPanel(new ComboBoxInputFieldSettingsPanel<String>("inventory.batch.no.scheme", "Stock Batch No Scheme", schemes));


        CheckboxSettingsPanel triggerpurch = new CheckboxSettingsPanel("auto.notify.suppliers", "Automatically Trigger Purchase order to suppliers");
        builder.addSettingsItemTallPanel(triggerpurch);


        CheckboxSettingsPanel triggernuke = new CheckboxSettingsPanel("inventory.stock.expiry.autoremoveitems", "Automatically Disable Sales of Expired Goods");
        builder.addSettingsItemTallPanel(triggernuke);

        CheckboxSettingsPanel priceinputforce = new CheckboxSettingsPanel("inventory.stock.salesprice.enforceinput", "Dont sell products without prices");
        builder.addSettingsItemTallPanel(priceinputforce);


        CheckboxSettingsPanel disablesalesremote = new CheckboxSettingsPanel("inventory.stock.restrict.interstore.sales", "Dont sell products of remote stores without allocation");
        builder.addSettingsItemTallPanel(disablesalesremote);


        CheckboxSettingsPanel costpriceForce = new CheckboxSettingsPanel("inventory.stock.costprice.enforceinput", "Force Cost Price Setting");
        builder.addSettingsItemTallPanel(costpriceForce);

        CheckboxSettingsPanel costhidden = new CheckboxSettingsPanel("inventory.stock.costprice.hidden", "Hide My Cost Price From Non-Admin");
        builder.addSettingsItemTallPanel(costhidden);


        // The FIFO and LIFO panels receive the same ButtonGroup instance. A Swing ButtonGroup lets
        // only one of the buttons added to it be selected at a time.
        ButtonGroup btnGroup = new ButtonGroup();
        CheckboxSettingsPanel fifo = new CheckboxSettingsPanel("inventory.stock.fifo", "Inventory is First-In, First Out", btnGroup);
        builder.addSettingsItemTallPanel(fifo);

        CheckboxSettingsPanel lifo = new CheckboxSettingsPanel("inventory.stock.lifo", "Inventory is Last-In, First Out", btnGroup);
        builder.addSettingsItemTallPanel(lifo);

        // The license comes from the shared UIContext. Its data-exchange id names the store whose
        // connection is looked up next.
        LINT lic = UIContext.get().getLicense();
        String destStoreId = lic.getDataExId();


        //get list of store connections
        List<StoreCell> defStoreSell = new ListShopConnectionOperation.ListShopConnectionIdsOperation().operate();
        // Both operations run synchronously inside getSettingsForm, so the form is not returned
        // until the connection listing and the lookup finish.
        ShopConnection defaultConnection = new LoadShopConnectionViaPushOperation(destStoreId).operate();

        // When no connection is found for the license's store id, a "Local Store" cell is appended
        // using the UI context's own store data-exchange id. For example, an empty listing becomes
        // a single Local Store entry. Appending requires that the list returned by operate() can
        // be modified.
        if (defaultConnection == null) {
            String storeId = UIContext.get().getStoreDataExchangeId();
            StoreCell localStore = new StoreCell(storeId, "Local Store");
            defStoreSell.add(localStore);

        }

        // The resulting list, with or without the appended local cell, feeds the virtual-store
        // combo box under SettingsKeyType.DEFAULT through the overload that takes a List.
        ComboBoxInputFieldSettingsPanel flippingstore = new ComboBoxInputFieldSettingsPanel("inventory.virtual.store.stock.object", "Default Virtual Store For New Stock", SettingsKeyType.DEFAULT, defStoreSell);
        builder.addSettingsItemTallPanel(flippingstore);


        builder.addSettingsItemTallPanel(new HeadingInfoSettingsPanel("", "Basic Inventory Rules"));


        CheckboxSettingsPanel disablecartons = new CheckboxSettingsPanel("inventory.stock.cartons.disablesales", "Disable Sales of Carton Set items");
        builder.addSettingsItemTallPanel(disablecartons);


        CheckboxSettingsPanel deletesupport = new CheckboxSettingsPanel("support.inventory.delete", "Support Inventory Deletion");
        builder.addSettingsItemTallPanel(deletesupport);

        // This panel is given SettingsKeyType.POINT_BASED, and it is the only panel in these forms
        // with that key type.
        CheckboxSettingsPanel autosync = new CheckboxSettingsPanel("enable.auto.sync.inventory.point", "Enable Data Sync Ops From This Terminal", SettingsKeyType.POINT_BASED);
        builder.addSettingsItemTallPanel(autosync);

        ButtonGroup checkingGroup = new ButtonGroup();
        // The three admin.policy checkboxes pass explicit booleans: true for the strict-checking
        // option and false for the auto-posting and auto-release options.
        CheckboxSettingsPanel allowStrictStock = new CheckboxSettingsPanel("admin.policy.enable.strict.inventory", "Enable Stricter Inventory Checking At Sales", true);
        builder.addSettingsItemTallPanel(allowStrictStock);


        CheckboxSettingsPanel postvendor = new CheckboxSettingsPanel("admin.policy.enable.postvendor.payable", "Enable Auto Posting of Supplier Payables", false);
        builder.addSettingsItemTallPanel(postvendor);


        CheckboxSettingsPanel queueauto = new CheckboxSettingsPanel("admin.policy.enable.inventory.buffer.autorelease", "Enable Auto Release of Queued Stock Supply During Sales Transaction", false);
        builder.addSettingsItemTallPanel(queueauto);


        CheckboxSettingsPanel stocksState = new CheckboxSettingsPanel("inventory.stock.queue.default", "Automatically add new stock to queue for approval release");
        builder.addSettingsItemTallPanel(stocksState);

        ShopProfile profile = ShopProfile.General;
        ShopProfile[] profiles = ShopProfile.listProfiles();
        // The classification choices come from ShopProfile.listProfiles(), and this combo box uses
        // the overload that takes only the key, the label and the items.
        ComboBoxInputFieldSettingsPanel newProfileSettings = new ComboBoxInputFieldSettingsPanel("object.store.classification", "Store General Classification", profiles);
        builder.addSettingsItemTallPanel(newProfileSettings);

        return builder.getParentbt();
    }

    /**
     * The five header fields are keyed inventory.category.one through inventory.category.five,
     * matching the level 1 to level 5 labels they are shown with.
     */
    public static class InventoryCategorySettingsGroup implements ISettingsGroup {

        @Override
        public String getTitle() {
            return "Category Headers";
        }

        @Override
        public String getIcon() {
            return "category16.png";
        }

        @Override
        public Fadable getSettingsForm() {

            HarmonySettingsPanelBuilder builder = new HarmonySettingsPanelBuilder();

            builder.addSettingsItemTallPanel(new HeadingInfoSettingsPanel("", "Categorization Headers"));
            builder.addSettingsItemTallPanel(new TextInputFieldSettingsPanel("inventory.category.one", "Level 1 Header"));
            builder.addSettingsItemTallPanel(new TextInputFieldSettingsPanel("inventory.category.two", "Level 2 Header"));
            builder.addSettingsItemTallPanel(new TextInputFieldSettingsPanel("inventory.category.three", "Level 3 Header"));
            builder.addSettingsItemTallPanel(new TextInputFieldSettingsPanel("inventory.category.four", "Level 4 Header"));
            builder.addSettingsItemTallPanel(new TextInputFieldSettingsPanel("inventory.category.five", "Level 5 Header"));


            return builder.getParentbt();
        }
    }


    /**
     * This form covers stock sold as codes: an explanatory tip, then four text fields for the call
     * URL, the expected success response, a key and an auth header string, all plain
     * TextInputFieldSettingsPanel entries.
     */
    public static class eShopInventorySettingsGroup implements ISettingsGroup {

        @Override
        public String getTitle() {
            return "Code Stock";
        }

        @Override
        public String getIcon() {
            return "code16.png";
        }

        @Override
        public Fadable getSettingsForm() {

            HarmonySettingsPanelBuilder builder = new HarmonySettingsPanelBuilder();

            builder.addSettingsItemTallPanel(new HeadingInfoSettingsPanel("", "Code Stock Sales"));

            builder.addSettingsItemTallPanel(new SettingsInfoTipPanel("","A code stock is a special stock that is not a visible stock. It could be recharge card or insurance policy code or any form of code which allows a customer to access a digital resource. Selling such over the counter may require an automatic invocation of the service provider company server. For advanced configuration/integration, please discuss with our technical team. Call +000 000 000 0000"));

            builder.addSettingsItemTallPanel(new TextInputFieldSettingsPanel("digital.stock.call.url", "URL to Invoke When A Code-based stock is sold"));
            builder.addSettingsItemTallPanel(new TextInputFieldSettingsPanel("digital.stock.call.url.success.resp", "Response To Expect If Call Succeeds"));
            builder.addSettingsItemTallPanel(new TextInputFieldSettingsPanel("digital.stock.secret.key", "Secret Key"));
            builder.addSettingsItemTallPanel(new TextInputFieldSettingsPanel("digital.stock.auth.header", "Header String For Auth (advanced)"));


            return builder.getParentbt();
        }
    }

    /**
     * The search tuning form has three checkboxes and one number field, and only the realtime
     * option is given SettingsKeyType.USER_BASED.
     */
    public static class SearchSettingsGroup implements ISettingsGroup {

        @Override
        public String getTitle() {
            return "Search Settings";
        }

        @Override
        public String getIcon() {
            return "search16.png";
        }

        @Override
        public Fadable getSettingsForm() {
            HarmonySettingsPanelBuilder builder = new HarmonySettingsPanelBuilder();

            builder.addSettingsItemTallPanel(new HeadingInfoSettingsPanel("", "Inventory Search Settings"));

            builder.addSettingsItemTallPanel(new SettingsInfoTipPanel("","The inventory search settings helps tune the behaviour of the product search at inventory"));

            CheckboxSettingsPanel hideQtyZero = new CheckboxSettingsPanel("inventory.show.finished.search", "Hide Finished Items From Search");
            builder.addSettingsItemTallPanel(hideQtyZero);


            CheckboxSettingsPanel realTime = new CheckboxSettingsPanel("search.realtime.at.inventory", "Search in Realtime", SettingsKeyType.USER_BASED);
            builder.addSettingsItemTallPanel(realTime);


            CheckboxSettingsPanel groupRes = new CheckboxSettingsPanel("inventory.search.groupbycode", "Display grouped products during SKU search");
            builder.addSettingsItemTallPanel(groupRes);


            ButtonGroup simGroup = new ButtonGroup();

            // This number panel is built with only a key and a label, the one
            // NumberInputFieldSettingsPanel in these forms without a numeric argument.
            NumberInputFieldSettingsPanel similarityIndex = new NumberInputFieldSettingsPanel("inventory.similaritems.index", "Similarity Category Level");
            builder.addSettingsItemTallPanel(similarityIndex);


            return builder.getParentbt();
        }
    }
}
