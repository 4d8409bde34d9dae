/*
 * Defines four usage limits, each carrying a readable description that getInfo returns, such as
 * "Only Once" for ONCE.
 */
package com.daldevex.salespoint.inventory.promo;

public enum PromoUsageType {
    ONCE("Only Once"), ONE_PER_CUSTOMER("Once Per Customer"), ANYTIME("Multiple Times Till Close Date"),
    TILL_CREDIT_FINISH("Until Credit Value Reduces To Zero");

    private String info;

    PromoUsageType(String info) {
        this.info = info;
    }

    public String getInfo() {
        return info;
    }
}
