package com.daldevex.salespoint.gui.desktop.components.panelthemes;

import com.daldevex.harmony.resources.themes.panels.Theme_F9F9F9_HarmonyPanel;

import javax.swing.GroupLayout;

/**
 * Flat, opaque light grey theme panel with rounded corners (the default black text of the forms
 * and message dialogs laid out on it reads on it); subclasses lay out their own form on it.
 */
public class RoundedGreyPanel extends Theme_F9F9F9_HarmonyPanel {

  /**
   * Creates new form RoundedGreyPanel
   */
  public RoundedGreyPanel() {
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
