/*
 * Read-only report row holding a title, a second title, and quantity, value and VAT amounts.
 */
package com.daldevex.salespoint.operations.audit;

public class ProductReportItem {

    public final String title;
    public final String title2;

    private final Double qty;
    private final Double value;
    private final Double vat;

    public ProductReportItem(final String title, Double qty, Double value, Double vat) {
        this.title = title;
        this.qty = qty;
        this.value = value;
        this.vat = vat;
        // The four-argument form sets the second title to an empty string, never null.
        this.title2 = "";
    }

    public ProductReportItem(final String title, final String title2, Double qty, Double value, Double vat) {
        this.title = title;
        this.title2 = title2;
        this.qty = qty;
        this.value = value;
        this.vat = vat;
    }

    public String getTitle() {
        return title;
    }

    public Double getQty() {
        return qty;
    }

    /**
     * Truncates toward zero through longValue, so 12.9 gives 12; getVat works the same way.
     */
    public Long getValue() {
        return value.longValue();
    }

    public Long getVat() {
        return vat.longValue();
    }

    @Override
    public String toString() {
        // The second title is left out of this text.
        return "ProductReportItem{" + "title=" + title + ", qty=" + qty + ", value=" + value + ", vat=" + vat + '}';
    }
}
