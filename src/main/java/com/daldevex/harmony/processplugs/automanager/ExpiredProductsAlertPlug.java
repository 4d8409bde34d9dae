/*
 * Finds expired stock items and, when there are any, shows them in a stock-out grid in a dialog so
 * the user can choose an exit type and confirm. The confirmed rows, with the grid's remarks, date,
 * transaction number and approving officer, go into a stock reduction run under the logged-in
 * user. If nothing has expired, or the dialog returns nothing, no stock is written. Either way the
 * plug ends by updating its event cell, marking itself complete and removing itself from the event
 * view.
 */
package com.daldevex.harmony.processplugs.automanager;

import com.daldevex.activity.plug.AbstractSpikeActivityPlug;
import com.daldevex.activity.plug.SpikeActivityPlugExecutorModel;
import com.daldevex.data.operations.Global;
import com.daldevex.harmony.UIContext;
import com.daldevex.harmony.actions.dialogs.NiceDialogInteractionManager;
import com.daldevex.harmony.resources.images.ImageResources;
import com.daldevex.salespoint.audit.AuditTypes;
import com.daldevex.salespoint.entities.UserKeys;
import com.daldevex.salespoint.gui.desktop.inventory.actions.StockOutInventoryAction;
import com.daldevex.salespoint.gui.desktop.inventory.audit.StockOutTablePanel;
import com.daldevex.salespoint.gui.desktop.inventory.audit.StockReducer;
import com.daldevex.salespoint.gui.desktop.inventory.models.GenericInventoryTableModel;
import com.daldevex.salespoint.gui.desktop.inventory.models.events.StockOutExpiredViewInventoryModelEngine;
import com.daldevex.salespoint.inventory.StockReductionOperation;
import com.daldevex.salespoint.operations.inventory.ListAllExpiredItemOperation;
import com.daldevex.salespoint.operations.shopitems.ShopItemView;

import java.util.Date;
import java.util.List;

import javax.swing.ComboBoxModel;
import javax.swing.ImageIcon;

/**
 * Event plug whose plug name and event name are both "Stock Manager"; its work happens in
 * computeUpdate.
 */
public class ExpiredProductsAlertPlug extends AbstractSpikeActivityPlug {

    public ExpiredProductsAlertPlug() {
        setMessage("Checking For Expired Products...");
    }

    @Override
    public String getPlugName() {
        return "Stock Manager";
    }

    @Override
    public String getEventName() {
        return "Stock Manager";
    }

    @Override
    public void computeUpdate(SpikeActivityPlugExecutorModel executorModel, int row, int col) throws Exception {
        setStarted(true);
        // An empty result skips the whole dialog and stock-out path.
        List<ShopItemView> items = new ListAllExpiredItemOperation().operate();
        System.out.println("Checking for expired stock: " + items);
        if (!items.isEmpty()) {
            StockOutTablePanel updateGrid = new StockOutTablePanel();
            GenericInventoryTableModel imodel = new GenericInventoryTableModel(items);
            NiceDialogInteractionManager ops = new NiceDialogInteractionManager();
            // The engine is set and the invoice value is made equal to the remaining value before
            // the grid gets the model, so the grid opens on those values.
            imodel.setInventoryModelEngine(new StockOutExpiredViewInventoryModelEngine());
            updateGrid.setSpecialHeading("Outdated or Expired Alert: Items have expired or stayed in inventory too long. Choose action");
            imodel.setInvoiceEqualsRemain();
            // The combo box offers exit audit types, and the grid is preset to the EXPIRED one;
            // the user may pick a different one before confirming.
            ComboBoxModel comboModel = new StockOutInventoryAction.AuditTypesExitComboModel();
            updateGrid.setModels(imodel, comboModel);
            updateGrid.setStockOutMode(AuditTypes.EXPIRED);
            // The unchecked cast relies on the dialog returning the grid's list of ShopItemView
            // rows; a null result means no rows came back, and nothing is reduced.
            List<ShopItemView> updatedItems = (List<ShopItemView>) ops.takeInputBeforeContinue(updateGrid, 800, 500);
            if (updatedItems != null) {
                String remarks = updateGrid.getRemarks();
                Date date = updateGrid.getDateOfStockOut();
                String stockoutTransactCode = updateGrid.getTransactionNo();
                AuditTypes exitType = updateGrid.getStockOutType();
                // The exit type, remarks, rows and date come from the grid as it was when the
                // dialog closed.
                StockReducer reducer = new StockReducer(exitType, remarks, updatedItems, date);
               
                    // The logged-in user acts as the officer, and the grid's sign-in supplies the
                    // approval user; both go to the reduction with the grid's transaction number
                    // and date.
                    UserKeys officer = UIContext.get().loadCurrentUser();
                    UserKeys apprival = updateGrid.getOfficerSignin();
                    StockReductionOperation reduceOperation = new StockReductionOperation(officer, reducer,
                            stockoutTransactCode, date, apprival);
                    // The result is only logged, so a failed reduction still lets the plug
                    // complete and leave the event view.
                    boolean ok = reduceOperation.operate();
                    Global.log(this, "Out: " + ok);
            }
        }
        // Reached on every path, so after a stock-out too the event row is refreshed and removed.
        executorModel.fireTableCellUpdated(row, col);
        setComplete(true);
        removeFromEventView(2);
    }


    @Override
    public ImageIcon getIcon() {
        return ImageResources.get().findImageIcon("basket32.png");
    }
}
