/*
 * Bulk stock-in tool for inventory items. performAction opens a grid over the items in the related
 * model's basket, then, for each row with a positive invoice volume, builds an UPDATE_STOCK
 * NewStockPack and an AddNewStockPackOperation that share the grid's remarks, dates, VAT rate,
 * supplier and transaction number. All operations are written in one batch through a bridge
 * operation; on success a sync event starts and the related model is refilled with the written
 * items. Helper methods serialise an item list to an XML transfer document or an Excel file.
 * Nested combo models expose fixed AuditTypes lists.
 */
package com.daldevex.salespoint.gui.desktop.inventory.actions;

import com.daldevex.data.madex.MadexKeyMixer;
import com.daldevex.data.operations.Global;
import com.daldevex.data.operations.bridge.AbstractBridgeOperation;
import com.daldevex.data.operations.data.AbstractWriteDataOperation;
import com.daldevex.harmony.UIContext;
import com.daldevex.harmony.actions.HAExtendedUIPluginAction;
import com.daldevex.harmony.actions.basic.DownloadAsExcelAction;
import com.daldevex.harmony.actions.dialogs.NiceDialogInteractionManager;
import com.daldevex.harmony.processplugs.datasync.InventorySyncManagerCustomListPlug;
import com.daldevex.salespoint.HAXMLNode;
import com.daldevex.salespoint.audit.AuditTypes;
import com.daldevex.salespoint.entities.NewStockPack;
import com.daldevex.salespoint.entities.Supplier;
import com.daldevex.salespoint.entities.UserKeys;
import com.daldevex.salespoint.gui.desktop.inventory.audit.StockInBulkTablePanel;
import com.daldevex.salespoint.gui.desktop.inventory.models.GenericInventoryTableModel;
import com.daldevex.salespoint.operations.shopitems.ShopItemView;
import com.daldevex.salespoint.operations.store.AddNewStockPackOperation;

import ha.lang.L;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.swing.ComboBoxModel;
import javax.swing.DefaultComboBoxModel;

public class StockInBulkInventoryAction extends HAExtendedUIPluginAction {

    /**
     * Supplies the basket items for the grid and is cleared and refilled after a successful write.
     */
    private GenericInventoryTableModel model;
    /**
     * Read only in the constructor, where it picks the argument passed to the label translation.
     */
    private final boolean allUnits;

    public StockInBulkInventoryAction(GenericInventoryTableModel relatedModel, boolean allUnits) {
        super(L.say("Bulk stock increase tool...", allUnits ? "All" : ""), relatedModel);
        this.model = relatedModel;
        this.allUnits = allUnits;
        // Marks the action as long-running for the framework.
        setLongRunningProcess(true);
    }

    @Override
    public String getIconRes() {
        return "audit24.png";
    }

    @Override
    public void performAction(NiceDialogInteractionManager ops) {
        StockInBulkTablePanel updateGrid = new StockInBulkTablePanel();
        // The grid gets its own table model built from the basket items, driven by the bulk
        // stock-in engine.
        GenericInventoryTableModel imodel = new GenericInventoryTableModel(model.getCurrentItemsInBasket());
        imodel.setInventoryModelEngine(new StockInBulkViewInventoryModelEngine());
        ComboBoxModel comboModel = new StockInBulkInventoryAction.AuditTypesEntryComboModel();
        updateGrid.setInventoryModels(imodel, comboModel);

        // A null result skips all writing and falls through to the refresh at the end of the
        // method.
        List<ShopItemView> updatedItems = (List<ShopItemView>) ops.takeInputBeforeContinue(updateGrid, 900, 600);
        if(updatedItems!=null) {
            //Process successful stock input parameters
            String remarks = updateGrid.getRemarks();
            Date date = updateGrid.getDateOfStockOut();
            Date expdate = updateGrid.getDateOfExpire();
            String stockoutTransactCode = updateGrid.getTransactionNo();
            updateGrid.getStockOutType();
            Double vatRate = updateGrid.getVATRate();
            UserKeys user = updateGrid.getOfficerSignin();
            UserKeys approvals = getActionExecutedBy();
            Supplier supp = updateGrid.getStockOutSupplier();
            //Start loading the stock into the control files
            List<AbstractWriteDataOperation> bulkSalesUpdate = new ArrayList<AbstractWriteDataOperation>();
            List<ShopItemView> updatedItemsd = new ArrayList<ShopItemView>();
            for(ShopItemView view : updatedItems) {
                // Rows with zero or negative volume get no pack; with volumes 5, 0 and -2 only the
                // first row is written.
                Double qtyIn = view.getInvoiceVolume();
                if(qtyIn<=0) {
                    continue;
                }

                NewStockPack newInventoryPack = new NewStockPack();
                newInventoryPack.setExpireDate(expdate);
                newInventoryPack.setItemDescription(view.getItemDescription());
                newInventoryPack.setItemTag(view.getBarcode());
                newInventoryPack.setNewStockDate(new Date());
                newInventoryPack.setNewStockTime(new Date());
                newInventoryPack.setAutoAdjustInvoice(Boolean.FALSE);
                newInventoryPack.setRawMaterial(Boolean.FALSE);
                newInventoryPack.setManuBarcode(view.getBarcode());
                newInventoryPack.setUsesManuCode(Boolean.FALSE);
                // The pack is priced in the current sales currency at a fixed exchange rate of
                // 1.0, with VAT included at the grid's rate.
                newInventoryPack.setCurrency(UIContext.get().getSalesCurrency().getCcCode());
                newInventoryPack.setExchangeRate(1.0f);
                newInventoryPack.setIncludedVatRate(Boolean.TRUE);
                newInventoryPack.setEntryVatRate(vatRate);
                newInventoryPack.setBatchUniqueTag(stockoutTransactCode);
                newInventoryPack.setQuantity(qtyIn);
                // Falls back to the item's own added date when the grid gives no arrival date.
                newInventoryPack.setArrivalDate(date != null ? date : view.getAddedDate());
                newInventoryPack.setCategory(view.getHumanName());
                newInventoryPack.setVariant(view.getColorName());
                newInventoryPack.setItemsize(view.getSizeName());
                newInventoryPack.setBrand(view.getLabelName());
                newInventoryPack.setClassType(view.getClassType());
                // Nothing is posted yet; the quantity is only recorded on the pack.
                newInventoryPack.setPostedQuantity(0.0);
                newInventoryPack.setUnitSellingPrice(view.getUnitPrice());
                newInventoryPack.setUnitCartonPrice(view.getUnitBulkPrice());
                newInventoryPack.setUnitPurchasedPrice(view.getCostPrice());
                newInventoryPack.setType(AuditTypes.UPDATE_STOCK);
                newInventoryPack.setPictureUrl(view.loadItemObject().getPictureFileLink());
                newInventoryPack.setRemarks(remarks);

                // Each operation gets its own code: the grid's transaction number followed by a
                // suffix UIContext creates for the barcode.
                String suffix = UIContext.get().createSequenceTransactionNo(view.getBarcode());
                String tcodeid = newInventoryPack.getBatchUniqueTag() + suffix;

                AddNewStockPackOperation addNewStock = new AddNewStockPackOperation(user, approvals, supp,
                        newInventoryPack, AuditTypes.UPDATE_STOCK, view, newInventoryPack.getRemarks(), new Date(), tcodeid);
                ((List) bulkSalesUpdate).add(addNewStock);
                updatedItemsd.add(view);
            }

            // Batch mode groups all the writes, and closeBatch ends the batch once writeAll has
            // returned.
            AbstractBridgeOperation bridge = new AbstractBridgeOperation();
            bridge.setBatchMode(true);
            Boolean updated = bridge.writeAll(bulkSalesUpdate);
            bridge.closeBatch();
            if(updated) {
                // The count is of written rows only, so skipped rows with no volume are not
                // included.
                ops.notifyBeforeClosing(L.say("All #1 items updated successfully ", updatedItemsd.size()));
                // The sync event gets the full grid result, including rows that were skipped.
                UIContext.get().startEvent(new InventorySyncManagerCustomListPlug(updatedItems));
                //Update Current Table Model of Inventory Items
                model.cleanUp();
                model.addItemsToList(updatedItemsd);
                model.fireTableDataChanged();

            }

            return;
        }
        model.fireTableDataChanged();
    }

    public Boolean saveToStore(File f, List<ShopItemView> items, NiceDialogInteractionManager ops,
            String transactionNo) {
        // Builds the transfer document and saves its bytes with the .shml extension, returning
        // whatever saveData reports.
        String delegateOutputStr = getDelegateDataInHarmonyFormat(items, ops, transactionNo).xmlOut();
        Global.log(this, "Saving To Harmony Format..." + delegateOutputStr);
        return ops.saveData(f, delegateOutputStr.getBytes(), ".shml");
    }

    public HAXMLNode getDelegateDataInHarmonyFormat(List<ShopItemView> items, NiceDialogInteractionManager ops,
            String delegationId) {
        String sourceStoreDataId = UIContext.get().getLicense().getDataExId();
        // Destination store fields are left blank and the track attribute is always TRANSFER.
        String destinationDataId = "";
        String activity = "TRANSFER";
        HAXMLNode dataNode = new HAXMLNode("storeharmony", true);
        dataNode.addAttribute("version", "2.0");
        dataNode.addAttribute("sourceStoreId", sourceStoreDataId);
        dataNode.addAttribute("destStoreId", destinationDataId);
        dataNode.addAttribute("approvedBy", getActionExecutedBy().getFullname());
        // Generation time is written to the millisecond in local time.
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS");
        dataNode.addAttribute("generatedOn", dateFormat.format(new Date()));
        dataNode.addAttribute("itemsSoldToDestination", false);
        dataNode.addAttribute("verifyStock", true);
        dataNode.addAttribute("sourceStoreName", UIContext.get().getLicense().getAccountName());
        dataNode.addAttribute("realTime", false);
        dataNode.addAttribute("remarks", "");
        dataNode.addAttribute("track", activity);

        dataNode.addAttribute("transportId", delegationId);
        dataNode.addAttribute("export", "external");
        dataNode.addAttribute("destStoreName", "");
        dataNode.addAttribute("destStoreAddress", "");
        dataNode.addAttribute("destAdminMobileNo", "");
        //sign the secure key
        MadexKeyMixer mix = new MadexKeyMixer("");
        String encodedKey = mix.mixer();
        dataNode.addAttribute("secureKey", encodedKey);
        // index rises before the zero check, so seqno follows list position: volumes 3, 0, 2 give
        // seqno 1 and 3 and a totalItemCount of 5.
        int index = 0;
        double totalItemCount = 0;
        for(ShopItemView view : items) {
            index++;
            if(view.getInvoiceVolume() == 0) {
                continue;
            }
            totalItemCount = totalItemCount + view.getInvoiceVolume();
            getNode(dataNode, view, index - 1);
        }
        // Written after the loop, so it holds the summed invoice volume of all non-zero rows.
        dataNode.addAttribute("totalItemCount", totalItemCount);
        return dataNode;
    }

    public HAXMLNode getNode(HAXMLNode dataNode, ShopItemView shopItemView, int sequence) {
        // The written seqno is sequence + 1. Called from getDelegateDataInHarmonyFormat, the first
        // listed item is written as 1.
        HAXMLNode dataItemNode = dataNode.newChild("item").addAttribute("seqno", sequence + 1);
        dataItemNode = shopItemView.getNode(dataItemNode, sequence, false, shopItemView.getInvoiceVolume());
        return dataItemNode;
    }

    /**
     * Exports to Excel
     */
    public Boolean saveToExcel(File f, final List<ShopItemView> items, NiceDialogInteractionManager ops,
            final String transactionNo) {
        Global.log(this, "Writing to Excel Format...");
        // The anonymous subclass makes the export use the given list and each item's invoice
        // volume instead of the model's data and stock.
        DownloadAsExcelAction down = new ExportInventoryToExcelAction(f, model) {
            @Override
            public Double getStockVolume(ShopItemView item) {
                return item.getInvoiceVolume();
            }

            @Override
            public List getDataList() {
                return items;
            }
        };
        down.performAction(ops);
        // Returns true regardless of how the export went.
        return true;
    }

    /**
     * Each of the four nested models serves a fixed AuditTypes set fetched when the model is
     * created, overriding getElementAt and getSize so the inherited element list is not used. This
     * one lists the item cases.
     */
    public static class AuditTypesExitComboModel extends DefaultComboBoxModel {

        private final AuditTypes[] types = AuditTypes.getItemCases();

        @Override
        public Object getElementAt(int index) {
            return types[index];
        }

        @Override
        public int getSize() {
            return types.length;
        }

    }

    /**
     * Lists entry statuses; performAction hands this one to the stock-in grid.
     */
    public static class AuditTypesEntryComboModel extends DefaultComboBoxModel {

        private final AuditTypes[] types = AuditTypes.getItemEntryStatuses();

        @Override
        public Object getElementAt(int index) {
            return types[index];
        }

        @Override
        public int getSize() {
            return types.length;
        }

    }

    /**
     * Lists item report statuses.
     */
    public static class AuditTypesComboModel extends DefaultComboBoxModel {

        private final AuditTypes[] types = AuditTypes.getItemReportStatuses();

        @Override
        public Object getElementAt(int index) {
            return types[index];
        }

        @Override
        public int getSize() {
            return types.length;
        }

    }

    /**
     * Backed by a List rather than an array, holding the non-process audit types.
     */
    public static class AuditTypesAllComboModel extends DefaultComboBoxModel {

        private final List<AuditTypes> types = AuditTypes.getNonProcessAudits();

        @Override
        public Object getElementAt(int index) {
            return types.get(index);
        }

        @Override
        public int getSize() {
            return types.size();
        }

    }
}
