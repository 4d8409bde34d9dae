/*
 * Declares an empty class with no members in the promotion actions package.
 */
package com.daldevex.salespoint.gui.desktop.inventory.promotion;

public class ExportCouponCodesAction {
}
