/*
 * Eagerly creates one shared PrintingSystem instance, which get always returns.
 */
package com.daldevex.harmony.devices;

public class PrintingSystem {

    private final static PrintingSystem INSTANCE = new PrintingSystem();

    public static PrintingSystem get() {
        return INSTANCE;
    }
}
