/*
 * Declares an empty class with no fields or methods.
 */
package com.daldevex.harmony.plugin.audit;

public class ListDirectSalesPackForItemModel {

}
