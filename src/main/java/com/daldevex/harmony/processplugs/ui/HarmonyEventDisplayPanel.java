/*
 * Shows the details of one event: a label for its title or message and a table panel for its
 * report model. It implements SpikePlugEventMessageBoard, so HarmonyActivityPlugEventPanel can
 * push a selected plug's data into it through the three setters. The label and table are created
 * once in initComponents; afterwards only their content changes.
 */
package com.daldevex.harmony.processplugs.ui;

import com.daldevex.activity.plug.views.SpikePlugEventMessageBoard;
import com.daldevex.desktop.tables.ContextTableModel;
import com.daldevex.harmony.resources.UIFonts;
import com.daldevex.harmony.resources.themes.panels.PlainThemePanel;
import com.daldevex.harmony.resources.themes.panels.Theme_F9F9F9_HarmonyPanel;
import com.daldevex.salespoint.gui.desktop.components.tables.PlainWhiteEditableTablePanel;

import java.awt.Color;

import javax.swing.BorderFactory;
import javax.swing.GroupLayout;
import javax.swing.JLabel;
import javax.swing.LayoutStyle;

public class HarmonyEventDisplayPanel extends Theme_F9F9F9_HarmonyPanel implements SpikePlugEventMessageBoard {

    /**
     * Creates new form HarmonyEventDisplayPanel
     */
    public HarmonyEventDisplayPanel() {
        initComponents();
    }

    @Override
    public void setEventManagerTitle(String eventManagerTitle) {
        // Wraps the title in an HTML paragraph with 4 pixels of padding so the label can wrap long
        // text. It writes the same label as setEventDescription, so whichever of the two is called
        // last is what shows.
        eventDescribeLabel.setText("<html><p style=\"padding:4px;\">" + eventManagerTitle + "</p></html>");
    }

    @Override
    public void setEventDescription(String eventDescription) {
        // Uses 7 pixels of padding, compared with 4 for the title, on the same label.
        eventDescribeLabel.setText("<html><p style=\"padding:7px;\">" + eventDescription + "</p></html>");
    }

    @Override
    public void setEventInformationModel(ContextTableModel model) {
        // Passes the model to the embedded table panel with both flags false; what the flags mean
        // is defined in PlainWhiteEditableTablePanel.
        eventInfoTable.configureTable(false, false, model);
    }

    /**
     * This method is called from within the constructor to initialize the form.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        plainThemePanel1 = new PlainThemePanel();
        eventInfoTable = new PlainWhiteEditableTablePanel();
        eventDescribeLabel = new JLabel();

        setApplyTranspenrencyPanel(false);
        setIgnoreAutoComponentSettings(true);
        setMode("flat");
        // A gray line border frames the information table.
        plainThemePanel1.setBorder(BorderFactory.createLineBorder(new Color(204, 204, 204)));

        GroupLayout plainThemePanel1Layout = new GroupLayout(plainThemePanel1);
        plainThemePanel1.setLayout(plainThemePanel1Layout);
        plainThemePanel1Layout.setHorizontalGroup(
            plainThemePanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addComponent(eventInfoTable, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        );
        plainThemePanel1Layout.setVerticalGroup(
            plainThemePanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addComponent(eventInfoTable, GroupLayout.DEFAULT_SIZE, 656, Short.MAX_VALUE)
        );

        eventDescribeLabel.setFont(UIFonts.get("SEGOE_UI_0_12"));
        // This text stays until the first setter call.
        eventDescribeLabel.setText("Message from this Event Manager");

        GroupLayout layout = new GroupLayout(this);
        setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(eventDescribeLabel, GroupLayout.DEFAULT_SIZE, 642, Short.MAX_VALUE)
                    .addComponent(plainThemePanel1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                .addContainerGap())
        );
        // The label keeps a fixed 33-pixel height, and the bordered table frame below it takes all
        // the remaining height.
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(eventDescribeLabel, GroupLayout.PREFERRED_SIZE, 33, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(plainThemePanel1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addContainerGap())
        );
    }// </editor-fold>//GEN-END:initComponents
    // Variables declaration - do not modify//GEN-BEGIN:variables
    private JLabel eventDescribeLabel;
    private PlainWhiteEditableTablePanel eventInfoTable;
    private PlainThemePanel plainThemePanel1;
    // End of variables declaration//GEN-END:variables
}
