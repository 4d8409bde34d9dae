/*
 * Plain mutable holder for store-wide stock figures: web content, cost and sales totals, stock
 * levels, SKU count, sold and new stock, and a contribution rate. Nothing in it computes or checks
 * values.
 */
package com.daldevex.harmony.processplugs.datasync;

public class StoreSummary {
	private String productWebContent;
	/**
	 * The two totals are whole-number Longs; the level, stock and rate figures are Doubles.
	 */
	private Long totalStockCostPrice;
	private Long totalStockSalesWorth;
	/**
	 * Every field is a boxed type, so each getter returns null until its setter has been called.
	 */
	private Double stockLevels;
	private Double stockRawLevels;
	private Long skuStockCount;
	private Double soldStockAtTime;
	private Double newStockAtTime;
	private Double contributeRate;   
	
	public String getProductWebContent() {
		return productWebContent;
	}
	public void setProductWebContent(String productWebContent) {
		this.productWebContent = productWebContent;
	}
	public Long getTotalStockCostPrice() {
		return totalStockCostPrice;
	}
	public void setTotalStockCostPrice(Long totalStockCostPrice) {
		this.totalStockCostPrice = totalStockCostPrice;
	}
	public Long getTotalStockSalesWorth() {
		return totalStockSalesWorth;
	}
	public void setTotalStockSalesWorth(Long totalStockSalesWorth) {
		this.totalStockSalesWorth = totalStockSalesWorth;
	}
	public Double getStockLevels() {
		return stockLevels;
	}
	public void setStockLevels(Double stockLevels) {
		this.stockLevels = stockLevels;
	}
	public Double getStockRawLevels() {
		return stockRawLevels;
	}
	public void setStockRawLevels(Double stockRawLevels) {
		this.stockRawLevels = stockRawLevels;
	}
	public Long getSkuStockCount() {
		return skuStockCount;
	}
	public void setSkuStockCount(Long skuStockCount) {
		this.skuStockCount = skuStockCount;
	}
	public Double getSoldStockAtTime() {
		return soldStockAtTime;
	}
	public void setSoldStockAtTime(Double soldStockAtTime) {
		this.soldStockAtTime = soldStockAtTime;
	}
	public Double getNewStockAtTime() {
		return newStockAtTime;
	}
	public void setNewStockAtTime(Double newStockAtTime) {
		this.newStockAtTime = newStockAtTime;
	}
	public Double getContributeRate() {
		return contributeRate;
	}
	public void setContributeRate(Double contributeRate) {
		this.contributeRate = contributeRate;
	}

	
	
}
