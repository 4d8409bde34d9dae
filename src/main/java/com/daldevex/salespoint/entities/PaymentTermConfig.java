/*
 * Persists the settings of one terminal: its label, port name and speed, a unique terminal ID, the
 * bank account it is tied to, support contacts, and the store and web identifiers it belongs to.
 * The charge-related getters substitute fixed defaults whenever the stored value is null. Callers
 * therefore always get a number, but the entity itself keeps null until a setter stores a value.
 * Identity for equals and hashCode rests on the generated id alone.
 */
package com.daldevex.salespoint.entities;

import java.io.Serializable;
import java.util.Date;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;

@Entity
public class PaymentTermConfig implements Serializable {
    private static final long serialVersionUID = 1L;
    /**
     * The mapping annotations sit on fields, so JPA reads and writes the fields directly and
     * bypasses the defaulting getters; unset charge values are stored as null. id stays null until
     * the entity is persisted.
     */
    @Id
    @GeneratedValue(strategy = GenerationType.AUTO)
    private Long id;
    private String terminalLabel;
    private String portName;
    private Integer portSpeed;
    /**
     * Declares a unique constraint, so no two rows can share the same terminalId.
     */
    @Column(unique=true)
    private String terminalId;
    private String bankAccountNo;
    private String bankName;
    /**
     * This and the three charge fields below are nullable wrappers whose getters replace null with
     * a default.
     */
    private Float terminalCutRates;
    private Long otherCharges;
    private Long minCapForCharges;
    private Long maxCapForCharges;
    
    /**
     * Stored as a date only, so any time of day on the Date is dropped on save.
     */
    @Temporal(TemporalType.DATE)
    private Date addedDate;
    private Boolean enabled;
    private Integer assignedNo;
    private String supportStaff;
    private String supportStaffNo;

    private String provider;
    
    private String storeId;
    private String webId;

    public PaymentTermConfig() {
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    @Override
    public int hashCode() {
        // Uses the id's hash, or 0 when id is null, which keeps it consistent with equals: equal
        // entities always hash alike.
        int hash = 0;
        hash += (id != null ? id.hashCode() : 0);
        return hash;
    }

    /**
     * Returns true when both ids are null or both ids are equal. Instances of subclasses also pass
     * the instanceof check.
     */
    @Override
    public boolean equals(Object object) {
        // TODO: Warning - this method won't work in the case the id fields are not set
        if (!(object instanceof PaymentTermConfig)) {
            return false;
        }
        PaymentTermConfig other = (PaymentTermConfig) object;
        if ((this.id == null && other.id != null) || (this.id != null && !this.id.equals(other.id))) {
            return false;
        }
        return true;
    }

    /**
     * Returns the label unchanged, so a config with no label gives null here.
     */
    @Override
    public String toString() {
        return getTerminalLabel();
    }

    /**
     * @return the terminalLabel
     */
    public String getTerminalLabel() {
        return terminalLabel;
    }

	/**
	 * Returns 5000 when no value has been stored; the default is never written back to the field.
	 */
	public Long getOtherCharges() {
        if (otherCharges == null) {
            return 5000l;
        }
        return otherCharges;
	}




	/**
	 * @param otherCharges the otherCharges to set
	 */
	public void setOtherCharges(Long otherCharges) {
		this.otherCharges = otherCharges;
	}




	/**
	 * Returns 1000000 when no value has been stored.
	 */
	public Long getMinCapForCharges() {
        if (minCapForCharges == null) {
            return 1000000l;
        }
        return minCapForCharges;
	}




	/**
	 * @param minCapForCharges the minCapForCharges to set
	 */
	public void setMinCapForCharges(Long minCapForCharges) {
		this.minCapForCharges = minCapForCharges;
	}




	/**
	 * An unset value means no upper cap: Long.MAX_VALUE, which every long value is at or below.
	 */
	public Long getMaxCapForCharges() {
        if (maxCapForCharges == null) {
            return Long.MAX_VALUE;
        }
        return maxCapForCharges;
	}




	/**
	 * @param maxCapForCharges the maxCapForCharges to set
	 */
	public void setMaxCapForCharges(Long maxCapForCharges) {
		this.maxCapForCharges = maxCapForCharges;
	}




	/**
     * @param terminalLabel the terminalLabel to set
     */
    public void setTerminalLabel(String terminalLabel) {
        this.terminalLabel = terminalLabel;
    }

    /**
     * @return the assignedNo
     */

    public Integer getAssignedNo() {
        return assignedNo;
    }

    /**
     * @param assignedNo the assignedNo to set
     */
    public void setAssignedNo(Integer assignedNo) {
        this.assignedNo = assignedNo;
    }

    /**
     * @return the portName
     */
    public String getPortName() {
        return portName;
    }

    /**
     * @param portName the portName to set
     */
    public void setPortName(String portName) {
        this.portName = portName;
    }

    /**
     * @return the provider
     */
    public String getProvider() {
        return provider;
    }

    /**
     * @return the storeId
     */
    public String getStoreId() {
        return storeId;
    }

    /**
     * @param storeId the storeId to set
     */
    public void setStoreId(String storeId) {
        this.storeId = storeId;
    }

    /**
     * @return the webId
     */
    public String getWebId() {
        return webId;
    }

    /**
     * @param webId the webId to set
     */
    public void setWebId(String webId) {
        this.webId = webId;
    }

    /**
     * @return the terminalCutRates
     */
    public Float getTerminalCutRates() {
        // Returns 0.5 when unset, while the stored Float stays null.
        if (terminalCutRates == null) {
            return 0.5f;
        }
        return terminalCutRates;
    }

	/**
	 * @param terminalCutRates the terminalCutRates to set
	 */
	public void setTerminalCutRates(Float terminalCutRates) {
		this.terminalCutRates = terminalCutRates;
	}

	/**
	 * @return the enabled
	 */
	public Boolean getEnabled() {
		return enabled;
	}

	/**
	 * @param enabled the enabled to set
	 */
	public void setEnabled(Boolean enabled) {
		this.enabled = enabled;
	}

	/**
	 * @param provider the provider to set
	 */
	public void setProvider(String provider) {
		this.provider = provider;
	}

	/**
	 * Returned as stored, with no default, unlike the charge getters.
	 */
	public Integer getPortSpeed() {
		return portSpeed;
	}

	public void setPortSpeed(Integer portSpeed) {
		this.portSpeed = portSpeed;
	}

	/**
	 * The value is subject to the unique constraint on the field, so reusing an ID already held by
	 * another row fails when the change is written.
	 */
	public String getTerminalId() {
		return terminalId;
	}

	public void setTerminalId(String terminalId) {
		this.terminalId = terminalId;
	}

	public String getBankAccountNo() {
		return bankAccountNo;
	}

	public void setBankAccountNo(String bankAccountNo) {
		this.bankAccountNo = bankAccountNo;
	}

	public String getBankName() {
		return bankName;
	}

	public void setBankName(String bankName) {
		this.bankName = bankName;
	}

	/**
	 * Holds only the date part after a round trip through the database.
	 */
	public Date getAddedDate() {
		return addedDate;
	}

	public void setAddedDate(Date addedDate) {
		this.addedDate = addedDate;
	}

	public String getSupportStaff() {
		return supportStaff;
	}

	public void setSupportStaff(String supportStaff) {
		this.supportStaff = supportStaff;
	}

	public String getSupportStaffNo() {
		return supportStaffNo;
	}

	public void setSupportStaffNo(String supportStaffNo) {
		this.supportStaffNo = supportStaffNo;
	}

}
