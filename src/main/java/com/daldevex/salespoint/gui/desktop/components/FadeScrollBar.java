/*
 * A scroll bar for see-through scroll panes. The no-argument constructor installs a Metal look
 * with a non-opaque, borderless bar whose decrease arrow has a black background. The other two
 * constructors keep the default look and settings. paintComponent only defers to the superclass.
 */
package com.daldevex.salespoint.gui.desktop.components;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Rectangle;

import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JScrollBar;
import javax.swing.plaf.ScrollBarUI;
import javax.swing.plaf.metal.MetalScrollBarUI;

public class FadeScrollBar extends JScrollBar {

    public FadeScrollBar() {
        setOpaque(false);

        ScrollBarUI barui = new MetalScrollBarUI() {

            @Override
            protected JButton createDecreaseButton(int orientation) {
                JButton   jt = super.createDecreaseButton(orientation);
                jt.setBackground(Color.black);
                return jt;
            }

            @Override
            protected JButton createIncreaseButton(int orientation) {
                return super.createIncreaseButton(orientation);
            }

            @Override
            protected void paintTrack(Graphics g, JComponent c, Rectangle trackBounds) {
                // Opacity is cleared before and after the Metal track paint, and the border is
                // dropped, on every track paint rather than only once at construction.
                c.setOpaque(false);
                super.paintTrack(g, c, trackBounds);
                c.setOpaque(false);
                c.setBorder(null);
            }
        };
        setUI(barui);
        setBorder(null);
    }

    /**
     * Unlike the no-argument constructor, this one and the next keep the default UI, opacity and
     * border.
     */
    public FadeScrollBar(int orientation) {
        super(orientation);
    }

    public FadeScrollBar(int orientation, int value, int extent, int min, int max) {
        super(orientation, value, extent, min, max);
    }

  

    @Override
    protected void paintComponent(Graphics g) {
        super.paintComponent(g);
    }

}
