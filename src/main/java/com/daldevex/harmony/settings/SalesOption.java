/*
 * Two sales options: a per-item discount and a bulk discount.
 */
package com.daldevex.harmony.settings;

public enum SalesOption {
	ITEM_DISCOUNT, BULK_DISCOUNT
}
