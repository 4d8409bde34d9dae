/*
 * Label fixed to the theme resource keyed "wine" at construction.
 */
package com.daldevex.harmony.resources.themes.labels;

public class WineThemeLabel extends DefaultHarmonyThemeLabel {
	public WineThemeLabel(){
		super("wine");
	}
}
