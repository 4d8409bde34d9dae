/*
 * Persists one group offer and its settings: a unique code, which pricing mode applies (discount
 * rate, discount by value, flat price or get-some-free), the amounts and thresholds each mode
 * reads, and the start and expiry times. Item labels, item types and human types point back to it
 * through their gsale field, so those lists are filled from the other side of the relation. Most
 * getters turn a null column into false or zero, so callers can test flags and do arithmetic
 * without null checks. toString picks the active mode by a fixed priority to build a short label.
 */
package com.daldevex.salespoint.entities;

import com.daldevex.data.utils.CommonMathsUtil;

import ha.lang.L;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.OneToMany;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;
import javax.persistence.UniqueConstraint;

/**
 * The code is kept unique twice, by this table constraint on groupCode and by the unique column
 * flag on the field, so saving a second offer with the same code fails at the database.
 */
@Entity
@Table(uniqueConstraints = {
    @UniqueConstraint(columnNames = {"groupCode"})})
public class GroupSale implements Serializable {

    // Inverse side of the relation: the child's gsale field owns the foreign key, so adding to
    // this list alone does not link a child when saved; the list is loaded on first access.
    @OneToMany(mappedBy = "gsale", fetch = FetchType.LAZY)
    private List<ItemLabel> itemLabels;
    @OneToMany(mappedBy = "gsale", fetch = FetchType.LAZY)
    private List<ItemType> itemTypes;
    @OneToMany(mappedBy = "gsale", fetch = FetchType.LAZY)
    private List<HumanType> humanTypes;
    private static final long serialVersionUID = 1L;
    // Filled in by the persistence provider when the entity is first persisted; hashCode and
    // equals compare only this value.
    @Id
    @GeneratedValue(strategy = GenerationType.AUTO)
    /**
     * entry identifier
     */
    private Long id;
    /**
     * group identifier
     */
    @Column(unique = true)
    private String groupCode;
    /**
     * flat offer price
     */
    private Long groupPrice;
    /**
     * minimun items (if buying many)
     */
    private Integer groupVolumeMin;
    //for getsomefree
    private Integer toGetFreeVol;
    /**
     * use exact multiples
     */
    private Boolean exactMultiplesOnly;
    /**
     * use discount rate
     */
    private Boolean useDiscounts;
    /**
     * use discount values
     */
    private Boolean useDiscountsByValue;
    /**
     * use flat price offer
     */
    private Boolean useFlatPricing;
    /**
     * use get some free
     */
    private Boolean useGetSomeFree;

    /**
     * discounts values by percentage
     */
    private Double groupDiscounts;
    /**
     * discounts values by value
     */
    private Long groupDiscountsValue;
    /**
     * minimum purchase for this offer
     */
    private Long minPurchase;
    /*
     * when started
     */
    @Temporal(TemporalType.TIMESTAMP)
    private Date groupDate;
    /*
     * when expires/expired
     */
    @Temporal(TemporalType.TIMESTAMP)
    private Date expireTime;
    /*
     * when expires/expired
     */
    @Temporal(TemporalType.DATE)
    private Date expireDate;
    /**
     * suspend others
     */
    private Boolean suspendOthers;
    /**
     * auto suspend offer
     */
    private Boolean autoEndGroup;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    // Derived only from id, so two instances with the same id hash alike, matching equals.
    @Override
    public int hashCode() {
        int hash = 0;
        hash += (id != null ? id.hashCode() : 0);
        return hash;
    }

    @Override
    public boolean equals(Object object) {
        // TODO: Warning - this method won't work in the case the id fields are not set
        if (!(object instanceof GroupSale)) {
            return false;
        }
        GroupSale other = (GroupSale) object;
        // Returns false when exactly one id is null or when both are set and differ; equal ids
        // give true.
        if ((this.id == null && other.id != null) || (this.id != null && !this.id.equals(other.id))) {
            return false;
        }
        return true;
    }

    // Mode and amount follow the same priority: discount rate first, then discount by value, then
    // flat pricing, and otherwise the get-some-free label with a formatted zero, whatever
    // useGetSomeFree holds. Example: with useDiscounts unset, useDiscountsByValue true and
    // groupDiscountsValue 500, the three values after the pattern are the code, "Discount Value"
    // and 500 passed through CommonMathsUtil.formatToOrdinaryViewable. The rate branch passes
    // groupDiscounts as it is, without that formatting.
    @Override
    public String toString() {
        return L.say("Code #1, #2, #3",
                new Object[]{groupCode,
                    (getUseDiscounts()) ? "Discount Rate" : ((useDiscountsByValue != null && useDiscountsByValue) ? "Discount Value" : ((getUseFlatPricing()) ? "Flat Value" : "Get Some FREE")),
                    (getUseDiscounts()) ? groupDiscounts : ((useDiscountsByValue != null && useDiscountsByValue) ? CommonMathsUtil.formatToOrdinaryViewable(groupDiscountsValue) : ((getUseFlatPricing()) ? CommonMathsUtil.formatToOrdinaryViewable(groupPrice) : CommonMathsUtil.formatToOrdinaryViewable(0L)))});

    }

    public List<HumanType> getHumanTypes() {
        return humanTypes;
    }

    public List<ItemType> getItemTypes() {
        return itemTypes;
    }

    public void setItemTypes(List<ItemType> itemTypes) {
        this.itemTypes = itemTypes;
    }

    public void setHumanTypes(List<HumanType> humanTypes) {
        this.humanTypes = humanTypes;
    }

    public Long getMinPurchase() {
        if (minPurchase == null) {
            return 0L;
        }
        return minPurchase;
    }


    public List<ItemLabel> getItemLabels() {
        return itemLabels;
    }

    public void setItemLabels(List<ItemLabel> itemLabels) {
        this.itemLabels = itemLabels;
    }

    public Long getGroupDiscountsValue() {
        if (groupDiscountsValue == null) {
            return 0L;
        }
        return groupDiscountsValue;
    }

    public void setGroupDiscountsValue(Long groupDiscountsValue) {
        this.groupDiscountsValue = groupDiscountsValue;
    }

    // Returns Boolean.FALSE for a null column; the other flag getters follow the same
    // null-to-false rule, while the setters store null as given, so the column stays null until a
    // value is set.
    public Boolean getUseDiscountsByValue() {
        if (useDiscountsByValue == null) {
            return Boolean.FALSE;
        }
        return useDiscountsByValue;
    }

    public void setUseDiscountsByValue(Boolean useDiscountsByValue) {
        this.useDiscountsByValue = useDiscountsByValue;
    }

    public Boolean getSuspendOthers() {
        if (suspendOthers == null) {
            return Boolean.FALSE;
        }
        return suspendOthers;
    }

    public void setSuspendOthers(Boolean suspendOthers) {
        this.suspendOthers = suspendOthers;
    }

    public void setMinPurchase(Long minPurchase) {
        this.minPurchase = minPurchase;
    }

    public String getGroupCode() {
        return groupCode;
    }

    public Boolean getAutoEndGroup() {
        if (autoEndGroup == null) {
            return Boolean.FALSE;
        }
        return autoEndGroup;
    }

    public void setAutoEndGroup(Boolean autoEndGroup) {
        this.autoEndGroup = autoEndGroup;
    }

    public Boolean getUseFlatPricing() {
        if (useFlatPricing == null) {
            return Boolean.FALSE;
        }
        return useFlatPricing;
    }

    public void setUseFlatPricing(Boolean useFlatPricing) {
        this.useFlatPricing = useFlatPricing;
    }

    public Boolean getUseGetSomeFree() {
        if (useGetSomeFree == null) {
            return Boolean.FALSE;
        }
        return useGetSomeFree;
    }

    // Unlike the volume and price getters, this one returns the stored value as is, so callers may
    // receive null.
    public Integer getToGetFreeVol() {
        return toGetFreeVol;
    }

    public void setToGetFreeVol(Integer toGetFreeVol) {
        this.toGetFreeVol = toGetFreeVol;
    }

    public void setUseGetSomeFree(Boolean useGetSomeFree) {
        this.useGetSomeFree = useGetSomeFree;
    }

    public Boolean getUseDiscounts() {
        if (useDiscounts == null) {
            return Boolean.FALSE;
        }
        return useDiscounts;
    }

    public void setUseDiscounts(Boolean useDiscounts) {
        this.useDiscounts = useDiscounts;
    }

    public Double getGroupDiscounts() {
        if (groupDiscounts == null) {
            return 0D;
        }
        return groupDiscounts;
    }

    public void setGroupDiscounts(Double groupDiscounts) {
        this.groupDiscounts = groupDiscounts;
    }

    public void setGroupCode(String groupCode) {
        this.groupCode = groupCode;
    }

    public Integer getGroupVolumeMin() {
        if (groupVolumeMin == null) {
            return 0;
        }
        return groupVolumeMin;
    }

    public void setGroupVolumeMin(Integer groupVolumeMin) {
        this.groupVolumeMin = groupVolumeMin;
    }

    public Boolean getExactMultiplesOnly() {
        if (exactMultiplesOnly == null) {
            return Boolean.FALSE;
        }
        return exactMultiplesOnly;
    }

    public void setExactMultiplesOnly(Boolean exactMultiplesOnly) {
        this.exactMultiplesOnly = exactMultiplesOnly;
    }

    public Long getGroupPrice() {
        if (groupPrice == null) {
            return 0L;
        }
        return groupPrice;
    }

    public void setGroupPrice(Long groupPrice) {
        this.groupPrice = groupPrice;
    }

    // With no start stored, each call returns a new Date for the current moment; it is not written
    // back to the field, so two calls can differ and the column stays null.
    public Date getGroupDate() {
        if (groupDate == null) {
            return new Date();
        }
        return groupDate;
    }

    public void setGroupDate(Date groupDate) {
        this.groupDate = groupDate;
    }

    // Returns the stored value, possibly null; expireTime keeps date and time, while expireDate is
    // mapped as DATE and keeps only the day.
    public Date getExpireTime() {
        return expireTime;
    }

    public void setExpireTime(Date expireTime) {
        this.expireTime = expireTime;
    }

    public Date getExpireDate() {
        return expireDate;
    }

    public void setExpireDate(Date expireDate) {
        this.expireDate = expireDate;
    }
}
