/*
 * Fixes the theme colour at #282828 for background and image names, with white text and a border
 * matching the background.
 */
package com.daldevex.harmony.resources.themes;

import com.daldevex.data.utils.hex.ColorUtils;

import java.awt.Color;

public class Theme_282828_PanelResources  extends HarmonyThemeResources {

	public Theme_282828_PanelResources() {
		super("#282828");
	}

	public Color getTextContentColor() {
		return (Color.white);
	}

	public Color getBorderColor() {
		return (ColorUtils.getJavaColorFromWebColor("#282828"));
	}
}
