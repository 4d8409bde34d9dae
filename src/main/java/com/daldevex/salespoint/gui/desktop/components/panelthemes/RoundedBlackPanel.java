/*
 * Builds a theme panel set to full alpha and "flat" mode, with automatic component settings
 * ignored and the transparency panel turned off. Its empty GroupLayout gives a 278 by 264
 * preferred size that can grow. A window handed in through setParentUI is the one close hides, and
 * close does nothing until that call has set one. formPanel returns the panel itself as its
 * Fadable.
 */
package com.daldevex.salespoint.gui.desktop.components.panelthemes;

import com.daldevex.harmony.panels.Fadable;
import com.daldevex.harmony.resources.themes.panels.Theme_000000_HarmonyPanel;

import java.awt.Window;

import javax.swing.GroupLayout;

public class RoundedBlackPanel extends Theme_000000_HarmonyPanel {

  private Window parentUI;

  public RoundedBlackPanel() {
    setAlpha(1.f);
    setIgnoreAutoComponentSettings(true);
    setApplyTranspenrencyPanel(false);
    setMode("flat");
    initComponents();
  }

  private void initComponents() {
    setApplyTranspenrencyPanel(false);
    setIgnoreAutoComponentSettings(true);

    GroupLayout layout = new GroupLayout(this);
    this.setLayout(layout);
    layout.setHorizontalGroup(
        layout.createParallelGroup(GroupLayout.Alignment.LEADING)
        .addGap(0, 278, Short.MAX_VALUE)
    );
    layout.setVerticalGroup(
        layout.createParallelGroup(GroupLayout.Alignment.LEADING)
        .addGap(0, 264, Short.MAX_VALUE)
    );
  }

  public void close() {
    if (parentUI != null) {
      parentUI.setVisible(false);
    }
  }

  @Override
  public void setParentUI(Window d) {
    parentUI = d;
  }

  @Override
  public Fadable formPanel() {
    return this;
  }

}
