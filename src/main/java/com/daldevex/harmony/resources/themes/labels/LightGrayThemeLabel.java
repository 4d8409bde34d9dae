/*
 * Label fixed to the theme resource keyed "lightgray" at construction.
 */
package com.daldevex.harmony.resources.themes.labels;

public class LightGrayThemeLabel extends DefaultHarmonyThemeLabel {
	public LightGrayThemeLabel(){
		super("lightgray");
	}
}
