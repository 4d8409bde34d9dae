/*
 * Holds the details of a stock transfer between an origin store and a destination store, covering
 * identifiers, names and addresses, dates and totals. It has no logic and no explicit constructor,
 * so every field starts as null and is filled only through its setter. Unlike the purchase-order
 * wrapper beside it, it implements no interface and has no sync or listing methods.
 */
package com.daldevex.harmony.processplugs.automanager.wrappers;

import java.util.Date;

/**
 * All eighteen fields have a matching getter and setter, with no checks or conversions in any of
 * them.
 */
public class StoreTransferOrderWrapper
{
    /**
     * webId and storeId match the identifier fields of the purchase wrapper, but nothing here
     * derives them; callers must set both.
     */
    private String webId;
    private String storeId;
    private String transferId;
    private String refOrderId;
    private String remarks;
    /**
     * The only date field, kept as a java.util.Date.
     */
    private Date originDate;
    /**
     * The origin and destination stores each keep an id, a name and an address set separately, so
     * nothing keeps them consistent with each other.
     */
    private String originStoreId;
    private String destStoreId;
    private String destStoreAddress;
    private String originStoreName;
    private String originStoreAddress;
    private String destStoreName;
    /**
     * totalSkus is an Integer count, whereas totalVolume is a Double, so fractional volumes are
     * allowed.
     */
    private Integer totalSkus;
    private Double totalVolume;
    /**
     * Price and cost are whole Long amounts, the same type the purchase wrapper uses for its money
     * fields.
     */
    private Long totalPrice;
    private Long totalCost;
    private String staffId;
    private String status;

    public String getWebId() {
        return webId;
    }

    public void setWebId(String webId) {
        this.webId = webId;
    }

    public String getStoreId() {
        return storeId;
    }

    public void setStoreId(String storeId) {
        this.storeId = storeId;
    }

    public String getTransferId() {
        return transferId;
    }



    public String getRefOrderId() {
        return refOrderId;
    }

    public void setRefOrderId(String refOrderId) {
        this.refOrderId = refOrderId;
    }

    public String getOriginStoreName() {
        return originStoreName;
    }

    public void setOriginStoreName(String originStoreName) {
        this.originStoreName = originStoreName;
    }

    public String getDestStoreName() {
        return destStoreName;
    }

    public void setDestStoreName(String destStoreName) {
        this.destStoreName = destStoreName;
    }

    public String getOriginStoreAddress() {
        return originStoreAddress;
    }

    public void setOriginStoreAddress(String originStoreAddress) {
        this.originStoreAddress = originStoreAddress;
    }

    public String getDestStoreAddress() {
        return destStoreAddress;
    }

    public void setDestStoreAddress(String destStoreAddress) {
        this.destStoreAddress = destStoreAddress;
    }

    /**
     * The setter for transferId comes apart from its getter but behaves like every other setter.
     */
    public void setTransferId(String transferId) {
        this.transferId = transferId;
    }

    public String getRemarks() {
        return remarks;
    }

    public void setRemarks(String remarks) {
        this.remarks = remarks;
    }

    public Date getOriginDate() {
        return originDate;
    }

    public void setOriginDate(Date originDate) {
        this.originDate = originDate;
    }

    public String getOriginStoreId() {
        return originStoreId;
    }

    public void setOriginStoreId(String originStoreId) {
        this.originStoreId = originStoreId;
    }

    public String getDestStoreId() {
        return destStoreId;
    }

    public void setDestStoreId(String destStoreId) {
        this.destStoreId = destStoreId;
    }

    public Integer getTotalSkus() {
        return totalSkus;
    }

    public void setTotalSkus(Integer totalSkus) {
        this.totalSkus = totalSkus;
    }

    public Double getTotalVolume() {
        return totalVolume;
    }

    public void setTotalVolume(Double totalVolume) {
        this.totalVolume = totalVolume;
    }

    public Long getTotalPrice() {
        return totalPrice;
    }

    public void setTotalPrice(Long totalPrice) {
        this.totalPrice = totalPrice;
    }

    public Long getTotalCost() {
        return totalCost;
    }

    public void setTotalCost(Long totalCost) {
        this.totalCost = totalCost;
    }

    public String getStaffId() {
        return staffId;
    }

    public void setStaffId(String staffId) {
        this.staffId = staffId;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }


}
