/*
 * Paints a themed content panel. Its colours, preferred size and edge and corner images come from
 * a ThemeImageResource loaded by the theme name that subclasses pass in. paintFurther fills the
 * centre and the edge strips with the background colour, then draws corner images and, for
 * shadowed themes, tiles edge images along every side. When edges are ignored, it fills the whole
 * area instead.
 */
package com.daldevex.harmony.panels.common;

import com.daldevex.harmony.panels.AbstractHarmonyThemePanel;
import com.daldevex.harmony.resources.DosResources;
import com.daldevex.harmony.resources.ThemeImageResource;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Image;

import javax.swing.GroupLayout;

public class StandardContentPanel extends AbstractHarmonyThemePanel {
    
    private ThemeImageResource ir;
    
    public StandardContentPanel(String theme) {
        ir = DosResources.get().loadPanelResources(theme);
        initComponents();
        setPreferredSize(ir.getBestViewedSize());
        // Not opaque, so Swing paints whatever lies behind the panel before the theme drawing.
        setOpaque(false);
        setForeground(ir.getTextContentColor());
        setBackground(ir.getBackgroundColor());
    }
    
    private void initComponents() {
        GroupLayout layout = new GroupLayout(this);
        this.setLayout(layout);
        // A single gap with minimum 0, preferred 400 and unlimited maximum lets the panel stretch
        // freely; the vertical group does the same with 300.
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGap(0, 400, Short.MAX_VALUE)
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGap(0, 300, Short.MAX_VALUE)
        );
    }

    @Override
    protected void paintFurther(Graphics2D g2d, int width, int height) {
        
        Color c = ir.getBackgroundColor();
        if (!isIgnoreEdges()) {

            // Inset of the inner area from each side: 19 px, or 12 px when shadowed.
            int shift = 19;
            if (ir.isShadowed()) {
                shift = 12;
            }
            g2d.setColor(c);
            // Example: a 200 by 100 unshadowed panel fills (19,19) sized 162 by 62 here. The
            // strips below cover the margins out to the panel edge and leave the four 19 px
            // corners for the images.
            g2d.fillRect(shift, shift, width - (shift * 2), height - (shift * 2));
            if (ir.isShadowed()) {
                // Shadowed strips start 5 or 6 px in from the outer edge, leaving that margin for
                // the edge images tiled at the borders.
                g2d.fillRect(5, shift, shift, height - (shift * 2));
                g2d.fillRect(shift, 6, width - (shift * 2), shift);
                g2d.fillRect(width - 6 - shift , shift, shift, height - (shift * 2));
                g2d.fillRect(shift, height - 5 - shift, width - (shift * 2), shift);

                // Corner images go at the four corners, with the right and bottom ones offset by
                // shift.
                g2d.drawImage(ir.getImageResource(7), 0,0, null);
                g2d.drawImage(ir.getImageResource(8), width - shift,0, null);
                g2d.drawImage(ir.getImageResource(9), 0,height - shift, null);
                g2d.drawImage(ir.getImageResource(10), width - shift,height - shift, null);
            } else {
                g2d.fillRect(0, shift, shift, height - (shift * 2));
                g2d.fillRect(shift , 0, width - (shift * 2), shift);
                g2d.fillRect(width - shift, shift, shift, height - (shift * 2));
                g2d.fillRect(shift , height - shift , width - (shift * 2), shift);

                g2d.drawImage(ir.getImageResource(2), 0,0, null);
                g2d.drawImage(ir.getImageResource(3), width - shift,0, null);
                g2d.drawImage(ir.getImageResource(4), 0,height - shift, null);
                g2d.drawImage(ir.getImageResource(5), width - shift,height - shift, null);
            }
            if (ir.isShadowed()) {
                Image topEdge = ir.getImageResource(13);
                Image bottomEdge =  ir.getImageResource(14);

                // Edge images are drawn once per pixel step along each side; the bottom and right
                // ones sit 7 px in from the far edge.
                for (int x=shift; x < width-shift; x++) {
                    g2d.drawImage(topEdge,x,0, null);
                    g2d.drawImage(bottomEdge,x,height-7, null);
                }

                Image leftEdge = ir.getImageResource(11);
                Image rightEdge = ir.getImageResource(12);

                for(int y=shift; y < height-shift; y++) {
                    g2d.drawImage(leftEdge,0,y,null);
                    g2d.drawImage(rightEdge,width-7,y,null);
                }
            } else {
                g2d.setColor(ir.getBorderColor());
            }
        } else {
            // With edges ignored, the whole panel is plain background, with no images.
            g2d.setColor(c);
            g2d.fillRect(0, 0, width, height);
        }
    }
    
}
