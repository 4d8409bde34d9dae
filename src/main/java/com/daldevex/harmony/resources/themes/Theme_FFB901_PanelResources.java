/*
 * Fixes the theme colour at #FFB901 for background and image names; text is black.
 */
package com.daldevex.harmony.resources.themes;

import java.awt.Color;

public class Theme_FFB901_PanelResources  extends HarmonyThemeResources {

	public Theme_FFB901_PanelResources() {
		super("#FFB901");
	}

	public Color getTextContentColor() {
		return (Color.black);
	}
}
