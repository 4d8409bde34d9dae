/*
 * Presents one ItemType as a node in the inventory category tree: its HumanType is the parent
 * level and its ItemLabels are the child level. Nearly every method builds a data operation keyed
 * by the type or its id and runs it on the spot, so answers reflect the store at call time. The
 * one cached value is the services count: isServicesRelated stores it and countRelatedServices
 * reads it, so the first must run before the second. The analysis methods sum sales and cost
 * prices over date windows and turn them into profit figures, rise/fall flags and summary text.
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
import com.daldevex.salespoint.entities.ItemLabel;
import com.daldevex.salespoint.entities.ItemType;
import com.daldevex.salespoint.gui.desktop.inventory.audit.StockReductionDataExecutor;
import com.daldevex.salespoint.operations.humantype.ListHumanTypeOperation;
import com.daldevex.salespoint.operations.inventory.analysis.CategoryAnalysisBean;
import com.daldevex.salespoint.operations.inventory.analysis.StoreAnalysisOperations;
import com.daldevex.salespoint.operations.itemlabels.CountItemLabelsForItemTypeOperation;
import com.daldevex.salespoint.operations.itemlabels.LoadItemLabelByName;
import com.daldevex.salespoint.operations.itemlabels.SaveItemLabelForItemTypeOperation;
import com.daldevex.salespoint.operations.itemtype.ListItemLabelsForItemTypeOperation;
import com.daldevex.salespoint.operations.itemtype.LoadHumanTypeForItemTypeOperation;
import com.daldevex.salespoint.operations.itemtype.LoadItemTypeByNameOperation;
import com.daldevex.salespoint.operations.shopitems.ListShopItemViewWithItemTypeOperation;
import com.daldevex.salespoint.operations.shopitems.ShopItemView;

import ha.lang.L;

import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class Category2ItemDetailsPresenter implements GenericItemCategoryViewPresenter {

    /**
     * The type being presented; every query is keyed by it or its id, and getCategoryObject
     * renames it in place.
     */
    private final ItemType t;
    private SimpleTypeGDPFactory factory;
    /**
     * Stays null until isServicesRelated sees a positive count; countRelatedServices unboxes it to
     * long, so calling that method first throws NullPointerException.
     */
    private Long countServices;

    public Category2ItemDetailsPresenter(ItemType t, SimpleTypeGDPFactory factory) {
        this.t = t;
        this.factory = factory;
    }

    @Override
    public String getView() {
        return t.getWearType();
    }

    @Override
    public Class getViewClass() {
        return ItemType.class;
    }

    @Override
    public String getGroupCode() {
        // Joins the human-type group code and this type's tag number with a comma, e.g. group code
        // 2 and tag 5 give "2,5"; a null group code becomes the text "null".
        Integer humanTag = new LoadHumanTypeForItemTypeOperation.LoadHumanTypeGroupCodeForItemTypeOperation(t.getId()).operate();
        return humanTag + "," + t.getTagNumber();
    }

    @Override
    public boolean isServicesRelated() {
        Long totalServices = new ListShopItemViewWithItemTypeOperation.CountShopServicesWithItemTypeOperation(t.getId()).operate();
        // A null or zero count returns false and leaves countServices as it was, so a stale
        // earlier count can remain.
        if (totalServices != null && totalServices > 0) {
            countServices = totalServices;
            return true;
        }
        return false;
    }

    @Override
    public long countRelatedServices() {
        return countServices;
    }

    @Override
    public Long getViewId() {
        return t.getId();
    }

    @Override
    public CountingDoubleDataOperation getStockCounter(Long id) {
        // Counts stock for the id it is passed, not for the held type's id.
        return new ListShopItemViewWithItemTypeOperation.CountShopItemsVolumeWithItemTypeOperation(id);
    }

    @Override
    public String getFullView() {
        String human = new LoadHumanTypeForItemTypeOperation.LoadHumanTypeNameForItemTypeOperation(t.getId()).operate();

        // Human-type name first, then this type's name, e.g. "Men, Shoes".
        return human + ", " + t.getWearType();
    }

    @Override
    public boolean delete() {
        // Deletion is never done here; callers always get false.
        return false;
    }

    @Override
    public Map<String, String> getCategoryMap() {
        // Each level is stored under both a letter key and a digit key with the same value: H/1 is
        // the parent human name and T/2 is this type's name. L/3, C/4 and S/5 hold empty strings.
        Map<String,String> catMap = new HashMap<>();

        String human = new LoadHumanTypeForItemTypeOperation.LoadHumanTypeNameForItemTypeOperation(t.getId()).operate();

        catMap.put("H", human);
        catMap.put("1", human);
        catMap.put("T", getView());
        catMap.put("2", getView());
        catMap.put("L", "");
        catMap.put("3", "");
        catMap.put("C", "");
        catMap.put("4", "");
        catMap.put("S", "");
        catMap.put("5", "");

        return catMap;
    }

    @Override
    public GDPFactory getChildFactory() {
        // Children of this level are built by the label factory, and the parent level by the human
        // factory in getParentFactory.
        return new SimpleLabelGDPFactory();
    }

    @Override
    public AbstractReadListOperation getSearchChildrenOperations(String search, Long id) {
        return new ListItemLabelsForItemTypeOperation.SearchItemLabelsForItemTypeOperation(id, search);
    }

    @Override
    public AbstractReadListOperation getUsefulChildOperations(Long id) {
        return new ListItemLabelsForItemTypeOperation.ListUsefulLabelsForItemTypeOperation(id);
    }

    @Override
    public AbstractReadListOperation getAllChildOperations(Long id) {
        return new ListItemLabelsForItemTypeOperation(id);
    }

    @Override
    public boolean createNewChild(String name) {
        // The duplicate-name check only covers labels under this type, so the same name may exist
        // under other types. A count above zero rejects the new label before anything is saved.
        Long existCount = new LoadItemLabelByName.CountItemLabelByNameOperation(name, t.getId()).operate();
        if (existCount.intValue() > 0) {
            return false;
        }
        ItemLabel label = new ItemLabel();
        label.setLabelName(name);
        label.setStartDate(new Date());
        // The new tag is the current label count plus one, e.g. 4 existing labels give tag 5.
        Long count = new CountItemLabelsForItemTypeOperation(t.getId()).operate();
        label.setTagNumber(count.intValue() + 1);
        // The save operation's result is cast to boolean and returned as the success flag.
        return (boolean) new SaveItemLabelForItemTypeOperation(t, label).operate();
    }

    @Override
    public Object loadParent() {
        return new LoadHumanTypeForItemTypeOperation(t.getId()).operate();
    }

    @Override
    public boolean isTopCat() {
        return false;
    }

    @Override
    public StockReductionDataExecutor deleteAllItems() {
        return new DeleteItems(this);
    }

    @Override
    public boolean shouldPopupSales() {
        Long ctlg  = new ListShopItemViewWithItemTypeOperation.CountShopItemsWithItemTypeOperation(t.getId()).operate();
        // A null count is treated as zero.
        if (ctlg == null) {
            ctlg = new Long(0);
        }
        int ct = ctlg.intValue();
        // Only exactly one shop item triggers the sales popup; zero or several return false.
        if (ct == 1) {
            return true;
        }
        return false;
    }

    @Override
    public ShopItemView loadShopItem(Long id) {
        // Lists views for the given id and returns only the first one, or null when the list is
        // empty.
        List<ShopItemView> views = new ListShopItemViewWithItemTypeOperation(id).operate();
        if (views.isEmpty()) {
            return null;
        }
        return views.get(0);
    }

    @Override
    public CategoryDescriptorMode getMode() {
        return CategoryDescriptorMode.T;
    }

    @Override
    public AbstractReadListOperation<ShopItemView> getListView() {
        return new ListShopItemViewWithItemTypeOperation(t);
    }

    @Override
    public boolean isLastCat() {
        // The level counts as last only when this type's name is empty or is "-".
        if (!this.getView().isEmpty() && !this.getView().equalsIgnoreCase("-")) {
            return false; 
        }
        return true;
    }

    @Override
    public GDPFactory getPresentFactory() {
        return factory;
    }

    @Override
    public String getGroupTag() {
        // Tag number prefixed with "T", e.g. tag 3 gives "T3".
        return "T" + t.getTagNumber();
    }

    @Override
    public GDPFactory getParentFactory() {
        return new SimpleHumanGDPFactory();
    }

    @Override
    public Object getCategoryObject(String update) {
        // Renames the held ItemType in memory and returns that same object; nothing is saved here,
        // but getView and the other name-based methods see the new name from then on.
        t.setWearType(update);
        return t;
    }

    @Override
    public boolean updateCategoryName(String update) {
        // The name check is scoped to this type's human parent. It returns true when no type of
        // that name exists there, and it does not rename anything itself.
        HumanType human = new LoadHumanTypeForItemTypeOperation(t.getId()).operate();
        Long count = new LoadItemTypeByNameOperation.CountItemTypeByNameOperation(update, human.getId()).operate();
        if (count.intValue() > 0) {
            return false;
        } 
        return true;
    }

    @Override
    public AbstractReadListOperation getParentOperations() {
        return new ListHumanTypeOperation();
    }

    @Override
    public boolean migrateChildren(String destination) {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    @Override
    public Double getStockCountForArrivalAuditForDate(AuditTypes audit, Date last, Date week) {
        // Counts arrivals of the given audit type for this item type between last and week; the
        // result is returned as is and may be null.
        Double salesSinceLastWeek = new StoreAnalysisOperations.CountUpAllArrivalForPackUnderItemTypeBetweenDatesOperation(t, last, week, audit).operate();
        
        return salesSinceLastWeek;
    }
    
    @Override
    public Double getStockCountForExitAuditForDate(AuditTypes audit, Date last, Date week) {
        Double salesSinceLastWeek = new StoreAnalysisOperations.CountUpAllSalesForPackUnderItemTypeBetweenDatesOperation(t, last, week, audit).operate();
        
        return salesSinceLastWeek;
    }
    
    @Override
    public Long getAuditSumForDate(AuditTypes audit, Date last, Date week) {
        Long salesSinceLastWeek = new StoreAnalysisOperations.SumUpAllSalesForPackUnderItemTypeBetweenDatesOperation(t, last, week, audit).operate();
        
        return salesSinceLastWeek;
    }
    
    @Override
    public Long getSalesTotalForDate(Date last, Date week) {
        
        // If either date is missing, the all-time sales total is returned instead of a windowed
        // one.
        if (last == null || week == null) {
            return new StoreAnalysisOperations.SumUpAllSalesUnderItemTypeOperation(t).operate();
        }
        Long salesSinceLastWeek = new StoreAnalysisOperations.SumUpAllSalesForPackUnderItemTypeBetweenDatesOperation(t, last, week).operate();
        
        return salesSinceLastWeek;
    }

    @Override
    public Long getProfitTotalForDate(Date last, Date week) {
        Long salesSinceLastWeek = new StoreAnalysisOperations.SumUpAllSalesForPackUnderItemTypeBetweenDatesOperation(t, last, week).operate();
        Long costForLastWeek = new StoreAnalysisOperations.SumUpAllCostPricesUnderItemTypeBetweenDatesOperation(t, last, week).operate();
        // Profit is windowed sales minus windowed cost, e.g. 50000 − 32000 = 18000; a null sum
        // fails when unboxed.
        return salesSinceLastWeek - costForLastWeek;
    }
    
    
    @Override
    public CategoryAnalysisBean analyzeCategory() {
        
        Long salesAllTime = new StoreAnalysisOperations.SumUpAllSalesUnderItemTypeOperation(t).operate();
        Global.log(this, "All Time Sales" + salesAllTime);
        Date today = new Date();
        // The window length is read from configuration and defaults to 3 Months. week is one
        // window back from today and last is two windows back, which gives two adjacent periods:
        // recent [week, today] and earlier [last, week].
        String met = HADataBinder.get("accounting.analysis.store.range.metric", "Months");
        Integer val = HADataBinder.getInt("accounting.analysis.store.range.value", 3);        
        Date week = CommonDateUtils.getBackDateFromToday(met, val);
        Long salesSinceLastWeek = new StoreAnalysisOperations.SumUpAllSalesForPackUnderItemTypeBetweenDatesOperation(t, week, today).operate();
        
        
        Global.log(this, "Last Week: " + salesSinceLastWeek);
        Long costAllTime = new StoreAnalysisOperations.SumUpAllCostPricesUnderItemTypeOperation(t).operate();
        Long costForLastWeek = new StoreAnalysisOperations.SumUpAllCostPricesUnderItemTypeBetweenDatesOperation(t, week, today).operate();
        Date last = CommonDateUtils.getBackDateFromToday(met, val*2);
        Long salesSinceUpperWeek = new StoreAnalysisOperations.SumUpAllSalesForPackUnderItemTypeBetweenDatesOperation(t, last, week).operate();
        Global.log(this, "Upper Week: " + salesSinceUpperWeek);
        Long costForUpperWeek = new StoreAnalysisOperations.SumUpAllCostPricesUnderItemTypeBetweenDatesOperation(t, last, week).operate();
        // Profit for the earlier window, compared below with the recent window's profit.
        Long profitForUpperWeek = salesSinceUpperWeek - costForUpperWeek;
        Boolean salesUp = false;
        String summaryOnSales = "";
        Long totalDiffSince2Weeks = new Long(0);
        Double percentageChangeInWeeks = 0d;
        // Equal sales in both windows still count as up.
        if (salesSinceLastWeek >= salesSinceUpperWeek) {
            salesUp = true;
        }
        // The gap is kept as an absolute amount, e.g. earlier 1000 and recent 1200 give 200; the
        // direction is carried only by salesUp.
        totalDiffSince2Weeks = Math.abs(salesSinceLastWeek - salesSinceUpperWeek);
        percentageChangeInWeeks = CommonMathsUtil.calculatePercentageRiseFromValue(salesSinceUpperWeek, salesSinceLastWeek);
        Global.log(this, "Percent Rise: " + percentageChangeInWeeks);
        // The wording is picked from salesUp. The template receives the absolute percentage and
        // the formatted gap in that order, so the sign of the percentage never appears in the
        // text.
        summaryOnSales = L.say(salesUp ? "Sales is UP By #1%, #2" : "Sales is DOWN By #1%, #2", Math.abs(percentageChangeInWeeks), CommonMathsUtil.formatToViewable(totalDiffSince2Weeks));
        
        // All-time profit and recent-window profit are both sales minus cost over the same span.
        Long totalProfitSoFar = salesAllTime - costAllTime;
        Long totalProfitOverLastWeek = salesSinceLastWeek - costForLastWeek;
        Boolean profitUp = false;
        Long totalProfitDiffSince2Weeks = new Long(0);
        Double percentageChangeProfitInWeeks = 0d;
        if (totalProfitOverLastWeek >= profitForUpperWeek) {
            profitUp = true;
        }
        totalProfitDiffSince2Weeks = Math.abs(totalProfitOverLastWeek - profitForUpperWeek);
        percentageChangeProfitInWeeks = CommonMathsUtil.calculatePercentageRiseFromValue(profitForUpperWeek, totalProfitOverLastWeek);
        Global.log(this, "Percent Rise in Profit: " + percentageChangeProfitInWeeks);
        
        String summaryOnProfit = L.say(profitUp ? "Profit On Sales is UP By #1%, #2" : "Profit On Sales is DOWN By #1%, #2", Math.abs(percentageChangeProfitInWeeks), CommonMathsUtil.formatToViewable(totalProfitDiffSince2Weeks));
        
        // Asset value and expected sales come from the shop items currently under this type and do
        // not depend on the date windows.
        Long totalAssetValue = new ListShopItemViewWithItemTypeOperation.SumTotalCostWorthWithItemTypeOperation(t.getId()).operate();
        Long totalExpectedSales = new ListShopItemViewWithItemTypeOperation.SumTotalExpectedSalesWithItemTypeOperation(t.getId()).operate();
        
        // The constructor takes the sales figures; the profit fields and both summaries are added
        // through setters afterwards.
        CategoryAnalysisBean bean = new CategoryAnalysisBean(salesUp, totalProfitSoFar, totalExpectedSales, totalAssetValue, salesAllTime, salesSinceLastWeek, totalDiffSince2Weeks, percentageChangeInWeeks);
        bean.setSummaryOfSales(summaryOnSales);
        bean.setTotalProfitOverLastWeek(totalProfitOverLastWeek);
        bean.setSummaryOnProfit(summaryOnProfit);
        bean.setProfitUp(profitUp);
        bean.setTotalProfitDiffSince2Weeks(totalProfitDiffSince2Weeks);
        // Tells the reader the window length, e.g. "3 Months".
        bean.setDurationInfo(val + " " + met);
        
        return bean;
        
        
    }

    @Override
    public Map<String, Long> getMonthByMonthSalesMapForCategory(Date start, Date end) {
        // A TreeMap keeps the keys ordered by their string form, not by date.
        Map<String, Long> catMap = new TreeMap<String, Long>();

        MonthlyReportTime startTime = new MonthlyReportTime(start);
        MonthlyReportTime endTime = new MonthlyReportTime(end);
                
        // Every month from the start month through the end month, with both ends included.
        List<MonthlyReportTime> times = MonthlyReportTime.listTimesBtwIncl(startTime, endTime);
        
        for (MonthlyReportTime monthlyReportTime : times) {
             Long salesBtwDates = 
                     new StoreAnalysisOperations.SumUpAllSalesForPackUnderItemTypeBetweenDatesOperation
                                                                     (t, 
                                                                     monthlyReportTime.getFirstDay(), 
                                                                     monthlyReportTime.getLastDay()).operate();
                
                // Long division by 100 drops the remainder, e.g. 12345 is stored as 123.
                catMap.put(monthlyReportTime.toShorterString(1), salesBtwDates/100);
        }
         
        return catMap;
    }

   
    
}
