/*
 * Fixes the theme colour at #FFFFFF for background and image names; text is black.
 */
package com.daldevex.harmony.resources.themes;

import java.awt.Color;

public class Theme_FFFFFF_PanelResources  extends HarmonyThemeResources {

	public Theme_FFFFFF_PanelResources() {
		super("#FFFFFF");
	}

	public Color getTextContentColor() {
		return (Color.black);
	}
}
