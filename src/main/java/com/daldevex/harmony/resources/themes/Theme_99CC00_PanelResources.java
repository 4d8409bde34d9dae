/*
 * Fixes the theme colour at #99CC00 for background and image names; text is black.
 */
package com.daldevex.harmony.resources.themes;

import java.awt.Color;

public class Theme_99CC00_PanelResources  extends HarmonyThemeResources {

	public Theme_99CC00_PanelResources() {
		super("#99CC00");
	}

	public Color getTextContentColor() {
		return (Color.black);
	}
}
