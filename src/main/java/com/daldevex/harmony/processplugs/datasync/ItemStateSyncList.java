/*
 * A mutable data holder for one item's stock-state record: its description, five category strings,
 * barcode, batch code, quantity out, audit type, date and web id. Each field has a plain getter
 * and setter with no checks, so any field may be null or left unset.
 */
package com.daldevex.harmony.processplugs.datasync;

import com.daldevex.salespoint.audit.AuditTypes;

import java.util.Date;

public final class ItemStateSyncList {

    private String itemDescription;
    private String itemCat1;
    private String itemCat2;
    private String itemCat3;
    private String itemCat4;
    private String itemCat5;
    private String barcode;
    private String batchcode;
    /**
     * This is a boxed Double, so it stays null until setQtyOut is called and may be null when read
     * back.
     */
    private Double qtyOut;
    private AuditTypes type;

    private Date date;

    private String webId;

    public String getBarcode() {
        return barcode;
    }

    public void setBarcode(String barcode) {
        this.barcode = barcode;
    }

    public String getBatchcode() {
        return batchcode;
    }

    public void setBatchcode(String batchcode) {
        this.batchcode = batchcode;
    }

    public String getItemDescription() {
        return itemDescription;
    }

    public void setItemDescription(String itemDescription) {
        this.itemDescription = itemDescription;
    }

    public Double getQtyOut() {
        return qtyOut;
    }

    public void setQtyOut(Double qtyOut) {
        this.qtyOut = qtyOut;
    }

    public AuditTypes getType() {
        return type;
    }

    public String getWebId() {
        return webId;
    }

    public String getItemCat1() {
        return itemCat1;
    }

    public void setItemCat1(String itemCat1) {
        this.itemCat1 = itemCat1;
    }

    public String getItemCat2() {
        return itemCat2;
    }

    public void setItemCat2(String itemCat2) {
        this.itemCat2 = itemCat2;
    }

    public String getItemCat3() {
        return itemCat3;
    }

    public void setItemCat3(String itemCat3) {
        this.itemCat3 = itemCat3;
    }

    public String getItemCat4() {
        return itemCat4;
    }

    public void setItemCat4(String itemCat4) {
        this.itemCat4 = itemCat4;
    }

    public String getItemCat5() {
        return itemCat5;
    }

    public void setItemCat5(String itemCat5) {
        this.itemCat5 = itemCat5;
    }

    public void setWebId(String webId) {
        this.webId = webId;
    }

    public void setType(AuditTypes type) {
        this.type = type;
    }

    public Date getDate() {
        return date;
    }

    public void setDate(Date date) {
        this.date = date;
    }

    @Override
    public String toString() {
        // The five itemCat fields are not part of this text, and the date appears in Date's own
        // toString form.
        return "ItemStateSyncList{" + "itemDescription=" + itemDescription + ", barcode=" + barcode + ", batchcode=" + batchcode + ", qtyOut=" + qtyOut + ", type=" + type + ", date=" + date + ", webId=" + webId + '}';
    }

}
