package com.daldevex.salespoint.gui.desktop.components.panelthemes;

import com.daldevex.harmony.resources.themes.panels.Theme_282828_HarmonyPanel;

import javax.swing.GroupLayout;

/**
 * Flat grey theme surface that module menus and the point-of-sale frame lay their content on.
 */
public class BannerSurface extends Theme_282828_HarmonyPanel {

  /**
   * Creates new form BannerSurface
   */
  public BannerSurface() {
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
