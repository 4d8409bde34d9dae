/*
 * An item offered for auto-completion, with display text and cell-edit updates.
 */
package com.daldevex.desktop.tables;

import java.io.Serializable;

public interface AutoCompletableObject extends Serializable
{

    Object getObject();

    void updateObject(int rowIndex, int columnIndex, String value);

    String getDisplay();
}
