/*
 * Label fixed to the theme resource keyed "orange" at construction.
 */
package com.daldevex.harmony.resources.themes.labels;

public class OrangeThemeLabel extends DefaultHarmonyThemeLabel {
	public OrangeThemeLabel(){
		super("orange");
	}
}
