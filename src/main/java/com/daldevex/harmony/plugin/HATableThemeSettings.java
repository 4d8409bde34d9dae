package com.daldevex.harmony.plugin;

import java.awt.Color;
import java.awt.Dimension;

/**
 * The look of a plugin's data table that a table rendering configurer may change: theme colours
 * of the panels, row height, grid and spacing, menu text colour.
 */
public interface HATableThemeSettings {

    void setMainPanelThemeColor(String theme);

    void setInnerPanelThemeColor(String theme);

    void setRowHeight(int rowh);

    void setApplyTranspenrencyPanel(boolean apply);

    void setMode(String mode);

    void setIntercellSpacing(Dimension dim);

    void setShowGrid(boolean show);

    void setShowHorizontalLines(boolean show);

    void setMenuTextColor(Color color);
}
