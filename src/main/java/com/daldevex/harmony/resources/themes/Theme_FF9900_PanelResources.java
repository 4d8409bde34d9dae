/*
 * Fixes the theme colour at #FF9900 for background and image names; text is black.
 */
package com.daldevex.harmony.resources.themes;

import java.awt.Color;

public class Theme_FF9900_PanelResources  extends HarmonyThemeResources {

	public Theme_FF9900_PanelResources() {
		super("#FF9900");
	}

	public Color getTextContentColor() {
		return (Color.black);
	}
}
