/*
 * Green theme panel that its constructor lays out as an empty, stretchable 400 by 300 GroupLayout.
 * After that, it is made flat and fully opaque.
 */
package com.daldevex.salespoint.gui.desktop.components.panelthemes;

import com.daldevex.harmony.resources.themes.panels.Theme_99CC00_HarmonyPanel;

import javax.swing.GroupLayout;

/**
 * Flat, opaque green theme panel with rounded corners.
 */
public class RoundedGreenPanel extends Theme_99CC00_HarmonyPanel {

  /**
   * Creates new form RoundedGreenPanel
   */
  public RoundedGreenPanel() {
    initComponents();
    // Called after initComponents, so full opacity (1f) applies on top of the flat,
    // non-transparent mode set there.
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
