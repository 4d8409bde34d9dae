/*
 * Presents one top-level human-type category to the inventory category views. Each query (monthly
 * sales, audit counts, profit, the category analysis bean) builds a store or shop-item operation
 * scoped to the wrapped HumanType and returns what its operate() gives. Child item types are
 * created, listed and searched through item-type operations keyed by the category id. The category
 * name is renamed in memory only, through getCategoryObject. countServices is filled only by
 * isServicesRelated, so countRelatedServices depends on that call having returned true first.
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
import com.daldevex.salespoint.entities.HumanType;
import com.daldevex.salespoint.entities.ItemType;
import com.daldevex.salespoint.gui.desktop.inventory.audit.StockReductionDataExecutor;
import com.daldevex.salespoint.operations.humantype.DeleteHumanCategoryOperation;
import com.daldevex.salespoint.operations.humantype.ListHumanTypeOperation;
import com.daldevex.salespoint.operations.humantype.ListItemTypeForHumanOperation;
import com.daldevex.salespoint.operations.humantype.LoadHumanTypeByNameOperation;
import com.daldevex.salespoint.operations.inventory.analysis.CategoryAnalysisBean;
import com.daldevex.salespoint.operations.inventory.analysis.StoreAnalysisOperations;
import com.daldevex.salespoint.operations.itemtype.CountItemTypeForHumanOperation;
import com.daldevex.salespoint.operations.itemtype.LoadItemTypeByNameOperation;
import com.daldevex.salespoint.operations.itemtype.SaveItemTypeForHumanTypeOperation;
import com.daldevex.salespoint.operations.shopitems.ListShopItemViewWithHumanTypeOperation;
import com.daldevex.salespoint.operations.shopitems.ShopItemView;

import ha.lang.L;

import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * Acts as the top of the category chain: isTopCat is true, isLastCat is false, loadParent returns
 * null and migrateChildren always refuses.
 */
public class Category1GenericItemCategoryViewPresenter implements GenericItemCategoryViewPresenter{

	/**
	 * The final field fixes which HumanType object is used, but getCategoryObject still changes
	 * that object's name.
	 */
	private final HumanType humanType;
	private SimpleHumanGDPFactory factory;
	/**
	 * Stays null until isServicesRelated sees a positive count, and keeps its old value if a later
	 * count is null or zero.
	 */
	private Long countServices;
	
	public Category1GenericItemCategoryViewPresenter(HumanType humanType, SimpleHumanGDPFactory factory) {
		this.humanType = humanType;
		this.factory = factory;
	}

	@Override
	public boolean isServicesRelated() {
		// A null or non-positive count returns false and leaves countServices untouched.
		Long totalServices = new ListShopItemViewWithHumanTypeOperation.CountServicesWithHumanOperation(humanType.getId()).operate();
		if(totalServices!=null&&totalServices>0){
			countServices = totalServices;
			return true;}
		return false;
	}
	
	@Override
	public long countRelatedServices() {
		// Unboxing a null countServices here throws NullPointerException.
		return countServices; //should make sure that this.isServicesRelated was called to make sure this is not Null
	}

	@Override
	public String getView() {
		return humanType.getHumanType();
	}
	
	@Override
	public Map<String, Long> getMonthByMonthSalesMapForCategory(Date start, Date end) {
		// Keys are the shortened month strings, so the TreeMap orders entries by the text of those
		// strings.
		Map<String, Long> catMap = new TreeMap<String, Long>(); //must be in order.
		
		MonthlyReportTime startTime = new MonthlyReportTime(start);
		MonthlyReportTime endTime = new MonthlyReportTime(end);
		
		// Both the start month and the end month are included in the list.
		List<MonthlyReportTime> times = MonthlyReportTime.listTimesBtwIncl(startTime, endTime);
		for (MonthlyReportTime monthlyReportTime : times) {
			Long salesBtwDates = new StoreAnalysisOperations.SumUpAllSalesForPackPlusVATUnderHumanTypeBetweenDatesOperation(
					humanType, monthlyReportTime.getFirstDay(), monthlyReportTime.getLastDay()).operate();
			// Integer division truncates, so a month sum of 12,345 is stored as 123. A null sum
			// throws NullPointerException on unboxing.
			catMap.put(monthlyReportTime.toShorterString(1), salesBtwDates/100);
		}
		
		return catMap;
	}
	
	@Override
	public Double getStockCountForExitAuditForDate(AuditTypes audit, Date start, Date end) {
		Double countForPeriod = new StoreAnalysisOperations.CountUpAllSalesForPackUnderHumanTypeBetweenDatesOperation(
				humanType, start, end, audit).operate();
		return countForPeriod;
	}
	
	@Override
	public Double getStockCountForArrivalAuditForDate(AuditTypes audit, Date start, Date end) {
		Double countForPeriod = new StoreAnalysisOperations.CountUpAllArrivalForPackUnderHumanTypeBetweenDatesOperation(
				humanType, start, end, audit).operate();
		return countForPeriod;
	}
	
	@Override
	public Long getAuditSumForDate(AuditTypes audit, Date start, Date end) {
		Long salesSinceLastWeek = new StoreAnalysisOperations.SumUpAllArrivalForPackUnderHumanTypeBetweenDatesOperation(
				humanType, start, end, audit).operate();
		return salesSinceLastWeek;
	}
	
	@Override
	public Long getSalesTotalForDate(Date start, Date end) {
		// If either date is null, the date range is dropped and the all-time sales total is
		// returned instead.
		if(start!=null&&end!=null){
			Long salesBtwDates = new StoreAnalysisOperations.SumUpAllSalesForPackPlusVATUnderHumanTypeBetweenDatesOperation(
					humanType, start, end).operate();
			return salesBtwDates;
		} else{
			return new StoreAnalysisOperations.SumUpAllSalesUnderHumanTypeOperation(humanType).operate();
		}
	}
	
	@Override
	public Long getProfitTotalForDate(Date start, Date end) {
		Long salesSinceLastWeek = new StoreAnalysisOperations.SumUpAllSalesForPackUnderHumanTypeBetweenDatesOperation(
				humanType, start, end).operate();
		Long costForLastWeek = new StoreAnalysisOperations.SumUpAllCostPricesForPackUnderHumanTypeBetweenDatesOperation(
				humanType, start, end).operate();
		// Both sums are unboxed, so a null from either throws. For example, sales of 5,000 and
		// cost of 3,200 give 1,800.
		return salesSinceLastWeek - costForLastWeek;
	}
	
	@Override
	public CategoryAnalysisBean analyzeCategory() {
		Long salesAllTime = new StoreAnalysisOperations.SumUpAllSalesUnderHumanTypeOperation(humanType).operate();
		Global.log(this, "All Time Sales - "+humanType.getHumanType()+ " : "+salesAllTime);
		
		//current period, length taken from the configured range
		Date today = new Date();
		// The period length comes from configuration, defaulting to 3 "Months". lastWeek is the
		// start of that period, counted back from today.
		String met = HADataBinder.get("accounting.analysis.store.range.metric", "Months");
		Integer val = HADataBinder.getInt("accounting.analysis.store.range.value", 3);
		Date lastWeek = CommonDateUtils.getBackDateFromToday(met, val);
		
		Long salesSinceLastWeek = new StoreAnalysisOperations.SumUpAllSalesForPackUnderHumanTypeBetweenDatesOperation(
				humanType, lastWeek, today).operate();
		Global.log(this, "Sales From: "+today+" to "+lastWeek+" = "+salesSinceLastWeek);
		
		Long costAllTime = new StoreAnalysisOperations.SumUpAllCostPricesUnderHumanTypeOperation(humanType).operate();
		Long costForLastWeek = new StoreAnalysisOperations.SumUpAllCostPricesForPackUnderHumanTypeBetweenDatesOperation(
				humanType, lastWeek, today).operate();
		Global.log(this, "Cost From: "+today+" to "+lastWeek+" =  "+costForLastWeek);
		Long totalProfitOverLastWeek = salesSinceLastWeek - costForLastWeek;
		Global.log(this, "Profit From: "+today+" to "+lastWeek+" =  "+totalProfitOverLastWeek);
		
		//preceding period of the same length
		Date last2Weeks = CommonDateUtils.getBackDateFromToday(met, 2*val);
		Date lastWeekMinusOneDay = CommonDateUtils.nextNDaysFromDate(lastWeek, -1);
		Long salesSinceUpperWeek = new StoreAnalysisOperations.SumUpAllSalesForPackUnderHumanTypeBetweenDatesOperation(
				humanType, last2Weeks, lastWeekMinusOneDay).operate();
		Global.log(this, "Sales For Upper Week: From "+last2Weeks+" to "+lastWeekMinusOneDay+" = "+salesSinceUpperWeek);
		
		Long costForUpperWeek = new StoreAnalysisOperations.SumUpAllCostPricesForPackUnderHumanTypeBetweenDatesOperation(
				humanType, last2Weeks, lastWeekMinusOneDay).operate();
		Global.log(this, "Cost For Upper Week: From "+last2Weeks+" to "+lastWeekMinusOneDay+" = "+costForUpperWeek);
		
		Long profitForUpperWeek = salesSinceUpperWeek - costForUpperWeek;
		Global.log(this, "Profit For Upper Week: From "+last2Weeks+" to "+lastWeekMinusOneDay+" = "+profitForUpperWeek);
		
		//Calculations
		Boolean salesUp=Boolean.FALSE;
		String summaryOnSales = "";
		Long totalDiffSince2Weeks = new Long(0);
		Double percentageChangeInWeeks = 0.00;
		
		// A tie counts as up. The difference is kept as an absolute value, and its direction is
		// carried only by salesUp.
		salesUp = salesSinceLastWeek>=salesSinceUpperWeek;
		totalDiffSince2Weeks = Math.abs(salesSinceLastWeek - salesSinceUpperWeek);
		// Takes the earlier period as the base value and the current period as the new value. A
		// NaN result switches the summary to the not-enough-data message.
		percentageChangeInWeeks = CommonMathsUtil.calculatePercentageRiseFromValue(salesSinceUpperWeek, salesSinceLastWeek);
		Global.log(this, "Percent Rise: "+percentageChangeInWeeks);
		if(Double.isNaN(percentageChangeInWeeks)){
			summaryOnSales = (L.say("Not Enough Sales Data To Make Performance Analysis", ""));
		} else{
			// #1 is filled with the unsigned percentage and #2 with the formatted difference. For
			// example, 900 against 1,200 gives the DOWN text with the difference 300.
			summaryOnSales = (L.say(salesUp ? "Sales is UP By #1%, #2" : "Sales is DOWN By #1%, #2", Math.abs(percentageChangeInWeeks), CommonMathsUtil.formatToViewable(totalDiffSince2Weeks)));
		}
		
		//Profit calc
		Long totalProfitSoFar = salesAllTime - costAllTime;
		Boolean profitUp = Boolean.FALSE;
		Long totalProfitDiffSince2Weeks = new Long(0);
		Double percentageChangeProfitInWeeks = 0.00;
		
		// Profit uses the same tie rule and the same NaN check as sales, applied to the two period
		// profits.
		profitUp = totalProfitOverLastWeek >= profitForUpperWeek;
		totalProfitDiffSince2Weeks = Math.abs(totalProfitOverLastWeek - profitForUpperWeek);
		percentageChangeProfitInWeeks = CommonMathsUtil.calculatePercentageRiseFromValue(profitForUpperWeek, totalProfitOverLastWeek);
		Global.log(this, "Percent Rise in Profit: "+percentageChangeProfitInWeeks);
		String summaryOnProfit = "";
		if(Double.isNaN(percentageChangeProfitInWeeks)){
			summaryOnProfit = (L.say("Not Enough Sales Data To Make Performance Analysis", ""));
		} else{
			summaryOnProfit = (L.say(profitUp ? "Profit On Sales is UP By #1%, #2" : "Profit On Sales is DOWN By #1%, #2", Math.abs(percentageChangeProfitInWeeks), CommonMathsUtil.formatToViewable(totalProfitDiffSince2Weeks)));
		}
		
		//Usual
		Long totalAssetValue = new ListShopItemViewWithHumanTypeOperation.SumTotalCostWorthWithHumanOperation(humanType.getId()).operate();
		Long totalExpectedSales =  new ListShopItemViewWithHumanTypeOperation.SumTotalExpectedSalesWithHumanOperation(humanType.getId()).operate();
		CategoryAnalysisBean bean = new CategoryAnalysisBean(salesUp, totalProfitSoFar,
				totalExpectedSales, totalAssetValue,
				salesAllTime, salesSinceLastWeek, totalDiffSince2Weeks,
				percentageChangeInWeeks);
		bean.setSummaryOfSales(summaryOnSales);
		
		bean.setTotalProfitOverLastWeek(totalProfitOverLastWeek);
		bean.setSummaryOnProfit(summaryOnProfit);
		bean.setProfitUp(profitUp);
		bean.setTotalProfitDiffSince2Weeks(totalProfitDiffSince2Weeks);
		
		// Gives a duration label such as "3 Months" from the same value and metric used for the
		// windows.
		bean.setDurationInfo(val +" "+met);
		
		return bean;
	}


	@Override
	public String getGroupCode() {
		// Returns the bare tag number as text, while getGroupTag prefixes it with "H", so tag 4
		// gives "4" and "H4".
		return ""+humanType.getTagNumber();
	}

	@Override
	public Class getViewClass() {
		
		return HumanType.class;
	}

	@Override
	public boolean isTopCat() {
		return true;
	}

	@Override
	public boolean migrateChildren(String destination) {
		return false;
	}

	@Override
	public boolean createNewChild(String name) {
		ItemType itype = new ItemType();
		itype.setWearType(name);
		itype.setStartDate(new Date());
		
		// The new tag is the current child count plus one, so five existing item types give tag 6.
		Long count = new CountItemTypeForHumanOperation(humanType.getId()).operate();
		itype.setTagNumber(count.intValue()+1);
		
		// If an item type with this name already exists under this category, the method returns
		// false without saving. The tag computed above is then discarded.
		Long type = new LoadItemTypeByNameOperation.CountItemTypeByNameOperation(name, humanType.getId()).operate();
		if(type.intValue()>0){
			return false;
		}
		
		return new SaveItemTypeForHumanTypeOperation(humanType.getId(), itype).operate();
	}

	@Override
	public boolean delete() {
		return new DeleteHumanCategoryOperation(humanType).operate();
	}

	@Override
	public Long getViewId() {
		return humanType.getId();
	}

	@Override
	public CountingDoubleDataOperation getStockCounter(Long id) {
		// Counts by the id passed in, not by the wrapped category's id.
		return new ListShopItemViewWithHumanTypeOperation.CountShopItemsVolumeWithHumanOperation(id);
	}

	@Override
	public String getFullView() {
		return humanType.getHumanType();
	}
	
	@Override
	public Map<String, String> getCategoryMap(){
		Map<String, String> catMap = new HashMap<String, String>();
		
		// Each level is stored under both a letter key and a digit key. Only the first level holds
		// a name, and levels 2 to 5 are empty strings at this depth.
		catMap.put("H", getView());
		catMap.put("1", getView());
		
		catMap.put("T", "");
		catMap.put("2", "");
		
		catMap.put("L", "");
		catMap.put("3", "");
		
		catMap.put("C", "");
		catMap.put("4", "");
		
		catMap.put("S", "");
		catMap.put("5", "");
		return catMap;
		//[H]Tops/[T]Short Sleeve Shirts/[L]Corporate Label/[C]Branded 2012/[S]64453//PackNumber (more like barcode
	}

	@Override
	public GDPFactory getChildFactory() {
		// Children are item types, so a type factory is used for them, while the parent factory is
		// a human factory.
		return new SimpleTypeGDPFactory();
	}
	
	@Override
	public GDPFactory getParentFactory() {
		return new SimpleHumanGDPFactory();
	}

	@Override
	public AbstractReadListOperation getUsefulChildOperations(Long id) {
		
		// These three child operations are keyed by the id argument, which callers pass per
		// request.
		return new ListItemTypeForHumanOperation.ListUsefulItemTypeForHumanOperation(id);
	}
	
	@Override
	public AbstractReadListOperation getSearchChildrenOperations(String search, Long id) {
		return new ListItemTypeForHumanOperation.SearchItemTypeForHumanOperation(search, id);
	}

	@Override
	public AbstractReadListOperation getAllChildOperations(Long id) {
		
		return new ListItemTypeForHumanOperation(id);
	}

	@Override
	public Object loadParent() {
		return null;
	}
	
	@Override
	public boolean shouldPopupSales() {
		// A null count is treated as zero. Only a category holding exactly one shop item asks for
		// the sales popup.
		Long ctlg = new ListShopItemViewWithHumanTypeOperation.CountShopItemsWithHumanOperation(humanType.getId()).operate();
		if(ctlg==null){
			ctlg = new Long(0);
		}
		int ct = ctlg.intValue();
		if(ct==1){
			return true;
		}
		return false;
	}
	
	@Override
	public ShopItemView loadShopItem(Long id) {
		// Only the first view is returned when several match, and null is returned when none do.
		List<ShopItemView> views = new ListShopItemViewWithHumanTypeOperation(id).operate();
		if(views.isEmpty()){
			return null;
		} else{
			return views.get(0);
		}
	}

	@Override
	public CategoryDescriptorMode getMode() {
		return CategoryDescriptorMode.H;
	}

	@Override
	public AbstractReadListOperation<ShopItemView> getListView() {
		// Lists a limited set of shop item views for this category, built from the HumanType
		// object itself rather than its id.
		return new ListShopItemViewWithHumanTypeOperation.ListLimitedShopItemViewWithHumanTypeOperationHuman(humanType);
	}

	@Override
	public boolean isLastCat() {
		return false;
	}
	
	@Override
	public StockReductionDataExecutor deleteAllItems(){
		// Passes this presenter so the returned executor can reach the category it is acting on.
		return new DeleteItems(this); // since this is GenericCategoryViewPresenter
	}

	@Override
	public GDPFactory getPresentFactory() {
		// Returns the factory supplied at construction, unlike the child and parent factories,
		// which are created fresh on each call.
		return factory;
	}

	@Override
	public String getGroupTag() {
		return "H"+humanType.getTagNumber();
	}

	@Override
	public Object getCategoryObject(String update) {
		// Renames the held object in memory, so getView and getFullView report the new name
		// afterwards. Nothing is saved here.
		this.humanType.setHumanType(update);
		return humanType;
	}

	@Override
	public boolean updateCategoryName(String update) {
		// Checks only that the name is unused among human types. It returns true when free and
		// leaves renaming to the caller.
		Long count = new LoadHumanTypeByNameOperation.CountHumanTypeWithNameOperation(update).operate();
		if(count.intValue()>0){
			return false;
		}
		return true;
	}

	@Override
	public AbstractReadListOperation getParentOperations() {
		// Parent choices are the useful human types, the same kind of object as this category.
		return new ListHumanTypeOperation.ListUsefulHumanTypeOperation();
	}
	
}
