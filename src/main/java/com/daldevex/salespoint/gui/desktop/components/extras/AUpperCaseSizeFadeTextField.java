/*
 * An upper-case text field whose document also passes each inserted string through
 * HarmonyBasicUtils.convertFromExpressionToWords after upper-casing it; overriding
 * createDefaultModel puts this document in place of the parent's plain upper-case one.
 */
package com.daldevex.salespoint.gui.desktop.components.extras;

import com.daldevex.salespoint.gui.desktop.util.HarmonyBasicUtils;

import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.Document;
import javax.swing.text.PlainDocument;

public class AUpperCaseSizeFadeTextField extends AUpperCaseFadeTextField {

    public AUpperCaseSizeFadeTextField( String s, int col ) {
        super( s, col );
        configure();
    }

    public AUpperCaseSizeFadeTextField( String s ) {
        super( s );
        configure();
    }

    public AUpperCaseSizeFadeTextField() {
        super();
        configure();
    }

    @Override
    protected Document createDefaultModel() {
        return new SizeUpperCaseDocument();
    }

    static public class SizeUpperCaseDocument extends PlainDocument {
        @Override
        public void insertString(int offset, String str, AttributeSet a) throws BadLocationException {
            if (str == null) {
                return;
            }
            // Upper-casing runs before the conversion, so the converter only ever receives
            // upper-case text; a null string returns early instead.
            super.insertString(offset, HarmonyBasicUtils.convertFromExpressionToWords(str.toUpperCase()), a);
        }
    }
}
