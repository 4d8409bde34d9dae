/*
 * Supplies a financial-analysis model whose rows are the product category tree. The constructor
 * loads the top-level HumanTypes and, after each one, that HumanType's ItemTypes, keeping them in
 * a single flat parent-then-children list alongside display titles. For each period,
 * createNewReportProcessRunnable hands that list, the query type, the shared chart collection and
 * this object as completion listener to an InventoryCategoryReportRunnable, which computes the
 * per-category figures.
 */
package com.daldevex.harmony.plugin.accounts.statements;

import com.daldevex.data.utils.date.DateDimension;
import com.daldevex.desktop.tables.ContextTableModel;
import com.daldevex.harmony.plugin.accounts.statements.charting.AbstractChartCollectionManager;
import com.daldevex.harmony.plugin.accounts.statements.charting.ChartCollectionManager;
import com.daldevex.salespoint.entities.HumanType;
import com.daldevex.salespoint.entities.ItemType;
import com.daldevex.salespoint.inventory.Category;
import com.daldevex.salespoint.operations.accounts.finance.ISKey;
import com.daldevex.salespoint.operations.humantype.ListHumanTypeOperation;
import com.daldevex.salespoint.operations.humantype.ListItemTypeForHumanOperation;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class InventoryCategoryFinancialAnalysisModel extends FinancialStatementReportAnalysisModel implements ReportProcessingReadyListener {

    private final List<String> titles = new ArrayList<>();
    private final List<Category> inventoryCategoriesList = new ArrayList<>();
    private AbstractChartCollectionManager collections = new AbstractChartCollectionManager();
    private InventoryFinancialReportRunnable.QueryType qtype;

    public InventoryCategoryFinancialAnalysisModel(List<DateDimension> periods, ReportChartButtonControl buttonCOntrol,InventoryFinancialReportRunnable.QueryType qtype) {
        super(periods, buttonCOntrol);
        // titles starts with a header entry, so it always holds one more element than
        // inventoryCategoriesList: category i matches title i + 1. Child ItemTypes are prefixed
        // with " - ".
        titles.add("Products Categories");
        this.qtype = qtype;
        //add top level HumanType
        List<HumanType> topsCats = new ListHumanTypeOperation().operate();
        for (HumanType humanType : topsCats) {
            // Each HumanType and ItemType is cast to Category. An entity that does not implement
            // Category throws ClassCastException and aborts construction.
            Category cat1 = (Category) humanType;
            inventoryCategoriesList.add(cat1);
            titles.add(cat1.getCategoryDescription());

            //add sub ItemType
            List<ItemType> types = new ListItemTypeForHumanOperation(humanType.getId()).operate();
            for (ItemType itemType : types) {
                Category cat2 = (Category) itemType;
                inventoryCategoriesList.add(cat2);
                titles.add(" - " + cat2.getCategoryDescription());
            }
        }

    }

    @Override
    public List<String> getTitles() {
        return titles;
    }

    /**
     * Returns a copy, whereas getTitles and the runnable created below receive the live lists.
     */
    public List<Category> getInventoryCategoriesList() {
        return new ArrayList<>(inventoryCategoriesList);
    }

    @Override
    public ChartCollectionManager getChartManager() {
        return collections;
    }

    @Override
    public Runnable createNewReportProcessRunnable(Map<DateDimension, Map<Integer, ISKey>> reportDataMap, DateDimension monthlyReportTime, ContextTableModel model, int column, int row) {
        return new InventoryCategoryReportRunnable(monthlyReportTime, reportDataMap, model, column, row, inventoryCategoriesList, this,qtype,collections);
    }

}
