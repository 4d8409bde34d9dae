/*
 * Fixes the theme colour at #510102 for background and image names; text is white.
 */
package com.daldevex.harmony.resources.themes;

import java.awt.Color;

public class Theme_510102_PanelResources  extends HarmonyThemeResources {

	public Theme_510102_PanelResources() {
		super("#510102");
	}

	public Color getTextContentColor() {
		return (Color.white);
	}
}
