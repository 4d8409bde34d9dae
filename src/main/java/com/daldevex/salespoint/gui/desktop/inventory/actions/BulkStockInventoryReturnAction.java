/*
 * Lets a user return stock from the inventory basket to a supplier. performAction builds a second
 * table model from the basket, collects the return details through a dialog panel and asks for
 * confirmation. It then runs a deduction operation and shows a report whose print action produces
 * a debit note. After a successful return it can print a thermal stock-out slip, runs an inventory
 * sync over the returned items and refreshes the caller's model. saveToStore and saveToExcel
 * export a list of items by invoice volume, the first as XML built by
 * getDelegateDataInHarmonyFormat and getNode, the second through an Excel export action, while the
 * nested combo models serve fixed sets of audit types to Swing combo boxes.
 */
package com.daldevex.salespoint.gui.desktop.inventory.actions;

import com.daldevex.data.madex.MadexKeyMixer;
import com.daldevex.data.operations.Global;
import com.daldevex.data.utils.CommonRandomNoUtils;
import com.daldevex.desktop.tables.ContextTableModel;
import com.daldevex.harmony.UIContext;
import com.daldevex.harmony.actions.HAExtendedUIPluginAction;
import com.daldevex.harmony.actions.basic.DownloadAsExcelAction;
import com.daldevex.harmony.actions.dialogs.NiceDialogInteractionManager;
import com.daldevex.harmony.data.sales.FinalSalesBean;
import com.daldevex.harmony.data.sales.SalesPackBean;
import com.daldevex.harmony.devices.printers.ReceiptPrintingJobInfo;
import com.daldevex.harmony.devices.printers.ThermalReceiptPrinting;
import com.daldevex.harmony.processplugs.datasync.InventorySyncManagerCustomListPlug;
import com.daldevex.harmony.settings.HASettingsRegistry;
import com.daldevex.harmony.settings.HardwareSettings;
import com.daldevex.salespoint.HAXMLNode;
import com.daldevex.salespoint.audit.AuditTypes;
import com.daldevex.salespoint.entities.Customer;
import com.daldevex.salespoint.entities.SalesPack;
import com.daldevex.salespoint.entities.StoreSupply;
import com.daldevex.salespoint.entities.Supplier;
import com.daldevex.salespoint.entities.UserKeys;
import com.daldevex.salespoint.gui.desktop.components.tables.TableReportPlainPanel;
import com.daldevex.salespoint.gui.desktop.inventory.audit.StockReducer;
import com.daldevex.salespoint.gui.desktop.inventory.audit.StockReturnInvoiceTablePanel;
import com.daldevex.salespoint.gui.desktop.inventory.models.GenericInventoryTableModel;
import com.daldevex.salespoint.gui.desktop.inventory.models.events.SupplierReturnReportModelEngine;
import com.daldevex.salespoint.gui.desktop.inventory.models.events.SupplierReturnViewInventoryModelEngine;
import com.daldevex.salespoint.inventory.SupplierReturnInvoiceDeductionOperation;
import com.daldevex.salespoint.operations.sales.PostSalesOuput;
import com.daldevex.salespoint.operations.shopitems.ShopItemView;

import ha.lang.L;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

import javax.swing.ComboBoxModel;
import javax.swing.DefaultComboBoxModel;

/**
 * Keeps the inventory model it was created from; performAction reads that model's basket at the
 * start and refreshes it with the returned items at the end.
 */
public class BulkStockInventoryReturnAction extends HAExtendedUIPluginAction {

    private GenericInventoryTableModel model;
    private final boolean allUnits;

    /**
     * The label placeholder becomes "All" when allUnits is set and an empty string otherwise, so
     * both variants share one translatable text.
     */
    public BulkStockInventoryReturnAction(GenericInventoryTableModel relatedModel, boolean allUnits) {
        super(L.say("Return Stock To Supplier #1...", new String[]{allUnits ? "All" : ""}));
        this.model = relatedModel;
        this.allUnits = allUnits;
        setIgnoreAutoRefresh(true);
        setLongRunningProcess(true);
    }

    @Override
    public String getIconRes() {
        return "audit24.png";
    }

    @Override
    public void performAction(final NiceDialogInteractionManager ops) {
        final StockReturnInvoiceTablePanel updateGrid = new StockReturnInvoiceTablePanel();
        // A separate model lets the engine be switched to the return view and later to the report
        // view without touching the engine of the caller's model.
        final GenericInventoryTableModel imodel = new GenericInventoryTableModel(model.getCurrentItemsInBasket());
        imodel.setInventoryModelEngine(new SupplierReturnViewInventoryModelEngine());
        // Only the all-units variant calls setInvoiceEqualsRemain, and it does so before the panel
        // receives the model.
        if (allUnits) {
            imodel.setInvoiceEqualsRemain();
        }

        ComboBoxModel comboModel = new AuditTypesExitComboModel();
        updateGrid.setModels(imodel, comboModel);
        // Blocks on a 1000 by 700 dialog; a null result ends the method with no deduction,
        // printing or sync.
        List<ShopItemView> updatedItems = (List) ops.takeInputBeforeContinue(updateGrid, 1000, 700);
        if (updatedItems != null) {
            String remarks = updateGrid.getRemarks();
            Date date = updateGrid.getDateOfStockOut();
            String stockoutTransactCode = updateGrid.getTransactionNo();
            AuditTypes exitType = updateGrid.getStockOutType();
            StockReducer reducer = new StockReducer(exitType, remarks, updatedItems, date);
            UserKeys uk = updateGrid.getOfficerSignin();
            UserKeys approved = getActionExecutedBy();
            Supplier sup = updateGrid.getStockOutSupplier();
            StoreSupply invoice = updateGrid.getCounterInvoice();
            Boolean reduce = updateGrid.getReduceLevels();
            boolean confirm = false;
            // The confirmation wording depends on whether the return is tied to a counter invoice,
            // and both branches read the supplier's business name.
            if (invoice != null) {
                confirm = ops.askBeforeContinue(L.say("Confirm return of #1 items to Supplier #2 from Invoice #3",
                        new Object[]{updatedItems.size(), sup.getBusinessName(), invoice.getSupplyReference()}),
                        L.say("Confirm and Return", new String[]{""}), L.say("No, Cancel", new String[]{""}));
            } else {
                confirm = ops.askBeforeContinue(L.say("Approve Supplier Return To Supplier #1", new String[]{sup.getBusinessName()}));
            }
            if (confirm) {
                // Every value gathered from the panel goes into a single deduction operation, and
                // its boolean result picks between the report path and the integrity warning.
                SupplierReturnInvoiceDeductionOperation reduceOperation = new SupplierReturnInvoiceDeductionOperation(uk, reducer, stockoutTransactCode, date, approved, sup, invoice, reduce);
                boolean ok = reduceOperation.operate();
                if (ok) {
                    // The item-to-pack map exists only after operate succeeds, which is why the
                    // debit note action is built here rather than earlier.
                    Map<ShopItemView, SalesPack> itemsMaps = reduceOperation.getItemsMaps();
                    PrintReturnInvoiceAction print = new PrintReturnInvoiceAction(stockoutTransactCode, itemsMaps, sup);
                    // The same model is reused for the read-only summary, and the anonymous panel
                    // replaces its default print action with the debit note action.
                    imodel.setInventoryModelEngine(new SupplierReturnReportModelEngine());
                    TableReportPlainPanel rp = new TableReportPlainPanel(imodel) {
                        @Override
                        public HAExtendedUIPluginAction getDefaultPrintAction(ContextTableModel f) {
                            return print;
                        }
                    };
                    ops.viewDataBeforeContinue(rp, 900, 600, false);
                    // The thermal stock-out slip goes to the receipt printer named in the hardware
                    // settings, and only when the panel's print option was chosen.
                    if (updateGrid.isPrintDoc()) {
                        HardwareSettings hsettings = HASettingsRegistry.getHardwareSetting();
                        String defPrinter = hsettings.getDefaultReceiptPrinterName();
                        ThermalReceiptPrinting.test(defPrinter, new ThermalReceiptPrinting(new StockOutInvoiceThermalPrint(uk, date, stockoutTransactCode, updatedItems)));
                    }
                    // The sync runs over the returned items before the caller's model is refreshed
                    // with the same list.
                    ops.runProcessAndClose(new InventorySyncManagerCustomListPlug(updatedItems), false);
                    Global.log(this, "Out: " + ok);
                    model.refreshWithItems(updatedItems);
                } else {
                    // Reached when operate returns false; nothing is printed or synced, and the
                    // user only sees this message.
                    ops.notifyBeforeClosing(L.say("A possible issue related to volume or quantity integrity has occuured. Confirm audit of the items or remove volume restrictions", new String[]{""}));
                }
            }
        }
    }

    /**
     * Prints a debit note from the item-to-pack map of a completed return by reusing the receipt
     * printing path, so the supplier has to be shaped into a customer record first.
     */
    public static class PrintReturnInvoiceAction extends HAExtendedUIPluginAction {

        private final Map<ShopItemView, SalesPack> itemsMaps;
        private final Supplier supplier;
        private String returnNo;

        public PrintReturnInvoiceAction(String returnNo, Map<ShopItemView, SalesPack> itemsMaps, Supplier customer) {
            super(L.say("Print Debit Note", new String[]{""}), "print32.png");
            this.itemsMaps = itemsMaps;
            this.supplier = customer;
            this.returnNo = returnNo;
        }

        @Override
        public void performAction(final NiceDialogInteractionManager ops) {
            // One SalesPackBean is built per map entry, in the order the map yields its keys.
            List<SalesPackBean> invoicePacks = new ArrayList<>(itemsMaps.size());
            System.out.println("Keys: " + itemsMaps);
            for (ShopItemView item : itemsMaps.keySet()) {
                SalesPack spack = itemsMaps.get(item);
                SalesPackBean sbo = new SalesPackBean(item, spack);
                invoicePacks.add(sbo);
            }
            // The supplier is presented as the customer on the debit note
            Customer customer = new Customer();
            customer.setFirstname(supplier.getBusinessName());
            customer.setLastname("");
            customer.setCustomerName(supplier.getBusinessName());
            customer.setSalesCustProxy(Boolean.FALSE);
            customer.setRegisterDate(new Date());
            customer.setReferenceNo(supplier.getStoreAccountNo());
            customer.setOmniChannelId(CommonRandomNoUtils.getRandomUUID());
            customer.setMobilePhone(supplier.getSalesOrderMobileLine());
            customer.setEmailAddress(supplier.getSalesOrderEmail());
            customer.setRegisterDate(new Date());
            customer.setLastUpdatedTime(new Date());

            // The same bean list is passed both to the sales summary and straight to the print
            // job, which is tagged with the "DEBIT_NOTE" type.
            FinalSalesBean salesInfo = new FinalSalesBean(invoicePacks, 0L);
            PostSalesOuput pos = new PostSalesOuput(salesInfo);
            ReceiptPrintingJobInfo receiptJob = new ReceiptPrintingJobInfo(returnNo, invoicePacks, pos, new Date(), new Date(), customer, "DEBIT_NOTE", new ArrayList());
            // Both subscription dates are set to the moment of printing.
            receiptJob.setSubscribeStartDate(new Date());
            receiptJob.setSubscribeEndDate(new Date());
            receiptJob.printDebitNote(receiptJob, getActionExecutedBy());
        }
    }

    /**
     * Serialises the XML tree and passes its bytes, in the platform default charset, to the dialog
     * manager with the ".shml" extension; the result is whatever saveData reports.
     */
    public Boolean saveToStore(File f, List<ShopItemView> items, NiceDialogInteractionManager ops, String transactionNo) {
        String delegateOutputStr = getDelegateDataInHarmonyFormat(items, ops, transactionNo).xmlOut();
        Global.log(this, "Saving To Harmony Format..." + delegateOutputStr);
        return ops.saveData(f, delegateOutputStr.getBytes(), ".shml");
    }

    /**
     * Builds a transfer document in which the source store comes from the current license, the
     * destination fields stay empty, the track is "TRANSFER" and the export is marked external.
     */
    public HAXMLNode getDelegateDataInHarmonyFormat(List<ShopItemView> items, NiceDialogInteractionManager ops, String delegationId) {
        String sourceStoreDataId = UIContext.get().getLicense().getDataExId();
        String destinationDataId = "";
        String activity = "TRANSFER";

        HAXMLNode dataNode = new HAXMLNode("storeharmony", true);
        dataNode.addAttribute("version", "2.0");
        dataNode.addAttribute("sourceStoreId", sourceStoreDataId);
        dataNode.addAttribute("destStoreId", destinationDataId);
        dataNode.addAttribute("approvedBy", getActionExecutedBy().getFullname());
        // The timestamp uses millisecond precision, for example "2020-01-31 14:05:09.042" for a
        // moment with 42 milliseconds.
        dataNode.addAttribute("generatedOn", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS").format(new Date()));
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
        MadexKeyMixer mix = new MadexKeyMixer("");
        String encodedKey = mix.mixer();
        dataNode.addAttribute("secureKey", encodedKey);

        // index is increased before the zero-volume check, so skipped items still use up a
        // sequence number; for invoice volumes 2, 0 and 3 the nodes get seqno 1 and 3 and
        // totalItemCount becomes 5.0.
        int index = 0;
        double totalItemCount = 0.00;
        for (ShopItemView view : items) {
            index++;
            if(view.getInvoiceVolume()==0){
                continue;
            }
            totalItemCount += view.getInvoiceVolume();
            getNode(dataNode, view, index - 1);
        }
        // Written after the loop so that it holds the sum of the included volumes; it is 0.0 for
        // an empty list or when every volume is zero.
        dataNode.addAttribute("totalItemCount", totalItemCount);
        return dataNode;
    }

    /**
     * seqno is one-based while the item view receives the zero-based sequence, and the item's
     * invoice volume is passed as the quantity to write.
     */
    public HAXMLNode getNode(HAXMLNode dataNode, ShopItemView shopItemView, int sequence) {
        HAXMLNode dataItemNode = dataNode.newChild("item").addAttribute("seqno", sequence + 1);
        dataItemNode = shopItemView.getNode(dataItemNode, sequence, false, shopItemView.getInvoiceVolume());

        return dataItemNode;
    }

    /**
     * The anonymous exporter takes its rows from the given list and its volumes from each item's
     * invoice volume instead of from the model; this method returns TRUE whatever the export does.
     */
    public Boolean saveToExcel(File f, final List<ShopItemView> items, NiceDialogInteractionManager ops, String transactionNo) {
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
        };
        down.performAction(ops);
        return Boolean.TRUE;
    }

    /**
     * Serves the item cases of AuditTypes by index from an array read once per instance; the
     * selected item is still held by DefaultComboBoxModel, whose own element list stays empty.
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
     * Same array-backed pattern, filled with the item report statuses.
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
     * List-backed variant listing the non-process audits, so it uses get and size instead of array
     * indexing.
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
