/*
 * Label fixed to the theme resource keyed "yellow" at construction.
 */
package com.daldevex.harmony.resources.themes.labels;

public class YellowThemeLabel extends DefaultHarmonyThemeLabel {
	public YellowThemeLabel(){
		super("yellow");
	}
}
