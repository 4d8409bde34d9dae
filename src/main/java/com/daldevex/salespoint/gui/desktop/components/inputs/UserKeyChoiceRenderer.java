/*
 * Draws one user account as a table cell panel. setValue fills a name label and a staff ID and
 * mobile label, and picks the background theme from the selection flag. getComponent hands the
 * panel itself to the table. Both labels hold HTML built by string concatenation.
 */
package com.daldevex.salespoint.gui.desktop.components.inputs;

import com.daldevex.harmony.resources.themes.panels.Theme_F9F9F9_HarmonyPanel;
import com.daldevex.salespoint.entities.UserKeys;

import java.awt.Color;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.BorderFactory;
import javax.swing.GroupLayout;
import javax.swing.ImageIcon;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.SwingConstants;

/**
 * Renders a user account as a row of the user choice table.
 */
public class UserKeyChoiceRenderer extends Theme_F9F9F9_HarmonyPanel implements SimpleSpreadTableViewRenderer<UserKeys> {

    public UserKeyChoiceRenderer() {
        initComponents();
    }

    /**
     * Sets any theme key directly; the next setValue call replaces it with its own selected or
     * unselected key.
     */
    public void setTheme(String theme) {
        this.setThemeKey(theme);
    }

    @Override
    public void setValue(UserKeys staff, boolean selected) {
        if (selected) {
            this.setThemeKey("FF0000");
            this.titleLabels.setForeground(Color.white);
            this.titleLabels.setText("<html><p style=\"margin-left:6px;\">" + staff.getFirstname() + "</p></html>");
            this.comPortLabels.setText("<html><p>Staff ID: " + staff.getStaffId() + "<br/> Mobile: " + staff.getGsmNumber() + "</p></html>");
        } else {
            this.setThemeKey("F67321");
            this.titleLabels.setForeground(Color.white);
            this.titleLabels.setText("<html><p style=\"margin-left:6px;\">" + staff.getFirstname() + "</p></html>");
            this.comPortLabels.setText("<html><p>Staff ID: " + staff.getStaffId() + "<br/> Mobile: " + staff.getGsmNumber() + "</p></html>");
        }
    }

    /**
     * This method is called from within the constructor to initialize the form.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        comPortLabels = new JLabel();
        titleLabels = new JLabel();

        comPortLabels.setFont(com.daldevex.harmony.resources.UIFonts.get("SEGOE_UI_3_11"));
        comPortLabels.setText("Product Info");
        comPortLabels.setVerticalAlignment(SwingConstants.TOP);
        comPortLabels.setIconTextGap(2);
        comPortLabels.setVerticalTextPosition(SwingConstants.TOP);

        this.setApplyTranspenrencyPanel(false);
        setBorder(BorderFactory.createEmptyBorder(6, 8, 6, 4));
        setIgnoreAutoComponentSettings(true);
        addMouseListener(new MouseAdapter() {
            @Override
            public void mouseEntered(MouseEvent evt) {
                formMouseEntered(evt);
            }
        });

        titleLabels.setFont(com.daldevex.harmony.resources.UIFonts.get("SEGOE_UI_1_13"));
        titleLabels.setIcon(new ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/user1_24.png"))); // NOI18N
        // Placeholder text only; setValue replaces it, while the icon set here stays for every
        // row.
        titleLabels.setText("<html><p style=\"margin-left:6px;\">User 1</p></html>");
        titleLabels.setIconTextGap(2);

        GroupLayout layout = new GroupLayout(this);
        this.setLayout(layout);
        // Both labels stretch with the panel's width. Vertically, the title is fixed at 28 and the
        // details label takes the remaining height.
        layout.setHorizontalGroup(
                layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                        .addComponent(titleLabels, GroupLayout.DEFAULT_SIZE, 233, Short.MAX_VALUE)
                        .addComponent(comPortLabels, GroupLayout.DEFAULT_SIZE, 233, Short.MAX_VALUE)
        );
        layout.setVerticalGroup(
                layout.createSequentialGroup()
                        .addComponent(titleLabels, GroupLayout.PREFERRED_SIZE, 28, GroupLayout.PREFERRED_SIZE)
                        .addComponent(comPortLabels, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        );
    }// </editor-fold>//GEN-END:initComponents

    private void formMouseEntered(MouseEvent evt) {//GEN-FIRST:event_formMouseEntered
    }//GEN-LAST:event_formMouseEntered
    // Variables declaration - do not modify//GEN-BEGIN:variables
    private JLabel comPortLabels;
    private JLabel titleLabels;
    // End of variables declaration//GEN-END:variables

    @Override
    public JComponent getComponent() {
        // Returns this panel, so the table displays the same instance that setValue last filled.
        return this;
    }
}
