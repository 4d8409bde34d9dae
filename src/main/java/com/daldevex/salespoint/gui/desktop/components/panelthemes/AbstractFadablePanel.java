/*
 * Empty subclass of AbstractHarmonyThemePanel that adds no behavior.
 */
package com.daldevex.salespoint.gui.desktop.components.panelthemes;

import com.daldevex.harmony.panels.AbstractHarmonyThemePanel;

public class AbstractFadablePanel extends AbstractHarmonyThemePanel {

}
