/*
 * Presents one item label as a level in the inventory category hierarchy: the human type and the
 * item type sit above it, and item colors are its children. Most methods build a data operation
 * scoped to the wrapped label's id and either run it at once with operate() or return it for the
 * caller to run. The analysis methods sum sales and cost prices over date windows and combine the
 * results into totals, differences and summaries. The only mutable state is countServices, which
 * isServicesRelated fills and countRelatedServices reads, so those two must be called in that
 * order.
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
import com.daldevex.salespoint.entities.ItemType;
import com.daldevex.salespoint.gui.desktop.inventory.audit.StockReductionDataExecutor;
import com.daldevex.salespoint.operations.inventory.analysis.CategoryAnalysisBean;
import com.daldevex.salespoint.operations.inventory.analysis.StoreAnalysisOperations;
import com.daldevex.salespoint.operations.itemcolors.CountItemColorForItemLabelOperation;
import com.daldevex.salespoint.operations.itemcolors.LoadItemColorByNameOperation;
import com.daldevex.salespoint.operations.itemcolors.SaveItemColorForItemLabelOperation;
import com.daldevex.salespoint.operations.itemlabels.ListItemColorsForItemLabelsOperation;
import com.daldevex.salespoint.operations.itemlabels.ListParentItemTypesForLabelOperation;
import com.daldevex.salespoint.operations.itemlabels.LoadItemLabelByName;
import com.daldevex.salespoint.operations.itemlabels.LoadItemTypeForItemLabelOperation;
import com.daldevex.salespoint.operations.itemtype.LoadHumanTypeForItemTypeOperation;
import com.daldevex.salespoint.operations.shopitems.ListShopItemViewWithItemLabelOperation;
import com.daldevex.salespoint.operations.shopitems.ShopItemView;

import ha.lang.L;

import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * Answers category queries for the label level. The parent factory builds item types and the child
 * factory builds item colors.
 */
public class Category3ItemDetailsPresenter implements GenericItemCategoryViewPresenter {

    /**
     * All label-scoped queries use this label's id or the label itself. The reference is final,
     * but getCategoryObject changes its name in place.
     */
    private final ItemLabel itemLabel;

    /**
     * Kept only so that getPresentFactory can return it.
     */
    private SimpleLabelGDPFactory factory;

    /**
     * Stays null until isServicesRelated finds a positive count. It is unboxed to long in
     * countRelatedServices, which throws NullPointerException if read before that.
     */
    private Long countServices;

    public Category3ItemDetailsPresenter(ItemLabel itemLabel, SimpleLabelGDPFactory factory) {
        this.itemLabel = itemLabel;
        this.factory = factory;
    }

    @Override
    public String getView() {
        return itemLabel.getLabelName();
    }

    @Override
    public Map<String, Long> getMonthByMonthSalesMapForCategory(Date start, Date end) {
        // A TreeMap returns its entries in ascending order of the key strings, not in the order
        // the months were added.
        Map<String, Long> catMap = new TreeMap<String, Long>();

        MonthlyReportTime startTime = new MonthlyReportTime(start);
        MonthlyReportTime endTime = new MonthlyReportTime(end);

        // Each month between the two dates is queried on its own, from its first day to its last
        // day.
        List<MonthlyReportTime> times = MonthlyReportTime.listTimesBtwIncl(startTime, endTime);

        for (MonthlyReportTime monthlyReportTime : times) {
            Long salesBtwDates = new StoreAnalysisOperations.SumUpAllSalesForPackUnderItemLabelBetweenDatesOperation(itemLabel
                                    , monthlyReportTime.getFirstDay(), monthlyReportTime.getLastDay()).operate();
            // Integer division drops the remainder, so a sum of 12345 is stored as 123. If two
            // months give the same short string, the later month overwrites the earlier one.
            catMap.put(monthlyReportTime.toShorterString(1), salesBtwDates / 100);
        }

        return catMap;
    }

    @Override
    public Double getStockCountForArrivalAuditForDate(AuditTypes audit, Date start, Date end) {
        // Counts arrivals under the label that match the given audit type within the window.
        Double salesSinceLastWeek = new StoreAnalysisOperations.CountUpAllArrivalForPackUnderItemLabelBetweenDatesOperation(itemLabel,
                start,
                end, audit).operate();
        return salesSinceLastWeek;
    }

    @Override
    public Double getStockCountForExitAuditForDate(AuditTypes audit, Date start, Date end) {
        // The exit count uses the sales counting operation, filtered by the audit type.
        Double salesSinceLastWeek = new StoreAnalysisOperations.CountUpAllSalesForPackUnderItemLabelBetweenDatesOperation(itemLabel,
                start,
                end, audit).operate();
        return salesSinceLastWeek;
    }

    @Override
    public Long getAuditSumForDate(AuditTypes audit, Date start, Date end) {
        // Same sum as getSalesTotalForDate, but narrowed to the given audit type.
        Long salesSinceLastWeek = new StoreAnalysisOperations.SumUpAllSalesForPackUnderItemLabelBetweenDatesOperation(itemLabel,
                start,
                end, audit).operate();
        return salesSinceLastWeek;
    }

    @Override
    public Long getSalesTotalForDate(Date start, Date end) {
        // A windowed sum needs both dates. If either is null, the all-time sales total for the
        // label is returned instead.
        if (start != null && end != null) {
            Long salesSinceLastWeek = new StoreAnalysisOperations.SumUpAllSalesForPackUnderItemLabelBetweenDatesOperation(itemLabel,
                    start,
                    end).operate();
            return salesSinceLastWeek;
        } else {
            return new StoreAnalysisOperations.SumUpAllSalesUnderItemLabelOperation(itemLabel).operate();
        }
    }

    @Override
    public Long getProfitTotalForDate(Date start, Date end) {
        // There is no null-date fallback here. Both sums must come back non-null, because the
        // subtraction unboxes them.
        Long salesSinceLastWeek = new StoreAnalysisOperations.SumUpAllSalesForPackUnderItemLabelBetweenDatesOperation(itemLabel,
                start,
                end).operate();
        Long costForLastWeek = new StoreAnalysisOperations.SumUpAllCostPricesUnderItemLabelBetweenDatesOperation(itemLabel,
                start,
                end).operate();
        return salesSinceLastWeek - costForLastWeek;
    }

    @Override
    public CategoryAnalysisBean analyzeCategory() {
        Long salesAllTime = new StoreAnalysisOperations.SumUpAllSalesUnderItemLabelOperation(itemLabel).operate();
        Global.log(this, "All Time Sales" + salesAllTime);
        Date today = new Date();
        // The comparison window length comes from settings and defaults to 3 Months. Despite the
        // "week" names, every window below is val units of met.
        String met = HADataBinder.get("accounting.analysis.store.range.metric", "Months");
        Integer val = HADataBinder.getInt("accounting.analysis.store.range.value", 3);
        Date lastWeek = CommonDateUtils.getBackDateFromToday(met, val);
        Long salesSinceLastWeek = new StoreAnalysisOperations.SumUpAllSalesForPackUnderItemLabelBetweenDatesOperation(itemLabel, lastWeek, today).operate();
        Global.log(this, "Last Week: " + salesSinceLastWeek);
        Long costAllTime = new StoreAnalysisOperations.SumUpAllCostPricesUnderItemLabelOperation(itemLabel).operate();
        Long costForLastWeek = new StoreAnalysisOperations.SumUpAllCostPricesUnderItemLabelBetweenDatesOperation(itemLabel, lastWeek, today).operate();
        // The earlier window runs from 2*val units back to val units back. With the defaults, that
        // is six months ago to three months ago, directly before the current window.
        Date last2Weeks = CommonDateUtils.getBackDateFromToday(met, 2 * val);
        Long salesSinceUpperWeek = new StoreAnalysisOperations.SumUpAllSalesForPackUnderItemLabelBetweenDatesOperation(itemLabel, last2Weeks, lastWeek).operate();
        Global.log(this, "Upper Week: " + salesSinceUpperWeek);
        Long costForUpperWeek = new StoreAnalysisOperations.SumUpAllCostPricesUnderItemLabelBetweenDatesOperation(itemLabel, last2Weeks, lastWeek).operate();
        Long profitForUpperWeek = salesSinceUpperWeek - costForUpperWeek;

        Boolean salesUp = false;
        String summaryOnSales = "";
        Long totalDiffSince2Weeks = new Long(0);
        Double percentageChangeInWeeks = 0d;
        // A tie counts as up.
        salesUp = salesSinceLastWeek >= salesSinceUpperWeek;
        totalDiffSince2Weeks = Math.abs(salesSinceLastWeek - salesSinceUpperWeek);
        // The rise is measured from the earlier window to the current one. Its absolute value goes
        // into the summary because the UP or DOWN wording already gives the direction.
        percentageChangeInWeeks = CommonMathsUtil.calculatePercentageRiseFromValue(salesSinceUpperWeek, salesSinceLastWeek);
        Global.log(this, "Percent Rise: " + percentageChangeInWeeks);
        // The message is picked by salesUp and receives the absolute percentage and the formatted
        // difference as its two arguments.
        summaryOnSales = L.say(salesUp ? "Sales is UP By #1%, #2" : "Sales is DOWN By #1%, #2", Math.abs(percentageChangeInWeeks), CommonMathsUtil.formatToViewable(totalDiffSince2Weeks));

        // Lifetime profit is all-time sales minus all-time cost prices.
        Long totalProfitSoFar = salesAllTime - costAllTime;
        Long totalProfitOverLastWeek = salesSinceLastWeek - costForLastWeek;
        Boolean profitUp = false;
        Long totalProfitDiffSince2Weeks = new Long(0);
        Double percentageChangeProfitInWeeks = 0d;
        // Profit compares the current window with the earlier one using the same tie rule as
        // sales.
        profitUp = totalProfitOverLastWeek >= profitForUpperWeek;
        totalProfitDiffSince2Weeks = Math.abs(totalProfitOverLastWeek - profitForUpperWeek);
        percentageChangeProfitInWeeks = CommonMathsUtil.calculatePercentageRiseFromValue(profitForUpperWeek, totalProfitOverLastWeek);
        Global.log(this, "Percent Rise in Profit: " + percentageChangeProfitInWeeks);
        String summaryOnProfit = L.say(profitUp ? "Profit On Sales is UP By #1%, #2" : "Profit On Sales is DOWN By #1%, #2", Math.abs(percentageChangeProfitInWeeks), CommonMathsUtil.formatToViewable(totalProfitDiffSince2Weeks));

        // Asset worth and expected sales are summed over the shop items under the label's id, with
        // no date window.
        Long totalAssetValue = new ListShopItemViewWithItemLabelOperation.SumTotalCostWorthWithItemLabelOperation(itemLabel.getId()).operate();
        Long totalExpectedSales = new ListShopItemViewWithItemLabelOperation.SumTotalExpectedSalesWithItemLabelOperation(itemLabel.getId()).operate();

        // The constructor takes the eight sales values. The profit values, summaries and duration
        // are set afterwards.
        CategoryAnalysisBean bean = new CategoryAnalysisBean(salesUp, totalProfitSoFar, totalExpectedSales, totalAssetValue, salesAllTime, salesSinceLastWeek, totalDiffSince2Weeks, percentageChangeInWeeks);
        bean.setSummaryOfSales(summaryOnSales);
        bean.setTotalProfitOverLastWeek(totalProfitOverLastWeek);
        bean.setSummaryOnProfit(summaryOnProfit);
        bean.setProfitUp(profitUp);
        bean.setTotalProfitDiffSince2Weeks(totalProfitDiffSince2Weeks);
        // Gives a readable window length, for example "3 Months".
        bean.setDurationInfo(val + " " + met);
        return bean;
    }

    @Override
    public String getGroupCode() {
        // Builds a comma-separated code from the human type, item type and label tag numbers, top
        // level first. For example, 2, 5 and 7 give "2,5,7". The human type is looked up through
        // the type id loaded on the next line.
        Integer typeTagNumber = new LoadItemTypeForItemLabelOperation.LoadItemTypeGroupCodeForLabelOperation(itemLabel.getId()).operate();
        Long typeId = new LoadItemTypeForItemLabelOperation.LoadItemTypeIdForLabelOperation(itemLabel.getId()).operate();
        Integer humanTagNum = new LoadHumanTypeForItemTypeOperation.LoadHumanTypeGroupCodeForItemTypeOperation(typeId).operate();
        return humanTagNum + "," + typeTagNumber + "," + itemLabel.getTagNumber();
    }

    @Override
    public Class getViewClass() {
        return ItemLabel.class;
    }

    @Override
    public Long getViewId() {
        return itemLabel.getId();
    }

    @Override
    public CountingDoubleDataOperation getStockCounter(Long id) {
        // Counts by the id passed in, not by the wrapped label.
        return new ListShopItemViewWithItemLabelOperation.CountShopItemsVolumeWithItemLabelOperation(id);
    }

    @Override
    public boolean delete() {
        // Returns false without doing anything.
        return false;
    }

    @Override
    public boolean isTopCat() {
        // The label level is never reported as the top category.
        return false;
    }

    @Override
    public StockReductionDataExecutor deleteAllItems() {
        // The executor receives this presenter so it can reach the label's items.
        return new DeleteItems(this);
    }

    @Override
    public Object loadParent() {
        // The parent of a label is its item type.
        return new LoadItemTypeForItemLabelOperation(itemLabel.getId()).operate();
    }

    @Override
    public boolean createNewChild(String name) {
        // Color names must be unique within this label. Any existing match rejects the new name
        // before anything is saved.
        Long existCount = new LoadItemColorByNameOperation.CountItemColorByNameOperation(name, itemLabel.getId()).operate();
        if (existCount.intValue() > 0) {
            return false;
        }
        ItemColor color = new ItemColor();
        color.setColorName(name);
        color.setStartDate(new Date());

        // The new tag number is the current color count plus one, so a label with 4 colors gives
        // the new color tag 5.
        Long count = new CountItemColorForItemLabelOperation(itemLabel.getId()).operate();
        color.setTagNumber(count.intValue() + 1);

        return new SaveItemColorForItemLabelOperation(itemLabel, color).operate();
    }

    @Override
    public String getFullView() {
        // Joins the names from the top level down, for example "human, type, label".
        String typeName = new LoadItemTypeForItemLabelOperation.LoadItemTypeNameForLabelOperation(itemLabel.getId()).operate();
        Long typeId = new LoadItemTypeForItemLabelOperation.LoadItemTypeIdForLabelOperation(itemLabel.getId()).operate();
        String humanName = new LoadHumanTypeForItemTypeOperation.LoadHumanTypeNameForItemTypeOperation(typeId).operate();
        return humanName + ", " + typeName + ", " + itemLabel.getLabelName();
    }

    @Override
    public Map<String, String> getCategoryMap() {

        // Each level is stored under both a letter key and its position number. The color and "S"
        // entries stay empty because this level is above colors.
        Map<String, String> catMap = new HashMap<String, String>();

        String typeName = new LoadItemTypeForItemLabelOperation.LoadItemTypeNameForLabelOperation(itemLabel.getId()).operate();
        Long typeId = new LoadItemTypeForItemLabelOperation.LoadItemTypeIdForLabelOperation(itemLabel.getId()).operate();
        String humanName = new LoadHumanTypeForItemTypeOperation.LoadHumanTypeNameForItemTypeOperation(typeId).operate();

        catMap.put("H", humanName);
        catMap.put("1", humanName);
        catMap.put("T", typeName);
        catMap.put("2", typeName);
        catMap.put("L", getView());
        catMap.put("3", getView());
        catMap.put("C", "");
        catMap.put("4", "");
        catMap.put("S", "");
        catMap.put("5", "");

        return catMap;
    }

    @Override
    public GDPFactory getChildFactory() {
        // Children of a label are built by the color factory.
        return new SimpleColorGDPFactory();
    }

    @Override
    public AbstractReadListOperation getSearchChildrenOperations(String search, Long id) {
        // Searches colors under the given id, not necessarily the wrapped label.
        return new ListItemColorsForItemLabelsOperation.SearchItemColorsForItemLabelsOperation(id,
                search);
    }

    @Override
    public AbstractReadListOperation getUsefulChildOperations(Long id) {
        return new ListItemColorsForItemLabelsOperation.ListUsefulItemColorForItemLabelsOperation(id);
    }

    @Override
    public AbstractReadListOperation getAllChildOperations(Long id) {
        return new ListItemColorsForItemLabelsOperation(id);
    }

    @Override
    public boolean shouldPopupSales() {
        // A null count is treated as zero. The method returns true only when the label has exactly
        // one shop item.
        Long itemCount = new ListShopItemViewWithItemLabelOperation.CountShopItemsWithItemLabelOperation(itemLabel.getId()).operate();
        if (itemCount == null) {
            itemCount = new Long(0);
        }
        int ct = itemCount.intValue();
        if (ct == 1) {
            return true;
        }
        return false;
    }

    @Override
    public ShopItemView loadShopItem(Long id) {
        // Queries by the id argument and returns the first view, or null when none exist.
        List<ShopItemView> views = new ListShopItemViewWithItemLabelOperation(id).operate();
        if (views.isEmpty()) {
            return null;
        } else {
            return views.get(0);
        }
    }

    @Override
    public CategoryDescriptorMode getMode() {
        return CategoryDescriptorMode.L;
    }

    @Override
    public AbstractReadListOperation<ShopItemView> getListView() {
        // Unlike loadShopItem, this list is scoped to the wrapped label itself.
        return new ListShopItemViewWithItemLabelOperation(itemLabel);
    }

    @Override
    public boolean isServicesRelated() {
        // A positive count is cached before returning true, so countRelatedServices has a value.
        // Null or zero leaves the cache unchanged.
        Long totalServices = new ListShopItemViewWithItemLabelOperation.CountShopServicesWithItemLabelOperation(itemLabel.getId()).operate();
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
    public boolean isLastCat() {
        // A label whose name is empty or a single "-" is treated as the last category level.
        if (getView().isEmpty() || getView().equalsIgnoreCase("-")) {
            return true;
        }
        return false;
    }

    @Override
    public GDPFactory getPresentFactory() {
        return this.factory;
    }

    @Override
    public String getGroupTag() {
        // For example, tag number 7 gives "L7".
        return "L" + itemLabel.getTagNumber();
    }

    @Override
    public GDPFactory getParentFactory() {
        // The parent of a label is built by the type factory.
        return new SimpleTypeGDPFactory();
    }

    @Override
    public Object getCategoryObject(String update) {
        // Renames the wrapped label in memory and returns it. Nothing is saved here.
        itemLabel.setLabelName(update);
        return itemLabel;
    }

    @Override
    public boolean updateCategoryName(String update) {
        // The uniqueness check is limited to labels under the same item type.
        ItemType type = new LoadItemTypeForItemLabelOperation(itemLabel.getId()).operate();

        Long count = new LoadItemLabelByName.CountItemLabelByNameOperation(update, type.getId()).operate();

        // Returns true only when no label of that type already has the name. The name itself is
        // not changed by this method.
        if (count.intValue() > 0) {
            return false;
        }

        return true;
    }

    @Override
    public AbstractReadListOperation getParentOperations() {
        // Lists the item types available as parents for this label, by its id.
        return new ListParentItemTypesForLabelOperation(itemLabel.getId());
    }

    @Override
    public boolean migrateChildren(String destination) {
        throw new UnsupportedOperationException("Not supported yet.");
    }
}
