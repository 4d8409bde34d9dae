/*
 * A desktop data-management plugin that lists sales packs in a table and adds sums of price
 * including VAT, price excluding VAT, VAT and discount. One operation object is built in the
 * constructor and shared by the table model, the context panel and every "Query..." menu action.
 * Each action changes the date range on that shared operation and then hands it back to the model,
 * so any later load uses the newest range. The table model is created on first use and reused
 * after that. User gestures on the table only rewrite the heading label text.
 */
package com.daldevex.harmony.plugin.audit;

import com.daldevex.data.operations.data.AbstractReadDataOperation;
import com.daldevex.data.operations.data.AbstractReadListOperation;
import com.daldevex.data.operations.search.SearchIntelligence;
import com.daldevex.data.utils.CommonDateUtils;
import com.daldevex.data.utils.date.DateDimension;
import com.daldevex.desktop.tables.AbstractDataManagementTableModel;
import com.daldevex.desktop.tables.ContextTableModel;
import com.daldevex.desktop.tables.context.TableContextManager;
import com.daldevex.harmony.UIRole;
import com.daldevex.harmony.actions.HAExtendedUIPluginAction;
import com.daldevex.harmony.actions.HAGroupActionMenuKey;
import com.daldevex.harmony.actions.dialogs.NiceDialogInteractionManager;
import com.daldevex.harmony.plugin.AbstractHarmonyApplicationPlugin;
import com.daldevex.harmony.plugin.HABackgroundProcessPanel;
import com.daldevex.harmony.plugin.HAContextDataViewingComponent;
import com.daldevex.harmony.plugin.HAContextMenuInfo;
import com.daldevex.harmony.plugin.HAGenericViewControl;
import com.daldevex.harmony.plugin.HAGesture;
import com.daldevex.salespoint.audit.outgoing.SearchSalesPackOperation;
import com.daldevex.salespoint.entities.KeyType;
import com.daldevex.salespoint.entities.SalesPack;
import com.daldevex.salespoint.entities.UserKeys;
import com.daldevex.salespoint.gui.desktop.components.inputs.DateTimeRangeInputSelectionForm;
import com.daldevex.salespoint.gui.desktop.components.tables.HADataTablePanel;
import com.daldevex.salespoint.gui.desktop.inventory.actions.DisplayItemPropertiesAction1;
import com.daldevex.salespoint.operations.audit.ListSalesPackOperation;
import com.daldevex.salespoint.operations.shopitems.ShopItemView;
import com.daldevex.salespoint.operations.store.LoadShopItemForSalesPackOperation;

import ha.lang.L;

import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

/**
 * Access to the plugin is tied to the four role keys listed here.
 */
@UIRole(roleName = {KeyType.ACCOUNTS_KEY, KeyType.ADMIN_KEY, KeyType.MANAGER_KEY, KeyType.SALES_KEY})
public class SalesItemDetailsHAPlugin extends AbstractHarmonyApplicationPlugin<SalesPack> {

    // This single instance is shared by the table model, each context panel and all date actions.
    // Because it is final, actions change its date range in place instead of replacing it.
    private final ListSalesPackOperation.SalesPackOperation salesPackOperation;
    // This stays null until the first lazyLoadDataTableModel call and is reused on every call
    // after that.
    private SimpleSalesVatReportModel tableModel;
    // The operation is built without a user. Each summary pairs a SalesPack property name with the
    // label shown for its total.
    public SalesItemDetailsHAPlugin() {
        this.salesPackOperation = new ListSalesPackOperation.SalesPackOperation();
        this.salesPackOperation.addSummaryOperation(new ListSalesPackOperation.SumSalesPackOperation("unitItemBalanceSalePlusVat", "Total Price + VAT"));
        this.salesPackOperation.addSummaryOperation(new ListSalesPackOperation.SumSalesPackOperation("unitItemBalanceExlVat", "Total Price Excl. VAT"));
        this.salesPackOperation.addSummaryOperation(new ListSalesPackOperation.SumSalesPackOperation("unitItemVatAmount", "Total VAT"));
        this.salesPackOperation.addSummaryOperation(new ListSalesPackOperation.SumSalesPackOperation("unitItemDiscount", "Total Discount Given"));
    }

    // This user-scoped variant adds the same four summaries in the same order, and each one also
    // receives the user.
    public SalesItemDetailsHAPlugin(UserKeys user) {
        this.salesPackOperation = new ListSalesPackOperation.SalesPackOperation(user);
        this.salesPackOperation.addSummaryOperation(new ListSalesPackOperation.SumSalesPackOperation("unitItemBalanceSalePlusVat", "Total Price + VAT", user));
        this.salesPackOperation.addSummaryOperation(new ListSalesPackOperation.SumSalesPackOperation("unitItemBalanceExlVat", "Total Price Excl. VAT", user));
        this.salesPackOperation.addSummaryOperation(new ListSalesPackOperation.SumSalesPackOperation("unitItemVatAmount", "Total VAT", user));
        this.salesPackOperation.addSummaryOperation(new ListSalesPackOperation.SumSalesPackOperation("unitItemDiscount", "Total Discount Given", user));
    }

    @Override
    public AbstractDataManagementTableModel<SalesPack> lazyLoadDataTableModel() {
        // The first call creates and caches the model. Later calls return the same instance after
        // setting the shared operation on it again, so a date range changed in the meantime is
        // passed along.
        if (tableModel == null) {
            this.tableModel = new SimpleSalesVatReportModel(this.salesPackOperation);
            return this.tableModel;
        } else {
            tableModel.setOperation(this.salesPackOperation);
            return this.tableModel;
        }
    }


    @Override
    public HAContextDataViewingComponent<SalesPack> getHAContextDataViewingComponent() {
        // Each call builds a new panel, but every panel reads the same shared operation.
        return new SalesItemsContextInfoPanel(this.salesPackOperation);
    }

    @Override
    public List<SearchIntelligence<SalesPack>> fillSearchIntels(List<SearchIntelligence<SalesPack>> intels) {
        List<SearchIntelligence<SalesPack>> ssList = new ArrayList<>();
        SearchSalesPackOperation search = new SearchSalesPackOperation();

        ssList.add(search);

        return ssList;
    }

    @Override
    public String getApplicationPluginTableTitle() {
        return "List of Detailed Sales";
    }

    @Override
    public String getApplicationBinder() {
        return "salespack-details";
    }

    @Override
    public List<HAContextMenuInfo<SalesPack>> loadContextMenuInfo(SalesPack selected, HAContextDataViewingComponent<SalesPack> dataViewer, TableContextManager<SalesPack> contextManager, AbstractDataManagementTableModel<SalesPack> model, HAGenericViewControl viewControl, HABackgroundProcessPanel backProcessViewer) {
        List<HAContextMenuInfo<SalesPack>> contextList = new ArrayList<>();
        // This runs a load for the selected row each time the menu is built, so the selection must
        // be non-null. The result of operate() is a ShopItemView.
        ShopItemView iview = new LoadShopItemForSalesPackOperation.LoadShopItemViewForSalesPackOperation(selected.getId()).operate();
        // The properties action is bound to the item view loaded for the selected row when the
        // menu is built, not when the menu item is clicked.
        DisplayItemPropertiesAction1 dsi = new DisplayItemPropertiesAction1(iview);
        contextList.add(new HAContextMenuInfo("Display Item Properties", dsi));
        return contextList;
    }

    @Override
    public String getApplicationModuleTitle() {
        return "Details Report Of Sales Transaction";
    }

    @Override
    public Map<HAGroupActionMenuKey, List<HAExtendedUIPluginAction>> loadGlobalMenuOptionsInfo(Map<HAGroupActionMenuKey, List<HAExtendedUIPluginAction>> loadGlobalMenuOptionsInfo, HABackgroundProcessPanel backProcessViewer, HAGenericViewControl viewControl, TableContextManager<SalesPack> contextManager, AbstractDataManagementTableModel<SalesPack> model, HADataTablePanel<SalesPack> dataTable) {
        // All six actions follow one pattern: work out a start and end date, store them on the
        // shared operation, then set that operation on the model parameter captured by the
        // anonymous class.
        List<HAExtendedUIPluginAction> globalOptions = new LinkedList<>();
        HAExtendedUIPluginAction todayAction = new HAExtendedUIPluginAction("Today Sales Details", "time32.png") {
            @Override
            public void performAction(NiceDialogInteractionManager ops) {
                // The range runs from the start of today up to the moment of the click, not to the
                // end of the day.
                Date startMonth = CommonDateUtils.beginningOfTheDayFromMidnight();
                salesPackOperation.setDateDimension(startMonth, new Date());
                model.setOperation(salesPackOperation);
            }
        };
        globalOptions.add(todayAction);

        HAExtendedUIPluginAction yestAction = new HAExtendedUIPluginAction("Yesterday Sales Details", "time32.png") {
            @Override
            public void performAction(NiceDialogInteractionManager ops) {
                // nextNDays(-1) is evaluated separately for the start and the end. Both are meant
                // to cover the whole of yesterday, from its beginning to its end.
                Date startMonth = CommonDateUtils.beginningOfTheDayFromMidnight(CommonDateUtils.nextNDays(-1));
                Date endMonth = CommonDateUtils.endOfTheDayFromMidnight(CommonDateUtils.nextNDays(-1));
                salesPackOperation.setDateDimension(startMonth, endMonth);
                model.setOperation(salesPackOperation);
            }
        };
        globalOptions.add(yestAction);

        HAExtendedUIPluginAction startMonthAction = new HAExtendedUIPluginAction("This Month", "time32.png") {
            @Override
            public void performAction(NiceDialogInteractionManager ops) {
                // The end date is the last date of the current month, so the range reaches past
                // today and includes the rest of the month.
                Date startMonth = CommonDateUtils.getFirstDateForPresentMonth();
                Date endMonth = CommonDateUtils.getLastDateForMonth(new Date());
                salesPackOperation.setDateDimension(startMonth, endMonth);
                model.setOperation(salesPackOperation);
            }
        };
        globalOptions.add(startMonthAction);

        HAExtendedUIPluginAction startWeekAction = new HAExtendedUIPluginAction("Last Week", "time32.png") {
            @Override
            public void performAction(NiceDialogInteractionManager ops) {
                // The window starts at the date returned by lastOneWeek and ends at the moment of
                // the click.
                Date startWeekDate = CommonDateUtils.lastOneWeek();
                Date endWeekDate = new Date();
                salesPackOperation.setDateDimension(startWeekDate, endWeekDate);
                model.setOperation(salesPackOperation);
            }
        };
        globalOptions.add(startWeekAction);

        HAExtendedUIPluginAction lastMonthAction = new HAExtendedUIPluginAction("Last Month", "time32.png") {
            @Override
            public void performAction(NiceDialogInteractionManager ops) {
                // nextNMonths(-1) is called once for each bound. The range covers the previous
                // month from its first date to its last.
                Date startLastMonth = CommonDateUtils.getFirstDateForMonthOfDate(CommonDateUtils.nextNMonths(-1));
                Date endLastMonth = CommonDateUtils.getLastDateForMonth(CommonDateUtils.nextNMonths(-1));
                salesPackOperation.setDateDimension(startLastMonth, endLastMonth);
                model.setOperation(salesPackOperation);
            }
        };
        globalOptions.add(lastMonthAction);

        HAExtendedUIPluginAction chooseDateAction = new HAExtendedUIPluginAction("Choose Date Range...", "time32.png") {
            @Override
            public void performAction(NiceDialogInteractionManager ops) {
                // A dialog 402 by 260 in size collects the range, and its result is cast to
                // DateDimension. A null result leaves both the operation's range and the model
                // unchanged.
                DateDimension monthDim = null;
                DateTimeRangeInputSelectionForm selector = new DateTimeRangeInputSelectionForm();
                monthDim = (DateDimension) ops.takeInputBeforeContinue(selector, 402, 260);
                if (monthDim != null) {
                    salesPackOperation.setDateDimension(monthDim.getStartDate(), monthDim.getEndDate());
                    model.setOperation(salesPackOperation);
                }
            }
        };
        globalOptions.add(chooseDateAction);
        // Every action is placed under one "Query..." group key. The caller's map is changed and
        // then returned as the same object.
        loadGlobalMenuOptionsInfo.put(new HAGroupActionMenuKey("Query...", "time32.png"), globalOptions);
        return loadGlobalMenuOptionsInfo;
    }

    @Override
    public void onUserInteractionGesture(HAGesture gesture, HADataTablePanel<SalesPack> dataTable, TableContextManager<SalesPack> contextManager, ContextTableModel<SalesPack> model) {
        // Each case only sets the heading label of the data table, and nothing in the data
        // changes.
        switch (gesture) {
            case SEARCH_GESTURE:
                // For search gestures the gesture description is joined to the text as a string.
                // The trailing empty string adds nothing.
                dataTable.getHeadingLabel().setText("List of Sales Transaction Postings " + gesture.getGestureDesc() + "");
                break;
            case DATE_SEARCH_GESTURE:
                dataTable.getHeadingLabel().setText("List of Sales Transaction Postings  Btw " + gesture.getGestureDesc() + "");
                break;
            case ITEM_BLOCKING_SELECTION_GESTURE:
                // The count shows how many rows the context manager holds as grouped, which are
                // the blocked rows.
                dataTable.getHeadingLabel().setText("Blocking of Sales Transaction Postings Today: Total Blocked Row: " + contextManager.getGroupedItemsRows().size());
                break;
            case ITEM_SELECTION_CLEARED:
                // After a selection is cleared, the heading shows the model's current row count.
                dataTable.getHeadingLabel().setText("List of Sales Transaction Postings Today: Total Rows: " + model.getRowCount());
                break;
            case ITEM_SELECTION_GESTURE:
                // For this gesture the description is expected to be the selected SalesPack
                // itself. Any other value would make the cast fail.
                SalesPack bean = (SalesPack) gesture.getGestureDesc();
                final String info = "Selected #1, #2 From  Sales Transaction Postings";
                // The template has two placeholders, #1 and #2, and receives the item description
                // and then the quantity, in that order.
                dataTable.getHeadingLabel().setText(L.say(info, bean.getItemDescription(), bean.getQuantity()));
                break;
            default:
                // Any other gesture puts the plugin's table title back as the heading.
                dataTable.getHeadingLabel().setText(getApplicationPluginTableTitle());
                break;
        }
    }
}
