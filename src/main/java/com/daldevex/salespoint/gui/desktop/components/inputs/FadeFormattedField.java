/*
 * Provides a formatted numeric text field whose formatter factory holds a NumberFormatter with the
 * pattern "#,##0.00", so values display with grouping and two fraction digits. Its document
 * accepts an insertion only when the current formatter can convert the resulting text into a
 * value. configure runs from both constructors and sets the dark two-pixel border, black text, a
 * focus listener that selects all text on focus gain so typing replaces it, and the formatter.
 * Painting tiles a background image across the width before the normal field painting runs.
 */
package com.daldevex.salespoint.gui.desktop.components.inputs;

import com.daldevex.harmony.resources.images.Images;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.text.DecimalFormat;
import java.text.ParseException;

import javax.swing.BorderFactory;
import javax.swing.JFormattedTextField;
import javax.swing.JTextField;
import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.DefaultFormatterFactory;
import javax.swing.text.Document;
import javax.swing.text.NumberFormatter;
import javax.swing.text.PlainDocument;

public class FadeFormattedField extends JFormattedTextField {

    public FadeFormattedField(String text) {
        super(text);
        configure();
    }

    public FadeFormattedField() {
        super();
        configure();
    }

    protected void configure() {
        setBorder(BorderFactory.createLineBorder(new Color(72, 73, 74), 2));
        setForeground(Color.black);
        addFocusListener(new FocusAdaptor());
        setFormatterFactory(new DefaultFormatterFactory(
                new NumberFormatter(new DecimalFormat("#,##0.00"))));
    }

    private class FocusAdaptor implements FocusListener {

        @Override
        public void focusGained(FocusEvent e) {
            JTextField field = (JTextField) e.getComponent();
            field.select(0, field.getText().length());
        }

        @Override
        public void focusLost(FocusEvent e) {
        }

    }

    /**
     * Text is parsed with the display pattern; anything that pattern rejects gives 0.
     */
    public float getFloatValue() {
        try {
            return new DecimalFormat("#,##0.00").parse(getText()).floatValue();
        } catch (ParseException e) {
            return 0;
        }
    }

    @Override
    protected Document createDefaultModel() {
        return new DecTextDocument();
    }

    private class DecTextDocument extends PlainDocument {

        public DecTextDocument() {
        }

        @Override
        public void insertString(int offs, String str, AttributeSet a)
                throws BadLocationException {
            if (str == null) {
                return;
            }
            String oldString = getText(0, getLength());
            // The text as it would read after the insertion goes to the current formatter's
            // stringToValue; the insertion happens only if that call returns, otherwise the stack
            // trace is printed and the text stays as it was.
            String newString = oldString.substring(0, offs) + str + oldString.substring(offs);
            try {
                getFormatter().stringToValue(newString);
                super.insertString(offs, str, a);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    protected void paintComponent(Graphics g) {
        int wid = this.getWidth();
        // Draws the image once per pixel column, using the loop variable as the x offset, at the
        // top edge; the field's own painting then runs over it.
        for (int y = 0; y < wid; y++) {
            g.drawImage(Images.COMPONENT_BG3, y, 0, null);
        }
        super.paintComponent(g);
    }
}
