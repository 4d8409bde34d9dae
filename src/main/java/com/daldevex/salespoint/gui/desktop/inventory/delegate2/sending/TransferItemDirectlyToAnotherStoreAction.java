/*
 * Moves one selected inventory item to a virtual store. A settings form supplies the destination
 * store and the transfer options. With allQty, the item's flow-report volume becomes its transfer
 * quantity, and VirtualTransferItemsToOtherStoreOperation runs directly, followed by a sales-pack
 * report. Without it, the quantity comes from a raw or a normal reporting panel. A preverification
 * plug then checks the transfer, and the operation runs inside a TransferProgressPlug, followed by
 * an info report. On success the item's invoice volume goes back to 0 and only its row is
 * refreshed; on failure a message is shown and the whole table is refreshed.
 */
package com.daldevex.salespoint.gui.desktop.inventory.delegate2.sending;

import com.daldevex.harmony.HADataBinder;
import com.daldevex.harmony.UIContext;
import com.daldevex.harmony.UIRole;
import com.daldevex.harmony.actions.HAExtendedUIPluginAction;
import com.daldevex.harmony.actions.dialogs.NiceDialogInteractionManager;
import com.daldevex.harmony.dialogs.DataCapturingComponent;
import com.daldevex.harmony.plugin.audit.DirectDelegateInfoTableModel;
import com.daldevex.harmony.plugin.audit.DirectDelegateSalesPackReportTableModel;
import com.daldevex.salespoint.entities.DelegateOps;
import com.daldevex.salespoint.entities.KeyType;
import com.daldevex.salespoint.entities.ShopConnection;
import com.daldevex.salespoint.entities.UserKeys;
import com.daldevex.salespoint.gui.desktop.components.tables.DefaultHATableContextManager;
import com.daldevex.salespoint.gui.desktop.components.tables.TableReportPlainPanel;
import com.daldevex.salespoint.gui.desktop.inventory.TransferItemRawReportingPanel;
import com.daldevex.salespoint.gui.desktop.inventory.TransferItemReportingPanel;
import com.daldevex.salespoint.gui.desktop.inventory.models.GenericInventoryTableModel;
import com.daldevex.salespoint.inventory.ReportInfoPack;
import com.daldevex.salespoint.inventory.delegation.VirtualTransferItemsToOtherStoreOperation;
import com.daldevex.salespoint.operations.shopitems.ShopItemView;

import ha.lang.L;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

@UIRole(roleName = {KeyType.ADMIN_KEY, KeyType.INVENTORY_KEY}, roleKeys = "INVENTORY_can_delegate_items")
public class TransferItemDirectlyToAnotherStoreAction extends HAExtendedUIPluginAction<ShopItemView> {

    private final DefaultHATableContextManager<ShopItemView> control;
    private final GenericInventoryTableModel imodel;
    // Chooses the branch in performAction: true transfers the whole flow-report volume without
    // asking for a quantity.
    private boolean allQty;

    public TransferItemDirectlyToAnotherStoreAction(DefaultHATableContextManager<ShopItemView> control,
                                                    GenericInventoryTableModel modelProvier) {
        super(L.say("Transfer (Qty) to Virtual Store...", ""), "info32.png");
        this.control = control;
        this.imodel = modelProvier;
        this.allQty = false;
    }

    public TransferItemDirectlyToAnotherStoreAction(boolean allQty, DefaultHATableContextManager<ShopItemView> control,
                                                    GenericInventoryTableModel modelProvier) {
        super(L.say("Transfer all to Virtual Store...", ""), "info32.png");
        this.control = control;
        this.imodel = modelProvier;
        this.allQty = allQty;

    }

    @Override

    public void performAction(NiceDialogInteractionManager ops) {
        // The reference is generated before any dialog, so it exists even if the user cancels; it
        // becomes the freight number.
        String delegationId = UIContext.get().generateDelegateRef();
        ShopItemView view = control.getPresentObject();

        SingleItemTransferSettingsForm tdirect = new SingleItemTransferSettingsForm();

        ShopConnection store = (ShopConnection) ops.takeInputBeforeContinue(tdirect, 600, 440);

        // Stops if the form was cancelled or if no row is selected.
        if (store == null || view == null) return;


        if (allQty) {
            UserKeys approvedBy = tdirect.getReceivingOfficer();
            UserKeys createdBy = getActionExecutedBy();
            Date transferDate = tdirect.getTransferDate();
            Boolean priceSwap = tdirect.getUsePriceSwap();
            Boolean zeroCost = tdirect.getUseZeroCost();
            Double markupRates = tdirect.getMarkupRate();
            String sourceAddress = UIContext.get().getStoreDataExchangeId();

            // The whole volume from the flow report becomes the transfer quantity, e.g. a
            // flow-report volume of 12 sends 12 units.
            view.setInvoiceVolume(view.getVolumeBasedOnFlowReport());

            List<ShopItemView> items = new ArrayList<>();
            items.add(view);
            DelegateOps delOps = new DelegateOps();
            delOps.setFreightNo(delegationId);
            delOps.setUpdateCostPrice(priceSwap);
            delOps.setZeroCostAtDest(zeroCost);
            delOps.setTransferMarkup(markupRates);

            boolean ok = true;

            if (ok) {
                // In this branch approvedBy fills both of the user slots after createdBy, whereas
                // the quantity branch passes the executing user as transferTo.
                VirtualTransferItemsToOtherStoreOperation transferOperation = new VirtualTransferItemsToOtherStoreOperation(
                        store, delOps, items, createdBy, approvedBy, approvedBy, transferDate, sourceAddress

                );

                boolean oktransfer = transferOperation.operate();

                if (oktransfer) {

                    ops.notifyBeforeClosing("Transfer sent successfully");
                    // The volume goes back to 0 after success so the row refresh below no longer
                    // shows a pending transfer quantity.
                    view.setInvoiceVolume(0d);
                    DirectDelegateSalesPackReportTableModel model = new DirectDelegateSalesPackReportTableModel(delOps);
                    TableReportPlainPanel ipanel = new TableReportPlainPanel(model);
                    ipanel.setTableTitle("Transfer Successfully Done. Transfer Batch Reference: " + delOps.getFreightNo());

                    ops.viewDataBeforeContinue(ipanel, 1000, 600, false);
                    imodel.refreshRowView(view);
                } else {
                    ops.notifyBeforeClosing("ERROR. Unable to complete this store transfer");
                    imodel.fireTableDataChanged();
                }
            } else {
                ops.notifyBeforeClosing("ERROR. Data was not consistent. Transfer cancelled");
                imodel.fireTableDataChanged();
            }
        } else {
            // The raw panel is used when the "sales.sell.rawmode" setting is true (default false)
            // or the item itself is raw.
            Boolean sellInRawMode = HADataBinder.getBool("sales.sell.rawmode", Boolean.FALSE);

            DataCapturingComponent<ReportInfoPack> capture = null;

            if (sellInRawMode || view.isRaw()) {
                capture = new TransferItemRawReportingPanel();
                ((TransferItemRawReportingPanel) capture).setItem(view);
            } else {
                capture = new TransferItemReportingPanel();
                ((TransferItemReportingPanel) capture).setItem(view);
            }


            // A null pack means the quantity entry was cancelled; nothing is transferred.
            ReportInfoPack rpack = (ReportInfoPack) ops.takeInputBeforeContinue(capture, 420, 600);

            if (rpack == null) return;
            UserKeys transferTo = getActionExecutedBy();
            UserKeys createdBy = getActionExecutedBy();
            UserKeys approvedBy = tdirect.getReceivingOfficer();
            Date transferDate = tdirect.getTransferDate();
            Boolean priceSwap = tdirect.getUsePriceSwap();
            Boolean zeroCost = tdirect.getUseZeroCost();
            Double markupRates = tdirect.getMarkupRate();
            String sourceAddress = UIContext.get().getStoreDataExchangeId();

            // The entered count becomes the transfer quantity, e.g. entering 5 moves 5 units.
            view.setInvoiceVolume(rpack.getNoOfItems());

            List<ShopItemView> items = new ArrayList<>();
            items.add(view);
            DelegateOps delOps = new DelegateOps();
            delOps.setFreightNo(delegationId);
            delOps.setUpdateCostPrice(priceSwap);
            delOps.setZeroCostAtDest(zeroCost);
            delOps.setTransferMarkup(markupRates);

            // The preverification uses the same store, DelegateOps, reference and items as the
            // transfer; its isDone result decides whether the transfer goes ahead.
            VirtualTransferPreverificationActionPlug move = new VirtualTransferPreverificationActionPlug(
                    store, delOps, delegationId, items
            );

            ops.runProcessAndClose(move, true);
            boolean ok = move.isDone();

            if (ok) {
                VirtualTransferItemsToOtherStoreOperation transferOperation = new VirtualTransferItemsToOtherStoreOperation(
                        store, delOps, items, createdBy, transferTo, approvedBy, transferDate, sourceAddress

                );


                // The operation is handed to the progress plug rather than called here; completion
                // is read back from isTransferComplete.
                StockIssueToVirtualStoreAction.TransferProgressPlug tplug = new StockIssueToVirtualStoreAction.TransferProgressPlug(transferOperation, delegationId);
                ops.runProcessAndClose(tplug, true);

                boolean oktransfer = tplug.isTransferComplete();

                if (oktransfer) {

                    view.setInvoiceVolume(0d);

                    DirectDelegateInfoTableModel model = new DirectDelegateInfoTableModel(delOps);
                    TableReportPlainPanel ipanel = new TableReportPlainPanel(model);
                    ipanel.setTableTitle("Transfer Successfully Done. Transfer Batch Reference: " + delOps.getFreightNo());

                    ops.viewDataBeforeContinue(ipanel, 1000, 600, false);
                    imodel.refreshRowView(view);

                } else {
                    ops.notifyBeforeClosing("ERROR. Unable to complete this store transfer");
                    imodel.fireTableDataChanged();
                }

            } else {
                // Reached when preverification did not report done; the item's volume keeps the
                // entered count.
                ops.notifyBeforeClosing("ERROR. Data was not consistent. Transfer cancelled");
                imodel.fireTableDataChanged();
            }
        }
    }
}
