/*
 * Shows one staff member's full name in bold white on a theme-coloured tile. A single call,
 * setOrder, both writes the name and sets the background theme key from the selection state.
 */
package com.daldevex.harmony.salespoint.deposit;

import com.daldevex.harmony.resources.UIFonts;
import com.daldevex.harmony.resources.themes.panels.Theme_F9F9F9_HarmonyPanel;
import com.daldevex.salespoint.entities.UserKeys;

import java.awt.Color;

import javax.swing.BorderFactory;
import javax.swing.GroupLayout;
import javax.swing.JLabel;

/**
 * A fixed-size tile that shows one attendant's (staff member's) full name in bold white,
 * recoloured according to selection state. The staff counterpart of TableNoView.
 */
public class AttendantPersonView extends Theme_F9F9F9_HarmonyPanel {

    public AttendantPersonView() {
        initComponents();
    }

    /**
     * attendant must not be null.
     */
    public void setOrder(UserKeys attendant, boolean selectedOrFocus) {
        // Wrapping the name in HTML makes the label draw it bold. attendant must be non-null here,
        // since getFullname is called on it.
        actionNameLabel.setText("<html><b>" + attendant.getFullname() + "</b></html>");
        // There are only two states: any unselected tile uses A1E106. The F67321 key set in
        // initComponents therefore shows only until the first setOrder call.
        if (selectedOrFocus) {
            setThemeKey("282828");
        } else {
            setThemeKey("A1E106");
        }
    }

    private void initComponents() {
        actionNameLabel = new JLabel();

        setApplyTranspenrencyPanel(false);
        setBorder(BorderFactory.createEmptyBorder(4, 4, 4, 4));
        setIgnoreAutoComponentSettings(true);
        setThemeKey("F67321");

        actionNameLabel.setFont(UIFonts.get("SEGOE_UI_1_14"));
        actionNameLabel.setForeground(new Color(255, 255, 255));
        // Placeholder text that setOrder replaces.
        actionNameLabel.setText("Sample");
        // Top alignment keeps a short name at the top of a taller tile.
        actionNameLabel.setVerticalAlignment(JLabel.TOP);
        actionNameLabel.setIconTextGap(2);
        actionNameLabel.setVerticalTextPosition(JLabel.TOP);

        GroupLayout layout = new GroupLayout(this);
        setLayout(layout);
        // The label prefers 162 by 52 and grows with the panel in both directions.
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addComponent(actionNameLabel, GroupLayout.DEFAULT_SIZE, 162, Short.MAX_VALUE)
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addComponent(actionNameLabel, GroupLayout.DEFAULT_SIZE, 52, Short.MAX_VALUE)
        );
    }

    private JLabel actionNameLabel;
}
