/*
 * Holds one row of stock being entered into inventory. Each row carries a quantity, a description,
 * several price tiers, barcode and batch, carton and expiry details, currency and exchange rate,
 * five category levels, supplier, tax flag and processing status, plus a link to a NewStockPack.
 * Several getters return a default instead of null for an unset field. Those defaults are worked
 * out on each call and never stored back. equals and hashCode depend only on id, which each new
 * instance gets from CommonRandomNoUtils.generateKey(12).
 */
package com.daldevex.salespoint.gui.desktop.inventory.forms;

import com.daldevex.data.utils.CommonDateUtils;
import com.daldevex.data.utils.CommonRandomNoUtils;
import com.daldevex.salespoint.entities.NewStockPack;

import java.io.Serializable;
import java.util.Date;

public final class InventoryEntry implements Serializable
{

    private Double quantity;
    private String itemDescription;
    private Long costPrice;
    private Long sellingPrice;
    private Long loyaltyPrice;

    private Long promoPrice;
    private Long bulkPrice;
    private Long variance;
    private String barcode;
    private String batchCode;
    private boolean carton;
    private int qtyPerCarton;
    /**
     * Stays null unless set; getRetailSellPrice then answers with sellingPrice.
     */
    private Long retailSellPrice;
    private boolean expires;
    private Date expireDate;
    private Date addedDate;
    private String currency;
    private Long costAtForex;
    private Float exchRate;
    private String pictureLinkNo;
    private String nafdacNo;
    private boolean taxable;
    private String cat1;
    private String cat2;
    private String cat3;
    private String cat4;
    private String cat5;
    private String supplier;
    private boolean processed;
    private boolean updateItemsViaBarcode;
    private boolean useShorterCodes;
    /**
     * Assigned at construction, so every entry has a key before anything else is set. Because
     * equals and hashCode depend on it, changing it through setId while the entry is in a HashSet
     * or is a HashMap key leaves it filed under its old hash.
     */
    private String id = CommonRandomNoUtils.generateKey(12);
    private String errorFeedback;
    private NewStockPack internalRef;
    private String categoryTags;

    public boolean isProcessed()
    {
        return processed;
    }

    public void setProcessed(boolean processed)
    {
        this.processed = processed;
    }

    public Long getCostPrice()
    {
        return costPrice;
    }

    /**
     * Sets selling price, cost and variance to zero and quantity to 0.0, and marks the entry
     * taxable. Arithmetic on these fields therefore never meets null. Loyalty, promo, bulk, retail
     * and forex prices stay null.
     */
    public InventoryEntry()
    {
        sellingPrice = new Long(0);
        variance = new Long(0);
        costPrice = new Long(0);
        quantity = 0.0;
        taxable = Boolean.TRUE;

    }

    /**
     * Reads the raw cat fields, so unlike getCat1 to getCat5 it shows their stored case and prints
     * null for unset ones.
     */
    @Override
    public String toString() {
        return "InventoryEntry{" + "quantity=" + quantity + "\n itemDescription=" + itemDescription + "\n costPrice=" + costPrice + "\n sellingPrice="
                + sellingPrice + "\n cat1=" + cat1 + "\n cat2=" + cat2 + "\n cat3=" + cat3 + "\n cat4=" + cat4 + "\n cat5=" + cat5   + "\n id=" + id + '}';
    }

    /**
     * Returns the literal OK while no error text is stored, so callers can display it without a
     * null check; setting null again brings back OK.
     */
    public String getErrorFeedback()
    {
        if (errorFeedback == null)
        {
            return "OK";
        }
        return errorFeedback;
    }

    public Long getLoyaltyPrice() {
        return loyaltyPrice;
    }

    public NewStockPack getInternalRef() {
        return internalRef;
    }

    public void setInternalRef(NewStockPack internalRef) {
        this.internalRef = internalRef;
    }

    public void setLoyaltyPrice(Long loyaltyPrice) {
        this.loyaltyPrice = loyaltyPrice;
    }

    public Long getPromoPrice() {
        return promoPrice;
    }

    public void setPromoPrice(Long promoPrice) {
        this.promoPrice = promoPrice;
    }

    public String getPictureLinkNo()
    {
        return pictureLinkNo;
    }

    public void setPictureLinkNo(String pictureLinkNo)
    {
        this.pictureLinkNo = pictureLinkNo;
    }

    public boolean isUseShorterCodes()
    {
        return useShorterCodes;
    }

    public void setUseShorterCodes(boolean useShorterCodes)
    {
        this.useShorterCodes = useShorterCodes;
    }

    /**
     * The group number is kept in the nafdacNo field; this pair is the only way to read or write
     * that field.
     */
    public String getGroupNo()
    {
        return this.nafdacNo;
    }

    public void setGroupNo(String nafdacNo)
    {
        this.nafdacNo = nafdacNo;
    }

    public Long getBulkPrice()
    {
        return bulkPrice;
    }

    public void setBulkPrice(Long bulkPrice)
    {
        this.bulkPrice = bulkPrice;
    }

    public String getCategoryTags() {
        return categoryTags;
    }

    public void setCategoryTags(String categoryTags) {
        this.categoryTags = categoryTags;
    }

    public void setErrorFeedback(String errorFeedback)
    {
        this.errorFeedback = errorFeedback;
    }

    public void setCostPrice(Long costPrice)
    {
        this.costPrice = costPrice;
    }

    public String getBatchCode()
    {
        return batchCode;
    }

    /**
     * Two entries are equal only when both ids are null or the ids are equal; every other field is
     * ignored. Two entries for the same item with different generated ids are therefore unequal.
     */
    @Override
    public boolean equals(Object obj)
    {
        if (obj == null)
        {
            return false;
        }
        if (getClass() != obj.getClass())
        {
            return false;
        }
        final InventoryEntry other = (InventoryEntry) obj;
        if ((this.id == null) ? (other.id != null) : !this.id.equals(other.id))
        {
            return false;
        }
        return true;
    }

    /**
     * Uses only id, to match equals; a null id hashes to 47 * 7 + 0 = 329.
     */
    @Override
    public int hashCode()
    {
        int hash = 7;
        hash = 47 * hash + (this.id != null ? this.id.hashCode() : 0);
        return hash;
    }

    public void setBatchCode(String batchCode)
    {
        this.batchCode = batchCode;
    }

    public String getItemDescription()
    {
        return itemDescription;
    }

    public String getBarcode()
    {
        if (barcode == null)
        {
            return "";
        }
        return barcode;
    }

    public void setBarcode(String barcode)
    {
        this.barcode = barcode;
    }

    public void setItemDescription(String itemDescription)
    {
        this.itemDescription = itemDescription;
    }

    public Double getQuantity()
    {
        return quantity;
    }

    public boolean isUpdateItemsViaBarcode()
    {
        return updateItemsViaBarcode;
    }

    public void setUpdateItemsViaBarcode(boolean updateItemsViaBarcode)
    {
        this.updateItemsViaBarcode = updateItemsViaBarcode;
    }

    public void setQuantity(Double quantity)
    {
        this.quantity = quantity;
    }

    public Long getSellingPrice()
    {
        return sellingPrice;
    }

    public void setSellingPrice(Long sellingPrice)
    {
        this.sellingPrice = sellingPrice;
    }

    public Long getVariance()
    {
        return variance;
    }

    public void setVariance(Long variance)
    {
        this.variance = variance;
    }

    /**
     * Boxed getters and setters for carton, expires and taxable sit beside primitive is/set pairs
     * on the same fields. Passing null to a Boolean setter throws NullPointerException when it
     * unboxes.
     */
    public Boolean getCarton()
    {
        return carton;
    }

    public void setCarton(Boolean carton)
    {
        this.carton = carton;
    }

    /**
     * Falls back to sellingPrice when no retail price is stored or it is zero, e.g.
     * retailSellPrice 0 with sellingPrice 1500 returns 1500. The Long is unboxed for the == 0
     * test, so this compares values.
     */
    public Long getRetailSellPrice()
    {
        if (retailSellPrice == null || retailSellPrice == 0)
        {
            return sellingPrice;
        }
        return retailSellPrice;
    }

    public void setRetailSellPrice(Long retailSellPrice)
    {
        this.retailSellPrice = retailSellPrice;
    }

    public int getQtyPerCarton()
    {
        return qtyPerCarton;
    }

    public void setQtyPerCarton(int qtyPerCarton)
    {
        System.out.println("Setting QPC: " + qtyPerCarton);
        this.qtyPerCarton = qtyPerCarton;
    }

    /**
     * With no stored date, answers with CommonDateUtils.nextNYears(2), recomputed on every call
     * and not saved. This happens whatever isExpires says.
     */
    public Date getExpireDate()
    {
        if (expireDate == null)
        {
            return CommonDateUtils.nextNYears(2);
        }
        return expireDate;
    }

    public void setExpireDate(Date expireDate)
    {
        this.expireDate = expireDate;
    }

    public Boolean getExpires()
    {
        return expires;
    }

    public void setExpires(Boolean expires)
    {
        System.out.println("Expires: " + expires);
        this.expires = expires;
    }

    public String getId()
    {
        return id;
    }

    public void setId(String id)
    {
        this.id = id;
    }

    public Boolean getTaxable()
    {
        return taxable;
    }

    public void setTaxable(Boolean taxable)
    {
        this.taxable = taxable;
    }

    /**
     * Upper-cases on read only; the stored value keeps the case it was set with, and null reads as
     * an empty string. getCat2 to getCat5 follow the same rule.
     */
    public String getCat1()
    {
        if (cat1 == null)
        {
            return "";
        }
        return cat1.toUpperCase();
    }

    public boolean isCarton()
    {
        return carton;
    }

    public void setCarton(boolean carton)
    {
        this.carton = carton;
    }

    public boolean isExpires()
    {
        return expires;
    }

    public void setExpires(boolean expires)
    {
        this.expires = expires;
    }

    /**
     * With no stored date, each call returns a fresh current time, so two calls can differ.
     */
    public Date getAddedDate()
    {
        if (addedDate == null)
        {
            return new Date();
        }
        return addedDate;
    }

    public void setAddedDate(Date addedDate)
    {
        this.addedDate = addedDate;
    }

    public String getCurrency()
    {
        if (currency == null)
        {
            return "NGN";
        }
        return currency;
    }

    public void setCurrency(String currency)
    {
        this.currency = currency;
    }

    /**
     * Falls back to costPrice only when null; unlike getRetailSellPrice, a stored zero is returned
     * as zero.
     */
    public Long getCostAtForex()
    {
        if (costAtForex == null)
        {
            return costPrice;
        }
        return costAtForex;
    }

    public void setCostAtForex(Long costAtForex)
    {
        this.costAtForex = costAtForex;
    }

    /**
     * Returns 1 when unset, so multiplying or dividing by it leaves an amount unchanged.
     */
    public Float getExchRate()
    {
        if (exchRate == null)
        {
            return 1f;
        }
        return exchRate;
    }

    public void setExchRate(Float exchRate)
    {
        this.exchRate = exchRate;
    }

    public boolean isTaxable()
    {
        return taxable;
    }

    public void setTaxable(boolean taxable)
    {
        this.taxable = taxable;
    }

    public void setCat1(String cat1)
    {
        this.cat1 = cat1;
    }

    public String getCat2()
    {
        if (cat2 == null)
        {
            return "";
        }
        return cat2.toUpperCase();
    }

    public void setCat2(String cat2)
    {
        this.cat2 = cat2;
    }

    public String getCat3()
    {
        if (cat3 == null)
        {
            return "";
        }
        return cat3.toUpperCase();
    }

    public void setCat3(String cat3)
    {
        this.cat3 = cat3;
    }

    public String getCat4()
    {
        if (cat4 == null)
        {
            return "";
        }
        return cat4.toUpperCase();
    }

    public void setCat4(String cat4)
    {
        this.cat4 = cat4;
    }

    public String getCat5()
    {
        if (cat5 == null)
        {
            return "";
        }
        return cat5.toUpperCase();
    }

    public void setCat5(String cat5)
    {
        this.cat5 = cat5;
    }

    public String getSupplier()
    {
        return supplier;
    }

    public void setSupplier(String supplier)
    {
        this.supplier = supplier;
    }
}//end InventoryEntry
