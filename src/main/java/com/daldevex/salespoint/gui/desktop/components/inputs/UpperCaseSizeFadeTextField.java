/*
 * Upper-case fade text field that swaps in SizeUpperCaseDocument, whose inserted text is
 * upper-cased and then passed through HarmonyBasicUtils.convertFromExpressionToWords.
 */
package com.daldevex.salespoint.gui.desktop.components.inputs;

import com.daldevex.salespoint.gui.desktop.util.HarmonyBasicUtils;

import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.Document;
import javax.swing.text.PlainDocument;

public class UpperCaseSizeFadeTextField extends UpperCaseFadeTextField {

    public UpperCaseSizeFadeTextField(String text, int columns) {
        super(text, columns);
        configure();
    }

    public UpperCaseSizeFadeTextField(String text) {
        super(text);
        configure();
    }

    public UpperCaseSizeFadeTextField() {
        configure();

    }

    public static class SizeUpperCaseDocument extends PlainDocument {

        @Override
        public void insertString(int offs, String str, AttributeSet a)
                throws BadLocationException {
            // A null insert is dropped silently. Otherwise conversion runs on each inserted chunk,
            // so a pasted string is converted whole while typed characters are converted one at a
            // time.
            if (str == null) {
                return;
            }
            super.insertString(offs, HarmonyBasicUtils.convertFromExpressionToWords(str.toUpperCase()), a);
        }
    }

    /**
     * Overrides the parent's choice, so this field uses SizeUpperCaseDocument instead of
     * UpperCaseDocument.
     */
    @Override
    protected Document createDefaultModel() {
        return new SizeUpperCaseDocument();
    }
}
