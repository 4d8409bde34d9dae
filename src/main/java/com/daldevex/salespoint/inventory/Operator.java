/*
 * Names two directions, PLUS and MINUS, with no further behaviour.
 */
package com.daldevex.salespoint.inventory;

public enum Operator {

	PLUS, MINUS;
}
