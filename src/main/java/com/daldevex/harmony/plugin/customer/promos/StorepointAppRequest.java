/*
 * Declares an empty public class with no fields, constructors or methods.
 */
package com.daldevex.harmony.plugin.customer.promos;

public class StorepointAppRequest {
}
