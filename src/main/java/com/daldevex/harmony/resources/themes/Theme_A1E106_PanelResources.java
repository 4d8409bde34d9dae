/*
 * Fixes the theme colour at #A1E106 for background and image names; text is black.
 */
package com.daldevex.harmony.resources.themes;

import java.awt.Color;

public class Theme_A1E106_PanelResources  extends HarmonyThemeResources {

	public Theme_A1E106_PanelResources() {
		super("#A1E106");
	}

	public Color getTextContentColor() {
		return (Color.black);
	}
}
