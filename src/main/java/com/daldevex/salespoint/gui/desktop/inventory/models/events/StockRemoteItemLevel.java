package com.daldevex.salespoint.gui.desktop.inventory.models.events;

/**
 * Single product stock level, contains barcode and volume of
 * remaining goods
 *
 */
public class StockRemoteItemLevel {

    /**
     * Both fields are set only in the constructor and there are no setters, so an instance never
     * changes.
     */
    private String barcode;
    private Double qtyLevel;

    public StockRemoteItemLevel(String barcode, Double qtyLevel) {
        this.barcode = barcode;
        this.qtyLevel = qtyLevel;
    }

    public String getBarcode() {
        return barcode;
    }

    public Double getQtyLevel() {
        return qtyLevel;
    }

}
