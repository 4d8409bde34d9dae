/*
 * Content panel drawn with the gray theme's resources.
 */
package com.daldevex.harmony.panels.common;

public class GrayContentPanel extends StandardContentPanel {
    public GrayContentPanel() {
        super("gray");
    }
}
