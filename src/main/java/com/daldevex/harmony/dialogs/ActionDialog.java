/*
 * Dialog contract: accepts a parent window and supplies a fadable form panel.
 */
package com.daldevex.harmony.dialogs;

import com.daldevex.harmony.panels.Fadable;

import java.awt.Window;

public interface ActionDialog
{

    void setParentUI(Window window);

    Fadable formPanel();

}
