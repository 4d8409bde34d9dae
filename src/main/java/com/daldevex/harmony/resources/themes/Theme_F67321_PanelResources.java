/*
 * Fixes the theme colour at #F67321 for background and image names; text is black.
 */
package com.daldevex.harmony.resources.themes;

import java.awt.Color;

public class Theme_F67321_PanelResources  extends HarmonyThemeResources {

	public Theme_F67321_PanelResources() {
		super("#F67321");
	}

	public Color getTextContentColor() {
		return (Color.black);
	}
}
