/*
 * A JPA entity storing one discount entry: what kind it is, its value, when it happened and which
 * sales transaction it belongs to as a plain string id. Its nested enum lists the discount kinds
 * and marks two of them as preset types.
 */
package com.daldevex.salespoint.entities;

import com.daldevex.data.utils.CommonMathsUtil;

import java.io.Serializable;
import java.util.Date;

import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;

@Entity
public class DiscountPack implements Serializable {

    private static final long serialVersionUID = 1L;
    @Id
    @GeneratedValue(strategy = GenerationType.AUTO)
    private Long id;
    private String discountDef;
    /**
     * Returned without a default, so a row that never set it yields null.
     */
    private Boolean applied;
    private Long discountValue;
    @Temporal(TemporalType.TIMESTAMP)
    private Date discountTime;
    /**
     * This holds a string id rather than a mapped relation, so no foreign key ties it to a
     * transaction row.
     */
    private String salesTransactionId;
    private DiscountPackType dpack;    
    private String promoCode;

    public enum DiscountPackType {
        /**
         * Only PRESET and HALF_THE_PRICE pass true; every other kind reports isPresetType() as
         * false.
         */
        ITEM_PROMO(false), STORE_PROMO(false), MANUAL(false), BIRTHDAY(false), CLUB(false), PRESET(true),HALF_THE_PRICE(true);
        
        private boolean presetType;
        
        DiscountPackType(boolean presetType){
            this.presetType = presetType;
        }
        
        public boolean isPresetType(){
            return this.presetType;
        }
        
    };
    
    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    /**
     * The hash comes from id alone, so it is 0 before persist and changes once an id is assigned.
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
        if (!(object instanceof DiscountPack)) {
            return false;
        }
        DiscountPack other = (DiscountPack) object;
        // Equal when the ids match, including when both ids are null.
        if ((this.id == null && other.id != null) || (this.id != null && !this.id.equals(other.id))) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        // The enum is joined by string concatenation, so a null kind prints "null" before the
        // comma; the value text comes from CommonMathsUtil.
        return this.getDpack() +","+CommonMathsUtil.formatToOrdinaryViewable(this.getDiscountValue());
    }

    public String getDiscountDef() {
        return discountDef;
    }

    public void setDiscountDef(String discountDef) {
        this.discountDef = discountDef;
    }
    
    public String getPromoCode() {
        return promoCode;
    }

    public void setPromoCode(String promoCode) {
        this.promoCode = promoCode;
    }        

    public Boolean getApplied() {
        return applied;
    }

    public void setApplied(Boolean applied) {
        this.applied = applied;
    }

    public Date getDiscountTime() {
        return discountTime;
    }

    public DiscountPackType getDpack() {
        return dpack;
    }

    public void setDpack(DiscountPackType dpack) {
        this.dpack = dpack;
    }

    public void setDiscountTime(Date discountTime) {
        this.discountTime = discountTime;
    }

    public Long getDiscountValue() {
        return discountValue;
    }

    public void setDiscountValue(Long discountValue) {
        this.discountValue = discountValue;
    }

    public String getSalesTransactionId() {
        return salesTransactionId;
    }

    public void setSalesTransactionId(String salesTransactionId) {
        this.salesTransactionId = salesTransactionId;
    }
}
