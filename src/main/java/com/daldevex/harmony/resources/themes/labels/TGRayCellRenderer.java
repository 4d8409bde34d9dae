package com.daldevex.harmony.resources.themes.labels;

import java.awt.Component;

import javax.swing.JList;
import javax.swing.ListCellRenderer;

/**
 * Themed label used as the cell of the choice lists. It shows the value's text and, for the
 * selected cell, the list's selection colours.
 */
public class TGRayCellRenderer extends DefaultHarmonyThemeLabel implements ListCellRenderer<Object> {

    public TGRayCellRenderer(String theme) {
        super(theme);
    }

    @Override
    public Component getListCellRendererComponent(JList<?> list, Object value, int index, boolean isSelected, boolean cellHasFocus) {
        setText(value == null ? "" : value.toString());
        setFont(list.getFont());
        setOpaque(isSelected);
        if (isSelected) {
            setBackground(list.getSelectionBackground());
            setForeground(list.getSelectionForeground());
        } else {
            setBackground(list.getBackground());
            setForeground(list.getForeground());
        }
        return this;
    }
}
