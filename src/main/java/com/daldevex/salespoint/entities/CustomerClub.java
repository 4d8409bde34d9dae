/*
 * Persists a customer club definition: name and description, spending and visit thresholds, a
 * duration given as a metric and a value, discount settings by percent, cash or purchase rate,
 * auto-join and auto-apply flags, level, class, shop and activation state. Members are reached
 * through a one-to-many list that Customer's customerClub field owns. Some getters turn null into
 * a default (0, FALSE or an empty list), while the remaining Boolean and numeric getters return
 * null as stored.
 */
package com.daldevex.salespoint.entities;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.OneToMany;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;
import javax.persistence.UniqueConstraint;

/**
 * The pair (clubName, clubLevelId) must be unique. Because clubName is also unique by itself, no
 * two rows can share a name whatever their level.
 */
@Entity
@Table(uniqueConstraints = {
    @UniqueConstraint(columnNames = {"clubName", "clubLevelId"})
})
public class CustomerClub implements Serializable {

    private static final long serialVersionUID = 1L;
    @Id
    @GeneratedValue(strategy = GenerationType.AUTO)
    private Long id;
    @Column(unique = true)
    private String clubName;
    private String aboutClub;
    // Customer's customerClub field owns this link and holds the foreign key. Adding or removing
    // customers in this list alone does not change the database; the club has to be set on each
    // Customer. JPA loads a OneToMany lazily by default.
    @OneToMany(mappedBy = "customerClub")
    private List<Customer> members;

    private Long spendingThreshold;
    private Integer visitThreshold;
    // Limits the stored metric text to 30 characters in the generated column.
    @Column(length = 30)
    private String durationMetric;
    private Integer durationValue;
    private String clubType;
    private Boolean discountByPercent;
    private Float discountPercent;
    private Boolean discountByCash;
    private Long discountCashAmount;
    private Boolean discountByPurchaseRate;
    private Float purchaseRateValue;
    private Boolean autoJoinClub;
    private Boolean autoApplyAtSales;
    private String clubRuleEngineId;
    private Integer clubClass;
    private String clubLevelId;
    private Boolean activated;
    private String shopId;
    @Temporal(TemporalType.TIMESTAMP)
    private Date creationTime;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    @Override
    public int hashCode() {
        // The hash is the id's Long hash, or 0 when id is null, which matches equals.
        int hash = 0;
        hash += (id != null ? id.hashCode() : 0);
        return hash;
    }

    @Override
    public boolean equals(Object object) {
        // TODO: Warning - this method won't work in the case the id fields are not set
        if (!(object instanceof CustomerClub)) {
            return false;
        }
        CustomerClub other = (CustomerClub) object;
        // Only the id is compared, so two instances with the same id are equal even if their
        // names, thresholds or discount settings differ.
        if ((this.id == null && other.id != null) || (this.id != null && !this.id.equals(other.id))) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        // Shows only the id; before the provider assigns one, the text reads "...CustomerClub[
        // id=null ]".
        return "com.daldevex.salespoint.entities.CustomerClub[ id=" + id + " ]";
    }

    public String getShopId() {
        return shopId;
    }

    public void setShopId(String shopId) {
        this.shopId = shopId;
    }

    public String getAboutClub() {
        return aboutClub;
    }

    public String getClubLevelId() {
        return clubLevelId;
    }

    public void setClubLevelId(String clubLevelId) {
        this.clubLevelId = clubLevelId;
    }

    public Integer getVisitThreshold() {
        // Null becomes 0, so an unset threshold can be compared with a visit count without an
        // unboxing failure.
        if (visitThreshold == null)
            return 0;
        return visitThreshold;
    }

    public void setVisitThreshold(Integer visitThreshold) {
        this.visitThreshold = visitThreshold;
    }

    public void setAboutClub(String aboutClub) {
        this.aboutClub = aboutClub;
    }

    // No default here, so this getter can return null. Using it directly in a condition, as with
    // the discount flag getters below, throws NullPointerException on unboxing when the field is
    // unset.
    public Boolean getAutoApplyAtSales() {
        return autoApplyAtSales;
    }

    public Long getSpendingThreshold() {
        return spendingThreshold;
    }

    public void setSpendingThreshold(Long spendingThreshold) {
        this.spendingThreshold = spendingThreshold;
    }

    public void setAutoApplyAtSales(Boolean autoApplyAtSales) {
        this.autoApplyAtSales = autoApplyAtSales;
    }

    public Boolean getActivated() {
        // Null becomes FALSE, so a club whose flag was never set counts as not activated.
        if (activated == null)
            return Boolean.FALSE;
        return activated;
    }

    public void setActivated(Boolean activated) {
        this.activated = activated;
    }

    public Date getCreationTime() {
        return creationTime;
    }

    public void setCreationTime(Date creationTime) {
        this.creationTime = creationTime;
    }

    public String getDurationMetric() {
        return durationMetric;
    }

    public void setDurationMetric(String durationMetric) {
        this.durationMetric = durationMetric;
    }

    public Integer getDurationValue() {
        return durationValue;
    }

    public void setDurationValue(Integer durationValue) {
        this.durationValue = durationValue;
    }

    public String getClubType() {
        return clubType;
    }

    public void setClubType(String clubType) {
        this.clubType = clubType;
    }

    public String getClubRuleEngineId() {
        return clubRuleEngineId;
    }

    public void setClubRuleEngineId(String clubRuleEngineId) {
        this.clubRuleEngineId = clubRuleEngineId;
    }

    public Boolean getAutoJoinClub() {
        // Null becomes FALSE, so auto-join stays off until it is set explicitly.
        if (autoJoinClub == null)
            return Boolean.FALSE;
        return autoJoinClub;
    }

    public void setAutoJoinClub(Boolean autoJoinClub) {
        this.autoJoinClub = autoJoinClub;
    }

    public Integer getClubClass() {
        return clubClass;
    }

    public void setClubClass(Integer clubClass) {
        this.clubClass = clubClass;
    }

    public String getClubName() {
        return clubName;
    }

    public void setClubName(String clubName) {
        this.clubName = clubName;
    }

    public List<Customer> getMembers() {
        // The empty list returned for null is not stored in the field, so customers added to it
        // are not kept; setMembers, or the owning Customer side, must be used instead.
        if (members == null)
            return new ArrayList<>();
        return members;
    }

    public void setMembers(List<Customer> members) {
        this.members = members;
    }

    public Boolean getDiscountByCash() {
        return discountByCash;
    }

    public void setDiscountByCash(Boolean discountByCash) {
        this.discountByCash = discountByCash;
    }

    public Boolean getDiscountByPercent() {
        return discountByPercent;
    }

    public void setDiscountByPercent(Boolean discountByPercent) {
        this.discountByPercent = discountByPercent;
    }

    public Boolean getDiscountByPurchaseRate() {
        return discountByPurchaseRate;
    }

    public void setDiscountByPurchaseRate(Boolean discountByPurchaseRate) {
        this.discountByPurchaseRate = discountByPurchaseRate;
    }

    public Long getDiscountCashAmount() {
        return discountCashAmount;
    }

    public void setDiscountCashAmount(Long discountCashAmount) {
        this.discountCashAmount = discountCashAmount;
    }

    public Float getDiscountPercent() {
        return discountPercent;
    }

    public void setDiscountPercent(Float discountPercent) {
        this.discountPercent = discountPercent;
    }

    public Float getPurchaseRateValue() {
        return purchaseRateValue;
    }

    public void setPurchaseRateValue(Float purchaseRateValue) {
        this.purchaseRateValue = purchaseRateValue;
    }





}
