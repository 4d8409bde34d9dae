/*
 * Content panel drawn with the lemon theme's resources.
 */
package com.daldevex.harmony.panels.common;

public class LemonContentPanel extends StandardContentPanel {
    public LemonContentPanel() {
        super("lemon");
    }
}
