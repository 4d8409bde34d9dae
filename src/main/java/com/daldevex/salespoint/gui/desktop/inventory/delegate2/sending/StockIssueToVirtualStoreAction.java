/*
 * Lets a user send basket items from the current store to an in-house or virtual store, and also
 * packs such items as an XML data pack for saving to a file, exporting to Excel or emailing.
 * performAction shows an input panel over a copy of the basket, then runs two background plugs in
 * order: a preverification plug, and, only if that one reports done, a TransferProgressPlug that
 * drives VirtualTransferItemsToOtherStoreOperation. One DelegateOps instance carries the freight
 * number and pricing options from the dialog to the operation and to the final report. saveToStore
 * and sendAsEmail both build their payload with getDelegateDataInHarmonyFormat, which calls
 * getNode for each item whose invoice volume is nonzero.
 */
package com.daldevex.salespoint.gui.desktop.inventory.delegate2.sending;

import com.daldevex.activity.plug.AbstractSpikeActivityPlug;
import com.daldevex.activity.plug.SpikeActivityPlugExecutorModel;
import com.daldevex.data.madex.MadexKeyMixer;
import com.daldevex.data.operations.Global;
import com.daldevex.data.operations.OperationProgressMessageNotifier;
import com.daldevex.data.utils.CommonMathsUtil;
import com.daldevex.harmony.HarmonyWebService;
import com.daldevex.harmony.UIContext;
import com.daldevex.harmony.UIRole;
import com.daldevex.harmony.actions.HAExtendedUIPluginAction;
import com.daldevex.harmony.actions.basic.DownloadAsExcelAction;
import com.daldevex.harmony.actions.dialogs.NiceDialogInteractionManager;
import com.daldevex.harmony.plugin.audit.DirectDelegateSalesPackReportTableModel;
import com.daldevex.harmony.resources.images.ImageResources;
import com.daldevex.salespoint.HAXMLNode;
import com.daldevex.salespoint.entities.DelegateOps;
import com.daldevex.salespoint.entities.KeyType;
import com.daldevex.salespoint.entities.ShopConnection;
import com.daldevex.salespoint.entities.UserKeys;
import com.daldevex.salespoint.gui.desktop.components.tables.TableReportPlainPanel;
import com.daldevex.salespoint.gui.desktop.inventory.InventoryTablePanel;
import com.daldevex.salespoint.gui.desktop.inventory.actions.ExportInventoryToExcelAction;
import com.daldevex.salespoint.gui.desktop.inventory.models.GenericInventoryTableModel;
import com.daldevex.salespoint.gui.desktop.inventory.models.ShopConnectionVirtualOnlyComboModel;
import com.daldevex.salespoint.gui.desktop.inventory.models.events.DelegateViewInventoryModelEngine;
import com.daldevex.salespoint.gui.desktop.inventory.profiles.ShopProfile;
import com.daldevex.salespoint.inventory.delegation.VirtualTransferItemsToOtherStoreOperation;
import com.daldevex.salespoint.operations.shopitems.ShopItemView;
import com.daldevex.spikeservice.connect.SpikeResponseMap;

import ha.lang.L;

import java.io.File;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.ResourceBundle;

import javax.swing.ImageIcon;

import org.apache.commons.io.IOUtils;

/**
 * Issues part or all of the items in the basket from the current store to an in-house/virtual store.
 */
@UIRole(roleName = {KeyType.ADMIN_KEY, KeyType.INVENTORY_KEY},
        roleKeys = {"INVENTORY_can_delegate_items", "INVENTORY_can_access_multiple_stores"})
public class StockIssueToVirtualStoreAction extends HAExtendedUIPluginAction {

    // The live inventory model. Its basket is copied for the dialog and its rows are refreshed
    // after a transfer succeeds. Its connection supplies the source store id in
    // getDelegateDataInHarmonyFormat, and it is handed to the Excel export.
    private GenericInventoryTableModel model;
    // Stored by every constructor; the ipanel used inside performAction is a separate local
    // variable.
    private InventoryTablePanel ipanel;
    // When true, performAction calls setInvoiceEqualsRemain on the basket copy before the dialog
    // sees it.
    private boolean allUnits = false;

    // Uses the default label and leaves allUnits false.
    public StockIssueToVirtualStoreAction(InventoryTablePanel ipanel, GenericInventoryTableModel model) {
        super(L.say("Send/Issue Stock to In-House/Virtual Store...",""), "transfer24.png");
        this.model = model;
        this.ipanel = ipanel;
    }

    public static enum DelegateOutCountMode {
        ALL, PICKED
    };

    // The "(All)" label is set first and replaced by the shorter label when allUnits is false, so
    // the menu text matches the chosen mode.
    public StockIssueToVirtualStoreAction(InventoryTablePanel ipanel, GenericInventoryTableModel model, boolean allUnits) {
        super(L.say("Send/Issue Stock to In-House/Virtual Store...(All)",""), "transfer24.png");
        this.model = model;
        this.ipanel = ipanel;
        this.allUnits = allUnits;
        if (!allUnits) {
            this.setActionName(L.say("Issue/Transfer to Virtual Store...",""));
        }
    }

    // Takes the title and icon from the caller and never relabels them, whatever allUnits is.
    public StockIssueToVirtualStoreAction(InventoryTablePanel ipanel, String title, String icon, GenericInventoryTableModel model, boolean allUnits) {
        super(title, icon);
        this.model = model;
        this.ipanel = ipanel;
        this.allUnits = allUnits;
    }

    // Drives the whole transfer. The user enters quantities and a destination, the transfer is
    // preverified and then executed, and on success a report is shown and the basket cleared.
    // Cancelling, or getting a null destination, only shows a message and redraws the table.
    @Override
    public void performAction(final NiceDialogInteractionManager ops) {

        ShopConnection connection = null;
        // Generated once and reused as the panel's delegate id, the freight number, both plug ids
        // and the success title, so every screen shows the same reference.
        String delegationId = UIContext.get().generateDelegateRef();

        StockIssueToVirtualStoreTablePanel inStocks = new StockIssueToVirtualStoreTablePanel();
        inStocks.setDelegateId(delegationId);

        //Now create a copy of the inventory data model. This is for delegation purposes only
        DelegateViewInventoryModelEngine delops = new DelegateViewInventoryModelEngine();
        // Editing quantities works on this copy, so the live model is only touched through
        // refreshRowViews after a successful transfer.
        GenericInventoryTableModel imodel = new GenericInventoryTableModel(model.getCurrentItemsInBasket());
        imodel.setInventoryModelEngine(delops);
        if (allUnits) {
            imodel.setInvoiceEqualsRemain();
        }
        ShopConnectionVirtualOnlyComboModel shopModel = new ShopConnectionVirtualOnlyComboModel(true);

        inStocks.setQuestion(L.say("Provide Quantities Of Current Stock To Transfer",""), "Choose Virtual Store Point");
        inStocks.setModels(imodel, shopModel);
        inStocks.setDelops(delops);

        // The cast assumes the panel returns a list of ShopItemView; a null result, or a null
        // destination below, is treated as a cancellation.
        List<ShopItemView> items = (List<ShopItemView>) ops.takeInputBeforeContinue(inStocks, 1100, 670);

        String sourceAddress = UIContext.get().getStoreDataExchangeId();
        // The destination and the other panel values are read only after the dialog has returned.
        connection = inStocks.getDestinationAddress();

        UserKeys transferTo = inStocks.getReceivingUserKeys();
        
        // The executing user is recorded as both approver and creator of the transfer.
        UserKeys approvedBy = getActionExecutedBy();
        UserKeys createdBy = getActionExecutedBy();
        Date transferDate = inStocks.getTransferDate();
        inStocks.getBooleanMap();

        // Both values are needed: without items there is nothing to send, and without a connection
        // there is no destination.
        if (items != null && connection != null) {

            Boolean priceSwap = inStocks.getUsePriceSwap();
            Double markupRates = inStocks.getMarkupRate();

            // The same markup, cost-swap and zero-cost choices go on the connection and on
            // DelegateOps, so the preverification plug and the operation see identical pricing
            // settings.
            connection.setTransferMarkupRate(markupRates);
            connection.setUseCostPriceSwap(priceSwap);
            connection.setUseZeroCosts(inStocks.getUseZeroCost());

            System.out.println("Sending..." + items + " to " + connection);
            DelegateOps delOps = new DelegateOps();
            delOps.setFreightNo(delegationId);
            delOps.setUpdateCostPrice(priceSwap);
            delOps.setQueueAtStore(inStocks.getUseQueue());
            delOps.setZeroCostAtDest(inStocks.getUseZeroCost());
            delOps.setTransferMarkup(markupRates);
            delOps.setVatIncluded(UIContext.get().getVatIncluded());

            // An empty selection runs neither plug and shows no message.
            if (!items.isEmpty()) {
                VirtualTransferPreverificationActionPlug move = new VirtualTransferPreverificationActionPlug(connection, delOps, delegationId, items);
                // The result is read from move.isDone() right after this call; the transfer runs
                // only when it is true, and otherwise the plug's message is shown as an error.
                ops.runProcessAndClose(move, true);
                boolean ok = move.isDone();

                if (ok) {
                    // Source address, receiving user and transfer date come from the values
                    // collected after the dialog.
                    VirtualTransferItemsToOtherStoreOperation transferOperation = new VirtualTransferItemsToOtherStoreOperation(connection, delOps, items, createdBy, transferTo, approvedBy, transferDate, sourceAddress);

                    TransferProgressPlug tplug = new TransferProgressPlug(transferOperation, delegationId);
                    ops.runProcessAndClose(tplug, true);
                    // isTransferComplete is the value operate() returned inside the plug, so a
                    // failed transfer leads to the error notice below.
                    boolean oktransfer = tplug.isTransferComplete();

                    if (oktransfer) {
                        DirectDelegateSalesPackReportTableModel dmodel = new DirectDelegateSalesPackReportTableModel(delOps);

                        // This local panel shows the DelegateOps report; it is not the ipanel
                        // field.
                        TableReportPlainPanel ipanel = new TableReportPlainPanel(dmodel);
                        ipanel.setTableTitle("Transfer Successfully Done. Transfer Batch Reference: " + delOps.getFreightNo());
                        ops.viewDataBeforeContinue(ipanel, 1000, 600, false);

                        // The global basket is cleared only on success; on any failure it keeps
                        // its items for a retry.
                        UIContext.get().clearGlobalBasketNotSynch("BASKET").clear();
                        model.refreshRowViews(items);

                    } else {
                        ops.notifyBeforeClosing("ERROR. Unable to complete this store transfer");

                    }

                } else {
                    ops.notifyBeforeClosing("ERROR:" + move.getMessage());
                }

            }
        } else {
            ops.notifyBeforeClosing("Transfer cancelled. User cancelled");
            model.fireTableDataChanged();
        }

    }

    // Runs the transfer operation inside the activity executor. It registers itself as the
    // operation's notifier, so progress that operate() reports arrives through putMessage and
    // becomes this plug's message and progress counters.
    public static class TransferProgressPlug extends AbstractSpikeActivityPlug implements OperationProgressMessageNotifier {

        private VirtualTransferItemsToOtherStoreOperation transferOperation;
        private final String delegateId;
        private boolean processComplete;

        public TransferProgressPlug(VirtualTransferItemsToOtherStoreOperation transferOperation, String delegateId) {
            super(false, delegateId);
            this.transferOperation = transferOperation;
            this.delegateId = delegateId;
        }

        /**
         * False until computeUpdate has run and operate() returned true.
         */
        public boolean isTransferComplete() {
            return processComplete;
        }

        /**
         * The notifier is set before operate() so that the very first progress report is shown.
         * setComplete(true) runs on both the success and the failure path, so the executor sees
         * the plug finish either way; an exception from operate() skips it and propagates. The
         * failure message is held with the larger pause value than the success message.
         */
        @Override
        public void computeUpdate(SpikeActivityPlugExecutorModel executorModel, int row, int col) throws Exception {
            setStarted(true);
            transferOperation.setNotifier(this);
            this.processComplete = transferOperation.operate();
            if (processComplete) {
                setMessage(L.say("Transfer successfully done. Transfer Ref: #1",delegateId));
                pausePlugSignal(2);
            } else {
                setMessage(L.say("ERROR: Transfer failed to complete due to server issues or network issues. Transfer Ref: #1",delegateId));
                pausePlugSignal(4);
            }
            setComplete(true);

        }

        @Override
        public ImageIcon getIcon() {
            return ImageResources.get().findImageIcon("delegate24.png");
        }

        /**
         * Maps the operation's (maxWork, presWork) pair onto the plug's total and current index;
         * for example putMessage("x", 10, 3) shows step 3 of 10.
         */
        @Override
        public void putMessage(String message, int maxWork, int presWork) {
            setMessage(message);
            setProcessCurrentIndex(presWork);
            setProcessTotalIndex(maxWork);
        }

    }

    // Serialises the pack with xmlOut, converts it to bytes with the platform default charset and
    // hands them to ops.saveData with the ".shml" extension; the returned Boolean is whatever
    // saveData reports.
    public Boolean saveToStore(File f, List<ShopItemView> items, final NiceDialogInteractionManager ops, String delegationId, ShopConnection connection) {
        String delegateOutputStr = getDelegateDataInHarmonyFormat(items, ops, delegationId, connection).xmlOut();
        Global.log(this, "Saving To Harmony Format..." + delegateOutputStr);
        return ops.saveData(f, delegateOutputStr.getBytes(), ".shml");
    }

    // Exports the given items rather than the model's rows: the anonymous subclass replaces the
    // data list, uses invoice volume as stock volume and writes its own columns. The method
    // returns TRUE whatever the export does.
    public Boolean saveToExcel(File f, List<ShopItemView> items, final NiceDialogInteractionManager ops, String delegationId, final ShopConnection destConnection) {
        Global.log(this, "Writing to Excel Format...");
        DownloadAsExcelAction down = new ExportInventoryToExcelAction(f, model) {

            @Override
            public Double getStockVolume(ShopItemView item) {
                return item.getInvoiceVolume();
            }

            @Override
            public List getDataList() {
                return items;
            }

            @Override
            protected boolean dumpData(List<ShopItemView> dataItems, NiceDialogInteractionManager ops) {
                // Row 0 holds the headers, so each item goes to row rowIndex + 1; the first item
                // lands on row 1.
                int rowIndex = 0;
                ShopProfile profile = UIContext.get().getProfile();
                ResourceBundle bun = profile.loadBundle();
                writeString(0, 0, "Barcode");
                writeString(1, 0, "Category");
                writeString(2, 0, "Item Title");
                writeString(3, 0, "Quantity");
                writeString(4, 0, "Cost Price");
                writeString(5, 0, "Unit Price");
                writeString(6, 0, "Bulk Qty");
                writeString(7, 0, "Bulk Price");
                writeString(8, 0, "Discount. Price");
                // Columns 9 to 12 take their headers from the active profile's resource bundle, so
                // the labels follow the shop profile.
                writeString(9, 0, bun.getString("t.input.label"));
                writeString(10, 0, bun.getString("l.input.label"));
                writeString(11, 0, bun.getString("c.input.label"));
                writeString(12, 0, bun.getString("s.input.label"));
                writeString(13, 0, "Expire Date");
                writeString(14, 0, "Batch No");

                for (ShopItemView item : dataItems) {

                    writeString(0, rowIndex + 1, item.getBarcode());
                    writeString(1, rowIndex + 1, item.getHumanName());
                    writeString(2, rowIndex + 1, item.getItemDescription());
                    writeString(3, rowIndex + 1, item.getInvoiceVolumeForDisplay());
                    // Markup is read from the destination connection, where performAction stored
                    // the dialog's rate.
                    Double markupVal = destConnection.getTransferMarkupRate();
                    ////SNIPPET FOR CALCULATING COST PRICE...
                    if (destConnection.getUseCostPriceSwap()) {
                        Long nUpdatedPrice = CommonMathsUtil.calculateXPercentageOfValueY(markupVal, item.getUnitPrice());
                        writeDecimalNumber(4, rowIndex + 1, CommonMathsUtil.formatToMathValue(item.getUnitPrice()));
                        writeDecimalNumber(5, rowIndex + 1, CommonMathsUtil.formatToMathValue(item.getUnitPrice() + nUpdatedPrice));
                        writeString(7, rowIndex + 1, CommonMathsUtil.formatToMathValue(item.loadUnitPriceObject().getBulkUnitPrice() + nUpdatedPrice));
                        writeString(8, rowIndex + 1, CommonMathsUtil.formatToMathValue(item.loadUnitPriceObject().getLoyaltyPrice() + nUpdatedPrice));

                    } else {

                        //This means the prices have been explicitly set
                        Long nUpdatedPrice = CommonMathsUtil.calculateXPercentageOfValueY(markupVal, item.getUnitPrice());
                        // Here the cost and unit columns come from the item's destination prices,
                        // but the added markup amount is still computed from the source unit
                        // price; bulk and discount are handled as in the swap branch.
                        writeDecimalNumber(4, rowIndex + 1, CommonMathsUtil.formatToMathValue(item.getUnitDestCostPrice()));
                        writeDecimalNumber(5, rowIndex + 1, CommonMathsUtil.formatToMathValue(item.getUnitDestPrice() + nUpdatedPrice));
                        writeString(7, rowIndex + 1, CommonMathsUtil.formatToMathValue(item.loadUnitPriceObject().getBulkUnitPrice() + nUpdatedPrice));
                        writeString(8, rowIndex + 1, CommonMathsUtil.formatToMathValue(item.loadUnitPriceObject().getLoyaltyPrice() + nUpdatedPrice));

                    }

                    // These columns are written the same way whatever the pricing branch.
                    writeNumber(6, rowIndex + 1, item.getQtyPerCarton());
                    writeString(9, rowIndex + 1, item.getTypeName());
                    writeString(10, rowIndex + 1, item.getLabelName());
                    writeString(11, rowIndex + 1, item.getColorName());
                    writeString(12, rowIndex + 1, item.getSizeName());
                    writeDate(13, rowIndex + 1, item.getExpireDate());
                    writeString(14, rowIndex + 1, item.getBatchCode());
                    rowIndex++;
                }

                return true;
            }

        };
        down.performAction(ops);
        return Boolean.TRUE;
    }

    // Writes the pack to a temporary file, uploads it with storeFileInCloud and emails the
    // destination shop's address the returned cloud id. It returns false when the service is
    // unreachable, the upload status is false or any exception occurs (which is logged).
    public Boolean sendAsEmail(List<ShopItemView> items, final NiceDialogInteractionManager ops, String delegationId, ShopConnection destConnection) {
        Global.log(this, "Sending By Email...");
        ops.putMessage(L.say("Connecting To Harmony Messaging Server...And Sending File...",""));
        String dataout = getDelegateDataInHarmonyFormat(items, ops, delegationId, destConnection).xmlOut();

        File fileRef = null;
        try {
            //create a data pack
            fileRef = File.createTempFile("harmony-delegates", String.valueOf(System.nanoTime()));
            try (FileOutputStream out = new FileOutputStream(fileRef)) {
                IOUtils.write(dataout, out);
            }

            HarmonyWebService web = UIContext.get().getHarmonyService();
            // When the service is unreachable nothing is uploaded and control falls through to
            // return false.
            if (web.serviceReachable()) {
                //step2: put this file somewhere in the cloud
                SpikeResponseMap respMap = web.storeFileInCloud(fileRef, null);
                //step3: we now SEND A MESSAGE AS AN EMAIL..

                if (respMap.getBoolStatus()) {

                    String email = destConnection.getShopEmailAddress();
                    String referenceLink = respMap.getFileCloudId();
                    String message = "You Have Received A Stock Delegate File From " + UIContext.get().getLicense().getAccountName() + ", " + UIContext.get().getLicense().getAccountHqAddress() + ". You Can Reference The File Via This Link ID: " + referenceLink;
                    // respMap is reused for the email response, and its success flag becomes the
                    // method's result.
                    respMap = web.sendEmail(email, message, "Stock Delegation Message");
                    
                    return respMap.isSuccess();
                }

            }
        } catch (Exception exception) {
            Global.log(this, exception);
        } finally {
            // Runs on every exit after creation, including the early return, so the temporary pack
            // never outlives the call.
            if (fileRef != null) {
                fileRef.delete();
            }
        }

        return false;
    }

    // Builds the root storeharmony node with source and destination store ids, names and contact
    // details, the transport id and fixed flags, then adds one item child per nonzero-volume item
    // and finally the summed volume.
    public HAXMLNode getDelegateDataInHarmonyFormat(List<ShopItemView> items, final NiceDialogInteractionManager ops, String delegationId, ShopConnection connection) {

        // The source id comes from the live model's connection, while the destination id comes
        // from the connection passed in.
        String sourceStoreDataId = model.getConnection().getStorePushId();
        String destinationDataId = connection.getStorePushId();
        String activity = "DELEGATE";

        HAXMLNode dataNode = new HAXMLNode("storeharmony", true);
        dataNode.addAttribute("version", "2.0");
        dataNode.addAttribute("sourceStoreId", sourceStoreDataId);
        dataNode.addAttribute("destStoreId", destinationDataId);
        dataNode.addAttribute("approvedBy", this.getActionExecutedBy().getFullname());
        SimpleDateFormat ff = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS");//SimpleDateFormat is not thread safe, so a new one is created each time
        dataNode.addAttribute("generatedOn", ff.format(new Date()));
        // These flags are fixed for every pack built here: not sold to the destination, stock to
        // be verified, not real-time, external export.
        dataNode.addAttribute("itemsSoldToDestination", false);
        dataNode.addAttribute("verifyStock", true);
        dataNode.addAttribute("sourceStoreName", UIContext.get().getLicense().getAccountName());

        dataNode.addAttribute("realTime", false);
        dataNode.addAttribute("remarks", "");
        dataNode.addAttribute("track", activity);
        dataNode.addAttribute("transportId", delegationId);
        dataNode.addAttribute("export", "external");
        dataNode.addAttribute("destStoreName", connection.getShopName());

        dataNode.addAttribute("destStoreAddress", connection.getFullAddress());
        dataNode.addAttribute("destAdminMobileNo", connection.getShopAdminMobileNo());
        //add a secure key
        MadexKeyMixer mix = new MadexKeyMixer("");
        String encodedKey = mix.mixer();
        dataNode.addAttribute("secureKey", encodedKey);
        int index = 0;
        double totalItemCount = 0;
        // Every item advances the index, including the zero-volume ones that are skipped, so seqno
        // values can have gaps. For example, invoice volumes 2, 0, 5 give seqnos 1 and 3 and a
        // totalItemCount of 7.
        for (ShopItemView view : items) {
            index++;
            if (view.getInvoiceVolume().doubleValue() == 0) {
                continue;
            }
            totalItemCount += view.getInvoiceVolume();
            getNode(dataNode, view, index - 1);

        }
        // Added after the loop, because it is the sum of the volumes actually written; skipped
        // zero-volume items add nothing.
        dataNode.addAttribute("totalItemCount", totalItemCount);

        return dataNode;
    }

    // The stored seqno is one more than the sequence passed in. The caller passes its 1-based
    // index less one, so the first item written gets seqno 1.
    public HAXMLNode getNode(HAXMLNode dataNode, ShopItemView shopItemView, int sequence) {
        // Each call appends a new item child to dataNode, so children appear in list order.
        // getNodeForTransfer receives the same sequence and the invoice volume, and the node it
        // returns is what this method returns.
        HAXMLNode dataItemNode = dataNode.newChild("item").addAttribute("seqno", sequence + 1);
        dataItemNode = shopItemView.getNodeForTransfer(dataItemNode, sequence, false, shopItemView.getInvoiceVolume());
        return dataItemNode;
    }

}
