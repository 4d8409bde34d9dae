/*
 * Draws a black, regular Calibri label over a background image repeated across its width, for use
 * as a table-style caption.
 */
package com.daldevex.salespoint.gui.desktop.components.labels;

import com.daldevex.harmony.resources.UIFonts;
import com.daldevex.harmony.resources.images.Images;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Graphics2D;

import javax.swing.JLabel;

public class TableLabel extends JLabel {

    /**
     * Constructor
     */
    public TableLabel(String text) {
        super(text);
        configure();

    }

    /**
     * Constructor
     */
    public TableLabel() {
        configure();

    }


    /**
     * Turning off opacity keeps super.paintComponent from filling over the background drawn first.
     */
    private void configure() {
        this.setFont(UIFonts.get("CALIBRI_0_13"));
        this.setForeground(Color.black);
        this.setOpaque(false);


    }

    @Override
    protected void paintComponent(Graphics g) {
        //Assume no icon needed

        Graphics2D g2d = (Graphics2D) g;
        int wid = this.getWidth();
        // Draws the image at each x from 0 to width minus 1, and then the text goes on top.
        for (int y = 0; y < wid; y++) {
            g.drawImage(Images.label_grace, y, 0, null);
        }

        super.paintComponent(g2d);




    }
}
