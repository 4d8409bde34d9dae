/*
 * Five named pricing modes, declared as constants with no fields or behavior.
 */
package com.daldevex.salespoint.events;

public enum PriceAlgorithmMode {
    BASIC, BULK, LOYALTY_PRICE, DISCOUNT_LEVEL, WHOLESALER
}
