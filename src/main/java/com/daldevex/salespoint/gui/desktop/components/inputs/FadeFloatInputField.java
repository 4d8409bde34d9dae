/*
 * Declares a public class in the inputs package with no fields, constructors or methods.
 */
package com.daldevex.salespoint.gui.desktop.components.inputs;

public class FadeFloatInputField {

}
