/*
 * A menu action, limited by its role annotation to sales and admin keys with the invoice create
 * and edit role keys, that opens the invoice records view embedded in the application window. Each
 * call to getApplicationPanel builds a new invoice plugin and a generic view component configured
 * with it.
 */
package com.daldevex.harmony.plugin.invoices;

import com.daldevex.harmony.UIRole;
import com.daldevex.harmony.actions.modules.HarmonyWindowType;
import com.daldevex.harmony.actions.modules.HeavyApplicationPanelLoaderAction;
import com.daldevex.harmony.dialogs.DataViewingComponent;
import com.daldevex.harmony.plugin.HAGenericApplicationViewComponent;
import com.daldevex.salespoint.entities.CustomerInvoice;
import com.daldevex.salespoint.entities.KeyType;

@UIRole(roleName = {KeyType.SALES_KEY, KeyType.ADMIN_KEY},
        roleKeys = {"SALES_can_create_invoices", "SALES_can_edit_invoices"})
public class OpenInvoiceReportsAction extends HeavyApplicationPanelLoaderAction {

    public OpenInvoiceReportsAction() {
        super("Invoices Records", "delegate_invoice24.png");
    }

    @Override
    public HarmonyWindowType getFrameMethod() {
        return HarmonyWindowType.EMBED;
    }

    @Override
    public DataViewingComponent getApplicationPanel() {
        InvoiceManagementHAPlugin invoicePlugin = new InvoiceManagementHAPlugin();
        HAGenericApplicationViewComponent<CustomerInvoice> shopIncApp = new HAGenericApplicationViewComponent<CustomerInvoice>() {

            @Override
            public CustomerInvoice inputAfterSubmit() {
                // Submitting returns whichever invoice is currently selected, unchanged.
                CustomerInvoice selected = getSelectedDomainObject();

                return selected;
            }
        };
        shopIncApp.configurePlugin(invoicePlugin);
        return shopIncApp;
    }
}
