/*
 * Adds an Online Orders action whose button shows a count of untreated invoices and whose action
 * lists today's untreated invoices. Each propagated object-update event redraws the button icon
 * with the current count from getNotificationNumber. performAction builds a table over invoices
 * dated from the start to the end of the current day. Pressing Enter or double-clicking a row
 * opens that invoice as an outgoing sale in a SalesViewForItemsPanel.
 */
package com.daldevex.harmony.salespoint;

import com.daldevex.data.operations.data.AbstractReadListOperation;
import com.daldevex.data.utils.CommonDateUtils;
import com.daldevex.desktop.tables.context.TableContextTriggerListener;
import com.daldevex.harmony.UIPropagationMode;
import com.daldevex.harmony.actions.HAExtendedUIPluginAction;
import com.daldevex.harmony.actions.dialogs.NiceDialogInteractionManager;
import com.daldevex.harmony.plugin.invoices.InvoiceProcessType;
import com.daldevex.harmony.plugin.invoices.SimplePOSInvoiceManagementModel;
import com.daldevex.harmony.resources.images.ImageResources;
import com.daldevex.salespoint.entities.CustomerInvoice;
import com.daldevex.salespoint.gui.desktop.components.tables.PlainTableReportPlainPanel;
import com.daldevex.salespoint.operations.invoicing.InvoiceOperations;

import java.util.Date;

public class OnlineOrdersListAction extends HAExtendedUIPluginAction {


    public OnlineOrdersListAction() {
        super("Online Orders", "invoice_flat16.png");
        registerForPropagation(UIPropagationMode.OBJECT_UPDATE);
    }

    @Override
    public String getPropagationId() {
        // SimpleInvoiceListAction returns this same id.
        return "pending_invoices_action";
    }


    @Override
    public void onUIEventPropagated(Object elementId, UIPropagationMode mode) {
        System.out.println(mode + " - " + getControllingButton());
        // Without a controlling button there is nothing to redraw, so the event is ignored.
        if (getControllingButton() != null) {
            // isValueNotification returns true here, so the icon is always rebuilt with the count
            // combined with the base icon.
            if (isValueNotification()) {
                getControllingButton().setIcon(ImageResources.get().createNumberImage(getNotificationNumber(), ImageResources.get().findImageIcon(getIconRes())));
            } else {
                getControllingButton().setIcon(ImageResources.get().findImageIcon(getIconRes()));
            }
            // Revalidates the button after its icon changes so its layout reflects the new icon.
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

        PlainTableReportPlainPanel simpleTable = new PlainTableReportPlainPanel();
        simpleTable.configureModel("Online Orders", new SimplePOSInvoiceManagementModel(
                (AbstractReadListOperation) new InvoiceOperations.ListUntreatedInvoiceByDateOperation(CommonDateUtils.beginningOfTheDayFromMidnight(), CommonDateUtils.endOfTheDayFromMidnight())));
        simpleTable.getTableView().setDoubleClickListener(new TableContextTriggerListener() {
            // Enter behaves the same as a double-click: the row object is cast to CustomerInvoice
            // and processed as an outgoing invoice in a new sales panel.
            public void onEnterPressed(Object item, int row, int column) {
                SalesViewForItemsPanel sview = new SalesViewForItemsPanel();
                sview.processInvoiceItem((CustomerInvoice) item, InvoiceProcessType.OUTGOING);
                ops.viewDataBeforeContinue(sview, 1024, 600, false);
            }


            @Override
            public void onItemDoubleClicked(Object item, int row, int column) {
                SalesViewForItemsPanel sview = new SalesViewForItemsPanel();
                sview.processInvoiceItem((CustomerInvoice) item, InvoiceProcessType.OUTGOING);
                ops.viewDataBeforeContinue(sview, 1024, 600, false);
            }

        });
        ops.viewDataBeforeContinue(simpleTable, 1024, 600, false);

    }


}
