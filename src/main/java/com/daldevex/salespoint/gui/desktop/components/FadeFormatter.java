/*
 * Formatted text field with a green line border, a text inset of 45 pixels on the left, and an
 * image drawn over its painted content. An optional input mask can be applied through
 * setMaskValue.
 */
package com.daldevex.salespoint.gui.desktop.components;

import com.daldevex.harmony.resources.UIFonts;
import com.daldevex.harmony.resources.images.Images;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Insets;
import java.text.ParseException;

import javax.swing.BorderFactory;
import javax.swing.JFormattedTextField;
import javax.swing.text.MaskFormatter;

public class FadeFormatter extends JFormattedTextField {

    private String maskValue;

    public FadeFormatter(String text) {
        super(text);
        configure();
    }

    public FadeFormatter() {
        configure();
    }

    public String getMaskValue() {
        return maskValue;
    }

    public void setMaskValue(String mask) {
        this.maskValue = mask;
        // maskValue is stored before the mask is parsed, so a malformed mask is kept here while
        // the previous formatter stays in place and the ParseException is only printed.
        try {
            this.setFormatter(new MaskFormatter(mask));
        } catch (ParseException ex) {
            ex.printStackTrace();
        }
    }

    protected void configure() {
        this.setBorder(BorderFactory.createLineBorder(new Color(120, 172, 0)));
        this.setFont(UIFonts.get("CALIBRI_0_14"));
        this.setMargin(new Insets(3, 45, 2, 15));
    }

    @Override
    protected void paintComponent(Graphics g) {
        super.paintComponent(g);
        int wid = getWidth();
        int hgt = getHeight();
        // y steps across the width: the image is drawn at every pixel column from 0 to width minus
        // 1, after and therefore over the text already painted by super.
        for (int y = 0; y < wid; ++y) {
            g.drawImage(Images.FADE_LABEL_COFFEE, y, 0, null);
        }
    }

}
