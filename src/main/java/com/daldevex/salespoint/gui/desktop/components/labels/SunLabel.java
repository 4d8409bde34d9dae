/*
 * Draws a label with white text and a white line border over a background image repeated across
 * its width. Plain text is wrapped in padded HTML.
 */
package com.daldevex.salespoint.gui.desktop.components.labels;

import com.daldevex.harmony.resources.images.Images;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Graphics2D;

import javax.swing.BorderFactory;
import javax.swing.JLabel;

public class SunLabel extends JLabel {

    /**
     * Constructor
     */
    public SunLabel(String text) {
        super(text);
        configure();

    }

    /**
     * Constructor
     */
    public SunLabel() {
        configure();

    }

    /**
     * The constructor's text also passes through here. For example, "Sale" becomes <html><p
     * style="padding:5px;">Sale</html>, while text already starting with <html> is passed through
     * unchanged.
     */
    @Override
    public void setText(String text) {
        if (text.startsWith("<html>")) {
            super.setText(text);
        } else {
            super.setText("<html><p style=\"padding:5px;\">" + text + "</html>");
        }
    }

    /**
     * The border is a one-pixel white line. Unlike FadeLabel, this configure does not change
     * opacity.
     */
    private void configure() {
        this.setBorder(BorderFactory.createLineBorder(Color.white));
        this.setForeground(Color.white);


    }

    @Override
    protected void paintComponent(Graphics g) {
        //Assume no icon needed

        Graphics2D g2d = (Graphics2D) g;
        int wid = this.getWidth();
        int hgt = this.getHeight();
        // The image is drawn at each x offset across the width, and then the border, icon and text
        // are painted over it.
        for (int y = 0; y < wid; y++) {
            g.drawImage(Images.FADE_LABEL_SUN, y, 0, null);
        }

        super.paintComponent(g2d);




    }
}
