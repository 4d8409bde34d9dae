/*
 * Empty theme panel subclass; ImageInscriberPanel uses one to frame its preview.
 */
package com.daldevex.salespoint.gui.desktop.components.panelthemes;

import com.daldevex.harmony.resources.themes.panels.Theme_99CC00_HarmonyPanel;

public class AbstractGreenPanel extends Theme_99CC00_HarmonyPanel {
  
}
