/*
 * Content panel drawn with the black theme's resources.
 */
package com.daldevex.harmony.panels.common;

public class BlackContentPanel extends StandardContentPanel {
    public BlackContentPanel() {
        super("black");
    }
}
