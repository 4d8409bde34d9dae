/*
 * Content panel drawn with the light blue theme's resources.
 */
package com.daldevex.harmony.panels.common;

public class LightBlueContentPanel extends StandardContentPanel {
    public LightBlueContentPanel() {
        super("lightblue");
    }
}
