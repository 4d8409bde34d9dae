/*
 * Builds a fixed information panel: a dark header strip with an icon and title sits above a
 * bordered box holding a static license notice. The constructor calls initComponents, which
 * creates and lays out everything once. The outer GroupLayout keeps the header at its natural
 * height and gives all remaining height to the notice box.
 */
package com.daldevex.harmony.plugin;

import static javax.swing.GroupLayout.DEFAULT_SIZE;
import static javax.swing.GroupLayout.PREFERRED_SIZE;

import com.daldevex.harmony.resources.UIFonts;
import com.daldevex.harmony.resources.themes.panels.PlainThemePanel;
import com.daldevex.harmony.resources.themes.panels.Theme_000000_HarmonyPanel;
import com.daldevex.harmony.resources.themes.panels.Theme_282828_HarmonyPanel;
import com.daldevex.salespoint.gui.desktop.components.labels.FadeLabel;

import java.awt.Color;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.BorderFactory;
import javax.swing.GroupLayout;
import javax.swing.GroupLayout.Alignment;
import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.LayoutStyle.ComponentPlacement;
import javax.swing.SwingConstants;

public class FreeDataFormsPanel extends Theme_282828_HarmonyPanel {


    public FreeDataFormsPanel() {
        initComponents();
    }

    private void initComponents() {

        tableHeaderPanel = new Theme_000000_HarmonyPanel();
        headerLabel = new FadeLabel();
        plainThemePanel1 = new PlainThemePanel();
        liceseInfoLabel = new JLabel();

        // These theme settings apply to the outer panel; the header below uses its own flat mode.
        setApplyTranspenrencyPanel(false);
        setMode("shadow");
        setThemeKey("F9F9F9");

        tableHeaderPanel.setApplyTranspenrencyPanel(false);
        tableHeaderPanel.setMode("flat");

        // getResource returns null if the image is missing from the classpath, and ImageIcon then
        // throws, so construction fails without it.
        headerLabel.setIcon(new ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/info_alert32.png"))); // NOI18N
        headerLabel.setText("Store Harmony License Information");
        headerLabel.setFont(UIFonts.get("DEJAVU_SANS_1_12"));
        headerLabel.addMouseListener(new MouseAdapter() {
            public void mouseClicked(MouseEvent evt) {
                headerLabelMouseClicked(evt);
            }
        });

        GroupLayout tableHeaderPanelLayout = new GroupLayout(tableHeaderPanel);
        tableHeaderPanel.setLayout(tableHeaderPanelLayout);
        // The label's preferred width is 883 but its maximum is unbounded, so it stretches with
        // the header between the standard container gaps.
        tableHeaderPanelLayout.setHorizontalGroup(
            tableHeaderPanelLayout.createParallelGroup(Alignment.LEADING)
                .addGroup(tableHeaderPanelLayout.createSequentialGroup()
                    .addContainerGap()
                    .addComponent(headerLabel, DEFAULT_SIZE, 883, Short.MAX_VALUE)
                    .addContainerGap())
        );
        // The header's height follows the label alone, with no vertical gaps.
        tableHeaderPanelLayout.setVerticalGroup(
            tableHeaderPanelLayout.createParallelGroup(Alignment.LEADING)
                .addComponent(headerLabel)
        );

        // A light grey line border sets the notice box off from the panel background.
        plainThemePanel1.setBorder(BorderFactory.createLineBorder(new Color(204, 204, 204)));
        plainThemePanel1.setIgnoreAutoComponentSettings(true);

        // Inside HTML the newline is plain whitespace; only the br tag starts the second line.
        liceseInfoLabel.setText("<html><p>Your Copy Of Store Harmony is Licensed and Activated \n<br/>&copy;Sample Vendor Co</p></html>");
        liceseInfoLabel.setVerticalAlignment(SwingConstants.TOP);

        GroupLayout plainThemePanel1Layout = new GroupLayout(plainThemePanel1);
        plainThemePanel1.setLayout(plainThemePanel1Layout);
        plainThemePanel1Layout.setHorizontalGroup(
            plainThemePanel1Layout.createParallelGroup(Alignment.LEADING)
                .addGroup(plainThemePanel1Layout.createSequentialGroup()
                    .addContainerGap()
                    .addComponent(liceseInfoLabel, DEFAULT_SIZE, 881, Short.MAX_VALUE)
                    .addContainerGap())
        );
        // The label stays at its preferred height, and a growable trailing gap of 610 pixels fills
        // the space under it. This sets the box's preferred height and keeps the text at the top.
        plainThemePanel1Layout.setVerticalGroup(
            plainThemePanel1Layout.createParallelGroup(Alignment.LEADING)
                .addGroup(plainThemePanel1Layout.createSequentialGroup()
                    .addContainerGap()
                    .addComponent(liceseInfoLabel, GroupLayout.PREFERRED_SIZE, DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addContainerGap(610, Short.MAX_VALUE))
        );

        GroupLayout layout = new GroupLayout(this);
        this.setLayout(layout);
        // Both sub-panels are aligned to the leading edge and stretch to the full width between
        // the container gaps.
        layout.setHorizontalGroup(
            layout.createParallelGroup(Alignment.LEADING)
                .addGroup(Alignment.TRAILING, layout.createSequentialGroup()
                    .addContainerGap()
                    .addGroup(layout.createParallelGroup(Alignment.TRAILING)                       
                        .addComponent(plainThemePanel1, Alignment.LEADING, DEFAULT_SIZE, DEFAULT_SIZE, Short.MAX_VALUE)
                        .addComponent(tableHeaderPanel, Alignment.LEADING, DEFAULT_SIZE, DEFAULT_SIZE, Short.MAX_VALUE))
                    .addContainerGap())
                );
        // The header keeps its preferred height, a related gap follows, and then the notice box
        // takes all extra height.
        layout.setVerticalGroup(
            layout.createParallelGroup(Alignment.LEADING)               
                .addGroup(layout.createSequentialGroup()
                    .addContainerGap()
                    .addComponent(tableHeaderPanel, PREFERRED_SIZE, DEFAULT_SIZE, PREFERRED_SIZE)
                    .addPreferredGap(ComponentPlacement.RELATED)
                    .addComponent(plainThemePanel1, GroupLayout.DEFAULT_SIZE, DEFAULT_SIZE, Short.MAX_VALUE)
                    .addContainerGap())
        );
    }                   

    private void headerLabelMouseClicked(MouseEvent evt) {                                         
    	
    }   

    /**
     * These component fields are assigned only in initComponents.
     */
    private FadeLabel headerLabel;
    private JLabel liceseInfoLabel;
    private PlainThemePanel plainThemePanel1;
    private Theme_000000_HarmonyPanel tableHeaderPanel;
}
