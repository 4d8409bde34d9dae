/*
 * Implements a Swing action that issues basket items out of stock. It copies the basket into an
 * editable grid inside a dialog and, once the user accepts, reduces stock through
 * StockReductionOperation. On success it shows a report whose print button prints an issue note
 * and, if requested, prints a thermal note. Whether or not the reduction succeeds, it optionally
 * exports the issued quantities to an Excel file and/or an .shml XML file, starts an inventory
 * sync and refreshes the table. Nested types include the issue-note print action and three combo
 * box models over AuditTypes lists.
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
import com.daldevex.salespoint.entities.Supplier;
import com.daldevex.salespoint.entities.UserKeys;
import com.daldevex.salespoint.gui.desktop.components.tables.TableReportPlainPanel;
import com.daldevex.salespoint.gui.desktop.inventory.audit.StaffIssueStockOutTablePanel;
import com.daldevex.salespoint.gui.desktop.inventory.audit.StockReducer;
import com.daldevex.salespoint.gui.desktop.inventory.models.GenericInventoryTableModel;
import com.daldevex.salespoint.gui.desktop.inventory.models.events.DelegateMiniViewInventoryModelEngine;
import com.daldevex.salespoint.inventory.StockReductionOperation;
import com.daldevex.salespoint.operations.sales.PostSalesOuput;
import com.daldevex.salespoint.operations.shopitems.ShopItemView;

import ha.lang.L;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

import javax.swing.DefaultComboBoxModel;

/**
 * Allows for stock to be deducted from inventory and issued to a production
 * officer.
 */
public class StockIssueOutInventoryAction extends HAExtendedUIPluginAction {

  private GenericInventoryTableModel model;
  /**
   * When true, each item's invoice volume is filled with its full volume before the dialog opens,
   * and the label gains "All".
   */
  private final boolean allUnits;

  public StockIssueOutInventoryAction(GenericInventoryTableModel model, boolean allUnits) {
    super(L.say("Issue/Move Stock to Production... #1...", new String[]{allUnits ? "All" : ""}), model);
    this.model = model;
    this.allUnits = allUnits;
    setLongRunningProcess(true);
  }

  @Override
  public String getIconRes() {
    return "audit24.png";
  }

  @Override
  public void performAction(NiceDialogInteractionManager ops) {
    StaffIssueStockOutTablePanel updateGrid = new StaffIssueStockOutTablePanel();
    // Builds a separate grid model from the basket items. The same model is later handed to the
    // report panel.
    GenericInventoryTableModel imodel = new GenericInventoryTableModel(model.getCurrentItemsInBasket());
    imodel.setInventoryModelEngine(new DelegateMiniViewInventoryModelEngine());
    if (allUnits) {
      imodel.setInvoiceEqualsRemain();
    }
    updateGrid.setModels(imodel);
    // A null result means the dialog was cancelled, and then the only step left is refreshing the
    // table.
    List<ShopItemView> updatedItems = (List<ShopItemView>) ops.takeInputBeforeContinue(updateGrid, 800, 500);
    if (updatedItems != null) {
      String remarks = updateGrid.getRemarks();
      Date date = updateGrid.getDateOfStockOut();
      String stockoutTransactCode = updateGrid.getTransactionNo();
      AuditTypes exitType = updateGrid.getStockOutType();

      StockReducer reducer = new StockReducer(exitType, remarks, updatedItems, date);
      UserKeys productionApprovalOfficer = updateGrid.getReceivingOfficer();
      UserKeys postedBy = this.getActionExecutedBy();
      Supplier sup = updateGrid.getStockOutSupplier();
      // The reducer carries the exit type, remarks, items and date. The operation adds the
      // receiving officer, the poster, the supplier and the transaction code.
      StockReductionOperation reduceOperation = new StockReductionOperation(productionApprovalOfficer, reducer, stockoutTransactCode, date, postedBy, sup);
      boolean ok = reduceOperation.operate();
      if (ok) {
        ops.notifyBeforeClosing("Issue to production officer " + productionApprovalOfficer.getFirstname() + " successful");
        // The item-to-SalesPack map produced by the reduction is used only to build the issue-note
        // print action.
        Map<ShopItemView, SalesPack> itemsMaps = reduceOperation.getItemsMaps();

        PrintIssueInvoiceAction print = new PrintIssueInvoiceAction(stockoutTransactCode, itemsMaps, productionApprovalOfficer, remarks);
        // Overrides the report's default print action so that it prints the issue note instead.
        TableReportPlainPanel rp = new TableReportPlainPanel(imodel) {
          @Override
          public HAExtendedUIPluginAction getDefaultPrintAction(ContextTableModel f) {
            return print;
          }

        };
        ops.viewDataBeforeContinue(rp, 900, 600, false);
      } else {
        ops.notifyBeforeClosing("ERROR: Unable to Issue to production officer " + productionApprovalOfficer.getFirstname() + ". Check connection or database");
      }

      // The thermal note is printed only when the reduction succeeded and the user ticked the
      // print option.
      if (ok) {
        if (updateGrid.isPrintDoc()) {
          HardwareSettings hsettings = HASettingsRegistry.getHardwareSetting();
          String defPrinter = hsettings.getDefaultReceiptPrinterName();
          ThermalReceiptPrinting.test(defPrinter, new ThermalReceiptPrinting(new StockOutInvoiceThermalPrint(productionApprovalOfficer, date, stockoutTransactCode, updatedItems)));

        }
      }

      // Checkbox states are keyed "1" for Excel export and "2" for the store format.
      Map<String, Boolean> checkMap = updateGrid.getBooleanMap();
      Boolean useExcelDisc = checkMap.get("1");
      Boolean useHarmonyDisc = checkMap.get("2");
      if (useExcelDisc) {

        File dataFileName = ops.askForFilename(".xls");
        // Appends the extension to the chosen path, so "/tmp/out" becomes "/tmp/out.xls".
        File exceldataFileName = new File(dataFileName.getAbsolutePath() + ".xls");
        saveToExcel(exceldataFileName, updatedItems, ops, stockoutTransactCode);

      }

      if (useHarmonyDisc) {
        File dataFileName = ops.askForFilename(".shml");
        File storeDataFilename = new File(dataFileName.getAbsolutePath() + ".shml");
        saveToStore(dataFileName, updatedItems, ops, stockoutTransactCode);
      }
      // Sync and refresh run after any accepted dialog, whether the reduction succeeded or not.
      UIContext.get().startEvent(new InventorySyncManagerCustomListPlug(updatedItems));
      Global.log(this, "Out: " + ok);
      model.fireTableDataChanged();
    } else {
      model.fireTableDataChanged();
    }

  }

  public Boolean saveToStore(File f, List<ShopItemView> items, NiceDialogInteractionManager ops, String transactionNo) {
    // The XML is written as text, and String.getBytes() encodes it with the platform default
    // charset.
    HAXMLNode dataNode = getDelegateDataInHarmonyFormat(items, ops, transactionNo);
    String delegateOutputStr = dataNode.xmlOut();
    Global.log(this, "Saving To Harmony Format..." + delegateOutputStr);
    return ops.saveData(f, delegateOutputStr.getBytes(), ".shml");
  }

  public static class PrintIssueInvoiceAction extends HAExtendedUIPluginAction {

    private final Map<ShopItemView, SalesPack> itemsMaps;
    /**
     * Holds the user passed as the customer parameter, which performAction treats as the receiving
     * party.
     */
    private final UserKeys supplier;
    private String returnNo;
    private String remarks;

    public PrintIssueInvoiceAction(String returnNo, Map<ShopItemView, SalesPack> itemsMaps, UserKeys customer, String remarks) {
      super(L.say("Print Issue Note", new String[]{""}), "print32.png");
      this.itemsMaps = itemsMaps;
      this.supplier = customer;
      this.returnNo = returnNo;
      this.remarks = remarks;
    }

    @Override
    public void performAction(NiceDialogInteractionManager ops) {

      // Builds one SalesPackBean per map entry, in the map's key iteration order.
      List<SalesPackBean> invoicePacks = new ArrayList<>(this.itemsMaps.size());
      System.out.println("Keys: " + this.itemsMaps);
      for (ShopItemView item : this.itemsMaps.keySet()) {
        SalesPack spack = itemsMaps.get(item);
        SalesPackBean sbo = new SalesPackBean(item, spack);
        invoicePacks.add(sbo);
      }

      Customer customer = new Customer();
      customer.setFirstname(supplier.getFirstname());

      customer.setLastname("");
      customer.setCustomerName(supplier.getFullname());

      customer.setSalesCustProxy(Boolean.TRUE);

      customer.setRegisterDate(new Date());
      customer.setReferenceNo(supplier.getStaffId());
      customer.setOmniChannelId(CommonRandomNoUtils.getRandomUUID());
      customer.setMobilePhone(supplier.getGsmNumber());
      customer.setEmailAddress(supplier.getEmailAddress());
      customer.setRegisterDate(new Date());
      customer.setLastUpdatedTime(new Date());

      // The totals are built with 0L as the second argument. The job is tagged "ISSUE_NOTE", and
      // both subscription dates are set to now.
      FinalSalesBean salesInfo = new FinalSalesBean(invoicePacks, 0L);
      PostSalesOuput pos = new PostSalesOuput(salesInfo);
      ReceiptPrintingJobInfo receiptJob = new ReceiptPrintingJobInfo(this.returnNo, invoicePacks, pos, new Date(), new Date(), customer, "ISSUE_NOTE", new ArrayList<>());

      receiptJob.setSubscribeStartDate(new Date());
      receiptJob.setSubscribeEndDate(new Date());

      receiptJob.printIssueNote(receiptJob, this.getActionExecutedBy(), remarks);
    }
  }

  //## FOR CROSS STORE INTEGRATION
  public HAXMLNode getDelegateDataInHarmonyFormat(List<ShopItemView> items, NiceDialogInteractionManager ops, String delegationId) {
    // The root node records the license's data id as the source, a blank destination, track
    // TRANSFER and the transaction code as transportId.
    String sourceStoreDataId = UIContext.get().getLicense().getDataExId();
    String destinationDataId = "";
    String activity = "TRANSFER";
    HAXMLNode dataNode = new HAXMLNode("storeharmony", true);
    dataNode.addAttribute("version", "2.0");
    dataNode.addAttribute("sourceStoreId", sourceStoreDataId);
    dataNode.addAttribute("destStoreId", destinationDataId);
    dataNode.addAttribute("approvedBy", this.getActionExecutedBy().getFullname());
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

    // The index advances for every item, including skipped zero-quantity ones, so seqno follows
    // list position. For example, quantities [0, 3, 2] give seqnos 2 and 3 and a totalItemCount of
    // 5.
    int index = 0;
    double totalItemCount = 0;
    for (ShopItemView view : items) {
      index++;
      if (view.getInvoiceVolume() == 0) {
        continue;
      }
      totalItemCount += view.getInvoiceVolume();
      HAXMLNode itemNode = getNode(dataNode, view, index - 1);
    }

    dataNode.addAttribute("totalItemCount", totalItemCount);
    return dataNode;
  }

  public HAXMLNode getNode(HAXMLNode dataNode, ShopItemView shopItemView, int sequence) {
    // seqno is 1-based, while the 0-based sequence passes on to the item's own node builder
    // together with the invoice volume as the quantity.
    HAXMLNode dataItemNode = dataNode.newChild("item").addAttribute("seqno", sequence + 1);
    dataItemNode = shopItemView.getNode(dataItemNode, sequence, false, shopItemView.getInvoiceVolume());
    return dataItemNode;
  }

  public Boolean saveToExcel(File f, List<ShopItemView> items, NiceDialogInteractionManager ops, String transactionNo) {
    Global.log(this, "Writing to Excel Format...");

    // The exporter is overridden so that the file lists the given items with their issued quantity
    // rather than stock on hand. The method returns true once performAction returns.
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
    return true;
  }

  /**
   * Combo models backed by arrays or lists fetched once at construction. They override getSize and
   * getElementAt, so the list entries come from these fields rather than the parent's storage.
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

  public static class AuditTypesComboModel extends DefaultComboBoxModel {

    /**
     * Lists the item report statuses.
     */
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

  public static class AuditTypesAllComboModel extends DefaultComboBoxModel {

    /**
     * Lists the non-process audits, read from a List rather than an array.
     */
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
