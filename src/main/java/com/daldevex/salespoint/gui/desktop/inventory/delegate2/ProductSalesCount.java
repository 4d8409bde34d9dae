/*
 * Holds one product's sales figures: its barcode, total quantity sold and number of sales. It has
 * no setters, so values are fixed at construction, and only the barcode and quantity go into the
 * sold-count map.
 */
package com.daldevex.salespoint.gui.desktop.inventory.delegate2;

public class ProductSalesCount {
    private String barcode;
    private Double totalQtySold;
    private Long numberOfSales;

    public ProductSalesCount(String barcode, Double totalQtySold, Long numberOfSales) {
        this.barcode = barcode;
        this.totalQtySold = totalQtySold;
        this.numberOfSales = numberOfSales;
    }

    public String getBarcode() {
        return barcode;
    }

    public Double getTotalQtySold() {
        return totalQtySold;
    }

    public Long getNumberOfSales() {
        return numberOfSales;
    }
}
