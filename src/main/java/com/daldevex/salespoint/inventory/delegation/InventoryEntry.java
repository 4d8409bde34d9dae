/*
 * Holds the values for one stock item entry: item text, prices, carton and expiry settings, five
 * category codes, supplier, and flags that track how the entry was handled. Selling, loyalty and
 * bulk prices are stored as entered and read back through CommonMathsUtil.multiply with exchRate,
 * while cost, promo and variance come back as stored. Several getters put a default in place of
 * null (empty text, "OK", the current time, a date from CommonDateUtils, rate 1.0). The *Long
 * getters turn the Double amounts into Long through CommonMathsUtil. Equality and hashing rest on
 * the id alone.
 */
package com.daldevex.salespoint.inventory.delegation;

import com.daldevex.data.utils.CommonDateUtils;
import com.daldevex.data.utils.CommonMathsUtil;
import com.daldevex.data.utils.CommonRandomNoUtils;
import com.daldevex.salespoint.entities.NewStockPack;
import com.google.gson.GsonBuilder;

import java.io.Serializable;
import java.util.Date;

public final class InventoryEntry implements Serializable {

    private Double quantity;
    private String itemDescription;
    private Double costPrice;
    private Double sellingPrice;
    private Double loyaltyPrice;
    private Double promoPrice;
    private Double bulkPrice;
    private Double variance;
    private String barcode;
    private String batchCode;
    private boolean carton;
    private int qtyPerCarton;
    private Double retailSellPrice;
    private boolean expires;
    private Date expireDate;
    private Date addedDate;
    private String currency;
    private Double costAtForex;
    private Double exchRate;
    private String pictureLinkNo;
    private String nafdacNo;
    private String shelfLocation;
    private boolean taxable;
    private String cat1;
    private String cat2;
    private String cat3;
    private String cat4;
    private String cat5;
    private boolean includeCat2Description;
    private boolean includeCat3Description;
    private boolean includeCat4Description;
    private boolean includeCat5Description;
    private String supplier;
    private boolean processed;
    private boolean updateItemsViaBarcode;
    private boolean useShorterCodes;
    private boolean clashing;
    /**
     * Assigned from CommonRandomNoUtils.generateKey(12) when each instance is built, and equals
     * and hashCode look only at it. Two entries with identical item data but different ids are
     * therefore unequal. Calling setId on an entry already held in a hash set or map leaves it
     * filed under its old hash.
     */
    private String id = CommonRandomNoUtils.generateKey(12);
    /**
     * Null means no error, and getErrorFeedback reports it as "OK".
     */
    private String errorFeedback;
    private NewStockPack internalRef;
    private String categoryTags;


    /**
     * Starts selling, variance and cost prices and quantity at 0.0, taxable at true and the rate
     * at 1.0, so the price getters have a rate to multiply by. Loyalty, promo, bulk, retail and
     * cost-at-forex prices stay null until set.
     */
    public InventoryEntry() {
        sellingPrice = new Double(0.0d);
        variance = new Double(0.0d);
        costPrice = new Double(0.0d);
        quantity = 0.0d;
        taxable = Boolean.TRUE;
        exchRate = 1.0d;
    }

    public boolean isProcessed() {
        return processed;
    }

    public boolean isClashing() {
        return clashing;
    }

    public void setClashing(boolean clashing) {
        this.clashing = clashing;
    }

    public void setProcessed(boolean processed) {
        this.processed = processed;
    }

    public Double getCostPrice() {
        return costPrice;
    }

    /**
     * Converts the stored cost with no exchRate applied, unlike getSellingPriceLong.
     */
    public Long getCostPriceLong() {
        return CommonMathsUtil.doubleKoboToLongKobo(costPrice);
    }

    @Override
    public String toString() {
        // Gson serializes the fields themselves, not the getters, so the JSON shows prices before
        // the rate is applied and includes the nested internalRef. Fields left null are omitted,
        // as Gson drops nulls unless serializeNulls is set.
        return new GsonBuilder().setPrettyPrinting().create().toJson(this);
    }

    public String getErrorFeedback() {
        if (errorFeedback == null) {
            return "OK";
        }
        return errorFeedback;
    }

    public Double getLoyaltyPrice() {
        // Reads the exchRate field, not getExchRate, so the 1.0 fallback there does not apply
        // here. Bulk and selling prices work the same way, while promo price is returned as
        // stored.
        return CommonMathsUtil.multiply(loyaltyPrice, exchRate);
    }

    public NewStockPack getInternalRef() {
        return internalRef;
    }

    public String getShelfLocation() {
        return shelfLocation;
    }

    public void setShelfLocation(String shelfLocation) {
        this.shelfLocation = shelfLocation;
    }

    public void setInternalRef(NewStockPack internalRef) {
        this.internalRef = internalRef;
    }

    public void setLoyaltyPrice(Double loyaltyPrice) {
        this.loyaltyPrice = loyaltyPrice;
    }

    public Double getPromoPrice() {
        return promoPrice;
    }

    public void setPromoPrice(Double promoPrice) {
        this.promoPrice = promoPrice;
    }

    public String getPictureLinkNo() {
        return pictureLinkNo;
    }

    public void setPictureLinkNo(String pictureLinkNo) {
        this.pictureLinkNo = pictureLinkNo;
    }

    public boolean isUseShorterCodes() {
        return useShorterCodes;
    }

    public void setUseShorterCodes(boolean useShorterCodes) {
        this.useShorterCodes = useShorterCodes;
    }

    /**
     * Group number lives in the nafdacNo field, and both accessors read and write that one field.
     */
    public String getGroupNo() {
        return nafdacNo;
    }

    public void setGroupNo(String nafdacNo) {
        this.nafdacNo = nafdacNo;
    }

    public Double getBulkPrice() {
        return CommonMathsUtil.multiply(bulkPrice, exchRate);
    }

    public void setBulkPrice(Double bulkPrice) {
        this.bulkPrice = bulkPrice;
    }

    public String getCategoryTags() {
        return categoryTags;
    }

    public void setCategoryTags(String categoryTags) {
        this.categoryTags = categoryTags;
    }

    public void setErrorFeedback(String errorFeedback) {
        this.errorFeedback = errorFeedback;
    }

    public void setCostPrice(Double costPrice) {
        this.costPrice = costPrice;
    }

    public String getBatchCode() {
        return batchCode;
    }

    @Override
    public boolean equals(Object obj) {
        // Matches on id alone, with two null ids counting as equal, and requires the exact same
        // class.
        if (obj == null) {
            return false;
        }
        if (getClass() != obj.getClass()) {
            return false;
        }
        final InventoryEntry other = (InventoryEntry) obj;
        if ((this.id == null) ? (other.id != null) : !this.id.equals(other.id)) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // Hashes only the id, in step with equals; a null id gives 47 * 7 + 0 = 329.
        int hash = 7;
        hash = 47 * hash + (this.id != null ? this.id.hashCode() : 0);
        return hash;
    }

    public void setBatchCode(String batchCode) {
        this.batchCode = batchCode;
    }

    public String getItemDescription() {
        return itemDescription;
    }

    public String getBarcode() {
        // A null barcode reads as "" and is never returned as null.
        if (barcode == null) {
            return "";
        }
        return barcode;
    }

    public void setBarcode(String barcode) {
        this.barcode = barcode;
    }

    public void setItemDescription(String itemDescription) {
        this.itemDescription = itemDescription;
    }

    public Double getQuantity() {
        return quantity;
    }

    public boolean isUpdateItemsViaBarcode() {
        return updateItemsViaBarcode;
    }

    public void setUpdateItemsViaBarcode(boolean updateItemsViaBarcode) {
        this.updateItemsViaBarcode = updateItemsViaBarcode;
    }

    public void setQuantity(Double quantity) {
        this.quantity = quantity;
    }

    public Double getSellingPrice() {
        return CommonMathsUtil.multiply(sellingPrice, exchRate);
    }

    public Long getSellingPriceLong() {
        // Built from getSellingPrice, so it converts the multiply result, not the raw field.
        return CommonMathsUtil.doubleKoboToLongKobo(getSellingPrice());
    }

    public void setSellingPrice(Double sellingPrice) {
        this.sellingPrice = sellingPrice;
    }

    public Double getVariance() {
        return variance;
    }

    public Long getVarianceLong() {
        // Converts the variance as stored, with no rate.
        return CommonMathsUtil.doubleKoboToLongKobo(variance);
    }

    public void setVariance(Double variance) {
        this.variance = variance;
    }

    public Boolean getCarton() {
        return carton;
    }

    /**
     * The Boolean overload unboxes its argument, so passing null throws NullPointerException.
     * setExpires(Boolean) and setTaxable(Boolean) behave the same way. Java picks these overloads
     * for Boolean arguments and the primitive ones for boolean.
     */
    public void setCarton(Boolean carton) {
        this.carton = carton;
    }

    /**
     * Zero or null falls back to the rate-scaled selling price. With retail 0, selling 50 and
     * rate 2, this returns 100, as getSellingPrice does.
     */
    public Double getRetailSellPrice() {
        if (retailSellPrice == null || retailSellPrice == 0.0d) {
            return getSellingPrice();
        }
        return retailSellPrice;
    }

    public Long getRetailSellPriceLong() {
        return CommonMathsUtil.doubleKoboToLongKobo(getRetailSellPrice());
    }

    public void setRetailSellPrice(Double retailSellPrice) {
        this.retailSellPrice = retailSellPrice;
    }

    public int getQtyPerCarton() {
        return qtyPerCarton;
    }

    public void setQtyPerCarton(int qtyPerCarton) {
        // Prints each value to standard output before storing it.
        System.out.println("Setting QPC: " + qtyPerCarton);
        this.qtyPerCarton = qtyPerCarton;
    }

    public Date getExpireDate() {
        // A null date is not stored; each call asks CommonDateUtils.nextNYears(2) again.
        if (expireDate == null) {
            return CommonDateUtils.nextNYears(2);
        }
        return expireDate;
    }

    public void setExpireDate(Date expireDate) {
        System.out.println("Setting DATE>>>>>>>>>>>>>>>>>expireDate " + expireDate);
        this.expireDate = expireDate;
    }

    public Boolean getExpires() {
        return expires;
    }

    public void setExpires(Boolean expires) {
        // Only this Boolean overload prints; setExpires(boolean) stores the value without output.
        System.out.println("Expires: " + expires);
        this.expires = expires;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public Boolean getTaxable() {
        return taxable;
    }

    public void setTaxable(Boolean taxable) {
        this.taxable = taxable;
    }

    public String getCat1() {
        // Null gives "". Otherwise the code is upper-cased on every read using the default locale,
        // so a stored "dairy" reads as "DAIRY" while the field keeps "dairy". getCat2 to getCat5
        // work the same way.
        if (this.cat1 == null) {
            return "";
        }
        return cat1.toUpperCase();
    }

    public boolean isCarton() {
        return carton;
    }

    public void setCarton(boolean carton) {
        this.carton = carton;
    }

    public boolean isExpires() {
        return expires;
    }

    public void setExpires(boolean expires) {
        this.expires = expires;
    }

    public Date getAddedDate() {
        // Null yields a new Date for the current time on every call, and nothing is saved, so two
        // reads can differ.
        if (addedDate == null) {
            return new Date();
        }
        return addedDate;
    }

    public void setAddedDate(Date addedDate) {
        this.addedDate = addedDate;
    }

    public String getCurrency() {
        return currency;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }

    public Double getCostAtForex() {
        // Falls back to the cost price as stored when no forex cost was set.
        if (costAtForex == null) {
            return costPrice;
        }
        return costAtForex;
    }

    public Long getCostAtForexLong() {
        // Uses doubleToCashLong rather than the doubleKoboToLongKobo used by the other Long
        // getters. Its input comes from getCostAtForex, so the cost-price fallback applies here
        // too.
        return CommonMathsUtil.doubleToCashLong(getCostAtForex());
    }

    public void setCostAtForex(Double costAtForex) {
        this.costAtForex = costAtForex;
    }

    public Double getExchRate() {
        // Only this getter substitutes 1.0 for null; the price getters read the field itself.
        if (exchRate == null) {
            return 1.0d;
        }
        return exchRate;
    }

    public void setExchRate(Double exchRate) {
        this.exchRate = exchRate;
    }

    public void setExchRate(Float exchRate) {
        // Widens the float to double, and a null Float throws NullPointerException. Widening
        // carries the float's binary error along: 1.1f becomes 1.100000023841858.
        this.exchRate = exchRate.doubleValue();
    }

    public boolean isTaxable() {
        return taxable;
    }

    public void setTaxable(boolean taxable) {
        this.taxable = taxable;
    }

    public void setCat1(String cat1) {
        this.cat1 = cat1;
    }

    public boolean isIncludeCat2Description() {
        return includeCat2Description;
    }

    public void setIncludeCat2Description(boolean includeCat2Description) {
        this.includeCat2Description = includeCat2Description;
    }

    public boolean isIncludeCat3Description() {
        return includeCat3Description;
    }

    public void setIncludeCat3Description(boolean includeCat3Description) {
        this.includeCat3Description = includeCat3Description;
    }

    public boolean isIncludeCat4Description() {
        return includeCat4Description;
    }

    public void setIncludeCat4Description(boolean includeCat4Description) {
        this.includeCat4Description = includeCat4Description;
    }

    public boolean isIncludeCat5Description() {
        return includeCat5Description;
    }

    public void setIncludeCat5Description(boolean includeCat5Description) {
        this.includeCat5Description = includeCat5Description;
    }

    public String getCat2() {
        if (this.cat2 == null) {
            return "";
        }
        return cat2.toUpperCase();
    }

    public void setCat2(String cat2) {
        this.cat2 = cat2;
    }

    public String getCat3() {
        if (this.cat3 == null) {
            return "";
        }
        return cat3.toUpperCase();
    }

    public void setCat3(String cat3) {
        this.cat3 = cat3;
    }

    public String getCat4() {
        if (this.cat4 == null) {
            return "";
        }
        return cat4.toUpperCase();
    }

    public void setCat4(String cat4) {
        this.cat4 = cat4;
    }

    public String getCat5() {
        if (this.cat5 == null) {
            return "";
        }
        return cat5.toUpperCase();
    }

    public void setCat5(String cat5) {
        this.cat5 = cat5;
    }

    public String getSupplier() {
        return supplier;
    }

    public void setSupplier(String supplier) {
        this.supplier = supplier;
    }
}
