/*
 * Builds the login notification panel for the current user: computeUpdate runs stock and customer
 * operations, wraps their results in table models and adds each as a section of one
 * GeneralAlertTablePanel, most with an action button. Which sections appear depends on flags read
 * once in the constructor from HADataBinder settings, on the current user's key flags and on
 * UIContext roles. The dialog opens only when some section set shouldShowNotice. Each nested
 * action queries its own data again when pressed, confirms or takes input through
 * NiceDialogInteractionManager, and then records a stock reduction, purchase orders, released
 * stock or scheduled SMS broadcasts.
 */
package com.daldevex.harmony.processplugs.automanager;

import com.daldevex.activity.plug.AbstractSpikeActivityPlug;
import com.daldevex.activity.plug.SpikeActivityPlugExecutorModel;
import com.daldevex.data.operations.Global;
import com.daldevex.data.utils.CommonDataUtils;
import com.daldevex.data.utils.CommonDateUtils;
import com.daldevex.data.utils.CommonMathsUtil;
import com.daldevex.data.utils.CommonRandomNoUtils;
import com.daldevex.data.utils.money.Money;
import com.daldevex.datasources.DataTypes;
import com.daldevex.desktop.tables.ContextTableModel;
import com.daldevex.harmony.HADataBinder;
import com.daldevex.harmony.UIContext;
import com.daldevex.harmony.UIRole;
import com.daldevex.harmony.actions.HAExtendedUIPluginAction;
import com.daldevex.harmony.actions.basic.GeneralAlertTablePanel;
import com.daldevex.harmony.actions.dialogs.NiceDialogClosingCallback;
import com.daldevex.harmony.actions.dialogs.NiceDialogInteractionManager;
import com.daldevex.harmony.plugin.customer.CustomerDebtProfileTableModel;
import com.daldevex.harmony.plugin.customer.actions.CustomerLoyaltyListModel;
import com.daldevex.harmony.resources.images.ImageResources;
import com.daldevex.harmony.spike.BroadcastScheduleManager;
import com.daldevex.harmony.spike.QuickBasicSMSPanel;
import com.daldevex.salespoint.audit.AuditTypes;
import com.daldevex.salespoint.entities.BankAccount;
import com.daldevex.salespoint.entities.Customer;
import com.daldevex.salespoint.entities.KeyType;
import com.daldevex.salespoint.entities.NewStockPack;
import com.daldevex.salespoint.entities.ShopItem;
import com.daldevex.salespoint.entities.StoreOrder;
import com.daldevex.salespoint.entities.Supplier;
import com.daldevex.salespoint.entities.UnitPrice;
import com.daldevex.salespoint.entities.UserKeys;
import com.daldevex.salespoint.gui.desktop.components.inputs.SimpleTextAreaInputField;
import com.daldevex.salespoint.gui.desktop.components.tables.TableReportPlainPanel;
import com.daldevex.salespoint.gui.desktop.inventory.actions.CheckAndCorrectAuditErrorsWithoutViewAction;
import com.daldevex.salespoint.gui.desktop.inventory.actions.PrintBarCodeForAllItems;
import com.daldevex.salespoint.gui.desktop.inventory.audit.StockReducer;
import com.daldevex.salespoint.gui.desktop.inventory.models.GenericInventoryTableModel;
import com.daldevex.salespoint.gui.desktop.inventory.models.StockPerformanceChartTableModel;
import com.daldevex.salespoint.gui.desktop.inventory.models.events.ExpiringAlertModelEngine;
import com.daldevex.salespoint.gui.desktop.inventory.models.events.FinishedProductsAndSupplierModelEngine;
import com.daldevex.salespoint.gui.desktop.inventory.models.events.MinimalRegularInventoryModelEngine;
import com.daldevex.salespoint.gui.desktop.inventory.models.events.SmallRegularInventoryModelEngine;
import com.daldevex.salespoint.gui.desktop.inventory.models.reports.ProfitPerformanceReportModelEngine;
import com.daldevex.salespoint.inventory.ItemPerfBean;
import com.daldevex.salespoint.inventory.StockReductionOperation;
import com.daldevex.salespoint.inventory.flows.StockFlowOperation;
import com.daldevex.salespoint.inventory.suppliers.LoadDefaultSupplierForItemOperation;
import com.daldevex.salespoint.inventory.suppliers.SupplyOrderManagementFlow;
import com.daldevex.salespoint.operations.accounts.ListLodgementBankAccountsOperation;
import com.daldevex.salespoint.operations.customer.ListCustomerDoingBirthdayTodayOperation;
import com.daldevex.salespoint.operations.customer.ListCustomerOwingOperation;
import com.daldevex.salespoint.operations.customer.ListCustomerSpendingInfoOperation;
import com.daldevex.salespoint.operations.inventory.ListAllExpiredItemOperation;
import com.daldevex.salespoint.operations.shopitems.ListAllFinishingStockBelowAlertLevelOperation;
import com.daldevex.salespoint.operations.shopitems.ListAllUnalertedFinishingItemOperation;
import com.daldevex.salespoint.operations.shopitems.ListShopItemsAccordingToSoldOperation;
import com.daldevex.salespoint.operations.shopitems.ShopItemView;
import com.daldevex.salespoint.operations.shopitems.expire.ListAboutToExpireItemOperation;
import com.daldevex.salespoint.operations.store.ListPendingStockOperation;
import com.daldevex.salespoint.operations.store.ReleaseBufferStockOperation;
import com.daldevex.salespoint.spike.schedules.CheckIfEventScheduleExistsOperation;

import ha.lang.L;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.swing.ImageIcon;

/**
 * Collects stock and customer alerts for the current user and shows them in a
 * single notification panel.
 */
public class GeneralNotificationAlertPlug extends AbstractSpikeActivityPlug implements NiceDialogClosingCallback<List<ShopItemView>>{

   
    /**
     * Life span ratio passed to the about-to-expire queries and printed in that report's title;
     * setting inventory.expiry.alerts.percent, default 25.0.
     */
    private Double expireAlertRate;
    /**
     * Gates the finishing stock section; setting enable.inventory.finished.alerts, default true.
     */
    private boolean autoNotifyfinished2;
    /**
     * Alert level handed to ListAllFinishingStockBelowAlertLevelOperation, from
     * inventory.low.level.percent with default 20.0. The static nested actions cannot reach this
     * field, so they read the same key again when pressed.
     */
    private Double lowlevel;
    /**
     * Gates both the Expired and the Soon to Expire sections; setting
     * enable.inventory.expiry.alerts, default true.
     */
    private boolean autoNotifyStockExpire;
    /**
     * Gates the birthday section; unlike the other flags it defaults to false when
     * notification.birthday.auto is absent.
     */
    private boolean autoNotifyBirthday;
    /**
     * Gates the top products chart and the top profit section; setting
     * enable.inventory.top.products, default true.
     */
    private boolean autoTopCharts;
    /**
     * Count passed to both top-list queries and shown in their titles, e.g. the default 50 gives
     * "Month Top 50 Products".
     */
    private Integer topCount;
    /**
     * Gates the dormant customers section; setting notification.dormant.customers, default true.
     */
    private boolean autoNotifyLowCustomers;

    /**
     * Every setting is read once here and kept in fields, so a changed setting affects
     * computeUpdate only for a plug created after the change.
     */
    public GeneralNotificationAlertPlug() {
        setMessage("Tracking important notifications from store...");
        this.expireAlertRate = HADataBinder.getDouble("inventory.expiry.alerts.percent", 25.0);
        this.autoNotifyfinished2 = 
                HADataBinder.getBool("enable.inventory.finished.alerts", true);
        this.lowlevel = HADataBinder.getDouble("inventory.low.level.percent", 20.0);
        autoNotifyStockExpire = HADataBinder.getBool("enable.inventory.expiry.alerts", true);
        this.autoNotifyBirthday = HADataBinder.getBool("notification.birthday.auto", false);
        autoTopCharts = HADataBinder.getBool("enable.inventory.top.products", true);
        topCount = HADataBinder.getInt("inventory.top.products.count", 50);
        autoNotifyLowCustomers = HADataBinder.getBool("notification.dormant.customers", true);
        
    }

    @Override
    public String getPlugName() {
        return "Login Notification Manager";
    }

    @Override
    public String getEventName() {
        return "Login Notification Manager";
    }

    @Override
    public void onClosed(List<ShopItemView> data) {
    }

    /**
     * The list comes straight from ListAllUnalertedFinishingItemOperation, typed to match the
     * List<ShopItemView> closing callback declared on the class.
     */
    @Override
    public List<ShopItemView> getFeedbackData() {
         List<ShopItemView> items 
                 = new ListAllUnalertedFinishingItemOperation().operate();
        return items;
    }

    /**
     * Runs the whole pass in order: setStarted, build each section, show the dialog when needed,
     * then setComplete and removeFromEventView(2). The user key loaded at the start decides the
     * inventory, admin and manager checks, while role names are asked of UIContext at each branch.
     * An exception from any operation leaves the method before setComplete.
     */
    @Override
    public void computeUpdate(SpikeActivityPlugExecutorModel executorModel, int row, int col) throws Exception {
        setStarted(true);
      UserKeys key = UIContext.get().loadCurrentUser();
          GeneralAlertTablePanel ga = new GeneralAlertTablePanel();
          
          //expired stock alerts
        boolean shouldShowNotice = false; //set when the collected alerts should be shown in a pop up
         // The expired model is built before the flag is checked but only added when
         // autoNotifyStockExpire is on. Neither expiry section sets shouldShowNotice, so expired
         // or expiring stock alone does not open the dialog.
         ListAllExpiredItemOperation expired = new  ListAllExpiredItemOperation();
        GenericInventoryTableModel xmodel = new GenericInventoryTableModel(expired);
        xmodel.setInventoryModelEngine(new ExpiringAlertModelEngine());
        
        if (autoNotifyStockExpire) {
            ga.addNewAlert("Expired Stock", xmodel, new ExpiredProductsAction());

            List<ShopItemView> xitems = new ArrayList<>();
            // Only H2 and MySQL have an about-to-expire query; any other database type leaves
            // xitems as the empty list, so the Soon to Expire section is skipped.
            if (UIContext.get().getDatabaseSettings(null).getDbType() == DataTypes.H2) {
                xitems = new ListAboutToExpireItemOperation.ListH2AboutToExpireItemOperation(expireAlertRate).operate();
            }
            if (UIContext.get().getDatabaseSettings(null).getDbType() == DataTypes.MySQL) {
                xitems = new ListAboutToExpireItemOperation.ListMySqlAboutToExpireItemOperation(expireAlertRate).operate();
            }
            if (!xitems.isEmpty()) {
                GenericInventoryTableModel xmodelxc = new GenericInventoryTableModel(xitems);
                // The rate is appended as a Double, e.g. the default gives "Tracking life span
                // ratio: 25.0".
                xmodelxc.setReportTitle("Expiring stock items report. Tracking life span ratio: " + expireAlertRate);
                xmodelxc.setInventoryModelEngine(new ExpiringAlertModelEngine());

                ga.addNewAlert("Soon to Expire Stock", xmodelxc, new ExpiredProductsAction());
            }
        }
          //finishing stock alerts
           Global.log(this, "stock expiry autoNotifyfinished2: " + autoNotifyfinished2);
           // Needs the finished-alerts flag and an inventory, admin or manager key; only a
           // non-empty below-level list adds the section with the purchase order action and sets
           // shouldShowNotice.
           if (autoNotifyfinished2 && (key.isInventory() || key.isAdmin() || key.isManager())) {
               List<ShopItemView> finishedItems = new ListAllFinishingStockBelowAlertLevelOperation(lowlevel).operate();

               if (!finishedItems.isEmpty()) {
                   shouldShowNotice = true;
                   GenericInventoryTableModel finishedItemsimodel = new GenericInventoryTableModel(finishedItems);
                   finishedItemsimodel.setInventoryModelEngine(new FinishedProductsAndSupplierModelEngine());
                   ga.addFinishingItemsAlert(finishedItemsimodel, new AddAllToPurchaseOrder());
               }
           }
           //misaligned stock audit report
           if (key.isInventory() || key.isAdmin() || key.isManager()) {
               List<ShopItemView> errorItems = new StockFlowOperation.FindAllWrongs().operate();
               if (!errorItems.isEmpty()) {
                   GenericInventoryTableModel finishedItemsimodel = new GenericInventoryTableModel(errorItems);
                   finishedItemsimodel.setInventoryModelEngine(new SmallRegularInventoryModelEngine());
                   ga.addMisalignedReport(finishedItemsimodel, new CheckAndCorrectAuditErrorsWithoutViewAction());
               }
           }
           
         Global.log(this, "autoNotify: " + autoNotifyBirthday);
          //daily birthday SMS notify
        if (autoNotifyBirthday && UIContext.get().hasRole("SALE_customer_birthday_notify")) {
      // The birthday list is loaded only when autoNotifyBirthday is on and the user holds the
      // birthday notify role. Any customer found here opens the dialog.
      List<Customer> ccc = new  ListCustomerDoingBirthdayTodayOperation().operate();
      if (!ccc.isEmpty()) {
          shouldShowNotice = true;
          // The section shows the list loaded here, while BirthdayAlertAction loads today's
          // birthdays again when pressed.
          CustomerLoyaltyListModel cm = new CustomerLoyaltyListModel(ccc);
          ga.addBirthdayReport(cm, new BirthdayAlertAction());
      }
        }
      
     //--debt reminder 
      if (key.isAdmin() || key.isManager() ||
              UIContext.get().hasRole("ADMIN_can_access_sales_reports")) {
          //debt reminder report
          shouldShowNotice = true;
          CustomerDebtProfileTableModel model = new CustomerDebtProfileTableModel(new ListCustomerOwingOperation());
          ga.addOwingReport(model, new DebtReminderAlert());
      }
             //--dormant customers reminder:
             if (autoNotifyLowCustomers && (key.isAdmin() || 
                     (key.isManager() &&
                     UIContext.get().hasRole("ADMIN_can_access_sales_reports") ))) {
                 
                  // Admins always qualify; managers also need the sales report role. The model
                  // passes nextNMonths(-3) and 50, whereas DormantCustomerSMS uses the same date
                  // with 25.
                  shouldShowNotice = true;                 
            CustomerDebtProfileTableModel model = new CustomerDebtProfileTableModel(new ListCustomerSpendingInfoOperation.ListSomeCustomersWithoutCreditEventForDateOperation(CommonDateUtils.nextNMonths(-3), 50));
            ga.addNewAlert("Dormant Customers", model, new DormantCustomerSMS());
             }
       
              //--top products chart reports
              if (autoTopCharts && 
                      (key.isAdmin() || 
                      (key.isManager() && 
                      (UIContext.get().hasRole("ADMIN_can_access_sales_reports") )))) {
                  // Same role rule as the dormant section. The chart table is added even when the
                  // list is empty and has no action button; only a non-empty list is handed to
                  // addSampleFx.
                  List<ItemPerfBean> iviewList = new  ListShopItemsAccordingToSoldOperation.ListShopItemsAccordingToSoldByDateForReviewOperation(topCount, "DESC").operate();
                  shouldShowNotice = true;
        StockPerformanceChartTableModel finishedItemsimodel = new StockPerformanceChartTableModel(iviewList);
                    ga.addNewAlert("Month Top " + topCount + " Products", finishedItemsimodel, null);
                    if (!iviewList.isEmpty()) {
                        ga.addSampleFx(iviewList);
                    }
                  // A second query orders by profit with the same count and direction, shown as
                  // its own section without an action.
                  List<ShopItemView> iviewListd = new  ListShopItemsAccordingToSoldOperation.ByProfit(topCount,"DESC").operate();
                  shouldShowNotice = true;
        GenericInventoryTableModel hrofitModel = new GenericInventoryTableModel(iviewListd);
        // L.say fills #1 with topCount, e.g. 50 gives "Top 50 highest profit grossing products for
        // month".
        hrofitModel.setInventoryModelEngine(new ProfitPerformanceReportModelEngine(
                L.say("Top #1 highest profit grossing products for month", topCount)));
              ga.addNewAlert("Month Top " + topCount + " Profit Grosser", hrofitModel, null);
                    
              }
          // Shown at 850 by 600; when no section set the flag, the panel built above is discarded.
          if (shouldShowNotice) {
               NiceDialogInteractionManager ops = new NiceDialogInteractionManager();
      ops.viewDataBeforeContinue(ga, 850, 600, false);
          }
         // Reached whether or not the dialog was shown.
         setComplete(true);
         removeFromEventView(2);
    }

/**
 * Removes every expired item from stock through a single STOCK_OUT reduction; the class carries a
 * UIRole annotation for the admin key with ADMIN_can_audit_stock.
 */
@UIRole(roleName = KeyType.ADMIN_KEY, roleKeys = "ADMIN_can_audit_stock")
    private static final class ExpiredProductsAction extends HAExtendedUIPluginAction {

        public ExpiredProductsAction() {
            super("Remove From Inventory", "cancel16.png");
            this.setLongRunningProcess(true);
        }

        @Override
        public void performAction(NiceDialogInteractionManager ops) {
            // The expired list is queried again at click time, so the count in the question and
            // the items removed come from this query, not from the table on screen.
            List<ShopItemView> expiredItems = new ListAllExpiredItemOperation().operate();
            boolean verify = ops.askBeforeContinue(L.say("Are you sure you want to remove #1 expired stock", expiredItems.size()), "Yes", "Cancel");
            if (verify) {
                String remarks = "Expired products";
                Date date = new Date();
                // A STOCK_OUT sequence number is taken first, and the same Date stamps both the
                // StockReducer and the reduction operation.
                String stockoutTransactCode = UIContext.get().createSequenceTransactionNo("STOCK_OUT");
                AuditTypes exitType = AuditTypes.EXPIRED;
                StockReducer reducer = new StockReducer(exitType, remarks, expiredItems, date);
                UserKeys officer = UIContext.get().loadCurrentUser();
                // The current user is passed as both the officer and the approver.
                UserKeys apprival = UIContext.get().loadCurrentUser();
                StockReductionOperation reduceOperation = new StockReductionOperation(officer, reducer, stockoutTransactCode, date, apprival);
                // The outcome is only logged; the user sees no message for success or failure.
                boolean ok = reduceOperation.operate();
                Global.log(this, "Out: " + ok);
            }
        }
    }

    /**
     * Turns the below-level list into supplier purchase orders: one NewStockPack per item, grouped
     * by the item's default supplier, then one CreateSupplyOrderOperation per supplier.
     */
    @UIRole(roleName = KeyType.ADMIN_KEY, roleKeys = "INVENTORY_can_manage_stock")
    private static final class AddAllToPurchaseOrder extends HAExtendedUIPluginAction {

        public AddAllToPurchaseOrder() {
            super("Create Purchase Orders...", "cancel16.png");
            this.setLongRunningProcess(true);
        }

        @Override
        public void performAction(NiceDialogInteractionManager ops) {

                    // Read again here with the same key and default as the plug's field, since
                    // this static class has no access to it.
                    Double lowlevel = HADataBinder.getDouble("inventory.low.level.percent", 20.0);
                       List<ShopItemView> finishedItems = new ListAllFinishingStockBelowAlertLevelOperation(lowlevel).operate();
                UserKeys staff = this.getActionExecutedBy();
                Money money = UIContext.get().getSalesCurrency();
                Map<Supplier, List<NewStockPack>> maps = new HashMap<>();

                for (ShopItemView finishedItem : finishedItems) {
                    ShopItem item = finishedItem.loadItemObject();
                    UnitPrice price = finishedItem.loadUnitPriceObject();
                    // Items whose default supplier comes back null are skipped and appear in no
                    // order.
                    Supplier supplier = new LoadDefaultSupplierForItemOperation(item.getId()).operate();
                    if (supplier != null) {
                        String invoiceNo = CommonDateUtils.formatDate2(new Date());
                        // The reference is the formatted current date followed by the supplier id,
                        // so all packs of one supplier share it; it also becomes each pack's batch
                        // tag.
                        String supplyRef = invoiceNo + "" + supplier.getId();
                        // Grouping relies on Supplier's equals and hashCode because Supplier is
                        // the HashMap key; the list is created on first sight of a supplier and
                        // appended to afterwards.
                        List<NewStockPack> itemsPack = maps.get(supplier);
                        if (itemsPack == null) {
                            itemsPack = new ArrayList<>();
                            maps.put(supplier, itemsPack);
                        }
                        NewStockPack pack = new NewStockPack();
                        pack.setType(AuditTypes.STOCK_SUPPLY_ORDER);
                        // The ordered quantity is the item's current volume at stock; cost price
                        // becomes the budget price, while purchased prices, quantity and forex
                        // cost start at zero.
                        pack.setOrderedQty(item.getVolumeAtStock());
                        pack.setOrderBudgetPrice(price.getCostPrice());
                        pack.setBarcode(item.getBarCode());
                        pack.setCategory(finishedItem.getHumanName());
                        pack.setSupplierEmail(supplier.getSalesOrderEmail());
                        pack.setUnitPurchasedPrice(0L);
                        pack.setTotalPurchasedPrice(0L);
                        pack.setQuantity(0.0);
                        pack.setUnitForexCostPrice(0L);
                        // The expiry date on the pack comes from nextNYears(3), not from the item.
                        pack.setExpireDate(CommonDateUtils.nextNYears(3));
                        pack.setItemDescription(item.getItemDescription());
                        pack.setCacheDesc(item.getItemDescription());
                        pack.setCategoryTagId("");
                        pack.setCartonQty(finishedItem.getQtyPerCarton());
                        // Selling and retail prices both take UnitPrice's selling price, and the
                        // carton price takes its bulk unit price.
                        pack.setUnitSellingPrice(price.getSellingPrice());
                        pack.setUnitCartonPrice(price.getBulkUnitPrice());
                        pack.setUnitRetailPrice(price.getSellingPrice());
                        // Exchange rate 1.0 together with the store's sales currency code from
                        // UIContext.
                        pack.setExchangeRate(1.0f);
                        pack.setCurrency(money.getCcCode());
                        pack.setUsesManuCode(Boolean.FALSE);
                        pack.setManuBarcode(item.getBarCode());
                        pack.setComesInCarton(Boolean.FALSE);
                        pack.setCategory(finishedItem.getHumanName());
                        pack.setVariant(finishedItem.getColorName());
                        pack.setItemsize(finishedItem.getSizeName());
                        pack.setBrand(finishedItem.getLabelName());
                        pack.setClassType(finishedItem.getClassType());
                        pack.setPostedQuantity(0.0);
                        pack.setRawMaterial(Boolean.FALSE);
                        pack.setArrivalDate(new Date());
                        pack.setNewStockDate(new Date());
                        pack.setNewStockTime(new Date());
                        pack.setProcessed(Boolean.FALSE);
                        pack.setSupplyReference(supplyRef);
                        pack.setBatchUniqueTag(supplyRef);
                        itemsPack.add(pack);
                        maps.put(supplier, itemsPack);

                    }
                }

                //create a purchase order per supplier
                Set<Supplier> iil = maps.keySet();
                // Counts only suppliers whose order operation returned true; that count fills #1
                // of the closing message, e.g. three suppliers with one failure gives "2 Purchase
                // Orders created."
                int ipos = 0;
                for (Supplier supplier : iil) {
                    List<NewStockPack> pitemspack = maps.get(supplier);
                    // Rebuilt with the same formula as the pack reference, so an order already
                    // stored under that reference is loaded and reused instead of a new one.
                    String invoiceNo = CommonDateUtils.formatDate2(new Date());
                    String supplyRef = invoiceNo + "" + supplier.getId();
                    //find order with same reference
                    StoreOrder order = new SupplyOrderManagementFlow.LoadStoreOrderByReferenceNoOperation(supplyRef).operate();
                    if (order == null) {
                        // A new order starts unposted in stage PENDING with source MANUAL and an
                        // empty item list, with the reference as both batch number and order
                        // reference.
                        order = new StoreOrder();
                        order.setPostedToInventory(Boolean.FALSE);
                        order.setLastUpdatedTime(new Date());
                        order.setShippingAddress("");
                        order.setSource("MANUAL");
                        order.setOrderBatchNo(supplyRef);
                        order.setOrderRef(supplyRef);
                        order.setOrderStage("PENDING");
                        order.setOrderedItems(new ArrayList<>());
                    }
                    // The packs, supplier, order, acting staff and store address all go to
                    // CreateSupplyOrderOperation, which does the writing.
                    SupplyOrderManagementFlow.CreateSupplyOrderOperation createPo = new SupplyOrderManagementFlow.CreateSupplyOrderOperation(pitemspack, supplier, order, staff, new Date(), supplyRef, UIContext.get().getStoreAddress());
                    boolean ok = createPo.operate();
                    if (ok) {
                        ipos++;
                    }
                }
                ops.notifyAndContinue(L.say("#1 Purchase Orders created.", "" + ipos));
           }
        }

/**
 * Releases queued arrival stock for below-level items and then lists what was released with a
 * barcode printing action.
 */
@UIRole(roleName = KeyType.ADMIN_KEY, roleKeys = "INVENTORY_can_manage_stock")
    private static final class OpenReserveProductsAction extends HAExtendedUIPluginAction {

        public OpenReserveProductsAction() {
            super("Release Queued Arrival Stock", "cancel16.png");
            this.setLongRunningProcess(true);
        }

        @Override
        public void performAction(NiceDialogInteractionManager ops) {
            
            Double lowlevel = HADataBinder.getDouble("inventory.low.level.percent", 20.0);
            List<ShopItemView> finishedItems = new ListAllFinishingStockBelowAlertLevelOperation(lowlevel).operate();
    
            // The count in the question is the number of below-level items, not of pending packs.
            boolean verify = ops.askBeforeContinue(L.say("Are you sure you want to release any reserved invoice stock for #1 if available?",
                    finishedItems.size()), "Yes", "Cancel");
            if (verify) {
                UserKeys ukey = UIContext.get().loadCurrentUser();

                List<ShopItemView> rlist = new ArrayList<>();
                for (ShopItemView item : finishedItems) {
                    List<NewStockPack> pending =  new ListPendingStockOperation(item).operate();
                    if(!pending.isEmpty()){
                        // Only the first pending pack of each item is released per run; items
                        // without pending stock are passed over without a message.
                        NewStockPack nss =  pending.get(0);
                        ops.putMessage("Releasing batch of inventory for " + item.getItemDescription());
                        boolean released = new ReleaseBufferStockOperation(nss, item.loadItemObject(), ukey).operate();
                        if (released) {
                            // An item is listed only when ReleaseBufferStockOperation returned
                            // true.
                            rlist.add(item);
                            ops.putMessage("Completed release of next batch of inventory for " + item.getItemDescription());
                        }
                    }
                }
                // The report appears only when at least one release succeeded, with editing
                // enabled and its print button replaced by PrintBarCodeForAllItems for the
                // released items.
                if (!rlist.isEmpty()) {
                  GenericInventoryTableModel tmodel = new GenericInventoryTableModel();
        tmodel.setDisableEdit(false);
        tmodel.setInventoryModelEngine(new MinimalRegularInventoryModelEngine());
        tmodel.addItemsToList(rlist);
        TableReportPlainPanel tabreport = new TableReportPlainPanel(tmodel) {
            @Override
            public HAExtendedUIPluginAction getDefaultPrintAction(ContextTableModel f) {
                return new PrintBarCodeForAllItems((GenericInventoryTableModel) f);            }
        };
        tabreport.setTableTitle("List of items successfully updated from purchase");
        tabreport.setPrintLabel("Print All Barcode Labels");
        ops.viewDataBeforeContinue(tabreport, 900, 500);
                }
            }
        }
    }

    /**
     * Schedules one birthday SMS broadcast per customer in today's list, using a template the user
     * can edit first.
     */
    private static final class BirthdayAlertAction extends HAExtendedUIPluginAction {

        public BirthdayAlertAction() {
            super("Send Greetings SMS", "mobile16.png");
            this.setLongRunningProcess(true);
        }

        @Override
        public void performAction(NiceDialogInteractionManager ops) {
            List<Customer> customers = new ListCustomerDoingBirthdayTodayOperation().operate();
            boolean verify = ops.askBeforeContinue(L.say("Send out birthday alerts to #1 now", customers.size()), "Yes", "Cancel");
            if (verify) {
               // In the template #1 is the customer name and #2 the store name, both filled by
               // L.say below.
               String messageTemplate = HADataBinder.get("notification.birthday.message", "Greetings #1, Happy Birthday To You Today From #2");
                SimpleTextAreaInputField sampleform = new SimpleTextAreaInputField();
                sampleform.setInitial(messageTemplate);
                sampleform.setQuestion("Please Compose a Message Template To Use For SMS. Do not remove tags with #1 is customer name, #2 is account name "); 
                // A null result from the input dialog ends the action with nothing scheduled.
                messageTemplate = (String) ops.takeInputBeforeContinue(sampleform, 400, 300, true);
                if(messageTemplate != null){
                    int i = 0;
                String shopName = UIContext.get().getStoreName();
                String defHeader = HADataBinder.get("default.sms.notification.sender", "HAPPY BDAY!");
                    // A sender configured as INFO is replaced by HAPPY BDAY!, the same text used
                    // when the setting is absent.
                    if(defHeader.equalsIgnoreCase("INFO")){
                        defHeader = "HAPPY BDAY!";
                    }
                    int pushed = 0;
                for(Customer customer : customers){
                    // trim removes the leading space left when the salutation is empty.
                    String custName = customer.getSalutation() + " " + customer.getFirstname() + " " + customer.getLastname();
                    String convertedMessage = L.say(messageTemplate, custName.trim(), shopName);
                    i++;
                    Global.log(this, "Converted Message: "  + convertedMessage + ", " + i);
                        // The event name joins BDAY, the customer id and today's date from
                        // getDDMMyyyy, e.g. customer 42 gives BDAY:42: followed by the date. When
                        // CheckIfEventScheduleExistsOperation finds that name, no new broadcast is
                        // saved, so a second run on the same day adds nothing for that customer.
                        String bday = "BDAY:"  + customer.getId() + ":" +CommonDateUtils.getDDMMyyyy(new Date());
                        Global.log(this, "Event Name: " + bday);
                        boolean eventNameCreated = new CheckIfEventScheduleExistsOperation(bday).operate();
                        //if event name does not exist, fire other code below
                        if(eventNameCreated){
                            pushed++;
                            Global.log(this, "Event Created Before Now");
                        }else{
                           pushed++;
                    // Each broadcast gets a random UUID code; the recipients are both phone fields
                    // joined with a comma and passed through filterGsmFromDump.
                    String code = CommonRandomNoUtils.getRandomUUID();
                    BroadcastScheduleManager scman1 = new BroadcastScheduleManager(defHeader, convertedMessage,
                            CommonDataUtils.filterGsmFromDump(customer.getMobilePhone()+ ", " + customer.getMobileOtherPhone()), new Date(), bday, code);
                    scman1.saveCast();
                    customer.setLastMessagedDate(new Date());
                        }
                }
                    
                }
            }
        }
    }

    
/**
 * Sends each owing customer an SMS reminder with the unpaid amount and a bank account, using an
 * editable template and the same once-per-day event name check as the birthday action.
 */
private static final class DebtReminderAlert extends HAExtendedUIPluginAction {

        public DebtReminderAlert() {
            super("Send Reminder SMS", "mobile16.png");
            this.setLongRunningProcess(true);
        }

        @Override
        public void performAction(NiceDialogInteractionManager ops) {
            List<Customer> customers = new ListCustomerOwingOperation().operate();
            boolean verify = ops.askBeforeContinue(L.say("Send out debt reminder alerts to #1 now", customers.size()), "Yes", "Cancel");
            if (verify) {
                int i = 0;
                // Template tags: #1 customer name, #2 amount owed, #3 bank account, #4 store name.
                String messageTemplate = HADataBinder.get("notification.debt.message", "Greetings #1, this is a gentle reminder that you have an uncleared balance of #2 with us. "
                        + "Please make this balance payable to #3. Thanks for always shopping with us.\n#4");
                
                
                String shopName = UIContext.get().getStoreName();
                // The sender defaults to the store name, and a configured INFO becomes the store
                // name in upper case.
                String defHeader = HADataBinder.get("default.sms.notification.sender", shopName);
                if (defHeader.equalsIgnoreCase("INFO")) {
                    defHeader = shopName.toUpperCase();
                }
                int pushed = 0;
                
                SimpleTextAreaInputField sampleform = new SimpleTextAreaInputField();
                sampleform.setInitial(messageTemplate);
                sampleform.setQuestion("Please Compose a Message Template To Use For SMS. Do not remove tags with #1 is customer name, #2 is amount owed, #3 is bank account, #4 is store name");
                // A null result from the input dialog ends the action with no reminder scheduled.
                messageTemplate = (String) ops.takeInputBeforeContinue(sampleform, 400, 300, true);
                if (messageTemplate != null) {
                    for (Customer customer : customers) {
                        String custName = customer.getSalutation() + " " + customer.getFirstname() + " " + customer.getLastname();
                        //get how much is owed by customers 
                        ListCustomerSpendingInfoOperation.SumAllCustomerUnpaidSalesOperation dll = new ListCustomerSpendingInfoOperation.SumAllCustomerUnpaidSalesOperation(customer);
                        // The unpaid total is a Long and is then formatted for display.
                        Long val = dll.operate();
                        // The first listed bank account fills #3; when there are none, bank stays
                        // null and that null is what L.say receives.
                        List<BankAccount> banks = new ListLodgementBankAccountsOperation.ListBankOnlyAccountsOperation().operate();
                        BankAccount bank = null;
                        if (banks.isEmpty()) {
                        
                        }else{
                            bank = banks.get(0);
                        }
                        // The Long total is turned into display text before it fills #2.
                        String valStr = CommonMathsUtil.formatToOrdinaryViewable(val);
                        String convertedMessage = L.say(messageTemplate, custName.trim(), valStr, bank, shopName);
                        
                        i++;
                        Global.log(this, "Converted Message: " + convertedMessage + ", " + i);
                        // DEBT, the customer id and today's date form the event name, so the check
                        // below keeps reminders for one customer to a single saved broadcast per
                        // day.
                        String bday = "DEBT:" + customer.getId() + ":" + CommonDateUtils.getDDMMyyyy(new Date());
                        Global.log(this, "Event Name: " + bday);
                        boolean eventNameCreated = new CheckIfEventScheduleExistsOperation(bday).operate();
                        //if event name does not exist, fire other code below
                        if (eventNameCreated) {
                            pushed++;
                            Global.log(this, "Event Created Before Now");
                        } else {
                            pushed++;
                            String code = CommonRandomNoUtils.getRandomUUID();
                            BroadcastScheduleManager scman1 = new BroadcastScheduleManager(defHeader, convertedMessage,
                                    CommonDataUtils.filterGsmFromDump(customer.getMobilePhone() + ", " + customer.getMobileOtherPhone()), new Date(), bday, code);
                            scman1.saveCast();
                            customer.setLastMessagedDate(new Date());
                        }
                    }

                }
            }
        }
    }

/**
 * Sends nothing itself: it loads mobile numbers with nextNMonths(-3) and 25 and opens a
 * QuickBasicSMSPanel holding them, 400 by 600.
 */
private static final class DormantCustomerSMS extends HAExtendedUIPluginAction {

        public DormantCustomerSMS() {
            super("Send Greetings SMS", "mobile16.png");
            this.setLongRunningProcess(true);
        }

        @Override
        public void performAction(NiceDialogInteractionManager ops) {
            
            List<String> customers = new ListCustomerSpendingInfoOperation.ListSomeCustomersMobilesWithoutCreditEventForDateOperation(CommonDateUtils.nextNMonths(-3), 25).operate();
    QuickBasicSMSPanel cWin = new QuickBasicSMSPanel();
cWin.setMobilesOther(customers);
            ops.viewDataBeforeContinue(cWin, 400, 600, false);
        }
    }


    /**
     * The plug's icon is basket32.png from ImageResources.
     */
    @Override
    public ImageIcon getIcon() {
        return ImageResources.get().findImageIcon("basket32.png");
    }
    
}
