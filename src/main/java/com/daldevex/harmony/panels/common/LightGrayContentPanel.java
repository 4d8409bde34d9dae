/*
 * Content panel drawn with the light gray theme's resources.
 */
package com.daldevex.harmony.panels.common;

public class LightGrayContentPanel extends StandardContentPanel {
    public LightGrayContentPanel() {
        super("lightgray");
    }
}
