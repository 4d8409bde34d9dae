/*
 * Defines what a category view must supply: sales, profit and audit totals over a date range,
 * display strings and codes, and factories and list operations for moving to parent and child
 * categories. It also covers actions to create, rename, migrate or delete. The nested DeleteItems
 * executor reads a presenter's item list once, when it is built, and reports each item's full
 * volume as the quantity to reduce.
 */
package com.daldevex.salespoint.gui.desktop.inventory.categories;

import com.daldevex.data.operations.data.AbstractReadListOperation;
import com.daldevex.data.operations.data.CountingDoubleDataOperation;
import com.daldevex.harmony.actions.dialogs.NiceDialogInteractionManager;
import com.daldevex.harmony.salespoint.CategoryDescriptorMode;
import com.daldevex.salespoint.audit.AuditTypes;
import com.daldevex.salespoint.gui.desktop.inventory.audit.StockReductionDataExecutor;
import com.daldevex.salespoint.inventory.ReportInfoPack;
import com.daldevex.salespoint.operations.inventory.analysis.CategoryAnalysisBean;
import com.daldevex.salespoint.operations.shopitems.ShopItemView;

import ha.lang.L;

import java.util.Date;
import java.util.List;
import java.util.Map;

public  interface GenericItemCategoryViewPresenter {


    /**
     * Totals cover the period between the two dates; sums come back as Long and stock counts as
     * Double.
     */
    public Long getSalesTotalForDate(Date startDate, Date endDate);
    public Long getProfitTotalForDate(Date startDate, Date endDate);
    public Map<String,Long> getMonthByMonthSalesMapForCategory(Date startDate, Date endDate);

    public Long getAuditSumForDate(final AuditTypes auditType, Date startDate, Date endDate);
    public Double getStockCountForExitAuditForDate(final AuditTypes auditType, Date startDate, Date endDate);

    public Double getStockCountForArrivalAuditForDate(final AuditTypes auditType, Date startDate, Date endDate);

    public String getView();

    public String getFullView();
    public Map<String,String> getCategoryMap();

    public String getGroupCode();

    public CategoryAnalysisBean analyzeCategory();
    /**
     * The class of the category defined by this view
     */
    public Class getViewClass();

    public Long getViewId();



    public boolean isLastCat();
    public boolean isServicesRelated();
    public long countRelatedServices();
    public boolean isTopCat();
    public String getGroupTag();


    public CountingDoubleDataOperation getStockCounter(Long viewid);


    public GDPFactory getChildFactory();

    public GDPFactory getParentFactory();

    public boolean createNewChild( String name);

    public AbstractReadListOperation getParentOperations();

    public Object loadParent();

    public GDPFactory getPresentFactory();

    public AbstractReadListOperation<ShopItemView> getListView();
    public StockReductionDataExecutor deleteAllItems();
    public boolean delete();

    public AbstractReadListOperation getAllChildOperations(Long nameKey);

    public AbstractReadListOperation getSearchChildrenOperations(String text, Long hashc);
    public AbstractReadListOperation getUsefulChildOperations(Long id);

    public boolean shouldPopupSales();

    public ShopItemView loadShopItem(final Long id);
    public CategoryDescriptorMode getMode();

    public Object getCategoryObject(final String name);

    public boolean updateCategoryName(final String newName);

    public boolean migrateChildren(final String newName);

    /**
     * Stock-reduction executor covering every item under one presenter. It supplies report data,
     * the item list and a quantity per item through the base-class methods it overrides.
     */
    static class DeleteItems extends StockReductionDataExecutor {
        private List<ShopItemView> items;
        public DeleteItems(GenericItemCategoryViewPresenter parent) {
            super(null);
            // The list operation runs here in the constructor, so items added or removed later are
            // not picked up. A presenter whose getListView returns null fails here with a
            // NullPointerException.
            items =parent.getListView().operate();

            setIconRes("category_delete32.png");
            setActionName(L.say("Disable Group And All Items", new String[]{""}));
        }

        @Override
        public ReportInfoPack getReportInfoPack(NiceDialogInteractionManager ops) {
            ReportInfoPack rpack = new ReportInfoPack();
            rpack.setAuditTime(new Date());
            // Recorded under the WRONG_INVENTORY audit type with a fixed comment and the current
            // time as audit time.
            rpack.setAuditType(AuditTypes.WRONG_INVENTORY);
            rpack.setComments("Delete Under Group");
            rpack.setUseInventoryDefaults(ReportInfoPack.AuditVolumeType.ALL);
            return rpack;
        }

        @Override
        public List<ShopItemView> getItemsReduced() {
            return items;
        }

        @Override
        public Double getQtyReduced(int index, ShopItemView item) {
            // Returns the item's whole volume, e.g. 12.0 for an item holding 12.0; index is
            // ignored.
            return item.getVolume();
        }
    }

}
