/*
 * Fixes the theme colour at #A01211 for background and image names; text is black.
 */
package com.daldevex.harmony.resources.themes;

import java.awt.Color;

public class Theme_A01211_PanelResources  extends HarmonyThemeResources {

	public Theme_A01211_PanelResources() {
		super("#A01211");
	}

	public Color getTextContentColor() {
		return (Color.black);
	}
}
