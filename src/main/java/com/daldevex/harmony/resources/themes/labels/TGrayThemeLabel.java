/*
 * Label fixed to the theme resource keyed "transparent_gray_long" at construction.
 */
package com.daldevex.harmony.resources.themes.labels;

public class TGrayThemeLabel extends DefaultHarmonyThemeLabel {
	public TGrayThemeLabel(){
		super("transparent_gray_long");
	}
}
