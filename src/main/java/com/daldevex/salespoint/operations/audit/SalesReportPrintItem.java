/*
 * Print row for a sales report carrying net sales, payments, balance and a time. The constructor
 * splits the incoming title after its sixth character into a store prefix and the rest, then
 * rebuilds the title on two lines.
 */
package com.daldevex.salespoint.operations.audit;

import java.util.Date;

public class SalesReportPrintItem {

    public final String title;
    public final String title2;

    private final Long netSales;
    private final Long payments;
    private final Long balance;
    private final Date time;
    /**
     * Not final, so the setter can change it after the title has already been built from the
     * original prefix.
     */
    private String storePrefix;

    public SalesReportPrintItem(final String title, final String title2, Long netSales, Long payments, Long balance,
                                Date time) {
        this.title2 = title2;
        this.netSales = netSales;
        this.payments = payments;
        this.balance = balance;
        this.time = time;
        // The title must have at least six characters or substring throws. For example,
        // "STORE1Main" gives the prefix "STORE1" and the title "STORE1\n  Main".
        storePrefix = title.substring(0, 6);
        this.title = storePrefix + "\n  " + title.substring(6);
    }

    public String getTitle() {
        return title;
    }

    public String getTitle2() {
        return title2;
    }

    public Long getNetSales() {
        return netSales;
    }

    public String getStorePrefix() {
        return storePrefix;
    }

    /**
     * Does not rebuild title, which keeps the prefix taken at construction.
     */
    public void setStorePrefix(String storePrefix) {
        this.storePrefix = storePrefix;
    }

    public Long getPayments() {
        return payments;
    }

    public Long getBalance() {
        return balance;
    }

    public Date getTime() {
        return time;
    }
}
