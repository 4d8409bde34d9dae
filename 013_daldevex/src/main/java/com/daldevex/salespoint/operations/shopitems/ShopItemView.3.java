package com.daldevex.salespoint.operations.shopitems;

import com.daldevex.data.utils.CommonDateUtils;
import com.daldevex.data.utils.CommonMathsUtil;
import com.daldevex.harmony.data.orders.CountTotalPendingOrdersForItemOperation;
import com.daldevex.salespoint.audit.AuditTypes;
import com.daldevex.salespoint.entities.NewStockPack;
import com.daldevex.salespoint.entities.SalesPack;
import com.daldevex.salespoint.entities.ShopItemFlow;
import com.daldevex.salespoint.entities.Supplier;
import com.daldevex.salespoint.inventory.flows.AuditFlowDateGroup;
import com.daldevex.salespoint.inventory.flows.LoadAuditFlowGroupReportForItemOperation;
import com.daldevex.salespoint.inventory.flows.StockFlowOperation;
import com.daldevex.salespoint.operations.audit.ListNewStockPackByTagCodeOperation;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

import javax.persistence.EntityManager;

/**
 * View of a shop item with volume, value and audit-report queries that work
 * on the item's stock flows.
 */
public class ShopItemView implements Serializable, Comparable<ShopItemView> {

    /**
     * The type is Serializable, so these fields and the cached query results further down travel
     * with any serialized copy of the view.
     */
    private Date expireDate;
    private Float exchRates;
    private String currency;
    private boolean concludedAudit;
    private Long itemId;
    private String classType;
    private String humanName;
    private String typeName;
    private String colorName;

    public Float getExchRates() {
        // An unset rate reads as 1, so callers can always multiply by it: an amount of 250 stays
        // 250.
        if (exchRates == null) {
            return 1F;
        }
        return exchRates;
    }

    public void setExchRates(Float exchRates) {
        this.exchRates = exchRates;
    }

    public String getCurrency() {
        return currency;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }

    public Date getExpireDate() {
        return expireDate;
    }

    public String getClassType() {
        // An unset class type reads as "STOCK", never null.
        if (this.classType == null) {
            return "STOCK";
        }
        return classType;
    }

    public void setClassType(String classType) {
        this.classType = classType;
    }

    public void setExpireDate(Date expireDate) {
        this.expireDate = expireDate;
    }

    public boolean isConcludedAudit() {
        return concludedAudit;
    }

    public void setConcludedAudit(boolean concludedAudit) {
        this.concludedAudit = concludedAudit;
    }

    /**
     * Remaining life of the item as a percentage of its life from the added
     * date to the expiry date, or -1 when the added date is unknown.
     */
    public double getCurrentValue() {
        Date expires = getExpireDate();
        Date startLife = getAddedDate();
        if (startLife == null) {
            return -1;
        }
        // With no expiry date, the item is treated as expiring on the day it was added, so both
        // hour counts are measured to the added date.
        if (expires == null) {
            expires = startLife;
        }
        int lifeInHours = CommonDateUtils
                .countHoursBetweenDates(startLife,
                        expires);
        int remainLifeInHours = CommonDateUtils
                .countHoursBetweenDates(new Date(),
                        expires);
        // Both counts are widened to double before dividing, so the percentage keeps its fraction
        // instead of truncating as int division would.
        double halfLife = new Double(remainLifeInHours)
                / new Double(lifeInHours) * new Double(100.0);
        return halfLife;
    }

    public void setColorName(String colorName) {
        this.colorName = colorName;
    }

    /**
     * humanName must be set before this is called, since trim() on null throws
     * NullPointerException. The same holds for the top category name.
     */
    public String getHumanName() {
        return humanName.trim();
    }

    public String getTopCategoryName() {
        return humanName.trim();
    }

    /**
     * typeName must be set before this is called, for the same reason.
     */
    public String getSubCategoryName() {
        return typeName.trim();
    }

    public void setHumanName(String humanName) {
        this.humanName = humanName;
    }

    private Double auditedVolume = 0D;
    private Double auditedVolumeStore = 0D;
    private boolean dirtyAudit;
    private Double qtyOnQueue;
    private String onlineCommonName;
    private Double cachedVolumeStartDate;
    private Double cachedVolumeEndDate;
    private Double cachedOrderPlaced;

    public String getOnlineCommonName() {
        return onlineCommonName;
    }

    public void setOnlineCommonName(String onlineCommonName) {
        this.onlineCommonName = onlineCommonName;
    }

    /**
     * Sums the five adjustment volumes. Each getter must return a non-null value, because unboxing
     * a null Double throws here.
     */
    public Double getTotalAuditSummary() {
        return getMissingVolume() + getGiftVolume() + getExpiredVolume()
                + getRentedVolume() + getDamagedVolume();
    }

    /**
     * Until an audit marks the view dirty, the audited volume is just the live volume, and the
     * stored auditedVolume is ignored.
     */
    public Double getAuditedVolume() {
        if (!dirtyAudit) {
            return getVolume();
        }
        return auditedVolume;
    }

    public Double getAuditedVolumeStore() {
        return auditedVolumeStore;
    }

    public void setAuditedVolumeStore(Double auditedVolumeStore) {
        this.auditedVolumeStore = auditedVolumeStore;
    }

    /**
     * True when the stored volume matches the volume rebuilt from the stock-flow report.
     */
    public boolean hasIntegrity() {
        return equalVolumes(getVolume(), getVolumeBasedOnFlowReport());
    }

    private boolean equalVolumes(Double v1, Double v2) {
        // Both sides pass through makeMorePrecise, so they are compared at the same precision.
        // Double.compareTo, unlike ==, treats two NaN values as equal and -0.0 as lower than 0.0.
        Double dd = makeMorePrecise(v1);
        Double dd2 = makeMorePrecise(v2);
        return dd.compareTo(dd2) == 0;
    }

    public Double getVolumeBasedOnFlowReport() {
        StockFlowOperation.CountStockFlowForItemByParametersOperation count = new StockFlowOperation.CountStockFlowForItemByParametersOperation(
                itemId);
        // operate() returns Object. If it holds anything other than a Double, this cast fails with
        // ClassCastException. The same holds for the other casts on operate() below.
        Double val = (Double) count.operate();
        return makeMorePrecise(val);
    }

    public Double getGlobalVolumeBasedOnFlowReportByBarcodeForSupplier(Supplier vendor) {
        StockFlowOperation.CountStockFlowForItemByParametersByBarcodeForVendorOperation count = new StockFlowOperation.CountStockFlowForItemByParametersByBarcodeForVendorOperation(
                this.getBarcode(), vendor);
        Double val = (Double) count.operate();
        return makeMorePrecise(val);
    }

    public Double getVolumeBasedOnFlowReportByCurrentDate() {
        StockFlowOperation.CountStockFlowForItemByParametersOperation count = new StockFlowOperation.CountStockFlowForItemByParametersOperation(
                itemId);
        Double val = (Double) count.operate();
        return makeMorePrecise(val);
    }

    public Double getVolumeBasedOnInvoiceFlowReport() {
        StockFlowOperation.CountStockFlowInvoiceOperation count = new StockFlowOperation.CountStockFlowInvoiceOperation(
                itemId);
        Double val = (Double) count.operate();
        return makeMorePrecise(val);
    }

    /**
     * This overwrites cachedVolumeEndDate with the raw count, before makeMorePrecise is applied.
     * getCachedVolumeEndDate therefore returns the unrounded figure from the most recent call.
     */
    public Double getVolumeBasedOnFlowReport(Date closeDate) {
        StockFlowOperation.CountStockFlowForItemByParametersOperation count = new StockFlowOperation.CountStockFlowForItemByParametersOperation(
                itemId, closeDate);
        cachedVolumeEndDate = (Double) count.operate();
        return makeMorePrecise(cachedVolumeEndDate);
    }

    public Double getCachedVolumeEndDate() {
        return cachedVolumeEndDate;
    }

    public Double getCachedVolumeStartDate() {
        return cachedVolumeStartDate;
    }

    /**
     * This writes the summed value into cachedVolumeEndDate as well. After this call, the cached
     * end value holds a money sum, not a volume.
     */
    public String getValueStrBasedOnFlowReport(Date closeDate) {
        StockFlowOperation.SumValueFlowForItemByParametersOperation count = new StockFlowOperation.SumValueFlowForItemByParametersOperation(
                itemId, closeDate);
        cachedVolumeEndDate = (Double) count.operate();
        // longValue() truncates toward zero before formatting: 1234.99 is shown as 1234.
        return CommonMathsUtil.formatToOrdinaryViewable(Long.valueOf(makeMorePrecise(cachedVolumeEndDate).longValue()));
    }

    public String getValueStrAddedToItem(Date startDate, Date closeDate) {
        StockFlowOperation.SumValueAdditionsToStockOnDateForItemByParametersOperation count = new StockFlowOperation.SumValueAdditionsToStockOnDateForItemByParametersOperation(
                itemId, startDate, closeDate);
        Double val = (Double) count.operate();
        return CommonMathsUtil.formatToOrdinaryViewable(Long.valueOf(makeMorePrecise(val).longValue()));
    }

    public String getValueStrDeductedFromItem(Date startDate, Date closeDate) {
        StockFlowOperation.SumDeductionsToStockOnDateForItemByParametersOperation count = new StockFlowOperation.SumDeductionsToStockOnDateForItemByParametersOperation(
                itemId, startDate, closeDate);
        Double val = (Double) count.operate();
        return CommonMathsUtil.formatToOrdinaryViewable(Long.valueOf(makeMorePrecise(val).longValue()));
    }

    public Double getOpeningVolumeBasedOnFlowReport(Date openDate) {
        StockFlowOperation.CountStockFlowForItemForOpeningByParametersOperation count = new StockFlowOperation.CountStockFlowForItemForOpeningByParametersOperation(
                itemId, openDate);
        cachedVolumeStartDate = (Double) count.operate();
        return makeMorePrecise(cachedVolumeStartDate);
    }

    /**
     * The closing stock value is the cost price times the volume counted up to closeDate, returned
     * as a Long by CommonMathsUtil.multiply.
     */
    public Long getClosingStockBasedOnFlowReport(Date closeDate) {
        StockFlowOperation.CountStockFlowForItemByParametersOperation count = new StockFlowOperation.CountStockFlowForItemByParametersOperation(
                itemId, closeDate);
        Double val = (Double) count.operate();
        return CommonMathsUtil.multiply(this.getCostPrice(),
                makeMorePrecise(val));
    }

    public Double getAllTimeArrival() {
        StockFlowOperation.CountAllSupplyFlowForItemByParametersOperation count = new StockFlowOperation.CountAllSupplyFlowForItemByParametersOperation(
                itemId);
        Double val = (Double) count.operate();
        return makeMorePrecise(val);
    }

    public Double getAllTimeSoldOrInvoiced() {
        StockFlowOperation.CountAllSoldOrInvoicedFlowForItemByParametersOperation count = new StockFlowOperation.CountAllSoldOrInvoicedFlowForItemByParametersOperation(
                itemId);
        Double val = (Double) count.operate();
        return makeMorePrecise(val);
    }

    public Double getAllTimeSold() {
        StockFlowOperation.CountAllTimeFlowForItemByParametersOperation count = new StockFlowOperation.CountAllTimeFlowForItemByParametersOperation(
                itemId, AuditTypes.SOLD);
        Double val = (Double) count.operate();
        return makeMorePrecise(val);
    }

    public Double getAllTimeInvoiced() {
        StockFlowOperation.CountAllTimeFlowForItemByParametersOperation count = new StockFlowOperation.CountAllTimeFlowForItemByParametersOperation(
                itemId, AuditTypes.INVOICED);
        Double val = (Double) count.operate();
        return makeMorePrecise(val);
    }

    public Double getAllTimeBtwDates(AuditTypes atype, Date startdate, Date endDate) {
        StockFlowOperation.CountAllTimeFlowForItemByParametersByDateOperation count = new StockFlowOperation.CountAllTimeFlowForItemByParametersByDateOperation(
                itemId, atype, startdate, endDate);
        Double val = (Double) count.operate();
        return makeMorePrecise(val);
    }

    /**
     * Supplies within the last nMonths are the sum of the NEW_STOCK, UPDATE_STOCK and DELEGATES
     * flows. For example, nMonths = 3 with counts of 10, 4 and 1 gives 15.
     */
    public Double getAllSuppliesInNMonths(int nMonths) {
        Date _3monthsAgo = CommonDateUtils
                .nextNMonths(-nMonths);
        // Each call builds its own new Date() as the window end, so the three windows can end a
        // few milliseconds apart.
        Double supIn3MOnths = getAllTimeBtwDates(
                AuditTypes.NEW_STOCK, _3monthsAgo, new Date());
        Double supIn3MOnths2 = getAllTimeBtwDates(
                AuditTypes.UPDATE_STOCK, _3monthsAgo, new Date());
        Double supIn3MOnths3 = getAllTimeBtwDates(
                AuditTypes.DELEGATES, _3monthsAgo, new Date());
        return makeMorePrecise(supIn3MOnths + supIn3MOnths2
                + supIn3MOnths3);
    }

    /**
     * Sales within the last nMonths are the SOLD and INVOICED flows added together, for example 8
     * + 2 = 10.
     */
    public Double getAllSoldInLastNMonths(int nMonths) {
        Date _3monthsAgo = CommonDateUtils
                .nextNMonths(-nMonths);
        Double supIn3MOnths = getAllTimeBtwDates(AuditTypes.SOLD, _3monthsAgo,
                new Date());
        Double supIn3MOnths2 = getAllTimeBtwDates(
                AuditTypes.INVOICED, _3monthsAgo, new Date());
        return makeMorePrecise(supIn3MOnths + supIn3MOnths2);
    }

    /**
     * The query runs on the caller's EntityManager. Any failure in the query falls back to the
     * stored volume, so the caller cannot tell a report count from the fallback.
     */
    public Double getVolumeBasedOnFlowReport(Date closeDate,
            EntityManager em) {
        StockFlowOperation.CountStockFlowForItemByParametersOperation count = new StockFlowOperation.CountStockFlowForItemByParametersOperation(
                itemId, closeDate);
        try {
            Double val = count.performBusiness(em);
            return makeMorePrecise(val);
        } catch (Exception e) {
            return getVolume();
        }
    }

    /**
     * This is the same count with no cut-off in practice: the close date is the end of the day 40
     * years from now. Unlike the overload that takes a date, any exception here reaches the
     * caller.
     */
    public Double getVolumeBasedOnFlowReport(EntityManager em)
            throws Exception {
        Date closingDate = CommonDateUtils
                .endOfTheDayFromMidnight(CommonDateUtils
                        .nextNYears(40));
        StockFlowOperation.CountStockFlowForItemByParametersOperation count = new StockFlowOperation.CountStockFlowForItemByParametersOperation(
                itemId, closingDate);
        Double val = count.performBusiness(em);
        return makeMorePrecise(val);
    }

    public Double getVolumeSold() {
        StockFlowOperation.CountStockSoldForItemByParametersOperation count = new StockFlowOperation.CountStockSoldForItemByParametersOperation(
                itemId);
        Double val = (Double) count.operate();
        return makeMorePrecise(val);
    }

    /**
     * The pending ON_DEPOSIT count is cached after the first non-null result and reused for the
     * life of this object. Later order changes are not seen unless a new view is built. A null
     * result is not cached, so it is queried again on the next call.
     */
    public Double getTotalOrderCurrentlyPlaced() {
        if (cachedOrderPlaced != null) {
            return cachedOrderPlaced;
        }
        CountTotalPendingOrdersForItemOperation countOrders = new CountTotalPendingOrdersForItemOperation(
                this, AuditTypes.ON_DEPOSIT);
        // This value is returned as the query gave it, without makeMorePrecise, unlike the
        // OUT_GOING count below.
        Double val = (Double) countOrders.operate();
        cachedOrderPlaced = val;
        return cachedOrderPlaced;
    }

    public Double getTotalOrderCurrentlyPlacedInOutgoing() {
        CountTotalPendingOrdersForItemOperation countOrders = new CountTotalPendingOrdersForItemOperation(
                this, AuditTypes.OUT_GOING);
        Double val = (Double) countOrders.operate();
        return makeMorePrecise(val);
    }

    public Double getVolumeSoldOn(Date closeDate) {
        StockFlowOperation.CountSoldStockOnDateForItemByParametersOperation count = new StockFlowOperation.CountSoldStockOnDateForItemByParametersOperation(
                itemId, closeDate);
        Double val = (Double) count.operate();
        return makeMorePrecise(val);
    }

    public Double getVolumeSoldBtw(Date startDate, Date enddate) {
        StockFlowOperation.CountSoldItemBtwDatesOperation count = new StockFlowOperation.CountSoldItemBtwDatesOperation(
                itemId, startDate, enddate);
        Double val = (Double) count.operate();
        return makeMorePrecise(val);
    }

    public Double getVolumeSuppliedBtw(Date startDate, Date enddate) {
        StockFlowOperation.CountSuppliedItemBtwDatesOperation count = new StockFlowOperation.CountSuppliedItemBtwDatesOperation(
                itemId, startDate, enddate);
        Double val = (Double) count.operate();
        return makeMorePrecise(val);
    }

    public Double getVolumeForAuditTypeOnDate(Date closeDate,
            AuditTypes atype) {
        StockFlowOperation.CountForAuditTypeStockOnDateForItemByParametersOperation count = new StockFlowOperation.CountForAuditTypeStockOnDateForItemByParametersOperation(
                itemId, closeDate, atype);
        Double val = (Double) count.operate();
        return makeMorePrecise(val);
    }

    /**
     * This counts by barcode and vendor rather than by itemId, so it covers every item sharing
     * this barcode.
     */
    public Double getGlobalVolumeByBarcodeForAuditTypeOnDateBySupplier(
            Date closeDate, AuditTypes atype, Supplier vendor) {
        StockFlowOperation.CountForAuditTypeStockOnDateForItemByByBarcodeOperation count = new StockFlowOperation.CountForAuditTypeStockOnDateForItemByByBarcodeOperation(
                this.getBarcode(), vendor, closeDate, atype);
        Double val = (Double) count.operate();
        return makeMorePrecise(val);
    }

    /**
     * This is the same barcode-and-vendor count, but limited to flows between openDate and
     * closeDate.
     */
    public Double getGlobalVolumeByBarcodeForAuditTypeOnDateBySupplier(
            Date openDate, Date closeDate, AuditTypes atype, Supplier vendor) {
        StockFlowOperation.CountForAuditTypeStockOnDateForItemByByBarcodeOperation count = new StockFlowOperation.CountForAuditTypeStockOnDateForItemByByBarcodeOperation(
                this.getBarcode(), vendor, openDate, closeDate,
                atype);
        Double val = (Double) count.operate();
        return makeMorePrecise(val);
    }

    public Double getTotalSuppliedVolumesBySupplier(Date openDate,
            Date closeDate, Supplier vendor) {
        StockFlowOperation.CountSuppliedForAuditTypeStockOnDateForItemByByBarcodeOperation count = new StockFlowOperation.CountSuppliedForAuditTypeStockOnDateForItemByByBarcodeOperation(
                this.getBarcode(), vendor, closeDate);
        Double val = (Double) count.operate();
        return makeMorePrecise(val);
    }

    public Double getVolumeForAuditTypeBtwDates(Date startDate,
            Date closeDate, AuditTypes atype) {
        StockFlowOperation.CountForAuditTypeStockOnDateForItemByParametersOperation count = new StockFlowOperation.CountForAuditTypeStockOnDateForItemByParametersOperation(
                itemId, startDate, closeDate, atype);
        Double val = (Double) count.operate();
        return makeMorePrecise(val);
    }

    public List<ShopItemFlow> getAuditReport() {
        StockFlowOperation.ListFlowReportForItemOperation count = new StockFlowOperation.ListFlowReportForItemOperation(
                itemId);
        return (List<ShopItemFlow>) count.operate();
    }

    /**
     * The report is read on the caller's EntityManager. Exceptions from the query reach the
     * caller.
     */
    public List<ShopItemFlow> getAuditReport(EntityManager em) throws Exception {
        StockFlowOperation.ListFlowReportForItemOperation count = new StockFlowOperation.ListFlowReportForItemOperation(
                itemId);
        return count.performBusiness(em);
    }

    public List<SalesPack> getSalesPackList(EntityManager em) throws Exception {
        ListSalesPackForShopItemOperation lsl = new ListSalesPackForShopItemOperation(
                itemId);
        return lsl.performBusiness(em);
    }

    public List<NewStockPack> getNewsStockList(EntityManager em)
            throws Exception {
        ListNewStockPackByTagCodeOperation.ListNewStockPackByItemIdOperation lsl = new ListNewStockPackByTagCodeOperation.ListNewStockPackByItemIdOperation(
                itemId);
        return lsl.performBusiness(em);
    }

    /**
     * Loads every view whose tag matches this item's barcode. The result may include this item
     * itself.
     */
    public List<ShopItemView> listAllSimilarItemsViaBarcode() {
        return (List<ShopItemView>) new LoadShopItemViewByTagOperation(
                this.getBarcode()).operate();
    }

    public List<AuditTypes> getAvailableAuditTypes() {
        StockFlowOperation.ListAuditTypesForFlowReportForItemOperation count = new StockFlowOperation.ListAuditTypesForFlowReportForItemOperation(
                itemId);
        return (List<AuditTypes>) count.operate();
    }

    /**
     * Returns this item's flow records as chosen by ListFlowReportWithNullForItemOperation.
     */
    public List<ShopItemFlow> getNullContentAudit() {
        StockFlowOperation.ListFlowReportWithNullForItemOperation oso = new StockFlowOperation.ListFlowReportWithNullForItemOperation(
                itemId);
        return (List<ShopItemFlow>) oso.operate();
    }

    public List<ShopItemFlow> getUnSynchedAuditReport() {
        StockFlowOperation.ListUnSynchedFlowReportForItemOperation count = new StockFlowOperation.ListUnSynchedFlowReportForItemOperation(
                itemId);
        return (List<ShopItemFlow>) count.operate();
    }

    public List<ShopItemFlow> getAllAuditReport() {
        StockFlowOperation.ListAllFlowReportForItemOperation count = new StockFlowOperation.ListAllFlowReportForItemOperation(
                itemId);
        return (List<ShopItemFlow>) count.operate();
    }

    public List<AuditFlowDateGroup> getMyHistoricals() {
        LoadAuditFlowGroupReportForItemOperation.LoadAuditFlowByDateByTypeForItemOperation ff = new LoadAuditFlowGroupReportForItemOperation.LoadAuditFlowByDateByTypeForItemOperation(
                itemId);
        return (List<AuditFlowDateGroup>) ff.operate();
    }

    public Double getVolumeForAuditType(AuditTypes atype) {
        StockFlowOperation.CountAllTimeFlowForItemByParametersOperation count = new StockFlowOperation.CountAllTimeFlowForItemByParametersOperation(
                itemId, atype);
        Double val = (Double) count.operate();
        return makeMorePrecise(val);
    }

    /**
     * Damages and other adjustments are counted up to closeDate. The overload below counts only
     * those between open and closeDate.
     */
    public Double getVolumeForDamagesAndOtherAdjustments(Date closeDate) {
        StockFlowOperation.CountOtherAuditOrDamagesStockForItemByParametersOperation count = new StockFlowOperation.CountOtherAuditOrDamagesStockForItemByParametersOperation(
                itemId, closeDate);
        Double val = (Double) count.operate();
        return makeMorePrecise(val);
    }

    public Double getVolumeForDamagesAndOtherAdjustmentsBtwDates(Date open,
            Date closeDate) {
        StockFlowOperation.CountOtherAuditOrDamagesStockForItemByParametersBtwDatesOperation count = new StockFlowOperation.CountOtherAuditOrDamagesStockForItemByParametersBtwDatesOperation(
                itemId, open, closeDate);
        Double val = (Double) count.operate();
        return makeMorePrecise(val);
    }

    /**
     * Net deductions are counted up to closeDate, taken from
     * CountAllDeductionsForItemByParametersOperation.
     */
    public Double getNetDeductionsForItem(Date closeDate) {
        StockFlowOperation.CountAllDeductionsForItemByParametersOperation count = new StockFlowOperation.CountAllDeductionsForItemByParametersOperation(
                itemId, closeDate);
        Double val = (Double) count.operate();
        return makeMorePrecise(val);
    }

    /**
     * This one-date form passes only closeDate to the between-dates query.
     */
    public Double getNetVolumeForDamagesAndOtherAdjustmentsOnDate(
            Date closeDate) {
        StockFlowOperation.CountOtherAuditOrDamagesStockForItemByParametersBtwDatesOperation count = new StockFlowOperation.CountOtherAuditOrDamagesStockForItemByParametersBtwDatesOperation(
                itemId, closeDate);
        Double val = (Double) count.operate();
        return makeMorePrecise(val);
    }

    public Double getNetVolumeForDamagesAndOtherAdjustmentsOnDate(
            Date start, Date closeDate) {
        StockFlowOperation.CountOtherAuditOrDamagesStockForItemByParametersBtwDatesOperation count = new StockFlowOperation.CountOtherAuditOrDamagesStockForItemByParametersBtwDatesOperation(
                itemId, start, closeDate);
        Double val = (Double) count.operate();
        return makeMorePrecise(val);
    }

    public Double getVolumesAddedToItem(Date closeDate) {
        StockFlowOperation.CountAdditionsToStockOnDateForItemByParametersOperation count = new StockFlowOperation.CountAdditionsToStockOnDateForItemByParametersOperation(
                itemId, closeDate);
        Double val = (Double) count.operate();
        return makeMorePrecise(val);
    }

    public Double getVolumesAddedToItem(Date startDate, Date closeDate) {
        StockFlowOperation.CountAdditionsToStockOnDateForItemByParametersOperation count = new StockFlowOperation.CountAdditionsToStockOnDateForItemByParametersOperation(
                itemId, startDate, closeDate);
        Double val = (Double) count.operate();
        return makeMorePrecise(val);
    }

    /**
     * Only manual additions are counted between startDate and closeDate.
     */
    public Double getVolumesManualAddedToItem(Date startDate, Date closeDate) {
        StockFlowOperation.CountManualAdditionsToStockOnDateForItemByParametersOperation count = new StockFlowOperation.CountManualAdditionsToStockOnDateForItemByParametersOperation(
                itemId, startDate, closeDate);
        Double val = (Double) count.operate();
        return makeMorePrecise(val);
    }

    /**
     * Additions are counted between the two dates, leaving out returns.
     */
    public Double getVolumesAddedWithoutReturnToItem(Date startDate,
            Date closeDate) {
        StockFlowOperation.CountAdditionsToStockOnDateForItemWithoutReturnByParametersOperation count = new StockFlowOperation.CountAdditionsToStockOnDateForItemWithoutReturnByParametersOperation(
                itemId, startDate, closeDate);
        Double val = (Double) count.operate();
        return makeMorePrecise(val);
    }

}
