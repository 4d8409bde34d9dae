/*
 * A combo box that both constructors set up with a one-pixel empty border and a named UI font.
 */
package com.daldevex.salespoint.gui.desktop.components.inputs;

import com.daldevex.harmony.resources.UIFonts;

import java.awt.Graphics;

import javax.swing.BorderFactory;
import javax.swing.ComboBoxModel;
import javax.swing.JComboBox;

public class FadeComboBox extends JComboBox {

    /**
     * Default Constructors.
     */
    public FadeComboBox() {
        configure();
    }

    public FadeComboBox(ComboBoxModel aModel) {
        super(aModel);
        configure();
    }

    /**
     * Does the actual configuration of the component.
     */
    private void configure() {
        setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
        setFont(UIFonts.get("SEGOE_UI_1_11"));
    }

    /**
     * Only delegates to JComboBox, so painting is unchanged.
     */
    @Override
    protected void paintComponent(Graphics g) {
        super.paintComponent(g);
    }
}
