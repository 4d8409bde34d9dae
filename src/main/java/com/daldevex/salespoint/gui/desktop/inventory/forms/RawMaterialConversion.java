/*
 * Holds two unit constants, both 1.0, and get returns the same instance.
 */
package com.daldevex.salespoint.gui.desktop.inventory.forms;

public class RawMaterialConversion {

    private final double UNIT = 1.0;
    private final double CUPS = 1.0;

    public RawMaterialConversion get() {
        return this;
    }
}
