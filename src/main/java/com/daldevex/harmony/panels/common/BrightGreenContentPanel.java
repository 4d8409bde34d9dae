/*
 * Content panel drawn with the bright green theme's resources.
 */
package com.daldevex.harmony.panels.common;

public class BrightGreenContentPanel extends StandardContentPanel {
    public BrightGreenContentPanel() {
        super("brightgreen");
    }
}
