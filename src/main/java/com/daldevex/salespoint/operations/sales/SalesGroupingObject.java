/*
 * Holds aggregated sales totals for one group key and can work out each group's share of sales and
 * of balance across a list. Totals arrive through a constructor, and their getters turn null into
 * zero. computePercentages or computePercentagesByStringIds must run before the percentage getters
 * return numbers rather than NaN. Equality and hashing use only the group key, while sorting uses
 * the sales total. When the key is numeric, getCustomer lazily loads the matching Customer and
 * caches it.
 */
package com.daldevex.salespoint.operations.sales;

import com.daldevex.data.operations.data.DefaultLoadByIdentityOperation;
import com.daldevex.data.utils.CommonMathsUtil;
import com.daldevex.salespoint.entities.Customer;
import com.daldevex.salespoint.entities.UserKeys;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * An object that carries grouped values of sales whose parameters are parsed in
 * the constructor. The grouping id may be a foreign key to a customer.
 *
 */
public class SalesGroupingObject implements Serializable, Comparable<SalesGroupingObject> {

    /**
     * Always stored as a string; the Long constructor turns a null id into the text "null".
     */
    private String groupingId;
    private Long salesAggregate;
    private Long totalDiscount;
    private Long balance;
    private Long totalSubTotalAmount;
    private Long totalPaidPlusChange;
    private Long totalAmountPaid;
    /**
     * The only total without a null-to-zero getter, so getCustomerSessions may return null.
     */
    private Long customerSessions;
    //Transient objects for cache
    private UserKeys cacheUser;
    private Customer cacheCustomer;
    //Percentage Calculations
    private Double percentageSales;
    private Double percentageBalance;

    public SalesGroupingObject(Long groupingId, Long salesAggregate, Long totalDiscount,
            Long balance, Long totalSubTotalAmount, Long totalPaidPlusChange, Long totalAmountPaid,
            Long customerSessions) {
        // String concatenation writes a null Long as "null", which later fails
        // getGroupingAsLongId.
        this.groupingId = "" + groupingId;
        this.salesAggregate = salesAggregate;
        this.totalDiscount = totalDiscount;
        this.balance = balance;
        this.totalSubTotalAmount = totalSubTotalAmount;
        this.totalPaidPlusChange = totalPaidPlusChange;
        this.totalAmountPaid = totalAmountPaid;
        this.customerSessions = customerSessions;
    }

    public SalesGroupingObject(String groupingId, Long salesAggregate, Long totalDiscount,
            Long balance, Long totalSubTotalAmount, Long totalPaidPlusChange, Long totalAmountPaid,
            Long customerSessions) {
        this.groupingId = groupingId;
        this.salesAggregate = salesAggregate;
        this.totalDiscount = totalDiscount;
        this.balance = balance;
        this.totalSubTotalAmount = totalSubTotalAmount;
        this.totalPaidPlusChange = totalPaidPlusChange;
        this.totalAmountPaid = totalAmountPaid;
        this.customerSessions = customerSessions;
    }

    /**
     * Sorts largest sales total first, with null totals counted as 0; groups with equal totals
     * compare as 0 even when their keys differ.
     */
    @Override
    public int compareTo(SalesGroupingObject o) {
        //Default sorting is on sales amount, highest first
        return o.getSalesAggregate().compareTo(this.getSalesAggregate());
    }

    public Long getGroupingAsLongId() {
        // Throws NumberFormatException for any key that is not a whole number, such as "null" or a
        // name.
        return Long.parseLong(groupingId);
    }

    @Override
    public String toString() {
        return "@" + groupingId;
    }

    @Override
    public int hashCode() {
        // Hashes only groupingId, matching equals, so groups are told apart by key alone.
        int hash = 5;
        hash = 23 * hash + (this.groupingId != null ? this.groupingId.hashCode() : 0);
        return hash;
    }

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
        final SalesGroupingObject other = (SalesGroupingObject) obj;
        // Two null keys count as equal; otherwise the strings must match exactly.
        if (this.groupingId == null ? other.groupingId != null : !this.groupingId.equals(other.groupingId)) {
            return false;
        }
        return true;
    }

    public String getGroupingIdAsStr() {
        return groupingId;
    }

    public Long getSalesAggregate() {
        if (salesAggregate == null) {
            return 0L;
        }
        return salesAggregate;
    }

    public Long getTotalDiscount() {
        if (totalDiscount == null) {
            return 0L;
        }
        return totalDiscount;
    }

    public Long getBalance() {
        if (balance == null) {
            return 0L;
        }
        return balance;
    }

    public Long getTotalSubTotalAmount() {
        if (totalSubTotalAmount == null) {
            return 0L;
        }
        return totalSubTotalAmount;
    }

    public Long getLoyaltyWorthiness(Double bonusRate, Long minimumPurchase) {
        // Net sales is the total minus discounts, for example 1000 - 100 = 900.
        Long netSales = getSalesAggregate() - getTotalDiscount();
        Long valueEarned = CommonMathsUtil.calculateXPercentageOfValueY(bonusRate, netSales);
        // The earned value must be strictly greater than minimumPurchase; an equal or smaller
        // value gives 0, and a null minimum fails on unboxing.
        if (valueEarned > minimumPurchase) {
            return valueEarned;
        }
        return 0L;
    }

    public Long getTotalPaidPlusChange() {
        if (totalPaidPlusChange == null) {
            return 0L;
        }
        return totalPaidPlusChange;
    }

    public Long getTotalAmountPaid() {
        if (totalAmountPaid == null) {
            return 0L;
        }
        return totalAmountPaid;
    }

    public Long getCustomerSessions() {
        return customerSessions;
    }

    public Double getPercentageSales() {
        // NaN signals that no percentage was computed or that the key was missing from the
        // computed map.
        if (percentageSales == null) {
            return Double.NaN;
        }
        return percentageSales;
    }

    public void setPercentageSales(Double percentageSales) {
        this.percentageSales = percentageSales;
    }

    public Double getPercentageBalance() {
        if (percentageBalance == null) {
            return Double.NaN;
        }
        return percentageBalance;
    }

    public void setPercentageBalance(Double percentageBalance) {
        this.percentageBalance = percentageBalance;
    }

    public UserKeys getCacheUser() {
        return cacheUser;
    }

    public void setCacheUser(UserKeys cacheUser) {
        this.cacheUser = cacheUser;
    }

    public Customer getCacheCustomer() {
        return cacheCustomer;
    }

    public void setCacheCustomer(Customer cacheCustomer) {
        this.cacheCustomer = cacheCustomer;
    }

    /**
     * Synchronized so concurrent callers load the customer at most once while it is still null. A
     * non-numeric key is caught and yields null, and the load is tried again on each call.
     */
    public synchronized Customer getCustomer() {
        if (cacheCustomer == null) {
            try {
                cacheCustomer = (Customer) new DefaultLoadByIdentityOperation(Long.parseLong(groupingId), Customer.class).operate();
            } catch (NumberFormatException ex) {
                //Might not be representing a customer
            }
        }
        return cacheCustomer;
    }

    /**
     * Shares are based on net sales (total minus discount) and on balance, keyed by the numeric
     * group id.
     */
    public static void computePercentages(List<SalesGroupingObject> soList) {
        Map<Long, Long> pricesSalesMap = new HashMap<Long, Long>();
        Map<Long, Long> pricesBalanceMap = new HashMap<Long, Long>();
        for (SalesGroupingObject salesGroupingObject : soList) {
            //We assume that the name of the salesman/customer or ID has a long format
            Long objectId = salesGroupingObject.getGroupingAsLongId();
            Long totalsales = salesGroupingObject.getSalesAggregate() - salesGroupingObject.getTotalDiscount();
            // Groups with the same numeric id overwrite each other, so only the last one's values
            // go into the allocation.
            pricesSalesMap.put(objectId, totalsales);
            pricesBalanceMap.put(objectId, salesGroupingObject.getBalance());
        }
        Map<Long, Double> salespercents = CommonMathsUtil.allocateWithinPercentageApprox(pricesSalesMap);
        Map<Long, Double> balancepercents = CommonMathsUtil.allocateWithinPercentageApprox(pricesBalanceMap);
        //Now allocate percentages to the sales group object list
        for (SalesGroupingObject salesGroupingObject : soList) {
            // An id missing from the returned map stores null, which the getters show as NaN.
            salesGroupingObject.setPercentageSales(salespercents.get(salesGroupingObject.getGroupingAsLongId()));
            salesGroupingObject.setPercentageBalance(balancepercents.get(salesGroupingObject.getGroupingAsLongId()));
        }
    }

    /**
     * Same computation, but keyed by the raw string so that non-numeric keys such as names work.
     */
    public static void computePercentagesByStringIds(List<SalesGroupingObject> soList) {
        Map<String, Long> pricesSalesMap = new HashMap<String, Long>();
        Map<String, Long> pricesBalanceMap = new HashMap<String, Long>();
        for (SalesGroupingObject salesGroupingObject : soList) {
            String objectId = salesGroupingObject.getGroupingIdAsStr();
            Long totalsales = salesGroupingObject.getSalesAggregate() - salesGroupingObject.getTotalDiscount();
            // Duplicate string keys overwrite each other, keeping only the last group's totals.
            pricesSalesMap.put(objectId, totalsales);
            pricesBalanceMap.put(objectId, salesGroupingObject.getBalance());
        }
        Map<String, Double> salespercents = CommonMathsUtil.allocateWithinPercentageApproxWithStrId(pricesSalesMap);
        Map<String, Double> balancepercents = CommonMathsUtil.allocateWithinPercentageApproxWithStrId(pricesBalanceMap);
        //Now allocate percentages to the sales group object list
        for (SalesGroupingObject salesGroupingObject : soList) {
            // Each group takes the shares computed for its own key; later duplicates share the
            // same values.
            salesGroupingObject.setPercentageSales(salespercents.get(salesGroupingObject.getGroupingIdAsStr()));
            salesGroupingObject.setPercentageBalance(balancepercents.get(salesGroupingObject.getGroupingIdAsStr()));
        }
    }
}
