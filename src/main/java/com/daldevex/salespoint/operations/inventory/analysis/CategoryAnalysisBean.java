/*
 * Holds a serializable snapshot of sales and profit figures for a category or shop, filled in from
 * outside by one of two constructors or by the setters. It computes nothing itself: each field is
 * only stored and returned. Every amount is a boxed Long, Double or Boolean, so any field that is
 * never set stays null. The six-argument constructor leaves the last-week sales fields null, and
 * the eight-argument one fills them. The profit-change fields, the two summaries and durationInfo
 * come only from setters.
 */
package com.daldevex.salespoint.operations.inventory.analysis;

import java.io.Serializable;

/**
 * This is a high level snapshot and summary of the category/shop.
 *
 */
public class CategoryAnalysisBean implements Serializable {
    /**
     * Whether business is up or down in the last two weeks
     */
    private Boolean salesUp;
    /**
     * The total profit made so far (Total sales - Total cost price)
     */
    private Long totalProfitSoFar;
    /**
     * Total projected profit when all stuff is sold
     */
    private Long totalExpectedProfit;
    /**
     * The total asset value (Total retail price)
     */
    private Long totalAssetValue;

    /**
     * Total sales so far
     */
    private Long totalSalesSoFar;

    /**
     * Total sales made last week
     */
    private Long totalSalesLastWeek;

    /**
     * The total amount the week before
     */
    private Long totalDiffSince2Weeks;

    /**
     * The change in business since last we checked
     */
    private Double percentageChangeInWeek;

    /**
     * The change in total profit over last week
     */
    private Long totalProfitOverLastWeek;

    /**
     * The total profit diff over the last 2 weeks
     */
    private Long totalProfitDiffSince2Weeks;

    /**
     * Whether the profit is up or down
     */
    private Boolean profitUp;

    /**
     * Free text that only setSummaryOnProfit fills, since no constructor takes it; it stays null
     * until that setter is called.
     */
    private String summaryOnProfit;

    /**
     * Like summaryOnProfit, this is filled only through its setter and is null until then.
     */
    private String summaryOfSales;


    /**
     * Description of the period the analysis covers
     */
    private String durationInfo;


    /**
     * Leaves totalSalesLastWeek, totalDiffSince2Weeks, totalProfitOverLastWeek,
     * totalProfitDiffSince2Weeks, profitUp, both summaries and durationInfo null, so a caller that
     * needs them must call the setters afterwards.
     */
    public CategoryAnalysisBean(Boolean salesUp, Long totalProfitSoFar, Long totalExpectedProfit, Long totalAssetValue, Long totalSalesSoFar, Double percentageChangeInWeek) {
        this.salesUp = salesUp;
        this.totalProfitSoFar = totalProfitSoFar;
        this.totalExpectedProfit = totalExpectedProfit;
        this.totalAssetValue = totalAssetValue;
        this.totalSalesSoFar = totalSalesSoFar;
        this.percentageChangeInWeek = percentageChangeInWeek;
    }

    /**
     * Takes totalSalesLastWeek and totalDiffSince2Weeks between totalSalesSoFar and
     * percentageChangeInWeek. Three Long arguments sit next to each other there, so swapping two
     * of them still compiles and silently stores the wrong figures.
     */
    public CategoryAnalysisBean(Boolean salesUp, Long totalProfitSoFar, Long totalExpectedProfit, Long totalAssetValue, Long totalSalesSoFar, Long totalSalesLastWeek, Long totalDiffSince2Weeks, Double percentageChangeInWeek) {
        this.salesUp = salesUp;
        this.totalProfitSoFar = totalProfitSoFar;
        this.totalExpectedProfit = totalExpectedProfit;
        this.totalAssetValue = totalAssetValue;
        this.totalSalesSoFar = totalSalesSoFar;
        this.totalSalesLastWeek = totalSalesLastWeek;
        this.totalDiffSince2Weeks = totalDiffSince2Weeks;
        this.percentageChangeInWeek = percentageChangeInWeek;
    }

    public String getDurationInfo() {
        return durationInfo;
    }

    public void setDurationInfo(String durationInfo) {
        this.durationInfo = durationInfo;
    }

    /**
     * Every field starts null, so all values must come through the setters.
     */
    public CategoryAnalysisBean() {
    }

    public Long getTotalProfitOverLastWeek() {
        return totalProfitOverLastWeek;
    }

    public void setTotalProfitOverLastWeek(Long totalProfitOverLastWeek) {
        this.totalProfitOverLastWeek = totalProfitOverLastWeek;
    }

    /**
     * Returns the boxed Boolean as stored, which is null until setProfitUp is called, so unboxing
     * it into a boolean throws NullPointerException.
     */
    public Boolean getProfitUp() {
        return profitUp;
    }

    public void setProfitUp(Boolean profitUp) {
        this.profitUp = profitUp;
    }

    public String getSummaryOnProfit() {
        return summaryOnProfit;
    }

    public void setSummaryOnProfit(String summaryOnProfit) {
        this.summaryOnProfit = summaryOnProfit;
    }

    public Long getTotalProfitDiffSince2Weeks() {
        return totalProfitDiffSince2Weeks;
    }

    public void setTotalProfitDiffSince2Weeks(Long totalProfitDiffSince2Weeks) {
        this.totalProfitDiffSince2Weeks = totalProfitDiffSince2Weeks;
    }

    public String getSummaryOfSales() {
        return summaryOfSales;
    }

    public void setSummaryOfSales(String summaryOfSales) {
        this.summaryOfSales = summaryOfSales;
    }

    public Long getTotalDiffSince2Weeks() {
        return totalDiffSince2Weeks;
    }

    public void setTotalDiffSince2Weeks(Long totalDiffSince2Weeks) {
        this.totalDiffSince2Weeks = totalDiffSince2Weeks;
    }

    public Long getTotalSalesLastWeek() {
        return totalSalesLastWeek;
    }

    public void setTotalSalesLastWeek(Long totalSalesLastWeek) {
        this.totalSalesLastWeek = totalSalesLastWeek;
    }

    /**
     * Null unless a constructor or setPercentageChangeInWeek supplied it; nothing here checks its
     * range or sign.
     */
    public Double getPercentageChangeInWeek() {
        return percentageChangeInWeek;
    }

    public void setPercentageChangeInWeek(Double percentageChangeInWeek) {
        this.percentageChangeInWeek = percentageChangeInWeek;
    }

    /**
     * Like getProfitUp, this may return null when the no-arg constructor was used and setSalesUp
     * was never called.
     */
    public Boolean getSalesUp() {
        return salesUp;
    }

    public void setSalesUp(Boolean salesUp) {
        this.salesUp = salesUp;
    }

    public Long getTotalAssetValue() {
        return totalAssetValue;
    }

    public void setTotalAssetValue(Long totalAssetValue) {
        this.totalAssetValue = totalAssetValue;
    }

    public Long getTotalExpectedProfit() {
        return totalExpectedProfit;
    }

    public void setTotalExpectedProfit(Long totalExpectedProfit) {
        this.totalExpectedProfit = totalExpectedProfit;
    }

    public Long getTotalProfitSoFar() {
        return totalProfitSoFar;
    }

    public void setTotalProfitSoFar(Long totalProfitSoFar) {
        this.totalProfitSoFar = totalProfitSoFar;
    }

    public Long getTotalSalesSoFar() {
        return totalSalesSoFar;
    }

    public void setTotalSalesSoFar(Long totalSalesSoFar) {
        this.totalSalesSoFar = totalSalesSoFar;
    }

    /**
     * Prints only the six fields the shorter constructor sets. Last-week sales, the two-week
     * differences, profit-change fields, profitUp, the summaries and durationInfo never appear in
     * this text, even when they are set.
     */
    @Override
    public String toString() {
        return "CategoryAnalysisBean{" +
                "salesUp=" + salesUp +
                ", totalProfitSoFar=" + totalProfitSoFar +
                ", totalExpectedProfit=" + totalExpectedProfit +
                ", totalAssetValue=" + totalAssetValue +
                ", totalSalesSoFar=" + totalSalesSoFar +
                ", percentageChangeInWeek=" + percentageChangeInWeek +
                '}';
    }
}
