/*
 * Empty class with no fields or methods.
 */
package com.daldevex.harmony.actions;

public class ActionOrder {
}
