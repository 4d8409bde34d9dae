/*
 * Holds a persisted discount promotion: its date window, flat or rate deduction, coupon code, the
 * items and customers it reaches, and its usage, stock, customer and discount modes. Getters for
 * the four mode enums and for manualCancel replace unset columns with a default. The other fields
 * are returned as stored. isCurrent and hasNotPassed compare the start and end dates with the
 * current clock. Equality and hashing use only the generated id.
 */
package com.daldevex.salespoint.entities;

import com.daldevex.salespoint.inventory.promo.PromoCustomerType;
import com.daldevex.salespoint.inventory.promo.PromoDiscountType;
import com.daldevex.salespoint.inventory.promo.PromoStockType;
import com.daldevex.salespoint.inventory.promo.PromoUsageType;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.EnumType;
import javax.persistence.Enumerated;
import javax.persistence.FetchType;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.ManyToMany;
import javax.persistence.ManyToOne;
import javax.persistence.OneToMany;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;

@Entity
public class Promotion implements Serializable {

    private static final long serialVersionUID = 1L;
    @Id
    @GeneratedValue(strategy = GenerationType.AUTO)
    private Long id;
    @Temporal(TemporalType.DATE)
    private Date startDate;
    @Temporal(TemporalType.DATE)
    private Date endDate;
    @Temporal(TemporalType.TIMESTAMP)
    private Date creationDate;
    @Temporal(TemporalType.TIMESTAMP)
    private Date lastUsedTime;
    private String lastUsedBy;
    /**
     * Holds a rate deduction, while the next field holds a fixed amount. Neither is read elsewhere
     * in this class, so callers decide which one applies.
     */
    private Float deductionRateOnPrice;
    private Long deductionOnPrice;
    private Boolean active;
    private Boolean manualCancel;
    /**
     * Mapped by ShopItem's promotion field, so the item side owns the link. Adding to this list
     * alone does not change which items are stored as promoted. The list is fetched lazily.
     */
    @OneToMany(mappedBy = "promotion", fetch = FetchType.LAZY)
    private List<ShopItem> promotedItems;
    /**
     * This side owns the many-to-many link, so the join rows follow this list when the promotion
     * is saved.
     */
    @ManyToMany
    private List<Customer> applicableCustomers;
    private String promotionName;
    private String couponCode;
    private Boolean lockedFromUse;
    /**
     * Stored by enum constant name, so renaming a constant of any of these four enums leaves
     * existing rows unreadable as that constant.
     */
    @Enumerated(EnumType.STRING)
    private PromoUsageType promoUsageType;
    @Enumerated(EnumType.STRING)
    private PromoStockType promoStockType;
    @Enumerated(EnumType.STRING)
    private PromoCustomerType promoCustType;
    @Enumerated(EnumType.STRING)
    private PromoDiscountType promoDiscountType;
    private Long giftCardTracingId;
    private String storeId;//for a promotion to belong to only one store, else promo belongs to all
    private Boolean allChannels; //Indicates whether all channels should be covered by this promotion
    @ManyToOne
    private UserKeys addedBy;
    /**
     * Mapped to a TEXT column so long terms are not limited by a default string length.
     */
    @Column(length = 65535, columnDefinition = "TEXT")
    private String termsOfPromotion;

    public void setId(Long id) {
        this.id = id;
    }

    public Long getId() {
        return id;
    }

    /**
     * Based on id alone, so all unsaved promotions share hash 0 and equal each other.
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
        if (!(object instanceof Promotion)) {
            return false;
        }
        Promotion other = (Promotion) object;
        if ((this.id == null && other.id != null) || (this.id != null && !this.id.equals(other.id))) {
            return false;
        }
        return true;
    }

    /**
     * Returns the name as stored, which is null if it was never set.
     */
    @Override
    public String toString() {
        return getPromotionName();
    }

    public Date getLastUsedTime() {
        return lastUsedTime;
    }

    public void setLastUsedTime(Date lastUsedTime) {
        this.lastUsedTime = lastUsedTime;
    }

    /**
     * An unset flag reads as not cancelled.
     */
    public Boolean getManualCancel() {
        if (manualCancel == null) {
            return Boolean.FALSE;
        }
        return manualCancel;
    }

    public void setManualCancel(Boolean manualCancel) {
        this.manualCancel = manualCancel;
    }

    public Long getGiftCardTracingId() {
        return giftCardTracingId;
    }

    public void setGiftCardTracingId(Long giftCardTracingId) {
        this.giftCardTracingId = giftCardTracingId;
    }

    public String getLastUsedBy() {
        return lastUsedBy;
    }

    public Boolean getAllChannels() {
        return allChannels;
    }

    public void setAllChannels(Boolean allChannels) {
        this.allChannels = allChannels;
    }

    public void setLastUsedBy(String lastUsedBy) {
        this.lastUsedBy = lastUsedBy;
    }

    /**
     * Returned as stored, so it may be null, unlike getManualCancel.
     */
    public Boolean getLockedFromUse() {
        return lockedFromUse;
    }

    public void setLockedFromUse(Boolean lockedFromUse) {
        this.lockedFromUse = lockedFromUse;
    }

    public Date getEndDate() {
        return endDate;
    }

    /**
     * startDate must be set, otherwise this throws NullPointerException. Because startDate is
     * stored as a date at midnight, a promotion starting today reads as current from just after
     * midnight onward.
     */
    public Boolean isCurrent() {
        return this.getStartDate().before(new Date()); //current is the promo that has started, 0 days to start
    }

    public UserKeys getAddedBy() {
        return addedBy;
    }

    public void setAddedBy(UserKeys addedBy) {
        this.addedBy = addedBy;
    }

    /**
     * getManualCancel turns null into false, so an unset flag takes the end-date branch. That
     * branch needs endDate to be set. Since endDate is a date at midnight, a promotion ending
     * today reads as passed throughout that day. When manualCancel is true, the method returns
     * that flag itself.
     */
    public Boolean hasNotPassed() {
        if (!this.getManualCancel()) {
            return this.getEndDate().after(new Date());
        }
        return this.getManualCancel();
    }

    /**
     * An unset discount type defaults to VALUE.
     */
    public PromoDiscountType getPromoDiscountType() {
        if (promoDiscountType == null) {
            return PromoDiscountType.VALUE;
        }
        return promoDiscountType;
    }

    public void setPromoDiscountType(PromoDiscountType promoDiscountType) {
        this.promoDiscountType = promoDiscountType;
    }

    public String getStoreId() {
        return storeId;
    }

    public void setStoreId(String storeId) {
        this.storeId = storeId;
    }

    /**
     * An unset usage type defaults to ONCE.
     */
    public PromoUsageType getPromoUsageType() {
        if (promoUsageType == null) {
            return PromoUsageType.ONCE;
        }
        return promoUsageType;
    }

    public void setPromoUsageType(PromoUsageType promoUsageType) {
        this.promoUsageType = promoUsageType;
    }

    /**
     * An unset stock type defaults to ALL_ITEMS_COVERED.
     */
    public PromoStockType getPromoStockType() {
        if (promoStockType == null) {
            return PromoStockType.ALL_ITEMS_COVERED;
        }
        return promoStockType;
    }

    public void setPromoStockType(PromoStockType promoStockType) {
        this.promoStockType = promoStockType;
    }

    /**
     * An unset customer type defaults to ALL_CUSTOMERS.
     */
    public PromoCustomerType getPromoCustType() {
        if (promoCustType == null) {
            return PromoCustomerType.ALL_CUSTOMERS;
        }
        return promoCustType;
    }

    public void setPromoCustType(PromoCustomerType promoCustType) {
        this.promoCustType = promoCustType;
    }

    public Date getCreationDate() {
        return creationDate;
    }

    public void setCreationDate(Date creationDate) {
        this.creationDate = creationDate;
    }

    public List<Customer> getApplicableCustomers() {
        return applicableCustomers;
    }

    public void setApplicableCustomers(List<Customer> applicableCustomers) {
        this.applicableCustomers = applicableCustomers;
    }

    public String getCouponCode() {
        return couponCode;
    }

    public void setCouponCode(String couponCode) {
        this.couponCode = couponCode;
    }

    public void setEndDate(Date endDate) {
        this.endDate = endDate;
    }

    public List<ShopItem> getPromotedItems() {
        return promotedItems;
    }

    public void setPromotedItems(List<ShopItem> promotedItems) {
        this.promotedItems = promotedItems;
    }

    public Date getStartDate() {
        return startDate;
    }

    public void setStartDate(Date startDate) {
        this.startDate = startDate;
    }

    /**
     * Returned as stored, so it may be null.
     */
    public Boolean getActive() {
        return active;
    }

    public void setActive(Boolean active) {
        this.active = active;
    }

    public Long getDeductionOnPrice() {
        return deductionOnPrice;
    }

    public void setDeductionOnPrice(Long deductionOnPrice) {
        this.deductionOnPrice = deductionOnPrice;
    }

    public Float getDeductionRateOnPrice() {
        return deductionRateOnPrice;
    }

    public void setDeductionRateOnPrice(Float deductionRateOnPrice) {
        this.deductionRateOnPrice = deductionRateOnPrice;
    }

    public String getPromotionName() {
        return promotionName;
    }

    public void setPromotionName(String promotionName) {
        this.promotionName = promotionName;
    }

    public String getTermsOfPromotion() {
        return termsOfPromotion;
    }

    public void setTermsOfPromotion(String termsOfPromotion) {
        this.termsOfPromotion = termsOfPromotion;
    }

}
