package com.daldevex.salespoint.gui.desktop.components.inputs;

import java.awt.Color;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.text.Format;

import javax.swing.BorderFactory;
import javax.swing.JFormattedTextField;
import javax.swing.SwingUtilities;

/**
 * Formatted field with the fade look of FadeFormattedField: a dark 2-pixel border, black text,
 * and all text selected when it gains focus. Values are shown and parsed with the given format.
 */
public class FadeFormattedTextField extends JFormattedTextField {

    public FadeFormattedTextField(Format format) {
        super(format);
        configure();
    }

    protected void configure() {
        setBorder(BorderFactory.createLineBorder(new Color(72, 73, 74), 2));
        setForeground(Color.black);
        addFocusListener(new FocusAdapter() {

            @Override
            public void focusGained(FocusEvent e) {
                // JFormattedTextField reformats its text on focus gain, so the selection is made
                // after that has run.
                SwingUtilities.invokeLater(new Runnable() {
                    @Override
                    public void run() {
                        selectAll();
                    }
                });
            }
        });
    }
}
