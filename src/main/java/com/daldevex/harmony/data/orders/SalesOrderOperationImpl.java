/*
 * Declares an empty class with no fields or methods.
 */
package com.daldevex.harmony.data.orders;

public class SalesOrderOperationImpl {

}
