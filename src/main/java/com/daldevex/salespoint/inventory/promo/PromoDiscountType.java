/*
 * Defines five discount kinds: value, rate, their compounded forms, and wallet value.
 */
package com.daldevex.salespoint.inventory.promo;

public enum PromoDiscountType {
    VALUE, RATE, RATE_COMPOUNDED, VALUE_COMPOUNDED, WALLET_VALUE
}
