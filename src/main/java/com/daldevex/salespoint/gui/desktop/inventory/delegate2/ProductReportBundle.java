/*
 * Carries the list of per-barcode sales figures returned by the remote sales-count call, with a
 * plain getter and setter.
 */
package com.daldevex.salespoint.gui.desktop.inventory.delegate2;

import java.util.List;

public class ProductReportBundle {
    private List<ProductSalesCount>pcount;

    public List<ProductSalesCount> getPcount() {
        return pcount;
    }

    public void setPcount(List<ProductSalesCount> pcount) {
        this.pcount = pcount;
    }
    
}
