/*
 * Selects percent increase, percent decrease, or a direct amount subtracted.
 */
package com.daldevex.salespoint.inventory;

public enum PricePercentChange {

	INCREASE, DECREASE, DIRECT
}
