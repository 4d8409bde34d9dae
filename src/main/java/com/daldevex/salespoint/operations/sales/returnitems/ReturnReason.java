/*
 * The three reasons a return can carry; DeductPack defaults to UNSUITABLE.
 */
package com.daldevex.salespoint.operations.sales.returnitems;

public enum ReturnReason {
    DAMAGED, UNSUITABLE, EXPIRED
}
