package com.daldevex.salespoint.entities;

import java.io.Serializable;
import java.util.Date;

import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;

/**
 * One persisted payment terminal request. Equality and hash depend on the generated id alone.
 */
@Entity
public class PaymentTermRequest implements Serializable {
    /**
     * Changing this value makes previously serialized instances fail to deserialize.
     */
    private static final long serialVersionUID = 1L;
    @Id
    @GeneratedValue(strategy = GenerationType.AUTO)
    private Long id;

    /**
     * amount and amountInKobo are independent columns. Setting one never updates the other.
     */
    private Double amount;
    /**
     * Callers must keep this in step with amount themselves. At 100 kobo to the naira, 1500.50
     * corresponds to 150050.
     */
    private Long amountInKobo;
    private String approvalCode;
    private String auditNumber;
    /**
     * Nullable wrapper with no default. Unboxing it to int throws NullPointerException while it is
     * unset.
     */
    private Integer baudRate;
    private String billerId;
    private String comport;
    private String currency;
    private String ecrId;
    private String payerParameter;
    private String phoneNumber;
    private String rrn;
    private String textMsg;
    /**
     * Nullable wrapper with no default here. Callers must supply their own timeout when it is
     * null, and unboxing a null value throws.
     */
    private Integer timeoutSeconds;
    private String tranNumber;
    private String cashierId;
    /**
     * There is no unique constraint, so duplicate request ids are stored as separate rows.
     */
    private String requestId;

    private String systemName;
    /**
     * Stored with the time of day, unlike the date-only addedDate of PaymentTermConfig.
     */
    @Temporal(TemporalType.TIMESTAMP)
    private Date requestDate;
    private String webId;
    
    private String storeId;

    public PaymentTermRequest() {
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    /**
     * The hash is 0 until the id is generated and then changes. Add instances to hash-based
     * collections only after persisting them.
     */
    @Override
    public int hashCode() {
        int hash = 0;
        hash += (id != null ? id.hashCode() : 0);
        return hash;
    }

    /**
     * Two unsaved instances both have a null id, so they compare equal.
     */
    @Override
    public boolean equals(Object object) {
        // TODO: Warning - this method won't work in the case the id fields are not set
        if (!(object instanceof PaymentTermRequest)) {
            return false;
        }
        PaymentTermRequest other = (PaymentTermRequest) object;
        if ((this.id == null && other.id != null) || (this.id != null && !this.id.equals(other.id))) {
            return false;
        }
        return true;
    }

    /**
     * Shows only the id, which reads null before the entity is persisted.
     */
    @Override
    public String toString() {
        return "com.daldevex.salespoint.entities.PaymentTermRequest[ id=" + id + " ]";
    }

    /**
     * @return the amount
     */
    public Double getAmount() {
        return amount;
    }

    /**
     * @param amount the amount to set
     */
    public void setAmount(Double amount) {
        this.amount = amount;
    }

    /**
     * @return the approvalCode
     */
    public String getApprovalCode() {
        return approvalCode;
    }

    /**
     * @return the cashierId
     */
    public String getCashierId() {
        return cashierId;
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
     * @param cashierId the cashierId to set
     */
    public void setCashierId(String cashierId) {
        this.cashierId = cashierId;
    }

    /**
     * @param approvalCode the approvalCode to set
     */
    public void setApprovalCode(String approvalCode) {
        this.approvalCode = approvalCode;
    }

    /**
     * @return the systemName
     */
    public String getSystemName() {
        return systemName;
    }

    /**
     * @param systemName the systemName to set
     */
    public void setSystemName(String systemName) {
        this.systemName = systemName;
    }

    /**
     * @return the auditNumber
     */
    public String getAuditNumber() {
        return auditNumber;
    }

    /**
     * @param auditNumber the auditNumber to set
     */
    public void setAuditNumber(String auditNumber) {
        this.auditNumber = auditNumber;
    }

    /**
     * @return the requestId
     */
    public String getRequestId() {
        return requestId;
    }

    /**
     * @param requestId the requestId to set
     */
    public void setRequestId(String requestId) {
        this.requestId = requestId;
    }

    /**
     * @return the baudRate
     */
    public Integer getBaudRate() {
        return baudRate;
    }

    /**
     * @param baudRate the baudRate to set
     */
    public void setBaudRate(Integer baudRate) {
        this.baudRate = baudRate;
    }

    /**
     * @return the billerId
     */
    public String getBillerId() {
        return billerId;
    }

    /**
     * @param billerId the billerId to set
     */
    public void setBillerId(String billerId) {
        this.billerId = billerId;
    }

    /**
     * @return the comport
     */
    public String getComport() {
        return comport;
    }

    /**
     * @param comport the comport to set
     */
    public void setComport(String comport) {
        this.comport = comport;
    }

    /**
     * @return the amountInKobo
     */
    public Long getAmountInKobo() {
        return amountInKobo;
    }

    /**
     * @param amountInKobo the amountInKobo to set
     */
    public void setAmountInKobo(Long amountInKobo) {
        this.amountInKobo = amountInKobo;
    }

    /**
     * @return the currency
     */
    public String getCurrency() {
        return currency;
    }

    /**
     * @param currency the currency to set
     */
    public void setCurrency(String currency) {
        this.currency = currency;
    }

    /**
     * @return the ecrId
     */
    public String getEcrId() {
        return ecrId;
    }

    /**
     * @param ecrId the ecrId to set
     */
    public void setEcrId(String ecrId) {
        this.ecrId = ecrId;
    }

    /**
     * @return the payerParameter
     */
    public String getPayerParameter() {
        return payerParameter;
    }

    /**
     * @param payerParameter the payerParameter to set
     */
    public void setPayerParameter(String payerParameter) {
        this.payerParameter = payerParameter;
    }

    /**
     * @return the phoneNumber
     */
    public String getPhoneNumber() {
        return phoneNumber;
    }

    /**
     * @param phoneNumber the phoneNumber to set
     */
    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    /**
     * @return the rrn
     */
    public String getRrn() {
        return rrn;
    }

    /**
     * @param rrn the rrn to set
     */
    public void setRrn(String rrn) {
        this.rrn = rrn;
    }

    /**
     * @return the textMsg
     */
    public String getTextMsg() {
        return textMsg;
    }

    /**
     * @param textMsg the textMsg to set
     */
    public void setTextMsg(String textMsg) {
        this.textMsg = textMsg;
    }

    /**
     * @return the timeoutSeconds
     */
    public Integer getTimeoutSeconds() {
        return timeoutSeconds;
    }

    /**
     * @param timeOutSeconds the timeoutSeconds to set
     */
    public void setTimeoutSeconds(Integer timeOutSeconds) {
        this.timeoutSeconds = timeOutSeconds;
    }

    /**
     * @return the tranNumber
     */
    public String getTranNumber() {
        return tranNumber;
    }

    /**
     * @param tranNumber the tranNumber to set
     */
    public void setTranNumber(String tranNumber) {
        this.tranNumber = tranNumber;
    }

	public Date getRequestDate() {
		return requestDate;
	}

	public void setRequestDate(Date requestDate) {
		this.requestDate = requestDate;
	}
    

}
