/*
 * Fixes the theme colour at #9D05C9 for background and image names; text is black.
 */
package com.daldevex.harmony.resources.themes;

import java.awt.Color;

public class Theme_9D05C9_PanelResources  extends HarmonyThemeResources {

	public Theme_9D05C9_PanelResources() {
		super("#9D05C9");
	}

	public Color getTextContentColor() {
		return (Color.black);
	}
}
