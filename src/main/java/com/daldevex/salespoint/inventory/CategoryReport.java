/*
 * Holds one row of a per-category report, built once through its constructor. Sales and cost are
 * stored as whole numbers, and profit is derived from them.
 */
package com.daldevex.salespoint.inventory;

import java.io.Serializable;

@SuppressWarnings("serial")
public class CategoryReport implements Serializable {

    private String categoryName;
    private Long id;
    private Long totalSales;
    private Double totalCount;
    private Long totalCost;
    private Double balance;

    /**
     * Sales and cost are cut to long values, so 99.9 is kept as 99. A null value for either one
     * throws when the constructor runs.
     */
    public CategoryReport(String categoryName, Long id, Double totalSales, Double totalCount, Double totalCost, Double balance) {
        this.categoryName = categoryName;
        this.id = id;
        this.totalSales = totalSales.longValue();
        this.totalCount = totalCount;
        this.totalCost = totalCost.longValue();
        this.balance = balance;
    }

    public String getCategoryName() {
        return categoryName;
    }

    public Long getId() {
        return id;
    }

    public Long getTotalSales() {
        return totalSales;
    }

    public Double getTotalCount() {
        return totalCount;
    }

    public Double getBalance() {
        return balance;
    }

    public Long getTotalCost() {
        return totalCost;
    }

    /**
     * Profit uses the truncated values: sales of 250.7 and cost of 100.2 give 250 minus 100, which
     * is 150.
     */
    public Long getTotalProfit() {
        return totalSales - totalCost;
    }

}
