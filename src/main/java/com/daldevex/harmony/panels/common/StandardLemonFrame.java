/*
 * Panel that paints only a lemon frame strip, loaded per instance from the classpath and drawn at
 * every x from 0 to width + 1 at y = 1, in place of the themed fill and edges of
 * StandardContentPanel.
 */
package com.daldevex.harmony.panels.common;

import com.daldevex.harmony.resources.DosResources;

import java.awt.Graphics2D;
import java.awt.Image;

import javax.swing.ImageIcon;

public class StandardLemonFrame extends StandardContentPanel {
    
    private Image resource = new ImageIcon(DosResources.class.getResource("/com/daldevex/harmony/resources/themes/images/frame_lemon_flow.png")).getImage();

    public StandardLemonFrame() {
        super("");
    }

    @Override
    protected void paintFurther(Graphics2D g2d, int width, int height) {
        for (int y=0; y < width+2; y++) {
            g2d.drawImage(resource,y,1, this);
        }
    }
    
}
