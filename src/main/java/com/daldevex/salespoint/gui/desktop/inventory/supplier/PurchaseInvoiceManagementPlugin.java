/*
 * Runs a desktop plugin for listing and working on supplier purchase invoices (StoreSupply
 * records), guarded by inventory, admin and manager roles. The table model is built once, lazily,
 * from a listing operation over non-return purchase orders dated to the current moment. Query
 * actions later swap the listing operation on that same model through updateModel. Per-row context
 * menus offer invoice actions that depend on whether the invoice is posted to inventory and on its
 * approval state. Global menus group creation actions, queries and supplier tools, all bound to
 * the model passed in.
 */
package com.daldevex.salespoint.gui.desktop.inventory.supplier;

import com.daldevex.data.operations.data.AbstractReadListOperation;
import com.daldevex.data.operations.data.DefaultSaveDataOperation;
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
import com.daldevex.harmony.plugin.HAGenericApplicationViewComponent;
import com.daldevex.harmony.plugin.HAGenericViewControl;
import com.daldevex.harmony.plugin.HAGesture;
import com.daldevex.harmony.plugin.accounts.ShopAccountByDomainClassTableModel;
import com.daldevex.harmony.processplugs.datasync.SupplySingeDataSyncOnlinePlug;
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
 * A purchase invoices plugin
 *
 *
 */
@UIRole(
            roleName = {
                KeyType.INVENTORY_KEY,
                KeyType.ADMIN_KEY,
                KeyType.MANAGER_KEY
            },
            roleKeys = {"ACCOUNTS_can_do_accounts"}
    )
public class PurchaseInvoiceManagementPlugin extends AbstractHarmonyApplicationPlugin<StoreSupply>{
    // Holds the single table model for this plugin; it stays null until lazyLoadDataTableModel
    // runs, and onTableModelUpdated reads it without a null check, so the model must be loaded
    // before any update event arrives.
    private PurchaseInvoiceManagementModel imodel;

    // Default listing used only when the model is first built; both bounds are the construction
    // instant, so the first view shows orders for that moment's range until a query replaces the
    // operation.
    private ListAllPurchaseInvoicesOperation.ListAllNonReturnPurchaseOrdersByDateOperation ops = 
            new ListAllPurchaseInvoicesOperation.ListAllNonReturnPurchaseOrdersByDateOperation(new Date(),new Date());

    // Creates the model on the first call and returns the same instance afterwards, so every query
    // action that calls updateModel on the model changes the table the user already sees.
    @Override
    public AbstractDataManagementTableModel<StoreSupply> lazyLoadDataTableModel() {
        if(imodel==null)
             imodel = new PurchaseInvoiceManagementModel(ops);
        return imodel;
    }

    // Each call builds a new drill-down panel, so no viewer state is shared between calls.
    @Override
    public HAContextDataViewingComponent<StoreSupply> getHAContextDataViewingComponent() {
        return new PurchaseDetailsDrillDownPanel();
    }

    @Override
    public String getApplicationModuleTitle() {
        return L.say("Suppliers' Purchase Invoices", "");
    }

    // Adds the purchase-invoice search to the caller's list and returns that same list, keeping
    // any entries already in it.
    @Override
    public List<SearchIntelligence<StoreSupply>> fillSearchIntels(List<SearchIntelligence<StoreSupply>> intels) {
        intels.add(new SearchPurchaseInvoiceDataOperation());
        return intels;
    }

    @Override
    public String getApplicationPluginTableTitle() {
        return "List of Purchase Invoices obtained from Suppliers";
    }
    
    // Clears the model's caches before passing the event to the superclass, so the superclass
    // handling works on freshly computed values rather than stale cached ones.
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

    // Only the heading label changes here; the gesture's description is appended to a prefix for
    // search and date-search gestures, and any other gesture shows the description alone.
    @Override
    public void onUserInteractionGesture(HAGesture gesture, final HADataTablePanel<StoreSupply> dataTable, TableContextManager<StoreSupply> contextManager, final ContextTableModel<StoreSupply> model) {
        switch(gesture){
            case SEARCH_GESTURE:
                    dataTable.getHeadingLabel().setText("List of Supplies Based on The Query of entries "+gesture.getGestureDesc()+"");   
                     break;
             case DATE_SEARCH_GESTURE:
                    dataTable.getHeadingLabel().setText("List of Supplies Recorded Btw "+gesture.getGestureDesc()+"");   
                     break;
                     
            default:
                dataTable.getHeadingLabel().setText(""+gesture.getGestureDesc()+"");   
                 break;
        }
    }
    
     /**
      * A Sync Action.
      */
 private static class SyncInvoiceToCloudAction extends  HAExtendedUIPluginAction<StoreSupply>{
        private StoreSupply supply;
        public SyncInvoiceToCloudAction(String name, String iconRes,StoreSupply supply) {
            super(name, iconRes);
            this.supply = supply;
        }

        /**
         * The false flag is passed through unchanged to runProcessAndClose.
         */
        public void performAction(NiceDialogInteractionManager<StoreSupply> ops) {
            ops.runProcessAndClose(new SupplySingeDataSyncOnlinePlug(supply),false);
        }
    }
  
    /***
     * An action which enables the listing of purchase items
     */
        @UIRole(
                roleName = {
                    KeyType.INVENTORY_KEY,
                    KeyType.ADMIN_KEY,
                    KeyType.MANAGER_KEY
                },
                roleKeys = {"ACCOUNTS_can_do_accounts",
                    "INVENTORY_can_approve_purchases"}
            )
    public static class OpenInventorySupplyItemsWindow extends HAExtendedUIPluginAction<StoreSupply>{
        private StoreSupply supply;
        
        public OpenInventorySupplyItemsWindow(StoreSupply supply) {
            super("View or Update Purchase Invoice...","cartn16.png");
            this.supply = supply;
        }

        // The table model is fed by an operation that lists the items under this purchase order,
        // so edits are made against that invoice's own entries.
        public void performAction(NiceDialogInteractionManager<StoreSupply> ops) {
                    final SimpleTableInputPanel<NewStockPack> billTable = new SimpleTableInputPanel<NewStockPack>();
                    billTable.setQuestion(L.say("Update Invoice Entries. Beware of invoices already linked to inventory",""));
                    ListAllItemsUnderPurchaseOrderOperation itemsrec = new ListAllItemsUnderPurchaseOrderOperation(supply);
                    DirectMiniNewStockReportTableModel dstock = new DirectMiniNewStockReportTableModel(supply, itemsrec);
                    billTable.setModels(dstock);
                    // The cast to the raw manager type lets the dialog result be cast to a list of
                    // stock packs; a null result skips both the retotal step and any message.
                    List<NewStockPack> salesPackBeanBill = (List<NewStockPack>) ((NiceDialogInteractionManager) ops).takeInputBeforeContinue(billTable,1200,800);
                    System.out.println("salesPackBeanBill: "+salesPackBeanBill);
                    if(salesPackBeanBill!=null){

                    UserKeys user = getActionExecutedBy();
                    // The retotal runs only for adjustable invoices, and success is announced only
                    // when the operation returns true; a false result shows no message at all.
                    if(supply.getAdjustable()){
                        boolean done = new ListAllItemsUnderPurchaseOrderOperation.RetotalPurchaseTotalOperation(user, supply).operate();
                        if(done)
                            ops.notifyAndContinue("Purchase invoice adjusted successfully");
                        
                    }
                    else
                        ops.notifyAndContinue("Purchase invoice not adjustable");
                }
            }
 }
    
    /***
     * An action which deletes a purchase invoice that has not been approved
     */
        
    
@UIRole (
            roleName = {
                KeyType.ACCOUNTS_KEY,
                KeyType.ADMIN_KEY
            },
            roleKeys = {"ACCOUNTS_can_do_accounts"}, 
            requiresFullLicense = true,
             getMinimumAccount = LINType.LINTAccount.CLASSIC
    )
public class DeletePurchaseInvoiceAction extends HAExtendedUIPluginAction<StoreSupply>{
        private final StoreSupply supply;
       
        
        public DeletePurchaseInvoiceAction(StoreSupply supply,AbstractDataManagementTableModel<StoreSupply> model) {
            super("Delete this invoice...",model,"cash32.png");
            this.supply = supply;
         }

        public void performAction(NiceDialogInteractionManager<StoreSupply> ops) {
            // The approval check comes first, so an approved invoice returns before the user
            // action is logged or any confirmation is asked.
            if(supply.getApproved()){
                ops.notifyBeforeClosing(L.say("This has already been approved and cannot be deleted. Consult an Admin", ""));
                return;
            }
            logUserAction("Delete and supplier invoice");
            // A cancelled confirmation leaves the invoice untouched and shows no further message.
            boolean ok = ops.askBeforeContinue("Only use this for new invoices. This could create inconsistent stock levels for older invoices",
                    "Continue", "Cancel");
            if(ok){
                UserKeys user = getActionExecutedBy();
                ListAllItemsUnderPurchaseOrderOperation.DeletePurchaseInvoice dele = 
                        new ListAllItemsUnderPurchaseOrderOperation.DeletePurchaseInvoice(supply, user);
                // The deletion runs under the executing user, and the Boolean result is unboxed by
                // the if test that follows, which picks either the success message or the
                // inconsistency message.
                Boolean removed = dele.operate();
                if(removed)
                    ops.notifyBeforeClosing(L.say("This invoice has been successfully removed. Changes to stock levels will be found under Wrong Stock audit report", ""));
                else
                    ops.notifyBeforeClosing(L.say("Changes to this invoice could not be effected due to inconsistency error. Please verify invoice state", ""));
            }
            
        }
 }
    /***
     * An action which updates the VAT on a purchase invoice
     */
        @UIRole(
                roleName = {
                    KeyType.INVENTORY_KEY,
                    KeyType.ADMIN_KEY,
                    KeyType.MANAGER_KEY
                },
                roleKeys = {"ACCOUNTS_can_do_accounts",
                    "INVENTORY_can_approve_purchases"}
            )
    public static class PostVATInventorySupplyItemsWindow extends HAExtendedUIPluginAction<StoreSupply>{
        private StoreSupply supply;
        
        public PostVATInventorySupplyItemsWindow(StoreSupply supply,AbstractDataManagementTableModel<StoreSupply> model) {
            super("Update VAT on Invoice...",model,"cartn16.png");
            this.supply = supply;
        }

        public void performAction(NiceDialogInteractionManager<StoreSupply> ops) {
                // The item table model is built before any dialog opens, but it is shown only in
                // the included-VAT branch after a successful post.
                ListAllItemsUnderPurchaseOrderOperation itemsrec = new ListAllItemsUnderPurchaseOrderOperation(supply);
                DirectMiniNewStockReportTableModel dstock = new DirectMiniNewStockReportTableModel(supply, itemsrec);
                UserKeys user = getActionExecutedBy();
                
                final SupplierInvoiceVATPropertiesFormPanel cashierReportTable = new SupplierInvoiceVATPropertiesFormPanel();
                // The form panel's result is cast to VATSetParams; a null result ends the action
                // with nothing posted.
                final ListAllItemsUnderPurchaseOrderOperation.VATSetParams costReceivable = (ListAllItemsUnderPurchaseOrderOperation.VATSetParams) ((NiceDialogInteractionManager) ops).takeInputBeforeContinue(cashierReportTable, 500, 497);
                    if(costReceivable!=null) {
                        //builds the VAT receivable A/R 
                       boolean ask = false;
                       // Not-included VAT means prices are raised by the VAT rate, as the prompt
                       // warns, so the user must confirm the higher invoice total; included VAT
                       // only updates the VAT A/R column and uses a milder prompt.
                       if(!costReceivable.getIncluded())
                        ask = ops.askBeforeContinue(L.say("This process assumes no VAT was added to the initial price. Are you sure you want to add the VAT value of #1% to previous prices. Note: the total Invoice payable to the will go up", costReceivable),  "Yes, Add Up", "No,Cancel");
                       else
                           ask = ops.askBeforeContinue(L.say("This process will only update total VAT A/R column of your invoice. Are you sure you want to continue", ""),  "Yes, Continue", "No,Cancel");
                       
                       if(ask){
                            // Posting runs only after confirmation; a false result shows no report
                            // and no message.
                            Boolean posted = new ListAllItemsUnderPurchaseOrderOperation.UpdateVATReceivableOnPurchase(supply, costReceivable, user).operate();
                            if(posted){
                                // With VAT included, the updated item lines are shown; otherwise
                                // the report lists the VAT_REBATE account entries tied to this
                                // invoice's id, which is where the added VAT is booked.
                                if(costReceivable.getIncluded()){        
                                        TableReportPlainPanel sppview = new TableReportPlainPanel(dstock);
                                        sppview.setTableTitle("Invoice: "+supply.getSupplyReference());
                                         ops.viewDataBeforeContinue(sppview, 940, 700, false);
                                }
                                else {
                                    ShopAccountByDomainClassTableModel tBalance = new ShopAccountByDomainClassTableModel(StoreSupply.class, supply.getId(), ShopAccountType.VAT_REBATE);
                                         TableReportPlainPanel sppview = new TableReportPlainPanel(tBalance);      
                                         sppview.setTableTitle("VAT Receivable Posting for Invoice: "+supply.getSupplyReference());
                                         ops.viewDataBeforeContinue(sppview, 940, 700, false);
                                }
                            }
                    } 
                }
                
        }
 }

    // Starts from the superclass menu entries and appends invoice actions; the set offered depends
    // on whether the selected invoice is already posted to inventory.
    @Override
    public List<HAContextMenuInfo<StoreSupply>> loadContextMenuInfo(final StoreSupply selected, HAContextDataViewingComponent<StoreSupply> dataViewer, TableContextManager<StoreSupply> contextManager, final AbstractDataManagementTableModel<StoreSupply> model, HAGenericViewControl viewControl,HABackgroundProcessPanel backProcessViewer) {
                List<HAContextMenuInfo<StoreSupply>> actions = super.loadContextMenuInfo(selected, dataViewer, contextManager, model, viewControl, backProcessViewer);

                HAExtendedUIPluginAction<StoreSupply> vatpost;
                // Unposted invoices can still be posted, edited or deleted as documents; posted
                // ones instead get the payment entry action, so payments are recorded only against
                // stock-bearing invoices.
                if(!selected.getPostedToInventory()){
                    // No table model is handed to the posting action here, unlike the edit action
                    // below.
                    actions.add(new PostPurchaseOrderToInventoryAction(selected,null).asContextMenuInfo());
                    actions.add(new EditPurchaseDocumentAction(selected,model).asContextMenuInfo());
                    actions.add(new HAExtendedUIPluginAction<StoreSupply>("Delete this purchase document","") {
                        @Override
                        public void performAction(NiceDialogInteractionManager<StoreSupply> ops) {
                            boolean sure = ops.askBeforeContinue("Are you sure you want to delete this document?", "Yes, Delete",  "No,Cancel");
                            if(sure){
                                // The document is deleted only after confirmation, and the table
                                // is refreshed only when the delete reports success.
                                boolean del = new CreatePurchaseOrderOperation.DeletePurchaseOrderOperation(selected).operate();
                                if(del){
                                    ops.notifyBeforeClosing("Purchase document deleted!");
                                    model.fireTableDataChanged();
                                }
                            }
                        }
                    }.asContextMenuInfo());
                }
                else{
                    actions.add(new PostNewPaymentIntoPOAction(selected,model).asContextMenuInfo());
                }
                
                // These actions are added for every selected invoice, whatever its posting state.
                actions.add(new OpenInventorySupplyItemsWindow(selected).asContextMenuInfo());
                vatpost = new PostVATInventorySupplyItemsWindow(selected,model);
                actions.add(vatpost.asContextMenuInfo());
                actions.add(new TransferInvoiceToAnotherSupplierAction(selected,model).asContextMenuInfo());  
                actions.add(new PrintPurchaseInvoiceAction(selected).asContextMenuInfo());
                HAExtendedUIPluginAction syncAction = new SyncInvoiceToCloudAction(L.say("Sync Invoice To Cloud", ""),"cloud32.png",selected);
                actions.add(syncAction.asContextMenuInfo());
        
                // Opens a new invoice form prefilled from the selected order, with a blank
                // supplier stamped with today's register date, and bound to this model so the new
                // document can land in the table.
                actions.add(new HAExtendedUIPluginAction<StoreSupply>("Re-use this document","") {
                    @Override
                    public void performAction(NiceDialogInteractionManager<StoreSupply> ops) {
                        final PostNewPurchaseInvoiceForm updateForm = new PostNewPurchaseInvoiceForm();
                        Supplier s= new Supplier();
                        s.setRegisterDate(new Date());
                        updateForm.setSupplier(s);
                        
                        updateForm.setFromExistingOrder(selected);
                        updateForm.setPurchaseOrderModel(model);
                        ops.viewDataBeforeContinue(updateForm, 1000, 600, false);
                    }
                }.asContextMenuInfo());
                
                // Added for every invoice; the action itself refuses approved ones when it runs.
                actions.add(new DeletePurchaseInvoiceAction(selected,model).asContextMenuInfo());
                if(selected.getPostedToInventory()){
                }
        return actions;
    }

    // Returning null means a double-click on a row triggers no operation.
    @Override
    public HAExtendedUIPluginAction<StoreSupply> loadDoubleClickedOperation(StoreSupply selected,HAContextDataViewingComponent<StoreSupply> dataViewer, TableContextManager<StoreSupply> contextManager, AbstractDataManagementTableModel<StoreSupply> model, HAGenericViewControl viewControl,HABackgroundProcessPanel backProcessViewer){
                return null;
    }

    // Fills three menu groups, New, Queries and Supplier, into the caller's map and returns that
    // same map; an existing entry under an equal key would be replaced by put.
    @Override
    public Map<HAGroupActionMenuKey, List<HAExtendedUIPluginAction>> loadGlobalMenuOptionsInfo(Map<HAGroupActionMenuKey, List<HAExtendedUIPluginAction>> loadGlobal, HABackgroundProcessPanel backProcessViewer,final HAGenericViewControl viewControl,TableContextManager<StoreSupply> contextManager,final AbstractDataManagementTableModel<StoreSupply> model,final HADataTablePanel<StoreSupply> dataTable){
                // All four creation actions get the same table model, so records they create can
                // be reflected in this table.
                List<HAExtendedUIPluginAction> globalOptions = new LinkedList<HAExtendedUIPluginAction>();

                globalOptions.add(new PostNewPurchaseOrderAction(model));
                
                GeneralCreateBasicViaSupplyFormAction bas = new GeneralCreateBasicViaSupplyFormAction(model);
                globalOptions.add(bas);

                GeneralCreateItemByBulkByPurchaseFormAction bg = new GeneralCreateItemByBulkByPurchaseFormAction(model);
                globalOptions.add(bg);

                GeneralCreateRawByBulkByPurchaseFormAction bgraw = new GeneralCreateRawByBulkByPurchaseFormAction(model);
                globalOptions.add(bgraw);  

             loadGlobal.put(new HAGroupActionMenuKey("New...","inventory_add32.png"), globalOptions);
                final CreateUpdateSupplierFormPanel updateForm = new CreateUpdateSupplierFormPanel();
                Supplier s= new Supplier();
                s.setRegisterDate(new Date());
                updateForm.setSupplier(s);
                // Replaces the listing in the current table with one supplier's purchase orders
                // inside the chosen date range; a cancelled choice leaves the table as it was.
                HAExtendedUIPluginAction loadOrdersForSupplierAction = new  HAExtendedUIPluginAction("List purchases from supplier...","") {
                        public void performAction(NiceDialogInteractionManager ops) {
                            List<Supplier> suppliers = new ListSupplierOperation().operate();
                            SimpleJListChoiceInputWithDatePanel<Supplier> supForm = new SimpleJListChoiceInputWithDatePanel<Supplier>();
                            supForm.setModels(suppliers);
                            supForm.setQuestion(L.say("Choose a supplier record...", ""));
                            Supplier supplier = (Supplier) ops.takeInputBeforeContinue(supForm, 670, 500);
                            if(supplier!=null) {
                                DateDimension dd = supForm.getDateRange();
                                ListAllPurchaseInvoicesOperation.ListAllPurchaseOrdersfromSupplierByDateOperation pos = 
                                        new ListAllPurchaseInvoicesOperation.ListAllPurchaseOrdersfromSupplierByDateOperation(supplier, dd.getStartDate(), dd.getEndDate());
                                // The cast assumes the supplied model is the plugin's own
                                // PurchaseInvoiceManagementModel, as lazyLoadDataTableModel
                                // returns.
                                PurchaseInvoiceManagementModel pmodel = (PurchaseInvoiceManagementModel)model;
                                pmodel.updateModel(pos);
                            }
                        }
                    };
                
                // Same supplier and date query, but the result opens as a separate per-supplier
                // plugin in the main panel, so the current table keeps its listing.
                HAExtendedUIPluginAction loadOrdersForSupplierActionNewWindow = new  HAExtendedUIPluginAction("List purchases from supplier...(New Window)","") {
                        public void performAction(NiceDialogInteractionManager ops) {
                            List<Supplier> suppliers = new ListSupplierOperation().operate();
                            SimpleJListChoiceInputWithDatePanel<Supplier> supForm = new SimpleJListChoiceInputWithDatePanel<Supplier>();
                            supForm.setModels(suppliers);
                            supForm.setQuestion(L.say("Choose a supplier record...", ""));
                            Supplier supplier = (Supplier) ops.takeInputBeforeContinue(supForm, 670, 500);
                            if(supplier!=null) {
                                DateDimension dd = supForm.getDateRange();
                                ListAllPurchaseInvoicesOperation.ListAllPurchaseOrdersfromSupplierByDateOperation pos = 
                                        new ListAllPurchaseInvoicesOperation.ListAllPurchaseOrdersfromSupplierByDateOperation(supplier, dd.getStartDate(), dd.getEndDate());
                                PurchaseInvoicePerSupplierManagementPlugin ss = new PurchaseInvoicePerSupplierManagementPlugin(supplier, pos);
                                HAGenericApplicationViewComponent<StoreSupply> shopIncApp = new HAGenericApplicationViewComponent<StoreSupply>();
                                shopIncApp.configurePlugin(ss);
                                ops.openInMainPanel(L.say("Invoices of #1", supplier.getBusinessName()), this, shopIncApp);
                            }
                        }
                    };
                
                // Lists one supplier's purchase orders that are not yet paid, with no date range;
                // the chooser shows each supplier's business name and sales-order email.
                HAExtendedUIPluginAction loadUnpaidForSupplierAction = new  HAExtendedUIPluginAction("List uncleared purchases from supplier...","") {
                        public void performAction(NiceDialogInteractionManager ops) {
                            List<Supplier> supplierList = new ListSupplierOperation().operate();
                            final SimpleJListChoiceInputPanel<Supplier> inSupply = new SimpleJListChoiceInputPanel<Supplier>();
                                inSupply.setModels(supplierList );
                                inSupply.setQuestion(L.say("Please Choose A Supplier To Query...", ""));
                                inSupply.setListRenderer(new SimpleJListChoiceInputPanel.ChoiceItemRenderer<Supplier>() {
                                @Override
                                public String renderItem(Supplier value) {
                                    // The email is wrapped at 50 characters with long words split,
                                    // so a 120-character address with no spaces becomes three
                                    // pieces of 50, 50 and 20 characters joined by line breaks
                                    // under the bold name.
                                    return "<b>"+value.getBusinessName()+"</b><br/>"+ WordUtils.wrap(value.getSalesOrderEmail(), 50, "<br/>",true);
                                }
                            });
                                inSupply.setButtonText("List For Supplier...");
                            Supplier supplier = (Supplier) ops.takeInputBeforeContinue(inSupply, 400, 400);
                            if(supplier!=null){
                              ListAllPurchaseInvoicesOperation.ListAllPurchaseOrdersNotPaidfromSupplierOperation pos = 
                                        new ListAllPurchaseInvoicesOperation.ListAllPurchaseOrdersNotPaidfromSupplierOperation(supplier);
                                PurchaseInvoiceManagementModel pmodel = (PurchaseInvoiceManagementModel)model;
                                pmodel.updateModel(pos);
                                
                            }
                        }
                };

                    // Reloads the table with non-return purchase orders between the chosen start
                    // and end dates, using the same kind of operation as the plugin's initial
                    // listing.
                    HAExtendedUIPluginAction queryDate = new HAExtendedUIPluginAction("Query...","") {
                        public void performAction(NiceDialogInteractionManager ops) {
                            DateTimeRangeInputSelectionForm selector = new DateTimeRangeInputSelectionForm();
                            DateDimension dataCaptured =(DateDimension) ops.takeInputBeforeContinue(selector, 342, 241);
                            if(dataCaptured!=null)
                            {
                                Date start = dataCaptured.getStartDate();
                                Date end = dataCaptured.getEndDate();
                                ListAllPurchaseInvoicesOperation.ListAllNonReturnPurchaseOrdersByDateOperation llop	= 
                                        new ListAllPurchaseInvoicesOperation.ListAllNonReturnPurchaseOrdersByDateOperation(start,end);
                                    PurchaseInvoiceManagementModel pmodel = (PurchaseInvoiceManagementModel)model;
                                    pmodel.updateModel(llop);
                            }
                        }
                        
                        
                    };
                    // The query actions are added in this order: date query, supplier query in the
                    // current table, supplier query in a new window, then unpaid invoices.
                    List<HAExtendedUIPluginAction> queriesLIst = new LinkedList<HAExtendedUIPluginAction>();
                    queriesLIst.add(queryDate);
                    queriesLIst.add(loadOrdersForSupplierAction);
                    queriesLIst.add(loadOrdersForSupplierActionNewWindow);
                    queriesLIst.add(loadUnpaidForSupplierAction);
                    
                loadGlobal.put(new HAGroupActionMenuKey("Queries...","time32.png"), queriesLIst);
                List<HAExtendedUIPluginAction> supglobalOptions = new LinkedList<HAExtendedUIPluginAction>();
                
                // Creates a supplier from a blank form with today's register date; only a returned
                // supplier without an id is saved, so a null result or one that already has an id
                // does nothing.
                HAExtendedUIPluginAction addsupp = new HAExtendedUIPluginAction<StoreSupply>("Add New...",model,"inventory_add32.png") {
                        public void performAction(NiceDialogInteractionManager<StoreSupply> ops) {
                            final CreateUpdateSupplierFormPanel updateForm = new CreateUpdateSupplierFormPanel();
                            Supplier s= new Supplier();
                            s.setRegisterDate(new Date());
                            updateForm.setSupplier(s);
                            Supplier made = (Supplier) ((NiceDialogInteractionManager) ops).takeInputBeforeContinue(updateForm, 500, 620);
                            if(made!=null &&  made.getId()==null) {
                                // A failed save is reported with a hint about email or mobile
                                // details; the table is refreshed only on success.
                                boolean saved = new DefaultSaveDataOperation(made).operate();
                                if(saved){
                                    ops.notifyAndContinue("Supplier added!");
                                    model.fireTableDataChanged();
                                }
                                else
                                    ops.notifyAndContinue("Unable to add supplier. Ensure email or mobiles are available");

                            };
                        }
                    };
                    // The view control is passed in so the action can place the supplier table in
                    // the main view.
                    HAExtendedUIPluginAction opensupplies = new ManageSuppliersModuleAction("Manage suppliers...", "", viewControl);

                    HAExtendedUIPluginAction payasupplieraction = new PostPaymentsInBulkForSupplierAction("Pay a supplier...","");
                supglobalOptions.add(opensupplies);
                supglobalOptions.add(addsupp);
                supglobalOptions.add(payasupplieraction);
                
                loadGlobal.put(new HAGroupActionMenuKey("Supplier...","supplier32.png"), supglobalOptions);   
                
        return loadGlobal;
    }

    /***
     * An action which opens the supplier management table
     */
    @UIRole( roleName = {
                KeyType.ADMIN_KEY,
                KeyType.MANAGER_KEY
            },
            roleKeys={"INVENTORY_can_acccess_vendors"}, 
                           getMinimumAccount = LINType.LINTAccount.CLASSIC)
    private static class ManageSuppliersModuleAction extends HAExtendedUIPluginAction<StoreSupply>{
        private HAGenericViewControl viewControl;
        
        public ManageSuppliersModuleAction(String name, String iconRes, HAGenericViewControl viewControl) {
            super(name, iconRes);
            this.viewControl = viewControl;
            // Swing components must be created and shown on the AWT event thread, and
            // performAction builds and displays a table panel, so the action is marked to run
            // there.
            setRunInAwtThread(true);
        }
        
        public void performAction(NiceDialogInteractionManager<StoreSupply> ops) {
            InventorySupplierTableModel imodel = new InventorySupplierTableModel();
            PlainWhiteEditableTablePanel generalDisplayTable = new PlainWhiteEditableTablePanel();                
            // The first two flags are passed to configureTable unchanged, and the supplier model
            // is created fresh on each run, so every opening loads current data.
            generalDisplayTable.configureTable(true, false, imodel);
            //adds this to the component
            viewControl.displayComponent("Suppliers", generalDisplayTable);
        }
}
}
