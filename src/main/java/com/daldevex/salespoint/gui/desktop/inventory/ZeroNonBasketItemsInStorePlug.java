/*
 * Finds every available store item that is not in the global BASKET and offers to reset those
 * items. computeUpdate reads the basket, counts the available items, walks them page by page while
 * it reports progress, and collects each item that is missing from the basket. It then shows the
 * collected items in an editable inventory table whose print action runs a
 * FullCustomListResetAction over them. The basket here marks the items to keep, so an empty basket
 * stops the step with a notice instead of selecting the whole store.
 */
package com.daldevex.salespoint.gui.desktop.inventory;

import com.daldevex.activity.plug.AbstractSpikeActivityPlug;
import com.daldevex.activity.plug.SpikeActivityPlugExecutorModel;
import com.daldevex.desktop.tables.ContextTableModel;
import com.daldevex.harmony.UIContext;
import com.daldevex.harmony.actions.HAExtendedUIPluginAction;
import com.daldevex.harmony.actions.dialogs.NiceDialogInteractionManager;
import com.daldevex.salespoint.gui.desktop.components.paging.PageParams;
import com.daldevex.salespoint.gui.desktop.components.paging.PagingModel;
import com.daldevex.salespoint.gui.desktop.components.tables.TableReportPlainPanel;
import com.daldevex.salespoint.gui.desktop.inventory.actions.FullCustomListResetAction;
import com.daldevex.salespoint.gui.desktop.inventory.models.GenericInventoryTableModel;
import com.daldevex.salespoint.gui.desktop.inventory.models.events.MinimalViewInventoryAuditQuantityViewModelEngine;
import com.daldevex.salespoint.operations.shopitems.CountShopItemsOperation;
import com.daldevex.salespoint.operations.shopitems.ListShopItemOperation;
import com.daldevex.salespoint.operations.shopitems.ShopItemView;

import ha.lang.L;

import java.util.ArrayList;
import java.util.List;

import javax.swing.ImageIcon;

/**
 * This will take all items in all records in store and subtract those from current basket and zeroise audit levels in balance
 *
 */
public class ZeroNonBasketItemsInStorePlug extends AbstractSpikeActivityPlug {

    private NiceDialogInteractionManager ops;

    public ZeroNonBasketItemsInStorePlug(NiceDialogInteractionManager ops) {
        this.ops = ops;
    }

    @Override
    public void computeUpdate(SpikeActivityPlugExecutorModel paramContextTableModel, int row, int col) throws Exception {
        setStarted(true);
        final List<ShopItemView> baskItems = (List<ShopItemView>) UIContext.get().getGlobalBasket("BASKET");

        if (baskItems.isEmpty()) {
            ops.notifyAndContinue(L.say("For this feature to work, you need to select items you do not want to zero into the selection basket", ""));
            return;
        }

        // The total count of available items sets the paging, and the listing below uses the
        // matching available-only page operation.
        Long totalSku = new CountShopItemsOperation.CountShopItemsAvaialableOnlyOperation().operate();
        long treated = 0;
        // Progress is measured in pages, so after the second page the current index is 2 out of
        // pages.size().
        List<PageParams> pages = new PagingModel(totalSku, 100).getParams();
        setProcessTotalIndex(pages.size());
        setProcessStartIndex(0L);
        final List<ShopItemView> itemsbad = new ArrayList<>();

        // Items are loaded page by page rather than all at once, so only one page of items is held
        // in memory at a time besides the items already collected.
        for (PageParams page : pages) {
            treated++;
            setMessage(L.say("Processing inventory items and analyzing audit records...#1", page.toString()));
            setProcessCurrentIndex(treated);

            int start = page.getStart();
            int pagesize = page.getCount();
            ListShopItemOperation.ListAllShopItemAvailableViewByPages listitem = new ListShopItemOperation.ListAllShopItemAvailableViewByPages(start, pagesize);

            List<ShopItemView> allItems = listitem.operate();

            for (ShopItemView item : allItems) {
                // contains compares items by equals and scans the basket once for each store item,
                // so any item equal to a basket entry is kept out of the reset list.
                if (baskItems.contains(item)) {
                    continue;
                }

                itemsbad.add(item);
            }
        }

        GenericInventoryTableModel tmodel = new GenericInventoryTableModel();
        tmodel.setDisableEdit(false);
        tmodel.setInventoryModelEngine(new MinimalViewInventoryAuditQuantityViewModelEngine());
        tmodel.addItemsToList(itemsbad);
        TableReportPlainPanel tabreport = new TableReportPlainPanel(tmodel) {

            @Override
            public HAExtendedUIPluginAction getDefaultPrintAction(ContextTableModel f) {
                // The print button resets only the collected non-basket items, which is the same
                // list whose size appears in the title.
                return new FullCustomListResetAction(itemsbad);
            }

        };
        tabreport.setTableTitle(L.say("#1 item(s) found ready for be zeroed", itemsbad.size()));
        tabreport.setPrintLabel("Zero them all now?");
        ops.viewDataBeforeContinue(tabreport, 900, 500, false);
        // The plug is marked complete only after the report has been handed to the dialog manager.
        setComplete(true);

    }


    @Override
    public ImageIcon getIcon() {
        throw new UnsupportedOperationException("Not supported yet.");
    }

}
