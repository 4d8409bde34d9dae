/*
 * Fade text field whose default document is an UpperCaseDocument; each constructor defers to the
 * matching FadeTextField constructor and then calls configure().
 */
package com.daldevex.salespoint.gui.desktop.components.inputs;

import com.daldevex.salespoint.gui.desktop.components.extras.AUpperCaseFadeTextField.UpperCaseDocument;

import javax.swing.text.Document;

public class UpperCaseFadeTextField extends FadeTextField {

    public UpperCaseFadeTextField(String text, int columns) {
        super(text, columns);
        configure();
    }

    public UpperCaseFadeTextField(String text) {
        super(text);
        configure();
    }

    public UpperCaseFadeTextField() {
        configure();
    }

    @Override
    protected Document createDefaultModel() {
        return new UpperCaseDocument();
    }
}
