/*
 * Shows the purchase invoices (StoreSupply records) of one supplier in a desktop table and builds
 * the actions users run on them. A constructor fixes the read-list operation.
 * lazyLoadDataTableModel wraps that operation in a PurchaseInvoiceManagementModel on its first
 * call and returns the same instance afterwards. The context menu changes with whether the
 * selected record is already posted to inventory. The global menus hold creation actions and three
 * queries, and each query replaces the operation feeding that same model through updateModel. When
 * the table model reports an update, the model's caches are cleared before the superclass handles
 * the event.
 */
package com.daldevex.salespoint.gui.desktop.inventory.supplier;

import com.daldevex.data.operations.data.AbstractReadListOperation;
import com.daldevex.data.operations.search.SearchIntelligence;
import com.daldevex.data.utils.date.DateDimension;
import com.daldevex.desktop.tables.AbstractDataManagementTableModel;
import com.daldevex.desktop.tables.ContextTableModel;
import com.daldevex.desktop.tables.context.TableContextManager;
import com.daldevex.harmony.UIRole;
import com.daldevex.harmony.actions.HAExtendedUIPluginAction;
import com.daldevex.harmony.actions.HAGroupActionMenuKey;
import com.daldevex.harmony.actions.dialogs.NiceDialogInteractionManager;
import com.daldevex.harmony.key.LINType;
import com.daldevex.harmony.plugin.AbstractHarmonyApplicationPlugin;
import com.daldevex.harmony.plugin.HABackgroundProcessPanel;
import com.daldevex.harmony.plugin.HAContextDataViewingComponent;
import com.daldevex.harmony.plugin.HAContextMenuInfo;
import com.daldevex.harmony.plugin.HAGenericViewControl;
import com.daldevex.harmony.plugin.HAGesture;
import com.daldevex.harmony.plugin.accounts.ShopAccountByDomainClassTableModel;
import com.daldevex.salespoint.entities.KeyType;
import com.daldevex.salespoint.entities.NewStockPack;
import com.daldevex.salespoint.entities.ShopAccountType;
import com.daldevex.salespoint.entities.StoreSupply;
import com.daldevex.salespoint.entities.Supplier;
import com.daldevex.salespoint.entities.UserKeys;
import com.daldevex.salespoint.gui.desktop.components.inputs.DateTimeRangeInputSelectionForm;
import com.daldevex.salespoint.gui.desktop.components.inputs.SimpleJListChoiceInputPanel;
import com.daldevex.salespoint.gui.desktop.components.inputs.SimpleJListChoiceInputWithDatePanel;
import com.daldevex.salespoint.gui.desktop.components.inputs.SimpleTableInputPanel;
import com.daldevex.salespoint.gui.desktop.components.tables.HADataTablePanel;
import com.daldevex.salespoint.gui.desktop.components.tables.PlainWhiteEditableTablePanel;
import com.daldevex.salespoint.gui.desktop.components.tables.TableReportPlainPanel;
import com.daldevex.salespoint.gui.desktop.inventory.GeneralCreateBasicViaSupplyFormAction;
import com.daldevex.salespoint.gui.desktop.inventory.GeneralCreateItemByBulkByPurchaseFormAction;
import com.daldevex.salespoint.gui.desktop.inventory.GeneralCreateRawByBulkByPurchaseFormAction;
import com.daldevex.salespoint.inventory.suppliers.CreatePurchaseOrderOperation;
import com.daldevex.salespoint.inventory.suppliers.ListAllItemsUnderPurchaseOrderOperation;
import com.daldevex.salespoint.inventory.suppliers.ListAllPurchaseInvoicesOperation;
import com.daldevex.salespoint.inventory.suppliers.ListSupplierOperation;
import com.daldevex.salespoint.inventory.suppliers.SearchPurchaseInvoiceDataOperation;

import ha.lang.L;

import java.util.Date;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import javax.swing.event.TableModelEvent;

import org.apache.commons.lang.WordUtils;

/**
 * Declares the inventory, admin and manager key roles plus the accounts role key; the nested
 * OpenInventorySupplyItemsWindow carries the same declaration.
 */
@UIRole(roleName = {KeyType.INVENTORY_KEY, KeyType.ADMIN_KEY, KeyType.MANAGER_KEY}, roleKeys = "ACCOUNTS_can_do_accounts")
public class PurchaseInvoicePerSupplierManagementPlugin extends AbstractHarmonyApplicationPlugin<StoreSupply> {

  // Stays null until lazyLoadDataTableModel first runs. onTableModelUpdated dereferences it, so
  // the table model must be loaded before any update event arrives.
  private PurchaseInvoiceManagementModel imodel;
  // Read only when the model is first built; later list changes go through the model's
  // updateModel, not this field.
  private AbstractReadListOperation<StoreSupply> ops;
  // Used for the table title, so it must be non-null by the time getApplicationPluginTableTitle is
  // called.
  private final Supplier supplier;

  // Builds the default listing from the given supplier; the raw cast fits that operation into the
  // generic field type.
  public PurchaseInvoicePerSupplierManagementPlugin(Supplier supplier) {
    this.supplier = supplier;
    ops = (AbstractReadListOperation) new ListAllPurchaseInvoicesOperation.ListAllPurchaseOrdersAndDebitNotefromSupplierOperation(supplier);
  }

  // Lets a caller pass any listing, such as a narrower query, while the supplier still drives the
  // table title.
  public PurchaseInvoicePerSupplierManagementPlugin(Supplier supplier, AbstractReadListOperation<StoreSupply> ops) {
    this.supplier = supplier;
    this.ops = ops;
  }

  // Builds the model only on the first call and then returns it unchanged, so an operation
  // assigned later has no effect. The query actions cast the model they receive back to this
  // class.
  @Override
  public AbstractDataManagementTableModel<StoreSupply> lazyLoadDataTableModel() {
    if (imodel == null) {
      imodel = new PurchaseInvoiceManagementModel(ops);
    }
    return imodel;
  }

  // Returns a new drill-down panel on every call rather than a shared one.
  @Override
  public HAContextDataViewingComponent<StoreSupply> getHAContextDataViewingComponent() {
    return new PurchaseDetailsDrillDownPanel();
  }

  @Override
  public String getApplicationModuleTitle() {
    return L.say("Purchase Invoices", "");
  }

  // Adds the purchase-invoice search to the caller's list and returns that same list.
  @Override
  public List<SearchIntelligence<StoreSupply>> fillSearchIntels(List<SearchIntelligence<StoreSupply>> intels) {
    intels.add(new SearchPurchaseInvoiceDataOperation());
    return intels;
  }

  @Override
  public String getApplicationPluginTableTitle() {
    return "List of Purchase Invoices Under " + supplier.getBusinessName();
  }

  // Clears the model's cached data first and only then lets the superclass process the event.
  @Override
  public void onTableModelUpdated(TableModelEvent e) {
    System.out.println("Model updated..");
    imodel.resetCaches();
    super.onTableModelUpdated(e);
  }

  @Override
  public String getApplicationBinder() {
    return "binder-purchasesupplytable";
  }

  // Chooses the heading text from the gesture type. A date search whose description is "X" shows
  // "List of Supplies Recorded Btw X"; any gesture other than a search or date search shows its
  // description alone.
  @Override
  public void onUserInteractionGesture(HAGesture gesture, HADataTablePanel<StoreSupply> dataTable, TableContextManager<StoreSupply> contextManager, ContextTableModel<StoreSupply> model) {
    //set table heading
    switch (gesture) {
      case SEARCH_GESTURE:
        dataTable.getHeadingLabel().setText("List of Supplies Based on The Query of entries " + gesture.getGestureDesc() + "");
        break;
      case DATE_SEARCH_GESTURE:
        dataTable.getHeadingLabel().setText("List of Supplies Recorded Btw " + gesture.getGestureDesc() + "");
        break;
      default:
        dataTable.getHeadingLabel().setText("" + gesture.getGestureDesc() + "");
    }
  }

  // Opens an editable table of the stock lines under one invoice. If the dialog returns a list and
  // the supply is adjustable, it re-totals the invoice as the executing user.
  @UIRole(roleName = {KeyType.INVENTORY_KEY, KeyType.ADMIN_KEY, KeyType.MANAGER_KEY}, roleKeys = "ACCOUNTS_can_do_accounts")
  public static class OpenInventorySupplyItemsWindow extends HAExtendedUIPluginAction {

    private StoreSupply supply;

    public OpenInventorySupplyItemsWindow(StoreSupply supply) {
      super("View or Update Purchase Invoice...", "cartn16.png");
      this.supply = supply;
    }

    @Override
    public void performAction(NiceDialogInteractionManager ops) {
      SimpleTableInputPanel<NewStockPack> billTable = new SimpleTableInputPanel<>();
      billTable.setQuestion(L.say("Update Invoice Entries. Beware of invoices already linked to inventory", ""));
      ListAllItemsUnderPurchaseOrderOperation itemsrec = new ListAllItemsUnderPurchaseOrderOperation(supply);
      DirectMiniNewStockReportTableModel dstock = new DirectMiniNewStockReportTableModel(supply, itemsrec);
      billTable.setModels(dstock);

      // Blocks until the dialog closes. A null result (no input) skips re-totalling and shows no
      // message.
      List<NewStockPack> salesPackBeanBill = (List<NewStockPack>) ops.takeInputBeforeContinue(billTable, 1200, 800);
      System.out.println("salesPackBeanBill: " + salesPackBeanBill);
      if (salesPackBeanBill != null) {
        UserKeys user = getActionExecutedBy();
        // A failed re-total on an adjustable supply shows no message; only a successful one is
        // reported.
        if (supply.getAdjustable()) {
          boolean done = new ListAllItemsUnderPurchaseOrderOperation.RetotalPurchaseTotalOperation(user, supply).operate();
          if (done) {
            ops.notifyAndContinue("Purchase invoice adjusted successfully");
          }
        } else {
          ops.notifyAndContinue("Purchase invoice not adjustable");
        }
      }
    }
  }

  // Collects VAT settings for one invoice and asks for confirmation, with wording that depends on
  // whether VAT was already included in the prices. It then posts the VAT receivable and shows the
  // outcome in a report table.
  public static class PostVATInventorySupplyItemsWindow extends HAExtendedUIPluginAction {

    private StoreSupply supply;

    public PostVATInventorySupplyItemsWindow(StoreSupply supply, AbstractDataManagementTableModel<StoreSupply> model) {
      super("Post VAT Receivable on Invoice...", model, "cartn16.png");
      this.supply = supply;
    }

    @Override
    public void performAction(NiceDialogInteractionManager ops) {
      ListAllItemsUnderPurchaseOrderOperation itemsrec = new ListAllItemsUnderPurchaseOrderOperation(supply);
      // Built before the dialog but displayed only on the VAT-included path after a successful
      // post.
      DirectMiniNewStockReportTableModel dstock = new DirectMiniNewStockReportTableModel(supply, itemsrec);
      UserKeys user = getActionExecutedBy();

      SupplierInvoiceVATPropertiesFormPanel cashierReportTable = new SupplierInvoiceVATPropertiesFormPanel();
      ListAllItemsUnderPurchaseOrderOperation.VATSetParams costReceivable = (ListAllItemsUnderPurchaseOrderOperation.VATSetParams) ops.takeInputBeforeContinue(cashierReportTable, 500, 497);
      if (costReceivable != null) {
        boolean ask = false;
        // Not-included VAT raises prior prices and the invoice payable, so the warning differs
        // from the included case, which only updates the VAT A/R column.
        if (!costReceivable.getIncluded()) {
          ask = ops.askBeforeContinue(L.say("This process assumes no VAT was added to the initial price. Are you sure you want to add the VAT value of #1% to previous prices. Note: the total Invoice payable to the will go up", costReceivable), "Yes, Add Up", "No,Cancel");
        } else {
          ask = ops.askBeforeContinue(L.say("This process will only update total VAT A/R column of your invoice. Are you sure you want to continue", ""), "Yes, Continue", "No,Cancel");
        }
        if (ask) {
          Boolean posted = new ListAllItemsUnderPurchaseOrderOperation.UpdateVATReceivableOnPurchase(supply, costReceivable, user).operate();
          if (posted) {
            // When VAT was included, the invoice lines are shown. Otherwise the VAT_REBATE account
            // entries for this invoice's id are shown.
            if (costReceivable.getIncluded()) {
              TableReportPlainPanel sppview = new TableReportPlainPanel(dstock);
              sppview.setTableTitle("Invoice: " + supply.getSupplyReference());
              ops.viewDataBeforeContinue(sppview, 940, 700, false);
            } else {
              ShopAccountByDomainClassTableModel tBalance = new ShopAccountByDomainClassTableModel(StoreSupply.class, supply.getId(), ShopAccountType.VAT_REBATE);
              TableReportPlainPanel sppview = new TableReportPlainPanel(tBalance);
              sppview.setTableTitle("VAT Receivable Posting for Invoice: " + supply.getSupplyReference());
              ops.viewDataBeforeContinue(sppview, 940, 700, false);
            }
          }
        }
      }

    }
  }

  // Starts from the superclass entries. Records not yet posted to inventory get post, edit and
  // delete; posted ones get a new-payment action instead. Every record then gets open, transfer,
  // print, re-use and VAT posting.
  @Override
  public List<HAContextMenuInfo<StoreSupply>> loadContextMenuInfo(final StoreSupply selected, HAContextDataViewingComponent<StoreSupply> dataViewer, TableContextManager<StoreSupply> contextManager, final AbstractDataManagementTableModel<StoreSupply> model, HAGenericViewControl viewControl, HABackgroundProcessPanel backProcessViewer) {
    List<HAContextMenuInfo<StoreSupply>> actions = super.loadContextMenuInfo(selected, dataViewer, contextManager, model, viewControl, backProcessViewer);
    // Unboxes the selected record's flag directly, so a selection is required.
    if (!selected.getPostedToInventory()) {
      actions.add(new PostPurchaseOrderToInventoryAction(selected, null).asContextMenuInfo());
      actions.add(new EditPurchaseDocumentAction(selected, model).asContextMenuInfo());
      // Deletion asks for confirmation and refreshes the table only when the delete operation
      // returns true.
      HAExtendedUIPluginAction<StoreSupply> reverse = new HAExtendedUIPluginAction<StoreSupply>("Delete this purchase document", "") {
        @Override
        public void performAction(NiceDialogInteractionManager<StoreSupply> ops) {
          boolean sure = ops.askBeforeContinue("Are you sure you want to delete this document?", "Yes, Delete", "No,Cancel");
          if (sure) {
            boolean del = new CreatePurchaseOrderOperation.DeletePurchaseOrderOperation(selected).operate();
            if (del) {
              ops.notifyBeforeClosing("Purchase document deleted!");
              // Tells table listeners that all data changed, so the deleted row disappears without
              // a new query.
              model.fireTableDataChanged();
            }
          }
        }
      };
      actions.add(reverse.asContextMenuInfo());
    } else {

      actions.add(new PostNewPaymentIntoPOAction(selected, model).asContextMenuInfo());

    }

    //generic actions
    actions.add(new OpenInventorySupplyItemsWindow(selected).asContextMenuInfo());
    actions.add(new TransferInvoiceToAnotherSupplierAction(selected, model).asContextMenuInfo());
    actions.add(new PrintPurchaseInvoiceAction(selected).asContextMenuInfo());
    // Opens the new-invoice form prefilled from the selected document, with a blank supplier whose
    // register date is now. The form also receives this table's model.
    actions.add(new HAExtendedUIPluginAction<StoreSupply>("Re-use this document", "") {
      @Override
      public void performAction(NiceDialogInteractionManager<StoreSupply> ops) {
        PostNewPurchaseInvoiceForm updateForm = new PostNewPurchaseInvoiceForm();
        Supplier s = new Supplier();
        s.setRegisterDate(new Date());
        updateForm.setSupplier(s);
        updateForm.setFromExistingOrder(selected);
        updateForm.setPurchaseOrderModel(model);
        ops.viewDataBeforeContinue(updateForm, 1000, 600, false);
      }
    }.asContextMenuInfo());
    // Added for every record, whether or not it is posted to inventory.
    HAExtendedUIPluginAction vatpost = new PostVATInventorySupplyItemsWindow(selected, model);
    actions.add(vatpost.asContextMenuInfo());

    // Same flag as the earlier branch, read again; the block adds no entries.
    if (selected.getPostedToInventory()) {
    }

    return actions;
  }

  // Builds no double-click action for any selection.
  @Override
  public HAExtendedUIPluginAction<StoreSupply> loadDoubleClickedOperation(StoreSupply selected, HAContextDataViewingComponent<StoreSupply> dataViewer, TableContextManager<StoreSupply> contextManager, AbstractDataManagementTableModel<StoreSupply> model, HAGenericViewControl viewControl, HABackgroundProcessPanel backProcessViewer) {
    return null;
  }

  // Puts two groups, "New..." and "Queries...", into the caller's map and returns that same map. A
  // key already present in the map would be replaced.
  @Override
  public Map<HAGroupActionMenuKey, List<HAExtendedUIPluginAction>> loadGlobalMenuOptionsInfo(Map<HAGroupActionMenuKey, List<HAExtendedUIPluginAction>> loadGlobal,
                                                                                            HABackgroundProcessPanel backProcessViewer,
                                                                                            HAGenericViewControl viewControl,
                                                                                            TableContextManager<StoreSupply> contextManager,
                                                                                            final AbstractDataManagementTableModel<StoreSupply> model,
                                                                                            final HADataTablePanel<StoreSupply> dataTable) {

    //prepare menu actions..
    List<HAExtendedUIPluginAction> globalOptions = new LinkedList();
    // Every creation action receives the table model.
    globalOptions.add(new PostNewPurchaseOrderAction(model));

    GeneralCreateBasicViaSupplyFormAction bas = new GeneralCreateBasicViaSupplyFormAction(model);
    globalOptions.add(bas);

    GeneralCreateItemByBulkByPurchaseFormAction bg = new GeneralCreateItemByBulkByPurchaseFormAction(model);
    globalOptions.add(bg);

    GeneralCreateRawByBulkByPurchaseFormAction bgraw = new GeneralCreateRawByBulkByPurchaseFormAction(model);
    globalOptions.add(bgraw);
    loadGlobal.put(new HAGroupActionMenuKey("New...", "inventory_add32.png"), globalOptions);

    //queries
    CreateUpdateSupplierFormPanel updateForm = new CreateUpdateSupplierFormPanel();
    Supplier s = new Supplier();
    s.setRegisterDate(new Date());
    updateForm.setSupplier(s);

    // Asks for a supplier and a date range, then loads that supplier's purchase orders within the
    // range. The cast needs the model to be a PurchaseInvoiceManagementModel, which
    // lazyLoadDataTableModel supplies.
    HAExtendedUIPluginAction loadOrdersForSupplierAction = new HAExtendedUIPluginAction("List purchases from supplier...", "") {
      @Override
      public void performAction(NiceDialogInteractionManager ops) {
        List<Supplier> suppliers = new ListSupplierOperation().operate();

        SimpleJListChoiceInputWithDatePanel<Supplier> supForm = new SimpleJListChoiceInputWithDatePanel();
        supForm.setModels(suppliers);
        supForm.setQuestion(L.say("Choose a supplier record...", ""));
        Supplier supplier = (Supplier) ops.takeInputBeforeContinue(supForm, 670, 500);
        if (supplier != null) {
          // The range is read from the form after the dialog returns, using the dates the user
          // left set.
          DateDimension dd = supForm.getDateRange();
          ListAllPurchaseInvoicesOperation.ListAllPurchaseOrdersfromSupplierByDateOperation pos = new ListAllPurchaseInvoicesOperation.ListAllPurchaseOrdersfromSupplierByDateOperation(supplier, dd.getStartDate(), dd.getEndDate());
          PurchaseInvoiceManagementModel pmodel = (PurchaseInvoiceManagementModel) model;
          pmodel.updateModel((AbstractReadListOperation) pos);
        }
      }
    };

    // Asks for a supplier only, with no dates, and loads that supplier's purchase orders through
    // the not-paid listing.
    HAExtendedUIPluginAction loadUnpaidForSupplierAction = new HAExtendedUIPluginAction("List uncleared purchases from supplier...", "") {
      @Override
      public void performAction(NiceDialogInteractionManager ops) {
        List<Supplier> supplierList = new ListSupplierOperation().operate();
        SimpleJListChoiceInputPanel<Supplier> inSupply = new SimpleJListChoiceInputPanel<>();
        inSupply.setModels(supplierList);
        inSupply.setQuestion(L.say("Please Choose A Supplier To Query...", ""));
        // Each list entry is HTML: the business name in bold, then the sales-order email wrapped
        // at 50 characters with line breaks. Long words are split too, so a 120-character address
        // with no spaces renders as lines of 50, 50 and 20.
        inSupply.setListRenderer(new SimpleJListChoiceInputPanel.ChoiceItemRenderer<Supplier>() {
          @Override
          public String renderItem(Supplier value) {
            return "<b>" + value.getBusinessName() + "</b><br/>" + WordUtils.wrap(value.getSalesOrderEmail(), 50, "<br/>", true);
          }
        });
        inSupply.setButtonText("List For Supplier...");
        Supplier supplier = (Supplier) ops.takeInputBeforeContinue(inSupply, 400, 400);
        if (supplier != null) {
          ListAllPurchaseInvoicesOperation.ListAllPurchaseOrdersNotPaidfromSupplierOperation pos = new ListAllPurchaseInvoicesOperation.ListAllPurchaseOrdersNotPaidfromSupplierOperation(supplier);
          PurchaseInvoiceManagementModel pmodel = (PurchaseInvoiceManagementModel) model;
          pmodel.updateModel((AbstractReadListOperation) pos);
        }
      }
    };
    // Queries across all suppliers by a chosen date range, using the non-return listing, and
    // replaces the model's operation with it.
    HAExtendedUIPluginAction queryDate = new HAExtendedUIPluginAction("Query...", "") {
      @Override
      public void performAction(NiceDialogInteractionManager ops) {
        DateTimeRangeInputSelectionForm selector = new DateTimeRangeInputSelectionForm();
        DateDimension dataCaptured = (DateDimension) ops.takeInputBeforeContinue(selector, 342, 241);
        if (dataCaptured != null) {
          Date start, end;
          start = dataCaptured.getStartDate();
          end = dataCaptured.getEndDate();
          ListAllPurchaseInvoicesOperation.ListAllNonReturnPurchaseOrdersByDateOperation llop = new ListAllPurchaseInvoicesOperation.ListAllNonReturnPurchaseOrdersByDateOperation(start, end);
          PurchaseInvoiceManagementModel pmodel = (PurchaseInvoiceManagementModel) model;
          pmodel.updateModel((AbstractReadListOperation) llop);
        }
      }
    };
    // The menu lists the queries in this order: date range, supplier purchases, uncleared
    // purchases.
    List<HAExtendedUIPluginAction> queriesLIst = new LinkedList<>();
    queriesLIst.add(queryDate);
    queriesLIst.add(loadOrdersForSupplierAction);
    queriesLIst.add(loadUnpaidForSupplierAction);
    loadGlobal.put(new HAGroupActionMenuKey("Queries...", "time32.png"), queriesLIst);

    return loadGlobal;
  }

  // Limited to admin and manager roles, the vendor-access key and at least the CLASSIC account
  // level. It shows the supplier table inside the plugin's view control. It is set to run on the
  // AWT thread, where Swing components are built and shown.
  @UIRole(roleName = {KeyType.ADMIN_KEY, KeyType.MANAGER_KEY}, roleKeys = "INVENTORY_can_acccess_vendors", getMinimumAccount = LINType.LINTAccount.CLASSIC)
  private static class ManageSuppliersModuleAction extends HAExtendedUIPluginAction {

    private HAGenericViewControl viewControl;

    public ManageSuppliersModuleAction(String name, String iconRes, HAGenericViewControl viewControl) {
      super(name, iconRes);
      this.viewControl = viewControl;
      setRunInAwtThread(true);
    }

    @Override
    public void performAction(NiceDialogInteractionManager ops) {
      InventorySupplierTableModel imodel = new InventorySupplierTableModel();
      PlainWhiteEditableTablePanel generalDisplayTable = new PlainWhiteEditableTablePanel();
      generalDisplayTable.configureTable(true, false, imodel);
      viewControl.displayComponent("Suppliers", generalDisplayTable);
    }

  }

}
