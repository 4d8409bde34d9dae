/*
 * Defines the Invoice menu module and the actions nested in it. The outer action is registered
 * under the "Invoice" label with the given menu manager, and its sub-menu builder appends invoice
 * reports, invoice creation and pending remote orders to the list it is handed. Deliveries,
 * ordered products and eProcurement requests do no loading; each only passes the dialog manager a
 * notice asking for an ecommerce plan. Pending remote orders instead builds an embedded
 * SalesDeposit viewer around a deposit-management plugin.
 */
package com.daldevex.harmony.actions.modules;

import com.daldevex.harmony.MenuViewManager;
import com.daldevex.harmony.UIRole;
import com.daldevex.harmony.actions.HAExtendedUIPluginAction;
import com.daldevex.harmony.actions.dialogs.NiceDialogInteractionManager;
import com.daldevex.harmony.dialogs.DataViewingComponent;
import com.daldevex.harmony.key.LINType;
import com.daldevex.harmony.plugin.HAGenericApplicationViewComponent;
import com.daldevex.harmony.plugin.invoices.CreateAnInvoiceAction;
import com.daldevex.harmony.plugin.invoices.OpenInvoiceReportsAction;
import com.daldevex.harmony.salespoint.deposit.DepositManagementHAPlugin;
import com.daldevex.salespoint.entities.KeyType;
import com.daldevex.salespoint.entities.SalesDeposit;

import ha.lang.L;

import java.util.List;

/**
 * Gates the module on the sales or admin role names, the invoice-creation role key and a CLASSIC
 * minimum account tier.
 */
@UIRole(
    roleName = { KeyType.SALES_KEY, KeyType.ADMIN_KEY },
    roleKeys = { "SALES_can_create_invoices" },
    getMinimumAccount = LINType.LINTAccount.CLASSIC
)
public final class OpenInvoiceModuleAction extends HAMAction {
    public OpenInvoiceModuleAction(final MenuViewManager menuBar) {
        super("Invoice", menuBar);

    }

    @Override
    public SubMenuBarBuilder getMenuBuilder() {
       return new ProFormaInvoicesActionsMenu();
    }

    // Appends to the caller's list instead of building a new one, so entries already in it stay
    // ahead of these three, and the same instance is returned.
    public static class ProFormaInvoicesActionsMenu extends SubMenubarBuilderImpl {

        @Override
        public List<HAExtendedUIPluginAction> getMenuActions(final List<HAExtendedUIPluginAction> initList) {
            initList.add(new OpenInvoiceReportsAction());
            initList.add(new CreateAnInvoiceAction());
            initList.add(new PendingOrdersAction());
            return initList;
        }
    }


    @Override
    public BackgroundLoadingAction getModule() {
        return null;
    }

    // The action only passes the dialog manager a notice that an ecommerce plan must be activated.
    public static class ProductsOrderedListAction extends HAExtendedUIPluginAction {

        public ProductsOrderedListAction() {
            super(L.say("Ordered Products", new String[] { "" }), "delivery24.png");
        }

        @Override
        public String getActionDisplayInfo() {
            return L.say("Load delivery requests",new String[] { "" });
        }

        @Override
        public void performAction(final NiceDialogInteractionManager ops) {
            ops.notifyBeforeClosing("Please activate an ecommerce plan to continue.");
        }
    }
// Needs the ecommerce-management role key rather than the invoice-creation key used by the outer
// module.
@UIRole(
    roleName = { KeyType.SALES_KEY, KeyType.ADMIN_KEY },
    roleKeys = { "ADMIN_can_manage_ecommerce" },getMinimumAccount = LINType.LINTAccount.CLASSIC
)
public static class PendingOrdersAction extends HeavyApplicationPanelLoaderAction {


        public PendingOrdersAction() {
            super("Pending Remote Orders", "web2_16.png");
        }

        // EMBED asks for the panel to be shown embedded rather than in a separate frame.
        @Override
        public HarmonyWindowType getFrameMethod() {
            return HarmonyWindowType.EMBED;
        }

        // A new plugin and viewer are built on every call, and the plugin is configured into the
        // viewer before it is returned.
        @Override
        public DataViewingComponent getApplicationPanel() {
            DepositManagementHAPlugin productDetails = new DepositManagementHAPlugin();
            HAGenericApplicationViewComponent<SalesDeposit> shopIncApp = new HAGenericApplicationViewComponent<SalesDeposit>();
            shopIncApp.configurePlugin(productDetails);
            return shopIncApp;
        }

    }

    // Shares the ecommerce-management role key with PendingOrdersAction, but its action only shows
    // the ecommerce-plan notice.
    @UIRole(
        roleName = { KeyType.SALES_KEY, KeyType.ADMIN_KEY },
        roleKeys = { "ADMIN_can_manage_ecommerce" },getMinimumAccount = LINType.LINTAccount.CLASSIC
    )
    public static class DeliveriesListAction extends HAExtendedUIPluginAction {

        public DeliveriesListAction() {
            super(L.say("Deliveries", new String[] { "" }), "delivery24.png");
        }

        @Override
        public String getActionDisplayInfo() {
            return L.say("Load delivery requests",new String[] { "" });
        }

        @Override
        public void performAction(final NiceDialogInteractionManager ops) {
            ops.notifyBeforeClosing("Please activate an ecommerce plan to continue.");
        }
    }

    // Carries no role annotation of its own, unlike the two deliveries-style actions above, and
    // likewise only shows the ecommerce-plan notice.
    public static class EnterpriseProcureRequestsAction extends HAExtendedUIPluginAction {

        public EnterpriseProcureRequestsAction() {
            super(L.say("eProcurement Requests", new String[] { "" }), "web24.png");
        }

        @Override
        public String getActionDisplayInfo() {
            return L.say("Receive orders from enterprise and business customers",new String[] { "" });
        }

        @Override
        public void performAction(final NiceDialogInteractionManager ops) {

            ops.notifyBeforeClosing("Please activate an ecommerce plan to continue.");
        }
    }

}
