/*
 * Builds an inventory financial statement whose row titles are item descriptions and whose columns
 * are periods, with each column filled by an InventoryFinancialReportRunnable. The constructors
 * differ in how the item list is chosen: items sold across the whole period span, supplied shop
 * item views, a search, or the top items by sold prices. Every runnable shares this model's item
 * list, query type and chart manager, and reports back to this model as its listener.
 */
package com.daldevex.harmony.plugin.accounts.statements;

import com.daldevex.data.utils.date.DateDimension;
import com.daldevex.desktop.tables.ContextTableModel;
import com.daldevex.harmony.plugin.accounts.statements.charting.AbstractChartCollectionManager;
import com.daldevex.harmony.plugin.accounts.statements.charting.ChartCollectionManager;
import com.daldevex.salespoint.gui.desktop.inventory.categories.GenericItemCategoryViewPresenter;
import com.daldevex.salespoint.inventory.ItemPerfBean;
import com.daldevex.salespoint.inventory.QuickItem;
import com.daldevex.salespoint.operations.accounts.finance.ISKey;
import com.daldevex.salespoint.operations.shopitems.ListQuickItemOperation;
import com.daldevex.salespoint.operations.shopitems.ListShopItemsAccordingToSoldOperation;
import com.daldevex.salespoint.operations.shopitems.ShopItemView;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.TreeSet;

@SuppressWarnings("rawtypes")
public class InventoryFinancialReportStatementModel extends FinancialStatementReportAnalysisModel implements ReportProcessingReadyListener {

	private final List<String> titles = new ArrayList<String>();
	private final List<QuickItem> quickItems = new ArrayList<QuickItem>();

	private final InventoryFinancialReportRunnable.QueryType qtype;

	private AbstractChartCollectionManager collections;

	public InventoryFinancialReportStatementModel(final GenericItemCategoryViewPresenter groupingFactory, final List<DateDimension> periods,
			final ReportChartButtonControl buttonCOntrol, InventoryFinancialReportRunnable.QueryType qtype) {
		// Delegates to the ShopItemView constructor, so titles are added for the presenter's items
		// without the barcode and id test that the other constructors apply.
		this(periods, (List) groupingFactory.getListView().operate(), buttonCOntrol, qtype);
	}

	public InventoryFinancialReportStatementModel(final List<DateDimension> periods, ReportChartButtonControl buttonCOntrol,
			InventoryFinancialReportRunnable.QueryType qtype) {
		super(periods, buttonCOntrol);
		// add the items names
		DateDimension start = periods.get(0);
		// periods must be non-empty, since get(0) fails otherwise. The item query spans from the
		// start of the first listed period to the end of the last one.
		DateDimension end = periods.get(periods.size() - 1);

		// The TreeSet orders items by QuickItem's natural ordering and keeps only one of any items
		// that compare equal.
		TreeSet set = new TreeSet((Collection) new ListQuickItemOperation.ListQuickItemsSoldBtw(start.getStartDate(), end.getEndDate()).operate());

		this.quickItems.addAll(set);

		titles.add("Products/Items");
		for (QuickItem qi : this.quickItems) {
			// This is the same null test the runnable applies, so a title is added only for an
			// item that will get a row.
			if (qi.getBarcode() == null || qi.getItemId() == null) {
				continue;
			}
			titles.add(qi.getItemDescription());
		}
		this.qtype = qtype;
		collections = new AbstractChartCollectionManager();

	}

	public InventoryFinancialReportStatementModel(final List<DateDimension> periods, final List<ShopItemView> items, ReportChartButtonControl buttonCOntrol,
			InventoryFinancialReportRunnable.QueryType qtype) {
		super(periods, buttonCOntrol);

		// Items are copied in the given order, with no filtering or de-duplication.
		for (ShopItemView shopItemView : items) {
			QuickItem qi = new QuickItem(shopItemView.getItemId(), shopItemView.getBarcode(), shopItemView.getItemDescription());
			this.quickItems.add(qi);
		}

		titles.add("Products/Items");

		for (QuickItem qi : quickItems) {
			titles.add(qi.getItemDescription());
		}
		this.qtype = qtype;
		collections = new AbstractChartCollectionManager();

	}

	public InventoryFinancialReportStatementModel(final List<DateDimension> periods, final String searchKeys, ReportChartButtonControl buttonCOntrol,
			InventoryFinancialReportRunnable.QueryType qtype) {
		super(periods, buttonCOntrol);

		this.quickItems.addAll((Collection) new ListQuickItemOperation.SearchQuickItemOperation(searchKeys).operate());

		titles.add("Products/Items");

		for (QuickItem qi : this.quickItems) {
			if (qi.getBarcode() == null || qi.getItemId() == null) {
				continue;
			}
			titles.add(qi.getItemDescription());
		}
		this.qtype = qtype;
		collections = new AbstractChartCollectionManager();
	}

	public InventoryFinancialReportStatementModel(List<DateDimension> periods, ReportChartButtonControl buttonCOntrol,
			InventoryFinancialReportRunnable.QueryType qtype, int topStockNumber) {
		super(periods, buttonCOntrol);
		titles.add("Products/Items");
		DateDimension start = periods.get(0);
		DateDimension end = periods.get(periods.size() - 1);

		// Asks for the topStockNumber items ranked by sold prices in DESC order over the whole
		// period span. Titles and items follow that ranking.
		final List<ItemPerfBean> iviewList = new ListShopItemsAccordingToSoldOperation.ListShopItemsAccordingToSoldPricesByDateForReviewOperation(topStockNumber, new StringBuilder("DESC")
				.toString(), start.getStartDate(), end.getEndDate()).operate();
		for (ItemPerfBean qi : iviewList) {
			QuickItem qq = new QuickItem(qi.getItemId(), qi.getBarcode(), qi.getItemDescribe());
			this.quickItems.add(qq);
			titles.add(qq.getItemDescription());
		}

		this.qtype = qtype;
		collections = new AbstractChartCollectionManager();

	}

	@Override
	public List<String> getTitles() {
		return titles;
	}

	@Override
	public ChartCollectionManager getChartManager() {
		return collections;
	}

	@Override
	public Runnable createNewReportProcessRunnable(final Map<DateDimension, Map<Integer, ISKey>> reportDataMap,
			final DateDimension monthlyReportTime, final ContextTableModel model, final int column, final int row) {
		// Every period's runnable gets this model as its listener, along with the same quickItems
		// list and chart manager, so all columns share one item list and register their charts in
		// one manager.
		return new InventoryFinancialReportRunnable(monthlyReportTime, reportDataMap, model, column, row, this.quickItems, this, qtype, collections);
	}
}
