/*
 * Content panel drawn with the bright orange theme's resources.
 */
package com.daldevex.harmony.panels.common;

public class BrightOrangeContentPanel extends StandardContentPanel {
    public BrightOrangeContentPanel() {
        super("brightorange");
    }
}
