/*
 * Adds a Saved Invoices action whose button shows a count of untreated invoices. The count is
 * refreshed on each object-update propagation the same way as in OnlineOrdersListAction, under the
 * same propagation id. performAction reads the restaurant-flow setting and shows a
 * CustomerInvoiceListPanel when it is on. Otherwise a table lists today's untreated invoices, and
 * double-clicking a row opens that invoice as an outgoing sale in a SalesViewForItemsPanel.
 */
package com.daldevex.harmony.salespoint;

import com.daldevex.data.operations.Global;
import com.daldevex.data.operations.data.AbstractReadListOperation;
import com.daldevex.data.utils.CommonDateUtils;
import com.daldevex.desktop.tables.context.TableContextTriggerListener;
import com.daldevex.harmony.HADataBinder;
import com.daldevex.harmony.UIPropagationMode;
import com.daldevex.harmony.actions.HAExtendedUIPluginAction;
import com.daldevex.harmony.actions.dialogs.NiceDialogInteractionManager;
import com.daldevex.harmony.plugin.invoices.CustomerInvoiceListPanel;
import com.daldevex.harmony.plugin.invoices.InvoiceProcessType;
import com.daldevex.harmony.plugin.invoices.SimplePOSInvoiceManagementModel;
import com.daldevex.harmony.resources.images.ImageResources;
import com.daldevex.salespoint.entities.CustomerInvoice;
import com.daldevex.salespoint.gui.desktop.components.tables.PlainTableReportPlainPanel;
import com.daldevex.salespoint.operations.invoicing.InvoiceOperations;

import java.util.Date;

public class SimpleInvoiceListAction extends HAExtendedUIPluginAction {


    public SimpleInvoiceListAction() {
        super("Saved Invoices", "invoice_flat16.png");
        registerForPropagation(UIPropagationMode.OBJECT_UPDATE);
    }

    @Override
    public String getPropagationId() {
        return "pending_invoices_action";
    }


    @Override
    public void onUIEventPropagated(Object elementId, UIPropagationMode mode) {
        System.out.println(mode + " - " + getControllingButton());
        // The icon is only updated when a controlling button exists; otherwise the event has no
        // effect.
        if (getControllingButton() != null) {
            if (isValueNotification()) {
                // Since isValueNotification returns true, this branch always runs, and the count
                // from getNotificationNumber is combined with the base icon.
                getControllingButton().setIcon(ImageResources.get().createNumberImage(getNotificationNumber(), ImageResources.get().findImageIcon(getIconRes())));
            } else {
                getControllingButton().setIcon(ImageResources.get().findImageIcon(getIconRes()));
            }
            getControllingButton().revalidate();
        }
    }

    @Override
    public Integer getNotificationNumber() {

        InvoiceOperations.CountUntreatedInvoiceByDateOperation lis
                = new InvoiceOperations.CountUntreatedInvoiceByDateOperation(new Date(), new Date());
        return lis.operate().intValue();
    }

    @Override
    public boolean isValueNotification() {
        return true;
    }

    @Override
    public void performAction(final NiceDialogInteractionManager ops) {

        // With Boolean.FALSE passed as the fallback, the plain invoice table is the path taken
        // unless the restaurant flow is switched on.
        Boolean useTables = HADataBinder.getBool("ui.sales.pos.restuarant.flow", Boolean.FALSE);
        Global.log(this, "ui.sales.tableservice.strategy : " + useTables);

        if (useTables) {
            CustomerInvoiceListPanel cInvoice = new CustomerInvoiceListPanel(null, null);
            ops.viewDataBeforeContinue(cInvoice, 600, 500, false);
        } else {
            PlainTableReportPlainPanel simpleTable = new PlainTableReportPlainPanel();
            simpleTable.configureModel("Pending Invoices", new SimplePOSInvoiceManagementModel(
                    (AbstractReadListOperation) new InvoiceOperations.ListUntreatedInvoiceByDateOperation(CommonDateUtils.beginningOfTheDayFromMidnight(), CommonDateUtils.endOfTheDayFromMidnight())));
            simpleTable.getTableView().setDoubleClickListener(new TableContextTriggerListener() {
                // Pressing Enter on a row does nothing here; only a double-click opens the
                // invoice.
                public void onEnterPressed(Object item, int row, int column) {

                }

                @Override
                public void onItemDoubleClicked(Object item, int row, int column) {
                    SalesViewForItemsPanel sview = new SalesViewForItemsPanel();
                    // The row object is cast to CustomerInvoice, so the model's rows must be
                    // invoices.
                    sview.processInvoiceItem((CustomerInvoice) item, InvoiceProcessType.OUTGOING);
                    ops.viewDataBeforeContinue(sview, 1024, 600, false);
                }

            });
            ops.viewDataBeforeContinue(simpleTable, 1024, 600, false);
        }

    }


}
