/*
 * Answers a category view's questions about one item colour, which sits at level 4 of a human
 * type, type, label, colour and size hierarchy. Each answer builds a data operation scoped to the
 * colour or a given id and calls operate() on it. Sales and cost sums feed the month-by-month map,
 * the totals and the period comparison in analyzeCategory. Parent names and group codes come from
 * walking upward from colour to label, type and human type, one query per step. The only mutable
 * state is the held colour and a services count cached by isServicesRelated, which
 * countRelatedServices then reads.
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
import com.daldevex.salespoint.entities.ItemLabel;
import com.daldevex.salespoint.entities.ItemSize;
import com.daldevex.salespoint.gui.desktop.inventory.audit.StockReductionDataExecutor;
import com.daldevex.salespoint.operations.inventory.analysis.CategoryAnalysisBean;
import com.daldevex.salespoint.operations.inventory.analysis.StoreAnalysisOperations;
import com.daldevex.salespoint.operations.itemcolors.ListItemSizesForItemColorOperation;
import com.daldevex.salespoint.operations.itemcolors.ListParentItemLabelForColorOperation;
import com.daldevex.salespoint.operations.itemcolors.LoadItemColorByNameOperation;
import com.daldevex.salespoint.operations.itemcolors.LoadItemLabelForItemColorOperation;
import com.daldevex.salespoint.operations.itemlabels.LoadItemTypeForItemLabelOperation;
import com.daldevex.salespoint.operations.itemsizes.CountItemSizesForItemColorsOperation;
import com.daldevex.salespoint.operations.itemsizes.LoadItemSizeByNameOperation;
import com.daldevex.salespoint.operations.itemsizes.SaveItemSizeForItemColorOperation;
import com.daldevex.salespoint.operations.itemtype.LoadHumanTypeForItemTypeOperation;
import com.daldevex.salespoint.operations.shopitems.ListShopItemViewWithItemColorOperation;
import com.daldevex.salespoint.operations.shopitems.ShopItemView;

import ha.lang.L;

import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class Category4ItemDetailsPresenter implements GenericItemCategoryViewPresenter {

	/**
	 * The colour is held for the presenter's lifetime, but getCategoryObject changes its name in
	 * place, so later getView calls see the new name.
	 */
	private final ItemColor itemColor;
	private SimpleColorGDPFactory factory;
	/**
	 * Stays null until isServicesRelated finds at least one service.
	 */
	private Long countServices;
	
	
	
	/**
	 * The factory is kept only to be handed back unchanged by getPresentFactory.
	 */
	public Category4ItemDetailsPresenter(ItemColor itemColor, SimpleColorGDPFactory factory) {
		super();
		this.itemColor = itemColor;
		this.factory = factory;
	}

	@Override
	public String getView() {
		return itemColor.getColorName();
	}

	@Override
	public Class getViewClass() {
		return ItemColor.class;
	}

	@Override
	public Long getViewId() {
		return itemColor.getId();
	}

	@Override
	public Map<String, Long> getMonthByMonthSalesMapForCategory(Date start, Date end) {
		 // TreeMap orders the month labels by their string form, not by the order in which the
		 // months are visited.
		 Map<String, Long> catMap = new TreeMap<>();
		 MonthlyReportTime startTime = new MonthlyReportTime(start);
		 MonthlyReportTime endTime = new MonthlyReportTime(end);
		 List<MonthlyReportTime> times = MonthlyReportTime.listTimesBtwIncl(startTime, endTime);
		 
		 
		 for(MonthlyReportTime monthlyReportTime : times)
		 {
			 // Runs one sales-sum query per month, bounded by that month's first and last day.
			 Long salesBtwDates = new StoreAnalysisOperations.SumUpAllSalesForPackUnderItemColorBetweenDatesOperation(itemColor, monthlyReportTime.getFirstDay(), monthlyReportTime.getLastDay()).operate();
			 
		     // Integer division drops the remainder, so a month sum of 12345 is stored as 123.
		     catMap.put(monthlyReportTime.toShorterString(1), salesBtwDates/100);
		 }
		
		return catMap;
	}

	@Override
	public Double getStockCountForArrivalAuditForDate(AuditTypes audit, Date start, Date end) {
		// Counts stock that arrived for the colour under the given audit type within the range.
		return new StoreAnalysisOperations.CountUpAllArrivalForPackUnderItemColorBetweenDatesOperation(itemColor, start, end, audit).operate();
	}

	@Override
	public Double getStockCountForExitAuditForDate(AuditTypes audit, Date start, Date end) {
		// The exit count uses the sales counting operation filtered by the audit type.
		return new StoreAnalysisOperations.CountUpAllSalesForPackUnderItemColorBetweenDatesOperation(itemColor, start, end, audit).operate();
	}

	@Override
	public CountingDoubleDataOperation getStockCounter(Long id) {
		return new ListShopItemViewWithItemColorOperation.CountShopItemsVolumeWithItemColorOperation(id);
	}

	/**
	 * Uses the same sales-sum operation as the sales totals, with the audit type added as a
	 * filter.
	 */
	@Override
	public Long getAuditSumForDate(AuditTypes audit, Date start, Date end) {
		return new StoreAnalysisOperations.SumUpAllSalesForPackUnderItemColorBetweenDatesOperation(itemColor, start, end, audit).operate();
	}

	@Override
	public Long getSalesTotalForDate(Date start, Date end) {
		// Both bounds must be present for a ranged sum; if either is null the all-time total is
		// returned instead.
		if(start != null && end != null){
		return new StoreAnalysisOperations.SumUpAllSalesForPackUnderItemColorBetweenDatesOperation(itemColor, start, end).operate();
		}else{
			return new StoreAnalysisOperations.SumUpAllSalesUnderItemColorOperation(itemColor).operate();
		}
	}

	@Override
	public Long getProfitTotalForDate(Date start, Date end) {
		// Profit is sales minus cost over the same range, for example 5000 - 3200 = 1800.
		Long salesSinceLastWeek = new StoreAnalysisOperations.SumUpAllSalesForPackUnderItemColorBetweenDatesOperation(itemColor, start, end).operate();
		Long costForLastWeek = new StoreAnalysisOperations.SumUpAllCostPricesUnderItemColorBetweenDatesOperation(itemColor, start, end).operate();
		return salesSinceLastWeek - costForLastWeek;
	}

	@Override
	public CategoryAnalysisBean analyzeCategory() {
		Long salesAllTime = new StoreAnalysisOperations.SumUpAllSalesUnderItemColorOperation(itemColor).operate();
		Global.log(this, "All Time Sales"+salesAllTime);
		Date today = new Date();
		// The comparison window comes from settings and defaults to 3 Months, so lastWeek is the
		// start of the current window, whatever the name says.
		String met = HADataBinder.get("accounting.analysis.store.range.metric", "Months");
		Integer val = HADataBinder.getInt("accounting.analysis.store.range.value", 3);
		Date lastWeek =CommonDateUtils.getBackDateFromToday(met, val);
		Long salesSinceLastWeek = new StoreAnalysisOperations.SumUpAllSalesForPackUnderItemColorBetweenDatesOperation(itemColor, lastWeek, today).operate();
		Global.log(this, "Last Week: "+salesSinceLastWeek);
		Long costAllTime = new StoreAnalysisOperations.SumUpAllCostPricesUnderItemColorOperation(itemColor).operate();
		Long costForLastWeek = new StoreAnalysisOperations.SumUpAllCostPricesUnderItemColorBetweenDatesOperation(itemColor, lastWeek, today).operate();
		// the period before the current one, of the same length
		Date last2Weeks = CommonDateUtils.getBackDateFromToday(met, 2*val);
		// With the default, this previous window runs from six months back up to three months back
		// and ends where the current window starts.
		Long salesSinceUpperWeek = new StoreAnalysisOperations.SumUpAllSalesForPackUnderItemColorBetweenDatesOperation(itemColor, last2Weeks, lastWeek).operate();
		Global.log(this, "Upper Week: "+salesSinceUpperWeek);
		Long costForUpperWeek = new StoreAnalysisOperations.SumUpAllCostPricesUnderItemColorBetweenDatesOperation(itemColor, last2Weeks, lastWeek).operate();
		Long profitForUpperWeek = salesSinceUpperWeek - costForUpperWeek;
		Boolean salesUp = false;
		String summaryOnSales = "";
		Long totalDiffSince2Weeks = new Long(0);
		Double percentageChangeInWeeks = 0.0;
		// A tie counts as up. The difference below is absolute, so the direction lives in
		// salesUp and the summary wording.
		if(salesSinceLastWeek >= salesSinceUpperWeek) salesUp = true; else salesUp = false;
		// For current sales of 800 against a previous 1000, salesUp is false and the stored
		// difference is 200.
		totalDiffSince2Weeks = Math.abs(salesSinceLastWeek - salesSinceUpperWeek);
		// The previous window is the base and the current window is the new value. The sign of the
		// result is dropped when shown, because the wording carries the direction.
		percentageChangeInWeeks = CommonMathsUtil.calculatePercentageRiseFromValue(salesSinceUpperWeek, salesSinceLastWeek);
		Global.log(this, "Percent Rise: "+percentageChangeInWeeks);
		// L.say fills #1 with the unsigned percentage and #2 with the formatted absolute
		// difference.
		summaryOnSales = L.say(salesUp ? "Sales is UP By #1%, #2" : "Sales is DOWN By #1%, #2", new Object[]{Math.abs(percentageChangeInWeeks), CommonMathsUtil.formatToViewable(totalDiffSince2Weeks)});
		
		// All-time profit uses the all-time sums, while the up/down flag below compares only the
		// two windows.
		Long totalProfitSoFar = salesAllTime - costAllTime;
		Long totalProfitOverLastWeek = salesSinceLastWeek - costForLastWeek;
		Boolean profitUp = false;
		Long totalProfitDiffSince2Weeks = new Long(0);
		Double percentageChangeProfitInWeeks = 0.0;
		// Profit follows the same rule as sales: a tie counts as up and the difference is kept
		// unsigned.
		if(totalProfitOverLastWeek >= profitForUpperWeek) profitUp = true; else profitUp = false;
		totalProfitDiffSince2Weeks = Math.abs(totalProfitOverLastWeek - profitForUpperWeek);
		percentageChangeProfitInWeeks = CommonMathsUtil.calculatePercentageRiseFromValue(profitForUpperWeek, totalProfitOverLastWeek);
		Global.log(this, "Percent Rise in Profit: "+percentageChangeProfitInWeeks);
		String summaryOnProfit =  L.say(profitUp ? "Profit On Sales is UP By #1%, #2" : "Profit On Sales is DOWN By #1%, #2", new Object[]{Math.abs(percentageChangeProfitInWeeks), CommonMathsUtil.formatToViewable(totalProfitDiffSince2Weeks)});
		
		// Asset value and expected sales are read from the shop items currently under this colour,
		// with no date range.
		Long totalAssetValue = new ListShopItemViewWithItemColorOperation.SumTotalCostWorthWithItemColorOperation(itemColor.getId()).operate();
		Long totalExpectedSales = new ListShopItemViewWithItemColorOperation.SumTotalExpectedSalesWithItemColorOperation(itemColor.getId()).operate();
		
		// Current-window sales and the sales difference go in through the constructor. The profit
		// figures are set afterwards.
		CategoryAnalysisBean bean = new CategoryAnalysisBean(salesUp, totalProfitSoFar, totalExpectedSales, totalAssetValue, 
				salesAllTime, salesSinceLastWeek, totalDiffSince2Weeks, percentageChangeInWeeks);
		
		bean.setSummaryOfSales(summaryOnSales);
		
		bean.setTotalProfitOverLastWeek(totalProfitOverLastWeek);
		bean.setSummaryOnProfit(summaryOnProfit);
		bean.setProfitUp(profitUp);
		bean.setTotalProfitDiffSince2Weeks(totalProfitDiffSince2Weeks);
		// Records the window as read from settings, such as "3 Months".
		bean.setDurationInfo(val+" "+met);
		
		
		return bean;
	}

	@Override
	public String getGroupCode() {
		// Walks from the colour to its label, then to the label's type, then to the type's human
		// type. The ids at each step drive the next query.
		Integer labelTagNumber = new LoadItemLabelForItemColorOperation.LoadItemLabelGroupCodeForItemColorOperation(getViewId()).operate();
		Long labelId = new LoadItemLabelForItemColorOperation.LoadItemLabelIdForItemColorOperation(getViewId()).operate();
		Integer typeTagNumber = new LoadItemTypeForItemLabelOperation.LoadItemTypeGroupCodeForLabelOperation(labelId).operate();
		Long typeId = new LoadItemTypeForItemLabelOperation.LoadItemTypeIdForLabelOperation(labelId).operate();
		Integer humanTagNumber = new LoadHumanTypeForItemTypeOperation.LoadHumanTypeGroupCodeForItemTypeOperation(typeId).operate();
		
		
		// Joins the codes top-down, from human type to colour tag, as comma-separated numbers.
		return humanTagNumber+","+typeTagNumber+","+labelTagNumber+","+itemColor.getTagNumber();
	}

	@Override
	public String getFullView() {
		String labelName = new LoadItemLabelForItemColorOperation.LoadItemLabelNameForItemColorOperation(getViewId()).operate();
		Long labelId = new LoadItemLabelForItemColorOperation.LoadItemLabelIdForItemColorOperation(getViewId()).operate();
		// Repeats the upward walk of getGroupCode but collects names, giving something like "A, B,
		// C, D".
		String typeName = new LoadItemTypeForItemLabelOperation.LoadItemTypeNameForLabelOperation(labelId).operate();
		Long typeId = new LoadItemTypeForItemLabelOperation.LoadItemTypeIdForLabelOperation(labelId).operate();
		String humanName = new LoadHumanTypeForItemTypeOperation.LoadHumanTypeNameForItemTypeOperation(typeId).operate();
		
		return humanName + ", " + typeName + ", " + labelName + ", " + itemColor.getColorName();
	}

	@Override
	public Map<String, String> getCategoryMap() {
		Map<String, String> catMap = new HashMap<>();
		String labelName = new LoadItemLabelForItemColorOperation.LoadItemLabelNameForItemColorOperation(getViewId()).operate();
		Long labelId = new LoadItemLabelForItemColorOperation.LoadItemLabelIdForItemColorOperation(getViewId()).operate();
		String typeName = new LoadItemTypeForItemLabelOperation.LoadItemTypeNameForLabelOperation(labelId).operate();
		Long typeId = new LoadItemTypeForItemLabelOperation.LoadItemTypeIdForLabelOperation(labelId).operate();
		String humanName = new LoadHumanTypeForItemTypeOperation.LoadHumanTypeNameForItemTypeOperation(typeId).operate();
		
		// each level is stored under its letter and under its depth number
		catMap.put("H",  humanName);catMap.put("1",  humanName);
		catMap.put("T", typeName);catMap.put("2", typeName);
		catMap.put("L", labelName);catMap.put("3", labelName);
		catMap.put("C", getView());catMap.put("4", getView());
		// The size level is left blank because a colour has no single size of its own.
		catMap.put("S", "");catMap.put("5", "");
		return catMap;
	}

	@Override
	public GDPFactory getChildFactory() {
		 // The children of a colour are sizes, so child views come from the size factory.
		 return new SimpleSizeGDPFactory();
	}

	@Override
	public AbstractReadListOperation getSearchChildrenOperations(String search, Long id) {
		// Searches sizes under the colour whose id is passed, not necessarily the held colour.
		return (AbstractReadListOperation)new ListItemSizesForItemColorOperation.SearchItemSizesForItemColorOperation(id, search);
	}

	@Override
	public AbstractReadListOperation getAllChildOperations(Long id) {
	   return (AbstractReadListOperation)new ListItemSizesForItemColorOperation(id);
	}

	@Override
	public boolean delete() {
		 // Returns false without deleting anything. Bulk removal goes through deleteAllItems.
		 return false;
	}

	@Override
	public AbstractReadListOperation getUsefulChildOperations(Long id) {
		return (AbstractReadListOperation)new ListItemSizesForItemColorOperation(id);
	}

	@Override
	public boolean isTopCat() {
		return false;
	}

	@Override
	public StockReductionDataExecutor deleteAllItems() {
		// Hands this presenter to DeleteItems, which returns the stock-reduction executor.
		return new DeleteItems(this);
	}

	@Override
	public Object loadParent() {
		// The parent of a colour is its item label.
		return new LoadItemLabelForItemColorOperation(itemColor.getId()).operate();
	}

	@Override
	public boolean createNewChild(String name) {
		// Name uniqueness is checked only among sizes under this colour; a duplicate returns false
		// before anything is built.
		Long existCount = new LoadItemSizeByNameOperation.CountItemSizeByNameOperation(name, itemColor.getId()).operate();
		if(existCount.intValue() > 0) return false;
		ItemSize size = new ItemSize();
		// A new size starts with zero quantities, and its name is stored in moreInfo.
		size.setAlertVolume(0.0);
		size.setPresentQty(0.0);
		size.setStartingQty(0.0);
		size.setMoreInfo(name);
		Long count = new CountItemSizesForItemColorsOperation(itemColor.getId()).operate();
		// The tag number follows the current count, so a colour with 4 sizes gives the new one tag
		// 5.
		size.setTagNumber(count.intValue() + 1);
		return new SaveItemSizeForItemColorOperation(itemColor, size).operate();
	}

	@Override
	public boolean shouldPopupSales() {
		// Sales pop up only when exactly one shop item carries this colour; a null count is
		// treated as 0.
		Long ctlg = new ListShopItemViewWithItemColorOperation.CountShopItemsWithItemColorOperation(itemColor.getId()).operate();
		if(ctlg == null) ctlg = new Long(0);
		int ct = ctlg.intValue();
		if(ct == 1) return true; else return false;
	}

	@Override
	public ShopItemView loadShopItem(Long id) {
		// Takes the first view for the given id and returns null when there is none.
		List<ShopItemView> views = new ListShopItemViewWithItemColorOperation(id).operate();
		if(views.isEmpty()) return null;
		return views.get(0);
	}

	@Override
	public CategoryDescriptorMode getMode() {
		return CategoryDescriptorMode.C;
	}

	@Override
	public boolean isServicesRelated() {
		Long totalServices = new ListShopItemViewWithItemColorOperation.CountShopServicesWithItemColorOperation(itemColor.getId()).operate();
			// The count is cached only when it is positive. A false result leaves any earlier
			// cached value as it was.
			if(totalServices != null && totalServices > 0){
				this.countServices = totalServices;
				return true;
			}
		return false;
	}

	@Override
	public long countRelatedServices() {
		// Unboxes the cached count, so it should follow an isServicesRelated call that returned
		// true; otherwise the field may be null and unboxing throws.
		return countServices;
	}

	@Override
	public AbstractReadListOperation<ShopItemView> getListView() {
		return (AbstractReadListOperation) new ListShopItemViewWithItemColorOperation(itemColor);
	}

	@Override
	public boolean isLastCat() {
		// A colour named empty or "-" is treated as the bottom of the tree.
		if(getView().isEmpty() || getView().equalsIgnoreCase("-")) return true;
		return false;
	}

	@Override
	public GDPFactory getPresentFactory() {
		return factory;
	}

	@Override
	public String getGroupTag() {
		// A colour with tag number 7 yields "C7".
		return "C"+itemColor.getTagNumber();
	}

	@Override
	public GDPFactory getParentFactory() {
		return new SimpleLabelGDPFactory();
	}

	@Override
	public Object getCategoryObject(String update) {
		// Renames the held colour in memory only and returns the same object; nothing is saved
		// here.
		itemColor.setColorName(update);
		
		return itemColor;
	}

	@Override
	public boolean updateCategoryName(String update) {
		// Checks whether another colour under the same label already uses the name. It returns
		// true only when the name is free, and it renames nothing itself.
		ItemLabel label = new LoadItemLabelForItemColorOperation(this.itemColor.getId()).operate();
		Long count = new LoadItemColorByNameOperation.CountItemColorByNameOperation(update, label.getId()).operate();
		if(count.intValue() > 0) return false;
		return true;
	}

	@Override
	public AbstractReadListOperation getParentOperations() {
		// Lists label candidates for this colour's id, for use as parent choices.
		return (AbstractReadListOperation)new ListParentItemLabelForColorOperation(this.itemColor.getId());
	}

	@Override
	public boolean migrateChildren(String destination) {
		ItemLabel label = new LoadItemLabelForItemColorOperation(this.itemColor.getId()).operate();
		ItemColor color = new LoadItemColorByNameOperation(destination, label).operate();
		return false;
	}

}
