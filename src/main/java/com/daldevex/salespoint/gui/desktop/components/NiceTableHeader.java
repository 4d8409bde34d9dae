/*
 * Table header that paints translucently. It sets an alpha composite (0.5 unless changed), then
 * draws a white outline and a tiled image across the full width. Finally it lets the normal header
 * painting draw the column titles on top, with that composite still active.
 */
package com.daldevex.salespoint.gui.desktop.components;

import com.daldevex.harmony.resources.images.Images;

import java.awt.AlphaComposite;
import java.awt.Color;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;

import javax.swing.table.JTableHeader;

public class NiceTableHeader extends JTableHeader {

    //~ Fields
    private float alpha;

    public NiceTableHeader() {
        super();
        setOpaque(false);
        this.alpha = 0.5f;
    }

    //~ Setters And Getters
    public float getAlpha() {
        return alpha;
    }

    public void setAlpha(float alpha) {
        this.alpha = alpha;
    }

    @Override
    protected void paintComponent(Graphics g) {

        int wid = getWidth();
        int hit = getHeight();

        Graphics2D g2d = (Graphics2D) g;

        g2d.setComposite(AlphaComposite.getInstance(AlphaComposite.SRC_OVER, alpha));
        g2d.setRenderingHint(
                RenderingHints.KEY_TEXT_ANTIALIASING,
                RenderingHints.VALUE_TEXT_ANTIALIAS_ON);


        g2d.setColor(Color.white);
        g2d.drawRect(1, 1, wid - 2, hit - 2);
        for (int jy = 0; jy < wid; jy++) {
            g2d.drawImage(Images.progress_bar, jy, 0, null);
        }
        g2d.setColor(Color.black);
        // Painting the superclass last keeps the titles above the tiled image, and because it
        // receives the same Graphics the titles share the alpha.
        super.paintComponent(g2d);


    }
}
