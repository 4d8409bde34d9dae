/*
 * Fixes the theme colour at #DAAB43 for background and image names; text is black.
 */
package com.daldevex.harmony.resources.themes;

import java.awt.Color;

public class Theme_DAAB43_PanelResources  extends HarmonyThemeResources {

	public Theme_DAAB43_PanelResources() {
		super("#DAAB43");
	}

	public Color getTextContentColor() {
		return (Color.black);
	}
}
