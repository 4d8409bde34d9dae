/*
 * Title bar panel 58 px high that draws a left cap, a centre image tiled per pixel and a right
 * cap, all from the titlebar flow resources of the wine theme. For example, at width 200 the
 * centre image is drawn at x 8 through 191 and the right cap at x 192.
 */
package com.daldevex.harmony.panels.common;

import com.daldevex.harmony.panels.AbstractHarmonyThemePanel;
import com.daldevex.harmony.resources.DosResources;
import com.daldevex.harmony.resources.ThemeImageResource;

import java.awt.Dimension;
import java.awt.Graphics2D;
import java.awt.Image;

import javax.swing.GroupLayout;

public class StandardTitleBar extends AbstractHarmonyThemePanel {

    private ThemeImageResource ir;
    
    public StandardTitleBar() {
        initComponents();
        setThemeKey("wine");
        setMaximumSize(new Dimension(1024,58));
        setPreferredSize(new Dimension(200,58));
        setOpaque(false);
        // Loaded after setThemeKey, so the lookup uses the wine key.
        ir = DosResources.get().loadXAxisFlowResources("titlebar", getThemeKey());
        setForeground(ir.getTextContentColor());
    }
    
    private void initComponents() {
        GroupLayout layout = new GroupLayout(this);
        setLayout(layout);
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
        // Foreground is reapplied from the resource on every paint.
        setForeground(ir.getTextContentColor());
        
        g2d.drawImage(ir.getImageResource(0), -1,1, null);
        Image centre = ir.getImageResource(6);
        for (int x= 8; x < width - 8; x++) {
            g2d.drawImage(centre, x,1, null);
        }
        g2d.drawImage(ir.getImageResource(1), width - 8,1, null);
    }
}
