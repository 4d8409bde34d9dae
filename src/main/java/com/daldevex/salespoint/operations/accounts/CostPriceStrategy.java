package com.daldevex.salespoint.operations.accounts;

/**
 * The method by which the shop works out the cost price of an item.
 */
public enum CostPriceStrategy{
	BY_AVERAGE, BY_SETTINGS, DY_DEFAULT
}
