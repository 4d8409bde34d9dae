/*
 * Displays a label whose text is always HTML-wrapped with padding and whose background is an image
 * repeated across the full width. Text is painted on top of that image.
 */
package com.daldevex.salespoint.gui.desktop.components.labels;

import com.daldevex.harmony.resources.images.Images;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Graphics2D;

import javax.swing.BorderFactory;
import javax.swing.JLabel;

public class FadeLabel extends JLabel {

    /**
     * Constructor
     */
    public FadeLabel(String text) {
        super(text);
        configure();

    }

    /**
     * Constructor
     */
    public FadeLabel() {
        configure();

    }

    /**
     * The JLabel constructors also route their text through this override. For example, "Total"
     * becomes <html><p style="padding:5px;">Total</html>, while text that already starts with
     * <html> is kept as it is.
     */
    @Override
    public void setText(String text) {
        if (text.startsWith("<html>")) {
            super.setText(text);
        } else {
            super.setText("<html><p style=\"padding:5px;\">" + text + "</html>");
        }
    }

    private void configure() {
        this.setBorder(null);
        this.setForeground(Color.black);
        this.setOpaque(false);

    }

    /**
     * Replaces the border with a zero-width line border plus empty insets of 1 on the top, bottom
     * and right and 7 on the left.
     */
    public void hideBorder() {
        super.setBorder(BorderFactory.createCompoundBorder(BorderFactory.createLineBorder(new Color(0, 0, 0), 0),
                BorderFactory.createEmptyBorder(1, 7, 1, 1)));

    }

    @Override
    protected void paintComponent(Graphics g) {
        //Assume no icon needed

        Graphics2D g2d = (Graphics2D) g;
        int wid = this.getWidth();
        int hgt = this.getHeight();
        // Draws the image once at every x offset from 0 to width minus 1, so a one-pixel strip
        // covers the whole width. It then calls super, which paints the icon and text over it
        // without filling a background, because the label is not opaque.
        for (int y = 0; y < wid; y++) {
            g.drawImage(Images.FADE_LABEL_COFFEE, y, 0, null);
        }

        super.paintComponent(g2d);




    }
}
