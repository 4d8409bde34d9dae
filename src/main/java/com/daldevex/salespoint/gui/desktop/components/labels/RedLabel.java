/*
 * Draws a white, bold Tahoma label over a strip image loaded once from the classpath and repeated
 * across the label's width. The text is painted after the strip, so it sits on top.
 */
package com.daldevex.salespoint.gui.desktop.components.labels;

import com.daldevex.harmony.resources.UIFonts;
import com.daldevex.harmony.resources.images.Images;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Image;

import javax.swing.ImageIcon;
import javax.swing.JLabel;

public class RedLabel extends JLabel {

    /**
     * Constructor
     */
    public RedLabel(String text) {
        super(text);
        configure();

    }

    /**
     * Constructor
     */
    public RedLabel() {
        configure();

    }

    private void configure() {
        this.setBorder(null);
        this.setForeground(Color.white);
        this.setOpaque(false);
        this.setFont(UIFonts.get("TAHOMA_1_11"));

    }
    /**
     * Loaded once, when the class is initialised, and shared by every RedLabel.
     */
    private final static Image RED = new ImageIcon(Images.class.getResource("/com/daldevex/harmony/resources/images/files/thin_light2.png")).getImage();

    @Override
    protected void paintComponent(Graphics g) {
        //Assume no icon needed

        Graphics2D g2d = (Graphics2D) g;
        int wid = this.getWidth();
        int hgt = this.getHeight();
        // Draws the strip at each x from 0 to width minus 1 before super paints the text. Because
        // the label is not opaque, super does not paint over the strip.
        for (int y = 0; y < wid; y++) {
            g.drawImage(RED, y, 0, null);
        }

        super.paintComponent(g2d);




    }
}
