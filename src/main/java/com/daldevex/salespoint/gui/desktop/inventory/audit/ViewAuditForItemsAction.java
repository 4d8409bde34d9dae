/*
 * Three actions show movement audit reports for the items in the inventory table's selection
 * basket: one for all time, one for a chosen date range, and one for a date range grouped by date.
 * Each reads the basket and stops with a hint if it is empty. It then builds a read-list operation
 * for those items and wraps the items and operation in a report table model. The result is shown
 * in a plain table panel inside a 1000 by 500 dialog. The nested actions share only this flow;
 * each keeps its own reference to the table model.
 */
package com.daldevex.salespoint.gui.desktop.inventory.audit;

import com.daldevex.data.operations.data.AbstractReadListOperation;
import com.daldevex.data.utils.date.DateDimension;
import com.daldevex.harmony.actions.HAExtendedUIPluginAction;
import com.daldevex.harmony.actions.dialogs.NiceDialogInteractionManager;
import com.daldevex.salespoint.gui.desktop.components.tables.PlainTableReportPlainPanel;
import com.daldevex.salespoint.gui.desktop.inventory.models.GenericInventoryTableModel;
import com.daldevex.salespoint.inventory.flows.LoadAuditFlowGroupReportForItemOperation;
import com.daldevex.salespoint.operations.shopitems.ShopItemView;

import java.util.List;

public class ViewAuditForItemsAction extends HAExtendedUIPluginAction {

    private GenericInventoryTableModel modelProvider;

    public ViewAuditForItemsAction(GenericInventoryTableModel modelProvider) {
        // The table model is also handed to the superclass constructor as well as kept locally.
        super("View Movement Audit For Selected Items For All Time", modelProvider);
        setIconRes("audit24.png");
        this.modelProvider = modelProvider;
    }

    public void performAction(NiceDialogInteractionManager ops) {
        List<ShopItemView> items = modelProvider.getCurrentItemsInBasket();
        // An empty basket stops the action before any query is built.
        if (items.isEmpty()) {
            ops.notifyAndContinue("You have not added any item into the selection basket. Go to Lists >  Add Items to selection basket");
            return;
        }
        // This operation takes no date bounds, so it covers all recorded movements for the listed
        // items.
        AbstractReadListOperation lops = new LoadAuditFlowGroupReportForItemOperation.LoadAuditFlowGroupReportForItemByList2Operation(items);
        ItemGroupAuditReportTableModel imodel = new ItemGroupAuditReportTableModel(items, lops);
        PlainTableReportPlainPanel ppp = new PlainTableReportPlainPanel();
        // The title ends with the item count, so three items give "Movement Log For Selected Items
        // 3".
        ppp.configureModel("Movement Log For Selected Items " + items.size(), imodel);
        ops.viewDataBeforeContinue(ppp, 1000, 500, false);
    }

    public  static class ViewAuditForItemsByDateAction extends HAExtendedUIPluginAction {

        private GenericInventoryTableModel modelProvider;

        public ViewAuditForItemsByDateAction(GenericInventoryTableModel modelProvider) {
            super("View Movement Audit For Selected Items...", modelProvider);
            setIconRes("audit24.png");
            this.modelProvider = modelProvider;
        }

        /**
         * Same flow as the all-time action, but with a date range prompt before the query.
         */
        public void performAction(NiceDialogInteractionManager ops) {
            List<ShopItemView> items = modelProvider.getCurrentItemsInBasket();
            if (items.isEmpty()) {
                ops.notifyAndContinue("You have not added any item into the selection basket. Go to Lists >  Add Items to selection basket");
                return;
            }
            // The chosen range's start and end dates bound the query below.
            DateDimension dd = ops.askForDateRange();
            AbstractReadListOperation lops = new LoadAuditFlowGroupReportForItemOperation.LoadAuditFlowGroupReportForItemByListByDateOperation(items, dd.getStartDate(), dd.getEndDate());
            ItemGroupAuditReportTableModel imodel = new ItemGroupAuditReportTableModel(items, lops);
            PlainTableReportPlainPanel ppp = new PlainTableReportPlainPanel();
            // Unlike the all-time report, this panel is laid out with equal column widths.
            ppp.configureModelEqualColumns("Movement Log For Selected Items " + items.size(), imodel);
            ops.viewDataBeforeContinue(ppp, 1000, 500, false);
        }



    }


     public  static class ViewAuditForItemsByDateGroupByDateAction extends HAExtendedUIPluginAction {

        private GenericInventoryTableModel modelProvider;

        public ViewAuditForItemsByDateGroupByDateAction(GenericInventoryTableModel modelProvider) {
            super("View Movement Audit By Dates For Selected Items...", modelProvider);
            setIconRes("audit24.png");
            this.modelProvider = modelProvider;
        }

        /**
         * Date-range report whose rows are grouped by date, using the matching operation and table
         * model.
         */
        public void performAction(NiceDialogInteractionManager ops) {
            List<ShopItemView> items = modelProvider.getCurrentItemsInBasket();
            if (items.isEmpty()) {
                ops.notifyAndContinue("You have not added any item into the selection basket. Go to Lists >  Add Items to selection basket");
                return;
            }
            DateDimension dd = ops.askForDateRange();
            AbstractReadListOperation lops = new LoadAuditFlowGroupReportForItemOperation.LoadAuditFlowDateGroupForItemByListByDateOperation(items, dd.getStartDate(), dd.getEndDate());
            ItemGroupAuditReportByDateTableModel imodel = new ItemGroupAuditReportByDateTableModel(items, lops);
            PlainTableReportPlainPanel ppp = new PlainTableReportPlainPanel();
            // This title adds a colon before the count, for example "Movement Log For Selected
            // Items: 3".
            ppp.configureModelEqualColumns("Movement Log For Selected Items: " + items.size(), imodel);
            ops.viewDataBeforeContinue(ppp, 1000, 500, false);
        }

    }



}
