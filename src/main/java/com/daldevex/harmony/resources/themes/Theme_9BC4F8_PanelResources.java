/*
 * Fixes the theme colour at #9BC4F8 for background and image names; text is white.
 */
package com.daldevex.harmony.resources.themes;

import java.awt.Color;

public class Theme_9BC4F8_PanelResources  extends HarmonyThemeResources {

	public Theme_9BC4F8_PanelResources() {
		super("#9BC4F8");
	}

	public Color getTextContentColor() {
		return (Color.white);
	}
}
