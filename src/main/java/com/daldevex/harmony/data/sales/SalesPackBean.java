/*
 * Holds one priced line of a sale (one item with its quantity) and keeps a set of derived unit
 * amounts consistent: shelf price with and without VAT, unit discount, payable balance and VAT.
 * Constructors either price the line from a ShopItemView through a setItem overload, or rebuild it
 * from a stored SalesPack. setItem calls setUnitPrice, which goes through setQuantity into
 * recomputeVATForBalanceUnit, and the discount setters also end in that recompute. The
 * VAT-inclusive flag and the consumption tax percent sit in static fields shared by all instances
 * and loaded from settings keys. Totals multiply unit amounts by quantity, and getAsSalesPack,
 * appendToSales and deductFromSales carry them into SalesPack and Sales entities.
 */
package com.daldevex.harmony.data.sales;

import com.daldevex.data.operations.Global;
import com.daldevex.data.utils.CommonMathsUtil;
import com.daldevex.salespoint.audit.AuditTypes;
import com.daldevex.salespoint.entities.Customer;
import com.daldevex.salespoint.entities.DiscountPack;
import com.daldevex.salespoint.entities.Promotion;
import com.daldevex.salespoint.entities.Sales;
import com.daldevex.salespoint.entities.SalesPack;
import com.daldevex.salespoint.entities.ShopItem;
import com.daldevex.salespoint.entities.ShopServices;
import com.daldevex.salespoint.entities.UnitPrice;
import com.daldevex.salespoint.entities.UserKeys;
import com.daldevex.salespoint.entities.UserSettingsUnit;
import com.daldevex.salespoint.events.PriceAlgorithm;
import com.daldevex.salespoint.events.PriceManager;
import com.daldevex.salespoint.events.PriceParameters;
import com.daldevex.salespoint.operations.shopitems.DefaultDisplayConverter;
import com.daldevex.salespoint.operations.shopitems.LoadHumanTypeCategoryPromoForItemOperation;
import com.daldevex.salespoint.operations.shopitems.ShopItemView;
import com.daldevex.salespoint.settings.SettingsOperations.CheckIfKeyUsed;
import com.daldevex.salespoint.settings.SettingsOperations.LoadSettingsByKeyOperation;
import com.daldevex.salespoint.tests.StartEngine;

import java.io.Serializable;
import java.math.BigDecimal;
import java.math.MathContext;
import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import javax.persistence.EntityManager;
import javax.swing.SwingWorker;

/**
 * Unit amounts are kept exact as BigDecimal, and the Long getters round them half-up to whole
 * numbers. Totals come in two kinds: exact unit times quantity, or a rounded unit passed to
 * CommonMathsUtil.multiply. These can differ by a few units on the same line.
 */
public class SalesPackBean implements Serializable {

    private ShopItemView item;
    private BigDecimal itemUnitShelfPrice;
    private BigDecimal unitDiscount;
    /**
     * Sale quantity. It is null during construction until a setItem overload assigns it, and while
     * it is null getQuantity returns 0. Because of this, a setUnitPrice call made before the
     * assignment runs setQuantity(0.0).
     */
    private Double quantity;
    private String comments;
    /**
     * Both are fixed at construction. vatPercent is the rate passed to the recompute, and it is
     * zero when the item disables tax deducts. taxable is copied into the stored pack.
     */
    private final Boolean taxable;
    private final BigDecimal vatPercent;
    private BigDecimal vatAmount;
    /**
     * Id of the SalesPack entity that stores this line. It is null until the line is rebuilt from
     * a pack through the central constructor or saved through the private
     * getOutGoingAuditRefId(EntityManager, ...).
     */
    private Long outGoingAuditRefId;
    private String barcode;
    /**
     * Discount packs gathered for this line. They change unitDiscount only when applyDiscountPack
     * or deductDiscountPack folds them in.
     */
    private List<DiscountPack> promotions = new ArrayList<>();
    private Date autoRevertTimeIfNotSold;
    private String leaseAgreement;
    private Long durationOfLease;
    private Integer deliveryPeriodInDays;
    private Date leaseCloseDate;
    private AuditTypes auditType;
    private Integer durationOfService;
    private boolean services;
    private Long serviceId;
    private Date serviceCommenceDate;
    private String condition;
    private Double deliverQty;
    private String storeId;
    private Customer buyingCust;
    private boolean locked;
    private String salesSessionId;
    /**
     * Static, so one VAT-inclusive flag serves all beans. The test, custom, quantity and SalesPack
     * constructors assign it, which changes how every existing bean recomputes. The other
     * constructors load it from settings only while it is still null. A null value makes the
     * recompute throw NullPointerException on unboxing.
     */
    private static Boolean vatIncluded;
    /**
     * Consumption tax percent from settings. Most constructors add it to the item's own percent
     * tax to build vatPercent. It is shared through the static field, like vatIncluded.
     */
    private static Double consumeTaxpercent = 0D;
    /**
     * While true, setUnitDiscountBig and setUnitDiscountBigTest return without changing the
     * discount, so clearDiscounts and the pack methods have no effect either.
     */
    private boolean updating;
    /**
     * Quantity recorded on the SalesPack this bean was rebuilt from, or 1 in the private
     * EntityManager constructor; quantity itself may differ from it.
     */
    private Double orderedQty;
    private boolean fromOlderVersion;
    private String transactionId;

    /**
     * Reloads both static tax settings every time it is called. The constructors load them only
     * while vatIncluded is null, so a later change to the settings reaches beans only through this
     * method.
     */
    public static void loadVatBasics() {
        vatIncluded = getBoolSettingsUnitByKey("accounting.sales.vatincluded", Boolean.TRUE);
        consumeTaxpercent = getDoubleSettingsUnitByKey("accounting.sales.vat.consumption.percent", 0.0D);
    }

    /**
     * Builds vatPercent as the item's percent tax plus the consumption percent, for example 16 and
     * 2 give 18. new BigDecimal(double) keeps the exact binary value of the sum, so a rate such as
     * 0.1 carries a long expansion. The amounts are zeroed first so that the recompute reached
     * from setItem meets no null BigDecimal.
     */
    public SalesPackBean(ShopItemView item) {
        pmanger = PriceManager.get();
        if (vatIncluded == null) {
            vatIncluded = getBoolSettingsUnitByKey("accounting.sales.vatincluded", Boolean.TRUE);
            consumeTaxpercent = getDoubleSettingsUnitByKey("accounting.sales.vat.consumption.percent", 0.0D);
        }
        this.item = item;
        System.out.println("vatIncluded: " + vatIncluded);
        System.out.println("consumeTaxpercent: " + item);
        taxable = this.item.getTaxable();
        float vatpercent = this.item.getPercentTax();
        if (item.getEnableTaxDeducts() == false) {
            vatPercent = BigDecimal.ZERO;
        } else {
            vatPercent = new BigDecimal(vatpercent + consumeTaxpercent);
        }

        unitDiscount = BigDecimal.ZERO;
        itemUnitShelfPrice = BigDecimal.ZERO;
        unitBalancePayablePrice = BigDecimal.ZERO;
        unitShelfPricePlusVAT = BigDecimal.ZERO;
        vatAmount = BigDecimal.ZERO;
        unitShelfPriceWithoutVat = BigDecimal.ZERO;
        unitBalancePayableWithoutVAT = BigDecimal.ZERO;
        //will be overridden....
        unitCostPrice = BigDecimal.ZERO;

        // Prices the line at quantity 1 with the item's carton or unit price and a zero discount.
        setItem(item);
    }

    /**
     * The VAT-inclusive flag is reloaded on every call, through the test engine.
     */
    public SalesPackBean(ShopItemView item, StartEngine testengine) {
        pmanger = PriceManager.get();
        this.item = item;
        vatIncluded = getBoolSettingsUnitByKey("accounting.sales.vatincluded", Boolean.TRUE,testengine);
        taxable = this.item.getTaxable();
        float vatpercent = this.item.getPercentTax();
        // This local consumption percent shadows the static field. The item's own consume tax is
        // used, and the setting is read only when that value is 0. The static consumeTaxpercent is
        // left as it was.
        Double consumeTaxpercent = item.getConsumeTax().doubleValue();
        if(consumeTaxpercent == 0d){
         consumeTaxpercent = getDoubleSettingsUnitByKey("accounting.sales.vat.consumption.percent", 0.0D,testengine);   
        }
        if (item.getEnableTaxDeducts() == false) {
            vatPercent = BigDecimal.ZERO;
        } else {
            vatPercent = new BigDecimal(vatpercent + consumeTaxpercent);
        }

        unitDiscount = BigDecimal.ZERO;
        itemUnitShelfPrice = BigDecimal.ZERO;
        unitBalancePayablePrice = BigDecimal.ZERO;
        unitShelfPricePlusVAT = BigDecimal.ZERO;
        vatAmount = BigDecimal.ZERO;
        unitShelfPriceWithoutVat = BigDecimal.ZERO;
        unitBalancePayableWithoutVAT = BigDecimal.ZERO;

        //will be overridden....
        unitCostPrice = BigDecimal.ZERO;

        setItem(item, 1D,testengine);
    }

    /**
     * Target of the (item, unitPrice, em) constructor. The EntityManager is stored before the
     * settings are read, because the ...EM helpers query through the em field. Quantity and
     * orderedQty start at 1.
     */
    private SalesPackBean(ShopItemView item, EntityManager em) {
        pmanger = PriceManager.get();
        this.item = item;
        this.em = em;
        if (vatIncluded == null) {
            vatIncluded = getBoolSettingsUnitByKeyEM("accounting.sales.vatincluded", Boolean.TRUE);
            consumeTaxpercent = getDoubleSettingsUnitByKeyEM("accounting.sales.vat.consumption.percent", 0.0D);
        }
        costVatRate = item.getCostPriceVAT();
        unitCostPrice = new BigDecimal(item.getCostPrice());
        taxable = item.getTaxable();
        float vatpercent = this.item.getPercentTax();
        if (item.getEnableTaxDeducts() == false) {
            vatPercent = BigDecimal.ZERO;
        } else {
            vatPercent = new BigDecimal(vatpercent + consumeTaxpercent);
        }
        quantity = 1D;
        orderedQty = 1D;

        unitDiscount = BigDecimal.ZERO;
        itemUnitShelfPrice = BigDecimal.ZERO;
        unitBalancePayablePrice = BigDecimal.ZERO;
        unitShelfPricePlusVAT = BigDecimal.ZERO;
        vatAmount = BigDecimal.ZERO;
        unitShelfPriceWithoutVat = BigDecimal.ZERO;
        unitBalancePayableWithoutVAT = BigDecimal.ZERO;

        //will be overridden....
        unitCostPrice = BigDecimal.ZERO;

        setItem(item);
    }

    /**
     * With demo true, the rate is a fixed 5 and the line is taxable. demoOperation is set before
     * setItem, so each recompute zeroes VAT and the three derived shelf and balance fields and
     * returns early. unitBalancePayablePrice stays at the zero assigned above.
     */
    public SalesPackBean(ShopItemView item, boolean demo) {
        pmanger = PriceManager.get();
        if (vatIncluded == null) {
            vatIncluded = getBoolSettingsUnitByKey("accounting.sales.vatincluded", Boolean.TRUE);
            consumeTaxpercent = getDoubleSettingsUnitByKey("accounting.sales.vat.consumption.percent", 0.0D);
        }

        this.item = item;

        unitDiscount = BigDecimal.ZERO;
        itemUnitShelfPrice = BigDecimal.ZERO;
        unitBalancePayablePrice = BigDecimal.ZERO;
        unitShelfPricePlusVAT = BigDecimal.ZERO;
        vatAmount = BigDecimal.ZERO;
        unitShelfPriceWithoutVat = BigDecimal.ZERO;
        unitBalancePayableWithoutVAT = BigDecimal.ZERO;

        //will be overridden....
        unitCostPrice = BigDecimal.ZERO;
        if (demo) {
            demoOperation = demo;
            vatPercent = new BigDecimal(5);
            taxable = Boolean.TRUE;
        } else {
            taxable = item.getTaxable();
            float vatpercent = this.item.getPercentTax();
            if (item.getEnableTaxDeducts() == false) {
                vatPercent = BigDecimal.ZERO;
            } else {
                vatPercent = new BigDecimal(vatpercent + consumeTaxpercent);
            }

        }
        setItem(item);
    }

    /**
     * The tax-deduct flag is read through the EntityManager, while the static VAT settings are
     * loaded without it.
     */
    public SalesPackBean(EntityManager em, ShopItemView item) {
        pmanger = PriceManager.get();
        if (vatIncluded == null) {
            vatIncluded = getBoolSettingsUnitByKey("accounting.sales.vatincluded", Boolean.TRUE);
            consumeTaxpercent = getDoubleSettingsUnitByKey("accounting.sales.vat.consumption.percent", 0.0D);
        }
        this.item = item;
        this.em = em;
        taxable = item.getTaxable();
        float vatpercent = this.item.getPercentTax();
        if (item.getEnableTaxDeducts(this.em) == false) {
            vatPercent = BigDecimal.ZERO;
        } else {
            vatPercent = new BigDecimal(vatpercent + consumeTaxpercent);
        }

        unitDiscount = BigDecimal.ZERO;
        itemUnitShelfPrice = BigDecimal.ZERO;
        unitBalancePayablePrice = BigDecimal.ZERO;
        unitShelfPricePlusVAT = BigDecimal.ZERO;
        vatAmount = BigDecimal.ZERO;
        unitShelfPriceWithoutVat = BigDecimal.ZERO;
        unitBalancePayableWithoutVAT = BigDecimal.ZERO;

        //will be overridden....
        unitCostPrice = BigDecimal.ZERO;

        setItem(item);
    }

    /**
     * Takes the VAT-inclusive flag, taxability and VAT rate from the item through em, and this
     * overwrites the shared static flag. It then copies the item's precomputed unit amounts at its
     * invoice volume through setItem(item, qty, vatIncluded), which runs no recompute.
     */
    public SalesPackBean(EntityManager em, ShopItemView item, Boolean custom) throws Exception {
        pmanger = PriceManager.get();
        this.item = item;
        this.em = em;

        vatIncluded = item.getIncludeVat(em);
        taxable = item.getEnableTaxDeducts(em);
        if (item.getEnableTaxDeducts(em) == false) {
            vatPercent = BigDecimal.ZERO;
        } else {
            vatPercent = new BigDecimal(item.getVatRate(em).floatValue());

        }

        unitDiscount = BigDecimal.ZERO;
        itemUnitShelfPrice = BigDecimal.ZERO;
        unitBalancePayablePrice = BigDecimal.ZERO;
        unitShelfPricePlusVAT = BigDecimal.ZERO;
        vatAmount = BigDecimal.ZERO;
        unitShelfPriceWithoutVat = BigDecimal.ZERO;
        unitBalancePayableWithoutVAT = BigDecimal.ZERO;

        //will be overridden....
        unitCostPrice = BigDecimal.ZERO;

        // The static vatIncluded just assigned is passed as the parameter, so the branch inside
        // setItem agrees with the flag the getters read.
        setItem(item, item.getInvoiceVolume(), vatIncluded);
    }

    /**
     * Like the custom constructor, but the inclusive flag and the VAT rate are read from the item
     * without an EntityManager, and the quantity comes from the caller.
     */
    public SalesPackBean(ShopItemView item, Double qty) {
        pmanger = PriceManager.get();
        this.item = item;

        vatIncluded = item.getIncludeVat();
        taxable = item.getEnableTaxDeducts(em);
        if (item.getEnableTaxDeducts(em) == false) {
            vatPercent = BigDecimal.ZERO;
        } else {
            vatPercent = new BigDecimal(item.getVatRate().floatValue());
        }

        unitDiscount = BigDecimal.ZERO;
        itemUnitShelfPrice = BigDecimal.ZERO;
        unitBalancePayablePrice = BigDecimal.ZERO;
        unitShelfPricePlusVAT = BigDecimal.ZERO;
        vatAmount = BigDecimal.ZERO;
        unitShelfPriceWithoutVat = BigDecimal.ZERO;
        unitBalancePayableWithoutVAT = BigDecimal.ZERO;

        //will be overridden....
        unitCostPrice = BigDecimal.ZERO;

        setItem(item, qty, vatIncluded);
    }

    /**
     * Restores a saved line as it was stored, with no recompute. The rate is kept only when the
     * item still allows tax deducts and the pack was taxable. The pack's VAT-inclusive flag
     * replaces the static flag for all beans.
     */
    public SalesPackBean(ShopItemView item, SalesPack salesPack, Boolean ivat) {
        pmanger = PriceManager.get();
        this.item = item;

        vatIncluded = salesPack.getVatIncluded();
        taxable = salesPack.getTaxable();
        if (item.getEnableTaxDeducts() == true && salesPack.getTaxable() == true) {
            vatPercent = new BigDecimal(salesPack.getVatPercent());
        } else {
            vatPercent = BigDecimal.ZERO;
        }

        this.item = item;
        costVatRate = 0F;
        unitCostPrice = new BigDecimal(item.getCostPrice());

        unitDiscount = new BigDecimal(salesPack.getUnitItemDiscount());
        itemUnitShelfPrice = new BigDecimal(salesPack.getUnitItemPrice());
        // The payable balance is rebuilt as stored balance excluding VAT plus exact VAT; for
        // example 3103 and 496.55 give 3599.55.
        unitBalancePayablePrice = BigDecimal.valueOf(salesPack.getUnitItemBalanceExlVat()).add(salesPack.getUnitItemVatAmountExact());
        unitShelfPricePlusVAT = new BigDecimal(salesPack.getUnitItemPrice());

        vatAmount = salesPack.getUnitItemVatAmountExact();
        // Uses the rounded stored VAT, so a unit price of 4000 with VAT 497 gives 3503 without
        // VAT.
        unitShelfPriceWithoutVat = new BigDecimal(salesPack.getUnitItemPrice() - salesPack.getUnitItemVatAmount());

        unitBalancePayableWithoutVAT = new BigDecimal(salesPack.getUnitItemBalanceExlVat());
        unitCostPrice = BigDecimal.ZERO;

        quantity = salesPack.getQuantity();
        this.barcode = this.item.getBarcode();
    }

    /**
     * Same restore as the (item, pack, ivat) constructor, except that the item's tax-deduct flag
     * is read through em; no recompute runs.
     */
    public SalesPackBean(EntityManager em, SalesPack salesPack, ShopItemView item, Boolean custom) {
        pmanger = PriceManager.get();
        this.item = item;
        this.em = em;
        vatIncluded = salesPack.getVatIncluded();
        taxable = salesPack.getTaxable();
        if (item.getEnableTaxDeducts(em) == true && salesPack.getTaxable() == true) {
            vatPercent = new BigDecimal(salesPack.getVatPercent());
        } else {
            vatPercent = BigDecimal.ZERO;
        }
        costVatRate = 0F;
        unitCostPrice = new BigDecimal(item.getCostPrice());

        unitDiscount = new BigDecimal(salesPack.getUnitItemDiscount());
        itemUnitShelfPrice = new BigDecimal(salesPack.getUnitItemPrice());
        unitBalancePayablePrice = BigDecimal.valueOf(salesPack.getUnitItemBalanceExlVat()).add(salesPack.getUnitItemVatAmountExact());
        unitShelfPricePlusVAT = new BigDecimal(salesPack.getUnitItemPrice());

        vatAmount = salesPack.getUnitItemVatAmountExact();
        unitShelfPriceWithoutVat = new BigDecimal(salesPack.getUnitItemPrice() - salesPack.getUnitItemVatAmount());

        unitBalancePayableWithoutVAT = new BigDecimal(salesPack.getUnitItemBalanceExlVat());
        unitCostPrice = BigDecimal.ZERO;

        quantity = salesPack.getQuantity();
        this.barcode = this.item.getBarcode();
    }

    /**
     * After the standard constructor, the line is priced again with the given unit price and the
     * item's own unit discount.
     */
    public SalesPackBean(ShopItemView item, Long unitPrice) {
        this(item);
        pmanger = PriceManager.get();
        setItem(item, 1D, unitPrice);
    }

    public SalesPackBean(ShopItemView item, Long unitPrice, EntityManager em) {
        this(item, em);
        pmanger = PriceManager.get();
        setItem(item, 1D, unitPrice);
    }

    /**
     * Delegates with the pack's own quantity and the item's current UnitPrice, treating the pack
     * as a current-version pack.
     */
    public SalesPackBean(ShopItemView item, SalesPack pack) {
        this(item, pack, pack.getQuantity(), false);
        pmanger = PriceManager.get();
    }

    public SalesPackBean(ShopItemView item, SalesPack pack, boolean olderVersion) {
        this(item, pack, pack.getQuantity(), olderVersion);
        pmanger = PriceManager.get();
    }

    public SalesPackBean(ShopItemView item, SalesPack pack, EntityManager em) {
        this(item, pack, pack.getQuantity(), em);
        pmanger = PriceManager.get();
    }

    /**
     * Uses the given UnitPrice for cost, cost VAT and taxability instead of loading one from the
     * item.
     */
    public SalesPackBean(ShopItemView item, SalesPack pack, UnitPrice uPrice) {
        this(item, pack, pack.getQuantity(), uPrice, null, false);
        pmanger = PriceManager.get();
    }

    public String getSalesSessionId() {
        return salesSessionId;
    }

    public void setSalesSessionId(String salesSessionId) {
        this.salesSessionId = salesSessionId;
    }

    public SalesPackBean(ShopItemView item, SalesPack pack, Double qty, boolean olderVersion) {
        this(item, pack, qty, item.loadUnitPriceObject(), null, olderVersion);
        pmanger = PriceManager.get();
    }

    public SalesPackBean(ShopItemView item, SalesPack pack, Double qty) {
        this(item, pack, qty, item.loadUnitPriceObject(), null, false);
        pmanger = PriceManager.get();
    }

    /**
     * Loads the UnitPrice through em, and keeps em for later settings and price lookups.
     */
    public SalesPackBean(ShopItemView item, SalesPack pack, Double qty, EntityManager em) {
        this(item, pack, qty, item.loadUnitPriceObject(em), em, false);
        pmanger = PriceManager.get();
    }

    /**
     * Shared target of the pack-based constructors. Cost, cost VAT and taxability come from
     * uPrice. quantity may differ from the pack's, while orderedQty keeps the pack's value. The
     * rate stored with the pack is reused instead of the item's current rate, and a full recompute
     * follows.
     */
    private SalesPackBean(ShopItemView item, SalesPack pack, Double qty, UnitPrice uPrice, EntityManager em, boolean olderVersion) {
        pmanger = PriceManager.get();
        this.item = item;
        this.em = em;
        if (vatIncluded == null) {
            vatIncluded = getBoolSettingsUnitByKey("accounting.sales.vatincluded", Boolean.TRUE);
            consumeTaxpercent = getDoubleSettingsUnitByKey("accounting.sales.vat.consumption.percent", 0.0D);
        }
        costVatRate = uPrice.getCostPriceVAT();
        unitCostPrice = new BigDecimal(uPrice.getCostPrice());
        taxable = uPrice.getTaxable();
        quantity = qty;
        orderedQty = pack.getQuantity();

        unitDiscount = new BigDecimal(pack.getUnitItemDiscount());
        barcode = item.getBarcode();
        // Older packs stored the price after the discount, so the discount is added back. A stored
        // 3600 with a discount of 400 gives a shelf price of 4000, and the recompute then
        // subtracts the 400 again.
        if (olderVersion) {
            itemUnitShelfPrice = new BigDecimal(pack.getUnitItemPrice() + pack.getUnitItemDiscount());
        } else {
            itemUnitShelfPrice = new BigDecimal(pack.getUnitItemPrice());
        }

        vatAmount = pack.getUnitItemVatAmountExact();
        vatPercent = new BigDecimal(pack.getVatPercent());
        // Rebuilds every derived amount from the restored price, discount and rate. The stored VAT
        // read just above is replaced by the computed one.
        recomputeVATForBalanceUnit(false);
        outGoingAuditRefId = pack.getId();
    }

    public boolean isFromOlderVersion() {
        return fromOlderVersion;
    }

    public void setFromOlderVersion(boolean fromOlderVersion) {
        this.fromOlderVersion = fromOlderVersion;
    }

    public Long getServiceId() {
        return serviceId;
    }

    public void setServiceId(Long serviceId) {
        this.serviceId = serviceId;
    }

    public boolean isServices() {
        return services;
    }

    public void setServices(boolean services) {
        this.services = services;
    }

    public Customer getBuyingCust() {
        return buyingCust;
    }

    public void setBuyingCust(Customer buyingCust) {
        this.buyingCust = buyingCust;
    }

    /**
     * A line with no condition set reports GOOD.
     */
    public String getCondition() {
        if (this.condition == null) {
            return "GOOD";
        }
        return condition;
    }

    public void setCondition(String condition) {
        this.condition = condition;
    }

    /**
     * Compares the item class type with CARDS ignoring case; a null class type throws
     * NullPointerException.
     */
    public boolean hasGiftCard() {
        return item.getClassType().equalsIgnoreCase("CARDS");
    }

    /**
     * Each call writes the current quantity into the item's invoice volume before returning it.
     * toString and the display methods that call it do the same.
     */
    public ShopItemView getItem() {
        item.setInvoiceVolume(getQuantity());
        return item;
    }

    public Double getOrderedQty() {
        return orderedQty;
    }

    /**
     * The field is a primitive, so setLocked(null) throws NullPointerException on unboxing. While
     * locked, autoManagePricing sets the shelf price to zero.
     */
    public Boolean getLocked() {
        return locked;
    }

    public void setLocked(Boolean locked) {
        this.locked = locked;
    }

    /**
     * Same as setItem(item, 1d): carton or unit price, zero discount, quantity 1.
     */
    public final void setItem(ShopItemView item) {
        setItem(item, 1d);
    }

    /**
     * Equality and hash code depend only on the wrapped item. Two beans for the same item compare
     * equal whatever their quantity, price or discount, which matters for List.contains, remove
     * and any set or map keyed by beans.
     */
    public int hashCode() {
        int hash = 7;
        hash = 97 * hash + (this.item != null ? this.item.hashCode() : 0);
        return hash;
    }

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null) {
            return false;
        }
        if (getClass() != obj.getClass()) {
            return false;
        }
        final SalesPackBean other = (SalesPackBean) obj;
        if (this.item != other.item && (this.item == null || !this.item.equals(other.item))) {
            return false;
        }
        return true;
    }

    public Integer getDeliveryPeriodInDays() {
        if (deliveryPeriodInDays == null) {
            return 0;
        }
        return deliveryPeriodInDays;
    }

    public void setDeliveryPeriodInDays(Integer deliveryPeriodInDays) {
        this.deliveryPeriodInDays = deliveryPeriodInDays;
    }

    /**
     * Prices at quantity 1 with the given unit price and the item's own unit discount.
     */
    public final void setItem(ShopItemView item, Long nUnitPrice) {
        setItem(item, 1D, nUnitPrice);
    }

    public AuditTypes getAuditType() {
        return auditType;
    }

    public Long getDurationOfLease() {
        return durationOfLease;
    }

    public String getStoreId() {
        return storeId;
    }

    public String getTransactionId() {
        return transactionId;
    }

    public void setTransactionId(String transactionId) {
        this.transactionId = transactionId;
    }

    public void setStoreId(String storeId) {
        this.storeId = storeId;
    }

    public Integer getDurationOfService() {
        return durationOfService;
    }

    public void setDurationOfService(Integer durationOfService) {
        this.durationOfService = durationOfService;
    }

    public Date getServiceCommenceDate() {
        return serviceCommenceDate;
    }

    public void setServiceCommenceDate(Date serviceCommenceDate) {
        this.serviceCommenceDate = serviceCommenceDate;
    }

    public String getLeaseAgreement() {
        return leaseAgreement;
    }

    public Date getLeaseCloseDate() {
        return leaseCloseDate;
    }

    /**
     * Sets the unit discount to half the shelf price, rounding up at scale 0, once the quantity is
     * above 1. A price of 4001 gives a discount of 2001 per unit, and a quantity of 1 leaves the
     * discount unchanged. The discount goes through setUnitDiscount, so the updating flag and any
     * enforced discount ceiling apply.
     */
    public final void twoForPriceOfOne(String transactNo) {

        if (quantity > 1) {
            Long discount = itemUnitShelfPrice.divide(BigDecimal.valueOf(2), RoundingMode.UP).longValue();
            setUnitDiscount(discount);
        }
    }
    /**
     * VAT rate contained in the cost price; getVATInCost and getTotalVATInCost extract that share.
     */
    private Float costVatRate = 0F;
    /**
     * Exact unit cost, rounded half-up by getUnitCostPrice and multiplied by quantity in
     * getTotalCostPrice.
     */
    private BigDecimal unitCostPrice;

    /**
     * Copies the item's precomputed unit VAT, discount and gross price instead of recomputing
     * them. The parameter shadows the static flag and picks the branch. Example with a shelf price
     * of 4000 and a gross price of 3600: inclusive with VAT 497 gives 3503 without VAT and 3103
     * for the balance without VAT. Exclusive with VAT 576 gives 4576 with VAT and 4176 payable.
     */
    public final void setItem(ShopItemView item, Double qty, Boolean vatIncluded) {
        this.item = item;
        costVatRate = 0F;
        vatAmount = item.getUnitVat();
        unitCostPrice = new BigDecimal(item.getCostPrice());
        unitDiscount = item.getItemUnitDiscountExact();
        if (vatIncluded == true) {
            itemUnitShelfPrice = new BigDecimal(item.getUnitPrice());
            unitBalancePayablePrice = item.getGrossUnitPriceExact();

            unitShelfPricePlusVAT = new BigDecimal(item.getUnitPrice());
            unitShelfPriceWithoutVat = new BigDecimal(item.getUnitPrice()).subtract(item.getUnitVat());

            unitBalancePayableWithoutVAT = item.getGrossUnitPriceExact().subtract(item.getUnitVat());
        } else {
            itemUnitShelfPrice = new BigDecimal(item.getUnitPrice());
            unitBalancePayablePrice = item.getGrossUnitPriceExact().add(item.getUnitVat());

            unitShelfPricePlusVAT = new BigDecimal(item.getUnitPrice()).add(item.getUnitVat());
            unitShelfPriceWithoutVat = new BigDecimal(item.getUnitPrice());

            unitBalancePayableWithoutVAT = item.getGrossUnitPriceExact();

        }
        unitCostPrice = BigDecimal.ZERO;

        quantity = qty;
        barcode = item.getBarcode();
        setServices(item.isServices());
    }

    /**
     * Test variant. The carton decision reads the item object through the engine, and the discount
     * is reset to zero before the final recompute.
     */
    public final void setItem(ShopItemView item, Double qty,StartEngine engine) {
        this.item = item;
        costVatRate = item.getCostPriceVAT();
        unitCostPrice = new BigDecimal(item.getCostPrice());
        if(item.loadItemObject(engine).getSellsInCartons() == true){
            setUnitPrice(item.getCartonPrice());        
        }else{
            setUnitPrice(item.getUnitPrice());
        }
        
        quantity = qty;
        itemUnitShelfPrice = new BigDecimal(item.getUnitPrice());
        unitDiscount = computeAutoDiscounts(0L);
        barcode = item.getBarcode();
        setServices(item.isServices());
        recomputeVATForBalanceUnit(false);
    }
    
    /**
     * Picks the carton price when the item sells in cartons, otherwise the unit price, and passes
     * it through setUnitPrice. The shelf price used by the final recompute is item.getUnitPrice().
     * Any earlier discount is replaced by zero.
     */
    public final void setItem(ShopItemView item, Double qty) {
        this.item = item;
        costVatRate = item.getCostPriceVAT();
        unitCostPrice = new BigDecimal(item.getCostPrice());
        if (em != null) {
            if (item.getSellsInCarton() == true) {
                setUnitPrice(item.getCartonPrice());
            } else {
                setUnitPrice(item.getUnitPrice());
            }
        } else {
            if (item.getSellsInCarton() == true) {
                setUnitPrice(item.getCartonPrice());
            } else {
                setUnitPrice(item.getUnitPrice());
            }
        }
        quantity = qty;
        itemUnitShelfPrice = new BigDecimal(item.getUnitPrice());
        unitDiscount = computeAutoDiscounts(0L);
        barcode = item.getBarcode();
        setServices(item.isServices());
        recomputeVATForBalanceUnit(false);
    }

    /**
     * Explicit price and discount. setUnitPrice recomputes once with the old discount, then the
     * new discount is set and the amounts are recomputed again.
     */
    public final void setItem(ShopItemView item, Double qty, Long uprice, Long discount) {
        this.item = item;
        costVatRate = item.getCostPriceVAT();
        unitCostPrice = new BigDecimal(item.getCostPrice());

        setUnitPrice(uprice);
        quantity = qty;

        unitDiscount = new BigDecimal(discount);
        barcode = item.getBarcode();
        setServices(item.isServices());
        recomputeVATForBalanceUnit(false);
    }

    public Float getCostVatRate() {
        return costVatRate;
    }

    /**
     * The VAT share contained in the rounded unit cost at costVatRate, computed by
     * CommonMathsUtil.
     */
    public Long getVATInCost() {
        return CommonMathsUtil.calculateIncludedPercent(getUnitCostPrice(), costVatRate);
    }

    /**
     * Unit cost VAT times quantity, with the logged values as inputs.
     */
    public Long getTotalVATInCost() {
        Global.log(this, "VAT Value: " + costVatRate);
        Global.log(this, "Price: " + getUnitCostPrice());
        Long vatInCost = CommonMathsUtil.calculateIncludedPercent(getUnitCostPrice(), costVatRate);

        return CommonMathsUtil.multiply(vatInCost, quantity);
    }

    /**
     * Queues a PRESET pack worth the item's upper discount range. The unit discount changes only
     * when applyDiscountPack(PRESET) runs, and resetDiscount removes the pack again.
     */
    public void createPresetDiscount(String transactId) {
        DiscountPack dpack = new DiscountPack();
        dpack.setDiscountDef("Preset Discount");
        dpack.setDiscountTime(new Date());
        dpack.setDiscountValue(item.getDiscountRangeHigh());
        dpack.setDpack(DiscountPack.DiscountPackType.PRESET);
        dpack.setSalesTransactionId(transactId);
        addDiscountPack(dpack);
    }

    /**
     * The discount becomes the item's own unit discount, because computeAutoDiscounts returns its
     * argument as a BigDecimal.
     */
    public final void setItem(ShopItemView item, Double qty, Long nUnitPrice) {
        this.item = item;
        unitCostPrice = new BigDecimal(item.getCostPrice());
        setUnitPrice(nUnitPrice);
        unitDiscount = computeAutoDiscounts(item.getItemUnitDiscount());
        quantity = qty;
        barcode = item.getBarcode();
        recomputeVATForBalanceUnit(false);
    }

    /**
     * Cost comes from uPrice and the discount becomes zero.
     */
    public final void setItem(ShopItemView item, Double qty, Long nUnitPrice, UnitPrice uPrice) {
        this.item = item;
        unitCostPrice = new BigDecimal(uPrice.getCostPrice());
        setUnitPrice(nUnitPrice);
        unitDiscount = computeAutoDiscounts(uPrice, 0L);
        quantity = qty;
        barcode = item.getBarcode();
        recomputeVATForBalanceUnit(false);
    }

    /**
     * Same as the (item, qty, nUnitPrice) overload, but the EntityManager is stored first.
     */
    public final void setItem(ShopItemView item, Double qty, Long nUnitPrice, EntityManager em) {

        this.item = item;
        this.em = em;
        unitCostPrice = new BigDecimal(item.getCostPrice());
        setUnitPrice(nUnitPrice);
        unitDiscount = computeAutoDiscounts(item.getItemUnitDiscount());
        quantity = qty;
        barcode = item.getBarcode();
        recomputeVATForBalanceUnit(false);
    }

    /**
     * Returns the carton price when carton discounts apply to a raw item and the quantity exceeds
     * a positive quantity per carton. With 12 per carton, 13 units give the carton price, while 12
     * units give price.getPriceSum(). The carton price is returned as it is, not scaled by
     * quantity.
     */
    public final Long findPrice(UnitPrice price, Long defaultPrice) {
        if (item.isApplyCartonDiscounts() == true && item.isRaw() == true && item.getQtyPerCarton() > 0 && quantity > item.getQtyPerCarton() && quantity > 0) {
            return item.getCartonPrice();
        }

        return price.getPriceSum();
    }

    /**
     * Returns defaultVal as a BigDecimal whatever uPrice holds.
     */
    @Deprecated
    public final BigDecimal computeAutoDiscounts(UnitPrice uPrice, Long defaultVal) {

        if (uPrice == null) {
            return BigDecimal.valueOf(defaultVal);
        }

        return BigDecimal.valueOf(defaultVal);
    }

    /**
     * Returns the given value unchanged as a BigDecimal; setItem overloads pass 0 or the item's
     * unit discount.
     */
    public final BigDecimal computeAutoDiscounts(Long defaultVal) {
        return BigDecimal.valueOf(defaultVal);
    }

    public Long getUnitCostPrice() {
        return unitCostPrice.setScale(0,RoundingMode.HALF_UP).longValue();
    }

    /**
     * Multiplies the exact unit cost by quantity before rounding, so 10.4 times 3 gives 31,
     * whereas rounding the unit first would give 30.
     */
    public Long getTotalCostPrice() {
        return   unitCostPrice.multiply(new BigDecimal(getQuantity())).setScale(0,RoundingMode.HALF_UP).longValue();
    }

    /**
     * Appends " / " and the unit of measure unless it is null or contains the lowercase text unit:
     * kg gives "price / kg", units gives the bare price.
     */
    public String getUnitPriceForDisplay() {
        if (item != null) {
            String units = getItem().getUnitOfMeasure();
            if (units == null) {
                return CommonMathsUtil.formatToOrdinaryViewable(getUnitPrice());
            } else if (units.contains("unit")) {
                return CommonMathsUtil.formatToOrdinaryViewable(getUnitPrice());
            } else {

                return CommonMathsUtil.formatToOrdinaryViewable(getUnitPrice()) + " / " + units;
            }
        } else {
            return CommonMathsUtil.formatToOrdinaryViewable(getUnitPrice());
        }
    }

    /**
     * For RAW items (case ignored), the unit balance is scaled by the item object's parts per one
     * before formatting.
     */
    public String getPriceForDisplay() {
        if (item != null) {
            if (item.getClassType().equalsIgnoreCase("RAW")) {
                double parts = item.loadItemObject().getPartPerOne();
                return CommonMathsUtil.formatToOrdinaryViewable(CommonMathsUtil.multiply(getUnitBalance(), parts));
            } else {
                return CommonMathsUtil.formatToOrdinaryViewable((getUnitBalance()));
            }
        } else {
            return CommonMathsUtil.formatToOrdinaryViewable(getUnitBalance());
        }
    }

    /**
     * Same choice as getPriceForDisplay, formatted through formatToOrdinaryExchange with the given
     * rate.
     */
    public String getPriceForFxDisplay(Double rate) {
        if (item != null) {
            if (item.getClassType().equalsIgnoreCase("RAW")) {
                double parts = item.loadItemObject().getPartPerOne();
                return CommonMathsUtil.formatToOrdinaryExchange(CommonMathsUtil.multiply(getUnitBalance(), parts), rate);
            } else {
                return CommonMathsUtil.formatToOrdinaryExchange(getUnitBalance(), rate);
            }
        } else {
            return CommonMathsUtil.formatToOrdinaryExchange(getUnitBalance(), rate);
        }
    }

    /**
     * Same RAW scaling as getPriceForDisplay, applied to a caller-supplied value instead of the
     * unit balance.
     */
    public String getOtherPriceForDisplay(long value) {
        if (item != null) {
            if (item.getClassType().equalsIgnoreCase("RAW")) {
                double parts = item.loadItemObject().getPartPerOne();
                return CommonMathsUtil.formatToOrdinaryViewable(CommonMathsUtil.multiply(value, parts));
            } else {
                return CommonMathsUtil.formatToOrdinaryViewable(value);
            }
        } else {
            return CommonMathsUtil.formatToOrdinaryViewable(value);
        }
    }

    public String getOtherPriceForFxDisplay(long value, Double rate) {
        if (item != null) {
            if (item.getClassType().equalsIgnoreCase("RAW")) {
                double parts = item.loadItemObject().getPartPerOne();
                return CommonMathsUtil.formatToOrdinaryExchange(CommonMathsUtil.multiply(value, parts), rate);
            } else {
                return CommonMathsUtil.formatToOrdinaryExchange(value, rate);
            }
        } else {
            return CommonMathsUtil.formatToOrdinaryExchange(value, rate);
        }
    }

    /**
     * Sets the volume on the object that cloneItem returns rather than on the wrapped item.
     */
    public ShopItemView getItemInCurrentQty() {
        ShopItemView itemCopy = item.cloneItem();
        itemCopy.setVolume(quantity);
        return itemCopy;
    }

    /**
     * Rounded to 12 significant digits; a null quantity reads as 0.
     */
    public Double getQuantity() {
        return makeMorePrecise(quantity);
    }

    /**
     * RAW items go through DefaultDisplayConverter. Other items drop a zero fraction, so 3.0 shows
     * as 3 and 2.5 stays 2.5; with no item, Double.toString gives 2.0.
     */
    public String getQuantityAsDisplay() {
        if (item == null) {
            return getQuantity().toString();
        }
        if (item.getClassType().equalsIgnoreCase("RAW")) {
            DefaultDisplayConverter converter = new DefaultDisplayConverter(item);
            return converter.renderVolumeDisplay(getQuantity());
        } else {
            return getQuantity() % 1 == 0 ? "" + getQuantity().intValue() : "" + getQuantity();
        }
    }

    /**
     * Shows the difference between the old and new order when one is set and not zero, using the
     * same formatting rules, and otherwise the plain quantity. The getter turns null into 0, so
     * the null test never fires.
     */
    public String getQuantityUpdateAsDisplay() {
        Double rupt = getDiffQtyBtwOldNewOrders();
        if (rupt != null && rupt != 0D) {
            if (item == null) {
                return rupt.toString();
            }
            if (item.getClassType().equalsIgnoreCase("RAW")) {
                DefaultDisplayConverter converter = new DefaultDisplayConverter(item);
                return converter.renderVolumeDisplay(rupt);
            } else {
                return rupt % 1 == 0 ? "" + rupt.intValue() : "" + rupt;
            }
        } else {
            return getQuantityAsDisplay();
        }
    }

    public Double getDeliverQty() {
        if (deliverQty == null) {
            return 0D;
        }
        return makeMorePrecise(deliverQty);
    }

    /**
     * Goes through Double.toString and rounds to 12 significant digits with HALF_EVEN, which
     * strips binary noise: 0.30000000000000004 becomes 0.3.
     */
    private Double makeMorePrecise(Double v) {
        if (v == null) {
            return 0D;
        }
        BigDecimal db = new BigDecimal("" + v, new MathContext(12, RoundingMode.HALF_EVEN));
        return db.doubleValue();
    }

    public void setDeliverQty(Double deliverQty) {
        this.deliverQty = deliverQty;
    }

    /**
     * Quantities of non-raw items are truncated toward zero: 2.7 becomes 2.0 and -1.5 becomes
     * -1.0. The exact unit discount is kept, so a fractional unit discount such as 33.333333333
     * stays as it is every time the quantity is set. A null quantity or a null item throws
     * NullPointerException.
     */
    public void setQuantity(Double quantity) {

        // Raw-material quantities keep their fraction, and others are truncated as the comment
        // above states.
        if (item.isRawMaterialForm()) {
            this.quantity = quantity;
        } else {
            this.quantity = (double) quantity.intValue();
        }
        UnitPrice uPrice = item.loadUnitPriceObject();
        unitDiscount = computeAutoDiscounts(uPrice, 0L).add(unitDiscount);
        // The recompute reads no quantity, so a quantity change affects only the totals; it runs
        // here to refresh the unit amounts after setUnitPrice and autoManagePricing.
        recomputeVATForBalanceUnit(false);
    }

    /**
     * Rounds the unit shelf price first, then multiplies by quantity through CommonMathsUtil.
     */
    public Long getTotalShelfUnitPrice() {
        return CommonMathsUtil.multiply(itemUnitShelfPrice.setScale(0,RoundingMode.HALF_UP).longValue() , getQuantity());
    }

    public void addDiscountPack(DiscountPack p) {
        promotions.add(p);
    }

    /**
     * Only when the unit price applies discounts automatically, it returns text such as "(12.5%
     * OFF 4,000 )" built from the normal and promo prices. A zero percentage gives an empty
     * string.
     */
    public String getPercentagePromoOff() {
        UnitPrice uPrice = item.loadUnitPriceObject();
        Long promoP = uPrice.getPromoUnitPrice();
        Long normalP = uPrice.getPriceSum();
        if (uPrice.getAppliDiscountAuto()) {
            Double raisePercent = CommonMathsUtil.calculatePercentageRiseFromValue(normalP, promoP);
            if (raisePercent == 0) {
                return "";
            }
            return "(" + formatPromoValue(raisePercent) + "% OFF " + CommonMathsUtil.formatToOrdinaryViewable(normalP) + " )";
        }

        return "";
    }
    /**
     * Instance formatter with at most two decimals; formatPromoValue sets it to round down on each
     * call.
     */
    private DecimalFormat df2 = new DecimalFormat("#.##");

    /**
     * Whole values print without decimals, and others are cut to two decimals: 12.349 gives 12.34
     * and 15.0 gives 15.
     */
    public String formatPromoValue(Double d) {
        df2.setRoundingMode(RoundingMode.DOWN);

        return d % 1 == 0 ? "" + d.intValue() : df2.format(d);
    }

    /**
     * Whole values print as an integer, and others at 12 significant digits through
     * makeMorePrecise.
     */
    public String formatDouble(Double i) {
        return i % 1 == 0 ? "" + i.intValue() : "" + makeMorePrecise(i);
    }

    public List<DiscountPack> getPromotions() {
        return promotions;
    }

    /**
     * Rounded shelf price, used by toString and written as the unit item price by getAsSalesPack.
     */
    private Long getShelfTagUnitPrice() {
        return itemUnitShelfPrice.setScale(0,RoundingMode.HALF_UP).longValue();
    }

    public String getComments() {
        return comments;
    }

    public void setComments(String comments) {
        this.comments = comments;
    }

    public String getBarcode() {
        return barcode;
    }

    public void setBarcode(String barcode) {
        this.barcode = barcode;
    }

    /**
     * Besides setting the price, this re-sets the current quantity. Non-raw quantities are
     * therefore truncated: a quantity of 2.5 becomes 2.0, and all unit amounts are recomputed.
     */
    public final void setUnitPrice(Long unitPrice) {

        itemUnitShelfPrice = new BigDecimal(unitPrice);
        setQuantity(getQuantity());
    }

    /**
     * Half-up rounding, so 3999.5 reads as 4000.
     */
    public final Long getUnitPrice() {
        return itemUnitShelfPrice.setScale(0,RoundingMode.HALF_UP).longValue();
    }

    public final Long getUnitPriceWithoutVat() {
        return unitShelfPriceWithoutVat.setScale(0,RoundingMode.HALF_UP).longValue();
    }
    /**
     * Flag kept for callers. The pricing code in this class reads item.isApplyCartonDiscounts
     * instead.
     */
    private boolean bulkModeEnabled;

    public boolean isBulkModeEnabled() {
        return bulkModeEnabled;
    }

    public void setBulkModeEnabled(boolean bulkModeEnabled) {
        this.bulkModeEnabled = bulkModeEnabled;
    }

    /**
     * True when the category promo lookup returns a group code, or else when the item object
     * carries a promo group id.
     */
    private boolean isInGroupPromo() {
        ShopItemView view = getItem();
        LoadHumanTypeCategoryPromoForItemOperation load = new LoadHumanTypeCategoryPromoForItemOperation(view.getItemId());
        String groupCode = load.operate();
        if (groupCode == null) {
            ShopItem vitem = view.loadItemObject();
            groupCode = vitem.getPromoGroupId();
            if (groupCode != null) {
                return true;
            } else {
                return false;
            }
        } else {
            return true;
        }

    }

    /**
     * Last computed service charge; getServiceChargeTotal returns this stored value when no rate
     * or flat charge applies.
     */
    private Long serviceChargeTotal = 0L;
    private boolean serviceChargeItem;

    public boolean isServiceChargeItem() {
        return serviceChargeItem;
    }

    public void setServiceChargeItem(boolean serviceChargeItem) {
        this.serviceChargeItem = serviceChargeItem;
    }

    /**
     * Computes a shelf price off the event thread from the options that autoManagePricing stored
     * on the bean, then writes it back in done.
     */
    public static class SalesPackBeanPriceWorker extends SwingWorker<BigDecimal, Void> {

        private SalesPackBean bean;

        /**
         * get() rethrows failures from doInBackground, which are printed. setItemUnitShelfPrice
         * runs no recompute, so the balance and VAT keep their old values until the next
         * setQuantity, setUnitPrice or discount change.
         */
        protected void done() {
            try {
                BigDecimal price = get();
                bean.setItemUnitShelfPrice(price);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        protected BigDecimal doInBackground() throws Exception {
            ShopItemView item = bean.getItem();
            boolean bulkmodeset = item.isApplyCartonDiscounts();
            Double qtypercarton = item.getQtyPerCarton();
            boolean ingroup = isInGroupPromo();
            if (ingroup) {
                return bean.getItemUnitShelfPrice();
            }
            if (bean.isServiceChargeItem()) {
                return bean.getItemUnitShelfPrice();
            } else {
                return bean.findPriceForVolume(bean.getQuantity(), bulkmodeset, qtypercarton, bean.getCustomer(), item,
                        bean.isAutoPriceOption(), bean.isWholesaleOnly(), bean.getDefPrice(), bean.isAutoLoyal(),
                        bean.isDiscountLoyalOption());
            }
        }

        /**
         * Same promo-group test as the outer isInGroupPromo, applied to the bean's item.
         */
        private boolean isInGroupPromo() {
            ShopItemView view = bean.getItem();
            LoadHumanTypeCategoryPromoForItemOperation load = new LoadHumanTypeCategoryPromoForItemOperation(view.getItemId());
            String groupCode = load.operate();
            if (groupCode == null) {
                ShopItem vitem = view.loadItemObject();
                groupCode = vitem.getPromoGroupId();
                if (groupCode != null) {
                    return true;
                } else {
                    return false;
                }
            } else {
                return true;
            }

        }
    }
    /**
     * Pricing options stored by autoManagePricing and read back by the price worker.
     */
    private Customer customer;
    private Long defPrice;
    private boolean autoLoyal;
    private boolean autoPriceOption;
    private boolean wholesaleOnly;
    private boolean discountLoyalOption;

    public Customer getCustomer() {
        return customer;
    }

    public boolean isAutoLoyal() {
        return autoLoyal;
    }

    public boolean isAutoPriceOption() {
        return autoPriceOption;
    }

    public boolean isWholesaleOnly() {
        return wholesaleOnly;
    }

    public Long getDefPrice() {
        return defPrice;
    }

    public boolean isDiscountLoyalOption() {
        return discountLoyalOption;
    }

    /**
     * Replaces the exact shelf price without recomputing the derived amounts.
     */
    public void setItemUnitShelfPrice(BigDecimal itemUnitShelfPrice) {
        this.itemUnitShelfPrice = itemUnitShelfPrice;
    }

    public BigDecimal getItemUnitShelfPrice() {
        return itemUnitShelfPrice;
    }

    /**
     * Stores the pricing options for the price worker. It then sets the shelf price to zero for a
     * locked line or to defPrice otherwise, where a null defPrice throws NullPointerException.
     * Finally it re-sets the quantity so the amounts are recomputed with the new price.
     */
    public final void autoManagePricing(Customer customer, Long defPrice, boolean systemManagedDiscount,
            boolean autoPriceOption, boolean wholesaleOnly, boolean discount) {
        this.customer = customer;
        this.defPrice = defPrice;
        this.autoLoyal = systemManagedDiscount;
        this.autoPriceOption = autoPriceOption;
        this.wholesaleOnly = wholesaleOnly;
        this.discountLoyalOption = discount;
        if (locked) {
            itemUnitShelfPrice = new BigDecimal(0);
        } else {
            itemUnitShelfPrice = new BigDecimal(defPrice);
        }
        setQuantity(getQuantity());
        setBuyingCust(customer);

    }
    /**
     * PriceManager that findPriceForVolume asks for applicable price algorithms.
     */
    private PriceManager pmanger;

    /**
     * Converts the price through its decimal string; no charge is added.
     */
    private BigDecimal addServiceChargeIfApplicable(Long pricef) {
        return new BigDecimal("" + pricef);
    }

    /**
     * Without auto pricing, it returns defPrice, or zero when defPrice is null. With auto pricing,
     * a single applicable algorithm prices the volume. Several are sorted by their natural order
     * and the first is used. With none, defPrice is returned.
     */
    public BigDecimal findPriceForVolume(Double vol, boolean useBulkDiscount, Double qtyPerCarton, Customer customer,
            ShopItemView product, boolean autoPricing, boolean wholesaleOnly, Long defPrice, boolean enableLoyalPrice,
            boolean discountLevels) {

        if (autoPricing == false) {
            System.out.println("Not using auto..." + defPrice);
            if (defPrice == null) {
                return BigDecimal.ZERO;
            }
            BigDecimal priceWithServiceCharge = addServiceChargeIfApplicable(defPrice);
            System.out.println("Not using auto..." + priceWithServiceCharge);
            return BigDecimal.valueOf(defPrice);
        } else {
            PriceParameters priceparams = new PriceParameters(vol, useBulkDiscount, qtyPerCarton, customer, product,
                    autoPricing, wholesaleOnly, defPrice, enableLoyalPrice, discountLevels);
            List<PriceAlgorithm> algos = pmanger.findApplicable(priceparams);
            System.out.println("Located Algos: " + algos);
            if (algos.size() == 1) {
                PriceAlgorithm pricepoint = algos.get(0);
                return addServiceChargeIfApplicable(pricepoint.calculatePrice(priceparams));
            } else if (algos.size() > 1) {
                Collections.sort(algos);
                PriceAlgorithm pricepoint = algos.get(0);
                System.out.println("Using: " + pricepoint);
                return addServiceChargeIfApplicable(pricepoint.calculatePrice(priceparams));
            }
        }
        System.out.println("Found no algorithm...sad!");
        return addServiceChargeIfApplicable(defPrice);
    }

    /**
     * Key built as item id, a dash and the item's bulk mode.
     */
    public String getOutCartNextId() {
        return getItem().getItemId() + "-" + getItem().getBulkMode();
    }

    /**
     * True when the unit price has a positive service charge rate or a positive flat charge.
     */
    public boolean isContainServiceCharge() {
        UnitPrice uPrice = item.loadUnitPriceObject();
        if (uPrice.getServiceChargeRate() > 0) {
            return Boolean.TRUE;
        } else {
            if (uPrice.getServiceChargeFlat() > 0) {
                return Boolean.TRUE;
            } else {
                return Boolean.FALSE;
            }
        }
    }

    /**
     * Reads the charge from the item's service record. A positive rate takes that percentage of
     * the rounded unit balance, rounds it and multiplies by quantity: 10 percent of 3600 at
     * quantity 2 gives 720. A positive flat charge times quantity replaces that result, and with
     * neither, the previous total is returned.
     */
    public Long getServiceChargeTotal() {
        UnitPrice uPrice = item.loadUnitPriceObject();
        System.out.println("uPrice.getServiceChargeRate(): " + uPrice.getServiceChargeRate());
        System.out.println("uPrice.getServiceChargeFlat(): " + uPrice.getServiceChargeFlat());
        if (getItem() == null) {
            return 0L;
        }
        ShopServices service = getItem().getServiceRecord();

        if (service != null && service.getServiceChargeRate() > 0) {
            BigDecimal serviceCharge = CommonMathsUtil.calculateXPercentageOfValueYDecimal(service.getServiceChargeRate(), getUnitBalance());

            serviceChargeTotal = CommonMathsUtil.multiply(serviceCharge.setScale(0, RoundingMode.HALF_UP).longValue(), getQuantity());

        }
        if (service != null && service.getServiceChargeFlat() > 0) {
            serviceChargeTotal = CommonMathsUtil.multiply(service.getServiceChargeFlat(), getQuantity());
        }
        return serviceChargeTotal;
    }

    /**
     * Payable unit amount after discount, with VAT included, rounded half-up.
     */
    public Long getUnitBalance() {
        return getUnitBalanceBig().setScale(0,RoundingMode.HALF_UP).longValue();
    }

    public BigDecimal getUnitBalanceBig() {
        return unitBalancePayablePrice;
    }
    private BigDecimal unitBalancePayablePrice;

    private void setUnitBalancePayablePrice(BigDecimal unitBalancePayablePrice) {
        this.unitBalancePayablePrice = unitBalancePayablePrice;
    }

    /**
     * Rounds the unit discount before multiplying. For 33.333333333 at quantity 3, it multiplies
     * 33 by 3, while getTotalDiscountValue gives 100.00.
     */
    public Long getTotalDiscount() {
        return CommonMathsUtil.multiply(unitDiscount.setScale(0,RoundingMode.HALF_UP).longValue(), getQuantity());
    }

    /**
     * Exact unit discount times quantity, kept at two decimals.
     */
    public BigDecimal getTotalDiscountValue() {
        return unitDiscount.multiply(new BigDecimal(getQuantity())).setScale(2,RoundingMode.HALF_UP);
    }

    public Boolean getTaxable() {
        return taxable;
    }

    public Long getTotalDiscountAmount() {
        return getTotalDiscount();
    }

    /**
     * Truncates toward zero through double, so 33.9 reads as 33, unlike the half-up Long getters.
     */
    public Long getUnitDiscount() {
        if(unitDiscount == null) return 0L;
        Double pr = unitDiscount.doubleValue();
        return pr.longValue();
    }

    /**
     * Clears the applied flag on each pack and drops the PRESET packs. The current unit discount
     * is left unchanged.
     */
    public void resetDiscount() {
        List<DiscountPack> notPresetPacks = new ArrayList<>();
        for (DiscountPack discountPack : promotions) {
            discountPack.setApplied(Boolean.FALSE);
            if (discountPack.getDpack().isPresetType() == false) {
                notPresetPacks.add(discountPack);
            }
        }
        promotions.clear();
        promotions.addAll(notPresetPacks);
    }

    /**
     * Reprices at the item's unit price for the stored buying customer. The second boolean is
     * passed on as autoPriceOption.
     */
    public void resetPrices(boolean autoLoyal, boolean autoloyalty, boolean wholesaleOnly, boolean discount) {
        autoManagePricing(buyingCust, item.getUnitPrice(), autoLoyal, autoloyalty, wholesaleOnly, discount);
    }

    /**
     * Sets the unit discount to zero without touching the packs' applied flags.
     */
    public void clearDiscounts() {
        setUnitDiscount(0L);
    }

    /**
     * Adds each matching pack that is not yet applied and marks it applied, so a second call adds
     * nothing. A pack is marked even when addUpDiscount drops its change for making the discount
     * negative.
     */
    public void applyDiscountPack(DiscountPack.DiscountPackType dtype) {
        for (DiscountPack discountPack : promotions) {
            if (discountPack.getDpack() == dtype && discountPack.getApplied() == false) {
                Global.log(this, "Applying..." + discountPack.getDiscountValue() + ", Type: " + dtype);
                addUpDiscount(new BigDecimal(discountPack.getDiscountValue()));
                discountPack.setApplied(Boolean.TRUE);
            } else {
                Global.log(this, "Not Applying... :" + (discountPack.getDpack() == dtype) + ", " + (discountPack.getApplied() == false));
            }
        }
    }
    /**
     * Ids of promotions attached through setUsesPromoCode.
     */
    private List<Long> promoCodes = new ArrayList<>();

    public List<Long> getPromoCodes() {
        return promoCodes;
    }

    public boolean isUsesPromoCode() {
        return usesPromoCode;
    }

    /**
     * Passing true appends the promotion's id, again on each call, so promo must not be null.
     * Passing false clears all ids and leaves promo unread.
     */
    public void setUsesPromoCode(boolean usesPromoCode, Promotion promo) {
        this.usesPromoCode = usesPromoCode;
        if (usesPromoCode) {
            promoCodes.add(promo.getId());
        } else {
            promoCodes.clear();
        }
    }

    public String getPromoCodeUsed() {
        return promoCodeUsed;
    }

    public void setPromoCodeUsed(String promoCodeUsed) {
        this.promoCodeUsed = promoCodeUsed;
    }
    private boolean usesPromoCode;
    private String promoCodeUsed;

    /**
     * Subtracts every pack of the type and marks it not applied; unlike applyDiscountPack, it does
     * not check the applied flag first.
     */
    public void deductDiscountPack(DiscountPack.DiscountPackType dtype) {
        for (DiscountPack discountPack : promotions) {
            if (discountPack.getDpack() == dtype) {
                addUpDiscount(new BigDecimal(-discountPack.getDiscountValue()));
                discountPack.setApplied(Boolean.FALSE);
            }
        }
    }
    /**
     * EntityManager used for settings and UnitPrice lookups. setUnitDiscountBig overwrites it with
     * its argument, including null.
     */
    private EntityManager em;

    public boolean isUpdating() {
        return updating;
    }

    public void setUpdating(boolean updating) {
        this.updating = updating;
    }

    /**
     * Converts with BigDecimal.valueOf. Because setUnitDiscountBig stores its em argument, this
     * overload resets the bean's em to null.
     */
    public void setUnitDiscount(Long unitDiscount) {

        setUnitDiscountBig(BigDecimal.valueOf(unitDiscount), null);
    }
    
    public void setUnitDiscount(Long unitDiscount,StartEngine engine) {

        setUnitDiscountBigTest(BigDecimal.valueOf(unitDiscount), engine);
    }

    public void setUnitDiscount(Long unitDiscount, EntityManager em) {

        setUnitDiscountBig(BigDecimal.valueOf(unitDiscount), em);
    }

    public void setUnitDiscountWithEm(Long unitDiscount, EntityManager em) {

        setUnitDiscountBig(BigDecimal.valueOf(unitDiscount), em);
    }

    public void setUnitDiscountBig(BigDecimal unitDiscount) {
        setUnitDiscountBig(unitDiscount, null);
    }
    
    /**
     * Spreads a line-level discount over the quantity at nine decimals: 1000 over 3 gives
     * 333.333333333. A quantity of zero throws ArithmeticException.
     */
    public void setBulkDiscountBig(BigDecimal unitDiscount) {
        BigDecimal udis = unitDiscount.divide(BigDecimal.valueOf(getQuantity()), 9, RoundingMode.HALF_UP);
        setUnitDiscountBig(udis, null);
    }
    
    /**
     * Test path: no discount ceiling is checked, and the test recompute reads settings through the
     * engine.
     */
    public void setUnitDiscountBigTest(BigDecimal unitDiscount, StartEngine test) {
        if (updating) {
            return;
        }
        this.unitDiscount = unitDiscount;
        testRecomputeVATForBalanceUnit(false,test);
    }

    /**
     * The em argument is stored before the updating check. firstDiscount records only the first
     * discount passed in. When the unit price enforces discounts, a rounded discount above the
     * upper range is capped; with a ceiling of 500, a discount of 650 becomes 500.
     */
    public void setUnitDiscountBig(BigDecimal unitDiscount, EntityManager em) {
        this.em = em;
        if (updating) {
            return;
        }

        if (firstDiscount == null) {
            firstDiscount = unitDiscount;
        }
        if (item != null) {
            UnitPrice price;
            if (em == null) {
                price = item.loadUnitPriceObject();
            } else {
                price = item.loadUnitPriceObject(em);
            }

            if (price.getDiscountEnforced()) {
                Global.log(this, "Enfored Margin");
                if (unitDiscount.setScale(0,RoundingMode.HALF_UP).longValue() > price.getDiscountRangeHigh()) {
                    unitDiscount = new BigDecimal(price.getDiscountRangeHigh());
                    Global.log(this, "Enfored Margin unitDiscount: " + unitDiscount);
                    recomputeVATForBalanceUnit(false);
                }
            }
        }
        this.unitDiscount = unitDiscount;
        recomputeVATForBalanceUnit(false);
    }

    public Long getUnitBalanceWithoutVAT() {
        return unitBalancePayableWithoutVAT.setScale(0,RoundingMode.HALF_UP).longValue();
    }

    public BigDecimal getUnitBalanceWithoutVATAsBig() {
        return unitBalancePayableWithoutVAT;
    }

    /**
     * Shelf price with VAT when prices are VAT-inclusive, and without VAT otherwise.
     */
    public Long getUnitShelfPrice() {
        if (getVatIncluded() == true) {
            return getShelfTagUnitPricePlusVAT();
        } else {
            return getShelfTagUnitPriceWithoutVat();
        }
    }

    /**
     * Exact unit price with VAT times quantity, rounded at the end.
     */
    public Long getTotalShelfTagUnitPricePlusVAT() {
        return unitShelfPricePlusVAT.multiply(BigDecimal.valueOf(getQuantity())).setScale(0,RoundingMode.HALF_UP).longValue();
    }

    /**
     * Rounds the unit balance first: 3333.5 at quantity 3 multiplies 3334 by 3, while
     * getTotalBalanceValue gives 10000.5.
     */
    public Long getTotalBalance() {
        return CommonMathsUtil.multiply(unitBalancePayablePrice.setScale(0,RoundingMode.HALF_UP).longValue(), getQuantity());
    }

    public BigDecimal getTotalBalanceValue() {
        return unitBalancePayablePrice.multiply(BigDecimal.valueOf(getQuantity()));
    }


    public BigDecimal getTotalBalancePriceWithoutVATExact() {
        return unitBalancePayableWithoutVAT.multiply(BigDecimal.valueOf(getQuantity()));
    }

    /**
     * Rounded shelf price without VAT minus the exact discount, rounded again: 3503 minus 400
     * gives 3103.
     */
    public Long getGrossUnitPrice() {
        return BigDecimal.valueOf(getUnitPriceWithoutVat()).subtract(getUnitDiscountAmountExact()).setScale(0,RoundingMode.HALF_UP).longValue();
    }

    public Long getGrossTotalPrice() {
        return CommonMathsUtil.multiply(getGrossUnitPrice(), getQuantity());
    }

    public Long getTotalBalancePriceWithoutVAT() {
        return unitBalancePayableWithoutVAT.multiply(BigDecimal.valueOf(getQuantity())).setScale(0,RoundingMode.HALF_UP).longValue();
    }

    public Long getTotalShelfPriceTagWithoutVAT() {
        return unitShelfPriceWithoutVat.multiply(BigDecimal.valueOf(getQuantity())).setScale(0,RoundingMode.HALF_UP).longValue();
    }

    public Long getShelfTagUnitPriceWithoutVat() {
        return unitShelfPriceWithoutVat.setScale(0,RoundingMode.HALF_UP).longValue();
    }

    /**
     * getVatAmount and getUnitVatAmount both round the same unit VAT half-up.
     */
    public Long getVatAmount() {
        return vatAmount.setScale(0,RoundingMode.HALF_UP).longValue();
    }

    public Double getVatAmountExact() {
        return vatAmount.doubleValue();
    }

    public Long getTotalVatAmount() {
        return  vatAmount.multiply(new BigDecimal(getQuantity())).setScale(0,RoundingMode.HALF_UP).longValue();
    }

    public BigDecimal getTotalVatAmountExact() {
        return vatAmount.multiply(new BigDecimal(getQuantity()));
    }

    public Long getUnitVatAmount() {
        return vatAmount.setScale(0,RoundingMode.HALF_UP).longValue();
    }

    public BigDecimal getUnitVatAmountExact() {
        return vatAmount;
    }

    public BigDecimal getUnitDiscountAmountExact() {
        return unitDiscount;
    }

    /**
     * Replaces only the VAT. The derived prices are left as they are until the next recompute,
     * which rebuilds VAT from the rate.
     */
    public void setUnitVatAmount(BigDecimal vatAmount) {
        this.vatAmount = vatAmount;
    }

    public void setUnitVatAmount(Long vat) {
        this.vatAmount = new BigDecimal(vat);
    }

    public Long getShelfTagUnitPricePlusVAT() {
        return unitShelfPricePlusVAT.setScale(0,RoundingMode.HALF_UP).longValue();
    }

    /**
     * Returns the default when the key is null or empty, when the key is not in use, or when the
     * stored value is null; otherwise returns the stored Boolean.
     */
    public static Boolean getBoolSettingsUnitByKey(String settingKey, Boolean defaultValue) {
        if (!(settingKey == null || settingKey.equalsIgnoreCase(""))) {
            if (new CheckIfKeyUsed(settingKey).operate()) {
                LoadSettingsByKeyOperation loadKey = new LoadSettingsByKeyOperation(settingKey);
                UserSettingsUnit unit = loadKey.operate();
                Boolean value = unit.getSettingsAsBool();
                return ((value == null) ? defaultValue : value);
            } else {
                return defaultValue;
            }
        } else {
            return defaultValue;
        }
    }
    
     /**
      * Same rules, with the settings read going through the test engine.
      */
     public final Boolean getBoolSettingsUnitByKey(String settingKey, Boolean defaultValue,StartEngine testengine) {
        if (!(settingKey == null || settingKey.equalsIgnoreCase(""))) {
            if (new CheckIfKeyUsed(settingKey).operate()) {
                LoadSettingsByKeyOperation loadKey = new LoadSettingsByKeyOperation(settingKey);
                UserSettingsUnit unit = (UserSettingsUnit) testengine.testReadOperation(loadKey);
                Boolean value = unit.getSettingsAsBool();
                return ((value == null) ? defaultValue : value);
            } else {
                return defaultValue;
            }
        } else {
            return defaultValue;
        }
    }

    /**
     * Double counterpart of getBoolSettingsUnitByKey with the same default rules.
     */
    public static Double getDoubleSettingsUnitByKey(String settingKey, Double defaultValue) {
        if (!(settingKey == null || settingKey.equalsIgnoreCase(""))) {
            if (new CheckIfKeyUsed(settingKey).operate()) {
                LoadSettingsByKeyOperation loadKey = new LoadSettingsByKeyOperation(settingKey);
                UserSettingsUnit unit = loadKey.operate();
                Double value = unit.getSettingsAsDouble();
                return ((value == null) ? defaultValue : value);
            } else {
                return defaultValue;
            }
        } else {
            return defaultValue;
        }
    }
    
     public final Double getDoubleSettingsUnitByKey(String settingKey, Double defaultValue,StartEngine testengine) {
        if (!(settingKey == null || settingKey.equalsIgnoreCase(""))) {
            if (new CheckIfKeyUsed(settingKey).operate()) {
                LoadSettingsByKeyOperation loadKey = new LoadSettingsByKeyOperation(settingKey);
                UserSettingsUnit unit = (UserSettingsUnit) testengine.testReadOperation(loadKey);
                Double value = unit.getSettingsAsDouble();
                return ((value == null) ? defaultValue : value);
            } else {
                return defaultValue;
            }
        } else {
            return defaultValue;
        }
    }

    /**
     * Runs the lookup through the bean's em, so that field must be set first, and returns the
     * default if the lookup throws.
     */
    public final Double getDoubleSettingsUnitByKeyEM(String settingKey, Double defaultValue) {
        try {
            if (!(settingKey == null || settingKey.equalsIgnoreCase(""))) {
                if (new CheckIfKeyUsed(settingKey).performBusiness(em)) {
                    LoadSettingsByKeyOperation loadKey = new LoadSettingsByKeyOperation(settingKey);
                    UserSettingsUnit unit = loadKey.performBusiness(em);
                    Double value = unit.getSettingsAsDouble();
                    return ((value == null) ? defaultValue : value);
                } else {
                    return defaultValue;
                }
            } else {
                return defaultValue;
            }
        } catch (Exception e) {
            return defaultValue;
        }
    }

    /**
     * Boolean lookup through the bean's em, with the same key and null rules.
     */
    public final Boolean getBoolSettingsUnitByKeyEM(String settingKey, Boolean defaultValue) {
        try {
            if (!(settingKey == null || settingKey.equalsIgnoreCase(""))) {
                if (new CheckIfKeyUsed(settingKey).performBusiness(em)) {
                    LoadSettingsByKeyOperation loadKey = new LoadSettingsByKeyOperation(settingKey);
                    UserSettingsUnit unit = loadKey.performBusiness(em);
                    Boolean value = unit.getSettingsAsBool();
                    return ((value == null) ? defaultValue : value);
                } else {
                    return defaultValue;
                }
            } else {
                return defaultValue;
            }
        } catch (Exception e) {
            return Boolean.TRUE;
        }
    }
    /**
     * First discount passed to setUnitDiscountBig during this bean's life; later discounts do not
     * replace it.
     */
    private BigDecimal firstDiscount;
    private boolean discountSet;

    private BigDecimal unitBalancePayableWithoutVAT;
    private BigDecimal unitShelfPriceWithoutVat;
    private BigDecimal unitShelfPricePlusVAT;

    public void setDemoOperation(boolean d) {
        demoOperation = d;
    }
    /**
     * Set by setDemoOperation or the demo constructor; it makes recomputeVATForBalanceUnit stop
     * after zeroing.
     */
    private boolean demoOperation;
    /**
     * Recompute bookkeeping: computed becomes true after the first recompute, and computedCalls
     * counts the calls.
     */
    boolean computed = false;
    int computedCalls = 0;

    /**
     * Test copy of the recompute. It logs to standard output and does not stop early for demo
     * beans.
     */
    public final void testRecomputeVATForBalanceUnit(boolean computeByIncludedVat, StartEngine engine) {
        setUnitVatAmount(BigDecimal.ZERO);
        unitShelfPricePlusVAT = BigDecimal.ZERO;
        unitShelfPriceWithoutVat = BigDecimal.ZERO;
        unitBalancePayableWithoutVAT = BigDecimal.ZERO;
        boolean shopTaxables = true;
        shopTaxables = getBoolSettingsUnitByKey("accounting.sales.taxable", true,engine);
        System.out.println("Unit Shelf Price: "+itemUnitShelfPrice);

        unitBalancePayablePrice = itemUnitShelfPrice.subtract(unitDiscount);
        if (getVatIncluded() == true || computeByIncludedVat) {
            //recalculating as VAT Included
            System.out.println("Calculating VAT Included....");
            vatAmount = CommonMathsUtil.calculateIncludedPercent(unitBalancePayablePrice, vatPercent);
            setUnitVatAmount(vatAmount);

            unitShelfPricePlusVAT = itemUnitShelfPrice;
            unitShelfPriceWithoutVat = itemUnitShelfPrice.subtract(vatAmount);
            unitBalancePayableWithoutVAT = unitBalancePayablePrice.subtract(vatAmount);

        } else {
            System.out.println("Calculating VAT Excluded....");
            if (computed) {
            }
            unitShelfPriceWithoutVat = unitBalancePayablePrice;

            vatAmount = CommonMathsUtil.calculateExcludedPercentValue(unitBalancePayablePrice, vatPercent);

            setUnitVatAmount(vatAmount);

            unitShelfPricePlusVAT = vatAmount.add(unitShelfPriceWithoutVat);
            unitBalancePayableWithoutVAT = unitBalancePayablePrice;

            setUnitBalancePayablePrice(unitShelfPricePlusVAT);

        }
        computed = true;
        computedCalls++;
    }

    /**
     * Derives every unit amount from shelf price, discount and rate. For example, a shelf price of
     * 4000 and a discount of 400 give a balance of 3600. When inclusive, the VAT inside 3600 is
     * taken out of the shelf price and the balance. When exclusive, the VAT on 3600 is added, and
     * 3600 serves as both shelf price and balance without VAT. Every call in this class passes
     * false.
     */
    public final void recomputeVATForBalanceUnit(boolean computeByIncludedVat) {

        setUnitVatAmount(BigDecimal.ZERO);
        unitShelfPricePlusVAT = BigDecimal.ZERO;
        unitShelfPriceWithoutVat = BigDecimal.ZERO;
        unitBalancePayableWithoutVAT = BigDecimal.ZERO;

        // Demo beans stop here with VAT and the derived shelf fields at zero and the payable
        // balance untouched.
        if (demoOperation) {
            computed = true;
            return;
        }
        if (em == null) {
        }

        // Needs a non-null shelf price, discount and rate; a discount above the price gives a
        // negative balance.
        unitBalancePayablePrice = itemUnitShelfPrice.subtract(unitDiscount);
        if (getVatIncluded() == true || computeByIncludedVat) {
            //recalculating as VAT Included

            vatAmount = CommonMathsUtil.calculateIncludedPercent(unitBalancePayablePrice, vatPercent);
            setUnitVatAmount(vatAmount);

            unitShelfPricePlusVAT = itemUnitShelfPrice;
            unitShelfPriceWithoutVat = itemUnitShelfPrice.subtract(vatAmount);
            unitBalancePayableWithoutVAT = unitBalancePayablePrice.subtract(vatAmount);

        } else {
            if (computed) {
            }
            // In exclusive mode, the shelf price without VAT holds the discounted price, and the
            // payable balance becomes that price plus VAT.
            unitShelfPriceWithoutVat = unitBalancePayablePrice;

            vatAmount = CommonMathsUtil.calculateExcludedPercentValue(unitBalancePayablePrice, vatPercent);

            setUnitVatAmount(vatAmount);

            unitShelfPricePlusVAT = vatAmount.add(unitShelfPriceWithoutVat);
            unitBalancePayableWithoutVAT = unitBalancePayablePrice;
            setUnitBalancePayablePrice(unitShelfPricePlusVAT);

        }
        computed = true;
        computedCalls++;
    }

    /**
     * Returns the static flag shared by all beans.
     */
    public Boolean getVatIncluded() {

        return vatIncluded;
    }

    public float getVatPercent() {
        return vatPercent.floatValue();
    }

    /**
     * The change is applied only when the new discount is zero or above. A change that would
     * take it below zero is dropped, and the discount stays as it was.
     */
    public void addUpDiscount(BigDecimal discountAddUp) {
        if (unitDiscount.add(discountAddUp).compareTo(BigDecimal.ZERO) >= 0) {
            setUnitDiscountBig(unitDiscount.add(discountAddUp));
        }
    }
    
    /**
     * The current line discount (unit discount times quantity) plus the increment is handed to
     * setBulkDiscountBig, which divides that sum by the quantity. A result that is zero or
     * negative is ignored.
     */
    public void addUpDiscountAtBulkLevel(BigDecimal discountAddUp) {
        BigDecimal lineDiscount = unitDiscount.multiply(BigDecimal.valueOf(getQuantity())).add(discountAddUp);
        if (lineDiscount.compareTo(BigDecimal.ZERO) == 1) {
            setBulkDiscountBig(lineDiscount);
        }
    }

    /**
     * Same value as getOutGoingAuditRefId().
     */
    public Long getAuditTraceId() {
        return outGoingAuditRefId;
    }

    /**
     * Zero when no difference between the old and new order has been recorded.
     */
    public Double getDiffQtyBtwOldNewOrders() {

        if (diffQtyBtwOldNewOrders == null) {
            return 0D;
        } else {
            return diffQtyBtwOldNewOrders;
        }

    }

    public void setDiffQtyBtwOldNewOrders(Double diffQtyBtwOldNewOrders) {
        this.diffQtyBtwOldNewOrders = diffQtyBtwOldNewOrders;
    }

    /**
     * Null until the private audit method has built or loaded the entity.
     */
    public SalesPack getOutgoingDatabaseObject() {
        return outGoing;
    }

    public Long getOutGoingAuditRefId() {
        return outGoingAuditRefId;
    }
    private SalesPack outGoing;
    private Double diffQtyBtwOldNewOrders;
    private List<ShopItemView> customComposition;

    /**
     * Uses the SalesPack with the known id, or builds a new one from this bean when there is none.
     * em.find returning null throws at setAuditType. The entity receives audit, delivery, cost,
     * description and barcode fields. Only a new pack is persisted, and the item and users are
     * attached afterwards. The entity's id is remembered for later calls.
     */
    private Long getOutGoingAuditRefId(EntityManager em, UserKeys salesPerson, String terminalCode) {
        if (outGoingAuditRefId == null) {
            outGoing = getAsSalesPack();
        } else {
            outGoing = em.find(SalesPack.class, outGoingAuditRefId);
        }
        outGoing.setAuditType(AuditTypes.OUT_GOING);
        outGoing.setDaysOfDelivery(item.getDeliveryPeriodInDays());
        UserKeys uk = em.find(UserKeys.class, salesPerson.getId());
        ShopItem sitem = em.find(ShopItem.class, item.getItemId());
        UnitPrice price = sitem.getPrice();
        outGoing.setApprovedBy(null);
        outGoing.setQuantity(getQuantity());
        outGoing.setExitDate(new Date());
        outGoing.setExitTime(new Date());
        outGoing.setUnitCostPrice(price.getCostPrice());
        outGoing.setItemDescription(item.getItemDescription());
        outGoing.setCacheDesc(sitem.getCacheDesc());
        outGoing.setDelegateId(terminalCode);
        outGoing.setBarcode(sitem.getBarCode());
        outGoing.setBatchCode(sitem.getBatchNo());
        outGoing.setParentbarCode(sitem.getParentBarCode());
        outGoing.setCategoryTagId(sitem.getCategoryTagId());

        if (outGoingAuditRefId == null) {
            em.persist(outGoing);
        }
        outGoing.setItem(sitem);
        outGoing.setApprovedBy(uk);
        outGoing.setAssignedTo(uk);
        outGoingAuditRefId = outGoing.getId();
        return outGoingAuditRefId;
    }

    public void setOutGoingAuditRefId(Long outGoingAuditRefId) {
        this.outGoingAuditRefId = outGoingAuditRefId;
    }

    /**
     * Payable total plus the total discount, that is the amount before discount; a balance of 3600
     * and a discount of 400 at quantity 2 give 8000.
     */
    public Long getSalesInteractionAggregate() {
        return getTotalBalanceValue().add(getTotalDiscountValue()).setScale(0,RoundingMode.HALF_UP).longValue();
    }

    /**
     * Same sum, based on the total without VAT.
     */
    public Long getSalesInteractionAggregateWithoutTax() {
        return getTotalBalancePriceWithoutVATExact().add(getTotalDiscountValue()).setScale(0,RoundingMode.HALF_UP).longValue();
    }

    /**
     * A new empty list is returned when none is set and is not kept, so adding to it changes
     * nothing on the bean.
     */
    public List<ShopItemView> getCustomComposition() {
        if (customComposition == null) {
            return new ArrayList<>();
        }
        return customComposition;
    }

    public int countCompositions() {
        if (customComposition == null) {
            return 0;
        } else {
            return customComposition.size();
        }
    }

    /**
     * Copies the list into a new ArrayList; a null argument throws NullPointerException.
     */
    public void setCustomComposition(List<ShopItemView> customComposition) {
        this.customComposition = new ArrayList<>(customComposition);
    }

    /**
     * Calls getItem, so printing the bean also writes the quantity into the item's invoice volume.
     */
    public String toString() {
        return "SalesPackBean{" + "\nName=" + this.getItem().getItemDescription() + "\n vatIncluded=" + vatIncluded + "\n taxable=" + taxable + "\n unitPrice=" + getShelfTagUnitPrice() + "\n unitDiscount=" + getUnitDiscount() + "\n unitBalance=" + getUnitBalance() + "\n quantity=" + getQuantity() + "\n vatAmount=" + vatAmount + "\n unitPriceWithoutVat=" + getShelfTagUnitPriceWithoutVat() + "\n unitPricePlusVat=" + getShelfTagUnitPricePlusVAT() + "\n unitBalanceWithoutVAT=" + getUnitBalanceWithoutVAT() + "\n TotalBalanceWithoutVAT=" + getTotalBalancePriceWithoutVAT() + "\n TotalVat=" + getTotalVatAmount()
                + "\n TotalBalance=" + getTotalBalance() + "\n TotalPricePlusVAT=" + getTotalShelfTagUnitPricePlusVAT() + "\n TotalAggregate=" + getSalesInteractionAggregate()
                + "\n Delivered QTy=" + getDeliverQty() + '}';
    }

    public SalesPack getAsSalesPack() {
        return getAsSalesPack(new SalesPack());
    }

    public Date getAutoRevertTimeIfNotSold() {
        return autoRevertTimeIfNotSold;
    }

    public void setAutoRevertTimeIfNotSold(Date autoRevertTimeIfNotSold) {
        this.autoRevertTimeIfNotSold = autoRevertTimeIfNotSold;
    }

    /**
     * Writes the item's unit price as the shelf price and the bean's own price as the unit item
     * price; these differ after setUnitPrice or autoManagePricing. The rest are rounded and exact
     * unit amounts, totals and tax flags.
     */
    public SalesPack getAsSalesPack(SalesPack exitPack) {
        exitPack.setUnitShelfPrice(item.getUnitPrice());
        exitPack.setUnitItemPrice(getShelfTagUnitPrice());
        exitPack.setUnitItemVatAmount(getUnitVatAmount());
        exitPack.setUnitItemVatAmountExact(getUnitVatAmountExact());
        exitPack.setUnitItemDiscount(getUnitDiscount());
        exitPack.setUnitItemDiscountExact(getUnitDiscountAmountExact());
        exitPack.setUnitItemBalanceExlVat(getUnitBalanceWithoutVAT());
        exitPack.setUnitItemBalanceSalePlusVatExact(getUnitBalanceBig());
        exitPack.setUnitItemBalanceSalePlusVat(getUnitBalance());
        exitPack.setBarcode(getBarcode());
        exitPack.setQuantity(getQuantity());
        exitPack.setTotalPrice(getTotalBalance());
        exitPack.setTaxable(taxable);
        exitPack.setVatIncluded(vatIncluded);
        exitPack.setVatPercent(vatPercent.floatValue());
        return exitPack;
    }

    /**
     * Adds this line's totals to the sale, so the sale's exact VAT must not be null. Calling
     * deductFromSales on the unchanged bean restores the previous values.
     */
    public Sales appendToSales(Sales sales) {
        sales.setSalesAggregate(sales.getSalesAggregate() + getSalesInteractionAggregate());
        sales.setTotalDiscount(sales.getTotalDiscount() + getTotalDiscount());
        sales.setTotalVatAmount(sales.getTotalVatAmount() + getTotalVatAmount());
        sales.setTotalVatAmountExact(sales.getTotalVatAmountExact().add(getTotalVatAmountExact()));
        sales.setBalance(sales.getBalance() + getTotalBalance());
        sales.setTotalSubTotalAmount(sales.getTotalSubTotalAmount() + getTotalBalance());
        sales.setTotalSubTotalExclVat(sales.getTotalSubTotalExclVat() + getTotalBalancePriceWithoutVAT());
        return sales;
    }

    /**
     * Subtracts the same totals that appendToSales adds, so the bean must not change between the
     * two calls for the totals to balance.
     */
    public Sales deductFromSales(Sales sales) {
        sales.setSalesAggregate(sales.getSalesAggregate() - getSalesInteractionAggregate());
        sales.setTotalDiscount(sales.getTotalDiscount() - getTotalDiscount());
        sales.setTotalVatAmount(sales.getTotalVatAmount() - getTotalVatAmount());
        sales.setTotalVatAmountExact(sales.getTotalVatAmountExact().subtract(getTotalVatAmountExact()));
        sales.setBalance(sales.getBalance() - getTotalBalance());
        sales.setTotalSubTotalAmount(sales.getTotalSubTotalAmount() - getTotalBalance());
        sales.setTotalSubTotalExclVat(sales.getTotalSubTotalExclVat() - getTotalBalancePriceWithoutVAT());
        return sales;
    }

    /**
     * Prices the test item at 4000 with a discount of 400, turns it into a SalesPack and rebuilds
     * a bean from that pack to print both round trips.
     */
    public static void main(String[] args) {
        SalesPackBean packBean = new SalesPackBean(ShopItemView.TESTDATA);
        packBean.setBarcode("88989898989");
        packBean.setUnitPrice(4000L);
        packBean.setQuantity(1D);
        packBean.setUnitDiscountBig(BigDecimal.valueOf(400));
        SalesPack pack = packBean.getAsSalesPack();

        SalesPackBean npackBean = new SalesPackBean(packBean.getItem(), pack);
        System.out.println("" + npackBean);
    }

}
