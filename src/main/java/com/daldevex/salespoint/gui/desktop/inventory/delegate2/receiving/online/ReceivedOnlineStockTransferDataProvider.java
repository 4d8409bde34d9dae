/*
 * Supplies the data for importing one item received in a store-to-store transfer. It wraps a
 * ShopItemFlow, which also goes to the superclass with the transfer number, supplier and settings,
 * plus optional item info, a web id and a source store code. The getters give the batch codes,
 * remark, shelf location, arrival type and conflict policy. additionSettings fills a new ShopItem,
 * its audit record and its UnitPrice from the flow, the superclass getters and fixed defaults. The
 * item must already hold its expiry date and a non-null price before that call.
 */
package com.daldevex.salespoint.gui.desktop.inventory.delegate2.receiving.online;

import com.daldevex.data.operations.Global;
import com.daldevex.data.utils.CommonDateUtils;
import com.daldevex.data.utils.money.Money;
import com.daldevex.harmony.processplugs.automanager.wrappers.InventoryItemWrapper;
import com.daldevex.salespoint.audit.AuditTypes;
import com.daldevex.salespoint.entities.NewStockPack;
import com.daldevex.salespoint.entities.ShopItem;
import com.daldevex.salespoint.entities.ShopItemFlow;
import com.daldevex.salespoint.entities.ShopItemWebInfo;
import com.daldevex.salespoint.entities.Supplier;
import com.daldevex.salespoint.entities.UnitPrice;
import com.daldevex.salespoint.gui.desktop.inventory.delegate2.AbstractDelegateItemImportProvider;
import com.daldevex.salespoint.inventory.StockImportConflictOption;
import com.daldevex.salespoint.inventory.delegation.DelegateSettings;

import java.util.Date;

public class ReceivedOnlineStockTransferDataProvider extends AbstractDelegateItemImportProvider {

    /**
     * The same flow object handed to the superclass; it supplies the batch, remarks, stock type,
     * prices and currency.
     */
    private final ShopItemFlow wrapper;
    /**
     * May be null; the shelf location then falls back to an empty string, and the item's own shelf
     * location is left unchanged.
     */
    private final InventoryItemWrapper itemInfo;
    private final String webId;
    private final String transferNo;
    private final String source;

    public ReceivedOnlineStockTransferDataProvider(String transferNo, Supplier supplier, ShopItemFlow shopItemFlow,
        InventoryItemWrapper itemInfo, DelegateSettings settings, String webId, String source) {
        super(transferNo, supplier, shopItemFlow, settings);
        this.wrapper = shopItemFlow;
        this.itemInfo = itemInfo;
        this.webId = webId;
        this.transferNo = transferNo;
        this.source = source;
    }

    /**
     * Every item in one transfer shares the transfer number as its batch code.
     */
    public String getUniqueBatchCode() {
        return transferNo;
    }

    public AuditTypes getArrivalType() {
        return AuditTypes.DELEGATES;
    }

    public String getParentBatchNo() {
        return wrapper.getBatchCode();
    }

    /**
     * Conflicts with existing stock are resolved by updating directly.
     */
    public StockImportConflictOption getStockImportConflictPolicy() {
        return StockImportConflictOption.UPDATE_DIRECTLY;
    }

    public String getRemark() {
        return wrapper.getRemarks();
    }

    public String getShelfLocation() {
        if (itemInfo != null) {
            return itemInfo.getShelfLocation();
        }
        return "";
    }

    /**
     * The item is marked for online sale, sent remotely and sellable now, for all age groups.
     */
    public void additionSettings(ShopItem newItem, NewStockPack auditInfo, ShopItemWebInfo webInfoObj) {

        newItem.setSellOnline(Boolean.TRUE);
        newItem.setSentRemotely(Boolean.TRUE);
        newItem.setDoNotSellYet(false);
        newItem.setAgeGroup("ALL");

        if (itemInfo != null) {
            newItem.setShelfLocation(itemInfo.getShelfLocation());
        }

        Global.log(this, "Setting Web Id: " + wrapper.getWebId());
        // The audit record gets the web id passed to the constructor, the flow's audit type and
        // the source store code.
        auditInfo.setWebId(webId);
        auditInfo.setType(wrapper.getAuditType());
        auditInfo.setSourceStoreCode(source);

        // Weight, dimensions and shipping method come from the superclass getters.
        newItem.setWeightMilligram(getWeightMilligram());
        newItem.setItemHeight(getItemHeight());
        newItem.setItemWidth(getItemWidth());
        newItem.setItemLength(getItemLength());
        newItem.setShippingMethod(getShippingMethod());

        // Picture links are overwritten only when a value exists, so links already on the item
        // stay when the source has none.
        if (getItemPicture() != null) {
            newItem.setPictureFileLink(getItemPicture());
        }

        if (getImageUrl2() != null) {
            newItem.setPictureFileLink2(getImageUrl2());
        }

        if (getImageUrl3() != null) {
            newItem.setPictureFileLink3(getImageUrl3());
        }

        // Currency, exchange rate and foreign cost come from the superclass and go onto the audit
        // record.
        String curr = getCurrencyCode();
        auditInfo.setCurrency(curr);
        auditInfo.setExchangeRate(getCostExchangeRate());
        auditInfo.setUnitForexCostPrice(getCostInForex());

        // The stock type must be non-null and is matched ignoring case: "service" gives SERVICE,
        // "Raw" gives RAW, and any other value gives STOCK; only SERVICE is flagged as a service.
        if (wrapper.getStockType().equalsIgnoreCase("SERVICE")) {
            newItem.setServices(Boolean.TRUE);
            newItem.setClassType("SERVICE");
        } else if (wrapper.getStockType().equalsIgnoreCase("RAW")) {
            newItem.setServices(Boolean.FALSE);
            newItem.setClassType("RAW");
        } else {
            newItem.setClassType("STOCK");
            newItem.setServices(Boolean.FALSE);
        }

        // Fixed defaults: no cartons, one part per unit, negotiable, and a zero alert volume.
        newItem.setSellsInCartons(false);
        newItem.setComesInCartons(false);
        newItem.setPartPerOne(1d);
        newItem.setNegotiable(true);
        newItem.setApplyCartonDiscount(false);
        newItem.setAlertVolume(0.0d);
        newItem.setUnitOfMeasure(wrapper.getUnitOfMeasure());

        newItem.setFreeShipping(false);
        newItem.setMaxOrderPerDeliveryPeriod(1d);
        newItem.setApplyCartonDiscount(false);
        newItem.setSupplierTriggerType("");

        // The alert ratio is the day count of one month as returned by CommonDateUtils, and the
        // alert date is one month back from the item's expiry date, so the expiry date must
        // already be set.
        double ratioAlert = CommonDateUtils.countDaysWithin("Months", 1).longValue();
        newItem.setExpireAlertRatio(ratioAlert);
        Date point = CommonDateUtils.getBackDateFromSomeDate(newItem.getExpireDate(), "Months", 1);
        newItem.setExpireDateAlert(point);

        newItem.setDescriptionTagSet(wrapper.getComposition());

        // The item's existing price object is changed in place.
        UnitPrice up = newItem.getPrice();
        up.setInternetSellingPrice(wrapper.getShelfPrice());
        up.setLoyaltyPrice(wrapper.getMemberPrice());
        up.setLoyaltyBulkPrice(wrapper.getBulkPrice());
        up.setBulkVolumeBasic(wrapper.getCartonQty());
        up.setCouponCode("");
        up.setPromoUnitPrice(wrapper.getShelfPrice());
        up.setBulkUnitPromoPrice(wrapper.getBulkPrice());
        // Bulk pricing is on only when the carton quantity is above 1: a carton of 12 enables it,
        // a carton of 1 does not.
        up.setEnableBulkpricing(wrapper.getCartonQty() > 1);
        up.setBulkUnitPrice(wrapper.getBulkPrice());
        // The currency is looked up by the flow's code with the exchange rate fixed at 1.0, and
        // the shelf price is used as the internet price, the promo price and the price sum.
        up.setCurrency(Money.findByCode(wrapper.getCurrency()));
        up.setExchangeRate(1.0f);
        up.setPriceSum(wrapper.getShelfPrice());
        up.setNegotiable(Boolean.FALSE);
        up.setCostDiscount(0L);
        up.setBulkApplicableAtExactVol(Boolean.TRUE);
        String pPlan = "";
        up.setVolumePricePlan(pPlan);

    }
}
