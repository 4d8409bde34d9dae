/*
 * Persists one bonus granted to a customer: its date, point count, value, used rate, type, claim
 * and online-sync flags, the related sale identifiers, and many-to-one links to the Customer and
 * to a UserKeys staff record. The relatedSales column is unique, so one sale string can back at
 * most one bonus row. Identity rests on the generated id alone, and toString renders the bonus
 * value and date through shared formatting helpers.
 */
package com.daldevex.salespoint.entities;

import com.daldevex.data.utils.CommonDateUtils;
import com.daldevex.data.utils.CommonMathsUtil;

import java.io.Serializable;
import java.util.Date;

import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.ManyToOne;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;
import javax.persistence.UniqueConstraint;

@Entity
@Table(uniqueConstraints = {
    @UniqueConstraint(columnNames = {"relatedSales"})
})
public class CustomerBonus implements Serializable {

    private static final long serialVersionUID = 1L;
    @Id
    @GeneratedValue(strategy = GenerationType.AUTO)
    private Long id;
    @Temporal(TemporalType.TIMESTAMP)
    private Date dateOfBonus;
    private String remarks;
    private Integer bonusPoint;
    private Double usedRate;
    private String type;
    private Long bonusValue;
    private String bonusId;
    private String relatedSales;
    private String relatedSalesUpdates;
    private String relatedSalesDebit;
    private Long purchaseValue;
    private Boolean claimed;
    private Boolean synchedOnline;
    // The foreign key sits in this table; JPA loads a ManyToOne target eagerly by default, so
    // reading a bonus also reads its staff row.
    @ManyToOne
    private UserKeys staff;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    @Override
    public int hashCode() {
        // The hash is the id's Long hash, or 0 when id is null, which keeps it in step with
        // equals.
        int hash = 0;
        hash += (id != null ? id.hashCode() : 0);
        return hash;
    }

    @Override
    public boolean equals(Object object) {
        // TODO: Warning - this method won't work in the case the id fields are not set
        if (!(object instanceof CustomerBonus)) {
            return false;
        }
        CustomerBonus other = (CustomerBonus) object;
        // Only the id is compared. Bonus value, customer and sale links play no part, so two
        // instances with the same id are equal whatever else they hold.
        if ((this.id == null && other.id != null) || (this.id != null && !this.id.equals(other.id))) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {

        // Shows only the formatted bonus value and date, with no id, so two different bonuses with
        // equal value and date print the same text.
        return CommonMathsUtil.formatToOrdinaryViewable(bonusValue) + ", "
                + "Date: " + CommonDateUtils.formatDate4xLong(dateOfBonus);
    }

    // The type field is a plain String, not this enum, so nothing in this class checks a stored
    // type against these constants.
    public static enum BonusType {
        VISITS,
        PURCHASE_WORTH,
    }

    // Owning side of the link to Customer; the foreign key is stored in this table and loaded
    // eagerly by JPA default.
    @ManyToOne
    private Customer customer;

    public Date getDateOfBonus() {
        return dateOfBonus;
    }

    public void setDateOfBonus(Date dateOfBonus) {
        this.dateOfBonus = dateOfBonus;
    }

    public Boolean getSynchedOnline() {
        return synchedOnline;
    }

    public void setSynchedOnline(Boolean synchedOnline) {
        this.synchedOnline = synchedOnline;
    }

    public String getRelatedSalesUpdates() {
        return relatedSalesUpdates;
    }

    public void setRelatedSalesUpdates(String relatedSalesUpdates) {
        this.relatedSalesUpdates = relatedSalesUpdates;
    }

    public UserKeys getStaff() {
        return staff;
    }

    public void setStaff(UserKeys staff) {
        this.staff = staff;
    }

    public Long getPurchaseValue() {
        return purchaseValue;
    }

    public Double getUsedRate() {
        return usedRate;
    }

    public String getBonusId() {
        return bonusId;
    }

    public void setBonusId(String bonusId) {
        this.bonusId = bonusId;
    }

    public void setUsedRate(Double usedRate) {
        this.usedRate = usedRate;
    }

    public String getRelatedSalesDebit() {
        return relatedSalesDebit;
    }

    public void setRelatedSalesDebit(String relatedSalesDebit) {
        this.relatedSalesDebit = relatedSalesDebit;
    }

    public String getType() {
        // Returns an empty string for null, so getType().equals(...) never fails on an unset type.
        if (type == null)
            return "";
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setPurchaseValue(Long purchaseValue) {
        this.purchaseValue = purchaseValue;
    }

    public String getRemarks() {
        return remarks;
    }

    public Boolean getClaimed() {
        return claimed;
    }

    public void setClaimed(Boolean claimed) {
        this.claimed = claimed;
    }

    public void setRemarks(String remarks) {
        this.remarks = remarks;
    }

    public Integer getBonusPoint() {
        return bonusPoint;
    }

    public String getRelatedSales() {
        return relatedSales;
    }

    public void setRelatedSales(String relatedSales) {
        this.relatedSales = relatedSales;
    }

    public void setBonusPoint(Integer bonusPoint) {
        this.bonusPoint = bonusPoint;
    }

    public Long getBonusValue() {
        return bonusValue;
    }

    public void setBonusValue(Long bonusValue) {
        this.bonusValue = bonusValue;
    }

    public Customer getCustomer() {
        return customer;
    }

    public void setCustomer(Customer customer) {
        this.customer = customer;
    }


}
