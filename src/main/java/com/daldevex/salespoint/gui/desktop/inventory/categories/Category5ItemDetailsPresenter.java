/*
 * Presents one item size, the leaf of a five-level category chain (human type, item type, label,
 * color, size), to the inventory category screens. Nearly every method builds a data operation
 * around the wrapped size or its id and runs it at once with operate(). The name, group-code and
 * category-map methods walk up the chain one parent id at a time. Sales and cost sums feed
 * analyzeCategory, which compares two back-to-back periods of equal length. The only mutable state
 * is countServices, which isServicesRelated sets, so it must run before countRelatedServices.
 */
package com.daldevex.salespoint.gui.desktop.inventory.categories;

import com.daldevex.data.operations.Global;
import com.daldevex.data.operations.data.AbstractReadListOperation;
import com.daldevex.data.operations.data.CountingDoubleDataOperation;
import com.daldevex.data.utils.CommonDateUtils;
import com.daldevex.data.utils.CommonMathsUtil;
import com.daldevex.data.utils.date.MonthlyReportTime;
import com.daldevex.harmony.HADataBinder;
import com.daldevex.harmony.salespoint.CategoryDescriptorMode;
import com.daldevex.salespoint.audit.AuditTypes;
import com.daldevex.salespoint.entities.ItemColor;
import com.daldevex.salespoint.entities.ItemSize;
import com.daldevex.salespoint.gui.desktop.inventory.audit.StockReductionDataExecutor;
import com.daldevex.salespoint.operations.humantype.ListHumanTypeOperation;
import com.daldevex.salespoint.operations.inventory.analysis.CategoryAnalysisBean;
import com.daldevex.salespoint.operations.inventory.analysis.StoreAnalysisOperations;
import com.daldevex.salespoint.operations.itemcolors.LoadItemLabelForItemColorOperation;
import com.daldevex.salespoint.operations.itemlabels.LoadItemTypeForItemLabelOperation;
import com.daldevex.salespoint.operations.itemsizes.ListParentItemColorForItemSizeOperation;
import com.daldevex.salespoint.operations.itemsizes.LoadItemColorForItemSizeOperation;
import com.daldevex.salespoint.operations.itemsizes.LoadItemSizeByNameOperation;
import com.daldevex.salespoint.operations.itemtype.LoadHumanTypeForItemTypeOperation;
import com.daldevex.salespoint.operations.shopitems.ListShopItemViewWithItemSizeOperation;
import com.daldevex.salespoint.operations.shopitems.ShopItemView;

import ha.lang.L;

import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * The child-side methods hand back the human-type factory and list operation and ignore their
 * search and id arguments, while the parent side resolves the owning item color.
 */
public class Category5ItemDetailsPresenter implements
		GenericItemCategoryViewPresenter {

	/**
	 * The size this presenter wraps; getCategoryObject changes its moreInfo in place.
	 */
	private final ItemSize itemSize;
	/**
	 * Returned unchanged by getPresentFactory.
	 */
	private SimpleSizeGDPFactory factory;
	/**
	 * Stays null until isServicesRelated sees a positive service count.
	 */
	private Long countServices;

	public Category5ItemDetailsPresenter(ItemSize itemSize, SimpleSizeGDPFactory factory) {
		super();
		this.itemSize = itemSize;
		this.factory = factory;
	}

	public String getView() {
		return itemSize.getMoreInfo();
	}

	public Class getViewClass() {
		return ItemSize.class;
	}

	public Long getViewId() {
		return itemSize.getId();
	}

	/**
	 * Adds one entry per month from the month of start to the month of end, both included. The
	 * TreeMap orders entries by the short month label as a string, so that order is alphabetical
	 * by label.
	 */
	public Map<String, Long> getMonthByMonthSalesMapForCategory(Date start, Date end) {

		Map<String, Long> catMap = new TreeMap<String, Long>();
		MonthlyReportTime startTime = new MonthlyReportTime(start);
		MonthlyReportTime endTime = new MonthlyReportTime(end);

		List<MonthlyReportTime> times = MonthlyReportTime.listTimesBtwIncl(startTime, endTime);
		for (MonthlyReportTime monthlyReportTime : times) {
			Long salesBtwDates = new StoreAnalysisOperations.SumUpAllSalesForPackUnderItemSizeBetweenDatesOperation(itemSize,
					monthlyReportTime.getFirstDay(), monthlyReportTime.getLastDay()).operate();

			// Integer division by 100 drops the remainder, so a monthly sum of 12345 is stored as
			// 123.
			catMap.put(monthlyReportTime.toShorterString(1), salesBtwDates / 100);

		}
		return catMap;
	}

	/**
	 * Counts by the id argument, not by the wrapped size.
	 */
	public CountingDoubleDataOperation getStockCounter(Long id) {
		return new ListShopItemViewWithItemSizeOperation.CountShopItemsVolumeWithItemSizeOperation(id);
	}

	/**
	 * Counts arrivals of the given audit type between start and end for packs under this size.
	 */
	public Double getStockCountForArrivalAuditForDate(AuditTypes audit, Date start, Date end) {
		Double salesSinceLastWeek = new StoreAnalysisOperations.CountUpAllArrivalForPackUnderItemSizeBetweenDatesOperation(itemSize, start, end,
				audit).operate();
		return salesSinceLastWeek;
	}

	/**
	 * Counts exits of the given audit type through the sales counter over the same kind of range.
	 */
	public Double getStockCountForExitAuditForDate(AuditTypes audit, Date start, Date end) {
		Double salesSinceLastWeek = new StoreAnalysisOperations.CountUpAllSalesForPackUnderItemSizeBetweenDatesOperation(itemSize, start, end,
				audit).operate();
		return salesSinceLastWeek;

	}

	public Long getAuditSumForDate(AuditTypes audit, Date start, Date end) {
		Long salesSinceLastWeek = new StoreAnalysisOperations.SumUpAllSalesForPackUnderItemSizeBetweenDatesOperation(itemSize, start, end,
				audit).operate();
		return salesSinceLastWeek;

	}

	/**
	 * If either bound is null, the all-time sales sum is returned instead of a ranged one.
	 */
	public Long getSalesTotalForDate(Date start, Date end) {
		if (start == null || end == null)
			return new StoreAnalysisOperations.SumUpAllSalesUnderItemSizeOperation(itemSize).operate();

		Long salesSinceLastWeek = new StoreAnalysisOperations.SumUpAllSalesForPackUnderItemSizeBetweenDatesOperation(itemSize, start, end)
				.operate();

		return salesSinceLastWeek;
	}

	/**
	 * Profit is sales minus cost over the same range, so sales of 5000 and cost of 3200 give 1800.
	 */
	public Long getProfitTotalForDate(Date start, Date end) {
		Long salesSinceLastWeek = new StoreAnalysisOperations.SumUpAllSalesForPackUnderItemSizeBetweenDatesOperation(itemSize, start, end).operate();
		Long costForLastWeek = new StoreAnalysisOperations.SumUpAllCostPricesUnderItemSizeBetweenDatesOperation(itemSize, start, end).operate();

		return salesSinceLastWeek - costForLastWeek;
	}

	/**
	 * The period comes from bound settings, by default 3 "Months". The current period runs from
	 * val units ago to today, and the previous period runs from 2*val units ago to val units ago.
	 * With the defaults, the last three months are compared against the three months before them.
	 */
	public CategoryAnalysisBean analyzeCategory() {

		Long salesAllTime = new StoreAnalysisOperations.SumUpAllSalesUnderItemSizeOperation(itemSize).operate();

		Global.log(this, "All Time Sales" + salesAllTime);
		Date today = new Date();

		String met = HADataBinder.get("accounting.analysis.store.range.metric", "Months");
		Integer val = HADataBinder.getInt("accounting.analysis.store.range.value", 3);

		Date lastWeek = CommonDateUtils.getBackDateFromToday(met, val);

		Long salesSinceLastWeek = new StoreAnalysisOperations.SumUpAllSalesForPackUnderItemSizeBetweenDatesOperation(itemSize, lastWeek, today)
				.operate();
		Global.log(this, "Last Week: " + salesSinceLastWeek);

		Long costAllTime = new StoreAnalysisOperations.SumUpAllCostPricesUnderItemSizeOperation(itemSize).operate();

		Long costForLastWeek = new StoreAnalysisOperations.SumUpAllCostPricesUnderItemSizeBetweenDatesOperation(itemSize, lastWeek, today).operate();

		Date last2Weeks = CommonDateUtils.getBackDateFromToday(met, 2 * val);

		Long salesSinceUpperWeek = new StoreAnalysisOperations.SumUpAllSalesForPackUnderItemSizeBetweenDatesOperation(itemSize, last2Weeks,
				lastWeek).operate();
		Global.log(this, "Upper Week: " + salesSinceUpperWeek);

		Long costForUpperWeek = new StoreAnalysisOperations.SumUpAllCostPricesUnderItemSizeBetweenDatesOperation(itemSize, last2Weeks, lastWeek)
				.operate();

		Long profitForUpperWeek = salesSinceUpperWeek - costForUpperWeek;

		Boolean salesUp = false;

		String summaryOnSales = "";
		Long totalDiffSince2Weeks = new Long(0);
		Double percentageChangeInWeeks = 0d;
		// A tie counts as up.
		salesUp = (salesSinceLastWeek >= salesSinceUpperWeek);

		// With current sales of 900 and previous sales of 1200, the difference is 300, salesUp is
		// false and the DOWN wording is chosen.
		totalDiffSince2Weeks = Math.abs(salesSinceLastWeek - salesSinceUpperWeek);
		percentageChangeInWeeks = CommonMathsUtil.calculatePercentageRiseFromValue(salesSinceUpperWeek, salesSinceLastWeek);

		Global.log(this, "Percent Rise: " + percentageChangeInWeeks);
		// The direction is carried by the wording, so the percentage goes in as an absolute value.
		// #1 and #2 take the array entries in order.
		summaryOnSales = L.say(salesUp ? "Sales is UP By #1%, #2" : "Sales is DOWN By #1%, #2", new Object[]{Math.abs(percentageChangeInWeeks), CommonMathsUtil
				.formatToViewable(totalDiffSince2Weeks)});

		// All-time profit is all-time sales minus all-time cost.
		Long totalProfitSoFar = salesAllTime - costAllTime;
		Long totalProfitOverLastWeek = salesSinceLastWeek - costForLastWeek;
		Boolean profitUp = false;
		Long totalProfitDiffSince2Weeks = new Long(0);
		Double percentageChangeProfitInWeeks = 0d;
		// Profit for the current period is compared with the previous period in the same way as
		// sales.
		profitUp = (totalProfitOverLastWeek >= profitForUpperWeek);
		totalProfitDiffSince2Weeks = Math.abs(totalProfitOverLastWeek - profitForUpperWeek);
		percentageChangeProfitInWeeks = CommonMathsUtil.calculatePercentageRiseFromValue(profitForUpperWeek, totalProfitOverLastWeek);

		Global.log(this, "Percent Rise in Profit: " + percentageChangeProfitInWeeks);
		String summaryOnProfit = L.say(profitUp ? "Profit On Sales is UP By #1%, #2" : "Profit On Sales is DOWN By #1%, #2", new Object[]{Math.abs(percentageChangeProfitInWeeks), CommonMathsUtil
				.formatToViewable(totalProfitDiffSince2Weeks)});

		// Cost worth and expected sales of the stock still held under this size.
		Long totalAssetValue = new ListShopItemViewWithItemSizeOperation.SumTotalCostWorthWithItemSizeOperation(itemSize.getId()).operate();

		Long totalExpectedSales = new ListShopItemViewWithItemSizeOperation.SumTotalExpectedSalesWithItemSizeOperation(itemSize.getId()).operate();

		// The constructor fills the sales figures, and the profit figures are added through the
		// setters below.
		CategoryAnalysisBean bean = new CategoryAnalysisBean(salesUp, totalProfitSoFar, totalExpectedSales, totalAssetValue, salesAllTime,
				salesSinceLastWeek, totalDiffSince2Weeks, percentageChangeInWeeks);

		bean.setSummaryOfSales(summaryOnSales);
		bean.setTotalProfitOverLastWeek(totalProfitOverLastWeek);
		bean.setSummaryOnProfit(summaryOnProfit);
		bean.setProfitUp(profitUp);
		bean.setTotalProfitDiffSince2Weeks(totalProfitDiffSince2Weeks);
		// Gives a label such as "3 Months" from the same settings that set the periods.
		bean.setDurationInfo(val + " " + met);

		return bean;
	}

	/**
	 * Each lookup needs the id returned by the one before it: size to color, color to label, label
	 * to type, type to human. The result is joined top-down, for example "2,5,1,3,7".
	 */
	public String getGroupCode() {
		Integer colorTagNumber = new LoadItemColorForItemSizeOperation.LoadItemColorGroupCodeForItemSizeOperation(itemSize.getId()).operate();

		Long colorId = new LoadItemColorForItemSizeOperation.LoadItemColorIdForItemSizeOperation(itemSize.getId()).operate();

		Integer labelTagNumber = new LoadItemLabelForItemColorOperation.LoadItemLabelGroupCodeForItemColorOperation(colorId).operate();

		Long labelId = new LoadItemLabelForItemColorOperation.LoadItemLabelIdForItemColorOperation(colorId).operate();

		Integer typeTagNumber = new LoadItemTypeForItemLabelOperation.LoadItemTypeGroupCodeForLabelOperation(labelId).operate();

		Long typeId = new LoadItemTypeForItemLabelOperation.LoadItemTypeIdForLabelOperation(labelId).operate();

		Integer humanTagNumber = new LoadHumanTypeForItemTypeOperation.LoadHumanTypeGroupCodeForItemTypeOperation(typeId).operate();

		return "" + humanTagNumber + "," + typeTagNumber + "," + labelTagNumber + "," + colorTagNumber + "," + itemSize.getTagNumber();
	}

	/**
	 * Walks the same chain as getGroupCode but collects names, joined with " > " from the human
	 * type down to this size.
	 */
	public String getFullView() {
		String colorName = new LoadItemColorForItemSizeOperation.LoadItemColorNameForItemSizeOperation(itemSize.getId()).operate();
		Long colorId = new LoadItemColorForItemSizeOperation.LoadItemColorIdForItemSizeOperation(itemSize.getId()).operate();

		String labelName = new LoadItemLabelForItemColorOperation.LoadItemLabelNameForItemColorOperation(colorId).operate();

		Long labelId = new LoadItemLabelForItemColorOperation.LoadItemLabelIdForItemColorOperation(colorId).operate();

		String typeName = new LoadItemTypeForItemLabelOperation.LoadItemTypeNameForLabelOperation(labelId).operate();

		Long typeId = new LoadItemTypeForItemLabelOperation.LoadItemTypeIdForLabelOperation(labelId).operate();

		String humanName = new LoadHumanTypeForItemTypeOperation.LoadHumanTypeNameForItemTypeOperation(typeId).operate();

		return humanName + " > " + typeName + " > " + labelName + " > " + colorName + " > " + itemSize.getMoreInfo();

	}

	/**
	 * Each level is stored under both a letter and its depth digit, so "C" and "4" both give the
	 * color name. The HashMap keeps no order.
	 */
	public Map<String, String> getCategoryMap() {

		Map<String, String> catMap = new HashMap<String, String>();

		String colorName = new LoadItemColorForItemSizeOperation.LoadItemColorNameForItemSizeOperation(itemSize.getId()).operate();
		Long colorId = new LoadItemColorForItemSizeOperation.LoadItemColorIdForItemSizeOperation(itemSize.getId()).operate();

		String labelName = new LoadItemLabelForItemColorOperation.LoadItemLabelNameForItemColorOperation(colorId).operate();

		Long labelId = new LoadItemLabelForItemColorOperation.LoadItemLabelIdForItemColorOperation(colorId).operate();

		String typeName = new LoadItemTypeForItemLabelOperation.LoadItemTypeNameForLabelOperation(labelId).operate();

		Long typeId = new LoadItemTypeForItemLabelOperation.LoadItemTypeIdForLabelOperation(labelId).operate();

		String humanName = new LoadHumanTypeForItemTypeOperation.LoadHumanTypeNameForItemTypeOperation(typeId).operate();

		catMap.put("H", humanName);
		catMap.put("1", humanName);

		catMap.put("T", typeName);
		catMap.put("2", typeName);

		catMap.put("L", labelName);
		catMap.put("3", labelName);

		catMap.put("C", colorName);
		catMap.put("4", colorName);

		catMap.put("S", this.getView());
		catMap.put("5", this.getView());

		return catMap;
	}

	/**
	 * A size has no child categories of its own, so the human-type factory is returned.
	 */
	public GDPFactory getChildFactory() {
		return new SimpleHumanGDPFactory();
	}

	/**
	 * Returns the full human-type list whatever the search text or id.
	 */
	public AbstractReadListOperation getSearchChildrenOperations(String search, Long id) {
		return (AbstractReadListOperation) new ListHumanTypeOperation();
	}

	public AbstractReadListOperation getAllChildOperations(Long id) {
		return (AbstractReadListOperation) new ListHumanTypeOperation();
	}

	public AbstractReadListOperation getUsefulChildOperations(Long id) {
		return (AbstractReadListOperation) new ListHumanTypeOperation();
	}

	/**
	 * Lists the color that owns this size.
	 */
	@SuppressWarnings("rawtypes")
	public AbstractReadListOperation getParentOperations() {
		return (AbstractReadListOperation) new ListParentItemColorForItemSizeOperation(itemSize.getId());
	}

	/**
	 * Always reports false. Item removal goes through deleteAllItems.
	 */
	public boolean delete() {
		return false;
	}

	/**
	 * A null count is treated as zero. The method returns true when at least one shop item uses
	 * this size.
	 */
	public boolean shouldPopupSales() {
		Long ctlg = new ListShopItemViewWithItemSizeOperation.CountShopItemsWithItemSizeOperation(itemSize.getId()).operate();
		if (ctlg == null)
			ctlg = 0L;
		int ct = ctlg.intValue();
		if (ct >= 1)
			return true;
		else
			return false;
	}

	/**
	 * Loads by the id argument and returns the first view, or null when the list is empty.
	 */
	public ShopItemView loadShopItem(Long id) {
		List<ShopItemView> views = (List) new ListShopItemViewWithItemSizeOperation(id).operate();
		if (views.isEmpty())
			return null;
		return views.get(0);
	}

	public boolean isTopCat() {
		return false;
	}

	public StockReductionDataExecutor deleteAllItems() {
		return new GenericItemCategoryViewPresenter.DeleteItems(this);
	}

	public boolean migrateChildren(String destination) {
		return false;
	}

	/**
	 * Checks only whether the name is free: it returns false when a size with that name already
	 * exists under the same parent color (count 1 or more) and true otherwise. It does not rename
	 * anything.
	 */
	public boolean updateCategoryName(String update) {
		ItemColor color = new LoadItemColorForItemSizeOperation(itemSize.getId()).operate();
		Long count = new LoadItemSizeByNameOperation.CountItemSizeByNameOperation(update, color.getId()).operate();
		if (count.intValue() > 0)
			return false;
		return true;
	}

	/**
	 * Sets the new name on the wrapped size itself, so getView and getFullView show it from then
	 * on.
	 */
	public Object getCategoryObject(String update) {
		itemSize.setMoreInfo(update);
		return itemSize;
	}

	public boolean createNewChild(String name) {
		return false;
	}

	public GDPFactory getParentFactory() {
		return new SimpleColorGDPFactory();
	}

	/**
	 * Mode S together with isLastCat returning true marks this presenter as the leaf level.
	 */
	public CategoryDescriptorMode getMode() {
		return CategoryDescriptorMode.S;
	}

	/**
	 * Loads the item color that owns this size.
	 */
	public Object loadParent() {
		return new LoadItemColorForItemSizeOperation(itemSize.getId()).operate();
	}

	public boolean isLastCat() {
		return true;
	}

	public GDPFactory getPresentFactory() {
		return factory;
	}

	/**
	 * Unboxes countServices, which is still null unless isServicesRelated has already returned
	 * true, and unboxing null throws NullPointerException.
	 */
	public long countRelatedServices() {
		return countServices;
	}

	/**
	 * The count is stored only when it is positive, so a later zero result leaves an earlier
	 * stored count in place.
	 */
	public boolean isServicesRelated() {
		Long totalServices = new ListShopItemViewWithItemSizeOperation.CountShopServicesWithItemSizeOperation(itemSize.getId()).operate();
		if (totalServices != null && totalServices > 0) {
			countServices = totalServices;
			return true;
		}
		return false;
	}

	/**
	 * Lists shop item views for the wrapped size object rather than for an id argument.
	 */
	public AbstractReadListOperation<ShopItemView> getListView() {
		return (AbstractReadListOperation) new ListShopItemViewWithItemSizeOperation(itemSize);
	}

	/**
	 * Prefixes the size's tag number with "S", so tag number 7 gives "S7".
	 */
	public String getGroupTag() {
		return "S" + itemSize.getTagNumber();
	}

}
