/*
 * Builds inventory and sales report panels over monthly date ranges. performAction creates a
 * BusinessStatementReportsPanel and fills it with a statement model. If a loader with items was
 * supplied, the model is a units report for those items; otherwise it is a sales report for all
 * items. Every model gets chart, pie chart and (mostly) breakdown row actions. The nested classes
 * are ReportParameterConfigure options, and their onDateChange methods rebuild a model for the
 * chosen periods and search key and reconfigure the panel. CategoryItemsAction drills from a
 * category row into that category's items. On every path the model is passed to configure before
 * forceCaching is called on it.
 */
package com.daldevex.harmony.plugin.accounts.statements.action;

import com.daldevex.data.utils.date.DateDimension;
import com.daldevex.data.utils.date.MonthlyReportTime;
import com.daldevex.harmony.UIRole;
import com.daldevex.harmony.actions.HAExtendedUIPluginAction;
import com.daldevex.harmony.actions.dialogs.NiceDialogInteractionManager;
import com.daldevex.harmony.plugin.accounts.statements.BusinessStatementReportsPanel;
import com.daldevex.harmony.plugin.accounts.statements.InventoryCategoryFinancialAnalysisModel;
import com.daldevex.harmony.plugin.accounts.statements.InventoryFinancialReportRunnable;
import com.daldevex.harmony.plugin.accounts.statements.InventoryFinancialReportStatementModel;
import com.daldevex.harmony.plugin.accounts.statements.ReportParameterConfigure;
import com.daldevex.harmony.plugin.accounts.statements.charting.ChartRowAction;
import com.daldevex.harmony.plugin.accounts.statements.charting.PieChartRowAction;
import com.daldevex.harmony.settings.BusinessSettings;
import com.daldevex.salespoint.entities.KeyType;
import com.daldevex.salespoint.inventory.Category;
import com.daldevex.salespoint.operations.sales.ListShopItemViewForColorOperation;
import com.daldevex.salespoint.operations.sales.ListShopItemViewForHumanOperation;
import com.daldevex.salespoint.operations.sales.ListShopItemViewForLabelOperation;
import com.daldevex.salespoint.operations.sales.ListShopItemViewForSizeOperation;
import com.daldevex.salespoint.operations.sales.ListShopItemViewForTypeOperation;
import com.daldevex.salespoint.operations.shopitems.ShopItemView;

import ha.lang.L;

import java.util.ArrayList;
import java.util.List;

/**
 * Opens the inventory detailed reports. The action can work with a dynamic
 * item list passed on the constructor, or otherwise with all items, and
 * generates new reports for the date ranges passed in.
 */
@UIRole(roleKeys = "ACCOUNTS_can_do_accounts", roleName = {KeyType.ADMIN_KEY, KeyType.MANAGER_KEY})
public class OpenInventoryStatementReportAction extends HAExtendedUIPluginAction implements ReportParameterConfigure {

    // Supplies the item list and the action title for the loader constructor. getCurrentItemList
    // is called again each time a report is built, so its current contents are used rather than a
    // snapshot.
    public static interface InventoryItemsDetailsLoader {

        List<ShopItemView> getCurrentItemList();

        String getActionDisplayTitle();
    }
    // True only after the loader constructor has run. In onDateChange it selects the item-list
    // branch, and it is handed to each OpenInventoryReport option.
    private boolean inventoryAnalysis;
    // Null after the no-argument constructor. getReportOptions tests it for null to decide whether
    // the four all-items reports are added.
    private InventoryItemsDetailsLoader model;

    // All-items mode: model stays null and inventoryAnalysis stays false.
    public OpenInventoryStatementReportAction() {
        super(L.say("Inventory Detail Report", ""), "list32.png");
        setRunInAwtThread(false);
    }

    // The loader must be non-null, because its title is read in the super call before the field is
    // assigned.
    public OpenInventoryStatementReportAction(final InventoryItemsDetailsLoader model) {
        super(model.getActionDisplayTitle(), "list24.png");
        setRunInAwtThread(false);
        this.model = model;
        this.inventoryAnalysis = true;
    }

    // The ops argument is not read. Returns one DateDimension per month from
    // MonthlyReportTime.lastNMonthsIncl(3), in the order that list gives. Callers take element 0
    // as the start and the last element as the end, so with three months the end is index 2. An
    // empty list would make get(0) throw.
    public List<DateDimension> getDatePeriods(final NiceDialogInteractionManager ops) {
        List<MonthlyReportTime> periods = MonthlyReportTime.lastNMonthsIncl(3); // last 3 months by default
        List<DateDimension> dateRange = new ArrayList<DateDimension>();
        for (MonthlyReportTime monthlyReportTime : periods) {
            dateRange.add(monthlyReportTime.getAsDateDimension());
        }
        return dateRange;
    }

    // A loader whose list is empty is handled like no loader at all: it falls to the all-items
    // SALES branch, though getReportOptions still sees the non-null model.
    @Override
    public void performAction(NiceDialogInteractionManager ops) {
        BusinessSettings settings = new BusinessSettings();

        // The panel is built before any model exists, because each model below takes the panel in
        // its constructor. It receives this action plus the option list built from the current
        // model field.
        final BusinessStatementReportsPanel bizPanel = new BusinessStatementReportsPanel(this, getReportOptions(),
                L.say("Inventory Reports", ""));

        /**
         * Units report for the supplied item list, otherwise sales report for
         * all items
         */
        if (model != null && !model.getCurrentItemList().isEmpty()) {
            // The loader branch asks for UNITS and passes the loader's current item list.
            List<DateDimension> dateRange = getDatePeriods(ops);
            DateDimension start = dateRange.get(0);
            DateDimension end = dateRange.get(dateRange.size() - 1);
            final InventoryFinancialReportStatementModel iModel = new InventoryFinancialReportStatementModel(
                    dateRange, model.getCurrentItemList(), bizPanel, InventoryFinancialReportRunnable.QueryType.UNITS);

            List<HAExtendedUIPluginAction> actionsOnRows = new ArrayList<HAExtendedUIPluginAction>();
            actionsOnRows.add(new ChartRowAction(iModel));
            actionsOnRows.add(new PieChartRowAction(iModel));
            actionsOnRows.add(new BreakDownAccountsAction(iModel));

            // This initial title uses the plain toString of the two dimensions, whereas
            // onDateChange uses the starting and ending date strings.
            bizPanel.configure(iModel, actionsOnRows, L.say("Inventory Report Btw #1 and #2", start.toString(), end
                    .toString()));
            // Caching is forced only after configure has attached the model to the panel. Every
            // other path in this class keeps that same order.
            iModel.forceCaching();

        } else {

            // The all-items branch builds a SALES model from the date range and panel only,
            // without an item list.
            List<DateDimension> dateRange = getDatePeriods(ops);
            DateDimension start = dateRange.get(0);
            DateDimension end = dateRange.get(dateRange.size() - 1);

            final InventoryFinancialReportStatementModel iModel = new InventoryFinancialReportStatementModel(
                    dateRange, bizPanel, InventoryFinancialReportRunnable.QueryType.SALES);

            List<HAExtendedUIPluginAction> actionsOnRows = new ArrayList<HAExtendedUIPluginAction>();
            actionsOnRows.add(new ChartRowAction(iModel));
            actionsOnRows.add(new PieChartRowAction(iModel));
            actionsOnRows.add(new BreakDownAccountsAction(iModel));

            bizPanel.configure(iModel, actionsOnRows, L.say("Sales Breakdown Report Btw #1 and #2", start.toString(),
                    end.toString()));
            iModel.forceCaching();

        }

        // The panel is shown in a 1200 by 700 view.
        ops.viewDataBeforeContinue(bizPanel, 1200, 700, false);
    }

    // Always adds four OpenInventoryReport options (closing stock, profit, units, returns), each
    // sharing the same loader. When model is null it also adds a top-stock report and three
    // category breakdowns (by sales, units and profit), for eight options in all; with a loader
    // there are four.
    private List<ReportParameterConfigure> getReportOptions() {
        List<ReportParameterConfigure> reportOptions = new ArrayList<ReportParameterConfigure>();
        reportOptions.add(new OpenInventoryReport(InventoryFinancialReportRunnable.QueryType.CLOSING_STOCK,
                L.say("Closing Stock", ""), inventoryAnalysis, model));
        reportOptions.add(new OpenInventoryReport(InventoryFinancialReportRunnable.QueryType.PROFIT, L.say(
                "Products By Profit", ""), inventoryAnalysis, model));
        reportOptions.add(new OpenInventoryReport(InventoryFinancialReportRunnable.QueryType.UNITS, L.say(
                "Products By Sold Units", ""), inventoryAnalysis, model));
        reportOptions.add(new OpenInventoryReport(InventoryFinancialReportRunnable.QueryType.RETURNS, L.say(
                "Products By Sales Returned", ""), inventoryAnalysis, model));
        if (model == null) { // all items reports...(No inventory defined..)
            reportOptions.add(new TopStockReport(InventoryFinancialReportRunnable.QueryType.SALES, L.say(
                    "Top Performing Stock By Prices In Period", "")));
            reportOptions.add(new CategoryDetailedBreakdown(InventoryFinancialReportRunnable.QueryType.SALES, L.say(
                    "Category Breakdown By Prices", "")));
            reportOptions.add(new CategoryDetailedBreakdown(InventoryFinancialReportRunnable.QueryType.UNITS, L.say(
                    "Category Breakdown By Units", "")));

            reportOptions.add(new CategoryDetailedBreakdown(InventoryFinancialReportRunnable.QueryType.PROFIT, L.say(
                    "Category Breakdown By Proifts", "")));
        }

        return reportOptions;
    }

    @Override
    public String getActionDisplayInfo() {
        return L.say("Click Here To Open the breakdown of your sales according to each item", "");
    }

    @Override
    public String getReportTitle() {
        return L.say("Products By Sales Prices", "");
    }

    // periods must be non-empty and searchKey non-null, since isEmpty is called on it. Every
    // branch builds a SALES model, whatever report the panel started with.
    @Override
    public void onDateChange(List<DateDimension> periods, String searchKey, BusinessStatementReportsPanel panel) {
        DateDimension start = periods.get(0);
        DateDimension end = periods.get(periods.size() - 1);
        BusinessSettings settings = new BusinessSettings();
        InventoryFinancialReportStatementModel iModel;
        // With a loader, both this branch and the one at 180 build the same item-list model, so
        // the search key only changes the title. Without a loader, the key goes into the model
        // constructor.
        if (!searchKey.isEmpty()) {
            if (inventoryAnalysis) {
                iModel = new InventoryFinancialReportStatementModel(periods, model.getCurrentItemList(), panel,
                        InventoryFinancialReportRunnable.QueryType.SALES);

            } else {
                // global without inventory
                iModel = new InventoryFinancialReportStatementModel(periods, searchKey, panel,
                        InventoryFinancialReportRunnable.QueryType.SALES);
            }
            List<HAExtendedUIPluginAction> actionsOnRows = new ArrayList<HAExtendedUIPluginAction>();
            actionsOnRows.add(new ChartRowAction(iModel));
            actionsOnRows.add(new PieChartRowAction(iModel));
            actionsOnRows.add(new BreakDownAccountsAction(iModel));

            panel.configure(iModel, actionsOnRows,
                    L.say("Sales Breakdown Report Btw #1 and #2 based on Search: #3", start.toStartingDateString(), end
                            .toEndingDateString(), searchKey));

        } else {
            // No search key: the loader's items are used if present, otherwise all items.
            if (inventoryAnalysis) {
                iModel = new InventoryFinancialReportStatementModel(periods, model.getCurrentItemList(), panel,
                        InventoryFinancialReportRunnable.QueryType.SALES);

            } else {
                // global without inventory
                iModel = new InventoryFinancialReportStatementModel(periods, panel,
                        InventoryFinancialReportRunnable.QueryType.SALES);
            }
            List<HAExtendedUIPluginAction> actionsOnRows = new ArrayList<HAExtendedUIPluginAction>();
            actionsOnRows.add(new ChartRowAction(iModel));
            actionsOnRows.add(new PieChartRowAction(iModel));
            actionsOnRows.add(new BreakDownAccountsAction(iModel));

            panel.configure(iModel, actionsOnRows,
                    L.say("Sales Breakdown Report Btw #1 and #2", start.toStartingDateString(), end
                            .toEndingDateString()));
        }
        // Runs after whichever configure call was made, so the panel already holds the model being
        // cached.
        iModel.forceCaching();

    }

    // A report option fixed to one query type and title. When it has a loader it always reports on
    // the loader's items and ignores any search key; otherwise it uses the search key when
    // non-empty, or else all items.
    public final static class OpenInventoryReport implements ReportParameterConfigure {

        private final InventoryFinancialReportRunnable.QueryType stype;
        private final String title;
        private final InventoryItemsDetailsLoader model;

        /**
         * The inventoryAnalysis argument is not stored; the branch taken in onDateChange depends
         * only on whether model is null.
         */
        public OpenInventoryReport(InventoryFinancialReportRunnable.QueryType stype, String title,
                boolean inventoryAnalysis, InventoryItemsDetailsLoader model) {
            this.stype = stype;
            this.title = title;
            this.model = model;
        }

        @Override
        public void onDateChange(List<DateDimension> periods, String searchKey, BusinessStatementReportsPanel panel) {
            DateDimension start = periods.get(0);
            DateDimension end = periods.get(periods.size() - 1);
            BusinessSettings settings = new BusinessSettings();
            InventoryFinancialReportStatementModel iModel;
            // The loader takes precedence over the search key. The key is not used and does not
            // appear in this title.
            if (model != null) {
                iModel = new InventoryFinancialReportStatementModel(periods, model.getCurrentItemList(), panel, stype);
                List<HAExtendedUIPluginAction> actionsOnRows = new ArrayList<HAExtendedUIPluginAction>();
                actionsOnRows.add(new ChartRowAction(iModel));
                actionsOnRows.add(new PieChartRowAction(iModel));
                actionsOnRows.add(new BreakDownAccountsAction(iModel));

                panel.configure(iModel, actionsOnRows, L.say("#1 Report Btw #2 and #3", title, start
                        .toStartingDateString(), end.toEndingDateString()));

            } else if (!searchKey.isEmpty()) {
                iModel = new InventoryFinancialReportStatementModel(periods, searchKey, panel, stype);
                List<HAExtendedUIPluginAction> actionsOnRows = new ArrayList<HAExtendedUIPluginAction>();
                actionsOnRows.add(new ChartRowAction(iModel));
                actionsOnRows.add(new PieChartRowAction(iModel));
                actionsOnRows.add(new BreakDownAccountsAction(iModel));

                panel.configure(iModel, actionsOnRows, L.say("#1 Report Btw #2 and #3 based on Search: #4", title, start
                        .toStartingDateString(), end.toEndingDateString(), searchKey));

            } else {
                // No loader and no key: the model covers all items for this option's query type.
                iModel = new InventoryFinancialReportStatementModel(periods, panel, stype);
                List<HAExtendedUIPluginAction> actionsOnRows = new ArrayList<HAExtendedUIPluginAction>();
                actionsOnRows.add(new ChartRowAction(iModel));
                actionsOnRows.add(new PieChartRowAction(iModel));
                actionsOnRows.add(new BreakDownAccountsAction(iModel));
                panel.configure(iModel, actionsOnRows, L.say("#1 Report Btw #2 and #3", title, start
                        .toStartingDateString(), end.toEndingDateString()));
            }
            // Called after configure in each of the three branches.
            iModel.forceCaching();

        }

        @Override
        public String getReportTitle() {
            return title;
        }
    }

    // Builds a category-level analysis model in place of an item model. It ignores searchKey, and
    // its title does not use the option's own title.
    public static final class CategoryDetailedBreakdown implements ReportParameterConfigure {

        private final InventoryFinancialReportRunnable.QueryType stype;
        private final String title;

        public CategoryDetailedBreakdown(InventoryFinancialReportRunnable.QueryType stype, String title) {
            this.stype = stype;
            this.title = title;
        }

        @Override
        public void onDateChange(List<DateDimension> periods, String searchKey, BusinessStatementReportsPanel panel) {
            DateDimension start = periods.get(0);
            DateDimension end = periods.get(periods.size() - 1);
            BusinessSettings settings = new BusinessSettings();
            InventoryCategoryFinancialAnalysisModel iModel = new InventoryCategoryFinancialAnalysisModel(periods,
                    panel, stype);
            List<HAExtendedUIPluginAction> actionsOnRows = new ArrayList<HAExtendedUIPluginAction>();
            // CategoryItemsAction comes first in the row actions and receives this option's query
            // type, so the drilled-down item report uses the same measure. Unlike the item
            // reports, no BreakDownAccountsAction is added.
            actionsOnRows.add(new CategoryItemsAction(iModel, stype));
            actionsOnRows.add(new ChartRowAction(iModel));
            actionsOnRows.add(new PieChartRowAction(iModel));

            panel.configure(iModel, actionsOnRows, L.say("Categories Breakdown Btw #1 and #2", start
                    .toStartingDateString(), end.toEndingDateString()));
            iModel.forceCaching();

        }

        @Override
        public String getReportTitle() {
            return title;
        }
    }

    // Serves both as the row action on a category panel and as the configurer of the item panel it
    // opens. load stores the category's items, and this class's onDateChange reuses them when no
    // search key is given.
    public static final class CategoryItemsAction extends HAExtendedUIPluginAction implements ReportParameterConfigure {

        private final InventoryCategoryFinancialAnalysisModel iModel;
        private final InventoryFinancialReportRunnable.QueryType qtype;
        /**
         * Stays null until load runs. onDateChange's no-search branch passes this field, so the
         * items seen there are the ones from the most recent load.
         */
        private List<ShopItemView> categoryItems;

        public CategoryItemsAction(InventoryCategoryFinancialAnalysisModel iModel,
                InventoryFinancialReportRunnable.QueryType qtype) {
            super(L.say("Open Items Under Category", ""));
            this.iModel = iModel;
            this.qtype = qtype;
        }

        @Override
        public void onDateChange(List<DateDimension> periods, String searchKey, BusinessStatementReportsPanel panel) {
            DateDimension start = periods.get(0);
            DateDimension end = periods.get(periods.size() - 1);
            BusinessSettings settings = new BusinessSettings();
            InventoryFinancialReportStatementModel iModel;
            // A non-empty key replaces the category's items with a search over all items for the
            // same query type.
            if (!searchKey.isEmpty()) {
                iModel = new InventoryFinancialReportStatementModel(periods, searchKey, panel, qtype);
                List<HAExtendedUIPluginAction> actionsOnRows = new ArrayList<HAExtendedUIPluginAction>();
                actionsOnRows.add(new ChartRowAction(iModel));
                actionsOnRows.add(new PieChartRowAction(iModel));
                actionsOnRows.add(new BreakDownAccountsAction(iModel));
                panel.configure(iModel, actionsOnRows, L.say("Breakdown Report Btw #1 and #2 based on #3", start
                        .toStartingDateString(), end.toEndingDateString(), searchKey));
            } else {
                iModel = new InventoryFinancialReportStatementModel(periods, categoryItems, panel, qtype);
                List<HAExtendedUIPluginAction> actionsOnRows = new ArrayList<HAExtendedUIPluginAction>();
                actionsOnRows.add(new ChartRowAction(iModel));
                actionsOnRows.add(new PieChartRowAction(iModel));
                actionsOnRows.add(new BreakDownAccountsAction(iModel));
                panel.configure(iModel, actionsOnRows, L.say("Breakdown Report Btw #1 and #2", start
                        .toStartingDateString(), end.toEndingDateString()));
            }
            iModel.forceCaching();

        }

        @Override
        public String getReportTitle() {
            // The category name is looked up from the currently selected row each time the title
            // is requested.
            return L.say("Items Under Category: #1", getCategory());
        }

        /**
         * Uses the selected row index as a position in the analysis model's category list. It
         * returns N/A when the list is null or empty, or when the index is not below its size; for
         * example, row 4 with three categories gives N/A.
         */
        private String getCategory() {
            int flowRow = getContextManager().getRowSelected(); // on the model
            List<Category> cats = iModel.getInventoryCategoriesList();
            if (cats != null && cats.size() > 0 && cats.size() > flowRow) {
                Category selected = cats.get(flowRow);
                return selected.getCategoryDescription();
            }
            return "N/A";
        }

        /**
         * Looks up the selected category the same way as getCategory. Levels 1 to 5 choose the
         * human, type, label, color or size item listing, each keyed by the category id. Any other
         * level does nothing and shows no message.
         */
        @Override
        public void performAction(NiceDialogInteractionManager ops) {
            BusinessSettings settings = new BusinessSettings();
            int flowRow = getContextManager().getRowSelected();

            List<Category> cats = iModel.getInventoryCategoriesList();
            if (cats != null && cats.size() > 0 && cats.size() > flowRow) {

                Category selected = cats.get(flowRow);
                if (selected.getLevel() == 1) {
                    // The listing's result is cast through a raw List, so its element type is not
                    // checked here.
                    List<ShopItemView> items = (List) new ListShopItemViewForHumanOperation(selected.getId()).operate();
                    load(ops, items);
                }
                if (selected.getLevel() == 2) {
                    List<ShopItemView> items = (List) new ListShopItemViewForTypeOperation(selected.getId()).operate();
                    load(ops, items);
                }
                if (selected.getLevel() == 3) {
                    List<ShopItemView> items = (List) new ListShopItemViewForLabelOperation(selected.getId()).operate();
                    load(ops, items);
                }
                if (selected.getLevel() == 4) {
                    List<ShopItemView> items = (List) new ListShopItemViewForColorOperation(selected.getId()).operate();
                    load(ops, items);
                }
                if (selected.getLevel() == 5) {
                    List<ShopItemView> items = (List) new ListShopItemViewForSizeOperation(selected.getId()).operate();
                    load(ops, items);
                }
            } else {
                // Shown when there is no category list or the selected row lies outside it.
                ops.notifyAndContinue(L.say("No Categories Selected", ""));
            }

        }

        /**
         * categoryItems is set first, so that later date changes on the new panel, whose
         * configurer is this action, report on the same items.
         */
        private void load(NiceDialogInteractionManager ops, List<ShopItemView> items) {
            this.categoryItems = items;
            final BusinessStatementReportsPanel bizPanel = new BusinessStatementReportsPanel(this,
                    getReportOptions(), L.say("Inventory Reports", ""));

            // Builds the same three-month range as getDatePeriods, inline.
            List<MonthlyReportTime> periods = MonthlyReportTime.lastNMonthsIncl(3);
            List<DateDimension> dateRange = new ArrayList<DateDimension>();
            for (MonthlyReportTime monthlyReportTime : periods) {
                dateRange.add(monthlyReportTime.getAsDateDimension());
            }

            DateDimension start = dateRange.get(0);
            // Indexes with periods.size() rather than dateRange.size(). The two sizes are equal
            // because the loop adds one dimension per month, so with three months both give index
            // 2.
            DateDimension end = dateRange.get(periods.size() - 1);

            InventoryFinancialReportStatementModel cateBasedItemModel = new InventoryFinancialReportStatementModel(
                    dateRange, items, bizPanel, qtype);

            List<HAExtendedUIPluginAction> actionsOnRows = new ArrayList<HAExtendedUIPluginAction>();
            actionsOnRows.add(new ChartRowAction(cateBasedItemModel));
            actionsOnRows.add(new PieChartRowAction(cateBasedItemModel));
            actionsOnRows.add(new BreakDownAccountsAction(cateBasedItemModel));

            bizPanel.configure(cateBasedItemModel, actionsOnRows, L.say("Inventory Report Btw #1 and #2", start
                    .toString(), end.toString()));
            cateBasedItemModel.forceCaching();

            // Shown at 1200 by 600, slightly shorter than the main inventory panel.
            ops.viewDataBeforeContinue(bizPanel, 1200, 600, false);
        }

        /**
         * Returns a new, empty list on every call.
         */
        private List<ReportParameterConfigure> getReportOptions() {
            List<ReportParameterConfigure> reportOptions = new ArrayList<ReportParameterConfigure>();
            return reportOptions;
        }
    }

    // Treats the search box as a count of top items rather than as text to match.
    public static final class TopStockReport implements ReportParameterConfigure {

        private final InventoryFinancialReportRunnable.QueryType stype;
        private final String title;

        public TopStockReport(InventoryFinancialReportRunnable.QueryType stype, String title) {
            this.stype = stype;
            this.title = title;
        }

        @Override
        public void onDateChange(List<DateDimension> periods, String searchKey, BusinessStatementReportsPanel panel) {
            DateDimension start = periods.get(0);
            DateDimension end = periods.get(periods.size() - 1);
            BusinessSettings settings = new BusinessSettings();
            // Falls back to 20 when the key does not parse. For example, "50" gives 50, while
            // "abc" or an empty key keeps 20. The title still shows the raw key.
            Integer topCount = 20;
            try {
                topCount = Integer.parseInt(searchKey);
            } catch (NumberFormatException e) {
                // not a number, keep the default count
            }
            InventoryFinancialReportStatementModel iModel = new InventoryFinancialReportStatementModel(periods, panel,
                    stype, topCount);
            // Only the chart and pie chart row actions are attached here, with no breakdown
            // action.
            List<HAExtendedUIPluginAction> actionsOnRows = new ArrayList<HAExtendedUIPluginAction>();
            actionsOnRows.add(new ChartRowAction(iModel));
            actionsOnRows.add(new PieChartRowAction(iModel));

            panel.configure(iModel, actionsOnRows, L.say("Report Breakdown Btw #1 and #2 based on Search: #3", start
                    .toStartingDateString(), end.toEndingDateString(), searchKey));
            iModel.forceCaching();

        }

        @Override
        public String getReportTitle() {
            return title;
        }
    }

}
