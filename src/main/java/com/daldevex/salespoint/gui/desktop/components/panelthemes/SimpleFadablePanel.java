/*
 * Paints a non-opaque theme panel through an SRC_OVER composite using the alpha field, which
 * starts at 1, so content is blended over what lies behind.
 */
package com.daldevex.salespoint.gui.desktop.components.panelthemes;

import com.daldevex.harmony.panels.AbstractHarmonyThemePanel;

import java.awt.AlphaComposite;
import java.awt.Graphics;
import java.awt.Graphics2D;

public class SimpleFadablePanel extends AbstractHarmonyThemePanel {

  private float alpha = 1f;
  
  public SimpleFadablePanel() {
    super();
    // Not opaque, so Swing paints the parent area behind this panel first.
    setOpaque(false);
  }

  @Override
  protected void paintComponent(Graphics g) {
    Graphics2D g2d = (Graphics2D) g;
    g2d.setComposite(AlphaComposite.getInstance(AlphaComposite.SRC_OVER, alpha));

    super.paintComponent(g2d);
  }
}
