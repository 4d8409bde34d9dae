/*
 * Persists one incoming stock transfer from another store. It holds the source and destination
 * store names, the link to a ShopConnection, and three UserKeys links for who added, accepted and
 * approved it. It also holds a freight number, sender and push details, timestamps for sending,
 * transfer and arrival, stored totals of quantity and SKU count sent, and the processing and
 * acknowledgement state. The received packs are reached through the lazy transferItems list, which
 * NewStockPack owns. Equality rests on id.
 */
package com.daldevex.salespoint.entities;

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
import javax.persistence.Temporal;
import javax.persistence.TemporalType;

/**
 * A stock transfer received from another store. The received packs point at it through
 * NewStockPack.transfer.
 */
@Entity
public class DelegateIncomingMessage implements Serializable {

    private static final long serialVersionUID = 1L;
    @Id
    @GeneratedValue(strategy = GenerationType.AUTO)
    private Long id;
    @ManyToOne
    private ShopConnection connection;
    @ManyToOne
    private UserKeys addedBy;
    @ManyToOne
    private UserKeys acceptedBy;
    @ManyToOne
    private UserKeys approvedBy;
    @OneToMany(mappedBy = "transfer", fetch = FetchType.LAZY)
    private List<NewStockPack> transferItems;
    private String freightNo;
    private String sourceStore;
    private String destStore;
    private String senderDetails;
    private String pushDetails;
    @Temporal(TemporalType.DATE)
    private Date arrivalDate;
    @Temporal(TemporalType.TIMESTAMP)
    private Date arrivalTime;
    @Temporal(TemporalType.TIMESTAMP)
    private Date sentDate;
    @Temporal(TemporalType.TIMESTAMP)
    private Date transferDate;
    /**
     * A Boolean that may be null until set. processedState is a free String beside it, and nothing
     * here keeps the two in step.
     */
    private Boolean processed;
    private String processedState;
    /**
     * qtySent and skuSent are stored values, not computed from transferItems. They keep whatever
     * was set even if the item list later changes.
     */
    private Double qtySent;
    private Integer skuSent;
    /**
     * acknowledged and acknowledgedDate have separate setters, so setting the flag does not stamp
     * the date.
     */
    private Boolean acknowledged;
    @Temporal(TemporalType.TIMESTAMP)
    private Date acknowledgedDate;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setConnection(ShopConnection connection) {
        this.connection = connection;
    }

    public void setAcceptedBy(UserKeys acceptedBy) {
        this.acceptedBy = acceptedBy;
    }

    public void setApprovedBy(UserKeys approvedBy) {
        this.approvedBy = approvedBy;
    }

    public String getFreightNo() {
        return freightNo;
    }

    public void setFreightNo(String freightNo) {
        this.freightNo = freightNo;
    }

    public void setSourceStore(String sourceStore) {
        this.sourceStore = sourceStore;
    }

    public void setDestStore(String destStore) {
        this.destStore = destStore;
    }

    public String getSenderDetails() {
        return senderDetails;
    }

    public void setSenderDetails(String senderDetails) {
        this.senderDetails = senderDetails;
    }

    public String getPushDetails() {
        return pushDetails;
    }

    public void setPushDetails(String pushDetails) {
        this.pushDetails = pushDetails;
    }

    public void setArrivalDate(Date arrivalDate) {
        this.arrivalDate = arrivalDate;
    }

    public Date getArrivalTime() {
        return arrivalTime;
    }

    public void setArrivalTime(Date arrivalTime) {
        this.arrivalTime = arrivalTime;
    }

    public Date getTransferDate() {
        return transferDate;
    }

    public void setTransferDate(Date transferDate) {
        this.transferDate = transferDate;
    }

    public Boolean getProcessed() {
        return processed;
    }

    public void setProcessed(Boolean processed) {
        this.processed = processed;
    }

    public void setProcessedState(String processedState) {
        this.processedState = processedState;
    }

    public Double getQtySent() {
        return qtySent;
    }

    public void setQtySent(Double qtySent) {
        this.qtySent = qtySent;
    }

    public Integer getSkuSent() {
        return skuSent;
    }

    public void setSkuSent(Integer skuSent) {
        this.skuSent = skuSent;
    }

    public void setAcknowledged(Boolean acknowledged) {
        this.acknowledged = acknowledged;
    }

    public void setAcknowledgedDate(Date acknowledgedDate) {
        this.acknowledgedDate = acknowledgedDate;
    }

    @Override
    public int hashCode() {
        int hash = 0;
        hash += (id != null ? id.hashCode() : 0);
        return hash;
    }

    @Override
    public boolean equals(Object object) {
        if (!(object instanceof DelegateIncomingMessage)) {
            return false;
        }
        DelegateIncomingMessage other = (DelegateIncomingMessage) object;
        // Transfers compare by id only. Two transfers with the same freightNo are unequal when
        // their ids differ.
        if ((this.id == null && other.id != null) || (this.id != null && !this.id.equals(other.id))) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        return "com.daldevex.salespoint.entities.DelegateIncomingMessage[ id=" + id + " ]";
    }
}
