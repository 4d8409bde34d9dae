/*
 * Displays a plain label that only turns off opacity, leaving font, colour and border at the
 * JLabel defaults.
 */
package com.daldevex.salespoint.gui.desktop.components.labels;

import javax.swing.JLabel;

public class WhiteLabel extends JLabel {

    /**
     * Constructor
     */
    public WhiteLabel(String text) {
        super(text);
        configure();

    }

    /**
     * Constructor
     */
    public WhiteLabel() {

        configure();

    }

    /**
     * Turning off opacity lets whatever is behind the label show through.
     */
    private void configure() {


        this.setOpaque(false);


    }
}
