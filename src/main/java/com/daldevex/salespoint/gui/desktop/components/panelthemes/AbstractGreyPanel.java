/*
 * Empty theme panel subclass, which ImageInscriberPanel extends directly.
 */
package com.daldevex.salespoint.gui.desktop.components.panelthemes;

import com.daldevex.harmony.resources.themes.panels.Theme_282828_HarmonyPanel;

public class AbstractGreyPanel extends Theme_282828_HarmonyPanel {
  
}
