/*
 * Content panel drawn with the white theme's resources.
 */
package com.daldevex.harmony.panels.common;

public class WhiteContentPanel extends StandardContentPanel {
    public WhiteContentPanel() {
        super("white");
    }
}
