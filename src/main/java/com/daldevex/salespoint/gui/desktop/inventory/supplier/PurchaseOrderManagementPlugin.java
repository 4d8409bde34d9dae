/*
 * Runs the desktop screen that lists purchase orders (StoreOrder records) and puts every
 * order-level and supplier-level action on its menus. The listing model is built lazily and first
 * holds orders from the first day of the current month up to the moment this plugin object was
 * created. The query actions in the global menu later swap in other queries through updateModel.
 * Each context-menu action captures the selected order and the table model when the menu is built.
 * It then collects input through the NiceDialogInteractionManager dialogs, runs a
 * SupplyOrderManagementFlow operation and refreshes the model. The order-stage string gates most
 * actions: deletion is refused for POSTED orders, approval is refused for APPROVED ones, and both
 * inventory-posting actions go ahead only for APPROVED orders.
 */
package com.daldevex.salespoint.gui.desktop.inventory.supplier;

import com.daldevex.data.operations.data.DefaultSaveDataOperation;
import com.daldevex.data.operations.search.SearchIntelligence;
import com.daldevex.data.utils.CommonDateUtils;
import com.daldevex.data.utils.date.DateDimension;
import com.daldevex.desktop.tables.AbstractDataManagementTableModel;
import com.daldevex.desktop.tables.ContextTableModel;
import com.daldevex.desktop.tables.context.TableContextManager;
import com.daldevex.harmony.UIContext;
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
import com.daldevex.harmony.spike.mobileweb.SendEmailActionPlug;
import com.daldevex.salespoint.entities.KeyType;
import com.daldevex.salespoint.entities.NewStockPack;
import com.daldevex.salespoint.entities.ShopConnection;
import com.daldevex.salespoint.entities.StoreOrder;
import com.daldevex.salespoint.entities.Supplier;
import com.daldevex.salespoint.entities.UserKeys;
import com.daldevex.salespoint.gui.desktop.components.inputs.DateTimeRangeInputSelectionForm;
import com.daldevex.salespoint.gui.desktop.components.inputs.SimpleInputField;
import com.daldevex.salespoint.gui.desktop.components.inputs.SimpleJListChoiceInputPanel;
import com.daldevex.salespoint.gui.desktop.components.inputs.SimpleJListChoiceInputWithDatePanel;
import com.daldevex.salespoint.gui.desktop.components.inputs.SimpleTableDataWithApprovalButtonPanel;
import com.daldevex.salespoint.gui.desktop.components.tables.HADataTablePanel;
import com.daldevex.salespoint.gui.desktop.components.tables.PlainWhiteEditableTablePanel;
import com.daldevex.salespoint.inventory.delegation.InventoryEntry;
import com.daldevex.salespoint.inventory.suppliers.ListSupplierOperation;
import com.daldevex.salespoint.inventory.suppliers.SearchPurchaseOrderDataOperation;
import com.daldevex.salespoint.inventory.suppliers.SupplyOrderManagementFlow;

import ha.lang.L;

import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import javax.swing.event.TableModelEvent;

/**
 * This class-level role declaration is separate from the role names and keys that each nested
 * action declares for itself, so the actions can ask for different keys than the plugin.
 */
@UIRole(roleName={KeyType.INVENTORY_KEY,KeyType.ADMIN_KEY,KeyType.MANAGER_KEY},
  roleKeys="ACCOUNTS_can_do_accounts"
 )
public class PurchaseOrderManagementPlugin extends AbstractHarmonyApplicationPlugin<StoreOrder>{

   // Created on the first call to lazyLoadDataTableModel. onTableModelUpdated dereferences it
   // directly, so that callback relies on the table model having been loaded before any update
   // event arrives.
   private PurchaseOrderListingModel imodel;
    // Default query behind the first load of the table. Both bounds are worked out once, when the
    // field is initialised. If the plugin is created mid-month, the range runs from the first of
    // that month to that creation instant, not to the time the table is loaded.
    private SupplyOrderManagementFlow.ListAllPurchaseOrdersByDateOperation ops=new SupplyOrderManagementFlow.ListAllPurchaseOrdersByDateOperation(CommonDateUtils.getFirstDateForPresentMonth(), new Date());
    
    
    // Builds the listing model on the first call and hands back the same instance on every later
    // call. The global query actions cast the model they receive to PurchaseOrderListingModel,
    // which works because this is the model the framework passes on.
    @Override
    public AbstractDataManagementTableModel<StoreOrder> lazyLoadDataTableModel() {
      if(imodel==null){
        imodel=new PurchaseOrderListingModel(ops);
      }
      return imodel;
    }

    
    // A new drill-down panel is built on each call; nothing is cached here.
    @Override
    public HAContextDataViewingComponent<StoreOrder> getHAContextDataViewingComponent() {
        return new PurchaseOrderDetailsDrillDownPanel();
    }
      
    @Override
    public String getApplicationModuleTitle() {       
       return L.say("Purchase Orders",""); 
    }   
    
    // Appends the purchase-order search to the caller's list and returns that same list, so any
    // entries already in it stay in place.
    @Override
    public List<SearchIntelligence<StoreOrder>> fillSearchIntels(List<SearchIntelligence<StoreOrder>> intels) {
      intels.add(new SearchPurchaseOrderDataOperation());
      return intels;
    }

   
    @Override
    public String getApplicationPluginTableTitle() {
      return "List of Purchase Orders";
    }
   
    // The listing model's caches are cleared before the superclass handles the event, so whatever
    // the superclass does next works from fresh data rather than cached rows.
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

    // Rewrites the table heading from the gesture's description. For example, a
    // DATE_SEARCH_GESTURE whose description is "X" gives "List of Supplies Recorded Btw X". Any
    // gesture without its own case shows just its description.
    @Override
    public void onUserInteractionGesture(HAGesture gesture, HADataTablePanel<StoreOrder> dataTable, TableContextManager<StoreOrder> contextManager, ContextTableModel<StoreOrder> model) {
        switch (gesture) {
            case SEARCH_GESTURE:
                dataTable.getHeadingLabel().setText("List of Supplies Based on The Query of entries " + gesture.getGestureDesc() + "");
                
                break;
            case DATE_SEARCH_GESTURE:
                dataTable.getHeadingLabel().setText("List of Supplies Recorded Btw " + gesture.getGestureDesc() + "");
                
                break;
            default:
                dataTable.getHeadingLabel().setText("" + gesture.getGestureDesc() + "");
                break;
        }
        
    }

    // Starts from whatever the superclass supplies and appends seven order actions in this order:
    // delete, edit, approve, change supplier, direct inventory transfer, email, and posting with
    // variant adjustment. Every action is built with the current selection and model, so the list
    // is rebuilt for each selected order.
    @Override
    public List<HAContextMenuInfo<StoreOrder>> loadContextMenuInfo(StoreOrder selected, HAContextDataViewingComponent<StoreOrder> dataViewer, TableContextManager<StoreOrder> contextManager, AbstractDataManagementTableModel<StoreOrder> model, HAGenericViewControl viewControl, HABackgroundProcessPanel backProcessViewer) {
        List<HAContextMenuInfo<StoreOrder>> actions = super.loadContextMenuInfo(selected, dataViewer, contextManager, model, viewControl, backProcessViewer);
        actions.add(new DeletePurchaseOrderInfoAction("Delete this Purchase Order", "", selected, model).asContextMenuInfo());
         actions.add(new CreateStorePurchaseOrderAction.EditStorePurchaseOrderAction(selected,model).asContextMenuInfo());

         actions.add(new ApprovePurchaseOrderInfoAction("ok24.png", selected, model).asContextMenuInfo());
        
        actions.add(new TransferPurchaseOrderInfoAction("ok24.png", selected, model).asContextMenuInfo());
          actions.add(new TransferPurchaseOrderIntoInventoryAction("ok24", selected, model).asContextMenuInfo());
         actions.add(new SendPurchaseOrderEmailInfoAction("Send Purchase Order To Email...","email24.png" ,selected, model).asContextMenuInfo());
         actions.add(new PostPurchaseOrderIndirectToInventoryAction(selected,model).asContextMenuInfo());
       return actions;
    }
    
    
     // This action also sets a minimum account level, CLASSIC, on top of its role names and key.
     @UIRole(roleName={KeyType.ADMIN_KEY,KeyType.MANAGER_KEY},
      roleKeys="INVENTORY_can_acccess_vendors",
      getMinimumAccount=LINType.LINTAccount.CLASSIC
     )
    private static class ManageSuppliersModuleAction extends HAExtendedUIPluginAction {

         // The view that the supplier table is opened into. It is fixed when the action is
         // constructed from the global menu.
         private HAGenericViewControl viewControl;
                 

        public ManageSuppliersModuleAction(String name, String iconRes, HAGenericViewControl viewControl) {
            super(name, iconRes);
            this.viewControl = viewControl;
        }

        // Each run builds a new supplier table model and panel and shows them in the view control
        // under the title "Suppliers". The dialog manager passed in is not used.
        @Override
        public void performAction(NiceDialogInteractionManager ops) {
            InventorySupplierTableModel imodel = new InventorySupplierTableModel();
            PlainWhiteEditableTablePanel generalDisplayTable = new PlainWhiteEditableTablePanel();
            generalDisplayTable.configureTable(true, false, imodel);
            viewControl.displayComponent("Suppliers",generalDisplayTable);
            
        }
        
    }
    
    
   
      // Returns null, so this plugin supplies no action for a double-clicked row.
      @Override
    public HAExtendedUIPluginAction<StoreOrder> loadDoubleClickedOperation(StoreOrder selected, HAContextDataViewingComponent<StoreOrder> dataViewer, TableContextManager<StoreOrder> contextManager, AbstractDataManagementTableModel<StoreOrder> model, HAGenericViewControl viewControl, HABackgroundProcessPanel backProcessViewer) {
        return null;
    }
    
    
    
    
     // Adds three groups to the map it is given and returns that same map. "New..." holds order
     // creation, "Queries..." holds the date query followed by the supplier query, and
     // "Supplier..." holds supplier management followed by adding a supplier.
     @Override
    public Map<HAGroupActionMenuKey, List<HAExtendedUIPluginAction>> loadGlobalMenuOptionsInfo(Map<HAGroupActionMenuKey, List<HAExtendedUIPluginAction>> loadGlobal, HABackgroundProcessPanel backProcessViewer, HAGenericViewControl viewControl, TableContextManager<StoreOrder> contextManager, AbstractDataManagementTableModel<StoreOrder> model,HADataTablePanel<StoreOrder> dataTable) {
        List<HAExtendedUIPluginAction> globalOptions = new LinkedList<>();
        CreateStorePurchaseOrderAction ga = new CreateStorePurchaseOrderAction(model);
        globalOptions.add(ga);
        loadGlobal.put(new HAGroupActionMenuKey("New...", "inventory_add32.png") , globalOptions);

       
        HAExtendedUIPluginAction loadOrdersForSupplierAction = new HAExtendedUIPluginAction("List Purchase Orders For Supplier..."

                ,"") {

                    @Override
                    public void performAction(NiceDialogInteractionManager ops) {
                        // The supplier list is fetched each time the action runs, so suppliers
                        // added since the menu was built still show up.
                        List<Supplier> suppliers = new ListSupplierOperation().operate();
                        SimpleJListChoiceInputWithDatePanel<Supplier> supForm = new SimpleJListChoiceInputWithDatePanel();
                        supForm.setModels(suppliers);
                        supForm.setQuestion(L.say("Choose a supplier record...", ""));
                        // A null result is treated as a cancelled choice, and the table is left
                        // unchanged.
                        Supplier supplier = (Supplier) ops.takeInputBeforeContinue(supForm, 670, 500);
                        if (supplier != null) {
                            // The date range is read from the same form after the dialog returns,
                            // so the chosen supplier and the chosen dates come from one user
                            // interaction.
                            DateDimension dd = supForm.getDateRange();
                            SupplyOrderManagementFlow.ListAllPurchaseOrdersfromSupplierByDateOperation pos = new SupplyOrderManagementFlow.ListAllPurchaseOrdersfromSupplierByDateOperation(supplier, dd.getStartDate(), dd.getEndDate());
                            // The cast depends on the model being the PurchaseOrderListingModel
                            // from lazyLoadDataTableModel. updateModel swaps the operation that
                            // feeds the table, so the table now shows only this supplier's orders
                            // in that range.
                            PurchaseOrderListingModel pmodel = (PurchaseOrderListingModel) model;
                            pmodel.updateModel(pos);

                        }

                    }
                };

            HAExtendedUIPluginAction queryDate = new HAExtendedUIPluginAction("Query Orders...", "") {

                    @Override
                    public void performAction(NiceDialogInteractionManager ops) {
                        DateTimeRangeInputSelectionForm selector = new DateTimeRangeInputSelectionForm();
                        // The form's result is cast to DateDimension; null means the user backed
                        // out, and the current listing stays.
                        DateDimension dataCaptured = (DateDimension) ops.takeInputBeforeContinue(selector, 342, 241);
                        if (dataCaptured != null) {
                            Date start = dataCaptured.getStartDate();
                            Date end = dataCaptured.getEndDate();
                            // Replaces whatever query the table held, the default month-to-date
                            // range included, with the user's chosen start and end.
                            SupplyOrderManagementFlow.ListAllPurchaseOrdersByDateOperation llop = new SupplyOrderManagementFlow.ListAllPurchaseOrdersByDateOperation(start, end);
                            PurchaseOrderListingModel pmodel = (PurchaseOrderListingModel) model;
                            pmodel.updateModel(llop);
                        }
                    }
                };

        
        // The date query is added before the supplier query, which fixes their order inside the
        // "Queries..." group.
        List<HAExtendedUIPluginAction> queriesLIst = new LinkedList<>();
        
        queriesLIst.add(queryDate);
        queriesLIst.add(loadOrdersForSupplierAction);
       
        loadGlobal.put(new HAGroupActionMenuKey("Queries...", "time32.png") , queriesLIst);
        List<HAExtendedUIPluginAction> supglobalOptions = new LinkedList<>();

         HAExtendedUIPluginAction addsupp=new HAExtendedUIPluginAction("Add New Supplier...",model, "inventory_add32.png") {

            @Override
            public void performAction(NiceDialogInteractionManager ops) {
              CreateUpdateSupplierFormPanel updateForm = new CreateUpdateSupplierFormPanel();
              // The blank supplier gets today's date as its register date before the form is
              // shown, so the form opens with it already filled in.
              Supplier s = new Supplier();
              s.setRegisterDate(new Date());
              updateForm.setSupplier(s);
              Supplier made = (Supplier) ops.takeInputBeforeContinue(updateForm, 500, 620);
              // Saves only when a supplier comes back without an id, meaning a record not yet
              // stored. A cancelled form (null) or a supplier that already has an id is passed
              // over without saving.
              if (made != null && made.getId() == null) {
                
                boolean saved = new DefaultSaveDataOperation(made).operate();
                if (saved) {
                  ops.notifyAndContinue("Supplier added!");
                  // Fires a data change on the purchase-order table model after a successful save.
                  model.fireTableDataChanged();
                } else {
                  // The save operation reports only true or false, so the failure message can only
                  // suggest likely causes.
                  ops.notifyAndContinue("Unable to add supplier. Ensure email or mobiles are available");
                }

              }

            }
        };
        HAExtendedUIPluginAction opensupplies = new ManageSuppliersModuleAction("Manage suppliers...", "", viewControl);
        supglobalOptions.add(opensupplies);
        supglobalOptions.add(addsupp);
        loadGlobal.put(new HAGroupActionMenuKey("Supplier...", "supplier32.png") , supglobalOptions);
        return loadGlobal;
    }
    
    @UIRole(roleName={KeyType.INVENTORY_KEY,KeyType.ADMIN_KEY,KeyType.MANAGER_KEY},
      roleKeys="INVENTORY_can_delete_purchase_orders"
     )
   private static class DeletePurchaseOrderInfoAction extends HAExtendedUIPluginAction<StoreOrder> {
    // The order and table model are captured when the context menu is built, so the action always
    // works on the row that was selected at that time.
    private final StoreOrder selected;
    private final AbstractDataManagementTableModel<StoreOrder> model;

   public DeletePurchaseOrderInfoAction(String name,String iconRes,StoreOrder selected, AbstractDataManagementTableModel<StoreOrder> model) {
    super(name,iconRes);
    this.selected = selected;
    this.model = model;
  }

    @Override
    public void performAction(NiceDialogInteractionManager<StoreOrder> ops) {
      // POSTED orders cannot be deleted. The stage is compared ignoring case, so "posted" is
      // refused as well.
      if(selected.getOrderStage().equalsIgnoreCase("POSTED")){
            ops.notifyBeforeClosing(L.say("Already Posted! Cannot be deleted",""));
            return;
        }
      // Deletion runs only after an explicit yes. Choosing cancel leaves the order untouched and
      // shows no further message.
      boolean sure=ops.askBeforeContinue("Are you sure you want to delete this document?", "Yes, Delete", "No,Cancel");
      if(sure){
        boolean del=new SupplyOrderManagementFlow.DeleteSupplyOrderOperation(selected).operate();
        // The table is refreshed only when the delete operation reports success.
        if(del){
          ops.notifyBeforeClosing("Purchase document deleted!"); 
          model.fireTableDataChanged();
        }
      }
      
    } 
   }
   
    @UIRole(roleName={KeyType.INVENTORY_KEY,KeyType.ADMIN_KEY,KeyType.MANAGER_KEY}
    )
    private static class SendPurchaseOrderEmailInfoAction extends HAExtendedUIPluginAction {

        // The order whose stage picks the email template and whose items fill it.
        private final StoreOrder selected;
        private final AbstractDataManagementTableModel<StoreOrder> model;

        public SendPurchaseOrderEmailInfoAction(String name, String iconRes, StoreOrder selected, AbstractDataManagementTableModel<StoreOrder> model) {
            super(name, iconRes);
            this.selected = selected;
            this.model = model;
        }

        @Override
        public void performAction(NiceDialogInteractionManager ops) {
                 // The destination field is prefilled with the license's account email, and the
                 // user can change it.
                 SimpleInputField emailIn=new SimpleInputField();
                emailIn.setQuestion(L.say("Destination Email Address",""));
                emailIn.setInitial(UIContext.get().getLicense().getAccountEmail());
                String emailAddress = (String) ops.takeInputBeforeContinue(emailIn, 409, 220);
                // A null result means the dialog was cancelled, and nothing is sent.
                if(emailAddress!=null){
                    
                     
                    // POSTED orders are mailed through the raw-materials form model with a "POSTED
                    // PO" subject. Every other stage goes through the supply-request model in
                    // report mode with a "RAISED PO" subject. Both branches build the item list
                    // the same way, one NewSupplyRequestItem wrapping each NewStockPack; POSTED rows
                    // also carry each pack's received quantity and unit cost.
                    if (selected.getOrderStage().equalsIgnoreCase("POSTED")) {
                        PurchaseOrderToRawMaterialsManageFormModel suporder = new PurchaseOrderToRawMaterialsManageFormModel();
                        List<NewStockPack> itemsrec = new SupplyOrderManagementFlow.ListAllItemsUnderSupplyOrderOperation(selected).operate();
                        List<NewSupplyRequestItem> items = new ArrayList<NewSupplyRequestItem>();
                        for (NewStockPack newStockPack : itemsrec) {
                            NewSupplyRequestItem fr = new NewSupplyRequestItem();
                            fr.setInternalRef(newStockPack);
                            fr.setActualQty(newStockPack.getQuantity());
                            fr.setActualUnitPrice(newStockPack.getUnitPurchasedPrice());
                            items.add(fr);
                        }
                        suporder.addFromNewSupplyRequestItem(items);
                        Supplier cc = selected.getSupplier();
                        suporder.setSupplier(cc);
                        suporder.setOrder(selected);
                        suporder.setPoNumber(selected.getOrderRef());
                        // The account email is always added as a second recipient after the
                        // entered one. If the user keeps the prefilled value, the same address
                        // appears twice in the comma-separated list.
                        String emailAddress2 = UIContext.get().getLicense().getAccountEmail();
                        StringBuilder emailsbuf=new StringBuilder();
                        emailsbuf.append(emailAddress).append(",");
                        emailsbuf.append(emailAddress2);
                      
                        // Unlike the approval and inventory actions, which pass true to
                        // runProcessAndClose, both email branches pass false as the second
                        // argument.
                        ops.runProcessAndClose(new SendEmailActionPlug(suporder, L.say("POSTED PO: " +suporder.getTableHeadingTitle(), ""), emailsbuf.toString(),true), false);

                    } else {
                        // Non-posted items carry only the pack reference, with no received
                        // quantity or unit cost. The form model is switched to report mode before
                        // the items are added.
                        NewSupplyRequestManageFormModel suporder = new NewSupplyRequestManageFormModel();
                        List<NewStockPack> itemsrec = new SupplyOrderManagementFlow.ListAllItemsUnderSupplyOrderOperation(selected).operate();
                        List<NewSupplyRequestItem> items = new ArrayList<NewSupplyRequestItem>();
                        for (NewStockPack newStockPack : itemsrec) {
                            NewSupplyRequestItem fr = new NewSupplyRequestItem();
                            fr.setInternalRef(newStockPack);
                            items.add(fr);
                        }
                        suporder.setReportMode(true);
                        suporder.addFromNewSupplyRequestItem(items);
                        Supplier cc = selected.getSupplier();
                        suporder.setSupplier(cc);
                        suporder.setPoNumber(selected.getOrderRef());
                        String emailAddress2 = UIContext.get().getLicense().getAccountEmail();
                         StringBuilder emailsbuf=new StringBuilder();
                        emailsbuf.append(emailAddress).append(",");
                        emailsbuf.append(emailAddress2);
                        ops.runProcessAndClose(new SendEmailActionPlug(suporder, L.say("RAISED PO: " +suporder.getTableHeadingTitle(), ""), emailsbuf.toString(),true), false);

                    }

                }
         
        }

    }
  
     @UIRole(roleName={KeyType.INVENTORY_KEY,KeyType.ADMIN_KEY,KeyType.MANAGER_KEY},
      roleKeys="INVENTORY_can_approve_purchases"
     )
   private static class ApprovePurchaseOrderInfoAction extends HAExtendedUIPluginAction {
    // The order to approve, captured with the table model when the context menu is built.
    private final StoreOrder selected;
    private final AbstractDataManagementTableModel<StoreOrder> model;

     public ApprovePurchaseOrderInfoAction(String iconRes, StoreOrder selected, AbstractDataManagementTableModel<StoreOrder> model) {
        super(L.say("Approve this Purchase Order...",""), iconRes);
         this.selected = selected;
         this.model = model;
     }

    @Override
    public void performAction(NiceDialogInteractionManager ops) {
      // Only an order already in the APPROVED stage (any letter case) is refused here. Every other
      // stage reaches the review form.
      if(selected.getOrderStage().equalsIgnoreCase("APPROVED")){
            ops.notifyBeforeClosing(L.say("Already Approved! Transfer to Purchase Instead",""));
            return;
        }
       
        // The review table is filled in the same way as the raised-PO email: report mode, the
        // selected order, one item per stock pack, the supplier and the order reference as PO
        // number.
        SimpleTableDataWithApprovalButtonPanel basicExpenseForm=new SimpleTableDataWithApprovalButtonPanel();
         NewSupplyRequestManageFormModel suporder=new NewSupplyRequestManageFormModel();
        List<NewStockPack> itemsrec=new SupplyOrderManagementFlow.ListAllItemsUnderSupplyOrderOperation(selected).operate();
        List<NewSupplyRequestItem> items=new ArrayList<NewSupplyRequestItem>();
        for (NewStockPack newStockPack : itemsrec) {
          NewSupplyRequestItem fr=new NewSupplyRequestItem();
          fr.setInternalRef(newStockPack);
          items.add(fr);
        }
        suporder.setReportMode(true);
        suporder.setSelected(selected);
        suporder.addFromNewSupplyRequestItem(items);
        Supplier cc=selected.getSupplier();
        suporder.setSupplier(cc);
        suporder.setPoNumber(selected.getOrderRef());
        // #1 is filled with the full name of whoever prepared the order and #2 with the supplier's
        // business name.
        basicExpenseForm.setQuestion(L.say("The following items are to be ordered. Sent in by #1 to #2. Approve this order",selected.getPreparedBy().getFullname(),cc.getBusinessName()));
        basicExpenseForm.setModels(suporder);
        // Boolean.TRUE.equals treats both a null result (dialog closed) and false as "not
        // approved", so no cast result can cause an unboxing error here.
        Boolean approvedCheck=(Boolean)ops.takeInputBeforeContinue(basicExpenseForm, 1200,694);
        if(Boolean.TRUE.equals(approvedCheck)){
          // The approval is recorded against the user running the action, not the one who prepared
          // the order.
          UserKeys approvedBy = getActionExecutedBy();
          SupplyOrderManagementFlow.ApproveSupplyOrderOperation approveAction=new SupplyOrderManagementFlow.ApproveSupplyOrderOperation(approvedBy,selected);
          boolean ok=approveAction.operate();
          if(ok){
                        // A successful approval triggers three steps: a notice, an email of the
                        // reviewed model to the license account email only, and a model reload so
                        // the table shows the new stage.
                        ops.notifyBeforeClosing(L.say("Purchase order approved and notification sent to admin",""));

                        String emailAddress=UIContext.get().getLicense().getAccountEmail();
                          // #1 is filled with the form model's table heading title and #2 with the
                          // order reference.
                          ops.runProcessAndClose(new SendEmailActionPlug(suporder, L.say("APPROVED PO: #1 #2", suporder.getTableHeadingTitle(),selected.getOrderRef()), emailAddress, true), false);

                          model.reloadModel();
                      }    
        }
    }
   
   }
    
     @UIRole(roleName={KeyType.INVENTORY_KEY,KeyType.ADMIN_KEY,KeyType.MANAGER_KEY},
      roleKeys="INVENTORY_can_approve_purchases"
     )
   private static class TransferPurchaseOrderInfoAction extends HAExtendedUIPluginAction {
    private final StoreOrder selected;
    private final AbstractDataManagementTableModel<StoreOrder> model;

     public TransferPurchaseOrderInfoAction(String iconRes, StoreOrder selected, AbstractDataManagementTableModel<StoreOrder> model) {
        super(L.say("Transfer this P/Order to another Supplier...",""), iconRes);
         this.selected = selected;
         this.model = model;
     }

    // No stage check is made, so an order at any stage can be moved to another supplier.
    @Override
    public void performAction(NiceDialogInteractionManager ops) {
     
       
        SimpleJListChoiceInputPanel<Supplier> supForm=new SimpleJListChoiceInputPanel();
        ListSupplierOperation listSuppliers=new ListSupplierOperation();
        supForm.setModels(listSuppliers.operate());
        supForm.setQuestion(L.say("Please Choose A Supplier to link purchase to...",""));
        supForm.setListRenderer(new SimpleJListChoiceInputPanel.ChoiceItemRenderer<Supplier>() {
            @Override
            public String renderItem(Supplier value) {
                // Each supplier entry is rendered as HTML markup: the business name in bold, then
                // its sales-order email and mobile line on a second line.
                return "<b>"+value.getBusinessName()+"</b><br/>Email: "+value.getSalesOrderEmail()+", Mobile: "+value.getSalesOrderMobileLine();
            }
            
        });
        Supplier supplier = (Supplier) ops.takeInputBeforeContinue(supForm, 400, 469);
        if (supplier != null) {
            // The confirmation names the chosen supplier. The supplier change runs only after the
            // user confirms.
            Boolean approvedCheck = ops.askBeforeContinue(L.say("Confirm you want to transfer this Order to #1?",supplier.getBusinessName()), "Yes, Transfer", "No, Cancel");
            if (approvedCheck) {
                UserKeys approvedBy = getActionExecutedBy();
                // The operation gets the new supplier, the order and the acting user, and the
                // model is reloaded only when it reports success.
                SupplyOrderManagementFlow.ChanegSuppleirSupplyOrderOperation approveAction = new SupplyOrderManagementFlow.ChanegSuppleirSupplyOrderOperation(supplier,selected, approvedBy);
                boolean ok = approveAction.operate();
                if (ok) {
                    ops.notifyBeforeClosing(L.say("Purchase order supplier changed", ""));
                    model.reloadModel();
                }
            }
        }
    }
   
   }
    
      @UIRole(roleName={KeyType.INVENTORY_KEY,KeyType.ADMIN_KEY,KeyType.MANAGER_KEY},
      roleKeys="INVENTORY_can_manage_stock"
     )
    private static class TransferPurchaseOrderIntoInventoryAction extends HAExtendedUIPluginAction {

        private final StoreOrder selected;
        private final AbstractDataManagementTableModel<StoreOrder> model;

        public TransferPurchaseOrderIntoInventoryAction(String iconRes, StoreOrder selected, AbstractDataManagementTableModel<StoreOrder> model) {
            super(L.say("Transfer P/Order to Inventory (Direct Transfer)...",""), iconRes);
            this.selected = selected;
            this.model = model;
        }

        @Override
        public void performAction(NiceDialogInteractionManager ops) {
            // Any stage other than APPROVED, ignoring case, stops the action with a message before
            // the review form is built.
            if (!selected.getOrderStage().equalsIgnoreCase("APPROVED")) {
                ops.notifyBeforeClosing(L.say("Not yet approved. Please see accounts or relevant user for approval before posting to inventory purchase",""));
                return;
            }
            if (selected.getOrderStage().equalsIgnoreCase("POSTED")) {
                ops.notifyBeforeClosing(L.say("Already posted to Inventory! Track invoice",""));
                return;
            }
            
           
          // The approve button is relabelled so that confirming reads as accepting the goods into
          // inventory.
          SimpleTableDataWithApprovalButtonPanel basicExpenseForm = new SimpleTableDataWithApprovalButtonPanel();
            basicExpenseForm.setApproveButtonMessage(L.say("Confirm and Add To Inventory",""));
            PurchaseOrderToRawMaterialsManageFormModel suporder = new PurchaseOrderToRawMaterialsManageFormModel();
             List<NewStockPack> itemsrec = new SupplyOrderManagementFlow.ListAllItemsUnderSupplyOrderOperation(selected).operate();
            List<NewSupplyRequestItem> items = new ArrayList<NewSupplyRequestItem>();
            // Items carry only the stock-pack reference. Quantities and prices are not copied onto
            // them here, unlike the POSTED email branch.
            for (NewStockPack newStockPack : itemsrec) {
                NewSupplyRequestItem fr = new NewSupplyRequestItem();
                fr.setInternalRef(newStockPack);
              
                items.add(fr);
            }
            suporder.addFromNewSupplyRequestItem(items);
            Supplier cc = selected.getSupplier();
            suporder.setSupplier(cc);
            suporder.setOrder(selected);
            suporder.setPoNumber(selected.getOrderRef());
            basicExpenseForm.setQuestion(L.say("The following items are to be approved for order. To confirm they are received, click Confirm and Add To Inventory", selected.getPreparedBy().getFullname(), cc.getBusinessName()));
            basicExpenseForm.setModels(suporder);
            // As in approval, only an explicit TRUE from the review form goes on. A null result or
            // false ends the action without any processing.
            Boolean approvedCheck = (Boolean) ops.takeInputBeforeContinue(basicExpenseForm, 1200, 694);
            if (Boolean.TRUE.equals(approvedCheck)) {
                UserKeys approvedBy = getActionExecutedBy();
                // The processing step is given the dialog manager, the reviewed model, the acting
                // user, the order and the table model. It is then run through runProcessAndClose
                // with true.
                PurchaseOrderToInventoryProcessingPlug processing=new PurchaseOrderToInventoryProcessingPlug(ops,suporder, approvedBy, selected, model);
                ops.runProcessAndClose(processing, true);
            }
        }

    }
    
    @UIRole(roleName={KeyType.INVENTORY_KEY,KeyType.ADMIN_KEY,KeyType.MANAGER_KEY},
      roleKeys="INVENTORY_can_manage_stock"
     )
    public static class PostPurchaseOrderIndirectToInventoryAction extends HAExtendedUIPluginAction {

       private AbstractDataManagementTableModel<StoreOrder> model;
        private final StoreOrder orderSelected;

        public PostPurchaseOrderIndirectToInventoryAction(StoreOrder orderSelected, AbstractDataManagementTableModel<StoreOrder> model) {
            // The superclass constructor here receives the table model in place of an icon name.
            super(L.say("Post Purchase Order To Inventory (Adjust Variants)...",""), model);
            this.orderSelected = orderSelected;
            this.model = model;
        }

        @Override
        public void performAction(NiceDialogInteractionManager ops) {
            if (!orderSelected.getOrderStage().equalsIgnoreCase("APPROVED")) {
                ops.notifyBeforeClosing(L.say("Not yet approved. Please see accounts or relevant user for approval before posting to inventory purchase",""));
                return;
            }
            if (orderSelected.getOrderStage().equalsIgnoreCase("POSTED")) {
                ops.notifyBeforeClosing(L.say("Already posted to Inventory! Track invoice",""));
                return;
            }
         
            // The form is loaded with the order and the purchase listing model before it is shown.
            // The conversion model is taken from the form before the dialog opens, so it is the
            // same object the form edits while it is open.
            PurchaseOrderItemAcceptanceProcessingForm basicExpenseForm=new PurchaseOrderItemAcceptanceProcessingForm();
            basicExpenseForm.processOrderToReceive(orderSelected);
            basicExpenseForm.setPurchaseOrderModel(model);
            PurchaseOrderInventoryDataConvertibleModel suporder=basicExpenseForm.getConversionModel();
            // The form returns the accepted inventory entries, or null when closed without
            // accepting, and nothing is posted in that case.
            List<InventoryEntry> entries= (List<InventoryEntry>) ops.takeInputBeforeContinue(basicExpenseForm, 1200,694);
            if(entries!=null){
              System.out.println("Inventory Items: "+entries.size());
              UserKeys approvedBy = getActionExecutedBy();
              // The destination store is read from the form only after it closes, so it reflects
              // the user's final choice.
              ShopConnection storeto=basicExpenseForm.getStoreAccount();
              // This constructor also takes the accepted entries and the destination store, unlike
              // the direct transfer, which passes only the reviewed model.
              PurchaseOrderToInventoryProcessingPlug processing=new PurchaseOrderToInventoryProcessingPlug(ops,entries,suporder, approvedBy, orderSelected, model,storeto);
              ops.runProcessAndClose(processing, true);
                
            }
        }

    }
  
    
   
}
