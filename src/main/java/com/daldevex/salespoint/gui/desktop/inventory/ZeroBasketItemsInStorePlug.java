/*
 * Shows the items in the global BASKET in an editable inventory table and offers to reset them
 * all. computeUpdate marks the plug as started, stops with a notice if the basket is empty, and
 * otherwise passes a report panel to the dialog manager and marks the plug as complete. The
 * panel's print action is a FullCustomListResetAction over that same basket list.
 */
package com.daldevex.salespoint.gui.desktop.inventory;

import com.daldevex.activity.plug.AbstractSpikeActivityPlug;
import com.daldevex.activity.plug.SpikeActivityPlugExecutorModel;
import com.daldevex.desktop.tables.ContextTableModel;
import com.daldevex.harmony.UIContext;
import com.daldevex.harmony.actions.HAExtendedUIPluginAction;
import com.daldevex.harmony.actions.dialogs.NiceDialogInteractionManager;
import com.daldevex.salespoint.gui.desktop.components.tables.TableReportPlainPanel;
import com.daldevex.salespoint.gui.desktop.inventory.actions.FullCustomListResetAction;
import com.daldevex.salespoint.gui.desktop.inventory.models.GenericInventoryTableModel;
import com.daldevex.salespoint.gui.desktop.inventory.models.events.MinimalViewInventoryAuditQuantityViewModelEngine;
import com.daldevex.salespoint.operations.shopitems.ShopItemView;

import ha.lang.L;

import java.util.List;

import javax.swing.ImageIcon;

/**
 * This will take whatever items are in basket and do zerise action
 *
 */
public class ZeroBasketItemsInStorePlug extends AbstractSpikeActivityPlug {

    private NiceDialogInteractionManager ops;

    public ZeroBasketItemsInStorePlug(NiceDialogInteractionManager ops) {
        this.ops = ops;
    }

    @Override
    public void computeUpdate(SpikeActivityPlugExecutorModel paramContextTableModel, int row, int col) throws Exception {
        setStarted(true);
        final List<ShopItemView> baskItems = (List<ShopItemView>) UIContext.get().getGlobalBasket("BASKET");

        // An empty basket ends the step after the notice and without setComplete, so in that case
        // the plug is left started but not complete.
        if (baskItems.isEmpty()) {
            ops.notifyAndContinue(L.say("PLease add items you want to zero-rize into the selection basket", ""));
            return;
        }
        GenericInventoryTableModel tmodel = new GenericInventoryTableModel();
        tmodel.setDisableEdit(false);
        tmodel.setInventoryModelEngine(new MinimalViewInventoryAuditQuantityViewModelEngine());
        tmodel.addItemsToList(baskItems);
        // The print action is overridden so that the panel's print button runs the reset over the
        // basket list that was captured here.
        TableReportPlainPanel tabreport = new TableReportPlainPanel(tmodel) {

            @Override
            public HAExtendedUIPluginAction getDefaultPrintAction(ContextTableModel f) {
                return new FullCustomListResetAction(baskItems);
            }
        };

        tabreport.setTableTitle(L.say("#1 item(s) found ready for be zeroed", baskItems.size()));
        tabreport.setPrintLabel("Zero them all now?");
        ops.viewDataBeforeContinue(tabreport, 900, 500, false);
        setComplete(true);
    }

    @Override
    public ImageIcon getIcon() {
        throw new UnsupportedOperationException("Not supported yet.");
    }

}
