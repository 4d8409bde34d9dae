/*
 * Adds nothing of its own to the inherited theme panel.
 */
package com.daldevex.salespoint.gui.desktop.components.panelthemes;

import com.daldevex.harmony.resources.themes.panels.Theme_000000_HarmonyPanel;

public class AbstractBlackPanel extends Theme_000000_HarmonyPanel {
  
}
