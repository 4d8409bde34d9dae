/*
 * Draws a label with white text on a solid background colour taken from the theme registered in
 * HADataBinder. The theme's panel resources are resolved once, in configure, and every paint fills
 * the whole label with that colour before drawing the text.
 */
package com.daldevex.salespoint.gui.desktop.components.labels;

import com.daldevex.harmony.HADataBinder;
import com.daldevex.harmony.resources.DosResources;
import com.daldevex.harmony.resources.ThemeImageResource;
import com.daldevex.harmony.resources.themes.panels.HarmonyThemes;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Graphics2D;

import javax.swing.JLabel;

public class GreenLabel extends JLabel {

    /**
     * Constructor
     */
    public GreenLabel(String text) {
        super(text);
        configure();

    }

    /**
     * Constructor
     */
    public GreenLabel() {
        configure();

    }

    /**
     * Loaded once by configure, so later changes to the registered theme do not affect a label
     * that already exists.
     */
    private ThemeImageResource ir;

    private void configure() {
        this.setBorder(null);
        this.setForeground(Color.white);
        this.setOpaque(false);

        HarmonyThemes hth = null;

        // Falls back to Blue when the registry has no entry or returns null.
        hth = (HarmonyThemes) HADataBinder.getinRegistry("ui.general.theme.color.object", HarmonyThemes.Blue);
        System.out.println(hth);
        if (hth == null) {
            hth = HarmonyThemes.Blue;
        }
        ir = DosResources.get().loadThemePanelResources(hth.getColorCode());



    }

    @Override
    protected void paintComponent(Graphics g) {
        //Assume no icon needed

        Graphics2D g2d = (Graphics2D) g;
        int wid = this.getWidth();


        // Fills the full width and height first, because the label is not opaque and super would
        // otherwise leave the background unpainted.
        g2d.setBackground(ir.getBackgroundColor());
        g2d.setPaint(ir.getBackgroundColor());
        g2d.fillRect(0, 0, wid, this.getHeight());

        super.paintComponent(g2d);




    }
}
