/*
 * Four named perspective constants, with no fields or behavior.
 */
package com.daldevex.harmony.actions.modules;

public enum IPerspective {
    FULL, POS, INVENTORY, SIMPLE;
}
