/*
 * A faded text field whose document upper-cases every inserted string, including text given to a
 * constructor, since the document is created by createDefaultModel during construction and setText
 * inserts through it. Its configure override sets border, font and margin and takes the place of
 * the parent's, so the select-all focus listener is not added.
 */
package com.daldevex.salespoint.gui.desktop.components.extras;

import com.daldevex.harmony.resources.UIFonts;

import java.awt.Color;
import java.awt.Insets;

import javax.swing.BorderFactory;
import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.Document;
import javax.swing.text.PlainDocument;

/** Text field whose document converts all inserted text to upper case */
public class AUpperCaseFadeTextField extends AFadeTextField{

    public AUpperCaseFadeTextField( String s, int col )
    {
        super( s, col );
        configure();
    }

    public AUpperCaseFadeTextField( String s )
    {
        super( s );
        configure();
    }

    public AUpperCaseFadeTextField()
    {
        super();
        configure();
    }

    @Override
    protected Document createDefaultModel() {
        return new UpperCaseDocument();
    }

    static public class UpperCaseDocument extends PlainDocument {
        @Override
        public void insertString(int offset, String str, AttributeSet a) throws BadLocationException {
            if (str == null) {
                // A null string inserts nothing and leaves the document unchanged.
                return;
            }
            super.insertString(offset, str.toUpperCase(), a);
        }
    }

    // Local variables

    private boolean installNumberVerifier = false;

    // Superclass overrides
    
    protected void configure()
    {
        setBorder(BorderFactory.createLineBorder(new Color(72,72,74),2));
        setFont(UIFonts.get("TAHOMA_1_11"));
        setMargin(new Insets(3,45,2,15));
    }
}
