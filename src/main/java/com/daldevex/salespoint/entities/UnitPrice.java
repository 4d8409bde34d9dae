/*
 * Holds the persisted pricing of one shop item as a JPA entity. Money amounts are Long values, and
 * the Double overloads go through CommonMathsUtil.doubleKoboToLongKobo before reaching the Long
 * setters. setPriceSum is the entry point that cascades: it stores sellingPrice and, while no
 * positive value exists yet, startingPrice. Most optional prices fall back through their getters
 * when unset, so promo and bulk prices resolve to priceSum and loyalty prices resolve to the
 * selling or bulk price. The VAT methods combine priceSum, percentTax, taxable and the private
 * vatIncluded flag through CommonMathsUtil. Many getters turn null into false, zero or one, but
 * several others return the raw field.
 */
package com.daldevex.salespoint.entities;

import com.daldevex.data.utils.CommonMathsUtil;
import com.daldevex.data.utils.money.Money;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.ManyToOne;
import javax.persistence.OneToMany;
import javax.persistence.OneToOne;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;

/**
 * Identity for equals and hashCode is the generated id alone, so two instances compare by database
 * row once they are persisted.
 */
@Entity
public class UnitPrice implements Serializable {

    private static final long serialVersionUID = 1L;
    /**
     * The persistence provider generates this with the AUTO strategy, so it stays null until the
     * entity is persisted unless setId is called.
     */
    @Id
    @GeneratedValue(strategy = GenerationType.AUTO)
    private Long id;
    /**
     * Base price that the promo, bulk and VAT calculations read through getPriceSum, which turns
     * null into 0.
     */
    private Long priceSum;
    private String couponCode;
    /**
     * First positive selling price seen; setStartingPrice ignores later values once this holds a
     * number of at least 1.
     */
    private Long startingPrice;
    private Long depreValuePrice;
    private Long depreValueCostPrice;
    private Boolean autoDepreciate;
    private Boolean autoSlashPrices;
    private Boolean quoteByFx;
    private Integer depreAlertLevel;
    /**
     * Only the private setSellingPrice writes this, and only setPriceSum reaches that setter, so
     * outside code changes it only through priceSum.
     */
    private Long sellingPrice;
    private Long internetSellingPrice;
    private Long loyaltyPrice;
    private Long loyaltyBulkPrice;
    private Long costPrice;
    private Float costPriceVAT;
    private Float discount;
    private Long costDiscount;
    private String discountPlan;
    private String volumePricePlan;
    private String memberShipPlan;
    private Boolean taxable;
    private Boolean negotiable;
    private Float percentTax;
    private Float consumeTax;
    private Float otherTax;
    private Boolean vatIncluded;
    /**
     * setAppliDiscountAuto(false) resets both discount bounds to 0.
     */
    private Long discountRangeHigh;
    private Long discountRangeLow;
    private Long promoUnitPrice;
    private Long bulkUnitPrice;
    private Long retailUnitPrice;
    private Long bulkTotalPrice;
    private Long bulkUnitPromoPrice;
    private Double bulkVolumeBasic;
    private Boolean enableBulkpricing;
    private Money currency;
    private Boolean appliDiscountAuto;
    private Boolean autoCancelDiscountPromo;
    private Boolean bulkApplicableAtExactVol;
    /**
     * Both discount dates are stored with date and time precision.
     */
    @Temporal(TemporalType.TIMESTAMP)
    private Date discountCancelDate;
    @Temporal(TemporalType.TIMESTAMP)
    private Date discountStartDate;
    private Float profitMargin;
    private Float exchangeRate;
    private Long costAtForex;
    private Long unitForexSellPrice;
    private Long unitForexBulkPrice;
    private Long retailSellingPrice;
    private Long cartonSellingPrice;
    /**
     * Inverse side of the audit relation: UnitPriceAudit's unitPrice field owns the link, and the
     * list is loaded only when first accessed.
     */
    @OneToMany(fetch = FetchType.LAZY, mappedBy = "unitPrice")
    private List<UnitPriceAudit> auditInfo;
    /**
     * Owning many-to-one link to ShopItem, kept apart from the shopItem field below.
     */
    @ManyToOne
    private ShopItem item;
    private String shopId;
    private Double serviceChargeRate;
    private Long serviceChargeFlat;
    private Boolean rateServiceCharge;
    /**
     * Inverse one-to-one side: ShopItem's price field owns the relation, so setting this field
     * alone does not change the stored link.
     */
    @OneToOne(mappedBy = "price")
    private ShopItem shopItem;
    private Boolean discountEnforced;

    public void setId(Long id) {
        this.id = id;
    }

    public Long getId() {
        return id;
    }

    /**
     * Uses only id, matching equals. An unsaved instance hashes to 0, and its hash changes once an
     * id is assigned, which matters if the instance sits in a hash set while it is persisted.
     */
    @Override
    public int hashCode() {
        int hash = 0;
        hash += (id != null ? id.hashCode() : 0);
        return hash;
    }

    @Override
    public boolean equals(Object object) {
        // TODO: Warning - this method won't work in the case the id fields are not set
        if (!(object instanceof UnitPrice)) {
            return false;
        }
        UnitPrice other = (UnitPrice) object;
        // Rejects the pair when exactly one id is null or when both ids are set but differ. Two
        // instances with null ids fall through and compare equal.
        if ((this.id == null && other.id != null) || (this.id != null && !this.id.equals(other.id))) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        // Lists a subset of the fields, one per line; shopItem is rendered through ShopItem's own
        // toString.
        return "UnitPrice{"
                + "id=" + id + "\n"
                + " priceSum=" + priceSum + "\n"
                + " sellingPrice=" + sellingPrice + "\n"
                + " costPrice=" + costPrice + "\n"
                + " discount=" + discount + "\n"
                + " taxable=" + taxable + "\n"
                + " percentTax=" + percentTax + "\n"
                + " vatIncluded=" + vatIncluded + "\n"
                + " discountRangeHigh=" + discountRangeHigh + "\n"
                + " discountRangeLow=" + discountRangeLow + "\n"
                + " currency=" + currency + "\n"
                + " appliDiscountAuto=" + appliDiscountAuto + "\n"
                + " profitMargin=" + profitMargin + "\n"
                + " exchangeRate=" + exchangeRate + "\n"
                + " shopItem=" + shopItem + "\n"
                + " discountEnforced=" + discountEnforced
                + '}';
    }

    public Long getPriceSum() {
        // Returning 0 for an unset price gives every fallback chain that ends here a non-null
        // result.
        if (priceSum == null) {
            return 0L;
        }
        return priceSum;
    }

    public void setPriceSum(Long priceSum) {
        this.priceSum = priceSum;
        // Forwards to setSellingPrice, which in turn offers the value to setStartingPrice. For
        // example, setPriceSum(5000L) followed by setPriceSum(6000L) leaves sellingPrice at 6000
        // but startingPrice at 5000.
        setSellingPrice(priceSum);
    }

    public void setPriceSum(Double priceSum) {
        // Converts through CommonMathsUtil.doubleKoboToLongKobo and then takes the Long path, so
        // the same cascade to sellingPrice and startingPrice applies.
        setPriceSum(CommonMathsUtil.doubleKoboToLongKobo(priceSum));
    }

    public String getShopId() {
        return shopId;
    }

    public void setShopId(String shopId) {
        this.shopId = shopId;
    }

    public Long getLoyaltyPrice() {
        // Falls back to getSellingPrice, so an unset loyalty price with no selling price yields 0
        // rather than null.
        if (loyaltyPrice == null) {
            return getSellingPrice();
        }
        return loyaltyPrice;
    }

    public Float getConsumeTax() {
        // Returns a zero Float when unset; getOtherTax, by contrast, may return null.
        if (consumeTax == null) {
            return new Float(0F);
        }
        return consumeTax;
    }

    public void setConsumeTax(Float consumeTax) {
        this.consumeTax = consumeTax;
    }

    public Float getOtherTax() {
        return otherTax;
    }

    public void setOtherTax(Float otherTax) {
        this.otherTax = otherTax;
    }

    public void setLoyaltyPrice(Long loyaltyPrice) {
        this.loyaltyPrice = loyaltyPrice;
    }

    public Date getDiscountStartDate() {
        return discountStartDate;
    }

    public void setDiscountStartDate(Date discountStartDate) {
        this.discountStartDate = discountStartDate;
    }

    public Boolean getQuoteByFx() {
        if (quoteByFx == null) {
            return false;
        }
        return quoteByFx;
    }

    public void setQuoteByFx(Boolean quoteByFx) {
        this.quoteByFx = quoteByFx;
    }

    public void setLoyaltyPrice(Double loyaltyPrice) {
        setLoyaltyPrice(CommonMathsUtil.doubleKoboToLongKobo(loyaltyPrice));
    }

    public Long getLoyaltyBulkPrice() {
        // Falls back to getBulkUnitPrice, which itself falls back to getPriceSum, so the chain
        // ends at 0 when nothing is set.
        if (loyaltyBulkPrice == null) {
            return getBulkUnitPrice();
        }
        return loyaltyBulkPrice;

    }

    public Long getUnitForexSellPrice() {
        return unitForexSellPrice;
    }

    public void setUnitForexSellPrice(Long unitForexSellPrice) {
        this.unitForexSellPrice = unitForexSellPrice;
    }

    public Long getUnitForexBulkPrice() {
        return unitForexBulkPrice;
    }

    public void setUnitForexBulkPrice(Long unitForexBulkPrice) {
        this.unitForexBulkPrice = unitForexBulkPrice;
    }

    public Double getServiceChargeRate() {
        // Returns 0.0 when unset; getServiceChargeFlat and getRateServiceCharge likewise default
        // to 0 and false.
        if (serviceChargeRate == null) {
            return 0.0;
        }
        return serviceChargeRate;
    }

    public void setServiceChargeRate(Double serviceChargeRate) {
        this.serviceChargeRate = serviceChargeRate;
    }

    public Long getBulkTotalPrice() {
        // With no stored total, the value is derived from getBulkUnitPrice and getBulkVolumeBasic
        // via CommonMathsUtil.multiply; with both unset, the inputs are priceSum and 1.0. A stored
        // total is returned as is and does not follow later unit price changes.
        if (bulkTotalPrice == null) {
            return CommonMathsUtil.multiply(getBulkUnitPrice(), getBulkVolumeBasic());
        }
        return bulkTotalPrice;
    }

    public void setBulkTotalPrice(Long bulkTotalPrice) {
        this.bulkTotalPrice = bulkTotalPrice;
    }

    public Long getServiceChargeFlat() {
        if (serviceChargeFlat == null) {
            return 0L;
        }
        return serviceChargeFlat;
    }

    public void setServiceChargeFlat(Long serviceChargeFlat) {
        this.serviceChargeFlat = serviceChargeFlat;
    }

    public Boolean getRateServiceCharge() {
        if (rateServiceCharge == null) {
            return false;
        }
        return rateServiceCharge;
    }

    public void setRateServiceCharge(Boolean rateServiceCharge) {
        this.rateServiceCharge = rateServiceCharge;
    }

    public String getCouponCode() {
        return couponCode;
    }

    public void setCouponCode(String couponCode) {
        this.couponCode = couponCode;
    }

    public void setLoyaltyBulkPrice(Long loyaltyBulkPrice) {
        this.loyaltyBulkPrice = loyaltyBulkPrice;
    }

    public void setLoyaltyBulkPrice(Double loyaltyBulkPrice) {
        setLoyaltyBulkPrice(CommonMathsUtil.doubleKoboToLongKobo(loyaltyBulkPrice));
    }

    /**
     * @return the appliDiscountAuto
     */
    public Boolean getAppliDiscountAuto() {

        // Null reads as false, so an entity never configured for automatic discount behaves as if
        // the option were switched off.
        if (appliDiscountAuto == null) {
            return false;
        }
        return appliDiscountAuto;
    }

    /**
     * @return the enableBulkpricing
     */
    public Boolean getEnableBulkpricing() {
        if (enableBulkpricing == null) {
            return false;
        }
        return enableBulkpricing;
    }

    /**
     * @return the bulkUnitPromoPrice
     */
    public Long getBulkUnitPromoPrice() {
        // Resolves through getPromoUnitPrice, so the lookup order is bulkUnitPromoPrice, then
        // promoUnitPrice, then priceSum, then 0.
        if (bulkUnitPromoPrice == null) {
            return getPromoUnitPrice();
        }

        return bulkUnitPromoPrice;

    }

    public void setBulkUnitPromoPrice(Long bulkUnitPromoPrice) {
        this.bulkUnitPromoPrice = bulkUnitPromoPrice;
    }

    /**
     * @param bulkUnitPromoPrice the bulkUnitPromoPrice to set
     */
    public void setBulkUnitPromoPrice(Double bulkUnitPromoPrice) {

        setBulkUnitPromoPrice(CommonMathsUtil.doubleKoboToLongKobo(bulkUnitPromoPrice));
    }

    /**
     * @param enableBulkpricing the enableBulkpricing to set
     */
    public void setEnableBulkpricing(Boolean enableBulkpricing) {
        this.enableBulkpricing = enableBulkpricing;
    }

    public Boolean getBulkApplicableAtExactVol() {
        if (bulkApplicableAtExactVol == null) {
            return false;
        }
        return bulkApplicableAtExactVol;
    }

    public void setBulkApplicableAtExactVol(Boolean bulkApplicableAtExactVol) {
        this.bulkApplicableAtExactVol = bulkApplicableAtExactVol;
    }

    /**
     * @return the volumePricePlan
     */
    public String getVolumePricePlan() {
        return volumePricePlan;
    }

    /**
     * @param volumePricePlan the volumePricePlan to set
     */
    public void setVolumePricePlan(String volumePricePlan) {
        this.volumePricePlan = volumePricePlan;
    }

    /**
     * @return the bulkVolumeBasic
     */
    public Double getBulkVolumeBasic() {
        // Defaults to 1.0, so an unset bulk volume makes getBulkTotalPrice combine the bulk unit
        // price with a single unit.
        if (bulkVolumeBasic == null) {
            return 1.0;
        }
        return bulkVolumeBasic;
    }

    /**
     * @param bulkVolumeBasic the bulkVolumeBasic to set
     */
    public void setBulkVolumeBasic(Double bulkVolumeBasic) {
        this.bulkVolumeBasic = bulkVolumeBasic;
    }

    /**
     * @return the costDiscount
     */
    public Long getCostDiscount() {
        if (costDiscount == null) {
            return 0L;
        }
        return costDiscount;
    }

    /**
     * @param costDiscount the costDiscount to set
     */
    public void setCostDiscount(Long costDiscount) {
        this.costDiscount = costDiscount;
    }

    /**
     * @return the discountPlan
     */
    public String getDiscountPlan() {
        return discountPlan;
    }

    /**
     * @param discountPlan the discountPlan to set
     */
    public void setDiscountPlan(String discountPlan) {
        this.discountPlan = discountPlan;
    }

    /**
     * @return the memberShipPlan
     */
    public String getMemberShipPlan() {
        return memberShipPlan;
    }

    /**
     * @param memberShipPlan the memberShipPlan to set
     */
    public void setMemberShipPlan(String memberShipPlan) {
        this.memberShipPlan = memberShipPlan;
    }

    /**
     * @return the promoUnitPrice
     */
    public Long getPromoUnitPrice() {

        // An unset promo price resolves to getPriceSum, so the promo and regular prices read the
        // same when no promotion was entered.
        if (promoUnitPrice == null) {
            return getPriceSum();
        }
        return promoUnitPrice;

    }

    /**
     * @param promoUnitPrice the promoUnitPrice to set
     */
    public void setPromoUnitPrice(Long promoUnitPrice) {
        this.promoUnitPrice = promoUnitPrice;
    }

    /**
     * @param promoUnitPrice the promoUnitPrice to set
     */
    public void setPromoUnitPrice(Double promoUnitPrice) {
        setPromoUnitPrice(CommonMathsUtil.doubleKoboToLongKobo(promoUnitPrice));
    }

    /**
     * @return the bulkUnitPrice
     */
    public Long getBulkUnitPrice() {
        // An unset bulk price resolves to getPriceSum, which ends the bulk, bulk-promo and
        // loyalty-bulk fallback chains.
        if (bulkUnitPrice == null) {
            return getPriceSum();
        }
        return bulkUnitPrice;
    }

    /**
     * @param bulkUnitPrice the bulkUnitPrice to set
     */
    public void setBulkUnitPrice(Long bulkUnitPrice) {
        this.bulkUnitPrice = bulkUnitPrice;
        // Every bulk unit price also becomes the carton selling price, so a separate
        // setCartonSellingPrice call holds only until the next bulk update.
        setCartonSellingPrice(bulkUnitPrice);
        System.out.println("Setting bulk: " + bulkUnitPrice);
    }

    /**
     * @param bulkUnitPrice the bulkUnitPrice to set
     */
    public void setBulkUnitPrice(Double bulkUnitPrice) {

        setBulkUnitPrice(CommonMathsUtil.doubleKoboToLongKobo(bulkUnitPrice));
    }

    /**
     * @param appliDiscountAuto the appliDiscountAuto to set
     */
    public void setAppliDiscountAuto(Boolean appliDiscountAuto) {
        this.appliDiscountAuto = appliDiscountAuto;
        // The Boolean is unboxed here, so a null argument throws NullPointerException after the
        // field has already been assigned. False also clears both discount bounds to 0.
        if (!appliDiscountAuto) {
            // Make sure we have a way of knowing that it is no longer discountable
            this.setDiscountRangeHigh(0L);
            this.setDiscountRangeLow(0L);
        }
    }

    /**
     * @return the autoCancelDiscountPromo
     */
    public Boolean getAutoCancelDiscountPromo() {
        if (autoCancelDiscountPromo == null) {
            return false;
        }
        return autoCancelDiscountPromo;
    }

    /**
     * @param autoCancelDiscountPromo the autoCancelDiscountPromo to set
     */
    public void setAutoCancelDiscountPromo(Boolean autoCancelDiscountPromo) {
        this.autoCancelDiscountPromo = autoCancelDiscountPromo;
    }

    /**
     * @return the discountCancelDate
     */
    public Date getDiscountCancelDate() {
        // With no stored date, each call returns a new Date for the current moment, so two calls
        // can differ and reading the value does not store it.
        if (discountCancelDate == null) {
            return new Date();
        }
        return discountCancelDate;
    }

    public Boolean getNegotiable() {
        if (negotiable == null) {
            return false;
        }

        return negotiable;
    }

    public void setNegotiable(Boolean negotiable) {
        this.negotiable = negotiable;
    }
    

    /**
     * @param discountCancelDate the discountCancelDate to set
     */
    public void setDiscountCancelDate(Date discountCancelDate) {
        this.discountCancelDate = discountCancelDate;
    }

    /**
     * @return the profitMargin
     */
    public Float getProfitMargin() {
        if (profitMargin == null) {
            return 0f;
        } else {
            return profitMargin;
        }
    }

    public Long getInternetSellingPrice() {

        // Falls back to the raw sellingPrice field rather than getSellingPrice, so the result is
        // null when neither price is set.
        if (internetSellingPrice == null) {
            return sellingPrice;
        } else {
            return internetSellingPrice;
        }
    }

    public void setInternetSellingPrice(Long internetSellingPrice) {
        this.internetSellingPrice = internetSellingPrice;
    }

    public void setInternetSellingPrice(Double internetSellingPrice) {
        setInternetSellingPrice(CommonMathsUtil
                .doubleKoboToLongKobo(internetSellingPrice));

    }

    /**
     * @return the autoDepreciate
     */
    public Boolean getAutoDepreciate() {
        // Unlike most flag getters here, this returns the raw value, which may be null;
        // getAutoSlashPrices behaves the same way.
        return autoDepreciate;
    }

    /**
     * @param autoDepreciate the autoDepreciate to set
     */
    public void setAutoDepreciate(Boolean autoDepreciate) {
        this.autoDepreciate = autoDepreciate;
    }

    /**
     * @return the autoSlashPrices
     */
    public Boolean getAutoSlashPrices() {
        return autoSlashPrices;
    }

    /**
     * @param autoSlashPrices the autoSlashPrices to set
     */
    public void setAutoSlashPrices(Boolean autoSlashPrices) {
        this.autoSlashPrices = autoSlashPrices;
    }

    /**
     * @return the depreAlertLevel
     */
    public Integer getDepreAlertLevel() {
        return depreAlertLevel;
    }

    /**
     * @param depreAlertLevel the depreAlertLevel to set
     */
    public void setDepreAlertLevel(Integer depreAlertLevel) {
        this.depreAlertLevel = depreAlertLevel;
    }

    /**
     * @return the item
     */
    public ShopItem getItem() {
        return item;
    }

    /**
     * @return the cartonSellingPrice
     */
    public Long getCartonSellingPrice() {
        return cartonSellingPrice;
    }

    /**
     * @param cartonSellingPrice the cartonSellingPrice to set
     */
    public void setCartonSellingPrice(Long cartonSellingPrice) {
        this.cartonSellingPrice = cartonSellingPrice;
    }

    /**
     * @param cartonSellingPrice the cartonSellingPrice to set
     */
    public void setCartonSellingPrice(Double cartonSellingPrice) {
        setCartonSellingPrice(CommonMathsUtil.doubleKoboToLongKobo(cartonSellingPrice));
    }

    /**
     * @param item the item to set
     */
    public void setItem(ShopItem item) {
        this.item = item;
    }

    /**
     * @return the retailSellingPrice
     */
    public Long getRetailSellingPrice() {

        // A stored 0 counts as unset, and the fallback reads the raw sellingPrice field, which may
        // be null. For example, a retailSellingPrice of 0 with a sellingPrice of 4500 returns
        // 4500.
        if (retailSellingPrice == null || retailSellingPrice.equals(0L)) {
            return sellingPrice;
        }
        return retailSellingPrice;
    }

    /**
     * @param retailSellingPrice the retailSellingPrice to set
     */
    public void setRetailSellingPrice(Long retailSellingPrice) {
        this.retailSellingPrice = retailSellingPrice;

    }

    public Long getDepreValueCostPrice() {
        return depreValueCostPrice;
    }

    public void setDepreValueCostPrice(Long depreValueCostPrice) {
        this.depreValueCostPrice = depreValueCostPrice;
    }

    /**
     * @return the depreValuePrice
     */
    public Long getDepreValuePrice() {
        return depreValuePrice;
    }

    /**
     * @param depreValuePrice the depreValuePrice to set
     */
    public void setDepreValuePrice(Long depreValuePrice) {
        this.depreValuePrice = depreValuePrice;
    }

    /**
     * @return the startingPrice
     */
    public Long getStartingPrice() {
        return startingPrice;
    }

    /**
     * Only takes effect while no positive starting price has been recorded yet.
     *
     * @param startingPrice the startingPrice to set
     */
    public void setStartingPrice(Long startingPrice) {
        // A stored 0 or negative value is still replaced. For example, starting from 0,
        // setStartingPrice(7000L) stores 7000, and a following setStartingPrice(8000L) is ignored.
        // A null argument keeps the gate open for the next call.
        if (this.startingPrice == null || this.startingPrice < 1L) {
            this.startingPrice = startingPrice;
        }
    }

    /**
     * @return the costPriceVAT
     */
    public Float getCostPriceVAT() {
        return costPriceVAT;
    }

    /**
     * @param costPriceVAT the costPriceVAT to set
     */
    public void setCostPriceVAT(Float costPriceVAT) {
        System.out.println("Setting....costPriceVAT: " + costPriceVAT);
        this.costPriceVAT = costPriceVAT;
    }

    public void setProfitMargin(Float profitMargin) {

        this.profitMargin = profitMargin;

    }

    public Long getCostAtForex() {
        // While nothing is stored, this returns the raw costPrice field, possibly null. Once a
        // value is stored, the result is computed by CommonMathsUtil.divideAsLong from
        // getCostPrice and getExchangeRate, and the stored number is only checked for null.
        if (costAtForex == null) {
            return costPrice;
        }
        return CommonMathsUtil.divideAsLong(getCostPrice(),
                getExchangeRate().doubleValue());
    }

    public void setCostAtForex(Long costAtForex) {
        this.costAtForex = costAtForex;
    }

    public Float getExchangeRate() {
        // Null and 0 both read as 1, so getCostAtForex never passes a zero rate to divideAsLong.
        if (exchangeRate == null) {
            return new Float(1);
        } else if (exchangeRate == 0f) {
            return new Float(1);
        }
        return exchangeRate;
    }

    public void setExchangeRate(Float exchangeRate) {
        System.out.println("exchangeRate: " + exchangeRate);
        this.exchangeRate = exchangeRate;
    }

    public List<UnitPriceAudit> getAuditInfo() {
        return auditInfo;
    }

    public void setAuditInfo(List<UnitPriceAudit> auditInfo) {
        this.auditInfo = auditInfo;
    }

    /**
     * @return the taxable
     */
    public Boolean getTaxable() {
        // Returns the raw flag, possibly null; getPercentTax and getVATAmount treat anything but
        // TRUE as untaxed.
        return taxable;
    }

    /**
     * @param taxable the taxable to set
     */
    public void setTaxable(Boolean taxable) {
        this.taxable = taxable;
    }

    private Boolean getVatIncluded() {
        // Private and defaulting to true, so unless the field is loaded as false, every VAT
        // calculation treats priceSum as already containing tax.
        if (vatIncluded == null) {
            return true;
        }
        return vatIncluded;
    }

    private void setVatIncluded(Boolean vatIncluded) {
        this.vatIncluded = vatIncluded;
    }

    public Money getCurrency() {
        return currency;
    }

    public Long getCostPrice() {
        // Null becomes 0 here, unlike the raw costPrice that getCostAtForex returns when no forex
        // cost is stored.
        if (costPrice == null) {
            return 0L;
        }
        return costPrice;
    }

    public void setCostPrice(Long costPrice) {
        this.costPrice = costPrice;
    }

    public Long getSellingPrice() {
        if (this.sellingPrice == null) {
            return 0L;
        }
        return this.sellingPrice;
    }

    private void setSellingPrice(Long sellingPrice) {
        // Private, so the selling price follows priceSum; it also offers the value to
        // setStartingPrice, which keeps only the first positive one.
        this.sellingPrice = sellingPrice;
        setStartingPrice(sellingPrice);
    }

    public void setCurrency(Money currency) {
        this.currency = currency;
    }

    /**
     * @return the discount
     */
    public Float getDiscount() {
        return discount;
    }

    /**
     * @param discount the discount to set
     */
    public void setDiscount(Float discount) {
        this.discount = discount;
    }

    /**
     * @return The selling price of this Item without VAT
     */
    public Long getSellingPriceWithoutVAT() {
        // With tax included, the tax share is removed via
        // CommonMathsUtil.calculateAmountWhenPercentIncluded, and getPercentTax passes a zero rate
        // for untaxed items. Without included tax, priceSum is already the net figure.
        if (getVatIncluded()) {
            return CommonMathsUtil.calculateAmountWhenPercentIncluded(getPriceSum(), getPercentTax());
        }
        return getPriceSum();
    }

    /**
     * @return the VAT Amount for this Item
     */
    public Long getVATAmount() {
        // An unset taxable flag counts as not taxable.
        if (!Boolean.TRUE.equals(getTaxable())) {
            return 0L;
        }
        // Included tax is the share already inside priceSum, while excluded tax is the grossed-up
        // total minus priceSum, so both branches yield only the tax portion.
        if (getVatIncluded()) {
            return CommonMathsUtil.calculateIncludedPercent(getPriceSum(), getPercentTax());
        }
        return CommonMathsUtil.calculateAmountWhenPercentExcluded(getPriceSum(), getPercentTax()) - getPriceSum();
    }

    /**
     * @return The total of this entity including VAT
     */
    public Long getTotalWithVAT() {
        // When tax is included, priceSum is already the gross figure; otherwise it is grossed up
        // with getPercentTax, which is 0 for untaxed items.
        if (getVatIncluded()) {
            return getPriceSum();
        }
        return CommonMathsUtil.calculateAmountWhenPercentExcluded(getPriceSum(), getPercentTax());
    }

    /**
     * @return the percentTax
     */
    public Float getPercentTax() {
        // A null rate and a non-TRUE taxable flag both give 0, so every VAT helper call for an
        // untaxed item uses a zero rate even when a percentage is stored.
        if (percentTax == null) {
            return 0f;
        }
        if (!Boolean.TRUE.equals(getTaxable())) {
            return 0f;
        }
        return percentTax;
    }

    /**
     * @param percentTax the percentTax to set
     */
    public void setPercentTax(Float percentTax) {
        this.percentTax = percentTax;
    }

    public ShopItem getShopItem() {
        return shopItem;
    }

    public void setShopItem(ShopItem shopItem) {
        this.shopItem = shopItem;
    }

    /**
     * @return the discountRangeHigh
     */
    public Long getDiscountRangeHigh() {
        return discountRangeHigh;
    }

    /**
     * @param discountRangeHigh the discountRangeHigh to set
     */
    public void setDiscountRangeHigh(Long discountRangeHigh) {
        this.discountRangeHigh = discountRangeHigh;
    }

    /**
     * @return the discountRangeLow
     */
    public Long getDiscountRangeLow() {
        return discountRangeLow;
    }

    /**
     * @param discountRangeLow the discountRangeLow to set
     */
    public void setDiscountRangeLow(Long discountRangeLow) {
        this.discountRangeLow = discountRangeLow;
    }

    /**
     * @return the discountEnforced
     */
    public Boolean getDiscountEnforced() {
        // Null reads as false, so discounts count as not enforced until the flag is set
        // explicitly.
        if (discountEnforced == null) {
            return false;
        }
        return discountEnforced;
    }

    /**
     * @param discountEnforced the discountEnforced to set
     */
    public void setDiscountEnforced(Boolean discountEnforced) {
        this.discountEnforced = discountEnforced;
    }
}
