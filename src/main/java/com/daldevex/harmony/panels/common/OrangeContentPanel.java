/*
 * Content panel drawn with the orange theme's resources.
 */
package com.daldevex.harmony.panels.common;

public class OrangeContentPanel extends StandardContentPanel {
    public OrangeContentPanel() {
        super("orange");
    }
}
