/*
 * Builds the settings forms for sales, receipts, SMS alerts, payment settlement accounts and
 * point-wide sales display, as four ISettingsGroup types: the outer class and three nested static
 * classes. Each group supplies a title, an icon file name and a form. To build the form it creates
 * a HarmonySettingsPanelBuilder, adds settings panels in a fixed sequence and returns the
 * builder's getParentbt() result. Each panel pairs a settings key string with a label, and
 * optionally a SettingsKeyType scope, a default value, a list of choices or a ButtonGroup. Some
 * choice lists are loaded by operations at the moment the form is built rather than being fixed in
 * code.
 */
package com.daldevex.harmony.settings.forms.panels.impl;

import com.daldevex.harmony.HADataBinder;
import com.daldevex.harmony.UIContext;
import com.daldevex.harmony.key.LINT;
import com.daldevex.harmony.panels.Fadable;
import com.daldevex.harmony.settings.forms.panels.CheckboxSettingsPanel;
import com.daldevex.harmony.settings.forms.panels.ComboBoxInputFieldSettingsPanel;
import com.daldevex.harmony.settings.forms.panels.HarmonySettingsPanelBuilder;
import com.daldevex.harmony.settings.forms.panels.HeadingInfoSettingsPanel;
import com.daldevex.harmony.settings.forms.panels.ISettingsGroup;
import com.daldevex.harmony.settings.forms.panels.MoneyInputFieldSettingsPanel;
import com.daldevex.harmony.settings.forms.panels.NumberInputFieldSettingsPanel;
import com.daldevex.harmony.settings.forms.panels.SettingsInfoTipPanel;
import com.daldevex.harmony.settings.forms.panels.SettingsKeyType;
import com.daldevex.harmony.settings.forms.panels.TextAreaFieldSettingsPanel;
import com.daldevex.harmony.settings.forms.panels.TextInputFieldSettingsPanel;
import com.daldevex.salespoint.entities.BankAccount;
import com.daldevex.salespoint.entities.ShopConnection;
import com.daldevex.salespoint.inventory.delegation.ListShopConnectionOperation;
import com.daldevex.salespoint.inventory.delegation.LoadShopConnectionViaPushOperation;
import com.daldevex.salespoint.inventory.delegation.StoreCell;
import com.daldevex.salespoint.operations.accounts.ListLodgementBankAccountsOperation;
import com.daldevex.salespoint.search.InventoryDeepSearchTweakRegistry;

import java.util.List;

import javax.swing.ButtonGroup;

/**
 * Settings group for the main sales screen. getSettingsForm builds a new builder and new panels on
 * each call, so nothing is cached between calls.
 */
public class SalesSettingsGroup implements ISettingsGroup {

    @Override
    public String getTitle() {
        return "Sales";
    }

    @Override
    public String getIcon() {
        return "cartn_out16.png";
    }

    @Override
    public Fadable getSettingsForm() {
        // Every panel below is passed to this one builder, in the order written, and the form
        // returned at the end is taken from it; a panel added after getParentbt is called would
        // not be part of the returned form's construction here.
        HarmonySettingsPanelBuilder ssp = new HarmonySettingsPanelBuilder();

        // Heading panels are given an empty key and act as section titles; this one opens the
        // point-of-sale section, and the later headings start the receipts and service tables
        // sections.
        ssp.addSettingsItemTallPanel(new HeadingInfoSettingsPanel("", "Point of Sales Interface"));

        // Only a key and a label are passed here, so the scope and default come from that
        // constructor overload rather than from this call.
        ssp.addSettingsItemTallPanel(new CheckboxSettingsPanel("business.auto.prices.supported", "Manage price/discounts automatically (needed for automated prices)"));
        // In the four-argument form, the scope comes third and the default comes fourth; here that
        // is DEFAULT scope with Boolean.FALSE.
        ssp.addSettingsItemTallPanel(new CheckboxSettingsPanel("display.finished.goods.at.possearch", "Display finished products during search", SettingsKeyType.DEFAULT, Boolean.FALSE));
        ssp.addSettingsItemTallPanel(new CheckboxSettingsPanel("display.similar.goods.at.possearch", "Display Related Products in SKU Search", SettingsKeyType.DEFAULT, Boolean.FALSE));

        // The search-tweak ids are read from the registry singleton when the form is built, so ids
        // registered after this point only appear once the form is built again.
        List<String> idslist = InventoryDeepSearchTweakRegistry.get().getSearchesInfoIds();
        // This overload takes a List of ids as the choices, where later combo boxes in this method
        // take String arrays.
        ssp.addSettingsItemTallPanel(new ComboBoxInputFieldSettingsPanel("inventory.search.system", "Product search algorithm tweak option", SettingsKeyType.DEFAULT, idslist));

        // The store list fetched here may be extended below, so whatever this operation returns
        // must accept an add call.
        List<StoreCell> defStoreSell = new ListShopConnectionOperation.ListShopConnectionIdsOperation().operate();

        //Harmony - Insert local store for Virtual inventory configs
        LINT license = UIContext.get().getLicense();
        // The license's data-exchange id is the id looked up as a shop connection on the next
        // line.
        String destStoreId = license.getDataExId();
        ShopConnection scdef = new LoadShopConnectionViaPushOperation(destStoreId).operate();
        // Only when no shop connection is found for the license id is the local store appended.
        // For example, a null result adds one extra StoreCell built from the UI context's store
        // exchange id and labelled "Local Store"; a non-null result leaves the fetched list
        // unchanged.
        if (null == scdef) {
            String store = UIContext.get().getStoreDataExchangeId();
            defStoreSell.add(new StoreCell(store, "Local Store"));
        }

        // The store choice is POINT_BASED, and its options are the fetched cells plus any local
        // store added above.
        ssp.addSettingsItemTallPanel(new ComboBoxInputFieldSettingsPanel("inventory.virtual.store.cashier.point.object", "Sell from Virtual Store", SettingsKeyType.POINT_BASED, defStoreSell));

        ssp.addSettingsItemTallPanel(new CheckboxSettingsPanel("sales.sell.rawmode", "Sell in Raw Mode", SettingsKeyType.DEFAULT, Boolean.FALSE));
        ssp.addSettingsItemTallPanel(new CheckboxSettingsPanel("ui.sales.minimal.itemview", "Enable items pictures at sale points", SettingsKeyType.DEFAULT, Boolean.FALSE));
        ssp.addSettingsItemTallPanel(new CheckboxSettingsPanel("default.search.exempt.rawmaterial", "Exempt Raw Materials from POS query", SettingsKeyType.DEFAULT, Boolean.FALSE));
        // The number panel's fourth argument, here 50, is the default search result count; the
        // same form gives 100 and 260 for the button sizes further down.
        ssp.addSettingsItemTallPanel(new NumberInputFieldSettingsPanel("default.search.result.size", "Max. Search Results Count", SettingsKeyType.DEFAULT, 50));
        // This touch-mode checkbox is USER_BASED and, unlike its neighbours, passes no default.
        ssp.addSettingsItemTallPanel(new CheckboxSettingsPanel("ui.sales.cartview.touch", "Enable Touch Screen Mode", SettingsKeyType.USER_BASED));
        ssp.addSettingsItemTallPanel(new CheckboxSettingsPanel("ui.sales.menu.autohide", "Hide Sales Menu Bar During Sales", SettingsKeyType.USER_BASED, Boolean.FALSE));
        ssp.addSettingsItemTallPanel(new CheckboxSettingsPanel("columns.pos.inventory.auto", "Auto Adjust Columns", SettingsKeyType.USER_BASED, Boolean.TRUE));
        ssp.addSettingsItemTallPanel(new CheckboxSettingsPanel("ui.sales.hide.quantity", "Hide product volumes from view", SettingsKeyType.DEFAULT, Boolean.FALSE));

        // The column-count choices are the strings "2" through "12", eleven values in all. The
        // same values are written out again for the category and table column boxes below, and
        // once more in SalesGlobalSettingsGroup.
        String[] batchScheme = new String[]{
            "2", "3", "4", "5", "6", "7", "8", "9", "10", "11", "12"};
        ssp.addSettingsItemTallPanel(new ComboBoxInputFieldSettingsPanel("ui.sales.cartview.columns", "No of Columns For Products Display", SettingsKeyType.USER_BASED, batchScheme));

        String[] batchcatScheme = new String[]{
            "2", "3", "4", "5", "6", "7", "8", "9", "10", "11", "12"};
        ssp.addSettingsItemTallPanel(new ComboBoxInputFieldSettingsPanel("ui.sales.category.columns", "No of Columns For Category Display", SettingsKeyType.USER_BASED, batchcatScheme));

        // Category column height is free text rather than a number field.
        ssp.addSettingsItemTallPanel(new TextInputFieldSettingsPanel("ui.sales.category.columns.heights", "Height of Category Columns", SettingsKeyType.USER_BASED));

        String[] batchtabScheme = new String[]{
            "2", "3", "4", "5", "6", "7", "8", "9", "10", "11", "12"};
        ssp.addSettingsItemTallPanel(new ComboBoxInputFieldSettingsPanel("ui.sales.table.columns", "No of Columns For Table Display", SettingsKeyType.USER_BASED, batchtabScheme));
        ssp.addSettingsItemTallPanel(new NumberInputFieldSettingsPanel("columns.pos.inventory.cellheight", "Height of Product Buttons", SettingsKeyType.DEFAULT, 100));
        ssp.addSettingsItemTallPanel(new NumberInputFieldSettingsPanel("columns.pos.inventory.cellwidth", "Max. Width of Product Buttons", SettingsKeyType.DEFAULT, 260));

        // These three strings are the choices for the default item view, and they are passed as
        // written.
        String[] batchScheme2 = new String[]{
            "Top Sellling", "New Arrival", "Manual"};

        ssp.addSettingsItemTallPanel(new ComboBoxInputFieldSettingsPanel("ui.sales.cartview.defaultview", "Items To Display By Default", SettingsKeyType.USER_BASED, batchScheme2));
        ssp.addSettingsItemTallPanel(new CheckboxSettingsPanel("ui.sales.pos.services.flow", "Enable Service Only Mode", SettingsKeyType.DEFAULT, Boolean.FALSE));

        // The same four interface types, key and POINT_BASED scope are also registered in
        // SalesGlobalSettingsGroup; the label says a restart is needed for a change to apply.
        String[] sales_views = new String[]{
            "Mini", "Touch", "Food-Touch", "Table"};
        ssp.addSettingsItemTallPanel(new ComboBoxInputFieldSettingsPanel("ui.sales.pos.type", "Type of POS Interface (Needs restart)", SettingsKeyType.POINT_BASED, sales_views));

        // The automatic payment button choices are plain strings, and the setting is scoped per
        // point.
        String[] autoPayOptions = new String[]{"CARD", "BANK", "STOREPOINT"};
        ssp.addSettingsItemTallPanel(new ComboBoxInputFieldSettingsPanel("payment.auto.button.option", "Automated Payments Optons For POSS", SettingsKeyType.POINT_BASED, autoPayOptions));

        // The button-view choices are the same five strings used in SalesGlobalSettingsGroup. Here
        // the scope is USER_BASED, while that group registers the same key as POINT_BASED.
        String[] buttons_view = new String[]{
            "with_pictures", "classic", "simple", "pictures_only", "rest_hope"};
        ssp.addSettingsItemTallPanel(new ComboBoxInputFieldSettingsPanel("ui.sales.pos.button.type", "Product Button Views", SettingsKeyType.USER_BASED, buttons_view));

        String[] fastcheck_views = new String[]{
            "singleclick", "detailed", "touchdirect", "harmonypay"};

        ssp.addSettingsItemTallPanel(new CheckboxSettingsPanel("invoice.mode.customer.type", "Display customer names on invoice buttons", SettingsKeyType.DEFAULT, Boolean.FALSE));

        ssp.addSettingsItemTallPanel(new CheckboxSettingsPanel("inventory.enforce.scale.standard", "Enforce Scale Standard For Raw Materials", SettingsKeyType.DEFAULT, Boolean.TRUE));

        ssp.addSettingsItemTallPanel(new HeadingInfoSettingsPanel("", "Receipts Printing Settings"));

        // Each "printdouble" checkbox in this section sits beside a number panel for the extra
        // copies to print: receipts here, and invoices and cashback receipts below.
        ssp.addSettingsItemTallPanel(new CheckboxSettingsPanel("sales.receipt.printing.printdouble", "Enable Multiple Receipt Printing"));
        ssp.addSettingsItemTallPanel(new CheckboxSettingsPanel("sales.invoice.printonsave", "Print order ticket after saving order"));
        // The default of 1 is a day count for how long pending orders stay listed.
        ssp.addSettingsItemTallPanel(new NumberInputFieldSettingsPanel("sales.invoice.display.period", "No of days to display pending orders", SettingsKeyType.DEFAULT, 1));

        ssp.addSettingsItemTallPanel(new CheckboxSettingsPanel("sales.print.composition.elements", "Print composition content in receipts"));

        // The third argument here is a Boolean with no scope, which is a different overload from
        // the four-argument checkboxes above.
        ssp.addSettingsItemTallPanel(new CheckboxSettingsPanel("sales.print.giftcard.printer", "Use Label Printer for gift cards", Boolean.TRUE));

        ssp.addSettingsItemTallPanel(new CheckboxSettingsPanel("invoice.payments.qrcodecapture.enabled", "Enable Invoice Payment by VISA/Mastercard QR"));
        ssp.addSettingsItemTallPanel(new TextAreaFieldSettingsPanel("invoice.payments.qrcodecapture.script", "QR Code Merchant Payment Script"));

        ssp.addSettingsItemTallPanel(new CheckboxSettingsPanel("ui.sales.cartview.picture", "Hide Picture Thumbnails from Inventory"));

        ssp.addSettingsItemTallPanel(new NumberInputFieldSettingsPanel("receipt.printing.print.quantity", "No of Extra Receipts To Print"));
        ssp.addSettingsItemTallPanel(new CheckboxSettingsPanel("sales.invoice.printing.printdouble", "Enable Multiple Invoice Printing"));
        ssp.addSettingsItemTallPanel(new NumberInputFieldSettingsPanel("invoice.printing.print.quantity", "No of Extra Invoices To Print"));
        // The empty string passed as the third argument is this text field's initial value.
        ssp.addSettingsItemTallPanel(new TextInputFieldSettingsPanel("invoice.printing.print.doctitle", "Invoice Print Title Info", ""));
        ssp.addSettingsItemTallPanel(new CheckboxSettingsPanel("invoice.printing.print.addtaxid", "Include TAX ID on Invoices", Boolean.TRUE));

        ssp.addSettingsItemTallPanel(new CheckboxSettingsPanel("sales.cashback.printing.printdouble", "Enable Cashback Receipt Printing"));
        ssp.addSettingsItemTallPanel(new NumberInputFieldSettingsPanel("cashback.printing.print.quantity", "No of Extra Cashback Receipts To Print"));
        ssp.addSettingsItemTallPanel(new CheckboxSettingsPanel("sales.receipt.printing.printdocket", "Print Service Docket for Processing"));

        // This checkbox and the money field after it share the sales.receipt.printing.amount key
        // prefix; the money field holds the amount the label calls the micro-transaction maximum.
        ssp.addSettingsItemTallPanel(new CheckboxSettingsPanel("sales.receipt.printing.amount.useminimum", "Ignore Receipt Printing For Micro Transactions"));
        ssp.addSettingsItemTallPanel(new MoneyInputFieldSettingsPanel("sales.receipt.printing.amount.minimum", "Micro Transaction Maximum Amount"));

        // Both name-style checkboxes are given this one ButtonGroup. A Swing ButtonGroup allows at
        // most one of its buttons to be selected at a time, so short and full names work as
        // alternatives once the panels add their boxes to the group.
        ButtonGroup group = new ButtonGroup();
        ssp.addSettingsItemTallPanel(new CheckboxSettingsPanel("sales.receipt.items.shortnames", "Use Short Names For Items in Receipt", group));
        ssp.addSettingsItemTallPanel(new CheckboxSettingsPanel("sales.receipt.items.longnames", "Use Full Detailed Names in Receipt", group));

        ssp.addSettingsItemTallPanel(new CheckboxSettingsPanel("disable.receipt.printint.updatebalace", "Disable receipt printing when posting balance payments"));

        String[] receiptType_views = new String[]{
            "cashier", "attendant", "both"};

        // The three-argument combo overload is used here, passing choices without a scope.
        ssp.addSettingsItemTallPanel(new ComboBoxInputFieldSettingsPanel("use.sales.cashier.receipt.type", "Type of Sales Officer To Include In Receipt/Ticket", receiptType_views));
        ssp.addSettingsItemTallPanel(new TextAreaFieldSettingsPanel("sales.receipt.printing.footer", "Receipt Footer Message For Customers"));
        ssp.addSettingsItemTallPanel(new TextInputFieldSettingsPanel("management.contact.phone", "Business Contacts to print on receipt"));
        ssp.addSettingsItemTallPanel(new TextInputFieldSettingsPanel("store.website.address", "Website to print after receipt"));

        ssp.addSettingsItemTallPanel(new HeadingInfoSettingsPanel("", "Service Tables Definitions"));
        // Service table names are entered as one comma-separated text block under a single key, as
        // the label's example shows.
        ssp.addSettingsItemTallPanel(new TextAreaFieldSettingsPanel("service.tables.titles", "Enter list of service names followed by COMMA (,)  e.g. Table 100, Table 200 or Table 1 or 2 etc"));

        // The form built from all the panels added above is returned from the builder.
        return ssp.getParentbt();
    }

    /**
     * Settings group shown under the title "SMS Alerts", for the thank-you SMS sent to customers
     * after sales.
     */
    static public class ReceiptSettingsGroup implements ISettingsGroup {

        @Override
        public String getTitle() {
            return "SMS Alerts";
        }

        @Override
        public String getIcon() {
            return "mobile_receipt16.png";
        }

        @Override
        public Fadable getSettingsForm() {
            HarmonySettingsPanelBuilder ssp = new HarmonySettingsPanelBuilder();

            ssp.addSettingsItemTallPanel(new HeadingInfoSettingsPanel("", "SMS Receipts Configurations"));
            // The three SMS timing checkboxes share this group, so per purchase, at closing hour
            // and not at all act as mutually exclusive choices.
            ButtonGroup group = new ButtonGroup();
            ssp.addSettingsItemTallPanel(new CheckboxSettingsPanel("use.sales.thankyou.sms", "Send <b>Thank You SMS</b> Note To Each Customer After Each Purchase", group));
            ssp.addSettingsItemTallPanel(new CheckboxSettingsPanel("use.sales.thankyou.sms.daily", "Send <b>Thank You SMS</b> To All Customers At Closing Hour", group));
            ssp.addSettingsItemTallPanel(new CheckboxSettingsPanel("use.sales.thankyou.sms.ignoresms", "Ignore Sending SMS After Sales", group));
            ssp.addSettingsItemTallPanel(new CheckboxSettingsPanel("use.sales.summary.sms", "Include Transaction Summary in the SMS Message"));
            // The number's default of 1 goes with a key ending in minutes, giving the delay before
            // the thank-you SMS is triggered.
            ssp.addSettingsItemTallPanel(new NumberInputFieldSettingsPanel("sms.thankyou.delay.minutes", "How Long To Delay Before Triggering <b>Thank You</b> SMS", 1));
            // The tip lists the placeholders #1 to #5 that the message template in the next panel
            // can use. Its text contains HTML tags such as <br/> and <b>, which Swing labels
            // render when text starts with <html>.
            ssp.addSettingsItemTallPanel(new SettingsInfoTipPanel("", "Thank You SMS Note. To Send To Customer After Purchase<br/> <b>#1</b> - Salutation<br/> <b>#2</b> - Firstname<br/> <b>#3</b> - Lastname<br/> <b>#4</b> - Purchase Summary<br/> <b>#5</b> - Store Name "));
            ssp.addSettingsItemTallPanel(new TextAreaFieldSettingsPanel("sales.thankyou.sms.message", "Configure Thank You SMS Message"));

            return ssp.getParentbt();
        }

    }

    /**
     * Settings group for picking the bank account that electronic payments are settled into.
     */
    static public class PaymentAccountsSettingsGroup implements ISettingsGroup {

        @Override
        public String getTitle() {
            return "Payment Accounts";
        }

        @Override
        public String getIcon() {
            return "mobile_receipt16.png";
        }

        @Override
        public Fadable getSettingsForm() {
            HarmonySettingsPanelBuilder ssp = new HarmonySettingsPanelBuilder();
            ssp.addSettingsItemTallPanel(new HeadingInfoSettingsPanel("", "Payment Settlements Accounts"));

            ssp.addSettingsItemTallPanel(new SettingsInfoTipPanel("", "Select payment settlement accounts to enable Storeharmony easily help reconcile electronic payment methods"));

            // All bank accounts are loaded once, when the form is built, and become the combo box
            // choices; accounts added later only appear after a rebuild.
            List<BankAccount> accounts = new ListLodgementBankAccountsOperation.ListAllBankAccountsOperation().operate();

            // This combo is typed to BankAccount and given a converter, so the stored setting is a
            // string and not the object itself. For example, choosing an account saves its account
            // number; when the form loads, that number is looked up again to recover a
            // BankAccount.
            ssp.addSettingsItemTallPanel(new ComboBoxInputFieldSettingsPanel<BankAccount>("def.pos.enaira.bankid", "E-Naira Settlement Account", SettingsKeyType.DEFAULT, accounts, new HADataBinder.ISettingConverter<BankAccount>() {

                @Override
                public String convertToSave(BankAccount obj) {
                    // A non-null selection is needed here, because getAccountNo is called on it
                    // directly.
                    System.out.println("Converting..." + obj);
                    return obj.getAccountNo();
                }

                @Override
                public BankAccount loadFromSave(String obj) {
                    // The saved string is passed as-is to the lookup by account number, and
                    // whatever the lookup returns, null included, is handed back as the selected
                    // value.
                    System.out.println("Loading str: " + obj);
                    BankAccount ds = new ListLodgementBankAccountsOperation.LoadBankByAccountNumberOperation(obj).operate();
                    System.out.println("Loading: " + ds);
                    return ds;

                }

            }));

            return ssp.getParentbt();
        }

    }

    /**
     * Settings group for point-wide display settings. It reuses keys from the main sales form, but
     * registers every panel here as POINT_BASED, while the main form registers several of the same
     * keys as USER_BASED or DEFAULT. It has no heading panel.
     */
    static public class SalesGlobalSettingsGroup implements ISettingsGroup {

        @Override
        public String getTitle() {
            return "Sales (Global)";
        }

        @Override
        public String getIcon() {
            return "mobile_receipt16.png";
        }

        @Override
        public Fadable getSettingsForm() {
            HarmonySettingsPanelBuilder ssp = new HarmonySettingsPanelBuilder();

            String[] sales_views = new String[]{
                "Mini", "Touch", "Food-Touch", "Table"};
            ssp.addSettingsItemTallPanel(new ComboBoxInputFieldSettingsPanel("ui.sales.pos.type", "Type of POS Interface (Needs restart)", SettingsKeyType.POINT_BASED, sales_views));

            String[] buttons_view = new String[]{
                "with_pictures", "classic", "simple", "pictures_only", "rest_hope"};
            ssp.addSettingsItemTallPanel(new ComboBoxInputFieldSettingsPanel("ui.sales.pos.button.type", "Product Button Views", SettingsKeyType.POINT_BASED, buttons_view));

            String[] batchScheme = new String[]{
                "2", "3", "4", "5", "6", "7", "8", "9", "10", "11", "12"};
            ssp.addSettingsItemTallPanel(new ComboBoxInputFieldSettingsPanel("ui.sales.cartview.columns", "No of Columns For Products Display", SettingsKeyType.POINT_BASED, batchScheme));

            String[] batchcatScheme = new String[]{
                "2", "3", "4", "5", "6", "7", "8", "9", "10", "11", "12"};
            ssp.addSettingsItemTallPanel(new ComboBoxInputFieldSettingsPanel("ui.sales.category.columns", "No of Columns For Category Display", SettingsKeyType.POINT_BASED, batchcatScheme));

            String[] batchtabScheme = new String[]{
                "2", "3", "4", "5", "6", "7", "8", "9", "10", "11", "12"};
            ssp.addSettingsItemTallPanel(new ComboBoxInputFieldSettingsPanel("ui.sales.table.columns", "No of Columns For Table Display", SettingsKeyType.POINT_BASED, batchtabScheme));

            // The defaults of 100 and 260 match the main sales form, but here the button size keys
            // are scoped per point instead of DEFAULT.
            ssp.addSettingsItemTallPanel(new NumberInputFieldSettingsPanel("columns.pos.inventory.cellheight", "Height of Product Buttons", SettingsKeyType.POINT_BASED, 100));
            ssp.addSettingsItemTallPanel(new NumberInputFieldSettingsPanel("columns.pos.inventory.cellwidth", "Max. Width of Product Buttons", SettingsKeyType.POINT_BASED, 260));

            return ssp.getParentbt();
        }

    }

}
