/*
 * A text field that adds nothing to FadeTextField; both constructors simply forward to it.
 */
package com.daldevex.salespoint.gui.desktop.components.inputs;

public class SmallFadeTextField extends FadeTextField
{

    public SmallFadeTextField() {
        super();
    }
    public SmallFadeTextField(String text) {
        super(text);
    }
}
