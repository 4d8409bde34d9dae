/*
 * Carries one customer's identifiers and sales, cash and debt totals as an immutable, serializable
 * value. All values are set once through the constructor and read back through getters.
 */
package com.daldevex.salespoint.operations.customer;

import java.io.Serializable;

public class CustomerMetricModel implements Serializable {

    private final Long cid;
    private final String mobile;
    private final String id;
    private final String name;
    private final Long totalSales;
    private final Long totalCash;
    private final Long totalDebt;

    /**
     * Parameters run cid, name, mobile, id, then the three totals, which is not the field
     * declaration order. Callers must keep this order: the String and Long arguments can be
     * swapped without a compile error.
     */
    public CustomerMetricModel(Long cid, String name, String mobile, String id, Long totalSales,
                               Long totalCash, Long totalDebt) {
        this.cid = cid;
        this.name = name;
        this.mobile = mobile;
        this.id = id;
        this.totalSales = totalSales;
        this.totalCash = totalCash;
        this.totalDebt = totalDebt;
    }

    public Long getTotalSales() {
        return totalSales;
    }

    public Long getTotalCash() {
        return totalCash;
    }

    public Long getTotalDebt() {
        return totalDebt;
    }

    public Long getCid() {
        return cid;
    }

    public String getMobile() {
        return mobile;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    @Override
    public String toString() {
        // Prints every field in declaration order rather than constructor order.
        return "CustomerMetricModel{" + "cid=" + cid + ", mobile=" + mobile + ", id=" + id +
               ", name=" + name + ", totalSales=" + totalSales + ", totalCash=" + totalCash +
               ", totalDebt=" + totalDebt + '}';
    }

}
