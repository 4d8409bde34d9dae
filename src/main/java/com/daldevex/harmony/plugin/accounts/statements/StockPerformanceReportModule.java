/*
 * Five date-range product ranking reports: fastest and slowest moving, highest grossing, and
 * highest and lowest profit. The outer class is the fastest-moving report, and each nested class
 * is a separate report module. Each one reads a row limit from the settings store and runs a
 * ListShopItemsAccordingToSoldOperation query over start to end, sorted ascending or descending.
 * It wraps the resulting ShopItemView list in a GenericInventoryTableModel with an engine that
 * shapes the columns. getReportTable builds a new panel around that model, while updateReportModel
 * rebuilds the model and swaps it into an existing panel. Both paths call buildReportModel, so the
 * query runs again each time the table is shown or refreshed.
 */
package com.daldevex.harmony.plugin.accounts.statements;

import com.daldevex.desktop.tables.ContextTableModel;
import com.daldevex.harmony.HADataBinder;
import com.daldevex.harmony.resources.images.ImageResources;
import com.daldevex.salespoint.entities.UserKeys;
import com.daldevex.salespoint.gui.desktop.components.tables.TableReportPlainPanel;
import com.daldevex.salespoint.gui.desktop.inventory.models.GenericInventoryTableModel;
import com.daldevex.salespoint.gui.desktop.inventory.models.events.StorePerformanceViewInventoryModelEngine;
import com.daldevex.salespoint.gui.desktop.inventory.models.reports.PerformanceReportModelEngine;
import com.daldevex.salespoint.operations.shopitems.ListShopItemsAccordingToSoldOperation;
import com.daldevex.salespoint.operations.shopitems.ShopItemView;

import ha.lang.L;

import java.util.Date;
import java.util.List;
import java.util.Map;

import javax.swing.Icon;

/**
 * Fastest-moving report. The nested classes below extend GeneralInfoReportModule directly, not
 * this class, so a change here does not reach them.
 */
public class StockPerformanceReportModule extends GeneralInfoReportModule {

    /**
     * Key that identifies this report. Every module in this file returns a different key.
     */
    public String getReportKey() {
        return "fastestsellingmodule";
    }

    public String getReportTitle() {
        return "Fastest Moving Products";
    }

    @Override
    public Icon getReportIcon() {
        return ImageResources.get().findIcon("cartn_out32.png");
    }

    public ContextTableModel buildReportModel(UserKeys activeUser, UserKeys user, Date start, Date end, boolean combined, Map<String, ?> param) {
        // Row limit from the setting "inventory.top.products.count", defaulting to 10. The profit
        // reports read the same setting with a default of 100, so one explicit value applies to
        // all five reports.
        Integer topCount = HADataBinder.getInt("inventory.top.products.count",Integer.valueOf(10));
        // "DESC" puts the most-sold items first. The slowest report reuses this same FastestMoving
        // operation with "ASC". The query gets no user argument, and activeUser, user, combined
        // and param are not used anywhere in this method.
        List<ShopItemView> iviewList = new ListShopItemsAccordingToSoldOperation.FastestMoving(topCount, "DESC", start, end).operate();
        GenericInventoryTableModel finishedItemsimodel = new GenericInventoryTableModel(iviewList);

        // The two moving reports use StorePerformanceViewInventoryModelEngine and also hand the
        // dates to the model through setAuditFlowDateBtw. The grossing and profit reports skip
        // setAuditFlowDateBtw and put the dates into the engine's caption instead.
        finishedItemsimodel.setInventoryModelEngine(new StorePerformanceViewInventoryModelEngine());
        finishedItemsimodel.setAuditFlowDateBtw(start, end);

        return finishedItemsimodel;
    }

    public TableReportPlainPanel getReportTable(UserKeys activeUser, UserKeys user, Date start, Date end, boolean combined, Map<String, ?> param) {
        // Builds a new model on each call, so each display runs the sold-items query again.
        ContextTableModel stmodel = buildReportModel(activeUser, user, start, end, combined, param);
        // The flags (true, false) match those passed to updateModel on refresh. Keep both call
        // sites in step so a refreshed table looks like a new one.
        final TableReportPlainPanel generalDisplayTable = new TableReportPlainPanel(stmodel, true, false);
        // The #1 and #2 placeholders are filled with start and end, in that order.
        generalDisplayTable.setTableTitle(L.say("Fastest moving products btw #1 and #2", start, end));

        return generalDisplayTable;
    }

    @Override
    public void searchReportModel(TableReportPlainPanel generalDisplayTable, UserKeys activeUser, UserKeys user, String query, boolean combined, Map<String, ?> param) {
        // No search here
    }

    @Override
    public void updateReportModel(TableReportPlainPanel generalDisplayTable, UserKeys activeUser, UserKeys user, Date start, Date end, boolean combined, Map<String, ?> param) {
        // Refresh keeps the existing panel. The model is rebuilt for the new dates, the title is
        // reset because it embeds those dates, and the new model then replaces the old one.
        ContextTableModel stmodel = buildReportModel(activeUser, user, start, end, combined, param);
        generalDisplayTable.setTableTitle(L.say("Fastest moving products btw #1 and #2", start, end));
        generalDisplayTable.updateModel(stmodel, true, false);
    }

    /**
     * Slowest-moving report: the same pipeline as the outer class, with only the sort direction
     * reversed. It does not override searchReportModel, so it inherits GeneralInfoReportModule's
     * behaviour for search.
     */
    public static class StockSlowestPerformanceReportModule extends GeneralInfoReportModule {

        public String getReportKey() {
            return "slowestsellingmodule";
        }

        public String getReportTitle() {
            return "Slowest Moving Products";
        }

        @Override
        public Icon getReportIcon() {
            return ImageResources.get().findIcon("cartn_out32.png");
        }

        public ContextTableModel buildReportModel(UserKeys activeUser, UserKeys user, Date start, Date end, boolean combined, Map<String, ?> param) {
            // Same setting and default of 10 as the fastest report, so both show the same number
            // of rows.
            Integer topCount = HADataBinder.getInt("inventory.top.products.count",Integer.valueOf(10));
            // "ASC" on the FastestMoving operation puts the least-sold items first. With the
            // default of 10, these are the ten lowest sellers in the range.
            List<ShopItemView> iviewList = new ListShopItemsAccordingToSoldOperation.FastestMoving(topCount, "ASC", start, end).operate();
            GenericInventoryTableModel finishedItemsimodel = new GenericInventoryTableModel(iviewList);

            finishedItemsimodel.setInventoryModelEngine(new StorePerformanceViewInventoryModelEngine());
            finishedItemsimodel.setAuditFlowDateBtw(start, end);

            return finishedItemsimodel;
        }

        public TableReportPlainPanel getReportTable(UserKeys activeUser, UserKeys user, Date start, Date end, boolean combined, Map<String, ?> param) {
            ContextTableModel stmodel = buildReportModel(activeUser, user, start, end, combined, param);
            final TableReportPlainPanel generalDisplayTable = new TableReportPlainPanel(stmodel, true, false);
            generalDisplayTable.setTableTitle(L.say("Slowest moving products btw #1 and #2", start, end));

            return generalDisplayTable;
        }


        @Override
        public void updateReportModel(TableReportPlainPanel generalDisplayTable, UserKeys activeUser, UserKeys user, Date start, Date end, boolean combined, Map<String, ?> param) {
            ContextTableModel stmodel = buildReportModel(activeUser, user, start, end, combined, param);
            // The title is reset on refresh because it embeds the dates that just changed.
            generalDisplayTable.setTableTitle(L.say("Slowest moving products btw #1 and #2", start, end));
            generalDisplayTable.updateModel(stmodel, true, false);
        }
    }

    /**
     * Highest-grossing report. It ranks by the margin-by-date operation instead of quantity sold.
     */
    public static class StockHighestGrossingReportModule extends GeneralInfoReportModule {

        public String getReportKey() {
            return "highestsellingmodule";
        }

        public String getReportTitle() {
            return "Highest Sales Grossing";
        }

        @Override
        public Icon getReportIcon() {
            return ImageResources.get().findIcon("cartn_out32.png");
        }

        @Override
        public ContextTableModel buildReportModel(UserKeys activeUser, UserKeys user, Date start, Date end, boolean combined, Map<String, ?> param) {
            // Defaults to 10 rows, unlike the profit reports below, which default to 100.
            Integer topCount = HADataBinder.getInt("inventory.top.products.count",Integer.valueOf(10));
            // Descending order puts the items with the largest margin-based result first.
            List<ShopItemView> iviewList = new ListShopItemsAccordingToSoldOperation.ListShopItemsAccordingToMarginByDateOperation(topCount, "DESC", start, end).operate();
            GenericInventoryTableModel finishedItemsimodel = new GenericInventoryTableModel(iviewList);

            // The engine gets a caption containing the count and dates; for example, a count of 10
            // gives "Top 10 highest grossing products btw" followed by the two dates. No
            // setAuditFlowDateBtw call is made here.
            finishedItemsimodel.setInventoryModelEngine(new PerformanceReportModelEngine(L.say("Top #1 highest grossing products btw #2 and #3", topCount, start, end)));

            return finishedItemsimodel;
        }

        public TableReportPlainPanel getReportTable(UserKeys activeUser, UserKeys user, Date start, Date end, boolean combined, Map<String, ?> param) {
            ContextTableModel stmodel = buildReportModel(activeUser, user, start, end, combined, param);
            final TableReportPlainPanel generalDisplayTable = new TableReportPlainPanel(stmodel, true, false);
            // The panel title leaves out the row count, which appears only in the engine caption
            // from buildReportModel.
            generalDisplayTable.setTableTitle(L.say("Highest grossing products btw #1 and #2", start, end));

            return generalDisplayTable;
        }


        @Override
        public void updateReportModel(TableReportPlainPanel generalDisplayTable, UserKeys activeUser, UserKeys user, Date start, Date end, boolean combined, Map<String, ?> param) {
            ContextTableModel stmodel = buildReportModel(activeUser, user, start, end, combined, param);
            // The panel title is reset on refresh because the embedded dates change with each
            // update.
            generalDisplayTable.setTableTitle(L.say("Highest grossing products btw #1 and #2", start, end));
            generalDisplayTable.updateModel(stmodel, true, false);
        }

        @Override
        public void searchReportModel(TableReportPlainPanel generalDisplayTable, UserKeys activeUser, UserKeys user, String query, boolean combined, Map<String, ?> param) {
            // No search here
        }
    }

    /**++
     * This reports the products with the highest profit over a period of time
     * 
     ++**/
    public static class StockHighestProfitGrossingReportModule extends GeneralInfoReportModule {

        /**
         * Highest-profit report: the ByProfit operation in descending order.
         */
        @Override
        public String getReportKey() {
            return "highestprofitsellingmodule";
        }

        @Override
        public String getReportTitle() {
            return "Highest Profit Grossing";
        }

        @Override
        public String getReportInfo() {
            // Built from getReportTitle(), so renaming the title also changes this text.
            return (getReportTitle() + " Highest Profit Grossing Products Reports");
        }

        @Override
        public Icon getReportIcon() {
            return ImageResources.get().findIcon("cartn_out32.png");
        }

        @Override
        public ContextTableModel buildReportModel(UserKeys activeUser, UserKeys user, Date start, Date end, boolean combined, Map<String, ?> param) {
            // Defaults to 100 rows when the shared setting is absent; the other report types in
            // this file default to 10.
            Integer topCount = HADataBinder.getInt("inventory.top.products.count",Integer.valueOf(100));
            // "DESC" puts the most profitable items first.
            List<ShopItemView> iviewList = new ListShopItemsAccordingToSoldOperation.ByProfit(topCount, "DESC", start, end).operate();
            GenericInventoryTableModel finishedItemsimodel = new GenericInventoryTableModel(iviewList);

            // The caption repeats the count and dates; for example, with the default of 100 it
            // reads "Top 100 highest profit grossing products btw" followed by the two dates.
            finishedItemsimodel.setInventoryModelEngine(new PerformanceReportModelEngine(L.say("Top #1 highest profit grossing products btw #2 and #3", topCount, start, end)));

            return finishedItemsimodel;
        }

        @Override
        public TableReportPlainPanel getReportTable(UserKeys activeUser, UserKeys user, Date start, Date end, boolean combined, Map<String, ?> param) {
            ContextTableModel stmodel = buildReportModel(activeUser, user, start, end, combined, param);
            final TableReportPlainPanel generalDisplayTable = new TableReportPlainPanel(stmodel, true, false);
            // Same flag pair as the refresh call below, so a refreshed table keeps the same
            // layout.
            generalDisplayTable.setTableTitle(L.say("Highest profit grossing products btw #1 and #2", start, end));

            return generalDisplayTable;
        }

        @Override
        public void updateReportModel(TableReportPlainPanel generalDisplayTable, UserKeys activeUser, UserKeys user, Date start, Date end, boolean combined, Map<String, ?> param) {
            ContextTableModel stmodel = buildReportModel(activeUser, user, start, end, combined, param);
            generalDisplayTable.setTableTitle(L.say("Highest profit grossing products btw #1 and #2", start, end));
            generalDisplayTable.updateModel(stmodel, true, false);
        }

        @Override
        public void searchReportModel(TableReportPlainPanel generalDisplayTable, UserKeys activeUser, UserKeys user, String query, boolean combined, Map<String, ?> param) {
            // No search here
        }
    }

    /**++
     * This will report the products with the lowest profit over a period of time
     * 
     ++**/
    public static class StockLowestProfitGrossingReportModule extends GeneralInfoReportModule {

        /**
         * Lowest-profit report: identical to the highest-profit report apart from its sort order
         * and wording.
         */
        @Override
        public String getReportKey() {
            return "lowestprofitsellingmodule";
        }

        @Override
        public String getReportTitle() {
            return "Lowest Profit Grossing";
        }

        @Override
        public String getReportInfo() {
            // Concatenates getReportTitle() with a fixed suffix, in the same way as the
            // highest-profit report.
            return (getReportTitle() + " Lowest Profit Grossing Products Reports");
        }

        @Override
        public Icon getReportIcon() {
            return ImageResources.get().findIcon("cartn_out32.png");
        }

        @Override
        public ContextTableModel buildReportModel(UserKeys activeUser, UserKeys user, Date start, Date end, boolean combined, Map<String, ?> param) {
            // Shares the setting and the default of 100 with the highest-profit report, so the two
            // lists have equal length.
            Integer topCount = HADataBinder.getInt("inventory.top.products.count",Integer.valueOf(100));
            // "ASC" on ByProfit puts the least profitable items first.
            List<ShopItemView> iviewList = new ListShopItemsAccordingToSoldOperation.ByProfit(topCount, "ASC", start, end).operate();
            GenericInventoryTableModel finishedItemsimodel = new GenericInventoryTableModel(iviewList);

            // The count in this caption is the configured limit, not the number of rows actually
            // returned.
            finishedItemsimodel.setInventoryModelEngine(new PerformanceReportModelEngine(L.say("Top #1 lowest profit grossing products btw #2 and #3", topCount, start, end)));

            return finishedItemsimodel;
        }

        @Override
        public TableReportPlainPanel getReportTable(UserKeys activeUser, UserKeys user, Date start, Date end, boolean combined, Map<String, ?> param) {
            ContextTableModel stmodel = buildReportModel(activeUser, user, start, end, combined, param);
            final TableReportPlainPanel generalDisplayTable = new TableReportPlainPanel(stmodel, true, false);
            generalDisplayTable.setTableTitle(L.say("Lowest profit grossing products btw #1 and #2", start, end));

            return generalDisplayTable;
        }

        @Override
        public void updateReportModel(TableReportPlainPanel generalDisplayTable, UserKeys activeUser, UserKeys user, Date start, Date end, boolean combined, Map<String, ?> param) {
            ContextTableModel stmodel = buildReportModel(activeUser, user, start, end, combined, param);
            // Title and model are refreshed together so the header matches the new date range.
            generalDisplayTable.setTableTitle(L.say("Lowest profit grossing products btw #1 and #2", start, end));
            generalDisplayTable.updateModel(stmodel, true, false);
        }

        @Override
        public void searchReportModel(TableReportPlainPanel generalDisplayTable, UserKeys activeUser, UserKeys user, String query, boolean combined, Map<String, ?> param) {
            // No search here
        }
    }

}
