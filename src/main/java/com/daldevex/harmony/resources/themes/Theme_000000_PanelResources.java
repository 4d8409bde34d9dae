/*
 * Fixes the theme colour at #000000 for background and image names; text is white.
 */
package com.daldevex.harmony.resources.themes;

import java.awt.Color;

public class Theme_000000_PanelResources  extends HarmonyThemeResources {

	public Theme_000000_PanelResources() {
		super("#000000");
	}

	public Color getTextContentColor() {
		return (Color.white);
	}
}
