/*
 * A JPA entity recording one outgoing batch of items between shop connections. It links to its
 * SalesPack rows, to two ShopConnection rows and to several UserKeys rows, and carries totals,
 * send and acknowledgement state and a large text payload. Most Boolean and numeric getters return
 * a default when their field is null, but the stored column stays null until a setter writes it.
 * getSentStatus builds its label from two of those defaulted flags. setFreightNo also writes
 * transferId, which must be unique in the table.
 */
package com.daldevex.salespoint.entities;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.ManyToOne;
import javax.persistence.OneToMany;
import javax.persistence.OneToOne;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;
import javax.persistence.UniqueConstraint;

/**
 * The unique constraint is on the transferId column, so persisting a second row with the same
 * transferId fails at the database.
 */
@Entity
@Table (uniqueConstraints=
@UniqueConstraint (columnNames={"transferId"}))
public class DelegateOps implements Serializable {

    // This is the inverse side: the transfer field in SalesPack owns the foreign key, so adding a
    // SalesPack to this list without setting its transfer stores no link.
    @OneToMany(mappedBy = "transfer")
    private List<SalesPack> transferItems;
    private static final long serialVersionUID = 1L;
    @Id
    @GeneratedValue(strategy = GenerationType.AUTO)
    private Long id;
    private String branchCode;

    // TIMESTAMP keeps both the date and the time of day, unlike TemporalType.DATE.
    @Temporal(TemporalType.TIMESTAMP)
    private Date delegationDate;
    private Integer totalItems;
    private Double totalRetailsUnits;
    private Long totalCost;
    private Long totalPrice;
    private Boolean updateCostPrice;
    private Boolean vatIncluded;
    private Boolean zeroCostAtDest;
    private Boolean queueAtStore;
    // getTransferMarkup reads a null here as 0.
    private Double transferMarkup;
    // MEDIUMTEXT is a MySQL column type, and 16777215 is its byte limit (2^24 - 1), so the
    // declared length matches the column.
    @Column(columnDefinition = "MEDIUMTEXT", length = 16777215)
    private String delegateDataOut;
    // This link and fromStoreConn each get their own foreign key column to ShopConnection, and
    // many transfers may point at the same connection.
    @ManyToOne
    private ShopConnection connection;
    @ManyToOne
    private ShopConnection fromStoreConn;
    private String freightNo;
    private String routeId;
    private String remarks;
    private String transferId;
    private String hash;
    private Boolean acknowledged;
    private Boolean sentSuccess;
    private String destName;
    private String destAddress;
    private String sentStatus;
    @Temporal(TemporalType.TIMESTAMP)
    private Date sentDate;
    @Temporal(TemporalType.TIMESTAMP)
    private Date acknowledgedDate;
    // approvedBy and authorizedBy are one-to-one, while addedBy and transferTo are many-to-one;
    // only authorizedBy is LAZY, so it may not be loaded until it is first accessed.
    @OneToOne(fetch = FetchType.EAGER)
    private UserKeys approvedBy;
    @ManyToOne(fetch = FetchType.EAGER)
    private UserKeys addedBy;
    @ManyToOne(fetch = FetchType.EAGER)
    private UserKeys transferTo;
    @OneToOne(fetch = FetchType.LAZY)
    private UserKeys authorizedBy;
    private Boolean virtualStoreRequest;
    private Boolean useCompose;    

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    // The hash depends only on id, so an unsaved entity hashes to 0 and gets a new hash once an id
    // is assigned; hash-based collections holding it before persist will not find it afterwards.
    @Override
    public int hashCode() {
        int hash = 0;
        hash += (id != null ? id.hashCode() : 0);
        return hash;
    }

    @Override
    public boolean equals(Object object) {
        // TODO: Warning - this method won't work in the case the id fields are not set
        if (!(object instanceof DelegateOps)) {
            return false;
        }
        DelegateOps other = (DelegateOps) object;
        // Two instances are equal when their ids are equal, including when both ids are null.
        if ((this.id == null && other.id != null) || (this.id != null && !this.id.equals(other.id))) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        // Only freightNo is shown, so an entity whose freight number is unset prints "Transfer No:
        // null".
        return "Transfer No: " + this.freightNo;
    }

    // A null vatIncluded reads as TRUE, so rows that never set it behave as if VAT were included.
    public Boolean getVatIncluded() {
        if (this.vatIncluded == null){
            return Boolean.TRUE;
        }
        return vatIncluded;
    }

    public void setVatIncluded(Boolean vatIncluded) {
        this.vatIncluded = vatIncluded;
    }

    public String getBranchCode() {
        return branchCode;
    }

    // A null reads as TRUE, the same default as vatIncluded.
    public Boolean getUpdateCostPrice() {
        if (this.updateCostPrice == null){
            return Boolean.TRUE;
       }
        return updateCostPrice;
    }
    
    // A stored sentStatus always wins. Otherwise the label comes from the defaulted getters: with
    // virtualStoreRequest true and sentSuccess null, the result is "NOT POSTED"; with both null,
    // both read as FALSE and the result is "NOT SENT".
    public String getSentStatus(){
        if (this.sentStatus == null){
            if (this.getVirtualStoreRequest()){
                return this.getSentSuccess()?"POSTED":"NOT POSTED";
            } else{
                return this.getSentSuccess()?"SENT":"NOT SENT";
            }
        } else{
            return this.sentStatus;
        }
    }
    
    public void setSentStatus(String sentStatus){
        this.sentStatus = sentStatus;
    }

    public void setUpdateCostPrice(Boolean updateCostPrice) {
        this.updateCostPrice = updateCostPrice;
    }

    public String getDestName() {
        return destName;
    }

    public void setDestName(String destName) {
        this.destName = destName;
    }

    public String getDestAddress() {
        return destAddress;
    }

    public void setDestAddress(String destAddress) {
        this.destAddress = destAddress;
    }

    // Unlike most flags here, a null reads as FALSE.
    public Boolean getZeroCostAtDest() {
        if (zeroCostAtDest == null){
            return Boolean.FALSE;
        }
        return zeroCostAtDest;
    }

    public void setZeroCostAtDest(Boolean zeroCostAtDest) {
        this.zeroCostAtDest = zeroCostAtDest;
    }

    public String getTransferId() {
        return transferId;
    }

    public void setTransferId(String transferId) {
        this.transferId = transferId;
    }

    // A null reads as TRUE.
    public Boolean getQueueAtStore() {
        if (queueAtStore == null){
            return Boolean.TRUE;
        }
        return queueAtStore;
    }

    public void setQueueAtStore(Boolean queueAtStore) {
        this.queueAtStore = queueAtStore;
    }

    // A null reads as TRUE.
    public Boolean getUseCompose() {
        if (useCompose == null){
            return Boolean.TRUE;
        }
        return useCompose;
    }

    public void setUseCompose(Boolean useCompose) {
        this.useCompose = useCompose;
    }

    public Double getTransferMarkup() {
        if (transferMarkup == null){
            return 0d;
        }
        return transferMarkup;
    }

    public void setTransferMarkup(Double transferMarkup) {
        this.transferMarkup = transferMarkup;
    }

    public String getRouteId() {
        return routeId;
    }

    public void setRouteId(String routeId) {
        this.routeId = routeId;
    }

    public void setBranchCode(String branchCode) {
        this.branchCode = branchCode;
    }

    // A null reads as FALSE, which sends getSentStatus down the SENT/NOT SENT branch.
    public Boolean getVirtualStoreRequest() {
        if (virtualStoreRequest == null){
            return Boolean.FALSE;
        }
        return virtualStoreRequest;
    }

    public ShopConnection getFromStoreConn() {
        return fromStoreConn;
    }

    public void setFromStoreConn(ShopConnection fromStoreConn) {
        this.fromStoreConn = fromStoreConn;
    }

    public void setVirtualStoreRequest(Boolean virtualStoreRequest) {
        this.virtualStoreRequest = virtualStoreRequest;
    }

    // A null reads as 0. The Integer is auto-boxed, so the caller still gets a non-null Integer.
    public Integer getTotalItems() {
        if (totalItems == null){
            return 0;
        }
        return totalItems;
    }

    public String getRemarks() {
        return remarks;
    }

    public void setRemarks(String remarks) {
        this.remarks = remarks;
    }

    public void setTotalItems(Integer totalItems) {
        this.totalItems = totalItems;
    }

    public UserKeys getTransferTo() {
        return transferTo;
    }

    public void setTransferTo(UserKeys transferTo) {
        this.transferTo = transferTo;
    }

    // A null reads as 0.0.
    public Double getTotalRetailsUnits() {
        if (totalRetailsUnits == null){
            return 0d;
        }
        return totalRetailsUnits;
    }

    public void setTotalRetailsUnits(Double totalRetailsUnits) {
        this.totalRetailsUnits = totalRetailsUnits;
    }

    public List<SalesPack> getTransferItems() {
        return transferItems;
    }

    public void setTransferItems(List<SalesPack> transferItems) {
        this.transferItems = transferItems;
    }

    public UserKeys getApprovedBy() {
        return approvedBy;
    }

    public void setApprovedBy(UserKeys approvedBy) {
        this.approvedBy = approvedBy;
    }

    public String getDelegateDataOut() {
        return delegateDataOut;
    }

    public void setDelegateDataOut(String delegateDataOut) {
        this.delegateDataOut = delegateDataOut;
    }

    // A null reads as FALSE, so getSentStatus reports not sent until a success is recorded.
    public Boolean getSentSuccess() {
        if (sentSuccess == null){
            return Boolean.FALSE;
        }
        return sentSuccess;
    }

    public void setSentSuccess(Boolean sentSuccess) {
        this.sentSuccess = sentSuccess;
    }

    public Date getSentDate() {
        return sentDate;
    }

    public void setSentDate(Date sentDate) {
        this.sentDate = sentDate;
    }

    // Unlike sentSuccess, this is returned without a default and may be null; unboxing it to
    // boolean would throw a NullPointerException.
    public Boolean getAcknowledged() {
        return acknowledged;
    }

    // totalCost and totalPrice are returned as stored and may be null, unlike totalItems and
    // totalRetailsUnits.
    public Long getTotalCost() {
        return totalCost;
    }

    public void setTotalCost(Long totalCost) {
        this.totalCost = totalCost;
    }

    public Long getTotalPrice() {
        return totalPrice;
    }

    public void setTotalPrice(Long totalPrice) {
        this.totalPrice = totalPrice;
    }

    public UserKeys getAddedBy() {
        return addedBy;
    }

    public void setAddedBy(UserKeys addedBy) {
        this.addedBy = addedBy;
    }

    public UserKeys getAuthorizedBy() {
        return authorizedBy;
    }

    public void setAuthorizedBy(UserKeys authorizedBy) {
        this.authorizedBy = authorizedBy;
    }

    public String getFreightNo() {
        return freightNo;
    }

    // The freight number is copied into transferId too, so setFreightNo("A1") leaves both fields
    // as "A1". A later setTransferId call changes only transferId.
    public void setFreightNo(String freightNo) {
        this.freightNo = freightNo;
        this.setTransferId(freightNo);
    }

    public void setAcknowledged(Boolean acknowledged) {
        this.acknowledged = acknowledged;
    }

    public Date getAcknowledgedDate() {
        return acknowledgedDate;
    }

    public void setAcknowledgedDate(Date acknowledgedDate) {
        this.acknowledgedDate = acknowledgedDate;
    }

    public ShopConnection getConnection() {
        return connection;
    }

    public void setConnection(ShopConnection connection) {
        this.connection = connection;
    }

    public Date getDelegationDate() {
        return delegationDate;
    }

    public void setDelegationDate(Date delegationDate) {
        this.delegationDate = delegationDate;
    }
}
