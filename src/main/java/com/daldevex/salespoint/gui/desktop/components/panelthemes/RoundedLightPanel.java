package com.daldevex.salespoint.gui.desktop.components.panelthemes;

import com.daldevex.harmony.resources.themes.panels.Theme_F9F9F9_HarmonyPanel;

import javax.swing.GroupLayout;

/**
 * Flat, opaque light theme panel with rounded corners; subclasses lay out their own form on it.
 */
public class RoundedLightPanel extends Theme_F9F9F9_HarmonyPanel {

  /**
   * Creates new form RoundedLightPanel
   */
  public RoundedLightPanel() {
    initComponents();
    setAlpha(1f);
  }

  // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
  private void initComponents() {

    setApplyTranspenrencyPanel(false);
    setMode("flat");

    GroupLayout layout = new GroupLayout(this);
    this.setLayout(layout);
    layout.setHorizontalGroup(
        layout.createParallelGroup(GroupLayout.Alignment.LEADING)
        .addGap(0, 400, Short.MAX_VALUE)
    );
    layout.setVerticalGroup(
        layout.createParallelGroup(GroupLayout.Alignment.LEADING)
        .addGap(0, 300, Short.MAX_VALUE)
    );
  }// </editor-fold>//GEN-END:initComponents

}
