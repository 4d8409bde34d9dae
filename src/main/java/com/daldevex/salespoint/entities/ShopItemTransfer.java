/*
 * Persists one item line of a stock transfer: the transfer and entry ids, the item's barcode and
 * title, the quantity, the source and destination, and the transfer date and time. The item is
 * recorded as copied strings rather than as an entity link, so the line keeps the barcode and
 * title it was given even if the item changes later. Equality and hashing use the generated id.
 */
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
 * One item line of a stock transfer to another store.
 */
@Entity
public class ShopItemTransfer implements Serializable {

    private static final long serialVersionUID = 1L;
    @Id
    @GeneratedValue(strategy = GenerationType.AUTO)
    private Long id;
    /**
     * Both ids are plain strings, and no format or uniqueness is enforced here.
     */
    private String transferId;
    private String transferEntryId;
    private String itembarcode;
    private String itemTitle;
    /**
     * Boxed Double, so it is null when unset and can hold fractional quantities.
     */
    private Double qtyTransfer;
    /**
     * Source and destination are free strings, not links to other entities.
     */
    private String source;
    private String destination;
    /**
     * transferDate keeps only the day and transferTime keeps the full timestamp. Each is set
     * separately.
     */
    @Temporal(TemporalType.DATE)
    private Date transferDate;
    @Temporal(TemporalType.TIMESTAMP)
    private Date transferTime;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setTransferId(String transferId) {
        this.transferId = transferId;
    }

    public void setTransferEntryId(String transferEntryId) {
        this.transferEntryId = transferEntryId;
    }

    public void setItembarcode(String itembarcode) {
        this.itembarcode = itembarcode;
    }

    public void setItemTitle(String itemTitle) {
        this.itemTitle = itemTitle;
    }

    public void setQtyTransfer(Double qtyTransfer) {
        this.qtyTransfer = qtyTransfer;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public void setDestination(String destination) {
        this.destination = destination;
    }

    public void setTransferDate(Date transferDate) {
        this.transferDate = transferDate;
    }

    public void setTransferTime(Date transferTime) {
        this.transferTime = transferTime;
    }

    @Override
    public int hashCode() {
        int hash = 0;
        // An unsaved line hashes to 0. For id 5 the hash is 5.
        hash += (id != null ? id.hashCode() : 0);
        return hash;
    }

    @Override
    public boolean equals(Object object) {
        if (!(object instanceof ShopItemTransfer)) {
            return false;
        }
        ShopItemTransfer other = (ShopItemTransfer) object;
        // Two lines that both have a null id compare equal.
        if ((this.id == null && other.id != null) || (this.id != null && !this.id.equals(other.id))) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        return "com.daldevex.salespoint.entities.ShopItemTransfer[ id=" + id + " ]";
    }
}
