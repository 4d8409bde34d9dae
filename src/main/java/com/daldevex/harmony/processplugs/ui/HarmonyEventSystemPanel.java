/*
 * Hosts a HarmonyActivityPlugEventPanel inside a themed surface panel and connects it to the
 * shared SpikeActivityPlugExecutorModel, so its table shows that model's plug event feedback rows.
 * The embedded panel's Remove and Refresh items also use the shared instance, so here the listing
 * and the menu actions work on one model.
 */
package com.daldevex.harmony.processplugs.ui;

import com.daldevex.activity.plug.SpikeActivityPlugExecutorModel;
import com.daldevex.harmony.resources.themes.panels.Theme_000000_HarmonyPanel;
import com.daldevex.harmony.resources.themes.panels.Theme_99CC00_HarmonyPanel;

import javax.swing.GroupLayout;

public class HarmonyEventSystemPanel extends Theme_99CC00_HarmonyPanel {

    /**
     * The shared executor instance, fixed at construction.
     */
    private final SpikeActivityPlugExecutorModel emodel;

    /**
     * Creates new form HarmonyEventSystemPanel
     */
    public HarmonyEventSystemPanel() {
        // initComponents must run before setModel, because it creates the embedded event panel;
        // that panel's no-argument constructor keeps its close button hidden.
        initComponents();
        emodel = SpikeActivityPlugExecutorModel.getInstance();
        harmonyActivityPlugEventPanel1.setModel(emodel);
    }

    /**
     * This method is called from within the constructor to initialize the form.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        activitySurfacePanel = new Theme_000000_HarmonyPanel();
        harmonyActivityPlugEventPanel1 = new HarmonyActivityPlugEventPanel();

        setApplyTranspenrencyPanel(false);
        setMode("flat");
        setThemeKey("282828");

        activitySurfacePanel.setApplyTranspenrencyPanel(false);
        activitySurfacePanel.setCrestBottomEdge(false);
        activitySurfacePanel.setMode("flat");
        activitySurfacePanel.setThemeKey("F9F9F9");

        // Only stores the flag in the embedded panel.
        harmonyActivityPlugEventPanel1.setHideTitleBar(true);

        GroupLayout activitySurfacePanelLayout = new GroupLayout(activitySurfacePanel);
        activitySurfacePanel.setLayout(activitySurfacePanelLayout);
        // Container gaps sit left and right of the event panel, whose preferred width is 673
        // pixels.
        activitySurfacePanelLayout.setHorizontalGroup(
            activitySurfacePanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(activitySurfacePanelLayout.createSequentialGroup()
                .addContainerGap()
                .addComponent(harmonyActivityPlugEventPanel1, GroupLayout.DEFAULT_SIZE, 673, Short.MAX_VALUE)
                .addContainerGap())
        );
        // Vertically there is a gap only above, so the event panel reaches the bottom edge of the
        // surface.
        activitySurfacePanelLayout.setVerticalGroup(
            activitySurfacePanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(GroupLayout.Alignment.TRAILING, activitySurfacePanelLayout.createSequentialGroup()
                .addContainerGap()
                .addComponent(harmonyActivityPlugEventPanel1, GroupLayout.DEFAULT_SIZE, 797, Short.MAX_VALUE))
        );

        GroupLayout layout = new GroupLayout(this);
        setLayout(layout);
        // The surface panel fills this panel in both directions.
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addComponent(activitySurfacePanel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addComponent(activitySurfacePanel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        );
    }// </editor-fold>//GEN-END:initComponents
    // Variables declaration - do not modify//GEN-BEGIN:variables
    private Theme_000000_HarmonyPanel activitySurfacePanel;
    private HarmonyActivityPlugEventPanel harmonyActivityPlugEventPanel1;
    // End of variables declaration//GEN-END:variables
}
