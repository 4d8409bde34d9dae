/*
 * Holds one customer's aggregated sales figures keyed by cid and loads the Customer entity lazily
 * on first request. Equality and hashing use cid alone, while the natural ordering sorts by total
 * cash, largest first.
 */
package com.daldevex.salespoint.operations.customer;

import com.daldevex.data.operations.data.DefaultLoadByIdentityOperation;
import com.daldevex.salespoint.entities.Customer;

import java.io.Serializable;

public class CustomerReportBean implements Serializable, Comparable<CustomerReportBean> {

    private final Long cid;
    /**
     * The only non-final field; getCustomer fills it.
     */
    private Customer customer;
    private final Long totalSales;
    private final Long totalCash;
    private final Long totalBalance;
    private final Long totalSalesCount;
    private final Long totalItems;

    /**
     * totalVisits is stored as totalSalesCount, yet toString still labels it totalVisits.
     */
    public CustomerReportBean(Long cid, Long totalSales, Long totalCash, Long totalBalance,
                              Long totalVisits, Long totalItems) {
        this.cid = cid;
        this.totalSales = totalSales;
        this.totalCash = totalCash;
        this.totalBalance = totalBalance;
        totalSalesCount = totalVisits;
        this.totalItems = totalItems;
    }

    public Long getCid() {
        return cid;
    }

    /**
     * Synchronized so that concurrent first calls load the entity only once. The result is cached
     * in customer, and a load that returns null is retried on the next call.
     */
    public synchronized Customer getCustomer() {
        if (customer == null)
            customer =
                    (Customer)new DefaultLoadByIdentityOperation(cid, Customer.class).operate();
        return customer;
    }

    public Long getTotalSales() {
        return totalSales;
    }

    public Long getTotalCash() {
        return totalCash;
    }

    public Long getTotalSalesCount() {
        return totalSalesCount;
    }

    public Long getTotalItems() {
        return totalItems;
    }

    public Long getTotalBalance() {
        return totalBalance;
    }

    /**
     * Uses only cid, so the hash does not change when getCustomer() loads the customer.
     */
    @Override
    public int hashCode() {
        int hash = 7;
        hash = 29 * hash + (this.cid != null ? this.cid.hashCode() : 0);
        return hash;
    }

    /**
     * Compares cid the same way hashCode does.
     */
    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null) {
            return false;
        }
        if (getClass() != obj.getClass()) {
            return false;
        }
        final CustomerReportBean other = (CustomerReportBean)obj;
        // The reference check comes before equals, so two beans with null cids count as equal.
        if (this.cid != other.cid && (this.cid == null ||
                                      !this.cid.equals(other.cid))) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        return "CustomerReportBean{" + "cid=" + cid + ", totalSales=" + totalSales +
               ", totalCash=" + totalCash + ", totalVisits=" + totalSalesCount + ", totalItems=" +
               totalItems + '}';
    }

    @Override
    public int compareTo(CustomerReportBean o) {
        // Compares the other bean's cash to this one's, which reverses the natural Long order:
        // cash 500 sorts before cash 200. Both totalCash values must be non-null.
        return o.getTotalCash().compareTo(getTotalCash());
    }
}
