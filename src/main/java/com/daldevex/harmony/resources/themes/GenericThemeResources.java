/*
 * Component theme: the inherited image lookup builds names starting with "components_" instead of
 * "panel_", and background, border and text colours stay white, #cccccc and black whatever theme
 * name is given.
 */
package com.daldevex.harmony.resources.themes;

import com.daldevex.data.utils.hex.ColorUtils;

import java.awt.Color;

public class GenericThemeResources extends HarmonyThemeResources {

	private String colorHex;

	public GenericThemeResources(String themeName){
		super(themeName);
	}

	public String getResourceBinder() {
		return "components";
	}

	public Color getBackgroundColor() {
		return (ColorUtils.getJavaColorFromWebColor("#ffffff"));
	}
	
	public Color getBorderColor() {
		return (ColorUtils.getJavaColorFromWebColor("#cccccc"));
	}
	
	public Color getTextContentColor() {
		return (Color.black);
	}
}
