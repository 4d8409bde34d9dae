/*
 * Fixes the theme colour at #6A8DB7 for background and image names; text is black.
 */
package com.daldevex.harmony.resources.themes;

import java.awt.Color;

public class Theme_6A8DB7_PanelResources  extends HarmonyThemeResources {

	public Theme_6A8DB7_PanelResources() {
		super("#6A8DB7");
	}

	public Color getTextContentColor() {
		return (Color.black);
	}
}
