/*
 * Holds the sales report actions. The outer action embeds a sales ledger view at 1200 by 650, and
 * its submit hook returns either the selected sale or, when that sale cannot start a return, its
 * parent sale loaded by cart number. The nested actions open payment tracks, product sales details
 * and a sales and payments ledger in the main panel, and a cash flow view in a dialog. Each nested
 * action builds an unrestricted plugin for admin, accounts or manager users and otherwise one
 * built from the current user.
 */
package com.daldevex.harmony.plugin.accounts.sales;

import com.daldevex.harmony.UIContext;
import com.daldevex.harmony.UIRole;
import com.daldevex.harmony.actions.HAExtendedUIPluginAction;
import com.daldevex.harmony.actions.dialogs.NiceDialogInteractionManager;
import com.daldevex.harmony.actions.modules.BackgroundLoadingAction;
import com.daldevex.harmony.actions.modules.HarmonyWindowType;
import com.daldevex.harmony.dialogs.DataViewingComponent;
import com.daldevex.harmony.plugin.HAGenericApplicationViewComponent;
import com.daldevex.harmony.plugin.accounts.PaymentTracksHAPlugin;
import com.daldevex.harmony.plugin.audit.SalesItemDetailsHAPlugin;
import com.daldevex.salespoint.entities.KeyType;
import com.daldevex.salespoint.entities.PaymentTrack;
import com.daldevex.salespoint.entities.Sales;
import com.daldevex.salespoint.entities.SalesPack;
import com.daldevex.salespoint.operations.sales.LoadSalesByCartNumber;

import java.awt.Dimension;

@UIRole(roleName = {KeyType.ADMIN_KEY, KeyType.MANAGER_KEY}, roleKeys = {"ADMIN_can_access_sales_reports"})
public class OpenSalesReportsAction extends BackgroundLoadingAction {

    public OpenSalesReportsAction() {
        super("Sales Invoices", "salesreport16.png");
    }

    @Override
    public Dimension getPreferredDisplayDimension() {
        return new Dimension(1200, 650);
    }

    @Override
    public HarmonyWindowType getFrameMethod() {
        // EMBED places the view inside the main window rather than a separate frame.
        return HarmonyWindowType.EMBED;
    }

    @Override
    public DataViewingComponent getApplicationPanel() {
        // The ledger plugin supplies the table that the generic component below is configured
        // with.
        ShopSalesLedgerHAPlugin salesInfo = new ShopSalesLedgerHAPlugin();

        HAGenericApplicationViewComponent<Sales> shopIncApp = new HAGenericApplicationViewComponent<Sales>() {
            @Override
            public Sales inputAfterSubmit() {
                // Resolves the sale to return against: the selected one if it may start a return,
                // or else its parent sale.
                Sales selected = getSelectedDomainObject();

                Boolean canReturn = selected.getCanInitiateReturn();
                // A missing flag counts as true, so a sale with no flag set is returned as is.
                if (canReturn == null) {
                    canReturn = Boolean.TRUE;
                }

                if (canReturn) {
                    return selected;
                } else {
                    String parentRefNum = "";
                    // A null sequence is replaced on the selected entity itself, so the object is
                    // changed in place.
                    if (selected.getRelatedSequence() == null) {
                        selected.setRelatedSequence(new Integer(0));
                    }
                    // Sequence 0 marks a parent, whose own cart number is used; otherwise the part
                    // before the first hyphen is used, so "1045-2" gives "1045". A non-zero
                    // sequence with no hyphen makes substring(0, -1) throw.
                    if (selected.getRelatedSequence().intValue() == 0) {
                        parentRefNum = selected.getCartNumber();
                    } else {
                        parentRefNum = selected.getCartNumber().substring(0, selected.getCartNumber().indexOf("-"));
                    }
                    // The parent is looked up by cart number and returned instead of the
                    // selection.
                    selected = new LoadSalesByCartNumber(parentRefNum).operate();
                }

                return selected;
            }
        };
        shopIncApp.configurePlugin(salesInfo);

        return shopIncApp;
    }

    // Opens payment tracks in the main panel, for all users when admin, accounts or manager, or
    // otherwise for the current user only.
    @UIRole(roleName = {KeyType.ADMIN_KEY, KeyType.MANAGER_KEY}, roleKeys = {"ADMIN_can_access_sales_reports"})
    public static class SalesPaymentReportAction extends HAExtendedUIPluginAction {

        public SalesPaymentReportAction() {
            super("Payments Records", "update_cash16.png");
        }

        @Override
        public void performAction(NiceDialogInteractionManager ops) {
            PaymentTracksHAPlugin paymentTracksPlugin = null;

            // Admin, accounts or manager users get the unfiltered plugin; any other user gets one
            // built with their own user.
            if (UIContext.get().isAdmin() || UIContext.get().isAccounts() || UIContext.get().isManager()) {
                paymentTracksPlugin = new PaymentTracksHAPlugin();
            } else {
                paymentTracksPlugin = new PaymentTracksHAPlugin(UIContext.get().loadCurrentUser());
            }

            HAGenericApplicationViewComponent<PaymentTrack> shopIncApp = new HAGenericApplicationViewComponent<PaymentTrack>();
            shopIncApp.configurePlugin(paymentTracksPlugin);

            // The action is passed along with the component when it opens in the main panel.
            ops.openInMainPanel(this, shopIncApp);

        }

    }

    // Opens per-product sales and VAT details in the main panel, limited to the current user
    // unless the user is admin, accounts or manager.
    @UIRole(roleName = {KeyType.ADMIN_KEY, KeyType.MANAGER_KEY}, roleKeys = {"ADMIN_can_access_sales_reports"})
    public static class DetailsSalesReportAction extends HAExtendedUIPluginAction {

        public DetailsSalesReportAction() {
            super("Product Sales/VAT Detail", "cart1_32.png");
        }

        @Override
        public void performAction(NiceDialogInteractionManager ops) {
            SalesItemDetailsHAPlugin productDetails = null;

            if (UIContext.get().isAdmin() || UIContext.get().isAccounts() || UIContext.get().isManager()) {
                productDetails = new SalesItemDetailsHAPlugin();
            } else {
                productDetails = new SalesItemDetailsHAPlugin(UIContext.get().loadCurrentUser());
            }

            HAGenericApplicationViewComponent<SalesPack> shopIncApp = new HAGenericApplicationViewComponent<SalesPack>();
            shopIncApp.configurePlugin(productDetails);

            ops.openInMainPanel(this, shopIncApp);

        }

    }

    // Opens the combined sales and payments ledger in the main panel, with the same role-based
    // choice between all users and the current user.
    @UIRole(roleName = {KeyType.ADMIN_KEY, KeyType.MANAGER_KEY}, roleKeys = {"ADMIN_can_access_sales_reports"})
    public static class DetailsSalesandPaymentsReportAction extends HAExtendedUIPluginAction {

        public DetailsSalesandPaymentsReportAction() {
            super("Sales & Payments Breakdown", "cart1_32.png");
        }

        @Override
        public void performAction(NiceDialogInteractionManager ops) {
            ShopSalesPaymentLedgerHAPlugin paymentLedgerPlugin = null;

            if (UIContext.get().isAdmin() || UIContext.get().isAccounts() || UIContext.get().isManager()) {
                paymentLedgerPlugin = new ShopSalesPaymentLedgerHAPlugin();
            } else {
                paymentLedgerPlugin = new ShopSalesPaymentLedgerHAPlugin(UIContext.get().loadCurrentUser());
            }

            HAGenericApplicationViewComponent<Sales> shopIncApp = new HAGenericApplicationViewComponent<Sales>();
            shopIncApp.configurePlugin(paymentLedgerPlugin);

            ops.openInMainPanel(this, shopIncApp);

        }

    }

    // Shows the same payment tracks plugin as the payments report, but in a 900 by 600 dialog
    // rather than the main panel, and with no role annotation on the class.
    public static class CashFlowReportAction extends HAExtendedUIPluginAction {

        public CashFlowReportAction() {
            super("CashFlow Report", "update_cash16.png");
        }

        @Override
        public void performAction(NiceDialogInteractionManager ops) {
            PaymentTracksHAPlugin paymentTracksPlugin = null;

            if (UIContext.get().isAdmin() || UIContext.get().isAccounts() || UIContext.get().isManager()) {
                paymentTracksPlugin = new PaymentTracksHAPlugin();
            } else {
                paymentTracksPlugin = new PaymentTracksHAPlugin(UIContext.get().loadCurrentUser());
            }

            HAGenericApplicationViewComponent<PaymentTrack> shopIncApp = new HAGenericApplicationViewComponent<PaymentTrack>();
            shopIncApp.configurePlugin(paymentTracksPlugin);

            ops.viewDataBeforeContinue(shopIncApp, 900, 600, false);

        }

    }
}
