/*
 * Fixes the theme colour at #F9F9F9 for background and image names, with black text and a #cccccc
 * border, the value the base class returns too.
 */
package com.daldevex.harmony.resources.themes;

import com.daldevex.data.utils.hex.ColorUtils;

import java.awt.Color;

public class Theme_F9F9F9_PanelResources  extends HarmonyThemeResources {

	public Theme_F9F9F9_PanelResources() {
		super("#F9F9F9");
	}

	public Color getTextContentColor() {
		return (Color.black);
	}

	public Color getBorderColor() {
		return (ColorUtils.getJavaColorFromWebColor("#cccccc"));
	}	
}
