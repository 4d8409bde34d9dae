/*
 * Backs a desktop order-management screen for sales deposits. It builds one table model lazily
 * around a shared list query. That query starts as a current-month filter on one order status. The
 * menu actions later reset the query, replace its condition and parameters, and call refreshView
 * to reload the same model. A nested detail panel shows one order's customer, items and shipping
 * data, and sums receivables for a selection or the whole list. Context-menu and double-click
 * actions open checkout, cancel an order, mark it treated, or open nested views of an order's
 * items and sales.
 */
package com.daldevex.harmony.salespoint.deposit;

import com.daldevex.data.operations.Global;
import com.daldevex.data.operations.data.AbstractReadDataOperation;
import com.daldevex.data.operations.data.AbstractReadListOperation;
import com.daldevex.data.operations.data.DefaultUpdateDataOperation;
import com.daldevex.data.operations.search.SearchIntelligence;
import com.daldevex.data.utils.CommonDateUtils;
import com.daldevex.data.utils.date.DateDimension;
import com.daldevex.data.utils.money.Money;
import com.daldevex.desktop.tables.AbstractDataManagementTableModel;
import com.daldevex.desktop.tables.ContextTableModel;
import com.daldevex.desktop.tables.context.TableContextManager;
import com.daldevex.harmony.UIRole;
import com.daldevex.harmony.actions.HAExtendedUIPluginAction;
import com.daldevex.harmony.actions.HAGroupActionMenuKey;
import com.daldevex.harmony.actions.dialogs.NiceDialogInteractionManager;
import com.daldevex.harmony.data.orders.CancelOrderWithPreviousPaymentsOperation;
import com.daldevex.harmony.data.orders.DepositOperations;
import com.daldevex.harmony.data.orders.ListAllSalesDepositOperation;
import com.daldevex.harmony.data.orders.OrderStatus;
import com.daldevex.harmony.plugin.AbstractHarmonyApplicationPlugin;
import com.daldevex.harmony.plugin.AbstractItemInfoDisplayPanel;
import com.daldevex.harmony.plugin.HABackgroundProcessPanel;
import com.daldevex.harmony.plugin.HAContextDataViewingComponent;
import com.daldevex.harmony.plugin.HAContextMenuInfo;
import com.daldevex.harmony.plugin.HAGenericApplicationViewComponent;
import com.daldevex.harmony.plugin.HAGenericViewControl;
import com.daldevex.harmony.plugin.HAGesture;
import com.daldevex.harmony.plugin.accounts.sales.ShopSalesLedgerHAPlugin;
import com.daldevex.salespoint.entities.BroadcastSchedule;
import com.daldevex.salespoint.entities.Customer;
import com.daldevex.salespoint.entities.KeyType;
import com.daldevex.salespoint.entities.Sales;
import com.daldevex.salespoint.entities.SalesDeposit;
import com.daldevex.salespoint.entities.SalesPack;
import com.daldevex.salespoint.entities.SalesShippingInfo;
import com.daldevex.salespoint.entities.UserKeys;
import com.daldevex.salespoint.gui.desktop.components.inputs.SimpleJListWithDateChoiceInputPanel;
import com.daldevex.salespoint.gui.desktop.components.tables.HADataTablePanel;
import com.daldevex.salespoint.gui.desktop.components.tables.PlainWhiteEditableTablePanel;
import com.daldevex.salespoint.operations.shopitems.ShopItemView;
import com.daldevex.salespoint.operations.store.LoadShopItemForSalesPackOperation;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import ha.lang.L;

import java.util.Date;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import javax.persistence.Query;
import javax.persistence.TemporalType;

/**
 * The annotation lists the sales, admin and manager keys as the roles for this plugin.
 */
@UIRole(roleName = { KeyType.SALES_KEY, KeyType.ADMIN_KEY, KeyType.MANAGER_KEY })
public class DepositManagementHAPlugin extends AbstractHarmonyApplicationPlugin<SalesDeposit> {

    // Shared query behind the table. lazyLoadDataTableModel builds it on first use unless a
    // constructor or setter supplies it, and the query menu actions change it in place, so the
    // model and every action read the same instance.
    private ListAllSalesDepositOperation listOrders;

    // Table model, created once around listOrders. It stays null until lazyLoadDataTableModel
    // runs, and refreshView depends on it being set.
    private DepositManagementModel model;

    // Only the two-argument constructor sets this; every other constructor leaves it null, and the
    // cancel action then passes on the user who cancels.
    private UserKeys bookingStaff;

    // Read only when lazyLoadDataTableModel builds listOrders itself. A null value means that
    // first build adds no status or date condition.
    private OrderStatus orderStatus;

    // Sets both the staff passed to the cancel operation and the status of the default listing.
    public DepositManagementHAPlugin(UserKeys bookingStaff, OrderStatus orderStatus) {
        this.bookingStaff = bookingStaff;
        this.orderStatus = orderStatus;
    }

    // Appends one deposit as the last row. It goes through lazyLoadDataTableModel, so the first
    // call also builds the model and its default query.
    public void addRequests(SalesDeposit r) {
        lazyLoadDataTableModel().addLastData(r);
    }

    // Defaults the listing to pending orders of the current month.
    public DepositManagementHAPlugin() {
        this.orderStatus = OrderStatus.PENDING;
    }

    // Uses the given query as is. orderStatus stays null, and because listOrders is already set,
    // lazyLoadDataTableModel adds no filter of its own.
    public DepositManagementHAPlugin(ListAllSalesDepositOperation ops) {
        this.listOrders = ops;
    }

    // A null status here gives a first listing with no condition added by this class.
    public DepositManagementHAPlugin(OrderStatus orderStatus) {
        this.orderStatus = orderStatus;
    }

    public ListAllSalesDepositOperation getListOrders() {
        return listOrders;
    }

    // If this is replaced after the model exists, the next refreshView picks up the new object,
    // because it passes the current field to the model.
    public void setListOrders(ListAllSalesDepositOperation listOrders) {
        this.listOrders = listOrders;
    }

    public DepositManagementModel getModel() {
        return model;
    }

    // A model set here bypasses the lazy build, so no default filter is applied to listOrders by
    // this class.
    public void setModel(DepositManagementModel model) {
        this.model = model;
    }

    public OrderStatus getOrderStatus() {
        return orderStatus;
    }

    // Only read when lazyLoadDataTableModel builds listOrders, so a change after the first load
    // does not alter the listing.
    public void setOrderStatus(OrderStatus orderStatus) {
        this.orderStatus = orderStatus;
    }

    @Override
    public AbstractDataManagementTableModel<SalesDeposit> lazyLoadDataTableModel() {
        // The build happens once. Later calls return the same model even if listOrders or
        // orderStatus have changed since.
        if (model == null) {
            if (listOrders == null) {
                listOrders = new ListAllSalesDepositOperation(true);
                // Copied into a final local so the anonymous parameter below can capture it. The
                // captured value stays fixed even if setOrderStatus is called later.
                final OrderStatus status = orderStatus;
                if (status != null) {
                    // default listing: orders with this status placed in the current month
                    final DateDimension dd = DateDimension.thisMonth();
                    // Binds the three named placeholders of the condition set below. The names
                    // status, date1 and date2 must match the where string exactly, since JPA
                    // rejects a parameter name that is not in the query.
                    AbstractReadDataOperation.Parameter pp = new AbstractReadDataOperation.Parameter() {

                        @Override
                        public void updateQuery(Query q) {
                            q.setParameter("status", status);
                            q.setParameter("date1", dd.getStartDate());
                            q.setParameter("date2", dd.getEndDate());
                        }
                    };
                    // Both bounds are inclusive, so an order placed exactly at the month's start
                    // or end value is listed.
                    listOrders.setWhereCondition("d.orderStatus=:status AND d.orderDate >= :date1 AND d.orderDate <= :date2");
                    listOrders.addParameter(pp);
                }
            }
            // The query is fully configured before it is handed to the model.
            model = new DepositManagementModel(listOrders);
        }
        return model;
    }

    // Reloads the model from the current listOrders. model must already exist, so this works only
    // after lazyLoadDataTableModel has run, and every query menu action relies on that.
    public void refreshView() {
        model.updateModel(listOrders);
    }

    @Override
    public HAContextDataViewingComponent<SalesDeposit> getHAContextDataViewingComponent() {
        // A fresh detail panel is built on each call, so its running total is not shared between
        // viewers.
        return new DepositOrderDetails();
    }

    // Detail panel. setContextData fills the summary table for one deposit, and summrizeData fills
    // it for a set of deposits.
    private static final class DepositOrderDetails extends AbstractItemInfoDisplayPanel<SalesDeposit> {

        @Override
        public void setContextData(SalesDeposit object, PlainWhiteEditableTablePanel contextSummaryTable) {
            // The customer is read without a null check, so each deposit shown here is expected to
            // carry a customer.
            Customer c = object.getCustomer();
            // Loads the deposit's sales packs by deposit id. Each pack then needs one more item
            // lookup in the loop below.
            List<SalesPack> packs = new DepositOperations.ListSalesPackForDepositOperation(
                                                                                           object.getDepositId()).operate();
            contextSummaryTable.addString(L.say("Customer Name", ""), c.getCustomerName());
            contextSummaryTable.addString(L.say("Customer Mobile", ""), c.getMobilePhone());
            contextSummaryTable.addString(L.say("Order ID", ""), object.getDepositId());
            contextSummaryTable.addDate(L.say("Order Date", ""), object.getOrderDate());
            contextSummaryTable.addDate(L.say("Exp. Delivery Date", ""), object.getExpectedDeliveryDate());
            // Days from now until the expected delivery date, computed by
            // CommonDateUtils.countDaysBetweenDates and shown as text.
            contextSummaryTable.addString(L.say("Days To Delivery", ""),
                                          "" + CommonDateUtils.countDaysBetweenDates(new Date(),
                                                                                     object.getExpectedDeliveryDate()));
            // Adds four rows per pack, in pack order. An order with three packs adds twelve rows,
            // repeating the same four labels.
            for (SalesPack salesPack : packs) {
                ShopItemView sview = new LoadShopItemForSalesPackOperation.LoadShopItemViewForSalesPackOperation(
                                                                                              salesPack.getId()).operate();
                contextSummaryTable.addString(L.say("Item Name: #1", ""), sview.getItemDescription());
                contextSummaryTable.addString(L.say("Item Tracking Code: #1", ""), sview.getBarcode());
                contextSummaryTable.addDouble(L.say("Quantity Ordered: #1", ""), salesPack.getQuantity());
                // Total Cost here is the pack's own total price, not the order total.
                contextSummaryTable.addCash(L.say("Total Cost", ""), salesPack.getTotalPrice());
            }
            contextSummaryTable.addString(L.say("Status", ""), object.getOrderStatus().getName());
            // shipping details are stored as JSON; fall back to the plain address fields
            SalesShippingInfo sinfo = null;
            String shippingRecords = object.getShippingDetails();
            // A null or blank value skips parsing and goes straight to the plain address and state
            // fields.
            if (shippingRecords != null && !shippingRecords.trim().isEmpty()) {
                // A new Gson instance per call maps the JSON fields onto SalesShippingInfo.
                Gson gs = new Gson();
                try {
                    // A syntax error is thrown by this parse, before any JSON-based row is added.
                    // The fallback rows therefore never follow partial shipping rows.
                    sinfo = gs.fromJson(shippingRecords, SalesShippingInfo.class);
                    contextSummaryTable.addString(L.say("Shipping Address", ""), sinfo.getFullAddress());
                    contextSummaryTable.addString(L.say("Shipping Drop Point ID", ""), sinfo.getDroppointId());
                    contextSummaryTable.addString(L.say("Shipping Company", ""), sinfo.getCompanyName());
                    contextSummaryTable.addString(L.say("Shipping Company Mobile", ""), sinfo.getCompanyMobile());
                    contextSummaryTable.addString(L.say("Shipping Company Email", ""), sinfo.getCompanyEmail());
                } catch (JsonSyntaxException jsonSyntaxException) {
                    // Malformed JSON shows the same two plain fields as the null or blank case.
                    contextSummaryTable.addString(L.say("Shipping Address", ""), object.getShippingAddress());
                    contextSummaryTable.addString(L.say("Shipping State", ""), object.getShippingState());
                }
            } else {
                contextSummaryTable.addString(L.say("Shipping Address", ""), object.getShippingAddress());
                contextSummaryTable.addString(L.say("Shipping State", ""), object.getShippingState());
            }
        }

        /**
         * Running total of receivables. Every summrizeData call resets it to zero, so repeated
         * summaries do not pile up.
         */
        private Long grossTotal = new Long(0);

        @Override
        public void summrizeData(ContextTableModel<SalesDeposit> model, List<SalesDeposit> ob,
                                 PlainWhiteEditableTablePanel contextSummaryTable, Money money) {
            // Uses the given deposits when there are any, otherwise every row in the model's
            // current list. Both branches reset the total first.
            List<SalesDeposit> orders = null;
            if (!ob.isEmpty()) {
                grossTotal = new Long(0);
                orders = ob;
            } else {
                orders = model.getCurrentItemList();
                grossTotal = new Long(0);
            }
            for (SalesDeposit object : orders) {
                // Orders with no stored receivable get their item total computed by deposit id and
                // set on the deposit object before the receivable is read.
                if (object.getAmountReceivable() == null) {
                    Long totalOrderAmount = new DepositOperations.SumItemsTotalForOrderOperation(
                                                                                      object.getDepositId()).operate();
                    object.setTotalAmountOfOrder(totalOrderAmount);
                }
                // Example: receivables of 1500 and 2500 on two orders give a grossTotal of 4000.
                // The addition unboxes getAmountReceivable, so it must be non-null at this point.
                grossTotal = grossTotal + object.getAmountReceivable();
            }
            // The sum is shown as one cash row under the total receivable label.
            contextSummaryTable.addCash(L.say("Total Order Receivable", ""), grossTotal);
        }
    }

    @Override
    public List<SearchIntelligence<SalesDeposit>> fillSearchIntels(List<SearchIntelligence<SalesDeposit>> intels) {
        // Registers two search strategies, in this order, on the caller's list and returns that
        // same list.
        intels.add(new DepositSearchIntelligence());
        intels.add(new DepositSearchIntelligence.DirectProductSearchIntelligence());
        return intels;
    }

    @Override
    public String getApplicationPluginTableTitle() {
        return L.say("List of Orders", "");
    }

    @Override
    public String getApplicationBinder() {
        // Fixed binder key returned for this plugin.
        return "order-plugin";
    }

    @Override
    public String getApplicationModuleTitle() {
        return L.say("Order Management", "");
    }

    @Override
    public void onUserInteractionGesture(HAGesture gesture, HADataTablePanel<SalesDeposit> dataTable,
                                         TableContextManager<SalesDeposit> context,
                                         ContextTableModel<SalesDeposit> model) {
        SalesDeposit abean;
        // Each gesture only changes the heading text above the table.
        switch (gesture) {
            case SEARCH_GESTURE:
                // The gesture's description is passed as the argument of the localized heading.
                dataTable.getHeadingLabel().setText(L.say("List Of Orders That Are Returned From Search Query: ",
                                                          gesture.getGestureDesc()));
                break;
            // Date searches leave the current heading untouched.
            case DATE_SEARCH_GESTURE:
                break;
            case ITEM_BLOCKING_SELECTION_GESTURE:
                dataTable.getHeadingLabel().setText(L.say("Selected Ordered", ""));
                break;
            case ITEM_SELECTION_GESTURE:
                // For item selection, the description carries the selected deposit itself. It is
                // cast back so the order id can be read.
                abean = (SalesDeposit) gesture.getGestureDesc();
                dataTable.getHeadingLabel().setText(L.say("Selected Item With Order ID #1", abean.getDepositId()));
                break;
            default:
                // Any other gesture restores the plain table title.
                dataTable.getHeadingLabel().setText(getApplicationPluginTableTitle());
                break;
        }
    }

    @Override
    public Map<HAGroupActionMenuKey, List<HAExtendedUIPluginAction>>
    loadGlobalMenuOptionsInfo(final Map<HAGroupActionMenuKey, List<HAExtendedUIPluginAction>> gOptions,
                              HABackgroundProcessPanel backProcessViewer, HAGenericViewControl viewControl,
                              TableContextManager<SalesDeposit> context,
                              AbstractDataManagementTableModel<SalesDeposit> model,
                              HADataTablePanel<SalesDeposit> dataTable) {
        // Query group: two actions that rewrite the shared listOrders and reload the table.
        List<HAExtendedUIPluginAction> queryGroup = new LinkedList<HAExtendedUIPluginAction>();
        // listing all order due for collection
        HAExtendedUIPluginAction listDueOrders = new HAExtendedUIPluginAction(
                                                                              L.say("List By Orders Due For Collection", ""),
                                                                              "invoice32.png") {

                                                  @Override
                                                  public void performAction(NiceDialogInteractionManager ops) {
                                                      // Binds the current moment as today and false as
                                                      // treat. The listing becomes orders whose expected
                                                      // delivery is not later than now and that are not
                                                      // yet treated.
                                                      AbstractReadDataOperation.Parameter pp = new AbstractReadDataOperation.Parameter() {

                                                          @Override
                                                          public void updateQuery(Query q) {
                                                              q.setParameter("today", new Date());
                                                              q.setParameter("treat", Boolean.FALSE);
                                                          }
                                                      };

                                                      // The steps run as reset, then condition, then
                                                      // parameter, then refresh, the same order as the
                                                      // status action below. listOrders is used without a
                                                      // null check, so the table model must already have
                                                      // been loaded.
                                                      listOrders.reset();
                                                      listOrders.setWhereCondition("d.expectedDeliveryDate <= :today AND d.treated=:treat");
                                                      listOrders.addParameter(pp);
                                                      // Hands the changed query to the existing model.
                                                      refreshView();
                                                  }
                                              };
        queryGroup.add(listDueOrders);
        HAExtendedUIPluginAction loadByStatusAction = new HAExtendedUIPluginAction(
                                                                                   L.say("List By Order Status...", ""),
                                                                                   "sell_detail32.png") {

                                                          @Override
                                                          @SuppressWarnings("unchecked")
                                                          public void performAction(NiceDialogInteractionManager ops) {
                                                              // A form offering every OrderStatus value together
                                                              // with a date range choice.
                                                              SimpleJListWithDateChoiceInputPanel sListForm = new SimpleJListWithDateChoiceInputPanel<OrderStatus>();
                                                              sListForm.setModels(OrderStatus.values());
                                                              // Shows the form at 500 by 360 and returns the
                                                              // chosen status. A null result skips the reload and
                                                              // keeps the current listing.
                                                              final OrderStatus status = (OrderStatus) ops.takeInputBeforeContinue(sListForm,
                                                                                                                                   500,
                                                                                                                                   360);
                                                              if (status != null) {
                                                                  // The date range is read from the same form after
                                                                  // the dialog returns.
                                                                  final DateDimension dd = sListForm.getDateRange();
                                                                  Global.log(this, "DateDimension: " + dd.getStartDate()
                                                                          + " to " + dd.getEndDate() + " Status: "
                                                                          + status);
                                                                  // Uses the same placeholders as the default listing,
                                                                  // but binds the dates as TIMESTAMP, so the
                                                                  // time-of-day part of both bounds takes part in the
                                                                  // comparison.
                                                                  AbstractReadDataOperation.Parameter pp = new AbstractReadDataOperation.Parameter() {

                                                                      @Override
                                                                      public void updateQuery(Query q) {
                                                                          q.setParameter("status", status);
                                                                          q.setParameter("date1", dd.getStartDate(),
                                                                                         TemporalType.TIMESTAMP);
                                                                          q.setParameter("date2", dd.getEndDate(),
                                                                                         TemporalType.TIMESTAMP);
                                                                      }
                                                                  };
                                                                  listOrders.reset();
                                                                  listOrders.setWhereCondition("d.orderStatus=:status AND d.orderDate >= :date1 AND d.orderDate <= :date2");
                                                                  listOrders.addParameter(pp);
                                                                  refreshView();
                                                              }
                                                          }
                                                      };
        queryGroup.add(loadByStatusAction);
        // The query group is stored in the caller's map under a Query menu key with its icon.
        gOptions.put(new HAGroupActionMenuKey("Query", "order32.png"), queryGroup);
        // message group
        List<HAExtendedUIPluginAction> messageGroup = new LinkedList<HAExtendedUIPluginAction>();
        HAExtendedUIPluginAction notifyCustomers = new HAExtendedUIPluginAction(
                                                                                L.say("Alert All Customers Of Listed Orders For Collection", ""),
                                                                                "mobile32.png") {

                                                     @Override
                                                     public void performAction(NiceDialogInteractionManager ops) {
                                                         // The list is taken before confirmation, so the
                                                         // count shown on the button matches the list looped
                                                         // over.
                                                         List<SalesDeposit> deposits = model.getCurrentItemList();
                                                         final OrderNotification notice = new OrderNotification();
                                                         // The confirm button includes the number of listed
                                                         // orders about to be alerted.
                                                         boolean ok = ops.askBeforeContinue(L.say("Are you sure you want to notify customer of the listed jobs below to come for pickup", ""),
                                                                                            L.say("Yes, Notify #1",
                                                                                                  deposits.size()),
                                                                                            L.say("No, Cancel", ""));
                                                         if (ok) {
                                                             for (SalesDeposit salesDeposit : deposits) {
                                                                 // Creates one customer alert per deposit. Each
                                                                 // scheduled alert is reported in the dialog with its
                                                                 // numbers and also logged.
                                                                 BroadcastSchedule cast = notice.createCustomerAlert(salesDeposit);
                                                                 ops.putMessage(L.say("Alert Scheduled For #1",
                                                                                      cast.getNumbersToReach()));
                                                                 Global.log(this, "Alert Scheduled For " + cast);
                                                             }
                                                         }
                                                     }
                                                 };
        messageGroup.add(notifyCustomers);
        HAExtendedUIPluginAction notifyStaffs = new HAExtendedUIPluginAction(
                                                                             L.say("Alert All Staffs Associated With Listed Orders", ""),
                                                                             "staff32.png") {

                                                  @Override
                                                  public void performAction(NiceDialogInteractionManager ops) {
                                                      List<SalesDeposit> deposits = model.getCurrentItemList();
                                                      final OrderNotification notice = new OrderNotification();
                                                      boolean ok = ops.askBeforeContinue(L.say("Are you sure you want to notify staffs of listed jobs", ""),
                                                                                         L.say("Yes, Notify", ""),
                                                                                         L.say("No, Cancel", ""));
                                                      if (ok) {
                                                          for (SalesDeposit salesDeposit : deposits) {
                                                              // Creates one follow-up reminder per listed deposit,
                                                              // with true passed as the second argument. Each one
                                                              // is reported and logged like the customer alerts.
                                                              BroadcastSchedule cast = notice.createFollowUpReminder(salesDeposit,
                                                                                                                     true);
                                                              ops.putMessage(L.say("Alert Scheduled For #1",
                                                                                   cast.getNumbersToReach()));
                                                              Global.log(this, "Alert Scheduled For " + cast);
                                                          }
                                                      }
                                                  }
                                              };
        messageGroup.add(notifyStaffs);
        // Returns the same map that was passed in, now holding both groups.
        gOptions.put(new HAGroupActionMenuKey("Alerts", "mobile32.png"), messageGroup);
        return gOptions;
    }

    @Override
    public List<HAContextMenuInfo<SalesDeposit>> loadContextMenuInfo(final SalesDeposit selected,
                                                                     HAContextDataViewingComponent<SalesDeposit> dataViewer,
                                                                     TableContextManager<SalesDeposit> context,
                                                                     AbstractDataManagementTableModel<SalesDeposit> model,
                                                                     HAGenericViewControl viewControl,
                                                                     HABackgroundProcessPanel backProcessViewer) {
        // Starts from the superclass entries and appends this plugin's actions to them.
        List<HAContextMenuInfo<SalesDeposit>> ctx = super.loadContextMenuInfo(selected, dataViewer, context, model,
                                                                               viewControl, backProcessViewer);
        // Checkout, cancel and mark-treated are offered only for orders not yet treated. The two
        // listing actions below appear for every order.
        if (!selected.getTreated()) {
            HAExtendedUIPluginAction ext = new OpenOrderForCheckoutAction(selected);
            ctx.add(ext.asContextMenuInfo());
            HAExtendedUIPluginAction cancelOrderAction = new HAExtendedUIPluginAction(L.say("Cancel Order", ""),
                                                                                      "cancel32.png") {

                                                           @Override
                                                           public void performAction(NiceDialogInteractionManager ops) {
                                                               boolean ask = ops.askBeforeContinue(L.say("Cancel This Order Completely", ""),
                                                                                                   L.say("Cancel Order", ""),
                                                                                                   L.say("No", ""));
                                                               if (ask) {
                                                                   // Cancels by the selected order's id, with the
                                                                   // booking staff of this plugin instance, else the
                                                                   // user who cancels.
                                                                   UserKeys staff = DepositManagementHAPlugin.this.bookingStaff;
                                                                   // Cancels by the entity id from getId, not the
                                                                   // deposit id shown in the table.
                                                                   CancelOrderWithPreviousPaymentsOperation cancel = new CancelOrderWithPreviousPaymentsOperation(
                                                                                                                                                                   selected.getId(),
                                                                                                                                                                   staff != null ? staff : getActionExecutedBy());
                                                                   // Only a true result shows the cancelled notice. On
                                                                   // false, nothing is reported.
                                                                   boolean ok = cancel.operate();
                                                                   if (ok) {
                                                                       ops.notifyBeforeClosing(L.say("Order Cancelled", ""));
                                                                   }
                                                               }
                                                           }
                                                       };
            ctx.add(cancelOrderAction.asContextMenuInfo());
            HAExtendedUIPluginAction markAsTreated = new HAExtendedUIPluginAction(L.say("Mark as Treated", ""),
                                                                                  "tick32.png") {

                                                       @Override
                                                       public void performAction(NiceDialogInteractionManager ops) {
                                                           // The flag is set on the selected object itself
                                                           // before the update, so the in-memory row stays
                                                           // changed even if the save returns false.
                                                           selected.setTreated(Boolean.TRUE);
                                                           DefaultUpdateDataOperation update = new DefaultUpdateDataOperation(
                                                                                                                                                      selected);
                                                           boolean ok = update.operate();
                                                           if (ok) {
                                                               ops.notifyAndContinue(L.say("Set as treated!", ""));
                                                           }
                                                       }
                                                   };
            ctx.add(markAsTreated.asContextMenuInfo());
        }
        HAExtendedUIPluginAction openOrderedItems = new HAExtendedUIPluginAction(
                                                                                 L.say("List Items Under This Order", ""),
                                                                                 "item32.png") {

                                                     @Override
                                                     public void performAction(NiceDialogInteractionManager ops) {
                                                         // Opens a new view component holding an
                                                         // OrderedItemDetailsHAPlugin for this order, shown
                                                         // at 1100 by 700.
                                                         HAGenericApplicationViewComponent<SalesPack> shopIncApp = new HAGenericApplicationViewComponent<SalesPack>();
                                                         OrderedItemDetailsHAPlugin approvalPanel = new OrderedItemDetailsHAPlugin(
                                                                                                                                    selected);
                                                         shopIncApp.configurePlugin(approvalPanel);
                                                         ops.viewDataBeforeContinue(shopIncApp, 1100, 700, false);
                                                     }
                                                 };
        ctx.add(openOrderedItems.asContextMenuInfo());
        HAExtendedUIPluginAction openSalesItems = new HAExtendedUIPluginAction(
                                                                               L.say("List Sales/Checkouts From This Order", ""),
                                                                               "sales32.png") {

                                                   @Override
                                                   public void performAction(NiceDialogInteractionManager ops) {
                                                       // Same pattern as the items view, but with a
                                                       // ShopSalesLedgerHAPlugin built from the selected
                                                       // deposit.
                                                       HAGenericApplicationViewComponent<Sales> shopIncApp = new HAGenericApplicationViewComponent<Sales>();
                                                       ShopSalesLedgerHAPlugin approvalPanel = new ShopSalesLedgerHAPlugin(
                                                                                                                            selected);
                                                       shopIncApp.configurePlugin(approvalPanel);
                                                       ops.viewDataBeforeContinue(shopIncApp, 1100, 700, false);
                                                   }
                                               };
        ctx.add(openSalesItems.asContextMenuInfo());
        return ctx;
    }

    @Override
    public HAExtendedUIPluginAction<SalesDeposit> loadDoubleClickedOperation(final SalesDeposit selected,
                                                                             HAContextDataViewingComponent<SalesDeposit> dataViewer,
                                                                             TableContextManager<SalesDeposit> context,
                                                                             AbstractDataManagementTableModel<SalesDeposit> model,
                                                                             HAGenericViewControl viewControl,
                                                                             HABackgroundProcessPanel backProcessViewer) {
        // Double-click opens the checkout action whatever the order's treated flag, unlike the
        // context menu.
        return new OpenOrderForCheckoutAction(selected);
    }
}
