/*
 * Draws a white, bold Tahoma label over a background image that is repeated across its width. The
 * text is left as it is, with no HTML wrapping.
 */
package com.daldevex.salespoint.gui.desktop.components.labels;

import com.daldevex.harmony.resources.UIFonts;
import com.daldevex.harmony.resources.images.Images;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Graphics2D;

import javax.swing.JLabel;

public class FadeLabel2 extends JLabel {

    /**
     * Constructor
     */
    public FadeLabel2(String text) {
        super(text);
        configure();

    }

    /**
     * Constructor
     */
    public FadeLabel2() {
        configure();

    }

    /**
     * Turning off opacity stops super.paintComponent from filling the background, so the image
     * drawn first stays visible behind the text.
     */
    private void configure() {
        this.setBorder(null);
        this.setForeground(Color.white);
        this.setOpaque(false);
        this.setFont(UIFonts.get("TAHOMA_1_11"));

    }

    @Override
    protected void paintComponent(Graphics g) {
        //Assume no icon needed

        Graphics2D g2d = (Graphics2D) g;
        int wid = this.getWidth();
        int hgt = this.getHeight();
        // The image is drawn at each x from 0 to width minus 1, covering the full width, before
        // super paints the text on top.
        for (int y = 0; y < wid; y++) {
            g.drawImage(Images.textfield_bg2, y, 0, null);
        }

        super.paintComponent(g2d);




    }
}
